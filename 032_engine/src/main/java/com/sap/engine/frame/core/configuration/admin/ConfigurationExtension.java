package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;

import java.io.IOException;

/**
 * Extension interface for the Configuration interface, used to administer
 * values such as raw file contents and objects that are defined by the
 * implementation and not by standard used by the ConfigurationHandler.
 * To administer them are introduced following methods that not 
 * necessarily has to be implemented by all ConfigurationHandler s:
 * {@link #getFileAsBytes(String)} ,
 * {@link #addFileAsBytes(String,byte[])} ,
 * {@link #updateFileAsBytes(String,byte[])} ,
 * {@link #getConfigEntryWrapper(String)} ,
 * {@link #getAllSubConfigurationInfo()} 
 */
public interface ConfigurationExtension extends Configuration {
	/**
	* @param fileName the name of a Configuration file which is to be retrieved
	      as a byte array. Note that elements of the path are separated by
	      <CODE>"<B>/</B>"</CODE> instead of "<code>:</code>".
	* @return a byte array containing the desired File's content outgoing raw from the database.
	* @throws com.sap.engine.frame.core.configuration.ConfigurationException , if the Configuration does not exist. If some
	      other error occurs.
	* @exception com.sap.engine.frame.core.configuration.InconsistentReadException
	              if the read from one or more of the files refered from the current
	              configuration was inconsistent. This is a temporary issue and the call should be repeated.
	* @throws java.io.IOException     , if it is impossible to read the
	      file's content.
	*/
	public byte[] getFileAsBytes(String fileName) throws ConfigurationException,
	                                                 InconsistentReadException,
	                                                 IOException;

	/**
	* @param fileName the name of a Configuration file which is to be added
	*           as a byte array. Note that elements of the path are separated
	*           by <CODE>"<B>/</B>"</CODE> instead of "<code>:</code>".
	* @param data the content of the file.
	* @throws com.sap.engine.frame.core.configuration.ConfigurationException , if the Configuration does not exist. If some
	*           other error occurs.
	* @exception com.sap.engine.frame.core.configuration.NoWriteAccessException if the Configuration is not opened in a write mode.
	*/
	public void addFileAsBytes(String fileName, byte[] data) throws ConfigurationException,
	                                                              NoWriteAccessException;

	/**
	* @param fileName the name of a Configuration file which is to be updated
	*         as a byte array. Note that elements of the path are separated
	*         by <CODE>"<B>/</B>"</CODE> instead of "<code>:</code>".
	* @param data the content of the file.
	* @throws com.sap.engine.frame.core.configuration.ConfigurationException , if the Configuration does not exist. If some
	*           other error occurs.
	* @exception com.sap.engine.frame.core.configuration.NoWriteAccessException if the Configuration is not opened in a write mode.
	* @throws com.sap.engine.frame.core.configuration.NameNotFoundException , if the file doesn't exist.
	*/
	public void updateFileAsBytes(String fileName, byte[] data) throws ConfigurationException,
	                                                                  NoWriteAccessException;

	/**
	* 
	* @param name the name of a ConfigurationEntry
	* @return a ConfigEntryWrapper object representing a
	          ConfigurationEntry initiated before with the addConfigEntryWrapper method
	          of a opened for write Configuration. If the ConfigurationEntry 
	          can not be found, <code>null</code> is returned.
	* @throws com.sap.engine.frame.core.configuration.ConfigurationException if the call of this method fails
	* @exception com.sap.engine.frame.core.configuration.InconsistentReadException
	              if the read of the Configuration was inconsistent and thus wrong
	              data may be read. This is a temporary issue and the call should be repeated.
	*/
	public Object getConfigEntryWrapper(String name) throws ConfigurationException,
	                                                      InconsistentReadException;
	
	/**
	 * 
	 * @return a Array of all sub configuration information elements if the 
	 *         configuration has any sub configurations. Note that a internal
	 *         configuration (name starts with "&") is not regarded. If the
	 *         configuration has no sub configuration an empty array is returned.
	 * @throws com.sap.engine.frame.core.configuration.ConfigurationException
	 * @exception com.sap.engine.frame.core.configuration.InconsistentReadException
	              if the read of the Configuration was inconsistent and thus wrong
	              data may be read. This is a temporary issue and the call should be repeated.
	 */
	public ConfigurationInfo[] getAllSubConfigurationInfo() throws ConfigurationException,
	                                                      InconsistentReadException;
	
	
	/**
	 * Special for implementing the PropertySheet interface using the database itself.
	 * 
	 * @return a PropertySheetExtension for retriving the properties in <code>Strings</code>
	 * @throws ConfigurationException
	 * @see com.sap.engine.frame.core.configuration.addons.PropertySheet ,  
	 * com.sap.engine.frame.core.configuration.addons.PropertyEntry
	 */
	public PropertySheetExtension getPropertySheetExtensionInterface() throws ConfigurationException;
	
}
