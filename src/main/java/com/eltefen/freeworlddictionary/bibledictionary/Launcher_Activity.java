/*
 * Runs the home screen: onCreate sets the full-screen layout, initialises Mobile Ads with the app
 * id resource, has an AdManager load an interstitial and a native ad, and wires two image views.
 * The dictionary button opens Dictionary_Activity and, on about half of the clicks, asks the
 * AdManager to show an interstitial. The privacy view opens a drop-down popup with privacy policy,
 * rate and share items. The first back press shows a hint toast, and any later press opens the
 * exit dialog. onPostResume sets the same click listeners again each time the screen resumes.
 */
package com.eltefen.freeworlddictionary.bibledictionary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.eltefen.freeworlddictionary.dictionary.Dictionary_Activity;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class Launcher_Activity extends AppCompatActivity {

    PopupWindow popupMenu;
    ImageView dictionaryButton;
    ImageView privacyView;
    /**
     * Never reset, so after the first back press every later press opens the exit dialog.
     */
    int backPressCount=0;
    AdManager adManager;
    ExitDialog exitDialog;
    /**
     * Application context stored in onCreate and used for the back-press toast.
     */
    Context appContext;

    public void bindViews(){
        dictionaryButton = (ImageView) findViewById(R.id.medical_1);
        privacyView = (ImageView) findViewById(R.id.privacy);
    }

    public void showPopupMenu(){
        // Builds a new popup on every call; the field keeps the latest one so the item handlers
        // can dismiss it.
        popupMenu = new PopupWindow(Launcher_Activity.this);
        // Together with the focusable and outside-touchable settings below, the background lets a
        // touch outside the popup or the back key close it.
        popupMenu.setBackgroundDrawable(new BitmapDrawable());
        View layout = getLayoutInflater().inflate(R.layout.pop_window, null);
        popupMenu.setContentView(layout);
        LinearLayout privacyItem = layout.findViewById(R.id.llprivacy);
        LinearLayout rateUsItem = layout.findViewById(R.id.llrateus);
        LinearLayout shareItem = layout.findViewById(R.id.llshare);
        privacyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Launcher_Activity.this,PrivacyPolicyActivity.class));
                popupMenu.dismiss();
            }
        });
        rateUsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                popupMenu.dismiss();
            }
        });
        shareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String shareText = "\nMedical Dictionary app containing over 900000 words and their pronunciation, \ndefinition and synonyms for medical practitioners and students to look up the definitions and technical terms in a second.\n\n"
                            + "https://play.google.com/store/apps/details?id=" + "com.eltefen.freeworlddictionary.bibledictionary" + "\n\n";
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    i.putExtra(Intent.EXTRA_TEXT, shareText);
                    // The chooser lets the user pick a target app each time; any error is dropped
                    // and the popup still closes.
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
                popupMenu.dismiss();
            }
        });


        popupMenu.setFocusable(true);
        popupMenu.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupMenu.setOutsideTouchable(true);


        // Anchors the popup below the privacy view, shifted 250 px left and 5 px down.
        popupMenu.showAsDropDown(privacyView, -250, 5);

    }

    /**
     * Builds a fresh dialog on each call. The Activity argument only hosts the dialog, while the
     * yes and rate actions act on the enclosing Launcher_Activity.
     */
    public class ExitDialog {
        public void showExitDialog(final Activity activity){
            final Dialog dialog = new Dialog(activity);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//added for transparent background
            }catch (Exception ignored){}
            // requestWindowFeature has to run before setContentView, so the title is removed
            // first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.exit_dialog);

            ImageView yes = (ImageView) dialog.findViewById(R.id.yes_exit);
            ImageView no = (ImageView) dialog.findViewById(R.id.no_exit);
            ImageView rate = (ImageView) dialog.findViewById(R.id.rate_exit);

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes this activity and every activity below it in the task that shares
                    // its affinity, which closes the app's screens.
                    finishAffinity();
                }
            });
            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    final String my_package_name = Launcher_Activity.this.getPackageName();

                    try {
                        // Tries the store app through a market: URI first, and the catch opens the
                        // web listing if no activity can handle it. NO_HISTORY keeps the store off
                        // the back stack, and MULTIPLE_TASK with NEW_DOCUMENT opens it as a
                        // separate task.
                        goToMarket.setData(Uri.parse("market://details?id=" + my_package_name));
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + my_package_name)));
                    }
                }
            });

            dialog.show();

        }
    }



    @Override
    public void onBackPressed() {

        if (backPressCount >= 1) {
            exitDialog.showExitDialog(this);
        } else {
            backPressCount++;
            Toast.makeText(appContext, "Press once more back to exit",
                        Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The ads SDK is initialised before AdManager is created and asked to load anything.
        MobileAds.initialize(this, getResources().getString(R.string.id));
        adManager = new AdManager(this);
        adManager.loadInterstitial(this);
        adManager.loadNativeAd();
        // The views must be bound before the listeners below are attached, or those calls would
        // throw NullPointerException on the null fields.
        bindViews();
        exitDialog = new ExitDialog();
        appContext = this.getApplicationContext();
        dictionaryButton.setOnClickListener(new StartDictionaryListener());
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu();
            }
        });


    }


    @Override
    protected void onPostResume() {
        // Replaces the listeners from onCreate with equivalent new ones on every resume; onCreate
        // has bound the views by this point.
        dictionaryButton.setOnClickListener(new StartDictionaryListener());
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu();
            }
        });
        super.onPostResume();
    }

    class StartDictionaryListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            startActivity(new Intent(Launcher_Activity.this, Dictionary_Activity.class));
            // nextInt(2) yields 0 or 1, so the interstitial is requested on about half of the
            // clicks, after the dictionary screen has been started.
            int value=new Random().nextInt(2);
            if (value==1) {
                adManager.showInterstitial(Launcher_Activity.this);
            }
        }
    }
}
