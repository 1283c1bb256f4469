package com.sap.engine.services.orpersistence.container.util;

import com.sap.engine.services.orpersistence.container.deploy.ActionException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The class gathers utility methods for working with files and jars.
 * Each method delegates to the model builders' FileUtils and wraps IO errors in an ActionException.
 * 
 *   
 */
public class FileUtils {
  
  /**
   * Assumes that the passed file is a jar file and creates such.  
   */
  public static final JarFile createJarFile(File sourceFile) throws ActionException {
    // Like every wrapper here, this keeps only the stack trace text of the IOException in the
    // ActionException, without attaching the exception as a cause.
    try {
      return com.sap.engine.services.orpersistence.model.builders.FileUtils.createJarFile(sourceFile);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of createJarFile()

  
  /**
   * Creates a file in the file system, based on the data provided.
   * The method ASSUMES that the jarEntry is a member of the jar file
   * and that the latter exists, has a valid reference and is not 
   * closed.
   * 
   * 
   */
  public static final File extractToFS(JarFile containingJarFile, String archivePath, JarEntry jarEntry, File workDir) throws ActionException {
    try {
      // The jar file must still be open while the entry is read; the delegate does the actual
      // extraction.
      return com.sap.engine.services.orpersistence.model.builders.FileUtils.extractToFS(containingJarFile, archivePath, jarEntry, workDir);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of extractToFS()

  
  /**
   * Writes the data of the source stream to the destination file.
   *   
   */
  public static final void extractToFS(InputStream source, File destination) throws ActionException  {
    // Any IOException from the delegate is reported to callers as an ActionException.
    try {
      com.sap.engine.services.orpersistence.model.builders.FileUtils.extractToFS(source, destination);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of extractToFS()

  
  /**
   * Copies the source file to the destination.
   * 
   */
  public static final void copyFile(File source, File destination) throws ActionException {
    try {
      // Source and destination are passed on unchanged; failures surface only as an
      // ActionException.
      com.sap.engine.services.orpersistence.model.builders.FileUtils.copyFile(source, destination);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of copyFile()

  
  /**
   * Reads the byte data of the jar entry in the byte array and returns the result.
   * 
   */
  public static final byte[] readJarEntry(JarFile jarFile, JarEntry jarEntry) throws ActionException {
    try {
      // The whole entry is returned as one byte array.
      return com.sap.engine.services.orpersistence.model.builders.FileUtils.readJarEntry(jarFile, jarEntry);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of readJarEntry()

  /**
   * Reads the data in the passed input stream in the byte array and returns 
   * the latter.
   * Depending on the close flag the input stream could be closed.
   * 
   */
  public static final byte[] readInputStream(InputStream source, boolean close) throws ActionException {
    try {
      // The close flag is passed on, so the caller decides whether the stream stays usable after
      // the read.
      return com.sap.engine.services.orpersistence.model.builders.FileUtils.readInputStream(source, close);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of readInputStream()
  
  public static final byte[] readInputStream(InputStream source) throws ActionException {
    try {
      // This overload calls the delegate without a close flag. Whether the stream ends up closed
      // is left to that delegate.
      return com.sap.engine.services.orpersistence.model.builders.FileUtils.readInputStream(source);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of readInputStream()
  
  /**
   * Copies the data from the source to the destination.
   * 
   */
  public static final void transferBytes(InputStream source, OutputStream destination) throws ActionException { 
    try {
      // The stream that is neither source nor destination is opened or closed here; ownership
      // stays with the caller.
      com.sap.engine.services.orpersistence.model.builders.FileUtils.transferBytes(source, destination);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of transferBytes()

  /**
   * Returns an input stream for the given entry of the jar file.
   * 
   */
  public static final InputStream getInputStream(JarFile jarFile, JarEntry jarEntry) throws ActionException {
    try {
      // The returned stream reads from the open jar file, so it must be used before the jar is
      // closed.
      return com.sap.engine.services.orpersistence.model.builders.FileUtils.getInputStream(jarFile, jarEntry);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of getInputStream()

  /**
   * Closes the input stream passed.
   * 
   */
  public static final void closeInputStream(InputStream is) throws ActionException {
    try {
      // A failure to close is still reported, as an ActionException.
      com.sap.engine.services.orpersistence.model.builders.FileUtils.closeInputStream(is);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of closeInputStream()
  
  
  /**
   * Closes the output stream passed.
   * 
   */
  public static final void closeOutputStream(OutputStream os) throws ActionException {
    try {
      // A failure to close, which may come from a final flush, becomes an ActionException.
      com.sap.engine.services.orpersistence.model.builders.FileUtils.closeOutputStream(os);  
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of closeOutputStream()
  
  
  /**
   * Closes all jar files provided in the iterator.
   * 
   */
  public static final void closeJarFiles(Iterator jars) throws ActionException {
    try {
      // The first IOException from the delegate ends this method with an ActionException.
      com.sap.engine.services.orpersistence.model.builders.FileUtils.closeJarFiles(jars);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of closeJarFiles()


  /**
   * Closes all jar files provided in the iterator, using the passed list for warnings.   
   */
  public static final void closeJarFiles(Iterator jars, List warnings) {
    // This overload declares no ActionException. The warnings list is handed to the delegate
    // instead, so the caller gets no exception here.
    com.sap.engine.services.orpersistence.model.builders.FileUtils.closeJarFiles(jars, warnings);
  }//end of closeJarFiles()

  
  /**
   * Recursively deletes all files and subfolders of the given folder, using the passed list for warnings.
   * 
   */
  public static final void deleteDirectory(File tempDir, List warnings) {
    // No ActionException is declared here; the warnings list is passed to the delegate for
    // reporting.
    com.sap.engine.services.orpersistence.model.builders.FileUtils.deleteDirectory(tempDir, warnings);
  }//end of deleteDirectory()

  
  /**
   * The method is an utility and supports directory deletion.
   * 
   */
  public static final void deleteDirectory(File dir) throws ActionException {
    // Unlike the overload with a warnings list, an IOException from the deletion reaches the
    // caller as an ActionException.
    try {
      com.sap.engine.services.orpersistence.model.builders.FileUtils.deleteDirectory(dir);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }
  }//end of deleteDirectory()


  /**
   * The method is an utility and supports the creation of a hierarchy of directories.
   * 
   */
  public static final void createHierarchy(File dir) throws ActionException {
    try {
      // An IOException while creating the directories reaches the caller as an ActionException.
      com.sap.engine.services.orpersistence.model.builders.FileUtils.createHierarchy(dir);
    } catch (IOException ioExc) {
      throw new ActionException(ActionException.getStackTrace(ioExc));
    }//end of catch()
  }//end of createHierarchy()

  
}//end of class
