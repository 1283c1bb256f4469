/*
 * Reads Web Dynpro property sheets stored under a web module's configuration, and pushes property
 * changes back through the web container's application manager. Each read opens the module
 * configuration for reading through the extension handler and descends to a named
 * sub-configuration. It then reads either a property sheet or plain config entries, chosen by the
 * lowest bit of the configuration type, and closes the opened root in a finally block. Writes pass
 * a change object to makeWCERuntimeChanges, log to CHANGE_LOG, then notify the one registered
 * IConfigurationChangeListener for each affected property sheet; registerListener sets that shared
 * listener field.
 */
package com.sap.engine.services.webdynpro.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.servlets_jsp.webcontainer_api.container.IApplicationManager;
import com.sap.engine.services.webdynpro.webcontainer.extension.ConfigChanges;
import com.sap.engine.services.webdynpro.webcontainer.extension.ExtensionHandler;
import com.sap.engine.services.webdynpro.webcontainer.extension.WDRuntimeChanges;
import com.sap.tc.logging.Category;
import com.sap.tc.webdynpro.services.sal.deployment.core.ModuleDescriptor;
import com.sap.tc.webdynpro.spi.IConfigurationChangeListener;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Class to get configuration properties
 */
public class ConfigurationUtils {

  /**
   * Category under which each successful property change is logged, with the application, the web
   * module and the new values or change text.
   */
  public static final Category CHANGE_LOG = Category.getCategory(Category.getRoot(), "System/Changes/Properties");

  /**
   * Source of the application manager; every read and change goes through its extension context.
   */
  private final ExtensionHandler extensionHandler;

  /**
   * The one listener notified after runtime changes. Null means nobody is notified, and a later
   * registerListener call replaces it.
   */
  private IConfigurationChangeListener wdRuntimeListener;

    
  public ConfigurationUtils( ExtensionHandler extensionHandler ) {
    this.extensionHandler = extensionHandler;
  }


  /**
   * Returns the whole named property sheet as Properties. The cast holds because the internal
   * method is asked for Properties, and both of its branches then build one.
   */
  public Properties getConfigurationProperties( String fullAppName, String webModuleName, String propSheetName )
    throws WebDynproRuntimeException {

    return (Properties)getConfigurationPropertiesInternal( fullAppName, webModuleName, propSheetName, true );
  }


  /**
   * Same lookup as the three-argument getConfigurationProperties, but the result is a plain map:
   * the sheet's property map, or a HashMap of config entries.
   */
  public Map<String,String> getConfigurationPropertyMap( String fullAppName, String webModuleName, String propSheetName )
    throws WebDynproRuntimeException {

      return getConfigurationPropertiesInternal( fullAppName, webModuleName, propSheetName, false );
  }

  
  /**
   * Reads one property from the named property sheet; with defaultVal true it returns the sheet's
   * default instead of the current value. For example, with value "10" and default "5", true gives
   * "5" and false gives "10". On a sub-configuration that is not a property sheet, true yields
   * null and false yields the raw config entry.
   */
  public String getPropertyValue( String fullAppName, String webModuleName, String propSheetName, String propName,
                                  boolean defaultVal )
      throws WebDynproRuntimeException {
      
      String result = null;
      
      Procedures.debug( "ConfigurationUtils.getPropertyValue fullAppName {0}, webModule {1}, propSheetName {2}, propName {3}, default {4}",
          new Object[] {fullAppName, webModuleName, propSheetName, propName, Boolean.valueOf( defaultVal ) } );
      
      Configuration webModuleConfig = null;

      try {
        webModuleConfig = this.extensionHandler.getExtensionContext().getApplicationManager().
            getMyWebModuleConfigRead(fullAppName, webModuleName);

        // This and the later not-found exceptions are caught by the generic handler below, so the
        // caller sees them wrapped as the cause of "Cannot get properties".
        if ( webModuleConfig == null )
          throw new WebDynproRuntimeException("No configuration found for web module " + webModuleName
              + " in application " + fullAppName );

        Configuration configuration = webModuleConfig.getSubConfiguration( propSheetName );

        if ( configuration == null )
          throw new WebDynproRuntimeException( "No subconfiguration found for property sheet " + propSheetName
              + " in web module " + webModuleName + " in application " + fullAppName );
        
        Procedures.debug( "ConfigurationUtils.getPropertyValue webModuleConfig {0}, configuration {1}",
            new Object[] {webModuleConfig, configuration} );

        // The lowest type bit selects property sheet access; without it the sub-configuration is
        // read as plain config entries.
        if ( (configuration.getConfigurationType() & 1 ) != 0 ) {
            PropertySheet sheet = configuration.getPropertySheetInterface();
            PropertyEntry property = sheet.getPropertyEntry( propName );

            if (property == null)
                throw new WebDynproRuntimeException( "No property " + propName + " found for property sheet " + propSheetName
                    + " in web module " + webModuleName + " in application " + fullAppName );
            
            result = defaultVal ? (String)property.getDefault() : (String)property.getValue();
        } else {
            result = defaultVal ? null : (String)configuration.getConfigEntry( propName );
        }

        return result;
      } catch ( Exception cfgExp ) {
        throw new WebDynproRuntimeException( "Cannot get properties for module " + webModuleName + " in application "
            + fullAppName, cfgExp);
      } 
      finally {
        // Closing the open root releases the read handle taken above, even when the lookup failed.
        // A close failure is only traced, so it cannot replace the returned value or the thrown
        // exception.
        if ( webModuleConfig != null )
          try {
            webModuleConfig.getOpenRoot().close();
          } catch ( Exception e ) {
            Procedures.DEFAULT_LOGGER.traceThrowableT( 500, "Cannot close configuration {0}",
                new Object[] {webModuleConfig.getPath()}, e );
          }
      }
  }

  
  /**
   * Collects every property sheet under the web module, keyed by its path relative to the module
   * configuration, such as "sheetA", or "group/sheetB" for a sheet inside a plain
   * sub-configuration. Returns an empty immutable map when getWebDynproWebModules reports null for
   * the application.
   */
  @SuppressWarnings("unchecked")
  public Map<String, Properties> getConfigurationProperties( String fullAppName, String webModuleName )
      throws WebDynproRuntimeException {
    
    Procedures.debug( "ConfigurationUtils.getConfigurationProperties fullAppName = {0}, webModuleName = {1}",
        new Object[] {fullAppName, webModuleName} );

    String[] modules = Procedures.getWebDynproWebModules( this.extensionHandler, fullAppName );
    
    if ( modules == null )
      return Collections.emptyMap();

    Configuration c = null;
    
    Map<String, Properties> allProps = new HashMap<String, Properties>();

    try {
      c = this.extensionHandler.getExtensionContext().getApplicationManager().
          getMyWebModuleConfigRead(fullAppName, webModuleName);

      if ( c == null )
          throw new WebDynproRuntimeException("No configuration found for web module " + webModuleName
              + " in application " + fullAppName );

      Procedures.debug( "Configuration for web module {0} in application {1}: {2}",
          new Object[] {webModuleName, fullAppName, c.getPath()} );
      
      // Each top-level sub-configuration is walked recursively and the results are merged, so an
      // equal key from a later one overwrites the earlier entry.
      String[] subconfigs = c.getAllSubConfigurationNames();
      
      for ( String cName : subconfigs ) {
        allProps.putAll( getAllPropertySheetConfigs( c, cName ) );
      }
      
      Procedures.debug( "Configuration properties for web module {0} in application {1}: {2}",
          new Object[] {webModuleName, fullAppName, allProps} );

      return allProps;
    } catch ( Exception ce ) {
      // Unlike the single-sheet reads, this failure is traced before it is wrapped and rethrown.
      Procedures.DEFAULT_LOGGER.traceThrowableT( 500, "Cannot get properties for web module {0} in application {1}",
          new Object[] {webModuleName, fullAppName}, ce );
      throw new WebDynproRuntimeException( "Cannot get properties for web module " + webModuleName + " in application "
          + fullAppName, ce);
    } finally {
      if ( c != null )
        try {
          c.getOpenRoot().close();
        } catch (Exception e) {
          Procedures.DEFAULT_LOGGER.traceThrowableT( 500, "Cannot close configuration {0}",
              new Object[] {c.getPath()}, e );
        }
    }
  }


  /**
   * Gets the names by loading every sheet's properties, so it costs a full read. It returns the
   * same path-style keys, in HashMap order.
   */
  public String[] getPropertySheetNames( String fullAppName, String webModuleName )
      throws WebDynproRuntimeException {

      Map<String, Properties> allProps = getConfigurationProperties( fullAppName, webModuleName );
      
      return allProps.keySet().toArray( new String[allProps.size()] );
  }
  

  /**
   * Applies whole-sheet replacements, keyed by property sheet name, to the web module through the
   * application manager, then logs and notifies. An exception from the application manager
   * propagates before logging, so the listener hears only about changes that call accepted. A
   * sheet mapped to null or to empty Properties is reported as removed; any other sheet is
   * reported as changed.
   */
  public void makeWCERuntimeChanges( Map<String, Properties> newProps, String fullAppName, String webModuleName )
    throws Exception {
        
    WDRuntimeChanges runtimeChanges = new WDRuntimeChanges( newProps );
    
    IApplicationManager appManager = this.extensionHandler.getExtensionContext().getApplicationManager();
    appManager.makeWCERuntimeChanges( fullAppName, webModuleName, runtimeChanges, false );
    
    CHANGE_LOG.infoT( Procedures.DEFAULT_LOGGER, "Properties of Web Dynpro application [{0}] were changed. " +
        "Affected web module is [{1}]. New values: [{2}]", new Object[] { fullAppName, webModuleName, newProps } );
    Procedures.debug( "Runtime changes finished successfully for web module {0} in application {1}. The properties are {2}, wdListener = {3}",
        new Object[] {webModuleName, fullAppName, newProps, this.wdRuntimeListener} );
    
    if ( wdRuntimeListener != null ) {
      // One ModuleDescriptor is built and shared by all notifications of this call.
      ModuleDescriptor module = new ModuleDescriptor( fullAppName, webModuleName );
      for ( String propertySheetName : newProps.keySet() ) {
        Properties props = newProps.get( propertySheetName );
        if ( props == null || props.size() == 0 ) {
          wdRuntimeListener.propertiesRemoved( module, propertySheetName );
        } else {
          wdRuntimeListener.propertiesChanged( module, propertySheetName );
        }
      }
    }
  }


  /**
   * Like makeWCERuntimeChanges, but takes a prepared ConfigChanges object. The log text comes from
   * its appendString, and the listener is told only about the sheets it lists as changed, never
   * about removals.
   */
  public void makeConfigChanges( ConfigChanges configChanges, String fullAppName, String webModuleName )
      throws Exception {
        
      IApplicationManager appManager = this.extensionHandler.getExtensionContext().getApplicationManager();
      appManager.makeWCERuntimeChanges( fullAppName, webModuleName, configChanges, false );
      
      String changes = configChanges.appendString( new StringBuilder() ).toString();
      
      CHANGE_LOG.infoT( Procedures.DEFAULT_LOGGER, "Properties of Web Dynpro application [{0}] were changed. " +
          "Affected web module is [{1}]. Changes: [{2}]", new Object[] { fullAppName, webModuleName, changes } );
      Procedures.debug( "Runtime changes finished successfully for web module {0} in application {1}. Changes: {2}, wdListener = {3}",
          new Object[] {webModuleName, fullAppName, changes, this.wdRuntimeListener} );

      if ( wdRuntimeListener != null ) {
          ModuleDescriptor module = new ModuleDescriptor( fullAppName, webModuleName );
          for ( String propertySheetName : configChanges.getChangedPropertySheets() ) {
              wdRuntimeListener.propertiesChanged( module, propertySheetName );
          }
      }
    }
  

  /**
   * Installs the one listener used by both change methods. Passing null unregisters it.
   * Registering while another is set logs a warning and replaces it, so the earlier listener stops
   * receiving events.
   */
  public void registerListener( IConfigurationChangeListener newListener ) throws WebDynproRuntimeException {
    
    Procedures.debug( "registerListener: {0}", new Object[] {newListener} );
    
    if (newListener == null) {
      wdRuntimeListener = null;
      return;
    }

    if ( this.wdRuntimeListener != null ) {
        Procedures.DEFAULT_LOGGER.warningT( "IConfigurationFactory.registerListener",
                "ConfigurationListener is already registered: {0}. Only one listener can be "
                        + "registered at a time.", new Object[] { this.wdRuntimeListener } );
    }

    this.wdRuntimeListener = newListener;
  }

  
  /**
   * Shared body of both whole-sheet reads. It opens the web module configuration, resolves
   * propSheetName as a direct sub-configuration, loads it with loadConfigurations and closes the
   * root in finally. The raw Map holds either Properties or a String-keyed map depending on
   * asProperties, so the callers cast it or use it unchecked.
   */
  @SuppressWarnings("unchecked")
  private Map getConfigurationPropertiesInternal( String fullAppName, String webModuleName,
                                                  String propSheetName, boolean asProperties )
      throws WebDynproRuntimeException {

    Procedures.debug( "ConfigurationUtils.getConfigurationProperties fullAppName {0}, webModule {1}, propSheetName {2}",
        new Object[]{fullAppName, webModuleName, propSheetName} );

    Configuration webModuleConfig = null;
    Map properties = null;

    try {
      webModuleConfig = this.extensionHandler.getExtensionContext().getApplicationManager().
          getMyWebModuleConfigRead(fullAppName, webModuleName);

      if ( webModuleConfig == null )
        throw new WebDynproRuntimeException("No configuration found for web module " + webModuleName
            + " in application " + fullAppName );

      Configuration c = webModuleConfig.getSubConfiguration(propSheetName);

      if ( c == null )
        throw new WebDynproRuntimeException("No subconfiguration found for property sheet " + propSheetName
            + " in web module " + webModuleName + " in application " + fullAppName );

      Procedures.debug( "ConfigurationUtils.getConfigurationProperties webModuleConfig {0}, c {1}",
          new Object[] {webModuleConfig, c} );

      properties = loadConfigurations( c, asProperties );

      Procedures.debug( "Properties in configuration {0}: {1}", new Object[] {c.getPath(), properties} );

      return properties;
    } catch ( Exception cfgExp ) {
      throw new WebDynproRuntimeException( "Cannot get properties for module " + webModuleName + " in application "
          + fullAppName, cfgExp);
    } 
    finally {
      if ( webModuleConfig != null )
        try {
          webModuleConfig.getOpenRoot().close();
        } catch ( Exception e ) {
          Procedures.DEFAULT_LOGGER.traceThrowableT( 500, "Cannot close configuration {0}",
              new Object[] {webModuleConfig.getPath()}, e );
        }
    }
  }
  
  
  /**
   * Returns the property sheets found at or below subConfigName. A property-sheet
   * sub-configuration maps its own name to its Properties. Any other one recurses into its
   * children and prefixes their keys with its name, so "ui" holding sheet "theme" yields key
   * "ui/theme". A plain sub-configuration without children contributes nothing.
   */
  private Map<String, Properties> getAllPropertySheetConfigs( Configuration config, String subConfigName )
      throws ConfigurationException {
        
    HashMap<String, Properties> result = new HashMap<String, Properties>();
    
    Configuration c = config.getSubConfiguration( subConfigName );
    if ( ( c.getConfigurationType() & 1 ) != 0 ) {
      Properties props = c.getPropertySheetInterface().getProperties();
      Procedures.debug( "Properties for {0} subconfig: {1}", new Object[] {subConfigName, props} );
      result.put( subConfigName, props );
    } else {
      String[] subconfigs = c.getAllSubConfigurationNames();
      for ( String cName : subconfigs ) {
        addPrefixToResults( subConfigName, result, getAllPropertySheetConfigs( c, cName ) );
      }
    }

    return result;
  }
  
  
  /**
   * Copies each input entry into result under prefix + "/" + key; for prefix "a" and key "b/c" the
   * new key is "a/b/c". An existing equal key in result is overwritten.
   */
  private void addPrefixToResults( String prefix, Map<String, Properties> result, Map<String, Properties> input ) {
      for ( String key : input.keySet() ) {
          String newValue = prefix + "/" + key;
          result.put( newValue, input.get( key ) );
      }
  }
  
  
  /**
   * Reads one configuration into a map. A property sheet supplies its Properties or its property
   * map; any other configuration has all its config entries copied into a fresh Properties or
   * HashMap.
   */
  private Map loadConfigurations( Configuration configuration, boolean asProperties )
      throws ConfigurationException, InconsistentReadException {
      
      Map properties = null;

      if ( (configuration.getConfigurationType() & 1 ) != 0 ) {
          PropertySheet sheet = configuration.getPropertySheetInterface();
          properties = asProperties ? sheet.getProperties() : sheet.getPropertyMap();
      } else {
          properties = asProperties ? new Properties() : new HashMap();
          properties.putAll( configuration.getAllConfigEntries() );
      }
      
      return properties;
  }

}
