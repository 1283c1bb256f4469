package com.sap.engine.frame.core.configuration;

import java.io.InputStream;
import java.rmi.Remote;
import java.util.Properties;
import java.util.Vector;

/**
 * The <code>CustomParameterMappings</code> object is used to create mappings for usage in resource-entry input. Resource-entries containing URLs pointing to a resource inside an application can use these mappings. 
  * Moreover it can be used to substitute values for application specific URLs inside the config API for accessing a resource. User can define arbitrary name/value pairs and choose where they should be evaluated later.
 */
public interface CustomParameterMappings extends Remote {

  /**
   * Adds a new mapping name/value to the current ConfigurationHandler. 
   * <tt>%&lt;name&gt;</tt> in any resource entry will be replaced by the specified value. If an application needs access to any data inside a configuration as <tt>resourceEntry</tt> or <tt>fileEntry</tt> e.g. it could prepend it's own value prominently.
   * 
   * @param name The variable name
   * @param value The value for this entry
   * @throws NameAlreadyExistsException In case the name was already registered before
   * @throws ConfigurationException In case of severe errors while creating this property, in case not changes could be made to this property interface or if the value tries to redefine a mapping from parent scope (not allowed)
   * @throws ConfigurationLockedException In case of this is resource or another resource has locked either this scope or any of its parents
   * 
   */
  public void addCustomParameterMapping(String name, String value) throws NameAlreadyExistsException, ConfigurationLockedException, ConfigurationException;  
  
    
  /**
   * Removes a mapping of the current ConfigurationHandler. 
   * 
   * @param name The variable name
   * @throws NameNotFoundException In case no mapping was found for the given name
   * @throws ConfigurationException In case of severe errors while creating this property or if not changes could be made to this property interface
   * @throws ConfigurationLockedException In case of this resource or another resource has locked either this scope or any of its parents
   */
  public void removeCustomParameterMapping(String name)  throws NameNotFoundException,ConfigurationLockedException, ConfigurationException;
  

  /**
   * Sets a value for an existing mapping. 
   * 
   * @param name The variable name 
   * @param value The new value for this mapping
   * @throws NameNotFoundException In case no mapping was found for the given name
   * @throws ConfigurationException In case of severe errors while creating this property or if not changes could be made to this property interface
   * @throws ConfigurationLockedException In case this one has locked either this scope or any of its parents
   */
  public void setCustomParameterValue(String name, String value) throws NameNotFoundException,ConfigurationLockedException, ConfigurationException;

  
  /**
   * Substitutes all variables contained in the String according to their defines. This is done regarding the current DB only! No local data are used. Name parts with SystemProperty Substitution have to be defined at their store. This is the way to manually substitute values based on the current CustomParameterMappings. For example one can determine the config entry value of new javax.naming.Context().lookup(resourceEntryName) in the following way: new javax.naming.InitialContext().lookup(com.sap.engine.frame.core.configuration.CustomParameterMappings.substitueParamString(resourceEntryName))
   *        
   * 
   * @param in The String in which occurring variables should be substitued
   * @throws NameNotFoundException In case there is no match entry for a possible variable name
   * @throws ConfigurationException In case of any problems getting the substitution data
   */
  public String substituteParamString(String in)  throws NameNotFoundException, ConfigurationException;
  
  /**
   * Substitutes all variables contained in the String according to their definition regarding local data. This is needed for example to export data (substituting customParameterMapping locally) and restoring params in import.
   * 
   * @param in The String in which occurring variables should be substitued
   * @param names The Name part of any Parameter to substitute
   * @param values Any value of the Param to substitute
   * @throws NameNotFoundException In case there is no match entry for a possible variable name
   * @throws ConfigurationException In case of any problems getting the substitution data
   */
  public String substituteParamString(String in, Vector names, Vector values)  throws NameNotFoundException, ConfigurationException;
  
  
  /**
   * Substitutes all variables contained in the InputStream according to their definition. Internally the InputStream is copied into a ByteArrayOutputStream.
   *  
   * @param in The InputStream from which to read data (copy) for substitution
   * @throws NameNotFoundException In case a variable inside the data can not be found inside the DB
   * @throws ConfigurationException In case of any problems while reading the Stream
   */
  public InputStream substituteParamStream(InputStream in)  throws NameNotFoundException, ConfigurationException;
  
  /**
   * Substitutes all variables contained in the InputStream according to their definition. Internally the InputStream is copied into a ByteArrayOutputStream.
   * @param in The InputStream from which to read data (copy) for substitution
   * @param returnOriginalInputStream indicates that the original stream should be returned when no variable is found
   * @throws NameNotFoundException In case a variable inside the data can not be found inside the DB
   * @throws ConfigurationException In case of any problems while reading the Stream 
   */ 
  public InputStream substituteParamStream(InputStream in, boolean returnOriginalInputStream)  throws NameNotFoundException, ConfigurationException;
  
  /**
   * Substitutes all variables contained in the String according to their definition regarding local data. This is needed for example to export data (substituting customParameterMapping locally) and restoring params in import.
   * 
   * @param in The InputStream in which occurring variables should be substitued
   * @param names The Name part of any Parameter to substitute
   * @param values Any value of the Param to substitute
   * @throws NameNotFoundException In case there is no match entry for a possible variable name
   * @throws ConfigurationException In case of any problems getting the substitution data
   */
  public InputStream substituteParamStream(InputStream in, Vector names, Vector values)  throws NameNotFoundException, ConfigurationException;
  
  /**
   * This is used as a fast way to retrive the data contained in the ResourceMapping object.
   * 
   * @return The custom Parameter mappings as <code>Properties</code>
   * @throws ConfigurationException
   */
  public Properties getCustomParamMappings() throws ConfigurationException;
  
  
  /**
   * The method handles a special case for contexts which cannot use the regular context mechanism in terms of not having write access. An example is the spaceConfigVisitor where we want to retrieve a customParameterMapping for a space but of course not be in the context of this space when updating the resource.
   * @param con The configuration context regarding which system props should handled
   * @param in The variables name for which to check for occurrence and the value replacment
   * @throws NameNotFoundException
   * @throws ConfigurationException 
   */
  public String getSubstitutedValue(Configuration con, String in) throws NameNotFoundException, ConfigurationException ;
  
  
}
