package com.sap.lib.javalang.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.file.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * Reading classes from a jar: names, generic types, annotations with their members and the
 * defaults of members not given, which only a reader given the annotations loader fills in.
 */
public class ClassInfoReaderTest {

  @Retention(RetentionPolicy.RUNTIME)
  public @interface Marker {
    String value() default "none";
    int size() default 7;
    Class<?> type() default Object.class;
    RetentionPolicy policy() default RetentionPolicy.CLASS;
    String[] names() default {};
  }

  @Marker(value = "sample", names = {"a", "b"}, policy = RetentionPolicy.RUNTIME)
  public static class Sample<T> implements Comparable<Sample<T>> {
    @Marker(size = 3)
    protected Map<String, List<Integer>> table;

    public Sample() {
    }

    public <X> List<X> find(@Marker("param") Map<String, X> in, int count, T extra) throws java.io.IOException {
      return Collections.emptyList();
    }

    public int compareTo(Sample<T> o) {
      return 0;
    }
  }

  private static File jarOf(Class<?>... classes) throws Exception {
    File jar = File.createTempFile("classinforeader", ".jar");
    jar.deleteOnExit();
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
    for (Class<?> c : classes) {
      String entry = c.getName().replace('.', '/') + ".class";
      out.putNextEntry(new ZipEntry(entry));
      InputStream in = c.getClassLoader().getResourceAsStream(entry);
      byte[] buffer = new byte[4096];
      for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
        out.write(buffer, 0, n);
      }
      in.close();
    }
    out.close();
    return jar;
  }

  @Test
  public void readsClassesFieldsMethodsAndAnnotations() throws Exception {
    File jar = jarOf(Sample.class, Marker.class);
    ReadResult result = new ReaderFactory().getReader().read(new File[] {jar});
    assertEquals(0, result.getProcessingProblems().length);
    FileInfo[] files = result.getProcessedFiles();
    assertEquals(1, files.length);
    assertEquals(jar.getAbsolutePath(), files[0].getFullPath());

    String name = Sample.class.getName();
    ClassInfo sample = result.getClass(name);
    assertNotNull(sample);
    assertEquals("com.sap.lib.javalang.tool", sample.getPackage());
    assertEquals("java.lang.Object", sample.getSuperclassName());
    assertArrayEquals(new String[] {"java.lang.Comparable"}, sample.getInterfacesNames());
    assertFalse(sample.isInterface());

    AnnotationRecord marker = sample.getAnnotation(Marker.class.getName());
    assertEquals(sample, marker.getOwner());
    assertEquals("sample", marker.getMember("value").getStringValue());
    assertEquals("RUNTIME", marker.getMember("policy").getEnumConstantValue().getEnumerationLiteral());
    assertEquals(2, marker.getMember("names").getMemberArrayValue().length);
    assertEquals("b", ((AnnotationRecord.NamedMember[]) marker.getMember("names").getMemberValue())[1].getStringValue());
    // a member not given has no value; its default comes only through a reader given the annotations loader
    assertNull(marker.getMember("size"));
    AnnotationRecord loaded = new ReaderFactory(getClass().getClassLoader(), null, null).getReader().read(new File[] {jar})
        .getClass(name).getAnnotation(Marker.class.getName());
    assertEquals(7, loaded.getMember("size").getIntValue());
    assertTrue(loaded.getMember("size").isValueDefaulted());
    assertEquals("java.lang.Object", loaded.getMember("type").getStringValue());
    assertTrue(result.getClassLevelAnnotations().containsKey(Marker.class.getName()));

    FieldInfo table = sample.getField("table");
    assertEquals("java.util.Map", table.getType());
    assertEquals("java.util.Map<java.lang.String, java.util.List<java.lang.Integer>>", table.getGenericType());
    assertEquals(3, table.getAnnotation(Marker.class.getName()).getMember("size").getIntValue());

    MethodInfo find = sample.getMethodStartingWith("find")[0];
    assertEquals("java.util.List", find.getReturnType());
    assertTrue(find.isReturnTypeParametrised());
    assertEquals("java.util.List<X>", find.getGenericReturnType());
    assertArrayEquals(new String[] {"java.util.Map", "int", "java.lang.Object"}, find.getParameters());
    assertArrayEquals(new String[] {"java.util.Map<java.lang.String, X>", "int", "T"}, find.getGenericParameters());
    assertArrayEquals(new String[] {"java.io.IOException"}, find.getExceptions());
    assertEquals("param", find.getParameterAnnotations()[0].get(Marker.class.getName()).getMember("value").getStringValue());
    assertEquals(2, sample.getMethod("compareTo").length);
    assertNotNull(sample.getConstructor(new String[0]));
    assertNull(sample.getConstructor(new String[] {"int"}));
  }

}
