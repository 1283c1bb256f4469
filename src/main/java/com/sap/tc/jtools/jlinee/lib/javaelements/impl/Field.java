/*
 * Wraps one field record read from a class file as an IField tied to the Type that built it. The
 * constant value is turned into text once, in the constructor, while the source-form type name is
 * converted from the descriptor on first request and cached.
 */
package com.sap.tc.jtools.jlinee.lib.javaelements.impl;

import com.sap.engine.library.bytecode.cf.CPInfo;
import com.sap.engine.library.bytecode.cf.FieldInfo;
import com.sap.tc.jtools.jlinee.lib.bytecode.ByteCodeTypeConverter;
import com.sap.tc.jtools.jlinee.lib.javaelements.IField;
import com.sap.tc.jtools.jlint.javaelements.ClassInterface;

public class Field implements IField {
	private FieldInfo fieldInfo;
	private Type definingClass;
	private String constantValue;
	private String type;

	public Field(FieldInfo fi, Type definingClass) {
		this.fieldInfo = fi;
		this.definingClass = definingClass;
		
		// Only fields that carry a constant-value attribute get a value; for all others getValue
		// returns null.
		CPInfo constantInfo = fi.getConstantValue();
		if (constantInfo!=null) {
			constantValue = constantInfo.toPlainString();
		}
	}

	public int getModifiers() {
		return fieldInfo.getAccessFlags();
	}

	public String getName() {
		return fieldInfo.getName();
	}

	public String getType() {
		if (type == null) {
			type = ByteCodeTypeConverter.convertByteCode2Source(fieldInfo.getDescriptor());
		}
		return type;
	}

	public String getValue() {
		return constantValue;
	}
	public ClassInterface getDefiningClass() {
		return definingClass;
	}
}
