package com.sap.engine.library.bytecode.modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.ClassFile;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CFModifier: the per-method options of a name list, and the hidden directories of a directory run. */
public class CFModifierTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  public static class Sample {
    public void first() {
    }

    public void second() {
    }
  }

  private static byte[] sampleBytes() throws Exception {
    InputStream in = CFModifierTest.class.getResourceAsStream("CFModifierTest$Sample.class");
    try {
      return in.readAllBytes();
    } finally {
      in.close();
    }
  }

  @Test
  public void theOptionsOfANameListAreTakenByTheMatchedName() throws Exception {
    ClassFile cf = CFFactory.getThreadLocalInstance().createCFParser().parse(sampleBytes(), null);
    CFModifier modifier = new CFModifier();
    ModificationResult result = new ModificationResult();
    modifier.modifyClass(cf, null, new String[] {"second()V"},
        new CFModifierOptions[] {new CFModifierOptions()}, result);
    assertEquals(1, result.nModifiedMethods);
  }

  @Test
  public void aHiddenSubdirectoryIsSkipped() throws Exception {
    File root = folder.getRoot();
    File in = new File(root, "in");
    File out = new File(root, "out");
    new File(in, "a/.hidden").mkdirs();
    Files.write(new File(in, "a/X.class").toPath(), sampleBytes());
    Files.write(new File(in, "a/.hidden/Y.class").toPath(), sampleBytes());
    Properties p = new Properties();
    p.setProperty("**", "modify=1");
    CFModifier modifier = new CFModifier();
    modifier.setVerbosity(0);
    modifier.setCheck(false);
    ModificationResult result = modifier.modify(in, out, p);
    assertTrue(new File(out, "a/X.class").exists());
    assertFalse(new File(out, "a/.hidden/Y.class").exists());
    assertEquals(1, result.nModifiedClasses);
  }
}
