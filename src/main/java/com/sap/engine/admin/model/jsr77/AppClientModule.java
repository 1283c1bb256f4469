/*
 * Management view of an application client module. It has start and stop calls that report a
 * Status, the CompositeData model exchange from GeneralOperations, and read-only getters for the
 * client's descriptor data and reference arrays.
 */
package com.sap.engine.admin.model.jsr77;

public interface AppClientModule extends J2EEModule, GeneralOperations
{
	Status startAppClient(String args);
	Status stopAppClient();
        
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
