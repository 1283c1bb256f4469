/*
 * Tracks which of four eviction modes a cache region is in, based on the item count and byte size
 * its storage reports, and drives an LRU policy and an eviction processor from it. The storage
 * calls onPut, onGet or onRemove for an item and then checkOnIncrease or checkOnDecrease with its
 * new totals. Increases can only raise the mode and decreases can only lower it. In PASSIVE mode
 * the policy sees items only through onPassiveAccess, and leaving PASSIVE loads every stored item
 * into the policy first. passiveEvent evicts down to the start thresholds and, after a quiet
 * period, further toward PASSIVE.
 */
package com.sap.engine.cache.spi.storage.impl;

import com.sap.engine.cache.admin.impl.RegionConfigurationImpl;
import com.sap.engine.cache.spi.policy.impl.LRUEvictionPolicy;
import com.sap.util.cache.log.CacheLocation;
import com.sap.util.cache.log.Logging;
import com.sap.util.cache.spi.storage.CacheItemImpl;
import com.sap.util.cache.spi.storage.StorageFetcher;

public class ModeKeeperImpl implements ModeKeeper {
    private static final CacheLocation LOCATION = Logging.getLocation(ModeKeeperImpl.class.getName());

    /**
     * Thresholds are read from the region's quotas in setLimits. The stop values are 80% of the
     * start values, and falling totals return to PASSIVE only at or below them.
     */
    private int stopOfEvictionCount;
    private int startOfEvictionCount;
    private int criticalLimitCount;
    private int upperLimitCount;
    private long stopOfEvictionBytes;
    private long startOfEvictionBytes;
    private long criticalLimitBytes;
    private long upperLimitBytes;

    private final LRUEvictionPolicy eviction;

    private final EvictionProcessor feedback;
    private final StorageFetcher storageFetcher;

    /**
     * Milliseconds without any checkOnIncrease call, as measured in passiveEvent, before
     * BACKGROUND mode evicts down to the stop thresholds.
     */
    private final long goToPassiveTimeOut;

    // variables
    private Mode mode = Mode.PASSIVE;
    /**
     * Totals from the most recent check call. passiveEvent and resize work from these instead of
     * asking the storage.
     */
    private int lastCount;
    private long lastSize;
    /**
     * increases counts checkOnIncrease calls. passiveEvent compares it with lastIncreases to see
     * whether any growth happened since its previous run, and stamps lastIncreaseTime when it did.
     */
    private long increases;
    private long lastIncreases;
    private long lastIncreaseTime;
    /**
     * Set only while passiveEvent evicts toward the stop thresholds. While it is set, getNewMode
     * returns PASSIVE at or below them in either direction.
     */
    private boolean goToPassiveInProgress;

    public ModeKeeperImpl(final RegionConfigurationImpl configuration, final LRUEvictionPolicy eviction, final EvictionProcessor feedback, final StorageFetcher storageFetcher) {
        setLimits(configuration);
        this.eviction = eviction;
        this.feedback = feedback;
        this.storageFetcher = storageFetcher;
        goToPassiveTimeOut = configuration.getGoToPassiveTimeout();
    }

    /**
     * In PASSIVE mode the policy only gets a passive access notice; otherwise it records the put
     * in its ordering.
     */
    public void onPut(final CacheItemImpl item) {
        if (LOCATION.beLogged(100)) {
            LOCATION.logT(100, "onPut(" + mode + "): " + item);
        }

        if (mode == Mode.PASSIVE) {
            eviction.onPassiveAccess(item);
        } else {
            eviction.onPut(item);
        }
    }

    public void onGet(final CacheItemImpl item) {
        if (LOCATION.beLogged(100)) {
            LOCATION.logT(100, "onGet(" + mode + "): " + item);
        }

        if (mode == Mode.PASSIVE) {
            eviction.onPassiveAccess(item);
        } else {
            eviction.onGet(item);
        }
    }

    /**
     * Removals reach the policy only outside PASSIVE, matching onPut and onGet, which send it
     * passive notices in that mode instead.
     */
    public void onRemove(final CacheItemImpl item) {
        if (LOCATION.beLogged(100)) {
            LOCATION.logT(100, "onRemove(" + mode + "): " + item);
        }

        if (mode != Mode.PASSIVE) {
            eviction.onRemove(item);
        }
    }

    public void checkOnDecrease(final int currentCount, final long currentSizeInBytes) {
        if (LOCATION.beLogged(200)) {
            LOCATION.logT(200, "checkOnDecrease(" + mode + "): currentCount = " + currentCount +
                    ", currentSizeInBytes = " + currentSizeInBytes);
        }

        // Cached for passiveEvent and resize before the mode is evaluated.
        lastCount = currentCount;
        lastSize = currentSizeInBytes;

        final Mode newMode = getNewMode(false, currentCount, currentSizeInBytes);

        // Only a lower mode is applied here, so a decrease never raises the mode even if
        // getNewMode computes a higher one.
        if (newMode.ordinal() < mode.ordinal()) {
            // Leaving any eviction mode for passive tells the policy and
            // processor to stop tracking order.
            if (newMode == Mode.PASSIVE) {
                eviction.goToPassive();
                feedback.goToPassiveEvictionMode();
            }
            mode = newMode;
            if (LOCATION.beLogged(200)) {
                LOCATION.logT(200, "checkOnDecrease mode changed to (" + newMode + ") ");
            }
        }
    }

    public void checkOnIncrease(final int currentCount, final long currentSizeInBytes) {
        if (LOCATION.beLogged(200)) {
            LOCATION.logT(200, "checkOnIncrease(" + mode + "): currentCount = " + currentCount +
                    ", currentSizeInBytes = " + currentSizeInBytes);
        }

        lastCount = currentCount;
        lastSize = currentSizeInBytes;

        // Every increase bumps this counter, which resets the idle timer that passiveEvent checks.
        increases++;

        final Mode newMode = getNewMode(true, currentCount, currentSizeInBytes);

        // Only a higher mode is applied here. A lower result is ignored until checkOnDecrease
        // lowers the mode.
        if (newMode.ordinal() > mode.ordinal()) {
            if (mode == Mode.PASSIVE) {
                // On leaving PASSIVE, the policy is first filled with every item the storage still
                // holds, because in PASSIVE it received only passive notices. This happens while
                // mode is still PASSIVE.
                eviction.putAll(storageFetcher.getAllItems());
                feedback.goToActiveEvictionMode();
            }
            mode = newMode;
            if (LOCATION.beLogged(200)) {
                LOCATION.logT(200, "checkOnIncrease mode changed to (" + newMode + ")");
            }
        }

        // ACTIVE evicts once per increase. OVERFLOW keeps evicting until the mode field changes.
        // Within this class only checkOnDecrease lowers it, so each eviction must lead to a
        // decrease report or the loop does not end.
        switch (mode) {
        case ACTIVE:
            feedback.evictUnderLock();
            break;
        case OVERFLOW:
            while (mode == Mode.OVERFLOW) {
                feedback.evictUnderLock();
            }
            break;
        default:
            break;
        }
    }

    enum Mode {
        PASSIVE, BACKGROUND, ACTIVE, OVERFLOW
    }

    /**
     * Computes a mode separately from count and from bytes and returns the higher of the two.
     * PASSIVE uses hysteresis. With start 1000, stop 800, critical 1200 and upper 1500, an
     * increase from PASSIVE to 1000 stays PASSIVE and 1001 gives BACKGROUND. A decrease to 850
     * stays BACKGROUND, and only 800 returns PASSIVE. A total of 1300 gives ACTIVE, and 1501 gives
     * OVERFLOW.
     */
    private Mode getNewMode(final boolean isUp, final int currentCount, final long currentSizeInBytes) {

        if (LOCATION.beLogged(200)) {
            LOCATION.logT(200, "getNewMode(" + mode + "): is increased = " + isUp
                    + ", currentCount = " + currentCount + ", currentSizeInBytes = " + currentSizeInBytes
                    + ", goToPassiveInProgress = " + goToPassiveInProgress + ", startOfEvictionCount = " + startOfEvictionCount
                    + ", criticalLimitCount = " + criticalLimitCount + ", stopOfEvictionCount = " + stopOfEvictionCount
                    + ", startOfEvictionBytes = " + startOfEvictionBytes + ", criticalLimitBytes = "
                    + criticalLimitBytes + ", stopOfEvictionBytes = " + stopOfEvictionBytes);
        }

        final Mode countMode;
        // The PASSIVE test covers three cases: rising while already PASSIVE and not above start, a
        // passive transition in progress at or below stop, and falling to or below stop. Rising in
        // any other mode yields PASSIVE only through the in-progress case.
        if ((isUp && (currentCount <= startOfEvictionCount) && (mode == Mode.PASSIVE))
                || (goToPassiveInProgress && (currentCount <= stopOfEvictionCount))
                || (!isUp && (currentCount <= stopOfEvictionCount))) {
            countMode = Mode.PASSIVE;
        } else if (currentCount <= criticalLimitCount) {
            countMode = Mode.BACKGROUND;
        } else if (currentCount <= upperLimitCount) {
            countMode = Mode.ACTIVE;
        } else {
            countMode = Mode.OVERFLOW;
        }

        final Mode bytesMode;

        if ((isUp && (currentSizeInBytes <= startOfEvictionBytes) && (mode == Mode.PASSIVE))
                || (goToPassiveInProgress && (currentSizeInBytes <= stopOfEvictionBytes))
                || (!isUp && (currentSizeInBytes <= stopOfEvictionBytes))) {
            bytesMode = Mode.PASSIVE;
        } else if (currentSizeInBytes <= criticalLimitBytes) {
            bytesMode = Mode.BACKGROUND;
        } else if (currentSizeInBytes <= upperLimitBytes) {
            bytesMode = Mode.ACTIVE;
        } else {
            bytesMode = Mode.OVERFLOW;
        }

        if (LOCATION.beLogged(200)) {
            LOCATION.logT(200, "getNewMode(" + mode + "): new mode is: "
                    + (countMode.ordinal() >= bytesMode.ordinal() ? countMode : bytesMode)
                    + " selected for: " + (countMode.ordinal() >= bytesMode.ordinal() ? "count" : "bytes"));
        }

        // Ties go to the count mode, which gives the same result either way.
        return countMode.ordinal() >= bytesMode.ordinal() ? countMode : bytesMode;
    }

    /**
     * Both eviction phases test the cached lastCount and lastSize. Each evict must therefore lead
     * to a checkOnDecrease call that updates them, otherwise these loops do not stop.
     */
    public void passiveEvent() {
        if (LOCATION.beLogged(200)) {
            LOCATION.logT(200, "passiveEventIn(" + mode + ")" + toString());
        }

        // First phase: while in BACKGROUND or higher and either total is above its start
        // threshold, evict one item at a time.
        while (mode.ordinal() >= Mode.BACKGROUND.ordinal() && (lastCount > startOfEvictionCount || lastSize > startOfEvictionBytes)) {
            feedback.evict();
        }

        // Second phase, BACKGROUND only. If a new increase happened since the last run, the
        // current time is recorded. If the quiet period has reached goToPassiveTimeOut, eviction
        // runs down to the stop thresholds with goToPassiveInProgress set.
        if (mode == Mode.BACKGROUND) {
            if (lastIncreases != increases) {
                lastIncreaseTime = System.currentTimeMillis();
                lastIncreases = increases;
            } else {
                if (System.currentTimeMillis() - lastIncreaseTime >= goToPassiveTimeOut) {
                    goToPassiveInProgress = true;
                    while (mode == Mode.BACKGROUND && (lastCount > stopOfEvictionCount || lastSize > stopOfEvictionBytes)) {
                        feedback.evict();
                    }
                    goToPassiveInProgress = false;
                }
            }
        }
        if (LOCATION.beLogged(200)) {
            LOCATION.logT(200, "passiveEventOut(" + mode + ")" + toString());
        }
    }

    /**
     * Applies new quotas and re-evaluates the last known totals through checkOnIncrease. Tighter
     * quotas can raise the mode and start eviction at once, but looser quotas do not lower it
     * here. The call also counts as an increase for the idle timer.
     */
    public void resize(final RegionConfigurationImpl configuration) {
        if (LOCATION.beLogged(100)) {
            LOCATION.logT(100, "resize(" + mode + ")" + configuration);
        }

        setLimits(configuration);

        checkOnIncrease(lastCount, lastSize);
    }

    private void setLimits(final RegionConfigurationImpl configuration) {

        // quota levels: 0 = start of eviction, 1 = critical limit, 2 = upper limit
        startOfEvictionCount = configuration.getCountQuota((byte) 0);
        // The stop threshold is 80% of start, truncated: start 1000 gives 800, and start 7 gives
        // 5.
        stopOfEvictionCount = (int) (0.8 * startOfEvictionCount);
        criticalLimitCount = configuration.getCountQuota((byte) 1);
        upperLimitCount = configuration.getCountQuota((byte) 2);

        startOfEvictionBytes = configuration.getSizeQuota((byte) 0);
        // The same 80% rule applies to bytes: 10000 bytes gives 8000.
        stopOfEvictionBytes = (long) (0.8 * startOfEvictionBytes);
        criticalLimitBytes = configuration.getSizeQuota((byte) 1);
        upperLimitBytes = configuration.getSizeQuota((byte) 2);
    }

    public String toString() {
        return super.toString() + "[" + mode + ",lastCount=" + lastCount

        + ",stopOfEvictionCount=" + stopOfEvictionCount
                + ",startOfEvictionCount=" + startOfEvictionCount
                + ",criticalLimitCount=" + criticalLimitCount + ",upperLimitCount=" + upperLimitCount

                + ",lastSize=" + lastSize + ",stopOfEvictionBytes=" + stopOfEvictionBytes
                + ",startOfEvictionBytes=" + startOfEvictionBytes + ",criticalLimitBytes=" + criticalLimitBytes
                + ",upperLimitBytes=" + upperLimitBytes

                + ",increases=" + increases + ",lastIncreases=" + lastIncreases
                + ",lastIncreaseTime=" + lastIncreaseTime + ",goToPassiveInProgress=" + goToPassiveInProgress +
                ",goToPassiveTimeOut=" + goToPassiveTimeOut
                + "]";
    }
}
