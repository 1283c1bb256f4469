/*
 * Per-thread accounting state: a measurement stack and a tag-name stack, optionally rooted in a
 * measurement standing for a whole started thread. childValue builds a child state from the
 * parent's: if the parent has an open measurement, it creates a root measurement for the child,
 * attaches it to the parent's top measurement within a static limit, and starts it. empty ends
 * that root and aggregates it into the accounting table.
 */
package com.sap.engine.services.accounting;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.Retainable;
import com.sap.engine.services.accounting.measurement.AMeasurementImpl;
import com.sap.engine.services.accounting.measurement.AMeasurementImplStack;
import com.sap.engine.services.accounting.table.AccountingTableImpl;
import com.sap.engine.services.accounting.util.LogUtil;

public class AccountingContextObject implements AccountingLocal, ContextObject, Retainable {

	private final AMeasurementImplStack measurmentStack;

	private final ATagNameStack tagNameStack;

	private final AMeasurementImpl rootMeasurmentImpl;

	/**
	 * Shared by all instances: -1 means unlimited, 0 means new-thread measurements are never
	 * attached, and n > 0 caps the attached new-thread children per parent measurement.
	 */
	private static long maxNewThreadsMeasurements = -1;

	public AccountingContextObject(AMeasurementImpl rootMeasurmentImpl) {
		this.rootMeasurmentImpl = rootMeasurmentImpl;
		this.measurmentStack = new AMeasurementImplStack();
		this.tagNameStack = new ATagNameStack();
		// The root is mirrored on the tag stack, so with detailed breakdown off a nested end in
		// the root's dc is recognized as inner.
		if (rootMeasurmentImpl != null) {
			tagNameStack.push(new ATagName(rootMeasurmentImpl.getTagName(), rootMeasurmentImpl.getDcName()));
		}
	}

	public ContextObject childValue(ContextObject parent, ContextObject child) {
		if (LogUtil.isDebugTraceable()) {
			LogUtil.traceDebug("", "AccountingContextObject: childValue(): " + Thread.currentThread().getName());
		}
		final AccountingContextObject parentContextObject = (AccountingContextObject) parent;
		// A parent with no open measurement gives the child a fresh state without a root.
		if (parentContextObject.getMeasurementStack().isEmpty()) {
			child = getInitialValue();
			return child;
		}
		final AMeasurementImpl parentMeasurementImpl = parentContextObject.getMeasurementStack().peek();
		final AMeasurementImpl childRootMeasurementImpl = AccountingImpl.getInstance().getMeasurementFactory()
				.createMeasurementImplForNewThread("New Thread is started from [" + Thread.currentThread().getName() + "]", parentMeasurementImpl.getDcName());
		AccountingContextObject childContextObject = new AccountingContextObject(childRootMeasurementImpl);
		// The child root is still pushed and started when the limit blocks attaching it; it is
		// then simply not part of the parent's tree.
		if (allowAtachmentOfNewThreads(parentMeasurementImpl)) {			
			parentMeasurementImpl.addChildOfNewThread(childRootMeasurementImpl);
		}
		childContextObject.getMeasurementStack().push(childRootMeasurementImpl);
		child = childContextObject;
		childRootMeasurementImpl.beginMeasureOfNewThread();
		return child;
	}

	/**
	 * Example with limit 2: returns true while hasNewThreadStarted is false or fewer than 2
	 * new-thread children exist, and false for a third.
	 */
	private boolean allowAtachmentOfNewThreads(AMeasurementImpl parentMeasurementImpl) {
		if (maxNewThreadsMeasurements == -1) {
			return true;
		}
		if (maxNewThreadsMeasurements == 0) {
			return false;
		}
		if (!parentMeasurementImpl.hasNewThreadStarted()) {
			return true;
		}
		if (parentMeasurementImpl.getChildrenFromNewThreads().size() >= maxNewThreadsMeasurements) {
			return false;
		}
		return true;
	}

	public void empty() {
		if (LogUtil.isDebugTraceable()) {
			LogUtil.traceDebug("", "AccountingContextObject: empty(): " + Thread.currentThread().getName());
		}
		// Only a state rooted in a new-thread measurement has anything to close: the root is
		// ended, its tag entry popped and the result aggregated.
		if (rootMeasurmentImpl != null) { // THREAD_ROOT
			rootMeasurmentImpl.endMeasure();
			tagNameStack.pop();
			AccountingTableImpl.getInstance().aggregate(rootMeasurmentImpl);
		}
	}

	public void remove() {
		// do nothing
	}

	public ContextObject getInitialValue() {		
		if (LogUtil.isDebugTraceable()) {
			LogUtil.traceDebug("", "AccountingContextObject: getInitialValue(): " + Thread.currentThread().getName());
		}
		return new AccountingContextObject(null);	
	}

	public AMeasurementImplStack getMeasurementStack() {
		return measurmentStack;
	}

	public void setNewThreadsMeasurementsCount(long maxNewThreadsMeasurementsCount) {
		// Any negative value becomes -1; this writes the static field, so it affects every
		// instance.
		maxNewThreadsMeasurements = maxNewThreadsMeasurementsCount < 0 ? -1 : maxNewThreadsMeasurementsCount;
	}

	@Override
	public ATagNameStack getTagNamesStack() {
		return tagNameStack;
	}

}
