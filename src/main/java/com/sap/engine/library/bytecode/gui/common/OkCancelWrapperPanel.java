/*
 * Wraps a content component with OK and Cancel buttons below it. Either button records the choice
 * and hides the enclosing window, and getResult then reports whether OK was pressed.
 */
package com.sap.engine.library.bytecode.gui.common;

import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A wrapper panel for a component with "Ok" and "Cancel" buttons.
 * In addition to the GUI, some transparent business logic is added.
 */
public final class OkCancelWrapperPanel extends JPanel {
	private boolean result = false;

	public OkCancelWrapperPanel(JComponent content) {
		super(new BorderLayout(5, 5));
		super.setBorder(GUIUtils.EMPTY_BORDER_1);

		super.add(content, BorderLayout.CENTER);

		JPanel buttonsPanel = new JPanel();
		// GridLayout(1, 0) gives the buttons one row of equal widths, and the outer panel's
		// default FlowLayout centres that row at its preferred size.
		JPanel buttonsInnerPanel = new JPanel(new GridLayout(1, 0, 5, 5));
		// actionOk and actionCancel are already set here, because field initializers run before
		// the constructor body even when declared below it.
		buttonsInnerPanel.add(GUIUtils.createJButton(actionOk));
		buttonsInnerPanel.add(GUIUtils.createJButton(actionCancel));
		buttonsPanel.add(buttonsInnerPanel);

		super.add(buttonsPanel, BorderLayout.SOUTH);

		GUIUtils.setKeyStrokes(this, new Action[]{actionOk, actionCancel});
	}

	public boolean getResult() {
		return result;
	}

	private final Action actionOk = new AbstractInternationalizedAction("OK", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			Window w = SwingUtilities.getWindowAncestor(OkCancelWrapperPanel.this);
			// With no window ancestor the click does nothing and result keeps its value.
			if(w != null) {
				result = true;
				w.hide();
			}
		}
	};

	private final AbstractInternationalizedAction actionCancel = new AbstractInternationalizedAction("CANCEL", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			Window w = SwingUtilities.getWindowAncestor(OkCancelWrapperPanel.this);
			if(w != null) {
				result = false;
				w.hide();
			}
		}
	};

	/**
	 * Only OK follows the enabled state; Cancel stays enabled, so it can still close the window.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		actionOk.setEnabled(enabled);
	}
}
