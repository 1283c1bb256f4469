/*
 * Builds the classloader admin page from the RemoteLoadContext stored in the HTTP session under
 * "runtime". A tree of all loaders, grouped under five component categories, is built once and
 * cached in the session, then reused until a refresh action rebuilds it. On each request the
 * tree's current node, or a loader named by a referee or reference parameter, supplies the
 * ComponentInfo whose name, parent, references and referees are published as request attributes
 * for the JSP. Any exception is logged and shown as an error message, and the same JSP path is
 * still returned.
 */
package com.sap.engine.webadmin.handler.classload;

import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.frame.core.load.gui.ItemInfo;
import com.sap.engine.services.classload.RemoteLoadContext;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * View handler for classloader admin pages
 * 
 */
public class ClassloadViewHandler extends ViewHandlerBase implements ClassloadConstants {

  @Override
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {

    HttpSession session = request.getSession(true);
    request.setAttribute("runtime.page", "/administrator/classload/classload.jsp");    

    // using the RemoteLoadContext interface for obtaining information about classloaders
    RemoteLoadContext loadContext = (RemoteLoadContext) session.getAttribute("runtime");

    // Null when no actions parameter is sent; an empty string triggers the selection step below,
    // and "Refresh_Classload_Tree" triggers a rebuild.
    String action = request.getParameter("actions");
    HTMLTree tree;

    try {

      tree = (HTMLTree) session.getAttribute(CLASSLOAD_TREE);
      // if tree doesn't exist or a refresh is requested create new one
      if (tree == null || "Refresh_Classload_Tree".equals(action)) {
        tree = initLoaderTree(loadContext);
        session.setAttribute(CLASSLOAD_TREE, tree);
      }

      TreeNode currentNode = tree.getCurrentNode(request);
      // Only component nodes get setInfo in initLoaderTree, so the root and category nodes get
      // none there, which is why currentInfo is null-checked before publishing.
      ComponentInfo currentInfo = (ComponentInfo) currentNode.getInfo();

      // an empty action selects the requested loader (or a referee/reference loader) in the tree
      if ((action != null) && action.equals("")) {
        String referee = request.getParameter("referee");
        if (referee != null) {
          currentInfo = loadContext.getLoaderWrapper(referee);
        }
        // getting loaders' information
        String reference = request.getParameter("reference");
        if (reference != null) {
          // Checked after referee, so when both parameters are given the reference loader wins.
          currentInfo = loadContext.getLoaderWrapper(reference);
        }
        // Finds the loader's node by category and short name, the same keys initLoaderTree used:
        // type 1 is Interfaces, 2 Libraries, 3 Services, 4 Applications and 5 Commons, and any
        // other type keeps the tree's current node.
        switch (currentInfo.getComponentType()) {
          case 1:
            currentNode = tree.getRoot().getChild("Interfaces").getChild(currentInfo.getShortName());
            break;
          case 2:
            currentNode = tree.getRoot().getChild("Libraries").getChild(currentInfo.getShortName());
            break;
          case 3:
            currentNode = tree.getRoot().getChild("Services").getChild(currentInfo.getShortName());
            break;
          case 4:
            currentNode = tree.getRoot().getChild("Applications").getChild(currentInfo.getShortName());
            break;
          case 5:
            currentNode = tree.getRoot().getChild("Commons").getChild(currentInfo.getShortName());
            break;
        }

        // Selects the node and expands it, its category and the root, since component nodes sit
        // two levels below the root.
        tree.setCurrentId(currentNode.getId());
        currentNode.setStatus(true);
        currentNode.setSelected(true);
        currentNode.getParent().setStatus(true);
        currentNode.getParent().getParent().setStatus(true);
      }

      if (currentInfo != null) {
        request.setAttribute(CURRENT_CLASSLOADER, currentInfo);
        String parent = currentInfo.getParent();
        String referees[] = currentInfo.getReferees();
        String [] references = currentInfo.getReferences();
        request.setAttribute(CURRENT_CLASSLOADER_NAME,  currentInfo.getFullName());
        request.setAttribute(PARENT_CLASSLOADER, parent);
        request.setAttribute(REFEREES_CLASSLOADERS, referees);
        request.setAttribute(REFERENCES_CLASSLOADERS, references);
      }

    } catch (RemoteException e) {
      // Remote and other failures are handled alike: each is logged under this class name and
      // reported on the request, while the page still renders.
      controller.log(this.getClass().getName(), e);
      controller.setErrorMessage(e.getMessage(), e, request);
    } catch (Exception e) {
      controller.log(this.getClass().getName(), e);
      controller.setErrorMessage(e.getMessage(), e, request);
    }

    
    return "/administrator/classload/classload.jsp"; 

  }

  // Creating a tree of the classloaders
  private HTMLTree initLoaderTree(RemoteLoadContext loadContext) throws RemoteException {
    HTMLTree tree = new HTMLTree("Classload");
    TreeNode root = new TreeNode("Components", "service", "Components");
    tree.setRoot(root);
    root.setType("application");
    TreeNode interfaces = new TreeNode("Interfaces", "service", "Interfaces");
    root.addChild(interfaces, tree);
    interfaces.setType("application");
    TreeNode libraries = new TreeNode("Libraries", "service", "Libraries");
    root.addChild(libraries, tree);
    libraries.setType("application");
    TreeNode services = new TreeNode("Services", "service", "Services");
    root.addChild(services, tree);
    services.setType("application");
    TreeNode commons = new TreeNode("Commons", "service", "Commons");
    root.addChild(commons, tree);
    commons.setType("application");
    TreeNode applications = new TreeNode("Applications", "service", "Applications");
    root.addChild(applications, tree);
    applications.setType("application");
    ComponentInfo[] componentInfos = loadContext.getLoaderWrappers();
    for (int i = 0; i < componentInfos.length; i++) {
      ComponentInfo componentInfo = componentInfos[i];
      TreeNode component = new TreeNode(componentInfo.getShortName(), "service", componentInfo.getFullName());
      component.setType("application");
      component.setInfo(componentInfo);
      // A type outside 1 to 5 leaves the node unattached, though its resource children are still
      // built.
      switch (componentInfo.getComponentType()) {
        case 1:
          interfaces.addChild(component, tree);
          break;
        case 2:
          libraries.addChild(component, tree);
          break;
        case 3:
          services.addChild(component, tree);
          break;
        case 4:
          applications.addChild(component, tree);
          break;
        case 5:
          commons.addChild(component, tree);
          break;
      }
      ItemInfo[] itemInfos = componentInfo.getParsedResources();
      // Loaders without parsed resources stay leaves.
      if (itemInfos != null) {
        for (int j = 0; j < itemInfos.length; j++) {
          ItemInfo itemInfo = itemInfos[j];
          TreeNode item = new TreeNode(itemInfo.getShortName(),
              "service", itemInfo.getFullName());
          component.addChild(item, tree);
          item.setType("application");
        }
      }

    }

    return tree;
  }
}
