/*
 * Converts web deployment settings between a WebDeploymentDescriptor and a DOM tree rooted at a
 * web-j2ee-engine element, in both directions. Writing starts at loadDocumentFromDescriptor: it
 * creates a fresh document, and one section loader per setting builds child elements with
 * mainDocument as the node factory and load to add text children. The loaders set hasElements when
 * they write content beyond a bare identifying name, and needsLoad reports that flag. Reading
 * starts at loadDescriptorFromDocument, which dispatches each child of the root by tag name.
 * Reference sections update entries already in the descriptor's arrays, matched by name; the other
 * sections set or add values on the descriptor. Every writer method needs mainDocument to be
 * non-null first.
 */
package com.sap.engine.services.servlets_jsp.descriptor.xml;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.PrimitiveTypeDataStructure;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.servlets_jsp.descriptor.AuthenticationDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.CookieConfig;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWrongStructureException;

import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/** *
 * Main dom document for web-j2ee-engine.xml
 */
public class AdditionalWebDescrDocument {

  /**
   * Doctype declaration for a web-j2ee-engine root element, which names its DTD by system
   * identifier.
   */
  public static final String dtd = "<!DOCTYPE web-j2ee-engine SYSTEM 'web-j2ee-engine.dtd'>";

  /**
   * Factory for every element and text node the writer methods create; each
   * loadDocumentFromDescriptor call or setMainDocument call replaces it.
   */
  private Document mainDocument;
	/**
	 * Starts false and is only ever assigned true, by the writer methods, once they emit something
	 * beyond a reference's bare name.
	 */
	private boolean hasElements = false;

  /**
   * Leaves mainDocument null, so setMainDocument or loadDocumentFromDescriptor must run before any
   * writer method such as loadCookieConfig.
   */
  public  AdditionalWebDescrDocument() {
	}

	/**
	 * Builds the document at once; with a null descriptor mainDocument stays null.
	 */
	public  AdditionalWebDescrDocument(WebDeploymentDescriptor descriptor) throws ParserConfigurationException {
		loadDocumentFromDescriptor(descriptor);
	}

	public Document getMainDocument() {
		return mainDocument;
	}

  /**
   * Does not touch hasElements, and later writer calls create their nodes in the given document.
   */
  public void setMainDocument(Document document){
    this.mainDocument = document;
  }

	/**
	 * True only when some loader wrote real content. For example, a descriptor whose resource refs
	 * all lack links and are transactional still gives false, even though resource-ref elements
	 * with names were written.
	 */
	public boolean needsLoad(){
		return hasElements;
	}

	// -------------------------------------------------------------------------
  // descriptor to document loading
	// -------------------------------------------------------------------------
  
    public Document loadDocumentFromDescriptor(WebDeploymentDescriptor descr) {
		// A null descriptor returns null and leaves the previous document and flag as they were.
		if(descr == null){
				return null;
		}		
		
	  // A new document is made on each call, so documents returned by earlier calls are no longer
	  // the one the writer methods build into.
	  mainDocument = StandardDOMParser.createDocument();

	  try{
		  // The root element is the document's only child, and the checked parser exception is
		  // rethrown unchecked with a message key.
		  mainDocument.appendChild(loadDocumentElement(descr));
	  } catch (ParserConfigurationException pce){
		  throw new WebIllegalArgumentException("servlet_jsp_0254", pce);
	  }
    
	  return mainDocument;
  }

	/**
	 * Sections are written in the order of these calls, so reordering the calls changes the order
	 * of the child elements in the output.
	 */
	private Element loadDocumentElement(WebDeploymentDescriptor descr)
								throws ParserConfigurationException {
		Element docElement = null;
		// create element for main bean
		docElement = mainDocument.createElement("web-j2ee-engine");
		loadResourceReferences(docElement ,descr.getResReferences());
		loadResourceEnvReferences(docElement ,descr.getResEnvReferences());
		loadEJBReferences(docElement, descr.getEjbRefs());
		loadEJBLocalReferences(docElement, descr.getEjbLocalRefs());
		loadComponentReferences(docElement, descr.getServerComponentRefs());
		loadSecurityRoles(docElement, descr.getSecRoles());
		loadResponseStatus(docElement, descr.getResponseStatus());
		loadFailOverAlert(docElement, descr.getFailOverMessage(), descr.getFailOverMessageTimeout());
		AuthenticationDescriptor auth = descr.getAuthentication();
		// The authentication descriptor is handed the shared document so that the element it
		// builds belongs to mainDocument; DOM refuses to append a node owned by another document.
		if(auth != null){
			auth.setMainDocument(mainDocument);
			docElement.appendChild(auth.loadElementFromDescriptor());
			hasElements = true;	
		}

    // Flag-style settings become empty elements, because load writes an empty text node for a null
    // value.
    if (descr.getURLSessionTracking()) {
      load(docElement, null, "url-session-tracking");
			hasElements = true;	
    }

    if (descr.isGlobalLogoutDisabled()) {
      load(docElement, null, "global-logout-disabled");
			hasElements = true;	
    }

    // REQUEST-DISPATCHER, in any letter case, counts as the default and is not written; any other
    // non-null mode is written as given.
    if (descr.getGetRequestURLMode() != null && !descr.getGetRequestURLMode().equalsIgnoreCase("REQUEST-DISPATCHER")) {
      load(docElement,descr.getGetRequestURLMode(), "get-request-url-mode");
			hasElements = true;	
    }

		if(descr.getSecurityPolicyDomain() != null && !descr.getSecurityPolicyDomain().equals("")){
			load(docElement,descr.getSecurityPolicyDomain(), "security-policy-domain");
			hasElements = true;
		}

    // A negative count means unset and is omitted; 0 is written as "0".
    if(descr.getMaxSessions() > -1){
      load(docElement,String.valueOf(descr.getMaxSessions()), "max-sessions");
			hasElements = true;
    }

    if (descr.getCookieConfig() != null) {
    	loadCookieConfig(docElement, descr.getCookieConfig());
      hasElements = true;
  	}
    
		return docElement;
	}

	/**
	 * Writes one resource-ref per non-null reference with a non-empty name; a reference without a
	 * name is dropped even if it has a link.
	 */
	private void loadResourceReferences(Element docEl, ResourceReference[] resRefs) {
		if (resRefs == null) {
			return;
		}
		if (resRefs.length ==  0) {
			return;
		}

		Element tempEl = null;

		for (int i=0; i<resRefs.length; i++) {
			if (resRefs[i] == null) {
				continue;
			}
			tempEl = mainDocument.createElement("resource-ref");			
			// <res-ref-name>
			if (resRefs[i].getResourceName() != null && !resRefs[i].getResourceName().equals("")) {
				load(tempEl, resRefs[i].getResourceName(), "res-ref-name");
			} else {
				// The element created above is discarded without being appended.
				continue;
			}
			// <res-link>
			if (resRefs[i].getResourceLink() != null && !resRefs[i].getResourceLink().equals("")) {
				load(tempEl, resRefs[i].getResourceLink(), "res-link");
				hasElements = true;
			}
			// Written as an empty marker element only for non-transactional references;
			// transactional ones get no marker.
			if(!resRefs[i].isTransactional()){
				load(tempEl, null, "non-transactional");
				hasElements = true;
			}
			docEl.appendChild(tempEl);			
		}

		return;
	}



	/**
	 * References with a null JNDI name are skipped entirely. The name is written under
	 * resource-env-ref-name, one of the two name tags the reader accepts.
	 */
	private void loadResourceEnvReferences(Element docEl, ResourceEnvReference[] resRefs) {
		if (resRefs == null) {
			return;
		}
		if (resRefs.length ==  0) {
			return;
		}

		Element tempEl = null;

		for (int i=0; i<resRefs.length; i++) {
			if (resRefs[i] == null || resRefs[i].getJndiName() == null) {
				continue;
			}
			tempEl = mainDocument.createElement("resource-env-ref");			
			// <res-env-ref-name>
			if (resRefs[i].getName() != null && !resRefs[i].getName().equals("")) {
				load(tempEl, resRefs[i].getName(), "resource-env-ref-name");
			} else {
				continue;
			}
			// <jndi-name>
			if (resRefs[i].getJndiName() != null && !resRefs[i].getJndiName().equals("")) {
				load(tempEl, resRefs[i].getJndiName(), "jndi-name");
				hasElements = true;
			}
			docEl.appendChild(tempEl);			
		}

		return;
	}

	/**
	 * Only references that have a non-null JNDI link are written, and the link goes out as
	 * jndi-name; on reading, either ejb-link or jndi-name fills it.
	 */
	private void loadEJBReferences(Element docEl, EJBeanReference[] ejbRefs) {
		if (ejbRefs == null) {
			return;
		}
		if (ejbRefs.length ==  0) {
			return;
		}

		Element tempEl = null;

		for (int i=0; i<ejbRefs.length; i++) {
			if (ejbRefs[i] == null || ejbRefs[i].getReferenceJndiLink() == null) {
				continue;
			}
			tempEl = mainDocument.createElement("ejb-ref");			
			// <ejb-ref-name>
			if (ejbRefs[i].getReferenceName() != null && !ejbRefs[i].getReferenceName().equals("")) {
				load(tempEl, ejbRefs[i].getReferenceName(), "ejb-ref-name");
			} else {
				continue;
			}
			// <jndi-name>
			if (ejbRefs[i].getReferenceJndiLink() != null && !ejbRefs[i].getReferenceJndiLink().equals("")) {
				load(tempEl, ejbRefs[i].getReferenceJndiLink(), "jndi-name");
				hasElements = true;
			}
			docEl.appendChild(tempEl);			
		}

		return;
	}

	/**
	 * Same rules as for remote EJB references, but under the ejb-local-ref tag.
	 */
	private void loadEJBLocalReferences(Element docEl, EJBeanLocalReference[] ejbRefs) {
		if (ejbRefs == null) {
			return;
		}
		if (ejbRefs.length ==  0) {
			return;
		}

		Element tempEl = null;

		for (int i=0; i<ejbRefs.length; i++) {
			if (ejbRefs[i] == null || ejbRefs[i].getReferenceJndiLink() == null) {
				continue;
			}
			tempEl = mainDocument.createElement("ejb-local-ref");			
			// <ejb-ref-name>
			if (ejbRefs[i].getReferenceName() != null && !ejbRefs[i].getReferenceName().equals("")) {
				load(tempEl, ejbRefs[i].getReferenceName(), "ejb-ref-name");
			} else {
				continue;
			}
			// <jndi-name>
			if (ejbRefs[i].getReferenceJndiLink() != null && !ejbRefs[i].getReferenceJndiLink().equals("")) {
				load(tempEl, ejbRefs[i].getReferenceJndiLink(), "jndi-name");
				hasElements = true;
			}
			docEl.appendChild(tempEl);			
		}

		return;
	}


	/**
	 * Every named component reference sets hasElements, unlike the other reference types, where
	 * the name alone does not.
	 */
	private void loadComponentReferences(Element docEl, ComponentReference[] compRefs) {
		if (compRefs == null) {
			return;
		}

		if (compRefs.length == 0){
			return;
		}

		Element tempEl = null;
		String type = null;

  	for (int i=0; i<compRefs.length; i++) {
			if (compRefs[i] == null || compRefs[i].getName() == null || compRefs[i].getName().equals("")) {
				continue;
			}

			tempEl = mainDocument.createElement("server-component-ref");			
			// <description>
			if (compRefs[i].getDescription() != null && !compRefs[i].getDescription().equals("")) {
				load(tempEl, compRefs[i].getDescription(), "description");
			}
			// <name>
			load(tempEl, compRefs[i].getName(), "name");
			hasElements = true;

			// <type>: 1 marks an interface reference
			type = "Service";
			// Any type value other than 1 is written as Service, so a type of 2 also comes out as
			// Service.
			if (compRefs[i].getType() == 1) {
				type = "Interface";
			}
			load(tempEl, type, "type");

			// <jndi-name>
			if (compRefs[i].getJndiName() != null && !compRefs[i].getJndiName().equals("")) {
				load(tempEl, compRefs[i].getJndiName(), "jndi-name");
			}

			docEl.appendChild(tempEl);			
		}

		return;
	}
	
	/**
	 * A role is skipped when it has no server role name, no groups and no users; it is also
	 * dropped when it has no role name.
	 */
	private void loadSecurityRoles(Element docEl,SecurityRoles[] secRoles) {
		if (secRoles == null) {
			return;
		}
		if (secRoles.length ==  0) {
			return;
		}

		Element tempEl = null;

		for (int i=0; i<secRoles.length; i++) {
			if (secRoles[i] == null || (
														(secRoles[i].getServerRoleName() == null || 
										  							secRoles[i].getServerRoleName().equals("")) &&
										 						(secRoles[i].getUserGroup() == null || 
																secRoles[i].getUserGroup().length == 0) &&
																(secRoles[i].getUserNames() == null || 
																secRoles[i].getUserNames().length == 0))) {
				continue;
			}
			tempEl = mainDocument.createElement("security-role-map");			
			// <role-name>
			if (secRoles[i].getRoleName() != null && !secRoles[i].getRoleName().equals("")) {
				load(tempEl, secRoles[i].getRoleName(), "role-name");
			} else {
				continue;
			}

			// A server role name takes precedence, and groups and users are written only without
			// one. For example, a role with server role "admin" and group "g1" yields only
			// server-role-name.
			if (secRoles[i].getServerRoleName() != null && !secRoles[i].getServerRoleName().equals("")) {
				// <server-role-name>
				load(tempEl, secRoles[i].getServerRoleName(), "server-role-name");
				hasElements = true;
			} else {
				// <group-name>
				loadNames(tempEl, secRoles[i].getUserGroup(), "group-name");
				// <user-name>
				loadNames(tempEl, secRoles[i].getUserNames(), "user-name");
			}
			docEl.appendChild(tempEl);			
		}
		return;
	}

  /**
   * The map is cast to PrimitiveTypeDataStructure only to read its size. Each key becomes a code
   * element and its value, cast to String, becomes the description, in the order getAllKeys
   * returns them.
   */
  private void loadResponseStatus(Element docEl, HashMapIntObject respStatus) {
		if (respStatus == null) {
			return;
		}

		if (((PrimitiveTypeDataStructure) respStatus).size() == 0){
 		 return;	
		}

		Element tempEl = null;

		int[] codes = respStatus.getAllKeys();
    
		for (int i=0;i<codes.length;i++) {
    	tempEl = mainDocument.createElement("response-status");	
    	load(tempEl, String.valueOf(codes[i]), "code");
      load(tempEl, (String)respStatus.get(codes[i]), "description");
			hasElements = true;
			docEl.appendChild(tempEl);			
    }
  }

  private void loadFailOverAlert(Element docEl, String message, int timeout) {
		// The element is skipped only when there is no message and the timeout is negative. So
		// message "" with timeout -1 still appends an empty fail-over-alert, without setting
		// hasElements.
		if (message == null && timeout < 0) {
			return;
		}

		Element tempEl = mainDocument.createElement("fail-over-alert");

		if (message != null && !message.equals("")) {
			load(tempEl, message, "message");
			hasElements = true;
		} 
		
		// Any timeout of 0 or more is written, so with a null message and timeout 30 only
		// message-timeout appears.
		if (timeout > -1) {
			load(tempEl, String.valueOf(timeout), "message-timeout");
			hasElements = true;
		}
		docEl.appendChild(tempEl);			

		return;
	}


	/**
	 * Writes one element per non-empty name, so {"a", "", null, "b"} gives two elements, and each
	 * one sets hasElements.
	 */
	private void loadNames(Element secRoleEl, String[] names, String tagName) {
		if (names == null) {
			return;
		}
		if (names.length ==  0) {
			return;
		}

		for (int i=0; i<names.length; i++) {
			if (names[i] == null || names[i].equals("")) {
				continue;
			}
			load(secRoleEl, names[i], tagName);		
			hasElements = true;
		}
		return;
	}


	/**
	* creates a simple string element and appends it to the given element
	* @param el parent element
	* @param value text of the new element, empty if null
	* @param tagName name of the new element
	*/
	private void load(Element el, String value, String tagName) {

		if(value == null){
			value = new String("");
		}
		// Both nodes come from mainDocument, so this fails if no document has been created or set
		// yet.
		Element nextElement = mainDocument.createElement(tagName);
		Text textNode = mainDocument.createTextNode(value);
		nextElement.appendChild(textNode);
		el.appendChild(nextElement);
	}
	
	// -------------------------------------------------------------------------
  // document to descriptor loading
	// -------------------------------------------------------------------------
  
	public WebDeploymentDescriptor loadDescriptorFromDocument(Document doc,
																								WebDeploymentDescriptor descr)
									throws IllegalArgumentException, WrongStructureException {
		// Reads from the document's root element, whatever its tag name.
		Element elm = doc.getDocumentElement();
		return loadDescriptorFromElement(elm, descr);
	}

	/**
	 * Each child element matches at most one tag test, and tags not listed here are ignored.
	 * Sections are handled in document order, so a later duplicate overrides or adds to an earlier
	 * one, depending on the setter.
	 */
	private WebDeploymentDescriptor loadDescriptorFromElement(Element elem, WebDeploymentDescriptor descr)
									throws IllegalArgumentException, WrongStructureException{
		NodeList list = elem.getChildNodes();
		Element element = null;
		String tag = null;
		String value = null;
		int number = -1;

		for (int i=0; i<list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element)list.item(i);
				tag = element.getTagName();
				if (tag.equals("resource-ref")) {
					processResourceRef(element, descr.getResReferences());
				}
				if (tag.equals("resource-env-ref")) {
					processResourceEnvRef(element, descr.getResEnvReferences());
				}
				if (tag.equals("ejb-ref")) {
					processEJBRef(element, descr.getEjbRefs());
				}
				if (tag.equals("ejb-local-ref")) {
					processEJBLocalRef(element, descr.getEjbLocalRefs());
				}
				if (tag.equals("server-component-ref")) {
					processComponentRef(element, descr);
				}
				// The older security-role tag and security-role-map are processed identically.
				if (tag.equals("security-role")) {
					processSecurityRole(element, descr.getSecRoles());
				}
				if (tag.equals("security-role-map")) {
					processSecurityRole(element, descr.getSecRoles());
				}
				if (tag.equals("response-status")) {
					processResponseStatus(element, descr);
				}
				if (tag.equals("fail-over-alert")) {
					processFailOverAlert(element, descr);
				}
				if (tag.equals("get-request-url-mode")) {
					processGetRequestUrlMode(element, descr);
				}
// begin - SECURITY INCORPORATION
// ------------------------------
        if(tag.equals("global-logout-disabled")){
					// The element's presence alone enables the setting, and its content is
					// ignored.
					descr.setGlobalLogoutDisabled(true);
        }
				if(tag.equals("login-module-configuration")){
					// Reuses the descriptor's existing authentication object when present, reads
					// the element into it and stores it back.
					AuthenticationDescriptor auth = descr.getAuthentication();
					if(auth == null){
						auth = new AuthenticationDescriptor();
					}
					auth.loadDescriptorFromElement(element);
					descr.setAuthentication(auth);
				}
// end - SECURITY INCORPORATION
// ------------------------------		
				// <url-session-tracking>
        if(tag.equals("url-session-tracking")){
					descr.setURLSessionTracking(true);
        }
				// <security-policy-domains>
				if (tag.equals("security-policy-domains")) {
					// Replaces the descriptor's domain list with the normalized names, or with
					// null when every domain-name is blank.
					descr.setSecurityPolicyDomains(processDomains(element));
				}
				if (tag.equals("security-policy-domain")) {
          value = getTextValue(element);
          if (value != null && !value.equals("")) {
						// Stored normalized, so "a//b" becomes "/a/b"; a blank element leaves the
						// current domain unchanged.
						descr.setSecurityPolicyDomain(normalizeDomain(value));
          }
				}
				if (tag.equals("max-sessions")) {
						// Presence of the tag is recorded even when its text is blank and no count
						// is set.
						descr.setTagMaxSessionsExist(true);
            value = getTextValue(element);
            if (value != null) {
							try{
								number = Integer.parseInt(value);
							} catch (NumberFormatException nme){
								throw new WebIllegalArgumentException("servlet_jsp_0235", new  Object[]{value, "<max-sessions>"}, nme);
							}
							// Any negative number is stored as -1, so "-5" becomes -1, while "abc"
							// raises the servlet_jsp_0235 error.
							if(number > -1){
								descr.setMaxSessions(number);
							} else {
								descr.setMaxSessions(-1);
							}
            }
				}
				if (tag.equals("cookie-config")) {
					// The parsed array replaces the cookie configuration entirely; it is empty,
					// not null, when there are no cookie children.
					descr.setCookieConfig(initCookieConfig(element));
        }
			}
		}
		return descr;		
	}
	/**
	* fills the array with resource references
	* @param resRefEl <code>resource-ref</code> xml element
	* @param resRefs array to fill with resource references
	*/
	private void processResourceRef(Element resRefEl	, ResourceReference[] resRefs) throws IllegalArgumentException, WrongStructureException{
		// A null or empty target array makes the whole element be ignored without validation.
		if (resRefs == null) {
			return;
		}
		if (resRefs.length ==  0) {
			return;
		}

		Element element = null;
		String tag = null;
		String value = null;
		NodeList list = resRefEl.getChildNodes();
		ResourceReference resReference = null;

		for (int i=0; i<list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element)list.item(i);
				tag = element.getTagName();
				// res-ref-name must be the first child element, because every child is checked
				// against resReference below. The name must match an existing reference exactly,
				// or the servlet_jsp_0237 error is raised.
				if (tag.equals("res-ref-name")) {
				  value = getTextValue(element);
					if (value == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<res-ref-name>","<resource-ref>"});						
					}
					resReference = findResReference(value, resRefs);
					if (resReference == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0237", new Object[]{"<resource-ref>",value});													
					}
				}
				if (resReference == null) {
					throw new WebWrongStructureException(WebWrongStructureException.TAG_IN_TAG_IS_NOT_FOUND_AT_ITS_CORRECT_POSSITION, new Object[]{"<res-ref-name>","<resource-ref>"});
				}

				if (tag.equals("res-link")) {
					// A blank res-link stores null, since getTextValue returns null for
					// whitespace-only text.
					resReference.setResourceLink(getTextValue(element));
				} else if (tag.equals("non-transactional")){
					resReference.setTransactional(false);
				}
			}
		}
	}

	/**
	* fills the array with resource references
	* @param resRefEl <code>resource-env-ref</code> xml element
	* @param resRefs array to fill with resource references
	*/
	private void processResourceEnvRef(Element resRefEl	, ResourceEnvReference[] resRefs) throws IllegalArgumentException, WrongStructureException{
		if (resRefs == null) {
			return;
		}
		if (resRefs.length ==  0) {
			return;
		}

		Element element = null;
		String tag = null;
		String value = null;
		NodeList list = resRefEl.getChildNodes();
		ResourceEnvReference resReference = null;

		for (int i=0; i<list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element)list.item(i);
				tag = element.getTagName();
				// Both res-env-ref-name and resource-env-ref-name are accepted as the name tag;
				// whichever appears selects the reference.
				if (tag.equals("res-env-ref-name")) {
				  value = getTextValue(element);
					if (value == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<res-env-ref-name>","<resource-env-ref>"});						
					}
					resReference = findResEnvReference(value, resRefs);
					if (resReference == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0237", new Object[]{"<res-env-ref-name>",value});													
					}
				}
				if (tag.equals("resource-env-ref-name")) {
				  value = getTextValue(element);
					if (value == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<res-env-ref-name>","<resource-env-ref>"});						
					}
					resReference = findResEnvReference(value, resRefs);
					if (resReference == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0237", new Object[]{"<res-env-ref-name>",value});													
					}
				}

				if (resReference == null) {
					throw new WebWrongStructureException(WebWrongStructureException.TAG_IN_TAG_IS_NOT_FOUND_AT_ITS_CORRECT_POSSITION, new Object[]{"<res-env-ref-name>","<resource-env-ref>"});
				}

				// res-link and jndi-name both set the JNDI name, so when both appear the later one
				// wins.
				if (tag.equals("res-link")) {
					resReference.setJndiName(getTextValue(element));
				} else if (tag.equals("jndi-name")){
					resReference.setJndiName(getTextValue(element));
				}
			}
		}
	}

	/**
	* fills the array with EJB resource references
	* @param ejbRefEl <code>ejb-ref</code> xml element
	* @param ejbRefs array of EJB resource references to fill
	*/
	private void processEJBRef(Element ejbRefEl, EJBeanReference[] ejbRefs) throws IllegalArgumentException, WrongStructureException{
		if (ejbRefs == null) {
			return;
		}
		if (ejbRefs.length ==  0) {
			return;
		}

		Element element = null;
		String tag = null;
		String value = null;
		NodeList list = ejbRefEl.getChildNodes();
		EJBeanReference ejbReference = null;

		for (int i=0; i<list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element)list.item(i);
				tag = element.getTagName();
				// As with resource refs, the name must come first and must match an existing
				// reference, or an exception is raised.
				if (tag.equals("ejb-ref-name")) {
				  value = getTextValue(element);
					if (value == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<ejb-ref-name>","<ejb-ref>"});						
					}
					ejbReference = findEJBReference(value, ejbRefs);
					if (ejbReference == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0237", new Object[]{"<ejb-ref>",value});													
					}
				}
				if (ejbReference == null) {
					throw new WebWrongStructureException(WebWrongStructureException.TAG_IN_TAG_IS_NOT_FOUND_AT_ITS_CORRECT_POSSITION, new Object[]{"<ejb-ref-name>","<ejb-ref>"});
				}

				// ejb-link and jndi-name are interchangeable here, so the last of them in document
				// order determines the stored link.
				if (tag.equals("ejb-link")) {
					ejbReference.setReferenceJndiLink(getTextValue(element));
				}else if (tag.equals("jndi-name")) {
					ejbReference.setReferenceJndiLink(getTextValue(element));
				}
			}
		}
	}

	/**
	* fills the array with EJB resource references
	* @param ejbRefEl <code>ejb-local-ref</code> xml element
	* @param ejbRefs array of EJB resource references to fill
	*/
	private void processEJBLocalRef(Element ejbRefEl, EJBeanLocalReference[] ejbRefs) throws IllegalArgumentException, WrongStructureException{
		if (ejbRefs == null) {
			return;
		}
		if (ejbRefs.length ==  0) {
			return;
		}

		Element element = null;
		String tag = null;
		String value = null;
		NodeList list = ejbRefEl.getChildNodes();
		EJBeanLocalReference ejbReference = null;

		for (int i=0; i<list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element)list.item(i);
				tag = element.getTagName();
				// The name must come first and must match an existing local reference, just as for
				// remote references.
				if (tag.equals("ejb-ref-name")) {
				  value = getTextValue(element);
					if (value == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<ejb-ref-name>","<ejb-local-ref>"});						
					}
					ejbReference = findEJBLocalReference(value, ejbRefs);
					if (ejbReference == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0237", new Object[]{"<ejb-local-ref>",value});													
					}
				}
				if (ejbReference == null) {
					throw new WebWrongStructureException(WebWrongStructureException.TAG_IN_TAG_IS_NOT_FOUND_AT_ITS_CORRECT_POSSITION, new Object[]{"<ejb-ref-name>","<ejb-local-ref>"});
				}

				if (tag.equals("ejb-link")) {
					ejbReference.setReferenceJndiLink(getTextValue(element));
				} else if (tag.equals("jndi-name")){
					ejbReference.setReferenceJndiLink(getTextValue(element));
				}
			}
		}
	}
  
// server components refence 
  private void processComponentRef(Element compRefEl, WebDeploymentDescriptor wdd) throws IllegalArgumentException{

		Element element = null;
		String tag = null;
		String value = null;
		NodeList list = compRefEl.getChildNodes();
		ComponentReference compReference = null;

		// 0 = service, 1 = interface
		int type = 0; 

		for (int i=0; i<list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element)list.item(i);
				tag = element.getTagName();
				// <name>
				if (tag.equals("name")) {
				  value = getTextValue(element);
					// A blank or missing name text raises an error, but an element with no name
					// child at all is still added without a name.
					if (value == null || value.equals("")) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<name>","<server-component-ref>"});						
					}

					// The reference is created lazily by whichever child element comes first.
					if (compReference == null) {
						compReference = new ComponentReference();
					}
					compReference.setName(value);
				} else if (tag.equals("type")) {// <type>
					type = 0; 
					// Only the text Interface, in any case, gives 1; any other text, or an empty
					// element, gives 0.
					if ("Interface".equalsIgnoreCase(getTextValue(element))) {
						  type = 1;
					}
					if (compReference == null) {
						compReference = new ComponentReference();
					}
					compReference.setType(type);
				} else if (tag.equals("jndi-name")) {// <jndi-name>
					if (compReference == null) {
						compReference = new ComponentReference();
					}
					compReference.setJndiName(getTextValue(element));
				} else if(tag.equals("description")){ // <description>
				  value = getTextValue(element);
				  if (compReference == null) {
				  	compReference = new ComponentReference();
				  }
				  compReference.setDescription(getTextValue(element));
				}
			}
		}
		// The reference is added only once the whole element has been read, and only if a child
		// element created it.
		if (compReference != null) {
			wdd.addServerComponentReference(compReference);
		}
	}

	/**
	* finds the resource reference by name from the array referencess
	* @param name resource ref name to search for
	* @param resRefs array of resourses to iterate
	* @return resource reference if found or null
	*/
	private ResourceReference findResReference(String name, ResourceReference[] resRefs) {
		String resRefName = null;
		for (int i=0; i<resRefs.length; i++) {
			if (resRefs[i] != null) {
				resRefName = resRefs[i].getResourceName();
				if (name.equals(resRefName)) {
					return resRefs[i];
				}
			}
		}
		return null;
	}

	/**
	* finds the resource reference by name from the array referencess
	* @param name resource ref name to search for
	* @param resRefs array of resourses to iterate
	* @return resource reference if found or null
	*/
	private ResourceEnvReference findResEnvReference(String name, ResourceEnvReference[] resRefs) {
		String resRefName = null;
		for (int i=0; i<resRefs.length; i++) {
			if (resRefs[i] != null) {
				resRefName = resRefs[i].getName();
				if (name.equals(resRefName)) {
					return resRefs[i];
				}
			}
		}
		return null;
	}

	/**
	* finds the EJB reference by name from the array refereces
	* @param name resource ref name to search for
	* @param ejbRefs array of resourses to iterate
	* @return resource reference if found or null
	*/
	private EJBeanReference findEJBReference(String name, EJBeanReference[] ejbRefs) {
		String ejbRefName = null;
		for (int i=0; i<ejbRefs.length; i++) {
			if (ejbRefs[i] != null) {
				ejbRefName = ejbRefs[i].getReferenceName();
				if (name.equals(ejbRefName)) {
					return ejbRefs[i];
				}
			}
		}
		return null;
	}

	/**
	* finds the EJB reference by name from the array refereces
	* @param name resource ref name to search for
	* @param ejbRefs array of resourses to iterate
	* @return resource reference if found or null
	*/
	private EJBeanLocalReference findEJBLocalReference(String name, EJBeanLocalReference[] ejbRefs) {
		String ejbRefName = null;
		for (int i=0; i<ejbRefs.length; i++) {
			if (ejbRefs[i] != null) {
				ejbRefName = ejbRefs[i].getReferenceName();
				if (name.equals(ejbRefName)) {
					return ejbRefs[i];
				}
			}
		}
		return null;
	}


	/**
	 * role-name must be the first child and must name an existing role, or the servlet_jsp_0239
	 * error is raised. After that, each group, user or server-role child updates that role in
	 * place.
	 */
	private void processSecurityRole(Element secRoleEl, SecurityRoles[] secRoles) throws IllegalArgumentException, WrongStructureException{
		if (secRoles == null) {
			return;
		}
		if (secRoles.length ==  0) {
			return;
		}

		Element element = null;
		String tag = null;
		String value = null;
		NodeList list = secRoleEl.getChildNodes();
		SecurityRoles securityRole = null;
		for (int i=0; i<list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element)list.item(i);
				tag = element.getTagName();
				if (tag.equals("role-name")) {
				  value = getTextValue(element);
					if (value == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<role-name>","<security-role-map>"});						
					}
					securityRole = findSecRole(value, secRoles);
					if(securityRole == null){
						throw new WebIllegalArgumentException("servlet_jsp_0239", new Object[]{value});						
					}
				}
				if (securityRole == null) {
					throw new WebWrongStructureException(WebWrongStructureException.TAG_IN_TAG_IS_NOT_FOUND_AT_ITS_CORRECT_POSSITION, new Object[]{"<role-name>","<security-role-map>"});
				}
				if (tag.equals("group-id")) {
				}
				if (tag.equals("user-id")) {
				}
				if (tag.equals("group-name")) {
					// Called once per group-name element, so several group names reach the setter
					// one at a time.
					securityRole.setUserGroup(getTextValue(element));
				}
				if (tag.equals("user-name")) {
					securityRole.setUserName(getTextValue(element));
				}
				if (tag.equals("server-role-name")) {
					securityRole.setServerRoleName(getTextValue(element));
				}
			}
		}
	}

	/**
	 * Returns the first role whose name equals the given one exactly, or null.
	 */
	private SecurityRoles findSecRole(String name, SecurityRoles[] secRoles) {
		String secRoleName = null;
		for (int i=0; i<secRoles.length; i++) {
			if (secRoles[i] != null) {
				secRoleName = secRoles[i].getRoleName();
				if (name.equals(secRoleName)) {
					return secRoles[i];
				}
			}
		}
		return null;
	}

  /**
   * Keeps the code and description seen so far and adds a status after each child once both are
   * known. For example, code 404 followed by description "Not found" is added when the description
   * is read, and in reverse order it is added when the code is read.
   */
  private void processResponseStatus(Element respStatusEl, WebDeploymentDescriptor descr) throws IllegalArgumentException {

		Element element = null;
		String tag = null;
		String value = null;
    int code = -1;
    String description = null;
		NodeList list = respStatusEl.getChildNodes();

		for (int i=0; i<list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element)list.item(i);
				tag = element.getTagName();
				if(tag.equals("code")){
          value = getTextValue(element);
					if (value == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<code>","<response-status>"});						
					}
          try{
		        code = Integer.parseInt(value);              
          } catch (NumberFormatException nme){
						throw new WebIllegalArgumentException("servlet_jsp_0240", new Object[]{value}, nme);						
          }
					// Rejects the code before it is stored, so an out-of-range value never reaches
					// the descriptor.
					verifyCode(code);
        }
        if (tag.equals("description")){
          value = getTextValue(element);
					if (value == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<description>","<response-status>"});						
					}

          description = value;
        }
        if(code != -1 && description != null) {
          descr.addResponseStatus(code, description);
        }
			}
		}
	}

	/**
	 * Accepts 1 through 999 inclusive; 0 and 1000 are rejected.
	 */
	private void verifyCode(int code) throws IllegalArgumentException {
  	if(code < 1 || code > 999){
  		throw new WebIllegalArgumentException("servlet_jsp_0241", new Object[]{code+""} );
    }	
	}


  private void processGetRequestUrlMode(Element element,WebDeploymentDescriptor descr)
    throws IllegalArgumentException {
		String value = getTextValue(element);
		// Blank text leaves the descriptor's current mode unchanged.
		if (value == null) {
			return;
		}
    descr.setGetRequestURLMode(value);
  }


  /**
   * Each child is applied as soon as it is read, so an error on a later child leaves the earlier
   * settings already stored.
   */
  private void processFailOverAlert(Element respStatusEl, WebDeploymentDescriptor descr) throws IllegalArgumentException {

		Element element = null;
		String tag = null;
		String value = null;
    int timeout = -1;
    NodeList list = respStatusEl.getChildNodes();

		for (int i=0; i<list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element)list.item(i);
				tag = element.getTagName();
				if(tag.equals("message-timeout")){
          value = getTextValue(element);
					if (value == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<message-timeout>","<fail-over-alert>"});						
					}
          try{
		        timeout = Integer.parseInt(value);              
          } catch (NumberFormatException nme){
						throw new WebIllegalArgumentException("servlet_jsp_0235", new Object[]{value,"<message-timeout>"}, nme);						
          }
					// Zero is allowed, while a negative timeout such as -3 raises
					// servlet_jsp_0242.
					if(timeout < 0){
						throw new WebIllegalArgumentException("servlet_jsp_0242", new Object[]{value});						
					}
          descr.setFailOverMessageTimeout(timeout);
        }
        if (tag.equals("message")){
          value = getTextValue(element);
					if (value == null) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<message>","<fail-over-alert>"});						
					}
					if ("".equals(value.trim())) {
						throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<message>","<fail-over-alert>"});						
					}
          descr.setFailOverMessage(value);
        }
	    }
    }
  }

	private String[] processDomains(Element el) throws WrongStructureException {

		// getElementsByTagName searches all descendants, so domain-name elements nested deeper
		// than direct children are collected too.
		NodeList const_list = el.getElementsByTagName("domain-name");
		if (const_list.getLength() == 0) {
			throw new WebWrongStructureException(
								WebWrongStructureException.AT_LEAST_ONE_ELEMENT_MUST_BE_PRESENT_IN_ELEMENT, 
								new Object[]{"<domain-name>","<security-policy-domains>"});
		}
		Vector domains  = new Vector();
		String[] domains_list = null;
		Element nextEl = null;
		String value = null;

		for(int i=0;i<const_list.getLength();i++){
			if(const_list.item(i).getNodeType() == Node.ELEMENT_NODE) {
					nextEl = (Element)const_list.item(i);
           value = getTextValue(nextEl);
            // Blank domain names are dropped silently, so the list can be shorter than the element
            // count.
            if (value != null && !value.equals("")) {
              domains.addElement(normalizeDomain(value));
            }
			}
		} // for(...) end
		// Returns null instead of an empty array when every domain name was blank.
		if(domains.size() > 0){
			domains_list = new String[domains.size()];
			domains.copyInto(domains_list);
			return domains_list;
		} else {
			return null;
		}
	}
  /**
   * Prepends a slash and collapses runs of slashes, keeping a trailing one. Trace for "//a///b/":
   * start "/", skip both leading slashes, then "/a", "/a/", skip two slashes, then "/a/b" and
   * "/a/b/".
   */
  private String normalizeDomain(String domain) {
    StringBuffer temp = new StringBuffer();

    temp.append('/');

    for (int i=0;i<domain.length();i++) {
      if ((domain.charAt(i) != '/') ||
          ((domain.charAt(i) == '/') &&
          ((temp.length() == 0) || temp.charAt(temp.length()-1) != '/'))) {
        temp.append(domain.charAt(i));
      }
    }
    domain = new String(temp);

    return domain;
  }

	/**
  * Searches in the element until the first enclosing text and returns its value
  *
	* @param element manadory element in which must be text node
	* @return text value of the sample element
	*/
	protected String getTextValue(Element element) {
    // Only the first child node is inspected, so text that follows a leading comment or child
    // element yields null.
    if (element != null) {
      Node node = element.getFirstChild();
      if ((node != null) && ((node.getNodeType() == Node.TEXT_NODE) || (node.getNodeType() == Node.CDATA_SECTION_NODE))) {
        Object obj = node.getNodeValue();
        if (obj == null) {
      return null;
        }
        String value = (String)obj;
        // Whitespace-only text is treated the same as no text, which lets callers test only for
        // null.
        if (value.trim().equals("")) {
          return null;
        }
        return value.trim();
      }
    }
    return null;
	}

	
  /**
   * With a non-null array the cookie-config element is appended even if every entry is skipped.
   * Entries that are null or have no type are left out, path and domain are optional, and max-age
   * is always written.
   */
  protected void loadCookieConfig(Element cookiesElement, CookieConfig[] cookies) {
    if (cookies != null) {
      Element cookieEl = null;
      Element cookieConfEl = null;
      cookieConfEl = mainDocument.createElement("cookie-config");

      for (int i=0;i<cookies.length;i++) {
        cookieEl = mainDocument.createElement("cookie");
        if (cookies[i] != null && cookies[i].getType() != null) {
          load(cookieEl, cookies[i].getType(), "type");

          if (cookies[i].getPath() != null) {
            load(cookieEl, cookies[i].getPath(), "path");
          }
          if (cookies[i].getDomain() != null) {
            load(cookieEl, cookies[i].getDomain(), "domain");
          }
          load(cookieEl, String.valueOf(cookies[i].getMaxAge()), "max-age");
          cookieConfEl.appendChild(cookieEl);
        }
      }
      cookiesElement.appendChild(cookieConfEl);
    }
  }

  /**
   * Reads only direct cookie children; every cookie element yields a CookieConfig, even when it
   * has no recognized fields.
   */
  protected CookieConfig[] initCookieConfig (Element baseEl) {
    Vector cookies = new Vector();
    NodeList cookiesList = null;
    NodeList cookiesConfList = baseEl.getChildNodes();
    Element cookieEl = null;
    CookieConfig cookie = new CookieConfig();
    String nextElTag = null;
    String value = null;
    Element tempEl = null;
    String tempName = "";
    int number = 0;

    for (int i=0;i<cookiesConfList.getLength();i++) {
      if (cookiesConfList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        cookie = new CookieConfig();
        cookieEl = (Element)cookiesConfList.item(i);
        nextElTag = cookieEl.getNodeName();
        if (nextElTag != null && nextElTag.equals("cookie")) {
          cookiesList = cookieEl.getChildNodes();
          cookie = new CookieConfig();

          for (int i1=0;i1<cookiesList.getLength();i1++) {
            if (cookiesList.item(i1).getNodeType() == Node.ELEMENT_NODE) {
              tempEl = (Element) cookiesList.item(i1);
              tempName = tempEl.getNodeName();
              // getTextValue returns null for blank text, so blank type, path or domain values are
              // stored as null.
              value = getTextValue(tempEl);

              if (tempName.equals("type")) {
                cookie.setType(value);
              } else if (tempName.equals("path")) {
                cookie.setPath(value);
              } else if (tempName.equals("domain")) {
                cookie.setDomain(value);
              } else if (tempName.equals("max-age") && value != null && value.trim().length()>0) {
                try{
                  number = Integer.parseInt(value);              
                } catch (NumberFormatException nme){
                  throw new WebIllegalArgumentException("servlet_jsp_0235", new Object[]{value,"<max-age>"});						
                }

                // Negative ages are stored as -1, so "-10" becomes -1.
                if(number > -1){
                  cookie.setMaxAge(number);
                } else {
                  cookie.setMaxAge(-1);
                }
              }
            }
          }
          cookies.addElement(cookie);
        }
      }
    }
    // Cookies keep their document order.
    CookieConfig[] result = new CookieConfig[cookies.size()];
    cookies.copyInto(result);
    return result;
  }
}
