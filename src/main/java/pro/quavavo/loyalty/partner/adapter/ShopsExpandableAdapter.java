/*
 * Shows shops in a two-level expandable list. Each group row is a ShopParentItem showing an
 * address, and its children are Shop rows listing whichever contact details that shop has. Binding
 * a child first sets the visibility of each detail block, then attaches click handlers that open a
 * map, the dialer, the browser or an email client through MapActivity and AndroidUtil. The map
 * click finds the owning group's card name by scanning all groups, so binding and clicks both read
 * the group list held by the base adapter.
 */
package pro.quavavo.loyalty.partner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectView;

import java.util.ArrayList;
import java.util.List;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.activity.MapActivity;
import pro.quavavo.loyalty.partner.db.model.Shop;
import pro.quavavo.loyalty.partner.util.AndroidUtil;

public class ShopsExpandableAdapter extends ExpandableRecyclerAdapter<ShopsExpandableAdapter.ShopParentViewHolder, ShopsExpandableAdapter.ShopChildViewHolder> {
    private LayoutInflater mInflater;
    /**
     * The context passed to the constructor builds the inflater and is also what every click
     * handler launches from.
     */
    private Context mContext;

    public ShopsExpandableAdapter(Context context, List<ParentListItem> itemList) {
        super(itemList);
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override public ShopsExpandableAdapter.ShopParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.item_expandable_shop_group, viewGroup, false);
        return new ShopParentViewHolder(view);
    }

    @Override public ShopsExpandableAdapter.ShopChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.item_exp_shop, viewGroup, false);
        return new ShopChildViewHolder(view);
    }

    @Override public void onBindParentViewHolder(ShopsExpandableAdapter.ShopParentViewHolder shopParentViewHolder, int position, ParentListItem parentListItem) {
        // Every parent item given to the constructor must be a ShopParentItem, or this cast throws
        // ClassCastException; the group header shows only its address.
        ShopsExpandableAdapter.ShopParentItem shopParentItem = (ShopsExpandableAdapter.ShopParentItem) parentListItem;
        shopParentViewHolder.groupName.setText(shopParentItem.getAddress());
    }

    @Override public void onBindChildViewHolder(ShopChildViewHolder shopChildViewHolder, int position, Object childListItem) {
        // Child items come from ShopParentItem.getChildItemList, so each one is a Shop.
        final Shop shopChild = (Shop) childListItem;
        initChildViewUi(shopChildViewHolder, shopChild);
        initChildViewListeners(shopChildViewHolder, shopChild);
    }

    private void initChildViewUi(ShopChildViewHolder holder, Shop shop) {
        // noInfo stays true only when all five detail blocks end up hidden, and then the
        // no-contacts label is shown instead. Each block sets its visibility in both branches
        // because a recycled row would otherwise keep the previous shop's state.
        boolean noInfo = true;

        // The address block needs both coordinates non-null and non-empty; for example, a set
        // latitude with an empty longitude hides it. It shows no text of its own and only opens
        // the map.
        if ((shop.getLatitude() != null) && (shop.getLongitude() != null) && !TextUtils.isEmpty(shop.getLatitude()) && !TextUtils.isEmpty(shop.getLongitude())) {
            noInfo = false;
            holder.addressContainer.setVisibility(View.VISIBLE);
        } else {
            holder.addressContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shop.getPhone())) {
            noInfo = false;
            holder.phoneContainer.setVisibility(View.VISIBLE);
            holder.phone.setText(shop.getPhone());
        } else {
            holder.phoneContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shop.getWorkSchedule())) {
            noInfo = false;
            holder.openTimeContainer.setVisibility(View.VISIBLE);
            holder.openTime.setText(shop.getWorkSchedule());
        } else {
            holder.openTimeContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shop.getUrl())) {
            noInfo = false;
            holder.siteContainer.setVisibility(View.VISIBLE);
            holder.site.setText(shop.getUrl());
        } else {
            holder.siteContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shop.getEmail())) {
            noInfo = false;
            holder.emailContainer.setVisibility(View.VISIBLE);
            holder.email.setText(shop.getEmail());
        } else {
            holder.emailContainer.setVisibility(View.GONE);
        }

        if (noInfo) {
            holder.noContacts.setVisibility(View.VISIBLE);
        } else {
            holder.noContacts.setVisibility(View.GONE);
        }
    }

    /**
     * Listeners are replaced on every bind so each one captures the shop now shown; without this a
     * recycled row would act on an earlier shop. Handlers are set even on hidden blocks, which
     * cannot be clicked while GONE.
     */
    private void initChildViewListeners(ShopChildViewHolder holder, final Shop shop) {
        holder.addressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapActivity.launch(mContext, shop, getCardName(shop));
            }
        });

        holder.phoneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidUtil.openDialActivity(mContext, shop.getPhone());
            }
        });

        holder.siteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidUtil.openBrowser(mContext, shop.getUrl());
            }
        });

        holder.emailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidUtil.sendEmail(mContext, shop.getEmail());
            }
        });
    }

    // Returns the card name of the group that contains the given shop, or null if none does
    private String getCardName(Shop shop) {
        // Scans every group and every child in order, matching by id, so the cost grows with the
        // total number of shops. If several groups hold the same shop id, the first group wins.
        for (ParentListItem parent: getParentItemList()) {
            ShopParentItem shopParent = (ShopParentItem) parent;
            for (Shop shopChild: shopParent.getChildItemList()) {
                if (shopChild.getId() == shop.getId()) {
                    return shopParent.getCardName();
                }
            }
        }
        return null;
    }

    public static class ShopParentItem implements ParentListItem {
        /**
         * The list starts empty, and getChildItemList hands out this same list, so callers fill a
         * group by adding to it.
         */
        private List<Shop> shops = new ArrayList<>();
        private String address;
        private String cardName;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override public List<Shop> getChildItemList() {
            return shops;
        }

        /**
         * Groups always start collapsed.
         */
        @Override public boolean isInitiallyExpanded() {
            return false;
        }
    }

    public class ShopParentViewHolder extends ParentViewHolder {
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;

        public TextView groupName;
        public ImageView dropDownArrow;
        /**
         * setRotation exists only from API 11, hence this check and the NewApi suppression below;
         * on older devices the arrow does not turn.
         */
        private final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

        public ShopParentViewHolder(View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.item_group_text);
            dropDownArrow = (ImageView) itemView.findViewById(R.id.item_group_expand_arrow);
        }

        @SuppressLint("NewApi") @Override public void setExpanded(boolean expanded) {
            // Super runs first so the base holder records the new state. The arrow is then turned
            // 180 degrees when expanded and reset to 0 when collapsed.
            super.setExpanded(expanded);
            if (HONEYCOMB_AND_ABOVE) {
                if (expanded) {
                    dropDownArrow.setRotation(ROTATED_POSITION);
                } else {
                    dropDownArrow.setRotation(INITIAL_POSITION);
                }
            }

        }
    }

    public class ShopChildViewHolder extends ChildViewHolder {
        @InjectView(R.id.txv_phone) TextView phone;
        @InjectView(R.id.txv_time) TextView openTime;
        @InjectView(R.id.txv_site) TextView site;
        @InjectView(R.id.txv_email) TextView email;
        @InjectView(R.id.no_contacts) TextView noContacts;

        @InjectView(R.id.phone_container) LinearLayout phoneContainer;
        @InjectView(R.id.site_container) LinearLayout siteContainer;
        @InjectView(R.id.email_container) LinearLayout emailContainer;
        @InjectView(R.id.time_container) LinearLayout openTimeContainer;
        @InjectView(R.id.address_container) LinearLayout addressContainer;

        public ShopChildViewHolder(View itemView) {
            super(itemView);
            // Fills the @InjectView fields from itemView by their ids; they stay null until this
            // runs, so it must happen in the constructor before any bind.
            Aibolit.doInjections(this, itemView);
        }
    }
}
