/*
 * Tests the screens that show the backend's content pages, under Robolectric. Each check clicks a
 * row on the About screen, or the terms link on Sign-up, takes the started activity from AppHost
 * and reads what its WebView was given. page waits until the WebView's shadow has recorded loaded
 * data, so each check runs only after the reply reached the view. The offline test clears the
 * active network first and expects no load and a dialog instead.
 */
package com.elsaro.elsaro.WebView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.SignUp.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.elsaro.elsaro.AboutElsaro.AboutElsaroActivityTest.about;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backend's content pages, opened from About and from Sign-up's terms link. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** The page the screen shows once the backend answered, after its toolbar title. */
    private static String page(Activity web) throws Exception {
        // Every page opened here uses this same view id, whichever screen started it.
        WebView view = (WebView) web.findViewById(R.id.webView_aboutElsaroActivity);
        // getLastLoadData stays null until the activity loads data, so waiting on it keeps the
        // check from racing the backend's reply. For the same reason page cannot serve the offline
        // case, where nothing is ever loaded.
        AppHost.waitFor(() -> shadowOf(view).getLastLoadData() != null);
        // Putting the toolbar title first lets one startsWith cover both the title and the start
        // of the HTML. For example, a FAQ page gives a string starting with "FAQ: <html>".
        return ((AppCompatActivity) web).getSupportActionBar().getTitle() + ": " + shadowOf(view).getLastLoadData().data;
    }

    private static Activity open(Activity from, int row) throws Exception {
        // The click only starts the activity; AppHost.openNext is what returns it, so the About
        // screen in from can be reused for the next row.
        from.findViewById(row).performClick();
        return AppHost.openNext();
    }

    @Test
    public void aboutPagesAndTermsFromSignUp() throws Exception {
        Activity about = about();
        assertTrue(page(open(about, R.id.about_us_aboutElsaroActivity)).startsWith("About us: <html><body style='color:rgb(255,255,255);'>  <h2>About us</h2><p>We connect riders"));
        assertTrue(page(open(about, R.id.faq_aboutElsaroActivity)).startsWith("FAQ: <html><body style='color:rgb(255,255,255);'>  <h2>FAQ</h2>"));
        // The terms page is checked with contains, not startsWith, so only its Disclaimer section
        // is pinned and not its title or opening markup.
        assertTrue(page(open(about, R.id.termsAndCondition_aboutElsaroActivity)).contains("<h2>Disclaimer</h2><p>Estimates are not final fares."));
        assertTrue(page(open(about, R.id.contact_us_aboutElsaroActivity)).startsWith("Contact us: <html><body style='color:rgb(255,255,255);'>  <h2>Contact us</h2><p>support@example.com</p>"));

        // Sign-up is built directly, without a login, to show that its terms link reaches the same
        // page screen under the title Terms and conditions.
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertTrue(page(open(signUp, R.id.termsAndConditionTitle_SignUpActivity)).startsWith("Terms and conditions: <html><body style='color:rgb(255,255,255);'>  <h2>Disclaimer</h2>"));
    }

    @Test
    public void offlineAsksForAConnectionInsteadOfLoading() throws Exception {
        Activity about = about();
        // The network is cleared before the click so the page screen finds no connection when it
        // starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity web = open(about, R.id.faq_aboutElsaroActivity);
        // settle lets the screen's start-up finish, so the null below means nothing was loaded
        // rather than not loaded yet.
        AppHost.settle();
        assertNull(shadowOf((WebView) web.findViewById(R.id.webView_aboutElsaroActivity)).getLastLoadData());
        // The prompt is recognised as the latest dialog, which must be showing and hold the
        // button_dialog_customize view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.button_dialog_customize) != null);
    }
}
