/*
 * Runs a numbered text menu over an input and an output stream. The root item holds the top-level
 * entries, and start appends navigation entries, then loops: it prints the visible items, reads a
 * choice and fires the chosen item's listeners. The visible list is a flat Vector that listeners
 * such as DefaultConsoleMenuListener grow by splicing in submenus, and that the navigation actions
 * shrink by level. printMenus refreshes the array snapshot that getUserChoice, start and
 * checkVisible index into.
 */
package com.sap.engine.configtool.console.menu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.TreeMap;
import java.util.Vector;

public class ConsoleMenu extends ConsoleMenuItem implements ConsoleMenuListener {

	private static final int ACTION_BACK_TO_PREVIOUS = -1;
	private static final int ACTION_BACK_TO_MAIN = -2;
	public static final int ACTION_EXIT = -3;

	private static final String NAME_BACK_TO_PREVIOUS = "Back to the previous menu";
	private static final String NAME_BACK_TO_MAIN = "Back to the main menu";
	private static final String NAME_EXIT = "Exit";

	private static final String SUBMENU_PREFIX = "   ";

	private BufferedReader in;
	private PrintStream out;

	private Vector visibleElements;
	private Object[] visibleArray;

	private boolean exit = false;
	private ConsoleMenuListener exitListener;

	public ConsoleMenu(InputStream in, OutputStream out) {
		super("", 0);
		// Level -1 makes every direct child level 0, because setParent sets a child's level to its
		// parent's level plus one.
		this.level = -1;
		this.in = new BufferedReader(new InputStreamReader(in));
		this.out = new PrintStream(out);
	}

	public Vector getVisibleElements() {
		return visibleElements;
	}

	public ConsoleMenu getMainMenu() {
		return this;
	}

	private void addReturnSubMenus() {
		addSeparator();
		ConsoleMenuItem menu = new ConsoleMenuItem(
				ConsoleMenu.NAME_BACK_TO_PREVIOUS,
				ConsoleMenu.ACTION_BACK_TO_PREVIOUS);
		menu.addListener(this);
		addSubMenu(menu);

		menu = new ConsoleMenuItem(ConsoleMenu.NAME_BACK_TO_MAIN,
				ConsoleMenu.ACTION_BACK_TO_MAIN);
		menu.addListener(this);
		addSubMenu(menu);

		addSeparator();
		menu = new ConsoleMenuItem(ConsoleMenu.NAME_EXIT,
				ConsoleMenu.ACTION_EXIT);
		menu.addListener(this);
		addSubMenu(menu);
	}

	public void setExitListener(ConsoleMenuListener listener) {
		exitListener = listener;
	}

	private void printMenus() {
		// Printed numbers are array positions plus one and count separators and hidden items too,
		// so the numbers shown can skip values.
		visibleArray = visibleElements.toArray();
		ConsoleMenuItem menu;
		out.println();

		boolean lastIsSeparator = false;

		for (int i = 0; i < visibleArray.length; i++) {
			menu = (ConsoleMenuItem) visibleArray[i];

			if (menu.checkVisible()) {
				if (!menu.isSeparator()) {

					for (int j = 0; j < menu.getLevel(); j++) {
						out.print(SUBMENU_PREFIX);
					}

					out.println(i + 1 + ") " + menu);
					lastIsSeparator = false;
				} else {
					// Consecutive separators, including ones left next to each other by hidden
					// items, print as a single dash line.
					if (!lastIsSeparator) {
						
						for (int j = 0; j < menu.getLevel(); j++) {
							out.print(SUBMENU_PREFIX);
						}
						
						out.println(ConsoleMenuSeparator.SEPARATOR);
						lastIsSeparator = true;
					}
				}
			}
		}
		out.println();
	}

	private int getUserChoice() throws IOException {
		int result;
		String line;

		while (true) {
			out.print("Your choice: ");
			line = in.readLine();

			try {
				result = Integer.parseInt(line);

				// Any position up to the snapshot length is accepted, even a separator or a hidden
				// item; start rejects hidden ones afterwards.
				if ((result >= 1) && (result <= visibleArray.length)) {
					return result;
				}

				throw new NumberFormatException();
			} catch (NumberFormatException e) {
				out
						.println("Invalid input! You should choise number between 1 and "
								+ visibleArray.length + ".");
			}
		}
	}

	public String getUserResponce(String question) throws IOException {
		out.print(question);
		return in.readLine();
	}

	public void pause() throws IOException {
		getUserResponce("Press Enter to continue ... ");
	}

	public boolean getUserConfirmation(String question) throws IOException {
		out.print(question + "(y/n)");
		String line = in.readLine();
		return line.equalsIgnoreCase("y") || line.equalsIgnoreCase("yes");
	}

	/**
	 * Returns a zero-based index, or -1 for Cancel, which is listed as number length plus one.
	 * With three items Cancel is 4; typing 2 passes the range test, the continue re-tests the loop
	 * with result 2, and 1 is returned.
	 */
	public int getSimpleChoise(String question, Object[] possibilitys)
			throws IOException {
		out.println(question);
		int i;
		for (i = 0; i < possibilitys.length; i++) {
			out.println((i + 1) + ") " + possibilitys[i]);
		}
		out.println((++i) + ") Cancel");
		int result = -1;
		String line;

		while (result == -1) {
			out.print("Your choice: ");
			line = in.readLine();

			try {
				result = Integer.parseInt(line);
				if (result == i) {
					return -1;
				}

				if ((result >= 1) && (result <= i)) {
					continue;
				} else {
					throw new NumberFormatException();
				}
			} catch (NumberFormatException e) {
				out
						.println("Invalid input! You should choose number between 1 and "
								+ (possibilitys.length + 1) + ".");
				result = -1;
			}
		}
		return result - 1;
	}

	/**
	 * The same choice over the keys of the map, in their order; a key whose value is false is
	 * listed but cannot be chosen.
	 */
	public int getSimpleChoise(String question, TreeMap<String, Boolean> possibilitys)
			throws IOException {
		Object[] keys = possibilitys.keySet().toArray();
		int result;
		// If a disabled key is picked, the whole list is printed again; Cancel ends the loop at
		// once with -1.
		while ((result = getSimpleChoise(question, keys)) != -1
				&& !possibilitys.get(keys[result]).booleanValue()) {
			out.println("This item can not be chosen.");
		}
		return result;
	}

	public void start() throws IOException {
		ConsoleMenuItem selectedMenu;
		int choice;

		// The navigation entries are appended after the submenus added before start, so top-level
		// items must be in place first.
		addReturnSubMenus();
		visibleElements = new Vector(getSubMenus());

		while (!exit) {
			printMenus();
			choice = getUserChoice();
			selectedMenu = (ConsoleMenuItem) visibleArray[choice - 1];

			// A hidden entry can still be picked by number, so visibility is checked again before
			// firing.
			if (selectedMenu.checkVisible()) {
				selectedMenu.fireActionPerformed();
			} else {
				out.println("You are not able to select unvisible menus.");
			}
		}
	}

	public void exit() {
		exit = true;
	}

	public void actionPerformed(ConsoleMenuEvent event) {
		switch (event.getActionCommand()) {
		case ACTION_EXIT:
			if (exitListener != null) {
				exitListener.actionPerformed(event);
			}
			// The JVM ends here after the exit listener runs, so on this path control never
			// returns to the loop in start.
			System.exit(0);
			break;
		case ACTION_BACK_TO_MAIN:
			visibleElements.clear();
			visibleElements.addAll(getSubMenus());
			break;
		case ACTION_BACK_TO_PREVIOUS:
			ConsoleMenuItem menu;
			// Closes only the deepest open submenu. With visible levels 0, 1 and 2, max is 2, and
			// removeAllHigher(1) drops the level-2 items and leaves the level-1 list shown.
			int max = -1;
			for (int i = 0; i < visibleArray.length; i++) {
				menu = (ConsoleMenuItem) visibleArray[i];
				if (menu.getLevel() > max) {
					max = menu.getLevel();
				}
			}
			removeAllHigher(max - 1);
			break;
		}
	}

	void removeAllHigher(int currentLevel) {
		ConsoleMenuItem menu;

		for (int i = 0; i < visibleElements.size(); i++) {
			menu = (ConsoleMenuItem) visibleElements.elementAt(i);
			if ((menu != null) && (menu.getLevel() > currentLevel)) {
				visibleElements.removeElementAt(i);
				// Stepping back keeps the element that shifted into this slot from being skipped.
				i--;
			}
		}
	}

	public boolean checkVisible(ConsoleMenuEvent event) {
		ConsoleMenuItem menu;

		switch (event.getActionCommand()) {
		case ACTION_BACK_TO_MAIN:
		case ACTION_BACK_TO_PREVIOUS:
			// navigation entries are shown only when a submenu is open
			for (int i = 0; i < visibleArray.length; i++) {
				menu = (ConsoleMenuItem) visibleArray[i];
				if (menu.getLevel() > 0) {
					return true;
				}
			}
			return false;
		// Exit falls through to this branch, so it stays visible in every state.
		default:
			return true;
		}
	}
}
