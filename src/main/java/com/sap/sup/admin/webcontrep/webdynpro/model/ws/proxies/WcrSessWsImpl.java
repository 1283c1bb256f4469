/*
 * Web service client whose constructor configures the base class from two classpath resources,
 * protocol settings first and then logical port definitions. Its port getters then return stubs
 * typed as WcrSessWsViDocument. Ports are looked up by a QName with no namespace, so a given name
 * must match a logical port in the loaded definitions.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBase;

import java.io.InputStream;
import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

public class WcrSessWsImpl extends ServiceBase implements WcrSessWs {
  public WcrSessWsImpl() throws Exception 
  {
    super();
    
    InputStream is = this.getClass().getClassLoader().getResourceAsStream("com/sap/sup/admin/webcontrep/webdynpro/model/ws/proxies/protocols.txt");
    this.loadProtocolsFromPropertyFile(is);
    is.close();
    
    is = this.getClass().getClassLoader().getResourceAsStream("com/sap/sup/admin/webcontrep/webdynpro/model/ws/proxies/lports_1.xml");
    // The stream is closed once init has read it.
    this.init(is);
    is.close();
  }

  public WcrSessWsViDocument getConfig1PortDocument() throws ServiceException {
    // Asks for the fixed logical port name together with the document interface, then casts the
    // returned stub.
    return (WcrSessWsViDocument) super.getPort(new QName(null,"Config1Port_Document"),WcrSessWsViDocument.class);
  }

  public Remote getLogicalPort(String portName, Class seiClass) throws ServiceException {
    return super.getPort(new QName(null, portName), seiClass);
  }

  public Remote getLogicalPort(Class seiClass) throws ServiceException {
    return super.getLogicalPort(seiClass);
  }

  public WcrSessWsViDocument getLogicalPort(String portName) throws ServiceException {
    // No interface class is passed here, so the cast succeeds only if the port found under this
    // name yields a WcrSessWsViDocument stub.
    return (WcrSessWsViDocument) this.getPort(new QName(null, portName), null);
  }

  public WcrSessWsViDocument getLogicalPort() throws ServiceException {
    // Delegates to the Class overload, which takes the default logical port for this interface
    // from the base class.
    return (WcrSessWsViDocument) getLogicalPort(WcrSessWsViDocument.class);
  }
}
