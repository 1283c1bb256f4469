package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.lib.injection.InjectionException;
import com.sap.engine.lib.injection.InjectionMatrix;
import com.sap.engine.services.ejb3.model.utils.InterceptableUtils;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.util.Iterator;

import javax.ejb.EJBException;

/**
 * Class represents the interceptor that performs the dependency injection for
 * every applications bean from the EJB jar. In addition performs also the
 * dependency injection on the inteceptors.
 * 
 * 
 */
public class Interceptors_DependencyInjection extends Interceptors_AbstractInterceptor{

    /**
     * In general, simply invokes the next interceptor, however performs the
     * injection over the bean and interceptor instances before that.
     * 
     * @param ctx invocation context
     * @return return value from the next interceptor
     * @throws ApplicationException application exception
     * @throws EJBException system exception
     */
    @Override
    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException{
        // perform the injection over the bean instance
        AbstractEnterpriseBeanContext beanContext =
            (AbstractEnterpriseBeanContext) ctx.getEnterpriseBeanContext();
        // The bean is injected first, then every interceptor instance, and the chain proceeds only
        // after all injection succeeded.
        DefaultEnterpriseBeanContainer container = beanContext.getContainer();
        InjectionMatrix matrix = container.getInjectionMatrix();
        try{
            matrix.inject(beanContext.getBeanInstance());
        }catch(InjectionException iex){
            // A failed injection leaves the bean partly initialised, so it is marked for discard.
            beanContext.setMarkedForDiscard(true);
            EJBException toThrow =
                new EJBException("Cannot perform injection over bean instance "
                                 + beanContext.getBeanInstance() + " for bean "
                                 + container.getBean().getBeanIdentity(), iex);
            // fix the exception chain
            throw RuntimeUtils.fixExceptionChain(toThrow);
        }
        // perform the injection over the interceptor instances
        Iterator iter =
            InterceptableUtils.getAllConcreteInterceptorsClassNamesRelatedToBean(container.getBean())
                              .iterator();
        // Each interceptor class has its own injection matrix, looked up by class name.
        while(iter.hasNext()){
            String interceptor = (String) iter.next();
            InjectionMatrix interceptorMatrix = container.getInjectionMatrix(interceptor);
            try{
                interceptorMatrix.inject(beanContext.getInterceptorInstance(interceptor));
            }catch(InjectionException iex){
                // One interceptor failure stops the loop; the later interceptors are not injected.
                beanContext.setMarkedForDiscard(true);
                EJBException toThrow =
                    new EJBException("Cannot perform injection over interceptor instance "
                                     + beanContext.getInterceptorInstance(interceptor)
                                     + " for bean "
                                     + container.getBean().getBeanIdentity(), iex);
                // fix the exception chain
                throw RuntimeUtils.fixExceptionChain(toThrow);
            }
        }
        // invoke the next method in the interceptor's chain
        return ctx.proceed();
    }
}
