/*
 * Creates AssociationEndImpl objects for its repository, either with default settings or from a
 * name, annotation, navigability, aggregation, multiplicity and changeability. Each new end is
 * passed to addToInstances before it is returned to the caller.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.AssociationEnd;

/**
 *  AssociationEndClass is a MOF Class object for instantiating 
 *  AssociationEnd.
 */
 
public class AssociationEndClassImpl extends DefaultClass implements javax.jmi.model.AssociationEndClass{ 
	public AssociationEndClassImpl(IRepository repository)
	{
		super(repository);
	}
	
	public AssociationEnd createAssociationEnd() {
		AssociationEndImpl associationEndImpl = new AssociationEndImpl(repository);
		addToInstances(associationEndImpl); 
		return associationEndImpl;
	}
	
	public AssociationEnd createAssociationEnd(java.lang.String name,java.lang.String annotation,boolean isNavigable,javax.jmi.model.AggregationKind aggregation,
                                                javax.jmi.model.MultiplicityType multiplicity,boolean isChangeable)  {
		AssociationEndImpl associationEndImpl = new AssociationEndImpl(repository,name,annotation,isNavigable,aggregation,
							multiplicity,isChangeable);
		addToInstances(associationEndImpl); 
		return associationEndImpl;
	}                                      
}
