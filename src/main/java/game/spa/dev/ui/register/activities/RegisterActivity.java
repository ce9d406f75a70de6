/*
 * Hosts the registration steps as fragments swapped in one container, starting with the card
 * question. Steps call changeFragment to advance, and each step goes on the back stack. Back
 * navigation pops steps until the first one, where it closes the screen instead. When registration
 * ends, goToLogin returns the email to the caller as the activity result. The string constants are
 * bundle keys the step fragments use to hand values to one another.
 */
package game.spa.dev.ui.register.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.login.activities.LoginActivity;
import game.spa.dev.ui.register.fragments.AcceptedCardFragment;
import game.spa.dev.ui.register.fragments.BindUserFragment;
import game.spa.dev.ui.register.fragments.CardFragment;
import game.spa.dev.ui.register.fragments.EmailFragment;
import game.spa.dev.ui.register.fragments.NoCardFragment;
import game.spa.dev.ui.register.fragments.ValidateCardFragment;

public class RegisterActivity extends BaseActivity
{
    public static final String FRAGMENT_KEY="scanner_result";
    public static final String E_HASH = "e_hash";
    public static final String CUSTOMER_CARD = "customer_card";
    public static final String CUSTOMER_CARD_YES = "customer_card_yes";
    public static final String CUSTOMER_CARD_NO = "customer_card_no";
    public static final String E_HASH_EMAIL = "e_hash_email";
    public static final String CUSTOMER_CARD_EMAIL = "customer_card_email";
    public static final int REGISTER_SUCCESS = 0;
    public static final int SCANNER_CODE = 11111;

    private ScreenNotificationManager screenNotificationManager;
    private MaterialDialog progress;

    private ValidateCardFragment validateCardFragment;

    @Override protected int getLayoutResource() { return R.layout.activity_register; }

    @Override protected boolean getActivityHomeAsUpEnabled() { return true; }

    @Override protected String getActivityTitle() { return getString( R.string.register_title ); }

    @Override protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        screenNotificationManager = new ScreenNotificationManager( this );
        // Runs only on a fresh start. After recreation the fragment manager restores the current
        // step itself, and adding the card step again would put a second copy on top.
        if ( savedInstanceState == null ) showCardFragment();
    }

    private void showCardFragment() { changeFragment( CardFragment.newInstance( new Bundle() ) ); }

    public void changeFragment( Fragment fragment )
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replace keeps a single step visible, and the back-stack entry lets onBackPressed undo
        // the transaction with popBackStack.
        fragmentTransaction.replace( R.id.registerContainer, fragment ).addToBackStack( "" );
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById( R.id.registerContainer );
        // The card step is not listed, so pressing back on it finishes the activity; popping its
        // own transaction would leave the container empty. Every later step listed here goes back
        // one step.
        if (fragment instanceof NoCardFragment || fragment instanceof ValidateCardFragment
        || fragment instanceof AcceptedCardFragment || fragment instanceof EmailFragment
        || fragment instanceof BindUserFragment) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch ( item.getItemId() ) {
            case android.R.id.home:
                // Routes the toolbar up arrow through the same logic as the system back key.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected( item );
    }

    public void onNoButtonPressed() { changeFragment( NoCardFragment.newInstance( new Bundle() ) ); }

    public void onYesButtonPressed() {
        // The reference is kept in a field and replaced by a new instance each time Yes is
        // pressed.
        validateCardFragment = ValidateCardFragment.newInstance( new Bundle() );
        changeFragment( validateCardFragment );
    }

    /**
     * The calling LoginActivity receives the email under "email_response" with RESULT_OK, and
     * finish() removes registration so back cannot return here.
     */
    public void goToLogin( String email ) {
        Intent intent = new Intent();
        intent.putExtra( EmailFragment.EMAIL_RESPONSE,  email );
        setResult( RESULT_OK, intent );
        finish();
    }
}
