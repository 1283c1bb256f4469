/*
 * Reads and writes the ws-clients deployment descriptor as XML. Loading from a file opens it and
 * hands the stream to the stream overload. That overload first rewrites the XML with the
 * removeXSIType stylesheet through TransformProcessor. It then unmarshals the resulting bytes with
 * an XMLMarshaller configured from types.xml, expecting the root element
 * NAMESPACE:ws-clients-deployment-descriptor. The two save methods configure the marshaller the
 * same way, turn on indentation, and marshal to a file name or an output stream. All four methods
 * share one lazily filled static cache of the WSClientDeploymentDescriptor Class, whose class
 * loader locates types.xml.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.sapwsclients;

import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.server.deploy.descriptors.transform.TransformProcessor;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.namespace.QName;

public class WSClientsParser {

  /**
   * Both locations are class-path resource names resolved through a class loader, not file-system
   * paths.
   */
  private static String XSL_LOCATION = "com/sap/engine/services/webservices/server/deploy/descriptors/transform/removeXSIType.xsl";
  private static String TYPES_XML_LOCATION = "com/sap/engine/services/webservices/server/deploy/descriptors/sapwsclients/types.xml";
  public static String NAMESPACE = "http://www.sap.com/webas/630/soap/java/descriptors/ws-clients-deployment-descriptor";
  public static String WS_ClIENTS_DEPLOYMENT_DESCRIPTOR_TAG = "ws-clients-deployment-descriptor";

  /**
   * The finally block closes the file stream whether parsing succeeds or throws; a missing file
   * fails with the FileInputStream exception before any parsing starts.
   */
  public static WSClientDeploymentDescriptor loadWSClientsDeploymentDescriptor(String fileName) throws Exception {
    WSClientDeploymentDescriptor wsClientDeploymentDescriptor = null;
    InputStream inputStream = null;
    try {
      inputStream = new FileInputStream(fileName);
      wsClientDeploymentDescriptor = loadWSClientsDeploymentDescriptor(inputStream);
    } finally {
      IOUtil.closeInputStreams(new InputStream[] { inputStream });
    }
    return wsClientDeploymentDescriptor;
  }

  public static WSClientDeploymentDescriptor loadWSClientsDeploymentDescriptor(InputStream inputStream) throws Exception {
    // The descriptor class's own loader is used so that types.xml and the classes it maps are
    // found through the same loader.
    Class currentClass = wsClientDeploymentDescriptorClass == null ? (wsClientDeploymentDescriptorClass = loadClass("com.sap.engine.services.webservices.server.deploy.descriptors.sapwsclients.WSClientDeploymentDescriptor")) : wsClientDeploymentDescriptorClass;
    ClassLoader cl = currentClass.getClassLoader();
    WSClientDeploymentDescriptor wsClientDeploymentDescriptor = null;
    InputStream transformedInput = null;
    try {
      TransformProcessor transformer = new TransformProcessor();
      // The whole input is consumed into a transformed byte array here; this method never closes
      // the caller's stream, so the caller still owns it.
      byte [] transformedSource = transformer.transformSource(XSL_LOCATION, inputStream);
      transformedInput = new ByteArrayInputStream(transformedSource);
      XMLMarshaller marshaller = new XMLMarshaller();
      InputStream typesXml = cl.getResourceAsStream(TYPES_XML_LOCATION);
      // Without types.xml the marshaller cannot be configured, so the method stops with an
      // IOException before unmarshalling.
      if (typesXml == null) {
        throw new IOException("Unable to find types.xml.");
      }
      marshaller.init(typesXml, cl);
      // By this point the cache was already filled at the top of the method, so the conditional
      // just reuses it.
      wsClientDeploymentDescriptor = (WSClientDeploymentDescriptor) marshaller.unmarshal(wsClientDeploymentDescriptorClass == null ? (wsClientDeploymentDescriptorClass = loadClass("com.sap.engine.services.webservices.server.deploy.descriptors.sapwsclients.WSClientDeploymentDescriptor")) : wsClientDeploymentDescriptorClass, new QName(NAMESPACE, WS_ClIENTS_DEPLOYMENT_DESCRIPTOR_TAG),
                                                                                                transformedInput);
    } finally {
      // Only the in-memory transformed stream is closed; closing the caller's original stream is
      // left to the caller.
      IOUtil.closeInputStreams(new InputStream[] { transformedInput });
    }
    return wsClientDeploymentDescriptor;
  }


  /**
   * Writes to the named file with indented output; the marshaller setup is the same as in the
   * stream overload below.
   */
  public static void saveWSClientsDeploymentDescriptor (WSClientDeploymentDescriptor wsClientDeploymentDescriptor, String filename) throws IOException, TypeMappingException {
    XMLMarshaller marshaller = new XMLMarshaller();
    ClassLoader cl = (wsClientDeploymentDescriptorClass == null ? (wsClientDeploymentDescriptorClass = loadClass("com.sap.engine.services.webservices.server.deploy.descriptors.sapwsclients.WSClientDeploymentDescriptor")) : wsClientDeploymentDescriptorClass).getClassLoader();
    InputStream typesXml = cl.getResourceAsStream(TYPES_XML_LOCATION);
    if (typesXml == null) {
      throw new IOException("Unable to find types.xml.");
    }
    marshaller.init(typesXml, cl);
    marshaller.setIndent(true);
    marshaller.marshal(wsClientDeploymentDescriptor,
                      new QName(NAMESPACE, WS_ClIENTS_DEPLOYMENT_DESCRIPTOR_TAG), filename);
  }

  public static void saveWSClientsDeploymentDescriptor (WSClientDeploymentDescriptor wsClientDeploymentDescriptor, OutputStream outputStream) throws IOException, TypeMappingException {
    XMLMarshaller marshaller = new XMLMarshaller();
    ClassLoader cl = (wsClientDeploymentDescriptorClass == null ? (wsClientDeploymentDescriptorClass = loadClass("com.sap.engine.services.webservices.server.deploy.descriptors.sapwsclients.WSClientDeploymentDescriptor")) : wsClientDeploymentDescriptorClass).getClassLoader();
    InputStream typesXml = cl.getResourceAsStream(TYPES_XML_LOCATION);
    if (typesXml == null) {
      throw new IOException("Unable to find types.xml.");
    }
    marshaller.init(typesXml, cl);
    marshaller.setIndent(true);
    marshaller.marshal(wsClientDeploymentDescriptor,
                      new QName(NAMESPACE, WS_ClIENTS_DEPLOYMENT_DESCRIPTOR_TAG), outputStream);
  }

  /**
   * Shared by every method here and filled on first use by whichever method runs first; nothing
   * resets it to null.
   */
  static Class wsClientDeploymentDescriptorClass;

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need not
   * declare it; the message is kept, but the exception is not attached as the cause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
