package com.sap.engine.services.connector.jca15.deploy.descriptors.xml;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriterNoSpace;
import com.sap.engine.services.connector.exceptions.BaseXMLParserException;
import com.sap.engine.services.connector.jca15.deploy.descriptors.AdminObjectDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.AuthenticationMechanism;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConfigProperty;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectionDefinition;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.InboundResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.MessageListener;
import com.sap.engine.services.connector.jca15.deploy.descriptors.OutboundResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.RequiredConfigProperty;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.SecurityPermission;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds a connector 1.5 deployment descriptor as a DOM tree from a ConnectorDescriptor and writes
 * it to a file. The order of appended children follows the element order the schema expects.
 */
public class XMLGenerator {

  /**
   * Optional parts are left out when null, but vendor-name, eis-type and resourceadapter-version
   * are always written, as empty elements when null. The resource adapter descriptor must be
   * non-null.
   */
  public void generateXML(ConnectorDescriptor connectorDescriptor, String xmlFileName) throws DeploymentException {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // The parser is created with this class's loader as context loader, and the caller's loader is
    // restored in finally even if creation throws.
    Thread.currentThread().setContextClassLoader(XMLGenerator.class.getClassLoader());
    Document document = null;
    try{
      document = StandardDOMParser.createDocument();
    }finally{
      Thread.currentThread().setContextClassLoader(cl);
    }

    Element root = document.createElement(ConnectorTagNames.CONNECTOR_TAG);
    Element tempElement = null;
    String tempString = null;
    boolean tempFlag = false;

    tempString = connectorDescriptor.getDescription();
    if(tempString != null){
      createSubElement(document, root, tempString, ConnectorTagNames.DESCRIPTION_TAG);
    }

    tempString = connectorDescriptor.getDisplayName();
    if(tempString != null){
      createSubElement(document, root, tempString, ConnectorTagNames.DISPLAY_NAME_TAG);
    }

    //load icon
    SerializableFile smallIcon = connectorDescriptor.getSmallIcon();
    SerializableFile largeIcon = connectorDescriptor.getLargeIcon();
    if((smallIcon != null) || (largeIcon != null)){
      tempElement = document.createElement(ConnectorTagNames.ICON_TAG);

      if(smallIcon != null){
        createSubElement(document, tempElement, smallIcon.getFileName(), ConnectorTagNames.SMALL_ICON_TAG);
      }

      if(largeIcon != null){
        createSubElement(document, tempElement, largeIcon.getFileName(), ConnectorTagNames.LARGE_ICON_TAG);
      }
      root.appendChild(tempElement);
    }

    createSubElement(document, root, connectorDescriptor.getVendorName(), ConnectorTagNames.VENDOR_NAME_TAG);
    createSubElement(document, root, connectorDescriptor.getEisType(), ConnectorTagNames.EIS_TYPE_TAG);
    createSubElement(document, root, connectorDescriptor.getResourceAdapterVersion(), ConnectorTagNames.RESOURCEADAPTER_VERSION_TAG);

    //load license description and license required flag
    tempString = connectorDescriptor.getLicenseDescription();
    tempFlag = connectorDescriptor.isLicenseRequired();
    // The license element appears if a description exists or the flag is true. When it does
    // appear, license-required is always written, so a description with a false flag still gives
    // "false".
    if((tempString != null) || tempFlag) {
      tempElement = document.createElement(ConnectorTagNames.LICENSE_TAG);
      if(tempString != null){
        createSubElement(document, tempElement, tempString, ConnectorTagNames.DESCRIPTION_TAG);
      }
      createSubElement(document, tempElement, tempFlag ? "true" : "false", ConnectorTagNames.LICENSE_REQUIRED_TAG);
      root.appendChild(tempElement);
    }

    // resourceadapter must come after the connector-level elements so that the sibling order fits
    // the schema.
    loadResourceAdapter(document, root, connectorDescriptor.getResourceAdapterDescriptor());

    // The namespace and schema attributes are set only after the children are built. This has no
    // effect on the output, because attributes are not ordered.
    root.setAttribute("xmlns", ConnectorTagNames.XML_NS);
    root.setAttribute("xmlns:xsi", ConnectorTagNames.XML_NS_XSI);
    root.setAttribute("xsi:schemaLocation", ConnectorTagNames.SCHEMA_LOCATION);
    root.setAttribute("version", ConnectorTagNames.CONNECTOR_VERSION);

    // The root is attached last, and the document has exactly one root.
    document.appendChild(root);

    writeToFile(document, xmlFileName);
  }

/**
 * Loading from ResourceAdapterDescriptor descriptor to 'xml tree' describe
 * all element of deployment descriptor that are in <resourceadapter> element.
 *
 * @param document  - doc that represent the final xml file (deployment descriptor of connector)
 * @param element  - Element in witch  will append generated in this method 'xml tree'
 * @param resourceAdapter - ResourceAdapterDescriptor descriptor which data
 * are used to build 'xml tree' in this method
 */
  private void loadResourceAdapter(Document document, Element element, ResourceAdapterDescriptor resourceAdapter){
    Element raElement = document.createElement(ConnectorTagNames.RESOURCEADAPTER_TAG);
    Element tempElement = null;
    String tempString = null;

    tempString = resourceAdapter.getResourceAdapterClass();
    if(tempString != null){
      createSubElement(document, raElement, tempString, ConnectorTagNames.RESOURCEADAPTER_CLASS_TAG);
    }

    //load and generate config-property element
    ConfigProperty configProperties[] = resourceAdapter.getConfigProperties();
    if(configProperties != null){
      loadConfigProperties(document, raElement, configProperties);
    }

    OutboundResourceAdapterDescriptor outboundResourceAdapter = resourceAdapter.getOutboundResourceAdapter();
    if(outboundResourceAdapter != null){
      tempElement = document.createElement(ConnectorTagNames.OUTBOUND_RESOURCEADAPTER_TAG);
      // getConnectionDefinitions is passed on without a null check, so a null array here throws
      // NullPointerException.
      loadConnectionDefinitions(document, tempElement, outboundResourceAdapter.getConnectionDefinitions());

      createSubElement(document, tempElement, outboundResourceAdapter.getTransactionSupport(), ConnectorTagNames.TRANSACTION_SUPPORT_TAG);
      AuthenticationMechanism[] authenticationMechanisms = outboundResourceAdapter.getAuthenticationMechanisms();
      if(authenticationMechanisms != null){
        loadAuthenticationMechanisms(document, tempElement, authenticationMechanisms);
      }
      // This is always written, so a false flag still produces an explicit "false".
      createSubElement(document, tempElement, (!outboundResourceAdapter.isReauthenticationSupport())? "false" : "true",
                                              ConnectorTagNames.REAUTHENTICATION_SUPPORT_TAG);
      raElement.appendChild(tempElement);
    }

    InboundResourceAdapterDescriptor inboundResourceAdapter = resourceAdapter.getInboundResourceAdapter();
    if(inboundResourceAdapter != null){
      tempElement = document.createElement(ConnectorTagNames.INBOUND_RESOURCEADAPTER_TAG);
      // messageadapter is always added, and it stays empty when the listener array is null or
      // every listener is skipped.
      Element el = document.createElement(ConnectorTagNames.MESSAGEADAPTER_TAG);

      MessageListener messageListeners[] = inboundResourceAdapter.getMessageListeners();
      if(messageListeners != null){
        loadMessageListeners(document, el, messageListeners);
      }
      tempElement.appendChild(el);
      raElement.appendChild(tempElement);
    }

    AdminObjectDescriptor[] adminObjects = resourceAdapter.getAdminObjects();
    if(adminObjects != null){
      loadAdminObjects(document, raElement, adminObjects);
    }

    SecurityPermission[] securityPermissions = resourceAdapter.getSecurityPermissions();
    if(securityPermissions != null){
      loadSecurityPermissions(document, raElement, securityPermissions);
    }

    element.appendChild(raElement);
  }

/**
 * Loading from ConfigProperty descriptor and build part of tree that
 * correspond to 'config-property' elements from deployment descriptor of connector.
 *
 * @param document  - We'll use it to create new element
 * @param element  - In witch element will append newly generated 'xml subtree' in this method
 * @param configProperties - ConfigProperty descriptor witch data are used in this method
 */
  private void loadConfigProperties(Document document, Element element, ConfigProperty[] configProperties){
    Element cpElement = null;
    String tempString = null;

    // An entry that is null, or that has a null name or type, is silently skipped. An empty array
    // adds nothing.
    for(int i = 0; i < configProperties.length; i++){
      if((configProperties[i] == null) ||
         (configProperties[i].getConfigPropertyName() == null) ||
         (configProperties[i].getConfigPropertyType() == null)){
        continue;
      }
      cpElement = document.createElement(ConnectorTagNames.CONFIG_PROPERTY_TAG);

      tempString = configProperties[i].getDescription();
      if(tempString != null){
        createSubElement(document, cpElement, tempString, ConnectorTagNames.DESCRIPTION_TAG);
      }
      createSubElement(document, cpElement, configProperties[i].getConfigPropertyName(), ConnectorTagNames.CONFIG_PROPERTY_NAME_TAG);
      createSubElement(document, cpElement, configProperties[i].getConfigPropertyType(), ConnectorTagNames.CONFIG_PROPERTY_TYPE_TAG);

      tempString = configProperties[i].getConfigPropertyValue();
      if(tempString != null){
        createSubElement(document, cpElement, tempString, ConnectorTagNames.CONFIG_PROPERTY_VALUE_TAG);
      }
      element.appendChild(cpElement);
    }
  }

/**
 * Loading from ConnectionDefinition descriptor and build part of tree that
 * correspond to 'connection-definition' elements from deployment descriptor of connector.
 *
 * @param document  - We'll use it to create new element
 * @param element  - In witch element will append newly generated 'xml subtree' in this method
 * @param connectionDefinitions - ConnectionDefinition descriptor witch data are used in this method
 */
  private void loadConnectionDefinitions(Document document, Element element, ConnectionDefinition[] connectionDefinitions){
    Element cdElement = null;

    for(int i = 0; i < connectionDefinitions.length; i++){
      // All five class or interface names are required. Missing any one of them drops the whole
      // definition without reporting it.
      if((connectionDefinitions[i] == null) ||
         (connectionDefinitions[i].getManagedConnectionFactoryClass() == null) ||
         (connectionDefinitions[i].getConnectionFactoryInterface() == null) ||
         (connectionDefinitions[i].getConnectionFactoryImplClass() == null) ||
         (connectionDefinitions[i].getConnectionInterface() == null) ||
         (connectionDefinitions[i].getConnectionImplClass() == null)){
        continue;
      }

      cdElement = document.createElement(ConnectorTagNames.CONNECTION_DEFINITION_TAG);
      createSubElement(document, cdElement, connectionDefinitions[i].getManagedConnectionFactoryClass(), ConnectorTagNames.MANAGEDCONNECTIONFACTORY_CLASS_TAG);


      // Config properties go between managedconnectionfactory-class and
      // connectionfactory-interface because the schema fixes that order.
      ConfigProperty[] configProperties = connectionDefinitions[i].getConfigProperties();
      if(configProperties != null){
        loadConfigProperties(document, cdElement, configProperties);
      }

      createSubElement(document, cdElement, connectionDefinitions[i].getConnectionFactoryInterface(), ConnectorTagNames.CONNECTIONFACTORY_INTERFACE_TAG);
      createSubElement(document, cdElement, connectionDefinitions[i].getConnectionFactoryImplClass(), ConnectorTagNames.CONNECTIONFACTORY_IMPL_CLASS_TAG);
      createSubElement(document, cdElement, connectionDefinitions[i].getConnectionInterface(), ConnectorTagNames.CONNECTION_INTERFACE_TAG);
      createSubElement(document, cdElement, connectionDefinitions[i].getConnectionImplClass(), ConnectorTagNames.CONNECTION_IMPL_CLASS_TAG);

      element.appendChild(cdElement);
    }
  }

/**
 * Loading from AuthenticationMechanism object  and build part of tree that
 * correspond to 'authentication-mechanism' elements from deployment descriptor of connector.
 *
 * @param document  - We'll use it to create new element
 * @param element  - In witch element will append newly generated 'xml subtree' in this method
 * @param authenticationMechanisms  - AuthenticationMechanism descriptor witch data are used in this method
 */
  private void loadAuthenticationMechanisms(Document document, Element element, AuthenticationMechanism[] authenticationMechanisms){
    Element amElement = null;
    String tempString = null;

    // Entries with a null type or credential interface are skipped.
    for(int i = 0; i < authenticationMechanisms.length; i++){
      if((authenticationMechanisms[i] == null) ||
         (authenticationMechanisms[i].getAuthenticationMechanismType() == null) ||
         (authenticationMechanisms[i].getCredentialInterface() == null)){
        continue;
      }
      amElement = document.createElement(ConnectorTagNames.AUTHENTICATION_MECHANISM_TAG);

      tempString = authenticationMechanisms[i].getDescription();
      if(tempString != null){
        createSubElement(document, amElement, tempString, ConnectorTagNames.DESCRIPTION_TAG);
      }
      createSubElement(document, amElement, authenticationMechanisms[i].getAuthenticationMechanismType(), ConnectorTagNames.AUTHENTICATION_MECHANISM_TYPE_TAG);
      createSubElement(document, amElement, authenticationMechanisms[i].getCredentialInterface(), ConnectorTagNames.CREDENTIAL_INTERFACE_TAG);

      element.appendChild(amElement);
    }
  }

/**
 * Loading from SecurityPermission object  and build part of tree that
 * correspond to 'security-permission' elements from deployment descriptor of connector.
 *
 * @param document  - We'll use it to create new element
 * @param element  - In witch element will append newly generated 'xml subtree' in this method
 * @param securityPermissions  - SecurityPermission descriptor witch data are used in this method
 */
  private void loadSecurityPermissions(Document document, Element element, SecurityPermission[] securityPermissions){
    Element spElement = null;
    String tempString = null;

    for(int i = 0; i < securityPermissions.length; i++){
      if((securityPermissions[i] == null) || (securityPermissions[i].getSecurityPermissionSpec() == null)){
        continue;
      }

      spElement = document.createElement(ConnectorTagNames.SECURITY_PERMISSION_TAG);
      tempString = securityPermissions[i].getDescription();
      if(tempString != null){
        createSubElement(document, spElement, tempString, ConnectorTagNames.DESCRIPTION_TAG);
      }
      createSubElement(document, spElement, securityPermissions[i].getSecurityPermissionSpec(), ConnectorTagNames.SECURITY_PERMISSION_SPEC_TAG);

      element.appendChild(spElement);
    }
  }

/**
 * Loading from MessageListener  and build part of tree that
 * correspond to 'messagelistener' elements from deployment descriptor of connector.
 *
 * @param document  - We'll use it to create new element
 * @param element  - In witch element will append newly generated 'xml subtree' in this method
 * @param messageListeners  - MessageListener objects witch data are used in this method
 */
  private void loadMessageListeners(Document document, Element element, MessageListener[] messageListeners){
    Element mlElement = null;

    // A listener needs both its type and its activation spec class, and is skipped otherwise.
    for(int i = 0; i < messageListeners.length; i++){
      if((messageListeners[i] == null) ||
         (messageListeners[i].getMessageListenerType() == null) ||
         (messageListeners[i].getActivationSpecClass() == null)){
        continue;
      }
      mlElement = document.createElement(ConnectorTagNames.MESSAGELISTENER_TAG);
      createSubElement(document, mlElement, messageListeners[i].getMessageListenerType(), ConnectorTagNames.MESSAGELISTENER_TYPE_TAG);

      Element el = document.createElement(ConnectorTagNames.ACTIVATIONSPEC_TAG);

      createSubElement(document, el, messageListeners[i].getActivationSpecClass(), ConnectorTagNames.ACTIVATIONSPEC_CLASS_TAG);
      RequiredConfigProperty[] requiredConfigProperties = messageListeners[i].getRequiredConfigProperties();
      if(requiredConfigProperties != null){
        loadRequiredConfigProperties(document, el, requiredConfigProperties);
      }
      mlElement.appendChild(el);
      element.appendChild(mlElement);
    }
  }

/**
 * Loading from AdminObjectDescriptor  and build part of tree that
 * correspond to 'adminobject' elements from deployment descriptor of connector.
 *
 * @param document  - We'll use it to create new element
 * @param element  - In witch element will append newly generated 'xml subtree' in this method
 * @param adminObjects  - AdminObjectDescriptor objects witch data are used in this method
 */
  private void loadAdminObjects(Document document, Element element, AdminObjectDescriptor[] adminObjects){
    Element aoElement = null;

    for(int i = 0; i < adminObjects.length; i++){
      if((adminObjects[i] == null) || (adminObjects[i].getAdminObjectInterface() == null) || (adminObjects[i].getAdminObjectClass() == null)) {
        continue;
      }

      aoElement = document.createElement(ConnectorTagNames.ADMINOBJECT_TAG);
      createSubElement(document, aoElement, adminObjects[i].getAdminObjectInterface(), ConnectorTagNames.ADMINOBJECT_INTERFACE_TAG);
      createSubElement(document, aoElement, adminObjects[i].getAdminObjectClass(), ConnectorTagNames.ADMINOBJECT_CLASS_TAG);

      // Config properties come after the interface and class, so they are last in each
      // adminobject.
      ConfigProperty[] configProperties = adminObjects[i].getConfigProperties();
      if(configProperties != null){
        loadConfigProperties(document, aoElement, configProperties);
      }

      element.appendChild(aoElement);
    }
  }

/**
 * Loading from RequiredConfigProperty objects and build part of tree that
 * correspond to 'required-config-property' elements from deployment descriptor of connector.
 *
 * @param document  - We'll use it to create new element
 * @param element  - In witch element will append newly generated 'xml subtree' in this method
 * @param requiredConfigProperties  - RequiredConfigProperty objects witch data are used in this method
 */
  private void loadRequiredConfigProperties(Document document, Element element, RequiredConfigProperty[] requiredConfigProperties){
    Element rcpElement = null;
    String tempString = null;

    // Only the name is required, and the description is optional.
    for(int i = 0; i < requiredConfigProperties.length; i++){
      if((requiredConfigProperties[i] == null) || (requiredConfigProperties[i].getConfigPropertyName() == null)) {
        continue;
      }
      rcpElement = document.createElement(ConnectorTagNames.REQUIRED_CONFIG_PROPERTY_TAG);

      tempString = requiredConfigProperties[i].getDescription();
      if(tempString != null){
        createSubElement(document, rcpElement, tempString, ConnectorTagNames.DESCRIPTION_TAG);
      }
      createSubElement(document, rcpElement, requiredConfigProperties[i].getConfigPropertyName(), ConnectorTagNames.CONFIG_PROPERTY_NAME_TAG);

      element.appendChild(rcpElement);
    }
  }

/**
 * Creates new element and appends text node with <code>value</code> value to it.
 * Appends this child node with name <code>elementName</code> to <code>element</code> element.
 * 
 * @param document - Document witch new created element will belong to.
 * @param element - Element to which <code>elementName</code> element will appends.
 * @param value - Value for text node.
 * @param elementName - Element name witch will appends to <code>element</code> element.
 */
  public static Element createSubElement(Document document, Element element, String value, String elementName){
    // A null value becomes an empty text node, so the element is still created, as <tag></tag>,
    // instead of being left out.
    if(value == null){
      value = new String("");
    }

    Element subElement = document.createElement(elementName);
    Text textNode = document.createTextNode(value);
    subElement.appendChild(textNode);
    element.appendChild(subElement);        

    return subElement;
  }

/**
 * Writing <code>document</code> to file witch name <code>xmlFileName</code> is. Use StandardDOMWriterNoSpace
 * writer to do it.
 * 
 * @param document - Document that will write.
 * @param xmlFileName - File name of created file.
 * @throws BaseXMLParserException if some IOException is occurred. IOException
 * is cause of this BaseXMLParserException.
 */
  public static void writeToFile(Document document, String xmlFileName) throws DeploymentException {
    StandardDOMWriterNoSpace writer = createStandardDOMWriterNoSpace();
    try {
      // The empty third argument is passed straight through to the writer.
      writer.write(document, xmlFileName, "");
    } catch (IOException ioe) {
      // IOException is wrapped with the file name as the message argument and the original
      // exception kept as the cause.
      throw new BaseXMLParserException("connector_0801", new Object[]{xmlFileName}, ioe);
    }
  }

  // creates the writer with this class's loader as context class loader
  private static StandardDOMWriterNoSpace createStandardDOMWriterNoSpace() {
    // The writer is also created under this class's loader. The previous context loader is
    // restored in finally, even when construction fails.
    ClassLoader previousLoader = null;
    try {
      previousLoader = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(XMLGenerator.class.getClassLoader());
      return new StandardDOMWriterNoSpace();
    } finally {
      Thread.currentThread().setContextClassLoader(previousLoader);
    }
  }
}
