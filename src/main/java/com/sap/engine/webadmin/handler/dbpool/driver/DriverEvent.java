/*
 * Event that describes a driver operation and is routed to the driver event handler. The
 * four-argument constructor serves add, remove and edit with names and file names. The
 * two-argument one serves define and undefine with a library name. Fields the chosen constructor
 * does not set stay null.
 */
package com.sap.engine.webadmin.handler.dbpool.driver;

import com.sap.engine.webadmin.control.Event;

public class DriverEvent implements Event{

	public static final int ADD = 0;
	public static final int REMOVE = 1;
	public static final int EDIT = 2;
	public static final int DEFINE = 3;
	public static final int UNDEFINE = 4;

	private int type;
	private String name;
	private String newName;
	private String[] fileNames;
	private String libraryName;

	public DriverEvent(int type, String name, String newName, String[] fileNames) {
		this.type = type;
		this.name = name;
		this.newName = newName;
		this.fileNames = fileNames;
	}
	/**
	 * Rejects any type other than DEFINE or UNDEFINE with IllegalArgumentException.
	 */
	public DriverEvent(int type, String libName) {
		if ( !((type == DEFINE) || (type == UNDEFINE)) ) {
			throw new IllegalArgumentException("Unproper event type for this constructor.");
		}
		this.type = type;
		this.libraryName = libName;
	}

	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.dbpool.driver.DriverEventHandler";
	}
   public int getType() {return type;}
	public String getName() {return name;}
	public String getNewName() {return newName;}
	public String[] getFileNames() {return fileNames;}
	public String getLibraryName() {return libraryName;}
}
