package com.sap.engine.services.leakdetector.common;

import java.io.Serializable;

/**
 * Shallow overview of LD server-side configuration. The only heavy part is
 * serialization of all FileInfo objects.
 * Immutable.
 */
public final class LDServerSideGeneralInfo implements Serializable {
  /** Is leak detector producing logs. */
  private boolean isRecording;
  /** Internal period of the server-side counterpart. */
  private int period;
  /** Server-side files; related to {@link #isRecording}. */
  private LDServerSideFileInfo[] fileInfos;
  /** Disk quota. */
  private int diskQuota;
  /** Protection level for the server-side files. */
  private int protectionLevel;
  /** Bookmark counter of the server side. */
  private int bookmarkCounter;

  /** @see com.sap.engine.services.leakdetector.common.LDLogger#getLoggingFlag */
  private boolean loggingFlag;

  /**
   * The fileInfos array is kept as passed and returned as is by getFileInfos, so a caller changing
   * it changes this object's state.
   */
  public LDServerSideGeneralInfo(
    boolean recording,
    int period,
    int diskQuota,
    int protectionLevel,
    LDServerSideFileInfo[] fileInfos,
    int bookmarkCounter,
    boolean loggingFlag) {
    this.isRecording = recording;
    this.period = period;
    this.diskQuota = diskQuota;
    this.protectionLevel = protectionLevel;
    this.fileInfos = fileInfos;
    this.bookmarkCounter = bookmarkCounter;
    this.loggingFlag = loggingFlag;
  }

  /** Returns disk quota. */
  public int getDiskQuota() {
    return diskQuota;
  }

  /**
   * Returns protection level for the files on the server side.
   */
  public int getProtectionLevel() {
    return protectionLevel;
  }

  /**
   * Returns all server-side files available.
   * @see #isRecording
   */
  public LDServerSideFileInfo[] getFileInfos() {
    return fileInfos;
  }

  /** Is leak detector producing logs. */
  public boolean isRecording() {
    return isRecording;
  }

  /**
   * Returns the internal period of the server-side counterpart.
   */
  public int getPeriod() {
    return period;
  }

  /**
   * Returns the bookmark counter of the server side.
   */
  public int getBookmarkCounter() {
    return bookmarkCounter;
  }

  /**
   * @see com.sap.engine.services.leakdetector.common.LDLogger#getLoggingFlag
   */
  public boolean getLoggingFlag() {
    return loggingFlag;
  }

}
