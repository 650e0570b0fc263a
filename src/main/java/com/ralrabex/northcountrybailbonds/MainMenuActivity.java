/*
 * Home screen. Three image taps start the bail request, FAQ and login activities. One tap opens
 * the dialer with the agency number filled in. Another opens a web share page for the app's store
 * listing.
 */
package com.ralrabex.northcountrybailbonds;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The app's start: opens each of the other screens, dials the agency and shares the app.
 */
public class MainMenuActivity extends AppCompatActivity {

    @BindView(R.id.imgRequestBail) ImageView mImgRequestBail;
    @BindView(R.id.imgLogin) ImageView mImgLogin;
    @BindView(R.id.imgFAQ) ImageView mImgFAQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.imgRequestBail)
    public void imgRequestBail() {
        startActivity(new Intent(this, RequestBailActivity.class));
    }

    @OnClick(R.id.imgFAQ)
    public void imgFAQ() {
        startActivity(new Intent(this, FAQActivity.class));
    }

    @OnClick(R.id.imgLogin)
    public void imgLogin() {
        startActivity(new Intent(this, LoginMenuActivity.class));
    }

    /**
     * ACTION_DIAL only puts the number in the dialer, so no call permission is needed and the user
     * still places the call.
     */
    @OnClick(R.id.imgContact)
    public void imgContact() {
        // The agency's number, the one its FAQ answer gives
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555-555-0100")));
    }

    @OnClick(R.id.btnFacebookShare)
    public void btnFacebookShare() {
        // The listing address comes from BuildConfig.APPLICATION_ID. It is passed through
        // Uri.encode so that its ? and = stay inside the u parameter instead of splitting the
        // share address.
        String storePage = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(storePage))));
    }
}
