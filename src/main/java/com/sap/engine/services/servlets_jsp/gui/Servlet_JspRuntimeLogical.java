/*
 * Presents a runtime administration panel that shows deployed web applications as a Swing tree
 * (root, then applications and a global alias entry, then aliases, then servlets, JSPs, filters
 * and listeners). Through the ServletAndJspRuntimeInterface held in sri, the user can view, edit,
 * revert and save their deployment descriptors. Application and alias nodes are built by
 * initAppNode or refreshAppNode from updateServletPanel. Component nodes are added lazily by
 * expandAppNode when an application is expanded, and loadedApplications records which applications
 * already have them. The view button routes the selected path through analizeSelection to a
 * show*Descriptor method, which fetches a descriptor, keeps a clone as the original and opens an
 * editing dialog; save and cancel then act on whichever original is set, and removeApp and
 * appStarted update single application nodes in place.
 */
package com.sap.engine.services.servlets_jsp.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.gui.tree.ServletJspTreeNode;
import com.sap.engine.services.servlets_jsp.server.exceptions.RuntimeExceptionConstants;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebResourceAccessor;
import com.sap.exception.BaseRuntimeException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * This class is a main interface for Servlet/JSP runtime. This interface provide configuration of the runtime descriptor.
 * User can show deployment descriptor of application, change and save it runntime.
 *
 */
public class Servlet_JspRuntimeLogical extends Servlet_JspRuntimeView {

  /**
   * Runtime interface that every remote call goes through. It is replaced by setRuntime,
   * setGlobalRuntime, show, removeApp and appStarted, so later calls use whichever runtime was
   * passed last.
   */
  protected ServletAndJspRuntimeInterface sri;
  /**
   * Mirrors the save button's enabled state while the save listener runs.
   */
  private boolean enable = true;
  /**
   * Names of applications whose servlet, JSP, filter and listener nodes are already in the tree.
   * ensureAppLoaded checks it so that expanding an application twice does not add those nodes
   * twice. initAppNode empties it, while refreshAppNode and appStarted add to it because they
   * build the component nodes themselves.
   */
  private Vector loadedApplications = new Vector();
  // logging/tracing
  private static Category category = EditorViewManager.category;
  /**
   * The class object is looked up once and cached in servletJspRuntimeLogicalClass. That field has
   * no initializer of its own, so the value stored into it here during static initialization is
   * not overwritten afterwards.
   */
  private static Location currentLocation =
    Location.getLocation((Servlet_JspRuntimeLogical.servletJspRuntimeLogicalClass == null ? (Servlet_JspRuntimeLogical.servletJspRuntimeLogicalClass = loadClass("com.sap.engine.services.servlets_jsp.gui.Servlet_JspRuntimeLogical")) : Servlet_JspRuntimeLogical.servletJspRuntimeLogicalClass));

  /**
   * Standard constructor.
   */
  public Servlet_JspRuntimeLogical() {
    // The save button is disabled for the duration of save(), which may block on confirmation
    // dialogs and a remote save, and is re-enabled once it returns. The flag is set false just
    // before the test, so the guarded block runs on every click.
    save.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        save.setEnabled(false);
        enable = false;
        if (!enable) {
          save();
          save.setEnabled(true);
          enable = true;
        }
      }
    });

    // Cancel restores the descriptor currently being edited from the clone kept when it was shown.
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        revert();
      }
    });

    // Refresh rebuilds the tree: initTree runs first, then updateServletPanel with refresh true
    // fetches every application with all its component nodes. Any failure, including a remote one,
    // is shown and logged rather than propagated to the Swing event thread.
    refreshButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        initTree();

        try {
          updateServletPanel(sri, true);
        } catch (Exception re) {
          showErrorMessage(5, "Updating Panel", re.toString());
          category.errorT(currentLocation, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {"Updating Panel", re.toString()}));
          currentLocation.traceThrowableT(Severity.ERROR, "Cannot load applications, aliases, and application statuses from server. Possible reasons: remote protocol (P4 RMI) error, error on server, applications tree generation failed, UI update failed.", re);
        }
      }
    });

    // Opens the descriptor matching the tree's lead selection; a remote failure is shown to the
    // user and logged.
    viewButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          analizeSelection(tree.getLeadSelectionPath());
        } catch (RemoteException re) {
          showErrorMessage(5, "View Panel", re.toString());
          category.errorT(currentLocation, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {"View Panel", re.toString()}));
          currentLocation.traceThrowableT(Severity.ERROR, "Cannot load applications, aliases, and application statuses from server. Possible reasons: remote protocol (P4 RMI) error, error on server, applications tree generation failed, UI update failed.", re);
        }
      }
    });
  }

  /**
   * The panel itself is the runtime control component, so callers embed this instance directly.
   */
  public JComponent getRuntimeControlComponent() {
    return this;
  }

  /**
   * This method returns null.
   */
  public JMenu getRuntimeMenu() {
    return null;
  }

  /**
   * Stores the runtime and builds the tree with alias nodes only (refresh false). A runtime of the
   * wrong type fails the cast; any failure is logged and rethrown wrapped in a
   * BaseRuntimeException carrying a localizable message.
   */
  public void setRuntime(ManagementInterface runtime) {
    try {
      sri = (ServletAndJspRuntimeInterface) runtime;
      updateServletPanel(sri, false);
    } catch (Exception rex) {
      category.errorT(currentLocation, "Cannot set runtime interface.");
      currentLocation.traceThrowableT(Severity.ERROR, "Cannot set runtime interface.", rex);
      throw new BaseRuntimeException(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), RuntimeExceptionConstants.CANNOT_SET_RUNTIME_INTERFACE), rex);
    }
  }

  /**
   * Unlike setRuntime, this only stores the runtime and leaves the tree untouched; a failed cast
   * is logged and rethrown wrapped.
   */
  public void setGlobalRuntime(ManagementInterface runtime) {
    try {
      sri = (ServletAndJspRuntimeInterface) runtime;
    } catch (Exception rex) {
      category.errorT(currentLocation, "Cannot set global runtime interface.");
      currentLocation.traceThrowableT(Severity.ERROR, "Cannot set global runtime interface.", rex);
      throw new BaseRuntimeException(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), RuntimeExceptionConstants.CANNOT_SET_GLOBAL_RUNTIME_INTERFACE), rex);
    }
  }

  /**
   * This method isn't implemented.
   */
  public void freeResources() {

  }

  public void setUserTree(UserNode userTree) {

  }

  /**
   * Accepts only the exact tool name compared here; any other name raises
   * UnsupportedEditorException, and a null toolName throws NullPointerException from equals.
   */
  public void setEnvironment(String toolName, Object editor) throws UnsupportedEditorException {
    if (!toolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }
  }

  /**
   * Does the same as setRuntime, then registers with the runtime a ServletJspRuntimeCallbackImpl
   * built around this view, after the tree has been filled. Failures are traced and rethrown
   * wrapped in a BaseRuntimeException.
   */
  public void show(ManagementInterface runtime) {
    try {
      sri = (ServletAndJspRuntimeInterface) runtime;
      updateServletPanel(sri, false);

      ServletJspRuntimeCallbackImpl callBack = new ServletJspRuntimeCallbackImpl(this);
      sri.register(callBack);
    } catch (Exception rex) {
      currentLocation.traceThrowableT(Severity.ERROR, "Error occurred while showing Web Container control.", rex);
      throw new BaseRuntimeException(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), RuntimeExceptionConstants.ERROR_OCCURED_WHILE_SHOWING_WEBCONTAINER_CONTROL), rex);
    }
  }

  /**
   * Fills the tree from the runtime's application list. A null list leaves the tree as it is,
   * without even the global alias node. Each application is added either fully (refresh true, via
   * refreshAppNode) or with aliases only (via initAppNode), and finally every row below the root
   * is collapsed.
   */
  protected void updateServletPanel(ServletAndJspRuntimeInterface runtimeInterface, boolean refresh) throws IOException, DeploymentException, RemoteException {
    ServletJspTreeNode root = (ServletJspTreeNode) getRoot();
    Vector applications = runtimeInterface.getAllApplications();
    if (applications == null) return;

    // The global alias entry is appended under the root on every call, without checking for an
    // existing one.
    addObject(root, GUIConstants.GLOBAL_ALIAS_NAME, 7, true);
    for (int i = 0; i < applications.size(); i++) {
      if (refresh) refreshAppNode((String) applications.elementAt(i), runtimeInterface);
      else initAppNode((String) applications.elementAt(i), runtimeInterface);
    }

    // Collapsing from the last row toward row 1 keeps the indices still to be visited valid,
    // because collapsing a row only shifts the rows after it; row 0, the root, stays expanded. For
    // example, with rows 0 to 5 the loop collapses rows 5, 4, 3, 2 and 1 in that order.
    for (int i = tree.getRowCount() - 1; i >= 1; i--) {
      tree.collapseRow(i);
    }

    tree.repaint();
  }

  public void setTaskManager(EditorViewManager tm) {
  }

  /**
   * This method does nothing and return null.
   */
  public JButton[] getRuntimeButtons() {
    return null;
  }

  public void insertUpdate(DocumentEvent event) {
  }

  public void removeUpdate(DocumentEvent event) {
  }

  public void changedUpdate(DocumentEvent event) {
  }

  public void valueChanged(ListSelectionEvent e) {
  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * This method isn't implemented.
   */
  protected void sendList() {
  }

  /**
   * Root of the tree model; every application and the global alias entry hang directly under it.
   */
  public Object getRoot() {
    return tree.getModel().getRoot();
  }

  public void mouseClicked(MouseEvent e) {
  }

  /**
   * Lazily adds an application's component nodes just before its node expands. Only direct
   * children of the root qualify (a parent path of exactly one element), and only when the root is
   * named "Web Container"; alias nodes and other roots return without loading. A remote failure is
   * shown and logged, and the expansion is not vetoed.
   */
  public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
    TreePath path = event.getPath();
    if (path.getParentPath() == null || path.getParentPath().getPath() == null || path.getParentPath().getPath().length != 1) {
      return;
    }

    ServletJspTreeNode parentNode = (ServletJspTreeNode) path.getParentPath().getPath()[0];
    if (!parentNode.getName().equals("Web Container")) {
      return;
    }

    try {
      // The expanded node's text is the application name, which serves as the key for
      // loadedApplications and for the tree lookup in expandAppNode.
      ensureAppLoaded(path.getLastPathComponent().toString());
    } catch (RemoteException re) {
      showErrorMessage(5, "Cannot load application data.", re.toString());
      category.errorT(currentLocation, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {"Cannot load application data.", re.toString()}));
      currentLocation.traceThrowableT(Severity.ERROR, "Cannot load application data.", re);
    }
  }

  public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
  }

  /**
   * Enables the view button according to selection depth. The root never allows viewing, and at
   * depth 2 only the global alias entry does, not an application. At depths 3 (alias) and 4
   * (component) the button is enabled only while allowShowDescriptor holds; otherwise it is left
   * as it was. Deeper paths leave it unchanged.
   */
  public void valueChanged(TreeSelectionEvent e) {
    TreePath selPath = e.getPath();

    switch (selPath.getPathCount()) {
      case 1: {
        viewButton.setEnabled(false);
        break;
      }
      case 2: {
        if (!selPath.getPath()[1].toString().equals(GUIConstants.GLOBAL_ALIAS_NAME) || !allowShowDescriptor) viewButton.setEnabled(false);
        else viewButton.setEnabled(true);
        break;
      }
      case 3: {
        if (allowShowDescriptor) viewButton.setEnabled(true);
        break;
      }
      case 4: {
        if (allowShowDescriptor) viewButton.setEnabled(true);
        break;
      }
    }
  }

  /**
   * Adds an application's component nodes at most once. The name is recorded only after
   * expandAppNode returns, so a remote failure leaves the application unloaded and a later
   * expansion retries.
   */
  private void ensureAppLoaded(String appName) throws RemoteException {
    if (loadedApplications.contains(appName)) return;
    expandAppNode(appName, sri);
    loadedApplications.add(appName);
  }

  /**
   * Loads an alias's descriptor, keeps a clone as originalDeploymentDescriptor for revert, and
   * shows it in the descriptor panel. allowShowDescriptor is cleared before any remote call, so
   * further view requests are ignored while it stays false. The alias and application names are
   * stored first because save and revert read them. On a load error the method returns after
   * reporting, with the flag still cleared.
   */
  private void showDescriptor(String aliasName, String applicationName) {
    if (!allowShowDescriptor) return; else allowShowDescriptor = false;
    usedApplicationName = applicationName;
    usedAliasName = aliasName;
    WebDeploymentDescriptor webDeploymentDescriptor = null;
    try {
      // Comparing with the global alias name decides between the alias's own descriptor and the
      // global web descriptor; the global branch ignores applicationName, which analizeSelection
      // passes as null for that entry.
      if (!aliasName.equals(GUIConstants.GLOBAL_ALIAS_NAME)) {
        webDeploymentDescriptor = sri.getDescriptor(aliasName, applicationName);
      } else {
        webDeploymentDescriptor = sri.getGlobalWebXml();
      }
    } catch (Exception re) {
      showErrorMessage(5, aliasName, re.toString());
      category.errorT(currentLocation, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {aliasName, re.toString()}));
      currentLocation.traceThrowableT(Severity.ERROR, "Error while loading deployment descriptor of " + aliasName + " web application.", re);
      return;
    }
    // The clone, not the object being edited, is kept so that revert can restore the values as
    // they were loaded.
    originalDeploymentDescriptor = (WebDeploymentDescriptor) webDeploymentDescriptor.clone();
    updateDescriptorPanel(webDeploymentDescriptor, applicationName, aliasName, false);
  }

  /**
   * Shows one servlet's descriptor in the dialog, or with revert true restores the dialog from the
   * kept clone; when allowShowDescriptor is cleared, only a revert call proceeds. The servlet is
   * searched by name in the alias's own descriptor, then in the global web descriptor.
   * loadFromGlobal records which one matched, so save can refuse global entries. A servlet with a
   * JSP file opens the dialog with kind 4, any other with kind 1.
   */
  private void showServletDescriptor(String applicationName, String aliasName, String servletName, boolean revert) {
    String status = null;
    if (!allowShowDescriptor) {
      if (!revert) return;
    } else {
      allowShowDescriptor = false;
    }
    // A non-null original means the dialog is already open for this servlet, so the panel is reset
    // from the clone and nothing is fetched again.
    if (originalServletDescriptor != null) {
      status = getMessage("The properties of servlet {0} reset successfully.", new Object[] {servletName});
      category.infoT(currentLocation, status);
      statusLabel.addItem(status);
      statusLabel.setSelectedItem(status);
      servletPanel.setDescriptor(originalServletDescriptor);
      dialog.repaint();
      return;
    }
    // The alias and application names are stored here because save and revert later read them
    // instead of taking parameters.
    usedAliasName = aliasName;
    usedApplicationName = applicationName;
    ServletDescriptor servletDescriptor = null;
    ServletDescriptor[] servDescrs;
    WebDeploymentDescriptor webDeploymentDescriptor = null;
    try {
      webDeploymentDescriptor = sri.getDescriptor(aliasName, applicationName);
    } catch (RemoteException re) {
      showErrorMessage(5, aliasName, re.toString());
      category.errorT(currentLocation, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {aliasName, re.toString()}));
      currentLocation.traceThrowableT(Severity.ERROR, "Error while loading deployment descriptor of " + aliasName + " web application.", re);
      return;
    }
    // The servlet array may be null when the descriptor declares none; the global descriptor is
    // then searched.
    servDescrs = webDeploymentDescriptor.getServlets();
    if (servDescrs != null) {
      for (int i = 0; i < servDescrs.length; i++) {
        if (servDescrs[i].getName().equals(servletName)) {
          servletDescriptor = servDescrs[i];
          try {
            originalServletDescriptor = (ServletDescriptor) servletDescriptor.clone();
          } catch (Exception e) {
            showErrorMessage(5, aliasName, e.toString());
            category.errorT(currentLocation, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {aliasName, e.toString()}));
            currentLocation.traceThrowableT(Severity.ERROR, "Error while loading deployment descriptor of " + aliasName + " web application.", e);
          }
          loadFromGlobal = false;
          break;
        }
      }
    }
    // Reached when the alias descriptor had no servlet of that name, or when cloning the match
    // failed and left the original unset.
    if (originalServletDescriptor == null) {
      try {
        webDeploymentDescriptor = sri.getGlobalWebXml();
      } catch (Exception re) {
        showErrorMessage(1, servletName, null);
        category.errorT(currentLocation, getMessage("The system cannot find information about servlet {0} in the deployment descriptor.", new Object[] {servletName}));
        currentLocation.traceThrowableT(Severity.ERROR, "Descriptor of servlet " + servletName + " cannot be found.", re);
        return;
      }
      servDescrs = webDeploymentDescriptor.getServlets();
      if (servDescrs != null) {
        for (int i = 0; i < servDescrs.length; i++) {
          if (servDescrs[i].getName().equals(servletName)) {
            servletDescriptor = servDescrs[i];
            try {
              originalServletDescriptor = (ServletDescriptor) servletDescriptor.clone();
            } catch (WebIllegalArgumentException e) {
              showErrorMessage(5, aliasName, e.toString());
              category.errorT(currentLocation, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {aliasName, e.toString()}));
              currentLocation.traceThrowableT(Severity.ERROR, "Error while loading deployment descriptor of servlet " + aliasName, e);
            }
            loadFromGlobal = true;
            break;
          }
        }
      }
    }
    // The servlet was found in neither descriptor: the user is told and no dialog opens.
    if (originalServletDescriptor == null) {
      showErrorMessage(1, servletName, null);
      category.warningT(currentLocation, getMessage("The system cannot find information about servlet {0} in the deployment descriptor.", new Object[] {servletName}));
      return;
    }

    // The dialog receives whichever descriptor was fetched last, the alias's own or the global
    // one.
    if (originalServletDescriptor.getJspFile() != null) initDialog(4, servletName, webDeploymentDescriptor);
    else initDialog(1, servletName, webDeploymentDescriptor);
  }

  /**
   * Filter counterpart of showServletDescriptor. It uses the same allowShowDescriptor and revert
   * handling and the same search order (alias descriptor, then global web descriptor), sets
   * loadFromGlobal from the match, and opens the dialog with kind 2.
   */
  private void showFilterDescriptor(String applicationName, String aliasName, String filterName, boolean revert) {
    String status = null;
    if (!allowShowDescriptor) {
      if (!revert) return;
    } else {
      allowShowDescriptor = false;
    }
    // Reset path for an open filter dialog: the panel is restored from the clone without a new
    // remote call.
    if (originalFilterDescriptor != null) {
      status = getMessage("The properties of filter {0} reset successfully.", new Object[] {filterName});
      category.infoT(currentLocation, status);
      statusLabel.addItem(status);
      statusLabel.setSelectedItem(status);
      filterPanel.setDescriptor(originalFilterDescriptor);
      dialog.repaint();
      return;
    }
    usedAliasName = aliasName;
    usedApplicationName = applicationName;
    FilterDescriptor filterDescriptor = null;
    FilterDescriptor[] filterDescrs;
    WebDeploymentDescriptor webDeploymentDescriptor = null;
    try {
      webDeploymentDescriptor = sri.getDescriptor(aliasName, applicationName);
    } catch (RemoteException re) {
      showErrorMessage(5, aliasName, re.toString());
      category.errorT(currentLocation, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {aliasName, re}));
      currentLocation.traceThrowableT(Severity.ERROR, "Error loading the deployment descriptors of web application " + aliasName, re);
      return;
    }
    filterDescrs = webDeploymentDescriptor.getFilters();
    if (filterDescrs != null) {
      for (int i = 0; i < filterDescrs.length; i++) {
        if (filterDescrs[i].getName().equals(filterName)) {
          filterDescriptor = filterDescrs[i];
          try {
            originalFilterDescriptor = (FilterDescriptor) filterDescriptor.clone();
          } catch (WebIllegalArgumentException e) {
            showErrorMessage(5, aliasName, e.toString());
            category.errorT(currentLocation, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {aliasName, e.toString()}));
            currentLocation.traceThrowableT(Severity.ERROR, "Error loading the deployment descriptors of web application " + aliasName, e);
          }
          loadFromGlobal = false;
          break;
        }
      }
    }
    // Only a missing clone triggers the global search, so a filter found locally whose clone
    // failed is looked up again in the global descriptor.
    if (originalFilterDescriptor == null) {
      try {
        webDeploymentDescriptor = sri.getGlobalWebXml();
      } catch (RemoteException re) {
        showErrorMessage(2, filterName, null);
        category.errorT(currentLocation, getMessage("The system cannot find information about filter {0} in the deployment descriptor.", new Object[] {filterName}));
        currentLocation.traceThrowableT(Severity.ERROR, getMessage("The system cannot find information about filter {0} in the deployment descriptor.", new Object[] {filterName}), re);
        return;
      }
      filterDescrs = webDeploymentDescriptor.getFilters();
      if (filterDescrs != null) {
        for (int i = 0; i < filterDescrs.length; i++) {
          if (filterDescrs[i].getName().equals(filterName)) {
            filterDescriptor = filterDescrs[i];
            try {
              originalFilterDescriptor = (FilterDescriptor) filterDescriptor.clone();
            } catch (WebIllegalArgumentException e) {
              showErrorMessage(5, aliasName, e.toString());
              category.errorT(currentLocation, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {aliasName, e.toString()}));
              currentLocation.traceThrowableT(Severity.ERROR, "Error loading the deployment descriptors of web application " + aliasName, e);
            }
            loadFromGlobal = true;
            break;
          }
        }
      }
    }
    // The check is on the matched descriptor, not on the clone, so a match whose clone failed
    // still opens the dialog.
    if (filterDescriptor == null) {
      showErrorMessage(2, filterName, null);
      category.errorT(currentLocation, getMessage("The system cannot find information about filter {0} in the deployment descriptor.", new Object[] {filterName}));
      return;
    }

    initDialog(2, filterName, webDeploymentDescriptor);
  }

  /**
   * Listener counterpart of the servlet and filter methods: it searches the alias descriptor and
   * then the global one by name, and opens the dialog with kind 3. Here the clone is not wrapped
   * in a try block, and the global search depends on whether any listener matched rather than on
   * the clone.
   */
  private void showListenerDescriptor(String applicationName, String aliasName, String listenerName, boolean revert) {
    String status = null;
    if (!allowShowDescriptor) {
      if (!revert) return;
    } else {
      allowShowDescriptor = false;
    }
    // Reset path for an open listener dialog: the panel is restored from the clone.
    if (originalListenerDescriptor != null) {
      status = getMessage("The properties of listener {0} reset successfully.", new Object[] {listenerName});
      category.infoT(currentLocation, status);
      statusLabel.addItem(status);
      statusLabel.setSelectedItem(status);
      listenerPanel.setDescriptor(originalListenerDescriptor);
      dialog.repaint();
      return;
    }
    usedAliasName = aliasName;
    usedApplicationName = applicationName;
    ListenerDescriptor listenerDescriptor = null;
    ListenerDescriptor[] listenerDescrs;
    WebDeploymentDescriptor webDeploymentDescriptor = null;
    try {
      webDeploymentDescriptor = sri.getDescriptor(aliasName, applicationName);
    } catch (RemoteException re) {
      showErrorMessage(5, aliasName, re.toString());
      category.errorT(currentLocation, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {aliasName, re.toString()}));
      currentLocation.traceThrowableT(Severity.ERROR, "Error loading the deployment descriptors of web application " + aliasName, re);
      return;
    }
    listenerDescrs = webDeploymentDescriptor.getListenersDescriptor();
    if (listenerDescrs != null) {
      for (int i = 0; i < listenerDescrs.length; i++) {
        if (listenerDescrs[i].getName().equals(listenerName)) {
          listenerDescriptor = listenerDescrs[i];
          originalListenerDescriptor  = (ListenerDescriptor) listenerDescrs[i].clone();
          loadFromGlobal = false;
          break;
        }
      }
    }
    if (listenerDescriptor == null) {
      try {
        webDeploymentDescriptor = sri.getGlobalWebXml();
      } catch (RemoteException re) {
        showErrorMessage(3, listenerName, null);
        category.errorT(currentLocation, getMessage("The system cannot find information about listener {0} in the deployment descriptor.", new Object[] {listenerName}));
        currentLocation.traceThrowableT(Severity.ERROR, getMessage("The system cannot find information about listener {0} in the deployment descriptor.", new Object[] {listenerName}), re);
        return;
      }
      listenerDescrs = webDeploymentDescriptor.getListenersDescriptor();
      if (listenerDescrs != null) {
        for (int i = 0; i < listenerDescrs.length; i++) {
          if (listenerDescrs[i].getName().equals(listenerName)) {
            listenerDescriptor = listenerDescrs[i];
            originalListenerDescriptor = (ListenerDescriptor) listenerDescrs[i].clone();
            loadFromGlobal = true;
            break;
          }
        }
      }
    }
    if (listenerDescriptor == null) {
      showErrorMessage(3, listenerName, null);
      category.warningT(currentLocation, getMessage("The system cannot find information about listener {0} in the deployment descriptor.", new Object[] {listenerName}));
      return;
    }

    initDialog(3, listenerName, webDeploymentDescriptor);
  }

  /**
   * Creates a node with the given text and kind and appends it as the last child of lvParent, or
   * of the root when lvParent is null. Inserting through DefaultTreeModel.insertNodeInto makes the
   * model notify the tree, so the new row appears without a reload. With shouldBeVisible true, the
   * tree scrolls to the node, which also expands its ancestors.
   */
  private ServletJspTreeNode addObject(ServletJspTreeNode lvParent, String lvChildName, int object, boolean shouldBeVisible) {
    ServletJspTreeNode lvChild = new ServletJspTreeNode(lvChildName, object);
    if (lvParent == null) lvParent = (ServletJspTreeNode) getRoot();
    DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
    treeModel.insertNodeInto(lvChild, lvParent, lvParent.getChildCount());
    if (shouldBeVisible) {
      tree.scrollPathToVisible(new TreePath(lvChild.getPath()));
    }

    return lvChild;
  }

  /**
   * Persists the edited descriptor. The branch is chosen by the first non-null original, in the
   * order servlet, filter, whole deployment descriptor. Entries loaded from the global web
   * descriptor, and the global descriptor itself, are refused with a message. After the user
   * confirms, the edits are committed and the whole web descriptor is sent with sri.save under
   * usedAliasName. The kind then picks the status message shown in the combo box.
   */
  private void save() {
    String status = null;
    // type stays -1 when the user cancels a confirmation, which ends the method before the runtime
    // is called.
    int type = -1;
    WebDeploymentDescriptor webDescriptor = null;
    if (originalServletDescriptor != null) {
      if (loadFromGlobal) {
        category.infoT(currentLocation, getMessage("You are not allowed to change servlet {0} at runtime. It is loaded from the Global Web Descriptor.", new Object[] {originalServletDescriptor.getName()}));
        JOptionPane.showMessageDialog(dialogFrame, getMessage("You are not allowed to change servlet {0} at runtime. It is loaded from the Global Web Descriptor.", new Object[] {originalServletDescriptor.getName()}));
        statusLabel.addItem(getMessage("You are not allowed to change servlet {0} at runtime. It is loaded from the Global Web Descriptor.", new Object[] {originalServletDescriptor.getName()}));
        statusLabel.setSelectedItem(getMessage("You are not allowed to change servlet {0} at runtime. It is loaded from the Global Web Descriptor.", new Object[] {originalServletDescriptor.getName()}));
        return;
      }
      if (JOptionPane.showConfirmDialog(servletPanel, "Do you want to save these changes? If you save the changes the application will be restarted. You will lose them if you redeploy the application later on.", "Confirm", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
        servletPanel.commitChange();
        webDescriptor = applicationProvider.getWebDeploymentDescriptor();
        // Kind 4 is used for a servlet that has a JSP file, matching the kind that opened its
        // dialog; it only selects the jsp wording of the status message.
        type = originalServletDescriptor.getJspFile() != null ? 4 : 1;
      }
    } else if (originalFilterDescriptor != null) {
      if (loadFromGlobal) {
        category.infoT(currentLocation, getMessage("You are not allowed to change filter {0} at runtime. It is loaded from the Global Web Descriptor.", new Object[] {originalFilterDescriptor.getName()}));
        JOptionPane.showMessageDialog(dialogFrame, getMessage("You are not allowed to change filter {0} at runtime. It is loaded from the Global Web Descriptor.", new Object[] {originalFilterDescriptor.getName()}));
        statusLabel.addItem(getMessage("You are not allowed to change filter {0} at runtime. It is loaded from the Global Web Descriptor.", new Object[] {originalFilterDescriptor.getName()}));
        statusLabel.setSelectedItem(getMessage("You are not allowed to change filter {0} at runtime. It is loaded from the Global Web Descriptor.", new Object[] {originalFilterDescriptor.getName()}));
        return;
      }
      if (JOptionPane.showConfirmDialog(filterPanel, "Do you want to save these changes? If you save the changes the application will be restarted. You will lose them if you redeploy the application later on.", "Confirm", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
        filterPanel.commitChange();
        webDescriptor = applicationProvider.getWebDeploymentDescriptor();
        type = 2;
      }
    } else if (originalDeploymentDescriptor != null) {
      // A null application name marks the global web descriptor, because analizeSelection passes
      // null for the global alias entry.
      if (usedApplicationName != null) {
        if (JOptionPane.showConfirmDialog(webPanel, "Do you want to save these changes? If you save the changes the application will be restarted. You will lose them if you redeploy the application later on.", "Confirm", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
          // The web panel returns the committed descriptor itself, while servlet and filter edits
          // are read back from applicationProvider after commitChange.
          webDescriptor = webPanel.commitChanges();
          webPanel.mainDialog.setVisible(false);
          type = 5;
        }
      } else {
        category.infoT(currentLocation, "You are not allowed to change the Global Web Descriptor at runtime. : " + originalDeploymentDescriptor.getName());
        JOptionPane.showMessageDialog(dialogFrame, "You are not allowed to change the Global Web Descriptor at runtime.");
        statusLabel.addItem("You are not allowed to change the Global Web Descriptor at runtime.");
        statusLabel.setSelectedItem("You are not allowed to change the Global Web Descriptor at runtime.");
        return;
      }
    } else {
      category.infoT(currentLocation, "The system cannot reset your changes.");
      statusLabel.addItem("The system cannot reset your changes.");
      statusLabel.setSelectedItem("The system cannot reset your changes.");
      dialogPanel.repaint();
      return;
    }

    if (type == -1) return;
    try {
      // A false return from the runtime means the save did not succeed; each kind gets its own
      // failure text naming the servlet, JSP, filter or alias.
      if (!sri.save(usedAliasName, webDescriptor)) {
        switch (type) {
          case 1: {
            status = getMessage("The system cannot update the properties of servlet {0}", new Object[] {originalServletDescriptor.getName()});
            break;
          }
          case 4: {
            status = getMessage("The system cannot update the properties of jsp {0}", new Object[] {originalServletDescriptor.getName()});
            break;
          }
          case 2: {
            status = getMessage("The system cannot update the properties of filter {0}", new Object[] {originalFilterDescriptor.getName()});
            break;
          }
          case 5: {
            status = getMessage("The system cannot update the deployment descriptor of web application {0}", new Object[] {usedAliasName});
            break;
          }
        }
      } else {
        switch (type) {
          case 1: {
            status = getMessage("The properties of servlet {0} changed successfully.", new Object[] {originalServletDescriptor.getName()});
            break;
          }
          case 4: {
            status = getMessage("The properties of jsp {0} changed successfully.", new Object[] {originalServletDescriptor.getName()});
            break;
          }
          case 2: {
            status = getMessage("The properties of filter {0} changed successfully.", new Object[] {originalFilterDescriptor.getName()});
            break;
          }
          case 5: {
            status = getMessage("The deployment descriptor of web application {0} changed successfully.", new Object[] {usedAliasName});
            break;
          }
        }
      }
    } catch (RemoteException e) {
      // A remote failure gets a message that includes the exception text and is also traced
      // together with the exception.
      switch (type) {
        case 1: {
          status = getMessage("The system cannot update the properties of servlet {0}. Error is: {1}", new Object[] {originalServletDescriptor.getName(), e.toString()});
          break;
        }
        case 4: {
          status = getMessage("The system cannot update the properties of jsp {0}. Error is: {1}", new Object[] {originalServletDescriptor.getName(), e.toString()});
          break;
        }
        case 2: {
          status = getMessage("The system cannot update the properties of filter {0}. Error is: {1}", new Object[] {originalFilterDescriptor.getName(), e.toString()});
          break;
        }
        case 5: {
          status = getMessage("The system cannot update the deployment descriptor of web application {0}. Error is: {1}", new Object[] {usedAliasName, e.toString()});
          break;
        }
      }
      currentLocation.traceThrowableT(Severity.ERROR, status, e);
    }
    if (status != null) {
      category.infoT(currentLocation, status);
    }
    // The status is added to the combo box history and then selected, so the newest message is the
    // one displayed.
    statusLabel.addItem(status);
    statusLabel.setSelectedItem(status);
    dialogPanel.repaint();
  }

  /**
   * Restores the open editor from the clone kept when it was shown, checking originals in the
   * order deployment descriptor, servlet, filter, listener. For a component, the dialog title is
   * passed as its name with revert true, so the show method resets the panel even though
   * allowShowDescriptor is cleared. With no original kept, only a status message is added.
   */
  private void revert() {
    if (originalDeploymentDescriptor != null) updateDescriptorPanel(originalDeploymentDescriptor, usedApplicationName, usedAliasName, true);
    else if (originalServletDescriptor != null) showServletDescriptor(usedApplicationName, usedAliasName, dialog.getTitle(), true);
    else if (originalFilterDescriptor != null) showFilterDescriptor(usedApplicationName, usedAliasName, dialog.getTitle(), true);
    else if (originalListenerDescriptor != null) showListenerDescriptor(usedApplicationName, usedAliasName, dialog.getTitle(), true);
    else {
      statusLabel.addItem("The system cannot reset your changes.");
      statusLabel.setSelectedItem("The system cannot reset your changes.");
    }
  }

  /**
   * Replaces an application's node with a fresh one holding only its alias nodes; components are
   * added later on expansion. The kind is 2 when the runtime reports the application stopped and 1
   * otherwise. The new node is appended after the root's other children, so a replaced application
   * moves to the bottom.
   */
  public void initAppNode(String appName, ServletAndJspRuntimeInterface runtimeInterface) throws RemoteException {
    // Every call empties the whole loaded set, not just this application's entry, so each
    // application's components are fetched again on its next expansion.
    loadedApplications.clear();
    ServletJspTreeNode appNode = null;
    ServletJspTreeNode root = (ServletJspTreeNode) getRoot();
    Vector aliases = null;
    boolean stopped;

    if (treeAppElement(appName) != -1) {
      appNode = (ServletJspTreeNode) tree.getModel().getChild(root, treeAppElement(appName));
      ((DefaultTreeModel) tree.getModel()).removeNodeFromParent(appNode);
    }
    stopped = runtimeInterface.isStopped(appName);
    if (stopped) appNode = addObject(root, appName, 2, true);
    else appNode = addObject(root, appName, 1, true);

    aliases = runtimeInterface.getAliases(appName);
    // With no aliases, the application node stays childless and the repaint below is skipped.
    if (aliases == null) return;

    for (int j = 0; j < aliases.size(); j++) {
      String aliasName = (String) aliases.elementAt(j);
      addObject(appNode, aliasName, 3, false);
    }

    tree.repaint();
  }

  /**
   * Like initAppNode, but it also adds every alias's servlets (kind 4), JSPs (kind 8), filters
   * (kind 5) and listeners (kind 6) at once, in that order. The application is marked loaded at
   * the start, so a later expansion does not add these nodes a second time.
   */
  public void refreshAppNode(String appName, ServletAndJspRuntimeInterface runtimeInterface) throws RemoteException {
    loadedApplications.add(appName);
    ServletJspTreeNode appNode = null;
    ServletJspTreeNode alNode = null;
    ServletJspTreeNode root = (ServletJspTreeNode) getRoot();
    Vector tempElements = null;
    String elName = null;
    boolean stopped;

    if (treeAppElement(appName) != -1) {
      appNode = (ServletJspTreeNode) tree.getModel().getChild(root, treeAppElement(appName));
      ((DefaultTreeModel) tree.getModel()).removeNodeFromParent(appNode);
    }
    stopped = runtimeInterface.isStopped(appName);
    if (stopped) appNode = addObject(root, appName, 2, true);
    else appNode = addObject(root, appName, 1, true);

    Vector aliases = runtimeInterface.getAliases(appName);
    if (aliases == null) return;
    for (int j = 0; j < aliases.size(); j++) {
      String aliasName = (String) aliases.elementAt(j);
      alNode = addObject(appNode, aliasName, 3, false);

      // Each list is requested from the runtime per alias; a null list adds no nodes of that kind.
      if ((tempElements = runtimeInterface.listServlets(aliasName)) != null) {
        for (int k = 0; k < tempElements.size(); k++) {
          elName = (String) tempElements.get(k);
          addObject(alNode, elName, 4, false);
        }
      }

      if ((tempElements = runtimeInterface.listJsp(aliasName)) != null) {
        for (int k = 0; k < tempElements.size(); k++) {
          elName = (String) tempElements.get(k);
          addObject(alNode, elName, 8, false);
        }
      }

      if ((tempElements = runtimeInterface.listFilters(aliasName)) != null) {
        for (int k = 0; k < tempElements.size(); k++) {
          elName = (String) tempElements.get(k);
          addObject(alNode, elName, 5, false);
        }
      }

      if ((tempElements = runtimeInterface.listListeners(aliasName)) != null) {
        for (int k = 0; k < tempElements.size(); k++) {
          elName = (String) tempElements.get(k);
          addObject(alNode, elName, 6, false);
        }
      }
    }

    tree.repaint();
  }

  /**
   * Adds component nodes under an application's existing alias nodes without rebuilding the
   * application node. Each alias node is found by name among the application node's children, so
   * the aliases returned now must match those added earlier. It is called through ensureAppLoaded,
   * which keeps it from running twice for the same application.
   */
  public void expandAppNode(String appName, ServletAndJspRuntimeInterface runtimeInterface) throws RemoteException {
    ServletJspTreeNode appNode = null;
    ServletJspTreeNode alNode = null;
    ServletJspTreeNode root = (ServletJspTreeNode) getRoot();
    Vector tempElements = null;
    String elName = null;
    Vector aliases = null;

    if (treeAppElement(appName) != -1) {
      appNode = (ServletJspTreeNode) tree.getModel().getChild(root, treeAppElement(appName));
    }
    aliases = runtimeInterface.getAliases(appName);
    if (aliases == null) return;
    
    for (int j = 0; j < aliases.size(); j++) {
      String aliasName = (String) aliases.elementAt(j);
      // The alias node's index comes from the two-argument treeAppElement, which searches the
      // given application node instead of the root.
      alNode = (ServletJspTreeNode) tree.getModel().getChild(appNode, treeAppElement(aliasName, appNode));

      if ((tempElements = runtimeInterface.listServlets(aliasName)) != null) {
        for (int k = 0; k < tempElements.size(); k++) {
          elName = (String) tempElements.get(k);
          addObject(alNode, elName, 4, false);
        }
      }

      if ((tempElements = runtimeInterface.listJsp(aliasName)) != null) {
        for (int k = 0; k < tempElements.size(); k++) {
          elName = (String) tempElements.get(k);
          addObject(alNode, elName, 8, false);
        }
      }

      if ((tempElements = runtimeInterface.listFilters(aliasName)) != null) {
        for (int k = 0; k < tempElements.size(); k++) {
          elName = (String) tempElements.get(k);
          addObject(alNode, elName, 5, false);
        }
      }

      if ((tempElements = runtimeInterface.listListeners(aliasName)) != null) {
        for (int k = 0; k < tempElements.size(); k++) {
          elName = (String) tempElements.get(k);
          addObject(alNode, elName, 6, false);
        }
      }
    }

    tree.repaint();
  }

  /**
   * Removes the root child whose text equals appName and repaints; the stored runtime is replaced
   * by ri first. A name absent from the tree changes nothing.
   */
  public void removeApp(String appName, ServletAndJspRuntimeInterface ri) {
      sri = ri;
    ServletJspTreeNode root = (ServletJspTreeNode) getRoot();
    for (int j = 0; j < tree.getModel().getChildCount(root); j++) {
      ServletJspTreeNode node = (ServletJspTreeNode) tree.getModel().getChild(root, j);
      String tempAppName = node.toString();
      if (appName.equals(tempAppName)) {
        ((DefaultTreeModel) tree.getModel()).removeNodeFromParent((ServletJspTreeNode) tree.getModel().getChild(root, j));
        tree.repaint();
      }
    }
  }

  /**
   * Rebuilds an application already in the tree with kind 1 and all its aliases and components,
   * then collapses every row below the root. An application not yet in the tree is ignored. The
   * name is added to loadedApplications because its components are built here.
   */
  public void appStarted(String appName, ServletAndJspRuntimeInterface ri) throws RemoteException {
    int j;
    ServletJspTreeNode root = null;
    Vector tempElements = null;
    Vector aliases = null;

    sri = ri;
    root = (ServletJspTreeNode) getRoot();
    aliases = ri.getAliases(appName);
    j = treeAppElement(appName);
    if (j != -1) { //if application exists
      loadedApplications.add(appName);
      ((DefaultTreeModel) tree.getModel()).removeNodeFromParent((ServletJspTreeNode) tree.getModel().getChild(root, j)); //remove old node
      // The rebuilt node is appended after the root's other children rather than placed at its old
      // index.
      ServletJspTreeNode appNode = addObject(root, appName, 1, true); //add application node
      for (int i = 0; i < aliases.size(); i++) {
        String aliasName = (String) aliases.elementAt(i);
        ServletJspTreeNode alNode = addObject(appNode, aliasName, 3, false);

        if ((tempElements = ri.listServlets(aliasName)) != null) {
          for (int k = 0; k < tempElements.size(); k++) {
            String elName = (String) tempElements.get(k);
            addObject(alNode, elName, 4, false);
          }
        }

        if ((tempElements = ri.listJsp(aliasName)) != null) {
          for (int k = 0; k < tempElements.size(); k++) {
            String elName = (String) tempElements.get(k);
            addObject(alNode, elName, 8, false);
          }
        }

        if ((tempElements = ri.listFilters(aliasName)) != null) {
          for (int k = 0; k < tempElements.size(); k++) {
            String elName = (String) tempElements.get(k);
            addObject(alNode, elName, 5, false);
          }
        }

        if ((tempElements = ri.listListeners(aliasName)) != null) {
          for (int k = 0; k < tempElements.size(); k++) {
            String elName = (String) tempElements.get(k);
            addObject(alNode, elName, 6, false);
          }
        }
      }
      for (int i = tree.getRowCount() - 1; i >= 1; i--) {
        tree.collapseRow(i);
      }
    }
  }

  /**
   * Returns the index, among the root's children, of the first node whose text equals appName, or
   * -1. For root children [global alias, appA, appB], "appB" gives 2 and "appC" gives -1.
   */
  private int treeAppElement(String appName) {
    ServletJspTreeNode root = (ServletJspTreeNode) getRoot();
    for (int j = 0; j < tree.getModel().getChildCount(root); j++) {
      ServletJspTreeNode node = (ServletJspTreeNode) tree.getModel().getChild(root, j);
      String tempAppName = node.toString();
      if (appName.equals(tempAppName)) return j;
    }
    return -1;
  }

  /**
   * Same scan under an arbitrary parent, used to find an alias node below an application node.
   */
  private int treeAppElement(String appName, ServletJspTreeNode root) {
    for (int j = 0; j < tree.getModel().getChildCount(root); j++) {
      ServletJspTreeNode node = (ServletJspTreeNode) tree.getModel().getChild(root, j);
      String tempAppName = node.toString();
      if (appName.equals(tempAppName)) return j;
    }
    return -1;
  }

  /**
   * Classifies a component under an alias by asking the runtime for each list in turn: 1 for a
   * servlet or JSP, 2 for a filter, 3 for a listener, and 0 when no list contains the name.
   * Servlets are checked first, so a name present in several lists resolves to the first match;
   * analizeSelection does nothing for 0.
   */
  private int getType(String aliasName, String webComponentName) throws RemoteException {
    Vector components = sri.listServlets(aliasName);
    for (int i = 0; i < components.size(); i++) {
      if (webComponentName.equals(components.elementAt(i))) return 1;
    }
    components = sri.listJsp(aliasName);
    for (int i = 0; i < components.size(); i++) {
      if (webComponentName.equals(components.elementAt(i))) return 1;
    }
    components = sri.listFilters(aliasName);
    for (int i = 0; i < components.size(); i++) {
      if (webComponentName.equals(components.elementAt(i))) return 2;
    }
    components = sri.listListeners(aliasName);
    for (int i = 0; i < components.size(); i++) {
      if (webComponentName.equals(components.elementAt(i))) return 3;
    }
    return 0;
  }

  public void windowOpened(WindowEvent e) {
  }

  /**
   * Closing the descriptor window calls initDefaultValues, inherited from the view class.
   */
  public void windowClosing(WindowEvent e) {
    initDefaultValues();
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }

  /**
   * Maps the selected path to a descriptor view by its length. Length 2 handles only the global
   * alias entry, with a null application name; length 3 is an alias under an application; length 4
   * is a component, dispatched by getType. The view button is disabled before showing;
   * valueChanged decides whether it is enabled again when another node is selected.
   */
  private void analizeSelection(TreePath selectedPath) throws RemoteException {
    String applName, contextName, webComponentName;
    switch (selectedPath.getPath().length) {
      case 2: {
        // An application node at depth 2 has no descriptor of its own, so nothing happens for it.
        if (selectedPath.getPath()[1].toString().equals(GUIConstants.GLOBAL_ALIAS_NAME)) {
          viewButton.setEnabled(false);
          applName = null;
          contextName = selectedPath.getPath()[1].toString();
          category.infoT(currentLocation, "Application name is selected. Context Name: " + contextName);
          showDescriptor(contextName, applName);
        }
        break;
      }
      case 3: {
        viewButton.setEnabled(false);
        applName = selectedPath.getPath()[1].toString();
        contextName = selectedPath.getPath()[2].toString();
        category.infoT(currentLocation, "Alias name is selected. Application Name: " + applName + ", Context Name: " + contextName);
        showDescriptor(contextName, applName);
        break;
      }
      case 4: {
        viewButton.setEnabled(false);
        applName = selectedPath.getPath()[1].toString();
        contextName = selectedPath.getPath()[2].toString();
        webComponentName = selectedPath.getPath()[3].toString();
        category.infoT(currentLocation, "Web component is selected. Application Name: " + applName + ", Context Name: " + contextName + ", Web Component Name: " + webComponentName);
        // A component found in none of the runtime's lists yields 0, which matches no case, so no
        // dialog opens.
        switch (getType(contextName, webComponentName)) {
          case 1: {
            showServletDescriptor(applName, contextName, webComponentName, false);
            break;
          }
          case 2: {
            showFilterDescriptor(applName, contextName, webComponentName, false);
            break;
          }
          case 3: {
            showListenerDescriptor(applName, contextName, webComponentName, false);
            break;
          }
        }
        break;
      }
    }
  }

  // logging/tracing
  //class loader for tracing
  static Class servletJspRuntimeLogicalClass;
  /**
   * Resolves a class by name and turns a ClassNotFoundException into NoClassDefFoundError, so it
   * can be used inside a static field initializer, which cannot throw checked exceptions.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
