/*
 * File and directory picker built around one shared dialog: showDialog prepares the state, shows
 * the dialog and, once it closes, builds full paths from the selected names. The UI component
 * reports user actions through commandPerformed, which routes each command to a handler. Most
 * handlers end in setCurrentDirectory, the one place that lists a directory through the
 * FileSystem, sorts the listing and passes it to the UI. curDir, the filter Vector and the static
 * HOME_DIR, CUR_DIR and LAST_DIR strings are shared by all these paths. The file system, drives
 * and UI are set up in a background thread started by the constructor.
 */
package com.sap.engine.core.cache.gui.lib.gui.filechooser;

import com.sap.engine.core.cache.gui.lib.Utilities;
import com.sap.engine.core.cache.gui.lib.gui.CEscapeDialog;
import com.sap.engine.core.cache.gui.lib.gui.filechooser.ui.FileChooserUI;
import com.sap.engine.core.cache.gui.lib.gui.filechooser.ui.StandardFileChooserUI;

import java.awt.Cursor;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CFileChooser extends CEscapeDialog implements FileChooserListener, Runnable {
	
	// Constants
	public final static int FILE = 0;
	public final static int DIRECTORY = 1;

	// User Directories
	public static String HOME_DIR;
	/**
	 * Set from the FileSystem in makeInstance and setFileSystem; showDialog compares its dirType
	 * argument with these by string value.
	 */
	public static String CUR_DIR;
	/**
	 * Updated to the directory of the last confirmed selection, so the overloads without a
	 * directory argument reopen where the user left off.
	 */
	public static String LAST_DIR;

	// Shared instance
	protected static CFileChooser fileChooser = null;

	// Parent Frame
	protected Frame parentF;
	
	// UI of FileChooser
	protected FileChooserUI fcUI;
	
	protected FileSystem fSystem;
	/**
	 * Drive roots from the file system; setCurrentDriveObject matches the prefix of the current
	 * path against their names.
	 */
	protected DriveObject[] drvObject;
	
	// Filters
	protected Vector filters = new Vector();
	
	// State of File Chooser
	protected FileObject curDir;
	/**
	 * Mode of the open dialog, FILE or DIRECTORY; setCurrentDirectory reads it to choose how to
	 * list.
	 */
	protected int curType = FILE;
	/**
	 * Set only by okAct; showDialog clears it before showing and returns null if it is still false
	 * afterwards.
	 */
	protected boolean isOkPressed;

	protected String fileSep;
	
	/**
	 * When true, setCurrentDirectory sorts each listing with fSorter before handing it to the UI.
	 */
	protected boolean doSort = true;
	protected FCFileSorter fSorter;
	
	/**
	 * Background thread that runs makeInstance; its monitor is also the handshake with the
	 * constructor.
	 */
	private Thread thread;
	
	/**
	 * Creates the shared chooser on the first call; later calls return it and ignore parent, so
	 * the first parent frame stays the owner used for all message boxes.
	 */
	public static CFileChooser getInstance(Frame parent) {
		if (fileChooser == null) {
			factory(parent);
		}
		return fileChooser;
	}
	
	/**
	 * Re-checks under the class lock so that two first callers cannot each construct an instance.
	 */
	private static synchronized void factory(Frame parent) {
		if (fileChooser == null) {
			fileChooser = new CFileChooser(parent);
		}
	}

	public CFileChooser(Frame frame) {
		super(frame, true);
		parentF = frame;
		
		// Every chooser starts with the catch-all filter; reinit restores the same state.
		addFileFilter(new FileFilter("All Files (*.*)", "*"));
		
		thread = new Thread(this);
		
		// Do the time consuming work in the background thread
		synchronized(thread) {
			// start runs while this constructor holds the thread's monitor, so makeInstance cannot
			// enter its synchronized(thread) block and notify until wait below releases that
			// monitor; the signal cannot be lost.
			thread.start();
			try {
				thread.wait();
			} catch(InterruptedException inEx) {
				Utilities.processDebugMode(inEx);
			}
		}
	}
	
	public void run() {
		makeInstance();
	}
	
	/**
	 * Locks this chooser before signalling the constructor, so after the constructor returns,
	 * synchronized members such as setUI, setFileSystem and the block in showDialog wait until the
	 * rest of this setup has finished.
	 */
	private synchronized void makeInstance() {
		synchronized(thread) {
			// Release the waiting constructor
			thread.notify();
		}
		
		fSorter = new DefaultFileSorter();
		fSystem = new DefaultFileSystem();
		drvObject = fSystem.getSystemDrives();
		
		fcUI = new StandardFileChooserUI(this);
		fcUI.setDriveList(drvObject);
		
		HOME_DIR = fSystem.getHomeDirectory();
		CUR_DIR = fSystem.getUserDirectory();
		// On first setup the last directory starts as the user directory, while curDir starts at
		// home.
		LAST_DIR = CUR_DIR;
		curDir = fSystem.getFile(HOME_DIR);
		
		fileSep = fSystem.getFileSeparator();
		
		getContentPane().add(fcUI);
	}
	
	/**
	 * Drops every filter, including ones added by earlier users of the shared instance, and leaves
	 * only the catch-all filter.
	 */
	public void reinit() {
		filters.removeAllElements();
		addFileFilter(new FileFilter("All Files (*.*)", "*"));
	}
	
	/**
	 * Filters are unique by description: a filter whose description is already present is ignored
	 * even if its extension differs, e.g. a second 'Text' filter for .log leaves the first one for
	 * .txt in place.
	 */
	public void addFileFilter(FileFilter filter) {
		if (!filtersContains(filter)) {
			filters.addElement(filter);
		}
	}

	/**
	 * index follows Vector.insertElementAt and must lie between 0 and the current size.
	 */
	public void insertFileFilterAt(FileFilter filter, int index) {
		if (!filtersContains(filter)) {
			filters.insertElementAt(filter, index);
		}
	}
	
	public void addFileFilter(String description, String ext) {
		FileFilter filter = new FileFilter(description, ext);
		if (!filtersContains(filter)) {
			filters.addElement(filter);
		}
	}

	public void insertFileFilterAt(String description, String ext, int index) {
		FileFilter filter = new FileFilter(description, ext);
		if (!filtersContains(filter)) {
			filters.insertElementAt(filter, index);
		}
	}
	
	/**
	 * Linear scan comparing descriptions with equals; extensions are not compared.
	 */
	private boolean filtersContains(FileFilter filter) {
		for (int i=0; i<filters.size();++i) {
			if  (((FileFilter)filters.elementAt(i)).getDescription().equals(filter.getDescription()))
				return true;
		}
		return false;
	}

	public void removeFileFilter(FileFilter filter) {
		filters.removeElement(filter);
	}
	
	public void removeFileFilter(int index) {
		filters.removeElementAt(index);
	}
	
	/**
	 * Synchronized, so while background setup is still running it waits until fcUI exists.
	 */
	public synchronized FileFilter getSelectedFileFilter() {
		return fcUI.getSelectedFileFilter();
	}
	
	/**
	 * Opens in LAST_DIR in file mode with an empty file name field.
	 */
	public String[] showFileDialog(String title, boolean multipleSelection) {
		return showFileDialog(title, LAST_DIR, multipleSelection);
	}

	public String[] showFileDialog(String title, String dirType, boolean multipleSelection) {
		return showDialog(title, dirType, multipleSelection, "", FILE);
	}

	public String[] showFileDialog(String title, boolean multipleSelection, String initFile) {
		return showDialog(title, LAST_DIR, multipleSelection, initFile, FILE);
	}

	public String[] showDirDialog(String title, boolean multipleSelection) {
		return showDirDialog(title, LAST_DIR, multipleSelection);
	}

	public String[] showDirDialog(String title, String dirType, boolean multipleSelection) {
		return showDialog(title, dirType, multipleSelection, "", DIRECTORY);
	}

	public String[] showDirDialog(String title, boolean multipleSelection, String initFile) {
		return showDialog(title, LAST_DIR, multipleSelection, initFile, DIRECTORY);
	}

	/**
	 * Returns full paths of the selected entries, or null when the user does not confirm, when an
	 * explicit dirType path does not exist, or when walking up to an existing parent fails.
	 */
	public String[] showDialog(String title, String dirType, boolean multipleSelection, 
							   String initFileName, int type) {
		synchronized(this) {
			FileObject prevDir = curDir;
			//  Check the params
			if (title != null) setTitle(title);
							   
			// A null dirType falls back to the home directory.
			if (dirType == null) dirType = HOME_DIR;
			  
			// The three named directories are matched by value; any other string is treated as a
			// path that must already exist.
			if (dirType.equals(HOME_DIR)) {
				curDir = fSystem.getFile(HOME_DIR);
			} else if (dirType.equals(CUR_DIR)) {
						   curDir = fSystem.getFile(CUR_DIR);
			} else if (dirType.equals(LAST_DIR)) {
				curDir = fSystem.getFile(LAST_DIR);
			} else {
				curDir = fSystem.getFile(dirType);
				if (!curDir.exists()) {
					 JOptionPane.showMessageDialog(parentF, "Directory not found !", "Warning", JOptionPane.WARNING_MESSAGE);
					 return null;
				}
			}

			// Check if current directory doesn't exist
			// goto first existing parent directory	
			try {
				// A named directory that no longer exists is replaced by its nearest existing
				// ancestor, e.g. LAST_DIR /tmp/a/b after b is deleted opens /tmp/a.
				while (!curDir.exists()) {		   
					curDir = fSystem.getFile(curDir.getParent());
				}
			} catch(Exception ex) {
				JOptionPane.showMessageDialog(parentF, "Disk error! Exception: "+ex.getMessage(),
											"Warning",JOptionPane.WARNING_MESSAGE);
				return null;
			}
			  
			// Set File Chooser state
			fcUI.setMultipleSelectionEnabled(multipleSelection);
			curType = type;
			
			// Set FileChooserUI state
			fcUI.setFileChooserType(curType);
			  
			FileFilter fFilters[] = new FileFilter[filters.size()];
			filters.copyInto(fFilters);
			fcUI.setFileFilters(fFilters);
			// Preselects the last filter in the list; filters must hold at least one entry or this
			// index is -1.
			fcUI.setSelectedFileFilter(fFilters[filters.size()-1]);
			  
			// Picks the drive from the target directory while curDir still holds it.
			setCurrentDriveObject();
			FileObject newDir = curDir;
			// curDir is set back to the old directory so that setCurrentDirectory moves to newDir
			// only if the listing succeeds; after a listing error curDir stays prevDir.
			curDir = prevDir;
			setCurrentDirectory(newDir);
			if (initFileName != null) {
				fcUI.setFileName(initFileName);
			} else {
				fcUI.setFileName("");
			}
			// Cleared so that a confirmation from an earlier showing cannot carry over into this
			// one.
			isOkPressed = false;
			
			pack();
			
			setLocationRelativeTo(parentF);
		}
		
		// Shown outside the lock; the code below reads the outcome that okAct or canAct left once
		// setVisible returns.
		setVisible(true);

		if (!isOkPressed) return null;
			
		// Paths are built from curDir as it stood when the dialog closed, e.g. curDir /home/u and
		// selection a.txt give /home/u/a.txt, while a root such as / already ends with the
		// separator and gives /a.txt.
		LAST_DIR = curDir.getPath();
		String selFiles[] = fcUI.getSelectedFileNames();
		String cDir = curDir.getPath();
		if (!cDir.endsWith(fileSep)) {
			cDir = cDir + fileSep;
		}
		
		String res[] = new String[selFiles.length];
		for (int i=0; i<res.length; ++i) {
			res[i] = cDir + selFiles[i];
		}
		
		return res;
	}

	/**
	 * In DIRECTORY mode only folders are listed, otherwise entries pass through the filter now
	 * selected in the UI. On FileListException the cursor is restored, a warning is shown and
	 * curDir is left unchanged.
	 */
	protected void setCurrentDirectory(FileObject newDir) {

		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		FileFilter filter = fcUI.getSelectedFileFilter();
		FCFile files[] = null;

		try {				   
			if (curType == DIRECTORY) {
				files = newDir.listDirs();
			} else {
				files = newDir.list(filter);
			}
		} catch(FileListException ex) {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			JOptionPane.showMessageDialog(parentF, ex.getMessage(), "Warning", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		curDir = newDir;

		if (doSort) {
			fSorter.sort(files);
		}

		fcUI.setFileList(files);
		fcUI.setCurrentDirectory(curDir.getPath());
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Takes the path up to and including the first separator as the drive name, e.g. C:\data\x
	 * gives C:\ and /home/u gives /, then selects the drive with exactly that name; if none
	 * matches, the UI keeps its current drive.
	 */
	protected void setCurrentDriveObject() {
		String cDir = curDir.getPath();
		String drv  = cDir.substring(0, cDir.indexOf(fileSep)+1);
		for (int i=0; i<drvObject.length; ++i) {
			if (drvObject[i].getName().equals(drv)) {
				fcUI.setCurrentDrive(drvObject[i]);
				break;
			}
		}   
	}
	
	public synchronized void setFileSorter(FCFileSorter fs) {
		fSorter = null;
		fSorter = fs;
	}
	
	public FCFileSorter getFileSorter() {
		return fSorter;
	}
	
	public void setSorting(boolean s) {
		doSort = s;
	}
	
	public boolean isSorting() {
		return doSort;
	}
	
	public FileChooserUI getUI() {
		return fcUI;
	}
	
	/**
	 * Swaps the component in the content pane and registers this chooser as the listener of the
	 * new UI.
	 */
	public synchronized void setUI(FileChooserUI ui) {
		
		getContentPane().remove(fcUI);
	
		fcUI = ui;
		getContentPane().add(fcUI);
		
		fcUI.setFileChooserListener(this);    
	}
	
	public FileSystem getFileSystem() {
		return fSystem;
	}
	
	/**
	 * Resets drives, directories and separator from the new file system; unlike first setup,
	 * LAST_DIR restarts at home.
	 */
	public synchronized void setFileSystem(FileSystem fs) {
		fSystem = fs;
		drvObject = fSystem.getSystemDrives();
		fcUI.setDriveList(drvObject);
		
		// These fields are static, so the change applies to every later showing.
		HOME_DIR = fSystem.getHomeDirectory();
		CUR_DIR = fSystem.getUserDirectory();
		LAST_DIR = HOME_DIR;
		curDir = fSystem.getFile(HOME_DIR);
		
		fileSep = fSystem.getFileSeparator();		
	}
	
	// Implementation of FileChooserListener
	public void commandPerformed(String cmd) {
		// Commands arrive as fixed strings from the UI; an unknown string does nothing.
		if (cmd.equals("UP_CMD")) {
			goUp();
		} else if (cmd.equals("HOME_CMD")) {
			goHome();
		} else if (cmd.equals("MKDIR_CMD")) {
			mkDir();
		} else if (cmd.equals("DRIVE_CMD")) {
			drvChange();
		} else if (cmd.equals("OK_CMD")) {
			okAct();
		} else if (cmd.equals("CANCEL_CMD")) {
			canAct();
		} else if (cmd.equals("FILTER_CHNG_CMD")) {
			filterChange();
		} else if (cmd.equals("DIR_CHNG_CMD")) {	  
			dirChanged();
		} else if (cmd.equals("DELETE_CMD")) {
			delete();
		} else if (cmd.equals("RENAME_CMD")) {
			rename();
		}
	}
	
	/**
	 * Moves to the parent of curDir; a null FileObject from getFile leaves the view unchanged.
	 */
	protected void goUp() {
		FileObject fObj = fSystem.getFile(curDir.getParent());
		if (fObj == null) {
			return;
		}
		setCurrentDirectory(fObj);
	}
	
	protected void goHome() {
		setCurrentDriveObject();
		setCurrentDirectory(fSystem.getFile(HOME_DIR));
	}
	  
	/**
	 * A cancelled input gives null and nothing is created; otherwise the folder is created inside
	 * curDir and the listing is refreshed on success.
	 */
	protected void mkDir() {
		String answer = JOptionPane.showInputDialog(parentF,
							"Please Enter Folder Name: ",
							"New Folder", JOptionPane.QUESTION_MESSAGE);
		if (answer == null) {
			return;
		}
		String cDir = curDir.getPath();
		if (!cDir.endsWith(fileSep)) {
			cDir = cDir + fileSep;
		}		
		if (!fSystem.createDirectory(cDir+answer)) {
			JOptionPane.showMessageDialog(parentF, "Could not Create Folder !", "Warning", JOptionPane.WARNING_MESSAGE);
		} else {
			setCurrentDirectory(curDir);
		}
	}
	
	/**
	 * If the root of the selected drive does not exist, the drive selector is set back to the
	 * drive of curDir and the listing stays as it was.
	 */
	protected void drvChange() {
		String newDir = fcUI.getSelectedDrive().getName();
		FileObject newF = fSystem.getFile(newDir);
		if (!newF.exists()) {
			JOptionPane.showMessageDialog(parentF, "Drive not ready !", "Warning", JOptionPane.WARNING_MESSAGE);
			setCurrentDriveObject();
			return;
		}
		setCurrentDirectory(newF);
	}
	
	/**
	 * With no selected name the dialog stays open; otherwise the result is marked as confirmed
	 * before the dialog is disposed.
	 */
	protected void okAct() {
		String files[] = fcUI.getSelectedFileNames();
		if (files.length == 0) {
			return;
		}
		isOkPressed = true;
		dispose();
	}
	
	protected void canAct() {
		dispose();
	}
	
	/**
	 * Relists curDir so that the newly selected filter takes effect.
	 */
	protected void filterChange() {
		setCurrentDirectory(curDir);
	}
	
	/**
	 * The UI reports the chosen entry as a name relative to curDir, so it is joined to curDir with
	 * a separator.
	 */
	protected void dirChanged() {
		String chngDir = fcUI.getChangedDir();
		String cDir = curDir.getPath();
		if (!cDir.endsWith(fileSep)) {
			cDir = cDir + fileSep;
		}
		setCurrentDirectory(fSystem.getFile(cDir+chngDir));
	}

	/**
	 * Builds full paths in curDir from the selected list values, asks once for confirmation with
	 * singular or plural wording, and refreshes the listing only if deleteFile reports success.
	 */
	protected void delete() {
		Object[] files = fcUI.getList().getSelectedValues();
		String[] filenames = new String[files.length];
		String cDir = curDir.getPath();
		if (!cDir.endsWith(fileSep)) {
			cDir = cDir + fileSep;
		}

		for (int i=0; i<files.length; i++) {
			filenames[i] = cDir + files[i].toString();
		}
		
		String message = files.length>1? "Are you sure you want to delete these files?" : "Are you sure you want to delete this file?";
		int answer = JOptionPane.showConfirmDialog(parentF, message, "Delete?", JOptionPane.YES_NO_OPTION);

		if (answer == JOptionPane.YES_OPTION) {
			boolean successful = fSystem.deleteFile(filenames);

			if (!successful) {
				JOptionPane.showMessageDialog(parentF, "Could not delete one or more files.", "Warning", JOptionPane.WARNING_MESSAGE);
			} else {
				setCurrentDirectory(curDir);
			}
		}
	}
	
	protected void rename() {
		// Does nothing when nothing is selected. A failed rename gives no message.
		Object selected = fcUI.getList().getSelectedValue();
		if (selected == null) {
			return;
		}
		String filename = selected.toString();

		String answer = JOptionPane.showInputDialog(parentF, "Rename "+filename+" to:", "Rename", JOptionPane.QUESTION_MESSAGE);

		// Cancel or an empty name ends without renaming; the new name stays in curDir, e.g. a.txt
		// renamed to b.txt becomes curDir/b.txt.
		if (answer == null || answer.equals("")) {
			return;
		}
		
		String cDir = curDir.getPath();
		if (!cDir.endsWith(fileSep)) {
			cDir = cDir + fileSep;
		}		

		boolean res = fSystem.setFileName(cDir+filename, cDir+answer);

		if (res) {
			setCurrentDirectory(curDir);
		}
		
	}
	
	
	/**
	 * Reapplies the current look and feel to the dialog and all of its child components.
	 */
	public void lookAndFeelChanged() {
		SwingUtilities.updateComponentTreeUI(this);
	}

}
