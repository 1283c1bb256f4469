/*
 * Typed JMI view of the Aliases association, which links an Import to a Namespace. Each link
 * operation delegates to the generic refLinkExists, refAddLink, refRemoveLink and query methods
 * inherited from RefAssociationImpl.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.reflect.RefObject;

public class AliasesImpl extends RefAssociationImpl implements javax.jmi.model.Aliases{
	public AliasesImpl(IRepository repository)
	{
		super(repository);
		setQualifiedNameByClass();
	}

	public boolean exists(javax.jmi.model.Import importer,javax.jmi.model.Namespace imported){   
		return refLinkExists(importer,imported);
	}  
	public java.util.Collection getImporter(javax.jmi.model.Namespace imported){
		return querySecondEnd(imported);
	}
	/**
	 * Returns the first Namespace in the query result and skips other objects; the result is null
	 * when the query yields null or holds no Namespace.
	 */
	public javax.jmi.model.Namespace getImported(javax.jmi.model.Import importer){
		javax.jmi.model.Namespace namespace = null;
		Collection c = queryFirstEnd(importer);
		if (c!=null) {
			Iterator iter = c.iterator();
			while(iter.hasNext() && namespace==null) {
				RefObject ref = (RefObject)iter.next();
				if(ref instanceof javax.jmi.model.Namespace ) {
					namespace = (javax.jmi.model.Namespace)ref;	 
				}
			}
		}
		return namespace;
	}  
	public boolean add(javax.jmi.model.Import importer,javax.jmi.model.Namespace imported){
		return refAddLink(importer,imported);
	}
	public boolean remove(javax.jmi.model.Import importer,javax.jmi.model.Namespace imported){
		return refRemoveLink(importer,imported);	 
	}
	public String getAssociationId()
	{
		return "Aliases"; 
	}	
}
