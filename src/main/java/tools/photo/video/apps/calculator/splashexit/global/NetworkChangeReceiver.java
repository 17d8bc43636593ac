/*
 * Passes each received broadcast to the activity that created the receiver by calling its
 * setNetworkdetail. The stored context is checked against SkipActivity, then SplashActivity, then
 * ExitActivity. The context passed to onReceive is ignored.
 */
package tools.photo.video.apps.calculator.splashexit.global;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import tools.photo.video.apps.calculator.splashexit.activity.ExitActivity;
import tools.photo.video.apps.calculator.splashexit.activity.SkipActivity;
import tools.photo.video.apps.calculator.splashexit.activity.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver
{

    Context context;

    public NetworkChangeReceiver(Context context)
    {
        this.context = context;
    }
    /**
     * Leaves context null, and because instanceof is false for null, onReceive then calls nothing.
     */
    public NetworkChangeReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(this.context instanceof SkipActivity)
        {
            ((SkipActivity)this.context).setNetworkdetail();
        }
        else if(this.context instanceof SplashActivity)
        {
            ((SplashActivity)this.context).setNetworkdetail();
        }
        else if(this.context instanceof ExitActivity)
        {
            ((ExitActivity)this.context).setNetworkdetail();
        }
    }
}
