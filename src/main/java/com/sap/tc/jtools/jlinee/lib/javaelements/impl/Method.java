/*
 * Wraps one method record from a class file as an IMethod owned by the Type that read it. Whether
 * it is a constructor is settled at construction by comparing its name with "<init>". Parameter
 * types, return type and declared exceptions are converted on first request and cached in fields,
 * so later calls return the same arrays.
 */
package com.sap.tc.jtools.jlinee.lib.javaelements.impl;

import com.sap.engine.library.bytecode.cf.CPInfo;
import com.sap.engine.library.bytecode.cf.ExceptionsAttribute;
import com.sap.engine.library.bytecode.cf.MethodInfo;
import com.sap.tc.jtools.jlinee.lib.bytecode.ByteCodeTypeConverter;
import com.sap.tc.jtools.jlinee.lib.javaelements.IMethod;
import com.sap.tc.jtools.jlint.javaelements.ClassInterface;

public class Method implements IMethod {
	private Type definingClass;
	private MethodInfo methodInfo;
	private boolean isConstructor;
	private String [] exceptionTypes;
	private String [] parameters;
	private String returnType;

	public Method(MethodInfo mi, Type definingClass) {
		this.methodInfo = mi;
		this.definingClass = definingClass;
		this.isConstructor = CONSTRUCTOR_NAME.equals(mi.getName());
	}

	public int getModifiers() {
		return methodInfo.getAccessFlags();
	}

	public String[] getExceptionTypes() {
		if ( exceptionTypes == null ) {
			initExceptionTypes(methodInfo.getExceptionsAttribute());
		}
		return exceptionTypes;
	}

	public String getMethodName() {
		return methodInfo.getName();
	}

	public boolean isConstructor() {
		return isConstructor;
	}

	public String[] getParameterTypes() {
		if ( parameters == null ) {
			initParameters();
		}
		return parameters;
	}

	/**
	 * Turns each bytecode argument descriptor into its source spelling, keeping order; a null
	 * argument list becomes an empty array so callers can loop without a null check.
	 */
	private void initParameters() {
		String [] args = methodInfo.getArguments();
		if (args != null) {
			parameters = new String [args.length];
			for (int i =0; i < args.length; i++ ) {
				parameters[i] = ByteCodeTypeConverter.convertByteCode2Source(args[i]);
			}
		} else {
			parameters = new String[0];
		}
	}

	public String getReturnType() {
		if ( returnType == null ) {
			returnType = ByteCodeTypeConverter.convertByteCode2Source(methodInfo.getReturnType());
		}
		return returnType;
	}
	public ClassInterface getDefiningClass() {
		return definingClass;
	}
    
    /**
     * A missing Exceptions attribute and a null entry array both give an empty array, so
     * getExceptionTypes never returns null.
     */
    private void initExceptionTypes(ExceptionsAttribute exceptionsAttribute) {
        if(exceptionsAttribute == null) {
            exceptionTypes = new String[0];
            return;
        }
        CPInfo[] exceptionInfos = exceptionsAttribute.getExceptionsArray();
        if(exceptionInfos == null) {
            exceptionTypes = new String[0];
            return;
        }
        exceptionTypes = new String[exceptionInfos.length];
        for(int i = 0; i<exceptionInfos.length; i++) {
            // Constant-pool class names use slashes, so java/io/IOException becomes
            // java.io.IOException.
            exceptionTypes[i]=exceptionInfos[i].toPlainString().replace('/','.');
        }        
    }
    
}
