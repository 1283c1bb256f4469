package com.sap.engine.webadmin.handler.dsr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sap.engine.services.dsr.gui.ClassInfo;
import com.sap.engine.services.dsr.gui.DSRManagementInterface;
import com.sap.engine.services.dsr.gui.TraceModulesInfo;
import com.sap.engine.services.dsr.gui.TracingPluginInfo;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;
import com.sap.engine.webadmin.util.ThreeElementWrapper;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The DSR service's pages: the classes with traced bytecode as a package tree, a class's methods
 * and the plugins associated with one of them, a plugin's properties, and the trace modules
 * switched on and off for a user. The service's management interface (its frame is in no part) is
 * given by the test: two traced classes, three plugins, the trace modules' states and users.
 */
public class DsrPagesTest {

  private final Map<String, Object[]> modules = new LinkedHashMap<String, Object[]>();
  private ServicePages pages;

  @Before
  public void service() throws Exception {
    modules.put("JDBC Connector", new Object[] {Boolean.FALSE, null});
    modules.put("EJB Container", new Object[] {Boolean.TRUE, "bob"});
    final TracingPluginInfo[] plugins = new TracingPluginInfo[3];
    for (int i = 0; i < plugins.length; i++) {
      plugins[i] = new TracingPluginInfo(10 + i, "plugin" + i, new ClassInfo("acme.Plugin" + i, "loader"),
          new String[] {"handler" + i}, new ClassInfo[] {new ClassInfo("acme.Handler" + i, "loader")},
          "pattern" + i, new ClassInfo("acme.Pattern", "loader"));
    }
    DSRManagementInterface runtime = (DSRManagementInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {DSRManagementInterface.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getClassNames": return new String[] {"acme.Dao", "acme.Cache", "Main"};
            case "getMethodNamesAndDescriptors": return new String[] {"query()V", "close()V"};
            // the plugins 0 and 2 trace acme.Dao.close()V
            case "getAssociations": return ((Integer) a[0]) == 0 && ((Integer) a[1]) == 1 ? 5 : 0;
            case "getPlugins": return plugins;
            case "getTraceModulesInfo":
              TraceModulesInfo info = new TraceModulesInfo();
              info.moduleNames = modules.keySet().toArray(new String[0]);
              info.moduleStates = new boolean[info.moduleNames.length];
              info.moduleUsers = new String[info.moduleNames.length];
              for (int i = 0; i < info.moduleNames.length; i++) {
                info.moduleStates[i] = (Boolean) modules.get(info.moduleNames[i])[0];
                info.moduleUsers[i] = (String) modules.get(info.moduleNames[i])[1];
              }
              return info;
            case "setTraceModuleState": modules.get(a[0])[0] = a[1]; return null;
            case "setTraceModuleUser": modules.get(a[0])[1] = a[1]; return null;
            default: return null;
          }
        });
    pages = new ServicePages("dsr", DsrRequestHandler.class.getName(), DsrRuntimeViewHandler.class.getName(), runtime);
  }

  private HttpServletRequest page(String... form) throws Exception {
    HttpServletRequest request = pages.submit(form);
    assertEquals("/administrator/dsr/dsr_tabs.jsp", pages.page);
    return request;
  }

  @Test
  public void classesMethodsAndPlugins() throws Exception {
    page();
    TreeNode root = ((HTMLTree) pages.session.get(DsrConstants.CLASSES_TREE)).getRoot();
    TreeNode acme = root.getChild("acme");
    assertEquals("package", acme.getType());
    TreeNode dao = acme.getChild("Dao");
    assertEquals(Integer.valueOf(0), dao.getInfo());
    assertEquals(Integer.valueOf(2), root.getChild("Main").getInfo());

    page("classes_open", String.valueOf(root.getId()));
    page("classes_open", String.valueOf(acme.getId()));
    HttpServletRequest close = page("tab_dsr", "Classes and Plugins", "classes_id", String.valueOf(dao.getId()),
        "current.dsr.method", "close()V");
    assertArrayEquals(new String[] {"query()V", "close()V"}, (String[]) close.getAttribute("dsr.methods"));
    assertEquals(Arrays.asList("plugin0", "plugin2"), close.getAttribute("related.plugins"));

    TreeNode plugins = ((HTMLTree) pages.session.get(DsrConstants.PLUGINS_TREE)).getRoot();
    HttpServletRequest plugin = page("tab_dsr", "Plugin Properties", "plugins_open", String.valueOf(plugins.getId()),
        "plugins_id", String.valueOf(plugins.getChild("plugin1").getId()));
    assertEquals("acme.Plugin1", plugin.getAttribute("prop.class.name"));
    assertEquals(Integer.valueOf(11), plugin.getAttribute("prop.id"));
  }

  private String configuration(HttpServletRequest request) {
    StringBuilder shown = new StringBuilder();
    for (ThreeElementWrapper module : (ThreeElementWrapper[]) request.getAttribute("configuration_info")) {
      shown.append(module.getFirstElement()).append('=').append(module.getSecondElement()).append(' ').append(module.getThirdElement()).append(';');
    }
    return shown.toString();
  }

  @Test
  public void traceModulesSwitchedForAUser() throws Exception {
    assertEquals("JDBC Connector=false ;EJB Container=true bob;", configuration(page("tab_dsr", "Trace Configuration")));
    assertEquals("JDBC Connector=true alice;EJB Container=true bob;", configuration(page("tab_dsr", "Trace Configuration",
        "actions", DsrConstants.CHANGE_ACTION, "Modulename", "JDBC Connector", "switched", "on", "user", "alice")));
    // an unchecked box sends nothing: the module goes off
    assertEquals("JDBC Connector=true alice;EJB Container=false bob;", configuration(page("tab_dsr", "Trace Configuration",
        "actions", DsrConstants.CHANGE_ACTION, "Modulename", "EJB Container", "user", "bob")));
    // without a module's name nothing changes
    assertEquals("JDBC Connector=true alice;EJB Container=false bob;", configuration(page("tab_dsr", "Trace Configuration",
        "actions", DsrConstants.CHANGE_ACTION, "Modulename", "", "switched", "on")));
  }
}
