/*
 * Displays one news item with its image, title and text, and lets the user share it as plain text.
 * launch passes the News in the intent, and onCreate reads it into mNews, loads the image through
 * the app's image loader and fills the text views. The menu handlers and getActivityTitle all read
 * that same mNews, so they depend on onCreate having set it first.
 */
package pro.quavavo.loyalty.partner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectView;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.db.model.News;
import pro.quavavo.loyalty.partner.util.AndroidUtil;

public class NewsDetailsActivity extends BaseActivity {

    private final static String EXTRA_NEWS = "EXTRA_NEWS";

    private ViewHolder mViewHolder;

    private News mNews;

    /**
     * The News object goes into the intent as a serializable extra and is read back under the same
     * key in onCreate.
     */
    public static void launch(final Context context, News news) {
        Intent i = new Intent(context, NewsDetailsActivity.class);
        i.putExtra(EXTRA_NEWS, news);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views are looked up by id in the layout set just above, so the holder must be built
        // after setContentView.
        mViewHolder = new ViewHolder(this);

        mNews = (News) getIntent().getSerializableExtra(EXTRA_NEWS);

        PartnerApp.getImageLoader().displayImage(mNews.getImagePath(), mViewHolder.image);
        mViewHolder.title.setText(mNews.getTitle());
        mViewHolder.text.setText(mNews.getText());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_news_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, the share item builds a text to share, and anything else goes to the
        // base class; handled items return true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share_news:
                shareNews();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void shareNews() {
        // Title and text each get a trailing newline and are skipped when null or empty; title
        // "Sale" with null text gives "Sale\n", and if both are missing an empty string is shared.
        StringBuilder builder = new StringBuilder();
        if (mNews.getTitle() != null && mNews.getTitle().length() > 0) {
            builder.append(mNews.getTitle()).append("\n");
        }
        if (mNews.getText() != null && mNews.getText().length() > 0) {
            builder.append(mNews.getText()).append("\n");
        }
        AndroidUtil.shareText(this, builder.toString());
    }

    @Override
    protected String getActivityTitle() {
        // Takes the title from the news read in onCreate rather than from a fixed resource.
        return mNews.getTitle();
    }

    class ViewHolder {

        /**
         * News image
         */
        @InjectView(R.id.news_details_img)
        private ImageView image;

        /**
         * News title
         */
        @InjectView(R.id.news_details_title)
        private TextView title;

        /**
         * News text
         */
        @InjectView(R.id.news_details_text)
        private TextView text;

        ViewHolder(Activity activity) {
            Aibolit.doInjections(this, activity);
        }
    }
}
