/*
 * Creates the dialog with the trip id in its arguments and builds a view with a description field
 * and submit and cancel buttons. On submit, the description is posted with that trip id as a
 * ticket for the stored user id. Results are shown as toasts. Only a successful reply dismisses
 * the dialog, and only while the fragment is still added.
 */
package com.elsaro.elsaro.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.ReportItemRequestModel;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Service.UserService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the rider report a lost item or another issue about a trip; the text goes to support as a
 * ticket for that trip.
 */
public class ReportItemDialog extends DialogFragment {

    private static final String ARG_TRIP_ID = "trip_id";

    private long mTripId;
    private EditText mDescription;

    /**
     * Keeping the trip id in the arguments lets it survive the fragment being recreated, since
     * onCreateView reads it back from there.
     */
    public static ReportItemDialog newInstance(long tripId) {
        ReportItemDialog dialog = new ReportItemDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_TRIP_ID, tripId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed before the view is inflated, so the layout fills the whole
        // dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_report_item, container, false);
        mTripId = getArguments().getLong(ARG_TRIP_ID);
        mDescription = (EditText) view.findViewById(R.id.description_report_item_dialog);

        view.findViewById(R.id.submit_report_item_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReport();
            }
        });
        view.findViewById(R.id.cancel_report_item_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void sendReport() {
        ReportItemRequestModel model = new ReportItemRequestModel();
        model.setTrip_id(mTripId);
        // An empty description is sent as is.
        model.setContent(mDescription.getText().toString());

        // The reply may come after the dialog is gone, so its texts come from the application.
        final Context context = getActivity().getApplicationContext();
        UserService userService = RetrofitInstance.getRetrofitInstance().create(UserService.class);
        // The ticket is filed under the user id stored in preferences under the key user_id.
        Call<ServerResponse> call = userService.createTicket(PrefUtil.getLong("user_id"), model);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                try {
                    switch (BackendResponse.Status.valueOf(response.body().getResult())) {
                        case SUCCESS:
                            SingleToast.show(context.getString(R.string.report_item_success));
                            // The reply can arrive after the user cancelled, so dismiss is called
                            // only while the fragment is still attached to its manager.
                            if (isAdded())
                                dismiss();
                            break;
                        default:
                            // A non-success status leaves the dialog open, so the text can be sent
                            // again.
                            SingleToast.show(context.getString(R.string.toast_error));
                            break;
                    }
                } catch (Exception e) {
                    // A missing body or an unknown status string ends up here.
                    SingleToast.show(context.getString(R.string.toast_exception));
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                SingleToast.show(context.getString(R.string.toast_exception));
            }
        });
    }
}
