/*
 * Creates AssociationImpl objects for its repository, either empty or from a name, annotation,
 * root, leaf and abstract flags, visibility and a derived flag. Each new association is passed to
 * addToInstances before it is returned.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.Association;

/**
 *  AssociationClass is a MOF Class object for instantiating Association.
 */
 
public class AssociationClassImpl extends DefaultClass implements javax.jmi.model.AssociationClass{ 
	public AssociationClassImpl(IRepository repository)
	{
		super(repository);
	}
	
	public Association createAssociation() {
		AssociationImpl associationImpl = new AssociationImpl(repository);
		addToInstances(associationImpl); 
		return associationImpl;
	}
	
	public Association createAssociation(java.lang.String name,java.lang.String annotation,boolean isRoot,boolean isLeaf,
                                            boolean isAbstract,javax.jmi.model.VisibilityKind visibility,boolean isDerived)  {

		AssociationImpl associationImpl = new AssociationImpl(repository,name,annotation,isRoot,isLeaf,isAbstract,
							visibility,isDerived);
		addToInstances(associationImpl); 
		return associationImpl;
	}                                     
}
