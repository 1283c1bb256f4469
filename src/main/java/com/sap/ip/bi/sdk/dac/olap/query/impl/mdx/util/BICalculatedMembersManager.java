package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSingleFormulaSpecification;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

import java.util.HashMap;
import java.util.Map;

/**
 * manager class to manage creation and access to calculated members in all
 * possible combinations
 */
public class BICalculatedMembersManager {

	private Map calculatedMemberName = new HashMap();
	private Map calculatedMemberFormula = new HashMap();
	private Map calculatedMemberMdxMember = new HashMap();


	/**
	 * create calculated member name from the unique name of its dimension
	 * and the id of the calculated member.
	 *
	 * @param calculatedMember IBICalculatedMember
	 * @param info             BIParserInfo
	 * @return String
	 */
	public String createName(IBICalculatedMember calculatedMember, BIParserInfo info) throws BIOlapQueryException {
		// For example, a dimension unique name "[Time]" and id "Q1" give "[Time].Q1".
		StringBuffer name = new StringBuffer();
		name.append(BIUniqueName.getUniqueName(calculatedMember.getAxisDimension().getDimension(), info)).append(".").append(((IBIIdentifiable) calculatedMember).getId());
		return name.toString();
	}


	/**
	 * The three maps are keyed by the same calculated member and filled together, so a member
	 * present in one is present in all.
	 */
	public void addCalculatedMember(IBICalculatedMember calculatedMember, String name, IBIMdxSingleFormulaSpecification formula, IBIMdxMember mdxMember) throws BIOlapQueryException {
		// an already registered calculated member is kept unchanged
		if (!calculatedMemberName.containsKey(calculatedMember)) {
			calculatedMemberName.put(calculatedMember, name);
			calculatedMemberFormula.put(calculatedMember, formula);
			calculatedMemberMdxMember.put(calculatedMember, mdxMember);
		}
	}


	public boolean calculatedMemberExists(IBICalculatedMember calculatedMember) throws BIOlapQueryException {
		return calculatedMemberName.containsKey(calculatedMember);
	}


	/**
	 * Returns null for a member that was never added.
	 */
	public String getCalculatedMemberName(IBICalculatedMember calculatedMember) throws BIOlapQueryException {
		return (String) calculatedMemberName.get(calculatedMember);
	}


	public IBIMdxSingleFormulaSpecification getCalculatedMemberFormula(IBICalculatedMember calculatedMember) throws BIOlapQueryException {
		return (IBIMdxSingleFormulaSpecification) calculatedMemberFormula.get(calculatedMember);
	}


	public IBIMdxMember getCalculatedMemberMdxMember(IBICalculatedMember calculatedMember) throws BIOlapQueryException {
		return (IBIMdxMember) calculatedMemberMdxMember.get(calculatedMember);
	}

}
