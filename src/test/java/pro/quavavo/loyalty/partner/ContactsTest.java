/*
 * Robolectric tests for the shop contacts on the main screen and for the map screen that a shop's
 * address opens. Each test launches the app with the base class's fake server data. It reads the
 * shop RecyclerView, taps a shop group so its contacts row is inserted just below it, and then
 * checks the row's views and the intents its taps start. The map tests read the marker and camera
 * through MapView's MapController. The expand and laidOut helpers force a layout, because the list
 * has no view holders for positions it has not laid out.
 */
package pro.quavavo.loyalty.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import pro.quavavo.loyalty.partner.activity.MainActivity;
import pro.quavavo.loyalty.partner.activity.MapActivity;
import pro.quavavo.loyalty.partner.db.model.Shop;
import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.MapView;
import ru.yandex.yandexmapkit.overlay.OverlayItem;

/** Jobs 6 and 7: the contacts of the selected card, and the map. */
public class ContactsTest extends AppTestBase {

    @Test
    public void contactsShowTheCardAndItsShopsWhoseRowsOpenTheirApps() {
        MainActivity main = launchApp();
        RecyclerView shops = view(main, R.id.recycler_view);

        assertEquals("Silver card: 5% off every purchase and points for presents",
                text(view(main, R.id.recycler_view_header), R.id.recycler_view_header_text));
        // Only the two shop groups are counted here; no group is expanded yet, so no contacts row
        // sits between them.
        assertEquals(Arrays.asList("12 Market Street", "3 Harbour Road"), shopAddresses(main));

        // The group is at position 0, so after the tap its contacts row is at position 1.
        View market = expand(shops, 0);
        assertEquals("+1 555 0100", text(market, R.id.txv_phone));
        assertEquals("Mon-Sun 9:00-21:00", text(market, R.id.txv_time));
        assertEquals(View.GONE, market.findViewById(R.id.no_contacts).getVisibility());
        market.findViewById(R.id.phone_container).performClick();
        // The dial URI is "tel:" followed by the phone text exactly as shown, spaces included.
        assertEquals("tel:+1 555 0100", shadowOf(app).getNextStartedActivity().getDataString());
        market.findViewById(R.id.site_container).performClick();
        // Each started intent is read right after its own click, so the phone, site and email
        // intents come back in that order.
        Intent site = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://shop-market.example", site.getDataString());
        market.findViewById(R.id.email_container).performClick();
        assertEquals("mailto:market@shop.example", shadowOf(app).getNextStartedActivity().getDataString());

        // Expanding the first group inserted its contacts row at position 1, which moves the
        // second group from position 1 to position 2.
        View harbour = expand(shops, 2);
        // This shop has no contact data, so the placeholder shows and the address and phone rows
        // are hidden.
        assertEquals(View.VISIBLE, harbour.findViewById(R.id.no_contacts).getVisibility());
        assertEquals(View.GONE, harbour.findViewById(R.id.address_container).getVisibility());
        assertEquals(View.GONE, harbour.findViewById(R.id.phone_container).getVisibility());
    }

    @Test
    public void loggedInTheHeaderDescribesTheClientCardsCard() throws Exception {
        // With a token from the fake server's login, the header follows the client's card rather
        // than the default selection.
        app.getAppConfig().setUserToken(server.logIn("anna@example.com"));

        MainActivity main = launchApp();

        // The selection is the client card 501, whose card is Silver.
        assertEquals("Silver card: 5% off every purchase and points for presents",
                text(view(main, R.id.recycler_view_header), R.id.recycler_view_header_text));
        assertEquals(Arrays.asList("12 Market Street", "3 Harbour Road"), shopAddresses(main));
    }

    @Test
    public void addressOpensTheMapWithTheShopsMarker() {
        MainActivity main = launchApp();
        View market = expand(view(main, R.id.recycler_view), 0);

        market.findViewById(R.id.address_container).performClick();
        MapActivity map = next(MapActivity.class);

        MapController controller = ((MapView) view(map, R.id.map)).getMapController();
        // The shop's marker is the first item of the first overlay.
        OverlayItem marker = controller.getOverlayManager().getOverlays().get(0).getOverlayItems().get(0);
        // A delta of 0 means the stored coordinates must come through exactly.
        assertEquals(55.7512, marker.getGeoPoint().getLat(), 0);
        assertEquals(37.6184, marker.getGeoPoint().getLon(), 0);
        // The balloon shows the selected card's name, the same Silver as in the header.
        assertEquals("Silver", marker.getBalloonItem().getText());
        assertEquals(55.7512, controller.getMapCenter().getLat(), 0);
        assertEquals(16f, controller.getZoomCurrent(), 0);
        // The map opens on the shop, not on the user's position.
        assertEquals(false, controller.getOverlayManager().getMyLocation().isEnabled());
    }

    @Test
    public void coordinatesThatAreNotNumbersGiveAToastAndCloseTheMap() throws Exception {
        MainActivity main = launchApp();
        // The test relies on shop 1003 in the seeded data having coordinates that do not parse as
        // numbers.
        Shop station = app.getDatabaseHelper().getShopDao().queryForId(1003L);

        // The test calls launch directly instead of tapping a list row, and passes a card name of
        // its own.
        MapActivity.launch(main, station, "Gold");
        MapActivity map = next(MapActivity.class);

        assertEquals(app.getString(R.string.toast__error_wrong_coords), ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
        // The failed parse happens before any overlay is added, so the map is left without a
        // marker.
        assertTrue(((MapView) view(map, R.id.map)).getMapController().getOverlayManager().getOverlays().isEmpty());
    }

    /** Taps the shop group at the adapter position and gives the row of its contacts. */
    private static View expand(RecyclerView shops, int position) {
        // The first tap expands the group; the contacts row then appears at position + 1.
        waitFor("the shop group", () -> laidOut(shops, position)).itemView.performClick();
        return waitFor("the shop's contacts", () -> laidOut(shops, position + 1)).itemView;
    }

    /**
     * Scrolls to the position, then measures at the list's current size and lays it out in place,
     * so a holder is bound for that position. It returns null while no holder is bound yet, for
     * example before the rows inserted by an expansion have been laid out.
     */
    private static RecyclerView.ViewHolder laidOut(RecyclerView shops, int position) {
        shops.scrollToPosition(position);
        shops.measure(View.MeasureSpec.makeMeasureSpec(shops.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(shops.getHeight(), View.MeasureSpec.EXACTLY));
        shops.layout(shops.getLeft(), shops.getTop(), shops.getRight(), shops.getBottom());
        return shops.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads the text of the TextView with the given id inside the given view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
