package com.sap.ip.bi.sdk.dac.olap.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRConnection;
import com.sap.ip.bi.sdk.dac.olap.query.impl.persistence.BIOlapQueryPersistence;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Iterator;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.Attribute;
import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofClass;
import javax.jmi.model.PrimitiveType;
import javax.jmi.model.Reference;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.VisibilityKindEnum;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefPackage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.TaggedValue;
import org.omg.cwm.objectmodel.instance.InstancePackage;
import org.omg.cwm.objectmodel.instance.Slot;

/**
 * Saves a query to an XMI file and reads it back, as {@link BIOlapQueryPersistence}'s callers do:
 * each model element the query reaches gets a search tag linked to it, and the file holds the
 * query's objects with the features their metamodel gives them.
 */
public class BIOlapQueryPersistenceTest {

	private static ModelPackage m2;

	/** The query metamodel, with the features the file is to carry: a query's label, optimizing and axes, an axis's id, an element's name. */
	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		m2 = cx.getTopLevelPackageM2();
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(m2, BIMdxQueryTest.PACKAGES);
		attribute("IBIQuery", "label", "String");
		attribute("IBIQuery", "optimizing", "Boolean");
		attribute("ModelElement", "name", "String");
		attribute("IBIAxis", "id", "String");
		Association owns = (Association) named(m2.getAssociation().refAllOfClass(), "IBIQueryOwnsAxisAxis");
		for (Iterator iter = owns.getContents().iterator(); iter.hasNext();) {
			AssociationEnd end = (AssociationEnd) iter.next();
			if ("IBIAxis".equals(end.getType().getName())) {
				Reference axis = m2.getReference().createReference("axis", "", ScopeKindEnum.INSTANCE_LEVEL,
					VisibilityKindEnum.PUBLIC_VIS, end.getMultiplicity(), true);
				axis.setType(end.getType());
				axis.setReferencedEnd(end);
				axis.setContainer((MofClass) named(m2.getMofClass().refAllOfClass(), "IBIQuery"));
			}
		}
		cx.getLocalTransaction().commit();
	}

	@Test
	public void savedQueryIsRestoredWithItsFeatures() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		RefPackage top = cx.getTopLevelPackageM1();
		cx.getLocalTransaction().begin();
		Cube sales = (Cube) BIMdxQueryTest.olap(top).refClass("Cube").refCreateInstance(null);
		sales.setName("Sales");
		BIMdxQueryTest.tag(top, sales, "CUBE_NAME", "Sales");
		Dimension measures = BIMdxQueryTest.dimension(top, sales, "Measures");
		measures.setMeasure(true);
		Dimension gender = BIMdxQueryTest.dimension(top, sales, "Gender");
		cx.getLocalTransaction().commit();

		IBIQuery query = new BIMdxQueryTest.Provider(top).createQuery(sales);
		IBICommandProcessor commands = query.getCommandProcessor();
		IBIMember unitSales = commands.getQueryFactory().getMemberFactory().createMember(measures, "Unit Sales", null,
			BIMdxQueryTest.uniqueName("[Measures].[Unit Sales]"));
		commands.addMember(unitSales);
		commands.moveDimensionToRows(gender);
		commands.addDimensionMembers(gender);
		query.setLabel("Unit sales by gender");
		query.setOptimizing(true);

		File file = File.createTempFile("query", ".xmi");
		file.deleteOnExit();
		BIOlapQueryPersistence.persist(query, file.getPath());
		String xmi = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(xmi, xmi.contains("<Core.ModelElement.name><XMI.value>Gender</XMI.value></Core.ModelElement.name>"));
		assertEquals("[BI].Gender", searchTag(top, gender));

		IBIQuery restored = BIOlapQueryPersistence.restore(new BIMDRConnection("org.omg.cwm.analysis.Olap"), file.getPath());
		assertNotSame(query, restored);
		assertEquals("Unit sales by gender", restored.getLabel());
		assertTrue(restored.isOptimizing());
		assertEquals(2, restored.getAxis().size());
		assertNotSame(query.getAxis().get(1), restored.getAxis().get(1));
		assertEquals(((IBIAxis) query.getAxis().get(1)).getId(), ((IBIAxis) restored.getAxis().get(1)).getId());
	}

	/**
	 * A calculated member is a CWM instance object of the query model's own package, outside the
	 * extent of the CWM packages; its class lets it be linked across extents, so it is tagged too.
	 */
	@Test
	public void calculatedMemberIsTaggedAcrossExtents() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		RefPackage top = cx.getTopLevelPackageM1();
		cx.getLocalTransaction().begin();
		Cube sales = (Cube) BIMdxQueryTest.olap(top).refClass("Cube").refCreateInstance(null);
		sales.setName("Sales");
		BIMdxQueryTest.tag(top, sales, "CUBE_NAME", "Sales");
		Dimension measures = BIMdxQueryTest.dimension(top, sales, "Measures");
		measures.setMeasure(true);
		cx.getLocalTransaction().commit();
		IBIQuery query = new BIMdxQueryTest.Provider(top).createQuery(sales);
		IBICommandProcessor commands = query.getCommandProcessor();
		IBIInputFactory input = commands.getQueryFactory().getInputFactory();
		IBICalculatedMember gross = commands.addCalculatedMember(measures, input.createMultiplication(input.createMemberReference(
			commands.getQueryFactory().getMemberFactory().createMember(measures, "Unit Sales", null, BIMdxQueryTest.uniqueName("[Measures].[Unit Sales]"))),
			input.createLiteralReference(new Double(1.16))), 0);
		gross.setName("Gross");
		assertTrue(gross.refOutermostPackage() != measures.refOutermostPackage());

		File file = File.createTempFile("query", ".xmi");
		file.deleteOnExit();
		BIOlapQueryPersistence.persist(query, file.getPath());

		assertEquals("[BI].Gross", searchTag(top, gross));
		assertEquals("[BI].Measures", searchTag(top, measures));
	}

	/** The query model's container class, serialized and read back, can still list its instances. */
	@Test
	public void containerClassReadBackListsItsInstances() throws Exception {
		RefClass containers = new ConnectionFactory().getConnection(new ConnectionSpec()).getTopLevelPackageM1()
			.refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc").refClass("IBIContainer");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(containers);
		RefClass restored = (RefClass) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertTrue(restored.refAllOfClass().isEmpty());
	}

	/** A calculated member is saved with its formula, the members the formula refers to and its slots. */
	@Test
	public void calculatedMemberIsSavedWithItsFormula() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		RefPackage top = cx.getTopLevelPackageM1();
		cx.getLocalTransaction().begin();
		Cube sales = (Cube) BIMdxQueryTest.olap(top).refClass("Cube").refCreateInstance(null);
		sales.setName("Sales");
		BIMdxQueryTest.tag(top, sales, "CUBE_NAME", "Sales");
		Dimension measures = BIMdxQueryTest.dimension(top, sales, "Measures");
		measures.setMeasure(true);
		cx.getLocalTransaction().commit();
		IBIQuery query = new BIMdxQueryTest.Provider(top).createQuery(sales);
		IBICommandProcessor commands = query.getCommandProcessor();
		IBIInputFactory input = commands.getQueryFactory().getInputFactory();
		IBIMember unitSales = commands.getQueryFactory().getMemberFactory().createMember(measures, "Unit Sales", null,
			BIMdxQueryTest.uniqueName("[Measures].[Unit Sales]"));
		IBICalculatedMember gross = commands.addCalculatedMember(measures,
			input.createMultiplication(input.createMemberReference(unitSales), input.createLiteralReference(new Double(1.16))), 0);
		InstancePackage instances = (InstancePackage) top.refPackage("org.omg.cwm.objectmodel.Instance");
		Slot caption = instances.getSlot().createSlot();
		caption.setValue(instances.getDataValue().createDataValue(null, null, "Gross Sales"));
		gross.getSlot().add(caption);

		File file = File.createTempFile("query", ".xmi");
		file.deleteOnExit();
		BIOlapQueryPersistence.persist(query, file.getPath());
		String xmi = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(xmi, xmi.contains("<input.IBIMultiplication ") && xmi.contains("<Instance.DataValue "));
		assertEquals("[BI].Unit Sales", searchTag(top, unitSales));
	}

	/** The value of the element's tag BI_SEARCH_ID. */
	private static String searchTag(RefPackage top, ModelElement element) {
		CorePackage core = (CorePackage) top.refPackage("org.omg.cwm.objectmodel.Core");
		for (Iterator iter = core.getTaggedElement().getTaggedValue(element).iterator(); iter.hasNext();) {
			TaggedValue tag = (TaggedValue) iter.next();
			if ("BI_SEARCH_ID".equals(tag.getTag())) {
				return tag.getValue();
			}
		}
		return null;
	}

	private static void attribute(String className, String name, String typeName) {
		MofClass container = (MofClass) named(m2.getMofClass().refAllOfClass(), className);
		PrimitiveType type = (PrimitiveType) named(m2.getPrimitiveType().refAllOfClass(), typeName);
		if (type == null) {
			type = m2.getPrimitiveType().createPrimitiveType(typeName, "", false, false, false, VisibilityKindEnum.PUBLIC_VIS);
			type.setContainer(container.getContainer());
		}
		Attribute a = m2.getAttribute().createAttribute(name, "", ScopeKindEnum.INSTANCE_LEVEL, VisibilityKindEnum.PUBLIC_VIS,
			m2.createMultiplicityType(0, 1, false, false), true, false);
		a.setType(type);
		a.setContainer(container);
	}

	private static javax.jmi.model.ModelElement named(java.util.Collection elements, String name) {
		for (Iterator iter = elements.iterator(); iter.hasNext();) {
			javax.jmi.model.ModelElement e = (javax.jmi.model.ModelElement) iter.next();
			if (name.equals(e.getName())) {
				return e;
			}
		}
		return null;
	}
}
