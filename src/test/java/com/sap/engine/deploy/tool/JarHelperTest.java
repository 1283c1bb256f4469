package com.sap.engine.deploy.tool;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.jar.InfoObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file list of an ejb archive leaves out its descriptors and class files.
 */
public class JarHelperTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void ejbArchiveListsNeitherDescriptorsNorClasses() throws Exception {
    File jar = folder.newFile("beans.jar");
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
    String[] names = {"META-INF/ejb-jar.xml", "META-INF/storage.xml", "shop/CartBean.class", "images/cart.gif"};
    for (String name : names) {
      out.putNextEntry(new ZipEntry(name));
      out.write(1);
      out.closeEntry();
    }
    out.close();
    Vector files = new JarHelper().getFilesFromArchive(jar.getAbsolutePath());
    List<String> listed = new ArrayList<>();
    for (Object file : files) {
      listed.add(((InfoObject) file).getEntryName());
    }
    assertEquals("[images/cart.gif]", listed.toString());
  }
}
