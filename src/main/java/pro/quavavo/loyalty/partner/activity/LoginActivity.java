package pro.quavavo.loyalty.partner.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectOnClickListener;
import com.danikula.aibolit.annotation.InjectView;

import pro.quavavo.app.dto.ErrorCode;
import pro.quavavo.app.dto.response.ErrorResponseBean;
import pro.quavavo.app.dto.response.LoginMobileResponseBean;
import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.api.RequestListener;
import pro.quavavo.loyalty.partner.api.request.CheckLoginCodeRequest;
import pro.quavavo.loyalty.partner.api.request.LoginRequest;
import pro.quavavo.loyalty.partner.api.response.EmptyResponse;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.util.AndroidUtil;
import pro.quavavo.loyalty.partner.util.Logger;
import pro.quavavo.loyalty.partner.util.NotificationSender;

/**
 * Runs a two-step sign-in: the user first submits an email address, which LoginRequest sends to
 * the server, then enters the confirmation code, which CheckLoginCodeRequest exchanges for a user
 * token. The persisted isEmailSend flag in AppConfig decides which step the single text field
 * serves, so the screen reopens at the code step after an email was sent. The bottom link flips
 * that flag by hand. A successful code check stores the token, sets RESULT_OK and finishes, which
 * is what callers using startForResult wait for under RC_LOG_IN.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Request code that MainActivity matches in onActivityResult to detect a finished login.
     */
    public static final int RC_LOG_IN = 1000;

    /**
     * Диалоговое окно
     */
    private ProgressDialog mDialog;
    private ViewHolder mViewHolder;



    /**
     * Starts the screen without asking for a result, so a successful login only finishes it.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, LoginActivity.class);

        context.startActivity(i);
    }

    public static void startForResult(Activity activity) {
        Intent i = new Intent(activity, LoginActivity.class);

        activity.startActivityForResult(i, RC_LOG_IN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must follow setContentView: the holder's injection looks up the annotated IDs in the
        // activity's inflated layout.
        this.mViewHolder = new ViewHolder(this);
        updateView();
    }

    private void updateView() {
        // Restores the step from the persisted flag, so reopening after an email was sent shows
        // the code prompt.
        if (getAppConfig().isEmailSend())  {
            setUI(R.string.description_for_code, R.string.hint_email_confirmation_code, R.string.reference_to_email);
        } else {
            setUI(R.string.description_for_email, R.string.hint_email, R.string.reference_have_code);
        }
    }
    /**
     * All three arguments are string resource IDs: screen description, field hint and the
     * switch-link label. The field is emptied so an email is not left in the code box, or a code
     * in the email box.
     */
    private void setUI(int description, int editText, int textView) {
        this.mViewHolder.description.setText(description);
        this.mViewHolder.nextScreenReference.setText(textView);
        this.mViewHolder.editText.setHint(editText);
        this.mViewHolder.editText.setText("");
    }

    private void confirmCode() {
        String code = this.mViewHolder.editText.getText().toString().trim();
        // Only blankness is checked here; whitespace-only input becomes empty after trim and is
        // rejected, and everything else is left to the server.
        if (TextUtils.isEmpty(code)) {
            NotificationSender.showUserMessage(R.string.toast__invalid_code);
        } else {
            // запускаем диалоговое окно
            this.mDialog = ProgressDialog.show(this, null, getString(R.string.loading));

            // добавлем в очередь
            PartnerApp.getRequestQueue().add(
                    new CheckLoginCodeRequest(code, new RequestListener<LoginMobileResponseBean>() {
                        @Override
                        public void onResponse(LoginMobileResponseBean response) {
                            // The token is stored and the remembered card selection cleared before
                            // finishing, so the caller that resumes sees the new login state
                            // rather than a card chosen while logged out.
                            getAppConfig().setUserToken(response.getToken());
                            getAppConfig().clearSelectedCardId();
                            mDialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mDialog.dismiss();
                            Logger.e(getClass(), error.getStackTrace().toString());
                            // isClientCardsExist shows its own toast for account-state codes. The
                            // email-sending toast is added only when a parsed error body carries
                            // some other code, so a null body shows nothing beyond closing the
                            // dialog.
                            ErrorResponseBean response = AndroidUtil.getErrorResponseBean(error,
                                    LoginActivity.this);
                            if (response != null && isClientCardsExist(response.getErrorCode())) {
                                NotificationSender.showUserMessage(R.string.toast__error_email_sending);
                            }
                        }
                    }));
        }
    }

    private void sendEmail() {
        String email = this.mViewHolder.editText.getText().toString().trim();

        // проверяем корректность адреса
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            NotificationSender.showUserMessage(R.string.toast__invalid_email);
        } else {
            // запускаем диалоговое окно
            this.mDialog = ProgressDialog.show(this, null, getString(R.string.loading));

            // добавлем в очередь
            PartnerApp.getRequestQueue().add(
                    new LoginRequest(email,
                            new RequestListener<EmptyResponse>() {
                                @Override
                                public void onResponse(EmptyResponse response) {
                                    // Setting the flag and switching the UI together moves the
                                    // user to the code step; because the flag persists through
                                    // AppConfig, leaving and returning keeps that step.
                                    getAppConfig().setEmailSend(true);
                                    setUI(R.string.description_for_code, R.string.hint_email_confirmation_code,
                                            R.string.reference_to_email);
                                    mDialog.dismiss();
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mDialog.dismiss();
                                    Logger.e(getClass(), error.getStackTrace().toString());
                                    ErrorResponseBean response = AndroidUtil.getErrorResponseBean(error,
                                            LoginActivity.this);
                                    // Unlike the code check, a missing error body here also shows
                                    // the email-sending toast. For account-state codes
                                    // isClientCardsExist shows its own toast and returns false, so
                                    // only one message appears.
                                    if (response == null || isClientCardsExist(response.getErrorCode())) {
                                        NotificationSender.showUserMessage(R.string.toast__error_email_sending);
                                    }
                                }
                            }));
        }
    }

    /**
     * Проверка существуют ли у пользователя карты.
     *
     * @param errCode - код ошибки есть карты существуют и ошибка не возникла возвращается код ошибки
     *            отличный от указанных.
     * @return True - если карты у пользователя есть. False - карты у пользователя нет.
     */
    private boolean isClientCardsExist(int errCode) {
        // Any code other than the five below leaves this true. Example: DISABLED_PARTNER_ERROR
        // shows the no-cards toast and returns false, so the caller skips its own email-sending
        // toast.
        boolean isClientCardExist = true;
        if (errCode == ErrorCode.PARTNER_CARD_NOT_EXISTS_ERROR.getErrorCode()
                || errCode == ErrorCode.DISABLED_PARTNER_ERROR.getErrorCode()
                || errCode == ErrorCode.INVALID_PARTNER_ERROR.getErrorCode()
                || errCode == ErrorCode.DEACTIVATED_PARTNER_CARD.getErrorCode()
                || errCode == ErrorCode.DEACTIVATED_PARTNER_MANAGER.getErrorCode()) {
            isClientCardExist = false;
            // The toast is a side effect of the check, which is why both callers add their own
            // message only when this returns true.
            NotificationSender.showUserMessage(R.string.toast__no_client_cards);
        }
        return isClientCardExist;
    }

    /**
     * Holder для View.
     */
    private class ViewHolder {

        /**
         * Описание выполняемого действия на экране
         */
        @InjectView(R.id.login_text_description) TextView description;

        /**
         * Поле ввода текста
         */
        @InjectView(R.id.login_text_view) EditText editText;

        /**
         * Кнопка подтверждения введённых данных
         */
        @InjectView(R.id.login_confirm_button) Button okButton;

        /**
         * Ссылка для переключения между вводом email и кода
         */
        @InjectView(R.id.login_next_screen) TextView nextScreenReference;

        public ViewHolder(Activity activity) {
            // Aibolit fills the @InjectView fields and wires the @InjectOnClickListener methods
            // against the activity's view hierarchy.
            Aibolit.doInjections(this, activity);
        }

        /**
         * Нажатие на кнопку ОК: отправка email или проверка кода.
         * @param view - нажатая view.
         */
        @InjectOnClickListener(R.id.login_confirm_button)
        public void onOkClick(final View view) {
            // hide keyboard
            AndroidUtil.hideSoftKeyboard(LoginActivity.this);
            // The same button serves both steps; the persisted flag picks the action at click
            // time.
            if (getAppConfig().isEmailSend()) {
                confirmCode();
            } else {
                sendEmail();
            }
        }

        /**
         * Переключение между полем ввода кода и полем ввода email адреса.
         * @param view - нажатая view.
         */
        @InjectOnClickListener(R.id.login_next_screen)
        public void onClick(final View view) {
            // Lets the user jump to the code step without sending a new email, or go back to email
            // entry; no request is made either way.
            if(getAppConfig().isEmailSend()) {
                getAppConfig().setEmailSend(false);
                setUI(R.string.description_for_email, R.string.hint_email, R.string.reference_have_code);
            } else {
                getAppConfig().setEmailSend(true);
                setUI(R.string.description_for_code, R.string.hint_email_confirmation_code,
                        R.string.reference_to_email);
            }
        }

        @InjectOnClickListener(R.id.login_terms_of_use)
        public void onTermsOfUseClick(final View view) {
            // Opens the user agreement document in an external browser.
            AndroidUtil.openBrowser(LoginActivity.this, "http://terms.example/assets/UserAgreement.pdf");
        }
    }

}
