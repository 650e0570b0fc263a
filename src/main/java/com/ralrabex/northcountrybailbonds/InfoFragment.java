/*
 * Shows one account's details from the fragment arguments and lets the user send a new court date
 * to a server. onActivityCreated fills the text views, showing the balance as an unsigned dollar
 * amount coloured by its sign. The court date button opens a date and time picker when a network
 * is available. The chosen time is posted with OkHttp, and the reply updates the text on the UI
 * thread. Each resume while visible refreshes the last check-in text.
 */
package com.ralrabex.northcountrybailbonds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class InfoFragment extends Fragment {

    @BindView(R.id.txtVwName) TextView mName;
    @BindView(R.id.txtVwLastCheck) TextView mLastCheck;
    @BindView(R.id.txtVwNextCourt) TextView mNextCourt;
    @BindView(R.id.txtVwBalance) TextView mBalance;
    @BindView(R.id.txtVwLastPaymentDate) TextView mLastPaymentDate;
    @BindView(R.id.txtVwNextPaymentDate) TextView mNextPaymentDate;
    @BindView(R.id.btnCourtDate) Button mBtnCourtDate;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;

    getHttp getHttp = new getHttp();

    /**
     * loadedCheckIn keeps the value from the arguments as a fallback; lastCheckIn holds the latest
     * value read in onResume.
     */
    String loadedCheckIn, lastCheckIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must supply a Bundle. Every value is read as a string, and a missing key
        // leaves that view blank.
        Bundle bundle = getArguments();
        mName.setText(bundle.getString("name"));
        loadedCheckIn = bundle.getString("lastcheckin");
        mLastCheck.setText(loadedCheckIn);
        mNextCourt.setText(bundle.getString("nextcourtdate"));
        mLastPaymentDate.setText(bundle.getString("lastpaymentdate"));
        mNextPaymentDate.setText(bundle.getString("nextpaymentdate"));

        // The minus sign is removed so the amount always reads as positive, and the colour shows
        // the sign instead. For example, "-125.50" is shown as "$125.50" in red, and "40" as "$40"
        // in green.
        String balance = bundle.getString("balance");
        if (balance != null) {
            balance = "$" + (balance.replace("-",""));
        } else {balance = "";}
        mBalance.setText(balance);

        // The original string is parsed again, not the formatted one. Float.parseFloat throws
        // NullPointerException for a missing balance and NumberFormatException for text that is
        // not a number; both cases fall back to black.
        try {
            if (Float.parseFloat(bundle.getString("balance")) >= 0) {mBalance.setTextColor(Color.GREEN);}
            else  {mBalance.setTextColor(Color.RED);}
        } catch (NumberFormatException | NullPointerException e) {
            mBalance.setTextColor(Color.BLACK);}
    }

    /**
     * The picker's initial and minimum date are both the current time, so no past date can be
     * chosen. Without a network, only a toast is shown.
     */
    @OnClick(R.id.btnCourtDate) public void btnCourtDate() {
        //Show SlideDateTimePicker when setting the court date
        if (isNetworkAvailable()) new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .setMinDate(new Date())
                .setIs24HourTime(true)
                .setIndicatorColor(Color.RED)
                .build()
                .show();
        else Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
    }

    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(final Date date) {
            (getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Date.toString has the form EEE MMM dd HH:mm:ss zzz yyyy, so index 1 is the
                    // month name, 2 the day, 3 the time and 5 the year. The time is split on
                    // colons into hour and minute. These parts pass through formatDateTime and are
                    // joined as year-month-day hour:minute:00.
                    String[] dateParts = date.toString().split(" ");
                    String[] newTime = dateParts[3].split(":");
                    formatDateTime FDT = new formatDateTime(dateParts[1],dateParts[2],dateParts[5],newTime[0],newTime[1]);
                    String courtDate = FDT.getYear() + "-" + FDT.getMonth() + "-" + FDT.getDay() + " " + FDT.getHour() + ":" + FDT.getMinute() + ":00";
                    setCourtDate(courtDate);
                }
            });
        }

        @Override
        public void onDateTimeCancel() {}
    };

    /**
     * The progress bar is shown first, and every path hides it again, including failure and no
     * network.
     */
    private void setCourtDate(final String courtdate) {
        mProgressBar.setVisibility(View.VISIBLE);
        if (isNetworkAvailable()) {
            OkHttpClient client = new OkHttpClient();
            Request post = getHttp.setCourtDate(LoginMenuActivity.getUsername(), LoginMenuActivity.getPassword(), courtdate);

            // The callback runs off the main thread, so every view change is posted through
            // runOnUiThread, on the activity held here, as the fragment may be detached by then.
            final Activity activity = getActivity();
            client.newCall(post).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Error(1) Sending Data...", Toast.LENGTH_LONG).show();
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read once as a string, and only the exact text "success" counts
                    // as an update. Any other reply, including an empty body, shows the error
                    // toast.
                    if (Objects.equals(response.body().string(), "success")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the date that was sent, reformatted for reading, rather
                                // than anything the server returns.
                                mNextCourt.setText(formatDateTime.readableDate(courtdate));
                                Toast.makeText(activity, "Next Court Date Updated", Toast.LENGTH_LONG).show();
                                mProgressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                    } else activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Error Updating Next Court Date", Toast.LENGTH_LONG).show();
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });
        } else {
            Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks the active network only; true means it reports being connected, not that the server
     * can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && isResumed()) onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the refresh; the refresh runs later, when setUserVisibleHint
        // reports the fragment visible.
        if (!getUserVisibleHint()) return;
        //Update fragment UI
        lastCheckIn = CheckInFragment.getLastCheckIn();
        // When CheckInFragment returns an empty string, the view falls back to the value from the
        // arguments.
        if (!Objects.equals(lastCheckIn, "")) mLastCheck.setText(lastCheckIn);
        else mLastCheck.setText(loadedCheckIn);
    }
}
