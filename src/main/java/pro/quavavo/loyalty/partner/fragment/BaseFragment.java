/*
 * Gives fragments short access to shared app objects (config, credentials, database helper) from
 * the application singleton, and to card state held by the hosting MainActivity.
 */
package pro.quavavo.loyalty.partner.fragment;

import android.support.v4.app.Fragment;

import pro.quavavo.loyalty.partner.activity.MainActivity;
import pro.quavavo.loyalty.partner.app.AppConfig;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.app.PartnerCredentials;
import pro.quavavo.loyalty.partner.db.DatabaseHelper;

public class BaseFragment extends Fragment {

    protected AppConfig getAppConfig(){
        return PartnerApp.getApp().getAppConfig();
    }
    
    protected PartnerCredentials getPartner(){
        return PartnerApp.getApp().getPartnerCredentials();
    }

    protected DatabaseHelper getDatabaseHelper(){
        return PartnerApp.getApp().getDatabaseHelper();
    }

    /**
     * These card helpers cast the host to MainActivity, so they fail with an exception if the
     * fragment is detached or hosted by another activity type.
     */
    protected double getCardScoreBalance(){
        return ((MainActivity)getActivity()).getCardScoreBalance();
    }

    protected void decreaseScoreBalance(long val){
        ((MainActivity)getActivity()).decreaseScoreBalance(val);
    }

    protected long getCardId(){
        return ((MainActivity)getActivity()).getCardId();
    }
}
