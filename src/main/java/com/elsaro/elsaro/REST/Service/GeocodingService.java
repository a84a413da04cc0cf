package com.elsaro.elsaro.REST.Service;

import com.elsaro.elsaro.REST.Model.GeocodingResponse;
import com.elsaro.elsaro.REST.Model.GoogleDirectionsResponse;
import com.elsaro.elsaro.REST.Model.GooglePlacesResponse;
import com.elsaro.elsaro.REST.Model.PlaceDetailResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface whose paths are relative to the maps API base URL. Query parameters,
 * including the API key, are appended after the trailing "?" by Retrofit. Every call must be given
 * the key explicitly. Geocoding is one path used two ways: latlng for reverse lookup, address for
 * forward lookup.
 */
public interface GeocodingService {

    // Get address from latitude & longitude
    @GET("api/geocode/json?")
    Call<GeocodingResponse> getAddressFromLatLng(@Query("latlng") String location, @Query("key") String key);


    // Get latitude & longitude from address
    @GET("api/geocode/json?")
    Call<GeocodingResponse> getLatLngFromAddress(@Query("address") String location, @Query("key") String key);

    // Get place detail from place_id
    @GET("api/place/details/json?")
    Call<PlaceDetailResponse> getPlaceDetail(@Query("placeid") String placeId, @Query("key") String key);

    // Get auto complete suggestions
    @GET("api/place/autocomplete/json?")
    Call<GooglePlacesResponse> getAutocompleteAddresses(@Query("input") String input, @Query("key") String key);

    //Get directions from Google Direction API
    @GET("api/directions/json?")
    Call<GoogleDirectionsResponse> getDirections(@Query("origin") String start, @Query("destination") String end, @Query("key") String key);
}
