package com.evdetor.iptv.m3u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

public class SplashTest extends AppTestBase {

    @Test
    public void launchLoadsTheSettingsAndOpensLogin() throws Exception {
        splash activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_circle).getVisibility());
        assertEquals("Welcome", ((TextView) activity.findViewById(R.id.txtwelcome)).getText().toString());
        assertEquals("Nolimit m3u", AppConfig.appName);
        wait(Duration.ofSeconds(8));
        assertTrue(activity.isFinishing());
        next(activity, Login_java.class);
    }
}
