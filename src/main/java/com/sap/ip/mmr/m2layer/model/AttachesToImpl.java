/*
 * Typed JMI view of the AttachesTo association between ModelElements and Tags. Each link operation
 * delegates to the generic link and query methods inherited from RefAssociationImpl.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.List;

public class AttachesToImpl extends RefAssociationImpl implements javax.jmi.model.AttachesTo{ 	
	public AttachesToImpl(IRepository repository)
	{
		super(repository);
		setQualifiedNameByClass();
	}
	public boolean exists(javax.jmi.model.ModelElement modelElement,javax.jmi.model.Tag tag){ 
		return refLinkExists(modelElement,tag);
	}
	public java.util.Collection getModelElement(javax.jmi.model.Tag tag){
		return querySecondEnd(tag);
	}
	
	public java.util.List getTag(javax.jmi.model.ModelElement modelElement){
		// Relies on queryFirstEnd returning a List; any other Collection type fails the cast with
		// ClassCastException.
		return (List)queryFirstEnd(modelElement);
	}
	public boolean add(javax.jmi.model.ModelElement modelElement,javax.jmi.model.Tag tag){		
		return refAddLink(modelElement,tag);
	}
	public boolean remove(javax.jmi.model.ModelElement modelElement,javax.jmi.model.Tag tag){
		return refRemoveLink(modelElement,tag);	 
	}
	public String getAssociationId()
	{
		return "AttachesTo";
	}
}
