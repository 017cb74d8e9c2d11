/*
 * Adapts a list for an AdapterView: each row is inflated from the layout that the ViewBinder names
 * and then filled by the binder with the item at that position. The list is held by reference and
 * read at every call, so changes show only after the caller notifies the view.
 */
package pro.quavavo.loyalty.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import pro.quavavo.loyalty.partner.adapter.binder.ViewBinder;

/**
 * List adapter whose rows are inflated from the binder's layout and filled by the binder.
 */
public class GenericListAdapter<T> extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final ViewBinder<T> mBinder;
    /**
     * Not final, so setItems can swap it; getCount and getItem read whichever list is current.
     */
    private List<? extends T> mItems;

    public GenericListAdapter(Context context, ViewBinder<T> binder, List<? extends T> items) {
        this.mInflater = LayoutInflater.from(context);
        this.mBinder = binder;
        this.mItems = items;
    }

    /**
     * Only the reference is replaced; the caller notifies the list.
     */
    public void setItems(List<? extends T> items) {
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused without inflating again; this works only if every row uses the
        // binder's one layout.
        if (view == null) {
            view = mInflater.inflate(mBinder.getViewLayoutID(), parent, false);
        }
        // Binding runs for new and recycled rows alike, so bindView must set every view and leave
        // nothing from the previous item.
        mBinder.bindView(view, getItem(position));
        return view;
    }
}
