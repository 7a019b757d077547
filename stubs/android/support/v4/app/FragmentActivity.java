// Stand-in for the Android support library's FragmentActivity, which no reachable registry
// serves; zxing's IntentIntegrator needs the class to load. A plain Activity.
package android.support.v4.app;

import android.app.Activity;

/**
 * Has no support fragment manager, unlike the library's FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
