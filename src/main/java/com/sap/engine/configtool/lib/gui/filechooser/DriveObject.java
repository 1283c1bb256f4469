/*
 * Holds a drive root name and whether it is REMOVABLE or NON_REMOVABLE; toString returns the name,
 * so drive lists show the root text.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

public class DriveObject {
	public static final int REMOVABLE = 1;
	public static final int NON_REMOVABLE = 2;
	
	protected String drvName;
	protected int drvType;
	
	public DriveObject(String name, int type) {
		drvName = name;
		drvType = type;
	}
	
	public String getName() {
		return drvName;
	}
	
	public int getType() {
		return drvType;
	}
	
	public String toString() {
		return drvName;
	}
}
