package com.sap.engine.interfaces.sca.spi.resolvers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An application's SCA artifacts resolved through a catalog of WSDL locations over its class path:
 * a namespace of the catalog gives its WSDL, another falls through to the class path resolver (which
 * knows none); resources are found through the calling thread's context class loader, the
 * application's.
 */
public class PreloadedResolverTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void wsdlsComeFromTheCatalogAndResourcesFromTheApplicationsClassPath() throws Exception {
    File app = folder.newFolder("app");
    File composite = new File(app, "META-INF/shop.composite");
    composite.getParentFile().mkdirs();
    Files.write(composite.toPath(), "<composite name='Shop'/>".getBytes(StandardCharsets.UTF_8));
    URL stockWsdl = new URL("http://localhost/stock?wsdl");
    PreloadedResolver resolver = new PreloadedResolver(new ClasspathSCAResolver(),
        Collections.singletonMap("urn:acme:stock", stockWsdl), "shop.jar");

    assertEquals(stockWsdl, resolver.getWsdlLocation("urn:acme:stock"));
    assertNull(resolver.getWsdlLocation("urn:acme:orders"));
    assertTrue(resolver.getComposites().isEmpty());

    Thread thread = Thread.currentThread();
    ClassLoader previous = thread.getContextClassLoader();
    try (URLClassLoader loader = new URLClassLoader(new URL[] {app.toURI().toURL()}, null)) {
      assertNull(resolver.getResource("META-INF/shop.composite"));
      thread.setContextClassLoader(loader);
      assertEquals(composite.toURI().toURL(), resolver.getResource("META-INF/shop.composite"));
      assertNull(resolver.getResource("META-INF/orders.composite"));
    } finally {
      thread.setContextClassLoader(previous);
    }
  }
}
