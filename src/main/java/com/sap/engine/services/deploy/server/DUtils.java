package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Helpers of the deploy service for joining arrays (a null array counts as empty; when both
 * are null the result is null), for objects kept serialized in an application's configuration,
 * and for its files.
 */
public class DUtils {

  public static String[] concatArrays(String[] first, String[] second) {
    if (first == null) {
      return second;
    }
    if (second == null) {
      return first;
    }
    String[] result = new String[first.length + second.length];
    System.arraycopy(first, 0, result, 0, first.length);
    System.arraycopy(second, 0, result, first.length, second.length);
    return result;
  }

  public static ReferenceObject[] concatReferences(ReferenceObject[] first, ReferenceObject[] second) {
    if (first == null) {
      return second;
    }
    if (second == null) {
      return first;
    }
    ReferenceObject[] result = new ReferenceObject[first.length + second.length];
    System.arraycopy(first, 0, result, 0, first.length);
    System.arraycopy(second, 0, result, first.length, second.length);
    return result;
  }

  /**
   * Stores the object serialized as the file entry of the given name of the configuration;
   * description tells in the error what was stored.
   */
  public static void setSerializedObject(Configuration config, String name, Object object, String description)
      throws ServerDeploymentException {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      oos.writeObject(object);
      oos.close();
      config.updateFileAsStream(name, new ByteArrayInputStream(baos.toByteArray()), true);
    } catch (IOException ioe) {
      throw new ServerDeploymentException("deploy_5082", new String[] {"storing " + name + " " + description}, ioe);
    } catch (ConfigurationException ce) {
      throw new ServerDeploymentException("deploy_5082", new String[] {"storing " + name + " " + description}, ce);
    }
  }

  /**
   * Reads back an object stored by setSerializedObject.
   */
  public static Object getDeserializedObject(Configuration config, String name) throws ServerDeploymentException {
    try {
      ObjectInputStream ois = new ObjectInputStream(config.getFile(name));
      try {
        return ois.readObject();
      } finally {
        ois.close();
      }
    } catch (Exception e) {
      throw new ServerDeploymentException("deploy_5082", new String[] {"reading " + name}, e);
    }
  }

  /**
   * The references as a table of their encoded form (ReferenceObject.decode()) to their
   * reference type.
   */
  public static Hashtable decodeReferenceObjectArray(ReferenceObject[] references) {
    Hashtable result = new Hashtable();
    for (int i = 0; i < references.length; i++) {
      result.put(references[i].decode(), references[i].getReferenceType() == null ? "" : references[i].getReferenceType());
    }
    return result;
  }

  /**
   * Paths relative to the work directory made absolute under it; absolute ones stay.
   */
  public static String[] getRealPaths(String workDir, String[] paths) {
    if (paths == null) {
      return null;
    }
    String[] result = new String[paths.length];
    for (int i = 0; i < paths.length; i++) {
      result[i] = new File(paths[i]).isAbsolute() ? paths[i] : workDir + paths[i];
    }
    return result;
  }

  /**
   * Adds every file under the directory (not the directories) to the vector.
   */
  public static void listRecursivelyDir(File dir, Vector files) {
    File[] children = dir.listFiles();
    if (children == null) {
      return;
    }
    for (int i = 0; i < children.length; i++) {
      if (children[i].isDirectory()) {
        listRecursivelyDir(children[i], files);
      } else {
        files.add(children[i]);
      }
    }
  }

  /**
   * Writes the stream to the file, making its folder, and closes the stream.
   */
  public static void downloadFile(InputStream in, File file) throws ServerDeploymentException {
    file.getParentFile().mkdirs();
    try {
      try {
        FileOutputStream out = new FileOutputStream(file);
        try {
          byte[] buffer = new byte[8192];
          int read;
          while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
          }
        } finally {
          out.close();
        }
      } finally {
        in.close();
      }
    } catch (IOException ioe) {
      throw new ServerDeploymentException("deploy_5082", new String[] {"downloading " + file.getPath()}, ioe);
    }
  }
}
