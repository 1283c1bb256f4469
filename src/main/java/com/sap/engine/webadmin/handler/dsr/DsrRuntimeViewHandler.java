/*
 * Builds the model for the DSR runtime page. Each request makes sure a classes tree and a plugins
 * tree, built from the remote DSR management interface, are cached in the session. It then fills
 * request attributes for the selected tab. The classes tab lists the methods of the selected class
 * and, for a chosen method, its associated plugins. The trace configuration tab wraps each
 * module's name, state and user, and the plugin properties tab describes the selected plugin,
 * pattern or handler node. Any exception is wrapped in HandlerException; on success the JSP path
 * is stored in the request and returned.
 */
package com.sap.engine.webadmin.handler.dsr;

import com.sap.engine.services.dsr.gui.ClassInfo;
import com.sap.engine.services.dsr.gui.DSRManagementInterface;
import com.sap.engine.services.dsr.gui.TraceModulesInfo;
import com.sap.engine.services.dsr.gui.TracingPluginInfo;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;
import com.sap.engine.webadmin.util.ThreeElementWrapper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DsrRuntimeViewHandler extends ViewHandlerBase implements DsrConstants {
  
  /**
   * Request attribute key under which the page path is published, and that path.
   */
  public static final String RUNTIME_PAGE_KEY = "runtime.page";
  public static final String RUNTIME_PAGE_VALUE = "/administrator/dsr/dsr_tabs.jsp";
  
  public DsrRuntimeViewHandler() {
  }

  
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response)
                               throws HandlerException {
    try {
      HttpSession session = request.getSession();
      DSRManagementInterface runtime = (DSRManagementInterface)session.getAttribute("runtime");
      
      String action = request.getParameter(ACTION);
      // Only the plugins tree can be refreshed, by dropping it so the block below rebuilds it;
      // once cached, the classes tree is not rebuilt here.
      if(action != null && action.equals("Refresh_Plugin_Tree")){
        session.removeAttribute(PLUGINS_TREE);
      }
      
      // Trees are built once per session and reused, so the remote lookups run only when the
      // attribute is missing.
      HTMLTree tree = (HTMLTree) session.getAttribute(CLASSES_TREE);
      if (tree == null) {
        tree = makeClassesTree(runtime);
        session.setAttribute(CLASSES_TREE, tree);
      }
      
      HTMLTree plugins = (HTMLTree) session.getAttribute(PLUGINS_TREE);
      if (plugins == null) {
        plugins = makePluginsTree(runtime);
        session.setAttribute(PLUGINS_TREE, plugins);
      }
      String tab = getCurrentTabFor(request, "dsr", "Classes and Plugins");
      if(tab.equals("Classes and Plugins")){
        TreeNode currentNode = tree.getCurrentNode(request);
        if(currentNode != null) {
          // Only class leaves carry an Integer, set in addTreeNode to the class's index in
          // getClassNames, so package nodes list no methods.
          if(currentNode.getInfo() != null && currentNode.getInfo() instanceof Integer){
            String[] meths = getMethods(currentNode.getInfo(),request, runtime);
            if(request.getParameter("current.dsr.method") != null){
              String methName = request.getParameter("current.dsr.method");
              request.setAttribute("dsr.current.method",methName);
              // The method id is its position in the array from getMethodNamesAndDescriptors. The
              // result is read as a bit mask where bit i marks plugin i of getPlugins: for
              // example, 5 (binary 101) selects plugins 0 and 2.
              int pluginId = runtime.getAssociations(((Integer)currentNode.getInfo()).intValue(),getMethodId(meths,methName));
              TracingPluginInfo[] tpi = runtime.getPlugins();
              ArrayList relatedPlugins = new ArrayList();
              for(int i = 0; i < tpi.length ; i++){
                if((pluginId & (1 << i)) != 0){
                  relatedPlugins.add(tpi[i].getPluginName());
                }
              }
              request.setAttribute("related.plugins",relatedPlugins);
            }
          }
        }
      }else if(tab.equals("Trace Configuration")){
        getTraceConfiguration(runtime, request);
      }else if(tab.equals("Plugin Properties")){
        if(plugins != null){
          TreeNode node = plugins.getCurrentNode(request);
          if(node != null && node.getInfo() != null){
            getPluginProperties(node, request);
          }
        }
      }
      request.setAttribute(RUNTIME_PAGE_KEY, RUNTIME_PAGE_VALUE);
      return RUNTIME_PAGE_VALUE;
    } catch (Exception e) {
      throw new HandlerException(e);
    }  
  } //-- getCurrentView
  
  
  /**
   * Resolves the tab in priority order: request parameter "tab_" + key, then session attribute
   * "pane." + key + ".currentTab", then defaultValue. It only reads the session and never stores
   * the choice.
   */
  private String getCurrentTabFor(HttpServletRequest request, String key, String defaultValue) {
    HttpSession session = request.getSession();
  
    String tab = request.getParameter("tab_" + key);
    if (tab == null) {
      tab = (String) session.getAttribute("pane." + key + ".currentTab");
    }
    if (tab == null) {
      tab = defaultValue;
    }
    
    return tab;
  } //-- getCurrentTabFor
  
  private void getTraceConfiguration(DSRManagementInterface runtime, HttpServletRequest request) throws RemoteException {
    TraceModulesInfo tInfo = runtime.getTraceModulesInfo();
    // The three module arrays are treated as parallel and sized by moduleNames; a null user is
    // shown as an empty string.
    ThreeElementWrapper[] tInfoWrapper = new ThreeElementWrapper[tInfo.moduleNames.length];
    for(int i = 0; i < tInfo.moduleNames.length; i++){
      ThreeElementWrapper wrapper = new ThreeElementWrapper(tInfo.moduleNames[i],new Boolean(tInfo.moduleStates[i]),((tInfo.moduleUsers[i])!= null)?tInfo.moduleUsers[i]:"");
      tInfoWrapper[i] = wrapper;
    }
    request.setAttribute("configuration_info",tInfoWrapper);
  }
  
  
  /**
   * Each class name becomes a dotted path under the root, and its index in the array becomes the
   * leaf's id, which is later passed back to the runtime.
   */
  private HTMLTree makeClassesTree(DSRManagementInterface remote)
    throws RemoteException {
    HTMLTree classesTree = new HTMLTree("classes");
    
    TreeNode root = new TreeNode("Classes", "service", "");
    classesTree.setRoot(root);
    root.setType("package");
    
    String[] classNames = remote.getClassNames();
    Object[] path;
    for(int i = 0; i < classNames.length; i++) {
      path = parsePath(classNames[i]);
      addTreeNode(root, path, classesTree, i);
    }
    return classesTree;
  } //-- makeClassesTree
    /**
     * Each plugin gets one child for its pattern and one per handler, all placed directly under
     * it. The info objects and node types set here are what getPluginProperties uses to tell the
     * nodes apart.
     */
    private HTMLTree makePluginsTree(DSRManagementInterface remote)
      throws RemoteException {
      HTMLTree pluginsTree = new HTMLTree("plugins");
      
      TreeNode root = new TreeNode("Plugins", "service", "");
      pluginsTree.setRoot(root);
      root.setType("class");

      TracingPluginInfo[] tpi = remote.getPlugins();
      for(int i = 0 ;i < tpi.length; i++){
        TreeNode node = new TreeNode(tpi[i].getPluginName(), "service", "");
        node.setType("class");
        node.setInfo(tpi[i]);
        root.addChild(node, pluginsTree);
        TreeNode pattern = new TreeNode(tpi[i].getPatternName(), "service", "");
        pattern.setType("pattern");
        pattern.setInfo(tpi[i].getPatternClassInfo());
        node.addChild(pattern, pluginsTree);
        String[] handlers = tpi[i].getHandlerNames();
        for(int j = 0; j < handlers.length; j++){
          TreeNode handler = new TreeNode(handlers[j], "service", "");
          handler.setType("handler");
          // Handler names and handler class infos are read as parallel arrays indexed by j.
          handler.setInfo(tpi[i].getHandlerClassInfos()[j]);
          node.addChild(handler, pluginsTree);
        }
      }
      return pluginsTree;
    } //-- makePluginsTree
  
  
  
  /**
   * Splits on dots and drops empty tokens, so "a.b.C" yields [a, b, C] and "a..b" yields [a, b].
   */
  private Object[] parsePath(String path) {
    StringTokenizer st = new StringTokenizer(path, ".");
    ArrayList v = new ArrayList();
    
    while (st.hasMoreTokens()) {
      v.add(st.nextToken());
    }
    
    return v.toArray();
  } //-- parsePath
  
  
  /**
   * Walks down from root one segment at a time, using the root parameter as the cursor. It reuses
   * an existing child with the same name and otherwise creates one.
   */
  private void addTreeNode(TreeNode root, Object[] path, HTMLTree classesTree, int id) {
    TreeNode child;
    for(int i = 0; i < path.length; i++) {
      ArrayList arr = root.getChildren();
      if (arr == null)
        arr = new ArrayList();
      
      // An existing child with this name is descended into instead of duplicated, so classes in
      // one package share its node.
      if (arr.contains(root.getChild((String)path[i]))) {
        root = root.getChild((String)path[i]);  
        continue;
      }
      child = new TreeNode((String)path[i], "service", "");
      // For "a.b.C" with id 3, a and b become package nodes and C becomes a class leaf whose info
      // is 3.
      if(i != path.length -1){
        child.setType("package");
      }else{
        child.setType("class");
        child.setInfo(new Integer(id));  
      }
      
      root.addChild(child, classesTree);
      root = child;
    }
  } //-- addTreeNode
  
  
  private String[] getMethods(Object info, HttpServletRequest request, DSRManagementInterface runtime) throws RemoteException {
    int id = ((Integer)info).intValue();
    String[] methods = runtime.getMethodNamesAndDescriptors(id);
    request.setAttribute("dsr.methods",methods);
    return methods;
  } //-- getMethods

    /**
     * Returns the index of the first exact match; a name not in the array yields 0, the first
     * method's id.
     */
    private int getMethodId(String[] meths, String method) {
      for(int i = 0; i < meths.length; i++){
        if(meths[i].equals(method)){
          return i;
        }
      }
      return 0;
    } //-- getMethodId
  
  
  /**
   * Checks run in order: plugin nodes are recognised by TracingPluginInfo, then pattern and
   * handler nodes by ClassInfo plus node type. Only plugins get an id attribute, and any other
   * node, such as the root, sets nothing.
   */
  private void getPluginProperties(TreeNode node, HttpServletRequest request) {
    if(node.getInfo() instanceof TracingPluginInfo){
      TracingPluginInfo info = (TracingPluginInfo)node.getInfo();
      request.setAttribute("prop.title","Plugin Properties");
      request.setAttribute("prop.name", info.getPluginName());
      ClassInfo inf = info.getPluginClassInfo();
      request.setAttribute("prop.class.name",inf.getName());
      request.setAttribute("prop.loader.name",inf.getLoader());
      request.setAttribute("prop.id",new Integer(info.getPluginUniqueId()));
    }else if((node.getInfo() instanceof ClassInfo) && (node.getType().equals("pattern"))){
      request.setAttribute("prop.title","Pattern Properties");
      request.setAttribute("prop.name", node.getName());
      ClassInfo inf = (ClassInfo) node.getInfo();
      request.setAttribute("prop.class.name", inf.getName());
      request.setAttribute("prop.loader.name", inf.getLoader());
    }else if(node.getInfo() instanceof ClassInfo && node.getType().equals("handler")) {
      request.setAttribute("prop.title","Handler Properties");
      request.setAttribute("prop.name", node.getName());
      ClassInfo inf = (ClassInfo) node.getInfo();
      request.setAttribute("prop.class.name", inf.getName());
      request.setAttribute("prop.loader.name", inf.getLoader());
    }
  }
  
} //-- DsrRuntimeViewHandler
