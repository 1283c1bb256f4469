/*
 * Installs a deployment archive's contents into a directory built from two sources: an install.dir
 * property read from a properties file, and a default-deployment-dir value read from an XML
 * descriptor inside the archive, whose entry name is itself found in the archive's manifest. The
 * descriptor is read by a validating parser that resolves DTDs from ./dtd. That parser is a static
 * field set by the constructor, so an instance must be built before extract is called. Failures
 * are raised as ODeploymentException, carrying a message and, when there is a cause, its stack
 * trace.
 */
package com.sap.engine.tools.offlinedeploy.rdb;

import com.sap.engine.lib.xml.StandardDOMParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FSExtractor {

  private static final String PROPS_KEY = "install.dir";
  private static final String METAINF = "META-INF";
  private static final String MANIFEST_SDA = "META-INF/SAP_MANIFEST.MF";

  /**
   * Shared by every instance and replaced by each constructor call; getDstDirXML is static but
   * depends on it being set.
   */
  private static StandardDOMParser domParser;
  private static String dtdDir = "./dtd";

  /**
   * Default constructor; initializes the validating XML parser.
   */
  public FSExtractor() {
    try {
      EntityResolverImpl er =
        new EntityResolverImpl(dtdDir);
      domParser = new StandardDOMParser();
      domParser.setEntityResolver(er);
      domParser.setValidation(true);
    } catch (Exception exc) {
      System.out.println("ERROR: Can't initialize XML parser.");
      exc.printStackTrace();
      // A parser setup failure ends the whole process with exit status 11 instead of throwing.
      System.exit(11);
    }
  }

  /**
   * Resolves the install directory, then the destination below it, creating both if absent, and
   * only then unpacks, so a failure before unpacking leaves no archive entries written.
   */
  public void extract(File sdaFile, String propertiesFileName) throws Exception {
    System.out.println("Upload information in " + sdaFile.getName() + " file.");
    System.out.println("Processing...");

    // get installDir
    String installDirName = getInstallDir(propertiesFileName);
    File installDir = new File(installDirName);
    if (installDir == null) {
      throwOD(null, "ERROR: Problem creating directory: " + installDirName);
    }
    if (!installDir.exists() && !installDir.mkdirs()) {
      throwOD(null, "ERROR: Can't create directory: " + installDirName);
    }

    // get dstDir
    String dstDirName = getDstDir(sdaFile, installDirName);    
    // Null means the manifest has no deployfile line, the named descriptor entry is absent, or it
    // has no usable default-deployment-dir text.
    if (dstDirName == null) {
      throwOD(null, "ERROR: Can't find default deployment dir in: " + sdaFile.getName());
    }
    File dstDir = new File(dstDirName);
    if (dstDir == null) {
      throwOD(null, "ERROR: Problem creating directory: " + dstDirName);
    }
    if (!dstDir.exists() && !dstDir.mkdirs()) {
      throwOD(null, "ERROR: Can't create directory: " + dstDirName);
    }

    // extract the component in the path
    extractSDA(sdaFile, dstDirName);
  }

  private void extractSDA(File sdaFile, String dstDirName) throws Exception {
    ZipFile zip = new ZipFile(sdaFile);
    try {
      // The trailing separator keeps a sibling such as /out/appsX from passing the prefix test for
      // /out/apps.
      String dstPath = new File(dstDirName).getCanonicalPath() + File.separator;
      Enumeration en = zip.entries();
      while (en.hasMoreElements()) {
        ZipEntry ze = (ZipEntry) en.nextElement();
        if ((!ze.getName().startsWith(METAINF)) && (!ze.getName().endsWith("/"))) {
          File dst = new File(dstDirName, ze.getName());
          // Canonicalizing resolves .. segments, so an entry named ../x lands outside dstPath and
          // stops the whole extraction; entries stored before it stay on disk.
          if (!dst.getCanonicalPath().startsWith(dstPath)) {
            throwOD(null, "ERROR: Entry outside destination directory: " + ze.getName());
          }
          storeEntry(dst, zip.getInputStream(ze));
        }
      }
    } finally {
      zip.close();
    }
  }

  private String getInstallDir(String propertiesFileName) throws Exception {

    Properties props = new Properties();

    try {
      FileInputStream fis = new FileInputStream(new File(propertiesFileName));
      try {
        props.load(fis);
      } finally {
        fis.close();
      }
      // Checking the key here means the value returned below is never null.
      String p = props.getProperty(PROPS_KEY);
      if (p == null) {
        throwOD(null, "ERROR: Can't find key: " + PROPS_KEY + " in property file: " +
          propertiesFileName);
      }
    } catch (IOException e) {
      // Open or read failures are reported with the cause's stack trace appended to the message.
      throwOD(e, "ERROR: Can't locate DB properties file: " + propertiesFileName + "!");
    }
    return props.getProperty(PROPS_KEY);
  }

  private String getDstDir(File sdaFile, String installDirName) throws Exception {
    String dstDir = getDstDirXML(sdaFile);
    if (dstDir != null) {
      // Plain concatenation with no separator: /opt/x plus /apps gives /opt/x/apps, but /opt/x
      // plus apps gives /opt/xapps.
      dstDir = installDirName + dstDir;
    }
    return dstDir;
  }

  /**
   * Extracts default deployment dir from component descriptor.
   *
   * @param componentSDA File
   * @return String
   */
  private static String getDstDirXML(File componentSDA) throws Exception {
    String res = null;
    String entryName = getDescrXML(componentSDA);
    if (entryName != null) {
      ZipFile zip = new ZipFile(componentSDA);
      ZipEntry entry = zip.getEntry(METAINF + '/' + entryName);
      if (entry != null) {
        Document document = domParser.parse(zip.getInputStream(entry));
        Element root = document.getDocumentElement();
        NodeList list = root.getElementsByTagName("default-deployment-dir");
        if (list.getLength() > 0) {
          res = getTextValue((Element) list.item(0));
          // Delete var driver prefix
          int i;
          // Everything up to and including the first closing brace is dropped, so {VAR}/apps/foo
          // becomes /apps/foo; a value without a brace is kept as is.
          if (res != null && (i = res.indexOf("}")) != -1) {
            res = res.substring(i + 1);
          }
        }
      }
      zip.close();
    }
    return res;
  }

  private static String getDescrXML(File componentSDA) throws Exception {
    String line = null;
    String res = null;
    ZipFile zip = new ZipFile(componentSDA);
    ZipEntry entry = zip.getEntry(MANIFEST_SDA);
    if (entry != null) {
      BufferedReader in =
        new BufferedReader(new InputStreamReader(zip.getInputStream(entry)));
      while ((line = in.readLine()) != null) {
        // Only the first matching line is used; the text after the line's first colon is trimmed,
        // so "deployfile: desc.xml" yields desc.xml.
        if (line.indexOf("deployfile:") != -1) {
          res = line.substring(line.indexOf(":") + 1);
          res = res.trim();
          break;
        }
      }
      in.close();
    }
    zip.close();
    return res;
  }

  /**
   * Always throws; the message is errMsg plus a newline followed by the cause's stack trace, with
   * a fixed fallback text when both arguments are null.
   */
  private void throwOD(Exception e, String errMsg) throws ODeploymentException {
    if (errMsg != null) {
      errMsg = errMsg + "\n";
    } else {
      errMsg = "";
    }
    if (e != null) {
      errMsg = errMsg + getStackTrace(e);
    }
    if (errMsg.equals("")) {
      errMsg = "No message specified!";
    }
    throw new ODeploymentException(errMsg);
  }

  private String getStackTrace(Exception exc) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(baos);
    exc.printStackTrace(ps);
    return baos.toString();
  }

  /**
   * Only the element's first child is read, and only if it is a text node; blank text or the
   * literal word null both count as absent.
   */
  private static String getTextValue(Element element) {
    String result = null;
    if (element != null) {
      Node node = element.getFirstChild();
      if (node != null) {
        if (node.getNodeType() == Node.TEXT_NODE) {
          result = node.getNodeValue();
          result = result.trim();
          if (result.equals("") || result.equals("null")) {
            result = null;
          }
        }
      }
    }
    return result;
  }

  private static void storeEntry(File name, InputStream entry) {
    try {
      // make dirs
      name.getParentFile().mkdirs();
      if (!(name.isDirectory())) {
        // read file
        FileOutputStream fos = new FileOutputStream(name);
        try {
          byte[] buffer = new byte[1024];
          int read = 0;
          while ((read = entry.read(buffer)) != -1) {
            fos.write(buffer,0,read);
          }
        } finally {
          // close streams and exit
          try {
            entry.close();
          } finally {
            fos.close();
          }
        }
      }
    } catch (IOException e) {
      // Failures are printed and swallowed, so extraction goes on with the next entry and the
      // caller is not told.
      e.printStackTrace();
    }
  }
}
