package hcss.killua.bitminerrobot.bitcoinminerrobot;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class WithdrawActivity extends AppCompatActivity {

    TextView txtBTC;
    TextView txtAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        //get intent
        String satoshi = getIntent().getStringExtra("Satoshi");
        String address = getIntent().getStringExtra("Address");
        // set id text view
        txtBTC = findViewById(R.id.txtBTC);
        txtAddress = findViewById(R.id.txtAddress);
        // set value satoshis to btc value
        double valSatoshi = Double.parseDouble(satoshi);
        valSatoshi /= 100000000;

        // set text view value BTC
        txtBTC.setText(String.format("%.8f", valSatoshi));
        txtAddress.setText(address);

        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("satoshis", "");
        prefsEditor.commit();

        MainActivity activity = MainActivity.instance;
        if (activity != null) activity.resetToZero();


    }
}
