package com.sap.engine.services.connector.jca.deploy;

import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.res.JarsResource;
import com.sap.engine.frame.core.load.res.MultipleResource;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResorceAdapterDescriptorDocument;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.NamingException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class DeployAdmin {
  
  private LoadContext loadContext = null;
  private char sepChar = File.separatorChar;

  static final char[] delimiters = {
    '\\',
    '/',
    ' ',
    '_',
    ';',
    ',',
    '{',
    '}',
    '"',
    '\'',
    '?',
    '!'
  };

  /**
   * Unbinds a possibly nested name, then tries to remove the now-empty parent contexts. For
   * example, "a/b/x" unbinds x from a/b and then destroys b and a.
   */
  private static final void unbind(Context root, String name)
    throws NamingException
  {
    int index = name.lastIndexOf('/');
    if (index == -1)   
      root.unbind(name);
    else
    {
      ((Context)root.lookup(name.substring(0, index))).unbind(name.substring(index + 1));
      destroyContext(root, name.substring(0, index));
    }
  }

  /**
   * Destroys the contexts along a slash-separated path, innermost first. For example, "a/b"
   * destroys b inside a, then a inside root. A context that is not empty, or any other naming
   * failure, is logged and skipped, and the walk carries on outward.
   */
  private static void destroyContext(Context root, String contextName)
  throws NamingException {
    // An empty path means the name had no parent context, so there is nothing to destroy.
    if (contextName.equals("")) return;
    int index = contextName.indexOf('/');
    String subcontextName = null;
    if (index == -1) subcontextName = contextName;
    else {
      subcontextName = contextName.substring(0, index);
      destroyContext((Context) root.lookup(contextName.substring(0, index)), contextName.substring(index + 1));
    }
    try {
      root.destroySubcontext(subcontextName);
    } catch (ContextNotEmptyException cneExc) {
      ConnectorResourceAccessor.location.logT(100, Log.getStackTrace(cneExc));
    } catch (NamingException nExc) {
      ConnectorResourceAccessor.location.logT(100, Log.getStackTrace(nExc));
    }
  }

  public String makeConnectorsDir(String workAppDir) {
    return new StringBuffer().append(workAppDir).append(sepChar).append("connectors").toString();
  }
  
  public String makeDriversDir(String workAppDir) {
    return new StringBuffer().append(workAppDir).append(sepChar).append("drivers").toString();
  }
  
  public String makeMetaInfDir(String workAppDir) {
    return new StringBuffer().append(workAppDir).append(sepChar).append("META-INF").toString();
  }
  
  /**
   * For a local file, the name is placed under the properties directory, e.g. "dir" + separator +
   * "app.properties". Otherwise it is just "app.properties".
   */
  public String makePropertyFileName(String appName, String workPropertiesDirName, boolean local) {
    StringBuffer result = new StringBuffer();
    if (local) result.append(workPropertiesDirName).append(sepChar);
    result.append(appName).append(".properties");
    return result.toString();
  }
  
  public static String makeConnectorName(JCDescriptor descriptor) {
    return descriptor.getConnectorJNDIName();
  }
  
  /**
   * Replaces every delimiter character with '-', so "my app/x;y" becomes "my-app-x-y". The length
   * never changes, and null is returned as null.
   */
  public static final String fixName(String name) {
    if (name == null) return null;
    
    StringBuffer fixedName = new StringBuffer(name);

    for (int i=0; i< fixedName.length(); i++) {
      for (int j=0; j<delimiters.length; j++) {
        if (fixedName.charAt(i) == delimiters[j]) {
          fixedName.setCharAt(i,'-');
        }
      }
    }

    return fixedName.toString();
  }
    
  /**
   * Parses the main ra.xml and, when given, the additional engine descriptor, then fills in the
   * application data. Both streams are closed here, and prefix must not be null because it is
   * compared with equals.
   */
  public JCDescriptor getConnectorDescriptor(String appName, boolean realApp, String rarName, String prefix, InputStream raXml, InputStream addXml, Vector warnings)throws DeploymentException {
    String logPrefix = new StringBuffer("DeployAdmin.getConnectorDescriptor(InputStream is), Application: ").append(appName).toString();
    ConnectorResourceAccessor.location.logT(100,logPrefix);
    
    BufferedInputStream xmlStream = null;
    xmlStream = new BufferedInputStream(raXml);
    
    Document doc = null;
        
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      
      int count = -1;
      byte[] b  = new byte[1024];

      while ((count = xmlStream.read(b)) != -1) baos.write(b, 0, count);
      
      doc = createStandardDOMParser().parse(new ByteArrayInputStream(baos.toByteArray()));
      
    } catch (IllegalArgumentException illae) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0018", illae);
      ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
      throw bdExc;
    } catch (SAXException se) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0018", se);
      ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
      throw bdExc;
    } catch (IOException ioe) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0019", ioe);
      ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
      throw bdExc;
    } finally {
      try {
        xmlStream.close();      
      } catch (IOException ioExc) {
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(Log.getStackTrace(ioExc)).toString());
      }
    }

    ResorceAdapterDescriptorDocument clientDoc = new ResorceAdapterDescriptorDocument();
    clientDoc.setRarName(rarName);
    clientDoc.setRealApp(realApp);
    clientDoc.setPrefix(prefix);
    clientDoc.setWarnings(warnings);
    
    // The main descriptor must be loaded before the additional document, because the additional
    // data is merged into this same descriptor object.
    JCDescriptor clDescriptor = clientDoc.loadDescriptorFromDocument(doc);

    if (addXml == null) {
      clientDoc.setProvideAdditionalXML(false);
    } else {
      clientDoc.setProvideAdditionalXML(true);
      
      xmlStream = new BufferedInputStream(addXml);
      
      try {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        int count = -1;
        byte[] b  = new byte[1024];
        
        while ((count = xmlStream.read(b)) != -1) baos.write(b, 0, count);
        
        doc = createStandardDOMParser().parse(new ByteArrayInputStream(baos.toByteArray()));
                        
      } catch (IllegalArgumentException illae) {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0016", illae);
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } catch (SAXException se) {
        
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0016", se);
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } catch (IOException ioe) {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0017", ioe);
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } finally {
        try {
          xmlStream.close();      
        } catch (IOException ioExc) {
          ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(Log.getStackTrace(ioExc)).toString());
        }
      }
      
      clientDoc.loadDescriptorAdditionalFromDocument(clDescriptor, doc);
    }
    
    clDescriptor.setRealApplication(realApp);
    
    // An empty prefix keeps the JNDI and display names taken from the descriptor. Any other prefix
    // overrides both.
    if (!prefix.equals("")) {
      clDescriptor.setConnectorJNDIName(prefix);
      clDescriptor.setDisplayName(prefix);
    }
    
    clDescriptor.setApplicationName(appName);
    
    return clDescriptor;
  }

  /**
   * Opens a rar archive and finds ra.xml under META-INF, falling back to lower-case meta-inf with
   * a warning. A missing ra.xml fails with connector_0020. A missing connector-j2ee-engine.xml
   * only adds a warning.
   */
  public JCDescriptor getConnectorDescriptor(String appName, boolean realApp, String rarArchive, String relativePath, Vector warnings) throws DeploymentException {
    String logPrefix = new StringBuffer("DeployAdmin.getConnectorDescriptor(File archive), Application: ").append(appName).toString();
    ZipFile file = null;
    InputStream raXml = null;
    InputStream addXml = null;

    try {
      file = new ZipFile(rarArchive);

      String metaInfName = null;
      ZipEntry entry = file.getEntry("META-INF/ra.xml");
      if (entry == null) {
        entry = file.getEntry("meta-inf/ra.xml");
        if (entry == null) {
          BaseDeploymentException bdExc = new BaseDeploymentException("connector_0020");
          ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
          throw bdExc;
        } else {
          metaInfName = "meta-inf";
          warnings.add(new StringBuffer().append(logPrefix).append(", Warning: ra.xml is not located under META-INF, but meta-inf").toString());
          ConnectorResourceAccessor.location.logT(300,new StringBuffer().append(logPrefix).append(", Warning: ra.xml is not located under META-INF, but meta-inf").toString());
        }
      } else metaInfName = "META-INF";

      raXml = file.getInputStream(entry);

      // The additional descriptor is looked up in the same folder where ra.xml was found, so the
      // case of the folder name stays consistent.
      entry = file.getEntry(new StringBuffer().append(metaInfName).append("/connector-j2ee-engine.xml").toString());
      if (entry == null) {
        warnings.add(new StringBuffer().append(logPrefix).append(", Cannot find").append(metaInfName).append("/connector-j2ee-engine.xml.").toString());
        ConnectorResourceAccessor.location.logT(300,new StringBuffer().append(logPrefix).append(", Cannot find").append(metaInfName).append("/connector-j2ee-engine.xml.").toString());
      } else {
        if (metaInfName.equals("meta-inf")) {
          warnings.add(new StringBuffer().append(logPrefix).append(", Warning: connector-j2ee-engine.xml is not located under META-INF, but meta-inf").toString());
          ConnectorResourceAccessor.location.logT(300,new StringBuffer().append(logPrefix).append(", Warning: connector-j2ee-engine.xml is not located under META-INF, but meta-inf").toString());
        }
        addXml = file.getInputStream(entry);
      }

      // The entry streams are fully read inside this call, before the finally block closes the zip
      // file. Closing the file earlier would break those streams. The relative path is used as the
      // rar name, and the prefix is empty.
      return getConnectorDescriptor(appName, realApp, relativePath, "", raXml, addXml, warnings);
    } catch (IOException ioe) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0021", ioe);
      ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
      throw bdExc;
    } finally {
      if (file != null) try {
        file.close();
      } catch (IOException ioExc) {
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(Log.getStackTrace(ioExc)).toString());
      }
    }
  }

  /**
   * Returns the shared loader for the application's connector group, creating and registering it
   * on first use. The method is synchronized so two deployments of one group cannot both find no
   * loader and register it twice.
   */
  public synchronized ResourceLoader registerConnectorLoader (ApplicationInfo appInfo, String[] allJars) throws DeploymentException {
    String logPrefix = new StringBuffer().append("DeployAdmin.registerConnectorLoader(), Application: ").append(appInfo.getApplicationName()).toString();
    String appName = appInfo.getApplicationName();
    String groupName = appInfo.getConnectorGroup();

    ResourceLoader loader = null;
    String loaderName = makeRealConnectorLoaderName(groupName);
    ClassLoader classLoader = loadContext.getClassLoader(loaderName);
    
    if (classLoader == null) { // Create new classloader.
      // The new loader's parent is the parent of the loader that loaded this class. If that parent
      // is missing, the call fails with connector_0025.
      ClassLoader frameLoader = getClass().getClassLoader().getParent();

      if (frameLoader != null) {
        loader = new ResourceLoader(loaderName, new MultipleResource(), frameLoader, null);

        try {
          if (ConnectorResourceAccessor.location.beLogged(100)) {
            ConnectorResourceAccessor.location.logT(100,new StringBuffer().append(logPrefix).append(", Registering ClassLoader: ").append(loaderName).append(", parent ClassLoader: FrameLoader").toString());
          }

          loadContext.register(loader);

          if (ConnectorResourceAccessor.location.beLogged(300)) {
            ConnectorResourceAccessor.location.logT(300,new StringBuffer().append(logPrefix).append(", ClassLoader: ").append(loaderName).append(", parent ClassLoader: FrameLoader was registered successfully.").toString());
          }
        } catch (Exception exc) {
          BaseDeploymentException bdExc = new BaseDeploymentException("connector_0022", loaderName, exc);
          ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
          throw bdExc;
        }
      } else {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0025", "<Frame Loader>");
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      }
    } else {
      // A loader already registered under this name is reused only if it is a ResourceLoader.
      // Otherwise the call fails with connector_0024.
      if (classLoader instanceof ResourceLoader) {
        loader = (ResourceLoader) classLoader;
        if (ConnectorResourceAccessor.location.beInfo()) {
          ConnectorResourceAccessor.location.logT(300,new StringBuffer().append(logPrefix).append(", Using Existing ClassLoader: ").append(loaderName).append(", parent ClassLoader: FrameLoader").toString());
        }
        if (ConnectorResourceAccessor.location.beDebug()) {
          ConnectorResourceAccessor.location.logT(100,new StringBuffer().append(logPrefix).append(", Existing Loader Info: ").append(loader.getInfo()).toString());
        }
      } else {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0024", new String[] {"ResourceLoader", classLoader.toString()});
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      }
    }

    if(groupName != null) {
      addMapping(groupName, appName);
    }
    
    // Each jar is compared by absolute path with the loader's existing resources, so a jar that is
    // already present is not added again. Only new jars are collected, into one JarsResource.
    if ((allJars != null) && (allJars.length != 0)) {
      JarsResource jarsResource = null;

      String[] resNames = loader.getResourceNames();
      
      for (int i=0; i<allJars.length; i++) {
        String jar = allJars[i];
        String resName;
        boolean found = false;

        for (int j=0; j<resNames.length; j++) {
          resName = resNames[j];
          if ((new File(jar).getAbsolutePath().equals(new File(resName).getAbsolutePath()))) {
            found = true;
            break;
          }
        }
        
        if (!found ) {
          if (jarsResource == null) {
            jarsResource = new JarsResource();
          }
          jarsResource.addJar(jar);
        }
      }
      
      if (jarsResource != null) {
        loader.addResource(jarsResource);
      }
      
      // Every jar passed in is recorded for the application, including those the loader already
      // had.
      appInfo.addFilesForClassLoader(allJars);
    }
    
    return loader;
  }

  /**
   * Undoes registerConnectorLoader for one application. It is synchronized together with it, so
   * the loader's state is not changed halfway through a registration.
   */
  public synchronized void unregisterConnectorLoader (ApplicationInfo appInfo, Vector warnings) throws DeploymentException {
    String logPrefix = new StringBuffer().append("DeployAdmin.unregisterConnectorLoader(), Application: ").append(appInfo.getApplicationName()).toString();
    String appName = appInfo.getApplicationName();
    String groupName = appInfo.getConnectorGroup();

    String loaderName = makeRealConnectorLoaderName(groupName);

    ConnectorResourceAccessor.location.logT(100,new StringBuffer().append(logPrefix).append(", LoaderName: ").append(loaderName).toString());


    removeMapping(groupName, appName, loaderName, warnings);

    removeReferences(loaderName, appInfo);
  }

  /**
   * Unregisters only those references of the loader that the application itself owns. References
   * held by other applications stay in place.
   */
  public void removeReferences(String loaderName, ApplicationInfo appInfo) {
    String logPrefix = new StringBuffer().append("DeployAdmin.removeReferences(), Application: ").append(appInfo.getApplicationName()).toString();
    
    String[] loaderRefs = loadContext.getReferences(loaderName);
    
    ConnectorResourceAccessor.location.logT(100,new StringBuffer().append(logPrefix).append(", LoaderRefs: ").append(loaderRefs).toString());

    // getReferences may return null, which means there is nothing to remove.
    for (int i=0;loaderRefs != null && i<loaderRefs.length;i++) {
      if (appInfo.removeLoaderReference(loaderRefs[i])) {
        ConnectorResourceAccessor.location.logT(100,new StringBuffer().append(logPrefix).append(", RemoveLoaderRef[").append(i).append("]: ").append(loaderName).append(", ").append(loaderRefs[i]).append(": true").toString());
        loadContext.unregisterReference(loaderName, loaderRefs[i]);
      }
    }
  }

  /**
   * Loaders are keyed by group name. A null group yields "connector:null".
   */
  public static String makeRealConnectorLoaderName(String groupName) {
    return new StringBuffer("connector:").append(groupName).toString();
  }
}
