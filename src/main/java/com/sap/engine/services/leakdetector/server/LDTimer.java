package com.sap.engine.services.leakdetector.server;

import com.sap.engine.services.leakdetector.common.LDLogger;

/**
 * Timer that runs the passed runnable with passed period.
 */
final class LDTimer {
    final Object lock = new Object();
    private final Thread thread;
    boolean isRunning;
    int period;

    /**
     * Starts this timer.
     *
     * @param runnable runnable that will be run by this timer
     * @param period period with which this timer will be run
     * @param isRunning initial state of this timer
     */
    public LDTimer(final Runnable runnable, int period, boolean isRunning) {
        this.period = period;
        this.isRunning = isRunning;
        // The thread starts immediately and calls the runnable first, then sleeps for the period;
        // a period of 5 gives a 5000 ms pause between runs.
        this.thread = new Thread() {
            public void run() {
                try {
                    while (true) {
                        // The flag is checked under the lock, so a resume cannot be missed; the
                        // thread pauses for as long as the timer is stopped.
                        synchronized (lock) {
                            while (!LDTimer.this.isRunning) {
                                lock.wait();
                            }
                        }

                        runnable.run();

                        // The period is cast to long before multiplying so large values do not
                        // overflow int.
                        Thread.sleep(((long) LDTimer.this.period) * 1000L);
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the loop for good; the timer cannot be restarted
                    // afterwards.
                    LDLogger.log(e);
                }
            }
        };
        this.thread.start();
    }

    /**
     * Sets the state of this timer.
     * If set to <code>true</code>, this timer will start running.
     * If set to <code>false</code>, this timer will stop (suspend) running.
     *
     * @param isRunning new state of this timer
     */
    public void setRunning(boolean isRunning) {
        synchronized (lock) {
            // Notifying only on a real change avoids waking the thread without reason; notify
            // wakes the waiting thread when running resumes.
            if (this.isRunning == isRunning) {
                return;
            }

            this.isRunning = isRunning;

            lock.notify();
        }
    }

    /**
     * Sets new period of this timer.
     *
     * @param period new timer period
     */
    public void setPeriod(int period) {
        synchronized (lock) {
            // The new period applies from the next sleep; a sleep already in progress is not
            // shortened.
            this.period = period;
        }
    }

    /**
     * Gets whether this timer is running.
     *
     * @return <code>true</code> if this timer is running, <code>false</code> otherwise
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Gets the period of this timer.
     *
     * @return the period of this timer
     */
    public int getPeriod() {
        return period;
    }
}
