package com.sap.engine.configtool.batch.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The config tool's information tasks in a batch file, run against the instance ID112345 that the
 * batch install created: each prints its kind of information into its result file.
 */
public class InformationTaskDBTest {

  private static String result(File root, String name) throws Exception {
    return new String(Files.readAllBytes(new File(root, "J00/j2ee/configtool/" + name).toPath()), StandardCharsets.UTF_8);
  }

  private static String task(String type, String file, String more) {
    return "  <task name=\"information\">\n    <property key=\"info.type\" value=\"" + type + "\"/>\n"
        + "    <property key=\"result.file\" value=\"" + file + "\"/>\n" + more + "  </task>\n";
  }

  @Test
  public void printsTheInformationOfTheInstance() throws Exception {
    File root = TaskFiles.install(BatchInstallDBTest.createDatabase("_infotask"));
    String instance = "    <property key=\"is.template\" value=\"no\"/>\n    <property key=\"instance\" value=\"ID112345\"/>\n";
    String output = TaskFiles.run(root,
        task("default.templates", "templates.txt", "")
        + task("manager", "cluster.txt", instance + "    <property key=\"component.name\" value=\"ClusterManager\"/>\n")
        + task("server.nodes", "nodes.txt", instance)
        + task("safe.mode", "safemode.txt", ""));
    assertFalse(output, output.contains("ERROR"));
    assertEquals("plain", result(root, "templates.txt").trim());
    String cluster = result(root, "cluster.txt");
    assertTrue(cluster, cluster.contains("ClusterManager\n\n  Inherited properties:\n"));
    assertTrue(cluster, cluster.contains("\nms.port = 3900\n"));
    assertTrue(cluster, cluster.contains("\nelement.joinPort = 3901+${NODE_INDEX}*5\n"));
    assertTrue(cluster, cluster.contains("No Custom Settings"));
    assertTrue(result(root, "nodes.txt"), result(root, "nodes.txt").contains("Inherited Number of Server Processes = 1"));
    assertEquals("Safe Mode (OFF)", result(root, "safemode.txt").trim());
  }
}
