/*
 * Shows an archive's contents as a Swing tree with Directories, Files and Manifest branches, plus
 * a Bean classes branch once class names are supplied, and lets the user add, remap and remove
 * entries. Selecting a node swaps the right side of a split pane to the matching editor and loads
 * that node's data into it. Directory nodes mirror subdirectories found on disk, and file nodes
 * wrap InfoObject entry-name/path pairs. When the manifest text has changed, it is written to a
 * file whose name comes from the archive name, and that file is listed as the META-INF manifest
 * entry. The dependency action scans class files under the mapped directories, gathers what the
 * analyzer reports through the listener callbacks, and offers new files in a dialog.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LogMessageDialog;
import com.sap.engine.gui.MappingInterface;
import com.sap.engine.gui.TreeUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.event.AnalyzeProgressListener;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.mapping.DirMappingPanel;
import com.sap.engine.services.deploy.gui.mapping.DirectoryMappingPanel;
import com.sap.engine.services.deploy.gui.mapping.FileMappingPanel;
import com.sap.engine.services.deploy.gui.mapping.ManifestPanel;
import com.sap.engine.services.deploy.gui.mapping.MappingObject;
import com.sap.engine.services.deploy.gui.mapping.dependancy.DependancyDialog;
import com.sap.engine.services.deploy.gui.mapping.dependancy.DependencyAnalyzer;
import com.sap.engine.services.deploy.gui.mapping.tree.ClassFileMappingTreeNode;
import com.sap.engine.services.deploy.gui.mapping.tree.DirMappingTreeNode;
import com.sap.engine.services.deploy.gui.mapping.tree.FileMappingTreeNode;
import com.sap.engine.services.deploy.gui.mapping.tree.ManifestTreeNode;
import com.sap.engine.services.deploy.gui.mapping.tree.MappingTree;
import com.sap.engine.services.deploy.gui.mapping.tree.MappingTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Class in which are build basics of the mapping panel.
 */
public class MappingPanel extends BasicPanelView implements MappingInterface, TreeSelectionListener, ActionListener, AnalyzeProgressListener {

  /**
   * Archive-kind codes compared against madeFrom. In this class only EAR (which hides the
   * Dependencies button) and WEB (which gives new directories default class and jar mappings)
   * change behaviour.
   */
  public static int EJB = 0;
  public static int WEB = 1;
  public static int CLIENT = 2;
  public static int CONNECTOR = 3;
  public static int EAR = 4;

  /**
   * Owner frame for the sub-panels and for every message dialog shown here.
   */
  protected Frame frame;
  private JSplitPane spliter;
  protected MappingTree tree;
  protected DefaultTreeModel defTree;
  protected FileMappingTreeNode fileNode;
  /**
   * Invisible root. init inserts Directories, Files and Manifest at indexes 0, 1 and 2, and
   * setClassFilesPaths later inserts Bean classes at index 2, which moves Manifest to index 3.
   */
  protected DirMappingTreeNode root = new DirMappingTreeNode();
  protected DirMappingTreeNode directorysMainNode = new DirMappingTreeNode("Directories");
  protected FileMappingTreeNode filesMainNode = new FileMappingTreeNode("Files");
  /**
   * Created by the first setClassFilesPaths call that gets non-null arguments. Until then it is
   * null, and updateFilePanel's identity comparison simply never matches it.
   */
  private ClassFileMappingTreeNode beanClassesMainNode = null;
  private ManifestTreeNode manifestNode = new ManifestTreeNode("", "Manifest");
  protected FileMappingPanel fileMapPanel;
  protected DirectoryMappingPanel directoryMapPanel;
  protected DirMappingPanel dirMapPanel;
  private ManifestPanel manifestPanel;
  /**
   * Component that valueChanged last placed on the right of the split pane. It is null until the
   * first selection, even though init shows fileMapPanel there.
   */
  private JPanel lastSelectedPanel;
  /**
   * Set on every selection change and read by removeAnyElement to find the node to delete.
   */
  protected TreePath lastSelectedTreeElementPath;
  private JButton removeButton;
  private JButton dependenciesButton;
  protected Vector listOfDirs;
  /**
   * Output slot of searchForDirNode. Callers set it to null before searching and read it
   * afterwards.
   */
  protected DirMappingTreeNode dirFindNode;
  /**
   * Output slot of rekursiveSearch. It is static, so all instances share it. checkExistence resets
   * it before every directory search.
   */
  private static boolean resultOfSearch = false;
  /**
   * Class names matched by the last setClassFilesPaths call, together with the paths searched. The
   * clear action replays them to rebuild the Bean classes branch.
   */
  private Vector classNames;
  private String[] classPaths;
  private JPanel emptyPanel = new JPanel();
  private String archiveName = "default";
  /**
   * Manifest text as last saved. Comparing the panel text against it decides whether
   * saveManifestFile runs.
   */
  private String lastManifestFile = "";
  private int madeFrom;
  /**
   * Indexes into the two-element arrays read from the mapping panels' text fields.
   */
  protected static final int ENTRY_NAME = 0;
  protected static final int FILE_PATH = 1;
  private ApplicationInformationProvider appProvider;
  /**
   * The class path as set, and the same entries as a Vector, which is the form passed to the
   * dependency analyzer.
   */
  private String[] classPath = null;
  private Vector classPathVector = null;
  private DependencyAnalyzer dependencies = new DependencyAnalyzer();
  /**
   * InfoObjects reported by the analyzer through currentFileFinished. It is reset at the start of
   * each dependency run.
   */
  private Vector depFiles = new Vector();
  /**
   * Class-file paths that are already inside the mapped directories. processFinished drops any
   * reported file whose path appears here.
   */
  private Vector startDepFiles = new Vector();
  /**
   * True while setDependenciesList rebuilds the tree. saveManifestFile returns at once while it is
   * set.
   */
  private boolean isSettingData;
  /**
   * Collects paths of directories found on disk during updateTree. It must be non-null whenever
   * rekursiveDirectoryLoading is called with newFile true.
   */
  private Vector newFiles;


  /**
   * The fields are assigned before init because init reads listOfDirs and madeFrom. listOfDirs may
   * mix MappingObject directories and InfoObject files, and it is the caller's Vector that is
   * kept, so later sorting, pruning and clear() change it.
   */
  public MappingPanel(Vector listOfDirs, Frame frame, String archiveName, int madeFrom) {

    this.frame = frame;

    this.madeFrom = madeFrom;
    this.listOfDirs = listOfDirs;
    this.archiveName = archiveName;

    setPreferredSize(new Dimension(700, 480));
    init();
  }


  /**
   * listOfDirs stays null here, so init replaces it with an empty Vector. archiveName keeps its
   * initial value until setArchiveName is called.
   */
  public MappingPanel(Frame frame, int madeFrom) {

    this.madeFrom = madeFrom;
    this.frame = frame;

    setPreferredSize(new Dimension(700, 480));
    init();
  }


  /**
   * Registering as progress listener lets the analyzer reach currentFileFinished and
   * processFinished on this panel.
   */
  protected void init() {
    dependencies.addProgressListener(this);

    setLayout(new BorderLayout());

      fileMapPanel = new FileMappingPanel(frame, this);
      fileMapPanel.setMinimumSize(new Dimension(400, 350));
      
      directoryMapPanel = new DirectoryMappingPanel(frame, this);
      directoryMapPanel.setMinimumSize(new Dimension(400, 350));

      dirMapPanel = new DirMappingPanel(directorysMainNode);
      dirMapPanel.setMinimumSize(new Dimension(400, 350));

      manifestPanel = new ManifestPanel(frame);

      // The tree model is built on root, so every node inserted through defTree appears under
      // root's branches.
      tree = new MappingTree(root);
      dirMapPanel.setTree(tree);

      JScrollPane treeScrollPane = new JScrollPane(tree);
      defTree = (DefaultTreeModel)tree.getModel();

      tree.addTreeSelectionListener(this);

      // Hiding the root makes the branch nodes look like top-level items.
      tree.setRootVisible(false);

      JPanel treePanel = new JPanel();

      treePanel.setLayout(new BorderLayout());
      treePanel.add(treeScrollPane , BorderLayout.CENTER);
      treePanel.setPreferredSize(new Dimension(230, 200));
      treePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Archive Content Tree"));

      // fileMapPanel fills the right side at start. valueChanged replaces it whenever the kind of
      // the selected node changes.
      spliter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                               treePanel,
                               fileMapPanel);

      spliter.setDividerLocation(230);

      JPanel mainPanel = new JPanel();

      mainPanel.setLayout(new BorderLayout());
      mainPanel.add(spliter, BorderLayout.CENTER);

      JPanel buttonPanel = new JPanel();

      buttonPanel.setLayout(new FlowLayout());

      dependenciesButton = new JButton("Dependencies");
      dependenciesButton.setActionCommand("dependencies");
      dependenciesButton.addActionListener(this);

      removeButton = new JButton("Remove");
      removeButton.setActionCommand("remove");
      removeButton.addActionListener(this);
      // Stays disabled until a removable node is selected.
      removeButton.setEnabled(false);

      buttonPanel.add(removeButton, null);

      // In EAR mode the Dependencies button is never added, so dependenciesAction cannot be
      // triggered from this panel.
      if (madeFrom != EAR) {
        buttonPanel.add(dependenciesButton, null);
      }

      treePanel.add(buttonPanel, BorderLayout.SOUTH);

      add(mainPanel , BorderLayout.CENTER);

      // This insertion order fixes the branch positions that setClassFilesPaths relies on when it
      // inserts Bean classes at index 2.
      defTree.insertNodeInto(directorysMainNode, root, 0);
      defTree.insertNodeInto(filesMainNode, root, 1);
      defTree.insertNodeInto(manifestNode, root, 2);

      MappingTreeCellRenderer renderer = new MappingTreeCellRenderer();

      tree.setCellRenderer(renderer);

      // The initial entries are sorted so that parent directories come before their
      // subdirectories, then inserted. insertNodes also rescans the disk through updateTree.
      if (listOfDirs != null) {
        if (listOfDirs.size() > 0) {
          insertNodes(sort(listOfDirs));
        }
      }
      else {
        listOfDirs = new Vector();
      }

      tree.setDirMapPanel(dirMapPanel);
      defTree.reload();

      // Expands the first two levels so the branches and their direct children are visible.
      TreeUtils.expandTree(tree, 2);
  }


  /**
   * Walks the directory on disk and adds a tree node for each subdirectory that is not yet in the
   * tree, recursing into every subdirectory, whether it was added or already existed. When newFile
   * is true, each added node inherits its parent's mappings and its path is recorded in newFiles
   * for the report; in that case newFiles must be non-null. Regular files are skipped. listFiles()
   * returns null for an unreadable directory, and such a directory is skipped.
   */
  protected void rekursiveDirectoryLoading(File file, DirMappingTreeNode parentNode, boolean newFile) {
    // A regular-file argument produces nothing. Only a directory's listing is walked.
    if (!file.isFile()) {
      File filesList[] = file.listFiles();
      if (filesList == null) {
        return;
      }

      for (int i = 0; i < filesList.length; i++) {
        if (filesList[i].isDirectory()) {
          MappingObject map = new MappingObject(filesList[i].getAbsolutePath(),new Properties());
          DirMappingTreeNode childNode = findChildNode(parentNode, filesList[i].getAbsolutePath());

          // The existence check covers the whole Directories branch, not just this parent, so a
          // directory is never added twice anywhere in the tree.
          if (!checkExistence(filesList[i].getAbsolutePath(), false)) {
            childNode = new DirMappingTreeNode(map);
            // Inserting at index 0 places the newest child first among its siblings.
            defTree.insertNodeInto(childNode, parentNode, 0);
            
            if (newFile && childNode.getParent() instanceof DirMappingTreeNode) {
              // A newly found directory takes its parent node's mapping properties, so rescanned
              // subdirectories follow the mappings of the directory they sit in.
              childNode.getMapObjValue().setMappings((((DirMappingTreeNode)childNode.getParent()).getMapObjValue()).getMappings());
              newFiles.add(childNode.getMapObjValue().getFilePath());
            }
          }
          // childNode can still be null here if the directory exists elsewhere in the tree but not
          // under this parent. The recursion is then skipped.
          if (childNode != null) {
            rekursiveDirectoryLoading(filesList[i], childNode, newFile);
          }
        }
      }
    }
  }


  /**
   * Method which finds given childNode, which has passed filePathT in its mapping object.
   * and return this child.
   *
   * @param parent  DirMappingTreeNode in whose children has to be searched the child node.
   * @param filePathT String with the filePath from which the node has to be found.
   *
   * @return DirMappingTreeNode - child from its mapping object value contatins the filePathT, null if can not be found.
   */
  private DirMappingTreeNode findChildNode(DirMappingTreeNode parent, String filePathT) {

    int count = parent.getChildCount();

    for (int i = 0; i < count ; i++) {
      // Every child is cast to DirMappingTreeNode, so this may only be called on directory nodes.
      // Paths must match exactly, character for character.
      if (((DirMappingTreeNode)parent.getChildAt(i)).getMapObjValue().getFilePath().equals(filePathT)) {
        return (DirMappingTreeNode)parent.getChildAt(i);
      }
    }
    return null;
  }


  /**
   * Adds the directory typed into directoryMapPanel under Directories, loads its subdirectories
   * from disk and applies the typed mapping (field 0) or the WEB defaults. Every path returns
   * true.
   */
  public boolean addDirectory(){
    String [] fileAndEntry = directoryMapPanel.getTextFromFields();

    String newMapping = fileAndEntry[0];
    String newFilePath = fileAndEntry[FILE_PATH];

    // A blank path does nothing, not even the cyclic check or the tree expansion.
    if (newFilePath != null && !newFilePath.trim().equals("")) {

      // A null mapping returns before the fields are reset, so the typed values stay visible.
      if (newMapping == null) return true;
      directoryMapPanel.resetTextFields();

      String path = null;

      DirMappingTreeNode newNode = null;

      if (newFilePath != null) {
        path = newFilePath;

        // A path already somewhere in the tree leaves newNode null. No mapping is applied then,
        // but the cyclic-directory check below still runs.
        if (!checkExistence(path, false)) {
          File file = new File(path);
          newNode = new DirMappingTreeNode(path);
          defTree.insertNodeInto(newNode, directorysMainNode, 0);

          // newFile is false, so loaded subdirectories inherit nothing here. The mapping reaches
          // them through passToChildren below.
          rekursiveDirectoryLoading(file, newNode, false);
        }
      }
      if (newNode != null) {
        Properties forPass = new Properties();
        if (newMapping != null && !newMapping.trim().equals("")) {

          // Normalises the mapping, for example "\web-inf\classes" becomes "/web-inf/classes" and
          // then loses its leading slashes.
          newMapping = newMapping.replace('\\' , '/');

          while(newMapping.startsWith("/")) {
            newMapping = newMapping.substring(1);
          }

          // writing every WEB-INF/ occurrence in upper case
          String mappingUpperCase = newMapping.toUpperCase();

          // Each match position found in the upper-case copy is used to splice the canonical text
          // into the original. For example "web-inf/classes" becomes "WEB-INF/classes". index2
          // moves one past the match so that the next search starts after it.
          int index1 = 0;
          int index2 = 0;

          while (index1 != -1) {
            index1 = mappingUpperCase.indexOf("WEB-INF/", index2);

            if (index1 > -1) {
              newMapping = newMapping.substring(0, index1) + "WEB-INF/" + newMapping.substring(index1 + 8);
            }
            index2 = index1 + 1;
          }

          (newNode.getMapObjValue()).getMappings().setProperty(".*",newMapping);
          forPass.setProperty(".*",newMapping);
          Properties one = (Properties)forPass.clone();
          dirMapPanel.passToChildren(one, forPass, newNode);
        }
        else if (madeFrom == WEB){
            (newNode.getMapObjValue()).getMappings().setProperty(".class","WEB-INF/classes");
            (newNode.getMapObjValue()).getMappings().setProperty(".jar","WEB-INF/lib");

            forPass.setProperty(".class","WEB-INF/classes");
            Properties one = (Properties)forPass.clone();
            dirMapPanel.passToChildren(one, forPass, newNode);

            forPass = new Properties();
            forPass.setProperty(".jar","WEB-INF/lib");
            Properties two = (Properties)forPass.clone();
            dirMapPanel.passToChildren(two, forPass, newNode);
        }
      }

      // Runs after every addition, whether or not a node was created.
      dirMapPanel.ultimateCheckForCyclicDirectories();
      TreeUtils.expandTree(tree, 2);
    }
    return true;
  }


  /**
   * Finds the first file node whose path equals fileNameLoc exactly and overwrites its entry name
   * in place. Nothing happens when no node matches. The tree is not reloaded, so only the data
   * changes.
   */
  protected void replaceMapping(String fileNameLoc, String entryNameChange) {

    int count = filesMainNode.getChildCount();

    for (int i = 0; i < count ; i++) {
      if (((FileMappingTreeNode)filesMainNode.getChildAt(i)).getFileMapObjValue().getFilePath().equals(fileNameLoc)) {
        ((FileMappingTreeNode)filesMainNode.getChildAt(i)).getFileMapObjValue().entryName = entryNameChange;
        break;
      }
    }
  }


  /**
   * Converts platform separators to "/", removes one slash of every "//" pair until none remain,
   * then drops a leading slash. For example "/dir//sub/a.jar" becomes "dir/sub/a.jar". After the
   * loop at most one leading slash can be left, so a single strip is enough.
   */
  protected String replaceFS(String forReplace) {
    String result = forReplace.replace(File.separatorChar , '/');

    int index = 0;
    String temp = null;

    while(result.indexOf("//") != -1) {
      index = result.indexOf("//");
      temp = result.substring(0, index);
      result = temp + result.substring(index + 1);
    }

    if (result.startsWith("/")) {
      result = result.substring(1);
    }
    return result;
  }


  /**
   * Builds the final entry name from the typed entry and the file path, adds a node when the file
   * exists, or offers to replace the mapping of a duplicate. It proceeds only when
   * fileMapPanel.isEmptyTextFields() returns true, and it always returns true.
   */
  public boolean addFile() {

    boolean replaced = false;

    if (fileMapPanel.isEmptyTextFields()) {

      String[] fileAndEntry = fileMapPanel.getTextFromFields();

      // A whitespace-only entry becomes "", which the blank-entry branch below detects.
      if (fileAndEntry[ENTRY_NAME].trim().equals("")) {
        fileAndEntry[ENTRY_NAME] = fileAndEntry[ENTRY_NAME].trim();
      }

      String filePathTemp = fileAndEntry[FILE_PATH];
      String entryPathTemp = fileAndEntry[ENTRY_NAME];

      // Reduces both values to their last path segment so that the extension checks look only at
      // file names.
      int intempFilePath = filePathTemp.lastIndexOf(File.separator);
      int intempEntryPath = entryPathTemp.lastIndexOf(File.separator);

      if (intempFilePath != -1) {
        filePathTemp = filePathTemp.substring(filePathTemp.lastIndexOf(File.separator) + 1);
      }
      if (intempEntryPath != -1) {
        entryPathTemp = entryPathTemp.substring(entryPathTemp.lastIndexOf(File.separator) + 1);
      }

      // Entry separators are turned into the platform separator so that the later
      // lastIndexOf(File.separator) tests work on typed "/" paths.
      fileAndEntry[ENTRY_NAME] = fileAndEntry[ENTRY_NAME].replace('/' , File.separatorChar);
      // positions of the extensions in the last path segments
      int margin1 = filePathTemp.lastIndexOf(".");
      int margin2 = entryPathTemp.lastIndexOf(".");



      if (margin1 != -1 && margin2 != -1) {
        if (!fileAndEntry[FILE_PATH].substring(margin1).equals(fileAndEntry[ENTRY_NAME].substring(margin2))) {
          // An entry ending in a separator names a folder, so the file's own name is appended. For
          // example entry "lib/" and path "/x/a.jar" give "lib/a.jar".
          if (fileAndEntry[ENTRY_NAME].endsWith(File.separator)) {
            if (fileAndEntry[FILE_PATH].lastIndexOf(File.separator) != -1) {
              fileAndEntry[ENTRY_NAME] = fileAndEntry[ENTRY_NAME] + fileAndEntry[1].substring(fileAndEntry[FILE_PATH].lastIndexOf(File.separator) + 1);
            }
            else {
              fileAndEntry[ENTRY_NAME] = fileAndEntry[ENTRY_NAME] + fileAndEntry[FILE_PATH];
            }
          }
          else {
            if (!filePathTemp.substring(margin1).equals(entryPathTemp.substring(margin2))) {
              // When the extensions differ, choosing Yes swaps the entry's extension for the
              // file's, so entry "a.txt" with file "b.jar" becomes "a.jar". Choosing No keeps the
              // typed name.
              int option2 = JOptionPane.showConfirmDialog(this, "Your mapping has different extension. Replace with old one?", "Replace extention", JOptionPane.YES_NO_OPTION);
              if (option2 == JOptionPane.YES_OPTION) {
                fileAndEntry[ENTRY_NAME] = fileAndEntry[ENTRY_NAME].substring(0, fileAndEntry[ENTRY_NAME].lastIndexOf("."));
                fileAndEntry[ENTRY_NAME] = fileAndEntry[ENTRY_NAME] + fileAndEntry[FILE_PATH].substring(fileAndEntry[FILE_PATH].lastIndexOf("."));
              }
            }
          }
        }
        // The normalised name is written back so that the field shows exactly what gets stored.
        fileAndEntry[ENTRY_NAME] = replaceFS(fileAndEntry[ENTRY_NAME]);
        fileMapPanel.setMapNameTextField(fileAndEntry[ENTRY_NAME]);
      }
      else if (fileAndEntry[ENTRY_NAME].trim().equals("")){
        // A blank entry name takes the file name without its leading separator. replaceFS is not
        // applied on this branch.
        fileAndEntry[ENTRY_NAME] = fileAndEntry[FILE_PATH].substring(fileAndEntry[FILE_PATH].lastIndexOf(File.separator) + 1);
      }
      else {
        // A trailing separator again means a folder, and the file name is appended.
        if (fileAndEntry[ENTRY_NAME].endsWith(File.separator)) {
          if (fileAndEntry[FILE_PATH].lastIndexOf(File.separator) != -1) {
            fileAndEntry[ENTRY_NAME] = fileAndEntry[ENTRY_NAME] + fileAndEntry[1].substring(fileAndEntry[FILE_PATH].lastIndexOf(File.separator) + 1);
          }
          else {
            fileAndEntry[ENTRY_NAME] = fileAndEntry[ENTRY_NAME] + fileAndEntry[FILE_PATH];
          }
        }
        else if (margin1 != -1 && margin2 == -1) {
          fileAndEntry[ENTRY_NAME] = fileAndEntry[ENTRY_NAME] + filePathTemp.substring(margin1);
        }
        else {
          // In the remaining cases the entry is treated as a folder and the file name is appended
          // after a separator. If the path has no separator, the entry is left as typed.
          if (fileAndEntry[FILE_PATH].lastIndexOf(File.separator) != -1) {
            fileAndEntry[ENTRY_NAME] = fileAndEntry[ENTRY_NAME] + File.separator + fileAndEntry[FILE_PATH].substring(fileAndEntry[FILE_PATH].lastIndexOf(File.separator) + 1);
          }
        }
        
        fileAndEntry[ENTRY_NAME] = replaceFS(fileAndEntry[ENTRY_NAME]);
        fileMapPanel.setMapNameTextField(fileAndEntry[ENTRY_NAME]);
      }

      fileMapPanel.repaint();
      InfoObject ttempInfo = new InfoObject(fileAndEntry[ENTRY_NAME], fileAndEntry[FILE_PATH]);

      // Duplicates are found by comparing the new InfoObject with each Files child through equals.
      if (!checkExistence(ttempInfo, true)) {
        fileNode = new FileMappingTreeNode(ttempInfo);

        File f = new File(fileAndEntry[FILE_PATH]);

        // A node is added only when the path exists on disk. Otherwise a message is shown and the
        // fields are still reset below.
        if (f.exists()) {
          defTree.insertNodeInto(fileNode, filesMainNode, 0);
        }
        else {
          JOptionPane.showMessageDialog(frame, "There is no such file");
        }
      }
      else {
        // For a duplicate, Yes rewrites the entry name of the node with the same path.
        int option = JOptionPane.showConfirmDialog(this, "File Already Exists. Replace Mapping?", "Replace Mapping", JOptionPane.YES_NO_OPTION);
        if (option == JOptionPane.YES_OPTION) {
          fileAndEntry[ENTRY_NAME] = replaceFS(fileAndEntry[ENTRY_NAME]);
          replaceMapping(fileAndEntry[FILE_PATH], fileAndEntry[ENTRY_NAME]);
          fileMapPanel.setMapNameTextField(fileAndEntry[ENTRY_NAME]);
          replaced = true;
        }
      }
      // After a replacement the fields keep their contents so the new mapping stays visible.
      if (!replaced) {
        fileMapPanel.resetTextFields();
      }
    }
    TreeUtils.expandTree(tree, 2);
    return true;
  }


  /**
   * Variant without name normalisation or dialogs. A duplicate or a file missing on disk is
   * skipped silently. processFinished uses it for the files the user picks.
   */
  public void addFile(String entry, String path) {

    String[] fileAndEntry = new String[2];
    fileAndEntry[0] = entry;
    fileAndEntry[1] = path;

    if (fileAndEntry[ENTRY_NAME].trim().equals("")) {
      fileAndEntry[ENTRY_NAME] = fileAndEntry[ENTRY_NAME].trim();
    }

    fileMapPanel.repaint();
    InfoObject ttempInfo = new InfoObject(fileAndEntry[ENTRY_NAME], fileAndEntry[FILE_PATH]);

    if (!checkExistence(ttempInfo, true)) {
      fileNode = new FileMappingTreeNode(ttempInfo);

      File f = new File(fileAndEntry[FILE_PATH]);

      if (f.exists()) {
        defTree.insertNodeInto(fileNode, filesMainNode, 0);
      }
    }

    TreeUtils.expandTree(tree, 2);
  }
  

  /**
   * The node must be a DirMappingTreeNode. The Directories branch itself, whose path is
   * "Directories", and directories that are not included leave the editor cleared and disabled.
   */
  public void updateDirPanel(DefaultMutableTreeNode node){
    if (((DirMappingTreeNode)node).getMapObjValue().getFilePath().equals("Directories") || !((DirMappingTreeNode)node).getMapObjValue().isIncluded()) {
      dirMapPanel.clear();
      dirMapPanel.setAllDisable();
    }
    else {
      dirMapPanel.setAllEnable();
      dirMapPanel.setData((DirMappingTreeNode)node);
    }
  }


  private void updateFilePanel(DefaultMutableTreeNode node){

    // Branch nodes open an empty, editable form for a new entry.
    if (node == filesMainNode || node == beanClassesMainNode) {
      fileMapPanel.setAllEnable();
      fileMapPanel.resetTextFields();
    }
    else if (node instanceof FileMappingTreeNode) {
    	fileMapPanel.setData(((FileMappingTreeNode)node).getFileMapObjValue());
      // The manifest entry, matched ignoring case, is shown read-only because saveManifestFile
      // owns it.
      if (((FileMappingTreeNode)node).getFileMapObjValue().getEntryName().equalsIgnoreCase("META-INF/Manifest.mf")) {
        fileMapPanel.setAllDisable();
      }
      else {
        fileMapPanel.setAllEnable();
      }
    }
    else if (node instanceof ClassFileMappingTreeNode) {
      // Bean class nodes are always read-only.
      fileMapPanel.setData(((ClassFileMappingTreeNode)node).getFileMapObjValue());
      fileMapPanel.setAllDisable();
    }
  }


  private void removeAnyElement() {
    if (!tree.isSelectionEmpty()) {
      // The node comes from the last recorded selection path, not from a fresh query of the tree.
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)lastSelectedTreeElementPath.getLastPathComponent();

      // The branch nodes and the Manifest node can never be removed. After a removal the parent is
      // selected and both editors are reset.
      if (node != directorysMainNode && node != filesMainNode && !(node instanceof ManifestTreeNode)) {
        TreeNode[] selpath = ((DefaultMutableTreeNode)node.getParent()).getPath();
        defTree.removeNodeFromParent(node);
        fileMapPanel.resetTextFields();
        dirMapPanel.resetFields();
        tree.setSelectionPath(new TreePath(selpath));
      }
    }

    removeButton.setEnabled(false);
  }


  /**
   * Sorts in place by the part of each MappingObject path that starts at the first separator, so a
   * drive prefix is ignored. Whenever a later key is smaller, that element moves to position i.
   * For example keys ["/b", "/a"] become ["/a", "/b"]. Each path must contain File.separator,
   * because substring(-1) throws. InfoObjects are never compared. The same Vector is returned.
   */
  private Vector sort(Vector forSort) {

    String compareI = null;
    String compareJ = null;
    int index = 0;
    int length = 0;

    for (int i = 0; i < forSort.size(); i++) {
      for (int j = i + 1; j < forSort.size(); j++) {
        if (forSort.elementAt(i) instanceof MappingObject && forSort.elementAt(j) instanceof MappingObject) {
          index = (((MappingObject)forSort.elementAt(i)).getFilePath()).indexOf(File.separator);
          length = (((MappingObject)forSort.elementAt(i)).getFilePath()).length();
          compareI = ((MappingObject)forSort.elementAt(i)).getFilePath().substring(index,length);

          index = (((MappingObject)forSort.elementAt(j)).getFilePath()).indexOf(File.separator);
          length = (((MappingObject)forSort.elementAt(j)).getFilePath()).length();
          compareJ = ((MappingObject)forSort.elementAt(j)).getFilePath().substring(index,length);

          if (compareI.compareTo(compareJ) > 0) {
            forSort.insertElementAt((((MappingObject)forSort.elementAt(j))), i);
            forSort.removeElementAt(j+1);
          }
        }
      }
    }
    return forSort;
  }


  /**
   * Works in two passes. The first drops entries missing on disk and finds the smallest directory
   * depth. The second inserts directories under the node of their parent path (or under
   * Directories) and inserts files under Files. It then rescans the disk and always returns true.
   */
  public boolean insertNodes(Vector insertNodesVector) {
    int minCountOfTokens = 0;

    Vector vectorRemoved = new Vector();

    for (int y = 0; y < insertNodesVector.size(); y++) {

      if (insertNodesVector.elementAt(y) instanceof MappingObject) {

        File checkExistenceFile = new File(((MappingObject)insertNodesVector.elementAt(y)).getFilePath());

        // Missing directories are collected into one warning. Missing files are reported one
        // dialog at a time. Both are removed from the caller's Vector, and y is decremented so
        // that the element shifted into slot y is not skipped.
        if (checkExistenceFile.exists() == false) {
          vectorRemoved.add(checkExistenceFile.getAbsolutePath());
          insertNodesVector.removeElementAt(y);
          y --;
        }
        else {
          // Depth is the number of segments after the first separator. For example "C:\a\b"
          // becomes "\a\b", which has 2 segments.
          int indexToken = (((MappingObject)insertNodesVector.elementAt(y)).getFilePath()).indexOf(File.separator);
          int lengthToken = (((MappingObject)insertNodesVector.elementAt(y)).getFilePath()).length();
          String subTokenPart = (((MappingObject)insertNodesVector.elementAt(y)).getFilePath()).substring(indexToken,lengthToken);
          StringTokenizer minToken = new StringTokenizer(subTokenPart, File.separator);
          if (minCountOfTokens == 0) {
            minCountOfTokens = minToken.countTokens();
          }
          else if (minCountOfTokens > minToken.countTokens()) {
            minCountOfTokens = minToken.countTokens();
          }
        }
      }
      else if (insertNodesVector.elementAt(y) instanceof InfoObject) {
        File checkExistenceFile = new File((((InfoObject)insertNodesVector.elementAt(y)).getFilePath()));
        if (checkExistenceFile.exists() == false) {
          JOptionPane.showMessageDialog(frame, "The File " + ((InfoObject)insertNodesVector.elementAt(y)).getFilePath() + " does not exist and it will be removed from project", "Warning", JOptionPane.WARNING_MESSAGE);
          insertNodesVector.removeElementAt(y);
          y --;
        }
      }
    }
    // The warning lists one missing directory path per line.
    if (vectorRemoved.size() > 0) {
      String warning = "";
      for (int i = 0; i < vectorRemoved.size(); i++) {
        warning = warning + vectorRemoved.elementAt(i) + "\n";
      }
      LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(frame);
      logErrorDialog.showWarningDialogNoLogFile("There are some directories missing from the file system.\nThey will be ignored from additional files panel\n", warning);
    }

    int index = 0;
    int length = 0;

    for (int i = 0; i < insertNodesVector.size(); i++) {
      String subPart = null;
      String prePart = "";

      if (insertNodesVector.elementAt(i) instanceof MappingObject) {

        // On Windows prePart holds the drive, for example "C:". For a path starting with "/",
        // index is 0 and prePart stays empty.
        index = ((MappingObject)insertNodesVector.elementAt(i)).getFilePath().indexOf(File.separator);
        length = ((MappingObject)insertNodesVector.elementAt(i)).getFilePath().length();
        if (index > 0) {
          prePart = ((MappingObject)insertNodesVector.elementAt(i)).getFilePath().substring(0, index);
        }
        subPart = ((MappingObject)insertNodesVector.elementAt(i)).getFilePath().substring(index,length);

        StringTokenizer st = new StringTokenizer(subPart, File.separator);

        String wholePath = "";

        // Entries at the smallest depth go straight under Directories. Deeper ones are placed
        // under the node whose path is their parent path. Callers here sort first, so parents are
        // already present.
        if (st.countTokens() > minCountOfTokens) {
        // this is cut of the last element
          String temp = null;

          while (st.hasMoreTokens()) {

            if (st.hasMoreTokens()) {
              temp = st.nextToken();
              wholePath = wholePath + File.separator + temp;
            }
            else {
              temp = st.nextToken();
            }
          }

          // For example subPart "\a\b\c" yields wholePath "\a\b\c", which becomes "\a\b" here and
          // is searched as "C:\a\b" together with prePart.
          int lastIndexSeparator = wholePath.lastIndexOf(File.separator);

          wholePath = wholePath.substring(0, lastIndexSeparator);

          dirFindNode = null;

          DirMappingTreeNode tempDirNode = new DirMappingTreeNode((MappingObject)insertNodesVector.elementAt(i));

          searchForDirNode(prePart + wholePath,directorysMainNode);

          if (dirFindNode != null) {

            DirMappingTreeNode parent = dirFindNode;

            // When the parent is found but this path is already in the tree, nothing is inserted.
            if (!checkExistence(((MappingObject)insertNodesVector.elementAt(i)).getFilePath(), false) && parent != null) {
              defTree.insertNodeInto(tempDirNode, parent, 0);
            }
          }
          else {
            // With no parent node found, the directory is placed directly under the Directories
            // branch.
            defTree.insertNodeInto(tempDirNode, directorysMainNode, 0);
          }

        }
        else { // directories on the topmost level go directly under the directories node
            if (!checkExistence(((MappingObject)insertNodesVector.elementAt(i)).getFilePath(), false)) {
              DirMappingTreeNode tempDirNode = new DirMappingTreeNode((MappingObject)insertNodesVector.elementAt(i));
              defTree.insertNodeInto(tempDirNode , directorysMainNode, 0);
            }
        }
      }
      else if (insertNodesVector.elementAt(i) instanceof InfoObject) {
        if (!checkExistence(insertNodesVector.elementAt(i), true)) {
          FileMappingTreeNode tempFileNode = new FileMappingTreeNode((InfoObject)insertNodesVector.elementAt(i));
          defTree.insertNodeInto(tempFileNode, filesMainNode, 0);

          if (archiveName != null) {
            String manifestName = processDots(archiveName);
            // A file whose path equals the derived manifest file name ("app.ear" becomes
            // "app_ear.mf") also fills the Manifest panel. Its lines are joined with line
            // breaks.
            if (tempFileNode.getFileMapObjValue().getFilePath().equals(manifestName)) {
              BufferedReader in = null;
              try {
                in = new BufferedReader(new FileReader(new File(manifestName)));
                String text = "";
                String s;
                while ((s = in.readLine()) != null) {
                  text += s + "\n";
                }
                manifestPanel.setData(text);
              } catch (IOException e) {
                JOptionPane.showMessageDialog(frame, "Error in Manifest File\n" + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
              } finally {
                if (in != null) {
                  try {
                    in.close();
                  } catch (IOException e) {
                  }
                }
              }
            }
          }
        }
      }
    }

    // The rescan adds subdirectories that exist on disk but were not in the list, and reports
    // them.
    updateTree();
    TreeUtils.expandTree(tree, 2);
    return true;
  }


  /**
   * Searches depth-first. It checks the given node, compares leaf children directly and recurses
   * into the others, where the node itself is checked. There is no early exit, so the last match
   * visited ends up in dirFindNode.
   */
  protected void searchForDirNode(String filePath, DirMappingTreeNode treeNodeTemp){

    int index = treeNodeTemp.getChildCount();

    if (filePath.equals((treeNodeTemp.getMapObjValue()).getFilePath())) {
      dirFindNode = treeNodeTemp;
    }

    for (int i = 0; i < index; i++) {
      if (((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).isLeaf()) {
        if (filePath.equals(((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).getMapObjValue().getFilePath())) {
          dirFindNode = (DirMappingTreeNode)treeNodeTemp.getChildAt(i);
        }
      }
      else {
        searchForDirNode(filePath, (DirMappingTreeNode)treeNodeTemp.getChildAt(i));
      }
    }
  }


  /**
   * With isFile true, filePath is compared through equals with each Files child's InfoObject.
   * Otherwise it must be a String path, which is matched at any depth under Directories through
   * the shared resultOfSearch flag.
   */
  protected boolean checkExistence(Object filePath, boolean isFile) {
    if (isFile){

      int nodeCount = filesMainNode.getChildCount();

      for (int i = 0; i < nodeCount ; i++) {
        if (((FileMappingTreeNode)filesMainNode.getChildAt(i)).getFileMapObjValue().equals(filePath)) {
          return true;
        }
      }
      return false;
    }
    else {

      resultOfSearch = false;

      rekursiveSearch((String)filePath, directorysMainNode);

      return resultOfSearch;
    }
  }


  /**
   * Sets resultOfSearch on any exact path match below searchedTreeNode and never clears it, which
   * is why checkExistence resets it first.
   */
  private void rekursiveSearch(String filePath, DirMappingTreeNode searchedTreeNode) {

    int count = searchedTreeNode.getChildCount();

    for (int i = 0; i < count ; i++) {
      if (searchedTreeNode.getChildAt(i).isLeaf()) {
        if (filePath.equals(((DirMappingTreeNode)searchedTreeNode.getChildAt(i)).getMapObjValue().getFilePath())) {
          resultOfSearch = true;
        }
      }
      else {
        if (((DirMappingTreeNode)searchedTreeNode.getChildAt(i)).getMapObjValue().getFilePath().equals(filePath)) {
          resultOfSearch = true;
        }
        rekursiveSearch(filePath, (DirMappingTreeNode)searchedTreeNode.getChildAt(i));
      }
    }
  }


  /**
   * Rescans each top-level directory with newFile true, so directories found on disk inherit their
   * parent's mappings. newFiles is reset for each root, so each root with new directories gets its
   * own information dialog. The child count stays the same during the loop, because new nodes go
   * only below the roots.
   */
  protected void updateTree() {
    for (int i = 0; i < directorysMainNode.getChildCount(); i++) {

      File file = new File(((DirMappingTreeNode)directorysMainNode.getChildAt(i)).getMapObjValue().getFilePath());
    
      newFiles = new Vector();
      rekursiveDirectoryLoading(file, (DirMappingTreeNode)directorysMainNode.getChildAt(i), true);

      if (newFiles.size() > 0) {

        String warning = "";
        for (int j = 0; j < newFiles.size(); j ++) {
          warning = warning + newFiles.elementAt(j) + "\n";
        }

        LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(frame);
        logErrorDialog.showInformDialogNoLogFile("New directories are found.\nThere are some new directories found on the file system.\nThey will be added into additional files panel.\n", warning);
      }
      newFiles = new Vector();
    }
  }


  /**
   * Returns the flattened directory mappings followed by the file InfoObjects. getFilesList can
   * save a changed manifest first and so add its node.
   */
  public Vector getDependenciesList() {

    Vector result = new Vector();
    Vector tempDirs = dirMapPanel.flattenTree();
    Vector tempFiles = getFilesList();

    for (int i = 0; i < tempDirs.size(); i++) {
      result.add(tempDirs.elementAt(i));
    }

    for (int j = 0; j < tempFiles.size(); j++) {
      result.add(tempFiles.elementAt(j));
    }

    return result;
  }


  /**
   * getClassFiles runs the analyzer. currentFileFinished fills depFiles when the analyzer calls
   * it, and processFinished filters the results and shows the dialog.
   */
  private void dependenciesAction() {
    depFiles = new Vector();
    startDepFiles = getClassFiles(getDependenciesList());
  }


  /**
   * For each top-level directory, gathers .class files from every directory node below it, records
   * their paths in startDepFiles without duplicates, and runs the analyzer. tempClass is created
   * once, so each analyzer call gets the class files of all roots handled so far. The results of
   * all calls are concatenated.
   */
  private Vector getClassFiles(Vector v) {

    Vector result = new Vector();
    int dirCount = directorysMainNode.getChildCount();

    Vector tempClassFiles = new Vector();
    Vector tempClass = new Vector();

    startDepFiles = new Vector();

    for (int i = 0; i < dirCount; i++) {

      tempClassFiles = getAllClassFiles(new Vector(), (DirMappingTreeNode)directorysMainNode.getChildAt(i));

      for (int k = 0; k < tempClassFiles.size(); k++) {
        tempClass.add(((File)tempClassFiles.elementAt(k)).getAbsolutePath());
        if (!startDepFiles.contains(((File)tempClassFiles.elementAt(k)).getAbsolutePath())) {
          startDepFiles.add(((File)tempClassFiles.elementAt(k)).getAbsolutePath());
        }
      }

      // Without a prior setClassPath call, the analyzer gets an empty class path.
      if (classPathVector == null) {
        classPathVector = new Vector();
      }
      Vector tempResult = dependencies.findDependancies(tempClass, excludedPacks(), false, classPathVector);
      for (int j = 0; j < tempResult.size(); j++) {
        result.add(tempResult.elementAt(j));
      }
    }

    return result;
  }


  /**
   * Builds a new list of slash-separated package prefixes: java/, javax/, com/sun/ and further
   * fixed prefixes. It is passed to the analyzer on each call.
   */
  private Vector excludedPacks(){

    Vector exclude = new Vector();

    exclude.addElement("java/");
    exclude.addElement("javax/");
    exclude.addElement("com/sun/");
    exclude.addElement("com/prosyst/aprj/");
    exclude.addElement("com/prosyst/ide/");
    exclude.addElement("com/prosyst/gui/");
    exclude.addElement("com/prosyst/util/");
    exclude.addElement("com/prosyst/plugin/");
    exclude.addElement("com/prosyst/debugger/");
    exclude.addElement("com/prosyst/setup/");
    exclude.addElement("com/zalmefen/boot/");
    exclude.addElement("com/zalmefen/core/");
    exclude.addElement("com/zalmefen/debug/");
    exclude.addElement("com/zalmefen/deploy/");
    exclude.addElement("com/zalmefen/frame/");
    exclude.addElement("com/zalmefen/gui/");
    exclude.addElement("com/zalmefen/lib/");
    exclude.addElement("com/zalmefen/services/");
    exclude.addElement("com/zalmefen/system/");
    exclude.addElement("com/zalmefen/tools/");
    exclude.addElement("com/zalmefen/transport/");
    exclude.addElement("com/sap/engine/boot/");
    exclude.addElement("com/sap/engine/core/");
    exclude.addElement("com/sap/engine/debug/");
    exclude.addElement("com/sap/engine/deploy/");
    exclude.addElement("com/sap/engine/frame/");
    exclude.addElement("com/sap/engine/gui/");
    exclude.addElement("com/sap/engine/lib/");
    exclude.addElement("com/sap/engine/services/");
    exclude.addElement("com/sap/engine/system/");
    exclude.addElement("com/sap/engine/tools/");
    exclude.addElement("com/sap/engine/transport/");
    return exclude;
  }


  /**
   * Adds only the regular files directly inside the directory whose names end in ".class",
   * ignoring case. Subdirectories are not entered here. An unreadable directory, for which
   * listFiles gives null, adds nothing.
   */
  private void addClassFilesToVector(String directory, Vector v) {

    File f = new File(directory);

    File[] files = f.listFiles();

    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        if (files[i].isFile()) {
          if (files[i].getAbsolutePath().toLowerCase().endsWith(".class")) {
            v.add(files[i]);
          }
        }
      }
    }
  }


  /**
   * Walks every node below dirNode depth-first and scans each node's directory. dirNode's own
   * directory is not scanned. The Vector passed in is filled and returned.
   */
  private Vector getAllClassFiles(Vector passing, DirMappingTreeNode dirNode) {

    for (int i = 0; i < dirNode.getChildCount(); i++) {
      if (dirNode.getChildAt(i).isLeaf()) {
        addClassFilesToVector(((DirMappingTreeNode)dirNode.getChildAt(i)).getMapObjValue().getFilePath(), passing);
      }
      else {
        addClassFilesToVector(((DirMappingTreeNode)dirNode.getChildAt(i)).getMapObjValue().getFilePath(), passing);
        getAllClassFiles(passing, (DirMappingTreeNode)dirNode.getChildAt(i));
      }
    }
    return passing;
  }


  public Vector getDirectoriesList() {
    // If the manifest text changed, it is saved before the lists are read so that the manifest
    // file entry is included. The untrimmed text is compared here.
    if (!lastManifestFile.equals(manifestPanel.getData())) {

      saveManifestFile();
      lastManifestFile = manifestPanel.getData();
    }

    return dirMapPanel.flattenTree();
  }


  public Vector getFilesList() {
    Vector result = new Vector();

    if (!lastManifestFile.equals(manifestPanel.getData())) {

      saveManifestFile();
      lastManifestFile = manifestPanel.getData();
    }

    for (int i = 0; i < filesMainNode.getChildCount(); i++) {
      // Tree order is returned, which puts the newest insertions first.
      result.add(((FileMappingTreeNode)filesMainNode.getChildAt(i)).getFileMapObjValue());
    }
    return result;
  }


  /**
   * Replaces the Directories and Files content with allFiles. The Bean classes branch is kept. The
   * caller's Vector becomes listOfDirs and is sorted and pruned in place. Manifest saving is
   * suppressed until the rebuild ends.
   */
  public void setDependenciesList(Vector allFiles) {
    isSettingData = true;

    manifestPanel.clear();

    directorysMainNode.removeAllChildren();
    filesMainNode.removeAllChildren();

    // removeAllChildren does not notify the model, so reload refreshes the view.
    defTree.reload();

    dirMapPanel.clear();
    fileMapPanel.clear();

    listOfDirs = allFiles;

    insertNodes(sort(listOfDirs));

    isSettingData = false;
  }


  /**
   * Rebuilds the Bean classes branch from the class names and the class path. Null arguments
   * change nothing. Each name found is removed from _classNames, so the caller's Vector shrinks
   * and each name is matched once, by the first class path entry that contains it. The decrement
   * of j keeps the loop on the element shifted into place.
   */
  public void setClassFilesPaths(Vector _classNames, String[] _classPaths) {

    if (_classNames == null || _classPaths == null) {
      return;
    }

    if (beanClassesMainNode == null) {
      beanClassesMainNode = new ClassFileMappingTreeNode("Bean classes");
      // Index 2 places the branch before Manifest.
      defTree.insertNodeInto(beanClassesMainNode, root, 2);
    }

    beanClassesMainNode.removeAllChildren();
    classPaths = null;
    classNames = null;

    classNames = new Vector();
    classPaths = _classPaths;

    ClassFileMappingTreeNode tempFileNode = null;
    String classPath = null;
    String className = null;
    String className1 = null;

    for (int i = 0; i < classPaths.length; i++) {

      classPath = classPaths[i];

      // Jar entries are looked up by zip entry name. Any other entry is treated as a directory.
      if (classPath.endsWith(".jar")) {

        for (int j = 0; j < _classNames.size(); j++) {

          className1 = (String)_classNames.elementAt(j);

          if (className1.endsWith(".class")) {
            // For example "com.x.Foo" and "com.x.Foo.class" both become "com/x/Foo.class". The six
            // characters of ".class" are cut first so the dot before "class" is not turned into a
            // slash.
            className = className1.substring(0, className1.length() - 6).replace('.', '/') + ".class";
          }
          else {
            className = className1.replace('.', '/') + ".class";
          }

          try {

            // A ZipFile is opened for each class and closed after the lookup. A jar that fails to
            // open is skipped for that name.
            ZipFile zFile = new ZipFile(classPath);
            boolean found = zFile.getEntry(className) != null;
            zFile.close();

            if (found) {

              tempFileNode = new ClassFileMappingTreeNode(className, new InfoObject(className, classPath));
              defTree.insertNodeInto(tempFileNode, beanClassesMainNode, 0);
              classNames.add(className1);
              _classNames.removeElement(className1);
              j--;
            }
          }
          catch (Exception ziex) {
            // A jar that cannot be read leaves the name unmatched for this entry. Later class path
            // entries can still match it.
            boolean fails_T = true;
          }
        }
      }
      else {

        for (int j = 0; j < _classNames.size(); j++) {

          className1 = (String)_classNames.elementAt(j);

          if (className1.endsWith(".class")) {
            // Same as the jar case, but the platform separator is used, so "com.x.Foo" becomes
            // com/x/Foo.class below the directory.
            className = className1.substring(0, className1.length() - 6).replace('.',File.separatorChar) + ".class";
          }
          else {
            className = className1.replace('.', File.separatorChar) + ".class";
          }

          File f = new File(classPath + File.separator + className);

          if (f.exists()) {

            tempFileNode = new ClassFileMappingTreeNode(f.getAbsolutePath(), new InfoObject(className, f.getAbsolutePath()));
            defTree.insertNodeInto(tempFileNode, beanClassesMainNode, 0);
            classNames.add(className1);
            _classNames.removeElement(className1);
            j--;
          }
        }
      }
    }

    // The children were changed without model events, so a full reload is needed.
    defTree.reload();
    TreeUtils.expandTree(tree, 2);
  }


  /**
   * Empties the Directories and Files branches, the editors and the manifest text. listOfDirs is
   * cleared in place, which also empties the Vector the caller passed in. Bean classes are not
   * touched.
   */
  public void clear() {

    directorysMainNode.removeAllChildren();
    filesMainNode.removeAllChildren();
    listOfDirs.clear();

    defTree.reload();

    dirMapPanel.clear();

    fileMapPanel.clear();

    manifestPanel.clear();
  }


  public void setArchiveName(String archive) {
    archiveName = archive;
  }


  /**
   * Replaces the last dot with "_" and appends ".mf", so "dir/app.war" becomes "dir/app_war.mf".
   * st must contain a dot, because lastIndexOf returns -1 otherwise and substring(0, -1) throws
   * StringIndexOutOfBoundsException.
   */
  private String processDots(String st) {

    int t1 = st.lastIndexOf(".");
    String t2 = st.substring(0, t1);
    return t2 + "_" + st.substring(t1 + 1) + ".mf";
  }


  /**
   * Writes the manifest text to the file derived from archiveName, resolved against the working
   * directory when relative, and creates missing parent directories. Any exception shows a warning
   * and returns before the tree is changed.
   */
  private void saveManifestFile() {
    if (isSettingData) {
      return;
    }

    String manifestFileName = processDots(archiveName);
    File manifestFile = new File(manifestFileName);
    File parentFile = manifestFile.getParentFile();

    try {

      if (parentFile != null && !parentFile.exists()) {
        parentFile.mkdirs();
      }
      
      BufferedWriter out = new BufferedWriter(new FileWriter(manifestFile));
      out.write(manifestPanel.getData());
      out.flush();
      out.close();
    }
    catch (Exception e) {
      JOptionPane.showMessageDialog(frame, "Unable to save manifest file. Exception is: " + e.toString(), "Warning",JOptionPane.WARNING_MESSAGE);
      return;
    }

    // The file is listed under the fixed entry name "META-INF/Manifest.mf" only if an equal entry
    // is not already present. The local fileNode shadows the field, which stays unchanged.
    InfoObject ttempInfo = new InfoObject("META-INF/Manifest.mf", manifestFile.getAbsolutePath());

    if (!checkExistence(ttempInfo, true)) {
      FileMappingTreeNode fileNode = new FileMappingTreeNode(ttempInfo);
      defTree.insertNodeInto(fileNode, filesMainNode, 0);
      TreeUtils.expandTree(tree, 2);
    }

  }


  /**
   * Always reports 0.
   */
  public int isCorrect() {
    return 0;
  }


  public void init(int madeFrom) {

  }


  /**
   * The commands are matched independently. "clear" empties the panel and rebuilds Bean classes
   * from the names matched last time. If none were ever set, setClassFilesPaths returns at once on
   * null.
   */
  public void actionPerformed(ActionEvent action) {
    if (action.getActionCommand().equals("remove")) {
      removeAnyElement();
    }

    if (action.getActionCommand().equals("clear")) {
      clear();
      setClassFilesPaths(classNames, classPaths);
    }
    if (action.getActionCommand().equals("dependencies")) {
      dependenciesAction();
    }
  }


  public void valueChanged(TreeSelectionEvent treeEvent){

    if (tree.isSelectionEmpty()) {
      removeButton.setEnabled(false);
    }
    else {
      removeButton.setEnabled(true);
    }

    // A changed manifest, compared after trimming, is saved before the selection switches panels.
    // The trimmed text is stored, unlike in the list getters.
    if (!lastManifestFile.equals(manifestPanel.getData().trim())) {

      saveManifestFile();
      lastManifestFile = manifestPanel.getData().trim();
    }

    lastSelectedTreeElementPath = treeEvent.getPath();
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)lastSelectedTreeElementPath.getLastPathComponent();

    // The branch nodes and the Manifest node cannot be removed. Class nodes are disabled further
    // down.
    if (node != directorysMainNode && node != filesMainNode && node != manifestNode) {
      removeButton.setEnabled(true);
    }
    else {
      removeButton.setEnabled(false);
    }

    if (node instanceof DirMappingTreeNode) {
      // While the directory editor is showing, another directory node only reloads its data. The
      // Directories branch switches to the add-directory form.
      if (lastSelectedPanel instanceof DirMappingPanel) {

        if (node != directorysMainNode) {
          updateDirPanel(node);
        }
        else if (lastSelectedPanel instanceof DirMappingPanel) {
          spliter.remove(dirMapPanel);
          spliter.setRightComponent(directoryMapPanel);
          lastSelectedPanel = directoryMapPanel;
        }
      }
      else {

        // Another editor is showing: it is removed and either the directory editor or the
        // add-directory form takes its place. On the first selection nothing is removed, and
        // setRightComponent replaces the initial file editor.
        if (lastSelectedPanel instanceof FileMappingPanel) {
          spliter.remove(fileMapPanel);
        }
        else if (lastSelectedPanel instanceof ManifestPanel) {
          spliter.remove(manifestPanel);
        }
        else if (lastSelectedPanel instanceof DirectoryMappingPanel) {
          spliter.remove(directoryMapPanel);
        }

        if (node != directorysMainNode) {
          spliter.setRightComponent(dirMapPanel);
          lastSelectedPanel = dirMapPanel;
          updateDirPanel(node);
          repaint();
        }
        else {
          spliter.setRightComponent(directoryMapPanel);
          lastSelectedPanel = directoryMapPanel;
          repaint();
        }
      }
    }
    else if (node instanceof FileMappingTreeNode) {
      // File nodes, including the Files branch, use the file editor, which updateFilePanel fills
      // or resets.
      if (lastSelectedPanel instanceof FileMappingPanel) {
        updateFilePanel(node);
      }
      else {
        if (lastSelectedPanel instanceof DirMappingPanel) {
          spliter.remove(dirMapPanel);
        }
        else if (lastSelectedPanel instanceof ManifestPanel) {
          spliter.remove(manifestPanel);
        }
        else if (lastSelectedPanel instanceof DirectoryMappingPanel) { 
          spliter.remove(directoryMapPanel);
        }
        spliter.setRightComponent(fileMapPanel);
        lastSelectedPanel = fileMapPanel;
        updateFilePanel(node);
        repaint();
      }
    }
    else if (node instanceof ManifestTreeNode) {
      if (lastSelectedPanel instanceof DirMappingPanel) {
        spliter.remove(dirMapPanel);
      }
      else if (lastSelectedPanel instanceof FileMappingPanel) {
        spliter.remove(fileMapPanel);
      }
      else if (lastSelectedPanel instanceof DirectoryMappingPanel) {
        spliter.remove(directoryMapPanel);
      }
      spliter.setRightComponent(manifestPanel);
      lastSelectedPanel = manifestPanel;
      repaint();
    }
    else if (node instanceof ClassFileMappingTreeNode) {
      removeButton.setEnabled(false);
      // The Bean classes branch is recognised by its path text and shows an empty panel. Other
      // class nodes reuse the file editor in read-only mode.
      if (((ClassFileMappingTreeNode)node).getFileMapObjValue().getFilePath().equals("Bean classes")) {
        if (lastSelectedPanel != null) {
          spliter.remove(lastSelectedPanel);
        }
        spliter.setRightComponent(emptyPanel);
        lastSelectedPanel = emptyPanel;
        repaint();
      }
      else if (lastSelectedPanel instanceof FileMappingPanel) {
        updateFilePanel(node);
      }
      else {
        spliter.setRightComponent(fileMapPanel);
        lastSelectedPanel = fileMapPanel;
        updateFilePanel(node);
        repaint();
      }
    }
  }


  public int madeFrom() {
    return madeFrom;
  }


  public void setLoader(ClassLoader loader) {
  }


  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }


  public void proccessErrors(ErrorReportObject errObj) {
  }


  /**
   * A new, empty report object is returned on every call.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }


  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }


  public void commitChange() {
  }


  public String[] getClassPath() {
    return classPath;
  }


  /**
   * A null argument leaves classPathVector empty but keeps the previous classPath array.
   */
  public void setClassPath(String[] classPath) {
    classPathVector = new Vector();
    if (classPath == null) {
      return;
    }
    for (int i = 0; i < classPath.length; i++) {
      classPathVector.add(classPath[i]);
    }
    this.classPath = classPath;
  }


  public void groupStarted(String st) {
  }


  public void fileNotReadProperly(String str) {
  }


  /**
   * Filters the analyzer's results in three steps. Files already among the mapped class files are
   * dropped, entry names get ".class" appended when missing (for example "com/x/Util" becomes
   * "com/x/Util.class"), and entries already under Files are dropped. What remains is offered in a
   * dialog, and the chosen files are added through addFile(String, String).
   */
  public void processFinished() {

    for (int i = 0; i < startDepFiles.size(); i ++) {
      for (int j = 0; j < depFiles.size(); j ++) {
        // startDepFiles holds path Strings, so the equals test compares paths.
        if (startDepFiles.elementAt(i).equals(((InfoObject)depFiles.elementAt(j)).getFilePath())) {
          depFiles.remove(j);
          j --;
        }
      }
    }

    for (int i = 0; i < depFiles.size(); i ++) {
      if (!((InfoObject)depFiles.elementAt(i)).getEntryName().toLowerCase().endsWith(".class")) {
        ((InfoObject)depFiles.elementAt(i)).setEntryName(((InfoObject)depFiles.elementAt(i)).getEntryName() + ".class");
      }
    }

    for (int i = 0; i < depFiles.size(); i ++) {
      if (checkExistence(depFiles.elementAt(i), true) == true) {
        // The index steps back after each removal so the element shifted into slot i is checked
        // too.
        depFiles.remove(i);
        i --;
      }
    }

    if (depFiles.size() == 0) {
      JOptionPane.showMessageDialog(frame, "Additional dependencies not found.", "Dependencies Not Found", JOptionPane.WARNING_MESSAGE);
      return;
    }

    DependancyDialog dDialog = new DependancyDialog(frame);

    InfoObject[] strFile = new InfoObject[depFiles.size()];

    depFiles.copyInto(strFile);

    dDialog.initData(strFile);

    dDialog.setVisible(true);

    // isOk is read right after setVisible(true), so the choice is taken from the dialog as it
    // stands when setVisible returns.
    if (dDialog.isOk()) {

      InfoObject[] filesToAdd = dDialog.getInfoObjects();

      for (int i = 0; i < filesToAdd.length; i++) {
        addFile(filesToAdd[i].getEntryName(), filesToAdd[i].getFilePath());
      }
    }
  }


  public void currentFileFinished(String file, String location) {
    // Blank names or locations are ignored. Duplicates are filtered through InfoObject equals.
    if (!file.trim().equals("") && !location.trim().equals("")) {
      InfoObject io = new InfoObject(file, location);
      if (!depFiles.contains(io)) {
        depFiles.add(io);  
      }
    }
  }


  public void newFilesFound(int d) {
  }


  public void fileNotFound(String d) {
  }


  /**
   * Splits on any delimiter character and drops empty tokens, so "WEB-INF//lib/a.jar" split on "/"
   * gives 3 tokens. A null input gives null.
   */
  private String[] tokenizerToArray(String str, String delimeter) {
    if (str == null) {
      return null;
    }
    StringTokenizer tok = new StringTokenizer(str, delimeter);
    int tokCount = tok.countTokens();
    String[] clsPaths = new String[tokCount];
    for (int i = 0; i < tokCount; i++) {
      clsPaths[i] = tok.nextToken();
    }
    return clsPaths;
  }


  /**
   * Collects absolute paths of .jar files meant for the web library folder. First it looks for a
   * WEB-INF/lib child node under any top-level directory that has a ".jar" mapping. Then it checks
   * the given entries, skipping directory entries if a ".jar" mapping was found.
   */
  private String[] getAllLibrariesFromAdditionalFiles(Vector allFilesTemp) {
    Vector preResult = new Vector();
    boolean bypassMappingSearch = false;
    boolean getOut = false;

    File tempDir;

    File[] tempArray;
    // check mapping key = .jar

      for (int i = 0; i < directorysMainNode.getChildCount(); i ++) {
        if (((DirMappingTreeNode)directorysMainNode.getChildAt(i)).getMapObjValue().getMappings().getProperty(".jar") != null) {
          bypassMappingSearch = true;
          for (int j = 0; j < directorysMainNode.getChildAt(i).getChildCount(); j ++) {
            if (((DirMappingTreeNode)directorysMainNode.getChildAt(i).getChildAt(j)).toString().equals("WEB-INF")) {
              for (int h = 0; h < directorysMainNode.getChildAt(i).getChildAt(j).getChildCount(); h ++) {
                if (((DirMappingTreeNode)directorysMainNode.getChildAt(i).getChildAt(j).getChildAt(h)).toString().equals("lib")) {
                  tempDir = new File(((DirMappingTreeNode)directorysMainNode.getChildAt(i).getChildAt(j).getChildAt(h)).getMapObjValue().getFilePath());
                  tempArray = tempDir.listFiles();
                  for (int k = 0; k < tempArray.length; k ++) {
                    File tempFile = tempArray[k];
                    if (tempFile.isFile() && tempFile.getAbsolutePath().toLowerCase().endsWith(".jar")) {
                      preResult.add(tempFile.getAbsolutePath());
                    }
                    // getOut is set after the first listing entry, so the search stops at the
                    // first lib directory that is not empty.
                    getOut = true;
                  }
                }
                if (getOut) {
                  break;
                }
              }
            }
            if (getOut) {
              break;
            }
          }
        }
        if (getOut) {
          break;
        }
      }
    // check additional files tree

    for (int i = 0; i < allFilesTemp.size(); i ++) {
      if (allFilesTemp.elementAt(i) instanceof MappingObject) {
        if (bypassMappingSearch == false) {
          Properties mappings = ((MappingObject)allFilesTemp.elementAt(i)).getMappings();
          String libMapping = mappings.getProperty(".jar");

          // Only a ".jar" mapping that passes isWebInfLibrary causes that directory's .jar files
          // to be listed.
          if (libMapping != null && isWebInfLibrary(libMapping)) {
            tempDir = new File(((MappingObject)allFilesTemp.elementAt(i)).getFilePath());
            tempArray = tempDir.listFiles();
            for (int j = 0; j < tempArray.length; j ++) {
              if ((tempArray[j].getAbsolutePath().toLowerCase().endsWith(".jar"))) {
                preResult.add(tempArray[j].getAbsolutePath());
              }
            }
          }
        }
      }
      else if (allFilesTemp.elementAt(i) instanceof InfoObject) {
        String libMapping = ((InfoObject)allFilesTemp.elementAt(i)).getEntryName();

        if (libMapping != null && isWebInfLibrary(libMapping)) {
          tempDir = new File(((InfoObject)allFilesTemp.elementAt(i)).getFilePath());
          tempArray = tempDir.listFiles();

          // When an entry's path cannot be listed as a directory, the whole method returns null
          // instead of a partial array.
          if (tempArray == null) {
            return null;
          }

          for (int j = 0; j < tempArray.length; j ++) {
            if ((tempArray[j].getAbsolutePath().toLowerCase().endsWith(".jar"))) {
              preResult.add(tempArray[j].getAbsolutePath());
            }
          }
        }
      }
      else {
        System.out.println("Some Kind of Problem!!!" + allFilesTemp.elementAt(i));
      }
    }

    String[] result = new String[preResult.size()];

    preResult.copyInto(result);

    return result;
  }


  /**
   * True only for exactly three segments: "WEB-INF", then "lib", then a name ending in ".jar",
   * ignoring case for the extension alone. Backslashes count as separators. For example
   * "WEB-INF\lib\a.JAR" gives true, while "WEB-INF/lib/sub/a.jar" and "web-inf/lib/a.jar" give
   * false.
   */
  private boolean isWebInfLibrary(String origin){
    String[] processing;

    origin = origin.replace('\\','/');
    processing = tokenizerToArray(origin, "/");
    if (processing != null && processing.length == 3 &&
        processing[0].equals("WEB-INF") && processing[1].equals("lib") &&
        processing[2].toLowerCase().endsWith(".jar")) {

      return true;
    }
    return false;
  }
}
