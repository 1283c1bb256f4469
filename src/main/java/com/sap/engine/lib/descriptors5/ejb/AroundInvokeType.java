/*
 * Names an around-invoke method by its declaring class and method name; unlike the other
 * descriptor types here it has no id field, so equality and hashing depend on these two values
 * alone.
 */
package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType;

public class AroundInvokeType implements java.io.Serializable {

	private FullyQualifiedClassType _f_ClassElement;

	public void setClassElement(FullyQualifiedClassType classElement) {
		this._f_ClassElement = classElement;
	}

	public FullyQualifiedClassType getClassElement() {
		return _f_ClassElement;
	}

	private JavaIdentifierType _f_MethodName;

	public void setMethodName(JavaIdentifierType methodName) {
		this._f_MethodName = methodName;
	}

	public JavaIdentifierType getMethodName() {
		return _f_MethodName;
	}

	/**
	 * Both the class and the method name must match, with null equal only to null.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if ( !(object instanceof AroundInvokeType) ) {
			return false;
		}
		AroundInvokeType obj = (AroundInvokeType) object;
		if (_f_ClassElement != null) {
			if (obj._f_ClassElement == null) return false;
			if ( !_f_ClassElement.equals(obj._f_ClassElement) ) {
				return false;
			}
		} else {
			if (obj._f_ClassElement != null) return false;
		}
		if (_f_MethodName != null) {
			if (obj._f_MethodName == null) return false;
			if ( !_f_MethodName.equals(obj._f_MethodName) ) {
				return false;
			}
		} else {
			if (obj._f_MethodName != null) return false;
		}
		return true;
	}

	/**
	 * Example: a class hashing to 4 and a null method name give 4, the same as a null class with a
	 * method name hashing to 4; equals separates them.
	 */
	public int hashCode() {
		int result = 0;
		if (_f_ClassElement != null) {
			result += _f_ClassElement.hashCode();
		}
		if (_f_MethodName != null) {
			result += _f_MethodName.hashCode();
		}
		return result;
	}

	private static final long serialVersionUID = -6856666292628337576L;
}
