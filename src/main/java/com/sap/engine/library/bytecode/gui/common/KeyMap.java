/*
 * Defines one shared InputMap that binds common keystrokes to string action keys. Components can
 * route these to actions registered under the same strings in an ActionMap. The map is filled once
 * in the static initializer, and the class cannot be instantiated.
 */
package com.sap.engine.library.bytecode.gui.common;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

/**
 * Provides common keystrokes for the GUI. 
 */
public final class KeyMap {
	public static final String A_DIALOG_CANCEL = "dialog-cancel";
	public static final String A_DIALOG_OK = "dialog-ok";
	public static final String A_PROPERTIES = "properties";
	public static final String A_CONTEXT_MENU = "context-menu";
	public static final String A_NEW = "new";
	public static final String A_DELETE = "delete";
	public static final String A_REFRESH = "refresh";
	public static final String A_HELP = "help";
	public static final String A_FIND = "find";
	public static final String A_TAB_LEFT = "tab-left";
	public static final String A_TAB_RIGHT = "tab-right";
	public static final String A_EDIT = "edit";

	/**
	 * InputMap with common keystrokes.
	 */ 
	public static final InputMap INPUT_MAP;

	static {

		INPUT_MAP = new InputMap();

		// Enter is bound three ways by modifier: Ctrl+Enter to dialog-ok, Alt+Enter to properties
		// and plain Enter to edit; putting the same keystroke twice would replace the earlier
		// binding.
		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), A_DIALOG_CANCEL);
		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_MASK), A_DIALOG_OK);

		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK), A_PROPERTIES);
		
		// Alt+Space, Ctrl+Z and F2 all lead to context-menu.
		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.ALT_MASK), A_CONTEXT_MENU);
		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), A_CONTEXT_MENU);
		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), A_CONTEXT_MENU);

		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), A_NEW);

		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), A_DELETE);		

		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), A_REFRESH);		

		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), A_HELP);
		
		// Both Ctrl+F and F3 map to find.
		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), A_FIND);
		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), A_FIND);

		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK), A_TAB_LEFT);
		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK), A_TAB_RIGHT);

		INPUT_MAP.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), A_EDIT);
	}

    // *************************************************************************
    // Private constructor
    // *************************************************************************

	private KeyMap() {
	}
}
