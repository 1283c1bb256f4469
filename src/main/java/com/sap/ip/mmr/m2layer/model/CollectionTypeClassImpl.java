/*
 * Factory for collection-type elements: each create method builds a new CollectionTypeImpl bound
 * to the extent's repository, registers it with the extent through addToInstances, and returns it.
 * The no-argument form leaves every property at its default, while the long form hands all values
 * to the element's constructor.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.CollectionType;
import javax.jmi.model.CollectionTypeClass;
import javax.jmi.model.MultiplicityType;
import javax.jmi.model.VisibilityKind;
import javax.jmi.reflect.RefBaseObject;

/**
 * Implementation of the extent class {@link javax.jmi.model.CollectionTypeClass}.
 *
 */
public class CollectionTypeClassImpl extends DefaultClass  implements CollectionTypeClass {
     public CollectionTypeClassImpl(final IRepository repository) {
        super(repository);
    }

    /**
	 * @see javax.jmi.model.CollectionTypeClass#createCollectionType()
	 */
	public CollectionType createCollectionType() {
		CollectionType o = new CollectionTypeImpl(repository);
		// Registration happens before the return, so the caller never receives an element the
		// extent has not recorded.
		addToInstances((RefBaseObject) o);
		return o;
	}
	
	/**
	 * @see javax.jmi.model.CollectionTypeClass#createCollectionType(java.lang.String, java.lang.String, boolean, boolean, boolean, javax.jmi.model.VisibilityKind, javax.jmi.model.MultiplicityType)
	 */
	public CollectionType createCollectionType (final String name,
					   final String annotation,
					   final boolean isRoot,
					   final boolean isLeaf,
					   final boolean isAbstract,
					   final VisibilityKind visibility,      
					   final MultiplicityType multiplicity) {
        CollectionType o = new CollectionTypeImpl(repository, name, annotation, isRoot, isLeaf, isAbstract, visibility, multiplicity);
        addToInstances((RefBaseObject) o);
        return o;
    }
}
