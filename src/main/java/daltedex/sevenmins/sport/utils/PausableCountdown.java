/*
 * Wraps Android's CountDownTimer so a countdown can pause and resume. Every tick from either inner
 * timer writes remainingMillis. start() therefore builds a fresh timer from the time left at the
 * last tick, and restart() builds one over the full totalMillis. The stopped flag decides whether
 * start() may run. Subclasses receive every tick and the finish through onTick2 and onFinish2,
 * whichever timer fired them.
 */
package daltedex.sevenmins.sport.utils;

import android.os.CountDownTimer;

public abstract class PausableCountdown {

    long totalMillis = 0;
    long intervalMillis = 0;

    /**
     * Time left as of the last tick, set to the full duration at construction. start() sizes its
     * new timer from this value.
     */
    long remainingMillis = 0;

    CountDownTimer remainingTimer = null;
    CountDownTimer totalTimer = null;

    /**
     * Only while this is true does start() create and run a timer. reset() sets it, and start()
     * and restart() clear it.
     */
    boolean stopped = true;

    public PausableCountdown(long millisInFuture, long countDownInterval) {
        totalMillis = millisInFuture;
        intervalMillis = countDownInterval;

        remainingMillis = totalMillis;
    }

    private void createRemainingTimer() {
        remainingTimer = new CountDownTimer(remainingMillis, intervalMillis) {
            @Override
            public void onFinish() {
                onFinish2();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                onTick2(millisUntilFinished);
            }
        };
    }

    private void createTotalTimer() {
        totalTimer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onFinish() {
                onFinish2();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                onTick2(millisUntilFinished);
            }
        };
    }

    public abstract void onFinish2();

    public abstract void onTick2(long millisUntilFinished);

    /**
     * Stops both timers and zeroes remainingMillis but leaves stopped unchanged. A following
     * start() therefore does nothing until reset() has been called.
     */
    public final void cancel() {
        if (remainingTimer != null) {
            remainingTimer.cancel();
        }

        if (totalTimer != null) {
            totalTimer.cancel();
        }

        remainingMillis = 0;
    }

    /**
     * Resumes from the last tick. For example, a 30000 ms countdown reset after its 12000 ms tick
     * and then started again runs a new 12000 ms timer. A second call without reset() in between
     * returns without doing anything.
     */
    public final synchronized PausableCountdown start() {
        if (stopped) {
            createRemainingTimer();
            remainingTimer.start();

            stopped = false;
        }
        return this;
    }

    /**
     * Cancels whatever is running and counts down the whole totalMillis, whatever the state of
     * stopped.
     */
    public final synchronized PausableCountdown restart() {
        if (remainingTimer != null) remainingTimer.cancel();
        if (totalTimer != null) totalTimer.cancel();
        createTotalTimer();
        totalTimer.start();

        stopped = false;

        return this;
    }

    /**
     * Acts as pause. Timers are cancelled only when running, and remainingMillis is kept so the
     * next start() continues from it.
     */
    public void reset() throws IllegalStateException {
        if (!stopped) {
            if (remainingTimer != null) remainingTimer.cancel();
            if (totalTimer != null) totalTimer.cancel();
        }
        stopped = true;
    }

}
