package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;

/**
 * Shows the dialog for specifying archiving options.
 */
public class ArchiveDialog extends JDialog implements ActionListener {
	// see actionPerformed() for an explanations of these constants
	private static final String OK_CMD = "OK";
	private static final String CANCEL_CMD = "CANCEL";
	private static final String SELECT_CMD = "SELECT";
	private static final String SELECT_ALL_CMD = "SELECT_ALL";
	/**
	 * Reference for the textfield containing path to archive directory.
	 */
	private JTextField archiveDirField;
	/**
	 * Contains information if defaul traces will be added to the archive.
	 */
	private JCheckBox defaultTraces;
	/**
	 * Array of JCheckBoxes, each containing the name of a log destination. The
	 * selected checkboxes are those, whose destinations have to be archieved.
	 * It is ArrayList, but in when returning it is converted to an array.
	 *
	 * @see #getSelectedDestinationNames
	 */
	private ArrayList destChecks;
	/**
	 * This checkbox serves as "Select All" and "Deselect All" button.
	 */
	private JCheckBox selectAll;
	private JButton okBtn;
	private JButton cancelBtn;
	private boolean modalResult = false;
	/**
	 * Contains the information needed to fill the list.
	 */
	private TreeSet destinations;
	/**
	 * Part of the archive directory absolute path, that has to be prepended
	 * when requesting the archive path.  Initialized in the constructor by
	 * analysing the <code>archiveDir</code> parameter.  Used in
	 * {@link #getArchiveDirectory}.
	 */
	private String dirPrefix;

	/**
	 * The only dialog constructor. <code>mainFrame</code> is used as a window
	 * above this dialog is show. The destinations in <code>cfg</code>
	 * are shown in the dialog and the checkbox near them are selected.
	 */
	public ArchiveDialog(final Frame mainFrame, LogConfiguration cfg, String archiveDir) {
		super(mainFrame, "Logs to archive", true);
		// The TreeSet sorts the destinations by their natural order, so the checkboxes appear
		// sorted rather than in configuration order, and duplicates collapse into one.
		destinations = new TreeSet(Arrays.asList(cfg.getLogDestinations()));
		// archiveDir must contain a dot; with none, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		int dotIndex = archiveDir.indexOf('.');
		dirPrefix = archiveDir.substring(0, dotIndex); // the part before the first dot
		// The editable part starts at the first dot, e.g. "/usr/x/./log/archive/" splits into
		// prefix "/usr/x/" and field text "./log/archive/".
		String relativeArchiveDir = archiveDir.substring(dotIndex);
		archiveDirField = new JTextField(relativeArchiveDir);
		destChecks = new ArrayList();
		// init() needs destinations and archiveDirField already set, so it must run last.
		init();
	}


	private void init() {
		setSize(700, 700);
		setLocationRelativeTo(getParent());
		defaultTraces = new JCheckBox("Add default traces", true);

		JPanel destChecksPanel = new JPanel(new GridLayout(0, 1, 0, 0));
		Iterator iter = destinations.iterator();
		while (iter.hasNext()) {
			LogDestinationDescriptor dd = (LogDestinationDescriptor) iter.next();
			// Every destination starts selected, matching the initially checked "Select All" box.
			JCheckBox cb = new JCheckBox(dd.toString(), true);
			cb.setActionCommand(SELECT_CMD);
			cb.addActionListener(this);
			destChecksPanel.add(cb);
			destChecks.add(cb);
		}
		JScrollPane scroll = new JScrollPane(destChecksPanel);
		scroll.setBorder(new EtchedBorder());
		scroll.getVerticalScrollBar().setUnitIncrement(20);

		cancelBtn = new JButton("Cancel");
		cancelBtn.setActionCommand(CANCEL_CMD);
		cancelBtn.addActionListener(this);
		okBtn = new JButton("OK");
		okBtn.setActionCommand(OK_CMD);
		okBtn.addActionListener(this);
		// Gives OK the same size as Cancel, so the two buttons line up evenly.
		okBtn.setPreferredSize(cancelBtn.getPreferredSize());
		JPanel downBtnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 50, 10));
		downBtnPanel.add(okBtn);
		downBtnPanel.add(cancelBtn);

		JLabel archiveLabel = new JLabel("Archive directory");
		JPanel archiveLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		archiveLabelPanel.add(archiveLabel);

		JPanel dirNamePanel = new JPanel(new BorderLayout());
		dirNamePanel.add(archiveDirField, BorderLayout.CENTER);
		dirNamePanel.setBorder(new EmptyBorder(4, 2, 4, 2));

		JPanel archivePanel = new JPanel(new BorderLayout());
		archivePanel.add(archiveLabelPanel, BorderLayout.WEST);
		archivePanel.add(dirNamePanel, BorderLayout.CENTER);

		selectAll = new JCheckBox("Select All", true);
		selectAll.setActionCommand(SELECT_ALL_CMD);
		selectAll.addActionListener(this);

		JPanel upPanel = new JPanel(new GridLayout(0, 1, 0, 0));
		upPanel.add(archivePanel);
		upPanel.add(defaultTraces);
		upPanel.add(selectAll);

		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.add(upPanel, BorderLayout.NORTH);
		contentPane.add(scroll, BorderLayout.CENTER);
		contentPane.add(downBtnPanel, BorderLayout.SOUTH);
		super.setContentPane(contentPane);
		modalResult = false;
		// Escape is mapped to the same command as the Cancel button, so it closes the dialog with
		// modalResult left false.
		contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ESCAPE"), CANCEL_CMD);
		contentPane.getActionMap().put(CANCEL_CMD, new AbstractAction(){
			public void actionPerformed(ActionEvent event) {
				// Routing through actionPerformed keeps Escape and the Cancel button on one code
				// path.
				ArchiveDialog.this.actionPerformed(new ActionEvent(this, 0, CANCEL_CMD));
			}
		});
	}


	/**
	 * Use for getting the result of the work of this dialog.
	 *
	 * @return - true if the "OK" button was pressed; false - otherwise.
	 */
	public boolean getModalResult() {
		return modalResult;
	}


	/**
	 * Should be used for checking if default traces should be archived or not.
	 *
	 * @return - true if default traces should be archived; false - otherwise.
	 */
	public boolean isDefaultTracesSelected() {
		return defaultTraces.isSelected();
	}


	/**
	 * Should be used for getting the path in which the archive file(s) will be
	 * created.
	 *
	 * @return - a string containing the directory prefix followed by the
	 *			entered relative path (or "./log/archive/" if none is entered).
	 */
	public String getArchiveDirectory() {
		// Surrounding blanks are dropped, so a field of only spaces counts as empty.
		String relArchiveDir = archiveDirField.getText().trim();
		if (relArchiveDir.equals("")) {
			relArchiveDir = "./log/archive/";
		}
		// No separator is inserted; the prefix already ends where the relative part begins, as
		// split in the constructor.
		return new StringBuffer().append(dirPrefix).append(relArchiveDir).toString();
	}


	/**
	 * Should be used for getting the destinations to be archived.
	 *
	 * @return - a string array containing the names of the selected
	 *			destinations.
	 */
	public String[] getSelectedDestinationNames() {
		ArrayList destNames = new ArrayList();
		for (int i = 0; i < destChecks.size(); i++) {
			JCheckBox check = (JCheckBox) destChecks.get(i);
			if (check.isSelected()) {
				// The checkbox text is the destination's toString(), so the returned names are
				// those strings.
				destNames.add(check.getText());
			}
		}
		return (String[]) destNames.toArray(new String[destNames.size()]);
	}


	/**
	 * Handle the actions from:<br>
	 * <ul>
	 * <li>the "OK" button - hides the dialog and sets modalResult to true;
	 * <li>the "CANCEL" button - hides the dialog;
	 * <li>the JCheckBox up the list named "Select All" ->
	 *		- if the checkbox is checked selects all checkboxes in the list;
	 *		- if the checkbox is unchecked deselects all checkboxes in the list;
	 * <li>a checkbox in the list ->
	 *		- sets the "Select All" checkbox to be ckecked when all checkboxes
	 *			in the list are checked; unchecked - when at leat one is unchecked.
	 * </ul>
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(OK_CMD)) {
			// modalResult is only ever set to true here; closing the window in any other way
			// leaves it false.
			modalResult = true;
			setVisible(false);
		} else if (e.getActionCommand().equals(CANCEL_CMD)) {
			setVisible(false);
		} else if (e.getActionCommand().equals(SELECT_ALL_CMD)) {
			for (int i = 0; i < destChecks.size(); i++) {
				JCheckBox check = (JCheckBox) destChecks.get(i);
				// The listener is detached while setting each box so that setSelected does not
				// fire SELECT_CMD back into this method for every box.
				check.removeActionListener(this);
				check.setSelected(selectAll.isSelected());
				check.addActionListener(this);
			}
		} else if (e.getActionCommand().equals(SELECT_CMD)) {
			// Detaching keeps the update of "Select All" from firing SELECT_ALL_CMD and
			// overwriting all the list boxes.
			selectAll.removeActionListener(this);
			selectAll.setSelected(allChecksSelected());
			selectAll.addActionListener(this);
		}
	}


	/**
	 * Returns true if all destination checkboxes in the list are selected;
	 * false - otherwise.
	 *
	 * @return true if all destination checkboxes in the list are selected;
	 * 			false - otherwise.
	 */
	private boolean allChecksSelected() {
		for (int i = 0; i < destChecks.size(); i++) {
			JCheckBox check = (JCheckBox) destChecks.get(i);
			if (!check.isSelected()) {
				return false;
			}
		}
		// With no destinations this returns true, so "Select All" stays checked.
		return true;
	}


	/**
	 * This method is intentionally left empty.
	 */
	public void valueChanged(ListSelectionEvent e) {
	}

}
