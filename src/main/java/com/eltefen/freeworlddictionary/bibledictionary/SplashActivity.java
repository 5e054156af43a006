/*
 * Shows the splash layout full screen, then after 2000 ms opens Launcher_Activity and finishes, so
 * back does not return to the splash. A back press before the delay ends cancels the pending
 * navigation and closes the splash, so the launcher does not open.
 */
package com.eltefen.freeworlddictionary.bibledictionary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class SplashActivity extends AppCompatActivity {

    Handler handler = new Handler();
    public void scheduleNavigation(){
        handler.postDelayed(navigateRunnable,2000);
    }

    Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this,Launcher_Activity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        try {
            // Without this, the posted runnable would still start the launcher after the splash
            // had closed.
            handler.removeCallbacks(navigateRunnable);
        }catch (Exception ignored){}
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        scheduleNavigation();
    }
}
