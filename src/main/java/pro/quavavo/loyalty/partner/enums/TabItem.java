package pro.quavavo.loyalty.partner.enums;

import android.support.v4.app.Fragment;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.fragment.ContactsFragment;
import pro.quavavo.loyalty.partner.fragment.NewsFragment;
import pro.quavavo.loyalty.partner.fragment.PresentsFragment;

public enum TabItem {

      /**
       * Each constant creates its fragment once, when the enum is loaded. The same instance is
       * then returned every time getFragment is called.
       */
      NEWS(R.string.label_news, new NewsFragment())
    , CONTACTS(R.string.label_contacts, new ContactsFragment())
    , PRESENTS(R.string.label_presents, new PresentsFragment())
    ;

    int tittle;
    Fragment fragment;

    TabItem(int tittle, Fragment fragment) {
        this.tittle = tittle;
        this.fragment = fragment;
    }

    public int getTittle() {
        return tittle;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
