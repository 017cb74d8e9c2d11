/*
 * Robolectric tests for the card spinner, the score label and the tabs on the main screen.
 * Choosing another card while online stores its id in the app config and restarts through
 * SplashActivity, and the new MainActivity asks for that card's presents. While offline the choice
 * shows a toast and the spinner goes back to the stored card. When logged in, the spinner lists
 * the client's cards and the label shows the balance.
 */
package pro.quavavo.loyalty.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pro.quavavo.loyalty.partner.activity.MainActivity;
import pro.quavavo.loyalty.partner.activity.SplashActivity;

/** Jobs 2 and 3: the card spinner, the score label and the tabs. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void choosingAnotherCardStoresItAndRestartsThroughTheSplash() throws Exception {
        MainActivity main = launchApp();
        Spinner cards = view(main, R.id.spinner_cards);
        // The first card, id 101, is selected at start, and the score is 0 with no one logged in.
        assertEquals(0, cards.getSelectedItemPosition());
        assertEquals("0", score(main));

        // Position 1 holds card 102; setting the selection fires the spinner's listener.
        cards.setSelection(1);
        next(SplashActivity.class);
        main = next(MainActivity.class);

        assertEquals(102, app.getAppConfig().getSelectedCardId());
        assertEquals(1, ((Spinner) view(main, R.id.spinner_cards)).getSelectedItemPosition());
        // The presents request after the restart carries the new card id.
        assertEquals(102, lastRequest("presents").path("cardId").asLong());
        assertEquals(Arrays.asList("Gift voucher"), presentNames(main, 1));
    }

    @Test
    public void offlineTheChoiceGivesAToastAndTheStoredCardStaysSelected() {
        MainActivity main = launchApp();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Spinner cards = view(main, R.id.spinner_cards);

        cards.setSelection(1);
        idle();

        assertEquals(app.getString(R.string.toast__error_no_internet), ShadowToast.getTextOfLatestToast());
        // The spinner is reset to the stored card 101, and no activity is started.
        assertEquals(0, cards.getSelectedItemPosition());
        assertEquals(101, app.getAppConfig().getSelectedCardId());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loggedInTheSpinnerListsClientCardsAndTheLabelShowsTheBalance() throws Exception {
        app.getAppConfig().setUserToken(server.logIn("anna@example.com"));

        MainActivity main = launchApp();

        assertEquals(Arrays.asList("Silver 5%"), cardRows(main));
        // Logged in, the label shows the client card's balance.
        assertEquals("120", score(main));
    }

    @Test
    public void tabsShowUpperCasedTitlesAndSwitchThePages() {
        MainActivity main = launchApp();
        TabPageIndicator indicator = view(main, R.id.tab_indicator);
        // The indicator's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The page titles are shown upper-cased on the tabs.
        assertEquals(Arrays.asList("NEWS", "CONTACTS", "PRESENTS"), titles);

        // Tapping the third tab moves the pager to index 2.
        tabs.getChildAt(2).performClick();
        idle();

        assertEquals(2, ((ViewPager) view(main, R.id.pager)).getCurrentItem());
    }

    private static String score(MainActivity main) {
        return ((TextView) view(main, R.id.activity_score)).getText().toString();
    }
}
