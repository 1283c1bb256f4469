package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.tc.logging.Location;

import javax.ejb.EJBException;

/**
 * Access logic for Stateless beans.
 * 
 */

public class Interceptors_StatelessInstanceGetter extends Interceptors_AbstractInterceptor {
  /**
   * Logging location.
   */
  public static final Location LOCATION = Location.getLocation(Interceptors_StatelessInstanceGetter.class);

  @Override
  public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
    StatelessInstanceLifecycleManager silm = (StatelessInstanceLifecycleManager) ctx.getEnterpriseBeanContainer()
        .getInstanceLifecycleManager();
    // Takes a ready instance for this call alone. The finally block always hands it back, either
    // released or discarded.
    AbstractEnterpriseBeanContext context = (AbstractEnterpriseBeanContext) silm.getMethodReady();
    
    boolean markedForDiscard = false;
    
    try {
      return ctx.proceed(context);
    } catch (Throwable th) {
      
      //ApplicationException is ok in respect to discarding of bean instances (no need of action)
      if (th instanceof ApplicationException) {
        // Rethrown without setting the discard flag, so the instance goes back through release.
        throw (ApplicationException)th;
      }
      if (! context.isMarkedForDiscard()) {
        // Forces the discard of an instance that the inner stack failed to mark after a system
        // failure. It is only traced, not reported as an error.
        markedForDiscard = true;
        //at the time of writing, there was no possibility to detect in the main part of the code 
        //in which case a non-ApplicationException is thrown and the session instance isn't marked for discard
        //The next Exception will tell us an instance to be destroyed is not marked as such.
        IllegalStateException illsExc = new IllegalStateException("Non ApplicationException occurred and " +
            "the StatelessSession EJB instance is not marked for discard. Bean: " +
            getBean(ctx), th);
        LOCATION.traceThrowableT(500, "This is not a real ERROR and just shows in which case the EJB Container decided not to mark the instance for discard: ", illsExc);    
        
      }
      
      //errors, etc. are simple re-thrown
      if (th instanceof EJBException) {
        throw (EJBException)th;
      }
      if (th instanceof RuntimeException) {
        throw (RuntimeException)th;
      }
      // Any other Throwable is cast to Error. invoke declares only ApplicationException and
      // EJBException, so no other checked exception is expected here.
      throw (Error)th;
      
      
    } finally {
      //dispose the context according to the decision of the inner stack
      markedForDiscard = context.isMarkedForDiscard() ? context.isMarkedForDiscard() : markedForDiscard;
      // The context's own mark wins. Otherwise the local decision from the catch block applies,
      // which is true only after a non-application failure.
      if (markedForDiscard) {
        silm.discard(context);
      } else {
        silm.release(context);
      }
    }
  }
  
  /**
   * Describes the bean and its instance for tracing.
   * 
   * @param ctx The invocation context.
   * @return The bean identity followed by the bean instance.
   */
  private String getBean(EJBInvocationContext ctx) {
   Bean bean = ctx.getEnterpriseBeanContainer().getBean();
   Object beanInstance = ctx.getEnterpriseBeanContext().getBeanInstance();
   
   return bean.getBeanIdentity() + " -> " + beanInstance;
    
  }

}
