/*
 * Turns a DOM element of monitor configuration into configuration-group objects, one per group
 * element found under it. getMonitorGroups searches the root for each of fourteen group tag names
 * in a fixed order, and for each match extractMonitorGroupInfo picks a create method from the
 * element's tag name. Each create method builds its group from shared extract helpers that read
 * the description, data collection, thresholds, history, states or semantics child elements.
 * General properties are read last and attached when present. The only state is the root element
 * given at construction and the logging location.
 */
package com.sap.engine.services.monitor.common;

import com.sap.engine.library.monitor.IGeneralProperties;
import com.sap.engine.library.monitor.IMonitorObjectFactoryExtended;
import com.sap.engine.library.monitor.MonitorException;
import com.sap.engine.library.monitor.MonitorFactory;
import com.sap.engine.services.monitor.MonitorServiceException;
import com.sap.engine.services.monitor.config.AvailabilityConfigurationGroup;
import com.sap.engine.services.monitor.config.CacheConfigurationGroup;
import com.sap.engine.services.monitor.config.ConfigConfigurationGroup;
import com.sap.engine.services.monitor.config.ConfigurationException;
import com.sap.engine.services.monitor.config.DataCollection;
import com.sap.engine.services.monitor.config.Description;
import com.sap.engine.services.monitor.config.DurationConfigurationGroup;
import com.sap.engine.services.monitor.config.FrequencyConfigurationGroup;
import com.sap.engine.services.monitor.config.History;
import com.sap.engine.services.monitor.config.IntegerConfigurationGroup;
import com.sap.engine.services.monitor.config.LongConfigurationGroup;
import com.sap.engine.services.monitor.config.PerformanceAttributeSemantic;
import com.sap.engine.services.monitor.config.Period;
import com.sap.engine.services.monitor.config.PoolConfigurationGroup;
import com.sap.engine.services.monitor.config.QualityRateConfigurationGroup;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.config.StateConfigurationGroup;
import com.sap.engine.services.monitor.config.TableConfigurationGroup;
import com.sap.engine.services.monitor.config.TextConfigurationGroup;
import com.sap.engine.services.monitor.config.Thresholds;
import com.sap.engine.services.monitor.config.VersionConfigurationGroup;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.Severity;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no state besides the root element, so each call to getMonitorGroups re-reads the DOM and
 * builds new group objects.
 */
public class MonitorGroupXMLAnalyzer {

	/**
	 * Type codes passed to extractThresholds; only getValue reads them, to choose the default
	 * limit used when a threshold attribute is blank.
	 */
	final static byte TYPE_DEFAULT = 0;
	final static byte TYPE_INT = 1;
	final static byte TYPE_LONG = 2;
	final static byte TYPE_AVAILABILITY = 3;
	final static byte TYPE_FREQUENCY = 4;
	final static byte TYPE_QUALITY_RATE = 5;
	final static byte TYPE_DURATION = 6;
	
	/**
	 * Searched with getElementsByTagName, which matches descendants at any depth, so group
	 * elements nested anywhere below the root are found.
	 */
	Element	monitorConfigurationRoot = null;
	
	/**
	 * Most malformed input is logged through this location and parsing continues with a fallback
	 * value instead of failing.
	 */
	private Location location = Location.getLocation(MonitorGroupXMLAnalyzer.class);	
	
	/**
	 * Creates a new instance of MonitorGroupXMLAnalyzer
	 */
	public MonitorGroupXMLAnalyzer(Element monitorConfigurationRoot) {

		this.monitorConfigurationRoot = monitorConfigurationRoot;
	}
	
	/**
	 * Get the list of all the monitor groups defined in the configuration
	 *
	 * @param owner the name of the application that owns the groups
	 */
	
	public Vector getMonitorGroups(String owner) {
		// The result is ordered by group type in the sequence of the calls below, then by document
		// order within each type, not by overall document order.
		Vector monitorGroups = new Vector();
		

		addSpecificMonitorGroup(monitorGroups, "simple-configuration-group", 
			owner);
		addSpecificMonitorGroup(monitorGroups, "table-configuration-group", 
			owner);
		addSpecificMonitorGroup(monitorGroups, "state-configuration-group", 
			owner);
		addSpecificMonitorGroup(monitorGroups, "text-configuration-group", 
			owner);
		addSpecificMonitorGroup(monitorGroups, "version-configuration-group", 
			owner);
		addSpecificMonitorGroup(monitorGroups, "config-configuration-group", 
			owner);
		addSpecificMonitorGroup(monitorGroups, 
			"availability-configuration-group", owner);
		addSpecificMonitorGroup(monitorGroups, 
			"integer-configuration-group", owner);
		addSpecificMonitorGroup(monitorGroups, 
			"frequency-configuration-group", owner);
		addSpecificMonitorGroup(monitorGroups, 
			"quality-rate-configuration-group", 
			owner);
		addSpecificMonitorGroup(monitorGroups, 
			"duration-configuration-group", owner);
		addSpecificMonitorGroup(monitorGroups, 
			"cache-configuration-group", owner);
		addSpecificMonitorGroup(monitorGroups, 
			"pool-configuration-group", owner);
		addSpecificMonitorGroup(monitorGroups, 
			"long-configuration-group", owner);

		return monitorGroups;
	}

	/**
	 * Compile a monitor group information from the supplied XML document
	 *
	 * @param groupElement the Element that contains the information about the 
	 * monitor group
	 * @param owner the name of the application that owns the group
	 * @return a SimpleConfigurationGroup (or descendant) describing the group
	 */
	public SimpleConfigurationGroup extractMonitorGroupInfo(Element groupElement, 
			String owner) {

		// Passed as the method name when tracing the caught exceptions below.
		final String METHOD_SIGNATURE = "extractMonitorGroupInfo(Element, String)";
		
		SimpleConfigurationGroup group = null;

		// The node name decides the group type; getNodeName includes any namespace prefix, so a
		// prefixed tag matches none of the names below.
		String groupType = groupElement.getNodeName();
		String groupName = groupElement.getAttribute("name");
		
		// Only a warning: the group is still built with the full, over-long name.
		if (groupName.length() > 40) {
			location.warningT("error in XML file -> Group name:[" + groupName + 
					" ]is more than 40 characters and won't be sent to CCMS.");
		}
		
		// Exactly one branch runs; for an unknown tag the error below is logged and group stays
		// null.
		if (groupType.equals("simple-configuration-group"))
			group = createSimpleConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("text-configuration-group"))
			group = createTextConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("state-configuration-group"))
			group = createStateConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("table-configuration-group"))
			group = createTableConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("version-configuration-group"))
			group = createVersionConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("config-configuration-group"))
			group = createConfigConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("availability-configuration-group"))
			group = createAvailabilityConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("integer-configuration-group"))
			group = createIntegerConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("frequency-configuration-group"))
			group = createFrequencyConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("quality-rate-configuration-group"))
			group = createQualityRateConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("duration-configuration-group"))
			group = createDurationConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("cache-configuration-group"))
			group = createCacheConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("pool-configuration-group"))
			group = createPoolConfigurationGroup(groupName, groupElement, owner);
		else if (groupType.equals("long-configuration-group"))
			group = createLongConfigurationGroup(groupName, groupElement, owner);
		else {
			location.errorT("Error in XML file. No such group type exists: " + 
					groupType);
		}

		// General properties are read for every group type, after the type-specific parts.
		IGeneralProperties generalProperties = null;
		
		// A malformed general-properties element is logged and the group is returned without
		// general properties, rather than being dropped.
		try {
			generalProperties = extractGeneralProperties(groupElement);
		}	catch (MonitorServiceException e) {
			location.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, e.getMessage(), e);
		}
		
		// Null means either no general-properties element or a factory failure; in both cases
		// setGeneralProperties is skipped.
		if (generalProperties != null) {
		  try	{
		  	group.setGeneralProperties(generalProperties);
		  }	catch (ConfigurationException e) {
		  	location.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, e.getMessage(), e);
		  }
		}  
		return group;
	}
	
	/**
	 * Extract information for a specific type of monitor group
	 *
	 * @param monitorGroups the Vector to which the information about
	 * the monitor group will be added
	 * @param tagForGroup the tag-name for the type of the group (format: "abc-xyz-group")
	 * @param owner the name of the application that owns the group 
	 */
	private void addSpecificMonitorGroup(Vector monitorGroups, 
			String tagForGroup, String owner) {
	
		// The returned list is live and in document order; it contains only Element nodes, so the
		// cast in the loop always holds.
		NodeList groupList = monitorConfigurationRoot.getElementsByTagName(
				tagForGroup);

		SimpleConfigurationGroup monitorGroup = null;

		for (int i = 0; i < groupList.getLength(); i++) {
			Element groupElement = (Element)groupList.item(i);

			// A failure inside extractMonitorGroupInfo that is not caught there, such as a bad
			// period number, ends the whole scan, so groups found so far are not returned.
			monitorGroup = extractMonitorGroupInfo(groupElement, owner);
			monitorGroups.add(monitorGroup);
		}
	}

	/**
	 * Creates a SimpleConfigurationGroup from the supplied XML document
	 *
	 * @param group the Element from which the group information will be 
	 * extracted
	 * @param owner the name of the application that owns the group 
	 * @return a SimpleConfigurationGroup
	 */
	private SimpleConfigurationGroup createSimpleConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		// A simple group carries only a name, a description and its owner; no data collection is
		// read.
		Description description = extractDescription(group);
		return new SimpleConfigurationGroup(globalGroupName, description, owner,
			false);
	}

	private TextConfigurationGroup createTextConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);
		return new TextConfigurationGroup(globalGroupName, description, 
			dataCollection, owner, false);
	}

	private StateConfigurationGroup createStateConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);
		// A missing colour element yields null for that array, not an empty one; a present element
		// with no state children yields an empty array.
		String[] greenStates = extractStates(group, "green-states");
		String[] yellowStates = extractStates(group, "yellow-states");
		String[] redStates = extractStates(group, "red-states");
		// The alert mode is read from an attribute of the group element itself, not from a child.
		int alertMode = extractAlertMode(group);
		return new StateConfigurationGroup(globalGroupName, description,
			dataCollection, greenStates, yellowStates, redStates, alertMode,
			owner, false);
	}
	
	private TableConfigurationGroup createTableConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);

		// Columns are matched at any depth and each must have a child node, because the value of
		// its first child is taken as the column name.
		NodeList columnNodes = group.getElementsByTagName("column");
		Vector columns = new Vector();
		for (int i = 0; i < columnNodes.getLength(); i++)
			columns.add(columnNodes.item(i).getFirstChild().getNodeValue());

		return new TableConfigurationGroup(globalGroupName, description, 
			dataCollection, columns, owner, false);
	}
	
	private ConfigConfigurationGroup createConfigConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);

		return new ConfigConfigurationGroup(globalGroupName, description, 
			dataCollection, owner, false);
  }

	private VersionConfigurationGroup createVersionConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);

		return new VersionConfigurationGroup(globalGroupName, description, 
			dataCollection, owner, false);
	}
	
	private AvailabilityConfigurationGroup createAvailabilityConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);
		// TYPE_AVAILABILITY makes blank thresholds default from 0, so a missing green-to-yellow
		// becomes -1 and a missing yellow-to-red becomes 0.
		Thresholds thresholds = extractThresholds(group, TYPE_AVAILABILITY);
		History history = extractHistory(group);
		// The DOM returns an empty string for a missing attribute, so unit is "" when absent.
		String unit = group.getAttribute("unit");
		int alertRelevantValueType = extractAlertRelevantType(group);

		return new AvailabilityConfigurationGroup(globalGroupName, description, 
			dataCollection, thresholds, history, unit, alertRelevantValueType,
			owner, false);
	}

	private IntegerConfigurationGroup createIntegerConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);
		// TYPE_INT defaults blank thresholds from Integer.MAX_VALUE, e.g. green-to-yellow
		// 2147483646 and yellow-to-red 2147483647.
		Thresholds thresholds = extractThresholds(group, TYPE_INT);
		History history = extractHistory(group);
		String unit = group.getAttribute("unit");
		int alertRelevantValueType = extractAlertRelevantType(group);

		return new IntegerConfigurationGroup(globalGroupName, description, 
			dataCollection, thresholds, history, unit, alertRelevantValueType,
			owner, false);
	}

	private FrequencyConfigurationGroup createFrequencyConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);
		Thresholds thresholds = extractThresholds(group, TYPE_FREQUENCY);
		History history = extractHistory(group);
		String unit = group.getAttribute("unit");
		int alertRelevantValueType = extractAlertRelevantType(group);

		return new FrequencyConfigurationGroup(globalGroupName, description, 
			dataCollection, thresholds, history, unit, alertRelevantValueType,
			owner, false);
	}

	private QualityRateConfigurationGroup createQualityRateConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);
		// TYPE_QUALITY_RATE defaults from 100, so blank green-to-yellow and yellow-to-green become
		// 99 and the other two become 100.
		Thresholds thresholds = extractThresholds(group, TYPE_QUALITY_RATE);
		History history = extractHistory(group);
		String unit = group.getAttribute("unit");
		int alertRelevantValueType = extractAlertRelevantType(group);

		return new QualityRateConfigurationGroup(globalGroupName, description, 
			dataCollection, thresholds, history, unit, alertRelevantValueType,
			owner, false);
	}

	private DurationConfigurationGroup createDurationConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);
		Thresholds thresholds = extractThresholds(group, TYPE_DURATION);
		// When no history element exists, extractHistory gives duration and quality-rate groups
		// History(0) instead of the History(1) used for the other types.
		History history = extractHistory(group);
		String unit = group.getAttribute("unit");
		int alertRelevantValueType = extractAlertRelevantType(group);

		return new DurationConfigurationGroup(globalGroupName, description, 
			dataCollection, thresholds, history, unit, alertRelevantValueType,
			owner, false);
	}

	private CacheConfigurationGroup createCacheConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);
		
		// Cache groups read two semantics elements and pool groups six; each named element must
		// exist, because extractPerformanceAttrSemantic reads it without a null check.
		PerformanceAttributeSemantic currentUsageSemantic =
			extractPerformanceAttrSemantic(group, "current-usage-semantics");
		PerformanceAttributeSemantic maxSizeSemantic = 
			extractPerformanceAttrSemantic(group, "max-size-semantics");
		
		return new CacheConfigurationGroup(globalGroupName, description, 
			dataCollection, currentUsageSemantic, maxSizeSemantic, owner, 
			false);
	}

	private PoolConfigurationGroup createPoolConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);

		PerformanceAttributeSemantic currentSizeSemantic = 
			extractPerformanceAttrSemantic(group, "current-size-semantics");
		PerformanceAttributeSemantic currentUsageSemantic = 
			extractPerformanceAttrSemantic(group, "current-usage-semantics");
		PerformanceAttributeSemantic initialSizeSemantic = 
			extractPerformanceAttrSemantic(group, "initial-size-semantics");
		PerformanceAttributeSemantic minSizeSemantic = 
			extractPerformanceAttrSemantic(group, "min-size-semantics");
		PerformanceAttributeSemantic maxSizeSemantic = 
			extractPerformanceAttrSemantic(group, "max-size-semantics");
		PerformanceAttributeSemantic incrementStepSemantic = 
			extractPerformanceAttrSemantic(group, "increment-step-semantics");
		
		return new PoolConfigurationGroup(globalGroupName, description, 
			dataCollection, currentSizeSemantic, currentUsageSemantic,
			initialSizeSemantic, minSizeSemantic, maxSizeSemantic, 
			incrementStepSemantic, owner, false);
	}

	private LongConfigurationGroup createLongConfigurationGroup(
		String globalGroupName, Element group, String owner) {
		Description description = extractDescription(group);
		DataCollection dataCollection = extractDataCollection(group);
		// TYPE_LONG defaults like TYPE_INT from Integer.MAX_VALUE, because thresholds are held as
		// int.
		Thresholds thresholds = extractThresholds(group, TYPE_LONG);
		History history = extractHistory(group);
		String unit = group.getAttribute("unit");
		int alertRelevantValueType = extractAlertRelevantType(group);

		return new LongConfigurationGroup(globalGroupName, description, 
			dataCollection, thresholds, history, unit, alertRelevantValueType,
			owner, false);
	}

	private PerformanceAttributeSemantic extractPerformanceAttrSemantic(
		Element group, String semanticNameTag) {
		// Takes the first matching element at any depth below the group.
		Element semantic = (Element)group.getElementsByTagName(
			semanticNameTag).item(0);

		// Semantics are built with an empty attribute name; only the description, thresholds,
		// history, unit and alert type come from the XML.
		String attributeName = "";
		Description attributeDescription = extractDescription(semantic);
		// TYPE_DEFAULT means blank thresholds of a semantics element become -1 or 0.
		Thresholds thresholds = extractThresholds(semantic, TYPE_DEFAULT);
		History history = extractHistory(semantic);
		String unit = semantic.getAttribute("unit");
		int alertRelevantValueType = extractAlertRelevantType(semantic); 

		return new PerformanceAttributeSemantic(attributeName, 
			attributeDescription, thresholds, history, unit,
			alertRelevantValueType);
	}
	
	/**
	 * Example: averaging-mode="ARITHMETICALLY" gives History(0), and any other value or a missing
	 * attribute gives History(1). Without a history element, only quality-rate and duration groups
	 * get History(0). When this is called from extractPerformanceAttrSemantic, the element is a
	 * semantics element, so that case always falls to History(1).
	 */
	private History extractHistory(Element group) {
		Element hist =
			(Element)group.getElementsByTagName("history").item(0);
		History history;
		if (hist != null) {
			String averagingMode = hist.getAttribute("averaging-mode");
			if (averagingMode.equals("TIME_WEIGHTED"))
				history = new History(1);
			else if (averagingMode.equals("ARITHMETICALLY"))
				history = new History(0);
			else // default: time weighted
				history = new History(1);
		} else if (group.getTagName().equals(
			"quality-rate-configuration-group") ||
			group.getTagName().equals(
			"duration-configuration-group")) {
			history = new History(0);
		} else // default: time weighted
			history = new History(1);
		return history;
	}

	/**
	 * The first description at any depth is used; for cache and pool groups this can be a
	 * semantics element's description if it comes first in document order. The description element
	 * must exist.
	 */
	private Description extractDescription(Element group) {
		Element descriptionElement =
			(Element)group.getElementsByTagName("description").item(0);
		// Only the first child's value is taken, so text split by a comment or an entity reference
		// is cut at the split, and an element-only first child gives null text.
		Node descriptionNode = descriptionElement.getFirstChild();
		String descriptionTxt = "";
		if (descriptionNode != null) {
			descriptionTxt = descriptionNode.getNodeValue();
		}
		// A missing ID attribute gives an empty ID; an ID longer than 30 characters is only warned
		// about and still used.
		String descriptionID = descriptionElement.getAttribute("ID");

		if (descriptionID.length() > 30) {
			location.warningT("error in XML file -> Description ID:[" + 
					descriptionID + " ]is more than 30 characters" + 
					" and won't be sent to CCMS.");
		}
		
		return new Description(descriptionID, descriptionTxt);
	}
	
	/**
	 * A data-collection element must exist, since its attribute is read without a null check.
	 */
	private DataCollection extractDataCollection(Element group) {
		Element dataCollection =
			(Element)group.getElementsByTagName("data-collection").item(0);
		String reactOnCollectionFailure = 
			dataCollection.getAttribute("react-on-failure");
		Element dataCollectionTag =	(Element)dataCollection.
			getElementsByTagName("polled-by-monitor").item(0);
		int dataCollectionTypeInt = -1;
		Period period = null;
		// Polling is chosen when a polled-by-monitor element is present; otherwise the type is
		// pushed by resource whether or not a pushed-by-resource element exists, and period stays
		// null.
		if (dataCollectionTag != null) {
			dataCollectionTypeInt = DataCollection.POLLED_BY_MONITOR;
			period = extractPeriod(dataCollection);
		} else {
			dataCollectionTag =	(Element)dataCollection.
				getElementsByTagName("pushed-by-resource").item(0);
			dataCollectionTypeInt = DataCollection.PUSHED_BY_RESOURCE;
		}

		// 3 = unregister monitor (default), 4 = ignore
		int reactOnFailure = 3;
		// Any value other than the two names, including a missing attribute, keeps the default 3.
		if (reactOnCollectionFailure.equals("UNREGISTER_MONITOR"))
			reactOnFailure = 3;
		else if (reactOnCollectionFailure.equals("IGNORE"))
			reactOnFailure = 4;

		return new DataCollection(dataCollectionTypeInt, period, 
			reactOnFailure);
	}

	/**
	 * Reads the same polled-by-monitor element found by extractDataCollection, so it is only
	 * called after that element was seen to exist.
	 */
	private Period extractPeriod(Element dataCollection) {
		Element periodically = (Element)dataCollection.
			getElementsByTagName("polled-by-monitor").item(0);
		// A missing or non-integer period throws NumberFormatException, which no method here
		// catches, so it ends the whole getMonitorGroups call.
		int timerPeriod = 
			Integer.parseInt(periodically.getAttribute("period"));
		String timerUnit = periodically.getAttribute("unit");
		// Example: period="5" unit="HOUR" gives Period(5, 1); an unknown or missing unit gives
		// Period(5, -1).
		int unit = -1;
		if (timerUnit.equals("MINUTE"))
			unit = 0;
		else if (timerUnit.equals("HOUR"))
			unit = 1;
		else if (timerUnit.equals("DAY"))
			unit = 2;

		return new Period(timerPeriod, unit);
	}

	private String[] extractStates(Element group, String colorStateTag) {
		Element colorState = (Element)group.getElementsByTagName(
			colorStateTag).item(0);
			
		if (colorState == null)
			return null;

		// State elements are matched at any depth below the colour element, and each must have a
		// child node whose value becomes the state text.
		NodeList stateList = colorState.getElementsByTagName("state");

		String[] states = new String[stateList.getLength()];
		for (int i = 0; i < states.length; i++)
			states[i] = stateList.item(i).getFirstChild().getNodeValue();

		return states;
	}

	private int extractAlertMode(Element group) {
		String alertModeTxt = group.getAttribute("alert-mode");
		// A missing or unrecognised alert-mode attribute keeps 1; e.g. "ON_STATE_TEXT_CHANGE"
		// gives 3.
		int alertMode = 1;
		if (alertModeTxt.equals("NEVER"))
			alertMode = 4;
		else if (alertModeTxt.equals("ON_STATE_COLOR_CHANGE"))
			alertMode = 2;
		else if (alertModeTxt.equals("ON_STATE_TEXT_CHANGE"))
			alertMode = 3;
		return alertMode;
	}

	/**
	 * The thresholds element must exist, because the four readers call getAttribute on it
	 * directly.
	 */
	private Thresholds extractThresholds(Element group, byte type) {
		Element thresholdsElement = (Element)group.getElementsByTagName(
			"thresholds").item(0);
		// The four values are read independently and passed in this fixed order to the Thresholds
		// constructor.
		int greenToYellow = extractThresholdValueG2Y(thresholdsElement, type);
		int yellowToRed = extractThresholdValueY2R(thresholdsElement, type);
		int redToYellow = extractThresholdValueR3Y(thresholdsElement, type);
		int yellowToGreen = extractThresholdValueY2G(thresholdsElement, type);
		return new Thresholds(greenToYellow, yellowToRed, redToYellow,
			yellowToGreen);
	}

	private int extractThresholdValueG2Y(Element thresholdsElement, byte type) {
		String valueStr = thresholdsElement.getAttribute("green-to-yellow");
		int value = 0;
		// Only a blank attribute takes the type default; a non-numeric one logs an error and stays
		// 0. Example: for TYPE_QUALITY_RATE a blank value gives 100 - 1 = 99, while "abc" gives 0.
		if (valueStr == null || valueStr.trim().equals("")) {
			// maxValue - 1
			value = getValue(valueStr, type) - 1;
		} else {
			try {
				value = Integer.parseInt(valueStr);
			} catch (NumberFormatException nEx) {
				location.errorT("error in XML file:Value for threshold must" + 
						" be integer, not [" + valueStr + "]");
			}
		}
		return value;
	}

	private int extractThresholdValueY2R(Element thresholdsElement, byte type) {
		String valueStr = thresholdsElement.getAttribute("yellow-to-red");
		int value = 0;
		// A blank yellow-to-red takes the full type default with no minus one, e.g. 100 for a
		// quality-rate group.
		if (valueStr == null || valueStr.trim().equals("")) {
			// maxValue
			value = getValue(valueStr, type);
		} else {
			try {
				value = Integer.parseInt(valueStr);
			} catch (NumberFormatException nEx) {
				location.errorT("error in XML file:Value for threshold must" + 
						" be integer, not [" + valueStr + "]");
			}
		}
		return value;
	}

	private int extractThresholdValueR3Y(Element thresholdsElement, byte type) {
		String valueStr = thresholdsElement.getAttribute("red-to-yellow");
		int value = 0;
		// A blank red-to-yellow takes the same default as yellow-to-red, so both state changes
		// happen at the same limit when neither is set.
		if (valueStr == null || valueStr.trim().equals("")) {
			// maxValue
			value = getValue(valueStr, type);
		} else {
			try {
				value = Integer.parseInt(valueStr);
			} catch (NumberFormatException nEx) {
				location.errorT("error in XML file:Value for threshold must" + 
						" be integer, not [" + valueStr + "]");
			}
		}
		return value;
	}
	
	private int extractThresholdValueY2G(Element thresholdsElement, byte type) {
		String valueStr = thresholdsElement.getAttribute("yellow-to-green");
		int value = 0;
		// Mirrors green-to-yellow: a blank value takes the type default minus one, e.g. -1 for
		// availability, frequency and duration groups.
		if (valueStr == null || valueStr.trim().equals("")) {
			// maxValue - 1
			value = getValue(valueStr, type) - 1;
		} else {
			try {
				value = Integer.parseInt(valueStr);
			} catch (NumberFormatException nEx) {
				location.errorT("error in XML file:Value for " + 
						"threshold must be integer, not [" + 
						valueStr + "]");
			}
		}
		return value;
	}
	
	/**
	 * The result depends only on type; codes that match no case also give 0.
	 */
	private int getValue(String valueStr, byte type) {
		int maxValue = 0;
		switch (type) {
			case TYPE_DEFAULT: { 
					maxValue = 0;
					break;
				}
			case TYPE_INT: {
					maxValue = Integer.MAX_VALUE;
					break;
				}
			case TYPE_LONG: {
					maxValue = Integer.MAX_VALUE;
					break;
				}
			case TYPE_AVAILABILITY: {
					maxValue = 0;
					break;
				}
			case TYPE_FREQUENCY: { 
					maxValue = 0;
					break;
				}
			case TYPE_QUALITY_RATE: { 
					maxValue = 100;
					break;
				}
			case TYPE_DURATION: {
					maxValue = 0;
					break;
				}
		}
		
		return maxValue;
	}
	
	private int extractAlertRelevantType(Element group) {
		String alertRelevantTypeStr = 
			group.getAttribute("alert-relevant-value-type");

		// A missing or unrecognised attribute keeps 1; e.g. "DISCRETE_QUARTER" gives 2 and
		// "SLIDING_WINDOW_QUARTER" gives 6.
		int alertRelevantType = 1;
		if (alertRelevantTypeStr.equals("DISCRETE_HOUR"))
			alertRelevantType = 3;
		else if (alertRelevantTypeStr.equals("DISCRETE_QUARTER"))
			alertRelevantType = 2;
		else if (alertRelevantTypeStr.equals("DISCRETE_MINUTE"))
			alertRelevantType = 4;
		else if (alertRelevantTypeStr.equals("SLIDING_WINDOW_5_MINUTES"))
			alertRelevantType = 
				5;
		else if (alertRelevantTypeStr.equals("SLIDING_WINDOW_QUARTER"))
			alertRelevantType = 6;
		return alertRelevantType;
	}
	
	/**
	 * Extracts the information about the general properties of the specified 
	 * group from the monitor XML configuration.<br>
	 * The element should be a child of the monitor group element
	 * (simple-configuration-group, text-configuration-group etc.)
	 *<br>
	 *<b>The method can return <code>null</code> if there are no general
	 * properties defined for the current group</b>
	 *
	 * @param group			the monitor group the general properties object
	 * 								of which will be extracted
	 * @return	the general properties for this group or <code>null</code> if
	 * 					there are no general properties defined for the group
	 * @throws MonitorServiceException in case of a parsing exception or other 
	 * 					arising problem
	 */
	private IGeneralProperties extractGeneralProperties(Element group) 
			throws MonitorServiceException {
		
		final String METHOD_SIGNATURE = "extractGeneralProperties(Element)";
		
		if (group == null) {
			return null;
		}
		
		// A factory is obtained on every call, even when the group has no general-properties
		// element.
		IMonitorObjectFactoryExtended monitorObjectFactory = MonitorFactory.createMonitorObjectFactory();
		
		IGeneralProperties generalProperties = null;
		// The first general-properties element at any depth below the group is used.
		Element generalPropertiesElement =(Element)group.
			getElementsByTagName("general-properties").item(0);
		
		if (generalPropertiesElement != null) {
			try {
				// Extract each sub-property
				Node alertsSeverityNode = generalPropertiesElement.
					getElementsByTagName("alerts-severity").item(0);
				// If a sub-element is missing, getNodeValue returns null and
				// Integer.parseInt(null) throws NumberFormatException, which the outer catch turns
				// into MonitorServiceException.
				int alertsSeverity = 
					Integer.parseInt(getNodeValue(alertsSeverityNode));
			
				Node maxAlertsCountNode = generalPropertiesElement.
					getElementsByTagName("max-alerts-count").item(0);
				int maxAlertsCount = 
					Integer.parseInt(getNodeValue(maxAlertsCountNode));
			
				Node alertsToKeepNode = generalPropertiesElement.
					getElementsByTagName("alerts-to-keep").item(0);
				int alertsToKeep = 
					Integer.parseInt(getNodeValue(alertsToKeepNode));
		
				Node warmUpTimeNode = generalPropertiesElement.
					getElementsByTagName("warm-up-time").item(0);
				int warmUpTime = 
					Integer.parseInt(getNodeValue(warmUpTimeNode));
		
				Node timeBeforeDeactivationNode = generalPropertiesElement.
					getElementsByTagName("time-before-deactivation").item(0);
				int inactiveTimeBeforeDeactivation = 
					Integer.parseInt(getNodeValue(timeBeforeDeactivationNode));
					
				Node heartbeatAlertNode = generalPropertiesElement.
					getElementsByTagName("heartbeat-alert").item(0);
				// Boolean.valueOf gives true only for "true" in any case; a missing
				// heartbeat-alert element gives null text and so false, rather than an error.
				boolean triggerHeartbeatAlert = 
					Boolean.valueOf(getNodeValue(heartbeatAlertNode));
														
				// A factory failure is only logged, so the method then returns null as if no
				// general properties were defined.
				try {
					generalProperties = monitorObjectFactory.
						createGeneralProperties(alertsSeverity, maxAlertsCount, 
						alertsToKeep, warmUpTime, 
						inactiveTimeBeforeDeactivation, 
						triggerHeartbeatAlert);
				} catch (MonitorException e) {
					location.traceThrowableT(Severity.ERROR, e.getMessage(), e);
				}
			} catch (NumberFormatException e) {
				// A MonitorServiceException from getNodeValue is not caught here and leaves the
				// method unchanged; extractMonitorGroupInfo logs both kinds.
				throw new MonitorServiceException("Error while parsing the " + 
					"'general-properties' XML node.", e);
			}
		} else {
			// The message is built only when debug tracing is on.
			if (location.beDebug()) {
				String groupName = group.getAttribute("name");
				String msg = "No general properties are defined for group [" + 
					groupName + "] in the monitor configuration XML file. " +
					"The group will have to use the default ones.";
				
				location.debugT(METHOD_SIGNATURE, msg);
			}
		}
		
		return generalProperties;
	}
	
	/**
	 * Gets the text value of the specified XML element.<br>
	 * An exception will be thrown if the node does not have exactly one
	 * child or if that child is not a text node.
	 * 
	 * @param node	the node which value is searched
	 * @return the value or <code>null</code> if the <tt>node</tt> is <code>null</code>
	 * @throws MonitorServiceException in case of any problem with the obtaining
	 * 				of the value
	 */
	private String getNodeValue(Node node) throws MonitorServiceException {
		
		// The null result reaches Integer.parseInt or Boolean.valueOf in the caller, where it
		// becomes a parse error or false.
		if (node == null) return null;
		
		NodeList children = node.getChildNodes();
		
		// Whitespace and comments are child nodes too, so "<x>5<!--c--></x>" has two children and
		// is rejected. "<x> 5 </x>" passes this check, but Integer.parseInt then fails on the
		// spaces.
		if (children != null && children.getLength() == 1) {
			Node child = children.item(0);
			
			if (child == null) {	
				throw (new MonitorServiceException("The only child of XML node [" +
					node.toString() + "] is [null]."));
			}
			
			// A CDATA section reports CDATA_SECTION_NODE, not TEXT_NODE, so the value is rejected
			// unless the parser turned it into text.
			if (child.getNodeType() == Node.TEXT_NODE) {
				return child.getNodeValue();
			} else {
				throw (new MonitorServiceException("The type of the child" + 
					" node is [" + child.getNodeType() + "], the expected " + 
					"type is Node.TEXT_NODE [" + Node.TEXT_NODE + "]."));
			}
		} else {
			throw new MonitorServiceException("Cannot obtain node value. The " +
				"current XML node has more than one child or has not " +
				"children at all. XML node: " + node.toString());
		}
	} 
}
