package com.sap.ip.mmr.generate.jmi;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofPackage;
import javax.jmi.model.PrimitiveType;
import javax.jmi.model.StructureField;
import javax.jmi.model.StructureType;
import javax.jmi.model.VisibilityKindEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

/**
 * A structure type of the M2 layer becomes a Java interface and its Impl class, holding the fields
 * of the structure; two structures with equal field values are equal.
 */
public class GeneratorStructureTypeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void equalStructuresHaveEqualHashCodes() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		ModelPackage m2 = cx.getTopLevelPackageM2();
		cx.getLocalTransaction().begin();
		StructureType point = structure(m2, "Point", "pointshapes");
		PrimitiveType string = m2.getPrimitiveType().createPrimitiveType("String", "", false, false, false, VisibilityKindEnum.PUBLIC_VIS);
		string.setContainer((MofPackage) point.getContainer());
		StructureField name = m2.getStructureField().createStructureField("Name", "");
		name.setType(string);
		name.setContainer(point);
		File classes;
		try {
			classes = compile(point);
		}
		finally {
			cx.getLocalTransaction().rollback();
		}
		Class impl = new URLClassLoader(new URL[] {classes.toURI().toURL()}, getClass().getClassLoader()).loadClass("pointshapes.PointImpl");
		Object a = impl.getConstructor(new Class[] {String.class}).newInstance(new Object[] {new String("A")});
		Object b = impl.getConstructor(new Class[] {String.class}).newInstance(new Object[] {new String("A")});
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
	}

	private static StructureType structure(ModelPackage m2, String name, String pkg) {
		MofPackage p = m2.getMofPackage().createMofPackage(pkg, "", false, false, false, VisibilityKindEnum.PUBLIC_VIS);
		StructureType st = m2.getStructureType().createStructureType(name, "", false, false, false, VisibilityKindEnum.PUBLIC_VIS);
		st.setContainer(p);
		return st;
	}

	/** Writes the interface and the class of the structure and compiles them; returns the class folder. */
	private File compile(StructureType st) throws Exception {
		File src = folder.newFolder("src");
		File classes = folder.newFolder("classes");
		GeneratorStructureType generator = new GeneratorStructureType();
		String[] sources = {generator.generateTemplate(st, true, true).getSourceCode(), generator.generateTemplate(st, true, false).getSourceCode()};
		String name = GeneratorStructureType.getJavaInterfaceName(st);
		String[] args = {"-nowarn", "-classpath", System.getProperty("java.class.path"), "-d", classes.getPath(),
			new File(src, name + ".java").getPath(), new File(src, name + "Impl.java").getPath()};
		for (int i = 0; i < sources.length; i++) {
			Files.write(new File(args[5 + i]).toPath(), sources[i].getBytes("UTF-8"));
		}
		assertEquals(sources[0] + sources[1], 0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
		return classes;
	}
}
