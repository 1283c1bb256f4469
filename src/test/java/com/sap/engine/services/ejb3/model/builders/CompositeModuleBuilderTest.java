package com.sap.engine.services.ejb3.model.builders;

import static com.sap.engine.services.ejb3.model.builders.ModuleJars.EJB_JAR;
import static com.sap.engine.services.ejb3.model.builders.ModuleJars.NS;
import static com.sap.engine.services.ejb3.model.builders.ModuleJars.build;
import static com.sap.engine.services.ejb3.model.builders.ModuleJars.onlyBean;
import static com.sap.engine.services.ejb3.model.builders.ModuleJars.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.ejb3.container.ApplicationMetaDataSerializator;
import com.sap.engine.services.ejb3.model.AnnotatedEJBRef;
import com.sap.engine.services.ejb3.model.ApplicationException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.EJBJarXmlVersion;
import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.EnvEntry;
import com.sap.engine.services.ejb3.model.InjectionTarget;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.InterceptorType;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.MsgActivationConfigProperty;
import com.sap.engine.services.ejb3.model.SecurityRole;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.entity.CMPVersion;
import com.sap.engine.services.ejb3.model.entity.DBVendor;
import com.sap.engine.services.ejb3.model.entity.FKColumn;
import com.sap.engine.services.ejb3.model.entity.LockingMode;
import com.sap.engine.services.ejb3.model.entity.Relation;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;
import com.sap.engine.services.ejb3.model.entity.RelationshipRoleMultiplicity;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.utils.InterceptableUtils;
import com.sap.engine.services.ejb3.model.utils.TransactionAttributesDeterminer;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds the model of an EJB module as the standalone deploy readers do: the module's annotation
 * metadata read from the jar, then CompositeModuleBuilder over a JarModuleResourceProvider.
 */
public class CompositeModuleBuilderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final ModuleJars modules = new ModuleJars(tmp);

	private static final String ITEM_EJB_JAR = "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\"><enterprise-beans><entity>"
			+ "<ejb-name>Item</ejb-name><local-home>demo.ItemHome</local-home><local>demo.Item</local><ejb-class>demo.ItemBean</ejb-class>"
			+ "<persistence-type>Container</persistence-type><prim-key-class>java.lang.String</prim-key-class><reentrant>false</reentrant>"
			+ "<cmp-version>2.x</cmp-version><abstract-schema-name>Item</abstract-schema-name><cmp-field><field-name>id</field-name></cmp-field>"
			+ "<cmp-field><field-name>price</field-name></cmp-field><primkey-field>id</primkey-field></entity></enterprise-beans></ejb-jar>";

	@Test
	public void annotatedStatelessBeanWithBusinessInterface() throws Exception {
		File jar = modules.jar(null,
				"package demo; public interface Greeter { String greet(String who); }",
				"package demo; @javax.ejb.Stateless public class GreeterBean implements Greeter {"
						+ " public String greet(String who) { return \"hi \" + who; } }");

		SessionBean bean = (SessionBean) onlyBean(build(jar));

		assertEquals("GreeterBean", bean.getBeanName());
		assertEquals("demo.GreeterBean", bean.getBeanClass());
		assertEquals(BeanType.stateless, bean.getBeanType());
		assertEquals(Collections.singleton("demo.Greeter"), bean.getBusinessLocal());
		assertTrue(bean.getBusinessRemote().isEmpty());
	}

	@Test
	public void annotationNamesTheBeanAndItsRemoteView() throws Exception {
		File jar = modules.jar(null,
				"package demo; public interface Greeter { String greet(String who); }",
				"package demo; @javax.ejb.Stateless(name = \"Hello\") @javax.ejb.Remote(Greeter.class)"
						+ " public class GreeterBean implements Greeter { public String greet(String who) { return who; } }");

		SessionBean bean = (SessionBean) onlyBean(build(jar));

		assertEquals("Hello", bean.getBeanName());
		assertEquals(Collections.singleton("demo.Greeter"), bean.getBusinessRemote());
		assertTrue(bean.getBusinessLocal().isEmpty());
	}

	@Test
	public void statefulBeanFromEjbJarXml() throws Exception {
		File jar = modules.jar("<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\">"
				+ "<enterprise-beans><session><ejb-name>Cart</ejb-name>"
				+ "<business-remote>demo.CartRemote</business-remote>"
				+ "<ejb-class>demo.CartBean</ejb-class><session-type>Stateful</session-type>"
				+ "</session></enterprise-beans></ejb-jar>",
				"package demo; public interface CartRemote { void add(String item); }",
				"package demo; public class CartBean implements CartRemote { public void add(String item) {} }");

		SessionBean bean = (SessionBean) onlyBean(build(jar));

		assertEquals("Cart", bean.getBeanName());
		assertEquals("demo.CartBean", bean.getBeanClass());
		assertEquals(BeanType.stateful, bean.getBeanType());
		assertEquals(Collections.singleton("demo.CartRemote"), bean.getBusinessRemote());
		assertTrue(bean.getBusinessLocal().isEmpty());
	}

	@Test
	public void metadataCompleteDescriptorIgnoresAnnotatedBeans() throws Exception {
		File jar = modules.jar("<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\" metadata-complete=\"true\">"
				+ "<enterprise-beans><session><ejb-name>Cart</ejb-name>"
				+ "<business-local>demo.Cart</business-local>"
				+ "<ejb-class>demo.CartBean</ejb-class><session-type>Stateless</session-type>"
				+ "</session></enterprise-beans></ejb-jar>",
				"package demo; public interface Cart { void add(String item); }",
				"package demo; public class CartBean implements Cart { public void add(String item) {} }",
				"package demo; @javax.ejb.Stateless public class OtherBean implements Cart { public void add(String item) {} }");

		assertEquals("Cart", onlyBean(build(jar)).getBeanName());
	}

	@Test
	public void statelessDescriptorOfStatefulAnnotatedBeanFails() throws Exception {
		File jar = modules.jar("<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\">"
				+ "<enterprise-beans><session><ejb-name>GreeterBean</ejb-name>"
				+ "<ejb-class>demo.GreeterBean</ejb-class><session-type>Stateless</session-type>"
				+ "</session></enterprise-beans></ejb-jar>",
				"package demo; public interface Greeter { String greet(String who); }",
				"package demo; @javax.ejb.Stateful public class GreeterBean implements Greeter {"
						+ " public String greet(String who) { return who; } }");
		try {
			build(jar);
			fail("a bean stateless in ejb-jar.xml and stateful by annotation was built");
		} catch (ModelException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("Bean types derived from annotation and xml for bean GreeterBean are not equal"));
		}
	}

	@Test(expected = ModelException.class)
	public void malformedDescriptorFails() throws Exception {
		build(modules.jar("<ejb-jar><enterprise-beans>", "package demo; public interface Greeter { }"));
	}

	/**
	 * ejb-j2ee-engine.xml maps the module's security role to a server role and gives the bean its
	 * JNDI name and properties; a role or bean the module does not declare is only warned about.
	 */
	@Test
	public void engineDescriptorMapsRolesAndNamesTheBean() throws Exception {
		File jar = modules.jarOf(Map.of(EJB_JAR, NS + "<assembly-descriptor><security-role><role-name>admin</role-name></security-role>"
				+ "</assembly-descriptor></ejb-jar>",
				"META-INF/ejb-j2ee-engine.xml", "<ejb-j2ee-engine><enterprise-beans><enterprise-bean><ejb-name>GreeterBean</ejb-name>"
						+ "<jndi-name>greeter</jndi-name><session-props><property><property-name>pool</property-name>"
						+ "<property-value>5</property-value></property></session-props></enterprise-bean>"
						+ "<enterprise-bean><ejb-name>Nobody</ejb-name></enterprise-bean></enterprise-beans><security-permission>"
						+ "<security-role-map><role-name>admin</role-name><server-role-name>administrators</server-role-name></security-role-map>"
						+ "<security-role-map><role-name>ghost</role-name><server-role-name>guests</server-role-name></security-role-map>"
						+ "</security-permission></ejb-j2ee-engine>"),
				"package demo; public interface Greeter { String greet(String who); }",
				"package demo; @javax.ejb.Stateless public class GreeterBean implements Greeter { public String greet(String who) { return who; } }");
		List<String> warnings = new ArrayList<String>();
		Module module = build(jar, warnings);

		SecurityRole role = module.getSecurityRoles().iterator().next();
		assertEquals("admin", role.getRoleName());
		assertEquals(Collections.singleton("administrators"), role.getMappedServerRoleNames());
		Bean bean = onlyBean(module);
		assertEquals("greeter", bean.getAbsoluteJNDIBeanName());
		assertEquals("5", bean.getBeanProperties().getProperty("pool"));
		assertTrue(warnings.toString(), warnings.stream().anyMatch(w -> w.contains("role ghost is mapped")));
		assertTrue(warnings.toString(), warnings.stream().anyMatch(w -> w.contains("metadata defined for bean Nobody")));
	}

	/**
	 * An ejb-j2ee-engine.xml naming its schema is validated against it: content the schema does not
	 * know is a warning, the rest is read.
	 */
	@Test
	public void engineDescriptorValidatedAgainstItsSchema() throws Exception {
		File jar = modules.jarOf(Map.of("META-INF/ejb-j2ee-engine.xml", "<ejb-j2ee-engine xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xsi:noNamespaceSchemaLocation=\"ejb-j2ee-engine_3_0.xsd\"><enterprise-beans><enterprise-bean><ejb-name>GreeterBean</ejb-name>"
				+ "<jndi-name>greeter</jndi-name><pool-size>5</pool-size></enterprise-bean></enterprise-beans></ejb-j2ee-engine>"),
				"package demo; public interface Greeter { String greet(String who); }",
				"package demo; @javax.ejb.Stateless public class GreeterBean implements Greeter { public String greet(String who) { return who; } }");
		List<String> warnings = new ArrayList<String>();
		Module module = build(jar, warnings);

		assertEquals("greeter", onlyBean(module).getAbsoluteJNDIBeanName());
		assertEquals(warnings.toString(), 1, warnings.size());
		assertTrue(warnings.get(0), warnings.get(0).contains("'pool-size'"));
	}

	/**
	 * A message-driven bean: the descriptor's activation config property before the annotation's,
	 * its destination and connection factory from ejb-j2ee-engine.xml.
	 */
	@Test
	public void messageDrivenBeanFromAnnotationAndDescriptors() throws Exception {
		File jar = modules.jarOf(Map.of(EJB_JAR, NS + "<enterprise-beans><message-driven><ejb-name>OrderListener</ejb-name><activation-config>"
				+ "<activation-config-property><activation-config-property-name>acknowledgeMode</activation-config-property-name>"
				+ "<activation-config-property-value>Dups-ok-acknowledge</activation-config-property-value></activation-config-property>"
				+ "</activation-config></message-driven></enterprise-beans></ejb-jar>",
				"META-INF/ejb-j2ee-engine.xml", "<ejb-j2ee-engine><enterprise-beans><enterprise-bean><ejb-name>OrderListener</ejb-name>"
						+ "<message-props><destination-name>jms/orders</destination-name><connection-factory-name>jms/factory</connection-factory-name>"
						+ "</message-props></enterprise-bean></enterprise-beans></ejb-j2ee-engine>"),
				"package demo; @javax.ejb.MessageDriven(activationConfig = {"
						+ " @javax.ejb.ActivationConfigProperty(propertyName = \"destinationType\", propertyValue = \"javax.jms.Queue\"),"
						+ " @javax.ejb.ActivationConfigProperty(propertyName = \"acknowledgeMode\", propertyValue = \"Auto-acknowledge\") })"
						+ " public class OrderListener implements javax.jms.MessageListener { public void onMessage(javax.jms.Message m) { } }");
		MessageBean bean = (MessageBean) onlyBean(build(jar));

		assertEquals(BeanType.msg, bean.getBeanType());
		Map<String, String> config = bean.getActivationConfiguration().getActivationConfigProperties().stream().collect(Collectors.toMap(
				MsgActivationConfigProperty::getActivationConfigPropertyName, MsgActivationConfigProperty::getActivationConfigPropertyValue));
		assertEquals(Map.of("destinationType", "javax.jms.Queue", "acknowledgeMode", "Dups-ok-acknowledge"), config);
		assertEquals("javax.jms.Queue", bean.getDestinationType());
		assertEquals("jms/orders", bean.getDestinationName());
		assertEquals("jms/factory", bean.getConnectionFactoryName());
	}

	/** Application exceptions come from the annotation and from the descriptor, with its rollback flag. */
	@Test
	public void applicationExceptionsFromAnnotationAndDescriptor() throws Exception {
		File jar = modules.jar(NS + "<assembly-descriptor><application-exception><exception-class>demo.OutOfStock</exception-class>"
				+ "<rollback>true</rollback></application-exception></assembly-descriptor></ejb-jar>",
				"package demo; @javax.ejb.ApplicationException(rollback = false) public class Refused extends Exception { }",
				"package demo; public class OutOfStock extends Exception { }",
				"package demo; public interface Greeter { String greet(String who); }",
				"package demo; @javax.ejb.Stateless public class GreeterBean implements Greeter { public String greet(String who) { return who; } }");
		Map<String, Boolean> rollback = new TreeMap<String, Boolean>();
		for (ApplicationException exception : build(jar).getApplicationExceptions()) {
			rollback.put(exception.getExceptionClass(), exception.hasRollback());
		}

		assertEquals(Map.of("demo.OutOfStock", true, "demo.Refused", false), rollback);
	}

	/**
	 * persistent.xml (valid against the schema it names) maps a CMP bean: the module's data source,
	 * database vendor and locking, the bean's table and its fields' columns.
	 */
	@Test
	public void persistentMappingOfACmpBean() throws Exception {
		String persistent = "<persistent-ejb-map xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xsi:noNamespaceSchemaLocation=\"persistent.xsd\"><locking type=\"Table\"/><db-properties><data-source-name>SHOP_DS</data-source-name>"
				+ "<database-vendor name=\"ORACLE\"/></db-properties><entity-beans><entity-bean><ejb-name>Item</ejb-name>"
				+ "<table-name>SHOP_ITEM</table-name><field-map key-type=\"PrimaryKey\"><field-name>id</field-name><column>"
				+ "<column-name>ITEM_ID</column-name></column></field-map><field-map key-type=\"NoKey\"><field-name>price</field-name>"
				+ "<column><column-name>PRICE</column-name></column></field-map></entity-bean></entity-beans></persistent-ejb-map>";
		List<String> warnings = new ArrayList<String>();
		Module module = CompositeModuleBuilder.buildXMLModel("shopApp", "item.jar", stream(ITEM_EJB_JAR), null, stream(persistent), warnings);

		assertTrue(warnings.toString(), warnings.stream().noneMatch(w -> w.contains("persistent.xml")));
		assertEquals("SHOP_DS", module.getDataSourceName());
		assertEquals(DBVendor.ORACLE, module.getDataBaseVendor());
		assertEquals(LockingMode.Table, module.getLockingMode());
		CMPEntityBean item = module.getCMPEntityBeans().iterator().next();
		assertEquals("SHOP_ITEM", item.getTableName());
		CMPField price = item.getCMPFields().iterator().next();
		assertEquals("price", price.getFieldName());
		assertEquals("PRICE", price.getColumnName());
	}

	/** An EJB reference's mapped name in the ejb: scheme must name the application, jar, bean and interface, and no other key. */
	@Test
	public void ejbSchemeOfAReferenceIsChecked() throws Exception {
		String greeter = "package demo; public interface Greeter { String greet(String who); }";
		String bean = "package demo; @javax.ejb.Stateless public class GreeterBean implements Greeter {"
				+ " @javax.ejb.EJB(mappedName = \"MAPPED\") Greeter other; public String greet(String who) { return who; } }";
		Bean built = onlyBean(build(modules.jar(null, greeter,
				bean.replace("MAPPED", "ejb:/appName=shop, jarName=shop.jar, beanName=Cart, interfaceName=demo.Greeter"))));
		assertEquals("ejb:/appName=shop, jarName=shop.jar, beanName=Cart, interfaceName=demo.Greeter",
				((AnnotatedEJBRef) built.getAnnotatedEJBRefs().iterator().next()).getMappedName());
		try {
			build(modules.jar(null, greeter, bean.replace("MAPPED", "ejb:/appName=shop, beanName=Cart")));
			fail("an ejb: reference without jar and interface was built");
		} catch (ModelException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("The missing properties are:  jarName=<jar_name> interfaceName=<interface_name>"));
		}
		try {
			build(modules.jar(null, greeter, bean.replace("MAPPED", "ejb:/appName=sales island, jarName=shop.jar, beanName=Cart, interfaceName=demo.Greeter, color=red")));
			fail("an ejb: reference with an unknown key was built");
		} catch (ModelException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("Property with key=color is not allowed."));
		}
	}

	/** A message-driven bean's method may not run with Mandatory: the checks warn about it. */
	@Test
	public void mandatoryMessageListenerIsWarnedAbout() throws Exception {
		List<String> warnings = new ArrayList<String>();
		build(modules.jar(null, "package demo; @javax.ejb.MessageDriven(activationConfig = { @javax.ejb.ActivationConfigProperty("
				+ "propertyName = \"destinationType\", propertyValue = \"javax.jms.Queue\") })"
				+ " @javax.ejb.TransactionAttribute(javax.ejb.TransactionAttributeType.MANDATORY)"
				+ " public class OrderListener implements javax.jms.MessageListener { public void onMessage(javax.jms.Message m) { } }"), warnings);

		assertTrue(warnings.toString(), warnings.stream().anyMatch(w -> w.contains("ASJ.ejb.004091") && w.contains("onMessage")));
	}

	/**
	 * A module the model cannot be built of fails: two beans of one name, an ejb-jar.xml version it
	 * does not know, an interceptor binding of a bean the module does not have, a descriptor's EJB
	 * reference that links another bean than the annotation's of the same name.
	 */
	@Test
	public void inconsistentModulesFail() throws Exception {
		String greeter = "package demo; public interface Greeter { String greet(String who); }";
		assertBuildFails("An attempt to be added a bean more than once", modules.jar(null, greeter,
				"package demo; @javax.ejb.Stateless(name = \"Same\") public class GreeterBean implements Greeter { public String greet(String w) { return w; } }",
				"package demo; @javax.ejb.Stateless(name = \"Same\") public class OtherBean implements Greeter { public String greet(String w) { return w; } }"));
		assertBuildFails("ejb-jar.xml is incorrect: 4.0", modules.jar(NS.replace("3.0", "4.0") + "</ejb-jar>", greeter));
		assertBuildFails("Bean Ghost is declared in the interceptor-binding", modules.jar(NS + "<assembly-descriptor><interceptor-binding>"
				+ "<ejb-name>Ghost</ejb-name><interceptor-class>demo.Greeter</interceptor-class></interceptor-binding></assembly-descriptor></ejb-jar>", greeter));
		assertBuildFails("these references have the same JNDI name 'demo.GreeterBean/other'", modules.jar(NS + "<enterprise-beans><session>"
				+ "<ejb-name>GreeterBean</ejb-name><ejb-local-ref><ejb-ref-name>demo.GreeterBean/other</ejb-ref-name><local>demo.Greeter</local>"
				+ "<ejb-link>Cart</ejb-link></ejb-local-ref></session></enterprise-beans></ejb-jar>", greeter,
				"package demo; @javax.ejb.Stateless public class GreeterBean implements Greeter { @javax.ejb.EJB(beanName = \"Basket\") Greeter other;"
						+ " public String greet(String w) { return w; } }",
				"package demo; @javax.ejb.Stateless(name = \"Cart\") public class CartBean implements Greeter { public String greet(String w) { return w; } }",
				"package demo; @javax.ejb.Stateless(name = \"Basket\") public class BasketBean implements Greeter { public String greet(String w) { return w; } }"));
	}

	private void assertBuildFails(String message, File jar) throws Exception {
		try {
			build(jar);
			fail("built, expected: " + message);
		} catch (ModelException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains(message));
		}
	}

	/**
	 * An extracted module is read from its folders; an alternative descriptor given for its
	 * ejb-jar.xml (an application's alt-dd) takes the place of the module's own.
	 */
	@Test
	public void extractedModuleAndAlternativeDescriptor() throws Exception {
		File jar = modules.jar(null, "package demo; public interface Cart { void add(String item); }",
				"package demo; public class CartBean implements Cart { public void add(String item) {} }");
		File folder = tmp.newFolder();
		Files.createDirectories(folder.toPath().resolve("META-INF"));
		Files.write(folder.toPath().resolve(EJB_JAR), cartDescriptor("Cart").getBytes(StandardCharsets.UTF_8));
		ReadResult metadata = new ReaderFactory().getReader().read(new File[] { jar });

		Module own = new CompositeModuleBuilder().buildModule("demoApp",
				new ExtractedModuleResourceProvider("demoApp", "cart", new File[] { folder }, metadata), new ArrayList<String>());
		assertEquals("Cart", onlyBean(own).getBeanName());
		Module alternative = new CompositeModuleBuilder().buildModule("demoApp", new ExtractedModuleResourceProvider("demoApp", "cart",
				new File[] { folder }, metadata, EJB_JAR, stream(cartDescriptor("Basket"))), new ArrayList<String>());
		assertEquals("Basket", onlyBean(alternative).getBeanName());
	}

	private static String cartDescriptor(String beanName) {
		return NS + "<enterprise-beans><session><ejb-name>" + beanName + "</ejb-name><business-local>demo.Cart</business-local>"
				+ "<ejb-class>demo.CartBean</ejb-class><session-type>Stateless</session-type></session></enterprise-beans></ejb-jar>";
	}

	/**
	 * The class path reader's test of a jar: an EJB module by its bean annotations, unless it is an
	 * application client (a Main-Class); a jar of plain classes is none.
	 */
	@Test
	public void detectsEjbModules() throws Exception {
		String greeter = "package demo; public interface Greeter { String greet(String who); }";
		String bean = "package demo; @javax.ejb.Stateless public class GreeterBean implements Greeter { public String greet(String w) { return w; } }";
		File module = modules.jar(null, greeter, bean);
		File client = modules.jarOf(Map.of("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nMain-Class: demo.GreeterBean\n"), greeter, bean);
		File plain = modules.jar(null, greeter);

		assertTrue(EJB3ModuleDetectorUtils.detectModule(module, new ReaderFactory().getReader().read(new File[] { module })));
		assertFalse(EJB3ModuleDetectorUtils.detectModule(client, new ReaderFactory().getReader().read(new File[] { client })));
		assertFalse(EJB3ModuleDetectorUtils.detectModule(plain, new ReaderFactory().getReader().read(new File[] { plain })));
	}

	/**
	 * An EJB 2.0 module whose descriptors name their DTDs: parsed validating against them, with no
	 * warning; its bean with home and remote interfaces gets the JNDI name of ejb-j2ee-engine.xml.
	 */
	@Test
	public void ejb20ModuleWithDtdDescriptors() throws Exception {
		File jar = modules.jarOf(Map.of(EJB_JAR, "<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN\""
				+ " \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\">\n<ejb-jar>\n <enterprise-beans>\n  <session>\n   <ejb-name>Calc</ejb-name>\n"
				+ "   <home>demo.CalcHome</home>\n   <remote>demo.Calc</remote>\n   <ejb-class>demo.CalcBean</ejb-class>\n"
				+ "   <session-type>Stateless</session-type>\n   <transaction-type>Container</transaction-type>\n  </session>\n"
				+ " </enterprise-beans>\n</ejb-jar>\n",
				"META-INF/ejb-j2ee-engine.xml", "<!DOCTYPE ejb-j2ee-engine SYSTEM \"ejb-j2ee-engine.dtd\">\n<ejb-j2ee-engine>\n <enterprise-beans>\n"
						+ "  <enterprise-bean>\n   <ejb-name>Calc</ejb-name>\n   <jndi-name>calculator</jndi-name>\n  </enterprise-bean>\n"
						+ " </enterprise-beans>\n</ejb-j2ee-engine>\n"),
				"package demo; public interface Calc extends javax.ejb.EJBObject { int add(int a, int b) throws java.rmi.RemoteException; }",
				"package demo; public interface CalcHome extends javax.ejb.EJBHome { Calc create() throws javax.ejb.CreateException, java.rmi.RemoteException; }",
				"package demo; public class CalcBean implements javax.ejb.SessionBean { public int add(int a, int b) { return a + b; }"
						+ " public void ejbCreate() {} public void setSessionContext(javax.ejb.SessionContext c) {} public void ejbRemove() {}"
						+ " public void ejbActivate() {} public void ejbPassivate() {} }");
		List<String> warnings = new ArrayList<String>();
		Module module = build(jar, warnings);

		assertEquals(warnings.toString(), List.of(), warnings);
		assertEquals(EJBJarXmlVersion._2_0, module.getEJBJarXmlVersion());
		SessionBean bean = (SessionBean) onlyBean(module);
		assertEquals("demo.CalcHome", bean.getHome());
		assertEquals("calculator", bean.getAbsoluteJNDIBeanName());
	}

	/**
	 * The run-as identity (which puts the run-as interceptor in a bean's chains) and the timeout
	 * method (which the timer service calls) come from the annotations, the descriptor's before them.
	 */
	@Test
	public void runAsIdentityAndTimeoutMethod() throws Exception {
		Module module = build(modules.jar(NS + "<enterprise-beans><session><ejb-name>Other</ejb-name><timeout-method><method-name>tick</method-name>"
				+ "</timeout-method><security-identity><run-as><role-name>operator</role-name></run-as></security-identity></session>"
				+ "</enterprise-beans></ejb-jar>",
				"package demo; public interface Greeter { String greet(String who); }",
				"package demo; @javax.ejb.Stateless @javax.annotation.security.RunAs(\"auditor\") public class GreeterBean implements Greeter {"
						+ " public String greet(String who) { return who; } @javax.ejb.Timeout public void expired(javax.ejb.Timer t) {} }",
				"package demo; @javax.ejb.Stateless(name = \"Other\") @javax.annotation.security.RunAs(\"auditor\") public class OtherBean"
						+ " implements Greeter { public String greet(String who) { return who; } public void tick(javax.ejb.Timer t) {} }"));
		Map<String, String> runAsAndTimeout = new TreeMap<String, String>();
		for (Bean bean : module.getBeans()) {
			runAsAndTimeout.put(bean.getBeanName(), bean.getSecurityIdentity().getRunAsIdentity() + " " + bean.getTimeoutMethod().getMethodName());
		}

		assertEquals(Map.of("GreeterBean", "auditor expired", "Other", "operator tick"), runAsAndTimeout);
	}

	/**
	 * A bean class's superclass brings its callbacks and injection targets: its post construct method
	 * stays, its pre destroy method is dropped where the bean class overrides it, its private field
	 * is injected with the descriptor's environment entry.
	 */
	@Test
	public void superclassCallbacksAndInjectionTargets() throws Exception {
		Bean bean = onlyBean(build(modules.jar(NS + "<enterprise-beans><session><ejb-name>GreeterBean</ejb-name><env-entry>"
				+ "<env-entry-name>greeting</env-entry-name><env-entry-type>java.lang.String</env-entry-type><env-entry-value>Hello</env-entry-value>"
				+ "</env-entry></session></enterprise-beans></ejb-jar>",
				"package demo; public interface Greeter { String greet(String who); }",
				"package demo; public class Base { @javax.annotation.Resource(name = \"greeting\") private String greeting;"
						+ " @javax.annotation.PostConstruct void init() {} @javax.annotation.PreDestroy void done() {} }",
				"package demo; @javax.ejb.Stateless public class GreeterBean extends Base implements Greeter {"
						+ " public String greet(String who) { return who; } void done() {} }")));
		Interceptor base = bean.getSuperInterceptor();

		assertEquals("demo.Base", base.getClassName());
		assertEquals("init", base.getMethod(InterceptorType.POSTCONSTRUCT).getMethodName());
		assertEquals(null, base.getMethod(InterceptorType.PREDESTROY));
		assertEquals(null, bean.getMethod(InterceptorType.PREDESTROY));
		EnvEntry greeting = (EnvEntry) bean.getEnvEntries().iterator().next();
		assertEquals("Hello", greeting.getEnvEntryValue());
		InjectionTarget target = greeting.getInjectionTargets().iterator().next();
		assertEquals("demo.Base.greeting", target.getInjectionTargetClass() + "." + target.getInjectionTargetName());
	}

	/**
	 * A container-managed relation of ejb-jar.xml mapped by persistent.xml: the many side's foreign key
	 * column to the one side's primary key field, seen from both beans.
	 */
	@Test
	public void cmpRelationMappedToForeignKeyColumns() throws Exception {
		String ejbJar = "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\"><enterprise-beans>" + cmpEntity("Order", "orderId")
				+ cmpEntity("Item", "itemId") + "</enterprise-beans><relationships><ejb-relation><ejb-relation-name>Order-Items</ejb-relation-name>"
				+ "<ejb-relationship-role><ejb-relationship-role-name>order-has-items</ejb-relationship-role-name><multiplicity>One</multiplicity>"
				+ "<relationship-role-source><ejb-name>Order</ejb-name></relationship-role-source><cmr-field><cmr-field-name>items</cmr-field-name>"
				+ "<cmr-field-type>java.util.Collection</cmr-field-type></cmr-field></ejb-relationship-role><ejb-relationship-role>"
				+ "<ejb-relationship-role-name>item-of-order</ejb-relationship-role-name><multiplicity>Many</multiplicity><cascade-delete/>"
				+ "<relationship-role-source><ejb-name>Item</ejb-name></relationship-role-source></ejb-relationship-role></ejb-relation>"
				+ "</relationships></ejb-jar>";
		String persistent = "<persistent-ejb-map><entity-beans>" + table("Order", "orderId", "ORDERS") + table("Item", "itemId", "ITEMS")
				+ "</entity-beans><relationships><table-relation><table-relationship-role><ejb-name>Order</ejb-name>"
				+ "<cmr-field>items</cmr-field></table-relationship-role><table-relationship-role><ejb-name>Item</ejb-name><fk-column>"
				+ "<column-name>ORDER_ID</column-name><pk-field-name>orderId</pk-field-name></fk-column></table-relationship-role>"
				+ "</table-relation></relationships></persistent-ejb-map>";
		Module module = CompositeModuleBuilder.buildXMLModel("shopApp", "shop.jar", stream(ejbJar), null, stream(persistent), new ArrayList<String>());
		Map<String, Relation> relations = new TreeMap<String, Relation>();
		for (CMPEntityBean bean : module.getCMPEntityBeans()) {
			relations.put(bean.getBeanName(), bean.getRelations().iterator().next());
		}

		RelationshipRole items = relations.get("Order").getMyRelationshipRole();
		assertEquals("items", items.getCMRField().getCMRFieldName());
		assertEquals(RelationshipRoleMultiplicity.One, items.getMultiplicity());
		RelationshipRole itemOfOrder = relations.get("Item").getMyRelationshipRole();
		assertEquals(RelationshipRoleMultiplicity.Many, itemOfOrder.getMultiplicity());
		assertTrue(itemOfOrder.hasCascadeDelete());
		FKColumn orderId = itemOfOrder.getFKColumns().iterator().next();
		assertEquals("ORDER_ID orderId", orderId.getColumnName() + " " + orderId.getTargetPKFieldName());
		assertEquals(List.of(orderId), List.copyOf(relations.get("Order").getOtherRelationshipRole().getFKColumns()));
	}

	private static String table(String bean, String primaryKey, String table) {
		return "<entity-bean><ejb-name>" + bean + "</ejb-name><table-name>" + table + "</table-name><field-map key-type=\"PrimaryKey\">"
				+ "<field-name>" + primaryKey + "</field-name><column><column-name>ID</column-name></column></field-map></entity-bean>";
	}

	private static String cmpEntity(String name, String primaryKey) {
		return "<entity><ejb-name>" + name + "</ejb-name><local-home>demo." + name + "Home</local-home><local>demo." + name + "</local>"
				+ "<ejb-class>demo." + name + "Bean</ejb-class><persistence-type>Container</persistence-type><prim-key-class>java.lang.String"
				+ "</prim-key-class><reentrant>false</reentrant><cmp-version>2.x</cmp-version><abstract-schema-name>" + name
				+ "</abstract-schema-name><cmp-field><field-name>" + primaryKey + "</field-name></cmp-field><primkey-field>" + primaryKey
				+ "</primkey-field></entity>";
	}

	/**
	 * The built module is what the deploy side stores (the application's modules serialized) and the
	 * container reads back: the read module keeps its beans with their interceptors, transaction
	 * attributes, run-as identity and references.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void builtModuleStoredAndReadBack() throws Exception {
		Module module = build(modules.jar(NS + "<interceptors><interceptor><interceptor-class>demo.Audit</interceptor-class></interceptor>"
				+ "</interceptors><assembly-descriptor><interceptor-binding><ejb-name>*</ejb-name><interceptor-class>demo.Audit</interceptor-class>"
				+ "</interceptor-binding><container-transaction><method><ejb-name>GreeterBean</ejb-name><method-name>greet</method-name></method>"
				+ "<trans-attribute>RequiresNew</trans-attribute></container-transaction></assembly-descriptor></ejb-jar>",
				"package demo; public interface Greeter { String greet(String who); }",
				"package demo; public class Audit { @javax.interceptor.AroundInvoke public Object around(javax.interceptor.InvocationContext c)"
						+ " throws Exception { return c.proceed(); } }",
				"package demo; @javax.ejb.Stateless @javax.annotation.security.RunAs(\"auditor\") public class GreeterBean implements Greeter {"
						+ " @javax.annotation.Resource(name = \"greeting\") String greeting; public String greet(String who) { return who; } }"));
		byte[] stored = ApplicationMetaDataSerializator.serializeObject(new ArrayList<Module>(List.of(module)));
		Module read = ((List<Module>) ApplicationMetaDataSerializator.deserializeObject(new ByteArrayInputStream(stored))).get(0);

		Bean bean = onlyBean(read);
		assertTrue(bean.getModule() == read);
		assertEquals("demo.Audit", InterceptableUtils.getInterceptorsOrder(bean).get(0).getClassName());
		assertEquals(TransactionAttribute.RequiresNew, TransactionAttributesDeterminer.getTxAttribute(InterfaceType.Local, "greet", List.of("java.lang.String"), bean));
		assertEquals("auditor", bean.getSecurityIdentity().getRunAsIdentity());
		assertEquals("greeting", ((EnvEntry) bean.getEnvEntries().iterator().next()).getRefName());
	}

	/** The model's checks report a bean class that breaks the rules as a warning of the build. */
	@Test
	public void abstractBeanClassIsWarnedAbout() throws Exception {
		File jar = modules.jar(null, "package demo; public interface Greeter { String greet(String who); }",
				"package demo; @javax.ejb.Stateless public abstract class GreeterBean implements Greeter { }");
		List<String> warnings = new ArrayList<String>();
		build(jar, warnings);

		assertTrue(warnings.toString(), warnings.stream().anyMatch(w -> w.contains("ASJ.ejb.004126") && w.contains("demo.GreeterBean must not be declared as abstract")));
	}

	/**
	 * The model of an EJB 2.1 module from its descriptor alone: a stateless bean with home and remote
	 * interfaces, whose methods without a container-transaction run with Supports.
	 */
	@Test
	public void ejb21ModuleFromItsDescriptorAlone() throws Exception {
		String ejbJar = "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\"><enterprise-beans><session>"
				+ "<ejb-name>Calc</ejb-name><home>demo.CalcHome</home><remote>demo.Calc</remote><ejb-class>demo.CalcBean</ejb-class>"
				+ "<session-type>Stateless</session-type><transaction-type>Container</transaction-type></session></enterprise-beans></ejb-jar>";
		List<String> warnings = new ArrayList<String>();
		Module module = CompositeModuleBuilder.buildXMLModel("calcApp", "calc.jar", stream(ejbJar), null, null, warnings);

		assertEquals(EJBVersion.version_2_1_or_lower, module.getEJBVersion());
		SessionBean bean = (SessionBean) onlyBean(module);
		assertEquals("demo.CalcBean", bean.getBeanClass());
		assertEquals(BeanType.stateless, bean.getBeanType());
		assertEquals("demo.CalcHome", bean.getHome());
		assertEquals("demo.Calc", bean.getRemote());
		assertEquals(TransactionAttribute.Supports, TransactionAttributesDeterminer.getTxAttribute(InterfaceType.Remote, "add", List.of("int"), bean));
	}

	/**
	 * The deploy side rebuilds the entity beans of a stored model from the archive's ejb-jar.xml:
	 * the CMP bean's fields are read again from the descriptor.
	 */
	@Test
	public void entityModelRebuiltFromTheArchive() throws Exception {
		List<String> warnings = new ArrayList<String>();
		Module module = CompositeModuleBuilder.buildXMLModel("shopApp", "item.jar", stream(ITEM_EJB_JAR), null, null, warnings);
		assertEquals(List.of("price"), cmpFieldNames(module));

		CompositeModuleBuilder.rebuildEntityModel(module, modules.jar(ITEM_EJB_JAR.replace("price", "cost"), "package demo; public interface Item { }"), warnings);

		CMPEntityBean item = module.getCMPEntityBeans().iterator().next();
		assertEquals(List.of("cost"), cmpFieldNames(module));
		assertEquals(CMPVersion.CMP_2X, item.getCMPVersion());
	}

	/** A field map of persistent.xml naming a field the bean does not declare is refused, not taken as its key field. */
	@Test
	public void fieldMapOfAnUndeclaredFieldIsRefused() throws Exception {
		String persistent = "<persistent-ejb-map><entity-beans><entity-bean><ejb-name>Item</ejb-name><table-name>SHOP_ITEM</table-name>"
				+ "<field-map key-type=\"NoKey\"><field-name>cost</field-name><column><column-name>COST</column-name></column></field-map>"
				+ "</entity-bean></entity-beans></persistent-ejb-map>";
		try {
			CompositeModuleBuilder.buildXMLModel("shopApp", "item.jar", stream(ITEM_EJB_JAR), null, stream(persistent), new ArrayList<String>());
			fail("a field map of an undeclared field was taken");
		} catch (ModelException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("There is no CMP field cost"));
		}
	}

	/** An empty cmp-version of a CMP bean is warned about, the rest of the bean is built. */
	@Test
	public void emptyCmpVersionIsWarnedAbout() throws Exception {
		List<String> warnings = new ArrayList<String>();
		Module module = CompositeModuleBuilder.buildXMLModel("shopApp", "item.jar",
				stream(ITEM_EJB_JAR.replace("<cmp-version>2.x</cmp-version>", "<cmp-version/>")), null, null, warnings);

		assertTrue(warnings.toString(), warnings.stream().anyMatch(w -> w.contains("The value for the cmp-version tag")));
		assertEquals(List.of("price"), cmpFieldNames(module));
	}

	private static List<String> cmpFieldNames(Module module) {
		return module.getCMPEntityBeans().iterator().next().getCMPFields().stream().map(CMPField::getFieldName).collect(Collectors.toList());
	}
}
