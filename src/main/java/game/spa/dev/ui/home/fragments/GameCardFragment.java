/*
 * Shows a points card screen: points, their euro value, wallet balance and total, a banner ad, and
 * a button that fetches a game pass token shown as text and as a QR code. Four presenters and an
 * `SMSManager` are created in `onViewCreated`, and their results arrive through `getResponse`,
 * which picks a handler by response class. `gameCardResponse` stays null until card data arrives;
 * it decides whether `showErrorMessage` shows a notice over the card or the error state, and
 * whether the more-info tap does anything. In the game pass flow, `onGamePassImageView` disables
 * the button and opens the dialog with a spinner. `getGamePassCode` then shows the token, reports
 * an error, or on status -2 opens the PIN setup dialog; a successful PIN response reruns the
 * request.
 */
package game.spa.dev.ui.home.fragments;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.dialogs.options.OptionsDialogManager;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.network.SMSManager;
import game.spa.dev.ui.buydigital.activities.PlatformActivity;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.model.DigitalPlatform;
import game.spa.dev.ui.home.presenter.GameCardPresenter;
import game.spa.dev.ui.home.presenter.GamePassPresenter;
import game.spa.dev.ui.home.presenter.PinPassPresenter;
import game.spa.dev.ui.home.presenter.RecoverPinPresenter;
import game.spa.dev.ui.home.responses.ActivationCodeResponse;
import game.spa.dev.ui.home.responses.GameCardResponse;
import game.spa.dev.ui.home.responses.GamePassResponse;
import game.spa.dev.ui.home.responses.PinPassResponse;
import game.spa.dev.ui.home.responses.RecoverPinResponse;
import game.spa.dev.ui.home.responses.SmsWalletActivationResponse;
import game.spa.dev.ui.home.views.ActivationCodeDialogManager;
import game.spa.dev.ui.home.views.SMSActivationDialogManager;
import game.spa.dev.ui.widget.GamePassAppWidget;
import game.spa.dev.util.CommonFunctions;
import game.spa.dev.util.Preferences;
import game.spa.dev.util.database.PendingTransactionActivity;
import game.spa.dev.util.mobilesystemstatus.GenerateQRAT;

import pl.droidsonroids.gif.GifImageView;

public class GameCardFragment extends BaseFragment implements IBaseView, ImageLoaderListener, SMSManager.SMSManagerListener {

    ScrollView dataScrollView;
    TextView errorTextView;
    TextView pointsTextView;
    TextView convertedPointsTextView;
    TextView moreInfoTextView;
    TextView activatedPointsTextView;
    TextView totalTextView;
    ImageView advertisementImageView;
    ImageView gamePassImageView;
    /**
     * Created lazily the first time a status -2 response arrives, then reused while it is still
     * showing.
     */
    private MaterialDialog pinDialog;
    /**
     * Built once in `onViewCreated` and shown again for every game pass request, so its custom
     * view keeps state between requests.
     */
    private MaterialDialog gamePassDialog;
    private GamePassPresenter gamePassPresenter;
    private PinPassPresenter pinPassPresenter;
    private RecoverPinPresenter recoverPinPresenter;
    private GameCardPresenter gameCardPresenter;
    /**
     * Null until the first card response is shown.
     */
    private GameCardResponse gameCardResponse;
    private ImageLoaderManager imageLoaderManager;
    private OptionsDialogManager optionsDialogManager;
    private SMSActivationDialogManager smsActivationDialogManager;
    private ScreenNotificationManager screenNotificationManager;
    private SMSManager smsManager;
    private ActivationCodeDialogManager activationCodeDialogManager;
    private String mobilePhone;
    private String inputCode;
    private String expectedCode;
    GifImageView errorImageView;

    /**
     * With null extras, no arguments are set on the fragment.
     */
    public static GameCardFragment newInstance(Bundle extras) {
        GameCardFragment gameCardFragment = new GameCardFragment();
        if (extras != null) {
            gameCardFragment.setArguments(extras);
        }
        return gameCardFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_game_card;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each presenter gets the fragment as its view, so every result comes back through
        // `getResponse` or `showErrorMessage`.
        gameCardPresenter = new GameCardPresenter(this);
        gamePassPresenter = new GamePassPresenter(this);
        pinPassPresenter = new PinPassPresenter(this);
        recoverPinPresenter  = new RecoverPinPresenter(this);

        imageLoaderManager = new ImageLoaderManager(getActivity(), this);
        optionsDialogManager = new OptionsDialogManager(getActivity(), null);
        smsActivationDialogManager = new SMSActivationDialogManager(getActivity());
        activationCodeDialogManager = new ActivationCodeDialogManager(getActivity());
        screenNotificationManager = new ScreenNotificationManager(getActivity());

        smsManager = new SMSManager(this, this);

        // `gamePassImageView` must already be bound here, because the shake animation starts on it
        // straight away.
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        gamePassImageView.startAnimation(shake);

        // The banner loads asynchronously; `onImageLoaded` or `onImageError` later shows or hides
        // it.
        setAdvertisement();

        // The dialog is only built here, not shown. Its cancel listener is empty, so cancelling it
        // leaves the button state to whichever response handler runs next.
        gamePassDialog = new MaterialDialog.Builder(getActivity()).title(R.string.your_code_is).customView(R.layout.fragment_dialog_game_pass, true).cancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }).build();
    }

    private void setAdvertisement() {
        imageLoaderManager.loadBannerImage(advertisementImageView);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Every presenter and the SMS manager are resumed here and paused again in `onPause`, so
        // their lifecycles follow the fragment.
        gameCardPresenter.onResume();
        gamePassPresenter.onResume();
        pinPassPresenter.onResume();
        recoverPinPresenter.onResume();
        smsManager.onResume();

        // Card data is requested on every resume unless pending transactions are waiting to be
        // retried; in that case the screen keeps what it already shows.
        if (!PendingTransactionActivity.hasPendingTransactionsToRetry(getActivity())) {
            try {
                gameCardPresenter.getCardGameData();
            } catch (Throwable throwable) {
                errorTextView.setText(R.string.error_game_card_generic);
                errorTextView.setVisibility(View.VISIBLE);
                errorImageView.setVisibility(View.VISIBLE);
                dataScrollView.setVisibility(View.GONE);
                hideLoading();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        gameCardPresenter.onPause();
        gamePassPresenter.onPause();
        pinPassPresenter.onPause();
         recoverPinPresenter.onPause();
        smsManager.onPause();

    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.game_card_title, R.string.game_card_message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    /**
     * errorCode is the string id presenters and the SMS manager pass. Once the card is on screen it
     * stays, and the message shows over it; before that the card's error state is shown.
     */
    @Override
    public void showErrorMessage(int errorCode) {
        // String resource ids are positive, so a zero or negative code always falls through to the
        // error state. Once the card has been shown, the card stays on screen and the message
        // appears as a notice over it.
        if (gameCardResponse != null && errorCode > 0) {
            // a failed game pass request gives the button back and closes its loading dialog
            gamePassImageView.setEnabled(true);
            gamePassImageView.setVisibility(View.VISIBLE);
            gamePassDialog.dismiss();
            // `errorCode` must be a string resource id, because it is passed to `getString`.
            screenNotificationManager.showScreenMessage(getString(errorCode));
            return;
        }
        errorTextView.setText(R.string.error_game_card_generic);
        errorTextView.setVisibility(View.VISIBLE);
        errorImageView.setVisibility(View.VISIBLE);
        dataScrollView.setVisibility(View.GONE);
    }

    /**
     * The titled variant does nothing here; loading is shown only through the no-argument
     * `showLoading`.
     */
    @Override
    public void showLoading(int titleId, int contentId) {

    }

    @Override
    public void getResponse(BaseResponse baseResponse) {

        Log.i("GameCardFragment", "Response! " + SystemClock.elapsedRealtime());

        // The checks run in order. Any response not matched by the earlier branches must be an
        // `ActivationCodeResponse`, or the cast in the last branch throws.
        if (baseResponse instanceof GameCardResponse) {
            getGameCardInfo((GameCardResponse) baseResponse);
        } else if (baseResponse instanceof GamePassResponse) {
            getGamePassCode((GamePassResponse) baseResponse);
        } else if (baseResponse instanceof PinPassResponse) {
            getPinPassResponse((PinPassResponse) baseResponse);
        }
        else if (baseResponse instanceof SmsWalletActivationResponse) {
            smsManager.getSmsWalletActivation((SmsWalletActivationResponse) baseResponse);
        } else if (baseResponse instanceof RecoverPinResponse) {
            onRecoverPin((RecoverPinResponse) baseResponse);
        } else {
            smsManager.getActivationCodeResponse((ActivationCodeResponse) baseResponse);
        }
    }

    public void getGameCardInfo(GameCardResponse gameCardInfo) {

        // Storing the response switches `showErrorMessage` to notice mode and lets
        // `onMoreInfoPressed` act.
        gameCardResponse = gameCardInfo;

        dataScrollView.setVisibility(View.VISIBLE);

        pointsTextView.setText(gameCardInfo.getPoints());
        // The euro sign is appended to the value as it stands; for example, 12.5 reads "12.5 €".
        convertedPointsTextView.setText(gameCardInfo.getPointsToEuros() + " €");

        // `moreInfoTextView` changes only when the wallet is enabled; otherwise the layout's own
        // text stays.
        if (gameCardInfo.isWalletEnabled()) {
            moreInfoTextView.setText(getString(R.string.more_money));
            activatedPointsTextView.setText(gameCardInfo.getWallet() + " "+" €");
        } else {
            activatedPointsTextView.setText(getString(R.string.activated_no));
        }

        totalTextView.setText(gameCardInfo.getTotal() + " €");

    }

    /**
     * Besides the button tap, this is also called by the dialog's refresh button and after a PIN
     * is set successfully.
     */
    public void onGamePassImageView() {
        try {
            // The button is disabled and hidden while a request is pending, so it cannot start a
            // second one.
            gamePassImageView.setEnabled(false);

            gamePassDialog.show();

            ((ProgressBar) gamePassDialog.getCustomView().findViewById(R.id.loadingProgressBar)).setVisibility(View.VISIBLE);
            ((ImageView) gamePassDialog.getCustomView().findViewById(R.id.qrImageView)).setVisibility(View.INVISIBLE);

            // The spinner is made visible and the old QR hidden just before this, so a repeated
            // request never shows a stale code.
            gamePassImageView.setVisibility(View.INVISIBLE);

            gamePassPresenter.getGamePassCode();

        } catch (Throwable throwable) {
            gamePassImageView.setEnabled(true);
            gamePassImageView.setVisibility(View.VISIBLE);
            gamePassDialog.dismiss();
            screenNotificationManager.showScreenMessage(getString(R.string.error_getting_game_pass));
        }
    }

    public void getGamePassCode(GamePassResponse response) {

        // The button is re-enabled for every status. On success its visibility is restored as
        // well; on other statuses only `showErrorMessage` restores it, and only when card data is
        // loaded.
        gamePassImageView.setEnabled(true);

        // The status code arrives as a string and is parsed here; a non-numeric code makes
        // `parseInt` throw. Status 0 shows the code, -2 opens the PIN setup, and any other value
        // reports an error. Case labels match by value, so writing `default` before `case -2` does
        // not change which branch runs.
        switch (Integer.parseInt(response.getStatusNode().getCode())) {
            case 0:
                gamePassImageView.setVisibility(View.VISIBLE);
                ((TextView) gamePassDialog.getCustomView().findViewById(R.id.qrCodeTextView)).setText(response.getToken().toUpperCase());

                // The QR bitmap is generated with 640 as its size and delivered through the
                // callback. A null bitmap leaves the spinner showing and the QR image hidden.
                CommonFunctions.createQRCode(response.getToken(), 640, new GenerateQRAT.GenerateQRATCallback() {
                    @Override
                    public void bitmapGenerated(Bitmap bitmap) {
                        if (bitmap != null) {

                            ((ProgressBar) gamePassDialog.getCustomView().findViewById(R.id.loadingProgressBar)).setVisibility(View.INVISIBLE);
                            ImageView qrImageView = (ImageView) gamePassDialog.getCustomView().findViewById(R.id.qrImageView);
                            qrImageView.setVisibility(View.VISIBLE);
                            qrImageView.setImageBitmap(bitmap);
                        }
                    }
                });

                //Generate widget QR
                Preferences.getInstance(getContext()).setGamePassQrData(response.getToken());
                // The token is saved to preferences before the broadcast goes out. The broadcast
                // is an `APPWIDGET_UPDATE` aimed at `GamePassAppWidget`, carrying all of that
                // widget's ids under "widget_id_key".
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getContext());
                int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(getContext(), GamePassAppWidget.class));
                Intent intent = new Intent(getContext(), GamePassAppWidget.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.putExtra("widget_id_key", ids);
                getContext().sendBroadcast(intent);

                ((Button) gamePassDialog.getCustomView().findViewById(R.id.refreshCodeButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refresh reruns the whole request, including disabling the button and
                        // showing the spinner.
                        onGamePassImageView();
                    }
                });

                ((Button) gamePassDialog.getCustomView().findViewById(R.id.recoverPinButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A successful recovery comes back through `getResponse` and on to
                            // `onRecoverPin`.
                            recoverPinPresenter.recoverPin();
                        } catch (Throwable throwable) {
                            hideLoading();
                        }
                }
                });

                //End Generate widget

                break;
            default:

                // This passes a positive string id, so the outcome depends on `gameCardResponse`:
                // a notice over the card if it is set, the error state if not.
                showErrorMessage(R.string.error_getting_game_pass);


                break;
            // Status -2 opens the PIN setup dialog.
            case -2:

                // A new dialog is built only when none is showing. Otherwise the open one is
                // reused, and its button listener is replaced below.
                if (pinDialog == null || !pinDialog.isShowing()) {
                    pinDialog = new MaterialDialog.Builder(getActivity())
                            .title(R.string.configure_your_pin)
                            .customView(R.layout.fragment_dialog_pin_pass, true)
                            .show();
                }


                View pinDialogView = pinDialog.getView();

                final MaterialEditText pinEditText = (MaterialEditText) pinDialogView.findViewById(R.id.pinEditText);
                final MaterialEditText repeatPinEditText = (MaterialEditText) pinDialogView.findViewById(R.id.repeatPinEditText);

                ((Button) pinDialogView.findViewById(R.id.createPinButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both PINs must be between 4 and 8 characters inclusive and must match,
                        // ignoring case. For example, "123" fails the length check, while "1234"
                        // typed twice passes.
                        if (pinEditText.getText().length() < 4 || pinEditText.getText().length() > 8) {
                            pinEditText.setError(getString(R.string.error_pin_edit_text));
                        } else if (repeatPinEditText.getText().length() < 4 || repeatPinEditText.getText().length() > 8) {
                            repeatPinEditText.setError(getString(R.string.error_repeat_pin));
                        } else if (!pinEditText.getText().toString().equalsIgnoreCase(repeatPinEditText.getText().toString())) {
                            repeatPinEditText.setError(getString(R.string.error_repeat_pin));
                        } else {
                            try {
                                // The result of setting the PIN comes back through `getResponse`
                                // and on to `getPinPassResponse`.
                                pinPassPresenter.setPinPass(pinEditText.getText().toString());
                            } catch (Throwable throwable) {
                                pinDialog.dismiss();
                                screenNotificationManager.showScreenMessage(getString(R.string.error_set_pin));
                            }
                        }
                    }
                });

                break;
        }
    }

    public void getPinPassResponse(PinPassResponse pinPassResponse) {
        // On status 0 the PIN dialog closes and the game pass request reruns, so the new code
        // appears without another tap.
        if (Integer.parseInt(pinPassResponse.getStatusNode().getCode()) == 0) {
            pinDialog.dismiss();
            onGamePassImageView();
        } else {
            // On any other status the PIN dialog stays open, so the user can try again.
            screenNotificationManager.showScreenMessage(getString(R.string.error_getting_game_pass));
        }
    }


    /**
     * Does nothing until card data has arrived. With the wallet enabled, it opens
     * `PlatformActivity`, passing a platform serialised to JSON under "platform_data" with id
     * "-1". Without the wallet, it starts the SMS activation prompt instead.
     */
    public void onMoreInfoPressed() {
        if (gameCardResponse != null) {
            if (gameCardResponse.isWalletEnabled()) {
                DigitalPlatform platform = new DigitalPlatform();
                platform.setName("GAME Monedero");
                platform.setLuceneId("-1");

                Gson gson = new Gson();

                Intent startShopIntent = new Intent(getActivity(), PlatformActivity.class);
                startShopIntent.putExtra("platform_data", gson.toJson(platform));
                getActivity().startActivity(startShopIntent);
            } else {
                smsManager.askSmsActivation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any permission result starts SMS activation, regardless of the request code or whether
        // the permission was granted.
        smsManager.launchSmsActivation();
    }

    @Override
    public void onImageLoaded() {
        advertisementImageView.setVisibility(View.VISIBLE);
        // A tap casts the host activity to `MenuActivity`, so this fragment must be hosted by one,
        // and opens the saved ad link.
        advertisementImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuActivity) getActivity()).showAdvertisementWeb(Preferences.getInstance(getActivity()).getAdLink());
            }
        });
    }

    @Override
    public void onImageError() {
        // A failed banner is hidden completely, so it takes no space in the layout.
        advertisementImageView.setVisibility(View.GONE);
    }

    @Override
    public void onActivationCodeSuccess() {
        try {
            // After a successful activation the card is reloaded so the wallet fields update.
            // Failures are handled the same way as in `onResume`.
            gameCardPresenter.getCardGameData();
        } catch (Throwable throwable) {
            errorTextView.setText(R.string.error_game_card_generic);
            errorTextView.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.VISIBLE);
            dataScrollView.setVisibility(View.GONE);
            hideLoading();
        }
    }

    public void onRecoverPin(RecoverPinResponse recoverPinResponse ) {
        // The success message is shown through the options manager's error dialog, using the
        // success strings.
        optionsDialogManager.showErrorDialog(R.string.success_pin,R.string.succes_recover_pin);
    }



}
