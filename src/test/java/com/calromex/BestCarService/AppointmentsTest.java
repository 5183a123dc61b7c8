package com.calromex.BestCarService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.FCM.MyFirebaseMessagingService;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.ApproveVehicle;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.activity.OfferCode;
import com.calromex.BestCarService.activity.Services_Jobs_Packages;
import com.calromex.BestCarService.fragments.AppointmentFilter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import shopapi.ShopApiServer;

/** Appointments: list and filter, book (with and without an advisor), view, modify, cancel, approve, rate. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {
    private ShopApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.signIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signed in, from the app's start to a screen of MenuDetailsPage (8: the appointment list, loaded). */
    static Activity open(int screen) throws Exception {
        Activity page = launch(screen);
        if (screen == 8) {
            AppHost.waitUntil(() -> rows(page).getAdapter() != null);
        }
        return page;
    }

    private static Activity launch(int screen) throws Exception {
        AppHost.launch(HomePage.class, new Intent());
        Activity main = AppHost.next(MainActivity.class);
        // the labels the start's language service stores on its own thread ("save" is its last)
        AppHost.waitUntil(() -> !PreferenceManager.getInstance().getString("save", "").isEmpty());
        // Until the home shell's calls (notification count, tools) are answered, MainActivity builds neither its
        // menu nor the stored vehicle types: the types it keeps and the intent of the menu's item.
        if (PreferenceManager.getInstance().getString("BODYTYPEGROUP", "").isEmpty()) {
            PreferenceManager.getInstance().setString("BODYTYPEGROUP", "{\"BodyTypeGroup\":[{\"BTGroupSK\":\"1\",\"BTGroupName\":\"Cars\",\"Status\":\"1\"}]}");
        }
        return AppHost.launch(MenuDetailsPage.class, new Intent(main, MenuDetailsPage.class).putExtra(Constants.ACTIVITY, screen));
    }

    @Test
    public void aListTheShopCannotGiveSaysSo() throws Exception {
        server.on("Appointments/AppointmentsOfACustomer", r -> null); // the shop API answers 404
        launch(8);
        AppHost.waitUntil(() -> "Validationfailed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.appointmentlist);
    }

    static View row(RecyclerView rows, int position, int id) throws Exception {
        return AppHost.row(rows, position).findViewById(id);
    }

    /** Taps a row's options and then an entry of its menu. */
    static void menu(Activity list, int position, int entry) throws Exception {
        row(rows(list), position, R.id.options).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(entry);
    }

    /** The window manager sizes a dialog to the screen's width (Robolectric leaves a wrap-content dialog unsized). */
    static void layout(View inDialog) {
        View root = inDialog.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** On a booking form: opens the calendar (its weeks from firstDay) and taps the first open day from tomorrow. */
    static LocalDate pickDate(Activity form, DayOfWeek firstDay) throws Exception {
        LocalDate day = LocalDate.now().plusDays(1);
        return pickDate(form, firstDay, day.getDayOfWeek() == DayOfWeek.SUNDAY ? day.plusDays(1) : day);
    }

    /** On a booking form: opens the calendar (its weeks from firstDay) and taps the day. */
    static LocalDate pickDate(Activity form, DayOfWeek firstDay, LocalDate day) throws Exception {
        Date date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
        CompactCalendarView[] calendar = new CompactCalendarView[1];
        AppHost.waitUntil(() -> {
            form.findViewById(R.id.selecteddate).performClick();
            calendar[0] = ShadowDialog.getLatestDialog().findViewById(R.id.compactcalendar_view);
            return calendar[0].getEvents(date).size() > 0;
        });
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.right_icon).performClick();
        }
        layout(calendar[0]);
        // the month grid as drawn: a row of weekday names, then the weeks
        int cell = (day.withDayOfMonth(1).getDayOfWeek().getValue() - firstDay.getValue() + 7) % 7 + day.getDayOfMonth() - 1;
        float x = (cell % 7 + 0.5f) * calendar[0].getWidth() / 7, y = (cell / 7 + 1.5f) * calendar[0].getHeight() / 7;
        calendar[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar[0].dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        return day;
    }

    /** Picks the first listed entry (after the prompt) of a spinner once it is filled. */
    static void pick(Activity form, int spinner) throws Exception {
        Spinner choices = form.findViewById(spinner);
        AppHost.waitUntil(() -> choices.getAdapter() != null && choices.getAdapter().getCount() > 1);
        choices.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The appointment form (code 10, or 14 with advisors) opened from the list's New Appointment, its lists loaded. */
    private Activity newAppointment() throws Exception {
        open(8).findViewById(R.id.addappointment).performClick();
        // with several vehicle types a chooser opens first: the user picks the first (cars)
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.choosevehicletype) != null) {
            RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.choosevehicletype);
            layout(types);
            AppHost.row(types, 0).findViewById(R.id.carlayout).performClick();
        }
        Activity form = AppHost.next(MenuDetailsPage.class);
        AppHost.waitUntil(() -> ((RecyclerView) form.findViewById(R.id.vehiclelist)).getAdapter() != null);
        // the chain's branches, listed once loaded: the user picks the first (the preferred one)
        AppHost.waitUntil(() -> {
            form.findViewById(R.id.chooseshop).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerviewshop) != null;
        });
        RecyclerView shops = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerviewshop);
        layout(shops);
        AppHost.row(shops, 0).performClick();
        return form;
    }

    /** Books with the form's choices and answers the add-to-calendar question with yes: the calendar's insert. */
    static Intent bookAndAddToCalendar(Activity form) throws Exception {
        form.findViewById(R.id.bookappointment).performClick();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent insert = AppHost.nextStarted();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("vnd.android.cursor.item/event", insert.getType());
        return insert;
    }

    static JsonObject appointment(ShopApiServer server, String appointmentSK) {
        for (int i = 0; i < server.list("appointments").size(); i++) {
            JsonObject row = server.list("appointments").get(i).getAsJsonObject();
            if (row.get("AppointmentSK").getAsString().equals(appointmentSK)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void listsAndFiltersMyAppointments() throws Exception {
        Activity list = open(8);
        assertEquals(3, rows(list).getAdapter().getItemCount());
        assertTrue(AppHost.screen(list).contains("Pending"));

        list.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppointmentFilter filter = (AppointmentFilter) ((FragmentActivity) list).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AppointmentFilter).findFirst().get();
        ((LinearLayout) filter.getView().findViewById(R.id.s2_filter_status)).getChildAt(1).performClick();
        filter.getView().findViewById(R.id.s2_filter_apply).performClick();
        AppHost.waitUntil(() -> rows(list).getAdapter().getItemCount() == 1);
        assertTrue(AppHost.screen(list).contains("Delivered"));
    }

    @Test
    public void booksAnAppointmentAndAddsItToTheCalendar() throws Exception {
        Activity form = newAppointment();
        LocalDate day = pickDate(form, DayOfWeek.MONDAY);
        pick(form, R.id.selecttime);

        form.findViewById(R.id.selectservices).performClick();
        Activity services = AppHost.next(MenuDetailsPage.class);
        RecyclerView jobs = services.findViewById(R.id.jobspackages);
        AppHost.waitUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() == 3);
        // the filter set to jobs only: the jobs load again
        Fragment jobsPage = ((FragmentActivity) services).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Services_Jobs_Packages).findFirst().get();
        jobsPage.getView().findViewById(R.id.filters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView filter = jobsPage.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.s2_sheet_list);
        layout(filter);
        AppHost.row(filter, 1).findViewById(R.id.radioone).performClick();
        AppHost.waitUntil(() -> jobs.getAdapter().getItemCount() == 2);
        jobs.getChildAt(0).findViewById(R.id.s2_job_check).performClick();
        services.findViewById(R.id.ok).performClick();

        form.findViewById(R.id.promocodeoption).performClick();
        Activity offers = AppHost.next(OfferCode.class);
        ((TextView) offers.findViewById(R.id.s2_offer_code_edit)).setText("spring10");
        offers.findViewById(R.id.s2_offer_apply).performClick();

        Intent insert = bookAndAddToCalendar(form);
        JsonObject booked = appointment(server, "9005");
        assertEquals(day.format(DateTimeFormatter.ofPattern("MM-dd-yyyy")) + " 08:00", booked.get("AppointmentDate").getAsString() + " " + booked.get("AppointmentTime").getAsString());
        assertEquals(1, booked.getAsJsonArray("AppJobEntry").size());
        assertEquals("Oil change", booked.getAsJsonArray("AppJobEntry").get(0).getAsJsonObject().get("JobName").getAsString());
        assertEquals("SPRING10", booked.get("OfferCode").getAsString());
        assertEquals("12 Main Street, Columbus", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
    }

    @Test
    public void booksWithAnAdvisor() throws Exception {
        server.data.getAsJsonObject("appointmentSettings").addProperty("ShowServiceAdvisor", "1");
        Activity form = newAppointment();
        pickDate(form, DayOfWeek.MONDAY);
        pick(form, R.id.serviceadvisor);
        pick(form, R.id.selecttime);
        form.findViewById(R.id.selectservices).performClick();
        Activity services = AppHost.next(MenuDetailsPage.class);
        AppHost.waitUntil(() -> ((RecyclerView) services.findViewById(R.id.jobspackages)).getAdapter() != null);

        bookAndAddToCalendar(form);
        assertEquals("Sam Advisor", appointment(server, "9005").get("ReceivingName").getAsString());
    }

    @Test
    public void theHoursOfferedAreTheChosenBranchs() throws Exception {
        Activity form = newAppointment(); // the preferred branch: on Saturdays from 08:00 AM to 01:00 PM
        LocalDate saturday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        pickDate(form, DayOfWeek.MONDAY, saturday);
        Spinner hours = form.findViewById(R.id.selecttime);
        AppHost.waitUntil(() -> hours.getAdapter() != null && hours.getCount() > 1);
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < hours.getCount(); i++) {
            offered.add(hours.getItemAtPosition(i));
        }
        assertEquals(Arrays.asList("Time", "08:00", "09:00", "10:00", "11:00", "12:00"), offered);
        // a branch closed on Saturdays has no hours that day
        form.findViewById(R.id.chooseshop).performClick();
        RecyclerView shops = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerviewshop);
        layout(shops);
        AppHost.row(shops, 2).performClick();
        ShadowToast.reset();
        pickDate(form, DayOfWeek.MONDAY, saturday);
        AppHost.waitUntil(() -> "Select Avail date".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBookingNeedsADateAndAFreeHour() throws Exception {
        Activity form = newAppointment();
        form.findViewById(R.id.bookappointment).performClick();
        assertEquals("Invalidates", ShadowToast.getTextOfLatestToast());

        LocalDate day = pickDate(form, DayOfWeek.MONDAY);
        pick(form, R.id.selecttime);
        JsonObject other = new JsonObject();
        other.addProperty("AppointmentSK", "9100");
        other.addProperty("ShopSK", "1523");
        other.addProperty("StatusCode", "PND");
        other.addProperty("AppointmentDate", day.format(DateTimeFormatter.ofPattern("MM-dd-yyyy")));
        other.addProperty("AppointmentTime", "08:00");
        server.list("appointments").add(other);
        form.findViewById(R.id.bookappointment).performClick();
        AppHost.waitUntil(() -> "Appointment already".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, server.list("appointments").size());
    }

    @Test
    public void viewsAndModifiesAnAppointment() throws Exception {
        appointment(server, "9001").addProperty("AppointmentColor", "#FFA000"); // kept as it is, with its stamp
        appointment(server, "9001").addProperty("StatusModifiedDate", "2030-06-30 12:05:00");
        Activity list = open(8);
        menu(list, 0, 2);
        Activity details = AppHost.next(MenuDetailsPage.class);
        assertTrue(AppHost.screen(details).containsAll(java.util.Arrays.asList("07-01-2030", "Toyota", "Pending", "06-30-2030 12:05")));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.joblist)).getAdapter().getItemCount());

        menu(list, 0, 0);
        Activity form = AppHost.next(MenuDetailsPage.class);
        assertEquals("Update Appointment", ((TextView) form.findViewById(R.id.bookappointment)).getText().toString());
        // the appointment's own shop's hours load at once, its saved time chosen
        Spinner time = form.findViewById(R.id.selecttime);
        AppHost.waitUntil(() -> "10:00".equals(time.getSelectedItem()));
        Object saved = time.getAdapter();
        // the shop's week start is not set on this path: the calendar's own (Monday)
        LocalDate day = pickDate(form, DayOfWeek.MONDAY);
        AppHost.waitUntil(() -> time.getAdapter() != saved);
        pick(form, R.id.selecttime);
        bookAndAddToCalendar(form);
        assertEquals(day.format(DateTimeFormatter.ofPattern("MM-dd-yyyy")), appointment(server, "9001").get("AppointmentDate").getAsString());
    }

    @Test
    public void aBookedAppointmentIsViewedFromItsMenu() throws Exception {
        appointment(server, "9001").addProperty("StatusCode", "BKD");
        menu(open(8), 0, 1);
        assertEquals(13, AppHost.nextStarted().getIntExtra(Constants.ACTIVITY, 0));
    }

    @Test
    public void cancelsAnAppointmentWithAReason() throws Exception {
        Activity list = open(8);
        menu(list, 0, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.radiogroup);
        layout(reasons);
        reasons.getChildAt(1).findViewById(R.id.radioone).performClick();
        ((TextView) dialog.findViewById(R.id.comment)).setText("Sold the car");
        dialog.findViewById(R.id.yes).performClick();
        AppHost.waitUntil(() -> rows(list).getAdapter().getItemCount() == 2);
        assertEquals("Cancelled Successfully", ShadowToast.getTextOfLatestToast());
        JsonObject cancelled = appointment(server, "9001");
        assertEquals("CNLD Remarks Sold the car", cancelled.get("StatusCode").getAsString() + " " + cancelled.get("Reason").getAsString() + " " + cancelled.get("CancelComments").getAsString());
    }

    @Test
    public void aCancelTheShopNoLongerTakesShowsItsMessage() throws Exception {
        Activity list = open(8);
        appointment(server, "9001").addProperty("StatusCode", "IPG");
        menu(list, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        AppHost.waitUntil(() -> "Appointment cancel failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("IPG", appointment(server, "9001").get("StatusCode").getAsString());
    }

    @Test
    public void approvesTheJobsTheShopProposes() throws Exception {
        Activity list = open(8);
        menu(list, 1, 0);
        Activity approvals = AppHost.next(ApproveVehicle.class);
        RecyclerView waiting = approvals.findViewById(R.id.vehicleapprovelist);
        AppHost.waitUntil(() -> waiting.getAdapter() != null);
        // a push the shop sends meanwhile is shown in the tray
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app")
                .addData("gcm.n.e", "1").addData("gcm.n.body", "Your car is ready").build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf((NotificationManager) approvals.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
        waiting.getChildAt(0).findViewById(R.id.status).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> appointment(server, "9002").get("StatusCode").getAsString().equals("IPG"));
        AppHost.waitUntil(() -> waiting.getAdapter().getItemCount() == 0); // nothing is left to approve
    }

    @Test
    public void eachPushInTheTrayOpensWhatItWasPostedFor() throws Exception {
        NotificationManager tray = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        String[] pushes = {"{\"Title\":\"Booked\",\"Payload\":{\"NotificationType\":\"APPVST\",\"StatusCode\":\"BKD\",\"Message\":\"See you on Monday\"}}",
                "{\"Title\":\"News\",\"Payload\":{\"NotificationType\":\"INFO\",\"Message\":\"Open on Sundays\"}}"};
        for (int i = 0; i < pushes.length; i++) {
            MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
            ReflectionHelpers.setField(service, "MY_NOTIFICATION_ID", 200 + i); // each instance picks its id at random: here apart
            service.onMessageReceived(new RemoteMessage.Builder("app").addData("data", pushes[i]).build());
        }
        assertEquals(2, shadowOf(tray).getAllNotifications().size());
        assertEquals("appointment", shadowOf(shadowOf(tray).getNotification(200).contentIntent).getSavedIntent().getStringExtra("notificationload"));
        assertEquals("INFO", shadowOf(shadowOf(tray).getNotification(201).contentIntent).getSavedIntent().getStringExtra("notificationload"));
    }

    @Test
    public void ratesAVisitFromItsNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app").addData("data",
                "{\"Title\":\"Rate us\",\"Payload\":{\"NotificationType\":\"RATEAPPVST\",\"AppointmentSK\":\"9004\",\"Message\":\"How was your visit?\"}}").build());
        Intent tapped = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("RateUs", tapped.getStringExtra("notificationload"));

        Activity rating = open(15);
        AppHost.waitUntil(() -> ((TextView) rating.findViewById(R.id.s2_rate_shop)).getText().toString().equals("Best Car Service Downtown"));
        rating.findViewById(R.id.s2_rate_submit).performClick();
        assertEquals("Provide rating", ShadowToast.getTextOfLatestToast());

        ((RatingBar) rating.findViewById(R.id.s2_rate_bar)).setRating(5);
        ((TextView) rating.findViewById(R.id.s2_rate_comment)).setText("Quick and friendly");
        rating.findViewById(R.id.s2_rate_submit).performClick();
        AppHost.waitUntil(rating::isFinishing);
        assertEquals("5 Quick and friendly", appointment(server, "9004").get("Rating").getAsString() + " " + appointment(server, "9004").get("RatingComments").getAsString());
    }
}
