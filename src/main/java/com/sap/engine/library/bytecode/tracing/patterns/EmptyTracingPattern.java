package com.sap.engine.library.bytecode.tracing.patterns;

import com.sap.engine.library.bytecode.tracing.TracingPattern;

/**
 * This tracing pattern matches no method at all.
 */
public final class EmptyTracingPattern extends TracingPattern {

    /**
     * Never matches, so nothing is instrumented under this pattern.
     */
    public boolean matchesMethod(Class clazz, int classId, String methodName, String methodDescriptor, int methodId) {
        return false;
    }
}
