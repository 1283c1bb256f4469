/*
 * Acts as the client-side protocol for deployed web service clients at three points in their life.
 * On each call, handleRequest resolves the HTTP destination (dynamic target, custom destination or
 * the logical port's default), copies authentication headers into the request and applies the
 * outbound WS-Security policy to the SOAP message; handleResponse verifies the inbound policy on a
 * rebuilt envelope and puts the checked body back. At application start, onStartApplication
 * creates or refreshes the destination, updates its SLD URL and pushes the resulting endpoint to
 * the logical port, while onPostDeploy and onRemove write or delete per-operation proxy policy
 * configurations, all three under one exclusive lock. The WSSecurity service and DocumentBuilder
 * are static and shared by every instance, operationName ties a response to the request handled
 * before it on the same instance, and init must build an authentication context before request
 * headers can be set.
 */
package com.sap.security.core.client.ws;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.interfaces.keystore.KeystoreManager;
import com.sap.engine.interfaces.webservices.server.SLDLogicalPort;
import com.sap.engine.interfaces.webservices.server.WebServiceInterface;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientBaseContext;
import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientContext;
import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientDeploymentInterface;
import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.AbstractMessage;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolStartAppEvent;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.RuntimeInformation;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.FeatureType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LocalFeatures;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.OperationType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding.ClientMimeMessage;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding.ClientSOAPMessage;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding.HTTPTransportInterface;
import com.sap.engine.services.wssec.srt.protocols.OperationNotSupportedException;
import com.sap.engine.services.wssec.srt.protocols.OperationNotSupportedMessage;
import com.sap.security.core.policy.PolicyInfoManagerImpl;
import com.sap.security.core.policy.PolicyInfoManagerInterface;
import com.sap.security.core.policy.WSPolicy;
import com.sap.security.core.policy.WSPolicyConfigurationData;
import com.sap.security.core.securitypolicy.assertions.SecurityPolicyConstants;
import com.sap.security.core.server.destinations.api.DestinationService;
import com.sap.security.core.server.destinations.api.HTTPDestination;
import com.sap.security.core.server.destinations.service.HTTPDestinationImpl;
import com.sap.security.core.server.util0.IDMessage;
import com.sap.security.core.server.xmlbind.exception.XMLBindException;
import com.sap.security.core.ws.mapping.WSMappingUtil;
import com.sap.security.core.ws.wss.WSSecurity;
import com.sap.security.core.ws.wss.WSSecurityContext;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
* DeployableSecurityProtocol is used for deployable web service clients.
* It sets the destination and authentication data of the client, applies the
* WS security policies and can be told to ignore the default HTTP destination.
*/
public class DeployableSecurityProtocol extends com.sap.security.core.client.ws.SecurityProtocol implements ClientProtocolStartAppEvent, WSClientDeploymentInterface {

    /**
     * LOCATION receives entering and exiting traces and caught throwables; CATEGORY is the
     * security log category every IDMessage in this class is written to, at levels 200, 300 or
     * 500.
     */
    private static final Location LOCATION = Location.getLocation(DeployableSecurityProtocol.class);
    private static final Category CATEGORY = Category.getCategory(Category.SYS_SECURITY,"WS/SecurityProtocol");

    /**
     * Only init sets this to true, and only when the supplied context is defined.
     * transportSecurityHandleRequest calls init on each request until then, so a protocol whose
     * first contexts are undefined keeps retrying the service lookups.
     */
    boolean initialized = false;

    /**
     * When true, and the client is neither dynamic nor using a custom destination, requests skip
     * the per-logical-port setDestination call; the authentication headers are still added
     * afterwards.
     */
    private boolean ignoreDefaultDestination = false;

    /**
     * Holds the authentication feature subcontext taken in init; it is handed to each
     * DeployableAuthenticationContext built there.
     */
    private PropertyContext ctx;

    /**
     * May be null: init then falls back to JNDI for its two services, and the dynamic and
     * custom-destination branches skip their destination service lookup.
     */
    private ApplicationServiceContext serviceContext;

    /**
     * Static and filled lazily by the constructor, so every instance shares one WSSecurity
     * service, one DocumentBuilder and one decryption policy. If a constructor fails part way, the
     * remaining statics stay null and the next constructor tries them again.
     */
    private static WSSecurity wssImpl;
    private static DocumentBuilder documentBuilder;

    private static WSPolicy decryptionPolicy;

    /**
     * The leading slash makes Class.getResourceAsStream resolve the path from the root of this
     * class's loader rather than from this package.
     */
    private  static final String DECRYPTION_POLICY_RESOUCE = "/policies/inbound/Decrypt_all.xml";

    //Operation name of the current request, remembered for processing the response
    private String operationName = null;

    // locking
    private String lockNameSpace = "[ws_security:Depl.Sec.Prot]";
    /**
     * Passed together with lockNameSpace when getLockingContext creates the ServerInternalLocking
     * object.
     */
    private String lockDescription = "internal lock set by ws client deployment";
    private LockingContext lockingContext = null;
    /**
     * Both values are defaults that the constructor overwrites from the service properties
     * locking.client.enabled and locking.timeout; the timeout is handed unchanged to every lock
     * call.
     */
    private boolean lockingEnabled = true;
    private int lockingTimeout = 30000;

    /**
     * Handed to each DeployableAuthenticationContext that init builds; the constructor reads it
     * from invalidate.all.sessions.
     */
    private boolean invalidateAllSessions = false;

    /**
     * Cached lock object created on first use by getLockingContext and reused for every later lock
     * and unlock on this instance.
     */
    ServerInternalLocking _serverInternalLocking = null;

    // marker for "no policy applies"
    private static WSPolicy emptyPolicy = new WSPolicy();



    /**
     * Creates a new instance of DeployableSecurityProtocol
     *
     * @param serviceContext        The serviceContext that provided by the startup framework.
     * @param policyInfoManager     Not used.
     */
    public DeployableSecurityProtocol(ApplicationServiceContext serviceContext, PolicyInfoManagerInterface policyInfoManager) {
        // Every failure below, such as a registry cast error or a non-numeric locking.timeout, is
        // caught and logged as ID1000. Construction therefore never throws, and the instance keeps
        // whatever fields were set before the failure.
        String method = "DeployableSecurityProtocol";
        try {
            LOCATION.entering(method,new Object[] { serviceContext });
            this.serviceContext = serviceContext;

            // The service is looked up in the container's object registry only while the static is
            // still null; all instances later use it for applyPolicy, verifyPolicy and
            // getPolicyInfoManager.
            if (wssImpl == null) {
                wssImpl = (WSSecurity)((ServiceContainerContext)serviceContext.getContainerContext())
                .getObjectRegistry().getServiceInterface("tc~sec~wssec~service");
            }
            // One DocumentBuilder from the engine's factory implementation is shared;
            // handleInboundMessage uses it to build a fresh document for each response.
            if (documentBuilder == null) {
                DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
                documentBuilder = dbf.newDocumentBuilder();
            }
            //Load the decryption policy
            if (decryptionPolicy == null) {
                // The resource stream is unmarshalled through the policy mapping of WSMappingUtil
                // and cast to WSPolicy; a mapping error or ClassCastException lands in the catch
                // below.
                WSMappingUtil wsMappingUtil = WSMappingUtil.get(WSMappingUtil.POLICY_MAPPING);
                Object result =  wsMappingUtil.unmarshall(this.getClass().getResourceAsStream(DECRYPTION_POLICY_RESOUCE));
                decryptionPolicy= (WSPolicy)result;
            }

            // locking.client.enabled and invalidate.all.sessions count as true only for the exact
            // string "true", so "TRUE" disables them. locking.timeout must parse as an int, so
            // "45000" gives 45000; a non-numeric value throws, the catch logs it, and
            // invalidateAllSessions then keeps its field value false.
            lockingEnabled = "true".equals(serviceContext.getServiceState().getProperties().getProperty("locking.client.enabled", "true"));
            lockingTimeout = Integer.parseInt(serviceContext.getServiceState().getProperties().getProperty("locking.timeout", "30000"));
            invalidateAllSessions = "true".equals(serviceContext.getServiceState().getProperties().getProperty("invalidate.all.sessions", "true"));
        } catch (Throwable t) {
            IDMessage msg = DeployableSecurityProtocolMessage.ID1000_ERROR_INSTANTIATING_PROTOCOL.create(t.getClass().getName(), t.getMessage() );
            msg.log(500,CATEGORY,LOCATION,method);
        } finally {
            LOCATION.exiting();
        }
    }



    /**
    * This method is called to initialize the protocol
    * which should process the current message.
    */
    public void init(PropertyContext ctx) {
        // Builds the authentication context that later supplies HTTP headers and destination data.
        // Nothing happens when ctx is not defined, and initialized stays false, so the next
        // request tries again.
        String method = "init";
        LOCATION.entering(method,new Object[] { ctx });

        // A defined context marks the protocol initialized even if the service lookups below fail
        // and no authentication context is set.
        if (ctx.isDefined()) {
            initialized = true;
            // The authentication feature holds the client credentials
            this.ctx = ctx.getSubContext("http://www.sap.com/webas/630/soap/features/authentication");


            DestinationService dstService = null;
            KeystoreManager keyStoreManager = null;
            if (serviceContext != null) {
                // With a service context, both services come from the container's object registry.
                // Without one, they are looked up by the same names in JNDI, and a lookup failure
                // there is logged as ID0010 without throwing.
                dstService = (DestinationService)((ServiceContainerContext)serviceContext.getContainerContext()).getObjectRegistry().getServiceInterface("tc~sec~destinations~service");
                keyStoreManager =  (KeystoreManager) ((ServiceContainerContext)serviceContext.getContainerContext()).getObjectRegistry().getServiceInterface("keystore");
            } else {
                //Try to obtain the services via JNDI.
                try {
                    Context jndiCtx = new InitialContext();
                    dstService = (DestinationService)jndiCtx.lookup("tc~sec~destinations~service");
                    keyStoreManager =  (KeystoreManager)jndiCtx.lookup("keystore");
                } catch (Exception e) {
                    IDMessage msg = DeployableSecurityProtocolMessage.ID0010_NO_KEYSTORE_DST_SERVICE_JNDI.create(e.getClass().getName(), e.getMessage());
                    msg.log(500,CATEGORY,LOCATION,method);
                }
            }


            // Both services are required. If either is missing, only ID0000 is logged and no new
            // authentication context is set, although transportSecurityHandleRequest later needs
            // one for its headers.
            if (dstService != null && keyStoreManager != null) {
                DeployableAuthenticationContext authenticationContext =
                    new DeployableAuthenticationContext(dstService, keyStoreManager, this.ctx, this.invalidateAllSessions);
                this.setAuthenticationContext(authenticationContext);
            } else {
                IDMessage msg = DeployableSecurityProtocolMessage.ID0000_NO_KEYSTORE_DST_SERVICE.create();
                msg.log(500,CATEGORY,LOCATION,method);
            }


        }
        LOCATION.exiting();
    }


    /**
    * Callback for ClientProtocolRequestInterface
    * @param context property context
    * @return true to continue correct processing of the message, false otherwise.
    * @throws ClientProtocolException in case of errors
    */
    public boolean handleRequest(AbstractMessage message, PropertyContext context) throws ClientProtocolException {

        // Runs transport security first (destination, endpoint, HTTP headers) and then, for MIME
        // SOAP messages only, the outbound policy. Any throwable from the policy step becomes a
        // ClientProtocolException, while one from transport security propagates unchanged.
        String method = "handleRequest";

        // Memorize operation name in the context of the runtime information
        PropertyContext bindingConfig = context.getSubContext("bindingConfig");
        // The operation name is stored on the instance because the response side gets no binding
        // input. getProxyResponsePolicy reads it, so the response uses the name from the most
        // recent handleRequest on this instance.
        this.operationName = (String)bindingConfig.getSubContext("input").getProperty("operationName");

        // Transport security runs before the policy step, so the endpoint and headers are already
        // set on the request when applying the policy fails.
        boolean bRet = transportSecurityHandleRequest(context);


        try {
            if ((message != null) && (message instanceof ClientMimeMessage)){
                handleOutboundMessage(message, context);
            }
        } catch (Throwable t) {
            // The fallback text names this class. If LOCATION.catching produced a log record, its
            // ID replaces that text, so the exception message points to the traced stack.
            String traceID = DeployableSecurityProtocolMessage.ID0600_NO_TRACE.create(this.getClass().getName()).format();
            LogRecord rec = LOCATION.catching(CATEGORY,t);
            if (rec != null) {
                traceID = rec.getId().toString();
            }
            IDMessage msg = DeployableSecurityProtocolMessage.ID0800_OUTBOUND_POLICY_ERROR.create(t.getClass(), t.getMessage(), traceID);
            msg.log(500,CATEGORY,LOCATION,method);
            throw new ClientProtocolException(msg.format());
        }

        // Returns the transport result unchanged: false stops further processing of the message,
        // true lets it continue.
        if (bRet == false) {
            return false;
        } else {
            return true;
        }
    }

    /**
    * Callback for ClientProtocolResponseInteface.
    * @param context property context
    * @return true to continue correct processing of the message, false otherwise.
    * @throws ClientProtocolException in case of errors
    */
    public boolean handleResponse(AbstractMessage message, PropertyContext context) throws ClientProtocolException {

        // Null or non-MIME messages pass through and true is returned. Any verification or policy
        // lookup error becomes a ClientProtocolException with ID0900, using the same trace-ID
        // scheme as the request side.
        String method = "handleResponse";

        try {
            if ((message != null) && (message instanceof ClientMimeMessage)){
                handleInboundMessage(message, context);
            }
            return true;
        } catch (Throwable t) {
            String traceID = DeployableSecurityProtocolMessage.ID0600_NO_TRACE.create(this.getClass().getName()).format();
            LogRecord rec = LOCATION.catching(CATEGORY,t);
            if (rec != null) {
                traceID = rec.getId().toString();
            }
            IDMessage msg = DeployableSecurityProtocolMessage.ID0900_INBOUND_POLICY_ERROR.create(t.getClass(), t.getMessage(), traceID);
            msg.log(500,CATEGORY,LOCATION,method);
            throw new ClientProtocolException(msg.format());
        }


    }
    /**
     * Returns emptyPolicy when the outbound template is None, the stored request policy otherwise,
     * or null when there is no feature context or neither the dynamic-client flag nor RuntimeInfo
     * is present. The caller tests for emptyPolicy by identity.
     */
    private WSPolicy getProxyRequestPolicy(PropertyContext context) throws ConfigurationLockedException, NameNotFoundException, ConfigurationException, XMLBindException, ParserConfigurationException, SAXException, IOException {
        ConfigurationHandler cfgHandler = null;

        PropertyContext featureContext = context.getSubContext("featureConfig");

        if (featureContext != null) {
            // A dynamic client has no per-operation configuration: one configuration named after
            // the logical target covers every operation. For target T, the name is the fixed
            // dynamic prefix followed by /T/default.
            if ("yes".equals(featureContext.getProperty("DynamicClient"))) {
                //this contxt is for a dynamic client
                String logicalTarget = (String)featureContext.getProperty("LogicalTarget");
                if (logicalTarget == null) {
                    throw new IOException("logical target for dynamic clients not specified") ;
                } else {
                    PolicyInfoManagerInterface policyInfoManager = wssImpl.getPolicyInfoManager();
                    try {
                        String dynamicBaseName = "sap.com/DynamicWSProxies"+"/"+logicalTarget;
                        String confName = dynamicBaseName+"/default";
                        WSPolicyConfigurationData proxyConfig = policyInfoManager.getProxyConfiguration(confName);
                        synchronized (policyInfoManager) {
                            if ("None".equals(proxyConfig.getOutboundPolicyTemplate())) {
                                return emptyPolicy;
                            }
                            return policyInfoManager.getProxyRequestPolicy(confName);
                        }// synchronized
                    } finally {
                        // closeAllConfigurations runs on every exit, including the early
                        // emptyPolicy return and exceptions, so no configuration is left open
                        // after the lookup.
                        policyInfoManager.closeAllConfigurations();
                    }
                }
            }// dynamic client

            if (featureContext.getProperty("RuntimeInfo") != null) {

                RuntimeInformation runtimeInformation   = (RuntimeInformation)context.getSubContext("featureConfig").getProperty("RuntimeInfo");
                PropertyContext bindingConfig = context.getSubContext("bindingConfig");
                String operationName = (String)bindingConfig.getSubContext("input").getProperty("operationName");
                String requestPolicyTemplate = "None";

                String op = operationName;

                LogicalPortType lpt                     = runtimeInformation.getLogicalPortType();
                LocalFeatures   localFeatures           = lpt.getLocalFeatures();
                // The operation is looked up in the logical port's local features, and the wss
                // feature is read from it. A None RequestPolicy there returns emptyPolicy before
                // any stored configuration is read; any other template does not choose the policy,
                // because the stored configuration decides.
                OperationType operationType = localFeatures.getOperation(op);
                FeatureType ft = operationType.getFeature("http://www.sap.com/webas/630/soap/features/wss");

                if (ft != null && ft.getProperty("RequestPolicy") != null) {
                    requestPolicyTemplate = ft.getProperty("RequestPolicy").getValue();
                    if ("None".equals(requestPolicyTemplate)) {
                        return emptyPolicy;
                    }
                }

                // Worked example: application app, JNDI name jn, port lp and operation op give
                // app/jn*lp/op. onPostDeploy writes the configuration under the same key; note the
                // asterisk, unlike the slash-separated destination names.
                String confPath =
                    runtimeInformation.getApplicationName()+"/"+
                    runtimeInformation.getJndiName() +"*" +
                    runtimeInformation.getLogicalPortName()+"/"+
                    op;

                PolicyInfoManagerInterface policyInfoManager = wssImpl.getPolicyInfoManager();
                try {
                    // Reading the template and fetching the policy under the manager's monitor
                    // serializes them with every other thread in this class that synchronizes on
                    // the same manager object.
                    synchronized (policyInfoManager) {
                        WSPolicyConfigurationData proxyConfig = policyInfoManager.getProxyConfiguration(confPath);
                        if ("None".equals(proxyConfig.getOutboundPolicyTemplate())) {
                            return emptyPolicy;
                        }
                        return policyInfoManager.getProxyRequestPolicy(confPath);
                    } // sych
                } finally {
                    policyInfoManager.closeAllConfigurations();
                }
           } // runtime info

        } else {
            // no feature set...no policy applies
        }
        // Null differs from emptyPolicy: handleOutboundMessage skips only on emptyPolicy, so a
        // null result is passed on to applyPolicy.
        return null;
    }

    /**
     * Mirrors getProxyRequestPolicy for the inbound direction, using getInboundPolicyTemplate, the
     * ResponsePolicy feature property and getProxyResponsePolicy. It has the same three outcomes:
     * emptyPolicy, the stored policy or null.
     */
    private WSPolicy getProxyResponsePolicy(PropertyContext context) throws ConfigurationLockedException, NameNotFoundException, ConfigurationException, XMLBindException, ParserConfigurationException, SAXException, IOException {
        ConfigurationHandler cfgHandler = null;

        PropertyContext featureContext = context.getSubContext("featureConfig");

        if (featureContext != null) {

            if ("yes".equals(featureContext.getProperty("DynamicClient"))) {
                //this contxt is for a dynamic client
                String logicalTarget = (String)featureContext.getProperty("LogicalTarget");
                if (logicalTarget == null) {
                    throw new IOException("logical target for dynamic clients not specified") ;
                } else {
                    PolicyInfoManagerInterface policyInfoManager = wssImpl.getPolicyInfoManager();
                    try {
                        String dynamicBaseName = "sap.com/DynamicWSProxies"+"/"+logicalTarget;
                        String confName = dynamicBaseName+"/default";
                        WSPolicyConfigurationData proxyConfig = policyInfoManager.getProxyConfiguration(confName);
                        synchronized (policyInfoManager) {
                            if ("None".equals(proxyConfig.getInboundPolicyTemplate())) {
                                return emptyPolicy;
                            }
                            return policyInfoManager.getProxyResponsePolicy(confName);
                        }// synchronized
                    } finally {
                        policyInfoManager.closeAllConfigurations();
                    }

                }
            }// dynamic client

            if (featureContext.getProperty("RuntimeInfo") != null) {

                RuntimeInformation runtimeInformation   = (RuntimeInformation)context.getSubContext("featureConfig").getProperty("RuntimeInfo");
                // The operation comes from the field set by handleRequest, not from this context,
                // so a matching handleRequest must have run on the same instance first.
                String op = this.operationName;

                String responsePolicyTemplate = "None";
                LogicalPortType lpt                     = runtimeInformation.getLogicalPortType();
                LocalFeatures   localFeatures           = lpt.getLocalFeatures();
                OperationType operationType = localFeatures.getOperation(op);
                FeatureType ft = operationType.getFeature("http://www.sap.com/webas/630/soap/features/wss");
                if (ft != null && ft.getProperty("ResponsePolicy") != null) {
                    responsePolicyTemplate = ft.getProperty("ResponsePolicy").getValue();
                    if ("None".equals(responsePolicyTemplate)) {
                        return emptyPolicy;
                    }
                } // if

                // Same key format as the request side, for example app/jn*lp/op, so request and
                // response policies come from one stored configuration.
                String confPath =
                    runtimeInformation.getApplicationName()+"/"+
                    runtimeInformation.getJndiName() +"*" +
                    runtimeInformation.getLogicalPortName()+"/"+
                    op;

                PolicyInfoManagerInterface policyInfoManager = wssImpl.getPolicyInfoManager();
                try {
                    synchronized (policyInfoManager) {
                        WSPolicyConfigurationData proxyConfig = policyInfoManager.getProxyConfiguration(confPath);
                        if ("None".equals(proxyConfig.getInboundPolicyTemplate())) {
                            return emptyPolicy;
                        }
                        return policyInfoManager.getProxyResponsePolicy(confPath);
                    } // sych
                } finally {
                    policyInfoManager.closeAllConfigurations();
                }
           } // runtime info

        } else {
            // no feature set...no policy applies
        }
        // A null result is not the emptyPolicy marker, so handleInboundMessage still goes on to
        // verifyPolicy with it.
        return null;
    }
    /**
    * Resolves the destination of the client and sets the authentication HTTP headers.
    */
    private boolean transportSecurityHandleRequest(PropertyContext context) throws ClientProtocolException {

        // Picks one of three branches. A dynamic client uses a destination named after its logical
        // target and rewrites the endpoint host; a custom destination name replaces the endpoint
        // with that destination's URL; otherwise the logical port's default destination is used.
        // All authentication headers are then copied into the request, and true is returned on
        // every path that does not throw.
        LOCATION.entering("transportSecurityHandleRequest", new Object[] {context});

        // Lazy init covers callers that never called init directly; once initialized, later
        // contexts are not used to rebuild the authentication context.
        if (initialized == false) {
            this.init(context);
        }

        PropertyContext pcFeature = context.getSubContext("featureConfig");
        PropertyContext authContext = null;
        String authMethod = null;

        if (pcFeature != null) {
            authContext = pcFeature.getSubContext("http://www.sap.com/webas/630/soap/features/authentication");
        }

        if (authContext != null) {
            authMethod = (String)authContext.getProperty("AuthenticationMechanism");
        }
        if (authMethod == null) {
            authMethod = "HTTP";
        }

        if (pcFeature != null && "yes".equals(pcFeature.getProperty("DynamicClient"))) {
            //this is a dynamic client
            //the logical target has to exist
            String ltargetName = (String)pcFeature.getProperty("LogicalTarget");
            if (ltargetName == null) {
                throw new ClientProtocolException ("logical target for dynamic clients not specified") ;
            } else {
                // The destination name is the fixed dynamic prefix plus the target, so target T
                // becomes the prefix followed by /T.
                ltargetName = "sap.com/DynamicWSProxies/"+ltargetName;
                DeployableAuthenticationContext authenticationContext = (DeployableAuthenticationContext)this.getAuthenticationContext();
                // Destination credentials are applied only when init has set an authentication
                // context; a lookup error becomes a ClientProtocolException with ID0110.
                if (authenticationContext != null) {

                    try {
                        authenticationContext.setDestination(ltargetName, context);
                    } catch (Throwable t) {
                        IDMessage msg = DeployableSecurityProtocolMessage.ID0110_DST_LOOKUP_FAILED.create(ltargetName, t.getClass().getName(), t.getMessage());
                        msg.log(500,CATEGORY,LOCATION,"transportSecurityHandleRequest");
                        throw new ClientProtocolException( msg.formatNonLocalized());
                   }

                }

                //Look up the URL of the destination
                String defaultEndpoint = null;

                DestinationService dstService = null;
                if (serviceContext != null) {
                    dstService = (DestinationService)((ServiceContainerContext)serviceContext.getContainerContext()).getObjectRegistry().getServiceInterface("tc~sec~destinations~service");
                }

                // The URL comes from the destination of type WebService. A null URL is thrown as
                // an exception, so it takes the same ID0110 path as a failed lookup.
                if (dstService != null) {
                    try {
                        HTTPDestination dst = (HTTPDestination)dstService.getDestination("WebService", ltargetName);
                        defaultEndpoint = dst.getUrl();

                        if (defaultEndpoint == null) {
                            throw new Exception("Destination URL is null.");
                        }
                    } catch (Exception t) {
                        IDMessage msg = DeployableSecurityProtocolMessage.ID0110_DST_LOOKUP_FAILED.create(ltargetName, null, null);
                        msg.log(500,CATEGORY,LOCATION,"transportSecurityHandleRequest");
                        throw new ClientProtocolException( msg.formatNonLocalized());
                    }
                } else {
                    // Without the destination service, only ID0000 is logged and defaultEndpoint
                    // stays null; new URL(null) below then throws, and the request fails with
                    // ID0700.
                    IDMessage msg = DeployableSecurityProtocolMessage.ID0000_NO_KEYSTORE_DST_SERVICE.create();
                    msg.log(500,CATEGORY,LOCATION,"transportSecurityHandleRequest");
                }

                // The transport must be an HTTPTransportInterface stored under transportInterface;
                // its current endpoint supplies the path for the combined URL.
                HTTPTransportInterface httpTransport = (HTTPTransportInterface)context.getProperty("transportInterface");
                String endpoint = httpTransport.getEndpoint();
                try {
                    //Combine protocol, host and port from the destination with the file part of the endpoint url

                    URL endpointURL = new URL(endpoint);
                    URL defaultEndpointURL = new URL(defaultEndpoint);
                    String s1 = defaultEndpointURL.getProtocol();
                    String s2 = defaultEndpointURL.getHost();
                    int     i = defaultEndpointURL.getPort();
                    String s3 = endpointURL.getFile();

                    URL l = new URL(s1, s2, i, s3);
                    httpTransport.setEndpoint(l.toString());
                } catch (Exception e) {
                    IDMessage msg = DeployableSecurityProtocolMessage.ID0700_DYNAMIC_URL_ERROR.create(ltargetName, e.getClass().getName(), e.getMessage());
                    msg.log(500,CATEGORY,LOCATION,"transportSecurityHandleRequest");
                    throw new ClientProtocolException( msg.formatNonLocalized());
                }
            }

        } else {
            // A custom HTTP destination overrides the endpoint URL
            if (customDestinationName != null) {
                    // The custom destination is looked up as type HTTP, unlike the WebService type
                    // used elsewhere, and is applied to the authentication context before the
                    // endpoint is changed.
                    DestinationService dstService = null;
                    if (serviceContext != null) {
                        dstService = (DestinationService)((ServiceContainerContext)serviceContext.getContainerContext()).getObjectRegistry().getServiceInterface("tc~sec~destinations~service");
                    }
                    if (dstService != null) {
                        try {
                            HTTPDestination dst = (HTTPDestination)dstService.getDestination("HTTP", customDestinationName);
                            DeployableAuthenticationContext authenticationContext  = (DeployableAuthenticationContext)this.getAuthenticationContext();
                            authenticationContext.setDestination(customDestinationName, context);
                            HTTPTransportInterface httpTransport = (HTTPTransportInterface)context.getProperty("transportInterface");
                            if (customUrlPostfix == null && !"".equals(dst.getUrl().trim())) {
                                httpTransport.setEndpoint(dst.getUrl());
                            }
                            if (customUrlPostfix != null && !"".equals(dst.getUrl().trim())) {
                                httpTransport.setEndpoint((dst.getUrl()+customUrlPostfix));
                            }
                        } catch (Throwable t) {
                            IDMessage msg = DeployableSecurityProtocolMessage.ID0110_DST_LOOKUP_FAILED.create(customDestinationName, t.getClass().getName(), t.getMessage());
                            msg.log(500,CATEGORY,LOCATION,"transportSecurityHandleRequest");
                            throw new ClientProtocolException( msg.formatNonLocalized());
                        }
                    } // isNull
            } else {
                // The default destination is named application/JNDI name/logical port with
                // slashes, the same name createDestination writes at application start.
                if (!this.ignoreDefaultDestination) {
                    if (pcFeature != null && pcFeature.getProperty("RuntimeInfo")!=null)
                    {
                        // the name of the destination
                        RuntimeInformation runtimeInformation   = (RuntimeInformation)context.getSubContext("featureConfig").getProperty("RuntimeInfo");
                        String ltargetName = runtimeInformation.getApplicationName()+"/"+runtimeInformation.getJndiName()+"/"+runtimeInformation.getLogicalPortName();


                        DeployableAuthenticationContext authenticationContext  = (DeployableAuthenticationContext)this.getAuthenticationContext();
                        // ID0100 is logged at level 200 before the lookup, so it records the name
                        // tried rather than a successful lookup.
                        IDMessage msg = DeployableSecurityProtocolMessage.ID0100_DST_FOUND.create(ltargetName);
                        msg.log(200,CATEGORY,LOCATION,"transportSecurityHandleRequest");

                        if (authenticationContext != null) {
                            try {
                                authenticationContext.setDestination(ltargetName, context);
                            } catch (Throwable t) {
                                IDMessage msgt = DeployableSecurityProtocolMessage.ID0110_DST_LOOKUP_FAILED.create(ltargetName, t.getClass().getName(), t.getMessage());
                                msgt.log(500,CATEGORY,LOCATION,"transportSecurityHandleRequest");
                                throw new ClientProtocolException( msgt.formatNonLocalized());
                           }
                        }
                    }
                }
            }
        }


        // Every header held by the authentication context is added through addHeader, and
        // internalSetHTTPHeaders then applies the collected headers to the request context. This
        // step runs on every branch and needs a non-null authentication context.
        Hashtable headers = this.getAuthenticationContext().getHttpHeaderHashtable();
        Enumeration enum1 = headers.keys();
        while (enum1.hasMoreElements()) {
            String key =(String)enum1.nextElement();
            String value = (String)headers.get(key);

            this.addHeader(key, value);
        }

        this.internalSetHTTPHeaders(context);


        LOCATION.exiting("true");

        return true;
    }

    /**
    * Handles the responses that come from other parties. This message is invoked just after the message has been sent
    * and the reposnse has been received.
    */
    public void handleInboundMessage(AbstractMessage message, PropertyContext context) throws DOMException, ParserException, Exception {
        // Access Body
        if (!(message instanceof ClientMimeMessage))
            //Don't support non SOAP messages for now
            return;

        ClientMimeMessage mm = (ClientMimeMessage)message;
        ClientSOAPMessage sm = mm.getSOAPMessage();
        // A response with an empty body is returned without policy verification.
        if (sm.isEmptyBody()) {
            // Skip messages with an empty body
            return;
        }
        //An empty policy means that no policy applies to the response.
        WSPolicy decPolicy = null;

        decPolicy = getProxyResponsePolicy(context);
        // Only emptyPolicy, compared by identity, skips verification; a null policy from a missing
        // feature context still reaches verifyPolicy.
        if(decPolicy == emptyPolicy)
            return;




        //Retrieve header
        List l = sm.getHeaders();

        // the code copies already parsed SOAP header elements into a newly built document
        // and then verifies the security constraints against this new document
        // afterwards, the body is replaced by the verified body content

        Document doc = documentBuilder.newDocument();
        // verifyPolicy works on a whole document, so a new envelope is built. Each parsed header
        // element and the body are deep-copied into it with importNode, which leaves the message's
        // own header list unchanged.
        Element env = doc.createElementNS("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:Envelope");
        Element hdr = doc.createElementNS("http://schemas.xmlsoap.org/soap/envelope/","SOAP-ENV:Header");

        Element orgBody = sm.getSoapBody();

        // The body is imported before the header loop so that all copies belong to the new
        // document. The envelope gets Header before Body, the order a SOAP 1.1 envelope uses.
        Element body = (Element)doc.importNode(orgBody, true);
        for (int i=0; i<l.size(); i++) {
            hdr.appendChild(doc.importNode((Node)l.get(i), true));
        }
        env.appendChild(hdr);
        env.appendChild(body);
        doc.appendChild(env);

        WSSecurityContext sctx = new WSSecurityContext();
        // Any change verifyPolicy makes to the header copies is dropped; only the children of the
        // body copy are taken back into the message.
        wssImpl.verifyPolicy(doc, decPolicy,sctx);


        // purge old body
        Element oldbody = sm.getSoapBody();
        // Children are removed from the front until none remain, because the child list is live
        // and shrinks with each removal.
        while (oldbody.getChildNodes().getLength() > 0) {
            oldbody.removeChild(oldbody.getFirstChild());
        }

        // copy the verified body content back
        NodeList linb = body.getChildNodes();
        // Nodes are imported into the original message's document before appending, because DOM
        // rejects appending a node owned by another document.
        Document docorg = oldbody.getOwnerDocument();
        for (int i = 0; i < linb.getLength(); i++) {
            Node no = docorg.importNode(linb.item(i), true);
            oldbody.appendChild(no);
        }
     }


    /**
    * Handles messages outgoing to the other parties. This handler is called before the message is sent on the wire.
    */
    public void handleOutboundMessage(AbstractMessage message, PropertyContext context) throws ParserException, Exception {
        // Applies the outbound policy in place on the body's own document, then moves every child
        // of the resulting SOAP Header into the message's header list. Throwables propagate to
        // handleRequest, which wraps them.
        LOCATION.entering("handleOutboundMessage", new Object[] {});

        if ((message instanceof ClientMimeMessage)) {
            try {

            ClientMimeMessage mm = (ClientMimeMessage)message;
            ClientSOAPMessage sm = mm.getSOAPMessage();

            // A request with an empty body is sent without applying any policy.
            if (sm.isEmptyBody()) {
                // Skip messages with an empty body
                return;
            }

            WSPolicy ep = null;

            ep = getProxyRequestPolicy(context);

            // Only emptyPolicy, compared by identity, skips applying a policy.
            if(ep == emptyPolicy) {
                return;
            }


            Element body = sm.getSoapBody();
            Document doc = body.getOwnerDocument();
            // Each namespace from getWSUNamespaces gets its own Id attribute with the value body
            // and a numbered prefix. With two namespaces, the body carries wsu0:Id and wsu1:Id, so
            // a reference to body resolves under either namespace.
            int i = 0;

            //The body gets a generic reference so that policies can target it.
            for (Iterator it = SecurityPolicyConstants.getWSUNamespaces().iterator(); it.hasNext();) {
              String wsuNS = (String)it.next();
              Attr ida = doc.createAttributeNS(wsuNS, "wsu"+(i++)+":Id");
              ida.setNodeValue("body");
              body.setAttributeNodeNS(ida);
            }

            WSSecurityContext sctx = new WSSecurityContext();

            // applyPolicy works directly on the message's document, so the body changes in place;
            // the Header read below is taken from that same document after the call.
            wssImpl.applyPolicy(doc, ep,sctx);


            // getElementsByTagNameNS searches in document order, so item(0) is the outermost
            // Envelope and then the first Header below it.
            NodeList nl = doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
            //There has to be an Envelope element
            if (nl.getLength() == 0) {
                throw new ClientProtocolException(this.getClass().getName()+": "+"No Envelope element found for namespace "+"http://schemas.xmlsoap.org/soap/envelope/");
            }

            Element env = (Element)nl.item(0);
            nl = env.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/","Header");

            if (nl.getLength() == 0) {
                throw new ClientProtocolException(this.getClass().getName()+": "+"No Header element found for namespace "+"http://schemas.xmlsoap.org/soap/envelope/");
            }

            Element hdr = (Element)nl.item(0);
            List  l = sm.getHeaders();
            // Each pass takes item(0) because removeChild shifts the live list. After the loop the
            // DOM Header is empty, and its former children have been appended, in order, to the
            // list from getHeaders.
            while (hdr.getChildNodes().getLength() > 0) {
                // copy the new nodes from the Header to the Soapmessage-impl
                NodeList nl2 = hdr.getChildNodes();
                Node n = nl2.item(0);
                hdr.removeChild(n);
                l.add(n);
            }

            } finally {
                LOCATION.exiting();
            }
        }
    }

    /**
    * Creates or updates the destination of the logical port from the runtime information.
    * @param ctx This context argument is used to obtain the runtime data for the destination
    */
    private void createDestination(PropertyContext ctx) {
        // Writes the WebService destination named application/JNDI name/logical port from
        // RuntimeInfo. An existing one only gets its default URL and name refreshed; a new one
        // gets the endpoint as URL, URL choice Default and credentials from the authentication
        // feature. Nothing happens without RuntimeInfo, and failures are logged as ID0200, never
        // thrown.
        String method = "createDestination";
        LOCATION.entering("createDestination");
        String user = null;
        String ks   = null;
        String alias = null;
        String authmeth = null;
        String authMechanism = "HTTP";

        // The authentication subcontext supplies user, keystore, certificate alias, method and
        // mechanism. Absent values become empty strings, and a missing mechanism means HTTP.
        if (ctx.getSubContext("http://www.sap.com/webas/630/soap/features/authentication") != null) {
            user = (String)ctx.getSubContext("http://www.sap.com/webas/630/soap/features/authentication").getProperty("AuthenticationCredentialUser");
            ks = (String)ctx.getSubContext("http://www.sap.com/webas/630/soap/features/authentication").getProperty("clientKeystore");
            alias = (String)ctx.getSubContext("http://www.sap.com/webas/630/soap/features/authentication").getProperty("certName");
            authmeth = (String)ctx.getSubContext("http://www.sap.com/webas/630/soap/features/authentication").getProperty("AuthenticationMethod");
            authMechanism = (String)ctx.getSubContext("http://www.sap.com/webas/630/soap/features/authentication").getProperty("AuthenticationMechanism");
        }



        if (user == null) {
            user = "";
        }

        if (ks == null) {
            ks = "";
        }

        if (alias == null) {
            alias = "";
        }

        if (authMechanism == null) {
            authMechanism = "HTTP";
        }

        if (ctx.getProperty("RuntimeInfo") != null) {

            RuntimeInformation runtimeInformation   = (RuntimeInformation)ctx.getProperty("RuntimeInfo");
            String ltargetName = runtimeInformation.getApplicationName()+"/"+runtimeInformation.getJndiName()+"/"+runtimeInformation.getLogicalPortName();
            String defaultEndpoint = runtimeInformation.getEndpoint();

            DestinationService dstService = null;

            // The caller's context class loader is saved so that each branch below can put it back
            // after the destination service calls.
            ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();

            try {
                // The destination service runs with this class's loader as context loader. The
                // previous loader is put back on every path.
                Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

                dstService = (DestinationService)((ServiceContainerContext)this.serviceContext.getContainerContext()).getObjectRegistry().getServiceInterface("tc~sec~destinations~service");

                if (dstService != null)
                {
                    HTTPDestinationImpl dst = null;
                        //check if there is a destination
                    boolean is_dst = dstService.getDestinationNames("WebService").contains(ltargetName);

                    // On redeploy only the default URL and the name are written, so a URL choice,
                    // current URL or credentials changed after creation are kept.
                    if (is_dst) //REDEPLOY
                    {
                            //redeploy

                    dst = (HTTPDestinationImpl)dstService.getDestination("WebService", ltargetName);
                    dst.setDefaultUrl(defaultEndpoint);
                    // set the name of the destination
                    dst.setName(ltargetName);

                    dstService.updateDestination("WebService", dst);

                            IDMessage msg = DeployableSecurityProtocolMessage.ID0210_UPDATE_DST.create(ltargetName);
                            msg.log(200,CATEGORY,LOCATION,"createDestination");
                    } else { //CREATE NEW

                            // A new destination starts with both its default URL and its URL set
                            // to the deployed endpoint.
                            dst = (HTTPDestinationImpl)dstService.createDestination("WebService");

                            // the URL to be filled
                            dst.setDefaultUrl(defaultEndpoint);
                            dst.setUrl(defaultEndpoint);
                            // set the name of the destination
                            dst.setName(ltargetName);

                            // With the Default URL choice the destination URL is the deployed
                            // endpoint, and updateURL leaves the logical port alone; only other
                            // choices make it change the endpoint.
                            dst.setUrlChoice("Default");

                            //only copy user name and keystore alias, the password is left empty
                            if ("HTTP".equals(authMechanism)) {
                                if ("BasicAuth".equals(authmeth)) {
                                    dst.setUsernamePassword(user, "");
                                }

                                if ("CertAuth".equals(authmeth)) {
                                    dst.setClientCertificateAuthentication(ks, alias);
                                }

                                if ("SSO2Auth"    .equals(authmeth)) {
                                    dst.setSSO2Authentication();
                                }
                            }
                            dstService.storeDestination("WebService", dst);
                    IDMessage msg = DeployableSecurityProtocolMessage.ID0220_CREATE_DST.create(ltargetName);
                    msg.log(200,CATEGORY,LOCATION,"createDestination");
                    }
                    // Restoring the loader here and in the else branch and the catch means every
                    // path returns with the caller's loader in place.
                    Thread.currentThread().setContextClassLoader(oldClassLoader);
                }
                else {
                    Thread.currentThread().setContextClassLoader(oldClassLoader);
                    IDMessage msg = DeployableSecurityProtocolMessage.ID0105_DST_NOT_STARTED.create(ltargetName);
                    msg.log(500,CATEGORY,LOCATION,"createDestination");
                    LOCATION.exiting("onStartApplication: Destination service not running");
                }
            }
            catch (Throwable e) {
                // A Throwable after the loader switch still restores the saved loader before being
                // logged as ID0200.
                Thread.currentThread().setContextClassLoader(oldClassLoader);
                IDMessage msg = DeployableSecurityProtocolMessage.ID0200_ERROR_CREATE_DST.create(ltargetName, e.getClass().getName(), e);
                msg.log(500,CATEGORY,LOCATION,"createDestination");
                LOCATION.exiting(e);
            }


        }
        LOCATION.exiting();
    }



    /**
    * When a SLD(system land scape data service) destination is used then the endpoint URL for this logical port is retrieved
    * from the SLD and stored in the destination
    * @param ctx This context argument is used to obtain the runtime data for the destination
    */
    private void updateSLD(PropertyContext ctx)  {
        // Refreshes the SLD URL of the logical port's destination when its URL choice is SLD;
        // other choices leave it untouched. RuntimeInfo is read before the try, so a missing one
        // raises to the caller, while every later failure is logged as ID0320.
        String method = "updateSLD";
        LOCATION.entering("updateSLD");
        RuntimeInformation runtimeInformation   = (RuntimeInformation)ctx.getProperty("RuntimeInfo");
        String ltargetName = runtimeInformation.getApplicationName()+"/"+runtimeInformation.getJndiName()+"/"+runtimeInformation.getLogicalPortName();

        DestinationService dest =
            (DestinationService)((ServiceContainerContext)
                this.serviceContext.getContainerContext()).getObjectRegistry().getServiceInterface("tc~sec~destinations~service");
        HTTPDestinationImpl dst  = null;
        try {
            dst = (HTTPDestinationImpl)dest.getDestination("WebService", ltargetName);

            // The SLD URL is cleared and stored first, so if the lookup below fails or returns
            // null, the destination keeps an empty SLD URL.
            if ("SLD".equals(dst.getUrlChoice())) {
                // clear the SLD URL as it shall be recreated from the SLD
                dst.setSldUrl("");
                dest.updateDestination("WebService", dst);

                String applName = runtimeInformation.getApplicationName();
                String jndiName = runtimeInformation.getJndiName();
                String logPortName = runtimeInformation.getLogicalPortName();
                String sldSysName = dst.getSLDSystemName();
                // A blank system name is passed as null on the SLDLogicalPort. This trim needs a
                // non-null system name from the destination; a null one lands in the catch below.
                if (sldSysName.trim().equals("")) {
                    sldSysName = null;
                }
                SLDLogicalPort lp   = new SLDLogicalPort();
                lp.setSystemName(sldSysName);
                lp.setWSName(dst.getSLDWSName());
                lp.setWSPortName(dst.getSLDWSPort());

                IDMessage msg = DeployableSecurityProtocolMessage.ID0300_SLD_LOOKUP.create(
                        ltargetName, dst.getSLDSystemName(), dst.getSLDWSName(), dst.getSLDWSPort());
                msg.log(300,CATEGORY,LOCATION,"updateSLD");
                WebServiceInterface webServiceProvider = (WebServiceInterface)((ServiceContainerContext)this.serviceContext.getContainerContext()).getObjectRegistry().getProvidedInterface("webservices");
                // The webservices interface resolves the logical port from the SLD data. Its
                // endpoint becomes the new SLD URL, and a null result is logged as ID0330 at level
                // 500.
                LogicalPortType logPort = (LogicalPortType)webServiceProvider.updateWSClientFromSLD(applName, jndiName, logPortName,lp);
                if (logPort != null) {
                    //set the Destination:
                    dst.setSldUrl(logPort.getEndpoint());
                    dest.updateDestination("WebService", dst);

                    msg = DeployableSecurityProtocolMessage.ID0310_SLD_UPDATED.create(ltargetName, logPort.getEndpoint());
                    msg.log(300,CATEGORY,LOCATION,"updateSLD");

                } else {
                    msg = DeployableSecurityProtocolMessage.ID0330_SLD_RETURNED_NULL.create(
                            ltargetName, dst.getSLDSystemName(), dst.getSLDWSName(), dst.getSLDWSPort());
                    msg.log(500,CATEGORY,LOCATION,"updateSLD");
                }
            }
        }
        catch (Throwable e) {
            IDMessage msg = DeployableSecurityProtocolMessage.ID0320_SLD_FAILED.create(ltargetName, e.getClass().getName(), e.getMessage());
            msg.log(500,CATEGORY,LOCATION,"updateSLD");
        } finally {
            LOCATION.exiting();
        }
    }

    /**
     * Creates the lock object once per instance from the core locking context and returns the
     * cached one afterwards. serviceContext must also be a ServiceContext, otherwise the cast
     * throws.
     */
    private ServerInternalLocking getLockingContext(ApplicationServiceContext serviceContext) throws TechnicalLockException, IllegalArgumentException {
        if (_serverInternalLocking == null) {
            lockingContext = ((ServiceContext)serviceContext).getCoreContext().getLockingContext();
            _serverInternalLocking = lockingContext.createServerInternalLocking(lockNameSpace,lockDescription);
        }

        return _serverInternalLocking;
    }

    /**
     * Runs createDestination, updateSLD and updateURL in that order under one exclusive lock:
     * updateSLD reads the destination created first, and updateURL reads the SLD URL that
     * updateSLD stored. Any Exception is logged as ID0450, and the lock is released in finally
     * whenever a lock object was obtained.
     */
    public void onStartApplication(PropertyContext ctx) {
        String method = "onStartApplication";


        ServerInternalLocking lockContext = null;

        //Get the runtime information
        RuntimeInformation runtimeInformation   = (RuntimeInformation)ctx.getProperty("RuntimeInfo");

        // The lock argument is the same fixed string here, in onPostDeploy and in onRemove, so all
        // three serialize on one lock in lockNameSpace, whatever the application.
        String lockArg = "DeployableSecurityProtocol"; // unique identifier for the service
        String applicationName = runtimeInformation.getApplicationName();


        try {

            if (lockingEnabled) {
                if (lockArg.length() > 150) {
                    lockArg = lockArg.substring(0,149); // shorten the lock argument
                }
                lockContext = getLockingContext(serviceContext);
                // 'X' requests the lock exclusively, waiting up to lockingTimeout. With locking
                // disabled, the steps run without a lock and lockContext stays null.
                lockContext.lock(lockNameSpace, lockArg , 'X', lockingTimeout);
            }

            // All the steps below are done exclusively
            createDestination(ctx);

            updateSLD(ctx);

            // send the updated endpoint URL
            updateURL(ctx);
        } catch (Exception e) {
            IDMessage msg = DeployableSecurityProtocolMessage.ID0450_ERROR_LOCK_EXCEPTION.create(applicationName);
            msg.log(500,CATEGORY,LOCATION,method);
        } finally {
            try {
                // lockContext is non-null as soon as getLockingContext has returned, so unlock is
                // also tried when lock itself failed; unlock errors are only logged as ID0400.
                if (lockContext != null) {
                    lockContext.unlock(lockNameSpace, lockArg, 'X');
                }
            } catch (Exception e) {
                IDMessage msg = DeployableSecurityProtocolMessage.ID0400_ERROR_RELEASING_LOCK.create(applicationName, e.getClass().getName(), e.getMessage());
                msg.log(500,CATEGORY,LOCATION,method);
            }
        }
     }

    /**
    * Changes the endpoint URL of the logical port if its destination does not use the default URL
    * @param ctx This context argument is used to obtain the runtime data for the destination
    */
    private void updateURL(PropertyContext ctx) {
        // Pushes the destination's URL to the logical port when the destination exists and its
        // choice is not Default. The SLD choice uses the stored SLD URL, and any other choice uses
        // the destination URL. Errors are only traced with LOCATION.exiting and are never logged
        // or thrown.
        String method = "updateURL";
        LOCATION.entering("updateURL");
        String authmeth = null;
        String authMechanism = "HTTP";

        if (authMechanism == null) {
            authMechanism = "HTTP";
        }

        if (ctx.getProperty("RuntimeInfo") != null) {

            RuntimeInformation runtimeInformation   = (RuntimeInformation)ctx.getProperty("RuntimeInfo");

            String ltargetName = runtimeInformation.getApplicationName()+"/"+runtimeInformation.getJndiName()+"/"+runtimeInformation.getLogicalPortName();


            DestinationService dstService = null;

            ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();

            try {
                // The same context class loader switch as in createDestination; the saved loader
                // is restored on the found, not-found and failure paths.
                Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

                dstService = (DestinationService)((ServiceContainerContext)this.serviceContext.getContainerContext()).getObjectRegistry().getServiceInterface("tc~sec~destinations~service");

                if (dstService != null)
                {
                    HTTPDestinationImpl dst = null;
                        //check if there is a destination
                    boolean is_dst = dstService.getDestinationNames("WebService").contains(ltargetName);

                    if (is_dst) //REDEPLOY
                    {
                            //redeploy

                        dst = (HTTPDestinationImpl)dstService.getDestination("WebService", ltargetName);
                        try {
                            if (!"Default".equals(dst.getUrlChoice())){
                                WebServiceInterface servicePort = (WebServiceInterface)((ServiceContainerContext)this.serviceContext.getContainerContext()).getObjectRegistry().getProvidedInterface("webservices");
                                String newURL = dst.getUrl();

                                if ("SLD".equals(dst.getUrlChoice())) {
                                    newURL = dst.getSldUrl();
                                }
                                servicePort.changeEndpointURL(runtimeInformation.getApplicationName(),runtimeInformation.getJndiName(),runtimeInformation.getLogicalPortName(),newURL);
                            }
                        } catch (Throwable ti) {
                            LOCATION.exiting(ti);
                        }
                    }
                    Thread.currentThread().setContextClassLoader(oldClassLoader);
                }
                else {
                    Thread.currentThread().setContextClassLoader(oldClassLoader);
                    LOCATION.exiting("updateURL: Destination service not running");

                }
            }
            catch (Throwable e) {
                Thread.currentThread().setContextClassLoader(oldClassLoader);

                LOCATION.exiting(e);
            }


        }
        LOCATION.exiting();
    }


    public boolean isIgnoreDefaultDestination() {
        return ignoreDefaultDestination;
    }

    /**
     * transportSecurityHandleRequest reads this on each later request; it only matters when the
     * client is not dynamic and no custom destination is set.
     */
    public void setIgnoreDefaultDestination(boolean ignoreDefaulDestination) {
        this.ignoreDefaultDestination = ignoreDefaulDestination;
    }

    // methods defined by "WSClientDeploymentInterface"
    public void onDeploy(String applicationName, String wsclientName, WSClientBaseContext wsclientBaseContext, String dir, Configuration configuration) throws WSDeploymentException, WSWarningException {
        // nothing to be done here
    }

    /**
     * Updates the proxy configuration of every operation of the deployed logical ports.
     * An existing configuration is kept if it still fits the policy templates, otherwise
     * the default profiles of the templates or the "None" profiles are used.
     * The policy templates from the deployment are set to the proxy configuration.
     */

    public void onPostDeploy(String applicationName, String wsclientName, WSClientContext wsclientContext, String dir, Configuration configuration) throws WSDeploymentException, WSWarningException {


        // Errors are handled per operation: one failing operation is logged as ID0500 and the loop
        // moves on. A lock failure ends the whole call with ID0450, and any other error ends it
        // with ID0430.
        String method = "onPostDeploy";

        ServerInternalLocking lockContext = null;
        String lockArg = "DeployableSecurityProtocol"; // unique identifier for the service
        String name = null;
        WSPolicyConfigurationData pc = null;

        try {

            if (lockingEnabled) {
                if (lockArg.length() > 150) {
                    lockArg = lockArg.substring(0,149); // shorten the lock argument
                }
                lockContext = getLockingContext(serviceContext);
                lockContext.lock(lockNameSpace, lockArg , 'X', lockingTimeout);
            }

            // Each call uses a fresh configuration handler and its own policy manager, not the
            // shared WSSecurity manager, and all configurations on that handler are closed after
            // each operation.
            ConfigurationHandler cfgHandler = ((ServiceContext)serviceContext).getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
            PolicyInfoManagerInterface policyInfoManager = new PolicyInfoManagerImpl(cfgHandler);

            PropertyContext[] pcs = (PropertyContext[])wsclientContext.getLPPropertyContexts();
            for (int i=0; i < pcs.length; i++) {
                RuntimeInformation runtimeInfo = (RuntimeInformation) pcs[i].getProperty("RuntimeInfo");
                LogicalPortType lpt = runtimeInfo.getLogicalPortType();
                LocalFeatures localFeatures = lpt.getLocalFeatures();

                OperationType[] operations = localFeatures.getOperation();

                for (int j=0; j<operations.length; j++) {
                    // Key example: application app, JNDI name jn, port lp and operation getX give
                    // app/jn*lp/getX, the exact key that getProxyRequestPolicy and
                    // getProxyResponsePolicy read at runtime.
                    name = applicationName + "/" + runtimeInfo.getJndiName() + "*" + runtimeInfo.getLogicalPortName() + "/" + operations[j].getName();
                    try {

                        boolean created = false;
                        int tries = 0;
                        String inboundPolicyTemplate = "None";
                        String outboundPolicyTemplate = "None";

                        // Get the policy template names, "None" if not set

                        String operationName = operations[j].getName();

                        // RequestPolicy names the outbound template and ResponsePolicy the inbound
                        // one; without the wss feature both stay None.
                        FeatureType ft = operations[j].getFeature("http://www.sap.com/webas/630/soap/features/wss");
                        if (ft != null) {

                            if (ft.getProperty("RequestPolicy") != null) {
                                outboundPolicyTemplate = ft.getProperty("RequestPolicy").getValue();
                            }
                            if (ft.getProperty("ResponsePolicy") != null) {
                                inboundPolicyTemplate = ft.getProperty("ResponsePolicy").getValue();
                            }
                        }

                        // The inbound default profile is default_ plus the template, so template
                        // Sign gives default_Sign; the outbound default profile is None in every
                        // case.
                        String defaultInProfile = "None";
                        if (!"None".equals(inboundPolicyTemplate)) {
                            defaultInProfile = "default_" + inboundPolicyTemplate;
                        }

                        String defaultOutProfile = "None";

                        List inboundProfiles = policyInfoManager.getPolicyProfileNames("webservices/security/wss/policy-profiles/inbound", inboundPolicyTemplate);
                        List outboundProfiles = policyInfoManager.getPolicyProfileNames("webservices/security/wss/policy-profiles/outbound", outboundPolicyTemplate);

                        // The stored configuration is kept only if both templates are unchanged
                        // and its old profiles are still among the available ones. Otherwise the
                        // default profiles are used when both lists contain them, else None/None.
                        // Example: the inbound template changes from A to B, so default_B and None
                        // are used if both are listed.
                        if (!inboundProfiles.isEmpty() && !outboundProfiles.isEmpty() ){
                            try {
                                pc  = policyInfoManager.getProxyRedeployConfiguration(name);
                                String inputProfileOld = pc.getInboundPolicyProfile();
                                String outputProfileOld = pc.getOutboundPolicyProfile();

                                String inputTemplateOld = pc.getInboundPolicyTemplate();
                                String outputTemplateOld = pc.getOutboundPolicyTemplate();

                                if (!inputTemplateOld.equals(inboundPolicyTemplate) || !outputTemplateOld.equals(outboundPolicyTemplate) ||
                                    !inboundProfiles.contains(inputProfileOld) || !outboundProfiles.contains(outputProfileOld)) {
                                    if (inboundProfiles.contains(defaultInProfile) && outboundProfiles.contains(defaultOutProfile)) {
                                        //use default profiles
                                        pc = policyInfoManager.createPolicyConfiguration(defaultInProfile, defaultOutProfile);
                                    } else {
                                        //use None profiles
                                        pc = policyInfoManager.createPolicyConfiguration("None", "None");
                                    }
                                }
                            } catch (NameNotFoundException e) {
                                // NameNotFoundException means no configuration is stored under
                                // this key yet, so the same default-or-None choice applies.
                                if (inboundProfiles.contains(defaultInProfile) && outboundProfiles.contains(defaultOutProfile)) {
                                    //use default profiles
                                    pc = policyInfoManager.createPolicyConfiguration(defaultInProfile, defaultOutProfile);
                                } else {
                                    //use none profiles
                                    pc = policyInfoManager.createPolicyConfiguration("None", "None");
                                }
                            } catch (Exception e) {
                                    IDMessage msg = DeployableSecurityProtocolMessage.ID0430_ERROR_DEPLOYING_APPLICATION.create(name, e.getClass().getName(), e.getMessage());
                                    msg.log(500,CATEGORY,LOCATION,method);
                                    // Other errors are logged here and rethrown, so the
                                    // per-operation catch below logs ID0500 for them as well.
                                    throw e;
                            }
                        } else {
                            //inbound and/or outbound profiles does not exist
                                //use none profiles
                                pc = policyInfoManager.createPolicyConfiguration("None", "None");
                        }

                        // The templates are written whichever profiles were chosen, so the runtime
                        // None checks see the templates from this deployment.
                        pc.setInboundPolicyTemplate(inboundPolicyTemplate);
                        pc.setOutboundPolicyTemplate(outboundPolicyTemplate);


                        // retry up to three times while the configuration is locked
                        while (!created && tries < 3) {
                                // Trace: a lock error on tries 1 and 2 means two 1000 ms sleeps
                                // with all configurations closed, and success on try 3 sets
                                // created. A lock error on try 3 is rethrown after its sleep, so
                                // one operation waits at most about three seconds.
                                tries++;
                                try {
                                    policyInfoManager.updateProxyConfiguration(pc, name);
                                    created = true;
                                } catch (ConfigurationLockedException ex) {
                                    Thread.sleep(1000);
                                    cfgHandler.closeAllConfigurations();
                                    if (tries == 3) {
                                        throw ex;
                                    }
                                }
                        }
                        // Closing after each successful operation keeps configurations from
                        // staying open across loop iterations.
                        cfgHandler.closeAllConfigurations();
                   } catch (Throwable e) {
                        // The error path closes configurations too. A failure while closing is
                        // logged, and then the original error is logged as ID0500.
                        try {
                            if (cfgHandler != null) {
                                cfgHandler.closeAllConfigurations();
                            }
                        } catch (ConfigurationException e1) {
                            IDMessage msg = DeployableSecurityProtocolMessage.ID0500_CREATE_POLICY_ERROR.create(name, e.getClass().getName(), e.getMessage());
                            msg.log(500,CATEGORY,LOCATION,method );
                        }
                        IDMessage msg = DeployableSecurityProtocolMessage.ID0500_CREATE_POLICY_ERROR.create(name, e.getClass().getName(), e.getMessage());
                        msg.log(500,CATEGORY,LOCATION,method );
                    }
                }
            }
        } catch (LockException le) {
            IDMessage msg = DeployableSecurityProtocolMessage.ID0450_ERROR_LOCK_EXCEPTION.create(applicationName);
            msg.log(500,CATEGORY,LOCATION,method);
        } catch (Throwable t) {
            IDMessage msg = DeployableSecurityProtocolMessage.ID0430_ERROR_DEPLOYING_APPLICATION.create(applicationName, t.getClass().getName(), t.getMessage());
            msg.log(500,CATEGORY,LOCATION,method );
        } finally {
            try {
                if (lockContext != null) {
                    lockContext.unlock(lockNameSpace, lockArg, 'X');
                }
            } catch (Exception e) {
                IDMessage msg = DeployableSecurityProtocolMessage.ID0400_ERROR_RELEASING_LOCK.create(applicationName, e.getClass().getName(), e.getMessage());
                msg.log(500,CATEGORY,LOCATION,method);
            }
        }
    }

    /**
     * The commit and rollback phases do no work; configurations are already written in
     * onPostDeploy and are removed only through onRemove.
     */
    public void onCommitDeploy(String applicationName, String wsclientName) throws WSWarningException {
        // nothing to be done here
    }

    public void onRollbackDeploy(String applicationName, String wsclientName) throws WSWarningException {
        // nothing to be done here
    }

    /**
     * Delete all Proxy Configurations  for one application.
     */

    public void onRemove(String applicationName) throws WSWarningException {

        // Deletes the proxy configurations by application name under the same exclusive lock used
        // at start-up and deployment. Every error is logged as ID0440, and none reaches the
        // caller.
        ServerInternalLocking lockContext = null;
        String lockArg = "DeployableSecurityProtocol"; // unique identifier for the service
        if (lockArg.length() > 150) {
            lockArg = lockArg.substring(0,149); // shorten the lock argument
        }


        try {
            if (lockingEnabled) {
                lockContext = getLockingContext(serviceContext);
                lockContext.lock(lockNameSpace, lockArg , 'X', lockingTimeout);
            }

            ConfigurationHandler cfgHandler = ((ServiceContext)serviceContext).getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
            PolicyInfoManagerInterface policyInfoManager = new PolicyInfoManagerImpl(cfgHandler);

            policyInfoManager.deleteProxyConfiguration(applicationName);
        } catch (Throwable t) {
            String m = "onRemove";
            IDMessage msg = DeployableSecurityProtocolMessage.ID0440_ERROR_UNDEPLOYING_APPLICATION.create(applicationName, t.getClass().getName(), t.getMessage());
            msg.log(500,CATEGORY,LOCATION,m );
        } finally {
            try {
                if (lockContext != null) {
                    lockContext.unlock(lockNameSpace, lockArg, 'X');
                }
            } catch (Exception e) {
                String m = "onRemove";
                IDMessage msg = DeployableSecurityProtocolMessage.ID0400_ERROR_RELEASING_LOCK.create(applicationName, e.getClass().getName(), e.getMessage());
                msg.log(500,CATEGORY,LOCATION,m);
            }
        }
    }

    /**
     * Always throws OperationNotSupportedException with ID0100, so this protocol's destination
     * cannot be set through this method; transportSecurityHandleRequest picks the destination on
     * each request instead.
     */
    public void setHTTPDestination(String destinationName, String urlPostfix)
        throws OperationNotSupportedException {

        throw new OperationNotSupportedException(
        OperationNotSupportedMessage.ID0100_DEPLOYABLE_PROXY_NOT_SUPPORTED.create(), null);
    }

    /**
     * Resolves a class by name through Class.forName and turns ClassNotFoundException into
     * NoClassDefFoundError with the same message.
     */
    static Class class$(String class_name) {
        try {
            return Class.forName(class_name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
