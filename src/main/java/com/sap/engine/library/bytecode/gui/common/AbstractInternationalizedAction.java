/*
 * Builds a Swing action whose name, mnemonic, tooltip, accelerator and small icon come from a
 * resource bundle, under keys derived from one identifier. It also keeps its own enabled flag. The
 * constructor reads all four keys and skips any whose value is empty, and the icon is loaded
 * through IconLoader.
 */
package com.sap.engine.library.bytecode.gui.common;

import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * In addition to AbstractAction, provides the ability to dynamically
 * enable/dissable the action and obtain the status of the action through
 * getter.
 */
public abstract class AbstractInternationalizedAction extends AbstractAction {
	private boolean isEnabled = true;
	
	private static final String ACTION_PREFIX = "ACTION_";
	private static final String NAME_SUFFIX = "_NAME";
	private static final String ICON_SUFFIX = "_ICON";
	private static final String DESCRIPTION_SUFFIX = "_DESCRIPTION";
	private static final String ACCELERATOR_SUFFIX = "_ACCELERATOR";
	
	/**
	 * This class assumes that the bundle contains the following keys:
	 * <ul>
	 *		<li>ACTION_&lt;IDENTIFIER&gt;_NAME</li>
	 * 		<li>ACTION_&lt;IDENTIFIER&gt;_DESCRIPTION</li>
	 *		<li>ACTION_&lt;IDENTIFIER&gt;_ACCELERATOR</li>
	 * 		<li>ACTION_&lt;IDENTIFIER&gt;_ICON</li>
	 * </ul> 	
	 */
	public AbstractInternationalizedAction(String identifier, ResourceBundle bundle) {
		// getString throws MissingResourceException when a key is absent, so all four keys must
		// exist, even if only with empty values.
		String name = bundle.getString(ACTION_PREFIX + identifier + NAME_SUFFIX);
		if(name.length() != 0) {
			int indexOfAmpersand = name.indexOf('&');
			// Only the first '&' counts, and one in last position stays in the name with no
			// mnemonic; for "Save &As" the mnemonic is 'A' (65) and the name becomes "Save As".
			if(indexOfAmpersand != -1 && indexOfAmpersand != (name.length() - 1)) {
				char mnemonic = name.charAt(indexOfAmpersand + 1);
				super.putValue(Action.MNEMONIC_KEY, new Integer(Character.toUpperCase(mnemonic)));
				name = name.substring(0, indexOfAmpersand) + name.substring(indexOfAmpersand + 1);
			}
			super.putValue(Action.NAME, name);
		}

		String description = bundle.getString(ACTION_PREFIX + identifier + DESCRIPTION_SUFFIX);
		if(description.length() != 0) {
			super.putValue(Action.SHORT_DESCRIPTION, description);	
		}
		
		String accelerator = bundle.getString(ACTION_PREFIX + identifier + ACCELERATOR_SUFFIX);
		if(accelerator.length() != 0) {
			// A string that KeyStroke cannot parse yields null, and no accelerator is set.
			KeyStroke keyStroke = KeyStroke.getKeyStroke(accelerator);
			if(keyStroke != null) {
				super.putValue(Action.ACCELERATOR_KEY, keyStroke);
			}
		}

		String icon = bundle.getString(ACTION_PREFIX + identifier + ICON_SUFFIX);
		if(icon.length() != 0) {
			// An icon path that IconLoader.load cannot resolve makes it throw, so construction
			// fails.
			super.putValue(Action.SMALL_ICON, IconLoader.load(icon));	
		}
	}

	private static final String IS_ENABLED_PROPERTY = "enabled";

	/**
	 * Fires the "enabled" property change only on a real change, so calling it again with the same
	 * value notifies no listener.
	 */
	public final void setEnabled(boolean enabled) {
		if(isEnabled == enabled) {
			return;
		}
		isEnabled = enabled;
		if(enabled) {
			super.firePropertyChange(IS_ENABLED_PROPERTY, Boolean.FALSE, Boolean.TRUE);
		} else {
			super.firePropertyChange(IS_ENABLED_PROPERTY, Boolean.TRUE, Boolean.FALSE);
		}	
	}

	public final boolean isEnabled() {
		return isEnabled;
	}
}
