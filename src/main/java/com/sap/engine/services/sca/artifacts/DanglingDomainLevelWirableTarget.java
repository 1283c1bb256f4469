/*
 * Domain-level target for a reference wired by component and reference name: at each call it
 * collects the targets of the matching dangling sources in every running assembly.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.interfaces.sca.assembly.ISource;
import com.sap.engine.interfaces.sca.assembly.ITarget;

import java.util.ArrayList;
import java.util.List;

public class DanglingDomainLevelWirableTarget extends DanglingDomainLevelTarget {

	private static final long serialVersionUID = 8046253856045882712L;
	private String _componentName;
	private String _referenceName;

	public DanglingDomainLevelWirableTarget(ReferenceArtifact source,
			String componentName, String referenceName) {
		super(source, source.getAddress());
		_componentName = componentName;
		_referenceName = referenceName;
	}

	@Override
	public List<ITarget> getTargets() {
		// Flattens the targets of all found sources into one list. For example, two assemblies
		// each yielding one dangling source with two targets give four entries.
		List<ISource> sources = getIndirectSources();
		List<ITarget> ret = new ArrayList<ITarget>();
		for (ISource s : sources) {
			ret.addAll(s.getTargets());
		}
		return ret;
	}

	private List<ISource> getIndirectSources() {
		List<ISource> result = new ArrayList<ISource>();
		for (ISCAAssembly a : getAssembly().getEnvironment().getDomainRegistry()
				.getRunningAssemblies()) {
			ISource s = a.getDanglingSource(_componentName, _referenceName);
			if (s != null) {
				result.add(s);
			}
		}
		return result;
	}

}
