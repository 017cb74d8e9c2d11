/*
 * A RecyclerView subclass that adds nothing of its own, and can only be inflated from layout XML.
 */
package pro.quavavo.loyalty.partner.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the contacts screen.
 */
public class EmptyRecyclerView extends RecyclerView {

    /**
     * The constructor that layout inflation calls with the XML attributes.
     */
    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
