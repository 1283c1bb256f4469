package com.sap.engine.services.classpath_resolver;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.compilation.ClasspathResolverInterface;
import com.sap.engine.compilation.CompilationFactory;
import com.sap.engine.compilation.Compiler;
import com.sap.engine.compilation.PureSource;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.gui.ComponentInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.Supplier;
import java.util.jar.JarFile;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The classpath resolver service (src/main/resources/services/classpath_resolver), deployed with
 * javac.Xmx in its property sheet, starts in a node and offers its resolver as its service
 * interface: a service that generates code sets it into its compilers, which then compile against
 * the jars of a deployed service (in its folder of the cluster's bin directory) and the resources of a
 * class loader; the heap of the service's property is the compilers' default; components the node
 * does not have are refused by name.
 */
public class ClasspathResolverNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that compiles generated sources with the resolver of the service. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      ClasspathResolverInterface resolver = (ClasspathResolverInterface) context.getContainerContext().getObjectRegistry().getServiceInterface("classpath_resolver");
      try {
        // the probe's own jar (its descriptor names probe_names.jar), put where a deploy puts it
        Compiler libCompiler = CompilationFactory.getCompiler("probe_names");
        libCompiler.addSourceToCompile(source("lib.text", "Names", "package lib.text; public class Names { public static String of(String s) { return \"<\" + s + \">\"; } }"));
        libCompiler.compile();
        File jar = new File("../bin/services/classpath_probe/probe_names.jar");
        jar.getParentFile().mkdirs();
        try (JarFile classes = libCompiler.loadCompiledClasses()) {
          Files.copy(new File(classes.getName()).toPath(), jar.toPath());
        }
        libCompiler.close();
        String service = resolver.setDependancyFromService("classpath_probe");
        System.out.println("SERVICE " + service);

        Compiler compiler = CompilationFactory.getCompiler("probe_generated");
        System.out.println("HEAP " + compiler.getExCommandLineParams().commandLine.get(0));
        compiler.setResolver(resolver);
        compiler.setDependancyFromService("classpath_probe");
        compiler.addSourceToCompile(source("gen", "Hello", "package gen; public class Hello implements java.util.function.Supplier<String> { public String get() { return lib.text.Names.of(\"hello\"); } }"));
        compiler.compile();
        try (JarFile classes = compiler.loadCompiledClasses();
            URLClassLoader loader = new URLClassLoader(new URL[] {new File(classes.getName()).toURI().toURL(), jar.toURI().toURL()}, null)) {
          Supplier<?> hello = (Supplier<?>) loader.loadClass("gen.Hello").getDeclaredConstructor().newInstance();
          System.out.println("RESULT " + hello.get());
        }
        compiler.close();

        // a loader of the node, created as the deploy creates one for an application
        LoadContext kernel = context.getCoreContext().getLoadContext();
        kernel.createClassLoader(new ClassLoader[0], new URL[] {jar.toURI().toURL()}, "probe_app", "probe_app", ComponentInfo.COMPONENT_APPLICATION);
        System.out.println("APPLICATION " + resolver.setDependancyFromApplication("probe_app"));
        System.out.println("INTERFACE [" + resolver.setDependancyFromInterface("security") + "]");
        for (String[] unknown : new String[][] {{"service", "nothing"}, {"interface", "nothing"}, {"library", "nothing"}, {"application", "nothing"}}) {
          try {
            switch (unknown[0]) {
              case "service": resolver.setDependancyFromService(unknown[1]); break;
              case "interface": resolver.setDependancyFromInterface(unknown[1]); break;
              case "library": resolver.setDependancyFromLibrary(unknown[1]); break;
              default: resolver.setDependancyFromApplication(unknown[1]);
            }
            System.out.println("FOUND " + unknown[0]);
          } catch (Exception e) {
            System.out.println("REFUSED " + e.getMessage());
          }
        }
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
    }
  }

  private static PureSource source(String pack, String name, String text) {
    return new PureSource(pack, name, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void aServiceCompilesAgainstTheClassPathsTheServiceResolves() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    Properties settings = new Properties();
    settings.setProperty("javac.Xmx", " 96 ");
    // the compilers' folders in the test's own temporary folder
    String out = node.runNodeWithServices("PROBE DONE", new String[] {"-Djava.io.tmpdir=" + folder.newFolder("tmp").getPath()},
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "classpath_resolver", "/services/classpath_resolver/server/provider.xml", settings,
        "classpath_probe", "/com/sap/engine/services/classpath_resolver/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
    String probe = out.substring(out.indexOf("SERVICE "), out.indexOf("PROBE DONE"));
    String jar = new File(".." + File.separator + "bin/services/classpath_probe/probe_names.jar").getPath();
    File nodeJar = new File(folder.getRoot(), "cluster/bin/services/classpath_probe/probe_names.jar");
    for (String line : new String[] {"SERVICE " + jar + File.pathSeparator, "HEAP -J-Xmx96m", "RESULT <hello>",
        "APPLICATION " + nodeJar.getPath() + File.pathSeparator, "INTERFACE []",
        "REFUSED Service not found : nothing", "REFUSED Interface not found : nothing",
        "REFUSED Library not found : nothing", "REFUSED Application not found : nothing"}) {
      assertTrue(probe, probe.contains(line + "\n"));
    }
  }
}
