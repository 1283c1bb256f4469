package com.sap.engine.services.appclient.client;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.services.deploy.DeployService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.tools.ToolProvider;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A client jar (META-INF/application-client.xml with an env entry and an ejb-ref to the hello example's
 * bean, whose JNDI name its appclient-j2ee-engine.xml gives, a main class in its manifest) is
 * deployed through the node's deploy service to the application client container; the launcher,
 * in a JVM of its own, takes the client's model from the node (P4 port) with -name, starts the
 * application on demand and runs the client's main, whose java:comp/env lookups the node answers.
 */
public class LauncherNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static Properties properties(String service) throws Exception {
    Properties properties = new Properties();
    try (InputStream in = LauncherNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }

  /** The client jar: its main prints the env entry greeting and the message of the bean of its ejb-ref. */
  private File clientJar() throws Exception {
    File src = folder.newFolder("src", "shop");
    File classes = folder.newFolder("classes");
    File main = new File(src, "Main.java");
    Files.writeString(main.toPath(), "package shop;\npublic class Main {\n  public static void main(String[] args) throws Exception {\n"
        + "    System.out.println(\"GREETING \" + new javax.naming.InitialContext().lookup(\"java:comp/env/greeting\"));\n"
        + "    System.out.println(\"HELLO \" + ((com.sap.engine.examples.ejb.hello.HelloHome) javax.rmi.PortableRemoteObject.narrow(new javax.naming.InitialContext()"
        + ".lookup(\"java:comp/env/ejb/Hello\"), com.sap.engine.examples.ejb.hello.HelloHome.class)).create().getMessage());\n  }\n}\n");
    assertTrue(ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d", classes.getPath(), main.getPath()) == 0);
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "shop.Main");
    File jar = new File(folder.getRoot(), "shopclient.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
      out.putNextEntry(new JarEntry("META-INF/application-client.xml"));
      out.write(("<application-client xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"5\">\n"
          + "  <display-name>shop client</display-name>\n"
          + "  <env-entry>\n    <env-entry-name>greeting</env-entry-name>\n    <env-entry-type>java.lang.String</env-entry-type>\n"
          + "    <env-entry-value>Hello from the node</env-entry-value>\n  </env-entry>\n"
          + "  <ejb-ref><ejb-ref-name>ejb/Hello</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type>"
          + "<home>com.sap.engine.examples.ejb.hello.HelloHome</home><remote>com.sap.engine.examples.ejb.hello.Hello</remote></ejb-ref>\n"
          + "</application-client>\n").getBytes(StandardCharsets.UTF_8));
      out.putNextEntry(new JarEntry("META-INF/appclient-j2ee-engine.xml"));
      out.write(("<appclient-j2ee-engine><ejb-ref><ejb-ref-name>ejb/Hello</ejb-ref-name><jndi-name>sap.com/hello/HelloBean</jndi-name>"
          + "</ejb-ref></appclient-j2ee-engine>\n").getBytes(StandardCharsets.UTF_8));
      out.putNextEntry(new JarEntry("shop/Main.class"));
      out.write(Files.readAllBytes(new File(classes, "shop/Main.class").toPath()));
    }
    return jar;
  }

  private static void launch(List<String> command, StringBuilder launched) throws Exception {
    Process launcher = new ProcessBuilder(command).redirectErrorStream(true).start();
    launched.append(new String(launcher.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    launcher.waitFor(60, TimeUnit.SECONDS);
    launched.append("EXIT ").append(launcher.exitValue()).append('\n');
  }

  @Test
  public void theLauncherRunsTheDeployedClientsMainWhoseEnvLookupTheNodeAnswers() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    final int port = NodeStartTest.freePort();
    Properties p4 = properties("p4");
    p4.setProperty("port", Integer.toString(port));
    final File jar = clientJar();
    // the hello example's application, as the installer builds it
    final File examples = folder.newFolder("examples");
    standin.install.Installer.buildExamples(examples);
    final StringBuilder launched = new StringBuilder();
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    node.whileRunning = () -> {
      Hashtable<String, Object> env = new Hashtable<String, Object>();
      env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      env.put(Context.PROVIDER_URL, "localhost:" + port);
      DeployService deploy = (DeployService) new InitialContext(env).lookup("deploy");
      for (String left : new String[] {"shopclient", "sap.com/hello"}) {
        if (Arrays.asList(deploy.listApplications(null, null)).contains(left)) {
          // left by an earlier run in the configuration
          deploy.remove(left);
        }
      }
      launched.append("DEPLOYED ").append(Arrays.toString(deploy.deploy(new File(examples, "hello.ear").getPath(), null, new Properties()))).append('\n');
      launched.append("DEPLOYED ").append(Arrays.toString(deploy.deploy(jar.getPath(), null, new Properties()))).append('\n');
      List<String> command = List.of(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
          System.getProperty("java.class.path") + File.pathSeparator + jar.getPath(), Launcher.class.getName(), "-name", "shopclient",
          "-Hlocalhost:" + port, "-Fcom.sap.engine.services.jndi.InitialContextFactoryImpl");
      launch(command, launched);
      List<String> unknown = new java.util.ArrayList<String>(command);
      unknown.set(unknown.indexOf("shopclient"), "noclient");
      launch(unknown, launched);
      deploy.stopApplication("shopclient");
      try {
        launched.append("AFTER STOP ").append(new InitialContext(env).lookup("appclients/shopclient/shopclient/env/greeting")).append('\n');
      } catch (javax.naming.NameNotFoundException e) {
        launched.append("AFTER STOP unbound\n");
      }
      deploy.remove("shopclient");
      deploy.remove("sap.com/hello");
      return null;
    };
    String out = node.runNodeWithServices("on host [localhost] started for [", new String[] {
        "-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy",
        "-Djavax.security.jacc.PolicyConfigurationFactory.provider=com.sap.engine.system.SystemPolicyConfigurationFactory"},
        "p4", "/services/p4/server/provider.xml", p4,
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "deploy", "/services/deploy/server/provider.xml", new Properties(),
        "../interfaces/container", "/interfaces/container/provider.xml", null,
        "appclient", "/services/appclient/server/provider.xml", new Properties(),
        "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
        "ts", "/services/ts/server/provider.xml", new Properties(),
        "../interfaces/transactionext", "/interfaces/transactionext/provider.xml", null,
        "connector", "/services/connector/server/provider.xml", new Properties(),
        "../interfaces/resourcecontext_api", "/interfaces/resourcecontext_api/provider.xml", null,
        "ejb", "/services/ejb/server/provider.xml", new Properties());
    assertTrue(out + launched, launched.toString().contains("DEPLOYED [Application : shopclient, appclient: shopclient]\n"));
    assertTrue(out + launched, launched.toString().contains("GREETING Hello from the node\n"));
    // the ejb-ref reaches the hello bean through the JNDI name of the additional descriptor
    // (each line on its own: the launcher's other threads may print between them; the client's launch ends with exit code 0)
    int hello = launched.indexOf("HELLO Hello World!\n");
    assertTrue(out + launched, hello > launched.indexOf("GREETING Hello from the node\n") && launched.indexOf("EXIT ", hello) == launched.indexOf("EXIT 0\n", hello));
    // an application the container does not hold has no model; stopped, the client's env is unbound
    assertTrue(out + launched, launched.toString().contains("Could not get runtime model for application with name: noclient"));
    assertTrue(out + launched, launched.toString().contains("AFTER STOP unbound\n"));
  }
}
