/*
 * Lists stored news items and opens a details screen when one is tapped. onCreateView first sets
 * up an empty adapter and the empty-state view, then starts an asynchronous query for all news. On
 * success the adapter's items are swapped on the UI thread. On failure an error is logged and a
 * message shown. Until data arrives, the ListView shows the empty view with the no-news text,
 * because its adapter has no items.
 */
package pro.quavavo.loyalty.partner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectOnItemClickListener;
import com.danikula.aibolit.annotation.InjectView;

import java.util.ArrayList;
import java.util.List;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.activity.NewsDetailsActivity;
import pro.quavavo.loyalty.partner.adapter.GenericListAdapter;
import pro.quavavo.loyalty.partner.adapter.binder.NewsBinder;
import pro.quavavo.loyalty.partner.db.BaseDao;
import pro.quavavo.loyalty.partner.db.model.News;
import pro.quavavo.loyalty.partner.util.Logger;
import pro.quavavo.loyalty.partner.util.NotificationSender;

public class NewsFragment extends BaseFragment {

    private GenericListAdapter<News> mAdapter;

    private ViewHolder mViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        mViewHolder = new ViewHolder(view);

        // Starts with an empty list so the ListView has an adapter before the async query returns.
        mAdapter = new GenericListAdapter<>(getActivity(), new NewsBinder(), new ArrayList<News>());
        mViewHolder.news.setAdapter(mAdapter);
        mViewHolder.news.setEmptyView(mViewHolder.emptyView);
        mViewHolder.emptyViewText.setText(R.string.no_news);
        // Runs after the adapter is attached, so the success callback always has mAdapter to fill.
        loadNews();

        return view;
    }
 
    private void loadNews(){
        getDatabaseHelper().getNewsDao().queryForAllAsync(new BaseDao.DaoCallback<List<News>>() {
            @Override
            public void onSuccess(final List<News> news) {
                // The callback runs on the worker thread; the list is changed on the UI thread.
                // Replaces the whole list with the query result and then redraws.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setItems(news);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(Exception exception) {
                // Only logs and notifies the user. The adapter keeps its current items, which on
                // the first load is the empty list.
                Logger.e(getClass(), exception.getMessage());
                NotificationSender.showUserMessage(R.string.toast__error_loading_news);
            }
        });
    }
    
    private class ViewHolder {
        
        @InjectView(R.id.lv_news)
        ListView news;

        @InjectView(R.id.empty_view)
        FrameLayout emptyView;
        @InjectView(R.id.empty_view__message)
        TextView emptyViewText;


        public ViewHolder(View view) {
            Aibolit.doInjections(this, view);
        }

        /**
         * Aibolit binds this method as the item-click listener of the news list view.
         */
        @InjectOnItemClickListener(R.id.lv_news)
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // No header views are added to the list here, so position indexes the adapter's items
            // directly.
            NewsDetailsActivity.launch(getActivity(), mAdapter.getItem(position));
        }
    }
}
