/*
 * Checks a username and password against the server and, on success, fetches the client's case and
 * swaps the login form for a two-page pager. btnLogin rejects blank input and then enqueues the
 * login call. Only a body of exactly "success" stores the credentials and starts loadCase, which
 * sends a second request using them. OkHttp delivers both replies on a background thread, so every
 * view change is posted to the UI thread through showCase or showError.
 */
package com.ralrabex.northcountrybailbonds;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Logs a client in, loads their case and shows it in two tabs, Info and Check In.
 */
public class LoginMenuActivity extends AppCompatActivity {

    @BindView(R.id.txtUsername) EditText txtUsername;
    @BindView(R.id.txtPassword) EditText txtPassword;
    @BindView(R.id.loginForm) View mLoginForm;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.viewPager) ViewPager mViewPager;

    // Kept after a successful login for the fragments' requests
    private static String username;
    private static String password;

    /**
     * http builds each Request (tryLogin, getDefendantData) and client sends it; this one client
     * carries both the login and the case call.
     */
    private getHttp http = new getHttp();
    private OkHttpClient client = new OkHttpClient();

    /**
     * Both getters return null until a login succeeds in this process, because only the login
     * callback assigns the static fields.
     */
    static String getUsername() {
        return username;
    }

    static String getPassword() {
        return password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_menu);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.txtBack)
    public void txtBack() {
        finish();
    }

    @OnClick(R.id.btnLogin)
    public void btnLogin() {
        final String user = txtUsername.getText().toString();
        final String pass = txtPassword.getText().toString();
        // The username is tested after getHttp.sanitizeString and the password only after
        // trimming, so a password of " " counts as empty. The password itself is sent untrimmed.
        if (Objects.equals(getHttp.sanitizeString(user), "") || Objects.equals(pass.trim(), "")) {
            Toast.makeText(this, "Please enter your username and password.", Toast.LENGTH_LONG).show();
            return;
        }
        // The spinner is hidden again only by the wrong-password branch, by showError or by
        // showCase.
        mProgressBar.setVisibility(View.VISIBLE);
        client.newCall(http.tryLogin(user, pass)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so the body is read only once. Any text
                // other than exactly "success", such as an error page or a trailing newline, takes
                // the wrong-password branch.
                if (Objects.equals(response.body().string(), "success")) {
                    // These are assigned before loadCase because loadCase reads the static fields,
                    // not the captured locals.
                    username = user;
                    password = pass;
                    loadCase();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginMenuActivity.this, "Incorrect username or password.", Toast.LENGTH_LONG).show();
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Every key is required: a non-JSON body or a missing field throws JSONException, which shows
     * error (1) and leaves the login form up. Date-times go through formatDateTime and plain dates
     * through formatDate, so the tabs receive display text. For example, "0000-00-00" becomes
     * NEVER.
     */
    private void loadCase() {
        client.newCall(http.getDefendantData(username, password)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Bundle bundle = new Bundle();
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    bundle.putString("name", json.getString("name"));
                    bundle.putString("balance", json.getString("balance"));
                    bundle.putString("lastcheckin", formatDateTime.readableDate(json.getString("lastcheckin")));
                    bundle.putString("nextcourtdate", formatDateTime.readableDate(json.getString("nextcourtdate")));
                    bundle.putString("lastpaymentdate", formatDate.readableDate(json.getString("lastpaymentdate")));
                    bundle.putString("nextpaymentdate", formatDate.readableDate(json.getString("nextpaymentdate")));
                } catch (JSONException e) {
                    showError();
                    return;
                }
                // The bundle is filled on the network thread, but showCase touches views, so that
                // call is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCase(bundle);
                    }
                });
            }
        });
    }

    /**
     * getItem makes a new fragment whenever the pager asks, and each fragment gets the same Bundle
     * instance. BEHAVIOR_SET_USER_VISIBLE_HINT is the adapter mode in which fragments get
     * setUserVisibleHint calls as pages change.
     */
    private void showCase(final Bundle bundle) {
        mProgressBar.setVisibility(View.INVISIBLE);
        mLoginForm.setVisibility(View.GONE);
        // Both tabs get the same case; the Info tab refreshes its last check-in when it is shown.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is Info and every other position is Check In. getCount limits the
                // pages to 0 and 1.
                Fragment fragment = position == 0 ? new InfoFragment() : new CheckInFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Info" : "Check In";
            }
        });
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Used by both onFailure paths and by the JSON parse failure. It can be called from any thread
     * because it posts its work.
     */
    private void showError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginMenuActivity.this, "We encountered an error. Please try again. (1)", Toast.LENGTH_LONG).show();
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
