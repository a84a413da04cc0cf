/*
 * Declares one Retrofit GET to user/content that fetches web-page content for the given title,
 * wrapped in a BackendResponse.
 */
package com.elsaro.elsaro.REST.Service;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.WebContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CompanyContentService {

    // Get content to display in web pages
    @GET("user/content")
    Call<BackendResponse<WebContent>> getContent(@Query("title") String title);
}
