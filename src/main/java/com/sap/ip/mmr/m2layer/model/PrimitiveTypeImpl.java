/*
 * PrimitiveType model element with no fields of its own: construction hands the repository and
 * name to DataTypeImpl, and the full constructor then applies annotation, the root, leaf and
 * abstract flags, and visibility through inherited setters. Copying likewise relies entirely on
 * the superclass.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.PrimitiveType;
import javax.jmi.model.VisibilityKind;

public class PrimitiveTypeImpl extends DataTypeImpl implements PrimitiveType
{

    // Implement Serializable to allow binary serialization
    static final long serialVersionUID = 7332300243085810195L;

    public PrimitiveTypeImpl(IRepository repository) {
        super(repository);
    }

    public PrimitiveTypeImpl(IRepository repository, String name) {
        super(repository, name);
    }

    public PrimitiveTypeImpl(IRepository repository,
        String name,
        String annotation,
        boolean isRoot,
        boolean isLeaf,
        boolean isAbstract,
        VisibilityKind visibility) {
        super(repository, name);
        setAnnotation (annotation);
        setRoot (isRoot);
        setLeaf (isLeaf);
        setAbstract (isAbstract);
        setVisibility (visibility);

    }

	// ---------------------------------------------------------------------------
	// Internal auxiliary methods
	// --------------------------------------------------------------------------- 
	public void copy(ModelElementImpl modelElement) {
		super.copy(modelElement);
	}
}
