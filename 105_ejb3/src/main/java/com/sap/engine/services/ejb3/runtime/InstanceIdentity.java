package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.model.BeanIdentity;

import java.io.Serializable;

/**
 * The identity in {@link InstanceIdentity} context is enough to identify fully each deployed ejb
 * to distinguish from one another. 
 * 
 * It contains {@link BeanIdentity} instance identity.
 */
public interface InstanceIdentity extends Serializable {

	public int hashCode();

	public boolean equals(Object obj);
	
	public BeanIdentity getBeanIdentity();

}
