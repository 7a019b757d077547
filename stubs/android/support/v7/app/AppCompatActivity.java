// Stand-in for the Android support library's AppCompatActivity, which no reachable registry
// serves. A plain Activity, as the app uses nothing of AppCompat's own.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Any theme works here; the library's class demands an AppCompat theme.
 */
public class AppCompatActivity extends FragmentActivity {
}
