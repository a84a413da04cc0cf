// Stand-in for the app's REST backend and Google's web APIs: the in-memory state behind
// BackendServer (users and tokens, places, drivers with vehicles and bases, favourites, blacklist,
// friends, promotions, trips), loaded from the data file, and the endpoints about users, content,
// flights and places. Entities are JSON objects; keys starting with "_" stay inside the stand-in.
package com.elsaro.backend;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.elsaro.backend.BackendServer.Geo;
import com.elsaro.backend.BackendServer.Req;
import com.elsaro.elsaro.BuildConfig;
import com.elsaro.elsaro.Constant;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import static com.elsaro.backend.BackendServer.res;

public class BackendState {

    /** Guards all state; the HTTP threads and DriverControl hold it while they read or change it. */
    static final Object LOCK = new Object();
    /** Path of the data file, relative to the project root (the run's working directory). */
    public static final String DATA_PROPERTY = "elsaro.backend.data";
    public static final String DATA_DEFAULT = "stubs/com/elsaro/backend/data.json";

    private static BackendState sState;

    JsonObject data, rules;
    final Map<Long, JsonObject> users = new LinkedHashMap<>(), drivers = new LinkedHashMap<>();
    final Map<Integer, JsonObject> bases = new LinkedHashMap<>(), types = new LinkedHashMap<>(), trips = new LinkedHashMap<>();
    final Map<String, JsonObject> promos = new HashMap<>();
    final List<JsonObject> places = new ArrayList<>();
    final Map<String, Long> tokens = new HashMap<>();
    /** Favourite relations {user, driver, state: sent | request | confirmed, priority}. */
    final List<JsonObject> favorites = new ArrayList<>();
    /** "user:driver" blocked by the user, "driver:user" blocked by the driver. */
    final Set<String> userBlocks = new HashSet<>(), driverBlocks = new HashSet<>();
    /** "a:b" = 1 for friends (both ways), 0 when a asked b and b has not answered. */
    final Map<String, Integer> friends = new HashMap<>();
    long nextUserId = 2001, nextId = 101;
    int nextTripId = 10001;
    private final Random random = new Random();

    static BackendState get() {
        synchronized (LOCK) {
            if (sState == null) load();
            return sState;
        }
    }

    static void load() {
        synchronized (LOCK) {
            try {
                File file = new File(System.getProperty(DATA_PROPERTY, DATA_DEFAULT));
                String text;
                if (file.isFile()) {
                    text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                } else {
                    InputStream in = BackendState.class.getResourceAsStream("data.json");
                    if (in == null) throw new IllegalStateException("no " + file.getAbsolutePath() + " and no classpath com/elsaro/backend/data.json");
                    text = new String(BackendServer.readAll(in), StandardCharsets.UTF_8);
                }
                BackendState s = new BackendState();
                s.data = new JsonParser().parse(text).getAsJsonObject();
                s.rules = s.data.getAsJsonObject("rules");
                for (JsonElement e : s.data.getAsJsonArray("riders")) s.users.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().deepCopy());
                for (JsonObject u : s.users.values()) u.addProperty("_verified", true);
                for (JsonElement e : s.data.getAsJsonArray("drivers")) s.drivers.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().deepCopy());
                for (JsonElement e : s.data.getAsJsonArray("bases")) s.bases.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
                for (JsonElement e : s.data.getAsJsonArray("vehicle_types")) s.types.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
                for (JsonElement e : s.data.getAsJsonArray("promotions")) s.promos.put(str(e.getAsJsonObject(), "promo_code").toUpperCase(Locale.US), e.getAsJsonObject());
                for (JsonElement e : s.data.getAsJsonArray("places")) s.places.add(e.getAsJsonObject());
                sState = s;
                LOCK.notifyAll();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in cannot load its data file", e);
            }
        }
    }

    static JsonObject userByToken(String token) {
        synchronized (LOCK) {
            Long id = token == null ? null : get().tokens.get(token);
            return id == null ? null : get().users.get(id);
        }
    }

    /** GET /files/{bucket}/{key}: an object of the S3 stand-in's store, or null if there is none. */
    static byte[] file(String path) throws IOException {
        File file = new File(TransferUtility.STORE_DIR, path);
        boolean inside = file.getCanonicalPath().startsWith(TransferUtility.STORE_DIR.getCanonicalPath() + File.separator);
        return inside && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    // ---------------------------------------------------------------- users and sign-in

    JsonObject register(Req r) {
        String email = r.s("email"), username = r.s("username"), phone = r.s("phone"), password = r.s("password");
        if (email == null || username == null || phone == null || password == null) return res("INVALID_DATA");
        for (JsonObject u : users.values()) {
            if (email.equalsIgnoreCase(str(u, "email"))) return res("EMAIL_EXIST");
            if (username.equalsIgnoreCase(str(u, "username"))) return res("USERNAME_EXIST");
            if (phone.equals(str(u, "phone"))) return res("PHONE_EXIST");
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", nextUserId++);
        for (String key : new String[]{"username", "email", "first_name", "last_name", "phone", "app_language"}) u.addProperty(key, r.s(key));
        u.addProperty("_password", password);
        u.addProperty("_device_id", r.s("device_id"));
        u.addProperty("_device_token", r.s("device_token"));
        u.addProperty("_verified", false);
        u.addProperty("_code", String.format(Locale.US, "%04d", random.nextInt(10000)));
        users.put(u.get("id").getAsLong(), u);
        JsonObject reply = new JsonObject();
        reply.add("user_id", u.get("id"));
        reply.add("verification_code", u.get("_code"));
        return res("SUCCESS", reply);
    }

    JsonObject verify(Req r) {
        JsonObject u = users.get(r.l("user_id"));
        if (u == null) return res("USER_NOT_FOUND");
        if (!str(u, "_code").equals(r.s("verification_code"))) return res("INVALID_VERIFICATION_CODE");
        u.addProperty("_verified", true);
        return res("SUCCESS", session(u));
    }

    /** The code sent to the rider who signed up with this e-mail (what their inbox shows), or null. */
    public static String verificationCode(String email) {
        synchronized (LOCK) {
            for (JsonObject u : get().users.values()) if (email.equalsIgnoreCase(str(u, "email"))) return str(u, "_code");
            return null;
        }
    }

    JsonObject login(Req r) {
        String name = r.s("username") != null ? r.s("username") : r.s("email");
        JsonObject u = null;
        for (JsonObject each : users.values()) {
            if (name != null && (name.equalsIgnoreCase(str(each, "username")) || name.equalsIgnoreCase(str(each, "email")))) u = each;
        }
        if (u == null) return res("USER_NOT_FOUND");
        if (!str(u, "_password").equals(r.s("password"))) return res("INVALID_PASSWORD");
        if (!u.get("_verified").getAsBoolean()) return res("INACTIVE_ACCOUNT");
        if (r.s("device_id") == null || r.s("device_id").isEmpty()) return res("INVALID_DEVICE_ID");
        u.addProperty("_device_id", r.s("device_id"));
        u.addProperty("_device_token", r.s("device_token"));
        if (r.s("app_language") != null) u.addProperty("app_language", r.s("app_language"));
        return res("SUCCESS", session(u));
    }

    /** The user with a new api token and Firebase custom token (any older token of the user is revoked). */
    JsonObject session(JsonObject u) {
        long id = u.get("id").getAsLong();
        tokens.values().remove(id);
        String token = UUID.randomUUID().toString(), firebaseToken = "custom-" + UUID.randomUUID();
        tokens.put(token, id);
        FirebaseAuth.registerCustomToken(firebaseToken, String.valueOf(id));
        JsonObject reply = pub(u);
        reply.addProperty("remember_token", token);
        reply.addProperty("fire_base_token", firebaseToken);
        return reply;
    }

    JsonObject logout(Req r) {
        tokens.values().remove(r.me().get("id").getAsLong());
        return res("SUCCESS");
    }

    JsonObject profile(Req r) {
        return res("SUCCESS", pub(r.me()));
    }

    JsonObject updateProfile(Req r) {
        JsonObject u = r.me();
        String username = r.s("username");
        for (JsonObject other : users.values()) {
            if (other != u && username != null && username.equalsIgnoreCase(str(other, "username"))) return res("USERNAME_EXIST");
        }
        for (String key : new String[]{"first_name", "last_name", "username", "app_language", "profile_photo"}) {
            if (r.s(key) != null) u.addProperty(key, r.s(key));
        }
        String photo = BuildConfig.S3_BUCKET + "/" + Constant.S3_USER_IMAGE_FOLDER + r.s("profile_photo");
        if (r.s("profile_photo") != null) u.addProperty("profile_photo_url", BackendServer.fileUrl(photo));
        return res("SUCCESS", pub(u));
    }

    JsonObject changePassword(Req r) {
        JsonObject u = r.me();
        if (!str(u, "_password").equals(r.s("old_password"))) return res("INVALID_PASSWORD");
        u.addProperty("_password", r.s("new_password"));
        return res("SUCCESS");
    }

    /** Forgot password: a reset token is made for the user (a real server would mail it). */
    JsonObject resetPassword(Req r) {
        String name = r.s("username");
        for (JsonObject u : users.values()) {
            if (name != null && (name.equalsIgnoreCase(str(u, "username")) || name.equalsIgnoreCase(str(u, "email")))) {
                u.addProperty("_reset_token", UUID.randomUUID().toString());
                return res("SUCCESS");
            }
        }
        return res("USER_NOT_FOUND");
    }

    JsonObject deviceToken(Req r) {
        JsonObject u = r.me();
        u.addProperty("_device_token", r.s("device_token") != null ? r.s("device_token") : r.s("token"));
        return res("SUCCESS");
    }

    JsonObject ticket(Req r) {
        JsonObject u = r.me();
        JsonObject ticket = r.body.deepCopy();
        ticket.addProperty("id", nextId++);
        arr(u, "_tickets").add(ticket);
        return res("SUCCESS");
    }

    // ---------------------------------------------------------------- content, catalogues, flights

    JsonObject content(Req r) {
        JsonObject pages = data.getAsJsonObject("content");
        String title = r.s("title");
        if (title == null || !pages.has(title)) return res("MODEL_NOT_FOUND");
        JsonObject page = new JsonObject();
        page.add("content", pages.get(title));
        return res("SUCCESS", page);
    }

    /** Driver preference lists, from what the drivers actually speak, come from and drive. */
    JsonObject preferences() {
        Set<String> languages = new TreeSet<>(), countries = new TreeSet<>(), brands = new TreeSet<>();
        for (JsonObject d : drivers.values()) {
            for (JsonElement language : d.getAsJsonArray("_languages")) languages.add(language.getAsString());
            countries.add(str(d, "_nationality"));
            brands.add(str(d.getAsJsonObject("_vehicle"), "brand"));
        }
        JsonObject lists = new JsonObject();
        lists.add("language_list", names(languages));
        lists.add("country_list", names(countries));
        lists.add("vehicle_brand_list", names(brands));
        return res("SUCCESS", lists);
    }

    static JsonArray names(Iterable<String> values) {
        JsonArray list = new JsonArray();
        for (String value : values) {
            JsonObject o = new JsonObject();
            o.addProperty("name", value);
            list.add(o);
        }
        return list;
    }

    /** Flight status from the schedule for the date asked; an unknown flight gets a body the app cannot parse. */
    JsonObject flight(Req r) {
        LocalDate date;
        try {
            date = LocalDate.of(Integer.parseInt(r.s("year").trim()), Integer.parseInt(r.s("month").trim()), Integer.parseInt(r.s("day").trim()));
        } catch (Exception e) {
            return res("INVALID_DATA");
        }
        String carrier = r.s("carrier") == null ? "" : r.s("carrier").trim();
        for (JsonElement e : data.getAsJsonArray("flights")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject airline = find("airlines", "fs", str(f, "carrier"));
            boolean carrierMatches = carrier.equalsIgnoreCase(str(airline, "fs")) || carrier.equalsIgnoreCase(str(airline, "name"));
            if (!carrierMatches || !str(f, "flight").equals(r.s("flight") == null ? "" : r.s("flight").trim())) continue;
            JsonObject from = find("airports", "fs", str(f, "from")), to = find("airports", "fs", str(f, "to"));
            ZonedDateTime dep = ZonedDateTime.of(date, LocalTime.parse(str(f, "dep")), ZoneId.of(str(from, "_tz")));
            ZonedDateTime arr = ZonedDateTime.of(date.plusDays(f.get("arr_day").getAsInt()), LocalTime.parse(str(f, "arr")), ZoneId.of(str(to, "_tz")));
            ZonedDateTime now = ZonedDateTime.now();
            JsonObject times = new JsonObject();
            times.add("publishedDeparture", localTime(dep));
            times.add("publishedArrival", localTime(arr));
            times.add("estimatedGateArrival", localTime(arr));
            JsonObject resources = new JsonObject();
            resources.add("departureTerminal", f.get("dep_terminal"));
            resources.add("arrivalTerminal", f.get("arr_terminal"));
            JsonObject status = new JsonObject();
            status.addProperty("carrierFsCode", str(f, "carrier"));
            status.addProperty("flightNumber", str(f, "flight"));
            status.addProperty("status", now.isBefore(dep) ? "S" : now.isBefore(arr) ? "A" : "L");
            status.addProperty("departureAirportFsCode", str(f, "from"));
            status.addProperty("arrivalAirportFsCode", str(f, "to"));
            status.add("operationalTimes", times);
            status.add("airportResources", resources);
            JsonArray airlines = new JsonArray(), airports = new JsonArray(), statuses = new JsonArray();
            airlines.add(pub(airline));
            airports.add(pub(from));
            airports.add(pub(to));
            statuses.add(status);
            JsonObject appendix = new JsonObject();
            appendix.add("airlines", airlines);
            appendix.add("airports", airports);
            JsonObject reply = new JsonObject();
            reply.add("appendix", appendix);
            reply.add("flightStatuses", statuses);
            return res("SUCCESS", reply);
        }
        return res("SUCCESS", new JsonPrimitive("flight " + carrier + " " + r.s("flight") + " not found on " + date));
    }

    JsonObject localTime(ZonedDateTime time) {
        JsonObject o = new JsonObject();
        o.addProperty("dateLocal", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")));
        return o;
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (value != null && value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- places (favourites and Google's)

    JsonObject places(Req r) {
        JsonObject u = r.me();
        JsonObject reply = new JsonObject();
        reply.add("favorite_place_list", arr(u, "_places"));
        return res(arr(u, "_places").size() == 0 ? "EMPTY_LIST" : "SUCCESS", reply);
    }

    JsonObject addPlace(Req r) {
        JsonObject u = r.me();
        JsonObject place = new JsonObject();
        place.addProperty("id", (int) nextId++);
        place.addProperty("favorite_location", r.s("favorite_location"));
        place.addProperty("latitude", r.s("latitude"));
        place.addProperty("longitude", r.s("longitude"));
        arr(u, "_places").add(place);
        JsonObject reply = new JsonObject();
        reply.add("user_id", u.get("id"));
        reply.add("place_id", place.get("id"));
        return res("SUCCESS", reply);
    }

    JsonObject deletePlace(Req r) {
        JsonObject u = r.me();
        for (JsonElement place : arr(u, "_places")) {
            if (place.getAsJsonObject().get("id").getAsLong() == r.l("place_id")) {
                arr(u, "_places").remove(place);
                return res("SUCCESS");
            }
        }
        return res("FAVORITE_PLACE_NOT_FOUND");
    }

    JsonObject nearestPlace(double lat, double lng) {
        JsonObject best = null;
        double bestMeters = num(rules, "geocode_radius_km") * 1000;
        for (JsonObject p : places) {
            double meters = Geo.meters(lat, lng, num(p, "lat"), num(p, "lng"));
            if (meters <= bestMeters) {
                best = p;
                bestMeters = meters;
            }
        }
        return best;
    }

    List<JsonObject> findPlaces(String text) {
        List<JsonObject> found = new ArrayList<>();
        String needle = text == null ? "" : text.trim().toLowerCase(Locale.US);
        for (JsonObject p : places) {
            String hay = (str(p, "name") + ", " + str(p, "address")).toLowerCase(Locale.US);
            if (!needle.isEmpty() && hay.contains(needle)) found.add(p);
        }
        return found;
    }

    JsonObject placeById(String placeId) {
        for (JsonObject p : places) if (str(p, "place_id").equals(placeId)) return p;
        return null;
    }

    /** "lat,lng", or the first place whose name or address holds the text; null if neither. */
    double[] point(String text) {
        double[] point = Geo.parse(text);
        if (point != null || findPlaces(text).isEmpty()) return point;
        JsonObject p = findPlaces(text).get(0);
        return new double[]{num(p, "lat"), num(p, "lng")};
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject listOf(String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(key, list);
        return o;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) size = 20;
        int from = Math.min(all.size(), Math.max(0, page) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static String str(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** A copy without the stand-in's own "_" keys, at every depth. */
    static JsonObject pub(JsonObject o) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            if (entry.getKey().startsWith("_")) continue;
            JsonElement value = entry.getValue();
            copy.add(entry.getKey(), value.isJsonObject() ? pub(value.getAsJsonObject()) : value.deepCopy());
        }
        return copy;
    }
}
