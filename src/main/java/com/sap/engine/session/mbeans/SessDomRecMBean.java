/*
 * Records which session domains see session activity between the JMX operations "start" and
 * "stop", then writes them to a file. start creates a daemon timer whose task runs once per
 * second. Each run walks every session context, its root domains and their sessions, and collects
 * "context$domain" names for sessions accessed after the start time. It also flags names whose
 * domain appears in RuntimeSessionModel.failedPersistance. stop cancels the timer, writes the
 * collected names to the file and returns them as composite data. invoke and the task's set
 * updates synchronize on one static lock, so stop never reads the sets while a run is adding to
 * them.
 */
package com.sap.engine.session.mbeans;

import com.sap.engine.session.Session;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionContextFactory;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.runtime.RuntimeSessionModel;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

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

public class SessDomRecMBean implements DynamicMBean, NotificationBroadcaster {

  /**
   * Built by the first constructor and shared by every later instance, whose constructors return
   * at once when it is already set.
   */
  private static MBeanInfo mbean_info = null;
  /**
   * Static, so all instances share this one monitor, and with it one recording state guarded at a
   * time.
   */
  private static Object lock = new Object();
  private static Location loc = Location.getLocation(DatashareMBean.class.getName(), "kernel.sda", "BC-JAS-COR-SES");
  /**
   * Start time in milliseconds; only sessions whose last access is strictly later are recorded.
   */
  private long recordStartTime;
  /**
   * Set semantics keep a domain that is seen on every one-second run to a single entry.
   */
  private HashSet<String> storedDomains = new HashSet<String>();
  /**
   * Subset of storedDomains whose domain name was found in RuntimeSessionModel.failedPersistance.
   */
  private HashSet<String> storedDomainsWarning = new HashSet<String>();
  private final String STOP = "STOP";
  /**
   * A non-null timerTask means a recording is running; start and stop both test it.
   */
  private Timer timer;
  private TimerTask timerTask;
  private File outputFile;

  /**
   * The item order here must match the values array built in stop.
   */
  private static String[] record_names;
  private static String[] record_desc;
  private static OpenType[] record_types;
  private static CompositeType comp_record_type;
  private static OpenType array_string;

  static {
    try {
      // One-dimensional String array type, used for both the domains item and the warnings item.
      array_string = new ArrayType(1, SimpleType.STRING);
      record_names = new String[]{
          "result",
          "domains",
          "warnings",
          "comp_property"
      };
      record_desc = new String[]{"result message",
          "recorded applications",
          "persistence warnings",
          "Composite property"};
      record_types = new OpenType[]{SimpleType.STRING, array_string, array_string, SimpleType.STRING};
      comp_record_type = new CompositeType("comp_conf_details_type",
          "Composite type for log filter info",
          record_names,
          record_desc,
          record_types);
    } catch (OpenDataException e) {
      // If building the type fails, the failure is logged and comp_record_type stays null.
      SimpleLogger.log(400,
          Category.SYS_SERVER,
          loc,
          "ASJ.ses.cf0001",
          "SessDomRecMBean cannot construct Composite Data. " + e);
    }
  }


  public SessDomRecMBean() {
    if (mbean_info != null) {
      return;
    }
    OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];
    OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
    OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[2];
    MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

    constructors[0] = new OpenMBeanConstructorInfoSupport("SessDomRecMBean",
        "Constructs a SessDomRecMBean instance.",
        new OpenMBeanParameterInfoSupport[0]);

    OpenMBeanParameterInfo[] no_params = new OpenMBeanParameterInfoSupport[0];
    operations[0] = new OpenMBeanOperationInfoSupport("stop",
        "stops a started recording and saves the file",
        no_params,
        comp_record_type,
        MBeanOperationInfo.INFO);

    OpenMBeanParameterInfo[] start_params = new OpenMBeanParameterInfoSupport[1];
    start_params[0] = new OpenMBeanParameterInfoSupport("filename",
        "filename",
        SimpleType.STRING);
    operations[1] = new OpenMBeanOperationInfoSupport("start",
        "starts the recording",
        start_params,
        SimpleType.STRING,
        MBeanOperationInfo.INFO);

    mbean_info = new OpenMBeanInfoSupport(getClass().getName(),
        "SessDomRec MBean",
        attributes,
        constructors,
        operations,
        notifications);
  }


  /**
   * Dispatches by operation name. start needs a non-null first parameter, which is cast to String.
   * Any other name, or start without that parameter, returns null.
   */
  public Object invoke(String operationName,
                       Object[] params,
                       String[] signature)
      throws MBeanException, ReflectionException {
    synchronized (lock) {

      if (operationName == null) {
        throw new RuntimeOperationsException(new IllegalArgumentException(
            "Operation name cannot be null"),
            "Cannot call invoke with null operation name on Session Domain Revording MBean");
      }
      if (operationName.equals("stop")) {
        return stop();
      }

      if (operationName.equals("start") && params != null && params.length != 0 && (params[0] != null)) {
        return start((String) params[0]);
      }
      return null;
    }// end of synchronized
  }

  /**
   * With no recording running, returns only a message. With an empty set, returns "No sessions
   * detected." and both arrays null. Otherwise writes one name per line, then a "Composite
   * property :" line and the names joined by ';'. For {"ctx$a","ctx$b"} the last line is
   * "ctx$a;ctx$b;" (order follows HashSet iteration). storedDomainsWarning is left for the next
   * start to clear.
   */
  @SuppressWarnings("unchecked")
  private CompositeData stop() {
    CompositeData result = null;
    String resultMessage = "";
    String[] recordedApps = null;
    String warnings[] = null;
    List<String> tmpWarnings = new ArrayList<String>();
    String compositeProperty = "";

    if (timerTask != null) {
      // Cancelling the timer ends its daemon thread; nulling both fields lets a later start begin
      // a new recording.
      timerTask.cancel();
      timer.cancel();
      timerTask = null;
      timer = null;
      if (storedDomains.isEmpty()) {
        resultMessage = "No sessions detected.";
      } else {
        resultMessage = "Recording stopped, output file is: " + outputFile.getAbsolutePath();
        RandomAccessFile raf = null;
        try {
          // RandomAccessFile in "rw" mode does not truncate, so deleting first keeps older, longer
          // content from remaining past the new data.
          outputFile.delete();
          raf = new RandomAccessFile(outputFile, "rw");
          StringBuilder sb = new StringBuilder();
          for (String storedDomain : storedDomains) {
            // writeBytes keeps only the low byte of each char.
            raf.writeBytes(storedDomain + "\r\n");
            sb.append(storedDomain).append(";");
          }
          recordedApps = new String[storedDomains.size()];
          storedDomains.toArray(recordedApps);

          if (!storedDomainsWarning.isEmpty()) {
            for (String warningDomain : storedDomainsWarning) {
              tmpWarnings.add(warningDomain);
            }
          }

          warnings = new String[tmpWarnings.size()];
          tmpWarnings.toArray(warnings);
          raf.writeBytes("Composite property :\r\n");
          raf.writeBytes(sb.toString() + "\r\n");
          compositeProperty = sb.toString();
          raf.close();
          // Cleared only after a successful write; on an exception the names stay and the message
          // reports the error.
          storedDomains.clear();
        } catch (Exception e) {
          resultMessage = "Problem with creating output: " + e.getMessage();
        } finally {
          if (raf != null) {
            try {
              raf.close();
            } catch (Exception ignored) {
            }
          }
        }
      }
    } else {
      resultMessage = "You have to start recording first !";
    }

    // Order matches record_names: result, domains, warnings, comp_property.
    Object[] values = {resultMessage, recordedApps, warnings, compositeProperty};

    try {
      // On failure the error is logged and null is returned to the caller.
      result = new CompositeDataSupport(comp_record_type, record_names, values);
    } catch (OpenDataException e) {
      SimpleLogger.log(400,
          Category.SYS_SERVER,
          loc,
          "ASJ.ses.cf0001",
          "SessDomRecMBean cannot construct Composite Data. " + e);
    }
    return result;
  }

  /**
   * A second start while recording only reports the current file. createNewFile is a probe. If it
   * creates the file, the file is deleted again, so the real file appears only at stop. If the
   * file exists, the caller is warned it will be overwritten. An exception, such as a missing
   * directory, returns without starting.
   */
  private String start(String file) {
    String result = "";

    if (timerTask != null) {
      result = "Recording allready started !  output file: " + outputFile.getAbsolutePath();
      return result;
    }

    outputFile = new File(file);
    try {
      if (!outputFile.createNewFile()) {
        result = outputFile.getAbsolutePath() + " allready exists !" +
            "Recording is started, the file will be overwriten when recording is stopped.";
      } else {
        result = "Recording started, output file will be: " + outputFile.getAbsolutePath();
        outputFile.delete();
      }
    } catch (Exception ex) {
      result = "Can't create the specified file : " +
          outputFile.getAbsolutePath() + "Reason : " + ex.getMessage();
      return result;
    }

    recordStartTime = System.currentTimeMillis();
    // Daemon thread, so an unstopped recording does not keep the JVM alive; first run after one
    // second, then every second.
    timer = new Timer("Session domain recording", true);
    timerTask = new RecordCheckTask();
    timer.schedule(timerTask, 1000, 1000);
    storedDomains.clear();
    storedDomainsWarning.clear();
    // Clearing this list means only persistence failures reported after start can flag warnings.
    RuntimeSessionModel.failedPersistance.clear();
    return result;
  }

  /**
   * Inner class reading the outer instance's recordStartTime and sets; iteration runs outside the
   * lock, which is held only for each add.
   */
  private class RecordCheckTask extends TimerTask {
    public void run() {
      Iterator contexts = SessionContextFactory.getInstance().contexts();
      while (contexts.hasNext()) {
        SessionContext context = (SessionContext) contexts.next();
        Iterator domains = context.rootDomains();
        while (domains.hasNext()) {
          SessionDomain domain = (SessionDomain) domains.next();
          Iterator sessions = domain.sessions();
          while (sessions.hasNext()) {
            Session session = (Session) sessions.next();
            if (session.getLastAccessedTime() > recordStartTime) {
              // Uses the session's own domain name, e.g. context "web" and domain "shop" give
              // "web$shop".
              String domainString = context.getName() + '$' + session.domain().getName();
              synchronized (lock) {
                storedDomains.add(domainString);
                if (RuntimeSessionModel.failedPersistance.contains(session.domain().getName())) {
                  storedDomainsWarning.add(domainString);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * The bean declares no attributes, so single get and set throw AttributeNotFoundException, and
   * the list forms return null.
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
   * Notification methods are empty; listeners are neither stored nor sent anything.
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
