/*
 * Startup screen that registers for push messages, runs a data sync and shows the app version
 * while waiting. When the sync finishes, it either opens the main screen and closes itself, or, if
 * the partner is not enabled, hides the progress bar and shows an info message instead. A
 * connectivity receiver is registered in onCreate and is removed in one of two ways: by itself
 * once a network is connected, or in onStop. Both paths tolerate the other having already run.
 */
package pro.quavavo.loyalty.partner.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectView;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.api.sync.DataSyncTask;
import pro.quavavo.loyalty.partner.gcm.GcmHelper;
import pro.quavavo.loyalty.partner.util.Logger;

public class SplashActivity extends BaseActivity {

    private ViewHolder mViewHolder;

    private InternetStateChangeReceiver receiver;

    public static void launch(final Context context) {
        Intent i = new Intent(context, SplashActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        GcmHelper.register(this.getApplicationContext());

        receiver = new InternetStateChangeReceiver(new Handler());
        // The receiver listens for connectivity changes and unregisters itself once a connected
        // network is seen.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        syncData();

        mViewHolder = new ViewHolder(this);
        // Show application version
        try {
            // Flags value 0 asks for the basic package info, which is enough for versionName; a
            // lookup failure is only logged and leaves the version text as the layout set it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mViewHolder.version.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(getClass(), e);
        }
    }

    @Override
    protected void onStop() {
        try {
            // The receiver may already have unregistered itself on connect, and unregistering
            // twice throws, so the exception is swallowed here.
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        super.onStop();
    }

    private void syncData() {
        new DataSyncTask(new DataSyncTask.OnSyncListener() {
            @Override
            public void onSyncStarted() {
            }

            @Override
            public void onSyncFinished() {
                // A partner that is not enabled stays on this screen with the progress hidden and
                // the info text shown; otherwise the main screen opens and the splash is finished
                // so Back does not return to it.
                if (!getPartner().isPartnerEnabled()) {
                    mViewHolder.progress.setVisibility(View.INVISIBLE);
                    mViewHolder.cardNotExists.setVisibility(View.VISIBLE);
                } else {
                    MainActivity.launch(SplashActivity.this);
                    finish();
                }
            }
        }).execute();
    }

    class ViewHolder {

        @InjectView(R.id.splash_progress)
        ProgressBar progress;

        @InjectView(R.id.splash_info)
        TextView cardNotExists;

        @InjectView(R.id.splash_version)
        TextView version;

        public ViewHolder(Activity activity) {
            Aibolit.doInjections(this, activity);
        }
    }

    public class InternetStateChangeReceiver extends BroadcastReceiver {

        private final Handler handler; // Handler used to execute code on the UI thread

        public InternetStateChangeReceiver(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Any active connected network counts, whatever its type; a null active network means
            // no connection, and then nothing is done.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // Check Internet connection
            if (activeNetwork != null && activeNetwork.isConnected()) {
                // The unregister is posted to the handler, which was created on the main thread in
                // onCreate, instead of running inside onReceive.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            unregisterReceiver(receiver);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        }
    }
}
