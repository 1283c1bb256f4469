package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.services.ejb3.model.InterfaceType;

import java.lang.reflect.Method;

/**
 * A business method of a bean as the administration lists it: the bean's method, its signature and
 * the type of interface it is first found in. Two descriptors are equal when their signatures are,
 * so a method of several interfaces is one descriptor.
 */
public class MethodDescriptor {
    private Method method;
    private MethodSignature methodSignature;
    private InterfaceType intfType;

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public MethodSignature getMethodSignature() {
        return methodSignature;
    }

    public void setMethodSignature(MethodSignature methodSignature) {
        this.methodSignature = methodSignature;
    }

    public InterfaceType getIntfType() {
        return intfType;
    }

    public void setIntfType(InterfaceType intfType) {
        this.intfType = intfType;
    }

    public boolean equals(Object obj) {
        return obj instanceof MethodDescriptor && methodSignature.equals(((MethodDescriptor) obj).methodSignature);
    }

    public int hashCode() {
        return methodSignature.hashCode();
    }
}
