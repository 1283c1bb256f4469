package com.sap.engine.services.deploy.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shell commands CHANGE_LIB and CHANGE_INTERFACE on a deploy service in another VM, reached over
 * P4 as in DeployServiceRemoteTest: an archive is copied to the deploy work folder and the service
 * is handed the copy; a name is removed; the service's failures are printed as errors.
 */
public class ChangeLibrariesRemoteTest {

  /** The server VM: prints each call with its argument (and the size of a file it is handed). */
  public static class Server implements InvocationHandler {
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
      String arg = (String) args[0];
      if (m.getName().startsWith("remove") && arg.startsWith("missing")) {
        throw new RemoteException(arg + " is not deployed");
      }
      File file = new File(arg);
      System.out.println("CALL " + m.getName() + " " + arg + (file.isFile() ? " (" + file.length() + " bytes)" : ""));
      System.out.flush();
      return null;
    }

    public static void main(String[] args) throws Exception {
      Properties props = new Properties();
      props.setProperty("host", "127.0.0.1");
      props.setProperty("port", "0");
      P4ObjectBroker broker = P4ObjectBroker.init(props);
      broker.setInitialObject("deploy", broker.loadObject((DeployService) Proxy.newProxyInstance(
          Server.class.getClassLoader(), new Class[] {DeployService.class}, new Server())));
      System.out.println("PORT " + broker.getPort());
      System.out.flush();
      while (System.in.read() != -1) {
        // until the test closes our input
      }
    }
  }

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static Process server;
  private static BufferedReader serverOut;
  private static DeployService deploy;
  private static final File WORK = new File("temp" + File.separator + "deploy" + File.separator + "work" + File.separator + "deploying");
  private static boolean workExisted = new File("temp").exists();

  @BeforeClass
  public static void startServer() throws Exception {
    Properties local = new Properties();
    local.setProperty("host", "127.0.0.1");
    P4ObjectBroker.init(local);
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    server = new ProcessBuilder(java, "-cp", cp, Server.class.getName()).redirectErrorStream(true).start();
    serverOut = new BufferedReader(new InputStreamReader(server.getInputStream()));
    int port = Integer.parseInt(nextLine("PORT ").substring(5).trim());
    P4ObjectBroker broker = P4ObjectBroker.init();
    deploy = (DeployService) broker.narrow(broker.resolveInitialReference("deploy", "127.0.0.1", port), DeployService.class);
  }

  @AfterClass
  public static void stopServer() throws Exception {
    if (server != null) {
      server.getOutputStream().close();
      server.waitFor();
    }
    File[] copies = WORK.listFiles();
    for (int i = 0; copies != null && i < copies.length; i++) {
      copies[i].delete();
    }
    if (!workExisted) {
      for (File dir = WORK; dir != null; dir = dir.getParentFile()) {
        dir.delete();
      }
    }
  }

  private static String nextLine(String prefix) throws Exception {
    String line;
    while ((line = serverOut.readLine()) != null && !line.startsWith(prefix)) {
      System.out.println("server: " + line);
    }
    return line;
  }

  private static String run(com.sap.engine.interfaces.shell.Command command, String... args) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    command.exec(null, null, out, args);
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  @Test
  public void librariesAndInterfacesAreDeployedFromACopyAndRemovedByName() throws Exception {
    File jar = tmp.newFile("JDBC-Driver.JAR");
    Files.write(jar.toPath(), new byte[] {1, 2, 3, 4, 5});
    String copy = "." + File.separator + new File(WORK, "JDBC-Driver.JAR").getPath();
    assertEquals("", run(new ChangeLibraries(deploy), "-d", jar.getPath()));
    assertEquals("CALL deployLibrary " + copy + " (5 bytes)", nextLine("CALL "));
    assertEquals("", run(new ChangeLibraries(deploy), "-r", "jdbc-driver"));
    assertEquals("CALL removeLibrary jdbc-driver", nextLine("CALL "));

    File rar = tmp.newFile("orders-api.rar");
    assertEquals("", run(new ChangeInterfaces(deploy), "-d", rar.getPath()));
    assertEquals("CALL deployInterface ." + File.separator + new File(WORK, "orders-api.rar").getPath() + " (0 bytes)", nextLine("CALL "));
    assertEquals("", run(new ChangeInterfaces(deploy), "-r", "orders-api"));
    assertEquals("CALL removeInterface orders-api", nextLine("CALL "));
  }

  @Test
  public void wrongArgumentsStopBeforeTheServiceAndItsFailuresArePrinted() throws Exception {
    String output = run(new ChangeLibraries(deploy), "-r", "missing-lib");
    assertTrue(output, output.startsWith("ERROR: ") && output.contains("missing-lib is not deployed"));
    output = run(new ChangeInterfaces(deploy), "-r", "missing-api");
    assertTrue(output, output.startsWith("ERROR: ") && output.contains("missing-api is not deployed"));

    assertEquals("The extension of the file notes.txt must be jar, rar or zip!.\n\n", run(new ChangeLibraries(deploy), "-d", "notes.txt"));
    File absent = new File(tmp.getRoot(), "absent.zip");
    assertEquals("The file " + absent.getAbsolutePath() + " was not found!\n", run(new ChangeInterfaces(deploy), "-d", absent.getPath()));
    assertEquals(new ChangeLibraries(deploy).getHelpMessage() + "\n", run(new ChangeLibraries(deploy), "-d"));
    assertEquals(new ChangeInterfaces(deploy).getHelpMessage() + "\n", run(new ChangeInterfaces(deploy), "-HELP"));
  }
}
