/*
 * Builds a new module model element from an old module, driven by EJB settings sent by the MBeans.
 * process hands each EJB setting, together with the old bean of the same name, to a new
 * BeanBuilder whose parent is this builder. buildModule creates the module element on demand,
 * copying identity and selected data from the old module and marking its source as mbean.
 * Changed-property logs are collected through addLogForChangedProperty for callers to read back.
 */
package com.sap.engine.services.ejb3.model.builders.mbean;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeChangeableEJBSettings;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.ApplicationIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModuleBuilder extends ModelElementMBeanBuilder {
    private ModuleImpl oldModule;
    private SAP_ITSAMJ2eeChangeableEJBSettings[] ejbsSettings;
    /**
     * Grows in order of addition; nothing here clears it, and getLogsForChangedProperties returns
     * the list itself.
     */
    private ArrayList<ChangedPropertyLog> logs = new ArrayList<ChangedPropertyLog>();
    
    private static final Location LOCATION = Location.getLocation(ModuleBuilder.class);

    public ModuleBuilder(Module _oldModule, SAP_ITSAMJ2eeChangeableEJBSettings[] _ejbsSettings) {
        oldModule = (ModuleImpl) _oldModule;
        ejbsSettings = _ejbsSettings;
        // The name is computed at construction, before buildModule has run.
        setName("Module MBean builder for module " + getModuleImpl());
    }
    
    public ModuleBuilder(Module _oldModule) {
        // With no settings, process does nothing.
        this(_oldModule, null);
    }
    
    public ModuleImpl getModuleImpl() {
        return (ModuleImpl) getBuiltModelElement();
    }
    
    protected ModuleImpl buildModule() {
        // This guard makes repeated calls return the same element, so the module is created and
        // filled only once.
        if (getBuiltModelElement() == null) {
            setModelElement(new ModuleImpl((ApplicationIdentityImpl) oldModule.getJarIdentity()
                    .getApplicationIdentity(), oldModule.getModuleName()));
            
            getModuleImpl().getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.mbean);

            getModuleImpl().setEJBVersion(oldModule.getEJBVersion());
            getModuleImpl().setMetadataComplete(oldModule.getMetadataComplete());
            
            // The restart flag and client jar name are optional: each is copied only when present,
            // and a failed read is traced at error level and otherwise ignored.
            if (oldModule.hasRestartAtRuntimeChange()) {
                try {
                    getModuleImpl().setRestartAtRuntimeChange(oldModule.getRestartAtRuntimeChange());
                } catch (MissingOptionalDataException modExc) {
                    LOCATION.traceThrowableT(Severity.ERROR, "Cannot determine if we need to restart the application after making runtime changes for module ''" + oldModule.getElementUniqueName() + "'.", modExc);
                }
            }
            
            if (oldModule.hasClientJarName()) {
                try {
                    getModuleImpl().setClientJar(oldModule.getClientJarName());
                } catch (MissingOptionalDataException modExc) {
                    LOCATION.traceThrowableT(Severity.ERROR, "Cannot get client jar name for module ''" + oldModule.getElementUniqueName() + "'.", modExc);
                }
            }
        }
        
        return getModuleImpl();
    }
    
    /**
     * Sets no data but builds all module's children (beans). 
     * 
     * @see com.sap.engine.services.ejb3.model.builders.ModelElementBuilder#process()
     */
    public List process() throws ModelException {
        if (ejbsSettings != null) {
            processEnterpriseBeans();
        }
        
        return Collections.EMPTY_LIST;
    }
    
    private void processEnterpriseBeans() throws ModelException {
        for (SAP_ITSAMJ2eeChangeableEJBSettings ejbSettings : ejbsSettings) {
            String ejbName = ejbSettings.getEJBName();
            BeanImpl oldBean = oldModule.getBeanImpl(ejbName);
            
            // The list each bean builder returns is discarded; beans are processed in the order of
            // the settings array.
            BeanBuilder builder = new BeanBuilder(this, oldBean, ejbSettings);
            builder.process();
        }
    }    
    
    public List<ChangedPropertyLog> getLogsForChangedProperties() {
        return logs;
    }
    
    public void addLogForChangedProperty(ChangedPropertyLog changedPropertyLog) {
        logs.add(changedPropertyLog);
    }
}
