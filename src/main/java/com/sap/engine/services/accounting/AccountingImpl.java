/*
 * Tracks measurements behind the static facades. beginMeasure resolves a dc name from the class
 * loader or a predefined component, creates a measurement through the factory, adds it as a child
 * of the caller's top measurement and pushes it. endMeasure pops the matching measurement, ends it
 * and aggregates it, and dumps the tree when the stack empties. With detailed breakdown off, a
 * tag-name stack records every begin, so nested calls in the same dc are neither measured nor
 * reported as mismatches. The statistic-type set is shared with the table, and the factory is
 * rebuilt when it changes.
 */
package com.sap.engine.services.accounting;

import com.sap.engine.services.accounting.measurement.AMeasurement;
import com.sap.engine.services.accounting.measurement.AMeasurementImpl;
import com.sap.engine.services.accounting.measurement.AMeasurementImplFactory;
import com.sap.engine.services.accounting.measurement.AMeasurementImplStack;
import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.measurement.statistic.AStatisticTypeGrade;
import com.sap.engine.services.accounting.measurement.statistic.util.AStatisticImplUtil;
import com.sap.engine.services.accounting.table.AccountingTableImpl;
import com.sap.engine.services.accounting.util.LogUtil;
import com.sap.engine.services.accounting.util.ThreadUtil;
import com.sap.tc.logging.LoggingUtilities;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class AccountingImpl {

	private static final String ENABLED = "enabled";

	private static final String CLAZZ = "clazz";

	private static final String TAG_NAME = "tagName";

	private static final String PREDEFINED_COMPONENT = "predefinedComponent";

	private static final String errorMessageEndMeasure = "could not end measure without begin";

	private static final String NULL_CLASSLOADER_CLASS_COMPONENT = "NullClassloaderClassComponent";

	private static final String NULL_DC_NAME_IN_CL = "NullDcNameInClassLoader";

	/**
	 * Both flags default to true; being volatile, toggles from the administration facade are seen
	 * by measuring threads without locking.
	 */
	private static volatile boolean isEnabledMeasurement = Boolean.TRUE;

	private static volatile boolean isEnabledDetailedBreakdown = Boolean.TRUE;

	/**
	 * Starts as every statistic type graded LIGHT; setStatisticTypes replaces its contents.
	 */
	private static final Set<AStatisticType> statisticTypesToMeasure = new HashSet<AStatisticType>();

	/**
	 * Replaced whenever the statistic types change, so later measurements collect the current set.
	 */
	private static AMeasurementImplFactory measurementFactory = null;

	private static AccountingTableImpl accountingTableImpl = null;

	/**
	 * Declared after the fields the constructor fills: static initializers run in order, so the
	 * set exists and the null assignments above do not overwrite the constructor's values.
	 */
	private static final AccountingImpl INSTANCE = new AccountingImpl();

	private AccountingImpl() {
		for (AStatisticType statisticType : AStatisticType.values()) {
			final AStatisticTypeGrade statisticTypeGrade = AStatisticImplUtil.getGrade(statisticType);
			if (AStatisticTypeGrade.LIGHT.equals(statisticTypeGrade)) {
				statisticTypesToMeasure.add(statisticType);
			}
		}
		measurementFactory = AMeasurementImplFactory.getInstance(statisticTypesToMeasure);
		accountingTableImpl = AccountingTableImpl.getInstance();
		accountingTableImpl.setStatisticTypes(statisticTypesToMeasure);
	}

	static AccountingImpl getInstance() {
		return INSTANCE;
	}

	void beginMeasure(String tagName, Class clazz) {
		if (!isEnabled()) {
			return;
		}
		// A null clazz aborts after logging, but a null tagName is only logged and the measurement
		// still starts.
		if (isNullAssert(clazz, CLAZZ)) {
			return;
		}
		isNullAssert(tagName, TAG_NAME);
		AccountingLocal accountingLocal = ThreadUtil.getAccountingLocal();
		final AMeasurementImplStack measurementImplStack = accountingLocal.getMeasurementStack();
		final String dcName = getDcNameByClass(clazz);
		// Every begin is recorded on the tag stack, but if the top open measurement has the same
		// dc, no measurement is created or pushed.
		if (!isEnabledDetailedBreakdown) {
			final ATagNameStack allTagNamesStack = accountingLocal.getTagNamesStack();
			allTagNamesStack.push(new ATagName(tagName, dcName));
			if (isInnerComponentBreakdown(measurementImplStack, dcName)) {
				return;
			}
		}
		final AMeasurementImpl measurementImpl = measurementFactory.createMeasurementImpl(tagName, dcName);
		// An empty stack makes this the outermost measurement, which endMeasure dumps when it
		// closes.
		if (!measurementImplStack.isEmpty()) {
			final AMeasurementImpl upperMeasurement = measurementImplStack.peek();
			upperMeasurement.addChild(measurementImpl);
		}
		measurementImplStack.push(measurementImpl);
		measurementImpl.beginMeasure();
	}

	private boolean isInnerComponentBreakdown(
			final AMeasurementImplStack measurementImplStack, final String dcName) {
		// An empty stack means nothing encloses the call, so it is measured.
		if (measurementImplStack.isEmpty()) {
			return false;
		}
		return dcName.equals(measurementImplStack.peek().getDcName());
	}

	private boolean isInnerComponentBreakdown(
			final AMeasurementImplStack measurementImplStack, final APredefinedComponent predefinedComponent) {
		if (measurementImplStack.isEmpty()) {
			return false;
		}
		return predefinedComponent.name().equals(measurementImplStack.peek().getDcName());
	}

	/**
	 * Same flow as the class-based overload, with the constant's name as the dc name; a null
	 * component aborts after logging.
	 */
	void beginMeasure(String tagName, APredefinedComponent predefinedComponent) {
		if (!isEnabled()) {
			return;
		}
		if (isNullAssert(predefinedComponent, PREDEFINED_COMPONENT)) {
			return;
		}
		isNullAssert(tagName, TAG_NAME);
		AccountingLocal accountingLocal = ThreadUtil.getAccountingLocal();
		final AMeasurementImplStack measurementImplStack = accountingLocal.getMeasurementStack();
		if (!isEnabledDetailedBreakdown) {
			final ATagNameStack allTagNamesStack = accountingLocal.getTagNamesStack();
			allTagNamesStack.push(new ATagName(tagName, predefinedComponent.name()));
			if (isInnerComponentBreakdown(measurementImplStack, predefinedComponent)) {
				return;
			}
		}

		final AMeasurementImpl measurementImpl = measurementFactory.createMeasurementImpl(tagName, predefinedComponent.name());
		if (!measurementImplStack.isEmpty()) {
			final AMeasurementImpl upperMeasurement = measurementImplStack.peek();
			upperMeasurement.addChild(measurementImpl);
		}
		measurementImplStack.push(measurementImpl);
		measurementImpl.beginMeasure();
	}

	AMeasurement endMeasure(String tagName) {
		if (!isEnabled()) {
			return null;
		}
		isNullAssert(tagName, TAG_NAME);
		final AccountingLocal accountingLocal = ThreadUtil.getAccountingLocal();
		final AMeasurementImplStack measurementsStack = accountingLocal.getMeasurementStack();
		// Ending with no open measurement is logged and returns null.
		if (isEmtpyAssert(measurementsStack, errorMessageEndMeasure)) {
			return null;
		}
		// A tag mismatch leaves both stacks untouched. An inner same-dc end pops only its tag
		// entry, since its begin created no measurement.
		if (!isEnabledDetailedBreakdown) {
			final ATagNameStack allTagNamesStack = accountingLocal.getTagNamesStack();
			if (!allTagNamesStack.isPeek(tagName)) {
				LogUtil.traceErrorThrowable("ASJ.acc_in.000002", "Mismatching end measurement tag name [{0}] in stack [{1}].", new Object[] {tagName,allTagNamesStack}, new Exception("Mismatching end measurement tag name [{0}] in stack [{1}]."));
				return null;
			}
			if (allTagNamesStack.isInnerBreakDown(tagName)) {
				allTagNamesStack.pop();
				return null;
			}
			allTagNamesStack.pop();
		}
		// Normal case: the top measurement carries this tag name and is popped.
		AMeasurementImpl measurement = (equalsAssert(tagName, measurementsStack.peek().getTagName()) ? measurementsStack
				.pop() : null);
		if (measurement == null) {
			LogUtil.traceErrorThrowable("ASJ.acc_in.000002", "Mismatching end measurement tag name [{0}] in stack [{1}].", new Object[] {tagName,measurementsStack}, new Exception("Mismatching end measurement tag name [{0}] in stack [{1}]."));
			// Otherwise search deeper; measurements opened after the match are discarded.
			measurement = seekMeasurementInLocalStack(tagName, measurementsStack);
			if (measurement == null) {
				return null;
			}
		}
		measurement.endMeasure();
		// Every ended measurement is aggregated, not only the outermost.
		accountingTableImpl.aggregate(measurement);
		// An empty stack means the outermost measurement has ended: the local state's remove is
		// called and the whole tree is dumped.
		if (measurementsStack.isEmpty()) {
			accountingLocal.remove();
			measurement.dump();
		}
		return measurement;
	}

	Set<AStatisticType> getStatisticTypes() {
		// A read-only view of the live set: callers see later changes but cannot modify it.
		return Collections.unmodifiableSet(statisticTypesToMeasure);
	}

	void setEnabled(Boolean enabled) {
		if (isNullAssert(enabled, ENABLED)) {
			return;
		}
		isEnabledMeasurement = enabled;
	}

	boolean isEnabled() {
		return isEnabledMeasurement;
	}

	void setDetailedBreakdown(Boolean enabled) {
		if (isNullAssert(enabled, ENABLED)) {
			return;
		}
		isEnabledDetailedBreakdown = enabled;
	}

	boolean hasDetailedBreakdown() {
		return isEnabledDetailedBreakdown;
	}

	AMeasurementImplFactory getMeasurementFactory() {
		return measurementFactory;
	}

	/**
	 * Edits the table's set in place and then passes it to setStatisticTypes, which copies it. add
	 * and remove report whether the set changed, so enabling a type already present does nothing.
	 */
	synchronized void setStatisticType(AStatisticType statisticType, Boolean enable) {
		final Set<AStatisticType> statisticTypesToBeMeasured = accountingTableImpl.getStatisticTypesToMeasure();
		final Boolean changed = enable ? statisticTypesToBeMeasured.add(statisticType) : statisticTypesToBeMeasured
				.remove(statisticType);
		if (changed) {
			setStatisticTypes(statisticTypesToBeMeasured);
		}
	}

	/**
	 * Copies the input, gives the copy to the table, refills the shared set and rebuilds the
	 * factory. It is synchronized with setStatisticType, so the two do not interleave.
	 */
	synchronized void setStatisticTypes(Set<AStatisticType> newStatisticTypesToCollect) {
		final Set<AStatisticType> types = new HashSet<AStatisticType>(newStatisticTypesToCollect);
		accountingTableImpl.setStatisticTypes(types);
		statisticTypesToMeasure.clear();
		statisticTypesToMeasure.addAll(types);
		measurementFactory = AMeasurementImplFactory.getInstance(statisticTypesToMeasure);
	}

	AccountingTableImpl getAccountingTable() {
		return accountingTableImpl;
	}

	void clearAccountingTable() {
		accountingTableImpl.clear();
	}

	/**
	 * Classes with a null class loader, such as bootstrap classes, and loaders with no dc name map
	 * to fixed placeholder names, so the result is never null.
	 */
	private final static String getDcNameByClass(@SuppressWarnings("rawtypes")
							Class clazz) {
		if (clazz == null || clazz.getClassLoader() == null) {
			return NULL_CLASSLOADER_CLASS_COMPONENT;
		}
		final String dcName = LoggingUtilities.getDcNameByClassLoader(clazz.getClassLoader());
		return dcName == null ? NULL_DC_NAME_IN_CL : dcName;
	}

	/**
	 * Handles an end that skips inner measurements. It scans from just below the top downward for
	 * the nearest measurement with this tag name, pops everything above it and then pops and
	 * returns the match. If nothing matches, the stack is left as is and null is returned.
	 */
	private AMeasurementImpl seekMeasurementInLocalStack(String tagName,
			AMeasurementImplStack measurementStack) {
		if (equalsAssert(tagName, measurementStack.peek().getTagName())) {
			return measurementStack.pop();
		}

		LogUtil.traceErrorThrowable("ASJ.acc_in.000002", "Mismatching end measurement tag name [{0}] in stack [{1}].", new Object[] {measurementStack.peek().getTagName(),measurementStack}, new Exception("Mismatching end measurement tag name [{0}] in stack [{1}]."));

		final int stackSize = measurementStack.size();
		int lastMeasurementIndex;
		for (lastMeasurementIndex = (stackSize - 2); lastMeasurementIndex >= 0; --lastMeasurementIndex) {
			AMeasurementImpl lastStatisticImpl = measurementStack.elementAt(lastMeasurementIndex);
			if (equalsAssert(tagName, lastStatisticImpl.getTagName())) {
				break;
			}
		}
		if (lastMeasurementIndex >= 0) {
			// Example: stack A, B, C with C on top, ending A: the scan stops at A, 2 items are
			// popped (C, then B), B is removed from A's children, and A is returned.
			int itemsToRemoveNum = stackSize - lastMeasurementIndex - 1;
			for (int i = itemsToRemoveNum; i > 0; --i) {
				AMeasurementImpl notEndedMeasurement = measurementStack.pop();
				// Only the lowest discarded measurement is a direct child of the match, so
				// removing it detaches the whole discarded subtree.
				if (i == 1) {
					AMeasurementImpl parentOfNotEndedMeasurement = measurementStack.peek();
					parentOfNotEndedMeasurement.removeChild(notEndedMeasurement);
				}
			}

			return measurementStack.pop();
		}

		return null;
	}

	/**
	 * Logs the violation with a stack trace and reports whether the stack is empty; the caller
	 * decides whether to stop.
	 */
	private final static Boolean isEmtpyAssert(AMeasurementImplStack measurementImplStack,
			String errorMessage) {
		final Boolean isEmpty = measurementImplStack.isEmpty();
		if (isEmpty) {
			LogUtil.traceErrorThrowable("ASJ.acc_in.000003", "It is not allowed to end measure before start it.", null, new Exception("It is not allowed to end measure before start it."));
		}
		return isEmpty;
	}

	/**
	 * Logs a null argument with a stack trace and reports whether it was null; some callers abort
	 * while others only log.
	 */
	private final static Boolean isNullAssert(Object object, String paramName) {
		final Boolean isNull = object == null;
		if (isNull) {
			LogUtil.traceErrorThrowable("ASJ.acc_in.000004", "parameter [" + paramName + "] must no be null.", null, new Exception("parameter [" + paramName + "] must no be null."));
		}
		return isNull;
	}

	private final static boolean equalsAssert(String string, String anotherString) {
		boolean areEquals = true;
		if (string == null) {
			areEquals = anotherString == null;
			return areEquals;
		}
		areEquals = string.equals(anotherString);
		return areEquals;
	}

	void setNewThreadsMeasurement(long maxNewThreadsMeasurements) {
		ThreadUtil.setNewThreadsMeasurement(maxNewThreadsMeasurements);
	}

	public void setDumpDirectory(String dumpDirectory) {
		LogUtil.setDumpDirectory(dumpDirectory);
	}

	public void setDumpInOneFile(boolean dumpInOneFile) {
		LogUtil.setDumpInOneFile(dumpInOneFile);
	}

	public String getDumpDirectory() {
		return LogUtil.getDumpDirectory();
	}

	public boolean isDumpInOneFile() {
		return LogUtil.isDumpInOneFile();
	}

}
