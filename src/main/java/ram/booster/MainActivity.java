/*
 * Main screen that shows a Facebook banner, starts the Presage SDK, asks for a store rating and
 * runs a timed progress dialog when the boost button is tapped. The rating choice is stored under
 * MEM2 in the activity's private preferences, and the prompt keeps appearing until Yes is chosen.
 * A tap disables the button and starts a worker thread. That thread calls boostStep again and
 * again, sleeping 1.5 s between calls and posting each returned percentage to the dialog through
 * progressBarHandler. boostStep keeps its position in fileSizea between calls, so the click
 * handler resets fileSizea and progressBarStatus before each run.
 */
package ram.booster;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import java.lang.reflect.Method;

import ram.booster.acelerador.es.R;

public class MainActivity extends ActionBarActivity {
    /**
     * Holds 0 until the user picks Yes on the rating prompt, and 1 after that; onCreate reads it
     * back from preferences.
     */
    int ratingState;
    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();
    private long fileSizea = 0;
    ProgressDialog progressBara;
    Button boostButton;
    AlertDialog rateDialog;
    private AdView adView;
    private StartAppAd startAppAd = new StartAppAd(this);

    private void mostrar() {
        StartAppAd.showAd(this);

    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RelativeLayout adViewContainer=(RelativeLayout)findViewById(R.id.adViewContainer);
        adView=new AdView(this,"YOUR_FB_MAIN_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();
        addButtonListener();

        Presage.getInstance().setContext(getBaseContext());
        Presage.getInstance().start();
        ratingState = 0;

        LoadPreferences();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Help Me. Give us 5 Stars")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ratingState = 1;
                        SavePreferences("MEM2", ratingState);
                        mostrar();
                        dialog.cancel();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=ram.booster.acelerador.es")));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mostrar();
                        dialog.cancel();
                    }
                });

        rateDialog = builder.create();
        // The dialog is built every time but shown only while the stored state is not 1. Choosing
        // No leaves the state at 0, so the prompt comes back on the next onCreate.
        if (ratingState != 1) {
            rateDialog.show();
        }
    }

    @Override
    protected void onResume() {
        startAppAd.onResume();
        super.onResume();
        // Each resume asks Presage for an interstitial; the handler only logs whether an ad was
        // found, not found or closed.
        Presage.getInstance().adToServe("interstitial", new IADHandler() {

            @Override
            public void onAdNotFound() {
                Log.i("PRESAGE", "ad not found");
            }

            @Override
            public void onAdFound() {
                Log.i("PRESAGE", "ad found");
            }

            @Override
            public void onAdClosed() {
                Log.i("PRESAGE", "ad closed");
            }

        });

    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    public void dialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Done!!");
        alertDialog.setMessage("Your RAM memory is boosted");
        alertDialog.setButton("Continue..",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Returning is enough here, because a dialog button dismisses the dialog
                        // after its listener runs.
                        return;
                    }
                });

        alertDialog.show();
    }

    private void LoadPreferences() {
        SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        int defaultValue = 0;
        // Falls back to 0 when MEM2 has never been saved, which keeps the rating prompt enabled.
        ratingState = sharedPreferences.getInt("MEM2", defaultValue);
    }

    private void SavePreferences(String key, Integer value) {
        SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the Yes choice is stored before the store page opens.
        editor.commit();
    }


    public void addButtonListener() {
        boostButton = (Button) findViewById(R.id.button);
        boostButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                mostrar();
                // The button stays disabled until the worker thread finishes, so a second tap
                // cannot start a parallel run that shares progressBarStatus and fileSizea.
                boostButton.setEnabled(false);

                progressBara = new ProgressDialog(v.getContext());
                // The dialog can be cancelled, but cancelling only hides it; the worker thread
                // keeps running and later re-enables the button.
                progressBara.setCancelable(true);
                progressBara.setMessage("Improving RAM memory ...");
                progressBara.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressBara.setProgress(0);
                progressBara.setMax(100);
                progressBara.show();

                progressBarStatus = 0;
                fileSizea = 0;

                new Thread(new Runnable() {
                    public void run() {

                        while (progressBarStatus < 100) {

                            progressBarStatus = boostStep();

                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // A ProgressDialog has to be updated on the UI thread. The handler was
                            // created on the UI thread together with the activity, so its posted
                            // runnables run there.
                            progressBarHandler.post(new Runnable() {
                                public void run() {
                                    progressBara.setProgress(progressBarStatus);
                                }
                            });

                        }

                        // This is always true once the loop exits; the extra 2 s pause keeps the
                        // full bar on screen before the result dialog appears.
                        if (progressBarStatus >= 100) {

                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    boostButton.setEnabled(true);
                                    // The dialogs are skipped when the activity is closing, so
                                    // nothing is shown for an activity that is going away. The
                                    // button is re-enabled in either case.
                                    if (!isFinishing()) {
                                        progressBara.dismiss();
                                        dialog();
                                    }
                                }
                            });

                        }

                    }
                }).start();

            }

        });

    }

    // Asks the package manager to free storage via reflection, then advances a simulated progress counter.
    public int boostStep() {

        // freeStorage is not part of the public PackageManager API, so it is looked up by name
        // among the methods declared on the package manager's runtime class; only the first match
        // is tried.
        PackageManager packageManager = getPackageManager();
        Method[] methods = packageManager.getClass().getDeclaredMethods();
        for (int j = 0; j < methods.length; j++) {

            Method method = methods[j];

            if (!method.getName().equals("freeStorage"))
                continue;

            long desiredFreeStorage = 0;

            try {
                // Called with a requested free size of 0 and a null second argument. Any
                // exception, including a signature mismatch, is swallowed so the progress
                // continues.
                method.invoke(packageManager, new Object[]{Long.valueOf(desiredFreeStorage), null});
            } catch (Exception e) {
            }
            break;
        }

        // Trace starting from fileSizea 0: successive calls return 10, 20, 30, 40, 50, then 70
        // (600000 matches no branch), then 80, and finally 100 once the counter passes 1000000.
        // Later calls return 100 at once, because the loop condition is already false.
        while (fileSizea <= 1000000) {

            fileSizea++;

            if (fileSizea == 100000) {
                return 10;
            } else if (fileSizea == 200000) {
                return 20;
            } else if (fileSizea == 300000) {
                return 30;
            } else if (fileSizea == 400000) {
                return 40;
            } else if (fileSizea == 500000) {
                return 50;
            } else if (fileSizea == 700000) {
                return 70;
            } else if (fileSizea == 800000) {
                return 80;
            }
        }

        return 100;

    }

}
