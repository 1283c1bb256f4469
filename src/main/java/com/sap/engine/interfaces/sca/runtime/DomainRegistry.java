package com.sap.engine.interfaces.sca.runtime;

import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;

import java.util.Collection;
import java.util.List;

/**
 * API For Extending Domain Registry.
 * 
 * 
 */
public interface DomainRegistry extends IDomainRegistry {

    /**
     * Query Method to Registry.
     * 
     * @param appName
     *            Application name.
     * @return Return a SCA Assembly for An Application.
     */
    ISCAAssembly getSCAApplication(String appName);

    /**
     * Add SCA application assembly to the Domain Registry.
     * 
     * @param assembly
     *            The SCA application.
     */
    void addSCAApplication(ISCAAssembly assembly);

    /**
     * Remove Application from registry and stop all Assembly Running Services.
     * 
     * @param name
     *            Application name.
     */
    void removeSCAApplication(String name);

    /**
     * @return List of Registered Assemblies.
     */
    Collection<? extends ISCAAssembly> getRunningAssemblies();

    /**
     * Finds SCA component with given componentName.
     * 
     * @param componentName
     *            Component qualifiedName.
     * @return IComponentArtifact with this qualified name or null otherwise.
     */
    IComponentArtifact findDomainComponent(String componentName);

    /**
     * Start previously STOPPED SCA applications.
     * 
     * @param applicationName application name.
     */
    void startSCAApplication(String applicationName);

    /**
     * Stop previously STARTED SCA applications.
     * 
     * @param applicationName application name.
     */
    void stopSCAApplication(String applicationName);

    /**
     * Get the SCA applications that have current state of STOPPED.
     * 
     * @return List of the names of the stopped SCA applications.
     */
    List<String> getStoppedSCAApplications();
}
