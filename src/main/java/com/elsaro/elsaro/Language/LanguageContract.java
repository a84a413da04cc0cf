/*
 * Pairs the language screen's view callbacks with the presenter's single server update request.
 */
package com.elsaro.elsaro.Language;

public interface LanguageContract {


    interface View{

        boolean isActive();

        void showGeneralWebServiceError();

        void goToMapPage();
    }

    interface Presenter{
        void updateLanguage(long user_id, String language);
    }
}
