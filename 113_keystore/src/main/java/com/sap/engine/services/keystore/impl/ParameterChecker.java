/*
 * Validates view names, entry aliases, entries and property arguments, then forwards each call to
 * a wrapped AbstractKeystoreManager. Each operation that takes such input rejects bad values first
 * by tracing and throwing a BaseParameterException with a message key, and calls the delegate only
 * once every check passes. Names are screened by checkViewName and checkEntryName. These reject
 * null, any character listed in UserBasedSecurityConnector.SEPARATORS or
 * EnginePermission.INVALID_ACTIONS_CHARACTERS, and ':'. The view name "DEFAULT" bypasses the
 * character checks, and existKeystoreView reports it as present without asking the delegate.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.lib.security.EnginePermission;
import com.sap.engine.services.keystore.exceptions.BaseParameterException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.security.UserBasedSecurityConnector;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Properties;

public class ParameterChecker extends AbstractKeystoreManager{
    /**
     * Manager that receives every call once validation passes; set only by the constructor.
     */
    private AbstractKeystoreManager keystoreManager;
    /**
     * Forwarded without screening the permission parameters.
     */
    public void checkPermission(String[] params) throws KeyStoreException {
        keystoreManager.checkPermission(params);
    }
    public ParameterChecker(AbstractKeystoreManager keystoreManager){
        this.keystoreManager = keystoreManager;
    }
    public void stop() {
        keystoreManager.stop();
    }  
    public KeyStore getKeystore(String keystore_view_name) throws KeyStoreException{
        this.checkViewName(keystore_view_name);
        return keystoreManager.getKeystore(keystore_view_name);
    }    
    /**
     * "DEFAULT" returns true before any delegate call, so this method treats the default view as
     * existing whatever the delegate holds.
     */
    public boolean existKeystoreView(String keystore_view_name) throws KeyStoreException{
        if (keystore_view_name.equals("DEFAULT")){
            return true;
        }
        this.checkViewName(keystore_view_name);
        return keystoreManager.existKeystoreView(keystore_view_name);
    }
    
    public boolean exists(String keystore_view_name, String alias) throws KeyStoreException {
        this.checkViewName(keystore_view_name);
        this.checkEntryName(alias);
        return keystoreManager.exists(keystore_view_name, alias);
    }    
    public String[] aliases(String keystore_view_name) throws KeyStoreException {
        this.checkViewName(keystore_view_name);
        return keystoreManager.aliases(keystore_view_name);
    }    
    public void renameEntry(String keystoreViewAlias, String oldEntryAlias, String newEntryAlias) throws KeyStoreException {
        this.checkViewName(keystoreViewAlias);
        this.checkEntryName(oldEntryAlias);
        this.checkEntryName(newEntryAlias);
        keystoreManager.renameEntry(keystoreViewAlias, oldEntryAlias, newEntryAlias);
    }    
    public void deleteEntry(String keystore_view_name, String alias) throws KeyStoreException {
        this.checkViewName(keystore_view_name);
        this.checkEntryName(alias);
        keystoreManager.deleteEntry(keystore_view_name, alias);
    }    
    /**
     * The null test on the entry runs before the view check, so a call with both the entry and the
     * view null reports pc_001 rather than pc_000.
     */
    public String findAlias(String keystore_view_name, KeyStoreSpiEntry entry) throws KeyStoreException {
        if (entry == null){
            BaseParameterException bex = new BaseParameterException("pc_001");
            KeystoreResourceAccessor.trace(300, "findAlias: "+keystore_view_name+", "+entry);
            throw bex;
        }
        this.checkViewName(keystore_view_name);
        return keystoreManager.findAlias(keystore_view_name, entry);
    }    
    public KeyStoreSpiEntry readEntry(String keystore_view_name, String alias) throws KeyStoreException {
        this.checkViewName(keystore_view_name);
        this.checkEntryName(alias);
        return keystoreManager.readEntry(keystore_view_name, alias);
    }    
    public int size(String keystore_view_name) throws KeyStoreException {
        this.checkViewName(keystore_view_name);
        return keystoreManager.size(keystore_view_name);
    }  
    /**
     * The entry null test comes first, then the view, then the alias. With a null entry and a null
     * view the error is pc_001, and with only a bad alias it comes from checkEntryName.
     */
    public void writeEntry(String keystore_view_name, String alias, KeyStoreSpiEntry entry) throws KeyStoreException {
        if (entry == null){
            BaseParameterException bex = new BaseParameterException("pc_001");
            KeystoreResourceAccessor.trace(300, "writeEntry: "+keystore_view_name+", "+alias+", "+entry);
            throw bex;
        }
        this.checkViewName(keystore_view_name);
        this.checkEntryName(alias);
        keystoreManager.writeEntry(keystore_view_name, alias, entry);
    }    
    public boolean isKeyEntry(String keystore_view_name, String alias) throws KeyStoreException {
        this.checkViewName(keystore_view_name);
        this.checkEntryName(alias);
        return keystoreManager.isKeyEntry(keystore_view_name, alias);
    }    
    /**
     * Takes no arguments, so nothing is validated before delegating.
     */
    public String[] getKeystoreViewNames() throws KeyStoreException {
        return keystoreManager.getKeystoreViewNames();
    }    
    /**
     * A null property set is replaced by an empty Properties, so the delegate never receives null
     * properties.
     */
    public void createKeystoreViewEntry(String keystore_view_alias,Properties properties) throws KeyStoreException {
        if (properties == null){
            properties = new Properties();
        }
        this.checkViewName(keystore_view_alias);
        keystoreManager.createKeystoreViewEntry(keystore_view_alias, properties);
    }    
    public void destroyKeystoreViewEntry(String keystore_view_alias) throws KeyStoreException {
        this.checkViewName(keystore_view_alias);
        keystoreManager.destroyKeystoreViewEntry(keystore_view_alias);
    }    
    public Properties getKeystoreViewProperties(String keystore_view_name) throws KeyStoreException {
        this.checkViewName(keystore_view_name);
        return keystoreManager.getKeystoreViewProperties(keystore_view_name);
    }    
    public void removeProperty(String keystore_view, String key) throws KeyStoreException {
        if (key == null){
            BaseParameterException bex = new BaseParameterException("pc_003",new Object[]{keystore_view});
            KeystoreResourceAccessor.trace(300, "removeProperty:"+keystore_view+", "+key);
            throw bex;
        }
        this.checkViewName(keystore_view);
        // Property keys go through checkViewName, so they follow the view character rules, and a
        // key equal to "DEFAULT" skips them. The preceding null test makes a null key report
        // pc_003 instead of pc_000.
        this.checkViewName(key);
        keystoreManager.removeProperty(keystore_view, key);
    }    
    /**
     * The key is tested before the value, so with both null the error is pc_003.
     */
    public void setProperty(String keystore_view, String key, String value) throws KeyStoreException {
        if (key == null){
            BaseParameterException bex = new BaseParameterException("pc_003",new Object[]{keystore_view, key, value});
            KeystoreResourceAccessor.trace(300, "pc_003", new Object[]{keystore_view});
            throw bex;
        }
        // Only the value's nullness is checked; its characters reach the delegate untested.
        if (value == null){
            BaseParameterException bex = new BaseParameterException("pc_004",new Object[]{keystore_view, key, value});
            KeystoreResourceAccessor.trace(300, "setProperty: "+keystore_view+", "+key+", "+value);
            throw bex;
        }
        this.checkViewName(keystore_view);
        this.checkViewName(key);
        keystoreManager.setProperty(keystore_view, key, value);
    }      
    public String getProperty(String keystore_view, String key) throws KeyStoreException {
        if (key == null){
            BaseParameterException bex = new BaseParameterException("pc_003",new Object[]{keystore_view, key});
            KeystoreResourceAccessor.trace(300, "getProperty: "+keystore_view+", "+key);
            throw bex;
        }
        this.checkViewName(keystore_view);
        this.checkViewName(key);
        return keystoreManager.getProperty(keystore_view, key);
    }
    /**
     * Checks run in a fixed order and stop at the first failure. Null gives pc_000; then each
     * separator, each invalid action character and finally ':' give pc_005 naming the character
     * found. For example, "a:b" fails at whichever test first meets ':', and if neither array
     * contains ':', the last test rejects it with the argument "':'".
     */
    private void checkViewName(String name) throws KeyStoreException {
        if (name == null){
            BaseParameterException bex = new BaseParameterException("pc_000");
            KeystoreResourceAccessor.trace(300, "checkViewName: "+name);
            throw bex;
        }
        // The default view name is accepted without the character checks.
        if (name.equals("DEFAULT")){
            return;
        }        
        // The elements are tried in array order with indexOf, so the first listed character
        // present in the name is the one reported, not the first one in the name.
        for (int i = 0; i < UserBasedSecurityConnector.SEPARATORS.length; i++) {
            if (name.indexOf(UserBasedSecurityConnector.SEPARATORS[i]) != -1) {
                BaseParameterException bex = new BaseParameterException("pc_005",new Object[]{"'"+UserBasedSecurityConnector.SEPARATORS[i]+"'"});
                KeystoreResourceAccessor.traceThrowable(300,"",bex);
                throw bex;
            }
        }
        for (int i = 0; i < EnginePermission.INVALID_ACTIONS_CHARACTERS.length; i++) {
          if (name.indexOf(EnginePermission.INVALID_ACTIONS_CHARACTERS[i]) != -1) {
              BaseParameterException bex = new BaseParameterException("pc_005",new Object[]{"'"+EnginePermission.INVALID_ACTIONS_CHARACTERS[i]+"'"});
              KeystoreResourceAccessor.traceThrowable(300,"",bex);
              throw bex;
          }
      }
        if (name.indexOf(":") != -1) {
            BaseParameterException bex = new BaseParameterException("pc_005",new Object[]{"':'"});
            KeystoreResourceAccessor.traceThrowable(300,"",bex);
            throw bex;
        }        
    }
    /**
     * Applies the same character rules as checkViewName, but a null alias gives pc_002. There is
     * no "DEFAULT" exemption, so an entry named "DEFAULT" is screened like any other.
     */
    private void checkEntryName(String name) throws KeyStoreException {
        if (name == null){
            BaseParameterException bex = new BaseParameterException("pc_002");
            KeystoreResourceAccessor.trace(300, "checkEntryName: "+name);
            throw bex;
        }        
        for (int i = 0; i < UserBasedSecurityConnector.SEPARATORS.length; i++) {
            if (name.indexOf(UserBasedSecurityConnector.SEPARATORS[i]) != -1) {
                BaseParameterException bex = new BaseParameterException("pc_005",new Object[]{"'"+UserBasedSecurityConnector.SEPARATORS[i]+"'"});
                KeystoreResourceAccessor.traceThrowable(300,"",bex);
                throw bex;
            }
        }
        for (int i = 0; i < EnginePermission.INVALID_ACTIONS_CHARACTERS.length; i++) {
          if (name.indexOf(EnginePermission.INVALID_ACTIONS_CHARACTERS[i]) != -1) {
              BaseParameterException bex = new BaseParameterException("pc_005",new Object[]{"'"+EnginePermission.INVALID_ACTIONS_CHARACTERS[i]+"'"});
              KeystoreResourceAccessor.traceThrowable(300,"",bex);
              throw bex;
          }
      }
        if (name.indexOf(":") != -1) {
            BaseParameterException bex = new BaseParameterException("pc_005",new Object[]{"':'"});
            KeystoreResourceAccessor.traceThrowable(300,"",bex);
            throw bex;
        }        
    }
}
