/*
 * Robolectric tests for the news list on the main screen and for NewsDetailsActivity. Before
 * launch a test may edit the fake server's data node, which changes the news that the app stores
 * and shows. Tapping a list row opens the details of that news. The share menu item starts a send
 * intent whose text is the title and, when there is one, the news text.
 */
package pro.quavavo.loyalty.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pro.quavavo.loyalty.partner.activity.MainActivity;
import pro.quavavo.loyalty.partner.activity.NewsDetailsActivity;

/** Jobs 4 and 5: the news list and the news details. */
public class NewsTest extends AppTestBase {

    @Test
    public void listShowsStoredNewsNewestFirstAndATapOpensTheDetails() {
        MainActivity main = launchApp();
        ListView list = view(main, R.id.lv_news);
        // The rows appear only once the news has loaded; the data holds two news.
        waitFor("two news rows", () -> list.getChildCount() == 2);

        assertEquals("New shop opened", text(list.getChildAt(0), R.id.news_title));
        assertEquals("Summer sale", text(list.getChildAt(1), R.id.news_title));
        // The expected date uses the same dd.MM.yyyy pattern and default locale as the screen, so
        // the check holds in any time zone.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(1785000000000L)),
                text(list.getChildAt(0), R.id.news_date));
        assertEquals(View.GONE, view(main, R.id.empty_view).getVisibility());

        // Tapping the second row must open the details of the second news, not of the first.
        list.performItemClick(list.getChildAt(1), 1, 1);
        NewsDetailsActivity details = next(NewsDetailsActivity.class);

        assertEquals("Summer sale", text(details.getWindow().getDecorView(), R.id.news_details_title));
    }

    @Test
    public void withoutNewsTheListShowsTheNoNewsText() {
        // Replaces the news with an empty array so the app gets no news.
        server.data().putArray("news");

        MainActivity main = launchApp();
        ListView list = view(main, R.id.lv_news);
        idle();

        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, view(main, R.id.empty_view).getVisibility());
        // When the list is empty, its empty view shows the no-news text.
        assertEquals(app.getString(R.string.no_news), text(main.getWindow().getDecorView(), R.id.empty_view__message));
    }

    @Test
    public void detailsShowTheNewsAndShareItsTitleAndTextAndUpGoesBack() {
        NewsDetailsActivity details = openDetails();
        View screen = details.getWindow().getDecorView();

        assertEquals("New shop opened", text(screen, R.id.news_details_title));
        assertEquals("Visit us at 7 Station Square.", text(screen, R.id.news_details_text));
        assertEquals("New shop opened", details.getSupportActionBar().getTitle());
        ImageView image = view(details, R.id.news_details_img);
        // With no image loaded, the details show the placeholder drawable.
        assertEquals(R.drawable.placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Each part of the shared text ends with a newline.
        assertEquals("New shop opened\nVisit us at 7 Station Square.\n", share(details));

        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void shareLeavesOutAnEmptyText() {
        ((ObjectNode) server.data().get("news").get(1)).put("text", "");

        // Item 1 of the server data is the news the list shows first, so openDetails opens it; its
        // empty text leaves only the title line.
        assertEquals("New shop opened\n", share(openDetails()));
    }

    private String share(NewsDetailsActivity details) {
        // The share item starts a chooser whose EXTRA_INTENT holds the send intent read here.
        shadowOf(details).clickMenuItem(R.id.action_share_news);
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Launches the app, waits for the news rows and opens the details of the first row.
     */
    private NewsDetailsActivity openDetails() {
        MainActivity main = launchApp();
        ListView list = view(main, R.id.lv_news);
        waitFor("the news rows", () -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return next(NewsDetailsActivity.class);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
