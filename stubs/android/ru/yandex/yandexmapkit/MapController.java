/*
 * Stand-in for the Yandex MapKit map renderer, which cannot be had here (see README.md, stubs/):
 * it draws nothing and keeps what the app gives it, so the map screen can be read back.
 */
package ru.yandex.yandexmapkit;

import ru.yandex.yandexmapkit.utils.GeoPoint;

public class MapController {

    private final OverlayManager overlayManager = new OverlayManager(this);
    private GeoPoint mapCenter;
    private float zoomCurrent;

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    public void setPositionNoAnimationTo(GeoPoint point) {
        mapCenter = point;
    }

    public GeoPoint getMapCenter() {
        return mapCenter;
    }

    public void setZoomCurrent(float zoom) {
        zoomCurrent = zoom;
    }

    public float getZoomCurrent() {
        return zoomCurrent;
    }
}
