/*
 * Runs one background refresh of the local database from the partner server. Each step queues a
 * Volley request, blocks this worker thread on its RequestFuture, then writes the result through
 * the DatabaseHelper DAOs. The steps run in a fixed order because later ones read what earlier
 * ones stored, such as the selected card id and the present list. Settings come from AppConfig and
 * PartnerCredentials, and news times from SyncTimestampUtil. The optional listener hears about the
 * start and the end on the UI thread.
 */
package pro.quavavo.loyalty.partner.api.sync;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pro.quavavo.app.dto.response.ErrorResponseBean;
import pro.quavavo.loyalty.partner.api.request.GetActiveNewsRequest;
import pro.quavavo.loyalty.partner.api.request.GetClientCardsRequest;
import pro.quavavo.loyalty.partner.api.request.GetDisabledNewsRequest;
import pro.quavavo.loyalty.partner.api.request.GetPartnerInfoRequest;
import pro.quavavo.loyalty.partner.api.request.GetPlannedPresentsRequest;
import pro.quavavo.loyalty.partner.api.request.GetPresentsRequest;
import pro.quavavo.loyalty.partner.api.response.ClientCardsResponse;
import pro.quavavo.loyalty.partner.api.response.NewsResponse;
import pro.quavavo.loyalty.partner.api.response.PartnerInfoResponse;
import pro.quavavo.loyalty.partner.api.response.PlannedPresentsResponse;
import pro.quavavo.loyalty.partner.api.response.PresentsResponse;
import pro.quavavo.loyalty.partner.app.AppConfig;
import pro.quavavo.loyalty.partner.app.Constants;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.app.PartnerCredentials;
import pro.quavavo.loyalty.partner.db.DatabaseHelper;
import pro.quavavo.loyalty.partner.db.model.Card;
import pro.quavavo.loyalty.partner.db.model.City;
import pro.quavavo.loyalty.partner.db.model.ClientCard;
import pro.quavavo.loyalty.partner.db.model.Present;
import pro.quavavo.loyalty.partner.db.model.Purchase;
import pro.quavavo.loyalty.partner.db.model.Shop;
import pro.quavavo.loyalty.partner.util.AndroidUtil;
import pro.quavavo.loyalty.partner.util.Logger;
import pro.quavavo.loyalty.partner.util.SyncTimestampUtil;

public class DataSyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Read before each news request and written after it, separately for active and disabled news.
     */
    private final SyncTimestampUtil syncTimestamp;

    /**
     * May be null; both callbacks are then skipped.
     */
    private final OnSyncListener listener;

    public DataSyncTask(OnSyncListener listener) {
        this.syncTimestamp = SyncTimestampUtil.getInstance();
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onSyncStarted();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        PartnerCredentials partnerCreds = getPartner();

        // A partner flagged as disabled by an earlier run, through handleSyncPartnerInfoError, is
        // enabled again and every local table is cleared before fetching afresh.
        if (!partnerCreds.isPartnerEnabled()) {
            partnerCreds.setPartnerEnabled(true);
            getDatabaseHelper().clearTables();
        }

        // Request failures are caught inside each step, so one failed request does not stop the
        // steps after it.
        syncPartnerInfo();
        syncActiveNews();
        syncDisabledNews();

        // Client cards exist only for a signed-in user, so this step runs only when a user token
        // is stored.
        if(getAppConfig().getUserToken() != null && !TextUtils.isEmpty(getAppConfig().getUserToken())) {
            syncClientCards();
        }

        // Runs after syncClientCards because it reads the selected card id that step may have just
        // set.
        syncPresents();

        if(getAppConfig().getUserToken() != null && !TextUtils.isEmpty(getAppConfig().getUserToken())) {
            // Runs after syncPresents because it compares purchases against the presents stored
            // there.
            syncPlannedPresents();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Called on the UI thread after every step has returned.
        if (listener != null) {
            listener.onSyncFinished();
        }
    }

    /**
     * Protected, so a subclass can supply its own config and database helper.
     */
    protected AppConfig getAppConfig() {
        return PartnerApp.getApp().getAppConfig();
    }

    protected DatabaseHelper getDatabaseHelper() {
        return PartnerApp.getApp().getDatabaseHelper();
    }

    private void syncPartnerInfo() {
        RequestFuture<PartnerInfoResponse> future = RequestFuture.newFuture();
        PartnerApp.getRequestQueue().add(new GetPartnerInfoRequest(future));
        try {
            // get() blocks until Volley delivers a result; a Volley error comes back wrapped in an
            // ExecutionException, which is why the error handler inspects getCause().
            PartnerInfoResponse partnerInfoResponse = future.get();
            saveCards(partnerInfoResponse.getCards());
        } catch (Exception e) {
            Logger.e(getClass(), e);
            // Errors from saving the cards are caught here too, but only a VolleyError cause can
            // change the partner flag.
            handleSyncPartnerInfoError(e);
        }
    }

    private void syncActiveNews() {
        RequestFuture<NewsResponse> future = RequestFuture.newFuture();
        // Sends the time of the last successful active-news sync.
        PartnerApp.getRequestQueue().add(new GetActiveNewsRequest(syncTimestamp.getSyncActiveNews(), future));
        try {
            NewsResponse response = future.get();
            // The time is recorded as soon as the response arrives, before the news is saved.
            syncTimestamp.setSyncActiveNews(System.currentTimeMillis());
            getDatabaseHelper().getNewsDao().bulkUpdate(response.getNews());
        } catch (Exception e) {
            Logger.e(getClass(), e);
        }
    }

    private void syncDisabledNews() {
        RequestFuture<NewsResponse> future = RequestFuture.newFuture();
        PartnerApp.getRequestQueue().add(new GetDisabledNewsRequest(syncTimestamp.getSyncDisabledNews(), future));
        try {
            NewsResponse response = future.get();
            // News the server reports as disabled is removed from the local store. The time is
            // stored only after that, so a failed delete asks for the same news again.
            getDatabaseHelper().getNewsDao().delete(response.getNews());
            syncTimestamp.setSyncDisabledNews(System.currentTimeMillis());
        } catch (Exception e) {
            Logger.e(getClass(), e);
        }
    }

    private void syncClientCards() {
        RequestFuture<ClientCardsResponse> future = RequestFuture.newFuture();
        PartnerApp.getRequestQueue().add(new GetClientCardsRequest(future));
        try {
            ClientCardsResponse response = future.get();
            // The stored client cards are replaced wholesale, so cards the server no longer lists
            // disappear locally.
            if (response != null && response.getCards() != null) {
                getDatabaseHelper().getClientCardDao().deleteAll();
                getDatabaseHelper().getClientCardDao().bulkUpdate(response.getCards());
                // With a token and no card chosen yet (0), the first client card becomes the
                // selection; for cards with ids 12 and 15 the selected id becomes 12.
                if(!TextUtils.isEmpty(getAppConfig().getUserToken()) && getAppConfig().getSelectedCardId() == 0) {
                    getAppConfig().setSelectedCardId(response.getCards().get(0).getId());
                }
                // Each client card's card DTO is passed to saveCards, so the plain card, shop and
                // city tables also follow the user's cards.
                List<Card> cards = new ArrayList<Card>();
                for(ClientCard clientCard : response.getCards()) {
                    cards.add(clientCard.getCardDto());
                }
                saveCards(cards);
            }
        } catch (Exception e) {
            Logger.e(getClass(), e);
        }
    }

    /**
     * Shared by partner info, which passes all partner cards, and client cards; it stores the
     * cards, then their shops and cities.
     */
    private void saveCards(List<Card> cards) {
        getDatabaseHelper().getCardDao().bulkUpdate(cards);
        // Only without a token; with a token the selection is a client card id, set in
        // syncClientCards.
        if(TextUtils.isEmpty(getAppConfig().getUserToken()) && getAppConfig().getSelectedCardId() == 0) {
            getAppConfig().setSelectedCardId(cards.get(0).getId());
        }
        List<Shop> shops = new ArrayList<Shop>();
        List<City> cities = new ArrayList<City>();
        // Each shop gets a link back to its card before saving; a city is added once per shop, so
        // the list can hold repeats.
        for(Card card : cards) {
            for(Shop shop : card.getShops()) {
                shop.setCard(card);
                shops.add(shop);
                cities.add(shop.getCity());
            }
        }
        getDatabaseHelper().getShopDao().bulkUpdate(shops);
        getDatabaseHelper().getCityDao().bulkUpdate(cities);
    }

    private void syncPresents() {
        // Without a token the selected id is already a card id and is sent as is.
        long cardId = getAppConfig().getSelectedCardId();

        try {
            if (!TextUtils.isEmpty(getAppConfig().getUserToken())) {
                // With a token the selected id names a client card, and the presents request needs
                // that client card's card id; if no such row exists the stored id is kept.
                ClientCard clientCard = getDatabaseHelper().getClientCardDao().queryForId(getAppConfig().getSelectedCardId());
                if(clientCard != null) {
                    cardId = clientCard.getCardDto().getId();
                }
            }
        } catch (SQLException e) {
            // A lookup error is logged and the stored id is kept.
            Logger.e(getClass(), e.getMessage());
        }

        RequestFuture<PresentsResponse> future = RequestFuture.newFuture();
        PartnerApp.getRequestQueue().add(new GetPresentsRequest(cardId, 0, 100, future));
        try {
            PresentsResponse response = future.get();
            // Deleting only after the response arrives keeps the old presents when the request
            // fails.
            getDatabaseHelper().getPresentDao().deleteAll();
            getDatabaseHelper().getPresentDao().bulkUpdate(response.getPresents());
        } catch (Exception e) {
            Logger.e(getClass(), e);
        }
    }

    private void syncPlannedPresents() {
        RequestFuture<PlannedPresentsResponse> future = RequestFuture.newFuture();
        // Sends the selected id as stored, which with a token is a client card id.
        PartnerApp.getRequestQueue().add(new GetPlannedPresentsRequest(getAppConfig().getSelectedCardId(), future));
        try {
            PlannedPresentsResponse response = future.get();
            getDatabaseHelper().getPurchaseDao().deleteAll();
            List<Present> presents = getDatabaseHelper().getPresentDao().queryForAll();
            List<Present> presentsForUpdate = new ArrayList<Present>();
            // A purchase whose present is not among the stored presents gets that present saved as
            // inactive: with stored presents 1 and 2 and purchases of presents 2 and 5, only
            // present 5 is written with active false.
            for (Purchase purchase : response.getPurchases()) {
                boolean activePresent = false;
                for (Present present : presents) {
                    if (present.getId() == purchase.getPresent().getId()) {
                        activePresent = true;
                        break;
                    }
                }

                if (!activePresent) {
                    purchase.getPresent().setActive(false);
                    presentsForUpdate.add(purchase.getPresent());
                }
            }
            getDatabaseHelper().getPurchaseDao().bulkUpdate(response.getPurchases());
            // Presents are updated after the purchases are saved.
            getDatabaseHelper().getPresentDao().bulkUpdate(presentsForUpdate);
        } catch (Exception e) {
            Logger.e(getClass(), e);
        }
    }

    /**
     * Only a VolleyError cause whose parsed error code is ERROR_CARD_NOT_EXISTS or
     * ERROR_PARTNER_DISABLED turns the partner off; every other error leaves the flag alone, and
     * the next doInBackground reacts to a false flag.
     */
    private void handleSyncPartnerInfoError(Exception e) {
        if (e.getCause() instanceof VolleyError) {
            VolleyError volleyError = (VolleyError) e.getCause();
            ErrorResponseBean errorBean = AndroidUtil.getErrorResponseBean(volleyError,
                    PartnerApp.getApp().getApplicationContext());

            if (errorBean != null && (errorBean.getErrorCode() == Constants.ERROR_CARD_NOT_EXISTS
                    || errorBean.getErrorCode() == Constants.ERROR_PARTNER_DISABLED)) {
                getPartner().setPartnerEnabled(false);
            }
        }
    }

    private PartnerCredentials getPartner() {
        return PartnerApp.getApp().getPartnerCredentials();
    }

    /**
     * Both callbacks run on the UI thread, one before and one after the background work.
     */
    public interface OnSyncListener {
        void onSyncStarted();

        void onSyncFinished();
    }
}
