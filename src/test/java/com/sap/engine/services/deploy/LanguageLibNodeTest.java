package com.sap.engine.services.deploy;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.ContainerManagement;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A language library (a jar with one class) is deployed to a started application through
 * DeployService.deployLanguageLib on a node: the jar is copied to the application's language_libs
 * folder, and its class loads through the application's class loader after the application is
 * started again (the transaction asks for that restart).
 */
public class LanguageLibNodeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static String out;

  /** The frame of a service that holds a deploy container and deploys a language library through the deploy service. */
  public static class Probe implements ApplicationServiceFrame {

    private ApplicationServiceContext context;

    public void start(ApplicationServiceContext context) {
      this.context = context;
      final ContainerInfo info = new ContainerInfo();
      info.setName("langlib_container");
      info.setServiceName("langlib_probe");
      info.setModuleName("langlib module");
      info.setFileExtensions(new String[] {"langapp"});
      ContainerInterface container = (ContainerInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class<?>[] {ContainerInterface.class}, (proxy, method, args) -> {
            switch (method.getName()) {
              case "getContainerInfo":
                return info;
              case "deploy":
                ApplicationDeployInfo deployed = new ApplicationDeployInfo();
                deployed.setDeployedComponentNames(new String[] {"texts"});
                return deployed;
              default:
                return null;
            }
          });
      ((ContainerManagement) context.getContainerContext().getObjectRegistry().getProvidedInterface("container"))
          .registerContainer("langlib_container", container);
      context.getCoreContext().getThreadSystem().startThread(this::deploy, false);
    }

    private void deploy() {
      try {
        DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
        if (Arrays.asList(deploy.listApplications(null, null)).contains("texts")) {
          deploy.remove("texts");
        }
        File archive = new File("texts.langapp").getAbsoluteFile();
        new FileOutputStream(archive).close();
        deploy.deploy(archive.getPath(), null, new Properties());
        deploy.startApplication("texts");
        String jar = System.getProperty("langlib.jar");
        File kept = new File("temp/deploy/work/applications/texts/language_libs/greetings.jar");
        System.out.println("LANGLIB " + outcome(() -> { deploy.deployLanguageLib("texts", new String[] {jar}); return "done"; })
            + " kept " + kept.exists() + " same " + Arrays.equals(Files.readAllBytes(kept.toPath()), Files.readAllBytes(new File(jar).toPath())));
        deploy.stopApplication("texts");
        deploy.startApplication("texts");
        System.out.println("RESTARTED " + outcome(() -> context.getCoreContext().getLoadContext().getClassLoader("texts")
            .loadClass("greetings.Hello").getDeclaredConstructor().newInstance()));
        System.out.println("NO JAR " + outcome(() -> { deploy.deployLanguageLib("texts", new String[] {jar + ".gone"}); return "done"; }));
        System.out.println("NO APP " + outcome(() -> { deploy.deployLanguageLib("none", new String[] {jar}); return "done"; }));
        deploy.remove("texts");
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    interface Call {
      Object run() throws Exception;
    }

    private static String outcome(Call call) {
      try {
        return "gives " + call.run();
      } catch (Exception e) {
        String message = e.getMessage() == null ? "" : e.getMessage().split("\n")[0];
        return e.getClass().getSimpleName() + " " + message;
      }
    }

    public void stop() {
    }
  }

  /** greetings.jar with the class greetings.Hello, whose toString greets. */
  private static File greetingsJar() throws Exception {
    File sources = folder.newFolder("greetings");
    File source = new File(sources, "Hello.java");
    Files.write(source.toPath(), "package greetings; public class Hello { public String toString() { return \"hello from greetings.jar\"; } }".getBytes("UTF-8"));
    assertTrue(ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", sources.getPath(), source.getPath()) == 0);
    File jar = new File(folder.getRoot(), "greetings.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new JarEntry("greetings/Hello.class"));
      out.write(Files.readAllBytes(new File(sources, "greetings/Hello.class").toPath()));
      out.closeEntry();
    }
    return jar;
  }

  @BeforeClass
  public static void runNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        LanguageLibNodeTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    String jar = greetingsJar().getPath();
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    out = node.runNodeWithServices("PROBE DONE",
        new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + DeployServiceNodeTest.LocalObjects.class.getName(), "-Dlanglib.jar=" + jar},
        "deploy", "/services/deploy/server/provider.xml", new Properties(),
        "../interfaces/container", "/interfaces/container/provider.xml", null,
        "langlib_probe", "/com/sap/engine/services/deploy/langlib/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
  }

  /** The jar is kept in the application's language_libs, and its class loads through the application's loader once it is started again. */
  @Test
  public void aLanguageLibraryLoadsThroughTheApplication() {
    assertTrue(out, out.contains("LANGLIB gives done kept true same true\n"));
    assertTrue(out, out.contains("RESTARTED gives hello from greetings.jar\n"));
  }

  /** A jar that is not there, or an application that is not deployed, is refused. */
  @Test
  public void aMissingJarOrApplicationIsRefused() {
    assertTrue(out, out.contains("NO JAR RemoteException File [" + new File(folder.getRoot(), "greetings.jar.gone").getPath() + "] does not exist."));
    assertTrue(out, out.contains("NO APP RemoteException Application [none] is not deployed on server [1]; deployLangLib is not possible."));
  }
}
