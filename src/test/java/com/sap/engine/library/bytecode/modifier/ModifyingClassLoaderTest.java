package com.sap.engine.library.bytecode.modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The bytecode modifier as its class loader runs it: a class whose name has one of the loader's
 * prefixes is modified (CFModifier, MethodModifierImpl4) when it is loaded, runs as before, and
 * reports each start (with its arguments) and each end (with the returned value or the thrown
 * exception, which is still thrown) of its methods to the tracer's plugins; other classes come
 * unchanged from the parent.
 */
public class ModifyingClassLoaderTest {

  public static class Account {
    private int balance;

    public Account(int opening) {
      balance = opening;
    }

    public int deposit(int amount) {
      balance += amount;
      return balance;
    }

    public void withdraw(int amount) {
      if (amount > balance) {
        throw new IllegalStateException("overdrawn");
      }
      balance -= amount;
    }
  }

  /**
   * Gives the class file of Account marked as version 49: the JDK's compiler writes none older than
   * 51, and the modifier writes no stack map frames, which the verifier asks of version 50 and later.
   * Account's constant pool has nothing newer than version 49 knows.
   */
  private static ClassLoader parentGivingVersion49() {
    final String resource = Account.class.getName().replace('.', '/') + ".class";
    return new ClassLoader(ModifyingClassLoaderTest.class.getClassLoader()) {
      public InputStream getResourceAsStream(String name) {
        InputStream in = super.getResourceAsStream(name);
        if (!name.equals(resource)) {
          return in;
        }
        try (InputStream original = in) {
          byte[] bytes = original.readAllBytes();
          bytes[6] = 0;
          bytes[7] = 49;
          return new ByteArrayInputStream(bytes);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
    };
  }

  @Test
  public void aLoadedClassRunsAndReportsItsMethodsToTheTracer() throws Exception {
    final List<String> events = new ArrayList<String>();
    TracingPlugin plugin = new TracingPlugin("account");
    plugin.addHandler(new TracingHandler() {
      public void methodStart(int classId, int methodId, Object thisPointer, Object[] arguments) {
        events.add("start " + Tracer.getMethodName(classId, methodId) + Arrays.toString(arguments));
      }

      public void methodEnd(int classId, int methodId, Object returnedValue, Throwable thrown) {
        events.add("end " + Tracer.getMethodName(classId, methodId) + " " + returnedValue + " " + thrown);
      }
    });
    ClassLoader parent = parentGivingVersion49();
    ModifyingClassLoader loader = new ModifyingClassLoader(new String[] {Account.class.getName()}, parent);
    Tracer.addPlugin(plugin);
    try {
      Class<?> account = loader.loadClass(Account.class.getName());
      assertSame(loader, account.getClassLoader());
      assertSame(Tracer.class, loader.loadClass(Tracer.class.getName()));

      Object a = account.getConstructor(int.class).newInstance(10);
      assertEquals(15, account.getMethod("deposit", int.class).invoke(a, 5));
      try {
        account.getMethod("withdraw", int.class).invoke(a, 100);
        fail("withdrawing more than the balance went through");
      } catch (InvocationTargetException e) {
        assertEquals("overdrawn", e.getCause().getMessage());
      }
    } finally {
      Tracer.removePlugin(plugin);
    }
    assertEquals(Arrays.asList(
        "start <init>[10]", "end <init> null null",
        "start deposit[5]", "end deposit 15 null",
        "start withdraw[100]", "end withdraw null java.lang.IllegalStateException: overdrawn"), events);
  }
}
