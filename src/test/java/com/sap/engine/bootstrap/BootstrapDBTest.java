package com.sap.engine.bootstrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.sap.engine.boot.NodeStartTest.freePort;
import static com.sap.engine.boot.NodeStartTest.managers;

import com.sap.bc.proj.jstartup.Launcher;
import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.lib.io.hash.MD5Hash;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start of an instance: the launcher stand-in (com.sap.bc.proj.jstartup.Launcher), in a JVM of
 * its own and given the instance profile, starts the message server, runs the bootstrap in the
 * cluster directory of the instance, which synchronizes the instance from the configuration
 * database, writes instance.properties and kernelProperties.bin and exits with 0, then starts the
 * server node those describe. Every manager of kernel.properties must start; on a line "shutdown"
 * the launcher has the node stop them all, and everything exits with 0.
 * <p>
 * The database is a database of its own on the PostgreSQL server of CONFIG_DB_URL (that
 * database's name with "_bootstrap"; see BatchInstallDBTest), as the bootstrap reads the fixed
 * root configuration cluster_config. It holds what a template deployment leaves there
 * (BatchInstallDBTest.writeTemplate: the default template "plain" with the plainest data the
 * bootstrap reads); the config tool's batch install, run with its shipped settings in the
 * instance's j2ee/configtool, creates the instance ID112345 of that template and writes its ID
 * into the profile. The bootstrap, the node and the batch install reach the database through the
 * secure store of the global directory (entry jdbc/pool/&lt;SID&gt;).
 */
public class BootstrapDBTest {

  private static final String SID = BatchInstallDBTest.SID;
  private static String url;
  /** The message server's port and the node's join port. */
  private static int msPort, joinPort;

  @BeforeClass
  public static void createDatabase() throws Exception {
    url = BatchInstallDBTest.createDatabase("_bootstrap");
  }

  private static byte[] readAll(InputStream in) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] b = new byte[4096];
    for (int n; (n = in.read(b)) != -1;) {
      out.write(b, 0, n);
    }
    in.close();
    return out.toByteArray();
  }

  @Test
  public void startsTheInstanceAndStopsItOnShutdown() throws Exception {
    // <root>/SYS/global is the global directory; the bootstrap runs in <root>/J00/j2ee/cluster
    // and writes its log to ../../work; the node runs in its server0
    File root = Files.createTempDirectory("bootstrap").toFile();
    BatchInstallDBTest.createInstallation(root, url);
    File global = new File(root, "SYS/global");
    File cluster = new File(root, "J00/j2ee/cluster");
    File bootJar = new File(root, "sap.com~tc~bl~jkernel_boot~impl.jar");
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "1.0.0");
    new JarOutputStream(new FileOutputStream(bootJar), manifest).close();
    msPort = freePort();
    joinPort = freePort();
    BatchInstallDBTest.writeTemplate(url, msPort, joinPort, bootJar);
    String driver = new File(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    File profile = new File(root, "SYS/profile/instance.profile");
    try (FileWriter out = new FileWriter(profile)) {
      out.write("SAPSYSTEMNAME = " + SID + "\nSAPSYSTEM = 00\nINSTANCE_NAME = J00\nSAPLOCALHOST = localhost\n"
          + "SAPLOCALHOSTFULL = localhost\nSAPPROFILE = " + profile.getPath() + "\n"
          + "jstartup/DIR_CLUSTER = .\nDIR_GLOBAL = " + global.getPath() + "\nDIR_INSTANCE = " + new File(root, "J00").getPath() + "\n"
          + "j2ee/ms/host = localhost\nj2ee/ms/port = " + msPort + "\nj2ee/enq/host = localhost\nj2ee/enq/port = 3201\n"
          + "j2ee/dbdriver = " + driver + "\nOS_PLATFORM = linux\nOS_BITLENGTH = 64\n");
    }
    // the batch install creates the instance and writes its j2ee/instance_id into the profile
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));

    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    final File output = new File(root, "launcher.out");
    Process launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, "-Djstartup.profile=" + profile.getPath(), Launcher.class.getName())
        .redirectErrorStream(true).redirectOutput(output).start();
    try {
      long end = System.currentTimeMillis() + 300000;
      String log = "";
      while (!log.contains("started for [") && launcher.isAlive() && System.currentTimeMillis() < end) {
        Thread.sleep(500);
        log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      }
      assertTrue(log, log.contains("Bootstrap Module finished") && log.contains("started for ["));
      for (String manager : managers()) {
        assertTrue(manager + " did not start:\n" + log, Pattern.compile(
            "Loading \\[" + manager + "\\]\\.\\.\\. ((?!Loading \\[).)*?\\[\\d+\\] ms", Pattern.DOTALL).matcher(log).find());
      }
      Thread.sleep(2000);
      assertTrue(log, launcher.isAlive());
      launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
      launcher.getOutputStream().flush();
      assertTrue("the launcher did not stop", launcher.waitFor(120, TimeUnit.SECONDS));
      log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      assertEquals(log, 0, launcher.exitValue());
      for (String manager : managers()) {
        assertTrue(manager + " was not stopped:\n" + log, Pattern.compile(
            "Stopping \\[" + manager + "\\]\\.\\.\\. ((?!Stopping \\[).)*?\\[\\d+\\] ms", Pattern.DOTALL).matcher(log).find());
      }
      assertTrue(log, log.contains("stopped for ["));
    } finally {
      launcher.destroy();
      launcher.waitFor(60, TimeUnit.SECONDS);
      launcher.destroyForcibly();
    }

    // instance.properties: the server process and the instance's mode
    Properties instance = new Properties();
    try (InputStream in = new FileInputStream(new File(cluster, "instance.properties"))) {
      instance.load(in);
    }
    assertEquals("com.sap.engine.boot.Start", instance.getProperty("ID150.MainClass"));
    assertEquals("server0", instance.getProperty("ID150.Name"));
    assertEquals("server0", instance.getProperty("ID150.RootPath"));
    assertEquals("00", instance.getProperty("ID150.NodeIndex"));
    assertEquals("yes", instance.getProperty("ID150.Execute"));
    assertEquals("server", instance.getProperty("ID150.Type"));
    assertEquals(System.getProperty("java.home"), instance.getProperty("ID150.JavaPath"));
    assertEquals("", instance.getProperty("ID150.JavaParameters").trim());
    assertEquals("NORMAL", instance.getProperty("instance.runMode"));
    assertEquals("NONE", instance.getProperty("instance.runAction"));

    // kernelProperties.bin: version 4, the serialized manager properties and their hash, as the
    // node reads it (bootstrap.online.PropertiesHandler)
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(readAll(new FileInputStream(new File(cluster, "kernelProperties.bin")))));
    assertEquals(4, in.readInt());
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    byte[] hash = new byte[in.readInt()];
    in.readFully(hash);
    MD5Hash check = new MD5Hash();
    check.updateHash(data);
    assertArrayEquals(check.getHash(), hash);
    Properties managers = (Properties) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
    assertTrue(managers.toString(), managers.get("ThreadManager") instanceof Properties);
    assertTrue(managers.toString(), managers.get("LicensingManager") instanceof Properties);
    Properties cluster0 = (Properties) managers.get("ClusterManager");
    assertEquals("150", ((List) cluster0.get("element.clusterId")).get(0));
    assertEquals("localhost", ((List) ((Properties) managers.get("LockingManager")).get("enqu.host")).get(0));
    assertTrue(new File(root, "J00/work").isDirectory());
  }
}
