/*
 * Exposes the ABAP details of one element of a complex type, such as length, decimals, type, names
 * and the table and structure flags, by reading JCo metadata. Each getter first calls
 * checkInstanceJco. That method runs the inherited checkInstance, then fetches the descriptor's
 * native metadata once and caches it. elementIndex selects the field, and the field getters read
 * the fields inside that element's nested metadata.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.mw.jco.IMetaData;

import java.io.Serializable;
import java.math.BigInteger;

class JcoBaseTypeMetaData extends BaseTypeMetaData implements JcoMetaData, Serializable {
	private static final long serialVersionUID = 2009092002L;
	/**
	 * Null until the first getter call fills it from the descriptor.
	 */
	private IMetaData jcoMetaData = null;

	/** Creates a new instance of JcoBaseTypeMetaData */
	public JcoBaseTypeMetaData(BaseTypeDescriptor baseTypeDescriptor) {
		super();
		// Throws ClassCastException if the descriptor is not a JcoBaseTypeDescriptor.
		this.baseTypeDescriptor = (JcoBaseTypeDescriptor) baseTypeDescriptor;
	}

	/** Creates a new instance of JcoBaseTypeMetaData */
	public JcoBaseTypeMetaData(XsdlElementProperties properties) {
		super();
		// Uses the element's own type descriptor rather than a parent descriptor.
		this.baseTypeDescriptor = (JcoBaseTypeDescriptor) properties.getDescriptor();
	}

	public AttributeMetaData getAttribute(int index) {
		// Always throws, because JCo metadata describes no attributes.
		throw new MetaDataAccessException(MetaDataAccessException.createMsg_NO_JCO_META_DATA(index));
	}

	public BigInteger getLength() {
		checkInstanceJco();
		return (BigInteger.valueOf(jcoMetaData.getLength(elementIndex)));
	}

	public BigInteger getDecimals() {
		checkInstanceJco();
		return (BigInteger.valueOf(jcoMetaData.getDecimals(elementIndex)));
	}

	public boolean isList() {
		checkInstanceJco();
		return (jcoMetaData.isTable(elementIndex));
	}

	public String getAbapName() {
		checkInstanceJco();
		return (jcoMetaData.getName(elementIndex));
	}

	public int getAbapType() {
		checkInstanceJco();
		return (jcoMetaData.getType(elementIndex));
	}

	public String getAbapTypeAsString() {
		checkInstanceJco();
		return (jcoMetaData.getTypeAsString(elementIndex));
	}

	public String getAbapTableName() {
		checkInstanceJco();
		return (jcoMetaData.getTabName(elementIndex));
	}

	public boolean isAbapStructure() {
		checkInstanceJco();
		return (jcoMetaData.isStructure(elementIndex));
	}

	/**
	 * Index selects a field within the nested metadata of the element at elementIndex.
	 */
	public String getFieldAbapName(int index) {
		checkInstanceJco();
		return (jcoMetaData.getMetaData(elementIndex).getName(index));
	}

	public int getFieldAbapType(int index) {
		checkInstanceJco();
		return (jcoMetaData.getMetaData(elementIndex).getType(index));
	}

	public String getFieldAbapTypeAsString(int index) {
		checkInstanceJco();
		return (jcoMetaData.getMetaData(elementIndex).getTypeAsString(index));
	}

	/**
	 * Only the native encoding is consulted, and the metadata stays cached for later calls.
	 */
	private void checkInstanceJco() {
		checkInstance();
		if (jcoMetaData == null) {
			jcoMetaData = ((JcoBaseTypeDescriptor) baseTypeDescriptor).getJcoMetaData();
			if (jcoMetaData == null) {
				throw new MetaDataAccessException(MetaDataAccessException.createMsg_NO_JCO_META_DATA(elementIndex));
			}
		}
	}
}
