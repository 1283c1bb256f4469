package com.sap.engine.admin.model.itsam.jsr77.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.admin.model.jsr77.JSR77ObjectNameFactory;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.CompositeModuleBuilder;
import com.sap.engine.services.ejb3.model.builders.JarModuleResourceProvider;
import com.sap.engine.services.ejb3.model.builders.mbean.ModuleBuilder;
import com.sap.engine.services.ejb3.model.impl.EnvEntryImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ITSAM MBean of an EJB module as the EJB service registers it: a console reads the beans'
 * changeable settings, changes an environment entry and applies the change, which the service
 * hands to the EJB 3 model's MBean builders (ModuleBuilder) to build the module's new model.
 */
public class EJBModuleMBeanTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The EJB service's module object: defaults from the deployed model, changes through ModuleBuilder. */
	static class EJBModule extends SAP_ITSAMJ2eeEJBModule_Adapter {
		final ModuleImpl module;
		ModuleImpl changed;
		int changeLogs;

		EJBModule(ModuleImpl module) {
			this.module = module;
		}

		public String getName() {
			return JSR77ObjectNameFactory.getEJBModuleName(module.getModuleName(), "demoApp");
		}

		public SAP_ITSAMJ2eeChangeableEJBSettings[] GetDefaultEJBSettings() {
			try {
				EnvEntryImpl entry = (EnvEntryImpl) module.getBeanImpl("Cart").getJNDIRefsImpl().getEnvEntries().iterator().next();
				SAP_ITSAMJ2eeEnvironmentEntrySettings setting = new SAP_ITSAMJ2eeEnvironmentEntrySettings(null, entry.getRefName(), null,
						entry.getRefType(), entry.getEnvEntryValue(), null, null);
				return new SAP_ITSAMJ2eeChangeableEJBSettings[] {new SAP_ITSAMJ2eeChangeableEJBSettings("demo.CartBean", null, "stateless",
						"Cart", new SAP_ITSAMJ2eeEnvironmentEntrySettings[] {setting}, null, null, null, null, null, null, null, null, null)};
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeChangeableEJBSettings[] settings) {
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setCode("Ok");
			ModuleBuilder builder = new ModuleBuilder(module, settings);
			try {
				builder.process();
				changed = builder.getModuleImpl();
				changeLogs = builder.getLogsForChangedProperties().size();
			} catch (ModelException e) {
				status.setCode("Error");
			}
			return status;
		}
	}

	@Test
	public void environmentEntryChangedOverJmxRebuildsTheBean() throws Exception {
		EJBModule module = new EJBModule((ModuleImpl) build(moduleJar()));
		MBeanServer mbs = MBeanServerFactory.newMBeanServer();
		ObjectName name = new ObjectName("com.sap.default:cimclass=SAP_ITSAMJ2eeEJBModule,name=shop-ejb.jar,"
				+ "SAP_ITSAMJ2eeEJBModule.Name=shop-ejb.jar,SAP_ITSAMJ2eeApplication.Name=demoApp,J2EEApplication=demoApp");
		SAP_ITSAMJ2eeEJBModuleWrapperAdapter mbean = new SAP_ITSAMJ2eeEJBModuleWrapperAdapter(module);
		mbean.setObjectName(name.getCanonicalName());
		mbs.registerMBean(mbean, name);

		assertEquals("shop-ejb.jar", mbs.getAttribute(name, "Name"));
		assertEquals(name.getCanonicalName(), mbs.getAttribute(name, "objectName"));
		CompositeData[] settings = (CompositeData[]) mbs.invoke(name, "GetDefaultEJBSettings", null, new String[0]);
		assertEquals("Cart", settings[0].get("EJBName"));
		CompositeData entry = ((CompositeData[]) settings[0].get("EnvironmentEntries"))[0];
		assertEquals("5", entry.get("Value"));

		ChangeableCompositeData newEntry = new ChangeableCompositeData(entry);
		newEntry.set("Value", "10");
		ChangeableCompositeData bean = new ChangeableCompositeData(settings[0]);
		bean.set("EnvironmentEntries", new CompositeData[] {newEntry});
		CompositeData status = (CompositeData) mbs.invoke(name, "ApplyChanges", new Object[] {new CompositeData[] {bean}},
				new String[] {CompositeData[].class.getName()});

		assertEquals("Ok", status.get("Code"));
		EnvEntryImpl changed = (EnvEntryImpl) module.changed.getBeanImpl("Cart").getJNDIRefsImpl().getEnvEntries().iterator().next();
		assertEquals("maxItems", changed.getRefName());
		assertEquals("java.lang.Integer", changed.getRefType());
		assertEquals("10", changed.getEnvEntryValue());
		assertEquals(1, module.changeLogs);
		assertEquals("5", ((EnvEntryImpl) module.module.getBeanImpl("Cart").getJNDIRefsImpl().getEnvEntries().iterator().next()).getEnvEntryValue());

		mbs.invoke(name, "ApplyChanges", new Object[] {settings}, new String[] {CompositeData[].class.getName()});
		assertNull("an unchanged value builds no new model", module.changed);

		bean.set("EJBName", "Order");
		status = (CompositeData) mbs.invoke(name, "ApplyChanges", new Object[] {new CompositeData[] {bean}},
				new String[] {CompositeData[].class.getName()});
		assertEquals("a bean the module does not have is refused", "Error", status.get("Code"));
	}

	private Module build(File jar) throws Exception {
		ReadResult metadata = new ReaderFactory().getReader().read(new File[] {jar});
		return new CompositeModuleBuilder().buildModule("demoApp", new JarModuleResourceProvider("demoApp", jar, metadata),
				new ArrayList<String>());
	}

	/** A module jar with a stateless bean whose ejb-jar.xml gives it an environment entry. */
	private File moduleJar() throws Exception {
		String[] sources = {"package demo; public interface Cart { void add(String item); }",
				"package demo; public class CartBean implements Cart { public void add(String item) {} }"};
		Path src = tmp.newFolder("src").toPath();
		Path classes = tmp.newFolder("classes").toPath();
		List<String> args = new ArrayList<String>(List.of("-proc:none", "-d", classes.toString()));
		for (int i = 0; i < sources.length; i++) {
			Path file = src.resolve((i == 0 ? "Cart" : "CartBean") + ".java");
			Files.write(file, sources[i].getBytes(StandardCharsets.UTF_8));
			args.add(file.toString());
		}
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
		File jar = tmp.newFile("shop-ejb.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
			out.write(("<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"><enterprise-beans><session>"
					+ "<ejb-name>Cart</ejb-name><business-local>demo.Cart</business-local><ejb-class>demo.CartBean</ejb-class>"
					+ "<session-type>Stateless</session-type><env-entry><env-entry-name>maxItems</env-entry-name>"
					+ "<env-entry-type>java.lang.Integer</env-entry-type><env-entry-value>5</env-entry-value></env-entry>"
					+ "</session></enterprise-beans></ejb-jar>").getBytes(StandardCharsets.UTF_8));
			for (String cls : new String[] {"demo/Cart.class", "demo/CartBean.class"}) {
				out.putNextEntry(new JarEntry(cls));
				out.write(Files.readAllBytes(classes.resolve(cls)));
			}
		}
		return jar;
	}
}
