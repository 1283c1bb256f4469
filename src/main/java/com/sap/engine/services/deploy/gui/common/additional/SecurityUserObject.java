/*
 * Serves as the user object of security tree nodes, pairing a display name with an icon type code.
 * The renderers choose icons from the code, and JTree shows the text from toString, which returns
 * the name. The type is fixed at construction, and only the name can change, through setName.
 */
package com.sap.engine.services.deploy.gui.common.additional;

public class SecurityUserObject {

	public static final int ROOT_ICON = 0;
	public static final int METHODS_RED = 1;
	public static final int METHODS_BLUE = 2;
	public static final int INTERFACE_RED = 3;
	public static final int INTERFACE_BLUE = 4;
	public static final int SECROLE_ICON = 5;
	public static final int SECROLE_GROUP = 6;
	public static final int CONTROL_DESCR = 7;
	public static final int ACCESS_DESCR = 8;
	public static final int USER_ICON = 9;
	public static final int GROUP_ICON = 10;
	public static final int SECROLE_REF_ICON = 11;
	public static final int BEAN_ICON = 12;
	public static final int BEAN_RUNAS = 13;
	public static final int WEB_RUNAS = 14;
	public static final int BEAN_CLASS = 15;
	public static final int METHOD_ONMESSAGE = 16;
	public static final int APPLICATION_ICON = 17;
	public static final int EJB_ICON = 18;
	public static final int WEB_ICON = 19;

	/**
	 * One of the constants above; SecurityTreeRenderer has no case for CONTROL_DESCR or
	 * ACCESS_DESCR and uses its default icon for them.
	 */
	private int type;	
	private String name;
	
	public SecurityUserObject(String name, int type) {
		super();
		this.name = name;
		this.type = type;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String newName) {
		name = newName;
	}
	
	public int getType() {
		return type;
	}
	
	public String toString() {
		return name;
	}
}
