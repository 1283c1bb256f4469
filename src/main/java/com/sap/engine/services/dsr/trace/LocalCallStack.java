/*
 * Per-thread Stack, created empty on each thread's first get.
 */
package com.sap.engine.services.dsr.trace;

import java.util.Stack;

class LocalCallStack extends ThreadLocal {
    protected Object initialValue() {
        return new Stack();
    }
}
