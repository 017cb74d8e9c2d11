package pro.quavavo.loyalty.partner;

import org.junit.Test;

import java.util.List;

import pro.quavavo.loyalty.partner.activity.MainActivity;

/**
 * The start command of README.md (not one of the tests): starts the partner server stand-in, runs
 * the app from its launcher under Robolectric until the sync ends, and prints the main screen.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = launchApp();
        print("Cards", cardRows(main));
        print("Tabs", tabTitles(main));
        print("News", newsTitles(main));
        print("Shops", shopAddresses(main));
        print("My presents", presentNames(main, 0));
        print("Presents", presentNames(main, 1));
    }

    private static void print(String title, List<String> lines) {
        System.out.println(title + ":");
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }
}
