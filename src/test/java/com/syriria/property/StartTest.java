package com.syriria.property;

import com.syriria.property.ui.login.GuideActivity;
import com.syriria.property.ui.login.LoadingActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends JobTest {

    @Test
    public void firstRunOpensTheGuideAfterTheSplash() {
        phone.launch();
        assertTrue(phone.top() instanceof LoadingActivity);
        await(() -> phone.top() instanceof GuideActivity);
    }

    @Test
    public void savedTokenOpensTheMainScreen() {
        signedIn("admin");
    }
}
