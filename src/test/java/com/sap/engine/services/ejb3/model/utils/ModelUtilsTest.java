package com.sap.engine.services.ejb3.model.utils;

import static com.sap.engine.services.ejb3.model.builders.ModuleJars.EJB_JAR;
import static com.sap.engine.services.ejb3.model.builders.ModuleJars.NS;
import static com.sap.engine.services.ejb3.model.builders.ModuleJars.build;
import static com.sap.engine.services.ejb3.model.builders.ModuleJars.onlyBean;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.InitMethodMapping;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.RemoveMethod;
import com.sap.engine.services.ejb3.model.RetriableMethod;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.StatefulBean;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.builders.ModuleJars;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The container's use of a built module: the interceptors, transaction attribute and retry policy of a
 * business method and a stateful bean's remove methods, as its chain initialization and interceptors ask them.
 */
public class ModelUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final ModuleJars modules = new ModuleJars(tmp);

	/**
	 * The chain the container builds for a business method: the module's default interceptor (bound
	 * to "*" in ejb-jar.xml), the class interceptor, then the method's own; a method that excludes the
	 * default and class interceptors gets none of them.
	 */
	@Test
	public void interceptorChainOfABusinessMethod() throws Exception {
		File jar = modules.jar(NS + "<interceptors><interceptor><interceptor-class>demo.Audit</interceptor-class></interceptor></interceptors>"
				+ "<assembly-descriptor><interceptor-binding><ejb-name>*</ejb-name><interceptor-class>demo.Audit</interceptor-class>"
				+ "</interceptor-binding></assembly-descriptor></ejb-jar>",
				"package demo; public interface Greeter { String greet(String who); String bye(String who); }",
				interceptor("Audit"), interceptor("Trace"), interceptor("Timer"),
				"package demo; @javax.ejb.Stateless @javax.interceptor.Interceptors(Trace.class) public class GreeterBean implements Greeter {"
						+ " @javax.interceptor.Interceptors(Timer.class) public String greet(String who) { return who; }"
						+ " @javax.interceptor.ExcludeDefaultInterceptors @javax.interceptor.ExcludeClassInterceptors"
						+ " public String bye(String who) { return who; } }");
		Bean bean = onlyBean(build(jar));
		Class<?> greeter = new URLClassLoader(new URL[] { jar.toURI().toURL() }).loadClass("demo.Greeter");

		assertEquals(List.of("demo.Audit", "demo.Trace", "demo.Timer"),
				classNames(InterceptableUtils.getInterceptorsOrder(bean, greeter.getMethod("greet", String.class))));
		assertEquals(List.of(), classNames(InterceptableUtils.getInterceptorsOrder(bean, greeter.getMethod("bye", String.class))));
		assertEquals(List.of("demo.Audit", "demo.Trace"), classNames(InterceptableUtils.getInterceptorsOrder(bean)));
	}

	/**
	 * The transaction attribute a call runs with: ejb-jar.xml's container-transaction before the
	 * annotation, the class annotation for the other methods; a bean with bean-managed transactions
	 * gets none.
	 */
	@Test
	public void descriptorTransactionAttributeOverridesTheAnnotation() throws Exception {
		File jar = modules.jar(NS + "<enterprise-beans><session><ejb-name>Cart</ejb-name><transaction-type>Bean</transaction-type></session>"
				+ "</enterprise-beans><assembly-descriptor><container-transaction><method><ejb-name>GreeterBean</ejb-name>"
				+ "<method-name>greet</method-name></method><trans-attribute>RequiresNew</trans-attribute></container-transaction>"
				+ "</assembly-descriptor></ejb-jar>",
				"package demo; public interface Greeter { String greet(String who); String bye(String who); }",
				"package demo; @javax.ejb.Stateless @javax.ejb.TransactionAttribute(javax.ejb.TransactionAttributeType.MANDATORY)"
						+ " public class GreeterBean implements Greeter { public String greet(String who) { return who; }"
						+ " public String bye(String who) { return who; } }",
				"package demo; @javax.ejb.Stateless(name = \"Cart\") public class CartBean implements Greeter {"
						+ " public String greet(String who) { return who; } public String bye(String who) { return who; } }");
		Module module = build(jar);

		assertEquals(TransactionAttribute.RequiresNew, txAttribute(module, "GreeterBean", "greet"));
		assertEquals(TransactionAttribute.Mandatory, txAttribute(module, "GreeterBean", "bye"));
		assertEquals(TransactionAttribute.BeanStateless, txAttribute(module, "Cart", "greet"));
	}

	/**
	 * The descriptor's most specific container-transaction decides: the method of one interface
	 * (method-intf), an overload (method-params), the method name, then "*" for the others.
	 */
	@Test
	public void mostSpecificContainerTransaction() throws Exception {
		Bean bean = onlyBean(build(modules.jar(NS + "<assembly-descriptor>"
				+ containerTransaction("<method-intf>Remote</method-intf><method-name>greet</method-name>", "RequiresNew")
				+ containerTransaction("<method-name>*</method-name>", "Supports")
				+ containerTransaction("<method-name>greet</method-name><method-params><method-param>int</method-param></method-params>", "Never")
				+ "</assembly-descriptor></ejb-jar>",
				"package demo; public interface Greeter { String greet(String who); String greet(int n); String bye(String who); }",
				"package demo; @javax.ejb.Stateless @javax.ejb.Local(Greeter.class) @javax.ejb.Remote(Greeter.class) public class GreeterBean"
						+ " implements Greeter { public String greet(String who) { return who; } public String greet(int n) { return \"\" + n; }"
						+ " public String bye(String who) { return who; } }")));

		assertEquals(TransactionAttribute.RequiresNew, TransactionAttributesDeterminer.getTxAttribute(InterfaceType.Remote, "greet", List.of("java.lang.String"), bean));
		assertEquals(TransactionAttribute.Supports, TransactionAttributesDeterminer.getTxAttribute(InterfaceType.Local, "greet", List.of("java.lang.String"), bean));
		assertEquals(TransactionAttribute.Never, TransactionAttributesDeterminer.getTxAttribute(InterfaceType.Local, "greet", List.of("int"), bean));
		assertEquals(TransactionAttribute.Supports, TransactionAttributesDeterminer.getTxAttribute(InterfaceType.Remote, "bye", List.of("java.lang.String"), bean));
	}

	private static String containerTransaction(String method, String attribute) {
		return "<container-transaction><method><ejb-name>GreeterBean</ejb-name>" + method + "</method><trans-attribute>" + attribute
				+ "</trans-attribute></container-transaction>";
	}

	/**
	 * An ejb: lookup string the client's lookup cannot resolve is refused: one without the interface,
	 * with a key the scheme does not know, with multipleResultSkipError alone.
	 */
	@Test
	public void ejbSchemeLookupStringsRefused() {
		assertRefused("interfaceName is mandatory", "ejb:/appName=shop, beanName=Cart");
		assertRefused("property with key=color is not allowed", "ejb:/appName=shop, color=red, interfaceName=demo.Cart");
		assertRefused("only in addition with  multipleResult", "ejb:/interfaceName=demo.Cart, multipleResultSkipError=true");
	}

	private static void assertRefused(String message, String lookup) {
		try {
			EJBSchemeUtils.createReferenceFromSchemeLookupString(lookup);
			fail("taken: " + lookup);
		} catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains(message));
		}
	}

	/**
	 * The descriptor's interceptor-order for a bean orders its class and default interceptors; an
	 * order that leaves one out is refused when the chain is made.
	 */
	@Test
	public void descriptorInterceptorOrder() throws Exception {
		assertEquals(List.of("demo.Trace", "demo.Audit"), classNames(InterceptableUtils.getInterceptorsOrder(orderedBean("demo.Trace", "demo.Audit"))));
		Bean incomplete = orderedBean("demo.Trace");
		try {
			InterceptableUtils.getInterceptorsOrder(incomplete);
			fail("an interceptor-order without the default interceptor was taken");
		} catch (IllegalStateException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("[demo.Trace]"));
		}
	}

	private Bean orderedBean(String... order) throws Exception {
		StringBuilder classes = new StringBuilder();
		for (String interceptor : order) {
			classes.append("<interceptor-class>").append(interceptor).append("</interceptor-class>");
		}
		return onlyBean(build(modules.jar(NS + "<interceptors><interceptor><interceptor-class>demo.Audit</interceptor-class></interceptor>"
				+ "</interceptors><assembly-descriptor><interceptor-binding><ejb-name>*</ejb-name><interceptor-class>demo.Audit</interceptor-class>"
				+ "</interceptor-binding><interceptor-binding><ejb-name>GreeterBean</ejb-name><interceptor-order>" + classes
				+ "</interceptor-order></interceptor-binding></assembly-descriptor></ejb-jar>",
				"package demo; public interface Greeter { String greet(String who); }", interceptor("Audit"), interceptor("Trace"),
				"package demo; @javax.ejb.Stateless @javax.interceptor.Interceptors(Trace.class) public class GreeterBean implements Greeter {"
						+ " public String greet(String who) { return who; } }")));
	}

	/**
	 * The retry policy of a business method comes from the retriable-methods of ejb-j2ee-engine.xml;
	 * a bean with bean-managed transactions may not have one.
	 */
	@Test
	public void retryPolicyFromTheEngineDescriptor() throws Exception {
		String engineXml = "<ejb-j2ee-engine><enterprise-beans><enterprise-bean><ejb-name>GreeterBean</ejb-name><retriable-methods>"
				+ "<retriable-method><method-name>greet</method-name><retry-on>java.io.IOException</retry-on><max-attempts>3</max-attempts>"
				+ "<interval>100</interval></retriable-method></retriable-methods></enterprise-bean></enterprise-beans></ejb-j2ee-engine>";
		String greeter = "package demo; public interface Greeter { String greet(String who); String bye(String who); }";
		String bean = "package demo; @javax.ejb.Stateless public class GreeterBean implements Greeter {"
				+ " public String greet(String who) { return who; } public String bye(String who) { return who; } }";
		File jar = modules.jarOf(Map.of("META-INF/ejb-j2ee-engine.xml", engineXml), greeter, bean);
		SessionBean session = (SessionBean) onlyBean(build(jar));
		Class<?> greeterClass = new URLClassLoader(new URL[] { jar.toURI().toURL() }).loadClass("demo.Greeter");

		RetriableMethod policy = RetriableUtils.getRetryPolicy(session, greeterClass.getMethod("greet", String.class));
		assertEquals(List.of("java.io.IOException"), policy.getRetryOnExceptions());
		assertEquals(Integer.valueOf(3), policy.getMaxAttempts());
		assertEquals(Integer.valueOf(100), policy.getInterval());
		assertEquals(null, RetriableUtils.getRetryPolicy(session, greeterClass.getMethod("bye", String.class)));

		try {
			build(modules.jarOf(Map.of("META-INF/ejb-j2ee-engine.xml", engineXml), greeter,
					bean.replace("@javax.ejb.Stateless", "@javax.ejb.Stateless @javax.ejb.TransactionManagement(javax.ejb.TransactionManagementType.BEAN)")));
			fail("a bean-managed transaction bean with a retriable method was built");
		} catch (ModelException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("ASJ.ejb.004130"));
		}
	}

	/**
	 * A stateful bean's remove methods come from the annotation and the descriptor (with its
	 * retain-if-exception), as the instance destroyer looks them up; its timeout from ejb-j2ee-engine.xml.
	 */
	@Test
	public void statefulBeanRemoveMethodsAndTimeout() throws Exception {
		File jar = modules.jarOf(Map.of(EJB_JAR, NS + "<enterprise-beans><session><ejb-name>Cart</ejb-name><remove-method><bean-method>"
				+ "<method-name>checkout</method-name></bean-method><retain-if-exception>true</retain-if-exception></remove-method>"
				+ "</session></enterprise-beans></ejb-jar>",
				"META-INF/ejb-j2ee-engine.xml", "<ejb-j2ee-engine><enterprise-beans><enterprise-bean><ejb-name>Cart</ejb-name><session-props>"
						+ "<session-timeout>7</session-timeout></session-props></enterprise-bean></enterprise-beans></ejb-j2ee-engine>"),
				"package demo; public interface Cart { void add(String item); void checkout(); void cancel(); }",
				"package demo; @javax.ejb.Stateful(name = \"Cart\") public class CartBean implements Cart { public void add(String item) {}"
						+ " public void checkout() {} @javax.ejb.Remove public void cancel() {} }");
		StatefulBean bean = (StatefulBean) onlyBean(build(jar));
		Class<?> beanClass = new URLClassLoader(new URL[] { jar.toURI().toURL() }).loadClass("demo.CartBean");

		RemoveMethod checkout = (RemoveMethod) MethodMappingUtils.getModelMethod(bean.getRemoveMethods(), beanClass.getMethod("checkout"));
		assertTrue(checkout.getRetainIfException());
		RemoveMethod cancel = (RemoveMethod) MethodMappingUtils.getModelMethod(bean.getRemoveMethods(), beanClass.getMethod("cancel"));
		assertEquals("cancel", cancel.getMethodName());
		assertEquals(null, MethodMappingUtils.getModelMethod(bean.getRemoveMethods(), beanClass.getMethod("add", String.class)));
		assertEquals(7, bean.getSessionTimeout());
	}

	/**
	 * An init-method of ejb-jar.xml whose create-method names no method-params maps the home's create
	 * method of that name to its bean method, as the chain initialization looks it up.
	 */
	@Test
	public void initMethodWithoutParamsMapsTheHomeCreateMethod() throws Exception {
		File jar = modules.jar(NS + "<enterprise-beans><session><ejb-name>Cart</ejb-name><init-method><create-method>"
				+ "<method-name>create</method-name></create-method><bean-method><method-name>open</method-name></bean-method>"
				+ "</init-method></session></enterprise-beans></ejb-jar>",
				"package demo; public interface CartHome extends javax.ejb.EJBLocalHome { Cart create(String owner) throws javax.ejb.CreateException; }",
				"package demo; public interface Cart extends javax.ejb.EJBLocalObject { void add(String item); }",
				"package demo; @javax.ejb.Stateful(name = \"Cart\") @javax.ejb.LocalHome(CartHome.class) public class CartBean {"
						+ " public void open(String owner) {} public void add(String item) {} }");
		StatefulBean bean = (StatefulBean) onlyBean(build(jar));
		Class<?> home = new URLClassLoader(new URL[] { jar.toURI().toURL() }).loadClass("demo.CartHome");

		InitMethodMapping mapping = MethodMappingUtils.getInitMethodMapping(bean.getInitMethodsMapping(), home.getMethod("create", String.class));
		assertEquals("open", mapping.getBeanCreateMethod().getMethodName());
	}

	private static String interceptor(String name) {
		return "package demo; public class " + name + " { @javax.interceptor.AroundInvoke"
				+ " public Object around(javax.interceptor.InvocationContext ctx) throws Exception { return ctx.proceed(); } }";
	}

	private static List<String> classNames(List<Interceptor> interceptors) {
		return interceptors.stream().map(Interceptor::getClassName).collect(Collectors.toList());
	}

	private static TransactionAttribute txAttribute(Module module, String beanName, String method) {
		Bean bean = module.getBeans().stream().filter(b -> b.getBeanName().equals(beanName)).findFirst().get();
		return TransactionAttributesDeterminer.getTxAttribute(InterfaceType.Local, method, List.of("java.lang.String"), bean);
	}
}
