/*
 * For each invocation it sees, this interceptor creates a fresh bean instance and one instance of
 * every interceptor class related to the bean. It stores them all in the bean context and then
 * proceeds. Later interceptors fetch these instances from that context by class name.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.utils.InterceptableUtils;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import java.util.Iterator;

import javax.ejb.EJBException;

public class Interceptors_ApplicationInstancesCreator extends Interceptors_AbstractInterceptor {

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException {
        AbstractEnterpriseBeanContext beanContext = 
            (AbstractEnterpriseBeanContext)ctx.getEnterpriseBeanContext();

        DefaultEnterpriseBeanContainer container = beanContext.getContainer();
        Bean bean = container.getBean();

      Object beanInstance = null;
      try{
    	  // Instances come from the no-argument constructor via Class.newInstance on the class the
    	  // container resolves by name. An access failure also marks the context for discard,
    	  // while an instantiation failure only throws.
    	  beanInstance = container.getApplicationClass(bean.getBeanClass()).newInstance();
      } catch(IllegalAccessException iex){
          beanContext.setMarkedForDiscard(true);
          throw new EJBException("Cannot instantiate bean instance from "+bean.getBeanClass()+" class for bean " +
                  ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity(), iex);    	  
      }catch(InstantiationException iex){
          //this should be handled.
          throw new EJBException("Cannot instantiate bean instance from "+bean.getBeanClass()+" class for bean " +
                  ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity(), iex);
      }
        // The bean instance is set before the interceptors are created, so a failure in the loop
        // leaves the bean instance already in the context.
        beanContext.setBeanInstance(beanInstance);
        
        Iterator<String> iter = InterceptableUtils.getAllConcreteInterceptorsClassNamesRelatedToBean
        (bean).iterator(); 
        
        while(iter.hasNext()) {
            String interceptorName = iter.next();
            Object interceptorInstance = null;
            try{
              interceptorInstance = container.getApplicationClass(interceptorName).newInstance();
            } catch(IllegalAccessException iex){
            	
                beanContext.setMarkedForDiscard(true);
                throw new EJBException("Cannot instantiate interceptor instance from "+interceptorName+" class for bean " +
                        ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity(), iex);
                
            } catch(InstantiationException iex){
                //this should be handled.
              throw new EJBException("Cannot instantiate interceptor instance from "+interceptorName+" class for bean " +
                      ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity(), iex);
            }
            // Each instance is stored under its class name, the same key Interceptors_Application
            // later passes to getInterceptorInstance.
            beanContext.setInterceptorInstance(interceptorName, interceptorInstance);
        }

        // Proceeds only after every instance exists; an exception from any creation stops the
        // chain.
        return ctx.proceed();
    }
}
