package com.sap.engine.services.dc.cm.params;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.dc.cm.CM;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Deploy Controller's parameters in a node's configuration: the controller's service
 * (src/main/resources/services/tc~bl~deploy_controller) starts on the node; a service takes the
 * param manager of the remote params factory that the controller's component manager hands out and adds, updates, reads and removes parameters under
 * deploy_controller/params; a name that is there already, or missing, is refused, and a batch
 * with one refused param changes nothing.
 */
public class ParamManagerNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that keeps parameters through the Deploy Controller's param manager. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        CM cm = (CM) context.getContainerContext().getObjectRegistry().getServiceInterface("tc~bl~deploy_controller");
        RemoteParamsFactory factory = cm.getRemoteParamsFactory();
        ParamManager manager = factory.createParamManager();
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("probe.threads", "4");
        values.put("probe.mode", "safe");
        manager.addParams(factory.createParams(values));
        manager.updateParam(factory.createParam("probe.threads", "8"));
        System.out.println("READ " + manager.getParamByName("probe.threads") + " " + manager.getParamByName("probe.mode"));
        System.out.println("AGAIN " + outcome(() -> manager.addParam(factory.createParam("probe.mode", "fast"))));
        System.out.println("BATCH " + outcome(() -> manager.addParams(new Param[] {
            factory.createParam("probe.new", "1"), factory.createParam("probe.threads", "2")})));
        System.out.println("MISSING " + outcome(() -> manager.updateParam(factory.createParam("probe.none", "1"))));
        String[] all = names(manager.getAllParams());
        manager.removeParams(manager.getAllParams());
        System.out.println("ALL " + Arrays.toString(all) + " AFTER REMOVE " + Arrays.toString(names(manager.getAllParams()))
            + " " + outcome(() -> manager.getParamByName("probe.mode")));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PARAMS DONE");
    }

    public void stop() {
    }
  }

  interface Call {
    void run() throws Exception;
  }

  private static String outcome(Call call) {
    try {
      call.run();
      return "done";
    } catch (Exception e) {
      return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
  }

  private static String[] names(Param[] params) {
    String[] names = new String[params.length];
    for (int i = 0; i < params.length; i++) {
      names[i] = params[i].toString();
    }
    Arrays.sort(names);
    return names;
  }

  @Test
  public void aServiceKeepsParamsInTheConfiguration() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PARAMS DONE", new String[0],
        "tc~bl~deploy_controller", "/services/tc~bl~deploy_controller/server/provider.xml", new Properties(),
        "params_probe", "/com/sap/engine/services/dc/cm/params/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PARAMS DONE"));
    String probe = out.substring(out.indexOf("READ "), out.indexOf("PARAMS DONE"));
    for (String line : new String[] {"READ probe.threads=8 probe.mode=safe",
        "AGAIN ParamAlreadyExistsException: The param 'probe.mode' already exists.",
        "BATCH ParamAlreadyExistsException: The param 'probe.threads' already exists.",
        "MISSING ParamNotFoundException: The param 'probe.none' does not exist.",
        "ALL [probe.mode=safe, probe.threads=8] AFTER REMOVE [] ParamNotFoundException: The param 'probe.mode' does not exist."}) {
      assertTrue(probe, probe.contains(line + "\n"));
    }
  }
}
