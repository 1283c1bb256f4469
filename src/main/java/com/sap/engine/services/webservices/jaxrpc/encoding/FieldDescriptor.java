/*
 * Records how one named, typed field is reached by reflection: a read method, a write method, a
 * check method and a direct Field, each optional and null until set. The four setters work only
 * until seal() is called; after that each returns silently and the binding stays fixed.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class FieldDescriptor {
	private Method readMethod = null;
	private Method writeMethod = null;
	private Method checkMethod = null;
	private Field dataMember = null;
	private Class fieldType;
	private String name;
	private boolean isSealed;

	public FieldDescriptor(Class type, String name) {
		fieldType = type;
		this.name = name;
		isSealed = false;
	}

	public Method getReadMethod() {
		return readMethod;
	}

	public Method getWriteMethod() {
		return writeMethod;
	}

	public Method getCheckMethod() {
		return checkMethod;
	}

	public Field getDataField() {
		return dataMember;
	}

	public Class getFieldType() {
		return fieldType;
	}

	public boolean isSealed() {
		return isSealed;
	}

	/**
	 * One-way: nothing clears the flag, so every later set call is ignored without error.
	 */
	public void seal() {
		isSealed = true;
	}

	public String getName() {
		return name;
	}

	public void setReadMethod(Method m) {
		if (isSealed) {
			return;
		}

		readMethod = m;
	}

	public void setWriteMethod(Method m) {
		if (isSealed) {
			return;
		}

		writeMethod = m;
	}

	public void setCheckMethod(Method m) {
		if (isSealed) {
			return;
		}

		checkMethod = m;
	}

	public void setDataField(Field f) {
		if (isSealed) {
			return;
		}

		dataMember = f;
	}

	@Override
	public String toString() {
		// Markers are < read, > write, = check, * field; name a of type int with reader getA
		// prints FIELD (name=a type=int <getA).
		String out = "FIELD (name=" + name + " type=" + fieldType.getName();

		if (readMethod != null) {
			out += " <" + readMethod.getName();
		}

		if (writeMethod != null) {
			out += " >" + writeMethod.getName();
		}

		if (checkMethod != null) {
			out += " =" + checkMethod.getName();
		}

		if (dataMember != null) {
			out += " *" + dataMember.getName();
		}

		out += ")";

		return out;
	}
}
