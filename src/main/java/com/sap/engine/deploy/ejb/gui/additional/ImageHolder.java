/*
 * Holds the bean-deployment GUI's icons as shared constants, each loaded from an image resource
 * that sits beside this class. Every resource lookup goes through imageHolderClass, which the
 * first initializer that needs it fills and later ones reuse. The two SerializableFile constants
 * start empty and are filled with a file name and raw image bytes only when an ImageHolder is
 * constructed. Each construction refills them, so every holder of those shared objects sees the
 * latest load.
 */
package com.sap.engine.deploy.ejb.gui.additional;

import com.sap.engine.lib.io.SerializableFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageHolder {

  /**
   * Class used for every getResource call. It is null until the first static initializer or the
   * constructor assigns it through classForName, and is then reused.
   */
  static Class imageHolderClass;

  /**
   * The relative path "images/..." is resolved by Class.getResource against this class's package
   * directory. So each icon file must sit in an images folder next to ImageHolder on the
   * classpath.
   */
  public static final Icon anEJBeanIcon =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/bean.gif"));
  public static final Icon anEJBeanBigIcon =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/bean_32x32.gif"));
  public static final Icon anEJBeanGroup =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/beangroup.gif"));
  public static final Icon anEJBeanAppIcon =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/application.gif"));
  public static final Icon aJarSmallIcon =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/ejbJar16x16.gif"));
  public static final Icon aJarLargeIcon =
    new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/ejbJar32x32.gif"));
  public static final Icon aPropertiesIcon =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/properties.gif"));
  public static final Icon aSetIcon =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/set.gif"));
  public static final Icon aSetAllIcon =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/setall.gif"));
  public static final Icon aRemoveIcon =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/beanremove.gif"));
  public static final Icon anInstallIcon =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/beaninstall.gif"));
  public static final Icon aRestoreIcon =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/restore.gif"));
  public static final Icon anExport =
      new ImageIcon((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/export.gif"));

  /**
   * These shared, final objects are created empty here. Code that reads their bytes before any
   * ImageHolder has been constructed finds nothing loaded yet.
   */
  public static final SerializableFile eJBeanIcon = new SerializableFile();
  public static final SerializableFile eJBeanBigIcon = new SerializableFile();

  /**
   * Loads each of the two bean images twice: once as a stream for the bytes, once as a URL whose
   * file part becomes the stored file name. The name and the bytes therefore describe the same
   * resource.
   */
  public ImageHolder() {

    try {
      InputStream is = (imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResourceAsStream("images/bean.gif");
      // Each stream is read to its end and then closed.
      byte[] bytes = readAll(is);
      eJBeanIcon.setFileName((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/bean.gif").getFile());
      eJBeanIcon.setBytes(bytes);

      is = (imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResourceAsStream("images/bean_32x32.gif");
      bytes = readAll(is);
      eJBeanBigIcon.setFileName((imageHolderClass == null ? (imageHolderClass = classForName("com.sap.engine.deploy.ejb.gui.additional.ImageHolder")) : imageHolderClass).getResource("images/bean_32x32.gif").getFile());
      eJBeanBigIcon.setBytes(bytes);
     } catch (IOException io) {
         // Wraps the checked IOException into an unchecked RuntimeException that carries only the
         // exception's toString text, so callers of the constructor need not declare IOException.
         throw new RuntimeException(io.toString());
     }

  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError. Being an Error, it can escape the
   * static field initializers above, which cannot throw checked exceptions.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Copies the whole stream into memory in chunks of up to 4096 bytes. For a 10,000-byte image, a
   * typical run reads 4096, 4096 and then 1808 bytes before read returns -1. The finally block
   * closes the stream even when a read throws.
   */
  private static byte[] readAll(InputStream is) throws IOException {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      // read may return fewer bytes than the buffer holds, so only the first n bytes of each chunk
      // are written.
      while ((n = is.read(buf)) != -1) {
        out.write(buf, 0, n);
      }
      return out.toByteArray();
    } finally {
      is.close();
    }
  }

}
