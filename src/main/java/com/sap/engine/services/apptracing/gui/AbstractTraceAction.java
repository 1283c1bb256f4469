/*
 * Builds Swing actions whose label, tooltip, mnemonic, accelerator, extra key bindings and icon
 * are looked up as resource strings keyed by the action id. The constructor stores these values on
 * the action. installKeyBindings later reads the stored binding list and registers those
 * keystrokes on a component. createButton turns an action into a text-only button.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.services.apptracing.session.res.TraceResources;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

abstract class AbstractTraceAction extends AbstractAction {

	/**
	 * Custom action value key that holds the comma-separated keystroke list later read by
	 * installKeyBindings.
	 */
	public static final String KEY_BINDINGS = "KeyBindings";

	private static final String ACTION_PREFIX = "TRACE_GUI_ACTION_";
	private static final String NAME_SUFFIX = "_NAME";
	private static final String MNEMONIC_SUFFIX = "_MNEMONIC";
	private static final String DESCRIPTION_SUFFIX = "_DESCRIPTION";
	private static final String ACCELERATOR_SUFFIX = "_ACCELERATOR";
	private static final String KEY_BINDINGS_SUFFIX = "_KEY_BINDINGS";

  AbstractTraceAction(String actionId, Icon icon) {
  	// Each key is prefix + id + suffix, so id "X" looks up "TRACE_GUI_ACTION_X_NAME"; an empty
  	// result leaves that action value unset.
  	String value = TraceResources.getString(ACTION_PREFIX + actionId + NAME_SUFFIX);
  	if (value.length() != 0) super.putValue(Action.NAME, value);

  	value = TraceResources.getString(ACTION_PREFIX + actionId + DESCRIPTION_SUFFIX);
  	if (value.length() != 0) super.putValue(Action.SHORT_DESCRIPTION, value);

		value = TraceResources.getString(ACTION_PREFIX + actionId + MNEMONIC_SUFFIX);
		// Only the first character counts, taken as its character code, so "Save" gives 'S' (83).
		if (value.length() != 0) super.putValue(Action.MNEMONIC_KEY,  new Integer(value.charAt(0)));

		value = TraceResources.getString(ACTION_PREFIX + actionId + ACCELERATOR_SUFFIX);
  	if (value.length() != 0) {
      // getKeyStroke returns null for text it cannot parse, and then no accelerator is stored.
      KeyStroke keyStroke = KeyStroke.getKeyStroke(value);
      if (keyStroke != null) super.putValue(Action.ACCELERATOR_KEY, keyStroke);
    }

  	// Unlike the values above, the binding list is stored even when it is empty.
  	super.putValue(KEY_BINDINGS, TraceResources.getString(ACTION_PREFIX + actionId + KEY_BINDINGS_SUFFIX));

		if (icon != null) super.putValue(Action.SMALL_ICON, icon);
  }

	public static void installKeyBindings(Action action, JComponent component) {
		String keyBindings = (String) action.getValue(KEY_BINDINGS);
		if (keyBindings == null) return;

		String[] names = StringUtils.splitAndTrim(keyBindings, ',');
		// These bindings fire while focus is anywhere inside the component.
		InputMap inputMap = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap actionMap = component.getActionMap();

		Object key = action.getValue(Action.NAME);
		// Without a name, a fresh object becomes the key, so each call maps its keystrokes under a
		// new, unique key.
		if (key == null) key = new Object();

		for (int i = 0; i < names.length; i++) {
    	KeyStroke keyStroke = KeyStroke.getKeyStroke(names[i]);
    	// An entry that cannot be parsed is reported and skipped, and the remaining entries are
    	// still bound.
    	if (keyStroke == null) {
    		System.out.println("Warning (" + AbstractTraceAction.class.getName() + "): Can't parse KeyStroke '" + names[i] + "' for action " + key + ", class " + action.getClass().getName());
    		continue;
    	}
    	inputMap.put(keyStroke, key);
    	actionMap.put(key, action);
		}
	}

	static JButton createButton(Action action) {
		JButton button = new JButton(action);
  	// JButton(Action) takes the action's small icon, and clearing it keeps the button text-only;
  	// the mnemonic from the action is then set on the button directly.
  	button.setIcon(null);

		Integer mnemonic = (Integer) action.getValue(Action.MNEMONIC_KEY);
		if (mnemonic != null) button.setMnemonic((char) mnemonic.intValue());

		return button;
	}

}
