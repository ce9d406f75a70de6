package game.spa.dev.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import game.spa.dev.R;

/**
 * Fragment with the layout given by the subclass and its views injected, until it is destroyed
 * (onDestroyView may still use them after super); getToolbarLogo is the logo the menu screen shows
 * while the fragment is on screen.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getFragmentLayout();

    public int getToolbarLogo() {
        return R.drawable.logo_cabecera;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayout(), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
