/*
 * Shared base for the app's activities. Its getters give subclasses the config, partner
 * credentials and database helper held by the application object returned by PartnerApp.getApp().
 * On every resume, onResume restyles the support action bar and sets its title. Subclasses change
 * that title by overriding getActivityTitle, which defaults to the app name.
 */
package pro.quavavo.loyalty.partner.activity;

import android.support.v7.app.ActionBarActivity;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.app.AppConfig;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.app.PartnerCredentials;
import pro.quavavo.loyalty.partner.db.DatabaseHelper;

/**
 * Базовый класс. Будет общий код для всех активити.
 */
public class BaseActivity extends ActionBarActivity {

    protected AppConfig getAppConfig() {
        return PartnerApp.getApp().getAppConfig();
    }

    protected PartnerCredentials getPartner() {
        return PartnerApp.getApp().getPartnerCredentials();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getSupportActionBar returns null for activities without an action bar, so the styling
        // and title are skipped then.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_action_bar));
            getSupportActionBar().setTitle(getActivityTitle());
        }
    }

    /**
     * Возвращает заголовок для action bar.
     */
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    protected DatabaseHelper getDatabaseHelper() {
        return PartnerApp.getApp().getDatabaseHelper();
    }
}
