/*
 * Builds sample query sets from FoodMart members through the connection's query factory: a member
 * list of two education levels and a tuple list pairing Gender M with each of them. Each set is
 * built on first request and cached in its own field. If the factory throws BIOlapQueryException,
 * the trace is printed, the getter returns null and the next call tries again. Members come from
 * the FoodMart2000Sales helpers, so these sets reuse that object's cached metadata.
 */
package com.sap.ip.bi.sdk.util.impl.sampleData;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.BIMdxObjectsFactory;
import com.sap.ip.bi.sdk.dac.olap.query.IBIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinTypeEnum;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

import java.util.Arrays;
import java.util.List;

public class QueryObjects {

	private final IBIOlap olap;
	private final FoodMart2000Sales foodMart;

	private final IBIQueryFactory factory;
	private final BIMdxObjectsFactory mdxFactory;

	QueryObjects(IBIOlap olap, FoodMart2000Sales foodMart) {
		this.olap = olap;
		this.foodMart = foodMart;
		// The query factory is taken from the connection once and serves both set builders below.
		this.factory = olap.getQueryFactory();
		this.mdxFactory = BIMdxObjectsFactory.createInstance();
	}

	private IBIMemberList memberListBachelorsGraduate = null;

	public IBIMemberList getMemberListBachelorsGraduate() {
		if (memberListBachelorsGraduate == null) {
			try {
				// The list order is Bachelors degree, then Graduate degree;
				// IBIJoinTypeEnum.INITIAL is passed as the join type.
				List members = Arrays.asList(
						foodMart.getEducationLevel().getMemberBachelorsDegree(),
						foodMart.getEducationLevel().getMemberGraduateDegree()
				);

				memberListBachelorsGraduate = factory.getMemberSetFactory().createMemberList(members, IBIJoinTypeEnum.INITIAL);
			} catch (BIOlapQueryException e) {
				e.printStackTrace();
			}
		}
		return memberListBachelorsGraduate;
	}

	private IBITupleList tupleListGenderMBachelorsGraduate = null;

	public IBITupleList getTupleListGenderMBachelorsGraduate() {
		if (tupleListGenderMBachelorsGraduate == null) {
			try {
				// Each tuple holds one member from each of two dimensions, Gender first and
				// Education Level second; both use Gender M, so the two tuples differ only in
				// education level.
				IBITuple tuple0 = factory.getTupleSetFactory().createTuple(
						Arrays.asList(
								foodMart.getGender().getMemberM(),
								foodMart.getEducationLevel().getMemberBachelorsDegree()
						)
				);
				IBITuple tuple1 = factory.getTupleSetFactory().createTuple(
						Arrays.asList(
								foodMart.getGender().getMemberM(),
								foodMart.getEducationLevel().getMemberGraduateDegree()
						)
				);
				// The tuple list is stored only after both tuples were created; an exception from
				// either leaves the field null.
				tupleListGenderMBachelorsGraduate = factory.getTupleSetFactory()
						.createTupleList(Arrays.asList(tuple0, tuple1), IBIJoinTypeEnum.INITIAL);
			} catch (BIOlapQueryException e) {
				e.printStackTrace();
			}
		}
		return tupleListGenderMBachelorsGraduate;
	}

	private IBIDescendantsLevel descendantsLevel = null;

	public IBIDescendantsLevel getDescendantsLevel() {
		if (descendantsLevel == null) {
		}
		return descendantsLevel;
	}
}
