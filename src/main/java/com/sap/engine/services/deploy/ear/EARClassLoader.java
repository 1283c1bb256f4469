/*
 * Builds a class loader over an extracted EAR. The constructor unpacks the archive into a fresh
 * directory under the given output path and collects every .jar, .zip and .war inside it. Each
 * .rar is unpacked into its own folder, and that folder's archives are collected too. The
 * directory and each archive are then registered as resources. The resulting class path string can
 * be extended with setAdditionalPath, and clear deletes the whole extraction directory once the
 * loader is no longer needed.
 */
package com.sap.engine.services.deploy.ear;

import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.res.DirResource;
import com.sap.engine.frame.core.load.res.JarResource;
import com.sap.engine.lib.jar.JarExtractor;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class EARClassLoader extends ResourceLoader {

  private File outputDir = null;
  private String classPath = null;
  
  /**
   * Uses the current time in milliseconds as the extraction subdirectory name.
   */
  public EARClassLoader(String applicationName, String earFileName, String outputDir_, ClassLoader parent) throws IOException {    
    this(applicationName, earFileName, outputDir_, Long.toString(System.currentTimeMillis()), parent);
  }
  
  public EARClassLoader(String applicationName, String earFileName, String outputDir_, String dirName, ClassLoader parent) throws IOException {    
    // The extraction directory is given to the super constructor and is also the first entry of
    // classPath, so it is registered once more in the loop below.
    super("Deployment:Runtime:" + applicationName, new DirResource(new File(outputDir_ + File.separator + dirName).getAbsolutePath(), true), parent, null);
    this.outputDir = new File(outputDir_ + File.separator + dirName);
    JarExtractor util = new JarExtractor();
    // An extraction failure is reported to the caller as an IOException.
    try {
      util.extractJar(earFileName, this.outputDir.getAbsolutePath());
    } catch (Exception e) {
      throw new IOException("Cannot extract " + earFileName, e);
    }
    String[] classes = listRecursivelyArchives(this.outputDir);
    classPath = this.outputDir.getAbsolutePath();
    classPath += File.pathSeparator;
    for (int i = 0; i < classes.length; i++) {
      classPath += (classes[i] + File.pathSeparator);
    }
    StringTokenizer tokenizer = new StringTokenizer(classPath, File.pathSeparator);
    File[] files = new File[tokenizer.countTokens()];
    JarResource jarR;
    for (int i = 0; i < files.length; i++) {
      files[i] = new File(tokenizer.nextToken());
      // An entry counts as a directory if it is one, or if it is missing and does not end in .jar
      // or .zip. Anything else, including an existing .war file, is opened as a JarResource.
      if (files[i].isDirectory() || (!files[i].exists() && !files[i].getName().endsWith(".jar") && !files[i].getName().endsWith(".zip"))) {
    	  this.addResource(new DirResource(files[i].getAbsolutePath(), true));
      } else {
    	  jarR = new JarResource(files[i].getAbsolutePath(), true);
    	  jarR.useTimeoutClose();
    	  this.addResource(jarR);
      }
    }
  }

  public String getClassPath() {
    return classPath;
  }

  /**
   * toAdd is appended as is. classPath ends with a separator after construction, but separators
   * between successive calls are up to the caller. Archives added here do not get useTimeoutClose.
   */
  public void setAdditionalPath(String toAdd) {
    classPath += toAdd;
    StringTokenizer tokenizer = new StringTokenizer(toAdd, File.pathSeparator);
    File[] files = new File[tokenizer.countTokens()];
    for (int i = 0; i < files.length; i++) {
      files[i] = new File(tokenizer.nextToken());
      if (files[i].isDirectory() || (!files[i].exists() && !files[i].getName().endsWith(".jar") && !files[i].getName().endsWith(".zip"))) {
        this.addResource(new DirResource(files[i].getAbsolutePath(), true));
      } else {
        this.addResource(new JarResource(files[i].getAbsolutePath(), true));
      }
    }
  }

  public String getOutputDir() {
    return outputDir.getAbsolutePath();
  }

  public void clear() {
    deleteDir(outputDir);
  }

  /**
   * Deletes depth first, so each directory is empty before its own delete. Failed deletes are
   * ignored.
   */
  private void deleteDir(File file) {
    File[] files = file.listFiles();
    if (files != null) {
      for(int i = 0; i < files.length; i++) {
        if (!files[i].isDirectory()) {
          files[i].delete();
        } else {
          deleteDir(files[i]);
        }
      }
    }
    file.delete();
  }

  private String[] listRecursivelyArchives(File outputDir) throws IOException {
    Vector files = new Vector();
    if (outputDir.isDirectory()) {
      list(outputDir, files);
    }
    String[] res = new String[files.size()];
    files.copyInto(res);
    return res;
  }

  private void list(File file, Vector all) throws IOException {
   // The listing is taken before any .rar is extracted, so a connector folder created below is not
   // walked again by this call, only by its own listRecursivelyArchives.
   File[] files = file.listFiles();
   for (int i = 0; i < files.length; i++) {
     if (files[i].isDirectory()) {
       list(files[i], all);
     } else if (files[i].getName().toLowerCase().endsWith(".jar") || files[i].getName().toLowerCase().endsWith(".zip") || files[i].getName().toLowerCase().endsWith(".war")) {
    	 all.add(files[i].getAbsolutePath());
     } else if (files[i].getName().toLowerCase().endsWith(".rar")) {
    	 // connector archives are extracted and their contained archives added
    	 JarExtractor util = new JarExtractor();
    	 File connectorDir = getNewFolder(files[i].getParentFile(), files[i].getName());
         util.extractJar(files[i].getAbsolutePath(), connectorDir.getAbsolutePath());
         String[] connectorJars = listRecursivelyArchives(connectorDir);
      if (connectorJars != null) {
        for (int j = 0; j < connectorJars.length; j++) {
          all.add(connectorJars[j]);
        }
      }
     }
   }
  }

  /**
   * Appends the current milliseconds to the connector file name and retries until no file of that
   * name exists.
   */
  private File getNewFolder(File parent, String connectorName) {
	  File newFolder = new File(parent, connectorName+String.valueOf(System.currentTimeMillis()));
	  while (newFolder.exists()) {
		 newFolder = new File(parent, connectorName+String.valueOf(System.currentTimeMillis()));
	  }
	  return newFolder;
}

}
