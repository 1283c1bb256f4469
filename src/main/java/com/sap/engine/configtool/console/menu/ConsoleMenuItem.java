/*
 * Forms a tree of menu entries. Each item has a name, an action code, a listener list and optional
 * children, and it learns its parent, root menu and depth when attached through addSubMenu. Firing
 * an item or checking its visibility fills one static ConsoleMenuEvent and hands it to every
 * listener in order.
 */
package com.sap.engine.configtool.console.menu;

import java.util.Enumeration;
import java.util.Vector;

public class ConsoleMenuItem {

	/**
	 * Shared by every item, so an event object is valid only during the call that filled it.
	 */
	private static ConsoleMenuEvent event = new ConsoleMenuEvent();

	private Vector listeners;
	private ConsoleMenuItem parent;
	private ConsoleMenu mainMenu;
	protected int level;
	private Vector subMenus;
	private String name;
	private int actionCommand;

	public ConsoleMenuItem(String name, int actionCommand) {
		this.name = name;
		this.actionCommand = actionCommand;
		listeners = new Vector();
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSeparator() {
		return false;
	}

	public int getActionCommand() {
		return actionCommand;
	}

	public int getLevel() {
		return level;
	}

	public ConsoleMenuItem getParent() {
		return parent;
	}

	/**
	 * The root and the level are copied at attach time. An item must therefore be attached before
	 * its own children are added, or those children keep a null root and a level based on the
	 * item's unattached level.
	 */
	private void setParent(ConsoleMenuItem parent) {
		this.parent = parent;
		this.mainMenu = parent.getMainMenu();
		this.level = parent.getLevel() + 1;
	}

	public ConsoleMenu getMainMenu() {
		return mainMenu;
	}

	public Vector getSubMenus() {
		return subMenus;
	}

	public void addSubMenu(ConsoleMenuItem menu) {
		if (subMenus == null) {
			subMenus = new Vector();
		}
		subMenus.addElement(menu);
		menu.setParent(this);
	}

	public void addSeparator() {
		addSubMenu(new ConsoleMenuSeparator());
	}

	public void removeSubMenu(ConsoleMenuItem menu) {
		// Requires an earlier addSubMenu, since subMenus stays null until the first child is
		// added.
		subMenus.removeElement(menu);
	}

	public void addListener(ConsoleMenuListener listener) {
		listeners.addElement(listener);
	}

	public void addDefaultListener() {
		listeners.addElement(DefaultConsoleMenuListener.getInstance());
	}

	public void fireActionPerformed() {
		event.setActionCommand(actionCommand);
		event.setCurrentMenu(this);
		event.setMainMenu(mainMenu);

		ConsoleMenuListener listener;
		for (Enumeration elements = listeners.elements(); elements
				.hasMoreElements();) {
			listener = (ConsoleMenuListener) elements.nextElement();
			listener.actionPerformed(event);
		}
	}

	public boolean checkVisible() {
		event.setActionCommand(actionCommand);
		event.setCurrentMenu(this);
		event.setMainMenu(mainMenu);

		ConsoleMenuListener listener;
		for (Enumeration elements = listeners.elements(); elements
				.hasMoreElements();) {
			listener = (ConsoleMenuListener) elements.nextElement();
			// Any one listener can hide the item; an item with no listeners is visible.
			if (!listener.checkVisible(event)) {
				return false;
			}
		}
		return true;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		if (subMenus == null) {
			return name;
		}
		return name + " ...";
	}
}
