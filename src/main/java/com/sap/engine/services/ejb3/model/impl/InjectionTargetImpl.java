/*
 * Describes where a reference is injected: a target class, a target name and, for setter targets,
 * the setter's argument type. A null argument type marks a field target; isSetterMethod reports
 * this, and getSetterArgTypeName refuses it.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.InjectionTarget;
import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.Reference;

public class InjectionTargetImpl extends LowLevelModelElementImpl implements
		InjectionTarget {

	private static final long serialVersionUID = 2618058201997648989L;
	
	private String targetClass;
	
	private String targetName;

	private final String targetMethodArgTypeName;

	public InjectionTargetImpl(Reference _parent, String[] _targetNameAndClass, String targetMethodArgTypeName) {
		// Index 0 is the target name and index 1 the class; the same array also serves as the
		// composite identity.
		super(_parent, _targetNameAndClass);
		this.targetName = _targetNameAndClass[0];
		this.targetClass = _targetNameAndClass[1];
		this.targetMethodArgTypeName = targetMethodArgTypeName;
	}

	public JNDIEnvRef getJNDIEnvRef() {
		// The constructor types the parent as Reference, but it is cast to JNDIEnvRef here, so the
		// parent must implement that interface.
		return (JNDIEnvRef) getParentElement();
	}

	public String getInjectionTargetClass() {
		return targetClass;
	}

	public String getInjectionTargetName() {
		return targetName;
	}

	public String getSetterArgTypeName() throws IllegalStateException {
		// A field target has no argument type, so callers check isSetterMethod before asking.
		if (targetMethodArgTypeName == null) {
			throw new IllegalStateException("Injection target " + getModelElementIdentity() + " is a field.");
		}
		
		return targetMethodArgTypeName;
	}

	public boolean isSetterMethod() {
		return targetMethodArgTypeName != null;
	}

}
