/*
 * Robolectric tests that drive the screens from the user's side: splash routing, sign-in, the main
 * total, and the spin wheel with its timer and point upload. Each case is set up by writing
 * preferences through the app's own wrapper. Time is moved by idling the main looper, so delays
 * and timers fire without real waiting. A MockWebServer bound to base_url answers the upload when
 * a test needs success.
 */
package com.Zentetor.Boll.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zentetor.Boll.Other.StaticSharedpreference;
import com.Zentetor.Boll.R;
import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric gives each test a fresh application, so every test starts with no login, points
     * or START_TIME.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final StaticSharedpreference preference = new StaticSharedpreference(app);
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // ann, with 5 points, spins; the wheel stops and the server answers. Returns the progress dialog.
    private Dialog spin(SpinWheelActivity activity) throws Exception {
        // Every media source is given a 5000 ms length, which the 6000 ms idle below outlasts.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        preference.saveString("isLogin", "ann");
        preference.saveInt("Point", 5);
        activity.findViewById(R.id.wheel_btn_spin).performClick();
        idle(6000);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The reply arrives on an OkHttp thread, so real time must pass: up to 250 rounds of 20
        // ms, about 5 s, each followed by idling to run the callback posted back to the main
        // thread.
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        return progress;
    }

    @Test
    public void splashSendsNewUserToSignInAndSignedInUserToMain() {
        Activity splash = setupActivity(SpleshActivity.class);
        // 2600 ms is not yet enough and 30 ms more is, so the splash delay lies between 2600 and
        // 2630 ms.
        idle(2600);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(30);
        nextStarted(splash, SignInActivity.class);
        assertTrue(splash.isFinishing());

        preference.saveString("isLogin", "ann");
        splash = setupActivity(SpleshActivity.class);
        idle(2630);
        // -1 as the default proves that from was really sent as 0.
        assertEquals(0, nextStarted(splash, MainActivity.class).getIntExtra("from", -1));
    }

    @Test
    public void signInSavesTheNameAndOpensMainButRefusesAnEmptyName() {
        Activity signIn = setupActivity(SignInActivity.class);
        EditText name = signIn.findViewById(R.id.etName);
        signIn.findViewById(R.id.btnSignIn).performClick();
        // An empty field must set the error, start nothing and leave isLogin at its empty default.
        assertEquals(app.getString(R.string.name_required), name.getError().toString());
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertEquals("", preference.getString("isLogin"));

        name.setText("ann");
        signIn.findViewById(R.id.btnSignIn).performClick();
        assertEquals("ann", preference.getString("isLogin"));
        assertEquals(0, nextStarted(signIn, MainActivity.class).getIntExtra("from", -1));
    }

    @Test
    public void mainShowsTheTotalEachTimeAndOpensTheSpinScreen() {
        preference.saveInt("Point", 7);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView points = main.get().findViewById(R.id.tvPoints);
        assertEquals("Points: 7", points.getText().toString());
        preference.saveInt("Point", 9);
        // Pausing and resuming after saving 9 proves the label is refreshed in onResume, not only
        // in onCreate.
        main.pause().resume();
        assertEquals("Points: 9", points.getText().toString());

        main.get().findViewById(R.id.btnSpin).performClick();
        nextStarted(main.get(), SpinWheelActivity.class);
    }

    @Test
    public void spinScreenShowsBannerTurnsHeaderAndLeavesOnBack() {
        Activity spin = setupActivity(SpinWheelActivity.class);
        LinearLayout banner = spin.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        View wheel = spin.findViewById(R.id.iv_wheel_image);
        assertTrue(wheel.getHeight() > 0 && wheel.getWidth() == wheel.getHeight());
        ImageView header = spin.findViewById(R.id.ivWheelHeader);
        // Comparing constant states detects a swapped header drawable without depending on which
        // images are used.
        Object before = header.getDrawable().getConstantState();
        idle(1000);
        assertNotEquals(before, header.getDrawable().getConstantState());

        spin.findViewById(R.id.ivBack).performClick();
        assertTrue(spin.isFinishing());
    }

    @Test
    public void spinWinsPointsShowsThemAndSendsTheTotal() throws Exception {
        HttpUrl url = HttpUrl.get(app.getString(R.string.base_url));
        server.enqueue(new MockResponse().setBody("12"));
        // Binding to the exact host and port of base_url lets the app's own Retrofit client reach
        // this server.
        server.start(InetAddress.getByName(url.host()), url.port());
        SpinWheelActivity activity = setupActivity(SpinWheelActivity.class);
        assertFalse(spin(activity).isShowing());

        // The win is the rise over the 5 seeded points and must lie between 1 and 12; the label
        // uses the singular only for 1, so 1 Point but 3 Points.
        int won = preference.getInt("Point") - 5;
        assertTrue(won >= 1 && won <= 12);
        Dialog winner = ShadowDialog.getShownDialogs().get(0);
        TextView points = winner.findViewById(R.id.tvPoints);
        assertEquals(won == 1 ? "1 Point" : won + " Points", points.getText().toString());
        winner.findViewById(R.id.ivCancel).performClick();
        assertFalse(winner.isShowing());
        assertFalse(activity.findViewById(R.id.wheel_btn_spin).isEnabled());
        TextView timer = activity.findViewById(R.id.spinTimer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // The pattern allows 04:00 to 05:59, since some seconds may pass before the check.
        assertTrue(timer.getText().toString().matches("0[45]:[0-5][0-9]"));

        // The form must carry the new total 5 + won, not the win alone; with no toast, onResponse
        // ran rather than onFailure.
        assertEquals("user=ann&point=" + (5 + won), server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void spinWaitsFiveMinutesAfterTheLastSpin() {
        // One minute back leaves about four minutes, so the timer reads 03:xx or 04:xx; idling
        // four minutes ends the wait, and six minutes back is already past it.
        preference.saveLong("START_TIME", System.currentTimeMillis() - 60 * 1000);
        SpinWheelActivity activity = setupActivity(SpinWheelActivity.class);
        View button = activity.findViewById(R.id.wheel_btn_spin);
        TextView timer = activity.findViewById(R.id.spinTimer);
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertTrue(timer.getText().toString().matches("0[34]:[0-5][0-9]"));
        idle(4 * 60 * 1000);
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, timer.getVisibility());

        preference.saveLong("START_TIME", System.currentTimeMillis() - 6 * 60 * 1000);
        assertTrue(setupActivity(SpinWheelActivity.class).findViewById(R.id.wheel_btn_spin).isEnabled());
    }

    @Test
    public void serverDownHidesProgressAndTellsTheUser() throws Exception {
        // No server listens at base_url here, so the upload fails, yet the progress must still
        // close and the toast appear.
        assertFalse(spin(setupActivity(SpinWheelActivity.class)).isShowing());
        assertEquals(app.getString(R.string.points_not_sent), ShadowToast.getTextOfLatestToast());
    }
}
