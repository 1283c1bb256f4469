package com.sap.engine.services.security.server.jaas;

import com.sap.engine.interfaces.security.userstore.context.UserInfo;

/**
 * The logons of one user gathered by LogonInfoLogger until its writer thread stores them in the
 * user store: the outcome of the latest logon, the dates of the latest successful and failed ones
 * and how many of each came in. The init flags say that the counts replace the stored values
 * instead of being added to them; they are false unless set.
 */
public class UserLogonInfo {

  private UserInfo userInfo = null;
  private boolean successful = false;
  private long successfulDate = 0;
  private long failedDate = 0;
  private int successfulCount = 0;
  private int failedCount = 0;
  private boolean initSuccessfulCounts = false;
  private boolean initFailedCounts = false;

  public UserInfo getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  public boolean isSuccessful() {
    return successful;
  }

  public void setSuccessful(boolean successful) {
    this.successful = successful;
  }

  public long getSuccessfulDate() {
    return successfulDate;
  }

  public void setSuccessfulDate(long successfulDate) {
    this.successfulDate = successfulDate;
  }

  public long getFailedDate() {
    return failedDate;
  }

  public void setFailedDate(long failedDate) {
    this.failedDate = failedDate;
  }

  public void addSuccessfulLogin() {
    successfulCount++;
  }

  public int getSuccessfulCount() {
    return successfulCount;
  }

  public void addFailedLogin() {
    failedCount++;
  }

  public int getFailedCount() {
    return failedCount;
  }

  public boolean getInitSuccessfulCounts() {
    return initSuccessfulCounts;
  }

  public boolean getInitFailedCounts() {
    return initFailedCounts;
  }
}
