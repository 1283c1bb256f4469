/*
 * Wraps any component with OK and Cancel buttons below it, for use as the content of a modal
 * dialog. The caller shows the dialog and, once it is hidden, reads getResult to learn which
 * button closed it. Both actions find the enclosing window, record the outcome and hide the
 * window; a panel that is not inside a window ignores both.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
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

class OkCancelWrapperPanel extends JPanel {

	/**
	 * Starts false, so closing the dialog without pressing OK reports false unless an earlier OK
	 * on the same panel set it.
	 */
	private boolean result = false;

	private final Action actionOk = new AbstractInternationalizedAction("OK", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			Window w = SwingUtilities.getWindowAncestor(OkCancelWrapperPanel.this);
			if (w != null) {
				result = true;
				w.hide();
			}
		}
	};

	private final AbstractInternationalizedAction actionCancel = new AbstractInternationalizedAction(
			"CANCEL", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			Window w = SwingUtilities.getWindowAncestor(OkCancelWrapperPanel.this);
			if (w != null) {
				result = false;
				w.hide();
			}
		}
	};

	/**
	 * Constructor for OkCancelWrapperPanel.
	 */
	OkCancelWrapperPanel() {
		super(new BorderLayout(5, 5));
	}

	/**
	 * The no-argument constructor leaves the panel empty until init adds the content and the
	 * buttons.
	 */
	OkCancelWrapperPanel(JComponent content) {
		this();
		init(content);
	}

	void init(JComponent content) {
		super.setBorder(GUIUtils.EMPTY_BORDER_1);
		super.add(content, BorderLayout.CENTER);
		JPanel buttonsPanel = new JPanel();
		JPanel buttonsInnerPanel = new JPanel(new GridLayout(1, 0, 5, 5));
		buttonsInnerPanel.add(GUIUtils.createJButton(actionOk));
		buttonsInnerPanel.add(GUIUtils.createJButton(actionCancel));
		buttonsPanel.add(buttonsInnerPanel);
		super.add(buttonsPanel, BorderLayout.SOUTH);
		// Binds key strokes for both actions through GUIUtils, in addition to the buttons.
		GUIUtils.setKeyStrokes(this, new Action[] { actionOk, actionCancel });
	}

	public boolean getResult() {
		return result;
	}

	/**
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		// Only OK is disabled; Cancel stays usable so the dialog can still be dismissed.
		actionOk.setEnabled(isEnabled);
	}
}
