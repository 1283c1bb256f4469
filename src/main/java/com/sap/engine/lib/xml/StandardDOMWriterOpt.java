/*
 * Serializes a DOM document to indented XML text through either a byte stream or a FileWriter,
 * always declaring UTF-8. Each public write resets the shared fields and picks one sink. The
 * recursive print then sends every piece through writeOut, which uses the byte stream when it is
 * set and the FileWriter otherwise. The counter field tracks depth across the recursion, so calls
 * on one instance must not overlap.
 */
package com.sap.engine.lib.xml;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Java DOM writer. Writes data from DOM structure to a file, 
 * a stream or a writer, using java.io.
 * 
 */

public class StandardDOMWriterOpt {

  /**
   * Byte sink; when set, it takes priority over fileWriter and strings reach it as UTF-8 bytes.
   */
  private BufferedOutputStream out = null;
  private FileWriter fileWriter = null;
  private String dtd;
  
  /**
   * Canonical mode drops the declaration and DTD, expands entity references and writes CDATA as
   * escaped text.
   */
  private boolean canonical = false;
  private int counter = 0;
  private static int NL = (int)'\n'; 
  
  public StandardDOMWriterOpt() {}
  
  public StandardDOMWriterOpt(boolean _canonical) {
    canonical = _canonical;
  }
  
  private void print(Node node, String dest) throws IOException {
    out = new BufferedOutputStream(new FileOutputStream(dest));
    try {
      print(node);
    } finally {
      out.close();
    }
  }
    
  /**
   * The string is encoded as UTF-8 on the stream path and written as characters on the writer path.
   */
  private void writeOut(String s) throws IOException {
    if (out != null) out.write(s.getBytes("UTF-8"));
    else if (fileWriter != null) fileWriter.write(s);
  }
  
  private void writeOut(char ch) throws IOException {
    writeOut(String.valueOf(ch));
  }
  
  private void writeOut(byte ch) throws IOException {
    writeOut((int) ch);
  }

  /**
   * On the byte path only the low eight bits of ch are written; here it is called only for the
   * ASCII newline.
   */
  private void writeOut(int ch) throws IOException {
	  if (out != null) out.write(ch);
	  else if (fileWriter != null) fileWriter.write(ch);
  }

  /**
   * Other node types, such as comments, write nothing.
   */
  private void print(Node node) throws IOException {
    if (node == null) return;
    int type = node.getNodeType();
    switch (type) {
      case Node.DOCUMENT_NODE: {
        if (!canonical) {
          writeOut("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
          writeOut((int)'\n');
          if (dtd!=null) {
            writeOut(dtd);
            writeOut(NL);
          }
        }
        print(((Document)node).getDocumentElement());
        // Flushes without closing, so the caller's stream or FileWriter stays open.
        if (out != null) out.flush();
        else if (fileWriter != null) fileWriter.flush();
        break;
      }
      
  		case Node.ELEMENT_NODE: {
        // Start tags go on a new line at two spaces per depth: the root at two spaces, its
        // children at four.
        writeOut(NL);
        counter ++;
        addEmptySpace(out, counter);
        writeOut('<');
        writeOut(node.getNodeName());
        // Sorting makes attribute order independent of the DOM map.
        Attr[] attrs = sortAttributes(node.getAttributes());
  			Attr attr = null;
  			for (int i = 0; i < attrs.length; i++) {
  				attr = attrs[i];
  				writeOut(' ');
          writeOut(attr.getNodeName());
  				writeOut("=\"");
          normalize(attr.getNodeValue());
  				writeOut('"');
  			}
        writeOut('>');
        NodeList children = node.getChildNodes();
        if (children != null) {
    			int len = children.getLength();
  				for (int i = 0; i < len; i++) {
  					print(children.item(i));
  				}
        }
  			break;
  		}
      
  		// Canonical output writes the expanded children; otherwise the reference is written back
  		// as &name;.
  		case Node.ENTITY_REFERENCE_NODE: {
        if (canonical) {
          NodeList children = node.getChildNodes();
          if (children != null) {
            int len = children.getLength();
            for (int i = 0; i < len; i++) {
              print(children.item(i));
            }
          }
        } else {
          writeOut('&');
          writeOut(node.getNodeName());
          writeOut(';');
        }
  			break;
  		}
  		case Node.CDATA_SECTION_NODE: {
        if (canonical) {
          normalize(node.getNodeValue());
        } else {
          // CDATA content is written raw, without escaping.
          writeOut("<![CDATA[");
          writeOut(node.getNodeValue());
          writeOut("]]>");
        }
  			break;
  		}
  		case Node.TEXT_NODE: {
        // Whitespace-only text is skipped; other text is trimmed and written one level deeper,
        // then the depth is restored.
        if (!StandardDOMParser.isWhiteSpace(node.getNodeValue())) {
          writeOut(NL);
          counter ++;
          addEmptySpace(out, counter);
          normalize(node.getNodeValue().trim());
          counter --;
        }
  			break;
  		}
      
  		case Node.PROCESSING_INSTRUCTION_NODE: {
        writeOut("<?");
        writeOut(node.getNodeName());
  			String data = node.getNodeValue();
  			if (data != null && data.length() > 0) {
          writeOut(' ');
          writeOut(data);
  			}
  			writeOut("?>");
  			break;
  		}
  	}
    
  	// Closes the element after its children at the start tag's depth, then returns depth to the
  	// parent's level; a childless root a prints <a>, then a newline, two spaces and </a>.
  	if (type == Node.ELEMENT_NODE) {
      writeOut(NL);
      addEmptySpace(out, counter);
      writeOut("</");
      writeOut(node.getNodeName());
      writeOut('>');
      counter --;
  	}

  }
  
  /**
   * Writes two spaces per level through writeOut, so counter 2 gives four spaces.
   */
  private void addEmptySpace(OutputStream out, int counter) throws IOException {
    for (int i=0; i<counter; i++) {
      writeOut(' ');
      writeOut(' ');
    }
  }
  
  /**
   * Writes UTF-8 bytes to the named file, which print(Node, String) opens and closes.
   */
  public void write(org.w3c.dom.Document doc, String dest, String _dtd) throws IOException {
    dtd = _dtd;
    counter = 0;
	out = null;
	fileWriter = null;
    print(doc, dest);
    out.close();
    dtd = null;
  }
  
  /**
   * Buffers over the caller's stream; the buffer is flushed at document end and the stream is left
   * open.
   */
  public void write(org.w3c.dom.Document doc, OutputStream stream, String _dtd) throws IOException {
     dtd = _dtd;
     counter = 0;
     out = new BufferedOutputStream(stream);
     fileWriter = null;
     print(doc);
     dtd = null;
  }
  
  /**
   * Characters go out in the FileWriter's own charset; the writer is flushed, not closed.
   */
  public void write(org.w3c.dom.Document doc, FileWriter fw, String _dtd) throws IOException {
     dtd = _dtd;
     fileWriter = fw;
     out = null;
     counter = 0;
     print(doc);
     dtd = null;
  }

  // Escapes markup characters; in canonical mode line breaks become character references.
  protected void normalize(String s) throws IOException {
    // A null value writes nothing.
    int len = (s != null) ? s.length() : 0;
    char ch = 32;
  	for (int i = 0; i < len; i++) {
  	  ch = s.charAt(i);
      switch (ch) {
        case '<': {
          writeOut("&lt;");
          break;
        }
        case '>': {
          writeOut("&gt;");
          break;
        }
        case '&': {
          writeOut("&amp;");
          break;
        }
        case '"': {
          writeOut("&quot;");
          break;
        }
        // Outside canonical mode CR and LF fall through to default and are written as they are; in
        // canonical mode LF becomes "&#10;".
        case '\r':
        // In canonical mode a CR likewise becomes &#13;.
        case '\n': {
          if (canonical) {
            writeOut("&#");
            writeOut(Integer.toString((int)ch));
            writeOut(';');
            break;
          }
        }
        default: {
          // A high surrogate is written with the following char so UTF-8 encodes the pair as one
          // four-byte code point.
          if (Character.isHighSurrogate(ch) && i + 1 < len) {
            writeOut(s.substring(i, i + 2));
            i++;
          } else {
            writeOut(ch);
          }
  			}
      }
    }
    
  }
  
  // Returns the attributes sorted by name (selection sort).
  protected Attr[] sortAttributes(NamedNodeMap attrs) {
    // A null map yields an empty array.
    int len = (attrs != null) ? attrs.getLength() : 0;
    Attr[] array = new Attr[len];
    for (int i = 0; i < len; i++) {
      array[i] = (Attr)attrs.item(i);
    }
    String name = null;
    int index = -1;
    String curName = null;
    // For names c, a, b the first pass swaps a into slot 0 and the second swaps b into slot 1.
    for (int i = 0; i < len -1; i++) {
      name = array[i].getNodeName();
      index = i;
      for (int j = i + 1; j < len; j++) {
        curName = array[j].getNodeName();
        if (curName.compareTo(name) < 0) {
          name = curName;
          index = j;
        }
      }
      if (index != i) {
        Attr temp = array[i];
        array[i] = array[index];
        array[index] = temp;
      }
    }
    return array;
  }

}
