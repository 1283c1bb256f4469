package com.sap.engine.lib.xml.util;

import java.io.OutputStream;
import java.util.Properties;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Writes a DOM node (a document, an element with its subtree, ...) as XML to a stream, with the
 * output properties set on it (javax.xml.transform.OutputKeys names: "omit-xml-declaration",
 * "indent", "encoding", ...). An identity transformation does the writing, so a serializer can be
 * used for any number of nodes; it is not safe for use by several threads at once.
 */
public class DOMSerializer {

  private final Properties outputProperties = new Properties();
  private Transformer transformer;

  public DOMSerializer() {
  }

  public void setOutputProperty(String name, String value) {
    outputProperties.setProperty(name, value);
    if (transformer != null) {
      transformer.setOutputProperty(name, value);
    }
  }

  public String getOutputProperty(String name) {
    return outputProperties.getProperty(name);
  }

  /**
   * Writes the node to the stream; the stream is neither flushed by the caller's contract nor
   * closed here.
   */
  public void write(Node node, OutputStream output) throws TransformerException {
    getTransformer().transform(new DOMSource(node), new StreamResult(output));
  }

  private Transformer getTransformer() throws TransformerException {
    if (transformer == null) {
      transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperties(outputProperties);
    }
    return transformer;
  }
}
