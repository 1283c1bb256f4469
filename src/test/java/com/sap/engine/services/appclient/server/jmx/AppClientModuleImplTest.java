package com.sap.engine.services.appclient.server.jmx;

import static org.junit.Assert.assertTrue;

import com.sap.engine.services.appclient.server.ClientObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The JSR-77 managed object of an application client module (AppClientModuleImpl): its deployment
 * descriptor is the XML of the client jar's META-INF/application-client.xml.
 */
public class AppClientModuleImplTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theDeploymentDescriptorIsTheXmlOfTheClientJar() throws Exception {
		File jar = folder.newFile("client.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("META-INF/application-client.xml"));
			out.write("<application-client version=\"5\"><display-name>shop client</display-name></application-client>"
					.getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		AppClientModuleImpl module = new AppClientModuleImpl("client", "client", null,
				new ClientObject(jar, "shop.Main", null, null, "client.jar"), null);

		String descriptor = module.getdeploymentDescriptor();
		assertTrue(descriptor, descriptor.contains("<display-name>shop client</display-name>"));
	}
}
