/*
 * Serializes a DOM document to indented XML text through one of three sinks: a byte stream, a
 * FileWriter, or a BufferedWriter over a file opened with a chosen charset. Each public write
 * resets the shared fields and sets one sink. The recursive print then sends every piece through
 * writeOut to whichever sink is non-null. The counter field tracks depth across the recursion, so
 * calls on one instance must not overlap.
 */
package com.sap.engine.lib.xml;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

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

public class StandardDOMWriter {

  private BufferedOutputStream out = null;
  private FileWriter fileWriter = null;
  private BufferedWriter outWriter = null;
  private String dtd;
  /**
   * Charset named in the XML declaration; only the charset-taking write changes it, and that write
   * resets it to UTF-8.
   */
  private String encoding = "UTF-8";
  
  /**
   * Canonical mode drops the declaration and DTD, expands entity references, writes CDATA as
   * escaped text and turns CR and LF into character references.
   */
  private boolean canonical = false;
  private int counter = 0;
  private static int NL = (int)'\n'; 
  
  public StandardDOMWriter() {}
  
  public StandardDOMWriter(boolean _canonical) {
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
   * A byte sink gets the string encoded as UTF-8; a writer gets each char as it is.
   */
  private void writeOut(String s) throws IOException {
    if (out != null) {
      out.write(s.getBytes("UTF-8"));
      return;
    }
    int l = s.length();
    for (int i=0; i<l; i++) {
      writeOut((int)s.charAt(i));
    }
  }
  
  private void writeOut(char ch) throws IOException {
    writeOut(String.valueOf(ch));
  }
  
  private void writeOut(byte ch) throws IOException {
    writeOut((int) ch);
  }

  /**
   * On the byte path OutputStream.write keeps only the low eight bits, so character data on that
   * path goes through writeOut(String) instead.
   */
  private void writeOut(int ch) throws IOException {
	  if (out != null) out.write(ch);
	  else if (fileWriter != null) fileWriter.write(ch);
	  else if (outWriter != null) outWriter.write(ch);
  }

  private void flushOut() throws IOException {
	  if (out != null) out.flush();
	  else if (fileWriter != null) fileWriter.flush();
	  else  if (outWriter != null) outWriter.flush();
  }

  private void closeOut() throws IOException {
	  if (out != null) out.close();
	  else if (fileWriter != null) fileWriter.close();
	  else if (outWriter != null) outWriter.close();
  }

  /**
   * Node types without a case here, such as comments, produce no output.
   */
  private void print(Node node) throws IOException {
    if (node == null) return;
    int type = node.getNodeType();
    switch (type) {
      case Node.DOCUMENT_NODE: {
        if (!canonical) {
          writeOut("<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>");
          writeOut((int)'\n');
          if (dtd!=null) {
            writeOut(dtd);
            writeOut(NL);
          }
        }
        print(((Document)node).getDocumentElement());
        // Flushes but does not close, so a caller's stream or FileWriter stays open.
        flushOut();
        break;
      }
      
  		case Node.ELEMENT_NODE: {
        // For <a><b>x</b></a> the output is a newline, two spaces and <a>, then a newline, four
        // spaces and <b>, then a newline, six spaces and x, then </b> at four spaces and </a> at
        // two.
        writeOut(NL);
        counter ++;
        addEmptySpace(out, counter);
        writeOut('<');
        writeOut(node.getNodeName());
        // Sorting by name makes attribute order independent of the DOM map's order.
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
      
  		// Canonical output replaces the reference with its expanded children; otherwise it is
  		// written back as &name;.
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
          // Content is written unescaped between the markers.
          writeOut("<![CDATA[");
          writeOut(node.getNodeValue());
          writeOut("]]>");
        }
  			break;
  		}
  		case Node.TEXT_NODE: {
        // Non-whitespace text is trimmed and written on its own line one level deeper, then the
        // depth is restored.
        if (!StandardDOMParser.isWhiteSpace(node.getNodeValue())) {
          writeOut(NL);
          counter ++;
          addEmptySpace(out, counter);
          if (node.getNodeValue()!=null) normalize(node.getNodeValue().trim());
          else normalize(node.getNodeValue());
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
    
  	// The end tag follows the children printed inside the switch, at the start tag's depth; the
  	// decrement returns depth to the parent's level.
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
   * Two spaces per level, so counter 3 gives six spaces.
   */
  private void addEmptySpace(OutputStream out, int counter) throws IOException {
    for (int i=0; i<counter; i++) {
      writeOut(' ');
      writeOut(' ');
    }
  }
  
  public void write(org.w3c.dom.Document doc, String dest, String _dtd) throws IOException {
    dtd = _dtd;
    counter = 0;
	out = null;
	fileWriter = null;
	outWriter = null;
    print(doc, dest);
    out.close();
    dtd = null;
  }
  
  /**
   * Wraps the caller's stream in a buffer that is flushed at document end but not closed.
   */
  public void write(org.w3c.dom.Document doc, OutputStream stream, String _dtd) throws IOException {
     dtd = _dtd;
     counter = 0;
     out = new BufferedOutputStream(stream);
     fileWriter = null;
	 outWriter = null;
     print(doc);
     dtd = null;
  }
  
  /**
   * Characters go out in the FileWriter's own charset; the writer is flushed, not closed.
   */
  public void write(org.w3c.dom.Document doc, FileWriter fw, String _dtd) throws IOException {
     dtd = _dtd;
     fileWriter = fw;
	 outWriter = null;
     out = null;
     counter = 0;
     print(doc);
     dtd = null;
  }
  
  /**
   * enc sets both the writer's charset and the declaration; the finally block closes the file and
   * restores UTF-8 even when printing fails.
   */
  public void write(org.w3c.dom.Document doc, String dest, String _dtd, String enc) throws IOException {
    dtd = _dtd;
	fileWriter = null;
	outWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dest),enc));
	encoding = enc;
	out = null;
    counter = 0;
    try {
      print(doc);
    } finally {
      outWriter.close();
      encoding = "UTF-8";
    }
    dtd = null;
  }

  // Escapes markup characters; in canonical mode line breaks become character references.
  protected void normalize(String s) throws IOException {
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
        // Without canonical mode, CR and LF fall through to the default case and are written as
        // they are; with it, LF becomes "&#10;" and CR "&#13;".
        case '\r':
        case '\n': {
          if (canonical) {
            writeOut("&#");
            writeOut(Integer.toString((int)ch));
            writeOut(';');
            break;
          }
        }
        default: {
          // A high surrogate is written with the next char so the pair encodes as one code point,
          // giving a single four-byte UTF-8 sequence on the byte path.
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
    // Each pass swaps the smallest remaining name by String.compareTo into slot i; for c, a, b the
    // first pass gives a, c, b and the second gives a, b, c.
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
