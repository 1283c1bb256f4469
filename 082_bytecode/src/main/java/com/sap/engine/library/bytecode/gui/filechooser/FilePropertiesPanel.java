package com.sap.engine.library.bytecode.gui.filechooser;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.common.KeyMap;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Date;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A <code>JPanel</code> which shows the properties of a <code>File</code> as follows:
 * name, attributes (readable, writable, hidden), last modified, and size.
 */
public final class FilePropertiesPanel extends JPanel {

	private final JTextField 	tfName 				= new JTextField(20);
	private final JCheckBox 	cbCanRead			= GUIUtils.createJCheckBox(new AbstractInternationalizedAction("CAN_READ", ResourceManager.bundle) { public void actionPerformed(ActionEvent e) {}; });
	private final JCheckBox 	cbCanWrite			= GUIUtils.createJCheckBox(new AbstractInternationalizedAction("CAN_WRITE", ResourceManager.bundle) { public void actionPerformed(ActionEvent e) {}; });
	private final JCheckBox 	cbHidden 			= GUIUtils.createJCheckBox(new AbstractInternationalizedAction("IS_HIDDEN", ResourceManager.bundle) { public void actionPerformed(ActionEvent e) {}; });
	private final JLabel 		labelLastModified 	= new JLabel();
	private final JLabel 		labelFileSize 		= new JLabel();

	private final Action actionOk = new AbstractInternationalizedAction("OK", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent ae) {
			SwingUtilities.windowForComponent(FilePropertiesPanel.this).hide();
		}
	};

	/** How far below a full unit (in bytes resp. kilobytes) a size is already shown in the next larger unit. */
	private static final int TOLERANCE = 100;

	/**
	 * Creates a new panel showing the properties of the given file.
	 * @param file the <code>File</code> whose properties should be displayed.
	 */
	FilePropertiesPanel(File file) {
		// The OK button sits in the south area and the property sections in the centre, so the
		// button stays at the bottom however tall the sections grow.
		super(new BorderLayout());

		JPanel panelSouth = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton buttonOk = GUIUtils.createJButton(actionOk);
		panelSouth.add(buttonOk);
		super.add(panelSouth, BorderLayout.SOUTH);

		JPanel panelCentre = new JPanel();

		// Every field is read-only. The panel only displays attributes and never changes the file.
		tfName.setEditable(false);
		cbHidden.setEnabled(false);
		cbCanRead.setEnabled(false);
		cbCanWrite.setEnabled(false);

		panelCentre.setLayout(new BoxLayout(panelCentre, BoxLayout.Y_AXIS));

		// Create the "Name" panel and add it
		JPanel panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.gridx = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		// REMAINDER together with weightx 1.0 lets the name field take the whole width of its
		// titled section.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.WEST;
		layout.setConstraints(tfName, c);
		panel.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(107)));
		panel.add(tfName);
		panelCentre.add(panel);

		// Create the "Filesystem attributes" panel and add it
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(110)));
		panel.setLayout(new GridLayout(3, 1));
		panel.add(cbCanRead);
		panel.add(cbCanWrite);
		panel.add(cbHidden);
		panelCentre.add(panel);

		// Create the "Last modified" panel and add it
		panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(106)));
		panel.add(labelLastModified);
		panelCentre.add(panel);

		// Create the "File size" panel and add it
		panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(104)));
		panel.add(labelFileSize);
		panelCentre.add(panel);

		// Add middle component
		super.add(panelCentre, BorderLayout.CENTER);

		// Fill in the data and set input bindings
		setData(file);
		// The shared input map is used while any child has focus. The three action keys below all
		// just close the window, because the panel offers nothing to confirm or cancel.
		super.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, KeyMap.INPUT_MAP);
		ActionMap actionMap = super.getActionMap();
		actionMap.put("dialog-ok", actionOk);
		actionMap.put("dialog-cancel", actionOk);
		actionMap.put("edit", actionOk);
	}

	/**
	 * A helper method which formats a file length (in bytes) as a <code>String</code>.
	 * <ul>
	 * <li>For a 100-byte file, the method will return "100 bytes".</li>
	 * <li>For a 2000-byte file, the method will return "2k (2000 bytes)".</li>
	 * <li>For a 2000*1024-byte file, the method will return "2M (2048000 bytes)".</li>
	 * <li>Etc.</li>
	 * </ul>
	 */
	private static String fileSizeToString(long length) {
		// Rounds to the nearest unit by adding half a unit (512) before dividing. TOLERANCE moves
		// each switch point down, so sizes close to a full unit are already shown in the larger
		// unit.
		if (length == 0L) {
			return "0";
		}
		// With TOLERANCE 100 this switch point is 924 bytes. For example, 924 becomes
		// (924+512)/1024 = 1, which is shown as "1k (924 ...)".
		if (length < (1024 - TOLERANCE)) {
			return length + " " + ResourceManager.get(93);
		}
		// This switch point is 1048576 - 102400 = 946176 bytes. At that size the kilobyte value is
		// 924, and (924+512)/1024 = 1 gives "1M".
		if (length < ((1024 * 1024) - (TOLERANCE * 1024))) {
			return ((length + 512) / 1024) + "k (" + length + " " + ResourceManager.get(93) + ")";
		}
		// Megabytes are rounded twice: bytes to kilobytes, then kilobytes to megabytes. For
		// example, 2048000 bytes becomes 2000k and then 2M.
		return (((length + 512) / 1024 + 512) / 1024) + "M (" + length + " " + ResourceManager.get(93) + ")";
	}

	/**
	 * Sets the data for this panel. Shows the file details in all the info fields.
	 * @param file the new <code>File</code> whose properties should now be displayed in the panel.
	 */
	private void setData(File file) {
		// A null file clears the fields instead of failing.
		if (file == null) {
			tfName.setText("");
			cbCanRead.setSelected(false);
			cbCanWrite.setSelected(false);
			labelLastModified.setText("");
			labelFileSize.setText("");
			return;
		}

		// Name
		tfName.setText(file.getAbsolutePath());
		tfName.selectAll();

		// Hidden attribute
		try {
			cbHidden.setSelected(file.isHidden());
		} catch (SecurityException se) {
			cbHidden.setSelected(false);
		}

		// Can read
		try {
			cbCanRead.setSelected(file.canRead());
		} catch (SecurityException se) {
			cbCanRead.setSelected(false);
		}

		// Can write
		try {
			cbCanWrite.setSelected(file.canWrite());
		} catch (SecurityException se) {
			cbCanWrite.setSelected(false);
		}

		// Last modified
		try {
			long lastModifiedMillis = file.lastModified();
			// File.lastModified returns 0 when the file does not exist or an I/O error occurs.
			if (lastModifiedMillis == 0L) {							// File doesn't exist
				labelLastModified.setText(ResourceManager.get(109));
			} else {												// File exists
				labelLastModified.setText(new Date(lastModifiedMillis).toString());
			}
		} catch (SecurityException se) {
			// When access is denied, the date and size show a message instead of being left blank.
			labelLastModified.setText(ResourceManager.get(91));
		}

		// File size
		try {
			labelFileSize.setText(fileSizeToString(file.length()));
		} catch (SecurityException se) {
			labelFileSize.setText(ResourceManager.get(91));
		}
	}

	/**
	 * Displays this <code>JPanel</code> in a modal dialog. Intended for debugging.
	 */
	public static void main(String args[]) throws Exception {
		GUIUtils.createJDialog(null, new FilePropertiesPanel(new File("D:/")), "title", true).show();
	}
}
