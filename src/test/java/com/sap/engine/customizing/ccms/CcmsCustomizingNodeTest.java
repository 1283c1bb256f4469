package com.sap.engine.customizing.ccms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.config.MonitorConfigurationGroup;
import com.sap.engine.services.monitor.config.PerformanceMonitorConfigurationGroup;
import com.sap.engine.services.monitor.config.Period;
import com.sap.engine.services.monitor.config.StateConfigurationGroup;
import com.sap.engine.services.monitor.config.Thresholds;
import com.sap.engine.services.monitor.server.MonitorServiceNodeTest;
import com.sap.jmx.ObjectNameFactory;
import com.sap.mw.jco.IMetaData;
import com.sap.mw.jco.JCO;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.TimeZone;

import javax.management.ObjectName;

import org.junit.Assume;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CCMS customizing beans in a node with the monitor service: a customizing call from CCMS
 * (its function, as the RFC engine hands it to the bean named after it) changes the collection
 * period, thresholds and alert mode of the node's configuration group through the monitor
 * configuration MBean, and answers with a return code.
 */
public class CcmsCustomizingNodeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static String out;

  /** A performance group (polled every minute) and a state group. */
  static final String CONFIGURATION = "<monitor-configuration><configuration-groups>"
      + "<integer-configuration-group name='CcmsSessions' unit='sessions'><description ID='SES'>Open sessions</description>"
      + "<data-collection><polled-by-monitor period='1' unit='MINUTE'/></data-collection>"
      + "<thresholds green-to-yellow='5' yellow-to-red='10' red-to-yellow='9' yellow-to-green='4'/></integer-configuration-group>"
      + "<state-configuration-group name='CcmsStatus' alert-mode='ALWAYS'><description ID='ST'>Status</description>"
      + "<data-collection><polled-by-monitor period='1' unit='MINUTE'/></data-collection>"
      + "<green-states><state>OK</state></green-states></state-configuration-group>"
      + "</configuration-groups></monitor-configuration>";

  private static final String[] GENERIC = {"CUSGRPNAME", "SECTRGTOOL"};
  private static final String[] PERFORMANCE = {"RELVALTYPE", "THRESHG2Y", "THRESHY2R", "THRESHY2G", "THRESHR2Y"};
  private static final String[] SINGLE_MESSAGE = {"ALERTMODE"};

  private static JCO.MetaData structure(String name, String[] fields) {
    JCO.MetaData m = new JCO.MetaData(name);
    for (String field : fields) {
      boolean text = field.equals("CUSGRPNAME");
      m.addInfo(field, text ? JCO.TYPE_CHAR : JCO.TYPE_INT, text ? 40 : 4, -1, -1, 0, null, null, 0, null, null);
    }
    return m;
  }

  /**
   * The function of a customizing call: the generic structure GEN_CUST_DATA and, if given, a
   * specific one; RC and DETAIL to export. (The middleware makes it from its repository's template.)
   */
  static JCO.Function function(String group, int seconds, String specificName, String[] specific, int... values) throws Exception {
    JCO.MetaData imports = new JCO.MetaData("IMPORTS");
    imports.addInfo("GEN_CUST_DATA", JCO.TYPE_STRUCTURE, 0, -1, -1, 0, null, null, IMetaData.IMPORT_PARAMETER, structure("GEN", GENERIC), null);
    if (specificName != null) {
      imports.addInfo(specificName, JCO.TYPE_STRUCTURE, 0, -1, -1, 0, null, null, IMetaData.IMPORT_PARAMETER, structure(specificName, specific), null);
    }
    JCO.MetaData exports = new JCO.MetaData("EXPORTS");
    exports.addInfo("RC", JCO.TYPE_INT, 4, -1, -1, 0, null, null, IMetaData.EXPORT_PARAMETER, null, null);
    exports.addInfo("DETAIL", JCO.TYPE_CHAR, 255, -1, -1, 0, null, null, IMetaData.EXPORT_PARAMETER, null, null);
    Constructor<JCO.FunctionTemplate> template = JCO.FunctionTemplate.class.getDeclaredConstructor(String.class, IMetaData.class,
        IMetaData.class, IMetaData.class, JCO.AbapException[].class);
    template.setAccessible(true);
    JCO.Function f = template.newInstance("SALI_CUST_CALLBACK", imports, exports, null, null).getFunction();
    JCO.Structure generic = f.getImportParameterList().getStructure("GEN_CUST_DATA");
    generic.setValue(group, "CUSGRPNAME");
    generic.setValue(seconds, "SECTRGTOOL");
    for (int i = 0; specific != null && i < specific.length; i++) {
      f.getImportParameterList().getStructure(specificName).setValue(values[i], specific[i]);
    }
    return f;
  }

  /** The function's answer: its return code and detail, or "null" if the bean gave none back. */
  static String answer(JCO.Function sent, JCO.Function returned) {
    return (returned == sent ? "" : returned == null ? "null " : "other ") + "RC " + sent.getExportParameterList().getValue("RC")
        + " DETAIL [" + sent.getExportParameterList().getValue("DETAIL") + "]";
  }

  static String group(String name) {
    MonitorConfigurationGroup group = (MonitorConfigurationGroup) MonitorServiceRuntime.getGroup(name);
    Period period = group.getDataCollection().getCollectPeriod();
    String text = name + " period " + period.getValue() + " unit " + period.getUnit();
    if (group instanceof PerformanceMonitorConfigurationGroup) {
      Thresholds t = ((PerformanceMonitorConfigurationGroup) group).getThresholds();
      text += " thresholds " + t.getGreen2Yellow() + " " + t.getYellow2Red() + " " + t.getRed2Yellow() + " " + t.getYellow2Green()
          + " value type " + ((PerformanceMonitorConfigurationGroup) group).getAlertRelevantValueType();
    } else if (group instanceof StateConfigurationGroup) {
      text += " alert mode " + ((StateConfigurationGroup) group).getAlertMode();
    }
    return text;
  }

  /** The frame of a service that, once the monitor service has started, runs the customizing calls. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      new Thread(() -> {
        try {
          // the service's configuration MBean is registered after its default mapping
          ObjectName configurationService = ObjectNameFactory.getNameForServerChildPerNode("Services", "MonitorConfigurationService", null, null);
          for (int i = 0; i < 600 && !(MonitorServiceRuntime.getMBeanServer() != null
              && MonitorServiceRuntime.getMBeanServer().isRegistered(configurationService)); i++) {
            Thread.sleep(100);
          }
          MonitorServiceRuntime.getMSRInstance().treatConfigFile(
              new ByteArrayInputStream(CONFIGURATION.getBytes(StandardCharsets.UTF_8)), "service ccms_probe", false);

          // thresholds 50/80 (back at 70/40), collected every 2 hours
          JCO.Function f = function("CcmsSessions", 7200, "PERF_CUST_DATA", PERFORMANCE, 2, 50, 80, 40, 70);
          CustomizePerformanceMTEBean performance = new CustomizePerformanceMTEBean();
          performance.ejbCreate();
          System.out.println("PERFORMANCE " + answer(f, performance.processFunction(f)) + " " + group("CcmsSessions"));

          f = function("CcmsStatus", 150, "SMES_CUST_DATA", SINGLE_MESSAGE, StateConfigurationGroup.NEVER);
          CustomizeSingleMessageMTEBean singleMessage = new CustomizeSingleMessageMTEBean();
          singleMessage.ejbCreate();
          System.out.println("SINGLE MESSAGE " + answer(f, singleMessage.processFunction(f)) + " " + group("CcmsStatus"));

          CustomizeGenericMTEBean generic = new CustomizeGenericMTEBean();
          generic.ejbCreate();
          for (int seconds : new int[] {20, 172800}) {
            f = function("CcmsStatus", seconds, null, null);
            System.out.println("GENERIC " + seconds + " " + answer(f, generic.processFunction(f)) + " " + group("CcmsStatus"));
          }
          f = function("NoSuchGroup", 60, null, null);
          System.out.println("UNKNOWN " + answer(f, generic.processFunction(f)));
          // a state group has no thresholds: its period is written, then the performance values are refused
          f = function("CcmsStatus", 3600, "PERF_CUST_DATA", PERFORMANCE, 1, 1, 2, 1, 2);
          System.out.println("WRONG KIND " + answer(f, performance.processFunction(f)) + " " + group("CcmsStatus"));
        } catch (Throwable e) {
          e.printStackTrace(System.out);
          System.out.println("probe failed");
        }
        System.out.println("probe done");
      }).start();
    }

    public void stop() {
    }
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = CcmsCustomizingNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }

  private static synchronized String run() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        CcmsCustomizingNodeTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    if (out == null) {
      Properties p4 = properties("p4");
      p4.setProperty("port", "0");
      NodeStartTest node = new NodeStartTest();
      node.folder = folder;
      try {
        out = node.runNodeWithServices("probe done", new String[0],
            "security", "/standin/security/provider.xml", new Properties(),
            "../interfaces/security", "/standin/security/interface.xml", null,
            "p4", "/services/p4/server/provider.xml", p4,
            "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
            "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
            "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
            "shell", "/services/shell/server/provider.xml", properties("shell"),
            "../interfaces/shell", "/interfaces/shell/provider.xml", null,
            "monitor", "/services/monitor/server/provider.xml", properties("monitor"),
            "ccms_probe", "/com/sap/engine/customizing/ccms/probe-provider.xml", new Properties());
      } finally {
        MonitorServiceNodeTest.removeMonitoringData();
      }
      assertTrue(out, out.contains("probe done") && !out.contains("probe failed"));
    }
    return out;
  }

  @Test
  public void customizingCallsChangeTheGroupsOfTheNode() throws Exception {
    String out = run();
    // 7200 seconds are 2 hours (unit 1); the thresholds in the order the group keeps them
    assertTrue(out, out.contains("PERFORMANCE RC 0 DETAIL [] CcmsSessions period 2 unit 1 thresholds 50 80 70 40 value type 2\n"));
    // 150 seconds are 2.5 minutes, rounded up to 3 (unit 0)
    assertTrue(out, out.contains("SINGLE MESSAGE RC 0 DETAIL [] CcmsStatus period 3 unit 0 alert mode 4\n"));
  }

  /** The largest whole unit; under a minute is one minute. */
  @Test
  public void theCollectionTimeTakesTheLargestWholeUnit() throws Exception {
    String out = run();
    assertTrue(out, out.contains("GENERIC 20 RC 0 DETAIL [] CcmsStatus period 1 unit 0 alert mode 4\n"));
    assertTrue(out, out.contains("GENERIC 172800 RC 0 DETAIL [] CcmsStatus period 2 unit 2 alert mode 4\n"));
  }

  /** A call the configuration refuses gives back no function and RC 100 with the reason. */
  @Test
  public void aRefusedCallAnswersWithReturnCode100() throws Exception {
    String out = run();
    String refused = "RC 100 DETAIL [com.sap.engine.services.monitor.config.ConfigurationException: Error during monitor group customization.]";
    assertTrue(out, out.contains("UNKNOWN null " + refused + "\n"));
    assertTrue(out, out.contains("WRONG KIND null " + refused + " CcmsStatus period 1 unit 1 alert mode 4\n"));
  }

  /** The change date and time of a callback give the local moment they name, outside UTC too. */
  @Test
  public void theChangeTimestampIsTheChangeDateAtTheChangeTime() {
    TimeZone zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    try {
      JCO.MetaData m = new JCO.MetaData("GEN");
      m.addInfo("CHG_DATE", JCO.TYPE_DATE, 8, -1, -1, 0, null, null, 0, null, null);
      m.addInfo("CHG_TIME", JCO.TYPE_TIME, 6, -1, -1, 0, null, null, 0, null, null);
      JCO.Structure data = new JCO.Structure(m);
      data.setValue("20240115", "CHG_DATE");
      data.setValue("103000", "CHG_TIME");
      assertEquals("2024-01-15 10:30:00",
          new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new CustomizingGenericData(data).getChangeTimestamp()));
    } finally {
      TimeZone.setDefault(zone);
    }
  }
}
