/*
 * Produces the client proxy of a stateful bean after creation. The rest of the chain runs first
 * and its result is dropped. Then a component interface of the configured name and access type is
 * created for the bean context's instance identity and returned.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

public class Interceptors_StatefulProxyInstanceCreation extends Interceptors_AbstractInterceptor {

    String ciName;
    AccessType access;

    Interceptors_StatefulProxyInstanceCreation(String ciName, AccessType access) {
        this.ciName = ciName;
        this.access = access;
    }

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException {
        ctx.proceed();
        return ctx.getEnterpriseBeanContainer().getComponentInterfaceManager().getComponentInterfaceFactory(ciName, access).newInstance(ctx.getEnterpriseBeanContext().getInstanceIdentity());
    }

    public boolean equals(Object other) {
        if (super.equals(other)) {
            Interceptors_StatefulProxyInstanceCreation intr = (Interceptors_StatefulProxyInstanceCreation) other;
            // super.equals is checked before the cast, and two interceptors are equal only when
            // the interface name and the access type also match.
            return intr.ciName.equals(ciName) && intr.access == access;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return getClass().hashCode() + ciName.hashCode() + access.hashCode();
    }
}
