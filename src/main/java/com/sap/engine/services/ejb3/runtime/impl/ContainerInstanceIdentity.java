package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

/**
 * The identity of a bean's container as a whole, that is of no particular instance: the bean's
 * identity. Two identities are equal when they are of the same class and of the same bean; the
 * identities of single instances extend it with what tells the instance.
 */
public class ContainerInstanceIdentity implements InstanceIdentity {

    private static final long serialVersionUID = 1L;

    private final BeanIdentity beanIdentity;

    public ContainerInstanceIdentity(BeanIdentity beanIdentity) {
        this.beanIdentity = beanIdentity;
    }

    public BeanIdentity getBeanIdentity() {
        return beanIdentity;
    }

    public int hashCode() {
        return beanIdentity.hashCode();
    }

    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass()
            && beanIdentity.equals(((ContainerInstanceIdentity) obj).beanIdentity);
    }
}
