/*
 * Fills a news row with its title, a formatted modification date and an image loaded through the
 * application's shared image loader.
 */
package pro.quavavo.loyalty.partner.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectView;

import java.util.Date;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.db.model.News;
import pro.quavavo.loyalty.partner.util.AndroidUtil;

public class NewsBinder implements ViewBinder<News> {
    @InjectView(R.id.news_title) TextView title;
    @InjectView(R.id.news_date) TextView date;
    @InjectView(R.id.news_image) ImageView image;

    public void bindView(View view, News news) {
        Aibolit.doInjections(this, view);
        // A null image path shows the placeholder drawable, which also replaces any image left
        // from a previous bind of a reused row.
        if (news.getImagePath() != null) {
            PartnerApp.getImageLoader().displayImage(news.getImagePath(), image);
        } else {
            image.setImageResource(R.drawable.placeholder);
        }
        // The timestamp is read as milliseconds since the epoch, which is what java.util.Date
        // expects.
        date.setText(AndroidUtil.formateDate(new Date(news.getModificationTimestamp())));
        title.setText(news.getTitle());
    }

    public int getViewLayoutID() {
        return R.layout.item_news;
    }
}
