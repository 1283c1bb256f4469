/*
 * Shows a file or directory picker as a dialog and returns the chosen entries as full path
 * strings. getInstance keeps one shared chooser, and its constructor hands the building of the
 * file system, sorter and user interface to a helper thread. showDialog resolves the starting
 * directory, pushes the filters, drive and directory listing into the FileChooserUI, then shows
 * the dialog. The UI reports its actions back through commandPerformed, which dispatches to
 * navigation, folder creation, deletion, renaming, OK and Cancel. HOME_DIR, CUR_DIR and LAST_DIR
 * are static, so every instance shares them, and LAST_DIR changes after each confirmed selection.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.configtool.lib.gui.filechooser.ui.FileChooserUI;
import com.sap.engine.configtool.lib.gui.filechooser.ui.StandardFileChooserUI;

import java.awt.Cursor;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CFileChooser extends CEscapeDialog
                          implements FileChooserListener, Runnable {
    public static final int FILE = 0;
    public static final int DIRECTORY = 1;

    /**
     * Static and shared by all instances; set from the file system in makeInstance and
     * setFileSystem. showDialog compares a requested start directory against these strings by
     * value.
     */
    public static String HOME_DIR;
    public static String CUR_DIR;
    /**
     * Holds the directory shown when the user last confirmed a selection; the overloads without a
     * directory argument start there.
     */
    public static String LAST_DIR;

    /**
     * Shared chooser handed out by getInstance, created on first request.
     */
    protected static CFileChooser fileChooser = null;

    protected Frame parentF;
    protected FileChooserUI fcUI;       //File Chooser User Inetrface.

    protected FileSystem fSystem;       //The File System.

    protected DriveObject[] drvObject;  //List of system drives.

    protected Vector filters = new Vector(); //Registered filters.

    /**
     * Directory being shown. setCurrentDirectory replaces it only after a listing succeeds, and
     * every returned or acted-on full path is built from it.
     */
    protected FileObject curDir;
    /**
     * FILE or DIRECTORY; decides in setCurrentDirectory whether filter-matching entries or only
     * directories are listed.
     */
    protected int curType = FILE;

    /**
     * Set only by okAct; showDialog clears it before showing and returns null while it is still
     * false.
     */
    protected boolean isOkPressed;

    /**
     * Separator taken from the file system and appended to curDir's path, when missing, before a
     * name is joined.
     */
    protected String fileSep;

    protected boolean doSort = true;

    protected FCFileSorter fSorter;

    /**
     * The null test is repeated inside the synchronized factory, so two callers racing here still
     * create only one chooser; the parent from the first call is kept and later parent arguments
     * are ignored.
     */
    public static CFileChooser getInstance(Frame parent) {
        if (fileChooser == null) factory(parent);

        return fileChooser;
    }

    private static synchronized void factory(Frame parent) {
        if (fileChooser == null) {
            fileChooser = new CFileChooser(parent);
        }
    }

    /**
     * Registers the catch-all filter, then starts a thread that runs makeInstance and waits on
     * that thread object. The constructor holds the thread's monitor from before start until wait
     * releases it, so the notify in makeInstance cannot come before the wait begins.
     */
    public CFileChooser(Frame frame) {
        super(frame, true);

        parentF = frame;

        addFileFilter(new FileFilter("All Files (*.*)", "*"));

        thread = new Thread(this);
        synchronized(thread) {
            thread.start();

            try {
                thread.wait();
            } catch (InterruptedException inEx) {}
        }
    }
    /**
     * Body of the helper thread started by the constructor.
     */
    public void run() {
        makeInstance();
    }

    private Thread thread;

    /**
     * Runs on the helper thread while holding this chooser's monitor. It wakes the constructor
     * first, then builds the sorter, default file system, drive list, UI and directory strings.
     * The synchronized methods and the block in showDialog need this monitor, so they cannot run
     * until building is done. The first directory is home, while LAST_DIR starts as the working
     * directory.
     */
    private synchronized void makeInstance() {
        synchronized(thread) {
            thread.notify();
        }

        fSorter = new DefaultFileSorter();

        fSystem = new DefaultFileSystem();
        drvObject = fSystem.getSystemDrives();

        fcUI = new StandardFileChooserUI(this);
        fcUI.setDriveList(drvObject);

        HOME_DIR = fSystem.getHomeDirectory();
        CUR_DIR = fSystem.getUserDirectory();
        LAST_DIR = CUR_DIR;

        curDir = fSystem.getFile(HOME_DIR);

        fileSep = fSystem.getFileSeparator();

        getContentPane().add(fcUI);
    }

    /**
     * Drops every registered filter and restores only the catch-all one.
     */
    public void reinit() {
        filters.removeAllElements();
        addFileFilter(new FileFilter("All Files (*.*)", "*"));
    }

    /**
     * Filters keep registration order; one whose description is already present is ignored, even
     * if its extension differs.
     */
    public void addFileFilter(FileFilter filter) {
        if (!filtersContains(filter)) {
            filters.addElement(filter);
        }
    }

    /**
     * Same duplicate rule as addFileFilter; the index follows Vector.insertElementAt, which throws
     * for an index beyond the current size.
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
     * Matches on description text only, so a second "All Files (*.*)" counts as already present
     * whatever its extension.
     */
    private boolean filtersContains(FileFilter filter) {
        for (int i = 0; i < filters.size(); i++) {
            if (((FileFilter)filters.elementAt(i)).getDescription().equals(filter.getDescription())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Vector.removeElement uses equals, which FileFilter does not override, so only the very
     * instance that was added is removed, not a new filter with equal fields.
     */
    public void removeFileFilter(FileFilter filter) {
        filters.removeElement(filter);
    }

    public void removeFileFilter(int index) {
        filters.removeElementAt(index);
    }

    public synchronized FileFilter getSelectedFileFilter() {
        return fcUI.getSelectedFileFilter();
    }

    /**
     * Starts in LAST_DIR with an empty file name.
     */
    public String[] showFileDialog(String title, boolean multipleSelection) {
        return showFileDialog(title, LAST_DIR, multipleSelection);
    }

    /**
     * dirType is one of HOME_DIR, CUR_DIR or LAST_DIR, or any directory path.
     */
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
     * Returns full paths of the confirmed selection, or null when the start directory is missing,
     * a disk error occurs or the dialog closes without OK. Setup runs under this chooser's
     * monitor; showing and reading the result happen outside it.
     */
    public String[] showDialog(String title, String dirType,
                             boolean multipleSelection,
                             String initFileName,
                             int type) {
        synchronized(this) {
            if (title != null) setTitle(title);

            // A null start directory means the home directory.
            if (dirType == null) dirType = HOME_DIR;

            // The three named directories skip the existence check and are handled by the parent
            // walk below.
            if (dirType.equals(HOME_DIR)) {
                curDir = fSystem.getFile(HOME_DIR);
            } else if (dirType.equals(CUR_DIR)) {
                curDir = fSystem.getFile(CUR_DIR);
            } else if (dirType.equals(LAST_DIR)) {
                curDir = fSystem.getFile(LAST_DIR);
            } else {
                // Any other path must exist; otherwise a warning is shown and null is returned at
                // once.
                curDir = fSystem.getFile(dirType);
                if (!curDir.exists()) {
                    JOptionPane.showMessageDialog(parentF,
                                                  "Directory not found !",
                                                  "Warning",
                                                  JOptionPane.WARNING_MESSAGE);
                    return null;
                }
            }

            // Climbs to the nearest existing ancestor. With the default file system a root's
            // parent is null and getFile(null) is null, so running out of ancestors raises a
            // NullPointerException that the catch reports as a disk error.
            try {
                while (!curDir.exists()) {
                    curDir = fSystem.getFile(curDir.getParent());
                }
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(parentF,
                                              "Disk error !",
                                              "Warning",
                                              JOptionPane.WARNING_MESSAGE);
                return null;
            }

            fcUI.setMultipleSelectionEnabled(multipleSelection);

            curType = type;
            fcUI.setFileChooserType(curType);

            // The Vector is copied into an array for the UI, and the last registered filter is
            // preselected; with only the constructor's filter that is "All Files".
            FileFilter[] fFilters = new FileFilter[filters.size()];
            filters.copyInto(fFilters);

            fcUI.setFileFilters(fFilters);
            fcUI.setSelectedFileFilter(fFilters[filters.size() - 1]);
            // The drive is chosen before the listing so both match curDir.
            setCurrentDriveObject();
            setCurrentDirectory(curDir);

            if (initFileName != null) {
                fcUI.setFileName(initFileName);
            } else {
                fcUI.setFileName("");
            }

            // Cleared on every show so an OK from an earlier show does not count.
            isOkPressed = false;

            pack();
            setLocationRelativeTo(parentF);
        }

        // The result is read as soon as setVisible returns, so this relies on setVisible blocking
        // until okAct or canAct disposes the dialog.
        setVisible(true);

        if (!isOkPressed) return null;

        // Only a confirmed selection updates LAST_DIR, which the next call without a directory
        // reuses.
        LAST_DIR = curDir.getPath();

        String[] selFiles = fcUI.getSelectedFileNames();

        // Names from the UI are relative to curDir: curDir "/home/u" with name "a.txt" gives
        // "/home/u/a.txt", while root "/" already ends in the separator and gives "/a.txt".
        String cDir = curDir.getPath();
        if (!cDir.endsWith(fileSep)) cDir += fileSep;

        String[] res = new String[selFiles.length];
        for (int i = 0; i < res.length; i++) {
            res[i] = cDir + selFiles[i];
        }

        return res;
    }

    /**
     * Lists newDir, sorts the entries if enabled and hands them and the path to the UI. In
     * DIRECTORY mode the selected filter is read but not used. On a listing failure the cursor is
     * restored, the message shown, and curDir stays unchanged, so the view keeps the previous
     * directory.
     */
    protected void setCurrentDirectory(FileObject newDir) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        FileFilter filter = fcUI.getSelectedFileFilter();

        FCFile[] files = null;

        try {
            if (curType == DIRECTORY) {
                files = newDir.listDirs();
            } else {
                files = newDir.list(filter);
            }
        } catch (FileListException ex) {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(parentF,
                                          ex.getMessage(),
                                          "Warning",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        curDir = newDir;

        if (doSort) fSorter.sort(files);

        fcUI.setFileList(files);
        fcUI.setCurrentDirectory(curDir.getPath());

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Selects the drive whose name equals curDir's path up to and including the first separator,
     * for example "C:\work" gives "C:\" and "/home/u" gives "/". If no drive matches, the UI's
     * drive is left as it was.
     */
    protected void setCurrentDriveObject() {
        String cDir = curDir.getPath();
        String drv = cDir.substring(0, cDir.indexOf(fileSep) + 1);

        for (int i = 0; i < drvObject.length; i++) {
            if (drvObject[i].getName().equals(drv)) {
                fcUI.setCurrentDrive(drvObject[i]);
                break;
            }
        }
    }

    /**
     * Takes effect from the next listing.
     */
    public synchronized void setFileSorter(FCFileSorter fs) {
        fSorter = null;
        fSorter = fs;
    }

    public FCFileSorter getFileSorter() {
        return fSorter;
    }

    /**
     * When false, entries appear in the order the file system listed them.
     */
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
     * Swaps the UI component in the content pane and registers this chooser as its listener. This
     * method passes it no drives, filters or listing: showDialog supplies filters and listing
     * later, and setFileSystem the drive list.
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
     * Replaces the file system and reloads the drives and the directory strings. Unlike
     * makeInstance, it resets LAST_DIR to home, so the next default dialog opens there.
     */
    public synchronized void setFileSystem(FileSystem fs) {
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
     * Entry point for UI actions; the strings come from FileChooserListener, and an unknown
     * command is ignored.
     */
    public void commandPerformed(String cmd) {
        if (cmd.equals(UP_BTN_ACT_CMD)) {
            goUp();
        } else if (cmd.equals(HOME_BTN_ACT_CMD)) {
            goHome();
        } else if (cmd.equals(MKDIR_BTN_ACT_CMD)) {
            mkDir();
        } else if (cmd.equals(DRIVE_CHANGE_ACT_CMD)) {
            drvChange();
        } else if (cmd.equals(OK_BTN_ACT_CMD)) {
            okAct();
        } else if (cmd.equals(CANCEL_BTN_ACT_CMD)) {
            canAct();
        } else if (cmd.equals(FILTER_CHANGE_ACT_CMD)) {
            filterChange();
        } else if (cmd.equals(DIR_CHANGED_ACT_CMD)) {
            dirChanged();
        } else if (cmd.equals(DELETE_ACT_CMD)) {
            delete();
        } else if (cmd.equals(RENAME_ACT_CMD)) {
            rename();
        }
    }

    /**
     * At a root the parent is null; with the default file system getFile then returns null and the
     * view stays put.
     */
    protected void goUp() {
        FileObject fObj = fSystem.getFile(curDir.getParent());
        if (fObj == null) return;
        setCurrentDirectory(fObj);
    }

    protected void goHome() {
        setCurrentDriveObject();
        setCurrentDirectory(fSystem.getFile(HOME_DIR));
    }

    /**
     * Cancelling the prompt gives null and does nothing. The name is joined to curDir and passed
     * to createDirectory; the default file system uses mkdirs, so a name with separators also
     * creates missing intermediate folders. The listing refreshes only on success.
     */
    protected void mkDir() {
        String answer = JOptionPane.showInputDialog(parentF,
                                                    "Please Enter Folder Name: ",
                                                    "New Folder",
                                                    JOptionPane.QUESTION_MESSAGE);

        if (answer == null) return;

        String cDir = curDir.getPath();
        if (!cDir.endsWith(fileSep)) cDir += fileSep;
        if (!fSystem.createDirectory(cDir + answer)) {
            JOptionPane.showMessageDialog(parentF,
                                          "Could not Create Folder !",
                                          "Warning",
                                          JOptionPane.WARNING_MESSAGE);
        } else {
            setCurrentDirectory(curDir);
        }
    }

    /**
     * If the chosen drive root does not exist, a warning is shown and the drive selection is put
     * back to curDir's drive, leaving the listing as it was.
     */
    protected void drvChange() {
        String newDir = fcUI.getSelectedDrive().getName();

        FileObject newF = fSystem.getFile(newDir);

        if (!newF.exists()) {
            JOptionPane.showMessageDialog(parentF,
                                          "Drive not ready !",
                                          "Warning",
                                          JOptionPane.WARNING_MESSAGE);
            setCurrentDriveObject();
            return;
        }

        setCurrentDirectory(newF);
    }

    /**
     * OK with nothing selected is ignored and the dialog stays open; otherwise the flag is set
     * before dispose so showDialog sees it.
     */
    protected void okAct() {
        String[] files = fcUI.getSelectedFileNames();

        if (files.length == 0) return;

        isOkPressed = true;

        dispose();
    }

    /**
     * Closing without setting isOkPressed makes showDialog return null.
     */
    protected void canAct() {
        dispose();
    }

    /**
     * Relists curDir so the newly selected filter applies.
     */
    protected void filterChange() {
        setCurrentDirectory(curDir);
    }

    /**
     * The UI reports a name relative to curDir, which is joined with the separator to form the new
     * directory.
     */
    protected void dirChanged() {
        String chngDir = fcUI.getChangedDir();

        String cDir = curDir.getPath();
        if (!cDir.endsWith(fileSep)) cDir += fileSep;
        setCurrentDirectory(fSystem.getFile(cDir + chngDir));
    }

    /**
     * Deletes every selected list entry after one confirmation. Names come from the list values'
     * toString, which for FCFile is the bare name, joined to curDir. The default file system tries
     * every path even after a failure, and the listing refreshes only when all succeeded.
     */
    protected void delete() {
        Object[] files = fcUI.getList().getSelectedValues();

        String[] filenames = new String[files.length];
        String cDir = curDir.getPath();
        if (!cDir.endsWith(fileSep)) cDir += fileSep;
        for (int i = 0; i < files.length; i++) {
            filenames[i] = cDir + files[i].toString();
        }

        String message;
        // The wording changes only between one entry and several.
        if (files.length > 1) {
            message = "Are you sure you want to delete these files?";
        } else {
            message = "Are you sure you want to delete this file?";
        }

        int answer = JOptionPane.showConfirmDialog(parentF,
                                                   message,
                                                   "Delete?",
                                                   JOptionPane.YES_NO_OPTION);

        if (answer == JOptionPane.YES_OPTION) {
            boolean successful = fSystem.deleteFile(filenames);

            if (!successful) {
                JOptionPane.showMessageDialog(parentF,
                                              "Could not delete one or more files.",
                                              "Warning",
                                              JOptionPane.WARNING_MESSAGE);
            } else {
                setCurrentDirectory(curDir);
            }
        }
    }

    /**
     * Renames the selected entry within curDir. An empty or cancelled answer does nothing, a
     * failed rename goes unreported, and the listing refreshes only on success.
     */
    protected void rename() {
        String filename = fcUI.getList().getSelectedValue().toString();
        String answer = JOptionPane.showInputDialog(parentF,
                                                    "Rename " + filename + " to:",
                                                    "Rename",
                                                    JOptionPane.QUESTION_MESSAGE);

        if (answer == null || answer.equals("")) return;
        String cDir = curDir.getPath();
        if (!cDir.endsWith(fileSep)) cDir += fileSep;
        boolean res = fSystem.setFileName(cDir + filename,
                                          cDir + answer);

        if (res) setCurrentDirectory(curDir);
    }

    /**
     * Re-applies the current look and feel to this dialog and all its children.
     */
    public void lookAndFeelChanged() {
        SwingUtilities.updateComponentTreeUI(this);
    }
}
