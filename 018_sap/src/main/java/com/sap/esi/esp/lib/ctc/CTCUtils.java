/*
 * Declares, without implementing, operations that create, list, read, update and delete logical
 * ports of a named service and read binding properties, plus accessors for a proxy helper and a
 * destination creator. Most of the file is shared string constants: namespaces, search parameter
 * names and defaults, authentication values, transport binding names, and destination property
 * names and values. Fields written without modifiers are still public, static and final, as in any
 * interface.
 */
package com.sap.esi.esp.lib.ctc;

import com.sap.esi.esp.lib.mm.config.DestinationCreator;
import com.sap.esi.esp.lib.mm.config.WebserviceHttpProxyHelper;
import com.sap.esi.esp.lib.mm.config.exceptions.ObjectNotExistsException;
import com.sap.esi.esp.lib.mm.config.exceptions.TechnicalException;
import com.sap.esi.esp.lib.mm.config.types.Property;

import java.util.List;

import javax.xml.namespace.QName;

//base interface for CTCUtils
public interface CTCUtils {

    /**
     * Each of these three namespaces ends with '/', so a local name can be appended directly.
     */
    public  static final	String NAMESPACE_SEARCH = "http://sap.com/ws/admin/search/";
    public  static final	String NAMESPACE_SC		= "http://sap.com/ws/admin/sc/";
    public  static final	String NAMESPACE_DC		= "http://sap.com/ws/admin/dc/";

    /**
     * These parameter names pair by name with the DEFAULT_ values further down.
     */
    public  static final String NAME_SEARCH_PATTERN = "namePattern";
    public  static final String DISPLAY_NAME_SEARCH_PATTERN = "displayNamePattern";
    public  static final String NAME_SEARCH_CASE_SENSITIVE = "caseSensitive";

    /**
     * NAME_SC_NAME and NAME_DC_NAME hold the same string, so they cannot be told apart by value.
     */
    public  static final String NAME_SC_NAME = "name";

    public  static final String NAME_DC_NAME = "name";
    public  static final String NAME_DC_PROVIDER = "provider";

    /**
     * Both defaults are strings, so case sensitivity defaults to the text "0", not to a number or
     * boolean.
     */
    public  static final String DEFAULT_SEARCH_PATTERN = "*";
    public  static final String DEFAULT_SEARCH_CASE_SENSITIVE = "0";

    public  static final String ESP_SRV_JNDI_NAME = "tc~esi~esp~srv";

    //logical port - constants for setting the application "authentication" property
    //No authentication:
    public static final String LP_AUTH_NONE = "AUTH_NONE";

    //Basic Authenticated Access with Username and Password (HTTP Basic Authentication):
    public static final String LP_AUTH_USER = "AUTH_USER";

    //Caller Credentials (for example, SSO(2) Authentication):
    public static final String LP_AUTH_SSO = "AUTH_SSO";


    //SOAP endpoint - constants for seting the server "authentication" property
    public static final String SE_AUTH_NONE = "sapsp:None";
    /**
     * Together with SE_AUTH_NONE, these server-side values line up with the LP_AUTH_ constants,
     * per the comments above: HTTPSSO2 with AUTH_SSO and HTTPBasic with AUTH_USER.
     */
    public static final String SE_AUTH_SSO = "sapsp:HTTPSSO2";
    public static final String SE_AUTH_USER = "sapsp:HTTPBasic";


    /**
     * Holds the same string as transportbindingNS and timeoutNS, so all three match one namespace,
     * while timeoutNSOld keeps a separate one.
     */
    public static final String WS_QNAME_NAMESPACE = "http://www.sap.com/webas/710/soap/features/transportbinding/";
    public static final String WS_QNAME_URLPath = "URLPath";
    public static final String WS_QNAME_URLProtocol = "URLProtocol";
    public static final String WS_QNAME_URLHost = "URLHost";
    public static final String WS_QNAME_URLPort = "URLPort";


    // tranportguarantee namespace
    public String transportguaranteeNS = "http://www.sap.com/webas/630/soap/features/transportguarantee/";
    // transportbinding namespace
    public String transportbindingNS   = "http://www.sap.com/webas/710/soap/features/transportbinding/";
    // authentication namespace
    public String authenticationNS     = "http://www.sap.com/webas/630/soap/features/authentication/";
    // transport binding namespace
    public String timeoutNS            = "http://www.sap.com/webas/710/soap/features/transportbinding/";
    // previous timeout namespace
    public String timeoutNSOld = "http://www.sap.com/webas/630/soap/features/timeout/";

    // constants for Destination feature.This constants are used during determing destination type.
    public String DESTINATION_NS            = "http://www.sap.com/webas/720/soap/features/destination";
    /**
     * These are property names, and the constants below supply the values for DESTINATION_TYPE and
     * DESTINATION_System.
     */
    public String DESTINATION_Url           = "DestinationReference";
    public String DESTINATION_Sid           = "SID";
    public String DESTINATION_Client        = "Client";
    public String DESTINATION_Hostname      = "Hostname";
    public String DESTINATION_Installation  = "Installation";
    public String DESTINATION_TYPE          = "Type";
    public String DESTINATION_Timeout       = "socketTimeout";
    public String DESTINATION_System        = "System";

    /**
     * The UDDI type's value is "SR", not "UDDI", so compare against the constant rather than its
     * name.
     */
    public String DESTINATION_TYPE_UDDI  = "SR";
    public String DESTINATION_TYPE_WSIL  = "WSIL";
    public String DESTINATION_TYPE_WSDL  = "WSDL";
    public String DESTINATION_System_JAVA     = "Java";
    /**
     * Two of the system values contain a space, so they must be matched exactly, space included.
     */
    public String DESTINATION_System_ABAP     = "ABAP";
    public String DESTINATION_SYSTEM_IS       = "Integration Server";
    public String DESTINATION_SYSTEM_NON_SAP  = "Non SAP";

    // constants for determining SLD names of Destination objects
    public String SLD_DELIMITER   = ".";
    /**
     * Both suffixes already begin with SLD_DELIMITER's ".", so appending one adds no extra
     * delimiter: "X" + IS_SUFFIX gives "X.IS".
     */
    public String IS_SUFFIX   = ".IS";
    public String NON_SAP_SUFFIX  = ".NonSAP";
    


	/**
	 * returns a com.sap.esi.esp.lib.mm.config.WebserviceHttpProxyHelper
	 */
    WebserviceHttpProxyHelper getWebserviceHttpProxyHelper()
        throws TechnicalException;

   /**
    * returns a com.sap.esi.esp.lib.mm.config.DestinationCreator
    */
    DestinationCreator getDestinationCreator()
        throws TechnicalException;


    /**
     * Helper method to add property to a list of properties.
     * <p>
     *
     * @param properties list of properties.
     * @param propertyName Qualified name of the property
     * @param propertyValue Value of the property
     */
    void addProperty(List<Property> properties, QName propertyName, String propertyValue);

    /**
     * Every method from here on declares both ObjectNotExistsException and TechnicalException,
     * unlike addProperty and the two accessors.
     */
    String[] getInterfaceDefinitionNames(String service) throws ObjectNotExistsException, TechnicalException;

    Property[] readBindingData(String portName, String bindingName) throws ObjectNotExistsException, TechnicalException;

    void deleteLogicalPort(String serviceName, String logicalPortName) throws ObjectNotExistsException, TechnicalException;

    /**
     * All creation variants take a service name, a port name and a protocol; only the user and
     * X.509 variants also take a user name and password.
     */
    void createLogicalPortNoAuth(
        String serviceName,
        String logicalPortName,
        String authProtocol)
        throws ObjectNotExistsException, TechnicalException;

    void createLogicalPortSSO(
        String serviceName,
        String logicalPortName,
        String authProtocol)
        throws ObjectNotExistsException, TechnicalException;

    void createLogicalPortUser(
        String serviceName,
        String logicalPortName,
        String authProtocol,
        String propsUserName,
        String propsPassword)
        throws ObjectNotExistsException, TechnicalException;

    void createLogicalPortHTTPX509(
        String serviceName,
        String logicalPortName,
        String authProtocol,
        String propsUserName,
        String propsPassword)
        throws ObjectNotExistsException, TechnicalException;

    String getLogicalPortEnpointUrl(
    		String serviceName, 
    		String logicalPortName)
    		throws ObjectNotExistsException, TechnicalException;

    /**
     * Differs from the two-argument overload only by the extra IP address and port parameters.
     */
    String getLogicalPortEnpointUrl(String serviceName, String logicalPortName, String ipaddress, int port)
		throws ObjectNotExistsException, TechnicalException;

    String[] getLogicalPortNames(String serviceName) throws ObjectNotExistsException, TechnicalException;

    void updateLogicalPortEndpoint(String serviceName, String logicalPortName, String endpoint) throws ObjectNotExistsException, TechnicalException;
}
