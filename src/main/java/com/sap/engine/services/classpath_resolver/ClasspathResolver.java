/*
 * Answers classpath questions for the compilation layer by turning named interfaces, services,
 * libraries and applications into classpath strings, and reports the service's working directory
 * and Java home. Interfaces, services and libraries are looked up through the system monitor and
 * applications through the load context, both taken from the service context in the constructor.
 * Each lookup that finds nothing throws an Exception that names the missing item.
 */
package com.sap.engine.services.classpath_resolver;

import com.sap.engine.compilation.ClasspathResolverInterface;
import com.sap.engine.compilation.CompilationFactory;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.container.monitor.InterfaceMonitor;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.load.LoadContext;

import java.io.File;
import java.util.Properties;

public class ClasspathResolver implements ClasspathResolverInterface {

  ApplicationServiceContext serviceContext;
  LoadContext loadContext;
  SystemMonitor monitor;

  public ClasspathResolver(ApplicationServiceContext serviceContext) {
    this.serviceContext = serviceContext;
    loadContext = serviceContext.getCoreContext().getLoadContext();
    monitor = serviceContext.getContainerContext().getSystemMonitor();
  }

  /**
   * Appends each jar followed by File.pathSeparatorChar, so every entry, including the last, ends
   * with a separator: jars a.jar and b.jar give "a.jar:b.jar:" on Unix or "a.jar;b.jar;" on
   * Windows, and no jars give an empty string.
   */
  public String setDependancyFromInterface(String interfaceName) throws Exception {
    InterfaceMonitor intMonitor = monitor.getInterface(interfaceName);
    if (intMonitor == null) {
      throw new Exception("Interface not found : " + interfaceName);
    }

    String[] resArr = intMonitor.getJars();

    String result = "";

    for (int ri = 0; ri < resArr.length; ri++) {
      result += resArr[ri] + File.pathSeparatorChar;
    }
    return result;
  }

  /**
   * Same joining as for interfaces, using the jars that the service monitor reports.
   */
  public String setDependancyFromService(String serviceName) throws Exception {
    ServiceMonitor serMonitor = monitor.getService(serviceName);
    if (serMonitor == null) {
      throw new Exception("Service not found : " + serviceName);
    }

    String[] resArr = serMonitor.getJars();

    String result = "";

    for (int ri = 0; ri < resArr.length; ri++) {
      result += resArr[ri] + File.pathSeparatorChar;
    }
    return result;
  }

  public String setDependancyFromLibrary(String libraryName) throws Exception {
    // Same joining again, over the jars that the library monitor reports.
    LibraryMonitor libMonitor = monitor.getLibrary(libraryName);
    if (libMonitor == null) {
      throw new Exception("Library not found : " + libraryName);
    }

    String[] resArr = monitor.getLibrary(libraryName).getJars();

    String result = "";

    for (int ri = 0; ri < resArr.length; ri++) {
      result += resArr[ri] + File.pathSeparatorChar;
    }
    return result;
  }

  public String setDependancyFromApplication(String applicationName) throws Exception {
    // The kernel's loaders are no ReferencedLoader: their resources are asked of the load context.
    ClassLoader loader = loadContext.getClassLoader(applicationName);

    // The loader is used only to check that the application exists.
    if (loader == null) {
      throw new Exception("Application not found : " + applicationName);
    }

    String[] resArr = loadContext.getResourceNames(applicationName);

    String result = "";

    for (int ri = 0; ri < resArr.length; ri++) {
      result += resArr[ri] + File.pathSeparatorChar;
    }
    return result;
  }

  public String getWorkingDir() {
    // The trailing separator lets callers append a file name directly.
    return serviceContext.getServiceState().getWorkingDirectoryName() + File.separatorChar;
  }

  public String getJavaHome() {
    Properties props = serviceContext.getServiceState().getProperties();
    String javaHome = props.getProperty("javaHome");
    // A javaHome service property wins; otherwise this falls back to the static
    // CompilationFactory.JAVA_HOME, which ClasspathResolverFrame.start sets from a startup
    // parameter.
    if ( javaHome == null ) {
      javaHome = CompilationFactory.JAVA_HOME;
    }
    return javaHome;
  }
}
