package com.sap.engine.services.servlets_jsp.server.container;

import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.webcontainer_api.IWebContainerProvider;
import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WebContainerExtensionDeploymentException;
import com.sap.engine.services.servlets_jsp.webcontainer_api.extension.IWebContainerExtension;
import com.sap.engine.services.servlets_jsp.webcontainer_api.extension.IWebContainerExtensionContext;
import com.sap.engine.services.servlets_jsp.webcontainer_api.module.IWebModuleContext;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * The web container's interface for its extensions (tc~je~webcontainer~api), which the service
 * provides: a container that works on web modules (the OR persistence container) registers itself
 * under its name and is initialized with this context, which names an application's web modules
 * (their aliases) and the folder each is extracted in; unregistered, it is destroyed.
 */
public class WebContainerProvider implements IWebContainerProvider, IWebContainerExtensionContext {
  private final WebContainer container;
  private final Hashtable<String, IWebContainerExtension> extensions = new Hashtable<String, IWebContainerExtension>();

  public WebContainerProvider(WebContainer container) {
    this.container = container;
  }

  public void registerWebContainerExtension(IWebContainerExtension extension, String extensionName, String descriptorName)
      throws WebContainerExtensionDeploymentException {
    if (extensions.putIfAbsent(extensionName, extension) != null) {
      throw new WebContainerExtensionDeploymentException("A web container extension [" + extensionName + "] is registered already.");
    }
    extension.init(this);
  }

  public void unregisterWebContainerExtension(String extensionName) {
    IWebContainerExtension extension = extensions.remove(extensionName);
    if (extension != null) {
      extension.destroy();
    }
  }

  public String[] getWebModules(String applicationName) {
    return container.getAliases(applicationName);
  }

  /** The context of the web module of the alias: the root folder its archive is extracted in; null for an alias no application has. */
  public IWebModuleContext getWebModuleContext(String webAlias) {
    String[] apps = SBasic.deployCommunicator == null ? null : SBasic.deployCommunicator.getMyApplications();
    for (int i = 0; apps != null && i < apps.length; i++) {
      if (Arrays.asList(container.getAliases(apps[i])).contains(webAlias)) {
        File root = new File(container.getAliasDir(apps[i], webAlias), "root");
        return () -> root;
      }
    }
    return null;
  }
}
