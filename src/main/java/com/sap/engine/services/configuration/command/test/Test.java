/*
 * Loads a TestThread subclass from this package by its simple name and runs a given number of
 * instances of it, each on its own thread. The constructor resolves the class and sizes the array.
 * runTests creates and starts the instances one by one, and stopTests asks each one that was
 * created to stop.
 */
package com.sap.engine.services.configuration.command.test;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

public class Test {

  private int m_threadCount;
  private TestThread[] m_allThreads;
  private Class m_testClass;
  private String m_testName;
  private String[] m_params;
  private ConfigurationHandlerFactory m_factory;

  public Test(String testName, int threadCount, String[] params, ConfigurationHandlerFactory factory)  throws ConfigurationException {
    m_testName = testName;
    m_threadCount = threadCount;
    m_params = params;
    m_factory = factory;
    try {
      // Any failure here is wrapped in ConfigurationException, including an unknown class name, a
      // class that is not a TestThread (the cast fails), or a negative count.
      m_testClass = Class.forName("com.sap.engine.services.configuration.command.test." + testName);
      m_allThreads = (TestThread[])Array.newInstance(m_testClass, m_threadCount);
    } catch(Exception e) {
      throw new ConfigurationException(e);
    }
  }

  public void runTests(PrintStream out) throws ConfigurationException {
    try {
      for(int i = 0; i < m_threadCount; i++) {
        // The class needs a public constructor taking (ConfigurationHandlerFactory, String,
        // String[]); the three Class objects are looked up once and cached in the static fields.
        Constructor con = m_testClass.getConstructor(new Class[]{configurationHandlerFactoryClass == null ? (configurationHandlerFactoryClass = loadClass("com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory")) : configurationHandlerFactoryClass,
                                                                 stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
                                                                 stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass});
        // For "ReaderThread", instance 0 is named "0_ReaderThread" and runs on a thread named
        // "0-ReaderThread"; all instances share the factory and the params array.
        m_allThreads[i] = (TestThread)con.newInstance(new Object[]{m_factory, i + "_" + m_testName, m_params});
        new Thread(m_allThreads[i], i + "-" + m_testName).start();
      }
    } catch(Exception e) {
      throw new ConfigurationException(e);
    }
  }

  /**
   * Kills the threads runTests started; a slot left empty by a failed start is skipped.
   */
  public void stopTests() {
    for(int i = 0; i < m_threadCount; i++) {
      if(m_allThreads[i] != null) {
        m_allThreads[i].kill();
      }
    }
  }


  /**
   * Turns a missing class into NoClassDefFoundError, an Error that escapes the catch of Exception
   * in runTests.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static Class configurationHandlerFactoryClass;
  static Class stringClass;
  static Class stringArrayClass;

}
