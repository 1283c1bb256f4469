/*
 * Abstract target for a reference whose actual targets are found at domain level only when asked.
 * Subclasses supply getTargets, and the description, interface metadata and helper context are
 * taken from whatever targets that currently yields.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;

import commonj.sdo.helper.HelperContext;

import java.util.List;

import javax.xml.namespace.QName;

public abstract class DanglingDomainLevelTarget extends Target {

	private static final long serialVersionUID = 1L;
	private ReferenceArtifact _source;

	public ReferenceArtifact getSource() {
		return _source;
	}

	public DanglingDomainLevelTarget(ReferenceArtifact source, QName address) {
		// Interface metadata is passed as null here because getInterfaceMetaData derives it from
		// the source or from the resolved targets.
		super(null, address);
		_source = source;
	}

	public abstract List<ITarget> getTargets();

	@Override
	public ImplementationInstance constructSCAProxy() {
		return null;
	}

	public Object getDescription() {
		// Returns the first target's description, or null when getTargets is empty.
		for (ITarget t : getTargets()) {
			return t.getDescription();
		}
		return null;
	}

	@Override
	protected QName constructScopeKey() {
		return null;
	}

	@Override
	public InterfaceMetadata getInterfaceMetaData() {
		// The source reference's declared interface wins; only without one is the first target's
		// metadata used.
		if (_source.getInterface() != null) {
			return _source.getInterface();
		}
		for (ITarget t : getTargets()) {
			return t.getInterfaceMetaData();
		}
		return null;
	}

	public HelperContext getHelperContext() {
		for (ITarget t : getTargets()) {
			if (t.getHelperContext() != null) {
				return t.getHelperContext();
			}
		}
		return null;
	}

	@Override
	public ISCAAssembly getAssembly() {
		return _source.getAssembly();
	}

}
