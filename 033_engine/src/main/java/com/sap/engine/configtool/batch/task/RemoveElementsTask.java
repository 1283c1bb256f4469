/*
 * Removes every dispatcher and server element of one instance from the cluster configuration and
 * from the install directory. The instance is given by a system id, a box number and an install
 * directory, which setTaskProperties reads from the keys system.id, box.number and install.dir,
 * and which getTaskProperties writes back under the same keys. go derives an element id prefix
 * from the system id and box number through PortsCalculator. removeElements then deletes each
 * matching configuration under cluster_data and its directory, deletes the instance properties
 * configuration and commits once at the end. Configuration failures end the task with a
 * BatchException, while file system failures only log warnings.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.exception.BaseException;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public final class RemoveElementsTask extends Task {

    public static final String NAME = "remove.elements";
    private static final String SID_KEY = "system.id";    
    private static final String BN_KEY = "box.number";
    private static final String INSTALL_DIR_KEY = "install.dir";
    
    private Integer sid;
    private String boxNumber; 
    private String installDir;
    
    public RemoveElementsTask() {
        super(NAME);
    }

    public Task newInstance() {
        return new RemoveElementsTask();
    }

    public Properties getTaskProperties() {
        Properties props = new Properties();
        PropertiesUtil.setIntegerProperty(props, SID_KEY, this.sid);
        PropertiesUtil.setProperty(props, BN_KEY, this.boxNumber);
        PropertiesUtil.setProperty(props, INSTALL_DIR_KEY, this.installDir);
        return props;
    }

    /**
     * Each setter throws IllegalArgumentException when its key is missing, and the system id is
     * read first, so a missing system id leaves the box number and install directory unset.
     */
    public void setTaskProperties(Properties taskProperties) throws Exception {
        setSid(PropertiesUtil.getIntegerProperty(taskProperties, SID_KEY));
        setBoxNumber(PropertiesUtil.getProperty(taskProperties, BN_KEY));
        setInstallDir(PropertiesUtil.getProperty(taskProperties, INSTALL_DIR_KEY));        
    }

    public void go(ConfigurationHandler cfgHandler) throws BatchException {
        try {
            // The prefix is computed for the dispatcher element kind, and the same prefix is then
            // matched against the server names as well.
            PortsCalculator ports = new PortsCalculator(this.sid, this.boxNumber, "dispatcher");
            String elIdPrefix = ports.getElementIdPrefix();            
            this.removeElements(cfgHandler, elIdPrefix);
        } 
        catch(ConfigurationException ce) {
            fireCriticalLogWithException("Error occurred while working with Configuraition (RemoveElements). Msg: "+
                                         ((BaseException)ce).getMessage());            
        } 
    }
    
    private void removeElements(ConfigurationHandler cfgHandler, 
                                String prefix) throws ConfigurationException {
        Configuration rootCfg = cfgHandler.openConfiguration("cluster_data", 1);
        Configuration dispatchers = rootCfg.getSubConfiguration("dispatcher");
        String[] allDisps = dispatchers.getAllSubConfigurationNames();
        
        for(int i = 0;i < allDisps.length; i++) {
            // Matching is a plain prefix test on the sub-configuration name, so every dispatcher
            // whose id starts with the instance prefix is removed.
            if (allDisps[i].startsWith(prefix)) {
                // The configuration entry is deleted before the directory. An IOException from the
                // file system is only logged, so the loop goes on with the next element and the
                // deletion is still committed later.
                dispatchers.deleteConfiguration(allDisps[i]);
                try {
                    removeFromFileSystem("dispatcher", allDisps[i]);
                }
                catch(IOException ioe) {
                    fireWarningLog("Error occurred while removing dispatcher from FS. Msg: "+ioe.getMessage());
                }                
            }
        }

        Configuration servers = rootCfg.getSubConfiguration("server");
        String[] allServers = servers.getAllSubConfigurationNames();
        
        for(int i = 0;i < allServers.length; i++) {
            if (allServers[i].startsWith(prefix)) {
                servers.deleteConfiguration(allServers[i]);
                try {
                    removeFromFileSystem("server", allServers[i]);
                }
                catch(IOException ioe) {
                    fireWarningLog("Error occurred while removing server from FS. Msg: "+ioe.getMessage());
                }                
            }            
        }

//        delete the instance properties configuration
        String instancePropsName = "instance.properties."+prefix;
        // The instance properties configuration is named instance.properties.<prefix>, and
        // checking that it exists first lets the task run on an instance that has none.
        if (rootCfg.existsSubConfiguration(instancePropsName)) {
            rootCfg.deleteConfiguration(instancePropsName);    
        }
                
        // Nothing is committed until every dispatcher, server and instance properties deletion has
        // been made, so they are all stored by this one commit.
        cfgHandler.commit();
        cfgHandler.closeConfiguration(rootCfg);        
    }
    
    private void removeFromFileSystem(String elementType, String elementId) throws IOException {
        // installDir always ends with a separator because of setInstallDir, so plain concatenation
        // turns /usr/sap/ into /usr/sap/cluster/.
        String elementDir = this.installDir+"cluster"+File.separator;
        if (elementType.equals("dispatcher")) {
            elementDir = elementDir+"dispatcher";
        }
        else {
            // The server directory number is the last two characters of the element id read as an
            // integer, minus 50. An id ending in 52 maps to the directory server2, and one ending
            // in 50 maps to server0.
            elementDir = elementDir+"server"+(Integer.parseInt(elementId.substring(elementId.length() - 2)) - 50);
        }
        TaskUtil.deleteFile(new File(elementDir));        
    }

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        if (sid == null) {
            throw new IllegalArgumentException("Error occurred while reading "+SID_KEY);
        }
        this.sid = sid;
    }
    
    public String getBoxNumber() {
        return boxNumber;
    }
    public void setBoxNumber(String boxNumber) {
        if (boxNumber == null) {
            throw new IllegalArgumentException("Error occurred while reading "+BN_KEY);
        }        
        this.boxNumber = boxNumber;
    }
    public String getInstallDir() {
        return installDir;
    }
    public void setInstallDir(String installDir) {
        if (installDir == null) {
            throw new IllegalArgumentException("Error occurred while reading "+INSTALL_DIR_KEY);
        }
        // Both slash kinds become the platform separator and a trailing separator is added, so on
        // Unix /usr/sap and /usr/sap/ both become /usr/sap/, and removeFromFileSystem can append
        // cluster directly.
        installDir = installDir.replace('\\', File.separatorChar);
        installDir = installDir.replace('/', File.separatorChar);        
        if (!installDir.endsWith(File.separator)) {
            installDir = installDir + File.separator;
        }
        this.installDir = installDir;
    }
}
