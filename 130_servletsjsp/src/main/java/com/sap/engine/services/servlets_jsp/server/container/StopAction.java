/*
 * Stops a deployed web application in three ordered phases. First, for each of its aliases, the
 * started ApplicationContext is destroyed, removed from the shared SBasic.startedWebApplications
 * map and evicted from the HTTP provider's cache. Next, the application's subtree under
 * webContainer/applications is emptied recursively and removed from the naming service. Last, the
 * runtime interface is told that the application stopped. Unknown aliases, a stopped HTTP provider
 * and naming errors are only logged, while a failed notification is raised as a
 * WebWarningException.
 */
package com.sap.engine.services.servlets_jsp.server.container;

import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWarningException;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public class StopAction extends ActionBase {

  public StopAction(ContainerInfo containerinfo, WebContainerHelper servletsandjsp, ServletAndJspRuntimeInterface servletandjspruntimeinterface) {
    super(containerinfo, servletsandjsp, servletandjspruntimeinterface);
  }

  public void commitStop(String appName) throws WarningException {
    String[] alias = getAliases(appName);
    for (int i=0;i< alias.length;i++) {
      // The started-applications map is keyed by MessageBytes of the converted alias, so the
      // lookup and the later remove must both build the key from this converted form, or the
      // stopped context would stay registered.
      String currentAlias = ParseUtils.convertAlias(alias[i]);
      ApplicationContext scf = (ApplicationContext) SBasic.startedWebApplications.get(new MessageBytes(currentAlias.getBytes()));
      // An alias that was never started is skipped with a warning, so the remaining aliases and
      // the naming cleanup still run.
      if (scf == null) {
        Log.getCategory(1).logWarning(currentLocation, "Cannot stop web application [" + currentAlias + "]. Such application does not exist or is not started.", alias[i]);
        continue;
      }
      // destroyAll runs before the context's own destroy, and the map entry is removed only after
      // both have finished.
      destroyAll(scf);
      scf.destroy();

      SBasic.startedWebApplications.remove(new MessageBytes(currentAlias.getBytes()));

      //removing the application from the httpservice's cache
      HttpProvider provider = servletsAndJsp.getHttpProvider();
      // When the HTTP provider is unavailable the cache is left as it is; this is logged and not
      // treated as a failure.
      if (provider != null) {
        provider.clearCacheByAlias(ParseUtils.convertAlias(alias[i]));
      } else {
        Log.getCategory(1).logWarning(currentLocation, "HTTP Provider service is stopped and cannot clear http cache.", alias[i]);
      }
    }//for all aliases

    //now, as the application is stopped unbind it from the naming context.
    unBindApp(appName);
    // Both RemoteException and unchecked exceptions from the notification are logged and turned
    // into a WebWarningException, so callers always receive the deploy warning type.
    try {
      runtimeInterface.appStopped(appName);
    } catch (RemoteException ex) {
      Log.getCategory(1).logWarning(currentLocation, "Cannot notify for stopping [" + appName +"] application.", ex, appName);
      throw new WebWarningException(WebWarningException.CANNOT_NOTIFY_RUNTIME_INTERFACE_FOR_CHANGING_STATUS_OF_APPLICATION_ERROR_IS, new Object[]{appName, ex.toString()});
    } catch (RuntimeException e) {
      Log.getCategory(1).logWarning(currentLocation, "Cannot notify for stopping [" + appName +"] application.", e, appName);
      throw new WebWarningException(WebWarningException.CANNOT_NOTIFY_RUNTIME_INTERFACE_FOR_CHANGING_STATUS_OF_APPLICATION_ERROR_IS, new Object[] {appName, e.toString()});
    }
  }//commit

  /**
   * Opens a non-replicated domain naming context and empties the application's subtree through
   * destroy before removing the subtree from its parent, because JNDI may reject destroySubcontext
   * on a non-empty context with ContextNotEmptyException.
   */
  private void unBindApp(String nameOfApp) {
    Context ctx = null;
    java.util.Properties p = new java.util.Properties();
    p.put(Context.INITIAL_CONTEXT_FACTORY,"com.sap.engine.services.jndi.InitialContextFactoryImpl");
    p.put("Replicate", "false");
    p.put("domain", "true");

    try {
      ctx = new InitialDirContext(p);
    } catch (OutOfMemoryError oome) {
      throw oome;
    } catch (ThreadDeath death) {
      throw death;
    } catch (Throwable t) {
      Log.getCategory(1).logError(currentLocation,"Cannot get a naming context.", t, nameOfApp);
      return;
    }

    try {
      // the root application is bound under "_default"
      if (nameOfApp.equals("/")) {
        nameOfApp = "_default";
      }
      Context c = (Context) ctx.lookup("webContainer/applications/" + nameOfApp);

      destroy(c);
      Context names = (Context) ctx.lookup("webContainer/applications");
      names.destroySubcontext(nameOfApp);
    } catch (NamingException e) {
      Log.getCategory(1).logError(currentLocation, "Cannot lookup and destroy an application context of [" + nameOfApp + "] application.", e, "");
    } finally {
      // ctx cannot be null here, because a failed creation already returned.
      try {
        ctx.close();
      } catch (NamingException ne) {
        Log.getCategory(1).logError(currentLocation, "Cannot close a naming context.", ne, nameOfApp);
      }
    }
  }//unBindApp(String nameOfApp) {

  // Recursively destroys subcontexts and unbinds all other entries of the given context
  private void destroy(Context c) throws NamingException {
    NamingEnumeration ne = null;
    NameClassPair pair = null;

    // Entries are listed relative to c, and subcontexts are emptied depth-first before they are
    // destroyed; a ContextNotEmptyException for one child is logged and the loop moves on to the
    // next entry.
    ne = c.list("");
    while (ne.hasMoreElements()) {
      pair = (NameClassPair) ne.nextElement();
      if (isContext(pair.getClassName())) {
        try {
          destroy ((Context) c.lookup(pair.getName()));
          c.destroySubcontext(pair.getName());
        } catch (ContextNotEmptyException cnee) {
          Log.getCategory(1).logError(currentLocation, "Cannot destroy naming context.", cnee, "");
        }
      } else {
        c.unbind("+/" + pair.getName());
      }
    }//while (ne.hasMoreElements())
  }//destroy(Context )

  private boolean isContext(String nm) {
    // Matching is by substring, so any class name that contains either interface name is treated
    // as a context.
    return ((nm.indexOf("javax.naming.Context") != -1)||(nm.indexOf("javax.naming.directory.DirContext") != -1));
  }//isContext()

}
