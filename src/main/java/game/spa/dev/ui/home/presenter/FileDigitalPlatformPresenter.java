/*
 * Loads one digital platform's products: getProducts shows loading, sets the platform id and
 * executes the interactor, and processEvent hands back the response.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostFileDigitalPlatformInteractor;
import game.spa.dev.ui.home.responses.FileDigitalProductResponse;

public class FileDigitalPlatformPresenter extends BasePresenter<FileDigitalProductResponse> {

    private PostFileDigitalPlatformInteractor postFileDigitalPlatformInteractor;

    public FileDigitalPlatformPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        postFileDigitalPlatformInteractor = new PostFileDigitalPlatformInteractor(fragment.getActivity());
    }

    public void getProducts(String platformId) throws Throwable {
        baseView.showLoading();
        // The id is stored on the interactor before execute, so the request targets the platform
        // given here.
        postFileDigitalPlatformInteractor.setPlatformId(platformId);
        postFileDigitalPlatformInteractor.execute();
    }

    @Override
    public void processEvent(FileDigitalProductResponse response) {
        // Status is not checked here; any response goes straight to the view.
        baseView.getResponse(response);
    }
}
