package com.sap.engine.gui;

import com.sap.engine.gui.mapping.DirMappingPanel;
import com.sap.engine.gui.mapping.DirectoryMappingPanel;
import com.sap.engine.gui.mapping.FileMappingPanel;
import com.sap.engine.gui.mapping.ManifestPanel;
import com.sap.engine.gui.mapping.MappingObject;
import com.sap.engine.gui.mapping.dependancy.DependancyDialog;
import com.sap.engine.gui.mapping.dependancy.DependencyAnalyzer;
import com.sap.engine.gui.mapping.tree.ClassFileMappingTreeNode;
import com.sap.engine.gui.mapping.tree.DirMappingTreeNode;
import com.sap.engine.gui.mapping.tree.FileMappingTreeNode;
import com.sap.engine.gui.mapping.tree.ManifestTreeNode;
import com.sap.engine.gui.mapping.tree.MappingTree;
import com.sap.engine.gui.mapping.tree.MappingTreeCellRenderer;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.event.AnalyzeProgressListener;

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
 * Panel(which can be use as InternalFrame, contaning Tree with Mapping Entries and for each entry special panel, which attached as right component to Splitter
 * Important Note: Tree contains nodes which have additional meaning type of node. This additional meaning is required to determine the type of entry and what to do when
 * this entry selected. Type should be the same and Object, which is attached to the Node should be from type MappingObject
 */
public class MappingPanel extends JPanel implements MappingInterface, TreeSelectionListener, ActionListener, AnalyzeProgressListener {

  public static int EJB = 0;
  public static int WEB = 1;
  public static int CLIENT = 2;
  public static int CONNECTOR = 3;
  public static int EAR = 4;
  protected Frame frame;
  private JSplitPane spliter;                                                                                                                  //Object for Splitter contains Tree and special Panel
  protected MappingTree tree;                                                                                                                    //Tree Object
  protected DefaultTreeModel defTree;                                                                                                          //Default Model Object
  protected FileMappingTreeNode fileNode;                                                                                                      //FileMappingTreeNode used in process of finding File
  protected DirMappingTreeNode root = new DirMappingTreeNode();                                                                                //Root Node(Object for type of Node DirMappingTreeNode)
  protected DirMappingTreeNode directorysMainNode = new DirMappingTreeNode("Directories");                                                     //Node where all Directory Mappings are
  protected FileMappingTreeNode filesMainNode = new FileMappingTreeNode("Files");                                                              //Node where all File Mappings are

  private ClassFileMappingTreeNode beanClassesMainNode = null;

  private ManifestTreeNode manifestNode = new ManifestTreeNode("", "Manifest");
  protected FileMappingPanel fileMapPanel;                                                                                                     //Panel for File Mappings
  protected DirectoryMappingPanel directoryMapPanel;                                                                                           //Panel for Directory mappings
  protected DirMappingPanel dirMapPanel;                                                                                                       //Panel for Subdirectory Mapping
  private ManifestPanel manifestPanel;                                                                                                        //Panel for Manifest Mappings
  private JPanel lastSelectedPanel;                                                                                                            //Last selected Panel in right component of Splitter
  protected TreePath lastSelectedTreeElementPath;                                                                                                //Last selected element in the Tree
  private JButton removeButton;                                                                                                                //Button for Removing Entries
  private JButton dependenciesButton;
  protected Vector listOfDirs;                                                                                                                 //Vector containing MappingObjects that contain Directory Mappings
  protected DirMappingTreeNode dirFindNode;                                                                                                    //Directory Mapping Tree Node
  private static boolean resultOfSearch = false;                                                                                               //Boolean value used in mehtod checkExistence(Object, boolean)
  private Vector classNames;                                                                                                                   //Vector containing fully qualified class names of Bean Classes
  private String[] classPaths;                                                                                                                 //Paths to BeanClasses if there are any
  private JPanel emptyPanel = new JPanel();                                                                                                    //Empty Main to upadte when Bean Classes is Selected
  private String archiveName = "default";
  private String lastManifestFile = "";
  private int madeFrom;
  protected final static int ENTRY_NAME = 0;
  protected final static int FILE_PATH = 1;
  private String[] classPath = null;

  private Vector classPathVector = null;
  private DependencyAnalyzer dependencies = new DependencyAnalyzer();
  private Vector depFiles = new Vector(); //InfoObjects;
  private Vector startDepFiles = new Vector(); // Strings [class full name]

  private boolean isSettingData;

  private Vector newFiles;

  /**
   * Simple Constructor using Vector of MappiObjects That contain the directory mappings
   * @param Vector Parameter a Vector containing MappingObjects
   */
  public MappingPanel(Vector listOfDirs, Frame frame, String archiveName, int madeFrom) {
    this.frame = frame;
    this.madeFrom = madeFrom;
    this.listOfDirs = listOfDirs;
    this.archiveName = archiveName;
    setPreferredSize(new Dimension(700,480));
    init();
  }

  /**
   * Simple Constructor without initial directory mappings
   */
  public MappingPanel(Frame frame, int madeFrom) {
    this.madeFrom = madeFrom;
    this.frame = frame;
    setPreferredSize(new Dimension(700,480));
    init();
  }

  /**
   * Custom init of UI Components
   */
  protected void init() {
    dependencies.addProgressListener(this);
    setLayout(new java.awt.BorderLayout());
    fileMapPanel = new FileMappingPanel(frame, this);                                                                      //Init Panel For File Mappings
    fileMapPanel.setMinimumSize(new Dimension(400,350));
    directoryMapPanel = new DirectoryMappingPanel(frame, this);                                                            //Init Panel for Directory Mappings
    directoryMapPanel.setMinimumSize(new Dimension(400,350));
    dirMapPanel = new DirMappingPanel(directorysMainNode);                                                                 //Init Panel for Subdirectory Mappings
    dirMapPanel.setMinimumSize(new Dimension(400,350));
    manifestPanel = new ManifestPanel(frame);
    //Init Tree Component
    tree = new MappingTree(root);

    dirMapPanel.setTree(tree);
    JScrollPane treeScrollPane = new JScrollPane(tree);

    defTree = (DefaultTreeModel)tree.getModel();
    tree.addTreeSelectionListener(this);
    tree.setRootVisible(false);

    JPanel treePanel = new JPanel();
    treePanel.setLayout(new BorderLayout());
    treePanel.add(treeScrollPane, BorderLayout.CENTER);
    treePanel.setPreferredSize(new Dimension(230,200));
    treePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Archive Content Tree"));

    spliter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, fileMapPanel);                                                     //Init Splitter and assign it left component a Tree and for default to right it is File Panel
    spliter.setDividerLocation(230);
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(spliter, BorderLayout.CENTER);

    //adding remove button;
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout());
    dependenciesButton = new JButton("Dependencies");
    dependenciesButton.setActionCommand("dependencies");
    dependenciesButton.addActionListener(this);
    removeButton = new JButton("Remove");
    removeButton.setActionCommand("remove");
    removeButton.addActionListener(this);
    removeButton.setEnabled(false);
    buttonPanel.add(removeButton, null);

    if (madeFrom != EAR) {
      buttonPanel.add(dependenciesButton, null);
    }
    treePanel.add(buttonPanel, BorderLayout.SOUTH);

    add(mainPanel, BorderLayout.CENTER);

    defTree.insertNodeInto(directorysMainNode, root, 0);                                                                               //Insert into Root Default Mapping Node for Directories and Files
    defTree.insertNodeInto(filesMainNode, root, 1);
    defTree.insertNodeInto(manifestNode, root, 2);
    MappingTreeCellRenderer renderer = new MappingTreeCellRenderer();                                                                    //Init custom renderer for Tree
    tree.setCellRenderer(renderer);

    if (listOfDirs != null) {                                                                                                                       //If external data for directory mappings is given
      if (listOfDirs.size() > 0) {                                                                                                    //then Insert into Tree these directory mappings
        insertNodes(sort(listOfDirs));
      }
    } else {                                                                                                                                 //Else initalize new Vector
      listOfDirs = new Vector();
    }
    tree.setDirMapPanel(dirMapPanel);

    defTree.reload();
    TreeUtils.expandTree(tree, 2);

  }

  /**
   * Rekursive method used to loaded new Directory mappings into Tree
   * @param File Parameter Requested File or Directory
   * @param DirMappingTreeNode Parameter  where to insert nodes further Mappings if File is Directory
   */
  protected void rekursiveDirectoryLoading(File file, DirMappingTreeNode parentNode, boolean newFile) {

    DirMappingTreeNode childNode;
    // Recursion stops at plain files. For a directory, listFiles may return null when the path is
    // missing or unreadable, and that case ends this branch.
    if (!file.isFile()) {                                            //Exclude simple files possible causes to infinit loops
      File[] filesList = file.listFiles();                          //List of all sub elements
      if (filesList == null) {                                      //Missing or unreadable directory
        return;
      }
      for (int i = 0;i < filesList.length;i++) {
        if (filesList[i].isDirectory()) {                                                                      //If current file of files in original is Directory new Subdirectory Mapping should be loaded and inserted int Tree
          MappingObject map = new MappingObject(filesList[i].getAbsolutePath(), new Properties());                 //Creation of new Mapping object and default node
          // An existing child node for this path is reused so its deeper levels are still scanned.
          // If no node exists and the path is already elsewhere in the tree, childNode stays null
          // and that branch is not scanned again from here.
          childNode = findChildNode(parentNode, filesList[i].getAbsolutePath());
          // checkExistence searches the whole Directories subtree, not just this parent. A
          // directory already mapped anywhere else is not inserted a second time.
          if (!checkExistence(filesList[i].getAbsolutePath(), false)) {
            childNode = new DirMappingTreeNode(map);
            // New subdirectories are inserted at index 0, so the newest nodes appear first under
            // their parent.
            defTree.insertNodeInto(childNode, parentNode,0);                                                   //If current file and file attached from Tree are not equal Insert new Nodes
            // Only during updateTree (newFile true) does a directory found on disk inherit its
            // parent's mappings and get recorded in newFiles. That list feeds the "New directories
            // are found" dialog, so newFiles must be non-null when newFile is true.
            if (newFile) {
              if (childNode.getParent() instanceof DirMappingTreeNode) {
                // The parent's Properties object is passed to setMappings. Whether it is copied
                // depends on MappingObject.
                childNode.getMapObjValue().setMappings(((DirMappingTreeNode)childNode.getParent()).getMapObjValue().getMappings());
                newFiles.add(childNode.getMapObjValue().getFilePath());
              }
            }
          }
          if (childNode != null) {
            rekursiveDirectoryLoading(filesList[i], childNode, newFile);               //Rekursive call of this function for deeper levels
          }
        }
      }
    }
  }

  private DirMappingTreeNode findChildNode(DirMappingTreeNode parent, String filePathT) {
    int count = parent.getChildCount();
    for (int i = 0; i < count; i++) {
      if (((DirMappingTreeNode)parent.getChildAt(i)).getMapObjValue().getFilePath().equals(filePathT)) {
        return (DirMappingTreeNode)parent.getChildAt(i);
      }
    }
    return null;
  }

  /**
   * Method used to add Directory Mapping into Tree
   * @return boolean Parameter true if all goes OK else - false
   */
  public boolean addDirectory() {

    String[] fileAndEntry = directoryMapPanel.getTextFromFields();                        //Get Text from Panel UI fields
    String newMapping = fileAndEntry[0];
    String path = fileAndEntry[1];
    // An empty path or a null entry is treated as success without any change. The text fields are
    // left as they are, because the reset comes after these checks.
    if (path == null || path.trim().equals("")) {
      return true;//invalid path specified.
    }
    if (newMapping == null) {
      return true;
    }
    directoryMapPanel.resetTextFields();
    DirMappingTreeNode newNode = null;
    if (path != null) {
      String pathString = path;
      File file;
      // A directory that is already mapped anywhere is not added again. newNode then stays null,
      // so none of the mapping defaults below are applied.
      if (!checkExistence(pathString, false)) {
        file = new File(pathString);
        newNode = new DirMappingTreeNode(pathString);
        defTree.insertNodeInto(newNode, directorysMainNode, 0);
        rekursiveDirectoryLoading(file, newNode, false);
      }
    }
    if (newNode != null) {
      Properties forPass = new Properties();
      if ((newMapping != null) && (!newMapping.trim().equals(""))) {
        // The entry is normalised: backslashes become "/" and all leading slashes are stripped.
        // For example "\\web-inf\\x" becomes "web-inf/x".
        newMapping = newMapping.replace('\\','/');
        while (newMapping.startsWith("/")) {
          newMapping = newMapping.substring(1);
        }
        String mappingUpperCase = newMapping.toUpperCase();
        int index1 = 0, index2 = 0;
        // Every case variant of "WEB-INF/" is rewritten in place to upper case. The 8 is the
        // length of "WEB-INF/". For example "a/Web-Inf/b" becomes "a/WEB-INF/b". The search runs
        // on the upper-cased copy, so the indices match because the lengths are equal.
        while (index1 != -1) {
          index1 = mappingUpperCase.indexOf("WEB-INF/", index2);
          if (index1 > -1) {
            newMapping = newMapping.substring(0, index1) + "WEB-INF/" + newMapping.substring(index1 + 8);
          }
          index2 = index1 + 1;
        }
        // A non-empty entry is a catch-all ".*" mapping for the directory and is passed down to
        // its children.
        newNode.getMapObjValue().getMappings().setProperty(".*", newMapping);
        forPass.setProperty(".*", newMapping);
        Properties one = (Properties)forPass.clone();
        dirMapPanel.passToChildren(one, forPass, newNode);
      } else {
        // With no entry for a WEB archive, .class files go to WEB-INF/classes and .jar files to
        // WEB-INF/lib. Each rule is passed to the children separately, with its own fresh
        // Properties.
        if (madeFrom == WEB) {
          newNode.getMapObjValue().getMappings().setProperty(".class", "WEB-INF/classes");
          newNode.getMapObjValue().getMappings().setProperty(".jar", "WEB-INF/lib");
          forPass.setProperty(".class", "WEB-INF/classes");
          Properties one = (Properties)forPass.clone();
          dirMapPanel.passToChildren(one, forPass, newNode);
          forPass = new Properties();
          forPass.setProperty(".jar", "WEB-INF/lib");
          Properties two = (Properties)forPass.clone();
          dirMapPanel.passToChildren(two, forPass, newNode);
        }
      }
    }
    // Runs after every add, including when nothing was inserted.
    dirMapPanel.ultimateCheckForCyclicDirectories();
    TreeUtils.expandTree(tree, 2);
    return true;
  }
  /**
   * Method searching entry in Files Mappings section of Tree that correspondes to given fileNameLoc and replaces its entry name with the new given value entryNameChange
   * @param String Parameter fileNameLoc Value of Entry to process
   * @param String Parameter entryNameChange New value of entry name
   */
  protected void replaceMapping(String fileNameLoc, String entryNameChange) {
    int count = filesMainNode.getChildCount();
    for (int i=0;i<count;i++) {
      if (((FileMappingTreeNode)filesMainNode.getChildAt(i)).getFileMapObjValue().getFilePath().equals(fileNameLoc)) {
        ((FileMappingTreeNode)filesMainNode.getChildAt(i)).getFileMapObjValue().entryName = entryNameChange;
        break;
      }
    }
  }


  /**
   * Help method used to ensure that what user enter is correct
   * Actually just replace File.separator in path with '/' and remove duplicate '//' when finda any
   * @param String forReplace String to check and esure correct
   * @return String result of Processed String
   */
  protected String replaceFS(String forReplace) {
    // Separators are normalised to "/", runs of slashes are collapsed one at a time, and one
    // leading slash is dropped. For example "\\a\\\\b" on Windows becomes "a/b".
    String result = forReplace.replace(File.separatorChar, '/');
    int index = 0;
    String temp = null;
    while (result.indexOf("//") != -1) {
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
   * Method used to add File mapping into Tree
   * @return boolean result true if all go OK else - false
   */
  public boolean addFile() {
    boolean replaced = false;
    if (fileMapPanel.isEmptyTextFields()) {
      String[] fileAndEntry = fileMapPanel.getTextFromFields();                      //Geting Text from the UI fields
      // This only has an effect when the entry is all whitespace, in which case it becomes the
      // empty string.
      if (fileAndEntry[0].trim().equals("")) fileAndEntry[0] = fileAndEntry[0].trim();
      String filePathTemp = fileAndEntry[1];
      String entryPathTemp = fileAndEntry[0];
      // The temp values keep only the last path segment, so the extension comparison below looks
      // at file names only.
      int intempFilePath = filePathTemp.lastIndexOf(File.separator);
      int intempEntryPath = entryPathTemp.lastIndexOf(File.separator);
      if (intempFilePath != -1) {
        filePathTemp = filePathTemp.substring(filePathTemp.lastIndexOf(File.separator) + 1);
      }
      if (intempEntryPath != -1 ) {
        entryPathTemp = entryPathTemp.substring(entryPathTemp.lastIndexOf(File.separator) + 1);
      }
      fileAndEntry[0] = fileAndEntry[0].replace('/',File.separatorChar);
      int margin1 = filePathTemp.lastIndexOf(".");
      int margin2 = entryPathTemp.lastIndexOf(".");
      if ((margin1 != -1) && (margin2 != -1)) {
        // This compares substrings of the full paths at offsets that were taken from the last
        // segments. The results agree with the segment extensions only when the paths have no
        // directory part.
        if (!fileAndEntry[1].substring(margin1).equals(fileAndEntry[0].substring(margin2))) {
          if (fileAndEntry[0].endsWith(File.separator)) {
            if (fileAndEntry[1].lastIndexOf(File.separator) != -1) {
              fileAndEntry[0] = fileAndEntry[0]+fileAndEntry[1].substring(fileAndEntry[1].lastIndexOf(File.separator)+1);
            } else {
              fileAndEntry[0] = fileAndEntry[0]+fileAndEntry[1];
            }
          } else {
            if (!filePathTemp.substring(margin1).equals(entryPathTemp.substring(margin2))) {
              // The user chose an extension different from the file's. Answering YES swaps the
              // entry's extension for the file's, for example "x.txt" with file "a.jar" becomes
              // "x.jar".
              int option2 = JOptionPane.showConfirmDialog(this,"Your mapping has different extension. Replace with old one?","Replace extension", JOptionPane.YES_NO_OPTION);
              if (option2 == JOptionPane.YES_OPTION) {
                fileAndEntry[0] = fileAndEntry[0].substring(0,fileAndEntry[0].lastIndexOf("."));
                fileAndEntry[0] = fileAndEntry[0] + fileAndEntry[1].substring(fileAndEntry[1].lastIndexOf("."));
              }
            }
          }
        }
        fileMapPanel.setMapNameTextField(fileAndEntry[0]);
      } else {
        if (fileAndEntry[0].trim().equals("")) {
          // An empty entry defaults to the file name. replaceFS
          // is not applied on this branch.
          fileAndEntry[0] = fileAndEntry[1].substring(fileAndEntry[1].lastIndexOf(File.separator) + 1);
        } else {
          if (fileAndEntry[0].endsWith(File.separator)) {
            if (fileAndEntry[1].lastIndexOf(File.separator) != -1) {
              fileAndEntry[0] = fileAndEntry[0]+fileAndEntry[1].substring(fileAndEntry[1].lastIndexOf(File.separator)+1);
            } else {
              fileAndEntry[0] = fileAndEntry[0]+fileAndEntry[1];
            }
          } else {
            // An entry with no extension takes the file's extension. For example entry "lib/x" for
            // file "a.jar" becomes "lib/x.jar".
            if ((margin1 != -1) && (margin2 == -1)) {
              fileAndEntry[0] = fileAndEntry[0] + filePathTemp.substring(margin1);
            } else {
              if (fileAndEntry[1].lastIndexOf(File.separator) != -1) {
                fileAndEntry[0] = fileAndEntry[0]+File.separator+fileAndEntry[1].substring(fileAndEntry[1].lastIndexOf(File.separator)+1);
              }
            }
          }
          fileAndEntry[0] = replaceFS(fileAndEntry[0]);
          fileMapPanel.setMapNameTextField(fileAndEntry[0]);
        }
      }
      fileMapPanel.repaint();
      InfoObject ttempInfo = new InfoObject(fileAndEntry[0], fileAndEntry[1]);
      // This depends on InfoObject.equals. A duplicate leads to a prompt to replace the entry name
      // of the existing node whose file path matches.
      if (!checkExistence(ttempInfo, true)) {                                            //Check for duplicity
        fileNode = new FileMappingTreeNode(ttempInfo);
        File f =  new File(fileAndEntry[1]);
        // A node for a path that does not exist is built but never inserted, but fileNode still
        // refers to it.
        if (f.exists()) {
          defTree.insertNodeInto(fileNode, filesMainNode, 0);
        } else {
          JOptionPane.showMessageDialog(frame, "There is no such file");  //MSG boxes
        }
      } else {
        int option = JOptionPane.showConfirmDialog(this,"File Already Exists. Replace Mapping?","Replace Mapping", JOptionPane.YES_NO_OPTION);
        if (option == JOptionPane.YES_OPTION) {
          fileAndEntry[0] = replaceFS(fileAndEntry[0]);
          replaceMapping(fileAndEntry[1], fileAndEntry[0]);
          fileMapPanel.setMapNameTextField(fileAndEntry[0]);
          replaced = true;
        }
      }
      // After a replace, the fields keep the replaced entry so the user can see it.
      if (!replaced) {
        fileMapPanel.resetTextFields();
      }
    }

    TreeUtils.expandTree(tree, 2);
    return true;
  }


  /**
   * Method used to add File mapping with the given entry name and file path into Tree
   * @param entry entry name of the file
   * @param path file system path of the file
   */
  public void addFile(String entry, String path) {
    String[] fileAndEntry = new String[2];
    fileAndEntry[0] = entry;
    fileAndEntry[1] = path;
    if (fileAndEntry[0].trim().equals("")) fileAndEntry[0] = fileAndEntry[0].trim();
    fileMapPanel.repaint();

      // This programmatic variant adds nothing if the file is a duplicate or missing, and it shows
      // no dialog.
      InfoObject ttempInfo = new InfoObject(fileAndEntry[0], fileAndEntry[1]);
      if (!checkExistence(ttempInfo, true)) {                                            //Check for duplicity
        fileNode = new FileMappingTreeNode(ttempInfo);
        File f =  new File(fileAndEntry[1]);
        if (f.exists()) {
          defTree.insertNodeInto(fileNode, filesMainNode, 0);
        }
      }

    TreeUtils.expandTree(tree, 2);
  }


  /**
   * Method which UserObjects informaion to proper panels correspondig to type of Node
   * @param treeNode Parameter DefaultMutableTreeNode node where Object associated is from MappingObject
   */
  public void updateDirPanel(DefaultMutableTreeNode node) {
    // The node must be a DirMappingTreeNode, otherwise a ClassCastException is thrown. The
    // "Directories" main node and excluded entries clear and disable the panel.
    if ((!((DirMappingTreeNode)node).getMapObjValue().getFilePath().equals("Directories"))
        && (((DirMappingTreeNode)node).getMapObjValue().isIncluded())){
      dirMapPanel.setAllEnable();
      dirMapPanel.setData(((DirMappingTreeNode)node));
    } else {
      dirMapPanel.clear();
      dirMapPanel.setAllDisable();
    }

  }


  /**
   * Method which UserObjects informaion to proper panels correspondig to type of Node
   * @param DefaultMutableTreeNode Parameter node where Object associated is from MappingObject
   */
  private void updateFilePanel(DefaultMutableTreeNode node) {
    if ((node != filesMainNode) && (node != beanClassesMainNode)) {
      if (node instanceof FileMappingTreeNode) {
        fileMapPanel.setData(((FileMappingTreeNode)node).getFileMapObjValue());
        // The manifest entry is shown read-only because it is regenerated from the Manifest panel.
        if (((FileMappingTreeNode)node).getFileMapObjValue().getEntryName().equalsIgnoreCase("META-INF/Manifest.mf")) {
          fileMapPanel.setAllDisable();
        } else {
          fileMapPanel.setAllEnable();
        }
      } else if (node instanceof ClassFileMappingTreeNode) {
        fileMapPanel.setData(((ClassFileMappingTreeNode)node).getFileMapObjValue());
        fileMapPanel.setAllDisable();
      }
    } else {
      fileMapPanel.setAllEnable();
      fileMapPanel.resetTextFields();
    }
  }


  /**
   * Method used to remove selected from Tree entries Additional UI updates are performed also, depends of Type of Nodes
   */
  private void removeAnyElement() {
    if (!tree.isSelectionEmpty()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)lastSelectedTreeElementPath.getLastPathComponent();
      // The main group nodes and the manifest node can never be removed. After a removal, the
      // parent becomes the selection.
      if ((node != directorysMainNode) && (node != filesMainNode) && !(node instanceof ManifestTreeNode)) {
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
   * Method used to sort list of MappingObject incomming from external source
   * @param forSort Vector containing unsorted MapingObjects(with directory mappings)
   * @return Vector list of sorted objects
   */
  private Vector sort(Vector forSort) {
    // This is an in-place reordering of MappingObjects by the path part from the first separator
    // onward, so a drive prefix such as "C:" is ignored. Any other elements are skipped. Because
    // the list is changed during the scan, the result is not guaranteed to be fully sorted.
    String compareI = null;                          //Strings for sub entries to sort
    String compareJ = null;
    int index = 0;                                   // Strings for sub entries to sort
    int length = 0;
    for (int i=0;i<forSort.size();i++) {                 //Loop to sort all entries
      for (int j=i+1;j<forSort.size();j++) {
        if((forSort.elementAt(i) instanceof MappingObject) && (forSort.elementAt(j) instanceof MappingObject)) {
          // A path with no separator gives indexOf -1, and substring(-1) throws.
          index = ((MappingObject)forSort.elementAt(i)).getFilePath().indexOf(File.separator);
          length = ((MappingObject)forSort.elementAt(i)).getFilePath().length();
          compareI = ((MappingObject)forSort.elementAt(i)).getFilePath().substring(index,length);
          index = ((MappingObject)forSort.elementAt(j)).getFilePath().indexOf(File.separator);
          length = ((MappingObject)forSort.elementAt(j)).getFilePath().length();
          compareJ = ((MappingObject)forSort.elementAt(j)).getFilePath().substring(index,length);
          if (compareI.compareTo(compareJ) > 0) {
            // The smaller j element is moved in front of i and its old copy at j+1 is removed, so
            // the size stays the same.
            forSort.insertElementAt((MappingObject)forSort.elementAt(j), i);
            forSort.removeElementAt(j+1);
          }
        }
      }
    }
    return forSort;
  }


  /**
   * Method used to insert nodes into Tree acording given from external source (as parameter) Vector of MappingObject
   * @param Vector Parameter insertNodesVector Vector with Objects for insert into Tree
   * @return boolean Parameter true if all goes OK else - false
   */
  public boolean insertNodes(Vector insertNodesVector) {
    int minCountOfTokens = 0;
    Vector vectorRemoved = new Vector();
    // Missing entries are removed while iterating, and y-- re-checks the element that shifted into
    // the slot. Missing directories are reported together afterwards; a missing file gets its own
    // dialog straight away.
    for (int y = 0; y < insertNodesVector.size(); y++) {
      if (insertNodesVector.elementAt(y) instanceof MappingObject){
        File checkExistenceFile = new File(((MappingObject)insertNodesVector.elementAt(y)).getFilePath());
        if (!checkExistenceFile.exists()){
          vectorRemoved.add(checkExistenceFile.getAbsolutePath());
          insertNodesVector.removeElementAt(y);
          y--;
        }else{
          int indexToken = ((MappingObject)insertNodesVector.elementAt(y)).getFilePath().indexOf(File.separator);
          int lengthToken = ((MappingObject)insertNodesVector.elementAt(y)).getFilePath().length();
          String subTokenPart = ((MappingObject)insertNodesVector.elementAt(y)).getFilePath().substring(indexToken,lengthToken);
          StringTokenizer minToken = new StringTokenizer(subTokenPart,File.separator);
          // minCountOfTokens holds the smallest directory depth among the existing entries.
          // Entries at that depth are treated as top-level mappings and go directly under
          // Directories.
          if (minCountOfTokens == 0) {
            minCountOfTokens = minToken.countTokens();
          } else {
            if (minCountOfTokens > minToken.countTokens()) {
              minCountOfTokens = minToken.countTokens();
            }
          }
        }
      }else{
        if (insertNodesVector.elementAt(y) instanceof InfoObject){
          File checkExistenceFile = new File(((InfoObject)insertNodesVector.elementAt(y)).getFilePath());
          if (!checkExistenceFile.exists()){
            JOptionPane.showMessageDialog(frame,"The File "+ ((InfoObject)insertNodesVector.elementAt(y)).getFilePath()+" does not exist and it will be removed from project", "Warning", JOptionPane.WARNING_MESSAGE);

            insertNodesVector.removeElementAt(y);
            y--;
          }
        }
      }

    }


    if (vectorRemoved.size()>0){
      String warning = "";
      for (int i = 0; i< vectorRemoved.size(); i++){
        warning = warning + (vectorRemoved.elementAt(i)+"\n");
      }
      LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(frame);
      logErrorDialog.showWarningDialogNoLogFile("There are some directories missing from the file system.\nThey will be ignored from additional files panel\n", warning);
    }


    int index = 0;
    int length = 0;
    for (int i = 0 ; i < insertNodesVector.size(); i++) {             //Loop to load all Objects in Tree
      String subPart = null;
      String prePart = "";
      if (insertNodesVector.elementAt(i) instanceof MappingObject) {
        index = ((MappingObject)insertNodesVector.elementAt(i)).getFilePath().indexOf(File.separator);
        length = ((MappingObject)insertNodesVector.elementAt(i)).getFilePath().length();
          if (index > 0) {
            prePart = ((MappingObject)insertNodesVector.elementAt(i)).getFilePath().substring(0,index);
          }

          subPart = ((MappingObject)insertNodesVector.elementAt(i)).getFilePath().substring(index,length);

          StringTokenizer st = new StringTokenizer(subPart,File.separator);
          String wholePath = "";
          if (st.countTokens() > minCountOfTokens) {                                                                                                 //If is does not exists directory parent for current one
            String temp = null;
            // The inner else can never run. The loop rebuilds the whole path, and the last segment
            // is then cut off to get the parent path. For example "\\a\\b\\c" gives "\\a\\b".
            while (st.hasMoreTokens()) {
              if (st.hasMoreTokens()) {
                temp = st.nextToken();
                wholePath = wholePath + File.separator + temp;
              } else {
                temp = st.nextToken();
              }
            }
            int lastIndexSeparator = wholePath.lastIndexOf(File.separator);
            wholePath = wholePath.substring(0,lastIndexSeparator);
            dirFindNode = null;
            DirMappingTreeNode tempDirNode = new DirMappingTreeNode((MappingObject)insertNodesVector.elementAt(i));              //Create Node for current
            searchForDirNode(prePart + wholePath, directorysMainNode);                                                                                           //Call mehtod for searching of parent nodw
            // When no parent node is found, the node is added at top level without a duplicate
            // check.
            if (dirFindNode != null) {
              DirMappingTreeNode parent = dirFindNode;
              if (!checkExistence(((MappingObject)insertNodesVector.elementAt(i)).getFilePath(), false) && parent != null) {
                defTree.insertNodeInto(tempDirNode, parent, 0);
              }
            } else {
              defTree.insertNodeInto(tempDirNode, directorysMainNode, 0);
            }
          } else {
            if (!checkExistence(((MappingObject)insertNodesVector.elementAt(i)).getFilePath(), false)) {
              DirMappingTreeNode tempDirNode = new DirMappingTreeNode((MappingObject)insertNodesVector.elementAt(i));
              defTree.insertNodeInto(tempDirNode, directorysMainNode, 0);
            }
          }
      } else if ((insertNodesVector.elementAt(i) instanceof InfoObject) ) {
         if (!checkExistence(insertNodesVector.elementAt(i), true)) {
           FileMappingTreeNode tempFileNode = new FileMappingTreeNode((InfoObject)insertNodesVector.elementAt(i));
           defTree.insertNodeInto(tempFileNode, filesMainNode, 0);
           if (archiveName != null) {
             String manifestName = processDots(archiveName);
             // A file mapping pointing at this archive's manifest temp file reloads the Manifest
             // panel from disk. Line breaks are kept because each line is appended with "\n".
             if (tempFileNode.getFileMapObjValue().getFilePath().equals(manifestName)) {
                try {
                  BufferedReader in =  new BufferedReader(new FileReader(new File(manifestName)));
                  String text = "";
                  String line;
                  while ((line = in.readLine()) != null) {
                    text = text + line + "\n";
                  }
                  in.close();
                  manifestPanel.setData(text);
                } catch (IOException e) {
                  JOptionPane.showMessageDialog(frame, "Error in Manifest File", "Error", JOptionPane.ERROR_MESSAGE);
                }
             }
          }
         }
      }
    }
    // After loading, each top-level directory is rescanned from disk so subdirectories created
    // since the mapping was saved are added and reported.
    updateTree();
    TreeUtils.expandTree(tree, 2);
    return true;
  }


  /**
   * Method for searching node for given directory mapping if any
   * @param String Parameter filePath (string value representing directory location)
   * @param DirMappingTreeNode Parameter (node in which to find element)
   */
  protected void searchForDirNode(String filePath, DirMappingTreeNode treeNodeTemp) {
    // The last match found in depth-first order wins, because dirFindNode is overwritten on every
    // match. Callers must set dirFindNode to null before calling, as insertNodes does.
    int index = treeNodeTemp.getChildCount();
    if (filePath.equals(treeNodeTemp.getMapObjValue().getFilePath())) {
      dirFindNode = treeNodeTemp;
    }
    for (int i = 0; i < index; i++) {
      // Leaf children are only compared. Other children are matched by the recursive call's own
      // first check, so every node in the subtree is compared once.
      if (((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).isLeaf()) {
        if (filePath.equals(((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).getMapObjValue().getFilePath())) {
          dirFindNode = (DirMappingTreeNode)treeNodeTemp.getChildAt(i);
        }
      } else {
        searchForDirNode(filePath,(DirMappingTreeNode)treeNodeTemp.getChildAt(i));
      }
    }
  }


  /**
   * help mehtod checking for duplicity of objects
   * @param filePath Parameter file mapping object or directory path to search if exists or not
   * @param boolean Parameter refersing check for file(true) or Directory(false)
   * @return boolean treu if exists else false
   */
  protected boolean checkExistence(Object filePath, boolean isFile) {
    if (isFile) {
      int nodeCount = filesMainNode.getChildCount();
      for (int i = 0;i < nodeCount; i++) {
        if (((FileMappingTreeNode)filesMainNode.getChildAt(i)).getFileMapObjValue().equals(filePath)) {
          return true;
        }
      }
      return false;
    }
    // resultOfSearch is a static field that is reset here and set by rekursiveSearch. Two panels
    // searching at the same time would share it. It is only meaningful right after this call.
    resultOfSearch = false;
    rekursiveSearch((String)filePath, directorysMainNode);
    return resultOfSearch;
  }


  /**
   * Rekursiv method for searching objecs in case of directories
   * @param filePath Parameter String, filepath to directory
   * @param searchedTreeNode Parameter node in which to search
   */
  private void rekursiveSearch(String filePath, DirMappingTreeNode searchedTreeNode) {
    // A match never stops the walk. The whole subtree under directorysMainNode is visited and
    // resultOfSearch only ever turns true.
    int count = searchedTreeNode.getChildCount();
    for (int i = 0; i < count; i++) {
      // Leaf and non-leaf children are compared the same way on file path. The only difference is
      // that non-leaf children are also descended into.
      if (searchedTreeNode.getChildAt(i).isLeaf()) {
        if (filePath.equals(((DirMappingTreeNode)searchedTreeNode.getChildAt(i)).getMapObjValue().getFilePath())) {
          resultOfSearch = true;
        }
      } else {
        if (((DirMappingTreeNode)searchedTreeNode.getChildAt(i)).getMapObjValue().getFilePath().equals(filePath)) {
          resultOfSearch = true;
        }
        rekursiveSearch(filePath, (DirMappingTreeNode)searchedTreeNode.getChildAt(i));
      }
    }
  }


  /**
   * Method used for update tree with whole directories
   */
  protected void updateTree() {
    for (int i = 0; i < (directorysMainNode.getChildCount()); i++) {
      File file = new File(((DirMappingTreeNode)directorysMainNode.getChildAt(i)).getMapObjValue().getFilePath());
      // newFiles is recreated for each top-level directory, so the dialog lists only what that
      // directory added.
      newFiles = new Vector();
      rekursiveDirectoryLoading(file, ((DirMappingTreeNode)directorysMainNode.getChildAt(i)), true);
      if (newFiles.size()>0){
        String warning = "";
        for (int j = 0; j< newFiles.size(); j++){
          warning = warning + (newFiles.elementAt(j)+"\n");
        }
        LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(frame);
        logErrorDialog.showInformDialogNoLogFile("New directories are found.\nThere are some new directories found on the file system.\nThey will be added into additional files panel.\n", warning);
      }
      newFiles = new Vector();
    }
  }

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

  private void dependenciesAction() {
    depFiles = new Vector();
    // The return value is the synchronous result. The files offered to the user come from the
    // listener callbacks that collect into depFiles, and processFinished handles them.
    startDepFiles = getClassFiles(getDependenciesList());
  }

  private Vector getClassFiles(Vector v) {
    Vector result = new Vector();
    int dirCount = directorysMainNode.getChildCount();
    Vector tempClassFiles = new Vector();
    Vector tempClass = new Vector();
    startDepFiles = new Vector();
    for (int i = 0; i < dirCount; i++) {
      // tempClass is not reset between top-level directories, so each findDependancies call also
      // receives the class files from the directories before it.
      tempClassFiles = getAllClassFiles(new Vector(), (DirMappingTreeNode)directorysMainNode.getChildAt(i));

      for (int k = 0; k < tempClassFiles.size(); k++) {
        tempClass.add(((File)tempClassFiles.elementAt(k)).getAbsolutePath());
        if (!startDepFiles.contains(((File)tempClassFiles.elementAt(k)).getAbsolutePath())) {
          startDepFiles.add(((File)tempClassFiles.elementAt(k)).getAbsolutePath());
        }
      }

      if (classPathVector == null)
        classPathVector = new Vector();
      // classPathVector is created lazily as empty when setClassPath has not been called.
      Vector tempResult = dependencies.findDependancies(tempClass, excludedPacks(), false, classPathVector);
      for (int j = 0; j < tempResult.size(); j++) {
        result.add(tempResult.elementAt(j));
      }
    }
    return result;
  }

  /**
   * Class files in these package prefixes are excluded from dependency analysis.
   */
  private Vector excludedPacks() {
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

  private void addClassFilesToVector(String directory, Vector v) {
    File f = new File(directory);
    File[] files = f.listFiles();
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        if (files[i].isFile() && files[i].getAbsolutePath().toLowerCase().endsWith(".class")) {
          v.add(files[i]);
        }
      }
    }
  }

  private Vector getAllClassFiles(Vector passing, DirMappingTreeNode dirNode) {
    // Class files are collected from every descendant directory node, one level of listing per
    // node. The top-level node's own directory is not listed here.
    for (int i = 0; i < dirNode.getChildCount(); i++) {
      if (dirNode.getChildAt(i).isLeaf()) {
        addClassFilesToVector(((DirMappingTreeNode)dirNode.getChildAt(i)).getMapObjValue().getFilePath(), passing);
      } else {
        addClassFilesToVector(((DirMappingTreeNode)dirNode.getChildAt(i)).getMapObjValue().getFilePath(), passing);
        getAllClassFiles(passing, (DirMappingTreeNode)dirNode.getChildAt(i));
      }
    }
    return passing;
  }


  /**
   * Function returning list of all directories Mappings
   * @return Vector object with MappingObject inserted directly from Model(one by one)
   */
  public Vector getDirectoriesList() {
    // Any pending manifest edits are flushed to disk before the lists are returned. This way
    // callers always see the manifest file mapping in the files list.
    if (!lastManifestFile.equals(manifestPanel.getData())) {
      saveManifestFile();
      lastManifestFile = manifestPanel.getData();
    }
    return dirMapPanel.flattenTree();
  }

  /**
   * Function returning list of all File Mappings
   * @return Vector object with InfoObjects inserted directly from Model(one by one)
   */
  public Vector getFilesList() {
    Vector result = new Vector();
    if (!lastManifestFile.equals(manifestPanel.getData())) {
      saveManifestFile();
      lastManifestFile = manifestPanel.getData();
    }
    for (int i = 0; i < filesMainNode.getChildCount(); i++) {
      result.add(((FileMappingTreeNode)filesMainNode.getChildAt(i)).getFileMapObjValue());
    }
    return result;
  }

  /**
   * isSettingData suppresses the manifest save while the panels are cleared and the nodes are
   * rebuilt.
   */
  public void setDependenciesList(Vector allFiles) {
    isSettingData = true;
    manifestPanel.clear();
    directorysMainNode.removeAllChildren();
    filesMainNode.removeAllChildren();
    defTree.reload();
    dirMapPanel.clear();
    fileMapPanel.clear();
    listOfDirs = allFiles;
    insertNodes(sort(listOfDirs));
    isSettingData = false;
  }


  /**
   * Method for adding into Tree of Bean Classes if any shomehow found
   * @param Vector Parameter _classNames Vector of fully qualified class names of Bean Classes
   * @param String[] Parameter _classPaths String array of all paths, like: path/classes dir or path/ex.jar file
   */
  public void setClassFilesPaths(Vector _classNames, String[] _classPaths) {                           //First parameter Vector of all bean Class names // second paths to this bean classes
    if (_classNames != null && _classPaths != null) {
      if (beanClassesMainNode == null) {
        beanClassesMainNode = new ClassFileMappingTreeNode("Bean classes");
        // The bean classes group is created once at root index 2, ahead of the Manifest node.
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
        // In jars, class entries are looked up with "/" separators, and in directories with the
        // platform separator. For example "a.b.C" becomes "a/b/C.class".
        if (classPath.endsWith(".jar")) {
          for (int j = 0; j < _classNames.size(); j++) {
            className1 = (String)_classNames.elementAt(j);
            if (className1.endsWith(".class")) {
              className = className1.substring(0,className1.length() - 6).replace('.','/') + ".class";
            } else {
              className = className1.replace('.','/') + ".class";
            }
            try {
              // The jar is reopened for every class name. Unreadable jars are skipped silently.
              ZipFile zFile = new ZipFile(classPath);
              if (zFile.getEntry(className) != null) {
                tempFileNode = new ClassFileMappingTreeNode(className, new InfoObject(className, classPath));
                defTree.insertNodeInto(tempFileNode, beanClassesMainNode, 0);
                classNames.add(className1);
                // Matched names are removed from the caller's vector, and j-- re-checks the
                // shifted element. Each class is placed under the first classpath entry that holds
                // it.
                _classNames.removeElement(className1);
                j--;
              }
              zFile.close();
            } catch (Exception ziex) {
              boolean fails_T = true;
            }
          }
        } else {
          for (int j = 0; j < _classNames.size(); j++) {
            className1 = (String)_classNames.elementAt(j);
            if (className1.endsWith(".class")) {
              className  = className1.substring(0,className1.length() - 6).replace('.',File.separatorChar) + ".class";
            } else {
              className  = className1.replace('.',File.separatorChar) + ".class";
            }
            File f = new File(classPath+File.separator+className);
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
    } else {
      return;
    }
    defTree.reload();
    TreeUtils.expandTree(tree, 2);
  }


  /**
   * Method used to clear all nodes and related to them values in panels
   */
  public void clear() {
    directorysMainNode.removeAllChildren();
    filesMainNode.removeAllChildren();
    // listOfDirs must be non-null here. The constructor without a list only sets the constructor
    // parameter, not this field.
    listOfDirs.clear();
    defTree.reload();
    dirMapPanel.clear();
    fileMapPanel.clear();
    manifestPanel.clear();
  }

  public void setArchiveName(String archive) {
    this.archiveName = archive;
  }

  /**
   * Builds the manifest temp file name from the archive name by replacing the last dot with "_"
   * and appending ".mf"; for example "app.war" becomes "app_war.mf". A name without a dot only
   * gets ".mf" appended.
   */
  private String processDots(String name) {
    int dot = name.lastIndexOf(".");
    if (dot == -1) {
      return name + ".mf";
    }
    String base = name.substring(0, dot);
    return base + "_" + name.substring(dot + 1) + ".mf";
  }


  /**
   * Method added for saving manifest mappings value in a temporary file
   */
  private void saveManifestFile() {
    // While setDependenciesList is rebuilding the tree, the manifest panel has just been cleared.
    // Writing it here would overwrite the manifest file with empty text and add a Manifest.mf node
    // that the reload then drops.
    if (isSettingData) {
      return;
    }
    String manifestFileName = processDots(archiveName);
    File manifestFile = new File(manifestFileName);
    BufferedWriter out = null;
    try {
      out = new BufferedWriter(new FileWriter(manifestFile));
      out.write(manifestPanel.getData());
      out.flush();
      out.close();
    } catch (Exception e) {
      JOptionPane.showMessageDialog(frame, "Unable to save manifest file. Exception is: " + e.toString(), "Warning", JOptionPane.WARNING_MESSAGE);
      return;
    }

    // The manifest is always mapped to the fixed entry "META-INF/Manifest.mf". updateFilePanel
    // recognises that entry case-insensitively and disables editing for it.
    InfoObject ttempInfo = new InfoObject("META-INF/Manifest.mf", manifestFile.getAbsolutePath());
    // The duplicate check relies on InfoObject.equals, so saving the manifest repeatedly adds at
    // most one node per equal InfoObject.
    if (!checkExistence(ttempInfo, true)) {  //Check for duplicity
      FileMappingTreeNode fileNode = new FileMappingTreeNode(ttempInfo);
      defTree.insertNodeInto(fileNode, filesMainNode, 0);
      TreeUtils.expandTree(tree, 2);
    }
  }


  /**
   * Mehtod for checking if current state, mappings of this panels are valid
   * @return int return 0 if all is OK or, if not, it return the number of node(for UserObject simple integer index current state) where it failed to pass checking
   */
  public int isCorrect() {
    return 0;
  }


  /**
   * Supply Construction data from source represented by integer value
   * @param int Parameter that informs for the source (ex. EJB, WEB, CLIENT etc.)
   */
  public void init(int madeFrom) {

  }


  public void actionPerformed(ActionEvent action) {
    if (action.getActionCommand().equals("remove")) {
      removeAnyElement();
    }
    if (action.getActionCommand().equals("clear")) {
      clear();
      // Bean classes are rebuilt from the last names that were found. The caller's vector was
      // drained, so only the names matched last time are reused.
      setClassFilesPaths(classNames, classPaths);
    }
    if (action.getActionCommand().equals("dependencies")) {
      dependenciesAction();
    }
  }


  public void valueChanged(TreeSelectionEvent treeEvent) {
    if (tree.isSelectionEmpty()) {
      removeButton.setEnabled(false);
    } else {
      removeButton.setEnabled(true);
    }

    // The comparison trims the panel text, but getDirectoriesList and getFilesList compare it
    // untrimmed. Text that differs only in surrounding whitespace can therefore be saved again
    // from those methods.
    if (!lastManifestFile.equals(manifestPanel.getData().trim())) { //If text in Manifest panel has changed since it was selected
      saveManifestFile();                                          //Save it in temporary file and rest value of last manifest mapping
      lastManifestFile = manifestPanel.getData().trim();
    }

    lastSelectedTreeElementPath = treeEvent.getPath();
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)lastSelectedTreeElementPath.getLastPathComponent();

    // This overrides the enable state set above. For the main nodes and the manifest node, Remove
    // stays disabled.
    if ((node != directorysMainNode) &&
         (node != filesMainNode) &&
          (node != manifestNode)) {
      removeButton.setEnabled(true);
    } else { //Not correct way to disable remove button for all "Main Nodes" not good approach
      removeButton.setEnabled(false);
    }


    if (node instanceof DirMappingTreeNode) {                                    //If current Node's user object is Mapping Object
      if (lastSelectedPanel instanceof DirMappingPanel) {                                 //If last selected panel is Panel for directory mappings
        if (node != directorysMainNode) {                                                  //Check if current selected node is Not Directory Mappings Main Node
          updateDirPanel(node);
        } else {
          if (lastSelectedPanel instanceof DirMappingPanel) {                           //If so set that Panel for directory mapping to empty one
            spliter.remove(dirMapPanel);
            spliter.setRightComponent(directoryMapPanel);
            lastSelectedPanel = directoryMapPanel;
          }
        }
      } else {                                                                    //If directory panel is not last selected used before check which one is with and remove it
        if (lastSelectedPanel instanceof FileMappingPanel) {
          spliter.remove(fileMapPanel);
        } else if (lastSelectedPanel instanceof ManifestPanel){
          spliter.remove(manifestPanel);
        }else if (lastSelectedPanel instanceof DirectoryMappingPanel) {
          spliter.remove(directoryMapPanel);
        }
        if (node != directorysMainNode) {
          spliter.setRightComponent(dirMapPanel);                                         //then set instead it next panel and call for update
          lastSelectedPanel = dirMapPanel;
          updateDirPanel(node);
          repaint();
        } else {
            spliter.setRightComponent(directoryMapPanel);                                         //then set instead it next panel and call for update
            lastSelectedPanel = directoryMapPanel;
            repaint();
        }
      }
    } else if (node instanceof FileMappingTreeNode) {                     //Same technique used as above
      if (lastSelectedPanel instanceof FileMappingPanel) {
        updateFilePanel(node);
      } else {
        if (lastSelectedPanel instanceof DirMappingPanel) {
          spliter.remove(dirMapPanel);
        } else if(lastSelectedPanel instanceof ManifestPanel) {
          spliter.remove(manifestPanel);
        }else if (lastSelectedPanel instanceof DirectoryMappingPanel) {
          spliter.remove(directoryMapPanel);
        }
        spliter.setRightComponent(fileMapPanel);
        lastSelectedPanel = fileMapPanel;
        updateFilePanel(node);
        repaint();
      }
    } else if(node instanceof ManifestTreeNode){
      if (lastSelectedPanel instanceof DirMappingPanel) {
          spliter.remove(dirMapPanel);
        } else if(lastSelectedPanel instanceof FileMappingPanel) {
          spliter.remove(fileMapPanel);
        }else if (lastSelectedPanel instanceof DirectoryMappingPanel) {
          spliter.remove(directoryMapPanel);
        }
        spliter.setRightComponent(manifestPanel);
        lastSelectedPanel = manifestPanel;
        repaint();
    } else if (node instanceof ClassFileMappingTreeNode) {
      removeButton.setEnabled(false);
      // The bean classes group node is recognised by its file path "Bean classes" and shows the
      // empty panel.
      if (((ClassFileMappingTreeNode)node).getFileMapObjValue().getFilePath().equals("Bean classes")) {
        if (lastSelectedPanel != null) {
          spliter.remove(lastSelectedPanel);
        }
        spliter.setRightComponent(emptyPanel);
        lastSelectedPanel = emptyPanel;
        repaint();
      } else if (lastSelectedPanel instanceof FileMappingPanel) {
        updateFilePanel(node);
      } else {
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

  public void commitChange() {

  }


  public String[] getClassPath() {
    return classPath;
  }

  /**
   * A null classpath resets the vector to empty but keeps the previous classPath array.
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


  public void groupStarted(String groupName) {

  }

  public void fileNotReadProperly(String fileName) {
  }

  public void processFinished() {
    // Dependencies that are the project's own class files, or that are already in the file
    // mappings, are dropped. An entry name without ".class" has it appended before the duplicate
    // check.
    for (int i = 0; i < startDepFiles.size(); i++) {
      for (int j = 0; j < depFiles.size(); j++) {
        if (startDepFiles.elementAt(i).equals(((InfoObject)depFiles.elementAt(j)).getFilePath())) {
          depFiles.remove(j);
          j--;
        }
      }
    }

    for (int i = 0; i < depFiles.size(); i++) {
      if (!((InfoObject)depFiles.elementAt(i)).getEntryName().toLowerCase().endsWith(".class")) {
        ((InfoObject)depFiles.elementAt(i)).setEntryName(((InfoObject)depFiles.elementAt(i)).getEntryName() + ".class");
      }
    }

    for (int i = 0; i < depFiles.size(); i++) {
      if (checkExistence(depFiles.elementAt(i), true)) {
        depFiles.remove(i);
        i--;
      }
    }

    if (depFiles.size() == 0) {
      JOptionPane.showMessageDialog(frame, "Additional dependencies not found.", "Dependencies Not Found", JOptionPane.WARNING_MESSAGE);
    } else {
      DependancyDialog dDialog = new DependancyDialog(frame);
      InfoObject[] strFile = new InfoObject[depFiles.size()];
      depFiles.copyInto(strFile);
      dDialog.initData(strFile);
      dDialog.setVisible(true);
      if (dDialog.isOk()) {
        InfoObject[] filesToAdd = dDialog.getInfoObjects();
        for (int i = 0; i < filesToAdd.length; i++) {
          addFile(filesToAdd[i].getEntryName(), filesToAdd[i].getFilePath());
        }
      }

    }
  }

  public void currentFileFinished(String file, String location) {
    if ((!file.trim().equals("")) && (!location.trim().equals(""))) {
      InfoObject io = new InfoObject(file, location);
      // contains relies on InfoObject.equals to avoid reporting the same dependency twice.
      if (!depFiles.contains(io))
      depFiles.add(io);
    }

  }

  public void newFilesFound(int count) {

  }

  public void fileNotFound(String fileName) {

  }

  private String[] tokenizerToArray(String text, String delimeter) {
    if (text == null) return null;
    StringTokenizer tok = new StringTokenizer(text, delimeter);
    int tokCount = tok.countTokens();
    String[] clsPaths = new String[tokCount];
    for(int i = 0; i < tokCount; i++) {
       clsPaths[i] = tok.nextToken();
    }
    return clsPaths;
  }

  private String[] getAllLibrariesFromAdditionalFiles(Vector allFilesTemp) {
    Vector preResult = new Vector();
    boolean bypassMappingSearch = false, getOut = false;
    for (int i = 0; i < directorysMainNode.getChildCount(); i++) {
      // For a directory with a .jar mapping, the first WEB-INF/lib child found has its jars
      // collected, and the scan stops. bypassMappingSearch then skips the mapping-based search
      // below.
      if (((DirMappingTreeNode)directorysMainNode.getChildAt(i)).getMapObjValue().getMappings().getProperty(".jar") != null) {
        bypassMappingSearch = true;

        for (int j = 0; j < directorysMainNode.getChildAt(i).getChildCount(); j++) {
          if (((DirMappingTreeNode)directorysMainNode.getChildAt(i).getChildAt(j)).toString().equals("WEB-INF")) {
            for (int h = 0; h < directorysMainNode.getChildAt(i).getChildAt(j).getChildCount(); h++) {
              if (((DirMappingTreeNode)directorysMainNode.getChildAt(i).getChildAt(j).getChildAt(h)).toString().equals("lib")) {
                File tempDir = new File(((DirMappingTreeNode)directorysMainNode.getChildAt(i).getChildAt(j).getChildAt(h)).getMapObjValue().getFilePath());
                File[] tempArray = tempDir.listFiles();
                // listFiles returns null for a missing lib directory, and indexing it would throw.
                for (int k = 0; k < tempArray.length; k++) {
                  File tempFile = tempArray[k];
                  if (tempFile.isFile() && tempFile.getAbsolutePath().toLowerCase().endsWith(".jar")) {
                    preResult.add(tempFile.getAbsolutePath());
                  }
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


    for (int i = 0; i < allFilesTemp.size(); i++) {

      if (allFilesTemp.elementAt(i) instanceof MappingObject) {
        if (!bypassMappingSearch) {
          Properties mappings = ((MappingObject)allFilesTemp.elementAt(i)).getMappings();
          String libMapping = mappings.getProperty(".jar");

          if ((libMapping != null) && (isWebInfLibrary(libMapping))) {
            File tempDir = new File(((MappingObject)allFilesTemp.elementAt(i)).getFilePath());
            File[] tempArray = tempDir.listFiles();
            for (int j = 0; j < tempArray.length; j++) {
              if (tempArray[j].getAbsolutePath().toLowerCase().endsWith(".jar")) {
                preResult.add(tempArray[j]);
              }
            }
          }
        }
      } else if (allFilesTemp.elementAt(i) instanceof InfoObject) {
        String libMapping = ((InfoObject)allFilesTemp.elementAt(i)).getEntryName();

        if ((libMapping != null) && (isWebInfLibrary(libMapping))) {
          File tempDir = new File(((InfoObject)allFilesTemp.elementAt(i)).getFilePath());
          File[] tempArray = tempDir.listFiles();
          if (tempArray == null) {
            // A file entry that is not a directory aborts the whole result with null.
            return null;
          }
          for (int j = 0; j < tempArray.length; j++) {
            if (tempArray[j].getAbsolutePath().toLowerCase().endsWith(".jar")) {
              preResult.add(tempArray[j]);
            }
          }
        }

      } else {
        System.out.println("Some Kind of Problem!!!" + allFilesTemp.elementAt(i));
      }
    }
    String[] result = new String[preResult.size()];
    preResult.copyInto(result);
    return result;
  }

  private boolean isWebInfLibrary(String origin) {
    origin = origin.replace('\\','/');
    String[] processing = tokenizerToArray(origin, "/");
    // This accepts only exactly three segments, such as "WEB-INF/lib/x.jar" after backslashes are
    // normalised. The check is case-sensitive for the directories.
    if ((processing == null) || (processing.length != 3)) return false;

    if ((processing[0].equals("WEB-INF")) && (processing[1].equals("lib")) && processing[2].toLowerCase().endsWith(".jar")) {

      return true;
    } else {
      return false;
    }
  }
}
