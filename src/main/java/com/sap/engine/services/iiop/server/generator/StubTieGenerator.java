package com.sap.engine.services.iiop.server.generator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Writes the IIOP stubs of a class's remote interfaces and, for an implementation class, its tie,
 * as Java sources under an output directory. The generation is handed on to the served RMI-IIOP
 * compiler (org.glassfish.rmic), which reads the class from this JVM's class path.
 */
public class StubTieGenerator {

  private Class cls;
  private String where;

  /**
   * The properties table and the additional-stubs flag change nothing: the compiler always writes
   * the stubs of every remote interface the class implements.
   */
  public StubTieGenerator(Class cls, String where, Hashtable properties, boolean additional) {
    this.cls = cls;
    this.where = where;
  }

  /**
   * Returns the paths of the sources written, each beginning with the output directory as given
   * and a separator.
   */
  public Vector generate() throws IOException {
    Map<String, Long> before = new HashMap<String, Long>();
    list(new File(where), before);
    ByteArrayOutputStream messages = new ByteArrayOutputStream();
    String[] args = {"-iiop", "-keep", "-Xnocompile", "-d", where,
                     "-classpath", System.getProperty("java.class.path"), cls.getName()};
    if (!new org.glassfish.rmic.Main(messages, "rmic").compile(args)) {
      throw new IOException("IIOP stubs and ties of " + cls.getName() + " could not be generated: " + messages);
    }
    Map<String, Long> after = new HashMap<String, Long>();
    list(new File(where), after);
    Vector generated = new Vector();
    for (Map.Entry<String, Long> file : after.entrySet()) {
      if (!file.getValue().equals(before.get(file.getKey()))) {
        generated.add(file.getKey());
      }
    }
    return generated;
  }

  private void list(File dir, Map<String, Long> files) {
    File[] entries = dir.listFiles();
    if (entries == null) {
      return;
    }
    for (int i = 0; i < entries.length; i++) {
      if (entries[i].isDirectory()) {
        list(entries[i], files);
      } else if (entries[i].getName().endsWith(".java")) {
        files.put(entries[i].getPath(), entries[i].lastModified());
      }
    }
  }

}
