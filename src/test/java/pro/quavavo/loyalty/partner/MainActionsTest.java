/*
 * Robolectric tests for the actions on the main screen: the button that shows the card's QR code,
 * the share box and the confirmation asked on back. Showing the code opens a dialog with the
 * code's bitmap, sets the window to full brightness and disables the button. Closing the dialog
 * with its positive button or by cancelling it restores the old brightness and enables the button
 * again. The share box is checked over nine launches in a row, each started after closing the
 * previous activities.
 */
package pro.quavavo.loyalty.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pro.quavavo.loyalty.partner.activity.MainActivity;

/** Jobs 11 to 13: showing the QR code, sharing the app, and leaving. */
public class MainActionsTest extends AppTestBase {

    @Test
    public void showCodeShowsTheClientCardsQrCodeAtFullBrightnessUntilHidden() throws Exception {
        app.getAppConfig().setUserToken(server.logIn("anna@example.com"));
        MainActivity main = launchApp();
        Button button = view(main, R.id.activity_btn);
        // The brightness before the dialog is kept so the test can check that it is restored.
        float brightness = main.getWindow().getAttributes().screenBrightness;

        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.img_barcode)).getDrawable()).getBitmap();
        assertNotNull(code);
        // A screenBrightness of 1f is the window's maximum.
        assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0);
        assertFalse(button.isEnabled());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(brightness, main.getWindow().getAttributes().screenBrightness, 0);
        assertTrue(button.isEnabled());

        button.performClick();
        // Cancelling must restore the brightness and the button just as the positive button does.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(brightness, main.getWindow().getAttributes().screenBrightness, 0);
        assertTrue(button.isEnabled());
    }

    @Test
    public void showCodeOfAPlainCardGivesTheErrorToast() {
        // An empty token lists the plain cards, while the button still offers the code.
        app.getAppConfig().setUserToken("");
        MainActivity main = launchApp();

        view(main, R.id.activity_btn).performClick();

        // With no client card to encode, the tap gives a toast instead of a dialog.
        assertEquals(app.getString(R.string.toast__error_qrcode_showing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareBoxShowsOnLaunchesThreeAndSixAndSendsTheStoreLinks() {
        List<Integer> shown = new ArrayList<>();
        MainActivity main = launchApp();
        // Every pass after the first closes the activities and starts a new MainActivity, which
        // counts as a new launch.
        for (int launch = 1; launch <= 9; launch++) {
            if (launch > 1) {
                closeActivities();
                main = start(MainActivity.class, new Intent(app, MainActivity.class));
            }
            if (view(main, R.id.share_container).getVisibility() == View.VISIBLE) {
                shown.add(launch);
                if (launch == 3) {
                    // On launch 3 the box is closed by sharing, on the other launches by its close
                    // button; in both cases it ends up hidden.
                    view(main, R.id.share_button).performClick();
                    // The started intent carries the send intent in EXTRA_INTENT, as a chooser
                    // does.
                    Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
                    // The shared text is the formatted sharing text with the app name, then an
                    // Android store line and an iOS line.
                    assertEquals(String.format(app.getString(R.string.sharing_text), app.getString(R.string.app_name))
                                    + "\nAndroid: http://play.google.com/store/apps/details?id=ru.unitycard.SATA"
                                    + "\niOS: " + app.getString(R.string.itunes_link),
                            share.getStringExtra(Intent.EXTRA_TEXT));
                } else {
                    view(main, R.id.close).performClick();
                }
                assertEquals(View.GONE, view(main, R.id.share_container).getVisibility());
            }
        }
        // Out of nine launches, only the third and the sixth show the box.
        assertEquals(Arrays.asList(3, 6), shown);
    }

    @Test
    public void backAsksToConfirmLeaving() {
        MainActivity main = launchApp();

        // Back only opens a dialog: its negative button keeps the activity, and its positive
        // button finishes it.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
