/*
 * Checks the rider's profile editor from end to end. Each test opens it from the settings screen,
 * fills first name and username through save, and compares the resulting toast with the app's
 * string resources. It then checks the stored preferences and the backend's user/profile record.
 * The photo case goes through the system content picker, answers it with a file, and ends by
 * downloading the uploaded image and comparing its bytes.
 */
package com.elsaro.elsaro.EditProfile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /**
     * Taps the settings entry, takes whichever activity the app started next, and lets its pending
     * work settle before the form is read.
     */
    private static Activity openEditProfile() throws Exception {
        OtherSide.settings().findViewById(R.id.edit_profile_settingsActivity).performClick();
        Activity edit = AppHost.openNext();
        AppHost.settle();
        return edit;
    }

    private static String save(Activity edit, String firstName, String username) throws Exception {
        ((TextView) edit.findViewById(R.id.firstName_editProfileActivity)).setText(firstName);
        ((TextView) edit.findViewById(R.id.username_editProfileActivity)).setText(username);
        // Clearing earlier toasts matters here. Without it, waitFor would be met at once by an
        // older toast, and the returned text could come from a previous save.
        ShadowToast.reset();
        edit.findViewById(R.id.save_editProfileActivity).performClick();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void riderRenamesAndUploadsAPhoto() throws Exception {
        Activity edit = openEditProfile();
        // The form starts filled with the logged-in rider's first and last name, username, email
        // and phone.
        assertTrue(AppHost.texts(edit).containsAll(java.util.Arrays.asList("Alex", "Morgan", "rider", "rider@example.com", "6465550001")));
        assertEquals(edit.getString(R.string.edit_profile_update_success), save(edit, "Alexa", "alexm"));
        assertEquals("Alexa", PrefUtil.getString("user_fname"));
        // Reads the profile back with the stored api_token, so the check covers the server and not
        // only local prefs.
        JsonObject profile = OtherSide.backend("GET", "user/profile", PrefUtil.getString("api_token"), null).getAsJsonObject("data");
        assertEquals("Alexa", profile.get("first_name").getAsString());
        assertEquals("alexm", profile.get("username").getAsString());

        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        edit.findViewById(R.id.profileImage_editProfileActivity).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker as the system would, with RESULT_OK and the file's Uri. The upload
        // then finishes later, hence the wait on the preference.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(AppHost.waitFor(() -> !PrefUtil.getString("user_profile_pic").isEmpty()));
        String url = OtherSide.backend("GET", "user/profile", PrefUtil.getString("api_token"), null)
                .getAsJsonObject("data").get("profile_photo_url").getAsString();
        assertEquals(url, PrefUtil.getString("user_profile_pic"));
        // The URL kept in prefs must serve exactly the six bytes written above.
        assertArrayEquals(bytes, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }

    @Test
    public void emptyNameAndTakenUsernameAreRefused() throws Exception {
        Activity edit = openEditProfile();
        // A first name of a single space is refused as empty. "sam" is a username already held by
        // another rider, which the app reports with its generic error toast.
        assertEquals(edit.getString(R.string.sign_up_enter_fn), save(edit, " ", "rider"));
        assertEquals(edit.getString(R.string.toast_exception), save(edit, "Alex", "sam"));
        // After both refusals the stored username is still the original one.
        assertEquals("rider", PrefUtil.getString("user_username"));
    }
}
