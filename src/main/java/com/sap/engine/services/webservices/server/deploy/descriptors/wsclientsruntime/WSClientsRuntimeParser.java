package com.sap.engine.services.webservices.server.deploy.descriptors.wsclientsruntime;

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

/**
 * Reads and writes the ws-clients-runtime-descriptor XML through XMLMarshaller, using the
 * types.xml mapping bundled next to this class.
 */
public class WSClientsRuntimeParser {
  private static String XSL_LOCATION = "com/sap/engine/services/webservices/server/deploy/descriptors/transform/removeXSIType.xsl";
  private static String TYPES_XML_LOCATION = "com/sap/engine/services/webservices/server/deploy/descriptors/wsclientsruntime/types.xml";

  public static String NAMESPACE = "http://www.sap.com/webas/630/soap/java/descriptors/ws-clients-runtime-descriptor";
  public static String WS_ClIENTS_RUNTIME_DESCRIPTOR_TAG = "ws-clients-runtime-descriptor";

  /**
   * Loads the WSClientsRuntimeDescriptor descriptor.
   *
   * @param fileName the location of the descriptor file.
   * @return the loaded descriptor.
   * @throws IOException if there is a problem with the input stream.
   * @throws TypeMappingException if there is a problem with the marshaling process.
   */
    public static WSClientsRuntimeDescriptor loadWSClientsRuntimeDescriptor(String fileName) throws Exception {
    WSClientsRuntimeDescriptor wsClientsRuntimeDescriptor = null;
    InputStream inputStream = null;

    try {
      inputStream = new FileInputStream(fileName);

      wsClientsRuntimeDescriptor = loadWSClientsRuntimeDescriptor(inputStream);
    } finally {
      // Runs even when loading fails, so the file handle is released on every path.
      IOUtil.closeInputStreams(new InputStream[] {inputStream});
    }

    return wsClientsRuntimeDescriptor;
  }

  /**
   * Loads WSClientsRuntimeDescriptor.
   *
   * @param inputStream the InputStream which contains WSClientsRuntimeDescriptor.xml.
   * @return the loaded descriptor.
   * @throws IOException if there is a problem with the input stream.
   * @throws TypeMappingException if there is a problem with the marshaling process.
   */
  public static WSClientsRuntimeDescriptor loadWSClientsRuntimeDescriptor(InputStream inputStream) throws Exception {
    // The descriptor class's own loader is used because types.xml and the mapped classes sit
    // beside it, not on the caller's classpath.
    ClassLoader currentLoader = WSClientsRuntimeDescriptor.class.getClassLoader();
    WSClientsRuntimeDescriptor wsClientsRuntimeDescriptor  = null;
    InputStream transformedInput = null;
    byte[] transformedSourceBytes;

    try {
        // The input is first run through removeXSIType.xsl and fully buffered; the unmarshaller
        // then reads the transformed bytes, never the raw stream.
        transformedSourceBytes = (new TransformProcessor()).transformSource(XSL_LOCATION, inputStream);

        transformedInput = new ByteArrayInputStream(transformedSourceBytes);

        XMLMarshaller marshaller = new XMLMarshaller();
        // Loaded fresh on every call; a missing resource is reported as an IOException instead of
        // failing later inside init.
        InputStream typesXml = currentLoader.getResourceAsStream(TYPES_XML_LOCATION);
        if(typesXml == null) {
          throw new IOException("Unable to find types.xml.");
        }
        marshaller.init(typesXml, currentLoader);

        wsClientsRuntimeDescriptor = (WSClientsRuntimeDescriptor)marshaller.unmarshal(
                                                    WSClientsRuntimeDescriptor.class, 
                                                    new QName(NAMESPACE, WS_ClIENTS_RUNTIME_DESCRIPTOR_TAG),
                                                    transformedInput);   
    } finally {
      // Only the buffered stream is closed here; the caller's inputStream stays open and belongs
      // to the caller.
      IOUtil.closeInputStreams(new InputStream[] {transformedInput});
    }

    return wsClientsRuntimeDescriptor;
  }

  /**
   * Stores WSClientsRuntimeDescriptor.
   *
   * @param wsClientsRuntimeDescriptor the WSClientsRuntimeDescriptor to be stored.
   * @param fileName of the WSClientsRuntimeDescriptor.
   * @throws IOException if there is a problem with the input stream.
   * @throws TypeMappingException if there is a problem with the marshaling process.
   */
  public static void saveWSClientsRuntimeDescriptor(WSClientsRuntimeDescriptor wsClientsRuntimeDescriptor, String fileName)
                                                          throws IOException, TypeMappingException {
    XMLMarshaller marshaller = new XMLMarshaller();

    ClassLoader currentLoader = WSClientsRuntimeDescriptor.class.getClassLoader();
    // Same mapping lookup as in loading, so saved output uses the same element names and namespace
    // that loading expects.
    InputStream typesXml = currentLoader.getResourceAsStream(TYPES_XML_LOCATION);
    if(typesXml == null){
      throw new IOException("Unable to find types.xml.");
    }
    marshaller.init(typesXml, currentLoader);
    // Indented output keeps the stored descriptor readable; it does not change what is parsed
    // back.
    marshaller.setIndent(true);

    marshaller.marshal(wsClientsRuntimeDescriptor,  new QName(NAMESPACE, WS_ClIENTS_RUNTIME_DESCRIPTOR_TAG), fileName);
  }

  /**
   * Stores WSClientsRuntimeDescriptor.
   *
   * @param wsClientsRuntimeDescriptor the WSClientsRuntimeDescriptor to be stored.
   * @param outputStream OutputStream for storing the descriptor.
   * @throws IOException if there is a problem with the input stream.
   * @throws TypeMappingException if there is a problem with the marshaling process.
   */
  public static void saveWSClientsRuntimeDescriptor(WSClientsRuntimeDescriptor wsClientsRuntimeDescriptor, OutputStream outputStream)
                                                                      throws IOException, TypeMappingException {
    XMLMarshaller marshaller = new XMLMarshaller();

    ClassLoader currentLoader = WSClientsRuntimeDescriptor.class.getClassLoader();
    // Writes to the caller's stream without closing it, so the caller can keep writing or close it
    // itself.
    InputStream typesXml = currentLoader.getResourceAsStream(TYPES_XML_LOCATION);
    if(typesXml == null){
      throw new IOException("Unable to find types.xml.");
    }
    marshaller.init(typesXml, currentLoader);
    marshaller.setIndent(true);

    marshaller.marshal(wsClientsRuntimeDescriptor,  new QName(NAMESPACE, WS_ClIENTS_RUNTIME_DESCRIPTOR_TAG), outputStream);
  }
}
