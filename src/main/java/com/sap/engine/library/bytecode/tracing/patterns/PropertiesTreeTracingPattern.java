/*
 * Matches a method when the properties tree lists the configured module under that method's
 * "module" key. The class and method are identified through Tracer by their ids, not from the
 * names passed in.
 */
package com.sap.engine.library.bytecode.tracing.patterns;

import com.sap.engine.library.bytecode.misc.PackageSystemPropertiesTree;
import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPattern;

public final class PropertiesTreeTracingPattern extends TracingPattern {

    private final PackageSystemPropertiesTree tree;
    private final String module;

	public PropertiesTreeTracingPattern(PackageSystemPropertiesTree tree, String module) {
        this.tree = tree;
        this.module = module;
	}

    public boolean matchesMethod(Class clazz, int classId, String methodName, String methodDescriptor, int methodId) {
        // For class com.a.Foo, method bar and descriptor (I)V, the key is "com/a/Foo.bar(I)V".
        String identifier = Tracer.getClassName(classId).replace('.', '/') + '.'
                                        + Tracer.getMethodName(classId, methodId)
                                        + Tracer.getMethodDescriptor(classId, methodId);
        String s = (String) tree.get(identifier, "module");
        if (s == null) {
            return false;
        }
        // The value is a ';'-separated list, and any trimmed item equal to the module is a match;
        // a missing value matches nothing.
        String[] mm = StringUtils.splitAndTrim(s, ';');
        for (int i = 0; i < mm.length; ++i) {
            if (module.equals(mm[i])) {
                return true;
            }
        }
        return false;
    }
}
