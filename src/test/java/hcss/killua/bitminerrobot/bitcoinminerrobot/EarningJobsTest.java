/*
 * Robolectric tests drive MainActivity's earning features and check the screen text and the
 * "satoshis" and "statusReward" entries in the default shared preferences. These features are the
 * Start/Stop button with MyService, the rewarded-video button and the review bonus pop-up.
 * Robolectric only records service start and stop requests, so the mining tests build MyService
 * themselves from the recorded intent. They then pair real sleeps with idling the main looper, so
 * that work posted by the service reaches the views before any assertion.
 */
package hcss.killua.bitminerrobot.bitcoinminerrobot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class EarningJobsTest {

    /**
     * Gives the same default preferences MainActivity writes to, so a test can read back what a
     * click stored.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The click only queues the pop-up, so the main looper is drained before the newest
     * PopupWindow is taken from the shadow application.
     */
    private static PopupWindow showPopUp(View button) {
        button.performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void startMinesUntilStopped() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // The label flips to "Stop" at once, and the start request is only recorded, not run.
        activity.btnStart.performClick();
        assertEquals("Stop", activity.btnStart.getText().toString());
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());

        // The service runs only because the test creates it and delivers start id 1 from the
        // recorded intent. The 2500 ms sleep gives its timed work real time, and the idle delivers
        // what it posted to the main thread.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, started)
                .create().startCommand(0, 1);
        Thread.sleep(2500);
        shadowOf(getMainLooper()).idle();
        String balance = activity.txtSatoshi.getText().toString();
        assertTrue(Float.parseFloat(balance) > 0);
        // The screen text and the stored string must be identical, not just equal in value.
        assertEquals(balance, prefs().getString("satoshis", ""));
        float speed = Float.parseFloat(activity.txtkh.getText().toString());
        // The speed shown in txtkh must lie between 1.5 and 4.5 inclusive.
        assertTrue(speed >= 1.5f && speed <= 4.5f);

        activity.btnStart.performClick();
        assertEquals("Start", activity.btnStart.getText().toString());
        assertNotNull(shadowOf(activity).getNextStoppedService());

        // After destroy, two readings 1200 ms apart must match, so no update may arrive once
        // stopped. The first sleep lets an update already in flight land before the baseline is
        // read.
        service.destroy();
        Thread.sleep(1200);
        shadowOf(getMainLooper()).idle();
        balance = activity.txtSatoshi.getText().toString();
        Thread.sleep(1200);
        shadowOf(getMainLooper()).idle();
        assertEquals(balance, activity.txtSatoshi.getText().toString());
    }

    @Test
    public void startingAgainFromANewScreenMinesOnlyThere() throws InterruptedException {
        // A second screen's Start delivers start id 2 to the same service. From then on only that
        // screen's balance may grow, and it must match the stored value.
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        first.btnStart.performClick();
        ServiceController<MyService> service = Robolectric.buildService(MyService.class,
                shadowOf(first).getNextStartedService()).create().startCommand(0, 1);
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        second.btnStart.performClick();
        service.startCommand(0, 2);
        String firstBalance = first.txtSatoshi.getText().toString();

        Thread.sleep(2500);
        shadowOf(getMainLooper()).idle();
        service.destroy();
        assertEquals(firstBalance, first.txtSatoshi.getText().toString());
        assertTrue(Float.parseFloat(second.txtSatoshi.getText().toString()) > 0);
        assertEquals(second.txtSatoshi.getText().toString(), prefs().getString("satoshis", ""));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aCommaLocaleKeepsTheBalanceReadable() {
        // The de-rDE qualifier selects a comma decimal separator, while Float.parseFloat accepts
        // only a dot. The stored balance must therefore stay in dot form after mining ticks and
        // bonuses.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.randomKH();
        activity.randomKH();
        activity.btnWatch.performClick();
        showPopUp(activity.btnReward).getContentView().findViewById(R.id.btnYes).performClick();

        // The video gives 500 and the review gives 50000, so 500 + 50000 = 50500. Anything above
        // that shows the two randomKH ticks were also added.
        assertTrue(Float.parseFloat(prefs().getString("satoshis", "")) > 50500);
    }

    @Test
    public void watchedVideoAddsFiveHundred() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.btnWatch.performClick();

        // The balance is formatted with two decimals, "500.00", and the button stays off after one
        // watch.
        assertEquals("500.00", activity.txtSatoshi.getText().toString());
        assertEquals("500.00", prefs().getString("satoshis", ""));
        assertFalse(activity.btnWatch.isEnabled());
    }

    @Test
    public void miningEnablesTheVideoOnlyPastSixHundredTicks() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.btnWatch.performClick();

        // After 601 ticks the button is still disabled, and the 602nd call enables it.
        for (int tick = 0; tick < 601; tick++) {
            activity.randomKH();
        }
        assertFalse(activity.btnWatch.isEnabled());
        activity.randomKH();
        assertTrue(activity.btnWatch.isEnabled());
    }

    @Test
    public void getRewardOpensTheStoreAndAddsFiftyThousand() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        PopupWindow popUp = showPopUp(activity.btnReward);
        popUp.getContentView().findViewById(R.id.btnYes).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals("Sukses", prefs().getString("statusReward", ""));
        assertEquals(View.GONE, activity.btnReward.getVisibility());
        assertEquals("50000.00", prefs().getString("satoshis", ""));
        assertFalse(popUp.isShowing());
    }

    @Test
    public void reviewLaterClosesThePopUpAndChangesNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // No only dismisses the pop-up: no activity starts, statusReward stays empty and the
        // balance stays "0".
        PopupWindow popUp = showPopUp(activity.btnReward);
        assertTrue(popUp.isShowing());
        popUp.getContentView().findViewById(R.id.btnNo).performClick();

        assertFalse(popUp.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", prefs().getString("statusReward", ""));
        assertEquals(View.VISIBLE, activity.btnReward.getVisibility());
        assertEquals("0", activity.txtSatoshi.getText().toString());
    }
}
