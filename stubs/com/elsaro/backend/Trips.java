// Stand-in for the app's REST backend and Google's web APIs: the trip endpoints of BackendServer.
// Fares come from the route distance (haversine legs along the city grid) and time, by vehicle
// type and base; a requested ride goes to the nearest free driver that fits the vehicle type and
// the rider's filter, and the drivers' answers go through DriverControl into the Firebase stand-in.
package com.elsaro.backend;

import com.elsaro.backend.BackendServer.Geo;
import com.elsaro.backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.elsaro.backend.BackendServer.res;
import static com.elsaro.backend.BackendState.arr;
import static com.elsaro.backend.BackendState.listOf;
import static com.elsaro.backend.BackendState.num;
import static com.elsaro.backend.BackendState.page;
import static com.elsaro.backend.BackendState.pub;
import static com.elsaro.backend.BackendState.str;

public class Trips {

    /** Trip status and type codes of the app (Constant.TRIP_STATUS, Constant.TRIP_TYPE). */
    static final int BOOKED = 1, ACCEPTED = 2, ARRIVED = 3, RUNNING = 4, PENDING = 5, COMPLETED = 6, CANCELLED = 7, EXCEPTION = 9;
    static final int POINT_TO_POINT = 0, NEGOTIATED_FAVORITE = 2, NEGOTIATED = 3, BOOK_LATER = 4;
    private static final String[] STATUS_NAMES = {"Invalid", "Booked", "Accepted", "Arrived", "Running", "Pending", "Completed", "Canceled", "Refund", "Exception"};
    private static final long HOUR = 3600000;

    private static BackendState s() {
        return BackendState.get();
    }

    // ---------------------------------------------------------------- the rider's trips

    /** The user's latest trip in one of the statuses, or null. */
    static JsonObject active(JsonObject u, int... statuses) {
        JsonObject found = null;
        for (JsonObject t : s().trips.values()) {
            for (int status : statuses) {
                if (num(t, "user_id") == num(u, "id") && num(t, "trip_status") == status) found = t;
            }
        }
        return found;
    }

    /** A finished or cancelled trip whose amount could not be charged. */
    static boolean unpaid(JsonObject u) {
        for (JsonObject t : s().trips.values()) {
            if (num(t, "user_id") == num(u, "id") && t.has("_charged") && !t.get("_charged").getAsBoolean()) return true;
        }
        return false;
    }

    /** Why the user cannot ask for another ride now, or null. */
    static String busy(JsonObject u) {
        if (active(u, ACCEPTED, ARRIVED, RUNNING) != null) return "USER_IN_CURRENT_TRIP";
        JsonObject pending = active(u, PENDING);
        if (pending != null) return num(pending, "trip_type") == NEGOTIATED_FAVORITE ? "USER_IS_REQUESTING_NEGOTIATE_ORDER" : "USER_IS_REQUESTING_ORDER";
        return unpaid(u) ? "UNPAID_TRIPS" : null;
    }

    static JsonObject tripList(List<JsonObject> trips) {
        JsonArray list = new JsonArray();
        for (JsonObject t : trips) list.add(pub(t));
        return listOf("trip_list", list);
    }

    static List<JsonObject> tripsOf(JsonObject u, final String order, int... statuses) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : s().trips.values()) {
            for (int status : statuses) if (num(t, "user_id") == num(u, "id") && num(t, "trip_status") == status) list.add(t);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return order.equals("pickup_time") ? Double.compare(num(a, order), num(b, order)) : Double.compare(num(b, order), num(a, order));
            }
        });
        return list;
    }

    static JsonObject past(Req r) {
        JsonObject u = r.me();
        List<JsonObject> all = tripsOf(u, "updated_at", COMPLETED, CANCELLED, EXCEPTION);
        List<JsonObject> asked = page(all, (int) r.l("page"), (int) r.l("size"));
        if (all.isEmpty()) return res("EMPTY_LIST");
        return asked.isEmpty() ? res("NO_MORE_DATA") : res("SUCCESS", tripList(asked));
    }

    static JsonObject booked(Req r) {
        JsonObject u = r.me();
        List<JsonObject> list = tripsOf(u, "pickup_time", BOOKED);
        return list.isEmpty() ? res("EMPTY_LIST") : res("SUCCESS", tripList(list));
    }

    static JsonObject current(Req r) {
        JsonObject t = active(r.me(), ACCEPTED, ARRIVED, RUNNING);
        return t == null ? res("NO_CURRENT_TRIP") : res("SUCCESS", detailJson(t));
    }

    static JsonObject detail(long tripId) {
        JsonObject t = s().trips.get((int) tripId);
        return t == null ? res("MODEL_NOT_FOUND") : res("SUCCESS", detailJson(t));
    }

    /** TripDetailModel: {trip, driver, vehicle, base, user (the passenger booked for)}. */
    static JsonObject detailJson(JsonObject t) {
        JsonObject o = new JsonObject(), d = s().drivers.get((long) num(t, "driver_id"));
        o.add("trip", pub(t));
        if (d != null) o.add("driver", People.driverJson(d));
        if (d != null) o.add("vehicle", People.vehicleJson(d));
        JsonObject base = s().bases.get((int) num(t, "base_id"));
        if (base != null) o.add("base", pub(base));
        if (t.has("_second_user")) o.add("user", t.get("_second_user"));
        return o;
    }

    // ---------------------------------------------------------------- fares and drivers for a request

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static double fare(JsonObject type, JsonObject base, double miles, double minutes) {
        double fare = Math.max(num(type, "_min_fare"), num(type, "_base_fare") + num(type, "_per_mile") * miles + num(type, "_per_minute") * minutes);
        return round(fare * (base == null ? 1 : num(base, "_rate")));
    }

    /** {low, high, miles, minutes} of the route between two points for a vehicle type and base. */
    static double[] estimate(JsonObject type, JsonObject base, double[] from, double[] to) {
        double meters = Geo.pathMeters(Geo.path(from, to));
        double miles = meters / Geo.METERS_PER_MILE, minutes = meters / Geo.metersPerSecond() / 60;
        double low = fare(type, base, miles, minutes);
        return new double[]{low, round(low * num(s().rules, "fare_spread")), miles, minutes};
    }

    /** EstimatedFare: the fares as strings and the minutes the driver needs to the pickup. */
    static JsonObject estimateJson(double[] estimate, int minutesAway) {
        JsonObject o = new JsonObject();
        o.addProperty("estimate_low_fare", money(estimate[0]));
        o.addProperty("estimate_high_fare", money(estimate[1]));
        o.addProperty("estimate_high_fare_origin", money(estimate[1]));
        o.addProperty("estimated_time", minutesAway);
        return o;
    }

    static double[] point(JsonObject o, String prefix) {
        return Geo.parse(str(o, prefix + "_lat") + "," + str(o, prefix + "_lng"));
    }

    static double[] point(Req r, String prefix) {
        return Geo.parse(r.s(prefix + "_lat") + "," + r.s(prefix + "_lng"));
    }

    static JsonObject typeOf(JsonObject d) {
        return s().types.get((int) num(d.getAsJsonObject("_vehicle"), "vehicle_type_id"));
    }

    /** Whether the driver meets the rider's driver preferences (Filter). */
    static boolean fits(JsonObject d, JsonObject filter) {
        if (filter == null) return true;
        String gender = str(filter, "gender"), experience = str(filter, "driving_experience"), language = str(filter, "language");
        String nationality = str(filter, "nationality"), brand = str(filter, "vehicle_brand");
        boolean speaks = language == null || language.isEmpty();
        for (JsonElement each : d.getAsJsonArray("_languages")) speaks |= each.getAsString().equalsIgnoreCase(language);
        return speaks && (num(filter, "allow_wheelchair") != 1 || num(d.getAsJsonObject("_vehicle"), "_wheelchair") == 1)
                && (gender == null || gender.isEmpty() || gender.equals(str(d, "_gender")))
                && (experience == null || experience.isEmpty() || num(d, "_experience") >= num(filter, "driving_experience"))
                && (nationality == null || nationality.isEmpty() || nationality.equalsIgnoreCase(str(d, "_nationality")))
                && (brand == null || brand.isEmpty() || brand.equalsIgnoreCase(str(d.getAsJsonObject("_vehicle"), "brand")));
    }

    /** Free drivers near the point that fit the request, nearest first (favourites first if preferred). */
    static List<JsonObject> candidates(final JsonObject u, final double[] at, int typeId, int baseId, JsonObject filter, JsonArray declined) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : s().drivers.values()) {
            if (People.free(d) && People.pairProblem(u, d) == null && (typeId <= 0 || num(typeOf(d), "id") == typeId)
                    && (baseId <= 0 || num(d, "_base_id") == baseId) && fits(d, filter) && (declined == null || !declined.contains(d.get("id")))
                    && Geo.meters(at[0], at[1], num(d, "lat"), num(d, "lng")) <= num(s().rules, "search_radius_km") * 1000) {
                list.add(d);
            }
        }
        final boolean favouritesFirst = filter != null && num(filter, "prefer_favorite_driver") == 1;
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (favouritesFirst && isFavourite(a) != isFavourite(b)) return isFavourite(a) ? -1 : 1;
                return Double.compare(Geo.meters(at[0], at[1], num(a, "lat"), num(a, "lng")), Geo.meters(at[0], at[1], num(b, "lat"), num(b, "lng")));
            }

            boolean isFavourite(JsonObject d) {
                JsonObject f = People.favorite((long) num(u, "id"), (long) num(d, "id"));
                return f != null && str(f, "state").equals("confirmed");
            }
        });
        return list;
    }

    /** Whether the ride crosses the East River (data rule east_river_lng), which takes a toll bridge or tunnel. */
    static boolean hasToll(double[] from, double[] to) {
        double river = num(s().rules, "east_river_lng");
        return from[1] > river != to[1] > river;
    }

    static int minutesAway(JsonObject d, double[] at) {
        return Geo.minutes(num(d, "lat"), num(d, "lng"), at[0], at[1]);
    }

    /** Vehicle types with free drivers near the pickup, each with the bases of those drivers and their fares. */
    static JsonObject preOrder(Req r) {
        JsonObject u = r.me();
        String busy = busy(u);
        if (busy != null) return res(busy);
        if (Payments.card(u, null) == null) return res("NO_CARD_FOUND");
        double[] from = point(r, "pickup"), to = point(r, "destination");
        if (from == null || to == null) return res("NO_ESTIMATED_FARE");
        if (Geo.pathMeters(Geo.path(from, to)) / Geo.METERS_PER_MILE > num(s().rules, "max_trip_miles")) return res("TRIP_OVER_MAX_DISTANCE");
        JsonArray typeList = new JsonArray();
        for (JsonObject type : s().types.values()) {
            JsonArray baseList = new JsonArray();
            List<Integer> seen = new ArrayList<>();
            for (JsonObject d : candidates(u, from, (int) num(type, "id"), 0, r.obj("filter"), null)) {
                JsonObject base = People.baseOf(d);
                if (seen.contains((int) num(base, "id"))) continue;
                seen.add((int) num(base, "id"));
                JsonObject entry = new JsonObject();
                entry.add("base", pub(base));
                entry.add("estimate_price", estimateJson(estimate(type, base, from, to), minutesAway(d, from)));
                baseList.add(entry);
            }
            if (baseList.size() == 0) continue;
            JsonObject entry = new JsonObject();
            entry.add("vehicle_type", pub(type));
            entry.add("base_list", baseList);
            typeList.add(entry);
        }
        if (typeList.size() == 0) return res("NO_DRIVER_AVAILABLE");
        JsonObject reply = new JsonObject();
        reply.add("allow_negotiate", s().rules.get("allow_negotiate"));
        reply.addProperty("has_toll", hasToll(from, to));
        reply.add("default_credit_card", pub(Payments.card(u, null)));
        reply.add("vehicle_type_list", typeList);
        return res("SUCCESS", reply);
    }

    /** Every vehicle type with its fare estimate (as numbers), for a ride booked ahead. */
    static JsonObject preBook(Req r) {
        JsonObject u = r.me();
        double[] from = point(r, "pickup"), to = point(r, "destination");
        if (from == null || to == null) return res("NO_ESTIMATED_FARE");
        JsonArray typeList = new JsonArray();
        for (JsonObject type : s().types.values()) {
            double[] estimate = estimate(type, null, from, to);
            JsonObject price = new JsonObject();
            price.addProperty("estimate_low_fare", estimate[0]);
            price.addProperty("estimate_high_fare", estimate[1]);
            price.addProperty("estimate_high_fare_origin", estimate[1]);
            JsonObject entry = new JsonObject();
            entry.add("vehicle_type", pub(type));
            entry.add("estimate_price", price);
            typeList.add(entry);
        }
        JsonObject reply = new JsonObject();
        if (Payments.card(u, null) != null) reply.add("default_credit_card", pub(Payments.card(u, null)));
        reply.addProperty("has_toll", hasToll(from, to));
        reply.add("vehicle_type_list", typeList);
        return res("SUCCESS", reply);
    }

    /** The fare between two points for the driver's vehicle and base (a price to offer a favourite driver). */
    static JsonObject estimateFare(Req r) {
        double[] from = point(r, "pickup"), to = point(r, "destination");
        if (from == null || to == null) return res("NO_ESTIMATED_FARE");
        JsonObject d = s().drivers.get(r.l("driver_id"));
        if (d == null) return res("DRIVER_NOT_FOUND");
        return res("SUCCESS", estimateJson(estimate(typeOf(d), People.baseOf(d), from, to), minutesAway(d, from)));
    }

    // ---------------------------------------------------------------- ordering and dispatch

    /** A new trip from a BookTripModel body. */
    static JsonObject newTrip(JsonObject u, Req r, int type, int status) {
        JsonObject t = new JsonObject();
        int id = s().nextTripId++;
        long now = System.currentTimeMillis(), pickup = r.l("pickup_time") > 0 ? r.l("pickup_time") : now;
        t.addProperty("id", id);
        t.add("user_id", u.get("id"));
        t.addProperty("driver_id", r.l("driver_id"));
        t.addProperty("base_id", r.l("base_id"));
        t.addProperty("trip_type", type);
        for (String key : new String[]{"pickup_location", "pickup_lat", "pickup_lng", "destination_location", "destination_lat", "destination_lng"}) t.addProperty(key, r.s(key));
        for (String key : new String[]{"estimate_low_fare", "estimate_high_fare", "estimate_high_fare_origin", "negotiated_price"}) t.addProperty(key, r.d(key));
        if (r.s("promo_code") != null && !r.s("promo_code").isEmpty()) t.addProperty("coupon_code", r.s("promo_code"));
        t.addProperty("_vehicle_type_id", r.l("vehicle_type_id"));
        t.addProperty("_card_id", r.s("card_id"));
        t.add("_filter", r.obj("filter"));
        if (r.s("second_user_first_name") != null) {
            JsonObject passenger = new JsonObject();
            passenger.addProperty("firstName", r.s("second_user_first_name"));
            passenger.addProperty("lastName", r.s("second_user_last_name"));
            passenger.addProperty("fullName", r.s("second_user_first_name") + " " + r.s("second_user_last_name"));
            passenger.addProperty("email", r.s("second_user_email"));
            passenger.addProperty("phoneNumber", r.s("second_user_phone"));
            t.add("_second_user", passenger);
        }
        for (String key : new String[]{"created_at", "acceptance_time"}) t.addProperty(key, String.valueOf(now));
        for (String key : new String[]{"pickup_time", "pickup_time_timestamp", "start_time"}) t.addProperty(key, String.valueOf(pickup));
        JsonObject vehicleType = s().types.get((int) r.l("vehicle_type_id"));
        double[] from = point(t, "pickup"), to = point(t, "destination");
        if (vehicleType != null && from != null && to != null) {
            double[] estimate = estimate(vehicleType, s().bases.get((int) r.l("base_id")), from, to);
            t.addProperty("distance", Math.round(estimate[2] * 10) / 10.0);
            t.addProperty("duration", (int) Math.ceil(estimate[3]));
            t.addProperty("estimate_time", (int) Math.ceil(estimate[3]));
        }
        t.addProperty("cancellation_fee", num(vehicleType, "_cancel_fee"));
        t.addProperty("pay_status", 0);
        t.addProperty("status", 1);
        for (String key : new String[]{"trip_fare", "tax", "black_car_fund", "tip", "promo_saving_amount", "total_amount", "user_total_amount"}) t.addProperty(key, 0);
        setStatus(t, status);
        s().trips.put(id, t);
        return t;
    }

    static void setStatus(JsonObject t, int status) {
        t.addProperty("trip_status", status);
        t.addProperty("trip_status_name", STATUS_NAMES[status]);
        t.addProperty("updated_at", String.valueOf(System.currentTimeMillis()));
    }

    /** Why the request's promo code cannot be used, or null. */
    static String promoProblem(JsonObject u, Req r) {
        String code = r.s("promo_code");
        return code == null || code.trim().isEmpty() ? null : Payments.promoProblem(u, code);
    }

    /** Uses up the trip's promo code (given back by close() if the trip does not complete). */
    static JsonObject usePromo(JsonObject u, JsonObject t) {
        if (!t.has("coupon_code")) return t;
        if (!u.has("_promo_uses")) u.add("_promo_uses", new JsonObject());
        String key = str(s().promos.get(str(t, "coupon_code").trim().toUpperCase(Locale.US)), "promo_code");
        u.getAsJsonObject("_promo_uses").addProperty(key, num(u.getAsJsonObject("_promo_uses"), key) + 1);
        t.addProperty("_promo", key);
        return t;
    }

    /** POST current_trip(_third_party): a ride now, answered once a driver accepted or nobody did. */
    static JsonObject order(Req r) throws InterruptedException {
        JsonObject u = r.me();
        String problem = busy(u);
        if (problem == null && !"".equals(r.s("card_id")) && Payments.card(u, r.s("card_id")) == null) problem = "NO_CARD_FOUND"; // "" is cash
        if (problem == null && (point(r, "pickup") == null || point(r, "destination") == null)) problem = "NO_ESTIMATED_FARE";
        if (problem == null) problem = promoProblem(u, r);
        if (problem != null) return res(problem);
        return res(dispatch(usePromo(u, newTrip(u, r, r.d("negotiated_price") > 0 ? NEGOTIATED : POINT_TO_POINT, PENDING))));
    }

    /**
     * Offers a pending trip to the best driver. With DriverControl's auto-accept (the default) the
     * driver accepts at once; otherwise the call waits (bounded) for DriverControl.accept/decline or
     * the rider's cancel.
     */
    static String dispatch(JsonObject t) throws InterruptedException {
        if (!offer(t)) {
            giveUp(t, "No driver available");
            return "NO_DRIVER_AVAILABLE";
        }
        long deadline = System.currentTimeMillis() + (long) num(s().rules, "order_wait_seconds") * 1000;
        for (long left; num(t, "trip_status") == PENDING && (left = deadline - System.currentTimeMillis()) > 0; ) BackendState.LOCK.wait(left);
        if (num(t, "trip_status") == PENDING) DriverControl.nobodyAccepted(t);
        if (t.has("_user_cancelled")) return "USER_CANCEL_REQUEST";
        int status = (int) num(t, "trip_status");
        return status == ACCEPTED || status == ARRIVED || status == RUNNING || status == COMPLETED ? "SUCCESS" : "NO_DRIVER_ACCEPT";
    }

    /** Offers the trip to the nearest fitting driver (its assigned driver first); false if there is none. */
    static boolean offer(JsonObject t) {
        JsonObject u = s().users.get((long) num(t, "user_id"));
        List<JsonObject> list = candidates(u, point(t, "pickup"), (int) num(t, "_vehicle_type_id"), (int) num(t, "base_id"),
                t.getAsJsonObject("_filter"), arr(t, "_declined"));
        JsonObject assigned = s().drivers.get((long) num(t, "driver_id"));
        if (assigned != null && list.remove(assigned)) list.add(0, assigned);
        if (list.isEmpty()) return false;
        JsonObject d = list.get(0);
        t.add("_offered", d.get("id"));
        d.add("_offer", t.get("id"));
        if (DriverControl.sAutoAccept) DriverControl.accepted(t);
        return true;
    }

    /** Nobody takes the trip: a booked trip goes back to booked, a ride now ends cancelled. */
    static void giveUp(JsonObject t, String why) {
        close(t, t.has("_was_booked") ? BOOKED : CANCELLED, why);
    }

    /** Ends the trip's dispatch or the trip: frees the driver and gives back the promo unless it completed. */
    static void close(JsonObject t, int status, String why) {
        DriverControl.release(t);
        if (why != null) t.addProperty("comments", why);
        JsonObject uses = s().users.get((long) num(t, "user_id")).getAsJsonObject("_promo_uses");
        if (status != COMPLETED && status != BOOKED && t.has("_promo") && uses != null) {
            uses.addProperty(str(t, "_promo"), num(uses, str(t, "_promo")) - 1);
            t.remove("_promo");
        }
        setStatus(t, status);
        BackendState.LOCK.notifyAll();
    }

    static JsonObject cancelRequest(Req r) {
        JsonObject t = active(r.me(), PENDING);
        if (t == null || num(t, "trip_type") == NEGOTIATED_FAVORITE) return res("TRIP_NOT_FOUND");
        t.addProperty("_user_cancelled", true);
        giveUp(t, "Request cancelled by the rider");
        return res("SUCCESS");
    }

    /** The fee the rider pays to cancel now: none before the driver is on the way or within the free minutes. */
    static double fee(JsonObject t) {
        int status = (int) num(t, "trip_status");
        boolean free = status == ACCEPTED && System.currentTimeMillis() - num(t, "acceptance_time") < num(s().rules, "free_cancel_minutes") * 60000;
        return status == ACCEPTED || status == ARRIVED || status == RUNNING ? (free ? 0 : num(t, "cancellation_fee")) : 0;
    }

    static String endedProblem(JsonObject t) {
        if (t == null) return "TRIP_NOT_FOUND";
        if (num(t, "trip_status") == CANCELLED) return "TRIP_CANCELLED";
        return num(t, "trip_status") == COMPLETED ? "TRIP_COMPLETED" : null;
    }

    static JsonObject cancellationFee(Req r) {
        JsonObject t = s().trips.get((int) r.l("trip_id"));
        if (endedProblem(t) != null) return res(endedProblem(t));
        JsonObject reply = new JsonObject();
        reply.addProperty("fee", fee(t));
        return res("SUCCESS", reply);
    }

    static JsonObject cancelCurrent(Req r) {
        JsonObject t = s().trips.get((int) r.l("trip_id"));
        if (endedProblem(t) != null) return res(endedProblem(t));
        if (num(t, "trip_status") == PENDING) t.addProperty("_user_cancelled", true);
        double fee = fee(t);
        for (String key : new String[]{"cancellation_fee", "cancelfare", "trip_fare", "total_amount", "user_total_amount"}) t.addProperty(key, fee);
        t.addProperty("pay_status", Payments.charge(t) && fee > 0 ? 1 : 0);
        close(t, CANCELLED, "Cancelled by the rider");
        return res("SUCCESS");
    }

    // ---------------------------------------------------------------- rides booked ahead

    static JsonObject book(Req r) {
        JsonObject u = r.me();
        long pickup = r.l("pickup_time");
        if (pickup < System.currentTimeMillis() + num(s().rules, "min_booking_minutes") * 60000) return res("INVALID_PICKUP_TIME");
        for (JsonObject t : tripsOf(u, "pickup_time", BOOKED)) if (Math.abs(num(t, "pickup_time") - pickup) < HOUR) return res("DUPLICATE_BOOK");
        if (s().types.get((int) r.l("vehicle_type_id")) == null || point(r, "pickup") == null || point(r, "destination") == null) return res("ERROR");
        if (Payments.card(u, r.s("card_id")) == null) return res("CARD_AUTHORIZE_FAIL");
        String problem = promoProblem(u, r);
        if (problem != null) return res(problem);
        usePromo(u, newTrip(u, r, BOOK_LATER, BOOKED)).addProperty("_was_booked", true);
        return res("SUCCESS");
    }

    static JsonObject cancelBooked(Req r) {
        JsonObject t = s().trips.get((int) r.l("trip_id"));
        if (t == null || num(t, "trip_status") != BOOKED) return res("TRIP_NOT_FOUND");
        t.addProperty("end_destination", r.s("end_destination"));
        close(t, CANCELLED, r.s("comment"));
        return res("SUCCESS");
    }

    /** Turns a booked trip into a ride now, dispatched like one (its assigned driver first). */
    static JsonObject convert(Req r) throws InterruptedException {
        JsonObject t = s().trips.get((int) r.id);
        if (t == null || num(t, "trip_status") != BOOKED) return res("TRIP_NOT_FOUND");
        JsonObject u = s().users.get((long) num(t, "user_id"));
        if (busy(u) != null) return res(busy(u));
        t.addProperty("pickup_time", String.valueOf(System.currentTimeMillis()));
        t.addProperty("start_time", str(t, "pickup_time"));
        setStatus(t, PENDING);
        return res(dispatch(t));
    }

    /** The rider's confirmed favourite drivers who could take the booked trip instead. */
    static JsonObject trustedDrivers(Req r) {
        JsonObject u = r.me(), t = s().trips.get((int) r.l("trip_id"));
        if (t == null) return res("TRIP_NOT_FOUND");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : People.favoritesOf((long) num(u, "id"), "confirmed")) {
            JsonObject d = s().drivers.get(f.get("driver").getAsLong());
            if (num(d, "id") != num(t, "driver_id") && num(d, "status") == 1 && limitation(d, t) == null) list.add(d);
        }
        return res(list.isEmpty() ? "EMPTY_LIST" : "SUCCESS", listOf("drivers", People.driverList(list)));
    }

    /** Why the driver cannot take the trip: another type of vehicle, or another booking within the hour. */
    static String limitation(JsonObject d, JsonObject t) {
        if (num(t, "_vehicle_type_id") > 0 && num(typeOf(d), "id") != num(t, "_vehicle_type_id")) return "DRIVER_HAS_LIMITATION";
        for (JsonObject other : s().trips.values()) {
            if (other != t && num(other, "trip_status") == BOOKED && num(other, "driver_id") == num(d, "id")
                    && Math.abs(num(other, "pickup_time") - num(t, "pickup_time")) < HOUR) return "DRIVER_HAS_LIMITATION";
        }
        return null;
    }

    static JsonObject changeDriver(Req r) {
        JsonObject t = s().trips.get((int) r.l("trip_id")), d = s().drivers.get(r.l("driver_id"));
        if (t == null || num(t, "trip_status") != BOOKED) return res("TRIP_NOT_FOUND");
        if (d == null) return res("DRIVER_NOT_FOUND");
        if (limitation(d, t) != null) return res(limitation(d, t));
        t.add("driver_id", d.get("id"));
        t.add("base_id", d.get("_base_id"));
        t.add("company_id", People.baseOf(d).get("company_id"));
        return res("SUCCESS");
    }

    // ---------------------------------------------------------------- price negotiation with a favourite driver

    static String driverProblem(JsonObject u, JsonObject d, long tripTime) {
        if (d == null) return "DRIVER_NOT_FOUND";
        if (!People.free(d) || People.pairProblem(u, d) != null) return "DRIVER_NOT_AVAILABLE";
        JsonObject probe = new JsonObject();
        probe.addProperty("pickup_time", tripTime);
        return limitation(d, probe);
    }

    static JsonObject preNegotiation(Req r) {
        JsonObject u = r.me();
        String problem = busy(u);
        if (problem == null) problem = driverProblem(u, s().drivers.get(r.l("driver_id")), System.currentTimeMillis());
        return problem != null ? res(problem) : res("SUCCESS", Payments.card(u, null) == null ? new JsonObject() : pub(Payments.card(u, null)));
    }

    /** The rider offers a price to one driver, who answers through DriverControl. */
    static JsonObject negotiate(Req r) {
        JsonObject u = r.me(), d = s().drivers.get(r.l("driver_id"));
        String problem = busy(u);
        if (problem == null) problem = driverProblem(u, d, System.currentTimeMillis());
        if (problem == null && (point(r, "pickup") == null || point(r, "destination") == null)) problem = "INVALID_LOCATION";
        if (problem != null) return res(problem);
        JsonObject t = newTrip(u, r, NEGOTIATED_FAVORITE, PENDING);
        t.add("_vehicle_type_id", typeOf(d).get("id"));
        t.add("base_id", d.get("_base_id"));
        t.add("_offered", d.get("id"));
        d.add("_offer", t.get("id"));
        return res("SUCCESS");
    }

    /** The rider takes or refuses the driver's counter-offer. */
    static JsonObject answerOffer(Req r, boolean accept) {
        JsonObject t = s().trips.get((int) r.l("trip_id"));
        if (t == null) return res("TRIP_NOT_FOUND");
        if (num(t, "trip_status") != PENDING || !t.has("_counter_offer")) return res("TRIP_STATUS_CHANGED");
        if (!accept) {
            giveUp(t, "Offer refused by the rider");
            return res("SUCCESS");
        }
        t.add("negotiated_price", t.get("_counter_offer"));
        DriverControl.accepted(t);
        return res("SUCCESS");
    }
}
