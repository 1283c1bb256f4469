package com.sap.engine.services.dsr;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * This class handles the management of the DSR components, their construction and the
 * related static data.
 *
 */
public class DSRComponentManager {

    public static final String J2EE_ROOT = "DIR_PERF";
    public static final String DSR_ROOT = "dsr";

    public static final String ACTION_LUW_CLOSING = "LUW closing";
    public static final String ACTION_LUW_CLOSING_DESCRIPTION = "Technical transaction closing (i.e. due to component shutdown)";
    /**
     * The reserved values 9997 to 9999 sit well above the component-specific numbers, which start
     * at 1, so they do not collide with them.
     */
    public static final int ACTION_TYPE_LUW_CLOSING = 9999;

    public static final String ACTION_OTHERS = "others";
    public static final String ACTION_OTHERS_DESCRIPTION = "Action which is not explicitely catalogued";
    public static final int ACTION_TYPE_OTHERS = 9998;

    public static final String ACTION_SESSION = "session";
    public static final String ACTION_SESSION_DESCRIPTION = "Session closing";
    public static final int ACTION_TYPE_SESSION = 9997;

    public static final String SERVICE_DSR_MANAGER = "DSR Comp. Management";
    public static final String SERVICE_DSR_MANAGER_DESCRIPTION = "DSR internal component and Write API management";
    public static final int SERVICE_TYPE_DSR_MANAGER = 9999;

    public static final String SERVICE_SYSTEM = "System";
    public static final String SERVICE_SYSTEM_DESCRIPTION = "System activities";
    public static final int SERVICE_TYPE_SYSTEM = 9998;

    public static final String ACTION_TYPE_HTTP = "http";

    public static final String SERVICE_WEB_SERVICE = "Web Service";
    public static final int SERVICE_TYPE_WS = 5;
    
    public static final String SERVICE_TREX = "TREX";
    public static final int SERVICE_TYPE_TREX = 6;

    private static final String COMPONENT_VERSION =  "1.0";

    /**
     * Static initializers run in textual order; DEFAULT_DIR must be assigned before
     * DEFAULT_TRACE_DIR, because getDefaultTraceDir() reads it. Swapping these two lines would
     * make the trace dir start with "null".
     */
    private static final String DEFAULT_DIR = getDefaultDir();

    private static final String DEFAULT_TRACE_DIR = getDefaultTraceDir();

    //mapping of component types to component static data
    private static HashMap compCatalog;

    //mapping of component names to component
    private static HashMap components;

    //the trace root directory
    private static String traceDir;

    static {
//        DSR root dir
        if ( DEFAULT_DIR != null ) {
            // The output directory is held in the system property "dsr.root", not in a field, so
            // any code in the VM that sets that property changes where getOutputDir() points.
            setOutputDir( DEFAULT_DIR );
        } else {
            // If no directory could be determined, "dsr.root" is not set and getOutputDir()
            // returns null unless the property was set elsewhere.
            DSRLoggingManager.log( 500, 105,
                                   null, "Initialization failure: Could not determine DSR output directory. Please check server environment configuration (local host name)!" );
        }
//        Trace dir
        traceDir = DEFAULT_TRACE_DIR;

//        initialize the catalog and the components map
        compCatalog = new HashMap();

        // Both maps must exist before fillCompCatalog() runs, since it puts entries into
        // compCatalog and nothing else creates them.
        components = new HashMap();

//        fill the compCatalog with data
        fillCompCatalog();
    }

    /**
     * Sets the output directory.
     *
     * @param _directory String new output directory
     */
    public static void setOutputDir( String _directory ) {
        System.setProperty( "dsr.root", _directory );
    }

    /**
     * Gets the output directory.
     *
     * @return File output directory
     */
    public static File getOutputDir() {
        String outDir = System.getProperty( "dsr.root" );
        if ( outDir != null ) return ( new File( outDir ) );
        else return null;
    }

    /**
     * Sets the trace directory.
     *
     * @param _directory String new trace directory
     */
    public static void setTraceDir( String _directory ) {
        traceDir = _directory;
    }

    /**
     * Gets the trace directory.
     *
     * @return File trace directory
     */
    public static File getTraceDir() {
        if ( traceDir != null ) return ( new File( traceDir ) );
        else return null;
    }

    /**
     * Gets the component with the given name, creating it from a copy of the static data
     * of the given component type if it does not exist yet.
     *
     * @param _type component type, for example "SAPJ2ENode"
     * @param _name component name
     * @return DSRComponent the named component
     * @throws UnsupportedComponentException if the type is unknown or the component could not be created
     */
    public static synchronized DSRComponent getComponent( String _type, String _name ) throws UnsupportedComponentException {

        // The type must already be in the catalog; only "SAPJ2ENode" and "SAPJDBI" are registered
        // by fillCompCatalog().
        if ( ! compCatalog.containsKey( _type ) ) {
            throw new UnsupportedComponentException( "The component type " + _type + " is not supported" );
        } else if ( ! components.containsKey( _name )) {
            // The method is synchronized, so two threads asking for the same new name get the
            // same component.
            try {
                // Each component gets its own copy of the catalog descriptor, with its own linked
                // system set but shared action and service type maps.
                ComponentStaticDataFull descriptor = ( (ComponentStaticDataFull) compCatalog.get( _type ) ).copy();
                components.put( _name, new DSRComponentImpl0( _name, descriptor ) );
            } catch ( Exception e ) {
                // Any failure during copy or construction, including CloneNotSupportedException,
                // is wrapped so callers only have to handle UnsupportedComponentException.
                throw new UnsupportedComponentException( e );
            }
        }
        return (DSRComponent)components.get( _name );
    }

    /**
     * Gets the default directory string, depending on environment variables.
     * Uses two levels of granularity:
     * <ol>
     * <li>using J2EE root directory parameter from {@link com.sap.bc.proj.jstartup.JStartupFramework}
     * class
     * <li>using hard-coded paths as fall-back
     * </ol>
     *
     * @return String default directory
     * @see com.sap.bc.proj.jstartup.JStartupFramework
     */
    private static String getDefaultDir() {
        StringBuffer dirName = new StringBuffer( 256 );
        String j2eeRoot = null;

//        Verify OS
        String osName = System.getProperty( "os.name" );
        // On Windows the root comes from the DIR_PERF startup parameter. On other systems the
        // fixed /usr/sap/ccms path is used straight away, so the fallback below never runs there.
        if ( osName.toLowerCase().indexOf("windows") >= 0 ) {
//            Verify J2EE root
            j2eeRoot = JStartupFramework.getParam( J2EE_ROOT );
        } else {
            j2eeRoot = getDefaultDirOthers();
        }

//            Fall-back onto hard-coded paths
        if ( j2eeRoot == null ) {
            // This is reached only on Windows when DIR_PERF is absent. It can still return null if
            // the host name cannot be resolved, in which case null is returned.
            j2eeRoot = getFallbackDir( osName );
            if ( j2eeRoot == null ) return null;
        }

        // Appends the DSR subdirectory, so a root of "/usr/sap/ccms" gives "/usr/sap/ccms/dsr".
        return dirName.append(j2eeRoot).append(File.separator).append(DSR_ROOT).substring(0);
    }

    /**
     * Gets the fall-back directory for the DSR data flow.
     *
     * @param osName the system OS name
     * @return String the fall-back directory
     */
    private static String getFallbackDir( String osName ) {
        if ( osName.toLowerCase().indexOf("windows") >= 0 ) {
            return getDefaultDirWin();
        } else {
            return getDefaultDirOthers();
        }
    }

    private static String getDefaultDirWin() {
        StringBuffer dirName = new StringBuffer( 256 );

        try {
            // Builds a UNC path from two leading separators: host "abc" gives
            // \\abc\saploc\PRFCLOG. Returns null if the local host name cannot be resolved.
            return dirName.append(File.separator).append(File.separator).append( InetAddress.getLocalHost().getHostName() )
                    .append(File.separator).append( "saploc" ).append( File.separator ).append( "PRFCLOG" )
                    .substring( 0 );
        } catch ( UnknownHostException e ) {
            return null;
        }
    }

    private static String getDefaultDirOthers() {
        StringBuffer dirName = new StringBuffer( 256 );
        return dirName.append(File.separator).append("usr").append(File.separator).append("sap")
                .append(File.separator).append("ccms").substring(0);
    }

    private static String getDefaultTraceDir() {
        // The trace directory is a "trace" subdirectory of the DSR dir. For example,
        // "/usr/sap/ccms/dsr" gives "/usr/sap/ccms/dsr/trace", made absolute against the working
        // directory if the path is relative.
        return new File( DEFAULT_DIR + File.separator + "trace" ).getAbsolutePath();
    }

    /**
     * Fills the component catalog with component types, action types and destination types.
     */
    private static void fillCompCatalog() {
    //    Retrieve the static data for the node type component
        ComponentStaticDataFull descriptor = getJ2EENodeDescription( traceDir );
        // The catalog key is the descriptor's own type, so setType() must be called before the
        // descriptor is registered here.
        compCatalog.put( descriptor.getType(), descriptor );

    //    Retrieve the static data for the JDBI component
        descriptor = getJDBIDescription( traceDir );
        // If a second descriptor reused a type name, it would replace the first one in the
        // catalog.
        compCatalog.put( descriptor.getType(), descriptor );
    }

    /**
     * Provide static data for the component type representing server nodes
     *
     * <p><b>Implementation note:</b>Add each new supported service type</p>
     *
     * @param _traceDir String trace dir for the current component
     * @return ComponentStaticData Static data describing the component type
     */
    private static ComponentStaticDataFull getJ2EENodeDescription( String _traceDir ) {
        ComponentStaticDataFull descriptor = DSRComponentManager.getNewComponentStaticData();

        descriptor.setType( "SAPJ2ENode" );

        descriptor.addServiceType( "Web Request", 1, "Request which accesses the Web Container" );
        descriptor.addServiceType( "EJB Request", 2, "Request which accesses the EJB Container" );
        descriptor.addServiceType( "Security", 3, "Security related management" );
        descriptor.addServiceType( "CORBA", 4, "CORBA remote object invocation" );
        descriptor.addServiceType( SERVICE_WEB_SERVICE, SERVICE_TYPE_WS, "Request which accesses the Web Services" );
        descriptor.addServiceType( SERVICE_TREX, SERVICE_TYPE_TREX, "Request which accesses the TREX functionality" );

        descriptor.addActionType( "http", 1, "Processing request via http protocol" );
        descriptor.addActionType( "https", 2, "Processing request via https protocol" );
        descriptor.addActionType( "RMI", 3, "Processing RMI call" );
        descriptor.addActionType( "JMS", 5, "Processing request via JMS" );
        descriptor.addActionType( "session", 6, "Session management" );
        descriptor.addActionType( "appInit", 7, "Server initializes an application" );
        descriptor.addActionType( "appDestroy", 8, "Server stops an application" );
        descriptor.addActionType( "RFC", 9, "Server called via RFC" );

        // The common types are added after the component's own types, so a component type using
        // the name "session" is overwritten here with value 9997. This happens to the J2EE node's
        // "session" entry, whose value 6 is replaced.
        addCommonTypes( descriptor );

        // Only the trace path is set; the trace file name and pattern stay empty strings.
        descriptor.setTraceFilePath( _traceDir );

        return descriptor;
    }

    /**
     * Provide static data for the jdbi component type
     *
     * @param _traceDir String the trace directory
     * @return ComponentStaticData the static data describing the component type.
     */
    private static ComponentStaticDataFull getJDBIDescription( String _traceDir ) {
        ComponentStaticDataFull descriptor = DSRComponentManager.getNewComponentStaticData();

        descriptor.setType( "SAPJDBI" );

        descriptor.addServiceType( "Connection", 1, "SQL Data Source Connection" );
        descriptor.addServiceType( "Statement", 2, "SQL Direct Statement" );
        descriptor.addServiceType( "Prepared Statement", 3, "SQL direct prepared statement" );
        descriptor.addServiceType( "Result Set", 4, "SQL Result Set" );

        descriptor.addActionType( "prepare", 1, "Preparing a data source connection" );
        descriptor.addActionType( "commit", 2, "Data base COMMIT" );
        descriptor.addActionType( "rollback", 3, "Data base ROLLBACK" );
        descriptor.addActionType( "close", 4, "Resource closing" );
        descriptor.addActionType( "execute", 5, "Executing a direct (prepared) statement" );
        descriptor.addActionType( "query", 6, "Executing in Query mode" );
        descriptor.addActionType( "batch", 7, "Executing in Batch mode" );
        descriptor.addActionType( "update", 8, "Executing in Update mode" );
        descriptor.addActionType( "next", 9, "Fetching next Result Set entry" );
        descriptor.addActionType( "previous", 10, "Fatching previous Result Set entry" );

        addCommonTypes( descriptor );

        descriptor.setTraceFilePath( _traceDir );

        return descriptor;
    }

    private static void addCommonTypes( ComponentStaticDataFull _descriptor ) {
        _descriptor.setVersion( COMPONENT_VERSION );

//        DSR Comp. Manager
        _descriptor.addServiceType( SERVICE_DSR_MANAGER, SERVICE_TYPE_DSR_MANAGER, SERVICE_DSR_MANAGER_DESCRIPTION );
        // The LUW closing action takes the value 9999, the same number as the DSR manager service
        // type; ACTION_TYPE_LUW_CLOSING is also 9999.
        _descriptor.addActionType( ACTION_LUW_CLOSING, SERVICE_TYPE_DSR_MANAGER, ACTION_LUW_CLOSING_DESCRIPTION );

//        txn service
        _descriptor.addServiceType( SERVICE_SYSTEM, SERVICE_TYPE_SYSTEM, SERVICE_SYSTEM_DESCRIPTION );
        // The "others" action takes the value 9998, the same number as ACTION_TYPE_OTHERS.
        _descriptor.addActionType( ACTION_OTHERS, SERVICE_TYPE_SYSTEM, ACTION_OTHERS_DESCRIPTION );
        _descriptor.addActionType( ACTION_SESSION, ACTION_TYPE_SESSION, ACTION_SESSION_DESCRIPTION );
    }

    /**
     * Provide static data for a new component type.
     * @return ComponentStaticData the current component static data.
     */
    private static ComponentStaticDataFull getNewComponentStaticData() {
        ComponentStaticDataFull descr = new ComponentStaticDataImpl0();

        return descr;
    }
}
