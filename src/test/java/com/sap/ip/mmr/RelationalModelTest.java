package com.sap.ip.mmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.jmi.model.AggregationKindEnum;
import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.Attribute;
import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;
import javax.jmi.model.PrimitiveType;
import javax.jmi.model.Reference;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.VisibilityKindEnum;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.omg.cwm.analysis.businessnomenclature.BusinessNomenclaturePackage;
import org.omg.cwm.analysis.businessnomenclature.Concept;
import org.omg.cwm.analysis.businessnomenclature.RelatedVocabularyElements;
import org.omg.cwm.analysis.businessnomenclature.VocabularyElement;
import org.omg.cwm.analysis.businessnomenclature.VocabularyElementClass;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.RelationalPackage;
import org.omg.cwm.resource.relational.Table;
import org.omg.cwm.resource.xml.Text;
import org.omg.cwm.resource.xml.XmlPackage;

/**
 * Creates CWM relational tables and columns through the repository's generated package and
 * class proxies, and writes them as XMI and reads them back into another connection. The
 * metamodel the proxies need (the part of CWM's Core, Relational and BusinessNomenclature
 * packages used here) is first built in the repository's M2 layer; the XMI tools export a
 * package of it and import it back.
 */
public class RelationalModelTest {

	private static final List RELATIONAL = Arrays.asList(new String[] {"org", "omg", "cwm", "resource", "Relational"});

	private static ModelPackage m2;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		m2 = cx.getTopLevelPackageM2();
		cx.getLocalTransaction().begin();
		MofPackage cwm = pkg("cwm", pkg("omg", pkg("org", null)));
		MofPackage core = pkg("Core", pkg("objectmodel", cwm));
		MofPackage relational = pkg("Relational", pkg("resource", cwm));
		PrimitiveType string = m2.getPrimitiveType().createPrimitiveType("String", "", false, false, false, VisibilityKindEnum.PUBLIC_VIS);
		string.setContainer(core);
		MofClass modelElement = cls("ModelElement", core, null);
		Attribute name = m2.getAttribute().createAttribute("name", "", ScopeKindEnum.INSTANCE_LEVEL,
			VisibilityKindEnum.PUBLIC_VIS, m2.createMultiplicityType(0, 1, false, false), true, false);
		name.setType(string);
		name.setContainer(modelElement);
		MofClass classifier = cls("Classifier", core, modelElement);
		MofClass feature = cls("Feature", core, modelElement);
		Association classifierFeature = m2.getAssociation().createAssociation("ClassifierFeature", "", false, false, false,
			VisibilityKindEnum.PUBLIC_VIS, false);
		classifierFeature.setContainer(core);
		AssociationEnd owner = end("owner", classifier, AggregationKindEnum.COMPOSITE, 1, classifierFeature);
		AssociationEnd features = end("feature", feature, AggregationKindEnum.NONE, -1, classifierFeature);
		ref("feature", classifier, features);
		ref("owner", feature, owner);
		cls("Table", relational, classifier);
		cls("Column", relational, feature);
		cls("Subsystem", core, classifier);
		MofClass constraint = cls("Constraint", core, modelElement);
		cls("BooleanExpression", core, cls("Expression", core, null));
		Association elementConstraint = m2.getAssociation().createAssociation("ElementConstraint", "", false, false, false,
			VisibilityKindEnum.PUBLIC_VIS, false);
		elementConstraint.setContainer(core);
		end("constrainedElement", modelElement, AggregationKindEnum.NONE, -1, elementConstraint);
		end("constraint", constraint, AggregationKindEnum.NONE, -1, elementConstraint);
		cls("Email", pkg("BusinessInformation", pkg("foundation", cwm)), modelElement);
		MofPackage nomenclature = pkg("BusinessNomenclature", pkg("analysis", cwm));
		MofClass vocabularyElement = cls("VocabularyElement", nomenclature, modelElement);
		MofClass concept = cls("Concept", nomenclature, vocabularyElement);
		Association relatedElements = m2.getAssociation().createAssociation("RelatedVocabularyElements", "", false, false, false,
			VisibilityKindEnum.PUBLIC_VIS, false);
		relatedElements.setContainer(nomenclature);
		end("relatedElement", vocabularyElement, AggregationKindEnum.NONE, -1, relatedElements).setMultiplicity(m2.createMultiplicityType(0, -1, false, true));
		end("element", vocabularyElement, AggregationKindEnum.NONE, -1, relatedElements);
		Association relatedConcepts = m2.getAssociation().createAssociation("RelatedConcepts", "", false, false, false,
			VisibilityKindEnum.PUBLIC_VIS, false);
		relatedConcepts.setContainer(nomenclature);
		end("concept", concept, AggregationKindEnum.NONE, -1, relatedConcepts).setMultiplicity(m2.createMultiplicityType(0, -1, false, true));
		end("relatedConcept", concept, AggregationKindEnum.NONE, -1, relatedConcepts);
		cls("Text", pkg("XML", (MofPackage) relational.getContainer()), feature);
		cx.getLocalTransaction().commit();
	}

	@Test
	public void tableWithColumnsThroughProxies() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		RelationalPackage relational = (RelationalPackage) cx.createRefPackageM1(RELATIONAL);
		Table table = customer(cx, relational);

		assertEquals("CUSTOMER", table.getName());
		assertEquals(2, table.getFeature().size());
		Column id = (Column) table.getFeature().get(0);
		assertEquals("ID", id.getName());
		assertEquals("CUSTOMER", id.getOwner().getName());
		assertEquals("NAME", ((Column) table.getFeature().get(1)).getName());
		assertEquals("Column", ((MofClass) id.refMetaObject()).getName());
	}

	/** A rollback gives a changed table its values back; a delete takes the columns the table owns (a composite end) and their links. */
	@Test
	public void rollbackRestoresAndDeleteTakesTheColumns() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		RelationalPackage relational = (RelationalPackage) cx.createRefPackageM1(RELATIONAL);
		Table table = customer(cx, relational);
		Column id = (Column) table.getFeature().get(0);
		cx.getLocalTransaction().begin();
		table.setName("CLIENT");
		cx.getLocalTransaction().rollback();
		assertEquals("CUSTOMER", table.getName());

		RefAssociation classifierFeature = cx.getTopLevelPackageM1().refPackage("org.omg.cwm.objectmodel.Core").refAssociation("ClassifierFeature");
		int links = classifierFeature.refAllLinks().size();
		cx.getLocalTransaction().begin();
		table.refDelete();
		cx.getLocalTransaction().commit();
		assertEquals(links - 2, classifierFeature.refAllLinks().size());
		assertFalse(relational.getTable().refAllOfClass().contains(table));
		assertFalse(relational.getColumn().refAllOfClass().contains(id));
	}

	@Test
	public void xmiExportAndImport() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		Table table = customer(cx, (RelationalPackage) cx.createRefPackageM1(RELATIONAL));
		ByteArrayOutputStream xmi = new ByteArrayOutputStream();
		cx.write(xmi, Arrays.asList(new Object[] {table, table.getFeature().get(0), table.getFeature().get(1)}), "1.2");

		Connection other = new ConnectionFactory().getConnection(new ConnectionSpec());
		RelationalPackage target = (RelationalPackage) other.createRefPackageM1(RELATIONAL);
		other.getLocalTransaction().begin();
		Collection read = other.read(new ByteArrayInputStream(xmi.toByteArray()), "customer.xmi", target);
		other.getLocalTransaction().commit();

		assertEquals(1, read.size());
		Table copy = (Table) read.iterator().next();
		assertNotSame(table.refMofId(), copy.refMofId());
		assertEquals("CUSTOMER", copy.getName());
		assertEquals(2, copy.getFeature().size());
		assertEquals("ID", ((Column) copy.getFeature().get(0)).getName());
		assertEquals("NAME", ((Column) copy.getFeature().get(1)).getName());
	}

	@Test
	public void xmiToolsExportAndImportAPackage() throws Exception {
		File file = folder.newFile("relational.xmi");
		com.sap.ip.mmr.tools.XMIExport.main(new String[] {file.getPath(), "org.omg.cwm.resource.Relational", "2"});
		String xmi = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(xmi, xmi.contains("<Model.ModelElement.name><XMI.value>Relational</XMI.value></Model.ModelElement.name>"));

		Collection read = new com.sap.ip.mmr.tools.XMIImport().start(new ConnectionSpec(), file.getPath(), 2);
		assertEquals(1, read.size());
		MofPackage imported = (MofPackage) read.iterator().next();
		assertEquals("Relational", imported.getName());
		assertEquals(VisibilityKindEnum.PUBLIC_VIS, imported.getVisibility());
		assertFalse(xmi.contains(imported.refMofId()));
	}

	@Test
	public void jmiSourcesGeneratedFromTheMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		List elements = new java.util.ArrayList();
		String[][] names = {{"objectmodel", "Core"}, {"objectmodel", "Core", "ModelElement"}, {"objectmodel", "Core", "Classifier"},
			{"objectmodel", "Core", "Feature"}, {"objectmodel", "Core", "ClassifierFeature"},
			{"resource", "Relational"}, {"resource", "Relational", "Table"}, {"resource", "Relational", "Column"}};
		for (int i = 0; i < names.length; i++) {
			List qn = new java.util.ArrayList(Arrays.asList(new String[] {"org", "omg", "cwm"}));
			qn.addAll(Arrays.asList(names[i]));
			elements.add(cx.getMofPackageRootM2().resolveQualifiedName(qn));
		}
		File dir = folder.newFolder("jmi");
		int n = new com.sap.ip.mmr.generate.jmi.Generator(true).generate(dir.getPath(), elements, false);

		assertEquals(25, n);
		String modelElement = source(dir, "org/omg/cwm/objectmodel/core/ModelElement.java");
		assertTrue(modelElement, modelElement.contains("public java.lang.String getName() throws javax.jmi.reflect.JmiException;"));
		String table = source(dir, "org/omg/cwm/resource/relational/TableImpl.java");
		assertTrue(table, table.contains("queryFirstEnd(\"org.omg.cwm.objectmodel.Core.ClassifierFeature\", this)"));
		String relational = source(dir, "org/omg/cwm/resource/relational/RelationalPackage.java");
		assertTrue(relational, relational.contains("public org.omg.cwm.resource.relational.TableClass getTable();"));

		// the generated sources compile
		List files = new java.util.ArrayList();
		for (java.util.Iterator iter = Files.walk(dir.toPath()).iterator(); iter.hasNext();) {
			java.nio.file.Path p = (java.nio.file.Path) iter.next();
			if (p.toString().endsWith(".java")) {
				files.add(p.toString());
			}
		}
		files.add(0, folder.newFolder("classes").getPath());
		files.add(0, "-d");
		files.add(0, System.getProperty("java.class.path"));
		files.add(0, "-classpath");
		files.add(0, "-nowarn");
		assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, (String[]) files.toArray(new String[0])));
	}

	@Test
	public void displayToolsPrintTheMetamodel() throws Exception {
		// DisplayModelElement reads the M2 workspace of its name: the Relational package is exported and imported there
		File file = folder.newFile("relational.xmi");
		com.sap.ip.mmr.tools.XMIExport.main(new String[] {file.getPath(), "org.omg.cwm.resource.Relational", "2"});
		ConnectionSpec spec = new ConnectionSpec();
		spec.setWorkspace(new com.sap.ip.mmr.persistence.Workspace("DisplayModelElement"));
		MofPackage imported = (MofPackage) new com.sap.ip.mmr.tools.XMIImport().start(spec, file.getPath(), 2).iterator().next();
		String element = tool("DisplayModelElement", new String[] {"-name=Relational"});
		assertTrue(element, element.contains("\nMofPackage::Relational\n   MOF ID = " + imported.refMofId() + "\n"));
		assertTrue(element, element.contains("\n   Contents:\n      <no model elements contained>\n"));
		assertEquals("M1-layer, package: PrimitiveTypes\n  Packages:\n  Classes:\n  Associations:\n",
			tool("DisplayMetadata", new String[] {"-package=PrimitiveTypes"}));
		// the BI tool's fixed workspace has no path and holds no objects
		assertEquals("Found this number of objects: 0\n", tool("DisplayMetadataBI", new String[] {"-type=org.omg.cwm.resource.Relational.Table"}));
		String tree = tool("DisplayPackageHierarchy", new String[] {"-depth=4"});
		assertTrue(tree, tree.startsWith("org "));
		assertTrue(tree, tree.contains("\n  omg "));
		assertTrue(tree, tree.contains("\n      objectmodel "));
		assertTrue(tree, tree.contains("\n      resource "));
		assertTrue(tree, tree.contains("\n        ...\n"));
		assertTrue(tree, tree.contains("\nPrimitiveTypes "));
		assertEquals("...\n", tool("DisplayPackageHierarchy", new String[] {"-depth=0"}));
	}

	@Test
	public void checkConsistencyReportsBothLayers() throws Exception {
		String report = tool("CheckConsistency", new String[0]);
		assertTrue(report, report.startsWith("================\nM1 Metadata  ...\n"));
		assertTrue(report, report.contains("\nM2 Metamodels  ...\n"));
		assertTrue(report, report.contains("\n   # instances read = 1\nVerifying constraints ...\n"));
		// the M2 root is verified; it fails when an import has left a second package of the same name in it
		assertTrue(report, java.util.regex.Pattern.compile("\n   (ok MOF_PACKAGE_M2_ROOT|!failed MOF_PACKAGE_M2_ROOT\\[.*duplicate names.*\\])\n").matcher(report).find());
		assertTrue(report, report.endsWith("Checking consistency of associations ...\ndone.\n"));
	}

	@Test
	public void deleteAllContentEmptiesTheRepository() throws Exception {
		try {
			assertEquals("", tool("DeleteAllContent", new String[0]));
			assertEquals("", tool("DisplayPackageHierarchy", new String[0]));
		}
		finally {
			buildMetamodel();
		}
		assertTrue(tool("DisplayPackageHierarchy", new String[] {"-depth=1"}).startsWith("org "));
	}

	@Test
	public void runTaskReadsTheXmiAndRunsTheTask() throws Exception {
		File file = folder.newFile("relational.xmi");
		com.sap.ip.mmr.tools.XMIExport.main(new String[] {file.getPath(), "org.omg.cwm.resource.Relational", "2"});
		com.sap.ip.mmr.tools.RunTask.main(new String[] {"-srcpath=" + file.getPath(), "-className=" + RecordingTask.class.getName()});

		assertEquals(file.getPath(), RecordingTask.properties.get("srcpath"));
		assertEquals(RecordingTask.class.getName(), RecordingTask.properties.get("taskClassName"));
		// the model elements the XMI file brought in are handed to the task
		List names = new java.util.ArrayList();
		for (java.util.Iterator iter = ((Collection) RecordingTask.properties.get("collectionM2")).iterator(); iter.hasNext();) {
			names.add(((MofPackage) iter.next()).getName());
		}
		assertTrue(names.toString(), names.contains("Relational"));
	}

	/** The task RunTask runs: it keeps the properties it is given. */
	public static class RecordingTask extends com.sap.ip.mmr.tasks.TaskDefault {
		static java.util.Map properties;

		public boolean runTask(IRepositoryServer repositoryServer, IConnection connection, Collection modelElements,
			Collection objects, Collection modelElementsDeleted, Collection objectsDeleted, java.util.Map properties) {
			RecordingTask.properties = new java.util.HashMap(properties);
			return true;
		}
	}

	@Test
	public void queryMetadataFindsTablesAndColumnsInAWorkspaceFolder() throws Exception {
		File dir = folder.newFolder("workspace");
		com.sap.ip.mmr.persistence.Workspace w = new com.sap.ip.mmr.persistence.Workspace(dir.getPath());
		w.setPath(dir.getPath());
		ConnectionSpec spec = new ConnectionSpec();
		spec.getWorkspacesM1().add(w);
		spec.getWorkspacesM2().add(new com.sap.ip.mmr.persistence.Workspace("[default]"));
		try {
			Table table = customer(new ConnectionFactory().getConnection(spec), null);
			String id = ((Column) table.getFeature().get(0)).refMofId();
			String tables = tool("QueryMetadata", new String[] {"-srcpath=" + dir.getPath(), "-package=org.omg.cwm.resource.Relational.Table"});
			assertTrue(tables, tables.startsWith("[org.omg.cwm.resource.Relational.Table::" + table.refMofId() + "(name='CUSTOMER',"));
			String columns = tool("QueryMetadata", new String[] {"-srcpath=" + dir.getPath(), "-package=org.omg.cwm.resource.Relational.Column", "-filter=name:ID"});
			assertTrue(columns, columns.startsWith("[org.omg.cwm.resource.Relational.Column::" + id + "(name='ID',"));
			assertFalse(columns, columns.contains("NAME"));
		}
		finally {
			// the folder's workspace leaves the repository, which falls back to its default workspace
			RepositoryServer.getRepositoryServer().deregisterWorkspace(w, 1);
			RepositoryServer.getRepositoryServer().deregisterWorkspace(w, 2);
		}
	}

	@Test
	public void generateJmiReadsTheXmiAndWritesTheSources() throws Exception {
		File file = folder.newFile("relational.xmi");
		com.sap.ip.mmr.tools.XMIExport.main(new String[] {file.getPath(), "org.omg.cwm.resource.Relational", "2"});
		File dir = folder.newFolder("generated");
		// in a JVM of its own: the folder workspace it registers stays available to every later connection of its JVM
		// (the jar component reports it whatever the connection), so the in-memory default workspace is no longer used
		Process p = new ProcessBuilder(new String[] {new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), com.sap.ip.mmr.tools.GenerateJMI.class.getName(), "-srcpath=" + file.getPath(),
			"-dstpath=" + dir.getPath()}).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(out, 0, p.waitFor());

		// the package read from the file stands alone in the M2 layer, so its sources have no enclosing Java package
		String relational = source(dir, "relational/RelationalPackage.java");
		assertTrue(relational, relational.contains("public interface RelationalPackage"));
		assertTrue(new File(dir, "relational/RelationalPackageImpl.java").isFile());
	}

	/** The reflective setter of a multi-valued reference links each element of the collection it is given. */
	@Test
	public void reflectiveSetterLinksEachElementOfACollection() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		BusinessNomenclaturePackage nomenclature = (BusinessNomenclaturePackage) cx.createRefPackageM1(
			Arrays.asList(new String[] {"org", "omg", "cwm", "analysis", "BusinessNomenclature"}));
		cx.getLocalTransaction().begin();
		Concept order = nomenclature.getConcept().createConcept();
		Concept invoice = nomenclature.getConcept().createConcept();
		order.refSetValue("relatedConcept", Arrays.asList(new Object[] {invoice}));
		cx.getLocalTransaction().commit();
		assertEquals(Arrays.asList(new Object[] {invoice}), new java.util.ArrayList(order.getRelatedConcept()));
	}

	/** An association answers a query by one of its ends as its first call. */
	@Test
	public void associationQueriedByAnEndFirst() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		BusinessNomenclaturePackage nomenclature = nomenclature(cx);
		cx.getLocalTransaction().begin();
		VocabularyElement order = nomenclature.getVocabularyElement().createVocabularyElement();
		VocabularyElement invoice = nomenclature.getVocabularyElement().createVocabularyElement();
		nomenclature.getRelatedVocabularyElements().add(order, invoice);
		cx.getLocalTransaction().commit();
		// the package asked for again comes with association proxies of its own
		RelatedVocabularyElements related = nomenclature(cx).getRelatedVocabularyElements();
		RefObject relatedElement = (RefObject) ((Association) related.refMetaObject()).lookupElement("relatedElement");
		assertEquals(Arrays.asList(new Object[] {invoice}), new java.util.ArrayList(related.refQuery(relatedElement, order)));
	}

	/** An object made through the M1 top-level package's class proxy has that package as its outermost one. */
	@Test
	public void objectMadeInTheTopLevelPackageHasItAsOutermost() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		RefObject order = cx.getTopLevelPackageM1().refClass("org.omg.cwm.analysis.BusinessNomenclature.VocabularyElement").refCreateInstance(null);
		cx.getLocalTransaction().commit();
		assertEquals(cx.getTopLevelPackageM1(), order.refOutermostPackage());
	}

	/** An object made through the M1 top-level package's class proxy leaves its class when it is deleted. */
	@Test
	public void objectMadeInTheTopLevelPackageIsDeleted() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		javax.jmi.reflect.RefClass emails = cx.getTopLevelPackageM1().refClass("org.omg.cwm.foundation.BusinessInformation.Email");
		cx.getLocalTransaction().begin();
		RefObject mail = emails.refCreateInstance(null);
		cx.getLocalTransaction().commit();
		cx.getLocalTransaction().begin();
		mail.refDelete();
		cx.getLocalTransaction().commit();
		assertFalse(emails.refAllOfClass().contains(mail));
	}

	/** A class proxy read back from its serialized form lists and creates instances. */
	@Test
	public void classProxyWorksAfterSerialization() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		VocabularyElementClass proxy = nomenclature(cx).getVocabularyElement();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes);
		out.writeObject(proxy);
		out.close();
		VocabularyElementClass copy = (VocabularyElementClass) new java.io.ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// the repository is given back as the file store gives it to the objects it reads
		((com.sap.ip.mmr.m1layer.IMMRObject) copy).set___Repository(((com.sap.ip.mmr.m1layer.IMMRObject) proxy).get___Repository());
		cx.getLocalTransaction().begin();
		VocabularyElement order = copy.createVocabularyElement();
		cx.getLocalTransaction().commit();
		assertEquals(Arrays.asList(new Object[] {order}), new java.util.ArrayList(copy.refAllOfClass()));
	}

	/** A class proxy reached from the M1 top-level package answers refOutermostPackage instead of throwing. */
	@Test
	public void classProxyOfTheTopLevelPackageAnswersItsOutermostPackage() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		javax.jmi.reflect.RefClass classifiers = cx.getTopLevelPackageM1().refClass("org.omg.cwm.objectmodel.Core.Classifier");
		assertEquals(cx.getTopLevelPackageM1(), classifiers.refOutermostPackage());
	}

	/** A body set reflectively on a constraint has the constraint as its outermost composite. */
	@Test
	public void bodySetReflectivelyHasTheConstraintAsOutermostComposite() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		javax.jmi.reflect.RefPackage top = cx.getTopLevelPackageM1();
		cx.getLocalTransaction().begin();
		RefObject rule = top.refClass("org.omg.cwm.objectmodel.Core.Constraint").refCreateInstance(null);
		RefObject body = top.refClass("org.omg.cwm.objectmodel.Core.BooleanExpression").refCreateInstance(null);
		rule.refSetValue("body", body);
		cx.getLocalTransaction().commit();
		assertEquals(rule, body.refOutermostComposite());
	}

	/** The reflective setter of a multi-valued reference links a single object it is given. */
	@Test
	public void reflectiveSetterLinksASingleObject() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		javax.jmi.reflect.RefPackage top = cx.getTopLevelPackageM1();
		cx.getLocalTransaction().begin();
		RefObject system = top.refClass("org.omg.cwm.objectmodel.Core.Subsystem").refCreateInstance(null);
		RefObject rule = top.refClass("org.omg.cwm.objectmodel.Core.Constraint").refCreateInstance(null);
		system.refSetValue("constraint", rule);
		cx.getLocalTransaction().commit();
		assertEquals(Arrays.asList(new Object[] {rule}), new java.util.ArrayList((Collection) system.refGetValue("constraint")));
	}

	/** Deleting an XML text deletes the initial value expression that it owns. */
	@Test
	public void deletedTextTakesItsInitialValue() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		XmlPackage xml = (XmlPackage) cx.createRefPackageM1(Arrays.asList(new String[] {"org", "omg", "cwm", "resource", "XML"}));
		CorePackage core = (CorePackage) cx.createRefPackageM1(Arrays.asList(new String[] {"org", "omg", "cwm", "objectmodel", "Core"}));
		cx.getLocalTransaction().begin();
		Text text = xml.getText().createText();
		Expression value = core.getExpression().createExpression();
		text.setInitialValue(value);
		cx.getLocalTransaction().commit();
		cx.getLocalTransaction().begin();
		text.refDelete();
		cx.getLocalTransaction().commit();
		assertFalse(core.getExpression().refAllOfClass().contains(value));
	}

	/** Runs a tool's main and returns what it printed. */
	private static String tool(String name, String[] args) throws Exception {
		java.io.PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(bytes, true, "UTF-8"));
		try {
			Class.forName("com.sap.ip.mmr.tools." + name).getMethod("main", new Class[] {String[].class}).invoke(null, new Object[] {args});
		}
		finally {
			System.setOut(out);
		}
		return new String(bytes.toByteArray(), "UTF-8").replace(System.lineSeparator(), "\n");
	}

	private static String source(File dir, String path) throws Exception {
		return new String(Files.readAllBytes(new File(dir, path).toPath()), "UTF-8");
	}

	private static BusinessNomenclaturePackage nomenclature(Connection cx) throws Exception {
		return (BusinessNomenclaturePackage) cx.createRefPackageM1(Arrays.asList(new String[] {"org", "omg", "cwm", "analysis", "BusinessNomenclature"}));
	}

	private static Table customer(Connection cx, RelationalPackage relational) throws Exception {
		if (relational == null) {
			relational = (RelationalPackage) cx.createRefPackageM1(RELATIONAL);
		}
		cx.getLocalTransaction().begin();
		Table table = relational.getTable().createTable();
		table.setName("CUSTOMER");
		String[] names = {"ID", "NAME"};
		for (int i = 0; i < names.length; i++) {
			Column column = relational.getColumn().createColumn();
			column.setName(names[i]);
			column.setOwner(table);
		}
		cx.getLocalTransaction().commit();
		return table;
	}

	private static MofPackage pkg(String name, MofPackage container) {
		MofPackage p = m2.getMofPackage().createMofPackage(name, "", false, false, false, VisibilityKindEnum.PUBLIC_VIS);
		if (container != null) {
			p.setContainer(container);
		}
		return p;
	}

	private static MofClass cls(String name, MofPackage container, MofClass supertype) {
		MofClass c = m2.getMofClass().createMofClass(name, "", false, false, supertype == null, VisibilityKindEnum.PUBLIC_VIS, false);
		c.setContainer(container);
		if (supertype != null) {
			c.getSupertypes().add(supertype);
		}
		return c;
	}

	private static AssociationEnd end(String name, MofClass type, AggregationKindEnum aggregation, int upper, Association a) {
		AssociationEnd e = m2.getAssociationEnd().createAssociationEnd(name, "", true, aggregation,
			m2.createMultiplicityType(0, upper, upper != 1, upper != 1), true);
		e.setType(type);
		e.setContainer(a);
		return e;
	}

	private static void ref(String name, MofClass container, AssociationEnd referencedEnd) {
		Reference r = m2.getReference().createReference(name, "", ScopeKindEnum.INSTANCE_LEVEL, VisibilityKindEnum.PUBLIC_VIS,
			referencedEnd.getMultiplicity(), true);
		r.setType(referencedEnd.getType());
		r.setReferencedEnd(referencedEnd);
		r.setContainer(container);
	}
}
