/*
 * Static helpers used while generating deployment XML. They find methods a class declares itself
 * and match methods against transaction and access-control descriptors. They also derive a
 * method's permission string, append text elements to a DOM, and write documents to files. Loading
 * classes and stripping schema prefixes are handled here too, with failures wrapped as deployment
 * exceptions.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.lib.xml.StandardDOMWriterNoSpace;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLGeneratorException;

import java.io.IOException;
import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XMLGenerator {

	/**
     * Checks whether the class itself declares a method with the given name
     * and parameter types.
     * @param superClass inspected class
     * @param methodName  method name
     * @param methodParamTypes  list of parameters of method with methodName
     * @return true if methodName is declared in superClass, and false if no.
	 */
	protected static boolean definedMethod(Class superClass, String methodName, Class[] methodParamTypes) {
		// getDeclaredMethod sees only methods declared by the class itself, not inherited ones, so
		// this answers whether superClass redeclares the signature.
		try {
			superClass.getDeclaredMethod(methodName, methodParamTypes);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}


	protected static boolean checkExcluded(MethodEntry[] uncalableMethods,
			String method_intf, String ejbName, Method method) {
		// Returns true at the first entry whose isCompatible accepts the method, interface tag and
		// bean name.
		for (int j = 0; j < uncalableMethods.length; j++) {

			if (uncalableMethods[j].isCompatible(method, method_intf, ejbName)) {
				return true;

			}
		}
		return false;
	}


	/**
	 * @param uncallables can be null
	 */
	protected static String getSecurityForStandardMethods(
			AccessControls[] allSecDescriptors, MethodEntry[] uncallables,
			String method_intf, String ejbName,	Method method) {

		AccessControls methodSecDescriptor =
				findSecDescriptor(allSecDescriptors, method_intf, method);

		// Exclusion takes precedence over the descriptor, so a method that is both excluded and
		// described as unchecked yields "excluded".
		if ((uncallables != null) && checkExcluded(uncallables, method_intf, ejbName, method)) {
			return "excluded";
		} else {
			if (methodSecDescriptor != null) {
				return methodSecDescriptor.getUnchecked() ? "unchecked" : "checked";
			} else {
				// A method with no matching access-control descriptor defaults to "unchecked".
				return "unchecked";
			}
		}
	}

	protected static AccessControls findSecDescriptor(
						AccessControls[] secDescriptors,
						String method_intf, Method method) {

		if (secDescriptors == null) return null;

		// The first descriptor whose method entry is relevant wins, so array order decides between
		// overlapping descriptors.
		for(int i = 0; i < secDescriptors.length; i++) {
			if(secDescriptors[i].getMethod().isRelevant(method_intf, method)) {
				return secDescriptors[i];
			}
		}
		return null;
	}

	public static ControlDescriptor findTxDescriptor(
			ControlDescriptor[] txDescriptors,
			String method_intf, Method method) {

		if (txDescriptors == null) {
			return null;
		}

		// Same first-match rule as findSecDescriptor, applied to transaction descriptors; a null
		// array yields null.
		for (int i = 0; i < txDescriptors.length; i++) {
			if (txDescriptors[i].getMethodEntry().isRelevant(method_intf, method)) {
				return txDescriptors[i];
			}
		}
		return null;
	}//end findTxDescriptor


    /**
     * Sets one text element to a document.
     */
    protected static void load(Document mainDocument, Element el, String value, String tagName) {
      // A null value becomes empty text, so the element always gets one text child.
      if (value == null) {
        value = "";
      }
      Element nextElement = mainDocument.createElement(tagName);
      Text textNode = mainDocument.createTextNode(value);
      nextElement.appendChild(textNode);
      el.appendChild(nextElement);
	}
  protected static void load(Document mainDocument, Element el, String value, String tagName,com.sap.ejb.ql.sqlmapper.SQLMappingResult mappingResult) {
    // With no mapping result, or a proxy result that requires native SQL access, a
    // "must-be-prepared-via-NativeSQLAccess" element containing "true" is appended before the
    // value element. Other mapping result types add nothing extra.
    if(mappingResult == null) {
      load(mainDocument, el, "true", "must-be-prepared-via-NativeSQLAccess");
    }else if(mappingResult instanceof com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SQLMappingResultProxy) {
      com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SQLMappingResultProxy mappingResultProxy = (com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SQLMappingResultProxy) mappingResult;
      if (mappingResultProxy.mustBePreparedViaNativeSQLAccess()) {
        load(mainDocument, el, "true", "must-be-prepared-via-NativeSQLAccess");
      }
    }
    // Appended after the optional flag, so the flag element precedes it under the same parent.
    load(mainDocument, el, value, tagName);
  }

  protected static void write(Document mainDocument, String fileName, String dtd) throws IOException {
    String encoding = "UTF-8";
    javax.xml.transform.Transformer transformer = null;
    javax.xml.transform.TransformerFactory factory = javax.xml.transform.TransformerFactory.newInstance();
    try {
      transformer = factory.newTransformer();
    } catch (javax.xml.transform.TransformerConfigurationException tce) {
      // A transformer configuration failure is rethrown unchecked, carrying the full stack trace
      // text as its message.
      throw new RuntimeException(thr2str(tce)); //$JL-EXC$
    }
    transformer.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "no");
    transformer.setOutputProperty(javax.xml.transform.OutputKeys.ENCODING, encoding);
    
    // The stream is closed whether or not the write succeeds.
    java.io.OutputStream out = new java.io.FileOutputStream(fileName);
    try {
    // Without a DTD, or with one that is blank after trimming, the transformer writes the XML
    // declaration itself.
    if ((dtd == null) || (dtd.trim().length() == 0)) {
      try {
        transformer.transform(new javax.xml.transform.dom.DOMSource(mainDocument), new javax.xml.transform.stream.StreamResult(out));
      } catch (javax.xml.transform.TransformerException te) {
        throw new IOException(thr2str(te)); //$JL-EXC$
      }
    } else {
      // With a DTD, the transformer's own declaration is suppressed and a declaration is written
      // by hand, so the DTD text can sit between it and the root element.
      transformer.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
      try {
        out.write(("<?xml version='1.0' encoding='" + encoding + "'?>\n").getBytes());
        out.write(dtd.getBytes());
        out.write("\n".getBytes());
        transformer.transform(new javax.xml.transform.dom.DOMSource(mainDocument), new javax.xml.transform.stream.StreamResult(out));
      } catch (javax.xml.transform.TransformerException te) {
        throw new IOException(thr2str(te)); //$JL-EXC$
      }
    }
    } finally {
      out.close();
    }
  }

  /**
   * Renders the throwable's full stack trace into a string.
   */
  private static String thr2str(Throwable thr) {
    java.io.StringWriter sw = new java.io.StringWriter();
    java.io.PrintWriter pw = new java.io.PrintWriter(sw, true);
    thr.printStackTrace(pw);
    pw.flush();
    String s = sw.toString();
    pw.close();
    return s;
  }



  /**
   * @param fileName is the name of the output xml file
   */
	protected static void writeToFile(Document mainDocument, String fileName,
			String ejbName) throws DeploymentException {
		// Writes through StandardDOMWriterNoSpace with an empty DTD argument. An IOException is
		// wrapped with the file and bean names.
		StandardDOMWriter writer = new StandardDOMWriterNoSpace();
		try {
			writer.write(mainDocument, fileName, "");
		} catch (IOException ioe) {
			throw new EJBXMLGeneratorException("ejb_2333", new String[] {fileName, ejbName}, ioe);
		}
	}


	/**
	 * Loads class using the given classloader.
	 *
	 * @param loader
	 * @param className
	 * @param exceptionString
	 * @param ejbName
	 * @throws DeploymentException
	 */
	protected static Class loadClass(ClassLoader loader, String className, String exceptionString,
			String ejbName) throws DeploymentException {
        try {
            // A missing class is reported under the caller's message key, with the bean name as
            // its only argument.
            return loader.loadClass(className);
        } catch (ClassNotFoundException e) {
			throw new EJBXMLGeneratorException(exceptionString,
										new String[] {ejbName},
										e);
		}
	}


    /**
     * @param fullTableName can have the following structure <schema name>.<real table name>
     */
	protected static String cutSchemaName(String fullTableName) {
		// lastIndexOf splits at the final dot, so "a.b.T" gives "T", and a name without a dot is
		// returned unchanged.
		int indexOfDot = fullTableName.lastIndexOf(".");
		String tableName = fullTableName;
		if (indexOfDot != -1) {
			tableName = fullTableName.substring(indexOfDot + 1, fullTableName.length());
		}
		return tableName;
	}//end cutSchemaName
}
