package com.sap.engine.services.connector.jca.deploy;

import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Deploys and undeploys connection factories, binds and unbinds managed connection factories in a
 * naming context, and reads the connector version from a resource adapter archive. groupAppsMap
 * maps a group name to the set of application names that share it, and every access to it is
 * synchronized on the map.
 */
public class DeployAdmin {

  private LoadContext loadContext = null;
  private Hashtable groupAppsMap = null;

  /**
   * The factory is added first and then started. If adding fails, the error is wrapped as
   * connector_0041 and starting is never attempted. A start failure is wrapped as connector_0043.
   */
  public void startFactory(String appName, String factoryName, String interfaceName, boolean isAuthConfigured, String authMech, boolean isStandAlone)
      throws DeploymentException {

    String tmpString = new StringBuffer().append("DeployAdmin.startFactory(), Application: ").append(appName).append(", factory: ").append(factoryName).append(" isAuthConfigured: ").append(isAuthConfigured).toString();
    ConnectorResourceAccessor.location.logT(100, tmpString);

    try {
      ResourceObjectFactory.addConnectionFactory(appName, factoryName, interfaceName, isAuthConfigured, authMech, isStandAlone);
    } catch (ResourceException re) {
      throw new BaseDeploymentException("connector_0041", factoryName, re);
    }
    try {
      ResourceObjectFactory.startConnectionFactory(factoryName);
    } catch (ResourceException re) {
      throw new BaseDeploymentException("connector_0043", factoryName, re);
    }
  }

  /**
   * factoryInfo[0] is the factory name and any further entries are its aliases. Stop and remove
   * are each attempted whatever the other's outcome. Their failures go into warnings instead of
   * being thrown, so warnings must not be null.
   */
  public void stopFactory(String appName, String[] factoryInfo, Vector warnings) {

    String tmpString = new StringBuffer().append("DeployAdmin.stopFactory(), Application: ").append(appName).append(", factory: ").append(factoryInfo[0]).toString();
    ConnectorResourceAccessor.location.logT(100, tmpString);

    try {
      ResourceObjectFactory.stopConnectionFactory(factoryInfo[0]);
    } catch (ResourceException re) {
      warnings.add(new StringBuffer().append("Cannot stop factory '").append(factoryInfo[0]).append("', reason : ").append(re.toString()).toString());
    }
    try {
      ResourceObjectFactory.removeConnectionFactory(factoryInfo[0]);
    } catch (ResourceException re) {
      warnings.add(new StringBuffer().append("Cannot remove factory '").append(factoryInfo[0]).append("', reason : ").append(re.toString()).toString());
    }
    // Example: {"f", "a1", "a2"} unregisters the aliases {"a1", "a2"}. A one-element array has no
    // aliases, so nothing is unregistered.
    if (factoryInfo.length > 1) {
      String[] aliases = new String[factoryInfo.length - 1];
      System.arraycopy(factoryInfo, 1, aliases, 0, aliases.length);
      ResourceObjectFactory.unregisterAliases(aliases);
    }
  }

  /**
   * Binds four names under root, all derived from the connector JNDI name. For the name "x" they
   * are mcf/x, deployedAdapters/x/shareable/x, deployedAdapters/x/unshareable/x and
   * deployedAdapters/x/nonGlobalTx/x. When rebind is true, existing bindings are passed on for
   * replacement. A NamingException from any bind stops the sequence, so the names bound before it
   * stay bound.
   */
  public void bindMCF(String appName, Context root, JCDescriptor jc, ManagedConnectionFactory mcf, boolean rebind) throws NamingException {

    String tmpString = new StringBuffer().append("DeployAdmin.bindMCF(), Application: ").append(appName).toString();
    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", JNDIName: ").append(jc.getConnectorJNDIName()).toString());

    MCFWrapper mcfWrapper = new MCFWrapper(mcf, jc.getTransactionLevel(), jc.getAliases(), 0, jc.getMaxConnectionsNumber(), jc.getMaxTimeToWaitConnection(), jc.getConnectionLifetime(), jc.getRunCleanupThreadTime());
    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Bind MCFWrapper").toString());
    bind(root, new StringBuffer().append("mcf/").append(jc.getConnectorJNDIName()).toString(), mcfWrapper, rebind);

    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Bind ShareableResRef").toString());
    bind(root, new StringBuffer().append("deployedAdapters/").append(jc.getConnectorJNDIName()).append("/").append("shareable").append("/").append(jc.getConnectorJNDIName()).toString(), createReference(jc, true, true), rebind);

    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Bind UnshareableResRef").toString());
    bind(root, new StringBuffer().append("deployedAdapters/").append(jc.getConnectorJNDIName()).append("/").append("unshareable").append("/").append(jc.getConnectorJNDIName()).toString(), createReference(jc, true, true), rebind);

    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Bind NonTransResRef").toString());
    // Only this reference is created with sharing-scope Unshareable and tx-support false.
    bind(root, new StringBuffer().append("deployedAdapters/").append(jc.getConnectorJNDIName()).append("/").append("nonGlobalTx").append("/").append(jc.getConnectorJNDIName()).toString(), createReference(jc, false, false), rebind);
  }

  /**
   * Builds a reference whose class name is the connection factory implementation.
   * ResourceObjectFactory is named as its object factory, and each setting is carried as a string
   * address.
   */
  private Reference createReference(JCDescriptor jc, boolean shareable, boolean txSupport) {
    Reference result = new Reference(jc.getConnectionFactoryImplClass(), "com.sap.engine.services.connector.ResourceObjectFactory", "service:connector");

    result.add(new StringRefAddr("res-type", jc.getConnectionFactoryInterface()));
    result.add(new StringRefAddr("res-auth", "Application"));
    result.add(new StringRefAddr("res-name", jc.getConnectorJNDIName()));
    // app-name is added only for a real application. Without it, the reference carries only the
    // resource type, auth, name, sharing scope and tx support.
    if (jc.isRealApplication()) {
      result.add(new StringRefAddr("app-name", jc.getApplicationName()));
    }

    if (shareable) {
      result.add(new StringRefAddr("sharing-scope", "Shareable"));
    } else {
      result.add(new StringRefAddr("sharing-scope", "Unshareable"));
    }

    if (txSupport) {
      result.add(new StringRefAddr("tx-support", "true"));
    } else {
      result.add(new StringRefAddr("tx-support", "false"));
    }

    return result;
  }

  /**
   * Undoes bindMCF. Each unbind is attempted on its own, and a failure is only logged, so one
   * missing name does not stop the others. The per-adapter context is destroyed last, after the
   * names inside it have been removed. Nothing is thrown to the caller.
   */
  public void unbindMCF(String appName, Context root, String jndi_name) {
    BaseDeploymentException bdExc = null;
    String tmpString = new StringBuffer().append("DeployAdmin.unbindMCF(), Application: ").append(appName).toString();
    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", JNDIName: ").append(jndi_name).toString());

    try {
      unbind(root, new StringBuffer().append("mcf/").append(jndi_name).toString());
    } catch (NamingException ne) {
      bdExc = new BaseDeploymentException("connector_0008", new String[] { jndi_name, "mcf/" }, ne);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
    }
    try {
      // The lookup of deployedAdapters/<jndi_name> is repeated for each name. If it fails, that
      // step is logged like a failed unbind.
      unbind((Context) root.lookup(new StringBuffer().append("deployedAdapters/").append(jndi_name).toString()), new StringBuffer().append("shareable/").append(jndi_name).toString());
    } catch (NamingException ne) {
      bdExc = new BaseDeploymentException("connector_0008", new String[] { jndi_name, "deployedAdapters, shareable" }, ne);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
    }
    try {
      unbind((Context) root.lookup(new StringBuffer().append("deployedAdapters/").append(jndi_name).toString()), new StringBuffer().append("unshareable/").append(jndi_name).toString());
    } catch (NamingException ne) {
      bdExc = new BaseDeploymentException("connector_0008", new String[] { jndi_name, "deployedAdapters, unshareable" }, ne);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
    }
    try {
      unbind((Context) root.lookup(new StringBuffer().append("deployedAdapters/").append(jndi_name).toString()), new StringBuffer().append("nonGlobalTx/").append(jndi_name).toString());
    } catch (NamingException ne) {
      bdExc = new BaseDeploymentException("connector_0008", new String[] { jndi_name, "deployedAdapters, nonGlobalTx" }, ne);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
    }
    try {
      // Failure here is only recorded through catching, not as a deployment error.
      destroyContext(root, new StringBuffer().append("deployedAdapters/").append(jndi_name).toString());
    } catch (NamingException ne) {
      ConnectorResourceAccessor.location.catching(ne);
    }
  }

  /**
   * Records that appName belongs to groupName, creating the group's set on first use. Adding the
   * same application twice leaves the set unchanged.
   */
  private void addMapping(String groupName, String appName) {
    String tmpString = new StringBuffer().append("DeployAdmin.addMapping(), Application: ").append(appName).toString();

    HashSet appSet = null;

    synchronized (groupAppsMap) {
      ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Group: ").append(groupName).toString());
      appSet = (HashSet) groupAppsMap.get(groupName);
      if (appSet == null) {
        ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Create New Set.").toString());
        appSet = new HashSet();
        groupAppsMap.put(groupName, appSet);
      } else {
        if (ConnectorResourceAccessor.location.beDebug()) {
          ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(",  Use existing AppsSet: ").append(appSet).toString());
        }
      }
      appSet.add(appName);
    }
  }

  /**
   * Removes appName from the group. Only when the group's set becomes empty is the group dropped
   * and its class loader, named loaderName, unregistered from loadContext. An unknown group does
   * nothing. With warnings null, loader problems are thrown as DeploymentException. Otherwise they
   * are appended to warnings and logged at level 300.
   */
  private void removeMapping(String group, String appName, String loaderName, Vector warnings) throws DeploymentException {
    String tmpString = new StringBuffer().append("DeployAdmin.removeMapping(), Application: ").append(appName).toString();
    HashSet setMap = null;
    BaseDeploymentException bdExc = null;

    synchronized (groupAppsMap) {
      ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Group: ").append(group).toString());
      setMap = (HashSet) groupAppsMap.get(group);
      if (setMap != null) {
        if (ConnectorResourceAccessor.location.beLogged(100)) {
          ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Remove from AppsSet.").toString());
        }
        setMap.remove(appName);
        if (setMap.isEmpty()) {
          ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", AppsSet is empty.").toString());
          groupAppsMap.remove(group);

          try {
            if (ConnectorResourceAccessor.location.beLogged(100)) {
              ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Unregistering ClassLoader: ").append(loaderName).append(", parent ClassLoader: FrameLoader").toString());
            }
            // loadContext must be set before this point. If it is null, the resulting
            // NullPointerException is caught below and reported as connector_0023.
            ClassLoader loader = loadContext.getClassLoader(loaderName);
            if (loader == null) {
              bdExc = new BaseDeploymentException("connector_0025", loaderName);
              ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
              if (warnings == null) {
                ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
                throw bdExc;
              } else {
                warnings.add(bdExc.getNestedLocalizedMessage());
                ConnectorResourceAccessor.location.logT(300, bdExc.getNestedLocalizedMessage());
              }
            } else if (!(loader instanceof ResourceLoader)) {
              bdExc = new BaseDeploymentException("connector_0024", new String[] { "ResourceLoader", loader.toString() });
              ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
              if (warnings == null) {
                ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
                throw bdExc;
              } else {
                warnings.add(bdExc.getNestedLocalizedMessage());
                ConnectorResourceAccessor.location.logT(300, bdExc.getNestedLocalizedMessage());
              }
            }
            // A null loader casts without error, so reaching here with null leads to the
            // NullPointerException branch below.
            ResourceLoader tmpLoader = (ResourceLoader) loader;
            if (ConnectorResourceAccessor.location.beLogged(100)) {
              ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Unregistering ClassLoader : ").append(tmpLoader.getInfo()).toString());
            }
            loadContext.unregister(tmpLoader);
            if (ConnectorResourceAccessor.location.beLogged(300)) {
              ConnectorResourceAccessor.location.logT(300, new StringBuffer().append(tmpString).append(", ClassLoader: ").append(loaderName).append(", parent ClassLoader: FrameLoader was unregistered successfully.").toString());
            }
          } catch (NullPointerException npe) {
            bdExc = new BaseDeploymentException("connector_0023", loaderName, npe);
            ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
            if (warnings == null) {
              throw bdExc;
            } else {
              warnings.add(bdExc.getStackTraceString());
              ConnectorResourceAccessor.location.logT(300, bdExc.getStackTraceString());
            }
          } catch (Exception exc) {
            bdExc = new BaseDeploymentException("connector_0023", loaderName, exc);
            ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
            if (warnings == null) {
              throw bdExc;
            } else {
              warnings.add(bdExc.getStackTraceString());
              ConnectorResourceAccessor.location.logT(300, bdExc.getStackTraceString());
            }
          }
        } else {
          if (ConnectorResourceAccessor.location.beLogged(100)) {
          ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", AppsSet :").append(setMap).toString());
          }
        }
      }
    }
  }

  /**
   * Opens the archive, parses its ra.xml and lets VersionChecker derive the version from the DOM.
   * META-INF/ra.xml is tried first. The lower-case meta-inf/ra.xml is accepted with a warning. If
   * neither exists, connector_0020 is thrown.
   */
  public String getConnectorVersion(String appName, String archiveFile, Vector warnings) throws DeploymentException {
    String tmpString = new StringBuffer().append("DeployAdmin.getConnectorVersion(), Application: ").append(appName).toString();
    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", ArchiveFile: ").append(archiveFile).toString());

    Document document = null;
    ZipFile rarFile = null;
    ZipEntry rarEntry = null;
    InputStream is = null;
    BufferedInputStream entryStream = null;

    BaseDeploymentException bdExc = null;

    try {
      rarFile = new ZipFile(archiveFile);

      rarEntry = rarFile.getEntry("META-INF/ra.xml");
      if (rarEntry == null) {
        rarEntry = rarFile.getEntry("meta-inf/ra.xml");
        if (rarEntry == null) {
          bdExc = new BaseDeploymentException("connector_0020");
          ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
          throw bdExc;
        }
        ConnectorResourceAccessor.location.logT(300, new StringBuffer().append(tmpString).append(", Warning: ra.xml is not located under META-INF, but meta-inf").toString());
      }
      is = rarFile.getInputStream(rarEntry);
      entryStream = new BufferedInputStream(is);

      try {
        // Parse failures map to connector_0018, and read failures while parsing map to
        // connector_0019. An IOException from opening the archive or the entry reaches the outer
        // catch as connector_0021.
        document = createStandardDOMParser().parse(entryStream);
      } catch (IllegalArgumentException illae) {
        bdExc = new BaseDeploymentException("connector_0018", illae);
        ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } catch (SAXException se) {
        bdExc = new BaseDeploymentException("connector_0018", se);
        ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } catch (IOException ioe) {
        bdExc = new BaseDeploymentException("connector_0019", ioe);
        ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } finally {
        try {
          // Closes the entry stream whether parsing succeeded or not. A close error is only
          // logged, so it cannot hide the parse result or the parse error.
          entryStream.close();
        } catch (IOException ioExc) {
          ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(Log.getStackTrace(ioExc)).toString());
        }
      }
    } catch (IOException ioe) {
      bdExc = new BaseDeploymentException("connector_0021", archiveFile, ioe);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
      throw bdExc;
    } finally {
      // rarFile is null when the ZipFile constructor failed, and then there is nothing to close.
      if (rarFile != null) {
        try {
          rarFile.close();
        } catch (IOException ioExc) {
          ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(Log.getStackTrace(ioExc)).toString());
        }
      }
    }
    // document is non-null here, because every failure path above throws.
    VersionChecker checker = new VersionChecker(document);
    return checker.getConnectorVersion();
  }

  // Creates the parser with this class's loader as the thread context class loader, then restores the previous one.
  private static StandardDOMParser createStandardDOMParser() {
    // Swaps the thread context class loader for this class's loader while StandardDOMParser is
    // constructed.
    ClassLoader currentClassLoader = null;
    ClassLoader loaderClassLoader = null;
    StandardDOMParser result = null;

    try {
      currentClassLoader = Thread.currentThread().getContextClassLoader();
      loaderClassLoader = DeployAdmin.class.getClassLoader();

      Thread.currentThread().setContextClassLoader(loaderClassLoader);
      result = new StandardDOMParser();

    } finally {
      // Restores the caller's loader even if the constructor throws, so the thread never keeps
      // this class's loader.
      Thread.currentThread().setContextClassLoader(currentClassLoader);
    }

    return result;
  }
}
