/*
 * Reads an EAR archive and shows its modules and their components as a tree of descriptor nodes in
 * a JTree. loadEar checks the file and gets the full EAR descriptor from ExtendedEarReader. It
 * installs a new EARDescriptorNode root in the tree model and the ApplicationInformationProvider,
 * then sends each archive-table entry to a builder chosen by descriptor type. Last, passRoles
 * unifies the security roles across the EAR, EJB and web modules. The builders and
 * getArchiveLocation depend on additionalXMLsDir, which loadEar sets first. passRoles and the
 * tree-expanding calls read the tree field, so init or the two-argument constructor must run
 * before loadEar.
 */
package com.sap.engine.services.deploy.gui.runtime;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.deployer.ExtendedEarReader;
import com.sap.engine.deploy.tool.tree.ArchiveDescriptorNode;
import com.sap.engine.deploy.tool.tree.BasicDescriptorNode;
import com.sap.engine.deploy.tool.tree.ClientDescriptorNode;
import com.sap.engine.deploy.tool.tree.ConnectorDescriptorNode;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBJarDescriptorNode;
import com.sap.engine.deploy.tool.tree.FilterDescriptorNode;
import com.sap.engine.deploy.tool.tree.ListenerDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServletDescriptorNode;
import com.sap.engine.deploy.tool.tree.WebDescriptorNode;
import com.sap.engine.gui.CFileChooser;
import com.sap.engine.gui.LogMessageDialog;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.TreeUtils;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.gui.DeployRuntimeView;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * This class gives the UI an opportunity to show a non-deployed bulding structure in the TreeView. It provides all
 * functionalities, which are necessary to load an non-deployed archive building structure and
 * the appropriate descriptors in the DeployRuntimeView
 */
public class EarLoader {

  /**
   * Parent frame for every dialog and for the chooser; it stays null with the no-argument
   * constructor until init is called.
   */
  private Frame            mainFrame;
  private JTree            tree;
  private CFileChooser     chooser                = null;
  /**
   * Per-load working folder under the loader temp folder, named with the current time in
   * milliseconds; each module gets its own subfolder name below it, and its parent directory
   * serves as the archive location.
   */
  private File             additionalXMLsDir      = null;
  /**
   * Starts as an empty Vector and is replaced by the reader's errors whenever getFullEarDescriptor
   * returns normally.
   */
  private Vector           errors                 = new Vector();
  /**
   * Holds the stack trace text of the most recent load failure, shown as the details of the error
   * dialog.
   */
  private StringWriter     strWr                  = null;

  /**
   * The chooser is built while mainFrame is still null, and tree stays null, so init must follow
   * before loadEar or passRoles is used.
   */
  public EarLoader() {
    this.chooser = new CFileChooser(mainFrame);
    LookAndFeelHandler.add(this.chooser);
  }

  public EarLoader(JTree _tree, Frame _frame) {

    this.mainFrame = _frame;
    this.tree = _tree;

    this.chooser = new CFileChooser(mainFrame); //For choosing Ear
    LookAndFeelHandler.add(this.chooser);
  }

  /**
   * Rebinds the tree and frame and creates and registers a fresh chooser, so each call adds one
   * more chooser to LookAndFeelHandler.
   */
  public void init(JTree _tree, Frame _frame) {
    this.mainFrame = _frame;
    this.tree = _tree;

    this.chooser = new CFileChooser(mainFrame); //For choosing Ear
    LookAndFeelHandler.add(this.chooser);
  }


  /**
   * Returns true only when the EAR has at least one module and the whole tree was built; it
   * returns false for a missing file, an EAR with no modules, or a WrongStructureException or
   * IOException. The root goes into the tree argument, so that argument should be the same JTree
   * as the tree field used by passRoles.
   */
  public boolean loadEar(JTree tree, String fileName, ClassLoader loader, String loaderTempFolder, ApplicationInformationProvider appProvider) {

    File earFile = new File(fileName);
    // For example, temp folder "/tmp/ld" and 1000 milliseconds give "/tmp/ld/1000"; the folder is
    // only named here, not created.
    this.additionalXMLsDir = new File(new StringBuffer().append(loaderTempFolder).append(File.separator).append(Long.toString(System.currentTimeMillis())).toString());

    // Checked before any reader or tree work, so a missing file leaves the current tree untouched,
    // and the finally block below does not run.
    if (!earFile.exists()) {
      JOptionPane.showMessageDialog(mainFrame, new StringBuffer()
          .append("Error occurred while trying to load ear file - ")
          .append(earFile.getAbsolutePath())
          .append(" does not exists!")
          .toString(), "Error in refresh", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    ExtendedEarReader reader = null;
    EARDescriptorNode earNode = null;
    try {
      reader = new ExtendedEarReader(fileName, new File(loaderTempFolder));
      reader.setLoader(loader);
      EARDescriptor descr = null;

      descr = reader.getFullEarDescriptor();
      this.errors = reader.getErrors();

      earNode = new EARDescriptorNode(earFile.getName());
      earNode.setArchiveTime(earFile.lastModified());
      earNode.setArchiveFileName(fileName);
      // The cast in the else branch assumes any existing model is a DefaultTreeModel; a missing
      // model is replaced by a new one rooted at earNode.
      tree.setRootVisible(true);

      if (tree.getModel() == null) {
        tree.setModel(new DefaultTreeModel(earNode));

      } else {
        ((DefaultTreeModel) tree.getModel()).setRoot(earNode);
      }

      // Setting the model to the DeployRuntimeView
      appProvider.setRoot(earNode);

      // The original and the modified descriptor start as the same object; later edits go through
      // the modified one.
      if (descr != null) {
        earNode.setEARDescriptor(descr);
        earNode.setModifiedDescriptor(descr);
      }

      //if there is no J2EE modules
      if ((descr == null) || (descr.getArchiveTable() == null) || (descr.getArchiveTable().size() == 0)) {
        JOptionPane.showMessageDialog(mainFrame, "This application hasn't J2EE modules, so it cannot be loaded.\n Proceeding with deploy.", "Warning", JOptionPane.WARNING_MESSAGE);
        return false;
      }

      //sucessfully loaded EAR with descriptors for nodes
      if (descr != null) {

        Hashtable table = descr.getArchiveTable();
        if (table != null) {
          ArchiveDescriptor archiveDescr = null;
          String temp = null;
          String name = null;

          // Keys are archive paths and the node label is the part after the last File.separator;
          // with '/' as separator, "modules/shop.war" becomes "shop.war". Descriptors of any other
          // type get no node.
          for (Enumeration en = table.keys(); en.hasMoreElements();) {
            temp = (String) en.nextElement();
            name = temp;
            if (temp.lastIndexOf(File.separator) > -1) {
              name = temp.substring(temp.lastIndexOf(File.separator) + 1);
            }

            archiveDescr = (ArchiveDescriptor) table.get(temp);
            if (archiveDescr instanceof EJBJarDescriptor) {
              earNode.add(loadEjbNode(archiveDescr, name));

            } else if (archiveDescr instanceof WebDeploymentDescriptor) {
              earNode.add(loadWebNode(archiveDescr, name));

            } else if (archiveDescr instanceof ApplicationClientDescriptor) {
              earNode.add(loadClientNode(archiveDescr, name));

            } else if (archiveDescr instanceof JCDescriptor) {
              earNode.add(loadConnectorNode(archiveDescr, name));
            }          
            ((DefaultTreeModel) tree.getModel()).reload();
            TreeUtils.expandTree(tree, 1);
          }
        }
      }
      // Runs only after every module node exists, because it reads the roles of all children of
      // the root.
      passRoles();
      return true;
    } catch (WrongStructureException e) {
      DeployRuntimeView.logThrowableT(500, "Unexpected exception.", e);
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));

      if ((earNode == null) || (tree.getModel().getRoot() != earNode)) {
        // The new root was never installed; the previous root is left as it is.
      } else if (((EARDescriptorNode) tree.getModel().getRoot()).getChildCount() == 0) {
        tree.setRootVisible(false);
        ((EARDescriptorNode) tree.getModel().getRoot()).setEARDescriptor(null);

      } else {
        tree.setRootVisible(false);
        ((BasicDescriptorNode) tree.getModel().getRoot()).removeAllChildren();
        ((EARDescriptorNode) tree.getModel().getRoot()).setEARDescriptor(null);
      }

      LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(mainFrame);
      logErrorDialog.showErrorDialogNoLogFile(new StringBuffer()
          .append("Error occurred while trying to load ear : \n")
          .append(earFile.getName()).toString(), strWr.getBuffer().toString());
    } catch (IOException e) {
      DeployRuntimeView.logThrowableT(500, "Unexpected exception.", e);
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      if ((earNode == null) || (tree.getModel().getRoot() != earNode)) {
        // The new root was never installed; the previous root is left as it is.
      } else if (((EARDescriptorNode) tree.getModel().getRoot()).getChildCount() == 0) {
        tree.setRootVisible(false);
        ((EARDescriptorNode) tree.getModel().getRoot()).setEARDescriptor(null);

      } else {
        tree.setRootVisible(false);
        ((BasicDescriptorNode) tree.getModel().getRoot()).removeAllChildren();
        ((EARDescriptorNode) tree.getModel().getRoot()).setEARDescriptor(null);
      }

      LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(mainFrame);
      logErrorDialog.showErrorDialogNoLogFile(new StringBuffer()
          .append("Error occurred while trying to load ear : \n")
          .append(earFile.getName()).toString(), strWr.getBuffer().toString());
    } finally {
      // Runs after the try body returns as well as after a caught failure, so the reader is
      // cleared on both the no-modules return and the success return.
      Runtime.getRuntime().gc();

      if (reader != null) {
        reader.clear();
      }
    }

    // Reached only after one of the two catch blocks has handled a failure.
    return false;
  }

   /**
    * Runs in two passes: first it collects the union of the roles of the EAR's modified
    * descriptor, every EJB jar and every web module; then it writes that union back to all of them
    * and marks each module descriptor as modified. Client and connector nodes are not touched.
    */
   public void passRoles () {
    if (tree.getModel().getRoot() == null) {
      return;
    }

    SecurityRoles[] allRoles = null;
    SecurityRoles[] tempRoles = null;
    // Merging with a null second array returns the EAR's own role array unchanged, so this seeds
    // the union.
    allRoles = mergeRoles(((EARDescriptorNode)tree.getModel().getRoot()).getModifiedDescriptor().getRoles(), allRoles);
    ArchiveDescriptorNode archNode = null;
    WebDeploymentDescriptor webDescr = null;
    EJBJarDescriptor ejbJarDescr = null;
    EARDescriptorNode root = (EARDescriptorNode)tree.getModel().getRoot();

    // With no module nodes, the EAR's roles are set to null rather than keeping the value merged
    // above.
    if (root.getChildCount() == 0) {
      root.getModifiedDescriptor().setRoles(null);
      return;
    }

    for(int i = 0; i < root.getChildCount(); i++) {
      archNode = (ArchiveDescriptorNode) root.getChildAt(i);
      if (archNode instanceof EJBJarDescriptorNode) {
        ejbJarDescr = (EJBJarDescriptor)archNode.getCurrentDescriptor();
        if (ejbJarDescr != null) {
          tempRoles = ejbJarDescr.getSecurityRoles();
          // The module's roles are passed first, so in the result the newest module's roles come
          // before the roles gathered earlier.
          allRoles = mergeRoles(tempRoles, allRoles);
        }
      } else if (archNode instanceof WebDescriptorNode) {
        webDescr = (WebDeploymentDescriptor)archNode.getCurrentDescriptor();
        if (webDescr != null) {
          tempRoles = webDescr.getSecRoles();
          allRoles = mergeRoles(tempRoles, allRoles);
        }
      }
    }
    root.getModifiedDescriptor().setRoles(allRoles);

    // The same allRoles array reference goes to the EAR and to every EJB and web descriptor.
    for(int i = 0; i < root.getChildCount(); i++) {
      archNode = (ArchiveDescriptorNode) root.getChildAt(i);
      if (archNode instanceof EJBJarDescriptorNode) {
        ejbJarDescr = (EJBJarDescriptor)archNode.getCurrentDescriptor();
        if (ejbJarDescr != null) {
          ejbJarDescr.setSecurityRoles(allRoles);
          archNode.setModifiedDescriptor(ejbJarDescr);
        }
      } else if (archNode instanceof WebDescriptorNode) {
        webDescr = (WebDeploymentDescriptor)archNode.getCurrentDescriptor();
        if (webDescr != null) {
          webDescr.setSecRoles(allRoles);
          archNode.setModifiedDescriptor(webDescr);
        }
      }
    }
  }
  
  /**
   * Returns the other array unchanged if either is null, so null entries are filtered only when
   * both are present. Otherwise every non-null entry of rolesA is kept in order, then each rolesB
   * entry not matched by containsRole against the entries collected so far. For example, A =
   * [admin/"x"] and B = [admin/"x", user/null] give [admin/"x", user/null]. An empty result gives
   * null.
   */
  private SecurityRoles[] mergeRoles(SecurityRoles[] rolesA, SecurityRoles[] rolesB) {

    if (rolesA == null) {
      return rolesB;
    }
    if (rolesB == null) {
      return rolesA;
    }

    if ((rolesA == null) && (rolesB == null)) {
      return null;
    }

    Vector elements = new Vector();
    for (int i = 0; i < rolesA.length; i++) {
      if (rolesA[i] != null) {
        elements.add(rolesA[i]);
      }
    }

    for (int i = 0; i < rolesB.length; i++) {
      if ((rolesB[i] != null) && (!containsRole(rolesB[i], elements))) {
        elements.add(rolesB[i]);
      }
    }

    if (elements.size() > 0) {
      SecurityRoles[] concatination = new SecurityRoles[elements.size()];
      (elements).copyInto(concatination);
      return concatination;
    }

    return null;
  }

  /**
   * Two roles match when their names are equal and their descriptions count as equal. That holds
   * when both are null, when one is null and the other is blank after trimming, or when both are
   * equal strings. So ("admin", null) matches ("admin", " "), but ("admin", "A") does not match
   * ("admin", "a"). A role with a null name never matches.
   */
  private boolean containsRole(SecurityRoles role, Vector roles) {
    if ((roles != null) && (role != null) && (role.getRoleName() != null)) {
      SecurityRoles vEl = null;
      String roleDescr = role.getDescription();
      String vElDescr = null;

      for (int i = 0; i < roles.size(); i++) {
        vEl = (SecurityRoles) roles.elementAt(i);
        vElDescr = vEl.getDescription();

        if ((role.getRoleName().equals(vEl.getRoleName())) &&
            ((((roleDescr == null) && (vElDescr == null))) ||
             ((roleDescr == null) && (vElDescr != null)  && (vElDescr.trim().equals(""))) ||
             ((roleDescr != null) && (roleDescr.trim().equals("")) && (vElDescr == null)) ||
             ((roleDescr != null) && (roleDescr.equals(vElDescr)))
            )
       ) {
          return true;
        }
      }

      return false;
    }

    return false;
  }

  /**
   * Builds the EJB jar node with one child per bean. Each child keeps the bean descriptor and a
   * clone of it as the modified copy. The jar's own modified descriptor is cloned only after the
   * bean loop, so the clone is taken from the descriptor after the name and key edits. A jar with
   * no beans is returned without a modified descriptor.
   */
  private ArchiveDescriptorNode loadEjbNode(ArchiveDescriptor descr, String name) {
    EJBDescriptorNode ejbNode = null;
    EJBJarDescriptorNode ejbJarNode = new EJBJarDescriptorNode(name);
    // The archive path is the parent of additionalXMLsDir plus the module name; "/tmp/ld/1000" and
    // "shop.jar" give "/tmp/ld/shop.jar".
    ejbJarNode.setArchiveFileName(new StringBuffer().append(getArchiveLocation()).append(name).toString());
    if(descr.getDisplayName() == null){
        descr.setDisplayName(((EJBJarDescriptor)descr).getJarName());
    }
    ejbJarNode.setArchiveDescriptor(descr);
    ejbJarNode.setAdditionalFiles(new Vector());

    // Dots become underscores, so "shop.jar" maps to the subfolder "shop_jar" of
    // additionalXMLsDir.
    File xmlsDir = new File(additionalXMLsDir, name.replace('.', '_'));
    ejbJarNode.setXMLFileName(xmlsDir.getAbsolutePath());
    DeploymentDescriptor[] beanDescr = ((EJBJarDescriptor) descr).getDDescriptors();

    if (beanDescr != null) { //this is ejb-jar with beans
      for (int i = 0; i < beanDescr.length; i++) {
        if (beanDescr[i].getDisplayName() == null) {
          beanDescr[i].setDisplayName(beanDescr[i].getEjbName());
        }

        String nodeName = null;

        // For CMP entities, a primary-key field counts as generated only when its description is
        // exactly this marker text, its name is "ejb_pk" and its type is "java.lang.Long".
        if ( beanDescr[i] instanceof CMPEntityDescriptor) {
          PersistentField[] cmpFld = ((CMPEntityDescriptor)beanDescr[i]).getPKCmpFields();
          int index_for_remove = -1;
          if (cmpFld != null) {
            for (int j = 0; j < cmpFld.length; j++) {
              if ((cmpFld[j].getDescription() != null) && (cmpFld[j].getDescription().equals("Deployer genrates default PK if it is unknow; spec 10.8.3"))) {
                if ((cmpFld[j].getFieldName() != null) && (cmpFld[j].getFieldName().equals("ejb_pk"))) {
                  if ((cmpFld[j].getFieldType() != null) && (cmpFld[j].getFieldType().equals("java.lang.Long"))) {
                    index_for_remove = j;
                  }
                }
              }
            }
            Vector cmp = new Vector();

            // When a generated field was found, the list is rebuilt from the fields whose
            // description is present and differs from the marker text; otherwise the array is left
            // as it is.
            if (index_for_remove > -1) {
              for (int j = 0; j < cmpFld.length; j++) {
                if ((cmpFld[j].getDescription() != null) && (!cmpFld[j].getDescription().equals("Deployer genrates default PK if it is unknow; spec 10.8.3"))) {
                  cmp.add(cmpFld[j]);
                }
              }
              cmpFld = new PersistentField[cmp.size()];
              cmp.copyInto(cmpFld);
              ((CMPEntityDescriptor)beanDescr[i]).setPKCmpFields(cmpFld);
            }
          }
        }

        if (beanDescr[i].getDisplayName() != null) {
          nodeName = beanDescr[i].getDisplayName();
        } else if (beanDescr[i].getEjbName() != null) {
          nodeName = (beanDescr[i].getEjbName()).toString();
        } else {
          nodeName = new StringBuffer().append("DafaultName").append(i).toString();
        }

        if (nodeName != null) {
          // The trimmed name is also written into the descriptor, so the node label and the
          // display name agree.
          ejbNode = new EJBDescriptorNode(nodeName.trim());
          beanDescr[i].setDisplayName(nodeName.trim());
          ejbNode.setDescriptor(beanDescr[i]);
          ejbNode.setModifiedDescriptor((DeploymentDescriptor) beanDescr[i].clone());
          ejbJarNode.add(ejbNode);
        }
      }

      ejbJarNode.setModifiedDescriptor((ArchiveDescriptor) descr.clone()); // modified
                                                                           // descriptor
                                                                           // setting
      TreeUtils.expandTree(tree, 1);
    } else { //this is EJB-Jar without any EJB in it
      return ejbJarNode; //return empty EJB-Jar
    }

    return ejbJarNode;
  }

  /**
   * Builds the web module node with its servlets, then filters, then listeners as children, in
   * that order. Unlike loadEjbNode, the module's modified descriptor is cloned before the children
   * are processed.
   */
  private ArchiveDescriptorNode loadWebNode(ArchiveDescriptor descr, String name) {
    WebDescriptorNode webNode = new WebDescriptorNode(name);
    ServletDescriptorNode servletNode = null;
    FilterDescriptorNode filterNode = null;
    ListenerDescriptorNode listenerNode = null;
    webNode.setArchiveFileName(new StringBuffer().append(getArchiveLocation()).append(name).toString());
    webNode.setArchiveDescriptor(descr);
    webNode.setModifiedDescriptor((ArchiveDescriptor) descr.clone());  // modified descriptor
    webNode.setAdditionalFiles(new Vector());
    File xmlsDir = new File(additionalXMLsDir, name.replace('.', '_'));
    webNode.setXMLFileName(xmlsDir.getAbsolutePath());
    ServletDescriptor[] servletDescr = ((WebDeploymentDescriptor) descr).getServlets();
    FilterDescriptor[] filterDescr = ((WebDeploymentDescriptor) descr).getFilters();
    ListenerDescriptor[] listenerDescr = ((WebDeploymentDescriptor) descr).getListenersDescriptor();

    String nodeName = null;

    if (servletDescr != null) {
      for (int i = 0; i < servletDescr.length; i++) {
        nodeName = null;
        if (servletDescr[i].getDisplayName() != null) {
          nodeName = servletDescr[i].getDisplayName();
        } else if (servletDescr[i].getServletName() != null) {
          nodeName = servletDescr[i].getServletName();
        } else {
          // Used only when both the display name and the servlet name are null, for example
          // "DefaultServletName0" for the first servlet.
          nodeName = new StringBuffer().append("DefaultServletName").append(i).toString();
        }

        if (nodeName != null) {
          servletNode = new ServletDescriptorNode(nodeName.trim());
          servletDescr[i].setDisplayName(nodeName.trim());
          servletNode.setDescriptor(servletDescr[i]);
          servletNode.setModifiedDescriptor((Descriptor) servletDescr[i].clone());
          webNode.add(servletNode);
        }
      }
    }

    if (filterDescr != null) {
      for (int i = 0; i < filterDescr.length; i++) {
        nodeName = null;
        if (filterDescr[i].getDisplayName() != null) {
          nodeName = filterDescr[i].getDisplayName();
        } else if (filterDescr[i].getFilterName() != null) {
          nodeName = filterDescr[i].getFilterName();
        } else {
          // Used only when both the display name and the filter name are null, for example
          // "DefaultFilterName1" for the second filter.
          nodeName = new StringBuffer().append("DefaultFilterName").append(i).toString();
        }

        if (nodeName != null) {
          filterNode = new FilterDescriptorNode(nodeName.trim());
          filterDescr[i].setDisplayName(nodeName.trim());
          filterNode.setDescriptor(filterDescr[i]);
          filterNode.setModifiedDescriptor((Descriptor) filterDescr[i].clone());
          webNode.add(filterNode);
        }
      }
    }

    if (listenerDescr != null) {
      for (int i = 0; i < listenerDescr.length; i++) {
        nodeName = null;
        if (listenerDescr[i].getName() != null) {
          nodeName = listenerDescr[i].getName();
        } else {
          // The fallback does not use the index, so every unnamed listener gets this same label.
          nodeName = "DefaultListenerName1";
        }

        if (nodeName != null) {
          listenerNode = new ListenerDescriptorNode(nodeName.trim());
          listenerDescr[i].setName(nodeName.trim());
          listenerNode.setDescriptor(listenerDescr[i]);
          listenerNode.setModifiedDescriptor((Descriptor) listenerDescr[i].clone());
          webNode.add(listenerNode);
        }
      }
    }

    TreeUtils.expandTree(tree, 1);
    return webNode;
  }

  /**
   * Client modules become leaf nodes with no children; the archive path and XML folder follow the
   * same naming as the other builders.
   */
  private ArchiveDescriptorNode loadClientNode(ArchiveDescriptor descr, String name) {
    ClientDescriptorNode clientNode = new ClientDescriptorNode(name);
    clientNode.setArchiveFileName(new StringBuffer().append(getArchiveLocation()).append(name).toString());
    clientNode.setArchiveDescriptor(descr);
    clientNode.setModifiedDescriptor((ArchiveDescriptor) descr.clone());
    clientNode.setAdditionalFiles(new Vector());
    File xmlsDir = new File(additionalXMLsDir, name.replace('.', '_'));
    clientNode.setXMLFileName(xmlsDir.getAbsolutePath());

    return clientNode;
  }

  /**
   * Connector modules are built the same way as client modules, with no child nodes.
   */
  private ArchiveDescriptorNode loadConnectorNode(ArchiveDescriptor descr, String name) {
    ConnectorDescriptorNode connectorNode = new ConnectorDescriptorNode(name);
    connectorNode.setArchiveFileName(new StringBuffer().append(getArchiveLocation()).append(name).toString());
    connectorNode.setArchiveDescriptor(descr);
    connectorNode.setModifiedDescriptor((ArchiveDescriptor) descr.clone());
    connectorNode.setAdditionalFiles(new Vector());
    File xmlsDir = new File(additionalXMLsDir, name.replace('.', '_'));
    connectorNode.setXMLFileName(xmlsDir.getAbsolutePath());

    return connectorNode;
  }

  /**
   * Returns the canonical path of additionalXMLsDir cut back to its parent with a trailing
   * separator, for example "/tmp/ld/1000" becomes "/tmp/ld/". It returns null after an
   * IOException, which is logged and shown, and returns the path unchanged if it contains no
   * separator.
   */
  private String getArchiveLocation() {
    String archPath = null;

    try {
      archPath = additionalXMLsDir.getCanonicalPath();

    } catch (IOException ioe) {
      DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ioe);
      JOptionPane.showMessageDialog(mainFrame, "An IO error occurs, while trying to get the canonical path \nof the additional xml folder.", "ERROR", JOptionPane.ERROR_MESSAGE);
    }
    if ((archPath != null) && (archPath.lastIndexOf(File.separator) != -1)) {
      archPath = archPath.substring(0, archPath.lastIndexOf(File.separator) + 1);
    }
    return archPath;
  }

  /**
   * Errors from the last reader run that got past getFullEarDescriptor, or the initial empty
   * Vector.
   */
  public Vector getErrors() {
    return this.errors;
  }
}
