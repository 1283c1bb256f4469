package com.sap.engine.library.bytecode.gui.filechooser;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;

/**
 * Displays a path of a file that could be selected by pressing the corresponding button.
 * 
 * @see javax.swing.JFileChooser
 */
public final class FileChooserFieldPanel extends JPanel {
			
	/**
	 * Property name fired when the selected file has changed.
	 */
	public static final String SELECTED_FILE_PROPERTY = "selectedFile";
	
	//------------------------------------------------------------------------------
	
	/**
	 *	Label to be displayed in the text field of this class when no file is selected.
	 */
	private static final String S_NONE = ResourceManager.get(108);
	
	//------------------------------------------------------------------------------
	
	/**
	 * Chooser that this panel uses.
	 */
	private final XFileChooser chooser;
	
	/**
	 * Text field displaying the current file path.
	 */
	private final JTextField textField;
	
	/**
	 * Button for showing the dialog.
	 */
	private final JButton button;
	
	/**
	 * Currently selected file.
	 */
	private File selectedFile = null;
	
	/**
	 * Action for showing the chooser and changing the selectedFile.
	 */
	private final Action actionBrowse = new AbstractInternationalizedAction("BROWSE", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			chooser.setSelectedFile(selectedFile);
			// Browse reports nothing unless the chooser returns approve; cancelling keeps the
			// current file.
			final int r = chooser.showOpenDialog(FileChooserFieldPanel.this);
			if (r != JFileChooser.APPROVE_OPTION) return;
			setSelectedFile(chooser.getSelectedFile());
		}
	};
	
	/**
	 * Creates selection panel with a new file chooser.
	 */
	public FileChooserFieldPanel() {
		this(new XFileChooser());
	}

	/**
	 * Creates selection panel with specified chooser.
	 * @param chooser the file chooser shown by the browse button
	 */
	public FileChooserFieldPanel(XFileChooser chooser) {
		super(new BorderLayout(5, 5));
		// Remember the file chooser
		this.chooser = chooser;
		// Create and initialize components
		this.textField = new JTextField(S_NONE);
		// Select all text on focus gain
		this.textField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				textField.selectAll();
			}
		});
		this.button = GUIUtils.createJButton(actionBrowse);
		// Disallow modification except through the file chooser
		this.textField.setEditable(false);
		// Add components to the panel
		super.add(textField, BorderLayout.CENTER);
		super.add(button, BorderLayout.EAST);
	}
	
	/**
	 * Returns the file currently selected by this panel.
	 */
	public File getSelectedFile() {
		return selectedFile;
	}
	
	/**
	 * Sets path to be shown in the text field
	 * @param file the file to refer to in displaying
	 */
	public void setSelectedFile(File file) {
		final File oldSelectedFile = this.selectedFile;
		// Set corresponding fields
		this.selectedFile = file;
		this.textField.setText(selectedFile == null ? S_NONE : selectedFile.toString());
		// No event when both old and new are null; firePropertyChange itself drops events whose
		// values are equal.
		if (oldSelectedFile != null || selectedFile != null) {
			super.firePropertyChange(SELECTED_FILE_PROPERTY, oldSelectedFile, selectedFile);
		}
		// Push the selected file to the owned chooser
		chooser.setSelectedFile(file);
	}
	
	/**
	 * Enables and disables the text field, and the button.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textField.setEnabled(enabled);
		button.setEnabled(enabled);
	}

	/**
	 * Test.
	 */
	public static void main(final String[] args) throws Exception {
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		FileChooserFieldPanel chooserFieldPanel = new FileChooserFieldPanel();
		panel.add(chooserFieldPanel, BorderLayout.NORTH);
		panel.add(new JTree(), BorderLayout.CENTER);
		GUIUtils.showInAFrame(panel);
		
		chooserFieldPanel.addPropertyChangeListener(
			FileChooserFieldPanel.SELECTED_FILE_PROPERTY,
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					System.out.println(evt.getPropertyName() + ": " + evt.getOldValue() + " -> " + evt.getNewValue());
				}
			}
		);
	}
	
}
