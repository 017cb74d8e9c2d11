/*
 * Stand-in for the Yandex MapKit map renderer, which cannot be had here (see README.md, stubs/):
 * it draws nothing and keeps what the app gives it, so the map screen can be read back.
 */
package ru.yandex.yandexmapkit.overlay;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.yandexmapkit.MapController;

public class Overlay {

    private final List<OverlayItem> items = new ArrayList<>();
    private boolean enabled = true;

    public Overlay(MapController controller) {
    }

    public void addOverlayItem(OverlayItem item) {
        items.add(item);
    }

    public List<OverlayItem> getOverlayItems() {
        return items;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
