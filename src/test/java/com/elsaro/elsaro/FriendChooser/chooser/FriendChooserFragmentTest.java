/*
 * Runs the friend chooser in its new-friend mode with two friends of the rider, one of them with a
 * profile photo saved to local storage, and checks the list through search. main, befriend, step
 * and the rider ids come from the static Riders import. rows turns each visible row into text,
 * falling back to the row itself for section headers, and photo reads a row's image. The test
 * types, narrows and clears the search, then ends the session from the backend and destroys the
 * activity before the failing search's reply is processed.
 */
package com.elsaro.elsaro.FriendChooser.chooser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.elsaro.elsaro.BuildConfig;
import com.elsaro.elsaro.FriendChooser.FriendChooserActivity;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.elsaro.elsaro.friend.Riders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FriendChooserFragmentTest {

    /**
     * The rider searches the chooser (opened as the booking sheets open it; their tests tap
     * the way there), narrows the text to no match, clears it before a reply, then leaves while a
     * search fails. Sam's photo stays on Sam's row.
     */
    @Test
    public void searchNarrowClearAndLeave() throws Exception {
        Activity main = main();
        // A 4 by 4 bitmap is written as PNG under TransferUtility.STORE_DIR at the bucket's user
        // path; mkdirs creates the folders that are not there yet.
        Bitmap face = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        File photo = new File(TransferUtility.STORE_DIR, BuildConfig.S3_BUCKET + "/user/sam.png");
        photo.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(photo)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The profile names sam.png, the file written above, so the chooser can show that image on
        // SAM's row.
        OtherSide.backend("PUT", "user/profile?user_id=" + SAM, null, "{\"profile_photo\": \"sam.png\"}");
        befriend(RIDER, SAM);
        befriend(RIDER, LIN);
        ActivityController<FriendChooserActivity> chooser = Robolectric.buildActivity(FriendChooserActivity.class,
                new Intent(main, FriendChooserActivity.class).putExtra(FriendChooserActivity.FRIEND_CHOOSER_REQUEST,
                        FriendChooserActivity.FRIEND_CHOOSER_NEW)).setup();
        RecyclerView rows = chooser.get().findViewById(R.id.rv_friend_chooser_fragment);
        // Waits for both friends and for row 0 to hold a decoded bitmap, so the later photo check
        // starts from a loaded image.
        MainScreen.until(() -> rows.getChildCount() == 2 && photo(rows, 0) instanceof BitmapDrawable);

        EditText search = chooser.get().findViewById(R.id.edittext_search_friend_chooser);
        search.setText("lin");
        step();
        // A match shows a results header and the match, then the friends header and the whole
        // friend list.
        assertEquals(Arrays.asList("Search results", "Lin Wang", "Your friends", "Sam Lee", "Lin Wang"), rows(rows));
        // Row 1 is the search result, not SAM, so it must not carry SAM's bitmap.
        assertFalse(photo(rows, 1) instanceof BitmapDrawable);
        search.setText("linx");
        step();
        // With no match, the headers and results go and only the plain friend list stays.
        assertEquals(Arrays.asList("Sam Lee", "Lin Wang"), rows(rows));
        // "lin" is set and cleared before step, so any reply to it arrives after the field is
        // empty and must not bring the results back.
        search.setText("lin");
        search.setText("");
        step();
        assertEquals(Arrays.asList("Sam Lee", "Lin Wang"), rows(rows));

        // the rider's session ended on another phone: the search fails after the rider went back
        OtherSide.backend("POST", "user/logout", PrefUtil.getString("api_token"), "{}");
        search.setText("sam");
        // The activity is destroyed before step, so the failing search answers a screen already
        // gone; the test passes as long as nothing throws.
        chooser.pause().stop().destroy();
        step();
    }

    private static List<String> rows(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View name = rows.getChildAt(i).findViewById(R.id.name_item_friend_chooser);
            // Header rows have no name view and are TextViews themselves.
            texts.add(((TextView) (name != null ? name : rows.getChildAt(i))).getText().toString());
        }
        return texts;
    }

    private static Object photo(RecyclerView rows, int row) {
        // The row's profile image drawable; a BitmapDrawable once a photo has loaded.
        return ((ImageView) rows.getChildAt(row).findViewById(R.id.profile_image_item_friend_chooser)).getDrawable();
    }
}
