package com.elsaro.elsaro.PaymentOptions;

import com.elsaro.elsaro.REST.Model.Card;

import java.util.List;

/**
 * Pairs the payment options screen and its presenter; the presenter calls back into View only
 * while isActive() is true, except for setProgressBar.
 */
public interface PaymentOptionsContract {
    interface View {
        /**
         * Exempt from the isActive() rule, so an implementation must accept this call after its
         * screen is gone.
         */
        void setProgressBar(boolean active);
        boolean isActive();
        void populateCardList(List<Card> cards);
        void setNoCardsLayout(boolean show);
        void onDeleteCardSuccess();
        void onDeleteCardFailure();
        void showUserNotFoundError();
        void showUnpaidTripError();
        void showUserInCurrentTripError();
        void showGeneralWebServiceError();
    }

    interface Presenter {
        void getUserCardsList(long userId);
        /**
         * cardId is a String, the same type as Card.getId().
         */
        void deleteCard(long userId, String cardId);
    }
}
