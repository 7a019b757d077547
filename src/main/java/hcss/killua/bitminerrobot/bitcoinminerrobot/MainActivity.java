package hcss.killua.bitminerrobot.bitcoinminerrobot;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {
    // running instance, used by the service
    static MainActivity instance;

    //block key
    Button btnStart;
    Button btnWatch;
    Button btnWithdraw;
    Button btnReward;
    TextView txtkh;
    TextView txtSatoshi;
    EditText edtWallet;
    Button btnScanBarcode;
    private InterstitialAd mInterstitialAd;

    private PopupWindow myPopUp;
    RelativeLayout relativeLayMain;
        //time
    int time = 0;

    // Admob
    private RewardedVideoAd mAd;
    private static final String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // AdMob
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // AdMob
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        // interstitial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        //block codemining khi service start
        instance = this;
        //get id from layout
        txtkh = findViewById(R.id.txtkh);
        txtSatoshi = findViewById(R.id.txtSatoshi);
        btnStart = findViewById(R.id.btnStart);
        btnWatch = findViewById(R.id.btnWatch);
        btnScanBarcode = findViewById(R.id.btnScanBarcode);
        edtWallet = findViewById(R.id.edtWallet);
        btnWithdraw = findViewById(R.id.btnWithdraw);
        relativeLayMain = findViewById(R.id.relativeLayMain);
        btnReward = findViewById(R.id.btnReward50);

        //load ad
        loadAd();

        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String satoshis = appSharedPrefs.getString("satoshis", "");
        String address = appSharedPrefs.getString("address", "");
        String statusReward = appSharedPrefs.getString("statusReward","");

        // hide or show the 50k Satoshis reward
        if (statusReward.matches("")){
            btnReward.setVisibility(View.VISIBLE);
        }else {
            btnReward.setVisibility(View.GONE);
        }

        edtWallet.setText(address);
        if (satoshis.matches("")){
            txtSatoshi.setText("0");
        }else {
            txtSatoshi.setText(satoshis);
        }
        //khoi tao service
        final Intent intent = new Intent(this,MyService.class);
        //Save address
        edtWallet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable mEdit) {
                if (edtWallet.length() > 0){
                    SharedPreferences appSharedPrefs = PreferenceManager
                            .getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                    prefsEditor.putString("address", edtWallet.getText().toString());
                    prefsEditor.commit();
                }else {
                    SharedPreferences appSharedPrefs = PreferenceManager
                            .getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                    prefsEditor.putString("address", "");
                    prefsEditor.commit();
                }
            }
        });

        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtWallet.getText().toString().matches("")){
                    LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                    ViewGroup customView = (ViewGroup) layoutInflater.inflate(R.layout.pop_up_withdraw, null);
                    myPopUp = new PopupWindow(customView,
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
                    findViewById(R.id.relativeLayMain).post(new Runnable() {
                        @Override
                        public void run() {
                            myPopUp.showAtLocation(relativeLayMain,Gravity.CENTER,0,0);
                        }
                    });
                    Button btnYes = customView.findViewById(R.id.btnYes);
                    Button btnNo = customView.findViewById(R.id.btnNo);
                    TextView txtContentPopUp = customView.findViewById(R.id.txtContentPopUp);
                    TextView txtHeaderPopUp = customView.findViewById(R.id.txtHeaderPopUp);
                    // set content
                    txtHeaderPopUp.setText("Add Wallet Address to withdraw !!");
                    txtContentPopUp.setText("Are you want to add Wallet Address now ?");
                    // set click button
                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                            integrator.setPrompt("Scan Wallet");
                            integrator.setCameraId(0);
                            integrator.setBeepEnabled(false);
                            integrator.setBarcodeImageEnabled(false);
                            integrator.initiateScan();
                            myPopUp.dismiss();
                        }
                    });
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myPopUp.dismiss();
                        }
                    });
                }else {
                    LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                    ViewGroup customView = (ViewGroup) layoutInflater.inflate(R.layout.pop_up_withdraw, null);
                    myPopUp = new PopupWindow(customView,
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
                    findViewById(R.id.relativeLayMain).post(new Runnable() {
                        @Override
                        public void run() {
                            myPopUp.showAtLocation(relativeLayMain,Gravity.CENTER,0,0);
                        }
                    });
                    Button btnYes = customView.findViewById(R.id.btnYes);
                    Button btnNo = customView.findViewById(R.id.btnNo);
                    TextView txtContentPopUp = customView.findViewById(R.id.txtContentPopUp);
                    //set content
                    float valSatoshis = Float.parseFloat(txtSatoshi.getText().toString());
                    if (valSatoshis >= 250000){
                        txtContentPopUp.setText("Are you sure withdraw to \n"
                                + edtWallet.getText().toString() + " ?\n"
                                + "Minimun Withdraw 0.0025 BTC (250.000 Satoshis)");
                    }else {
                        txtContentPopUp.setText("You don't have 0.0025 BTC (250.000 Satoshis) to do withdraw");
                        btnNo.setText("OKE");
                        btnYes.setVisibility(View.GONE);
                    }

                    // set click button
                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            double valSatoshi = Double.parseDouble(txtSatoshi.getText().toString());
                            //close popup
                            myPopUp.dismiss();
                            //chuyen intent
                            Intent wdIntent = new Intent(getBaseContext(), WithdrawActivity.class);
                            wdIntent.putExtra("Satoshi",String.valueOf(valSatoshi));
                            wdIntent.putExtra("Address",edtWallet.getText().toString());
                            // stop service
                            stopService(intent);
                            //start acticity WD
                            startActivity(wdIntent);
                        }
                    });
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //close popup
                            myPopUp.dismiss();
                        }
                    });
                }

            }
        });

        //Action Scanbarcode
        btnScanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //start Scan
                IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setPrompt("Scan Wallet");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });

        //set when click btnStart
        btnStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (btnStart.getText().toString().matches("Start")){
                    startService(intent);
                    btnStart.setText("Stop");

                    //Show interstitial
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

                    //Set interstitial
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                }else {
                    stopService(intent);
                    btnStart.setText("Start");

                    //Show interstitial when stop service
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

                    //Set interstitial
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                }
            }
        });

        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAd.show();
            }
        });

        btnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                ViewGroup customView = (ViewGroup) layoutInflater.inflate(R.layout.pop_up_bonus, null);
                myPopUp = new PopupWindow(customView,
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
                findViewById(R.id.relativeLayMain).post(new Runnable() {
                    @Override
                    public void run() {
                        myPopUp.showAtLocation(relativeLayMain,Gravity.CENTER,0,0);
                    }
                });

                Button btnYes = customView.findViewById(R.id.btnYes);
                Button btnNo = customView.findViewById(R.id.btnNo);
                TextView textPopUp = customView.findViewById(R.id.txtContentPopUp);

                btnNo.setText("Review Later");
                btnYes.setText("Get Reward");


                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("Package = ", getPackageName());
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // To count with Play market backstack, After pressing back button,
                        // to taken back to our application, we need to add following flags to intent.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }

                        //set preference
                        SharedPreferences appSharedPrefs = PreferenceManager
                                .getDefaultSharedPreferences(getBaseContext());
                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                        prefsEditor.putString("statusReward", "Sukses");
                        prefsEditor.commit();
                        btnReward.setVisibility(View.GONE);

                        //add satoshi value
                        float valSatoshi = Float.parseFloat(txtSatoshi.getText().toString());
                        valSatoshi += 50000.;
                        txtSatoshi.setText(String.format(Locale.US, "%.2f", valSatoshi));
                        prefsEditor = PreferenceManager
                                .getDefaultSharedPreferences(getBaseContext()).edit();
                        prefsEditor.putString("satoshis", txtSatoshi.getText().toString());
                        prefsEditor.commit();
                        //dismiss popup
                        myPopUp.dismiss();
                    }
                });
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myPopUp.dismiss();
                    }
                });
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        IntentResult result=IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result!=null) {

            if (result.getContents() == null)
            {
                Toast.makeText(this, "You cancelled  the scanning", Toast.LENGTH_LONG).show();
            }
            else {
                SharedPreferences appSharedPrefs = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                prefsEditor.putString("address", result.getContents());
                prefsEditor.commit();
                edtWallet.setText(result.getContents());
            }

        }

        else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    private void loadAd() {
        if (!mAd.isLoaded()) {
            mAd.loadAd(REWARDED_AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }

    public void randomKH() {
        Random r = new Random();
        float valuekh = r.nextFloat() * 3.0f + 1.5f;
        float time = r.nextFloat() * 2.5f + 1;

        float valSatoshi = Float.parseFloat(txtSatoshi.getText().toString());
        valSatoshi += (valuekh * time) / 100;
        txtSatoshi.setText(String.format(Locale.US, "%.2f", valSatoshi));

        txtkh.setText(String.format("%.1f", valuekh));
        // set value preference
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("satoshis", txtSatoshi.getText().toString());
        prefsEditor.commit();

        //set time
        if (this.time <= 600){
            this.time++;
            Log.d("Time = ", String.valueOf( this.time));
        }else {
            this.time = 0;
            Log.d("Time = ","back to 0");
            //bat btn watch ad
            btnWatch.setEnabled(true);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        btnWatch.setEnabled(false);
        loadAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        btnWatch.setEnabled(false);

        double valSatoshi = Double.parseDouble(txtSatoshi.getText().toString());
        valSatoshi += 500;
        txtSatoshi.setText(String.format(Locale.US, "%.2f", valSatoshi));

        // set value preference
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("satoshis", txtSatoshi.getText().toString());
        prefsEditor.commit();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }


    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    public void resetToZero(){
        txtSatoshi.setText("0");
        txtkh.setText("0");
    }
}
