/*
 * Stand-in for the outside static-check tool's XML reader (not in the tree): reads an XML
 * document into a StructureTree, each element a node whose tag is the element name, whose
 * parameters are its attributes and whose text is its trimmed text content.
 */
package com.sap.tc.jtools.util.xml;

import com.sap.tc.jtools.util.structures.Header;
import com.sap.tc.jtools.util.structures.StructureTree;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XMLTool {

  public static StructureTree parseStream(InputStream in) throws XMLParseException, IOException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      return toTree(factory.newDocumentBuilder().parse(in).getDocumentElement());
    } catch (SAXException e) {
      throw new XMLParseException(e.getMessage(), e);
    } catch (ParserConfigurationException e) {
      throw new XMLParseException(e.getMessage(), e);
    }
  }

  private static StructureTree toTree(Element element) {
    Header header = new Header(element.getTagName());
    NamedNodeMap attributes = element.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      header.setParameter(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
    }
    StructureTree tree = new StructureTree(header);
    StringBuilder text = new StringBuilder();
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        tree.addChild(toTree((Element) child));
      } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
        text.append(child.getNodeValue());
      }
    }
    String trimmed = text.toString().trim();
    tree.setText(trimmed.length() == 0 ? null : trimmed);
    return tree;
  }
}
