/*
 * A class loader that redefines, after passing through CFModifier, each class whose name starts
 * with any of the given prefixes, and delegates all other classes. Bytes are read from the
 * parent's resources, or from system resources when there is no parent; each defined class is
 * cached by name so repeat requests return the same Class. The main method demonstrates this by
 * loading its own class through the loader, registering a tracing plugin, and invoking a private
 * method on the reloaded copy.
 */
package com.sap.engine.library.bytecode.modifier;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

public final class ModifyingClassLoader extends ClassLoader {


  private String[] classNamePrefixes;
  /**
   * Shared read buffer; loadClass is synchronized, so only one call uses it at a time.
   */
  private byte[] buffer;
  private CFModifier modifier;
  /**
   * Class cache keyed by name; returning the cached class matters because defining the same name
   * twice in one loader fails with a LinkageError.
   */
  private Map cache;

  public ModifyingClassLoader(final String[] classNamePrefixes, final ClassLoader parent) {
    super(parent);
    this.buffer = new byte[2048];
    this.modifier = new CFModifier();
    this.cache = new Hashtable();
    this.classNamePrefixes = classNamePrefixes;
  }

  public ModifyingClassLoader(final String[] classNamePrefixes) {
    // A null parent means modifying-prefix bytes come from system resources and other classes from
    // the thread context loader.
    super(null);
    this.buffer = new byte[2048];
    this.modifier = new CFModifier();
    this.cache = new Hashtable();
    this.classNamePrefixes = classNamePrefixes;
  }



  protected synchronized Class loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
    Class cachedClass = (Class) cache.get(name);
    if (cachedClass != null) return cachedClass;


    boolean shouldModify = false;
    for (int i = 0; i < classNamePrefixes.length; i++) {
      if (name.startsWith(classNamePrefixes[i])) {
        shouldModify = true;
        break;
      }
    }
    if (!shouldModify) {
      ClassLoader parent = getParent();
      // With no parent, delegation falls back to the calling thread's context class loader.
      if (parent == null) parent = Thread.currentThread().getContextClassLoader();
      return parent.loadClass(name);
    }

    try {
      // get the parent class loader in the delegation hierarchy
      ClassLoader parent = getParent();

      // get an InputStream for .class file
      String resourceName = name.replace('.', '/') + ".class";
      // If the resource is missing, in is null and the read below throws a NullPointerException,
      // which ends up as a ClassNotFoundException.
      InputStream in = (parent == null ? ClassLoader.getSystemResourceAsStream(resourceName) : parent.getResourceAsStream(resourceName));

      // read the contents of the .class file
      ByteArrayOutputStream out = new ByteArrayOutputStream();

      while (true) {
        int bytesRead = in.read(buffer);
        if (bytesRead == -1) break;
        out.write(buffer, 0, bytesRead);
      }

      in.close();


      byte[] data = out.toByteArray();

      // The unmodified bytes are never defined; only the modified result reaches defineClass.
      data = modifier.modify(data);

      Class clazz = defineClass(name, data, 0, data.length);
      cache.put(name, clazz);

      return clazz;

    } catch (Exception e) {
      // Every failure, whether reading, modifying or defining, surfaces as a
      // ClassNotFoundException with the original exception as its cause.
      throw new ClassNotFoundException(name, e);
    }


  }



  private static void test() {
    System.out.println("Hell, oh, world!");
  }


  public static void main(final String[] args) throws Exception {
    System.out.println("Invoking normally:");
    test();
    System.out.println();

    System.out.println("Invoking through a class loaded by ModifyingClassLoader");


    String name = ModifyingClassLoader.class.getName();
    // The prefix is this class's own name, so the loader redefines a modified copy of
    // ModifyingClassLoader, separate from the class running main.
    ModifyingClassLoader loader = new ModifyingClassLoader(new String[] {name});
    Class clazz = loader.loadClass(name);


    // Reflection is required because the reloaded copy is a different Class object from this one,
    // so test() cannot be called on it directly.
    Method method = clazz.getDeclaredMethod("test", new Class[] {});
    method.setAccessible(true);


    TracingPlugin plugin = new TracingPlugin();
    plugin.addHandler(new TracingHandler() {

      public void methodStart(final int classId, final int methodId, final Object thisPointer, final Object[] arguments) {
        System.out.println("Method start event received.");
      }

      public void methodEnd(final int classId, final int methodId, final Object returnedValue, final Throwable thrown) {
        System.out.println("Method end event received.");
      }

    });


    // Tracer's name does not match the prefix, so the modifying loader delegates it rather than
    // redefining it; main and the reloaded class therefore share one Tracer class.
    Tracer.addPlugin(plugin);

    // test() is static, so the receiver passed to invoke is null.
    method.invoke(null, new Object[] {});

  }

}
