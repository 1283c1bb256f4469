package com.sap.engine.jlinee.lib.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.jlinee.lib.JLinEEResult;
import com.sap.engine.jlinee.lib.ResultsDescriptor;
import com.sap.tc.jtools.jlinee.lib.AbstractJ2EETest;
import com.sap.tc.jtools.jlinee.lib.JEESpecVersion;
import com.sap.tc.jtools.jlinee.lib.framework.dependency.GraphBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.ant.BuildException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.NodeList;

/**
 * Runs the J2EE checks over an EAR as their command line wrapper does (sdaFile=..., with a host
 * logger): the application builder reads application.xml and unpacks the archive, the validator
 * runs the check library that src/test/resources/data/tests.xml registers for web modules (a
 * check that every servlet class of WEB-INF/web.xml is in the module) and the task logs the
 * builder's problems and the checks' localized findings, and fails on errors.
 */
public class JLinEEApplicationTest {

	private static final String WEB_XML = "<web-app>"
			+ "<servlet><servlet-name>Hello</servlet-name><servlet-class>demo.HelloServlet</servlet-class></servlet>"
			+ "<servlet><servlet-name>Missing</servlet-name><servlet-class>demo.MissingServlet</servlet-class></servlet>"
			+ "</web-app>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void checksTheModulesOfAnEar() throws Exception {
		Log log = new Log();
		JLinEETask task = run(ear("<?xml version=\"1.0\"?>\n<application>\n  <display-name>shop</display-name>\n"
				+ "  <module>\n    <web>\n      <web-uri>web.war</web-uri>\n      <context-root>shop</context-root>\n    </web>\n  </module>\n"
				+ "  <module>\n    <ejb>beans.jar</ejb>\n  </module>\n</application>\n"), log);

		assertServletFinding(task.getResults());
		assertTrue(log.errors.toString(), log.errors.toString().contains("beans.jar\" declared in META-INF/application.xml does not exist"));
		assertTrue(log.errors.toString(), log.errors.toString().contains("Servlet class demo.MissingServlet of servlet Missing is not in the module"));
	}

	@Test
	public void readsAWebModuleWrittenWithoutWhitespace() throws Exception {
		JLinEETask task = run(ear("<application><display-name>shop</display-name><module><web><web-uri>web.war</web-uri>"
				+ "<context-root>shop</context-root></web></module></application>"), new Log());

		assertServletFinding(task.getResults());
	}

	@Test
	public void dropsATestThatLeadsIntoACycleOfOtherTests() {
		GraphBuilder builder = new GraphBuilder();
		builder.addChainNode("A", new String[] {"B"});
		builder.addChainNode("B", new String[] {"C"});
		builder.addChainNode("C", new String[] {"B"});
		builder.checkConsistency();
		assertTrue(builder.getAvailableTests().toString(), builder.getAvailableTests().isEmpty());
	}

	private static void assertServletFinding(ResultsDescriptor results) {
		assertNotNull(results);
		JLinEEResult[] errors = results.getErrors();
		assertEquals(results.getAllMessages(), 1, errors.length);
		assertEquals("ServletClassCheck", errors[0].getTestName());
		assertEquals("servlet.class.missing", errors[0].getMessageKey());
		assertEquals("Servlet class demo.MissingServlet of servlet Missing is not in the module", errors[0].getMessage());
		assertTrue(errors[0].getFileName(), errors[0].getFileName().endsWith("WEB-INF/web.xml"));
		assertEquals(0, results.getWarnings().length);
	}

	private JLinEETask run(File ear, Log log) {
		JLinEEApplication.setLoggerObject(log);
		JLinEEApplication application = new JLinEEApplication(new String[] {"sdaFile=" + ear.getAbsolutePath()});
		try {
			application.execute();
			fail("no error reported for " + ear);
		} catch (BuildException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("One or more error(s) found during validation"));
		}
		return application.getJLineeTask();
	}

	/** An EAR with the given application.xml and a web.war whose classes hold only demo.HelloServlet. */
	private File ear(String applicationXml) throws Exception {
		ByteArrayOutputStream war = new ByteArrayOutputStream();
		ZipOutputStream warZip = new ZipOutputStream(war);
		put(warZip, "WEB-INF/web.xml", WEB_XML.getBytes("UTF-8"));
		put(warZip, "WEB-INF/classes/demo/HelloServlet.class", classBytes());
		warZip.close();

		File ear = new File(folder.getRoot(), "shop.ear");
		ZipOutputStream earZip = new ZipOutputStream(new FileOutputStream(ear));
		put(earZip, "META-INF/application.xml", applicationXml.getBytes("UTF-8"));
		put(earZip, "web.war", war.toByteArray());
		earZip.close();
		return ear;
	}

	private static byte[] classBytes() throws Exception {
		InputStream in = JLinEEApplicationTest.class.getResourceAsStream("JLinEEApplicationTest$Messages.class");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static void put(ZipOutputStream zip, String name, byte[] content) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content);
		zip.closeEntry();
	}

	/** The host's logger, called by the wrapper through its Error/Warning/Info methods. */
	public static class Log {
		final List<String> errors = new ArrayList<String>();

		public void Error(String msg) {
			errors.add(msg);
		}

		public void Warning(String msg) {
		}

		public void Info(String msg) {
		}
	}

	/** The check data/tests.xml names: each servlet class of WEB-INF/web.xml must be in the module. */
	public static class ServletClassCheck extends AbstractJ2EETest {
		public void execute() {
			try {
				NodeList classes = getXMLdom("WEB-INF/web.xml").getElementsByTagName("servlet-class");
				for (int i = 0; i < classes.getLength(); i++) {
					String className = classes.item(i).getTextContent().trim();
					if (getClassForName(className) == null) {
						Properties params = new Properties();
						params.setProperty("CLASS", className);
						params.setProperty("SERVLET", ((org.w3c.dom.Element) classes.item(i).getParentNode())
								.getElementsByTagName("servlet-name").item(0).getTextContent().trim());
						addError("WEB-INF/web.xml", "servlet.class.missing", params);
					}
				}
			} catch (Exception e) {
				logException(e, "WEB-INF/web.xml");
			}
		}

		public Set<JEESpecVersion> supportedVersions() {
			return EnumSet.allOf(JEESpecVersion.class);
		}
	}

	/** The texts of the check's findings (its RESOURCE_BUNDLE). */
	public static class Messages extends ListResourceBundle {
		protected Object[][] getContents() {
			return new Object[][] {{"servlet.class.missing", "Servlet class {CLASS} of servlet {SERVLET} is not in the module"}};
		}
	}
}
