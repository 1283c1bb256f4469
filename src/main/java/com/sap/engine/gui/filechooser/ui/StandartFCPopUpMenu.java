/*
 * Context menu for the file list with Open Folder, Delete, Rename and New Folder items, each
 * carrying a command string for the controller. setDelegate attaches one ActionListener to all
 * four items. show sets which items are enabled from the list's selected entry before displaying
 * the menu. The menu registers for look and feel changes, so its components get the new look even
 * while it is hidden.
 */
package com.sap.engine.gui.filechooser.ui;

import com.sap.engine.gui.filechooser.FCFile;
import com.sap.engine.gui.lf.LookAndFeelHandler;
import com.sap.engine.gui.lf.LookAndFeelListener;

import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class StandartFCPopUpMenu extends JPopupMenu implements LookAndFeelListener {
       private JMenu NewSubMenu;
		JMenuItem openItem;
		JMenuItem newFolderItem;
		JMenuItem deleteItem;
		JMenuItem renameItem;
		JList files;
		FCFile selected;

	  public StandartFCPopUpMenu(JList lFiles){
		init(lFiles);
	  }	
	
	protected void init(JList files) {
	  this.files = files;	
	  selected = (FCFile)files.getSelectedValue();

	 	openItem = new JMenuItem("Open Folder");
		openItem.setActionCommand("DIR_CHNG_CMD");
		add(openItem);
	  deleteItem = new JMenuItem("Delete");		
		deleteItem.setActionCommand("DELETE_CMD");	
		add(deleteItem);
	  renameItem = new JMenuItem("Rename");
	  renameItem.setActionCommand("RENAME_CMD");
	  add(renameItem);
	  
	  addSeparator();
		newFolderItem = new JMenuItem("New Folder");
		newFolderItem.setActionCommand("MKDIR_CMD");
		add(newFolderItem);
		
		LookAndFeelHandler.addLookAndFeelListener(this);
	}

	 /**
	  *  Enables the items that apply to the list's selected value
	  *  and shows the menu
	  */
	 public void show(JList list, int x, int y){
		files = list;
		selected = (FCFile)files.getSelectedValue();

		 // No selection disables everything but New Folder, a directory enables all items, and a
		 // file enables Delete and Rename but not Open Folder.
		 if(selected == null){
		   openItem.setEnabled(false);
		   deleteItem.setEnabled(false);
		   renameItem.setEnabled(false);
		 }else if(selected.isDirectory()){
			 openItem.setEnabled(true);
		   deleteItem.setEnabled(true);
		   renameItem.setEnabled(true);
		 }else{		
		   openItem.setEnabled(false);
			 deleteItem.setEnabled(true);
		   renameItem.setEnabled(true);
		 }
		LookAndFeelHandler.addLookAndFeelListener(this);
		super.show(list,x,y);		 
	 }	

	  public void lookAndFeelChanged() {
		SwingUtilities.updateComponentTreeUI(this);
	  }

	   /**
	    * Call this after construction, since the items are created in init and carry no listener
	    * until then.
	    */
	   public void setDelegate(ActionListener al){
		openItem.addActionListener(al);
		deleteItem.addActionListener(al);
		renameItem.addActionListener(al);
		newFolderItem.addActionListener(al);
	   }
}
