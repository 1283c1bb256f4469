/*
 * Caches, for one bean, the resolved policy type of each method called through each interface, and
 * answers whether such a call is excluded, unchecked or checked. A lookup first reads a two-level
 * map. On a miss it builds an EJBMethodPermission, asks the JarPermissionsHolder for the policy
 * type and registers a new MethodSecurityDescriptor, keeping whichever descriptor was stored
 * first. The jar holder must still hold its permission lists when a miss occurs.
 */
package com.sap.engine.services.ejb3.jacc;

import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.security.jacc.EJBMethodPermission;

/**
 * Container class for <code>MethodSecurityDescriptor</code>s for a given bean.
 * <p>
 * Associates a <code>MethodSecurityDescriptor</code> with a
 * <code>java.lang.reflect.Method</code> per interface.
 * </p>
 */
class MethodsSecurityDescriptor {

    private String ejbName;

    private JarPermissionsHolder jarPermissionsHolder;

    /**
     * Maps an interface identification to a Hashtable from Method to its MethodSecurityDescriptor.
     * Because these are Hashtable keys, neither the identification nor the method may be null.
     */
    private Hashtable methodsMap;

    MethodsSecurityDescriptor(String _ejbName, JarPermissionsHolder _jarPermissionsHolder) {
        ejbName = _ejbName;
        jarPermissionsHolder = _jarPermissionsHolder;

        methodsMap = new Hashtable();
    }

    /* 
     * Registers the descriptor unless one is already registered for the method
     * and interface; returns the registered descriptor.
     */

    private MethodSecurityDescriptor addMethodSecurityDescriptor(Method method, MethodSecurityDescriptor descriptor,
        String interfaceIdentification) {
        final String methodSign = "addMethodSecurityDescriptor( Method method, MethodSecurityDescriptor descriptor, String interfaceIdentification)";

        Hashtable interfaceMethodsMap = null;

        // The outer lock makes creating the per-interface map atomic, so two threads that first
        // touch the same interface share one inner map instead of one overwriting the other.
        synchronized (methodsMap) {

            interfaceMethodsMap = (Hashtable)methodsMap.get(interfaceIdentification);

            if (interfaceMethodsMap == null) {
                interfaceMethodsMap = new Hashtable();
                methodsMap.put(interfaceIdentification, interfaceMethodsMap);
            }

        }

        MethodSecurityDescriptor result = null;

        // Two threads can both miss in getMethodSecurityDescriptor and each build a descriptor.
        // Under this lock the first one stored wins, and the later caller gets that stored
        // descriptor back, so every caller sees the same instance.
        synchronized (interfaceMethodsMap) {
            result = (MethodSecurityDescriptor)interfaceMethodsMap.get(method);

            if (result == null) {
                interfaceMethodsMap.put(method, descriptor);
                result = descriptor;
            }
        }

        // The message shows the descriptor that was passed in, which is not the returned one when
        // another thread registered first.
        if (SecurityProviderModule.location.beDebug()) {
            SecurityProviderModule.location.debugT(methodSign, "MSDesc for method:"
                    + method + " intf:" + interfaceIdentification + " is added to MethodsSecurityDescriptor." + " Descriptor is "
                    + descriptor);
        }

        return result;
    }

    /**
     * This method maps to a policy statement regarding a method user is trying
     * to access.
     */
    boolean isExcluded(Method method, String interfaceIdentification) {
        boolean result = false;

        // The descriptor is computed and cached on first use, so this call never yields null.
        // isUnchecked and isChecked work the same way.
        MethodSecurityDescriptor methodSecurityDescriptor = getMethodSecurityDescriptor(method, interfaceIdentification);

        result = methodSecurityDescriptor.isExcluded();

        return result;
    }

    boolean isUnchecked(Method method, String interfaceIdentification) {
        boolean result = false;

        MethodSecurityDescriptor methodSecurityDescriptor = getMethodSecurityDescriptor(method, interfaceIdentification);

        result = methodSecurityDescriptor.isUnchecked();

        return result;
    }

    boolean isChecked(Method method, String interfaceIdentification) {
        boolean result = false;

        MethodSecurityDescriptor methodSecurityDescriptor = getMethodSecurityDescriptor(method, interfaceIdentification);

        result = methodSecurityDescriptor.isChecked();

        return result;
    }

    /** The interface as the JACC API names it: its 1.1 has no name of a message listener's or timeout callback's, whose methods are of any interface. */
    static String jaccInterface(String interfaceIdentification) {
        return ContainerJ2EESecurityProvider.STRING_INTERFACE_NAME_EJB_MESSAGE_LISTENER.equals(interfaceIdentification)
            || ContainerJ2EESecurityProvider.STRING_INTERFACE_NAME_TIMEOUT_CALLBACK.equals(interfaceIdentification) ? null : interfaceIdentification;
    }

    private MethodSecurityDescriptor getMethodSecurityDescriptorHelper(Method method, String interfaceIdentification) {
        MethodSecurityDescriptor result = null;

        // Read without an extra lock; the Hashtable access itself is synchronized
        Hashtable interfaceMethodsMap = (Hashtable)methodsMap.get(interfaceIdentification);

        if (interfaceMethodsMap != null) {
            result = (MethodSecurityDescriptor)interfaceMethodsMap.get(method);
        }

        return result;
    }

    MethodSecurityDescriptor getMethodSecurityDescriptor(Method method, String interfaceIdentification) {
        final String methodSign = "getMethodSecurityDescriptor(Method method)";

        MethodSecurityDescriptor methodSecurityDescriptor = getMethodSecurityDescriptorHelper(method, interfaceIdentification);

        // On a miss the permission is built with the JACC interface name, while getPolicyType
        // receives the raw identification and maps it itself. For a timeout callback both end up
        // with a null interface, which matches the method under any interface.
        if (methodSecurityDescriptor == null) {
            EJBMethodPermission ejbMethodPermission = new EJBMethodPermission(ejbName, jaccInterface(interfaceIdentification), method);
            MethodSecurityDescriptor singleMethodDescription = new MethodSecurityDescriptor(ejbMethodPermission);

            int policyType = jarPermissionsHolder.getPolicyType(ejbName, interfaceIdentification, method);

            singleMethodDescription.setPolicyType(policyType);

            methodSecurityDescriptor = addMethodSecurityDescriptor(method, singleMethodDescription, interfaceIdentification);
        }

        return methodSecurityDescriptor;
    }

    /**
     * After this the map reference is null, so clear must be the last call on this instance: any
     * later lookup would throw NullPointerException.
     */
    void clear() {
        methodsMap.clear();
        methodsMap = null;
    }
}
