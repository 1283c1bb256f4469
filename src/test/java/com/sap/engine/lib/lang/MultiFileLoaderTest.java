package com.sap.engine.lib.lang;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * The class loader the EJB admin tools build over the extracted entries of an EAR and the given
 * jars (PersistentXMLBuilder, CreateStatementsBuilder): a bean class in one jar finds the class it
 * uses in another file, and entries that are not there are passed over.
 */
public class MultiFileLoaderTest {

  @Test
  public void loadsClassesThatUseEachOtherFromSeveralFiles() throws Exception {
    File dir = Files.createTempDirectory("ear").toFile();
    File src = new File(dir, "src");
    new File(src, "shop").mkdirs();
    Files.write(new File(src, "shop/Price.java").toPath(),
        "package shop; public class Price { public static String of(int c) { return c / 100 + \".\" + c % 100; } }".getBytes("UTF-8"));
    Files.write(new File(src, "shop/OrderBean.java").toPath(),
        "package shop; public class OrderBean { public String toString() { return \"total \" + Price.of(1250); } }".getBytes("UTF-8"));
    File classes = new File(dir, "classes");
    classes.mkdirs();
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", classes.getPath(),
        new File(src, "shop/Price.java").getPath(), new File(src, "shop/OrderBean.java").getPath()));
    File beans = new File(dir, "orders.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(beans))) {
      out.putNextEntry(new JarEntry("shop/OrderBean.class"));
      out.write(Files.readAllBytes(new File(classes, "shop/OrderBean.class").toPath()));
      out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
      out.write("<ejb-jar/>".getBytes("UTF-8"));
    }
    new File(classes, "shop/OrderBean.class").delete();

    MultiFileLoader loader = new MultiFileLoader(new File[] {new File(dir, "META-INF"), beans, classes},
        getClass().getClassLoader());
    Class<?> bean = loader.loadClass("shop.OrderBean");
    assertEquals(loader, bean.getClassLoader());
    assertEquals("total 12.50", bean.getDeclaredConstructor().newInstance().toString());
    assertEquals("<ejb-jar/>", new String(loader.getResourceAsStream("META-INF/ejb-jar.xml").readAllBytes(), "UTF-8"));
  }
}
