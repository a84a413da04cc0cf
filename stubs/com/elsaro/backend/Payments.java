// Stand-in for the app's REST backend and Google's web APIs: the endpoints of BackendServer about
// money: cards (stored as the app sends them, AES-encrypted), promotions, and the fare of a
// finished trip with its tax, black car fund, promo, tip and charge to the card.
package com.elsaro.backend;

import com.elsaro.backend.BackendServer.Geo;
import com.elsaro.backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.elsaro.backend.BackendServer.res;
import static com.elsaro.backend.BackendState.arr;
import static com.elsaro.backend.BackendState.listOf;
import static com.elsaro.backend.BackendState.num;
import static com.elsaro.backend.BackendState.pub;
import static com.elsaro.backend.BackendState.str;
import static com.elsaro.backend.Trips.round;

public class Payments {

    private static BackendState s() {
        return BackendState.get();
    }

    // ---------------------------------------------------------------- cards and promotions

    static JsonObject cards(Req r) {
        JsonObject u = r.me();
        JsonArray list = new JsonArray();
        for (JsonElement card : arr(u, "_cards")) list.add(pub(card.getAsJsonObject()));
        return res(list.size() == 0 ? "EMPTY_LIST" : "SUCCESS", listOf("credit_card_list", list));
    }

    /** Stores the card as sent (number and CVV AES-encrypted); the mask shows the last 4 digits. */
    static JsonObject addCard(Req r) {
        JsonObject u = r.me();
        JsonObject sent = r.obj("credit_card");
        String number = str(sent, "card_number"), digits = decrypt(number, str(u, "_device_id"));
        String shown = digits != null ? digits : number == null ? "" : number.trim();
        if (shown.length() < 4) return res("INVALID_DATA");
        JsonObject card = new JsonObject();
        card.addProperty("id", String.valueOf(s().nextId++));
        card.addProperty("masked_number", "**** **** **** " + shown.substring(shown.length() - 4));
        for (String key : new String[]{"expiration_month", "expiration_year", "zipcode"}) card.addProperty(key, str(sent, key));
        card.addProperty("_card_number", number);
        card.addProperty("_card_code", str(sent, "card_code"));
        arr(u, "_cards").add(card);
        return res("SUCCESS");
    }

    /**
     * The card number the app encrypted with the device id it also sent at login (AESUtil: key =
     * first 16 bytes of SHA-256 of the id, AES/CBC/PKCS5Padding, Base64 of IV + ciphertext); null if
     * that does not give digits.
     */
    static String decrypt(String text, String deviceId) {
        try {
            byte[] all = Base64.getDecoder().decode(text.trim());
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(all, 16)));
            String plain = new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8).replace(" ", "");
            return plain.matches("\\d{4,19}") ? plain : null;
        } catch (Exception e) {
            return null;
        }
    }

    static JsonObject deleteCard(Req r) {
        JsonObject u = r.me();
        if (arr(u, "_cards").size() == 0) return res("NO_AN_CUSTOMER_ID");
        if (Trips.active(u, Trips.ACCEPTED, Trips.ARRIVED, Trips.RUNNING, Trips.PENDING) != null) return res("USER_IN_CURRENT_TRIP");
        if (Trips.unpaid(u)) return res("UNPAID_TRIPS");
        JsonObject card = card(u, r.s("card_id"));
        if (card == null) return res("DELETE_CARD_FAILED");
        arr(u, "_cards").remove(card);
        return res("SUCCESS");
    }

    /** The user's card with that id, or the default (first) card when id is null; null if none. */
    static JsonObject card(JsonObject u, String id) {
        for (JsonElement card : arr(u, "_cards")) {
            if (id == null || id.equals(str(card.getAsJsonObject(), "id"))) return card.getAsJsonObject();
        }
        return null;
    }

    static JsonObject promotions(Req r) {
        JsonObject u = r.me();
        JsonArray list = new JsonArray();
        for (JsonElement code : arr(u, "_promos")) {
            JsonObject promo = pub(s().promos.get(code.getAsString()));
            promo.add("assigned_user_id", u.get("id"));
            list.add(promo);
        }
        return res(list.size() == 0 ? "EMPTY_LIST" : "SUCCESS", listOf("promo_list", list));
    }

    static JsonObject addPromotion(Req r) {
        JsonObject u = r.me();
        String code = r.s("promo_code") == null ? "" : r.s("promo_code").trim().toUpperCase(Locale.US);
        String problem = promoProblem(u, code);
        if (problem != null) return res(problem);
        if (arr(u, "_promos").contains(new JsonPrimitive(code))) return res("ALREADY_ADDED");
        arr(u, "_promos").add(code);
        return res("SUCCESS");
    }

    /** Why the promo code cannot be used by the user now, or null if it can. */
    static String promoProblem(JsonObject u, String code) {
        JsonObject promo = code == null ? null : s().promos.get(code.trim().toUpperCase(Locale.US));
        if (promo == null) return "INVALID_CODE";
        long now = System.currentTimeMillis();
        if (now < num(promo, "activate_from") || now > num(promo, "activate_till")) return "CODE_EXPIRED";
        JsonObject uses = u.has("_promo_uses") ? u.getAsJsonObject("_promo_uses") : new JsonObject();
        if (num(uses, str(promo, "promo_code")) >= num(promo, "maximum_use")) return "ALREADY_USED";
        return null;
    }

    // ---------------------------------------------------------------- paying for trips

    /**
     * Charges the trip's amount to its card (the default one if that was removed); false if the user
     * has none. A cash ride (no card id) is paid to the driver.
     */
    static boolean charge(JsonObject t) {
        boolean paid = num(t, "user_total_amount") <= 0 || "".equals(str(t, "_card_id"))
                || card(s().users.get((long) num(t, "user_id")), null) != null;
        t.addProperty("_charged", paid);
        return paid;
    }

    /** The fare at the trip's end, from the route, the time taken, the base and the promo. */
    static void settle(JsonObject t) {
        JsonObject d = s().drivers.get((long) num(t, "driver_id")), type = Trips.typeOf(d), base = s().bases.get((int) num(t, "base_id"));
        double meters = Geo.pathMeters(Geo.path(Trips.point(t, "pickup"), Trips.point(t, "destination")));
        double miles = meters / Geo.METERS_PER_MILE, minutes = Math.max(1, (System.currentTimeMillis() - num(t, "start_time")) / 60000);
        double rate = base == null ? 1 : num(base, "_rate");
        double fare = num(t, "negotiated_price") > 0 ? num(t, "negotiated_price") : Trips.fare(type, base, miles, minutes);
        JsonObject promo = t.has("_promo") ? s().promos.get(str(t, "_promo")) : null;
        double saving = promo == null ? 0 : Math.min(fare, num(promo, "discount_type") == 2 ? fare * num(promo, "discount_percentage") / 100 : num(promo, "discount_amount"));
        double tax = round(fare * num(s().rules, "tax_rate")), fund = round(fare * num(s().rules, "black_car_fund_rate"));
        t.addProperty("distance", Math.round(miles * 10) / 10.0);
        t.addProperty("duration", (int) Math.ceil(minutes));
        t.addProperty("base_fare", round(num(type, "_base_fare") * rate));
        t.addProperty("distance_fare", round(num(type, "_per_mile") * miles * rate));
        t.addProperty("minute_fare", round(num(type, "_per_minute") * minutes * rate));
        t.addProperty("trip_fare", fare);
        t.addProperty("trip_fare_origin", fare);
        t.addProperty("tax", tax);
        t.addProperty("black_car_fund", fund);
        t.addProperty("promo_saving_amount", round(saving));
        for (String key : new String[]{"total_amount", "user_total_amount"}) t.addProperty(key, round(fare + tax + fund - saving));
        t.addProperty("end_time", String.valueOf(System.currentTimeMillis()));
        charge(t);
    }

    /** Rating, comment and tip after the trip; the tip is charged with the fare and the trip is paid. */
    static JsonObject feedback(Req r) {
        JsonObject t = s().trips.get((int) r.l("trip_id"));
        if (t == null) return res("TRIP_NOT_FOUND");
        if (num(t, "trip_status") != Trips.COMPLETED) return res("INVALID_TRIP");
        JsonObject d = s().drivers.get((long) num(t, "driver_id"));
        if (d != null && r.d("driver_rating") > 0 && !t.has("_rating")) {
            double count = num(d, "_ratings");
            d.addProperty("driver_avg_rating", round((num(d, "driver_avg_rating") * count + r.d("driver_rating")) / (count + 1)));
            d.addProperty("_ratings", count + 1);
            t.addProperty("_rating", r.d("driver_rating"));
        }
        if (r.s("comment") != null) t.addProperty("comments", r.s("comment"));
        return pay(t, r.d("tip")) ? res("SUCCESS") : res("PAYMENT_FAIL");
    }

    static boolean pay(JsonObject t, double tip) {
        if (num(t, "pay_status") == 1) return true;
        t.addProperty("tip", round(tip));
        t.addProperty("user_total_amount", round(num(t, "total_amount") + tip));
        boolean paid = charge(t);
        t.addProperty("pay_status", paid ? 1 : 0);
        return paid;
    }

    /** Pays a finished trip's amounts with the tip asked for. */
    static JsonObject payment(Req r) {
        JsonObject t = s().trips.get((int) r.l("trip_id"));
        if (t == null) return res("TRIP_NOT_FOUND");
        if (num(t, "trip_status") != Trips.COMPLETED) return res("INVALID_TRIP");
        if (num(t, "pay_status") == 1) return res("PAYMENT_DONE");
        return res(pay(t, r.d("tip")) ? "SUCCESS" : "PAYMENT_FAIL");
    }
}
