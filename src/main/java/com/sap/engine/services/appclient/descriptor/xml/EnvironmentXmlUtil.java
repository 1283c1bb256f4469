package com.sap.engine.services.appclient.descriptor.xml;

import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the environment sections of an application client descriptor (env entries and
 * references) into its document, in the element order of the application-client DTD. An entry
 * that lacks a required value is left out and its error kept; getErrors gives the errors gathered
 * by this instance.
 */
public class EnvironmentXmlUtil {
	private Vector errors = new Vector();

	/**
	 * @return the errors gathered so far, one a line, or null when there are none
	 */
	public String getErrors() {
		if (errors.isEmpty()) {
			return null;
		}
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < errors.size(); i++) {
			text.append(errors.elementAt(i)).append("\r\n");
		}
		return text.toString();
	}

	public void loadEnvEntr(Document doc, Element parent, EnvironmentEntry[] entries) {
		for (int i = 0; entries != null && i < entries.length; i++) {
			String name = entries[i].getEntryName();
			if (blank(name)) {
				errors.add("env-entry-name for env-entry is missing.");
			} else if (blank(entries[i].getEntryType())) {
				errors.add("env-entry-type for env-entry " + name + " is missing.");
			} else {
				Element el = doc.createElement("env-entry");
				load(doc, el, entries[i].getEntryDescription(), "description", true);
				load(doc, el, name, "env-entry-name", false);
				load(doc, el, entries[i].getEntryType(), "env-entry-type", false);
				Object value = entries[i].getEntryValue();
				load(doc, el, value == null ? null : value.toString(), "env-entry-value", true);
				parent.appendChild(el);
			}
		}
	}

	public void loadEjbRefs(Document doc, Element parent, EJBeanReference[] refs) {
		for (int i = 0; refs != null && i < refs.length; i++) {
			String name = refs[i].getReferenceName();
			if (blank(name)) {
				errors.add("ejb-ref-name for ejb-ref is missing.");
			} else if (blank(refs[i].getHomeInterfaceName())) {
				errors.add("Home interface for ejb-ref " + name + " is missing.");
			} else if (blank(refs[i].getRemoteInterfaceName())) {
				errors.add("Remote interface for ejb-ref " + name + " is missing.");
			} else {
				Element el = doc.createElement("ejb-ref");
				load(doc, el, refs[i].getReferenceDescription(), "description", true);
				load(doc, el, name, "ejb-ref-name", false);
				load(doc, el, refs[i].getType() == 1 ? "Entity" : "Session", "ejb-ref-type", false);
				load(doc, el, refs[i].getHomeInterfaceName(), "home", false);
				load(doc, el, refs[i].getRemoteInterfaceName(), "remote", false);
				load(doc, el, refs[i].getReferenceEjbLink(), "ejb-link", true);
				parent.appendChild(el);
			}
		}
	}

	public void loadResourceRefs(Document doc, Element parent, ResourceReference[] refs) {
		for (int i = 0; refs != null && i < refs.length; i++) {
			String name = refs[i].getResourceName();
			int auth = refs[i].getResourceAuthorization();
			if (blank(name)) {
				errors.add("res-ref-name for resource-ref is missing.");
			} else if (blank(refs[i].getResourceType())) {
				errors.add("res-type for resource-ref " + name + " is missing.");
			} else if (auth != 2 && auth != 3) {
				// 3 is application authorization, 2 container authorization, as the reader maps them
				errors.add("Wrong value for res-auth. It must be either \"Application\" or \"Container\"");
			} else {
				Element el = doc.createElement("resource-ref");
				load(doc, el, refs[i].getResourceDescription(), "description", true);
				load(doc, el, name, "res-ref-name", false);
				load(doc, el, refs[i].getResourceType(), "res-type", false);
				load(doc, el, auth == 3 ? J2EEApplicationDocument.APPLICATION_TRANSACTION : J2EEApplicationDocument.CONTAINER_TRANSACTION, "res-auth", false);
				load(doc, el, refs[i].getResourceSharingScope() == 0 ? J2EEApplicationDocument.SHAREABLE : J2EEApplicationDocument.UNSHAREABLE, "res-sharing-scope", false);
				parent.appendChild(el);
			}
		}
	}

	public void loadResourceEnvRefs(Document doc, Element parent, ResourceEnvReference[] refs) {
		for (int i = 0; refs != null && i < refs.length; i++) {
			String name = refs[i].getName();
			if (blank(name)) {
				errors.add("resource-env-ref-name for resource-env-ref is missing.");
			} else if (blank(refs[i].getType())) {
				errors.add("resource-env-ref-type for resource-env-ref " + name + " is missing.");
			} else {
				Element el = doc.createElement("resource-env-ref");
				load(doc, el, refs[i].getDescription(), "description", true);
				load(doc, el, name, "resource-env-ref-name", false);
				load(doc, el, refs[i].getType(), "resource-env-ref-type", false);
				parent.appendChild(el);
			}
		}
	}

	private static boolean blank(String value) {
		return value == null || value.trim().equals("");
	}

	private static void load(Document doc, Element parent, String value, String tagName, boolean optional) {
		if (optional && blank(value)) {
			return;
		}
		Element el = doc.createElement(tagName);
		el.appendChild(doc.createTextNode(value));
		parent.appendChild(el);
	}
}
