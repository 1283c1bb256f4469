package com.sap.engine.services.deploy.gui.sfilechooser;

import com.sap.engine.services.deploy.gui.SFileChooser;
import com.sap.engine.services.deploy.gui.sfilechooser.tree.DriveTreeNode;
import com.sap.engine.services.deploy.gui.sfilechooser.tree.ExplorerTreeModel;
import com.sap.engine.services.deploy.gui.sfilechooser.tree.FileListRenderer;
import com.sap.engine.services.deploy.gui.sfilechooser.tree.FolderTreeNode;
import com.sap.engine.services.deploy.gui.sfilechooser.tree.SChooserTreeRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The explorer of the deploy file chooser: an address field and a row of buttons over the tree of
 * drives and folders and the list of the current folder's entries, filtered by extension. A double
 * click opens a folder; the popup holds a menu item per favourite folder.
 */
public class ExplorerPanel extends JPanel implements ActionListener, ListSelectionListener, TreeSelectionListener, TreeWillExpandListener {

  private static final String[] BUTTONS = {"Up", "Home", "Work", "Project", "Refresh", "New Folder", "Drives", "Add Favourite", "Favourites"};

  private DefaultFileSystem fileSystem = new DefaultFileSystem();
  private JTextField addressField = new JTextField();
  private DefaultMutableTreeNode root = new DefaultMutableTreeNode("Drives");
  private ExplorerTreeModel treeModel = new ExplorerTreeModel(root);
  private JTree dirTree = new JTree(treeModel);
  private JList fileList = new JList();
  private JPopupMenu popup = new JPopupMenu();
  private JButton[] explorerButtons = new JButton[BUTTONS.length];
  private FavouritesDialog favouritesDialog;
  private boolean hasFavourites = false;

  private File currentDir;
  private String[] filters;
  private String projectDirectory;
  private boolean onlyDirs = false;
  private boolean multiSelection = false;
  private boolean isNewFile = false;
  private boolean isClassPathPanel = false;
  private Object lastSelectedTreeNode;

  public ExplorerPanel(SFileChooser owner) {
    favouritesDialog = new FavouritesDialog(owner, this);
    setLayout(new BorderLayout());
    JPanel top = new JPanel(new BorderLayout());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    for (int i = 0; i < BUTTONS.length; i++) {
      explorerButtons[i] = new JButton(BUTTONS[i]);
      explorerButtons[i].setActionCommand(BUTTONS[i]);
      explorerButtons[i].addActionListener(this);
      buttons.add(explorerButtons[i]);
    }
    explorerButtons[8].setEnabled(false);
    addressField.setActionCommand("Address");
    addressField.addActionListener(this);
    top.add(buttons, BorderLayout.NORTH);
    top.add(addressField, BorderLayout.SOUTH);
    add(top, BorderLayout.NORTH);

    dirTree.setCellRenderer(new SChooserTreeRenderer());
    dirTree.setRootVisible(false);
    dirTree.setShowsRootHandles(true);
    dirTree.addTreeSelectionListener(this);
    dirTree.addTreeWillExpandListener(this);
    fileList.setCellRenderer(new FileListRenderer());
    fileList.addListSelectionListener(this);
    fileList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          Object selected = fileList.getSelectedValue();
          if (selected instanceof File && ((File) selected).isDirectory()) {
            goTo((File) selected);
          }
        }
      }

      public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
          popup.show(fileList, e.getX(), e.getY());
        }
      }

      public void mouseReleased(MouseEvent e) {
        mousePressed(e);
      }
    });
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(dirTree), new JScrollPane(fileList));
    split.setDividerLocation(180);
    add(split, BorderLayout.CENTER);
    loadDrives();
  }

  private void loadDrives() {
    root.removeAllChildren();
    DriveObject[] drives = fileSystem.getSystemDrives();
    for (int i = 0; drives != null && i < drives.length; i++) {
      root.add(new DriveTreeNode(drives[i]));
    }
    treeModel.setIsLoadingDrives(false);
    treeModel.reload();
  }

  private void loadFolders(DefaultMutableTreeNode node) {
    File dir = (node instanceof DriveTreeNode) ? new File(((DriveTreeNode) node).getDriveObject().getName()) : ((FolderTreeNode) node).getFile();
    node.removeAllChildren();
    File[] dirs = dir.listFiles();
    if (dirs != null) {
      Arrays.sort(dirs);
      for (int i = 0; i < dirs.length; i++) {
        if (dirs[i].isDirectory()) {
          node.add(new FolderTreeNode(dirs[i]));
        }
      }
    }
    treeModel.nodeStructureChanged(node);
  }

  public void treeWillExpand(TreeExpansionEvent event) {
    Object node = event.getPath().getLastPathComponent();
    if (node instanceof DriveTreeNode || node instanceof FolderTreeNode) {
      loadFolders((DefaultMutableTreeNode) node);
    }
  }

  public void treeWillCollapse(TreeExpansionEvent event) {
  }

  public void valueChanged(TreeSelectionEvent e) {
    TreePath path = e.getNewLeadSelectionPath();
    if (path == null) {
      return;
    }
    lastSelectedTreeNode = path.getLastPathComponent();
    if (lastSelectedTreeNode instanceof DriveTreeNode) {
      showDir(new File(((DriveTreeNode) lastSelectedTreeNode).getDriveObject().getName()));
    } else if (lastSelectedTreeNode instanceof FolderTreeNode) {
      showDir(((FolderTreeNode) lastSelectedTreeNode).getFile());
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    Object[] selected = fileList.getSelectedValues();
    if (selected.length == 1) {
      addressField.setText(((File) selected[0]).getAbsolutePath());
    } else if (selected.length > 1) {
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < selected.length; i++) {
        if (i > 0) {
          text.append(File.pathSeparator);
        }
        text.append(((File) selected[i]).getAbsolutePath());
      }
      addressField.setText(text.toString());
    }
  }

  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (command.equals("Up")) {
      if (currentDir != null && currentDir.getAbsoluteFile().getParentFile() != null) {
        goTo(currentDir.getAbsoluteFile().getParentFile());
      }
    } else if (command.equals("Home")) {
      goTo(new File(fileSystem.getHomeDirectory()));
    } else if (command.equals("Work")) {
      gotoWorkDir();
    } else if (command.equals("Project")) {
      if (projectDirectory != null) {
        goTo(new File(projectDirectory));
      }
    } else if (command.equals("Refresh")) {
      refreshAction();
    } else if (command.equals("New Folder")) {
      if (currentDir != null) {
        File dir = new File(currentDir, "New Folder");
        for (int i = 1; dir.exists(); i++) {
          dir = new File(currentDir, "New Folder " + i);
        }
        fileSystem.createDirectory(dir.getAbsolutePath());
        refreshAction();
      }
    } else if (command.equals("Drives")) {
      loadDrives();
    } else if (command.equals("Add Favourite")) {
      favouritesDialog.addToFav();
    } else if (command.equals("Favourites")) {
      hasFavourites = !hasFavourites;
      favouritesDialog.setVisible(hasFavourites);
    } else if (command.equals("Address")) {
      File typed = new File(addressField.getText().trim());
      if (typed.isDirectory()) {
        goTo(typed);
      }
    }
  }

  private void showDir(File dir) {
    currentDir = dir;
    File[] entries = dir.listFiles(new ExplorerFilter(filters, onlyDirs));
    Vector items = new Vector();
    if (entries != null) {
      Arrays.sort(entries);
      for (int i = 0; i < entries.length; i++) {
        items.addElement(new FileObject(entries[i].getAbsolutePath()));
      }
    }
    fileList.setListData(items);
  }

  public void goTo(File dir) {
    if (dir == null || !dir.isDirectory()) {
      return;
    }
    showDir(dir.getAbsoluteFile());
    addressField.setText(currentDir.getAbsolutePath());
  }

  public void gotoUserDir() {
    goTo(new File(fileSystem.getUserDirectory()));
  }

  public void gotoWorkDir() {
    goTo(new File(projectDirectory != null ? projectDirectory : fileSystem.getUserDirectory()));
  }

  public void refreshAction() {
    if (currentDir != null) {
      showDir(currentDir);
    }
  }

  public void clear() {
    addressField.setText("");
    fileList.clearSelection();
  }

  public void setFilters(String[] filters) {
    this.filters = filters;
  }

  public void setProjectDirectory(String projectDirectory) {
    this.projectDirectory = projectDirectory;
  }

  public void setOnlyDirs(boolean onlyDirs) {
    this.onlyDirs = onlyDirs;
  }

  public void setMultiSelection(boolean multiSelection) {
    this.multiSelection = multiSelection;
    fileList.setSelectionMode(multiSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
  }

  public void setIsNewFile(boolean isNewFile) {
    this.isNewFile = isNewFile;
  }

  public void setIsClassPathPanel(boolean isClassPathPanel) {
    this.isClassPathPanel = isClassPathPanel;
  }

  public boolean isAddressFieldEmpty() {
    return addressField.getText().trim().length() == 0;
  }

  /**
   * The paths typed or selected in the address field, each made absolute against the current folder.
   */
  public String[] getAddressField() {
    String[] paths = addressField.getText().trim().split(File.pathSeparator);
    for (int i = 0; i < paths.length; i++) {
      File path = new File(paths[i]);
      if (!path.isAbsolute() && currentDir != null) {
        path = new File(currentDir, paths[i]);
      }
      paths[i] = path.getAbsolutePath();
    }
    return paths;
  }

  /**
   * A selection is correct when it names something, one path unless several may be chosen,
   * existing paths unless a new file is asked for, and folders only when only folders are asked for.
   */
  public boolean isCorrectSelection() {
    if (isAddressFieldEmpty()) {
      return isClassPathPanel;
    }
    String[] paths = getAddressField();
    if (!multiSelection && paths.length > 1) {
      return false;
    }
    for (int i = 0; i < paths.length; i++) {
      File path = new File(paths[i]);
      if (!isNewFile && !path.exists()) {
        return false;
      }
      if (onlyDirs && path.exists() && !path.isDirectory()) {
        return false;
      }
    }
    return true;
  }

  public String[] getSeleectedPaths() {
    return isAddressFieldEmpty() ? new String[0] : getAddressField();
  }

  public Object[] getSeleectedItems() {
    Object[] selected = fileList.getSelectedValues();
    return (selected.length == 0) ? null : selected;
  }

  public boolean isWindowsOS() {
    return File.separatorChar == '\\';
  }

  public String getFavourites() {
    return favouritesDialog.getFavourites();
  }

  public void setFavourites(String favourites) {
    favouritesDialog.setFavourites(favourites);
  }

  public void setHasFavourites(boolean hasFavourites) {
    this.hasFavourites = hasFavourites;
  }

  public JList getFileList() {
    return fileList;
  }

  public JPopupMenu getPopup() {
    return popup;
  }

  public JTree getDirTree() {
    return dirTree;
  }

  public Object getLastSelectedTreeNode() {
    return lastSelectedTreeNode;
  }

  public JButton[] getExplorerButtons() {
    return explorerButtons;
  }
}
