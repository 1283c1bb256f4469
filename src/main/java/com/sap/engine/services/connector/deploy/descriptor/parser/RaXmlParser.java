/*
 * Converts resource adapter deployment descriptors between raw ra.xml bytes, the parsed
 * ConnectorType tree and the ConnectorDescriptor model used by the connector service. Loading
 * parses each byte array with the shared DescriptorParseTool and copies the tree into a
 * descriptor, checking duplicate descriptions, display names and admin object interfaces along the
 * way. Saving goes the other way: it writes a descriptor back into a ConnectorType, marshals it to
 * XML with a lazily built XMLMarshaller, and then parses the new bytes again against a clone so
 * that the generated XML gets the same checks. Calls that use the parser singleton or the
 * marshaller are serialized by locking on that object.
 */
package com.sap.engine.services.connector.deploy.descriptor.parser;

import com.sap.engine.lib.converter.ConversionContext;
import com.sap.engine.lib.converter.DescriptorParseTool;
import com.sap.engine.lib.descriptors.connector.AdminobjectType;
import com.sap.engine.lib.descriptors.connector.AuthenticationMechanismType;
import com.sap.engine.lib.descriptors.connector.ConfigPropertyType;
import com.sap.engine.lib.descriptors.connector.ConnectionDefinitionType;
import com.sap.engine.lib.descriptors.connector.ConnectorType;
import com.sap.engine.lib.descriptors.connector.InboundResourceadapterType;
import com.sap.engine.lib.descriptors.connector.LicenseType;
import com.sap.engine.lib.descriptors.connector.MessageadapterType;
import com.sap.engine.lib.descriptors.connector.MessagelistenerType;
import com.sap.engine.lib.descriptors.connector.OutboundResourceadapterType;
import com.sap.engine.lib.descriptors.connector.RequiredConfigPropertyType;
import com.sap.engine.lib.descriptors.connector.ResourceadapterType;
import com.sap.engine.lib.descriptors.connector.SecurityPermissionType;
import com.sap.engine.lib.descriptors.connector.TransactionSupportType;
import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors.j2ee.IconType;
import com.sap.engine.lib.descriptors.j2ee.TrueFalseType;
import com.sap.engine.lib.descriptors.j2ee.XsdStringType;
import com.sap.engine.services.connector.deploy.descriptor.Adminobject;
import com.sap.engine.services.connector.deploy.descriptor.AuthenticationMechanismDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.Description;
import com.sap.engine.services.connector.deploy.descriptor.MessageListenerDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.RequiredConfigPropertyDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.SecurityPermissionDescriptor;
import com.sap.engine.services.connector.deploy.util.DeployUtils;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import javax.xml.namespace.QName;

/**
 * Holds only static helpers; each load method turns one kind of parsed XML element array into
 * descriptor objects, and the matching load...Types method turns those objects back into an
 * element array in the same order.
 */
public class RaXmlParser extends DescriptorParser {

  /**
   * Classpath resource with the type mapping that initializes the marshaller; it is loaded through
   * the class loader of ConnectorType, not this class.
   */
  private static final String RA_XML_TYPES = "com/sap/engine/lib/descriptors/connector/frm/types.xml";
  /**
   * Namespace for both the root element name and the schema type name used when marshalling.
   */
  private static final String RA_XML_TARGET_NAME_SPACE = "http://java.sun.com/xml/ns/j2ee";

  /**
   * Created once by getXMLMarshaller and shared by all threads; volatile lets the unlocked fast
   * path see a fully initialized instance.
   */
  private static volatile XMLMarshaller xmlMarshaller;

  /**
   * Parses raXmls[i] and pairs it with connectorDescriptors[i], so the descriptor list must be at
   * least as long as the byte list; extra descriptors are ignored. The ConnectorType objects come
   * back in input order, and an empty raXmls gives an empty list. With loadDescriptor false, the
   * descriptor checks still run, but only on a clone, so the caller's descriptors stay unchanged.
   * The first failing entry stops the loop with its exception.
   */
  public static ArrayList loadRaXmls(ArrayList connectorDescriptors, ArrayList raXmls, boolean loadDescriptor, boolean validateXML) throws Exception {
    DescriptorParseTool parser = DescriptorParseTool.getInstance();
    ArrayList connectorTypes = new ArrayList();
    for (int i=0; i<raXmls.size(); i++) {
      ConnectorDescriptor connectorDescriptor = (ConnectorDescriptor)connectorDescriptors.get(i);
      // A new context per entry, so the input stream and attributes of one ra.xml do not carry
      // over to the next; validateXML is passed straight through.
      ConversionContext context = new ConversionContext(null, validateXML, false);
      // The bytes are registered under the standard archive path of the descriptor, which is the
      // name the parse tool is given for this input.
      context.setInputStream("META-INF/ra.xml", new ByteArrayInputStream((byte[])raXmls.get(i)));
      context.setAttribute("convert", new Boolean(false));
      ConnectorType sourceConnectorType = null;
      // DescriptorParseTool.getInstance() returns one shared object, so parsing is serialized
      // across threads by locking on it.
      synchronized (parser) {
        sourceConnectorType = parser.parseConnector(context);
      }
      if (loadDescriptor) {
        connectorDescriptor.loadConnectorDescriptor(sourceConnectorType);
      }
      else {
        // Loading into a clone runs the same validation as a real load (duplicate descriptions,
        // admin object interfaces) and throws the same way, without touching the caller's
        // descriptor.
        ConnectorDescriptor tempDescr = (ConnectorDescriptor)DeployUtils.cloneObjectWithException(connectorDescriptor);
        tempDescr.loadConnectorDescriptor(sourceConnectorType);
      }
      connectorTypes.add(sourceConnectorType);
    }
    return connectorTypes;
  }
  
  /**
   * Marshals each descriptor in turn and appends the XML bytes to raXmls. The closing loadRaXmls
   * call then pairs raXmls[i] with connectorDescriptors[i]; that pairing lines up only when raXmls
   * starts empty. The re-parse runs with loadDescriptor false, so a failure in the generated XML
   * or in validation surfaces as an exception, but the descriptors are not reloaded.
   */
  public static void saveRaXmls(ArrayList connectorDescriptors, ArrayList raXmls, boolean validateXML) throws Exception {
    XMLMarshaller marshaller = getXMLMarshaller();
    for (int i=0; i<connectorDescriptors.size(); i++) {
      ConnectorDescriptor connectorDescriptor = (ConnectorDescriptor)connectorDescriptors.get(i);
      // The descriptor builds its own ConnectorType tree; loadSourceConnectorType below is the
      // static helper for that direction.
      ConnectorType sourceConnectorType = connectorDescriptor.loadSourceConnectorType();
      QName rootName = new QName(RA_XML_TARGET_NAME_SPACE, "connector");
      QName schemaName = new QName(RA_XML_TARGET_NAME_SPACE, "connectorType");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // One marshaller instance is shared by every caller, so marshal calls are serialized by
      // locking on it.
      synchronized (marshaller) {
        marshaller.marshal(sourceConnectorType, rootName, schemaName, baos);
      }
      raXmls.add(baos.toByteArray());
    }
    // The parsed ConnectorType list is discarded; this call is made only for its checks and the
    // exception it may throw.
    loadRaXmls(connectorDescriptors, raXmls, false, validateXML);
  }
  
  /**
   * Double-checked lazy initialization. The first check avoids locking once the marshaller exists.
   * The second check inside the class lock makes sure only one thread builds it. Any exception
   * thrown by init propagates and leaves the field null, so a later call tries again.
   */
  private static final XMLMarshaller getXMLMarshaller() throws Exception {
    if (xmlMarshaller != null) {
      return xmlMarshaller;
    }
    synchronized (RaXmlParser.class) {
      // Re-checked under the lock, because another thread may have finished initialization while
      // this one waited.
      if (xmlMarshaller == null) {
        XMLMarshaller xmlMarshaller_temp = new XMLMarshaller();
        xmlMarshaller_temp.init(ConnectorType.class.getClassLoader().getResourceAsStream(RA_XML_TYPES), ConnectorType.class.getClassLoader());
        xmlMarshaller_temp.setStringTrim(true);
        // The field is assigned only after init and setStringTrim complete, so a thread on the
        // unlocked path never gets a half-configured marshaller.
        xmlMarshaller = xmlMarshaller_temp;
      }
    }
    return xmlMarshaller;
  }

  /**
   * Copies the parsed tree into the descriptor. Vendor name, EIS type and resource adapter version
   * are dereferenced without null checks, so they must be present in the tree. The resource
   * adapter class, outbound settings and message listeners are set only when their elements exist;
   * otherwise the descriptor keeps whatever values it already had for them.
   */
  public static void loadConnectorDescriptor(ConnectorDescriptor connectorDescriptor, ConnectorType sourceConnectorType) throws DeploymentException {
    connectorDescriptor.setDescriptions(loadDescriptions(sourceConnectorType.getDescription()));
    connectorDescriptor.setDisplayNames(loadDisplayNames(sourceConnectorType.getDisplayName()));
    connectorDescriptor.setIcons(loadIcons(sourceConnectorType.getIcon()));
    connectorDescriptor.setVendorName(sourceConnectorType.getVendorName().get_value());
    connectorDescriptor.setEisType(sourceConnectorType.getEisType().get_value());
    connectorDescriptor.setResourceAdapterVersion(sourceConnectorType.getResourceadapterVersion().get_value());
    
    LicenseType licenseType = sourceConnectorType.getLicense();
    // Records whether a license element existed, so that loadSourceConnectorType can recreate it
    // or drop it when writing back.
    connectorDescriptor.setLicenseDescribed(licenseType != null);
    if (licenseType != null) {
      connectorDescriptor.setLicenseDescriptions(loadDescriptions(licenseType.getDescription()));
      // licenseRequired is read without a null check, so a license element must carry it.
      connectorDescriptor.setLicenseRequired(licenseType.getLicenseRequired().is_value());
    }
    ResourceadapterType resourceadapterType = sourceConnectorType.getResourceadapter();
    FullyQualifiedClassType resourceadapterClass = resourceadapterType.getResourceadapterClass();
    if (resourceadapterClass != null) {
      connectorDescriptor.setResourceAdapterClassName(resourceadapterClass.get_value());
    }
    connectorDescriptor.setConfigProperties(loadConfigProperties(resourceadapterType.getConfigProperty()));
    OutboundResourceadapterType outboundResourceadapterType = resourceadapterType.getOutboundResourceadapter();
    if (outboundResourceadapterType != null) {
      connectorDescriptor.setConnectionDefinitions(loadOutboundConnectionDefinitions(outboundResourceadapterType));
      connectorDescriptor.setTransactionSupport(ConnectorDescriptor.transactionSupportToInt(outboundResourceadapterType.getTransactionSupport().get_value()));
      connectorDescriptor.setAuthenticationMechanisms(loadAuthenticationMechanisms(outboundResourceadapterType.getAuthenticationMechanism()));
      connectorDescriptor.setReauthenticationSupport(outboundResourceadapterType.getReauthenticationSupport().is_value());
    }
    InboundResourceadapterType inboundResourceadapterType = resourceadapterType.getInboundResourceadapter();
    // Message listeners are loaded only when both the inbound element and its messageadapter child
    // exist.
    if (inboundResourceadapterType != null) {
      MessageadapterType messageadapterType = inboundResourceadapterType.getMessageadapter();
      if (messageadapterType != null) {
        connectorDescriptor.setMessageListeners(loadInboundMessageListeners(messageadapterType));
      }
    }
    // Fails with BaseDeploymentException if two admin objects share an interface (see
    // loadAdminObjects).
    connectorDescriptor.setAdminobjects(loadAdminObjects(resourceadapterType.getAdminobject()));
    connectorDescriptor.setSecurityPermissions(loadSecurityPermissions(resourceadapterType.getSecurityPermission()));
  }

  /**
   * Wraps each DescriptionType in a Description, keeps input order and enforces uniqueness. The
   * language wins over the id: an entry with a language is checked only against other languages,
   * an entry with only an id only against other ids, and at most one entry may have neither.
   * Example: entries (lang=en), (id=a), (lang=en) fail on the third with a duplicate language
   * error. Entries (lang=de, id=a) and (id=a) are both accepted, because the first is never
   * recorded by id. An empty array yields an empty list.
   */
  public static ArrayList loadDescriptions(DescriptionType[] descrTypes) throws DeploymentException {
    ArrayList descriptions = new ArrayList();
    HashSet descrsById = new HashSet();
    HashSet descrsByLang = new HashSet();
    // Remembers the first entry with neither language nor id; it is used only to detect a second
    // one.
    Description descr = null;
    for (int i = 0; i < descrTypes.length; i++) {
      DescriptionType sourceDescrType = descrTypes[i];
      Description description = new Description();
      description.loadDescription(sourceDescrType);
      // Added before the checks; on a duplicate the whole list is abandoned because the exception
      // leaves the method.
      descriptions.add(description);
      String lang = description.getLanguage();
      String id = description.getId();
      if (lang != null) {
        if (descrsByLang.contains(lang)) {
          throw new DeploymentException("Duplicate description language attribute: " + lang);
        }
        descrsByLang.add(lang);
      }
      else if (id != null) {
        if (descrsById.contains(id)) {
          throw new DeploymentException("Duplicate description id attribute: " + id);
        }
        descrsById.add(id);
      }
      else {
        if (descr != null) {
          throw new DeploymentException("It is not allowed to have more than one description without specified language or id attribute.");
        }
        descr = description;
      }
    }
    return descriptions;
  }

  /**
   * Applies the same rules as loadDescriptions (language first, then id, at most one unlabeled
   * entry), but the list holds the original DisplayNameType objects instead of wrappers. That is
   * why loadSourceConnectorType can cast them straight back into an array.
   */
  public static ArrayList loadDisplayNames(DisplayNameType[] displayNameTypes) throws DeploymentException {
    ArrayList displayNames = new ArrayList();
    HashSet namesById = new HashSet();
    HashSet namesByLang = new HashSet();
    DisplayNameType name = null;
    for (int i = 0; i < displayNameTypes.length; i++) {
      DisplayNameType displayName = displayNameTypes[i];
      displayNames.add(displayName);
      String lang = displayName.getLang();
      String id = displayName.getId();
      if (lang != null) {
        if (namesByLang.contains(lang)) {
          throw new DeploymentException("Duplicate display name language attribute: " + lang);
        }
        namesByLang.add(lang);
      }
      else if (id != null) {
        if (namesById.contains(id)) {
          throw new DeploymentException("Duplicate display name id attribute: " + id);
        }
        namesById.add(id);
      }
      else {
        if (name != null) {
          throw new DeploymentException("It is not allowed to have more than one display name without specified language or id attribute.");
        }
        name = displayName;
      }
    }
    return displayNames;
  }

  /**
   * Icons are copied into the list as the original IconType objects, with no validation and in
   * input order.
   */
  public static ArrayList loadIcons(IconType[] iconTypes) {
    ArrayList icons = new ArrayList();
    for (int i = 0; i < iconTypes.length; i++) {
      icons.add(iconTypes[i]);
    }
    return icons;
  }

  /**
   * Each property is wrapped in order. No duplicate check is made here, so any validation is left
   * to ConfigProperty.loadConfigProperty.
   */
  public static ArrayList loadConfigProperties(ConfigPropertyType[] configPropertyTypes) throws DeploymentException {
    ArrayList configProperties = new ArrayList();
    for (int i = 0; i < configPropertyTypes.length; i++) {
      ConfigPropertyType sourceConfigPropertyType = configPropertyTypes[i];
      ConfigProperty configProperty = new ConfigProperty();
      configProperty.loadConfigProperty(sourceConfigPropertyType);
      configProperties.add(configProperty);
    }
    return configProperties;
  }

  /**
   * The caller passes the outbound element only when it exists; each connection definition becomes
   * a descriptor in document order.
   */
  public static ArrayList loadOutboundConnectionDefinitions(OutboundResourceadapterType outboundResourceadapterType) throws DeploymentException {
    ConnectionDefinitionType[] connectionDefinitionTypes = outboundResourceadapterType.getConnectionDefinition();
    ArrayList connectionDefinitions = new ArrayList();
    for (int i = 0; i < connectionDefinitionTypes.length; i++) {
      ConnectionDefinitionType sourceConnectionDefinitionType = connectionDefinitionTypes[i];
      ConnectionDefinitionDescriptor connectionDescriptor = new ConnectionDefinitionDescriptor();
      connectionDescriptor.loadConnectionDefinitionDescriptor(sourceConnectionDefinitionType);
      connectionDefinitions.add(connectionDescriptor);
    }
    return connectionDefinitions;
  }

  /**
   * Converts authentication mechanisms one by one, in order; an empty array gives an empty list.
   */
  public static ArrayList loadAuthenticationMechanisms(AuthenticationMechanismType[] authMechTypes) throws DeploymentException {
    ArrayList authMechanisms = new ArrayList();
    for (int i = 0; i < authMechTypes.length; i++) {
      AuthenticationMechanismType sourceAuthMechType = authMechTypes[i];
      AuthenticationMechanismDescriptor authMechanism = new AuthenticationMechanismDescriptor();
      authMechanism.loadAuthenticationMechanismDescriptor(sourceAuthMechType);
      authMechanisms.add(authMechanism);
    }
    return authMechanisms;
  }

  /**
   * Reads the listeners from the messageadapter that the caller has already null-checked, keeping
   * document order.
   */
  public static ArrayList loadInboundMessageListeners(MessageadapterType messageadapterType) throws DeploymentException {
    MessagelistenerType[] messagelistenerTypes = messageadapterType.getMessagelistener();
    ArrayList messageListeners = new ArrayList();
    for (int i = 0; i < messagelistenerTypes.length; i++) {
      MessagelistenerType sourceMessagelistenerType = messagelistenerTypes[i];
      MessageListenerDescriptor messageListenerDescriptor = new MessageListenerDescriptor();
      messageListenerDescriptor.loadMessageListenerDescriptor(sourceMessagelistenerType);
      messageListeners.add(messageListenerDescriptor);
    }
    return messageListeners;
  }

  /**
   * Rejects a second admin object whose interface equals one already accepted. Each new entry is
   * compared with all earlier ones, so the cost grows quadratically with the count. Example: for
   * three entries where the third repeats the first entry's interface, the third fails and the
   * error message names that interface.
   */
  public static ArrayList loadAdminObjects(AdminobjectType[] adminObjectTypes) throws DeploymentException {
    ArrayList adminObjects = new ArrayList();
    for (int i = 0; i < adminObjectTypes.length; i++) {
      AdminobjectType sourceAdminobjectType = adminObjectTypes[i];
      Adminobject adminObject = new Adminobject();
      adminObject.loadAdminobject(sourceAdminobjectType);
      for (int j = 0; j < adminObjects.size(); j++) {
        Adminobject existingAdminObject = (Adminobject) adminObjects.get(j);
        if (existingAdminObject.getAdminObjectInterface().equals(adminObject.getAdminObjectInterface())) {
          throw new BaseDeploymentException("Adminobjects with one and the same adminobject-interface are not allowed: " + existingAdminObject.getAdminObjectInterface());
        }
      }
      adminObjects.add(adminObject);
    }
    return adminObjects;
  }

  /**
   * Converts security permissions in order, with no duplicate checks.
   */
  public static ArrayList loadSecurityPermissions(SecurityPermissionType[] secPermissionTypes) throws DeploymentException {
    ArrayList secPermissions = new ArrayList();
    for (int i = 0; i < secPermissionTypes.length; i++) {
      SecurityPermissionType sourceSecPermissionType = secPermissionTypes[i];
      SecurityPermissionDescriptor secPermission = new SecurityPermissionDescriptor();
      secPermission.loadSecurityPermissionDescriptor(sourceSecPermissionType);
      secPermissions.add(secPermission);
    }
    return secPermissions;
  }

  /**
   * Writes the descriptor into the given ConnectorType and returns that same object. Existing
   * child elements are reused and new ones are created only where missing. Optional sections are
   * removed when the descriptor has nothing for them: the license when it is not described, the
   * adapter class when its name is null, the outbound section without connection definitions, and
   * the inbound section without message listeners.
   */
  public static ConnectorType loadSourceConnectorType(ConnectorDescriptor connectorDescriptor, ConnectorType sourceConnectorType) {
    sourceConnectorType.setDescription(loadDescriptionTypes(connectorDescriptor.getDescriptions()));
    ArrayList displayNameTypes = connectorDescriptor.getDisplayNames();
    // Display names and icons are kept in the descriptor as the original element types, so they go
    // straight back into typed arrays.
    sourceConnectorType.setDisplayName((DisplayNameType[])displayNameTypes.toArray(new DisplayNameType[displayNameTypes.size()]));
    ArrayList iconTypes = connectorDescriptor.getIcons();
    sourceConnectorType.setIcon((IconType[])iconTypes.toArray(new IconType[iconTypes.size()]));
    XsdStringType vendor = sourceConnectorType.getVendorName();
    if (vendor == null) {
      vendor = new XsdStringType();
      sourceConnectorType.setVendorName(vendor);
    }
    vendor.set_value(connectorDescriptor.getVendorName());
    XsdStringType eisType = sourceConnectorType.getEisType();
    if (eisType == null) {
      eisType = new XsdStringType();
      sourceConnectorType.setEisType(eisType);
    }
    eisType.set_value(connectorDescriptor.getEisType());
    XsdStringType version = sourceConnectorType.getResourceadapterVersion();
    if (version == null) {
      version = new XsdStringType();
      sourceConnectorType.setResourceadapterVersion(version);
    }
    version.set_value(connectorDescriptor.getResourceAdapterVersion());
    LicenseType licenseType = sourceConnectorType.getLicense();
    // Mirrors the flag set during loading: a described license is rewritten even if it has no
    // descriptions, and an undescribed one is removed.
    if (connectorDescriptor.isLicenseDescribed()) {
      if (licenseType == null) {
        licenseType = new LicenseType();
        TrueFalseType booleanType = new TrueFalseType();
        licenseType.setLicenseRequired(booleanType);
        sourceConnectorType.setLicense(licenseType);
      }
      licenseType.setDescription(loadDescriptionTypes(connectorDescriptor.getLicenseDescriptions()));
      licenseType.getLicenseRequired().set_value(connectorDescriptor.isLicenseRequired());
    }
    else {
      sourceConnectorType.setLicense(null);
    }

    ResourceadapterType resourceadapterType = sourceConnectorType.getResourceadapter();
    if (resourceadapterType == null) {
      resourceadapterType = new ResourceadapterType();
      sourceConnectorType.setResourceadapter(resourceadapterType);
    }
    String resourceAdapterClassName = connectorDescriptor.getResourceAdapterClassName();
    // A null class name removes the element instead of writing an empty value.
    if (resourceAdapterClassName != null) {
      FullyQualifiedClassType resAdapterClass = resourceadapterType.getResourceadapterClass();
      if (resAdapterClass == null) {
        resAdapterClass = new FullyQualifiedClassType();
        resourceadapterType.setResourceadapterClass(resAdapterClass);
      }
      resAdapterClass.set_value(resourceAdapterClassName);
    }
    else {
      resourceadapterType.setResourceadapterClass(null);
    }
    ConfigPropertyType[] configPropTypes = loadConfigPropertyTypes(connectorDescriptor.getConfigProperties());
    resourceadapterType.setConfigProperty(configPropTypes);
    ConnectionDefinitionType[] connectionDefinitionTypes = loadOutboundConnectionDefinitionTypes(connectorDescriptor.getConnectionDefinitions());
    MessagelistenerType[] messagelistenerTypes = loadInboundMessageListenerTypes(connectorDescriptor.getMessageListeners());
    AdminobjectType[] adminObjectTypes = loadAdminObjectTypes(connectorDescriptor.getAdminObjects());
    SecurityPermissionType[] securityPermissionTypes = loadSecurityPermissionTypes(connectorDescriptor.getSecurityPermissions());
    OutboundResourceadapterType outboundResourceadapterType = resourceadapterType.getOutboundResourceadapter();
    // The outbound section exists only with at least one connection definition. Transaction
    // support, authentication mechanisms and reauthentication are written only inside it. Example:
    // a descriptor with zero connection definitions but two authentication mechanisms produces no
    // outbound element, so the mechanisms are not written.
    if (connectionDefinitionTypes.length != 0) {
      if (outboundResourceadapterType == null) {
        outboundResourceadapterType = new OutboundResourceadapterType();
        TransactionSupportType trSupportType = new TransactionSupportType();
        outboundResourceadapterType.setTransactionSupport(trSupportType);
        TrueFalseType reauthSupport = new TrueFalseType();
        outboundResourceadapterType.setReauthenticationSupport(reauthSupport);
        resourceadapterType.setOutboundResourceadapter(outboundResourceadapterType);
      }
      outboundResourceadapterType.setConnectionDefinition(connectionDefinitionTypes);
      outboundResourceadapterType.getTransactionSupport().set_value(ConnectorDescriptor.transactionSupportToString(connectorDescriptor.getTransactionSupport()));
      outboundResourceadapterType.setAuthenticationMechanism(loadAuthenticationMechanismTypes(connectorDescriptor.getAuthenticationMechanisms()));
      outboundResourceadapterType.getReauthenticationSupport().set_value(connectorDescriptor.isReauthenticationSupport());
    }
    else {
      resourceadapterType.setOutboundResourceadapter(null);
    }
    InboundResourceadapterType inboundResourceadapterType = resourceadapterType.getInboundResourceadapter();
    if (messagelistenerTypes.length != 0) {
      // Stays null when the inbound element is new, which forces a fresh messageadapter below; an
      // existing inbound element keeps its messageadapter if it has one.
      MessageadapterType messageAdapterType = null;
      if (inboundResourceadapterType == null) {
        inboundResourceadapterType = new InboundResourceadapterType();
        resourceadapterType.setInboundResourceadapter(inboundResourceadapterType);
      }
      else {
        messageAdapterType = inboundResourceadapterType.getMessageadapter();
      }
      if (messageAdapterType == null) {
        messageAdapterType = new MessageadapterType();
        inboundResourceadapterType.setMessageadapter(messageAdapterType);
      }
      messageAdapterType.setMessagelistener(loadInboundMessageListenerTypes(connectorDescriptor.getMessageListeners()));
    }
    else {
      // The whole inbound element is dropped, because message listeners are the only inbound
      // content written here.
      resourceadapterType.setInboundResourceadapter(null);
    }
    // Admin objects and security permissions are always replaced, including with zero-length
    // arrays when the descriptor has none.
    resourceadapterType.setAdminobject(adminObjectTypes);
    resourceadapterType.setSecurityPermission(securityPermissionTypes);
    return sourceConnectorType;
  }

  /**
   * Reverse of loadDescriptions, used for both connector and license descriptions. It keeps list
   * order and returns a zero-length array for an empty list; no uniqueness check is repeated on
   * the way out.
   */
  public static DescriptionType[] loadDescriptionTypes(ArrayList descriptions) {
    ArrayList descriptionTypes = new ArrayList();
    for (int i = 0; i < descriptions.size(); i++) {
      Description description = (Description) descriptions.get(i);
      DescriptionType sourceDescrType = description.loadSourceDescriptionType();
      descriptionTypes.add(sourceDescrType);
    }
    return (DescriptionType[])descriptionTypes.toArray(new DescriptionType[descriptionTypes.size()]);
  }

  /**
   * Each ConfigProperty builds its own element, and list order becomes array order.
   */
  public static ConfigPropertyType[] loadConfigPropertyTypes(ArrayList configProperties) {
    ArrayList configPropertyTypes = new ArrayList();
    for (int i = 0; i < configProperties.size(); i++) {
      ConfigProperty configProperty = (ConfigProperty) configProperties.get(i);
      ConfigPropertyType sourceConfigPropertyType = configProperty.loadSourceConfigPropertyType();
      configPropertyTypes.add(sourceConfigPropertyType);
    }
    return (ConfigPropertyType[])configPropertyTypes.toArray(new ConfigPropertyType[configPropertyTypes.size()]);
  }

  /**
   * Converts required config property descriptors to their element type in list order; an empty
   * list gives a zero-length array.
   */
  public static RequiredConfigPropertyType[] loadRequiredConfigPropertyTypes(ArrayList requiredConfigProperties) {
    ArrayList requiredConfigPropertyTypes = new ArrayList();
    for (int i = 0; i < requiredConfigProperties.size(); i++) {
      RequiredConfigPropertyDescriptor requiredConfigPropertyDescriptor = (RequiredConfigPropertyDescriptor) requiredConfigProperties.get(i);
      RequiredConfigPropertyType sourceRequiredConfigPropertyType = requiredConfigPropertyDescriptor.loadSourceRequiredConfigPropertyType();
      requiredConfigPropertyTypes.add(sourceRequiredConfigPropertyType);
    }
    return (RequiredConfigPropertyType[])requiredConfigPropertyTypes.toArray(new RequiredConfigPropertyType[requiredConfigPropertyTypes.size()]);
  }

  public static ConnectionDefinitionType[] loadOutboundConnectionDefinitionTypes(ArrayList connectionDefinitions) {
    ArrayList connectionDefinitionTypes = new ArrayList();
    for (int i = 0; i < connectionDefinitions.size(); i++) {
      ConnectionDefinitionDescriptor connectionDescriptor = (ConnectionDefinitionDescriptor) connectionDefinitions.get(i);
      ConnectionDefinitionType sourceConnectionDefinitionType = connectionDescriptor.loadSourceConnectionDefinitionType();
      connectionDefinitionTypes.add(sourceConnectionDefinitionType);
    }
    return (ConnectionDefinitionType[])connectionDefinitionTypes.toArray(new ConnectionDefinitionType[connectionDefinitionTypes.size()]);
  }

  /**
   * Converts authentication mechanism descriptors back to elements in order; it is called only
   * when an outbound section is written.
   */
  public static AuthenticationMechanismType[] loadAuthenticationMechanismTypes(ArrayList authMechanisms) {
    ArrayList authMechanismTypes = new ArrayList();
    for (int i = 0; i < authMechanisms.size(); i++) {
      AuthenticationMechanismDescriptor authMechanism = (AuthenticationMechanismDescriptor) authMechanisms.get(i);
      AuthenticationMechanismType sourceAuthMechanismType = authMechanism.loadSourceAuthenticationMechanismType();
      authMechanismTypes.add(sourceAuthMechanismType);
    }
    return (AuthenticationMechanismType[])authMechanismTypes.toArray(new AuthenticationMechanismType[authMechanismTypes.size()]);
  }

  public static MessagelistenerType[] loadInboundMessageListenerTypes(ArrayList messageListeners) {
    ArrayList messagelistenerTypes = new ArrayList();
    for (int i = 0; i < messageListeners.size(); i++) {
      MessageListenerDescriptor messageListener = (MessageListenerDescriptor) messageListeners.get(i);
      MessagelistenerType sourceMessagelistenerType = messageListener.loadSourceMessageListenerType();
      messagelistenerTypes.add(sourceMessagelistenerType);
    }
    return (MessagelistenerType[])messagelistenerTypes.toArray(new MessagelistenerType[messagelistenerTypes.size()]);
  }

  /**
   * No interface uniqueness check is repeated here; duplicates are caught only when the XML is
   * parsed and loaded again.
   */
  public static AdminobjectType[] loadAdminObjectTypes(ArrayList adminObjects) {
    ArrayList adminObjectTypes = new ArrayList();
    for (int i = 0; i < adminObjects.size(); i++) {
      Adminobject adminObject = (Adminobject) adminObjects.get(i);
      AdminobjectType sourceAdminObjectType = adminObject.loadSourceAdminobjectType();
      adminObjectTypes.add(sourceAdminObjectType);
    }
    return (AdminobjectType[])adminObjectTypes.toArray(new AdminobjectType[adminObjectTypes.size()]);
  }

  public static SecurityPermissionType[] loadSecurityPermissionTypes(ArrayList secPermissions) {
    ArrayList secPermissionTypes = new ArrayList();
    for (int i = 0; i < secPermissions.size(); i++) {
      SecurityPermissionDescriptor secPermission = (SecurityPermissionDescriptor) secPermissions.get(i);
      SecurityPermissionType sourceSecPermissionType = secPermission.loadSourceSecurityPermissionType();
      secPermissionTypes.add(sourceSecPermissionType);
    }
    return (SecurityPermissionType[])secPermissionTypes.toArray(new SecurityPermissionType[secPermissionTypes.size()]);
  }
}
