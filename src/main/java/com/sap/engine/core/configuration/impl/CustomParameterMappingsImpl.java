package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationIntersectionException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * Main class for the Customizable Configuration Parameters feature.
 */
public class CustomParameterMappingsImpl implements CustomParameterMappings {

  /**
   * Name of the root configuration; every mapping lives in a subconfiguration directly below it,
   * keyed by the parameter name.
   */
  private static final String ROOT_CFG = "CustomParamMapping";
  /**
   * Each mapping subconfiguration holds exactly one entry under this name, and both the write path
   * and the read path rely on it.
   */
  private static final String VALUE_STRING = "value"; 

  private ConfigurationHandler m_handler = null;
  /**
   * Subconfigurations created or opened for write but not yet closed, keyed by ConfigurationPath.
   * Reads merge these in, so uncommitted values are visible to this instance.
   */
  private Hashtable m_openForWriteConfigs = new Hashtable();

  // Used for string <-> byte[] conversions
  private static final Charset CHARSET = Charset.forName("UTF-8");

  private static final Location LOCATION = Location.getLocation(CustomParameterMappingsImpl.class.getName(), "kernel.sda", "BC-JAS-COR");

  /**
   * The given handler is used for all later writes and reads, but the root is ensured through a
   * separate internal handler.
   */
  public CustomParameterMappingsImpl( ConfigurationHandler handler ) throws ConfigurationException {
    m_handler = handler;
    //-: Open or, if it does not exist, create the root configuration:
    this.initCustomParameterMappingsRootConfig();
  }
  
  /**
   * Ensures ROOT_CFG exists. If it is missing, it creates and commits it, looping until it
   * succeeds or someone else has created it. Every path closes the internal handler's
   * configurations.
   */
  private void initCustomParameterMappingsRootConfig() throws ConfigurationException {
    // A handler separate from m_handler, so this commit and closeAllConfigurations leave the
    // caller's open configurations untouched.
    ConfigurationHandler internalHandler = Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
    try {
      // 0 = read access
      internalHandler.openConfiguration(ROOT_CFG, 0);
    } catch (NameNotFoundException nnfe) {
      // The loop has no retry limit, so it keeps spinning as long as the root stays locked.
      boolean success = false;
      // Retry until the root exists, waiting while it is locked by someone else
      while (!success) {
        try {
          internalHandler.createRootConfiguration(ROOT_CFG);
          internalHandler.commit();
          success = true;
        } catch (ConfigurationLockedException cle) {
          try {
            // A 50 ms back-off between attempts while the root is locked. An interrupt is only
            // traced and does not end the loop.
            Thread.sleep(50);
          } catch (InterruptedException ie) {
            if (LOCATION.beDebug()) {
              SimpleLogger.traceThrowable(100, LOCATION, "Thread interrupted", ie);
            }
          }
        } catch (NameAlreadyExistsException cle) {
          // Another creator won the race; the root now exists, which is all that is needed.
          success = true;
        } finally {
          // Closed after every attempt so that a failed or locked attempt leaves nothing open
          // before the next try.
          internalHandler.closeAllConfigurations();
        }
      }
    } finally {
      internalHandler.closeAllConfigurations();
    }
  }

  /**
   * Adds a customizable configuration parameter mapping to the CustomParamMapping
   * config structure.
   * 
   * @param paramName name of the parameter to be added.
   * @param value the value of the property to be added. 
   * @throws ConfigurationException 
   */
  public void addCustomParameterMapping( String paramName, String value ) throws NameAlreadyExistsException, ConfigurationLockedException, ConfigurationException  {
    //-: Create the configuration and add it to the list of configs open for write:
    ConfigurationPath path = ConfigurationPath.getConfigurationPath(ROOT_CFG + "/" + paramName);
    // A subconfiguration already open for write is reused, so a second add in the same session
    // writes into it instead of creating it again.
    Configuration sub = (Configuration) (m_openForWriteConfigs.get(path));
    if (sub == null) {
      // This fails with NameAlreadyExistsException if the mapping already exists and is not
      // tracked here.
      sub = m_handler.createSubConfiguration(ROOT_CFG + "/" + paramName);
      m_openForWriteConfigs.put(path, sub);
    }
    //-: Add the value into the new configuration (2 = string entry type):
    sub.addConfigEntry(VALUE_STRING, value, 2);
  }

  /**
   * Removes a customizable configuration parameter mapping from the CustomParamMapping
   * configuration structure.
   * 
   * @param paramName name of the parameter to be removed.
   * @throws ConfigurationException 
   */
  public void removeCustomParameterMapping( String paramName ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
    // Removal works whether or not the mapping is tracked. A tracked one is dropped from the map
    // first so that reads stop reporting it.
    ConfigurationPath path = ConfigurationPath.getConfigurationPath(ROOT_CFG + "/" + paramName);
    Configuration sub = (Configuration) (m_openForWriteConfigs.get(path));
    if (sub == null) {
      // 1 = write access
      sub = m_handler.openConfiguration(ROOT_CFG + "/" + paramName, 1);
      sub.deleteConfiguration();
    } else {
      m_openForWriteConfigs.remove(path);
      sub.deleteConfiguration();
    }
  }

  /**
   * Modifies the value of an existing customizable configuration parameter mapping 
   * within the CustomParamMapping configuration structure.
   * 
   * @param paramName name of the parameter to be modified.
   * @param value the new value of the parameter mapping.
   * @throws ConfigurationException 
   */ 
  public void setCustomParameterValue( String paramName, String value ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException{
    ConfigurationPath path = ConfigurationPath.getConfigurationPath(ROOT_CFG + "/" + paramName);
    Configuration sub = (Configuration) (m_openForWriteConfigs.get(path));
    if (sub == null) {
      // 1 = write access
      sub = m_handler.openConfiguration(ROOT_CFG + "/" + paramName, 1);
      // It is tracked after opening so that later modifications reuse it and reads see the pending
      // value.
      m_openForWriteConfigs.put(path, sub);
    }
    // 2 = string entry type
    sub.modifyConfigEntry(VALUE_STRING, value, 2, false);
  }

  /**
   * <p>This method substitutes all the parameters of the type <tt>${<i>name</i>}</tt> 
   * in the <tt>paramString</tt> with their corresponding values from the Custom 
   * Param Mapping.</p>
   * 
   * <p>The syntax used for the customizable parameters substitution is the same as 
   * the syntax used at the <tt>com.sap.engine.frame.core.configuration.Environment.substituteParams(String, Vector)</tt> method.
   * The CPs should be set up in the CustomParamMapping configuration as 
   * [Custom Param Name]/[Custom Param property sheet]/property/value.</p>
   * 
   * <p>The only difference is that the Substitution Params CP prefix should be used,
   * to start the parameter name (e.g. ${<b>Sub. Params</b>.<i>param_name</i>}.</p> 
   * 
   * <p>In the example below the <i>general.HttpPort</i> parameter will be substituted 
   * with the value 50000.<br/><br/><b>
   * substitutedCustomParams[0] = "Custom Param Name/general.HttpPort"<br/>
   * substitutedSystemParams = null</b></p>
   * 
   * <p>If there are nested substitutions inside the substitution parameters set as values 
   * of other substitution parameters, the substitution will be performed from the 
   * "most inner" to the "most outer" value until the maximum limit of substitutions is 
   * exceeded or until there are no substitutions left. In the example below the <i>port_1
   * </i> parameter will be replaced with the real value of the <i>general.HttpPort</i> 
   * parameter e.g. 55555, resulting in ${n:http://host.domain:55555}.</p>
   * 
   * <pre>p.setProperty("Custom Param Name/port_1","${Sub. Params.general.HttpPort}")
   * p.setProperty("Substitution Params/port","${Sub. Params.port_1}")
   * </pre>
   * 
   * <p><b>
   * substitutedCustomParams[0] = "Custom Param Name/port_1"<br />
   * substitutedCustomParams[1] = "general.HttpPort"<br />
   * substitutedSystemParams[0] = "Substitution Params/port"<br /></b></p>
   *
   * <p>For examples on the parameter substitution syntax see: </p>
   *     <ul>
   * 		<li>{@link Environment#substituteParams(String, java.util.Vector)}</li>
   * 		<li>{@link Environment#substituteParamsFromProperties(Properties, String, java.util.Vector)}</li>
   *    </ul>
   *
   * @param paramString the string containing the parameters to be replaced.
   * @return the substituted string.
   * @throws ConfigurationException if configuration handling fails
   * @throws NameNotFoundException if one or more of the parameters are not present
   *                               in the configurations
   */
  public String substituteParamString( String paramString ) throws NameNotFoundException, ConfigurationException {
    return substituteParamString(paramString, null, null);
  }

  /**
   * <p>This method substitutes all the parameters of the type <tt>${<i>name</i>}</tt> 
   * in the <tt>paramString</tt> with their corresponding values from the Custom 
   * Param Mapping. Furthermore it fill the input vectors with the full names of the 
   * Custom Params (or System Params), which were substituted.</p>
   * 
   * <p>The syntax used for the customizable parameters substitution is the same as 
   * the syntax used at the <tt>com.sap.engine.frame.core.configuration.Environment.substituteParams(String, Vector)</tt> method.
   * The CPs should be set up in the CustomParamMapping configuration as 
   * [Custom Param Name]/[Custom Param property sheet]/property/value.</p>
   * 
   * <p>The only difference is that the Substitution Params CP prefix should be used,
   * to start the parameter name (e.g. ${<b>Sub. Params</b>.<i>param_name</i>}.</p> 
   * 
   * <p>In the example below the <i>general.HttpPort</i> parameter will be substituted 
   * with the value 50000.<br/><br/><b>
   * substitutedCustomParams[0] = "Custom Param Name/general.HttpPort"<br/>
   * substitutedSystemParams = null</b></p>
   * 
   * <p>If there are nested substitutions inside the substitution parameters set as values 
   * of other substitution parameters, the substitution will be performed from the 
   * "most inner" to the "most outer" value until the maximum limit of substitutions is 
   * exceeded or until there are no substitutions left. In the example below the <i>port_1
   * </i> parameter will be replaced with the real value of the <i>general.HttpPort</i> 
   * parameter e.g. 55555, resulting in ${n:http://host.domain:55555}.</p>
   * 
   * <pre>p.setProperty("Custom Param Name/port_1","${Sub. Params.general.HttpPort}")
   * p.setProperty("Substitution Params/port","${Sub. Params.port_1}")
   * </pre>
   * 
   * <p><b>
   * substitutedCustomParams[0] = "Custom Param Name/port_1"<br />
   * substitutedCustomParams[1] = "general.HttpPort"<br />
   * substitutedSystemParams[0] = "Substitution Params/port"<br /></b></p>
   *
   * <p>For examples on the parameter substitution syntax see: </p>
   *     <ul>
   * 		<li>{@link Environment#substituteParams(String, java.util.Vector)}</li>
   * 		<li>{@link Environment#substituteParamsFromProperties(Properties, String, java.util.Vector)}</li>
   *    </ul>
   *
   * @param paramString the string containing the parameters to be replaced.
   * @param substitutedCustomParams a <code>Vector</code> to be filled in with 
   *                          the full names of the Custom Params, which were substituted, 
   *                          or <code>null</code> if you don't need this information
   * @param substitutedSystemParams a <code>Vector</code> to be filled in with
   *                          the full names of the System Params (e.g. Sub.Params), which were substituted, 
   *                          or <code>null</code> if you don't need this information
   * @return the substituted string.
   * @throws ConfigurationException if configuration handling fails
   * @throws NameNotFoundException if one or more of the parameters are not present
   *                               in the configurations
   */
  public String substituteParamString( String paramString, Vector substitutedCustomParams, Vector substitutedSystemParams ) throws NameNotFoundException, ConfigurationException {
    //-: Substitute all the CustomParams in the paramString string:
    Properties customParamValues = createCustomParamMappings();
    // Two step substitution: first the CPs with values from the mappings, then the SubstParams.
    String substitutedStr = Environment.getInstance().substituteParamsFromProperties(customParamValues, paramString, substitutedCustomParams);
    // System parameters are substituted after the custom ones, so a custom value may itself
    // contain system parameters. The result is trimmed here but not in the stream variant.
    substitutedStr = Environment.getInstance().substituteParams(substitutedStr, substitutedSystemParams).trim();
    
    /* WARNING: if a substitution parameter inside that string was not substituted
     * because it is missing BUT the string contained some legal ${} parameter this method
     * will still throw exception. 
     */
    if (KernelUtils.isParamStr(substitutedStr)) {
      // Any parameter syntax left after both passes counts as an unresolved name, even if only
      // part of the string failed.
      throw new NameNotFoundException("kernel_1607", new Object[]{substitutedStr});
    }
    return substitutedStr;
  }

  /**
   * This method substitutes all the parameters of the type <code>${<i>name</i>}</code>
   * in the <code>paramStream</code> stream with their corresponding values from the Custom Param Mapping structure.
   * <p>
   * For more information see {@link #substituteParamString(String)}.
   * <p>
   * Suppose that $[host.global.host_name] = &lt;host name&gt; and $[cluster.cluster_id] = main_cluster
   * and that inputStream contains the following: "This is the name of the host on which instance '$[cluster.cluster_id]' is run: $[host.global.host_name]."
   * The returned stream will contain the following:
   * "This is the name of the host on which instance 'main_cluster' is run: &lt;host name&gt;."
   * 
   * @param paramStream The stream containing the parameters to be replaced.
   * @return The stream containing the substituted original stream data.
   * @throws NameNotFoundException If one or more of the parameters are not present in the configurations.
   * @throws ConfigurationException If there are problems while reading the configurations or the stream.
   */
  public InputStream substituteParamStream( InputStream paramStream ) throws NameNotFoundException, ConfigurationException {
    return substituteParamStream(paramStream, null, null, false);
  }

  /**
   * This method substitutes all the parameters of the type <code>${<i>name</i>}</code>
   * in the <code>paramStream</code> stream with their corresponding values from the Custom Param Mapping structure.
   * Furthermore it fill the input vectors with the full names of the Custom Params (or System Params), which were substituted.
   * <p>
   * For more information see {@link #substituteParamString(String, Vector, Vector)}.
   * <p>
   * Suppose that $[host.global.host_name] = &lt;host name&gt; and $[cluster.cluster_id] = main_cluster
   * and that inputStream contains the following: "This is the name of the host on which instance '$[cluster.cluster_id]' is run: $[host.global.host_name]."
   * The returned stream will contain the following:
   * "This is the name of the host on which instance 'main_cluster' is run: &lt;host name&gt;."
   * <p>
   * The following Cp will be added to the <code>substitutedCustomParams</code> vector:
   * $[host.global.host_name]. The following entry will be added to the <code>substitutedSystemParams</code> vector:
   * $[cluster.cluster_id]. 
   * 
   * @param paramStream The stream containing the parameters to be replaced.
   * @param substitutedCustomParams a <code>Vector</code> to be filled in with
   *                          the full names of the Custom Params, which were substituted,
   *                          or <code>null</code> if you don't need this information
   * @param substitutedSystemParams a <code>Vector</code> to be filled in with
   *                          the full names of the System Params (e.g. Sub.Params), which were substituted,
   *                          or <code>null</code> if you don't need this information
   * @return The stream containing the substituted original stream data.
   * @throws NameNotFoundException If one or more of the parameters are not present in the configurations.
   * @throws ConfigurationException If there are problems while reading the configurations or the stream.
   */
  public InputStream substituteParamStream( InputStream paramStream, Vector substitutedCustomParams, Vector substitutedSystemParams ) throws NameNotFoundException, ConfigurationException {
    return substituteParamStream(paramStream, substitutedCustomParams, substitutedSystemParams, false);
  }
  
  /**
   * The same as the method 
   * {@link #substituteParamStream(InputStream)},
   * with the only difference that the passed parameter 
   * escape will be propagated to the substitution methods
   * responsible for the processing.
   * <p>
   * If the parameter escape is true the XML special characters
   * will be substituted with entities.
   * @param paramStream The stream with the substitution params
   * @param escape is a flag, which defines whether all the output values
   *                    will be xmlescaped or not. 
   */
  public InputStream substituteParamStream(InputStream paramStream, boolean escape) 
          throws NameNotFoundException, ConfigurationException{
    return substituteParamStream(paramStream, null, null, escape);
  }

  /**
   * The whole stream is read into memory as UTF-8, substituted, and re-encoded as UTF-8. The input
   * stream is read to its end but not closed here.
   */
  private InputStream substituteParamStream( InputStream paramStream, Vector substitutedCustomParams, Vector substitutedSystemParams, boolean escape ) throws NameNotFoundException, ConfigurationException {
    Properties customParamValues = createCustomParamMappings();
    String paramString;
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int i = 0;
      byte[] buf = new byte[1024];
      // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split across
      // two 1024-byte reads still decodes correctly.
      while ((i = paramStream.read(buf)) != -1) {
        out.write(buf, 0, i);
      }
      out.flush();
      paramString = new String(out.toByteArray(), CHARSET);
      out = null;
    } catch (IOException ioexp) {
      // I/O failures are wrapped so that callers only deal with configuration exceptions.
      throw new ConfigurationException(ioexp);
    }
    //-: Substitute CustomParams in the paramString string:
    String substitutedStr = Environment.getInstance().substituteParamsFromProperties(customParamValues, paramString, substitutedCustomParams, escape);
    //-: Substitute SystemParams in the paramString string:
    substitutedStr = Environment.getInstance().substituteParams(substitutedStr, substitutedSystemParams, escape);
    
    /* WARNING: if a substitution parameter inside that string was not substituted
     * because it is missing BUT the string contained some legal ${} parameter this method
     * will still throw exception. 
     */
    if (KernelUtils.isParamStr(substitutedStr)) {
      throw new NameNotFoundException("kernel_1607", new Object[]{substitutedStr});
    }
    
    return new ByteArrayInputStream(substitutedStr.getBytes(CHARSET));
  }

  /**
   * Returns the values of all customizable configuration parameter mappings.
   * @return a <code>Properties</code> object containing mappings of all the 
   * values of the customizable configuration parameters.
   * @throws ConfigurationException 
   */
  public Properties getCustomParamMappings() throws ConfigurationException {
    return createCustomParamMappings();
  }

  //----------------------------------------------------------------------------
  
  private Properties createCustomParamMappings() throws ConfigurationException {
    Properties customParamValues = new Properties();
    Configuration root = null;
    boolean successfullyRead = false;
    try {
      // Retries without a limit until a full, consistent read succeeds, with 50 ms between tries.
      while (!successfullyRead) {
        try {
          // 0 = read access
          root = m_handler.openConfiguration(ROOT_CFG, 0);
        } catch (ConfigurationIntersectionException cie) {
          if (LOCATION.beDebug()) {
            SimpleLogger.traceThrowable(100, LOCATION, "Cannot open configuration", cie);
          }
        }
        if (root != null) {
          try {
            Map allsubConfigs = root.getAllSubConfigurations();
            Set entrySetReadCfgs = allsubConfigs.entrySet();
            for (Iterator itr = entrySetReadCfgs.iterator(); itr.hasNext(); ) {
              Map.Entry entry = (Map.Entry) (itr.next());
              String key = (String) (entry.getKey());
              // A subconfiguration without a "value" entry makes the put below fail, because
              // Properties does not accept null values.
              Object value = ((Configuration) (entry.getValue())).getConfigEntry(VALUE_STRING);
              customParamValues.put(key, value); 
            }
            successfullyRead = true;
          } catch (InconsistentReadException ce) {
            if (LOCATION.beDebug()) {
              SimpleLogger.traceThrowable(100, LOCATION, "Configuration root has been modified " + "since it was read", ce);
            }
          }
        }
        if (!successfullyRead) {
          if (root != null) {
            // The root is closed before retrying, and a new handle is opened on the next pass.
            m_handler.closeConfiguration(root);
            root = null;
          }
          try {
            Thread.sleep(50);
          } catch (InterruptedException iee) {
            if (LOCATION.beDebug()) {
              SimpleLogger.traceThrowable(100, LOCATION, "Thread interrupted", iee);
            }
          }
        }
      }
    } finally {
      // root is cleared whenever a failed pass closes it, so only a still open root is closed here.
      if (root != null) {
        m_handler.closeConfiguration(root);
      }
    }
    //-: Scan the list of customizable configuration parameter mappings with open configs:
    Set entrySetOpenForWrite = m_openForWriteConfigs.entrySet();
    for (Iterator itr = entrySetOpenForWrite.iterator(); itr.hasNext(); ) {
      Map.Entry entry = (Map.Entry) (itr.next());
      // Only the last path segment is used, which matches the subconfiguration names from the
      // committed read above.
      String key = ((ConfigurationPath) (entry.getKey())).getNameFromPath();
      Object value = ((Configuration) (entry.getValue())).getConfigEntry(VALUE_STRING);
      customParamValues.put(key, value);
    }
    return customParamValues;
  }
  
  // Methods maintaining the list of configurations open for write
  
  public void removeOpenConfigFromStructure( Configuration cfg ) throws ConfigurationException {
    // This assumes cfg is a ConfigurationImpl; any other implementation throws ClassCastException.
    ConfigurationPath path = ((ConfigurationImpl) cfg).getPathWrapper();
    Configuration cfg2 = (Configuration) (m_openForWriteConfigs.get(path));
    if (cfg2 != null) {
      m_openForWriteConfigs.remove(path);
    }
  }

  /**
   * Only forgets the tracked configurations. It does not close them.
   */
  public void removeAllOpenConfigsFromStructure() throws ConfigurationException {
    m_openForWriteConfigs.clear();
  }

  /**
   * The configurations are closed through a copied array but stay in the map; removing them is
   * left to removeOpenConfigFromStructure or removeAllOpenConfigsFromStructure.
   */
  public void closeAllOpenConfigs() throws ConfigurationException {
    Configuration[] cfgs = ((Configuration[]) (m_openForWriteConfigs.values().toArray(new Configuration[m_openForWriteConfigs.size()])));
    for (int i = 0; i < cfgs.length; i++) {
      m_handler.closeConfiguration(cfgs[i]);
    }
  }


  /**
   * Returns all substitution values, stored either as generic data values (via
   * {@link Configuration#getConfigEntry(String)}) or as properties (via
   * {@link Configuration#getPropertySheetInterface()}) from an existing
   * configuration. The values are modified by the substitution settings.
   * 
   * @param config the configuration from which the value is retrieved.
   * @param valueName the name of the value or, for property values, the fully qualified
   * property path name.
   * @return the substituted value stored in the configuration.
   * @throws NameNotFoundException thrown when there are missing substitutions.
   * @throws ConfigurationException thrown when retrieval of the configuration 
   * parameters fails.
   */
  public String getSubstitutedValue( Configuration config, String valueName ) throws NameNotFoundException, ConfigurationException {
    String unSubstitutedString = null;
    String substitutedString = null;
    // Read from config, in order to get correctly the not substituted values (type bit 1 = property sheet)
    if ((config.getConfigurationType() & 1) != 0) {      
      PropertySheet sheet = config.getPropertySheetInterface();
      PropertyEntry pentry = sheet.getPropertyEntry(valueName);
      // A missing property entry throws here. A missing plain entry becomes the text "null"
      // through String.valueOf.
      unSubstitutedString = String.valueOf(pentry.getValue());
    } else {
      unSubstitutedString = String.valueOf(config.getConfigEntry(valueName));
    }    
    Properties customParamValues = createCustomParamMappings();
    substitutedString = Environment.getInstance().substituteParamsFromProperties(customParamValues, unSubstitutedString, null);
    substitutedString = Environment.getInstance().substituteParams(substitutedString, null);
    if (KernelUtils.isParamStr(substitutedString)) {
      throw new NameNotFoundException("kernel_1607", new Object[] {substitutedString});
    }
    return substitutedString;
  }

  
}
