/*
 * Shows one of four server-provided text pages in a transparent WebView with white text, chosen by
 * the action of the launching intent. onCreate binds the views and injects mRetrofit before
 * creating the presenter. It then routes the action through a show method, which sets the toolbar
 * title and calls loadWebContent. The presenter reports back through the WebViewContract.View
 * methods: spinner on or off, the HTML body to show, or a generic error toast. isActive() gates
 * those callbacks so that nothing is shown after the activity is destroyed.
 */
package com.elsaro.elsaro.WebView;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.SingleToast;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class WebViewActivity extends BaseActivity implements WebViewContract.View{

    boolean isActivityActive = false;

    /**
     * performIntentAction matches these action strings, and any other action falls back to About
     * Us.
     */
    public static final String ABOUT_US = "about us";
    public static final String FAQ = "faq";
    public static final String TERMS_AND_CONDITION = "terms and condition";
    public static final String CONTACT_US = "contact us";

    /**
     * The server content is placed at %s, which gives white text on the transparent WebView set up
     * in onCreate.
     */
    String htmlStyle = "<html><body style='color:rgb(255,255,255);'>  %s </body></Html>";

    @Inject
    Retrofit mRetrofit;

    @BindView(R.id.webView_aboutElsaroActivity)
    WebView mWebView;

    private WebViewPresenter mPresenter;
    TransparentProgressDialog mProgressDialog;
    Typeface pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        //inject dependency
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        // This flag only decides isActive() below API 18; newer versions ask isDestroyed()
        // instead.
        isActivityActive = true;
        // init
        mPresenter = new WebViewPresenter(this,mRetrofit);

        // toolbar
        try {
            // A missing toolbar or action bar is caught and printed, and the page still loads. The
            // show methods guard their title calls the same way.
            Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // init

        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");
        pro = Typeface.createFromAsset(getAssets(), "MYRIADPRO_REGULAR.OTF");
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Must run after mProgressDialog exists, because loadContent calls setProgressBar(true)
        // before it returns.
        performIntentAction();

    }


    public void performIntentAction(){
        Intent intent = getIntent();
        String action = intent.getAction();
        switch (action){
            case ABOUT_US:
                showAboutUs();
                break;
            case FAQ:
                showFAQ();
                break;
            case TERMS_AND_CONDITION:
                showTermsAndConditions();
                break;
            case CONTACT_US:
                showContactDetails();
                break;
            default:
                showAboutUs();
                break;
        }
    }

    public void showAboutUs(){

        // The argument is the title sent to the content service, not the text shown in the
        // toolbar; for example, FAQ sends "Faqs_User".
        loadWebContent("About Us");
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.about_us_title));
        }catch (Exception e){e.printStackTrace();}

    }
    public void showFAQ(){

        loadWebContent("Faqs_User");
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.about_us_faq));
        }catch (Exception e){e.printStackTrace();}

    }

    public void showTermsAndConditions(){

        loadWebContent("Disclaimer_User");
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.about_us_terms_and_conditions));
        }catch (Exception e){e.printStackTrace();}
    }

    public void showContactDetails(){

        loadWebContent("Contact Us");
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.about_us_contact_us));
        }catch (Exception e){e.printStackTrace();}
    }

    public void loadWebContent(String contentType){

        // When offline, no request starts and the spinner never shows; only the internet dialog
        // appears.
        if (Constant.isNetworkAvailable(this))
            mPresenter.loadContent(contentType);
        else
            Constant.showDialogInternet(this);
    }

    @Override
    public void setProgressBar(boolean active) {
        // After destroy the dialog is left alone, so a late server reply cannot show it on a dead
        // window.
        if (isActive())
        {
            if(active)
                mProgressDialog.show()   ;
            else
                mProgressDialog.dismiss()   ;
        }
    }

    @Override
    public void updateWebView(String data) {
        System.out.println("Content: "+data);
        // Only htmlStyle is the format string, so a % inside data is copied as it is. For example,
        // "<p>Hi</p>" becomes the body of the white-text page.
        mWebView.loadData(String.format(htmlStyle , data), "text/html", "utf-8");
    }


    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getResources().getString(R.string.toast_exception),true);
    }

    @Override
    public boolean isActive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? !isDestroyed() : isActivityActive;
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag first makes isActive() false on older APIs before the dialog is
        // dismissed.
        isActivityActive = false;
        // A spinner still shown for a pending request leaves with the window.
        mProgressDialog.dismiss();
        super.onDestroy();
    }
}
