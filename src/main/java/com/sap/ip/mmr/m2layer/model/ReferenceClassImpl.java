/*
 * Factory for Reference elements: both create methods build a ReferenceImpl on this factory's
 * repository and register it with addToInstances, with no container set. The full variant hands
 * name, annotation, scope, visibility, multiplicity and changeability to the constructor, which
 * applies them through setters.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.MultiplicityType;
import javax.jmi.model.Reference;
import javax.jmi.model.ReferenceClass;
import javax.jmi.model.ScopeKind;
import javax.jmi.model.VisibilityKind;

public class ReferenceClassImpl extends DefaultClass implements
        ReferenceClass {

    public ReferenceClassImpl(IRepository repository) {
        super(repository);
    }

    public Reference createReference() {
        Reference o = new ReferenceImpl(repository);
        addToInstances(o);
        return o;
    }

    public Reference createReference(String name, String annotation,
            ScopeKind scope, VisibilityKind visibility,
            MultiplicityType multiplicity, boolean isChangeable) {
        Reference o = new ReferenceImpl(repository, name, annotation, scope,
                visibility, multiplicity, isChangeable);
        addToInstances(o);
        return o;
    }

}
