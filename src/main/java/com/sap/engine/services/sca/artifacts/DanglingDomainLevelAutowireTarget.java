/*
 * Domain-level target for an autowired reference: instead of a fixed endpoint, it matches on each
 * query every service in the domain whose interface is compatible with the reference's interface
 * metadata.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.interfaces.sca.assembly.IServiceArtifact;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.services.sca.assembly.SCAAssembly;
import com.sap.engine.services.sca.runtime.CompatibilityChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DanglingDomainLevelAutowireTarget extends DanglingDomainLevelTarget {

	private static final long serialVersionUID = 1L;
	private InterfaceMetadata _sourceInterfaceMetaData;

	public DanglingDomainLevelAutowireTarget(ReferenceArtifact source,
			InterfaceMetadata imd) {
		super(source, source.getAddress());
		_sourceInterfaceMetaData = imd;
	}

	@Override
	public List<ITarget> getTargets() {
		// Walks all running assemblies in the domain registry, then each domain component and each
		// of its services. The list is rebuilt on every call and is empty when nothing matches.
		List<ITarget> result = new ArrayList<ITarget>();
		for (ISCAAssembly a : getAssembly().getEnvironment().getDomainRegistry()
				.getRunningAssemblies()) {
			Collection<IComponentArtifact> components = 
				((SCAAssembly) a).getDomainComponents();
			for (IComponentArtifact component : components) {
				for (IServiceArtifact testTarget : component.getServices()) {
					if (CompatibilityChecker.compatible(
							_sourceInterfaceMetaData,
							testTarget.getInterfaceMetaData())) {
						result.add(testTarget);
					}
				}
			}
		}
		return result;
	}

}
