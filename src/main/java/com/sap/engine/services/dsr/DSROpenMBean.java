/*
 * Exposes distributed statistics administration over JMX as a dynamic Open MBean that has
 * operations but no attributes. Every request arrives through invoke, which matches the operation
 * name and checks the argument array. It then delegates to DSRAdmin or to the DSRHandler given at
 * construction. buildMBeanInfo assembles the operation descriptions, and getMBeanInfo returns null
 * until it has run. getObjectName supplies the per-node name for the bean.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.statistics.DSRAdmin;
import com.sap.jmx.ObjectNameFactory;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenMBeanAttributeInfoSupport;
import javax.management.openmbean.OpenMBeanConstructorInfoSupport;
import javax.management.openmbean.OpenMBeanInfoSupport;
import javax.management.openmbean.OpenMBeanOperationInfoSupport;
import javax.management.openmbean.OpenMBeanParameterInfo;
import javax.management.openmbean.OpenMBeanParameterInfoSupport;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularType;

public class DSROpenMBean implements DynamicMBean
{
  /**
   * Receives the trace-mode and session/user trace calls; the trace-mode helpers report FALSE when
   * it is null.
   */
  private DSRHandler handler;
  /**
   * Assigned only by buildMBeanInfo.
   */
  private OpenMBeanInfoSupport OMBInfo;
  /**
   * These three names are both the composite's fields and the tabular type's index, so a plugin
   * row is keyed by all three values together.
   */
  private static String[] itemNames = { "pluginName", "handlerName", "handlersProperties" };

  private static String[] itemDescriptions = { "Plugin's name", "Handler's name", "Comma separated handler's properties" };

  private static OpenType[] itemTypes = { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING };

  private static CompositeType plugin = null;
  private static TabularType plugins = null;

  /**
   * Built once per class load; on OpenDataException the error is logged and both types stay null.
   */
  static
  {
    try
    {
      plugin = new CompositeType("plugin", "a tracer plugin", itemNames, itemDescriptions, itemTypes);
      plugins = new TabularType("plugins", "List of available plugins", plugin, itemNames);
    } catch (OpenDataException e) {
      DSRLoggingManager.log(e);
    }
  }

  public DSROpenMBean(DSRHandler handler)
  {
    this.handler = handler;
  }

  /**
   * The bean declares no attributes, so the attribute methods return null and setAttribute ignores
   * its argument.
   */
  public Object getAttribute(String attribute)
    throws AttributeNotFoundException, MBeanException, ReflectionException
  {
    return null;
  }

  public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException
  {
  }

  public AttributeList getAttributes(String[] attributes)
  {
    return null;
  }

  public AttributeList setAttributes(AttributeList attributes)
  {
    return null;
  }

  /**
   * Dispatches on the exact, case-sensitive name. A null name or a rejected argument array raises
   * RuntimeOperationsException. An exception from the work itself is wrapped in MBeanException. An
   * unknown name ends in ReflectionException wrapping NoSuchMethodException.
   */
  public Object invoke(String operationName, Object[] params, String[] signature)
    throws MBeanException, ReflectionException
  {
    if (operationName == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), "Cannot call invoke with null operation name");
    }

    if (operationName.equals("flush")) {
      // flush takes no arguments: a null or empty array passes, and anything longer is rejected
      // before DSRAdmin is called.
      if ((params != null) && (params.length != 0)) {
        throw new RuntimeOperationsException(new IllegalArgumentException("cannot invoke flush: "), "Wrong content for array Object[] params to invoke flush method");
      }
      try
      {
        return flush();
      } catch (Exception e) {
        throw new MBeanException(e, "invoking flush: " + e.getClass().getName() + "caught [" + e.getMessage() + "]");
      }

    }

    if (operationName.equals("listModifiedClassNames")) {
      if ((params != null) && (params.length != 0)) {
        throw new RuntimeOperationsException(new IllegalArgumentException("cannot invoke listModifiedClassNames"), "Wrong content for array Object[] params to invoke listModifiedClassNames method");
      }

      return null;
    }

    if (operationName.equals("consoleDump")) {
      // Exactly one Boolean is required: for example, new Object[]{Boolean.TRUE} passes, while
      // null, an empty array or new Object[]{"true"} is rejected.
      if ((params == null) || (params.length != 1) || (!(params[0] instanceof Boolean)))
      {
        throw new RuntimeOperationsException(new IllegalArgumentException("cannot invoke consoleDump"), "Wrong content for array Object[] params to invoke consoleDump method");
      }

      return null;
    }

    if (operationName.equals("listPlugins")) {
      if ((params != null) && (params.length != 0)) {
        throw new RuntimeOperationsException(new IllegalArgumentException("cannot invoke listPlugins"), "Wrong content for array Object[] params to invoke listPlugins method");
      }

      return null;
    }

    if (operationName.equals("setTraceMode")) {
      if ((params == null) || (params.length != 1) || (!(params[0] instanceof Boolean)))
      {
        throw new RuntimeOperationsException(new IllegalArgumentException("cannot invoke setTraceMode"), "Wrong content for array Object[] params to invoke setTraceMode method");
      }

      try
      {
        // The check above guarantees params[0] is a Boolean before the cast and unboxing.
        return setTraceMode((Boolean)params[0]);
      } catch (Exception e) {
        throw new MBeanException(e, "invoking setTraceMode: " + e.getClass().getName() + "caught [" + e.getMessage() + "]");
      }

    }

    // No argument check here: any params array, including null, is ignored; the same holds for
    // getRootDir and clean below.
    if (operationName.equals("isInTraceMode")) {
      try
      {
        return isInTraceMode();
      } catch (Exception e) {
        throw new MBeanException(e, "invoking isInTraceMode: " + e.getClass().getName() + "caught [" + e.getMessage() + "]");
      }

    }

    if (operationName.equals("getRootDir")) {
      try
      {
        return getRootDir();
      } catch (Exception e) {
        throw new MBeanException(e, "invoking getRootDir: " + e.getClass().getName() + "caught [" + e.getMessage() + "]");
      }

    }

    if (operationName.equals("clean")) {
      try
      {
        return clean();
      } catch (Exception e) {
        throw new MBeanException(e, "invoking clean: " + e.getClass().getName() + "caught [" + e.getMessage() + "]");
      }

    }

    if (operationName.equals("setSessionTraceGuid")) {
      try {
        // params[0] is cast to String without a prior check, so a null array, an empty array or a
        // non-String argument ends up wrapped in MBeanException by the catch below.
        this.handler.setSessionTraceGuid((String)params[0]);

        // Autoboxed to Boolean.TRUE once the handler has accepted the value.
        return true;
      } catch (Exception e) {
        throw new MBeanException(e, "invoking setSessionTraceGuid: " + e.getClass().getName() + "caught [" + e.getMessage() + "]");
      }

    }

    if (operationName.equals("getSessionTraceGuid")) {
      try {
        // The error text below reuses the setSessionTraceGuid wording, so failures of this getter
        // are reported under that name.
        return this.handler.getSessionTraceGuid();
      } catch (Exception e) {
        throw new MBeanException(e, "invoking setSessionTraceGuid: " + e.getClass().getName() + "caught [" + e.getMessage() + "]");
      }

    }

    if (operationName.equals("getComponentName")) {
      try {
        return this.handler.getComponentName();
      } catch (Exception e) {
        throw new MBeanException(e, "invoking getComponentName: " + e.getClass().getName() + "caught [" + e.getMessage() + "]");
      }

    }

    if (operationName.equals("setTracedUserName")) {
      try {
        // Same unchecked cast as setSessionTraceGuid: a missing or non-String argument surfaces as
        // MBeanException.
        this.handler.setTracedUserName((String)params[0]);

        return true;
      } catch (Exception e) {
        throw new MBeanException(e, "invoking setTracedUserName: " + e.getClass().getName() + "caught [" + e.getMessage() + "]");
      }

    }

    if (operationName.equals("getTracedUserName")) {
      try {
        return this.handler.getTracedUserName();
      } catch (Exception e) {
        throw new MBeanException(e, "invoking getTracedUserName: " + e.getClass().getName() + "caught [" + e.getMessage() + "]");
      }

    }

    throw new ReflectionException(new NoSuchMethodException(operationName), "Cannot find the operation " + operationName);
  }

  public MBeanInfo getMBeanInfo()
  {
    return this.OMBInfo;
  }

  /**
   * Delegates straight to DSRAdmin; the handler plays no part in clean, getRootDir or flush.
   */
  public boolean clean() {
    return DSRAdmin.clean();
  }

  public String getRootDir() {
    return DSRAdmin.getDsrRoot();
  }

  /**
   * Converts DSRAdmin's primitive result into a Boolean, matching the BOOLEAN return type declared
   * for flush.
   */
  public Boolean flush() {
    boolean flag = DSRAdmin.flush();

    if (flag) {
      return Boolean.TRUE;
    }
    return Boolean.FALSE;
  }

  /**
   * Returns the mode the handler reports after the change, not the requested value. With no
   * handler, nothing is changed and FALSE is returned.
   */
  public Boolean setTraceMode(Boolean traceOn)
  {
    boolean flag = false;
    if (this.handler != null) {
      this.handler.setDsrInTraceMode(traceOn.booleanValue());
      flag = this.handler.getDsrInTraceMode();
    }

    if (flag) {
      return Boolean.TRUE;
    }
    return Boolean.FALSE;
  }

  /**
   * Reads the handler's current mode without changing it; a null handler reads as FALSE.
   */
  public Boolean isInTraceMode() {
    boolean flag = false;
    if (this.handler != null) {
      flag = this.handler.getDsrInTraceMode();
    }

    if (flag) {
      return Boolean.TRUE;
    }
    return Boolean.FALSE;
  }

  /**
   * Describes the 13 operations that invoke dispatches on, with empty attribute, constructor and
   * notification arrays. Impact code 2 is MBeanOperationInfo.ACTION_INFO and 0 is INFO.
   */
  void buildMBeanInfo()
    throws OpenDataException
  {
    OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];
    OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[0];
    OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[13];
    MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

    operations[0] = new OpenMBeanOperationInfoSupport("flush", "Flushes the dsr buffers into local file system", null, SimpleType.BOOLEAN, 2);

    // reused for each single-parameter operation; the operation info copies it
    OpenMBeanParameterInfo[] params = new OpenMBeanParameterInfo[1];
    params[0] = new OpenMBeanParameterInfoSupport("isToDump", "Whether dsr will be made to dump.", SimpleType.BOOLEAN);

    operations[1] = new OpenMBeanOperationInfoSupport("consoleDump", "Switch on or switch off the console dump.", params, SimpleType.BOOLEAN, 0);

    // Declared return type is a one-dimensional array of strings.
    ArrayType classNamesType = new ArrayType(1, SimpleType.STRING);
    operations[2] = new OpenMBeanOperationInfoSupport("listModifiedClassNames", "Returns the names of bytecode modified classes.", null, classNamesType, 0);

    // Declares the return type as a one-dimensional array of plugin composites built from the
    // static CompositeType.
    ArrayType pluginListType = new ArrayType(1, plugin);
    operations[3] = new OpenMBeanOperationInfoSupport("listPlugins", "List all active statistic plugins.", null, pluginListType, 0);

    params[0] = new OpenMBeanParameterInfoSupport("isTraceToBeSwitchedOn", "Whether trace mode of dsr will be switch on(off).", SimpleType.BOOLEAN);

    operations[4] = new OpenMBeanOperationInfoSupport("setTraceMode", "Switch on(off) trace mode.", params, SimpleType.BOOLEAN, 2);

    operations[5] = new OpenMBeanOperationInfoSupport("isInTraceMode", "Checks if distributed statistics is in trace mode.", null, SimpleType.BOOLEAN, 0);

    operations[6] = new OpenMBeanOperationInfoSupport("getRootDir", "Returns root directory where dsr components are located", null, SimpleType.STRING, 2);

    operations[7] = new OpenMBeanOperationInfoSupport("clean", "Clean the content of dsr buffers into local file system", null, SimpleType.BOOLEAN, 2);

    // This description then serves both setSessionTraceGuid and setTracedUserName, since the slot
    // is not replaced again before either.
    params[0] = new OpenMBeanParameterInfoSupport("rootContextId", "RootContext ID for teh traced user session", SimpleType.STRING);

    operations[8] = new OpenMBeanOperationInfoSupport("setSessionTraceGuid", "Switch on(off) session trace mode.", params, SimpleType.BOOLEAN, 2);

    operations[9] = new OpenMBeanOperationInfoSupport("getSessionTraceGuid", "Returns session trace guid (RootContextID)", null, SimpleType.STRING, 2);

    operations[10] = new OpenMBeanOperationInfoSupport("getComponentName", "Returns component name for this server node", null, SimpleType.STRING, 2);

    operations[11] = new OpenMBeanOperationInfoSupport("setTracedUserName", "Switch on(off) trace of a user name.", params, SimpleType.BOOLEAN, 2);

    operations[12] = new OpenMBeanOperationInfoSupport("getTracedUserName", "Returns trace user name", null, SimpleType.STRING, 2);

    // OMBInfo is assigned last, so an OpenDataException from any earlier descriptor leaves the
    // previous value, null on first use, in place.
    this.OMBInfo = new OpenMBeanInfoSupport(getClass().getName(), "Distributed Statistics Open MBean", attributes, constructors, operations, notifications);
  }

  /**
   * Asks ObjectNameFactory for the per-node child name built from "Activity" and "DSR". A
   * malformed name is logged and null is returned.
   */
  public ObjectName getObjectName()
  {
    try
    {
      return ObjectNameFactory.getNameForServerChildPerNode("Activity", "DSR", null, null);
    }
    catch (MalformedObjectNameException e) {
      DSRLoggingManager.log(e);
    }
    return null;
  }
}
