package com.sap.engine.bootstrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.sap.engine.boot.NodeStartTest.freePort;
import static com.sap.engine.boot.NodeStartTest.managers;

import com.sap.bc.proj.jstartup.Launcher;
import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.lib.io.hash.MD5Hash;
import com.sap.engine.tools.offlinedeploy.rdb.OCDTool;
import com.sap.engine.services.leakdetector.common.deltas.DeltaInputBuffer;
import com.sap.engine.services.leakdetector.gui.model.LDGeneralModel;
import com.sap.engine.tools.refsviewer.core.container.ApplicationMode;
import com.sap.engine.tools.refsviewer.core.container.ComponentFactory;
import com.sap.engine.tools.refsviewer.core.container.PersistancePropertyFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start of an instance: the launcher stand-in (com.sap.bc.proj.jstartup.Launcher), in a JVM of
 * its own and given the instance profile, starts the message server, runs the bootstrap in the
 * cluster directory of the instance, which synchronizes the instance from the configuration
 * database, writes instance.properties and kernelProperties.bin and exits with 0, then starts the
 * server node those describe. Every manager of kernel.properties and every shipped service (and
 * the security service stand-in) must start; on a line "shutdown" the launcher has the node stop
 * them all, and everything exits with 0. The node's trace (server0/log, written from the log
 * configurator's start on) holds no ERROR of the start and the stop, and no FATAL but the JMX
 * service's of its fallback to the engine's authorization.
 * <p>
 * The database is a database of its own on the PostgreSQL server of CONFIG_DB_URL (that
 * database's name with "_bootstrap"; see BatchInstallDBTest), as the bootstrap reads the fixed
 * root configuration cluster_config. The installer stand-in sets the system up there as a user
 * runs it (BatchInstallDBTest.install: the shipped default template "plain", the secure store, the
 * shipped services); the config tool's batch install, run with its shipped settings in the
 * instance's j2ee/configtool, creates the instance ID112345 of that template and writes its ID
 * into the profile. The bootstrap, the node and the batch install reach the database through the
 * secure store of the global directory (entry jdbc/pool/&lt;SID&gt;).
 */
public class BootstrapDBTest {

  private static final String SID = BatchInstallDBTest.SID;

  /**
   * An ERROR or FATAL line of a server node's trace, but for one: the JMX service's FATAL as it falls back to the
   * engine's authorization, as no part of the first commit holds the UME authorization class it loads first
   * (JmxServerFrame.start); the trace holds it when jmx starts after the log configurator.
   */
  public static final Pattern TRACE_ERROR = Pattern.compile("^(?!.* com\\.sap\\.engine\\.services\\.jmx\\.JmxServerFrame \\[.*\\] FATAL: "
      + "Unable to instantiate JMX authorization, ).* (ERROR|FATAL): ", Pattern.MULTILINE);
  private static String url;
  /** The message server's port and the node's join port. */
  private static int msPort, joinPort;

  @BeforeClass
  public static void createDatabase() throws Exception {
    url = BatchInstallDBTest.createDatabase("_bootstrap");
    // emptied: what an earlier run deployed is kept under that run's secure store
    Properties db = BatchInstallDBTest.settings(url);
    try (Connection c = DriverManager.getConnection(url, db.getProperty("rdbms.user"), db.getProperty("rdbms.password"))) {
      c.createStatement().execute("TRUNCATE \"J2EE_CONFIG\", \"J2EE_CONFIGENTRY\", \"J2EE_KEYSEQUENCE\"");
    }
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

  /** A zip of the entries (name, content, ...). */
  private static File zip(File file, Object... entries) throws Exception {
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
      for (int i = 0; i < entries.length; i += 2) {
        zip.putNextEntry(new ZipEntry((String) entries[i]));
        zip.write((byte[]) entries[i + 1]);
      }
    }
    return file;
  }

  /** The body of the path at the dispatcher's HTTP port once it answers 200 (until end). */
  private static String get(String path, long end) throws Exception {
    String status = null;
    while (System.currentTimeMillis() < end) {
      try {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:50000" + path).openConnection();
        // a request the dispatcher takes before the server node's HTTP listener is known to it stays unanswered
        c.setReadTimeout(10000);
        if (c.getResponseCode() == 200) {
          return new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
        }
        status = c.getResponseCode() + " " + new String(readAll(c.getErrorStream()), StandardCharsets.UTF_8);
      } catch (java.io.IOException e) {
        status = e.toString();
      }
      Thread.sleep(500);
    }
    return status;
  }

  @Test
  public void startsTheInstanceAndStopsItOnShutdown() throws Exception {
    // <root>/SYS/global is the global directory; the bootstrap runs in <root>/J00/j2ee/cluster
    // and writes its log to ../../work; the node runs in its server0
    File root = Files.createTempDirectory("bootstrap").toFile();
    File cluster = new File(root, "J00/j2ee/cluster");
    msPort = freePort();
    joinPort = freePort();
    // the installer sets up the system, the batch install creates the instance and writes its
    // j2ee/instance_id into the profile
    File profile = BatchInstallDBTest.install(root, url, msPort, joinPort);
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
    // a user of the security stand-in's settings, who logs in at the launcher's console
    Files.write(new File(cluster, "users.properties").toPath(),
        "user.Administrator = secret, admins\nrole.administrators = admins\n".getBytes(StandardCharsets.UTF_8));

    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    final File output = new File(root, "launcher.out");
    Process launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, "-Djstartup.profile=" + profile.getPath(), Launcher.class.getName())
        .redirectErrorStream(true).redirectOutput(output).start();
    try {
      long end = System.currentTimeMillis() + 300000;
      String log = "";
      // the server process and the dispatcher have started
      while (log.split("on host \\[localhost\\] started for \\[").length < 3 && launcher.isAlive() && System.currentTimeMillis() < end) {
        Thread.sleep(500);
        log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      }
      assertTrue(log, log.contains("Bootstrap Module finished") && log.contains("started for ["));
      // both nodes write into one output, so another node's lines may come between a manager's name and its time
      for (String manager : managers()) {
        assertTrue(manager + " did not start:\n" + log, Pattern.compile(
            "Loading \\[" + manager + "\\]\\.\\.\\. ((?!Loading \\[" + manager + "\\]).)*?\\[\\d+\\] ms", Pattern.DOTALL).matcher(log).find());
      }
      // every shipped service and the security and JMS provider stand-ins start; neither the bootstrap (its
      // processors of the kernel's log and cache settings) nor a service reports an error
      String[] services = new File(getClass().getResource("/services").toURI()).list((dir, name) -> new File(dir, name + "/server").isDirectory());
      assertTrue(log, log.contains("interfaces, 0 libraries and " + (services.length + 2) + " services found"));
      assertFalse(log, log.toLowerCase(Locale.ENGLISH).contains("error"));
      // lines typed at the launcher reach the node's console shell, which asks for a login; a
      // manager's properties are listed from the node
      // a manager's property set on the node is taken (and stored as the node's own), as is a
      // service's that the service takes at runtime; a string is stored in the secure storage
      String[] console = {"Login :", "Administrator", "Password:", "secret", ">", "LSS", "\nkeystore ", "LISTMP ThreadManager",
          "\n   MaxThreadCount = ", "SETMP -p MaxThreadCount 321 ThreadManager", "[Shell -> SETMP] Done.", "LISTMP ThreadManager",
          "\n   MaxThreadCount = 321", "SETSP -p component.maxfilenumber 21 dsr", "[Shell -> SETSP] Done.",
          "ADD SECURESTORAGE\nADD_STRING services bootstrap logon secret"};
      int from = 0;
      for (int i = 0; i < console.length; i += 2) {
        int at;
        while ((at = log.indexOf(console[i], from)) < 0 && launcher.isAlive() && System.currentTimeMillis() < end) {
          Thread.sleep(200);
          log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(console[i] + " not seen:\n" + log, at >= 0);
        from = at + console[i].length();
        if (i + 1 < console.length) {
          launcher.getOutputStream().write((console[i + 1] + "\n").getBytes(StandardCharsets.UTF_8));
          launcher.getOutputStream().flush();
        }
      }
      while (!Pattern.compile("\nkeystore +started").matcher(log).find() && launcher.isAlive() && System.currentTimeMillis() < end) {
        Thread.sleep(200);
        log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      }
      assertTrue(log, Pattern.compile("\nkeystore +started").matcher(log).find());
      assertTrue(log, log.contains("Listing properties of 'ThreadManager' on cluster ID : 150"));
      // the nodes' VM parameters give the leak detector's boot jar that the installer put into the instance: its
      // recording writes snapshots into server0/temp/leakdetector, which the leak detector's viewer reads
      File[] recorded = {};
      while ((recorded = new File(cluster, "server0/temp/leakdetector").listFiles((dir, name) -> name.endsWith(".dat")
          && new File(dir, name).length() > 8)).length == 0 && launcher.isAlive() && System.currentTimeMillis() < end) {
        Thread.sleep(200);
      }
      assertEquals(log, 1, recorded.length);
      LDGeneralModel recording = new LDGeneralModel();
      recording.setData(new DeltaInputBuffer(recorded[0]));
      assertTrue(recording.getNSnapshots() > 0);
      // a WAR (in an EAR of start-up mode always: only its container starts it, no request) and an EAR with a data
      // source, deployed at the console, answer again after the restart below
      File war = zip(new File(root, "page.war"), "WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"/>".getBytes(StandardCharsets.UTF_8), "index.html",
          "page v1".getBytes(StandardCharsets.UTF_8));
      File always = zip(new File(root, "page.ear"), "META-INF/application.xml", ("<application xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"5\">"
          + "<display-name>page</display-name><module><web><web-uri>page.war</web-uri><context-root>page</context-root></web></module></application>")
          .getBytes(StandardCharsets.UTF_8), "META-INF/application-j2ee-engine.xml", "<application-j2ee-engine><start-up mode=\"always\"/></application-j2ee-engine>"
          .getBytes(StandardCharsets.UTF_8), "page.war", Files.readAllBytes(war.toPath()));
      Properties db = BatchInstallDBTest.settings(url);
      File ear = zip(new File(root, "dsapp.ear"), "META-INF/application.xml", ("<application xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"5\"><display-name>dsapp</display-name>"
          + "<module><web><web-uri>ds.war</web-uri><context-root>ds</context-root></web></module></application>").getBytes(StandardCharsets.UTF_8),
          "META-INF/data-sources.xml", ("<!DOCTYPE data-sources SYSTEM 'data-sources.dtd'><data-sources><application-name>dsapp</application-name>"
          + "<data-source><data-source-name>BOOT_DS</data-source-name><driver-name>SYSTEM_DRIVER</driver-name><jdbc-1.x>"
          + "<driver-class-name>org.postgresql.Driver</driver-class-name><url>" + url + "</url><user-name>" + db.getProperty("rdbms.user")
          + "</user-name><password>" + db.getProperty("rdbms.password") + "</password></jdbc-1.x></data-source></data-sources>")
          .getBytes(StandardCharsets.UTF_8), "ds.war", Files.readAllBytes(war.toPath()));
      // a file set deployed to the cluster file system is written into the cluster folder at the deploy
      File fileSet = zip(new File(root, "tools.sda"), "META-INF/SAP_MANIFEST.MF", ("Manifest-Version: 1.0\nkeyname: tools\nkeyvendor: example.org\n"
          + "keylocation: test\nkeycounter: 1.0.0\nsoftwaretype: FS\n\n").getBytes(StandardCharsets.UTF_8), "META-INF/sda-dd.xml",
          ("<SDA><SoftwareType>FS</SoftwareType><fs-deployment-descriptor version=\"1.0\"><display-name>tools</display-name><fileset id=\"tools\">"
          + "<display-name>tools</display-name><default-deployment-dir>tools</default-deployment-dir><substitute/></fileset></fs-deployment-descriptor></SDA>")
          .getBytes(StandardCharsets.UTF_8), "bin/run.sh", "echo started\n".getBytes(StandardCharsets.UTF_8));
      launcher.getOutputStream().write(("ADD deploy\nDEPLOY " + always + "\nDEPLOY " + ear + "\nDEPLOY -c \"Cluster File System\" " + fileSet + "\n")
          .getBytes(StandardCharsets.UTF_8));
      launcher.getOutputStream().flush();
      while (!(log.contains("JDBCConnector: BOOT_DS") && log.contains("Cluster File System: example.org~tools")) && launcher.isAlive()
          && System.currentTimeMillis() < end) {
        Thread.sleep(200);
        log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      }
      assertEquals(log, "echo started\n", new String(Files.readAllBytes(new File(cluster, "tools/bin/run.sh").toPath()), StandardCharsets.UTF_8));
      assertEquals("page v1", get("/page/index.html", end));
      assertTrue(log, launcher.isAlive());
      launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
      launcher.getOutputStream().flush();
      assertTrue("the launcher did not stop", launcher.waitFor(120, TimeUnit.SECONDS));
      log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      assertEquals(log, 0, launcher.exitValue());
      // (the nodes stop side by side: another node's lines may come between a manager's name and its time)
      for (String manager : managers()) {
        assertTrue(manager + " was not stopped:\n" + log, Pattern.compile(
            "Stopping \\[" + manager + "\\]\\.\\.\\. ((?!Stopping \\[" + manager + "\\]).)*?\\[\\d+\\] ms", Pattern.DOTALL).matcher(log).find());
      }
      assertTrue(log, log.contains("stopped for ["));
      // the services stop on system threads, as they started, with no exception
      assertFalse(log, log.contains("Exception"));
      for (String service : services) {
        assertTrue(service + " was not stopped:\n" + log, log.contains("Service " + service + " stopped."));
      }
    } finally {
      launcher.destroy();
      launcher.waitFor(60, TimeUnit.SECONDS);
      launcher.destroyForcibly();
    }
    // the launcher again: the applications deployed before answer, the data source pool starts with no error
    launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, "-Djstartup.profile=" + profile.getPath(), Launcher.class.getName())
        .redirectErrorStream(true).redirectOutput(output).start();
    try {
      long end = System.currentTimeMillis() + 300000;
      assertEquals("page v1", get("/page/index.html", end));
      assertEquals("page v1", get("/ds/index.html", end));
      assertTrue(new File(cluster, "tools/bin/run.sh").isFile());
      String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      assertFalse(log, log.toLowerCase(Locale.ENGLISH).contains("error"));
      launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
      launcher.getOutputStream().flush();
      assertTrue("the launcher did not stop", launcher.waitFor(120, TimeUnit.SECONDS));
      log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      assertTrue(log, log.contains("Service dbpool stopped."));
      assertFalse(log, log.contains("Exception"));
    } finally {
      launcher.destroyForcibly();
    }

    // the class loader references viewer's database mode (settings as in ClassLoaderPaneDBTest) lists the deployed
    // applications, the file set (stored right under apps, not under a provider) among them
    Properties viewer = new Properties();
    try (InputStream in = new FileInputStream(new File(cluster, "bootstrap/bootstrap.properties"))) {
      viewer.load(in);
    }
    viewer.setProperty("secstorefs.secfile", new File(root, "SYS/global/security/data/SecStore.properties").getPath());
    viewer.setProperty("secstorefs.keyfile", new File(root, "SYS/global/security/data/SecStore.key").getPath());
    PersistancePropertyFactory.setSystemProperties(viewer);
    PersistancePropertyFactory.tempDirectory = new File(root, "temp").getPath();
    ComponentFactory.initInstance(new ApplicationMode(false, true));
    assertEquals(new TreeSet<Object>(Arrays.asList("example.org~tools", "sap.com/dsapp", "sap.com/page")),
        new TreeSet<Object>(ComponentFactory.getServerHashApplications().keySet()));

    // the node's trace (from the log configurator's start on) holds no error of its start and stop
    for (File trace : new File(cluster, "server0/log").listFiles((dir, name) -> name.startsWith("defaultTrace"))) {
      String text = new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8);
      assertFalse(text, TRACE_ERROR.matcher(text).find());
    }
    // the dispatcher's trace, in its own folder from its log configurator's start on (a core service there), tells its services' start
    File[] traces = new File(cluster, "dispatcher/log").listFiles((dir, name) -> name.startsWith("defaultTrace"));
    assertEquals(1, traces == null ? 0 : traces.length);
    String dispatcherTrace = new String(Files.readAllBytes(traces[0].toPath()), StandardCharsets.UTF_8);
    assertTrue(dispatcherTrace, dispatcherTrace.contains("ServiceRunner [") && dispatcherTrace.contains("INFO: kernel_3119: p4, . ("));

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
    assertEquals("-Djavax.security.jacc.PolicyConfigurationFactory.provider=com.sap.engine.system.SystemPolicyConfigurationFactory "
        + "-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy "
        + "-Djavax.management.builder.initial=com.sap.pj.jmx.server.interceptor.InterceptorChainBuilder -Xbootclasspath/a:../leakdetector-boot.jar",
        instance.getProperty("ID150.JavaParameters").trim());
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
    assertEquals("150+${NODE_INDEX}", ((List) cluster0.get("element.clusterId")).get(0));
    assertEquals("localhost", ((List) ((Properties) managers.get("LockingManager")).get("enqu.host")).get(0));
    assertTrue(new File(root, "J00/work").isDirectory());

    // the node's own value is the node's at its next start: the bootstrap writes the manager
    // properties with it into the node's folder, where the node reads them first
    run(cluster, profile, Bootstrap.class);
    in = new DataInputStream(new ByteArrayInputStream(readAll(new FileInputStream(new File(cluster, "server0/kernelProperties.bin")))));
    in.readInt();
    data = new byte[in.readInt()];
    in.readFully(data);
    managers = (Properties) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
    assertEquals("321", ((List) ((Properties) managers.get("ThreadManager")).get("MaxThreadCount")).get(0));
    assertEquals("150+${NODE_INDEX}", ((List) ((Properties) managers.get("ClusterManager")).get("element.clusterId")).get(0));
  }

  /** Runs the program's main in a JVM of its own (as the launcher runs the bootstrap) in the folder; it must end with 0. */
  private static void run(File dir, File profile, Class<?> main, String... args) throws Exception {
    List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
        "-Djstartup.profile=" + profile.getPath(), "-Djstartup.nodeIndex=0", main.getName()));
    command.addAll(java.util.Arrays.asList(args));
    File output = File.createTempFile("run", ".out", dir);
    Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(output).start();
    assertTrue(main + " did not end", process.waitFor(300, TimeUnit.SECONDS));
    String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
    assertEquals(log, 0, process.exitValue());
  }

  /**
   * A service a user deploys with the offline deploy tool (its jar in cluster_data/server/bin/services/probe, indexed in
   * cluster_data's serverIndex) reaches the cluster's bin, where the nodes' service containers read it, at the
   * bootstrap's next synchronization; undeployed, the next synchronization removes it.
   */
  @Test
  public void synchronizesTheBinariesADeployStores() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_bootdeploy");
    File root = Files.createTempDirectory("bootdeploy").toFile();
    File cluster = new File(root, "J00/j2ee/cluster");
    File profile = BatchInstallDBTest.install(root, url, freePort(), freePort());
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
    try (FileOutputStream out = new FileOutputStream(new File(root, "db.properties"))) {
      BatchInstallDBTest.settings(url).store(out, null);
    }
    byte[] jar = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "probe.sda")))) {
      zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
      zip.write("Manifest-Version: 1.0\nsda-type: service\n\n".getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("server/provider.xml"));
      zip.write(("<?xml version=\"1.0\"?>\n<!DOCTYPE provider-descriptor SYSTEM \"service.provider.dtd\">\n<provider-descriptor>"
          + "<display-name>Probe</display-name><component-name>probe</component-name><major-version>1</major-version>"
          + "<minor-version>0</minor-version><micro-version>0</micro-version><application-frame>probe.ProbeFrame</application-frame>"
          + "<jars><jar-name>probe.jar</jar-name></jars></provider-descriptor>").getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("probe.jar"));
      zip.write(jar);
    }
    String dtd = new File(getClass().getResource("/dtd/service.provider.dtd").toURI()).getParent();
    run(root, profile, OCDTool.class, "d", "-j", "probe.sda", "-p", "db.properties", "-x", dtd);
    File deployed = new File(cluster, "bin/services/probe/probe.jar");
    run(cluster, profile, Bootstrap.class);
    assertArrayEquals(jar, Files.readAllBytes(deployed.toPath()));
    run(root, profile, OCDTool.class, "u", "-t", "service", "-n", "probe", "-p", "db.properties");
    run(cluster, profile, Bootstrap.class);
    assertFalse(deployed.exists());
  }
}
