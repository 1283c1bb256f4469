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
		try {
			// getDeclaredMethod looks only at members declared by this class, not inherited ones,
			// which is what the overridden check relies on.
			superClass.getDeclaredMethod(methodName, methodParamTypes);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}


	protected static boolean checkExcluded(MethodEntry[] uncalableMethods,
			String method_intf, String ejbName, Method method) {
		for (int j = 0; j < uncalableMethods.length; j++) {

			// The first excluded entry that matches the method, interface and bean decides.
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

		// Exclusion wins over any security descriptor; without a matching descriptor the method is
		// "unchecked".
		if ((uncallables != null) && checkExcluded(uncallables, method_intf, ejbName, method)) {
			return "excluded";
		} else {
			if (methodSecDescriptor != null) {
				return methodSecDescriptor.getUnchecked() ? "unchecked" : "checked";
			} else {
				return "unchecked";
			}
		}
	}

	protected static AccessControls findSecDescriptor(
						AccessControls[] secDescriptors,
						String method_intf, Method method) {

		if (secDescriptors == null) return null;

		for(int i = 0; i < secDescriptors.length; i++) {
			// The first matching descriptor wins, so the array order sets precedence when several
			// match.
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

		for (int i = 0; i < txDescriptors.length; i++) {
			// As with security descriptors, the first relevant entry is returned and later ones
			// are never looked at.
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
      // A null value is written as an empty element, never left out.
      if (value == null) {
        value = "";
      }
      Element nextElement = mainDocument.createElement(tagName);
      Text textNode = mainDocument.createTextNode(value);
      nextElement.appendChild(textNode);
      el.appendChild(nextElement);
	}

  /**
   * @param fileName is the name of the output xml file
   */
	protected static void writeToFile(Document mainDocument, String fileName,
			String ejbName) throws DeploymentException {
		// Writes the document without added indentation whitespace.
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
		// lastIndexOf splits at the final dot, so "a.b.T" gives "T"; a name without a dot is
		// returned unchanged.
		int indexOfDot = fullTableName.lastIndexOf(".");
		String tableName = fullTableName;
		if (indexOfDot != -1) {
			tableName = fullTableName.substring(indexOfDot + 1, fullTableName.length());
		}
		return tableName;
	}//end cutSchemaName
}
