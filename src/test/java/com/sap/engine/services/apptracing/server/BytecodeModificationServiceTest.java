package com.sap.engine.services.apptracing.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.core.load.res.DirResource;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.services.apptracing.server.container.ApplicationContainerManager;
import com.sap.engine.services.apptracing.server.deployadapter.DeployApplicationContainerImpl;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.server.ApplicationLoader;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Test;

/**
 * The application tracing's bytecode side as its service frame starts it and its console browses
 * it: an application of the deploy service restarted "in modified mode" has the classes its loader
 * defines modified; their methods match the service's plugin, so each call shows in the tree of
 * captured invocations and each method, with its call count, under the loaded classes. An
 * application restarted normally is loaded as it is.
 */
public class BytecodeModificationServiceTest {

  private final List<String> deployCalls = new ArrayList<String>();
  private BytecodeModificationService service;
  private DeployApplicationContainerImpl container;

  /**
   * The deploy service of one node with one started application, demo_app.
   */
  private DeployService deployService() {
    return (DeployService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {DeployService.class},
        new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (name.equals("listApplications")) {
              return new String[] {"demo_app"};
            } else if (name.equals("getApplicationStatus")) {
              return "STARTED";
            } else if (name.startsWith("startApplication") || name.startsWith("stopApplication")) {
              deployCalls.add(name + " " + args[0]);
            }
            return null;
          }
        });
  }

  /**
   * The application's class compiled for Java 8 and marked as version 49: the modifier writes no
   * stack map frames, which the verifier asks of version 50 and later.
   */
  private static File applicationClasses() throws Exception {
    File dir = Files.createTempDirectory("demo_app").toFile();
    File src = new File(dir, "Account.java");
    Files.write(src.toPath(), ("package demo; public class Account { private int balance;"
        + " public Account(int opening) { balance = opening; }"
        + " public int deposit(int amount) { balance += amount; return balance; } }").getBytes("UTF-8"));
    File classes = new File(dir, "classes");
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-proc:none", "--release", "8", "-d", classes.getPath(), src.getPath()));
    File account = new File(classes, "demo/Account.class");
    byte[] bytes = Files.readAllBytes(account.toPath());
    bytes[6] = 0;
    bytes[7] = 49;
    Files.write(account.toPath(), bytes);
    return classes;
  }

  private List<String> children(int node) {
    List<String> names = new ArrayList<String>();
    int[] ids = service.getChildren(node);
    for (int i = 0; i < ids.length; i++) {
      names.add(service.getNodeInfos(new int[] {ids[i]})[0].getStringValue().replaceFirst("^\\(\\d+ \u00b5s\\) ", ""));
    }
    return names;
  }

  private int child(int node, String name) {
    int[] ids = service.getChildren(node);
    List<String> names = children(node);
    assertTrue(name + " not among " + names, names.contains(name));
    return ids[names.indexOf(name)];
  }

  private Object deposits(File classes) throws Exception {
    ApplicationLoader loader = new ApplicationLoader(new DirResource(classes.getPath()), getClass().getClassLoader(), "demo_app", null);
    Class<?> account = loader.loadClass("demo.Account");
    assertSame(loader, account.getClassLoader());
    Object a = account.getConstructor(int.class).newInstance(10);
    account.getMethod("deposit", int.class).invoke(a, 5);
    return account.getMethod("deposit", int.class).invoke(a, 1);
  }

  @After
  public void stopService() {
    ApplicationLoader.setInterceptor(null);
    if (container != null) {
      ApplicationContainerManager.removeApplicationContainer(container);
    }
    if (service != null && service.getPlugin().isInUse()) {
      Tracer.removePlugin(service.getPlugin());
    }
    ApplicationContainerManager.registerService(null);
  }

  @Test
  public void anApplicationRestartedInModifiedModeShowsItsCallsInTheTree() throws Exception {
    service = new BytecodeModificationService();
    ApplicationContainerManager.registerService(service);
    service.init(null);
    container = new DeployApplicationContainerImpl(deployService(), "server0");
    ApplicationContainerManager.addApplicationContainer(container);
    Properties profile = (Properties) service.getProfile("Default").clone();
    profile.setProperty("isRecordingCoverage", "1");
    service.setProfile("Default", profile);
    File classes = applicationClasses();

    int root = service.getRoot();
    int applications = child(root, "Applications");
    int app = child(applications, "(J2EE) demo_app (Started)");
    service.performAction(app, "Restart in modified mode");
    assertEquals("[stopApplicationAndWait demo_app, startApplicationAndWait demo_app]", deployCalls.toString());
    assertEquals("[(J2EE) demo_app (Bytecode-modified and started)]", children(applications).toString());

    assertEquals(16, deposits(classes));
    int thread = child(child(root, "Captured method invocations"), "On thread: " + Thread.currentThread().getName());
    assertEquals("[Account.<init>(10), Account.deposit(5) returned 15, Account.deposit(1) returned 16]",
        children(thread).toString());
    int loaded = child(root, "Loaded classes with modified bytecode");
    int loader = service.getChildren(loaded)[0];
    assertEquals("[<init>(I)V (invoked 1 times), deposit(I)I (invoked 2 times)]",
        children(child(child(loader, "demo"), "Account")).toString());

    service.performAction(app, "Restart normally");
    int nClasses = Tracer.getNClasses();
    assertEquals(16, deposits(classes));
    assertEquals(nClasses, Tracer.getNClasses());
    assertEquals(3, children(thread).size());
  }

  @Test
  public void goingToTheMethodOfACallKeepsOneNodePerClass() throws Exception {
    service = new BytecodeModificationService();
    ApplicationContainerManager.registerService(service);
    service.init(null);
    container = new DeployApplicationContainerImpl(deployService(), "server0");
    ApplicationContainerManager.addApplicationContainer(container);
    File classes = applicationClasses();
    int root = service.getRoot();
    service.performAction(child(child(root, "Applications"), "(J2EE) demo_app (Started)"), "Restart in modified mode");
    deposits(classes);

    int thread = child(child(root, "Captured method invocations"), "On thread: " + Thread.currentThread().getName());
    int[] loaders = service.getChildren(child(root, "Loaded classes with modified bytecode"));
    int loader = loaders[loaders.length - 1];
    service.performAction(service.getChildren(thread)[1], "Go to the method");
    assertEquals("[Account]", children(child(loader, "demo")).toString());
  }

  @Test
  public void aRemovedContainerLeavesOnlyThePlaceholderUnderApplications() throws Exception {
    service = new BytecodeModificationService();
    ApplicationContainerManager.registerService(service);
    service.init(null);
    container = new DeployApplicationContainerImpl(deployService(), "server0");
    ApplicationContainerManager.addApplicationContainer(container);
    int applications = child(service.getRoot(), "Applications");
    assertEquals("[(J2EE) demo_app (Started)]", children(applications).toString());

    ApplicationContainerManager.removeApplicationContainer(container);
    assertEquals("[(No applications are currently available)]", children(applications).toString());
  }
}
