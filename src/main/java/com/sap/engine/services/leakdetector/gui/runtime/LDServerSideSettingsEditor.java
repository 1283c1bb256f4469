/*
 * A Swing panel that shows and edits a leak detector's server-side settings: periodic snapshot
 * recording, the list of server-side files, a disk quota with a protection level, garbage
 * collection, bookmarks and a logging flag. updateData fetches one general-info object through the
 * owner's management interface and fills the controls from it. Every button's action is handled by
 * actionPerformed, which matches the event source against the action fields, makes the matching
 * named management call, shows any exception in a dialog and then refreshes. Save as runs its copy
 * on a forked thread and hands its result dialog back to the event thread.
 */
package com.sap.engine.services.leakdetector.gui.runtime;

import com.sap.engine.services.leakdetector.common.LDServerSideFileInfo;
import com.sap.engine.services.leakdetector.common.LDServerSideGeneralInfo;
import com.sap.engine.services.leakdetector.common.LDThreadManager;
import com.sap.engine.services.leakdetector.common.LeakDetectorManagementInterface;
import com.sap.engine.services.leakdetector.common.deltas.DeltaConstants;
import com.sap.engine.services.leakdetector.gui.util.LDAction;
import com.sap.engine.services.leakdetector.gui.util.LDButton;
import com.sap.engine.services.leakdetector.gui.util.LDLabel;
import com.sap.engine.services.leakdetector.gui.util.textfield.JValidatedTextField;
import com.sap.engine.services.leakdetector.gui.util.textfield.StringValidator;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class LDServerSideSettingsEditor extends JPanel implements ActionListener {
	/**
	 * Array position is the protection level: the combo box is filled from this array in order, so
	 * the selected index is both what the server reports and what is sent back.
	 */
	private String PROTECTION_LEVEL_STRINGS [] = {
		"Do nothing",
		"Stop recording",
		"Stop and delete oldest file(s)",
	};

	/**
	 * Supplies the management interface for every server call and the saveAs copy used by Save as.
	 */
	private LDRuntimeControlDelegate owner;
  	
  	private JCheckBox cbRecordingOnOff;
  	private JTextField tfPeriod;
  	private LDLabel labelServerSideFiles;
  	private JList listOfFiles;
  	private JTextField tfDiskQuota;
  	private JComboBox comboProtectionLevel;
  	private JTextField tfBookmark;
  	private JCheckBox cbLoggingFlag;
  	
  	/**
  	 * Created on the first Save as and then reused, so later dialogs open where the last one was
  	 * left.
  	 */
  	private JFileChooser fileChooser;

  	/**
  	 * Each action reports to this panel, and actionPerformed tells them apart by reference, so
  	 * each must stay a distinct object held in its field.
  	 */
  	private Action actionSetRecording = new LDAction("_Set", null, "Set period", null, this);
  	private Action actionFileDelete = new LDAction("_Delete", null, null, null, this);
  	private Action actionFileSaveAs = new LDAction("S_ave as", null, null, null, this);
  	private Action actionSetDiskQuota = new LDAction("S_et", null, "Set disk quota", null, this);
  	private Action actionGC = new LDAction("_GC", null, null, null, this);
  	private Action actionBookmark = new LDAction("_Bookmark", null, null, null, this);
  	private Action actionSetLoggingFlag = new LDAction("Se_t", null, "Set logging flag", null, this);
  	
  
  	public LDServerSideSettingsEditor(LDRuntimeControlDelegate owner) {
    	super(new GridBagLayout());
    	this.owner = owner;

		// The validator returns null to accept and a message to reject; the accepted range is 1 to
		// 3600 seconds, so "0" and "abc" are rejected and "3600" is accepted.
		tfPeriod = new JValidatedTextField(new StringValidator(){
			public String validate(String s){
				int x;
				try {
					x = Integer.parseInt(s);
				}
				catch(Exception e){
					return "Please enter a positive integer";
				}
				if(x <= 0){
					return "Please enter a positive integer";
				}
				if(x > 3600){
					return "A period greater than one hour doesn't make sense.";
				}
				return null;
			}
		});
    	tfPeriod.setColumns(5);
    	tfPeriod.setHorizontalAlignment(JTextField.RIGHT);
		// Pressing Enter in the field fires the same action as the Set button.
		tfPeriod.setAction(actionSetRecording);

    	cbRecordingOnOff = new JCheckBox("Record a snapshot every");
    	cbRecordingOnOff.setMnemonic('r');

    	listOfFiles = new JList(new DefaultListModel());
    	labelServerSideFiles = new LDLabel("Server-side _files:", false, listOfFiles);
    	listOfFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	// Every list element is cast to LDServerSideFileInfo, so the model must hold only those; a
    	// file named x of 1024 bytes shows as "x (1024 bytes)".
    	listOfFiles.setCellRenderer(new DefaultListCellRenderer(){
      		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
        		LDServerSideFileInfo fileInfo = (LDServerSideFileInfo) value;
        		value = fileInfo.getName() + " (" + fileInfo.getSize() + " bytes)";
        		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      		}
    	});
    	// Delete and Save as act on the selected row, so they are enabled only while a row is
    	// selected.
    	listOfFiles.addListSelectionListener(new ListSelectionListener(){
      		public void valueChanged(ListSelectionEvent e){
        		boolean selectionExists = LDServerSideSettingsEditor.this.listOfFiles.getSelectedIndex() != -1;
        		LDServerSideSettingsEditor.this.actionFileDelete.setEnabled(selectionExists);
        		LDServerSideSettingsEditor.this.actionFileSaveAs.setEnabled(selectionExists);
      		}
    	});
		// The list starts empty with nothing selected, so both file actions start disabled.
		actionFileDelete.setEnabled(false);
		actionFileSaveAs.setEnabled(false);

    	// two rows
		tfDiskQuota = new JValidatedTextField(new StringValidator(){
      		public String validate(String s){
				int x;
				try {
		  			x = Integer.parseInt(s);
				}
				catch(Exception e){
		  			return "Please enter a positive integer";
				}
				if(x <= 0){
		  			return "Please enter a positive integer";
				}
				return null;
      		}
    	});
    	tfDiskQuota.setHorizontalAlignment(JTextField.RIGHT);
		tfDiskQuota.setAction(actionSetDiskQuota);

    	comboProtectionLevel = new JComboBox((Object []) PROTECTION_LEVEL_STRINGS);

    	tfBookmark = new JTextField();
    	tfBookmark.setAction(actionBookmark);

    	cbLoggingFlag = new JCheckBox("Do server-side logging");
    	cbLoggingFlag.setMnemonic('l');

    	// Each component names its column and leaves the row RELATIVE, so GridBagLayout puts it in
    	// the first row whose columns are free and add order decides the rows; a width of 0 is
    	// REMAINDER, which makes the separators span the rest of their row.
    	add(cbRecordingOnOff, gbc(0, 1, 0));
    	add(tfPeriod, gbc(1, 1, 1));
    	add(new JLabel("s", SwingConstants.LEFT), gbc(2, 1, 0));
    	add(new LDButton(actionSetRecording), gbc(3, 1, 0));

    	add(new JSeparator(), gbc(0, 0, 0));

    	add(labelServerSideFiles, gbc(0, 0, 0));
    	// The list spans three columns and three rows with both weights at 1, so it takes any
    	// extra space; the left inset of 20 indents it under its label.
    	add(new JScrollPane(listOfFiles), new GridBagConstraints(0,   // x
      		GridBagConstraints.RELATIVE, // y
      		3, // width
      		3, // height
      		1, // weightx
      		1, // weighty
      		GridBagConstraints.CENTER, // anchor
      		GridBagConstraints.BOTH, // fill
      		new Insets(2, 20, 2, 2), // insets
      		0, // ipadx
      		0 // ipady
    	));
    	add(new LDButton(actionFileDelete), gbc(3, 1, 0));
    	add(new LDButton(actionFileSaveAs), new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    	add(new JSeparator(), gbc(0, 0, 0));

    	add(new LDLabel("Disk space _quota:", false, tfDiskQuota), gbc(0, 1, 0));
    	add(tfDiskQuota, gbc(1, 1, 1));
    	add(new JLabel("MB", SwingConstants.LEFT), gbc(2, 1, 0));
    	// This button spans two rows so that one Set covers both the quota and the protection
    	// level, which it sends together.
    	add(new LDButton(actionSetDiskQuota), new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 2, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    	add(new LDLabel("_When quota is exceeded:", false, comboProtectionLevel), gbc(0, 1, 0));
    	add(comboProtectionLevel, gbc(1, 2, 1));
    
    	add(new JSeparator(), gbc(0, 0, 0));

    	add(new JLabel("Request server-side garbage collection:"), gbc(0, 1, 0));
    	add(new LDButton(actionGC), gbc(3, 1, 0));

    	add(new JSeparator(), gbc(0, 0, 0));
    	add(new LDLabel("Bookmark ne_xt snapshot as", false, tfBookmark), gbc(0, 1, 0));
    	add(tfBookmark, gbc(1, 2, 1));
    	add(new LDButton(actionBookmark), gbc(3, 1, 0));

    	add(new JSeparator(), gbc(0, 0, 0));
    	add(cbLoggingFlag, gbc(0, 1, 0));
    	add(new LDButton(actionSetLoggingFlag), gbc(3, 1, 0));
  	}

	/**
	 * Single-row constraints in the given column, stretched horizontally with 2-pixel insets.
	 */
	private static GridBagConstraints gbc(int gridX, int gridWidth, int weightX){
		return new GridBagConstraints(gridX, // x
			GridBagConstraints.RELATIVE, // y
			gridWidth, // width
			1, // height
			weightX, // weightx
			0, // weighty
			GridBagConstraints.CENTER, // anchor
			GridBagConstraints.HORIZONTAL, // fill
			new Insets(2, 2, 2, 2), // insets
			0, // ipadx
			0 // ipady
		);
    }

  	/**
  	 * Makes one getServerSideInfo call and rewrites each control from its result, replacing any
  	 * unsent edits in the fields.
  	 */
  	public void updateData(){
    	LeakDetectorManagementInterface mi = owner.getManagementInterface();
    	LDServerSideGeneralInfo info = (LDServerSideGeneralInfo) mi.invoke("getServerSideInfo", null);

    	cbRecordingOnOff.setSelected(info.isRecording());
    	tfPeriod.setText(Integer.toString(info.getPeriod()));
		cbRecordingOnOff.setSelected(info.isRecording());

		DefaultListModel model = (DefaultListModel) listOfFiles.getModel();
		// The model is cleared and refilled, so the list mirrors only the latest server listing.
		model.clear();
		LDServerSideFileInfo fileInfos[] = info.getFileInfos();
		// The total is kept in a long so many large files cannot overflow it; sizes 100 and 250
		// give "Server-side files (350 bytes):".
		long sum = 0;
		for(int i=0; i < fileInfos.length; i++){
	  		model.addElement(fileInfos[i]);
	  		sum += fileInfos[i].getSize();
		}
		labelServerSideFiles.setText(new StringBuffer().append("Server-side files (").append(sum).append(" bytes):").toString());

    	tfDiskQuota.setText(Integer.toString(info.getDiskQuota()));

    	// The level must be a valid index into PROTECTION_LEVEL_STRINGS, 0 to 2.
    	comboProtectionLevel.setSelectedIndex(info.getProtectionLevel());

    	tfBookmark.setText(DeltaConstants.bookmarkCounterToString(info.getBookmarkCounter()));

    	cbLoggingFlag.setSelected(info.getLoggingFlag());
  	}

  	/**
  	 * Each branch ends in one management call; a return inside the try skips the final refresh.
  	 */
  	public void actionPerformed(ActionEvent e){
    	Object source = e.getSource();
		try {
	  		if(source == actionFileDelete){
				Object selectedValue = listOfFiles.getSelectedValue();
				// Nothing is selected, so nothing is deleted.
				if(selectedValue == null) return;
				int x = JOptionPane.showConfirmDialog(this,
				"Are you sure you want to permanently delete\nthe selected server-side file?",
				"Delete", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if(x != JOptionPane.YES_OPTION) return;
				Object r = owner.getManagementInterface().invoke("deleteServerSideDeltaFile", new Object [] { ((LDServerSideFileInfo) selectedValue).getName() });
				// Only an explicit Boolean false counts as failure; null or any other result is
				// treated as success.
				if(r != null && r instanceof Boolean && !((Boolean) r).booleanValue()){
					JOptionPane.showMessageDialog(this, "The file could not be deleted.\n" +
							"\n" +
							"Possible reasons:\n" +
							"  - This is the file which LeakDetector is currently writing to\n" +
							"  - It has been locked by another process\n" +
							"  - You do not have sufficient permissions to delete it\n",
							"Cannot delete", JOptionPane.WARNING_MESSAGE);
				}
	  		}
	  		else if(source == actionFileSaveAs){
				Object selectedValue = listOfFiles.getSelectedValue();
				if(selectedValue == null || !(selectedValue instanceof LDServerSideFileInfo)) return;
				// Captured in a final local so the worker thread can read it after this method
				// returns.
				final String selectedFileName = ((LDServerSideFileInfo) selectedValue).getName();
				if(fileChooser == null){
		  			fileChooser = new JFileChooser();
				}
				int x = fileChooser.showSaveDialog(this);
				if(x != JFileChooser.APPROVE_OPTION) return;
				final File clientSideFile = fileChooser.getSelectedFile();
				// The save dialog itself does not ask before overwriting, so an existing target
				// needs confirmation.
				if(clientSideFile.exists()){
		  			int y = JOptionPane.showConfirmDialog(this,
		  				"File already exists. Overwrite?",
		  				"Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		  			if(y != JOptionPane.YES_OPTION) return;
				}
				// The copy runs off the event thread so a large file does not freeze the dialog;
				// the result dialogs are handed back to the event thread.
				LDThreadManager.fork(new Runnable(){
		  			public void run(){
						// The copy and its result come back on the worker thread; the refresh at
						// the end of actionPerformed runs without waiting for it.
						final boolean isOk = owner.saveAs(selectedFileName, clientSideFile);
						SwingUtilities.invokeLater(new Runnable(){
							public void run(){
						if(isOk){
			  				JOptionPane.showMessageDialog(LDServerSideSettingsEditor.this, "File saved.");
						}
						else {
			  				JOptionPane.showMessageDialog(LDServerSideSettingsEditor.this, "File saving failed.", null, JOptionPane.ERROR_MESSAGE);
						}
							}
						});
		  			}
				});
	  		}
	  		else if(source == actionGC){
				owner.getManagementInterface().invoke("gc", null);
				JOptionPane.showMessageDialog(this, "Server-side garbage collection requested.");
	  		}
	  		else if(source == actionBookmark){
				String s = tfBookmark.getText();
				// An empty name returns at once, so nothing is sent and no refresh happens.
				if(s == null || s.length() == 0) return;
				// The server's reply replaces the typed text, so the dialog shows the name as the
				// server stored it.
				s = (String) owner.getManagementInterface().invoke("bookmark", new Object [] { s });
				JOptionPane.showMessageDialog(this, new StringBuffer().append("Bookmark \"").append(s).append("\" added.").toString());
    		}
	  		else if(source == actionSetRecording){
				int x;
				try {
		  			// Non-numeric text returns quietly here, so neither the recording call nor the
		  			// refresh happens.
		  			x = Integer.parseInt(tfPeriod.getText());
				}
				catch(Exception e1){
		  			return;
				}
				owner.getManagementInterface().invoke("setRecording", new Object [] { cbRecordingOnOff.isSelected() ? Boolean.TRUE : Boolean.FALSE, new Integer(x) });
	  		}
	  		else if(source == actionSetDiskQuota){
				// Text that is not an integer makes the Integer constructor throw
				// NumberFormatException, which the handler below shows in an error dialog before
				// the refresh.
				owner.getManagementInterface().invoke("setDiskQuotaAndProtectionLevel", new Object [] { new Integer(tfDiskQuota.getText()), new Integer(comboProtectionLevel.getSelectedIndex()) });
	  		}
	  		else if(source == actionSetLoggingFlag){
				owner.getManagementInterface().invoke("setLoggingFlag", new Object [] { cbLoggingFlag.isSelected() ? Boolean.TRUE : Boolean.FALSE });
	  		}
		}
		catch(Exception e1){
	  		e1.printStackTrace();
	  		JOptionPane.showMessageDialog(this, e1.toString(), e1.getClass().getName(), JOptionPane.ERROR_MESSAGE);
		}
    	// Reached after each branch that did not return early, including after an error, so the
    	// panel shows the server's state after the attempt.
    	updateData();
  	}
}
