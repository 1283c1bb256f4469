/*
 * Base model element for a named, optionally typed reference that collects injection targets. The
 * reference name doubles as the element's unique name passed to LowLevelModelElementImpl.
 * Injection targets live in one HashSet: addInjectionTarget fills it, getInjectionTargets exposes
 * it read-only, and the holder accessors read it or replace it wholesale.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.InjectionTarget;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Reference;
import com.sap.engine.services.ejb3.model.builders.annotation.JNDIRefIdentifiers;
import com.sap.tc.logging.LoggingUtilities;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ReferenceImpl extends LowLevelModelElementImpl implements Reference {

	private static final long serialVersionUID = -2718760491638703346L;

	private String referenceName;
	private String referenceType;

	private HashSet<InjectionTarget> injectionTargets;

	ReferenceImpl(ModelElement _parent, JNDIRefIdentifiers _elementIdentifiers) {
		super(_parent, _elementIdentifiers.getRefName());

		referenceName = _elementIdentifiers.getRefName();
		referenceType = _elementIdentifiers.getRefType();
		injectionTargets = new HashSet<InjectionTarget>();
	}

	public String getRefName() {
		return referenceName;
	}

	public boolean hasRefType() {
		return null != referenceType;
	}

	public String getRefType() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("referenceType",
				referenceType);
	}

	/**
	 * Duplicates are found through the targets' equals and hashCode. A second equal target raises
	 * ModelException ASJ.ejb.004083, naming it and the owning bean's identity, and leaves the set
	 * unchanged.
	 */
	public void addInjectionTarget(InjectionTargetImpl it) throws ModelException {
		if (injectionTargets.contains(it)) {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004083",
					"Duplicated injection target name {0} for bean {1}",
					new Object[] {it, this.getLowLevelModelElementIdentity()
							.getBeanIdentity()}));
		} 
		injectionTargets.add(it);
	}

	public Set<InjectionTarget> getInjectionTargets() {
		return Collections.unmodifiableSet(injectionTargets);
	}

	/**
	 * Swaps the backing set itself, so targets added earlier drop out of this reference and later
	 * additions go into the given set.
	 */
	public void setInjectionTargetsHolder(HashSet<InjectionTarget> _injectionTargets) {
		injectionTargets = _injectionTargets;
	}
	
	public HashSet getInjectionTargetsHolder() {
		return injectionTargets;
	}

}
