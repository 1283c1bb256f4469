package com.sap.engine.lib.schema.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The schema validator's command line (CommandLine -astext) validates an instance against the
 * schema its xsi:noNamespaceSchemaLocation names, or against a schema given as the second
 * argument, prints the outcome with each error's id, description and location, and exits 0 or 1.
 */
public class CommandLineTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static final String SCHEMA = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='order'>"
      + "<xs:complexType><xs:sequence><xs:element name='id' type='xs:int'/><xs:element name='code'><xs:simpleType>"
      + "<xs:restriction base='xs:string'><xs:pattern value='[A-Z]{2}\\d{3}'/></xs:restriction></xs:simpleType></xs:element>"
      + "</xs:sequence><xs:attribute name='state' type='xs:NCName' use='required'/></xs:complexType></xs:element></xs:schema>";

  private File file(String name, String text) throws Exception {
    File file = new File(folder.getRoot(), name);
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  private String validate(int exitCode, String... args) throws Exception {
    String[] command = new String[args.length + 5];
    command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    command[1] = "-cp";
    command[2] = System.getProperty("java.class.path");
    command[3] = CommandLine.class.getName();
    command[4] = "-astext";
    System.arraycopy(args, 0, command, 5, args.length);
    Process tool = new ProcessBuilder(command).directory(folder.getRoot()).start();
    assertTrue(tool.waitFor(60, TimeUnit.SECONDS));
    String out = new String(tool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(out, exitCode, tool.exitValue());
    return out;
  }

  @Test
  public void validatesAnInstanceAgainstItsSchema() throws Exception {
    file("order.xsd", SCHEMA);
    String located = "<order xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:noNamespaceSchemaLocation='order.xsd' ";
    file("ok.xml", located + "state='open'><id>12</id><code>AB123</code></order>");
    assertEquals("\nValidation successful\n", validate(0, "ok.xml"));

    file("bad.xml", located + "state='open'><id>x1</id><code>AB123</code></order>");
    String out = validate(1, "bad.xml");
    assertTrue(out, out.startsWith("\nValidation failed\nErrors:\n"));
    assertTrue(out, out.contains(". cvc-datatype-valid (Value 'x1' does not belong to the lexical space of its primitive type definition), /order[1]/id[1]\n"));

    // the schema given on the command line; the pattern and the required attribute are checked
    file("plain.xml", "<order state='open'><id>1</id><code>ab123</code></order>");
    out = validate(1, "plain.xml", "order.xsd");
    assertTrue(out, out.contains(". cvc-pattern-valid (Value does not match its regular expression), /order[1]/code[1]\n"));
    file("nostate.xml", "<order><id>1</id><code>AB123</code></order>");
    out = validate(1, "nostate.xml", "order.xsd");
    assertTrue(out, out.contains(". cvc-complex-type.4 (A required attribute is missing), /order[1]\n"));

    assertTrue(validate(255).startsWith("ZalmeFen Schema validator"));
    // -quiet prints nothing, but a missing instance still exits with -1
    assertEquals("", validate(255, "-quiet"));
  }
}
