/*
 * Loads an enterprise archive into a descriptor tree and shows an editor panel for the node
 * selected in that tree. loadEarAction builds a SimpleEARClassLoader, has EarLoader fill earTree,
 * and reports any read errors. On every selection change, valueChanged has updateNodeProperties
 * check the previous panel's edits and write them back to the previous node before
 * showSelectedNodeProperties fills the editor for the new node. A false result from that
 * write-back leaves the previous panel in place. Security roles are kept in step between the ear
 * descriptor and the web and EJB jar descriptors, and getDescriptors and getEARDescriptor read the
 * edited descriptors back out of the tree.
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
import com.sap.engine.services.deploy.ear.J2EEModule;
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
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class MainDeployPanelLogical extends MainDeployPanel implements TreeSelectionListener {

  protected MainDeployPanel mainPanel;

  /**
   * Fills earTree from the archive and collects the read errors that loadEarAction shows in one
   * dialog.
   */
  protected EarLoader earLoad;

  /**
   * Node whose edits are still held in lastSelectedPanel; updateNodeProperties commits them on the
   * next selection change and may reset this to null.
   */
  protected BasicDescriptorNode lastSelectedNode = null;

  /**
   * Editor currently shown for lastSelectedNode; null when the shown component is not a
   * BasicPanelView, which makes updateNodeProperties skip the commit.
   */
  protected BasicPanelView lastSelectedPanel;

  /**
   * Grows by the class path of every ear loaded through loadEarAction.
   */
  protected String classpath = "";

  protected MainWebPanel mainWPanel = null;

  protected JSP_ServletPanel mainServletPanel = null;

  protected FilterPanelLogical filterPanel = null;

  protected ListenersPanelLogical listenerPanel = null;

  /**
   * Class loader of the most recently loaded ear; it is null until loadEarAction runs, and it is
   * handed to the EJB jar, bean and servlet panels.
   */
  protected ClassLoader loader = null;

  /**
   * Editor picked by showSelectedNodeProperties, which valueChanged then places in
   * propertiesPanel.
   */
  protected JPanel descrPanel;

  protected AppClientPanel mainClPanel = null;

  protected EJBJarPanel mainBJarPanel = null;

  protected EARDescriptorPanel mainEarPanel = null;

  protected BeanPropPanel mainBeanPanel = null;

  protected RarPanel mainRarPanel = null;

  protected DeployService deploy;

  protected ApplicationInformationProvider appInfoProvider = null;

  Context ctx;

  CFileChooser chooser = null;

  /**
   * Set through setRemoteSecurity and passed as context to the connector and ear panels.
   */
  RemoteSecurity node = null;

  /**
   * Every class loader made by loadEarAction, kept so getEARDescriptor can call clear on each of
   * them.
   */
  Vector earLoaders = new Vector();

  Frame mainFrame;

  /**
   * The provider is created before initComponents because every editor panel made there receives
   * it.
   */
  public MainDeployPanelLogical(Frame frame) {
    mainFrame = frame;

    appInfoProvider = new ApplicationInformationProvider(null, 4);

    initComponents();
  }

  /**
   * Creates each editor panel once; the same instances are refilled on every selection instead of
   * being rebuilt. loader is still null here unless it was set earlier, so the jar and bean panels
   * start without a class loader.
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

    mainClPanel = new AppClientPanel(mainFrame,new Vector(), 4);
    mainClPanel.setApplicationInformationProvider(appInfoProvider);

	mainRarPanel = new RarPanel(mainFrame,new Vector(),4);
    mainRarPanel.setApplicationInformationProvider(appInfoProvider);

    mainEarPanel = new EARDescriptorPanel(mainFrame, 4);
    mainEarPanel.setApplicationInformationProvider(appInfoProvider);

    mainBeanPanel = new BeanPropPanel(mainFrame, null, 4);
    mainBeanPanel.setApplicationInformationProvider(appInfoProvider);


    // Lets the bean panel add files through the EJB jar panel's additional-files panel;
    // mainBJarPanel is already built above, so the non-null branch is taken.
    mainBeanPanel.anAdditionalPanel.enableAddingAdditionalFiles(mainBJarPanel != null ? mainBJarPanel.getAdditionalFilesPanel() : null);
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
   * Returns EarLoader's result. Read errors are shown in a dialog but do not change that result.
   */
  protected boolean loadEarAction(String earName, String addClassPath) throws IOException {
	boolean isLoaded = false;
	
    // The extraction folder sits next to the ear: for an earName of "/apps/shop.ear" with "/" as
    // separator, parentFolder becomes "/apps" and the archive is unpacked under
    // "/apps/deploy_temp"; a bare "shop.ear" gives "." and "./deploy_temp".
    String parentFolder = ".";
    if (earName.lastIndexOf(File.separator) != -1) {
      parentFolder = earName.substring(0, earName.lastIndexOf(File.separator));
    }
    String subFolder = "deploy_temp";

    SimpleEARClassLoader earLoader = new SimpleEARClassLoader(null, earName, parentFolder, subFolder, this.getClass().getClassLoader());
    earLoader.addClasspath(addClassPath);
    classpath += earLoader.getClassPath();
    // The new loader replaces the previous one for all later panel use; older loaders stay in
    // earLoaders until getEARDescriptor clears them.
    loader = earLoader;
    earLoaders.add(earLoader);

    isLoaded = earLoad.loadEar(earTree, earName, loader, parentFolder + File.separator
            + subFolder, appInfoProvider);

    // Joins every collected error into one message, one error per line.
    if (!earLoad.getErrors().isEmpty()) {
      String message = "Errors while reading ear: \n";
      Vector err = earLoad.getErrors();

      for (int i = 0; i < err.size(); i++) {
        message += err.get(i) + "\n";
      }
      JOptionPane.showConfirmDialog(mainFrame, message, "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
    }

    ((DefaultTreeModel) earTree.getModel()).reload();

    // The bean panel holds the loader it was given at construction, so it is refreshed here; the
    // jar panel is refreshed when its node is selected.
    if (mainBeanPanel != null) {
      mainBeanPanel.setLoader(loader);
    }
    
   return isLoaded;
  }

  /**
   * When object selection is changed.
   *
   * @param e tree selection event.
   */
  public void valueChanged(TreeSelectionEvent e) {
    // The path from the event is cast to BasicDescriptorNode, so every node in earTree must be
    // one.
    TreePath path = e.getPath();
    BasicDescriptorNode sellNode = (BasicDescriptorNode) path.getLastPathComponent();

    // When the selection becomes empty, pending edits are committed with their result ignored, and
    // the editor area is cleared.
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

    // A false result from updateNodeProperties returns early, so the new node gets no panel and
    // lastSelectedNode keeps its value.
    if (!earTree.isSelectionEmpty()) {
      if (lastSelectedNode != null) {
        boolean acc = updateNodeProperties();
        if (acc == false) {
          return;
        }
      }

      showSelectedNodeProperties(sellNode);

      if (descrPanel != null) {
        propertiesPanel.removeAll();
        propertiesPanel.add(descrPanel, BorderLayout.CENTER);
        descrPanel.repaint();
        descrPanel.revalidate();
      }

      lastSelectedNode = sellNode;
      // Whatever component sits first in propertiesPanel is taken as the active panel; an empty
      // panel that does not implement BasicPanelView leaves no active panel.
      lastSelectedPanel = propertiesPanel.getComponent(0) instanceof BasicPanelView ? (BasicPanelView) propertiesPanel.getComponent(0) : null;
    }
  }

  /**
   * Updates node's information.
   *
   */
  protected boolean updateNodeProperties() {
    // Commits the edits of lastSelectedPanel into lastSelectedNode and returns whether the
    // selection may move on. The branch order matters: a panel that matches more than one type
    // takes the first matching branch.
    boolean flag = true;

    // Nothing to commit: there is no pending panel or node.
    if (lastSelectedPanel == null || lastSelectedNode == null) {
      lastSelectedNode = null;
      return true;
    } else if (lastSelectedNode.getParent() == null
            && !(lastSelectedNode instanceof EARDescriptorNode)) {
      // A node without a parent that is not the ear root has been taken out of the tree, for
      // example by the replace in checkDescriptorName, so its edits are dropped.
      lastSelectedNode = null;
      return true;
    }

    if (lastSelectedPanel instanceof ArchiveDescriptorPanel) {
      int correctIndex = -1;
      String old_name = null;
      // Status rules: above 1 records the panel's errors and returns true without commitChange, so
      // the selection moves and the edits are not applied; exactly 1 records the errors and still
      // commits; any other value commits without recording errors.
      correctIndex = lastSelectedPanel.isCorrect();
      lastSelectedNode.setLastIsCorrectStatus(correctIndex);
      if (correctIndex > 1) {
        flag = true;
        lastSelectedNode.setErrors(((ArchiveDescriptorPanel) lastSelectedPanel).getErrorObject());
        return flag;
      } else if (correctIndex == 1) {

        lastSelectedNode.setErrors(((ArchiveDescriptorPanel) lastSelectedPanel).getErrorObject());
      }

      // The name is read before commitChange so it reflects the descriptor before this edit.
      old_name = ((ArchiveDescriptorPanel) lastSelectedPanel).getDescriptor().getDisplayName();

      lastSelectedPanel.commitChange();

      if (lastSelectedPanel instanceof MainWebPanel) {
        // The panel's roles are passed as the new set and the node's current descriptor's roles as
        // the old set, so only the difference is merged into the ear descriptor.
        changeSecurityRoles(((WebDeploymentDescriptor) ((ArchiveDescriptorPanel) lastSelectedPanel).getDescriptor()).getSecRoles(),
                ((WebDeploymentDescriptor) ((ArchiveDescriptorNode) lastSelectedNode).getCurrentDescriptor()).getSecRoles());
      } else if (lastSelectedPanel instanceof EJBJarPanel) {
        changeSecurityRoles(((EJBJarDescriptor) ((ArchiveDescriptorPanel) lastSelectedPanel).getDescriptor()).getSecurityRoles(),
                ((EJBJarDescriptor) ((ArchiveDescriptorNode) lastSelectedNode).getCurrentDescriptor()).getSecurityRoles());
      }

      // As written, checkArchiveName stores the descriptor on the node and returns true, so this
      // return is not reached through it.
      if (!checkArchiveName(((ArchiveDescriptorPanel) lastSelectedPanel).getDescriptor(), old_name)) {
        return false;
      }
      if (lastSelectedPanel instanceof MainWebPanel) {
        ((ArchiveDescriptorNode) lastSelectedNode).setAdditionalFiles(((MainWebPanel) lastSelectedPanel).getAdditionalFiles());
        flag = true;
      } else if (lastSelectedPanel instanceof EJBJarPanel) {
        // A null file list from the jar panel keeps the node's earlier list.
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

      // hand the jar's bean descriptors to the bean nodes with the same ejb name
      if (lastSelectedPanel instanceof EJBJarPanel) {
        // Hands each committed bean descriptor to the child node with the same ejb name: a jar
        // holding beans A and B with children A and B gives child A descriptor A and child B
        // descriptor B. Children whose descriptor is null are skipped, and every child is cast to
        // EJBDescriptorNode.
        DeploymentDescriptor tempDDescr[] = (DeploymentDescriptor[]) ((ArchiveDescriptorNode) lastSelectedNode).getCurrentDescriptor().getDescriptors();
        if (tempDDescr == null) {
          return flag;
        }
        int lengthIndex = lastSelectedNode.getChildCount();
        for (int i = 0; i < tempDDescr.length; i++) {
          for (int j = 0; j < lengthIndex; j++) {
            if (((DeploymentDescriptor) ((EJBDescriptorNode) lastSelectedNode.getChildAt(j)).getCurrentDescriptor()) != null)
              if (((DeploymentDescriptor) ((EJBDescriptorNode) lastSelectedNode.getChildAt(j)).getCurrentDescriptor()).getEjbName().equals(tempDDescr[i].getEjbName()))
                ((EJBDescriptorNode) lastSelectedNode.getChildAt(j)).setModifiedDescriptor(tempDDescr[i]);
          }
        }
       return flag;
      }
    } else if (lastSelectedPanel instanceof DescriptorPanel) {

      // Same status rules as the archive branch, for panels that edit one servlet, filter,
      // listener or bean.
      int correctIndex = -1;

      String old_name = null;

      correctIndex = lastSelectedPanel.isCorrect();
      lastSelectedNode.setLastIsCorrectStatus(correctIndex);
      if (correctIndex > 1) {
        lastSelectedNode.setErrors(((DescriptorPanel) lastSelectedPanel).getErrorObject());
        return true;
      } else if (correctIndex == 1) {

        lastSelectedNode.setErrors(((DescriptorPanel) lastSelectedPanel).getErrorObject());

      }

      // Taken before the commit so checkDescriptorName can give it back to the panel when the user
      // declines a replace.
      Descriptor old_descr = ((DescriptorPanel) lastSelectedPanel).getDescriptor();

      lastSelectedPanel.commitChange();

      ((DescriptorNode) lastSelectedNode).setModifiedDescriptor(((DescriptorPanel) lastSelectedPanel).getDescriptor());

      /// change name in the tree
      String modifyed_name = null;
      // Only bean panels rename the node here, and only when both names are non-null and differ.
      if (lastSelectedPanel instanceof BeanPropPanel) {
        old_name = ((DescriptorNode) lastSelectedNode).getCurrentDescriptor().getName();

        modifyed_name = ((DeploymentDescriptor) ((DescriptorPanel) lastSelectedPanel).getDescriptor()).getDisplayName();

        if (modifyed_name != null && old_name != null && !modifyed_name.equals(old_name)) {
          lastSelectedNode.setName(modifyed_name);
        }
      }

      Descriptor new_descr = ((DescriptorPanel) lastSelectedPanel).getDescriptor();
      // After a replace checkDescriptorName clears lastSelectedNode and returns false, which stops
      // the selection switch; the node is kept here for the write-back below.
      BasicDescriptorNode selectedNode = lastSelectedNode;

      // A false flag, returned after a replace, makes valueChanged stop without showing the newly
      // selected node.
      flag = checkDescriptorName(old_descr);


      // Writes the edited bean descriptor into the parent jar's descriptor array at the entry with
      // the same ejb name, so the jar descriptor holds the edit. selectedNode is used because
      // lastSelectedNode may already be null here.
      if (new_descr instanceof DeploymentDescriptor) {

        EJBJarDescriptorNode jarDescrNode = (EJBJarDescriptorNode) selectedNode.getParent();
        DeploymentDescriptor[] ddArray = ((EJBJarDescriptor) jarDescrNode.getCurrentDescriptor()).getDDescriptors();

        if (ddArray == null) {
          return flag;
        }

        for (int ii = 0; ii < ddArray.length; ii++) {
          if ((ddArray[ii] != null) && (ddArray[ii].getEjbName() != null) && ((DeploymentDescriptor) new_descr != null) && ddArray[ii].getEjbName().equals(((DeploymentDescriptor) new_descr).getEjbName())) {
            ddArray[ii] = (DeploymentDescriptor) new_descr;
          }
        }
        return flag;
      }

    } else if(lastSelectedPanel instanceof EARDescriptorPanel) {

      // Same status rules as the other branches, applied to the ear's own editor.
      int isCorrectIndex = -1;
      String old_name = null;

      isCorrectIndex = lastSelectedPanel.isCorrect();
      lastSelectedNode.setLastIsCorrectStatus(isCorrectIndex);

      if (isCorrectIndex > 1) {
    	lastSelectedNode.setErrors(lastSelectedPanel.getErrorObject());
        return true;
      } else if (isCorrectIndex == 1) {
    	lastSelectedNode.setErrors(lastSelectedPanel.getErrorObject());
      }

      old_name = ((EARDescriptorPanel)lastSelectedPanel).getDescriptor().getDisplayName();
      lastSelectedPanel.commitChange();
      EARDescriptor earDescriptor = ((EARDescriptorPanel) lastSelectedPanel).getDescriptor();

      // An empty display name blocks the selection change and leaves the committed descriptor off
      // the node; a null display name is let through.
      if ((earDescriptor.getDisplayName() != null) && (earDescriptor.getDisplayName().equals(""))) {
        return false;
      }

      ((EARDescriptorNode) lastSelectedNode).setModifiedDescriptor(earDescriptor);
      earTree.repaint();
      earTree.revalidate();



      ((EARDescriptorNode) lastSelectedNode).setAdditionalFiles(((EARDescriptorPanel) lastSelectedPanel).getAdditionalFiles());
      flag = true;

      // The ear's roles, as edited, replace the roles of every web and EJB jar descriptor.
      overwriteSecurityRoles(earDescriptor.getRoles());
    }
    // Archive panels other than the EJB jar panel, and panels matching no branch, end here with
    // true.
    return flag;
 }

  /**
   * Picks the editor for the node's type, taking the first matching test in order, fills it from
   * the node and leaves it in descrPanel. If a node matched both ServiceJarDescriptorNode and
   * EJBJarDescriptorNode, the earlier test would give it an empty panel.
   */
  protected void showSelectedNodeProperties(BasicDescriptorNode sellNode) {

    ////////////////////////////////////////////////////////////////////////  Web
    if (sellNode instanceof WebDescriptorNode) {
      WebDeploymentDescriptor wDescriptor = (WebDeploymentDescriptor) ((WebDescriptorNode) sellNode).getCurrentDescriptor();


      // A missing display name is taken from the node name without its extension: "shop.war" gives
      // "shop".
      if (wDescriptor.getDisplayName() == null) {
        wDescriptor.setDisplayName(sellNode.getName().substring(0, sellNode.getName().lastIndexOf('.')));
      }

      mainWPanel.setApplicationInformationProvider(appInfoProvider);
      // The panel is given the archive name, extra class paths and file list before the
      // descriptor.
      mainWPanel.setArchiveName(sellNode.getArchiveFileName());
      mainWPanel.setAdditionalClassPath(getAdditionalClassPaths());


      mainWPanel.setAdditionalFiles(((WebDescriptorNode) sellNode).getAdditionalFiles());

      mainWPanel.setDescriptor(wDescriptor);

      descrPanel = mainWPanel;
    }

    //////////////////////////////////////////// ejb jar

    else if (sellNode instanceof ServiceJarDescriptorNode) {
      descrPanel = new JPanel();
    } else if (sellNode instanceof EJBJarDescriptorNode) {
      EJBJarDescriptor bjDescriptor = (EJBJarDescriptor) ((EJBJarDescriptorNode) sellNode).getCurrentDescriptor();

      // A missing jar name is taken from the node name as it stands, extension included.
      if (bjDescriptor.getJarName() == null && sellNode instanceof EJBJarDescriptorNode) {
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
    }
    /////////////////////////////////////////////////////////////////       servlets
    else if (sellNode instanceof ServletDescriptorNode) {
      ServletDescriptor sDescriptor = (ServletDescriptor) ((ServletDescriptorNode) sellNode).getCurrentDescriptor();

      mainServletPanel.setLoader(loader);

      // Servlet and filter panels add files through the web panel's additional-files panel, and
      // the servlet panel takes its file list from the parent archive node, which must be an
      // ArchiveDescriptorNode.
      mainServletPanel.additional.enableAddingAdditionalFiles(mainWPanel != null ? mainWPanel.getAdditionalFilesPanel() : null);

      mainServletPanel.setApplicationInformationProvider(appInfoProvider);

      mainServletPanel.setAddFiles(((ArchiveDescriptorNode) sellNode.getParent()).getAdditionalFiles());
      mainServletPanel.setDescriptor(sDescriptor);

      descrPanel = mainServletPanel;
    }
    else if (sellNode instanceof FilterDescriptorNode) {
      FilterDescriptor fDescriptor = (FilterDescriptor) ((FilterDescriptorNode) sellNode).getCurrentDescriptor();
      filterPanel.additional.enableAddingAdditionalFiles(mainWPanel != null ? mainWPanel.getAdditionalFilesPanel() : null);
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

      // A null client descriptor is let through to the panel; only a non-null one gets a default
      // display name.
      if (clDescriptor != null && clDescriptor.getDisplayName() == null) {
        clDescriptor.setDisplayName(sellNode.getName().substring(0, sellNode.getName().lastIndexOf('.')));
      }

      mainClPanel.setApplicationInformationProvider(appInfoProvider);

      mainClPanel.setAdditionalFiles(((ClientDescriptorNode) sellNode).getAdditionalFiles());
      mainClPanel.setArchiveName(sellNode.getArchiveFileName());
      mainClPanel.setDescriptor(clDescriptor);

      descrPanel = mainClPanel;
    }
    //////////////////////           connector
    else if (sellNode instanceof ConnectorDescriptorNode) {
      JCDescriptor jcDescriptor = null;
      jcDescriptor = (JCDescriptor) ((ConnectorDescriptorNode) sellNode).getCurrentDescriptor();

      // Same default as for web archives: "pool.rar" gives the display name "pool".
      if (jcDescriptor != null && jcDescriptor.getDisplayName() == null) {
        jcDescriptor.setDisplayName(sellNode.getName().substring(0, sellNode.getName().lastIndexOf('.')));
      }

      mainRarPanel.setApplicationInformationProvider(appInfoProvider);
      mainRarPanel.setContext(node);
      mainRarPanel.setDescriptor(jcDescriptor);

      mainRarPanel.setArchiveName(sellNode.getArchiveFileName());
      mainRarPanel.setAdditionalFiles(((ConnectorDescriptorNode) sellNode).getAdditionalFiles());

      descrPanel = mainRarPanel;
    }
    ///////////////////////////       ear
    else if (sellNode instanceof EARDescriptorNode) {
      // The ear node is shown from its modified descriptor, not its current one. setContext runs
      // on every selection of this node and adds one module per web archive each time.
      EARDescriptor earDescriptor = ((EARDescriptorNode) sellNode).getModifiedDescriptor();
      setContext(earDescriptor);
      mainEarPanel.setApplicationInformationProvider(appInfoProvider);

      mainEarPanel.setArchiveName(sellNode.getArchiveFileName());

      mainEarPanel.setDescriptor(earDescriptor);

      mainEarPanel.setContext(node);

      mainEarPanel.setAdditionalFiles(((EARDescriptorNode) sellNode).getAdditionalFiles());

      descrPanel = mainEarPanel;
    }
    //////////////////////////     ejb
    else if (sellNode instanceof EJBDescriptorNode) {
      DeploymentDescriptor dDescriptor = (DeploymentDescriptor) ((EJBDescriptorNode) sellNode).getCurrentDescriptor();

      // Same wiring as in initComponents, repeated so the bean panel gets the latest loader and
      // provider.
      mainBeanPanel.anAdditionalPanel.enableAddingAdditionalFiles(mainBJarPanel != null ? mainBJarPanel.getAdditionalFilesPanel() : null);
      mainBeanPanel.setApplicationInformationProvider(appInfoProvider);
      mainBeanPanel.setLoader(loader);

      mainBeanPanel.setApplicationInformationProvider(appInfoProvider);
      mainBeanPanel.setDescriptor(dDescriptor);
      descrPanel = mainBeanPanel;
    }

    else {
      // Unknown node types get an empty panel, as service jars do.
      descrPanel = new JPanel();
      // Refreshes the properties area, which still holds the previous editor until valueChanged
      // replaces it.
      propertiesPanel.updateUI();
    }
  }

  /**
   * Linear search over the direct children only, returning the first whose name equals jarName
   * exactly; a null parent, a null jarName or no match gives null.
   */
  public BasicDescriptorNode findNode(BasicDescriptorNode earNode, String jarName) {
    if (earNode != null) {
      for (int i = 0; i < earNode.getChildCount(); i++) {
        BasicDescriptorNode currentNode = (BasicDescriptorNode) earNode.getChildAt(i);
        if (currentNode.getName().equals(jarName)) {
          return currentNode;
        }
      }
      return null;
    }
    return null;
  }

  /**
   * Returns one entry per top-level archive, in the same order as the root's children, or null
   * when there is no root or no child. Entries stay null for EJB jars without beans and for any
   * node type not listed below.
   */
  public ExtendedJar[] getDescriptors() {
    ExtendedJar[] descrs = null;
    ArchiveDescriptor currDesc = null;
    // The root is cast to EARDescriptorNode, so the tree must be rooted at the ear node.
    EARDescriptorNode ear = (EARDescriptorNode) earTree.getModel().getRoot();

    if (ear == null) {
      return null;
    }

    int count = ear.getChildCount();
    int j;
    if (count == 0) {
      return descrs;
    }

    BasicDescriptorNode current;

    descrs = new ExtendedJar[count];
    DeploymentDescriptor[] dds = null;

    for (int i = 0; i < count; i++) {
      current = (BasicDescriptorNode) ear.getChildAt(i);

      if (current instanceof EJBJarDescriptorNode) {
        if (current.getChildCount() == 0) {
          continue;
        }


        // Rebuilds the jar's bean array from its children in tree order, so renames, replacements
        // and removals made in the tree are what the jar descriptor returns. A jar node with two
        // bean children gives an array of length two.
        dds = new DeploymentDescriptor[current.getChildCount()];
        currDesc = ((EJBJarDescriptorNode) current).getCurrentDescriptor();

        for (j = 0; j < current.getChildCount(); j++) {
          dds[j] = (DeploymentDescriptor) ((EJBDescriptorNode) current.getChildAt(j)).getCurrentDescriptor();
        }
        ((EJBJarDescriptor) currDesc).setDescriptors(dds);

        // Only the file name is kept: "/apps/deploy_temp/ejb.jar" becomes "ejb.jar". The numeric
        // kind passed to ExtendedJar differs for each archive type.
        descrs[i] = new ExtendedJar(currDesc, getName(current.getArchiveFileName()), 1);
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
  }

  /**
   * File.getName drops every directory part of the path.
   */
  private String getName(String fileName) {
    return new File(fileName).getName();
  }

  /**
   * Returns the root's modified descriptor, or null without a root, and in both cases calls clear
   * on every class loader created by loadEarAction.
   */
  public EARDescriptor getEARDescriptor() {
    EARDescriptor desc = null;
    EARDescriptorNode ear = (EARDescriptorNode) earTree.getModel().getRoot();
    if (ear != null) {
      desc = ear.getModifiedDescriptor();
    }

    for (int i = 0; i < earLoaders.size(); i++) {
      ((SimpleEARClassLoader) (earLoaders.elementAt(i))).clear();
    }

    return desc;
  }

  /**
   * When the associate ejb/web descriptor is changed the roles in the ear descriptor
   * should be changed too.
   *
   */
  private void changeSecurityRoles(SecurityRoles[] newRoles, SecurityRoles[] oldRoles) {
    // Roles are compared by name only. A null new set removes every old role from the ear; a null
    // old set adds every new role; otherwise only the names that differ are merged. For example,
    // old {admin, user} and new {user, guest} give added {guest} and removed {admin}, so ear roles
    // {admin, user, ops} become {user, ops, guest}.
    EARDescriptorNode root = null;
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
    Vector addedRoles = new Vector();
    Vector removedRoles = new Vector();
    SecurityRoles[] allRoles = null;
    ArchiveDescriptorNode archNode = null;

    WebDeploymentDescriptor webDescr = null;
    EJBJarDescriptor ejbDescr = null;

    boolean removeAll = false;
    boolean addAll = false;

    if (newRoles == null) {
      removeAll = true;
    } else if (oldRoles == null) {
      addAll = true;
    } else {// compare arrays
      boolean found = false;

      for (int i = 0; i < newRoles.length; i++) {
        found = false;
        for (int j = 0; j < oldRoles.length; j++) {
          if (oldRoles[j].getRoleName().equals(newRoles[i].getRoleName())) {
            found = true;
            break;
          }
        }
        if (found == false) {
          addedRoles.add(newRoles[i]);
        }
      }

      for (int i = 0; i < oldRoles.length; i++) {
        found = false;
        for (int j = 0; j < newRoles.length; j++) {
          if (oldRoles[i].getRoleName().equals(newRoles[j].getRoleName())) {
            found = true;
            break;
          }
        }
        if (found == false) {
          removedRoles.add(oldRoles[i]);
        }
      }
    }

    // When both sets are null, removeAll is chosen and the removed list is empty, so the ear roles
    // stay as they are but are still written out below.
    allRoles = descr.getRoles();

    if (removeAll) {
      allRoles = mergeRoles(allRoles, new Vector(), oldRoles == null ? new Vector() : new Vector(Arrays.asList(oldRoles)));
    } else if (addAll) {
      allRoles = mergeRoles(allRoles, new Vector(Arrays.asList(newRoles)), new Vector());
    } else {
      // With no difference nothing is written, so the ear and the other archives are left as they
      // are.
      if (addedRoles.size() == 0 && removedRoles.size() == 0) {
        return;
      }
      allRoles = mergeRoles(allRoles, addedRoles, removedRoles);
    }

    // The merged set, possibly null, is stored on the ear and then copied by reference into every
    // EJB jar and web descriptor that is not null.
    descr.setRoles(allRoles);
    root.setModifiedDescriptor(descr);

    for (int i = 0; i < root.getChildCount(); i++) {
      archNode = (ArchiveDescriptorNode) root.getChildAt(i);
      if (archNode instanceof EJBJarDescriptorNode) {
        ejbDescr = (EJBJarDescriptor) archNode.getModifiedDescriptor();
        if (ejbDescr == null) {
          continue;
        }
        ejbDescr.setSecurityRoles(allRoles);
      } else if (archNode instanceof WebDescriptorNode) {
        webDescr = (WebDeploymentDescriptor) archNode.getModifiedDescriptor();
        if (webDescr == null) {
          continue;
        }
        webDescr.setSecRoles(allRoles);
      }
    }
  }

  /**
   * removes/adds the roles from the archive descriptor to application descriptor
   */
  private SecurityRoles[] mergeRoles(SecurityRoles[] currentRoles, Vector added, Vector removed) {
    // Keeps the current roles whose names are not in removed, in their order and without null
    // entries, then appends each added role whose name is not yet kept. An empty result comes back
    // as null, not as an empty array.
    Vector elements = new Vector();
    if (currentRoles != null) {
      for (int i = 0; i < currentRoles.length; i++) {
        if (currentRoles[i] == null) {
          continue;
        }

        if (!containsRole(currentRoles[i], removed)) {
          elements.add(currentRoles[i]);
        }
      }
    }
    for (int i = 0; i < added.size(); i++) {
      if (!containsRole((SecurityRoles) added.elementAt(i), elements)) {
        elements.add(added.elementAt(i));
      }
    }
    if (elements.size() > 0) {
      SecurityRoles[] concatination = new SecurityRoles[elements.size()];
      elements.copyInto(concatination);
      return concatination;
    }
    return null;
  }

  /**
   * A null list, a null role or a role without a name never matches.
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
   * Gives every EJB jar and web descriptor the same roles array, null included, and stores each
   * descriptor back on its node. Nothing happens when there is no root or the root has no modified
   * descriptor.
   */
  private void overwriteSecurityRoles(SecurityRoles[] roles) {
    EARDescriptorNode root = null;
    if (earTree.getModel() != null) {
      root = (EARDescriptorNode) earTree.getModel().getRoot();
    }
    if (root == null || root.getModifiedDescriptor() == null) {
      return;
    }

    SecurityRoles[] allRoles = null;
    ArchiveDescriptorNode archNode = null;

    WebDeploymentDescriptor webDescr = null;
    EJBJarDescriptor ejbDescr = null;

    allRoles = roles;

    for (int i = 0; i < root.getChildCount(); i++) {
      archNode = (ArchiveDescriptorNode) root.getChildAt(i);
      if (archNode instanceof EJBJarDescriptorNode) {
        ejbDescr = (EJBJarDescriptor) archNode.getModifiedDescriptor();
        if (ejbDescr == null) {
          continue;
        }
        ejbDescr.setSecurityRoles(allRoles);
        archNode.setModifiedDescriptor(ejbDescr);
      } else if (archNode instanceof WebDescriptorNode) {
        webDescr = (WebDeploymentDescriptor) archNode.getModifiedDescriptor();
        if (webDescr == null) {
          continue;
        }
        webDescr.setSecRoles(allRoles);
        archNode.setModifiedDescriptor(webDescr);
      }
    }
  }

  /**
   * Looks for a sibling that already uses the new display name, but both outcomes store the
   * descriptor on the node; only the no-match case repaints the tree. Always returns true.
   */
  protected boolean checkArchiveName(ArchiveDescriptor descr, String old_name) {
    String name = descr.getDisplayName();


    ArchiveDescriptorNode node = (ArchiveDescriptorNode) findNode((BasicDescriptorNode) lastSelectedNode.getParent(), name);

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
   * Finds the name the edited descriptor will show in the tree, then resolves clashes with sibling
   * nodes. Returns false only after a replace, which has already cleared the panel and selection.
   */
  protected boolean checkDescriptorName(Descriptor old_descr) {
    String name = null;

    Descriptor descrTemp = ((DescriptorPanel) lastSelectedPanel).getDescriptor();

    // Servlets and filters fall back to their servlet or filter name when the display name is null
    // or empty; beans use the display name alone, listeners use getName, and other types leave the
    // name null.
    if (descrTemp instanceof DeploymentDescriptor) {
      name = ((DeploymentDescriptor) descrTemp).getDisplayName();
    } else if (descrTemp instanceof ServletDescriptor) {
      name = ((ServletDescriptor) descrTemp).getDisplayName();
      if (name == null || name.equals("")) {
        name = ((ServletDescriptor) descrTemp).getServletName();
      }
    } else if (descrTemp instanceof FilterDescriptor) {
      name = ((FilterDescriptor) descrTemp).getDisplayName();
      if (name == null || name.equals("")) {
        name = ((FilterDescriptor) descrTemp).getFilterName();
      }
    } else if (descrTemp instanceof ListenerDescriptor) {
      name = descrTemp.getName();
    }

    DescriptorNode node = (DescriptorNode) findNode((BasicDescriptorNode) lastSelectedNode.getParent(), name);

    // No sibling has this name: the node is renamed and its subtree reloaded, and the row that was
    // selected before the reload is selected again.
    if (node == null) {
      ((DescriptorNode) lastSelectedNode).setModifiedDescriptor(((DescriptorPanel) lastSelectedPanel).getDescriptor());
      lastSelectedNode.setName(name);// change name in the tree

      int[] indexRow = earTree.getSelectionRows();
      ((DefaultTreeModel) earTree.getModel()).reload(lastSelectedNode);

      if (indexRow != null) {
        earTree.setSelectionRow(indexRow[indexRow.length - 1]);
      }

    } else if (node != lastSelectedNode) {
      // Another sibling has the name. Only bean and servlet nodes ask the user; for other types
      // the answer stays NO_OPTION, so the old descriptor is put back.
      int answer = JOptionPane.NO_OPTION;

      if (lastSelectedNode instanceof EJBDescriptorNode) {
        answer = JOptionPane.showConfirmDialog(mainFrame, "EJB with this name already exists! \nWould you like to replace it?", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
      } else if (lastSelectedNode instanceof ServletDescriptorNode) {
        answer = JOptionPane.showConfirmDialog(mainFrame, "Servlet with this name already exists! \nWould you like to replace it?", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
      }

      // On OK the edited node takes the name and the descriptor and the clashing sibling is
      // removed. The pending panel and node are cleared before the selection is cleared, so the
      // valueChanged fired by clearSelection finds nothing to commit.
      if (answer == JOptionPane.OK_OPTION) {

        if (lastSelectedNode instanceof EJBDescriptorNode) {
          lastSelectedNode.setUserObject(new DescriptorUserObject(name, 0));
        } else if (lastSelectedNode instanceof ServletDescriptorNode) {
          lastSelectedNode.setUserObject(new DescriptorUserObject(name, 2));
        } else if (lastSelectedNode instanceof FilterDescriptorNode) {
          lastSelectedNode.setUserObject(new DescriptorUserObject(name, 10));
        } else if (lastSelectedNode instanceof ListenerDescriptorNode) {
          lastSelectedNode.setUserObject(new DescriptorUserObject(name, 11));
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

        // The reload collapses the tree, so it is expanded again two levels down.
        TreeUtils.expandTree(earTree, 2);
        return false;
      } else {
        ((DescriptorPanel) lastSelectedPanel).setDescriptor(old_descr);
      }
    } else {
      ((DescriptorNode) lastSelectedNode).setModifiedDescriptor(((DescriptorPanel) lastSelectedPanel).getDescriptor());
    }

    return true;
  }

  // adds a module with a context root for each web archive of the ear
  public void setContext(EARDescriptor descr) {

    EARDescriptorNode root = null;
    ArchiveDescriptorNode current = null;
    Vector wars = new Vector();
    String contRootName = null;

    // Without a model, a root or any child, descr is left unchanged.
    if (earTree.getModel() == null) {
      return;
    }

    root = (EARDescriptorNode) earTree.getModel().getRoot();
    if (root == null) {
      return;
    }

    int count = root.getChildCount();
    if (count == 0) {
      return;
    }

    for (int i = 0; i < count; i++) {
      current = (ArchiveDescriptorNode) root.getChildAt(i);

      if (current instanceof WebDescriptorNode) {
        wars.add(current.toString());
      }
    }

    for (int j = 0; j < wars.size(); j++) {
      String name = (String) wars.elementAt(j);

      contRootName = name;

      if (contRootName.endsWith(".war")) {
        contRootName = contRootName.substring(0, contRootName.indexOf(".war"));
      }

      descr.addModule(new J2EEModule(name, contRootName));
    }
  }

  /**
   * Returns null in this class; the value is passed on to the web and EJB jar panels as their
   * extra class paths.
   */
  public String[] getAdditionalClassPaths() {
    return null;
  }

}
