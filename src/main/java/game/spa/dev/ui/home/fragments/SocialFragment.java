/*
 * Shows a fixed list of social links grouped under section headers, plus an advertisement banner
 * that appears only when its image loads. onViewCreated runs its setup in a set order: it creates
 * the image loader, builds the adapter, attaches it to the recycler, fills it with data and then
 * loads the banner. The adapter must exist before initRecyclerView attaches it and before putData
 * fills it. The same socialNetworks list feeds the adapter and is indexed again in onItemClick to
 * decide whether a tapped row opens a link. The ImageLoaderListener callbacks decide the banner's
 * state: success makes it visible and clickable, and failure collapses it.
 */
package game.spa.dev.ui.home.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.carlosdelachica.easyrecycleradapters.decorations.DividerItemDecoration;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.adapter.holders.SocialHeaderViewHolder;
import game.spa.dev.ui.home.adapter.holders.SocialViewHolder;
import game.spa.dev.ui.home.model.SocialNetwork;
import game.spa.dev.ui.home.model.SocialNetworkHeader;
import game.spa.dev.util.Preferences;

import java.util.ArrayList;

public class SocialFragment extends BaseFragment implements ImageLoaderListener, EasyViewHolder.OnItemClickListener {

    /**
     * Assigned by the generated ViewInjector, which is why these fields are package-private rather
     * than private.
     */
    RecyclerView socialRecyclerView;
    ImageView advertisementImageView;

    private EasyRecyclerAdapter adapter;
    /**
     * Raw list that mixes SocialNetworkHeader and SocialNetwork items; its indexes match adapter
     * positions because the whole list is handed to the adapter in this order.
     */
    private ArrayList socialNetworks;
    private ImageLoaderManager imageLoaderManager;

    /**
     * Arguments are attached only when non-null; nothing in this class reads them.
     */
    public static SocialFragment newInstance(Bundle arguments) {
        SocialFragment fragment = new SocialFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the listener, so onImageLoaded or onImageError receives the
        // banner result.
        imageLoaderManager = new ImageLoaderManager(getActivity(), this);

        socialRecyclerView.setVisibility(View.VISIBLE);
        initAdapter();
        initRecyclerView();
        putData();
        setAdvertisement();
    }

    private void setAdvertisement() {
        imageLoaderManager.loadBannerImage(advertisementImageView);
    }

    private void initAdapter() {
        // SocialNetwork items get SocialViewHolder and headers get SocialHeaderViewHolder, so the
        // adapter picks a row layout from each item's class.
        adapter = new EasyRecyclerAdapter(getActivity(), SocialNetwork.class, SocialViewHolder.class);
        adapter.bind(SocialNetworkHeader.class, SocialHeaderViewHolder.class);
        // Routes row taps to onItemClick below.
        adapter.setOnClickListener(this);
    }

    private void initRecyclerView() {
        socialRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        socialRecyclerView.setAdapter(adapter);
        // Draws the custom black divider between rows.
        socialRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_black)));

    }

    private void putData() {
        socialNetworks = new ArrayList();

        // Rows appear in insertion order with each header before its group, so reordering these
        // calls changes both the screen and the positions onItemClick receives.
        socialNetworks.add(new SocialNetworkHeader("ACME"));
        socialNetworks.add(new SocialNetwork(R.drawable.ic_social_twitter, getString(R.string.social_twitter),
                "https://twitter.com/acmestore"));
        socialNetworks.add(new SocialNetwork(R.drawable.ic_social_facebook, getString(R.string.social_facebook),
                "https://www.facebook.com/AcmeStore"));
        socialNetworks.add(new SocialNetwork(R.drawable.ic_social_instagram, getString(R.string.social_instagram),
                "https://www.instagram.com/acmestore"));
        socialNetworks.add(new SocialNetwork(R.drawable.ic_social_youtube, getString(R.string.social_youtube),
                "http://www.youtube.com/user/AcmeStore/featured"));

        socialNetworks.add(new SocialNetworkHeader("ACME Pro Team"));
        socialNetworks.add(new SocialNetwork(R.drawable.ic_social_facebook, getString(R.string.social_facebook),
                "https://www.facebook.com/AcmeProTeam"));
        socialNetworks.add(new SocialNetwork(R.drawable.ic_social_twitter, getString(R.string.social_twitter),
                "https://twitter.com/AcmeProTeam"));
        socialNetworks.add(new SocialNetwork(R.drawable.ic_social_instagram, getString(R.string.social_instagram),
                "https://www.instagram.com/acmeproteam"));
        socialNetworks.add(new SocialNetwork(R.drawable.ic_social_gamerzine, getString(R.string.social_gamerzine),
                "https://blog.acme.example"));
        socialNetworks.add(new SocialNetwork(R.drawable.ic_social_gplus, getString(R.string.social_gplus),
                "https://plus.google.com/u/0/+AcmeStore/posts"));

        // Adds the whole mixed list at once, keeping adapter positions equal to indexes in
        // socialNetworks.
        adapter.addAll(socialNetworks);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home_list_adv;
    }

    @Override
    public void onItemClick(int position, View v) {
        // Header rows do nothing when tapped; for example, position 0 is the first header and is
        // ignored, while position 1 opens the first link through an ACTION_VIEW intent handled by
        // whatever app claims the URL.
        if (socialNetworks.get(position) instanceof SocialNetwork) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(((SocialNetwork) socialNetworks.get(position)).getUrl())));
        }
    }

    @Override
    public void onImageLoaded() {
        // The banner becomes visible and clickable only after its image has loaded.
        advertisementImageView.setVisibility(View.VISIBLE);
        advertisementImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuActivity) getActivity()).showAdvertisementWeb(Preferences.getInstance(getActivity()).getAdLink());
            }
        });
    }

    @Override
    public void onImageError() {
        // GONE rather than INVISIBLE, so a failed banner takes no layout space.
        advertisementImageView.setVisibility(View.GONE);
    }
}
