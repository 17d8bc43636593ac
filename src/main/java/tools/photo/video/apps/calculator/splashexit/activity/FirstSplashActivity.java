/*
 * Shows a full-screen splash while an interstitial ad loads, then moves on to SkipActivity by
 * whichever path fires first while Ad_Show is still true. If the ad loads, SkipActivity is started
 * and the ad is shown on top, and closing the ad finishes the splash. If loading fails, navigation
 * follows three seconds later. If neither happens within fifteen seconds of setView, the timeout
 * navigates.
 */
package tools.photo.video.apps.calculator.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import tools.photo.video.apps.calculator.R;

public class FirstSplashActivity extends AppCompatActivity {

    /**
     * True while waiting for the ad; whichever path clears it first navigates, so SkipActivity
     * starts only once. Leaving the screen clears it, so no delayed check navigates after that.
     */
    boolean Ad_Show = false;
    InterstitialAd interstitialAd;


    /**
     * Clears the flag so any pending timeout or failure callback does nothing, then finishes so
     * back does not return to the splash.
     */
    private void HomeScreen() {
        Ad_Show = false;
        Intent i = new Intent(FirstSplashActivity.this, SkipActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Leaves the splash open so that onAdClosed can finish it once the ad is dismissed.
     */
    private void HomeScreenWithoutFinish() {
        Ad_Show = false;
        Intent i = new Intent(FirstSplashActivity.this, SkipActivity.class);
        startActivity(i);

    }

    private void LoadAd() {
        interstitialAd = new InterstitialAd(FirstSplashActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Raised synchronously inside onCreate, so it is already true when the 15-second check
        // posted just before this runs.
        Ad_Show = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Waits three seconds before navigating; the flag check skips this if the timeout
                // has already moved on or the activity was destroyed.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (Ad_Show) {
                            HomeScreen();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                // isLoaded keeps an unready ad from being shown, and Ad_Show keeps a late load
                // from navigating again after the timeout or after onDestroy.
                if (interstitialAd.isLoaded() && Ad_Show) {
                    HomeScreenWithoutFinish();
                    Ad_Show = false;
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    private void setView() {
        setContentView(R.layout.activity_first_splash);

        // Move on to the next screen if no ad has been shown in time.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (Ad_Show) {
                    HomeScreen();
                }
            }
        }, 15000);
        LoadAd();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which setView calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setView();

    }

    @Override
    protected void onDestroy() {
        Ad_Show = false;
        super.onDestroy();
    }

}
