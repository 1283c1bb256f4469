/*
 * Decides, per traced class, whether its methods are instrumented. Classes from the bootstrap
 * loader never match, classes from a ModifyingClassLoader always match, and any other class
 * matches only when its loader is registered with an application that is currently in modified
 * mode. The answer is worked out once per class id and reused while further method calls for that
 * same class arrive in a row.
 */
package com.sap.engine.services.apptracing.server;

import com.sap.engine.library.bytecode.modifier.ModifyingClassLoader;
import com.sap.engine.library.bytecode.tracing.TracingPattern;
import com.sap.engine.services.apptracing.server.container.ApplicationContainerManager;
import com.sap.engine.services.apptracing.server.container.ApplicationInfo;

/**
 * A tracing pattern that determines whether an application is in instrumenting mode
 * or not.
 */
final class ApplicationLoadingTracingPattern extends TracingPattern {
    private final BytecodeModificationService bytecodeModificationService;
    
    /**
     * -1 marks that nothing has been cached yet.
     */
    private int cachedClassId = -1;
    private boolean cachedResult; 
    
    ApplicationLoadingTracingPattern(BytecodeModificationService bytecodeModificationService) {
        this.bytecodeModificationService = bytecodeModificationService;
    }
    
    public boolean matchesMethod(Class c, int cid, String methodName, String methodDescr, int methodId) {
        // Consecutive calls for the same class, e.g. cid 7 for one method and then cid 7 for the
        // next, skip the loader lookup entirely.
        if (cid == cachedClassId)
            return cachedResult;

        cachedClassId = cid;

        ClassLoader cl = c.getClassLoader();
        if (cl == null) {
          cachedResult = false;
        } else {
          if (cl instanceof ModifyingClassLoader) {
              cachedResult = true;
          } else {
              ApplicationInfo ai = ApplicationContainerManager.getApplicationInfo(cl);
              cachedResult = (ai != null) && ApplicationContainerManager.isApplicationInModifiedMode(ai);
          }
        }
        return cachedResult;
    }
}
