package com.sap.ip.bi.sdk.dac.olap.query.var;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.sap.ip.bi.sdk.dac.olap.query.QueryMetamodel;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValueClass;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberClass;
import com.sap.ip.bi.sdk.dac.olap.query.member.MemberPackage;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.ExpressionClass;

/**
 * Deleting a value range or a variable deletes the parts it owns.
 */
public class IBISapNumericValueRangeImplTest {

	private Connection cx;
	private VarPackage var;
	private MemberPackage member;

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), QueryMetamodel.PACKAGES);
		cx.getLocalTransaction().commit();
	}

	@Before
	public void begin() throws Exception {
		cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		RefPackage top = cx.getTopLevelPackageM1();
		var = (VarPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.var");
		member = (MemberPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.member");
		cx.getLocalTransaction().begin();
	}

	@After
	public void commit() throws Exception {
		cx.getLocalTransaction().commit();
	}

	/** A numeric range takes its low and its high value along when it is deleted. */
	@Test
	public void numericRangeDeletesBothValues() {
		IBIAnyDataValueClass values = member.getIBIAnyDataValue();
		IBIAnyDataValue low = values.createIBIAnyDataValue("", null, new Double(1));
		IBIAnyDataValue high = values.createIBIAnyDataValue("", null, new Double(2));
		IBISapNumericValueRange range = var.getIBISapNumericValueRange().createIBISapNumericValueRange();
		range.setLow(low);
		range.setHigh(high);
		assertSame(range, ((RefObject) low).refImmediateComposite());

		range.refDelete();
		assertFalse(values.refAllOfClass().contains(low));
		assertFalse(values.refAllOfClass().contains(high));
	}

	/** A member range takes its low member along when it is deleted. */
	@Test
	public void memberRangeDeletesItsLowMember() {
		IBIMemberClass members = member.getIBIMember();
		IBIMember east = members.createIBIMember();
		IBISapMemberValueRange range = var.getIBISapMemberValueRange().createIBISapMemberValueRange();
		range.setLow(east);

		range.refDelete();
		assertFalse(members.refAllOfClass().contains(east));
	}

	/** A hierarchy variable takes its initial value along when it is deleted. */
	@Test
	public void hierarchyVariableDeletesItsInitialValue() throws Exception {
		ExpressionClass expressions = ((CorePackage) cx.getTopLevelPackageM1().refPackage("org.omg.cwm.objectmodel.Core")).getExpression();
		Expression initial = expressions.createExpression("[Region].[Sales Regions]", "MDX");
		IBISapHierarchyVariable hierarchy = var.getIBISapHierarchyVariable().createIBISapHierarchyVariable();
		hierarchy.setInitialValue(initial);

		hierarchy.refDelete();
		assertFalse(expressions.refAllOfClass().contains(initial));
	}
}
