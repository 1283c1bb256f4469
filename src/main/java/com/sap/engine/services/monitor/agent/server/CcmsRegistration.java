/*
 * Registers this Java instance with a central monitoring system and later updates or removes that
 * registration. On registration it builds an RFC bundle configuration from the central instance's
 * agent settings, then adds it to the local RFC runtime MBean (or changes it if a bundle with the
 * same program ID exists). It then calls two remote function modules over a JCo client: one
 * creates an RFC destination named after the program ID, and the other points the central
 * customizing at that destination. It also stores the bundle through AgentPersistencyHandler. The
 * bundle, client and repository are cached in instance fields, so later calls reuse them and
 * reload the bundle from persistence only when the field is empty.
 */
package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.services.monitor.agent.Conf;
import com.sap.engine.services.monitor.agent.J2EEAgent;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class CcmsRegistration {
	
	/**
	 * Shared logger for every method of this class; errors also go to Category.SYS_SERVER.
	 */
	static private Location location = Location.getLocation(CcmsRegistration.class);
	
	// instance variables
	private JCO.Client     jcoClient     = null;
	/**
	 * Built once on the first getClient() connection and reused for every function template lookup
	 * after that.
	 */
	private JCO.Repository jcoRepository = null;
	/**
	 * Holds the current bundle. setBundle fills it after registration; otherwise getBundle loads
	 * it from persistence on first use.
	 */
	private BundleConfiguration bundle   = null;
	
	
	
	// constants
	
	/** Default number of processes */
	private final static int NUMBER_OF_PROCESSES = 6;
	
	/** Whether the bundle is local */
	private final static boolean IS_LOCAL_BUNDLE = false;	
	
	/** Unicode state set on the bundle */
	private final static boolean IS_UNICODE      = false;

	
	
	/**
	 * Holds no setup of its own; the bundle, client and repository are all created lazily by the
	 * getters.
	 */
	public CcmsRegistration() {
		
	}
	
	/**
	 * registerCcmsCustomizing
	 * @param systemID the J2EE server instance ID
	 * @param cenSystemPassword password of the admin user of the central system
	 * @return result code 0 on successful registration
	 */
	public int registerCcmsCustomizing(String systemID, String cenSystemPassword) throws Exception {
		// The password is masked here so it never reaches the log.
		final String me = "registerCcmsCustomizing(" + systemID + ", XXXXXX)";
		location.infoT(Category.SYS_SERVER, me);
		int rc = -1;
		AgentPersistencyHandler persistencyHandler = null;
		try {
			BundleConfiguration bundle = createBundle( systemID, cenSystemPassword );
			registerBundle( bundle );
			// Must run before registerRemoteRFCDestination, which reads the bundle and client
			// settings through getBundle() and would otherwise load an older persisted bundle.
			setBundle( bundle );
			registerRemoteRFCDestination( systemID );
			// Persistence is keyed by the SAPSYSTEMNAME system property. The handler is opened
			// with mode 1 here and with mode 0 in getBundle.
			persistencyHandler = new AgentPersistencyHandler( getSystemName() );
			persistencyHandler.open(1);
			persistencyHandler.setBundle( getSystemName(), bundle);
			rc = 0;
		} catch ( Exception e ) {
			Category.SYS_SERVER.error( location, me, e );
			location.traceThrowableT( 500, me, e );
			throw e;
		} finally {
			// Closes the handler on both the success path and the failure path.
			if (persistencyHandler!=null) persistencyHandler.close();
		}
		location.infoT(Category.SYS_SERVER, me + " " + rc);
		return rc;
	}
	
	/**
	 * unregisterCcmsCustomizing
	 * @param systemID the J2EE server instance ID
	 * @return result code 0 on successful unregistration
	 */
	public int unregisterCcmsCustomizing(String systemID) throws Exception {
		final String me = "unregisterCcmsCustomizing(" + systemID + ")";
		location.infoT(Category.SYS_SERVER, me);
		int rc = -1;
		try {
			BundleConfiguration bundle = getBundle();
			// Deregisters the bundle locally before deleting the remote destination; that deletion
			// still needs the bundle's program ID and logon data.
			unregisterBundle( bundle );
			unregisterRemoteRFCDestination();
			rc = 0;
		} catch ( Exception e ) {
			Category.SYS_SERVER.error( location, me, e );
			location.traceThrowableT( 500, me, e );
			throw e;
		}
		location.infoT(Category.SYS_SERVER, me + " " + rc);
		return rc;
	}

	/**
	 * updateCcmsCustomizing
	 * @param systemID the J2EE server instance ID
	 * @return result code 0 on successful update
	 */
	public int updateCcmsCustomizing(String systemID) throws Exception {
		final String me = "updateCcmsCustomizing(" + systemID + ")";
		int rc = -1;
		try {
			location.infoT(Category.SYS_SERVER, me);
			// getClient() stores this client in the field as well, so the finally block below
			// disconnects this same connection.
			JCO.Client jcoClient = getClient();
			updateJ2EECustomizingDestination( jcoClient, systemID );
			rc = 0;
		} catch ( Exception e ) {
			Category.SYS_SERVER.error( location, me, e );
			location.traceThrowableT( 500, me, e );
			throw e;
		} finally {
			// Leaves no open connection after the call; the next getClient() sees isAlive() false
			// and reconnects.
			if ( jcoClient != null ) {
				jcoClient.disconnect();
			}
		}
		location.infoT(Category.SYS_SERVER, me + " " + rc);
		return rc;
	}

	
	/**
	 * Create required bundle configuration parameters
	 */
	private BundleConfiguration createBundle( String systemID, String password ) {
		BundleConfiguration bundleConf = null;
		try {
			// Settings come from the central instance's agent configuration, not from this
			// instance. If conf is null, this method returns null.
			J2EEAgent centralInstanceAgent = J2EEAgentProxy.create( getSystemName(), J2EEServerInformation.getCentralInstanceName() );
			Conf conf = centralInstanceAgent.getConf();
			if (conf != null) {
				final String GATEWAY_SECTION = "CEN_GATEWAY";
				final String USER_SECTION    = "CEN_ADMIN_USER";
				bundleConf = new BundleConfiguration();
				// For example, systemID "C11" gives program ID "SAP.CCMS.J2EE.C11", which is also
				// used as the remote RFC destination name.
				bundleConf.setProgramId( "SAP.CCMS.J2EE." + systemID );
				bundleConf.setGatewayHost( conf.getPropertyValue( GATEWAY_SECTION, "CEN_GATEWAY_HOST") );
				// The gateway service name is the prefix plus the system number, e.g. "00" gives
				// "sapgw00".
				bundleConf.setGatewayServer( "sapgw" + conf.getPropertyValue( GATEWAY_SECTION, "CEN_GATEWAY_SYSNR") );
				bundleConf.setProcessesNumber( NUMBER_OF_PROCESSES );
				bundleConf.setLocal( IS_LOCAL_BUNDLE );
				// These CEN_ADMIN_* values later become the logon parameters that createClient
				// passes to JCO.createClient.
				bundleConf.setApplicationServerHost( conf.getPropertyValue( USER_SECTION, "CEN_ADMIN_ASHOST") );
				bundleConf.setSystemNumber( conf.getPropertyValue( USER_SECTION, "CEN_ADMIN_SYSNR") );
				bundleConf.setLogonLanguage( conf.getPropertyValue( USER_SECTION, "CEN_ADMIN_LANG") );
				bundleConf.setLogonClient( conf.getPropertyValue( USER_SECTION, "CEN_ADMIN_CLIENT") );
				bundleConf.setLogonUser( conf.getPropertyValue( USER_SECTION, "CEN_ADMIN_USERID") );
				bundleConf.setLogonPassword( password );
				bundleConf.setUnicodeState( IS_UNICODE );
			}
		} catch ( Throwable t ) {
			// Any failure is only logged, and null is returned instead of throwing.
			Category.SYS_SERVER.error( location, "getBundle()", t );
			location.traceThrowableT( 500, "getBundle()", t );
			bundleConf = null;
		}
		return bundleConf;
	}
	
	/**
	 * Register the bundle for the J2EE monitoring
	 * @param bundle
	 * @return the result of the registering true or false
	 */
    private boolean registerBundle( BundleConfiguration bundle ) throws Exception {
        final String me = "registerBundleOperation(" + bundle.getProgramId() + ")";
		location.infoT(Category.SYS_SERVER, me);
		ObjectName rfcRuntime = J2EEServerInformation.getRfcRuntimeObjectName();
		// The bundle is marked as not running before it is handed to the runtime.
		bundle.setRunningState( false );
		MBeanServer mBeanServer = MonitorServiceRuntime.getMBeanServer();
		Boolean result = new Boolean( false );
		try {
			// Chooses between adding and changing by matching the program ID against the bundles
			// the runtime already holds.
			String  op = isBundleRegistered( bundle ) ? "changeBundleConfiguration" : "addBundle";
			location.infoT(Category.SYS_SERVER, me, op );
			// The MBean operation signature uses the runtime class name of the bundle. The Boolean
			// result becomes the return value.
			result = (Boolean) mBeanServer.invoke( rfcRuntime, op, 
												   new Object[]{ bundle }, 
			                                       new String[]{ bundle.getClass().getName() } );
		} catch ( Exception e ) {
			Category.SYS_SERVER.error( location, me, e );
			location.traceThrowableT( 500, me, e );
			throw e;
		}
		location.infoT(Category.SYS_SERVER, me + " " + String.valueOf( result ));
        return  result.booleanValue();
    }
	
	/**
	 * Unregister the bundle used for the J2EE monitoring
	 * @param bundle
	 * @return the result of the unregistering true or false
	 */
    private boolean unregisterBundle( BundleConfiguration bundle ) throws Exception  {
        final String me = "unregisterBundleOperation(" + bundle.getProgramId() + ")";
		location.infoT(Category.SYS_SERVER, me);
        ObjectName rfcRuntime = J2EEServerInformation.getRfcRuntimeObjectName();
		// The running state is cleared before removal, in the same way as in registerBundle.
		bundle.setRunningState( false );
		MBeanServer mBeanServer = MonitorServiceRuntime.getMBeanServer();
		Boolean result = new Boolean( false );
		try {
			// If no bundle with this program ID is registered, nothing is invoked and false is
			// returned.
			if (isBundleRegistered( bundle )) {
				location.infoT(Category.SYS_SERVER, me, "is registered" );
				// Removal is by program ID string, not by the bundle object.
				result = (Boolean) mBeanServer.invoke( rfcRuntime, "removeBundle", 
				     								   new Object[]{ bundle.getProgramId() }, 
			    		                               new String[]{ "java.lang.String" } );
			}
		} catch ( Exception e ) {
			Category.SYS_SERVER.error( location, me, e );
			location.traceThrowableT( 500, me, e );
			throw e;
		}
		location.infoT(Category.SYS_SERVER, me + " " + String.valueOf( result ));
        return  result.booleanValue();
    }

	/**
	 * Check whether a bundle with the same program ID is already registered.
	 * @param bundle
	 * @return true if the bundle is registered
	 */
	private boolean isBundleRegistered( BundleConfiguration bundle ) {
		MBeanServer mBeanServer = MonitorServiceRuntime.getMBeanServer();
		ObjectName rfcRuntime   = J2EEServerInformation.getRfcRuntimeObjectName();		
		BundleConfiguration[] bundles = null;
		try {
			location.infoT(Category.SYS_SERVER,  "isBundleRegistered()", rfcRuntime.getCanonicalName() );
			// Calls a no-argument MBean operation, so both the parameter and signature arrays are
			// null.
			bundles = (BundleConfiguration[]) mBeanServer.invoke( rfcRuntime, "getConfigurations", null, null );
			location.infoT(Category.SYS_SERVER,  "isBundleRegistered() " + (bundles!=null ? String.valueOf(bundles.length) : "null") );
		} catch ( Exception e ) {
			Category.SYS_SERVER.error( location, "isBundleRegistered()", e );
			location.traceThrowableT( 500, "isBundleRegistered()", e );
			// Wraps the error as unchecked, so callers see it as a RuntimeException rather than a
			// checked Exception.
			throw new RuntimeException( e );
		}
		if (bundles == null || bundles.length == 0 ) {
		    return false;
		} else {
		    for ( int i=0; i < bundles.length; i++ ) {
		        // Two bundles count as the same if their program IDs match; other settings are not
		        // compared.
		        if (bundle.getProgramId().equals( bundles[i].getProgramId() ) ) {
					location.infoT(Category.SYS_SERVER,  "isBundleRegistered() true" );
		            return true;
		        }
		    }
			location.infoT(Category.SYS_SERVER,  "isBundleRegistered() false" );
		    return false;
		}
	}
	
	
	
	
	/**
	 * Register the bundle and J2EE customizing
	 * @param systemID the system ID of the java instance   
	 */
	private void registerRemoteRFCDestination( String systemID ) throws Exception {
		final String me = "registerRemoteRFCDestination(" + systemID + ")";
		try {
			location.infoT(Category.SYS_SERVER, me);
			JCO.Client jcoClient = getClient();
			// The destination is created first so that the customizing update that follows can
			// refer to it by name.
			registerRemoteRFCDestination( jcoClient, systemID );
			updateJ2EECustomizingDestination( jcoClient, systemID );		
		} catch ( Exception e ) {
			Category.SYS_SERVER.error( location, me, e );
			location.traceThrowableT( 500, me, e );
			throw e;
		} finally {
			if ( jcoClient != null ) {
				jcoClient.disconnect();
			}
		}
		location.infoT(Category.SYS_SERVER, me + " done");
	}


	/**
	 * Register the bundle RFC destination in the central instance
	 * @param client
	 * @param systemID the system ID of the java instance
	 */
	private void registerRemoteRFCDestination( JCO.Client client, String systemID ) throws Exception {
		BundleConfiguration bundle = getBundle();
		IRepository repository     = getRepository();
		// The destination and the registered server program share the program ID as their name.
		String rfcDestination      = bundle.getProgramId();
		JCO.Function    remoteFunction = repository.getFunctionTemplate( "SALF_RFC_MODIFY_DESTINATION" ).getFunction();
		JCO.ParameterList input        = remoteFunction.getImportParameterList(); 
		input.setValue( rfcDestination,                         "DESTINATION"      );
		// ACTION "M" is used here, while unregisterRemoteRFCDestination sends "D" for the same
		// destination and program.
		input.setValue( "M",                                    "ACTION"           );
		input.setValue( "X",                                    "AUTHORITY_CHECK"  );
		input.setValue( "R",                                    "METHOD"           );
		input.setValue( rfcDestination,                         "PROGRAM"          );
		input.setValue( "",                                     "SERVER"           );
		input.setValue( " ",                                    "TRACE"            );
		input.setValue( "Remote J2EE Customizing for "+systemID,"DESCRIPTION"      );
		input.setValue( bundle.getGatewayHost(),                "GWHOST"           );
		input.setValue( bundle.getGatewayServer(),              "GWSERVICE"        );
		// RFCUNICODE is set only when the connected partner passes the release and code page
		// checks in isUnicode.
		if (isUnicode( client )) {
			input.setValue( "2",								"RFCUNICODE"       );
		}	
		// Runs on the jcoClient field, which getClient() has set to the same object that was
		// passed in.
		jcoClient.execute( remoteFunction );
	}

	/**
	 * Set the J2EE-Customizing destination in the CEN
	 * @param jcoClient 
	 * @param systemID the system ID of the java instance
	 */
	private void updateJ2EECustomizingDestination( JCO.Client jcoClient, String systemID ) throws Exception {
		BundleConfiguration bundle = getBundle();
		IRepository repository     = getRepository();
		JCO.Function    remoteFunction     = repository.getFunctionTemplate( "SCSM_CSMSEGM_UPDATE" ).getFunction();
		JCO.ParameterList input        = remoteFunction.getImportParameterList(); 
		// Changes only the J2EE destination entry for J2EE_SYSID and asks the remote side to
		// commit.
		input.setValue( "X",           "UPDATE_J2EEDEST_ONLY"	); 
		input.setValue( "X",           "DO_A_COMMIT"			);
		input.setValue( systemID,      "J2EE_SYSID" 			);
		input.setValue( bundle.getProgramId(), "J2EE_CUSTOMIZE_DESTINAT" );
		jcoClient.execute( remoteFunction );
	}

	
	
	/**
	 * Delete the bundle destination in the Central System
	 */
	private void unregisterRemoteRFCDestination() throws Exception {
		// Reverses registerRemoteRFCDestination using the cached or persisted bundle; the
		// customizing entry itself is not updated here.
		location.infoT(Category.SYS_SERVER, "unregisterRemoteRFCDestination()");
		try {
			BundleConfiguration bundle = getBundle();
			JCO.Client          jcoClient  = getClient();
			JCO.ParameterList   input      = null;
			IRepository repository          = getRepository();
			String              rfcDestination = bundle.getProgramId();
			JCO.Function    remoteFunction     = repository.getFunctionTemplate( "SALF_RFC_MODIFY_DESTINATION" ).getFunction();
			input = remoteFunction.getImportParameterList(); 
			input.setValue( rfcDestination,     "DESTINATION"      );
			input.setValue( "D",                "ACTION"           );
			input.setValue( "X",                "AUTHORITY_CHECK"  );
			input.setValue( "R",                "METHOD"           );
			input.setValue( rfcDestination ,     "PROGRAM"          );
			jcoClient.execute( remoteFunction );
		} catch ( Exception e ) {
			Category.SYS_SERVER.error( location, "unregisterRemoteRFCDestination()", e );
			location.traceThrowableT( 500, "unregisterRemoteRFCDestination()", e );
			throw e;
		} finally {
			// The local jcoClient in the try block shadows this field, but getClient() assigned
			// the same object to the field, so this disconnects it.
			if ( jcoClient != null ) {
				jcoClient.disconnect();
			}
		}
	}

	
	/**
	 * Check if we are connected to a unicode system.
	 * return boolean value if we are connected to a unicode system.
	 */
	private boolean isUnicode( JCO.Client jcoClient ) {
		JCO.Attributes attr = jcoClient.getAttributes();
		String release = attr.getPartnerRelease();
		// A missing release means the partner is treated as not Unicode.
		if (release == null || release.length() == 0) {
			return false;
		}
		release=release.trim();
		// Only three-character releases are parsed; any other length returns false.
		if (release.length()!=3) {
			return false;
		}

		// Compute a number out of the three character release information,
		// e.g. "464" --> 4 * 100 + 6 * 10 + 4 = 464.
		// A letter as last character counts from 'A' = 0.

		int value = (release.charAt(0)-'0')*100  + 
					(release.charAt(1)-'0')*10;
		// A letter in the third position counts from 'A', so "46D" gives 400 + 60 + 3 = 463.
		char c=release.charAt(2);
		if (Character.isDigit(c))	{
			value += c-'0';
		} else {
		  	value += c-'A';
		}

		// releases up to 463 are not treated as unicode
		if (value<=463) {
			// "46D" (463) stops here. "620" gives 620 and goes on to the code page check.
			return false;
		}

		String codepage = attr.getPartnerCodepage();
		if (codepage == null || codepage.length() == 0) {
			return false;
		}
		
		// Returns true only for a partner code page whose trimmed text starts with '4'.
		return codepage.trim().charAt(0)=='4';
	}

	/**
	 * Set the bundle configuration
	 * @param aBundle
	 */
	private void setBundle( BundleConfiguration aBundle) {
		// Replaces the cached bundle, so getBundle() will not reload from persistence while this
		// field is set.
		bundle = aBundle;
	}
	
	/**
	 * Get the bundle configuration object
	 * @return the bundle configuration
	 */
	private BundleConfiguration getBundle() throws Exception {
		final String me = "getBundle()";
		location.infoT(Category.SYS_SERVER, "getBundle()");
    	// Reads from persistence only while no bundle is cached; after that the loaded value is
    	// reused.
    	if ( bundle == null ) {
			AgentPersistencyHandler persistencyHandler = new AgentPersistencyHandler( getSystemName() );
    		try {
    			persistencyHandler.open( 0 );
				bundle = persistencyHandler.getBundle( getSystemName() );
	        } catch ( Exception e ) {
				Category.SYS_SERVER.error( location, "getBundle()", e );
				location.traceThrowableT( 500, "getBundle()", e );
	        	throw e;
	        } finally {
	        	// The handler is closed whether or not loading succeeded; a load error is rethrown
	        	// after logging.
	        	if ( persistencyHandler != null ) persistencyHandler.close();
	        }
    	}
		location.infoT(Category.SYS_SERVER, "getBundle() done");
		return bundle;
	}
	
	/**
	 * Return the client of the Central Instance for bundle registration.
	 * @return the Client
	 */
	private JCO.Client getClient() throws Exception {
		// The client is created once from the bundle's logon data. If the bundle changes later,
		// the client keeps its original settings.
		if (jcoClient == null) {
			jcoClient = createClient( getBundle() );
		}
		// Reconnects a client that callers disconnected in their finally blocks.
		if (!jcoClient.isAlive()) {
			jcoClient.connect();
		}
		return jcoClient;
	}

	/**
	 * Builds an unconnected client; getClient() makes the connection.
	 */
	private JCO.Client createClient( BundleConfiguration bundle) {
		location.infoT(Category.SYS_SERVER, "createClient()");
		JCO.Client   jcoClient = null;
		String sClient   = bundle.getLogonClient();
		String sUserid   = bundle.getLogonUser();
		String sPassword = bundle.getLogonPassword();
		String sLanguage = bundle.getLogonLanguage();
		String sHost     = bundle.getApplicationServerHost();
		String sSysnr    = bundle.getSystemNumber();
		// Client, user, password, language, host and system number all come from the bundle, which
		// createBundle filled from the CEN_ADMIN_* properties.
		jcoClient = JCO.createClient( sClient, sUserid, sPassword, sLanguage, sHost, sSysnr);
		location.infoT(Category.SYS_SERVER, "createClient() done");
		return jcoClient;
	}




	/**
	 * Return the repository of the Central Instance for bundle registration.
	 * @return the Repository
	 */
	private JCO.Repository getRepository() throws Exception {
		if (jcoRepository == null) {
			// Bound to the client that is current when first needed. This call connects it if
			// needed and keeps it for later lookups.
			jcoRepository = new JCO.Repository( "RFC" , getClient() );
		}
		return jcoRepository;
	}


	/**
	 * @return System name of the monitored instance.
	 */
	private String getSystemName(){
		// Returns null when the SAPSYSTEMNAME property is not set.
		return System.getProperty("SAPSYSTEMNAME");
	}

}
