/*
 * Holds one tree node's export selection: a name used as its label and a three-way status (ALL,
 * NOONE or CUSTOM) with its icon. It also keeps the saved status and the flag that the cell editor
 * uses to restore a mixed selection.
 */
package com.sap.engine.services.adminadapter.gui;

import javax.swing.Icon;

public class ExportConfigurationTreeNodeInfo {
	public static final byte ALL = 0;
	public static final byte NOONE = 1;
	public static final byte CUSTOM = 2;
	private byte status = ALL;
	private byte lastCustomStatus = ALL; // for remember last custom status
	private boolean hasCustom = false;   // does this node or any it's descendants has CUSTOM status

	private String fileName;

	public ExportConfigurationTreeNodeInfo(String fileName) {
		this.fileName = fileName;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public String getFileName() {
		return fileName;
	}

	public byte getLastCustomStatus() {
		return lastCustomStatus;
	}

	public void setLastCustomStatus(byte lastCustomStatus) {
		this.lastCustomStatus = lastCustomStatus;
	}

	public boolean isHasCustom() {
		return hasCustom;
	}

	public void setHasCustom(boolean hasCustom) {
		this.hasCustom = hasCustom;
	}

	/**
	 * With hasCustom, CUSTOM (2) → (2+1)%3 = 0 = ALL. Without it the cycle never reaches CUSTOM:
	 * NOONE (1) → 0 and CUSTOM (2) → 1 = NOONE.
	 */
	public byte getNextStatus() {
		if (hasCustom) {
			return (byte) ((status + 1) % 3);
		} else {
			return (byte) ((status + 1) % 2);
		}
	}

	/**
	 * Any value other than ALL or NOONE gets the custom icon.
	 */
	private Icon getIcon(int status) {
		switch (status) {
			case ALL :
				return ImageHolder.checkChecked;
			case NOONE :
				return ImageHolder.checkUnchecked;
			default :
				return ImageHolder.checkCustom;
		}
	}

	public Icon getIcon() {
		return getIcon(status);
	}

	public Icon getNextIcon() {
		return getIcon(getNextStatus());
	}

	public String toString() {
		return fileName;
	}
}
