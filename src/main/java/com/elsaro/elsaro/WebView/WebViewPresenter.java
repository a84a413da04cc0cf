/*
 * Fetches one page of company content by title over Retrofit and passes the result to the view.
 * loadContent enqueues the call before turning the spinner on; because enqueue is asynchronous,
 * the spinner is on before any reply arrives. Each outcome turns the spinner off first, then shows
 * the content or the generic error only if the view is still active.
 */
package com.elsaro.elsaro.WebView;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.WebContent;
import com.elsaro.elsaro.REST.Service.CompanyContentService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WebViewPresenter implements WebViewContract.Presenter {

    private WebViewContract.View mWebContentView;
    private Retrofit mRetrofit;

    public WebViewPresenter(WebViewContract.View webContentView,Retrofit retrofit) {
        mWebContentView = webContentView;
        mRetrofit = retrofit;
    }

    @Override
    public void loadContent(String contentType) {
        loadContentFromServer(contentType);
        mWebContentView.setProgressBar(true);
    }


    /**
     *
     * About Us, Faqs_User, Disclaimer_User, Contact Us
     */
    public void loadContentFromServer(final String title){

        // A new service proxy is created for each request from the shared Retrofit instance.
        CompanyContentService companyContentService = mRetrofit.create(CompanyContentService.class);
        Call<BackendResponse<WebContent>> call = companyContentService.getContent(title);
        call.enqueue(new Callback<BackendResponse<WebContent>>() {
            @Override
            public void onResponse(Call<BackendResponse<WebContent>> call, Response<BackendResponse<WebContent>> response) {
                try {
                    mWebContentView.setProgressBar(false);
                    // Only SUCCESS shows content. Any other result, or a missing body or data that
                    // throws inside the try, ends in the same generic error.
                    switch (response.body().getResult()){
                        case SUCCESS:
                            if (mWebContentView.isActive())
                                mWebContentView.updateWebView(response.body().getData().getContent());
                            break;
                        default:
                            if (mWebContentView.isActive())
                                mWebContentView.showGeneralWebServiceError();
                            break;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    if (mWebContentView.isActive())
                        mWebContentView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<WebContent>> call, Throwable t) {
                t.printStackTrace();
                // This call is not gated by isActive() here, because
                // WebViewActivity.setProgressBar makes that check itself.
                mWebContentView.setProgressBar(false);
                if (mWebContentView.isActive())
                    mWebContentView.showGeneralWebServiceError();
            }
        });
    }
}
