/*
 * The descriptor converter, written from its callers (the static checks' test manager and model
 * builders): it reads the descriptor of the context into a document (recorded as converted). The
 * descriptors' type mappings that unmarshal them into the descriptor beans (lib.descriptors(5).*.frm
 * with their types.xml) are not in the tree, so unmarshal refuses every descriptor.
 */
package com.sap.engine.lib.converter;

import com.sap.engine.lib.converter.util.XercesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.UnmarshalException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class DescriptorParseTool {

  private static final DescriptorParseTool INSTANCE = new DescriptorParseTool();

  public static DescriptorParseTool getInstance() {
    return INSTANCE;
  }

  /** Reads the given descriptor of the context (null if the context has none) and unmarshals it. */
  public Object parseDescriptor(String fileName, int type, ConversionContext context) throws DescriptorParseException {
    InputStream in = context.getInputStream(fileName);
    if (in == null) {
      return null;
    }
    Document doc;
    try {
      if (context.getSubstVarResolver() != null) {
        in = context.getSubstVarResolver().substituteParamStream(in);
      }
      DocumentBuilder builder = XercesUtil.getDocumentBuilder(0);
      builder.setEntityResolver(new CombinedEntityResolver());
      doc = builder.parse(XercesUtil.toInputSource(in));
    } catch (SAXException e) {
      throw new DescriptorParseException(new ConversionException(
          new FileNameExceptionPair[] { new FileNameExceptionPair(fileName, e, 1) }));
    } catch (IOException e) {
      throw new DescriptorParseException(e);
    } catch (ParserConfigurationException e) {
      throw new DescriptorParseException(e);
    } finally {
      try {
        in.close();
      } catch (IOException e) {
        // the document is read already
      }
    }
    context.setConvertedDocument(fileName, doc);
    try {
      return unmarshal(fileName, doc, type);
    } catch (UnmarshalException e) {
      throw new DescriptorParseException(e);
    }
  }

  /** File names of a connector module's descriptors in the context. */
  public static final String RA_XML = "META-INF/ra.xml";
  public static final String CONNECTOR_J2EE_ENGINE_XML = "META-INF/connector-j2ee-engine.xml";
  /** The descriptor type of a connector module, as the converter's connector conversion takes it. */
  public static final int CONNECTOR = 3;

  /**
   * Reads the connector descriptors of the context: ra.xml, whose bean is returned (null if the
   * context has none), and connector-j2ee-engine.xml if the context has it.
   */
  public com.sap.engine.lib.descriptors.connector.ConnectorType parseConnector(ConversionContext context) throws DescriptorParseException {
    Object ra = parseDescriptor(RA_XML, CONNECTOR, context);
    parseDescriptor(CONNECTOR_J2EE_ENGINE_XML, CONNECTOR, context);
    return (com.sap.engine.lib.descriptors.connector.ConnectorType) ra;
  }

  /**
   * Reads connector-j2ee-engine.xml of the context into its bean, the root
   * lib.descriptors.connectorj2eeengine.ConnectorType (null if the context has none).
   */
  public Object parseConnectorJ2EE(ConversionContext context) throws DescriptorParseException {
    return parseDescriptor(CONNECTOR_J2EE_ENGINE_XML, CONNECTOR, context);
  }

  public Object unmarshal(String fileName, Document doc, int type) throws UnmarshalException {
    throw new UnmarshalException("no type mapping for descriptor " + fileName + " (root element {"
        + doc.getDocumentElement().getNamespaceURI() + "}" + doc.getDocumentElement().getLocalName() + ")");
  }
}
