/*
 * Runs the final step of a client-request invocation chain: the chain's reflective Method is
 * invoked on the current bean instance with the parameters supplied at construction. A null method
 * makes the step return null without touching the bean. Access errors become an EJBException.
 * Exceptions thrown by the bean become an ApplicationException when the module's
 * application-exception settings classify them so; otherwise they mark the bean context for
 * discard and surface as an EJBException naming the application and its component. Errors also
 * mark the context for discard before being propagated or wrapped.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.utils.ApplicationExceptionUtils;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.runtime.InvocationChainsManager;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.LoggingUtilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.EJBException;

/**
 * Invocation context for invocations on business methods performed by the container as a result of client requests.
 * 
 */
public class RequestInvocationContext extends AbstractInvocationContext {

  // == Constructors ==

  /**
   * Creates new request invocation context for specified parameters.
   * 
   * @param chainsManager invocation chains manager
   * @param chain invocation chain
   * @param invokingInterface component interface for invocations
   * @param parameters business method parameters
   */
  protected RequestInvocationContext(InvocationChainsManager chainsManager, InvocationChain chain
      , ComponentInterface invokingInterface, Object[] parameters) {
    super(chainsManager, chain, invokingInterface);
    // Parameters are stored here and read back by proceedFinal through getParameters.
    setParameters(parameters);
  }

  // == Reflection data protected methods ==

  /* (non-Javadoc)
   * @see com.sap.engine.services.ejb3.runtime.impl.AbstractInvocationContext#proceedFinal()
   */
  @Override
  protected Object proceedFinal() throws ApplicationException {
    Object result = null;
    try {
      Method businessMethod = getChain().getMethod();
      if (businessMethod == null) { // marker for removing business method
        return null;
      }
      // Reflective call; an exception thrown inside the bean arrives as an
      // InvocationTargetException with the real throwable as its cause.
      result = getChain().getMethod().invoke(getEnterpriseBeanContext().getBeanInstance(), getParameters());
    } catch (IllegalAccessException itex) {
      throw new EJBException("Cannot access " + getChain().getMethod() + " method on bean instance " //$JL-EXC$
          + getEnterpriseBeanContext().getBeanInstance() + " for bean "  //$JL-EXC$
          + getEnterpriseBeanContainer().getBean().getBeanIdentity(), itex);
    } catch (InvocationTargetException itex) {
      AbstractEnterpriseBeanContext mo = ((AbstractEnterpriseBeanContext)getEnterpriseBeanContext());
      // A cause that is an Exception is classified against the module's application exceptions
      // using the application class loader; any other Throwable, such as an Error, takes the else
      // branch.
      if (itex.getCause() instanceof Exception) {
        /* check whether it is an application exception
         */
        boolean isApplicationException = ApplicationExceptionUtils.isApplicationException(getEnterpriseBeanContainer().getBean().getModule().getApplicationExceptions(), 
                                                                     getEnterpriseBeanContainer().getApplicationClassLoader(), 
                                                                     getChain().getMethod(), 
                                                                     EJBRuntime.location,
                                                                     (Exception)itex.getCause());
        if (isApplicationException) {
          // An application exception leaves the bean instance unmarked for discard and carries the
          // original cause plus the rollback flag computed from the same settings.
          throw new ApplicationException("Exception raised from invocation of " + getChain().getMethod() + " method on bean instance " //$JL-EXC$
              + getEnterpriseBeanContext().getBeanInstance() + " for bean "  //$JL-EXC$
              + getEnterpriseBeanContainer().getBean().getBeanIdentity(), itex.getCause(), 
              ApplicationExceptionUtils.doesRequireRollback(getEnterpriseBeanContainer().getBean().getModule().getApplicationExceptions(), 
                              getEnterpriseBeanContainer().getApplicationClassLoader(), 
                              EJBRuntime.location, (Exception)itex.getCause()));
        } else {
          //Exception raised from business method, mark for discard
          mo.setMarkedForDiscard(true);
          // The application name both drives the component lookup and fills the message arguments.
          String appName = getEnterpriseBeanContext().getInstanceIdentity().getBeanIdentity().getApplicationName();
          FRMWFacade frmwFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
          String appCSS = frmwFacade.getComponentCsnComponent(appName);

          EJBException newException = null;
          // A null or empty component gives message ASJ.ejb.005044 with five arguments; otherwise
          // ASJ.ejb.005043 adds the component as argument {1}, so appName "shop" with component
          // "X" yields "Failed in component: shop, X".
          if (null != appCSS && !"".equals(appCSS)) {
            String message = "(Failed in component: {0}, {1}) Exception raised from invocation of {2} method on bean instance {3} for bean {4} in application {5}."; // $NON-NLS-1$
            newException = new EJBException(LoggingUtilities.createExceptionMessage("ASJ.ejb.005043", message, //$JL-EXC$ //$NON-NLS-1$
                new Object[] { appName, appCSS, getChain().getMethod(), getEnterpriseBeanContext().getBeanInstance(), getEnterpriseBeanContainer().getBean().getBeanIdentity(),
                    appName }), (Exception) itex.getCause());
          } else {
            String message = "(Failed in component: {0}) Exception raised from invocation of {1} method on bean instance {2} for bean {3} in application {4}."; //$NON-NLS-1$
            newException = new EJBException(LoggingUtilities.createExceptionMessage("ASJ.ejb.005044", message, //$JL-EXC$ //$NON-NLS-1$
                new Object[] { appName, getChain().getMethod(), getEnterpriseBeanContext().getBeanInstance(), getEnterpriseBeanContainer().getBean().getBeanIdentity(), appName }),
                (Exception) itex.getCause());
          }
          // The new exception is passed through fixExceptionChain, and its return value is what
          // gets thrown.
          throw RuntimeUtils.fixExceptionChain(newException);
        }
      } else {
        //Error raised from business method, mark for discard
        mo.setMarkedForDiscard(true);
        // propagateException is given the raw cause first; if it returns, the cause is wrapped in
        // a RuntimeException inside an EJBException.
        RuntimeUtils.propagateException(itex.getCause());
        EJBException newException = new EJBException(new RuntimeException(itex.getCause()));
        throw RuntimeUtils.fixExceptionChain(newException);
      }
    }
    return result;
  }
 
}
