/*
 * Prepares the configuration page. A tree of all configurations is kept in the session and built
 * on first use or on a refresh request. For the node the request selects, that configuration is
 * opened in access mode 0, and its entry names, file names and any selected entry's value go into
 * request attributes. Building the tree walks each root and recurses through its
 * subconfigurations, and each node's info holds that configuration's full path. Errors are logged
 * and shown, and the same JSP path is always returned.
 */
package com.sap.engine.webadmin.handler.configuration;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ConfigurationViewHandler extends ViewHandlerBase implements ConfigurationConstants {

  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    // Set first, so the page is known even when a later step fails.
    request.setAttribute("runtime.page",
      "/administrator/configuration/configuration.jsp");
    String action = request.getParameter("actions");
    HttpSession session = request.getSession(true);
    try {
      ConfigurationRuntimeInterface runtime = (ConfigurationRuntimeInterface) session.getAttribute("runtime");
      ConfigurationContext context = runtime.getConfigurationContext();
      // The context is cast to the factory interface to get a handler; the event handler uses the
      // same runtime context as a factory directly.
      ConfigurationHandler configurationHandler = ((ConfigurationHandlerFactory) context).getConfigurationHandler();

      HTMLTree htmlTree = (HTMLTree) session.getAttribute(CONFIGURATION_TREE);
      // Rebuilt when absent, which includes after the event handler dropped it, or when an
      // explicit refresh is asked for.
      if (htmlTree == null || "Refresh_Configuration_Tree".equals(action)) {
        htmlTree = getConfigurationTree(configurationHandler);
        session.setAttribute(CONFIGURATION_TREE, htmlTree);
      }
      // The top node is given no info, so selecting it loads no entries.
      TreeNode current = htmlTree.getCurrentNode(request);
      if (current.getInfo() != null) {
        request.setAttribute(CURRENT_CONFIGURATION, current.getInfo());
        // The info is a slash-joined path such as "root/child", built in loadChildren, used here
        // as the configuration name.
        Configuration configuration = configurationHandler.openConfiguration((String) current.getInfo(),
          0);
        try {
          loadConfigEntries(configuration, request);
        } finally {
          // Runs even when loading fails, so the opened configuration does not stay open.
          configurationHandler.closeAllConfigurations();
        }
      }
    } catch (ConfigurationException e) {
        controller.log(this.getClass().getName(), e);
        controller.setErrorMessage(e.getMessage(), e, request);
    } catch (RemoteException e) {
        controller.log(this.getClass().getName(), e);
        controller.setErrorMessage(e.getMessage(), e, request);
	} catch (IOException e) {
      controller.log(this.getClass().getName(), e);
      controller.setErrorMessage(e.getMessage(), e, request);
    }
    // The same view is returned whether or not an error occurred; errors reach it through the
    // error message.
    return "/administrator/configuration/configuration.jsp";
  }
  
  /**
   * Builds a tree with one node per root, each holding its subconfigurations; errors are passed
   * on to the caller.
   */
  public HTMLTree getConfigurationTree(ConfigurationHandler configurationHandler) throws ConfigurationException, RemoteException {
    HTMLTree htmlTree = new HTMLTree("locking");
    TreeNode rootNode = new TreeNode("Configurations", "service", "Configurations");
    htmlTree.setRoot(rootNode);
    rootNode.setStatus(true);
    rootNode.setType("configuration");
    try {
      // Each root is opened, filled in recursively and closed before the next root is opened.
      String[] roots = configurationHandler.getAllRootNames();
      for (int i = 0; i < roots.length; i++) {
        String root = roots[i];
        Configuration configuration = configurationHandler.openConfiguration(root, 
          0);
        // the root name is stored as the node's information
        TreeNode node = new TreeNode(root, "service", configuration.getPath());
        node.setInfo(root);
        node.setType("configuration");
        rootNode.addChild(node, htmlTree);
        // load children recursively
        loadChildren(node, htmlTree, configuration, configurationHandler);
        configurationHandler.closeAllConfigurations();
      }
      return htmlTree;
    } catch (ConfigurationException e) {
      // Printed here and rethrown, so the caller still logs it and shows it on the page.
      e.printStackTrace();
      throw e;
    } catch (RemoteException e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   *  Fills the available configurations.
   */
  public void loadChildren(TreeNode node, HTMLTree htmlTree, Configuration configuration, 
      ConfigurationHandler configurationHandler) throws ConfigurationException, RemoteException {
    // Depth-first: a child's info is its parent's info, "/" and its name. For example, root "cfg"
    // with child "a" and grandchild "b" yields "cfg/a" and "cfg/a/b".
    try {
      String[] subCongiguration = configuration.getAllSubConfigurationNames();
      // sort names alphanumerically
      Arrays.sort(subCongiguration);
      for (int i = 0; i < subCongiguration.length; i++) {
        String s = subCongiguration[i];
        Configuration subConfiguration = configuration.getSubConfiguration(s);
        TreeNode child  = new TreeNode(s, "service", s);
        child.setType("configuration");
        child.setInfo(node.getInfo() + "/" + s);
        node.addChild(child, htmlTree);
        loadChildren(child, htmlTree, subConfiguration, configurationHandler);
      }
    } catch (ConfigurationException e) {
      // Errors are printed and swallowed, so children added before a failure remain and the rest
      // of that branch is missing; the two declared exceptions never leave this method.
      e.printStackTrace();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   *  Fills all configuration entries for the current configuration.
   */
  public void loadConfigEntries(Configuration configuration, HttpServletRequest request) 
  							throws ConfigurationException, RemoteException, IOException {
    String[] configEntries = configuration.getAllConfigEntryNames();
    // sort entries alphanumerically
    Arrays.sort(configEntries);
    // File names are listed and sorted separately from the config entries.
    String[] files = configuration.getAllFileEntryNames();
    Arrays.sort(files);
    ArrayList entries = new ArrayList();
    // current entry
    String currentEntry = request.getParameter("current_config_entry");
    if (currentEntry != null) {
      try {
        Object value = configuration.getConfigEntry(currentEntry);
        request.setAttribute(CURRENT_CONFIG_ENTRY, currentEntry);
        request.setAttribute(CURRENT_CONFIG_ENTRY_VALUE, value);
      } catch (ConfigurationException e) {
      	// ignored: the current entry is then not shown
      }
    }
    // Copies the sorted names into a list, keeping their order, for the page to iterate.
    for (int i = 0; i < configEntries.length; i++) {
      String entry = configEntries[i];
      entries.add(entry);
    }
    request.setAttribute(CONFIG_ENTRIES, entries);
    ArrayList fileEntries = new ArrayList();
    for (int i = 0; i < files.length; i++) {
      String file = files[i];
      fileEntries.add(file);
    }
    // An empty configuration yields empty lists rather than missing attributes.
    request.setAttribute(FILE_ENTRIES, fileEntries);
  }
}
