/*
 * Exposes JMX operations over the session log filters held by LogFilteringSystem. list returns
 * every filter as composite records. set and clear_arguments change a filter's arguments, and help
 * returns a filter's help text. set_destination attaches a file log to a named logging Location.
 * Operation metadata is built once into a static MBeanInfo, and invoke dispatches by name under a
 * static lock. Arguments are exchanged as "key:value" text, with Properties output shown with '='
 * replaced by ':'.
 */
package com.sap.engine.session.mbeans;

import com.sap.engine.session.logging.LogFilter;
import com.sap.engine.session.logging.LogFilteringSystem;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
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

public class SessLogFilterMBean implements DynamicMBean, NotificationBroadcaster {

  private static Location loc = Location.getLocation(DatashareMBean.class.getName(), "kernel.sda", "BC-JAS-COR-SES");
  private static String[] filter_details_names;
  private static String[] filter_details_desc;
  private static OpenType[] filter_details_types;
  /**
   * Three String items, filled by list in the order name, description, arguments.
   */
  private static CompositeType comp_filter_details_type;
  /**
   * One-dimensional array of the filter records, declared as the return type of list.
   */
  private static ArrayType comp_filter_details_array_type;
  private static MBeanInfo mbean_info = null;
  private static Object lock = new Object();

  static {
    try {
      filter_details_names = new String[]{
          "name",
          "description",
          "arguments"
      };
      filter_details_desc = new String[]{"filter name",
          "filter description",
          "filter arguments"};
      filter_details_types = new OpenType[]{SimpleType.STRING, SimpleType.STRING, SimpleType.STRING};
      comp_filter_details_type = new CompositeType("comp_conf_details_type",
          "Composite type for log filter info",
          filter_details_names,
          filter_details_desc,
          filter_details_types);
      comp_filter_details_array_type = new ArrayType(1, comp_filter_details_type);

    } catch (OpenDataException e) {
      // On failure the error is logged and both types remain null.
      SimpleLogger.log(400,
          Category.SYS_SERVER,
          loc,
          "ASJ.ses.cf0001",
          "SessLogFilterMBean cannot construct Composite Data. " + e);
    }
  }


  /**
   * Only the first construction builds mbean_info; later instances reuse it.
   */
  public SessLogFilterMBean() {
    if (mbean_info != null) {
      return;
    }

    OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];
    OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
    // Five operations: list, set, clear_arguments, set_destination and help.
    OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[5];
    MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];


    constructors[0] = new OpenMBeanConstructorInfoSupport("SessLogFilterMBean",
        "Constructs a SessionLogFilterMBean instance.",
        new OpenMBeanParameterInfoSupport[0]);

    OpenMBeanParameterInfo[] no_params = new OpenMBeanParameterInfoSupport[0];
    operations[0] = new OpenMBeanOperationInfoSupport("list",
        "get info for all log filters",
        no_params,
        comp_filter_details_array_type,
        MBeanOperationInfo.INFO);

    OpenMBeanParameterInfo[] two_strings = new OpenMBeanParameterInfoSupport[2];
    two_strings[0] = new OpenMBeanParameterInfoSupport("filter name",
        "filter name",
        SimpleType.STRING);
    two_strings[1] = new OpenMBeanParameterInfoSupport("filter arguments",
        "filter arguments",
        SimpleType.STRING);
    operations[1] = new OpenMBeanOperationInfoSupport("set",
        "set log filter arguments",
        two_strings,
        SimpleType.STRING,
        MBeanOperationInfo.INFO);

    // Shared by clear_arguments and help, since both take only a filter name.
    OpenMBeanParameterInfo[] param_string = new OpenMBeanParameterInfoSupport[1];
    param_string[0] = new OpenMBeanParameterInfoSupport("filter name", "filter name", SimpleType.STRING);
    operations[2] = new OpenMBeanOperationInfoSupport("clear_arguments",
        "clears the arguments for the specified filter",
        param_string,
        SimpleType.STRING,
        MBeanOperationInfo.INFO);

    two_strings[0] = new OpenMBeanParameterInfoSupport("destination",
        "destination",
        SimpleType.STRING);
    two_strings[1] = new OpenMBeanParameterInfoSupport("location",
        "location",
        SimpleType.STRING);
    operations[3] = new OpenMBeanOperationInfoSupport("set_destination",
        "sets a destination to the specified log location",
        two_strings,
        SimpleType.STRING,
        MBeanOperationInfo.INFO);

    operations[4] = new OpenMBeanOperationInfoSupport("help",
        "shows a detailed help message of the specified filter",
        param_string,
        SimpleType.STRING,
        MBeanOperationInfo.INFO);

    mbean_info = new OpenMBeanInfoSupport(getClass().getName(),
        "SessLogFilter MBean",
        attributes,
        constructors,
        operations,
        notifications);
  }


  /**
   * list needs no parameters; every other operation needs a non-null params[0]. set and
   * set_destination also read params[1], so they need at least two elements. Parameters are cast
   * to String. Unknown names, or missing parameters, return null.
   */
  public Object invoke(String operationName,
                       Object[] params,
                       String[] signature)
      throws MBeanException, ReflectionException {
    synchronized (lock) {

      if (operationName == null) {
        throw new RuntimeOperationsException(new IllegalArgumentException(
            "Operation name cannot be null"),
            "Cannot call invoke with null operation name on Session Log Filter MBean");
      }
      if (operationName.equals("list")) {
        return list();
      }

      if (params != null && params.length != 0 && (params[0] != null)) {
        if (operationName.equals("set") && (params[1] != null)) {
          return set((String) params[0], (String) params[1]);
        }

        if (operationName.equals("clear_arguments")) {
          return clear((String) params[0]);
        }

        if (operationName.equals("set_destination") && (params[1] != null)) {
          // Looks up the logging Location named by the first parameter and adds a FileLog at the
          // path given by the second.
          Location.getLocation((String) params[0]).addLog(new FileLog((String) params[1], true));
          return "Destination set.";
        }

        if (operationName.equals("help")) {
          // The filter is looked up by name and its help text returned directly.
          return LogFilteringSystem.getFilter((String) params[0]).getHelpMessage();
        }

      }
      return null;
    }
  }

  /**
   * Walks the filter map's keys and looks each filter up again. Properties text has '=' turned
   * into ':', so {level=2} appears as {level:2}. A record that fails to build is logged and
   * skipped, so the array can be shorter than the number of filters.
   */
  private CompositeData[] list() {
    CompositeData[] result = null;
    List<CompositeData> tmpList = new ArrayList<CompositeData>();

    for (String filterName : LogFilteringSystem.getFilters().keySet()) {
      LogFilter filter = LogFilteringSystem.getFilters().get(filterName);
      Object[] values = {filter.getName(),
          filter.getDescription(),
          filter.listArgs().toString().replace('=', ':')};
      try {
        tmpList.add(new CompositeDataSupport(comp_filter_details_type, filter_details_names, values));
      } catch (OpenDataException e) {
        SimpleLogger.log(400,
            Category.SYS_SERVER,
            loc,
            "ASJ.ses.cf0001",
            "SessLogFilterMBean cannot construct Composite Data. " + e);
      }
    }

    result = new CompositeData[tmpList.size()];
    tmpList.toArray(result);
    return result;
  }

  /**
   * Merges into the filter's current arguments: "a:1,b:2" puts a=1 and b=2 and keeps other keys. A
   * repeated key takes its last value. In "a:1:x" only a=1 is used. A pair without ':' makes the
   * second nextToken throw NoSuchElementException.
   */
  private String set(String name, String arguments) {
    LogFilter filter = LogFilteringSystem.getFilter(name);
    Properties props = filter.listArgs();
    StringTokenizer settings = new StringTokenizer(arguments, ",");
    while (settings.hasMoreTokens()) {
      String pair = settings.nextToken();
      StringTokenizer name_value = new StringTokenizer(pair, ":");
      props.put(name_value.nextToken(), name_value.nextToken());
    }
    filter.setArgs(props);
    return "Arguments set. Filter args : " + filter.listArgs().toString().replace('=', ':');
  }

  /**
   * Replaces all arguments with an empty Properties, so the reply shows "{}".
   */
  private String clear(String name) {
    LogFilter filter = LogFilteringSystem.getFilter(name);
    filter.setArgs(new Properties());
    return "Arguments cleared. Filter args : " + filter.listArgs().toString().replace('=', ':');

  }

  /**
   * No attributes are declared; single get and set throw AttributeNotFoundException.
   */
  public void setAttribute(Attribute attribute)
      throws AttributeNotFoundException,
      InvalidAttributeValueException,
      MBeanException,
      ReflectionException {
    throw new AttributeNotFoundException("No such attribute.");
  }

  public AttributeList setAttributes(AttributeList attributes) {
    return null;
  }

  /**
   * Notifications are not supported; listener methods do nothing and getNotificationInfo returns
   * null.
   */
  public void addNotificationListener(NotificationListener listener,
                                      NotificationFilter filter,
                                      java.lang.Object handback) throws IllegalArgumentException {
  }

  public MBeanNotificationInfo[] getNotificationInfo() {
    return null;
  }

  public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
  }

  public Object getAttribute(String attribute)
      throws AttributeNotFoundException,
      MBeanException,
      ReflectionException {
    throw new AttributeNotFoundException("No such attribute.");
  }

  public AttributeList getAttributes(java.lang.String[] attributes) {
    return null;
  }

  public MBeanInfo getMBeanInfo() {
    return mbean_info;
  }
}
