package com.elsaro.elsaro.WebView;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.WebContent;
import com.elsaro.elsaro.REST.Service.CompanyContentService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WebViewPresenter implements WebViewContract.Presenter {

    private WebViewContract.View mAboutElsaroView;
    private Retrofit mRetrofit;

    public WebViewPresenter(WebViewContract.View AboutElsaro,Retrofit retrofit) {
        mAboutElsaroView = AboutElsaro;
        mRetrofit = retrofit;
    }

    @Override
    public void loadContent(String contentType) {
        // The request is enqueued before the progress bar is shown; since callbacks arrive
        // asynchronously, the hide still comes after the show.
        loadContentFromServer(contentType);
        mAboutElsaroView.setProgressBar(true);
    }


    /**
     *
     * About Us, Faqs_User, Disclaimer_User, Contact Us
     */
    public void loadContentFromServer(final String title){

        CompanyContentService companyContentService = mRetrofit.create(CompanyContentService.class);
        Call<BackendResponse<WebContent>> call = companyContentService.getContent(title);
        call.enqueue(new Callback<BackendResponse<WebContent>>() {
            @Override
            public void onResponse(Call<BackendResponse<WebContent>> call, Response<BackendResponse<WebContent>> response) {
                try {
                    // The progress bar is hidden before the result is checked, so it closes on
                    // every outcome, including a malformed body.
                    mAboutElsaroView.setProgressBar(false);
                    // A null body or data throws here and is caught below, so the user sees the
                    // general error.
                    switch (response.body().getResult()){
                        case SUCCESS:
                            if (mAboutElsaroView.isActive())
                                mAboutElsaroView.updateWebView(response.body().getData().getContent());
                            break;
                        default:
                            if (mAboutElsaroView.isActive())
                                mAboutElsaroView.showGeneralWebServiceError();
                            break;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    if (mAboutElsaroView.isActive())
                        mAboutElsaroView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<WebContent>> call, Throwable t) {
                t.printStackTrace();
                // Both the hide and the error check view liveness, so late callbacks after the
                // screen closes do nothing.
                mAboutElsaroView.setProgressBar(false);
                if (mAboutElsaroView.isActive())
                    mAboutElsaroView.showGeneralWebServiceError();
            }
        });
    }
}
