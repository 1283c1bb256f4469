/*
 * Hosts a descriptor tree of an enterprise application on the left and, on the right, the editing
 * panel for the selected node. Each selection change first commits the previous panel's edits into
 * the previously selected node (updateNodeProperties), then fills a shared, reused panel for the
 * new node (showSelectedNodeProperties) and swaps it into the right side. The fields
 * lastSelectedNode and lastSelectedPanel carry that pairing from one selection to the next.
 * initAllPanels must run before any node is selected, because the display code calls the panel
 * fields without null checks. Security roles edited in the EAR, web or EJB jar panels are copied
 * across the EAR root and its modules. Saving, dirty checks and error collection walk the root,
 * its archive children and their children.
 */
package com.sap.engine.deploy.tool;

import com.sap.engine.deploy.ejb.gui.BeanPropPanel;
import com.sap.engine.deploy.ejb.gui.EJBJarPanel;
import com.sap.engine.deploy.server.CPropertyObject;
import com.sap.engine.deploy.server.SComponentObject;
import com.sap.engine.deploy.server.provider.InterfaceProviderDocument;
import com.sap.engine.deploy.server.provider.MainProviderDocument;
import com.sap.engine.deploy.server.provider.ServiceProviderDocument;
import com.sap.engine.deploy.tool.assembler.AssembleTab;
import com.sap.engine.deploy.tool.components.ComponentsTab;
import com.sap.engine.deploy.tool.server.ServerComponentsTab;
import com.sap.engine.deploy.tool.server.common.ProviderDescriptorPanel;
import com.sap.engine.deploy.tool.server.common.SComponentJarsPanel;
import com.sap.engine.deploy.tool.server.common.ServicePropPanel;
import com.sap.engine.deploy.tool.tree.ArchiveDescriptorNode;
import com.sap.engine.deploy.tool.tree.BasicDescriptorNode;
import com.sap.engine.deploy.tool.tree.ClientDescriptorNode;
import com.sap.engine.deploy.tool.tree.ConnectorDescriptorNode;
import com.sap.engine.deploy.tool.tree.DescriptorNode;
import com.sap.engine.deploy.tool.tree.DescriptorTreeRenderer;
import com.sap.engine.deploy.tool.tree.DescriptorUserObject;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBJarDescriptorNode;
import com.sap.engine.deploy.tool.tree.FilterDescriptorNode;
import com.sap.engine.deploy.tool.tree.ListenerDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServerComponentsDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServerComponentsLeafNode;
import com.sap.engine.deploy.tool.tree.ServiceDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServiceJarDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServletDescriptorNode;
import com.sap.engine.deploy.tool.tree.WebDescriptorNode;
import com.sap.engine.gui.LogViewerDialog;
import com.sap.engine.gui.TreeUtils;
import com.sap.engine.lib.jar.DependenceJarUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.gui.AppClientPanel;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.gui.RarPanel;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.ear.modules.Web;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.gui.common.ArchiveDescriptorPanel;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportLocatorDialog;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.ear.EARDescriptorPanel;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.gui.FilterPanelLogical;
import com.sap.engine.services.servlets_jsp.descriptor.gui.JSP_ServletPanel;
import com.sap.engine.services.servlets_jsp.descriptor.gui.ListenersPanelLogical;
import com.sap.engine.services.servlets_jsp.descriptor.gui.MainWebPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Main panel of the Deploy Tool tabs. Shows the descriptor tree on the left and the
 * properties panel of the selected node on the right, and commits the changes made
 * in the panels back into the tree nodes.
 */
public class MainTabPanel extends JPanel implements TreeSelectionListener {

  /**
   * Number of failed selection changes in a row; valueChanged tries recovery only when this is
   * zero, and resets it to zero after a change that succeeds.
   */
  private int countRecovers = 0;
  /**
   * When false, the archive, descriptor and EAR branches of updateNodeProperties skip both
   * validation and commit, but the server component panels still commit.
   */
  public boolean checkNeeded = true;   // Validation and commit of the last panel are done only when true
  public LogViewerDialog logViewerDialog = null;
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Split pane with the tree on the left and the properties panel on the right; jbInit puts the
   * divider at 170 pixels.
   */
  JSplitPane theSplitPane = new JSplitPane();
  JPanel treePanel = new JPanel();   // left
  /**
   * Cleared and refilled with exactly one panel on each selection; treeValueChanged reads
   * component 0 back as lastSelectedPanel.
   */
  protected JPanel propertiesPanel = new JPanel();   //right
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JScrollPane treeScrollPane = new JScrollPane();
  /**
   * Single-selection tree whose model jbInit casts to DefaultTreeModel and keeps in treeModel.
   */
  protected JTree tree = new JTree();
  /**
   * Panel whose edits are written into lastSelectedNode on the next selection change; null means
   * there is nothing to commit.
   */
  protected BasicPanelView lastSelectedPanel;
  /**
   * Panel chosen by showSelectedNodeProperties; branches that choose none, such as
   * ServiceJarDescriptorNode, leave the earlier value, so the earlier panel is added again.
   */
  protected JPanel descrPanel;
  /**
  *  This is the last selected node before the current one. Controls the selection
  */
  public BasicDescriptorNode lastSelectedNode = null;

  protected DeployService deploy = null;
  /**
   * Each panel field below is a single instance made by initAllPanels and refilled for every node
   * of its kind; a tab gets either the module panels or the three server component panels.
   */
  protected BeanPropPanel mainBeanPanel = null;
  protected JSP_ServletPanel mainServletPanel = null;
  protected FilterPanelLogical filterPanel = null;
  protected ListenersPanelLogical listenerPanel = null;
  protected EJBJarPanel mainBJarPanel = null;
  protected MainWebPanel mainWPanel = null;
  protected AppClientPanel mainClPanel = null;
  protected RarPanel mainRarPanel = null;
  protected EARDescriptorPanel mainEarPanel = null;
  protected ProviderDescriptorPanel pdp = null;
  protected SComponentJarsPanel scjp = null;
  protected ServicePropPanel serverPanel = null;
  /**
   * Class loader handed to the EJB jar, servlet and bean panels when they are shown, and to the
   * current panel in setLoader.
   */
  protected ClassLoader loader = null;
  /**
   * Values 2, 3 and 4 turn on security role copying in updateNodeProperties; 1 makes the EJB jar
   * view also push the classpath to the information provider.
   */
  protected int madeFrom;//this value is used to decide how the panels behave (deployment, assembling, testing, components)
  /**
   * Model of tree, set in jbInit; its root is always cast to EARDescriptorNode or
   * DefaultMutableTreeNode by the methods below.
   */
  protected DefaultTreeModel treeModel;
  protected DependenceJarUtils dependences = null;
  /**
   * Read only in jbInit, so the constructor that takes it assigns it before calling jbInit.
   */
  boolean showRoot = true;
  int roleType = 0;
  boolean askOnSelection = false;
  protected Frame mainFrame = null;
  /**
   * Given to every panel; selectNode uses it to find nodes by name, and initAllPanels passes it
   * the error dialog, so it must be set before initAllPanels when an error dialog exists.
   */
  protected ApplicationInformationProvider appInfoProvider = null;
  protected String prjDir = null;

  /**
   * Optional bar that initAllPanels advances by 3 after each panel it builds.
   */
  private JProgressBar progress;
  /**
   * When null, updateErrors and showErrors return at once and initAllPanels skips registering this
   * tab.
   */
  private ErrorReportLocatorDialog errorDialog;
  private boolean recoverSuccess = true;
  protected RemoteSecurity node = null;

  /**
   * Leaves mainFrame null; setParentFrame must be called before the tree is used, since
   * treeValueChanged and checkDescriptorName repaint and centre dialogs on mainFrame.
   */
  public MainTabPanel() {
    try {
      jbInit();
    } catch (Exception ex) {
      // A layout failure is reported to the user instead of thrown, so the object is still created
      // even if only partly built.
      JOptionPane.showMessageDialog(this, "Visualization of panels cannot be initialized properly" + "\nReason: " + ex.toString() + "\nRestart of the tool is recommended." + "\n We are sorry for the inconvenience.", "Error in visualization", JOptionPane.ERROR_MESSAGE);
    }
  }// MainTabPanel()

  /**
   * The fields are assigned before jbInit because jbInit reads showRoot while building the tree.
   */
  public MainTabPanel(Frame frame, boolean aShowRoot, int panelType, boolean aAskOnSelection) {
    this.mainFrame = frame;
    this.showRoot = aShowRoot;
    this.roleType = panelType;
    this.askOnSelection = aAskOnSelection;
    try {
      jbInit();
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this, "Visualization of panels cannot be initialized properly" + "\nReason: " + ex.toString() + "\nRestart of the tool is recommended." + "\n We are sorry for the inconvenience.", "Error in visualization", JOptionPane.ERROR_MESSAGE);
    }
  }// MainTabPanel()

  /**
  *   Panel initialization.
  */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    propertiesPanel.setLayout(borderLayout2);
    treePanel.setLayout(borderLayout3);
    // Preferred size of the tree side; the divider location set below decides the visible width.
    treePanel.setPreferredSize(new Dimension(200, 400));
    add(theSplitPane, BorderLayout.CENTER);
    theSplitPane.add(treePanel, JSplitPane.LEFT);
    treePanel.add(treeScrollPane, BorderLayout.CENTER);
    treeScrollPane.setBorder(new EtchedBorder());
    // The tree is added as the viewport's view so it scrolls inside the etched border.
    treeScrollPane.getViewport().add(tree, null);
    theSplitPane.add(propertiesPanel, JSplitPane.RIGHT);
    theSplitPane.setDividerLocation(170);

    // JTree's default model is a DefaultTreeModel, which the cast relies on.
    treeModel = (DefaultTreeModel) tree.getModel();

    // Single selection means each TreeSelectionEvent refers to one path, which valueChanged reads
    // with getPath.
    tree.addTreeSelectionListener(this);
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // Creation of ear descriptor node
    EARDescriptorNode earNode = new EARDescriptorNode("EAR");
    // The root starts with a fresh EAR descriptor whose display name is "EAR", matching the node
    // label.
    EARDescriptor descr = new EARDescriptor();
    descr.setDisplayName("EAR");
    earNode.setEARDescriptor(descr);
    // Replacing the root drops the sample content JTree shows by default.
    treeModel.setRoot(earNode);

    if(!showRoot) tree.setRootVisible(false);

    // Cell rendering is delegated to DescriptorTreeRenderer for every node.
    DescriptorTreeRenderer treeRenderer = new DescriptorTreeRenderer();
    tree.setCellRenderer(treeRenderer);
  }// jbInit()

  public String getPrjDir() {
    return this.prjDir;
  }

  /**
   * Forwarded to the EJB jar panel only when initAllPanels has already created it.
   */
  public void setPrjDir(String dir) {
    if(mainBJarPanel != null) mainBJarPanel.setPrjDir(dir);
    this.prjDir = dir;
  }

  /**
  * Is called each time when there is a selection change
  */
  public void valueChanged(TreeSelectionEvent e) {
    // On deselection this is the path being removed, so sellNode is then the node that lost the
    // selection.
    TreePath sellPath = e.getPath();
    // Casting here relies on every node in the tree being a BasicDescriptorNode.
    BasicDescriptorNode sellNode = (BasicDescriptorNode) sellPath.getLastPathComponent();
    try {
      // A clean run resets the failure counter so the next failure may try recovery again.
      treeValueChanged(sellNode);
      recoverSuccess = true;
      countRecovers = 0;
    } catch(RuntimeException ex) {
      // Post-increment: the first failure sees 0 and moves the counter to 1; a second failure with
      // no success in between sees 1 and goes straight to the fatal dialog.
      if(countRecovers++ == 0) {
        // tryToRecover returns true only if it filled in at least one missing EJB name, and only
        // then is the change retried once.
        if(tryToRecover()) {
          try {
            // Retry with the same node; if it succeeds, countRecovers stays at 1 until a later
            // clean change resets it.
            treeValueChanged(sellNode);
          } catch(RuntimeException ex2) {
            ex2.printStackTrace();
            System.out.println("Internal error occurred");
            ex.printStackTrace();
            // The user may close the application; answering no leaves the tree in whatever state
            // the failed change left.
            int ans = JOptionPane.showConfirmDialog(mainFrame, "Internal error occurred. " +
              "Restart of the tool is recommended. \n We are sorry for the inconvenience. " +
              "Close Deploy Tool now?", "Fatal error", JOptionPane.YES_NO_OPTION, JOptionPane.YES_NO_OPTION);
            if(ans == JOptionPane.YES_OPTION) System.exit(0);
          }
          // After a retry, whether it worked or not, the outer fatal dialog is skipped.
          return;
        }
      }
      // Reached when recovery was not tried or found nothing to repair.
      System.out.println("Internal error occurred. Restart of the tool is recommended. " +
        "\n We are sorry for the inconvenience.");
      ex.printStackTrace();
      int ans = JOptionPane.showConfirmDialog(mainFrame, "Internal error occurred. " +
        "Restart of the tool is recommended. \n We are sorry for the inconvenience. " +
        "Close Deploy Tool now?", "Fatal error", JOptionPane.YES_NO_OPTION, JOptionPane.YES_NO_OPTION);

      // System.exit ends the whole virtual machine, not just this panel.
      if(ans == JOptionPane.YES_OPTION) System.exit(0);
    }
  }

  /**
  * Is called each time when there is a selection change. Constructs the properties panel
  * of the selected node
  */
  public void treeValueChanged(BasicDescriptorNode sellNode) {

    // Empty selection: the edits of the last panel are committed and the right side is cleared.
    if(tree.isSelectionEmpty()) {
      if(lastSelectedNode != null) {
        // The result is ignored here because there is no new panel whose display could be vetoed.
        updateNodeProperties();
      }
      lastSelectedNode = null;
      lastSelectedPanel = null;
      propertiesPanel.removeAll();
      // Repaint and validate go through mainFrame, which must not be null here.
      mainFrame.repaint();
      mainFrame.validate();
    }

    // Separate test rather than else, so checkEnable below runs in both cases.
    if(!tree.isSelectionEmpty()) {
      if((lastSelectedNode != null) ) {
        // A false result vetoes the change: the new panel is not shown, lastSelectedNode keeps the
        // old node, and checkEnable is skipped, although the tree itself already shows the new
        // selection.
        boolean updated = updateNodeProperties();
        if(!updated) return;
      }

      showSelectedNodeProperties(sellNode);

      // To show the new panel
      if(descrPanel != null) {
        this.propertiesPanel.removeAll();
        this.propertiesPanel.add(descrPanel, BorderLayout.CENTER);
        descrPanel.repaint();
        descrPanel.revalidate();
      }

      // Recorded after the panel swap so the next change commits this panel into this node.
      lastSelectedNode = sellNode;

      try {
        // Throws if the right side is empty or holds a component that is not a BasicPanelView;
        // both cases are caught and reported below, and lastSelectedPanel is then not reassigned.
        lastSelectedPanel = (BasicPanelView) propertiesPanel.getComponent(0);
      } catch(Exception ex) {
        JOptionPane.showMessageDialog(this, "Error occurred while refreshing view after changed value in the tree." +
          "\nReason: " + ex.toString(), "Refresh Error", JOptionPane.ERROR_MESSAGE);
      }
    }

    // Subclasses get the node even when the selection was cleared.
    checkEnable(sellNode);

  }// treeValueChanged()

  /**
  *   Commits the changes of the last selected panel into the last selected node.
  */
  public boolean updateNodeProperties() {
    // Set the data from the current panel to the lastSelectedNode
    // returns false if there is no need to continue with selection
    boolean res = true;

    // Commits only when a panel and node are both known and the node is still in the tree (it has
    // a parent) or is the EAR root; otherwise lastSelectedNode is reset and the change goes ahead.
    if((lastSelectedPanel != null) && (lastSelectedNode != null) &&
        ((lastSelectedNode.getParent() != null) || (lastSelectedNode instanceof EARDescriptorNode))) {

      // The first matching instanceof wins, so a panel matching several types is handled by the
      // earliest branch.
      if(lastSelectedPanel instanceof ArchiveDescriptorPanel) {

        String old_name = null;
        if(checkNeeded) {
          // An index of 1 or more stores the panel's errors on the node and refreshes the error
          // dialog; unlike the EAR branch, the commit still proceeds.
          int correctIndex = ((ArchiveDescriptorPanel)lastSelectedPanel).isCorrect();
          lastSelectedNode.setLastIsCorrectStatus(correctIndex);
          if(correctIndex >= 1) {
            lastSelectedNode.setErrors(((ArchiveDescriptorPanel)lastSelectedPanel).getErrorObject());
            //add the errors to the error dialog!!!
            updateErrors();
          }

          // This is the old name of the Archive Descriptor
		      old_name = ((ArchiveDescriptorPanel)lastSelectedPanel).getDescriptor().getDisplayName();
          ((ArchiveDescriptorPanel)lastSelectedPanel).commitChange();

          // Web and EJB jar panels may edit the module's roles, which are then diffed against the
          // node's current roles and spread across the application.
          if(lastSelectedPanel instanceof MainWebPanel) {

            if(madeFrom == 2 ||
              madeFrom == 3 ||
              madeFrom == 4) {
              // The panel's committed roles act as the new set and the node's current descriptor
              // roles as the old set.
              changeSecurityRoles(((WebDeploymentDescriptor) ((ArchiveDescriptorPanel)
                    lastSelectedPanel).getDescriptor()).getSecRoles(),
                    ((WebDeploymentDescriptor) ((ArchiveDescriptorNode)
                    lastSelectedNode).getCurrentDescriptor()).getSecRoles());
            }

          } else if(lastSelectedPanel instanceof EJBJarPanel) {

            // Same role handling for EJB jars, using the EJB jar descriptor's role accessors.
            if(madeFrom == 2 ||
              madeFrom == 3
              || madeFrom == 4) {
              changeSecurityRoles(((EJBJarDescriptor) ((ArchiveDescriptorPanel)
                    lastSelectedPanel).getDescriptor()).getSecurityRoles(),
                    ((EJBJarDescriptor) ((ArchiveDescriptorNode)
                    lastSelectedNode).getCurrentDescriptor()).getSecurityRoles());
            }
          }

          // checkArchiveName stores the committed descriptor on the node; a false result stops
          // here and vetoes the selection change.
          res = checkArchiveName(((ArchiveDescriptorPanel) this.lastSelectedPanel).getDescriptor(), old_name);

          if(!res) return false;

          //Added files:
        	if(lastSelectedPanel instanceof MainWebPanel) {
            ((ArchiveDescriptorNode)lastSelectedNode).setAdditionalFiles(((MainWebPanel)lastSelectedPanel).getAdditionalFiles());
            // Additional files are copied from the panel to the node for each module panel type.
            res = true;
          } else
        	if(lastSelectedPanel instanceof EJBJarPanel) {
            // For EJB jars the node's file list is replaced only when the panel returns a non-null
            // list.
            if(((EJBJarPanel)lastSelectedPanel).getAdditionalFiles() != null) {
              ((ArchiveDescriptorNode)lastSelectedNode).setAdditionalFiles(((EJBJarPanel)lastSelectedPanel).getAdditionalFiles());
              res = true;
            }
          } else
          if(lastSelectedPanel instanceof AppClientPanel) {
            ((ArchiveDescriptorNode)lastSelectedNode).setAdditionalFiles(((AppClientPanel)lastSelectedPanel).getAdditionalFiles());
            res = true;
          } else
        	if(lastSelectedPanel instanceof RarPanel) {
            ((ArchiveDescriptorNode)lastSelectedNode).setAdditionalFiles(((RarPanel)lastSelectedPanel).getAdditionalFiles());
            res = true;
          }

        	// Copies each bean descriptor from the committed jar descriptor into the child bean
        	// node whose current descriptor has the same EJB name.
        	if(lastSelectedPanel instanceof EJBJarPanel) {
            // The descriptors of an EJB jar are cast to DeploymentDescriptor[] and children of the
            // jar node to EJBDescriptorNode.
            DeploymentDescriptor tempDDescr[] = (DeploymentDescriptor[])((ArchiveDescriptorNode)lastSelectedNode).getCurrentDescriptor().getDescriptors();
            if(tempDDescr != null) {
              // Enterprise beans
              int index0 = 0;
              int index1 = 0;
              // Nested loop over beans × children; a bean whose name matches several children is
              // set on each.
              int lengthIndex = lastSelectedNode.getChildCount();
              for(index0 = 0; index0 < tempDDescr.length; index0++) {
                for(index1 = 0; index1 < lengthIndex; index1++) {
                  // Children without a current descriptor are skipped before their EJB name is
                  // compared.
                  if(((DeploymentDescriptor)((EJBDescriptorNode)lastSelectedNode.getChildAt(index1)).getCurrentDescriptor()) != null &&
                     ((DeploymentDescriptor)((EJBDescriptorNode)lastSelectedNode.getChildAt(index1)).getCurrentDescriptor()).getEjbName().equals(tempDDescr[index0].getEjbName()))
                    ((EJBDescriptorNode)lastSelectedNode.getChildAt(index1)).setModifiedDescriptor(tempDDescr[index0]);
                }// end for (index1 = 0; index1 < lastSelectedNode.getChildCount(); index1++)
              }// end for (index0 = 0; index0 < tempDDescr.length; index0++)
            }
          }
        }// end if(checkNeeded)
      } else if(lastSelectedPanel instanceof DescriptorPanel) {

        // Branch for panels that edit a single descriptor inside an archive, such as a bean,
        // servlet, filter or listener.
        String old_name = null;
        if(checkNeeded) {
          // As in the archive branch, errors are recorded but the commit still runs.
          int correctIndex = ((DescriptorPanel)lastSelectedPanel).isCorrect();
          lastSelectedNode.setLastIsCorrectStatus(correctIndex);
          if(correctIndex >= 1) {
            lastSelectedNode.setErrors(((DescriptorPanel)lastSelectedPanel).getErrorObject());
            //add the errors to the error dialog!!!
            updateErrors();
          }

          // Taken before commitChange so checkDescriptorName can put it back on the panel when the
          // user declines to replace a duplicate.
          Descriptor old_descr = ((DescriptorPanel) this.lastSelectedPanel).getDescriptor();
          ((DescriptorPanel) this.lastSelectedPanel).commitChange();

          ((DescriptorNode) this.lastSelectedNode).setModifiedDescriptor(((DescriptorPanel) this.lastSelectedPanel).getDescriptor());
          String modifyed_name = null;
          // For beans, a display name that differs from the node's current descriptor name renames
          // the node; null on either side leaves the node name alone.
          if(lastSelectedPanel instanceof BeanPropPanel) {
            old_name = ((DescriptorNode) this.lastSelectedNode).getCurrentDescriptor().getName();
            modifyed_name = ((DeploymentDescriptor) ((DescriptorPanel) this.lastSelectedPanel).getDescriptor()).getDisplayName();
            if(modifyed_name != null && old_name !=null && (!modifyed_name.equals(old_name))) {
              lastSelectedNode.setName(modifyed_name);
            }
          }

          // Descriptor after the commit, used below to update the parent jar's bean list.
          Descriptor new_descr = ((DescriptorPanel) this.lastSelectedPanel).getDescriptor();

          // Its result is not used here; it may rename, reload or remove nodes.
          checkDescriptorName(old_descr);

          // This is used in case of DeployDescriptors
          if(new_descr instanceof DeploymentDescriptor) {
            // A bean node's parent is assumed to be an EJB jar node.
            EJBJarDescriptorNode jarDescrNode = (EJBJarDescriptorNode) this.lastSelectedNode.getParent();
            // The matching entry in the array returned by getDDescriptors is overwritten with the
            // committed bean descriptor, matched by EJB name.
            DeploymentDescriptor dd[] = ((EJBJarDescriptor)jarDescrNode.getCurrentDescriptor()).getDDescriptors();
            if(dd != null) {
              for(int ii = 0; ii < dd.length; ii++) {
                // Entries that are null or lack an EJB name are skipped.
                if(dd[ii] != null
                   && dd[ii].getEjbName() != null
                   && (DeploymentDescriptor)new_descr != null
                   && dd[ii].getEjbName().equals(((DeploymentDescriptor)new_descr).getEjbName())){
                  dd[ii] = (DeploymentDescriptor)new_descr;
                }
              }
            }
          }
        }// if(checkNeeded ...)
      } else if (lastSelectedPanel instanceof EARDescriptorPanel) {
        String old_name = null;
        // Stays -1 when checkNeeded is false, since the block below is then skipped.
        int isCorrectIndex = -1;
        if(checkNeeded) {
          isCorrectIndex = ((EARDescriptorPanel)lastSelectedPanel).isCorrect();
          lastSelectedNode.setLastIsCorrectStatus(isCorrectIndex);
          // Index above 1 stores errors and returns true at once: the selection moves on and the
          // EAR edits are not committed; index 1 stores errors and still commits.
          if(isCorrectIndex > 1) {
            lastSelectedNode.setErrors(((EARDescriptorPanel)lastSelectedPanel).getErrorObject());
            return true;
          } else if(isCorrectIndex == 1) {
            lastSelectedNode.setErrors(((EARDescriptorPanel)lastSelectedPanel).getErrorObject());
          }

          // Display name read before the commit; not used further in this branch.
          old_name = ((EARDescriptorPanel)lastSelectedPanel).getDescriptor().getDisplayName();
          ((EARDescriptorPanel)this.lastSelectedPanel).commitChange();
          EARDescriptor earDescriptor = ((EARDescriptorPanel)this.lastSelectedPanel).getDescriptor();

          // An empty display name returns false, which vetoes the selection change; a null name is
          // allowed.
          if(earDescriptor.getDisplayName() != null && (earDescriptor.getDisplayName().equals(""))) {
            return false;
          }

          ((EARDescriptorNode) this.lastSelectedNode).setModifiedDescriptor(earDescriptor);

          // Repaint so a renamed root label appears at once.
          tree.repaint();
          tree.revalidate();

          ((EARDescriptorNode)lastSelectedNode).setAdditionalFiles(((EARDescriptorPanel)lastSelectedPanel).getAdditionalFiles());
          res = true;

          // For modes 2, 3 and 4 the EAR's roles replace the roles of every web and EJB jar
          // module.
          if(madeFrom == 2 || madeFrom == 3
           || madeFrom == 4) {
            overwriteSecurityRoles(earDescriptor.getRoles());
          }
        }// if(checkNeeded ...)
      } else if(lastSelectedPanel instanceof SComponentJarsPanel) {
        (lastSelectedPanel).commitChange();
        // Entry names of the component's jars after the commit, e.g. two InfoObjects give a
        // two-element String array in the same order.
        InfoObject[] jarsInfo = ((ServerComponentsDescriptorNode) lastSelectedNode).getCompObj().getJars();
        String[] jars = new String[jarsInfo.length];
        for(int i = 0; i < jarsInfo.length; i++){
          jars[i] = jarsInfo[i].getEntryName();
        }
        MainProviderDocument doc = null;

        // Modify the jars for the provider panels
        for(int i = 0; i < this.lastSelectedNode.getChildCount(); i++) {
          // If the child will be the node of service - don`t change the jars
          if(lastSelectedNode.getChildAt(i) instanceof ServerComponentsLeafNode) {
            // Every provider leaf child gets the new jar list; interface provider documents also
            // take the panel's default-jars flag.
            doc = ((ServerComponentsLeafNode) this.lastSelectedNode.getChildAt(i)).getDoc();
            doc.setJars(jars);
            if(doc instanceof InterfaceProviderDocument) {
              ((InterfaceProviderDocument) doc).setDefaultJars(((SComponentJarsPanel)this.lastSelectedPanel).isDefaultJars());
            }
          }
        }
        // Returns directly, so the final return res is bypassed for this panel type.
        return true;
      } else if(lastSelectedPanel instanceof ProviderDescriptorPanel) {
        // Provider panels only commit; no validation or further node updates.
        lastSelectedPanel.commitChange();
      } else if(lastSelectedPanel instanceof ServicePropPanel) {

        (lastSelectedPanel).commitChange();

        // The service's persistent directory as entered in the panel.
        String dirName = ((ServicePropPanel)lastSelectedPanel).getPersistentDirectory();
        String target = null;
        // Leaf type 15 maps to target "server" and 16 to "dispatcher"; any other type leaves the
        // target null.
        int type = ((ServerComponentsLeafNode) this.lastSelectedNode).getType();
        switch(type) {
          case 15 :
            target = "server";
            break;
          case 16 :
            target = "dispatcher";
            break;
          default :
        }
        // No directory entered means nothing to register, and the change proceeds.
        if(dirName == null ||dirName.equals("")) return true;
        // The directory is added to the parent component object under the target, which is marked
        // changed and set back on the parent node.
        SComponentObject sObj = ((ServerComponentsDescriptorNode) this.lastSelectedNode.getParent()).getCompObj();
        sObj.addServiceDir(dirName, target);
        sObj.setHasChanged(true);
        ((ServerComponentsDescriptorNode) this.lastSelectedNode.getParent()).setCompObj(sObj);
      }
      // True unless an archive name check failed earlier in this call.
      return res;
    } else {
      // With no panel or node to commit, the change is always allowed.
      this.lastSelectedNode = null;
      return true;
    }

  } // updateNodeProperties()

  /**
  *  Checks the name of the edited descriptor against its siblings and updates the node. Used by updateNodeProperties()
  */
  protected boolean checkDescriptorName(Descriptor old_descr) {
    // Picks the name to compare by descriptor kind; servlets and filters fall back to their
    // servlet or filter name when the display name is null or empty, and other kinds leave it
    // null.
    String name = null;
    Descriptor descrTemp1 = ((DescriptorPanel) this.lastSelectedPanel).getDescriptor();
    if(descrTemp1 instanceof DeploymentDescriptor) {
      name = ((DeploymentDescriptor) descrTemp1).getDisplayName();
    } else {
      if(descrTemp1 instanceof ServletDescriptor) {
        name = ((ServletDescriptor) descrTemp1).getDisplayName();
        if(name == null || name.equals("")) name = ((ServletDescriptor) descrTemp1).getServletName();
      } else {
        if(descrTemp1 instanceof FilterDescriptor) {
          name = ((FilterDescriptor) descrTemp1).getDisplayName();
          if(name == null || name.equals("")) name = ((FilterDescriptor) descrTemp1).getFilterName();
        } else {
          if(descrTemp1 instanceof ListenerDescriptor){
            name = ((ListenerDescriptor) descrTemp1).getName();
          }
        }
      }
    }

    // Searches only the siblings under the same parent; a null name matches no sibling, because
    // equals(null) is false.
    DescriptorNode node = (DescriptorNode) findNode((BasicDescriptorNode) this.lastSelectedNode.getParent(), name);
    // No sibling has this name, so the node takes the new descriptor and name and its subtree is
    // reloaded.
    if(node == null) {
      // If such displayname doesn't exist still..
      ((DescriptorNode) this.lastSelectedNode).setModifiedDescriptor(((DescriptorPanel) this.lastSelectedPanel).getDescriptor());
      lastSelectedNode.setName(name);
      // The selected rows are saved before the reload and the last one is selected again
      // afterwards, since reloading the node can drop the selection.
      int[] indexRow = this.tree.getSelectionRows();
      treeModel.reload(this.lastSelectedNode);
      if(indexRow != null) this.tree.setSelectionRow(indexRow[indexRow.length - 1]);
    } else {
      // A different sibling already uses the name; if the match is this node itself, only the
      // descriptor is stored.
      if(node != this.lastSelectedNode) {
        // Only EJB and servlet nodes ask the user; for other node kinds the answer stays NO_OPTION
        // and the old descriptor is put back on the panel.
        int answer = JOptionPane.NO_OPTION;
        if(lastSelectedNode instanceof EJBDescriptorNode) {
          answer = JOptionPane.showConfirmDialog(mainFrame, "EJB with this name already exists! " + "\nWould you like to replace it?", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
        } else if(lastSelectedNode instanceof ServletDescriptorNode) {
          answer = JOptionPane.showConfirmDialog(mainFrame, "EJB with this name already exists! " + "\nWould you like to replace it?", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
        }
        // On OK the node gets a new user object carrying the name and a code chosen by node kind,
        // then the sibling with the same name is removed.
        if(answer == JOptionPane.OK_OPTION) {
          if(lastSelectedNode instanceof EJBDescriptorNode) {
            lastSelectedNode.setUserObject(new DescriptorUserObject(name, 0));
          } else {
            if(lastSelectedNode instanceof ServletDescriptorNode) {
              lastSelectedNode.setUserObject(new DescriptorUserObject(name, 2));
            } else {
              if(lastSelectedNode instanceof FilterDescriptorNode) {
                lastSelectedNode.setUserObject(new DescriptorUserObject(name, 10));
              } else {
                if(lastSelectedNode instanceof ListenerDescriptorNode) {
                  lastSelectedNode.setUserObject(new DescriptorUserObject(name, 11));
                }
              }
            }
          }
          lastSelectedNode.setName(name);
          ((DescriptorNode) this.lastSelectedNode).setModifiedDescriptor(((DescriptorPanel) this.lastSelectedPanel).getDescriptor());
          // Cleared before the tree events below: clearSelection fires valueChanged, and with a
          // null lastSelectedNode the empty-selection path skips a second commit.
          lastSelectedPanel = null;
          lastSelectedNode = null;
          treeModel.removeNodeFromParent(node);
          this.propertiesPanel.removeAll();
          mainFrame.repaint();
          this.tree.clearSelection();
          treeModel.reload();
          // After the full reload the tree is expanded with TreeUtils to depth 2 so the modules
          // are visible again.
          TreeUtils.expandTree(this.tree,2);
          // False tells the caller that the selection was reset here.
          return false;
        } else{
            ((DescriptorPanel) lastSelectedPanel).setDescriptor(old_descr);
        }
      } else{
          ((DescriptorNode) this.lastSelectedNode).setModifiedDescriptor(((DescriptorPanel) this.lastSelectedPanel).getDescriptor());
      }
    }
    return true;
  }

  /**
   * Stores the descriptor on the node in both cases; the tree is repainted only when no sibling
   * already has the display name, and the result is true.
   */
  protected boolean checkArchiveName(ArchiveDescriptor descr, String old_name) {
    String name = descr.getDisplayName();

    // For a node with no parent findNode returns null, which takes the first branch.
    ArchiveDescriptorNode node = (ArchiveDescriptorNode) findNode((BasicDescriptorNode) lastSelectedNode.getParent(), name);
    if(node == null) {
      ((ArchiveDescriptorNode) lastSelectedNode).setModifiedDescriptor(descr);
      tree.repaint();
      tree.revalidate();
    } else {
      ((ArchiveDescriptorNode) lastSelectedNode).setModifiedDescriptor(descr);
    }
    return true;
  } // checkArchiveName

  /**
  * Refreshes the right content of the screen each time when there is a selection change
  */
  protected void showSelectedNodeProperties(BasicDescriptorNode sellNode) {

    // Each branch fills one shared panel from the node and sets descrPanel; the first matching
    // instanceof wins, so ServiceJarDescriptorNode, tested before EJBJarDescriptorNode, never
    // reaches the EJB jar panel.
    if(sellNode instanceof WebDescriptorNode) {
      // WebDeploymentDescriptor of the Web Application
      WebDeploymentDescriptor wDescriptor = (WebDeploymentDescriptor) ((WebDescriptorNode) sellNode).getCurrentDescriptor();
      // A missing display name defaults to the node name without its extension, e.g. "shop.war"
      // gives "shop"; a name with no dot makes substring throw, which valueChanged catches.
      if(wDescriptor.getDisplayName() == null) wDescriptor.setDisplayName(sellNode.getName().substring(0, sellNode.getName().lastIndexOf('.')));
      mainWPanel.setApplicationInformationProvider(appInfoProvider);
      mainWPanel.setArchiveName(sellNode.getArchiveFileName());
      // getAdditionalClassPaths returns null in this class.
      mainWPanel.setAdditionalClassPath(getAdditionalClassPaths());
      mainWPanel.setAdditionalFiles(((WebDescriptorNode) sellNode).getAdditionalFiles());
      mainWPanel.setDescriptor(wDescriptor);
      descrPanel = mainWPanel;

    } else if(sellNode instanceof ServiceJarDescriptorNode) {
      // no panel

    } else if(sellNode instanceof EJBJarDescriptorNode) {
      // EJBJarDescriptor of the EJB Jar Module
      EJBJarDescriptor bjDescriptor = (EJBJarDescriptor) ((EJBJarDescriptorNode) sellNode).getCurrentDescriptor();
      // A missing jar name defaults to the node's name.
      if(bjDescriptor.getJarName() == null && sellNode instanceof EJBJarDescriptorNode)
        bjDescriptor.setJarName(((EJBJarDescriptorNode) sellNode).getName());
      mainBJarPanel.setApplicationInformationProvider(appInfoProvider);
      mainBJarPanel.setArchiveName(sellNode.getArchiveFileName());
      mainBJarPanel.setLoader(loader);
      mainBJarPanel.setClassPath(getAdditionalClassPaths());
      mainBJarPanel.setAdditionalFiles(((EJBJarDescriptorNode) sellNode).getAdditionalFiles());
      mainBJarPanel.setLoader(loader);
      mainBJarPanel.setDescriptor(bjDescriptor);
      // In mode 1 the information provider also gets the additional classpath.
      if(madeFrom == 1) appInfoProvider.setClassPath(getAdditionalClassPaths());
      descrPanel = mainBJarPanel;

    } else if(sellNode instanceof ServletDescriptorNode) {
      // ServletDescriptor of the Servlet
      ServletDescriptor sDescriptor = (ServletDescriptor) ((ServletDescriptorNode) sellNode).getCurrentDescriptor();
      mainServletPanel.setLoader(loader);
      // Files added from the servlet panel go to the web module panel when it exists.
      mainServletPanel.additional.enableAddingAdditionalFiles(mainWPanel != null ? mainWPanel.getAdditionalFilesPanel() : null);
      mainServletPanel.setApplicationInformationProvider(appInfoProvider);
      // The servlet's parent must be an archive node; its additional files are shown for the
      // servlet.
      mainServletPanel.setAddFiles(((ArchiveDescriptorNode) sellNode.getParent()).getAdditionalFiles());
      mainServletPanel.setDescriptor(sDescriptor);
      descrPanel = mainServletPanel;

    } else if(sellNode instanceof FilterDescriptorNode) {
      //FilterDescriptor for the Filter
      FilterDescriptor fDescriptor = (FilterDescriptor) ((FilterDescriptorNode) sellNode).getCurrentDescriptor();
      // Filters share the web module's additional files panel in the same way.
      filterPanel.additional.enableAddingAdditionalFiles(mainWPanel != null ? mainWPanel.getAdditionalFilesPanel() : null);
      filterPanel.setApplicationInformationProvider(appInfoProvider);
      filterPanel.setDescriptor(fDescriptor);
      descrPanel = filterPanel;

    } else if(sellNode instanceof ListenerDescriptorNode) {
      //ListenerDescriptor for the Listener
      ListenerDescriptor lDescriptor = (ListenerDescriptor) ((ListenerDescriptorNode) sellNode).getCurrentDescriptor();
      listenerPanel.setApplicationInformationProvider(appInfoProvider);
      listenerPanel.setDescriptor(lDescriptor);
      descrPanel = listenerPanel;

    } else if(sellNode instanceof ClientDescriptorNode) {
      //ApplicationClientDescriptor for the Application Client Module
      ApplicationClientDescriptor clDescriptor = (ApplicationClientDescriptor) ((ClientDescriptorNode) sellNode).getCurrentDescriptor();
      // Same default display name rule as web modules, guarded against a null descriptor.
      if(clDescriptor != null && clDescriptor.getDisplayName() == null) clDescriptor.setDisplayName(sellNode.getName().substring(0, sellNode.getName().lastIndexOf('.')));
      mainClPanel.setApplicationInformationProvider(appInfoProvider);
      mainClPanel.setAdditionalFiles(((ClientDescriptorNode) sellNode).getAdditionalFiles());
      mainClPanel.setArchiveName(sellNode.getArchiveFileName());
      mainClPanel.setDescriptor(clDescriptor);
      descrPanel = mainClPanel;

    } else if(sellNode instanceof ConnectorDescriptorNode) {
      //JCDescriptor for the Resource Adapter Module
      JCDescriptor jcDescriptor = null;
      // Any Throwable while fetching the connector descriptor is printed and the panel then gets a
      // null descriptor.
      try {
        jcDescriptor = (JCDescriptor) ((ConnectorDescriptorNode) sellNode).getCurrentDescriptor();
      } catch(Throwable thr) {
        thr.printStackTrace();
      }
      // Display name defaults to the node name without extension when the descriptor exists but
      // has none.
      if(jcDescriptor != null && jcDescriptor.getDisplayName() == null) jcDescriptor.setDisplayName(sellNode.getName().substring(0, sellNode.getName().lastIndexOf('.')));
      mainRarPanel.setApplicationInformationProvider(appInfoProvider);
      mainRarPanel.setDescriptor(jcDescriptor);
      mainRarPanel.setArchiveName(sellNode.getArchiveFileName());
      mainRarPanel.setAdditionalFiles(((ConnectorDescriptorNode) sellNode).getAdditionalFiles());
      descrPanel = mainRarPanel;

    } else if(sellNode instanceof EARDescriptorNode) {
      // EARDescriptor for the Enterprise Application
      EARDescriptor earDescriptor = ((EARDescriptorNode) sellNode).getModifiedDescriptor();
      setContext(earDescriptor);
      mainEarPanel.setApplicationInformationProvider(appInfoProvider);
      // In the assembler tab a missing archive name is derived from the project directory.
      mainEarPanel.setArchiveName(getProjectDirInAssemblerTab(sellNode.getArchiveFileName()));
      mainEarPanel.setDescriptor(earDescriptor);
      mainEarPanel.setAdditionalFiles(((EARDescriptorNode) sellNode).getAdditionalFiles());
      descrPanel = mainEarPanel;

    } else if(sellNode instanceof EJBDescriptorNode) {
      // DeployDescriptor for the EJB
      DeploymentDescriptor dDescriptor = (DeploymentDescriptor) ((EJBDescriptorNode) sellNode).getCurrentDescriptor();
      // The bean panel's additional files go to the EJB jar panel when it exists.
      mainBeanPanel.anAdditionalPanel.enableAddingAdditionalFiles(mainBJarPanel != null ? mainBJarPanel.getAdditionalFilesPanel() : null);
      mainBeanPanel.setApplicationInformationProvider(appInfoProvider);
      mainBeanPanel.setLoader(loader);
      mainBeanPanel.setApplicationInformationProvider(appInfoProvider);
      mainBeanPanel.setDescriptor(dDescriptor);
      descrPanel = mainBeanPanel;

    } else if(sellNode instanceof ServerComponentsDescriptorNode) {
      // Component node: the jars panel shows the component object and a title chosen by the node's
      // type.
      ServerComponentsDescriptorNode scNode = (ServerComponentsDescriptorNode) sellNode;
      scjp.setDescriptor(scNode.getCompObj());
      scjp.setTitle(scNode.getType());
      descrPanel = scjp;

    } else if(sellNode instanceof ServerComponentsLeafNode) {
      // A leaf under a service node gets the service properties panel; any other leaf gets the
      // provider descriptor panel.
      if(sellNode.getParent() instanceof ServiceDescriptorNode) {
        ServiceDescriptorNode serviceParentNode = (ServiceDescriptorNode) sellNode.getParent();

        serverPanel.setFrame(mainFrame);
        ServiceProviderDocument doc = (ServiceProviderDocument) ((ServerComponentsLeafNode) sellNode).getDoc();
        // The leaf's document is cast to ServiceProviderDocument and shown with the service's
        // jars.
        serverPanel.setDocument(doc, serviceParentNode.getCompObj().getJars());
        // Fallback name is the parent node name without its extension, e.g. "mysvc.jar" gives
        // "mysvc".
        String displayName = ((ServerComponentsDescriptorNode) sellNode.getParent()).getName();
        displayName = displayName.substring(0, displayName.lastIndexOf('.'));
        // A non-blank display name from the document wins, trimmed; otherwise the fallback is
        // used.
        if(doc.getDisplayName() != null && !doc.getDisplayName().trim().equals("")) {
          serverPanel.setDisplayName(doc.getDisplayName().trim());
        } else {
          serverPanel.setDisplayName(displayName);
        }

        if(doc.getComponentName() != null && !doc.getComponentName().trim().equals("")) {
          serverPanel.setComponentName(doc.getComponentName().trim());
        } else {
          serverPanel.setComponentName(displayName);
        }
        // init runs after the names are set, with the leaf's type.
        serverPanel.init(((ServerComponentsLeafNode) sellNode).getType());
        // Set the property files visible for this service
        SComponentObject compObj = ((ServiceDescriptorNode) sellNode.getParent()).getCompObj();
        CPropertyObject[] properties = compObj.getPropertyFiles();
        Vector propFiles = new Vector();
        // Type 15 selects property files targeted at "server" and 16 at "dispatcher"; for other
        // types elementName stays null and no file matches.
        int elementType = ((ServerComponentsLeafNode) sellNode).getType();
        String elementName = null;
        switch(elementType) {
          case 15:
            elementName = "server";
            break;
          case 16:
            elementName = "dispatcher";
            break;
          default:
        }
        // Only property files whose target entry equals elementName are passed to the panel.
        if(properties != null && properties.length > 0) {
          for(int i = 0; i < properties.length; i++)
            if(properties[i].getTargetEntry().equals(elementName))
              propFiles.add(properties[i]);
        }
        serverPanel.setPropertyFiles(propFiles);
        // The persistent directory is set only when the component object has a non-empty one for
        // this target.
        if(compObj.getServiceDir(elementName) != null && !compObj.getServiceDir(elementName).equals(""))
          serverPanel.setPersistentDirectory(compObj.getServiceDir(elementName));
        descrPanel = serverPanel;
      } else {
        ServerComponentsLeafNode sclNode = (ServerComponentsLeafNode) sellNode;
        MainProviderDocument mpd = sclNode.getDoc();
        // Provider leaf: the panel gets the parent's component type and the document, and names
        // are filled in only when the document lacks them.
        pdp.setCompType(((ServerComponentsDescriptorNode) sclNode.getParent()).getType());
        pdp.setLeaf(mpd);
        String displayName = ((ServerComponentsDescriptorNode) sclNode.getParent()).getName();
        displayName = displayName.substring(0, displayName.lastIndexOf('.'));
        if(mpd.getDisplayName() == null || mpd.getDisplayName().trim().equals("")) {
          pdp.setDisplayName(displayName);
        }
        if(mpd.getComponentName() == null || mpd.getComponentName().trim().equals("")) {
          pdp.setComponentName(displayName);
        }
        descrPanel = pdp;
      }

    } else {
      // Node kinds without a dedicated panel get an empty plain panel.
      descrPanel = new JPanel();
      this.propertiesPanel.updateUI();
    }

  } // showSelectedNodeProperties()

  /**
  *  Finds a node with concrete jarName in the given EarNode model.
  */
  public BasicDescriptorNode findNode(BasicDescriptorNode earNode, String jarName) {
    // Linear scan of direct children only, returning the first whose name equals jarName; a null
    // parent gives null.
    if(earNode != null) {
      BasicDescriptorNode currentNode;
      for(int i = 0; i < earNode.getChildCount(); i++) {
        currentNode = (BasicDescriptorNode) earNode.getChildAt(i);
        // A child whose getName returns null would throw here.
        if(currentNode.getName().equals(jarName))
          return currentNode;
      }
      return null;
    } else{
      return null;
    }
  }// findNode

  public void setDeploy(DeployService deploy) {
    this.deploy = deploy;
  }

  public DeployService getDeploy() {
    return this.deploy;
  }

  public void setParentFrame(Frame frame) {
    this.mainFrame = frame;
  }

  /**
  * Hook for subclasses to enable or disable their actions for the selected node.
  */
  public void checkEnable(BasicDescriptorNode node) {}

  /**
  * Sets the loader with the user set classpath. Allows the additional classes to be used
  * in checker and load tables etc.
  */
  public void setLoader(ClassLoader loader) {
    this.loader = loader;
    // The current panel gets the new loader at once; other panels receive it when next shown.
    if(lastSelectedPanel != null) lastSelectedPanel.setLoader(loader);
  }

  public ClassLoader getLoader() {
    return this.loader;
  }

  /**
  * Returns the main frame. The frame itself, not the content
  */
  public Frame getFrame() {
    return mainFrame;
  }

  public LogViewerDialog getLogViewerDialog() {
    return logViewerDialog;
  }

  public JPanel getPropertiesPanel(){
    return propertiesPanel;
  }

  public void commitSelected() {
     // Result ignored, so a veto from the commit has no effect here.
     updateNodeProperties();
  }

  /**
   * Checks the root, each archive child and each child of those, returning true at the first node
   * that needs saving.
   */
  public boolean isNeedSave() {
    EARDescriptorNode root = null;
    ArchiveDescriptorNode current = null;
    DescriptorNode currentChild = null;
    if(treeModel != null) {
      root = (EARDescriptorNode) treeModel.getRoot();
      if(root != null) {
        if(root.needSave()) return true;
        int count = root.getChildCount();
        int countChild = 0;

        if(count != 0) {
          for(int i = 0; i < count; i++) {
            // Children of the root are cast to ArchiveDescriptorNode and their children to
            // DescriptorNode.
            current = (ArchiveDescriptorNode) root.getChildAt(i);
            if (current.needSave()) return true;
            countChild = current.getChildCount();
            if (countChild != 0) {
              for(int j = 0; j < countChild; j++) {
                currentChild = (DescriptorNode) current.getChildAt(j);
                if(currentChild.needSave()) return true;
              }
            }
          }
        return false;
        }
      }
    }
    return false;
  }

  /**
  *  Saves the root node and all archive and descriptor nodes below it.
  */
  public void saveNodes(){
      // Saves the same three levels that isNeedSave checks: root, archives, and their descriptors.
      EARDescriptorNode root = null;
      ArchiveDescriptorNode current = null;
      DescriptorNode currentChild = null;
      if(treeModel != null) {
        root = (EARDescriptorNode) treeModel.getRoot();
        if(root != null) {
          root.save();
        }

        int count = root.getChildCount();
        int countChild = 0;

        if(count != 0) {
          for(int i = 0; i < count; i++) {
            current = (ArchiveDescriptorNode) root.getChildAt(i);
            current.save();
            countChild = current.getChildCount();
            if(countChild != 0) {
              for(int j = 0; j < countChild; j++) {
                currentChild = (DescriptorNode) current.getChildAt(j);
                currentChild.save();
              }
            }
          }
          return;
        }
      }
  }

  /**
  * Takes all beans packed in an ejbjar.
  */
  public Vector getBeanClassNames(EJBJarDescriptorNode node) {
    // Returns null in this class.
    return null;
  }

  /**
  * Returns all user defined additional classpaths where the user want to load classes.
  */
  public String[] getAdditionalClassPaths() {
    // Returns null in this class, so panels receive a null classpath unless a subclass returns
    // one.
    return null;
  }

  /**
   * Sets context for war modules
   *
   * @param descr the EAR descriptor that gets a module for each war in the tree
   */
  public void setContext(EARDescriptor descr) {
    // Adds a Web module to descr for every war child of the root, using the node's text as module
    // name and a context root derived from it.
    EARDescriptorNode root = null;
    ArchiveDescriptorNode current = null;
    DescriptorNode currentChild = null;
    Vector wars = new Vector();
    String contRootName = null;

    if (treeModel != null) {

      root = (EARDescriptorNode) treeModel.getRoot();

      if (root != null) {

        int count = root.getChildCount();

        if (count != 0) {

          for (int i = 0; i < count; i++) {

            current = (ArchiveDescriptorNode) root.getChildAt(i);

            if (current instanceof WebDescriptorNode) {
              // toString of the node supplies the war's name.
              wars.add(current.toString());
            }
          }
        }
      }
    }

    for (int j = 0; j < wars.size(); j++) {
      String name = (String)wars.elementAt(j);

      contRootName = name;

      // Context root is the text before the first ".war", e.g. "shop.war" gives "shop" and
      // "a.war.war" gives "a"; names without that ending are used whole.
      if (contRootName.endsWith(".war")) {
        contRootName = contRootName.substring(0, contRootName.indexOf(".war"));
      }

      descr.addModule(new Web(name, contRootName));
    }
  }

  /**
  *  Checks if the given class name is user defined. Returns false if this is a primitive or a basic java.lang class
  */
  protected boolean isUserDefinedClass(String className) {
    // Case-insensitive match against the wrapper class names and primitive keywords, so "INT" or
    // "java.lang.string" give false, while "java.lang.Void" gives true.
    if(className == null) return false;
    if(className.equalsIgnoreCase(classForName("java.lang.Integer").getName()) ||
      className.equalsIgnoreCase("int")) return false;
    if(className.equalsIgnoreCase(classForName("java.lang.Byte").getName()) ||
      className.equalsIgnoreCase("byte")) return false;
    if(className.equalsIgnoreCase(classForName("java.lang.Character").getName()) ||
      className.equalsIgnoreCase("char"))  return false;
    if(className.equalsIgnoreCase(classForName("java.lang.Short").getName()) ||
      className.equalsIgnoreCase("short")) return false;
    if(className.equalsIgnoreCase(classForName("java.lang.Long").getName()) ||
      className.equalsIgnoreCase("long"))  return false;
    if(className.equalsIgnoreCase(classForName("java.lang.Double").getName()) ||
      className.equalsIgnoreCase("double")) return false;
    if(className.equalsIgnoreCase(classForName("java.lang.Float").getName()) ||
      className.equalsIgnoreCase("float")) return false;
    if(className.equalsIgnoreCase(classForName("java.lang.String").getName())) return false;
    if(className.equalsIgnoreCase(classForName("java.lang.Boolean").getName()) ||
      className.equalsIgnoreCase("boolean")) return false;
    if(className.equalsIgnoreCase(classForName("java.lang.Object").getName())) return false;
    return true;

  }

  /**
   * Gathers the errors of every archive child of the root and of their children into the error
   * dialog; the root's own errors are not collected.
   */
  private void updateErrors() {
    if(errorDialog == null) return;
    if(!(treeModel.getRoot() instanceof DefaultMutableTreeNode)) return;
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();

    BasicDescriptorNode tempNode1;

    int indexI = 0;
    int indexJ = 0;

    indexI = root.getChildCount();
    Vector errors = new Vector();

    for(int i = 0; i < indexI; i++) {
      tempNode1 = (BasicDescriptorNode)root.getChildAt(i);

      if(tempNode1.getErrors() != null) {
        errors.add(tempNode1.getErrors());
      }
      if(!tempNode1.isLeaf()) {
        indexJ = tempNode1.getChildCount();
        for(int j = 0; j < indexJ; j++) {
          if(((BasicDescriptorNode)tempNode1.getChildAt(j)).getErrors() != null) {
            errors.add(((BasicDescriptorNode)tempNode1.getChildAt(j)).getErrors());
          }
        }
      }
    }

    // copyInto needs every collected error to be an ErrorReportObject.
    ErrorReportObject[] errorArray = new ErrorReportObject[errors.size()];
    errors.copyInto(errorArray);

    // Set error objects
    errorDialog.setErrorObjects(errorArray);
  }

  public void showErrors() {
    if(errorDialog == null) return;
    if(!(treeModel.getRoot() instanceof DefaultMutableTreeNode)) return;

    // Refreshed before showing so the dialog lists the errors from the latest commits.
    updateErrors();

    ((Component)errorDialog).setLocation(new Point(mainFrame.getLocationOnScreen().x + mainFrame.getWidth() - (((Component)errorDialog).getWidth()), mainFrame.getLocationOnScreen().y));

    // Placed at the frame's top right: frame at x 100 with width 800 and a 300-wide dialog puts it
    // at x 600; getLocationOnScreen needs the frame to be showing.
    if(!((Component)errorDialog).isVisible()) {
      ((Component)errorDialog).setVisible(true);
    }
  }

  /**
  * Sets the application information provider so that the child panels can check
  * if resources exists.
  */
  public void setApplicationInformationProvider(ApplicationInformationProvider appInfPr) {
    this.appInfoProvider = appInfPr;
  }

  public ApplicationInformationProvider getAppInfoProvider(){
    return this.appInfoProvider;
  }

  /**
   * Builds the shared panels in the order showSelectedNodeProperties expects; the module path
   * calls progressWith nine times (27 steps), the server component path once (3 steps).
   */
  public void initAllPanels(){
    // Server component tabs get only the provider, jars and service panels; every other tab gets
    // the module panels.
    if(!(this instanceof ServerComponentsTab)) {
      //Web panel
      mainWPanel = new MainWebPanel(mainFrame, madeFrom);
      mainWPanel.setApplicationInformationProvider(appInfoProvider);

      progressWith(3);

      //EJB Jar

      mainBJarPanel = new EJBJarPanel(mainFrame, loader, madeFrom);

      mainBJarPanel.setApplicationInformationProvider(appInfoProvider);

      progressWith(3);

      //JSP/Servlet

      mainServletPanel = new JSP_ServletPanel(mainFrame, madeFrom);
      mainServletPanel.setApplicationInformationProvider(appInfoProvider);

      progressWith(3);

      // Filter panel
      filterPanel = new FilterPanelLogical(mainFrame, madeFrom);
      filterPanel.setApplicationInformationProvider(appInfoProvider);

      progressWith(3);

      // Listener Panel

      listenerPanel = new ListenersPanelLogical(madeFrom);
      listenerPanel.setApplicationInformationProvider(appInfoProvider);

      progressWith(3);

      // Application client panel

      mainClPanel = new AppClientPanel(mainFrame, new Vector(), madeFrom);
      mainClPanel.setApplicationInformationProvider(appInfoProvider);

      progressWith(3);

      // Rar Panel

      mainRarPanel = new RarPanel(mainFrame, new Vector(), madeFrom);
      mainRarPanel.setApplicationInformationProvider(appInfoProvider);

      progressWith(3);

      // Component tabs get no EAR panel.
      if(!(this instanceof ComponentsTab)) {
        // EAR Panel

        mainEarPanel = new EARDescriptorPanel(mainFrame, madeFrom);
        mainEarPanel.setApplicationInformationProvider(appInfoProvider);
      }

      progressWith(3);

      // EJB Bean

      mainBeanPanel = new BeanPropPanel(mainFrame, null, madeFrom);
      mainBeanPanel.setApplicationInformationProvider(appInfoProvider);
      // The EJB jar panel was created above, so the bean panel links its additional files to it.
      mainBeanPanel.anAdditionalPanel.enableAddingAdditionalFiles(mainBJarPanel != null ? mainBJarPanel.getAdditionalFilesPanel() : null);
      mainBeanPanel.setApplicationInformationProvider(appInfoProvider);
      mainBeanPanel.setLoader(loader);

      progressWith(3);
    } else {
      // Providers Panels

      pdp = new ProviderDescriptorPanel(mainFrame);
      scjp = new SComponentJarsPanel(loader);
      serverPanel = new ServicePropPanel(mainFrame, loader);

      progressWith(3);
    }

    // The error dialog must be set before this call for the tab to register with it;
    // appInfoProvider must then be non-null.
    if(errorDialog != null) {
      appInfoProvider.setErrorLocatorDilog(errorDialog);
      errorDialog.addMainTabPanel(this);
    }
  }

  /**
  * Used for security reasons! Allows adding and removing elements to the roles from
  * inside web and ejb jar panels!
  */
  private void changeSecurityRoles(SecurityRoles[] newRoles, SecurityRoles[] oldRoles) {
    // Diffs the module's role set by name and applies the result to the EAR roles, then copies
    // that role array to every EJB jar and web module.
    EARDescriptorNode root = null;
    if(treeModel != null) root = (EARDescriptorNode) treeModel.getRoot();
    if(root == null) return;
    EARDescriptor descr = root.getModifiedDescriptor();
    if(descr == null) return;
    Vector addedRoles = new Vector();
    Vector removedRoles = new Vector();
    SecurityRoles[] allRoles = null;

    ArchiveDescriptorNode archNode = null;
    WebDeploymentDescriptor webDescr = null;
    EJBJarDescriptor ejbDescr = null;

    boolean removeAll = false;
    boolean addAll = false;

    boolean found = false;

    // Cases: new roles null clears all roles; old roles null takes the new set whole; otherwise
    // the added and removed names are computed.
    if(newRoles == null) removeAll = true;
    else {
      if(oldRoles != null) {
        for(int i = 0; i < newRoles.length; i++) {
          found = false;
          for(int j = 0; j < oldRoles.length; j++) {
            if(oldRoles[j].getRoleName().equals(newRoles[i].getRoleName())) {
              found = true;
              break;
            }
          }
          if(!found) addedRoles.add(newRoles[i]);
        }

        for(int i = 0; i < oldRoles.length; i++) {
          found = false;
          for(int j = 0; j < newRoles.length; j++) {
            if(oldRoles[i].getRoleName().equals(newRoles[j].getRoleName())) {
              found = true;
              break;
            }
          }
          if(!found) removedRoles.add(oldRoles[i]);
        }
      } else addAll = true;
    }

    // Example: old {A,B}, new {B,C} gives added {C} and removed {A}; EAR roles {A,B,D} become
    // {B,D,C}.
    allRoles = descr.getRoles();

    if(removeAll){
      allRoles = null;
    } else if(addAll){
      allRoles = newRoles;
    } else{
      // No difference in names means no descriptor is touched.
      if(addedRoles.size() == 0 && removedRoles.size() == 0) return;
      allRoles = mergeRoles(allRoles, addedRoles, removedRoles);
    }
    descr.setRoles(allRoles);

    root.setModifiedDescriptor(descr);

    // The same array is set on every module; children of the root are cast to
    // ArchiveDescriptorNode.
    for(int i = 0; i < root.getChildCount(); i++) {
      archNode = (ArchiveDescriptorNode) root.getChildAt(i);
      if(archNode instanceof EJBJarDescriptorNode) {
        ejbDescr = (EJBJarDescriptor) ((EJBJarDescriptorNode) archNode).getModifiedDescriptor();
        if(ejbDescr != null) ejbDescr.setSecurityRoles(allRoles);
      } else if(archNode instanceof WebDescriptorNode) {
        webDescr = (WebDeploymentDescriptor) ((WebDescriptorNode) archNode).getModifiedDescriptor();
        if(webDescr != null) webDescr.setSecRoles(allRoles);
      }
    }
  }

  /**
  * Sets the given roles on all EJB jar and web modules of the application.
  */
  private void overwriteSecurityRoles(SecurityRoles[] roles) {
    // Copies the EAR's roles to every EJB jar and web module and stores each descriptor back on
    // its node; nothing happens when the root or its modified descriptor is null.
    EARDescriptorNode root = null;
    if(treeModel != null) root = (EARDescriptorNode) treeModel.getRoot();
    if(root == null) return;
    EARDescriptor tempDescriptor = root.getModifiedDescriptor();
    if(tempDescriptor == null) return;

    SecurityRoles[] allRoles = null;
    ArchiveDescriptorNode archNode = null;
    WebDeploymentDescriptor webDescr = null;
    EJBJarDescriptor ejbDescr = null;
    allRoles = roles;

    for(int i = 0; i < root.getChildCount(); i++) {
      archNode = (ArchiveDescriptorNode) root.getChildAt(i);
      if (archNode instanceof EJBJarDescriptorNode) {
        ejbDescr = (EJBJarDescriptor) ((EJBJarDescriptorNode) archNode).getModifiedDescriptor();

        if(ejbDescr != null) {
          ejbDescr.setSecurityRoles(allRoles);
          ((EJBJarDescriptorNode) archNode).setModifiedDescriptor(ejbDescr);
        }
      } else if (archNode instanceof WebDescriptorNode) {
        webDescr = (WebDeploymentDescriptor) ((WebDescriptorNode) archNode).getModifiedDescriptor();

        if(webDescr != null) {
          webDescr.setSecRoles(allRoles);
          ((WebDescriptorNode) archNode).setModifiedDescriptor(webDescr);
        }
      }
    }
  }

  /**
  * By a user a new Roles and Roles for removing are selected.
  */
  private SecurityRoles[] mergeRoles(SecurityRoles[] s1, Vector added, Vector removed) {
    // Keeps existing roles whose names are not removed, then appends added roles whose names are
    // not yet present; an empty result returns null rather than an empty array.
    Vector elements = new Vector();
    if(s1 != null) {
      for(int i = 0; i < s1.length; i++) {
        if(s1[i] != null && !containsRole(s1[i], removed)) elements.add(s1[i]);
      }
    }
    for(int i = 0; i < added.size(); i++) {
      if(!containsRole((SecurityRoles) added.elementAt(i), elements))
        elements.add((SecurityRoles)added.elementAt(i));
    }
    if(elements.size() > 0) {
      SecurityRoles[] concatination = new SecurityRoles[elements.size()];
      elements.copyInto(concatination);
      return concatination;
    } else return null;
  }

  /**
  * Returns true if such role is on the vector
  */
  private boolean containsRole(SecurityRoles role, Vector v) {
    // A null vector, role or role name never matches, so such roles are kept and added by
    // mergeRoles.
    if(v == null || role == null || role.getRoleName() == null) return false;

    for(int i = 0; i < v.size(); i++) {
      if(role.getRoleName().equals(((SecurityRoles)v.elementAt(i)).getRoleName())) return true;
    }
    return false;
  }

  public void setProgress(JProgressBar progress) {
    this.progress = progress;
  }

  private void progressWith(int i) {
    // No bar set means the progress calls are ignored.
    if(progress != null) progress.setValue(progress.getValue() + i);
  }

  /**
   * Other tabs use the name as given; the assembler tab fills a missing name from its project
   * directory, e.g. "/p" and root "app" give "/p/app.ear" on Unix.
   */
  private String getProjectDirInAssemblerTab(String archiveName) {
    if(!(this instanceof AssembleTab)) return archiveName;

    if(archiveName != null) return archiveName;

    String manifest = null;

    try {
      if((treeModel != null) && (treeModel.getRoot() != null)) {
        manifest = ((AssembleTab)this).getProjectDir() + File.separator + ((EARDescriptorNode)treeModel.getRoot()).getName() + ".ear";
      }
    } catch(IOException ioe) {
      // On failure the user is told and null is returned.
      JOptionPane.showMessageDialog(this, "Error occurred while receiving project directory from assembler tab." +
        "\nReason: " + ioe.toString(), "Receiving directory error", JOptionPane.ERROR_MESSAGE);
    }

    return manifest;
  }

  public void setErrorDialog(ErrorReportLocatorDialog errorDialog) {
    this.errorDialog = errorDialog;
  }

  /**
   * Selects the archive node, or the named descriptor inside it, for an error entry;
   * setSelectionPath fires valueChanged, so the current panel is committed first.
   */
  public void selectNode(ErrorReportObject errorObject, ErrorObject errorObj) {
    ArchiveDescriptorNode tempDescrNode = appInfoProvider.getArchiveDescriptorNodeByName(errorObject.getArchiveDescriptorName());
    DescriptorNode descrNodeTemp;
    if(errorObject.getDescriptorName() == null) // select the archive descriptor node
      tree.setSelectionPath(new TreePath(tempDescrNode.getPath()));
    else{
      descrNodeTemp = appInfoProvider.getDescriptorNodeByName(tempDescrNode, errorObject.getDescriptorName());
      tree.setSelectionPath(new TreePath(descrNodeTemp.getPath()));
    }
  }

  public int getMadeFromConstant() {
    return madeFrom;
  }

  /**
   * The only repair tried is filling in missing EJB names.
   */
  private boolean tryToRecover() {
    boolean result = false;
    result = ejbNameCheck();
    return result;
  }

  /**
  *  Checks if for such EJB the application name is not set. Tries to set it.
  */
  private boolean ejbNameCheck() {
    // For each bean under each EJB jar child of the root, a null or blank EJB name with a
    // non-blank display name takes the display name, e.g. EJB name "  " and display "Cart" give
    // "Cart".
    DefaultMutableTreeNode rootTemp = (DefaultMutableTreeNode) treeModel.getRoot();
    boolean substMade = false;
    EJBJarDescriptorNode tempDD = null;
    for(int i = 0; i < rootTemp.getChildCount(); i++) {
      if(rootTemp.getChildAt(i) instanceof EJBJarDescriptorNode) {
        tempDD = (EJBJarDescriptorNode)rootTemp.getChildAt(i);
        for(int j = 0; j < tempDD.getChildCount(); j++){
          if(((DeploymentDescriptor)((EJBDescriptorNode)tempDD.getChildAt(j)).getCurrentDescriptor()) != null
            && ( (((DeploymentDescriptor)((EJBDescriptorNode)tempDD.getChildAt(j)).getCurrentDescriptor()).getEjbName() == null ||
            (((DeploymentDescriptor)((EJBDescriptorNode)tempDD.getChildAt(j)).getCurrentDescriptor()).getEjbName().trim().equals(""))))
            &&  ((DeploymentDescriptor)((EJBDescriptorNode)tempDD.getChildAt(j)).getCurrentDescriptor()).getDisplayName() != null 
            && !((DeploymentDescriptor)((EJBDescriptorNode)tempDD.getChildAt(j)).getCurrentDescriptor()).getDisplayName().trim().equals("")){

            ((DeploymentDescriptor)((EJBDescriptorNode)tempDD.getChildAt(j)).getCurrentDescriptor()).setEjbName(((DeploymentDescriptor)((EJBDescriptorNode)tempDD.getChildAt(j)).getCurrentDescriptor()).getDisplayName());

            substMade = true;
          }
        }
      }
    }
    // True if at least one bean got a name, which lets valueChanged retry the selection.
    return substMade;
  }

  public RemoteSecurity getRemoteSecurity() {
    return this.node;
  }

  public void setRemoteSecurity(RemoteSecurity node) {
    this.node = node;
  }

  /**
   * Turns the checked ClassNotFoundException into an Error so callers such as isUserDefinedClass
   * need no handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}// MainTabPanel
