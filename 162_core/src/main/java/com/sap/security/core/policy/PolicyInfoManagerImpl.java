package com.sap.security.core.policy;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.security.core.server.xmlbind.exception.XMLBindConfigException;
import com.sap.security.core.server.xmlbind.exception.XMLBindException;
import com.sap.security.core.ws.mapping.WSMappingUtil;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.naming.NamingException;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Implementation of the PolicyInfoManagerInterface. Uses the
 * configuration manager tree.
 */
public class PolicyInfoManagerImpl implements
    PolicyInfoManagerInterface,
    ConfigurationChangedListener {

    /**
     * Logging location for this class, used together with category when the rename and copy
     * helpers log messages.
     */
    private static final Location location =
        Location.getLocation(PolicyInfoManagerImpl.class);
    
    /**
     * Security log category under which the rename and copy helpers report results and failures.
     */
    private static final Category category =
        Category.getCategory(Category.SYS_SECURITY, "WS/SecurityProtocol");

    /**
     * Shared handler through which every configuration is opened and committed. Methods call
     * closeAllConfigurations on it in their finally blocks, so a configuration returned open stays
     * usable only until the next method here closes all configurations.
     */
    ConfigurationHandler configurationHandler = null;
    
    /**
     * True while this object is registered as change listener for "webservices" and cacheHashmap
     * exists; changed only through setCachingEnabled.
     */
    boolean cachingEnabled = false;

    /**
     * Cache keyed by "methodName:applicationName", for example
     * "getProxyConfiguration:sap.com/App", holding WSPolicyConfigurationData or WSPolicy values.
     * It is null while caching is off, so every access first tests cachingEnabled.
     */
    HashMap cacheHashmap = null;
    
/**
 * Only keeps the handler; caching starts off and no configuration paths exist until
 * setupConfigurationManagerStructures is called. The declared exceptions are not thrown by this
 * body.
 */
public PolicyInfoManagerImpl(ConfigurationHandler configurationHandlerTmp) throws NamingException, ConfigurationException, RemoteException {
    configurationHandler = configurationHandlerTmp;
}


/**
 * Creates each branch that is missing and leaves existing ones as they are, so it can run
 * repeatedly. Only the two "Version" nodes get a property sheet, which storePolicyTemplate reads
 * and writes version numbers in. The order does not matter, since createConfigurationPath creates
 * any missing intermediate level itself. The deploy branches are not created here;
 * getApplicationConfiguration creates them on demand.
 */
public void setupConfigurationManagerStructures() throws ConfigurationException {
    createConfigurationPath("webservices/proxies", false);
    createConfigurationPath("webservices/services", false);
    createConfigurationPath("webservices/security/wss/policy-templates/outbound", false);
    createConfigurationPath("webservices/security/wss/policy-templates/inbound", false);
    createConfigurationPath("webservices/security/wss/policy-templates/outbound/Version", true);
    createConfigurationPath("webservices/security/wss/policy-templates/inbound/Version", true);
    createConfigurationPath("webservices/security/wss/policy-profiles/outbound", false);
    createConfigurationPath("webservices/security/wss/policy-profiles/inbound", false);
    createConfigurationPath("webservices/proxies/sap.com/DynamicWSProxies", false);
}

/**
 * Returns early when the flag is unchanged, so the listener is not registered twice and an
 * existing cache is not thrown away. Enabling registers for changes under "webservices" and starts
 * with an empty map; disabling unregisters and drops the map with all its entries.
 */
public void setCachingEnabled (boolean enablingCaching) {
    if (enablingCaching == cachingEnabled) {
        return;
    }    
    cachingEnabled = enablingCaching;
    if (cachingEnabled) {
        configurationHandler.addConfigurationChangedListener(this, "webservices");
        cacheHashmap = new HashMap();
    } else {
        configurationHandler.removeConfigurationChangedListener(this, "webservices");
        cacheHashmap = null;
    }
}

/**
 * Makes sure every level of a "/"-separated path exists. Example
 * "webservices/proxies/sap.com/DynamicWSProxies": if the root "webservices" is missing it is
 * created and all three levels below it are created; if the root exists, the levels are first
 * checked read-only and the method returns at once when all are present. Only when something is
 * missing is the root reopened, the missing levels created and the change committed. An empty path
 * does nothing.
 */
private void createConfigurationPath(String path, boolean createPropertysheet) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
    try {
        Configuration rootConfiguration = null;
        StringTokenizer st = new StringTokenizer(path, "/");
        if (st.hasMoreTokens()) {
            String rootConfigurationName = st.nextToken();
            // The root is looked up by exact name among all root names, because a missing root has
            // to be made with createRootConfiguration rather than as a sub-configuration.
            String[] rootNames = configurationHandler.getAllRootNames();
            boolean hasrootConfiguration = false;
            for (int i = 0; i < rootNames.length; i++) {
                if (rootConfigurationName.equals(rootNames[i])) {
                    hasrootConfiguration = true;
                    break;
                }
            }
            if (hasrootConfiguration == false) {
                // A newly created root is used directly for the creation loop below, skipping the
                // read-only check.
                rootConfiguration = configurationHandler.createRootConfiguration(rootConfigurationName);
            } else {
                boolean existsConfiguration = true;
                rootConfiguration = configurationHandler.openConfiguration(rootConfigurationName, 0);
                Configuration currentConfiguration = rootConfiguration;

                // Stops at the first level that does not exist; currentConfiguration then points
                // to that level's parent.
                while (st.hasMoreTokens() && existsConfiguration) {
                    String subConfigurationName = st.nextToken();
                    if (!currentConfiguration.existsSubConfiguration(subConfigurationName)) {
                        existsConfiguration = false;
                    } else {
                        currentConfiguration = currentConfiguration.getSubConfiguration(subConfigurationName);
                    }
                }
                // All levels exist, so nothing is written; the finally block still closes
                // everything.
                if (existsConfiguration) {
                    return;
                }
                // The read-only root is closed and opened again with access mode 1, the mode every
                // writing path in this class opens with before committing.
                rootConfiguration.close();
                rootConfiguration = configurationHandler.openConfiguration(rootConfigurationName, 1);
            }
            // The first tokenizer was used up by the existence check, so a new one walks the path
            // again from the root; the root token is skipped because rootConfiguration already
            // stands for it.
            st = new StringTokenizer(path, "/");
            rootConfigurationName = st.nextToken();
            Configuration currentConfiguration = rootConfiguration;

            while (st.hasMoreTokens()) {
                String subConfigurationName = st.nextToken();
                if (!currentConfiguration.existsSubConfiguration(subConfigurationName)) {
                    // the last path element gets a property sheet if requested
                    if (!st.hasMoreElements() && createPropertysheet) {
                        currentConfiguration.createSubConfiguration(subConfigurationName, 1);
                    } else {
                        currentConfiguration.createSubConfiguration(subConfigurationName);
                    }
                }
                // Descends into each level whether it was just created or already existed.
                currentConfiguration = currentConfiguration.getSubConfiguration(subConfigurationName);
            }
            // One commit covers all levels created in this call.
            configurationHandler.commit();
            rootConfiguration.close();
        }
    } finally {
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Stores a template file under path only when version is newer than the one recorded for name in
 * path's "Version" property sheet; an unknown name counts as -1, so any version of 0 or more is
 * stored the first time. Example: with "3" recorded, version 3 does nothing and version 4 replaces
 * the file and records "4". The stream is not closed by this method. The path must already hold a
 * "Version" sub-configuration with a property sheet, as setupConfigurationManagerStructures
 * creates for both template branches.
 */
public void storePolicyTemplate(String path, String name, InputStream policyInputStream, int version) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
    Configuration policyVersionConfiguration = null;
    Configuration policyConfiguration = null;
    try {
        policyConfiguration = configurationHandler.openConfiguration(path, 0);
        policyVersionConfiguration = policyConfiguration.getSubConfiguration("Version");
        PropertySheet versionPropertySheet = policyVersionConfiguration.getPropertySheetInterface();
        int storedVersionNumber = -1;
        Properties versionProperties = versionPropertySheet.getProperties();
        // A stored value that is not an integer makes parseInt throw NumberFormatException before
        // anything is written.
        storedVersionNumber = Integer.parseInt(versionProperties.getProperty(name, "-1"));
        if (version > storedVersionNumber) {
            // The read-only handles are closed and the path reopened with access mode 1; the
            // "Version" node and its sheet are fetched again from the new handle, since the
            // earlier ones belong to the closed one.
            policyConfiguration.close();
            policyConfiguration = configurationHandler.openConfiguration(path, 1);
            policyVersionConfiguration = policyConfiguration.getSubConfiguration("Version");
            versionPropertySheet = policyVersionConfiguration.getPropertySheetInterface();
            // The file is updated in place when it exists and added otherwise.
            if (policyConfiguration.existsFile(name)) {
                policyConfiguration.updateFileAsStream(name, policyInputStream);
            } else {
                policyConfiguration.addFileAsStream(name, policyInputStream);
            }
            // Whether a version entry exists is taken from the properties read before reopening,
            // and decides between creating the entry and setting its value.
            if (!versionProperties.containsKey(name)) {
                versionPropertySheet.createPropertyEntry(name, "" + version, "Version of template " + name);
            } else {
                versionPropertySheet.getPropertyEntry(name).setValue("" + version);
            }
            // Commits the file and the version entry together.
            configurationHandler.commit();
            policyConfiguration.close();
        }
    } finally {
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Returns path/providerApplicationName opened in accessMode, creating any missing level first, so
 * even reading an absent application adds and commits empty nodes. It starts by closing all
 * configurations, including any a caller of this object still holds. The returned configuration is
 * open and must be closed by the caller; it stays open only until the next closeAllConfigurations.
 */
private Configuration getApplicationConfiguration(String path, String providerApplicationName, int accessMode) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
    
    configurationHandler.closeAllConfigurations();
    
    createConfigurationPath(path + "/" + providerApplicationName, false);
    
    Configuration proxyConfiguration = configurationHandler.openConfiguration(path + "/" + providerApplicationName, accessMode);
    return proxyConfiguration;

}

/**
 * Returns the sorted names of the sub-configurations directly under path, the provider level of
 * the path/provider/application/configuration/operation hierarchy. The list comes from
 * Arrays.asList, so it is fixed-size: add and remove throw UnsupportedOperationException.
 */
public List getApplicationProviders(String path) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {

    try {
        Configuration proxyConfiguration = configurationHandler.openConfiguration(path, 0);
        String [] dataArray = proxyConfiguration.getAllSubConfigurationNames();
        Arrays.sort(dataArray);

        List returnList = Arrays.asList(dataArray);
        
        proxyConfiguration.close();
        return returnList;
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Same listing one level down, for path/provider: the application names, sorted, in a fixed-size
 * list.
 */
public List getApplicationNames(String path, String provider) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {

    try {
        Configuration applicationConfiguration = configurationHandler.openConfiguration(path + "/" + provider, 0);
        String[] dataArray = applicationConfiguration.getAllSubConfigurationNames();
        Arrays.sort(dataArray);
        List returnList = Arrays.asList(dataArray);        
        applicationConfiguration.close();
        return returnList;
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }

}

/**
 * Lists the configuration names under path/provider/application, sorted, in a fixed-size list;
 * copyApplicationConfiguration walks these.
 */
public List getApplicationConfigurations(String path, String provider, String application) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {

    try {
        Configuration configurationsConfiguration = configurationHandler.openConfiguration(path + "/" + provider + "/" + application, 0);
        String[] dataArray = configurationsConfiguration.getAllSubConfigurationNames();
        Arrays.sort(dataArray);
        List returnList = Arrays.asList(dataArray);
        configurationsConfiguration.close();
        return returnList;
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Lists the operation names under path/provider/application/configuration, the lowest level; the
 * copy and rename helpers read one WSPolicyConfigurationData from each of these nodes.
 */
public List getApplicationOperations(String path, String provider, String application, String configuration) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {

    try {
        Configuration operationConfiguration = configurationHandler.openConfiguration(path + "/" + provider + "/" + application + "/" + configuration, 0);
        String[] dataArray = operationConfiguration.getAllSubConfigurationNames();
        Arrays.sort(dataArray);
        List returnList = Arrays.asList(dataArray);
        operationConfiguration.close();
        return returnList;
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Templates are stored as file entries, not sub-configurations, so the names come from the
 * file-entry map and the "Version" sub-configuration is never listed. The names are copied into an
 * ArrayList and sorted, so unlike the listing methods above the result can be changed.
 */
public List getPolicyTemplateNames(String policyTemplatePath) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {

    try {
        Configuration policyConfiguration = configurationHandler.openConfiguration(policyTemplatePath, 0);
        Set policyNamesSet = policyConfiguration.getAllFileEntries().keySet();
        policyConfiguration.close();
        
        List templateNamesList = new ArrayList(policyNamesSet);
        Collections.sort(templateNamesList);

        return templateNamesList;
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }    
}

/**
 * Builds a policy from a stored profile, which gives the template file name and a list of variable
 * values. The template comes from the outbound templates only when profilePath is exactly the
 * outbound profile path, and from the inbound templates for any other path. The file is read
 * fully, decoded as UTF-8, its placeholders filled, and the text encoded as UTF-8 again and
 * unmarshalled into a new WSPolicy.
 */
private WSPolicy getPolicyProfileInstance(String profilePath, String profileName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException, XMLBindException, ParserConfigurationException, SAXException, IOException {
    
    try {
        WSPolicyProfileConfigurationData configData = getPolicyProfileConfiguration(profilePath, profileName);
        String policyName = configData.getPolicyTemplate();
        List configurationDataList = configData.getPolicyConfigurationList();
        
        String templatePath = null;
        if ("webservices/security/wss/policy-profiles/outbound".equals(profilePath)) {
            templatePath = "webservices/security/wss/policy-templates/outbound";
        } else { 
            templatePath = "webservices/security/wss/policy-templates/inbound";
        }
        Configuration policyConfiguration = configurationHandler.openConfiguration(templatePath, 0);
        InputStream templateStream = policyConfiguration.getFile(policyName);
        
        // Copies the template stream into memory in chunks of up to 10240 bytes until read returns
        // -1.
        byte[] data = new byte[10240];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int length = 0;
        try {
            while ((length = templateStream.read(data)) != -1) {
                if (length != -1) {
                    bos.write(data, 0, length);
                }
            }
        } finally {
            // The template stream is closed even when reading fails.
            templateStream.close();
        }
        policyConfiguration.close();
        // The bytes are decoded as UTF-8, so stored templates must be UTF-8 encoded.
        String template = new String(bos.toByteArray(), "UTF-8");
        // the template placeholders {0}..{9} are filled from the profile's variables
        Object [] replacementData = new Object [] {"","","","","","","","","",""};
        // Each element's variable must parse as an integer, otherwise NumberFormatException is
        // thrown; numbers 10 and above are ignored, and a negative number passes the check and
        // makes the array store throw ArrayIndexOutOfBoundsException. Example: variable "2" with
        // value "X" makes every {2} in the template read X. When two elements name the same
        // number, the later one wins.
        for (Iterator configurationDataIterator = configurationDataList.iterator(); configurationDataIterator.hasNext(); ) {
            WSPolicyConfigurationElement configElement = (WSPolicyConfigurationElement)configurationDataIterator.next();
            int variableNumber = Integer.parseInt(configElement.variable);
            if (variableNumber < replacementData.length) {
                replacementData[variableNumber] = configElement.getValue();
            }
        }
        // MessageFormat treats single quotes as quoting characters, so a literal apostrophe in a
        // template must be written as two apostrophes, and a brace not meant as a placeholder must
        // be quoted.
        String policyString = MessageFormat.format(template, replacementData);
        WSMappingUtil util = WSMappingUtil.get(WSMappingUtil.POLICY_MAPPING);
        ByteArrayInputStream policyIS = new ByteArrayInputStream(policyString.getBytes("UTF-8"));
        return (WSPolicy)util.unmarshall(policyIS);
    } finally {
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Returns a copy of the policy for a proxy's outgoing request, built from the outbound profile
 * named in the proxy configuration. The cached WSPolicy is never handed out: a cache hit and a
 * fresh build both return a clone, so callers can change their copy without affecting later calls.
 * A CloneNotSupportedException is reported as an IOException.
 */
public WSPolicy getProxyRequestPolicy(String applicationName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException, XMLBindException, ParserConfigurationException, SAXException, IOException {

    String cacheName = "getProxyRequestPolicy:"+applicationName;
    // cacheHashmap is non-null only while cachingEnabled is true, so the flag must be tested
    // first.
    if (cachingEnabled && cacheHashmap.containsKey(cacheName)) {
        try {
            return (WSPolicy)((WSPolicy)cacheHashmap.get(cacheName)).clone();
        } catch (CloneNotSupportedException ex) {
            throw new IOException("Could not clone policy: " + ex.getMessage());
        }
    }

    try {
        WSPolicyConfigurationData policyConfigurationData = getProxyConfiguration(applicationName);
        WSPolicy profilePolicy = getPolicyProfileInstance("webservices/security/wss/policy-profiles/outbound", policyConfigurationData.getOutboundPolicyProfile());
        if (cachingEnabled) {
            // The uncloned instance is cached; it stays until a change under "webservices" empties
            // the cache or caching is turned off.
            cacheHashmap.put(cacheName, profilePolicy);
        }
        try {
            return (WSPolicy)profilePolicy.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IOException("Could not clone policy: " + ex.getMessage());
        }
    }
    finally{
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Works like getProxyRequestPolicy with its own cache key, but a proxy's response uses the inbound
 * profile of the proxy configuration.
 */
public WSPolicy getProxyResponsePolicy(String applicationName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException, XMLBindException, ParserConfigurationException, SAXException, IOException {
    String cacheName = "getProxyResponsePolicy:"+applicationName;
    if (cachingEnabled && cacheHashmap.containsKey(cacheName)) {
        try {
            return (WSPolicy)((WSPolicy)cacheHashmap.get(cacheName)).clone();
        } catch (CloneNotSupportedException ex) {
            throw new IOException("Could not clone policy: " + ex.getMessage());
        }
    }

    try {
        WSPolicyConfigurationData policyConfigurationData = getProxyConfiguration(applicationName);
        WSPolicy profilePolicy = getPolicyProfileInstance("webservices/security/wss/policy-profiles/inbound", policyConfigurationData.getInboundPolicyProfile());
        if (cachingEnabled) {
            cacheHashmap.put(cacheName, profilePolicy);
        }
        try {
            return (WSPolicy)profilePolicy.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IOException("Could not clone policy: " + ex.getMessage());
        }
    }
    finally{
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * For a service the directions swap: the incoming request uses the service configuration's inbound
 * profile. The configuration is read through getServiceConfiguration, so its rename fallback and
 * cache apply here too.
 */
public WSPolicy getServiceRequestPolicy(String applicationName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException, XMLBindException, ParserConfigurationException, SAXException, IOException {

    String cacheName = "getServiceRequestPolicy:"+applicationName;
    if (cachingEnabled && cacheHashmap.containsKey(cacheName)) {
        try {
            return (WSPolicy)((WSPolicy)cacheHashmap.get(cacheName)).clone();
        } catch (CloneNotSupportedException ex) {
            throw new IOException("Could not clone policy: " + ex.getMessage());
        }
    }

    try {
        WSPolicyConfigurationData policyConfigurationData = getServiceConfiguration(applicationName);
        WSPolicy profilePolicy = getPolicyProfileInstance("webservices/security/wss/policy-profiles/inbound", policyConfigurationData.getInboundPolicyProfile());
        if (cachingEnabled) {
            cacheHashmap.put(cacheName, profilePolicy);
        }
        try {
            return (WSPolicy)profilePolicy.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IOException("Could not clone policy: " + ex.getMessage());
        }
    }
    finally{
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * A service's response uses the outbound profile of the service configuration; cache and clone
 * handling match the other policy getters.
 */
public WSPolicy getServiceResponsePolicy(String applicationName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException, XMLBindException, ParserConfigurationException, SAXException, IOException {
    String cacheName = "getServiceResponsePolicy:"+applicationName;
    if (cachingEnabled && cacheHashmap.containsKey(cacheName)) {
        try {
            return (WSPolicy)((WSPolicy)cacheHashmap.get(cacheName)).clone();
        } catch (CloneNotSupportedException ex) {
            throw new IOException("Could not clone policy: " + ex.getMessage());
        }
    }

    try {
        WSPolicyConfigurationData policyConfigurationData = getServiceConfiguration(applicationName);
        WSPolicy profilePolicy = getPolicyProfileInstance("webservices/security/wss/policy-profiles/outbound", policyConfigurationData.getOutboundPolicyProfile());
        if (cachingEnabled) {
            cacheHashmap.put(cacheName, profilePolicy);
        }
        try {
            return (WSPolicy)profilePolicy.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IOException("Could not clone policy: " + ex.getMessage());
        }
    }
    finally{
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Unmarshalls the template file policyName under path as stored, with no placeholder substitution,
 * using the class loader of WSPolicy. The input stream is closed even when unmarshalling fails.
 */
private WSPolicy getPolicyTemplate(String path, String policyName) throws ParserConfigurationException, XMLBindException, XMLBindConfigException, NameNotFoundException, ConfigurationLockedException, ConfigurationException, SAXException, IOException {
    
    try {
 
        Configuration policyConfiguration = configurationHandler.openConfiguration(path, 0);
        InputStream policyInputStream = policyConfiguration.getFile(policyName);
        WSMappingUtil util = WSMappingUtil.get(WSMappingUtil.POLICY_MAPPING);
        WSPolicy returnPolicy = null;
        try {
            returnPolicy = (WSPolicy)util.unmarshall(policyInputStream, WSPolicy.class.getClassLoader());
        } finally {
            policyInputStream.close();
        }
        policyConfiguration.close();
        return returnPolicy;
    }
    finally{
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Reads the configuration data of path/applicationName read-only, creating the path first if any
 * level is missing. The data object is built while the configuration is still open, and only then
 * is the configuration closed.
 */
private WSPolicyConfigurationData getApplicationConfiguration(String path, String applicationName) throws ConfigurationLockedException, ConfigurationException {
    
    try {
        Configuration proxyConfiguration = getApplicationConfiguration(path, applicationName, 0);
        WSPolicyConfigurationData configurationData = new WSPolicyConfigurationData(proxyConfiguration);
        proxyConfiguration.close();
        return configurationData;
    }
    finally{
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Returns the proxy configuration for applicationName under "webservices/proxies". A cache hit
 * returns the cached instance itself, not a copy, so it is shared with every other caller until
 * the cache is cleared.
 */
public WSPolicyConfigurationData getProxyConfiguration(String applicationName) throws ConfigurationLockedException, ConfigurationException {
    
    String cacheName =  "getProxyConfiguration" + ":"+applicationName;
    if (cachingEnabled && cacheHashmap.containsKey(cacheName)) {
        return (WSPolicyConfigurationData)cacheHashmap.get(cacheName); 
    }
    try {
        WSPolicyConfigurationData configurationData = getApplicationConfiguration("webservices/proxies", applicationName);
        if (cachingEnabled) {
            cacheHashmap.put(cacheName, configurationData);
        }
        return configurationData;
    }
    finally{
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Returns the service configuration for applicationName under "webservices/services", cached like
 * getProxyConfiguration. When reading throws a ConfigurationException, a configuration stored
 * under a shorter name may be renamed to the requested one and read again; the data read on that
 * retry is not put into the cache.
 */
public WSPolicyConfigurationData getServiceConfiguration(String applicationName) throws ConfigurationLockedException, ConfigurationException {
    
    String cacheName =  "getServiceConfiguration" + ":"+applicationName;
    if (cachingEnabled && cacheHashmap.containsKey(cacheName)) {
        return (WSPolicyConfigurationData)cacheHashmap.get(cacheName); 
    }

    try {
        try {
            WSPolicyConfigurationData configurationData = getApplicationConfiguration("webservices/services", applicationName);
            if (cachingEnabled) {
                cacheHashmap.put(cacheName, configurationData);
            }
            return configurationData;
        } catch (ConfigurationException ce) {
            //If the configuration name has the form "prefix*name" and only "name" exists,
            //rename "name" to the requested configuration and read it again.
            StringTokenizer st = new StringTokenizer(applicationName, "/");
            
            String pathLong, oldConfig, newConfig;

            // Example: "sap.com/App/Pre*Cfg" gives pathLong "webservices/services/sap.com/App" and
            // newConfig "Pre*Cfg". A name with fewer than three parts makes nextToken throw
            // NoSuchElementException instead of rethrowing ce.
            pathLong = "webservices/services/" + st.nextToken() + "/" + st.nextToken();
            newConfig = st.nextToken();
            
            // Only a name that splits on "*" into exactly two tokens is retried; otherwise the
            // original exception is rethrown. "Pre*Cfg" gives two tokens, while "*Cfg" gives one
            // and is not retried.
            if (new StringTokenizer(newConfig,"*").countTokens() != 2) {
                throw ce;
            }
            
            // The old name is everything after the first "*": "Pre*Cfg" gives "Cfg".
            oldConfig = newConfig.substring(newConfig.indexOf("*") + 1);
            Configuration test = configurationHandler.openConfiguration(pathLong, 0);

            // The retry happens only if "Cfg" exists as a sibling under pathLong; otherwise the
            // original exception is rethrown.
            if (!test.existsSubConfiguration(oldConfig)) {
                throw ce;
            } else {
                // The read-only handle on pathLong is released before the rename opens the same
                // node for writing.
                configurationHandler.closeAllConfigurations();
                // renameConfigurationEntry logs its own failures instead of throwing, so the read
                // below can still fail and then throws to the caller.
                renameConfigurationEntry(pathLong, oldConfig, newConfig);
                WSPolicyConfigurationData configurationData = getApplicationConfiguration("webservices/services", applicationName);
                return configurationData;
            }
        } 
    }
    finally{
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Reads the copy kept in "webservices/deploy/services" by deletePolicyConfiguration; the path is
 * created empty if no copy exists. The result is not cached.
 */
public WSPolicyConfigurationData getServiceRedeployConfiguration(String applicationName) throws ConfigurationLockedException, ConfigurationException {
    
    try {
        return getApplicationConfiguration("webservices/deploy/services", applicationName);
    }
    finally{
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Reads the copy kept in "webservices/deploy/proxies" by deleteProxyConfiguration; like the
 * service variant, it creates the path when missing.
 */
public WSPolicyConfigurationData getProxyRedeployConfiguration(String applicationName) throws ConfigurationLockedException, ConfigurationException {
    
    try {
        return getApplicationConfiguration("webservices/deploy/proxies", applicationName);
    }
    finally{
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Builds a new configuration object from the two profile names without reading or writing the
 * store; nothing is stored until updateProxyConfiguration or updateServiceConfiguration is called
 * with it.
 */
public WSPolicyConfigurationData createPolicyConfiguration(String inboundPolicyProfile, String outboundPolicyProfile) throws ConfigurationLockedException, ConfigurationException, XMLBindException, FileNotFoundException, ParserConfigurationException, SAXException, IOException {
    
    try {
        WSPolicyConfigurationData configurationData = new WSPolicyConfigurationData(inboundPolicyProfile, outboundPolicyProfile);
        return configurationData;
    }
    finally{
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Opens path/applicationName for writing, creating it when missing, lets the data object write
 * itself into it and commits.
 */
private void updateConfiguration(String path, WSPolicyConfigurationData configuration, String applicationName) throws ConfigurationLockedException, ConfigurationException, IOException {

    try {
        Configuration applicationConfiguration = getApplicationConfiguration(path, applicationName, 1);
        configuration.store(applicationConfiguration);
        configurationHandler.commit();
        applicationConfiguration.close();
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Writes configuration under "webservices/proxies/" + applicationName.
 */
public void updateProxyConfiguration(WSPolicyConfigurationData configuration, String applicationName) throws ConfigurationLockedException, ConfigurationException, IOException {
    updateConfiguration("webservices/proxies", configuration, applicationName);
}

/**
 * Writes configuration under "webservices/services/" + applicationName.
 */
public void updateServiceConfiguration(WSPolicyConfigurationData configuration, String applicationName) throws ConfigurationLockedException, ConfigurationException, IOException {
    updateConfiguration("webservices/services", configuration, applicationName);
}

/**
 * Renames configuration nameOld to nameNew under pathLong by copying and deleting: each
 * operation's data below nameOld is read into a map keyed "nameOld/operation", written into
 * nameNew (created if missing) under the same operation name, and nameOld is then deleted. Errors
 * are only logged, and the finally block commits whatever was written before a failure.
 */
private void renameConfigurationEntry(String pathLong, String nameOld, String nameNew) {
    final String methodName = "renameConfigurationEntry";        
        
    HashMap cfgData = new HashMap();
        
    // Splits pathLong from the end: "webservices/services/sap.com/App" gives application "App",
    // provider "sap.com" and base path "webservices/services".
    String application = pathLong.substring(pathLong.lastIndexOf("/")+1);
    String path = pathLong.substring(0, pathLong.lastIndexOf("/"));
        
    String provider = path.substring(path.lastIndexOf("/")+1);
    path = path.substring(0, path.lastIndexOf("/"));
        
    try {
            
        // All data is read before the write handle is opened, because getApplicationConfiguration
        // closes every open configuration when it starts.
        Iterator operations = getApplicationOperations(path, provider, application, nameOld).iterator();
        while (operations.hasNext()) {
            String operation = (String)operations.next();
            String hashKey = nameOld + "/" + operation;
            cfgData.put(hashKey, getApplicationConfiguration(pathLong, hashKey));
        }
            
        // Opening provider/application for writing through getApplicationConfiguration closes all
        // earlier handles, so this has to come after the reads.
        Configuration applConfig, config, writeCfg = getApplicationConfiguration(path, provider+"/"+application, 1);
        if (!writeCfg.existsSubConfiguration(nameNew)) {
            config = writeCfg.createSubConfiguration(nameNew);
        } else {
            config = writeCfg.getSubConfiguration(nameNew);
        }
        Iterator keys = cfgData.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String)keys.next();
            String cfg = key.substring(key.lastIndexOf("/")+1);
            if(config.existsSubConfiguration(cfg)) {
                applConfig = config.getSubConfiguration(cfg);
            } else {
                applConfig = config.createSubConfiguration(cfg);
            }
            ((WSPolicyConfigurationData)cfgData.get(key)).store(applConfig);
        }
            
        // The old node is removed only after every operation has been written under the new name.
        if (writeCfg.existsSubConfiguration(nameOld)) {
            String array [] = {nameOld};
            writeCfg.deleteSubConfigurations(array);
        }            
        PolicyInfoManagerMessage.ID0330_INFO_CONFIGURATION_RENAMED.create(nameOld,pathLong.substring(pathLong.lastIndexOf("/")+1),nameNew).log(400, category, location, "getServiceConfiguration");
    }
    catch (Exception e) {
        PolicyInfoManagerMessage.ID0180_ERROR_RENAMING_CONFIG.
            create(nameOld,
                   application,
                   e.getClass().getName(),
                   e.getMessage()).
            log(500, category, location, methodName);
    }
    finally
    {
        // Commit and close run in the finally block, so they happen both on success and after a
        // logged failure; a failure here is logged as well.
        try {
            configurationHandler.commit();
            configurationHandler.closeAllConfigurations();
        } catch (ConfigurationException ce) {
            PolicyInfoManagerMessage.ID0200_ERROR_ACCESSING_CONFIG_MANAGER.
                create(methodName,
                ce.getClass().getName(),
                ce.getMessage()).
                log(500, category, location, methodName);
        } 
    }
}

/**
 * Checks a "/"-separated path level by level: each parent is opened read-only to test for the next
 * element, so no missing node is created, unlike getApplicationConfiguration. An empty path gives
 * false, and a single-element path gives true without opening anything. Example:
 * "webservices/proxies/sap.com/App" opens "webservices" to test "proxies", then
 * "webservices/proxies" to test "sap.com", and so on.
 */
private boolean exitsConfiguration(String path) 
    throws NameNotFoundException,
    ConfigurationLockedException,
    ConfigurationException {
        
    StringTokenizer st = new StringTokenizer(path, "/");
    
    if (!st.hasMoreTokens()) {
        return false;
    }
    
    String currentPath = st.nextToken();
    
    while (st.hasMoreTokens()) {
        String pathElement = st.nextToken();
        try {
            // The configuration is closed in the finally block even when the method returns false
            // from inside the loop.
            Configuration configurationsConfiguration = configurationHandler.openConfiguration(currentPath, 0);
            if (!configurationsConfiguration.existsSubConfiguration(pathElement)) {
                return false;
            }
            currentPath = currentPath + "/" + pathElement;
            configurationsConfiguration.close();
        }
        finally
        {
            configurationHandler.closeAllConfigurations();
        }
    }
    return true;
}

/**
 * Copies every configuration/operation node of provAppName ("provider/application") from pathFrom
 * to pathTo, replacing whatever the application had under pathTo. Data is first read into a map
 * keyed "configuration/operation"; then the target application is deleted and the delete
 * committed, and each entry is written under pathTo/provider/application/configuration/operation.
 * Errors are logged, not thrown, and the finally block commits what was written before a failure;
 * the delete callers go on to remove the source either way.
 */
private void copyApplicationConfiguration(String pathFrom, String pathTo, String provAppName) {
    final String methodName = "copyApplicationConfiguration";

    HashMap cfgData = new HashMap();

    StringTokenizer st = new StringTokenizer (provAppName, "/");
    
    // provAppName needs at least two "/"-separated parts, otherwise nextToken throws
    // NoSuchElementException outside the try block.
    String provider = st.nextToken();
    String applicationName = st.nextToken();
    
    try {
        
        Iterator subCfgIterator = getApplicationConfigurations(pathFrom, provider, applicationName).iterator();
        
        while (subCfgIterator.hasNext()) {
            
            String configuration = (String)subCfgIterator.next();
            
            Iterator subSubCfgIterator = getApplicationOperations(pathFrom, provider, applicationName, configuration).iterator();
            
            while (subSubCfgIterator.hasNext()) {
                String operation = (String)subSubCfgIterator.next();
                String appPath = configuration + "/" + operation;
                
                cfgData.put(appPath, getApplicationConfiguration(pathFrom, provAppName + "/" + appPath));
            }
        }

        // Opens pathTo/provider for writing, creating the deploy branch levels when missing.
        Configuration deleteCfg = getApplicationConfiguration(pathTo, provider, 1);

        if (deleteCfg.existsSubConfiguration(applicationName)) {
            String array [] = {applicationName};
            deleteCfg.deleteSubConfigurations(array);
        }
            
        // The delete is committed before the next getApplicationConfiguration call, which begins
        // by closing all configurations, deleteCfg included.
        configurationHandler.commit();
        deleteCfg.close();
            
        Configuration config, op, writeCfg = getApplicationConfiguration(pathTo, provAppName, 1);
        Iterator keys = cfgData.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String)keys.next();
            st = new StringTokenizer(key, "/");
            String configuration = st.nextToken();
            if (!writeCfg.existsSubConfiguration(configuration)) {
                config = writeCfg.createSubConfiguration(configuration);
            } else {
                config = writeCfg.getSubConfiguration(configuration);
            }
            // Operation nodes are created without an existence check; the earlier delete of the
            // application leaves none for them to collide with.
            op = config.createSubConfiguration(st.nextToken());
            ((WSPolicyConfigurationData)cfgData.get(key)).store(op);
        }
    }
    catch (Exception e) {
        PolicyInfoManagerMessage.ID0100_ERROR_WHILE_COPYING_CONFIG.
            create(provAppName,
                   e.getClass().getName(),
                   e.getMessage()).
            log(500, category, location, methodName);
    }
    finally
    {
        try {
            configurationHandler.commit();
            configurationHandler.closeAllConfigurations();
        } catch (ConfigurationException ce) {
            PolicyInfoManagerMessage.ID0200_ERROR_ACCESSING_CONFIG_MANAGER.
                create(methodName,
                       ce.getClass().getName(),
                       ce.getMessage()).
                log(500, category, location, methodName);
        }            
    }   
}

/**
 * Opens path/applicationName for writing and deletes that node, then commits. Because
 * getApplicationConfiguration creates missing levels, the public callers check existence first.
 */
private void deleteApplicationConfiguration(String path, String applicationName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
    
    try {
        Configuration proxyConfiguration = getApplicationConfiguration(path, applicationName, 1);
        proxyConfiguration.deleteConfiguration();
        configurationHandler.commit();
        proxyConfiguration.close();
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }
}

public void deleteProxyConfiguration(String applicationName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {

    // The existence check keeps the copy and delete from creating empty nodes for an unknown name;
    // the current configuration is saved under "webservices/deploy/proxies" before it is removed.
    if (exitsConfiguration("webservices/proxies/" + applicationName)) {
        copyApplicationConfiguration("webservices/proxies", "webservices/deploy/proxies", applicationName);
        deleteApplicationConfiguration("webservices/proxies", applicationName);
    }
}

public void deletePolicyConfiguration(String applicationName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
    
    // Same as deleteProxyConfiguration, for services: copied to "webservices/deploy/services",
    // then removed from "webservices/services".
    if (exitsConfiguration("webservices/services/" + applicationName)) {
        copyApplicationConfiguration("webservices/services", "webservices/deploy/services", applicationName);
        deleteApplicationConfiguration("webservices/services", applicationName);
    }
}

/**
 * A profile is the sub-configuration profileName under profilePath, and the data object is built
 * while the parent is open. Unlike the application getters, this does not create missing levels
 * and does not cache its result.
 */
public WSPolicyProfileConfigurationData getPolicyProfileConfiguration(String profilePath, String profileName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
    
    try {
        Configuration templateConfiguration = configurationHandler.openConfiguration(profilePath, 0);
        WSPolicyProfileConfigurationData returnData = new WSPolicyProfileConfigurationData(templateConfiguration.getSubConfiguration(profileName));
        templateConfiguration.close();
        return returnData;
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * path is opened directly, not through createConfigurationPath, so it must already exist, as
 * setupConfigurationManagerStructures makes sure for both profile branches. The profile node is
 * created when missing, then written by the data object, all under one commit.
 */
public void updatePolicyProfile(String path, String name, WSPolicyProfileConfigurationData configData) throws ConfigurationLockedException, NameNotFoundException, InconsistentReadException, ConfigurationException, IOException {
    
    try {
        Configuration templateConfiguration = configurationHandler.openConfiguration(path, 1);
        if (!templateConfiguration.existsSubConfiguration(name)) {
            templateConfiguration.createSubConfiguration(name);
        }
        configData.store(templateConfiguration.getSubConfiguration(name));
        configurationHandler.commit();
        templateConfiguration.close();
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Deletes the node profilePath/name; application configurations that still name this profile are
 * left unchanged.
 */
public void deletePolicyProfile(String profilePath, String name) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
    
    try {
        Configuration profileConfiguration = configurationHandler.openConfiguration(profilePath + "/" + name, 1);
        profileConfiguration.deleteConfiguration();
        configurationHandler.commit();
        profileConfiguration.close();
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }
}

/**
 * Builds a new, unstored profile for template policyTemplate: path must be a template branch, the
 * template is unmarshalled without substitution, and its configuration list becomes the profile's
 * variable list. Storing is left to updatePolicyProfile.
 */
public WSPolicyProfileConfigurationData createPolicyProfileConfiguration(String path, String policyTemplate) throws ConfigurationLockedException, ConfigurationException, XMLBindException, FileNotFoundException, ParserConfigurationException, SAXException, IOException {
    
    try {
        WSPolicy inboundPolicy = getPolicyTemplate(path, policyTemplate);
        
        WSPolicyProfileConfigurationData configurationData = new WSPolicyProfileConfigurationData(inboundPolicy.getConfigurationList());
        configurationData.setPolicyTemplate(policyTemplate);
        return configurationData;
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }    
}

/**
 * Returns the sorted profile names under profilePath as a fixed-size list from Arrays.asList.
 */
public List getPolicyProfileNames(String profilePath) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
    try {
        Configuration profileConfiguration = configurationHandler.openConfiguration(profilePath, 0);
        String[] resultNamesArray = profileConfiguration.getAllSubConfigurationNames();
        Arrays.sort(resultNamesArray);
        List profileNameList = Arrays.asList(resultNamesArray);
        profileConfiguration.close();
        return profileNameList;
    }
    finally
    {
        configurationHandler.closeAllConfigurations();
    }    
}

/**
 * Keeps the profiles whose template equals templateName, reading each profile in turn, and appends
 * "None" at the end when it is not already there, so the result is never empty. Example: profiles
 * A using t1 and B using t2 with templateName t1 give [A, None]. The result is an ArrayList and
 * can be changed. A null templateName throws NullPointerException once there is at least one
 * profile.
 */
public List getPolicyProfileNames(String profilePath, String templateName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
    
    List profileList = new ArrayList();
    Iterator profileNameIterator = getPolicyProfileNames(profilePath).iterator();
    
    while (profileNameIterator.hasNext()) {
        String profileName = (String)profileNameIterator.next();
        WSPolicyProfileConfigurationData configData = getPolicyProfileConfiguration(profilePath, profileName);
        
        if (templateName.equals(configData.getPolicyTemplate())) {
            profileList.add(profileName);
        }
    }

    if (!profileList.contains("None")) {
        profileList.add("None");
    }
    
    return profileList;
}

/**
 * Closes all open configurations of the configuration handler.
 */
public void closeAllConfigurations() throws ConfigurationException {
    // Acts on the shared handler, so it also closes any configuration that another method of this
    // object returned open.
    configurationHandler.closeAllConfigurations();
}

/**
 * Called for changes under "webservices" only while caching is on, the only time the listener is
 * registered and cacheHashmap is non-null; after clearing, the next getter call reads from the
 * store again.
 */
public void configurationChanged(ChangeEvent changeEvent) {
    //Any change clears the whole cache
    cacheHashmap.clear();
    changeEvent.getDetailedChangeEvents();
}
}
