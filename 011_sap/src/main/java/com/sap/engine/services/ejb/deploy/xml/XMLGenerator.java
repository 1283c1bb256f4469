/*
 * Static helpers used while generating deployment XML: building DOM elements with text content,
 * checking method exclusions, loading classes and resources, and serializing a DOM document to a
 * file as UTF-8. Failures in class loading and file writing become logged deployment exceptions
 * that carry the EJB name, while transformer failures are carried as stack-trace text inside
 * IOException or RuntimeException. MethodsExtractor uses definedMethod to decide whether an
 * interface redeclares an inherited method.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.ejb.ql.sqlmapper.SQLMappingResult;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SQLMappingResultProxy;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLGeneratorException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XMLGenerator {
  protected static final String TAG_PREPARE_STATEMENT = "prepare-statement";

  /**
   * Returns true as soon as any entry accepts the method for this interface and EJB name; an empty
   * array yields false.
   */
  protected static boolean checkExcluded(MethodEntry [] uncalableMethods, String method_intf, String ejbName, Method method) {
    for (int j=0; j<uncalableMethods.length; j++) {
      if (uncalableMethods[j].isCompatible(method, method_intf, ejbName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Appends <tagName>value</tagName> under el; a null value becomes an empty text node so the
   * element is still written.
   */
  protected static void load(Document mainDocument, Element el, String value, String tagName) {
    if (value == null) value = ""; //$JL-NULL_STRING$
    Element nextElement = mainDocument.createElement(tagName);
    Text textNode = mainDocument.createTextNode(value);
    nextElement.appendChild(textNode);
    el.appendChild(nextElement);
  }

  /**
   * A missing mapping result, or a proxy that requires native SQL access, first adds a
   * must-be-prepared-via-NativeSQLAccess element with text true; a non-proxy result adds nothing
   * extra. The value element always follows.
   */
  protected static void load(Document mainDocument, Element el, String value, String tagName,SQLMappingResult mappingResult) {
    if(mappingResult == null) {
      load(mainDocument, el, "true", "must-be-prepared-via-NativeSQLAccess");
    }else if(mappingResult instanceof SQLMappingResultProxy) {
      SQLMappingResultProxy mappingResultProxy = (SQLMappingResultProxy) mappingResult;
      if (mappingResultProxy.mustBePreparedViaNativeSQLAccess()) {
        load(mainDocument, el, "true", "must-be-prepared-via-NativeSQLAccess");
      }
    }
    load(mainDocument, el, value, tagName);
  }

  static InputStream getStream(String fileName) {
    InputStream xslStream = Thread.currentThread().getContextClassLoader().
          getResourceAsStream("/" + fileName);
    // Falls back to the name without the leading slash when the slashed lookup finds nothing; null
    // is returned if both fail.
    if (xslStream == null) {
      xslStream = Thread.currentThread().getContextClassLoader().
            getResourceAsStream(fileName);
    }

    return xslStream;
  }

  protected static void write(Document mainDocument, String fileName, String dtd) throws IOException {
    String encoding = "UTF-8";
    Transformer transformer = null;
    TransformerFactory factory = TransformerFactory.newInstance();
    try {
      transformer = factory.newTransformer();
    } catch (TransformerConfigurationException tce) {
      throw new RuntimeException(thr2str(tce)); //$JL-EXC$
    }
    transformer.setOutputProperty(OutputKeys.INDENT, "no");
    transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
    
    // The stream is closed whether or not the write succeeds.
    OutputStream out = new FileOutputStream(fileName);
    try {
    // A blank or null dtd lets the transformer write its own XML declaration. Otherwise the
    // declaration, the dtd text and a newline are written by hand, and the transformer's
    // declaration is switched off so the file has only one.
    if ((dtd == null) || (dtd.trim().length() == 0)) {
      try {
        transformer.transform(new DOMSource(mainDocument), new StreamResult(out));
      } catch (TransformerException te) {
        throw new IOException(thr2str(te)); //$JL-EXC$
      }
    } else {
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      try {
        out.write(("<?xml version='1.0' encoding='" + encoding + "'?>\n").getBytes());
        out.write(dtd.getBytes());
        out.write("\n".getBytes());
        transformer.transform(new DOMSource(mainDocument), new StreamResult(out));
      } catch (TransformerException te) {
        throw new IOException(thr2str(te)); //$JL-EXC$
      }
    }
    } finally {
      out.close();
    }
  }

  /**
   * Renders the full stack trace into a string so it survives being wrapped as an exception
   * message.
   */
  private static String thr2str(Throwable thr) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw, true);
    thr.printStackTrace(pw);
    pw.flush();
    String s = sw.toString();
    pw.close();
    return s;
  }


  protected static void writeToFile(Document mainDocument, String fileName, String ejbName) throws DeploymentException {
    try {
      // The empty dtd selects the plain transformer path in write.
      write(mainDocument, fileName, "");
    } catch (IOException ioe) {
      EJBXMLGeneratorException toThrow = new EJBXMLGeneratorException("ejb_2333", new String[] { fileName, ejbName }, ioe);
      toThrow.log();
      throw toThrow;
    }
  }

  protected static Class loadClass(ClassLoader loader, String className, String exceptionId, String ejbName) throws DeploymentException {
    Class cl;
    try {
      // initialize=false loads the class without running its static initializers.
      cl = Class.forName(className, false, loader);
    } catch (ClassNotFoundException e) {
      EJBXMLGeneratorException toThrow = new EJBXMLGeneratorException(exceptionId, new String[] { ejbName }, e);
      toThrow.log();
      throw toThrow;
    }
    return cl;
  }

  protected static boolean definedMethod(Class superClass, String methodName, Class[] methodParamTypes) {
    try {
      // getDeclaredMethod sees only members declared by this class itself, so an inherited method
      // gives false; any visibility counts.
      superClass.getDeclaredMethod(methodName, methodParamTypes);
      return true;
    } catch (NoSuchMethodException e) {
      return false;
    }
  }
}
