/*
 * Drives the login screen through the launcher and main menu against the backend's seeded
 * accounts. It also holds helpers the check-in tests reuse: login fills and submits the form, tab
 * waits for the pager and returns a fragment by type, and find searches a view tree. The tests
 * cover the shown case data and balance colour, each failure toast, the court-date picker round
 * trip, and the formatters' fallbacks.
 */
package com.ralrabex.northcountrybailbonds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginMenuActivityTest extends AppTestBase {
    /**
     * Returns once the tap has been handled, before any network reply arrives, so callers wait
     * through tab or waitFor.
     */
    static LoginMenuActivity login(String username, String password) throws Exception {
        LoginMenuActivity login = open(mainMenu(), R.id.imgLogin);
        login.txtUsername.setText(username);
        login.txtPassword.setText(password);
        click(login.findViewById(R.id.btnLogin));
        return login;
    }

    /** Waits for the tabs that a login shows, and returns the one of that type. */
    static <T extends Fragment> T tab(LoginMenuActivity login, Class<T> type) throws Exception {
        // Only showCase makes the pager visible, so this waits for the case to load. The idle
        // afterwards lets the adapter attach its fragments.
        waitFor(() -> login.mViewPager.getVisibility() == View.VISIBLE);
        shadowOf(login.getMainLooper()).idle();
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Depth-first search. It returns the view itself when it matches, else the first match among
     * the children in order, or null when there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void loginShowsTheCaseInTheInfoTab() throws Exception {
        LoginMenuActivity login = login("jdoe", "secret1");
        InfoFragment info = tab(login, InfoFragment.class);
        assertEquals(View.GONE, login.mLoginForm.getVisibility());
        assertEquals("Info", login.mViewPager.getAdapter().getPageTitle(0));
        assertEquals("Check In", login.mViewPager.getAdapter().getPageTitle(1));
        assertEquals("John Doe", info.mName.getText().toString());
        assertEquals("Wed, Jan 20, 2027 at 10:00", info.mNextCourt.getText().toString());
        assertEquals("Sun, Nov 1, 2026", info.mLastPaymentDate.getText().toString());
        assertEquals("$25.50", info.mBalance.getText().toString());
        // The balance colour depends on the account: 0xFFFF0000 is opaque red for this account and
        // 0xFF00FF00 is opaque green for the second one.
        assertEquals(0xFFFF0000, info.mBalance.getCurrentTextColor());

        // A password keeps its symbols and accents.
        backend.accounts.get("asmith").put("password", "s€cret 2!");
        info = tab(login("asmith", "s€cret 2!"), InfoFragment.class);
        // NEVER in the arguments shows that loadCase formats dates before it builds the bundle.
        assertEquals("NEVER", info.getArguments().getString("lastcheckin"));
        assertEquals("NEVER", info.mNextPaymentDate.getText().toString());
        assertEquals(0xFF00FF00, info.mBalance.getCurrentTextColor());
    }

    @Test
    public void wrongPasswordEmptyFieldAndNoServerGetToastsAndNoTabs() throws Exception {
        LoginMenuActivity login = login("jdoe", "wrong");
        waitFor(() -> ShadowToast.showedToast("Incorrect username or password."));
        // A password of only spaces is rejected locally, and no request is sent.
        login("jdoe", " ");
        assertTrue(ShadowToast.showedToast("Please enter your username and password."));
        // Nothing listens on loopback port 1, so the call takes the onFailure path and shows error
        // (1).
        System.setProperty("appUrl", "http://127.0.0.1:1/app/api.php");
        login("jdoe", "secret1");
        waitFor(() -> ShadowToast.showedToast("We encountered an error. Please try again. (1)"));
        assertEquals(View.GONE, login.mViewPager.getVisibility());
    }

    @Test
    public void pickedCourtDateIsStoredAndShown() throws Exception {
        InfoFragment info = tab(login("jdoe", "secret1"), InfoFragment.class);
        click(info.mBtnCourtDate);
        Dialog picker = ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 0 is January. The stored string keeps the month and day
        // unpadded but gives the hour and minute two digits each.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2030, 0, 15);
        TimePicker time = find(picker.getWindow().getDecorView(), TimePicker.class);
        time.setHour(9);
        time.setMinute(30);
        click(((android.app.AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.showedToast("Next Court Date Updated"));
        assertEquals("2030-1-15 09:30:00", backend.accounts.get("jdoe").get("nextcourtdate"));
        assertEquals("Tue, Jan 15, 2030 at 09:30", info.mNextCourt.getText().toString());

        // A reply that comes when the tab is gone still gets its toast.
        Runnable reply = heldReply("nope");
        // A new getHttp is needed so that the request goes to the server heldReply just pointed
        // appUrl at.
        info.getHttp = new getHttp();
        click(info.mBtnCourtDate);
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The tab is removed before the reply arrives, which checks that the error toast still
        // appears with no fragment attached.
        info.getParentFragmentManager().beginTransaction().remove(info).commitNow();
        reply.run();
        waitFor(() -> ShadowToast.showedToast("Error Updating Next Court Date"));
    }

    @Test
    public void zeroDatesReadNeverAndBadOnesDate() {
        // Both formatters turn zero dates into NEVER and text they cannot parse into the word
        // Date.
        assertEquals("NEVER", formatDate.readableDate("0000-00-00"));
        assertEquals("Date", formatDate.readableDate("soon"));
        assertEquals("NEVER", formatDateTime.readableDate("0000-00-00 00:00:00"));
        assertEquals("Date", formatDateTime.readableDate("soon 10:00"));
    }
}
