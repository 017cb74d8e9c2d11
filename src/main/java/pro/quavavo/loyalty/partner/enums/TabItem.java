package pro.quavavo.loyalty.partner.enums;

import android.support.v4.app.Fragment;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.fragment.ContactsFragment;
import pro.quavavo.loyalty.partner.fragment.NewsFragment;
import pro.quavavo.loyalty.partner.fragment.PresentsFragment;

public enum TabItem {

      /**
       * Each constant keeps its fragment's class. getFragment creates a new instance on every call,
       * so a new pager never gets a fragment that another activity holds.
       */
      NEWS(R.string.label_news, NewsFragment.class)
    , CONTACTS(R.string.label_contacts, ContactsFragment.class)
    , PRESENTS(R.string.label_presents, PresentsFragment.class)
    ;

    int tittle;
    Class<? extends Fragment> fragment;

    TabItem(int tittle, Class<? extends Fragment> fragment) {
        this.tittle = tittle;
        this.fragment = fragment;
    }

    public int getTittle() {
        return tittle;
    }

    public Fragment getFragment() {
        try {
            return fragment.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
