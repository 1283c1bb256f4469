/*
 * Exposes keystore view administration over JMX: one registered instance creates and destroys
 * views through the AbstractKeystoreManager, reports static reference data, and keeps a
 * ViewManager MBean registered per view. All collaborators live in static fields. The public
 * constructor fills in the SID, node, thread system and query pattern, setUsedModules supplies the
 * keystore implementation and security connector, and registerAllMBeans supplies the MBean server.
 * registerAllMBeans then registers this manager, the global KeystoreSecuritySupport MBean and a
 * ViewManager for each existing view. The registered instance also receives view added and removed
 * notifications and registers or unregisters the matching ViewManager. Several operations return
 * failures inside their response objects instead of throwing.
 */
package com.sap.engine.services.keystore.jmx.bean;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.DatabaseListenerCallback;
import com.sap.engine.services.keystore.impl.EntriesReadCache;
import com.sap.engine.services.keystore.impl.ParameterChecker;
import com.sap.engine.services.keystore.impl.util.EntryUtility;
import com.sap.engine.services.keystore.jmx.CompositeDataFactory;
import com.sap.engine.services.keystore.jmx.data.CertificatesDNandIssuer;
import com.sap.engine.services.keystore.jmx.data.DefaultSubjectRDNs;
import com.sap.engine.services.keystore.jmx.data.GeneralResponse;
import com.sap.engine.services.keystore.jmx.data.OIDDescriptor;
import com.sap.engine.services.keystore.jmx.data.RegisteredOIDs;
import com.sap.engine.services.keystore.jmx.data.RegisteredViewManagers;
import com.sap.engine.services.keystore.jmx.data.SupportedAlgorithmNames;
import com.sap.engine.services.keystore.jmx.data.SupportedFileFormats;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.SimpleLogger;

import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * MBean implementation for the Keystore Service (Global MBean)
 */
public class KeystoreManager 
        implements 
            KeystoreManagerMBean,
            DatabaseListenerCallback 
{

    //==============================================
    // access to the SecurityConnector
    //==============================================
    
    //Keystore service local implementation of the KeystoreManager
    private static AbstractKeystoreManager localImplementation  = null;

    /**
     * This is handed to the KeystoreSecuritySupport MBean when registerGlobalSecuritySupportMBean
     * runs, and the private constructor refuses to build while it is null.
     */
    private static SecurityConnector securityConnector           = null;
    
    //==============================================
    // access to the JMX Framework
    //==============================================
    
    private static MBeanServer mbeanServer = null;

    
    //==============================================
    // access to the runtime
    //==============================================

    private static String sid            = "<<SID>>";
    /**
     * In the shown code, sid and currentNode are only checked for null by the private constructor.
     * The placeholder defaults pass that check even if the public constructor never ran.
     */
    private static String currentNode    = "<<node>>";

    /**
     * This is passed to each ViewManager as it stands at that moment, and it stays null until the
     * public constructor runs.
     */
    private static ThreadSystem threadSystem;
    
    //Query pattern for the view manager MBeans
    private static ObjectName    OBJECT_NAME;
    
    

    
    /*
     * Sets the runtime configuration (SID, node and thread system)
     */
    public KeystoreManager (String sid_value, String currentNode_value, ThreadSystem ts) {
        
        if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump("<init>() {"); }
        
        // These fields are static, so they configure the instance that
        // registerKeystoreManagerMBean later builds with the private constructor. The instance
        // made here is registered neither as an MBean nor as a listener.
        sid                  = sid_value;
        currentNode          = currentNode_value;
       
        threadSystem = ts;
        
        if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("} ok"); }
        
		try {
			// The * makes this a pattern that matches every com.sap.default name having these two
			// key properties plus any others, such as the view_alias of each ViewManager MBean;
			// getViewManagers queries with it. If construction fails, the field keeps its earlier
			// value.
			OBJECT_NAME = new ObjectName("com.sap.default:*,name=keystore webadmin,j2eeType=SAP_J2EEServicePerNode");
		} catch (final MalformedObjectNameException e) {
			SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION,"ASJ.key.sv0020", "KeystoreManager call:", e);
		}
        
    }

    private KeystoreManager() {

        // This guards the instance that becomes the MBean, so every collaborator must already be
        // set by setUsedModules and registerAllMBeans. A missing one throws here, and
        // registerKeystoreManagerMBean catches and traces the error, leaving neither the MBean nor
        // the view listener registered.
        if (sid == null) {
            throw new RuntimeException("Missing SID");
        }
            
        if (currentNode == null) {
            throw new RuntimeException("Missing Node");
        }

        if (mbeanServer == null) {
            throw new RuntimeException("Missing mbeanServer");
        }
        
        if (localImplementation == null) {
            throw new RuntimeException("Missing localImplementation");
        }
        
        if (securityConnector == null) {
            throw new RuntimeException("Missing securityConnector");
        }
        
        // receive notifications about added and removed views
        EntriesReadCache.registerDatabaseListenerCallback(this);
        
    }
    
    /**
     * This must be called before registerAllMBeans, because init builds the private instance, the
     * security MBean and the ViewManagers from these two values.
     */
    public static void setUsedModules (
            final AbstractKeystoreManager localImpl, 
            final SecurityConnector connector) {
        
        if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("setUsedModules {"); }
        
        securityConnector       = connector;

        localImplementation = localImpl;

        if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("setUsedModules } ok"); }
        
    }
    
    /**
     * Each step catches and traces its own exceptions, so a failure in one step does not stop the
     * next. The manager MBean is built first, which subscribes it to view notifications before the
     * existing views are listed in the last step.
     */
    private static void init() {

        if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("init() {"); }
            
        //-1- register keystore manager mbean
        registerKeystoreManagerMBean();

        //+1+ register global security mbeans
        registerGlobalSecuritySupportMBean();
        
        //-1- register mbeans for the existing keystore views
        registerViewManagerMBeans();
        
        if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("} ok"); }
        
    }

    private static void registerGlobalSecuritySupportMBean() {

        if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("registerGlobalSecuritySupportMBean() {"); }
        
        try {
           
            // It is registered under the name that getGlobalSecuritySupport reports, and both
            // names come from getGlobalSecuritySupportObjectName.
            mbeanServer.registerMBean(new KeystoreSecuritySupport(securityConnector), getGlobalSecuritySupportObjectName());        
            
            if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("} ok"); }
        
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION,
                                        "ASJ.key.sv0027", "Can not register Global Security Support MBean", e);
        }
        
    }

    /**
     * This is the entry point: it stores the MBean server and runs init. It expects setUsedModules
     * to have run already, otherwise the private constructor's guard rejects the manager MBean.
     */
    public static void registerAllMBeans(final MBeanServer mbeanSrv) {

        mbeanServer = mbeanSrv;
        
        init();
        
    }

    public static void unregisterAllMBeans() {

        // Nothing to unregister explicitly
    	
    }
    
    /**
     * Registers the KeystoreManager MBean
     */
    private static void registerKeystoreManagerMBean() {

        if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("registerKeystoreManagerMBean() {"); }
            
        try {
            
            mbeanServer.registerMBean(new KeystoreManager(), getObjectNameForSelf());
            
            if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("} ok"); }
            
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION,
                                        "ASJ.key.sv0031", "Can not register KeystoreManager MBean", e);
        }
        
    }
    
    
	/**
	 * Because the method is static synchronized, it locks KeystoreManager.class, the same monitor
	 * that registerMBeanForNewView takes. The isRegistered check and the registration for a view
	 * therefore do not interleave with a notification for the same view.
	 */
	private static synchronized void registerViewManagerMBeans() {

        if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("registerViewManagerMBeans() {"); }
            
        try {
        
	        // get list of registered views
	        String[] viewAliases = localImplementation.getKeystoreViewNames();
	        ObjectName viewManagerName = null;
	        ViewManagerMBean viewManager = null;
	        
	    	for (String viewAliase : viewAliases) {
	    	    
    			// Views are named here by their plain alias, and getViewManagerMBeanName encodes
    			// it into the view_alias key.
    			viewManagerName = getViewManagerMBeanName( viewAliase );
    			viewManager = new ViewManager(threadSystem, localImplementation, viewAliase);

    	        if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("  mbean: " + viewManagerName); }

    	        // a view created meanwhile may have had its MBean registered by registerMBeanForNewView
    	        if (!mbeanServer.isRegistered(viewManagerName)) {
    	            mbeanServer.registerMBean(viewManager, viewManagerName);
    	        }
    			
	    	}
    	
	    	if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("} ok"); }
            
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION,
                                        "ASJ.key.sv0032", "Can not register ViewManager MBeans", e);
        }
		
	}
	
	//--------------------------------------------------------
	// KeystoreManager
	//--------------------------------------------------------
    
    /* (non-Javadoc)
     * @see com.sap.engine.services.keystore.jmx.bean.KeystoreManagerMBean#getViewManagers()
     */
    public synchronized RegisteredViewManagers getViewManagers() {
        
        try {
        	
        	// Each matched name carries a view_alias that is already encoded. It is therefore
        	// passed to getEncodedViewManagerMBeanName rather than getViewManagerMBeanName, so it
        	// is not encoded a second time.
        	Set set = mbeanServer.queryNames(OBJECT_NAME, null);
        	List<String> temp = new ArrayList<String>(set.size());
            String viewName = null;
            String cannonicalObjName = null;	
        	
            for (Object name : set) {
            	viewName = ((ObjectName)name).getKeyProperty("view_alias");
            	// The name is rebuilt from view_alias alone and written in canonical form with its
            	// keys sorted. For example, a view_alias of X yields
            	// com.sap.default:J2EEServer="",j2eeType=SAP_J2EEServicePerNode,name=keystore
            	// webadmin,view_alias=X, whatever extra properties the matched name carried.
            	cannonicalObjName = getEncodedViewManagerMBeanName(viewName).getCanonicalName();
            	temp.add(cannonicalObjName);
            }
        	
            String[] names = temp.toArray(new String[temp.size()]);
            
        	
        	
            
            return CompositeDataFactory.getRegisteredViewManagersNames(names,
                                                                       null);
            
        }   catch (Exception e) {

        	SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0033",
        								"Can not get ViewManagers", e);
    	   
            // The error travels inside the result, with null names, instead of being thrown to the
            // JMX client.
            return CompositeDataFactory.getRegisteredViewManagersNames(null, e);
    	  
        }
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.keystore.jmx.bean.KeystoreManagerMBean#createView(java.lang.String, java.lang.String[][])
     */
    public GeneralResponse createView(String viewName, String[][] initialData) {
        
        try {
            // This only stores the view; its MBean comes from registerMBeanForNewView, which
            // keystoreViewAdded calls. A null or short initialData row fails inside convert and is
            // returned as an error response.
            localImplementation.createKeystoreViewEntry(viewName,
                                                        convert(initialData));

            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY,
                    KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0105" , 
                    "View [{0}] was created",
                    new Object[] {viewName} );
            
            return CompositeDataFactory.getOKResponse();
            
        } catch (Exception e) {
            
            SimpleLogger.traceThrowable(300, KeyStoreServiceFrame.LOCATION, e,
                                        "ASJ.key.sv0034", 
                                        "Can not create view with name {0}",
                                        new Object[] { viewName });
            
            
            return CompositeDataFactory.getErrorResponse(e);
            
        }
    }
    
    /*
     * Registers the MBean for a new view unless it is already registered
     */
    public void registerMBeanForNewView(String viewName) throws Exception {
      // checked and registered under the lock of registerViewManagerMBeans, which registers the views found at start
      synchronized (KeystoreManager.class) {

        // Before registerAllMBeans has set the server there is nothing to register into, so the
        // call returns without doing anything.
        if (mbeanServer == null) return;
        
        ObjectName newViewManager = getViewManagerMBeanName(viewName);
        // the new view MBean could have been registered locally
        if (!mbeanServer.isRegistered(newViewManager)) {
            mbeanServer.registerMBean(
                                    new ViewManager(threadSystem, localImplementation, viewName), 
                                    newViewManager);

            if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("  [mbean registered]: " + newViewManager); }
            
        } else {

            if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("  [!!!mbean ALREADY registered]: " + newViewManager); }
            
        }
      }
        
    }
    
	/*
	 * Unregisters the MBean of a deleted view if it is still registered
	 */
    public synchronized void unregisterMBeanForDeletedView(String viewName) throws Exception {
        
        // Without a server the call returns at once. A second removal of the same view finds
        // nothing registered and only writes a debug dump.
        if (mbeanServer == null) return;

        ObjectName viewManagerName = getViewManagerMBeanName(viewName);
        if (mbeanServer.isRegistered(viewManagerName)) {
            mbeanServer.unregisterMBean(viewManagerName);
            if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("  [mbean unregistered]: " + viewManagerName); }
        } else {
            if (KeyStoreServiceFrame.inDebug()) { KeyStoreServiceFrame.dump("!!!!  [mbean ALREADY unregistered]: " + viewManagerName); }
        }
        
    }
    
    
    /*
     * Delete a view by name
     */
    public GeneralResponse destroyView(String viewName) {
        
        try {
            // This removes only the stored view. Unregistering its MBean is left to
            // unregisterMBeanForDeletedView, which keystoreViewRemoved calls.
            localImplementation.destroyKeystoreViewEntry(viewName);

            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY,
                    KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0104" , 
                    "View [{0}] was deleted",
                    new Object[] {viewName} );
            
            return CompositeDataFactory.getOKResponse();
                
        } catch (Exception e) {
            
            SimpleLogger.traceThrowable(300, KeyStoreServiceFrame.LOCATION, e,
                                        "ASJ.key.sv0069", 
                                        "Can not destroy view with name {0}",
                                        new Object[] { viewName });
            
            return CompositeDataFactory.getErrorResponse(e);
            
        }
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.services.keystore.jmx.bean.KeystoreManagerMBean#getRegisteredOIDs()
     */
    public RegisteredOIDs getRegisteredOIDs() {

        String oid = null;
        String[] names = null;
        
        // Each key is an OID string and each value is a String[] whose first two elements fill the
        // descriptor. A value with fewer than two elements throws, and nothing in this method
        // catches it.
        Hashtable values = EntryUtility.registeredOIDs;
        
        // toArray takes a snapshot of the keys, so the order of the result follows Hashtable
        // iteration and is not sorted.
        Object[] keys = values.keySet().toArray();
        
        OIDDescriptor[] convertedValues = new OIDDescriptor[keys.length];
        for (int i=0; i<keys.length; i++) {
            oid = (String) keys[i];
            names = (String[]) values.get(keys[i]);
            convertedValues[i] = CompositeDataFactory.getOIDDescriptor( oid, names[0], names[1] );
        }
        
        return CompositeDataFactory.getRegisteredOIDs(convertedValues, null);
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.services.keystore.jmx.bean.KeystoreManagerMBean#getSupportedFileFormats()
     */
    public SupportedFileFormats getSupportedFileFormats() {

        return CompositeDataFactory.getSupportedFileFormats();
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.services.keystore.jmx.bean.KeystoreManagerMBean#getDefaultSubjectRDNs()
     */
    public DefaultSubjectRDNs getDefaultSubjectRDNs() {
        
        return CompositeDataFactory.getDefaultSubjectRDNs();
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.services.keystore.jmx.bean.KeystoreManagerMBean#getSupportedAlgorithms()
     */
    public SupportedAlgorithmNames getSupportedAlgorithms() {
        
        try {
            
            return CompositeDataFactory.getSupportedAlgorithmNames( EntryUtility.SUPPORTED_ALGORITHM_NAMES );
        
        } catch (Exception e) {
            
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION,
                                        "ASJ.key.sv0071", "Can not get supported algorithms", e);
            
            // Unlike the view operations, a failure here yields null rather than a response
            // carrying the exception.
            return null;
        }    
    
    }
    
    /*
     * Get DN and Issuer extracted from the given cerificate/reply 
     */
    public CertificatesDNandIssuer getCertificatesDNandIssuer(String certificate) {

        try {

            // getInfo fills one row per certificate in the decoded data, e.g. a two-certificate
            // chain gives {{subject0, issuer0}, {subject1, issuer1}}.
            String[][] info = getInfo(certificate);
        
            return CompositeDataFactory.getCertificatesDNandIssuer( info, null );

        } catch (Exception e) {

            SimpleLogger.traceThrowable(300, KeyStoreServiceFrame.LOCATION,"ASJ.key.sv0070",
                                        "Can not get CertificatesDNandIssuer", e);
            // The cast selects the overload of getCertificatesDNandIssuer that takes a String[][]
            // for the literal null.
            return CompositeDataFactory.getCertificatesDNandIssuer((String[][])null, e);
        }
        
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.keystore.jmx.bean.KeystoreManagerMBean#releaseGlobalLock()
     */
    public GeneralResponse releaseGlobalLock()  {

        // No lock state is kept in this class, and the lock operations answer OK without acting.
        return CompositeDataFactory.getOKResponse();
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.services.keystore.jmx.bean.KeystoreManagerMBean#getGlobalLock()
     */
    public GeneralResponse getGlobalLock()  {
        
        return CompositeDataFactory.getOKResponse();
    }

    public GeneralResponse checkGlobalLock() {
        
        return CompositeDataFactory.getOKResponse();
    }
    
    
    /* (non-Javadoc)
     * @see com.sap.engine.services.keystore.jmx.bean.KeystoreManagerMBean#getGlobalSecuritySupport()
     */
    public String getGlobalSecuritySupport() {

        try {
            
            // The name is built the same way as the one under which
            // registerGlobalSecuritySupportMBean registered KeystoreSecuritySupport, and it is
            // returned in canonical form.
            return getGlobalSecuritySupportObjectName().getCanonicalName();
            
        } catch (MalformedObjectNameException e) {
            
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION,
                                        "ASJ.key.sv0072", "Can not get GlobalSecuritySupport ObjectName", e);
            
            return null;
        }
    }

    /*
     * (non-Javadoc)
     * Returns a description of the MBean
     */
    public String toString() {
    
        return "WebAdmin keystore management interface";
    }

    /*
     * (non-Javadoc)
     * Returns a version of the MBean interface
     */
    
    public int getVersion() {
        
        return 1;
    }
    
    //--------------------------------------------------------
    // helper methods
    //--------------------------------------------------------

    /*
     * Helper to convert a two dimensional array with arguments into java.util.Properties
     */
    private static final Properties convert(String[][] initialData) {
     
        // Later rows overwrite earlier rows with the same key, e.g. {{"a","1"},{"a","2"}} gives
        // a=2. Each row needs two elements, and a null key or value makes Properties.put throw a
        // NullPointerException.
        Properties p = new Properties();

        for (String[] anInitialData : initialData) {
            p.put(anInitialData[0], anInitialData[1]);
        }
        
        if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump("convert InitialViewData: " + p); }
        
        return p;
        
    }
    
    /**
     * Get object name for view MBean from a plain view name
     */
    private static ObjectName getViewManagerMBeanName(String keystoreView) throws Exception {

        // This encodes the plain view name first. Callers that already hold an encoded alias use
        // getEncodedViewManagerMBeanName directly.
        return getEncodedViewManagerMBeanName( CompositeDataFactory.encodeViewName( keystoreView ) );
        
    }
    
    /**
     * Get object name for view MBean
     */
    private static ObjectName getEncodedViewManagerMBeanName(String encodedKeystoreView) throws Exception {

        // This builds a name with the name and j2eeType keys that the OBJECT_NAME pattern matches,
        // plus J2EEServer and the encoded view_alias. The alias must be non-null for Hashtable and
        // a legal ObjectName value, otherwise MalformedObjectNameException is thrown.
        Hashtable objectNameTable = null;
        objectNameTable = new Hashtable();
        
        objectNameTable.put("name"  , "keystore webadmin");
        objectNameTable.put("j2eeType", "SAP_J2EEServicePerNode");
        objectNameTable.put("J2EEServer", "\"\"");
        objectNameTable.put("view_alias" , encodedKeystoreView);
        
        ObjectName objectName = new ObjectName("com.sap.default", objectNameTable);
        
        return objectName;
    }
    
    
    private static ObjectName getObjectNameForSelf() throws MalformedObjectNameException {
        
        // This differs from getGlobalSecuritySupportObjectName only in its second argument, which
        // keeps the two MBean names distinct.
        ObjectName objectName = ObjectNameFactory.getNameForServerChildPerNode(
                                                         "SIM_WEBADMIN",
                                                         "keystore_manager",
                                                         "\"\"",
                                                         "\"\"" );
        
        
        return objectName;
    }

    /*
     * Return information about subjectDN and issuer name from the given certificate
     */
    private static String[][] getInfo(String certificate) throws Exception {
        
        // [certificate number][0]-subjectDN
        //                     1]-issuer
        
        String[][] info = new String[][] {
                                          {"test1", "test2"},
                                          };

        
        // The argument is Base64 text, and the decoded bytes are read by
        // EntryUtility.loadCertificates, which returns a Vector that may hold several
        // certificates.
        ByteArrayInputStream bais = new ByteArrayInputStream(CompositeDataFactory.decodeFromBase64(certificate));
        
        Vector certs = EntryUtility.loadCertificates(bais);
        
        // There is one row of subjectDN and issuerDN per loaded certificate, in the order
        // loadCertificates returned them, and an empty Vector gives a zero-length array.
        info = new String[certs.size()][2];
        
        for (int i=0; i<certs.size(); i++) {
            // Each element is cast to the IAIK X509Certificate. Any other type throws a
            // ClassCastException, which reaches the catch in getCertificatesDNandIssuer.
            X509Certificate cert = (X509Certificate) certs.get(i) ;
            info[i][0] = cert.getSubjectDN().toString();
            info[i][1] = cert.getIssuerDN().toString();
            
            KeyStoreServiceFrame.dump("["+i+"]: "+info[i][0]+", "+info[i][1]);
        }
        
        return info;
        
    }
    
    /*
     * Builds naming for the global keystore service security subsystem MBean
     */
    private static final ObjectName getGlobalSecuritySupportObjectName() throws MalformedObjectNameException {
    
        ObjectName objectName = ObjectNameFactory.getNameForServerChildPerNode(
                                                         "SIM_WEBADMIN",
                                                         "keystore_manager_security",
                                                         "\"\"",
                                                         "\"\"" );
        
        return objectName;
        
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.engine.services.keystore.impl.DatabaseListenerCallback#keystoreViewAdded(java.lang.String)
     */
    public synchronized void keystoreViewAdded(String viewName) {
            
        // This method holds the instance lock while registerMBeanForNewView takes the class lock.
        // The name is decoded because getViewManagerMBeanName encodes it again.
        try {

            // The built cache reports the view alias as stored (encoded).
            registerMBeanForNewView(ParameterChecker.decode(viewName));
            
        } catch (Exception e) {
            // The failure is only traced, so the caller of the callback never sees the exception.
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION,e,
                                        "ASJ.key.sv0073", 
                                        "Cluster notification for added view:{0}",
                                        new Object[] { viewName });
            
        }
        
    }
    
    
    /*
     * (non-Javadoc)
     * 
     * @see com.sap.engine.services.keystore.impl.DatabaseListenerCallback#keystoreViewRemoved(java.lang.String)
     */
    public synchronized void keystoreViewRemoved(String viewName) {
        
        try {
            
            // This follows the same decode-then-re-encode path as keystoreViewAdded, and a view
            // that is already unregistered is only noted in the debug dump.
            unregisterMBeanForDeletedView(ParameterChecker.decode(viewName));
            
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION,e,
                                        "ASJ.key.sv0074", 
                                        "Cluster notification for removed view:{0}",
                                        new Object[] { viewName });
            
        }
    }

}
