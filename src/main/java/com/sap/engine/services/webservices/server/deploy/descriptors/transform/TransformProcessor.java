/*
 * Applies an XSLT stylesheet to an XML stream and returns the transformed output as a byte array,
 * using the platform's TransformerFactoryImpl. One overload takes the stylesheet as a stream. The
 * other loads the stylesheet as a class-path resource through the class loader of a lazily cached
 * WSDeploymentDescriptor Class. A new factory and transformer are created on every call, so no
 * state is kept between calls.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.transform;

import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class TransformProcessor {
  /**
   * Neither argument stream is closed here; the caller owns both the stylesheet stream and the
   * source stream.
   */
  public byte[] transformSource(InputStream transformInput,
      InputStream inputStream) throws TransformerConfigurationException,
      TransformerException {
    TransformerFactory transformerFactory;
    Transformer transformer;
    ByteArrayOutputStream transformedSourceOutput = null;
    try {
      transformerFactory = new TransformerFactoryImpl();
      transformer = transformerFactory.newTransformer(new StreamSource(transformInput));
      transformedSourceOutput = new ByteArrayOutputStream();
      transformer.transform(new StreamSource(inputStream),
          new StreamResult(transformedSourceOutput));
    } finally {
      // Closing a ByteArrayOutputStream does not discard its buffer, so the toByteArray call after
      // the finally block still returns the full output; if the transform throws, the exception
      // propagates instead.
      IOUtil.closeOutputStreams(new OutputStream[] { transformedSourceOutput });
    }
    return transformedSourceOutput.toByteArray();
  }

  public byte[] transformSource(String transformResourceLocation,
      InputStream inputStream) throws TransformerException,
      TransformerConfigurationException {
    // The stylesheet is looked up through WSDeploymentDescriptor's loader, not this class's, so
    // the resource must be visible to that loader; the Class is cached after the first lookup.
    ClassLoader cl = (wsDeploymentDescriptorClass == null ? (wsDeploymentDescriptorClass = loadClass("com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSDeploymentDescriptor")) : wsDeploymentDescriptorClass).getClassLoader();
    TransformerFactory transformerFactory;
    Transformer transformer;
    InputStream xslTransformInput = null;

    ByteArrayOutputStream transformedSourceOutput = null;
    try {
      transformerFactory = new TransformerFactoryImpl();
      xslTransformInput = cl
          .getResourceAsStream(transformResourceLocation);
      transformer = transformerFactory.newTransformer(new StreamSource(
          xslTransformInput));
      transformedSourceOutput = new ByteArrayOutputStream();
      transformer.transform(new StreamSource(inputStream), new StreamResult(
          transformedSourceOutput));
    } finally {
      // The stylesheet stream opened here is also closed here, while the source inputStream is
      // left to the caller.
      IOUtil.closeInputStreams(new InputStream[] { xslTransformInput });
      IOUtil.closeOutputStreams(new OutputStream[] { transformedSourceOutput });
    }
    return transformedSourceOutput.toByteArray();
  }

  static Class wsDeploymentDescriptorClass;
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, keeping only the message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
