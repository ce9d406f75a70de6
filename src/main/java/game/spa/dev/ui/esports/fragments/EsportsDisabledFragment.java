/*
 * Shows the esports features to a user who has not yet activated them and lets that user activate
 * the account. Once the view exists, the fragment builds the presenter and the notification
 * helpers, fills four feature boxes, and wires the button to the presenter. The presenter reports
 * back through the IBaseView callbacks: loading shows a dialog, a result code of "000" switches
 * the host menu to the active esports section, and anything else shows a generic error.
 */
package game.spa.dev.ui.esports.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.esports.presenters.ActivateEsportUserPresenter;
import game.spa.dev.ui.esports.responses.ActivateEsportUserResponse;
import game.spa.dev.ui.esports.views.TriangleCornerRelativeLayout;
import game.spa.dev.ui.home.activities.MenuActivity;

public class EsportsDisabledFragment extends BaseFragment implements IBaseView<ActivateEsportUserResponse> {

    /**
     * Created in onViewCreated, which runs before onResume and onPause, so the lifecycle
     * forwarding below always finds it set.
     */
    private ActivateEsportUserPresenter activateEsportUserPresenter;
    private LoadingDialogManager loadingDialogManager;
    private ScreenNotificationManager screenNotificationManager;

    TriangleCornerRelativeLayout boxTorneos;
    TriangleCornerRelativeLayout boxGamesports;
    TriangleCornerRelativeLayout boxEventos;
    TriangleCornerRelativeLayout boxTienda;
    Button activateButton;

    /**
     * Arguments are attached only when given; a null bundle leaves the fragment with none.
     */
    public static EsportsDisabledFragment newInstance(Bundle args) {
        EsportsDisabledFragment fragment = new EsportsDisabledFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_esports_disabled;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activateEsportUserPresenter = new ActivateEsportUserPresenter(getContext(), this);
        loadingDialogManager = LoadingDialogManager.getInstance(getContext());
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        // Each box receives a title, a description and an icon from resources.
        setBoxContent(boxTorneos, R.string.esports_torneos_title, R.string.esports_torneos_description, R.drawable.ico_torneos);
        setBoxContent(boxGamesports, R.string.esports_gamesports_title, R.string.esports_gamesports_description, R.drawable.ico_gamesportstv);
        setBoxContent(boxEventos, R.string.esports_eventos_title, R.string.esports_eventos_description, R.drawable.ico_eventos);
        setBoxContent(boxTienda, R.string.esports_tienda_title, R.string.esports_tienda_description, R.drawable.ico_tienda);
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any error thrown while starting the activation call is shown as the generic
                // error message instead of escaping the click handler.
                try {
                    activateEsportUserPresenter.activateEsportUser();
                } catch (Throwable t) {
                    screenNotificationManager.showScreenMessage(getResources().getString(R.string.error_generic));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is told about resume and pause so it can follow the fragment's lifecycle.
        activateEsportUserPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        activateEsportUserPresenter.onPause();
    }

    /**
     * Every box must contain children with the ids box_title, box_detail and box_icon; the casts
     * assume a TextView, a TextView and an ImageView.
     */
    private void setBoxContent(View box, int title, int detail, int icon) {
        ((TextView) box.findViewById(R.id.box_title)).setText(title);
        ((TextView) box.findViewById(R.id.box_detail)).setText(detail);
        ((ImageView) box.findViewById(R.id.box_icon)).setImageResource(icon);
    }

    @Override
    public void showLoading() {
        // The presenter's default loading call shows the activation-specific title and message.
        loadingDialogManager.showDialog(R.string.esports_activate_title, R.string.esports_activate_message);
    }

    @Override
    public void showLoading(int title, int message) {

    }

    @Override
    public void hideLoading() {
        loadingDialogManager.hideDialog();
    }

    @Override
    public void showErrorMessage(int message) {
        // Presenters pass a status code (zero or negative), the fragment itself a string resource.
        screenNotificationManager.showScreenMessage(getString(message <= 0 ? R.string.error_generic : message));
    }

    @Override
    public void getResponse(ActivateEsportUserResponse response) {
        // "000" is the only result code treated as success; the cast requires the host activity to
        // be a MenuActivity.
        if (response.getResultCode().equals("000")) {
            ((MenuActivity) getActivity()).navigationSelector.showEsportsActiveSection();
        } else {
            showErrorMessage(R.string.error_generic);
        }
    }
}
