/*
 * Converts a connector deployment descriptor (JCDescriptor) to and from two DOM documents: the
 * standard ra.xml and the engine-specific connector-j2ee-engine.xml. Reading walks the child
 * elements of each root and fills a new or given descriptor, rejecting malformed values with
 * BaseIllegalArgumentException. It then runs validateXML and validateAdditionalXML, which check
 * required parts and fill defaults such as the JNDI name, display name, connector group and an
 * internal user store. Writing builds each document from the descriptor through load and
 * loadAdditional, which create nodes in the document held in mainDocument or addDocument. Warnings
 * go through writeMessage into the shared warnings vector and the log. Set the rar name,
 * real-application flag and prefix before parsing, because they are copied into the descriptor and
 * drive the defaults.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.connector.jca.deploy.DeployAdmin;
import com.sap.tc.logging.LogController;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class holds all information about the structure of the
 * two XML documents used in the process of deployment:
 * ra.xml and connector-j2ee-engine.xml.
 * <br>
 * It also holds methods, for creating this XMl documents from
 * the deploy descriptor and creating the deploy descriptor
 * from these XMl documents. <br>
 * <br>
 * This class is also responsible for validation during creating
 * deploy descriptor of the ra.xml and connector-j2ee-engine.xml.
 */
public class ResorceAdapterDescriptorDocument {
	/**
	 * DOCTYPE declaration that writeToFile passes to the writer, placed in front of the ra.xml
	 * document.
	 */
	public final static String dtd = "<!DOCTYPE connector PUBLIC "
			+ "'-//Sun Microsystems, Inc.//DTD Connector 1.0//EN' "
			+ "'http://java.sun.com/dtd/connector_1_0.dtd'>";

	/**
	 * DOCTYPE declaration that writeAdditionalToFile passes to the writer for
	 * connector-j2ee-engine.xml; it points at a system DTD file by relative path.
	 */
	public final static String additional_dtd = "<!DOCTYPE connector-j2ee-engine "
			+ "SYSTEM 'connector-j2ee-engine.dtd'>";

	/**
	 * The four accepted authentication-type values. Parsing and every later comparison use
	 * equalsIgnoreCase, so 'configured identity' matches this constant while the descriptor keeps
	 * the spelling found in the XML.
	 */
	public final static String CONFIGURED_IDENTITY = "Configured Identity";
	public final static String PRINCIPAL_MAPPING = "Principal Mapping";
	public final static String CALLER_IMPERSONATION = "Caller Impersonation";
	public final static String CREDENTIALS_MAPPING = "Credentials Mapping";

	/**
	 * Archive name. It is copied into every parsed descriptor, names the managed factory property,
	 * is the source of the default JNDI name, and prefixes warnings when it is not null.
	 */
	private String rar_name = null;
	/**
	 * Copied unchanged into each descriptor built by loadDescriptorFromDocument; nothing else in
	 * this class reads it.
	 */
	private String prefix = null;
	/**
	 * The ra.xml DOM. load() and loadResourceAdapter create nodes through this field, so while
	 * ra.xml is being built it must hold that same document.
	 */
	private Document mainDocument = null;
	/**
	 * The connector-j2ee-engine.xml DOM. loadAdditional() and the engine XML helpers create nodes
	 * through this field rather than through a parameter.
	 */
	private Document addDocument = null;
	/**
	 * Warning strings collected by writeMessage. The parsers hand this reference to the descriptor
	 * and to each parsed sub-object. When it is null, warnings are only logged.
	 */
	private Vector warnings = null;
	/**
	 * True for an adapter inside a real application, where connector-group and loader references
	 * are ignored. False for a standalone adapter, which gets a 'default' connector group when
	 * none is given.
	 */
	private boolean realApp = true;
	/**
	 * Copied into the descriptor by validateAdditionalXML; it defaults to true.
	 */
	private boolean provideAddXml = true;

	/**
	 * Constructor.
	 */
	public ResorceAdapterDescriptorDocument() {
		// Only this constructor creates the warnings vector; the descriptor-based constructor
		// leaves it null.
		warnings = new Vector();
	}

	/**
	 * Constructor. Creates this object from existing deploy descriptor.
	 *
	 * @param descriptor	uses descriptor as a source for creating the xml documents.
	 */
	public ResorceAdapterDescriptorDocument(JCDescriptor descriptor) {
		// rar_name is set before the documents are built so that warnings raised while building
		// them carry the archive name. This constructor never creates a warnings vector, so those
		// warnings are only logged, not collected.
		rar_name = descriptor.getRarName();
		realApp = descriptor.isRealApplication();
		prefix = descriptor.getPrefix();
		// Builds mainDocument first and then addDocument. Both stay in the fields, ready for
		// writeToFile and writeAdditionalToFile.
		loadDocumentFromDescriptor(descriptor);
		loadAdditionalDocumentFromDescriptor(descriptor);
	}

	/**
	 * Sets name of the rar file.
	 */
	public void setRarName(String rar_name) {
		this.rar_name = rar_name;
	}

	/**
	 * Returns name of the rar file.
	 */
	public String getRarName() {
		return rar_name;
	}

	/**
	 * Sets whether the application is real application .ear or not.
	 */
	public void setRealApp(boolean realApp) {
		this.realApp = realApp;
	}

	/**
	 * Returns whether the application is real application .ear or not.
	 */
	public boolean isRealApp() {
		return realApp;
	}

	/**
	 * Sets prefix which will be used during creating the deploy descriptor.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Returns prefix which will be used during creating the deploy descriptor.
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * Specifies whether to provide 'connector-j2ee-engine.xml' descriptor
	 * during creating deploy descriptor or to ignore 'connector-j2ee-engine.xml'.
	 *
	 * by default 'provideAddXml' is set to 'true'
	 */
	public void setProvideAdditionalXML(boolean provideAddXml) {
		// Takes effect when validateAdditionalXML copies the flag into the descriptor it
		// validates.
		this.provideAddXml = provideAddXml;
	}

	/**
	 * Returns whether to provide 'connector-j2ee-engine.xml' descriptor
	 * during creating deploy descriptor or to ignore 'connector-j2ee-engine.xml'.
	 */
	public boolean provideAdditionalXML() {
		return provideAddXml;
	}

	/**
	 * Sets ra.xml in a form of XML document.
	 */
	public void setMainDocument(Document doc) {
		// Replaces the document that writeToFile writes. load() also creates its nodes in whatever
		// document is set here.
		mainDocument = doc;
	}

	/**
	 * Returns ra.xml in a form of XML document.
	 */
	public Document getMainDocument() {
		return mainDocument;
	}

	/**
	 * Sets connector-j2ee-engine.xml in a form of XML document.
	 */
	public void setAdditionalDocument(Document doc) {
		// Replaces the document that writeAdditionalToFile writes and that loadAdditional creates
		// nodes in.
		addDocument = doc;
	}

	/**
	 * Returns connector-j2ee-engine.xml in a form of XML document.
	 */
	public Document getAdditionalDocument() {
		return addDocument;
	}

	/**
	 * Returns Vector with Strings, representing the warnings which are created during
	 * the process of work of this class.
	 */
	public Vector getWarnings() {
		// Returns the field itself, so callers see warnings added after the call.
		return warnings;
	}

	/**
	 * Sets Vector with Strings, representing the warnings which are created during
	 * the process of work of this class.
	 */
	public void setWarnings(Vector warnings) {
		// Set this before parsing to collect that pass's warnings, because the parsers hand the
		// current reference to the descriptor and sub-objects when they create them. Passing null
		// turns collection off and leaves only logging.
		this.warnings = warnings;
	}
	//----------------------------------------------------------------------------

	/**
	 * A part of the process of creating deploy descriptor from the ra.xml and
	 * connector-j2ee-engine.xml documents.
	 */
	public JCDescriptor loadDescriptorFromDocument(Document document) throws IllegalArgumentException {
		// Parses an ra.xml document by its root element; the Element overload does the work and
		// returns a new descriptor.
		Element elm = document.getDocumentElement();
		return loadDescriptorFromDocument(elm);
	}
	//----------------------------------------------------------------------------

	/**
	 * A part of the process of creating deploy descriptor from the ra.xml and
	 * connector-j2ee-engine.xml documents.
	 */
	public void loadDescriptorAdditionalFromDocument(JCDescriptor descriptor, Document document)
			throws IllegalArgumentException {
		// Applies connector-j2ee-engine.xml on top of a descriptor already built from ra.xml, so
		// the main document must be parsed first.
		Element elm = document.getDocumentElement();
		loadDescriptorAdditionalFromDocument(descriptor, elm);
	}
	//----------------------------------------------------------------------------

	/**
	 * A part of the process of creating deploy descriptor from the ra.xml and
	 * connector-j2ee-engine.xml documents.
	 */
	public void loadDescriptorAdditionalFromDocument(JCDescriptor resourceDescriptor, Element elmnt)
			throws IllegalArgumentException {
		// Only direct element children of the root are handled. Text, comments and other node
		// types between them are skipped by the node type checks, which every nested loop below
		// also uses.
		NodeList list = elmnt.getChildNodes();
		Element element = null;
		Element secElement = null;
		Element thirdElement = null;
		String tag = null;

		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element) list.item(i);
				tag = element.getTagName();
				// Each identity-subject becomes a new IdentitySubject added to the descriptor,
				// even when none of its children are recognised.
				if (tag.equals("identity-subject")) {
					IdentitySubject subject = new IdentitySubject();
					subject.setWarnings(warnings);
					NodeList identityList = element.getChildNodes();

					for (int j = 0; j < identityList.getLength(); j++) {
						if (identityList.item(j).getNodeType() == Node.ELEMENT_NODE) {
							secElement = (Element) identityList.item(j);
							tag = secElement.getTagName();

							if (tag.equals("caller-principal")) {
								CallerPrincipal callerPrincipal = new CallerPrincipal();
								callerPrincipal.setWarnings(warnings);
								NodeList callerPrincipalsList = secElement.getChildNodes();

								// group-name and user-name may repeat, and each occurrence is
								// added. Any other tag here is handled as in the rest of this
								// method: it is logged and parsing continues.
								for (int k = 0; k < callerPrincipalsList.getLength(); k++) {
									if (callerPrincipalsList.item(k).getNodeType() == Node.ELEMENT_NODE) {
										thirdElement = (Element) callerPrincipalsList.item(k);
										tag = thirdElement.getTagName();

										if (tag.equals("group-name")) {
											callerPrincipal.addGroup(getTextValue(thirdElement));
										} else if (tag.equals("user-name")) {
											callerPrincipal.addUserName(getTextValue(thirdElement));
										} else {
											// The exception is built only to produce a stack trace
											// for the log entry and is never thrown, so an unknown
											// tag never stops parsing.
											BaseIllegalArgumentException billaExc = new BaseIllegalArgumentException("connector_0314", tag);
											if (((LogController) ConnectorResourceAccessor.location).beLogged(300)) {
												ConnectorResourceAccessor.location.logT(300, Log.getStackTrace(billaExc));
											}
										}
									}
								}
								// A caller-principal with no recognised children still attaches an
								// empty CallerPrincipal to the subject.
								subject.setCallerPrincipal(callerPrincipal);

							} else if (tag.equals("resource-principal")) {
								ResourcePrincipal resourcePrincipal = new ResourcePrincipal();
								resourcePrincipal.setWarnings(warnings);
								NodeList resourcePrincipalsList = secElement.getChildNodes();

								for (int k = 0; k < resourcePrincipalsList.getLength(); k++) {
									if (resourcePrincipalsList.item(k).getNodeType() == Node.ELEMENT_NODE) {
										thirdElement = (Element) resourcePrincipalsList.item(k);
										tag = thirdElement.getTagName();

										if (tag.equals("user-name")) {
											resourcePrincipal.setUserName(getTextValue(thirdElement));
										} else if (tag.equals("user-password")) {
											// An empty user-password element gives null from
											// getTextValue and is stored as an empty string. The
											// later checks that require a non-null password
											// therefore treat it as present.
											if (getTextValue(thirdElement) == null) {
												resourcePrincipal.setPassword("");
											} else {
												resourcePrincipal.setPassword(getTextValue(thirdElement));
											}
										} else {
											BaseIllegalArgumentException billaExc = new BaseIllegalArgumentException("connector_0314", tag);
											if (((LogController) ConnectorResourceAccessor.location).beLogged(300)) {
												ConnectorResourceAccessor.location.logT(300, Log.getStackTrace(billaExc));
											}
										}
									}
								}
								// A resource-principal missing its user-name is still attached
								// here; loadResourcePrincipal rejects it only when the engine XML
								// is written.
								subject.setResourcePrincipal(resourcePrincipal);

							} else {
								BaseIllegalArgumentException billaExc = new BaseIllegalArgumentException("connector_0314", tag);
								if (((LogController) ConnectorResourceAccessor.location).beLogged(300)) {
									ConnectorResourceAccessor.location.logT(300, Log.getStackTrace(billaExc));
								}
							}
						}
					}
					resourceDescriptor.addIdentitySubject(subject);

				} else if (tag.equals("driver")) {
					DriverInfo info = new DriverInfo();
					info.setWarnings(warnings);
					NodeList driversList = element.getChildNodes();

					// Each driver element adds one DriverInfo. file-name can repeat and each value
					// is added as a jar; driver-name and driver-class-name are single values.
					for (int j = 0; j < driversList.getLength(); j++) {
						if (driversList.item(j).getNodeType() == Node.ELEMENT_NODE) {
							secElement = (Element) driversList.item(j);
							tag = secElement.getTagName();

							if (tag.equals("driver-class-name")) {
								info.setDriverClassName(getTextValue(secElement));
							} else if (tag.equals("driver-name")) {
								info.setDriverName(getTextValue(secElement));
							} else if (tag.equals("file-name")) {
								info.addJar(getTextValue(secElement));
							} else {
								BaseIllegalArgumentException billaExc = new BaseIllegalArgumentException("connector_0314", tag);
								if (((LogController) ConnectorResourceAccessor.location).beLogged(300)) {
									ConnectorResourceAccessor.location.logT(300, Log.getStackTrace(billaExc));
								}
							}
						}
					}
					resourceDescriptor.addDriver(info);

				} else if (tag.equals("pool-params")) {
					// Each pool value must parse as an int that is zero or more. An empty element
					// gives null from getTextValue, and Integer.parseInt rejects null with
					// NumberFormatException, so it ends in the same InvalidData error. For
					// example, '-5' and 'abc' for max-connections-number both throw.
					int max_conns, max_ttwc, connLifeTime, run_cleanup_thread;
					NodeList poolParamsList = element.getChildNodes();

					for (int j = 0; j < poolParamsList.getLength(); j++) {
						if (poolParamsList.item(j).getNodeType() == Node.ELEMENT_NODE) {
							secElement = (Element) poolParamsList.item(j);
							tag = secElement.getTagName();

							if (tag.equals("max-connections-number")) {
								try {
									max_conns = Integer.parseInt(getTextValue(secElement));
								} catch (NumberFormatException nfe) {
									// The InvalidData parameters name the field and the raw text
									// so the error can report which value failed.
									BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0307", getTextValue(secElement), nfe);
									biae.setID("InvalidData");
									biae.setParameters(new String[]{"MaxConnectionsNumber", getTextValue(secElement)});
									throw biae;
								}

								if (max_conns < 0) {
									BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0307", String.valueOf(max_conns));
									biae.setID("InvalidData");
									biae.setParameters(new String[]{"MaxConnectionsNumber", getTextValue(secElement)});
									throw biae;
								}

								// Stored only after both the parse and the range check pass, so a
								// rejected value never reaches the descriptor.
								resourceDescriptor.setMaxConnectionsNumber(max_conns);

							} else if (tag.equals("max-time-to-wait-connection")) {
								try {
									max_ttwc = Integer.parseInt(getTextValue(secElement));
								} catch (NumberFormatException nfe) {
									BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0307", getTextValue(secElement), nfe);
									biae.setID("InvalidData");
									biae.setParameters(new String[]{"MaxTimeToWaitConnection", getTextValue(secElement)});
									throw biae;
								}

								if (max_ttwc < 0) {
									BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0308", String.valueOf(max_ttwc));
									biae.setID("InvalidData");
									biae.setParameters(new String[]{"MaxTimeToWaitConnection", getTextValue(secElement)});
									throw biae;
								}

								resourceDescriptor.setMaxTimeToWaitConnection(max_ttwc);

							} else if (tag.equals("expiration-control")) {
								// expiration-control nests connection-lifetime and
								// run-cleanup-thread one level deeper, under the same non-negative
								// integer rule.
								NodeList expirationControlList = secElement.getChildNodes();

								for (int k = 0; k < expirationControlList.getLength(); k++) {
									if (expirationControlList.item(k).getNodeType() == Node.ELEMENT_NODE) {
										thirdElement = (Element) expirationControlList.item(k);
										tag = thirdElement.getTagName();

										if (tag.equals("connection-lifetime")) {
											try {
												connLifeTime = Integer.parseInt(getTextValue(thirdElement));
											} catch (NumberFormatException nfe) {
												BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0309", getTextValue(secElement), nfe);
												biae.setID("InvalidData");
												biae.setParameters(new String[]{"ConnectionLifetime", getTextValue(thirdElement)});
												throw biae;
											}
											if (connLifeTime < 0) {
												BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0309", String.valueOf(connLifeTime));
												biae.setID("InvalidData");
												biae.setParameters(new String[]{"ConnectionLifetime", getTextValue(thirdElement)});
												throw biae;
											}

											// A lifetime of 0 passes the check and is stored as
											// given.
											resourceDescriptor.setConnectionLifetime(connLifeTime);

										} else if (tag.equals("run-cleanup-thread")) {
											try {
												run_cleanup_thread = Integer.parseInt(getTextValue(thirdElement));
											} catch (NumberFormatException nfe) {
												BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0310", getTextValue(secElement), nfe);
												biae.setID("InvalidData");
												biae.setParameters(new String[]{"RunCleanupThreadTime", getTextValue(thirdElement)});
												throw biae;
											}
											if (run_cleanup_thread < 0) {
												BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0310", String.valueOf(run_cleanup_thread));
												biae.setID("InvalidData");
												biae.setParameters(new String[]{"RunCleanupThreadTime", getTextValue(thirdElement)});
												throw biae;
											}

											resourceDescriptor.setRunCleanupThreadTime(run_cleanup_thread);

										} else {
											BaseIllegalArgumentException billaExc = new BaseIllegalArgumentException("connector_0314", tag);
											if (((LogController) ConnectorResourceAccessor.location).beLogged(300)) {
												ConnectorResourceAccessor.location.logT(300, Log.getStackTrace(billaExc));
											}
										}
									}
								}
							} else {
								BaseIllegalArgumentException billaExc = new BaseIllegalArgumentException("connector_0314", tag);
								if (((LogController) ConnectorResourceAccessor.location).beLogged(300)) {
									ConnectorResourceAccessor.location.logT(300, Log.getStackTrace(billaExc));
								}
							}
						}
					}
				} else if (tag.equals("connector-group")) {
					// In a real application the group is dropped with a warning. Otherwise the
					// value is stored and marked as not defaulted, so
					// loadAdditionalDocumentElement writes it back and validateAdditionalXML keeps
					// it.
					if (resourceDescriptor.isRealApplication()) {
						writeMessage("In case of non standalone application, '<connector-group>' " +
								"tag is not allowed and will be ignored.");
					} else {
						resourceDescriptor.setToDefault("connector-group", false);
						resourceDescriptor.setConnectorGroup(getTextValue(element));
					}
				} else if (tag.equals("loader-references")) {
					// Loader references are read only for standalone adapters, one reference per
					// loader-name. A real application gets two warnings instead.
					if (!resourceDescriptor.isRealApplication()) {
						NodeList loaderReferencesList = element.getChildNodes();

						for (int j = 0; j < loaderReferencesList.getLength(); j++) {
							if (loaderReferencesList.item(j).getNodeType() == Node.ELEMENT_NODE) {
								secElement = (Element) loaderReferencesList.item(j);
								tag = secElement.getTagName();

								if (tag.equals("loader-name")) {
									resourceDescriptor.addLoaderReference(getTextValue(secElement));
								} else {
									BaseIllegalArgumentException billaExc = new BaseIllegalArgumentException("connector_0314", tag);
									if (((LogController) ConnectorResourceAccessor.location).beLogged(300)) {
										ConnectorResourceAccessor.location.logT(300, Log.getStackTrace(billaExc));
									}
								}
							}
						}
					} else {
						writeMessage("In case of non standalone application, '<loader-references>'" +
								"tag is not allowed and will be ignored.");
						writeMessage("In order to set loader references, please use deploy service " +
								"or define them in application-j2ee-engine.xml.");
					}
				} else if (tag.equals("jndi-name")) {
					// Marked as explicitly set, so validateAdditionalXML does not replace it with
					// the rar-derived default and the engine XML writer writes it back.
					resourceDescriptor.setToDefault("jndi-name", false);
					resourceDescriptor.setConnectorJNDIName(getTextValue(element));

				} else if (tag.equals("alias")) {
					// Aliases accumulate, one for each alias element.
					resourceDescriptor.addAlias(getTextValue(element));

				} else if (tag.equals("user-store")) {
					resourceDescriptor.setUserStore(getTextValue(element));

				} else if (tag.equals("authentication-type")) {
					String authType = getTextValue(element);
					// A null or empty value, or any value outside the four constants, is rejected.
					// The comparison ignores case, and the original spelling is what gets stored.
					if (authType == null || "".equals(authType) ||	!(
							authType.equalsIgnoreCase(CONFIGURED_IDENTITY) ||
							authType.equalsIgnoreCase(PRINCIPAL_MAPPING) ||
							authType.equalsIgnoreCase(CALLER_IMPERSONATION) ||
							authType.equalsIgnoreCase(CREDENTIALS_MAPPING))) {
						BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0303",
								new String[]{"authentication-type", "configured identity, principal mapping, caller" +
										" impersonation or credentials mapping."});
						biae.setID("InvalidData");
						biae.setParameters(new String[]{"AuthenticationType", authType});
						throw biae;
					}
					resourceDescriptor.setAuthenticationType(authType);

				} else if (tag.equals("properties")) {
					// A property-name is held until the next property-value pairs with it, and an
					// empty value is stored as an empty string. A value with no pending name only
					// adds a warning. Properties is a map, so a repeated name keeps its last
					// value.
					Properties props = new Properties();
					String propertyName = null;
					NodeList propertiesList = element.getChildNodes();
					NodeList tempList = null;

					for (int j = 0; j < propertiesList.getLength(); j++) {
						if (propertiesList.item(j).getNodeType() == Node.ELEMENT_NODE) {
							secElement = (Element) propertiesList.item(j);
							tag = secElement.getTagName();

							if (tag.equals("property")) {
								tempList = secElement.getChildNodes();

								for (int k = 0; k < tempList.getLength(); k++) {
									if (tempList.item(k).getNodeType() == Node.ELEMENT_NODE) {
										thirdElement = (Element) tempList.item(k);
										tag = thirdElement.getTagName();

										if (tag.equals("property-name")) {
											propertyName = getTextValue(thirdElement);
										} else if (tag.equals("property-value")) {
											if (propertyName != null) {
												String propertyValue = getTextValue(thirdElement);
												props.setProperty(propertyName, propertyValue == null ? "" : propertyValue);
												// Clearing the name makes a second property-value
												// without a new name count as invalid.
												propertyName = null;
											} else {
												writeMessage("Warning : trying to add invalid property.");
											}
										} else {
											BaseIllegalArgumentException billaExc = new BaseIllegalArgumentException("connector_0314", tag);
											if (((LogController) ConnectorResourceAccessor.location).beLogged(300)) {
												ConnectorResourceAccessor.location.logT(300, Log.getStackTrace(billaExc));
											}
										}
									}
								}
							} else {
								BaseIllegalArgumentException billaExc = new BaseIllegalArgumentException("connector_0314", tag);
								if (((LogController) ConnectorResourceAccessor.location).beLogged(300)) {
									ConnectorResourceAccessor.location.logT(300, Log.getStackTrace(billaExc));
								}
							}
						}
					}
					// Each properties element builds its own Properties object and hands it to the
					// descriptor.
					resourceDescriptor.setProperties(props);

				} else {
					// Unknown top-level tags in the engine XML are logged and skipped in the same
					// way as nested ones.
					BaseIllegalArgumentException billaExc = new BaseIllegalArgumentException("connector_0314", tag);
					if (((LogController) ConnectorResourceAccessor.location).beLogged(300)) {
						ConnectorResourceAccessor.location.logT(300, Log.getStackTrace(billaExc));
					}
				}
			}
		}
		// Runs the defaulting and authentication checks again now that the engine settings are in
		// place; the ra.xml loader has already run it once on this descriptor.
		validateAdditionalXML(resourceDescriptor);
	}

	/**
	 * A part of the process of creating deploy descriptor from the ra.xml and
	 * connector-j2ee-engine.xml documents.
	 */
	public JCDescriptor loadDescriptorFromDocument(Element elmnt) throws IllegalArgumentException {
		NodeList list = elmnt.getChildNodes();
		// A fresh descriptor is built on every call and seeded with this object's rar name,
		// real-application flag, prefix and warnings vector, so those must be set beforehand.
		JCDescriptor resourceDescriptor = new JCDescriptor();
		resourceDescriptor.setRarName(rar_name);
		resourceDescriptor.setRealApplication(realApp);
		resourceDescriptor.setPrefix(prefix);
		resourceDescriptor.setWarnings(warnings);

		Element element = null;
		String tag = null;
		String value = null;
		// Collects every config-property entry. It is named and attached to the descriptor only
		// after the loop.
		ManagedFactoryProperty managedFactoryProperty = new ManagedFactoryProperty();

		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element) list.item(i);
				tag = element.getTagName();

				// resourceadapter holds the factory and connection classes, transaction support,
				// config properties, authentication mechanisms and security permissions. Unknown
				// tags here, and anywhere else in ra.xml, are ignored without any log entry.
				if (tag.equals("resourceadapter")) {
					NodeList paramsList = element.getChildNodes();

					if (paramsList != null) {
		                Element nextEl = null;
		                String nextElTag = null;

		                for (int k = 0; k < paramsList.getLength(); k++) {
		                	if (paramsList.item(k).getNodeType() == Node.ELEMENT_NODE) {
		                		nextEl = (Element) paramsList.item(k);
		                        nextElTag = nextEl.getNodeName();
		                        if (nextElTag.equals("managedconnectionfactory-class")) {
                                    resourceDescriptor.setManagedConnectionFactoryClass(getTextValue(nextEl));
		                        } else if (nextElTag.equals("authentication-mechanism")) {
		                        	NodeList paramsAuthList = nextEl.getChildNodes();
		    						if (paramsAuthList != null) {
		    			                Element nextAuthEl = null;
		    			                String nextAuthElTag = null;
		    			                // Each authentication-mechanism element yields one
		    			                // AuthMechanism, which is added even when some of its
		    			                // children are missing.
		    			                AuthMechanism authMechanism = new AuthMechanism();
		    			                authMechanism.setWarnings(warnings);
		    			                for (int j = 0; j < paramsAuthList.getLength(); j++) {
		    	    	                	if (paramsAuthList.item(j).getNodeType() == Node.ELEMENT_NODE) {
		    	    	                		nextAuthEl = (Element) paramsAuthList.item(j);
		    	                                nextAuthElTag = nextAuthEl.getNodeName();
		    	                                if (nextAuthElTag.equals("description")) {
		    	                                	authMechanism.setDescription(getTextValue(nextAuthEl));
		    	                                } else if (nextAuthElTag.equals("credential-interface")) {
		    	                                   	value = getTextValue(nextAuthEl);
		    	                                   	authMechanism.setCredentialInterface(value);
		    	                                } else if (nextAuthElTag.equals("authentication-mechanism-type")) {
		    	                                    value = getTextValue(nextAuthEl);
		    	                                   	authMechanism.setAuthMechType(value);
		    	                                }
		    	                        	}
		    			                }
		    			                resourceDescriptor.addAuthMechanism(authMechanism);
		                			}
		                        } else if (nextElTag.equals("reauthentication-support")) {
		                        	value = getTextValue(nextEl);
		                        	// Only the exact lowercase strings 'true' and 'false', after
		                        	// trimming, are accepted. An empty element or 'TRUE' throws
		                        	// InvalidData.
		                        	if (value == null || !(value.equals("true") || value.equals("false"))) {
		                        		BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0303",
		                        				new String[]{"reauthentication-support", "true or false."});
		                        		biae.setID("InvalidData");
		                        		biae.setParameters(new String[]{"ReauthenticationSupport", value});
		                        		throw biae;
		                        	}
		                        	// At this point value is known to be 'true' or 'false', so
		                        	// equals decides the boolean.
		                        	resourceDescriptor.setReauthenticationSupport(value.equals("true"));
		                        } else if (nextElTag.equals("connectionfactory-interface")) {
		                        	resourceDescriptor.setConnectionFactoryInterface(getTextValue(nextEl));
		                        } else if (nextElTag.equals("connectionfactory-impl-class")) {
		                        	resourceDescriptor.setConnectionFactoryImplClass(getTextValue(nextEl));
		                        } else if (nextElTag.equals("connection-interface")) {
		                        	resourceDescriptor.setConnectionInterface(getTextValue(nextEl));
		                        } else if (nextElTag.equals("connection-impl-class")) {
		                        	resourceDescriptor.setConnectionImplClass(getTextValue(nextEl));
		                        } else if (nextElTag.equals("transaction-support")) {
		                        	value = getTextValue(nextEl);
		                        	// Accepts exactly NoTransaction, LocalTransaction or
		                        	// XATransaction, with case checked; 'xatransaction' throws,
		                        	// for example. A missing element is caught later by
		                        	// validateXML.
		                        	if (value == null || "".equals(value) ||
		                        			!(value.equals("NoTransaction") ||
		                        					value.equals("LocalTransaction") ||
		                        					value.equals("XATransaction"))) {
		                        		BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0303",
		                        				new String[]{"transaction-support.", "NoTransaction, LocalTransaction or XATransaction."});
		                        		biae.setID("InvalidData");
		                        		biae.setParameters(new String[]{"TransactionSupport", value});
		                        		throw biae;
		                        	}
		                        	resourceDescriptor.setTransactionSupport(value);
		                        } else if (nextElTag.equals("config-property")) {
		                        	NodeList paramsSecList = nextEl.getChildNodes();
		                        	if (paramsSecList != null) {
		                        		Element nextSecEl = null;
		    			                String nextSecElTag = null;
		    			                ConfigProperty configProperty = new ConfigProperty();
		    			                for (int p = 0; p < paramsSecList.getLength(); p++) {
		    	    	                	if (paramsSecList.item(p).getNodeType() == Node.ELEMENT_NODE) {
		    	    	                		nextSecEl = (Element) paramsSecList.item(p);
		    	    	                		nextSecElTag = nextSecEl.getNodeName();
		    	    	                		if (nextSecElTag.equals("description")) {
		    	    	                			configProperty.setDescription(getTextValue(nextSecEl));
		    	    	                		} else if (nextSecElTag.equals("config-property-name")) {
		    	    	                			configProperty.setConfigPropertyName(getTextValue(nextSecEl));
		    	    	                		} else if (nextSecElTag.equals("config-property-type")) {
		    	    	                			// The type must be one of the nine listed class
		    	    	                			// names. A config-property without a type element
		    	    	                			// skips this check, and whether the value fits the
		    	    	                			// type is tested later in validateXML.
		    	    	                			value = getTextValue(nextSecEl);
		    	    	                			if (value == null ||
		    	    	                					!(value.equals("java.lang.Boolean") ||
		    	                    	                            value.equals("java.lang.Byte") ||
		    	                    	                            value.equals("java.lang.Character") ||
		    	                    	                            value.equals("java.lang.Double") ||
		    	                    	                            value.equals("java.lang.Float") ||
		    	                    	                            value.equals("java.lang.Integer") ||
		    	                    	                            value.equals("java.lang.Long") ||
		    	                    	                            value.equals("java.lang.Short") ||
		    	                    	                            value.equals("java.lang.String"))) {
		    	    	                				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0303",
		    	    	                						new String[]{"config-property-type.", "java.lang.Boolean, java.lang.Byte," +
		    	    	                								" java.lang.Character, java.lang.Double, java.lang.Float," +
		    	    	                								" java.lang.Integer, java.lang.Long, java.lang.Short" +
		    	    	                								" or java.lang.String."});
		    	    	                				biae.setID("InvalidData");
		    	    	                				biae.setParameters(new String[]{"ConfigPropertyType", value});
		    	    	                				throw biae;
		    	    	                			}
		    	    	                			configProperty.setConfigPropertyType(value);
		    	    	                		} else if (nextSecElTag.equals("config-property-value")) {
		    	    	                			configProperty.setConfigPropertyValue(getTextValue(nextSecEl));
		    	    	                		}
		    	    	                	}
		    			                }
		    			                // Config properties go to the managed factory property
		    			                // rather than directly to the descriptor.
		    			                managedFactoryProperty.addConfigProperty(configProperty);
		                        	}
		    			        } else if (nextElTag.equals("security-permission")) {
		    			        	NodeList paramsSecList = nextEl.getChildNodes();
		                        	if (paramsSecList != null) {
		                        		Element nextSecEl = null;
		    			                String nextSecElTag = null;
		    			                SecurityPermission securityPermission = new SecurityPermission();
		    			                for (int p = 0; p < paramsSecList.getLength(); p++) {
		    	    	                	if (paramsSecList.item(p).getNodeType() == Node.ELEMENT_NODE) {
		    	    	                		nextSecEl = (Element) paramsSecList.item(p);
		    	    	                		nextSecElTag = nextSecEl.getNodeName();
		    	    	                		if (nextSecElTag.equals("description")) {
		    	    	                			securityPermission.setDescription(getTextValue(nextSecEl));
		    	    	                		} else if (nextSecElTag.equals("security-permission-spec")) {
		    	    	                			securityPermission.setSecurityPermissionSpec(getTextValue(nextSecEl));
		    	    	                		}
		    	    	                	}
		    			                }
		    			                // Each security-permission is added with whatever
		    			                // description and spec it held; entries without a spec are
		    			                // skipped only when ra.xml is written.
		    			                resourceDescriptor.addSecurityPermission(securityPermission);
		                        	}
		    			        }
		                	}
	                	}
					}
                } else if (tag.equals("display-name")) {
                    resourceDescriptor.setDisplayName(getTextValue(element));
                } else if (tag.equals("description")) {
                    resourceDescriptor.setDescription(getTextValue(element));
                } else if (tag.equals("eis-type")) {
                    resourceDescriptor.setEisType(getTextValue(element));
                } else if (tag.equals("icon")) {
                    // Icon paths are wrapped in SerializableFile around a File built from the
                    // text. An empty icon element leaves that icon unset.
                    NodeList iconList = element.getChildNodes();

                    if (iconList != null) {
                        Element nextIconEl = null;
                        String nextIconElTag = null;
                        for (int l = 0; l < iconList.getLength(); l++) {
                        	if (iconList.item(l).getNodeType() == Node.ELEMENT_NODE) {
                        		nextIconEl = (Element) iconList.item(l);
                                nextIconElTag = nextIconEl.getNodeName();
                                if (nextIconElTag.equals("small-icon")) {
                                	value = getTextValue(nextIconEl);
                                	if (value != null) {
                                        resourceDescriptor.setSmallIcon(new SerializableFile(new File(value)));
                                	}
                                } else if (nextIconElTag.equals("large-icon")) {
                                	value = getTextValue(nextIconEl);
                                	if (value != null) {
                                		resourceDescriptor.setLargeIcon(new SerializableFile(new File(value)));
                                	}
                                }
                            }
                        }
                    }
                } else if (tag.equals("license")) {
                	NodeList paramsList = element.getChildNodes();

                    if (paramsList != null) {
                        Element nextEl = null;
                        String nextElTag = null;
                        for (int k = 0; k < paramsList.getLength(); k++) {
                        	if (paramsList.item(k).getNodeType() == Node.ELEMENT_NODE) {
                        		nextEl = (Element) paramsList.item(k);
                                nextElTag = nextEl.getNodeName();
                                if (nextElTag.equals("description")) {
                                    resourceDescriptor.setLicenseDescription(getTextValue(nextEl));
                                } else if (nextElTag.equals("license-required")) {
                                	value = getTextValue(nextEl);
                                	// Same strict true/false rule as reauthentication-support.
                                	if (value == null || !(value.equals("true") || value.equals("false"))) {
                                		BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0303",
                                				new String[]{"license-required.", "true or false."});
                                		biae.setID("InvalidData");
                                		biae.setParameters(new String[]{"LicenseRequired", value});
                                		throw biae;
                                	}
                            		resourceDescriptor.setLicenseRequired(value.equals("true"));
                                }
                            }
                        }
                    }
                } else if (tag.equals("spec-version")) {
                	// Descriptive text fields are stored as read, with blank or 'null' text
                	// becoming null through getTextValue.
                	resourceDescriptor.setSpecVersion(getTextValue(element));
                } else if (tag.equals("vendor-name")) {
                	resourceDescriptor.setVendorName(getTextValue(element));
                } else if (tag.equals("version")) {
                	resourceDescriptor.setVersion(getTextValue(element));
                }
			}
		}
		// Set again after the loop with the same value that was set at the start.
		resourceDescriptor.setRarName(rar_name);

		// The managed factory property is first named after the archive. If the descriptor already
		// has a JNDI name when validateAdditionalXML runs, that method renames the property to it.
		managedFactoryProperty.setManagedFactoryPropertyName(rar_name);
		resourceDescriptor.setManagedFactoryProperty(managedFactoryProperty);
		// validateXML checks the ra.xml content and validateAdditionalXML then fills defaults.
		// When loadDescriptorAdditionalFromDocument follows, validateAdditionalXML runs a second
		// time on the same descriptor, and by then the defaulted JNDI name already exists.
		validateXML(resourceDescriptor);
		validateAdditionalXML(resourceDescriptor);
		return resourceDescriptor;
    }
	//----------------------------------------------------------------------------

	protected String getTextValue(Element element) {
		// Reads only the first child. If that child is a text or CDATA node, its trimmed value is
		// returned, and a blank value or the literal word 'null' becomes null. For example, '
		// pool1 ' gives 'pool1' and 'null' gives null. An element whose first child is a comment
		// or element gives null even if text follows it.
		if (element != null) {
			Node node = element.getFirstChild();

			if (node != null && (node.getNodeType() == Node.TEXT_NODE
                    || node.getNodeType() == Node.CDATA_SECTION_NODE)) {
				String value = node.getNodeValue();
				return (value.trim().equals("") || value.trim().equals("null")) ? null : value.trim();
			}
		}
		return null;
    }
	//----------------------------------------------------------------------------


	protected void validateXML(JCDescriptor resourceDescriptor) throws IllegalArgumentException {
		// Start checking for existence of elements
		if (resourceDescriptor.getTransactionLevel() == -1) {
			// A transaction level of -1 from the descriptor is reported as transaction-support
			// missing from ra.xml.
			BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0311",
					new String[]{"transaction-support", "ra.xml"});
			biae.setID("InvalidData");
			biae.setParameters(new String[]{"TransactionSupport", null});
			throw biae;
		}
		// Each config property is test-instantiated through
		// DeployAdmin.instantiateConfigPropParam. Any exception is turned into an InvalidData
		// error carrying that property's value, so the first bad property stops validation.
		ManagedFactoryProperty mfp = resourceDescriptor.getManagedFactoryProperty();

		if (mfp != null) {
			ConfigProperty[] confProps = mfp.getConfigProperties();
			for (int i = 0; i < confProps.length; i++) {
				try {
					DeployAdmin.instantiateConfigPropParam(confProps[i]);
				} catch (Exception exc) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0902",
							new String[]{exc.getMessage()});
					biae.setID("InvalidData");
					biae.setParameters(new String[]{"ConfigPropertyValue",
					confProps[i].getConfigPropertyValue()});
					throw biae;
				}
			}
		}
		// The first supported mechanism is compared with the one chosen for backward
		// compatibility. A warning is built when none is supported, or when the two differ in type
		// or credential interface. When they agree, warningMsg stays null.
		AuthMechanism supportedAuthMech =
			AuthMechanism.getSupportedAuthenticationMechanism(resourceDescriptor.getAuthMechanisms());
		AuthMechanism backwardAuthMech =
			AuthMechanism.findAuthenticationMechanismToBeUsed(resourceDescriptor.getAuthMechanisms());
		String warningMsg = null;

		if (supportedAuthMech == null) {
			warningMsg = new StringBuffer()
					.append("None of the specified authentication mechanisms is supported. Supported authentication mechanisms are: ")
					.append(AuthMechanism.SUPPORTED_AUTH_MECHS).append(". ")
					.append("Will use authentication mechanism ").append("BasicPassword")
					.append("=[").append("javax.resource.spi.security.PasswordCredential").append("]").toString();
		} else if (!(supportedAuthMech.getAuthMechType().equals(backwardAuthMech.getAuthMechType()))
				|| !(supportedAuthMech.getCredentialInterface().equals(backwardAuthMech.getCredentialInterface()))) {
			warningMsg = new StringBuffer()
					.append("Some of the specified authentication mechanisms are supported, but due to backward compatibility")
					.append(" will use the authentication mechanism type '").append("BasicPassword").append("'")
					.append(" as it is the first supported authentication mechanism type.")
					.append(" However since none of the specified credential interfaces for this type are supported")
					.append(" will use credential interface '").append("javax.resource.spi.security.PasswordCredential")
					.append("'. Supported authentication mechanisms are: ")
					.append(AuthMechanism.SUPPORTED_AUTH_MECHS).append(". ").toString();
		}
		// Called unconditionally because writeMessage returns at once on null.
		writeMessage(warningMsg);
	}
	//----------------------------------------------------------------------------

	protected void validateAdditionalXML(JCDescriptor resourceDescriptor) throws IllegalArgumentException {
		// Defaults are filled first, ahead of any authentication check that can return early; then
		// the identity settings are checked for the authentication type.
		resourceDescriptor.setProvideAdditionalXML(provideAddXml);
		String authType = resourceDescriptor.getAuthenticationType();
		String message = null;

		// With no JNDI name and a known rar name, a name is derived and marked as default. An
		// existing JNDI name instead renames the managed factory property to it; on a second pass
		// this includes a name defaulted on the first pass.
		if (resourceDescriptor.getConnectorJNDIName() == null) {
			if (rar_name != null) {
				resourceDescriptor.setToDefault("jndi-name", true);
				// the default JNDI name is the archive name without its extension
				resourceDescriptor.setConnectorJNDIName(rar_name.substring(0, rar_name.length() - 4));
			} else {
				if (warnings != null) {
					writeMessage("Rar name not specified.");
				}
			}
		} else {
			ManagedFactoryProperty mfp = resourceDescriptor.getManagedFactoryProperty();
			if (mfp != null) {
				mfp.setManagedFactoryPropertyName(resourceDescriptor.getConnectorJNDIName());
			}
		}
		// A missing display name takes the JNDI name and is marked as default, so
		// loadDocumentElement leaves it out of ra.xml. On a second pass the display name is
		// already set and is not recomputed.
		if (resourceDescriptor.getDisplayName() == null) {
			resourceDescriptor.setToDefault("display-name", true);
			resourceDescriptor.setDisplayName(resourceDescriptor.getConnectorJNDIName());
		}
		String connector_group = resourceDescriptor.getConnectorGroup();
		// A standalone adapter with no group gets 'default', marked as default so the engine XML
		// writer does not write it back.
		if (!resourceDescriptor.isRealApplication() && connector_group == null) {
			resourceDescriptor.setToDefault("connector-group", true);
			resourceDescriptor.setConnectorGroup("default");
		}
		// Without an authentication type, identity subjects are not allowed. With none present the
		// method ends here and skips the internal user store step at the end.
		if (authType == null) {
			if (resourceDescriptor.getIdentitySubjects() == null ||
					resourceDescriptor.getIdentitySubjects().length == 0) {
				return;
			} else {
				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0305",
						new String[]{"authentication-type", "identity-subject"});
				biae.setID("InvalidData");
				biae.setParameters(new String[]{"AuthenticationType", authType});
				throw biae;
			}
		}
		boolean succeed = false;
		AuthMechanism[] authMechs = resourceDescriptor.getAuthMechanisms();
		// When AuthMechanism.isSapLogon reports true for these mechanisms, the checks below accept
		// a missing password or user store.
		boolean isSAPLogon = AuthMechanism.isSapLogon(authMechs);
		// Configured Identity: caller principals are cleared with a warning. With a user store,
		// passwords are cleared with a warning. Without one (message set), every subject needs a
		// resource principal with a password. At least one identity subject is required.
		if (authType.equalsIgnoreCase(CONFIGURED_IDENTITY)) {
			if (resourceDescriptor.getUserStore() == null) {
				message = CONFIGURED_IDENTITY;
			}
			IdentitySubject[] subjs = resourceDescriptor.getIdentitySubjects();
			if (subjs != null && subjs.length != 0) {
				for (int i = 0; i < subjs.length; i++) {
					CallerPrincipal caller = subjs[i].getCallerPrincipal();
					ResourcePrincipal resPrincipal = subjs[i].getResourcePrincipal();
					if (caller != null && (caller.getGroups() != null || caller.getUserNames() != null)) {
						writeMessage("In case of '" + CONFIGURED_IDENTITY + "' authentication-type, caller-principal tag is not allowed and will be ignored.");
						if (caller != null) {
							caller.setUserNames(null);
							caller.setGroups(null);
						}
					}
					// message is null exactly when a user store exists, which decides between
					// dropping passwords and requiring them.
					if (message == null) {
						if (resPrincipal != null && resPrincipal.getPassword() != null) {
							writeMessage("In case of '" + CONFIGURED_IDENTITY + "' authentication-type, user-password tag in scope of resource-principal tag is not allowed and will be ignored.");
							// Writes the field directly to drop the password.
							resPrincipal.password = null;
						}
					} else {
						if (resPrincipal == null) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0304",
									new String[]{CONFIGURED_IDENTITY, "resource-principal"});
							biae.setID("InvalidData");
							biae.setParameters(new String[]{"ResourcePrincipal", null});
							throw biae;
						}
						// isSAPLogon lets a resource principal without a password pass even when
						// there is no user store.
						if (resPrincipal.getPassword() == null && !isSAPLogon) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0304",
									new String[]{message, ", when user-store tag missing, user-password tag in scope of resource-principal"});
							biae.setID("InvalidData");
							biae.setParameters(new String[]{"Password", null});
							throw biae;
						}
					}
				}
			} else {
				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0304",
						new String[]{CONFIGURED_IDENTITY, "identity-subject"});
				biae.setID("InvalidData");
				biae.setParameters(new String[]{"IdentitySubjects", null});
				throw biae;
			}
		} else if (authType.equalsIgnoreCase(PRINCIPAL_MAPPING)) {
			if (resourceDescriptor.getUserStore() == null) {
				message = PRINCIPAL_MAPPING;
			}
			IdentitySubject[] subjs = resourceDescriptor.getIdentitySubjects();
			if (subjs != null && subjs.length != 0) {
				for (int i = 0; i < subjs.length; i++) {
					CallerPrincipal caller = subjs[i].getCallerPrincipal();
					ResourcePrincipal resPrincipal = subjs[i].getResourcePrincipal();
					if (caller == null || (caller.getGroups() == null || caller.getGroups().isEmpty())
							&& (caller.getUserNames() == null || caller.getUserNames().isEmpty())) {
						writeMessage("In case of '" + PRINCIPAL_MAPPING + "' authentication-type, caller-principal tag is requisite.");
					} else {
						succeed = true;
					}
					if (message == null) {
						if (resPrincipal != null && resPrincipal.getPassword() != null) {
							writeMessage("In case of '" + PRINCIPAL_MAPPING + "' authentication-type, user-password tag in scope of resource-principal tag is not allowed and will be ignored.");
							if (resPrincipal != null) {
								resPrincipal.password = null;
							}
						}
					} else {
						if (resPrincipal == null) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0304",
									new String[]{PRINCIPAL_MAPPING, "resource-principal"});
							biae.setID("InvalidData");
							biae.setParameters(new String[]{"ResourcePrincipal", null});
							throw biae;
						}
						if (resPrincipal.getPassword() == null && !isSAPLogon) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0304",
									new String[]{message, ", when user-store tag missing, user-password tag in scope of resource-principal"});
							biae.setID("InvalidData");
							biae.setParameters(new String[]{"Password", null});
							throw biae;
						}
					}
				}
				// succeed is true once any subject had a caller principal with a group or user
				// name.
				if (!succeed) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0304",
							new String[]{PRINCIPAL_MAPPING, "caller-principal"});
					biae.setID("InvalidData");
					biae.setParameters(new String[]{"CallerPrincipal", null});
					throw biae;
				}
			} else {
				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0304",
						new String[]{PRINCIPAL_MAPPING, "identity-subject"});
				biae.setID("InvalidData");
				biae.setParameters(new String[]{"IdentitySubjects", null});
				throw biae;
			}
		} else if (authType.equalsIgnoreCase(CALLER_IMPERSONATION)) {
			if (resourceDescriptor.getUserStore() != null) {
				writeMessage("In case of '" + CALLER_IMPERSONATION + "' authentication-type, " +
						"user-store tag is not allowed and will be ignored.");
				resourceDescriptor.setUserStore(null);
			}

			IdentitySubject[] subjs = resourceDescriptor.getIdentitySubjects();
			if (subjs != null) {
				if (subjs.length != 0) {
					writeMessage("In case of '" + CALLER_IMPERSONATION + "' authentication-type, " +
							"identity-subject tag is not allowed and will be ignored.");
				}
				// The subjects are set to null even when the array is empty; the warning is only
				// written when there were some.
				resourceDescriptor.setIdentitySubjects(null);
			}
			return;
		} else if (resourceDescriptor.getUserStore() == null && !isSAPLogon) {
			BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0304",
					new String[]{CREDENTIALS_MAPPING, "user-store"});
			biae.setID("InvalidData");
			biae.setParameters(new String[]{"UserStore", null});
			throw biae;
		} else {
			IdentitySubject[] subjs = resourceDescriptor.getIdentitySubjects();
			if (subjs != null) {
				if (subjs.length != 0) {
					writeMessage("In case of '" + CREDENTIALS_MAPPING +
							"' authentication-type, identity-subject tag is not allowed and will be ignored.");
				}

				resourceDescriptor.setIdentitySubjects(null);
			}
			return;
		}
		// Only the Configured Identity and Principal Mapping branches reach this point. Without a
		// user store they get an internal one, named by DeployAdmin from the descriptor.
		String userStore = resourceDescriptor.getUserStore();
		if (userStore == null && (authType.equalsIgnoreCase(CONFIGURED_IDENTITY)
				|| authType.equalsIgnoreCase(PRINCIPAL_MAPPING))) {
			// The internal flag keeps the generated store name out of connector-j2ee-engine.xml.
			resourceDescriptor.setInternalUserStore(true);
			resourceDescriptor.setUserStore(DeployAdmin.fixName(
					DeployAdmin.makeConnectorName(resourceDescriptor)));
		}
	}
	//----------------------------------------------------------------------------

	public Document loadDocumentFromDescriptor(JCDescriptor descriptor) {
		// Swaps the thread context class loader to this class's loader while the DOM is created
		// and filled. The finally block restores the previous loader even when building fails.
		ClassLoader previousLoader = null;
		try {
			previousLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

			// The new document is stored in mainDocument before loadDocumentElement runs, because
			// load() and loadResourceAdapter create nodes through the field. It replaces any
			// document held before.
			mainDocument = StandardDOMParser.createDocument();
			mainDocument.appendChild(loadDocumentElement(descriptor, mainDocument));
		} catch (DOMException ex) {
			// A DOMException from creating or appending the root is logged and rethrown as
			// IllegalStateException. Errors inside loadDocumentElement arrive here already
			// converted.
			ConnectorServiceFrame.logException(ex);
			throw new IllegalStateException(Log.getStackTrace(ex));
		} finally {
			Thread.currentThread().setContextClassLoader(previousLoader);
		}
		return mainDocument;
	}
	//----------------------------------------------------------------------------

	public Document loadAdditionalDocumentFromDescriptor(JCDescriptor descriptor) {
		ClassLoader previousLoader = null;
		try {
			previousLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

			// Stored in addDocument first, because loadAdditional and the engine XML helpers
			// create nodes through the field rather than through the parameter.
			addDocument = StandardDOMParser.createDocument();
			addDocument.appendChild(loadAdditionalDocumentElement(descriptor, addDocument));
		} catch (DOMException ex) {
			ConnectorServiceFrame.logException(ex);
			throw new IllegalStateException(Log.getStackTrace(ex));
		} finally {
			Thread.currentThread().setContextClassLoader(previousLoader);
		}
		return addDocument;
	}
	//----------------------------------------------------------------------------

	private Element loadAdditionalDocumentElement(JCDescriptor descriptor, Document addDocument) {
		if(!provideAdditionalXML()) {
		}
		// Child elements are appended in a fixed order: jndi-name, aliases, authentication-type,
		// user-store, identity subjects, drivers, pool params, connector-group, loader references,
		// properties.
		Element docElement = null;
		String authType = descriptor.getAuthenticationType();
		try {
			docElement = addDocument.createElement("connector-j2ee-engine");

			// A JNDI name that was only defaulted from the rar name is not written, so reading the
			// file back derives it again.
			if (descriptor.getConnectorJNDIName() != null && !descriptor.isSetToDefault("jndi-name")) {
				loadAdditional(docElement, descriptor.getConnectorJNDIName(), "jndi-name");
			}

			loadAliases(docElement, descriptor);

			// Without an authentication type, identity subjects are rejected, as in
			// validateAdditionalXML; with no subjects the element is left out.
			if (authType != null) {
				loadAdditional(docElement, authType, "authentication-type");
			} else {
				if (descriptor.getIdentitySubjects() == null || descriptor.getIdentitySubjects().length == 0) {
				} else {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0305",
							new String[]{"authentication-type", "identity-subject"});
					biae.setID("InvalidData");
					biae.setParameters(new String[]{"AuthenticationType", null});
					throw biae;
				}
			}
			AuthMechanism[] authMechs = descriptor.getAuthMechanisms();
			boolean isSAPLogon = AuthMechanism.isSapLogon(authMechs);
			// A user store generated internally is never written. An explicit one is written,
			// except under Caller Impersonation, where it is dropped with a warning.
			if (descriptor.getUserStore() != null && !descriptor.isInternalUserStore()) {
				if (!CALLER_IMPERSONATION.equalsIgnoreCase(authType)) {
					loadAdditional(docElement, descriptor.getUserStore(), "user-store");
				} else {
					writeMessage("In case of '" + CALLER_IMPERSONATION + "' authentication-type, " +
							"user-store tag is not allowed and will be ignored.");
				}
			} else if (CREDENTIALS_MAPPING.equalsIgnoreCase(authType) && !isSAPLogon) {
				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0304",
						new String[]{CREDENTIALS_MAPPING, "user-store"});
				biae.setID("InvalidData");
				biae.setParameters(new String[]{"UserStore", null});
				throw biae;
			}
			loadIdentitySubject(docElement, descriptor);

			loadDriver(docElement, descriptor);

			loadPoolParams(docElement, descriptor);

			// The connector group is written only for standalone adapters whose group was set
			// explicitly.
			if (!descriptor.isRealApplication() && !descriptor.isSetToDefault("connector-group")) {
				loadAdditional(docElement, descriptor.getConnectorGroup(), "connector-group");
			}

			loadLoaderReferences(docElement, descriptor);

			loadProperties(docElement, descriptor);

		} catch (Exception exc) {
			// A BaseIllegalArgumentException is logged and rethrown unchanged. Any other exception
			// is logged and wrapped in IllegalStateException with its stack trace as the message.
			ConnectorServiceFrame.logException(exc);
			if (exc instanceof BaseIllegalArgumentException) {
				throw (BaseIllegalArgumentException) exc;
			} else {
				throw new IllegalStateException(Log.getStackTrace(exc));
			}
		}
		return docElement;
	}
	//----------------------------------------------------------------------------

	private void loadAliases(Element docElement, JCDescriptor descriptor) {
		// Null entries in the alias array are skipped.
		String[] aliases = descriptor.getAliases();
		if (aliases != null) {
			for (int i = 0; i < aliases.length; i++) {
				if (aliases[i] != null) {
					loadAdditional(docElement, aliases[i], "alias");
				}
			}
		}
	}
	//----------------------------------------------------------------------------

	private void loadIdentitySubject(Element docElement, JCDescriptor descriptor) throws IllegalArgumentException {
		// Principal Mapping writes caller and resource principals, and Configured Identity writes
		// only the resource principal. In both, the password is required when there is no user
		// store. Other types write no principals.
		IdentitySubject[] subjects = descriptor.getIdentitySubjects();
		String authType = descriptor.getAuthenticationType();
		if (subjects != null) {
			for (int i = 0; i < subjects.length; i++) {
				Element tempElement = addDocument.createElement("identity-subject");

				if (authType.equalsIgnoreCase(PRINCIPAL_MAPPING)) {
					loadCallerPrincipals(tempElement, subjects[i]);

					if (descriptor.getUserStore() == null) {
						loadResourcePrincipal(tempElement, subjects[i], authType, true);
					} else {
						loadResourcePrincipal(tempElement, subjects[i], authType, false);
					}
				} else {
					if (authType.equalsIgnoreCase(CONFIGURED_IDENTITY)) {
						if (descriptor.getUserStore() == null) {
							loadResourcePrincipal(tempElement, subjects[i], authType, true);
						} else {
							loadResourcePrincipal(tempElement, subjects[i], authType, false);
						}
					}
					// Under Caller Impersonation, a caller principal drops the whole subject with
					// a warning through continue. Under other types that are not Principal Mapping
					// it only warns, and the subject is still appended.
					if (subjects[i].getCallerPrincipal() != null) {
						if (authType.equalsIgnoreCase(CALLER_IMPERSONATION)) {
							writeMessage(new StringBuffer()
									.append("In case of '").append(descriptor.getAuthenticationType())
									.append("' identity-subject tag is not allowed and will be ignored.").toString());
							continue;
						} else {
							writeMessage(new StringBuffer()
									.append("In case of '").append(descriptor.getAuthenticationType())
									.append("' caller-principal tag is not allowed and will be ignored.").toString());
						}
					}
				}
				docElement.appendChild(tempElement);
			}
		}
	}
	//----------------------------------------------------------------------------

	private void loadCallerPrincipals(Element subjectElement, IdentitySubject subject)
			throws IllegalArgumentException {
		// Throws when the caller principal is missing, when either set holds a null name, or when
		// both sets are null. One null set is allowed while the other exists, and empty sets give
		// an empty caller-principal element.
		CallerPrincipal caller = subject.getCallerPrincipal();
		Element tempElement = addDocument.createElement("caller-principal");
		if (caller == null) {
			BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0306",
					"caller principal");
			biae.setID("InvalidData");
			biae.setParameters(new String[]{"CallerPrincipal", null});
			throw biae;
		}
		// HashSet order is unspecified, so group-name and user-name elements may appear in a
		// different order from the one in which they were added.
		HashSet groups = caller.getGroups();
		String tempName;
		if (groups != null) {
			Iterator groupIter = groups.iterator();
			while (groupIter.hasNext()) {
				tempName = (String) groupIter.next();
				if (tempName == null) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0306",
							"group name");
					biae.setID("InvalidData");
					biae.setParameter("Groups");
					throw biae;
				}
				loadAdditional(tempElement, tempName, "group-name");
			}
		}
		HashSet userNames = caller.getUserNames();
		if (userNames != null) {
			Iterator usersIter = userNames.iterator();
			while (usersIter.hasNext()) {
				tempName = (String) usersIter.next();
				if (tempName == null) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0306",
							"user name");
					biae.setID("InvalidData");
					biae.setParameter("UserNames");
					throw biae;
				}
				loadAdditional(tempElement, tempName, "user-name");
			}
		} else {
			if (groups == null) {
				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0306",
						"users");
				biae.setID("InvalidData");
				biae.setParameters(new String[]{"Users", null});
				throw biae;
			}
		}
		subjectElement.appendChild(tempElement);
	}
	//----------------------------------------------------------------------------

	private void loadResourcePrincipal(Element subjectElement, IdentitySubject subject,
			String authType, boolean passRequired) throws IllegalArgumentException {
		String tempName = null;
		Element tempElement = null;
		// Every subject reaching here needs a resource principal with a user name. A null password
		// throws when passRequired is true; otherwise the password is left out with a warning.
		ResourcePrincipal principal = subject.getResourcePrincipal();
		if (principal != null) {
			tempElement = addDocument.createElement("resource-principal");
			tempName = principal.getUserName();
			if (tempName == null) {
				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0306",
						"user name");
				biae.setID("InvalidData");
				biae.setParameters(new String[]{"UserName", null});
				throw biae;
			}
			loadAdditional(tempElement, tempName, "user-name");
			tempName = principal.getPassword();
			if (tempName == null) {
				if (passRequired) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0306",
							"password");
					biae.setID("InvalidData");
					biae.setParameters(new String[]{"Password", null});
					throw biae;
				}
				writeMessage(new StringBuffer()
						.append("In case of '").append(authType)
						.append("' authentication type, user-password tag is not allowed and will be ignored.").toString());
			} else {
				loadAdditional(tempElement, tempName, "user-password");
			}
			subjectElement.appendChild(tempElement);
		} else {
			BaseIllegalArgumentException biae = new BaseIllegalArgumentException("connector_0311",
					new String[]{"resource principal", "connector-j2ee-engine.xml"});
			biae.setID("InvalidData");
			biae.setParameters(new String[]{"ResourcePrincipal", null});
			throw biae;
		}
	}
	//----------------------------------------------------------------------------

	private void loadDriver(Element docElement, JCDescriptor descriptor) throws IllegalArgumentException {
		// Each driver must be non-null and have a driver name and class name. A missing part
		// throws a BaseIllegalArgumentException without the InvalidData id or parameters.
		DriverInfo[] drivers = descriptor.getDrivers();
		if (drivers != null) {
			for (int i = 0; i < drivers.length; i++) {
				DriverInfo info = drivers[i];
				if (info == null) {
					throw new BaseIllegalArgumentException("connector_0306", "driver info");
				}
				String tempName = info.getDriverName();
				if (tempName == null) {
					throw new BaseIllegalArgumentException("connector_0306", "driver name");
				}
				Element tempElement = addDocument.createElement("driver");
				loadAdditional(tempElement, tempName, "driver-name");
				tempName = info.getDriverClassName();
				if (tempName == null) {
					throw new BaseIllegalArgumentException("connector_0306", "driver class name");
				}
				loadAdditional(tempElement, tempName, "driver-class-name");
				// Jar names come from a HashSet, so their order in the output is unspecified.
				HashSet jars = info.getJars();
				if (jars != null) {
					Iterator jarsIter = jars.iterator();
					while (jarsIter.hasNext()) {
						tempName = (String) jarsIter.next();
						loadAdditional(tempElement, tempName, "file-name");
					}
				}
				docElement.appendChild(tempElement);
			}
		}
	}
	//----------------------------------------------------------------------------

	private void loadPoolParams(Element docElement, JCDescriptor descriptor) throws IllegalArgumentException {
		Element poolParamsElement = null;
		Element expirationControlElement = null;
		// pool-params and expiration-control are created only when a value needs them. For
		// example, with only a cleanup time of 30 set, the output is pool-params containing
		// expiration-control containing run-cleanup-thread '30', and no max-connections-number
		// element.
		int value = descriptor.getMaxConnectionsNumber();

		// -1 marks a pool parameter that is not set
		if (value != -1) {
			poolParamsElement = addDocument.createElement("pool-params");
			loadAdditional(poolParamsElement, String.valueOf(value), "max-connections-number");
		}
		value = descriptor.getMaxTimeToWaitConnection();
		if (value != -1) {
			if (poolParamsElement == null) {
				poolParamsElement = addDocument.createElement("pool-params");
			}
			loadAdditional(poolParamsElement, String.valueOf(value), "max-time-to-wait-connection");
		}
		value = descriptor.getConnectionLifetime();
		if (value != -1) {
			if (poolParamsElement == null) {
				poolParamsElement = addDocument.createElement("pool-params");
			}
			// expiration-control is created once and shared by both values, and it is appended to
			// pool-params as soon as it exists.
			expirationControlElement = addDocument.createElement("expiration-control");
			poolParamsElement.appendChild(expirationControlElement);
			loadAdditional(expirationControlElement, String.valueOf(value), "connection-lifetime");
		}
		value = descriptor.getRunCleanupThreadTime();
		if (value != -1) {
			if (poolParamsElement == null) {
				poolParamsElement = addDocument.createElement("pool-params");
			}
			if (expirationControlElement == null) {
				expirationControlElement = addDocument.createElement("expiration-control");
				poolParamsElement.appendChild(expirationControlElement);
			}
			loadAdditional(expirationControlElement, String.valueOf(value), "run-cleanup-thread");
		}
		// When all four values are -1, no pool-params element is written at all.
		if (poolParamsElement != null) {
			docElement.appendChild(poolParamsElement);
		}
	}
	//----------------------------------------------------------------------------

	private void loadLoaderReferences(Element docElement, JCDescriptor descriptor)
			throws IllegalArgumentException {
		// For a real application the warning is written on every call, even with no loader
		// references, and no element is emitted.
		if (descriptor.isRealApplication()) {
			writeMessage("In case of real application, loader references are not allowed and will be ignored.\n" +
					"In order to set loader references, please use deploy service or define them in application-j2ee-engine.xml.");
			return;
		}
		String[] loaderReferences = descriptor.getLoaderReferences();
		Element loaderReferencesElement = null;
		// Null entries in the array become empty loader-name elements through loadAdditional.
		if (loaderReferences != null) {
			loaderReferencesElement = addDocument.createElement("loader-references");
			for (int i = 0; i < loaderReferences.length; i++) {
				loadAdditional(loaderReferencesElement, loaderReferences[i], "loader-name");
			}
			docElement.appendChild(loaderReferencesElement);
		}
	}
	//---------------------------------------------------------------------------

	private void loadProperties(Element docElement, JCDescriptor descriptor) throws IllegalArgumentException {
		// Writes one property element per name from propertyNames, which also lists names from the
		// Properties defaults; the enumeration order is unspecified. A null or empty Properties
		// writes no properties element.
		Properties props = descriptor.getProperties();
		Element tempElement = null;
		Element secElement = null;
		if (props != null && !props.isEmpty()) {
			for (Enumeration enumeration = props.propertyNames(); enumeration.hasMoreElements();) {
				if (tempElement == null) {
					tempElement = addDocument.createElement("properties");
				}
				secElement = addDocument.createElement("property");
				String key = (String) enumeration.nextElement();
				String value = props.getProperty(key);
				loadAdditional(secElement, key, "property-name");
				loadAdditional(secElement, value, "property-value");
				tempElement.appendChild(secElement);
			}
			docElement.appendChild(tempElement);
		}
	}
	//---------------------------------------------------------------------------

	private Element loadDocumentElement(JCDescriptor descriptor, Document mainDocument)
		throws IllegalArgumentException {
		// Writes display-name (unless defaulted), description, icon, vendor-name, spec-version,
		// eis-type, version, license and resourceadapter, in that order. The four fields from
		// vendor-name to version are written even when null, as empty elements.
		Element docElement = null;
		Element tempElement = null;
		String tempName = null;
		try {
			docElement = mainDocument.createElement("connector");
			tempName = descriptor.getDisplayName();
			if (tempName != null && !descriptor.isSetToDefault("display-name")) {
				load(docElement, tempName, "display-name");
			}
			tempName = descriptor.getDescription();
			if (tempName != null) {
				load(docElement, tempName, "description");
			}
			if (descriptor.getSmallIcon() != null || descriptor.getLargeIcon() != null) {
				tempElement = mainDocument.createElement("icon");
				if (descriptor.getSmallIcon() != null) {
					load(tempElement, descriptor.getSmallIcon().getFileName(), "small-icon");
				}
				if (descriptor.getLargeIcon() != null) {
					load(tempElement, descriptor.getLargeIcon().getFileName(), "large-icon");
				}
				docElement.appendChild(tempElement);
			}
			tempName = descriptor.getVendorName();
			load(docElement, tempName, "vendor-name");
			tempName = descriptor.getSpecVersion();
			load(docElement, tempName, "spec-version");
			tempName = descriptor.getEisType();
			load(docElement, tempName, "eis-type");
			tempName = descriptor.getVersion();
			load(docElement, tempName, "version");
			tempName = descriptor.getLicenseDescription();
			// license is written when it has a description or is required. license-required then
			// always appears, as 'true' or 'false'.
			if (tempName != null || descriptor.getLicenseRequired()) {
				tempElement = mainDocument.createElement("license");
				if (tempName != null) {
					load(tempElement, tempName, "description");
				}
				load(tempElement, String.valueOf(descriptor.getLicenseRequired()), "license-required");
				docElement.appendChild(tempElement);
			}
			loadResourceAdapter(docElement, descriptor);
		} catch (Exception exc) {
			// A BaseIllegalArgumentException passes through after logging. Any other exception is
			// wrapped in a BaseIllegalArgumentException built from its stack trace.
			ConnectorServiceFrame.logException(exc);
			if (exc instanceof BaseIllegalArgumentException) {
				throw (BaseIllegalArgumentException) exc;
			} else {
				throw new BaseIllegalArgumentException(Log.getStackTrace(exc));
			}
		}
		return docElement;
	}
	//---------------------------------------------------------------------------

	private void loadResourceAdapter(Element docElement, JCDescriptor descriptor) {
		String tempName = null;
		// Uses the mainDocument field, so it relies on loadDocumentFromDescriptor having stored
		// the document first. Class names and transaction-support are written even when null, as
		// empty elements.
		Element raEl = mainDocument.createElement("resourceadapter");
		tempName = descriptor.getManagedConnectionFactoryClass();
		load(raEl, tempName, "managedconnectionfactory-class");
		tempName = descriptor.getConnectionFactoryInterface();
		load(raEl, tempName, "connectionfactory-interface");
		tempName = descriptor.getConnectionFactoryImplClass();
		load(raEl, tempName, "connectionfactory-impl-class");
		tempName = descriptor.getConnectionInterface();
		load(raEl, tempName, "connection-interface");
		tempName = descriptor.getConnectionImplClass();
		load(raEl, tempName, "connection-impl-class");
		tempName = descriptor.getTransactionSupport();
		load(raEl, tempName, "transaction-support");
		if (descriptor.getManagedFactoryProperty() != null &&
				descriptor.getManagedFactoryProperty().getConfigProperties() != null) {
			loadConfigProperties(raEl, descriptor.getManagedFactoryProperty().getConfigProperties());
		}
		if (descriptor.getAuthMechanisms() != null) {
			loadAuthMechanisms(raEl, descriptor.getAuthMechanisms());
		}
		// Written as 'true' or 'false', the exact strings the ra.xml parser accepts.
		load(raEl, String.valueOf(descriptor.getReauthenticationSupport()), "reauthentication-support");
		if (descriptor.getSecurityPermissions() != null) {
			loadSecurityPermissions(raEl, descriptor.getSecurityPermissions());
		}
		docElement.appendChild(raEl);
	}
	//---------------------------------------------------------------------------

	private void loadConfigProperties(Element raEl, ConfigProperty[] props) {
		Element tempEl = null;
		String tempName = null;
		for (int i = 0; i < props.length; i++) {
			// Entries without a name are skipped. The type is written even when null, while
			// description and value are written only when present.
			if (props[i] != null && props[i].getConfigPropertyName() != null) {
				tempEl = mainDocument.createElement("config-property");
				tempName = props[i].getDescription();
				if (tempName != null) {
					load(tempEl, tempName, "description");
				}
				tempName = props[i].getConfigPropertyName();
				load(tempEl, tempName, "config-property-name");
				tempName = props[i].getConfigPropertyType();
				load(tempEl, tempName , "config-property-type");
				tempName = props[i].getConfigPropertyValue();
				if (tempName != null) {
					load(tempEl, tempName, "config-property-value");
				}
				raEl.appendChild(tempEl);
			}
		}
	}
	//---------------------------------------------------------------------------

	private void loadAuthMechanisms(Element raEl, AuthMechanism[] auths) {
		Element tempEl = null;
		String tempName = null;
		for (int i = 0; i < auths.length; i++) {
			// Null entries are skipped. Type and credential interface are written even when null,
			// as empty elements.
			if (auths[i] != null) {
				tempEl = mainDocument.createElement("authentication-mechanism");
				tempName = auths[i].getDescription();
				if (tempName != null) {
					load(tempEl, tempName, "description");
				}
				tempName = auths[i].getAuthMechType();
				load(tempEl, tempName, "authentication-mechanism-type");
				tempName = auths[i].getCredentialInterface();
				load(tempEl, tempName , "credential-interface");
				raEl.appendChild(tempEl);
			}
		}
	}
	//---------------------------------------------------------------------------

	private void loadSecurityPermissions(Element raEl, SecurityPermission[] permissions) {
		Element tempEl = null;
		String tempName = null;
		for (int i = 0; i < permissions.length; i++) {
			// Permissions without a spec are skipped; the description is optional.
			if (permissions[i] != null &&
					permissions[i].getSecurityPermissionSpec() != null) {
				tempEl = mainDocument.createElement("security-permission");
				tempName = permissions[i].getDescription();
				if (tempName != null) {
					load(tempEl, tempName, "description");
				}
				tempName = permissions[i].getSecurityPermissionSpec();
				load(tempEl, tempName , "security-permission-spec");
				raEl.appendChild(tempEl);
			}
		}
	}
	//---------------------------------------------------------------------------

	protected void load(Element el, String value, String tagName) {
		// A null value becomes an empty text node, which getTextValue reads back as null, so a
		// null field survives a write and a re-read. Nodes are created by mainDocument, which must
		// also own el.
		if (value == null) {
			value = new String("");
		}
		Element nextElement = mainDocument.createElement(tagName);
		Text textNode = mainDocument.createTextNode(value);
		nextElement.appendChild(textNode);
		el.appendChild(nextElement);
	}
	//----------------------------------------------------------------------------

	protected void loadAdditional(Element el, String value, String tagName) {
        // Same as load, but nodes are created by addDocument, which must own el.
        if (value == null) {
            value = new String("");
        }
        Element nextElement = addDocument.createElement(tagName);
        Text textNode = addDocument.createTextNode(value);
        nextElement.appendChild(textNode);
        el.appendChild(nextElement);
    }
    //----------------------------------------------------------------------------

	public void writeToFile(String filename) throws IOException {
		// Writes mainDocument in UTF-8 with the ra.xml DOCTYPE. mainDocument must already have
		// been set or built.
		StandardDOMWriter wr = createStandardDOMWriter();
		wr.write(mainDocument, filename, dtd, "UTF-8");
	}
	//----------------------------------------------------------------------------

	public void writeAdditionalToFile(String filename) throws IOException {
		// Writes addDocument in UTF-8 with the engine DOCTYPE. addDocument must already have been
		// set or built.
		StandardDOMWriter wr = createStandardDOMWriter();
		wr.write(addDocument, filename, additional_dtd, "UTF-8");
	}
	//----------------------------------------------------------------------------

	private void writeMessage(String message) {
		// Null messages are ignored, which lets callers pass an optional warning straight through.
		if (message == null) {
			return;
		}
		// The message is collected only when a warnings vector exists, prefixed with the archive
		// name when it is known.
		if (warnings != null) {
			if (rar_name != null) {
				warnings.add(new StringBuffer()
						.append("Archive '").append(rar_name)
						.append("': ").append(message).toString());
			} else {
				warnings.add(message);
			}
		}
		// The message is logged in every case, whether or not it was collected.
		if (rar_name != null) {
			ConnectorResourceAccessor.location.logT(300,
					new StringBuffer()
						.append("Archive '").append(rar_name)
						.append("', Warning Info: ").append(message)
						.toString());
		} else {
			ConnectorResourceAccessor.location.logT(300,
					new StringBuffer()
						.append("Warning Info: ").append(message)
						.toString());
		}
	}
	//----------------------------------------------------------------------------

	private static StandardDOMWriter createStandardDOMWriter() {
		// Constructs the writer under this class's class loader. The finally block restores the
		// previous context loader after the constructor returns.
		ClassLoader previousLoader = null;
		try {
			previousLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(
					ResorceAdapterDescriptorDocument.class.getClassLoader());

			return new StandardDOMWriter();
		} finally {
			Thread.currentThread().setContextClassLoader(previousLoader);
		}
	}
	//----------------------------------------------------------------------------
}
