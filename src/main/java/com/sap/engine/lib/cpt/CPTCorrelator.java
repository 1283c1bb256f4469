/*
 * Holds a correlation value for trace events: a definition type, flags, an optional parent
 * correlator and a byte value that the constructors copy and cap at 512 bytes; getValueAsString
 * renders that value through HexEncoder.
 */
package com.sap.engine.lib.cpt;

import com.sap.engine.lib.cpt.impl.HexEncoder;

import java.io.Serializable;

/**
 * Represents a trace event correlator (parent, correlation id, etc.)
 * 
 */
public class CPTCorrelator extends CPTObject implements Serializable {

	private CPTCorrelatorDefinition type;
	private int flags;
	private byte[] value;
	private CPTCorrelator parent;	
	private boolean external;

	protected CPTCorrelator() {
	}
	
	public CPTCorrelator(CPTCorrelatorDefinition type, int flags, 
			byte[] value) {
		this.type = type;
		this.flags = flags;
		// Longer input keeps only its first 512 bytes, so a 600-byte array is stored as bytes 0 to
		// 511; a null value throws NullPointerException here.
		int length = value.length >= 512 ? 512 : value.length;
		this.value = new byte[length];
		System.arraycopy(value, 0, this.value, 0, length);
	}
	
	public CPTCorrelator(int id, CPTCorrelatorDefinition type, int flags, 
			byte[] value) {
		this(type, flags, value);
		super.setID(id);
	}	
	
	public CPTCorrelator(CPTCorrelatorDefinition type, 
			CPTCorrelator parent, int flags, byte[] value) {
		this(type, flags, value);
		this.parent = parent;
	}

	public CPTCorrelator(int id, CPTCorrelatorDefinition type, 
			CPTCorrelator parent, int flags, byte[] value) {
		this(id, type, flags, value);
		this.parent = parent;
	}
	
	public int getFlags() {
		return flags;
	}
	
	public boolean isExternal() {
		return external;
	}
	
	public CPTCorrelatorDefinition getType() {
		return type;
	}
	
	public byte[] getValue() {
		return value;
	}

	public String getValueAsString() {
		return HexEncoder.byteArrayToHex(value);
	}
	
	public void setFlags(int flags) {
		this.flags = flags;
	}
	
	public void setType(CPTCorrelatorDefinition definition) {
		this.type = definition;
	}
	
	/**
	 * Stores the given array itself, without the copy or the 512-byte cap that the constructors
	 * apply.
	 */
	public void setValue(byte[] value) {
		this.value = value;
	}
	
	public CPTCorrelator getParent() {
		return parent;
	}
}
