/*
 * Entry screen that sets up two ad networks and then hands the user on to MainActivity. onCreate
 * starts the StartApp SDK, preloads a StartApp ad, shows its splash and puts a Facebook banner
 * into adViewContainer. A tap on imageView2 starts loading a Facebook interstitial and opens
 * MainActivity straight away. The interstitial shows itself from onAdLoaded, and if it fails,
 * onError shows the preloaded StartApp ad instead.
 */
package ram.booster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import ram.booster.acelerador.es.R;

public class First extends ActionBarActivity implements AdListener,InterstitialAdListener{

    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Built when the field is initialised, before onCreate runs; loadAd is first called only after
     * StartAppSDK.init in onCreate.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    private void loadInterstitialAd(){
        interstitialAd=new InterstitialAd(this,"YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the interstitial registers this activity as its listener, so this runs when the
        // Facebook interstitial fails. The StartApp ad preloaded in onCreate is shown, and then
        // another is loaded for the next failure.
        startAppAd.showAd();
        startAppAd.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
    }
    @Override
    public void onResume()
    {
        super.onResume();
    }
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID",true);
        startAppAd.loadAd();
        setContentView(R.layout.first);
        StartAppAd.showSplash(this, savedInstanceState);

        RelativeLayout adViewContainer=(RelativeLayout)findViewById(R.id.adViewContainer);
        adView=new AdView(this,"YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        //button Action
        ImageView imageview1 = (ImageView) findViewById(R.id.imageView2);

        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loadInterstitialAd();
                // The interstitial loads asynchronously, so MainActivity is started before
                // onAdLoaded can show the interstitial.
                NavigateToMain();}
        });
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    private void NavigateToMain (){
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
    }



    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so the activity's default key handling is
        // skipped for every key.
        return false;
    }

}
