package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.lib.descriptors.ws04clientsdd.ComponentScopedRefsDescriptor;
import com.sap.engine.lib.descriptors.ws04clientsdd.ServiceRefDescriptor;
import com.sap.engine.services.webservices.runtime.definition.wsclient.ComponentDescriptor;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwsclients.WSClientDeploymentDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwsclients.WSClientsParser;
import com.sap.engine.services.webservices.server.deploy.descriptors.wsclientsruntime.WSClientRuntimeDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.wsclientsruntime.WSClientsRuntimeDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.wsclientsruntime.WSClientsRuntimeParser;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.wsclient.update.WSClientArchiveLocationWrapper;
import com.sap.engine.services.webservices.server.deploy.wsclient.update.WSClientFileLocationWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Makes the ws clients of the 7.0 deploy: at deploy, a module archive's
 * META-INF/ws-clients-deployment-descriptor.xml gives one client per service-ref (those of its
 * component-scoped-refs with the component as theirs), each with a descriptor of its own service-ref;
 * the mappings give each client its index (its own folder) and the names of its files there (the
 * WSDL files under wsdl/, the logical ports, URI and package mapping files under their kind's folder).
 * At start, a client's own folder gives it back: its mappings file and its runtime descriptor.
 */
public class WSClientsFactory {

  /** Does the module archive hold ws clients (a ws-clients-deployment-descriptor.xml)? */
  public static boolean containsWSClients(File moduleArchive) throws IOException {
    WSClientArchiveFilesLocationHandler handler = new WSClientArchiveFilesLocationHandler(moduleArchive);
    try {
      return handler.getMetaInfDir() != null;
    } finally {
      handler.close();
    }
  }

  public WSClientDeploymentInfo[] loadWSClientDeploymentInfos(String wsClientsWorkingDir, String wsClientsDeployDir, String applicationName, File moduleArchive) throws Exception {
    WSClientArchiveFilesLocationHandler handler = new WSClientArchiveFilesLocationHandler(moduleArchive);
    try {
      if (handler.getMetaInfDir() == null) {
        return new WSClientDeploymentInfo[0];
      }
      WSClientDeploymentDescriptor descriptor;
      InputStream in = handler.getWSClientsDeploymentDescriptorInputStream();
      try {
        descriptor = WSClientsParser.loadWSClientsDeploymentDescriptor(in);
      } finally {
        in.close();
      }
      ArrayList infos = new ArrayList();
      ServiceRefDescriptor[] serviceRefs = descriptor.getServiceRef();
      for (int i = 0; i < serviceRefs.length; i++) {
        infos.add(newInfo(applicationName, moduleArchive, handler.getMetaInfDir(), descriptor, serviceRefs[i], null));
      }
      ComponentScopedRefsDescriptor[] components = descriptor.getComponentScopedRefs();
      for (int i = 0; i < components.length; i++) {
        ServiceRefDescriptor[] componentRefs = components[i].getServiceRef();
        for (int j = 0; j < componentRefs.length; j++) {
          infos.add(newInfo(applicationName, moduleArchive, handler.getMetaInfDir(), descriptor, componentRefs[j], components[i].getComponentName()));
        }
      }
      return (WSClientDeploymentInfo[]) infos.toArray(new WSClientDeploymentInfo[infos.size()]);
    } finally {
      handler.close();
    }
  }

  private static WSClientDeploymentInfo newInfo(String applicationName, File moduleArchive, String baseDir, WSClientDeploymentDescriptor descriptor,
      ServiceRefDescriptor serviceRef, String componentName) {
    WSClientDeploymentDescriptor single = new WSClientDeploymentDescriptor();
    single.setKeepRuntimeMode(descriptor.isKeepRuntimeMode());
    single.setServiceRef(new ServiceRefDescriptor[] {serviceRef});
    WSClientDeploymentInfo info = new WSClientDeploymentInfo();
    info.setWsClientSingleDescriptor(single);
    info.setVersion(descriptor.getVersion());
    info.setWsClientId(new WSClientIdentifier(applicationName, moduleArchive.getName(), serviceRef.getServiceRefName()));
    info.setPackageName(serviceRef.getPackageName());
    info.setModuleArchive(moduleArchive);
    info.setBaseRelativeDirEntry(baseDir);
    if (componentName != null) {
      ComponentDescriptor component = new ComponentDescriptor();
      component.setName(componentName);
      info.setComponentDescriptors(new ComponentDescriptor[] {component});
    }
    return info;
  }

  /** Each client gets the first of the free indexes, then the indexes after maxIndex, its folders and the names of its files. */
  public static void setMappings(String wsClientsDir, String wsClientsWorkingDir, WSClientDeploymentInfo[] infos, int maxIndex, int[] freeIndexes) {
    int next = maxIndex + 1;
    for (int i = 0; infos != null && i < infos.length; i++) {
      int index = freeIndexes != null && i < freeIndexes.length ? freeIndexes[i] : next++;
      WSClientDirsHandler dirs = new WSClientDirsHandler(wsClientsDir, index);
      Properties mappings = new Properties();
      String[] wsdlFiles = infos[i].getWsdlFileNames();
      StringBuffer wsdls = new StringBuffer();
      for (int j = 0; j < wsdlFiles.length; j++) {
        wsdls.append(j == 0 ? "" : ";").append("wsdl/").append(wsdlFiles[j]);
      }
      mappings.setProperty(WSClientRuntimeInfo.WSDL_FILES, wsdls.toString());
      if (infos[i].getLogicalPortsFileName() != null) {
        mappings.setProperty(WSClientRuntimeInfo.LOGICAL_PORTS_FILE, "lports/" + new File(infos[i].getLogicalPortsFileName()).getName());
      }
      String[] uriMappings = infos[i].getUriMappingFiles();
      StringBuffer uris = new StringBuffer();
      for (int j = 0; j < uriMappings.length; j++) {
        uris.append(j == 0 ? "" : ";").append("urimappings/").append(j).append('/').append(new File(uriMappings[j]).getName());
      }
      mappings.setProperty(WSClientRuntimeInfo.URI_MAPPING_FILES, uris.toString());
      if (infos[i].getPackageMappingFile() != null) {
        mappings.setProperty(WSClientRuntimeInfo.PACKAGE_MAPPING_FILE, "packagemapping/" + new File(infos[i].getPackageMappingFile()).getName());
      }
      dirs.setMappings(mappings);
      infos[i].setWsClientDirsHandler(dirs);
      infos[i].setWsClientWorkingDir(IOUtil.getFilePath(wsClientsWorkingDir, String.valueOf(index)));
    }
  }

  public static void setDefaultMappings(String wsClientsDir, String wsClientsWorkingDir, WSClientDeploymentInfo[] infos) {
    setMappings(wsClientsDir, wsClientsWorkingDir, infos, -1, new int[0]);
  }

  public WSClientsRuntimeDescriptor loadWSClientsRuntimeDescriptor(WSClientRuntimeInfo info) {
    WSClientRuntimeDescriptor client = new WSClientRuntimeDescriptor();
    client.setVersion(info.getVersion());
    client.setApplicationName(info.getWsClientId().getApplicationName());
    client.setModuleName(info.getWsClientId().getJarName());
    client.setServiceRefName(info.getWsClientId().getServiceRefName());
    client.setPackageName(info.getPackageName());
    client.setLinkServiceRefName(info.getLinkServiceRefName());
    WSClientsRuntimeDescriptor descriptor = new WSClientsRuntimeDescriptor();
    descriptor.setWsclientRuntimeDescriptor(new WSClientRuntimeDescriptor[] {client});
    return descriptor;
  }

  /** The client deployed in its own folder (named by its index in the ws clients folder). */
  public WSClientRuntimeInfo loadWSClientRuntimeInfo(String wsClientOwnDir) throws Exception {
    File ownDir = new File(wsClientOwnDir);
    WSClientDirsHandler dirs = new WSClientDirsHandler(ownDir.getParent(), Integer.parseInt(ownDir.getName()));
    Properties mappings = new Properties();
    InputStream in = new FileInputStream(WSClientDirsHandler.getMappingsPath(wsClientOwnDir));
    try {
      mappings.load(in);
    } finally {
      in.close();
    }
    dirs.setMappings(mappings);
    WSClientRuntimeDescriptor client = WSClientsRuntimeParser.loadWSClientsRuntimeDescriptor(dirs.getWSClientsRuntimeDescriptorPath()).getWsclientRuntimeDescriptor()[0];
    WSClientRuntimeInfo info = new WSClientRuntimeInfo();
    info.setVersion(client.getVersion());
    info.setWsClientId(new WSClientIdentifier(client.getApplicationName(), client.getModuleName(), client.getServiceRefName()));
    info.setPackageName(client.getPackageName());
    info.setLinkServiceRefName(client.getLinkServiceRefName());
    info.setWsClientDirsHandler(dirs);
    return info;
  }

  /** The names (service references) of the clients deployed in the folder. */
  public String[] extractWSClientNames(String wsClientDir) throws WSDeploymentException {
    try {
      WSClientRuntimeDescriptor[] clients = WSClientsRuntimeParser.loadWSClientsRuntimeDescriptor(
          new WSClientDirsHandler(new File(wsClientDir).getParent(), Integer.parseInt(new File(wsClientDir).getName())).getWSClientsRuntimeDescriptorPath())
          .getWsclientRuntimeDescriptor();
      String[] names = new String[clients.length];
      for (int i = 0; i < names.length; i++) {
        names[i] = clients[i].getServiceRefName();
      }
      return names;
    } catch (Exception e) {
      throw new WSDeploymentException("webservices_5040", new Object[] {"Unable to read the ws client names in " + wsClientDir + ". "}, e);
    }
  }

  /** One wrapper per ws client (service-ref) of each module archive that holds ws clients. */
  public WSClientArchiveLocationWrapper[] loadWSClientArchiveLocationWrappers(String applicationName, File[] moduleArchives) throws Exception {
    ArrayList wrappers = new ArrayList();
    for (int i = 0; moduleArchives != null && i < moduleArchives.length; i++) {
      WSClientDeploymentInfo[] infos = loadWSClientDeploymentInfos(null, null, applicationName, moduleArchives[i]);
      for (int j = 0; j < infos.length; j++) {
        WSClientArchiveLocationWrapper wrapper = new WSClientArchiveLocationWrapper();
        wrapper.setApplicationName(applicationName);
        wrapper.setWsClientName(infos[j].getWsClientId().getServiceRefName());
        wrapper.setVersion(infos[j].getVersion());
        wrapper.setWsClientArchiveFilesLocationHandler(new WSClientArchiveFilesLocationHandler(moduleArchives[i]));
        wrappers.add(wrapper);
      }
    }
    return (WSClientArchiveLocationWrapper[]) wrappers.toArray(new WSClientArchiveLocationWrapper[wrappers.size()]);
  }

  /** The deployment infos of the wrappers' ws clients, each read from its module archive. */
  public WSClientDeploymentInfo[] loadWSClientDeploymentInfoes(String applicationName, String wsClientsDir, String wsClientsWorkingDir, WSClientArchiveLocationWrapper[] wrappers) throws WSDeploymentException {
    ArrayList infos = new ArrayList();
    for (int i = 0; wrappers != null && i < wrappers.length; i++) {
      infos.add(loadWSClientDeploymentInfoes(applicationName, wsClientsDir, wsClientsWorkingDir, wrappers[i])[0]);
    }
    return (WSClientDeploymentInfo[]) infos.toArray(new WSClientDeploymentInfo[infos.size()]);
  }

  public WSClientDeploymentInfo[] loadWSClientDeploymentInfoes(String applicationName, String wsClientsDir, String wsClientsWorkingDir, WSClientArchiveLocationWrapper wrapper) throws WSDeploymentException {
    File moduleArchive = wrapper.getWsClientArchiveFilesLocationHandler().getModuleArchive();
    try {
      WSClientDeploymentInfo[] infos = loadWSClientDeploymentInfos(wsClientsWorkingDir, wsClientsDir, applicationName, moduleArchive);
      for (int i = 0; i < infos.length; i++) {
        if (infos[i].getWsClientId().getServiceRefName().equals(wrapper.getWsClientName())) {
          return new WSClientDeploymentInfo[] {infos[i]};
        }
      }
    } catch (Exception e) {
      throw new WSDeploymentException("webservices_5040", new Object[] {"Unable to load ws client " + wrapper.getWsClientName() + " of module " + moduleArchive.getName() + ". "}, e);
    }
    throw new WSDeploymentException("webservices_5040", new Object[] {"The module " + moduleArchive.getName() + " has no ws client " + wrapper.getWsClientName() + ". "});
  }

  /** The ws client deployed in its own folder, as the update compares it with the new archives. */
  public WSClientFileLocationWrapper loadWSClientFileLocationWrapper(String applicationName, String wsClientOwnDir) throws WSDeploymentException {
    try {
      WSClientRuntimeInfo info = loadWSClientRuntimeInfo(wsClientOwnDir);
      WSClientFileLocationWrapper wrapper = new WSClientFileLocationWrapper();
      wrapper.setApplicationName(applicationName);
      wrapper.setWsClientName(info.getWsClientId().getServiceRefName());
      wrapper.setModuleName(info.getWsClientId().getJarName());
      wrapper.setWsClientDirsHandler(info.getWsClientDirsHandler());
      return wrapper;
    } catch (Exception e) {
      throw new WSDeploymentException("webservices_5040", new Object[] {"Unable to read the ws client deployed in " + wsClientOwnDir + ". "}, e);
    }
  }
}
