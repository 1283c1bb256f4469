package com.sap.engine.services.sca.container;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.interfaces.sca.SCAHelper;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.DeployServiceNodeTest;
import com.sap.engine.services.sca.standard.ClientImplementation;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osoa.sca.ComponentContext;

/**
 * The SCA container service on a node: it makes the node's SCA environment (the extension registry
 * defines the SCA schemas and registers the plugins through the SDO implementation) and starts the
 * ESB call trace; a user's jar with an SCA contribution (META-INF/sca-contribution.xml naming a
 * composite of a Java component and a client component wired to it), deployed through the deploy
 * service, goes to the SCA container, is assembled at its start, and a client reaches the Java
 * component through the client component's reference; once removed, the application is refused by name. Runs where an SDO implementation is
 * registered with commonj.
 */
public class SCAServiceNodeTest {

  private static final String SCA = "http://www.osoa.org/xmlns/sca/1.0";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that, as an application's client would, deploys calc.jar, calls its calculator (also with the application's own bean class, calc.Loan), removes it and asks for it again. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      final DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
      new Thread(() -> {
        try {
          if (Arrays.asList(deploy.listApplications(null, null)).contains("calc")) {
            deploy.remove("calc");
          }
          System.out.println("DEPLOYED " + Arrays.toString(deploy.deploy(System.getProperty("calc.jar"), null, new Properties())));
          deploy.startApplicationAndWait("calc");
          // as the application's own code runs
          ClassLoader loader = context.getCoreContext().getLoadContext().getClassLoader("calc");
          Thread.currentThread().setContextClassLoader(loader);
          ComponentContext client = SCAHelper.INSTANCE.getContextForImplementation("calc", ClientImplementation.class.getName(), new Object[] { "Client" });
          Class<?> calculator = loader.loadClass("calc.Calculator");
          Object service = client.getService(calculator, "calc");
          System.out.println("SUM " + calculator.getMethod("add", int.class, int.class).invoke(service, 2, 3));
          System.out.println("GREETING " + calculator.getMethod("greet", String.class).invoke(service, "Ann"));
          Class<?> loan = loader.loadClass("calc.Loan");
          for (int[] values : new int[][] { { 1200, 12 }, { 600, 3 } }) {
            Object bean = loan.getConstructor().newInstance();
            loan.getMethod("setAmount", int.class).invoke(bean, values[0]);
            loan.getMethod("setMonths", int.class).invoke(bean, values[1]);
            System.out.println("MONTHLY " + calculator.getMethod("monthly", loan).invoke(service, bean));
          }
          deploy.remove("calc");
          try {
            SCAHelper.INSTANCE.getContextForImplementation("calc", ClientImplementation.class.getName(), new Object[] { "Client" });
          } catch (RuntimeException e) {
            System.out.println("REFUSED " + e.getMessage());
          }
        } catch (Throwable e) {
          e.printStackTrace(System.out);
        }
        System.out.println("PROBE DONE");
      }).start();
    }

    public void stop() {
    }
  }

  @Test
  public void deployedCompositeIsAssembledAndItsComponentCalled() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Assume.assumeTrue("no SDO implementation on the class path",
        getClass().getClassLoader().getResource("commonj/sdo/impl/HelperProviderImpl.class") != null);
    // the user's archive: a calculator interface and its class, compiled here, on no class path of the node
    File sources = folder.newFolder("calc");
    File intf = new File(sources, "Calculator.java");
    File impl = new File(sources, "CalculatorImpl.java");
    File loan = new File(sources, "Loan.java");
    Files.write(intf.toPath(), "package calc; public interface Calculator { int add(int a, int b); String greet(String name); int monthly(Loan loan); }\n".getBytes(StandardCharsets.UTF_8));
    Files.write(impl.toPath(), ("package calc; public class CalculatorImpl implements Calculator {\n"
        + "  public int add(int a, int b) { return a + b; }\n  public String greet(String name) { return \"Hello, \" + name; }\n"
        + "  public int monthly(Loan loan) { return loan.getAmount() / loan.getMonths(); }\n}\n").getBytes(StandardCharsets.UTF_8));
    Files.write(loan.toPath(), ("package calc; public class Loan { private int amount, months;\n"
        + "  public int getAmount() { return amount; }\n  public void setAmount(int amount) { this.amount = amount; }\n"
        + "  public int getMonths() { return months; }\n  public void setMonths(int months) { this.months = months; }\n}\n").getBytes(StandardCharsets.UTF_8));
    assertTrue(ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", sources.getPath(), intf.getPath(), impl.getPath(), loan.getPath()) == 0);
    File jar = new File(folder.getRoot(), "calc.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new ZipEntry("META-INF/sca-contribution.xml"));
      out.write(("<sca:contribution xmlns:sca='" + SCA + "' xmlns:c='urn:calc'><sca:deployable composite='c:Calc'/></sca:contribution>")
          .getBytes(StandardCharsets.UTF_8));
      out.putNextEntry(new ZipEntry("calc.composite"));
      out.write(("<sca:composite xmlns:sca='" + SCA + "' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' name='Calc' targetNamespace='urn:calc'>"
          + "<sca:component name='Calculator'><sca:implementation xsi:type='sca:JavaImplementation' class='calc.CalculatorImpl'/>"
          + "<sca:service name='CalculatorService'><sca:interface xsi:type='sca:JavaInterface' interface='calc.Calculator'/></sca:service></sca:component>"
          + "<sca:component name='Client'><sca:implementation xsi:type='sca:ClientImplementation' name='Client'/>"
          + "<sca:reference name='calc' target='Calculator/CalculatorService' multiplicity='1..n'><sca:interface xsi:type='sca:JavaInterface' interface='calc.Calculator'/></sca:reference>"
          + "</sca:component></sca:composite>").getBytes(StandardCharsets.UTF_8));
      for (String name : new String[] { "Calculator", "CalculatorImpl", "Loan" }) {
        out.putNextEntry(new ZipEntry("calc/" + name + ".class"));
        out.write(Files.readAllBytes(new File(sources, "calc/" + name + ".class").toPath()));
      }
    }
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE",
        new String[] { "-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + DeployServiceNodeTest.LocalObjects.class.getName(), "-Dcalc.jar=" + jar.getPath() },
        "deploy", "/services/deploy/server/provider.xml", new Properties(),
        "../interfaces/container", "/interfaces/container/provider.xml", null,
        "sca", "/services/sca/server/provider.xml", new Properties(),
        "sca_probe", "/com/sap/engine/services/sca/container/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("DEPLOYED [Application : calc, sca~container: calc.jar]\n"));
    assertTrue(out, out.contains("SUM 5\n"));
    // an operation of object types (the interface's metadata types them through the deployment's helper context)
    assertTrue(out, out.contains("GREETING Hello, Ann\n"));
    // an operation taking the application's own bean class, answering from the bean's values
    int monthly = out.indexOf("MONTHLY 100\n");
    assertTrue(out, monthly >= 0 && out.indexOf("MONTHLY 200\n") > monthly);
    // an application that is not deployed (any more) is refused by name
    assertTrue(out, out.contains("REFUSED ") && out.substring(out.indexOf("REFUSED ")).split("\n")[0].contains("calc"));
    assertTrue(out, out.contains("Service sca stopped."));
    assertFalse(out, out.contains("Exception"));
  }
}
