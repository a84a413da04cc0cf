/*
 * Validates a change-password request locally, then sends it to the backend and maps the reply
 * onto the view. Checks run in a fixed order and stop at the first failure, and only input that
 * passes all of them is sent. The progress indicator turns on after the call is enqueued and off
 * again in either callback.
 */
package com.elsaro.elsaro.ChangePassword;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.ChangePasswordModel;
import com.elsaro.elsaro.REST.Service.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

  private ChangePasswordContract.View mChangePasswordView;
  private Retrofit mRetrofit;

  public ChangePasswordPresenter(ChangePasswordContract.View changePasswordView, Retrofit retrofit) {
    mChangePasswordView = changePasswordView;
    mRetrofit = retrofit;
  }

  @Override
  public void performChangePassword(long userId, String password, String newPassword, String confirmPassword) {
    // equalsIgnoreCase("") is true only for an empty string, so whitespace-only input passes; a
    // null password would throw here.
    if (password.equalsIgnoreCase("")) {
      if (mChangePasswordView.isActive()) {
        mChangePasswordView.showEmptyPasswordFieldError();
      }
    } else if (newPassword.equalsIgnoreCase("")) {
      if (mChangePasswordView.isActive()) {
        mChangePasswordView.showEmptyNewPasswordFieldError();
      }
    } else if (newPassword.length() < 6) {
      if (mChangePasswordView.isActive()) {
        mChangePasswordView.showPasswordMinimumLengthError();
      }
    } else if (!confirmPassword.equals(newPassword)) {
      if (mChangePasswordView.isActive()) {
        mChangePasswordView.showInvalidConfirmPasswordError();
      }
    } else if (password.equals(newPassword)){
      if (mChangePasswordView.isActive()) {
        mChangePasswordView.showNewPasswordSameAsCurrentPasswordError();
      }
    }else {
      ChangePasswordModel changePasswordModel = new ChangePasswordModel();
      changePasswordModel.setUser_id(userId);
      changePasswordModel.setOld_password(password);
      changePasswordModel.setNew_password(newPassword);
      changePassword(changePasswordModel);
      mChangePasswordView.setProgressBar(true);
    }
  }

  /**
   * Web Services
   **/
  private void changePassword(ChangePasswordModel changePasswordModel) {
    UserService userService = mRetrofit.create(UserService.class);
    Call<BackendResponse> call = userService.changePassword(changePasswordModel);
    call.enqueue(new Callback<BackendResponse>() {
      @Override
      public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response) {
        try {
          mChangePasswordView.setProgressBar(false);
          // A null body from an unsuccessful HTTP status throws here, and the catch block reports
          // it as a general error.
          switch (response.body().getResult()) {
            case SUCCESS:
              if (mChangePasswordView.isActive()) {
                mChangePasswordView.showChangePasswordSuccessToast();
              }
              break;
            // USER_NOT_FOUND gets a dialog rather than a toast, while INVALID_PASSWORD is shown as
            // a wrong-password toast.
            case USER_NOT_FOUND:
              if (mChangePasswordView.isActive()) {
                mChangePasswordView.showInvalidAccountDialog();
              }
              break;
            case INVALID_PASSWORD:
              if (mChangePasswordView.isActive()) {
                mChangePasswordView.showInvalidPasswordError();
              }
              break;
            default:
              if (mChangePasswordView.isActive()) {
                mChangePasswordView.showGeneralWebServiceError();
              }
              break;
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (mChangePasswordView.isActive()) {
            mChangePasswordView.showGeneralWebServiceError();
          }
        }
      }

      @Override
      public void onFailure(Call<BackendResponse> call, Throwable t) {
        t.printStackTrace();
        mChangePasswordView.setProgressBar(false);
        if (mChangePasswordView.isActive()) {
          mChangePasswordView.showGeneralWebServiceError();
        }
      }
    });
  }
}
