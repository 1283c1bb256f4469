/*
 * Reads and writes the deployment descriptor as XML through the marshaller. The path loader opens
 * a file and hands it to the stream loader. The stream loader first runs the input through an XSL
 * transform and buffers the transformed bytes. It then sets up the marshaller from a type mapping
 * resource found by the descriptor class's loader, and unmarshals the root element given by
 * NAMESPACE and the tag. The two save methods share the same setup, turn indentation on and write
 * that root element to a path or a stream. All of them use one static field that caches the
 * descriptor class after its first lookup.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices;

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

public class WSDeploymentParser {

    /**
     * Classpath resource names: the XSL path goes to the transform processor, and the types
     * resource is loaded through the descriptor class's loader.
     */
    private static String XSL_LOCATION = "com/sap/engine/services/webservices/server/deploy/descriptors/transform/removeXSIType.xsl";
    private static String TYPES_XML_LOCATION = "com/sap/engine/services/webservices/server/deploy/descriptors/sapwebservices/types.xml";
    public static String NAMESPACE = "http://www.sap.com/webas/630/soap/java/descriptors/ws-deployment-descriptor";
    public static String WS_DEPLOYMENT_DESCRIPTOR_TAG = "ws-deployment-descriptor";

    /**
     * The file is closed in finally on both success and failure; if it cannot be opened, the
     * constructor throws before any parsing.
     */
    public static WSDeploymentDescriptor loadWSDeploymentDescriptor(String url) throws Exception {

      WSDeploymentDescriptor wsDeploymentdescriptor = null;
      InputStream in = null;
      try {
        in = new FileInputStream(url);
        wsDeploymentdescriptor = loadWSDeploymentDescriptor(in);
      } finally {
        IOUtil.closeInputStreams(new InputStream[] {in});
      }

      return wsDeploymentdescriptor;

    }

    /**
     * Only the in-memory transformed copy is closed by this method. The transform has to run
     * first, because unmarshalling reads its output, not the caller's stream.
     */
    public static WSDeploymentDescriptor loadWSDeploymentDescriptor(InputStream in) throws Exception {

		// Resolves the descriptor class once and uses its class loader, so the types resource and
		// the mapped classes are found beside the descriptor class.
		ClassLoader cl = (wsDeploymentDescriptorClass == null ? (wsDeploymentDescriptorClass = classForName("com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSDeploymentDescriptor")) : wsDeploymentDescriptorClass).getClassLoader();

      WSDeploymentDescriptor wsDeploymentdescriptor = null;
      InputStream transformedInput = null;

      try {
        byte[] transformedSource = new TransformProcessor().transformSource(XSL_LOCATION, in);
        transformedInput = new ByteArrayInputStream(transformedSource);
        XMLMarshaller marshaller = new XMLMarshaller();
        // A missing resource yields null here, which is reported as an IOException before the
        // marshaller is set up.
        InputStream typesIS = cl.getResourceAsStream(TYPES_XML_LOCATION);
        if (typesIS == null)
          throw new IOException("Unable to find types.xml.");
        marshaller.init(typesIS, cl);
        wsDeploymentdescriptor = ((WSDeploymentDescriptor) marshaller.unmarshal((wsDeploymentDescriptorClass == null ? (wsDeploymentDescriptorClass = classForName("com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSDeploymentDescriptor")) : wsDeploymentDescriptorClass),
          new QName(NAMESPACE, WS_DEPLOYMENT_DESCRIPTOR_TAG), transformedInput));

      } finally {
        IOUtil.closeInputStreams(new InputStream[] {transformedInput});
      }

      return wsDeploymentdescriptor;
    }

    /**
     * Same setup as loading but without the transform; indentation is turned on before writing to
     * the given path.
     */
    public static void saveWSDeploymentDescriptor(WSDeploymentDescriptor wsDeploymentdescriptor, String url) throws IOException,
        TypeMappingException {

      XMLMarshaller marshaller = new XMLMarshaller();
		ClassLoader cl = (wsDeploymentDescriptorClass == null ? (wsDeploymentDescriptorClass = classForName("com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSDeploymentDescriptor")) : wsDeploymentDescriptorClass).getClassLoader();
      InputStream typesIS = cl.getResourceAsStream(TYPES_XML_LOCATION);
      if (typesIS == null)
        throw new IOException("Unable to find types.xml.");
      marshaller.init(typesIS, cl);
      marshaller.setIndent(true);

      marshaller.marshal(wsDeploymentdescriptor, new QName(NAMESPACE, WS_DEPLOYMENT_DESCRIPTOR_TAG), url);

    }


    /**
     * Same as the path overload, but the output is written to the stream the caller supplies.
     */
    public static void saveWSDeploymentDescriptor(WSDeploymentDescriptor wsDeploymentdescriptor, OutputStream out)
        throws IOException,
        TypeMappingException {

      XMLMarshaller marshaller = new XMLMarshaller();
		ClassLoader cl = (wsDeploymentDescriptorClass == null ? (wsDeploymentDescriptorClass = classForName("com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSDeploymentDescriptor")) : wsDeploymentDescriptorClass).getClassLoader();
      InputStream typesIS = cl.getResourceAsStream(TYPES_XML_LOCATION);
      if (typesIS == null)
        throw new IOException("Unable to find types.xml.");
      marshaller.init(typesIS, cl);
      marshaller.setIndent(true);

      marshaller.marshal(wsDeploymentdescriptor, new QName(NAMESPACE, WS_DEPLOYMENT_DESCRIPTOR_TAG), out);

    }

    /*static varibles which hold classes*/
  
		static Class wsDeploymentDescriptorClass;
	
		/**
		 * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so callers that
		 * declare only IOException and TypeMappingException can still use it; the class field it
		 * fills starts null and is set by whichever method runs first.
		 */
		static Class classForName(String className) {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException cnfEx) {
				throw new NoClassDefFoundError(cnfEx.getMessage());
			}
		}
}
