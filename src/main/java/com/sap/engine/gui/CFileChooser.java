/*
 * A file and directory chooser dialog whose UI reports user actions to commandPerformed, while a
 * FileSystem supplies drives, paths and directory listings. showDialog picks a start directory and
 * pushes the filters, chooser type and drive into the UI. It then shows the dialog again and again
 * until okAct sets isOkPressed and the first chosen name passes FileUtils.isCorrectFileName, and
 * returns full paths built from curDir. curDir is the directory whose listing the UI holds, and
 * setCurrentDirectory changes it only when listing succeeds. The static HOME_DIR, CUR_DIR,
 * LAST_DIR and PROJ_DIR strings are shared by all instances and are rewritten by each constructor
 * and by setFileSystem.
 */
package com.sap.engine.gui;

import com.sap.engine.gui.filechooser.DefaultFileSorter;
import com.sap.engine.gui.filechooser.DefaultFileSystem;
import com.sap.engine.gui.filechooser.DriveObject;
import com.sap.engine.gui.filechooser.FCFile;
import com.sap.engine.gui.filechooser.FCFileSorter;
import com.sap.engine.gui.filechooser.FileChooserListener;
import com.sap.engine.gui.filechooser.FileFilter;
import com.sap.engine.gui.filechooser.FileListException;
import com.sap.engine.gui.filechooser.FileObject;
import com.sap.engine.gui.filechooser.FileSystem;
import com.sap.engine.gui.filechooser.ui.FileChooserUI;
import com.sap.engine.gui.filechooser.ui.StandardFileChooserUI;
import com.sap.engine.gui.lf.LookAndFeelListener;
import com.sap.engine.lib.io.FileUtils;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CFileChooser extends CEscapeDialog implements FileChooserListener, LookAndFeelListener {
	public final static int FILE = 0;
	public final static int DIRECTORY = 1;
	/**
	 * Shared by every instance: each constructor and setFileSystem overwrite HOME_DIR, CUR_DIR and
	 * LAST_DIR, and showDialog sets LAST_DIR on each accepted choice.
	 */
	public static String HOME_DIR;
	public static String CUR_DIR;
	public static String LAST_DIR;
	/**
	 * Default start directory for the overloads that take no dirType; the one-argument constructor
	 * sets it only while it is still null, and setProjectDirectory replaces it.
	 */
	public static String PROJ_DIR;

	protected static CFileChooser fileChooser = null;

	protected Frame parentF;
	protected FileChooserUI fcUI;
	protected FileSystem fSystem;
	protected DriveObject[] drvObject;
	protected Vector filters = new Vector();

	/**
	 * Besides the constructors, changed only by a successful setCurrentDirectory, by showDialog
	 * while it picks the start directory, and by setFileSystem.
	 */
	protected FileObject curDir;
	/**
	 * FILE lists entries through the selected filter; DIRECTORY lists only directories and ignores
	 * the filter.
	 */
	protected int curType = FILE;

	/**
	 * Set only by okAct; showDialog clears it before each showing, so closing any other way yields
	 * a null result.
	 */
	protected boolean isOkPressed;
	protected String fileSep;

	protected boolean doSort = true;
	protected FCFileSorter fSorter;
	
	/**
	 * Lazily creates one shared chooser, so the parent passed on the first call is kept and later
	 * parents are ignored. If PROJ_DIR is already set, the project-directory constructor is used
	 * so PROJ_DIR is not replaced by the user directory.
	 */
	public synchronized static CFileChooser getInstance(Frame parent) {
		if(fileChooser==null){
			if( PROJ_DIR == null) fileChooser = new CFileChooser(parent);
			else fileChooser = new CFileChooser(parent, PROJ_DIR);
		}
		return fileChooser;
	}

	public CFileChooser(Frame frame) {
		super(frame, true);

		parentF = frame;
		fcUI = new StandardFileChooserUI(this);

		fSystem = new DefaultFileSystem();
		drvObject = fSystem.getSystemDrives();
		fcUI.setDriveList(drvObject);
		
		// Every chooser starts with one catch-all filter, which showDialog needs because it
		// selects the last filter in the list.
		addFileFilter(new FileFilter("All Files (*.*)", "*"));
		
		fSorter = new DefaultFileSorter();

		// Refreshed on every construction, so a second chooser resets LAST_DIR for the first;
		// PROJ_DIR falls back to the user directory only if nobody set it, and listing starts in
		// the home directory.
		HOME_DIR = fSystem.getHomeDirectory();
		CUR_DIR = fSystem.getUserDirectory();
		LAST_DIR = CUR_DIR;
		if(PROJ_DIR==null) PROJ_DIR = LAST_DIR;
		curDir = fSystem.getFile(HOME_DIR);
		fileSep = fSystem.getFileSeparator();

		com.sap.engine.gui.lf.LookAndFeelHandler.addLookAndFeelListener(this);

		getContentPane().add(fcUI);
	}

	/**
	 * Same as the one-argument constructor, except that PROJ_DIR is always replaced by prjDir.
	 */
	public CFileChooser(Frame frame, String prjDir) {
		super(frame, true);

		parentF = frame;
		fcUI = new StandardFileChooserUI(this);

		fSystem = new DefaultFileSystem();
		drvObject = fSystem.getSystemDrives();
		fcUI.setDriveList(drvObject);
		
		addFileFilter(new FileFilter("All Files (*.*)", "*"));

		fSorter = new DefaultFileSorter();

		HOME_DIR = fSystem.getHomeDirectory();
		CUR_DIR = fSystem.getUserDirectory();
		LAST_DIR = CUR_DIR;
		PROJ_DIR = prjDir;
		curDir = fSystem.getFile(HOME_DIR);
		fileSep = fSystem.getFileSeparator();

		com.sap.engine.gui.lf.LookAndFeelHandler.addLookAndFeelListener(this);

		getContentPane().add(fcUI);
	}

	/**
	 * Drops every added filter and restores the single catch-all filter, so the next showDialog
	 * preselects it.
	 */
	public void reinit () {
		filters.removeAllElements();
		addFileFilter(new FileFilter("All Files (*.*)", "*"));
	}

	public void addFileFilter(FileFilter filter) {
		// Filters are unique by description alone; adding one whose description is already listed
		// does nothing, even if its extensions differ.
		if(!filtersContains(filter)) filters.addElement(filter);
	}

	public void insertFileFilterAt(FileFilter filter, int index) {
		if(!filtersContains(filter)) filters.insertElementAt(filter, index);
	}

	public void addFileFilter(String description, String ext) {
		FileFilter filter = new FileFilter(description, ext);
		if(!filtersContains(filter)) filters.addElement(filter);
	}

	public void insertFileFilterAt(String description, String ext, int index) {
		FileFilter filter = new FileFilter(description, ext);
		if(!filtersContains(filter)) filters.insertElementAt(filter, index);
	}

	/**
	 * Linear scan with String.equals on descriptions, so matching is case-sensitive.
	 */
	private boolean filtersContains(FileFilter filter) {
		for(int i = 0; i < filters.size(); i++) {
			if(((FileFilter)filters.elementAt(i)).getDescription().equals(filter.getDescription())) return true;
		}
		return false;
	}

	public void removeFileFilter(FileFilter filter) {
		filters.removeElement(filter);
	}

	public void removeFileFilter(int index) {
		filters.removeElementAt(index);
	}

	public FileFilter getSelectedFileFilter() {
		return fcUI.getSelectedFileFilter();
	}

	/**
	 * Reads PROJ_DIR at call time, so setProjectDirectory changes the start directory of later
	 * calls.
	 */
	public String[] showFileDialog(String title, boolean multipleSelection) {
		return showFileDialog(title, PROJ_DIR, multipleSelection);
	}

	public String[] showFileDialog(String title, String dirType, boolean multipleSelection) {
		return showDialog(title, dirType, multipleSelection, "", FILE);
	}

	public String[] showFileDialog(String title, boolean multipleSelection, String initFile) {
		return showDialog(title, PROJ_DIR, multipleSelection, initFile, FILE);
	}

	public String[] showDirDialog(String title, boolean multipleSelection) {
		return showDirDialog(title, PROJ_DIR, multipleSelection);
	}

	public String[] showDirDialog(String title, String dirType, boolean multipleSelection) {
		return showDialog(title, dirType, multipleSelection, "", DIRECTORY);
	}

	public String[] showDirDialog(String title, boolean multipleSelection, String initFile) {
		// This passes DIRECTORY, so the dialog lists directories, like the other
		// showDirDialog overloads.
		return showDialog(title, PROJ_DIR, multipleSelection, initFile, DIRECTORY);
	}

	/**
	 * Returns the full paths of the chosen entries. It returns null on cancel, when a custom
	 * dirType does not exist, or when climbing to an existing parent throws. dirType is compared
	 * with the current HOME_DIR, CUR_DIR and LAST_DIR strings, and any other value is taken as a
	 * path that must already exist.
	 */
	public String[] showDialog(String title, String dirType, boolean multipleSelection, String initFileName, int type) {
		FileObject prevDir = curDir;
		if(title != null) setTitle(title);

		// A null dirType starts in the home directory.
		if(dirType == null) dirType = HOME_DIR;
		
		if(dirType.equals(HOME_DIR)) curDir = fSystem.getFile(HOME_DIR);
		else if(dirType.equals(CUR_DIR)) curDir = fSystem.getFile(CUR_DIR);
		else if(dirType.equals(LAST_DIR)) curDir = fSystem.getFile(LAST_DIR);
		else{
			curDir = fSystem.getFile(dirType);
			if(!curDir.exists()){
				JOptionPane.showMessageDialog(parentF, "Directory not found !", "Warning", JOptionPane.WARNING_MESSAGE);
				return null;
			}
		}
		// walk up to the nearest existing parent directory
		try{
			// Only the home, current or last directory can be missing here, since a custom dirType
			// was checked above; any exception while climbing shows a disk error and returns null.
			while(!curDir.exists())
				curDir=fSystem.getFile(curDir.getParent());
		}catch(Exception con){
			JOptionPane.showMessageDialog(parentF, "Disk error !", "Warning", JOptionPane.WARNING_MESSAGE);
			return null;
		}		

		String[] selFiles;
		fcUI.setMultipleSelectionEnabled(multipleSelection);

		curType = type;
		fcUI.setFileChooserType(curType);

		FileFilter[] fFilters = new FileFilter[filters.size()];
		filters.copyInto(fFilters);
		fcUI.setFileFilters(fFilters);
		// Preselects the most recently appended filter: after reinit and addFileFilter("Text",
		// "txt"), the text filter is selected. At least one filter is required, since an empty
		// list gives index -1.
		fcUI.setSelectedFileFilter(fFilters[filters.size() - 1]);

		// Runs while curDir still holds the new start directory, so the drive box matches it.
		setCurrentDriveObject();

		// curDir is put back to the previous directory because setCurrentDirectory assigns curDir
		// only on success; if the new directory cannot be listed, the chooser stays on the old
		// one.
		FileObject newDir = curDir;
		curDir = prevDir;
		setCurrentDirectory(newDir);
		if(initFileName != null){
			fcUI.setFileName(initFileName);
		}
		else fcUI.setFileName("");

		String cDir;
		String[] res;

		// Each pass clears isOkPressed and shows the dialog again; a cancel returns before
		// LAST_DIR is touched.
		do {
			isOkPressed = false;
			pack();
			setLocationRelativeTo(parentF);
			setVisible(true);

			if(!isOkPressed) return null;

			// Recorded before the name check, so even a rejected name updates LAST_DIR.
			LAST_DIR = curDir.getPath();
			selFiles  = fcUI.getSelectedFileNames();

			// Only the first selected name is validated.
			if(!FileUtils.isCorrectFileName(selFiles[0])) {
				JOptionPane.showMessageDialog(parentF, "The name contains forbiden symbols!", "Warning", JOptionPane.ERROR_MESSAGE);
			}
		} while(!FileUtils.isCorrectFileName(selFiles[0]));

		// Names are joined to the directory with one separator: curDir "/home/u", fileSep "/" and
		// selection {"a.txt","b.txt"} give "/home/u/a.txt" and "/home/u/b.txt". A root such as "/"
		// already ends with the separator, so none is added.
		cDir = curDir.getPath();
		if(!cDir.endsWith(fileSep)) cDir += fileSep;

		res = new String[selFiles.length];

		for(int i=0; i < res.length; i++) res[i] = cDir + selFiles[i];

		return res;
	}

	/**
	 * Lists newDir, sorts the entries when doSort is set, and hands them and the path to the UI.
	 * On FileListException it resets the cursor and shows the message, and curDir, the list and
	 * the shown path stay as they were.
	 */
	protected void setCurrentDirectory(FileObject newDir) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		FileFilter filter = fcUI.getSelectedFileFilter();
		FCFile[] files = null;
		try {
			if(curType == DIRECTORY) files = newDir.listDirs();
			else files = newDir.list(filter);
		} catch(FileListException ex) {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			JOptionPane.showMessageDialog(parentF, ex.getMessage(), "Warning", JOptionPane.WARNING_MESSAGE);
			return;
		}
		curDir = newDir;
		
		if(doSort) fSorter.sort(files);

		fcUI.setFileList(files);
		fcUI.setCurrentDirectory(curDir.getPath());

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	protected void setCurrentDriveObject() {
		String cDir = curDir.getPath();
		// Takes the path up to and including the first separator as the drive name: "C:\work"
		// gives "C:\" and "/home/u" gives "/", and a path without a separator gives an empty
		// string. Only an exact, case-sensitive match selects a drive; otherwise the UI's drive
		// stays as it is.
		String drv = cDir.substring(0, cDir.indexOf(fileSep) + 1);

		for(int i=0; i < drvObject.length; i++) {
			if(drvObject[i].getName().equals(drv)) {
				fcUI.setCurrentDrive(drvObject[i]);
				break;
			}
		}
	}

	public void setFileSorter(FCFileSorter fs) {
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
	 * Swaps the panel in the content pane and registers this chooser as its listener. Only the
	 * constructors and setFileSystem push a drive list into a UI; filters, type and files arrive
	 * on the next showDialog.
	 */
	public void setUI(FileChooserUI ui) {
		getContentPane().remove(fcUI);
		
		fcUI = ui;
		getContentPane().add(fcUI);
		fcUI.setFileChooserListener(this);
	}

	public FileSystem getFileSystem() {
		return fSystem;
	}
	
	/**
	 * Reloads drives into the UI and resets the shared directories for the new system; unlike the
	 * constructors, it sets LAST_DIR to the home directory and leaves PROJ_DIR alone.
	 */
	public void setFileSystem(FileSystem fs) {
		fSystem = fs;
		
		drvObject = fSystem.getSystemDrives();
		fcUI.setDriveList(drvObject);
		
		HOME_DIR = fSystem.getHomeDirectory();
		CUR_DIR = fSystem.getUserDirectory();
		LAST_DIR = HOME_DIR;
		curDir = fSystem.getFile(HOME_DIR);
		
		fileSep = fSystem.getFileSeparator();
	}

	/**
	 * Dispatches the UI's command strings; unknown commands are ignored.
	 */
	public void commandPerformed(String cmd) {
		if(cmd.equals("UP_CMD")) {
			goUp();
		} else if(cmd.equals("HOME_CMD")) {
			goHome();
		} else if(cmd.equals("MKDIR_CMD")) {
			mkDir();
		} else if(cmd.equals("DRIVE_CMD")) {
			drvChange();
		} else if(cmd.equals("OK_CMD")) {
			okAct();
		} else if(cmd.equals("CANCEL_CMD")) {
			canAct();
		} else if(cmd.equals("FILTER_CHNG_CMD")) {
			filterChange();
		} else if(cmd.equals("DIR_CHNG_CMD")) {
			dirChanged();
		} else if(cmd.equals("DELETE_CMD")) {
			delete();
		} else if(cmd.equals("RENAME_CMD")) {
			rename();
		}
	}

	protected void goUp() {
		// A null FileObject leaves the view as it is; the drive selection is not updated here.
		FileObject fObj = fSystem.getFile(curDir.getParent());
		if(fObj == null) return;

		setCurrentDirectory(fObj);
	}

	protected void goHome() {
		setCurrentDirectory(fSystem.getFile(HOME_DIR));
		// Runs after the listing so the drive box follows curDir; if listing home failed, both
		// stay on the old directory.
		setCurrentDriveObject();
	}

	protected void mkDir() {
		String answer = JOptionPane.showInputDialog(parentF, "Please Enter Folder Name: ", "New Folder", JOptionPane.QUESTION_MESSAGE);

		// A cancelled prompt returns null and creates nothing.
		if(answer == null) return;

		String cDir = curDir.getPath();
		if(!cDir.endsWith(fileSep)) cDir += fileSep;

		if(!fSystem.createDirectory(cDir + answer)) {
			JOptionPane.showMessageDialog(parentF, "Could not Create Folder !", "Warning", JOptionPane.WARNING_MESSAGE);
		} else {
			// Relists the directory so the new folder appears.
			setCurrentDirectory(curDir);
		}
	}

	protected void drvChange() {
		String newDir = fcUI.getSelectedDrive().getName();
		FileObject newF = fSystem.getFile(newDir);
		// A missing drive root shows a warning and reselects the drive of curDir, undoing the
		// change in the UI.
		if(!newF.exists()) {
			JOptionPane.showMessageDialog(parentF, "Drive not ready !", "Warning", JOptionPane.WARNING_MESSAGE);
			setCurrentDriveObject();
			return;
		}
		setCurrentDirectory(newF);
	}

	/**
	 * A single typed absolute path navigates instead of closing the dialog. An existing directory
	 * becomes current and its drive is selected; any other absolute name shows a warning and
	 * clears the field. A relative name, or several names, accepts the dialog.
	 */
	protected void okAct() {
		String[] files = fcUI.getSelectedFileNames();
		if(files.length == 0) return;

		String tempS;
		File tempF;
		FileObject newF;
		DriveObject[] dobj;
		String post;
		if(files.length == 1){
			// A bare drive such as "d:" gets File.separator appended so it reads as an absolute
			// root.
			if(files[0].length() == 2 && files[0].charAt(1) == ':') files[0] += File.separator; 

			tempF = new File(files[0]);
			if(tempF.isAbsolute()) {
				if(tempF.exists() && tempF.isDirectory()) {
	
					if(!files[0].endsWith(fileSep)) files[0] += fileSep;
					newF = fSystem.getFile(files[0]);
					
					post = "";
					// Builds the drive name from the first character: "d:\data\" gives "D:\" and
					// "/usr/" gives "/". Drives are then matched ignoring case.
					if(files[0].length() > 1 && files[0].charAt(1) == ':') post = ":" + File.separator; 
					tempS = "" + files[0].charAt(0) + post;
					tempS = tempS.toUpperCase();
					dobj = fSystem.getSystemDrives();
					for(int i=0; i<dobj.length; i++) {
						if(dobj[i].getName().equalsIgnoreCase(tempS)) {
							fcUI.setSelectedDrive(i);
							break;
						}
					}
					
			        setCurrentDirectory(newF);
			        fcUI.clearTextField();
			        return;
			    }
				else{
			        JOptionPane.showMessageDialog(parentF, "Drive Not Ready!", "Warnng", JOptionPane.WARNING_MESSAGE);
					fcUI.clearTextField();
					return;
			    }
			}
		}

		// The flag is set before dispose so showDialog sees it once the dialog is gone.
		isOkPressed = true;
		dispose();
	}

	protected void canAct() {
		// Leaves isOkPressed false, so showDialog returns null.
		dispose();
	}

	protected void filterChange() {
		// Relists curDir with the newly selected filter.
		setCurrentDirectory(curDir);
	}

	protected void dirChanged() {
		// The changed name is taken relative to curDir, so "src" in "/home/u" opens "/home/u/src".
		String chngDir = fcUI.getChangedDir();
		String cDir = curDir.getPath();
		if(!cDir.endsWith(fileSep)) cDir += fileSep;
		setCurrentDirectory(fSystem.getFile(cDir + chngDir));
	}

	protected void delete() {
		// Builds full paths of every selected entry from their toString and deletes them all in
		// one call after a single yes/no confirmation. The list is reloaded only when deleteFile
		// reports success.
		Object[] files = fcUI.getList().getSelectedValues();
		String[] filenames = new String[files.length];
		String cDir = curDir.getPath();
		if(!cDir.endsWith(fileSep)) cDir += fileSep;

		for(int i=0; i < files.length; i++) {
			filenames[i] = cDir + ((FCFile)files[i]).toString();
		}
		String message = files.length > 1 ? "Are you sure you want to delete these files?" : "Are you sure you want to delete this file?";

		int answer = JOptionPane.showConfirmDialog(parentF, message, "Delete?", JOptionPane.YES_NO_OPTION);
		if(answer == JOptionPane.YES_OPTION){
			boolean successful = fSystem.deleteFile(filenames);
			if(!successful) {
				JOptionPane.showMessageDialog(parentF, "Could not delete one or more files.", "Warning", JOptionPane.WARNING_MESSAGE);
			} else {
				setCurrentDirectory(curDir);
			}
		}
	}

	protected void rename() {
		// Does nothing when nothing is selected in the list.
		Object selected = fcUI.getList().getSelectedValue();
		if(selected == null) return;
		String filename = ((FCFile)selected).toString();

		String answer = JOptionPane.showInputDialog(parentF, "Rename "+filename+" to:", "Rename", JOptionPane.QUESTION_MESSAGE);

		// An empty or cancelled answer changes nothing; a failed rename is not reported and leaves
		// the list as it is.
		if(answer == null || answer.equals("")) return;

		String cDir = curDir.getPath();
		if(!cDir.endsWith(fileSep)) cDir += fileSep;

		boolean res = fSystem.setFileName(cDir+filename, cDir+answer);
		if(res) setCurrentDirectory(curDir);

	}

	public void lookAndFeelChanged() {
		// Refreshes this dialog's components after the look and feel is switched.
		SwingUtilities.updateComponentTreeUI(this);
	}

	/**
	 * Writes the shared PROJ_DIR, so it changes the default start directory for every chooser.
	 */
	public void setProjectDirectory(String prjDir) {
		PROJ_DIR = prjDir;
	}

	/**
	 * Demo that opens the shared chooser as a save dialog with multiple selection and an initial
	 * name, then exits.
	 */
	public static void main(String[] args) {
		CFileChooser fChooser = getInstance(new JFrame());

		new FileFilter("Standard Project (.psp)", ".htm,.html");
		fChooser.showFileDialog("Save", true, "NewProject1.psp");

		System.exit(0);
	}
}
