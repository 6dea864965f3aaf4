// Stand-in for the StartApp SDK: no ad network here, so each ad it would show is only logged.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void showAd(Context context) {
        Log.i("StartApp", "no ad to show");
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i("StartApp", "no splash to show");
    }

    public void showAd() {
        showAd(null);
    }

    public void loadAd() {
    }

    public void onResume() {
    }
}
