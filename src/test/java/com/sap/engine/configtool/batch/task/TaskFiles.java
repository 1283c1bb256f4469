package com.sap.engine.configtool.batch.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * An installation with the instance ID112345 that the config tool's batch install created (as
 * BatchInstallDBTest lays it out), and the run of a file of the config tool's batch tasks against
 * it. The batch file is what the config tool's export writes (BatchConfigDescriptor: config with
 * dbproperties, here the config tool's config.properties, and task elements); the batch runner
 * that reads it (BatchConfig) is not in the build, so {@link #main} does what it does with the
 * built tasks: loads the file, runs each of its tasks in the file's order through a TasksManager against a
 * configuration manager of the file's database settings, and prints the tasks' log.
 */
public class TaskFiles {

  public static void main(String[] args) throws Exception {
    BatchConfigDescriptor descriptor = BatchConfigDescriptor.loadFromFile(args[0]);
    TasksManager tasks = new TasksManager();
    for (Object task : descriptor.getTasks().toArray()) {
      tasks.getTasksQueue().enqueue(task);
    }
    Logger.setListener(message -> System.out.println(message));
    tasks.executeTasks(new ConfigurationManagerBootstrapImpl(descriptor.getDbProperties())).join();
    System.exit(0);
  }

  /**
   * An installation (its root) whose database (of BatchInstallDBTest.createDatabase) holds the
   * instance ID112345.
   */
  public static File install(String url) throws Exception {
    File root = Files.createTempDirectory("batchtasks").toFile();
    BatchInstallDBTest.createInstallation(root, url);
    File bootJar = new File(root, "boot.jar");
    Files.write(bootJar.toPath(), new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    BatchInstallDBTest.writeTemplate(url, 3900, 3901, bootJar);
    try (FileWriter out = new FileWriter(new File(root, "SYS/profile/instance.profile"))) {
      out.write("SAPSYSTEMNAME = " + BatchInstallDBTest.SID + "\nSAPSYSTEM = 00\nINSTANCE_NAME = J00\n");
    }
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
    return root;
  }

  /** The config tool's connection settings, which the batch install wrote. */
  public static Properties dbProperties(File root) throws Exception {
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(new File(root, "J00/j2ee/configtool/config.properties"))) {
      props.load(in);
    }
    return props;
  }

  /**
   * Writes the batch file of the given task elements (with the config tool's connection settings)
   * into the instance's j2ee/configtool directory and runs it there in a JVM of its own; returns
   * what it printed.
   */
  public static String run(File root, String tasks) throws Exception {
    File configtool = new File(root, "J00/j2ee/configtool");
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<config>\n  <dbproperties>\n");
    Properties db = dbProperties(root);
    for (String name : db.stringPropertyNames()) {
      xml.append("    <property key=\"").append(name).append("\" value=\"").append(db.getProperty(name)).append("\"/>\n");
    }
    xml.append("  </dbproperties>\n").append(tasks).append("</config>\n");
    File batch = new File(configtool, "tasks.xml");
    Files.write(batch.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
    File out = new File(configtool, "tasks.out");
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, TaskFiles.class.getName(), batch.getPath()).directory(configtool)
        .redirectErrorStream(true).redirectOutput(out).start();
    assertTrue("the batch tasks did not end", run.waitFor(120, TimeUnit.SECONDS));
    String output = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    assertEquals(output, 0, run.exitValue());
    return output;
  }

  /**
   * The config tool's log of system changes, which its tasks write to ../cluster/change/log of the
   * directory they run in.
   */
  public static String changes(File root) throws Exception {
    return new String(Files.readAllBytes(new File(root, "J00/j2ee/cluster/change/log/configtool.log").toPath()), StandardCharsets.UTF_8);
  }

  /** A configuration manager on the database. */
  public static ConfigurationManagerBootstrapImpl manager(String url) throws Exception {
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", BatchInstallDBTest.user());
    props.setProperty("rdbms.password", BatchInstallDBTest.password());
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    return new ConfigurationManagerBootstrapImpl(props);
  }
}
