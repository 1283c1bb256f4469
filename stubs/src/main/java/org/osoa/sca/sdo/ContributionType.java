/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a contribution: its deployable composites, imports and exports. Only the members
 * the SCA interfaces and runtime call.
 */
package org.osoa.sca.sdo;

import java.util.List;

/** A contribution: its deployable composites, imports and exports. */
public interface ContributionType {

	List<DeployableType> getDeployable();

	List<ImportType> getImport();

	List<ExportType> getExport();
}
