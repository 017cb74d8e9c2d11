/*
 * Stand-in for the Yandex MapKit map renderer, which cannot be had here (see README.md, stubs/):
 * it draws nothing and keeps what the app gives it, so the map screen can be read back.
 */
package ru.yandex.yandexmapkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final MapController mapController = new MapController();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getMapController() {
        return mapController;
    }
}
