package com.sap.engine.services.ejb3.standalone.boot;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.CrossFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.MessagingFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.RMIFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.SecurityFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.SessionFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.TransactionFacadeSimpleImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.readers.ClassPathReader;
import com.sap.engine.services.ejb3.model.utils.EJBSchemeUtils;
import com.sap.engine.services.ejb3.runtime.impl.RemoteObjectFactory;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.naming.Context;
import javax.naming.Reference;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the standalone EJB container as its boot class EJBStandaloneContainer sets it up (the service
 * modules of StandaloneConfiguration over the standalone facades and its default properties), with
 * the simple transaction facade in place of its default one over the transaction service (not in
 * the build): the class path reader deploys an EJB module jar, the application is started, and a
 * call on the bean's business interface reaches the bean, with its environment entry injected.
 */
public class StandaloneContainerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String ENV_ENTRY = "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"><enterprise-beans><session>"
			+ "<ejb-name>GreeterBean</ejb-name><env-entry><env-entry-name>greeting</env-entry-name>"
			+ "<env-entry-type>java.lang.String</env-entry-type><env-entry-value>Hello</env-entry-value></env-entry>"
			+ "</session></enterprise-beans></ejb-jar>";

	private static final String GREETER = "package demo; public interface Greeter { String greet(String who); }";

	@Test
	public void deploysStartsAndCallsAStatelessBean() throws Exception {
		assertEquals("Hello, world", greetThroughContainer(ENV_ENTRY, GREETER,
				"package demo; @javax.ejb.Stateless public class GreeterBean implements Greeter {"
						+ " @javax.annotation.Resource(name = \"greeting\") private String greeting;"
						+ " public String greet(String who) { return greeting + \", \" + who; } }"));
	}

	/**
	 * The entry goes in through its setter before the post construct callback runs, and the call
	 * passes the class interceptor's around invoke method.
	 */
	@Test
	public void setterInjectionPostConstructAndInterceptor() throws Exception {
		assertEquals("[HELLO, world]", greetThroughContainer(ENV_ENTRY, GREETER,
				"package demo; public class Audit { @javax.interceptor.AroundInvoke"
						+ " public Object around(javax.interceptor.InvocationContext ctx) throws Exception { return \"[\" + ctx.proceed() + \"]\"; } }",
				"package demo; @javax.ejb.Stateless @javax.interceptor.Interceptors(Audit.class) public class GreeterBean implements Greeter {"
						+ " private String greeting; private String prefix;"
						+ " @javax.annotation.Resource(name = \"greeting\") void setGreeting(String g) { greeting = g; }"
						+ " @javax.annotation.PostConstruct void init() { prefix = greeting.toUpperCase(); }"
						+ " public String greet(String who) { return prefix + \", \" + who; } }"));
	}

	/**
	 * The standalone client's lookup string in the ejb: scheme (by application, jar, bean and interface,
	 * or by bean and interface alone) is resolved by the container's remote object factory to the bean.
	 */
	@Test
	public void ejbSchemeLookupReachesTheBean() throws Exception {
		String bean = "package demo; @javax.ejb.Stateless public class GreeterBean implements Greeter {"
				+ " public String greet(String who) { return \"hi \" + who; } }";
		assertEquals("hi world", greet("ejb:/appName=EJBStandaloneApplication, jarName=demo-ejb.jar, beanName=GreeterBean,"
				+ " interfaceName=demo.Greeter", ENV_ENTRY, GREETER, bean));
		assertEquals("hi world", greet("ejb:/GreeterBean/demo.Greeter", ENV_ENTRY, GREETER, bean));
	}

	/** Deploys a module jar of the given descriptor and classes, starts it and calls greet("world"). */
	private Object greetThroughContainer(String ejbJarXml, String... sources) throws Exception {
		return greet(null, ejbJarXml, sources);
	}

	/** As greetThroughContainer; with an ejb: scheme lookup string, the bean is resolved by it. */
	private Object greet(String ejbScheme, String ejbJarXml, String... sources) throws Exception {
		File jar = moduleJar(ejbJarXml, sources);

		Properties props = new Properties();
		props.put("java.class.path", jar.getPath());
		props.put("ejb.startup.reader", ClassPathReader.class.getName());
		props.put("ejb.facades.cross", CrossFacadeImpl.class.getName());
		props.put("ejb.facades.messaging", MessagingFacadeImpl.class.getName());
		props.put("ejb.facades.rmi", RMIFacadeImpl.class.getName());
		props.put("ejb.facades.security", SecurityFacadeImpl.class.getName());
		props.put("ejb.facades.session", SessionFacadeImpl.class.getName());
		props.put("ejb.facades.transactions", TransactionFacadeSimpleImpl.class.getName());
		props.put("java.naming.factory.initial", "org.osjava.sj.memory.MemoryContextFactory");
		props.put("jndi.syntax.direction", "left_to_right");
		props.put("jndi.syntax.separator", "/");
		props.put("java.naming.factory.url.pkgs", "com.sap.engine.services");

		ServiceFrame container = new ServiceFrame(new StandaloneConfiguration()) {
			protected StartupContext createStartupContext() {
				return new StandaloneStartupContext(props);
			}

			protected Class<StandaloneStartupContext> getStartupContextClass() {
				return StandaloneStartupContext.class;
			}

			protected void startCustom() {
			}

			protected void stopCustom() {
			}

			protected Location getLocation() {
				return Location.getLocation(StandaloneContainerTest.class);
			}
		};
		container.start();
		try {
			Facades facades = ServiceFrame.getService().getProvidedInterface(Facades.class);
			for (String app : facades.getDeployFacade().getMyApplicationNames()) {
				facades.getDeployFacade().startApp(app);
			}
			// The business interface is bound as a reference, which the container's remote object
			// factory (bound beside it) resolves, as the standalone client does.
			Context root = facades.getJNDIFacade().newRootContext();
			Reference ref = ejbScheme != null ? EJBSchemeUtils.createReferenceFromSchemeLookupString(ejbScheme)
					: (Reference) root.lookup("EJBStandaloneApplication/LOCAL/GreeterBean/demo.Greeter");
			RemoteObjectFactory factory = (RemoteObjectFactory) root.lookup(RemoteObjectFactory.class.getName());
			Object greeter = factory.resolveReference(ref);
			return greeter.getClass().getMethod("greet", String.class).invoke(greeter, "world");
		} finally {
			container.stop();
		}
	}

	private File moduleJar(String ejbJarXml, String... sources) throws Exception {
		Path src = tmp.newFolder().toPath();
		Path classes = tmp.newFolder().toPath();
		List<String> args = new ArrayList<String>();
		args.addAll(List.of("-proc:none", "-d", classes.toString(), "-cp", System.getProperty("java.class.path")));
		for (String source : sources) {
			String name = source.replaceAll("(?s).*\\b(?:interface|class) (\\w+).*", "$1");
			Path file = src.resolve(name + ".java");
			Files.write(file, source.getBytes(StandardCharsets.UTF_8));
			args.add(file.toString());
		}
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
		File jar = new File(tmp.newFolder(), "demo-ejb.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> walk = Files.walk(classes)) {
			out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
			out.write(ejbJarXml.getBytes(StandardCharsets.UTF_8));
			for (Path p : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
				out.putNextEntry(new JarEntry(classes.relativize(p).toString().replace(File.separatorChar, '/')));
				out.write(Files.readAllBytes(p));
			}
		}
		return jar;
	}
}
