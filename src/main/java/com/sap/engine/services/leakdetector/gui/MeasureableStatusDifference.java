/*
 * Summarises how one entry changed between two states. A missing side counts as size zero, and the
 * representative status is the new one unless only the old one exists. For example, old 100 and
 * new 40 give delta -60, and old null with new 40 gives delta 40. At least one status must be
 * non-null.
 */
package com.sap.engine.services.leakdetector.gui;

import com.sap.engine.services.leakdetector.gui.model.LDMeasureableStatus;

/** 
 * Represents the most important properties of the difference of two {@link LDMeasureableStatus}es.
 * 
 */
/*package*/ final class MeasureableStatusDifference {
	private LDMeasureableStatus		oldStatus;
	private LDMeasureableStatus		newStatus;
	private LDMeasureableStatus		representativeStatus;
	private int						oldSize;
	private int						newSize;
	private int						delta;
	
	public MeasureableStatusDifference(LDMeasureableStatus oldStatus, LDMeasureableStatus newStatus) {
		this.oldStatus = oldStatus;
		this.newStatus = newStatus;

		if(oldStatus == null) {
			representativeStatus = newStatus;
			oldSize = 0;
			newSize = newStatus.getSize();
		} else if(newStatus == null) {
			representativeStatus = oldStatus;
			oldSize = oldStatus.getSize();
			newSize = 0;
		} else {
			representativeStatus = newStatus;
			oldSize = oldStatus.getSize();
			newSize = newStatus.getSize();
		}
		delta = newSize - oldSize;
	}
	
	public int getDelta() {
		return delta;
	}
	
	public LDMeasureableStatus getOldStatus() {
		return oldStatus;
	}
	
	public LDMeasureableStatus getNewStatus() {
		return newStatus;
	}

	public LDMeasureableStatus getRepresentativeStatus() {
		return representativeStatus;
	}
	
	public int getOldSize() {
		return oldSize;
	}

	public int getNewSize() {
		return newSize;
	}

}
