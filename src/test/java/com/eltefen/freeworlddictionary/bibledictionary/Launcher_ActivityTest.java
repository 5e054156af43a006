/*
 * Tests the home screen's navigation: the dictionary button, the popup menu's privacy, rate and
 * share entries, and the back press that warns first and then asks before leaving. startHome gives
 * each test a fresh Launcher_Activity, and the helpers read started intents, popups and dialogs
 * from Robolectric's shadows.
 */
package com.eltefen.freeworlddictionary.bibledictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.eltefen.freeworlddictionary.dictionary.Dictionary_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launcher_ActivityTest {

    private static final String STORE_PAGE =
            "http://play.google.com/store/apps/details?id=com.eltefen.freeworlddictionary.bibledictionary";

    private Launcher_Activity home;

    @Before
    public void startHome() {
        home = Robolectric.buildActivity(Launcher_Activity.class).setup().get();
    }

    @Test
    public void dictionaryButtonOpensTheWordList() {
        home.findViewById(R.id.medical_1).performClick();
        assertEquals(Dictionary_Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void menuOpensPrivacyPolicyRateUsAndShare() {
        PopupWindow menu = openMenu();
        menu.getContentView().findViewById(R.id.llprivacy).performClick();
        // Each entry must close the popup before starting its screen, so the menu is opened again
        // before the next entry is tried.
        assertFalse(menu.isShowing());
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted().getComponent().getClassName());

        menu = openMenu();
        menu.getContentView().findViewById(R.id.llrateus).performClick();
        assertFalse(menu.isShowing());
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        menu = openMenu();
        menu.getContentView().findViewById(R.id.llshare).performClick();
        assertFalse(menu.isShowing());
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, so the ACTION_SEND intent is read back from
        // the chooser's EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void backTwiceAsksBeforeLeaving() {
        // The first back press only warns with a toast and opens no dialog; each later press here
        // is expected to show the exit dialog.
        home.onBackPressed();
        assertEquals("Press once more back to exit", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        Dialog exit = pressBackForExitDialog();
        exit.findViewById(R.id.no_exit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        pressBackForExitDialog().findViewById(R.id.rate_exit).performClick();
        // Rate in the exit dialog builds a market scheme address from the running package name,
        // unlike the fixed web page that the menu opens.
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted().getDataString());

        pressBackForExitDialog().findViewById(R.id.yes_exit).performClick();
        assertTrue(home.isFinishing());
    }

    private PopupWindow openMenu() {
        home.findViewById(R.id.privacy).performClick();
        // The popup is not part of the activity's views, so it is taken from the application
        // shadow as the latest popup shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    private Dialog pressBackForExitDialog() {
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        return exit;
    }

    private Intent nextStarted() {
        // Takes the next unread intent from the shadow's queue of started activities, so
        // successive calls see the starts in order.
        return shadowOf(home).getNextStartedActivity();
    }
}
