/*
 * Builds a ConnectorDescriptor from connector deployment XML, either from scratch or by adding
 * deployment settings to a descriptor that is already filled. getDocument turns a stream into a
 * DOM, and parseXml then walks it. In standard mode, parseXml reads the root's children and hands
 * each known element to a processX helper. Each helper walks only direct element children, ignores
 * names it does not know, collects repeated children in Vectors, and turns those Vectors into
 * arrays. In add mode, the document is matched onto the objects from an earlier standard parse:
 * connection-definition elements are matched by position, and message listeners by type. The
 * standard parse must therefore run first. Duplicates that are dropped are reported as strings in
 * the caller's warnings Vector.
 */
package com.sap.engine.services.connector.jca15.deploy.descriptors.xml;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.BaseXMLParserException;
import com.sap.engine.services.connector.jca.deploy.descriptor.CallerPrincipal;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResourcePrincipal;
import com.sap.engine.services.connector.jca15.deploy.descriptors.AdminObjectDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.AuthenticationMechanism;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConfigProperty;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectionDefinition;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.DriverDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.InboundResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.MessageListener;
import com.sap.engine.services.connector.jca15.deploy.descriptors.OutboundResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.RequiredConfigProperty;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.SecurityPermission;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Keeps no per-instance state; its only field is the static Class cache used by getDocument.
 */
public class ConnectorParser {

	public void parseXml(BufferedInputStream xmlStream,
			ConnectorDescriptor descriptor, boolean isAddXML, String filename, Vector warnings) throws DeploymentException {
		// getDocument closes the stream, so the caller must not reuse it after this call.
		Document document = getDocument(xmlStream, filename);
		// filename is used only in error messages; the DOM overload never sees it.
		parseXml(document, descriptor, isAddXML, warnings);
	}

	/**
	 * Returns a parsed DOM or throws BaseXMLParserException with key "connector_0800" on a SAX
	 * failure, "connector_0801" on an IO failure and "connector_0802" when closing fails. The
	 * stream is closed on every path.
	 */
	public static Document getDocument(BufferedInputStream xmlStream, String filename)
	throws DeploymentException {
		ClassLoader prevCL = null;
    	StandardDOMParser parser = null;
    	try {
            // The context loader is set to this class's own loader only while the parser object is
            // built. The finally block restores the caller's loader even if construction throws.
            prevCL = Thread.currentThread().getContextClassLoader();
            // The Class is looked up once and cached in a static field without locking. Two
            // threads that start at once may both do the lookup, which only repeats the work.
            Thread.currentThread().setContextClassLoader((connectorParserClass==null
                  ? (connectorParserClass=classForName("com.sap.engine.services.connector.jca15.deploy.descriptors.xml.ConnectorParser"))
                 : connectorParserClass).getClassLoader());
        	parser = new com.sap.engine.lib.xml.StandardDOMParser();
    	} finally {
    		Thread.currentThread().setContextClassLoader(prevCL);
    	}

		Document document = null;
		try {
			// Parsing runs after the original context loader is back, so only the construction of
			// the parser sees the swapped loader.
			document = parser.parse(xmlStream);
			// The finally block closes the stream again. Closing a BufferedInputStream that is
			// already closed has no effect.
			xmlStream.close();
		} catch (IOException e1) {
			throw new BaseXMLParserException("connector_0801", new Object[]{filename}, e1);
		} catch (SAXException e1) {
			throw new BaseXMLParserException("connector_0800", new Object[]{filename}, e1);
		} finally {
			try {
				if (xmlStream != null) {
					xmlStream.close();
				}
			} catch (IOException e) {
				// An exception thrown here replaces any exception already on its way out of the
				// try block.
				throw new BaseXMLParserException("connector_0802", new Object[]{filename}, e);
			}
		}
		return document;
	}

	/**
	 * When isAddXML is false, fills result from the standard descriptor elements. When it is true,
	 * result must already hold a resource adapter with outbound and inbound parts, and this
	 * document adds JNDI names, pool settings, listener names, loaders and drivers to them.
	 */
	public void parseXml(Document document, ConnectorDescriptor result, boolean isAddXML, Vector warnings)
		throws DeploymentException {
		Element connector = document.getDocumentElement();
		if (isAddXML) {
			ResourceAdapterDescriptor raDescriptor = result.getResourceAdapterDescriptor();
			Vector driverDescriptors = new Vector();
			Vector loaderNames = new Vector();
			OutboundResourceAdapterDescriptor outboundRADescriptor = raDescriptor.getOutboundResourceAdapter();
			// This array and the listener array below are updated element by element in place,
			// then written back at the end.
			ConnectionDefinition[] connectionDefinitions = outboundRADescriptor.getConnectionDefinitions();
			InboundResourceAdapterDescriptor inboundRADesctiptor = raDescriptor.getInboundResourceAdapter();
			MessageListener[] messageListeners = inboundRADesctiptor.getMessageListeners();

			String elementName;
			String textValue;
		    NodeList connectorList0;
		    NodeList connectorList;
		    NodeList list0;
		    NodeList list2;
			Element element;
			Element element0;
			Element el2;
			Element el3;
			// Index into messageListeners of the listener found for the latest
			// messagelistener-type, or -1 when there is none.
			int position = -1;
		    int i, j, k, l;
			// Counts the connection-definition elements used so far. The n-th element is applied
			// to the n-th existing definition, so this file must list them in the order of the
			// definitions kept by the standard parse. Duplicates dropped there do not count.
			int counter = 0;

			// Only the first resourceadapter element is read. If there is none, item(0) is null
			// and the getChildNodes call throws NullPointerException.
			connectorList0 = connector.getElementsByTagName("resourceadapter");
			element0 = (Element) connectorList0.item(0);
			connectorList = element0.getChildNodes();
	    	for (i = 0; i < connectorList.getLength(); i++) {
		    	if (connectorList.item(i).getNodeType() == Node.ELEMENT_NODE) {
    				element = (Element) connectorList.item(i);
		    		elementName = element.getNodeName();
	    			if (elementName.equals("outbound")) {
	    				list0 = element.getChildNodes();
				    	for (j = 0; j < list0.getLength(); j++) {
					    	if (list0.item(j).getNodeType() == Node.ELEMENT_NODE) {
			    				el2 = (Element) list0.item(j);
					    		elementName = el2.getNodeName();
				    			if (elementName.equals("connection-definition")) {
									// Example: with two existing definitions, the third
									// connection-definition element finds counter equal to 2 and
									// fails the deployment.
									if (counter >= connectionDefinitions.length) {
										throw new BaseDeploymentException("connector15-j2ee-engine.xml is not correct!");
									}
									// processAddConnDef throws if the element's factory class
									// differs from that definition's class, so a mismatch in order
									// is caught here.
									processAddConnDef(el2, connectionDefinitions[counter]);
									counter++;
			    				}
			    			}
	    				}
		    		} else if (elementName.equals("inbound")) {
		    			list0 = element.getChildNodes();
				    	for (j = 0; j < list0.getLength(); j++) {
					    	if (list0.item(j).getNodeType() == Node.ELEMENT_NODE) {
			    				el2 = (Element) list0.item(j);
					    		elementName = el2.getNodeName();
				    			if (elementName.equals("messagelistener")) {
				    				list2 = el2.getChildNodes();
							    	for (k = 0; k < list2.getLength(); k++) {
							    		if (list2.item(k).getNodeType() == Node.ELEMENT_NODE) {
							    			el3 = (Element) list2.item(k);
							    			elementName = el3.getNodeName();
							    			if (elementName.equals("messagelistener-type")) {
							    				textValue = getTextValue(el3);
							    				// Finds the already-parsed listener with this type.
							    				// Position is reset for each type, so a
							    				// messagelistener-name that follows an unmatched
							    				// type is dropped.
							    				position = -1;
							    				for (l = 0; l < messageListeners.length; l++) {
							    					if (textValue.equals(messageListeners[l].getMessageListenerType())) {
							    						position = l;
							    						break;
							    					}
							    				}
							    			} else if (elementName.equals("messagelistener-name")) {
							    				// Position is -1 before any type and after a type
							    				// that matched nothing, so such a name is skipped.
							    				if (position != -1) {
							    					messageListeners[position].setMessageListenerName(getTextValue(el3));
							    				}
							    			}
							    		}
				    				}
				    			}
			    			}
			    		}
					} else if (elementName.equals("ra-jndi-name")) {
						// Single-valued: if the element repeats, the last occurrence wins. The
						// same holds for connector-group.
						raDescriptor.setRaJNDIName(getTextValue(element));
					} else if (elementName.equals("connector-group")) {
						raDescriptor.setConnectorGroup(getTextValue(element));
					} else if (elementName.equals("loader-references")) {
						list0 = element.getChildNodes();
						for (j = 0; j < list0.getLength(); j++) {
							if (list0.item(j).getNodeType() == Node.ELEMENT_NODE) {
								el2 = (Element) list0.item(j);
								elementName = el2.getNodeName();
								if (elementName.equals("loader-name")) {
									// Names are kept in document order, and duplicates are not
									// removed.
									loaderNames.add(getTextValue(el2));
								}
							}
						}
	    			} else if (elementName.equals("driver")) {
						// Each driver element becomes its own DriverDescriptor, so several drivers
						// can be declared.
						driverDescriptors.add(processDriver(element));
					}
		    	}
	    	}
			// These write back the same arrays read at the start, whose elements were changed in
			// place.
			outboundRADescriptor.setConnectionDefinitions(connectionDefinitions);
			inboundRADesctiptor.setMessageListeners(messageListeners);
			raDescriptor.setOutboundResourceAdapter(outboundRADescriptor);
			raDescriptor.setInboundResourceAdapter(inboundRADesctiptor);
			// Loader names and drivers replace whatever the descriptor held. When the document has
			// none, an empty array is set, not null.
			raDescriptor.setLoaderNames((String[]) loaderNames.toArray(new String[loaderNames.size()]));
			raDescriptor.setDriverDescriptors((DriverDescriptor[]) driverDescriptors.toArray(new DriverDescriptor[driverDescriptors.size()]));
			result.setResourceAdapterDescriptor(raDescriptor);
		} else {
			// Standard mode: each known child of the root fills one part of result. Unknown
			// elements and text between tags are skipped.
			NodeList connectorList = connector.getChildNodes();
			String elementName;
			Element element;
	    	for (int i = 0; i < connectorList.getLength(); i++) {
		    	if (connectorList.item(i).getNodeType() == Node.ELEMENT_NODE) {
    				element = (Element) connectorList.item(i);
		    		elementName = element.getNodeName();
		    		if (elementName.equals("description")) {
						// Single-valued fields such as this one take the last occurrence when an
						// element repeats.
						result.setDescription(getTextValue(element));
		    		} else if (elementName.equals("display-name")) {
						result.setDisplayName(getTextValue(element));
		    		} else if (elementName.equals("icon")) {
						processIcon(element, result);
		    		} else if (elementName.equals("vendor-name")) {
						result.setVendorName(getTextValue(element));
		    		} else if (elementName.equals("eis-type")) {
						result.setEisType(getTextValue(element));
	    			} else if (elementName.equals("resourceadapter-version")) {
						result.setResourceAdapterVersion(getTextValue(element));
	    			} else if (elementName.equals("license")) {
						processLicense(element, result);
	    			} else if (elementName.equals("resourceadapter")) {
						// A second resourceadapter element would replace the descriptor built from
						// the first one.
						result.setResourceAdapterDescriptor(processResourceAdapter(element, warnings));
					}
		    	}
	    	}
		}
	}

    /**
     * Reads icon paths and changes backslashes to the platform separator before storing them.
     */
    private void processIcon(Element element, ConnectorDescriptor result) {
    	NodeList list = element.getChildNodes();
    	String elName;
    	Element el;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("small-icon")) {
    				result.setSmallIcon(processString(getTextValue(el), false));
    			} else if (elName.equals("large-icon")) {
    				result.setLargeIcon(processString(getTextValue(el), false));
    			}
    		}
    	}
    }

    // if saving == true the platform separator is replaced with "\"
    // else "\" is replaced with the platform separator
    private String processString(String str, boolean saving) {
    	char separator = File.separatorChar;
    	char ch;
    	String str2 = new String();
    	// Example: where the separator is '/', loading "img\\a.gif" gives "img/a.gif" and saving
    	// "img/a.gif" gives "img\\a.gif". Where the separator is '\\', both directions leave the
    	// string as it is.
    	for(int i = 0; i < str.length(); i++) {
    		ch = str.charAt(i);
    		if (saving) {
    			if (ch == separator) {
    				ch = '\\';
    			}
    		} else if (ch == '\\') {
    			ch = separator;
    		}
	    	// A new String is built for each character, so the result is a separate object even
	    	// when no character changes.
	    	str2 = new String(str2 + ch);
    	}
		return str2;
    }

    /**
     * Fills the license fields of result. Only description and license-required are read.
     */
    private void processLicense(Element element, ConnectorDescriptor result) {
    	NodeList list = element.getChildNodes();
    	String elName;
    	Element el;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("description")) {
    				result.setLicenseDescription(getTextValue(el));
    			} else if (elName.equals("license-required")) {
    				String value = getTextValue(el);
    				// Only the exact trimmed text "true" sets the flag. Values such as "TRUE",
    				// "yes" or an empty element all give false.
    				if (value.equals("true")) {
    					result.setLicenseRequired(true);
    				} else {
    					// false is allowed value
    					result.setLicenseRequired(false);
    				}
    			}
    		}
    	}
    }

    /**
     * Builds a new resource adapter descriptor from the standard XML. Config properties, admin
     * objects and security permissions are always set, as empty arrays when absent. Outbound and
     * inbound parts are set only when their element is present, and a repeated element overwrites
     * the earlier one.
     */
    private ResourceAdapterDescriptor processResourceAdapter(Element element, Vector warnings) {
    	ResourceAdapterDescriptor resourceAdapter = new ResourceAdapterDescriptor();
    	Vector configProperties = new Vector();
    	Vector adminObjects = new Vector();
    	Vector securityPermissions = new Vector();
    	NodeList list = element.getChildNodes();
    	String elName;
    	Element el;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("resourceadapter-class")) {
    				resourceAdapter.setResourceAdapterClass(getTextValue(el));
    			} else if (elName.equals("config-property")) {
    				// Properties are kept in document order, and properties with the same name are
    				// not merged.
    				configProperties.add(processConfigProperty(el));
    			} else if (elName.equals("outbound-resourceadapter")) {
    				resourceAdapter.setOutboundResourceAdapter(processOutboundResourceAdapter(el, warnings));
    			} else if (elName.equals("inbound-resourceadapter")) {
    				resourceAdapter.setInboundResourceAdapter(processInboundResourceAdapter(el, warnings));
    			} else if (elName.equals("adminobject")) {
    				adminObjects.add(processAdminObject(el));
    			} else if (elName.equals("security-permission")) {
    				securityPermissions.add(processSecurityPermission(el));
    			}
    		}
    	}
    	// The Vectors hold only the types added above, so these casts to typed arrays cannot fail.
    	resourceAdapter.setConfigProperties((ConfigProperty[]) configProperties.toArray(new ConfigProperty[configProperties.size()]));
    	resourceAdapter.setAdminObjects((AdminObjectDescriptor[]) adminObjects.toArray(new AdminObjectDescriptor[adminObjects.size()]));
    	resourceAdapter.setSecurityPermissions((SecurityPermission[]) securityPermissions.toArray(new SecurityPermission[securityPermissions.size()]));
    	return resourceAdapter;
    }

    /**
     * All four values are stored as trimmed text. The type is not checked against the value, and a
     * missing child leaves that field at the ConfigProperty default.
     */
    private ConfigProperty processConfigProperty(Element element) {
    	ConfigProperty configProperty = new ConfigProperty();
    	NodeList list = element.getChildNodes();
    	String elName;
    	Element el;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("description")) {
    				configProperty.setDescription(getTextValue(el));
    			} else if (elName.equals("config-property-name")) {
    				configProperty.setConfigPropertyName(getTextValue(el));
    			} else if (elName.equals("config-property-type")) {
    				configProperty.setConfigPropertyType(getTextValue(el));
    			} else if (elName.equals("config-property-value")) {
    				configProperty.setConfigPropertyValue(getTextValue(el));
    			}
    		}
    	}
    	return configProperty;
    }

    /**
     * Builds the outbound part. A connection definition whose connection factory interface matches
     * one already kept is dropped with a warning, so the first occurrence wins and the array keeps
     * document order.
     */
    private OutboundResourceAdapterDescriptor processOutboundResourceAdapter(Element element, Vector warnings) {
    	OutboundResourceAdapterDescriptor outboundResourceAdapter = new OutboundResourceAdapterDescriptor();
    	ConnectionDefinition connectionDefinition = new ConnectionDefinition();
    	Vector connectionDefinitions = new Vector();
    	Vector authenticationMechanisms = new Vector();
    	NodeList list = element.getChildNodes();
    	String elName;
    	Element el;
    	boolean found;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("connection-definition")) {
    				connectionDefinition = processConnectionDefinition(el);
    				// connection factory interface must be unique in the resource adapter

    				found = false; 
    				String conInterface;
    				
    				// Linear search over the kept definitions. It is done for each new definition,
    				// so the cost grows with the square of their count.
    				for (int k=0; k < connectionDefinitions.size() ; k++) {
    					conInterface = ((ConnectionDefinition) connectionDefinitions.elementAt(k)).getConnectionFactoryInterface(); 
    					
    					// Compares the new definition's interface with each kept one. Example: two
    					// definitions both naming "x.CF" keep only the first and add one warning.
    					if (connectionDefinition.getConnectionFactoryInterface().equals(conInterface)) {
    						found = true;
    						break;
    					}

    				}
    				
    				if (found == false)
    					connectionDefinitions.add(connectionDefinition);
    				else {
    					// The interface name is appended right after the message text, with no
    					// space between them.
    					warnings.add("Can not add a connection definition with not unique connection factory interface" + connectionDefinition.getConnectionFactoryInterface());
    				}
    				
    			} else if (elName.equals("transaction-support")) {
    				outboundResourceAdapter.setTransactionSupport(getTextValue(el));
    			} else if (elName.equals("authentication-mechanism")) {
    				// Mechanisms are not deduplicated, and each one is kept in document order.
    				authenticationMechanisms.add(processAuthenticationMechanism(el));
    			} else if (elName.equals("reauthentication-support")) {
    				String value = getTextValue(el);
    				// As with the license flag, anything other than the exact trimmed "true" gives
    				// false.
    				if (value.equals("true")) {
    					outboundResourceAdapter.setReauthenticationSupport(true);
    				} else {
    					// false is allowed value
    					outboundResourceAdapter.setReauthenticationSupport(false);
    				}
    			}
    		}
    	}
    	outboundResourceAdapter.setConnectionDefinitions((ConnectionDefinition[]) connectionDefinitions.toArray(new ConnectionDefinition[connectionDefinitions.size()]));
    	outboundResourceAdapter.setAuthenticationMechanisms((AuthenticationMechanism[]) authenticationMechanisms.toArray(new AuthenticationMechanism[authenticationMechanisms.size()]));
    	return outboundResourceAdapter;
    }

    /**
     * Copies the class and interface names of one connection-definition element and gathers its
     * config properties. Values are stored as written, without loading or checking the classes.
     */
    private ConnectionDefinition processConnectionDefinition(Element element) {
    	ConnectionDefinition connectionDefinition = new ConnectionDefinition();
    	Vector configProperties = new Vector();
    	NodeList list = element.getChildNodes();
    	String elName;
    	Element el;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("managedconnectionfactory-class")) {
    				connectionDefinition.setManagedConnectionFactoryClass(getTextValue(el));
    			} else if (elName.equals("config-property")) {
    				configProperties.add(processConfigProperty(el));
    			} else if (elName.equals("connectionfactory-interface")) {
    				connectionDefinition.setConnectionFactoryInterface(getTextValue(el));
    			} else if (elName.equals("connectionfactory-impl-class")) {
    				connectionDefinition.setConnectionFactoryImplClass(getTextValue(el));
    			} else if (elName.equals("connection-interface")) {
    				connectionDefinition.setConnectionInterface(getTextValue(el));
    			} else if (elName.equals("connection-impl-class")) {
    				connectionDefinition.setConnectionImplClass(getTextValue(el));
    			}
    		}
    	}
    	// Always sets an array, which is empty when the definition has no config-property
    	// children.
    	connectionDefinition.setConfigProperties((ConfigProperty[]) configProperties.toArray(new ConfigProperty[configProperties.size()]));
    	return connectionDefinition;
    }

    /**
     * Reads one authentication-mechanism element. The last occurrence of each child wins.
     */
    private AuthenticationMechanism processAuthenticationMechanism(Element element) {
    	AuthenticationMechanism authenticationMechanism = new AuthenticationMechanism();
    	NodeList list = element.getChildNodes();
    	String elName;
    	Element el;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("description")) {
    				authenticationMechanism.setDescription(getTextValue(el));
    			} else if (elName.equals("authentication-mechanism-type")) {
    				authenticationMechanism.setAuthenticationMechanismType(getTextValue(el));
    			} else if (elName.equals("credential-interface")) {
    				authenticationMechanism.setCredentialInterface(getTextValue(el));
    			}
    		}
    	}
    	return authenticationMechanism;
    }

    /**
     * Reads one security-permission element. The spec text is kept as written.
     */
    private SecurityPermission processSecurityPermission(Element element) {
    	SecurityPermission securityPermission = new SecurityPermission();
    	NodeList list = element.getChildNodes();
    	String elName;
    	Element el;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("description")) {
    				securityPermission.setDescription(getTextValue(el));
    			} else if (elName.equals("security-permission-spec")) {
    				securityPermission.setSecurityPermissionSpec(getTextValue(el));
    			}
    		}
    	}
    	return securityPermission;
    }

    /**
     * Builds the inbound part. messagelistener elements from every messageadapter child are pooled
     * into one list, and a listener whose type is already present is dropped with a warning, so
     * the first one wins.
     */
    private InboundResourceAdapterDescriptor processInboundResourceAdapter(Element element, Vector warnings) {
    	InboundResourceAdapterDescriptor inboundResourceAdapter = new InboundResourceAdapterDescriptor();
    	MessageListener messageListener = new MessageListener();
    	Vector messageListeners = new Vector();
    	NodeList list = element.getChildNodes();
    	NodeList messagelist;
    	String elName;
    	String el2Name;
    	Element el;
    	Element el2;

    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("messageadapter")) {
    				// Only messageadapter children are read here. Any other element directly under
    				// the inbound element is ignored.
    				messagelist = el.getChildNodes();
    				for (int j = 0; j < messagelist.getLength(); j++) {
    		    		if (messagelist.item(j).getNodeType() == Node.ELEMENT_NODE) {
    		    			el2 = (Element) messagelist.item(j);
    		    			el2Name = el2.getNodeName();
    		    			if (el2Name.equals("messagelistener")) {
    		    				messageListener = processMessageListener(el2);
    		    				// message listener type must be unique in the resource adapter

    		    				boolean found = false;
    		    				String type;
    		    				for (int k=0; k < messageListeners.size() ; k++) {
    		    					type = ((MessageListener)messageListeners.elementAt(k)).getMessageListenerType();
    		    					// The type of the new listener is the receiver here, so a
    		    					// listener without a messagelistener-type element depends on
    		    					// what getMessageListenerType returns by default.
    		    					if (messageListener.getMessageListenerType().equals(type)) {
    		    						found = true;
    		    						break;
    		    					}
    		    				}
    		    				if (!found) {
    		    					messageListeners.add(messageListener);
    		    				} else {
    		    					warnings.add("Can not add a message listener with not unique message listener type"+messageListener.getMessageListenerType());
    		    				}
    		    			}
    		    		}
    				}
    			}
    		}
    	}
    	inboundResourceAdapter.setMessageListeners((MessageListener[]) messageListeners.toArray(new MessageListener[messageListeners.size()]));
    	return inboundResourceAdapter;
    }

    /**
     * Reads one messagelistener element. Required config properties from every activationspec
     * child are added to one list, while a repeated activationspec-class overwrites the earlier
     * one.
     */
    private MessageListener processMessageListener(Element element) {
    	MessageListener messageListener = new MessageListener();
    	Vector requiredConfigProperties = new Vector();
    	NodeList list = element.getChildNodes();
    	NodeList activationlist;
    	String elName;
    	String el2Name;
    	Element el;
    	Element el2;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("messagelistener-type")) {
    				messageListener.setMessageListenerType(getTextValue(el));
    			} else if (elName.equals("activationspec")) {
    				activationlist = el.getChildNodes();
    				for (int j = 0; j < activationlist.getLength(); j++) {
    		    		if (activationlist.item(j).getNodeType() == Node.ELEMENT_NODE) {
    		    			el2 = (Element) activationlist.item(j);
    		    			el2Name = el2.getNodeName();
    		    			if (el2Name.equals("activationspec-class")) {
    		    				messageListener.setActivationSpecClass(getTextValue(el2));
    		    			} else if (el2Name.equals("required-config-property")) {
    		    				requiredConfigProperties.add(processRequiredConfigProperty(el2));
    		    			}
    		    		}
    				}
    			}
    		}
    	}
    	messageListener.setRequiredConfigProperties((RequiredConfigProperty[]) requiredConfigProperties.toArray(new RequiredConfigProperty[requiredConfigProperties.size()]));
    	return messageListener;
    }

    /**
     * Reads one required-config-property. Only its description and name are kept, with no type or
     * value.
     */
    private RequiredConfigProperty processRequiredConfigProperty(Element element) {
    	RequiredConfigProperty requiredConfigProperty = new RequiredConfigProperty();
    	NodeList list = element.getChildNodes();
    	String elName;
    	Element el;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("description")) {
    				requiredConfigProperty.setDescription(getTextValue(el));
    			} else if (elName.equals("config-property-name")) {
    				requiredConfigProperty.setConfigPropertyName(getTextValue(el));
    			}
    		}
    	}
    	return requiredConfigProperty;
    }

    /**
     * Reads one adminobject element. Its config properties are handled the same way as the
     * resource adapter's own.
     */
    private AdminObjectDescriptor processAdminObject(Element element) {
    	AdminObjectDescriptor adminObject = new AdminObjectDescriptor();
    	Vector configProperties = new Vector();
    	NodeList list = element.getChildNodes();
    	String elName;
    	Element el;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("adminobject-interface")) {
    				adminObject.setAdminObjectInterface(getTextValue(el));
    			} else if (elName.equals("adminobject-class")) {
    				adminObject.setAdminObjectClass(getTextValue(el));
    			} else if (elName.equals("config-property")) {
    				configProperties.add(processConfigProperty(el));
    			}
    		}
    	}
    	adminObject.setConfigProperties((ConfigProperty[]) configProperties.toArray(new ConfigProperty[configProperties.size()]));
    	return adminObject;
    }

    /**
     * Reads one driver element. file-name may repeat and is kept in document order, while name and
     * class take the last occurrence.
     */
    private DriverDescriptor processDriver(Element element) {
    	DriverDescriptor driverDescriptor = new DriverDescriptor();
    	Vector fileNames = new Vector();
    	NodeList list = element.getChildNodes();
    	String elName;
    	Element el;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("driver-name")) {
    				driverDescriptor.setDriverName(getTextValue(el));
    			} else if (elName.equals("driver-class-name")) {
    				driverDescriptor.setDriverClassName(getTextValue(el));
    			} else if (elName.equals("file-name")) {
    				fileNames.add(getTextValue(el));
    			}
    		}
    	}
    	driverDescriptor.setFileNames((String[]) fileNames.toArray(new String[fileNames.size()]));
    	return driverDescriptor;
    }

    /**
     * Applies one add-mode connection-definition element to an existing definition. Settings are
     * applied only after a managedconnectionfactory-class equal to the existing one has been seen,
     * so children before it are ignored, and a different class fails the deployment.
     */
    private void processAddConnDef(Element element, ConnectionDefinition connectionDefinition) throws DeploymentException {
    	boolean equality = false;
    	Vector aliases = new Vector();
    	Vector identitySubjects = new Vector();
    	NodeList list = element.getChildNodes();
    	String elName;
    	String textValue;
    	String el2Name;
    	String el3Name;
    	NodeList list1;
    	NodeList list2;
    	Element el;
    	Element el2;
    	Element el3;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("managedconnectionfactory-class")) {
    				textValue = getTextValue(el);
    				// Both values are trimmed text. Example: "com.x.MCF" matches only an existing
    				// class that is exactly "com.x.MCF".
    				if (textValue.equals(connectionDefinition.getManagedConnectionFactoryClass())) {
		    			equality = true;
    				} else {
    					throw new BaseDeploymentException("connector15-j2ee-engine.xml is not correct!");
    				}
    			} else if (elName.equals("jndi-name")) {
    				if (equality) {
    					connectionDefinition.setJNDIName(getTextValue(el));
    				}
    			} else if (elName.equals("alias")) {
    				if (equality) {
    					aliases.add(getTextValue(el));
    				}
    			} else if (elName.equals("pool-params")) {
    				if (equality) {
    					list1 = el.getChildNodes();
    					for (int j = 0; j < list1.getLength(); j++) {
    			    		if (list1.item(j).getNodeType() == Node.ELEMENT_NODE) {
    			    			el2 = (Element) list1.item(j);
    			    			el2Name = el2.getNodeName();
    			    			if (el2Name.equals("max-connections-number")) {
    			    				// The text is parsed with new Integer(...), so non-numeric or
    			    				// empty text throws NumberFormatException. The same holds for
    			    				// the other pool numbers.
    			    				connectionDefinition.setMaxConnectionsNumber(new Integer(getTextValue(el2)));
    			    			} else if (el2Name.equals("max-time-to-wait-connection")) {
    			    				connectionDefinition.setMaxTimeToWaitConnection(new Integer(getTextValue(el2)));
    			    			} else if (el2Name.equals("expiration-control")) {
    			    				list2 = el2.getChildNodes();
    		    					for (int k = 0; k < list2.getLength(); k++) {
    		    			    		if (list2.item(k).getNodeType() == Node.ELEMENT_NODE) {
    		    			    			el3 = (Element) list2.item(k);
    		    			    			el3Name = el3.getNodeName();
    		    			    			if (el3Name.equals("connection-lifetime")) {
    		    			    				connectionDefinition.setConnectionLifeTime(new Integer(getTextValue(el3)));
    		    			    			} else if (el3Name.equals("run-cleanup-thread")) {
    		    			    				// The run-cleanup-thread value is stored through the
    		    			    				// setter for the cleanup thread time.
    		    			    				connectionDefinition.setRunCleanupThreadTime(new Integer(getTextValue(el3)));
    		    			    			}
    		    			    		}
    		    					}
    			    			}
    			    		}
    					}
    				}
    			} else if (elName.equals("authentication-type")) {
    				if (equality) {
    					connectionDefinition.setAuthenticationType(getTextValue(el));
    				}
    			} else if (elName.equals("user-store")) {
    				if (equality) {
    					connectionDefinition.setUserStore(getTextValue(el));
    				}
    			} else if (elName.equals("identity-subject")) {
    				if (equality) {
    					identitySubjects.add(processIdentitySubject(el));
    				}
    			}
    		}
    	}
    	// Identity subjects and aliases replace the definition's lists, with empty arrays when
    	// none were given or no matching class was seen.
    	connectionDefinition.setIdentitySubjects((IdentitySubject[]) identitySubjects.toArray(new IdentitySubject[identitySubjects.size()]));
    	connectionDefinition.setAliases((String[]) aliases.toArray(new String[aliases.size()]));
    }

    /**
     * Builds one identity subject. Caller group and user names go into HashSets, so repeated names
     * collapse to one. For the resource principal, a repeated user name or password keeps only the
     * last value.
     */
    private IdentitySubject processIdentitySubject(Element element) {
    	IdentitySubject identitySubject = new IdentitySubject();
    	CallerPrincipal callerPrincipal = new CallerPrincipal();
    	ResourcePrincipal resourcePrincipal = new ResourcePrincipal();
    	HashSet groupNames = new HashSet();
    	HashSet userNames = new HashSet();
    	NodeList list = element.getChildNodes();
    	String elName;
    	String el2Name;
    	NodeList list1;
    	Element el;
    	Element el2;
    	for (int i = 0; i < list.getLength(); i++) {
    		if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			el = (Element) list.item(i);
    			elName = el.getNodeName();
    			if (elName.equals("caller-principal")) {
					list1 = el.getChildNodes();
					for (int k = 0; k < list1.getLength(); k++) {
			    		if (list1.item(k).getNodeType() == Node.ELEMENT_NODE) {
			    			el2 = (Element) list1.item(k);
			    			el2Name = el2.getNodeName();
			    			if (el2Name.equals("group-name")) {
			    				groupNames.add(getTextValue(el2));
			    			} else if (el2Name.equals("user-name")) {
			    				userNames.add(getTextValue(el2));
			    			}
			    		}
					}
    			} else if (elName.equals("resource-principal")) {
					list1 = el.getChildNodes();
					for (int k = 0; k < list1.getLength(); k++) {
			    		if (list1.item(k).getNodeType() == Node.ELEMENT_NODE) {
			    			el2 = (Element) list1.item(k);
			    			el2Name = el2.getNodeName();
			    			if (el2Name.equals("user-name")) {
			    				resourcePrincipal.setUserName(getTextValue(el2));
			    			} else if (el2Name.equals("user-password")) {
			    				resourcePrincipal.setPassword(getTextValue(el2));
			    			}
			    		}
					}
    			}
    		}
    	}
    	// The sets are passed even when empty, so the caller principal never receives null from
    	// this method.
    	callerPrincipal.setGroups(groupNames);
    	callerPrincipal.setUserNames(userNames);
    	identitySubject.setCallerPrincipal(callerPrincipal);
    	identitySubject.setResourcePrincipal(resourcePrincipal);
    	return identitySubject;
    }

	/**
	 * Returns the trimmed text of the element's first child when that child is a text node, and ""
	 * otherwise. "" is also returned for null and for empty elements. Example: "<a>  x </a>" gives
	 * "x". A first child that is a comment or CDATA section gives "", and text after another child
	 * node is not read.
	 */
	private String getTextValue(Element element) {
		if (element == null) return new String(); 
		
    	String value;
    	Node node = element.getFirstChild();
    	if (node != null && node.getNodeType() == Node.TEXT_NODE) {
			value = node.getNodeValue();
			return value.trim();
    	} else {
    		return new String("");
    	}
	}

    /**
     * Cached by getDocument after the first lookup and never cleared.
     */
    static private Class connectorParserClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, so callers need no
     * throws clause.
     */
    static private Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
