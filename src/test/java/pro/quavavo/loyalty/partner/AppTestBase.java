package pro.quavavo.loyalty.partner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import partnerserver.PartnerServer;
import pro.quavavo.loyalty.partner.activity.MainActivity;
import pro.quavavo.loyalty.partner.activity.SplashActivity;
import pro.quavavo.loyalty.partner.adapter.ShopsExpandableAdapter;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.db.DatabaseHelper;
import pro.quavavo.loyalty.partner.db.model.News;
import pro.quavavo.loyalty.partner.db.model.Present;
import pro.quavavo.loyalty.partner.db.model.Purchase;
import pro.quavavo.loyalty.partner.util.SyncTimestampUtil;

/**
 * Runs the app as its manifest joins it (PartnerApp, then the launcher SplashActivity) against the
 * partner server stand-in, which listens where R.string.api_url points. The main looper is paused:
 * waiting idles it, so that Volley answers and AsyncTask results reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final long TIMEOUT_MS = 20000;
    private static final List<Service> services = new ArrayList<>();

    protected PartnerServer server;
    protected PartnerApp app;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        app = (PartnerApp) RuntimeEnvironment.getApplication();
        services.clear();
        // Singletons outlive one test in the same class loader.
        setStatic(DatabaseHelper.class, "instance", null);
        setStatic(SyncTimestampUtil.class, "instance", null);
        server = new PartnerServer(URI.create(app.getString(R.string.api_url)).getPort(), PartnerServer.DATA_FILE);
        server.start();
    }

    @After
    public void stopApp() {
        closeActivities();
        // A sync still running waits for its answers: let it end before the server goes.
        AsyncTask<Void, Void, Void> last = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
        waitFor("the syncs to end", () -> last.getStatus() == AsyncTask.Status.FINISHED);
        server.stop();
        PartnerApp.getRequestQueue().stop();
        ImageLoader.getInstance().destroy();
        app.getDatabaseHelper().close();
    }

    /** Starts the launcher activity and waits until the sync opens the main screen. */
    protected MainActivity launchApp() {
        start(SplashActivity.class, launcherIntent());
        return next(MainActivity.class);
    }

    protected Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Destroys every activity that is still alive, as when the app is left and started again. */
    protected void closeActivities() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Waits until the app starts an activity of the type and creates it. Activities that finished
     * meanwhile are destroyed first, as the system does.
     */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = waitFor("an activity to start", () -> shadowOf(app).getNextStartedActivity());
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        return start(type, intent);
    }

    /**
     * Runs what is due on the main looper, and starts the services that the app asked for, as the
     * system would (an IntentService then works on its own thread).
     */
    @SuppressWarnings("unchecked")
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                services.add(Robolectric.buildService(type, service).create().startCommand(0, 1).get());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until every service that the app started has stopped itself. */
    protected static void waitForServices() {
        waitFor("the services to end", () -> services.stream().allMatch(s -> shadowOf(s).isStoppedBySelf()));
    }

    /** Idles the main looper until the probe gives a value that is neither null nor false. */
    protected static <T> T waitFor(String what, Supplier<T> probe) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            idle();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the action and checks that it added no request to the app's queue. */
    protected static void assertQueuesNoRequest(Runnable action) {
        // Each request added to the queue takes a sequence number, and so does each call here.
        int before = PartnerApp.getRequestQueue().getSequenceNumber();
        action.run();
        if (PartnerApp.getRequestQueue().getSequenceNumber() != before + 1) {
            throw new AssertionError("a request was queued");
        }
    }

    /** Waits until the server has answered count requests to the path. */
    protected List<String> waitForRequests(String path, int count) {
        return waitFor(count + " requests to " + path, () -> {
            List<String> found = new ArrayList<>();
            for (String request : server.requests()) {
                if (request.startsWith(path + " ")) {
                    found.add(request);
                }
            }
            return found.size() >= count ? found : null;
        });
    }

    /** The body of the last request to the path. */
    protected JsonNode lastRequest(String path) throws Exception {
        List<String> requests = waitForRequests(path, 1);
        String request = requests.get(requests.size() - 1);
        return new ObjectMapper().readTree(request.substring(path.length() + 1));
    }

    // What the main screen shows

    protected static List<String> cardRows(MainActivity main) {
        Spinner spinner = view(main, R.id.spinner_cards);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            View row = spinner.getAdapter().getView(i, null, spinner);
            rows.add(((TextView) row.findViewById(R.id.card_name)).getText().toString());
        }
        return rows;
    }

    protected static List<String> tabTitles(MainActivity main) {
        ViewPager pager = view(main, R.id.pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** The titles in the news list, once the list has loaded. */
    protected static List<String> newsTitles(MainActivity main) {
        ListView list = waitFor("the news list", () -> view(main, R.id.lv_news));
        idle();
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((News) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    protected static List<String> shopAddresses(MainActivity main) {
        RecyclerView recycler = waitFor("the shops list", () -> view(main, R.id.recycler_view));
        List<String> addresses = new ArrayList<>();
        if (recycler.getAdapter() != null) {
            for (ParentListItem item : ((ShopsExpandableAdapter) recycler.getAdapter()).getParentItemList()) {
                addresses.add(((ShopsExpandableAdapter.ShopParentItem) item).getAddress());
            }
        }
        return addresses;
    }

    protected static ExpandableListView presentsList(MainActivity main) {
        return waitFor("the presents list", () -> {
            ExpandableListView list = view(main, R.id.elv_presents);
            return list != null && list.getExpandableListAdapter() != null ? list : null;
        });
    }

    /** The names in a group of the presents list: purchases (0) or presents (1). */
    protected static List<String> presentNames(MainActivity main, int group) {
        ExpandableListAdapter adapter = presentsList(main).getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            Object child = adapter.getChild(group, i);
            if (child instanceof Present) {
                names.add(((Present) child).getName());
            } else if (child instanceof Purchase) {
                names.add(((Purchase) child).getPresent().getName());
            }
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(Activity activity, int id) {
        return (V) activity.findViewById(id);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
