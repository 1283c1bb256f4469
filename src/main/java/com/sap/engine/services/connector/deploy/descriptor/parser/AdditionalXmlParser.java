package com.sap.engine.services.connector.deploy.descriptor.parser;

import com.sap.engine.lib.converter.ConversionContext;
import com.sap.engine.lib.converter.DescriptorParseTool;
import com.sap.engine.lib.descriptors.connectorj2eeengine.AdminobjectType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.AdminobjectsType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.ClonningType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.ConfigPropertyType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectionDefinitionType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectorType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.DescriptionType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.ExtendedPropertiesType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.IdentitySubjectType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.InboundResourceadapterType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.LoaderName;
import com.sap.engine.lib.descriptors.connectorj2eeengine.LoaderReferencesType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.MessageadapterType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.MessagelistenerType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.OutboundResourceadapterType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.PropertyType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.ResourceadapterType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.WorkmanagerSettingsType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.XsdStringType;
import com.sap.engine.lib.descriptors.j2ee.EmptyType;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.deploy.descriptor.Adminobject;
import com.sap.engine.services.connector.deploy.descriptor.AuthenticationMechanismDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ExtendedConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.deploy.descriptor.J2eeConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.J2eeDescription;
import com.sap.engine.services.connector.deploy.descriptor.LoaderReferencesDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.MessageListenerDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.RequiredConfigPropertyDescriptor;
import com.sap.engine.services.connector.deploy.util.DeployUtils;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * The class <code>AdditionalXmlParser</code> is required to marshall-load
 * the additional descriptor XMLs used by J2EE Engine. The method loadAdditionalXmls must
 * be used to load the additional connector xmls; for the loading of each
 * concrete additional XML a specific method is provided. The descriptor of the
 * binary representation of the additional XML is the root #ConnectorDescriptor.
 *
 */
public class AdditionalXmlParser extends DescriptorParser {

  // the location of the xml with additional xml types
  private static final String CONNECTOR_J2EE_ENGINE_XML_TYPES = "com/sap/engine/lib/descriptors/connectorj2eeengine/frm/types.xml";

  // the object to marshall the additional xml xml
  private static volatile XMLMarshaller xmlMarshaller;

  /**
   * Marshall-load the additional ra xml for each RA provided with the parameter
   * #connectorDescriptors. The list <code>sapXmls</code> consists of the byte array
   * representations of the additional ra xmls, the i-th xml corresponding to the
   * i-th <code>ConnectorDescriptor</code> in the list <code>connectorDescriptor</code>.
   * If the parameter <code>loadDescriptorAdd</code> is <code>true</code> then the
   * descriptors will be loaded with the additional information from the additional
   * ra xmls, else - on copy of the <code>ConnectorDescriptor</code>.
   *
   * @param   connectorDescriptors the descriptor of the binary representation of the
   *          additional xmls is <code>ConnectorDescriptor</code>
   * @param   sapXmls the byte array representation of the additional ra xmls
   * @param   loadDescriptorAdd the switch to define the way the descriptors will be
   *          loaded with the information come from the additional xml
   * @param   validateXML the switch to define if the additional ra xmls will be validated
   *          against their xsd-s or the marshall-parsing will be performed without validation
   * @return  the list of the binary representation of the additional ra xmls
   * @throws  Exception in case of problems in the additional ra xml marshall-loading process
   */
  public static ArrayList loadAdditionalXmls(ArrayList connectorDescriptors,
                                             ArrayList sapXmls,
                                             boolean loadDescriptorAdd,
                                             boolean validateXML) throws Exception {
    DescriptorParseTool parser = DescriptorParseTool.getInstance();
    ArrayList result = new ArrayList();
    // The loop is driven by sapXmls, so connectorDescriptors must hold at least as many entries in
    // the same order; the i-th xml is always applied to the i-th descriptor and a shorter
    // descriptor list ends in IndexOutOfBoundsException.
    for (int i = 0; i < sapXmls.size(); i++) {
      ConnectorDescriptor connectorDescriptor = (ConnectorDescriptor) connectorDescriptors.get(i);
      // A fresh context per xml keeps one RA's input stream and attributes from leaking into the
      // next parse.
      ConversionContext context = new ConversionContext(null, validateXML, false);
      context.setInputStream("META-INF/connector-j2ee-engine.xml", new ByteArrayInputStream((byte[]) sapXmls.get(i)));
      // The "convert" attribute is set to false so the stream is parsed as it is.
      context.setAttribute("convert", new Boolean(false));
      ConnectorType sourceConnectorTypeAdditional = null;
      // The parse tool is a single shared instance, so parsing is serialized on it; concurrent
      // deployments would otherwise share its parsing state.
      synchronized (parser) {
        sourceConnectorTypeAdditional = (ConnectorType) parser.parseConnectorJ2EE(context);
      }
      if (loadDescriptorAdd) {
        connectorDescriptor.loadConnectorDescriptorAdd(sourceConnectorTypeAdditional);
      } else {
        // Load temp descriptor with additional descriptior info.
        ConnectorDescriptor tempDescr = (ConnectorDescriptor) DeployUtils.cloneObjectWithException(connectorDescriptor);
        tempDescr.loadConnectorDescriptorAdd(sourceConnectorTypeAdditional);
      }
      // The parsed ConnectorType is returned whether or not loadDescriptorAdd is set, one entry
      // per input xml in the same order.
      result.add(sourceConnectorTypeAdditional);
    }
    return result;
  }

  /**
   * Save the descriptor-represented information from the list of list of
   * <code>ConnectorDescriptor</code>-s in the additional ra xml. The location
   * of the binary representation of the additional ra xmls is in the list
   * <code>addXmls</code>. The saved additional ra xmls will be loaded
   * again in order to update <code>ConnectorDescriptor</code>-s.
   *
   * @param   connectorDescriptors the list of <code>ConnectorDescriptor</code>-s
   * @param   addXmls the location of the byte array representation of the
   *          additional ra xmls
   * @param   validateXML the switch to define if the additional ra xmls will be
   *          validated against their xsd-s or the marshall-parsing will be
   *          performed without validation
   * @throws  Exception in case of problems in the saving of the information in the
   *          additional ra xmls or in the loading again of the xmls
   */
  public static void saveAdditionalXmls(ArrayList connectorDescriptors,
                                        ArrayList addXmls,
                                        boolean validateXML) throws Exception {
    XMLMarshaller marshaller = getXMLMarshaller();
    for (int i = 0; i < connectorDescriptors.size(); i++) {
      ConnectorDescriptor connectorDescriptor = (ConnectorDescriptor) connectorDescriptors.get(i);
      ConnectorType sourceConnectorTypeAdd = connectorDescriptor.loadSourceConnectorTypeAdd();
      QName rootName = new QName("connector");
      QName schemaName = new QName("connectorType");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // One marshaller instance is shared by all callers, so marshalling is serialized on it.
      synchronized (marshaller) {
        marshaller.marshal(sourceConnectorTypeAdd, rootName, schemaName, baos);
      }
      // Output bytes are appended to addXmls, so entries already in the list would shift the index
      // pairing that loadAdditionalXmls relies on; the caller is expected to pass an empty list.
      addXmls.add(baos.toByteArray());
    }

    // The xmls just written are parsed again, without touching the descriptors, so a descriptor
    // state that cannot round-trip through the additional xml fails here instead of at the next
    // deployment.
    loadAdditionalXmls(connectorDescriptors, addXmls, false, validateXML);
  }

  /**
   * Provide <code>XMLMarshaller</code>-s.
   *
   * @return  the <code>XMLMarshaller</code>
   * @throws  Exception in case of problems in the initialization of the lib-s
   *          used by the additional xml parser
   */
  private final static XMLMarshaller getXMLMarshaller() throws Exception {
    // Double-checked lazy initialization: the field is assigned only after init and setStringTrim
    // complete, so a thread that sees it non-null on this unsynchronized read is not handed a
    // marshaller before both steps have run.
    if (xmlMarshaller != null) {
      return xmlMarshaller;
    }
    synchronized (AdditionalXmlParser.class) {
      if (xmlMarshaller == null) {
        XMLMarshaller xmlMarshaller_temp = new XMLMarshaller();
        // The type definitions and the class loader both come from the loader of ConnectorType, so
        // the generated descriptor classes listed in the types file resolve against the same
        // loader.
        xmlMarshaller_temp.init(ConnectorType.class.getClassLoader().getResourceAsStream(CONNECTOR_J2EE_ENGINE_XML_TYPES), ConnectorType.class.getClassLoader());
        xmlMarshaller_temp.setStringTrim(true);
        xmlMarshaller = xmlMarshaller_temp;
      }
    }
    return xmlMarshaller;
  }

  //-----------------------------------additional ra xml loading----------------------------

  /**
   * Load the <code>ConnectorDescriptor</code> with the information from the additional ra xml.
   *
   * @param   connectorDescriptor the descriptor of the additional ra xml
   * @param   connectorType the descriptor of the additional ra xml data
   * @throws  DeploymentException in case of problems in the loading
   */
  public static void loadConnectorDescriptorAdd(ConnectorDescriptor connectorDescriptor,
                                                ConnectorType connectorType) throws DeploymentException {
    // resource-adpter-type
    ConnectorType.Choice1 chosed = connectorType.getChoiceGroup1();

    // Without a choice group the resource adapter type is left as it was; 5 marks cloning and 4
    // marks template, matching the values written back by loadSourceConnectorTypeAdd.
    if (chosed != null) {
      if (chosed.isSetClonning()) {
        // 5 - cloning
        connectorDescriptor.setResourceAdapterType(5);
        ClonningType clonning = chosed.getClonning();
        // Cloning expects both template names; if either element is absent, get_value is called on
        // null.
        connectorDescriptor.setTemplateApplicationName(clonning.getTemplateAppName().get_value());
        connectorDescriptor.setTemplateRAName(clonning.getTemplateRaName().get_value());
      } else if (chosed.isSetTemplate()) {
        // 4 - template
        connectorDescriptor.setResourceAdapterType(4);
      }
    }

    String description = connectorType.getDescription();
    if (description != null) {
      connectorDescriptor.setAdditionalDescription(description.trim());
    }

    // The resourceadapter element is dereferenced with no null check, so the additional xml must
    // always contain it.
    ResourceadapterType resourceadapterType = connectorType.getResourceadapter();
    connectorDescriptor.setResourceAdapterJndiName(resourceadapterType.getRaJndiName());

    OutboundResourceadapterType outbound = resourceadapterType.getOutboundResourceadapter();
    ConnectionDefinitionType[] connectionDefinitionTypes = null;
    if (outbound != null) {
      connectionDefinitionTypes = outbound.getConnectionDefinition();
      if (connectionDefinitionTypes != null) {
        loadOutboundConnectionDefinitions(connectionDefinitionTypes, connectorDescriptor);
      }
    }

    InboundResourceadapterType inboundResourceadapterType = resourceadapterType.getInboundResourceadapter();
    if (inboundResourceadapterType != null) {
      MessageadapterType messageAdapter = inboundResourceadapterType.getMessageadapter();
      MessagelistenerType[] messageListenerTypes = null;
      if (messageAdapter != null) {
        messageListenerTypes = messageAdapter.getMessagelistener();
        if (messageListenerTypes != null) {
          loadInboundMessageListeners(messageListenerTypes, connectorDescriptor);
        }
      }
    }

    AdminobjectsType adminObjectsType = resourceadapterType.getAdminobjects();
    if (adminObjectsType != null) {
      AdminobjectType[] adminObjectTypes = adminObjectsType.getAdminobject();
      if (adminObjectTypes != null) {
        loadAdminObjects(adminObjectTypes, connectorDescriptor);
      }
    }

    LoaderReferencesType loaderReferenceType = resourceadapterType.getLoaderReferences();
    if (loaderReferenceType != null) {
      LoaderName[] loaderNameTypes = loaderReferenceType.getLoaderName();
      if (loaderNameTypes != null) {
        loadLoaderReferences(loaderNameTypes, connectorDescriptor);
      }
    }

    WorkmanagerSettingsType workmanagerSettingsType = resourceadapterType.getWorkmanagerSettings();
    if (workmanagerSettingsType != null) {
      BigInteger bigInteger = workmanagerSettingsType.getMaxThreadCount();
      // BigInteger.intValue keeps only the low 32 bits, so values outside the int range wrap, e.g.
      // 2147483648 becomes -2147483648.
      if (bigInteger != null) {
        connectorDescriptor.setDeployedMaxThreadCount(bigInteger.intValue());
      }
      bigInteger = workmanagerSettingsType.getStartThreadTimeout();
      if (bigInteger != null) {
        connectorDescriptor.setDeployedStartThreadTimeout(bigInteger.intValue());
      }
    }

    PropertyType[] propertyTypes = null;
    ExtendedPropertiesType extendedPropertyType = resourceadapterType.getExtendedProperties();
    if (extendedPropertyType != null) {
      propertyTypes = extendedPropertyType.getProperty();
      if (propertyTypes != null) {
        connectorDescriptor.setExtendedProperties(loadProperties(propertyTypes));
      }
    }
  }

  /**
   * Load the <code>MessageListenerDescriptor</code>-s with the information from
   * the additional ra xml.
   *
   * @param   messageListenerTypes the descriptor of the core part of the additional xml
   * @param   connectorDescriptor the descriptor of the additional ra xml
   */
  private static void loadInboundMessageListeners(MessagelistenerType[] messageListenerTypes,
                                                  ConnectorDescriptor connectorDescriptor) {
    for (int i = 0; i < messageListenerTypes.length; i++) {
      MessagelistenerType messagelistenerType = messageListenerTypes[i];
      // Each listener is matched by type against those already loaded from ra.xml; an unmatched
      // entry is only logged and skipped, never created.
      MessageListenerDescriptor messageListenerDescriptor = getMessageListenerDescriptor(connectorDescriptor, messagelistenerType.getMessagelistenerType());
      if (messageListenerDescriptor == null) {
        Log.logWarning("Cannot find messagelistener from type '" + messagelistenerType.getMessagelistenerType() + "' in ra.xml");
      } else {
        messageListenerDescriptor.loadMessageListenerDescriptorAdd(messagelistenerType);
      }
    }
  }

  /**
   * Load the <code>ConnectionDefinitionDescriptor</code>-s with the information from
   * the additional ra xml.
   *
   * @param   connectionDefinitionTypes the descriptor of the core part of the additional xml
   * @param   connectorDescriptor the descriptor of the additional ra xml
   */
  private static void loadOutboundConnectionDefinitions(ConnectionDefinitionType[] connectionDefinitionTypes,
                                                        ConnectorDescriptor connectorDescriptor) {
    for (int i = 0; i < connectionDefinitionTypes.length; i++) {
      ConnectionDefinitionType sourceConnectionDefinitionTypeAdd = connectionDefinitionTypes[i];
      // the connection-defition in the DD and the -jd are in one to one
      // correspondence, so there the connection factory interface will
      // be used as a primary key for search
      String connectionfactoryInterface = sourceConnectionDefinitionTypeAdd.getConnectionfactoryInterface().trim();
      ConnectionDefinitionDescriptor connectionDefinitionDescriptor = getConnectionDefinitionDescriptor(connectorDescriptor, connectionfactoryInterface);
      if (connectionDefinitionDescriptor == null) {
        Log.logWarning("Cannot find connection definition from type '" + connectionfactoryInterface + "' in ra.xml");
      } else {
        connectionDefinitionDescriptor.loadConnectionDefinitionDescriptorAdd(sourceConnectionDefinitionTypeAdd);
      }
    }
  }

  /**
   * Load the <code>Adminobject</code>-s with the information from
   * the additional ra xml.
   *
   * @param   adminObjectTypes the descriptor of the core part of the additional xml
   * @param   connectorDescriptor the descriptor of the additional ra xml
   * @throws  DeploymentException in case of problems in the adminobject descriptor
   *          representation initialization
   */
  private static void loadAdminObjects(AdminobjectType[] adminObjectTypes,
                                       ConnectorDescriptor connectorDescriptor) throws DeploymentException {
    for (int i = 0; i < adminObjectTypes.length; i++) {
      AdminobjectType adminObjectType = adminObjectTypes[i];
      // the adminobject in the DD and the -jd are in one to one
      // correspondence, so there the admin object interface will
      // be used as a primary key for search
      String adminObjectInterface = adminObjectType.getAdminobjectInterface().get_value();
      Adminobject adminObject = getAdminObjectDescriptor(connectorDescriptor, adminObjectInterface);
      if (adminObject == null) {
        Log.logWarning("Cannot find adminobject from type '" + adminObjectInterface + "' in ra.xml");
      } else {
        adminObject.loadAdminobjectAdd(adminObjectType);
      }
    }
  }

  /**
   * Load the <code>LoaderReferencesDescriptor</code>-s with the information from
   * the additional ra xml.
   *
   * @param   loaderNameTypes the descriptor of the core part of the additional xml
   * @param   connectorDescriptor the descriptor of the additional ra xml
   * @throws  DeploymentException in case of problems in the loader references descriptor
   *          representation initialization
   */
  private static void loadLoaderReferences(LoaderName[] loaderNameTypes,
                                           ConnectorDescriptor connectorDescriptor) throws DeploymentException {
    ArrayList loaderList = new ArrayList();
    // The descriptor's loader references are replaced wholesale by this list, not merged with
    // existing ones.
    for (LoaderName loaderNameType : loaderNameTypes) {
      LoaderReferencesDescriptor loaderReferencesDescriptor = new LoaderReferencesDescriptor();
      loaderReferencesDescriptor.loadLoaderReferencesDescriptor(loaderNameType);
      loaderList.add(loaderReferencesDescriptor);
    }
    connectorDescriptor.setLoaderReferences(loaderList);
  }

  /**
   * Build the descriptors for the loader references from <code>loaderRefsToLoad</code>. It
   * reuses the loader references descriptors from the <code>srcConnDescr</code> and creates
   * new ones for the names not found there.
   *
   * @param srcConnDescr the descriptor of the additional ra xml
   * @param loaderRefsToLoad the loader references to be loaded
   * @return the list of loader reference descriptors to be loaded
   */
  public static ArrayList<LoaderReferencesDescriptor> loadLoaderReferences(
      ConnectorDescriptor srcConnDescr, ArrayList<String> loaderRefsToLoad) {
    ArrayList<LoaderReferencesDescriptor> srcLoaderRefsDescrs =
        srcConnDescr.getLoaderReferences();
    Map<String, LoaderReferencesDescriptor> srcLoaderRefs = new HashMap<String, LoaderReferencesDescriptor>();
    // With duplicate loader names in the source, the last one wins in the map.
    for (LoaderReferencesDescriptor srcLoaderRefDescr : srcLoaderRefsDescrs) {
      srcLoaderRefs.put(srcLoaderRefDescr.getLoaderName(), srcLoaderRefDescr);
    }

    ArrayList<LoaderReferencesDescriptor> targetLoaderRefsDescrs =
        new ArrayList<LoaderReferencesDescriptor>();
    
    // A null list of names yields an empty result rather than an error.
    for (int i = 0; loaderRefsToLoad != null && i < loaderRefsToLoad.size(); i++) {
      String loaderRefToLoad = loaderRefsToLoad.get(i);
      LoaderReferencesDescriptor loaderRefDescr =
        srcLoaderRefs.get(loaderRefToLoad);
      if (loaderRefDescr == null) {
        loaderRefDescr = new LoaderReferencesDescriptor();
        // Names not present in the source descriptor get a new descriptor built from the name
        // alone.
        loaderRefDescr.loadLoaderReferencesDescriptor(loaderRefToLoad);
      }
      targetLoaderRefsDescrs.add(loaderRefDescr);
  }
  return targetLoaderRefsDescrs;
  }

  /**
   * Load the descriptions representation list via zero or one description
   * representation(s) without specified language or id and N description(s)
   * with specified language or id. If there are more then one description
   * representation without language or id the method throws <code>DeploymentException</code>.
   *
   * @param   descrTypes the description type representations from the additional xml
   * @return  the description representation list
   * @throws  DeploymentException if more then one description representation without specified
   *          language or id is detected
   */
  public static ArrayList loadDescriptions(DescriptionType[] descrTypes) throws DeploymentException {
    ArrayList descriptions = new ArrayList();
    HashSet descrsById = new HashSet();
    HashSet descrsByLang = new HashSet();
    J2eeDescription descr = null;
    for (int i = 0; i < descrTypes.length; i++) {
      DescriptionType sourceDescrType = descrTypes[i];
      J2eeDescription description = new J2eeDescription();
      description.loadDescription(sourceDescrType);
      descriptions.add(description);
      // check for more then one descriptions without id or language
      String lang = description.getLanguage();
      String id = description.getId();
      // A description counts by language first, then by id; one with both is checked only for its
      // language, so its id is not recorded.
      if (lang != null) {
        if (descrsByLang.contains(lang)) {
          throw new DeploymentException("Duplicate description language attribute: " + lang);
        }
        descrsByLang.add(lang);
      } else if (id != null) {
        if (descrsById.contains(id)) {
          throw new DeploymentException("Duplicate description id attribute: " + id);
        }
        descrsById.add(id);
      } else {
        // At most one description with neither language nor id is allowed; e.g. two plain
        // descriptions fail on the second.
        if (descr != null) {
          throw new DeploymentException("It is not allowed to have more than one description without specified language or id attribute.");
        }
        descr = description;
      }
    }
    return descriptions;
  }

  /**
   * Create the description type representations for the additional xml
   * from the list of <code>J2eeDescription</code>-s.
   *
   * @param   descriptions the list of <code>J2eeDescription</code>-s
   * @return  the description type representation from the additional xml
   */
  public static DescriptionType[] loadDescriptionTypes(ArrayList descriptions) {
    ArrayList descriptionTypes = new ArrayList();
    for (int i = 0; i < descriptions.size(); i++) {
      J2eeDescription description = (J2eeDescription) descriptions.get(i);
      DescriptionType sourceDescrType = description.loadSourceDescriptionType();
      descriptionTypes.add(sourceDescrType);
    }
    return (DescriptionType[])descriptionTypes.toArray(new DescriptionType[descriptionTypes.size()]);
  }

  /**
   * Create the String based descriptions list from the text descriptions
   * of the additional xml.
   *
   * @param   descrs the text descriptions equivalent from the additional xml
   * @return  the descriptions text list
   */
  public static ArrayList loadDescriptions(String[] descrs){
    // Returns a new mutable list, so later changes do not write through to the array.
    ArrayList descriptions = new ArrayList();
    for(int i = 0; i < descrs.length; i++){
      descriptions.add(descrs[i]);
    }
    return descriptions;
  }

  /**
   * Load the <code>J2eeConfigProperty</code>-s with the information from
   * the additional ra xml.
   *
   * @param   configPropertyTypes the descriptor of the core part of the additional xml
   * @return  the requested list of <code>J2eeConfigProperty</code>-s
   * @throws  DeploymentException in case of problems in the representation initialization
   *          of the j2ee config property
   */
  public static ArrayList loadConfigProperties(ConfigPropertyType[] configPropertyTypes) throws DeploymentException {
    ArrayList configProperties = new ArrayList();
    for (int i = 0; i < configPropertyTypes.length; i++) {
      ConfigPropertyType sourceConfigPropertyType = configPropertyTypes[i];
      J2eeConfigProperty configProperty = new J2eeConfigProperty();
      configProperty.loadConfigProperty(sourceConfigPropertyType);
      configProperties.add(configProperty);
    }
    return configProperties;
  }

  /**
   * Load the <code>ExtendedConfigProperty</code>-s with the information from
   * the additioanl ra xml.
   *
   * @param   propertyTypes the descriptor of the core part of the additional xml
   * @return  the requested list of <code>ExtendedConfigProperty</code>-s
   */
  private static ArrayList loadProperties(PropertyType[] propertyTypes) {
    ArrayList properties = new ArrayList();
    for (int i = 0; i < propertyTypes.length; i++) {
      PropertyType propertyType = propertyTypes[i];
      ExtendedConfigProperty extendedProperty = new ExtendedConfigProperty();
      extendedProperty.loadConfigProperty(propertyType);
      properties.add(extendedProperty);
    }
    return properties;
  }

  /**
   * Load the modified identity and subject based id-s representation list via the
   * list of <code>IdentitySubjectType</code>-s taken from the additional ra xml.
   *
   * @param   identitySubjectTypes type representation of the additional identity or subject
   * @return  the identity or subject representation list
   */
  public static ArrayList loadIdentitySubjects(IdentitySubjectType[] identitySubjectTypes) {
    ArrayList identitySubjectList = new ArrayList();
    for (int i = 0; i < identitySubjectTypes.length; i++) {
      IdentitySubjectType sourceIdentitySubjectType = identitySubjectTypes[i];
      IdentitySubject identitySubject = new IdentitySubject();
      identitySubject.loadIdentitySubject(sourceIdentitySubjectType);
      identitySubjectList.add(identitySubject);
    }
    return identitySubjectList;
  }

  //-----------------------------------additional ra xml saving----------------------------

  /**
   * Create the <code>ConnectionDefinitionType</code>-s (the core part)
   * from the additional xml equivalent from the <code>ConnectionDefinitionDescriptor</code>-s
   * as a source.
   *
   * @param   connectionDefinitions the list of the <code>ConnectionDefinitionDescriptor</code>-s
   * @return  the corresponding additional xml descriptors
   */
  private static ConnectionDefinitionType[] loadOutboundConnectionDefinitionTypesAdd(ArrayList connectionDefinitions) {
    ArrayList connectionDefinitionTypes = new ArrayList();
    for (int i = 0; i < connectionDefinitions.size(); i++) {
      ConnectionDefinitionDescriptor connectionDescriptor = (ConnectionDefinitionDescriptor) connectionDefinitions.get(i);
      ConnectionDefinitionType sourceConnectionDefinitionType = connectionDescriptor.loadSourceConnectionDefinitionTypeAdd();
      // Descriptors that produce no additional xml counterpart are left out, so the array may be
      // shorter than the input list.
      if (sourceConnectionDefinitionType != null) {
        connectionDefinitionTypes.add(sourceConnectionDefinitionType);
      }
    }
    return (ConnectionDefinitionType[])connectionDefinitionTypes.toArray(new ConnectionDefinitionType[connectionDefinitionTypes.size()]);
  }

  /**
   * Create the <code>MessageListenerType</code>-s (the core part)
   * from the additional xml equivalent from the <code>MessageListenerDescriptor</code>-s
   * as a source.
   *
   * @param   messageListeners the list of the <code>MessageListenerDescriptor</code>-s
   * @return  the corresponding additional xml descriptors
   */
  private static MessagelistenerType[] loadInboundMessagelistenerTypesAdd(ArrayList messageListeners) {
    ArrayList messageListenerTypes = new ArrayList();
    for (int i = 0; i < messageListeners.size(); i++) {
      MessageListenerDescriptor messageListenerDescriptor = (MessageListenerDescriptor) messageListeners.get(i);
      MessagelistenerType sourceMessagelistenerType = messageListenerDescriptor.loadSourceMessageListenerTypeAdd();
      if (sourceMessagelistenerType != null) {
        messageListenerTypes.add(sourceMessagelistenerType);
      }
    }
    return (MessagelistenerType[])messageListenerTypes.toArray(new MessagelistenerType[messageListenerTypes.size()]);
  }

  /**
   * Create the <code>ConfigPropertyType</code>-s
   * from the additional xml equivalent from the <code>J2eeConfigProperty</code>-s
   * as a source.
   *
   * @param   configProperties the list of the <code>J2eeConfigProperty</code>-s
   * @return  the corresponding additional xml descriptors
   */
  public static ConfigPropertyType[] loadConfigPropertyTypes(ArrayList configProperties) {
    ArrayList configPropertyTypes = new ArrayList();
    for (int i = 0; i < configProperties.size(); i++) {
      J2eeConfigProperty configProperty = (J2eeConfigProperty) configProperties.get(i);
      ConfigPropertyType sourceConfigPropertyType = configProperty.loadSourceConfigPropertyType();
      configPropertyTypes.add(sourceConfigPropertyType);
    }
    return (ConfigPropertyType[])configPropertyTypes.toArray(new ConfigPropertyType[configPropertyTypes.size()]);
  }

  /**
   * Create the <code>AdminobjectType</code>-s (the core part)
   * from the additional xml equivalent from the <code>Adminobject</code>-s
   * as a source.
   *
   * @param   adminObjects the list of the <code>Adminobject</code>-s
   * @return  the corresponding additional xml descriptors
   */
  private static AdminobjectType[] loadAdminObjectTypesAdd(ArrayList adminObjects) {
    ArrayList adminObjectTypes = new ArrayList();
    for (int i = 0; i < adminObjects.size(); i++) {
      Adminobject adminObject = (Adminobject) adminObjects.get(i);
      AdminobjectType sourceAdminObjectType = adminObject.loadSourceAdminobjectTypeAdd();
      if (sourceAdminObjectType != null) {
        adminObjectTypes.add(sourceAdminObjectType);
      }
    }
    return (AdminobjectType[])adminObjectTypes.toArray(new AdminobjectType[adminObjectTypes.size()]);
  }

  /**
   * Create the <code>LoaderNameType</code>-s (the core part)
   * from the additional xml equivalent from the <code>LoaderReferencesDescriptor</code>-s
   * as a source.
   *
   * @param   loaderReferences the list of the <code>LoaderReferencesDescriptor</code>-s
   * @return  the corresponding additional xml descriptors
   */
  private static LoaderName[] loadLoaderNameTypes(ArrayList loaderReferences) {
    ArrayList loaderNameTypes = new ArrayList();
    for (int i = 0; i < loaderReferences.size(); i++) {
      LoaderReferencesDescriptor loaderRefDescr = (LoaderReferencesDescriptor) loaderReferences.get(i);
      LoaderName sourceLoaderNameType = loaderRefDescr.loadSourceLoaderNameType();
      if (sourceLoaderNameType != null) {
        loaderNameTypes.add(sourceLoaderNameType);
      }
    }
    return (LoaderName[])loaderNameTypes.toArray(new LoaderName[loaderNameTypes.size()]);
  }

  /**
   * Create the identity and subject based id-s representation list from the
   * additional xml equivalent from the identity or subject based id-s representation list as a source
   *
   * @param   identitySubjects the list of the <code>IdentitySubject</code>-s
   * @return  the corresponding additional xml descriptors
   */
  public static IdentitySubjectType[] loadIdentitySubjectTypes(ArrayList identitySubjects) {
    ArrayList identitySubjectTypes = new ArrayList();
    for (int i = 0; i < identitySubjects.size(); i++) {
      IdentitySubject identitySubject = (IdentitySubject) identitySubjects.get(i);
      IdentitySubjectType sourceIdentitySubjectTypeAdd = identitySubject.loadSourceIdentitySubjectType();
      if (sourceIdentitySubjectTypeAdd != null) {
        identitySubjectTypes.add(sourceIdentitySubjectTypeAdd);
      }
    }
    return (IdentitySubjectType[])identitySubjectTypes.toArray(new IdentitySubjectType[identitySubjectTypes.size()]);
  }

  /**
   * Create the <code>PropertyType</code>-s (the core part)
   * from the additional xml equivalent from the <code>ExtendedConfigProperty</code>-s
   * as a source.
   *
   * @param   properties the list of the <code>ExtendedConfigProperty</code>-s
   * @return  the corresponding additional xml descriptors
   */
  private static PropertyType[] loadPropertyTypes(ArrayList properties) {
    ArrayList propertyTypes = new ArrayList();
    for (int i = 0; i < properties.size(); i++) {
      ExtendedConfigProperty extendedConfProperty = (ExtendedConfigProperty) properties.get(i);
      PropertyType sourcePropertyType = extendedConfProperty.loadSourcePropertyType();
      propertyTypes.add(sourcePropertyType);
    }
    return (PropertyType[])propertyTypes.toArray(new PropertyType[propertyTypes.size()]);
  }

  /**
   * Load the <code>ConnectorType</code>(additional RA xml) with the information
   * from the <code>ConnectorDescriptor</code>. It will be used for the initialization
   * of the <code>sourceConnectorTypeAdd</code> object which further will be saved
   * in the additional ra xml file.
   *
   * @param   connectorDescriptor is the resource adapter descriptor
   * @param   sourceConnectorTypeAdd is the xml representation of the additional ra xml
   * @return  the loaded xml representation of the additional ra xml
   * @throws  DeploymentException in case of problems in the xml representation of
   *          the additional ra xml processing
   */
  public static ConnectorType loadSourceConnectorTypeAdd(ConnectorDescriptor connectorDescriptor,
                                                         ConnectorType sourceConnectorTypeAdd) throws DeploymentException {
    // type 3 has neither template nor cloning settings
    if (connectorDescriptor.getResourceAdapterType() != 3) {
      ConnectorType.Choice1 choice1 = sourceConnectorTypeAdd.getChoiceGroup1();
      if (choice1 == null) {
        choice1 = new ConnectorType.Choice1();
        sourceConnectorTypeAdd.setChoiceGroup1(choice1);
      }
      // 5 - cloning
      if (connectorDescriptor.getResourceAdapterType() == 5) {
        ClonningType clonningType = choice1.getClonning();
        if (clonningType == null) {
          // Both name wrappers are created up front so the set_value calls below have a target on
          // a fresh cloning element.
          clonningType = new ClonningType();
          clonningType.setTemplateAppName(new XsdStringType());
          clonningType.setTemplateRaName(new XsdStringType());
          choice1.setClonning(clonningType);
        }
        if (connectorDescriptor.getTemplateApplicationName() == null) {
          // A null name removes the element instead of writing an empty value.
          clonningType.setTemplateAppName(null);
        } else {
          clonningType.getTemplateAppName().set_value(connectorDescriptor.getTemplateApplicationName());
        }
        if (connectorDescriptor.getTemplateRAName() == null) {
          clonningType.setTemplateRaName(null);
        } else {
          clonningType.getTemplateRaName().set_value(connectorDescriptor.getTemplateRAName());
        }
      } else {
        // Any type other than 3 or 5 is written as a template.
        choice1.setTemplate(new EmptyType());
      }
    } else {
      sourceConnectorTypeAdd.setChoiceGroup1(null);
    }
    sourceConnectorTypeAdd.setDescription(connectorDescriptor.getAdditionalDescription());
    String raJndiName = connectorDescriptor.getResourceAdapterJndiName();

    ConnectionDefinitionType[] connDefType = loadOutboundConnectionDefinitionTypesAdd(connectorDescriptor.getConnectionDefinitions());
    MessagelistenerType[] messageListenerTypes = loadInboundMessagelistenerTypesAdd(connectorDescriptor.getMessageListeners());
    AdminobjectType[] adminObjectTypes = loadAdminObjectTypesAdd(connectorDescriptor.getAdminObjects());
    LoaderName[] loaderNameTypes = loadLoaderNameTypes(connectorDescriptor.getLoaderReferences());
    int maxThreadCount = connectorDescriptor.getDeployedMaxThreadCount();
    int startThreadTimeOut = connectorDescriptor.getDeployedStartThreadTimeout();
    PropertyType[] propertyTypes = loadPropertyTypes(connectorDescriptor.getExtendedProperties());

    ResourceadapterType resourceadapterType = sourceConnectorTypeAdd.getResourceadapter();
    if (resourceadapterType == null) {
      resourceadapterType = new ResourceadapterType();
      sourceConnectorTypeAdd.setResourceadapter(resourceadapterType);
    }
    resourceadapterType.setRaJndiName(raJndiName);

    // Each optional section is created or reused only when it has entries and is removed when
    // empty, so no empty wrapper elements are marshalled.
    if (connDefType.length != 0) {
      OutboundResourceadapterType outboundResourceAdapter = resourceadapterType.getOutboundResourceadapter();
      if (outboundResourceAdapter == null) {
        outboundResourceAdapter = new OutboundResourceadapterType();
        resourceadapterType.setOutboundResourceadapter(outboundResourceAdapter);
      }
      outboundResourceAdapter.setConnectionDefinition(connDefType);
    } else {
      resourceadapterType.setOutboundResourceadapter(null);
    }

    if (messageListenerTypes.length != 0) {
      InboundResourceadapterType inboundResourceAdapter = resourceadapterType.getInboundResourceadapter();
      if (inboundResourceAdapter == null) {
        inboundResourceAdapter = new InboundResourceadapterType();
        resourceadapterType.setInboundResourceadapter(inboundResourceAdapter);
      }
      MessageadapterType messageAdapter = inboundResourceAdapter.getMessageadapter();
      if (messageAdapter == null) {
        messageAdapter = new MessageadapterType();
        inboundResourceAdapter.setMessageadapter(messageAdapter);
      }
      messageAdapter.setMessagelistener(messageListenerTypes);
    } else {
      resourceadapterType.setInboundResourceadapter(null);
    }

    if (adminObjectTypes.length != 0) {
      AdminobjectsType adminObjects = resourceadapterType.getAdminobjects();
      if (adminObjects == null) {
        adminObjects = new AdminobjectsType();
        resourceadapterType.setAdminobjects(adminObjects);
      }
      adminObjects.setAdminobject(adminObjectTypes);
    } else {
      resourceadapterType.setAdminobjects(null);
    }

    if (loaderNameTypes.length != 0) {
      LoaderReferencesType loaderReferencesType = resourceadapterType.getLoaderReferences();
      if (loaderReferencesType == null) {
        loaderReferencesType = new LoaderReferencesType();
        resourceadapterType.setLoaderReferences(loaderReferencesType);
      }
      loaderReferencesType.setLoaderName(loaderNameTypes);
    } else {
      resourceadapterType.setLoaderReferences(null);
    }

    // -1 for both values means the work manager settings were never set, so the element is
    // removed; if only one is -1 that -1 is written out as it is.
    if ((maxThreadCount == -1) && (startThreadTimeOut == -1)) {
      resourceadapterType.setWorkmanagerSettings(null);
    } else {
      WorkmanagerSettingsType workManagerSettingType = resourceadapterType.getWorkmanagerSettings();
      if (workManagerSettingType == null) {
        workManagerSettingType = new WorkmanagerSettingsType();
        resourceadapterType.setWorkmanagerSettings(workManagerSettingType);
      }
      workManagerSettingType.setMaxThreadCount(new BigInteger(String.valueOf(maxThreadCount)));
      workManagerSettingType.setStartThreadTimeout(new BigInteger(String.valueOf(startThreadTimeOut)));
    }

    if (propertyTypes.length != 0) {
      ExtendedPropertiesType extendedPropertiesType = resourceadapterType.getExtendedProperties();
      if (extendedPropertiesType == null) {
        extendedPropertiesType = new ExtendedPropertiesType();
        resourceadapterType.setExtendedProperties(extendedPropertiesType);
      }
      extendedPropertiesType.setProperty(propertyTypes);
    } else {
      resourceadapterType.setExtendedProperties(null);
    }

    return sourceConnectorTypeAdd;
  }

  /**
   * Get the <code>ConnectionDefinitionDescriptor</code> using the connection
   * factory interface.
   *
   * @param   connectorDescriptor the descriptor of the resource adapter
   * @param   connectionfactoryInterface the connection factory interface
   * @return  the descriptor of the /connection-defintion/ -both <code>ConnectionDefinitionDescriptor</code>
   */
  private static ConnectionDefinitionDescriptor getConnectionDefinitionDescriptor(ConnectorDescriptor connectorDescriptor,
                                                                                  String connectionfactoryInterface) {
    ArrayList connectionDefinitions = connectorDescriptor.getConnectionDefinitions();
    for (int i = 0; i < connectionDefinitions.size(); i++) {
      ConnectionDefinitionDescriptor connectionDefinition = (ConnectionDefinitionDescriptor) connectionDefinitions.get(i);
      // Matching is exact and case-sensitive; the first match wins if several definitions share an
      // interface name.
      if (connectionDefinition.getSystemConnectionFactoryInterfaceName().equals(connectionfactoryInterface)) {
        return connectionDefinition;
      }
    }
    return null;
  }

  /**
   * Get the <code>MessageListenerDescriptor</code> using the message listener type.
   *
   * @param   connectorDescriptor the descriptor of the resource adapter
   * @param   messageListenerType the message listener type, will be used for the search
   * @return  the descriptor of the /messagelistener/ -both <code>MessageListenerDescriptor</code>
   */
  private static MessageListenerDescriptor getMessageListenerDescriptor(ConnectorDescriptor connectorDescriptor,
                                                                        String messageListenerType) {
    ArrayList messageListeners = connectorDescriptor.getMessageListeners();
    for (int i = 0; i < messageListeners.size(); i++) {
      MessageListenerDescriptor messageListener = (MessageListenerDescriptor) messageListeners.get(i);
      if (messageListener.getMessagelistenerType().equals(messageListenerType)) {
        return messageListener;
      }
    }
    return null;
  }

  /**
   * Get the <code>AdminobjectDescriptor</code> using the admin object interface.
   *
   * @param   connectorDescriptor the descriptor of the resource adapter
   * @param   adminObjectInterface the admin object interface
   * @return  the descriptor of the /adminobject/ -both <code>AdminobjectDescriptor</code>
   */
  private static Adminobject getAdminObjectDescriptor(ConnectorDescriptor connectorDescriptor,
                                                      String adminObjectInterface) {
    ArrayList adminObjects = connectorDescriptor.getAdminObjects();
    for (int i = 0; i < adminObjects.size(); i++) {
      Adminobject adminObject = (Adminobject) adminObjects.get(i);
      if (adminObject.getAdminObjectInterface().equals(adminObjectInterface)) {
        return adminObject;
      }
    }
    return null;
  }

  /**
   * Gets the <code>ConfigProperty</code> from the list but the configPropertyName
   * equality.
   *
   * @param   configProps the properties list
   * @param   confPropName the property name
   * @return  the configPropName <code>ConfigProperty</code>
   */
  public static ConfigProperty getConfigProperty(ArrayList configProps, String confPropName) {
    for (int i = 0; i < configProps.size(); i++) {
      ConfigProperty confProp = (ConfigProperty) configProps.get(i);
      if (confProp.getConfigPropertyName().equals(confPropName)) {
        return confProp;
      }
    }
    return null;
  }

  /**
   * Gets the <code>RequiredConfigPropertyDescriptor</code> from the list
   * by the requiredConfigPropertyName equality.
   *
   * @param   configProps the properties list
   * @param   confPropName the name of the property
   * @return  the configPropName <code>RequiredConfigPropertyDescriptor</code> from the list
   */
  public static RequiredConfigPropertyDescriptor getRequiredConfigProperty(ArrayList configProps, String confPropName) {
    for (int i = 0; i < configProps.size(); i++) {
      RequiredConfigPropertyDescriptor confProp = (RequiredConfigPropertyDescriptor) configProps.get(i);
      if (confProp.getRequiredConfigPropertyName().equals(confPropName)) {
        return confProp;
      }
    }
    return null;
  }

  /**
   * Get the <code>AuthenticationMechanismDescriptor</code> using the authentication
   * mechanism type.
   *
   * @param   connectorDescriptor the resource adapter descriptor
   * @param   authMechType the auth. mech. type
   * @return  the auth. mech. descriptor
   */
  public static AuthenticationMechanismDescriptor getAuthMechDescriptor(ConnectorDescriptor connectorDescriptor,
                                                                        String authMechType) {
    ArrayList authMechs = connectorDescriptor.getAuthenticationMechanisms();
    for (int i = 0; i < authMechs.size(); i++) {
      AuthenticationMechanismDescriptor authMech = (AuthenticationMechanismDescriptor) authMechs.get(i);
      if (authMech.getAuthenticationMechanismType().equals(authMechType)) {
        return authMech;
      }
    }
    return null;
  }

}
