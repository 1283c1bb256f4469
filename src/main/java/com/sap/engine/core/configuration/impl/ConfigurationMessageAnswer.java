/*
 * Wraps a byte array together with an offset and length, without copying the array. The
 * one-argument constructor covers the whole array, and isEmpty checks only the length.
 */
package com.sap.engine.core.configuration.impl;

public class ConfigurationMessageAnswer {
	
	private byte[] m_bytes;
	private int m_offset;
	private int m_length;

	public ConfigurationMessageAnswer(byte[] bytes, int offset, int length) {
		m_bytes = bytes;
		m_offset = offset;
		m_length = length;
	}
	
	/**
	 * Reading bytes.length means a null array throws NullPointerException here.
	 */
	public ConfigurationMessageAnswer(byte[] bytes) {
		m_bytes = bytes;
		m_offset = 0;
		m_length = bytes.length;
	}
	
	public int getOffset(){
		return m_offset;
	}

	public int getLength(){
		return m_length;
	}

	public byte[] getMessage(){
		return m_bytes;
	}

	public boolean isEmpty(){
		return (m_length == 0);
	}
	
}
