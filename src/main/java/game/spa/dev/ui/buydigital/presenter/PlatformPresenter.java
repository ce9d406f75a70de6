package game.spa.dev.ui.buydigital.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.buydigital.interactor.PostPlatformInteractor;
import game.spa.dev.ui.buydigital.responses.PlatformResponse;

/**
 * Loads a digital platform's catalogue page by page. The fragment must implement IBaseView, or the
 * cast in the constructor throws ClassCastException.
 */
public class PlatformPresenter extends BasePresenter<PlatformResponse> {

    private PostPlatformInteractor postPlatformInteractor;

    public PlatformPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        postPlatformInteractor = new PostPlatformInteractor(fragment.getActivity());
    }

    /**
     * The interactor is reused, so each call overwrites the previous query, platform and page.
     */
    public void getPlatformData(String query, String platformId, int page) throws Throwable {
        baseView.showLoading();
        postPlatformInteractor.setQuery(query);
        postPlatformInteractor.setPlatformId(platformId);
        postPlatformInteractor.setPage(page);
        postPlatformInteractor.execute();
    }

    @Override
    public void processEvent(PlatformResponse response) {
        // -2 (no data) is a page without products; any other non-zero code is an error.
        int code = Integer.parseInt(response.getStatusNode().getCode());
        if (code == 0 || code == -2) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(code);
        }
    }
}
