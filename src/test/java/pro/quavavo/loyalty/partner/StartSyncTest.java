/*
 * Checks the start of the app: the splash shows the version, the sync fills the database from the
 * server and MainActivity opens with the partner's cards. Tests vary the server's data between
 * launches, closing activities first, to cover a logged-in sync with client cards and planned
 * presents, a disabled partner or one without cards that keeps the app on the splash, and the
 * since times that a later start sends for news. Database rows are compared as sorted names or
 * titles, so the checks do not depend on the order queryForAll returns.
 */
package pro.quavavo.loyalty.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pro.quavavo.loyalty.partner.activity.MainActivity;
import pro.quavavo.loyalty.partner.activity.SplashActivity;
import pro.quavavo.loyalty.partner.db.DatabaseHelper;
import pro.quavavo.loyalty.partner.db.model.ClientCard;
import pro.quavavo.loyalty.partner.db.model.News;
import pro.quavavo.loyalty.partner.db.model.Present;
import pro.quavavo.loyalty.partner.db.model.Purchase;
import pro.quavavo.loyalty.partner.util.SyncTimestampUtil;

/** Job 1: the start, the sync and the disabled partner. */
public class StartSyncTest extends AppTestBase {

    @Test
    public void launcherShowsTheVersionSyncsAndOpensMainScreenWithThePartnersCards() {
        SplashActivity splash = start(SplashActivity.class, launcherIntent());
        assertEquals("1.0.14", ((TextView) view(splash, R.id.splash_version)).getText().toString());
        // next picks up the MainActivity that the splash starts once the sync ends.
        MainActivity main = next(MainActivity.class);

        // Logged out, the main screen lists the partner's two cards as name and percent.
        assertEquals(Arrays.asList("Silver 5%", "Gold 10%"), cardRows(main));
        DatabaseHelper db = app.getDatabaseHelper();
        assertEquals(3, db.getShopDao().queryForAll().size());
        assertEquals(2, db.getCityDao().queryForAll().size());
        assertEquals(Arrays.asList("New shop opened", "Summer sale"), titles(db.getNewsDao().queryForAll()));
        assertEquals(Arrays.asList("Coffee mug", "Tote bag", "Umbrella"), names(db.getPresentDao().queryForAll()));
        // Without a token the selected card is the partner card 101 and no client cards are
        // requested.
        assertEquals(101, app.getAppConfig().getSelectedCardId());
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("client/cards ")));
    }

    @Test
    public void withATokenTheSyncAlsoStoresClientCardsAndPlannedPresents() throws Exception {
        app.getAppConfig().setUserToken(server.logIn("anna@example.com"));

        launchApp();

        DatabaseHelper db = app.getDatabaseHelper();
        // With a token the client card 501 is loaded with its balance of 120 and the name of its
        // partner card.
        ClientCard clientCard = db.getClientCardDao().queryForId(501L);
        assertEquals(120, clientCard.getScoreBalance(), 0);
        assertEquals("Silver", clientCard.getCardDto().getName());
        // The selection becomes the client card id 501, while presents are still requested with
        // its partner card id 101.
        assertEquals(501, app.getAppConfig().getSelectedCardId());
        assertEquals(101, lastRequest("presents").path("cardId").asLong());
        List<Purchase> purchases = db.getPurchaseDao().queryForAll();
        // The client's one planned present is stored as a purchase.
        assertEquals(1, purchases.size());
        // The purchase's present is no longer among the active presents: it is kept inactive.
        Present bought = db.getPresentDao().queryForId(204L);
        assertEquals("Old calendar", bought.getName());
        assertFalse(bought.isActive());
    }

    @Test
    public void disabledPartnerStaysOnSplashAndTheNextStartClearsTheTables() throws Exception {
        ObjectNode partner = (ObjectNode) server.data().get("partner");
        // A disabled partner stops the start on the splash.
        partner.put("enabled", false);
        SplashActivity splash = start(SplashActivity.class, launcherIntent());
        assertStaysOnSplash(splash);

        // The next start re-enables the partner; a partner without cards answers 8.
        partner.put("enabled", true);
        // Removing the cards array keeps it for restoring later; the empty array put in its place
        // leaves the partner without cards.
        ArrayNode cards = (ArrayNode) server.data().remove("cards");
        server.data().putArray("cards");
        closeActivities();
        assertStaysOnSplash(start(SplashActivity.class, launcherIntent()));

        // Restoring the cards lets the third start succeed; the stale purchase saved before it
        // shows whether that start clears the tables.
        server.data().set("cards", cards);
        Purchase stale = new Purchase();
        stale.setPurchaseId(77);
        app.getDatabaseHelper().getPurchaseDao().save(stale);
        closeActivities();
        MainActivity main = launchApp();

        assertTrue(app.getPartnerCredentials().isPartnerEnabled());
        // The successful start empties the purchases table, stale row included, and stores the
        // partner as enabled again.
        assertTrue(app.getDatabaseHelper().getPurchaseDao().queryForAll().isEmpty());
        assertEquals(2, cardRows(main).size());
    }

    @Test
    public void nextStartSendsTheNewsTimesAndRemovesNewsDisabledSince() throws Exception {
        launchApp();
        // The times stored by the first sync are what the second start must send as since.
        long activeSince = SyncTimestampUtil.getInstance().getSyncActiveNews();
        long disabledSince = SyncTimestampUtil.getInstance().getSyncDisabledNews();
        ObjectNode summerSale = (ObjectNode) server.data().get("news").get(0);
        // Marks the summer sale inactive with a modification time just after now, later than the
        // first sync.
        summerSale.put("active", false).put("modificationTimestamp", System.currentTimeMillis() + 1);

        closeActivities();
        launchApp();

        assertEquals(activeSince, lastRequest("news/active").path("since").asLong());
        assertEquals(disabledSince, lastRequest("news/disabled").path("since").asLong());
        // Only the news still active is left after the second sync.
        assertEquals(Arrays.asList("New shop opened"), titles(app.getDatabaseHelper().getNewsDao().queryForAll()));
    }

    private void assertStaysOnSplash(SplashActivity splash) {
        TextView info = view(splash, R.id.splash_info);
        // Waits for the card-not-exists text, then checks that the progress is hidden, the partner
        // is stored as disabled and no other activity was started.
        waitFor("the card-not-exists text", () -> info.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, view(splash, R.id.splash_progress).getVisibility());
        assertFalse(app.getPartnerCredentials().isPartnerEnabled());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static List<String> titles(List<News> news) {
        List<String> titles = new ArrayList<>();
        for (News item : news) {
            titles.add(item.getTitle());
        }
        // A null comparator sorts by natural order, so the result does not depend on the order the
        // rows come from the database.
        titles.sort(null);
        return titles;
    }

    private static List<String> names(List<Present> presents) {
        List<String> names = new ArrayList<>();
        for (Present present : presents) {
            names.add(present.getName());
        }
        names.sort(null);
        return names;
    }
}
