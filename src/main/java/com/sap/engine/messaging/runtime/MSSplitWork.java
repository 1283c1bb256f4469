package com.sap.engine.messaging.runtime;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.HashMap;

/**
 * Wrapper for individual works, which counts the number of completed works.
 * This class is supposed to be used as an internal helper for performing
 * several works in parallel.
 * <br>It also enables blocking of additional works from the given pool.
 *
 */
public class MSSplitWork extends AbstractMSWork {

    /*
     * The common version ID.
     */
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/MSSplitWork.java#1 $";

    /*
     * The common trace object.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * The count of additionally blocked works per pool name. This member is a static variable, which is used as global.
     */
    private static HashMap<String, Integer> pooledWorks = new HashMap<String, Integer>();

    /**
     * The original work.
     */
    private MSWork work;

    /**
     * Counter for completed works.
     */
    private CompletedWorksCounter counter;

    /**
     * Blocks the required of works in parallel from the pool. The result depends on all passed values
     * and on the amount of already blocked threads for the same pool (if any)... First the given values
     * are checked, afterwards the current value of already blocked threads for the given pool is checked
     * and finally the number of required / guaranteed (successfully) blocked threads for this pool is computed.
     *
     * @param targetWorksCount number of requested threads to be blocked
     * @param minWorksCount minimum required works
     * @param poolName name of the pool, from which work should be started
     * @param maxPoolSize maximum work that can be performed from the pool.
     *
     * @return the number of blocked works, or 0 if fewer than the minimum are available
     *
     */
    public static int blockParallelWorksFromPool(
            int targetWorksCount,
            int minWorksCount,
            String poolName,
            int maxPoolSize) {

        // check the parameters if they are delivered in "correct way"
        if (minWorksCount < 2 || targetWorksCount < 2 || minWorksCount > targetWorksCount || targetWorksCount > maxPoolSize) {
            // Splitting needs at least two works, the minimum may not exceed the target, and the
            // target may not exceed the pool size.
            throw new IllegalArgumentException("Illegal Arguments for pool: " + poolName + " - minCount: "
                    + minWorksCount + ", targetCount: " + targetWorksCount + ", maxPoolSize: " + maxPoolSize);
        }
        int result = 0;

        synchronized (pooledWorks) {
            Integer blockedWorksCount = pooledWorks.get(poolName);
            int currCount = (blockedWorksCount != null ? blockedWorksCount.intValue() : 0);
            // For example, with a pool size of 10, 6 already blocked, a minimum of 2 and a target
            // of 5, the result is 4 and the pool's count becomes 10. With 9 already blocked the
            // result is 0 and nothing is recorded.
            if (maxPoolSize - currCount >= minWorksCount) {

                // if there is enough space for the min amount of work, then check if the complete available target amount work can be fulfiled
                if (maxPoolSize - currCount >= targetWorksCount) {
                    result = targetWorksCount;
                } else {
                    // if there is not enough space for all the required work, then the rest from the free space is taken
                    result = (maxPoolSize - currCount);
                }
                pooledWorks.put(poolName, Integer.valueOf(currCount + result));
            }
            // here the else-branch is left out intentionally - in this case no checks should be made and the result is 0.
        }

        return result;
    }

    /**
     * Frees the given number of works from the given pool.
     * <p>
     * The result is that the given work is unblocked.
     * </p>
     *
     * @param splitWorksCount number of works to free
     * @param poolName name of the pool from which works should be freed
     */
    public static void releaseParallelWorksToPool(
            int splitWorksCount, String poolName) {
        synchronized (pooledWorks) {
            Integer blockedWorksCount = pooledWorks.get(poolName);
            // A pool with no entry stays absent, and releasing more than were blocked removes the
            // entry instead of storing a negative count.
            int newCount = (blockedWorksCount != null ? blockedWorksCount.intValue() - splitWorksCount : 0);
            if (newCount <= 0) {
                pooledWorks.remove(poolName);
            } else {
                pooledWorks.put(poolName, Integer.valueOf(newCount));
            }
        }
    }

    /**
     * Starts given works and blocks until all works are complete.
     * @param splitWorks the works to start
     */
    public static void startSplitWorkAndWaitToComplete(
            MSWork[] splitWorks) throws MessagingException {

        final String SIGNATURE = "startSplitWorkAndWaitToComplete(MSWork[])";
        TRACE.entering(SIGNATURE, Integer.valueOf(splitWorks != null ? splitWorks.length : 0));

        if (splitWorks == null || splitWorks.length == 0) {
            TRACE.warningT(SIGNATURE, "No works to start!");

        } else {
            // One counter is shared by all wrappers, so the caller wakes only after every work has
            // finished.
            CompletedWorksCounter counter = new CompletedWorksCounter(splitWorks.length);
            MSSplitWork start = null;
            for (int i = 0; i < splitWorks.length; i++) {
                start = new MSSplitWork(splitWorks[i], counter);
                MessagingSystem.getResources().startWork(start);
            }
            TRACE.debugT(SIGNATURE, "Works successfully started. Wait to complete...");
            long now = System.currentTimeMillis();
            // This blocks without a time limit; it returns only when every started work has
            // counted itself completed.
            counter.waitAllToComplete();
            TRACE.debugT(SIGNATURE, "Works completed. Waited for {0} milliseconds.", Long.valueOf(System
                    .currentTimeMillis()
                    - now));
        }
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Creates a new work instance ...
     *
     * @param work original work instance
     * @param counter object who is responsible for notification of number of completed works.
     */
    private MSSplitWork(
            MSWork work, CompletedWorksCounter counter) {
        this.work = work;
        this.counter = counter;

        // the name is taken from the original passed work - this makes identification
        // of hanging threads easier
        this.workName = work.getWorkName();
    }

    /**
     * @see com.sap.engine.messaging.runtime.MSWork#release()
     */
    public void release() {
        work.release();
    }

    /**
     * @see com.sap.engine.messaging.runtime.MSWork#run()
     */
    public void run() {
        final String SIGNATURE = "run()";
        TRACE.entering(SIGNATURE);

        long now = System.currentTimeMillis();
        try {
            work.run();
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            TRACE.errorT(SIGNATURE, "Error executing split work {0}. Reason: {1}", workName, e);
        } finally {
            // The count is kept in finally, so a work that throws still counts as completed and
            // the waiting caller is not left blocked. An Error is not caught, but it is still
            // counted.
            counter.countOneCompleted();
            TRACE.debugT(SIGNATURE, "Work {0} completed in {1} milliseconds", workName, Long
                    .valueOf(System.currentTimeMillis() - now));
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Class responsible for notification to the master thread.
     */
    private static class CompletedWorksCounter {

        /**
         * Total works count.
         */
        final int totalWorksCount;

        /**
         * Count of works already completed.
         */
        int completedWorksCount = 0;

        CompletedWorksCounter(int totalCount) {
            totalWorksCount = totalCount;
        }

        /**
         * Increments completedWorksCount + 1. If totalWorksCount is reached
         * notifies wainting thread.
         */
        synchronized void countOneCompleted() {
            completedWorksCount++;
            if (completedWorksCount >= totalWorksCount) {
                // Only one thread waits on each counter, so notify is enough.
                this.notify();
            }
        }

        /**
         * Waits until all work is completed.
         */
        synchronized void waitAllToComplete() {
            // The loop guards against spurious wakeups and keeps waiting through interrupts, so
            // this method never returns early.
            while (completedWorksCount < totalWorksCount) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    // keep waiting until all works are completed
                }
            }
        }
    }
}
