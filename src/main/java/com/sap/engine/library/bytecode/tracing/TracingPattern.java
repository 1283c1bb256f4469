package com.sap.engine.library.bytecode.tracing;

import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.library.bytecode.tracing.patterns.EmptyTracingPattern;
import com.sap.engine.library.bytecode.tracing.patterns.TotalTracingPattern;

/**
 * The abtract class <code>TracingPattern</code> is the superclass of all tacing
 * patterns.
 */
public abstract class TracingPattern {

  /**
   * A tracing pattern that never matches.
   */
  public static final TracingPattern NONE = new EmptyTracingPattern();

  /**
   * A tracing pattern that always matches.
   */
  public static final TracingPattern ALL  = new TotalTracingPattern();

  /**
   * Returns true iff this tracing pattern matches the given method.
   * @param clazz class to correlate.
   * @param classId class id to correlate.
   * @param methodName method name to correlate.
   * @param methodDescriptor method descriptor to correlate.
   * @param methodId method id to correlate.
   * @return true iff this tracing pattern matches the given method.
   */
  public abstract boolean matchesMethod (Class clazz, int classId, String methodName, String methodDescriptor, int methodId);

  /**
   * Returns the constructor parameters of this object (or null if none).
   * @return the constructor parameters of this object (or null if none).
   */
  protected String toString0 () {
    return null;
  }

  /**
   * Returns the name of this object and its parameters (if any).
   * @return the name of this object and its parameters (if any).
   */
  public final String toString () {
    final String detail;
    final String name;
    detail = this.toString0();
    name   = StringUtils.fqNameToShortName(getClass());
    return (detail == null) ? name : (name + '[' + detail + ']');
  }

}
