/*
 * Lets the user pick driver filters (favourite driver, wheelchair, gender, experience, language,
 * country, vehicle brand) and keeps them as JSON. onCreate binds views, injects Retrofit and asks
 * the presenter to load option lists; the presenter then calls populateData, which fills each
 * spinner with a prompt at position 0 and restores the last saved Filter from PrefUtil. saveData
 * reads the widgets into a new Filter and hands it to the presenter, which answers through
 * setProgressbar and showSaveSuccess.
 */
package com.elsaro.elsaro.DriverPreference;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.DriverPreferenceData;
import com.elsaro.elsaro.REST.Model.Filter;
import com.elsaro.elsaro.REST.Model.TypeModel;
import com.elsaro.elsaro.SpinnerAdapter;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class DriverPreferenceActivity extends BaseActivity implements DriverPreferenceContract.View {

    private List<String> mGenderList;
    private List<String> mDrivingExperienceList;

    @BindView(R.id.prefer_fav_driver_driver_preference)
    Switch mFavoriteDriver;
    @BindView(R.id.wheelchair_driver_preference)
    Switch mWheelchair;
    @BindView(R.id.gender_driverPreference)
    Spinner mGenderSpinner;
    @BindView(R.id.language_driverPreference)
    Spinner mLanguageSpinner;
    @BindView(R.id.countryOfOrigin_driverPreference)
    Spinner mCountrySpinner;
    @BindView(R.id.vehicleBrand_driverPreference)
    Spinner mVehicleBrandSpinner;
    @BindView(R.id.drivingExperience_driverPreference)
    Spinner mDrivingExperienceSpinner;
    @BindView(R.id.progress_bar_driverPreferences)
    FrameLayout mProgressBar;

    private SpinnerAdapter mGenderAdapter, mDrivingExperienceAdapter;
    private SpinnerAdapter mLanguageAdapter, mVehicleBrandAdapter, mCountryAdapter;
    private DriverPreferencePresenter mPresenter;

    /**
     * These three lists are handed straight to their adapters, so populateData clears and refills
     * them; the gender and experience lists are instead rebuilt as new objects on every call.
     */
    private List<TypeModel> mLanguageList = new ArrayList<>();
    private List<TypeModel> mVehicleBrandList = new ArrayList<>();
    private List<TypeModel> mCountryList = new ArrayList<>();

    /**
     * Filled by the application's network component during onCreate and passed on to the
     * presenter.
     */
    @Inject
    Retrofit mRetrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_preference);
        ButterKnife.bind(this);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);

        // Toolbar setup failures are only logged, so the screen still goes on to load its data.
        try {
            //Setting Toolbar Title
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.driver_preference_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The activity serves as both view and Context. getDriverPref answers asynchronously, so
        // the spinners stay empty until populateData runs.
        mPresenter = new DriverPreferencePresenter(this, mRetrofit, this);
        mPresenter.getDriverPref();
    }

    @OnClick(R.id.save_driver_preference)
    void saveData() {
        // Fields that are not set keep the Filter defaults. Gender is stored as "0" when the
        // chosen name equals Male ignoring case, and as "1" for any other chosen name.
        Filter filter = new Filter();
        // Switches are stored as 1 or 0, matching the == 1 checks used when restoring.
        filter.setPrefer_favorite_driver(mFavoriteDriver.isChecked() ? 1 : 0);
        filter.setAllow_wheelchair(mWheelchair.isChecked() ? 1 : 0);

        // Position 0 is always the prompt entry added in populateData, and an empty spinner (no
        // list from the server yet) reports -1, so a filter field is only set when a real entry
        // is chosen.
        if (mGenderSpinner.getSelectedItemPosition() > 0)
            filter.setGender(((TypeModel) mGenderSpinner.getSelectedItem()).getName().equalsIgnoreCase("Male") ? "0" : "1");

        // The plus sign is stripped, so a choice shown as "5+" is stored as "5"; populateData
        // appends it again when matching.
        if (mDrivingExperienceSpinner.getSelectedItemPosition() > 0)
            filter.setDriving_experience(((TypeModel) mDrivingExperienceSpinner.getSelectedItem()).getName().replace("+", ""));

        // Language, country and brand names are stored exactly as shown and matched back ignoring
        // case.
        if (mLanguageSpinner.getSelectedItemPosition() > 0)
            filter.setLanguage(((TypeModel) mLanguageSpinner.getSelectedItem()).getName());

        if (mCountrySpinner.getSelectedItemPosition() > 0)
            filter.setNationality(((TypeModel) mCountrySpinner.getSelectedItem()).getName());

        if (mVehicleBrandSpinner.getSelectedItemPosition() > 0)
            filter.setVehicle_brand(((TypeModel) mVehicleBrandSpinner.getSelectedItem()).getName());

        // The presenter writes the filter locally and then calls showSaveSuccess, which closes
        // this screen.
        mPresenter.savePref(filter);
    }

    /**
     * Wraps each string in a TypeModel so the local string arrays can share SpinnerAdapter with
     * the server lists; order is kept, and an empty input yields an empty list.
     */
    public List<TypeModel> getTypeModelList(List<String> modelList) {
        List<TypeModel> list = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            list.add(new TypeModel(modelList.get(i)));
        }

        return list;
    }

    @Override
    public void populateData(DriverPreferenceData data) {
        /* Gender spinner initialization */
        mGenderList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.gender_array)));
        // Putting the prompt at index 0 shifts every real entry to position 1 or later; saveData's
        // > 0 checks and the restore code rely on that offset.
        mGenderList.add(0, getString(R.string.driver_preference_driver_gender));
        mGenderAdapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, getTypeModelList(mGenderList));
        mGenderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGenderSpinner.setAdapter(mGenderAdapter);

        /* Driver experience spinner initialization */
        mDrivingExperienceList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.driving_experience_array)));
        mDrivingExperienceList.add(0, getString(R.string.driver_preference_driver_experience));
        mDrivingExperienceAdapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, getTypeModelList(mDrivingExperienceList));
        mDrivingExperienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDrivingExperienceSpinner.setAdapter(mDrivingExperienceAdapter);


        /* Language spinner initialization */
        mLanguageList.clear();
        // Clearing first keeps a repeated populateData call from stacking a second prompt and
        // duplicate server entries.
        mLanguageList.add(0, new TypeModel(getString(R.string.driver_preference_driver_language)));
        // Server entries follow the prompt in the order received.
        mLanguageList.addAll(data.getLanguage_list());
        mLanguageAdapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, mLanguageList);
        mLanguageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mLanguageSpinner.setAdapter(mLanguageAdapter);


        /* Country of origin spinner initialization */
        mCountryList.clear();
        mCountryList.add(0, new TypeModel(getString(R.string.driver_preference_driver_country)));
        mCountryList.addAll(data.getCountry_list());
        mCountryAdapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, mCountryList);
        mCountryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.setAdapter(mCountryAdapter);


        /* Vehicle brand spinner initialization */
        mVehicleBrandList.clear();
        mVehicleBrandList.add(0, new TypeModel(getString(R.string.driver_preference_vehicle_brand)));
        mVehicleBrandList.addAll(data.getVehicle_brand_list());
        mVehicleBrandAdapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, mVehicleBrandList);
        mVehicleBrandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mVehicleBrandSpinner.setAdapter(mVehicleBrandAdapter);


        try {
            // Restoring runs only after every adapter is set, since setSelection indexes into
            // them. When the stored value parses to null, every spinner stays on its prompt and
            // the switches keep their layout state.
            Filter filter = new Gson().fromJson(PrefUtil.getString(Constant.DRIVER_PREFERENCE),Filter.class);
            if (filter != null) {
                mFavoriteDriver.setChecked(filter.getPrefer_favorite_driver() == 1);
                mWheelchair.setChecked(filter.getAllow_wheelchair() == 1);
                // "0" selects position 1 and "1" position 2, the first and second gender entries
                // after the prompt; any other value goes back to the prompt. A null gender makes
                // the switch throw, and the catch then skips the remaining selections.
                switch (filter.getGender()) {
                    case "0":
                        mGenderSpinner.setSelection(1);
                        break;
                    case "1":
                        mGenderSpinner.setSelection(2);
                        break;
                    default:
                        mGenderSpinner.setSelection(0);
                        break;
                }
                // Each loop counts positions and selects the first case-insensitive match; with no
                // match the spinner stays on its prompt. Example: a stored experience of "5" is
                // compared as "5+" and so selects the entry "5+".
                int index = 0;
                for (String experience : mDrivingExperienceList) {
                    if (experience.equalsIgnoreCase(filter.getDriving_experience() + "+")) {
                        mDrivingExperienceSpinner.setSelection(index);
                        break;
                    } else
                        index++;
                }
                index = 0;
                // These lists hold TypeModel objects, so each match compares getName against the
                // stored string, prompt entry included.
                for (TypeModel language : mLanguageList) {
                    if (language.getName().equalsIgnoreCase(filter.getLanguage())) {
                        mLanguageSpinner.setSelection(index);
                        break;
                    } else
                        index++;
                }
                index = 0;
                for (TypeModel country : mCountryList) {
                    if (country.getName().equalsIgnoreCase(filter.getNationality())) {
                        mCountrySpinner.setSelection(index);
                        break;
                    } else
                        index++;
                }
                index = 0;
                for (TypeModel vehicle : mVehicleBrandList) {
                    if (vehicle.getName().equalsIgnoreCase(filter.getVehicle_brand())) {
                        mVehicleBrandSpinner.setSelection(index);
                        break;
                    } else
                        index++;
                }

            }

        } catch (Exception e) {
            // Any failure while restoring is only logged; selections already made before it keep
            // their positions.
            e.printStackTrace();
        }


    }

    @Override
    public void setProgressbar(boolean show) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSaveSuccess() {
        // onBackPressed closes the screen right after the toast is shown.
        SingleToast.show(getString(R.string.driver_preference_save_success));
        onBackPressed();
    }

}
