/*
 * Asks whether the user wants to keep the accepted card and forwards the card data to the next
 * step. Its arguments must hold CUSTOMER_CARD, plus E_HASH for the Yes path. Each button repacks
 * these values under the keys the next fragment reads and asks the activity to swap that fragment
 * in.
 */
package game.spa.dev.ui.register.fragments;

import android.os.Bundle;
import android.view.View;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.ui.register.activities.RegisterActivity;

public class AcceptedCardFragment extends BaseFragment
{

    RegisterActivity registerActivity;

    public static AcceptedCardFragment newInstance( Bundle bundle )
    {
        AcceptedCardFragment fragment = new AcceptedCardFragment();
        if ( bundle != null )
        {
            fragment.setArguments( bundle );
        }
        return fragment;
    }

    @Override protected int getFragmentLayout() { return R.layout.fragment_accepted_card; }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // The button handlers use this reference, so they depend on the view having been created
        // first; that holds because the buttons live in the view.
        registerActivity = (RegisterActivity) getActivity();
    }

    public void onNoButtonPressed() {
        Bundle bundle = new Bundle();
        // The same card number is stored under CUSTOMER_CARD_NO, which BindUserFragment reads when
        // it submits the form.
        bundle.putString( registerActivity.CUSTOMER_CARD_NO,
            getArguments().getString( registerActivity.CUSTOMER_CARD ) );
        BindUserFragment bindUserFragment = BindUserFragment.newInstance( bundle );
        registerActivity.changeFragment( bindUserFragment );
    }

    public void onYesButtonPressed() {
        Bundle bundle = new Bundle();
        bundle.putString( registerActivity.E_HASH_EMAIL,
            getArguments().getString( registerActivity.E_HASH ) );
        bundle.putString( registerActivity.CUSTOMER_CARD_YES,
            getArguments().getString( registerActivity.CUSTOMER_CARD ) );
        EmailFragment emailFragment = EmailFragment.newInstance( bundle );
        registerActivity.changeFragment( emailFragment );
    }
}
