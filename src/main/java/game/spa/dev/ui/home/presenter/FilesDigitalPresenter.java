/*
 * Fetches the digital files listing for a fragment: getFilesDigital shows loading and runs the
 * interactor, and processEvent forwards zero-status responses to the view and sends any other
 * status number to showErrorMessage.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostFilesDigitalInteractor;
import game.spa.dev.ui.home.responses.FilesDigitalResponse;

public class FilesDigitalPresenter extends BasePresenter<FilesDigitalResponse> {

    private PostFilesDigitalInteractor postFilesDigitalInteractor;

    public FilesDigitalPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        postFilesDigitalInteractor = new PostFilesDigitalInteractor(fragment.getActivity());
    }

    public void getFilesDigital() throws Throwable {
        baseView.showLoading();
        postFilesDigitalInteractor.execute();
    }

    @Override
    public void processEvent(FilesDigitalResponse response) {
        // Status "0" means success here; a status of "2", for example, reaches showErrorMessage(2)
        // instead.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }

}
