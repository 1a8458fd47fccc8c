/*
 * Shows a game page bundled in the app's assets inside a WebView, with an ad view refreshed on a
 * timer. onCreate sets up the action bar, status bar, ad objects, WebView settings and button
 * listeners, then loads the page and installs BrowserWebClient. That client swaps the progress bar
 * and the WebView on page start and finish, sends mailto, tel and PDF links to other apps, and
 * tags most other URLs with app=1. onResume starts a Timer whose task posts ad requests to the
 * main-thread handler, and onStop cancels it. Back presses check connectivity first: when online
 * they walk WebView history, otherwise they go straight to a close-confirmation dialog.
 */
package in.seltanix.duckhunt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import b.b.b.a.a.d;
import b.b.b.a.a.h;
import b.b.b.a.g.a.ay1;

import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class BrowserActivity extends AppCompatActivity {


    public ProgressBar progressBar;
    public WebView webView;
    public Button reloadButton, backButton;
    public View notFoundView;
    public String title = "";
    public String url;
    public AdView adView;
    /**
     * Null while no refresh is scheduled. scheduleAdReloads sets it and cancelAdReloads clears it.
     */
    public Timer reloadTimer;
    public h interstitialAd;

    /**
     * Replaced on every schedule, because a TimerTask can be scheduled only once.
     */
    public TimerTask reloadTask;
    /**
     * Built while the activity is constructed on the main thread, so runnables posted here run on
     * the main thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        // The device counts as connected if any network reports CONNECTED. With no connectivity
        // service or no networks the flag stays false, and the close dialog is shown directly.
        boolean connected = false;
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
        }

        if (connected) {
            Log.d("REACHED", "connected: ");

            // While the page has history, back only navigates within the WebView. The ad calls and
            // the close dialog are reached only on the first page.
            if (webView.canGoBack()) {
                webView.goBack();
            }
            else{
                // Ad failures are logged and swallowed, so the confirmation dialog below is still
                // shown.
                try {
                    if (interstitialAd.a_5.b()) {
                        interstitialAd.a_5.c();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }catch (Exception e){
                    Log.d("TAG","- "+e.getMessage());
                }
                try {
                    // The wrapper applies R.style.myDialog to the dialog without changing the
                    // activity's theme.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(BrowserActivity.this, R.style.myDialog));
                    alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                    alertDialogBuilder.setMessage("Are you sure you want to close " + getResources().getString(R.string.app_name) + "?");

                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Calling overridePendingTransition right after finish makes the exit
                            // use the same fade as the entry.
                            BrowserActivity.this.finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        }
                    });

                    // The empty listener only dismisses the dialog, and the activity stays open.
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                    alertDialogBuilder.create().show();
                }
                catch (Exception e){
                    Log.d("TAG","- "+e.getMessage());

                }

            }
        } else {
            // When offline, WebView history is ignored and the close dialog appears even if there
            // are pages to go back to.
            Log.d("REACHED", "not connected: ");

            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(BrowserActivity.this, R.style.myDialog));
                alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                alertDialogBuilder.setMessage("Are you sure you want to close " + getResources().getString(R.string.app_name) + "?");

                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        BrowserActivity.this.finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                });

                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialogBuilder.create().show();
            }
            catch (Exception e){
                Log.d("TAG","- "+e.getMessage());

            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the fade animation to the activity's entry.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);



        setContentView(R.layout.activity_browser);
        Toolbar toolbar = findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // setStatusBarColor exists only from Lollipop. It needs the translucent flag cleared and
        // the bar-background flag set, as the two lines before it do.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.primary12));
        }

        String appId=  getResources().getString(R.string.appid);

        ay1.a().a(this, appId, null);
        b.b.b.a.a.q.c listener = new b.b.b.a.a.q.c() {
            @Override
            public void a(b.b.b.a.a.q.b_2 status) {
            }
        };
        ay1.a().a(BrowserActivity.this, null, listener);
        // onBackPressed later reads interstitialAd.a_5, so this object must be created here,
        // before any back press.
        interstitialAd = new h(this);
        interstitialAd.a(getResources().getString(R.string.interstitial1));

        d adRequest=  new d.a_2().a();
        interstitialAd.a_5.a(adRequest.a);
        progressBar = findViewById(R.id.progressBar3);

        webView = findViewById(R.id.webview);
        reloadButton = findViewById(R.id.reload);
        backButton = findViewById(R.id.back);
        notFoundView = findViewById(R.id.notfoundview);
        WebSettings webSettings = webView.getSettings();

        // The game needs JavaScript. Even though the page itself is a file URL, file pages may not
        // read other file URLs or any other origin.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webView.setWebChromeClient(new WebChromeClient());

        adView = findViewById(R.id.adView);
        try {
            // First banner request. A failure is logged so the rest of setup continues.
            adView.a(new d.a_2().a());
        }
        catch (Exception e)
        {
            Log.d("appinf","- "+ e.getMessage());
        }
        url = "file:///android_asset/duckhunt/dist/index.html";

        title = getResources().getString(R.string.app_name);
        Log.d("url_load_browser_inf", url);

        if (title != null) {
            getSupportActionBar().setTitle(title);
        }



        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The not-found view is hidden before reloading, and onPageStarted hides it again.
                notFoundView.setVisibility(View.GONE);
                webView.reload();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button reuses onBackPressed, so the same connectivity check
                // and dialog apply.
                onBackPressed();
            }
        });


        Log.d("urlload_inf", url);


        webView.loadUrl(url);


        webView.setWebViewClient(new BrowserWebClient());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When online, only the home item is handled here: it navigates back and consumes the
        // event. When offline, every item triggers onBackPressed and then still falls through to
        // super.
        int id = item.getItemId();
        boolean connected = false;
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
        }

        if (connected) {
            if (id == android.R.id.home) {
                Log.d("BackPressed", "going back to home page");
                webView.goBack();
                return true;
            }
        } else {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {

        try {
            // Destroying the WebView is wrapped so that super.onDestroy always runs.
            webView.destroy();

        } catch (Exception e) {
            Log.d("appinf", "- " + e.getMessage());

        }

        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the refresh schedule. scheduleAdReloads first cancels any timer
        // left running.
        scheduleAdReloads();
    }
    @Override
    public void onStop() {
        super.onStop();

            // Cancelling here means ads are requested only between onResume and onStop.
            try {
                webView.stopLoading();
                cancelAdReloads();
            } catch (Exception e) {
                Log.d("appinf", "- " + e.getMessage());

            }

    }

    public void createAdReloadTask() {
        // TimerTask.run executes on the Timer's own background thread, so the ad call is handed to
        // the handler rather than run directly. Each call replaces the previous task in
        // reloadTask.
        reloadTask = new TimerTask() {
            @Override
            public void run() {
                // Ad requests have to run on the main thread
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {



                            Log.d("appinf", "- new adreq " );

                            adView.a(new d.a_2().a());
                        } catch (Exception e) {
                            Log.d("appinf", "- " + e.getMessage());

                        }
                    }
                });
            }
        };
    }

    /**
     * A cancelled Timer and an already scheduled TimerTask cannot be reused. Both are therefore
     * created fresh on every resume, after any timer still running from a resume without a stop
     * is cancelled.
     */
    public void scheduleAdReloads() {
        cancelAdReloads();
        // With the schedule below, a resume at 0 s requests ads at 5 s, 185 s, 365 s and so on,
        // until cancelAdReloads runs.
        reloadTimer = new Timer();

        createAdReloadTask();
        // First reload after 5 seconds, then every 3 minutes
        reloadTimer.schedule(reloadTask, 5000, 180000);
    }

    public void cancelAdReloads() {
        // Does nothing when no timer exists. Clearing the field lets repeated calls from onResume
        // and onStop pass through harmlessly. cancel drops future runs, but a run already in
        // progress may still finish.
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer = null;
        }
    }
    public class BrowserWebClient extends WebViewClient implements DownloadListener {


        @Override
        public void onPageFinished(WebView view, String url) {


            // While a page loads, the WebView is hidden and the progress bar is shown. Here that
            // is reversed, and the not-found view is hidden in both states.
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            notFoundView.setVisibility(View.GONE);

            super.onPageFinished(view, url);
            Log.d("REACHED", "onpagefinished: "+view.getHitTestResult());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webView.setVisibility(View.GONE);
            notFoundView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            Log.d("REACHED", "onpage started: ");


        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors are only logged, and the view visibility is left to the page start and
            // finish callbacks.
            super.onReceivedError(view, errorCode, description, failingUrl);

            Log.d("REACHED", "onReceivedError:" + failingUrl + " , " + description);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            // contains matches anywhere in the URL, not only the scheme, so any URL with "mailto:"
            // in it goes to an external app and the WebView does not load it.
            if (urlNewString.contains("mailto:")) {
                Log.d("pdfinfo","ispdf");

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
                startActivity(browserIntent);
                return true;



            }
            if(urlNewString.contains("tel:")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
                startActivity(intent);
                return true;


            }
            // Every URL without "/maps" gets app=1 added to its query. For example, path p becomes
            // p?app=1, and p?x=2 becomes p?x=2&app=1.
            if ( ! urlNewString.contains("/maps")) {
                urlNewString = Uri.parse(urlNewString).buildUpon().appendQueryParameter("app", "1").build().toString();
            }
            Log.d("urlchange","- "+urlNewString);
            // This check runs on the rewritten URL. A PDF opens in another app while the WebView
            // stays on its current page, and the method still returns true.
            if(urlNewString.contains(".pdf")){
                Log.d("pdfinfo","ispdf");

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
                startActivity(browserIntent);

            }


            else {
                // Other URLs load in this WebView under their rewritten form. Returning true below
                // stops the WebView from also loading the original URL.
                WebSettings webSettings = view.getSettings();
                webSettings.setJavaScriptEnabled(true);

                view.loadUrl(urlNewString);
            }
            Log.d("REACHED", "overriding url: ");


            return true;
        }
    }
}
