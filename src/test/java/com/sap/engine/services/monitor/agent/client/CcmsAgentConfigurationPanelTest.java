package com.sap.engine.services.monitor.agent.client;

import static org.junit.Assert.assertTrue;

import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.agent.AbstractAgent;
import com.sap.engine.services.monitor.agent.AgentInformation;
import com.sap.engine.services.monitor.agent.server.InstallationInformationImpl;
import com.sap.engine.services.monitor.agent.server.StandaloneAgentImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CCMS agent tab as the monitor service's runtime view opens it (the panel over the service's
 * runtime interface, then updatePane()), and its buttons: registering, unregistering and the
 * information of a J2EE agent run through the workers and the agent proxy against the runtime
 * interface, and their output is shown in the message pane.
 */
public class CcmsAgentConfigurationPanelTest {

  /**
   * The monitor service's end of the runtime interface: the installed systems are the server's
   * InstallationInformationImpl; agent calls are recorded, a value set is read back, and each
   * agent run's output names it.
   */
  static class AgentRuntime implements InvocationHandler {
    final List<String> calls = new ArrayList<String>();
    final Map<String, Object> answers = new HashMap<String, Object>();
    private String lastRun = "";
    /**
     * The monitor service's agent of each key, if the service holds agents of its own.
     */
    final Map<Integer, AbstractAgent> agents = new HashMap<Integer, AbstractAgent>();

    MonitorRuntimeControlInterface proxy() {
      return (MonitorRuntimeControlInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class[] {MonitorRuntimeControlInterface.class}, this);
    }

    public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Exception {
      String name = method.getName();
      if (Arrays.asList("allSystems", "instanceNumbers", "isWindowsPlatform", "isSystemExisting",
          "addInstallledSystem", "matchesProfileFileNamePattern").contains(name)) {
        return InstallationInformationImpl.class.getMethod(name, method.getParameterTypes())
            .invoke(InstallationInformationImpl.getInstallationInformation(), args);
      }
      calls.add(name + (args == null ? "" : Arrays.asList(args).toString()));
      if (args != null && args.length > 0 && agents.containsKey(args[0])) {
        int n = args.length;
        Object result = agents.get(args[0]).getClass()
            .getMethod(name, Arrays.copyOfRange(method.getParameterTypes(), 1, n))
            .invoke(agents.get(args[0]), Arrays.copyOfRange(args, 1, n));
        if (method.getReturnType() == byte[].class) {
          return result == null ? new byte[0] : ((InputStream) result).readAllBytes();
        }
        return result;
      }
      if (name.equals("version") || name.equals("register") || name.equals("unregister")) {
        lastRun = name;
      }
      if (name.equals("getOutput")) {
        return ("<p>agent run " + lastRun + "</p>").getBytes();
      }
      if (name.startsWith("set") && args.length == 2) {
        answers.put("get" + name.substring(3), args[1]);
      }
      if (answers.containsKey(name)) {
        return answers.get(name);
      }
      Class<?> type = method.getReturnType();
      return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0)
          : type == Integer.class ? Integer.valueOf(7) : null;
    }

    synchronized List<String> calls() {
      return new ArrayList<String>(calls);
    }
  }

  static CcmsAgentConfigurationPanel openJ2eeAgentTab(AgentRuntime runtime, String system) {
    runtime.answers.put("isRunningInJ2eeEngine", Boolean.TRUE);
    runtime.answers.put("getSystemName", system);
    runtime.answers.put("isValid", Boolean.TRUE);
    InstallationInformationImpl.getInstallationInformation().addInstallledSystem(system, "00");
    CcmsAgentConfigurationPanel panel = new CcmsAgentConfigurationPanel(runtime.proxy(), null);
    panel.updatePane();
    return panel;
  }

  static <T extends Component> List<T> find(Container container, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component c : container.getComponents()) {
      if (type.isInstance(c)) {
        found.add(type.cast(c));
      }
      if (c instanceof Container) {
        found.addAll(find((Container) c, type));
      }
    }
    return found;
  }

  static void click(CcmsAgentConfigurationPanel panel, String text) throws Exception {
    for (AbstractButton button : find(panel, AbstractButton.class)) {
      if (text.equals(button.getText())) {
        assertTrue(text + " is enabled", button.isEnabled());
        button.doClick();
        long end = System.currentTimeMillis() + 10000;
        while (panel.getCursor().getType() == Cursor.WAIT_CURSOR && System.currentTimeMillis() < end) {
          Thread.sleep(20);
        }
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        return;
      }
    }
    throw new AssertionError("no button " + text);
  }

  static String messages(CcmsAgentConfigurationPanel panel) throws Exception {
    Document document = ((JEditorPane) panel.getMessagePanel().getViewport().getView()).getDocument();
    return document.getText(0, document.getLength());
  }

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The server's standalone agent registers by running the agent executable (here a stand-in that
   * records its calls) with -v, with -R and a copy of its configuration holding the logon data
   * entered, and, on a Unix, starts it with -DCCMS.
   */
  @Test
  public void registeringAStandaloneAgentRunsTheAgentExecutable() throws Exception {
    Assume.assumeTrue(new File("/bin/sh").canExecute());
    File record = folder.newFile("calls");
    File agent = folder.newFile("sapccmsr");
    Files.writeString(agent.toPath(), "#!/bin/sh\n"
        + "# Stands in for the CCMS agent executable sapccmsr: records each call and the configuration it gets.\n"
        + "echo \"$*\" >> " + record + "\n"
        + "if [ \"$2\" = -f ]; then cat \"$3\" >> " + record + "; fi\n");
    agent.setExecutable(true);
    File ini = folder.newFile("sapccmsr.ini");
    Files.writeString(ini.toPath(), "CEN_CONFIG\nCEN_SYSID=CEN\n.\nCEN_ADMIN_USER\nCEN_ADMIN_SYSNR=00\n"
        + "CEN_ADMIN_CLIENT=000\nCEN_ADMIN_USERID=\n.\nCEN_GATEWAY\nCEN_GATEWAY_SYSNR=00\n.\n"
        + "CEN_CSMREG_USER\nCEN_CSMREG_SYSNR=00\nCEN_CSMREG_CLIENT=000\nCEN_CSMREG_USERID=\n.\n");
    AgentRuntime runtime = new AgentRuntime();
    runtime.agents.put(Integer.valueOf(7), new StandaloneAgentImpl());
    CcmsAgentConfigurationPanel panel = new CcmsAgentConfigurationPanel(runtime.proxy(), null);
    panel.updatePane();
    // what the executable and configuration file choosers do with the files chosen
    CcmsAgentConfigurationPanel.currentAgent.setExecutableFileName(agent.getPath());
    find(panel, CcmsAgentConfigurationPanel.AgentDataPanel.class).get(0).configFileSelected(null, ini.getPath());
    List<CcmsAgentConfigurationPanel.UserIDTextField> users = find(panel, CcmsAgentConfigurationPanel.UserIDTextField.class);
    users.get(0).setText("ADMIN");
    users.get(1).setText("CSMREG");

    click(panel, "Register");

    String calls = Files.readString(record.toPath());
    assertTrue(calls, calls.startsWith("-v\n-R -f "));
    assertTrue(calls, calls.contains("CEN_ADMIN_USERID=ADMIN") && calls.contains("CEN_CSMREG_USERID=CSMREG"));
    assertTrue(calls, calls.endsWith("-DCCMS\n"));
  }

  @Test
  public void registeringRunsVersionThenRegistrationAndRegistersTheCustomizing() throws Exception {
    AgentRuntime runtime = new AgentRuntime();
    runtime.answers.put("isCcmsCustomizingEnabled", Boolean.TRUE);
    CcmsAgentConfigurationPanel panel = openJ2eeAgentTab(runtime, "R11");
    assertTrue(runtime.calls().toString(), runtime.calls().contains("createJ2EEAgent[R11, 00]"));
    List<CcmsAgentConfigurationPanel.UserIDTextField> users = find(panel, CcmsAgentConfigurationPanel.UserIDTextField.class);
    users.get(0).setText("ADMIN");
    users.get(1).setText("CSMREG");

    click(panel, "Register");

    String out = messages(panel);
    assertTrue(out, out.contains("agent run version") && out.indexOf("agent run version") < out.indexOf("agent run register"));
    List<String> calls = runtime.calls();
    assertTrue(calls.toString(), calls.contains("setAdminUser[7, ADMIN]") && calls.contains("setCsmregUser[7, CSMREG]"));
    int register = calls.indexOf("register[7]");
    assertTrue(calls.toString(), calls.indexOf("version[7]") < register && register < calls.indexOf("registerCcmsCustomizing[7]"));
  }

  @Test
  public void unregisteringUnregistersTheCustomizingFirst() throws Exception {
    AgentRuntime runtime = new AgentRuntime();
    runtime.answers.put("isCcmsCustomizingEnabled", Boolean.TRUE);
    CcmsAgentConfigurationPanel panel = openJ2eeAgentTab(runtime, "U11");

    click(panel, "Unregister");

    assertTrue(messages(panel), messages(panel).contains("agent run unregister"));
    List<String> calls = runtime.calls();
    assertTrue(calls.toString(), calls.indexOf("unregisterCcmsCustomizing[7]") < calls.indexOf("unregister[7]"));
    assertTrue(calls.toString(), !calls.contains("register[7]"));
  }

  @Test
  public void informationShowsTheInstancesFiles() throws Exception {
    AgentInformation info = new AgentInformation();
    info.setProfileFileName("JC00", "/usr/sap/I11/SYS/profile/I11_JC00_host1");
    info.setProfileValid("JC00", true);
    info.setAgentFileName("JC00", "/usr/sap/I11/JC00/exe/sapccmsr");
    AgentRuntime runtime = new AgentRuntime();
    runtime.answers.put("getInformation", info.toByteArray());
    CcmsAgentConfigurationPanel panel = openJ2eeAgentTab(runtime, "I11");

    click(panel, "Information");

    String out = messages(panel);
    assertTrue(out, out.contains("I11_JC00_host1 is valid"));
    assertTrue(out, out.contains("/usr/sap/I11/JC00/exe/sapccmsr is invalid"));
    assertTrue(runtime.calls().toString(), runtime.calls().contains("getInformation[7]"));
  }
}
