package com.sap.engine.services.webservices.espbase;

import javax.xml.namespace.QName;

import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.sca.logtrace.ESBTracer;
import com.sap.engine.interfaces.sca.logtrace.impl.ESBTracerImpl;

/**
 * The web services stack's access to the ESB call tracing: the call entry attached to the current
 * thread and its data. Setting data when no entry is attached does nothing; reading gives null
 * (the trace level NONE).
 */
public final class WSLogTrace {

  /**
   * The log locations of the web services stack, whose tracing the passport flag switches on.
   */
  public static final String[] WEBSERVICES_LOCATIONS = new String[] {
      "com.sap.engine.services.webservices", "com.sap.engine.services.wsrm"};

  private WSLogTrace() {
  }

  private static ESBTracer tracer() {
    return ESBTracerImpl.getInstance();
  }

  public static CallEntry attachNewCallEntry(String taskName) {
    return tracer().attachNewCallEntry(taskName);
  }

  public static CallEntry getAttachedCallEntry() {
    return tracer().getAttachedCallEntry();
  }

  public static void releaseCallEntry() {
    tracer().releaseCallEntry();
  }

  public static void enablePassportTraceFlag(String[] locations) {
    tracer().enablePassportTraceFlag(locations);
  }

  public static void disablePassportTraceFlag() {
    tracer().disablePassportTraceFlag();
  }

  public static CallEntry.TraceLevel calculateEffectiveTraceLevelForCurrentUser(String connectivityType,
      CallEntry.Direction direction, QName interfaceQName) {
    return tracer().calculateEffectiveTraceLevelForCurrentUser(connectivityType, direction, interfaceQName);
  }

  public static CallEntry.TraceLevel getTraceLevel() {
    CallEntry ce = getAttachedCallEntry();
    if (ce == null || ce.getTraceLevel() == null) {
      return CallEntry.TraceLevel.NONE;
    }
    return ce.getTraceLevel();
  }

  public static void setHeader(String key, String value) {
    CallEntry ce = getAttachedCallEntry();
    if (ce != null) {
      ce.setHeader(key, value);
    }
  }

  public static void setSemantics(String semantics) {
    CallEntry ce = getAttachedCallEntry();
    if (ce != null) {
      ce.setSemantics(semantics);
    }
  }

  public static String getSemantics() {
    CallEntry ce = getAttachedCallEntry();
    return ce == null ? null : ce.getSemantics();
  }

  public static void setDirection(CallEntry.Direction direction) {
    CallEntry ce = getAttachedCallEntry();
    if (ce != null) {
      ce.setDirection(direction);
    }
  }

  public static void setCallStatus(CallEntry.Status status) {
    CallEntry ce = getAttachedCallEntry();
    if (ce != null) {
      ce.setCallStatus(status);
    }
  }

  public static void setConnectivityType(String connectivityType) {
    CallEntry ce = getAttachedCallEntry();
    if (ce != null) {
      ce.setConnectivityType(connectivityType);
    }
  }

  public static void setInterfaceInternalName(String name) {
    CallEntry ce = getAttachedCallEntry();
    if (ce != null) {
      ce.setInterfaceInternalName(name);
    }
  }

  public static String getInterfaceInternalName() {
    CallEntry ce = getAttachedCallEntry();
    return ce == null ? null : ce.getInterfaceInternalName();
  }

  public static void setInterfaceQName(QName name) {
    CallEntry ce = getAttachedCallEntry();
    if (ce != null) {
      ce.setInterfaceQName(name);
    }
  }

  public static QName getInterfaceQName() {
    CallEntry ce = getAttachedCallEntry();
    return ce == null ? null : ce.getInterfaceQName();
  }

  public static void setStartTraceID(String id) {
    CallEntry ce = getAttachedCallEntry();
    if (ce != null) {
      ce.setStartTraceID(id);
    }
  }

  public static void setEndTraceID(String id) {
    CallEntry ce = getAttachedCallEntry();
    if (ce != null) {
      ce.setEndTraceID(id);
    }
  }
}
