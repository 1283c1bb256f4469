package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import com.sap.engine.interfaces.webservices.runtime.HTTPProxyResolver;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.FeatureType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.OperationType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.PropertyType;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerRegistry;

/**
 * The base of the generated services: the service reads its logical ports (init) and the protocols
 * it knows (loadProtocolsFromPropertyFile: a properties file, protocol name = class), and makes the
 * stub of a logical port: the port's stub class with its endpoint, its global features in the
 * stub's feature configuration and its operations' features in theirs (each feature a sub-context
 * under its name holding its properties; a property with properties of its own a sub-context), and
 * for each feature whose provider is a known protocol, a new instance of that protocol, initialised
 * with that feature configuration, among the stub's or the operation's protocols. A feature whose
 * provider is no protocol of the file is the binding's own (authentication, sessions). The
 * generated services make no dynamic calls.
 */
public abstract class ServiceBase implements javax.xml.rpc.Service {

  protected LogicalPorts logicalPorts;
  protected Properties protocols = new Properties();
  // gives the HTTP proxy the stubs made here connect through, by the endpoint's host
  protected HTTPProxyResolver proxyResolver;

  // the WSDL the service was generated from (set by the dynamic client that generated it)
  protected com.sap.engine.services.webservices.wsdl.WSDLDefinitions wsdlDefinitions;

  public void _setWSDLDefinitions(com.sap.engine.services.webservices.wsdl.WSDLDefinitions definitions) {
    this.wsdlDefinitions = definitions;
  }

  public com.sap.engine.services.webservices.wsdl.WSDLDefinitions _getWSDefinitions() {
    return wsdlDefinitions;
  }

  public void setHTTPProxyResolver(HTTPProxyResolver proxyResolver) {
    this.proxyResolver = proxyResolver;
  }

  public HTTPProxyResolver getHTTPProxyResolver() {
    return proxyResolver;
  }

  public void loadProtocolsFromPropertyFile(InputStream in) throws IOException {
    protocols.load(in);
  }

  public void init(InputStream logicalPortsFile) throws Exception {
    logicalPorts = new LogicalPortFactory().loadLogicalPorts(logicalPortsFile);
  }

  protected LogicalPortType[] ports() {
    LogicalPortType[] ports = logicalPorts == null ? null : logicalPorts.getLogicalPort();
    return ports == null ? new LogicalPortType[0] : ports;
  }

  public String[] getLogicalPortNames() {
    LogicalPortType[] ports = ports();
    String[] names = new String[ports.length];
    for (int i = 0; i < ports.length; i++) {
      names[i] = ports[i].getName();
    }
    return names;
  }

  public LogicalPortType getLogicalPortConfiguration(String portName) {
    LogicalPortType[] ports = ports();
    for (int i = 0; i < ports.length; i++) {
      if (ports[i].getName().equals(portName)) {
        return ports[i];
      }
    }
    return null;
  }

  /**
   * The stub of the logical port of this name; with no name, the default port of the interface.
   */
  public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
    if (portName == null) {
      return getLogicalPort(serviceEndpointInterface);
    }
    LogicalPortType port = getLogicalPortConfiguration(portName.getLocalPart());
    if (port == null) {
      throw new ServiceException("No logical port " + portName.getLocalPart() + ".");
    }
    return createPort(port, serviceEndpointInterface);
  }

  public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
    return getLogicalPort(serviceEndpointInterface);
  }

  /**
   * The stub of the default logical port of this interface (the first of the interface when none
   * is marked default).
   */
  public Remote getLogicalPort(Class serviceEndpointInterface) throws ServiceException {
    LogicalPortType[] ports = ports();
    LogicalPortType first = null;
    for (int i = 0; i < ports.length; i++) {
      String interfaceName = ports[i].getInterfaceName();
      if (serviceEndpointInterface == null || interfaceName == null || interfaceName.equals(serviceEndpointInterface.getName())) {
        if (ports[i].getDefault()) {
          return createPort(ports[i], serviceEndpointInterface);
        }
        if (first == null) {
          first = ports[i];
        }
      }
    }
    if (first == null) {
      throw new ServiceException("No logical port for " + (serviceEndpointInterface == null ? "the service" : serviceEndpointInterface.getName()) + ".");
    }
    return createPort(first, serviceEndpointInterface);
  }

  /** The stub of the logical port of this name (as the WS navigator's endpoints call it). */
  public Remote getLogicalPort(String portName, Class serviceEndpointInterface) throws ServiceException {
    return getPort(portName == null ? null : new QName(portName), serviceEndpointInterface);
  }

  private Remote createPort(LogicalPortType port, Class serviceEndpointInterface) throws ServiceException {
    try {
      BaseGeneratedStub stub = (BaseGeneratedStub) Class.forName(port.getStubName(), true, getClass().getClassLoader()).newInstance();
      if (serviceEndpointInterface != null && !serviceEndpointInterface.isInstance(stub)) {
        throw new ServiceException("The stub " + port.getStubName() + " of logical port " + port.getName() + " is no " + serviceEndpointInterface.getName() + ".");
      }
      if (port.getEndpoint() != null) {
        stub._setEndpoint(port.getEndpoint());
      }
      if (proxyResolver != null) {
        stub.featureConfiguration.setProperty("httpProxyResolver", proxyResolver);
      }
      RuntimeInformation runtimeInformation = getRuntimeInformation(port);
      if (runtimeInformation != null) {
        stub.featureConfiguration.setProperty("RuntimeInfo", runtimeInformation);
      }
      if (port.getGlobalFeatures() != null) {
        configure(port.getGlobalFeatures().getFeature(), stub.featureConfiguration, stub.globalProtocols);
      }
      OperationType[] operations = port.getLocalFeatures() == null ? null : port.getLocalFeatures().getOperation();
      for (int i = 0; operations != null && i < operations.length; i++) {
        String name = operations[i].getName();
        PropertyContext features = (PropertyContext) stub.localFeatures.get(name);
        if (features == null) {
          features = new PropertyContext();
          stub.localFeatures.put(name, features);
        }
        ProtocolList list = (ProtocolList) stub.localProtocols.get(name);
        if (list == null) {
          list = new ProtocolList();
          stub.localProtocols.put(name, list);
        }
        configure(operations[i].getFeature(), features, list);
      }
      return (Remote) stub;
    } catch (ServiceException e) {
      throw e;
    } catch (Exception e) {
      throw new ServiceException("The logical port " + port.getName() + " cannot be made: " + e, e);
    }
  }

  /**
   * Where the stubs of this logical port run, put into their feature configuration under
   * "RuntimeInfo"; none here (a server-side service knows it once deployed).
   */
  protected RuntimeInformation getRuntimeInformation(LogicalPortType port) {
    return null;
  }

  private void configure(FeatureType[] features, PropertyContext context, ProtocolList list) throws Exception {
    ArrayList providers = new ArrayList();
    ArrayList created = new ArrayList();
    for (int i = 0; features != null && i < features.length; i++) {
      fill(context.getSubContext(features[i].getName()), features[i].getProperty());
      String provider = features[i].getProvider();
      String className = provider == null ? null : protocols.getProperty(provider);
      if (className != null && !providers.contains(provider)) {
        providers.add(provider);
        AbstractProtocol protocol = (AbstractProtocol) Class.forName(className.trim(), true, getClass().getClassLoader()).newInstance();
        list.add(protocol);
        created.add(protocol);
      }
    }
    for (int i = 0; i < created.size(); i++) {
      ((AbstractProtocol) created.get(i)).init(context);
    }
  }

  protected static void fill(PropertyContext context, PropertyType[] properties) {
    for (int i = 0; properties != null && i < properties.length; i++) {
      PropertyType[] inner = properties[i].getProperty();
      if (inner != null && inner.length > 0) {
        fill(context.getSubContext(properties[i].getName()), inner);
      } else {
        context.setProperty(properties[i].getName(), properties[i].getValue());
      }
    }
  }

  public Iterator getPorts() {
    String[] names = getLogicalPortNames();
    ArrayList result = new ArrayList();
    for (int i = 0; i < names.length; i++) {
      result.add(new QName(null, names[i]));
    }
    return result.iterator();
  }

  public QName getServiceName() {
    return new QName(null, logicalPorts == null ? null : logicalPorts.getName());
  }

  public URL getWSDLDocumentLocation() {
    return null;
  }

  public Call[] getCalls(QName portName) throws ServiceException {
    throw new UnsupportedOperationException("A generated service makes no dynamic calls.");
  }

  public Call createCall(QName portName) throws ServiceException {
    throw new UnsupportedOperationException("A generated service makes no dynamic calls.");
  }

  public Call createCall(QName portName, QName operationName) throws ServiceException {
    throw new UnsupportedOperationException("A generated service makes no dynamic calls.");
  }

  public Call createCall(QName portName, String operationName) throws ServiceException {
    throw new UnsupportedOperationException("A generated service makes no dynamic calls.");
  }

  public Call createCall() throws ServiceException {
    throw new UnsupportedOperationException("A generated service makes no dynamic calls.");
  }

  public TypeMappingRegistry getTypeMappingRegistry() {
    throw new UnsupportedOperationException("The type mappings of a generated service are its stubs'.");
  }

  public HandlerRegistry getHandlerRegistry() {
    throw new UnsupportedOperationException("A generated service has protocols, not handlers.");
  }
}
