package com.sap.engine.services.monitor.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.monitor.config.DataCollection;
import com.sap.engine.services.monitor.config.IntegerConfigurationGroup;
import com.sap.engine.services.monitor.config.PoolConfigurationGroup;
import com.sap.engine.services.monitor.config.QualityRateConfigurationGroup;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.config.StateConfigurationGroup;
import com.sap.engine.services.monitor.config.TableConfigurationGroup;
import com.sap.engine.services.monitor.config.Thresholds;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The monitor configuration groups of a component's monitor-configuration XML, as the monitor
 * service's runtime reads them when it installs the component's monitors
 * (new MonitorGroupXMLAnalyzer(root).getMonitorGroups(owner)): each group by its type, with its
 * description, data collection, states, columns, thresholds (their defaults per type), history,
 * semantics and general properties; general properties that do not parse or are out of range leave
 * the group with its defaults.
 */
public class MonitorGroupXMLAnalyzerTest {

	private static final String XML = "<monitor-configuration><configuration-groups>"
			+ "<integer-configuration-group name='Sessions' unit='sessions' alert-relevant-value-type='DISCRETE_QUARTER'>"
			+ "<description ID='SESS'>Open sessions</description>"
			+ "<data-collection react-on-failure='IGNORE'><polled-by-monitor period='5' unit='MINUTE'/></data-collection>"
			+ "<thresholds green-to-yellow='10' yellow-to-red='20'/>"
			+ "<history averaging-mode='ARITHMETICALLY'/>"
			+ "<general-properties><alerts-severity>50</alerts-severity><max-alerts-count>3</max-alerts-count>"
			+ "<alerts-to-keep>2</alerts-to-keep><warm-up-time>60</warm-up-time><time-before-deactivation>600</time-before-deactivation>"
			+ "<heartbeat-alert>TRUE</heartbeat-alert></general-properties>"
			+ "</integer-configuration-group>"
			+ "<simple-configuration-group name='Kernel'><description ID='KRN'>The kernel</description></simple-configuration-group>"
			+ "<state-configuration-group name='Status' alert-mode='ON_STATE_COLOR_CHANGE'><description ID='ST'/>"
			+ "<data-collection><pushed-by-resource/></data-collection>"
			+ "<green-states><state>OK</state><state>IDLE</state></green-states><red-states/></state-configuration-group>"
			+ "<table-configuration-group name='Queues'><description ID='Q'>Queues</description>"
			+ "<data-collection><pushed-by-resource/></data-collection><columns><column>Name</column><column>Size</column></columns>"
			+ "<general-properties><alerts-severity>300</alerts-severity><max-alerts-count>1</max-alerts-count>"
			+ "<alerts-to-keep>0</alerts-to-keep><warm-up-time>0</warm-up-time><time-before-deactivation>0</time-before-deactivation>"
			+ "<heartbeat-alert>false</heartbeat-alert></general-properties>"
			+ "</table-configuration-group>"
			+ "<quality-rate-configuration-group name='Hits'><description ID='HIT'>Hit rate</description>"
			+ "<data-collection><pushed-by-resource/></data-collection><thresholds/>"
			+ "<general-properties><alerts-severity>many</alerts-severity></general-properties>"
			+ "</quality-rate-configuration-group>"
			+ "<pool-configuration-group name='Pool'><description ID='P'>Pool</description><data-collection><pushed-by-resource/></data-collection>"
			+ semantic("current-size-semantics", "yellow-to-red='80'") + semantic("current-usage-semantics", "")
			+ semantic("initial-size-semantics", "") + semantic("min-size-semantics", "")
			+ semantic("max-size-semantics", "") + semantic("increment-step-semantics", "")
			+ "</pool-configuration-group>"
			+ "</configuration-groups></monitor-configuration>";

	private static String semantic(String tag, String thresholds) {
		return "<" + tag + " unit='conn'><description ID='" + tag.substring(0, 3) + "'>" + tag + "</description>"
				+ "<thresholds " + thresholds + "/></" + tag + ">";
	}

	@Test
	public void theGroupsOfAComponentsMonitorConfiguration() throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		Vector groups = new MonitorGroupXMLAnalyzer(root).getMonitorGroups("service:dbpool");

		// in the order of the group types, not of the file
		assertEquals(6, groups.size());
		SimpleConfigurationGroup kernel = (SimpleConfigurationGroup) groups.get(0);
		assertEquals("Kernel", kernel.getGlobalConfigurationGroupName());
		assertEquals("service:dbpool", kernel.getGroupOwner());
		assertEquals("KRN", kernel.getDescription().getID());
		assertEquals("The kernel", kernel.getDescription().getText());
		assertFalse(kernel.getCustomized());
		// no general properties in the XML: the defaults
		assertEquals(defaults(), kernel.getGeneralProperties().toString());

		TableConfigurationGroup queues = (TableConfigurationGroup) groups.get(1);
		assertEquals("[Name, Size]", queues.getColumns().toString());
		// a severity out of range: the defaults
		assertEquals(defaults(), queues.getGeneralProperties().toString());

		StateConfigurationGroup status = (StateConfigurationGroup) groups.get(2);
		assertEquals(2, status.getAlertMode());
		assertArrayEquals(new String[] {"OK", "IDLE"}, status.getGreenStates());
		assertNull(status.getYellowStates());
		assertEquals(0, status.getRedStates().length);
		assertEquals("", status.getDescription().getText());
		assertEquals(DataCollection.PUSHED_BY_RESOURCE, status.getDataCollection().getDataCollectionType());
		assertEquals(3, status.getDataCollection().getReactOnCollectionFailure());

		IntegerConfigurationGroup sessions = (IntegerConfigurationGroup) groups.get(3);
		assertEquals("sessions", sessions.getUnit());
		assertEquals(2, sessions.getAlertRelevantValueType());
		assertEquals(0, sessions.getHistory().getAveragingMode());
		DataCollection polled = sessions.getDataCollection();
		assertEquals(DataCollection.POLLED_BY_MONITOR, polled.getDataCollectionType());
		assertEquals(5, polled.getCollectPeriod().getValue());
		assertEquals(0, polled.getCollectPeriod().getUnit());
		assertEquals(4, polled.getReactOnCollectionFailure());
		Thresholds thresholds = sessions.getThresholds();
		assertEquals(10, thresholds.getGreen2Yellow());
		assertEquals(20, thresholds.getYellow2Red());
		// the thresholds not given: the highest integer for red to yellow, one below it for yellow to green
		assertEquals(Integer.MAX_VALUE, thresholds.getRed2Yellow());
		assertEquals(Integer.MAX_VALUE - 1, thresholds.getYellow2Green());
		assertEquals("alerts severity: 50\nmax alerts count: 3\nalerts to keep: newest\nwarm-up time: 60\n"
				+ "time before deactivation: 600\nheartbeat alert: true\n", sessions.getGeneralProperties().toString());

		QualityRateConfigurationGroup hits = (QualityRateConfigurationGroup) groups.get(4);
		// a quality rate's thresholds default to 99/100/100/99 and its history is arithmetic
		assertEquals(99, hits.getThresholds().getGreen2Yellow());
		assertEquals(100, hits.getThresholds().getYellow2Red());
		assertEquals(100, hits.getThresholds().getRed2Yellow());
		assertEquals(99, hits.getThresholds().getYellow2Green());
		assertEquals(0, hits.getHistory().getAveragingMode());
		// general properties that do not parse: the defaults
		assertEquals(defaults(), hits.getGeneralProperties().toString());

		PoolConfigurationGroup pool = (PoolConfigurationGroup) groups.get(5);
		assertEquals("conn", pool.getCurrentSizeSemantic().getUnit());
		assertEquals(80, pool.getCurrentSizeSemantic().getThresholds().getYellow2Red());
		assertEquals(-1, pool.getCurrentSizeSemantic().getThresholds().getGreen2Yellow());
		assertEquals("max-size-semantics", pool.getMaxSizeSemantic().getAttributeDescription().getText());
		assertEquals(1, pool.getMaxSizeSemantic().getHistory().getAveragingMode());
		assertTrue(pool.getIncrementStepSemantic() != null);
	}

	private static String defaults() {
		return "alerts severity: 0\nmax alerts count: 0\nalerts to keep: all\nwarm-up time: 0\n"
				+ "time before deactivation: 0\nheartbeat alert: false\n";
	}
}
