/*
 * Builds a lookup table of the built-in XML Schema type definitions, keyed by what
 * Tools.generateKey returns for the schema namespace and each local name. The constructor runs
 * init, which first adds the complex anyType and then adds the simple types one by one through
 * initType. initType resolves base and item types by reading back from this same table, so the
 * order of calls in init is what links the types together. Each simple type gets its facets
 * object, its whitespace normalization value and a primitive type copied from its base.
 */
package com.sap.engine.lib.schema.components.impl.structures;

import com.sap.engine.lib.schema.Constants;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsAnySimpleType;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsAnyURI;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsBase64Binary;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsBoolean;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsByte;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsDate;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsDateTime;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsDecimal;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsDouble;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsDuration;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsENTITY;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsFloat;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsGDay;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsGMonth;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsGMonthDay;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsGYear;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsGYearMonth;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsHexBinary;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsID;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsIDREF;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsInt;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsInteger;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsLanguage;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsLong;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsNCName;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsNMTOKEN;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsName;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsNegativeInteger;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsNonNegativeInteger;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsNonPositiveInteger;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsNormalizedString;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsNotation;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsPositiveInteger;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsQName;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsShort;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsString;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsTime;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsToken;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsUnsignedByte;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsUnsignedInt;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsUnsignedLong;
import com.sap.engine.lib.schema.components.impl.ffacets.FundamentalFacetsUnsignedShort;
import com.sap.engine.lib.schema.util.Tools;

import java.util.Hashtable;

/**
 * A raw Hashtable whose values are TypeDefinitionBaseImpl instances, stored under keys made by
 * Tools.generateKey from the schema namespace and the type's local name.
 */
class BuiltInTypesCollector extends Hashtable implements Constants {

	/**
	 * Fills the table when the object is built, with anyType and then 45 simple types, one put
	 * each.
	 */
	protected BuiltInTypesCollector() {
		init();
	}

	/**
	 * Every base or item name must already be in the table when initType runs, because getType
	 * returns null for a missing key. For example, moving the integer line above decimal would
	 * leave integer with a null base and an unset primitiveTypeDefinition, and every type derived
	 * from integer would copy that gap.
	 */
	private void init() {
		// Must run first, since anySimpleType names anyType as its base and looks it up.
		initAnyType();

		//anySimpleType
		initType("anySimpleType", "anyType", new FundamentalFacetsAnySimpleType(), null, false, true, "collapse");

		//duration
		initType("duration", "anySimpleType", new FundamentalFacetsDuration(), null, true, false, "collapse");

		//dateTime
		initType("dateTime", "anySimpleType", new FundamentalFacetsDateTime(), null, true, false, "collapse");

		//time
		initType("time", "anySimpleType", new FundamentalFacetsTime(), null, true, false, "collapse");

		//date
		initType("date", "anySimpleType", new FundamentalFacetsDate(), null, true, false, "collapse");

		//gYearMonth
		initType("gYearMonth", "anySimpleType", new FundamentalFacetsGYearMonth(), null, true, false, "collapse");

		//gYear
		initType("gYear", "anySimpleType", new FundamentalFacetsGYear(), null, true, false, "collapse");

		//gMonthDay
		initType("gMonthDay", "anySimpleType", new FundamentalFacetsGMonthDay(), null, true, false, "collapse");

		//gDay
		initType("gDay", "anySimpleType", new FundamentalFacetsGDay(), null, true, false, "collapse");

		//gMonth
		initType("gMonth", "anySimpleType", new FundamentalFacetsGMonth(), null, true, false, "collapse");

		//string
		initType("string", "anySimpleType", new FundamentalFacetsString(), null, true, false, "preserve");

		//boolean
		initType("boolean", "anySimpleType", new FundamentalFacetsBoolean(), null, true, false, "collapse");

		//base64Binary
		initType("base64Binary", "anySimpleType", new FundamentalFacetsBase64Binary(), null, true, false, "collapse");

		//hexBinary
		initType("hexBinary", "anySimpleType", new FundamentalFacetsHexBinary(), null, true, false, "collapse");

		//float
		initType("float", "anySimpleType", new FundamentalFacetsFloat(), null, true, false, "collapse");

		//decimal
		initType("decimal", "anySimpleType", new FundamentalFacetsDecimal(), null, true, false, "collapse");

		//double
		initType("double", "anySimpleType", new FundamentalFacetsDouble(), null, true, false, "collapse");

		//anyURI
		initType("anyURI", "anySimpleType", new FundamentalFacetsAnyURI(), null, true, false, "collapse");

		//QName
		initType("QName", "anySimpleType", new FundamentalFacetsQName(), null, true, false, "collapse");

		//NOTATION
		initType("NOTATION", "anySimpleType", new FundamentalFacetsNotation(), null, true, false, "collapse");

		//normalizedString
		initType("normalizedString", "string", new FundamentalFacetsNormalizedString(), null, false, false, "replace");

		//integer
		initType("integer", "decimal", new FundamentalFacetsInteger(), null, false, false, "collapse");

		//token
		initType("token", "normalizedString", new FundamentalFacetsToken(), null, false, false, "collapse");

		//nonPositiveInteger
		initType("nonPositiveInteger", "integer", new FundamentalFacetsNonPositiveInteger(), null, false, false, "collapse");

		//long
		initType("long", "integer", new FundamentalFacetsLong(), null, false, false, "collapse");

		//nonNegativeInteger
		initType("nonNegativeInteger", "integer", new FundamentalFacetsNonNegativeInteger(), null, false, false, "collapse");

		//language
		initType("language", "token", new FundamentalFacetsLanguage(), null, false, false, "preserve");

		//Name
		initType("Name", "token", new FundamentalFacetsName(), null, false, false, "preserve");

		//NMTOKEN
		initType("NMTOKEN", "token", new FundamentalFacetsNMTOKEN(), null, false, false, "preserve");

		//negativeInteger
		initType("negativeInteger", "nonPositiveInteger", new FundamentalFacetsNegativeInteger(), null, false, false, "collapse");

		//int
		initType("int", "long", new FundamentalFacetsInt(), null, false, false, "collapse");

		//unsignedLong
		initType("unsignedLong", "nonNegativeInteger", new FundamentalFacetsUnsignedLong(), null, false, false, "collapse");

		//positiveInteger
		initType("positiveInteger", "nonNegativeInteger", new FundamentalFacetsPositiveInteger(), null, false, false, "collapse");

		//NCName
		initType("NCName", "Name", new FundamentalFacetsNCName(), null, false, false, "preserve");

		//NMTOKENS
		initType("NMTOKENS", "anySimpleType", null, "NMTOKEN", false, false, "collapse");

		//short
		initType("short", "int", new FundamentalFacetsShort(), null, false, false, "collapse");

		//unsignedInt
		initType("unsignedInt", "unsignedLong", new FundamentalFacetsUnsignedInt(), null, false, false, "collapse");

		//ID
		initType("ID", "NCName", new FundamentalFacetsID(), null, false, false, "preserve");

		//IDREF
		initType("IDREF", "NCName", new FundamentalFacetsIDREF(), null, false, false, "preserve");

		//ENTITY
		initType("ENTITY", "NCName", new FundamentalFacetsENTITY(), null, false, false, "preserve");

		//byte
		initType("byte", "short", new FundamentalFacetsByte(), null, false, false, "collapse");

		//unsignedShort
		initType("unsignedShort", "unsignedInt", new FundamentalFacetsUnsignedShort(), null, false, false, "collapse");

		//IDREFS
		initType("IDREFS", "anySimpleType", null, "IDREF", false, false, "collapse");

		//ENTITIES
		initType("ENTITIES", "anySimpleType", null, "ENTITY", false, false, "collapse");

		//unsignedByte
		initType("unsignedByte", "unsignedShort", new FundamentalFacetsUnsignedByte(), null, false, false, "collapse");
	}

	/**
	 * Builds the complex ur-type by hand: mixed content made of one particle (exactly once) whose
	 * model group, compositor 3, holds a repeating wildcard particle, plus an attribute wildcard,
	 * both with nsAny set and processContents 1.
	 */
	private void initAnyType() {
		ComplexTypeDefinitionImpl type = new ComplexTypeDefinitionImpl();
		type.isBuiltIn = true;
		type.isLoaded = true;
		type.name = "anyType";
		type.targetNamespace = "http://www.w3.org/2001/XMLSchema";
		type.isUrType = true;
		// The base points to the type itself, so a walk up baseTypeDefinition that stops only on
		// null would never end at anyType.
		type.baseTypeDefinition = type;
		type.isDerivationMethodExtension = false;
		type.isMixed = true;
		// The outer particle has minOccurs and maxOccurs of 1, so the model group itself appears
		// exactly once.
		type.contentTypeContentModel = new ParticleImpl();
		type.contentTypeContentModel.minOccurs = 1;
		type.contentTypeContentModel.maxOccurs = 1;
		type.contentTypeContentModel.term = new ModelGroupImpl();
		((ModelGroupImpl) type.contentTypeContentModel.term).compositor = 3;

		// The inner wildcard particle allows zero occurrences, with Integer.MAX_VALUE as its upper
		// bound.
		ParticleImpl particle = new ParticleImpl();
		particle.minOccurs = 0;
		particle.maxOccurs = Integer.MAX_VALUE;
		particle.term = new WildcardImpl();
		((WildcardImpl) particle.term).nsAny = true;
		((WildcardImpl) particle.term).processContents = 1;
		((ModelGroupImpl) type.contentTypeContentModel.term).particlesCollector.add(particle);

		type.attributeWildcard = new WildcardImpl();
		type.attributeWildcard.isAttribWildcard = true;
		type.attributeWildcard.nsAny = true;
		type.attributeWildcard.processContents = 1;

		// Uses the same key scheme as getType, so a later lookup of "anyType" finds this entry.
		type.qualifiedKey = Tools.generateKey(type.targetNamespace, type.name);
		put(type.qualifiedKey, type);
	}

	/**
	 * Creates one built-in simple type and stores it. Base and item types are given by local name
	 * and resolved from entries already in the table; fundamentalFacets is null for the three list
	 * types.
	 */
	private void initType(String typeName, String baseTypeName, FundamentalFacets fundamentalFacets, String itemTypeName, boolean isPrimitive, boolean isUrType, String whiteSpaceNormalizationValue) {
		SimpleTypeDefinitionImpl type = new SimpleTypeDefinitionImpl();
		type.isBuiltIn = true;
		type.isLoaded = true;
		type.name = typeName;
		type.targetNamespace = "http://www.w3.org/2001/XMLSchema";
		type.isUrType = isUrType;
		type.whiteSpaceNormalizationValue = whiteSpaceNormalizationValue;
		// getType yields null for a name not yet added, and the type is then stored with no base.
		if (baseTypeName != null) type.baseTypeDefinition = getType(baseTypeName);
		type.fundamentalFacets = fundamentalFacets;
		// A null itemTypeName gives variety 1. A non-null one gives variety 2 and an item type
		// from the table, e.g. NMTOKENS takes NMTOKEN, which init adds earlier.
		if (itemTypeName == null) type.variety = 1;
		else {
			type.variety = 2;
			// The cast requires the named item type to be a simple type; all three item names used
			// by init are.
			type.itemTypeDefinition = (SimpleTypeDefinitionImpl) getType(itemTypeName);
		}
		type.isPrimitive = isPrimitive;
		// Primitive types point to themselves, and derived types copy their base's value. Trace
		// for unsignedByte: unsignedShort, unsignedInt, unsignedLong, nonNegativeInteger and
		// integer each copied from their bases, reaching decimal, which is primitive and points to
		// itself, so unsignedByte's primitive is decimal. The isUrType test keeps anySimpleType,
		// whose base is the complex anyType, away from this cast and leaves its primitive unset.
		// List types copy that unset value from anySimpleType.
		if ((type.baseTypeDefinition != null) && !type.isUrType) type.primitiveTypeDefinition = type.isPrimitive ? type : ((SimpleTypeDefinitionImpl)type.baseTypeDefinition).primitiveTypeDefinition;
		
		// Stored under the key that getType builds, so types added after this one can name it as a
		// base or item type.
		type.qualifiedKey = Tools.generateKey(type.targetNamespace, type.name);
		put(type.qualifiedKey, type);
	}

	/**
	 * Looks a built-in type up by local name in the schema namespace. It returns null when the
	 * type has not been added yet, and the caller must cast the result to the kind it expects.
	 */
	private TypeDefinitionBaseImpl getType(String name) {
		return (TypeDefinitionBaseImpl) get(Tools.generateKey("http://www.w3.org/2001/XMLSchema", name));
	}

}
