/*
 * Source artifact addressed by namespace and name in an assembly, adding nothing to Source.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.services.sca.assembly.SCAAssembly;

public class DomainLevelSource extends Source {

	public DomainLevelSource(String namespace, String name, SCAAssembly assembly) {
		super(namespace, name, assembly);
	}

	
}
