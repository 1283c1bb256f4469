package com.sap.engine.lib.xml;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Java DOM writer. Writes the DOM structure to a file as StandardDOMWriter does
 * (same declaration, sorted attributes, escaping, trimmed text), but without the
 * line breaks and indentation StandardDOMWriter puts around elements and text.
 * 
 */

public class StandardDOMWriterNoSpace extends StandardDOMWriter {

  private Writer out = null;

  public StandardDOMWriterNoSpace() {}

  public void write(Document doc, String dest, String _dtd) throws IOException {
    // The text is written in the encoding the declaration names.
    out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dest), "UTF-8"));
    try {
      // The same prolog as StandardDOMWriter: the declaration, a line break, and the DTD, if
      // given, on its own line.
      out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
      out.write('\n');
      if (_dtd != null) {
        out.write(_dtd);
        out.write('\n');
      }
      print(doc.getDocumentElement());
    } finally {
      out.close();
      out = null;
    }
  }

  private void print(Node node) throws IOException {
    if (node == null) return;
    switch (node.getNodeType()) {
      case Node.ELEMENT_NODE: {
        out.write('<');
        out.write(node.getNodeName());
        Attr[] attrs = sortAttributes(node.getAttributes());
        for (int i = 0; i < attrs.length; i++) {
          out.write(' ');
          out.write(attrs[i].getNodeName());
          out.write("=\"");
          normalizeNoSpace(attrs[i].getNodeValue());
          out.write('"');
        }
        out.write('>');
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
          print(children.item(i));
        }
        out.write("</");
        out.write(node.getNodeName());
        out.write('>');
        break;
      }
      case Node.ENTITY_REFERENCE_NODE: {
        out.write('&');
        out.write(node.getNodeName());
        out.write(';');
        break;
      }
      case Node.CDATA_SECTION_NODE: {
        out.write("<![CDATA[");
        out.write(node.getNodeValue());
        out.write("]]>");
        break;
      }
      case Node.TEXT_NODE: {
        // Whitespace-only text is dropped and other text is trimmed, as StandardDOMWriter does.
        if (!StandardDOMParser.isWhiteSpace(node.getNodeValue())) {
          normalizeNoSpace(node.getNodeValue().trim());
        }
        break;
      }
      case Node.PROCESSING_INSTRUCTION_NODE: {
        out.write("<?");
        out.write(node.getNodeName());
        String data = node.getNodeValue();
        if (data != null && data.length() > 0) {
          out.write(' ');
          out.write(data);
        }
        out.write("?>");
        break;
      }
    }
  }

  // Escapes markup characters as StandardDOMWriter does outside canonical mode.
  private void normalizeNoSpace(String s) throws IOException {
    int len = (s != null) ? s.length() : 0;
    for (int i = 0; i < len; i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '<': out.write("&lt;"); break;
        case '>': out.write("&gt;"); break;
        case '&': out.write("&amp;"); break;
        case '"': out.write("&quot;"); break;
        default: out.write(ch);
      }
    }
  }

}
