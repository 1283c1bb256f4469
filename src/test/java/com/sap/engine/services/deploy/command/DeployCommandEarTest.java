package com.sap.engine.services.deploy.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.converter.EARConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shell command DEPLOY on an EAR: it copies the archive to the deploy work folder, reads it with the
 * EAR reader (application.xml with its modules, application-j2ee-engine.xml with the provider), asks
 * before overriding the deployed application of the same name (-verify), hands the copy to the deploy
 * service and starts what it deployed. The service here records the calls it gets.
 */
public class DeployCommandEarTest {

  private static final String J2EE_13 = "<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\""
      + " \"http://java.sun.com/dtd/application_1_3.dtd\">\n";
  private static final String MODULES = "<display-name>shop</display-name>\n"
      + "<module><web><web-uri>shop-web.war</web-uri><context-root>/shop</context-root></web></module>\n"
      + "<module><ejb>shop-ejb.jar</ejb></module>\n"
      + "<security-role><role-name>buyer</role-name></security-role>\n";
  private static final File WORK = new File("temp" + File.separator + "deploy" + File.separator + "work" + File.separator + "deploying");
  private static final boolean TEMP_EXISTED = new File("temp").exists();

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final List<String> calls = new ArrayList<String>();

  private final DeployService service = (DeployService) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] {DeployService.class}, (proxy, m, args) -> {
        calls.add(m.getName() + Arrays.deepToString(args));
        if (m.getName().equals("listApplications")) {
          return new String[] {"example.org/shop"};
        } else if (m.getName().equals("listElements")) {
          return new String[] {"shop-web.war", "shop-ejb.jar"};
        } else if (m.getName().equals("deploy")) {
          return new String[] {"Application : example.org/shop", "shop-web.war", "shop-ejb.jar"};
        }
        return null;
      });

  @After
  public void removeCopies() {
    File[] copies = WORK.listFiles();
    for (int i = 0; copies != null && i < copies.length; i++) {
      copies[i].delete();
    }
    if (!TEMP_EXISTED) {
      for (File dir = WORK; dir != null; dir = dir.getParentFile()) {
        dir.delete();
      }
    }
  }

  private File ear(String name, String applicationXml, boolean withModules) throws Exception {
    File ear = tmp.newFile(name);
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ear))) {
      zip.putNextEntry(new ZipEntry("META-INF/application.xml"));
      zip.write(applicationXml.getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("META-INF/application-j2ee-engine.xml"));
      zip.write("<application-j2ee-engine><provider-name>example.org</provider-name></application-j2ee-engine>".getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("shop-web.war"));
      zip.write(new byte[] {1, 2});
      if (withModules) {
        zip.putNextEntry(new ZipEntry("shop-ejb.jar"));
        zip.write(new byte[] {3});
      }
    }
    return ear;
  }

  private String run(String input, String... args) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new DeployCommand(service).exec(null, new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)), out, args);
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  @Test
  public void earIsReadAskedForAndDeployedFromTheCopy() throws Exception {
    File ear = ear("shop.ear", "<?xml version=\"1.0\"?>\n" + J2EE_13 + "<application>\n" + MODULES + "</application>", true);
    String output = run("n\n", "-verify", ear.getPath());
    assertEquals("Application example.org/shop with element(s) : \nshop-web.war\nshop-ejb.jar\n exists on server. "
        + "Would you like to override it?(y/n): ", output);
    assertEquals(Arrays.asList("listApplications[null, null]", "listElements[null, example.org/shop, null]"), calls);

    calls.clear();
    output = run("y\n", "-verify", "-r", "p4", "iiop", ear.getPath());
    assertTrue(output, output.endsWith("(y/n): \nDeployed components :\nApplication : example.org/shop\nshop-web.war\nshop-ejb.jar\n"));
    String copy = new File("." + File.separator + new File(WORK, "shop.ear").getPath()).getAbsolutePath();
    assertEquals("deploy[" + copy + ", [p4, iiop], {}]", calls.get(2));
    assertEquals("startApplication[example.org/shop]", calls.get(3));
    // the reader's extraction folder beside the copy is gone
    assertArrayEquals(new String[] {"shop.ear"}, WORK.list());
  }

  @Test
  public void earsTheReaderRefusesStopBeforeTheService() throws Exception {
    File missing = ear("missing.ear", "<application>\n" + MODULES + "</application>", false);
    String output = run("", missing.getPath());
    assertTrue(output, output.startsWith("ERROR: ") && output.contains("shop-ejb.jar,"));

    String inlineDtd = "<!DOCTYPE application [\n<!ELEMENT application (display-name, module+)>\n]>\n";
    File old = ear("old.ear", inlineDtd + "<application>\n" + MODULES + "</application>", true);
    output = run("", old.getPath());
    assertTrue(output, output.startsWith("The ear is not correct j2ee 1.2 ear. Please use the Converter tool"));
    assertEquals(new ArrayList<String>(), calls);
  }

  @Test
  public void converterToolReadsAJ2ee13EarOfflineAndLeavesIt() throws Exception {
    File ear = ear("shop.ear", J2EE_13 + "<application>\n" + MODULES + "</application>", true);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true, "UTF-8"));
    try {
      EARConverter.main(new String[] {ear.getPath(), new File(tmp.getRoot(), "new.ear").getPath()});
    } finally {
      System.setOut(stdout);
    }
    assertEquals("This ear doesn't need to be converted." + System.lineSeparator(), new String(out.toByteArray(), StandardCharsets.UTF_8));
  }
}
