/*
 * Mutable record of one traced call: class, method, arguments, module, thread, outcome message and
 * timestamps. setStart and then setEnd fix the timing, and setEnd computes the gross duration in
 * microseconds. The gross times of nested calls are added through addSubcomponentsTime, so
 * getDuration can report only the call's own time. A zero start or end timestamp marks the timing
 * as incomplete.
 */
package com.sap.engine.services.dsr.trace;

import com.sap.engine.lib.time.SystemTime;
import com.sap.jdsr.writer.DsrIPassport;

public class MethodPerfRecord {
  
  /**
   * Shared empty array, so args is non-null unless setArgs is given null.
   */
  private static final Object[] emptyArgs = new Object[] {};
  
  private DsrIPassport passport = null;
    
  private String className = null;

  private String methodName = null;
  
  private String methodDescriptor = null;
  
  private String threadName;

  private Object[] args = emptyArgs;

  private String moduleName = null;

  private String moduleType = null;
	
	private String message = null;
	
  private long callTimeStamp = 0;
  
  private long returnTimeStamp = 0;
  
  private long subcomponentsTime = 0;
  
  /**
   * Stays -1 until setEnd computes the delta.
   */
  private long duration = -1;
  
  public DsrIPassport getPassport() {
    return passport;
  }

  public void setPassport( DsrIPassport _passport ) {
    this.passport = _passport;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String _className) {
    this.className = _className;
  }

  public String getMethodName() {
    return methodName;
  }

  public void setMethodName(String _methodName) {
    this.methodName = _methodName;
  }

  public String getMehtodDescriptor() {
    return methodDescriptor;
  }

  public void setMethodDescriptor(String _methodDescriptor) {
    this.methodDescriptor = _methodDescriptor;
  }

  public Object[] getArgs() {
    return args;
  }

  public void setArgs(Object[] _args) {
    this.args = _args;
  }

  public String getModuleName() {
    return moduleName;
  }

  public void setModuleName(String _moduleName) {
    this.moduleName = _moduleName;   
  }

  public String getModuleType() {
    return moduleType;
  }

  public void setModuleType(String _moduleType) {
    this.moduleType = _moduleType;
  }

  public String getTraceMessage() {
  	return message;
  }

  public void setTraceMessage(String _message) {
  	this.message = _message;
  }
  
  public void setStart(long _callTimeStamp) {
    callTimeStamp = _callTimeStamp;
  }
  
  /**
   * setStart must come first, since the delta is taken against the current callTimeStamp.
   */
  public void setEnd(long _returnTimeStamp) {
    this.returnTimeStamp = _returnTimeStamp;
    this.duration = SystemTime.calculateTimeStampDeltaInMicros( callTimeStamp, returnTimeStamp );
  }
  
  public int getDuration() {
    // Net time is gross time minus nested calls, narrowed to int; for example, gross 500 with
    // nested 120 gives 380. The result is -1 when either timestamp is zero.
    return (callTimeStamp == 0) || (returnTimeStamp == 0) ? -1 : (int)(duration - subcomponentsTime);
  }
  
  public long getBrutoTime() {
   // Gross time including nested calls, or 0 when a timestamp is missing, so an incomplete child
   // adds nothing to its caller.
   return (callTimeStamp == 0) || (returnTimeStamp == 0) ? 0 : duration;
  }

  /**
   * @return Returns the threadName.
   */
  public String getThreadName() {
    return threadName;
  }
  /**
   * @param string The threadName to set.
   */
  public void setThreadName(String string) {
    threadName = string;
  }
  public void addSubcomponentsTime(long time) {
    // Accumulates; called once for each finished nested call.
    subcomponentsTime += time;
  }
}
