/*
 * Gives subclasses a fixed onCreate order. It sets the subclass's layout, injects its views with
 * ButterKnife, and, if the layout has a view with id toolbar, makes that the action bar with the
 * subclass's title and up setting. hideKeyboard closes the soft keyboard of whichever view holds
 * focus.
 */
package game.spa.dev.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import game.spa.dev.R;

/**
 * Screen with the layout given by the subclass, its views injected and its toolbar (id toolbar) as
 * the action bar, with the subclass's title and up arrow.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutResource();

    protected abstract String getActivityTitle();

    protected abstract boolean getActivityHomeAsUpEnabled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // Injection needs the content view in place, so it must follow setContentView. A layout
        // without a toolbar gets no title or up arrow.
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getActivityTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(getActivityHomeAsUpEnabled());
        }
    }

    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
