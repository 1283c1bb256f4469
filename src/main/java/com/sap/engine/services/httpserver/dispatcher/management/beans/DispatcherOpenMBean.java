package com.sap.engine.services.httpserver.dispatcher.management.beans;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.services.httpserver.dispatcher.loadbalance.HttpLoadbalance;
import com.sap.engine.services.httpserver.lib.util.Ascii;
import com.sap.tc.logging.Location;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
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

/**
 * This is an implementation of the dispatcher MBean.
 */
public class DispatcherOpenMBean implements DynamicMBean {

  private static Location location = Location.getLocation(DispatcherOpenMBean.class);
  private static MBeanInfo mbean_info;
  private static String[] apps_items_names;
  private static String[] apps_items_descriptions;
  private static OpenType array_string_type;
  private static OpenType array_long_type;
  private static OpenType[] apps_items_types;
  private static CompositeType ctype_apps;       // Definition of CompositeType application
  private static OpenType array_ctype_apps;      // Definition of Array of CompositeType applications
  private HttpLoadbalance httpLoadbalance;
  private static Object lock = new Object();

  /**
   * Constructor for the dispatcher open MBean.
   */
  public DispatcherOpenMBean() {
    init();
  } // end constructor

  /**
   * Lists application settings for HTTP load balancing. Displays the following information
   * for each started J2EE application: name, web application aliases, and a list of
   * servers on which the application is running.
   *
   * @return array of composite data.
   */
  public CompositeData[] list_app_load_balancing() {
    // Never returns null: with no load balancer set or unparseable text, the result is an empty
    // array.
    CompositeData[] result = null;
    String info = null;

    info = call_http_dispatcher();
    result = prepareCompositeType(info);

    return result;
  }

  /**
   * There are no attributes
   *
   * @param attribute the name of the attribute.
   * @return nothing.
   * @throws AttributeNotFoundException if the attribute is not found.
   * @throws MBeanException if bean exception has raisen.
   * @throws ReflectionException if reflection exception has raisen.
   */
  public Object getAttribute(String attribute)
      throws AttributeNotFoundException, MBeanException, ReflectionException {
    throw new AttributeNotFoundException("No such attribute.");
  } // end getAttribute()

  /**
   * There are no attributes
   *
   * @param attribute the attribute.
   * @throws AttributeNotFoundException if the attribute is not found.
   * @throws InvalidAttributeValueException if the attribute value is not valid.
   * @throws MBeanException if bean exception has raisen.
   * @throws ReflectionException if reflection exception has raisen.
   */
  public void setAttribute(Attribute attribute)
      throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
    throw new AttributeNotFoundException("No such attribute.");
  } // end setAttribute()

  /** Not implemented */
  public AttributeList getAttributes(String[] strings) {
    // Returns null rather than an empty list.
    return null;
  } // end getAttributes()

  /** Not implemented */
  public AttributeList setAttributes(AttributeList attributeList) {
    return null;
  } // end setAttributes()

  /**
   * Invokes the named operation on the dispatcher.
   *
   * @param opname the name of the operation.
   * @param params the parameters values for the operation.
   * @param signature the signature of the operation.
   * @return the results of the operation.
   * @throws MBeanException in case of exception.
   * @throws ReflectionException in case of reflection exception.
   */
  public Object invoke(String opname, Object[] params, String[] signature)
      throws MBeanException, ReflectionException {

    if (opname == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"),
          "Cannot call invoke with null operation name on DispatcherOpenMBean");
    } // end if

    // return an early result if the method name matches one of the management methods:
    if (opname.equals("list_app_load_balancing")) {
      return list_app_load_balancing();
    } // end if

    return null;
  } // end invoke()

  /**
   * Returns the management information of the Dispatcher MBean.
   *
   * @return the management information of Dispatcher MBean.
   */
  public MBeanInfo getMBeanInfo() {
    return mbean_info;
  } // end getMBeanInfo()

  /**
   * Initialize the information for this MBean.
   */
  private void init() {
    // Definition of attribute types and their values and information.
    OpenMBeanAttributeInfoSupport[] attributes = {};

    // Constructors
    OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
    // DispatcherOpenMBean constructor
    constructors[0] = new OpenMBeanConstructorInfoSupport("DispatcherOpenMBean", "Constructs a DispatcherOpenMBean instance.",
        new OpenMBeanParameterInfoSupport[]{});

    // List of operations
    OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[1];

    OpenMBeanParameterInfo[] params_list_app_load_balancing = new OpenMBeanParameterInfoSupport[0];

    // The return type is array_ctype_apps, built in the static block, which runs before any
    // constructor. If that block failed, this stays null.
    operations[0] = new OpenMBeanOperationInfoSupport(
        "list_app_load_balancing",
        "lists application settings for HTTP load balancing",
        params_list_app_load_balancing,
        array_ctype_apps,
        0);

    // there are no broadcaster notifications
    MBeanNotificationInfo[] notifications = {};

    // Runs on every construction and replaces the shared static mbean_info. Every instance
    // describes the same single operation and no attributes.
    mbean_info = new OpenMBeanInfoSupport(getClass().getName(),
        "Http Dispatcher Open MBean",
        attributes,
        constructors,
        operations,
        notifications);
  } // end init()

  /**
   * Calls the dispatcher for its information.
   *
   * @return the dispatcher load balancing information.
   */
  private String call_http_dispatcher() {
    String listLoadBalancing = null;
    // The lock is static, so calls from all instances are serialized.
    synchronized (lock) {
      // Returns null until setHttpLoadBalance has been called; prepareCompositeType then yields an
      // empty array.
      if (httpLoadbalance != null) {
        // The platform line separator is passed as the delimiter between output lines.
        listLoadBalancing = httpLoadbalance.listLoadBalanceSettings(SystemProperties.getProperty("line.separator"));
      } // end if

      return listLoadBalancing;
    }
  } // end call_http_dispatcher()

  /**
   * Sets the http load balance.
   *
   * @param load_balance the load balance.
   */
  public void setHttpLoadBalance(HttpLoadbalance load_balance) {
    httpLoadbalance = load_balance;
  } // end setHttpLoadBalance()

  /**
   * Prepare the composite data needed for the list_app_load_balancing() function.
   *
   * @param info the information from the dispatcher.
   * @return the composite data.
   */
  private CompositeData[] prepareCompositeType(String info) {
    CompositeData[] ret = null;
    String name = null;
    String tstr = null;
    Long[] snodes = null;
    Long[] ssnodes = null;
    Vector temp = new Vector();

    int indx = 0;
    int apps = 0;
    int id1 = 0;
    int id2 = 0;
    int id3 = 0;
    int id4 = 0;
    int count = 0;

    StringTokenizer tkz = null;


    // Only text that starts with this exact header is parsed. Null or any other text gives an
    // empty array rather than null.
    if (info != null && info.startsWith("The number of available web applications is ")) {
      // retrieve the number of available web applications
      info = info.substring("The number of available web applications is ".length(), info.length());

      while (Ascii.isDigit(info.charAt(indx))) indx++;
      if (indx > 0) {
        try {
          apps = Integer.parseInt(info.substring(0, indx));
        } catch (NumberFormatException ex) {
          location.warningT("Cannot parse the number of applications in J2EE dispatcher load balancing table. Possible reason: output of list_app_load_balancing shell command is corrupted.",
              ex.getMessage());
        }
        info = info.substring(indx, info.length());
      }

      // Each pass consumes one application block. The loop stops when any of the four markers is
      // missing, so a truncated trailing block is dropped.
      while (info.length() > 0) {

        // retrieve application name
        id1 = info.indexOf("Application: ");
        if (id1 < 0) break;
        id2 = info.indexOf("Web Applications: ");
        id3 = info.indexOf("Server Nodes: ");
        id4 = info.indexOf("Suspended Server Nodes: ");

        if ((id2 < 0) || (id3 < 0) || (id4 < 0)) break;
        // The offsets are one less than each marker's length ("Application: " is 13 chars, so
        // +12). This leaves a leading space, which trim() removes.
        name = info.substring(id1 + 12, id2).trim();

        // retrieve application aliases
        tstr = info.substring(id2 + 17, id3).trim();
        // Aliases and node ids may be separated by commas, spaces or both; StringTokenizer treats
        // each of those characters as a delimiter.
        tkz = new StringTokenizer(tstr, ", ");
        count = tkz.countTokens();
        String[] web_application_array = new String[count];
        for (int p = 0; p < count; p++) {
          web_application_array[p] = new String(tkz.nextToken());
        }

        // retrieve application server nodes
        tstr = info.substring(id3 + 13, id4).trim();
        tkz = new StringTokenizer(tstr, ", ");
        count = tkz.countTokens();
        // A token that fails to parse as a number is logged and leaves its slot in the array null.
        snodes = new Long[count];
        for (int p = 0; p < count; p++) {
          try {
            snodes[p] = new Long(tkz.nextToken());
          } catch (NumberFormatException ex) {
            location.warningT("Cannot parse the server node value. It is not a number.",
                ex.getMessage());
          }
        }

        // retrieve application suspended server nodes, up to the next application if any
        id1 = info.indexOf("Application: ", id4);
        if (id1 > 0) {
          tstr = info.substring(id4 + 23, id1).trim();
        } else {
          tstr = info.substring(id4 + 23).trim();
        }
        tkz = new StringTokenizer(tstr, ", ");
        count = tkz.countTokens();
        ssnodes = new Long[count];
        for (int p = 0; p < count; p++) {
          try {
            ssnodes[p] = new Long(tkz.nextToken());
          } catch (NumberFormatException ex) {
            location.warningT("Cannot parse the server node value. It is not a number.",
                ex.getMessage());
          }
        }
        // Advances past the suspended list. Because tstr was trimmed, the cut may land before some
        // whitespace; the next pass finds its markers with indexOf, so that whitespace does not
        // matter.
        info = info.substring(id4 + 23 + tstr.length());

        // Fill the values
        Object itemValues[] = {name, web_application_array, snodes, ssnodes};

        // separate the arguments by application names
        try {
          CompositeData tcmp_data = new CompositeDataSupport(ctype_apps, apps_items_names, itemValues);
          temp.add(tcmp_data);
        } catch (OpenDataException e) {
          location.warningT("Cannot construct composite data.", e.getMessage());
        } // end try-catch
      } // end while

    } // end if

    // The zero-length array tells toArray the runtime element type, so the cast to CompositeData[]
    // holds.
    ret = new CompositeData[0];
    if (!temp.isEmpty()) {
      location.debugT("Composite data elements are " + temp.size());
      ret = (CompositeData[]) temp.toArray(ret);
    } // end if

    return ret;
  } // end prepareCompositeType()

  static {
    // Builds the open types once per class load. On OpenDataException the remaining fields stay
    // null and only a warning is logged.
    try {
      // Definition of CompositeType application
      apps_items_names = new String[]{"application", "web_alias",
          "server_nodes", "suspended_server_nodes"};
      apps_items_descriptions = new String[]{"J2EE Application Name", "Aliases of the web application",
          "Active server nodes", "Suspended Server Nodes"};
      array_string_type = new ArrayType(1, SimpleType.STRING);
      // Both server node lists share this one-dimensional Long array type.
      array_long_type = new ArrayType(1, SimpleType.LONG);
      apps_items_types = new OpenType[]{SimpleType.STRING, array_string_type,
          array_long_type, array_long_type};
      // The three arrays are matched by index, so an item name, its description and its type must
      // stay at the same position.
      ctype_apps = new CompositeType("ctype_apps",
          "Composite Type of load balancing info of an application",
          apps_items_names,
          apps_items_descriptions,
          apps_items_types);

      // Definition of Array of CompositeType applications
      array_ctype_apps = new ArrayType(1, ctype_apps);
    } catch (OpenDataException e) {
      location.warningT("Cannot initialize DispatcherOpenMBean", e.getMessage());
    }

  }

  static Class class$(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    }
  }
}
