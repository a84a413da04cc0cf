/*
 * Lets the user pick the app language, English or Chinese, with two checkboxes that act as a radio
 * pair. A pick is saved to preferences under language, applied to the app's Resources
 * configuration, and passed with the stored user id to LanguagePresenter, which sends it to the
 * server. The presenter answers through LanguageContract.View: on success the app restarts at
 * MainActivity in a fresh task, otherwise a toast shows, and isActive keeps those answers off a
 * destroyed screen.
 */
package com.elsaro.elsaro.Language;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.home.MainActivity;

import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class LanguageActivity extends BaseActivity implements LanguageContract.View {

    /**
     * Filled by the network component in onCreate; that injection must run before the presenter is
     * built, since the presenter takes this value in its constructor.
     */
    @Inject
    Retrofit mRetrofit;

    private CheckBox mChinese;
    private CheckBox mEnglish;
    private String language;
    private Locale mLocale;
    private LanguagePresenter mPresenter;
    boolean isActivityActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_language);
        ((ElsaroApplication)getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        isActivityActive = true;
        mPresenter = new LanguagePresenter(this, mRetrofit);

        // Toolbar setup failures are printed and ignored, so the language choices still work
        // without an action bar.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.app_language_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        mEnglish = (CheckBox) findViewById(R.id.english_language);
        mEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen box is locked checked and unclickable so a second click cannot clear
                // it; the other box is unchecked and made clickable again.
                mEnglish.setChecked(true);
                mEnglish.setClickable(false);
                if (mChinese.isChecked()){
                    mChinese.toggle();
                    mChinese.setClickable(true);
                }
                language = "en";
                PrefUtil.setString("language", language);
                setLocale(language);
            }
        });
        mChinese = (CheckBox) findViewById(R.id.chinese_language);
        mChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("1");
                mChinese.setChecked(true);
                mChinese.setClickable(false);
                if (mEnglish.isChecked()){
                    System.out.println("2");
                    mEnglish.toggle();
                    mEnglish.setClickable(true);
                }
                language = "zh";
                PrefUtil.setString("language", language);
                setLocale(language);
            }
        });
        // Restores the saved choice; an empty value is stored as en and shown as English, and any
        // other unknown code leaves both boxes unchecked and clickable.
        language = PrefUtil.getString("language");
        switch (language){
            case "":
                PrefUtil.setString("language", "en");
                mEnglish.setChecked(true);
                mEnglish.setClickable(false);
                break;
            case "en":
                mEnglish.setChecked(true);
                mEnglish.setClickable(false);
                break;
            case "zh":
                mChinese.setChecked(true);
                mChinese.setClickable(false);
                break;
        }
    }

    /**
     * Changes the locale on the shared Resources configuration in place, so text already on screen
     * keeps its old language; it also starts the server update, whose success reopens
     * MainActivity.
     */
    public void setLocale(String lang) {
        mLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = mLocale;
        res.updateConfiguration(conf, dm);
        mPresenter.updateLanguage(PrefUtil.getLong("user_id"), lang);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }

    @Override
    public void goToMapPage() {
        Intent map = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity of the task, so MainActivity
        // starts alone.
        map.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(map);
        finish();
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getString(R.string.toast_exception), true);
    }

    @Override
    public boolean isActive() {
        // isDestroyed exists only from API 18, so older devices fall back to the flag that
        // onDestroy clears.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? !isDestroyed() : isActivityActive;
    }

    @Override
    protected void onDestroy() {
        isActivityActive = false;
        super.onDestroy();
    }
}
