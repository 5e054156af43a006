/*
 * Shows the privacy policy in a WebView with JavaScript enabled. It loads the hosted page when
 * NetworkChecker reports the device online, and a bundled asset page otherwise. A progress dialog
 * is shown before either load and closed when the WebView client reports that the page finished;
 * load errors show their description as a toast. The screen stays on and full screen, and both the
 * back key and the back image finish the activity.
 */
package com.eltefen.freeworlddictionary.bibledictionary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity {

    WebView webView;
    ProgressDialog loadingDialog;
    ImageView backButton;



    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);



        loadingDialog = new ProgressDialog(this,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        loadingDialog.setMessage("Please wait...");
        // The user can dismiss the dialog with back or a tap outside, so a slow load does not hold
        // the screen.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        backButton = (ImageView) findViewById(R.id.fback);
        webView = (WebView)findViewById(R.id.webView1);
        backButton.setOnClickListener(new BackClickListener());
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript

        // Final reference so the anonymous client can use the activity as its toast context.
        final Activity activity = this;

        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                // Runs for the local asset page as well, so the dialog closes on both paths.
                loadingDialog.dismiss();
                super.onPageFinished(view, url);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });
        if (NetworkChecker.getInstance(getApplicationContext()).isOnline(getApplicationContext())) {

            loadingDialog.show();
            try {
                webView.loadUrl("https://policy-host.example/2020/01/privacy-police.html");

            }catch (Exception e){
                // Closes the dialog only when loadUrl itself throws; page errors arrive through
                // onReceivedError instead.
                loadingDialog.dismiss();
            }


        }
        else {//load local content

            loadingDialog.show();
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");

            }catch (Exception e){
                loadingDialog.dismiss();
            }
            // Shown together with the local page to tell the user the online version was not
            // loaded.
            Toast
                    .makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG)
                    .show();

        }
    }

    class BackClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
}
