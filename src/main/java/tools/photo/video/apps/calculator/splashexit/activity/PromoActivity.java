package tools.photo.video.apps.calculator.splashexit.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;

import tools.photo.video.apps.calculator.splashexit.global.NetworkChangeReceiver;

/**
 * Base of the three promo screens: while a screen is shown, a NetworkChangeReceiver calls its
 * setNetworkdetail, which loads the screen's list, on each connectivity change.
 */
public abstract class PromoActivity extends AppCompatActivity {

    NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver(this);

    public abstract void setNetworkdetail();

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(networkChangeReceiver);
        super.onPause();
    }
}
