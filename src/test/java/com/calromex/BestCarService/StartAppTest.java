package com.calromex.BestCarService;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import android.content.Context;
import android.net.ConnectivityManager;

import com.calromex.BestCarService.activity.App_Update;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.Showinterneterror;
import com.calromex.BestCarService.new_.ui.activitys.LoginHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import shopapi.ShopApiServer;

/** The start command (README): starts the shop API stand-in, launches the app and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    private ShopApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity home = AppHost.launch(HomePage.class, new Intent());
        System.out.println("== " + home.getClass().getSimpleName() + ": " + AppHost.screen(home));
        Activity signIn = AppHost.next(LoginHome.class);
        List<String> screen = AppHost.screen(signIn);
        System.out.println("== " + signIn.getClass().getSimpleName() + ": " + screen);
        assertTrue(screen.toString(), screen.contains("Signin"));
    }

    @Test
    public void withoutNetworkTheNoInternetScreenOpens() throws Exception {
        // a signed-in start whose first call gets no answer
        AppHost.signIn(server);
        server.stop();
        AppHost.launch(HomePage.class, new Intent());
        AppHost.next(Showinterneterror.class);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.launch(HomePage.class, new Intent());
        AppHost.next(Showinterneterror.class);
    }

    @Test
    public void aForcedUpdateOpensTheUpdateScreen() throws Exception {
        server.settings().addProperty("ForceUpdate", "1");
        server.settings().addProperty("AppVersion", "2.0");
        for (String forceLogout : new String[]{"1", "0"}) {
            server.settings().addProperty("ForceLogout", forceLogout);
            AppHost.launch(HomePage.class, new Intent());
            AppHost.next(App_Update.class);
        }
    }
}
