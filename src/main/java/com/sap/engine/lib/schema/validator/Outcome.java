/*
 * Collects, as string constants, the outcome codes that name schema constraints and the names of
 * the augmentations attached to validation results. Interface fields are implicitly public, static
 * and final, so each one is a shared constant. The codes in the first block pair a prefix such as
 * src, cvc, sic, cos or rcase with a component name. The bracketed names further down label
 * PSVIItem augmentations, and PSVIItem tests two of them to classify items as errors.
 */
package com.sap.engine.lib.schema.validator;

public interface Outcome {

	// base
	static String SRC_ATTRIBUTE				= "src-attribute";
	/**
	 * Codes for attribute declarations and uses begin here; values are compared as exact,
	 * case-sensitive text, so mixed-case ones such as sic-attrType must keep their spelling.
	 */
	static String CVC_ATTRIBUTE				= "cvc-attribute";
	static String CVC_ASSESS_ATTR			= "cvc-assess-attr";
	static String SIC_A_OUTCOME				= "sic-a-outcome";
	static String SIC_ATTR_ERROR_CODE		= "sic-attr-error-code";
	static String SIC_ATTR_DECL				= "sic-attr-decl";
	static String SIC_ATTRTYPE				= "sic-attrType";
	static String A_PROPS_CORRECT			= "a-props-correct";
	static String NO_XMLNS					= "no-xmlns";
	static String NO_XSI					= "no-xsi";
	/**
	 * Element declaration codes follow, including the identity and substitution-related ones that
	 * sit with them.
	 */
	static String SRC_ELEMENT				= "src-element";
	static String CVC_ELT					= "cvc-elt";
	static String CVC_TYPE					= "cvc-type";
	static String CVC_ID					= "cvc-id";
	static String CVC_ASSESS_ELT			= "cvc-assess-elt";
	static String SIC_E_OUTCOME				= "sic-e-outcome";
	static String SIC_ELT_ERROR_CODE		= "sic-elt-error-code";
	static String SIC_ELT_DECL				= "sic-elt-decl";
	static String SIC_ELTTYPE				= "sic-eltType";
	static String SIC_ELTDEFAULT			= "sic-eltDefault";
	static String E_PROPS_CORRECT			= "e-props-correct";
	static String COS_VALID_DEFAULT			= "cos-valid-default";
	static String COS_EQUIV_DERIVED_OK_REC	= "cos-equiv-derived-ok-rec";
	static String COS_EQUIV_CLASS			= "cos-equiv-class";
	/**
	 * Complex type and attribute-use codes; the attribute group and model group definition values
	 * use an underscore after their first word while most others use hyphens, so copy them
	 * exactly.
	 */
	static String SRC_CT					= "src-ct";
	static String CVC_COMPLEX_TYPE			= "cvc-complex-type";
	static String SIC_ATTRDEFAULT			= "sic-attrDefault";
	static String CT_PROPS_CORRECT			= "ct-props-correct";
	static String COS_CT_EXTENDS			= "cos-ct-extends";
	static String DERIVATION_OK_RESTRICTION	= "derivation-ok-restriction";
	static String COS_CT_DERIVED_OK			= "cos-ct-derived-ok";
	static String CVC_AU					= "cvc-au";
	static String AU_PROPS_CORRECT			= "au-props-correct";
	static String SRC_ATTRIBUTE_GROUP		= "src-attribute_group";
	static String AG_PROPS_CORRECT			= "ag-props-correct";
	static String SRC_MODEL_GROUP_DEFN		= "src-model_group_defn";
	static String MGD_PROPS_CORRECT			= "mgd-props-correct";
	static String SRC_MODEL_GROUP			= "src-model_group";
	/**
	 * Model group and particle codes, including the sequence and choice range checks.
	 */
	static String CVC_MODEL_GROUP			= "cvc-model-group";
	static String MG_PROPS_CORRECT			= "mg-props-correct";
	static String COS_ALL_LIMITED			= "cos-all-limited";
	static String COS_ELEMENT_CONSISTENT	= "cos-element-consistent";
	static String COS_NONAMBIG				= "cos-nonambig";
	static String COS_SEQ_RANGE				= "cos-seq-range";
	static String COS_CHOICE_RANGE			= "cos-choice-range";
	static String CVC_PARTICLE				= "cvc-particle";
	static String P_PROPS_CORRECT			= "p-props-correct";
	static String COS_PARTICLE_EXTEND		= "cos-particle-extend";
	static String COS_PARTICLE_RESTRICT		= "cos-particle-restrict";
	static String RANGE_OK					= "range-ok";
	/**
	 * The rcase- values keep capitalised case names such as NameAndTypeOK, and
	 * SchemaComponentConstraints has a similarly named method for each of these nine.
	 */
	static String RCASE_NAMEANDTYPEOK		= "rcase-NameAndTypeOK";
	static String RCASE_NSCOMPAT			= "rcase-NSCompat";
	static String RCASE_RECURSEASIFGROUP	= "rcase-RecurseAsIfGroup";
	static String RCASE_NSSUBSET			= "rcase-NSSubset";
	static String RCASE_NSRECURSECHECKCARDINALITY	= "rcase-NSRecurseCheckCardinality";
	static String RCASE_RECURSE				= "rcase-Recurse";
	static String RCASE_RECURSELAX			= "rcase-RecurseLax";
	static String RCASE_RECURSEUNORDERED	= "rcase-RecurseUnordered";
	static String RCASE_MAPANDSUM			= "rcase-MapAndSum";
	static String COS_GROUP_EMPTIABLE		= "cos-group-emptiable";
	/**
	 * Wildcard codes, including the namespace-subset, union and intersection checks.
	 */
	static String SRC_WILDCARD				= "src-wildcard";
	static String CVC_WILDCARD				= "cvc-wildcard";
	static String CVC_WILDCARD_NAMESPACE	= "cvc-wildcard-namespace";
	static String W_PROPS_CORRECT			= "w-props-correct";
	static String COS_NS_SUBSET				= "cos-ns-subset";
	static String COS_AW_UNION				= "cos-aw-union";
	static String COS_AW_INTERSECT			= "cos-aw-intersect";
	/**
	 * Identity-constraint, notation and annotation codes.
	 */
	static String SRC_IDENTITY_CONSTRAINT	= "src-identity-constraint";
	static String CVC_IDENTITY_CONSTRAINT	= "cvc-identity-constraint";
	static String SIC_KEY					= "sic-key";
	static String C_PROPS_CORRECT			= "c-props-correct";
	static String C_SELECTOR_XPATH			= "c-selector-xpath";
	static String C_FIELDS_XPATHS			= "c-fields-xpaths";
	static String SRC_NOTATION				= "src-notation";
	static String SIC_NOTATION_USED			= "sic-notation-used";
	static String N_PROPS_CORRECT			= "n-props-correct";
	static String SRC_ANNOTATION			= "src-annotation";
	static String AN_PROPS_CORRECT			= "an-props-correct";
	/**
	 * Simple type codes, then schema-level ones such as sic-schema and sch-props-correct.
	 */
	static String SRC_SIMPLE_TYPE			= "src-simple-type";
	static String ST_RESTRICT_FACETS		= "st-restrict-facets";
	static String CVC_SIMPLE_TYPE			= "cvc-simple-type";
	static String ST_PROPS_CORRECT			= "st-props-correct";
	static String COS_ST_RESTRICTS			= "cos-st-restricts";
	static String COS_ST_DERIVED_OK			= "cos-st-derived-ok";
	static String SRC_QNAME					= "src-qname";
	static String SRC_RESOLVE				= "src-resolve";
	static String CVC_RESOLVE_INSTANCE		= "cvc-resolve-instance";
	static String SIC_SCHEMA				= "sic-schema";
	static String SIC_ID					= "sic-id";
	static String SCH_PROPS_CORRECT			= "sch-props-correct";
	/**
	 * Facet validation codes; each names one facet and ends in -valid, with sic-st-error-code
	 * placed among them.
	 */
	static String CVC_FACET_VALID			= "cvc-facet-valid";
	static String CVC_TOTALDIGITS_VALID		= "cvc-totalDigits-valid";
	static String CVC_FRACTIONDIGITS_VALID	= "cvc-fractionDigits-valid";
	static String CVC_PATTERN_VALID			= "cvc-pattern-valid";
	static String CVC_DATATYPE_VALID		= "cvc-datatype-valid";
	static String SIC_ST_ERROR_CODE			= "sic-st-error-code";
	static String CVC_MININCLUSIVE_VALID	= "cvc-minInclusive-valid";
	static String CVC_MAXINCLUSIVE_VALID	= "cvc-maxInclusive-valid";
	static String CVC_MINEXCLUSIVE_VALID	= "cvc-minExclusive-valid";
	static String CVC_MAXEXCLUSIVE_VALID	= "cvc-maxExclusive-valid";
	static String CVC_LENGTH_VALID			= "cvc-length-valid";
	static String CVC_MIN_LENGTH_VALID		= "cvc-minLength-valid";
	static String CVC_MAX_LENGTH_VALID		= "cvc-maxLength-valid";

	// augmentation names
	static String AUG_VALIDATION_CONTEXT			= "[validation context]";

	/**
	 * Augmentation names are bracketed, which keeps them distinct from every outcome code above.
	 */
	static String AUG_VALIDITY						= "[validity]";
	static String AUG_VALIDATION_ATTEMPTED			= "[validation attempted]";
	static String AUG_SCHEMA_SPECIFIED				= "[schema specified]";
	/**
	 * PSVIItem.isError returns true only for items carrying this name.
	 */
	static String AUG_SCHEMA_ERROR_CODE				= "[schema error code]";
	static String AUG_SCHEMA_NORMALIZED_VALUE		= "[schema normalized value]";
	static String AUG_TYPE_DEFINITION				= "[type definition]";
	static String AUG_TYPE_DEFINITION_TYPE			= "[type definition type]";
	static String AUG_TYPE_DEFINITION_NAMESPACE		= "[type definition namespace]";
	static String AUG_TYPE_DEFINITION_ANONYMOUS		= "[type definition anonymous]";
	static String AUG_TYPE_DEFINITION_NAME			= "[type definition name]";
	/**
	 * Member type names repeat the type definition set above, without the type-kind entry.
	 */
	static String AUG_MEMBER_TYPE_DEFINITION							= "[member type definition]";
	static String AUG_MEMBER_TYPE_DEFINITION_NAMESPACE	= "[member type definition namespace]";
	static String AUG_MEMBER_TYPE_DEFINITION_ANONYMOUS	= "[member type definition anonymous]";
	static String AUG_MEMBER_TYPE_DEFINITION_NAME			= "[member type definition name]";
	static String AUG_ELEMENT_DECLARATION							= "[element declaration]";

	static String AUG_NIL	= "[nil]";

	static String AUG_DEFAULT_VALUE					= "[default value]";

	/**
	 * PSVIItem.isErrorDescription matches this exact value, so its text must stay as it is,
	 * character for character.
	 */
	static String AUG_ZALMEFEN_SCHEMA_ERROR_CODE_DESCRIPTION	= "[zalmefen schema error code desciption]";
	static String AUG_ZALMEFEN_TRACE							= "[zalmefen trace]";

}
