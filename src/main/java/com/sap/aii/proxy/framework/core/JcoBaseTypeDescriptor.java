/*
 * Describes a complex type that has elements but no attributes, and builds the JCo metadata used
 * to exchange it in up to two encodings, native and two-byte Unicode. The constructor creates the
 * metadata object for each encoding whose byte length is non-negative. setElementProperties must
 * then be called once for each element index. Each call fills elemProperties and the name lookup
 * tables and appends one field to each metadata object that exists. The cached flags isNested,
 * isNestedType1 and hasDecimals read elemProperties, so they must not be queried until every
 * element has been set.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.mw.jco.IMetaData;
import com.sap.mw.jco.JCO;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Hashtable;

/**
 * Because every attribute query reports that there are none, only elements are looked up, either
 * by position or by local name.
 */
final class JcoBaseTypeDescriptor implements BaseTypeDescriptor, Descriptor, Serializable {
	private static final long serialVersionUID = 2009092002L;

	/**
	 * Encoding selectors accepted by getJcoMetaData(int); the default is the native encoding.
	 */
	static final int ENCODING_NATIVE = 1;
	static final int ENCODING_UNICODE2 = 2;
	static final int ENCODING_DEFAULT = ENCODING_NATIVE;

	/**
	 * Lazily computed flags: null means not computed yet, and once set they are never recomputed.
	 */
	private Boolean isNested;
	private Boolean isNestedType1;
	private Boolean hasDecimals;
	private JCO.MetaData metaData;
	private JCO.MetaData metaDataU2;
	/**
	 * Maps each element's local name to its Integer position in elemProperties.
	 */
	protected Hashtable elementIndex = new Hashtable();
	protected XsdlElementProperties[] elemProperties;
	protected QName wsdlName;
	protected int xsdlType;
	protected Class javaClass;
	protected String metadataXml;
	// maps java name to element index
	protected Hashtable javaElementIndex = new Hashtable(); 
	protected String[] xmlElementList;
	/**
	 * elementJavaNames maps local name to Java name, while elemJavaNames holds the local name at
	 * each element position.
	 */
	protected Hashtable elementJavaNames = new Hashtable();
	protected String[] elemJavaNames;

	/**
	 * A negative byte length leaves that encoding's metadata null, so getJcoMetaData throws for
	 * it; a null abapName falls back to localName.
	 */
	JcoBaseTypeDescriptor(
	    int xsdlType,
	    String namespace,
	    String localName,
	    int numberOfElements,
	    int numberOfAttributes ,
	    Class javaClass,
	    String abapName,
	    int byteLength1,
	    int byteLength2,
	    int byteLength4,
	    String metadataXml) {

		this.xsdlType = xsdlType;
		wsdlName = new QName(localName, namespace);
		elemProperties = new XsdlElementProperties[numberOfElements];
		elemJavaNames = new String[numberOfElements];
		this.javaClass = javaClass;
		if (abapName == null) {
			abapName = localName;
		}
		if (byteLength1 >= 0) {
			metaData = new JCO.MetaData(abapName);
			metaData.setTabLength(byteLength1);
		}
		if (byteLength2 >= 0) {
			metaDataU2 = new JCO.MetaData(abapName);
			metaDataU2.setTabLength(byteLength2);
		}
		this.metadataXml = metadataXml;
	}

	IMetaData getJcoMetaData() {
		return (getJcoMetaData(ENCODING_NATIVE));
	}

	/**
	 * Never returns null: it throws DataAccessException for an encoding without metadata or for a
	 * value other than the two constants.
	 */
	IMetaData getJcoMetaData(int encoding) {
		if (encoding == ENCODING_NATIVE) {
			if (metaData == null) {
				throw new DataAccessException("Single byte systems not supported, complex type definition missing for " + getJavaClass().toString());
			}
			return (metaData);
		} else {
			if (encoding == ENCODING_UNICODE2) {
				if (metaDataU2 == null) {
					throw new DataAccessException("Unicode systems not supported, complex type definition missing for " + getJavaClass().toString());
				}
				return (metaDataU2);
			} else {
				throw new DataAccessException("Unknown encoding, complex type " + getJavaClass().toString());
			}
		}
	}

	/**
	 * The condition groups as (descriptor present and XSDL type 2) or a Java class assignable to
	 * AbstractList; the first element that matches makes the result true.
	 */
	boolean isNested() {
		if (isNested == null) {
			isNested = Boolean.FALSE;
			for (int i = 0; i < elemProperties.length; i++) {
				BaseTypeDescriptor elemDescriptor = elemProperties[i].getDescriptor();
				if (elemDescriptor != null && elemDescriptor.getXsdlType() == 2
					|| AbstractList.class.isAssignableFrom(elemProperties[i].getJavaClass())) {
					isNested = Boolean.TRUE;
					break;
				}
			}
		}

		return (isNested.booleanValue());
	}

	/**
	 * The result is true only if at least one element of type 17 has a child that is itself nested
	 * type 1, and no element of type 99, 29 or 30 or list-typed element with a descriptor comes
	 * earlier. For example, a type-17 child that qualifies followed by a plain field gives true,
	 * while only plain fields give false. This method recurses into child descriptors.
	 */
	boolean isNestedType1() {
		if (isNestedType1 == null) {
			isNestedType1 = Boolean.FALSE;
			IMetaData jcoMetaData = getJcoMetaData();
			for (int i = 0; i < elemProperties.length; i++) {
				// Assumes the native metadata fields are in the same order as elemProperties and
				// throws if native metadata is absent.
				int type = jcoMetaData.getType(i);
				if (type == 99
					|| type == 29
					|| type == 30) {
					isNestedType1 = Boolean.FALSE;
					break;
				}
				BaseTypeDescriptor elemDescriptor = elemProperties[i].getDescriptor();
				if (elemDescriptor != null) {
					if (type == 17) {
						if (!((JcoBaseTypeDescriptor) elemDescriptor).isNestedType1()) {
							isNestedType1 = Boolean.FALSE;
							break;
						} else {
							isNestedType1 = Boolean.TRUE;
						}
					}
					if (AbstractList.class.isAssignableFrom(elemProperties[i].getJavaClass())) {
						isNestedType1 = Boolean.FALSE;
						break;
					}
				}
			}
		}
		return (isNestedType1.booleanValue());
	}

	/**
	 * The result is true as soon as any native metadata field has type 2.
	 */
	boolean hasDecimals() {

		if (hasDecimals == null) {
			hasDecimals = Boolean.FALSE;
			for (int i = 0; i < elemProperties.length; i++) {
				IMetaData metaData = getJcoMetaData();
				if (metaData != null && metaData.getType(i) == 2) {
					hasDecimals = Boolean.TRUE;
					break;
				}
			}
		}
		return (hasDecimals.booleanValue());
	}

	void setElementProperties(
	    int index,
	    String localName,
	    Object defaultValue,
	    Object fixedValue,
	    String form,
	    String xmlType,
	    String namespace,
	    boolean isAbstract,
	    int minOccurs,
	    int maxOccurs,
	    boolean isNillable,
	    String substitutionGroup,
	    String javaName,
	    Class javaType,
	    BaseTypeDescriptor elementDescriptor,
	    String[][] restrictions,
	    String abapName,
	    int offset1,
	    int offset2,
	    int offset4,
	    int byteLength1,
	    int byteLength2,
	    int byteLength4,
	    int internalType,
	    int flags,
	    String metadataXml){

		// -1 marks decimals and maxLength as unspecified when the restrictions give no value.
		int decimals = -1;
		int maxLength = -1;
		IMetaData elMetaData = null;
		IMetaData elMetaDataU2 = null;

		XsdlTypeRestrictions xsdlRestrictions = null;
		if (restrictions != null && restrictions.length > 0){
			xsdlRestrictions = new XsdlTypeRestrictions(restrictions);
		}
		if (abapName == null) {
			abapName = localName;
		}
		// For XSDL type 7, a type-99 field whose flags are neither 1 nor 2 gains 0x40, and an
		// optional element gains 4. For example, flags 0 with minOccurs 0 and internalType 99
		// become 0x44.
		if (getXsdlType() == 7) {
			if (internalType == 99 && flags != 2 && flags != 1) {
				flags |= 0x40;
			}
			if (minOccurs == 0) {
				flags |= 4;
			}
		}
		// The element is stored before the name check, so a null localName still leaves an entry
		// here before the exception is thrown.
		elemProperties[index] =
			new XsdlElementProperties(
				localName,
				defaultValue,
				fixedValue,
				form,
				xmlType,
				namespace,
				javaName,
				javaType,
				elementDescriptor,
				xsdlRestrictions,
				isAbstract,
				minOccurs,
				maxOccurs,
				isNillable,
				substitutionGroup,
				metadataXml);
		// Everything below needs a name; a null localName falls through to the exception at the
		// end.
		if (localName != null) {
			elementIndex.put(localName, new Integer(index));
			if (javaName != null) {
				elemJavaNames[index] = localName;
				elementJavaNames.put(localName, javaName);
				javaElementIndex.put(javaName, new Integer(index));
			}
			if (xsdlRestrictions != null) {
				// For type 2, fractionDigits gives decimals and totalDigits gives maxLength (for
				// example, 15 and 2 give maxLength 15 and decimals 2). Any other type takes
				// maxLength from the maxLength facet.
				if (internalType == 2) {
					BigInteger dec = xsdlRestrictions.getFractionDigits();
					decimals = dec != null ? dec.intValue() : -1;
					dec = xsdlRestrictions.getTotalDigits();
					maxLength = dec != null ? dec.intValue() : -1;
				} else {
					BigInteger maxLen = xsdlRestrictions.getMaxLength();
					maxLength = maxLen != null ? maxLen.intValue() : -1;
				}
			}
			// A list field without a descriptor gets its nested metadata by instantiating javaType
			// and reading its JcoSimpleListElementProperties. This requires an accessible
			// no-argument constructor, and the nested metadata is fetched only for encodings this
			// descriptor supports.
			if (internalType == 99 && elementDescriptor == null) {
				Object list = null;
				try {
					list = javaType.newInstance();
				} catch (Exception e) {
					throw new DataAccessException("Failed to instantiate proxy instance " + javaType.toString(), e);
				}
				if (!(list instanceof AbstractList)
					|| !(((AbstractList) list).properties instanceof JcoSimpleListElementProperties)) {
					throw new DataAccessException("Invalid metadata: inconsistent type definition for field of type List " + javaType.toString());
				}
				JcoSimpleListElementProperties elProperties =
					(JcoSimpleListElementProperties) ((AbstractList) list).properties;
				if (metaData != null) {
					elMetaData = elProperties.getJcoMetaData(ENCODING_NATIVE);
				}
				if (metaDataU2 != null) {
					elMetaDataU2 = elProperties.getJcoMetaData(ENCODING_UNICODE2);
				}
			}

			if (metaData != null) {
				try {
					// A child descriptor replaces any list metadata found above, and its nested
					// metadata is attached to this field.
					if (elementDescriptor != null) {
						elMetaData = ((JcoBaseTypeDescriptor) elementDescriptor).getJcoMetaData(ENCODING_NATIVE);
						// flags is shared between both encoding branches, so bit 0x80 set here is
						// also passed to the Unicode call below.
						if (internalType == 17 && ((JcoBaseTypeDescriptor) elementDescriptor).isNestedType1()) {
							flags |= 0x80;
							((JCO.MetaData) elMetaData).setNestedType1Structure(true);
						}
					}
					// A byte length of 0 is passed as -1. XSDL type 7 passes offset -1 and its
					// default value, while other types pass the offset and no default.
					metaData.addInfo(
						abapName,
						internalType,
						maxLength,
						(byteLength1 == 0 ? -1 : byteLength1),
						getXsdlType() == 7 ? -1 : offset1,
						decimals,
						getXsdlType() == 7 && defaultValue != null ? defaultValue.toString() : null,
						"",
						flags,
						elMetaData,
						null);
				} catch (Throwable t) {
					// Any failure drops this encoding entirely, and later calls to getJcoMetaData
					// for it throw.
					metaData = null;
				}
			}
			if (metaDataU2 != null) {
				try {
					if (elementDescriptor != null) {
						elMetaDataU2 = ((JcoBaseTypeDescriptor) elementDescriptor).getJcoMetaData(ENCODING_UNICODE2);
						if (internalType == 17 && ((JcoBaseTypeDescriptor) elementDescriptor).isNestedType1()) {
							flags |= 0x80;
							((JCO.MetaData) elMetaDataU2).setNestedType1Structure(true);
						}
					}
					metaDataU2.addInfo(
						abapName,
						internalType,
						maxLength,
						(byteLength2 == 0 ? -1 : byteLength2),
						getXsdlType() == 7 ? -1 : offset2,
						decimals,
						getXsdlType() == 7 && defaultValue != null ? defaultValue.toString() : null,
						"",
						flags,
						elMetaDataU2,
						null);
				} catch (Throwable t) {
					// The same applies to the Unicode metadata: it is discarded, and that encoding
					// then counts as unsupported.
					metaDataU2 = null;
				}
			}
			return;
		}
		throw new DataAccessException( "Invalid metadata: name missing for complex Type " + getJavaClass().toString());
	}

	/**
	 * The attribute methods report an empty set: count 0, index -1 and null lookups, while the
	 * indexed forms always throw.
	 */
	public final int getAttributeCount() {
		return (0);
	}

	public final int getAttributeIndex(String name) {
		return (-1);
	}

	public final XsdlAttributeProperties getAttributeProperties(int index){
	    throw new ArrayIndexOutOfBoundsException("Attribute index "
	    											+ index
	    											+ " Size: 0, complex type "
	    											+ getJavaClass().toString());
	}

	public final XsdlAttributeProperties getAttributeProperties(String attributeName) {
		return (null);
	}

	public final int getElementCount() {
		return (elemProperties.length);
	}

	/**
	 * Returns -1 for a name that setElementProperties never registered.
	 */
	public final int getElementIndex(String name) {
		Object value = elementIndex.get(name);
		return (value == null ? -1 : ((Integer) value).intValue());
	}

	/**
	 * Direct array access, so an index outside the element count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final XsdlElementProperties getElementProperties(int i) {
		return (elemProperties[i]);
	}

	public final XsdlElementProperties getElementProperties(String elementName) {
		int index = getElementIndex(elementName);
		return (index < 0 ? null : elemProperties[index]);
	}

	final String getMetadataXml() {
		return (metadataXml);
	}

	public final QName getWsdlName() {
		return (wsdlName);
	}

	public final Class getJavaClass() {
		return (javaClass);
	}

	public int getXsdlType() {
		return (xsdlType);
	}

	public final String[] getElementList() {
		return (xmlElementList);
	}

	public final String[] getAttributeList() {
		return (new String[0]);
	}

	/**
	 * Returns the stored local name, prefixed with "namespace:" when namespace is non-null.
	 */
	public final String getJavaNameOfElement(int index, String namespace) {
        return (getFieldName(elemJavaNames, index, namespace));
	}

	/**
	 * Looks up "namespace:local" first and then the plain local name, which is the key
	 * setElementProperties stores.
	 */
	public final String getJavaNameOfElement(String elementName, String namespace) {
		return (getFieldName(elementJavaNames, elementName, namespace));
	}

	public final String getJavaNameOfAttribute(int index, String namespace) {
		throw new ArrayIndexOutOfBoundsException("Attribute index "
													+ index
													+ " Size: 0, complex type "
													+ getJavaClass().toString());
	}

	public final String getJavaNameOfAttribute(String attributeName, String namespace) {
		return (null);
	}

	/**
	 * Tests the qualified key; with a null namespace this is just the local name.
	 */
	public final boolean isElement(String elementName, String namespace) {
		return (elementJavaNames.containsKey(getQName(elementName, namespace)));
	}

	public final boolean isAttribute(String attributeName, String namespace) {
		return (false);
	}

	/**
	 * For example, ("Name", "urn:a") gives "urn:a:Name", and a null namespace gives "Name".
	 */
	private static String getQName(String localName, String namespace) {
		StringBuffer qName = new StringBuffer();
		if (namespace != null) {
			qName.append(namespace).append(":");
		}
		qName.append(localName);
		return (qName.toString());
	}

	private static String getFieldName(String[] table, int index, String namespace) {
		String fieldName = getQName(table[index], namespace);
		return (fieldName);
	}

	private static String getFieldName(Hashtable table, String localName, String namespace) {
		Object field = table.get(getQName(localName, namespace));
		if (field == null) {
			field = table.get(localName);
		}
		return ((String) field);
	}
}
