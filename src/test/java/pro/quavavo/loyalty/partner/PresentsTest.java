/*
 * Drives the presents screen of MainActivity under Robolectric and checks its expandable list,
 * where group 0 holds the client's planned presents and group 1 the presents on offer, ending in a
 * load-more row. Each test shapes the server's data, optionally logs in, starts the app with
 * launchApp and then reads rows by building their views through the adapter. Taps and scrolling go
 * through tap and showLastRow, which both run idle so that queued work and dialogs exist before
 * the assertions. Requests the app sent are read back from the server as strings of the endpoint
 * name, a space and the JSON body.
 */
package pro.quavavo.loyalty.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pro.quavavo.loyalty.partner.activity.MainActivity;
import pro.quavavo.loyalty.partner.api.request.GetPresentsRequest;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.db.model.Purchase;

/** Jobs 8 and 9: the presents list with its paging, and planning a present. */
public class PresentsTest extends AppTestBase {

    @Test
    public void listShowsPurchasesAndPresentsWithCountsAndGreysWhatTheBalanceCannotPay() throws Exception {
        // A token before launch makes the sync load the client card and its one planned present;
        // logged out, group 0 shows only the empty text instead.
        app.getAppConfig().setUserToken(server.logIn("anna@example.com"));
        MainActivity main = launchApp();
        ExpandableListView list = presentsList(main);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        // Group titles carry the row count: one planned present and three on offer.
        assertEquals("My presents (1)", groupTitle(list, 0));
        assertEquals("Presents (3)", groupTitle(list, 1));
        assertEquals(Arrays.asList("Old calendar"), presentNames(main, 0));
        assertEquals(Arrays.asList("Coffee mug", "Tote bag", "Umbrella"), presentNames(main, 1));
        // With a balance of 120, only the tote bag, whose score is 150, is above it and so grey;
        // rows 0 and 2 keep the partner color.
        int partnerColor = app.getResources().getColor(R.color.partner_color);
        int gray = app.getResources().getColor(R.color.gray);
        assertEquals(partnerColor, nameColor(list, 0));
        assertEquals(gray, nameColor(list, 1));
        assertEquals(partnerColor, nameColor(list, 2));
    }

    @Test
    public void theLastRowLoadsTheNextPageUntilAShortPage() throws Exception {
        // Adds 130 active presents of card 101 to the three already there, 133 in all, so the list
        // needs the sync's page of 100, a page of 20 and a short page of 13.
        ArrayNode presents = (ArrayNode) server.data().get("presents");
        for (int i = 0; i < 130; i++) {
            presents.addObject().put("id", 3000 + i).put("cardId", 101).put("name", "Sticker " + i)
                    .put("score", 5).put("active", true).put("remaining", 1);
        }
        MainActivity main = launchApp();
        ExpandableListView list = presentsList(main);
        // Only the sync's first page of 100 is loaded at start.
        assertEquals(100, presentNames(main, 1).size());
        // Logged out there are no purchases: group 0 holds the empty text.
        View empty = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals(app.getString(R.string.empty_purchases_list),
                ((TextView) empty.findViewById(R.id.empty_view__message)).getText().toString());

        // Each visit to the last row asks for the next 20: 100 becomes 120, then 120 becomes 133.
        showLastRow(list);
        waitFor("the second page", () -> presentNames(main, 1).size() == 120);
        showLastRow(list);
        waitFor("the last page", () -> presentNames(main, 1).size() == 133);
        // The last page brought 13, fewer than 20, so reaching the end again must not ask for
        // more.
        assertQueuesNoRequest(() -> showLastRow(list));

        List<Integer> offsets = new ArrayList<>();
        // Stripping the name prefix leaves the body with its offset and count; only the first
        // request, the sync's, asks for 100.
        for (String request : waitForRequests("presents", 3)) {
            JsonNode page = new ObjectMapper().readTree(request.substring("presents ".length()));
            offsets.add(page.path("offset").asInt());
            assertEquals(offsets.size() == 1 ? 100 : 20, page.path("count").asInt());
        }
        // The sync's page, then offset = presents loaded; the short page ends the paging.
        assertEquals(Arrays.asList(0, 100, 120), offsets);
        // Every loaded page is stored, so the database holds all 133.
        assertEquals(133, app.getDatabaseHelper().getPresentDao().queryForAll().size());

        // The app's next start has new tabs, which page again after the sync's 100 presents.
        closeActivities();
        // After a restart the sync again loads 100, so the page request starts at 100; that makes
        // five presents requests in all: the three above, the new sync and this page.
        MainActivity again = launchApp();
        showLastRow(presentsList(again));
        waitForRequests("presents", 5);
        assertEquals(100, lastRequest("presents").path("offset").asInt());
    }

    @Test
    public void planningAPresentStoresThePurchaseAndLowersTheBalance() throws Exception {
        app.getAppConfig().setUserToken(server.logIn("anna@example.com"));
        MainActivity main = launchApp();

        // Index 0 of group 1 is the coffee mug, whose score of 50 appears in the confirmation.
        AlertDialog confirmation = tap(main, 0);
        assertEquals(String.format(app.getString(R.string.dialog_message__confirmation), 50), message(confirmation));
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The planned present joins group 0, which grows from one row to two.
        waitFor("the purchase", () -> presentNames(main, 0).size() == 2);

        assertEquals(Arrays.asList("Coffee mug", "Old calendar"), presentNames(main, 0));
        List<Purchase> purchases = app.getDatabaseHelper().getPurchaseDao().queryForAll();
        assertEquals("Coffee mug", purchases.get(0).getPresent().getName());
        // The balance falls by the mug's score, 120 - 50 = 70, in the stored client card, in the
        // score view (shown as a double) and in the server's data.
        assertEquals(70, app.getDatabaseHelper().getClientCardDao().queryForId(501L).getScoreBalance(), 0);
        assertEquals("70.0", ((TextView) view(main, R.id.activity_score)).getText().toString());
        assertEquals(70, server.data().get("clients").get(0).get("clientCards").get(0).get("scoreBalance").asDouble(), 0);
        assertEquals(app.getString(R.string.toast__present_successfully_planned), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapWarnsALoggedOutUserAndABalanceBelowTheScore() throws Exception {
        // Logged out, a tap only warns: the positive button is hidden, so nothing can be planned.
        MainActivity main = launchApp();
        AlertDialog warning = tap(main, 0);
        assertEquals(app.getString(R.string.dialog_message__non_register), message(warning));
        assertEquals(View.GONE, warning.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        // The second check needs a logged-in start, so the activities are closed and the app is
        // launched again with a token.
        closeActivities();
        app.getAppConfig().setUserToken(server.logIn("anna@example.com"));
        main = launchApp();
        // The tote bag costs 150, the balance is 120.
        assertEquals(app.getString(R.string.dialog_message__not_enought_balance), message(tap(main, 1)));
    }

    @Test
    public void aUsedUpPresentLeavesTheListAndOtherErrorsGiveAToast() throws Exception {
        app.getAppConfig().setUserToken(server.logIn("anna@example.com"));
        MainActivity main = launchApp();

        // Another client takes the last umbrella after the sync: the server answers 54.
        ((ObjectNode) server.data().get("presents").get(2)).put("remaining", 0);
        // Index 2 is the umbrella, present 203, still listed because the list was loaded before
        // its remaining count dropped.
        tap(main, 2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // On that error the umbrella is dropped from group 1, marked inactive in the database and
        // a toast is shown.
        waitFor("the umbrella to leave the list", () -> presentNames(main, 1).size() == 2);
        assertEquals(app.getString(R.string.toast__error_exceed_present), ShadowToast.getTextOfLatestToast());
        // The rebuilt list shows its load-more row, which asks for the page after the two presents.
        List<Request<?>> finished = new ArrayList<>();
        // Collecting finished requests shows when the page request has completed; the row count
        // alone would be two both before and after it.
        PartnerApp.getRequestQueue().<Object>addRequestFinishedListener(finished::add);
        showLastRow(presentsList(main));
        waitFor("the next page", () -> finished.stream().anyMatch(r -> r instanceof GetPresentsRequest));
        // The offset equals the two presents left in the list, not the three first loaded.
        assertEquals(2, lastRequest("presents").path("offset").asInt());
        assertEquals(Arrays.asList("Coffee mug", "Tote bag"), presentNames(main, 1));
        assertFalse(app.getDatabaseHelper().getPresentDao().queryForId(203L).isActive());

        // The server's balance fell meanwhile: it answers 15.
        ((ObjectNode) server.data().get("clients").get(0).get("clientCards").get(0)).put("scoreBalance", 10);
        // The app still holds 120, so the tap reaches the confirmation for the mug's 50, while the
        // server, holding 10, refuses it.
        tap(main, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the error toast", () -> app.getString(R.string.toast__error_planning_present)
                .equals(ShadowToast.getTextOfLatestToast()));
        // A refused plan changes nothing locally: group 0 keeps its one present and the stored
        // balance stays 120.
        assertEquals(1, presentNames(main, 0).size());
        assertEquals(120, app.getDatabaseHelper().getClientCardDao().queryForId(501L).getScoreBalance(), 0);
    }

    /** Taps the present at the index of group 1 and gives the dialog that shows. */
    private static AlertDialog tap(MainActivity main, int index) {
        ExpandableListView list = presentsList(main);
        // Turns group 1 and the child index into the list's flat row position, which also counts
        // group headers and the rows of expanded groups.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, index));
        // Clicks without a row view: the listener receives null as the view and the index as the
        // id.
        list.performItemClick(null, flat, index);
        // Running idle lets the click's handler show its dialog, which getLatestDialog then
        // returns.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the text view in which AlertDialog shows its message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String groupTitle(ExpandableListView list, int group) {
        // Builds a fresh group view, with no view to reuse, and reads its title text.
        View view = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        return ((TextView) view.findViewById(R.id.item_group_text)).getText().toString();
    }

    private static int nameColor(ExpandableListView list, int child) {
        // Reads a child of group 1, the presents on offer, at the given index.
        View view = list.getExpandableListAdapter().getChildView(1, child, false, null, list);
        return ((TextView) view.findViewById(R.id.present_name)).getCurrentTextColor();
    }

    /** Scrolls the presents list to its last row, which asks for the next page. */
    private static void showLastRow(ExpandableListView list) {
        // The last child of group 1 is the load-more row.
        int last = list.getExpandableListAdapter().getChildrenCount(1) - 1;
        list.setSelectedChild(1, last, true);
        // Measuring and laying out at the list's own size makes it build the views of the rows now
        // in sight, the selected last row included; idle then runs what that work queued.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        idle();
    }
}
