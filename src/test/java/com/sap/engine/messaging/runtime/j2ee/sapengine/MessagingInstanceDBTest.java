package com.sap.engine.messaging.runtime.j2ee.sapengine;

import static com.sap.engine.boot.NodeStartTest.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.bc.proj.jstartup.Launcher;
import com.sap.engine.bootstrap.BootstrapDBTest;
import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.tools.offlinedeploy.rdb.OCDTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The messaging service on the instance a user gets (see BootstrapDBTest: the installer, the
 * config tool's batch install, the launcher), over the installer's tables (messaging-schema.sql)
 * and the shipped settings: its data source is the data source pool's alias jdbc/SAP/BC_MS of the
 * system data source. A service deployed beside it with the offline deploy tool (the loop
 * protocol of MessagingServiceNodeTest, its classes in a jar of its own, which the bootstrap
 * synchronizes into the cluster's bin at the start; not on the launcher's class path) sends messages, in order within a sequence, receives them
 * and reads the message log back; an in-order message without a sequence id is refused; the node's trace holds no error.
 */
public class MessagingInstanceDBTest {

  @Test
  public void aProtocolSendsAndReceivesOnTheInstalledInstance() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_msinstance");
    File root = Files.createTempDirectory("msinstance").toFile();
    File profile = BatchInstallDBTest.install(root, url, freePort(), freePort());
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
    // the service of the protocol as a user deploys it with the offline deploy tool: its classes in its own jar
    File sda = new File(root, "msloop.sda");
    String dir = "com/sap/engine/messaging/runtime/j2ee/sapengine/";
    File classes = new File(MessagingServiceNodeTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    ByteArrayOutputStream jar = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(jar)) {
      for (File file : new File(classes, dir).listFiles((d, name) -> name.startsWith("MessagingServiceNodeTest$"))) {
        zip.putNextEntry(new ZipEntry(dir + file.getName()));
        zip.write(Files.readAllBytes(file.toPath()));
      }
    }
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sda))) {
      zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
      zip.write("Manifest-Version: 1.0\nsda-type: service\n\n".getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("server/provider.xml"));
      zip.write(new String(getClass().getResourceAsStream("runner-provider.xml").readAllBytes(), StandardCharsets.UTF_8)
          .replace("<jars default=\"true\"/>", "<jars><jar-name>msloop.jar</jar-name></jars>").getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("msloop.jar"));
      zip.write(jar.toByteArray());
    }
    try (FileOutputStream out = new FileOutputStream(new File(root, "db.properties"))) {
      BatchInstallDBTest.settings(url).store(out, null);
    }
    // the launcher's class path is the user's: without the test's classes
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))
        .replace(classes.getPath() + File.pathSeparator, "").replace(File.pathSeparator + classes.getPath(), "");
    assertFalse(classPath, classPath.contains(classes.getPath()));
    String java = new File(System.getProperty("java.home"), "bin/java").getPath();
    Process ocd = new ProcessBuilder(java, "-cp", classPath, OCDTool.class.getName(), "d", "-j", sda.getPath(), "-p", "db.properties",
        "-x", new File(getClass().getResource("/dtd/service.provider.dtd").toURI()).getParent()).directory(root).inheritIO().start();
    assertTrue(ocd.waitFor(300, TimeUnit.SECONDS));

    File output = new File(root, "launcher.out");
    Process launcher = new ProcessBuilder(java, "-cp", classPath, "-Djstartup.profile=" + profile.getPath(), Launcher.class.getName())
        .redirectErrorStream(true).redirectOutput(output).start();
    String log = "";
    try {
      long end = System.currentTimeMillis() + 300000;
      while (!log.contains("LOOP DONE") && launcher.isAlive() && System.currentTimeMillis() < end) {
        Thread.sleep(500);
        log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      }
      launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
      launcher.getOutputStream().flush();
      launcher.waitFor(120, TimeUnit.SECONDS);
    } finally {
      launcher.destroy();
      launcher.waitFor(60, TimeUnit.SECONDS);
      launcher.destroyForcibly();
    }
    assertTrue(log, log.contains("DATA SOURCE com.sap.engine.services.dbpool.cci.ConnectionFactoryImpl\n"));
    for (String text : new String[] {"hello", "first", "second"}) {
      Matcher sent = Pattern.compile("SENDING (\\S+)\\(OUTBOUND\\) " + text + "\n").matcher(log);
      assertTrue(log, sent.find());
      assertTrue(log, log.contains("RECEIVED " + sent.group(1) + "(INBOUND) " + text + "\n"));
    }
    assertTrue(log, log.indexOf("(INBOUND) first\n") < log.indexOf("(INBOUND) second\n"));
    assertTrue(log, log.contains("SENT true\n"));
    assertTrue(log, Pattern.compile("LOGGED \\S+\\(OUTBOUND\\) logged\n").matcher(log).find());
    assertTrue(log, log.contains("REFUSED SequenceId must be set for EOIO messages.\n"));
    // the messages delivered on the messaging system's queue workers (no user's session there) leave no error in the trace
    String trace = new String(Files.readAllBytes(new File(root, "J00/j2ee/cluster/server0/log/defaultTrace_0.0.trc").toPath()), StandardCharsets.UTF_8);
    assertFalse(trace, BootstrapDBTest.TRACE_ERROR.matcher(trace).find());
  }
}
