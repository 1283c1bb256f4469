/*
 * A divider item printed as a dash line. It has action code 0 and gets no listeners here, so
 * firing it does nothing.
 */
package com.sap.engine.configtool.console.menu;

public final class ConsoleMenuSeparator extends ConsoleMenuItem {
	
	public static final String SEPARATOR = "-------------------------";

	public ConsoleMenuSeparator() {
		super(ConsoleMenuSeparator.SEPARATOR, 0);
	}
	
	public boolean isSeparator() {
		return true;
	}

}
