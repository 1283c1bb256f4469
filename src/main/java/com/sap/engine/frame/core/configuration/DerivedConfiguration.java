package com.sap.engine.frame.core.configuration;

import java.util.Map;

/**
 * A configuration that may be linked to another one, so its config entries, file entries and sub
 * configurations are either local or inherited from the linked configuration. Every listing method
 * here skips attributes, meaning names starting with "::". When there is no link, the inherited
 * listings return an empty array or an empty Map rather than null, and the local listings then
 * hold everything this configuration defines. Entry values in the returned maps are serialized
 * strings that keep their prefix. Changing the link through setLink needs write access and a full
 * configuration name. getLinkedConfiguration returns a plain, non-derived Configuration that gives
 * a consistent view, and InconsistentReadException from that object's API is ignored.
 */
public interface DerivedConfiguration extends Configuration {
    
    /**
     * Links this configuration with another one.
     * 
     * @param link The full name of the configuration to be linked
     * @throws ConfigurationException In case of severe errors linking this configuration. This is in case the link is not a full name.
     * @throws  NoWriteAccessException In case this one has no write access
     */
    public void setLink(String link) throws ConfigurationException, NoWriteAccessException;
    
    /**
     * Gets the name of the linked config
     * @return The name of the linked config or <tt>null</tt> if this config was not linked
     * @throws ConfigurationException In case of severe errors
     */
    public String getLink() throws ConfigurationException;
    
    

    /**
     * Indicates if a config entry is local specified by this configuration or if it is inherited from a linked config. Attributes are ignored (attributes starting wiht ::).
     * 
     * @param name Indicates the name of the config entry which may be inherited from a linked configuration
     * @return <tt>true</tt> in case of this entry is locally defined by this configuration, otherwise <tt>false</tt> (in case this config entry is inherited from a linked configuration)
     * @throws NameNotFoundException
     * @throws InconsistentReadException
     * @throws ConfigurationException
     */
    public boolean isLocalConfigEntry(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException;
    
    /**
     * Gives a list of all local config entries. Attributes are ignored (attributes starting wiht ::).
     * 
     * @return The names of any locally defined config entry
     * @throws InconsistentReadException
     * @throws ConfigurationException
     */
    public String[] getLocalConfigEntryNames() throws InconsistentReadException, ConfigurationException;

    /**
     * Gives a list of all inherited config entries. Attributes are ignored (attributes starting wiht ::).
     * 
     * @return The names of any inherited config entry. If this config is not a linked config an empty array is returned.
     * @throws InconsistentReadException 
     * @throws ConfigurationException
     */
    public String[] getInheritedConfigEntryNames() throws InconsistentReadException, ConfigurationException;


    /**
     * Indicates if a file entry is local specified by this configuration or if it is inherited from a linked config. Attributes are ignored (attributes starting wiht ::).
     * 
     * @param name Indicates the name of the fileentry which may be inherited from a linked configuration
     * @return <tt>true</tt> in case of this entry is locally defined by this configuration, otherwise <tt>false</tt> (in case this fileentry is inherited from a linked configuration)
     * @throws NameNotFoundException
     * @throws InconsistentReadException
     * @throws ConfigurationException
     */
    public boolean isLocalFileEntry(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException;

    
    /**
     * Gives a list of all local file entries. Attributes are ignored (attributes starting wiht ::).
     * 
     * @return The names of any locally defined file entry
     * @throws InconsistentReadException
     * @throws ConfigurationException
     */
    public String[] getLocalFileEntryNames() throws InconsistentReadException, ConfigurationException;

    
    /**
     * Gives a list of all inherited file entries. Attributes are ignored (attributes starting wiht ::).
     * 
     * @return The names of any inherited file entry. If this config is not a linked config an empty array is returned.
     * @throws InconsistentReadException 
     * @throws ConfigurationException
     */
    public String[] getInheritedFileEntryNames() throws InconsistentReadException, ConfigurationException;
    
    
    /**
     * Indicates if a sub config is local specified by this configuration or if it is inherited from a linked config. Attributes are ignored (attributes starting wiht ::).
     * 
     * @param name Indicates the name of the sub config which may be inherited from a linked configuration
     * @return <tt>true</tt> in case of this sub config is locally defined by this configuration, otherwise <tt>false</tt> (in case this sub config is inherited from a linked configuration)
     * @throws NameNotFoundException
     * @throws InconsistentReadException
     * @throws ConfigurationException
     */
    public boolean isLocalSubConfiguration(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException;
    
    
    /**
     * Gives a list of all local sub configurations. Attributes are ignored (attributes starting with ::).
     * 
     * @return The names of any locally defined sub config
     * @throws InconsistentReadException
     * @throws ConfigurationException
     */
    public ConfigMetaData[] getLocalSubConfigMetaData() throws InconsistentReadException, ConfigurationException;

    
    /**
     * Gives a list of all inherited sub configurations. Attributes are ignored (attributes starting wiht ::).
     * 
     * @return The names of any inherited sub config. If this config is not a linked config an empty array is returned.
     * @throws InconsistentReadException 
     * @throws ConfigurationException
     */
    public ConfigMetaData[] getInheritedSubConfigMetaData() throws InconsistentReadException, ConfigurationException;

    
    /**
     * Gets all config entries locally attached in this DerivedConfiguration object. Entries having names starting wiht :: are ignored (attributes).
     * The value of each entry contain the string representation of the serialized value and its prefix (if there is one). 
     * 
     * @return Map from local config entry names to their values as serialized string
     * @throws InconsistentReadException In case this DerivedConfiguration object if not in a consistent state and withConsistencyCheck is set to <tt>true</tt>
     * @throws ConfigurationException
     */ 
    public Map getLocalConfigEntries() throws InconsistentReadException, ConfigurationException;
    
    
    /**
     * Gets all config entries which are inherited from a configuration which is taken as context. If this config is not linked this method will return an empty Map object.
     * Attributes (starting wiht ::) are ignored.
     * The value of each entry contain the string representation of the serialized value and its prefix (if there is one). 
     * @return Map from local config entry names to their values as serialized string
     * @throws InconsistentReadException In case this DerivedConfiguration object if not in a consistent state and withConsistencyCheck is set to <tt>true</tt>
     * @throws ConfigurationException
     */
    public Map getInheritedConfigEntries() throws InconsistentReadException, ConfigurationException;
    
    
    /**
     * Gets all file entries locally attached in this DerivedConfiguration object. Entries having names starting wiht :: are ignored (attributes).
     * The value of each entry contain the string representation of the serialized value and its prefix (if there is one). 
     * 
     * @return Map from local file entry names to their values as serialized string
     * @throws InconsistentReadException In case this DerivedConfiguration object if not in a consistent state and withConsistencyCheck is set to <tt>true</tt>
     * @throws ConfigurationException
     */ 
    public Map getLocalFileEntries() throws InconsistentReadException, ConfigurationException;   
    
    
    /**
     * Gets all file entries which are inherited from a configuration which is taken as context. If this config is not linked this method will return an empty Map object.
     * Attributes (starting wiht ::) are ignored.
     * The value of each entry contain the string representation of the serialized value and its prefix (if there is one). 
     * @return Map from local file entry names to their values as serialized string
     * @throws InconsistentReadException In case this DerivedConfiguration object if not in a consistent state and withConsistencyCheck is set to <tt>true</tt>.
     * @throws ConfigurationException
     */
    public Map getInheritedFileEntries() throws InconsistentReadException, ConfigurationException;
    
    
    /**
     * Gets all subconfigs locally attached in this DerivedConfiguration object. Entries having names starting wiht :: are ignored (attributes).
     * 
     * @return Map from local subconfig names to their values as Configurations
     * @throws InconsistentReadException In case this DerivedConfiguration object if not in a consistent state and withConsistencyCheck is set to <tt>true</tt>
     * @throws ConfigurationException
     */ 
    public Map getLocalSubConfigurations() throws InconsistentReadException, ConfigurationException;   
    
    
    /**
     * Gets all subconfigs which are inherited from a configuration which is taken as context. If this config is not linked this method will return an empty Map object.
     * Attributes (starting wiht ::) are ignored.
     * @return Map from local subconfig names to their values as Configurations
     * @throws InconsistentReadException In case this DerivedConfiguration object if not in a consistent state and withConsistencyCheck is set to <tt>true</tt>.
     * @throws ConfigurationException
     */
    public Map getInheritedSubConfigurations() throws InconsistentReadException, ConfigurationException;
    
    
    /**
     * Gets the configuration which is used for linking. This will be a non derived object of type <code>Configuration</code>.
     * In case there is no link available an <code>InvalidParameterException</code> will be thrown.
     * A consistent view will be returned. In case the linked configuration is modified and locked by others a <code>ConfigurationLockedException</code> will be thrown. <code>InconsistentReadExceptions</code> thrown by the API of the resulting <code>Configuration</code> object will be ignored!
     * 
     * @return The linked <code>Configuration</code> object.
     * @throws ConfigurationLockedException In case the linked configuration is modified and locked by others. Hint: This exception may be ignored, in this case a consistent view will be returned.
     * @throws ConfigurationException
     */
    public Configuration getLinkedConfiguration() throws ConfigurationException;
    
    
    
}
