/*
 * Supplies tree icons in two forms. Swing Icon constants are built from GIF resources when the
 * class is initialized. SerializableFile constants start empty and are filled only when an
 * ImageHolder is constructed. The constructor opens each GIF as a stream, drains it through
 * readAll, and hands the bytes, the file name and an absolute path to the matching
 * SerializableFile. All state is static, so every construction re-reads the same resources and
 * overwrites the same shared objects, and code that needs the serializable forms must create an
 * instance first.
 */
package com.sap.engine.deploy.tool.tree;

import com.sap.engine.lib.io.SerializableFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Has no instance fields; an instance exists only to run the constructor, which fills the static
 * SerializableFile constants.
 */
public class ImageHolder {

//******************* static icons ********************************
  public static final Icon anEJBeanIcon = new ImageIcon(ImageHolder.class.getResource("images/bean.gif"));
  public static final Icon anConnectorIcon = new ImageIcon(ImageHolder.class.getResource("images/connector.gif"));
  public static final Icon anConnectorBigIcon = new ImageIcon(ImageHolder.class.getResource("images/connectorBig.gif"));
  public static final Icon aJarIcon = new ImageIcon(ImageHolder.class.getResource("images/ejbJar16x16.gif"));
  public static final Icon aJarBigIcon = new ImageIcon(ImageHolder.class.getResource("images/ejbJarBig.gif"));

  public static final Icon aClientIcon = new ImageIcon(ImageHolder.class.getResource("images/client.gif"));
  public static final Icon aClientBigIcon = new ImageIcon(ImageHolder.class.getResource("images/clientBig.gif"));

  public static final Icon aWebIcon = new ImageIcon(ImageHolder.class.getResource("images/web_group.gif"));
  public static final Icon aWebIconBig = new ImageIcon(ImageHolder.class.getResource("images/web_groupBig.gif"));

  /**
   * Icon fields come in small and Big pairs, and each constructor block below loads the same file
   * names into SerializableFile fields prefixed with e.
   */
  public static final Icon aJSP_ServletIcon = new ImageIcon(ImageHolder.class.getResource("images/jspservlet.gif"));
  public static final Icon aJSP_ServletBigIcon = new ImageIcon(ImageHolder.class.getResource("images/jspservletBig.gif"));

  public static final Icon anEarIcon = new ImageIcon(ImageHolder.class.getResource("images/ear.gif"));
  public static final Icon anEarBigIcon = new ImageIcon(ImageHolder.class.getResource("images/earBig.gif"));

  public static final Icon aFilterIcon = new ImageIcon(ImageHolder.class.getResource("images/filter.gif"));
  public static final Icon aFilterBigIcon = new ImageIcon(ImageHolder.class.getResource("images/filterBig.gif"));
  /**
   * aListenerIcon has no SerializableFile counterpart; the constructor loads no listener.gif.
   */
  public static final Icon aListenerIcon = new ImageIcon(ImageHolder.class.getResource("images/listener.gif"));

  /**
   * Loads the same bean.gif as anEJBeanIcon but as a separate ImageIcon object, so the two fields
   * are equal in content, not the same reference.
   */
  public static final Icon aBeanIcon = new ImageIcon(ImageHolder.class.getResource("images/bean.gif"));
  public static final Icon aBeanBigIcon = new ImageIcon(ImageHolder.class.getResource("images/beanBig.gif"));

  public static final Icon aLibraryIcon  = new ImageIcon(ImageHolder.class.getResource("images/library.gif"));
  public static final Icon aInterfaceIcon = new ImageIcon(ImageHolder.class.getResource("images/interface.gif"));

  public static final Icon aServiceIcon = new ImageIcon(ImageHolder.class.getResource("images/service.gif"));
  public static final Icon aServerIcon = new ImageIcon(ImageHolder.class.getResource("images/server.gif"));
  public static final Icon aDispatcherIcon = new ImageIcon(ImageHolder.class.getResource("images/dispatcher.gif"));
  /**
   * aAloneIcon is the last Icon constant and pairs with eAloneIcon, the last resource the
   * constructor loads.
   */
  public static final Icon aAloneIcon = new ImageIcon(ImageHolder.class.getResource("images/alone.gif"));
//***************************************************************************
//************************** serializable icons *****************************
  public static final SerializableFile eFilterIcon = new SerializableFile();
  public static final SerializableFile eFilterBigIcon = new SerializableFile();

  public static final SerializableFile eJSP_ServletIcon = new SerializableFile();
  public static final SerializableFile eJSP_ServletBigIcon = new SerializableFile();

  public static final SerializableFile eConnectorIcon = new SerializableFile();
  public static final SerializableFile eConnectorBigIcon = new SerializableFile();

  public static final SerializableFile eWebIcon = new SerializableFile();
  public static final SerializableFile eWebBigIcon = new SerializableFile();

  public static final SerializableFile eEarIcon = new SerializableFile();
  public static final SerializableFile eEarBigIcon = new SerializableFile();

  public static final SerializableFile eJBeanIcon = new SerializableFile();
  public static final SerializableFile eJBeanBigIcon = new SerializableFile();

  public static final SerializableFile eClientIcon = new SerializableFile();
  public static final SerializableFile eClientBigIcon = new SerializableFile();

  public static final SerializableFile eJarIcon = new SerializableFile();
  public static final SerializableFile eJarBigIcon = new SerializableFile();

 public static final SerializableFile eLibraryIcon = new SerializableFile();
 public static final SerializableFile eInterfaceIcon = new SerializableFile();

 public static final SerializableFile eServiceIcon = new SerializableFile();
 public static final SerializableFile eServerIcon = new SerializableFile();
 public static final SerializableFile eDispatcherIcon = new SerializableFile();
 public static final SerializableFile eAloneIcon = new SerializableFile();

//***************************************************************************

    public ImageHolder() {
      super();
      // One stream variable is reused for every resource; readAll closes each stream before the
      // next assignment replaces it.
      InputStream in = null;
      byte[] bytes;
      // A single try covers every block, so an IOException while reading one resource skips every
      // later block. Those fields keep their earlier contents, and the constructor still returns
      // normally after printing the trace.
      try {
        in = ImageHolder.class.getResourceAsStream("images/filter.gif");
        // Each stream is read to its end and then closed.
        bytes = readAll(in);
        // The name comes from the path part of the resource URL. A URL path ending in
        // /images/filter.gif gives the name filter.gif, and percent escapes such as %20 are kept
        // as they appear in the URL.
        eFilterIcon.setFileName(new File(ImageHolder.class.getResource("images/filter.gif").getFile()).getName());
        // A URL path that is not absolute in the local file system is resolved against the current
        // working directory by File.getAbsolutePath.
        eFilterIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/filter.gif").getFile()).getAbsolutePath());
        // The bytes are set last, after the name and path, and only once readAll has finished
        // without throwing.
        eFilterIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/filterBig.gif");
        // If getResourceAsStream finds no resource it returns null, and readAll then throws
        // NullPointerException, which the IOException handler does not catch, so construction
        // fails.
        bytes = readAll(in);
        eFilterBigIcon.setFileName(new File(ImageHolder.class.getResource("images/filterBig.gif").getFile()).getName());
        eFilterBigIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/filterBig.gif").getFile()).getAbsolutePath());
        eFilterBigIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/jspservlet.gif");
        // Every block repeats the same three calls with one resource name, so adding an icon means
        // adding a field and a block with the name spelled identically in all four places.
        bytes = readAll(in);
        eJSP_ServletIcon.setFileName(new File(ImageHolder.class.getResource("images/jspservlet.gif").getFile()).getName());
        eJSP_ServletIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/jspservlet.gif").getFile()).getAbsolutePath());
        eJSP_ServletIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/jspservletBig.gif");
        bytes = readAll(in);
        eJSP_ServletBigIcon.setFileName(new File(ImageHolder.class.getResource("images/jspservletBig.gif").getFile()).getName());
        eJSP_ServletBigIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/jspservletBig.gif").getFile()).getAbsolutePath());
        eJSP_ServletBigIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/connector.gif");
        bytes = readAll(in);
        eConnectorIcon.setFileName(new File(ImageHolder.class.getResource("images/connector.gif").getFile()).getName());
        eConnectorIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/connector.gif").getFile()).getAbsolutePath());
        eConnectorIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/connectorBig.gif");
        bytes = readAll(in);
        eConnectorBigIcon.setFileName(new File(ImageHolder.class.getResource("images/connectorBig.gif").getFile()).getName());
        eConnectorBigIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/connectorBig.gif").getFile()).getAbsolutePath());
        eConnectorBigIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/web_group.gif");
        bytes = readAll(in);
        eWebIcon.setFileName(new File(ImageHolder.class.getResource("images/web_group.gif").getFile()).getName());
        eWebIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/web_group.gif").getFile()).getAbsolutePath());
        eWebIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/web_groupBig.gif");
        bytes = readAll(in);
        eWebBigIcon.setFileName(new File(ImageHolder.class.getResource("images/web_groupBig.gif").getFile()).getName());
        eWebBigIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/web_groupBig.gif").getFile()).getAbsolutePath());
        eWebBigIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/ear.gif");
        bytes = readAll(in);
        eEarIcon.setFileName(new File(ImageHolder.class.getResource("images/ear.gif").getFile()).getName());
        eEarIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/ear.gif").getFile()).getAbsolutePath());
        eEarIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/earBig.gif");
        bytes = readAll(in);
        eEarBigIcon.setFileName(new File(ImageHolder.class.getResource("images/earBig.gif").getFile()).getName());
        eEarBigIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/earBig.gif").getFile()).getAbsolutePath());
        eEarBigIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/bean.gif");
        bytes = readAll(in);
        eJBeanIcon.setFileName(new File(ImageHolder.class.getResource("images/bean.gif").getFile()).getName());
        eJBeanIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/bean.gif").getFile()).getAbsolutePath());
        eJBeanIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/beanBig.gif");
        bytes = readAll(in);
        eJBeanBigIcon.setFileName(new File(ImageHolder.class.getResource("images/beanBig.gif").getFile()).getName());
        eJBeanBigIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/beanBig.gif").getFile()).getAbsolutePath());
        eJBeanBigIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/client.gif");
        bytes = readAll(in);
        eClientIcon.setFileName(new File(ImageHolder.class.getResource("images/client.gif").getFile()).getName());
        eClientIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/client.gif").getFile()).getAbsolutePath());
        eClientIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/clientBig.gif");
        bytes = readAll(in);
        eClientBigIcon.setFileName(new File(ImageHolder.class.getResource("images/clientBig.gif").getFile()).getName());
        eClientBigIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/clientBig.gif").getFile()).getAbsolutePath());
        eClientBigIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/ejbJar16x16.gif");
        // The small jar icon reads ejbJar16x16.gif, not a name following the plain pattern,
        // matching the static aJarIcon.
        bytes = readAll(in);
        eJarIcon.setFileName(new File(ImageHolder.class.getResource("images/ejbJar16x16.gif").getFile()).getName());
        eJarIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/ejbJar16x16.gif").getFile()).getAbsolutePath());
        eJarIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/ejbJarBig.gif");
        bytes = readAll(in);
        eJarBigIcon.setFileName(new File(ImageHolder.class.getResource("images/ejbJarBig.gif").getFile()).getName());
        eJarBigIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/ejbJarBig.gif").getFile()).getAbsolutePath());
        eJarBigIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/library.gif");
        bytes = readAll(in);
        eLibraryIcon.setFileName(new File(ImageHolder.class.getResource("images/library.gif").getFile()).getName());
        eLibraryIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/library.gif").getFile()).getAbsolutePath());
        eLibraryIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/interface.gif");
        bytes = readAll(in);
        eInterfaceIcon.setFileName(new File(ImageHolder.class.getResource("images/interface.gif").getFile()).getName());
        eInterfaceIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/interface.gif").getFile()).getAbsolutePath());
        eInterfaceIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/service.gif");
        bytes = readAll(in);
        eServiceIcon.setFileName(new File(ImageHolder.class.getResource("images/service.gif").getFile()).getName());
        eServiceIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/service.gif").getFile()).getAbsolutePath());
        eServiceIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/server.gif");
        bytes = readAll(in);
        eServerIcon.setFileName(new File(ImageHolder.class.getResource("images/server.gif").getFile()).getName());
        eServerIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/server.gif").getFile()).getAbsolutePath());
        eServerIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/dispatcher.gif");
        // dispatcher.gif also backs the static aDispatcherIcon.
        bytes = readAll(in);
        eDispatcherIcon.setFileName(new File(ImageHolder.class.getResource("images/dispatcher.gif").getFile()).getName());
        eDispatcherIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/dispatcher.gif").getFile()).getAbsolutePath());
        eDispatcherIcon.setBytes(bytes);

        in = ImageHolder.class.getResourceAsStream("images/alone.gif");
        // The last block; if every read before it succeeded, all twenty SerializableFile constants
        // now hold bytes, a name and a path.
        bytes = readAll(in);
        eAloneIcon.setFileName(new File(ImageHolder.class.getResource("images/alone.gif").getFile()).getName());
        eAloneIcon.setAbsoluteFilePath(new File(ImageHolder.class.getResource("images/alone.gif").getFile()).getAbsolutePath());
        eAloneIcon.setBytes(bytes);

      } catch (IOException ioe) {ioe.printStackTrace();}
    }

    /**
     * Reads the stream to its end and returns exactly the bytes read. For a 10,000 byte stream
     * whose reads each fill the buffer, the loop copies 4096, 4096 and 1808 bytes, sees -1, and
     * returns a 10,000 byte array. An empty stream gives a zero-length array. The stream is closed
     * here whether or not reading succeeds, so callers must not reuse it.
     */
    private static byte[] readAll(InputStream in) throws IOException {
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The buffer size changes only how many reads are made, not the result.
        byte[] buf = new byte[4096];
        int n;
        // A read may return fewer bytes than the buffer holds, so the loop runs until read reports
        // -1 instead of stopping at the first short read.
        while ((n = in.read(buf)) != -1) {
          // Writing only n bytes keeps bytes left over in buf from an earlier, longer read out of
          // the result.
          out.write(buf, 0, n);
        }
        // toByteArray returns an array sized to the total written, never the full capacity of the
        // output buffer.
        return out.toByteArray();
      } finally {
        // Runs on success and on failure. If read threw, an exception from close replaces the
        // original one.
        in.close();
      }
    }
}
