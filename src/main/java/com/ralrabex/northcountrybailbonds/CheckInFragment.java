/*
 * Runs a check-in screen that sends a photo, the device location, a timestamp and a typed phone
 * number to a server. The take-picture button checks the network and permissions, requesting
 * permissions when needed. It then starts a Google Play Services location client and the camera
 * together, so the location fix arrives through onConnected or onLocationChanged while the photo
 * arrives through onActivityResult. The flags mGotLocation and mPictureTaken record those
 * arrivals. checkIn refuses to send until both flags are set, the network is up and the phone
 * number passes checkLength with 10. The request goes out asynchronously through OkHttp, and a
 * "success" reply resets the screen and deletes the photo file.
 */
package com.ralrabex.northcountrybailbonds;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CheckInFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    @BindView(R.id.txtVwName) TextView mName;
    @BindView(R.id.txtVwLastCheck) TextView mLastCheck;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.imgCapture) ImageView mImageView;
    @BindView(R.id.txtPhoneNumber) EditText mTxtPhoneNumber;

    /**
     * Builds the check-in request in checkIn; the length test on the phone number is the class's
     * static checkLength.
     */
    getHttp getHttpHelper = new getHttp();

    /**
     * Written by onConnected and onLocationChanged; mGotLocation stays false until one of them
     * gets a fix and is not cleared after a check-in, so a later check-in reuses the last fix.
     */
    double currentLatitude;
    double currentLongitude;
    boolean mGotLocation;
    /**
     * Set in onActivityResult to the captured photo file and deleted after a successful check-in.
     */
    File imageTaken;
    boolean mPictureTaken = false;
    /**
     * Static, so every instance shares it and getLastCheckIn can read it without one; it stays
     * empty until a check-in request has been sent in this process.
     */
    static String lastCheckinDate = "";
    Uri uriSavedImage;

    /**
     * Matched in onActivityResult to recognise the camera's reply.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * Matched in onRequestPermissionsResult to recognise the reply to the combined location and
     * storage request.
     */
    static final int MY_PERMISSIONS_REQUEST_LOCATION_STORAGE = 2;
    /**
     * Set by checkPerms and onRequestPermissionsResult, and read by dispatchTakePictureIntent
     * before it starts the camera.
     */
    boolean permLocation;
    boolean permStorage;

    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_in, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The creator must supply "name" and "lastcheckin" strings in the arguments; they fill the
        // two header views.
        Bundle bundle = this.getArguments();

        mName.setText(bundle.getString("name"));
        mLastCheck.setText(bundle.getString("lastcheckin"));

        // Enter hides the keyboard and is consumed by returning true, so it does not reach the
        // field; other keys pass through.
        mTxtPhoneNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @OnClick(R.id.btnTakePicture)
    public void btnTakePicture() {
        // The network is checked before the camera opens, so the user is not asked for a photo
        // that could not be sent.
        if (isNetworkAvailable()) {
            checkPerms();
        } else {
            Toast.makeText(getActivity(), "Please ensure you are connected to the internet.", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btnCheckIn)
    public void btnCheckIn() {
        // checkIn runs only when the user presses Yes; No simply closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Upon checking in, Harbor Surety Agency will retrieve your current location, log the current date and time, and capture your picture. Do you want to continue?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                            checkIn();
                        }
                    })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void checkIn() {
        // All four conditions must hold before anything is sent; the else branch reports each one
        // that failed.
        if (isNetworkAvailable() && mPictureTaken && mGotLocation && getHttp.checkLength(mTxtPhoneNumber.getText().toString(), 10)) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Seconds are always written as 00, so a time of 14:37:52 is stored as 14:37:00; the
            // value is set when the request is sent, before any reply.
            lastCheckinDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.US).format(new Date());
            OkHttpClient client = new OkHttpClient();
            // The credentials come from LoginMenuActivity's static getters; the coordinates go as
            // decimal strings.
            Request request = getHttpHelper.sendCheckIn(LoginMenuActivity.getUsername(), LoginMenuActivity.getPassword(), lastCheckinDate, String.valueOf(currentLatitude),
                    String.valueOf(currentLongitude), imageTaken, mTxtPhoneNumber.getText().toString());

            // OkHttp runs these callbacks on a background thread. Every view change inside them is
            // posted back with runOnUiThread, through the activity held here, as the fragment may be
            // detached by the time the reply comes.
            final Activity activity = getActivity();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    // Error
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "We encountered an error. Please try again. (1)",
                                    Toast.LENGTH_LONG).show();
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once and compared exactly with "success"; any other text,
                    // including an empty body, takes the error (2) path.
                    if (Objects.equals(response.body().string(), "success")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLastCheck.setText(formatDateTime.readableDate(lastCheckinDate));
                                Toast.makeText(activity, "Successfully Checked In",
                                        Toast.LENGTH_LONG).show();
                                mProgressBar.setVisibility(View.INVISIBLE);
                                // Clearing the number and mPictureTaken forces a new photo and
                                // number for the next check-in.
                                mTxtPhoneNumber.setText("");
                                mPictureTaken = false;
                                // Memory caching is bypassed because the photo is always written
                                // to the same per-user path, so a cached bitmap would show an old
                                // picture.
                                Picasso.get().load(R.mipmap.ic_launcher).memoryPolicy( MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(mImageView);
                                if(imageTaken.exists()) {
                                    imageTaken.delete();
                                }
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "We encountered an error. Please try again. (2)",
                                        Toast.LENGTH_LONG).show();
                                mProgressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            });
            // The request already holds the coordinates, so the location client is released right
            // after enqueueing.
            disconnectGoogle();
        } else {
            // Each condition is tested separately, so several toasts can appear at once.
            if (!isNetworkAvailable()) {
                Toast.makeText(getActivity(), "Please ensure you are connected to the internet.", Toast.LENGTH_LONG).show();
            }
            if (!mPictureTaken) {
                Toast.makeText(getActivity(), "You need to take your picture to check-in.", Toast.LENGTH_LONG).show();
            }
            if (!mGotLocation) {
                Toast.makeText(getActivity(), "There was an error getting your location. Please try again.", Toast.LENGTH_LONG).show();
            }
            if (!getHttp.checkLength(mTxtPhoneNumber.getText().toString(), 10)) {
                Toast.makeText(getActivity(), "Please enter a 10 digit phone number.", Toast.LENGTH_LONG).show();
            }
        }
    }

    void dispatchTakePictureIntent() {
        Log.d("CAMERA", "intent");
        // All four checks must pass; otherwise each failing one gets its own toast.
        if (permLocation && permStorage && isGPSon() && checkGooglePlay()) {
            Log.d("CAMERA", "checks good");
            // Location is started together with the camera, so a fix can arrive while the user
            // takes the photo.
            startLocationConnection();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Below Android N a file URI is passed; from N on, handing a file URI to another app
            // is rejected, so a FileProvider content URI is used, and its authority must match a
            // provider declared in the manifest.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uriSavedImage = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), LoginMenuActivity.getUsername() + ".jpg"));
            } else {
                uriSavedImage = FileProvider.getUriForFile(getActivity(), "com.ralrabex.northcountrybailbonds.provider", new File(Environment.getExternalStorageDirectory(), LoginMenuActivity.getUsername() + ".jpg"));
            }
            // EXTRA_OUTPUT makes the camera write the full image to this file; onActivityResult
            // rebuilds the same path to read it back.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        } else {
            Log.d("CAMERA", "failed checks");
            if (!permLocation) {
                Toast.makeText(getActivity(), "Location permissions are not enabled for this app.", Toast.LENGTH_LONG).show();
            }
            if (!permStorage) {
                Toast.makeText(getActivity(), "Storage permissions are not enabled for this app.", Toast.LENGTH_LONG).show();
            }
            if (!isGPSon()) {
                Toast.makeText(getActivity(), "Location services / GPS is not turned on.", Toast.LENGTH_LONG).show();
            }
            if (!checkGooglePlay()) {
                Toast.makeText(getActivity(), "This action requires Google Play Services to be installed on your device.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves mPictureTaken and the shown image as they were.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                // The username plus ".jpg" path must match the one built in
                // dispatchTakePictureIntent.
                imageTaken = new File(Environment.getExternalStorageDirectory(), LoginMenuActivity.getUsername()+".jpg");
                Bitmap bm = FormatCapture.rotateCapture(imageTaken.getAbsolutePath());
                FileOutputStream out = new FileOutputStream(imageTaken);

                // Quality 100 overwrites the camera's file with the bitmap returned by
                // FormatCapture.rotateCapture.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);

                out.flush();
                out.close();
                bm.recycle();
                Picasso.get().load(imageTaken).memoryPolicy( MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(mImageView);

                // This is reached only after the file was rewritten. On IOException the flag is
                // cleared and check-in is refused.
                mPictureTaken = true;
            } catch (IOException e) {
                e.printStackTrace();
                mPictureTaken = false;
                Toast.makeText(getActivity(), "There was an error saving your picture. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void checkPerms() {
        int hasLocationPermission;
        int hasStoragePermission;
        // Before Android M permissions are granted at install, so both flags are set without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permLocation = true;
            permStorage = true;
            dispatchTakePictureIntent();
        } else {
            hasLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            hasStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (hasLocationPermission == PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                permLocation = true;
                permStorage = true;
                dispatchTakePictureIntent();
            } else {
                // Both flags are cleared first, so the result callback sets only the permissions
                // actually granted.
                permLocation = false;
                permStorage = false;
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_LOCATION_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION_STORAGE: {
                // grantResults follows the order of the request array, index 0 for location and 1
                // for storage; if it is empty because the request was interrupted, both flags stay
                // false.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permLocation = true;
                    }
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        permStorage = true;
                    }
                }
                // dispatchTakePictureIntent is called even after a denial, so its toasts tell the
                // user what is missing.
                dispatchTakePictureIntent();
            }
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public boolean isGPSon(){
        LocationManager locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested; the network-based provider being on does not count.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void startLocationConnection() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // High accuracy with a 1 ms interval asks for updates as fast as possible, but
        // onLocationChanged disconnects after the first update, so in practice this yields a
        // single fix.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1);

        mGoogleApiClient.connect();
    }

    public boolean checkGooglePlay() {
        final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        return status == ConnectionResult.SUCCESS;
    }

    @Override
    public void onConnected(Bundle bundle) throws SecurityException {
        // The last known location can be null when the device has no cached fix; the flag then
        // waits for onLocationChanged.
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (lastLocation != null) {
            currentLatitude = lastLocation.getLatitude();
            currentLongitude = lastLocation.getLongitude();
            mGotLocation = true;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only a toast is shown; mGotLocation stays false, so checkIn later reports the location
        // error.
        Toast.makeText(getActivity(), "Failed to connect to Google Play Services", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        mGotLocation = true;
        // Disconnecting after the first fix stops further updates and battery use.
        mGoogleApiClient.disconnect();
    }

    private void disconnectGoogle() {
        // The client is null until a picture has been attempted, and it may already be
        // disconnected by onLocationChanged, hence both guards.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    public static String getLastCheckIn() {
        // An empty value means no check-in has been sent in this process, so "" is returned
        // instead of a formatted date.
        if(!Objects.equals(lastCheckinDate, "")) {
            return formatDateTime.readableDate(lastCheckinDate);
        }
        return "";
    }
}
