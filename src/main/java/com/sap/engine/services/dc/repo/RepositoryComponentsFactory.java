package com.sap.engine.services.dc.repo;

import java.util.Collection;
import java.util.Set;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;

/**
 * Makes the pieces of the repository: ids, versions, dependencies, units,
 * their locations and the listeners of the repository's configurations. The
 * implementation is loaded by name.
 */
public abstract class RepositoryComponentsFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.repo.impl.RepositoryComponentsFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static RepositoryComponentsFactory INSTANCE;

	protected RepositoryComponentsFactory() {
	}

	public static synchronized RepositoryComponentsFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (RepositoryComponentsFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "RepositoryComponentsFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}

	public abstract DCReference createDCReference(String name, String vendor);

	public abstract DCReference createDCReference(String name, String vendor, String scAlias);

	public abstract Version createVersion(String versionAsString);

	public abstract SoftwareType createSoftwareType(String name, String subTypeName);

	public abstract VersionHelper createVersionHelper();

	public abstract Dependency createDependency(String name, String vendor);

	public abstract Dependency createDependency(DCReference dcRef);

	public abstract SduLocation createSdaLocation(Sda sda, String location);

	public abstract SduLocation createScaLocation(Sca sca, String location, Collection groupedLocations);

	public abstract SduRepoLocation createSduRepoLocation(Sdu sdu);

	public abstract SduRepoLocation createSduRepoLocation(Configuration cfg);

	public abstract SduRepoLocation createSduRepoLocation(Sdu sdu, Configuration cfg);

	public abstract SduFileStorageLocation createSduStorageLocation(SduId sduId);

	public abstract SdaId createSdaId(String name, String vendor);

	public abstract SdaId createSdaId(String vendorAndName);

	public abstract ScaId createScaId(String name, String vendor);

	public abstract Sda createSda(String name, String vendor, String location, Version version,
			String componentElementXML, String softwareType, String softwareSubType, String csnComponent);

	public abstract Sda createSda(String name, String vendor, String location, Version version,
			String componentElementXML, String softwareType, String softwareSubType, String csnComponent,
			Set dependencies);

	public abstract Sda createSda(String name, String vendor, String location, Version version,
			String componentElementXML, String softwareType, String softwareSubType, String csnComponent,
			Set dependencies, ScaId parentScaId);

	public abstract Sda createSda(String name, String vendor, String location, Version version,
			String componentElementXML, String softwareType, String softwareSubType, String csnComponent,
			Set dependencies, ScaId parentScaId, String archiveType);

	public abstract Sca createSca(String name, String vendor, String location, Version version,
			String componentElementXML);

	public abstract Sca createSca(String name, String vendor, String location, Version version,
			String componentElementXML, Set sdas, Set origSdas);

	public abstract ConfigurationChangedListener createRepoDCCfgListener();

	public abstract ConfigurationChangedListener createRepoSCCfgListener();

	/**
	 * The configurations the repository is kept in.
	 */
	public abstract CfgBuilder getCfgBuilder();

	public abstract DependencyCycle createDependencyCycle(Collection items);
}
