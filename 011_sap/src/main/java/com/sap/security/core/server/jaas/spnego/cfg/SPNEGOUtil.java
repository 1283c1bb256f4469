/*
 * Keeps SPNEGO settings in the engine configuration tree under a root node "spnego", whose
 * "default" subconfiguration holds a "config" property sheet, and edits the flat key/value map
 * read from that sheet. The intended flow is as follows. getRootConfiguration opens the root,
 * building the tree on first use and retrying while it is locked. readPropertySheet loads the map,
 * and the realm helpers change keys prefixed by "<realm>.". savePropertySheet replaces the sheet,
 * and close commits or rolls back. getRealm parses a realm's keys into an SPNEGORealm, and
 * buildRealm produces the same key layout back from it.
 */
package com.sap.security.core.server.jaas.spnego.cfg;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.security.core.server.jaas.spnego.cfg.SPNEGOUserMapping.Mode;
import com.sap.security.core.server.jaas.spnego.cfg.SPNEGOUserMapping.Source;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class SPNEGOUtil
{
    
    private static final Location LOCATION = Location.getLocation( SPNEGOUtil.class );
    
    /**
     * 400 attempts with a 150 ms sleep each give about 60 s of waiting before the lock error is
     * rethrown.
     */
    private static final int MAX_LOCK_ATTEMPTS = 400; // 1 minute
    
    
    /**
     * Returns true only when opening "spnego" succeeds; any other ConfigurationException also
     * yields false, so false does not prove the node is missing. The finally block rolls back and
     * closes every configuration open on this handler, not just the probed one.
     */
    static final boolean existRootConfiguration( ConfigurationHandler handler )
    {
        try
        {
            handler.openConfiguration( "spnego", 0 );
            LOCATION.debugT( "Root configuration successfully opened." );
            return true;
        }
        catch ( NameNotFoundException nnfe )
        {
            LOCATION.traceThrowableT( Severity.DEBUG, "Root configuration not found.", nnfe );
            return false;
        }
        catch ( ConfigurationException ce )
        {
            LOCATION.traceThrowableT( Severity.ERROR, "Error opening spnego configuration", ce );
            return false;
        }
        finally
        {
            // Always close the configuration handler without saving any pending changes.
            SPNEGOUtil.close( handler, false );
        }
    }
    
    
    /**
     * Only lock and inconsistent-read failures are retried; a missing root is created once and
     * then reopened, and every other error is logged and rethrown.
     */
    static final Configuration getRootConfiguration( ConfigurationHandler handler, int accessType )
        throws ConfigurationException
    {
        Configuration rootCfg = null;
        // The counter advances only in the lock branch, so a successful open or a missing root
        // never consumes attempts.
        for ( int counter = 0; ; )
        {
            // Reset on each pass, so a failed attempt never leaves a stale reference behind.
            rootCfg = null;
            try
            {
                rootCfg = handler.openConfiguration( "spnego", accessType, true );
                LOCATION.debugT( "Root configuration successfully opened." );
                break;
            }
            catch ( NameNotFoundException nnfe )
            {
                LOCATION.traceThrowableT( Severity.DEBUG, "Root configuration not found.", nnfe );
                // Creation commits and closes all configurations on the handler before the reopen
                // below; an exception from that reopen leaves the catch block directly and is not
                // retried.
                SPNEGOUtil.createInitialConfiguration( handler );            
                rootCfg = handler.openConfiguration( "spnego", accessType, true );
                LOCATION.debugT( "Root configuration successfully opened." );
                break;
            }
            catch ( ConfigurationException ce )
            {
                if ( ce instanceof ConfigurationLockedException
                        || ce instanceof InconsistentReadException )
                {
                    // Retry while the configuration is locked or being changed.
                    LOCATION.traceThrowableT( Severity.DEBUG, "Could not open root configuration.", ce );
                    // Counter values 0 to 399 pass this check, giving 400 sleeps; the 401st locked
                    // failure sees 400, which is not less than 400, and is rethrown.
                    if ( counter++ < MAX_LOCK_ATTEMPTS )
                    {
                        try
                        {
                            Thread.sleep( 150 );
                            continue;
                        }
                        catch (InterruptedException ie )
                        {
                            // An interrupt ends the retrying; the flag is restored and the lock
                            // error is rethrown.
                            Thread.currentThread().interrupt();
                            throw ce;
                        }
                    }
                    throw ce;
                }
                else
                {
                    LOCATION.traceThrowableT( Severity.ERROR, "Could not open root configuration.", ce );
                    throw ce;
                }
            }
        }
        
        return rootCfg;
    }
    
    
    /**
     * Builds spnego, then default, then config with an empty property sheet, and then commits. If
     * any step throws, control leaves before close, so nothing here is committed.
     */
    static void createInitialConfiguration( ConfigurationHandler handler )
        throws ConfigurationException
    {
        // Create the root subconfiguration.
        Configuration rootCfg = handler.createRootConfiguration( "spnego" );
        LOCATION.debugT( "Root configuration successfully created." );
        
        // Create the default subconfiguration.
        Configuration defaultCfg = SPNEGOUtil.getDefaultSubconfiguration( rootCfg );
        LOCATION.debugT( "Default configuration successfully created." );
        
        // Create the PropertySheet subconfiguration in the default one.
        SPNEGOUtil.savePropertySheet( defaultCfg, new HashMap<String, String>() );
        LOCATION.debugT( "PropertySheet configuration successfully created." );
        
        // Always close the configuration handler and persist all the changes.
        SPNEGOUtil.close( handler, true );
    }
    
    
    /**
     * Errors from commit, rollback or closing are only logged, so the caller gets no signal that
     * changes were lost. closeAllConfigurations runs in the finally block even when the commit
     * fails.
     */
    static final void close( ConfigurationHandler handler, boolean successful )
    {
        if ( handler != null )
        {
            try
            {
                try
                {
                    // Either commit the pending changes or discard them.
                    if ( successful )
                    {
                        handler.commit();
                        LOCATION.debugT( "Pending configuration changes successfully committed." );
                    }
                    else
                    {
                        handler.rollback();
                        LOCATION.debugT( "Pending configuration changes successfully rollbacked." );
                    }
                }
                catch ( ConfigurationException ce )
                {
                    LOCATION.traceThrowableT( Severity.ERROR, "Could not write pending configuration changes.", ce );
                }
            }
            finally
            {
                // Do the final cleanup.
                try
                {
                    handler.closeAllConfigurations();
                    LOCATION.debugT( "All configurations successfully closed." );
                }
                catch ( ConfigurationException ce )
                {
                    LOCATION.traceThrowableT( Severity.ERROR, "Could not close all configurations.", ce );
                }
            }
        }
        else
        {
            LOCATION.debugT( "Configuration handler is not initialized." );
        }
    }
    
    
    /**
     * A newly created "default" node only persists once the handler is committed.
     */
    static Configuration getDefaultSubconfiguration( Configuration rootCfg )
        throws ConfigurationException
    {
        if ( rootCfg.existsSubConfiguration( "default" ) )
        {
            return rootCfg.getSubConfiguration( "default" );
        }
        
        return rootCfg.createSubConfiguration( "default" );
    }
    
    
    /**
     * Rewrites the whole sheet, so any key absent from the map is dropped from storage.
     */
    static void savePropertySheet( Configuration defaultCfg, Map<String, String> config )
        throws ConfigurationException
    {
        // Get the "config" subconfiguration, in which the PropertySheet exists.
        Configuration propertySheetConfig = null;
        if ( ! defaultCfg.existsSubConfiguration( "config" ) )
        {
            propertySheetConfig = defaultCfg.createSubConfiguration( "config", 1 );
        }
        else
        {
            propertySheetConfig = defaultCfg.getSubConfiguration( "config" );
        }

        // Write the updated configuration.
        PropertySheet propertySheet = propertySheetConfig.getPropertySheetInterface();
        // Clearing first is what makes realms removed from the map disappear; without it, old keys
        // would remain next to the new ones.
        propertySheet.deleteAllPropertyEntries();
        // convert turns null values into empty strings.
        propertySheet.createPropertyEntries( convert( config ) );
    }
    
    
    /**
     * A missing "config" node yields a new empty HashMap rather than null, so callers can add
     * realms to it directly.
     */
    static Map<String, String> readPropertySheet( Configuration defaultCfg )
        throws ConfigurationException
    {
        if ( ! defaultCfg.existsSubConfiguration( "config" ) )
        {
            return new HashMap<String, String>();
        }
        
        Configuration propertySheetConfig = defaultCfg.getSubConfiguration( "config" );
        PropertySheet propertySheet = propertySheetConfig.getPropertySheetInterface();
        return propertySheet.getPropertyMap();
    }
    
    
    /**
     * A realm counts as present only through its "<realm>.enabled" key; for "EXAMPLE.COM" that is
     * "EXAMPLE.COM.enabled". Other keys with the same prefix but no such key do not count.
     */
    static boolean existsRealm( Map<String, String> configuration, String realmName )
    {
        String realmEnabled = realmName + ".enabled";
        return configuration.containsKey( realmEnabled );
    }
    
    
    /**
     * A new realm starts disabled. An existing realm has its enabled flag and description
     * overwritten, while its other keys stay.
     */
    static void addRealm( Map<String, String> configuration, String realmName, String description )
    {
        // property: .enabled
        String realmEnabled = realmName + ".enabled";
        configuration.put( realmEnabled, "false" );
        
        // property: .description
        String realmDescription = realmName + ".description";
        configuration.put( realmDescription, description );
    }
    
    
    /**
     * Removing first drops stale indexed entries. For example, a realm that had role.0 to role.2
     * and now has one role keeps only role.0.
     */
    static void saveRealm( Map<String, String> configuration, SPNEGORealm realm )
        throws Exception
    {
        removeRealm( configuration, realm.getName() );
        Map<String, String> newRealmMap = buildRealm( realm );
        configuration.putAll( newRealmMap );
    }
    
    
    /**
     * The prefix includes the dot and is case-sensitive, so removing realm "A" leaves "AB.enabled"
     * in place. Iterator.remove avoids a ConcurrentModificationException during the scan.
     */
    static void removeRealm( Map<String, String> configuration, String realmName )
    {
        String realmPrefix = realmName + '.';
        Iterator<Map.Entry<String, String>> it = configuration.entrySet().iterator();
        while ( it.hasNext() )
        {
            Map.Entry<String, String> entry = it.next();
            if ( entry.getKey().startsWith( realmPrefix ) )
            {
                it.remove();
            }
        }
    }
    
    
    /**
     * Adds the key if it is missing, which also makes existsRealm report the realm.
     */
    static void enableRealm( Map<String, String> configuration, String realmName, boolean enabled )
    {
        String realmEnabled = realmName + ".enabled";
        configuration.put( realmEnabled, enabled ? "true" : "false" );
    }
    
    
    /**
     * Codes inside the table index it directly, code 65 has its own name, and any other code,
     * including negative ones, yields "Unassigned".
     */
    private static String code2type( int code )
    {
        if ( code >= 0 && code < SPNEGOConstants.ENCRYPTION_TYPES.length )
        {
            return SPNEGOConstants.ENCRYPTION_TYPES[ code ];
        }
        
        // Encryption type 65 lies outside the table.
        if ( code == 65 )
        {
            return "subkey-keymaterial";
        }
        
        return "Unassigned";
    }
    
    
    /**
     * Exact names are matched ignoring case, but the key, role and group prefixes use
     * case-sensitive startsWith. The branch order matters, since the first match wins.
     */
    private static void handleRealmPair( String name, String value, SPNEGORealm realm )
        throws Exception
    {
        String realmKeyPrefix = realm.getName() + '.' + "key.etype";
        if ( name.equalsIgnoreCase( realm.getName() + ".enabled" ) )
        {
            realm.setEnabled( "true".equalsIgnoreCase( value ) );
        }
        else if ( name.equalsIgnoreCase( realm.getName() + ".user.mapping" ) )
        {
            realm.setUserMapping( new SPNEGOUserMapping( value ) );
        }
        else if ( name.startsWith( realmKeyPrefix ) )
        {
            // For "R.key.etype17" the suffix "17" gives code 17. A non-numeric suffix throws
            // NumberFormatException, which propagates out of getRealm.
            int code = Integer.parseInt( name.substring( realmKeyPrefix.length() ) );
            String type = code2type( code );
            SPNEGOKey key = new SPNEGOKey( code, type, value );
            realm.addKey( key );
        }
        else if ( name.equalsIgnoreCase( realm.getName() + ".description" ) )
        {
            realm.setDescription( value );
        }
        else if ( name.equalsIgnoreCase( realm.getName() + ".principal" ) )
        {
            realm.setPrincipal( value );
        }
        else if ( name.startsWith( realm.getName() + '.' + "role" ) )
        {
            // Any key beginning with "<realm>.role" matches, and values are appended in the map's
            // iteration order rather than by their index suffix.
            realm.getDefaultRoles().add( value );
        }
        else if ( name.startsWith( realm.getName() + '.' + "group" ) )
        {
            realm.getDefaultGroups().add( value );
        }
        else
        {
            LOCATION.warningT( "Unsupported property found in SPNego configuration: name = [{0}], value = [{1}]",
                    new Object[] { name, value } );
        }
    }
    
    
    /**
     * Always returns a realm, even when no key matches. The realm-name prefix is matched
     * case-sensitively here before handleRealmPair compares suffixes, and unknown suffixes are
     * only logged as warnings.
     */
    static SPNEGORealm getRealm( Map<String, String> configuration, String realmName )
        throws Exception
    {
        String realmPrefix = realmName + '.';
        SPNEGORealm realm = new SPNEGORealm();
        realm.setName( realmName );
        for ( Map.Entry<String, String> e : configuration.entrySet() )
        {
            if ( e.getKey().startsWith( realmPrefix ) )
            {
                handleRealmPair( e.getKey(), e.getValue(), realm );
            }
        }
        
        return realm;
    }
    
    
    /**
     * Roles and groups are numbered from 0. Key entries use "key.etype" followed directly by the
     * code with no dot, which is the form handleRealmPair parses back.
     */
    private static Map<String, String> buildRealm( SPNEGORealm realm )
        throws Exception
    {
        Map<String, String> realmMap = new HashMap<String, String>();
        
        // property: .role.[n]
        for ( int i = 0 ; i < realm.getDefaultRoles().size() ; i++ )
        {
            realmMap.put( realm.getName() + '.' + "role" + '.' + i, realm.getDefaultRoles().get( i ) );
        }
        
        // property: .group.[n]
        for ( int i = 0 ; i < realm.getDefaultGroups().size() ; i++ )
        {
            realmMap.put( realm.getName() + '.' + "group" + '.' + i, realm.getDefaultGroups().get( i ) );
        }
        
        // property: .description
        realmMap.put( realm.getName() + ".description", realm.getDescription() );
        
        // property: .principal
        realmMap.put( realm.getName() + ".principal", realm.getPrincipal() );
        
        // property: .enabled
        realmMap.put( realm.getName() + ".enabled",
            realm.isEnabled() ? "true": "false" );
                
        // property: .user.mapping
        realmMap.put( realm.getName() + ".user.mapping", realm.getUserMapping().buildUserMappingFilter() );
        
        // property: .key.etype[n]
        for ( SPNEGOKey key : realm.getKeys() )
        {
            // A key with code 17 in realm "R" becomes "R.key.etype17".
            realmMap.put( realm.getName() + '.' + "key.etype" + key.getCode(), key.getValue() );
        }
        
        return realmMap;
    }
    
    
    /**
     * Properties extends Hashtable, which rejects null values, so nulls such as a missing
     * description are stored as "".
     */
    private static Properties convert( Map<String, String> map )
    {
        Properties properties = new Properties();
        for ( Map.Entry<String, String> e : map.entrySet() )
        {
            properties.put( e.getKey(), e.getValue() == null ? "" : e.getValue() );
        }
        
        return properties;
    }
    
    
    /**
     * Modes are matched ignoring case. An unrecognized or null mode returns the mapping with only
     * its constructor defaults, and the attribute is used only for "simple" and for "prefixbased"
     * without a dn.
     */
    public static SPNEGOUserMapping getUserMapping( String mode, String attribute, String dn )
    {
        SPNEGOUserMapping userMapping = new SPNEGOUserMapping();
        if ( "none".equalsIgnoreCase( mode ) )
        {
            userMapping.setMode( Mode.PRINCIPAL_AT_REALM );
            userMapping.setSource( Source.LOGON_ID );
        }
        else if ( "simple".equalsIgnoreCase( mode ) )
        {
            userMapping.setMode( Mode.PRINCIPAL_AT_REALM );
            userMapping.setSource( Source.ATTRIBUTE );
            userMapping.setAttributeName( attribute );
        }
        else if ( "kpnbased".equalsIgnoreCase( mode ) )
        {
            userMapping.setMode( Mode.PRINCIPAL_AND_REALM );
            userMapping.setSource( Source.ADS );
        }
        else if ( "prefixbased".equalsIgnoreCase( mode ) )
        {
            // A null, empty or whitespace-only dn selects the attribute-based mapping; any other
            // dn switches to ADS with principal and realm.
            if ( dn == null || dn.trim().length() <= 0 )
            {
                userMapping.setMode( Mode.PRINCIPAL );
                userMapping.setSource( Source.ATTRIBUTE );
                userMapping.setAttributeName( attribute );
            }
            else
            {
                userMapping.setMode( Mode.PRINCIPAL_AND_REALM );
                userMapping.setSource( Source.ADS );
            }
        }
        
        return userMapping;
    }
    
}
