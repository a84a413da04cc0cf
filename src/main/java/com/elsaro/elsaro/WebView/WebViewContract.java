/*
 * Splits the content screen into a passive view and a presenter that loads a page by its title.
 */
package com.elsaro.elsaro.WebView;

public interface WebViewContract{

    interface View{
        void setProgressBar(boolean active);
        void updateWebView(String data);
        void showGeneralWebServiceError();
        boolean isActive();
    }

    interface Presenter{
        void loadContent(String contentType);
    }
}
