package daltedex.sevenmins.sport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PausableCountdownTest {

    private int finished;
    private long lastTick;

    private PausableCountdown countdown(long total) {
        return new PausableCountdown(total, 1000) {
            @Override public void onFinish2() { finished++; }
            @Override public void onTick2(long millisUntilFinished) { lastTick = millisUntilFinished; }
        };
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pausedCountdownResumesFromWhereItStopped() {
        PausableCountdown c = countdown(10_000).start();
        advance(4_000);
        c.reset();                       // pause
        advance(20_000);
        assertEquals(0, finished);
        long left = lastTick;
        assertTrue(left > 5_000 && left <= 7_000);
        c.start();                       // resume
        advance(left - 500);
        assertEquals(0, finished);
        advance(1_000);
        assertEquals(1, finished);
    }

    @Test
    public void restartWhileRunningCountsDownOnce() {
        PausableCountdown c = countdown(10_000).restart();
        advance(4_000);
        c.restart();                     // as the player's next or back during the preparation
        advance(20_000);
        assertEquals(1, finished);
    }
}
