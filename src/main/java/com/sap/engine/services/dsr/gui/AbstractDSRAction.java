/*
 * Base for GUI actions whose name, tooltip, mnemonic, accelerator and extra key bindings are read
 * from resource strings keyed by the action name. Static helpers register those extra bindings on
 * a component and build a text-only button from an action.
 */
package com.sap.engine.services.dsr.gui;

import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.services.dsr.res.DSRResourceAccessor;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

abstract class AbstractDSRAction extends AbstractAction {

  /**
   * Action value key holding a comma-separated list of key stroke strings.
   */
  public static final String KEY_BINDINGS = "KeyBindings";

  private static final String ACTION_PREFIX = "DSR_GUI_ACTION_";
  private static final String NAME_SUFFIX = "_NAME";
  private static final String MNEMONIC_SUFFIX = "_MNEMONIC";
  private static final String DESCRIPTION_SUFFIX = "_DESCRIPTION";
  private static final String ACCELERATOR_SUFFIX = "_ACCELERATOR";
  private static final String KEY_BINDINGS_SUFFIX = "_KEY_BINDINGS";

  /**
   * Each resource key is prefix plus actionName plus suffix, e.g. CLOSE gives
   * DSR_GUI_ACTION_CLOSE_NAME; an empty resource string leaves that property unset.
   */
  AbstractDSRAction(String actionName, Icon icon) {
    String name = DSRResourceAccessor.getString(ACTION_PREFIX + actionName + NAME_SUFFIX);
    if (name.length() != 0) {
      super.putValue(NAME, name);
    }
    String description = DSRResourceAccessor.getString(ACTION_PREFIX + actionName + DESCRIPTION_SUFFIX);
    if (description.length() != 0) {
      super.putValue(SHORT_DESCRIPTION, description);
    }
    String mnemonic = DSRResourceAccessor.getString(ACTION_PREFIX + actionName + MNEMONIC_SUFFIX);
    if (mnemonic.length() != 0) {
      // Only the first character of the mnemonic string is used.
      super.putValue(MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
    }
    String accelerator = DSRResourceAccessor.getString(ACTION_PREFIX + actionName + ACCELERATOR_SUFFIX);
    if (accelerator.length() != 0) {
      // Accelerator text that KeyStroke cannot parse yields null and is ignored.
      KeyStroke keyStroke = KeyStroke.getKeyStroke(accelerator);
      if (keyStroke != null) {
        super.putValue(ACCELERATOR_KEY, keyStroke);
      }
    }
    // Stored even when empty, unlike the properties above.
    super.putValue(KEY_BINDINGS, DSRResourceAccessor.getString(ACTION_PREFIX + actionName + KEY_BINDINGS_SUFFIX));
    if (icon != null) {
      super.putValue(SMALL_ICON, icon);
    }
  }

  /**
   * Bindings fire while focus is anywhere inside the component. The action's name is the shared
   * key between the input map and the action map; with no name a fresh Object serves as a unique
   * key. Strokes that cannot be parsed are reported on standard output and skipped.
   */
  public static void installKeyBindings(Action action, JComponent component) {
    String bindings = (String) action.getValue(KEY_BINDINGS);
    if (bindings == null) {
      return;
    }
    String[] keyStrokeStrings = StringUtils.splitAndTrim(bindings, ',');
    InputMap inputMap = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap actionMap = component.getActionMap();
    Object name = action.getValue(NAME);
    if (name == null) {
      name = new Object();
    }
    for (int i = 0; i < keyStrokeStrings.length; i++) {
      KeyStroke stroke = KeyStroke.getKeyStroke(keyStrokeStrings[i]);
      if (stroke == null) {
        System.out.println("Warning (" + AbstractDSRAction.class.getName() + "):"
                                      + " Can't parse KeyStroke '" + keyStrokeStrings[i] + "'"
                                      + " for action " + name + ", class " + action.getClass().getName());
      } else {
        inputMap.put(stroke, name);
        actionMap.put(name, action);
      }
    }
  }

  /**
   * The icon is cleared so the button shows text only; the mnemonic is applied from the action's
   * integer value.
   */
  static JButton createButton(Action action) {
    JButton button = new JButton(action);
    button.setIcon(null);
    Integer mnemonic = (Integer) action.getValue(MNEMONIC_KEY);
    if (mnemonic != null) {
      button.setMnemonic((char) mnemonic.intValue());
    }
    return button;
  }

}
