/*
 * Declares on/off switches for debug output in engine subsystems, all set to false. Each is a
 * static final boolean constant, so code that reads one gets its value inlined and must be
 * recompiled after a change.
 */
package com.sap.engine.debug;

public class Debug {

  public final static boolean ClusterDebug = false;
  public final static boolean Cryptography = false;
  public final static boolean DBMSDebug = false;
  public final static boolean JavaMessageService = false;
  public final static boolean LOG_MANAGER = false;
  public final static boolean NNTP_SERVER = false;
  public final static boolean LOG_SYSTEM = false;
  public final static boolean MemoryManagmentDebug = false;
  public final static boolean SECURITY_SYSTEM = false;
  public final static boolean SwapSystemDebug = false;
  public final static boolean ThreadManagerDebug = false;
  public final static boolean TimeOutManagerDebug = false;
  public final static boolean StepDeployDebug = false;
  public final static boolean CLManagerDebug = false;

}
