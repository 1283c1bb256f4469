/*
 * A Swing panel that shows the file system as a tree under a hidden root node, lets the user pick
 * one or more files or directories, and can show itself in a dialog that reports approve or
 * cancel. The tree selection drives everything: a selection listener enables or disables the
 * toolbar and popup actions, the create actions work on the single selected directory, and
 * getSelectedFile(s) map selected tree paths back to File objects. Selecting a file by path walks
 * down from the root node through each ancestor, so the nodes must already exist, which is why
 * rootNode.refresh() runs before selections are made. The dialog is built on the first showDialog
 * call and reused afterwards.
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

public final class XFileChooser extends JPanel {
  /**
   * Result codes that callers compare with the value returned by showDialog.
   */
  public static final int CANCEL_OPTION = 1;
  public static final int APPROVE_OPTION = 0;

  private FileSystemView fileSystemView;
  private FileView fileView;

  public static final int FILES_ONLY = 0;
  public static final int DIRECTORIES_ONLY = 1;
  public static final int FILES_AND_DIRECTORIES = 2;

  /**
   * These values are passed unchanged to the tree selection model, so they must stay equal to
   * TreeSelectionModel's single, contiguous and discontiguous constants (1, 2, 4).
   */
  public static final int SINGLE_SELECTION = 1;
  public static final int CONTIGUOUS_SELECTION = 2;
  public static final int DISCONTIGUOUS_SELECTION = 4;

  public static final int ERROR_OPTION = -1;

  private final JToolBar toolBar;
  private final FileNode rootNode;
  private final FileSystemTreeModel model;
  private final JTree tree;
  private FileFilter fileFilter;
  /**
   * Stays null until the first showDialog call; that call fixes its owner window and approve
   * button for every later call.
   */
  private FileChooserDialog dialog = null;

  private final Action actionRefresh = new AbstractInternationalizedAction("REFRESH", ResourceManager.bundle) {
    public void actionPerformed(ActionEvent e) {
      // Refreshing from the root rereads the whole tree, so files added or removed outside the
      // chooser show up.
      rootNode.refresh();
    }
  };

  private final Action actionProperties = new AbstractInternationalizedAction("PROPERTIES", ResourceManager.bundle) {
    public void actionPerformed(ActionEvent e) {
      // Only the first selected path is used; updateButtonEnabling enables this action only when
      // exactly one file is selected.
      File file = getSelectedFile();
      if(file != null) {
        GUIUtils.createJDialog(XFileChooser.this, new FilePropertiesPanel(file), ResourceManager.get(103), true).show();
      }
    }
  };

  private final Action actionNewFile = new AbstractInternationalizedAction("NEW_FILE", ResourceManager.bundle) {
    public void actionPerformed(ActionEvent e) {
      File[] selectedFiles = getSelectedFiles();
      // The one-directory check is repeated here because actionNew calls this method directly, not
      // through a button.
      if(selectedFiles.length == 1 && selectedFiles[0].isDirectory()) {
        String s = JOptionPane.showInputDialog(XFileChooser.this, ResourceManager.get(102) + ":", ResourceManager.get(99), JOptionPane.QUESTION_MESSAGE);
        // A null result means the input dialog was cancelled; a name that is blank after trimming
        // is ignored too.
        if(s == null) {
          return;
        }
        s = s.trim();
        if(s.length() == 0) {
          return;
        }
        File newFile = fileSystemView.createFileObject(selectedFiles[0], s);
        String explanation = null;
        boolean created;
        try {
          // createNewFile returns false when the file already exists; an exception's text is kept
          // so it can head the error message.
          created = newFile.createNewFile();
        } catch(Exception ex) {
          explanation = ex.toString();
          created = false;
        }
        if(!created) {
          JOptionPane.showMessageDialog(XFileChooser.this, ((explanation == null) ? "" : (explanation + "\n")) +
                                                            ResourceManager.get(95, new Object[] {s, selectedFiles[0]}),
                                                            ResourceManager.get(101), JOptionPane.ERROR_MESSAGE);
          return;
        }
        // Refresh must come before selecting: addSelectedFile finds nodes by walking existing
        // children, so without it the new file would not be found and nothing would be selected.
        rootNode.refresh();
        setSelectedFile(newFile);
      }
    }
  };

  private final Action actionNewDir = new AbstractInternationalizedAction("NEW_DIR", ResourceManager.bundle) {
    public void actionPerformed(ActionEvent e) {
      File[] selectedFiles = getSelectedFiles();
      if(selectedFiles.length == 1 && selectedFiles[0].isDirectory()) {
        String s = JOptionPane.showInputDialog(XFileChooser.this, ResourceManager.get(100) + ":", ResourceManager.get(98), JOptionPane.QUESTION_MESSAGE);
        if(s == null) {
          return;
        }
        s = s.trim();
        if(s.length() == 0) {
          return;
        }
        File newDir = fileSystemView.createFileObject(selectedFiles[0], s);
        String explanation = null;
        boolean made;
        try {
          // mkdir creates only the last name, so it fails if the entered name contains missing
          // parent directories.
          made = newDir.mkdir();
        } catch(Exception ex) {
          explanation = ex.toString();
          made = false;
        }
        if(!made) {
          JOptionPane.showMessageDialog(XFileChooser.this, ((explanation == null) ? "" : (explanation + "\n")) +
                                                           ResourceManager.get(94, new Object[] {s, selectedFiles[0]}),
                                                           ResourceManager.get(101), JOptionPane.ERROR_MESSAGE);
          return;
        }
        rootNode.refresh();
        setSelectedFile(newDir);
        // The new directory is now the selection, so this expands it.
        tree.expandPath(tree.getSelectionPath());
      }
    }
  };

  /**
   * Bound to the "new" key; when both create actions are enabled it asks which one, index 0
   * meaning directory and 1 meaning file, and any other answer does nothing.
   */
  private final Action actionNew = new AbstractAction() {
    public void actionPerformed(ActionEvent e) {
      boolean newDirIsEnabled = actionNewDir.isEnabled();
      boolean newFileIsEnabled = actionNewFile.isEnabled();
      if(newDirIsEnabled && newFileIsEnabled) {
        int x = XOptionsPane.showListDialog(XFileChooser.this, "New", new Object[] {"Directory", "File"});
        if(x == 0) {
          actionNewDir.actionPerformed(e);
        } else if(x == 1) {
          actionNewFile.actionPerformed(e);
        }
      } else if(newDirIsEnabled) {
        actionNewDir.actionPerformed(e);
      } else if(newFileIsEnabled) {
        actionNewFile.actionPerformed(e);
      }
    }
  };

  public XFileChooser() {
    this((FileSystemView)null);
  }

  public XFileChooser(FileSystemView fileSystemView) {
    super(new BorderLayout());
    // A null view falls back to the platform default view.
    this.fileSystemView = (fileSystemView == null) ? FileSystemView.getFileSystemView() : fileSystemView;
    fileView = new FileViewImpl();
    // The root node carries no file; the tree hides it and shows its children as top-level
    // entries.
    rootNode = new FileNode(this, null, null);
    model = new FileSystemTreeModel(rootNode);
    tree = new JTree(model);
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
    // Loads the root's children before any selection is attempted below.
    rootNode.refresh();
    updateButtonEnabling();
    tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        updateButtonEnabling();
      }
    });
    final JPopupMenu menu = new JPopupMenu();
    menu.add(actionNewDir);
    menu.add(actionNewFile);
    menu.add(actionProperties);
    tree.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        // Popup trigger is checked on release; the row under the pointer is selected first so the
        // menu actions act on it.
        if(e.isPopupTrigger()) {
          int x = e.getX();
          int y = e.getY();
          int row = tree.getRowForLocation(x, y);
          tree.setSelectionRow(row);
          menu.show(tree, x, y);
        }
      }
    });
    // The same actions go into both action maps so the shared KeyMap.INPUT_MAP keys work whether
    // the panel or the tree holds focus.
    ActionMap panelActionMap = super       .getActionMap();
    ActionMap treeActionMap  = tree.getActionMap();
    panelActionMap.put("properties", actionProperties);
    treeActionMap .put("properties", actionProperties);
    panelActionMap.put("refresh",    actionRefresh);
    treeActionMap .put("refresh",    actionRefresh);
    panelActionMap.put("new",        actionNew);
    treeActionMap .put("new",        actionNew);
    super       .setInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, KeyMap.INPUT_MAP);
    tree        .setInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, KeyMap.INPUT_MAP);
    new TreeSearcher().installOn(tree, toolBar, null);
    // Starts with "/" selected; if addSelectedFile cannot find it, the tree simply has no
    // selection.
    setSelectedFile(new File("/"));
    tree.addTreeExpansionListener(new SmartTreeExpansionListener(tree));
  }

  public XFileChooser(File currentDirectory) {
    this(currentDirectory, null);
  }

  public XFileChooser(File currentDirectory, FileSystemView fileSystemView) {
    this(fileSystemView);
    // The delegated constructor already selected "/", and setSelectedFile clears that before
    // selecting the given directory.
    setSelectedFile(currentDirectory);
  }

  public XFileChooser(String currentDirectory) {
    this(currentDirectory, null);
  }

  public XFileChooser(String currentDirectory, FileSystemView fileSystemView) {
    this(fileSystemView);
    setSelectedFile(new File(currentDirectory));
  }

  /**
   * Properties needs exactly one selected file; creating needs exactly one selected directory that
   * canWrite reports as writable.
   */
  private void updateButtonEnabling() {
    File[] selectedFiles = getSelectedFiles();
    actionProperties.setEnabled(selectedFiles.length == 1);
    boolean canCreate = (selectedFiles.length == 1) && selectedFiles[0].isDirectory() && selectedFiles[0].canWrite();
    actionNewFile.setEnabled(canCreate);
    actionNewDir .setEnabled(canCreate);
  }

  public FileSystemView getFileSystemView() {
    return fileSystemView;
  }

  public void setFileSystemView(FileSystemView fileSystemView) {
    // A null view is replaced by the default, the same rule as the constructor.
    fileSystemView = (fileSystemView == null) ? FileSystemView.getFileSystemView() : fileSystemView;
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
   * Clears first, so a null file or a path that cannot be found leaves nothing selected.
   */
  public void setSelectedFile(File file) {
    tree.clearSelection();
    if(file != null) {
      addSelectedFile(file);
    }
  }

  /**
   * Only selects the directory in the tree; there is no separate current-directory state.
   */
  public void setCurrentDirectory(File file) {
    setSelectedFile(file);
  }

  /**
   * Null entries are skipped, and so are files whose path cannot be found; how many paths end up
   * selected also depends on the selection mode.
   */
  public void setSelectedFiles(File[] files) {
    tree.clearSelection();
    if(files != null) {
      for(int i = 0; i < files.length; i++) {
        if(files[i] != null) {
          addSelectedFile(files[i]);
        }
      }
    }
  }

  /**
   * Returns false, leaving the selection as it was, when any level of the path has no matching
   * child node after the last refresh.
   */
  private boolean addSelectedFile(File file) {
    // Ensure file has/is an absolute path
    file = file.getAbsoluteFile();
    ArrayList list = new ArrayList();
    // Collects the file and its ancestors from the leaf upwards, e.g. /home/a.txt gives
    // [/home/a.txt, /home, /].
    for(File x = file; x != null; x = x.getParentFile()) {
      list.add(x);
    }
    File[] files = (File[])list.toArray(new File[list.size()]);
    // Index 0 is the hidden root, so the path has one more element than the file list; for the
    // example above, nodes holds root, /, /home, /home/a.txt.
    FileNode[] nodes = new FileNode[files.length + 1];
    nodes[0] = rootNode;
    for(int i = 0; i < files.length; i++) {
      // The file list is read backwards so each step asks the previous node for its child, going
      // from the top down.
      nodes[i + 1] = nodes[i].getChildFileNodeRepresenting(files[files.length - i - 1]);
      if(nodes[i + 1] == null) {
        return false;
      }
    }
    TreePath treePath = new TreePath(nodes);
    tree.addSelectionPath(treePath);
    // Scrolls so the newly selected node is visible.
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
    // Refreshed on each call so the dialog opens on the current disk contents.
    rootNode.refresh();
    char approveButtonMnemonic;
    if(approveButtonText == null) {
      approveButtonText     = ResourceManager.get  (169);
      approveButtonMnemonic = ResourceManager.get  (170).charAt(0);
    } else {
      // The mnemonic is the first character of the given text; empty text gives mnemonic 0.
      approveButtonMnemonic = (approveButtonText.length() > 0) ? approveButtonText.charAt(0) : 0;
    }
    if(dialog == null) {
      if(parent == null) {
        dialog = new FileChooserDialog(this, (Frame)null, approveButtonText, approveButtonMnemonic);
      } else {
        // Prefers an enclosing Frame as owner, then an enclosing Dialog, else no owner.
        Frame f = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, parent);
        if(f != null) {
          dialog = new FileChooserDialog(this, f, approveButtonText, approveButtonMnemonic);
        } else {
          Dialog d = (Dialog)SwingUtilities.getAncestorOfClass(Dialog.class, parent);
          if(d != null) {
            dialog = new FileChooserDialog(this, d, approveButtonText, approveButtonMnemonic);
          } else {
            dialog = new FileChooserDialog(this, (Frame)null, approveButtonText, approveButtonMnemonic);
          }
        }
      }
      dialog.addWindowListener(new WindowAdapter() {
        public void windowActivated(WindowEvent e) {
          // Rereads the tree each time the dialog window is activated, so changes made while it
          // was in the background appear.
          rootNode.refresh();
        }
      });
    }
    if(getSelectedFiles().length == 0) {
      // Makes sure the dialog opens with some selection, falling back to "/".
      setSelectedFile(new File("/"));
    }
    tree.grabFocus();
    dialog.show();
    // Returns the result the dialog holds once show returns.
    return dialog.getResult();
  }

  public File getSelectedFile() {
    // getSelectionPath gives the first selected path, or null when nothing is selected.
    TreePath path = tree.getSelectionPath();
    if(path == null) {
      return null;
    }
    return ((FileNode)path.getLastPathComponent()).getFile();
  }

  public File[] getSelectedFiles() {
    TreePath[] paths = tree.getSelectionPaths();
    if(paths == null) {
      // An empty array rather than null, so callers can test its length directly.
      return new File[] {};
    }
    File[] files = new File[paths.length];
    for(int i = 0; i < paths.length; i++) {
      files[i] = ((FileNode)paths[i].getLastPathComponent()).getFile();
    }
    return files;
  }

  public void setSelectionMode(int mode) {
    if(mode == SINGLE_SELECTION || mode == CONTIGUOUS_SELECTION || mode == DISCONTIGUOUS_SELECTION) {
      tree.getSelectionModel().setSelectionMode(mode);
    } else {
      // Any mode value other than the three selection constants is rejected.
      throw new IllegalArgumentException();
    }
  }

  public int getSelectionMode() {
    return tree.getSelectionModel().getSelectionMode();
  }

  /**
   * Opens the chooser with no parent, prints what was selected, then exits the JVM.
   */
  public static void main(String[] args) throws Exception {
    XFileChooser chooser = new XFileChooser();
    chooser.showOpenDialog(null);
    System.out.println("chooser.getSelectedFile() = " + chooser.getSelectedFile());
    File[] files = chooser.getSelectedFiles();
    System.out.println("chooser.getSelectedFiles().length = " + files.length);
    for(int i = 0; i < files.length; i++) {
      System.out.println("chooser.getSelectedFiles()[" + i + "] = " + files[i]);
    }
    System.exit(0);
  }
}
