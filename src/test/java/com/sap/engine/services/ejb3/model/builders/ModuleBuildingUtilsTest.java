package com.sap.engine.services.ejb3.model.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The EJB container's version check of a module: its descriptors go through the EJB descriptor converter
 * (validated against the DTD they name) before the ejb-jar's version is read.
 */
public class ModuleBuildingUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File jar(String ejbJarXml) throws Exception {
		File jar = tmp.newFile();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			if (ejbJarXml != null) {
				out.putNextEntry(new JarEntry(ModuleJars.EJB_JAR));
				out.write(ejbJarXml.getBytes(StandardCharsets.UTF_8));
			}
		}
		return jar;
	}

	private static EJBVersion version(File jar) throws Exception {
		return ModuleBuildingUtils.getEJBVersion(jar, null, new ArrayList<String>());
	}

	@Test
	public void versionOfTheModulesDescriptor() throws Exception {
		String hello = new String(Files.readAllBytes(Paths.get("src/main/resources/examples/hello/META-INF/ejb-jar.xml")),
				StandardCharsets.UTF_8);
		assertEquals(EJBVersion.version_2_1_or_lower, version(jar(hello)));
		assertEquals(EJBVersion.version_3_0, version(jar(ModuleJars.NS + "<enterprise-beans/></ejb-jar>")));
		assertEquals(EJBVersion.version_3_0, version(jar(null)));
	}

	@Test
	public void descriptorBreakingItsDtdIsRefused() throws Exception {
		String broken = "<?xml version=\"1.0\"?>\n<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN\""
				+ " \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\">\n<ejb-jar><enterprise-beans><session><no-such-element/></session>"
				+ "</enterprise-beans></ejb-jar>";
		try {
			version(jar(broken));
			fail("a descriptor that breaks its DTD was taken");
		} catch (ModelException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("converting deployment descriptors"));
		}
	}

	/** An ejb-jar.xml of a version the converter does not know is a model error naming that descriptor. */
	@Test
	public void descriptorOfUnknownVersionIsAModelError() throws Exception {
		try {
			version(jar("<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.1\"><enterprise-beans/></ejb-jar>"));
			fail("a descriptor of an unknown version was taken");
		} catch (ModelException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("META-INF/ejb-jar.xml"));
		}
	}
}
