/*
 * Builds the Server Components tab of a deploy tool: a tree of component descriptors plus a
 * toolbar, a menu and a popup whose actions all go to one ServerComponentsActionManager, which
 * shares this tab's tree and root. Both constructors run init, which creates the action manager
 * first and then the buttons, items, menu and popup that report to it. checkEnable works out which
 * actions are allowed from the current tree selection and is called after init, on project open
 * and on new project. The project callbacks (open, save, close, new, save-as, set directory) hand
 * file work to the action manager. getValue passes built archives to the "Deployer" tab once per
 * archive build.
 */
package com.sap.engine.deploy.tool.server;

import com.sap.engine.deploy.server.SComponentObject;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.DeployFrame;
import com.sap.engine.deploy.tool.MainTabPanel;
import com.sap.engine.deploy.tool.PopupListener;
import com.sap.engine.deploy.tool.ToolTabPanel;
import com.sap.engine.deploy.tool.tree.BasicDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServerComponentsDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServerComponentsLeafNode;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Fields such as tree, treeModel, mainFrame, propertiesPanel, lastSelectedPanel, madeFrom and
 * appInfoProvider are not declared here and come from MainTabPanel; the public callbacks below are
 * the ToolTabPanel methods a host frame calls.
 */
public class ServerComponentsTab extends MainTabPanel implements ToolTabPanel {

  /**
   * init builds each ActionItem from a menu item, a popup item and a toolbar button; renameItem is
   * the only one with no button.
   */
  public ActionItem addLibraryItem = null;
  public ActionItem addInterfaceItem = null;
  public ActionItem addServiceItem = null;
  public ActionItem createServerItem = null;
  public ActionItem createDispatcherItem = null;
  public ActionItem removeItem = null;
  public ActionItem makeSDArchiveItem = null;
  public ActionItem makeArchiveItem = null;
  public ActionItem makeAllArchivesItem = null;
  public ActionItem deployItem = null;
  public ActionItem undeployItem = null;
  public ActionItem renameItem = null;
  public ActionItem logFileItem = null;

  String tabName = "Server Components";
  /**
   * init sets slots 3, 6, 8, 12 and 15 to null, so the array returned by getToolBarButtons has
   * null entries that callers must handle.
   */
  JButton[] serverComponentsButtons = new JButton[17];
  JMenu menu;
  protected ServerComponentsActionManager actionManager;
  /**
   * Absolute path of the fileDir given to setProjectDir, or null; getXMLRelativeLocation uses it
   * to shorten the XML path.
   */
  private String prjFileDir;
  JLabel status = new JLabel();

  /**
   * saveXMLOnProjectSave and clearOnProjectClose set this back to false.
   */
  protected boolean needSaveing = false;
  /**
   * Holds the action manager's project directory from before the last setProjectDir call, so
   * resetArchiveFileNames can move paths from the old directory to the new one.
   */
  private File oldDir = null;
  protected Properties tabProperties = null;
  /**
   * clearOnProjectClose and newProjectCreated set this back to false.
   */
  protected boolean displayNameFromXML = false;

  protected JPopupMenu popup = new JPopupMenu();
  protected MouseListener mouseListener;
  
  public static String REMOTE_P4_PORT = "RemotePort";
  public static String HTTP_TUNNELING_PORT = "Http_tunneling_port";
  public static String SSL_PORT = "Ssl_port";
  public static String HTTPS_PORT = "Https_port";

  /**
   * init runs before the provider is built on the inherited tree root; this constructor passes 0
   * to the provider, where the four-argument one passes 2.
   */
  public ServerComponentsTab() {
    super();
    init();
    appInfoProvider = new ApplicationInformationProvider((DefaultMutableTreeNode)treeModel.getRoot(),0);
  }
  
  public ServerComponentsTab(Frame frame, boolean displayRoot, int panelType, boolean askBeforeSaveOnSelection) {
    super(frame, displayRoot, panelType, askBeforeSaveOnSelection);
    init();
    appInfoProvider = new ApplicationInformationProvider((DefaultMutableTreeNode)treeModel.getRoot(),2);
  }
  
  /**
   * Order matters: the action manager must exist before the addActionListener calls, and every
   * ActionItem must exist before checkEnable(null), because checkEnable calls setEnabled on them.
   */
  public void init() {
    tree.setRootVisible(false);
    // 2 is also the value the four-argument constructor passes to ApplicationInformationProvider.
    madeFrom = 2;
    actionManager = new ServerComponentsActionManager(mainFrame, this);
    // The manager gets this tab's own root and tree, so nodes it adds or removes show up here
    // directly.
    actionManager.setRoot((BasicDescriptorNode)treeModel.getRoot());
    actionManager.setTree(tree);

    menu = new JMenu("Server Components");

    // All 17 buttons are created first so the setters below can run; the five gap slots are then
    // set to null, which is why no icon is set for indexes 3, 6, 8, 12 and 15.
    for(int i=0; i<serverComponentsButtons.length; i++) {
      serverComponentsButtons[i] = new JButton();
    }

    serverComponentsButtons[0].setToolTipText("Add Library");
    serverComponentsButtons[1].setToolTipText("Add Interface");
    serverComponentsButtons[2].setToolTipText("Add Service");
    serverComponentsButtons[3] = null;
    serverComponentsButtons[4].setToolTipText("Create Server");
    serverComponentsButtons[5].setToolTipText("Create Dispatcher");
    serverComponentsButtons[6] = null;
    serverComponentsButtons[7].setToolTipText("Remove");
    serverComponentsButtons[8] = null;
    serverComponentsButtons[9].setToolTipText("Make Library SDA");
    serverComponentsButtons[10].setToolTipText("Make Archive");
    serverComponentsButtons[11].setToolTipText("Make All Archives");
    serverComponentsButtons[12] = null;
    serverComponentsButtons[13].setToolTipText("Deploy Archive");
    serverComponentsButtons[14].setToolTipText("Undeploy Archive");
    serverComponentsButtons[15] = null;
    serverComponentsButtons[16].setToolTipText("View Log File");

    // Icons are loaded as class-path resources relative to the ToolTabPanel class, so the images
    // folder must sit next to that class; getResource returns null when an image is not found.
    serverComponentsButtons[0].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/add_library.gif")));
    serverComponentsButtons[1].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/add_interface.gif")));
    serverComponentsButtons[2].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/add_service.gif")));
    serverComponentsButtons[4].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/create_server.gif")));
    serverComponentsButtons[5].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/create_dispatcher.gif")));
    serverComponentsButtons[7].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/delete.gif")));
    serverComponentsButtons[9].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/library_archive.gif")));
    serverComponentsButtons[10].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/make_archive.gif")));
    serverComponentsButtons[11].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/make_all.gif")));
    serverComponentsButtons[13].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/deploy.gif")));
    serverComponentsButtons[14].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/undeploy.gif")));
    serverComponentsButtons[16].setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/file.gif")));

    // Each action gets two separate JMenuItem objects with the same label because a Swing
    // component can have only one parent: one goes into the menu and the other into the popup.
    addLibraryItem = new ActionItem(new JMenuItem("Add Library"), new JMenuItem("Add Library"), serverComponentsButtons[0]);
    addInterfaceItem = new ActionItem(new JMenuItem("Add Interface"), new JMenuItem("Add Interface"), serverComponentsButtons[1]);
    addServiceItem = new ActionItem(new JMenuItem("Add Service"), new JMenuItem("Add Service"), serverComponentsButtons[2]);
    createServerItem = new ActionItem(new JMenuItem("Create Server"), new JMenuItem("Create Server"), serverComponentsButtons[4]);
    createDispatcherItem = new ActionItem(new JMenuItem("Create Dispatcher"), new JMenuItem("Create Dispatcher"), serverComponentsButtons[5]);
    removeItem = new ActionItem(new JMenuItem("Remove"), new JMenuItem("Remove"), serverComponentsButtons[7]);
    makeSDArchiveItem = new ActionItem(new JMenuItem("Make Library SDA"), new JMenuItem("Make Library SDA"), serverComponentsButtons[9]);
    makeArchiveItem = new ActionItem(new JMenuItem("Make Archive"), new JMenuItem("Make Archive"), serverComponentsButtons[10]);
    makeAllArchivesItem = new ActionItem(new JMenuItem("Make All Archives"), new JMenuItem("Make All Archives"), serverComponentsButtons[11]);
    deployItem = new ActionItem(new JMenuItem("Deploy"), new JMenuItem("Deploy"), serverComponentsButtons[13]);
    undeployItem = new ActionItem(new JMenuItem("Undeploy"), new JMenuItem("Undeploy"), serverComponentsButtons[14]);
    logFileItem = new ActionItem(new JMenuItem("View Log File"), new JMenuItem("View Log File"), serverComponentsButtons[16]);

    // Rename has no toolbar button and is never added to the menu, so it can only be reached from
    // the popup or its accelerator.
    renameItem = new ActionItem(new JMenuItem("Rename"), new JMenuItem("Rename"), null);

    addLibraryItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/add_library.gif")));
    addInterfaceItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/add_interface.gif")));
    addServiceItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/add_service.gif")));
    createDispatcherItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/create_server.gif")));
    createServerItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/create_dispatcher.gif")));
    removeItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/delete.gif")));
    makeSDArchiveItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/library_archive.gif")));
    makeArchiveItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/make_archive.gif")));
    makeAllArchivesItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/make_all.gif")));
    deployItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/deploy.gif")));
    undeployItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/undeploy.gif")));
    logFileItem.getMenuItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/file.gif")));

    addLibraryItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/add_library.gif")));
    addInterfaceItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/add_interface.gif")));
    addServiceItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/add_service.gif")));
    createDispatcherItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/create_server.gif")));
    createServerItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/create_dispatcher.gif")));
    removeItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/delete.gif")));
    makeSDArchiveItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/library_archive.gif")));
    makeArchiveItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/make_archive.gif")));
    makeAllArchivesItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/make_all.gif")));
    deployItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/deploy.gif")));
    undeployItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/undeploy.gif")));
    logFileItem.getPopUpItem().setIcon(new ImageIcon(classForName("com.sap.engine.deploy.tool.ToolTabPanel").getResource("images/file.gif")));

    // Each action uses the same letter as its mnemonic and, with Ctrl, as its accelerator; for
    // example Add Library is L and Ctrl+L.
    addLibraryItem.setMnemonic(KeyEvent.VK_L);
    addInterfaceItem.setMnemonic(KeyEvent.VK_I);
    addServiceItem.setMnemonic(KeyEvent.VK_E);
    createDispatcherItem.setMnemonic(KeyEvent.VK_D);
    createServerItem.setMnemonic(KeyEvent.VK_T);
    removeItem.setMnemonic(KeyEvent.VK_R);
    makeSDArchiveItem.setMnemonic(KeyEvent.VK_S);
    makeArchiveItem.setMnemonic(KeyEvent.VK_A);
    makeAllArchivesItem.setMnemonic(KeyEvent.VK_M);
    deployItem.setMnemonic(KeyEvent.VK_P);
    undeployItem.setMnemonic(KeyEvent.VK_U);
    logFileItem.setMnemonic(KeyEvent.VK_V);
    renameItem.setMnemonic(KeyEvent.VK_N);


    // Alt+C opens the Server Components menu.
    menu.setMnemonic(KeyEvent.VK_C);

    addLibraryItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK));
    addInterfaceItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK));
    addServiceItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK));
    createDispatcherItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK));
    createServerItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK));
    removeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
    makeSDArchiveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
    makeArchiveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
    makeAllArchivesItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK));
    deployItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
    undeployItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK));
    logFileItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
    renameItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));

    // One listener serves all thirteen items, so the command strings set next are what tell the
    // actions apart.
    addLibraryItem.addActionListener(actionManager);
    addInterfaceItem.addActionListener(actionManager);
    addServiceItem.addActionListener(actionManager);
    createDispatcherItem.addActionListener(actionManager);
    createServerItem.addActionListener(actionManager);
    removeItem.addActionListener(actionManager);
    makeSDArchiveItem.addActionListener(actionManager);
    makeArchiveItem.addActionListener(actionManager);
    makeAllArchivesItem.addActionListener(actionManager);
    deployItem.addActionListener(actionManager);
    undeployItem.addActionListener(actionManager);
    logFileItem.addActionListener(actionManager);
    renameItem.addActionListener(actionManager);

    addLibraryItem.setActionCommand("ADD_LIBRARY_CMD");
    addInterfaceItem.setActionCommand("ADD_INTERFACE_CMD");
    addServiceItem.setActionCommand("ADD_SERVICE_CMD");
    createDispatcherItem.setActionCommand("CREATE_DISPATCHER_CMD");
    createServerItem.setActionCommand("CREATE_SERVER_CMD");
    removeItem.setActionCommand("REMOVE_CMD");
    makeSDArchiveItem.setActionCommand("MAKE_LIB_SDA_CMD");
    makeArchiveItem.setActionCommand("MAKE_ARCHIVE_CMD");
    makeAllArchivesItem.setActionCommand("MAKE_FULL_ARCHIVE_CMD");
    deployItem.setActionCommand("DEPLOY_CMD");
    undeployItem.setActionCommand("UNDEPLOY_CMD");
    logFileItem.setActionCommand("VIEW_LOG_FILE_CMD");
    renameItem.setActionCommand("RENAME_CMD");

    // The menu groups are: add, create, remove, archive, deploy and log; Rename is left out.
    menu.add(addLibraryItem.getMenuItem());
    menu.add(addInterfaceItem.getMenuItem());
    menu.add(addServiceItem.getMenuItem());
    menu.addSeparator();
    menu.add(createServerItem.getMenuItem());
    menu.add(createDispatcherItem.getMenuItem());
    menu.addSeparator();
    menu.add(removeItem.getMenuItem());
    menu.addSeparator();
    menu.add(makeSDArchiveItem.getMenuItem());
    menu.add(makeArchiveItem.getMenuItem());
    menu.add(makeAllArchivesItem.getMenuItem());
    menu.addSeparator();
    menu.add(deployItem.getMenuItem());
    menu.add(undeployItem.getMenuItem());
    menu.addSeparator();
    menu.add(logFileItem.getMenuItem());

    // No node is selected yet, so this turns on the three add actions and turns off create,
    // remove, archive and deploy.
    checkEnable(null);

    // The popup has the same actions as the menu, keeps Make All Archives in a group of its own,
    // and ends with Rename.
    popup.add(addLibraryItem.getPopUpItem());
    popup.add(addInterfaceItem.getPopUpItem());
    popup.add(addServiceItem.getPopUpItem());
    popup.addSeparator();
    popup.add(createServerItem.getPopUpItem());
    popup.add(createDispatcherItem.getPopUpItem());
    popup.addSeparator();
    popup.add(removeItem.getPopUpItem());
    popup.addSeparator();
    popup.add(makeSDArchiveItem.getPopUpItem());
    popup.add(makeArchiveItem.getPopUpItem());
    popup.addSeparator();
    popup.add(makeAllArchivesItem.getPopUpItem());
    popup.addSeparator();
    popup.add(deployItem.getPopUpItem());
    popup.add(undeployItem.getPopUpItem());
    popup.addSeparator();
    popup.add(logFileItem.getPopUpItem());
    popup.addSeparator();
    popup.add(renameItem.getPopUpItem());

    // The popup is given to a PopupListener, which is attached to the tree so that mouse events on
    // the tree bring up the context menu.
    mouseListener = new PopupListener(popup);
    tree.addMouseListener(mouseListener);

  }

  public JMenu getContentMenu () {
    return menu;
  }

  /**
   * Returns the live array, null gaps included.
   */
  public JButton[] getToolBarButtons () {
    return serverComponentsButtons;
  }

  public String getTabName() {
    return tabName;
  }

  /**
   * Returns null while the tree has no components, whatever location the action manager holds.
   */
  public String getXMLFileLocation() {
    if(((BasicDescriptorNode)treeModel.getRoot()).getChildCount() > 0) {
      return actionManager.getXMLFileLocation();
    } else {
      return null;
    }
  }

  /**
   * Trace with prjFileDir /w/prj and XML file /w/prj/sub/a.xml: the parent /w/prj/sub is not
   * /w/prj, but /w is found in the path, so the result is /sub/a.xml. If the XML sits directly in
   * the project directory, or /w is not found, the full path is returned. With no project
   * directory the full path is returned, and with no components or no XML location the result is
   * null.
   */
  public String getXMLRelativeLocation() {
    if(((BasicDescriptorNode)treeModel.getRoot()).getChildCount() > 0) {
      String result = "";
      String fileSuffix;
      String parentName, xmlFile = actionManager.getXMLFileLocation();
      if (xmlFile == null) return null;
      if(prjFileDir == null) {
        return xmlFile;
      } else {
        File f = new File(prjFileDir);
        if (f.getAbsolutePath().equals(new File(xmlFile).getParent())) {
          return xmlFile;
        }
        // The parent path only has to appear somewhere in xmlFile; a project directory at the
        // file-system root, which has no parent, always takes this branch.
        if(f.getParent() == null || xmlFile.indexOf(f.getParent()) != -1) {
          // Searching back from the end is the same as a plain lastIndexOf; the suffix keeps its
          // leading separator, and so does parentName below.
          fileSuffix = xmlFile.substring(xmlFile.lastIndexOf(File.separator, xmlFile.length()));
          String parentPath = xmlFile.substring(0, xmlFile.lastIndexOf(File.separator));
          parentName = parentPath.substring(parentPath.lastIndexOf(File.separator, parentPath.length()));
          result = parentName+fileSuffix;
          return result;
        }
        return xmlFile;
      }
    }
    return null;
  }

  /**
   * This tab always reports type 0.
   */
  public int getType () {
    return 0;
  }

  public void isCorrect() {

  }

  /**
   * The root is hidden before loading; checkEnable then updates the actions for the loaded tree.
   */
  public void initOnProjectOpen(String xmlFile, String[] paths) throws IOException {
    tree.setRootVisible(false);
    actionManager.initOnProjectOpen(xmlFile, paths);
    checkEnable(null);
  }

  /**
   * The flag is cleared and commitSelected is called before the XML write; no file is written when
   * the tree has no components.
   */
  public void saveXMLOnProjectSave () {
    needSaveing = false;
    commitSelected();
    if(((BasicDescriptorNode)treeModel.getRoot()).getChildCount() > 0) {
      actionManager.saveXMLFile();
    }
  }

  /**
   * Resets the tab to an empty state: the flags, the action manager's XML location, the properties
   * panel, and the root's children, archive name and display name all go back to their start
   * values.
   */
  public void clearOnProjectClose () {
    displayNameFromXML = false;
    lastSelectedPanel = null;
    needSaveing = false;
    actionManager.xmlLocation = null;

    propertiesPanel.removeAll();
    mainFrame.repaint();

    ((BasicDescriptorNode)treeModel.getRoot()).removeAllChildren();
    ((BasicDescriptorNode)treeModel.getRoot()).setArchiveFileName(null);
    ((BasicDescriptorNode)treeModel.getRoot()).setName("Server Components");
    // reload makes the tree redraw from the emptied root.
    treeModel.reload();

    // hide the root when component tree is empty
    tree.setRootVisible(false);
  }

  public void recievedTabSelection() {

  }

  /**
   * The frame is kept both by this panel and by the action manager; setting it here keeps the two
   * the same.
   */
  public void setFrame(Frame frame) {
    setParentFrame(frame);
    actionManager.mainFrame = frame;
  }

  public void setProjectProperties(Properties props) {
    tabProperties = props;
  }

  public void setAdditionalClasspath(String[] classpath) {

  }

  /**
   * The node argument is ignored; the state comes only from the tree selection. The archive and
   * deploy actions start disabled and the log action enabled. Actions a branch does not touch keep
   * their earlier state; for example, the add actions stay enabled once set, and Rename keeps its
   * state while nothing is selected.
   */
  public void checkEnable(BasicDescriptorNode node) {
    BasicDescriptorNode basicNode = null;
    makeSDArchiveItem.setEnabled(false);
    makeArchiveItem.setEnabled(false);
    deployItem.setEnabled(false);
    undeployItem.setEnabled(false);
    logFileItem.setEnabled(true);

    if (tree.isSelectionEmpty()) {
      addLibraryItem.setEnabled(true);
      addInterfaceItem.setEnabled(true);
      addServiceItem.setEnabled(true);
      createServerItem.setEnabled(false);
      createDispatcherItem.setEnabled(false);
      removeItem.setEnabled(false);
    } else {
      // This assumes a selected non-leaf is a ServerComponentsDescriptorNode whose children are
      // ServerComponentsLeafNodes; any other node type causes a ClassCastException in the casts
      // below.
      basicNode = (BasicDescriptorNode)tree.getSelectionPath().getLastPathComponent();
      if (!basicNode.isLeaf()) {
        renameItem.setEnabled(true);
        createServerItem.setEnabled(true);
        createDispatcherItem.setEnabled(true);
        makeArchiveItem.setEnabled(true);
        // Only components whose type is "library", in any letter case, can be deployed, undeployed
        // or made into an SDA.
        if (((ServerComponentsDescriptorNode)tree.getSelectionPath().getLastPathComponent()).getCompObj().getCompType()
            .equalsIgnoreCase("library")) {
           deployItem.setEnabled(true);
           undeployItem.setEnabled(true);
           makeSDArchiveItem.setEnabled(true);
        }
        ServerComponentsDescriptorNode scBasicNode = (ServerComponentsDescriptorNode) basicNode;
        // Example: a component with leaves of type 15 and some other type has Create Server turned
        // off, Create Dispatcher left on, and Remove turned on. A component can have only one leaf
        // of each of these two kinds.
        for(int i=0; i<scBasicNode.getChildCount(); i++) {
          switch(((ServerComponentsLeafNode)scBasicNode.getChildAt(i)).getType()) {
            case 15: {
              createServerItem.setEnabled(false);
              break;
            }
            case 16: {
              createDispatcherItem.setEnabled(false);
              break;
            }
          }

          // This runs inside the loop, so Remove is turned on only when the component has at least
          // one leaf; a component with no leaves keeps the earlier Remove state.
          removeItem.setEnabled(true);
        }
      } else {
        renameItem.setEnabled(false);
        createServerItem.setEnabled(false);
        createDispatcherItem.setEnabled(false);
        // A leaf can be removed only if it has a sibling: when the parent has just 1 child, Remove
        // is turned off, so a component's last leaf stays.
        if (basicNode.getParent().getChildCount()<2)
          removeItem.setEnabled(false);
        else
          removeItem.setEnabled(true);
      }
    }
    // Make All Archives depends only on whether the root has any components, not on the selection.
    if(((BasicDescriptorNode)treeModel.getRoot()).getChildCount() > 0)
      makeAllArchivesItem.setEnabled(true);
    else
      makeAllArchivesItem.setEnabled(false);
  }

  /**
   * Names the root after the project file: the path /p/demo.prj gives demo. The extension is cut
   * off only when the name has a separator, so a plain demo.prj keeps its full name.
   */
  public void newProjectCreated() {
    clearOnProjectClose();
    displayNameFromXML = false;
    if (mainFrame instanceof DeployFrame) {
      String rootName = ((DeployFrame)mainFrame).getProjectFileName();
      if (rootName.lastIndexOf(File.separator) != -1) {
        rootName = rootName.substring(rootName.lastIndexOf(File.separator)+1);
        if (rootName.lastIndexOf(".") != -1)
        rootName = rootName.substring(0, rootName.lastIndexOf("."));
      }
      ((BasicDescriptorNode)treeModel.getRoot()).setName(rootName);
    }

    tree.setRootVisible(false);
    checkEnable(null);
  }

  public void setProjectDir(File dir, File fileDir) {
    // The old directory is saved before it is replaced so clearOnSaveAs can move paths from it; a
    // null or missing directory falls back to the current directory ".".
    oldDir = actionManager.projectDir;
    if (fileDir != null)
      prjFileDir = fileDir.getAbsolutePath();
    else
      prjFileDir = null;

    if (dir != null && dir.exists())
      actionManager.setProjectDir(dir);
    else
      actionManager.setProjectDir(new File("."));
  }

  /**
   * Results are offered only to the "Deployer" tab, and only after the action manager reports that
   * an archive was built.
   */
  public String[] hasResults() {
    if (!actionManager.hasMadeArchive())
      return null;

    String [] result = new String[1];
    result[0] = "Deployer";
    return result;
  }

  /**
   * Reading the value clears the built-archive flag, so a second call returns null until another
   * archive is built. The flag is cleared even when the root is null.
   */
  public Object[] getValue(String tabName) {
    if (!tabName.equals("Deployer") || !actionManager.hasMadeArchive())
      return null;

    actionManager.setMadeArchive(false);

    BasicDescriptorNode rootNode = (BasicDescriptorNode)tree.getModel().getRoot();
    SComponentObject[] result = null;
    SComponentObject obj = null;
    Vector scoVec = new Vector();
    if (rootNode != null) {
      for (int i=0; i<rootNode.getChildCount(); i++) {
        obj = ((ServerComponentsDescriptorNode)rootNode.getChildAt(i)).getCompObj();
        // Components whose archive file does not exist are skipped, so the array can be empty or
        // shorter than the number of components.
        if (new File(obj.getFileName()).exists())
          scoVec.add(obj);
      }
    } else
      return null;

	result = new SComponentObject[scoVec.size()];
	scoVec.copyInto(result);

    return result;
  }

  /**
   * The passed values are ignored; the only effect is to hide the root.
   */
  public void setValue(Object[] values) {
    tree.setRootVisible(false);
  }

  /**
   * Always reports that saving is needed, whatever needSaveing holds.
   */
  public boolean needSave() {
    return true;
  }

  /**
   * Replaces the JLabel made when the field was created.
   */
  public void setStatusBar(JLabel label) {
    status = label;
  }

  public void setProgressBar(JProgressBar progressBar) {

  }

  public String[] getAdditionalClassPaths() {
    return null;
  }

  public String getPrjFileDir() {
    return prjFileDir;
  }

  /**
   * After Save As, drops the stored XML locations and moves the archive paths of the root and each
   * top-level component to the new project directory using resetArchiveFileNames.
   */
  public void clearOnSaveAs() {

    actionManager.xmlLocation = null;
    BasicDescriptorNode rootNode = (BasicDescriptorNode)actionManager.treeModel.getRoot();
    ServerComponentsDescriptorNode archNode = null;
    int childCount = 0;

    if (rootNode != null) {
      rootNode.setXMLFileName(null);
      rootNode.setArchiveFileName(resetArchiveFileNames(rootNode.getArchiveFileName()));
      childCount = rootNode.getChildCount();
      for (int i=0; i<childCount; i++) {
        archNode = (ServerComponentsDescriptorNode)rootNode.getChildAt(i);
        archNode.setArchiveFileName(resetArchiveFileNames(archNode.getArchiveFileName()));
      }
    }
  }

  /**
   * Example: oldDir /old/prj, new projectDir /new/prj, name /old/prj/out/a.sda gives relative part
   * out/a.sda and candidate /new/prj/out/a.sda. The candidate is returned only if it exists and
   * its parent is not the parent of the new project directory; in every other case the name is
   * returned unchanged.
   */
  private String resetArchiveFileNames(String name) {
    if (name == null)
      return null;
    if ((oldDir != null) && (name.indexOf(oldDir.getAbsolutePath()) != -1)) {
      // The relative part is the text after the first length(oldDir)+1 characters, skipping the
      // separator that follows the old directory.
      String relativeName = name.substring(oldDir.getAbsolutePath().length()+1);
      File f = new File(actionManager.projectDir.getAbsolutePath()+File.separator+relativeName);
      if (!f.exists())
        return name;
      if (f.getParent().equals(actionManager.projectDir.getParent()))
        return name;
      return f.getAbsolutePath();
    } else
      return name;
  }

  /**
   * Leaving the tab runs updateNodeProperties on the current node.
   */
  public void lostTabSelection() {
    updateNodeProperties();
  }

  /**
   * Deletes the XML file of each top-level component that has one and whose file exists, then the
   * action manager's log file; the root's own XML file is not touched.
   */
  public void deleteGeneratedFiles() {
    BasicDescriptorNode root = (BasicDescriptorNode)treeModel.getRoot();
    Enumeration children = root.children();
    String currXML = null;
    File file = null;
    while (children.hasMoreElements())  {
      currXML = ((ServerComponentsDescriptorNode)children.nextElement()).getXMLFileName();
      if (currXML != null) {
        file = new File(currXML);
        if (file != null && file.exists())
          file.delete();
      }
    }

    file = actionManager.getLogFile();
    if (file != null && file.exists())
      file.delete();
  }

  public JTree getTree() {
    return tree;
  }
  
  // --------------------------------------------------- helper methods ----------------

  static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so init
        // can use this inline without try blocks.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
