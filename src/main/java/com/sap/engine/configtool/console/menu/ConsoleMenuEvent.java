/*
 * Carries the action code, the root menu and the item that raised it to listeners. ConsoleMenuItem
 * reuses one static instance, so the fields are overwritten on every fire or visibility check.
 */
package com.sap.engine.configtool.console.menu;

public class ConsoleMenuEvent {

	private int actionCommand;
	private ConsoleMenu mainMenu;
	private ConsoleMenuItem currentMenu;

	public void setActionCommand(int actionCommand) {
		this.actionCommand = actionCommand;
	}

	public int getActionCommand() {
		return actionCommand;
	}

	public ConsoleMenu getMainMenu() {
		return mainMenu;
	}

	public void setMainMenu(ConsoleMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public ConsoleMenuItem getCurrentMenu() {
		return currentMenu;
	}

	public void setCurrentMenu(ConsoleMenuItem currentMenu) {
		this.currentMenu = currentMenu;
	}
}
