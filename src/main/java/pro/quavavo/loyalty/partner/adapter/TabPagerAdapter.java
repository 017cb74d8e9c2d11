/*
 * Supplies the three main tabs to a ViewPager. A SparseArray maps each fixed index to a TabItem,
 * which provides both the page fragment and the title resource. Titles are upper-cased with the
 * device locale, and the tab count follows the array size.
 */
package pro.quavavo.loyalty.partner.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.View;

import pro.quavavo.loyalty.partner.enums.TabItem;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    /**
     * The keys are exactly the TAB_INDEX constants. For a position outside 0 to 2, get returns
     * null and the methods below throw NullPointerException.
     */
    private final SparseArray<TabItem> tabs = new SparseArray<>(3);

    public static final int TAB_INDEX_NEWS = 0;
    public static final int TAB_INDEX_CONTACTS = 1;
    public static final int TAB_INDEX_PRESENTS = 2;

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
        tabs.append(TAB_INDEX_NEWS, TabItem.NEWS);
        tabs.append(TAB_INDEX_CONTACTS, TabItem.CONTACTS);
        tabs.append(TAB_INDEX_PRESENTS, TabItem.PRESENTS);
    }

    public SparseArray<TabItem> getTabs() {
        return tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Upper-casing uses the configuration locale, so a title resource "News" becomes "NEWS".
        return mContext.getResources().getString(tabs.get(position).getTittle())
                .toUpperCase(mContext.getResources().getConfiguration().locale);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Intentionally does not call super, so pages are never destroyed here
    }
}
