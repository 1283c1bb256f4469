package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;
import com.sap.engine.services.webservices.jaxrpc.exceptions.LogicalPortException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.namespace.QName;

/**
 * Reads and writes the logical ports file of a web service client (the "LogicalPorts" element of
 * http://www.sap.com/webservices/logicalports) through the SOAP encoding, with the type mapping of
 * the logical ports' types (types.xml beside this class).
 */
public class LogicalPortFactory {

  public static final QName LOGICAL_PORTS = new QName("http://www.sap.com/webservices/logicalports", "LogicalPorts");

  private XMLMarshaller marshaller() throws Exception {
    InputStream types = LogicalPortFactory.class.getResourceAsStream("types.xml");
    try {
      TypeMappingRegistryImpl registry = new TypeMappingRegistryImpl(TypeMappingRegistryImpl.JAX_RPC_1_1, types, LogicalPortFactory.class.getClassLoader());
      XMLMarshaller marshaller = new XMLMarshaller();
      marshaller.init((ExtendedTypeMapping) registry.getDefaultTypeMapping());
      return marshaller;
    } finally {
      types.close();
    }
  }

  public LogicalPorts loadLogicalPorts(InputStream in) throws LogicalPortException {
    try {
      return (LogicalPorts) marshaller().unmarshal(LogicalPorts.class, LOGICAL_PORTS, in);
    } catch (Exception e) {
      throw new LogicalPortException("The logical ports cannot be read: " + e.getMessage(), e);
    }
  }

  public LogicalPorts loadLogicalPorts(String fileName) throws LogicalPortException {
    try (InputStream in = new FileInputStream(fileName)) {
      return loadLogicalPorts(in);
    } catch (java.io.IOException e) {
      throw new LogicalPortException("The logical ports file " + fileName + " cannot be read: " + e.getMessage(), e);
    }
  }

  public LogicalPorts loadLogicalPorts(java.io.File file) throws LogicalPortException {
    return loadLogicalPorts(file.getPath());
  }

  public void saveLogicalPorts(LogicalPorts logicalPorts, OutputStream out) throws LogicalPortException {
    try {
      marshaller().marshal(logicalPorts, LOGICAL_PORTS, out);
    } catch (Exception e) {
      throw new LogicalPortException("The logical ports cannot be written: " + e.getMessage(), e);
    }
  }

  public void saveLogicalPorts(LogicalPorts logicalPorts, String fileName) throws LogicalPortException {
    try (OutputStream out = new FileOutputStream(fileName)) {
      saveLogicalPorts(logicalPorts, out);
    } catch (java.io.IOException e) {
      throw new LogicalPortException("The logical ports file " + fileName + " cannot be written: " + e.getMessage(), e);
    }
  }

  public void saveLogicalPorts(LogicalPorts logicalPorts, java.io.File file) throws LogicalPortException {
    saveLogicalPorts(logicalPorts, file.getPath());
  }
}
