/*
 * Times FirstSplashActivity's move to the skip screen on the looper's virtual clock. Nothing has
 * started at 2.9 s. SkipActivity has started by 3.1 s and the splash is finishing. A further 15 s
 * starts nothing else.
 */
package tools.photo.video.apps.calculator.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import tools.photo.video.apps.calculator.splashexit.activity.FirstSplashActivity;
import tools.photo.video.apps.calculator.splashexit.activity.SkipActivity;

@RunWith(RobolectricTestRunner.class)
public class FirstSplashActivityTest {
    @Test
    public void failedAdOpensSkipScreenOnceAfterThreeSeconds() {
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // 2.9 s and then 0.2 s more bracket a 3 s delay, so the start must fall between the two
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SkipActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The 15 s timeout finds the flag cleared and starts nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
