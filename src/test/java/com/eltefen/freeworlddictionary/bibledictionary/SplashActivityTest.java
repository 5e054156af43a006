/*
 * Tests SplashActivity's delayed hand-off to Launcher_Activity, its cancelation by back, and the
 * DotsProgressBar animation. The main looper is paused, so scheduled work only runs when idleFor
 * moves the clock on. Native graphics mode makes the dots really draw into a bitmap, so their
 * pixels can be read.
 */
package com.eltefen.freeworlddictionary.bibledictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Test
    public void opensHomeAfterTwoSecondsAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1900 ms the start is still pending; the next 100 ms reaches the two-second mark
        // exactly.
        looper.idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        looper.idleFor(Duration.ofMillis(100));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Launcher_Activity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backCancelsTheStartAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        // Three seconds is past the delay, so a missing intent means the back press removed the
        // pending start.
        looper.idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dotsStopWhenTheSplashIsClosed() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        looper.idleFor(Duration.ofSeconds(1));
        // A zero next task time means nothing is left queued on the main looper, so the dots no
        // longer reschedule themselves.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    @Test
    public void litDotMovesEachStepAndTurnsBackAtEitherEnd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The bar is taken as the second child of the layout's root, so reordering the splash
        // layout breaks this lookup.
        DotsProgressBar dots = (DotsProgressBar) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        List<Integer> litX = new ArrayList<>();
        litX.add(litDotX(dots));
        for (int step = 0; step < 11; step++) {
            looper.idleFor(Duration.ofMillis(300));
            litX.add(litDotX(dots));
        }
        // Sorting the distinct x positions numbers the dots from the left, so 012345432101 reads
        // as the lit dot stepping across six dots, turning at the last one and again at the first.
        List<Integer> dotX = new ArrayList<>(new TreeSet<>(litX));
        StringBuilder seen = new StringBuilder();
        for (int x : litX) seen.append(dotX.indexOf(x));
        assertEquals("012345432101", seen.toString());
    }

    private int litDotX(DotsProgressBar dots) {
        // Draws the bar offscreen and returns the leftmost x on its middle row whose pixel has
        // exactly the dotactive colour, or -1 when no dot is lit.
        Bitmap bitmap = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));
        int active = dots.getResources().getColor(R.color.dotactive);
        int lit = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, dots.getHeight() / 2) == active) {
                lit = x;
                break;
            }
        }
        return lit;
    }
}
