/*
 * A Swing panel that lets the user browse the file system as a tree and choose one or more files
 * or directories, either embedded or inside a modal-style dialog. A hidden root FileNode holds the
 * tree, and selecting a File resolves it level by level into a path of nodes. The JTree's
 * selection is the only record of what is chosen, and getSelectedFiles reads it back. Toolbar
 * buttons, a popup menu and key-bound actions create files or directories under a selected
 * directory, refresh the nodes, or show properties. A selection listener re-enables these actions
 * after every change, and showDialog builds one FileChooserDialog, reuses it, and returns its
 * result code.
 */
package com.sap.engine.library.bytecode.gui.filechooser;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.common.KeyMap;
import com.sap.engine.library.bytecode.gui.common.SmartTreeExpansionListener;
import com.sap.engine.library.bytecode.gui.common.TreeSearcher;
import com.sap.engine.library.bytecode.gui.common.XOptionsPane;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;
import javax.swing.tree.TreePath;

/**
 * A replacement for JFileChooser with additional features. <br>
 * <br>
 * Features: <br>
 * 1) Tree view to look at the file hierarchy, <br>
 * 2) Multiple selection (Shift and Ctrl), <br>
 * 3) File/dir creation, <br>
 * 4) Refresh functionality and <br>
 * 5) Presentation of properties. <br>
 * 6) Click-to-search <br>
 */
public final class XFileChooser extends JPanel {

  /**
   * Result codes with the same values as JFileChooser's, for callers reading the value returned by
   * showDialog.
   */
  public static final int CANCEL_OPTION = 1;
  public static final int APPROVE_OPTION = 0;
  public static final int ERROR_OPTION = -1;

  public static final int FILES_ONLY = 0;
  public static final int DIRECTORIES_ONLY = 1;
  public static final int FILES_AND_DIRECTORIES = 2;

  /**
   * These values go straight to the tree's selection model, so they equal TreeSelectionModel's
   * single (1), contiguous (2) and discontiguous (4) modes.
   */
  public static final int SINGLE_SELECTION = 1;
  public static final int CONTIGUOUS_SELECTION = 2;
  public static final int DISCONTIGUOUS_SELECTION = 4;

  /**
   * Created on the first showDialog call and reused afterwards, so the parent and button text
   * given on later calls have no effect.
   */
  private FileChooserDialog dialog = null;

  private FileSystemView fileSystemView;
  private FileView fileView;

  private final JToolBar toolBar;

  /**
   * Invisible root whose refresh rebuilds the nodes below it; every selection path starts here.
   */
  private final FileNode rootNode;
  private final FileSystemTreeModel model;

  private final JTree tree;

  private final Action actionRefresh = new AbstractInternationalizedAction("REFRESH", ResourceManager.bundle) {
    public void actionPerformed(ActionEvent e) {
      rootNode.refresh();
    }
  };

  /**
   * Uses only the first selected path; updateButtonEnabling enables this action only when exactly
   * one entry is selected.
   */
  private final Action actionProperties = new AbstractInternationalizedAction("PROPERTIES", ResourceManager.bundle) {
    public void actionPerformed(ActionEvent e) {
      File file = XFileChooser.this.getSelectedFile();
      if (file != null) {
        GUIUtils.createJDialog(XFileChooser.this, new FilePropertiesPanel(file), ResourceManager.get(103), true).show();
      }
    }
  };

  private final Action actionNewFile = new AbstractInternationalizedAction("NEW_FILE", ResourceManager.bundle) {
    public void actionPerformed(ActionEvent e) {
      File[] selectedFiles = XFileChooser.this.getSelectedFiles();

      // Repeats the single-directory part of the enabling rule, because actionNew can call this
      // directly.
      if (selectedFiles.length == 1 && selectedFiles[0].isDirectory()) {
        String s = JOptionPane.showInputDialog(XFileChooser.this, ResourceManager.get(102) + ":", ResourceManager.get(99), JOptionPane.QUESTION_MESSAGE);
        // A null name means the input dialog was cancelled, and a name that is blank after
        // trimming is ignored; neither case shows an error.
        if (s == null) {
          return;
        }
        s = s.trim();
        if (s.length() == 0) {
          return;
        }
        // The name is resolved as a child of the selected directory, so "a.txt" under /tmp gives
        // /tmp/a.txt.
        File newFile = XFileChooser.this.fileSystemView.createFileObject(selectedFiles[0], s);
        String explanation = null;
        boolean b;
        try {
          // createNewFile returns false when the file already exists, which leads to the error
          // message with no exception text.
          b = newFile.createNewFile();
        } catch (Exception e1) {
          explanation = e1.toString();
          b = false;
        }
        if (!b) {
          JOptionPane.showMessageDialog(XFileChooser.this, (explanation == null ? "" : explanation + "\n") + ResourceManager.get(95, s, selectedFiles[0]), ResourceManager.get(101), JOptionPane.ERROR_MESSAGE);
          return;
        } else {
          // The refresh must come first so that a node for the new file exists when
          // setSelectedFile resolves its path.
          rootNode.refresh();
          XFileChooser.this.setSelectedFile(newFile);
        }
      }
    }
  };

  private final Action actionNewDir = new AbstractInternationalizedAction("NEW_DIR", ResourceManager.bundle) {
    public void actionPerformed(ActionEvent e) {
      File[] selectedFiles = XFileChooser.this.getSelectedFiles();

      if (selectedFiles.length == 1 && selectedFiles[0].isDirectory()) {

        String s = JOptionPane.showInputDialog(XFileChooser.this, ResourceManager.get(100) + ":", ResourceManager.get(98), JOptionPane.QUESTION_MESSAGE);

        if (s == null) {//The dialog was canceled.
          return;
        }
        s = s.trim();
        if (s.length() == 0) {
          return;
        }

        // Same flow as actionNewFile, but mkdir creates only the last level and fails if the
        // parent is missing or the name exists.
        File newDir = XFileChooser.this.fileSystemView.createFileObject(selectedFiles[0], s);

        String explanation = null;
        boolean b;
        try {
          b = newDir.mkdir();
        } catch (Exception e1) {
          explanation = e1.toString();
          b = false;
        }
        if (!b) {
          JOptionPane.showMessageDialog(XFileChooser.this, (explanation == null ? "" : explanation + "\n") + ResourceManager.get(94, s, selectedFiles[0]), ResourceManager.get(101), JOptionPane.ERROR_MESSAGE);
          return;
        } else {
          rootNode.refresh();
          XFileChooser.this.setSelectedFile(newDir);
          // Uses the path just selected for the new directory, so it opens as soon as it is
          // created.
          tree.expandPath(tree.getSelectionPath());
        }
      }
    }
  };

  /**
   * Reached through the "new" key binding; it offers a choice only when both creation actions are
   * enabled.
   */
  private final Action actionNew = new AbstractAction() {
    public void actionPerformed(ActionEvent e) {
      boolean newDirIsEnabled = actionNewDir.isEnabled();
      boolean newFileIsEnabled = actionNewFile.isEnabled();
      if (newDirIsEnabled && newFileIsEnabled) {
        int x = XOptionsPane.showListDialog(XFileChooser.this, "New", new Object[]{
          "Directory",
          "File",
        });
        // Index 0 and 1 follow the order of the list; any other return value, such as a dismissed
        // dialog, creates nothing.
        if (x == 0) {//Directory
          actionNewDir.actionPerformed(e);
          return;
        } else if (x == 1) {//File
          actionNewFile.actionPerformed(e);
          return;
        }
      } else if (newDirIsEnabled) {
        actionNewDir.actionPerformed(e);
        return;
      } else if (newFileIsEnabled) {
        actionNewFile.actionPerformed(e);
        return;
      }
    }
  };

  private FileFilter fileFilter;

  public XFileChooser() {
    this((FileSystemView) null);
  }

  public XFileChooser(FileSystemView fileSystemView) {
    super(new BorderLayout());

    // A null view falls back to the platform default, so fileSystemView is never null after
    // construction.
    this.fileSystemView = (fileSystemView == null ? FileSystemView.getFileSystemView() : fileSystemView);

    fileView = new FileViewImpl();

    // The root wraps no file; its children are the top-level entries that refresh loads.
    rootNode = new FileNode(this, null, null);
    model = new FileSystemTreeModel(rootNode);
    tree = new JTree(model);
    // With the root hidden, root handles let the top-level entries still be expanded.
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.setCellRenderer(new FileChooserCellRenderer(this));

    tree.putClientProperty("JTree.lineStyle", "Angled");

    JScrollPane scrollPane = new JScrollPane(tree);
    super.add(scrollPane, BorderLayout.CENTER);

    toolBar = new JToolBar(JToolBar.HORIZONTAL);
    toolBar.add(actionNewDir);
    toolBar.add(actionNewFile);
    toolBar.add(actionRefresh);
    toolBar.add(actionProperties);
    toolBar.setFloatable(false);
    super.add(toolBar, BorderLayout.NORTH);

    // The nodes must be loaded before the initial enabling and the selection of "/" below, which
    // look them up.
    rootNode.refresh();
    updateButtonEnabling();

    tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        updateButtonEnabling();
      }
    });

    //Add the support for the popup menu here.
    final JPopupMenu menu = new JPopupMenu();
    menu.add(actionNewDir);
    menu.add(actionNewFile);
    menu.add(actionProperties);

    tree.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        // Whether a release is a popup trigger depends on the platform. The row under the pointer
        // is selected first, so the menu's actions apply to it.
        if (e.isPopupTrigger()) {
          int x = e.getX();
          int y = e.getY();
          int row = tree.getRowForLocation(x, y);
          tree.setSelectionRow(row);
          menu.show(tree, x, y);
        }
      }
    });

    // Both maps get the same actions so the shared input map's bindings work whether the panel or
    // the tree holds focus.
    ActionMap panelActionMap = super.getActionMap();
    ActionMap treeActionMap = tree.getActionMap();

    panelActionMap.put("properties", actionProperties);
    treeActionMap.put("properties", actionProperties);
    panelActionMap.put("refresh", actionRefresh);
    treeActionMap.put("refresh", actionRefresh);
    panelActionMap.put("new", actionNew);
    treeActionMap.put("new", actionNew);

    super.setInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, KeyMap.INPUT_MAP);
    tree.setInputMap(JTree.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, KeyMap.INPUT_MAP);

    new TreeSearcher().installOn(tree, toolBar, null);

    // Every instance starts with "/" selected; the constructors below that take a directory
    // replace this selection.
    setSelectedFile(new File("/"));

    tree.addTreeExpansionListener(new SmartTreeExpansionListener(tree));
  }

  public XFileChooser(File currentDirectory) {
    this(currentDirectory, null);
  }

  public XFileChooser(File currentDirectory, FileSystemView fileSystemView) {
    this(fileSystemView);
    setSelectedFile(currentDirectory);
  }

  public XFileChooser(String currentDirectory) {
    this(currentDirectory, null);
  }

  public XFileChooser(String currentDirectory, FileSystemView fileSystemView) {
    this(fileSystemView);
    setSelectedFile(new File(currentDirectory));
  }

  private void updateButtonEnabling() {
    File[] selectedFiles = getSelectedFiles();
    actionProperties.setEnabled(selectedFiles.length == 1);

    // Creation needs exactly one selected directory that is writable; multi-selection or a plain
    // file disables both create actions.
    boolean canCreate = selectedFiles.length == 1 && selectedFiles[0].isDirectory() && selectedFiles[0].canWrite();
    actionNewFile.setEnabled(canCreate);
    actionNewDir.setEnabled(canCreate);
  }

  public FileSystemView getFileSystemView() {
    return fileSystemView;
  }

  public void setFileSystemView(FileSystemView fileSystemView) {
    // Same null fallback as the constructor; existing nodes are not refreshed here.
    fileSystemView = (fileSystemView == null ? FileSystemView.getFileSystemView() : fileSystemView);
    this.fileSystemView = fileSystemView;
  }

  public FileFilter getFileFilter() {
    return fileFilter;
  }

  public void setFileFilter(FileFilter fileFilter) {
    this.fileFilter = fileFilter;
  }

  public FileView getFileView() {
    return fileView;
  }

  public void setFileView(FileView fileView) {
    this.fileView = fileView;
  }

  FileSystemTreeModel getModel() {
    return model;
  }

  JTree getTree() {
    return tree;
  }

  /**
   * Clears the selection even when file is null. If the file can't be resolved in the tree,
   * nothing stays selected.
   */
  public void setSelectedFile(File file) {
    tree.clearSelection();
    if (file != null) {
      addSelectedFile(file);
    }
  }

  public void setCurrentDirectory(File dir) {
    setSelectedFile(dir);
  }

  /**
   * Null arrays and null entries are skipped; in SINGLE_SELECTION mode each added path replaces
   * the previous one, so only the last resolvable file stays selected.
   */
  public void setSelectedFiles(File selectedFiles[]) {
    tree.clearSelection();
    if (selectedFiles != null) {
      for (int i = 0; i < selectedFiles.length; i++) {
        if (selectedFiles[i] != null) {
          addSelectedFile(selectedFiles[i]);
        }
      }
    }
  }

  /**
   * Builds the chain of ancestors from the file up to the file system root, then matches each
   * level to a child node starting from rootNode. For /home/a.txt the list is [/home/a.txt, /home,
   * /], and the nodes become [root, "/", "home", "a.txt"]. Returns false and selects nothing if
   * any level has no matching child.
   */
  private boolean addSelectedFile(File file) {
    // getAbsoluteFile() is needed to support relative paths
    file = file.getAbsoluteFile();

    ArrayList list = new ArrayList();
    File x = file;
    while (x != null) {
      list.add(x);
      x = x.getParentFile();
    }
    File[] files = (File[]) list.toArray(new File[list.size()]);

    // Walk from the file system root down to the file, resolving each level to its tree node.
    FileNode[] nodes = new FileNode[files.length + 1];
    nodes[0] = rootNode;
    for (int i = 0; i < files.length; i++) {
      // Reads the ancestor list backwards so each step goes one level deeper from the top.
      nodes[i + 1] = nodes[i].getChildFileNodeRepresenting(files[files.length - i - 1]);
      if (nodes[i + 1] == null) {
        return false;
      }
    }

    TreePath treePath = new TreePath(nodes);
    tree.addSelectionPath(treePath);
    tree.scrollPathToVisible(treePath);

    return true;
  }

  public int showOpenDialog(Component parent) {
    return showDialog(parent, ResourceManager.get(169));
  }

  public int showSaveDialog(Component parent) {
    return showDialog(parent, ResourceManager.get(171));
  }

  public int showDialog(Component parent, String approveButtonText) {

    // Refreshed on every call so that changes made on disk since the last showing appear.
    rootNode.refresh();//To update existing directory.

    char approveButtonMnemonic;
    if (approveButtonText == null) {
      approveButtonText = ResourceManager.get(169);
      approveButtonMnemonic = ResourceManager.get(170).charAt(0);
    } else {
      // Custom text uses its first character as the mnemonic, or 0 when the text is empty.
      approveButtonMnemonic = (approveButtonText.length() > 0 ? approveButtonText.charAt(0) : 0);
    }

    if (dialog == null) {
      // The owner is the nearest Frame ancestor of parent, then the nearest Dialog, and otherwise
      // no owner at all.
      if (parent == null) {
        dialog = new FileChooserDialog(this, (Frame) null, approveButtonText, approveButtonMnemonic);
      } else {
        final Frame f = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
        if (f != null) {
          dialog = new FileChooserDialog(this, f, approveButtonText, approveButtonMnemonic);
        } else {
          final Dialog d = (Dialog) SwingUtilities.getAncestorOfClass(Dialog.class, parent);
          if (d != null) {
            dialog = new FileChooserDialog(this, d, approveButtonText, approveButtonMnemonic);
          } else {
            dialog = new FileChooserDialog(this, (Frame) null, approveButtonText, approveButtonMnemonic);
          }
        }
      }
      // Registered only when the dialog is created, so there is exactly one listener, and it
      // refreshes each time the window is activated.
      dialog.addWindowListener(new WindowAdapter() {
        public void windowActivated(WindowEvent e) {
          rootNode.refresh();
        }
      });
    }
    // Makes sure the dialog opens with something selected.
    if (getSelectedFiles().length == 0) {
      setSelectedFile(new File("/"));
    }

    tree.grabFocus();

    dialog.show();
    // The result is read after show returns, so it reflects how the dialog was closed.
    return dialog.getResult();
  }

  public File getSelectedFile() {
    // JTree returns the first selected path, so with several selected files only the first one is
    // returned.
    TreePath path = tree.getSelectionPath();
    if (path == null) {
      return null;
    }
    return ((FileNode) path.getLastPathComponent()).getFile();
  }

  public File[] getSelectedFiles() {
    TreePath[] path = tree.getSelectionPaths();
    // An empty array, never null, is returned when nothing is selected, so callers can check
    // length directly.
    if (path == null) {
      return new File[0];
    }
    File[] r = new File[path.length];
    for (int i = 0; i < path.length; i++) {
      r[i] = ((FileNode) path[i].getLastPathComponent()).getFile();
    }
    return r;
  }

  public void setSelectionMode(int mode) {
    // Any value other than the three selection constants throws IllegalArgumentException before
    // the model is touched.
    if (mode != SINGLE_SELECTION && mode != CONTIGUOUS_SELECTION && mode != DISCONTIGUOUS_SELECTION) {
      throw new IllegalArgumentException();
    }
    tree.getSelectionModel().setSelectionMode(mode);
  }

  public int getSelectionMode() {
    return tree.getSelectionModel().getSelectionMode();
  }

  /**
   * Demo that opens the dialog with no parent, prints the chosen files, and exits.
   */
  public static void main(String[] args) throws Exception {

    XFileChooser chooser = new XFileChooser();

    chooser.showOpenDialog(null);
    System.out.println("chooser.getSelectedFile() = " + chooser.getSelectedFile());
    File[] files = chooser.getSelectedFiles();
    System.out.println("chooser.getSelectedFiles().length = " + files.length);
    for (int i = 0; i < files.length; i++) {
      System.out.println("chooser.getSelectedFiles()[" + i + "] = " + files[i]);
    }

    System.exit(0);
  }
}
