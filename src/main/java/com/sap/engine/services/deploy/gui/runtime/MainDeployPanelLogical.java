/*
 * Shows the descriptors of a loaded EAR as a tree and edits the selected one in a panel chosen by
 * node type. loadEarAction builds a class loader for the archive, has EarLoader fill earTree and
 * reports any read errors. On each selection change, valueChanged first writes back the previously
 * shown panel through updateNodeProperties and shows the new node through
 * showSelectedNodeProperties only when that returns true. Role edits on web and EJB jar panels are
 * merged into the EAR roles and pushed to every web and EJB module, while EAR panel roles
 * overwrite the module roles. getDescriptors and getEARDescriptor read the edited state back, and
 * getEARDescriptor also clears every loader that loadEarAction created.
 */
package com.sap.engine.services.deploy.gui.runtime;

import com.sap.engine.deploy.SimpleEARClassLoader;
import com.sap.engine.deploy.ejb.gui.BeanPropPanel;
import com.sap.engine.deploy.ejb.gui.EJBJarPanel;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.tree.ArchiveDescriptorNode;
import com.sap.engine.deploy.tool.tree.BasicDescriptorNode;
import com.sap.engine.deploy.tool.tree.ClientDescriptorNode;
import com.sap.engine.deploy.tool.tree.ConnectorDescriptorNode;
import com.sap.engine.deploy.tool.tree.DescriptorNode;
import com.sap.engine.deploy.tool.tree.DescriptorUserObject;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBJarDescriptorNode;
import com.sap.engine.deploy.tool.tree.FilterDescriptorNode;
import com.sap.engine.deploy.tool.tree.ListenerDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServiceJarDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServletDescriptorNode;
import com.sap.engine.deploy.tool.tree.WebDescriptorNode;
import com.sap.engine.gui.CFileChooser;
import com.sap.engine.gui.TreeUtils;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.gui.AppClientPanel;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.gui.RarPanel;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.ear.modules.Web;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.extended.ear.ExtendedJar;
import com.sap.engine.services.deploy.gui.common.ArchiveDescriptorPanel;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptorPanel;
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
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.naming.Context;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Holds one reusable panel per descriptor kind and tracks the node/panel pair currently shown, so
 * the next selection change can commit that panel into that node before switching.
 */
public class MainDeployPanelLogical extends MainDeployPanel implements TreeSelectionListener {

  protected MainDeployPanel mainPanel;

  /**
   * Built in initComponents on earTree; it fills the tree from an archive and collects the read
   * errors that loadEarAction reports.
   */
  protected EarLoader earLoad;

  /**
   * Node whose panel is shown now. It is null when nothing is selected, when its node has left the
   * tree, and after checkDescriptorName replaced a duplicate.
   */
  protected BasicDescriptorNode lastSelectedNode = null;

  /**
   * Panel that updateNodeProperties commits from. It is read from propertiesPanel, so it is null
   * when the shown component is not a BasicPanelView.
   */
  protected BasicPanelView lastSelectedPanel;

  /**
   * Grows by the class path of each loader that loadEarAction creates; it is never reset here.
   */
  protected String classpath = "";

  protected MainWebPanel mainWPanel = null;

  protected JSP_ServletPanel mainServletPanel = null;

  protected FilterPanelLogical filterPanel = null;

  protected ListenersPanelLogical listenerPanel = null;

  /**
   * Latest loader built by loadEarAction. It is null until the first load, so the panels built in
   * initComponents start with a null loader.
   */
  protected ClassLoader loader = null;

  /**
   * Set in every branch of showSelectedNodeProperties; valueChanged then places it in
   * propertiesPanel.
   */
  protected JPanel descrPanel;

  protected AppClientPanel mainClPanel = null;

  protected EJBJarPanel mainBJarPanel = null;

  protected EARDescriptorPanel mainEarPanel = null;

  protected BeanPropPanel mainBeanPanel = null;

  protected RarPanel mainRarPanel = null;

  protected DeployService deploy;

  /**
   * One provider shared by every panel; each panel receives it in initComponents and again before
   * each display.
   */
  protected ApplicationInformationProvider appInfoProvider = null;

  Context ctx;

  CFileChooser chooser = null;

  /**
   * Handed to the connector and EAR panels through setContext when their nodes are shown.
   */
  RemoteSecurity node = null;

  /**
   * Every loader ever created, in load order, so that getEARDescriptor can clear all of them and
   * not only the latest one.
   */
  Vector earLoaders = new Vector();

  /**
   * Owner of the error and confirm dialogs and the target of repaint after the properties panel is
   * cleared.
   */
  Frame mainFrame;

  /**
   * The provider must exist before initComponents, because every panel built there receives it.
   */
  public MainDeployPanelLogical(Frame _frame) {
    mainFrame = _frame;
    appInfoProvider = new ApplicationInformationProvider(null, 4);
    initComponents();
  }

  /**
   * Registers this object as the tree's selection listener and builds each panel once; later
   * selections reuse these instances. The EAR root is hidden, so the tree shows its modules as
   * top-level rows. The EJB jar and bean panels get the loader while it is still null;
   * loadEarAction resets the bean panel's loader and showSelectedNodeProperties resets the jar
   * panel's.
   */
  public void initComponents() {
    earLoad = new EarLoader(earTree, mainFrame);
    earTree.addTreeSelectionListener(this);
    earTree.setRootVisible(false);

    mainWPanel = new MainWebPanel(mainFrame, 4);
    mainWPanel.setApplicationInformationProvider(appInfoProvider);
    mainBJarPanel = new EJBJarPanel(mainFrame, loader, 4);
    mainBJarPanel.setApplicationInformationProvider(appInfoProvider);
    mainServletPanel = new JSP_ServletPanel(mainFrame, 4);
    mainServletPanel.setApplicationInformationProvider(appInfoProvider);
    filterPanel = new FilterPanelLogical(mainFrame, 4);
    filterPanel.setApplicationInformationProvider(appInfoProvider);
    listenerPanel = new ListenersPanelLogical(4);
    listenerPanel.setApplicationInformationProvider(appInfoProvider);
    mainClPanel = new AppClientPanel(mainFrame, new Vector(), 4);
    mainClPanel.setApplicationInformationProvider(appInfoProvider);
    mainRarPanel = new RarPanel(mainFrame, new Vector(), 4);
    mainRarPanel.setApplicationInformationProvider(appInfoProvider);
    mainEarPanel = new EARDescriptorPanel(mainFrame, 4);
    mainEarPanel.setApplicationInformationProvider(appInfoProvider);
    mainBeanPanel = new BeanPropPanel(mainFrame, null, 4);
    mainBeanPanel.setApplicationInformationProvider(appInfoProvider);

    // Links the bean panel's additional-files part to the EJB jar panel's additional-files panel;
    // the jar panel was constructed a few lines above, so the null branch is not taken here.
    mainBeanPanel.anAdditionalPanel.enableAddingAdditionalFiles((mainBJarPanel != null ? mainBJarPanel.getAdditionalFilesPanel() : null));
    mainBeanPanel.setApplicationInformationProvider(appInfoProvider);
    mainBeanPanel.setLoader(loader);
  }

  public void setCtx(Context ctx) {
    this.ctx = ctx;
  }

  public void setRemoteSecurity(RemoteSecurity node) {
    this.node = node;
  }

  /**
   * Returns the value from EarLoader.loadEar, also when read errors were shown. The folder part of
   * earName up to the last separator becomes parentFolder; for example "/apps/shop.ear" with "/"
   * as separator gives "/apps", while a bare "shop.ear" keeps ".".
   */
  protected boolean loadEarAction(String earName, String addClassPath) throws IOException {
    boolean isLoaded = false;

    String parentFolder = ".";

    if (earName.lastIndexOf(File.separator) != -1) {
      parentFolder = earName.substring(0, earName.lastIndexOf(File.separator));
    }

    String subFolder = "deploy_temp";

    // parentFolder and "deploy_temp" are given to the loader, and the same pair joined by the
    // separator is given to loadEar below.
    SimpleEARClassLoader earLoader = new SimpleEARClassLoader(null, earName, parentFolder, subFolder, getClass().getClassLoader());

    earLoader.addClasspath(addClassPath);
    classpath = classpath + earLoader.getClassPath();

    // Only the newest loader is used by the panels from now on; the earlier ones stay in
    // earLoaders until getEARDescriptor clears them.
    loader = earLoader;
    earLoaders.add(earLoader);

    isLoaded = earLoad.loadEar(earTree, earName, loader, parentFolder + File.separator + subFolder, appInfoProvider);

    // Each collected error goes on its own line in a single dialog. The answer to the YES/NO
    // dialog is not read, so loading continues either way.
    if (!(earLoad.getErrors().isEmpty())) {
      String message = "Errors while reading ear: \n";
      Vector err = earLoad.getErrors();

      for (int i = 0; i < err.size(); i++) {
        message = message + err.get(i) + "\n";
      }
      JOptionPane.showConfirmDialog(mainFrame, message, "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
    }
    ((DefaultTreeModel) earTree.getModel()).reload();

    // Keeps the bean panel on the new loader, because it is not refreshed again before the next
    // bean node is shown.
    if (mainBeanPanel != null) {
      mainBeanPanel.setLoader(loader);
    }

    return isLoaded;
  }

  /**
   * The last path component is cast before the selection is checked, so every tree node must be a
   * BasicDescriptorNode. On deselection the previous panel is saved and the view cleared. On a new
   * selection the previous panel is saved first; if that returns false, the method stops before
   * showing the new node or changing lastSelectedNode.
   */
  public void valueChanged(TreeSelectionEvent e) {
    TreePath path = e.getPath();

    BasicDescriptorNode sellNode = (BasicDescriptorNode) path.getLastPathComponent();

    // Empty selection: commits the old panel and then drops the node/panel pair. The result of
    // updateNodeProperties is ignored here because there is no new node to hold back.
    if (earTree.isSelectionEmpty()) {
      if (lastSelectedNode != null) {
        updateNodeProperties();
      }

      lastSelectedNode = null;
      lastSelectedPanel = null;

      propertiesPanel.removeAll();

      mainFrame.repaint();
      mainFrame.validate();
    }

    if (!earTree.isSelectionEmpty()) {
      if (lastSelectedNode != null) {
        if (!updateNodeProperties()) {
          return;
        }
      }

      // Sets descrPanel in every branch, so the block below runs on each non-empty selection.
      showSelectedNodeProperties(sellNode);

      if (descrPanel != null) {
        // The old panel is removed before the new one is added, so component 0 below is the panel
        // that was just chosen.
        propertiesPanel.removeAll();

        propertiesPanel.add(descrPanel, BorderLayout.CENTER);

        descrPanel.repaint();

        descrPanel.revalidate();
      }

      lastSelectedNode = sellNode;
      // The panel is read back from the container rather than taken from descrPanel; an empty
      // panel that does not implement BasicPanelView leaves no active panel.
      lastSelectedPanel = propertiesPanel.getComponent(0) instanceof BasicPanelView ? (BasicPanelView) propertiesPanel.getComponent(0) : null;
    }
  }

  /**
   * Commits lastSelectedPanel into lastSelectedNode. A true result lets the caller move to the new
   * selection; false keeps the current one. For each panel kind, an isCorrect value above 1 stores
   * the errors and returns without committing. A value of 1 stores the errors and still commits.
   * Any other value commits without storing errors.
   */
  protected boolean updateNodeProperties() {
    boolean flag = true;
    if (lastSelectedPanel != null) {
      if (lastSelectedNode != null) {
        // A node taken out of the tree has no parent, so only nodes still attached and the EAR
        // root, which has no parent, are written back. Detached nodes are dropped and true is
        // returned.
        if (((DefaultMutableTreeNode) lastSelectedNode).getParent() != null || (lastSelectedNode instanceof EARDescriptorNode)) {
          if (lastSelectedPanel instanceof ArchiveDescriptorPanel) {
            String old_name = null;

            // The status is recorded on the node before branching, so the node keeps it even when
            // the commit is skipped.
            int correctIndex = lastSelectedPanel.isCorrect();
            lastSelectedNode.setLastIsCorrectStatus(correctIndex);
            if (correctIndex > 1) {
              flag = true;
              lastSelectedNode.setErrors(lastSelectedPanel.getErrorObject());
              return flag;
            } else if (correctIndex == 1) {
              lastSelectedNode.setErrors((lastSelectedPanel.getErrorObject()));
            }

            // The display name is read before commitChange applies the panel's edits.
            old_name = ((ArchiveDescriptorPanel) lastSelectedPanel).getDescriptor().getDisplayName();
            lastSelectedPanel.commitChange();
            if (lastSelectedPanel instanceof MainWebPanel) {
              // The panel's descriptor supplies the new roles and the node's current descriptor
              // the old ones. changeSecurityRoles merges the difference into the EAR roles and
              // every module.
              changeSecurityRoles(((WebDeploymentDescriptor) ((ArchiveDescriptorPanel) lastSelectedPanel).getDescriptor()).getSecRoles(),
                  ((WebDeploymentDescriptor) ((ArchiveDescriptorNode) lastSelectedNode).getCurrentDescriptor()).getSecRoles());
            } else if (lastSelectedPanel instanceof EJBJarPanel) {
              changeSecurityRoles(((EJBJarDescriptor) ((ArchiveDescriptorPanel) lastSelectedPanel).getDescriptor()).getSecurityRoles(),
                  ((EJBJarDescriptor) ((ArchiveDescriptorNode) lastSelectedNode).getCurrentDescriptor()).getSecurityRoles());
            }

            // checkArchiveName stores the committed descriptor on the node as its modified
            // descriptor and returns true.
            if (!checkArchiveName(((ArchiveDescriptorPanel) lastSelectedPanel).getDescriptor(), old_name)) {
              return false;
            }
            if (lastSelectedPanel instanceof MainWebPanel) {
              ((ArchiveDescriptorNode) lastSelectedNode).setAdditionalFiles(((MainWebPanel) lastSelectedPanel).getAdditionalFiles());
              flag = true;
            } else if (lastSelectedPanel instanceof EJBJarPanel) {
              // EJB jar panels replace the node's additional files only when they return a
              // non-null list. The web, client and connector panels always replace them.
              if (((EJBJarPanel) lastSelectedPanel).getAdditionalFiles() != null) {
                ((ArchiveDescriptorNode) lastSelectedNode).setAdditionalFiles(((EJBJarPanel) lastSelectedPanel).getAdditionalFiles());
                flag = true;
              }
            } else if (lastSelectedPanel instanceof AppClientPanel) {
              ((ArchiveDescriptorNode) lastSelectedNode).setAdditionalFiles(((AppClientPanel) lastSelectedPanel).getAdditionalFiles());
              flag = true;
            } else if (lastSelectedPanel instanceof RarPanel) {
              ((ArchiveDescriptorNode) lastSelectedNode).setAdditionalFiles(((RarPanel) lastSelectedPanel).getAdditionalFiles());
              flag = true;
            }

            // Copies each bean descriptor of the jar onto the child node with the same EJB name;
            // children whose current descriptor is null are skipped. Example: jar descriptors [A,
            // B] with children A and C give child A the modified descriptor A and leave C
            // unchanged. Every child is cast to EJBDescriptorNode.
            if (lastSelectedPanel instanceof EJBJarPanel) {
              DeploymentDescriptor[] tempDDescr = (DeploymentDescriptor[]) ((ArchiveDescriptorNode) lastSelectedNode).getCurrentDescriptor().getDescriptors();
              if (tempDDescr != null) {
                int lengthIndex = ((DefaultMutableTreeNode) lastSelectedNode).getChildCount();
                for (int i = 0; i < tempDDescr.length; i++) {
                  for (int j = 0; j < lengthIndex; j++) {
                    if ((((EJBDescriptorNode) ((DefaultMutableTreeNode) lastSelectedNode).getChildAt(j)).getCurrentDescriptor() != null)
                        && ((DeploymentDescriptor) ((EJBDescriptorNode) ((DefaultMutableTreeNode) lastSelectedNode).getChildAt(j)).getCurrentDescriptor()).getEjbName().equals(tempDDescr[i].getEjbName())) {
                      ((EJBDescriptorNode) ((DefaultMutableTreeNode) lastSelectedNode).getChildAt(j)).setModifiedDescriptor(tempDDescr[i]);
                    }
                  }
                }
                return flag;
              }
            }
          } else if (lastSelectedPanel instanceof DescriptorPanel) {
            // Same status handling as for archives. old_descr is kept so that checkDescriptorName
            // can put it back in the panel when the user declines a replace.
            String old_name = null;
            int correctIndex = (lastSelectedPanel.isCorrect());
            lastSelectedNode.setLastIsCorrectStatus(correctIndex);
            if (correctIndex > 1) {
              lastSelectedNode.setErrors(lastSelectedPanel.getErrorObject());
              return true;
            } else if (correctIndex == 1) {
              lastSelectedNode.setErrors((lastSelectedPanel.getErrorObject()));
            }
            Descriptor old_descr = ((DescriptorPanel) lastSelectedPanel).getDescriptor();
            lastSelectedPanel.commitChange();
            ((DescriptorNode) lastSelectedNode).setModifiedDescriptor(((DescriptorPanel) lastSelectedPanel).getDescriptor());

            String modifyed_name = null;

            // For beans, the node is renamed when the committed display name differs from the
            // current descriptor's name, and only when both names are non-null.
            if (lastSelectedPanel instanceof BeanPropPanel) {
              old_name = ((DescriptorNode) lastSelectedNode).getCurrentDescriptor().getName();
              modifyed_name = ((DeploymentDescriptor) ((DescriptorPanel) lastSelectedPanel).getDescriptor()).getDisplayName();

              if ((modifyed_name != null) && (old_name != null) && !modifyed_name.equals(old_name)) {
                lastSelectedNode.setName(modifyed_name);
              }
            }
            Descriptor new_descr = ((DescriptorPanel) lastSelectedPanel).getDescriptor();
            // After a replace checkDescriptorName clears lastSelectedNode and returns false, which
            // stops the selection switch; the node is kept here for the write-back below.
            BasicDescriptorNode selectedNode = lastSelectedNode;
            // The result becomes this method's return value, so a replace inside
            // checkDescriptorName makes valueChanged stop.
            flag = checkDescriptorName(old_descr);

            if (new_descr instanceof DeploymentDescriptor) {

              // A bean node's parent is cast to EJBJarDescriptorNode. The matching entry in the
              // jar's descriptor array is overwritten in place with the edited bean, matched by
              // EJB name.
              EJBJarDescriptorNode jarDescrNode = (EJBJarDescriptorNode) ((DefaultMutableTreeNode) selectedNode).getParent();

              DeploymentDescriptor[] ddArray = ((EJBJarDescriptor) ((ArchiveDescriptorNode) jarDescrNode).getCurrentDescriptor()).getDDescriptors();

              if (ddArray != null) {
                for (int ii = 0; ii < ddArray.length; ii++) {
                  if (ddArray[ii] != null) {
                    if (ddArray[ii].getEjbName() != null) {
                      if ((DeploymentDescriptor) new_descr != null) {
                        if (ddArray[ii].getEjbName().equals(((DeploymentDescriptor) new_descr).getEjbName())) {
                          ddArray[ii] = (DeploymentDescriptor) new_descr;
                        }
                      }
                    }
                  }
                }
                return flag;
              }
            }
          } else if (lastSelectedPanel instanceof EARDescriptorPanel) {
            // Same status handling for the EAR node. Commits the panel, then stores the EAR
            // descriptor and its additional files on the node.
            String old_name = null;
            int isCorrectIndex = -1;
            isCorrectIndex = lastSelectedPanel.isCorrect();
            lastSelectedNode.setLastIsCorrectStatus(isCorrectIndex);
            if (isCorrectIndex > 1) {
              lastSelectedNode.setErrors(lastSelectedPanel.getErrorObject());
              return true;
            } else if (isCorrectIndex == 1) {
              lastSelectedNode.setErrors((lastSelectedPanel.getErrorObject()));
            }

            old_name = ((SimpleEarDescriptor) ((EARDescriptorPanel) lastSelectedPanel).getDescriptor()).getDisplayName();
            lastSelectedPanel.commitChange();

            EARDescriptor earDescriptor = ((EARDescriptorPanel) lastSelectedPanel).getDescriptor();

            // An empty display name returns false before the node is updated, so the selection
            // stays on the EAR node; a null name is accepted.
            if (((SimpleEarDescriptor) earDescriptor).getDisplayName() != null) {
              if (((SimpleEarDescriptor) earDescriptor).getDisplayName().equals("")) {
                return false;
              }
            }
            ((EARDescriptorNode) lastSelectedNode).setModifiedDescriptor(earDescriptor);
            earTree.repaint();
            earTree.revalidate();
            ((EARDescriptorNode) lastSelectedNode).setAdditionalFiles(((EARDescriptorPanel) lastSelectedPanel).getAdditionalFiles());
            flag = true;
            // Pushes the EAR's role list unchanged onto every web and EJB jar module. Unlike
            // changeSecurityRoles, no merge is done.
            overwriteSecurityRoles(((SimpleEarDescriptor) earDescriptor).getRoles());
          }
          return flag;
        } else {
          lastSelectedNode = null;
          return true;
        }
      } else {
        return true;
      }
    } else {
      lastSelectedNode = null;
      return true;
    }
  }

  /**
   * Chooses and fills the shared panel for the node's type; the first matching instanceof check
   * wins. Each branch hands over the provider, archive name, files and loader as needed and sets
   * the descriptor last. It then stores the panel in descrPanel.
   */
  protected void showSelectedNodeProperties(BasicDescriptorNode sellNode) {
    if (sellNode instanceof WebDescriptorNode) {
      WebDeploymentDescriptor wDescriptor = (WebDeploymentDescriptor) ((WebDescriptorNode) sellNode).getCurrentDescriptor();

      // A missing display name defaults to the node name without its extension; for example
      // "shop.war" becomes "shop".
      if (((ArchiveDescriptor) wDescriptor).getDisplayName() == null) {
        ((ArchiveDescriptor) wDescriptor).setDisplayName(sellNode.getName().substring(0, sellNode.getName().lastIndexOf('.')));
      }

      mainWPanel.setApplicationInformationProvider(appInfoProvider);

      mainWPanel.setArchiveName(sellNode.getArchiveFileName());

      // The value passed here is the null returned by getAdditionalClassPaths.
      mainWPanel.setAdditionalClassPath(getAdditionalClassPaths());

      mainWPanel.setAdditionalFiles(((WebDescriptorNode) sellNode).getAdditionalFiles());

      mainWPanel.setDescriptor(wDescriptor);

      descrPanel = mainWPanel;
    } else if (sellNode instanceof ServiceJarDescriptorNode) {
      // service jars get an empty panel, as unknown node types do
      descrPanel = new JPanel();
    } else if (sellNode instanceof EJBJarDescriptorNode) {
      EJBJarDescriptor bjDescriptor = (EJBJarDescriptor) ((EJBJarDescriptorNode) sellNode).getCurrentDescriptor();

      // A jar descriptor without a jar name takes the node's name, for example "beans.jar".
      if ((bjDescriptor.getJarName() == null) && (sellNode instanceof EJBJarDescriptorNode)) {
        bjDescriptor.setJarName(sellNode.getName());
      }
      mainBJarPanel.setApplicationInformationProvider(appInfoProvider);

      mainBJarPanel.setArchiveName(sellNode.getArchiveFileName());

      mainBJarPanel.setLoader(loader);

      mainBJarPanel.setClassPath(getAdditionalClassPaths());

      mainBJarPanel.setAdditionalFiles(((EJBJarDescriptorNode) sellNode).getAdditionalFiles());

      mainBJarPanel.setLoader(loader);

      mainBJarPanel.setDescriptor(bjDescriptor);

      descrPanel = mainBJarPanel;
    } else if (sellNode instanceof ServletDescriptorNode) {
      ServletDescriptor sDescriptor = (ServletDescriptor) ((ServletDescriptorNode) sellNode).getCurrentDescriptor();

      mainServletPanel.setLoader(loader);

      // Servlet panels add their additional files through the web panel's additional-files panel.
      // The servlet's own file list below comes from the parent archive node, so a servlet node
      // must sit under an ArchiveDescriptorNode.
      mainServletPanel.additional.enableAddingAdditionalFiles((mainWPanel != null ? mainWPanel.getAdditionalFilesPanel() : null));

      mainServletPanel.setApplicationInformationProvider(appInfoProvider);

      mainServletPanel.setAddFiles(((ArchiveDescriptorNode) ((DefaultMutableTreeNode) sellNode).getParent()).getAdditionalFiles());

      mainServletPanel.setDescriptor(sDescriptor);

      descrPanel = mainServletPanel;
    } else if (sellNode instanceof FilterDescriptorNode) {
      FilterDescriptor fDescriptor = (FilterDescriptor) ((FilterDescriptorNode) sellNode).getCurrentDescriptor();

      filterPanel.additional.enableAddingAdditionalFiles((mainWPanel != null ? mainWPanel.getAdditionalFilesPanel() : null));

      filterPanel.setApplicationInformationProvider(appInfoProvider);

      filterPanel.setDescriptor(fDescriptor);

      descrPanel = filterPanel;
    } else if (sellNode instanceof ListenerDescriptorNode) {
      ListenerDescriptor lDescriptor = (ListenerDescriptor) ((ListenerDescriptorNode) sellNode).getCurrentDescriptor();
      listenerPanel.setApplicationInformationProvider(appInfoProvider);
      listenerPanel.setDescriptor(lDescriptor);
      descrPanel = listenerPanel;
    } else if (sellNode instanceof ClientDescriptorNode) {
      ApplicationClientDescriptor clDescriptor = (ApplicationClientDescriptor) ((ClientDescriptorNode) sellNode).getCurrentDescriptor();

      // The client and connector branches tolerate a null descriptor and then skip the
      // display-name default.
      if ((clDescriptor != null) && (clDescriptor.getDisplayName() == null)) {
        clDescriptor.setDisplayName(sellNode.getName().substring(0, sellNode.getName().lastIndexOf('.')));
      }

      mainClPanel.setApplicationInformationProvider(appInfoProvider);

      mainClPanel.setAdditionalFiles(((ClientDescriptorNode) sellNode).getAdditionalFiles());

      mainClPanel.setArchiveName(sellNode.getArchiveFileName());

      mainClPanel.setDescriptor(clDescriptor);

      descrPanel = mainClPanel;
    } else if (sellNode instanceof ConnectorDescriptorNode) {
      JCDescriptor jcDescriptor = null;

      jcDescriptor = (JCDescriptor) ((ConnectorDescriptorNode) sellNode).getCurrentDescriptor();

      if ((jcDescriptor != null) && (jcDescriptor.getDisplayName() == null)) {
        jcDescriptor.setDisplayName(sellNode.getName().substring(0, sellNode.getName().lastIndexOf('.')));
      }

      mainRarPanel.setApplicationInformationProvider(appInfoProvider);

      mainRarPanel.setContext(node);

      mainRarPanel.setDescriptor(jcDescriptor);

      mainRarPanel.setArchiveName(sellNode.getArchiveFileName());

      mainRarPanel.setAdditionalFiles(((ConnectorDescriptorNode) sellNode).getAdditionalFiles());

      descrPanel = mainRarPanel;

    } else if (sellNode instanceof EARDescriptorNode) {
      // The EAR panel is given the modified descriptor, not the current one. setContext adds a web
      // module entry for each web archive in the tree on every selection of the EAR node.
      EARDescriptor earDescriptor = ((EARDescriptorNode) sellNode).getModifiedDescriptor();

      setContext(earDescriptor);

      mainEarPanel.setApplicationInformationProvider(appInfoProvider);

      mainEarPanel.setArchiveName(sellNode.getArchiveFileName());

      mainEarPanel.setDescriptor(earDescriptor);

      mainEarPanel.setContext(node);

      mainEarPanel.setAdditionalFiles(((EARDescriptorNode) sellNode).getAdditionalFiles());

      descrPanel = mainEarPanel;
    } else if (sellNode instanceof EJBDescriptorNode) {
      DeploymentDescriptor dDescriptor = (DeploymentDescriptor) ((EJBDescriptorNode) sellNode).getCurrentDescriptor();

      mainBeanPanel.anAdditionalPanel.enableAddingAdditionalFiles((mainBJarPanel != null ? mainBJarPanel.getAdditionalFilesPanel() : null));

      mainBeanPanel.setApplicationInformationProvider(appInfoProvider);

      mainBeanPanel.setLoader(loader);

      mainBeanPanel.setApplicationInformationProvider(appInfoProvider);

      mainBeanPanel.setDescriptor(dDescriptor);

      descrPanel = mainBeanPanel;
    } else {
      // Unknown node types get an empty JPanel. It is not a BasicPanelView, so valueChanged sets
      // lastSelectedPanel to null and nothing is written back for that node.
      descrPanel = new JPanel();
      propertiesPanel.updateUI();
    }
  }

  /**
   * Searches only the direct children of earNode and returns the first whose name equals jarName.
   * It returns null for a null parent, a null name or no match.
   */
  public BasicDescriptorNode findNode(BasicDescriptorNode earNode, String jarName) {
    if (earNode != null) {
      for (int i = 0; i < ((DefaultMutableTreeNode) earNode).getChildCount(); i++) {
        BasicDescriptorNode currentNode = (BasicDescriptorNode) ((DefaultMutableTreeNode) earNode).getChildAt(i);

        if (currentNode.getName().equals(jarName)) {
          return currentNode;
        }
      }
      return null;
    } else {
      return null;
    }
  }

  /**
   * Returns one slot per child of the root, in child order, each wrapping the module's current
   * descriptor and the file name of its archive. Slots stay null for EJB jars with no bean
   * children and for node types with no branch, such as service jars. It returns null when the
   * tree has no root or no children.
   */
  public ExtendedJar[] getDescriptors() {
    ExtendedJar[] descrs = null;
    ArchiveDescriptor currDesc = null;

    EARDescriptorNode ear = (EARDescriptorNode) earTree.getModel().getRoot();

    if (ear != null) {
      int count = ((DefaultMutableTreeNode) ear).getChildCount();

      if (count != 0) {
        descrs = new ExtendedJar[count];

        DeploymentDescriptor[] dds = null;

        for (int i = 0; i < count; i++) {
          BasicDescriptorNode current = (BasicDescriptorNode) ((DefaultMutableTreeNode) ear).getChildAt(i);

          if (current instanceof EJBJarDescriptorNode) {
            if (((DefaultMutableTreeNode) current).getChildCount() != 0) {
              // The jar descriptor's bean array is rebuilt from its child nodes in tree order, so
              // beans edited in their own panels are included.
              dds = new DeploymentDescriptor[((DefaultMutableTreeNode) current).getChildCount()];
              currDesc = ((EJBJarDescriptorNode) current).getCurrentDescriptor();

              for (int j = 0; j < ((DefaultMutableTreeNode) current).getChildCount(); j++) {
                dds[j] = (DeploymentDescriptor) ((EJBDescriptorNode) ((DefaultMutableTreeNode) current).getChildAt(j)).getCurrentDescriptor();
              }

              ((EJBJarDescriptor) currDesc).setDescriptors(dds);

              descrs[i] = new ExtendedJar(currDesc, getName(current.getArchiveFileName()), 1);
            }
          } else if (current instanceof ClientDescriptorNode) {
            currDesc = ((ClientDescriptorNode) current).getCurrentDescriptor();
            descrs[i] = new ExtendedJar(currDesc, getName(current.getArchiveFileName()), 3);

          } else if (current instanceof WebDescriptorNode) {
            currDesc = ((WebDescriptorNode) current).getCurrentDescriptor();
            descrs[i] = new ExtendedJar(currDesc, getName(current.getArchiveFileName()), 4);

          } else if (current instanceof ConnectorDescriptorNode) {
            currDesc = ((ConnectorDescriptorNode) current).getCurrentDescriptor();
            descrs[i] = new ExtendedJar(currDesc, getName(current.getArchiveFileName()), 5);
          }
        }
        return descrs;
      } else {
        return descrs;
      }
    } else {
      return null;
    }
  }

  /**
   * Keeps only the last path element; for example "/apps/deploy_temp/shop.war" becomes "shop.war".
   */
  private String getName(String fileName) {
    File file = new File(fileName);
    return file.getName();
  }

  /**
   * Returns the root's modified descriptor, or null when the tree has no root. Every loader is
   * cleared in either case, and the vector itself is not emptied, so a later call clears the same
   * loaders again.
   */
  public EARDescriptor getEARDescriptor() {
    EARDescriptor desc = null;
    EARDescriptorNode ear = (EARDescriptorNode) earTree.getModel().getRoot();

    if (ear != null) {
      desc = ear.getModifiedDescriptor();
    }
    for (int i = 0; i < earLoaders.size(); i++) {
      ((SimpleEARClassLoader) earLoaders.elementAt(i)).clear();
    }
    return desc;
  }

  /**
   * Roles are compared by name only. Example: old {admin, user}, new {user, guest} adds guest and
   * removes admin, so EAR roles {admin, user, ops} become {user, ops, guest}. A null new list
   * removes all old roles from the EAR roles; a null old list adds the new ones to them.
   */
  private void changeSecurityRoles(SecurityRoles[] newRoles, SecurityRoles[] oldRoles) {
    EARDescriptorNode root = null;

    // Without a tree root or an EAR descriptor, neither the EAR nor any module is changed.
    if (earTree.getModel() != null) {
      root = (EARDescriptorNode) earTree.getModel().getRoot();
    }
    if (root == null) {
      return;
    }
    EARDescriptor descr = root.getModifiedDescriptor();
    if (descr == null) {
      return;
    }

    Vector addedRoles = new Vector(); // Roles in the new version, which where not in the old
    Vector removedRoles = new Vector(); // Roles in the old version, which are not in the new
    SecurityRoles[] allRoles = null; // Summary of application roles

    ArchiveDescriptorNode archNode = null;
    WebDeploymentDescriptor webDescr = null;
    EJBJarDescriptor ejbDescr = null;

    boolean removeAll = false; // Remove all roles in the application
    boolean addAll = false; // Add all roles in the application

    // No role groups
    if (newRoles == null) {
      removeAll = true;
    } else if (oldRoles != null) {
      // Check which roles are added
      boolean found = false;
      for (int i = 0; i < newRoles.length; i++) {
        found = false;
        for (int j = 0; j < oldRoles.length; j++) {
          if (oldRoles[j].getRoleName().equals(newRoles[i].getRoleName())) {
            found = true;
            break;
          }
        }
        if (!found) {
          addedRoles.add(newRoles[i]);
        }

      }
      // Check which roles should be removed
      for (int i = 0; i < oldRoles.length; i++) {
        found = false;
        for (int j = 0; j < newRoles.length; j++) {
          if (oldRoles[i].getRoleName().equals(newRoles[j].getRoleName())) {
            found = true;
            break;
          }
        }
        if (!found) {
          removedRoles.add(oldRoles[i]);
        }
      }
    } else { // oldRoles == null: all should be added
      addAll = true;
    }

    allRoles = ((SimpleEarDescriptor) descr).getRoles();

    if (removeAll) {
      // When oldRoles is null as well, the removal list is empty, so the EAR roles stay as they
      // are but are still written to every module.
      allRoles = mergeRoles(allRoles, new Vector(), oldRoles == null ? new Vector() : new Vector(Arrays.asList(oldRoles)));
    } else if (addAll) {
      // newRoles is non-null here, because the null case was handled by removeAll.
      allRoles = mergeRoles(allRoles, new Vector(Arrays.asList(newRoles)), new Vector());
    } else {
      // With no difference by name, the method returns before touching the EAR or any module.
      if (addedRoles.size() == 0 && removedRoles.size() == 0) {
        return;
      }
      allRoles = mergeRoles(allRoles, addedRoles, removedRoles);
    }

    ((SimpleEarDescriptor) descr).setRoles(allRoles);
    root.setModifiedDescriptor(descr);

    // Every root child is cast to ArchiveDescriptorNode. Each web and EJB jar module then receives
    // the same merged array instance.
    for (int i = 0; i < ((DefaultMutableTreeNode) root).getChildCount(); i++) {
      archNode = (ArchiveDescriptorNode) (((DefaultMutableTreeNode) root).getChildAt(i));
      if (archNode instanceof EJBJarDescriptorNode) {
        ejbDescr = (EJBJarDescriptor) archNode.getModifiedDescriptor();
        if (ejbDescr != null) {
          ejbDescr.setSecurityRoles(allRoles);
        }
      } else if (archNode instanceof WebDescriptorNode) {
        webDescr = (WebDeploymentDescriptor) archNode.getModifiedDescriptor();
        if (webDescr != null) {
          webDescr.setSecRoles(allRoles);
        }
      }
    }
  }

  /**
   * Keeps the non-null existing roles whose names are not in removed, then appends the added roles
   * whose names are not yet present. Example: existing {a, b}, removed {b} and added {c, a} give
   * {a, c}. The result is null, not an empty array, when no role is left.
   */
  private SecurityRoles[] mergeRoles(SecurityRoles[] existing, Vector added, Vector removed) {
    Vector elements = new Vector();
    SecurityRoles[] concatination = null;
    if (existing != null) {
      for (int i = 0; i < existing.length; i++) {
        if (existing[i] != null) {
          if (!containsRole(existing[i], removed)) {
            elements.add(existing[i]);
          }
        }
      }
    }

    for (int i = 0; i < added.size(); i++) {
      if (!containsRole((SecurityRoles) added.elementAt(i), elements)) {
        elements.add(added.elementAt(i));
      }
    }

    if (elements.size() > 0) {
      concatination = new SecurityRoles[elements.size()];
      elements.copyInto(concatination);
    }
    return concatination;
  }

  /**
   * Matches by role name only. A null vector, a null role or a role without a name never matches.
   */
  private boolean containsRole(SecurityRoles role, Vector v) {
    if (v == null || role == null || role.getRoleName() == null) {
      return false;
    }
    for (int i = 0; i < v.size(); i++) {
      if (role.getRoleName().equals(((SecurityRoles) v.elementAt(i)).getRoleName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the given array, even a null one, as the roles of each web and EJB jar module and stores
   * each descriptor back on its node. The EAR descriptor itself is not changed.
   */
  private void overwriteSecurityRoles(SecurityRoles[] roles) {
    EARDescriptorNode root = null;

    if (earTree.getModel() != null) {
      root = (EARDescriptorNode) earTree.getModel().getRoot();
    }
    if (root == null || root.getModifiedDescriptor() == null) {
      return;
    }
    SecurityRoles[] allRoles = null; // Summary of application roles

    ArchiveDescriptorNode archNode = null;
    WebDeploymentDescriptor webDescr = null;
    EJBJarDescriptor ejbDescr = null;

    allRoles = roles;

    for (int i = 0; i < ((DefaultMutableTreeNode) root).getChildCount(); i++) {
      archNode = (ArchiveDescriptorNode) (((DefaultMutableTreeNode) root).getChildAt(i));
      if (archNode instanceof EJBJarDescriptorNode) {
        ejbDescr = (EJBJarDescriptor) archNode.getModifiedDescriptor();
        if (ejbDescr != null) {
          ejbDescr.setSecurityRoles(allRoles);
          archNode.setModifiedDescriptor(ejbDescr);
        }
      } else if (archNode instanceof WebDescriptorNode) {
        webDescr = (WebDeploymentDescriptor) archNode.getModifiedDescriptor();
        if (webDescr != null) {
          webDescr.setSecRoles(allRoles);
          archNode.setModifiedDescriptor(webDescr);
        }
      }
    }
  }

  /**
   * Both branches store the descriptor on lastSelectedNode, so the result is always true. The tree
   * is repainted only when no sibling already carries the new display name.
   */
  protected boolean checkArchiveName(ArchiveDescriptor descr, String old_name) {
    String name = descr.getDisplayName();
    ArchiveDescriptorNode node = (ArchiveDescriptorNode) findNode((BasicDescriptorNode) ((DefaultMutableTreeNode) lastSelectedNode).getParent(), name);

    if (node == null) {
      ((ArchiveDescriptorNode) lastSelectedNode).setModifiedDescriptor(descr);
      earTree.repaint();
      earTree.revalidate();
    } else {
      ((ArchiveDescriptorNode) lastSelectedNode).setModifiedDescriptor(descr);
    }
    return true;
  }

  /**
   * Returns false only after a confirmed replace. Beans use their display name. Servlets and
   * filters use theirs, or their servlet or filter name when it is null or empty, and listeners
   * use getName. For any other type the name stays null, so findNode finds nothing.
   */
  protected boolean checkDescriptorName(Descriptor old_descr) {
    String name = null;
    Descriptor descrTemp = ((DescriptorPanel) lastSelectedPanel).getDescriptor();

    if (descrTemp instanceof DeploymentDescriptor) {
      name = ((DeploymentDescriptor) descrTemp).getDisplayName();
    } else if (descrTemp instanceof ServletDescriptor) {
      name = ((ServletDescriptor) descrTemp).getDisplayName();
      if ((name == null) || name.equals("")) {
        name = ((ServletDescriptor) descrTemp).getServletName();
      }
    } else if (descrTemp instanceof FilterDescriptor) {
      name = ((FilterDescriptor) descrTemp).getDisplayName();
      if ((name == null) || name.equals("")) {
        name = ((FilterDescriptor) descrTemp).getFilterName();
      }
    } else if (descrTemp instanceof ListenerDescriptor) {
      name = ((ListenerDescriptor) descrTemp).getName();
    }

    DescriptorNode node = (DescriptorNode) findNode((BasicDescriptorNode) ((DefaultMutableTreeNode) lastSelectedNode).getParent(), name);

    // No sibling has this name. The node takes the descriptor and the new name, its subtree is
    // reloaded, and the last of the previously selected rows is selected again.
    if (node == null) {
      ((DescriptorNode) lastSelectedNode).setModifiedDescriptor(((DescriptorPanel) lastSelectedPanel).getDescriptor());

      lastSelectedNode.setName(name);

      int[] indexRow = earTree.getSelectionRows();
      ((DefaultTreeModel) earTree.getModel()).reload(lastSelectedNode);
      if (indexRow != null) {
        earTree.setSelectionRow(indexRow[indexRow.length - 1]);
      }
    } else {
      if (node != lastSelectedNode) {
        // The initial 1 is not OK_OPTION (0). Filter and listener nodes get no dialog, so they
        // always take the decline path, which puts the old descriptor back in the panel.
        int answer = 1;
        if (lastSelectedNode instanceof EJBDescriptorNode) {
          answer = JOptionPane.showConfirmDialog(mainFrame, "EJB with this name already exists! \nWould you like to replace it?", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
        } else if (lastSelectedNode instanceof ServletDescriptorNode) {
          answer = JOptionPane.showConfirmDialog(mainFrame, "Servlet with this name already exists! \nWould you like to replace it?", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
        }

        if (answer == JOptionPane.OK_OPTION) {
          // The accepted node gets a new tree label with the chosen name. The clashing sibling is
          // then removed, the panel state is cleared, and the tree is reloaded and expanded two
          // levels.
          if (lastSelectedNode instanceof EJBDescriptorNode) {
            ((DefaultMutableTreeNode) lastSelectedNode).setUserObject(new DescriptorUserObject(name, 0));
          } else if (lastSelectedNode instanceof ServletDescriptorNode) {
            ((DefaultMutableTreeNode) lastSelectedNode).setUserObject(new DescriptorUserObject(name, 2));
          } else if (lastSelectedNode instanceof FilterDescriptorNode) {
            ((DefaultMutableTreeNode) lastSelectedNode).setUserObject(new DescriptorUserObject(name, 10));
          } else if (lastSelectedNode instanceof ListenerDescriptorNode) {
            ((DefaultMutableTreeNode) lastSelectedNode).setUserObject(new DescriptorUserObject(name, 11));
          }
          lastSelectedNode.setName(name);
          ((DescriptorNode) lastSelectedNode).setModifiedDescriptor(((DescriptorPanel) lastSelectedPanel).getDescriptor());

          lastSelectedPanel = null;
          lastSelectedNode = null;
          ((DefaultTreeModel) earTree.getModel()).removeNodeFromParent(node);
          propertiesPanel.removeAll();
          mainFrame.repaint();
          earTree.clearSelection();
          ((DefaultTreeModel) earTree.getModel()).reload();
          TreeUtils.expandTree(earTree, 2);
          // Returning false tells the caller the tree was rebuilt, so updateNodeProperties stops
          // the pending selection switch.
          return false;
        } else {
          ((DescriptorPanel) lastSelectedPanel).setDescriptor(old_descr);
        }
      } else {
        ((DescriptorNode) lastSelectedNode).setModifiedDescriptor(((DescriptorPanel) lastSelectedPanel).getDescriptor());
      }
    }
    return true;
  }

  /**
   * For each direct web child of the root, adds a module to descr built from its tree label and a
   * context root that is cut at the first ".war". For example "shop.war" gives root "shop", and a
   * label without ".war" is used whole. descr must be a SimpleEarDescriptor.
   */
  public void setContext(EARDescriptor descr) {
    EARDescriptorNode root = null;
    ArchiveDescriptorNode current = null;
    Vector wars = new Vector();

    String contRootName = null;

    if (earTree.getModel() != null) {
      root = (EARDescriptorNode) earTree.getModel().getRoot();
      if (root != null) {

        int count = ((DefaultMutableTreeNode) root).getChildCount();

        if (count != 0) {

          for (int i = 0; i < count; i++) {
            current = (ArchiveDescriptorNode) ((DefaultMutableTreeNode) root).getChildAt(i);
            if (current instanceof WebDescriptorNode) {
              wars.add(((DefaultMutableTreeNode) current).toString());
            }
          }
        }
      }
    }

    for (int j = 0; j < wars.size(); j++) {

      String name = (String) wars.elementAt(j);
      contRootName = name;

      if (contRootName.endsWith(".war")) {
        contRootName = contRootName.substring(0, contRootName.indexOf(".war"));
      }

      ((SimpleEarDescriptor) descr).addModule(new Web(name, contRootName));
    }
  }

  // No additional class paths are provided here.
  public String[] getAdditionalClassPaths() {
    // The web and EJB jar panels receive this null through setAdditionalClassPath and
    // setClassPath.
    return null;
  }

}
