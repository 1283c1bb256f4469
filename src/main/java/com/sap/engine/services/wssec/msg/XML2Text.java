/*
 * Generates Java message sources, a note file and MessageIDs.properties by applying the
 * xml2text.xslt stylesheet to a messages XML file. The constructor loads both the stylesheet and
 * the messages XML as class resources, transforms them into an in-memory buffer, and parses the
 * result again as a DOM tree. From that tree it writes one file for each java element under
 * base/subproject/package-path, writes note.txt only when there is exactly one note element, and
 * writes MessageIDs.properties from the first msgidProps element. main checks the arguments and
 * then runs the constructor.
 */
package com.sap.engine.services.wssec.msg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XML2Text {

  XML2Text(String base, String messagesXML) throws Exception {
    
    // the messages XSLT and the messages XML are loaded as class resources
    InputStream xsltIs = this.getClass().getResourceAsStream("xml2text.xslt");
    // getResourceAsStream resolves messagesXML relative to this class's package, or from the
    // classpath root when it starts with '/', so it is not a file-system path.
    InputStream xmlIS = this.getClass().getResourceAsStream(messagesXML);
    ByteArrayOutputStream xmlResult = new ByteArrayOutputStream();

    // performs XSLT transformation
    TransformerFactory tf = TransformerFactory.newInstance();
    Transformer t = tf.newTransformer(new StreamSource(xsltIs));      
    // create DOM tree from messages.xml
    Document messageDOM = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlIS);
    // result is collected in xmlResult
    Result res = new StreamResult(xmlResult);
    // transform with the given XSLT the incoming DOM tree
    t.transform(new DOMSource(messageDOM), res) ;
    // Closing a ByteArrayOutputStream has no effect, and its bytes can still be read afterwards.
    xmlResult.close();
    // create new DOM tree for the result of the XSLT transformation
    Document resultDOM = 
      DocumentBuilderFactory.newInstance().newDocumentBuilder().
      parse(new ByteArrayInputStream(xmlResult.toByteArray()));

    // ---- (re)create java source ----
    

    // get all <java> nodes in the XML result tree
    NodeList nl = 
      resultDOM.getDocumentElement().getElementsByTagName("java");

    for (int i = 0; i < nl.getLength(); i++) {
      // access to <java> elements
      Element javaElement = (Element)nl.item(i);
      // attributes of this <java> element
      String className = javaElement.getAttribute("file");
      String packageName = javaElement.getAttribute("package");
      String subproject = javaElement.getAttribute("subproject");
      System.out.println(className);
      // source code produced by the XSLT transformation
      String javasrc = null;

      // get the text element in the <java> child node
      NodeList childNL = javaElement.getChildNodes();
      // When a java element has several text children, the last one wins because each match
      // overwrites javasrc.
      for (int j = 0; j < childNL.getLength(); j++) {
        if (childNL.item(j).getNodeType() == Node.TEXT_NODE)
          javasrc = childNL.item(j).getNodeValue();
      }

      // write java source file
      String dir = 
        base + "/" + subproject + "/" + packageName.replace('.', '/');
      // Example: base "out", subproject "ws", package "a.b" and file "X.java" give dir
      // "out/ws/a/b", and the file is written as out/ws/a/b/X.java.
      String filename =  "/" + className;

      // mkdirs creates any missing package directories before the file is opened.
      new File(dir).mkdirs();
      File javaFile = new File(dir.trim(), filename); 
      FileOutputStream javaOS = new FileOutputStream(javaFile);  
      
      // getBytes uses the platform default charset.
      javaOS.write(javasrc.getBytes());
      javaOS.close();
    }      

    // ---- write global csn note ----
    
    nl = resultDOM.getDocumentElement().getElementsByTagName("note");

    // only one global note for all messages    
    if (nl.getLength() == 1) {
      // With zero notes, or more than one, no note.txt is written.
      File noteFile = new File(base, "note.txt");
      FileOutputStream noteOS = new FileOutputStream(noteFile);
      // The whole note element is written, including its own tags, as serialized by toString.
      noteOS.write(this.toString((Element)nl.item(0)).getBytes());
      noteOS.close();
      System.out.println("wrote info for csn note to " + noteFile.getCanonicalPath().toString());
    }

    // ---- write MessageIDs.properties ----
    
    nl = resultDOM.getDocumentElement().getElementsByTagName("msgidProps");

    String filename = "MessageIDs.properties";
    File msgIdsPropsFile = new File(base, filename);
    // createNewFile only creates the file if it is missing; the FileOutputStream below overwrites
    // it in either case.
    msgIdsPropsFile.createNewFile();

    // Only the first msgidProps element is used, and only its first child node's value is written.
    Element javaElement = (Element)nl.item(0);
    NodeList childNL = javaElement.getChildNodes();
    String javasrc = childNL.item(0).getNodeValue();
    FileOutputStream javaOS = new FileOutputStream(msgIdsPropsFile);  
    javaOS.write(javasrc.getBytes());
    javaOS.close();
    System.out.println("wrote MessageIDs.properties to " + msgIdsPropsFile.getCanonicalPath().toString());
  }

  public static void main(String[] args) throws Exception {
    // Two arguments are required: the base output folder and the messages XML resource name.
    if (args == null ||
        args.length < 2 ||
        args[0] == null) {

      System.out.println("Error. Supply the source folder with the message classes and the messages.xml path as argument and start again." 
                         + "\n Example: C:\\p4\\3301_3301\\engine\\j2ee.sec\\ApplDev_stream\\src\\tc~sec~destinations~service\\_tc~sec~destinations~service~java messages.xml"); 
    } else {
      // start the genaration
      XML2Text xml2text = new XML2Text(args[0], args[1]);

    }
  }

  /**
   * Serializes an element to XML text with a declaration, UTF-8 encoding and no indentation. It
   * returns "null" for a null element and returns an error text instead of throwing when
   * serialization fails.
   */
  public static String toString(Element el){
     if(el==null) return "null";

     try {
         ByteArrayOutputStream os = new ByteArrayOutputStream();
         StreamResult streamResult = new StreamResult(os);
         Source source = new DOMSource(el);

         TransformerFactory tf = TransformerFactory.newInstance();
         Transformer tr = tf.newTransformer();

         tr.setOutputProperty(OutputKeys.METHOD, "xml");
         tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
         tr.setOutputProperty(OutputKeys.STANDALONE, "yes");
         tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
         tr.setOutputProperty(OutputKeys.INDENT, "no");

         tr.transform(source, streamResult);
           os.close();
           return os.toString();
     } catch (Exception ex) { return "data conversion error:" + ex.getMessage(); }
  }
}
