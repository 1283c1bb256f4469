/*
 * Identifies one stateful bean instance by pairing the inherited bean identity with a string id;
 * hashing and equality extend the superclass versions with that id.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.BeanIdentity;

import java.io.Serializable;

public class StatefulInstanceIdentity extends ContainerInstanceIdentity implements Serializable {

    private String id;
    
    public StatefulInstanceIdentity(BeanIdentity beanId, String id) {
        super(beanId);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
	public int hashCode() {
        return super.hashCode() + id.hashCode();
    }

    @Override
	public boolean equals(Object obj) {
        // Both superclass equality and matching ids are required; a null id makes this and
        // hashCode throw.
        return super.equals(obj) && (obj instanceof StatefulInstanceIdentity) && id.equals(((StatefulInstanceIdentity) obj).id);
    }
}
