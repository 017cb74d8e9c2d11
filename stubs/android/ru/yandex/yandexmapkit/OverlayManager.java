/*
 * Stand-in for the Yandex MapKit map renderer, which cannot be had here (see README.md, stubs/):
 * it draws nothing and keeps what the app gives it, so the map screen can be read back.
 */
package ru.yandex.yandexmapkit;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.yandexmapkit.overlay.Overlay;

public class OverlayManager {

    private final Overlay myLocation;
    private final List<Overlay> overlays = new ArrayList<>();

    OverlayManager(MapController controller) {
        myLocation = new Overlay(controller);
    }

    /**
     * The overlay of the device's own location; shown until it is disabled.
     */
    public Overlay getMyLocation() {
        return myLocation;
    }

    public void addOverlay(Overlay overlay) {
        overlays.add(overlay);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }
}
