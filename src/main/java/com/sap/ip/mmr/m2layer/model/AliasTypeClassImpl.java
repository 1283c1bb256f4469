/*
 * Creates AliasTypeImpl objects for this proxy's repository, either empty or from a name,
 * annotation, flags and visibility; both create methods pass the new element to addToInstances
 * before returning it.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.AliasType;

public class AliasTypeClassImpl extends DefaultClass implements javax.jmi.model.AliasTypeClass{
	public AliasTypeClassImpl(IRepository repository)
	{
		super(repository);
	} 
	
	public AliasType createAliasType() {
		
		AliasType aliasElement = new AliasTypeImpl(repository);
		addToInstances(aliasElement); 
		return aliasElement;
	}
	
	public AliasType createAliasType(java.lang.String name,java.lang.String annotation,boolean isRoot,
				boolean isLeaf,boolean isAbstract,javax.jmi.model.VisibilityKind visibility) {
		
		AliasType aliasElement = new AliasTypeImpl(repository,name,annotation,isRoot,isLeaf,isAbstract,
					visibility);
					addToInstances(aliasElement); 
					return aliasElement;
	}
}
