/*
 * Connects the engine's monitor tree to the CCMS shared-memory monitoring agent. One connector
 * instance attaches to the segment, maps each engine monitor node to a CCMS node type, creates the
 * matching CCMS node through NodeFactory and stores the pair in a registry. createInstance must
 * run first: it attaches through connect2Ccms and builds the registry and self-monitoring helpers,
 * and removeInstance cleans them up and detaches. Each report method looks up the registered CCMS
 * node, registers it on first use or when CCMS reports it gone, then pushes the value;
 * registerNode creates missing parents first. Report and administrative methods log failures
 * instead of throwing, and nodes that cannot be created are marked invalid so later reports skip
 * them.
 */
package com.sap.engine.library.monitor.mapping.ccms;

import com.sap.engine.library.monitor.ICommonStateMonitorNode;
import com.sap.engine.library.monitor.IFrequencyMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IObjectMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.library.monitor.IStringMonitorNode;
import com.sap.engine.library.monitor.ISummaryMonitorNode;
import com.sap.engine.library.monitor.ITableMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.mona.api.AlertValue;
import com.sap.mona.api.AnalysisMethod;
import com.sap.mona.api.AttributeNodeProperties;
import com.sap.mona.api.AutoReactionMethod;
import com.sap.mona.api.ExceedThresholds;
import com.sap.mona.api.FallbelowThresholds;
import com.sap.mona.api.IncompatibilityException;
import com.sap.mona.api.InvalidUniqueNameException;
import com.sap.mona.api.JMonException;
import com.sap.mona.api.MethodSet;
import com.sap.mona.api.MonitoringAgent;
import com.sap.mona.api.MonitoringNode;
import com.sap.mona.api.MonitoringNodeProperties;
import com.sap.mona.api.NoMoreSpaceException;
import com.sap.mona.api.NodeFactory;
import com.sap.mona.api.NodeNotExistingException;
import com.sap.mona.api.ObjectNode;
import com.sap.mona.api.PerfValueAttribute;
import com.sap.mona.api.PerformanceAttribute;
import com.sap.mona.api.PerformanceProperties;
import com.sap.mona.api.RootNode;
import com.sap.mona.api.StatusAttribute;
import com.sap.mona.api.StatusLineAttribute;
import com.sap.mona.api.StatusProperties;
import com.sap.mona.api.T100Message;
import com.sap.mona.api.TextAttribute;
import com.sap.mona.api.Thresholds;
import com.sap.mona.api.XMIMessage;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * Built only through createInstance, because the constructor is private and the static instance
 * field holds the one connector that callers share.
 */
public final class CcmsConnector implements CcmsConnectorAPI
{

/**
 * Passed as the context owner whenever a CCMS root node is created in createMonitoringNode.
 */
private static final String CONTEXT_OWNER = "SAP CCMS Connector";

/**
 * Joins a node name and a property key into one CCMS attribute name, for example "Props|key".
 * deleteNodes(ObjectNode, String) finds stale attributes by the same prefix, so both must use this
 * separator.
 */
private static final String PROPERTIES_SEPARATOR = "|";
private static final String PATH_SEPARATOR = "/";

/**
 * Default analysis method for the text attribute that stands for a table; getMethods replaces it
 * when the node names its own analysis method.
 */
private static final String ANALYSIS_SHOW_TABLE =
                                                  "CCMS_SHOW_FILE_FROM_TEXT_ATTR_IN_GRID";
/**
 * Message class for the XMIMessage descriptions that getDescription builds from a node's
 * description ID.
 */
protected static final String XMI_MESSAGE_CLASS =  "SAP J2EE Engine";
/**
 * Nodes at "/" and "/Applications" become CCMS roots with generated names. The system-properties
 * table is stored as one text attribute per entry instead of as a table file.
 */
protected static final String ENGINE_PATH = "/";
protected static final String APPLICATIONS_PATH = "/Applications";
protected static final String SYSTEM_PROPS_PATH = "/System/System Properties";

/**
 * Type codes are grouped by hundreds. createMonitoringNode tests them with >= from the highest
 * group down, so any new code must fall inside its group's range.
 */
private static final int ROOT_NODE             = 100;
private static final int SUMMARY_NODE          = 101;
private static final int OBJECT_NODE           = 102;
private static final int TEXT_ATTRIBUTE        = 200;
private static final int TABLE_ATTRIBUTE       = 201;
private static final int PERF_VALUE_ATTRIBUTE  = 300;
private static final int PERF_FREQ_ATTRIBUTE   = 301;
private static final int PERF_COUNTER_ATTRIBUTE     = 302;
private static final int PERF_COUNTER_SEC_ATTRIBUTE = 303;
private static final int PERF_QUALITY_ATTRIBUTE     = 304;
private static final int PERF_AVAIL_ATTRIBUTE       = 305;
private static final int PERF_OCCUP_ATTRIBUTE       = 306;
private static final int PERF_OCCUP_DIFF_ATTRIBUTE  = 307;
private static final int STATUS_LINE_ATTRIBUTE = 400;
private static final int STATUS_EXP_ATTRIBUTE  = 401;
private static final int LOG_CACHE_ATTRIBUTE   = 500;
private static final int TEXT_ATTRIBUTE_SET    = 600;

/**
 * Equals Integer.MAX_VALUE / 100 rounded down. getThresholds compares each frequency threshold
 * against it to decide whether to scale that threshold by 100.
 */
private static final int MAX_INT_DEVIDED_BY_100 = 21474836;

protected static final String CON_TRACE_FILE_NAME   = "ccms_connector.trc";
/**
 * Appended to the table directory and handed to the agent as its trace file while connect2Ccms
 * attaches.
 */
protected static final String JMON_TRACE_FILE_NAME  = "ccms_jmon.trc";

/**
 * Every trace and log call in this class goes through this location, and its beDebug/beInfo checks
 * gate the costly debug output.
 */
private static final Location location = Location.getLocation(
                                                          CcmsConnector.class);

/**
 * Null before the first successful createInstance and again after removeInstance; getInstance
 * returns it as it is.
 */
private static CcmsConnector instance = null;

  //attributes
private Registry registry = null;
/**
 * Runtime settings fixed at construction. Connecting, root naming, table file paths and trace
 * decisions all read them.
 */
private RuntimeParameters params = null;
/**
 * Receives the out-of-memory, invalid-name and incompatibility messages raised while CCMS nodes
 * are created.
 */
private Selfmonitoring selfMonitoring = null;

  //construction
private CcmsConnector(String sid,
                      int    j2eeInstanceNumber,
                      int    j2eeNodeNumber,
                      String j2eeProfile,
                      String dirCcms,
                      int    tracelevel,
                      boolean systemMode)
                      throws AvailabilityException
{
  // Parameters are built first because connect2Ccms reads the system mode, profile, table
  // directory and trace level from them.
  params = new RuntimeParameters(sid,
                                 j2eeInstanceNumber,
                                 j2eeNodeNumber,
                                 j2eeProfile,
                                 dirCcms,
                                 new Date(),
                                 systemMode,
                                 tracelevel);
  location.infoT("CcmsConnector ({0}, {1})", new Object[] { sid,
                                    params.getJ2eeInstanceNumber() });
  if (location.beDebug())
  {
    location.debugT("  J2eeNodeNumber: {0}", new Object[] { new Integer(
                                                     j2eeNodeNumber) });
    location.debugT("  J2eeProfile: {0}", new Object[] { j2eeProfile });
    location.debugT("  DirCcms:        {0}", new Object[] { dirCcms });
    location.debugT("  Tracelevel:     {0}", new Object[] { new Integer(
                                                     tracelevel) });
    location.debugT("  SystemMode:     {0}", new Object[] { new Boolean(
                                                     systemMode) });
    // At trace levels above 4, a throwable made on the spot is logged so the trace shows the
    // calling stack; the report methods use the same pattern.
    if (tracelevel > 4)
      location.catching(new Throwable());
  }
  // Attaching happens before the registry and self-monitoring objects exist, so a failed attach
  // throws AvailabilityException out of the constructor and no half-built connector is stored.
  connect2Ccms();
  registry = new Registry(params.getTableDirectory());
  selfMonitoring = new Selfmonitoring(params);
}

/**
 * Builds the connector on the first call. Later calls return the existing instance and do not use
 * their arguments.
 */
public static final CcmsConnector createInstance(String sid,
                                                 int    j2eeInstanceNumber,
                                                 int    j2eeNodeNumber,
                                                 String j2eeProfile,
                                                 String dirCcms,
                                                 int    tracelevel,
                                                 boolean systemMode)
      throws CcmsConnectorException, AvailabilityException {
  if (instance == null)
    instance = new CcmsConnector(sid, j2eeInstanceNumber, j2eeNodeNumber,
        j2eeProfile, dirCcms, tracelevel, systemMode);
  return instance;
}

/**
 * As above for a node that is a dispatcher or a server (isJDispatcher); the connector reports for
 * the given instance and node numbers either way.
 */
public static final CcmsConnector createInstance(String sid,
                                                 int    j2eeInstanceNumber,
                                                 int    j2eeNodeNumber,
                                                 boolean isJDispatcher,
                                                 String j2eeProfile,
                                                 String dirCcms,
                                                 int    tracelevel,
                                                 boolean systemMode)
      throws CcmsConnectorException, AvailabilityException {
  // The dispatcher flag is only traced; the call continues with the same arguments as the other
  // overload.
  location.debugT("  J2eeDispatcher: {0}", new Object[] { Boolean.valueOf(isJDispatcher) });
  return createInstance(sid, j2eeInstanceNumber, j2eeNodeNumber, j2eeProfile, dirCcms, tracelevel, systemMode);
}

/**
 * Returns the shared connector, or null if none has been created or it was removed.
 */
public static final CcmsConnector getInstance()
{
  return instance;
}

/**
 * Does nothing when no instance exists. Otherwise it clears the registry and helpers, drops the
 * singleton and then detaches from shared memory.
 */
public static final void removeInstance() throws CcmsConnectorException {
  if (instance == null)
    return;
  instance.finalCleanUp();
  instance = null;

  try {
    // The instance is already null here, so if detaching fails the caller gets a
    // CcmsConnectorException but the connector is still gone, and a later createInstance builds a
    // fresh one.
    MonitoringAgent.disconnect();
  } catch (Throwable t) {
    throw new CcmsConnectorException("Could not detach from shared memory (" +
        t.getMessage() + ").", t);
  }
}
  //operations
private void connect2Ccms() throws AvailabilityException
{
  // The agent picks up its settings from JVM system properties, so they are set just before
  // connecting and removed again in the finally block.
  Properties systemProperties = System.getProperties();
  // Outside system mode the agent gets the nosystem flag. In system mode the profile is passed,
  // but only when one was given.
  if (!params.isSystemMode())
  {
    systemProperties.put("sap.jmon.nosystem", "true");
  }
  else
   if (params.getJ2eeProfile() != null)
    systemProperties.put("sapccmsr.profile", params.getJ2eeProfile());
  if (params.getTableDirectory() != null)
    systemProperties.put("sap.jmon.trcfile", params.getTableDirectory() +
                         JMON_TRACE_FILE_NAME);
  // Negative trace levels leave the agent's levels unset, and levels above 3 are capped. For
  // example, level 2 passes "2" and level 5 passes "3" for both the Java and the C trace.
  if (params.getTracelevel() >= 0)
  {
    String trace = params.getTracelevel() < 3 ?
                   new Integer(params.getTracelevel()).toString() : "3";
    systemProperties.put("sap.jmon.jtrclevel", trace);
    systemProperties.put("sap.jmon.ctrclevel", trace);
  }
  try
  {
    // An existing attachment is reused only if it matches the expected connection id. Outside
    // system mode that id is 99; in system mode it is the instance number parsed as an integer, so
    // "05" must equal connection 5.
    if (MonitoringAgent.isConnected())
    {
      // without system mode the connection id is expected to be 99
      if ((!params.isSystemMode() &&
            MonitoringAgent.getConnection() != 99) ||
          (params.isSystemMode() &&
            MonitoringAgent.getConnection() != Integer.parseInt(
                                          params.getJ2eeInstanceNumber())))
        throw new CcmsConnectorException(
                "Already attached to a different shared memory segment.");
      location.infoT("Already attached to shared memory.");
    }
    else MonitoringAgent.connect("CCMS Connector");
  }
  catch (Throwable t)
  {
    throw new AvailabilityException("Could not attach to shared memory (" +
                                    t.getMessage() + ").", t);
  }
  finally
  {
    // All five properties are removed whether or not connecting succeeded, so they stay visible to
    // other code only during the attach.
    systemProperties.remove("sap.jmon.trcfile");
    systemProperties.remove("sap.jmon.jtrclevel");
    systemProperties.remove("sap.jmon.ctrclevel");
    systemProperties.remove("sap.jmon.nosystem");
    systemProperties.remove("sapccmsr.profile");
  }
}

/**
 * Rewrites the file of every registered table node with the node's current header and entries,
 * stamping all files with the same timestamp.
 */
public void triggerCyclicTasks()
{
  long currentTimestamp = System.currentTimeMillis();
  ITableMonitorNode jTableNodes[] = registry.getTableNodes();
  for (int i = 0; i < jTableNodes.length; i++) {
    // A table node with no registered CCMS counterpart is skipped; it gets a file on its next
    // reportTable.
    TableAttribute cTableNode = (TableAttribute) registry.get(jTableNodes[i]);
    if (cTableNode != null)
      cTableNode.writeTableToFile(currentTimestamp,
                                  jTableNodes[i].getHeader(),
                                  jTableNodes[i].getEntries());
  }
}

/**
 * Builds status properties from the node's configuration group, its methods, its alert mode and
 * its collection interval, then creates either the explicit-green attribute or the status-line
 * attribute.
 */
private StatusAttribute createStatusAttribute(ObjectNode ccmsParent,
                                              int ccmsNodeType,
                                     ICommonStateMonitorNode j2eeNode)
                                     throws CcmsConnectorException,
                                            JMonException
{
  String name = j2eeNode.getName();
  String mteClass = j2eeNode.getConfigurationGroup();
  XMIMessage description = getDescription(j2eeNode);
  MethodSet methods = getMethods(j2eeNode, null);
  StatusProperties ccmsProperties = new StatusProperties(mteClass, methods);
  int alertMode = j2eeNode.getAlertMode();
  // The alert mode is narrowed to a byte, so only values from -128 to 127 keep their meaning.
  ccmsProperties.setAlertMode((byte)alertMode);
  setDataCollectionTime(j2eeNode, ccmsProperties);
  switch (ccmsNodeType)
  {
    case STATUS_LINE_ATTRIBUTE:
      return NodeFactory.createStatusLineAttribute(ccmsParent, name,
                                                   description,
                                                   ccmsProperties);
    case STATUS_EXP_ATTRIBUTE:
      return NodeFactory.createStatusExpAttribute(ccmsParent, name, description,
                                                  ccmsProperties);
    // doMapping returns only the two status codes for status nodes, so reaching this branch means
    // a caller passed a code outside that pair.
    default:
      throw new CcmsConnectorException("Unknown CCMS status type.", true);
  }
}

/**
 * Builds performance properties from the node's thresholds and unit, then creates the CCMS
 * performance attribute that matches the type code.
 */
private PerformanceAttribute createPerformanceAttribute(
                                             ObjectNode ccmsParent,
                                             int ccmsNodeType,
                                     IPerformanceMonitorNode j2eeNode)
                                     throws CcmsConnectorException,
                                            JMonException
{
  String name = j2eeNode.getName();
  String mteClass = j2eeNode.getConfigurationGroup();
  XMIMessage description = getDescription(j2eeNode);
  Thresholds thresholds = getThresholds(j2eeNode);
  String unit = j2eeNode.getUnit();
  MethodSet methods = getMethods(j2eeNode, null);
  PerformanceProperties ccmsProperties = new PerformanceProperties(mteClass,
                                                                   methods,
                                                                   thresholds,
                                                                   unit);
  // getAlertRelevantValueType may replace the node's relevant-value type, depending on the CCMS
  // type code.
  int relevantValue = getAlertRelevantValueType(j2eeNode, ccmsNodeType);
  ccmsProperties.setRelevantValueType((byte)relevantValue);
  setDataCollectionTime(j2eeNode, ccmsProperties);
  // Frequencies are reported and thresholded at 100 times their value, so two decimals make CCMS
  // show the true value. For example, 12.5 per second is stored as 1250 and displayed as 12.50.
  if (j2eeNode instanceof IFrequencyMonitorNode)
    ccmsProperties.setDecimals(2);
  if (location.beDebug())
  {
    location.debugT("  Unit:                             {0}", new Object[] { unit });
    location.debugT("  DataCollectionTime:               {0}", new Object[] { new Integer(ccmsProperties.getDataCollectionInterval()).toString() });
    location.debugT("  Thresholds:                       {0}", new Object[] { thresholds });
  }
  switch (ccmsNodeType)
  {
    case PERF_VALUE_ATTRIBUTE:
      return NodeFactory.createPerfValueAttribute(ccmsParent, name, description,
                                                  ccmsProperties);
    case PERF_FREQ_ATTRIBUTE:
      return NodeFactory.createPerfFreqAttribute(ccmsParent, name, description,
                                                 ccmsProperties);
    case PERF_COUNTER_ATTRIBUTE:
      return NodeFactory.createPerfCounterAttribute(ccmsParent, name,
                                                    description,
                                                    ccmsProperties);
    case PERF_COUNTER_SEC_ATTRIBUTE:
      return NodeFactory.createPerfCounterSecAttribute(ccmsParent, name,
                                                       description,
                                                       ccmsProperties);
    case PERF_QUALITY_ATTRIBUTE:
      return NodeFactory.createPerfQualityAttribute(ccmsParent, name,
                                                    description,
                                                    ccmsProperties);
    case PERF_AVAIL_ATTRIBUTE:
      return NodeFactory.createPerfAvailAttribute(ccmsParent, name, description,
                                                  ccmsProperties);
    case PERF_OCCUP_ATTRIBUTE:
      return NodeFactory.createPerfOccupAttribute(ccmsParent, name, description,
                                                  ccmsProperties);
    case PERF_OCCUP_DIFF_ATTRIBUTE:
      return NodeFactory.createPerfOccupDiffAttribute(ccmsParent, name,
                                                      description,
                                                      ccmsProperties);
    default:
      throw new CcmsConnectorException("Unknown CCMS performance type.", true);
  }
}

/**
 * Creates a text attribute whose text is given directly. Methods already set in the properties
 * serve as defaults, the node's own methods override them, and the collection interval comes from
 * the node.
 */
private TextAttribute createTextAttribute(IMonitorNode j2eeNode,
                                          ObjectNode ccmsParent,
                                          String text,
                                          AttributeNodeProperties properties)
                                          throws JMonException
{
  String name = j2eeNode.getName();
  XMIMessage description = getDescription(j2eeNode);
  MethodSet defaultMethods = properties.getMethods();
  // getMethods changes and returns the same MethodSet object, and it may also write default method
  // names back into the node.
  MethodSet methods = getMethods(j2eeNode, defaultMethods);
  properties.setMethods(methods);
  setDataCollectionTime(j2eeNode, properties);
  return NodeFactory.createTextAttribute(ccmsParent, name, description, text,
                                         properties);
}

/**
 * The attribute's text is the table file path, which the default analysis method shows as a grid.
 * createTableAttribute builds the same path, so the text attribute and the file on disk stay in
 * step.
 */
private TextAttribute createTextAttribute4Table(ITableMonitorNode j2eeNode,
                                                ObjectNode ccmsParent)
                                                throws JMonException
{
  MethodSet defaultMethods = new MethodSet(new AnalysisMethod(
                                                   ANALYSIS_SHOW_TABLE));
  MethodSet methods = getMethods(j2eeNode, defaultMethods);
  AttributeNodeProperties nodeProperties = new AttributeNodeProperties(
                                               j2eeNode.getConfigurationGroup());
  nodeProperties.setMethods(methods);
  return createTextAttribute(j2eeNode, ccmsParent,
                             params.getTableDirectory() +
                             j2eeNode.getTableFileName(),
                             nodeProperties);
}

/**
 * Turns key/value pairs into one text attribute per pair under ccmsParent, each named node name,
 * separator, key. It returns the new attributes, which registerNode stores as this node's CCMS
 * counterpart, and deletes attributes left over from the previous set.
 */
private Vector<TextAttribute> createMultipleTextAttributes(
                                                   IMonitorNode j2eeNode,
                                                   ObjectNode ccmsParent, String[][] newProperties)
{
  Vector<TextAttribute> newCcmsNodes = new Vector<TextAttribute>();
  Vector<?> oldCcmsNodes = (Vector<?>)registry.get(j2eeNode);
  // With nothing registered yet, attributes from an earlier run may still be in shared memory, so
  // every child whose name carries this node's prefix is deleted first.
  if (oldCcmsNodes == null)
  {
    deleteNodes(ccmsParent, j2eeNode.getName());
    oldCcmsNodes = new Vector();
  }
  else oldCcmsNodes = (Vector<?>)oldCcmsNodes.clone();
  String mteClass = j2eeNode.getConfigurationGroup();
  XMIMessage description = getDescription(j2eeNode);
  MethodSet methods = getMethods(j2eeNode, null);
  AttributeNodeProperties nodeProperties = new AttributeNodeProperties(
                                               mteClass);
  nodeProperties.setMethods(methods);
  setDataCollectionTime(j2eeNode, nodeProperties);
  // A null array creates no attributes, so every previously registered attribute for this node is
  // deleted below.
  if (newProperties != null)
    for (int i = 0; i < newProperties.length; i++)
    {
      try {
        StringBuffer name = new StringBuffer(j2eeNode.getName());
        // For a node "System Properties" and a key "java.home" the attribute is named "System
        // Properties|java.home".
        name.append(PROPERTIES_SEPARATOR).append(newProperties[i][0]);
        TextAttribute property = NodeFactory.createTextAttribute(ccmsParent,
                                                                 name.toString(),
                                                                 description,
                                                                 newProperties[i][1],
                                                                 nodeProperties);
        newCcmsNodes.add(property);
        // Removes from the copy any old attribute equal to the one just created, so only keys that
        // vanished from the new set remain to be deleted.
        oldCcmsNodes.remove(property);
      }
      catch (Throwable all)
      {
        // A failure is traced and that pair is skipped; the other pairs are still created.
        location.debugT("createMultipleTextAttributes: CreateTextAttribute " +
                           "failed (" + all.getMessage() + ").");
      }
    }
  deleteNodes(oldCcmsNodes);
  return newCcmsNodes;
}

/**
 * Reads the pairs from the node's own properties at registration time.
 */
private Vector<?> createPropertiesAttribute(IPropertiesMonitorNode j2eeNode, ObjectNode ccmsParent)
{
  return createMultipleTextAttributes(j2eeNode, ccmsParent,
                                      j2eeNode.getProperties());
}

/**
 * The system-properties table must have the key in column 0 and the value in column 1;
 * cast2StringArray keeps just those two columns.
 */
private Vector<?> createSystemPropertiesAttribute(ITableMonitorNode j2eeNode,
                                               ObjectNode ccmsParent)
{
  return createMultipleTextAttributes(j2eeNode, ccmsParent,
                                      cast2StringArray(j2eeNode.getEntries()));
}

/**
 * Creates the table file if it does not exist yet and wraps it with its text attribute;
 * createNewFile leaves an existing file as it is.
 */
private TableAttribute createTableAttribute(ITableMonitorNode j2eeNode,
                                            ObjectNode ccmsParent)
                                            throws CcmsConnectorException,
                                                   JMonException
{
  String fileName = params.getTableDirectory() + j2eeNode.getTableFileName();
  try
  {
    File file = new File(fileName);
    file.createNewFile();
    TextAttribute ccmsNode = createTextAttribute4Table(j2eeNode, ccmsParent);
    return new TableAttribute(ccmsNode, file);
  }
  catch (IOException e)
  {
    // Only file-system failures are turned into this message; failures from the CCMS call
    // propagate as JMonException.
    throw new CcmsConnectorException("Could not create file '" + fileName +
                "'. Check permissions in the file system.");
  }
}

/**
 * Looks up the CCMS parent in the registry, creates the CCMS node for the given type code, and
 * turns space and naming failures into invalid entries plus self-monitoring reports.
 */
private Object createMonitoringNode(IMonitorNode j2eeNode, int ccmsNodeType)
                                  throws CcmsConnectorException, JMonException
{
  MonitoringNode ccmsParent = null;
  IMonitorNode j2eeParent = j2eeNode.getParent();
  // The parent may be missing from the registry, leaving ccmsParent null; NodeFactory's reaction
  // to that is handled by registerNode's NodeNotExistingException retry.
  if (j2eeParent != null)
    ccmsParent = (MonitoringNode)registry.get(j2eeParent);
  try
  {
    // The text-attribute-set code (600) is tested before the range checks because it would
    // otherwise fall into the rejected group at 500 and above.
    if (ccmsNodeType == TEXT_ATTRIBUTE_SET)
      return j2eeNode.getPath().equals(SYSTEM_PROPS_PATH) ?
             createSystemPropertiesAttribute((ITableMonitorNode) j2eeNode,
                                             (ObjectNode)ccmsParent) :
             createPropertiesAttribute((IPropertiesMonitorNode) j2eeNode,
                                       (ObjectNode) ccmsParent);
    if (ccmsNodeType >= LOG_CACHE_ATTRIBUTE)
      throw new CcmsConnectorException("LogAttributes are not supported.");
    // Codes 400 to 499 are status attributes and 300 to 399 performance attributes; the exact code
    // then selects the factory method.
    if (ccmsNodeType >= STATUS_LINE_ATTRIBUTE)
      return createStatusAttribute((ObjectNode) ccmsParent, ccmsNodeType,
                                   (ICommonStateMonitorNode) j2eeNode);
    if (ccmsNodeType >= PERF_VALUE_ATTRIBUTE)
      return createPerformanceAttribute((ObjectNode) ccmsParent, ccmsNodeType,
                                        (IPerformanceMonitorNode) j2eeNode);
    if (ccmsNodeType == TEXT_ATTRIBUTE)
      return createTextAttribute(j2eeNode, (ObjectNode) ccmsParent,
                                 ((IStringMonitorNode) j2eeNode).getText(),
                                 new AttributeNodeProperties(
                                     j2eeNode.getConfigurationGroup()));
    if (ccmsNodeType == TABLE_ATTRIBUTE)
      return createTableAttribute((ITableMonitorNode) j2eeNode,
                                  (ObjectNode) ccmsParent);
    String name = j2eeNode.getName();
    String mteClass = j2eeNode.getConfigurationGroup();
    XMIMessage description = getDescription(j2eeNode);
    MethodSet methods = getMethods(j2eeNode, null);
    MonitoringNodeProperties ccmsProperties = new MonitoringNodeProperties(mteClass,
        methods);
    RootNode node;
    switch (ccmsNodeType)
  {
    case ROOT_NODE:
      // Root nodes ignore the parent. The engine path and the applications path get generated
      // names, and any other root keeps its own name.
      node = NodeFactory.createRootNode(j2eeNode.getPath().equals(ENGINE_PATH) ?
                                        getEngineRootName() :
                                          j2eeNode.getPath().equals(APPLICATIONS_PATH) ?
                                          getApplicationsRootName() : name,
                                        CONTEXT_OWNER, description,
                                        ccmsProperties);
      break;
    case SUMMARY_NODE:
      return NodeFactory.createSummaryNode(ccmsParent, name, description, ccmsProperties);
    case OBJECT_NODE:
      return NodeFactory.createObjectNode(ccmsParent, name, description, ccmsProperties);
    default:
      throw new CcmsConnectorException("Unknown CCMS node type.", true);
  }
    return node;
  }
  catch (NoMoreSpaceException nmse)
  {
    // Marking the node invalid makes registerNode and the report methods return early for it from
    // now on, so a full segment is reported once rather than on every report.
    registry.addInvalid(j2eeNode);
    String message = "Out of memory. See OSS note 657143 how to increase the " +
                     "segment size (" + nmse.getMessage() + ").";
    selfMonitoring.reportOutOfMemory(message);
    throw new CcmsConnectorException(message, true, nmse);
  }
  catch (InvalidUniqueNameException iune)
  {
    registry.addInvalid(j2eeNode);
    // The message carries the node number, the path and the configuration group, and it gives 40
    // characters as the limit for the group.
    String message = params.getJ2eeNodeNumber() +
                     ": Invalid configuration group for node'" +
                     j2eeNode.getPath() + "' (" +
                     j2eeNode.getConfigurationGroup() + ", max. " +
                     40 +
                     " characters)";
    selfMonitoring.reportInvalidUniqueName(message);
    throw new CcmsConnectorException(message, true, iune);
  }
  catch (JMonException e)
  {
    // error code 300: invalid node name
    if (e.getErrorCode() == 300)
    {
      registry.addInvalid(j2eeNode);
      String message = params.getJ2eeNodeNumber() +
                       ": Invalid node name '" + j2eeNode.getPath() +
                       "' (max. " +
                       40 +
                       " characters)";
      selfMonitoring.reportInvalidUniqueName(message);
      throw new CcmsConnectorException(message, true, e);
    }
    throw e;
  }
}

/**
 * Chooses the CCMS type code from the node's type number and its place in the tree, and rejects
 * shapes that CCMS cannot hold.
 */
private int doMapping(IMonitorNode j2eeNode) throws CcmsMapException
{
  IMonitorNode j2eeParent = j2eeNode.getParent();
  int j2eeNodeType = j2eeNode.getTyp();
  // type 0: inner (group) node
  if (j2eeNodeType == 0)
  {
    // A group node becomes a root when it has no parent, and also at "/Applications" even though
    // that node has a parent.
    if (j2eeParent == null ||
        j2eeNode.getPath().equals(APPLICATIONS_PATH))
      return ROOT_NODE;
    // A group node must sit under another group node (type 0); otherwise mapping fails.
    if (j2eeParent.getTyp() != 0)
      throw new CcmsMapException("Inner node under attribute.", true);
    return j2eeNode instanceof ISummaryMonitorNode ?
                                  SUMMARY_NODE : OBJECT_NODE;
  }
  if (j2eeParent == null)
    throw new CcmsMapException("Attribute is root.", true);
  // Attributes must hang under an object node, so an attribute directly under a root or summary
  // node, or under another attribute, is refused.
  if (!(j2eeParent instanceof IObjectMonitorNode))
    throw new CcmsMapException("Attribute under root, summary or attribute.", true);
  switch (j2eeNodeType)
  {
    // Type 9 becomes the explicit-green status attribute when the node asks for explicit green,
    // and the status-line attribute otherwise.
    case 9:
      return ((ICommonStateMonitorNode) j2eeNode).isExplicitGreen() ?
            STATUS_EXP_ATTRIBUTE : STATUS_LINE_ATTRIBUTE;
    case 16:
    case 18:
    case 19:
      return TEXT_ATTRIBUTE_SET;
    // Type 7 is a table, except at the system-properties path, where its entries become text
    // attributes.
    case 7:
      return j2eeNode.getPath().equals(SYSTEM_PROPS_PATH) ? TEXT_ATTRIBUTE_SET :
             TABLE_ATTRIBUTE;
    case 6:
      return TEXT_ATTRIBUTE;
    // These six type numbers all map to the plain performance value attribute; the other
    // performance codes are not produced here.
    case 1:
    case 2:
    case 13:
    case 14:
    case 15:
    case 17:
      return PERF_VALUE_ATTRIBUTE;
    default:
      throw new CcmsMapException("Unsupported J2EE node type (" +
                                 j2eeNodeType + ").", true);
  }
}

  //reporting methods
public final void reportProperty(IMonitorNode j2eeNode, String[][] values)
{
  // Registration rebuilds the key/value attributes from the node's current content and prunes keys
  // that have disappeared.
  if (location.beDebug())
  {
    location.debugT("ReportProperty ({0})", new Object[] { j2eeNode.getPath() });
    if (params.getTracelevel() > 4)
      location.catching(new Throwable());
  }
  registerNode(j2eeNode);
}

/**
 * Registration reads the text from the node itself and creates or recreates its text attribute.
 */
public final void reportString(IMonitorNode j2eeNode, String text)
{
  if (location.beDebug())
  {
    location.debugT("ReportString ({0})", new Object[] { j2eeNode.getPath() });
    location.debugT("  Text: {0}", new Object[] { text });
    if (params.getTracelevel() > 4)
      location.catching(new Throwable());
  }
  registerNode(j2eeNode);
}

/**
 * Writes a table to the node's file, registering the node first if needed and re-registering it
 * when CCMS no longer has the attribute.
 */
public final void reportTable(IMonitorNode j2eeNode, String[] header,
                              Serializable[][] entries)
{
  if (location.beDebug())
  {
    location.debugT("ReportTable ({0})", new Object[] { j2eeNode.getPath() });
    if (params.getTracelevel() > 4)
      location.catching(new Throwable());
  }
  try
  {
    // The system-properties table is handled as key/value text attributes instead of a table file.
    if (j2eeNode.getPath().equals(SYSTEM_PROPS_PATH))
    {
      reportProperty(j2eeNode, cast2StringArray(entries));
      return;
    }
    TableAttribute tableNode = (TableAttribute)registry.get(j2eeNode);
    if (tableNode == null)
    {
      // A node that failed creation before is left alone, so a full segment or a bad name is not
      // retried on every report.
      if (registry.isInvalid(j2eeNode))
        return;
      registerNode(j2eeNode);
      tableNode = (TableAttribute)registry.get(j2eeNode);
    }
    else
    {
      TextAttribute ccmsNode = tableNode.getCcmsNode();
      try
      {
        // update() serves as an existence check; if CCMS dropped the attribute, the node is
        // registered again and the file is written through the new wrapper.
        ccmsNode.update();
      }
      catch (NodeNotExistingException nnee)
      {
        registerNode(j2eeNode);
        tableNode = (TableAttribute) registry.get(j2eeNode);
      }
    }
    tableNode.writeTableToFile(header, entries);
  }
  catch (Throwable t)
  {
    if (location.beDebug())
    {
      String j2eeNodePath = "";
      if (j2eeNode != null)
        j2eeNodePath = j2eeNode.getPath();
      location.debugT("ReportTable " + j2eeNodePath + "." + t.getMessage());
    }
  }
}

/**
 * The duration is clamped into int range and truncated toward zero. For example, 2.9 becomes 2,
 * and 3.0E9 becomes Integer.MAX_VALUE.
 */
public final void reportDuration(IMonitorNode j2eeNode, double duration)
{
  if (location.beDebug())
  {
    location.debugT("ReportDuration ({0})", new Object[] { j2eeNode.getPath() });
    location.debugT("  Duration: {0}", new Object[] { new Double(duration) });
    if (params.getTracelevel() > 4)
      location.catching(new Throwable());
  }
  doReportInteger(j2eeNode, cast2Int(duration));
}

public final void reportInteger(IMonitorNode j2eeNode, int value)
{
  if (location.beDebug())
  {
    location.debugT("ReportInteger ({0})", new Object[] { j2eeNode.getPath() });
    location.debugT("  Value: {0}", new Object[] { new Integer(value) });
    if (params.getTracelevel() > 4)
      location.catching(new Throwable());
  }
  doReportInteger(j2eeNode, value);
}

public final void reportLong(IMonitorNode j2eeNode, long value)
{
  if (location.beDebug())
  {
    location.debugT("ReportLong ({0})", new Object[] { j2eeNode.getPath() });
    location.debugT("  Value: {0}", new Object[] { new Long(value) });
    if (params.getTracelevel() > 4)
      location.catching(new Throwable());
  }
  // Longs outside int range are clamped to Integer.MIN_VALUE or Integer.MAX_VALUE instead of
  // wrapping around.
  doReportInteger(j2eeNode, cast2Int(value));
}

public final void reportQuality(IMonitorNode j2eeNode, double value)
{
  if (location.beDebug())
  {
    location.debugT("ReportQuality ({0})", new Object[] { j2eeNode.getPath() });
    location.debugT("  QualityRate: {0}", new Object[] { new Double(value) });
    if (params.getTracelevel() > 4)
      location.catching(new Throwable());
  }
  doReportInteger(j2eeNode, cast2Int(value));
}

public final void reportFrequency(IMonitorNode j2eeNode, double value)
{
  if (location.beDebug())
  {
    location.debugT("ReportFrequency ({0})", new Object[] { j2eeNode.getPath() });
    location.debugT("  Value: {0}", new Object[] { new Double(value) });
    if (params.getTracelevel() > 4)
      location.catching(new Throwable());
  }
  // The value is scaled by 100 to keep two decimals, matching setDecimals(2) and the threshold
  // scaling. For example, 0.257 becomes 25 after truncation.
  doReportInteger(j2eeNode, cast2Int(value * 100));
}

public final void reportAvailability(IMonitorNode j2eeNode,
                                     double value)
{
  if (location.beDebug())
  {
    location.debugT("ReportAvailability ({0})", new Object[] { j2eeNode.getPath() });
    location.debugT("  Value: {0}", new Object[] { new Double(value) });
    if (params.getTracelevel() > 4)
      location.catching(new Throwable());
  }
  doReportInteger(j2eeNode, cast2Int(value));
}

/**
 * Shared by all numeric report methods. It registers the node on first use, reports the value, and
 * re-registers once and reports again if CCMS says the node no longer exists.
 */
private void doReportInteger(IMonitorNode j2eeNode, int value)
{
  try
  {
    PerfValueAttribute ccmsNode = (PerfValueAttribute)registry.get(j2eeNode);
    if (ccmsNode == null)
    {
      // An invalid node is silently skipped.
      if (registry.isInvalid(j2eeNode))
        return;
      registerNode(j2eeNode);
      ccmsNode = (PerfValueAttribute) registry.get(j2eeNode);
      // Registration logs its own errors, so a null lookup here is turned into an exception to
      // reach the trace below.
      if (ccmsNode == null)
        throw new NodeNotExistingException("Node is null.");
      ccmsNode.report(value);
    }
    else
    {
      try
      {
        ccmsNode.report(value);
      }
      catch (NodeNotExistingException nnee)
      {
        // A second NodeNotExistingException from the retried report falls through to the outer
        // catch and is only traced.
        registerNode(j2eeNode);
        ccmsNode = (PerfValueAttribute) registry.get(j2eeNode);
        ccmsNode.report(value);
      }
    }
  }
  catch (NodeNotExistingException e)
  {
    location.debugT("DoReportInteger " + j2eeNode + e.getMessage());
  }
  catch (Throwable t)
  {
    location.debugT("DoReportInteger " + j2eeNode + t.getMessage());
  }
}

/**
 * Works like doReportInteger for status attributes; the engine color is converted to a CCMS alert
 * value before each report.
 */
public final void reportStatus(IMonitorNode j2eeNode, String text,
                               int alertValue)
{
  if (location.beDebug())
  {
    location.debugT("ReportStatus ({0})", new Object[] { j2eeNode.getPath() });
    location.debugT("  Text: {0}", new Object[] { text });
    location.debugT("  AlertValue: {0}", new Object[] { new Integer(alertValue) });
    if (params.getTracelevel() > 4)
      location.catching(new Throwable());
  }

  try
  {
    StatusLineAttribute ccmsNode = (StatusLineAttribute)registry.get(j2eeNode);
    if (ccmsNode == null)
    {
      if (registry.isInvalid(j2eeNode))
        return;
      registerNode(j2eeNode);
      ccmsNode = (StatusLineAttribute) registry.get(j2eeNode);
      if (ccmsNode == null)
        throw new NodeNotExistingException("Node is null.");
      // A color of 0 makes getAlertValue throw after the node was registered, so the attribute
      // exists but no status is set.
      ccmsNode.report(getAlertValue(alertValue), text);
    }
    else
    {
      try
      {
        ccmsNode.report(getAlertValue(alertValue), text);
      }
      catch (NodeNotExistingException nnee)
      {
        registerNode(j2eeNode);
        ccmsNode = (StatusLineAttribute) registry.get(j2eeNode);
        ccmsNode.report(getAlertValue(alertValue), text);
      }
    }
  }
  catch (NodeNotExistingException ex)
  {
    location.debugT("ReportStatus " + j2eeNode + ex.getMessage());
  }
  catch (CcmsConnectorException e)
  {
    location.debugT("ReportStatus " + j2eeNode + e.getMessage());
  }
  catch (Throwable t)
  {
    location.debugT("ReportStatus " + j2eeNode + t.getMessage());
  }
}

  //administrative methods
public final void registerNode(IMonitorNode j2eeNode)
{
  // Mapping, parent registration and creation run in this order, and the result is stored as
  // valid. Any failure is traced and not passed on.
  try
  {
    if (j2eeNode == null)
      throw new CcmsConnectorException("Node is null.", true);
    if (location.beInfo())
    {
      location.infoT("RegisterNode ({0}, {1})", new Object[] {
                                          j2eeNode.getName(),
                                          j2eeNode.getConfigurationGroup()});
      if (location.beDebug())
      {
        location.debugT("  Type:          {0}", new Object[] { j2eeNode.getClass().getName() });
        location.debugT("  Path:          {0}", new Object[] { j2eeNode.getPath() });
        location.debugT("  Parent:        {0}", new Object[] { j2eeNode.getParent() });
        location.debugT("  DescriptionID: {0}", new Object[] { j2eeNode.getDescriptionID() });
        if (params.getTracelevel() > 4)
          location.catching(new Throwable());
      }
    }
    // Invalid nodes stay invalid until the registry forgets them, so creation is not retried.
    if (registry.isInvalid(j2eeNode))
      return;
    // Mapping runs before any parent work so that a malformed tree is refused without creating
    // anything in CCMS.
    int ccmsNodeType = doMapping(j2eeNode);
    IMonitorNode j2eeParentNode = j2eeNode.getParent();
    // Parents are registered recursively first, so the walk goes up to the nearest registered or
    // invalid ancestor and creates nodes from the top down.
    if (j2eeParentNode != null && !registry.isInvalid(j2eeParentNode))
    {
      MonitoringNode ccmsParentNode = (MonitoringNode) registry.get(
                                       j2eeParentNode);
      if (ccmsParentNode == null)
        registerNode(j2eeParentNode);
    }
    Object ccmsNode = null;
    try
    {
      ccmsNode = createMonitoringNode(j2eeNode, ccmsNodeType);
    }
    catch (NodeNotExistingException nnee)
    {
      // When CCMS says the parent is gone, the parent is registered once more and creation
      // retried; if the parent is still absent or invalid, this node is marked invalid.
      registerNode(j2eeNode.getParent());
      if (registry.get(j2eeNode.getParent()) == null ||
          registry.isInvalid(j2eeNode.getParent()))
      {
        registry.addInvalid(j2eeNode);
        throw new CcmsConnectorException(j2eeNode.getPath() +
          " can't be created due to missing parent node(s).", true);
      }
      ccmsNode = createMonitoringNode(j2eeNode, ccmsNodeType);
    }
    catch (IncompatibilityException ie)
    {
      MonitoringNode ccmsParent = null;
      IMonitorNode j2eeParent = j2eeNode.getParent();
      if (j2eeParent != null)
        ccmsParent = (MonitoringNode)registry.get(j2eeParent);
      // With no registered parent there is nothing to clean up under, so the incompatibility is
      // reported to self-monitoring and the node is marked invalid.
      if (ccmsParent == null)
      {
        registry.addInvalid(j2eeNode);
        String message = "Incompatibility detected. See OSS note 657143 " +
                         "how to handle this situation (" + ie.getMessage() +
                         ").";
        selfMonitoring.reportIncompatibility(message);
        throw new CcmsConnectorException(message, true, ie);
      }
      String name = j2eeNode.getName();
      MonitoringNode existingCcmsNode = NodeFactory.getMonitoringNode(
                                                               ccmsParent,
                                                               name);
      // The existing CCMS node of the same name under the parent is deleted and then created again
      // with the current type and properties.
      NodeFactory.deleteNode(existingCcmsNode);
      ccmsNode = createMonitoringNode(j2eeNode, ccmsNodeType);
    }
    // Only non-null results are stored; createMonitoringNode returns a value on every path that
    // does not throw, including the attribute vector for key/value nodes.
    if (ccmsNode != null)
      registry.addValid(j2eeNode, ccmsNode);
  }
  catch (NodeNotExistingException ex)
  {
    location.debugT("RegisterNode" + j2eeNode + ex.getMessage());
  }
  catch (CcmsConnectorException e)
  {
    String j2eeNodePath = "";
    if (j2eeNode != null)
      j2eeNodePath = j2eeNode.getPath();
    location.debugT("RegisterNode " + j2eeNodePath + e.getMessage());
  }
  catch (Throwable t)
  {
    String j2eeNodePath = "";
    if (j2eeNode != null)
      j2eeNodePath = j2eeNode.getPath();
    location.debugT("RegisterNode " + j2eeNodePath + t.getMessage());
  }
}

/**
 * Removes the node from the registry; the persistent flag is passed through unchanged.
 */
public final void deregisterNode(IMonitorNode j2eeNode, boolean persistent)
{
  try
  {
    if (j2eeNode == null)
      throw new CcmsConnectorException("Node is null.", true);
    if (location.beInfo())
    {
      location.infoT("DeregisterNode ({0}, {1})", new Object[] {
                                            j2eeNode.getName(),
                                            new Boolean(persistent)});
      if (location.beDebug())
        {
          location.debugT("  Type:   {0}", new Object[] { j2eeNode.getClass().getName()});
          location.debugT("  Path:   {0}", new Object[] { j2eeNode.getPath()});
          location.debugT("  Parent: {0}", new Object[] { j2eeNode.getParent()});
          if (params.getTracelevel() > 4)
            location.catching(new Throwable());
        }
     }
    registry.remove(j2eeNode, persistent);
  }
  catch (CcmsConnectorException e)
  {
    String j2eeNodePath = "";
    if (j2eeNode != null)
      j2eeNodePath = j2eeNode.getPath();
    location.debugT("DeregisterNode" + j2eeNodePath + e.getMessage());
  }
  catch (Throwable t)
  {
    String j2eeNodePath = "";
    if (j2eeNode != null)
      j2eeNodePath = j2eeNode.getPath();
    // Unlike the other catch blocks, this trace has the path but not the exception message.
    location.debugT("DeregisterNode " + j2eeNodePath);
  }
}

/**
 * Hands the application name to the registry, which does all the removal work.
 */
public void removeApplication(String applicationName)
{
  registry.remove(applicationName);
}

/**
 * Registers each node of a configuration group, whose name is only traced. An empty or null
 * collection is logged as a warning.
 */
public void customizeGroup(String configurationGroup,
                           Collection<?> j2eeNodes)
{
  try
  {
    if (j2eeNodes == null || j2eeNodes.isEmpty())
      throw new CcmsConnectorException("Empty configuration group.", false);
    if (location.beInfo())
    {
      location.infoT("CustomizeGroup ({0})", new Object[] { configurationGroup });
      if (location.beDebug())
      {
        location.debugT("  Size:   {0}", new Object[] { new Integer(j2eeNodes.size()) });
        if (params.getTracelevel() > 4)
          location.catching(new Throwable());
      }
    }
    Iterator<?> iter = j2eeNodes.iterator();
    while (iter.hasNext())
    {
      IMonitorNode element = (IMonitorNode) iter.next();
      // registerNode logs its own errors, so one bad node does not stop the rest. An element that
      // is not an IMonitorNode ends the loop in the error log below.
      registerNode(element);
    }
  }
  catch (CcmsConnectorException e)
  {
    // Fatal connector exceptions go to the error log and non-fatal ones to the warning log.
    if (e.isFatal())
      location.errorT("CustomizeGroup: " + e.toString());
    else
      location.warningT("CustomizeGroup: " + e.toString());
  }
  catch (Throwable t)
  {
    location.errorT("CustomizeGroup: " + t.toString());
  }
}

  //implementation methods
private String getEngineRootName()
{
  // Built as SID, instance number, "Serv", node number and host name separated by spaces, then cut
  // to its first 40 characters when longer, since createMonitoringNode treats 40 as the CCMS name
  // limit.
  String engineRootName = params.getSid() + ' ' +
                          params.getJ2eeInstanceNumber() + " Serv " +
                          params.getJ2eeNodeNumber() + ' ' + getHostName();
  if (engineRootName.length() > 40)
  {
    engineRootName = engineRootName.substring(0,
                                              40);
    location.warningT("Engine root name was truncated.");
  }
  return engineRootName;
}

private String getApplicationsRootName()
{
  // Same layout as the engine root name with "Appl" in place of "Serv", so both roots of one node
  // differ only in that word.
  String applicationsRootName = params.getSid() + ' ' +
                               params.getJ2eeInstanceNumber() + " Appl " +
                               params.getJ2eeNodeNumber() + ' ' +
                               getHostName();
  if (applicationsRootName.length() > 40)
  {
    applicationsRootName = applicationsRootName.substring(0,
                                                    40);
    location.warningT("Applications root name was truncated.");
  }
  return applicationsRootName;
}

/**
 * Asks the agent for the host name. A null or empty name, or a failing call, is traced and null is
 * returned.
 */
private String getHostName()
{
  try
  {
    String host = MonitoringAgent.getHostName();
    if (host == null || host.length() == 0)
      throw new Exception("Invalid host name (" + host + ").");
    return host;
  }
  catch (Throwable t)
  {
    location.debugT("Could not read host name (" + t.toString() + ")");
    return null;
  }
}

/**
 * Engine colors 1, 2 and 3 map to green, yellow and red. White (0) throws a non-fatal exception
 * and any other value a fatal one, so nothing is reported for either.
 */
private AlertValue getAlertValue(int j2eeColor) throws CcmsReportingException
{
  switch (j2eeColor)
  {
    case 0:
      throw new CcmsReportingException("Alert value is 'WHITE'.", false);
    case 1:
      return AlertValue.GREEN;
    case 2:
      return AlertValue.YELLOW;
    case 3:
      return AlertValue.RED;
    default:
      throw new CcmsReportingException("Unknown alert value.", true);
  }
}

/**
 * Uses the node's description ID as an XMI message in this class's message class. The default
 * message is returned when the ID is null or empty, or when building the message throws.
 */
private XMIMessage getDescription(IMonitorNode j2eeNode)
{
  try
  {
    String descriptionID = j2eeNode.getDescriptionID();
    if (descriptionID != null && descriptionID.length() > 0)
      return new XMIMessage(XMI_MESSAGE_CLASS, descriptionID);
  }
  catch (Exception e)
  {
    location.debugT("Bad description ID (" + j2eeNode.getDescriptionID() +
                       ") for " +  j2eeNode.getName() + "." + e.getMessage());
  }
  return T100Message.getDefaultMessage();
}

/**
 * Periodic collection applies only when the collection type is 0 and the group state is positive;
 * otherwise both times are zero.
 */
private void setDataCollectionTime(IMonitorNode j2eeNode,
                                   AttributeNodeProperties ccmsProperties)
{
  if (j2eeNode.getDataCollectionType() == 0 &&
      j2eeNode.getGroupState() > 0)
  {
    // period unit 0: minutes, 1: hours, otherwise days
    int factor = j2eeNode.getPeriodUnit() == 0 ? 60 :
                 j2eeNode.getPeriodUnit() == 1 ? 3600 : 86400;
    // The interval is in seconds. For example, unit 0 with value 5 gives 5 × 60 = 300 seconds, and
    // the inactive time becomes 300 + 300 = 600.
    int dataCollectionTime = j2eeNode.getPeriodValue() * factor;
    ccmsProperties.setDataCollectionInterval(dataCollectionTime);
    //add laziness of 5 minutes + collection interval of j2ee frequency
    ccmsProperties.setInactiveTime(dataCollectionTime + 300);
  } else
  {
    ccmsProperties.setDataCollectionInterval(0);
    ccmsProperties.setInactiveTime(0);
  }
}

/**
 * Merges the node's analysis and auto-reaction methods into a method set. A non-empty name on the
 * node wins; otherwise a default from the set is written back into the node, so both stay in
 * agreement.
 */
private MethodSet getMethods(IMonitorNode j2eeNode, MethodSet defaultMethods)
  {
    if (defaultMethods == null)
      defaultMethods = new MethodSet(null, null, null);
    if (j2eeNode.getAnalysisMethod() != null && j2eeNode.getAnalysisMethod().length() != 0)
      defaultMethods.setAnalysisMethod(new AnalysisMethod(j2eeNode.getAnalysisMethod()));
    else if (defaultMethods.getAnalysisMethod() != null)
      j2eeNode.setAnalysisMethod(defaultMethods.getAnalysisMethod().getName());

    if (j2eeNode.getAutoreactionMethod() != null && j2eeNode.getAutoreactionMethod().length() != 0)
      defaultMethods.setAutoReactionMethod(new AutoReactionMethod(j2eeNode.getAutoreactionMethod()));
    else if (defaultMethods.getAutoReactionMethod() != null)
      j2eeNode.setAutoreactionMethod(defaultMethods.getAutoReactionMethod().getName());
    return defaultMethods;
  }

  /**
   * Chooses exceed thresholds when the direction is 1 and fall-below thresholds otherwise.
   * Frequency nodes get their four limits scaled by 100 to match the scaled values from
   * reportFrequency.
   */
  private Thresholds getThresholds(IPerformanceMonitorNode j2eeNode)
  {
    IThresholds j2eeThresholds = j2eeNode.getThresholds();
    Thresholds thresholds;
    if (j2eeNode instanceof IFrequencyMonitorNode)
    {
      //frequency node
      if (j2eeThresholds.getDirection() == 1)
      {
        //increasing alert limits
        int g2Y = 0;
        int y2R = 0;
        int y2G = 0;
        int r2Y = 0;

        // A limit is scaled only when its hundredth is below the cap; values of 2147483600 and
        // above are passed unscaled. For example, 5 becomes 500.
        if (j2eeThresholds.getThresholdFromGreenToYellow() / 100 >= MAX_INT_DEVIDED_BY_100)
          g2Y = j2eeThresholds.getThresholdFromGreenToYellow();
        else
          g2Y = 100 * j2eeThresholds.getThresholdFromGreenToYellow();

        if (j2eeThresholds.getThresholdFromYellowToRed() / 100 >= MAX_INT_DEVIDED_BY_100)
          y2R = j2eeThresholds.getThresholdFromYellowToRed();
        else
          y2R = 100 * j2eeThresholds.getThresholdFromYellowToRed();

        if (j2eeThresholds.getThresholdFromYellowToGreen() / 100 >= MAX_INT_DEVIDED_BY_100)
          y2G = j2eeThresholds.getThresholdFromYellowToGreen();
        else
          y2G = 100 * j2eeThresholds.getThresholdFromYellowToGreen();

        if (j2eeThresholds.getThresholdFromRedToYellow() / 100 >= MAX_INT_DEVIDED_BY_100)
          r2Y = j2eeThresholds.getThresholdFromRedToYellow();
        else
          r2Y = 100 * j2eeThresholds.getThresholdFromRedToYellow();

        thresholds = new ExceedThresholds(
            g2Y, y2R, y2G, r2Y);
      }
      else
      {
        //decreasing alert limits
        int g2Y = 0;
        int y2R = 0;
        int y2G = 0;
        int r2Y = 0;

        // Same scaling rule as the increasing branch, applied to the four fall-below limits.
        if (j2eeThresholds.getThresholdFromGreenToYellow()/100 >= MAX_INT_DEVIDED_BY_100)
          g2Y = j2eeThresholds.getThresholdFromGreenToYellow();
        else
          g2Y = 100 * j2eeThresholds.getThresholdFromGreenToYellow();

        if (j2eeThresholds.getThresholdFromYellowToRed()/100 >= MAX_INT_DEVIDED_BY_100)
          y2R = j2eeThresholds.getThresholdFromYellowToRed();
        else
          y2R = 100 * j2eeThresholds.getThresholdFromYellowToRed();

        if (j2eeThresholds.getThresholdFromYellowToGreen()/100 >= MAX_INT_DEVIDED_BY_100)
          y2G = j2eeThresholds.getThresholdFromYellowToGreen();
        else
          y2G = 100 * j2eeThresholds.getThresholdFromYellowToGreen();

        if (j2eeThresholds.getThresholdFromRedToYellow()/100 >= MAX_INT_DEVIDED_BY_100)
          r2Y = j2eeThresholds.getThresholdFromRedToYellow();
        else
          r2Y = 100 * j2eeThresholds.getThresholdFromRedToYellow();

        thresholds = new FallbelowThresholds(
                           g2Y, y2R, y2G, r2Y);
      }
    }
    else
    {
      //non frequency node
      if (j2eeThresholds.getDirection() == 1)
      {
        thresholds = new ExceedThresholds(
               j2eeThresholds.getThresholdFromGreenToYellow(),
               j2eeThresholds.getThresholdFromYellowToRed(),
               j2eeThresholds.getThresholdFromYellowToGreen(),
               j2eeThresholds.getThresholdFromRedToYellow());
      }
      else
      {
        thresholds = new FallbelowThresholds(
               j2eeThresholds.getThresholdFromGreenToYellow(),
               j2eeThresholds.getThresholdFromYellowToRed(),
               j2eeThresholds.getThresholdFromYellowToGreen(),
               j2eeThresholds.getThresholdFromRedToYellow());
      }
    }

    return thresholds;
  }

  /**
   * For frequency attributes, relevant-value types 1, 2 and 3 are replaced by 4; every other
   * combination keeps the node's type.
   */
  private int getAlertRelevantValueType(IPerformanceMonitorNode j2eeNode, int ccmsNodeType)
  {
    int relevantValue = j2eeNode.getAlertRelevantValueType();
    if (ccmsNodeType == PERF_FREQ_ATTRIBUTE &&
        (relevantValue == 1 ||
         relevantValue == 2 ||
         relevantValue == 3))
      return 4;
    return relevantValue;
  }

  /**
   * Deletes the children of ccmsParent whose full name starts with the node name plus the
   * separator, so a node's leftover key/value attributes are removed. Other children stay.
   */
  private void deleteNodes(ObjectNode ccmsParent, String j2eeName)
  {
    try
    {
      Iterator<?> ccmsNodes = NodeFactory.getSubNodes(ccmsParent,
                                                   1).iterator();
      while (ccmsNodes.hasNext())
      {
        MonitoringNode ccmsNode = (MonitoringNode)ccmsNodes.next();
        // The full, non-abbreviated name is compared because CCMS may hold the name in shortened
        // form.
        String ccmsNodeName = NodeFactory.getNonAbbreviatedName(
                                                      ccmsNode.getName());
        if (ccmsNodeName.startsWith(j2eeName + PROPERTIES_SEPARATOR))
          try
          {
            NodeFactory.deleteNode(ccmsNode);
          }
          catch (Throwable t)
          {
            location.debugT("deleteNodes: DeleteNode failed (" +
                               t.getMessage() + ").");
          }
      }
    }
    catch (Throwable all)
    {
      location.debugT("deleteNodes: GetSubNodes failed (" + all.getMessage() +
                         ").");
    }
  }

  /**
   * Deletes each given CCMS node; a failure is logged as a warning and the rest are still deleted.
   */
  private void deleteNodes(Vector<?> ccmsNodes)
  {
    Iterator<?> iter = ccmsNodes.iterator();
    while (iter.hasNext())
      try
      {
        NodeFactory.deleteNode((MonitoringNode)iter.next());
      }
      catch (Throwable t)
      {
        location.warningT("deleteNodes: DeleteNode failed (" +
                            t.getMessage() + ").");
      }
  }

/**
 * Keeps the first two columns of each row as key and value; for example, {{"a","b","c"}} becomes
 * {{"a","b"}}. A null or empty input, or a null first row, yields null.
 */
private String[][] cast2StringArray(Serializable[][] inArray)
    {
      String[][] outArray = (String[][])null;
      if (inArray != null && inArray.length != 0 &&
          inArray[0] != null)
        {
          outArray = new String[inArray.length][2];
          for (int i = 0; i < inArray.length; i++)
            {
              // Cells that are not Strings throw ClassCastException here; reportTable catches it
              // and only traces it.
              outArray[i][0] = (String)inArray[i][0];
              outArray[i][1] = (String)inArray[i][1];
            }
        }
      return outArray;
    }

    /**
     * Values above or below int range are clamped to the nearest int limit. Other values are
     * truncated toward zero, so -1.7 becomes -1.
     */
    private int cast2Int(double value)
    {
      if (value > Integer.MAX_VALUE)
        return Integer.MAX_VALUE;
      else if (value < Integer.MIN_VALUE)
        return Integer.MIN_VALUE;
      return (int)value;
    }

    /**
     * Releases the registry and the helper objects, after which this object can no longer report;
     * removeInstance drops the singleton right after calling it.
     */
    private void finalCleanUp()
    {
      registry.cleanUp();
      registry = null;
      params = null;
      selfMonitoring = null;
    }

}
