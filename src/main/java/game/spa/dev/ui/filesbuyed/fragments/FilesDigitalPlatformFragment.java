/*
 * Lists the purchased files for one platform. It parses the platform JSON from the arguments, asks
 * a presenter for that platform's products and receives the results through getResponse. A
 * successful, non-empty response is cached in Preferences under the platform id and fed to the
 * sticky-header adapter. A non-zero status code goes to showErrorMessage, which replays the cached
 * response if one is stored. Tapping a row either shows a not-available dialog or, for status "F",
 * opens FinalBuyFragment on the back stack, which the hosting activity's back handling later pops.
 */
package game.spa.dev.ui.filesbuyed.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.carlosdelachica.easyrecycleradapters.decorations.DividerItemDecoration;
import com.google.gson.Gson;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.ui.filesbuyed.adapter.RecyclerItemClickListener;
import game.spa.dev.ui.filesbuyed.adapter.SampleArrayHeadersAdapter;
import game.spa.dev.ui.home.model.FileDigital;
import game.spa.dev.ui.home.model.FileDigitalProduct;
import game.spa.dev.ui.home.presenter.FileDigitalPlatformPresenter;
import game.spa.dev.ui.home.responses.FileDigitalProductResponse;
import game.spa.dev.ui.productdetail.fragments.FinalBuyFragment;
import game.spa.dev.util.Preferences;

import java.util.ArrayList;
import java.util.Arrays;

public class FilesDigitalPlatformFragment extends BaseFragment implements IBaseView<FileDigitalProductResponse> {

    /**
     * Both view fields are package-private so the injector can assign them, and they must be bound
     * before onViewCreated uses them.
     */
    TextView emptyTextView;

    RecyclerView recyclerView;

    private SampleArrayHeadersAdapter adapter;

    private FileDigitalPlatformPresenter fileDigitalPlatformPresenter;

    private FileDigital fileDigital;

    public static final String DATA_BUY = "data_buy_files";

    /**
     * Set on each successful load to the list given to the adapter; the click handler looks items
     * up here by position.
     */
    private ArrayList<FileDigitalProduct> files;

    public static FilesDigitalPlatformFragment newInstance(final Bundle arguments) {
        final FilesDigitalPlatformFragment filesDigitalPlatformFragment = new FilesDigitalPlatformFragment();
        if (null != arguments) {
            filesDigitalPlatformFragment.setArguments(arguments);
        }
        return filesDigitalPlatformFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_files_digital_platform;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument key matches the activity's DATA_PLATFORM literal, and its value is JSON for
        // a FileDigital.
        fileDigital = new Gson().fromJson(getArguments().getString("data_platform"), FileDigital.class);
        fileDigitalPlatformPresenter = new FileDigitalPlatformPresenter(this);
        // The adapter must exist before initRecyclerView attaches it to the list, so this order
        // matters.
        initAdapter();
        initRecyclerView();
        // Anything thrown while starting the request is reported with the generic error text
        // rather than passed on.
        try{
            fileDigitalPlatformPresenter.getProducts(fileDigital.getId());
        }catch(Throwable e){
            emptyTextView.setText(getString(R.string.error_generic));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fileDigitalPlatformPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fileDigitalPlatformPresenter.onPause();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.files_products_title, R.string.files_product_message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    @Override
    public void getResponse(FileDigitalProductResponse response) {
        manageFileProductData(response);
    }

    private void manageFileProductData(FileDigitalProductResponse response){
        // The status code arrives as a string and is parsed, and only code 0 counts as success:
        // "0" goes on to the items, while "5" falls back to the cache.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            if(response.getFileDigitalProducts().length != 0) {
                Gson gson = new Gson();
                // The whole response is cached as JSON under the numeric platform id so
                // showErrorMessage can replay it later.
                Preferences.getInstance(getActivity()).setFilesDigitalDataPlatform(Integer.parseInt(fileDigital.getId()), gson.toJson(response));
                recyclerView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
                ArrayList<FileDigitalProduct> digitalProducts = new ArrayList<>(Arrays.asList(response.getFileDigitalProducts()));
                files = digitalProducts;
                adapter.addAll(digitalProducts);
            }else{
                // An empty list leaves the views' visibility as it was and only changes the
                // empty-state text.
                emptyTextView.setText(getString(R.string.no_file_digital_found));
            }
        }else{
            // A response cached by this method had code 0, so replaying it takes the success
            // branch instead of coming back here.
            showErrorMessage(-3);
        }
    }

    @Override
    public void showLoading(int title, int message) {

    }

    @Override
    public void showErrorMessage(int code) {
        // Looks up the cached response for this platform id; when the stored text is empty there
        // is nothing to replay, so the generic error is shown.
        String filesStoraged = Preferences.getInstance(getActivity()).getFilesDigitalDataPlatfomr(Integer.parseInt(fileDigital.getId()));
        if(filesStoraged.equalsIgnoreCase("")){
            emptyTextView.setText(getString(R.string.error_generic));
        }else{
            FileDigitalProductResponse response = new Gson().fromJson(filesStoraged, FileDigitalProductResponse.class);
            manageFileProductData(response);
        }
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    private void initAdapter() {
        adapter = new SampleArrayHeadersAdapter();

        // The decoration reads header ids and header views from the adapter, and it is added
        // before the divider decoration that initRecyclerView adds.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);

        recyclerView.addItemDecoration(headersDecor);

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The decoration caches header views, so a full data change must clear that cache
                // for the headers to be redrawn for the new items.
                headersDecor.invalidateHeaders();
            }
        });

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_black)));
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Any status other than "F", compared ignoring case, only gets a dialog
                        // titled with the product name.
                        if (!files.get(position).getStatus().equalsIgnoreCase("F")) {
                            new MaterialDialog.Builder(getActivity())
                                    .title(files.get(position).getProduct().getName())
                                    .content(R.string.files_digital_not_available)
                                    .positiveText(R.string.ok)
                                    .show();
                        }else{
                            Bundle bundle = new Bundle();
                            // The tapped item is handed to the next fragment as JSON under
                            // DATA_BUY.
                            bundle.putString(DATA_BUY, new Gson().toJson(files.get(position)));
                            FinalBuyFragment finalBuyFragment = FinalBuyFragment.newInstance(bundle);
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                                    .beginTransaction();

                            // Because this is added to the back stack, the activity's back
                            // handling finds a fragment other than the list and pops back to it
                            // instead of finishing.
                            fragmentTransaction.replace(R.id.containerFrameLayout, finalBuyFragment)
                                    .addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                    }
                })
        );
    }

}
