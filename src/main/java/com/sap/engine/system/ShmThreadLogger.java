/*
 * Logging hooks that ShmThreadImpl calls through one shared instance set by setLoggerToUse(). The
 * toLog checks let callers skip building messages when a level is off; ShmThreadImpl pairs the
 * path and warning-in-location checks with warningT, pathT and catching.
 */
package com.sap.engine.system;

public interface ShmThreadLogger
{
  public boolean toLogPathInLocation();
  public boolean toLogInfoInCategory();
  public boolean toLogInfoInLocation();
  public boolean toLogDebugInLocation();
  public boolean toLogWarningInCategory();
  public boolean toLogWarningInLocation();


  public void errorT(String str);
  public void errorT(String str, Object[] oo);
  public void infoT(String str);
  public void infoT(String str, Object[] oo );
  public void warningT(String str);
  public void warningT(String str, Object[] oo);
  public void pathT(String str);
  public void pathT(String str, Object[] oo);

  public void logError(String str);
  public void logError(String str, Object[] oo);
  public void logInfo(String str);
  public void logInfo(String str, Object[] oo);
  public void logWarning(String str);
  public void logWarning(String str, Object[] oo);
  
  public void traceThrowable(String str, Throwable t);
  public void throwing(Throwable t);
  public void catching(Throwable t);
}
