/*
 * Represents one level in a hierarchy of configurations, identified by a level constant and an
 * identifier whose combined path is checked to exist when the object is built. Every operation
 * hands that path to a shared ConfigurationAccessor and rewraps its failures as
 * ClusterConfigurationException or the api NameNotFoundException, with messages that leave out the
 * identifier when it is custom_global. getParent, getChildren and changeParent ask
 * ConfigurationLevels for neighbouring levels and create new instances that share the same
 * accessor and logger. The handler getters create a fresh handler bound to the path on each call.
 * Several operations are allowed only for certain level constants, and at level 40 the identifier
 * is also passed on as the instance identifier.
 */
package com.sap.engine.lib.config.impl;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.ConfigurationLibraryUtility;
import com.sap.engine.lib.config.api.ProcessEnvironment;
import com.sap.engine.lib.config.api.component.ApplicationHandler;
import com.sap.engine.lib.config.api.component.ComponentHandler;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.component.ManagerHandler;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.lib.config.api.filters.FilterHandler;
import com.sap.engine.lib.config.api.jvm.JVMParametersHandler;
import com.sap.engine.lib.config.api.shm.ShmConfiguration;
import com.sap.engine.lib.config.impl.component.ApplicationHandlerImpl;
import com.sap.engine.lib.config.impl.component.ComponentHandlerImpl;
import com.sap.engine.lib.config.impl.component.ManagerHandlerImpl;
import com.sap.engine.lib.config.impl.filters.FilterHandlerImpl;
import com.sap.engine.lib.config.impl.jvm.JVMParametersHandlerImpl;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;
import com.sap.engine.lib.config.impl.shm.ShmConfigurationImpl;
import com.sap.engine.lib.config.impl.util.ConfigurationLevelExporter;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.localization.LocalizableTextFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * No method of this class reassigns the fields after the constructor has run, so an instance
 * always addresses the same path. The accessor and logger are passed unchanged to every handler
 * and level object it creates.
 */
public class ConfigurationLevelImpl implements ConfigurationLevel {
	/**
	 * Returned by getStartupMode when the runMode entry is missing, so that caller gets a value
	 * instead of null.
	 */
	private static final String DEFAULT_RUNTIME_MODE = "NORMAL";
	/**
	 * Returned by getStartupAction when the runAction entry is missing.
	 */
	private static final String DEFAULT_RUNTIME_ACTION = "NONE";
	
	/**
	 * Storage path of the level as a whole, as returned by ConfigurationLevels.getLevelPath.
	 * changeParent also uses it to look for siblings under a new parent.
	 */
	String levelPath = null;
	String identifier = null;
	/**
	 * Full path levelPath/identifier that every accessor call starts from, for example level path
	 * L and identifier X give L/X. Sub-paths such as cfg/SystemInfo and cfg/jvm_params are
	 * appended to it.
	 */
	String cfgPath = null;
	/**
	 * Level constant. The code compares it with 10, 20, 30 and 40 to decide which operations are
	 * allowed, and its own messages call 10 the global level and 40 the instance level.
	 */
	int level = -1;
	ConfigurationAccessor cfgAccessor = null;
	/**
	 * Supplies both the tracing logger and the resource accessor that localizes every exception
	 * message thrown here.
	 */
	private ConfigLibLogger logger = null;
	
	/**
	 * Fields are assigned before the existence check. If checkExistance throws, the
	 * ConfigurationException propagates and no object is returned. Every level built by getParent
	 * and getChildren goes through this check too.
	 */
	public ConfigurationLevelImpl(int level, 
			String identifier, 
			ConfigurationAccessor cfgAccessor, 
			ConfigLibLogger logger) throws ConfigurationException{
		this.level = level;
		// The level path comes only from the constant, so two instances with the same level share
		// it and differ only in cfgPath.
		this.levelPath = ConfigurationLevels.getLevelPath(level);
		this.cfgAccessor = cfgAccessor;
		this.logger = logger;
		this.cfgPath = this.levelPath + "/" + identifier;
		this.identifier = identifier;
		
		// Check if the identifier exists
		cfgAccessor.checkExistance(this.levelPath + "/" + identifier);
	}
	
	/**
	 * Returns a new handler on every call. Only at level 40 is the handler given the instance
	 * identifier, so on other levels it works from the path alone.
	 */
	public ManagerHandler getManagerAccess() throws ClusterConfigurationException{
		ManagerHandlerImpl handler = new ManagerHandlerImpl(this.cfgPath, this.cfgAccessor, this.logger);
		if (this.level == 40) {
			handler.setInstanceIdentifier(this.identifier);
		}
		return handler;
	}
	
	/**
	 * Unlike the other handler getters, the component handler also receives the level constant,
	 * besides the identifier at level 40.
	 */
	public ComponentHandler getComponentAccess() throws ClusterConfigurationException{
		ComponentHandlerImpl handler = new ComponentHandlerImpl(this.cfgPath, this.cfgAccessor, this.logger, this.level);
		if(this.level == 40) {
			handler.setInstanceIdentifier(this.identifier);
		}
		return handler;
	}
	
	/**
	 * Same pattern as getManagerAccess: a fresh handler on cfgPath, with the identifier added at
	 * level 40.
	 */
	public ApplicationHandler getApplicationAccess() throws ClusterConfigurationException {
		ApplicationHandlerImpl handler = new ApplicationHandlerImpl(this.cfgPath, 
				this.cfgAccessor, 
				this.logger); 
		if(this.level == 40){
			handler.setInstanceIdentifier(identifier);
		}
		return handler;
	}
	
	/**
	 * Shared-memory settings use the same construction, with the identifier set only at level 40.
	 */
	public ShmConfiguration getShmAccess() throws ClusterConfigurationException {
		ShmConfigurationImpl shm = new ShmConfigurationImpl(this.cfgPath, 
				this.cfgAccessor, 
				this.logger);
		if(this.level == 40){
			shm.setInstanceIdentifier(this.identifier);
		}
		return shm;
	}
	
	/**
	 * Reads the properties stored under cfgPath/cfg/SystemInfo and forwards readOnly unchanged.
	 * The catch shows the wrapping used throughout the class: for custom_global the message key
	 * takes no argument, otherwise the identifier fills its parameter.
	 */
	public ComponentProperties getSystemInfo(boolean readOnly) throws ClusterConfigurationException{
		try{
			return this.cfgAccessor.getProperties(this.cfgPath + "/" + "cfg/SystemInfo", 
					readOnly);
		} catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_SYSTEM_INFO_ON_GLOBAL_LEVEL,
						ce,
						this.logger.getResourceAccessor());				
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_SYSTEM_INFO,
						new Object[]{this.identifier},
						ce,
						this.logger.getResourceAccessor());
			}
		}
	}
	
	/**
	 * Returns the stored value as text, unlike getCalculatedNumberOfNodes, which returns an int.
	 */
	public String getNumberOfNodes() throws ClusterConfigurationException {
		try{
			return this.cfgAccessor.getNumberOfNodes(this.cfgPath);
		}
		catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_NODES,
						ce,
						this.logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						ce,
						this.logger.getResourceAccessor());
			}
		}
	}
	
	/**
	 * Three outcomes are mapped separately. A NumberFormatException from the accessor becomes
	 * CANNOT_CALCULATE_VALUE with no identifier, and any other ConfigurationException uses the
	 * node-count keys with the custom_global split.
	 */
	public int getCalculatedNumberOfNodes() throws ClusterConfigurationException{
		try{
			return this.cfgAccessor.getCalculatedNumberOfNodes(this.cfgPath);
		}catch(java.lang.NumberFormatException nfe){
			// The calculation message carries no identifier, even on named levels.
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_CALCULATE_VALUE,
					nfe,
					this.logger.getResourceAccessor());
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_NODES,
						ce,
						this.logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						ce,
						this.logger.getResourceAccessor());
			}
		}
	}
	
	/**
	 * The answer comes straight from the accessor for cfgPath. restoreNumberOfNodes uses the same
	 * call as its guard.
	 */
	public boolean isNumberOfNodesLocal() throws ClusterConfigurationException{
		try{
			return this.cfgAccessor.isNumberOfNodesLocal(this.cfgPath);
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_NODES,
						ce,
						this.logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						ce,
						this.logger.getResourceAccessor());
			}
		}
	}
	
	public void restoreNumberOfNodes() throws ClusterConfigurationException{
		try{
			// The restore runs only when the value is reported as local, so on a level where it is
			// not, the method returns without changing anything.
			if(this.cfgAccessor.isNumberOfNodesLocal(this.cfgPath)){
				cfgAccessor.restoreNumberOfNodes(this.cfgPath);
			}
		}catch(Exception ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_RESTORE_GLOBAL_NUMBER_OF_NODES,
						ce,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_RESTORE_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						ce,
						logger.getResourceAccessor());
			}
		}
	}
	
	/**
	 * A ConfigurationException from the accessor gets the CANNOT_SET keys. Any other Exception,
	 * runtime ones included, falls to the second clause and gets the EXCEPTION_IN keys.
	 */
	public void setNumberOfNodes(String number) throws ClusterConfigurationException{
		try{
			this.cfgAccessor.setNumberOfNodes(this.cfgPath, 
					number);
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_SET_GLOBAL_NUMBER_OF_NODES,
						ce,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_SET_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						ce,
						logger.getResourceAccessor());
			}
		}catch (Exception e) {
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.EXCEPTION_IN_SET_NUMBER_OF_NODES_IN_GLOBAL_LEVEL,
						e,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.EXCEPTION_IN_SETIING_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						e,
						logger.getResourceAccessor());
			}
		}
	}
	
	/**
	 * Writes the display name for cfgPath. Both failure branches wrap exactly as setNumberOfNodes
	 * does.
	 */
	public void setDisplayName(String displayName) throws ClusterConfigurationException {
		try{
			this.cfgAccessor.setDisplayName(this.cfgPath, 
					displayName);
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_SET_GLOBAL_NUMBER_OF_NODES,
						ce,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_SET_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						ce,
						logger.getResourceAccessor());
			}
		}catch (Exception e) {
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.EXCEPTION_IN_SET_NUMBER_OF_NODES_IN_GLOBAL_LEVEL,
						e,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.EXCEPTION_IN_SETIING_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						e,
						logger.getResourceAccessor());
			}
		}
	}
	
	/**
	 * Writes the description for cfgPath, with the same two-clause wrapping as setNumberOfNodes.
	 */
	public void setDescription(String description) throws ClusterConfigurationException {
		try{
			this.cfgAccessor.setDescription(this.cfgPath, 
					description);
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_SET_GLOBAL_NUMBER_OF_NODES,
						ce,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_SET_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						ce,
						logger.getResourceAccessor());
			}
		}catch (Exception e) {
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.EXCEPTION_IN_SET_NUMBER_OF_NODES_IN_GLOBAL_LEVEL,
						e,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.EXCEPTION_IN_SETIING_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						e,
						logger.getResourceAccessor());
			}
		}
	}
	
	public String resolveNumberOfNodesValue(String value) throws ClusterConfigurationException{
		// Only level 40 is accepted. The check runs before any accessor call, so other levels fail
		// with the unchecked UnsupportedOperationException rather than
		// ClusterConfigurationException.
		if(this.level != 40){
			throw new UnsupportedOperationException("The method resolveNumberOfNodesValue() is supported only for instance level");
		}
		try{
			// The identifier is passed along with the path. Any failure, checked or not, is
			// reported with both the input value and the identifier.
			return this.cfgAccessor.resolveNumberOfNodes(this.identifier, 
					this.cfgPath, 
					value);
		}catch (Exception e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_RESOLVE_NUMBER_OF_NODES_VALUE,
					new Object[] {value, this.identifier},
					e,
					this.logger.getResourceAccessor());
		}
	}
	
	/**
	 * The platform NameNotFoundException is caught before the general ConfigurationException
	 * clause and turned into the api NameNotFoundException. Callers can then tell a missing
	 * debug-node setting apart from other failures.
	 */
	public String getNumberOfDebugNodes() throws NameNotFoundException, ClusterConfigurationException {
		try{
			return this.cfgAccessor.getNumberOfDebugNodes(this.cfgPath);
		}catch(com.sap.engine.frame.core.configuration.NameNotFoundException nnfe){
			if(this.identifier.equals("custom_global")){
				throw new NameNotFoundException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_DEBUG_NODES,
						nnfe,
						this.logger.getResourceAccessor());
			} else{
				throw new NameNotFoundException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_DEBUG_NODES,
						new Object[]{this.identifier},
						nnfe,
						this.logger.getResourceAccessor());
			}
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_DEBUG_NODES,
						ce,
						this.logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_DEBUG_NODES,
						new Object[]{this.identifier},
						ce,
						this.logger.getResourceAccessor());
			}
		}
	}
	
	/**
	 * A missing setting becomes NameNotFoundException, and a NumberFormatException becomes a
	 * calculation message without the identifier. Every other ConfigurationException gets the
	 * debug-node keys with the custom_global split.
	 */
	public int getCalculatedNumberOfDebugNodes() throws NameNotFoundException, ClusterConfigurationException {
		try{
			return this.cfgAccessor.getCalculatedNumberOfDebugNodes(this.cfgPath);
		}catch(com.sap.engine.frame.core.configuration.NameNotFoundException nnfe){
			if(this.identifier.equals("custom_global")){
				throw new NameNotFoundException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_DEBUG_NODES,
						nnfe,
						this.logger.getResourceAccessor());
			} else{
				throw new NameNotFoundException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_DEBUG_NODES,
						new Object[]{this.identifier},
						nnfe,
						this.logger.getResourceAccessor());
			}
		}catch(java.lang.NumberFormatException nfe){
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_CALCULATE_NUMBER_OF_DEBUG_NODES_VALUE,
					nfe,
					this.logger.getResourceAccessor());
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_DEBUG_NODES,
						ce,
						this.logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_DEBUG_NODES,
						new Object[]{this.identifier},
						ce,
						this.logger.getResourceAccessor());
			}
		}
	}
	
	/**
	 * Wraps errors the same way as getNumberOfDebugNodes. restoreNumberOfDebugNodes uses this
	 * check as its guard.
	 */
	public boolean isNumberOfDebugNodesLocal() throws NameNotFoundException, ClusterConfigurationException {
		try{
			return this.cfgAccessor.isNumberOfDebugNodesLocal(this.cfgPath);
		}catch(com.sap.engine.frame.core.configuration.NameNotFoundException nnfe){
			if(this.identifier.equals("custom_global")){
				throw new NameNotFoundException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_DEBUG_NODES,
						nnfe,
						this.logger.getResourceAccessor());
			} else{
				throw new NameNotFoundException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_DEBUG_NODES,
						new Object[]{this.identifier},
						nnfe,
						this.logger.getResourceAccessor());
			}
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_DEBUG_NODES,
						ce,
						this.logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_DEBUG_NODES,
						new Object[]{this.identifier},
						ce,
						this.logger.getResourceAccessor());
			}
		}
	}
	
	public void restoreNumberOfDebugNodes() throws NameNotFoundException, ClusterConfigurationException {
		try{
			// As in restoreNumberOfNodes, nothing is restored unless the value is reported as
			// local.
			if(this.cfgAccessor.isNumberOfDebugNodesLocal(this.cfgPath)){
				this.cfgAccessor.restoreNumberOfDebugNodes(this.cfgPath);
			}
		}catch(com.sap.engine.frame.core.configuration.NameNotFoundException nnfe){
			if(this.identifier.equals("custom_global")){
				throw new NameNotFoundException(
						ConfigLibLogConstants.CANNOT_RESTORE_GLOBAL_NUMBER_OF_DEBUG_NODES,
						nnfe,
						this.logger.getResourceAccessor());
			} else{
				throw new NameNotFoundException(
						ConfigLibLogConstants.CANNOT_RESTORE_NUMBER_OF_DEBUG_NODES,
						new Object[]{this.identifier},
						nnfe,
						this.logger.getResourceAccessor());
			}
		}catch(Exception ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_RESTORE_GLOBAL_NUMBER_OF_DEBUG_NODES,
						ce,
						this.logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_RESTORE_NUMBER_OF_DEBUG_NODES,
						new Object[]{this.identifier},
						ce,
						this.logger.getResourceAccessor());
			}
		}
	}
	
	/**
	 * Unlike the getters, this method does not separate a missing name. Checked failures get the
	 * CANNOT_SET debug keys and anything else gets the EXCEPTION_IN debug keys.
	 */
	public void setNumberOfDebugNodes(String number) throws ClusterConfigurationException {
		try{
			this.cfgAccessor.setNumberOfDebugNodes(this.cfgPath, number);
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_SET_GLOBAL_NUMBER_OF_DEBUG_NODES,
						ce,
						this.logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_SET_NUMBER_OF_DEBUG_NODES,
						new Object[]{this.identifier},
						ce,
						this.logger.getResourceAccessor());
			}
		}catch (Exception e) {
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.EXCEPTION_IN_SET_NUMBER_OF_DEBUG_NODES_IN_GLOBAL_LEVEL,
						e,
						this.logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.EXCEPTION_IN_SETIING_NUMBER_OF_DEBUG_NODES,
						new Object[]{this.identifier},
						e,
						this.logger.getResourceAccessor());
			}
		}
	}
	
	public String resolveNumberOfDebugNodesValue(String value) throws NameNotFoundException, ClusterConfigurationException {
		// Limited to level 40, like resolveNumberOfNodesValue.
		if(this.level != 40){
			throw new UnsupportedOperationException("The method resolveNumberOfDebugNodesValue() is supported only for instance level");
		}
		try{
			// A missing entry yields NameNotFoundException and every other failure yields
			// ClusterConfigurationException. Both use the same key with the value and the
			// identifier.
			return this.cfgAccessor.resolveNumberOfDebugNodes(this.identifier, this.cfgPath, value);
		}catch(com.sap.engine.frame.core.configuration.NameNotFoundException nnfe){
			throw new NameNotFoundException(
					ConfigLibLogConstants.CANNOT_RESOLVE_NUMBER_OF_DEBUG_NODES_VALUE,
					new Object[] {value, identifier},
					nnfe,
					logger.getResourceAccessor());
		}catch (Exception e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_RESOLVE_NUMBER_OF_DEBUG_NODES_VALUE,
					new Object[] {value, this.identifier},
					e,
					this.logger.getResourceAccessor());
		}
	}
	
	/**
	 * Readable on any level, whereas setInstanceType is accepted only at level 20.
	 */
	public String getInstanceType() throws ClusterConfigurationException {
		try{
			return this.cfgAccessor.getInstanceType(this.cfgPath);
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_NODES,
						ce,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						ce,
						logger.getResourceAccessor());
			}
		}
	}
	
	/**
	 * Returns exactly what getDescription returns, with the same error wrapping.
	 */
	public String getTemplateDescription() throws ClusterConfigurationException {
		return getDescription();
	}
	
	public void setInstanceType(String value) throws ClusterConfigurationException {
		// The level check comes before the accessor call, so on any other level nothing is
		// written.
		if(this.level != 20){
			throw new UnsupportedOperationException("The method is not supported for level " + this.level);
		}
		try{
			this.cfgAccessor.setInstanceType(this.cfgPath, value);
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_SET_GLOBAL_NUMBER_OF_NODES,
						ce,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_SET_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						ce,
						logger.getResourceAccessor());
			}
		}catch (Exception e) {
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.EXCEPTION_IN_SET_NUMBER_OF_NODES_IN_GLOBAL_LEVEL,
						e,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.EXCEPTION_IN_SETIING_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						e,
						logger.getResourceAccessor());
			}
		}
	}
	
	public ConfigurationLevel getParent() throws ClusterConfigurationException{
		// Level 10 has no parent. The check comes first, so ConfigurationLevels is never asked for
		// upper levels of 10.
		if(this.level == 10){
			throw new UnsupportedOperationException("The method getParent() is not supported for global level");
		}
		// Candidate parent levels are tried in the order getUpperLevel returns them. i is declared
		// outside the loop because its value after the loop picks the level constant of the
		// result.
		int[] parentLevels = ConfigurationLevels.getUpperLevel(this.level);
		String parentName = null;
		int i = 0;
		try{
			for(; i < parentLevels.length; i++){
				// Reaching candidate 10 ends the search at once with the fixed identifier
				// custom_global, without reading a parent name or checking existence.
				if(parentLevels[i] == 10){
					return new ConfigurationLevelImpl(10,
							"custom_global",
							this.cfgAccessor,
							this.logger);
				}
				String parentPath = ConfigurationLevels.getLevelPath(parentLevels[i]);
				// The parent name is read from this level's own cfgPath, not from the candidate
				// level, so the same name is tried under each candidate's path in turn.
				parentName = this.cfgAccessor.getParentConfigurationName(this.cfgPath);
				parentPath = parentPath + "/" + parentName;
				try{
					this.cfgAccessor.checkExistance(parentPath);
				}catch(ConfigurationException ce){
					// Only a miss on the last candidate is fatal; earlier misses are traced and
					// the loop moves on. For example, with candidates {30, 20} and parent name X,
					// a miss under the level-30 path and a hit under the level-20 path break with
					// i = 1 and return level 20 with identifier X.
					if(i == parentLevels.length - 1){
						throw new ClusterConfigurationException(
								ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER,
								new Object[]{parentName, ConfigurationLevels.LEVELS.get(this.level)},
								ce,
								this.logger.getResourceAccessor());
					}
					this.logger.getLogger().traceThrowable(ce);
					continue;
				}
				// break keeps i on the matching candidate for the construction below.
				break;
			}
			// The constructor checks existence once more. A ConfigurationException there, or from
			// reading the name, goes to the outer catch, which reports parentName, still null if
			// reading it failed.
			return new ConfigurationLevelImpl(parentLevels[i],
					parentName,
					this.cfgAccessor,
					this.logger);
		}catch(ConfigurationException ce){
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER,
					new Object[]{parentName, ConfigurationLevels.LEVELS.get(this.level)},
					ce,
					this.logger.getResourceAccessor());
		}
	}
	
	public ConfigurationLevel[] getChildren() throws ClusterConfigurationException {
		// Level 40 has no children. The check runs before any lookup.
		if(this.level == 40){
			throw new UnsupportedOperationException("The method getChildren() is not supported for level instance");
		}
		// children gathers the results from every lower level. childLevels is rebuilt for each
		// level and appended whole.
		ArrayObject children = new ArrayObject();
		ConfigurationLevel[] childLevels = new ConfigurationLevel[0];
		int[] lowerLevels = ConfigurationLevels.getLowerLevel(this.level);
		try{
			//get children to the first next level
			for(int lowerLevel : lowerLevels){
				// Names are listed under this level's own cfgPath, filtered by the child level's
				// path. A lower level with no children is skipped, so childLevels is not rebuilt
				// for it.
				Object[] childNames = this.cfgAccessor.getChildConfigurationNames(this.cfgPath, ConfigurationLevels.getLevelPath(lowerLevel));
				if(childNames.length == 0){
					continue;
				}			
				childLevels = new ConfigurationLevel[childNames.length];
				for(int i = 0; i < childLevels.length; i++){
					// Each child goes through the constructor's existence check, so one missing
					// child makes the whole call fail with UNABLE_TO_GET_CHILD_LEVELS.
					childLevels[i] = new ConfigurationLevelImpl(lowerLevel, 
							(String)childNames[i],
							this.cfgAccessor,
							this.logger);
				}
				children.addAll(childLevels);
			}
			// When no lower level has children, the result is an empty array, not null.
			return (ConfigurationLevel[])children.toArray(new ConfigurationLevel[children.size()]);		
		}catch(ConfigurationException ce){
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.UNABLE_TO_GET_CHILD_LEVELS, 
					new Object[]{this.identifier, ConfigurationLevels.LEVELS.get(this.level)},
					ce,
					this.logger.getResourceAccessor());
		}
	}
	
	public void changeParent(String name) throws ClusterConfigurationException {
		// Levels 10 and 20 cannot be relinked. The check happens before any lookup.
		if(this.level == 10 || this.level == 20){
			throw new UnsupportedOperationException("The method changeParent() is not supported " +
					"for default template and global levels");
		}
		if(this.level == 30){
			// At level 30 a name that differs from the current identifier is only traced as an
			// error. Execution still goes on to the relink below.
			if(!this.identifier.equals(name)){
				this.logger.getLogger().traceError(ConfigLibLogConstants.CANNOT_RELINK_CUSTOM_TEMPLATE, 
						new Object[]{this.identifier, name});
			}
		}
		int[] parentLevels = ConfigurationLevels.getUpperLevel(this.level);
		String parentPath = null;
		int i = 0;
		try{
			// only the nearest upper level is checked
			if(i < parentLevels.length){
				// i is always 0 here, so parentLevels[0] supplies the path prefix. The target is
				// that prefix plus the given name, for example prefix P and name N give P/N.
				parentPath = ConfigurationLevels.getLevelPath(parentLevels[i]);
				parentPath = parentPath + "/" + name;
				try{
					this.cfgAccessor.checkExistance(parentPath);
				}catch(ConfigurationException ce){
					// A missing target is reported as NameNotFoundException with the requested
					// name and this level's label.
					throw new NameNotFoundException(
							ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER,
							new Object[]{name, ConfigurationLevels.LEVELS.get(this.level)},
							ce,
							this.logger.getResourceAccessor());
				}
			}
			// For level 30 the relink is refused when the target parent already has children under
			// this level's path.
			if ((this.level == 30) && 
					(this.cfgAccessor.hasChildren(parentPath, this.levelPath))) {
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_ASIGN_LINK,
						new Object[]{this.identifier, 
							ConfigurationLevels.LEVELS.get(this.level), 
							name, 
							ConfigurationLevels.LEVELS.get(parentLevels[i]),
							name},
						this.logger.getResourceAccessor());
			}
			// Reached only after the checks above pass. The link from cfgPath is pointed at the
			// target path.
			this.cfgAccessor.reasignLink(this.cfgPath, parentPath);
		}catch(ConfigurationException ce){
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER,
					new Object[]{name, ConfigurationLevels.LEVELS.get(this.level)},
					ce,
					this.logger.getResourceAccessor());
		}
	}
	
	public void setStartupMode(String mode, String action)
			throws ClusterConfigurationException {
		// The arguments are checked before the level, so an invalid mode or action raises
		// IllegalArgumentException even on levels where the method is unsupported.
		this.checkStartupParametersValidity(mode,action);
		
		if (this.level != 40) {
			throw new UnsupportedOperationException("The method is not supported for level "
					+ this.level);
		}
		
		try {
			// The accessor receives the identifier, not cfgPath. Any Exception is wrapped with the
			// mode, action and identifier.
			this.cfgAccessor.setStartupMode(mode, action, this.identifier);
			
		} catch(Exception e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.UNABLE_TO_SET_STARTUP_MODE,
					new Object[] {mode, action,this.identifier},
					e,
					this.logger.getResourceAccessor());
		}
		
	}
	
	public String getStartupMode() throws ClusterConfigurationException {		
		try {
			// The entry is read from the configuration named cluster_config, not from cfgPath, so
			// the result does not depend on which level object is asked. The level and identifier
			// appear only in the error message.
			String result=this.cfgAccessor.getConfigurationEntry("cluster_config", 
					"runMode");
			// Upper-cased with the English locale so that the default locale cannot change
			// letters. For example, a stored "abc" comes back as "ABC".
			return result.toUpperCase(Locale.ENGLISH);
		} catch(com.sap.engine.frame.core.configuration.NameNotFoundException nnf) {
			this.logger.getLogger().traceInfoT("The startup mode is not set => return default value: " 
				+DEFAULT_RUNTIME_MODE);
			return DEFAULT_RUNTIME_MODE;
		}catch(ConfigurationException e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_GET_STRATUP_MODE,
					new Object[] {ConfigurationLevels.LEVELS.get(this.level), this.identifier},
					e,
					this.logger.getResourceAccessor());
		}
	}

	public String getStartupAction() throws ClusterConfigurationException {
		try {
			// Same lookup as getStartupMode, for the runAction entry, with the same upper-casing
			// and a NONE default when the entry is missing.
			String result= this.cfgAccessor.getConfigurationEntry("cluster_config", 
					"runAction");
			return result.toUpperCase(Locale.ENGLISH);
		} catch(com.sap.engine.frame.core.configuration.NameNotFoundException nnf) {
			this.logger.getLogger().traceInfoT("The startup action is not set => return default value: " 
				+DEFAULT_RUNTIME_ACTION);
			return DEFAULT_RUNTIME_ACTION;
		}catch(ConfigurationException e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_GET_STRATUP_ACTION,
					new Object[] {ConfigurationLevels.LEVELS.get(this.level), this.identifier},
					e,
					logger.getResourceAccessor());
		}
	}

	public String getStartupPerformerID() throws ClusterConfigurationException {
		try {
			// Unlike mode and action, the performer ID is returned without upper-casing, and a
			// missing entry gives null instead of a default.
			return this.cfgAccessor.getConfigurationEntry("cluster_config", 
					"performerID");
		} catch(com.sap.engine.frame.core.configuration.NameNotFoundException nnf) {
			this.logger.getLogger().traceInfoT("The startup performer ID is not set => return null");
			return null;
		}catch(ConfigurationException e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_GET_PERFORMER_ID,
					new Object[] {ConfigurationLevels.LEVELS.get(this.level), this.identifier},
					e,
					this.logger.getResourceAccessor());
		}	
	}
	
	/**
	 * Returns the constant given to the constructor, one of the values the methods above compare
	 * against.
	 */
	public int getLevelConstant() {
		return this.level;
	}
	
	public String getLevelIdentifier() {
		return this.identifier;
	}
	
	/**
	 * The mode is checked before the action, so when both are invalid only the mode is reported.
	 * Both utility checks are case sensitive, while the getters upper-case what they read.
	 */
	private void checkStartupParametersValidity(String mode, String action) {
		if (!ConfigurationLibraryUtility.checkStartupModeValidityCaseSensitive(mode)) {
			// The message is localized through the logger's resource accessor and carries the
			// rejected value.
			throw new IllegalArgumentException(
					new LocalizableTextFormatter(
							this.logger.getResourceAccessor(),
							ConfigLibLogConstants.UNDEFINED_STARTUP_MODE,
							new Object[]{mode}).toString()
					);
		}
		if (!ConfigurationLibraryUtility.checkStartupActionValidityCaseSensitive(action)) {
			throw new IllegalArgumentException(
					new LocalizableTextFormatter(
							this.logger.getResourceAccessor(),
							ConfigLibLogConstants.UNDEFINED_STARTUP_ACTION,
							new Object[]{action}).toString()
					);
		}
	}
	
	public String[] getSupportedVendors() throws ClusterConfigurationException {
		try {
			String path = this.cfgPath + "/" + "cfg" 
			+ "/" + "jvm_params";
			// The existence of cfgPath/cfg/jvm_params is checked before listing, so a level
			// without that node fails with CANNOT_GET_VM_VENDORS.
			this.cfgAccessor.checkExistance(path);
			return filterVendorsOS(this.cfgAccessor.listSubConfigurationNames(path));
		} catch(ConfigurationException e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_GET_VM_VENDORS, 
					e, 
					this.logger.getResourceAccessor());
		}
		
	}
	
	/**
	 * Same pattern one level deeper: the vendor is appended to the path, and its children, minus
	 * the reserved names, are returned.
	 */
	public String[] getSupportedOSes(String vendor) throws ClusterConfigurationException {
		try {
			String path = this.cfgPath + "/" + "cfg" + "/"
			+ "jvm_params" + "/" + vendor;
			this.cfgAccessor.checkExistance(path);
			return filterVendorsOS(this.cfgAccessor.listSubConfigurationNames(path));
		} catch(ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_OSES_FOR_VM_VENDOR, 
					new String[]{vendor}, 
					e,
					this.logger.getResourceAccessor());
		}
	}
	
	public JVMParametersHandler getJVMParameters(String jvmVendor, String os, int nodeIndex, 
			boolean readOnly) throws ClusterConfigurationException {
		// A non-negative nodeIndex is allowed only at level 40. Negative values, such as the -1
		// passed by the shorter overloads, are accepted on any level.
		if (nodeIndex >= 0 && this.level != 40) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_GET_VM_PARAMS_WITH_NODE_INDEX_ON_THIS_LEVEL, 
					new String[]{(String) ConfigurationLevels.LEVELS.get(this.level), this.identifier},
					this.logger.getResourceAccessor());
		}
		String instanceID;
		// The instance identifier is passed only at level 40. Other levels pass null.
		if (this.level == 40) {
			instanceID = this.identifier;
		} else {
			instanceID = null;
		}
		try {
			return new JVMParametersHandlerImpl(this.cfgPath, jvmVendor, os, instanceID, 
					nodeIndex, readOnly, this.cfgAccessor, this.logger);
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_GET_PROCESS_ENVIRONMENT, 
					new String[]{"current VM Vendor", "current OS name"},
					e,
					this.logger.getResourceAccessor());
		}
	}
	
	/**
	 * Passes nodeIndex -1, so this overload works on any level.
	 */
	public JVMParametersHandler getJVMParameters(String jvmVendor, String os, 
			boolean readOnly) throws ClusterConfigurationException {
		return this.getJVMParameters(jvmVendor, os, -1, readOnly);
	}
	
	public JVMParametersHandler getJVMParameters(int nodeIndex, boolean readOnly) throws ClusterConfigurationException {
		// Here any value other than -1 is rejected outside level 40, which is stricter than the
		// four-argument overload's check for non-negative values.
		if (nodeIndex != -1 && this.level != 40) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_GET_VM_PARAMS_WITH_NODE_INDEX_ON_THIS_LEVEL, 
					new String[]{(String) ConfigurationLevels.LEVELS.get(this.level), this.identifier},
					this.logger.getResourceAccessor());
		}
		try {
			// Vendor and OS come from substituting the ${VM_VENDOR} and ${OS_NAME} parameters,
			// lower-cased with the English locale. They then pass through the four-argument
			// overload and its checks.
			return this.getJVMParameters(this.cfgAccessor.substituteParamString(
					"${VM_VENDOR}").toLowerCase(Locale.ENGLISH), 
					this.cfgAccessor.substituteParamString(
					"${OS_NAME}").toLowerCase(Locale.ENGLISH), 
					nodeIndex, readOnly);
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_GET_PROCESS_ENVIRONMENT, 
					new String[]{"current VM Vendor", "current OS name"},
					e,
					this.logger.getResourceAccessor());
		}
	}
	
	/**
	 * Uses nodeIndex -1 together with the vendor and OS substituted for the current process.
	 */
	public JVMParametersHandler getJVMParameters(boolean readOnly) throws ClusterConfigurationException{
		return this.getJVMParameters(-1, readOnly);
	}
	
	public ProcessEnvironment getProcessEnvironment(boolean readOnly) throws ClusterConfigurationException {
		try {
			ProcessEnvironmentImpl env = new ProcessEnvironmentImpl(this.cfgPath, 
					readOnly, 
					this.cfgAccessor, 
					this.logger);
			// As with the handler getters, the identifier is set only at level 40.
			if (this.level == 40) {
				env.setInstanceIdentifier(this.identifier);
			}
			return env;
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_GET_PROCESS_ENVIRONMENT, 
					e, 
					this.logger.getResourceAccessor());
		}
	}

	/**
	 * Differs from the other overload only in forwarding nodeIndex. No level check is made on the
	 * index here, unlike getJVMParameters.
	 */
	public ProcessEnvironment getProcessEnvironment(int nodeIndex, boolean readOnly) throws ClusterConfigurationException {
		try {
			ProcessEnvironmentImpl env = new ProcessEnvironmentImpl(this.cfgPath, 
					nodeIndex,
					readOnly, 
					this.cfgAccessor, 
					this.logger);
			if (this.level == 40) {
				env.setInstanceIdentifier(this.identifier);
			}
			return env;
		} catch (ConfigurationException e) {
			// The index goes into the message as text, for example 2 becomes "2".
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_GET_PROCESS_ENVIRONMENT_INDEX, 
					new String[]{nodeIndex + ""},
					e,
					this.logger.getResourceAccessor());
		}
	}
	
	public FilterHandler getFilters(boolean readOnly) throws ClusterConfigurationException {
		// Nothing is caught here, so whatever the constructor throws reaches the caller unwrapped.
		return new FilterHandlerImpl(this.cfgPath, readOnly, this.cfgAccessor, this.logger);
	}
	
	/**
	 * Keeps the input order and drops only the exact names memory, system and additional. For
	 * example, ["x", "memory", "y", "system"] gives ["x", "y"].
	 */
	private String[] filterVendorsOS(String[] list) {
		ArrayList<String> result = new ArrayList<String>();
		for (String vendor: list) {
			if (!vendor.equals("memory")
					&& !vendor.equals("system")
					&& !vendor.equals("additional")) {
				result.add(vendor);
			}
		}
		return result.toArray(new String[result.size()]);
	}
	
	public long getJVMParamsLastChangeTime() throws ClusterConfigurationException {
	
		// Checked before anything else, so in transactional mode no path is built and no lookup is
		// made.
		if (cfgAccessor.isTransactionalMode()) {
			throw new UnsupportedOperationException("The method getJVMParamsLastChangeTime()"
					+ " cannot be used in transactional mode.");
		}

		String instanceProfile = null;
		// Only at level 40 is the instance_profile path under cfgPath passed as a second location.
		// Other levels pass null.
		if (this.level == 40) {
			instanceProfile = this.cfgPath + "/" + "instance_profile";
		}
		try {
			// The timestamp covers cfgPath/cfg/jvm_params, plus instance_profile at level 40.
			return cfgAccessor.getLastModificationTimeStamp(this.cfgPath 
					+ "/" + "cfg/jvm_params", instanceProfile);
		} catch(ConfigurationException ce) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.ERROR_GETTING_LAST_TIMESTAMP, 
					new Object[]{"jvm parameters"},
					ce,
					logger.getResourceAccessor());
		}
	}
	
	public long getProcessEnvLastChangeTime() throws ClusterConfigurationException {
		// Same rule and flow as getJVMParamsLastChangeTime, applied to cfg/jvm_settings.
		if (cfgAccessor.isTransactionalMode()) {
			throw new UnsupportedOperationException("The method getProcessEnvLastChangeTime()"
					+ " cannot be used in transactional mode.");
		}
		
		String instanceProfile = null;
		if (this.level == 40) {
			instanceProfile = this.cfgPath + "/" + "instance_profile";
		}
		try {
			// Errors differ from the jvm_params variant only in the "process environment" message
			// argument.
			return cfgAccessor.getLastModificationTimeStamp(this.cfgPath 
					+ "/" + "cfg/jvm_settings", instanceProfile);
		} catch(ConfigurationException ce) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.ERROR_GETTING_LAST_TIMESTAMP, 
					new Object[]{"process environment"},
					ce,
					logger.getResourceAccessor());
		}
	}
	
	public void exportTemplateConfiguration(String destinationPath, String name, String vendor) 
			throws ClusterConfigurationException, ConfigurationException, IOException {
		// All the work is done by ConfigurationLevelExporter, which gets this object, its
		// accessor, logger and cfgPath. Its checked exceptions, IOException included, reach the
		// caller unwrapped.
		ConfigurationLevelExporter.exportTemplateConfiguration(destinationPath, 
				name, 
				vendor, 
				this, 
				this.cfgAccessor,
				this.logger,
				this.cfgPath);
	}
	
	public String getDescription() throws ClusterConfigurationException {
		try{
			// Reads the description for cfgPath. Errors are wrapped with the same custom_global
			// split as the other getters.
			return this.cfgAccessor.getDescription(this.cfgPath);
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_NODES,
						ce,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						ce,
						logger.getResourceAccessor());
			}
		}
	}
	
	public String getDisplayName() throws ClusterConfigurationException{
		try{
			// Reads the display name for cfgPath, with the same wrapping as getDescription.
			return this.cfgAccessor.getDisplayName(this.cfgPath);
		}catch(ConfigurationException ce){
			if(this.identifier.equals("custom_global")){
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_GLOBAL_NUMBER_OF_NODES,
						ce,
						logger.getResourceAccessor());
			} else{
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_GET_NUMBER_OF_NODES,
						new Object[]{this.identifier},
						ce,
						logger.getResourceAccessor());
			}
		}
	}
}
