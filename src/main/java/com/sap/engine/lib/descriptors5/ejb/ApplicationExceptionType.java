/*
 * Describes an application exception entry: the exception class, a rollback flag and an optional
 * id, all nullable. Instances are compared and hashed by the values of these three fields, so two
 * separately built entries with the same contents are interchangeable in hash-based collections.
 */
package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.TrueFalseType;

public class ApplicationExceptionType implements java.io.Serializable {

	private String _a_Id;

	public void setId(String id) {
		this._a_Id = id;
	}

	public String getId() {
		return _a_Id;
	}

	private FullyQualifiedClassType _f_ExceptionClass;

	public void setExceptionClass(FullyQualifiedClassType exceptionClass) {
		this._f_ExceptionClass = exceptionClass;
	}

	public FullyQualifiedClassType getExceptionClass() {
		return _f_ExceptionClass;
	}

	private TrueFalseType _f_Rollback;

	public void setRollback(TrueFalseType rollback) {
		this._f_Rollback = rollback;
	}

	public TrueFalseType getRollback() {
		return _f_Rollback;
	}

	/**
	 * Returns false at the first of id, exception class or rollback that differs; null matches
	 * only null.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if ( !(object instanceof ApplicationExceptionType) ) {
			return false;
		}
		ApplicationExceptionType obj = (ApplicationExceptionType) object;
		if (_a_Id != null) {
			if (obj._a_Id == null) return false;
			if ( !_a_Id.equals(obj._a_Id) ) {
				return false;
			}
		} else {
			if (obj._a_Id != null) return false;
		}
		if (_f_ExceptionClass != null) {
			if (obj._f_ExceptionClass == null) return false;
			if ( !_f_ExceptionClass.equals(obj._f_ExceptionClass) ) {
				return false;
			}
		} else {
			if (obj._f_ExceptionClass != null) return false;
		}
		if (_f_Rollback != null) {
			if (obj._f_Rollback == null) return false;
			if ( !_f_Rollback.equals(obj._f_Rollback) ) {
				return false;
			}
		} else {
			if (obj._f_Rollback != null) return false;
		}
		return true;
	}

	/**
	 * Sum of the non-null field hashes, with int overflow wrapping; objects equal under equals
	 * always produce the same sum.
	 */
	public int hashCode() {
		int result = 0;
		if (_a_Id != null) {
			result += _a_Id.hashCode();
		}
		if (_f_ExceptionClass != null) {
			result += _f_ExceptionClass.hashCode();
		}
		if (_f_Rollback != null) {
			result += _f_Rollback.hashCode();
		}
		return result;
	}

	/**
	 * Fixed stream version for Java serialization; keep it unchanged while stored instances must
	 * still be read back.
	 */
	private static final long serialVersionUID = 1061448877245848114L;
}
