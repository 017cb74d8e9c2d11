/*
 * Robolectric tests for the two-step login, which sends an email address and then the code that
 * the fake server mailed to it. The submit helper types into one EditText shared by both steps,
 * taps the confirm button and lets the main looper run. State that outlives an activity lives in
 * the app config: the user token, the selected card id and the flag that the email was sent. Login
 * ends by returning RESULT_OK to MainActivity, which then restarts through the splash screen.
 */
package pro.quavavo.loyalty.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import pro.quavavo.loyalty.partner.activity.LoginActivity;
import pro.quavavo.loyalty.partner.activity.MainActivity;
import pro.quavavo.loyalty.partner.activity.SplashActivity;

/** Job 10: logging in by an email code. */
public class LoginTest extends AppTestBase {

    @Test
    public void theRightCodeStoresTheTokenAndMainRestartsWithTheClientCards() {
        MainActivity main = launchApp();
        Button button = view(main, R.id.activity_btn);
        // With no token stored, the main button offers logging in.
        assertEquals(app.getString(R.string.label_log_in), button.getText().toString());
        button.performClick();
        LoginActivity login = next(LoginActivity.class);

        submit(login, "anna@example.com");
        // The description text switching to the code text marks the move to the second step.
        waitFor("the code step", () -> text(login, R.id.login_text_description).equals(app.getString(R.string.description_for_code)));
        // The code is taken from the fake server's mailbox for that address.
        submit(login, server.mailbox().get("anna@example.com"));
        waitFor("the login to end", login::isFinishing);

        String token = app.getAppConfig().getUserToken();
        assertNotNull(token);
        // The token is the session's secret: no log line holds it.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(token)));
        // Login clears the selected card to 0. After the restart it is 501, the client's own card.
        assertEquals(0, app.getAppConfig().getSelectedCardId());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Robolectric does not deliver activity results by itself, so the test takes the intent
        // that main started for a result and feeds it the login's result code.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), null);
        next(SplashActivity.class);
        main = next(MainActivity.class);

        assertEquals(Arrays.asList("Silver 5%"), cardRows(main));
        assertEquals(501, app.getAppConfig().getSelectedCardId());
        // Once logged in, the same button offers to show the code.
        assertEquals(app.getString(R.string.label_show_code), ((Button) view(main, R.id.activity_btn)).getText().toString());
    }

    @Test
    public void emailStepChecksTheAddressAndTheClientsCards() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));

        // An invalid address is rejected on the device: it shows a toast and queues no request.
        assertQueuesNoRequest(() -> submit(login, "not an email"));
        assertEquals(app.getString(R.string.toast__invalid_email), ShadowToast.getTextOfLatestToast());

        // Boris has no card of this partner.
        submit(login, "boris@example.com");
        waitFor("the no-cards toast", () -> app.getString(R.string.toast__no_client_cards).equals(ShadowToast.getTextOfLatestToast()));
        // The invalid address and Boris: one toast each.
        assertEquals(2, ShadowToast.shownToastCount());
        // The email-sent flag stays false, so the screen stays on the email step.
        assertFalse(app.getAppConfig().isEmailSend());
        assertEquals(app.getString(R.string.description_for_email), text(login, R.id.login_text_description));
    }

    @Test
    public void codeStepChecksTheCodeAndSurvivesARestart() {
        LoginActivity first = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        submit(first, "anna@example.com");
        // The stored email-sent flag turning true marks the code step; a fresh LoginActivity must
        // reopen on that step.
        waitFor("the code step", app.getAppConfig()::isEmailSend);
        first.finish();

        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        assertEquals(app.getString(R.string.description_for_code), text(login, R.id.login_text_description));
        // In the code step the shared field's hint asks for the confirmation code.
        assertEquals(app.getString(R.string.hint_email_confirmation_code), ((EditText) view(login, R.id.login_text_view)).getHint().toString());

        // A code made only of spaces is rejected on the device with a toast.
        submit(login, "  ");
        assertEquals(app.getString(R.string.toast__invalid_code), ShadowToast.getTextOfLatestToast());

        // No code has this value: the server answers 14.
        submit(login, server.mailbox().get("anna@example.com").equals("000000") ? "000001" : "000000");
        waitFor("the error toast", () -> app.getString(R.string.toast__error_email_sending).equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the screen stays open and no token is stored.
        assertFalse(login.isFinishing());
        assertNull(app.getAppConfig().getUserToken());
    }

    @Test
    public void theLinkSwitchesStepsWithoutARequestAndTermsOpenTheBrowser() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        TextView link = view(login, R.id.login_next_screen);

        // The link toggles between the two steps and sends nothing; a second click goes back to
        // the email step.
        assertQueuesNoRequest(link::performClick);
        assertEquals(app.getString(R.string.description_for_code), text(login, R.id.login_text_description));
        assertEquals(app.getString(R.string.reference_to_email), link.getText().toString());
        assertQueuesNoRequest(link::performClick);
        assertEquals(app.getString(R.string.description_for_email), text(login, R.id.login_text_description));

        view(login, R.id.login_terms_of_use).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The terms link opens a browser on a URL ending with the agreement PDF.
        assertTrue(browser.getDataString().endsWith("/UserAgreement.pdf"));
    }

    /**
     * Fills the shared field, taps confirm and runs the looper, so any toast from the tap already
     * exists when it returns.
     */
    private static void submit(LoginActivity login, String text) {
        ((EditText) view(login, R.id.login_text_view)).setText(text);
        view(login, R.id.login_confirm_button).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }
}
