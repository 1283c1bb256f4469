package com.sap.engine.services.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.accounting.measurement.AMeasurement;
import com.sap.engine.services.accounting.measurement.AMeasurementImpl;
import com.sap.engine.services.accounting.measurement.statistic.AStatistic;
import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Measuring an operation as the deploy controller does: Accounting.beginMeasure ... endMeasure. */
public class AccountingTest {

	/** dc names the accounting gives classes of a loader without dc name, and of the boot loader. */
	private static final String APP_DC = "NullDcNameInClassLoader";
	private static final String BOOT_DC = "NullClassloaderClassComponent";

	private Set<AStatisticType> types;

	@Before
	public void setUp() {
		types = new HashSet<AStatisticType>(AccountingMonitoring.getStatisticTypes());
		AccountingAdministration.clearAccountingTable();
	}

	@After
	public void tearDown() {
		AccountingAdministration.setEnabled(true);
		AccountingAdministration.setDetailedBreakdown(true);
		AccountingAdministration.setNewThreadsMeasurement(-1);
		AccountingAdministration.setStatisticTypes(types);
	}

	@Test
	public void measuresNestedOperationAndAggregatesNetFigures() throws Exception {
		Accounting.beginMeasure("deploy:outer", AccountingTest.class);
		spin(30);
		Accounting.beginMeasure("deploy:inner", String.class);
		Thread.sleep(20);
		AMeasurement inner = Accounting.endMeasure("deploy:inner");
		AMeasurement outer = Accounting.endMeasure("deploy:outer");

		assertEquals("deploy:outer", outer.getTagName());
		assertEquals(APP_DC, outer.getDcName());
		assertEquals(BOOT_DC, inner.getDcName());
		assertEquals(Collections.singletonList(inner), outer.getChildrenMeasurments());
		assertNull(inner.getChildrenMeasurments());
		assertEquals(EnumSet.of(AStatisticType.ELAPSED_TIME_MS, AStatisticType.CPU_TIME_NANOSECONDS), typesOf(outer));

		long outerMs = value(outer, AStatisticType.ELAPSED_TIME_MS);
		long innerMs = value(inner, AStatisticType.ELAPSED_TIME_MS);
		assertTrue(innerMs >= 20);
		assertTrue(outerMs >= innerMs + 30);
		assertTrue(value(outer, AStatisticType.CPU_TIME_NANOSECONDS) >= 1000000L);

		// the table charges each component its net share
		AccountingTable table = AccountingMonitoring.getAccountingTable();
		assertEquals(innerMs, value(table.getStatisticsByComponentName(BOOT_DC), AStatisticType.ELAPSED_TIME_MS));
		assertEquals(outerMs - innerMs, value(table.getStatisticsByComponentName(APP_DC), AStatisticType.ELAPSED_TIME_MS));

		Element root = outer.toDocument().getDocumentElement();
		assertEquals("measurement", root.getTagName());
		assertEquals("deploy:outer", root.getAttribute("tagName"));
		Element child = (Element) root.getElementsByTagName("measurement").item(0);
		assertEquals("deploy:inner", child.getAttribute("tagName"));
		assertEquals(String.valueOf(innerMs), statisticElement(child, "ELAPSED_TIME_MS").getAttribute("value"));
		assertTrue(outer.toDocumentAsString().contains("dcName=\"" + BOOT_DC + "\""));
	}

	@Test
	public void endWithoutOrAgainstBeginIsRefused() {
		assertNull(Accounting.endMeasure("never begun"));

		Accounting.beginMeasure("a", AccountingTest.class);
		assertNull(Accounting.endMeasure("unknown"));
		// an end of an outer measure closes it and drops the inner one never ended
		Accounting.beginMeasure("b", AccountingTest.class);
		AMeasurement a = Accounting.endMeasure("a");
		assertEquals("a", a.getTagName());
		assertTrue(a.getChildrenMeasurments().isEmpty());
		assertNull(Accounting.endMeasure("b"));
	}

	@Test
	public void disabledAccountingMeasuresNothing() {
		AccountingAdministration.setEnabled(false);
		Accounting.beginMeasure("off", AccountingTest.class);
		assertNull(Accounting.endMeasure("off"));
		assertFalse(Accounting.isEnabled());
		Set<AStatistic> accounted = AccountingMonitoring.getAccountingTable().getStatisticsByComponentName(APP_DC);
		if (accounted != null) {
			for (AStatistic s : accounted) {
				assertEquals(0, s.getValue());
			}
		}
	}

	@Test
	public void withoutBreakdownNestedMeasuresOfOneComponentCollapse() {
		AccountingAdministration.setDetailedBreakdown(false);
		Accounting.beginMeasure("outer", AccountingTest.class);
		Accounting.beginMeasure("same component", AccountingTest.class);
		Accounting.beginMeasure("other component", String.class);
		AMeasurement other = Accounting.endMeasure("other component");
		assertNull(Accounting.endMeasure("same component"));
		AMeasurement outer = Accounting.endMeasure("outer");
		assertEquals(Collections.singletonList(other), outer.getChildrenMeasurments());
	}

	@Test
	public void threadsStartedInMeasureAreChildrenUpToTheLimit() throws Exception {
		AccountingAdministration.setNewThreadsMeasurement(1);
		Accounting.beginMeasure("spawning", AccountingTest.class);
		runThread();
		runThread();
		AMeasurementImpl outer = (AMeasurementImpl) Accounting.endMeasure("spawning");
		assertTrue(outer.hasNewThreadStarted());
		List<AMeasurement> children = outer.getChildrenMeasurments();
		assertEquals(1, children.size());
		assertEquals("New Thread is started from [" + Thread.currentThread().getName() + "]",
				children.get(0).getTagName());
		assertEquals(APP_DC, children.get(0).getDcName());
		assertTrue(outer.getInternalMeasurementChildren().isEmpty());

		AccountingAdministration.setNewThreadsMeasurement(0);
		Accounting.beginMeasure("spawning", AccountingTest.class);
		runThread();
		assertFalse(Accounting.endMeasure("spawning").hasNewThreadStarted());
	}

	@Test
	public void statisticTypesSetChangeMeasurementsAndTable() {
		AccountingAdministration.setStatisticTypes(EnumSet.of(AStatisticType.ELAPSED_TIME_MS, AStatisticType.ALLOCATED_MEMORY_BYTES));
		Accounting.beginMeasure("typed", AccountingTest.class);
		AMeasurement m = Accounting.endMeasure("typed");
		assertEquals(EnumSet.of(AStatisticType.ELAPSED_TIME_MS, AStatisticType.ALLOCATED_MEMORY_BYTES), typesOf(m));
		assertTrue(typesOf(AccountingMonitoring.getAccountingTable().getStatisticsByComponentName(APP_DC))
				.contains(AStatisticType.ALLOCATED_MEMORY_BYTES));

		AccountingAdministration.setStatisticType(AStatisticType.ALLOCATED_MEMORY_BYTES, false);
		Accounting.beginMeasure("typed", AccountingTest.class);
		assertEquals(EnumSet.of(AStatisticType.ELAPSED_TIME_MS), typesOf(Accounting.endMeasure("typed")));
		assertEquals(EnumSet.of(AStatisticType.ELAPSED_TIME_MS), AccountingMonitoring.getStatisticTypes());
	}

	@Test
	public void outermostMeasurementsOfDumpedTagsGoIntoOneXmlFile() throws Exception {
		File dir = Files.createTempDirectory("accounting-dump").toFile();
		Location dump = Location.getLocation("com.sap.engine.services.accounting.dump");
		Location deployDump = Location.getLocation(dump, "deploy");
		int dumpSeverity = dump.getEffectiveSeverity();
		int deploySeverity = deployDump.getEffectiveSeverity();
		String dumpDir = AccountingAdministration.getDumpDirectory();
		try {
			dump.setEffectiveSeverity(Severity.PATH);
			deployDump.setEffectiveSeverity(Severity.DEBUG);
			AccountingAdministration.setDumpDirectory(dir.getPath());
			for (String tag : new String[] {"deploy:one", "other", "deploy:two"}) {
				Accounting.beginMeasure(tag, AccountingTest.class);
				Accounting.beginMeasure("deploy:nested", AccountingTest.class);
				Accounting.endMeasure("deploy:nested");
				Accounting.endMeasure(tag);
			}
		} finally {
			AccountingAdministration.setDumpDirectory(dumpDir);
			dump.setEffectiveSeverity(dumpSeverity);
			deployDump.setEffectiveSeverity(deploySeverity);
		}
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(files[0]).getDocumentElement();
		assertEquals("measurements", root.getTagName());
		NodeList dumped = root.getElementsByTagName("measurement");
		assertEquals(4, dumped.getLength());
		assertEquals("deploy:one", ((Element) dumped.item(0)).getAttribute("tagName"));
		assertEquals("deploy:nested", ((Element) dumped.item(1)).getAttribute("tagName"));
		assertSame(dumped.item(0), dumped.item(1).getParentNode());
		assertEquals("deploy:two", ((Element) dumped.item(2)).getAttribute("tagName"));
	}

	private static void runThread() throws InterruptedException {
		Thread t = new Thread(new Runnable() {
			public void run() {
			}
		});
		t.start();
		t.join();
	}

	private static void spin(long ms) {
		long end = System.nanoTime() + ms * 1000000L;
		long x = 0;
		while (System.nanoTime() < end) {
			x += Arrays.hashCode(new long[] {x});
		}
		assertTrue(x != 1);
	}

	private static Set<AStatisticType> typesOf(AMeasurement m) {
		return typesOf(m.getStatistics());
	}

	private static Set<AStatisticType> typesOf(Set<AStatistic> statistics) {
		Set<AStatisticType> result = EnumSet.noneOf(AStatisticType.class);
		for (AStatistic s : statistics) {
			result.add(s.getType());
		}
		return result;
	}

	private static long value(AMeasurement m, AStatisticType type) {
		return value(m.getStatistics(), type);
	}

	private static long value(Set<AStatistic> statistics, AStatisticType type) {
		for (AStatistic s : statistics) {
			if (s.getType() == type) {
				return s.getValue();
			}
		}
		throw new AssertionError("no " + type + " in " + statistics);
	}

	private static Element statisticElement(Element measurement, String type) {
		NodeList list = measurement.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i) instanceof Element && type.equals(((Element) list.item(i)).getAttribute("type"))) {
				return (Element) list.item(i);
			}
		}
		throw new AssertionError("no statistic " + type);
	}
}
