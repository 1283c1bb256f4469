package com.sap.ip.bi.sdk.dac.olap.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberImpl;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIParent;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinTypeEnum;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.jmi.reflect.RefPackage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.objectmodel.instance.InstancePackage;
import org.omg.cwm.objectmodel.instance.Slot;

/**
 * The query's member functions and member set expressions through the reflective interface of
 * the metadata repository: a many-valued reference set by name links each object given, and an
 * object outside any package has no outermost package. The cube is that of {@link BIMdxQueryTest}.
 */
public class BIQueryReflectiveAccessTest {

	private RefPackage top;
	private Dimension time;
	private IBIQueryFactory factory;

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), BIMdxQueryTest.PACKAGES);
		cx.getLocalTransaction().commit();
	}

	/** The cube Sales of the dimension Time. */
	@Before
	public void cube() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		top = cx.getTopLevelPackageM1();
		cx.getLocalTransaction().begin();
		Cube sales = (Cube) BIMdxQueryTest.olap(top).refClass("Cube").refCreateInstance(null);
		sales.setName("Sales");
		BIMdxQueryTest.tag(top, sales, "CUBE_NAME", "Sales");
		time = BIMdxQueryTest.dimension(top, sales, "Time");
		cx.getLocalTransaction().commit();
		factory = new BIMdxQueryTest.Provider(top, BIOlapDataSourceType.MS_OLAP).createQuery(sales).getCommandProcessor().getQueryFactory();
	}

	private IBIMember member(String name) throws Exception {
		return factory.getMemberFactory().createMember(time, name, null, BIMdxQueryTest.uniqueName("[Time].[" + name + "]"));
	}

	/** The slots given by name to a member's parent are each linked to it. */
	@Test
	public void slotsSetByNameAreLinkedOneByOne() throws Exception {
		IBIParent parent = factory.getMemberFactory().createParent(member("1997"));
		InstancePackage instances = (InstancePackage) top.refPackage("org.omg.cwm.objectmodel.Instance");
		Slot caption = instances.getSlot().createSlot(), color = instances.getSlot().createSlot();

		parent.refSetValue("slot", Arrays.asList(caption, color));

		assertEquals(Arrays.asList(caption, color), new ArrayList(parent.getSlot()));
	}

	/** The steps given by name to a composite member set expression become its steps. */
	@Test
	public void stepsSetByNameBecomeTheCompositesSteps() throws Exception {
		IBIMemberSetFactory sets = factory.getMemberSetFactory();
		IBICompositeMemberSetExpression composite = sets.createCompositeMemberSetExpression(IBIJoinTypeEnum.INITIAL);
		List steps = Arrays.asList(new IBIMemberSetExpression[] {
			sets.createChildren(member("1997"), IBIJoinTypeEnum.INITIAL),
			sets.createRange(member("1997"), member("1998"), IBIJoinTypeEnum.UNION)});

		composite.refSetValue("memberSetExpression", steps);

		assertEquals(steps, new ArrayList(composite.getMemberSetExpression()));
	}

	/** A member that lies in no package has no outermost package. */
	@Test
	public void memberOutsideAnyPackageHasNoOutermostPackage() {
		assertNull(new IBIMemberImpl().refOutermostPackage());
	}
}
