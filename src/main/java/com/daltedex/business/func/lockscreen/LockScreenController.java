package com.daltedex.business.func.lockscreen;

/**
 * In LockScreenControllerImpl the enable and disable methods only store preferences. They apply
 * immediately only when now is true.
 */
public interface LockScreenController {
    /**
     * Starts the controller.
     */
    void start();

    /**
     * Sets the source where the lock screen served originally comes from.
     */
    void setSourceName(String sourceName);

    /**
     * Enables the lock screen.
     *
     * @param now whether to execute immediately
     */
    void enable(boolean now);

    /**
     * Disables the lockscreen and enables the guide.
     *
     * @param now whether to execute immediately
     */
    void disableWithGuide(boolean now);

    /**
     * Disables the lockscreen.
     *
     * @param now whether to execute immediately
     */
    void disable(boolean now);
}
