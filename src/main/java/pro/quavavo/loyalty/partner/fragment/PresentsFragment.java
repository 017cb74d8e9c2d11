/*
 * Shows an expandable list with two groups, the stored purchases and the active presents, and lets
 * a registered user with enough score balance plan a present. onCreateView resolves the card id,
 * sizes the group indicator to the screen width and builds the adapter from the database. Further
 * presents are fetched page by page through the loadNextPresents callback handed to the adapter.
 * Tapping a present runs the token and balance checks, then a confirmation dialog, then a server
 * request whose result updates purchases, balance and the adapter.
 */
package pro.quavavo.loyalty.partner.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pro.quavavo.app.dto.response.ErrorResponseBean;
import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.adapter.PresentsExpandableListAdapter;
import pro.quavavo.loyalty.partner.api.RequestListener;
import pro.quavavo.loyalty.partner.api.request.GetPresentsRequest;
import pro.quavavo.loyalty.partner.api.request.PlanPresentRequest;
import pro.quavavo.loyalty.partner.api.response.PresentsResponse;
import pro.quavavo.loyalty.partner.api.response.PurchaseResponse;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.db.BaseDao;
import pro.quavavo.loyalty.partner.db.model.BaseDbModel;
import pro.quavavo.loyalty.partner.db.model.ClientCard;
import pro.quavavo.loyalty.partner.db.model.Present;
import pro.quavavo.loyalty.partner.db.model.Purchase;
import pro.quavavo.loyalty.partner.util.AndroidUtil;
import pro.quavavo.loyalty.partner.util.Logger;
import pro.quavavo.loyalty.partner.util.NotificationSender;

public class PresentsFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

    /**
     * When the server returns this error code for a planning request, the present is marked
     * inactive locally and the list is rebuilt.
     */
    private static final int ERROR_EXCEED_PRESENT = 54;
    /**
     * Page size for present requests. A page shorter than this ends pagination.
     */
    public static final int PRESENTS_COUNT = 20;
    /**
     * These are fractions of the screen width that bound the group indicator. For example, a width
     * of 1080 gives bounds 1004 to 1058 px after truncation.
     */
    private static final float ICON_POS_START = 0.93f;
    private static final float ICON_POS_END = 0.98f;

    private ViewHolder mViewHolder;
    private PresentsExpandableListAdapter mExpAdapter;
    /**
     * Card id used for present paging. With no token it is the selected card id; otherwise it is
     * the DTO id of the selected client card. It stays 0 if that lookup fails or finds nothing.
     */
    private long mCardId;

    /**
     * Set false once a page returns fewer than PRESENTS_COUNT items. Nothing resets it within this
     * fragment instance, including initAdapter.
     */
    private boolean mPaginationAvailable = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before initAdapter so mCardId is set before the adapter can call loadNextPresents.
        setCardId();
        View v = inflater.inflate(R.layout.fragment_presents, null);
        mViewHolder = new ViewHolder(v);
        mViewHolder.presents.setOnChildClickListener(this);
        setIndicatorBounds();
        initAdapter();
        return v;
    }

    public interface LoadNextPresents{
        void load(ProgressBar bar);
    }

    private void setCardId(){
        try {
            if(TextUtils.isEmpty(getAppConfig().getUserToken())){
                mCardId = getAppConfig().getSelectedCardId();
            }else{
                ClientCard card = getDatabaseHelper().getClientCardDao().queryForId(getAppConfig().getSelectedCardId());
                if(card != null){
                    mCardId = card.getCardDto().getId();
                }
            }
        } catch (SQLException ex) {
            Logger.e(getClass(), ex.getMessage());
        }
    }

    private void setIndicatorBounds() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // setIndicatorBoundsRelative exists from API 18 (JELLY_BEAN_MR2); older releases use the
        // absolute bounds call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mViewHolder.presents.setIndicatorBounds(getIconStartPosition(width), getIconEndPosition(width));
        } else {
            mViewHolder.presents.setIndicatorBoundsRelative(getIconStartPosition(width), getIconEndPosition(width));
        }
    }

    private int getIconStartPosition(int width) {
        return (int) (width * ICON_POS_START);
    }

    private int getIconEndPosition(int width) {
        return (int) (width * ICON_POS_END);
    }

    private void initAdapter() {
        // Purchases are read synchronously on the calling thread, presents asynchronously. The two
        // lists become the adapter's groups in that order: purchases first, presents second.
        final List<Purchase> purchases = getDatabaseHelper().getPurchaseDao().queryForAll();
        getDatabaseHelper().getPresentDao().queryForAllActiveAsync(new BaseDao.DaoCallback<List<Present>>() {
            @Override
            public void onSuccess(final List<Present> presents) {
                final List<List<? extends BaseDbModel>> items = new ArrayList<>();
                items.add(purchases);
                items.add(presents);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is built on each call. A later initAdapter therefore
                        // replaces the list contents and expands the presents group again.
                        mExpAdapter = new PresentsExpandableListAdapter(getActivity(), items, getCardScoreBalance(), loadNextPresents);
                        mViewHolder.presents.setAdapter(mExpAdapter);
                        mViewHolder.presents.expandGroup(PresentsExpandableListAdapter.PRESENTS_GROUP_POS);
                    }
                });
            }

            @Override
            public void onError(Exception exception) {
                Logger.e(getClass(), exception.getMessage());
            }
        });
    }

    LoadNextPresents loadNextPresents = new LoadNextPresents() {
        @Override
        public void load(final ProgressBar bar) {
            if(!mPaginationAvailable) {
                bar.setVisibility(View.GONE);
                return;
            }
            // The offset is the presents group's child count minus one, leaving out the trailing
            // load-more row. For example, 20 presents plus that row gives offset 20.
            PartnerApp.getRequestQueue().add(new GetPresentsRequest(mCardId, mExpAdapter.getChildrenCount(PresentsExpandableListAdapter.PRESENTS_GROUP_POS) - 1, PRESENTS_COUNT, new RequestListener<PresentsResponse>() {
                @Override
                public void onResponse(PresentsResponse presentsResponse) {
                    // For example, a page of 12 turns pagination off, so the next load call only
                    // hides the bar. A full page of 20 keeps it on, and an empty page on the next
                    // request then turns it off.
                    if(presentsResponse.getPresents().size() < PRESENTS_COUNT) mPaginationAvailable = false;
                    // The page is written to the database and also appended to the adapter, so it
                    // shows without a full reload.
                    getDatabaseHelper().getPresentDao().bulkUpdate(presentsResponse.getPresents());
                    mExpAdapter.addPresents(presentsResponse.getPresents());
                    mExpAdapter.notifyDataSetChanged();
                    if (bar != null) bar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.e(getClass(), error.getStackTrace().toString());
                    NotificationSender.showErrorMessage(R.string.toast__error_loading_presents);
                    if (bar != null) bar.setVisibility(View.GONE);
                }
            }));
        }
    };



    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Purchases group and the trailing load-more row are not selectable
        if (groupPosition == PresentsExpandableListAdapter.PURCHASES_GROUP_POS) {
            return false;
        } else if (childPosition == mExpAdapter.getChildrenCount(groupPosition) - 1) {
            return false;
        }
        // This cast is reached only for real present rows, after the purchases group and the
        // load-more row have returned early.
        final Present present = (Present) mExpAdapter.getChild(groupPosition, childPosition);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(present.getName());

        // Both warning paths show a dialog but return false; only the confirmation path returns
        // true.
        if (TextUtils.isEmpty(getAppConfig().getUserToken())) {
            showWarningDialog(builder, R.string.dialog_message__non_register);
            return false;
        }

        // Compares the double balance from the activity with the present's score, and equal values
        // pass. For example, a balance of 100 for a score of 100 proceeds to confirmation.
        if (getCardScoreBalance() < present.getScore()) {
            showWarningDialog(builder, R.string.dialog_message__not_enought_balance);
            return false;
        }

        builder.setMessage(String.format(getString(R.string.dialog_message__confirmation), present.getScore()));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The planning request is sent only on OK; cancel just closes the dialog.
                planPresent(present);
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are fetched after show(), which is when AlertDialog creates them. The null
        // checks cover a button that was never configured.
        Button pos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (pos != null) pos.setTextColor(Color.DKGRAY);
        Button neg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (neg != null) neg.setTextColor(Color.DKGRAY);
        return true;
    }

    /**
     * Reuses the caller's builder, which already carries the present name as its title, and offers
     * only a cancel button.
     */
    private void showWarningDialog(AlertDialog.Builder builder, int messageRes) {
        builder.setMessage(messageRes);

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        Button neg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (neg != null) neg.setTextColor(Color.DKGRAY);
    }


    private void planPresent(final Present present) {
        // Sends the activity's card id from getCardId, not the mCardId used for paging.
        PartnerApp.getRequestQueue().add(new PlanPresentRequest(getCardId(), present.getId(), new RequestListener<PurchaseResponse>() {
            @Override
            public void onResponse(PurchaseResponse purchaseResponse) {
                // On success the returned purchase is saved and the balance is reduced by the
                // present's score. The purchases group and balance shown in the adapter are then
                // refreshed from the database and the activity.
                getDatabaseHelper().getPurchaseDao().save(purchaseResponse.getPurchase());
                decreaseScoreBalance(present.getScore());
                NotificationSender.showUserMessage(R.string.toast__present_successfully_planned);
                List<Purchase> purchases = getDatabaseHelper().getPurchaseDao().queryForAll();
                mExpAdapter.updatePurchases(purchases);
                mExpAdapter.setScoreBalance(getCardScoreBalance());
                mExpAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(getClass(), error.getStackTrace().toString());

                ErrorResponseBean errorResponse = AndroidUtil.getErrorResponseBean(error, getActivity());
                // For the exceed code the present is stored as inactive and the whole adapter is
                // rebuilt, so the active-present query leaves it out. Any other code, or a body
                // that yields no error bean, only shows a generic message.
                if (errorResponse != null && errorResponse.getErrorCode() == ERROR_EXCEED_PRESENT) {
                    NotificationSender.showErrorMessage(R.string.toast__error_exceed_present);
                    present.setActive(false);
                    getDatabaseHelper().getPresentDao().update(present);
                    initAdapter();
                } else {
                    NotificationSender.showErrorMessage(R.string.toast__error_planning_present);
                }
            }
        }));
    }

    /**
     * Aibolit binds the single expandable list from the given view by layout id.
     */
    private class ViewHolder {

        @InjectView(R.id.elv_presents)
        ExpandableListView presents;

        public ViewHolder(View view) {
            Aibolit.doInjections(this, view);
        }
    }
}
