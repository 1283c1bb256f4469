/*
 * Builds the named JVM parameter set by reading one property sheet under the jvm_params
 * configuration, then the sheets of its vendor and platform subconfigurations, and merging each
 * deeper level over the one above. The merged wrappers are then evaluated: their values are
 * written into a temporary subconfiguration and read back. The result is stored in parameters,
 * keyed by name, and serves every lookup. A subclass must set propertySheetName, logger,
 * cfgAccessor, tempCfg and instanceIdentifier before it calls init, because init reads them. After
 * init, cfgPath points at the deepest level read, and so does psWrite when the read was writable;
 * later writes and resolveValue rely on this.
 */
package com.sap.engine.lib.config.impl.jvm;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.lib.config.api.jvm.JVMParameter;
import com.sap.engine.lib.config.api.jvm.MemoryParameters;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;
import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

public abstract class AbstractParameters implements MemoryParameters {

	protected boolean readOnly;
	/**
	 * Maps each parameter name to its JVMParameterWrapper. It is assigned only at the end of init,
	 * from the evaluated sheet, so it stays null until init succeeds.
	 */
	protected Map parameters;
	/**
	 * The sheet last opened for writing. getPropertiesFromDB replaces it at each level when not
	 * read-only, so wrappers built at a level point to that level's sheet.
	 */
	protected PropertySheet psWrite;
	protected ConfigLibLogger logger;

	protected ConfigurationAccessor cfgAccessor;
	protected ConfigurationValueUtility configurationValueUtility;
	/**
	 * Values used when calculating parameters. NODE_INDEX is set to the cluster node count, and
	 * the field stays unset when that count is negative or no value utility is available.
	 */
	protected Properties systemProfile;

	protected String propertySheetName;
	protected Configuration tempCfg;
	protected boolean altMode;
	/**
	 * Starts as the given path plus /cfg/jvm_params; init appends the vendor and then the
	 * platform, so it ends at the deepest level read.
	 */
	protected String cfgPath;
	protected boolean alreadyCommited = false;	
	protected String instanceIdentifier = null;
	/**
	 * Write flags handed to every wrapper created in getParams; init overwrites this with its
	 * argument.
	 */
	protected int defaultWriteFlags = 10;
	
	private final String JVM_PARAMS_PATH = "/cfg/jvm_params"; //$NON-NLS-1$
	
	private Location location = Location.getLocation(AbstractParameters.class);
	
	/* methods that require different implementation depending on Cluster, VM or VMOSPlatform */
	public abstract String[] getFinalParameters() throws ClusterConfigurationException;
	
	/**
	 * Builds a fresh JVMParameterImpl for each name through getParameter. The order follows the
	 * map's key set, which for the HashMap built during evaluation is unspecified.
	 */
	public JVMParameter[] getAllParameters() throws ClusterConfigurationException {
		Vector params = new Vector();
		for (Object o : parameters.keySet()) {
			String key = (String)o;
			params.add( getParameter(key) );
		}
		JVMParameter res[] = new JVMParameter[params.size()];
		res = (JVMParameter[])params.toArray(res);
		return res; 
	}

	public String[] getAllParameterNames() {
		Set names = parameters.keySet();
		String res[] = new String[names.size()];
		res = (String[])names.toArray(res);
		return res;
	}

	/**
	 * An unknown name raises NameNotFoundException instead of returning null; each call returns a
	 * new view over the stored wrapper.
	 */
	public JVMParameter getParameter(String name) throws ClusterConfigurationException {
		JVMParameterWrapper wrapper = (JVMParameterWrapper)parameters.get(name);
		if (wrapper == null) {
			throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_GET_PARAMETER, new String[]{name}, logger.getResourceAccessor());
		}
		return new JVMParameterImpl(wrapper, logger);
	}

	public boolean existsParameter(String name) {
		return parameters.get(name) != null;
	}

	/* call init in the same order - parent -> child */
	protected void init(String cfgPath, int defaultWriteFlags, String vendor, String platform, 
			int clusterNodesCount, boolean readOnly, boolean perPlatform, ConfigurationHandler cfgHandler) throws ClusterConfigurationException {
		this.altMode = perPlatform;
		this.defaultWriteFlags = defaultWriteFlags;
		this.cfgPath = cfgPath + JVM_PARAMS_PATH;
		try {
			// A count of zero or more turns on NODE_INDEX substitution; a negative count leaves
			// systemProfile as it is.
			if ((-1) < clusterNodesCount) {				
				configurationValueUtility = cfgAccessor.getConfigurationValueUtility();
				if(null == configurationValueUtility) {
					if(logger.getLogger().toTraceWarning()) {
						logger.getLogger().traceWarning("ConfigurationValueUtility not set. VM Parameters containing ${NODE_INDEX} will not be resolved correctly"); //$NON-NLS-1$
					}
				} else {
					systemProfile = configurationValueUtility.getSystemProfile(instanceIdentifier);
					if( null == systemProfile ) {
						systemProfile = new Properties();
					}
					// Example: a count of 3 stores NODE_INDEX=3, so a value containing
					// ${NODE_INDEX} can resolve to 3 during calculation.
					systemProfile.setProperty("NODE_INDEX", Integer.toString(clusterNodesCount));					 //$NON-NLS-1$
				}
			}
		
			// setLocal marks the wrappers of the deepest level requested: the global sheet when
			// neither vendor nor platform is given, the vendor sheet when only vendor is given,
			// and the platform sheet otherwise. A platform without a vendor is never read, so in
			// that case the global sheet is not marked local either.
			boolean setLocal = false; 
			if(null == vendor && null == platform) {
				setLocal = true; /*for global params setLocal == true*/
			}
			// Reads the global sheet at cfgPath. When writable, this also sets psWrite, which the
			// wrappers built here pick up.
			Map params = getProperties(propertySheetName, readOnly, cfgHandler, setLocal);		
			if (logger.getLogger().toTracePath()) {
				logger.getLogger().tracePathT("path: " + this.cfgPath); //$NON-NLS-1$
			}
			printParams(params);
			if (null != vendor) {
				// cfgPath must be extended before the next read, because getProperties reads from
				// this.cfgPath.
				this.cfgPath += "/" + vendor; //$NON-NLS-1$
				if(null == platform) {
					setLocal = true; /*only for vm level setLocal == true*/
				}
				Map vendorParams = getProperties(propertySheetName, readOnly, cfgHandler, setLocal);
				if (logger.getLogger().toTracePath()) {
					logger.getLogger().tracePathT("path: " + this.cfgPath); //$NON-NLS-1$
				}
				printParams(vendorParams);

				// params is updated in place, and vendorParams loses every name it shares with
				// params.
				mergeParams(params, vendorParams, readOnly);
				if (logger.getLogger().toTracePath()) {
					logger.getLogger().tracePathT("merged params"); //$NON-NLS-1$
				}
				printParams(params);
				if (null != platform) {
					this.cfgPath += "/" + platform; //$NON-NLS-1$
					Map platformParams = getProperties(propertySheetName, readOnly, cfgHandler, true);
					if (logger.getLogger().toTracePath()) {
						logger.getLogger().tracePathT("path: " + this.cfgPath); //$NON-NLS-1$
					}
					printParams(platformParams);
					mergeParams(params, platformParams, readOnly);
					if (logger.getLogger().toTracePath()) {
						logger.getLogger().tracePathT("merged params"); //$NON-NLS-1$
					}
					printParams(params);
				}
			}
						
			// Evaluation replaces the merged wrappers with ones read back from the temporary
			// sheet, so parameters holds evaluated values with the merged metadata copied over.
			this.parameters = evaluateProperties(params, propertySheetName); 
			if (logger.getLogger().toTracePath()) {
				logger.getLogger().tracePathT("final params"); //$NON-NLS-1$
			}
			printParams(this.parameters);
		
		} catch (com.sap.engine.frame.core.configuration.NameNotFoundException e) {
			// Outside transactional mode the handler is rolled back and all its configurations are
			// closed before rethrowing; in transactional mode the handler is left untouched.
			if (!cfgAccessor.isTransactionalMode()) {
				try {
					cfgHandler.rollback();
				} catch (ConfigurationException ex) {
					logger.getLogger().traceCatching(ex);
				} finally {
					try {
						cfgHandler.closeAllConfigurations();
					} catch (ConfigurationException ex) {
						logger.getLogger().traceCatching(ex);
					}
				}
			}
			
			// A missing configuration path is reported as an invalid VM or OS for the given vendor
			// and platform.
			throw new ClusterConfigurationException(ConfigLibLogConstants.INVALID_VM_OR_OS, new String[]{vendor, platform}, e, logger.getResourceAccessor());
		} catch (ConfigurationException ex) {
			if (!cfgAccessor.isTransactionalMode()) {
				try {
					cfgHandler.rollback();
				} catch (ConfigurationException e) {
					logger.getLogger().traceCatching(e);
				} finally {
					try {
						cfgHandler.closeAllConfigurations();
					} catch (ConfigurationException e) {
						logger.getLogger().traceCatching(e);
					}
				}
			}

			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_VM_PARAMS, new String[]{platform, vendor}, ex, logger.getResourceAccessor());
		}	
	}

	
	/**
	 * Merges one deeper level into params. For a shared name, the new wrapper replaces the old one
	 * only when its database value differs from getDefaultValue(name) and one of these holds: the
	 * new one is not inherited, or both are inherited and the new one is custom, or both are
	 * inherited and neither is custom. Names found only at the new level are added after the
	 * shared ones.
	 */
	private void mergeParams(Map params, Map newParams, boolean readOnly) { 
		JVMParameterWrapper wrapper = null;
		JVMParameterWrapper wrapperNew = null;
		for (Object o : params.keySet()) {
			String name = (String)o;
			wrapper = (JVMParameterWrapper)params.get(name);
			// Removing the name leaves only names new to this level in newParams for the second
			// loop.
			wrapperNew = (JVMParameterWrapper) newParams.remove(name);
			if( readOnly ) { //merge without keeping PropertySheets and PropertyEntries
				if (null != wrapperNew) {
					boolean set = false;
					if (!wrapperNew.isInherited()) {
						set = true;
					} else if (wrapper.isInherited()) {
						if (wrapperNew.isCustom()) {
							set = true;
						} else if (!wrapper.isCustom()) {
							set = !wrapperNew.getDbValue().equals( getDefaultValue(name) );
						}
					}
					// A read-only merge leaves the old wrapper untouched when the new one does not
					// win.
					if (set && !wrapperNew.getDbValue().equals( getDefaultValue(name) )) { // do not set if db value is equal to default
						params.put(wrapperNew.getName(), wrapperNew);
					}
				}
			}else{
				if (null != wrapperNew) {
					boolean set = false;				
					if (!wrapperNew.isInherited()) {
						set = true;
					} else if (wrapper.isInherited()) {
						if (wrapperNew.isCustom()) {
							set = true;
						} else if (!wrapper.isCustom()) {
							set = !wrapperNew.getDbValue().equals( getDefaultValue(name) );
						}
					}
					if (set && !wrapperNew.getDbValue().equals( getDefaultValue(name) )) { // do not set if db value is equal to default
						params.put(wrapperNew.getName(), wrapperNew);
					} else {
						// When the old value stays, writes are redirected to the deeper level's
						// entry and sheet, so a later change is stored at that level.
						wrapper.setEntryWrite(wrapperNew.getEntryWrite());
						wrapper.setPsWrite(wrapperNew.getPsWrite());
					}
				} else {
					// A name missing at the deeper level gets no entry to write but takes the
					// deeper sheet as its target, because reading that level has just set psWrite.
					wrapper.setEntryWrite(null);
					wrapper.setPsWrite(psWrite);
				}
			}
		}
		if (logger.getLogger().toTracePath()) {
			logger.getLogger().tracePathT("leftover params"); //$NON-NLS-1$
		}
		printParams(newParams);
		// Each leftover name is added to params as read from the deeper level.
		for (Object o : newParams.keySet()) {
			String name = (String)o;
			wrapper = (JVMParameterWrapper)newParams.get(name);
			if( readOnly ) {
				params.put(wrapper.getName(), wrapper);
			} else {
				if (wrapper.isCustom()) {
					params.put(wrapper.getName(), wrapper);
				} else {
					JVMParameterWrapper oldWrapper = (JVMParameterWrapper)params.put(wrapper.getName(), wrapper);
					if (null != oldWrapper) {
						oldWrapper.setEntryWrite(wrapper.getEntryWrite());
					}
				}
			}
		}
	}

	/**
	 * Marks the set and every wrapper in parameters as committed; init must have filled parameters
	 * first.
	 */
	protected void setAlreadyCommited() {
		this.alreadyCommited = true;
		JVMParameterWrapper wrapper = null;
		Iterator params = this.parameters.values().iterator();
		while( params.hasNext() ) {
			wrapper = (JVMParameterWrapper)params.next();
			wrapper.setAlreadyCommited(true);
		}
	}

	/**
	 * Writes one trace line per wrapper, only when path tracing is on; isInheritedFromVmOsLevel is
	 * printed as the negation of isLocal.
	 */
	protected void printParams(Map params) {
		if (logger.getLogger().toTracePath()) {
			for (Object o : params.keySet()) {
				String name = (String)o;
				JVMParameterWrapper wrapper = (JVMParameterWrapper)params.get(name);
				logger.getLogger().tracePathT("param name " + wrapper.getName() + ", value " + wrapper.getValue() + ", isCustom " + wrapper.isCustom() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						+ ", isInheritedFromVmOsLevel " + !wrapper.isLocal() + ", dbValue " + wrapper.getDbValue() + ", isEnabled " + wrapper.isEnabled());  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			}
		}
	}


	/**
	 * Builds the link value pointing to the same-named entry at ../../ relative to this sheet. For
	 * sheet additional and name -Dfoo it gives $link{../../additional#-Dfoo}, and mergeParams
	 * never lets a value equal to this override another.
	 */
	protected String getDefaultValue(String name) {
		return "$link{../../" + propertySheetName + '#' + name + '}';
	}

	/* private methods */
	private Map getProperties(PropertySheet ps, boolean readOnly) throws ConfigurationException {
		// Used by evaluateProperties to read back the temporary sheet; the resulting wrappers are
		// read-only, not local and carry no handler.
		Map params = getPropertiesFromDB(ps);
		params = getParams(params, readOnly, false, null);
		return params;
	}
	
	private Map getProperties(String propertySheetName, boolean readOnly, ConfigurationHandler cfgHandler, boolean setLocal) throws ConfigurationException {
		// Reads from the current this.cfgPath, so the level read is whatever init has appended so
		// far.
		Map params = getPropertiesFromDB(this.cfgPath, propertySheetName, readOnly, cfgHandler);
		params = getParams(params, readOnly, setLocal, cfgHandler);
		return params;
	}
	
	private Map getParams(Map params, boolean readOnly, boolean setLocal, ConfigurationHandler cfgHandler) throws ConfigurationException {
		PropertyEntry entry = null;
		JVMParameterWrapper wrapper = null;
		// Each entry value is replaced by a wrapper under the same key. Replacing the value of an
		// existing HashMap key is not a structural change, so putting while iterating keySet does
		// not throw.
		for (Object o : params.keySet()) {
			String name = (String)o;
			entry = (PropertyEntry)params.get(name);
			// The wrapper records the current cfgPath and sheet name, which identify the level
			// being read.
			wrapper = new JVMParameterWrapper(cfgPath, propertySheetName, entry, defaultWriteFlags, cfgHandler);			
			wrapper.setLocal(setLocal);
			if (logger.getLogger().toTracePath()) {
				logger.getLogger().tracePathT("create wrapper for param [" + entry.getName() + "]"); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
			}

			if (!readOnly) {
				if (logger.getLogger().toTracePath()) {
					logger.getLogger().tracePathT("entryWrite set"); //$NON-NLS-1$
				}
				// A writable wrapper starts with its own entry and this level's sheet as write
				// targets; mergeParams may redirect them later.
				wrapper.setEntryWrite(entry);
				wrapper.setPsWrite(psWrite);
			}
			params.put(name, wrapper);
		}		
		return params;
	}
	
	private Map getPropertiesFromDB(String cfgPath, String propertySheetName, boolean readOnly, ConfigurationHandler cfgHandler) throws ConfigurationException {
		// psWrite is updated only for writable reads, and the following getParams call depends on
		// that.
		PropertySheet ps = cfgAccessor.getProperties(cfgHandler, cfgPath, propertySheetName, readOnly);
		if (!readOnly) {
			psWrite = ps;
		}	
		return getPropertiesFromDB(ps);
	}

	private Map getPropertiesFromDB(PropertySheet ps) throws ConfigurationException {
		HashMap params = new HashMap();
		// Keys are entry names; a repeated name would keep only the last entry.
		PropertyEntry entries[] = ps.getAllPropertyEntries();
		for (int i=0; i<entries.length; i++) {
			params.put(entries[i].getName(), entries[i]);
		}
		return params;
	}

	
	/**
	 * Not used method. Here for reference only.
	 * @param ps
	 * @param link
	 * @return
	 * @throws ConfigurationException
	 */
	private Map getPropertiesFromDB(PropertySheet ps, String link) throws ConfigurationException {		
		String entryValue = null;		
		String entryName = null;
		HashMap  params = new HashMap();
		PropertyEntry entries[] = ps.getAllPropertyEntries();
		for (int i=0; i<entries.length; i++) {	
			entryValue = (String)entries[i].getDBValue();
			entryName  = entries[i].getName();	
			if ( -1 != entryValue.indexOf("$parent") ) {
				String replacement = "link{" + link + "#" + entryName + "}";
				entryValue = entryValue.replaceAll("parent", replacement);
			}
			params.put(entries[i].getName(), entries[i]);
		}
		return params;
	}
	
	/* this method should be called with local parameter values */
	private Map evaluateProperties(Map properties, String psName) 
		throws ConfigurationException {						
		// Creates a scratch sheet named after psName under tempCfg to hold the merged values, so
		// they can be read back through the configuration API.
		Configuration temp = tempCfg.createSubConfiguration(psName, 1);
		PropertySheet ps = temp.getPropertySheetInterface();
		JVMParameterWrapper wrapper = null;
		for (Object o : properties.keySet()) {
			String name = (String)o;
			wrapper = (JVMParameterWrapper)properties.get(name);
			// The substituted database value is written, not the raw one, together with the
			// description and flags.
			ps.createPropertyEntry(name, wrapper.getDbValueSubstituted(), wrapper.getDescription(), wrapper.getFlags());
			if (logger.getLogger().toTracePath()) {
				logger.getLogger().tracePathT("entry " + name + ", value set " + wrapper.getDbValueSubstituted() + ", real value " + ps.getPropertyEntry(name).getValue() + ", flags " + wrapper.getFlags()); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
			}			
		}
				
		// Reading back yields new read-only wrappers whose values come from the temporary entries;
		// each name was written from properties above, and oldWrapper is looked up by that name.
		Map params = getProperties(ps, true);
		for (Object o : params.keySet()) {
			String name = (String)o;
			wrapper = (JVMParameterWrapper)params.get(name);
			JVMParameterWrapper oldWrapper = ((JVMParameterWrapper)properties.get(name));
			// The read-back wrapper takes over what ties it to the original level: write targets,
			// the enabled, inherited, custom and local flags, path, sheet name and the
			// unsubstituted database value.
			wrapper.setPsWrite( oldWrapper.getPsWrite() );
			wrapper.setEntryWrite( oldWrapper.getEntryWrite() );
			wrapper.setEnabled(oldWrapper.isEnabled());
			wrapper.setInherited(oldWrapper.isInherited());
			wrapper.setCustom(oldWrapper.isCustom());
			wrapper.setLocal(oldWrapper.isLocal()); /* should set local manually i.e. as is specified at the calling place*/
			wrapper.setConfigurationPath(oldWrapper.getConfigurationPath());
			wrapper.setPropertySheetName(oldWrapper.getPropertySheetName()); 
			wrapper.setDbValue(oldWrapper.getDbValue());	
			// The calculated and formatted values come from the same calculate call, which uses
			// the value utility, the system profile holding NODE_INDEX, the temporary
			// configuration and the read-back value; systemProfile may be null here.
			wrapper.setCalculatedValue( wrapper.calculate(configurationValueUtility, systemProfile, temp, wrapper.getDbValueSubstituted(), wrapper.getValue()) );
			wrapper.setFormattedValue( wrapper.calculate(configurationValueUtility, systemProfile, temp, wrapper.getDbValueSubstituted(), wrapper.getValue()) );	
			if( location.bePath() ) {
				location.pathT(
					"After properties evaluation JVMParamWrapper contains: cfgPath [" 
					+ wrapper.getConfigurationPath()
					+ "], propertySheetName [" + wrapper.getPropertySheetName() 
					+ "], " + "name [" + wrapper.getName() 
					+ "], entryWriteName [" + wrapper.getEntryWriteName()				
					+ "], isInherited [" + wrapper.isInherited()
					+ "], isCustom [" + wrapper.isCustom()
					+ "], " + "isEnabled [" + wrapper.isEnabled() 		
					+ "], value [" + wrapper.getValue()
					+ "], dbValue [" + wrapper.getDbValue() 
					+ "], dbValueSubstituted [" + wrapper.getDbValueSubstituted() 	
					+ "], flags [" + wrapper.getFlags()
					+ "], " + "description [" + wrapper.getDescription() 
					+ "], prWrite [" + wrapper.getPsWrite() 
					+ "], entryWrite [" + wrapper.getEntryWrite() + "]"				
				); 	
			}	
		}
		
		return params;
	}
	
		
	/** 
	 * Resolves the value against the jvm parameters property sheet of the instance.
	 *	@param value 
	 */
	public String resolveValue(String value, int valueFlags) throws ClusterConfigurationException {
		// Only sets that carry both an instance identifier and an accessor can resolve values; all
		// others get UnsupportedOperationException.
		if (null == instanceIdentifier || null == cfgAccessor) {
			throw new UnsupportedOperationException("The method resolveValue(" + value + ", " + valueFlags + ") " + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
				"for " + propertySheetName + " vm parameters is supported only for instance level");    //$NON-NLS-1$  //$NON-NLS-2$
		}
		
		try {
			// Resolves against the sheet at the deepest level init reached, for example
			// .../cfg/jvm_params/vendor/platform/additional.
			return cfgAccessor.resolveValue(instanceIdentifier, this.cfgPath + "/" + this.propertySheetName, value, valueFlags); //$NON-NLS-1$
		} catch (Exception e) {
			// Any failure, runtime exceptions included, is wrapped with the value and the instance
			// identifier.
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RESOLVE_PROPERTY_ENTRY_VALUE,
					new Object[]{value, instanceIdentifier} , e, logger.getResourceAccessor());
		}
	}
}
