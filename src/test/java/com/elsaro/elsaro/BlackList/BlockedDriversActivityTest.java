/*
 * Tests the blocked-drivers screen, opened from the navigation drawer. Each test seeds blocks
 * straight through DriverService before logging in, so the screen's first load already sees them.
 * The first test unblocks a driver through the row's delete icon and the confirm dialog, then
 * checks both the screen and the backend. The second test checks that scrolling during a reload
 * leaves the list intact.
 */
package com.elsaro.elsaro.BlackList;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.FavoriteDrivers.DriverSteps;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;
import com.elsaro.elsaro.REST.Service.DriverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The drivers the rider blocked (after a trip), from the drawer; unblock one. */
@RunWith(RobolectricTestRunner.class)
public class BlockedDriversActivityTest {

    @Test
    public void blockedDriversListAndUnblock() throws Exception {
        AppHost.start();
        // The block is sent through the REST API rather than the UI. execute() is synchronous, so
        // the block exists before login.
        UserAndDriverIdModel block = new UserAndDriverIdModel();
        block.setUser_id(1001);
        block.setDriver_id(503);
        DriverSteps.backend(DriverService.class).blockDriver(block).execute();
        Activity blocked = DriverSteps.fromDrawer("rider", "rider123", R.id.nav_black_list, BlockedDriversActivity.class);
        assertTrue(AppHost.texts(blocked).toString(), AppHost.texts(blocked).contains("James Walker"));

        // The delete icon in row 0 opens a confirmation dialog. Its positive button sends the
        // unblock.
        DriverSteps.tap(blocked, R.id.recycler_view_blockedDrivers, 0, R.id.delete_item_blacklist);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the unblock request and the list reload arrive before the empty message is
        // read.
        AppHost.settle();
        assertTrue(AppHost.texts(blocked).toString(), AppHost.texts(blocked).contains("You have not blocked any drivers."));
        // Checks the backend as well, so a row removed only on screen would not pass.
        assertEquals("EMPTY_LIST", DriverSteps.backend(DriverService.class).getBlockedDriverList(1001).execute().body().getResult().name());
    }

    /** Back on the screen, the rider scrolls a long list before it has loaded again. */
    @Test
    public void scrollWhileTheListReloads() throws Exception {
        AppHost.start();
        // Drivers 501 to 508 inclusive give the eight rows counted at the end.
        for (long driver = 501; driver <= 508; driver++) {
            UserAndDriverIdModel block = new UserAndDriverIdModel();
            block.setUser_id(1001);
            block.setDriver_id(driver);
            DriverSteps.backend(DriverService.class).blockDriver(block).execute();
        }
        Activity blocked = DriverSteps.fromDrawer("rider", "rider123", R.id.nav_black_list, BlockedDriversActivity.class);
        // Pausing and resuming makes the screen load again. The scroll right after it hits the
        // list while that load is still under way.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(blocked);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(blocked);
        RecyclerView list = blocked.findViewById(R.id.recycler_view_blockedDrivers);
        list.scrollBy(0, 2000);
        AppHost.settle();
        // After settling, exactly eight rows must remain: the reload racing the scroll neither
        // drops nor duplicates any.
        assertEquals(8, list.getAdapter().getItemCount());
    }
}
