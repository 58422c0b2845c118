/*
 * Robolectric tests cover the buying side of the app: my packages, the plan list, the local cart
 * and the activation key screen, all driven through AppDriver after SignedIn.seedUser sets up the
 * user. Cart contents are read straight from the database DAO for user 1. cartWithOnePlan inserts
 * one plan there before opening CartActivity, so the cart screen starts with an item. Checkout is
 * expected to end unpaid, with the cart kept and my packages still empty. One test aims BASE_URL
 * at a closed local port and then drops the cookie, checking that my packages ends its loading
 * with a message both times.
 */
package com.app.EdugorillaTest1.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.EdugorillaTest1.AppDriver;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Modals.TestModals.CartItemModal;
import com.app.EdugorillaTest1.Views.ActivationKeyActivity;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.app.EdugorillaTest1.Views.MyPackageActivity;
import com.app.EdugorillaTest1.Views.ShowPlans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

/** Issue 10: my packages, plans, cart and the activation key. Nothing is ever bought. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    private static List<CartItemModal> cart() {
        // User id 1 matches the user_id that cartWithOnePlan writes.
        return EduGorillaDatabase.getDBInstance(RuntimeEnvironment.getApplication()).dao().getCartItems(1);
    }

    private static AppDriver cartWithOnePlan(boolean withMobile) throws Exception {
        AppDriver app = new AppDriver();
        // withMobile chooses whether the seeded user has a phone number on record. One checkout
        // test expects it prefilled; the other must type one.
        SignedIn.seedUser(withMobile);
        CartItemModal item = new CartItemModal();
        item.user_id = 1;
        item.pack_id = "501";
        item.pack_name = "Bank PO Premium Pack";
        item.price = "499";
        // Inserted before the cart screen starts so the row is listed on first load.
        EduGorillaDatabase.getDBInstance(RuntimeEnvironment.getApplication()).dao().insertCartItem(item);
        app.start(CartActivity.class, null);
        return app;
    }

    @Test
    public void myPackagesWithNothingBoughtOffersThePlans() throws Exception {
        AppDriver app = new AppDriver();
        SignedIn.seedUser(true);
        app.start(MyPackageActivity.class, null);

        // With nothing bought, the empty-state box must be shown and the loading layout must not
        // be found.
        assertTrue(app.find("rl_empty_box").isShown());
        assertNull(app.find("ll_progress_layout"));
        assertEquals("the account email stays stored", "test@example.com", preferences.AppPreferences.getString("email"));

        // The empty state's button must lead to the plan list.
        assertSame(ShowPlans.class, app.click("bt_get_it").getClass());
        String text = app.text();
        assertTrue(text, text.contains("Bank PO Premium Series"));
        // The plan must show its name, its 499 price and a 365-day term.
        assertTrue(text, text.contains("Bank PO Premium Pack") && text.contains("\u20b9499") && text.contains("365 days"));
    }

    @Test
    public void pickingAPlanShowsItsAmountAndPutsItInTheCart() throws Exception {
        AppDriver app = new AppDriver();
        SignedIn.seedUser(true);
        app.start(ShowPlans.class, new Intent(RuntimeEnvironment.getApplication(), ShowPlans.class).putExtra("id", 1002));
        // The plan list is opened for id 1002 through the "id" extra.
        assertNull("no amount before a plan is picked", app.find("proceed_to_pay"));

        app.click("Bank PO Premium Pack");
        assertEquals("\u20b9499", ((TextView) app.find("total_amount_to_pay")).getText().toString());
        // Proceeding must ask for confirmation before anything goes into the cart.
        app.click("btn_proceed_to_payment");
        assertTrue(app.text(), app.text().contains("Add this plan to your cart?"));

        // Confirming moves to the cart, and the DAO must then hold pack 501.
        assertSame(CartActivity.class, app.click("Yes").getClass());
        assertEquals("501", cart().get(0).pack_id);
        assertTrue(app.text(), app.text().contains("Bank PO Premium Pack") && app.text().contains("\u20b9499"));
    }

    @Test
    public void checkoutStaysUnpaidAndKeepsTheCart() throws Exception {
        AppDriver app = cartWithOnePlan(true);
        assertEquals("\u20b9499", ((TextView) app.find("tv_total_amount")).getText().toString());

        app.click("btn_pay");
        // With a number on record, the phone field arrives prefilled.
        assertEquals("9876543210", ((TextView) app.find("et_phone")).getText().toString());
        app.click("btn_submit");

        // Payment never completes here. The failure toast must show while the cart row and its
        // list remain.
        assertEquals("Payment could not be completed. You have not been charged.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().size());
        assertTrue(app.find("rv_cart_items").isShown());
        // the server still records nothing bought
        app.start(MyPackageActivity.class, null);
        assertTrue(app.find("rl_empty_box").isShown());
    }

    @Test
    public void checkoutWithoutANumberOnRecordAsksForAValidOne() throws Exception {
        AppDriver app = cartWithOnePlan(false);
        app.click("btn_pay");
        // Two digits do not make a valid mobile number, so the form must refuse and stay open
        // until cancelled.
        app.type("et_phone", "12");
        app.click("btn_submit");

        assertEquals("Please enter a valid mobile number.", ShadowToast.getTextOfLatestToast());
        assertNotNull("the form stays open", AppDriver.dialog());
        app.click("btn_cancel");
        assertNull(AppDriver.dialog());
    }

    @Test
    public void theRemoveIconEmptiesTheCart() throws Exception {
        AppDriver app = cartWithOnePlan(true);
        // Removing the only item must empty the DAO cart, show the empty text, set the total to 0
        // and disable the pay button.
        app.click("iv_remove_item");

        assertTrue(cart().isEmpty());
        assertTrue(app.find("tv_empty_cart").isShown());
        assertEquals("\u20b90", ((TextView) app.find("tv_total_amount")).getText().toString());
        assertFalse(app.find("btn_pay").isEnabled());
    }

    @Test
    public void activationKeysAreCheckedForLengthThenRefusedByTheServer() throws Exception {
        AppDriver app = new AppDriver();
        SignedIn.seedUser(true);
        ActivationKeyActivity screen = openKeyDialog(app);

        // Five characters fail the local length check. The label that later carries the server's
        // refusal stays empty.
        app.type("et_activation_key", "ABC12");
        app.click("constraint_layout_submit");
        assertEquals("Please enter a valid activation key.", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.et_activation_key_layout.getText().toString());

        // Ten characters pass the length check and go to the server, which refuses them. The
        // refusal appears in the label, no coupon code is set and the details panel stays hidden.
        app.type("et_activation_key", "ABCDE12345");
        app.click("constraint_layout_submit");
        assertEquals("Invalid activation key", screen.et_activation_key_layout.getText().toString());
        assertNotNull("the key dialog stays", AppDriver.dialog());
        assertNull(screen.coupon_code);
        assertTrue(screen.parent_layout.getVisibility() != View.VISIBLE);
    }

    @Test
    public void myPackagesThatCannotLoadStopLoadingAndSaySo() throws Exception {
        AppDriver app = new AppDriver();
        SignedIn.seedUser(true);
        int closedPort;
        // Binding port 0 picks a free port. Closing the socket right away leaves that port with no
        // listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        preferences.AppPreferences.putString("BASE_URL", "http://127.0.0.1:" + closedPort + "/");
        app.start(MyPackageActivity.class, null);
        assertNull("no connection: the loading layout is hidden", app.find("ll_progress_layout"));
        assertEquals("Network failed. Please check your connection.", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Back on the stub but without the cookie, the server refuses the request, and the screen
        // must end its loading the same way.
        preferences.AppPreferences.remove("BASE_URL");
        preferences.AppPreferences.remove("cookie");
        app.start(MyPackageActivity.class, null);
        assertNull("the server refuses: the loading layout is hidden", app.find("ll_progress_layout"));
        assertEquals("Network failed. Please check your connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theKeyFieldTakesKeysFromAKeyboard() throws Exception {
        AppDriver app = new AppDriver();
        SignedIn.seedUser(true);
        ActivationKeyActivity screen = openKeyDialog(app);
        app.type("et_activation_key", "ABCDE123");
        screen.et_activation_key.requestFocus();
        // The cursor is placed after all eight characters, so DEL removes the trailing 3 and the 4
        // is appended.
        screen.et_activation_key.setSelection(8);

        for (int key : new int[]{KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_4}) {
            // Keys go to the dialog as a keyboard would send them, a down event then an up event
            // for each.
            AppDriver.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            AppDriver.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("ABCDE124", screen.et_activation_key.getText().toString());

        // Back must still finish the screen, not merely close the dialog.
        AppDriver.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("back still closes the screen", screen.isFinishing());
    }

    /** Opens the activation key screen with its key dialog shown, as the drawer's item does. */
    private static ActivationKeyActivity openKeyDialog(AppDriver app) {
        // The "show" extra set to true makes the screen open its key dialog on start.
        return (ActivationKeyActivity) app.start(ActivationKeyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivationKeyActivity.class).putExtra("show", true));
    }
}
