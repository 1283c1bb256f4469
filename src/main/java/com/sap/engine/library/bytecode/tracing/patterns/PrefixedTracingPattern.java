/*
 * Matches every method of any class whose fully qualified name starts with the given prefix; the
 * method name, descriptor and ids are ignored.
 */
package com.sap.engine.library.bytecode.tracing.patterns;

import com.sap.engine.library.bytecode.tracing.TracingPattern;

public final class PrefixedTracingPattern extends TracingPattern {

	private String prefix;

	public PrefixedTracingPattern(String prefix) {
		if (prefix == null) {
			throw new IllegalArgumentException("prefix must not be null.");
		}
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}

    public boolean matchesMethod(Class clazz, int classId, String methodName, String methodDescriptor, int methodId) {
    	// This is a plain string prefix test, so "com.a" also matches "com.ab.X".
    	return clazz.getName().startsWith(prefix);
    }

	public String toString0() {
		return prefix;
	}
}
