/*
 * Classifies the first active step of a set-expression list and decides from it whether an
 * explicit member selection has to be generated. getStatus skips inactive expressions and reports
 * NO_STEPS, FIRST_IS_SELECTION (member or tuple selection, plain or composite) or
 * FIRST_IS_NOT_SELECTION. memberSelectionNeeded applies this to a member-set list and, when that
 * list has no active steps, falls back to the tuple set of info.context.currentAxis.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSelection;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSelection;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.util.impl.BIEnumerationSupports;

import java.util.Iterator;
import java.util.List;

public class BIStepAnalyzer {

	/**
	 * Fixed set of three outcomes, compared by identity in memberSelectionNeeded.
	 */
	public static class Status extends BIEnumerationSupports {

		private Status(String name) {
			super(name);
		}

		public static Status NO_STEPS = new Status("NO_STEPS");
		public static Status FIRST_IS_SELECTION = new Status("FIRST_IS_SELECTION");
		public static Status FIRST_IS_NOT_SELECTION = new Status("FIRST_IS_NOT_SELECTION");
	}


	private BIStepAnalyzer() {
	}


	public static Status getStatus(IBIAxis axis) {
		return getStatus(axis.getTupleSet().getTupleSetExpression());
	}


	public static Status getStatus(IBIAxisDimension axisDimension) {
		return getStatus(axisDimension.getMemberSet().getMemberSetExpression());
	}


	public static Status getStatus(List setExpressions) {
		Status status = null;

		Iterator i = setExpressions.iterator();

		// only the first active set expression decides the status
		status = Status.NO_STEPS;
		// Both branches break, so later entries are never examined; for example, an inactive
		// selection followed by an active non-selection step gives FIRST_IS_NOT_SELECTION, and an
		// empty or all-inactive list gives NO_STEPS.
		while (i.hasNext()) {
			IBISetExpression setExpression = (IBISetExpression) i.next();

			if (!setExpression.isActive()) {
				continue;
			}

			if ((setExpression instanceof IBIMemberSelection) || (setExpression instanceof IBICompositeMemberSetExpression) || (setExpression instanceof IBITupleSelection) || (setExpression instanceof IBICompositeTupleSetExpression)) {
				status = Status.FIRST_IS_SELECTION;
				break;
			}
			else {
				status = Status.FIRST_IS_NOT_SELECTION;
				break;
			}
		}

		return status;
	}


	public static boolean memberSelectionNeeded(List setExpressions, BIParserInfo info) {
		Status firstMemberSet = BIStepAnalyzer.getStatus(setExpressions);

		if (firstMemberSet == Status.FIRST_IS_NOT_SELECTION) {
			return true;
		}
		else if (firstMemberSet == Status.FIRST_IS_SELECTION) {
			return false;
		}
		else if (firstMemberSet == Status.NO_STEPS) {
			// Falls back to the axis tuple set and returns false only when that tuple set starts
			// with a selection; info.context.currentAxis must be set for this path.
			Status firstTupleSet = BIStepAnalyzer.getStatus(info.context.currentAxis.getTupleSet().getTupleSetExpression());
			if (firstTupleSet == Status.FIRST_IS_SELECTION) {
				return false;
			}
			else {
				return true;
			}
		}

		throw new BIOlapQueryRuntimeException(info.locale, "sdk.dac.olap.query_1020", new Object[] { info.context.currentAxisDimension.getDimension() });
	}
}
