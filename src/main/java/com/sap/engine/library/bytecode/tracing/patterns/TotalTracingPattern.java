/*
 * Matches every method unconditionally, because matchesMethod returns true and ignores all of its
 * arguments.
 */
package com.sap.engine.library.bytecode.tracing.patterns;

import com.sap.engine.library.bytecode.tracing.TracingPattern;

/**
 * This pattern matches each method.
 */
public final class TotalTracingPattern extends TracingPattern {

    public boolean matchesMethod(Class clazz, int classId, String methodName, String methodDescriptor, int methodId) {
        return true;
    }
}
