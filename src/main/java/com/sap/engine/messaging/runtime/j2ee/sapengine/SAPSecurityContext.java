package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.wssec.login.LoginDataCollector;
import com.sap.engine.interfaces.wssec.login.PersistLoginUtility;
import com.sap.engine.interfaces.wssec.util.WSSecurityUtilityFactory;
import com.sap.engine.messaging.impl.core.store.container.EncryptionResult;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.ConfigHandlerCallback;
import com.sap.engine.messaging.runtime.MSPrincipalContext;
import com.sap.engine.messaging.runtime.MSSecurityContext;
import com.sap.engine.messaging.runtime.PCIConfigurationProvider;
import com.sap.tc.logging.Severity;

import java.io.InputStream;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.security.auth.login.LoginContext;

/**
 * This class is the SAP specific implementation of the security
 * topics for the Messaging System.<br/>
 * Among others, it will do the following: <br/>
 * <ul>
 *   <li>Principal Propagation</li>
 *   <li>Persistence Layer Encryption</li>
 * </ul> 
 */
public class SAPSecurityContext implements MSSecurityContext{
  
  /**
   * Version identifier
   */
  public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/SAPSecurityContext.java#1 $";  
  
  private static final Trace TRACE = new Trace(VERSION_ID);
  
  private ThreadSystem             threadSystem;
  
  private int                      securityContextObjectID;
  
  // reference to the WSSecurity Utility Factory
  private WSSecurityUtilityFactory WSSecUtilFactory = null;
  
  // reference to the handler for persistence layer encrpytion
  private SAPPCIHandler pciHandler = null;
  
  private PCIConfigurationProvider pciConfiguration = null;
  
  // PCI propname constants
  private static final String PCI_CONFIG_MS_PREFIX               = "messaging.";
  private static final String PCI_CONFIG_ENABLED_PROP            = "security.persistenceLayerEncryption.enabled";
  private static final String PCI_CONFIG_VIEWNAME_PROP           = "security.persistenceLayerEncryption.viewName";
  private static final String PCI_CONFIG_CURRKEYALIAS_PROP       = "security.persistenceLayerEncryption.currentKeyAlias";
  
  // PCI default values
  private static final String PCI_ENABLED_PROP_DEFAULT               = "false";
  private static final String PCI_VIEWNAME_PROP_DEFAULT              = "PI_KEY_STORE";

  
  /**
   * Creates a new SAPSecurityContext instance.
   * 
   * @param serviceCtx The ApplicationServiceContext of the Messaging service
   */
  public SAPSecurityContext(ApplicationServiceContext serviceCtx) {
    final String SIGNATURE = "SAPSecurityContext(ApplicationServiceContext)";
    TRACE.entering(SIGNATURE, serviceCtx);
    
    threadSystem = serviceCtx.getCoreContext().getThreadSystem();
    // The slot id is looked up once here and reused on every getCurrentUser call, so the
    // "security" context object must be registered before this constructor runs.
    securityContextObjectID = threadSystem.getContextObjectId("security");
    
    // initialize the PCI stuff
    initPCI(serviceCtx);
    
    TRACE.exiting(SIGNATURE);
  }
  
  /**
   * Initializes the PCI stuff
   * @param serviceCtx The ApplicationServiceContext of the Messaging service
   */
  private void initPCI(ApplicationServiceContext serviceCtx) {
    final String SIGNATURE = "initPCI(ApplicationContext)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, serviceCtx);
    }
    
    // Both PCI collaborators are created eagerly; the configuration provider registers a config
    // callback in its constructor, so it starts listening as soon as this object exists.
    pciConfiguration = new ServicePropertyBasedPCIConfigurationProvider(serviceCtx);
    pciHandler = new SAPPCIHandler(serviceCtx);
    
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }
  
  /**
   * Retrieves the name of the current user.
   * 
   * @return The name of the current user.
   */
  public String getCurrentUser(){
    final String SIGNATURE = "getCurrentUser()";
    TRACE.entering(SIGNATURE);
    // Returned unchanged when there is no thread context or when reading the session fails, so
    // callers always get a non-null name.
    String currentUser = "unknown";
    
    try{
      // a thread no user signed in on (such as a queue worker of the messaging system) has no session
      SecuritySession securitySession = threadSystem.getThreadContext() == null ? null
          : ((SecurityContextObject) threadSystem.getThreadContext().getContextObject(securityContextObjectID)).getSession();
      if (securitySession != null) {
        // Any failure in this chain, including a missing principal, lands in the catch
        // below and is logged rather than thrown.
        currentUser = securitySession.getPrincipal().getName();
      } else {
        TRACE.warningT(SIGNATURE, "Unable to determine current user, because thread context or security session is not available (this might be expected, for example when triggered from another node or on a thread of the messaging system). Continuing with user <unknown>.");
        
      }
    } catch (Exception ex){
      TRACE.catching(SIGNATURE, ex);
      TRACE.errorT(SIGNATURE, "Could not retrieve current user from security session. Reason: {0}", ex);
    }
    
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, currentUser);
    }
    return currentUser;
  }
  
  
  /**
   * Returns the WSSecurityUtilityFactory.
   * If it is not already retrieved it will be read out of JNDI.
   * 
   * @return The requested WSSecurityUtilityFactory.
   * @throw com.sap.engine.interfaces.messaging.api.exception.SecurityException
   */
  private WSSecurityUtilityFactory getWSSecurityUtilityFactory() 
      throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
    final String SIGNATURE = "getWSSecurityUtilityFactory()";
    TRACE.entering(SIGNATURE);
    
    // Lazy lookup without synchronization; concurrent first callers may each perform the JNDI
    // lookup, and the last assignment wins.
    if (WSSecUtilFactory == null){
      Context ctx;
      try {
        ctx = new InitialContext();
        WSSecUtilFactory = (WSSecurityUtilityFactory) ctx.lookup("tc~sec~wssec~service");
      }
      catch (Exception ex) {
        TRACE.catchingFatal(SIGNATURE, ex);
        String fatal = "Failed to retrieve WSSecurityUtilityFactory from JNDI. Reason: "+ex; 
        TRACE.fatalT(SIGNATURE, fatal);
        // A failed lookup leaves the field null, so the next call retries the lookup instead of
        // caching the failure.
        throw new com.sap.engine.interfaces.messaging.api.exception.SecurityException(fatal);
      }
    }
    TRACE.exiting(SIGNATURE, WSSecUtilFactory);
    return WSSecUtilFactory; 
  }
  
  /**
   * Returns the PersistentLoginUtility
   * 
   * @return The requested PersistLoginUtility.
   * @throw com.sap.engine.interfaces.messaging.api.exception.SecurityException
   */
  private PersistLoginUtility getPersistLoginUtil() 
      throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
    final String SIGNATURE = "getPersistLoginUtil()";
    TRACE.entering(SIGNATURE);    
    
    PersistLoginUtility loginUtil = getWSSecurityUtilityFactory().getPersistLoginUtility();

    TRACE.exiting(SIGNATURE, loginUtil);
    
    return loginUtil;
  }
  
  /**
   * Propagates the current principal chain on a transportable message. 
   * 
   * @param tmsg The transportable message whose principal should be saved
   * @throws com.sap.engine.interfaces.messaging.api.exception.SecurityException thrown if propagation is not possible.
   */
  public void propagatePrincipal(TransportableMessage tmsg) throws com.sap.engine.interfaces.messaging.api.exception.SecurityException{
    final String SIGNATURE = "propagatePrincipal(TransportableMessage)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, tmsg);
    }
    
    PersistLoginUtility loginUtil = getPersistLoginUtil();
    // The message key's string form, in the platform default charset, is the key the login is
    // persisted under; restorePrincipal must build the same bytes for resumeLogin to find it.
    byte[] msgKey = tmsg.getMessageKey().toString().getBytes();
    
    try {        
      long startMillis = System.currentTimeMillis();

      // use the util to persist the login
      LoginDataCollector data = loginUtil.persistLogin(msgKey);  
    
      // User and hash are stored on the message together; restorePrincipal later needs both, plus
      // the same message key, to resume the login.
      tmsg.setPrincipalPropagationUserName(data.getUser());
      tmsg.setPrincipalPropagationHash(data.getHash());

      long duration = System.currentTimeMillis() - startMillis;
      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "Set the principal propagation user/hash {0}/{1} for message {2} in {3} millis.", 
                                data.getUser(), data.getHash(), tmsg.getMessageKey(), new Long(duration));
      }
      
    } catch (Exception ex) {
      TRACE.catchingFatal(SIGNATURE, ex);
      String error = "Failed to get principal propagation hash/user for msg "+tmsg.getMessageKey()+". Reason: "+ex;
      TRACE.errorT(SIGNATURE, error);
      throw new com.sap.engine.interfaces.messaging.api.exception.SecurityException(error);
    }
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }
  
  /**
   * Restores the principal on the current message thread based on a transportable message.
   * 
   * @param tmsg The transportable message used as input for the restoration
   * @return The restored principal context
   * @throws com.sap.engine.interfaces.messaging.api.exception.SecurityException thrown if restoration is not possible.
   */
  public MSPrincipalContext restorePrincipal(TransportableMessage tmsg) throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
    final String SIGNATURE = "restorePrincipal(TransportableMessage)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, tmsg);
    }
    
    MSPrincipalContext principalContext = null;
    
    PersistLoginUtility loginUtil = getPersistLoginUtil();
    byte[] msgKey = tmsg.getMessageKey().toString().getBytes();    
    String user   = tmsg.getPrincipalPropagationUserName();
    byte[] hash   = tmsg.getPrincipalPropagationHash();
    
    String currentUser = Util.getCurrentUser();
    TRACE.debugT(SIGNATURE, "Current user: {0}", currentUser);
    
    // first check if we need to resume the login session, ie if the message user is different
    if (currentUser.equals(user)) {
      TRACE.debugT(SIGNATURE, "Current user does already match the principal propagation user. No need to resume login.");
      principalContext = new SAPPrincipalContext(null, user, tmsg.getMessageKey());
      if (TRACE.beLogged(Severity.PATH)) {
        TRACE.exiting(SIGNATURE, principalContext);
      }
      // Exiting may be traced twice on this path, once in the block above and once here.
      return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, principalContext) : principalContext;
    }
    
    try {
      long startMillis = System.currentTimeMillis();
      // Resuming the login switches the thread's user, which is why the current user is read again
      // afterwards instead of reusing the propagated name.
      LoginContext loginContext = loginUtil.resumeLogin(msgKey, user, hash);
      
      long duration = System.currentTimeMillis() - startMillis;
      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "Restored user {0} for message {1} from principal propagation hash {2} in {3} millis.", 
                                user, tmsg.getMessageKey(), hash, new Long(duration));
      }
      
      String newUser = Util.getCurrentUser();
      TRACE.debugT(SIGNATURE, "New user: {0}", newUser);
      
      principalContext = new SAPPrincipalContext(loginContext, newUser, tmsg.getMessageKey());  
    } catch (Exception ex) {
      TRACE.catchingFatal(SIGNATURE, ex);
      String error = "Failed to restore user "+user+" for message "+tmsg.getMessageKey()+" from principal propagation hash. Reason: "+ex;
      TRACE.errorT(SIGNATURE, error);
      throw new com.sap.engine.interfaces.messaging.api.exception.SecurityException(error);
    }
    
    return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, principalContext) : principalContext;
  }
  
  /**
   * Decrypts the given input stream. The stream is assumed to contain data as generated by
   * {@link #encryptTransportBody}.
   * @param encryptedData The input stream to decrypt
   * @param keyAlias The alias of the key to use for decryption in the PCI view
   * @return The decrypted transport body
   * @throws com.sap.engine.interfaces.messaging.api.exception.SecurityException
   */
  public TransportBody decryptTransportBody(InputStream encryptedData, String keyAlias) throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
    final String SIGNATURE = "decryptTransportBody(InputStream, String)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, encryptedData, keyAlias);
    }
    TransportBody transportBody = null;
    
    // The view name is read from the current provider at call time, so a view change via
    // propertyChanged affects decryption; the key alias comes from the caller, because stored data
    // may use an older key.
    transportBody = pciHandler.decryptTransportBody(encryptedData, pciConfiguration.getPCIViewName(), keyAlias);
    
    return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, transportBody) : transportBody;
  }
  

  /**
   * Encrypts the given transport body.
   * @param msgKey The MessageKey of the message for which we encrypt the transport body
   * @param transportBody The transport body to encrypt
   * @return The result of the encryption
   * @throws com.sap.engine.interfaces.messaging.api.exception.SecurityException if Persistence Layer Encryption is disabled or encryption fails
   */
  public EncryptionResult encryptTransportBody(MessageKey msgKey, TransportBody transportBody) throws com.sap.engine.interfaces.messaging.api.exception.SecurityException{
    final String SIGNATURE = "encryptTransportBody(TransportBody)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, transportBody);
    }
    
    // Encryption is refused rather than silently skipped when disabled, so callers must check
    // isPCIEnabled themselves if plain storage is acceptable.
    if (!pciConfiguration.isPCIEnabled(msgKey)) {
      throw new com.sap.engine.interfaces.messaging.api.exception.SecurityException("Unable to encrypt message because PersistenceLayer-Encryption is disabled globally!");
    }
    
    // The alias is taken at encryption time; the returned EncryptionResult is what the caller
    // keeps so the matching alias can be passed to decryptTransportBody later.
    String encryptionKeyAlias = pciConfiguration.getCurrentPCIKeyAlias(msgKey);
    EncryptionResult encryptionResult = pciHandler.encryptTransportBody(msgKey, transportBody, pciConfiguration.getPCIViewName(), encryptionKeyAlias);
      
    return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, encryptionResult) : encryptionResult;
  }
  
  /**
   * Sets the currently used PCIConfigurationProvider. Is allowed to be null.
   * @param pcp provided PCIConfigurationProvider
   */
  public void injectPCIConfigurationProvider(PCIConfigurationProvider pcp) {
    final String SIGNATURE = "injectPCIConfigurationProvider(PCIConfigurationProvider)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, pcp);
    }
    // Replaces the service-property provider; a null provider makes encryptTransportBody and
    // decryptTransportBody fail with a NullPointerException.
    pciConfiguration = pcp;
    
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }
  
  /**
   * Gets the currently used PCIConfigurationProvider. May be null
   */
  public PCIConfigurationProvider getPCIConfigurationProvider() {
    final String SIGNATURE = "getPCIConfigurationProvider()";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE);
    }
    
    return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, pciConfiguration) : pciConfiguration;
  }
  
  /**
   * PCIConfigurationProvider implementation that uses service properties to configure 
   * the Persistence Layer Encryption
   */
  private class ServicePropertyBasedPCIConfigurationProvider implements PCIConfigurationProvider, ConfigHandlerCallback {

    private boolean pciEnabled          = false;
    private String pciViewName          = null;
    private String currentPciKeyAlias   = null;
    
    /**
     * Creates the ServicePropertybasedPCIConfigurationProvider by reading the relevant properties from the 
     * service state and by registering for updates.
     * 
     * @param serviceCtx The ApplicationServiceContext of the Messaging service
     */
    public ServicePropertyBasedPCIConfigurationProvider(ApplicationServiceContext serviceCtx) {
      final String SIGNATURE = "SAPSecurityContext$ServicePropertyBasedPCIConfigurationProvider(ApplicationContext)";
      if (TRACE.beLogged(Severity.PATH)) {
        TRACE.entering(SIGNATURE, serviceCtx);
      }
     
      // Initial values come from the service state with the "messaging." prefix, while the
      // callback below registers the unprefixed names.
      pciEnabled          = Boolean.parseBoolean(serviceCtx.getServiceState().getProperty(PCI_CONFIG_MS_PREFIX+PCI_CONFIG_ENABLED_PROP,
                                                                                          PCI_ENABLED_PROP_DEFAULT));
      pciViewName         = serviceCtx.getServiceState().getProperty(PCI_CONFIG_MS_PREFIX+PCI_CONFIG_VIEWNAME_PROP,
                                                                     PCI_VIEWNAME_PROP_DEFAULT);
      // No default is given, so the alias is null until the property is set.
      currentPciKeyAlias  = serviceCtx.getServiceState().getProperty(PCI_CONFIG_MS_PREFIX+PCI_CONFIG_CURRKEYALIAS_PROP);
      
      // register for property updates
      ConfigHandler.registerConfigCallback(this, new String[] { PCI_CONFIG_ENABLED_PROP,
                                                                PCI_CONFIG_CURRKEYALIAS_PROP });
      
      if (TRACE.beLogged(Severity.PATH)) {
        TRACE.exiting(SIGNATURE);
      }
    }
    
    /**
     * Gets received alias of current key for persistence layer encryption.
     */
    public String getCurrentPCIKeyAlias(MessageKey msgKey) {
      return currentPciKeyAlias;
    }
    
    /**
     * Gets view name of key view for persistence layer encryption
     */
    public String getPCIViewName() {
      return pciViewName;
    }
    
    /**
     * Gets whether Persistence Layer Encryption is enabled.
     */
    public boolean isPCIEnabled(MessageKey msgKey) {
      return pciEnabled;
    }
    
    /**
     * Called when a property was changed. Re-reads the three
     * PCI config properties.
     */
    public void propertyChanged(String propName)  {   
      final String SIGNATURE = "SAPSecurityContext$ServicePropertyBasedPCIConfigurationProvider.propertyChanged(String)";
      if (TRACE.beLogged(Severity.PATH)) {
        TRACE.entering(SIGNATURE, propName);
      }
      
      // Updates re-read all three values through ConfigHandler, and the view name falls back to
      // null here, not to PI_KEY_STORE as at startup.
      pciEnabled          = ConfigHandler.getPropertyAsBoolean(PCI_CONFIG_ENABLED_PROP, false);
      // The view name is not among the registered callback properties, so a change to it alone
      // does not trigger this method; it is only picked up when another registered property
      // changes.
      pciViewName         = ConfigHandler.getProperty(PCI_CONFIG_VIEWNAME_PROP, null);
      currentPciKeyAlias  = ConfigHandler.getProperty(PCI_CONFIG_CURRKEYALIAS_PROP, null);
      
      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "PCI properties were changed. New values: pciEnabled={0}, pciViewName={1}, currentPciKeyAlias={2}", 
                                 Boolean.valueOf(pciEnabled), pciViewName, currentPciKeyAlias);
      }
      
      if (TRACE.beLogged(Severity.PATH)) {
        TRACE.exiting(SIGNATURE);
      }
    }
  }
  
}
