package pro.quavavo.loyalty.partner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import pro.quavavo.loyalty.partner.activity.MainActivity;

public class StartSyncTest extends AppTestBase {

    @Test
    public void launcherSyncsAndOpensMainScreenWithThePartnersCards() {
        MainActivity main = launchApp();

        assertEquals(Arrays.asList("Silver 5%", "Gold 10%"), cardRows(main));
    }
}
