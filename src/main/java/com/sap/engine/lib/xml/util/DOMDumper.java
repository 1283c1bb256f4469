/*
 * Prints an indented description of a DOM node and everything beneath it to standard output, one
 * line per item, for debugging. process(Node) starts at depth 0. The private process(Object, int)
 * picks a description from the first DOM interface the object matches. It recurses one level
 * deeper for an element's attributes, a document's document element and each node's children.
 * printIndent prefixes every line, and displayCharacters shortens character data and marks line
 * separators.
 */
package com.sap.engine.lib.xml.util;

import com.sap.engine.lib.xml.SystemProperties;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * Very useful 'tool class' for debugging DOM trees.
 */
public class DOMDumper {

  /**
   * Indentation for readability
   */
   private static final String INDENT_STRING = "    ";

  /**
   * To cut the output for too long data
   */
   private static final int DISPLAYED_CHARACTER_DATA_LENGTH_LIMIT = 20;

  /**
   * Line separator (can be system dependent (e.g. "\n\r", "\r", "\n", etc.)
   */
   private static final String LINE_SEPARATOR = SystemProperties.getProperty("line.separator");

  /**
   * This is used to replace the line separator when 'printing the character data'
   */
   private static final String SUBSTITUTE = "#";



  /**
   * Process the specific node and all its children.
   */
   public void process(Node node) {
      process(node, 0);
   }



  /**
   * Output needed information about the CharacterData node.
   */
   private void displayCharacters(CharacterData text) {
      // len is the full length and is printed at the end even when only part of the data is shown.
      // For example, a 25-character text shows its first 20 characters plus "..." and then
      // getLength()=25.
      int len = text.getLength();
      System.out.print("getData()=\"");
      String s = null;
      if (len <= DISPLAYED_CHARACTER_DATA_LENGTH_LIMIT) {
         s = text.getData();
      } else {
         s = text.substringData(0, DISPLAYED_CHARACTER_DATA_LENGTH_LIMIT) + "...";
      }
      int beg = 0;
      int end;
      // For each line separator found, SUBSTITUTE is printed first, then the text before the
      // separator, and the separator itself is skipped. With separator "\n", "ab\ncd" prints as
      // #abcd.
      while (true) {
         end = s.indexOf(LINE_SEPARATOR, beg);
         if (end == -1) {
            break;
         }
         System.out.print(SUBSTITUTE);
         System.out.print(s.substring(beg, end));
         beg = end + LINE_SEPARATOR.length();
      }
      // Prints what follows the last separator, or the whole string when none was found.
      System.out.print(s.substring(beg));
      System.out.print("\", getLength()=");
      System.out.print(len);
      System.out.println();
   }



  /**
   * 'Indent' the output.
   */
   private void printIndent(int offset) {
      // Every line starts with the fixed tag "DUMP DOM" and four spaces, then one INDENT_STRING
      // per level. At offset 2 that gives 4 + 8 spaces after the tag.
      System.out.print("DUMP DOM");
      System.out.print("    ");
      for (int i = 0; i < offset; i++) {
         System.out.print(INDENT_STRING);
      }
   }



  /**
   * Process the specific object and all its children.
   */
   private void process(Object obj, int off) {
      // A null argument, such as the result of getDocumentElement on a document with no root
      // element, prints the word null at the current depth instead of failing.
      if (obj == null) {
         printIndent(off);
         System.out.println("null");
         return;
      }

      // The else-if chain depends on its order, and the first match wins. CDATASection must be
      // tested before Text, and Text before CharacterData, because a CDATA section is also a Text
      // and both are CharacterData.
      if (obj instanceof Attr) {
         printIndent(off);
         Attr attr = (Attr)obj;
         System.out.println("Attr" + ": " +
                            "getName()=\"" + attr.getName() + "\"" + ", " +
                            "getValue()=\"" + attr.getValue() + "\"" + ", " +
                            "getSpecified()=" + attr.getSpecified()
         );
      } else
      if (obj instanceof CDATASection) {
         printIndent(off);
         CDATASection cdata = (CDATASection)obj;
         System.out.print("CDATASection: ");
         displayCharacters(cdata);
      } else
      if (obj instanceof Comment) {
         printIndent(off);
         Comment comment = (Comment)obj;
         System.out.print("Comment: ");
         displayCharacters(comment);
      } else
      if (obj instanceof Document) {
         printIndent(off);
         Document document = (Document)obj;
         System.out.println("Document" + ": " +
                            "getDocumentElement()=" + "[see below]"
         );
         process(document.getDocumentElement(), off + 1);
      } else
      if (obj instanceof DocumentFragment) {
         printIndent(off);
         DocumentFragment documentFragment = (DocumentFragment)obj;
         System.out.println("DocumentFragment");
      } else
      if (obj instanceof DocumentType) {
         printIndent(off);
         DocumentType documentType = (DocumentType)obj;
         System.out.println("DocumentType");
         // This one is a Node. Other information is needed
      } else
      if (obj instanceof DOMImplementation) {
         printIndent(off);
         DOMImplementation domImplementation = (DOMImplementation)obj;
         System.out.println("DOMImplementation");
      } else
      if (obj instanceof Element) {
         printIndent(off);
         Element element = (Element)obj;
         System.out.println("Element" + ": " +
                            "getTagName()=\"" + element.getTagName() + "\"" + ", " +
                            "getAttributes()=" + "[see below]"
         );
         // The NamedNodeMap branch prints no line of its own. Each attribute therefore appears at
         // off + 1, the same depth as the element's children.
         process(element.getAttributes(), off + 1);
      } else
      if (obj instanceof Entity) {
         printIndent(off);
         Entity entity = (Entity)obj;
         System.out.println("Entity");
      } else
      if (obj instanceof EntityReference) {
         printIndent(off);
         EntityReference entityReference = (EntityReference)obj;
         System.out.println("EntityReference");
      } else
      if (obj instanceof NamedNodeMap) {
         // The map and list branches print nothing themselves and pass the same depth to each
         // item, so they add no indentation level.
         NamedNodeMap map = (NamedNodeMap)obj;
         int len = map.getLength();
         for (int i = 0; i < len; i++) {
            process(map.item(i), off);
         }
      } else
      if (obj instanceof NodeList) {
         NodeList list = (NodeList)obj;
         int len = list.getLength();
         for (int i = 0; i < len; i++) {
            process(list.item(i), off);
         }
      } else
      if (obj instanceof Notation) {
         printIndent(off);
         Notation notation = (Notation)obj;
         System.out.println("Notation");
      } else
      if (obj instanceof ProcessingInstruction) {
         printIndent(off);
         ProcessingInstruction processingInstruction = (ProcessingInstruction)obj;
         System.out.println("ProcessingInstruction" + ": " +
                            "getTarget()=\"" + processingInstruction.getTarget() + "\"" + ", " +
                            "getData()=\"" + processingInstruction.getData() + "\""
         );
      } else
      if (obj instanceof Text) {
         printIndent(off);
         Text text = (Text)obj;
         System.out.print("Text: ");
         displayCharacters(text);
      } else
      if (obj instanceof CharacterData) {
         printIndent(off);
         CharacterData characterData = (CharacterData)obj;
         System.out.print("CharacterData: ");
         displayCharacters(characterData);
      } else {
         // An object that matches none of the tested interfaces is shown by its class name after
         // "??? - ".
         printIndent(off);
         System.out.println("??? - " + obj.getClass().getName());
      }

      // After its own line, every Node, attributes and documents included, has its children
      // printed one level deeper by following first child and then next sibling. Objects that are
      // not Nodes skip this step.
      if (obj instanceof Node) {        
         Node node = (Node)obj;
         Node child = node.getFirstChild();
         while (child != null) {
            process(child, off + 1);
            child = child.getNextSibling();
         }
      }

   }

}
