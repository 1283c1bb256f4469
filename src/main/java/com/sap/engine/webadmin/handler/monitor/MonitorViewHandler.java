/*
 * Prepares the monitor page. The first request in a session copies the runtime's monitor node
 * hierarchy into an HTMLTree kept in the session. Every request then takes the node selected in
 * that tree and puts it on the request, along with the header and rows of a table node, and picks
 * a view for its type. The view is found by matching the type code against IMonitorNode's int
 * constants and looking up that constant's name in /monitor.properties; both are loaded once into
 * static fields.
 */
package com.sap.engine.webadmin.handler.monitor;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.ITableMonitorNode;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class MonitorViewHandler extends ViewHandlerBase implements MonitorConstants {

  /**
   * Shared by every instance and filled on the first view lookup; its keys are IMonitorNode
   * constant names.
   */
  static Properties typeViews = null;
  static Field[] typeConstants = null;


  public String getCurrentView(HttpServletRequest req, HttpServletResponse resp) throws HandlerException {

    HttpSession session = req.getSession(true);
    req.setAttribute("runtime.page", "/administrator/monitor/monitor.jsp");

    MonitorRuntimeControlInterface runtime = (MonitorRuntimeControlInterface) session.getAttribute("runtime");
    HTMLTree htmlTree = (HTMLTree) session.getAttribute(MONITOR_TREE);
    
    try {
      // The tree is built only once per session, so later changes to the runtime's node hierarchy
      // don't show until the session attribute is replaced.
      if (htmlTree == null) {
        IMonitorNode root = runtime.getRootNode();
        htmlTree = getMonitorTree(root);
        session.setAttribute(MONITOR_TREE, htmlTree);
      }

      TreeNode current = htmlTree.getCurrentNode(req);
      IMonitorNode currentINode = (IMonitorNode) current.getInfo();
      
      // A selected tree node that carries no monitor node keeps type 0 and still goes through the
      // view lookup.
      int type = 0;
      if (currentINode != null) {
        type = currentINode.getTyp();
        req.setAttribute(CURRENT_MONITOR_NODE, currentINode);
      }
      // type 7 is a table node
      if (type == 7) {
        setTable(req, currentINode);
      }

      req.setAttribute(CURRENT_NODE_VIEW, getCurrentView(type));
    } catch (Exception e) {
      controller.log(getClass().getName(), e);
      controller.setErrorMessage(e.getMessage(), e, req);
    }
    return "/administrator/monitor/monitor.jsp";
  }
  
  public HTMLTree getMonitorTree(IMonitorNode root) {
    HTMLTree tree = new HTMLTree("monitor");
    TreeNode rootNode = new TreeNode(root.getName(), "service", root.getPath());
    rootNode.setInfo(root);
    tree.setRoot(rootNode);
    addChildren(tree, rootNode, root);
    return tree;
  }

  /**
   * Recurses depth first, creating one TreeNode per monitor node and keeping that node as info,
   * which is how getCurrentView recovers it from the selection.
   */
  public void addChildren(HTMLTree tree, TreeNode node, IMonitorNode monitorNode) {
    IMonitorNode[] children = monitorNode.getSubNodes();
    if (children == null) { return; }
    
    for (int i = 0; i < children.length; i++) {
      IMonitorNode child = children[i];
      TreeNode childNode = new TreeNode(child.getName(), "service", child.getPath());
      childNode.setInfo(child);
      node.addChild(childNode, tree);
      addChildren(tree, childNode, child);
    }
  }

  
  /**
   * Returns null when no int constant equals type or when the matching constant's name has no
   * entry in the properties.
   */
  public String getCurrentView(int type) throws IOException, IllegalAccessException {
    String currentView = null;
    if (typeViews == null) {
      typeViews = new Properties();
      typeViews.load(getClass().getResourceAsStream(VIEW_RESOURCE_FILE));
    }
    if (typeConstants == null) {
      typeConstants = (monitorNodeClass == null ? (monitorNodeClass = loadClass("com.sap.engine.library.monitor.IMonitorNode")) : monitorNodeClass).getDeclaredFields();
    }
    // The first int field with a matching value wins, so two constants sharing a value resolve to
    // the earlier declared one; the interface's String constant is passed over.
    for (int i = 0; i < typeConstants.length; i++) {
      if (typeConstants[i].getType() == int.class && typeConstants[i].getInt(null) == type) {
        currentView = typeViews.getProperty(typeConstants[i].getName());
        break;
      }
    }
    return currentView;
  }

  
  /**
   * The node must implement ITableMonitorNode; the caller invokes this only for type 7.
   */
  public void setTable(HttpServletRequest req, IMonitorNode node){
    Serializable[] header = ((ITableMonitorNode) node).getHeader();

    
    req.setAttribute(TABLE_HEADERS,  header);

    Serializable[][] entries = ((ITableMonitorNode) node).getEntries();
    req.setAttribute(TABLE_ENTRIES, entries);
  }
  
  private static Class monitorNodeClass;

  /**
   * Rethrows a missing class as NoClassDefFoundError, so the failure is unchecked.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfEx) {
      throw new NoClassDefFoundError(cnfEx.getMessage());
    }
  }

}
