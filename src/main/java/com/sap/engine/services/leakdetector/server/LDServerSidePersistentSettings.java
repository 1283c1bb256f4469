package com.sap.engine.services.leakdetector.server;

import java.io.Serializable;
import java.util.Properties;

/**
 * Server-side persistent settings.
 */
final class LDServerSidePersistentSettings implements Serializable {
    private boolean isRecording;
    private int period;
    private int diskQuota;
    private int protectionLevel;
    private boolean loggingFlag;

    {
        // These initializers are the defaults used until setProperties is called.
        this.isRecording = true;
        this.period = 5; // 5 sec
        this.diskQuota = 100; // 100 Mb
        this.protectionLevel = 1;
        this.loggingFlag = false; // false means non-debug logging
    }

    /**
     * Creates settings object.
     */
    public LDServerSidePersistentSettings() {
    }

    /**
     * Gets disk quota (in Mb).
     *
     * @return the disk quota
     */
    public int getDiskQuota() {
        return diskQuota;
    }

    /**
     * Gets whether the leak detector is currently recording.
     *
     * @return <code>true</code> if the leak detector is currently recording,
     * <code>false</code> otherwise
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Gets recording period (in sec).
     *
     * @return recording period in seconds
     */
    public int getPeriod() {
        return period;
    }

    /**
     * Gets current protection level.
     *
     * @return current protection level
     */
    public int getProtectionLevel() {
        return protectionLevel;
    }

    /**
     * Saves current settings to properties.
     *
     * @return properties holding current settings
     */
    Properties toProperties() {
        Properties p = new Properties();
        // Booleans are stored as "1" or "0", which setProperties reads back through parseInt.
        p.setProperty("isRecording", isRecording ? "1" : "0");
        p.setProperty("period", Integer.toString(period));
        p.setProperty("diskQuota", Integer.toString(diskQuota));
        p.setProperty("protectionLevel", Integer.toString(protectionLevel));
        p.setProperty("loggingFlag", loggingFlag ? "1" : "0");
        return p;
    }

    /**
     * Loads settings from passed properties.
     *
     * @param p properties to be used for setting settings.
     */
    void setProperties(Properties p) {
        // A missing or malformed value falls back to its default, so a partial or empty Properties
        // still yields a complete settings object.
        isRecording = parseInt(p.getProperty("isRecording"), 1) != 0;
        period = parseInt(p.getProperty("period"), 5);
        diskQuota = parseInt(p.getProperty("diskQuota"), 100);
        protectionLevel = parseInt(p.getProperty("protectionLevel"), 1);
        // The fallback here is 0, matching the initializer default of false;
        // a Properties without loggingFlag therefore leaves debug logging off.
        loggingFlag = parseInt(p.getProperty("loggingFlag"), 0) != 0;
    }

    /**
     * Helper method for setting properties.
     *
     * @param s string to be parsed as integer
     * @param defaultValue default value to be used will the passed string cannot be successfully parsed
     * @return int representation of the passed string <code>s</code>, if parsing success,
     * or <code>defaultValue</code> otherwise
     */
    private static int parseInt(String s, int defaultValue) {
        // Catching Exception also covers a null string, for which Integer.parseInt throws
        // NumberFormatException.
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Sets disk quota (in Mb) and protection level.
     *
     * @param diskQuota disk quota
     * @param protectionLevel protection level
     */
    public void setDiskQuotaAndProtectionLevel(int diskQuota, int protectionLevel) {
        this.diskQuota = diskQuota;
        this.protectionLevel = protectionLevel;
    }

    /**
     * Gets logging flag (whether logging is performed in debug mode).
     *
     * @return <code>true</code> if logging is performed in debug mode, <code>false</code> otherwise
     */
    public boolean getLoggingFlag() {
        return loggingFlag;
    }

    /**
     * Sets logging flag.
     *
     * @param flag logging flag -- <code>true</code> means debug logging
     */
    public void setLoggingFlag(boolean flag) {
        this.loggingFlag = flag;
    }
}
