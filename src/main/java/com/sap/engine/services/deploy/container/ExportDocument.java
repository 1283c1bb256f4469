/*
 * Converts between an ExportDescriptor and a DOM tree rooted at application-status, in both
 * directions. Reading walks the tree: it takes the application name, then builds one ExportInfo
 * per component element, fills it from its additional-info block, and adds it to a descriptor held
 * in a field. Writing goes the other way: it creates a fresh document, writes one component
 * element per non-null ExportInfo, and attaches the root last. The writer helpers create every
 * node through the mainDocument field, so they work only once loadDocument has set it. Element
 * text is the trimmed value of the element's first child node, and tag lookups search all
 * descendants, not only direct children.
 */
package com.sap.engine.services.deploy.container;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * These class is used to create new document with ExportDescriptor or
 * to load an ExportDescriptor from document.

<!ELEMENT application-status (application-name, component+)>

<!ELEMENT application-name (#PCDATA)>

<!ELEMENT component (component-name, additional-info?)>
<!ATTLIST component-name Type (web|ejb|client) #REQUIRED>

<!ELEMENT component-name (#PCDATA)>

<!ELEMENT additional-info (ejb-ref*, res-ref*, entry*, context-param*,
							user-role-mapping, dbpool-name?)>

<!ELEMENT entry (entry-name, entry-type, value, description?)>

<!ELEMENT entry-name (#PCDATA)>

<!ELEMENT entry-type (#PCDATA)>

<!ELEMENT value (#PCDATA)>

<!ELEMENT description (#PCDATA)>

<!ELEMENT res-ref (ref-name, ref-link, description?)>
<!ELEMENT ref-name (#PCDATA)> <!ELEMENT ref-link (#PCDATA)>
<!ELEMENT ejb-ref (ref-name, ref-link, description?)>

<!ELEMENT context-param (param-name, param-value, description?)>

<!ELEMENT param-name (#PCDATA)>

<!ELEMENT param-value (#PCDATA)>

<!ELEMENT user-role-mapping (role-name+)>

<!ELEMENT role-name (#PCDATA|mapping)*>

<!ELEMENT mapping (name, type)>

<!ELEMENT name (#PCDATA)>

<!ELEMENT type (#PCDATA)>

<!ELEMENT dbpool-name (#PCDATA)>

 */
public class ExportDocument {

    /**
     * Internal DOCTYPE subset, held as one string, declaring the element structure that the reader
     * walks and the writer produces.
     */
    public static final String dtd =
		"<!DOCTYPE application-status [\n"
		+"<!ELEMENT application-status (application-name, component+)>\n"
		+"<!ELEMENT application-name (#PCDATA)>\n"
		+"<!ELEMENT component (component-name, additional-info?)>\n"
		+"<!ELEMENT component-name (#PCDATA)>\n"
		+"<!ATTLIST component-name Type (web|ejb|client) #REQUIRED>\n"
		+"<!ELEMENT additional-info (ejb-ref*, res-ref*, entry*, context-param*,"
		+" user-role-mapping, dbpool-name?)>\n"
		+"<!ELEMENT entry (entry-name, entry-type, value, description?)>\n"
		+"<!ELEMENT entry-name (#PCDATA)>\n"
		+"<!ELEMENT entry-type (#PCDATA)>\n"
		+"<!ELEMENT value (#PCDATA)>\n"
		+"<!ELEMENT description (#PCDATA)>\n"
		+"<!ELEMENT res-ref (ref-name, ref-link, description?)>\n"
		+"<!ELEMENT ref-name (#PCDATA)>\n"
		+"<!ELEMENT ref-link (#PCDATA)>\n"
		+"<!ELEMENT ejb-ref (ref-name, ref-link, description?)>\n"
		+"<!ELEMENT context-param (param-name, param-value, description?)>\n"
		+"<!ELEMENT param-name (#PCDATA)>\n"
		+"<!ELEMENT param-value (#PCDATA)>\n"
		+"<!ELEMENT user-role-mapping (role-name+)>\n"
		+"<!ELEMENT role-name (#PCDATA|mapping)*>\n"
		+"<!ELEMENT mapping (name, type)>\n"
		+"<!ELEMENT name (#PCDATA)>\n"
		+"<!ELEMENT type (#PCDATA)>\n"
		+"<!ELEMENT dbpool-name (#PCDATA)>\n"
		+"]>";

    /**
     * Document being built by loadDocument, which replaces it on each call; every node the writer
     * helpers create comes from it.
     */
    private Document mainDocument = null;
	/**
	 * Descriptor being filled by the reader methods, which all share this field; the private
	 * loadDescriptor replaces it on each call.
	 */
	private ExportDescriptor descriptor = null;

	/**
	 * Returns the field that the private overload has just replaced, so the result is always the
	 * object created during this call.
	 */
	public ExportDescriptor loadDescriptor(Document document)
												throws WrongStructureException {
		Element rootElement = document.getDocumentElement();
		loadDescriptor(rootElement);
		return descriptor;
	}//loadDescriptor(Document)

	private void loadDescriptor(Element docElement) {
		// A fresh descriptor per call means data from a previously read document never carries
		// over.
		descriptor = new ExportDescriptor();

		// A missing application-name leaves the name unset instead of failing.
		Node applName = getFirstChild(docElement, "application-name");
		if (applName != null) loadApplicationName((Element) applName);

		// Matches component elements at any depth under the root, in document order; each becomes
		// one ExportInfo.
		NodeList componentList = docElement.getElementsByTagName("component");
		loadComponents(componentList);
	}//loadDescriptor(Element)

	private void loadApplicationName(Element applName) {
		String name = getElementValue(applName);
		// getElementValue returns null for an element with no children and an empty string for
		// whitespace-only text, so neither sets a name.
		if ( (name != null) && (!name.equals("")) ) descriptor.setApplicationName(name);
	}//loadApplicationName(Element)

	private void loadComponents(NodeList list) {
		Element next = null;
		for (int i = 0; i < list.getLength(); i++) {
			next = (Element) list.item(i);
			loadComponent(next);
		}//for
	}//loadComponents(NodeList)

	private void loadComponent(Element compElement) {
		ExportInfo comp = null;

		Node child = null;
		//get component name
		child = getFirstChild(compElement, "component-name");
		if (child != null) {
			String name = getElementValue( (Element) child);
			comp = new ExportInfo();
			// getElementValue returns null for an empty element, so an empty component-name is
			// skipped here.
			if ( (name != null) && (!name.equals("")) ) comp.setComponentName(name);
			// The Type attribute is matched ignoring case, with ejb giving 1, web 2 and client 3;
			// for example Type="Web" gives 2. Any other value leaves setType uncalled.
			String attr = ( (Element) child).getAttribute("Type");
			if (attr.equalsIgnoreCase("web")) comp.setType((byte) 2);
			else if (attr.equalsIgnoreCase("ejb")) comp.setType((byte) 1);
			else if (attr.equalsIgnoreCase("client")) comp.setType((byte) 3);
		}

		//get component information
		child = getFirstChild(compElement, "additional-info");
		// The additional-info loader fills the same ExportInfo and hands it back; a component
		// without this block keeps only its name and type.
		if (child != null) comp = loadAdditionalInfo((Element) child, comp);

		descriptor.addComponent(comp);
	}//loadComponent(Element)

	/**
	 * Each section loader sets one whole array on the component, so a block with no ejb-ref
	 * elements still sets a zero-length array rather than leaving it unset.
	 */
	private ExportInfo loadAdditionalInfo(Element addInfo, ExportInfo component) {

		//load ejb-ref
		NodeList ejbList = addInfo.getElementsByTagName("ejb-ref");
		component = loadEJBeanRefs(ejbList, component);

		//load res-ref
		NodeList resourceList = addInfo.getElementsByTagName("res-ref");
		component = loadResourceRefs(resourceList, component);

		//load entry
		NodeList entryList = addInfo.getElementsByTagName("entry");
		component = loadEnvironmentEntries(entryList, component);

		//context param (web components only)
		if (component.getType() == 2) {
			// Depends on the type already read from component-name, so context-param elements are
			// ignored for components whose Type was not web or was unrecognised.
			NodeList paramList = addInfo.getElementsByTagName("context-param");
			component = loadContextParams(paramList, component);
		}

		//user role mapping
		Node mapping = getFirstChild(addInfo, "user-role-mapping");
		// Only the first user-role-mapping element is read.
		if (mapping != null) component = loadUserRoleMapping((Element) mapping, component);

		//db pool name
		Node child = getFirstChild(addInfo, "dbpool-name");
		// The pool name is read for every component type.
		if (child != null) {
			String name = getElementValue((Element)child);
			if ( (name != null) && (!name.equals("")) ) component.setDBPoolName(name);
		}

		return component;
	}

	private ExportInfo loadEnvironmentEntries(NodeList entryList, ExportInfo component) {
		Element entryEl = null;
		Node child = null;
		// One slot per entry element; slot i stays null when that entry has no entry-name, and
		// every later field of that entry is then skipped, so consumers must allow null slots.
		EnvironmentEntry entries [] = new EnvironmentEntry[entryList.getLength()];
		String temp = null;
		for (int i = 0; i < entryList.getLength(); i++) {
			entryEl = (Element)entryList.item(i);

			child = getFirstChild(entryEl, "entry-name");
			if (child != null) {
				temp = getElementValue((Element)child);
				entries[i] = new EnvironmentEntry();
				// An empty name still creates the entry, only without a name.
				if (!temp.equals("")) entries[i].setEntryName(temp);
			}

			child = getFirstChild(entryEl, "entry-type");
			if (child != null) {
				temp = getElementValue((Element)child);
				if ( (entries[i] != null) && (temp != null) &&
						(!temp.equals("")) ) entries[i].setEntryType(temp);
			}

			child = getFirstChild(entryEl, "value");
			if (child != null) {
				temp = getElementValue((Element)child);
				if ( (entries[i] != null) && (entries[i].getEntryType() != null) ) {
					Object value = null;
					// The entry-type must be set before the value is read. If entry-type is
					// missing or empty, the value is skipped. An unlisted type leaves
					// value null, and the value is then not set. Numeric values that do not
					// parse throw NumberFormatException.
					if (entries[i].getEntryType().equals("java.lang.Integer")) {
						// Worked example: with entry-type java.lang.Integer and value text " 42 ",
						// trimming gives "42", which becomes Integer 42; for java.lang.Boolean any
						// text other than true, ignoring case, becomes false.
						value = Integer.valueOf(temp);
					} else if (entries[i].getEntryType().equals("java.lang.Boolean")) {
						value = Boolean.valueOf(temp);
					} else if (entries[i].getEntryType().equals("java.lang.Float")) {
						value = Float.valueOf(temp);
					} else if (entries[i].getEntryType().equals("java.lang.Double")) {
						value = Double.valueOf(temp);
					} else if (entries[i].getEntryType().equals("java.lang.String")) {
						value = temp;
					}
					// The empty-string check only affects java.lang.String values, because a
					// parsed number or Boolean never equals a String.
					if ( (value != null) && (!value.equals("")) ) entries[i].setEntryValue(value);
				}
			}

			child = getFirstChild(entryEl, "description");
			if (child != null) {
				temp = getElementValue((Element)child);
				if ( (entries[i] != null) &&
						( !temp.equals("") ) ) entries[i].setEntryDescription(temp);
			}
		}//for

		component.setEnvironmentEntries(entries);
		return component;
	}//loadEnvironmentEntries(NodeList, ExportInfo)

	private ExportInfo loadResourceRefs(NodeList resourceList, ExportInfo component) {
		Element resourceEl = null;
		Node child = null;

		// Same slot rule as for entries: a res-ref without ref-name leaves its slot null, and its
		// link and description are skipped.
		ResourceReference resources [] = new ResourceReference[resourceList.getLength()];
		String temp = null;
		for (int i = 0; i < resourceList.getLength(); i++) {
			resourceEl = (Element)resourceList.item(i);

			// The search starts at this res-ref element, so it cannot pick up a ref-name belonging
			// to a sibling reference.
			child = getFirstChild(resourceEl, "ref-name");
			if (child != null) {
				temp = getElementValue((Element)child);
				resources[i] = new ResourceReference();
				if (!temp.equals("")) resources[i].setResourceName(temp);
			}

			child = getFirstChild(resourceEl, "ref-link");
			if (child != null) {
				temp = getElementValue((Element)child);
				 if ( (resources[i] != null) &&
						(!temp.equals("")) ) resources[i].setResourceLink(temp);
			}

			child = getFirstChild(resourceEl, "description");
			if (child != null) {
				temp = getElementValue((Element)child);
				if ( (resources[i] != null) &&
						(!temp.equals("")) ) resources[i].setResourceDescription(temp);
			}
		}//for

		component.setResourceReferences(resources);
		return component;
	}//loadResourceRefs(NodeList, ExportInfo)

	private ExportInfo loadEJBeanRefs(NodeList ejbList, ExportInfo component) {
		Element ejbEl = null;
		Node child = null;

		// A slot is filled only when its ejb-ref has a ref-name; link and description need that
		// slot to exist.
		EJBeanReference ejbs [] = new EJBeanReference[ejbList.getLength()];
		String temp = null;
		for (int i = 0; i < ejbList.getLength(); i++) {
			ejbEl = (Element)ejbList.item(i);

				child = getFirstChild(ejbEl, "ref-name");
				if (child != null) {
					temp = getElementValue((Element)child);
					ejbs[i] = new EJBeanReference();
					if (!temp.equals("")) ejbs[i].setReferenceName(temp);
				}

				child = getFirstChild(ejbEl, "ref-link");
				if (child != null) {
					temp = getElementValue((Element)child);
					if ( (ejbs[i] != null) && (!temp.equals("")) ) {
						ejbs[i].setReferenceJndiLink(temp);
					}
				}

				child = getFirstChild(ejbEl, "description");
				if (child != null) {
					temp = getElementValue( (Element) child);
					if ( (ejbs[i] != null) && (!temp.equals("")) ) {
						ejbs[i].setReferenceDescription(temp);
					}
				}

		}//for

		component.setEJBeanReferences(ejbs);
		return component;
	}//loadEJBeanRefs(NodeList, ExportInfo)

	private ExportInfo loadContextParams(NodeList paramList, ExportInfo component) {
		Element paramEl = null;
		Node child = null;

        ContextParam params [] = new ContextParam[paramList.getLength()];
		String temp = null;
		for (int i = 0; i < paramList.getLength(); i++) {
			paramEl = (Element)paramList.item(i);

			child = getFirstChild(paramEl, "param-name");
			if (child != null) {
				temp = getElementValue((Element)child);
				// The name goes to the constructor exactly as read, even when empty or null,
				// whereas value and description skip empty text.
				params[i] = new ContextParam(temp);
			}

			child = getFirstChild(paramEl, "param-value");
			if (child != null) {
				temp = getElementValue((Element)child);
				if ( (params[i] != null) &&
						(!temp.equals("")) ) params[i].setParamValue(temp);
			}

			child = getFirstChild(paramEl, "description");
			if (child != null) {
				temp = getElementValue((Element)child);
				if ( (params[i] != null) &&
						(!temp.equals("")) ) params[i].setDescription(temp);
			}
		}//for

		component.setContextParams(params);
		return component;
	}//loadContextParams(NodeList, ExportInfo)

	private ExportInfo loadUserRoleMapping(Element elem, ExportInfo component) {
		Element roleEl = null;
		Node child = null;
		String temp = null;

		Element mappingEl = null;
		NodeList mappingList = null;
		String name = null;

		// Every role-name under user-role-mapping gets one SecurityRoles slot, in document order.
		NodeList roleList = elem.getElementsByTagName("role-name");
		SecurityRoles roles [] = new SecurityRoles[roleList.getLength()];
		for (int i = 0; i < roleList.getLength(); i++) {
			roleEl = (Element)roleList.item(i);
			// The role name is the trimmed value of the element's first child node; a role-name
			// with no child nodes gets the no-argument SecurityRoles.
			temp = getElementValue(roleEl);
			if (temp != null) roles[i] = new SecurityRoles(temp);
			else roles[i] = new SecurityRoles();

			// Only mapping elements nested inside this role-name are read, so mappings are never
			// attached to the wrong role.
			mappingList = roleEl.getElementsByTagName("mapping");

			for (int j = 0; j < mappingList.getLength(); j++) {
				mappingEl = (Element)mappingList.item(j);

				child = getFirstChild(mappingEl, "name");
				if (child != null) {
					name = getElementValue((Element)child);
				} else name = null;

				child = getFirstChild(mappingEl, "type");
				if (child != null) {
					temp = getElementValue((Element)child);
					// The type is compared ignoring case, so "group" or "GROUP" records the name
					// as a user group, and any other type text records it as a user name; a
					// mapping with no type element adds nothing.
					if (temp.equalsIgnoreCase("group")) {
						if (!name.equals("")) roles[i].setUserGroup(name);
					} else {
						if (!name.equals("")) roles[i].setUserName(name);
					}
				}
			}//for j
		}//for i

		component.setSecurityRoles(roles);
		return component;
	}//loadUserRoleMapping(Element, ExportInfo)

	/**
	 * Returns the first matching descendant in document order, or null when there is none; because
	 * nested elements are included, a deeper element with the same tag can be returned.
	 */
	private Node getFirstChild(Element el, String name) {
		NodeList list = el.getElementsByTagName(name);
		if ( (list == null) || (list.getLength() == 0) ) {
			return null;
		} else {
			return list.item(0);
		}
	}//getFirstChild(Element, String)

	/**
	 * Reads only the first child node, so text split across several nodes yields just its first
	 * part; for example <value/> gives null, and "<value> a </value>" gives "a".
	 */
	private String getElementValue(Element el) {
		Node child = el.getFirstChild();
		if (child == null) return null;
		else return child.getNodeValue().trim();
	}//getElementValue(Element)


	/**
	 * The root is attached only after its whole subtree is built; the new document also stays in
	 * mainDocument for the helper methods.
	 */
	public Document loadDocument(ExportDescriptor descr) {
		mainDocument = StandardDOMParser.createDocument();
		Element docElement = mainDocument.createElement("application-status");

		// application-name is always written, even when the descriptor holds no name.
		loadApplicationName(docElement, descr.getApplicationName());
		loadComponents(docElement, descr.getComponents());
		mainDocument.appendChild(docElement);
		return mainDocument;
	}

	private void loadApplicationName(Element el, String name){
		createSimpleElement(el, "application-name", name);
	}//loadApplicationName(Element, String)


	private void loadComponents(Element el, ExportInfo [] components) {
		// With no components the root holds only application-name.
		if ( (components == null) || (components.length == 0) ) return;

		for (int i = 0; i < components.length; i++) {
			loadComponent(el, components[i]);
		}//for
	}//loadComponents(Element, ExportInfo[])

	private void loadComponent(Element el, ExportInfo comp) {
		if (comp == null) return;
		Element compEl = createElement(el, "component");
		Element nameEl = createElement(compEl, "component-name");
		String attr = null;
		// Reverses the reader's mapping: 1 is ejb, 2 is web, 3 is client.
		if (comp.getType() == 1) {
			attr = "ejb";
		} else if (comp.getType() == 2) {
			attr = "web";
		} else if (comp.getType() == 3) {
			attr = "client";
		}
		nameEl.setAttribute("Type", attr);
		nameEl.appendChild(mainDocument.createTextNode(comp.getComponentName()));

		Element addInfoEl = null;
		// additional-info is written only when some section has data: any of the four arrays is
		// non-null, context params exist for a web component, or an ejb component has a non-empty
		// pool name. For example, a web component whose only data is a pool name gets no block, so
		// its pool name is not written.
		if (comp.getEJBeanReferences() != null ||
				comp.getResourceReferences() != null ||
				comp.getEnvironmentEntries() != null ||
				comp.getSecurityRoles() != null ||
				( (comp.getType() == 2) && (comp.getContextParams() != null) ) ||
				( (comp.getDBPoolName() != null) && (!comp.getDBPoolName().equals("")) &&
					(comp.getType() == 1) ) ) {

			// Sections are appended in the content-model order ejb-ref, res-ref, entry,
			// context-param, user-role-mapping, dbpool-name; each section writer returns at once
			// for a null array.
			addInfoEl = createElement (compEl, "additional-info");
			loadEJBeanReferences(addInfoEl, comp.getEJBeanReferences());
			loadResourceReferences(addInfoEl, comp.getResourceReferences());
			loadEnvironmentEntries(addInfoEl, comp.getEnvironmentEntries());
			// Once the block exists, context params are written for any component type, but the
			// reader reads them back only for web components.
			loadContextParams(addInfoEl, comp.getContextParams());
			loadUserRoleMapping(addInfoEl, comp.getSecurityRoles());

			// Once the block exists, the pool name is written for any type as long as it is
			// non-empty.
			if (comp.getDBPoolName() != null && !comp.getDBPoolName().equals("")) {
				createSimpleElement(addInfoEl, "dbpool-name", comp.getDBPoolName());
			}
		}
	}//loadComponent(Element, ExportInfo)

	private void loadEnvironmentEntries(Element addInfoEl, EnvironmentEntry[] entries) {
		if (entries == null) return;

		Element entryEl = null;
		for (int i = 0; i < entries.length; i++) {
			// Null slots, such as those the reader leaves for entries without a name, produce no
			// element.
			if (entries[i] != null) {
				entryEl = createElement(addInfoEl, "entry");
				createSimpleElement(entryEl, "entry-name", entries[i].getEntryName());
				createSimpleElement(entryEl, "entry-type", entries[i].getEntryType());
				// The value is written through String.valueOf, so Boolean false becomes "false"
				// and a null value becomes the text "null".
				createSimpleElement(entryEl, "value", String.valueOf(entries[i].getEntryValue()));

				if (entries[i].getEntryDescription() != null) {
					createSimpleElement(entryEl, "description", entries[i].getEntryDescription());
				}
			}
		}//for

	}//loadEnvironmentEntries(Element, EnvironmentEntry[])


	private void loadResourceReferences(Element addInfoEl, ResourceReference [] resources) {
		if (resources == null) return;

		Element resEl = null;
		for (int i = 0; i < resources.length; i++) {
			// Null slots are skipped; a description element is written only when one is set.
			if (resources[i] != null) {
				resEl = createElement(addInfoEl, "res-ref");
				createSimpleElement(resEl, "ref-name", resources[i].getResourceName());
				createSimpleElement(resEl, "ref-link", resources[i].getResourceLink());

				if (resources[i].getResourceDescription() != null) {
					createSimpleElement(resEl, "description", resources[i].getResourceDescription());
				}
			}
		}//for
	}//loadResourceReferences(Element, ResourceReference[])


	private void loadEJBeanReferences(Element addInfoEl, EJBeanReference [] ejbs) {
		if (ejbs == null) return;

		Element ejbEl = null;
		String refLink = null;
		for (int i = 0; i < ejbs.length; i++) {
			if (ejbs[i] != null) {
				ejbEl = createElement(addInfoEl, "ejb-ref");
				createSimpleElement(ejbEl, "ref-name", ejbs[i].getReferenceName());

				refLink = ejbs[i].getReferenceJndiLink();
				createSimpleElement(ejbEl, "ref-link", refLink);

				if (ejbs[i].getReferenceDescription() != null) {
					createSimpleElement(ejbEl, "description", ejbs[i].getReferenceDescription());
				}
			}
		}//for
	}//loadEJBeanReferences(Element, EJBeanReference[])

	private void loadContextParams(Element addInfoEl, ContextParam[] params) {
		if (params == null) return;

		Element paramEl = null;
		for (int i = 0; i < params.length; i++) {
			// Null slots are skipped, so the written count can be less than the array length.
			if (params[i] != null) {
                paramEl = createElement(addInfoEl, "context-param");
				createSimpleElement(paramEl, "param-name", params[i].getParamName());
				createSimpleElement(paramEl, "param-value", params[i].getParamValue());

				if (params[i].getDescription() != null) {
					createSimpleElement(paramEl, "description", params[i].getDescription());
				}
			}
		}//for
	}//loadContextParams(Element, ContextParam[])

	private void loadUserRoleMapping(Element addInfoEl, SecurityRoles [] roles) {
		if (roles == null) return;

		// The user-role-mapping element is created whenever the array is non-null, even when it is
		// empty or holds only null slots.
		Element urmapping = createElement(addInfoEl, "user-role-mapping");
		Element roleEl = null;
		Element mappEl = null;
		String [] users = null;
		String [] groups = null;
		for (int i = 0; i < roles.length; i++) {
			if (roles[i] != null) {
				roleEl = createElement(urmapping, "role-name");
				roleEl.appendChild(mainDocument.createTextNode(roles[i].getRoleName()));
				// Within each role, user mappings are written before group mappings, each as name
				// plus a fixed type of user or group, the two forms the reader distinguishes.
				users = roles[i].getUserNames();
				if (users != null) {
					for (int j = 0; j < users.length; j++) {
						mappEl = createElement(roleEl, "mapping");
						createSimpleElement(mappEl, "name", users[j]);
						createSimpleElement(mappEl, "type", "user");
					}//for
				}

				groups = roles[i].getUserGroup();
				if (groups != null) {
					for (int j = 0; j < groups.length; j++) {
						mappEl = createElement(roleEl, "mapping");
						createSimpleElement(mappEl, "name", groups[j]);
						createSimpleElement(mappEl, "type", "group");
					}//for
				}
			}
		}//for
	}

	/**
	 * Both helpers build nodes in mainDocument and append the new child after any existing
	 * children, which keeps the output in call order.
	 */
	private Element createElement(Element parent, String child) {
		Element newEl = mainDocument.createElement(child);
		parent.appendChild(newEl);
		return newEl;
	}

	/**
	 * The value goes into a single text node exactly as given, with no trimming and no empty
	 * check.
	 */
	private Element createSimpleElement(Element parent, String tag, String value) {
		Element newEl = mainDocument.createElement(tag);
		newEl.appendChild(mainDocument.createTextNode(value));
		parent.appendChild(newEl);
		return newEl;
	}

}//class ExportDocument
