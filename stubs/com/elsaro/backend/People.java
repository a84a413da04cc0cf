// Stand-in for the app's REST backend and Google's web APIs: the endpoints of BackendServer about
// drivers as riders see them (profiles, nearby vehicles, location, search), favourite drivers,
// the blacklist and friends, over the state of BackendState.
package com.elsaro.backend;

import com.elsaro.backend.BackendServer.Geo;
import com.elsaro.backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.elsaro.backend.BackendServer.res;
import static com.elsaro.backend.BackendState.listOf;
import static com.elsaro.backend.BackendState.num;
import static com.elsaro.backend.BackendState.page;
import static com.elsaro.backend.BackendState.pub;
import static com.elsaro.backend.BackendState.str;

public class People {

    private static BackendState s() {
        return BackendState.get();
    }

    /** A rider as UserSimpleModel; type 1 = friend, 0 = not (yet) a friend. */
    static JsonObject simpleUser(JsonObject u, int type) {
        JsonObject o = new JsonObject();
        o.add("userId", u.get("id"));
        o.addProperty("firstName", str(u, "first_name"));
        o.addProperty("lastName", str(u, "last_name"));
        o.addProperty("fullName", str(u, "first_name") + " " + str(u, "last_name"));
        o.addProperty("email", str(u, "email"));
        o.addProperty("phoneNumber", str(u, "phone"));
        o.addProperty("profilePhoto", str(u, "profile_photo_url"));
        o.addProperty("status", 1);
        o.addProperty("type", type);
        return o;
    }

    // ---------------------------------------------------------------- drivers

    static JsonObject driverJson(JsonObject d) {
        JsonObject o = pub(d);
        o.addProperty("full_name", str(d, "first_name") + " " + str(d, "last_name"));
        return o;
    }

    static JsonObject vehicleJson(JsonObject d) {
        JsonObject o = pub(d.getAsJsonObject("_vehicle"));
        o.add("driver_id", d.get("id"));
        return o;
    }

    static JsonObject baseOf(JsonObject d) {
        return s().bases.get(d.get("_base_id").getAsInt());
    }

    /** {driver, vehicle, base}: the shape of FavoriteDriver and of a TripDetailModel without trip. */
    static JsonObject driverCard(JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("driver", driverJson(d));
        o.add("vehicle", vehicleJson(d));
        o.add("base", pub(baseOf(d)));
        return o;
    }

    static JsonArray driverList(Iterable<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject d : list) array.add(driverJson(d));
        return array;
    }

    static JsonObject driverProfile(long id) {
        JsonObject d = s().drivers.get(id);
        return d == null ? res("MODEL_NOT_FOUND") : res("SUCCESS", driverCard(d));
    }

    static boolean free(JsonObject d) {
        return num(d, "status") == 1 && num(d, "duty_status") == 1 && num(d, "do_not_disturb") == 0 && !d.has("_trip") && !d.has("_offer");
    }

    static JsonObject nearby(Req r) {
        if (r.s("lat") == null || r.s("lng") == null) return res("SEARCHING_ERROR_PLEASE_TRY_AGAIN_LATER");
        double lat = r.d("lat"), lng = r.d("lng");
        int soonest = -1;
        JsonArray list = new JsonArray();
        for (JsonObject d : s().drivers.values()) {
            double meters = Geo.meters(lat, lng, num(d, "lat"), num(d, "lng"));
            if (!free(d) || meters > num(s().rules, "search_radius_km") * 1000) continue;
            int minutes = Geo.minutes(num(d, "lat"), num(d, "lng"), lat, lng);
            soonest = soonest < 0 ? minutes : Math.min(soonest, minutes);
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("latitude", String.valueOf(num(d, "lat")));
            vehicle.addProperty("longitude", String.valueOf(num(d, "lng")));
            vehicle.addProperty("direction", String.valueOf(num(d, "direction")));
            vehicle.addProperty("vehicle_type_id", str(d.getAsJsonObject("_vehicle"), "vehicle_type_id"));
            list.add(vehicle);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("estimate_time", soonest);
        reply.add("vehicle_list", list);
        return res("SUCCESS", reply);
    }

    static JsonObject driverLocation(Req r) {
        JsonObject d = s().drivers.get(r.l("driver_id"));
        if (d == null) return res("DRIVER_NOT_FOUND");
        JsonObject o = new JsonObject();
        o.addProperty("latitude", String.valueOf(num(d, "lat")));
        o.addProperty("longitude", String.valueOf(num(d, "lng")));
        o.addProperty("direction", String.valueOf(num(d, "direction")));
        return res("SUCCESS", o);
    }

    static JsonObject searchDrivers(Req r) {
        String q = r.s("query") == null ? "" : r.s("query").trim().toLowerCase(Locale.US);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : s().drivers.values()) {
            String hay = (str(d, "id") + " " + str(d, "first_name") + " " + str(d, "last_name") + " " + str(d, "phone") + " "
                    + str(d.getAsJsonObject("_vehicle"), "vehicle_plate_num")).toLowerCase(Locale.US);
            if (!q.isEmpty() && hay.contains(q)) found.add(d);
        }
        return res("SUCCESS", listOf("drivers", driverList(page(found, (int) r.l("pageNumber"), (int) r.l("pageSize")))));
    }

    // ---------------------------------------------------------------- favourite drivers and blacklist

    static JsonObject favorite(long userId, long driverId) {
        for (JsonObject f : s().favorites) if (f.get("user").getAsLong() == userId && f.get("driver").getAsLong() == driverId) return f;
        return null;
    }

    static List<JsonObject> favoritesOf(long userId, String state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : s().favorites) if (f.get("user").getAsLong() == userId && str(f, "state").equals(state)) list.add(f);
        return list;
    }

    static JsonObject favoriteLists(long userId) {
        JsonObject o = new JsonObject();
        for (String state : new String[]{"request", "confirmed"}) {
            JsonArray list = new JsonArray();
            for (JsonObject f : favoritesOf(userId, state)) {
                JsonObject card = driverCard(s().drivers.get(f.get("driver").getAsLong()));
                card.add("priority", f.get("priority"));
                list.add(card);
            }
            o.add(state.equals("request") ? "favorite_request_list" : "favorite_driver_list", list);
        }
        return o;
    }

    static JsonObject favorites(Req r) {
        JsonObject u = r.me();
        JsonObject lists = favoriteLists(u.get("id").getAsLong());
        boolean empty = lists.getAsJsonArray("favorite_request_list").size() + lists.getAsJsonArray("favorite_driver_list").size() == 0;
        return res(empty ? "EMPTY_LIST" : "SUCCESS", lists);
    }

    /** Why the user and the driver cannot be paired, or null (user or driver missing, blocks). */
    static String pairProblem(JsonObject u, JsonObject d) {
        if (u == null) return "USER_NOT_FOUND";
        if (d == null) return "DRIVER_NOT_FOUND";
        if (s().userBlocks.contains(str(u, "id") + ":" + str(d, "id"))) return "ALREADY_IN_USER_BLACKLIST";
        if (s().driverBlocks.contains(str(d, "id") + ":" + str(u, "id"))) return "ALREADY_IN_DRIVER_BLACKLIST";
        return null;
    }

    /** The user asks a driver to be a favourite (confirmed at once when direct=1 or the driver asked first). */
    static JsonObject addFavorite(Req r) {
        JsonObject u = r.me(), d = s().drivers.get(r.l("driver_id"));
        String problem = pairProblem(u, d);
        if (problem != null) return res(problem);
        long userId = u.get("id").getAsLong();
        JsonObject f = favorite(userId, r.l("driver_id"));
        if (f != null && str(f, "state").equals("confirmed")) return res("ALREADY_IN_FAVORITE");
        if (f != null && str(f, "state").equals("sent") && r.l("direct") != 1) return res("ALREADY_SENT_REQUEST");
        if (f == null) f = relate(userId, r.l("driver_id"), "sent");
        if (r.l("direct") == 1 || str(f, "state").equals("request")) confirm(f);
        return res("SUCCESS", favoriteLists(userId));
    }

    static JsonObject relate(long userId, long driverId, String state) {
        JsonObject f = new JsonObject();
        f.addProperty("user", userId);
        f.addProperty("driver", driverId);
        f.addProperty("state", state);
        f.addProperty("priority", 0);
        s().favorites.add(f);
        return f;
    }

    static void confirm(JsonObject f) {
        f.addProperty("priority", favoritesOf(f.get("user").getAsLong(), "confirmed").size());
        f.addProperty("state", "confirmed");
    }

    static JsonObject confirmFavorite(Req r) {
        JsonObject u = r.me(), d = s().drivers.get(r.l("driver_id"));
        String problem = pairProblem(u, d);
        if (problem != null) return res(problem);
        JsonObject f = favorite(u.get("id").getAsLong(), r.l("driver_id"));
        if (f == null || str(f, "state").equals("sent")) return res("FAVORITE_NOT_FOUND");
        if (str(f, "state").equals("confirmed")) return res("ALREADY_EXISTS");
        confirm(f);
        return res("SUCCESS");
    }

    static JsonObject rejectFavorite(Req r) {
        JsonObject u = r.me();
        JsonObject f = favorite(u.get("id").getAsLong(), r.l("driver_id"));
        if (f == null || str(f, "state").equals("confirmed")) return res("FAVORITE_NOT_FOUND");
        s().favorites.remove(f);
        return res("SUCCESS");
    }

    static JsonObject deleteFavorite(Req r) {
        JsonObject u = r.me();
        JsonObject f = favorite(u.get("id").getAsLong(), r.l("driver_id"));
        if (f == null) return res("FAVORITE_NOT_FOUND");
        s().favorites.remove(f);
        renumber(u.get("id").getAsLong());
        return res("SUCCESS");
    }

    /** Moves the token user's favourite driver drag_user to the given position. */
    static JsonObject swapFavorite(Req r) {
        JsonObject u = r.me();
        JsonObject f = favorite(u.get("id").getAsLong(), r.l("drag_user"));
        if (f == null || !str(f, "state").equals("confirmed")) return res("FAVORITE_NOT_FOUND");
        s().favorites.remove(f);
        List<JsonObject> list = favoritesOf(u.get("id").getAsLong(), "confirmed");
        int at = Math.max(0, Math.min(list.size(), (int) r.l("position")));
        s().favorites.add(at < list.size() ? s().favorites.indexOf(list.get(at)) : s().favorites.size(), f);
        renumber(u.get("id").getAsLong());
        return res("SUCCESS");
    }

    static void renumber(long userId) {
        int priority = 0;
        for (JsonObject f : favoritesOf(userId, "confirmed")) f.addProperty("priority", priority++);
    }

    static JsonObject blacklist(Req r) {
        JsonObject u = r.me();
        List<JsonObject> blocked = new ArrayList<>();
        for (JsonObject d : s().drivers.values()) if (s().userBlocks.contains(str(u, "id") + ":" + str(d, "id"))) blocked.add(d);
        return res(blocked.isEmpty() ? "EMPTY_LIST" : "SUCCESS", listOf("blacklist", driverList(blocked)));
    }

    static JsonObject block(Req r) {
        JsonObject u = r.me(), d = s().drivers.get(r.l("driver_id"));
        if (d == null) return res("DRIVER_NOT_FOUND");
        if (!s().userBlocks.add(str(u, "id") + ":" + str(d, "id"))) return res("ALREADY_IN_BLACKLIST");
        JsonObject f = favorite(u.get("id").getAsLong(), d.get("id").getAsLong());
        if (f != null) s().favorites.remove(f);
        return blacklist(r);
    }

    static JsonObject unblock(Req r) {
        JsonObject u = r.me();
        return res(s().userBlocks.remove(str(u, "id") + ":" + r.l("driver_id")) ? "SUCCESS" : "MODEL_NOT_FOUND");
    }

    // ---------------------------------------------------------------- friends

    static JsonObject friends(Req r, int status) {
        JsonObject u = r.me();
        JsonArray list = new JsonArray();
        for (JsonObject other : s().users.values()) {
            Integer relation = status == 1 ? s().friends.get(str(u, "id") + ":" + str(other, "id")) : s().friends.get(str(other, "id") + ":" + str(u, "id"));
            if (relation != null && relation == status) list.add(simpleUser(other, status));
        }
        return res(list.size() == 0 ? "EMPTY_LIST" : "SUCCESS", listOf("users", list));
    }

    static JsonObject requestFriend(Req r) {
        JsonObject u = r.me(), other = s().users.get(r.l("friend_id"));
        if (other == null) return res("FRIEND_NOT_FOUND");
        if (u == other) return res("CANNOT_REQUEST_ADD_YOUR_SELF");
        String mine = str(u, "id") + ":" + str(other, "id"), theirs = str(other, "id") + ":" + str(u, "id");
        if (Integer.valueOf(1).equals(s().friends.get(mine))) return res("ALREADY_IN_FRIENDLIST");
        if (r.l("direct") == 1 || s().friends.containsKey(theirs)) {
            s().friends.put(mine, 1);
            s().friends.put(theirs, 1);
        } else {
            s().friends.put(mine, 0);
        }
        return res("SUCCESS");
    }

    static JsonObject confirmFriend(Req r) {
        JsonObject u = r.me();
        String theirs = r.l("friend_id") + ":" + str(u, "id");
        if (!Integer.valueOf(0).equals(s().friends.get(theirs))) return res("FRIEND_NOT_FOUND");
        s().friends.put(theirs, 1);
        s().friends.put(str(u, "id") + ":" + r.l("friend_id"), 1);
        return res("SUCCESS");
    }

    static JsonObject removeFriend(Req r) {
        JsonObject u = r.me();
        boolean had = s().friends.remove(str(u, "id") + ":" + r.l("friend_id")) != null;
        had |= s().friends.remove(r.l("friend_id") + ":" + str(u, "id")) != null;
        return res(had ? "SUCCESS" : "FRIEND_NOT_FOUND");
    }

    static JsonObject searchUsers(Req r) {
        String q = r.s("query") == null ? "" : r.s("query").trim().toLowerCase(Locale.US);
        JsonObject u = r.me();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject other : s().users.values()) {
            String hay = (str(other, "username") + " " + str(other, "email") + " " + str(other, "phone") + " "
                    + str(other, "first_name") + " " + str(other, "last_name")).toLowerCase(Locale.US);
            if (other != u && other.get("_verified").getAsBoolean() && !q.isEmpty() && hay.contains(q)) found.add(other);
        }
        JsonArray list = new JsonArray();
        for (JsonObject other : page(found, (int) r.l("pageNumber"), (int) r.l("pageSize"))) list.add(simpleUser(other, friendType(u, other)));
        return res(list.size() == 0 ? "EMPTY_LIST" : "SUCCESS", listOf("users", list));
    }

    /** UserSimpleModel.type of the other rider for the user: 1 = friend, 0 = not (yet). */
    static int friendType(JsonObject u, JsonObject other) {
        return Integer.valueOf(1).equals(s().friends.get(str(u, "id") + ":" + str(other, "id"))) ? 1 : 0;
    }
}
