package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBaseServer;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.rpc.Service;

/**
 * Makes the service instance of a deployed ws client: the service implementation its deploy
 * generated (named in its logical ports file), loaded with the application's class loader and
 * given the client's logical ports.
 */
public class ServiceFactory {

  public Service getServiceInstance(WSClientRuntimeInfo info) throws WSDeploymentException {
    return getServiceInstance(info, WSContainer.getServiceContext().getCoreContext().getLoadContext().getClassLoader(info.getWsClientId().getApplicationName()));
  }

  public Service getServiceInstance(WSClientRuntimeInfo info, ClassLoader appLoader) throws WSDeploymentException {
    WSClientIdentifier id = info.getWsClientId();
    try {
      String implementation = new LogicalPortFactory().loadLogicalPorts(info.getLogicalPortsFullFileName()).getImplementationName();
      ServiceBaseServer service = (ServiceBaseServer) Class.forName(implementation, true, appLoader).newInstance();
      InputStream ports = new FileInputStream(info.getLogicalPortsFullFileName());
      try {
        service.init(ports);
      } finally {
        ports.close();
      }
      return service;
    } catch (Exception e) {
      throw new WSDeploymentException("webservices_5042", new Object[] {"Unable to make the service instance of the ws client. ", id.getApplicationName(), id.getJarName(), id.getServiceRefName()}, e);
    }
  }
}
