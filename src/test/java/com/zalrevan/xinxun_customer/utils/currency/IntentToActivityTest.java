package com.zalrevan.xinxun_customer.utils.currency;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntentToActivityTest {
    public static class Next extends Activity {}

    @Test
    public void intentFinishStartsTheNextScreenAndClosesThisOne() {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        IntentToActivity.intentFinish(start, Next.class);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Next.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
