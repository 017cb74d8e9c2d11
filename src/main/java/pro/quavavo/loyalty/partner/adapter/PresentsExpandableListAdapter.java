/*
 * Backs a two-group expandable list: the user's purchases in group 0 and the available presents in
 * group 1. Each group reports one child more than it has items. For purchases, that trailing slot
 * becomes a blank row or an empty message. For presents, it becomes either a progress row that
 * asks the fragment's listener for the next page, or an empty message. New pages come back through
 * addPresents, which appends them and hides the shared loader. Present rows are colored by whether
 * the stored score balance covers their cost.
 */
package pro.quavavo.loyalty.partner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.db.model.BaseDbModel;
import pro.quavavo.loyalty.partner.db.model.Present;
import pro.quavavo.loyalty.partner.db.model.Purchase;
import pro.quavavo.loyalty.partner.fragment.PresentsFragment;
import pro.quavavo.loyalty.partner.util.AndroidUtil;
import pro.quavavo.loyalty.partner.util.Logger;

public class PresentsExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Group indexes into items; the header strings from the elv_groups array are indexed the same
     * way.
     */
    public static final int PURCHASES_GROUP_POS = 0;
    public static final int PRESENTS_GROUP_POS = 1;

    private final LayoutInflater mInflater;
    private final String[] groups;
    private final Context mContext;
    /**
     * Called when the trailing slot of a non-empty presents group is drawn, to fetch the next page
     * of presents.
     */
    private final PresentsFragment.LoadNextPresents loadNextPresents;
    /**
     * The outer list holds one inner list per group, purchases at index 0 and presents at index 1;
     * the adapter keeps the reference it is given.
     */
    private List<List<? extends BaseDbModel>> items;

    /**
     * A single progress bar shared by every load-more row; it is created on first need and reused
     * after that.
     */
    private ProgressBar loadingView;

    /**
     * Points the user holds; presents costing more than this are drawn grayed out.
     */
    private double scoreBalance;

    public PresentsExpandableListAdapter(final Context context, final List<List<? extends BaseDbModel>> items, final double scoreBalance, final PresentsFragment.LoadNextPresents listener) {
        this.mInflater = LayoutInflater.from(context);
        this.items = items;
        this.groups = context.getResources().getStringArray(R.array.elv_groups);
        this.mContext = context;
        this.scoreBalance = scoreBalance;
        this.loadNextPresents = listener;
    }

    public void setItems(final List<List<? extends BaseDbModel>> items) {
        // Only swaps the reference; nothing here calls notifyDataSetChanged.
        this.items = items;
    }

    public void setScoreBalance(final double scoreBalance) {
        this.scoreBalance = scoreBalance;
    }

    public void updatePurchases(final List<Purchase> purchases) {
        // Replaces the whole purchases list at index 0, while addPresents appends to the presents
        // list in place.
        this.items.set(PURCHASES_GROUP_POS, purchases);
    }

    public void addPresents(final List<Present> presents) {
        ((List<Present>) this.items.get(PRESENTS_GROUP_POS)).addAll(presents);
        hideLoader();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one extra trailing child used as a footer: three presents give four
        // children, and position 3 is the loader or empty row.
        return items.get(groupPosition).size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The footer slot has no model, so positions at or past the list size return null.
        return childPosition >= items.get(groupPosition).size() ? null : items.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            Logger.d(getClass(), "getGroupView");
            view = mInflater.inflate(R.layout.item_expandable_list_group, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The header string is a format pattern whose argument is the real item count, found by
        // removing the footer slot (four children give 3); the result is parsed as HTML.
        holder.groupName.setText(Html.fromHtml(String.format(groups[groupPosition], getChildrenCount(groupPosition) - 1)));
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
        // Every child bind first hides the loader; it is shown again only when the footer of a
        // non-empty presents group is drawn.
        hideLoader();
        View v;
        // The presents footer is handled here; the purchases footer and all item rows go through
        // createChildView.
        if (groupPosition != PURCHASES_GROUP_POS && childPosition >= items.get(groupPosition).size()) {
            // Last child in presents group
            if (!items.get(groupPosition).isEmpty()) {
                // Load next portion of presents
                showLoader();
                // The listener gets the loader view itself, and the same view is returned as the
                // row.
                loadNextPresents.load(loadingView);
                v = loadingView;
            } else {
                v = getEmptyView(R.string.empty_presents_list);
            }
        } else {
            // Other child
            v = createChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }
        return v;
    }

    /**
     * Show presents loader
     */
    private void showLoader() {
        // The first call creates the progress bar, which starts out visible; later calls only make
        // the existing one visible again.
        if (loadingView == null) {
            loadingView = new ProgressBar(mContext);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide presents loader
     */
    private void hideLoader() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Return View for empty list
     *
     * @param stringId - String resource id displayed in empty view
     * @return View with empty string
     */
    private View getEmptyView(final int stringId) {
        View v;

        // Inflated without a parent and never recycled, so each empty row is a new view.
        v = mInflater.inflate(R.layout.empty_view, null);
        v.setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(R.id.empty_view__message)).setText(mContext.getString(stringId));
        return v;
    }

    private View createChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
        View view = convertView;
        ChildViewHolder holder;
        // A recycled view is reused only if it carries a ChildViewHolder tag, since the loader and
        // empty rows that may come back as convertView have none.
        if (view == null || !(view.getTag() instanceof ChildViewHolder)) {
            view = this.mInflater.inflate(R.layout.item_present, parent, false);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        if (groupPosition == PURCHASES_GROUP_POS) {
            // An empty purchases list has one child, the footer at position 0, which shows the
            // empty message; with items present, the footer position gets a blank view.
            if (items.get(groupPosition).isEmpty()) {
                view = getEmptyView(AndroidUtil.getStringIdForEmptyPurchases());
            } else if (childPosition == items.get(groupPosition).size()) {
                return new View(mContext);
            } else {
                createPurchaseChildView(groupPosition, childPosition, holder);
            }
        } else if (childPosition < items.get(groupPosition).size()) {
            // In present group and display present
            createPresentChildView(groupPosition, childPosition, holder);
        }
        return view;
    }

    private void createPurchaseChildView(final int groupPosition, final int childPosition, final ChildViewHolder holder) {
        Purchase item = (Purchase) getChild(groupPosition, childPosition);
        holder.name.setText(item.getPresent().getName());
        holder.score.setText(String.valueOf(item.getScore()));
        holder.description.setText(item.getPresent().getDescription());
        PartnerApp.getImageLoader().displayImage(item.getPresent().getImagePath(), holder.image);

        //Set text colors from xml description
        holder.name.setTextColor(mContext.getResources().getColor(R.color.partner_color));
        holder.description.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
        holder.score.setTextColor(mContext.getResources().getColor(android.R.color.white));
        // Purchases are always drawn in the full colors, whatever the balance; setting the colors
        // each time also undoes gray left on a recycled row.
        holder.score.setBackgroundResource(R.drawable.counter);
    }

    private void createPresentChildView(final int groupPosition, final int childPosition, final ChildViewHolder holder) {
        Present item = (Present) getChild(groupPosition, childPosition);
        holder.name.setText(item.getName());
        holder.description.setText(item.getDescription());
        holder.score.setText(String.valueOf(item.getScore()));

        if (item.getImagePath() == null) {
            holder.image.setImageResource(R.drawable.placeholder);
        } else {
            PartnerApp.getImageLoader().displayImage(item.getImagePath(), holder.image);
        }

        int nameColorId;
        int descriptionColorId;
        int scoreColorId;
        Integer scoreBackground;

        // A present is grayed when the balance is zero or below its cost. A balance of 50 against
        // a cost of 80 gives gray text and a transparent score background, while a balance of 100
        // gives the partner colors and the counter drawable.
        if (scoreBalance == 0 || scoreBalance < item.getScore()) {
            nameColorId = descriptionColorId = scoreColorId = R.color.gray;
            scoreBackground = null;
        } else {
            nameColorId = R.color.partner_color;
            descriptionColorId = R.color.dark_gray;
            scoreColorId = android.R.color.white;
            scoreBackground = R.drawable.counter;
        }

        //Set text colors from xml description
        holder.name.setTextColor(mContext.getResources().getColor(nameColorId));
        holder.description.setTextColor(mContext.getResources().getColor(descriptionColorId));
        holder.score.setTextColor(mContext.getResources().getColor(scoreColorId));
        // Both branches set the background explicitly, so a recycled row never keeps the counter
        // from a previously affordable present.
        if (scoreBackground != null) {
            holder.score.setBackgroundResource(scoreBackground);
        } else {
            holder.score.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ViewHolder {
        TextView groupName;

        private ViewHolder(View v) {
            Logger.d(getClass(), "new ViewHolder");
            this.groupName = (TextView) v.findViewById(R.id.item_group_text);
        }
    }

    private class ChildViewHolder {
        TextView name;
        TextView score;
        TextView description;
        ImageView image;

        private ChildViewHolder(View v) {
            Logger.d(getClass(), "new ChildViewHolder");
            this.name = (TextView) v.findViewById(R.id.present_name);
            this.score = (TextView) v.findViewById(R.id.present_score);
            this.description = (TextView) v.findViewById(R.id.present_description);
            this.image = (ImageView) v.findViewById(R.id.present_image);
        }
    }
}
