/*
 * Base panel for a file chooser view. A controller pushes files, drives, filters, the file name
 * and the current directory in through the abstract setters, and reads the user's choices back
 * through the getters. User actions go back to the controller as command strings through
 * fireCommand, which forwards them to the stored FileChooserListener.
 */
package com.sap.engine.gui.filechooser.ui;

import com.sap.engine.gui.filechooser.DriveObject;
import com.sap.engine.gui.filechooser.FCFile;
import com.sap.engine.gui.filechooser.FileChooserListener;
import com.sap.engine.gui.filechooser.FileFilter;

import javax.swing.JList;
import javax.swing.JPanel;

public abstract class FileChooserUI extends JPanel{
	protected FileChooserListener fcListener;
	
	public FileChooserUI(FileChooserListener l){
	  fcListener = l;
	} 
	
	public FileChooserUI(){
	}
	  
	public abstract void setFileChooserType(int type);
	
	public abstract void setMultipleSelectionEnabled(boolean s);
	
	public abstract void setFileList(FCFile[] fObj);
	
	public abstract void setDriveList(DriveObject[] drives);
	
	public abstract void setFileName(String f);
	
	public abstract void setCurrentDirectory(String f);
	
	public abstract void setCurrentDrive(DriveObject drv);
	
	public abstract void setSelectedFileFilter(FileFilter f);
	
	public abstract void setFileFilters(FileFilter[] f);

	public abstract void setSelectedDrive(int drive);
	
	public abstract String[] getSelectedFileNames();
	
	public abstract FileFilter getSelectedFileFilter();
		
	public abstract DriveObject getSelectedDrive();
	
	public abstract String getChangedDir();
	
	public abstract JList getList();

	public abstract void clearTextField();
	
    public void setFileChooserListener(FileChooserListener l){
	fcListener = l;
    }
  
    /**
     * The listener must already be set, by the first constructor or by setFileChooserListener,
     * before any command is fired here.
     */
    protected void fireCommand(String cmd){
	  fcListener.commandPerformed(cmd);
    }
}
