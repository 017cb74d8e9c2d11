package pro.quavavo.loyalty.partner.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectOnClickListener;
import com.danikula.aibolit.annotation.InjectOnItemSelectedListener;
import com.danikula.aibolit.annotation.InjectView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.adapter.GenericListAdapter;
import pro.quavavo.loyalty.partner.adapter.TabPagerAdapter;
import pro.quavavo.loyalty.partner.adapter.binder.CardBinder;
import pro.quavavo.loyalty.partner.app.AppConfig;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.db.model.BaseDbModel;
import pro.quavavo.loyalty.partner.db.model.Card;
import pro.quavavo.loyalty.partner.db.model.ClientCard;
import pro.quavavo.loyalty.partner.dialog.ExitConfirmationDialog;
import pro.quavavo.loyalty.partner.util.AndroidUtil;
import pro.quavavo.loyalty.partner.util.NotificationSender;
import pro.quavavo.loyalty.partner.util.QrcodeUtil;

/**
 * Main screen with a spinner of cards loaded from the local database, a tabbed pager, and one
 * action button. That button either opens LoginActivity or shows the selected card's QR code at
 * full screen brightness. Whether a user token exists decides which card table fills the spinner
 * and what the button does, and the chosen card's id is persisted in AppConfig so it is reselected
 * on the next start. Public getters expose the selected card, its id and balance, and
 * decreaseScoreBalance lowers and saves that balance. Both a successful login and a later change
 * of card relaunch SplashActivity and finish this activity.
 */
public class MainActivity extends BaseActivity {

    /**
     * Kept so createBarcode can avoid opening a second QR dialog while one is showing.
     */
    private AlertDialog mQRCodeDialog;
    private TabPagerAdapter mTabPagerAdapter;
    private ViewHolder mViewHolder;
    private ProgressDialog mDialog;
    private GenericListAdapter<BaseDbModel> mAdapter;
    /**
     * False until the first onItemSelected call; that first event only arms it, and later ones
     * relaunch the splash screen.
     */
    private boolean mUpdatePresents = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PartnerApp.getApp().pushRegister();

        mViewHolder = new ViewHolder(this);


        mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);

        mViewHolder.pager.setAdapter(mTabPagerAdapter);
        // Keeps up to two pages on either side of the current one alive, so switching between the
        // tabs does not recreate their fragments.
        mViewHolder.pager.setOffscreenPageLimit(2);
        mViewHolder.indicator.setViewPager(mViewHolder.pager);

        initSpinner();
        setButton();

        mViewHolder.headerImage.setVisibility(View.GONE);

        showShareContainer();
    }

    private void initSpinner() {
        List<? extends BaseDbModel> cards;
        // Logged-in users see their client cards; without a token the generic card list is shown.
        // The list is read only here, so later database changes appear only after onCreate runs
        // again.
        if(!TextUtils.isEmpty(getAppConfig().getUserToken())) {
            cards = getDatabaseHelper().getClientCardDao().queryForAll();
        } else {
            cards = getDatabaseHelper().getCardDao().queryForAll();
        }

        mAdapter = new GenericListAdapter<>(this, new CardBinder(), cards);
        mViewHolder.cards.setAdapter(mAdapter);
        setSpinnerSelection();
    }

    private void setButton() {
        // The label uses the same null test as the button's onClick, so the text matches the
        // action taken.
        if(getAppConfig().getUserToken() != null) {
            mViewHolder.button.setText(getString(R.string.label_show_code));
        } else {
            mViewHolder.button.setText(getString(R.string.label_log_in));
        }
    }

    private void setSpinnerSelection() {
        long selected = getAppConfig().getSelectedCardId();
        // Falls back to index 0 when no card matches the saved id. A matching ClientCard stops the
        // scan at its first match, while a matching Card keeps scanning, so the last Card with
        // that id wins.
        int selectedIndex = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            BaseDbModel base = mAdapter.getItem(i);
            if(base instanceof ClientCard) {
                if(((ClientCard) base).getId() == selected) {
                    selectedIndex = i;
                    break;
                }
            } else if (base instanceof Card) {
                if(((Card) base).getId() == selected) {
                    selectedIndex = i;
                }
            }
        }

        mViewHolder.cards.setSelection(selectedIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login acts here: the app restarts from SplashActivity so the spinner
        // reloads client cards for the new token. A cancelled login leaves the screen as it is.
        if(requestCode == LoginActivity.RC_LOG_IN) {
            if (resultCode == RESULT_OK) {
                setButton();
                SplashActivity.launch(this);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With fragments on the back stack, back pops them normally; only at the root does it ask
        // before exiting.
        if(getSupportFragmentManager().getBackStackEntryCount() == 0) {

            ExitConfirmationDialog builder = new ExitConfirmationDialog(this);
            AlertDialog dialog = builder.create();
            // Buttons are looked up after show because AlertDialog creates them only when shown;
            // before that getButton returns null.
            dialog.show();
            // change buttons color
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(Color.DKGRAY);
            }
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(Color.DKGRAY);
            }
        } else {
            super.onBackPressed();
        }
    }

    public double getCardScoreBalance() {
        // Returns 0 when nothing is selectable or when the selection is a generic Card, which
        // carries no balance.
        if (mAdapter == null || mAdapter.getCount() == 0 || mViewHolder.cards == null
                || mViewHolder.cards.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
            return 0d;
        }
        BaseDbModel base = mAdapter.getItem(mViewHolder.cards.getSelectedItemPosition());
        if(base instanceof ClientCard) {
            return ((ClientCard) base).getScoreBalance();
        }
        return 0d;
    }

    public long getCardId() {
        long result = 0;
        // Both card types give their id; the else branch casts any item that is not a ClientCard
        // to Card.
        if(mAdapter != null && mViewHolder.cards != null) {
            BaseDbModel base = mAdapter.getItem(mViewHolder.cards.getSelectedItemPosition());
            if(base instanceof ClientCard) {
                result =  ((ClientCard) base).getId();
            } else {
                result = ((Card) base).getId();
            }
        }
        return result;
    }

    public BaseDbModel getSelectedCard() {
        if(mAdapter != null && mViewHolder.cards != null) {
            return mAdapter.getItem(mViewHolder.cards.getSelectedItemPosition());
        }
        return null;
    }

    /**
     * Precondition: the selected item must be a ClientCard, or the cast throws. Example: a balance
     * of 150.0 after spending 40 becomes 110.0, is written back through the DAO and shown in the
     * score view.
     */
    public void decreaseScoreBalance(long spentScore) {
        if(mAdapter != null && mViewHolder.cards != null) {
            ClientCard card = (ClientCard) mAdapter.getItem(mViewHolder.cards.getSelectedItemPosition());
            double oldScore = card.getScoreBalance();
            card.setScoreBalance(oldScore - spentScore);
            // save card and update ui
            getDatabaseHelper().getClientCardDao().update(card);
            mViewHolder.score.setText(String.valueOf(card.getScoreBalance()));
        }
    }

    private void showShareContainer() {
        int launchNumber = getAppConfig().getLaunchNumber();

        // Shows the share prompt on every SHARE_STEP-th launch until SHARE_COUNT prompts have
        // passed. Example with a step of 5 and a count of 3: launches 5, 10 and 15 show it, while
        // launch 20 gives 20/5 = 4 > 3 and hides it. Launch number 0 would also pass both tests.
        if((launchNumber % AppConfig.SHARE_STEP == 0) && (launchNumber/AppConfig.SHARE_STEP <= AppConfig.SHARE_COUNT)) {
            mViewHolder.shareContainer.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.shareContainer.setVisibility(View.GONE);
        }
    }

    private void createBarcode() {
        BaseDbModel base = getSelectedCard();
        // Only ClientCards carry a QR token. For a generic Card or no selection, the error toast
        // shows and the button disabled in onClick is enabled again.
        if( base != null && base instanceof ClientCard) {
            // create qrcode
            String qrCodeToken = ((ClientCard) base).getQrCodeToken();
            Bitmap barcode_bitmap = QrcodeUtil.generateQrCode(this, qrCodeToken);
            // The button is re-enabled here because no dialog exists whose listeners would do it.
            if(barcode_bitmap == null) {
                NotificationSender.showErrorMessage(R.string.toast__error_qrcode_showing);
                mViewHolder.button.setEnabled(true);
            } else if (mQRCodeDialog == null) {
                showBarcode(barcode_bitmap);
            } else if(!mQRCodeDialog.isShowing()) {
                showBarcode(barcode_bitmap);
            }
        } else {
            NotificationSender.showErrorMessage(R.string.toast__error_qrcode_showing);
            mViewHolder.button.setEnabled(true);
        }
    }

    /**
     * Отображение заднего фона для QR и увеличение яркости на весь экран.
     * @param barcode_bitmap - картинка QR кода для отображения.
     */
    private void showBarcode(Bitmap barcode_bitmap) {
        View barcodeView = getLayoutInflater().inflate(R.layout.dialog_qrcode, null);
        ((ImageView) barcodeView.findViewById(R.id.img_barcode)).setImageBitmap(barcode_bitmap);

        AlertDialog.Builder barcodeBuilder = new AlertDialog.Builder(this);
        barcodeBuilder.setView(barcodeView);
        // Both listeners capture this same attributes object; they write the saved brightness back
        // into it and reapply it to the window.
        final WindowManager.LayoutParams layout = getWindow().getAttributes();
        // The previous brightness is captured before forcing full brightness, so both hide and
        // cancel can restore it.
        final float old_brightness = layout.screenBrightness;
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL; // set screen max brightness
        getWindow().setAttributes(layout);

        // Hide dismisses explicitly, while back or an outside tap goes through the cancel
        // listener; both paths restore brightness and re-enable the button.
        barcodeBuilder.setPositiveButton(getString(R.string.btn_hide), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                layout.screenBrightness = old_brightness; // set old brightness to screen
                getWindow().setAttributes(layout);
                dialog.dismiss();
                mViewHolder.button.setEnabled(true);
            }
        });
        barcodeBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                layout.screenBrightness = old_brightness; // set old brightness to screen
                getWindow().setAttributes(layout);
                mViewHolder.button.setEnabled(true);
            }
        });
        // show dialog
        mQRCodeDialog = barcodeBuilder.create();
        mQRCodeDialog.show();
        // Looked up after show for the same reason as in onBackPressed: the button does not exist
        // before that.
        Button positiveButton = mQRCodeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(Color.DKGRAY);
        }
    }

    class ViewHolder {

        @InjectView(R.id.pager)
        private ViewPager pager;

        @InjectView(R.id.spinner_cards)
        private Spinner cards;

        @InjectView(R.id.activity_btn)
        private Button button;

        @InjectView(R.id.tab_indicator)
        private TabPageIndicator indicator;

        @InjectView(R.id.activity_score)
        private TextView score;
        @InjectView(R.id.header_image)
        ImageView headerImage;
        @InjectView(R.id.close)
        private ImageButton close;
        @InjectView(R.id.share_container)
        private RelativeLayout shareContainer;
        @InjectView(R.id.share_button)
        private Button shareButton;

        ViewHolder(Activity activity) {
            // Injects the annotated fields and wires the listener methods; this must run after
            // setContentView, which onCreate ensures.
            Aibolit.doInjections(this, activity);
        }

        @InjectOnClickListener(R.id.activity_btn)
        public void onClick(View view) {
            // Disabling the button first blocks repeat taps until the dialog is hidden, cancelled
            // or fails to be created.
            if(getAppConfig().getUserToken() != null) {
                button.setEnabled(false);
                createBarcode();
            } else {
                LoginActivity.startForResult(MainActivity.this);
            }
        }

        @InjectOnItemSelectedListener(R.id.spinner_cards)
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Changing cards needs the network; offline, the spinner is reset to the saved card
            // instead of accepting the choice.
            if(!AndroidUtil.isNetworkAvailable(MainActivity.this)) {
                NotificationSender.showErrorMessage(R.string.toast__error_no_internet);
                setSpinnerSelection();
            } else {
                // getCardId reads the spinner's selected position, which equals position inside
                // this callback, so the saved id matches the chosen item.
                getAppConfig().setSelectedCardId(getCardId());
                BaseDbModel base = mAdapter.getItem(position);
                double scoreBalance;
                if(base instanceof Card) {
                    scoreBalance = 0d;
                } else {
                    scoreBalance = ((ClientCard) base).getScoreBalance();
                }
                score.setText(AndroidUtil.getFormattedScore(scoreBalance));
                // The first event, such as the one the spinner delivers for its initial selection,
                // only arms the flag. Any later change restarts through SplashActivity so data is
                // reloaded for the new card.
                if (mUpdatePresents) {
                    SplashActivity.launch(MainActivity.this);
                    finish();
                } else {
                    mUpdatePresents = true;
                }
            }
        }

        @InjectOnClickListener(R.id.close)
        public void onCloseClick(View view) {
            shareContainer.setVisibility(View.GONE);
        }

        @InjectOnClickListener(R.id.share_button)
        public void onShareClick(View view) {
            // The message is the formatted sharing text with the app name, then a line with the
            // Android label, the store URL and this package name, then a line with the iOS label
            // and its link.
            AndroidUtil.shareText(MainActivity.this, String.format(getString(R.string.sharing_text),
                    getString(R.string.app_name)) + "\n" + getString(R.string.label_android) +
                    " " + AppConfig.URL_GOOGLE_MARKET + getPackageName() + "\n" +
                    getString(R.string.label_ios) + " " + getString(R.string.itunes_link));
            // Hides the prompt only until the next onCreate, where showShareContainer decides
            // again.
            shareContainer.setVisibility(View.GONE);
        }
    }
}
