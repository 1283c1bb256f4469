/*
 * Serializable key of one bean instance, compared by equals and hashCode, that also names its
 * BeanIdentity.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.model.BeanIdentity;

import java.io.Serializable;

public interface InstanceIdentity extends Serializable {
	
	public int hashCode();

	public boolean equals(Object other);
	
	public BeanIdentity getBeanIdentity();
}
