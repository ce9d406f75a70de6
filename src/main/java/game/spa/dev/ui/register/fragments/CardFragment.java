/*
 * First registration step, asking whether the user has a card. Both buttons defer to
 * RegisterActivity, which shows NoCardFragment for No or ValidateCardFragment for Yes.
 */
package game.spa.dev.ui.register.fragments;

import android.os.Bundle;
import android.view.View;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.ui.register.activities.RegisterActivity;

public class CardFragment extends BaseFragment
{

    private RegisterActivity registerActivity;

    public static CardFragment newInstance( Bundle bundle)
    {
        CardFragment fragment = new CardFragment();
        if ( bundle != null )
        {
            fragment.setArguments( bundle );
        }
        return fragment;
    }

    @Override protected int getFragmentLayout() { return R.layout.fragment_card; }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // The activity is stored once the view exists; the button handlers below rely on it, and
        // they can only fire after the view is created.
        registerActivity = (RegisterActivity) getActivity();
    }

    public void onNoButtonPressed() { registerActivity.onNoButtonPressed(); }

    public void onYesButtonPressed() { registerActivity.onYesButtonPressed(); }
}
