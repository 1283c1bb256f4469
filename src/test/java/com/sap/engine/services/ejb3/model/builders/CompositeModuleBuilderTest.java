package com.sap.engine.services.ejb3.model.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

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

	@Test
	public void annotatedStatelessBeanWithBusinessInterface() throws Exception {
		File jar = moduleJar(null,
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
		File jar = moduleJar(null,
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
		File jar = moduleJar("<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\">"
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
		File jar = moduleJar("<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\" metadata-complete=\"true\">"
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
		File jar = moduleJar("<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\">"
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
		build(moduleJar("<ejb-jar><enterprise-beans>", "package demo; public interface Greeter { }"));
	}

	private Module build(File jar) throws Exception {
		ReadResult metadata = new ReaderFactory().getReader().read(new File[] { jar });
		JarModuleResourceProvider provider = new JarModuleResourceProvider("demoApp", jar, metadata);
		List<String> warnings = new ArrayList<String>();
		Module module = new CompositeModuleBuilder().buildModule("demoApp", provider, warnings);
		assertEquals(jar.getName(), module.getModuleName());
		return module;
	}

	private static Bean onlyBean(Module module) {
		assertEquals(1, module.getBeans().size());
		return module.getBeans().iterator().next();
	}

	/** Compiles the sources and packs their classes (and an ejb-jar.xml if given) into a jar. */
	private File moduleJar(String ejbJarXml, String... sources) throws Exception {
		Path src = tmp.newFolder("src").toPath();
		Path classes = tmp.newFolder("classes").toPath();
		List<String> args = new ArrayList<String>();
		args.addAll(List.of("-proc:none", "-d", classes.toString(), "-cp", System.getProperty("java.class.path")));
		for (String source : sources) {
			String name = source.replaceAll("(?s).*\\b(?:interface|class) (\\w+).*", "$1");
			Path file = src.resolve(name + ".java");
			Files.write(file, source.getBytes(StandardCharsets.UTF_8));
			args.add(file.toString());
		}
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
		File jar = tmp.newFile("demo-ejb.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> walk = Files.walk(classes)) {
			if (ejbJarXml != null) {
				out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
				out.write(ejbJarXml.getBytes(StandardCharsets.UTF_8));
			}
			for (Path p : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
				out.putNextEntry(new JarEntry(classes.relativize(p).toString().replace(File.separatorChar, '/')));
				out.write(Files.readAllBytes(p));
			}
		}
		return jar;
	}
}
