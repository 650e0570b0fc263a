/*
 * Collects a bail request from a form and posts it to a server. onCreate inflates the layout,
 * binds the annotated fields and loads a banner ad. The submit handler checks every field through
 * getHttp's static filters and checks connectivity, then builds the request with getHttp and sends
 * it on a background thread. OkHttp callbacks switch to the UI thread before showing a toast and
 * hiding the progress bar, and on success they also clear the form. Touching outside a focused
 * text field closes the keyboard.
 */
package com.ralrabex.northcountrybailbonds;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The bound fields stay null until ButterKnife.bind runs in onCreate; txtFirstName is bound to the
 * layout id txtName.
 */
public class RequestBailActivity extends AppCompatActivity {

    // Views
    @BindView(R.id.txtName)
    EditText txtFirstName;
    @BindView(R.id.txtLastName)
    EditText txtLastName;
    @BindView(R.id.txtPhoneNumber)
    EditText txtPhoneNumber;
    @BindView(R.id.spnCourt)
    Spinner spnCourt;
    @BindView(R.id.txtTownship)
    EditText txtTownship;
    @BindView(R.id.txtContactName)
    EditText txtContactName;
    @BindView(R.id.txtContactPhone)
    EditText txtContactPhone;
    /**
     * Shown while a request is in flight, and hidden again in each of the three callback paths.
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    // Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_bail);
        // Must follow setContentView, because binding looks the ids up in the inflated layout and
        // fails if any of them is missing.
        ButterKnife.bind(this);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Resize the layout when the keyboard is shown
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    // Close keyboard on outside click
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finger-down is checked, so a drag that starts inside the field and moves out of
        // it does not close the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                // Gives screen coordinates, and getRawX and getRawY are also screen-relative, so
                // the containment test compares values in the same space.
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // Always passes the event on, so the tapped view still gets its touch after focus is
        // cleared.
        return super.dispatchTouchEvent(event);
    }

    // Click Methods
    @OnClick(R.id.txtBack)
    public void txtBack(){
        finish();
    }
    @OnClick(R.id.btnSubmit)
    public void btnSubmit(){
        // Each text check filters the input first, so a field holding only spaces or symbols
        // counts as empty. The phone checks need exactly 10 characters to remain after filtering:
        // "555.123.4567" filters to "5551234567" and passes, while a nine-digit number fails.
        if(!Objects.equals(getHttp.sanitizeString(txtFirstName.getText().toString()), "") &&
                !Objects.equals(getHttp.sanitizeString(txtLastName.getText().toString()), "") &&
                getHttp.checkLength(txtPhoneNumber.getText().toString(), 10) &&
                !Objects.equals(getHttp.sanitizeString(spnCourt.getSelectedItem().toString()), "") &&
                !Objects.equals(getHttp.sanitizeString(txtTownship.getText().toString()), "") &&
                !Objects.equals(getHttp.sanitizeString(txtContactName.getText().toString()), "") &&
                getHttp.checkLength(txtContactPhone.getText().toString(), 10)){
            if(isNetworkAvailable()) {
                mProgressBar.setVisibility(View.VISIBLE);
                getHttp http = new getHttp();
                OkHttpClient client = new OkHttpClient();
                // Passes the raw field text; sendBailRequest applies the same filter to each value
                // before adding it to the form.
                Call call = client.newCall(http.sendBailRequest(txtFirstName.getText().toString(),
                        txtLastName.getText().toString(),
                        txtPhoneNumber.getText().toString(),
                        spnCourt.getSelectedItem().toString(),
                        txtTownship.getText().toString(),
                        txtContactName.getText().toString(),
                        txtContactPhone.getText().toString()));
                // enqueue returns at once and runs the call on an OkHttp worker thread, so both
                // callbacks below post their view work back with runOnUiThread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               // The number in the message tells the two failure paths apart: 1
                               // for a network or I/O failure, and 2 for a reply other than
                               // success.
                               Toast.makeText(RequestBailActivity.this, "We encountered an error. Please try again. (1)", Toast.LENGTH_LONG).show();
                               mProgressBar.setVisibility(View.INVISIBLE);
                           }
                       });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here, on the worker thread. Only the exact string
                        // "success" counts, so any other body, including one sent with an HTTP
                        // error status, takes the error path.
                        if(Objects.equals(response.body().string(), "success")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RequestBailActivity.this, "Bail Request Submitted", Toast.LENGTH_LONG).show();
                                    mProgressBar.setVisibility(View.INVISIBLE);
                                    txtFirstName.setText("");
                                    txtLastName.setText("");
                                    txtPhoneNumber.setText("");
                                    // Resets the court picker to its first entry.
                                    spnCourt.setSelection(0);
                                    txtTownship.setText("");
                                    txtContactName.setText("");
                                    txtContactPhone.setText("");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RequestBailActivity.this, "We encountered an error. Please try again. (2)", Toast.LENGTH_LONG).show();
                                    mProgressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }
                });
            } else {
                // The progress bar was never shown on this path, so there is nothing to hide.
                Toast.makeText(RequestBailActivity.this, "Please ensure you are connected to the internet.", Toast.LENGTH_LONG).show();
            }
        } else {
            // Each failing check adds its own toast, so several problems in one submit produce
            // several messages shown one after another.
            if(Objects.equals(getHttp.sanitizeString(txtFirstName.getText().toString()), ""))
                Toast.makeText(this, "Please enter your first name.", Toast.LENGTH_LONG).show();
            if(Objects.equals(getHttp.sanitizeString(txtLastName.getText().toString()), ""))
                Toast.makeText(this, "Please enter your last name.", Toast.LENGTH_LONG).show();
            if(!getHttp.checkLength(txtPhoneNumber.getText().toString(), 10))
                Toast.makeText(this, "Please enter a 10 digit phone number.", Toast.LENGTH_LONG).show();
            if(Objects.equals(getHttp.sanitizeString(spnCourt.getSelectedItem().toString()), ""))
                Toast.makeText(this, "Please select a court.", Toast.LENGTH_LONG).show();
            if(Objects.equals(getHttp.sanitizeString(txtTownship.getText().toString()), ""))
                Toast.makeText(this, "Please enter the township.", Toast.LENGTH_LONG).show();
            if(Objects.equals(getHttp.sanitizeString(txtContactName.getText().toString()), ""))
                Toast.makeText(this, "Please enter a contact name.", Toast.LENGTH_LONG).show();
            if(!getHttp.checkLength(txtContactPhone.getText().toString(), 10))
                Toast.makeText(this, "Please enter a 10 digit contact phone number.", Toast.LENGTH_LONG).show();
        }
    }

    // Private Methods
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and the first test catches
        // that before isConnected is called.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
