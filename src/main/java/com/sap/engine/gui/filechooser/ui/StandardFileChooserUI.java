/*
 * Swing file chooser panel with a drive combo and up, home and new folder buttons on top, the
 * directory label and file list in the middle, and the name field, filter combo, OK and Cancel at
 * the bottom. The panel listens to all of these itself, and buttons, combos, popup items and Enter
 * in the name field forward command strings to the FileChooserListener. Selecting list entries
 * writes their names into the name field, whose text enables OK and is parsed back by
 * getSelectedFileNames.
 */
package com.sap.engine.gui.filechooser.ui;

import com.sap.engine.gui.filechooser.DriveObject;
import com.sap.engine.gui.filechooser.FCFile;
import com.sap.engine.gui.filechooser.FileChooserListener;
import com.sap.engine.gui.filechooser.FileFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  This class provide interface for FileChooser For this class is
 *  used StandartFCPopUpMenu for popup menu;
 *  @see FileChooserUI
 * 
 */
public class StandardFileChooserUI extends FileChooserUI 
								   implements ActionListener,ListSelectionListener,DocumentListener,ClickListener {
	JLabel curDirL = new JLabel();
	JTextField selFileTF = new JTextField();
	JComboBox filtersCB = new JComboBox();
	JButton okB = new JButton();
	JButton canB = new JButton();
	JButton upB = new JButton();
	JButton mkDirB = new JButton();
	JButton homeB = new JButton();
	JComboBox drivesCB = new JComboBox();
	/**
	 * Kept so setFileList can scroll the list back to the top.
	 */
	JScrollBar vertBar;
	StandartFCPopUpMenu popUp;
	FCListModel lModel = new FCListModel();
	JList filesL = new  JList(lModel);
	/**
	 * Chooser type set by the controller; when it is 0, selected directories are left out of the
	 * name field.
	 */
	int type;
	/**
	 * Name of the directory last opened by double click or by the popup's Open Folder item, read
	 * through getChangedDir after DIR_CHNG_CMD; null until then.
	 */
	String chngDir;
	/**
	 *  Constructs StandardFileChooserUI with FileChooserListener
	 */
	public StandardFileChooserUI(FileChooserListener l) {
		super(l);
		JPanel controlP = new JPanel();
		JPanel filesP = new JPanel();
		JPanel infoP = new JPanel();
		JPanel comboP = new JPanel();
		JPanel btnP = new JPanel();
		JLabel fTypeL = new JLabel();
		JLabel fNameL = new JLabel();
		JLabel lookL = new JLabel();
		JScrollPane scrPane = new JScrollPane();
		vertBar  = scrPane.getVerticalScrollBar();
		// The popup items report to this panel, so actionPerformed can single out Open Folder and
		// forward every item's command.
		popUp = new StandartFCPopUpMenu(filesL);
		popUp.setDelegate(this);
		upB.setIcon(new ImageIcon(getClass().getResource("icons/upFolder.gif")));
		mkDirB.setIcon(new ImageIcon(getClass().getResource("icons/newFolder.gif")));
		homeB.setIcon(new ImageIcon(getClass().getResource("icons/home.gif")));
		upB.setToolTipText("Up One Level");
		homeB.setToolTipText("Home");
		mkDirB.setToolTipText("Create New Folder");
		// preparation
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(10,10,10,10));
		controlP.setLayout(new BorderLayout());
		filesP.setLayout(new BorderLayout());
		infoP.setLayout(new GridBagLayout());
		fTypeL.setText("Files of Type:");
		fNameL.setText("File Name:");
		okB.setText("OK");
		canB.setText("Cancel");
		
		curDirL.setText(" ");
		comboP.setLayout(new GridBagLayout());
		upB.setPreferredSize(new Dimension(28, 23));
		homeB.setPreferredSize(new Dimension(28, 23));
		mkDirB.setPreferredSize(new Dimension(28, 23));
		lookL.setText("Look in:");
		// adding components
		add(controlP, BorderLayout.NORTH);
		controlP.add(comboP, BorderLayout.WEST);
		comboP.add(lookL,
		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	   ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		comboP.add(drivesCB,
		new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
	   ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 25, 0, 0), 40, 0));
			   
		controlP.add(btnP, BorderLayout.EAST);
		btnP.setLayout(new GridBagLayout());
		btnP.add(upB,
		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	   ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		btnP.add(homeB,
		new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
	   ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), 0, 0));
		btnP.add(mkDirB,
		new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
	   ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), 0, 0));

		add(filesP, BorderLayout.CENTER);
		filesP.setBorder(new EmptyBorder(10,0,0,0));
		filesP.add(scrPane, BorderLayout.CENTER);
		filesP.add(curDirL, BorderLayout.NORTH);
		scrPane.setViewportView(filesL);
		add(infoP, BorderLayout.SOUTH);
		infoP.add(fTypeL,
		new GridBagConstraints(0,1,1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
		infoP.add(fNameL,
		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
		infoP.add(selFileTF, new 
		GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		infoP.add(okB, new 
		GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST , GridBagConstraints.HORIZONTAL, new Insets(15, 10, 5, 0), 0, 0));
		infoP.add(filtersCB, new 
		GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));
		infoP.add(canB, new 
		GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
		// SET RENDERERS
		filesL.setCellRenderer(new FCListCellRenderer());
		scrPane.setPreferredSize(new Dimension(400, 170));
		drivesCB.setRenderer(new FCComboCellRenderer());
		// ADDING LISTENERS
		okB.addActionListener(this);
		okB.setActionCommand("OK_CMD");
		canB.addActionListener(this);
		canB.setActionCommand("CANCEL_CMD");
		upB.addActionListener(this);
		upB.setActionCommand("UP_CMD");
		homeB.addActionListener(this);
		homeB.setActionCommand("HOME_CMD");
		mkDirB.addActionListener(this);
		mkDirB.setActionCommand("MKDIR_CMD");
		drivesCB.addActionListener(this);
		drivesCB.setActionCommand("DRIVE_CMD");
		filtersCB.addActionListener(this);
		filtersCB.setActionCommand("FILTER_CHNG_CMD");
		filesL.addListSelectionListener(this);
		selFileTF.getDocument().addDocumentListener(this);
		// Double clicks and popup clicks on the list come back through processClicks and
		// showPopupMenu.
		filesL.addMouseListener(new FCMouseListener(this));
		// Enter in the name field sends OK_CMD, but actionPerformed forwards it only while OK is
		// enabled.
		selFileTF.addActionListener(this);
		selFileTF.setActionCommand("OK_CMD");
	}
	
	public void setFileChooserType(int type){
	   this.type = type;
	} 
	
	public void setMultipleSelectionEnabled(boolean flag){
	  if(flag){
		filesL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	  }else{
		filesL.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	  }	  
	}
	
	public void setFileList(FCFile[] fObj) {
		// Files are appended while each directory is inserted at countDirs, so directories come
		// first in their given order, then files. Example: f1, d1, f2, d2 gives d1, d2, f1, f2.
		// Any entry whose isFile() is false counts as a directory.
		Vector data = new Vector();
		int countDirs = 0;
		// directories are kept before files, in their original order
		for(int i = 0; i < fObj.length; i++){
		  if(fObj[i].isFile()){
		  	data.addElement(fObj[i]);
		  }else{
		  	data.insertElementAt(fObj[i], countDirs);
		  	countDirs++;
		  }
		}
		lModel.setData(data);
		// The old selection does not carry over to the new entries, and the scroll bar returns to
		// the top.
		filesL.getSelectionModel().clearSelection();
		vertBar.setValue(0);
	}

	public void setDriveList(DriveObject[] drives) {
		// Adding the first item to an empty JComboBox selects it and fires an action event;
		// detaching this listener keeps DRIVE_CMD from being sent while the list is rebuilt.
		drivesCB.removeActionListener(this);
		if(drivesCB.getItemCount() > 0){
				drivesCB.removeAllItems();
		}
		for(int i = 0; i < drives.length; i++){
			drivesCB.addItem(drives[i]);
		}
		drivesCB.addActionListener(this);
	}
	
	public void setFileName(String name) {
		selFileTF.setText(name);
		// Keeps the OK button's state in line with the new name.
		checkIfEmpty();
	}
	
	public void setCurrentDirectory(String dir) {
		curDirL.setText(dir);
	}
	
	public void setCurrentDrive(DriveObject drvObject) {
		// Detached so a selection made by the controller does not send DRIVE_CMD back to it.
		drivesCB.removeActionListener(this);
		drivesCB.setSelectedItem(drvObject);
		drivesCB.addActionListener(this);
	}
	/**
	*  This method set filters for filtersCB
	*/
	public void setFileFilters(FileFilter[] filters) {
		// Same detach as for drives, so refilling the filters sends no FILTER_CHNG_CMD.
		filtersCB.removeActionListener(this);
		if (filtersCB.getItemCount() > 0 ) {
			filtersCB.removeAllItems();
		}
		int i =0;
		for(i = 0; i < filters.length; i++){
		  filtersCB.addItem(filters[i]);
		}
		filtersCB.addActionListener(this);
	}
	/**
	*  This method sets the passed filter as selected
	*/
	public void setSelectedFileFilter(FileFilter f) {
		// Unlike the drive setters, this keeps the action listener attached, so the controller may
		// receive FILTER_CHNG_CMD from this call.
		filtersCB.setSelectedItem(f);
	}
	
	public String[] getSelectedFileNames() {
		Vector files = new Vector();
		// names are written as "name1" "name2" when several are selected
		StringTokenizer sTok = new StringTokenizer(selFileTF.getText(),"\"");
		while(sTok.hasMoreElements()){
		  String tok = sTok.nextToken();
		  if (tok.equals(" ")) continue;
		  files.addElement(tok);
		}	
		String[] f = new String[files.size()];
		files.copyInto(f);
		return f;	
	}

	public FileFilter getSelectedFileFilter() {
		return (FileFilter)filtersCB.getSelectedItem();
	}
	
	public DriveObject getSelectedDrive() {
		return (DriveObject)drivesCB.getSelectedItem();
	}
	
	  public void actionPerformed(ActionEvent e) {		
				// Enter in the name field is forwarded only while OK is enabled, that is, while
				// the field is not empty.
				if(e.getSource() == selFileTF){
				 if(okB.isEnabled()){
					 fireCommand(e.getActionCommand());
				 }	 
				}else{
				 // For the popup's Open Folder item the selected entry's name is recorded first,
				 // so getChangedDir answers the DIR_CHNG_CMD that follows; every other source
				 // forwards its command unchanged.
				 if(e.getSource() == popUp.openItem && filesL.getSelectedValue() != null){
					chngDir =  ((FCFile)filesL.getSelectedValue()).getName();				
				 }
				 fireCommand(e.getActionCommand());
			}
	   }
	   
		public void valueChanged(ListSelectionEvent e) {
			// Mirrors the selection into the name field: no selection clears it, one entry writes
			// its plain name, and several write each name in quotes followed by a space. With type
			// 0 directories are skipped, and a lone selected directory clears the field. Example:
			// a.txt, dir1 and b.txt with type 0 give "a.txt" "b.txt" with a trailing space.
			int[] ind = filesL.getSelectedIndices();	
			if(ind.length == 0){
				selFileTF.setText("");
				return;
			}else{
				if(ind.length == 1){
				 // An index outside the model clears the field instead of reading past the data.
				 if(ind[0] >= 0 && ind[0] < lModel.getSize()){
				 FCFile fObj = (FCFile)lModel.getElementAt(ind[0]);
					if(fObj.isDirectory() && type == 0){
					  selFileTF.setText("");
					  return;
					}
					selFileTF.setText(fObj.getName());	
				 }else{
					selFileTF.setText("");				  	
				 }			
			}else{
				String text = "";
				for(int i = 0; i < ind.length; i++){
				  if(ind[i] >= 0 && ind[i] < lModel.getSize()){
					FCFile fObj = (FCFile)lModel.getElementAt(ind[i]);
						if(fObj.isDirectory() && type == 0){
							continue;	
						}else{
						 String name = fObj.getName();
						 text += "\"" + name + "\" ";
					   }
			       }
				}
				selFileTF.setText(text);
			  }
			}
		}

		/**
		 * All three document callbacks rerun checkIfEmpty, so OK follows every edit, including the
		 * setText calls made by this class.
		 */
		public void changedUpdate(DocumentEvent e) {
			checkIfEmpty();  
		}

		public void insertUpdate(DocumentEvent e) {
	  		checkIfEmpty();
		}

		public void removeUpdate(DocumentEvent e) {
			checkIfEmpty();
		}

		protected void checkIfEmpty() {
			// OK is enabled only when the field holds at least one character, so a lone space
			// still enables it.
			okB.setEnabled(!selFileTF.getText().equals(""));
		}
		
		/**
		*  This method processes clicks on jList
		*/
		public void processClicks(){
			    // Acts on the lowest selected index after a double click. A file presses OK, which
			    // sends OK_CMD through actionPerformed; a directory's name goes into chngDir
			    // before DIR_CHNG_CMD is fired. Nothing happens without a selection.
			    int ind = filesL.getSelectedIndex();
				if(ind >= 0 && ind < lModel.getSize() ){
					FCFile fObj = (FCFile)lModel.getElementAt(ind);
					if(fObj.isFile()){
					 okB.doClick();
					 return;
					}
					chngDir = fObj.getName();
					fireCommand("DIR_CHNG_CMD");	
				}else{
					return;
				}
		}
		
		/**
		 * FCMouseListener calls processClicks only when the click count equals this value, so a
		 * single click only selects.
		 */
		public int getClickCount(){
			return 2;
		}
		
       /**
	*  This method return file name for chnging curent dir
	*/
	public String getChangedDir() {
			return chngDir;
	}
	
	/**
	*  This method return JList
	*/
	public JList getList() {
			return filesL;
	}
	
	   public void showPopupMenu(MouseEvent e){
		// Shown at the click position over the list; the menu reads the list's current selection
		// to decide which items are enabled.
		popUp.show(filesL, e.getX(), e.getY());	
	   }
	   /**
		*  This method set drive on pass position which will be selected
		*/
		public void setSelectedDrive(int drive) {
		   // Selects by position with the listener detached, so no DRIVE_CMD is sent; JComboBox
		   // throws IllegalArgumentException for an index below -1 or past the last item.
		   drivesCB.removeActionListener(this);
		   drivesCB.setSelectedIndex(drive);
		   drivesCB.addActionListener(this);
		}
		
		/**
		 *  This method removes all chars in selFileTF
		 */
		public void clearTextField(){
				 // The document listener then disables OK.
				 selFileTF.setText("");
	    	}	
}
