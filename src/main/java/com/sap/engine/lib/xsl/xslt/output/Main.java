/*
 * Parses an XML resource into a DOM tree with an identity transformer, then writes that tree to
 * standard output with indentation, after pointing the JAXP factory lookups at library
 * implementations.
 */
package com.sap.engine.lib.xsl.xslt.output;

import com.sap.engine.lib.xml.SystemProperties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public final class Main {
  public static void main(String[] args) throws Exception {
    // These are set before TransformerFactory.newInstance below, which picks its implementation
    // when it is called.
    SystemProperties.setProperty("javax.xml.parsers.DocumentBuilderFactory",
              "com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl");
    SystemProperties.setProperty("javax.xml.parsers.SAXParser",
              "com.sap.engine.lib.jaxp.SAXParserImpl");
    SystemProperties.setProperty("javax.xml.transform.TransformerFactory",
              "com.sap.engine.lib.jaxp.TransformerFactoryImpl");
    TransformerFactory tf = TransformerFactory.newInstance();
    // With no stylesheet this is an identity transform, so the first pass only copies the parsed
    // input into the DOMResult.
    Transformer trs = tf.newTransformer();
    DOMResult res = new DOMResult();
    trs.transform(new StreamSource(ClassLoader.getSystemResourceAsStream("com/zalmefen/lib/xsl/xslt/output/test.xml")), res);
    // Set only after the first pass, so indentation applies just to the second, stream-output
    // transform.
    trs.setOutputProperty(OutputKeys.INDENT, "yes");
    trs.transform(new DOMSource(res.getNode()), new StreamResult(System.out));
  }
}
