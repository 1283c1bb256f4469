package com.sap.engine.deploy.tool.components;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalLoaderTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void classInALaterDirectoryIsFound() throws Exception {
    File empty = tmp.newFolder("empty");
    File holder = tmp.newFolder("holder");
    new File(holder, "p").mkdirs();
    byte[] bytes = {1, 2, 3};
    FileOutputStream out = new FileOutputStream(new File(holder, "p" + File.separator + "A.class"));
    out.write(bytes);
    out.close();

    LocalLoader loader = new LocalLoader(empty.getPath() + File.pathSeparator + holder.getPath());
    assertArrayEquals(bytes, loader.readFileFromClassPath("p.A", true));
  }
}
