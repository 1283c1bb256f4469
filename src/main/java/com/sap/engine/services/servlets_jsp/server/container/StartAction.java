package com.sap.engine.services.servlets_jsp.server.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebDeploymentException;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Starts the web applications of an application: for each web archive its folder is extracted
 * again from the configuration where the work folder lacks it, its WEB-INF/web.xml read, and its
 * context made and initialized with the application's class loader (prepareStart); the contexts
 * are then served under their aliases (commitStart), or destroyed (rollbackStart).
 */
public class StartAction extends ActionBase {
  private final Hashtable<String, List<ApplicationContext>> prepared = new Hashtable<String, List<ApplicationContext>>();
  private final DeployAction deployAction;

  public StartAction(ContainerInfo containerInfo, DeployAction deployAction) {
    super(containerInfo);
    this.deployAction = deployAction;
  }

  public void prepareStart(String applicationName, Configuration appConfig) throws DeploymentException {
    List<ApplicationContext> contexts = new ArrayList<ApplicationContext>();
    try {
      Configuration servletJspConfig = appConfig.getSubConfiguration(containerInfo.getName());
      for (Iterator i = servletJspConfig.getAllFileEntries().keySet().iterator(); i.hasNext(); ) {
        String warName = (String) i.next();
        String alias = aliasOf(servletJspConfig, warName);
        File root = new File(getAliasDir(applicationName, alias), "root");
        boolean extracted = !new File(root, "WEB-INF/web.xml").exists();
        if (extracted) {
          root = download(applicationName, alias, warName, servletJspConfig);
        }
        ApplicationContext context = new ApplicationContext(applicationName, alias, root, classLoader(applicationName, root, extracted), descriptor(alias, root));
        contexts.add(context);
        context.init();
      }
    } catch (DeploymentException e) {
      destroy(contexts);
      throw e;
    } catch (Exception e) {
      destroy(contexts);
      throw new WebDeploymentException(WebDeploymentException.EXCEPTION_OCCURED_IN_METHOD_FOR_APPLICATION, new Object[] {"prepareStart", applicationName}, e);
    }
    prepared.put(applicationName, contexts);
  }

  public void commitStart(String applicationName) {
    List<ApplicationContext> contexts = prepared.remove(applicationName);
    for (int i = 0; contexts != null && i < contexts.size(); i++) {
      ApplicationContext context = contexts.get(i);
      SBasic.startedWebApplications.put(new MessageBytes(context.getAliasName().getBytes()), context);
      SBasic.webContainerPolicy.addApplication(domain(context.getAliasName()), context.getAliasName(), applicationName);
    }
  }

  public void rollbackStart(String applicationName) {
    destroy(prepared.remove(applicationName));
  }

  /** Stops the application's web applications: they are no more served, and are destroyed. */
  public void stop(String applicationName) {
    String[] aliases = getAliases(applicationName);
    for (int i = 0; i < aliases.length; i++) {
      ApplicationContext context = (ApplicationContext) SBasic.startedWebApplications.remove(new MessageBytes(aliases[i].getBytes()));
      if (context != null) {
        SBasic.webContainerPolicy.removeApplication(domain(aliases[i]), aliases[i]);
        context.destroy();
      }
    }
  }

  /** The security policy domain of a web application: its alias, with '*' for the separators. */
  private static String domain(String alias) {
    return alias.replace('/', '*').replace('\\', '*');
  }

  private File download(String applicationName, String alias, String warName, Configuration servletJspConfig) throws Exception {
    File war = new File(getAliasDir(applicationName, alias), warName);
    war.getParentFile().mkdirs();
    try (InputStream in = servletJspConfig.getFile(warName); OutputStream out = new FileOutputStream(war)) {
      in.transferTo(out);
    }
    return deployAction.extract(applicationName, alias, war);
  }

  /**
   * The application's loader, which the deploy service made of the files the deploy named before
   * the start; where it has none, or the files were only extracted now (after it made the loader),
   * a loader of them below it.
   */
  private static ClassLoader classLoader(String applicationName, File root, boolean extracted) throws Exception {
    ClassLoader loader = SBasic.loadContext == null ? null : SBasic.loadContext.getClassLoader(applicationName);
    if (loader != null && !extracted) {
      return loader;
    }
    List<String> files = DeployAction.loaderFiles(root);
    URL[] urls = new URL[files.size()];
    for (int i = 0; i < urls.length; i++) {
      urls[i] = new File(files.get(i)).toURI().toURL();
    }
    return new URLClassLoader(urls, loader != null ? loader : StartAction.class.getClassLoader());
  }

  /** The descriptor of a web application, read from WEB-INF/web.xml of its root folder. */
  public static WebDeploymentDescriptor descriptor(String alias, File root) throws Exception {
    File webXml = new File(root, "WEB-INF/web.xml");
    if (!webXml.isFile()) {
      throw new WebDeploymentException(WebDeploymentException.THE_ARCHIVE_FOR_WEB_APPLICATION_DOES_NOT_CONTAIN_WEBINF_WEBXML_FILE_OR_IT_IS_SPELT_INCORRECTLY, new Object[] {alias});
    }
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return new WebDescriptorDocument().loadDescriptorFromDocument(factory.newDocumentBuilder().parse(webXml));
  }

  private static void destroy(List<ApplicationContext> contexts) {
    for (int i = 0; contexts != null && i < contexts.size(); i++) {
      contexts.get(i).destroy();
    }
  }
}
