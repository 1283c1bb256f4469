/*
 * Tracks, for each thread, the set of application names registered for it, and gives each thread
 * it creates a copy of that set. A static InheritableThreadLocal holds, per thread, a holder
 * instance whose synchronized set carries the names. initialValue gives a thread without a value
 * an empty holder, and childValue copies the parent's names into a new holder when a child thread
 * is created. getAppsWithinParentChildThreads returns the current thread's set.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.facades.internal.ThreadContextFacade;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ThreadContextFacadeImpl implements ThreadContextFacade {
    
    private static final Location location = Location.getLocation(ThreadContextFacadeImpl.class);

    @Override
    public Set<String> getAppsWithinParentChildThreads(String applicationName) {
        return ApplicationsInParentAndChildContext.getAppsWithinParentChildThreads(applicationName);
    }

    
    
    /**
     * Serves both as the thread-local and as the value type. Each stored value is another instance
     * of this class, used only for its appsWithinParentAndChildThreads set.
     */
    static class ApplicationsInParentAndChildContext extends InheritableThreadLocal {

        private static ApplicationsInParentAndChildContext threadLocal = new ApplicationsInParentAndChildContext();
        Set<String> appsWithinParentAndChildThreads = Collections.synchronizedSet(new HashSet<String>());
        
        public ApplicationsInParentAndChildContext() {
        }


        @Override
        protected Object childValue(Object parentValue) {
            return childValue((ApplicationsInParentAndChildContext) parentValue);
        }

        /**
         * Called from InheritableThreadLocal.childValue(Object). Child threads get a new value
         * holding a copy of the parent's set.
         */
        ApplicationsInParentAndChildContext childValue(ApplicationsInParentAndChildContext parentValue) {
          ApplicationsInParentAndChildContext childValue = new ApplicationsInParentAndChildContext();
              // The parent's set is a synchronizedSet wrapper, so it is copied under its lock.
              synchronized (parentValue.appsWithinParentAndChildThreads) {
                  childValue.appsWithinParentAndChildThreads.addAll(parentValue.appsWithinParentAndChildThreads);
              }
          return childValue;
        }
        
        protected ApplicationsInParentAndChildContext initialValue() {
            return new ApplicationsInParentAndChildContext();
        }

        private static void registerApplicationInThread(String applicationName) {
            // get creates an empty holder through initialValue if the thread has none yet.
            ApplicationsInParentAndChildContext context = (ApplicationsInParentAndChildContext) threadLocal.get();
            context.appsWithinParentAndChildThreads.add(applicationName);
        }
        
        private static void unregisterApplicationFromThread(String applicationName, String logPrefix) {
            try {
              ApplicationsInParentAndChildContext context = (ApplicationsInParentAndChildContext) threadLocal.get();
                context.appsWithinParentAndChildThreads.remove(applicationName);
                
                // Once the last name is gone, the thread's value is removed, and the next get
                // starts over with a fresh holder.
                if (context.appsWithinParentAndChildThreads.size() == 0) {
                    threadLocal.remove();
                }
            } catch (Exception exc) {
                // Failures are only traced at severity 500 and never passed to the caller.
                location.traceThrowableT(500, logPrefix, exc);
            }

        }
        
        /**
         * applicationName is not consulted. The live set of the current thread is returned, so
         * callers see any later changes to it.
         */
        static Set<String> getAppsWithinParentChildThreads(String applicationName) {
            ApplicationsInParentAndChildContext context = (ApplicationsInParentAndChildContext) threadLocal.get();
            return context.appsWithinParentAndChildThreads;
        }
    }

}
