/*
 * Taps each menu item in turn and checks the intent it starts: the three screens by class name,
 * the dialer with the agency number, and the share page with the store address percent-encoded
 * inside it.
 */
package com.ralrabex.northcountrybailbonds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class MainMenuActivityTest extends AppTestBase {
    @Test
    public void eachTapStartsItsScreenOrAction() throws Exception {
        MainMenuActivity menu = mainMenu();
        int[] taps = {R.id.imgRequestBail, R.id.imgFAQ, R.id.imgLogin};
        Class<?>[] screens = {RequestBailActivity.class, FAQActivity.class, LoginMenuActivity.class};
        // getNextStartedActivity takes intents off a queue in order, so each taps entry must line
        // up with the screens entry at the same index.
        for (int i = 0; i < taps.length; i++) {
            click(menu.findViewById(taps[i]));
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        click(menu.findViewById(R.id.imgContact));
        Intent dial = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-555-0100", dial.getDataString());

        click(menu.findViewById(R.id.btnFacebookShare));
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        // The application id is written out, so this check fails if BuildConfig.APPLICATION_ID
        // changes.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3D"
                + "com.ralrabex.northcountrybailbonds", share.getDataString());
    }
}
