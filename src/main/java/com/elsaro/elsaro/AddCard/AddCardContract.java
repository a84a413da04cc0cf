/*
 * Pairs the add-card screen's callbacks with its single presenter action. isActive lets the
 * presenter skip view calls after the screen is destroyed.
 */
package com.elsaro.elsaro.AddCard;

import com.elsaro.elsaro.REST.Model.PaymentModel;

public interface AddCardContract {

    interface View {
        void setProgressBar(boolean active);

        void onSuccess();

        void showInvalidAccountError();

        void showGeneralWebServiceError();

        boolean isActive();
    }

    interface Presenter {
        void addCard(PaymentModel paymentModel, String IMEI);
    }
}
