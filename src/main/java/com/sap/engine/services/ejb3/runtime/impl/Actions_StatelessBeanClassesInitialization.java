/*
 * Adds the service endpoint interface of a stateless session bean to the class map filled by the
 * superclass, keyed by the interface name. Beans without an endpoint add nothing beyond the
 * superclass's classes.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;

import java.util.HashMap;

public class Actions_StatelessBeanClassesInitialization extends Actions_SessionBeanClassesInitialization
{

    Actions_StatelessBeanClassesInitialization(Bean bean)
    {
        super(bean);
    }
    

    @Override
    protected void loadApplicationClasses(HashMap map, ClassLoader loader, Bean bean) throws ActionException
    {
        // The superclass fills the map first; the endpoint interface is then added under its own
        // name.
        super.loadApplicationClasses(map, loader, bean); 
        SessionBean sessionBean;
        sessionBean = (SessionBean) bean; 
        try
        {
            if (sessionBean.hasServiceEndpoint())
            {
                String endpointIntf = sessionBean.getServiceEndpoint();
                BeanIdentity id = bean.getBeanIdentity();
                map.put(endpointIntf, loadApplicationClass(endpointIntf, loader, "endpoint interface", id));
            }
        }
        catch (MissingOptionalDataException ex)
        {
            // Reported data that is then missing is treated as an inconsistent model and becomes
            // an unchecked IllegalStateException.
            throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
        }
    }
    
}
