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

  public Object unmarshal(String fileName, Document doc, int type) throws UnmarshalException {
    throw new UnmarshalException("no type mapping for descriptor " + fileName + " (root element {"
        + doc.getDocumentElement().getNamespaceURI() + "}" + doc.getDocumentElement().getLocalName() + ")");
  }
}
