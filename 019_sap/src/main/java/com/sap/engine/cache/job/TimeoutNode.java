package com.sap.engine.cache.job;

import com.sap.util.cache.log.CacheLocation;
import com.sap.util.cache.log.Logging;
import com.sap.util.cache.spi.storage.TimeoutListener;

/**
 *
 * TimeoutNode - wraps a <code>TimeoutListener</code> (the work).
 *               Holds all meta data for a single listener and performs the
 *               synchronous timeout() method dispatch.
 *
 */
final class TimeoutNode {
    /**
     * Trace level 400 is the only level this class writes at; both dispatch methods check it
     * before building the trace.
     */
    private static final CacheLocation LOCATION = Logging.getLocation(TimeoutNode.class.getName());
    /**
     * The work (<code>TimeoutListener</code>).
     */
    final TimeoutListener work;
    /**
     * Defines when (after what period of time) to be fired.
     */
    final long delay;
    /**
     * Defines the count of iterations.
     */
    long repeat = -1;
    /**
     * The history of iterations.
     */
    long occurrences = 0;
    /**
     * Holds the time of the next fire.
     */
    long nextCallTime = 0;
    /**
     * Holds the queue position.
     */
    int queuePosition = -1;
    /**
     * Marks if the timeout was canceled.
     */
    boolean isCancel = false;
    /**
     * Marks if the repeat mode is enabled.
     */
    boolean repeatState = false;

    /**
     * TimeoutNode constructor.
     *
     * @param work - work (<code>TimeoutListener</code>).
     * @param delay - defines when to be fired (after period of ms).
     * @param repeat - limits the period of iterations.
     * @param occurrences - holds the counted iterations.
     * @param nextCallTime -holds the time of the next fire.
     */
    public TimeoutNode(TimeoutListener work, long delay, long repeat, long occurrences, long nextCallTime) {
        // Queue position, cancel flag and repeat state always start fresh here, whatever the
        // caller passes for the other fields.
        this.work = work;
        this.delay = delay;
        this.repeat = repeat;
        this.occurrences = occurrences;
        this.nextCallTime = nextCallTime;
        this.queuePosition = -1;
        this.isCancel = false;
        this.repeatState = false;
    }

    /**
     * Synchronously dispatches the work.
     *
     */
    final void synchronousRun() {
        // A failing listener must not break the dispatching thread, so ordinary exceptions and
        // errors are traced and swallowed.
        try {
            work.timeout();
        } catch (RuntimeException re) {
            if (LOCATION.beLogged(400)) {
                LOCATION.traceThrowableT(400, "", re);
            }
        } catch (ThreadDeath td) {
            // ThreadDeath and OutOfMemoryError are rethrown so thread stops and memory exhaustion
            // still reach the caller instead of being logged away.
            throw  td;
        } catch (OutOfMemoryError oome) {
            throw  oome;
        } catch (Throwable t) {
            if (LOCATION.beLogged(400)) {
                LOCATION.traceThrowableT(400, "", t);
            }
        }
    }

    /**
     * Delegates the check to the internal <code>TimeoutListener</code>.
     * Returns true if the listener check fails with an exception.
     *
     */
    final boolean check() {
        // Starts true so a listener whose check throws is reported as passing the check.
        boolean result = true;

        try {
            result = work.check();
        } catch (RuntimeException re) {
            if (LOCATION.beLogged(400)) {
                LOCATION.traceThrowableT(400, "", re);
            }
        } catch (ThreadDeath td) {
            throw  td;
        } catch (OutOfMemoryError oome) {
            throw  oome;
        } catch (Throwable t) {
            if (LOCATION.beLogged(400)) {
                LOCATION.traceThrowableT(400, "", t);
            }
        }

        return  result;
    }

    /**
     * Pseudo serialization -
     * debug and monitoring method.
     *
     **/
    @Override
    public String toString() {
        // Multi-line text meant for traces; %n gives the platform line separator.
        String format = "TimeoutNode@%s {" +
                        "work [%s@%s],%n" +
                        "\tnextCallTime [%d], queuePosition [%d],%n" +
                        "\tdelay [%d], repeat [%d], occurrences [%d],%n" +
                        "\trepeatState [%s], isCancel [%s]}";
        return String.format(format,
                             Integer.toHexString(hashCode()),
                             work.getClass().getName(),
                             Integer.toHexString(work.hashCode()),
                             nextCallTime,
                             queuePosition,
                             delay, repeat, occurrences,
                             repeatState, isCancel);
    }
}
