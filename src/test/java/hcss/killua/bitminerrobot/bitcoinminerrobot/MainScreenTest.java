/*
 * Checks what MainActivity shows at creation from the default preferences: the saved "satoshis"
 * and "address" strings fill the balance and wallet fields, and "Sukses" in "statusReward" hides
 * the reward button.
 */
package hcss.killua.bitminerrobot.bitcoinminerrobot;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void savedStateComesBackOnScreen() {
        // commit() writes synchronously, so the values exist before setupActivity runs onCreate.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("satoshis", "1234.50")
                .putString("address", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT")
                .putString("statusReward", "Sukses")
                .commit();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("1234.50", activity.txtSatoshi.getText().toString());
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", activity.edtWallet.getText().toString());
        assertEquals(View.GONE, activity.btnReward.getVisibility());
    }

    @Test
    public void nothingSavedShowsZeroAndTheBonusButton() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // With nothing stored the balance reads "0", not "0.00".
        assertEquals("0", activity.txtSatoshi.getText().toString());
        assertEquals("", activity.edtWallet.getText().toString());
        assertEquals(View.VISIBLE, activity.btnReward.getVisibility());
    }
}
