package com.sap.engine.library.bytecode.gui.filechooser;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.common.KeyMap;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreePath;

/**
 *	A modal dialog which wraps the file chooser into navigation panel and OK/CANCEL buttons.
 */
final class FileChooserDialog extends JDialog {
	
	/**
	 *	The file chooser corresponding to this wrapping file dialog.
	 */
	private final XFileChooser chooser;

	/**
	 * Text in the left button.
	 */
	private final String approveButtonText;
	
	/**
	 * Mnemonic of the left button.
	 */
	private char approveMnemonic = 0;
	
	/**
	 * File selection in the displayed tree are approved, i.e. OK/APPROVE button is clicked.
	 */
	private Action actionApprove;
	
	/**
	 * Dialog is canceled, i.e. CANCEL button is clicked.
	 */
	private Action actionCancel;
	
	/**
	 * [JFileChooser.APPROVE_OPTION], [JFileChooser.CANCEL_OPTION] or -1 .
	 */
	private int result = -1;
	
	
	FileChooserDialog(XFileChooser chooser, Frame owner, String approveButtonText, char approveButtonMnemonic) {
		// The approve button text also serves as the dialog title; the dialog is always modal.
		super(owner,approveButtonText, true);
		this.chooser = chooser;
		this.approveButtonText = approveButtonText;
		approveMnemonic = approveButtonMnemonic;
		init();
	}
	
	FileChooserDialog(XFileChooser chooser, Dialog owner,  String approveButtonText, char approveButtonMnemonic) {
		super(owner,approveButtonText, true);
		this.chooser = chooser;
		this.approveButtonText = approveButtonText;
		approveMnemonic = approveButtonMnemonic;
		init();
	}

	/**
	 * Initalize the dialog GUI.
	 */
	private void init() {
		// Set bounds.
		super.setSize(new Dimension(GUIUtils.screenWidth / 3, GUIUtils.screenHeight / 2));
		GUIUtils.centerWindow(this);
		
		// Approve and cancel only hide the dialog, so the caller reads the result after the modal
		// show returns.
		actionApprove = new AbstractAction(approveButtonText) {
			public void actionPerformed(ActionEvent e) {
				result = JFileChooser.APPROVE_OPTION;
				// Hiding a modal dialog releases the blocked caller; the dialog can be shown again
				// later.
				hide();
			}		
		};
		
		actionCancel = new AbstractInternationalizedAction("CANCEL", ResourceManager.bundle) {
			public void actionPerformed(ActionEvent e) {
				result = JFileChooser.CANCEL_OPTION;
				hide();
			}			
		};
		
		final JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		super.setContentPane(contentPane);
		
		contentPane.add(chooser, BorderLayout.CENTER);

		final JPanel panelSouth = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		final JPanel panelSouthInner = new JPanel(new GridLayout(1, 0, 5, 0));
		final JButton buttonApprove = new JButton(actionApprove);
		if (approveMnemonic != 0) {
			buttonApprove.setMnemonic(approveMnemonic);
		}
		panelSouthInner.add(buttonApprove);
		final JButton buttonCancel = GUIUtils.createJButton(actionCancel);
		// Takes the first character of resource 0, so that resource must not be empty.
		char cancelMnemonic = ResourceManager.get(0).charAt(0);
		buttonCancel.setMnemonic(cancelMnemonic);
		panelSouthInner.add(buttonCancel);
		panelSouth.add(panelSouthInner);
		contentPane.add(panelSouth, BorderLayout.SOUTH);
		
		// Add listeners.
		super.addWindowListener(
			new WindowAdapter() {
				// Closing the window counts as cancel, so getResult never reports approve for a
				// closed window.
				public void windowClosing(WindowEvent e) {
					result = JFileChooser.CANCEL_OPTION;
				}
			}
		);
		
		// Add Dialog keymap.
		contentPane.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, KeyMap.INPUT_MAP);
		// Bind actions to be invoked for keystrokes handled above.
		ActionMap actionMap = contentPane.getActionMap();
		// These names must match the action keys that KeyMap.INPUT_MAP binds to keystrokes.
		actionMap.put("dialog-ok", actionApprove);
		actionMap.put("dialog-cancel", actionCancel);
		
		// Add selection listener, so when selection changes update the Save/Approve button.
		chooser.getTree().addTreeSelectionListener(
			new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					updateButtonEnabling();
				}
			}
		);
		
		// Sets the initial state before any selection event occurs.
		updateButtonEnabling();
	}
	
	/**
	 * Depending on current selection, enables or disables the button.
	 */
	private void updateButtonEnabling() {
		JTree tree = chooser.getTree();
		TreePath[] paths = tree.getSelectionPaths();
		// With nothing selected, or no filter, approve stays enabled.
		if (paths == null) {
			actionApprove.setEnabled(true);
			return;
		}

		FileFilter fileFilter = chooser.getFileFilter();
		if (fileFilter == null) {
			actionApprove.setEnabled(true);
			return;
		}

		boolean shouldEnableApproveAction = true;
		for (int i = 0; i < paths.length; i++) {
			// Nodes that are not FileNode are ignored and do not block approval.
			Object lastPathComponent = paths[i].getLastPathComponent();							
			if (lastPathComponent instanceof FileNode) {
				FileNode node = (FileNode)lastPathComponent;
				File file = node.getFile();
				// Approve is enabled only if every selected file passes the filter; one rejected
				// file disables it.
				if (! fileFilter.accept(file)) {
	        		shouldEnableApproveAction = false;
	        		break;
	        	}
			}
		}
		
		actionApprove.setEnabled(shouldEnableApproveAction);
	}
	
	/**
	 * Dialogs result is -1 or JFileChooser.APPROVE_OPTION or JFileChooser.CANCEL_OPTION.
	 */
	int getResult() {
		// Stays -1 until the dialog has been approved, cancelled or closed; reused dialogs keep
		// the last result.
		return result;
	}

}
