/*
 * Describes one generated client proxy: its kind flags, the WSDL definitions, the class loader for
 * its classes, and the logical ports and types XML files. Endpoints are built lazily on the first
 * getEndpoints call. initEndpoints reads the logical ports file. For each logical port, it
 * resolves the binding and port type in the WSDL, loads the port's interface class through the
 * proxy loader, and fills a type mapping registry from the types file. These are handed to a new
 * Endpoint, which also receives this definition.
 */
package com.sap.engine.services.webservices.wsnavigator;

import com.sap.engine.lib.xml.util.QName;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.LogicalPortException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.webservices.wsdl.WSDLBinding;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLPortType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProxyDefinition {
  /**
   * The constants combine the bit flags described on type. For example, STANDALONE_RPC_JAXRPC is
   * 0x7 = 0x1 | 0x2 | 0x4, and every DEPLOYABLE value has bit 0x1 clear.
   */
  public final static byte DEPLOYABLE = 0x0;
  public final static byte DEPLOYABLE_RPC = 0x2;
  public final static byte DEPLOYABLE_JAXRPC = 0x4;
  public final static byte DEPLOYABLE_RPC_JAXRPC = 0x6;

  public final static byte STANDALONE = 0x1;
  public final static byte STANDALONE_RPC = 0x3;
  public final static byte STANDALONE_JAXRPC = 0x5;
  public final static byte STANDALONE_RPC_JAXRPC = 0x7;
  
  private byte type;        // bit flags: 0x1 = stand-alone, 0x2 = RPC methods, 0x4 = JAX-RPC
  private WSDLDefinitions def;
  private ClassLoader proxyLoader;
  
  // Endpoint loading info
  private Endpoint[] endpoints = null;
  private File lportsXML;
  private File typesXML;

  /** Creates a new instance of ProxyDefinition */
  public ProxyDefinition(byte type, WSDLDefinitions def, File lportsXML, File typesXML, ClassLoader proxyLoader) {
    this.type = type;
    this.def = def;
    this.proxyLoader = proxyLoader;

    this.lportsXML = lportsXML;
    this.typesXML = typesXML;
  }

  /**
   * Builds one Endpoint per logical port, in the file's order. The field is assigned only after
   * the loop, so a failure partway through leaves endpoints null, and the next getEndpoints call
   * starts over.
   */
  private void initEndpoints() throws LogicalPortException, ClassNotFoundException, TypeMappingException, IOException, WSNavigatorException {
    LogicalPortFactory factory = new LogicalPortFactory();
    
    // Service interface
    LogicalPorts lports = factory.loadLogicalPorts(lportsXML);
    String siName = lports.getInterfaceName();

    // Logical ports
    LogicalPortType[] ports = lports.getLogicalPort();

    // Proxy objects
    Endpoint[] endpoints = new Endpoint[ports.length];

    for (int i=0; i<ports.length; i++) {
      LogicalPortType port = ports[i];
      String portName = port.getName();
      WSDLBinding binding = def.getBinding(port.getBindingName(), port.getBindingUri());
      QName portTypeName = binding.getType();
      // The port type is found through the local name and URI of the binding's type QName.
      WSDLPortType portType = def.getPortType(portTypeName.getLocalName(), portTypeName.getURI());
  
      String interfaceName = port.getInterfaceName();
      Class interfaceClass = proxyLoader.loadClass(interfaceName);

      // A fresh registry is made for each port, so ports share no type mappings and the types file
      // is reread once per port. If the file is null or absent, the registry stays as constructed.
      TypeMappingRegistryImpl typeRegistry = new TypeMappingRegistryImpl();
      if (typesXML != null && typesXML.exists()) {
        InputStream typesStream = new FileInputStream(typesXML);
        try {
          typeRegistry.fromXML(typesStream, proxyLoader);
        } finally {
          // The stream is closed whether or not fromXML succeeds.
          typesStream.close();
        }
      }
      
      Endpoint endpoint = new Endpoint(this, typeRegistry);
      endpoint.setLpName(port.getName());
      endpoint.setLpClassName(port.getInterfaceName());

      endpoint.setName(portName);
      endpoint.setServiceInterfaceName(siName);

      // Endpoint - Service interface
      endpoint.setOperations(portType, def, interfaceClass);
      endpoints[i] = endpoint;
    }
    this.endpoints = endpoints;
  }

  WSDLDefinitions getWSDL() {
    return def;
  }

  public Endpoint[] getEndpoints() throws WSNavigatorException {
    // Every failure, checked or unchecked, surfaces as a WSNavigatorException with the original as
    // its cause.
    if (endpoints==null) {
      try {
        initEndpoints();
      }
      catch (Throwable thr) {
        throw new WSNavigatorException(thr);
      }
    }

    return endpoints;
  }

  ClassLoader getLoader() {
    return proxyLoader;
  }

  public byte getType() {
    return type;
  }

  /**
   * Tests bit 0x2. It is true for DEPLOYABLE_RPC (0x2), STANDALONE_RPC (0x3),
   * DEPLOYABLE_RPC_JAXRPC (0x6) and STANDALONE_RPC_JAXRPC (0x7), and false for the other four
   * kinds.
   */
  boolean isRPCMethodsOn() {
    return (type&DEPLOYABLE_RPC)==DEPLOYABLE_RPC;
  }
}
