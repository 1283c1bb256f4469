/*
 * Gives BeanMatcher read access to an opaque bean model: its naming, type and EJB version, the
 * names of its home, component and business interfaces, and the identity entry added to lookup
 * results.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import com.sap.engine.services.ejb3.model.BeanType;

import java.util.Collection;
import java.util.Set;

public interface BeanModelAdapter {
    String getBeanName(Object beanModel);

    BeanType getBeanType(Object beanModel);

    String getBeanJNDIName(Object beanModel);

    boolean isEJB30(Object beanModel);

    boolean isMDB(Object beanModel);

    String getHome(Object beanModel);

    String getLocalHome(Object beanModel);

    String getLocal(Object beanModel);

    String getRemote(Object beanModel);

    /**
     * BeanMatcher iterates both business-interface collections directly, so an adapter should
     * return an empty collection, not null, when a bean has none.
     */
    Collection<String> getRemoteBusinessInterfaces(Object beanModel);

    Collection<String> getLocalBusinessInterfaces(Object beanModel);

    Set<String> getInterfaceInheritedInterfacesNames(Object beanModel,
            String beanInterface, Object[] additinalArgs);

    MatchedClientViewIdentity getBeanIdentity(Object beanModel);
}
