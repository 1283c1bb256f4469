/*
 * Collects pending property changes, keyed by property sheet path and then by property name, and
 * applies them all at once to a web module's configuration. Each property holds at most one
 * change: add, remove, set a custom value, or restore the default. updateWCEWebModuleConfig walks
 * each path down from the given configuration and applies the stored changes to that property
 * sheet. The isProcessed flag makes the object single-use. After the first update call, successful
 * or not, later changes are silently dropped and later updates return false. All changes must
 * therefore be recorded before the update runs.
 */
package com.sap.engine.services.webdynpro.webcontainer.extension;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WCEConfigurationException;
import com.sap.engine.services.servlets_jsp.webcontainer_api.extension.WCERuntimeChangesInterface;
import com.sap.engine.services.webdynpro.util.Procedures;
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class ConfigChanges implements WCERuntimeChangesInterface{

    /**
     * Outer key is a sheet path such as "a/b", inner key is a property name. Inner maps are
     * created on the first change for a path.
     */
    private Map<String, Map<String, ConfigChange>> configChanges = new HashMap<String, Map<String, ConfigChange>>(4);

    /**
     * Gets each path once, when that path receives its first change.
     */
    private Set<String> changedPropertySheets = new HashSet<String>(4);

    /**
     * Set in the finally block of the update, and checked by both recording and updating.
     */
    private boolean isProcessed = false;

    public void addProperty(String propertySheetPath,
                            String propertyName,
                            String value) {

        addConfigChange(propertySheetPath, propertyName, value, ConfigChange.ADD);
    }

    public void removeProperty(String propertySheetPath,
                               String propertyName) {

        addConfigChange(propertySheetPath, propertyName, null, ConfigChange.REMOVE);
    }

    public void setCustomValue(String propertySheetPath,
                               String propertyName,
                               String value){

        addConfigChange(propertySheetPath, propertyName, value, ConfigChange.SET);
    }

    public void restoreDefaultValue(String propertySheetPath,
                                    String propertyName){

        addConfigChange(propertySheetPath, propertyName, null, ConfigChange.RESET);
    }

    public Collection<String> getChangedPropertySheets(){
        // Returns the internal set itself, not a copy.
        return this.changedPropertySheets;
    }

    /**
     * Writes a form such as "[PropertySheet a/b: [SET x=1, REMOVE y]]". The order of sheets and
     * changes follows HashMap iteration and is not defined.
     */
    public StringBuilder appendString(StringBuilder builder){
        builder.append("[");

        boolean firstSheet = true;
        for(String path : this.configChanges.keySet()){
            if(!firstSheet){
                builder.append(", ");
            }
            firstSheet = false;

            builder.append("PropertySheet ");
            builder.append(path);
            builder.append(": [");

            Map<String, ConfigChange> changes = this.configChanges.get(path);
            if(changes != null){
                boolean firstChange = true;
                for(ConfigChange change : changes.values()){
                    if(!firstChange){
                        builder.append(", ");
                    }
                    firstChange = false;

                    change.appendString(builder);
                }
            }

            builder.append("]");
        }

        builder.append("]");

        return builder;
    }

    public boolean updateWCEWebModuleConfig(String appName,
                                            String webModuleName,
                                            Configuration config) throws WCEConfigurationException {
        Procedures.debug("updateWCEWebModuleConfig: appName {0}, webModuleName {1}, config {2}, changes {3}", new Object[]{appName, webModuleName, config, this.configChanges});

        // Once processed, the configuration is left untouched and false is returned.
        if(this.isProcessed){
            return false;
        }

        try{
            for(String path : this.configChanges.keySet()){
                Map<String, ConfigChange> propertyChanges = this.configChanges.get(path);

                if(propertyChanges == null){
                    continue;
                }

                // Each "/" separated token goes one sub configuration deeper, so "a/b" reaches
                // config/a/b. The path needs at least one token.
                StringTokenizer tokens = new StringTokenizer(path, "/");
                Configuration c = config.getSubConfiguration(tokens.nextToken());
                while(tokens.hasMoreTokens()){
                    c = c.getSubConfiguration(tokens.nextToken());
                }
                PropertySheet intf = c.getPropertySheetInterface();

                // SET and RESET act only on entries that already exist. A SET or RESET for a
                // missing property does nothing.
                PropertyEntry [] oldProps = intf.getAllPropertyEntries();
                for (PropertyEntry entry : oldProps) {
                    String entryName = entry.getName();
                    
                    ConfigChange change = propertyChanges.get(entryName);
                    if(change != null){
                        if(change.command == ConfigChange.SET){
                            entry.setValue(change.value);
                        }
                        else if(change.command == ConfigChange.RESET){
                            entry.restoreDefault();
                        }
                    }
                }

                // REMOVE deletes only an existing entry, and ADD creates only a missing one. An
                // ADD for an existing property therefore keeps the old value. New entries get ""
                // as their third argument.
                for(ConfigChange change : propertyChanges.values()){

                    boolean propExists = intf.existsPropertyEntry(change.propertyName);
                    if(change.command == ConfigChange.REMOVE && propExists){
                        intf.deletePropertyEntry(change.propertyName);
                    }
                    else if(change.command == ConfigChange.ADD && !propExists){
                        intf.createPropertyEntry(change.propertyName, change.value, "");
                    }
                }
            }

            return true;
        }
        catch(ConfigurationException ce){
            Procedures.DEFAULT_LOGGER.traceThrowableT(500, "Cannot update property sheets {0} for web module {1} in application {2}", new Object[]{this.configChanges,webModuleName,appName}, ce);
            return false;
        }
        finally{
            // Runs after success and after failure, so the update is attempted at most once.
            this.isProcessed = true;
        }
    }

    private void addConfigChange(String propertySheetPath,
                                 String propertyName,
                                 String value,
                                 byte command){

        // After processing, new changes are dropped without error.
        if(this.isProcessed){
            return;
        }

        Map<String, ConfigChange> changes = this.configChanges.get(propertySheetPath);
        if(changes == null){
            changes = new HashMap<String, ConfigChange>(4);
            this.configChanges.put(propertySheetPath, changes);

            this.changedPropertySheets.add(propertySheetPath);
        }

        ConfigChange currentChange = changes.get(propertyName);
        // A second change for the same sheet and property throws, even with the same command. For
        // example, addProperty("s","p","1") followed by setCustomValue("s","p","2") throws a
        // WDRuntimeException.
        if(currentChange == null){
            changes.put(propertyName, new ConfigChange(command, propertyName, value));
        }
        else{
            throw new WDRuntimeException("There's already a change defined ({0}) for property {1} (Sheet: {2}). Change {3} cannot be processed.",
                                         new Object[]{currentChange.command, propertyName, propertySheetPath, command});
        }
    }

/**
 * Immutable record of one pending change. value is null for REMOVE and RESET.
 */
private static class ConfigChange{

    /**
     * Command codes compared by updateWCEWebModuleConfig. SET and RESET work on existing entries,
     * while ADD and REMOVE create or delete entries.
     */
    private static final byte REMOVE = 0;
    private static final byte ADD = 1;
    private static final byte SET = 2;
    private static final byte RESET = 3;

    private final byte command;
    private final String value;
    private final String propertyName;

    private ConfigChange(byte command, String propertyName, String value){
        this.command = command;
        this.propertyName = propertyName;
        this.value = value;
    }

    private void appendString(StringBuilder builder){
        switch(this.command){
            case REMOVE:
                builder.append("REMOVE ");
                builder.append(this.propertyName);
                break;
            case ADD:
                builder.append("ADD ");
                builder.append(this.propertyName);
                builder.append("=");
                builder.append(this.value);
                break;
            case SET:
                builder.append("SET ");
                builder.append(this.propertyName);
                builder.append("=");
                builder.append(this.value);
                break;
            case RESET:
                builder.append("RESET TO DEFAULT ");
                builder.append(this.propertyName);
        }
    }

}
}
