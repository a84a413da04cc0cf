// Stand-in for the app's REST backend and Google's web APIs: the drivers' side, played the way the
// driver app would. A run moves a trip on with these public static methods; each writes what the
// passenger app reads into the Firebase stand-in: the notification (users/{id}/notification_list,
// {response, trip_id, trip_fare, timestamp}) and the driver's location (driver/{id}/share/location,
// {lat, lng, direction}). Methods return the BackendResponse.Status name of the outcome.
package com.elsaro.backend;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static com.elsaro.backend.BackendState.num;
import static com.elsaro.backend.BackendState.str;

public class DriverControl {

    /** True (the default): the driver offered a ride accepts it at once. False: the request waits for accept/decline. */
    static volatile boolean sAutoAccept = true;

    public static void setAutoAccept(boolean autoAccept) {
        sAutoAccept = autoAccept;
    }

    /** The user's latest trip that is requested, booked or under way (0 if none). */
    public static int currentTripId(long userId) {
        synchronized (BackendState.LOCK) {
            JsonObject u = BackendState.get().users.get(userId);
            JsonObject t = u == null ? null : Trips.active(u, Trips.PENDING, Trips.ACCEPTED, Trips.ARRIVED, Trips.RUNNING, Trips.BOOKED);
            return t == null ? 0 : (int) num(t, "id");
        }
    }

    /** The driver offered the pending trip accepts it (also a negotiation at the rider's price). */
    public static String accept(int tripId) {
        synchronized (BackendState.LOCK) {
            JsonObject t = trip(tripId, Trips.PENDING);
            if (t == null || !t.has("_offered")) return "TRIP_STATUS_CHANGED";
            accepted(t);
            return "SUCCESS";
        }
    }

    /** The driver offered the pending trip declines it; the next fitting driver gets it, or the rider hears nobody accepted. */
    public static String decline(int tripId) {
        synchronized (BackendState.LOCK) {
            JsonObject t = trip(tripId, Trips.PENDING);
            if (t == null || !t.has("_offered")) return "TRIP_STATUS_CHANGED";
            BackendState.arr(t, "_declined").add(t.get("_offered"));
            release(t);
            if (num(t, "trip_type") == Trips.NEGOTIATED_FAVORITE || !Trips.offer(t)) nobodyAccepted(t);
            BackendState.LOCK.notifyAll();
            return "SUCCESS";
        }
    }

    public static String arrive(int tripId) {
        return advance(tripId, Trips.ACCEPTED, Trips.ARRIVED, "DRIVER_ARRIVED", "pickup");
    }

    public static String start(int tripId) {
        return advance(tripId, Trips.ARRIVED, Trips.RUNNING, "TRIP_START", "pickup");
    }

    /** The driver ends the trip at its destination: the fare is settled and the rider asked to pay and rate. */
    public static String finish(int tripId) {
        return advance(tripId, Trips.RUNNING, Trips.COMPLETED, "TRIP_PAYMENT", "destination");
    }

    /** The driver cancels an accepted trip, or the base cancels a booked one. */
    public static String cancel(int tripId) {
        synchronized (BackendState.LOCK) {
            JsonObject t = BackendState.get().trips.get(tripId);
            if (t == null) return "TRIP_NOT_FOUND";
            int status = (int) num(t, "trip_status");
            if (status != Trips.BOOKED && status != Trips.ACCEPTED && status != Trips.ARRIVED) return "TRIP_STATUS_CHANGED";
            Trips.close(t, Trips.CANCELLED, "Cancelled by the driver");
            notify(t, status == Trips.BOOKED ? "TRIP_STATUS_CHANGED" : "DRIVER_CANCEL_TRIP");
            return "SUCCESS";
        }
    }

    /** The driver moves; the passenger app follows the location in Firebase. */
    public static String moveTo(long driverId, double lat, double lng) {
        synchronized (BackendState.LOCK) {
            JsonObject d = BackendState.get().drivers.get(driverId);
            if (d == null) return "DRIVER_NOT_FOUND";
            place(d, lat, lng);
            return "SUCCESS";
        }
    }

    public static String setOnDuty(long driverId, boolean onDuty) {
        synchronized (BackendState.LOCK) {
            JsonObject d = BackendState.get().drivers.get(driverId);
            if (d == null) return "DRIVER_NOT_FOUND";
            d.addProperty("duty_status", onDuty ? 1 : 0);
            return "SUCCESS";
        }
    }

    /** The driver answers the rider's offered price with another price. */
    public static String answerNegotiation(int tripId, double price) {
        synchronized (BackendState.LOCK) {
            JsonObject t = trip(tripId, Trips.PENDING);
            if (t == null || num(t, "trip_type") != Trips.NEGOTIATED_FAVORITE) return "TRIP_STATUS_CHANGED";
            t.addProperty("_counter_offer", Trips.round(price));
            t.addProperty("negotiated_price", Trips.round(price));
            notify(t, "DRIVER_NEGOTIATED_PRICE");
            return "SUCCESS";
        }
    }

    public static String rejectNegotiation(int tripId) {
        synchronized (BackendState.LOCK) {
            JsonObject t = trip(tripId, Trips.PENDING);
            if (t == null || num(t, "trip_type") != Trips.NEGOTIATED_FAVORITE) return "TRIP_STATUS_CHANGED";
            Trips.giveUp(t, "Offer refused by the driver");
            notify(t, "DRIVER_REJECT_NEGOTIATION_TRIP");
            return "SUCCESS";
        }
    }

    /** The driver asks the rider to become a favourite (the rider confirms or rejects it in the app). */
    public static String sendFavoriteRequest(long driverId, long userId) {
        synchronized (BackendState.LOCK) {
            BackendState s = BackendState.get();
            String problem = People.pairProblem(s.users.get(userId), s.drivers.get(driverId));
            if (problem != null) return problem;
            JsonObject f = People.favorite(userId, driverId);
            if (f == null) People.relate(userId, driverId, "request");
            else if (str(f, "state").equals("sent")) People.confirm(f);
            else return "ALREADY_EXISTS";
            return "SUCCESS";
        }
    }

    /** The driver accepts the rider's favourite request. */
    public static String acceptFavoriteRequest(long driverId, long userId) {
        synchronized (BackendState.LOCK) {
            JsonObject f = People.favorite(userId, driverId);
            if (f == null || !str(f, "state").equals("sent")) return "FAVORITE_NOT_FOUND";
            People.confirm(f);
            return "SUCCESS";
        }
    }

    /** The driver blocks the rider (favourite requests then answer ALREADY_IN_DRIVER_BLACKLIST). */
    public static String blockUser(long driverId, long userId) {
        synchronized (BackendState.LOCK) {
            return BackendState.get().driverBlocks.add(driverId + ":" + userId) ? "SUCCESS" : "ALREADY_IN_BLACKLIST";
        }
    }

    // ---------------------------------------------------------------- used under the lock by Trips

    private static JsonObject trip(int tripId, int status) {
        JsonObject t = BackendState.get().trips.get(tripId);
        return t != null && num(t, "trip_status") == status ? t : null;
    }

    private static String advance(int tripId, int from, int to, String response, String where) {
        synchronized (BackendState.LOCK) {
            JsonObject t = BackendState.get().trips.get(tripId);
            if (t == null) return "TRIP_NOT_FOUND";
            if (num(t, "trip_status") != from) return "TRIP_STATUS_CHANGED";
            JsonObject d = BackendState.get().drivers.get((long) num(t, "driver_id"));
            double[] point = Trips.point(t, where);
            place(d, point[0], point[1]);
            long now = System.currentTimeMillis();
            if (to == Trips.ARRIVED) t.addProperty("arrival_time", String.valueOf(now));
            if (to == Trips.RUNNING) t.addProperty("start_time", String.valueOf(now));
            if (to == Trips.COMPLETED) {
                t.add("end_destination", t.get("destination_location"));
                Payments.settle(t);
                Trips.close(t, to, null);
            } else {
                Trips.setStatus(t, to);
            }
            notify(t, response);
            return "SUCCESS";
        }
    }

    /** The offered driver takes the trip: it is accepted, the driver busy and the rider told. */
    static void accepted(JsonObject t) {
        BackendState s = BackendState.get();
        JsonObject d = s.drivers.get((long) num(t, "_offered"));
        d.remove("_offer");
        d.add("_trip", t.get("id"));
        t.remove("_offered");
        t.add("driver_id", d.get("id"));
        t.add("base_id", d.get("_base_id"));
        t.add("company_id", People.baseOf(d).get("company_id"));
        t.add("cancellation_fee", Trips.typeOf(d).get("_cancel_fee"));
        t.addProperty("acceptance_time", String.valueOf(System.currentTimeMillis()));
        Trips.setStatus(t, Trips.ACCEPTED);
        place(d, num(d, "lat"), num(d, "lng"));
        notify(t, "DRIVER_ACCEPTED");
        BackendState.LOCK.notifyAll();
    }

    static void nobodyAccepted(JsonObject t) {
        Trips.giveUp(t, "No driver accepted");
        notify(t, "NO_DRIVER_ACCEPT");
    }

    /** Frees the driver offered or assigned the trip. */
    static void release(JsonObject t) {
        for (JsonObject d : BackendState.get().drivers.values()) {
            if (num(d, "_offer") == num(t, "id")) d.remove("_offer");
            if (num(d, "_trip") == num(t, "id")) d.remove("_trip");
        }
        t.remove("_offered");
    }

    private static void place(JsonObject d, double lat, double lng) {
        if (lat != num(d, "lat") || lng != num(d, "lng")) d.addProperty("direction", Math.round(BackendServer.Geo.bearing(num(d, "lat"), num(d, "lng"), lat, lng)));
        d.addProperty("lat", lat);
        d.addProperty("lng", lng);
        Map<String, Object> location = new HashMap<>();
        location.put("lat", lat);
        location.put("lng", lng);
        location.put("direction", num(d, "direction"));
        FirebaseDatabase.getInstance().getReference("driver/" + str(d, "id") + "/share/location").setValue(location);
    }

    private static void notify(JsonObject t, String response) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("response", response);
        entry.put("trip_id", (long) num(t, "id"));
        entry.put("trip_fare", num(t, "user_total_amount"));
        entry.put("timestamp", System.currentTimeMillis());
        FirebaseDatabase.getInstance().getReference("users/" + str(t, "user_id") + "/notification_list").push().setValue(entry);
    }
}
