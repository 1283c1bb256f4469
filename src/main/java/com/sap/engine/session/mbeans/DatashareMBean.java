/*
 * Exposes datashare monitoring figures over JMX as an open MBean with four read-only operations
 * and no attributes or notifications. A static initializer builds the open types once, and the
 * first constructor call uses them to build a shared MBeanInfo. invoke picks an operation by name
 * under a JVM-wide lock and calls a private method. That method queries UserContextMonitoringNode
 * and packs the counts into CompositeData: total hashtable and queue entries, loader names, or
 * per-loader lists of classes with their entry counts. list_all_details reuses list_loader_details
 * for each loader, so both produce the same composite shape.
 */
package com.sap.engine.session.mbeans;

import com.sap.engine.session.monitoring.impl.UserContextMonitoringNode;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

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

/**
 * <p/>
 * The open mbean interface for managing/monitoring the datashare.
 */
public class DatashareMBean
  implements DynamicMBean, NotificationBroadcaster {

  /**
   * Built once by the first constructor call and shared by all instances; later constructors
   * return early.
   */
  private static MBeanInfo mbean_info = null;

  /**
   * Shared across instances, so invoke runs one operation at a time JVM-wide.
   */
  private static Object lock = new Object();

  /**
   * Logging location passed to every SimpleLogger call in this class.
   */
  private static Location loc = Location.getLocation(DatashareMBean.class.getName(), "kernel.sda", "BC-JAS-COR-SES");

  /**
   * Each group of three arrays holds item names, descriptions and open types in the same order and
   * length. The CompositeType after each group pairs them by index, and the name array is reused
   * as the key list when CompositeDataSupport values are built.
   */
  private static String[] loader_name;
  private static String[] loader_name_desc;
  private static OpenType[] loader_name_type;
  private static CompositeType comp_loader_name_type;

  private static String[] loader_det_names;
  private static String[] loader_det_desc;
  private static OpenType[] loader_det_types;
  private static CompositeType comp_loader_det_type;

  private static String[] class_names;
  private static String[] class_desc;
  private static OpenType[] class_types;
  private static CompositeType comp_class_type;

  /**
   * Built as an open type only after comp_class_type exists, because the array type wraps it.
   */
  private static OpenType classDetailsArray;

  private static String[] loader_full_names;
  private static String[] loader_full_descriptions;
  private static OpenType[] loader_full_types;
  private static CompositeType comp_loader_full_type;

  /**
   * These array types are the declared return types of list_loaders and list_all_detail in the
   * MBean info.
   */
  private static OpenType loaderNamesArray;
  private static OpenType loaderFullArray;


  static {

    // On OpenDataException the later types stay null, so MBean info built from them and every
    // operation result become unusable; the failure is only logged.
    try {

      // LIST_LOADERS
      loader_name = new String[]{"loader_name"};
      loader_name_desc = new String[]{"loader name"};
      loader_name_type = new OpenType[]{SimpleType.STRING};
      comp_loader_name_type = new CompositeType("comp_loader_type", "Composite type for loader names", loader_name, loader_name_desc, loader_name_type);

      // SHOW_SUMMARY
      loader_det_names = new String[]{"hash_entries", "queue_entries"};
      loader_det_desc = new String[]{"Hashtable Object's Entries", "Queue Object's Entries"};
      loader_det_types = new OpenType[]{SimpleType.INTEGER, SimpleType.INTEGER};
      // The two integer items receive the totals read in show_summary, in this order.
      comp_loader_det_type = new CompositeType("comp_ld_type", "Composite type for loader details", loader_det_names, loader_det_desc, loader_det_types);

      // LIST_ALL_DETAILS / LIST_LOADER_DETAILS
      class_names = new String[]{"class_name", "hash_entries", "queue_entries"};
      class_desc = new String[]{"class name", "Hashtable Object's Entries", "Queue Object's Entries"};
      class_types = new OpenType[]{SimpleType.STRING, SimpleType.INTEGER, SimpleType.INTEGER};
      comp_class_type = new CompositeType("comp_class_type", "Composite type for class info", class_names, class_desc, class_types);

      // One-dimensional array of per-class entries, used as the loader_details item of the full
      // loader type.
      classDetailsArray = new ArrayType(1, comp_class_type);


      loader_full_names = new String[]{"loader_name", "loader_details"};
      loader_full_descriptions = new String[]{"loader name", "loader details"};
      loader_full_types = new OpenType[]{SimpleType.STRING, classDetailsArray};
      // Because loader_details is typed as classDetailsArray, list_loader_details must supply a
      // CompositeData[] whose entries are of comp_class_type, even when that array is empty.
      comp_loader_full_type = new CompositeType("comp_loader_full_type", "Composite type for loader info", loader_full_names, loader_full_descriptions, loader_full_types);
      loaderNamesArray = new ArrayType(1, comp_loader_name_type);
      loaderFullArray = new ArrayType(1, comp_loader_full_type);


    } catch (OpenDataException e) {
      SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "DatashareMBean cannot construct Composite Data.");
    }
  }


  /**
   * Builds the MBeanInfo: no attributes, one no-argument constructor, four operations and no
   * notifications. It reads the static open types, so it relies on the static initializer having
   * run first, which class loading guarantees.
   */
  public DatashareMBean() {

    // Check-then-set with no lock: two instances created at once may both build the info, and the
    // last write wins.
    if (mbean_info != null) {
      return;
    }

    OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];

    OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];

    // Each entry declares a name, its parameters and its open return type. show_summary and
    // list_loader_details return one composite, while list_loaders and list_all_detail return
    // arrays of composites.
    OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[4];

    MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

    constructors[0] = new OpenMBeanConstructorInfoSupport("DatashareMBean",
      "Constructs a DatashareMBean instance.",
      new OpenMBeanParameterInfoSupport[0]);

    // One empty parameter array is shared by the three operations that take no arguments.
    OpenMBeanParameterInfo[] no_params = new OpenMBeanParameterInfoSupport[0];


    // SHOW_SUMMARY
    operations[0] = new OpenMBeanOperationInfoSupport("show_summary", "get general datashare info", no_params, comp_loader_det_type, MBeanOperationInfo.INFO);

    operations[1] = new OpenMBeanOperationInfoSupport("list_loaders", "lists the registered loaders", no_params, loaderNamesArray, MBeanOperationInfo.INFO);

    operations[2] = new OpenMBeanOperationInfoSupport("list_all_detail", "list detailed info about all loaders", no_params, loaderFullArray, MBeanOperationInfo.INFO);

    OpenMBeanParameterInfo[] parameterString = new OpenMBeanParameterInfoSupport[1];
    // This is the single string argument that invoke later reads as params[0].
    parameterString[0] = new OpenMBeanParameterInfoSupport("loader name", "loader name", SimpleType.STRING);

    // Declared as returning comp_loader_full_type, matching the data list_loader_details returns.
    operations[3] = new OpenMBeanOperationInfoSupport("list_loader_details", "list detailed about a single loader", parameterString, comp_loader_full_type, MBeanOperationInfo.INFO);


    // The info is named after the runtime class of whichever instance builds it first.
    mbean_info = new OpenMBeanInfoSupport(getClass().getName(),
      "Datashare MBean",
      attributes,
      constructors,
      operations,
      notifications);
  }


  ////////////////////////////////////////////////
  // DynamicMBean implementation                //
  ////////////////////////////////////////////////

  public Object getAttribute(String attribute_name)
    throws AttributeNotFoundException, MBeanException, ReflectionException {
    // No attributes are declared in the MBean info, so every read fails.
    throw new AttributeNotFoundException("No such attribute.");
  }

  public AttributeList getAttributes(String[] attribute_names) {
    return null;
  }

  public MBeanInfo getMBeanInfo() {
    // Every instance returns the same info object, which the first constructor call built.
    return mbean_info;
  }

  /**
   * The signature argument is ignored, and dispatch is by operation name alone.
   */
  public Object invoke(String operation_name,
                       Object[] params,
                       String[] signature)
    throws MBeanException, ReflectionException {

    synchronized (lock) {

      // The operation names below must match the names declared in the constructor, or invoke
      // falls through to null.
      if (operation_name == null) {
        throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), "Cannot call invoke with null operation name on DataShareMBean");
      }
      else if (operation_name.equals("show_summary")) {
        return show_summary();
      }
      else if (operation_name.equals("list_loaders")) {
        return list_loaders();
      }
      else if (operation_name.equals("list_all_detail")) {
        return list_all_details();
      }
      else if (operation_name.equals("list_loader_details") && params != null && params.length != 0 && params[0] != null) {
        return list_loader_details((String) params[0]);

      }

    }

    // Unknown operation names also return null and do not throw.
    return null;
  }

  /**
   * Reads the two totals from the monitoring node and wraps them in one composite. For example,
   * totals of 12 and 3 give hash_entries=12 and queue_entries=3.
   */
  private CompositeData show_summary() {

    CompositeData result = null;
    int hash_size = UserContextMonitoringNode.getHashtablesSize();
    int queue_size = UserContextMonitoringNode.getQueuesSize();
    // Values are boxed as Integer because the items are typed SimpleType.INTEGER, and they are
    // listed in the order of loader_det_names.
    Object[] values = new Object[]{Integer.valueOf(hash_size), Integer.valueOf(queue_size)};

    try {
      result = new CompositeDataSupport(comp_loader_det_type,
        loader_det_names,
        values);

    } catch (OpenDataException e) {
      SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "DatashareMBean cannot construct Composite Data." + e);
    }
    // Null is returned when the composite cannot be built.
    return result;

  }

  /**
   * Builds one composite per loader holding only the trimmed loader name, in the order that
   * listLoaders returns them. An element whose composite fails stays null while the rest are still
   * filled.
   */
  private CompositeData[] list_loaders() {
    CompositeData[] result = null;
    String[] loaders = UserContextMonitoringNode.listLoaders();

    // A null array from listLoaders throws NullPointerException here.
    result = new CompositeData[loaders.length];
    for (int i = 0; i < loaders.length; i++) {
      try {
        String loader = loaders[i];
        // Keeps the text before the first '@'; for example "app@1a2b" gives "app". A name with no
        // '@' gives indexOf -1, and substring throws StringIndexOutOfBoundsException.
        result[i] = new CompositeDataSupport(comp_loader_name_type, loader_name, new Object[]{loader.substring(0, loader.indexOf("@"))});

      } catch (OpenDataException e) {
        SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "DatashareMBean cannot construct Composite Data." + e);
        e.printStackTrace();
      }
    }
    return result;
  }

  /**
   * Builds the full composite for every loader in listLoaders order. Each element is whatever
   * list_loader_details returns, so an element can be null.
   */
  private CompositeData[] list_all_details() {

    CompositeData[] result = null;
    String[] loaders = UserContextMonitoringNode.listLoaders();

    result = new CompositeData[loaders.length];
    for (int i = 0; i < loaders.length; i++) {
      // Passes the same trimmed name that list_loaders shows, so lookups are done by the name
      // without the '@' suffix.
      result[i] = list_loader_details(loaders[i].substring(0, loaders[i].indexOf("@")));
    }
    return result;
  }

  /**
   * Fetches the class names registered for the loader. For each class, it reads the hash and queue
   * counts keyed by class name and loader name, then wraps the loader name and the per-class array
   * in a comp_loader_full_type composite. For example, loader "app" with classes A and B gives
   * loader_name "app" and a two-element loader_details array.
   */
  private CompositeData list_loader_details(String loader) {

    CompositeData result = null;
    String[] classes = UserContextMonitoringNode.listClassesPerLoader(loader);
    // A null class list gives an empty array, so the loader is still reported with no details.
    CompositeData[] classResult = new CompositeData[classes == null ? 0 : classes.length];

    if (classes != null) {
      for (int i = 0; i < classes.length; i++) {
        // Both counts are looked up with the same class and loader pair, so each entry reports the
        // figures for one class within this loader only.
        int hash_size = UserContextMonitoringNode.getHashSize(classes[i], loader);
        int queue_size = UserContextMonitoringNode.getQueueSize(classes[i], loader);

        try {
          // Values follow class_names order: class name, then hash count, then queue count.
          classResult[i] = new CompositeDataSupport(comp_class_type, class_names, new Object[]{classes[i], Integer.valueOf(hash_size), Integer.valueOf(queue_size)});

        } catch (OpenDataException e) {
          SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "DatashareMBean cannot construct Composite Data." + e);
          e.printStackTrace();
        }
      }
    }

    try {
      // Returns null if this composite cannot be built; the error is only logged.
      result = new CompositeDataSupport(comp_loader_full_type, loader_full_names, new Object[]{loader, classResult});

    } catch (OpenDataException e) {
      SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "DatashareMBean cannot construct Composite Data." + e);
      e.printStackTrace();
    }

    return result;


  }

  public void setAttribute(Attribute attribute)
    throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
    // No attributes exist, so every write fails the same way reads do.
    throw new AttributeNotFoundException("No such attribute.");
  }

  public AttributeList setAttributes(AttributeList attributes) {
    return null;
  }


  ////////////////////////////////////////////////
  // NotificationBroadcaster implementation     //
  ////////////////////////////////////////////////

  public void addNotificationListener(NotificationListener listener,
                                      NotificationFilter filter,
                                      Object handback)
    throws IllegalArgumentException {
    // no notifications sended
  }

  /**
   * Returns null rather than an empty array, though the constructor declares an empty notification
   * array.
   */
  public MBeanNotificationInfo[] getNotificationInfo() {
    // no notifications sended
    return null;
  }

  /**
   * Listeners are never stored, so removal does nothing and never throws
   * ListenerNotFoundException.
   */
  public void removeNotificationListener(NotificationListener listener)
    throws ListenerNotFoundException {
    // no notifications sended
  }


}
