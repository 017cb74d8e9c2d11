/*
 * Shows the selected card's description as a header above an expandable list of its shops, with
 * one parent row per shop. The card is loaded once in onCreateView. It comes from the client-card
 * table when a user token is set, and from the card table otherwise, both keyed by the selected
 * card id from config. If the lookup finds nothing or throws, the view is returned without an
 * adapter or description.
 */
package pro.quavavo.loyalty.partner.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.adapter.ShopsExpandableAdapter;
import pro.quavavo.loyalty.partner.db.model.BaseDbModel;
import pro.quavavo.loyalty.partner.db.model.Card;
import pro.quavavo.loyalty.partner.db.model.ClientCard;
import pro.quavavo.loyalty.partner.db.model.Shop;
import pro.quavavo.loyalty.partner.util.Logger;
import pro.quavavo.loyalty.partner.view.EmptyRecyclerView;

public class ContactsFragment extends BaseFragment {


    /**
     * Holds either a Card or a ClientCard. The getters below choose by instanceof and read
     * ClientCard data through its card DTO.
     */
    private BaseDbModel mCard;

    private ViewHolder mViewHolder;
    private ShopsExpandableAdapter mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);

        try {
            String token = getAppConfig().getUserToken();
            // With a token the selected id is looked up as a client card, without one as a plain
            // card. An SQLException is only logged and leaves mCard null.
            if(!TextUtils.isEmpty(token)) {
                mCard = getDatabaseHelper().getClientCardDao().queryForId(getAppConfig().getSelectedCardId());
            }else{
                mCard = getDatabaseHelper().getCardDao().queryForId(getAppConfig().getSelectedCardId());
            }
        } catch (SQLException e) {
            Logger.e(getClass(), e.getMessage());
        }

        mViewHolder = new ViewHolder(view);
        // When no card was loaded, the layout is shown with no adapter attached and no description
        // set.
        if(mCard != null) {
            initUi();
        }
        return view;
    }

    private void initUi(){
        mAdapter = new ShopsExpandableAdapter(getContext(), createExpandableShopsList());

        mViewHolder.expandableShops.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewHolder.expandableShops.setAdapter(mAdapter);

        mViewHolder.description.setText(getCardDescription());
        mViewHolder.headerDescription.setVisibility(View.VISIBLE);
        mViewHolder.headerDescription.attachTo(mViewHolder.expandableShops);
    }

    /**
     * Builds one parent item per shop, whose only child is that shop, and repeats the card name on
     * each. Two shops at the same address still give two separate parents.
     */
    private List<ParentListItem> createExpandableShopsList() {
        final List<ParentListItem> parentItems = new ArrayList<>();
        for (Shop shop: getShops()) {
            ShopsExpandableAdapter.ShopParentItem shopParentItem = new ShopsExpandableAdapter.ShopParentItem();
            shopParentItem.setAddress(shop.getAddress());
            shopParentItem.setCardName(getCardName());
            shopParentItem.getChildItemList().add(shop);
            parentItems.add(shopParentItem);
        }

        return parentItems;

    }

    private List<Shop> getShops(){
        // Copies the card's shop collection into a new list. Anything that is not a Card is cast
        // to ClientCard.
        return (mCard instanceof Card)?
                new ArrayList<>(((Card)mCard).getShops()):new ArrayList<>(((ClientCard)mCard).getCardDto().getShops());
    }

    private String getCardDescription(){
        // Falls back to the app name when no card is loaded. Otherwise it reads from the Card
        // directly or from the ClientCard's DTO.
        return (mCard == null)?
                getString(R.string.app_name):((mCard instanceof Card)? ((Card)mCard).getDescription(): ((ClientCard)mCard).getCardDto().getDescription());
    }

    private String getCardName(){
        return (mCard == null)?
                getString(R.string.app_name):((mCard instanceof Card)?
                ((Card)mCard).getName():((ClientCard)mCard).getCardDto().getName());
    }

    /**
     * Aibolit fills these fields from the given view by layout id when the holder is constructed.
     */
    private class ViewHolder {

        @InjectView(R.id.recycler_view_header)
        RecyclerViewHeader headerDescription;
        @InjectView(R.id.recycler_view)
        EmptyRecyclerView expandableShops;
        @InjectView(R.id.recycler_view_header_text)
        TextView description;

        public ViewHolder(View view) {
            Aibolit.doInjections(this, view);
        }

    }
}
