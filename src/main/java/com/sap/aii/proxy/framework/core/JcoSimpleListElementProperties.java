package com.sap.aii.proxy.framework.core;

import com.sap.mw.jco.IMetaData;
import com.sap.mw.jco.JCO;

import java.math.BigInteger;

/**
 *  Parses XSD information for list variables belonging to a
 *  complex type. This may include element information as well as
 *  simple attributes. The information is meant to be used by a Type
 *  Descriptor to describe the XSD element.
 */
public class JcoSimpleListElementProperties extends XsdlElementProperties
{
	private static final long serialVersionUID = 2009092002L;
	private IMetaData metaData = null;
	private IMetaData metaDataU2 = null;
	///////////////////////////////////////////////////////////////////////////
	// Public
	///////////////////////////////////////////////////////////////////////////
	/**
	 *  Constructor for summarized XSD information, such as "int4", "int",
	 *  "short", etc.
	 *  <br>
	 *  The constructor derives other information from the input information
	 *  provided, such as attributes, element type, metadatatypes, etc.
	 *
	 *  @param name                Attribute value of element's NAME attribute
	 *  @param defaultValue        Default value of element
	 *  @param fixedValue          Fixed value of element
	 *  @param form                Attribute value of element's FORM attribute
	 *  @param xmlTag              Attribute value of element's TYPE attribute
       *  @param namespace           Element's namespace
	 *  @param className           Name of the class that this XSD element maps to
	 * 				               (simple name), e.g. "Adrnr"
	 *  @param javaClass           Class that the internal JCo data goes into
	 *  @param binding             Complex binding reference
	 *  @param restrictions        XSD restrictions
	 *  @param isAbstract          Attribute value of element's ABSTRACT attribute
	 *  @param minOccurs           Attribute value of element's minOccurs attribute
	 *  @param maxOccurs           Attribute value of element's maxOccurs attribute
	 *  @param isNillable          Attribute value of element's nillable attribute
	 *  @param substitutionGroup   Attribute value of element's substitutionGroup attribute
	 *  @param length1             Element's internal length in byte of current UCS (or ASCII?) encoded system
	 *  @param length2             Element's internal length in byte of Unicode encoded system
	 *  @param length4             Element's internal length in byte of UCS4 encoded system
	 *  @param type                Element's internal type as a Jco metadata constant
	 */
	public JcoSimpleListElementProperties(String name,
										  Object defaultValue,
										  Object fixedValue,
										  String form,
										  String xmlTag,
                                          String namespace,
										  String className,
									      Class javaClass,
									      BaseTypeDescriptor binding,
										  XsdlTypeRestrictions restrictions,
										  boolean isAbstract,
										  int minOccurs,
										  int maxOccurs,
										  boolean isNillable,
										  String substitutionGroup,
										  int length1,
										  int length2,
										  int length4,
										  int type)
	{
		super(name,
			  defaultValue,
			  fixedValue,
			  form,
			  xmlTag,
              namespace,
			  className,
			  javaClass,
			  binding,
			  restrictions,
			  isAbstract,
			  minOccurs,
			  maxOccurs,
			  isNillable,
			  substitutionGroup,
			  null);

		// Fixed-size metadata is built only when no complex binding exists. When a binding is
		// present, both metadata fields stay null, and getJcoMetaData throws for either encoding.
		if (binding == null) // Builds metadata for fields/parameters that have simple types but are not typed in the tdc.
		{
			// The value -1 marks a restriction that was not supplied. It is passed to JCo
			// unchanged in the addInfo calls below.
			int decimals = -1;
			int totalDigits = -1;
			XsdlTypeRestrictions currentRestrictions = this.getRestrictions();
			if (currentRestrictions != null)
			{
				// Type 2 takes both fraction and total digits from the restrictions. Every other
				// type takes only maxLength as its digit count, and its decimals stay -1.
				if (type == 2) // Packed decimal type: fraction and total digits
				{
					BigInteger digits = currentRestrictions.getFractionDigits();
					decimals = (digits != null) ? digits.intValue() : -1;
					digits = currentRestrictions.getTotalDigits();
					totalDigits = (digits != null) ? digits.intValue() : -1;
				}
				else
				{
					BigInteger digits = currentRestrictions.getMaxLength();
					totalDigits = (digits != null) ? digits.intValue() : -1;
				}
			}
			// Single byte metadata
			this.metaData = new JCO.MetaData("");
			((JCO.MetaData)this.metaData).addInfo("", type, totalDigits, length1, 0, decimals, null, null, 0, null, null);
			// Unicode metadata
			this.metaDataU2 = new JCO.MetaData("");
			((JCO.MetaData)this.metaDataU2).addInfo("", type, totalDigits, length2, 0, decimals, null, null, 0, null, null);
		}
	}
	///////////////////////////////////////////////////////////////////////////
	// Package private
	///////////////////////////////////////////////////////////////////////////
	/**
	 *  Returns a JCo metadata object for this element if a fixed-size
	 *  representation is defined for this element.
	 *
	 *  @param encoding  Character encoding, allowed values are 1 (single byte)
	 * 					 and 2 (Unicode)
	 *
	 *  @throws DataAccessException Raised if no metadata is available either because
	 * 							    an unknown encoding type is supplied or because
	 *							    this element is of complex type and thus the
	 *							    JCo requires to use the runtime metadata from
	 *							    the SAP system.
	 *
	 *  @return The JCo metadata object if the metadata exists
	 */
	IMetaData getJcoMetaData(int encoding)
	{
		// Only encodings 1 and 2 are accepted. Any other value throws, even when metadata exists.
		if (encoding == 1)
		{
			if (this.metaData == null)
				throw new DataAccessException("Single byte systems not supported, complex type definition missing for "
											  + this.getJavaClass().toString());
			return this.metaData;
		}
		else if (encoding == 2)
		{
			if (this.metaDataU2 == null)
				throw new DataAccessException("Unicode systems not supported, complex type definition missing for "
											  + this.getJavaClass().toString());
			return this.metaDataU2;
		}
		else
			throw new DataAccessException("Unknown encoding, complex type " + this.getJavaClass().toString());
	}
}
