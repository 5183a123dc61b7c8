package com.calromex.BestCarService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.activity.Notification_View;
import com.calromex.BestCarService.activity.Payment_Checkout;
import com.calromex.BestCarService.activity.Testing;
import com.calromex.BestCarService.adapters.StripeDeleteCards_Adapter;
import com.google.gson.JsonObject;
import com.stripe.android.Stripe;
import com.stripe.android.model.StripeIntent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.TimeZone;

import shopapi.ShopApiServer;

/** Paying an appointment's invoice (AppoinmentFragment's Pay Now, Payment_Checkout) and the saved cards. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private ShopApiServer server;
    private JsonObject invoice;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.signIn(server);
        invoice = AppointmentsTest.appointment(server, "9003");
    }

    @After
    public void tearDown() {
        Stripe.setTestOutcome(StripeIntent.Status.RequiresPaymentMethod);
        server.stop();
    }

    /** From the appointment list, the Pay Now of the appointment awaiting pick-up: its checkout with its payment intent. */
    private Activity checkout(Activity list) throws Exception {
        Payment_Checkout.mClientSecret = null; // kept from a former checkout
        AppointmentsTest.row(AppointmentsTest.rows(list), 2, R.id.paymentbutton).performClick();
        Activity checkout = AppHost.next(Payment_Checkout.class);
        assertTrue(AppHost.screen(checkout).contains("$120.00"));
        AppHost.waitUntil(() -> Payment_Checkout.mClientSecret != null);
        return checkout;
    }

    /** Pay Now, through the billing service's confirmation (its stand-in answers as set), back to the checkout. */
    private void payNow(Activity checkout) throws Exception {
        checkout.findViewById(R.id.paynowbutton).performClick();
        Intent confirm = AppHost.nextStarted();
        Activity billing = AppHost.launch(Stripe.ConfirmActivity.class, confirm);
        shadowOf(checkout).receiveResult(confirm, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        AppHost.waitUntil(checkout::isFinishing);
    }

    /** The first saved card's view, once listed. */
    private static View card(Activity checkout, int id) throws Exception {
        RecyclerView cards = checkout.findViewById(R.id.cardlistview);
        AppHost.waitUntil(() -> cards.getChildCount() > 0);
        return cards.getChildAt(0).findViewById(id);
    }

    /**
     * View appointment and the log's payment card show the attempt's own date and time. The attempt is moved to an
     * afternoon past the 12th, so that a swapped day and month or a lost PM would show.
     */
    private void seeTheAttempt() throws Exception {
        JsonObject logged = server.list("notificationLogs").get(server.list("notificationLogs").size() - 1).getAsJsonObject();
        assertEquals(invoice.get("TransactionUTCDate"), logged.get("UTCDate"));
        String afternoon = "2026-12-25 14:10:00";
        invoice.addProperty("TransactionUTCDate", afternoon);
        logged.addProperty("UTCDate", afternoon);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String shown = new SimpleDateFormat("E MMMM dd,yyyy hh:mm a").format(utc.parse(afternoon));

        AppointmentsTest.menu(AppointmentsTest.open(8), 2, 0);
        assertTrue(AppHost.screen(AppHost.next(MenuDetailsPage.class)).contains(shown));

        Activity log = AppHost.launch(Notification_View.class, new Intent());
        AppHost.waitUntil(() -> ((RecyclerView) log.findViewById(R.id.notificationlist)).getChildCount() > 0);
        assertTrue(AppHost.screen(log).containsAll(Arrays.asList("Transaction details", shown, "$120.00",
                "Transaction ID: " + invoice.get("TransactionID").getAsString(), "Status: " + invoice.get("PaymentStatus").getAsString())));
    }

    @Test
    public void paysAnInvoiceOnlyWhenTheBillingServiceTakesThePayment() throws Exception {
        JsonObject saved = new JsonObject();
        saved.addProperty("Id", "pm_1");
        saved.addProperty("Key", 1);
        saved.addProperty("CustomerSK", "2001");
        saved.addProperty("Brand", "Visa");
        saved.addProperty("Last4", "4242");
        saved.addProperty("Fingerprint", "fp_1");
        server.list("cards").add(saved);
        Activity list = AppointmentsTest.open(8);

        Activity checkout = checkout(list);
        card(checkout, R.id.s2_card_select).performClick();
        payNow(checkout);
        assertEquals("\"Payment Failed\"", ShadowToast.getTextOfLatestToast());
        assertTrue(invoice.get("PaymentStatus").getAsString().startsWith("Failed-"));
        assertEquals("1", invoice.get("ShowPaymentOption").getAsString());
        seeTheAttempt();

        Stripe.setTestOutcome(StripeIntent.Status.Succeeded);
        checkout = checkout(list);
        card(checkout, R.id.s2_card_select).performClick();
        payNow(checkout);
        assertEquals("Payment Completed", ShadowToast.getTextOfLatestToast());
        assertEquals("Success " + invoice.get("PaymentIntent").getAsString(), invoice.get("PaymentStatus").getAsString() + " " + invoice.get("TransactionID").getAsString());
        assertEquals("0", invoice.get("ShowPaymentOption").getAsString());
    }

    @Test
    public void addsPicksAndDeletesCards() throws Exception {
        Activity checkout = checkout(AppointmentsTest.open(8));
        checkout.findViewById(R.id.newdebitcardlayout).performClick();
        Activity add = AppHost.next(Testing.class);
        ((TextView) add.findViewById(R.id.s2_card_number)).setText("4242 4242 4242 4241");
        ((TextView) add.findViewById(R.id.s2_card_expiry)).setText("12/99");
        ((TextView) add.findViewById(R.id.s2_card_cvc)).setText("123");
        add.findViewById(R.id.s2_card_save).performClick();
        assertEquals("Enter valid details", ShadowToast.getTextOfLatestToast());

        ((TextView) add.findViewById(R.id.s2_card_number)).setText("4242 4242 4242 4242");
        add.findViewById(R.id.s2_card_save).performClick();
        AppHost.waitUntil(add::isFinishing);
        AppHost.returnTo(checkout);
        AppHost.waitUntil(() -> checkout.findViewById(R.id.paynowbutton).getVisibility() == View.VISIBLE);
        assertTrue(AppHost.screen(checkout).contains("Visa  •••• 4242"));
        assertTrue(((android.widget.RadioButton) card(checkout, R.id.s2_card_select)).isChecked());

        checkout.findViewById(R.id.managecards).performClick();
        AppHost.waitUntil(() -> ((RecyclerView) checkout.findViewById(R.id.cardlistview)).getAdapter() instanceof StripeDeleteCards_Adapter);
        card(checkout, R.id.s2_card_delete).performClick();
        AppHost.waitUntil(() -> ((RecyclerView) checkout.findViewById(R.id.cardlistview)).getAdapter().getItemCount() == 0);
        assertEquals(0, server.list("cards").size());
    }
}
