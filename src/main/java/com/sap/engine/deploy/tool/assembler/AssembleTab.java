/*
 * Shows archives being assembled into an EAR as a tree: an EAR node at the root, archive nodes as
 * its children, and bean, servlet, filter and listener nodes below those. Menu items, popup items
 * and five toolbar buttons all send shared action command strings to one AssembleActionManager,
 * and checkEnable keeps their enabled state in step with the node passed in and the root's child
 * count. Project lifecycle calls (new, open, save, save as, close, set directory) reset or rewrite
 * the root node and forward to the action manager. On tab selection and on setValue, each
 * archive's file time on disk is compared with the time stored on its node, and stale nodes are
 * rebuilt by refreshNode. hasResults and getValue give the built EAR path to the tab named
 * "Deployer".
 */
package com.sap.engine.deploy.tool.assembler;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.DeployFrame;
import com.sap.engine.deploy.tool.MainTabPanel;
import com.sap.engine.deploy.tool.PopupListener;
import com.sap.engine.deploy.tool.ToolTabPanel;
import com.sap.engine.deploy.tool.tree.ArchiveDescriptorNode;
import com.sap.engine.deploy.tool.tree.BasicDescriptorNode;
import com.sap.engine.deploy.tool.tree.ClientDescriptorNode;
import com.sap.engine.deploy.tool.tree.ConnectorDescriptorNode;
import com.sap.engine.deploy.tool.tree.DescriptorNode;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBJarDescriptorNode;
import com.sap.engine.deploy.tool.tree.FilterDescriptorNode;
import com.sap.engine.deploy.tool.tree.ListenerDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServletDescriptorNode;
import com.sap.engine.deploy.tool.tree.WebDescriptorNode;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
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
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

public class AssembleTab extends MainTabPanel implements ToolTabPanel {
	
	/**
	 * Menu items come in pairs: the unsuffixed ones go into the Assemble menu and the ones ending
	 * in 1 go into the tree popup, because a Swing component can have only one parent container.
	 */
	public JMenuItem addItem = new JMenuItem("Add Archive");
	public JMenuItem removeItem = new JMenuItem("Remove");
	public JMenuItem makeEarItem = new JMenuItem("Make Ear");
	public JMenuItem refreshItem = new JMenuItem("Refresh");
	public JMenuItem addItem1 = new JMenuItem("Add Archive");
	public JMenuItem removeItem1 = new JMenuItem("Remove");
	public JMenuItem makeEarItem1 = new JMenuItem("Make Ear");
	public JMenuItem refreshItem1 = new JMenuItem("Refresh");
    public JMenuItem renameItem1 = new JMenuItem("Rename Ear");
    public JMenuItem renameItem = new JMenuItem("Rename Ear");
    public JMenuItem viewLogItem = new JMenuItem("View Log File");
    String tabName = "Assembler";
    /**
     * Index order is add, remove, make EAR, refresh, view log; checkEnable relies on indexes 1, 2
     * and 3 meaning remove, make EAR and refresh.
     */
    JButton assembleButtons[] = new JButton[5];
    JMenu menu;
    protected AssembleActionManager actionManager;
    /**
     * Absolute path of the project file's directory, set by setProjectDir and null when none was
     * given; getXMLRelativeLocation measures the XML path against it.
     */
    private String prjFileDir;
    /**
     * Replaced by the label passed to setStatusBar.
     */
    JLabel status = new JLabel();
    /**
     * When true, needSave reports true without asking the superclass; saving, closing and clearing
     * reset it to false.
     */
    protected boolean needSaveing = false;
    /**
     * Project directory the action manager held before the last setProjectDir;
     * resetArchiveFileNames moves paths from it to the new directory.
     */
    private File oldDir = null;
    /**
     * While true, setProjectDir leaves the root's name and descriptor alone instead of deriving
     * them from the project file name.
     */
    protected boolean displayNameFromXML = false;
    protected JPopupMenu popup = new JPopupMenu();
    protected MouseListener mouseListener;
    
    /**
     * init must run before the information provider is built, because init sets up the action
     * manager over the same root node.
     */
    public AssembleTab () {
		super();
		init();
        appInfoProvider = new ApplicationInformationProvider(((DefaultMutableTreeNode)treeModel.getRoot()),2);
    }
    
    public AssembleTab (Frame frame, boolean displayRoot, int panelType, boolean askBeforeSaveOnSelection) {
		super(frame, displayRoot, panelType, askBeforeSaveOnSelection);
		init();
        appInfoProvider = new ApplicationInformationProvider(((DefaultMutableTreeNode)treeModel.getRoot()),2);
    }
    
    /**
     * Keeps the root hidden until a project is created or opened, and gives the action manager the
     * root and tree it edits.
     */
    public void init () {
		tree.setRootVisible(false);
		madeFrom = 2;
        actionManager = new AssembleActionManager(mainFrame, this);
		actionManager.setRoot((BasicDescriptorNode) treeModel.getRoot());
		actionManager.setTree(tree);

        menu = new JMenu("Assemble");

  		addItem.setMnemonic(KeyEvent.VK_D);
		removeItem.setMnemonic(KeyEvent.VK_R);
		makeEarItem.setMnemonic(KeyEvent.VK_M);
		refreshItem.setMnemonic(KeyEvent.VK_F);
		addItem1.setMnemonic(KeyEvent.VK_D);
		removeItem1.setMnemonic(KeyEvent.VK_R);
		makeEarItem1.setMnemonic(KeyEvent.VK_M);
		refreshItem1.setMnemonic(KeyEvent.VK_F);
		viewLogItem.setMnemonic(KeyEvent.VK_V);
		menu.setMnemonic(KeyEvent.VK_A);
		
		// Each pair of menu items gets the same accelerator; rename uses Ctrl+F2 and refresh gets
		// none.
		addItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,KeyEvent.CTRL_MASK));
		removeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,KeyEvent.CTRL_MASK));
		makeEarItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,KeyEvent.CTRL_MASK));
		addItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,KeyEvent.CTRL_MASK));
		removeItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,KeyEvent.CTRL_MASK));
		makeEarItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,KeyEvent.CTRL_MASK));
		renameItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2,KeyEvent.CTRL_MASK));
		renameItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2,KeyEvent.CTRL_MASK));
		
		assembleButtons[0] = new JButton();
		assembleButtons[1] = new JButton();
		assembleButtons[2] = new JButton();
		assembleButtons[3] = new JButton();
		assembleButtons[4] = new JButton();
		
		assembleButtons[0].setPreferredSize(new Dimension(24,24));
		assembleButtons[1].setPreferredSize(new Dimension(24,24));
		assembleButtons[2].setPreferredSize(new Dimension(24,24));
		assembleButtons[3].setPreferredSize(new Dimension(24,24));
		assembleButtons[4].setPreferredSize(new Dimension(24,24));
		
		// Buttons and menu items share these command strings, so the action manager handles a
		// click the same way whatever control sent it.
		assembleButtons[0].setActionCommand("ASMBL_ADD_CMD");
		assembleButtons[1].setActionCommand("ASMBL_REMOVE_CMD");
		assembleButtons[2].setActionCommand("ASMBL_MAKE_EAR_CMD");
		assembleButtons[3].setActionCommand("ASMBL_REFRESH_CMD");
		assembleButtons[4].setActionCommand("ASMBL_VIEW_LOG_FILE");
		
		assembleButtons[0].addActionListener(actionManager);
		assembleButtons[1].addActionListener(actionManager);
		assembleButtons[2].addActionListener(actionManager);
		assembleButtons[3].addActionListener(actionManager);
		assembleButtons[4].addActionListener(actionManager);
		
		assembleButtons[0].setToolTipText("Add Archive");
		assembleButtons[1].setToolTipText("Remove");
		assembleButtons[2].setToolTipText("Make Ear");
		assembleButtons[3].setToolTipText("Refresh");
		assembleButtons[4].setToolTipText("View Log File");
		
		assembleButtons[0].setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/addJar.gif"))));
		addItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/addJar.gif"))));
		addItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/addJar.gif"))));
		assembleButtons[1].setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/delete.gif"))));
		removeItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/delete.gif"))));
		removeItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/delete.gif"))));
		assembleButtons[2].setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/make_ear.gif"))));
		makeEarItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/make_ear.gif"))));
		makeEarItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/make_ear.gif"))));
		assembleButtons[3].setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/reload.gif"))));
		refreshItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/reload.gif"))));
		refreshItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/reload.gif"))));
		assembleButtons[4].setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/file.gif"))));
		viewLogItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource(("images/file.gif"))));
		
		
		
		addItem.addActionListener(actionManager);
		removeItem.addActionListener(actionManager);
		makeEarItem.addActionListener(actionManager);
		refreshItem.addActionListener(actionManager);
		viewLogItem.addActionListener(actionManager);
		addItem1.addActionListener(actionManager);
		removeItem1.addActionListener(actionManager);
		makeEarItem1.addActionListener(actionManager);
		refreshItem1.addActionListener(actionManager);
		renameItem1.addActionListener(actionManager);
		renameItem.addActionListener(actionManager);

		addItem.setActionCommand("ASMBL_ADD_CMD");
		removeItem.setActionCommand("ASMBL_REMOVE_CMD");
		makeEarItem.setActionCommand("ASMBL_MAKE_EAR_CMD");
		refreshItem.setActionCommand("ASMBL_REFRESH_CMD");
		addItem1.setActionCommand("ASMBL_ADD_CMD");
		removeItem1.setActionCommand("ASMBL_REMOVE_CMD");
		makeEarItem1.setActionCommand("ASMBL_MAKE_EAR_CMD");
		refreshItem1.setActionCommand("ASMBL_REFRESH_CMD");
		renameItem1.setActionCommand("ASMBL_RENAME_CMD");
		renameItem.setActionCommand("ASMBL_RENAME_CMD");

        menu.add(addItem);
		menu.add(removeItem);
		menu.addSeparator();
		menu.add(refreshItem);
		menu.addSeparator();
		menu.add(makeEarItem);
		menu.add(renameItem);
	    menu.addSeparator();	
		menu.add(viewLogItem);
        
        // With a null node this leaves rename and remove disabled and makes make EAR and refresh
        // depend only on whether the root has archives.
        checkEnable(null);
        
		popup.add(addItem1);
		popup.add(removeItem1);
		popup.addSeparator();
		popup.add(refreshItem1);
		popup.addSeparator();
		popup.add(makeEarItem1);
		popup.add(renameItem1);
		// The popup holds the same actions as the menu except View Log File, and opens from mouse
		// events on the tree.
		mouseListener = new PopupListener(popup);
		tree.addMouseListener(mouseListener);
    }
    
    public JMenu getContentMenu () {
		return menu;
    }
    
    public JButton[] getToolBarButtons () {
		return assembleButtons;
    }
    
	public String getTabName () {
		return tabName;
	}
	
	/**
	 * Returns null when the EAR has no archives, without asking the action manager.
	 */
	public String getXMLFileLocation () {
		if (((EARDescriptorNode) treeModel.getRoot()).getChildCount() > 0) {
			return actionManager.getXMLFileLocation();
        }
		return null;
    }
    
    /**
     * Example: project dir /p/proj with XML at /p/other/app.xml gives "/p" as the project's
     * parent, which the XML path contains, so the result is "/other/app.xml", keeping the leading
     * separator. XML at /p/proj/app.xml or /q/x/app.xml is returned unchanged. The result is null
     * when there are no archives or the action manager has no location, and it is the absolute
     * path when no project dir is set.
     */
    public String getXMLRelativeLocation () {
        if (((EARDescriptorNode) treeModel.getRoot()).getChildCount() > 0) {
            String result = "";
            String archiveLocation = actionManager.getXMLFileLocation();
            if (archiveLocation == null) {
                return null;
            }
            if (prjFileDir == null) {
                return archiveLocation;
            }
            File f = new File(prjFileDir);
            if (f.getAbsolutePath().equals(new File(archiveLocation).getParent())) {
                return archiveLocation;
            }
            if (f.getParent() != null && archiveLocation.indexOf(f.getParent()) == -1) {
                return archiveLocation;
            }
            // The file name and parent name both keep their leading separator, so joining them
            // gives a path of the form separator, folder, separator, file.
            String fileName = archiveLocation.substring(archiveLocation.lastIndexOf(File.separator,archiveLocation.length()));
            String parentPath = archiveLocation.substring(0,archiveLocation.lastIndexOf(File.separator));
            String parentName = parentPath.substring(parentPath.lastIndexOf(File.separator,parentPath.length()));
            result = parentName + fileName; 
            return result;
        }
        return null;
    }
    
    public int getType() {
		return 0;
    }
    
    public void isCorrect () {
		return;
    }
    
    /**
     * The root is shown before loading so the tree displays the loaded archives, and enabled
     * states are recomputed afterwards because child count decides make EAR and refresh.
     */
    public void initOnProjectOpen (String xmlFile, String[] paths) throws IOException {
		tree.setRootVisible(true);
		actionManager.initOnProjectOpen(xmlFile, paths);
		checkEnable(null);
    }
    
    /**
     * commitSelected runs before the XML is written, and the XML is written only when the EAR has
     * archives, named after the root's archive file. saveNodes always runs.
     */
    public void saveXMLOnProjectSave () {
		needSaveing = false;
		commitSelected();
		if(((EARDescriptorNode)treeModel.getRoot()).getChildCount() > 0) {
			actionManager.saveXMLFile(((EARDescriptorNode) treeModel.getRoot()).getArchiveFileName());
        }
		saveNodes();
    }
    
    /**
     * Returns the tab to its empty state: cleared paths, classpath ".", no properties panel, and a
     * root with no children whose descriptor and name are reset to "EAR". reload makes the tree
     * show the emptied root before it is hidden.
     */
    public void clearOnProjectClose () {
		displayNameFromXML = false;
		lastSelectedPanel = null;
		needSaveing = false;
		actionManager.xmlLocation = null;
        actionManager.classPath = ".";
		propertiesPanel.removeAll();
		mainFrame.repaint();
		((EARDescriptorNode) treeModel.getRoot()).removeAllChildren();
		((EARDescriptorNode) treeModel.getRoot()).setArchiveFileName(null);
		((EARDescriptorNode) treeModel.getRoot()).setEARDescriptor(new EARDescriptor("EAR"));
		((EARDescriptorNode) treeModel.getRoot()).setModifiedDescriptor(null);
		((EARDescriptorNode) treeModel.getRoot()).setAdditionalFiles(new Vector());
		((EARDescriptorNode) treeModel.getRoot()).setName("EAR");
		treeModel.reload();
		tree.setRootVisible(false);
    }
    
    /**
     * Example: a node stamped 1000 whose file now reads 1500 is refreshed and restamped 1500. An
     * equal time is left alone. If any archive file is missing the method returns at once and
     * later archives are not checked.
     */
    public void recievedTabSelection () {
        EARDescriptorNode root = (EARDescriptorNode) tree.getModel().getRoot();
        ArchiveDescriptorNode current = null;
        long newTime = -1;
        long time = -1;
        File file;
        if(root != null) {
            int count = root.getChildCount();
            for (int j = 0; j < count; j++) {
                current =(ArchiveDescriptorNode)root.getChildAt(j);
                file = new File(current.getArchiveFileName());
                if (!file.exists()) {
                    return;
                }
                newTime = file.lastModified();
                time = current.getArchiveTime();
                if (newTime > time) {
                    // refreshNode replaces only this archive's children, so the child index j
                    // still points at the same archive afterwards.
                    refreshNode(current);
                    current.setArchiveTime(newTime);
                }
            }
        }
    }
    
    /**
     * The action manager keeps its own frame reference, so both must be updated together.
     */
    public void setFrame (Frame frame) {
		setParentFrame(frame);
		actionManager.mainFrame = frame;
    }
    
    public void setProjectProperties (Properties props) {}
    
    public void setAdditionalClasspath (String[] classpath) {
        actionManager.setClassPath(classpath);
    }
    
    /**
     * Remove is enabled only for archive nodes, rename only for the EAR node, and make EAR and
     * refresh only when the root has at least one archive.
     */
    public void checkEnable (BasicDescriptorNode node) {
		if (tree.isSelectionEmpty()) {
			removeItem.setEnabled(false);	
			removeItem1.setEnabled(false);	
			renameItem1.setEnabled(true);
			renameItem.setEnabled(true);
			assembleButtons[1].setEnabled(false);
		}
        if (node instanceof EARDescriptorNode) {        
			renameItem1.setEnabled(true);
			renameItem.setEnabled(true);
        }
        else {
			renameItem1.setEnabled(false);
			renameItem.setEnabled(false);
		}
		if (node instanceof ArchiveDescriptorNode) {
			removeItem.setEnabled(true);	
			removeItem1.setEnabled(true);	
			assembleButtons[1].setEnabled(true);
		}
		else {
			removeItem.setEnabled(false);	
			removeItem1.setEnabled(false);	
			assembleButtons[1].setEnabled(false);

			
		}
		if (((BasicDescriptorNode) treeModel.getRoot()).getChildCount() > 0) {
			makeEarItem.setEnabled(true);	
			makeEarItem1.setEnabled(true);	
			assembleButtons[2].setEnabled(true);
			refreshItem.setEnabled(true);	
			refreshItem1.setEnabled(true);	
			assembleButtons[3].setEnabled(true);
		}
		else {
			makeEarItem.setEnabled(false);
			makeEarItem1.setEnabled(false);
			assembleButtons[2].setEnabled(false);
			refreshItem.setEnabled(false);
			refreshItem1.setEnabled(false);
			assembleButtons[3].setEnabled(false);
		}
        if (((EARDescriptorNode) treeModel.getRoot()).getChildCount() == 0) {
			makeEarItem.setEnabled(false);
			makeEarItem1.setEnabled(false);
			assembleButtons[2].setEnabled(false);
			refreshItem.setEnabled(false);
			refreshItem1.setEnabled(false);
			assembleButtons[3].setEnabled(false);
        }
    }
    
    /**
     * Example: project file /home/u/shop.prj gives root name "shop". The extension is stripped
     * only when the path contains a separator, so a bare "shop.prj" stays unchanged.
     */
    public void newProjectCreated () {
		clearOnProjectClose();
			
		displayNameFromXML = false;
			
		if (mainFrame instanceof DeployFrame) {
			String rootName = ((DeployFrame)mainFrame).getProjectFileName();
			if(rootName.lastIndexOf(File.separator) != -1) {
				rootName = rootName.substring(rootName.lastIndexOf(File.separator)+1);
				if (rootName.lastIndexOf(".") != -1) {
					rootName = rootName.substring(0, rootName.lastIndexOf("."));
				}
			}
			((EARDescriptorNode)treeModel.getRoot()).setEARDescriptor(new EARDescriptor(rootName));
			((EARDescriptorNode)treeModel.getRoot()).setName(rootName);
		}
			
		tree.setRootVisible(true);

		checkEnable(null);
    }
    
    /**
     * oldDir is captured before the action manager gets the new directory, so clearOnSaveAs can
     * still move paths from the previous one.
     */
    public void setProjectDir (File dir, File fileDir) {
		oldDir = actionManager.projectDir;
		if (fileDir != null) {
			prjFileDir = fileDir.getAbsolutePath();
        }
		else {
			prjFileDir = null;
        }   
		if (!displayNameFromXML) {
			if (mainFrame instanceof DeployFrame) {
				String rootName = ((DeployFrame)mainFrame).getProjectFileName();
				// Unlike newProjectCreated, a null project file name is allowed here and leaves
				// the root unchanged; the extension is stripped even without a separator, so
				// "shop.prj" gives "shop".
				if (rootName != null) {
					if(rootName.lastIndexOf(File.separator) != -1) {
						rootName = rootName.substring(rootName.lastIndexOf(File.separator)+1);
					}
					if (rootName.lastIndexOf(".") != -1) {
						rootName = rootName.substring(0, rootName.lastIndexOf("."));
					}
					((EARDescriptorNode)treeModel.getRoot()).setEARDescriptor(new EARDescriptor(rootName));
					((EARDescriptorNode)treeModel.getRoot()).setName(rootName);
				}
			}
		}
		actionManager.setProjectDir(dir);
    }
    
    /**
     * One-shot: once an archive has been made it reports "Deployer" a single time and clears the
     * flag, so the next call returns null until another archive is made.
     */
    public String[] hasResults () {
		if (!actionManager.hasMadeArchive()) {
			return null;
        }
		actionManager.setMadeArchive(false);
		String result[] = new String[1];
		result[0] = "Deployer";
		return result;
    }
    
    /**
     * Only the "Deployer" tab gets a value: a one-element array holding the EAR's archive file
     * path, or null when no EAR file name is set yet.
     */
    public Object[] getValue (String tabName) {
		if (tabName.equals("Deployer")) {
			String ear[] = new String[1];
			if (((EARDescriptorNode) tree.getModel().getRoot()).getArchiveFileName() != null) {
				ear[0] = ((EARDescriptorNode) tree.getModel().getRoot()).getArchiveFileName();
				return ear;
			}
			return null;
		}
		return null;
    }
    
    /**
     * Each String in values is an archive path; non-String entries are ignored. A path that
     * matches an existing child is refreshed when its file time is at least the stored one, and an
     * unknown path goes to addArchiveAction.
     */
    public void setValue (Object values[]) {
		// Archives whose paths were renamed are dropped first, so their old nodes are not matched
		// against the incoming paths.
		removeRenamedArchives();
        EARDescriptorNode root = (EARDescriptorNode) tree.getModel().getRoot();
        ArchiveDescriptorNode current = null;
        ArchiveDescriptorNode founded = null;
        long newTime = -1;
        long time = -1;
        actionManager.setIsTransfer(true);
        int count;
        File file;
        boolean isContains = false;
        if(root != null) {
            // The child count is read once, so archives added during this loop are not matched
            // against later values; a path repeated in values reaches addArchiveAction once per
            // occurrence.
            count = root.getChildCount();
            if (values != null && values.length != 0) {
				for (int i = 0; i < values.length; i++) {
					if (values[i] instanceof String) {
						if (count != 0) {
							isContains = false;
							for (int j = 0; j < count; j++) {
								current = (ArchiveDescriptorNode) root.getChildAt(j);
								if (values[i].equals(current.getArchiveFileName())) {
									isContains = true;
									founded = current;
									break;
                                }
                            }
							if (isContains) {
								file = new File((String)values[i]);
								// A missing file ends the whole method, so remaining values are
								// skipped and passRoles1 and showing the root do not run.
								if (!file.exists()) {
									return;
                                }
								newTime = file.lastModified();
								time = founded.getArchiveTime();
								// Uses >= where recievedTabSelection uses >, so an archive sent
								// with an unchanged time is still rebuilt.
								if (newTime >= time) {
									refreshNode(founded);
									founded.setArchiveTime(newTime);
                                }
                            }
							else {
                                actionManager.addArchiveAction((String)values[i]);
                            }
							continue;
                        } else {
                            actionManager.addArchiveAction((String)values[i]);
                        }
                    }
                }
            }
			passRoles1();
		}
		tree.setRootVisible(true);
    }
    
    /**
     * commitSelected runs first so the superclass check sees the current edits.
     */
    public boolean needSave () {
		commitSelected();
		if (needSaveing) {
			return true;
        }
		return isNeedSave();
    }
    
    public void setStatusBar (JLabel label) {
		status = label;
    }
    
	public void setProgressBar (JProgressBar progressBar) {}
	
	public String[] getAdditionalClassPaths () {return null;}
	
    public String getPrjFileDir () {
		return prjFileDir;
    }
    
    /**
     * Canonical path may differ from the absolute one, for example when links are resolved, and is
     * null when no project dir is set.
     */
    public String getProjectDir () throws IOException {
		return actionManager.projectDir != null ? actionManager.projectDir.getCanonicalPath() : null;
    }
    
    /**
     * Prepares the tree for saving under a new location: clears the stored XML file names on the
     * EAR, each archive and each archive's direct children, and moves the EAR, additional-file and
     * archive paths from oldDir to the current project dir.
     */
    public void clearOnSaveAs () {
		actionManager.xmlLocation = null;
		// Works on the action manager's tree model root, the node the action manager was given in
		// init.
		EARDescriptorNode earNode = (EARDescriptorNode) actionManager.treeModel.getRoot();
		ArchiveDescriptorNode archNode = null;
		BasicDescriptorNode archChildNode = null;
		int count1 = 0;
		int count2 = 0;
		Vector addFiles = null;
		Vector newAddFiles = new Vector();
		InfoObject info = null;
		if (earNode != null) {
			earNode.setXMLFileName(null);
			earNode.setArchiveFileName(resetArchiveFileNames(earNode.getArchiveFileName()));
			addFiles = earNode.getAdditionalFiles();
			if (addFiles != null && addFiles.size() > 0) {
				for (int index = 0; index < addFiles.size(); index++) {
					info =(InfoObject) addFiles.elementAt(index);
					info.setFilePath(resetArchiveFileNames(info.getFilePath()));
					newAddFiles.add(info);
                }
            }
			count1 = earNode.getChildCount();
			for (int i = 0; i < count1; i++) {
				archNode = (ArchiveDescriptorNode) earNode.getChildAt(i);
				archNode.setArchiveFileName(resetArchiveFileNames(archNode.getArchiveFileName()));
				if (archNode != null) {
					archNode.setXMLFileName(null);
					count2 = archNode.getChildCount();
					for (int j = 0; j < count2; j++) {
						archChildNode = (BasicDescriptorNode) archNode.getChildAt(j);
						if (archChildNode != null){
			    			archChildNode.setXMLFileName(null);
                        }
                    }
				}
			}
		}
    }
    
    /**
     * Example: oldDir /a/old, project dir /a/new and name /a/old/lib/x.jar give relative
     * "lib/x.jar" and candidate /a/new/lib/x.jar. The candidate is returned only if it exists and
     * its parent is not the project dir's parent; otherwise the name is kept. Names that do not
     * contain oldDir are returned unchanged.
     */
    private String resetArchiveFileNames (String name) {
		if (name == null) {
			return null;
        }
        if (oldDir != null && name.indexOf(oldDir.getAbsolutePath()) != -1) {
            String relativeName = name.substring(oldDir.getAbsolutePath().length()+1);
            // Reached only when oldDir matched, and it needs the action manager's project dir to
            // be set.
            File f = new File(actionManager.projectDir.getAbsolutePath()+File.separator+relativeName);
            if (!f.exists()) {
				return name;
            }
			if (f.getParent().equals(actionManager.projectDir.getParent())) {
				return name;
            }
			return f.getAbsolutePath();
        }
		return name;
    }
    
    /**
     * Rebuilds an archive node from its file: reads the alternative deployment descriptor for the
     * archive's type when an XML file name is set, merges it with the descriptor read from the
     * archive, stores the result, and recreates the child nodes.
     */
    public void refreshNode (ArchiveDescriptorNode archNode) {
		ArchiveDescriptor descr = null;
		DescriptorMerge merge = new DescriptorMerge();
		String values = null;
		String altDD = null;
		String nodeName = null;
		DeploymentDescriptor[] beanDescr = null;
		ServletDescriptor[] servlets = null;
		FilterDescriptor[] filters = null;
		ListenerDescriptor[] listeners = null;
		EJBDescriptorNode ejbNode = null;
		ServletDescriptorNode srvNode = null;
		FilterDescriptorNode filtNode = null;
		ListenerDescriptorNode listNode = null;
		values = archNode.getArchiveFileName();
		altDD = archNode.getXMLFileName();
		descr = null;
		if(archNode instanceof EJBJarDescriptorNode) {
			if (altDD != null) {
				descr = actionManager.readEjbJarAltDD(altDD, null, loader);
            }
        }
		else if(archNode instanceof WebDescriptorNode) {
			if (altDD != null) {
				descr = actionManager.readWebAltDD(altDD, null);
            }
        }
		else if(archNode instanceof ConnectorDescriptorNode) {
			if (altDD != null) {
				descr = actionManager.readRarAltDD(altDD, null);
            }
        }
		else if(archNode instanceof ClientDescriptorNode) {
			if (altDD != null) {
				descr = actionManager.readClientAltDD(altDD, null);
            }
        }
		// Old children are removed and the tree reloaded before the merge, so a failed merge
		// leaves the archive with no children.
		archNode.removeAllChildren();
		treeModel.reload();
		try {
			descr = merge.mergeDescriptors(new File(values), descr);
			archNode.setArchiveDescriptor(descr);
			archNode.setModifiedDescriptor(descr);
        }catch(Exception mergeexc) {}
		if ((archNode instanceof EJBJarDescriptorNode) && (descr instanceof EJBJarDescriptor)) {
			beanDescr = ((EJBJarDescriptor)descr).getDDescriptors();
			if (beanDescr != null) {
				// Bean name falls back from display name to EJB name to "DefaultName" plus the
				// index, and the trimmed name is written back as the bean's display name.
				for (int j = 0; j < beanDescr.length; j++){
					nodeName =null ;
					if (beanDescr[j].getDisplayName() != null) {
						nodeName =  beanDescr[j].getDisplayName() ;
                    }
					else if (beanDescr[j].getEjbName() != null) {
						nodeName =  beanDescr[j].getEjbName() ;
                    }
					else {
						nodeName =  "DefaultName"+j ;
                    }
					ejbNode = new EJBDescriptorNode(nodeName.trim());
					ejbNode.setDescriptor(beanDescr[j]);
					ejbNode.setModifiedDescriptor(beanDescr[j]);
			    	ejbNode.setXMLFileName(altDD);
			    	beanDescr[j].setDisplayName(nodeName.trim());	
			    	// Each node goes in at index 0, so children end up in reverse array order:
			    	// beans [A, B] show as B, A.
			    	actionManager.treeModel.insertNodeInto(ejbNode,archNode,0);
                }
            }        	
        }
		if ((archNode instanceof WebDescriptorNode)&&(descr instanceof WebDeploymentDescriptor)) {
			servlets = ((WebDeploymentDescriptor)descr).getServlets();
			if (servlets != null) {
				for (int j = 0; j < servlets.length; j++){
					nodeName = null ;
					// Unlike beans, a blank display name is skipped here and the servlet name is
					// used instead.
					if (servlets[j].getDisplayName() != null && !servlets[j].getDisplayName().trim().equals("")){
						nodeName = servlets[j].getDisplayName();					
                    }
					else if (servlets[j].getServletName() != null){
						nodeName = servlets[j].getServletName() ;
                    }
					else if (servlets[j].getName() != null){
						nodeName =  servlets[j].getName() ;
					}
					else {
						nodeName =  "DefaultServletName"+j ;
					}
					srvNode =  new ServletDescriptorNode(nodeName.trim());
					srvNode.setDescriptor(servlets[j]);
					srvNode.setModifiedDescriptor(servlets[j]);
			    	srvNode.setXMLFileName(altDD);	
			    	actionManager.treeModel.insertNodeInto(srvNode,archNode,0);
                }
            }
			// Filters and then listeners are also inserted at index 0, so listeners end up above
			// filters and filters above servlets.
			filters = ((WebDeploymentDescriptor)descr).getFilters();
			if (filters != null){
				for (int j = 0; j < filters.length; j++){
					nodeName = null ;
					if (filters[j].getDisplayName() != null && !filters[j].getDisplayName().trim().equals("")){
						nodeName =filters[j].getDisplayName();					
                    }
					else if (filters[j].getFilterName() != null){
						nodeName = filters[j].getFilterName();
                    }
					else if (filters[j].getName() != null){
						nodeName = filters[j].getName() ;
                    }
					else {
						nodeName =  "DefaultFilterName"+j ;
                    }
					filtNode = new FilterDescriptorNode(nodeName.trim());
					filtNode.setDescriptor(filters[j]);
					filtNode.setModifiedDescriptor(filters[j]);
			    	filtNode.setXMLFileName(altDD);	
			    	actionManager.treeModel.insertNodeInto(filtNode,archNode,0);
                }
            }
			listeners = ((WebDeploymentDescriptor)descr).getListenersDescriptor();
			if (listeners != null){
				for (int j = 0; j < listeners.length; j++ ){
					nodeName = null ;
					// Listeners are named by their class name when that is not blank.
					if (listeners[j].getListenerClass() != null && !listeners[j].getListenerClass().trim().equals("")){
						nodeName =listeners[j].getListenerClass();					
                    }
					else if (listeners[j].getName() != null){
						nodeName =  listeners[j].getName() ;
                    }
					else {
						nodeName =  "DefaultListenerName"+j ;
                    }
					listNode = new ListenerDescriptorNode(nodeName.trim());
					listNode.setDescriptor(listeners[j]);
					listNode.setModifiedDescriptor(listeners[j]);
			    	listNode.setXMLFileName(altDD);	
			    	actionManager.treeModel.insertNodeInto(listNode,archNode,0);
                }
            }
        }
		// Roles are passed again because the archive's descriptors were just replaced.
		passRoles1();
    }
    
    public void passRoles1 () {
        actionManager.passRoles();
    }
    
    public void lostTabSelection () {
        updateNodeProperties();
    }    


	/**
	 * Needs a selected node. Archive names lose their last four characters, so "shop.jar" becomes
	 * "shop" on the panel for the archive's descriptor type. The EAR name is passed unchanged, and
	 * DescriptorNode instances are ignored.
	 */
	public void setDisplayName(String dName) {
		BasicDescriptorNode parental = (BasicDescriptorNode) tree.getSelectionModel().getSelectionPath().getLastPathComponent();
		if (!(parental instanceof DescriptorNode)) {
			if(parental instanceof ArchiveDescriptorNode) {
				if (((ArchiveDescriptorNode) parental).getCurrentDescriptor() instanceof EJBJarDescriptor) {
					mainBJarPanel.setDisplayName(dName.substring(0, dName.length()-4));
                }
				else if (((ArchiveDescriptorNode) parental).getCurrentDescriptor() instanceof WebDeploymentDescriptor) {
					mainWPanel.setDisplayName(dName.substring(0, dName.length()-4));
                }
				else if (((ArchiveDescriptorNode) parental).getCurrentDescriptor() instanceof ApplicationClientDescriptor) {
					mainClPanel.setDisplayName(dName.substring(0, dName.length()-4));
                }
				else if (((ArchiveDescriptorNode) parental).getCurrentDescriptor() instanceof JCDescriptor) {
					mainRarPanel.setDisplayName(dName.substring(0, dName.length()-4));
                }
            }
			else if (parental instanceof EARDescriptorNode) {
				mainEarPanel.setDisplayName(dName);
            }
        }
    }
    
    /**
     * Deletes each archive's XML file and the action manager's log file; the EAR root's own XML
     * file is not touched, and failed deletes are ignored.
     */
    public void deleteGeneratedFiles () {
		EARDescriptorNode root = (EARDescriptorNode) treeModel.getRoot();
		Enumeration children = root.children();
		String currXML = null;
		File file = null;
		while (children.hasMoreElements()) {
			currXML = ((ArchiveDescriptorNode)children.nextElement()).getXMLFileName();
			if (currXML != null) {
				file = new File(currXML);
				if (file != null && file.exists()) {
					file.delete();
                }
            }
        }
		file = actionManager.getLogFile();
		if (file != null && file.exists()) {
			file.delete();
        }
    }
    
    /**
     * Children are copied into a list first, so removing nodes from the tree does not disturb the
     * enumeration. An archive is dropped when the provider maps its path to a different one. The
     * renamed-path table is then reset so the same renames are not applied again.
     */
    public void removeRenamedArchives () {
		if (!appInfoProvider.hasRenamedArchives()) {
			return;
        }
		Enumeration archives = Collections.enumeration(Collections.list(((EARDescriptorNode) tree.getModel().getRoot()).children()));
		String lastPath = null;
		String newPath = null;
		ArchiveDescriptorNode currentArchive = null;
		while (archives.hasMoreElements()) {
			currentArchive = (ArchiveDescriptorNode)archives.nextElement();
			lastPath = currentArchive.getArchiveFileName();
			newPath = appInfoProvider.getRenamedPath(lastPath);
			if (!lastPath.equals(newPath)) {
				treeModel.removeNodeFromParent(currentArchive);
            }
        }
		appInfoProvider.initRenamedHashtable();
    }
}
