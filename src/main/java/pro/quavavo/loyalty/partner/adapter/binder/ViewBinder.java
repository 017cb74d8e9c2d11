/*
 * Contract for row binders: getViewLayoutID names the layout to inflate, and bindView fills it
 * from one item.
 */
package pro.quavavo.loyalty.partner.adapter.binder;

import android.view.View;

public interface ViewBinder<T> {
    void bindView(View view, T t);
    int getViewLayoutID();
}
