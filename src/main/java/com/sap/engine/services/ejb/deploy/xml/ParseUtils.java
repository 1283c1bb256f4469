package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;

import java.lang.reflect.Array;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public abstract class ParseUtils {

    protected ParseUtils() {}

	protected Element getFirstElementByName(Element el, String name) {
        NodeList nl = el.getElementsByTagName(name);
        return (Element)nl.item(0);
    }

	/**
	 * @param el element
	 * @return The value of the first text or CDATA child of the element;
	 *        white spaces of a text node are trimmed.
	 */
	protected String getElementText(Element el) {

		// Stays empty when the element has no text or CDATA child, which also triggers the warning
		// below.
		String data = "";

		NodeList nl = el.getChildNodes();

		Node n;

		int type;
		for(int i = 0; i < nl.getLength(); i++) {
			n = nl.item(i);
			type = n.getNodeType();

			// Only the first text or CDATA child is used; later children, such as text after a
			// comment, are ignored.
			if(type == Node.TEXT_NODE) {
				// Trims the node in place, so the DOM itself is changed, not only the returned
				// value.
				StandardDOMParser.trimWhiteSpaces(n);
				data = ((Text)n).getData();
				break;
			}
			else if(type == Node.CDATA_SECTION_NODE) {
				// CDATA content is returned untrimmed, unlike plain text.
				data = n.getNodeValue();
				break;
			}
		}

		// An empty value is still returned; the warning is recorded only when a warnings list
		// exists.
		if ((getWarnings() != null) && (data.equals(""))) {
			getWarnings().add("JAR File: " + getEJBJarFileName() + " XML file: "
							+ getXMLFileName() + " Element: "
							+ el.getTagName() + " is empty. "
							+ "It is not recommended to use empty value elements. "
							+ "Please remove the element or define its value!");
		}

		return data;
	}//end getElementText


	/**
	 * this function constructs Class array of type and dimension of method parameters
	 * @param params - array of String - every element contains name of the data type and dimension of one method parameter
	 * @return Class array of type and dimension of the parameters
	 */
	protected Class[] getParamClasses(String[] params, String ejbName,
									  String methodName) throws DeploymentException {
		Class[] paramsClass = null;
		// A null parameter list means a method without parameters and gives an empty array, never
		// null.
		if (params != null) {
			paramsClass = new Class[params.length];

			for (int k = 0; k < params.length; k++) {
				try {
					paramsClass[k] = getClassFromString(params[k], getClassLoader());
				} catch (ClassNotFoundException de) {
					throw new EJBXMLParserException("ejb_2236", new Object[] {ejbName, methodName,
						params[k]}, de);
				}
			}
		} else {
			paramsClass = new Class[0];
		}
		return paramsClass;
	}//end getParamClasses

	/**
	 * Gets Class from the class name. Primitive type names are resolved first,
	 * any other name is loaded with the given class loader.
	 * @param className String class name of the data type of parameter
	 */
	public static Class getClassFromString(String className, ClassLoader loader) throws ClassNotFoundException {
		int dims = 0;
		while (className.endsWith("[]")) {
			className = className.substring(0, className.length() - 2).trim();
			dims++;
		}
		// Primitive names such as "int" cannot be loaded through a class loader, so they are
		// resolved first.
		Class cl = Mappings.getPrimitiveClass(className);
		if (cl == null) {
			cl = loader.loadClass(className);
		}
		if (dims > 0) {
			cl = Array.newInstance(cl, new int[dims]).getClass();
		}
		return cl;
	}//end getClassFromString


	protected abstract String getXMLFileName();
	protected abstract String getEJBJarFileName();
	protected abstract Vector getWarnings();
	protected abstract ClassLoader getClassLoader();
}
