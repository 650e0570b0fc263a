/*
 * Tests the check-in tab end to end. Each test logs in and moves the pager to page 1. The main
 * test takes a photo, gets a location and enters a phone number, then checks what the backend
 * stored and what both tabs show. The test plays the camera's part by writing a JPEG with an
 * orientation tag to the expected file, and Play services' part by passing a Location straight to
 * onLocationChanged. The other two tests cover the toasts for missing input and for a denied
 * permission.
 */
package com.ralrabex.northcountrybailbonds;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * NATIVE mode makes Bitmap, Canvas and JPEG encoding and decoding do real pixel work, which the
 * size and colour checks on the photo depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CheckInFragmentTest.ShadowGoogleApiAvailability.class)
public class CheckInFragmentTest extends AppTestBase {
    /** The host's part: this host has no Play services app, so this answers that it is there. */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        /**
         * Returning SUCCESS lets the code under test take the path it takes when Play services is
         * installed.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private LoginMenuActivity login;
    private CheckInFragment checkIn;

    @Before
    public void openCheckInTab() throws Exception {
        // Picasso.get() depends on this provider for its context, and Robolectric does not create
        // providers by itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
        login = LoginMenuActivityTest.login("jdoe", "secret1");
        checkIn = LoginMenuActivityTest.tab(login, CheckInFragment.class);
        // Idling after the page switch lets the pager finish attaching and showing the Check In
        // page before any test taps it.
        login.mViewPager.setCurrentItem(1);
        shadowOf(login.getMainLooper()).idle();
    }

    /**
     * Check-in asks for confirmation in an AlertDialog, so it takes two taps: the button, then the
     * dialog's positive button.
     */
    private void confirmCheckIn() {
        click(checkIn.getView().findViewById(R.id.btnCheckIn));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void checkInSendsUprightPhotoLocationAndPhoneAndBothTabsShowIt() throws Exception {
        // Both permissions are granted up front, so the take-picture tap goes straight to the
        // camera intent instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = (LocationManager) login.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(checkIn.getView().findViewById(R.id.btnTakePicture));

        // The camera's part: a landscape photo, red left and blue right, tagged as turned a quarter.
        Intent camera = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file is named after the logged-in username, and the fragment reads the photo back
        // from it.
        File photo = new File(Environment.getExternalStorageDirectory(), "jdoe.jpg");
        // The image is 400 by 300 with the left half red. A quarter turn clockwise gives 300 by
        // 400 with red on top and blue at the bottom, which the pixel checks at (150, 50) and
        // (150, 350) rely on.
        Bitmap landscape = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        landscape.eraseColor(Color.BLUE);
        Canvas left = new Canvas(landscape);
        left.clipRect(0, 0, 200, 300);
        left.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            landscape.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(login).receiveResult(camera, Activity.RESULT_OK, null);
        // This polls because the ImageView changes only after asynchronous work. The target size
        // of 300 wide by 400 high proves the turn was applied.
        waitFor(() -> checkIn.mImageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) checkIn.mImageView.getDrawable()).getBitmap().getWidth() == 300
                && ((BitmapDrawable) checkIn.mImageView.getDrawable()).getBitmap().getHeight() == 400);

        // decodeFile ignores EXIF, so a 300 by 400 result shows that the pixels on disk were
        // rewritten upright, not just the shown bitmap. The bounds of 200 and 60 leave room for
        // JPEG colour bleed.
        Bitmap upright = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(300, upright.getWidth());
        assertEquals(400, upright.getHeight());
        assertTrue(Color.red(upright.getPixel(150, 50)) > 200 && Color.blue(upright.getPixel(150, 50)) < 60);
        assertTrue(Color.blue(upright.getPixel(150, 350)) > 200 && Color.red(upright.getPixel(150, 350)) < 60);
        // Later compared with the length of the file the backend saved, to show that the upload
        // carried this exact file.
        long photoSize = photo.length();

        // Play services' part: the location fix it hands to the listener.
        Location fix = new Location("fused");
        fix.setLatitude(44.59);
        fix.setLongitude(-75.17);
        // Called directly, as Play services would call the listener.
        checkIn.onLocationChanged(fix);
        checkIn.mTxtPhoneNumber.setText("5551234567");
        confirmCheckIn();
        waitFor(() -> ShadowToast.showedToast("Successfully Checked In"));

        Map<String, String> account = backend.accounts.get("jdoe");
        // The backend must hold the same timestamp string that the fragment kept in its static
        // lastCheckinDate. Both tabs must then show that timestamp's readable form.
        assertEquals(CheckInFragment.lastCheckinDate, account.get("lastcheckin"));
        assertEquals("44.59", account.get("latitude"));
        assertEquals("-75.17", account.get("longitude"));
        assertEquals("5551234567", account.get("phonenumber"));
        assertEquals(photoSize, new File(account.get("image")).length());
        String shown = formatDateTime.readableDate(CheckInFragment.lastCheckinDate);
        assertEquals(shown, checkIn.mLastCheck.getText().toString());
        // A successful check-in clears the phone field.
        assertEquals("", checkIn.mTxtPhoneNumber.getText().toString());

        // Going back to page 0 checks that the Info tab picked up the new check-in without another
        // login.
        login.mViewPager.setCurrentItem(0);
        shadowOf(login.getMainLooper()).idle();
        assertEquals(shown, LoginMenuActivityTest.tab(login, InfoFragment.class).mLastCheck.getText().toString());

        // A reply that comes when the tab is gone still gets its toast.
        click(checkIn.getView().findViewById(R.id.btnTakePicture));
        // The photo is rewritten without the orientation tag and returned as a new camera result
        // before the held check-in.
        camera = shadowOf(login).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(photo)) {
            landscape.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(login).receiveResult(camera, Activity.RESULT_OK, null);
        checkIn.mTxtPhoneNumber.setText("5551234567");
        // heldReply changes appUrl, so it has to run before the new getHttp is made. The new
        // getHttp then replaces the fragment's, which still points at the backend.
        Runnable reply = heldReply("nope");
        checkIn.getHttpHelper = new getHttp();
        confirmCheckIn();
        // The fragment is detached before the reply is released. The callback therefore runs with
        // no fragment attached and must still show error (2) for the "nope" reply.
        checkIn.getParentFragmentManager().beginTransaction().remove(checkIn).commitNow();
        reply.run();
        waitFor(() -> ShadowToast.showedToast("We encountered an error. Please try again. (2)"));
    }

    @Test
    public void checkInWithoutPhotoLocationOrPhoneSendsNothing() {
        // The dashes make the number fail the ten-digit check. With no photo and no location as
        // well, all three toasts appear and the backend keeps its seeded last check-in.
        checkIn.mTxtPhoneNumber.setText("555-123-4567");
        confirmCheckIn();
        assertTrue(ShadowToast.showedToast("You need to take your picture to check-in."));
        assertTrue(ShadowToast.showedToast("There was an error getting your location. Please try again."));
        assertTrue(ShadowToast.showedToast("Please enter a 10 digit phone number."));
        assertEquals("2026-11-30 09:15:00", backend.accounts.get("jdoe").get("lastcheckin"));
    }

    @Test
    public void deniedPermissionGetsItsToastAndNoCamera() {
        click(checkIn.getView().findViewById(R.id.btnTakePicture));
        // Both permissions are requested together. This result denies the first one, location, and
        // grants the second, storage, so only the location toast may appear.
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.showedToast("Location permissions are not enabled for this app."));
        assertFalse(ShadowToast.showedToast("Storage permissions are not enabled for this app."));
        // Drains every started activity to show that none of them was the camera.
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        }
    }
}
