/*
 * Drives BrowserActivity through Robolectric to check its toolbar and WebView setup, the timer
 * that asks for a new ad on the main thread, how its WebViewClient routes links, and what back and
 * toolbar home do online and offline. Each test starts from a fresh activity built in start. The
 * WebView is read through its Robolectric shadow, which records loads, history, back and reload
 * calls instead of performing them. Dialog tests take the latest dialog Robolectric saw and idle
 * the main looper after a click before asserting.
 */
package in.seltanix.duckhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import java.io.InputStream;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    static final String PAGE = "file:///android_asset/duckhunt/dist/index.html";

    ActivityController<BrowserActivity> controller;
    BrowserActivity activity;
    ShadowWebView web;

    @Before
    public void start() {
        // setup runs create, start, post-create, resume and visible, so the reload timer is
        // already scheduled when a test begins.
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
        web = shadowOf(activity.webView);
    }

    void offline() {
        // Makes the default network report inactive, which the back and home tests below use as
        // the offline case.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    AlertDialog closeDialog() {
        // Throws ClassCastException if the latest dialog is not an AlertDialog, and
        // NullPointerException on isShowing if no dialog was shown at all.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    void assertCloseDialog() {
        AlertDialog dialog = closeDialog();
        String name = activity.getString(R.string.app_name);
        // The title view comes from AppCompat's alert layout, so its id is androidx.appcompat's,
        // while the message uses the platform id.
        assertEquals(name, text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("Are you sure you want to close " + name + "?", text(dialog, android.R.id.message));
    }

    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The button click only posts its listener and the dismiss to the main handler, so idling
        // the looper runs them before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTitledToolbarAndLoadsTheAssetPage() throws Exception {
        assertEquals(R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(activity.getString(R.string.app_name), bar.getTitle());
        // Masking with DISPLAY_HOME_AS_UP checks only that this one bit is clear, whatever other
        // display options are set.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(activity.getResources().getColor(R.color.primary12), activity.getWindow().getStatusBarColor());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertFalse(activity.webView.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(activity.webView.getSettings().getAllowUniversalAccessFromFileURLs());
        assertTrue(web.getWebViewClient() instanceof BrowserActivity.BrowserWebClient);
        assertEquals(PAGE, web.getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("duckhunt/dist/index.html")) {
            // The \A delimiter matches only at the start of input, so next returns the whole asset
            // as one token.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("<html>"));
        }
    }

    @Test
    public void resumeSchedulesBannerReloadsOnTheMainThread() {
        // Before its first run, a task's scheduled time is that run (5 s ahead) less one period (3 min).
        long delay = activity.reloadTask.scheduledExecutionTime() - System.currentTimeMillis();
        // Worked example: with the first run 5000 ms ahead and a 180000 ms period, delay is about
        // -175000; the 2000 ms margin allows for time spent since scheduling.
        assertTrue(delay > 5000 - 180000 - 2000 && delay <= 5000 - 180000);
        ShadowLog.clear();
        // Running the task directly only posts the ad request to the main looper, so nothing is
        // logged until the looper idles.
        activity.reloadTask.run();
        assertTrue(ShadowLog.getLogsForTag("appinf").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("- new adreq ", ShadowLog.getLogsForTag("appinf").get(0).msg);
        // A resume after a pause alone cancels the running timer, which then refuses new tasks.
        Timer first = activity.reloadTimer;
        controller.pause().resume();
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void pageLoadTogglesWebViewProgressAndPanel() {
        WebViewClient client = web.getWebViewClient();
        // Making the panel visible first shows that onPageStarted actively hides it rather than
        // leaving it as it was.
        activity.notFoundView.setVisibility(View.VISIBLE);
        client.onPageStarted(activity.webView, PAGE, null);
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.notFoundView.getVisibility());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        activity.notFoundView.setVisibility(View.VISIBLE);
        client.onPageFinished(activity.webView, PAGE);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.notFoundView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    /**
     * shouldOverrideUrlLoading must return true for every link tried; getNextStartedActivity
     * removes the intent it returns, so each call sees only its own, or null when the link stayed
     * in the WebView.
     */
    Intent route(String url) {
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mailTelAndPdfLinksOpenOutsideAndThePageStays() {
        for (String[] link : new String[][] {{"mailto:a@b.c", "mailto:a@b.c"}, {"tel:123", "tel:123"},
                {"https://x.org/a.pdf", "https://x.org/a.pdf?app=1"}}) {
            Intent intent = route(link[0]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(link[1]), intent.getData());
            // The last loaded URL is still the first page, so none of these links was loaded
            // inside the WebView.
            assertEquals(PAGE, web.getLastLoadedUrl());
        }
    }

    @Test
    public void otherLinksLoadInTheWebViewWithTheAppFlagUnlessMaps() {
        assertNull(route("https://x.org/page.html"));
        assertEquals("https://x.org/page.html?app=1", web.getLastLoadedUrl());
        assertNull(route("https://x.org/maps/place"));
        assertEquals("https://x.org/maps/place", web.getLastLoadedUrl());
    }

    void history() {
        // pushEntryToHistory adds back-stack entries without loading anything; two entries leave
        // one step to go back.
        web.pushEntryToHistory(PAGE);
        web.pushEntryToHistory("https://x.org/next");
    }

    @Test
    public void backOnlineWithHistoryGoesBack() {
        history();
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOnlineWithoutHistoryAsksAndYesFinishes() {
        // With no pushed history the WebView cannot go back, so back asks to close instead.
        activity.onBackPressed();
        assertCloseDialog();
        click(closeDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelKeepsTheApp() {
        activity.onBackPressed();
        click(closeDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // The negative button dismisses the dialog, so it is no longer showing once the looper has
        // idled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backOfflineAsksAtOnceEvenWithHistory() {
        history();
        offline();
        activity.onBackPressed();
        // No goBack call despite history shows the offline case is decided before history is
        // consulted.
        assertEquals(0, web.getGoBackInvocations());
        assertCloseDialog();
    }

    @Test
    public void toolbarHomeGoesBackOnlineAndAsksOffline() {
        history();
        // A third entry keeps going back possible after the first goBack, so only the offline
        // state can explain why the second home press does not go back.
        web.pushEntryToHistory("https://x.org/last");
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());
        offline();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(1, web.getGoBackInvocations());
        assertCloseDialog();
    }

    @Test
    public void notFoundPanelReloadsAndGoesBack() {
        activity.notFoundView.setVisibility(View.VISIBLE);
        activity.reloadButton.performClick();
        assertEquals(View.GONE, activity.notFoundView.getVisibility());
        assertEquals(1, web.getReloadInvocations());
        // The panel's back button reaches the close dialog because this test pushed no history.
        activity.backButton.performClick();
        assertCloseDialog();
    }

    @Test
    public void stopCancelsAdReloadsAndDestroyDestroysTheWebView() {
        controller.pause().stop();
        // Stopping clears the timer field, and calling cancelAdReloads again with it null must not
        // throw.
        assertNull(activity.reloadTimer);
        activity.cancelAdReloads();
        controller.destroy();
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void destroyOnlyLogsAWebViewFailure() {
        // Destroy must still complete with no WebView, so the activity reaches the destroyed
        // state.
        activity.webView = null;
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }
}
