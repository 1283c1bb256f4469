/*
 * Adapts one WebDeploymentDescriptor to the ApplicationInformationProvider contract expected by
 * the descriptor editor panels. Every descriptor lookup returns that same held descriptor whatever
 * argument is passed. Servlet and filter names and mappings, and security roles, are read from it.
 * getArchiveDescriptorNode tests whether a given object belongs to it. The archive, class-path,
 * rename, reference and error-locator methods return null, false or nothing. A tree root can be
 * stored and read back, but no method here uses it.
 */
package com.sap.engine.services.servlets_jsp.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.tree.ArchiveDescriptorNode;
import com.sap.engine.deploy.tool.tree.DescriptorNode;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.gui.common.ErrorReportLocatorDialog;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterMapping;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletMapping;
import com.sap.engine.services.servlets_jsp.descriptor.WebComponentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.gui.tree.ServletJspTreeNode;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class WebApplicationInformationProvider extends ApplicationInformationProvider {

  /**
   * Set once by the constructor and never replaced; aliasName is consulted only by
   * getArchiveDescriptorNode.
   */
  WebDeploymentDescriptor deploymentDescriptor = null;
  String aliasName = null;
  DefaultMutableTreeNode root = null;
  
  public WebApplicationInformationProvider(WebDeploymentDescriptor deploymentDescriptor, String aliasName) {
    super(null, -1);
    this.deploymentDescriptor = deploymentDescriptor;
    this.aliasName = aliasName;
  }

  /**
   * The component argument is ignored; the held descriptor is always treated as the parent, so the
   * mapping lookups below read from it.
   */
  public WebDeploymentDescriptor getWebParentDescriptor(
    WebComponentDescriptor descr) {
    return deploymentDescriptor;    
  }

  /**
   * Always a one-element array holding the held descriptor, which is null if the provider was
   * built with null.
   */
  public ArchiveDescriptor[] getArchiveDescriptors() {
    return new ArchiveDescriptor[] { getWebDeploymentDescriptor() };
  }

  public WebDeploymentDescriptor getWebDeploymentDescriptor() {
    return deploymentDescriptor;
  }

  public EARDescriptor getEarDescriptor() {
    return null;
  }

  public DefaultMutableTreeNode getRoot() {
    return root;
  }

  public void setRoot(DefaultMutableTreeNode root) {
    this.root = root;
  }

  public String getClassPath() {
    return null;
  }

  public void setClassPath(String classPath) {
  }

  public void setClassPath(String[] classPaths) {
  }

  /**
   * The alias argument is ignored, just as in the other descriptor getters.
   */
  public WebDeploymentDescriptor getWebDeploymentDescriptor(String aliasName) {
    return deploymentDescriptor;
  }

  public ArchiveDescriptor getArchiveDescriptor(Descriptor descriptor) {
    return null;
  }

  public String getArchiveName(Descriptor descriptor) {
    return null;
  }

  /**
   * Returns null when no descriptor is held; otherwise it returns the descriptor's complete
   * servlet mapping array, not only those for descr.
   */
  public ServletMapping[] getServletMappings(ServletDescriptor descr) {
    WebDeploymentDescriptor wd = getWebParentDescriptor(descr);
    return (wd == null) ? null : wd.getServletMapping();
  }

  public FilterMapping[] getFilterMappings(FilterDescriptor descr) {
    WebDeploymentDescriptor wd = getWebParentDescriptor(descr);
    return (wd == null) ? null : wd.getFilterMappings();
  }

  /**
   * Builds the names in the descriptor's own filter order. A null descriptor or a null filter
   * array yields null, and an empty filter array yields an empty name array.
   */
  public String[] getFilterNames(WebDeploymentDescriptor descr) {
    if (descr == null) {
      return null;
    } else {
      FilterDescriptor[] filterDescriptors = descr.getFilters();
      if (filterDescriptors == null) {
        return null;
      } else {
        String[] filterNames = new String[filterDescriptors.length];
        for (int i = 0; i < filterDescriptors.length; i++) {
          filterNames[i] = filterDescriptors[i].getFilterName();
        }
        return filterNames;
      }
    }
  }

  /**
   * Same scheme as getFilterNames, but it reads each servlet's getName value.
   */
  public String[] getServletNames(WebDeploymentDescriptor descr) {
    if (descr == null) {
      return null;
    } else {
      ServletDescriptor[] servletDescriptors = descr.getServlets();
      if (servletDescriptors == null) {
        return null;
      } else {
        String[] servletNames = new String[servletDescriptors.length];
        for (int i = 0; i < servletDescriptors.length; i++) {
          servletNames[i] = servletDescriptors[i].getName();
        }
        return servletNames;
      }
    }
  }

  /**
   * Returns the supplied root when descr is equal to one of the held descriptor's filters,
   * servlets or listeners. It also returns the root when descr is the held descriptor itself and
   * the root's name equals aliasName. Otherwise it returns null. The root is cast to
   * ServletJspTreeNode before any test, so it must be of that type. Example: a root named "shop"
   * with aliasName "shop" and descr equal to the held descriptor returns the root; with aliasName
   * null, the name comparison is false and null is returned.
   */
  public DefaultMutableTreeNode getArchiveDescriptorNode(DefaultMutableTreeNode root, Object descr) {
    if ((descr == null) || (root == null)) {
      return null;
    } else {
      String nodeName = ((ServletJspTreeNode)root).getName();
      if (descr instanceof FilterDescriptor) {
        FilterDescriptor[] fDescriptors = deploymentDescriptor.getFilters();
        for (int i = 0; i < fDescriptors.length; i++) {
          if (fDescriptors[i].equals(descr)) return root;
        }
      }
      if (descr instanceof ServletDescriptor) {
        ServletDescriptor[] sDescriptors = deploymentDescriptor.getServlets();
        for (int i = 0; i < sDescriptors.length; i++) {
          if (sDescriptors[i].equals(descr)) return root;
        }        
      }
      if (descr instanceof ListenerDescriptor) {
        ListenerDescriptor[] lDescriptors = deploymentDescriptor.getListenersDescriptor();
        for (int i = 0; i < lDescriptors.length; i++) {
          if (lDescriptors[i].equals(descr)) return root;
        }           
      }
      if (descr instanceof WebDeploymentDescriptor) {
        if ((descr.equals(deploymentDescriptor)) && (nodeName.equals(aliasName))) return root;
      }
      return null;
    }
  }

  /**
   * This and the following lookups are fixed answers: null for node, archive and reference
   * queries, and no action for the additional-files hook.
   */
  public ArchiveDescriptorNode getArchiveDescriptorNodeByName(String name) {
    return null;
  }

  public DescriptorNode getDescriptorNodeByName(ArchiveDescriptorNode node, String name) {
    return null;
  }

  public String getArchiveFile(Object descriptor) {
    return null;
  }

  public void addAdditionalFiles(Object descr, InfoObject info) {
  }

  /**
   * Anything that is not a WebDeploymentDescriptor, including null (instanceof is false for null),
   * gets an empty array instead of null.
   */
  public SecurityRoles[] getSecurityRoles(Descriptor dd) {
    if (!(dd instanceof WebDeploymentDescriptor)) {
      return new SecurityRoles[0];
    } else {
      WebDeploymentDescriptor webDescriptor = (WebDeploymentDescriptor)dd;
      return webDescriptor.getSecRoles();
    }
  }

  public Vector getAllReferenceObjects(Frame frame) {
    return null;
  }

  /**
   * Rename tracking is not kept: the recording methods do nothing, getRenamedPath returns null and
   * hasRenamedArchives returns false.
   */
  public void initRenamedHashtable() {
  }

  public void saveRenameInformation(String oldPath, String newPath) {
  }

  public String getRenamedPath(String path) {
    return null;
  }

  public boolean hasRenamedArchives() {
    return false;
  }

  public void addToHashTable(String path, String name) {
  }

  public com.sap.engine.services.deploy.gui.common.ErrorReportLocatorDialog getErrorLocatorDilog(){
    return null;
  }

  public void setErrorLocatorDilog(com.sap.engine.services.deploy.gui.common.ErrorReportLocatorDialog errorLocator){
  }
  
}
