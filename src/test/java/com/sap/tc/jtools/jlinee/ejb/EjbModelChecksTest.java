package com.sap.tc.jtools.jlinee.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.jlinee.lib.ApplicationComponentInfo;
import com.sap.engine.jlinee.lib.JLinEEResult;
import com.sap.engine.jlinee.lib.ResultsDescriptor;
import com.sap.engine.jlinee.lib.ant.JLinEEApplication;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.tc.jtools.jlinee.lib.JEESpecVersion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.ant.BuildException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the J2EE checks over an EAR with an EJB module as their command line wrapper does: the EJB
 * check library (data/tests.xml of the build) runs EjbModelBuilderTest, which builds the module's
 * EJB model from its descriptor, reports the model's problems against the module and leaves the
 * model with the module for the checks and the caller.
 */
public class EjbModelChecksTest {

	private static final String EJB30 = "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"><enterprise-beans>";

	private static final String CART = "<session><ejb-name>Cart</ejb-name><ejb-class>demo.CartBean</ejb-class>"
			+ "<session-type>Stateful</session-type></session>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void buildsTheModelOfAnEjbModule() throws Exception {
		ResultsDescriptor results = run("5", EJB30 + CART + "</enterprise-beans></ejb-jar>", false);

		assertEquals(results.getAllMessages(), 0, results.getErrors().length);
		assertFinding(results.getWarnings(), "beans.jar", "Bean class demo.CartBean is not available in the ejb module archive file.");
		ApplicationComponentInfo component = results.getAppInfo().getApplicationComponents()[0];
		assertEquals(JEESpecVersion.JEE_5_0, component.getSpecVersion());
		Module module = (Module) component.getCachedObject("EJB module");
		SessionBean cart = (SessionBean) module.getBeans().iterator().next();
		assertEquals("Cart " + BeanType.stateful, cart.getBeanName() + " " + cart.getBeanType());
	}

	/** The descriptor's version against the application's, and a descriptor the model refuses, are errors. */
	@Test
	public void descriptorProblemsAreErrors() throws Exception {
		assertFinding(run("1.4", null, true).getErrors(), "META-INF/ejb-jar.xml",
				"\"META-INF/ejb-jar.xml\" not found. For applications prior Java EE 5 this file is mandatory in EJB modules.");
		assertFinding(run("1.4", EJB30 + "</enterprise-beans></ejb-jar>", true).getErrors(), "META-INF/ejb-jar.xml",
				"incompatible verion: EJB version defined in \"META-INF/ejb-jar.xml\" is bigger than the application version.");
		assertFinding(run("5", EJB30 + CART + CART.replace("Stateful", "Stateless") + "</enterprise-beans></ejb-jar>", true).getErrors(),
				"Error building EJB module beans.jar", "Duplicated session bean definition for shop*xml|beans.jar*xml|Cart");
		JLinEEResult[] malformed = run("5", "<ejb-jar><enterprise-beans>", true).getErrors();
		assertFinding(malformed, "META-INF/ejb-jar.xml", "XML document structures must start and end within the same entity.");
		assertEquals(1, malformed[0].getLine());

		ResultsDescriptor noDescriptor = run("5", null, false);
		assertEquals(noDescriptor.getAllMessages(), 0, noDescriptor.getErrors().length + noDescriptor.getWarnings().length);
		Module empty = (Module) noDescriptor.getAppInfo().getApplicationComponents()[0].getCachedObject("EJB module");
		assertTrue(empty.getBeans().isEmpty());
	}

	private static void assertFinding(JLinEEResult[] findings, String file, String message) {
		for (JLinEEResult finding : findings) {
			if (finding.getFileName().endsWith("beans.jar#" + file) && finding.getMessage().contains(message)) {
				assertEquals("EjbModelBuilderTest", finding.getTestName());
				return;
			}
		}
		fail("no finding \"" + message + "\" for " + file + " among " + java.util.Arrays.toString(findings));
	}

	private ResultsDescriptor run(String applicationVersion, String ejbJarXml, boolean errors) throws Exception {
		JLinEEApplication.setLoggerObject(new Log());
		JLinEEApplication application = new JLinEEApplication(new String[] {"sdaFile=" + ear(applicationVersion, ejbJarXml).getAbsolutePath()});
		try {
			application.execute();
			assertTrue("no error reported", !errors);
		} catch (BuildException e) {
			assertTrue(e.getMessage(), errors && e.getMessage().contains("One or more error(s) found during validation"));
		}
		return application.getJLineeTask().getResults();
	}

	/** An EAR of the given application.xml version with the EJB module beans.jar. */
	private File ear(String applicationVersion, String ejbJarXml) throws Exception {
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		ZipOutputStream jarZip = new ZipOutputStream(jar);
		put(jarZip, "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n");
		if (ejbJarXml != null) {
			put(jarZip, "META-INF/ejb-jar.xml", ejbJarXml);
		}
		jarZip.close();
		File ear = new File(folder.newFolder(), "shop.ear");
		ZipOutputStream earZip = new ZipOutputStream(new FileOutputStream(ear));
		put(earZip, "META-INF/application.xml", "<application version=\"" + applicationVersion + "\"><display-name>shop</display-name>"
				+ "<module><ejb>beans.jar</ejb></module></application>");
		earZip.putNextEntry(new ZipEntry("beans.jar"));
		earZip.write(jar.toByteArray());
		earZip.close();
		return ear;
	}

	private static void put(ZipOutputStream zip, String name, String content) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content.getBytes("UTF-8"));
		zip.closeEntry();
	}

	/** The host's logger, called by the wrapper through its Error/Warning/Info methods. */
	public static class Log {
		public void Error(String msg) {
		}

		public void Warning(String msg) {
		}

		public void Info(String msg) {
		}
	}
}
