package com.sap.engine.services.keystore.jmx;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;

/**
 * Serves proxy calls from a CompositeData. A getter named getX returns item "X", and nested
 * composites are wrapped again as proxies.
 */
public class CompositeDataInvokationHandler implements InvocationHandler {

    private CompositeData cdata;
    private CompositeType ctype;

    /**
     * The constructor
     *
     * @param cdata the CompositeData instance to wrap
     */
    public CompositeDataInvokationHandler(CompositeData cdata) {
        this.cdata = cdata;
        this.ctype = cdata.getCompositeType();
    }

    /**
     * Processes a methods invocation on a proxy instance and returns the result
     *
     * @param proxy      the proxy instance that the method was invoked on
     * @param method     the Method instance corresponding to the interface method invoked on the proxy instance
     * @param args       an array of objects containing the values of the arguments passed in the method invocation on the
     *                   proxy instance
     * @return the value to return from the method invocation on the proxy instance
     * @throws Throwable the Throwable to throw the method invocation on the proxy instance
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        Object result = null;
        String declaringClassName = method.getDeclaringClass().getName();
        // If the method is declared from the CompositeData interface, use the CompositeData methods
        if (declaringClassName.equals(CompositeData.class.getName())) {
            // Methods declared by CompositeData itself are sent straight to the wrapped instance.
            result = method.invoke(cdata, args);
        } else { // If is not - we will use the composite data to retrieve a property
            String methodName = method.getName();
            // toString is answered from the data. Other Object methods such as equals and hashCode
            // do not start with "get", so they throw.
            if (methodName.equals("toString")) {
                return cdata.toString();
            }
            if (!methodName.startsWith("get")) {
                throw new IllegalArgumentException("Invocation of method ["
                        + methodName + "] for class [" + declaringClassName
                        + "] is not allowed");
            }
            // The "get" prefix is stripped, so getExceptionMessage reads item "ExceptionMessage".
            // An unknown item makes cdata.get throw InvalidKeyException.
            String attributeName = methodName.substring(3);
            Object tmp = cdata.get(attributeName);
            if (tmp instanceof CompositeData) {
                CompositeData cdata = (CompositeData) tmp;
                CompositeType childType = cdata.getCompositeType();
                String childTypeName = childType.getTypeName();
                // Class.forName uses this class's loader, not the loader passed to
                // getWrappedObject, so nested interfaces must be visible from here.
                Class clazz = Class.forName(childTypeName);
                InvocationHandler handler = new CompositeDataInvokationHandler(
                        cdata);
                result = Proxy.newProxyInstance(clazz.getClassLoader(),
                        new Class[] { clazz }, handler);
            } else if (tmp instanceof CompositeData[]) {
                CompositeData[] cdatas = (CompositeData[]) tmp;
                OpenType otype = ctype.getType(attributeName);
                ArrayType atype = (ArrayType) otype;
                String componentTypeName = atype.getElementOpenType()
                        .getTypeName();
                Class clazz = Class.forName(componentTypeName);
                // An array of the interface type is created. The CompositeData cast below works
                // only if that interface extends CompositeData.
                result = Array.newInstance(clazz, cdatas.length);
                for (int i = 0; i < cdatas.length; i++) {
                    InvocationHandler handler = new CompositeDataInvokationHandler(
                            cdatas[i]);
                    ((CompositeData[]) result)[i] = (CompositeData) Proxy
                            .newProxyInstance(clazz.getClassLoader(),
                                    new Class[] { clazz }, handler);
                }
            } else {
                result = tmp;
            }
        }
        return result;
    }
}
