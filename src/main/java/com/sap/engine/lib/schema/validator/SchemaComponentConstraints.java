/*
 * Gathers boolean checks for schema component constraints in a holder that keeps its
 * SchemaValidator. The methods take no arguments and read no state, so each result is fixed
 * whatever schema is in hand, and a caller that branches on one always takes the passing path.
 * Being protected in a final class, they can be called only from within this package. The methods
 * are listed in alphabetical order.
 */
package com.sap.engine.lib.schema.validator;

// every constraint check currently passes
final class SchemaComponentConstraints {

	@SuppressWarnings ("unused")
	private SchemaValidator owner;

	public SchemaComponentConstraints(SchemaValidator owner) {
		this.owner = owner;
	}

	/**
	 * Methods ending in PropsCorrect are named after the props-correct codes in Outcome, so
	 * agPropsCorrect goes with ag-props-correct and wPropsCorrect with w-props-correct.
	 */
	protected boolean agPropsCorrect() {
		return true;
	}
	protected boolean anPropsCorrect() {
		return true;
	}
	protected boolean aPropsCorrect() {
		return true;
	}
	protected boolean auPropsCorrect() {
		return true;
	}
	protected boolean cFieldsXPaths() {
		return true;
	}
	/**
	 * The cos methods follow the cos- codes by name; cosApplicableFacets, cosListOfAtomic and
	 * cosNoCircularUnions have no same-named constant in Outcome.
	 */
	protected boolean cosAllLimited() {
		return true;
	}
	protected boolean cosApplicableFacets() {
		return true;
	}
	protected boolean cosAWIntersect() {
		return true;
	}
	protected boolean cosAWUnion() {
		return true;
	}
	protected boolean cosChoiceRange() {
		return true;
	}
	protected boolean cosCTDerivedOk() {
		return true;
	}
	protected boolean cosCTExtends() {
		return true;
	}
	protected boolean cosElementConsistent() {
		return true;
	}
	protected boolean cosEquivClass() {
		return true;
	}
	protected boolean cosEquivDerivedOkRec() {
		return true;
	}
	protected boolean cosGroupEmptiable() {
		return true;
	}
	protected boolean cosListOfAtomic() {
		return true;
	}
	protected boolean cosNoCircularUnions() {
		return true;
	}
	protected boolean cosNonAmbig() {
		return true;
	}
	protected boolean cosNSSubset() {
		return true;
	}
	protected boolean cosParticleExtend() {
		return true;
	}
	protected boolean cosParticleRestrict() {
		return true;
	}
	protected boolean cosSeqRange() {
		return true;
	}
	protected boolean cosSTDerivedOk() {
		return true;
	}
	protected boolean cosSTRestricts() {
		return true;
	}
	protected boolean cosValidDefault() {
		return true;
	}
	protected boolean cPropsCorrect() {
		return true;
	}
	protected boolean cSelectorXPath() {
		return true;
	}
	protected boolean ctPropsCorrect() {
		return true;
	}
	protected boolean derivationOkRestriction() {
		return true;
	}
	/**
	 * Facet-pair and facet-restriction methods start here, mixed alphabetically with the rest;
	 * none of their names has a same-named constant in Outcome.
	 */
	protected boolean enumerationRequiredNotation() {
		return true;
	}
	protected boolean enumerationValidRestriction() {
		return true;
	}
	protected boolean ePropsCorrect() {
		return true;
	}
	protected boolean fractionDigitsTotalDigits() {
		return true;
	}
	protected boolean lengthMinLengthMaxLength() {
		return true;
	}
	protected boolean lengthValidRestriction() {
		return true;
	}
	protected boolean maxExclusiveValidRestriction() {
		return true;
	}
	protected boolean maxInclusiveMaxExclusive() {
		return true;
	}
	protected boolean maxInclusiveValidRestriction() {
		return true;
	}
	protected boolean maxLengthValidRestriction() {
		return true;
	}
	protected boolean mgdPropsCorrect() {
		return true;
	}
	protected boolean mgPropsCorrect() {
		return true;
	}
	/**
	 * Ordering checks between facet bounds are split by pairing, so minExclusive against
	 * maxExclusive and minExclusive against maxInclusive are separate methods.
	 */
	protected boolean minExclusiveLessThanEqualToMaxExclusive() {
		return true;
	}
	protected boolean minExclusiveLessThanMaxInclusive() {
		return true;
	}
	protected boolean minExclusiveValidRestriction() {
		return true;
	}
	protected boolean minInclusiveLessThanEqualToMaxInclusive() {
		return true;
	}
	protected boolean minInclusiveLessThanMaxExclusive() {
		return true;
	}
	protected boolean minInclusiveMaxExclusive() {
		return true;
	}
	protected boolean minInclusiveValidRestriction() {
		return true;
	}
	protected boolean minLengthLessThanEqualToMaxLength() {
		return true;
	}
	protected boolean minLengthValidRestriction() {
		return true;
	}
	/**
	 * noXmlns and noXsi go with the no-xmlns and no-xsi codes.
	 */
	protected boolean noXmlns() {
		return true;
	}
	protected boolean noXsi() {
		return true;
	}
	protected boolean nPropsCorrect() {
		return true;
	}
	protected boolean pPropsCorrect() {
		return true;
	}
	protected boolean rangeOk() {
		return true;
	}
	/**
	 * One method for each of the nine rcase- codes in Outcome, in alphabetical order rather than
	 * the order of the constants.
	 */
	protected boolean rcaseMapAndSum() {
		return true;
	}
	protected boolean rcaseNameAndTypeOk() {
		return true;
	}
	protected boolean rcaseNSCompat() {
		return true;
	}
	protected boolean rcaseNSRecursiveCheckCardinality() {
		return true;
	}
	protected boolean rcaseNSSubset() {
		return true;
	}
	protected boolean rcaseRecurse() {
		return true;
	}
	protected boolean rcaseRecurseAsIfGroup() {
		return true;
	}
	protected boolean rcaseRecurseLax() {
		return true;
	}
	protected boolean rcaseRecurseUnordered() {
		return true;
	}
	protected boolean schPropsCorrect() {
		return true;
	}
	protected boolean stPropsCorrect() {
		return true;
	}
	protected boolean totalDigitsValidRestriction() {
		return true;
	}
	protected boolean whitespaceValidRestriction() {
		return true;
	}
	protected boolean wPropsCorrect() {
		return true;
	}

}
