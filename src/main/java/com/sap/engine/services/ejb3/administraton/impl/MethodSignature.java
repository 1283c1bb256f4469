/*
 * Snapshots a reflected method's name, generic and raw parameter types, exception types and
 * generic return type when constructed. Equality and hashing use only the name and the generic
 * parameter types. Methods from different classes, or with different return types or exceptions,
 * therefore compare equal when those match, which suits use as a set or map key. toString renders
 * a readable signature through LabelUtilities.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Represents method signature.
 *
 */
public class MethodSignature {

    private String name;

    private Type[] parameterTypes;
    
    private Class<?>[] parameterClasses;
    
    private Class<?>[] exceptionClasses;
    
    private Type genericReturnType;
    
    private Type[] genericExceptionTypes;
    
    /**
     * MethodSignature constructor. 
     * 
     * @param method Method representing the EJB business method which signature we need
     */
    public MethodSignature(Method method) {
        // All values are read once from the Method; the getters below hand out these arrays
        // directly, without copying.
        this.name = method.getName();
        this.parameterTypes = method.getGenericParameterTypes();
        this.parameterClasses = method.getParameterTypes();
        this.exceptionClasses = method.getExceptionTypes();
        this.genericReturnType = method.getGenericReturnType();
        this.genericExceptionTypes = method.getGenericExceptionTypes();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MethodSignature) {
            MethodSignature otherSignature = (MethodSignature)obj;
            // Return type and exceptions take no part in equality, so two methods differing only
            // in those count as the same signature.
            boolean nameMatches = (this.name.equals(otherSignature.getName()));
            if (!nameMatches){
                return false;
            }
            if (this.parameterTypes.length != otherSignature.getParameterTypes().length) {
                return false;
            }
            for (int i = 0 ; i < this.parameterTypes.length ; i++) {
                // Compares generic Types, so List<String> and List<Integer> parameters differ even
                // though their raw parameterClasses are equal.
                if (!(this.parameterTypes[i].equals(otherSignature.getParameterTypes()[i]))) {
                    return false;
                }
            }
            return nameMatches;
        }
        else {
            return false;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Example: for List<String> find(int id) throws IOException, the return type text is
        // shortened by getGenericLabel to List<String> and the exception text "class
        // java.io.IOException" to IOException, giving "List<String> find(int) throws IOException".
        StringBuilder signatureString = new StringBuilder(256);
        signatureString
            .append(LabelUtilities.buildLabelClassName(genericReturnType.toString()))
            .append(" ")
            .append(name)
            .append("("); 
        if (parameterTypes.length > 0 ) {
            for (Type parameter : parameterTypes) {
              String parameterString = LabelUtilities.buildLabelClassName(parameter.toString());
              signatureString
                      .append(parameterString)
                      .append(", ");
            }
            // Drops the trailing ", " after the last parameter. This runs only when something was
            // appended; otherwise it would cut into the name and "(".
            signatureString.replace(
                        signatureString.length()-2, 
                        signatureString.length(), 
                        "");
        }
        signatureString.append(")");
        if (genericExceptionTypes.length > 0 ) {
            signatureString.append( " throws ");
            for (Type exception: genericExceptionTypes) {
                String parameterString = LabelUtilities.buildLabelClassName(exception.toString());
                signatureString
                        .append(parameterString)
                        .append(", ");
              }
            signatureString.replace(
                    signatureString.length()-2, 
                    signatureString.length(), 
                    "");
        }
        return signatureString.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal signatures hash equally. Example: a
        // two-parameter method hashes to name.hashCode() * 2 plus both parameter hashes, with int
        // overflow simply wrapping.
        int hashCode = name.hashCode();
        if (parameterTypes.length > 0) {
            hashCode *= parameterTypes.length;
            for (Type param : parameterTypes) {
                hashCode += param.hashCode(); 
            }
        }
        return hashCode;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the parameterTypes
     */
    public Type[] getParameterTypes() {
        // Returns the internal array itself; writing into it would change what equals and hashCode
        // see.
        return parameterTypes;
    }

    /**
     * @return the genericReturnType
     */
    public Type getGenericReturnType() {
        return genericReturnType;
    }

    /**
     * @return the parameterClasses
     */
    public Class<?>[] getParameterClasses() {
        return parameterClasses;
    }

    /**
     * @return the exceptionClasses
     */
    public Class<?>[] getExceptionClasses() {
        return exceptionClasses;
    }

    /**
     * @return the genericExceptionTypes
     */
    public Type[] getGenericExceptionTypes() {
        return genericExceptionTypes;
    }
    
    
}
