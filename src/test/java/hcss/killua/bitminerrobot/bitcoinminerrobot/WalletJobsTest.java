/*
 * Tests MainActivity's wallet and withdrawal flow against the default preferences. A typed or
 * QR-scanned address is stored, and the withdraw pop-up does one of three things. It asks for an
 * address when none is set, refuses balances below 250000 satoshis, or stops MyService and passes
 * balance and address as string extras to WithdrawActivity. openWith seeds preferences before the
 * activity is created, because it reads them only at creation. withdrawPopUp drains the looper to
 * reach the pop-up's content.
 */
package hcss.killua.bitminerrobot.bitcoinminerrobot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private static final String ADDRESS = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT";

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * commit() lands the values before onCreate reads them.
     */
    private static MainActivity openWith(String satoshis, String address) {
        prefs().edit().putString("satoshis", satoshis).putString("address", address).commit();
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static View withdrawPopUp(MainActivity activity) {
        activity.btnWithdraw.performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(View popUp, int id) {
        return ((TextView) popUp.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next startActivityForResult record and checks that it is a zxing request limited
     * to QR codes with the "Scan Wallet" prompt.
     */
    private static ShadowActivity.IntentForResult scanStarted(MainActivity activity) {
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        assertEquals("QR_CODE", scan.intent.getStringExtra(Intents.Scan.FORMATS));
        assertEquals("Scan Wallet", scan.intent.getStringExtra(Intents.Scan.PROMPT_MESSAGE));
        return scan;
    }

    @Test
    public void typedAddressIsSaved() {
        MainActivity activity = openWith("", "");

        // Saving happens on setText alone, with no other step, and clearing the field stores "".
        activity.edtWallet.setText(ADDRESS);
        assertEquals(ADDRESS, prefs().getString("address", null));
        activity.edtWallet.setText("");
        assertEquals("", prefs().getString("address", null));
    }

    @Test
    public void scannedTextBecomesTheAddress() {
        MainActivity activity = openWith("", "");

        activity.btnScanBarcode.performClick();
        // receiveResult passes the RESULT extra back with the scan's request code, and that text
        // becomes both the field text and the stored address.
        shadowOf(activity).receiveResult(scanStarted(activity).intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, ADDRESS));

        assertEquals(ADDRESS, activity.edtWallet.getText().toString());
        assertEquals(ADDRESS, prefs().getString("address", null));
    }

    @Test
    public void cancelledScanKeepsTheAddress() {
        MainActivity activity = openWith("", ADDRESS);

        activity.btnScanBarcode.performClick();
        // A cancel with null data only shows the toast (with its double space) and leaves the
        // address as it was.
        shadowOf(activity).receiveResult(scanStarted(activity).intent, Activity.RESULT_CANCELED, null);

        assertEquals("You cancelled  the scanning", ShadowToast.getTextOfLatestToast());
        assertEquals(ADDRESS, activity.edtWallet.getText().toString());
    }

    @Test
    public void withdrawWithoutAddressOffersTheScanner() {
        // The balance is enough, so only the missing address changes the pop-up. Its Yes starts
        // the scanner and closes it.
        MainActivity activity = openWith("300000", "");

        View popUp = withdrawPopUp(activity);
        assertEquals("Add Wallet Address to withdraw !!", text(popUp, R.id.txtHeaderPopUp));
        popUp.findViewById(R.id.btnYes).performClick();

        scanStarted(activity);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void withdrawUnderTheMinimumIsRefused() {
        // 249999.99 is one cent under the 250000 minimum named in the message. Yes is hidden and
        // No is relabelled "OKE".
        MainActivity activity = openWith("249999.99", ADDRESS);

        View popUp = withdrawPopUp(activity);

        assertEquals("You don't have 0.0025 BTC (250.000 Satoshis) to do withdraw",
                text(popUp, R.id.txtContentPopUp));
        assertEquals(View.GONE, popUp.findViewById(R.id.btnYes).getVisibility());
        assertEquals("OKE", text(popUp, R.id.btnNo));
    }

    @Test
    public void confirmedWithdrawOpensTheWithdrawalScreen() {
        // txtkh is set to "3.2" so the test can see the withdraw reset the speed to "0".
        MainActivity activity = openWith("260000.25", ADDRESS);
        activity.txtkh.setText("3.2");

        View popUp = withdrawPopUp(activity);
        assertTrue(text(popUp, R.id.txtContentPopUp).contains(ADDRESS));
        popUp.findViewById(R.id.btnYes).performClick();

        assertEquals(MyService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("260000.25", withdraw.getStringExtra("Satoshi"));
        assertEquals(ADDRESS, withdraw.getStringExtra("Address"));

        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class, withdraw).setup().get();
        // 260000.25 / 100000000 = 0.0026000025 BTC, shown to eight places as "0.00260000", so the
        // part below one satoshi is not shown. Opening the screen also empties "satoshis", and the
        // main screen shows "0".
        assertEquals("0.00260000", screen.txtBTC.getText().toString());
        assertEquals(ADDRESS, screen.txtAddress.getText().toString());
        assertEquals("", prefs().getString("satoshis", null));
        assertEquals("0", activity.txtSatoshi.getText().toString());
        assertEquals("0", activity.txtkh.getText().toString());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void withdrawAfterMiningInACommaLocale() {
        MainActivity activity = openWith("260000", ADDRESS);
        // One mining tick in the comma locale must still leave a balance the withdraw check reads
        // as at least the minimum.
        activity.randomKH();

        assertTrue(text(withdrawPopUp(activity), R.id.txtContentPopUp).contains(ADDRESS));
    }

    @Test
    public void withdrawalScreenOpensAfterTheMainScreenIsGone() {
        // MainActivity is created and destroyed first, so WithdrawActivity must show the address
        // and clear "satoshis" from its own intent alone.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        Intent withdraw = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("Satoshi", "260000.25").putExtra("Address", ADDRESS);

        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class, withdraw).setup().get();
        assertEquals(ADDRESS, screen.txtAddress.getText().toString());
        assertEquals("", prefs().getString("satoshis", null));
    }
}
