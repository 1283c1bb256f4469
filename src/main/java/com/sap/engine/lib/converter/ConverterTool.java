/*
 * The descriptor converter, written from its callers (the connector deployer): it brings the
 * descriptors of a module in the context to the current version and puts them back into the
 * context under the same file names. Only descriptors that are at the current version already are
 * taken: converting an older version (ra.xml 1.0 by its DTD) is not in the tree, and such a
 * descriptor is refused as not convertible.
 */
package com.sap.engine.lib.converter;

import com.sap.engine.lib.converter.util.XercesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;

public class ConverterTool {

  /** The namespace of ra.xml at the current version (1.5). */
  private static final String CONNECTOR_NAMESPACE = "http://java.sun.com/xml/ns/j2ee";

  private static final ConverterTool INSTANCE = new ConverterTool();

  public static ConverterTool getInstance() {
    return INSTANCE;
  }

  /**
   * Converts the descriptors of the given type in the context; for DescriptorParseTool.CONNECTOR
   * these are ra.xml and, unless the context skips it, connector-j2ee-engine.xml. Every file that
   * fails is named in the ConversionException.
   */
  public void convert(int type, ConversionContext context) throws ConversionException {
    if (type != DescriptorParseTool.CONNECTOR) {
      throw new ConversionException(new FileNameExceptionPair[] { new FileNameExceptionPair(null,
          new IllegalArgumentException("no conversion for descriptor type " + type), 1) });
    }
    ArrayList<FileNameExceptionPair> failed = new ArrayList<FileNameExceptionPair>();
    convertFile(DescriptorParseTool.RA_XML, CONNECTOR_NAMESPACE, context, failed);
    if (!context.isSkipAdditionalXml()) {
      // connector-j2ee-engine.xml has no namespace at any version
      convertFile(DescriptorParseTool.CONNECTOR_J2EE_ENGINE_XML, null, context, failed);
    }
    if (!failed.isEmpty()) {
      throw new ConversionException(failed.toArray(new FileNameExceptionPair[failed.size()]));
    }
  }

  private void convertFile(String fileName, String namespace, ConversionContext context, ArrayList<FileNameExceptionPair> failed) {
    InputStream in = context.getInputStream(fileName);
    if (in == null) {
      return;
    }
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try {
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
          bytes.write(buffer, 0, n);
        }
      } finally {
        in.close();
      }
      InputStream source = new ByteArrayInputStream(bytes.toByteArray());
      Document doc = XercesUtil.getDocumentBuilder(context.isXmlValidating() ? 1 : 0).parse(XercesUtil.toInputSource(source));
      String found = doc.getDocumentElement().getNamespaceURI();
      if (namespace == null ? found != null : !namespace.equals(found)) {
        throw new ConversionException(new FileNameExceptionPair[] { new FileNameExceptionPair(fileName,
            new IOException("no conversion to the current version for root element {" + found + "}"
                + doc.getDocumentElement().getLocalName()), 1) });
      }
      context.setConvertedDocument(fileName, doc);
      context.setInputStream(fileName, new ByteArrayInputStream(bytes.toByteArray()));
    } catch (ConversionException e) {
      failed.add(e.getFileExceptionPairs()[0]);
    } catch (Exception e) {
      failed.add(new FileNameExceptionPair(fileName, e, 1));
    }
  }
}
