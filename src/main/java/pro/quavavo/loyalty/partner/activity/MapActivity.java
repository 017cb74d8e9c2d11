/*
 * Shows one shop on a Yandex map as a marker with a balloon carrying a caption. launch packs the
 * Shop and the caption into the intent. onCreate sets up the map controller and overlay manager,
 * then calls showObject, which reads both extras back, parses the shop's coordinate strings, adds
 * a marker overlay and centers the map on it. The controller and manager fields must be set before
 * showObject runs, which is why it is the last step in onCreate.
 */
package pro.quavavo.loyalty.partner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectView;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.db.model.Shop;
import pro.quavavo.loyalty.partner.util.Logger;
import pro.quavavo.loyalty.partner.util.NotificationSender;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.MapView;
import ru.yandex.yandexmapkit.OverlayManager;
import ru.yandex.yandexmapkit.overlay.Overlay;
import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.overlay.balloon.BalloonItem;
import ru.yandex.yandexmapkit.utils.GeoPoint;

public class MapActivity extends BaseActivity {

    /**
     * Intent extra key for the balloon caption; the Shop itself travels under its class name as
     * the key.
     */
    public static final String EXTRA_NAME = "EXTRA_NAME";

    private MapController mMapController;
    private OverlayManager mOverlayManager;

    private ViewHolder mViewHolder;

    /**
     * Both extras set here are read back in showObject, so any other way of starting this screen
     * must supply the same two keys.
     */
    public static void launch(final Context context, final Shop shop, final String name) {
        Intent i = new Intent(context, MapActivity.class);
        i.putExtra(Shop.class.getName(), shop);
        i.putExtra(EXTRA_NAME, name);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        mViewHolder = new ViewHolder(this);

        mMapController = mViewHolder.mapView.getMapController();
        mOverlayManager = mMapController.getOverlayManager();
        // Only the shop marker is wanted, so the map's own-location layer is switched off before
        // the overlay is added.
        mOverlayManager.getMyLocation().setEnabled(false);
        showObject();
    }

    public void showObject() {
        // The coordinates arrive as strings on the Shop and are parsed below; a value such as
        // "55.75" becomes 55.75, while text that does not parse ends the screen.
        Shop shop = (Shop) getIntent().getSerializableExtra(Shop.class.getName());
        String name = getIntent().getStringExtra(EXTRA_NAME);
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(shop.getLatitude());
            longitude = Double.parseDouble(shop.getLongitude());
        } catch (NumberFormatException ex) {
            Logger.e(getClass(), ex.getMessage());
            NotificationSender.showErrorMessage(R.string.toast__error_wrong_coords);
            // Leaving and returning here keeps the overlay code below from running without
            // coordinates.
            onBackPressed();
            return;
        }

        Resources res = getResources();
        Overlay overlay = new Overlay(mMapController);
        OverlayItem partner = new OverlayItem(new GeoPoint(latitude, longitude), res.getDrawable(R.drawable.ic_map_marker));
        BalloonItem balloonPartner = new BalloonItem(this, partner.getGeoPoint());
        balloonPartner.setText(name);
        partner.setBalloonItem(balloonPartner);
        overlay.addOverlayItem(partner);
        mOverlayManager.addOverlay(overlay);
        // The camera jumps straight to the marker point at zoom level 16, with no animated pan.
        mMapController.setPositionNoAnimationTo(new GeoPoint(latitude, longitude));
        mMapController.setZoomCurrent(16f);
    }

    class ViewHolder {

        @InjectView(R.id.map)
        MapView mapView;

        public ViewHolder(Activity activity) {
            Aibolit.doInjections(this, activity);
        }
    }

}
