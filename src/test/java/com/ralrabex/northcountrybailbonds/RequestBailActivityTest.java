/*
 * Fills the bail request form opened from the main menu and checks four outcomes. A valid form is
 * sent once and then cleared. Each invalid field gets its own toast and nothing is sent. A wrong
 * reply gives error (2) and keeps the input. An unreachable server gives error (1).
 */
package com.ralrabex.northcountrybailbonds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RequestBailActivityTest extends AppTestBase {
    /**
     * Only the first name and the phone number vary. The court is index 2 and every other field is
     * valid, so a test can break one field at a time.
     */
    private RequestBailActivity fill(String firstName, String phone) throws Exception {
        RequestBailActivity form = open(mainMenu(), R.id.imgRequestBail);
        form.txtFirstName.setText(firstName);
        form.txtLastName.setText("Doe");
        form.txtPhoneNumber.setText(phone);
        form.spnCourt.setSelection(2);
        form.txtTownship.setText("Canton");
        form.txtContactName.setText("Mary Doe");
        form.txtContactPhone.setText("5550001111");
        return form;
    }

    @Test
    public void filledFormReachesTheServerAndClears() throws Exception {
        RequestBailActivity form = fill("John", "5551234567");
        click(form.findViewById(R.id.btnSubmit));
        waitFor(() -> ShadowToast.showedToast("Bail Request Submitted"));
        assertEquals(1, backend.bailRequests.size());
        // Court index 2 is sent as its text, County Court, not as its position.
        assertEquals("County Court", backend.bailRequests.get(0).get("court"));
        assertEquals("5551234567", backend.bailRequests.get(0).get("phonenumber"));
        for (int id : new int[]{R.id.txtName, R.id.txtLastName, R.id.txtPhoneNumber, R.id.txtTownship, R.id.txtContactName, R.id.txtContactPhone}) {
            assertEquals("", ((EditText) form.findViewById(id)).getText().toString());
        }
        // Clearing also puts the court spinner back at position 0, which the next test shows
        // counts as no court selected.
        assertEquals(0, ((Spinner) form.findViewById(R.id.spnCourt)).getSelectedItemPosition());

        click(form.findViewById(R.id.txtBack));
        assertTrue(form.isFinishing());
    }

    @Test
    public void eachBadFieldGetsItsToastAndNothingIsSent() throws Exception {
        // "!!" fails the name check, a seven-digit phone fails the ten-digit rule, and court 0
        // means none. The last name and contact phone from fill stay valid, so their toasts must
        // not appear.
        RequestBailActivity form = fill("!!", "555-1234");
        form.spnCourt.setSelection(0);
        click(form.findViewById(R.id.btnSubmit));
        // No reply is expected here, so a short fixed sleep stands in for waitFor before checking
        // that nothing reached the backend.
        Thread.sleep(200);
        assertTrue(ShadowToast.showedToast("Please enter your first name."));
        assertTrue(ShadowToast.showedToast("Please enter a 10 digit phone number."));
        assertTrue(ShadowToast.showedToast("Please select a court."));
        assertFalse(ShadowToast.showedToast("Please enter your last name."));
        assertFalse(ShadowToast.showedToast("Please enter a 10 digit contact phone number."));
        assertEquals(0, backend.bailRequests.size());
    }

    @Test
    public void otherReplyGivesErrorTwoAndNoServerErrorOne() throws Exception {
        // This is the same server with another path, so a reply does arrive, but it is not the
        // success answer, which gives error (2).
        System.setProperty("appUrl", backend.url().replace("api.php", "gone.php"));
        RequestBailActivity form = fill("John", "5551234567");
        click(form.findViewById(R.id.btnSubmit));
        waitFor(() -> ShadowToast.showedToast("We encountered an error. Please try again. (2)"));
        assertEquals("John", form.txtFirstName.getText().toString());

        // Nothing listens on loopback port 1, so the request fails outright and takes the (1)
        // path.
        System.setProperty("appUrl", "http://127.0.0.1:1/app/api.php");
        click(form.findViewById(R.id.btnSubmit));
        waitFor(() -> ShadowToast.showedToast("We encountered an error. Please try again. (1)"));
    }
}
