/*
 * Composite-data form of an application client module's descriptor. It has the same getters as
 * AppClientModule, without start or stop, plus the model version and modification flag from
 * GeneralData.
 */
package com.sap.engine.admin.model.jsr77;

import javax.management.openmbean.CompositeData;

public interface AppClientModuleData extends GeneralData, CompositeData
{
        J2EEDescriptionGroup getDescription();
        String getMainClass();
        String getClientJar();
        String getClassPath();
        String getCalbackHandler();
        J2EEEJBRemoteReference[] getEjBRefs();
        J2EEEnvironmentEntry[] getEnvEntries();
        J2EEMessageDestination[] getMsgDestinations();
        J2EEMessageDestinationReference[] getMsgDestinationRefs();
        J2EEResourceEnvironmentReference[] getResourceEnvRefs();
        J2EEResourceReference[] getResourceRefs();
        J2EEServerComponentReference[] getServiceRefs();        
}
