package com.sap.engine.services.appclient.descriptor.xml;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Represents the additional XML document for the Application Client.
 * It holds the initial field (mainDocument) which is used by loading, reading and saving.
 * 
 */
public class J2EEApplicationAdditionalDocument
{
	/**
	 * Doctype line for the "appclient-j2ee-engine" root; it is not attached to documents created
	 * by init.
	 */
	public static final String dtd = "<!DOCTYPE appclient-j2ee-engine SYSTEM 'appclient-j2ee-engine.dtd'>";
	protected Document mainDocument;
	protected Element docElement;
	protected Element clients;
	
	/**
	 * Set by the load methods whenever an element is written; callers can check it to decide
	 * whether the document needs to be stored.
	 */
	public boolean toSave;
	
	public Document getMainDocument()
	{
		return mainDocument;
	}
	
	public String getDTD()
	{
		return dtd;
	}
	
	/**
	 * Sets xml Document as mainDocument.
	 * 
	 * @document Document object which will be set to mainDocument.
	 */
	public void setMainDocument(Document document)throws WrongStructureException
	{
		if(!document.getDocumentElement().getNodeName().equals("application-client-additional") && 
			!document.getDocumentElement().getNodeName().equals("appclient-j2ee-engine"))
		{
			throw new WrongStructureException("appclient_0200");
		}
		
		mainDocument = document;
		docElement = mainDocument.getDocumentElement();
		// Looks for a descendant element with the same name as the root; getElementsByTagName does
		// not match the root itself, so clients stays unchanged unless such a nested element
		// exists.
		NodeList list = docElement.getElementsByTagName(document.getDocumentElement().getNodeName());
		if(list.item(0) != null)
		{
			clients = (Element) list.item(0);
		}
	}
	
	/**
	 * Creates a new document with the root and creates all required elements
	 * in the tree. 
	 */
	public void init()
	{
		// Creates an empty document and appends "appclient-j2ee-engine" as its root, so later
		// calls to getDocumentElement() return this same element as clients.
		mainDocument = createDOMDocument();
		clients = mainDocument.createElement("appclient-j2ee-engine");
		mainDocument.appendChild(clients);
	}
	
	/**
	 * Sets the resource reference as configured in the deployment descriptor.
	 * 
	 * @elmnt Object of type Element that will be the parent tag.
	 * @resRef Object of type ResourceReference that will be loaded in XML for the application client.
	 */
	protected void loadResourceRef(Element elmnt, ResourceReference resRef)
	{
		// References without a non-blank link are skipped entirely, so no empty resource-ref
		// element is ever written; a whitespace-only link counts as blank.
		if(resRef.getResourceLink() != null && !resRef.getResourceLink().trim().equals("")) // only when a link is set
		{
			Element resRefElement = mainDocument.createElement("resource-ref");
			String name = resRef.getResourceName();
			
			load(resRefElement, name, "res-ref-name");
			
			String resLink = resRef.getResourceLink();
			
			load(resRefElement, resLink, "res-link");
			
			elmnt.appendChild(resRefElement);
			
			toSave = true;
		}
	}
	
	/**
	 * Sets the resource environment reference as configured in the deployment descriptor.
	 * 
	 * @elmnt Object of type Element that will be the parent tag.
	 * @resEnvRef Object of type ResourceEnvReference that will be loaded in XML for the application client.
	 */
	protected void loadResourceEnvRef(Element elmnt, ResourceEnvReference resEnvRef)
	{
		// As with resource references, only entries with a non-blank jndi name produce a
		// resource-env-ref element.
		if(resEnvRef.getJndiName() != null && !resEnvRef.getJndiName().trim().equals("")) // only when a jndi name is set
		{
			Element resEnvRefElement = mainDocument.createElement("resource-env-ref");
			String name = resEnvRef.getName();
			
			load(resEnvRefElement, name, "resource-env-ref-name");
			
			String jndiName = resEnvRef.getJndiName();
			
			load(resEnvRefElement, jndiName, "jndi-name");
			
			elmnt.appendChild(resEnvRefElement);
			
			toSave = true;
		}
	}
	
	/**
	 * Sets the ejb reference as configured in the deployment descriptor.
	 * 
	 * @elmnt Element object that will be the parent tag.
	 * @ejbRef EJBeanReference object that will be loaded in XML for the application client.
	 */
	protected void loadEjbRef(Element elmnt, EJBeanReference ejbRef)
	{
		// to have something to load
		if(ejbRef.getReferenceJndiLink() != null && !ejbRef.getReferenceJndiLink().trim().equals(""))
		{
			Element ejbRefElement = mainDocument.createElement("ejb-ref");
			String name = ejbRef.getReferenceName();
			
			load(ejbRefElement, name, "ejb-ref-name");
			
			String jndiName = ejbRef.getReferenceJndiLink();
			
			if(jndiName != null)
			{
				load(ejbRefElement, jndiName, "jndi-name");
			}
			
			elmnt.appendChild(ejbRefElement);
			
			toSave = true;
		}
	}
	
	/**
	 * Sets the server component reference.
	 * 
	 * @elmnt Element object that will be the parent tag.
	 * @compRef ComponentReference be loaded in XML for the application client.
	 */
	protected void loadCompRef (Element elmnt, ComponentReference compRef)
	{
		// A null reference, or one with a null or blank name, is skipped; the name is the only
		// field that decides whether the element is written.
		if((compRef != null) && (compRef.getName() != null) && (!compRef.getName().trim().equals("")))
		{
			Element compRefElement = mainDocument.createElement("server-component-ref");
			String propName = compRef.getName();

			load(compRefElement, propName, "name");
			
			toSave = true;
			// Any type code other than 1 is written as "Service"; readXML maps "Interface" back to
			// 1 and any other text to 0, so other codes do not survive a round trip.
			String type = "Service"; // the default value
			if(compRef.getType() == 1)
			{
				type = "Interface";
			}
			load(compRefElement, type, "type");
			
			// Jndi name and description are written only when non-empty; unlike the name check,
			// whitespace-only values are still written.
			if((compRef.getJndiName() != null) && (!compRef.getJndiName().equals("")))
			{
				load(compRefElement, compRef.getJndiName(), "jndi-name");
			}
			if((compRef.getDescription() != null) && (!compRef.getDescription().equals("")))
			{
				load(compRefElement, compRef.getDescription(), "description");
			}

			elmnt.appendChild(compRefElement);
		}
	}
	
	/**
	 * Main method for saving temporary client's application data through the objects: <br>
	 * ResourceReference<br>
	 * EJBeanReference<br>
	 * ResourceEnvReference<br>
	 * ComponentReference
	 * 
	 * @descriptor the descriptor whose references are written; the xml Document is returned, or null when it is null.
	 */
	public Document loadClientAdditionalElements(ApplicationClientDescriptor descriptor)
	{
		// toSave is reset on every call and becomes true only if at least one reference is
		// actually written, so with a null descriptor or no qualifying references it stays false.
		toSave = false;
		
		if(descriptor != null)
		{
			// An existing mainDocument is reused without clearing, so calling this twice on the
			// same instance appends every qualifying reference a second time.
			if(mainDocument == null)
			{
				init();
			}
			
			ResourceReference[] resRefs = descriptor.getResourceReferences();
			
			if(resRefs != null)
			{
				for(int i = 0; i < resRefs.length; i++)
				{
					loadResourceRef(mainDocument.getDocumentElement(), resRefs[i]);
				}
			}
			
			ResourceEnvReference[] resEnvRefs = descriptor.getResourceEnvReference();
			
			if(resEnvRefs != null)
			{
				for(int i = 0; i < resEnvRefs.length; i++)
				{
					loadResourceEnvRef(mainDocument.getDocumentElement(), resEnvRefs[i]);
				}
			}
			
			EJBeanReference[] ejbReferences = descriptor.getEJBeanReferences();
			
			if(ejbReferences != null)
			{
				for(int t = 0; t < ejbReferences.length; t++)
				{
					loadEjbRef(mainDocument.getDocumentElement(), ejbReferences[t]);
				}
			}
			
			ComponentReference[] compReferences = descriptor.getServerComponentRefs();
			
			if(compReferences != null)
			{
				for(int i = 0; i < compReferences.length; i++)
				{
					loadCompRef(mainDocument.getDocumentElement(), compReferences[i]);
				}
			}
			return mainDocument;
		}
		
		return null;
	}
	
	/**
	 * Prepares additional information to be load in the XML. 
	 * 
	 * @el Element object that will be the parent tag.
	 * @value The value of the tag.
	 * @tagName The name of tag element.
	 */
	protected void load(Element el, String value, String tagName)
	{
		// A null value produces an element with empty text instead of failing, so required tags
		// such as the reference name are always present.
		if(value == null)
		{
			value = new String("");
		}
		
		// Elements are created from mainDocument, so the parent passed in must belong to that same
		// document.
		Element nextElement = mainDocument.createElement(tagName);
		Text textNode = mainDocument.createTextNode(value);
		nextElement.appendChild(textNode);
		el.appendChild(nextElement);
	}
	
	/**
	 * Main method for reading temporary client's application data through the objects: <br>
	 * ResourceReference<br>
	 * EJBeanReference<br>
	 * ResourceEnvReference<br>
	 * ComponentReference<br>
	 * An example of what can be read from XML is 
	 * <pre>
	 * &lt;!DOCTYPE appclient-j2ee-engine SYSTEM 'appclient-j2ee-engine.dtd'&gt;
	 * &lt;appclient-j2ee-engine&gt;
	 *  &lt;resource-ref&gt;
	 *  &lt;res-ref-name&gt;test/connection&lt;/res-ref-name&gt;
	 *  &lt;res-link&gt;cluster_data&lt;/res-link&gt;
	 *  &lt;/resource-ref&gt;
	 *  &lt;ejb-ref&gt;
	 *  &lt;ejb-ref-name&gt;TestSession&lt;/ejb-ref-name&gt;
	 *  &lt;jndi-name&gt;TestSession&lt;/jndi-name&gt;
	 *  &lt;/ejb-ref&gt;
	 *  &lt;resource-env-ref&gt;
	 *  &lt;resource-env-ref-name&gt;test/rm&lt;/resource-env-ref-name&gt;
	 *  &lt;jndi-name&gt;test/rmGlobal&lt;/jndi-name&gt;
	 *  &lt;/resource-env-ref&gt;
	 *  &lt;server-component-ref&gt;
	 *  &lt;name&gt;test&lt;/name&gt;
	 *  &lt;type&gt;Service&lt;/type&gt;
	 *  &lt;description&gt;something&lt;/description &gt;
	 *  &lt;jndi-name&gt;test.TestSession&lt;/jndi-name &gt;
	 *  &lt;/server-component-ref&gt;
	 * &lt;/appclient-j2ee-engine&gt;
	 * </pre>
	 * 
	 * @doc the xml Document to read.
	 * @descriptor A Java bean <code>ApplicationClientDescriptor</code> that provides methods for reading information about the application client.
	 */
	public void readXML(Document doc, ApplicationClientDescriptor descriptor) throws WrongStructureException
	{
		Element elm = doc.getDocumentElement();
		
		// if the root is not correct - exception should be thrown. 
		// Maybe it is not correct, but anyway - there is some kind of validation performed
		if(!elm.getNodeName().equals("application-client-additional") && !elm.getNodeName().equals("appclient-j2ee-engine"))
		{
			throw new WrongStructureException("appclient_0202", new Object[]{"ApplicationClient", "application-client-additional"});
		}
		
		// Reading only completes references that already exist in the descriptor; entries whose
		// name matches none of them are ignored, and every matching entry is updated, so with
		// duplicate names the last XML element wins.
		ResourceEnvReference[] resEnvRefs = descriptor.getResourceEnvReference();
		ResourceReference[] resRefs = descriptor.getResourceReferences();
		EJBeanReference[] ejbRefs = descriptor.getEJBeanReferences();

		ComponentReference compRef = null;
		
		int type = -1;
		
		NodeList list = elm.getChildNodes();
		
		// temporary Element
		Element tempEl = null;
		
		// name of temporary Element
		String tempTag = null;
		
		// result of list is not to be null
		if(list != null)
		{
			// each child element (resource-ref, resource-env-ref, ejb-ref, server-component-ref)
			// completes the matching reference of the descriptor
			for(int i = 0; i < list.getLength(); i++)
			{
				// only element nodes
				if(list.item(i).getNodeType() == Node.ELEMENT_NODE)
				{
					// current element - main tag in XML
					Element el = (Element)list.item(i);
					
					// the name of the element - resource-ref, resource-env-ref, ejb-ref etc
					String tag = el.getNodeName();
					
					// comparing of tag name corresponds to the name of certain element
					if(tag.equals("resource-ref") && resRefs != null)
					{
						// if other info exists - name or link to resource
						NodeList list1 = el.getChildNodes();
						if(list1 != null)
						{
							for(int j = 0; j < list1.getLength(); j++)
							{
								// to take the value of a tag
								if(list1.item(j).getNodeName().equals("res-ref-name"))
								{
									// The cast assumes any child named res-ref-name is an element;
									// a missing or empty text yields "" rather than null, so the
									// null check never skips.
									String value = getTextValue((Element) list1.item(j));
									
									// only if exists 
									if(value != null)
									{
										// if there are elements of ResourceReference array
										for(int k = 0; k < resRefs.length; k++)
										{
											if(value.equals(resRefs[k].getResourceName()))
											{
												completeResRefs(resRefs[k], el);
											}
										}
									}
								}
							}
						}
					}
					
					// comparing of tag name corresponds to the name of certain element
					if(tag.equals("resource-env-ref") && resEnvRefs != null)
					{
						// if other info exists - resource jndi-name
						NodeList list1 = el.getChildNodes();
						if(list1 != null)
						{
							for(int j = 0; j < list1.getLength(); j++)
							{
								// to take the value of a tag
								if(list1.item(j).getNodeName().equals("resource-env-ref-name"))
								{
									String value = getTextValue((Element) list1.item(j));
									
									// only if exists 
									if(value != null)
									{
										// if there are elements of ResourceEnvReference array
										for(int k = 0; k < resEnvRefs.length; k++)
										{
											if(value.equals(resEnvRefs[k].getName()))
											{
												completeResEnvRefs(resEnvRefs[k], el);
											}
										}
									}
								}
							}
						}
					}
					
					// comparing of tag name corresponds to the name of certain element
					if(tag.equals("ejb-ref") && ejbRefs != null)
					{
						// if other info exists - resource reference jndi-name
						NodeList nodeList2 = el.getChildNodes();
						if(nodeList2 != null)
						{
							for(int t = 0; t < nodeList2.getLength(); t++)
							{
								// to take the value of a tag
								if(nodeList2.item(t).getNodeName().equals("ejb-ref-name"))
								{
									String value = getTextValue((Element) nodeList2.item(t));
									
									// only if exists in element
									if(value != null)
									{
										// if there are elements of EJBeanReference array
										for(int b = 0; b < ejbRefs.length; b++)
										{
											if(value.equals(ejbRefs[b].getReferenceName()))
											{
												completeEjbRefs(ejbRefs[b], el);
											}
										}
									}
								}
							}
						}
					}
					
					// Each server-component-ref starts a fresh compRef; the same setter is called
					// once per element, so whether several references accumulate depends on the
					// descriptor.
					if(tag.equals("server-component-ref"))
					{
						NodeList list1 = el.getChildNodes();
						compRef = null;						
						
						if(list1 != null)
						{
							for(int j = 0; j < list1.getLength(); j++)
							{
								if(list1.item(j).getNodeType() == Node.ELEMENT_NODE)
								{
									tempEl = (Element) list1.item(j);
									tempTag = tempEl.getNodeName();
									// if tag is equal to name - it is obligatory
									if(tempTag.equals("name"))
									{
										String value = getTextValue(tempEl);
										
										// only if exists
										if((value != null) && (!value.equals("")))
										{
											compRef = new ComponentReference();
											compRef.setName(value);
										}
									}
									
									// The name must be the first element child: any other child
									// seen before a non-empty name throws appclient_0203, and so
									// does an empty name.
									if(compRef == null)
									{
										throw new WrongStructureException("appclient_0203", "Name");
									}
									
									if(tempTag.equals("type"))
									{
										type = 0; // service
										
										// Matching is case-insensitive, so "interface" also yields
										// type 1; any other text, including empty, yields 0.
										if(getTextValue(tempEl).equalsIgnoreCase("Interface"))
										{
											type = 1; // interface
										}
										compRef.setType(type);
									}
									else if(tempTag.equals("jndi-name"))
									{
										compRef.setJndiName(getTextValue(tempEl));
									}
									else if(tempTag.equals("description"))
									{
										compRef.setDescription(getTextValue(tempEl));
									}
								}
							}
						}
						
						if(compRef != null)
						{
							descriptor.setServerComponentReference(compRef);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Completes the ResourceReference object with the link read from the element.
	 * 
	 * @resRef ResourceRefernce object to be completed.
	 * @el Element object whose information is used to complete.
	 */
	private void completeResRefs(ResourceReference resRef, Element el)
	{
		NodeList list1 = el.getChildNodes();
		if(list1 != null)
		{
			for(int j = 0; j < list1.getLength(); j++)
			{
				// If several res-link children exist, the last one wins; a res-link with no text
				// sets the link to "".
				if(list1.item(j).getNodeName().equals("res-link"))
				{
					resRef.setResourceLink(getTextValue((Element) list1.item(j)));
				}
			}
		}
	}
	
	/**
	 * Completes the EJBeanReference object with the jndi name read from the element.
	 * 
	 * @ejbRefs EJBeanReference object to complete.
	 * @el element Element object whose information is used to complete.
	 */
	private void completeEjbRefs(EJBeanReference ejbRefs, Element el)
	{
		NodeList ejbRefList = el.getChildNodes();
		
		// Unlike the other complete methods, non-element children are filtered by node type, so no
		// text node reaches the cast.
		for(int i = 0; i < ejbRefList.getLength(); i++)
		{
			if(ejbRefList.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				Element elem = (Element) ejbRefList.item(i);
				String ejbTag = elem.getNodeName();
				// Both "jndi-name" and "ejb-jndi-name" are accepted; when both appear, the later
				// one in document order is kept.
				if(ejbTag.equals("jndi-name") || ejbTag.equals("ejb-jndi-name"))
				{
					String value = getTextValue(elem);
					ejbRefs.setReferenceJndiLink(value);
				}
			}
		}
	}
	
	/**
	 * Completes the ResourceEnvReference object with the jndi name read from the element.
	 * 
	 * @resEnvRef ResourceEnvReference object to completed.
	 * @el Element object whose information is used to complete.
	 */
	private void completeResEnvRefs(ResourceEnvReference resEnvRef, Element el)
	{
		NodeList list1 = el.getChildNodes();
		if(list1 != null)
		{
			for(int j = 0; j < list1.getLength(); j++)
			{
				if(list1.item(j).getNodeName().equals("jndi-name"))
				{
					resEnvRef.setJndiName(getTextValue((Element) list1.item(j)));
				}
			}
		}
	}
	
	/**
	 * Gets the text value of the element.
	 * 
	 * @element Object of type Element whose trimmed text is returned.
	 */
	protected String getTextValue(Element element) 
	{
		// Never returns null: a missing element, an element with no children, or one whose first
		// child is not text or CDATA all give "".
		if (element == null)
		{
			return new String(); // returns empty string (never returns null object)
		}
		// result when getFirstChild() takes the text of the tag.
		
		Node node = element.getFirstChild();
		
		// Only the first child is read, so text split across several nodes or following a comment
		// is not returned in full.
		if (node != null && (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE))
		{
			String value = node.getNodeValue();
			// return the result.
			return value.trim();
		}
		return new String("");
	}
	
	private static Document createDOMDocument()
	{
		Document document = null;
		ClassLoader previousLoader = Thread.currentThread().getContextClassLoader();
		try
		{
			document = StandardDOMParser.createDocument();
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(previousLoader);
		}
		
		return document;
	}
}
