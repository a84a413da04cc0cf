/*
 * Loads a driver's profile by id into a dialog and lets the user add that driver to favorites.
 * onCreate sets up the window, binds views and calls fetchDriverData. That method asks
 * DriverService for the profile and, on success, fills the photos, name, vehicle line, base and
 * rating. The favorite button sends a UserAndDriverIdModel holding the stored user id. The result
 * code picks a toast; in direct mode a success instead swaps the action buttons for a confirmation
 * text and an OK button. setDirect must be called before the favorite click for direct mode to
 * apply. Each failure path ends in the same general-error toast.
 */
package com.elsaro.elsaro.FavoriteDrivers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.Events.CommonEvent;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.FavoriteDriverListModel;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;
import com.elsaro.elsaro.REST.Service.DriverService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferredDriverDialog extends Dialog {

    @BindView(R.id.profile_image_referred_driver)
    SimpleDraweeView mProfileImage;
    @BindView(R.id.name_referred_driver)
    TextView mName;
    @BindView(R.id.rating_bar_referred_driver)
    RatingBar mRatingBar;
    @BindView(R.id.vehicle_photo_referred_driver)
    SimpleDraweeView mVehiclePhoto;
    @BindView(R.id.vehicle_name_referred_driver)
    TextView mVehicleName;
    @BindView(R.id.base_name_referred_driver)
    TextView mBaseName;
    @BindView(R.id.title_reffered_driver)
    TextView mTitle;
    @BindView(R.id.cancel_referred_driver)
    Button mCancelButton;
    @BindView(R.id.favorite_referred_driver)
    Button mFavoriteButtton;
    @BindView(R.id.direct_success_referred_driver)
    TextView mDirectSuccess;
    @BindView(R.id.direct_ok_referred_driver)
    Button mDirectOk;
    @BindView(R.id.action_layout_referred_dialog)
    LinearLayout mActionLayout;

    private long mDriverId;
    /**
     * Read only in addFavorite, both to set the request's direct flag and to choose how success is
     * shown.
     */
    private boolean isDirect=false;
    private Context mContext;

    public ReferredDriverDialog(Context context, long id) {
        super(context, R.style.DialogSlideAnim);
        mContext=context;
        mDriverId=id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, as window features cannot be requested once content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_referred_favorite_driver);

        // Copies the current attributes so that only width, height and dim change: full width,
        // content height, background darkened to 0.8.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount=0.8f;
        this.getWindow().setAttributes(lp);

        // Views must be bound before the fetch starts, since its callback writes straight into
        // them.
        ButterKnife.bind(this);
        fetchDriverData();
    }

    /**
     * Both cancel and the OK button shown after a direct success just close the dialog.
     */
    @OnClick({R.id.cancel_referred_driver,R.id.direct_ok_referred_driver})
    void dismissDialog() {
        dismiss();
    }

    public void setDirect(boolean isDirect){
        this.isDirect=isDirect;
    }

    @OnClick(R.id.favorite_referred_driver)
    public void addFavorite() {
        UserAndDriverIdModel model = new UserAndDriverIdModel();
        // The current user's id comes from PrefUtil under "user_id"; the driver id is narrowed to
        // int to fit the model.
        model.setUser_id(PrefUtil.getLong("user_id"));
        model.setDriver_id((int)mDriverId);
        model.setType("user");
        // Only direct requests set the flag; otherwise the model keeps its own default.
        if (isDirect)
            model.setDirect(1);
        DriverService service = RetrofitInstance.getRetrofitInstance().create(DriverService.class);
        Call<BackendResponse<FavoriteDriverListModel>> call = service.addFavoriteDriver(model);
        // The request runs asynchronously, and Retrofit delivers these callbacks on the Android
        // main thread, so views can be touched here.
        call.enqueue(new Callback<BackendResponse<FavoriteDriverListModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<FavoriteDriverListModel>> call, Response<BackendResponse<FavoriteDriverListModel>> response) {
                try {
                    // A null body throws here; the catch then shows the general error and skips
                    // the event post.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                        // A request already sent counts as success, so both codes share the same
                        // display.
                        case ALREADY_SENT_REQUEST:
                            if (isDirect) {
                                // show() brings the dialog back if it was dismissed while the
                                // request was in flight.
                                show();
                                mDirectSuccess.setVisibility(View.VISIBLE);
                                mDirectOk.setVisibility(View.VISIBLE);
                                // Hiding the action row leaves only the success text and the OK
                                // button, which dismisses.
                                mActionLayout.setVisibility(View.GONE);
                            } else {
                                showDriverSuccessfullyAddedToFavList();
                                dismiss();
                            }
                            break;

                        case ALREADY_IN_FAVORITE:
                            showDriverAlreadyInFavList();
                            break;

                        case ALREADY_IN_USER_BLACKLIST:
                            showDriverInUsersBlackList();
                            break;

                        case ALREADY_IN_DRIVER_BLACKLIST:
                            showUserInDriversBlackList();
                            break;

                        default:
                            showGeneralWebServiceError();
                    }
                    // Posted after every result code, the default error branch included, but not
                    // when an exception was caught.
                    EventBus.getDefault().post(new CommonEvent(5));
                } catch (Exception e) {
                    e.printStackTrace();
                    showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<FavoriteDriverListModel>> call, Throwable t) {
                t.printStackTrace();
                showGeneralWebServiceError();
            }
        });
    }

    private void fetchDriverData() {
        DriverService driverService = RetrofitInstance
                .getRetrofitInstance()
                .create(DriverService.class);
        Call<BackendResponse<TripDetailModel>> call = driverService
                .getDriverProfile(mDriverId);
        call.enqueue(new Callback<BackendResponse<TripDetailModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<TripDetailModel>> call,
                                   Response<BackendResponse<TripDetailModel>> response) {
                try {
                    // A null body, or null driver, vehicle or base, throws here and ends in the
                    // catch as the general error.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            TripDetailModel tripDetailModel=response.body().getData();
                            mProfileImage.setImageURI(tripDetailModel.getDriver().getProfile_photo_url());
                            mName.setText(tripDetailModel.getDriver().getFull_name());
                            mVehiclePhoto.setImageURI(tripDetailModel.getVehicle().getVehicle_photo());
                            // The vehicle line is brand, model and capacity; for example,
                            // "Toyota", "Prius" and 4 give "Toyota Prius (4 seats)".
                            mVehicleName.setText(tripDetailModel.getVehicle().getBrand() + " " +
                                    tripDetailModel.getVehicle().getModel()+" ("+
                                    tripDetailModel.getVehicle().getCapacity()+" seats)");
                            mBaseName.setText(tripDetailModel.getBase().getCompany_name());
                            mRatingBar.setRating(tripDetailModel.getDriver().getDriver_avg_rating());
                            break;

                        case MODEL_NOT_FOUND:
                            showGeneralWebServiceError();
                            break;

                        case ERROR:
                            showGeneralWebServiceError();
                            break;

                        default:
                            showGeneralWebServiceError();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<TripDetailModel>> call, Throwable t) {
                // A network failure gives the same toast as a bad result code.
                showGeneralWebServiceError();
            }
        });
    }

    /**
     * Public so code outside the dialog can raise the same error toast; each helper below differs
     * only in the string resource it shows.
     */
    public void showGeneralWebServiceError() {
        SingleToast.show(mContext.getResources().getString(R.string.toast_exception), true);
    }

    private void showDriverSuccessfullyAddedToFavList() {
        SingleToast.show(mContext.getResources().getString(R.string.favorite_driver_added_successfully), true);
    }

    private void showDriverAlreadyInFavList() {
        SingleToast.show(mContext.getResources().getString(R.string.favorite_driver_already_fav_list), true);
    }

    private void showDriverInUsersBlackList() {
        SingleToast.show(mContext.getResources().getString(R.string.favorite_driver_already_in_blist), true);
    }

    private void showUserInDriversBlackList() {
        SingleToast.show(mContext.getResources().getString(R.string.favorite_driver_driver_blocked_user), true);
    }
}
