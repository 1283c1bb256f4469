package com.sap.ip.mmr.persistence;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.ClassLoaderFactory;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.ip.mmr.search.AttributesValues;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefObject;

/**
 * This persistence implementation provides read access to the
 * persistent MMR repository data stored in a JAR file.
 *
 * The repository contents are held in the folders MMR_M1 and/or
 * MMR_M2 of the JAR file.
 */
public class PersistenceJar extends PersistenceFS
{
  //********************************************************************
  // Logging
  //********************************************************************

  private static final Location location
	  = Utilities.getUtilities().getLocation(
	  	PersistenceJar.classPersistenceJar != null
	  	? PersistenceJar.classPersistenceJar
	  	: (PersistenceJar.classPersistenceJar = classForName("com.sap.ip.mmr.persistence.PersistenceJar")));
  
  /**
   * Cached Class object for this type, filled lazily by the initializer of location through
   * classForName; static field initializers run in textual order, so it is still null when
   * location is built and gets assigned there.
   */
  static Class classPersistenceJar;


  //********************************************************************
  // Implementation of IPersistence
  //********************************************************************

  /**
   * Constructor.
   * 
   * @param   repositoryServer  The repository server.
   * @param   jarPath           The path to the jar file.
   *
   */
  public PersistenceJar(IRepositoryServer repositoryServer, String jarPath)
  {
    // The file-system base persistence gets a null workspace; this class supplies its own
    // read-only workspace below, whose path is the jar file rather than a directory.
    super(repositoryServer, null);
	String method = "PersistenceJar(IRepositoryServer repositoryServer, String jarPath)";
	location.entering(method);
	workspace = new Workspace("JAR " + jarPath);
	workspace.setPath(jarPath);
	workspace.setDescription("Workspace used to read the Jar '" + jarPath + "'");
    workspace.setReadOnly(true);
    // initCache runs only after the workspace is set, because the cache is keyed by the workspace.
    initCache();
	location.exiting(method);
  }

  /**
   * Add log
   *
   * @param  log The log.
   */
  public void addLog(Log log)
  {
		// Only the severity of the given log is taken over; the log itself is not kept, which is
		// why removeLog has nothing to undo.
		location.setEffectiveSeverity(log.getEffectiveSeverity());
  }

  /**
   * Remove log.
   *
   * @param  log The log.
   */
  public void removeLog(Log log)
  {
  }


  /**
   * Insert new instances of M2 classes into persistence.
   * Not implemented in this class!
   *
   * @param   connection The connection.
   * @param   mofIds     Set of insertable mofIds.
   *
   * @return  Always null.
   *
   * @throws  BaseException         Thrown to indicate that severe problems occurred while
   *                                executing this method.
   * @throws  BaseRuntimeException  Thrown in the case of runtime exceptions. This should
   *                                never happen!
   *
   * @see     com.sap.ip.mmr.foundation.MMRExceptions
   *
   */
  public Collection insertM2(IConnection connection, Collection mofIds) throws BaseException, BaseRuntimeException
  {
	return null;
  }

  /**
   * Does nothing in this implementation.
   *
   * @param connection The connection.
   * @param me  The ModelElement.
   * @return    Always true.
   */
  public boolean writeModelElement(IConnection connection, IModelElement me)
  {
	return true;
  }

  /**
   * Persists a model element and optional its associations locally in memory.
   * In this implementation the parameter serializedOnly is ignored.
   *
   * @param connection The connection.
   * @param me  The ModelElement to be persisted.
   * @param serializedOnly ignored in this implementation
   * @return    Always true.
   */
  public boolean writeModelElement( IConnection connection, IModelElement me, boolean serializedOnly)
  {
	  // The element goes only into the in-memory cache for this workspace; the jar file itself is
	  // never changed.
	  persistenceFSCache.writeInstance(connection, workspace, me);
    return true;
  }

  /**
   * Persists a Jmi RefObject and its associations locally in memory.
   *
   * @param connection The connection.
   * @param ro  The jmi RefObject to be persisted.
   * @return    Always true.
   */
  public boolean writeRefObject(IConnection connection, RefObject ro)
  {
    // As with model elements, the RefObject is cached in memory only and the jar stays unchanged.
    persistenceFSCache.writeInstance(connection, workspace, ro);
    return true;
  }

  /**
   * Does nothing in this implementation.
   *
   * @param connection The connection.
   * @param ro  The jmi RefObject.
   * @param serializedOnly ignored in this implementation
   * @return    Always true.
   */
  public boolean writeRefObject(IConnection connection, RefObject ro, boolean serializedOnly)
  {
    return true;
  }

  /**
   * Delete instances of M2 classes from persistence.
   * Not implemented in this class!
   *
   * @param   connection The connection.
   * @param   mofIds     The mofIds of the instances that will be deleted.
   *
   * @return  Always null.
   */
  public Collection deleteM2(IConnection connection, Collection mofIds)
  {
	return null;
  }

  /**
   * Reads instances of the specified class.
   *
   * @param   connection The connection.
   * @param   qualifiedName The (externalized) qualified name of the class for which to search
   *                        the instances.
   * @return  A collection of instances of the specified class found within the persistence.
   * @throws  BaseException         Thrown to indicate that severe problems occurred while
   *                                executing this method.
   * @throws  BaseRuntimeException  Thrown in the case of runtime exceptions. This should
   *                                never happen!
   *
   * @see     com.sap.ip.mmr.foundation.MMRExceptions
   */
  public Collection selectM2AllOfClass(IConnection connection, List qualifiedName) throws BaseException, BaseRuntimeException
  {
    List mofIds = selectM2AllOfClassMofIds(connection, qualifiedName);
    return selectM2(connection, mofIds, false);
  }
  
  /**
   * Returns the mofIds of all instances of the specified class.
   *
   * @param   connection  The connection.
   * @param   qualifiedName The (externalized) qualified name of the class for which to search
   *                        the instances.
   * @return  A collection of mofIds of instances of the specified class found within the persistence.
   */
  protected List selectM2AllOfClassMofIds(IConnection connection, List qualifiedName)
  {
	String method = "selectM2AllOfClassMofIds(IConnection connection,List qualifiedName)";
	location.entering(method);
    LinkedList mofIds = new LinkedList();
    
    // A null class name yields an empty list, not an exception.
    if (qualifiedName == null)
    {
      return mofIds;
    }
    
    // Entries for an M2 class live under MMR_M2 followed by the encoded qualified name, with dots
    // turned into folders. No trailing slash is added here, so the substring below skips one extra
    // character for the separator.
    String pathPrefix = "MMR_M2/" + Utilities.getUtilities().encodeQualifiedName(qualifiedName).replace('.', '/');
    
    File f = new File(workspace.getPath());
    // A missing path or a directory gives an empty result without logging anything.
    if (!f.exists() || ! f.isFile())
    {
      return mofIds;
    }
    
    JarFile jar = null;
    
    try
    {
      // The jar is opened with verification on, so a signed jar whose entries fail the check
      // raises an exception while being read.
      jar = new JarFile(f, true);
      
      Enumeration enumeration = jar.entries();
      while (enumeration.hasMoreElements())
      {
          JarEntry je = (JarEntry)enumeration.nextElement();
        // The prefix test includes the separator, so only entries inside this exact class folder
        // match.
        if (je.getName().indexOf(pathPrefix + '/') == 0)
        {
          // The name starts one character past the prefix to skip the slash. For example, prefix
          // MMR_M2/a/B and entry MMR_M2/a/B/X1_I.xml give X1_I.xml.
          String name = je.getName().substring(pathPrefix.length() + 1);
          int idx = name.indexOf(".xml");
          // Requiring idx > 0 skips entries without ".xml" and entries whose name starts with it.
          if (idx > 0)
          {
            String mofId = name.substring(0, idx);
            int idx1 = mofId.indexOf("_I");
            // Only instance files, marked by the "_I" suffix, count. Association and delete files
            // are skipped, and so are names where "_I" comes first.
            if (idx1 > 0)
            {
              mofId = mofId.substring(0, idx1);
              mofIds.add(mofId);
            }
          }
        }
      }
    }
    catch (IOException e)
    {
      // An unreadable jar is logged and whatever ids were gathered so far are returned.
      RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3006"), new Object[]{workspace.getPath()});
    }
    finally
    {
      if (jar != null)
      {
        try
        {
          jar.close();
        }
        catch (IOException e1)
        {
          RepositoryServer.getCategory().errorT(location, method, e1.toString());
        }
      }
    }
	// The early returns above leave without calling exiting, so entering and exiting are not
	// always paired.
	location.exiting();
    return mofIds;
  }
  
  /**
   * Reads instances of all instances.
   *
   * @param   connection The connection.
   * @return  A collection of all M2 instances found within the persistence.
   * @throws  BaseException         Thrown to indicate that severe problems occurred while
   *                                executing this method.
   * @throws  BaseRuntimeException  Thrown in the case of runtime exceptions. This should
   *                                never happen!
   *
   * @see     com.sap.ip.mmr.foundation.MMRExceptions
   */
  public Collection selectM2All ( IConnection connection) throws BaseException, BaseRuntimeException
  {
    String method = "selectM2All(IConnection connection)";
	location.entering(method);
    
    LinkedList mofIds = new LinkedList(); 
    
    File f = new File(workspace.getPath());
    if (!f.exists() || ! f.isFile())
    {
      return mofIds;
    }
    
    JarFile jar = null;
    
    try
    {
      jar = new JarFile(f, true);
      // This walk fills typeInformationM2 with a mofId to type mapping as a side effect, in
      // addition to collecting the ids.
      findMofIdsRecursive(jar, "MMR_M2/", typeInformationM2, mofIds);
    }
    catch (IOException e)
    {
      RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3006"), new Object[]{workspace.getPath()});
    }
    finally
    {
      if (jar != null)
      {
        try
        {
          jar.close();
        }
        catch (IOException e1)
        {
          RepositoryServer.getCategory().errorT(location, method, e1.toString());
        }
      }
    }
	location.exiting();
    // Selection runs only after the jar is closed; if opening failed, it runs on an empty id list.
    return selectM2(connection, mofIds, false);
  }
  
  /**
   * Read file content from the jar file.
   * 
   * @param   connection The connection.
   * @param   path    The path to the file name (using / as delimiter); this path is
   *                  relative to the archive path of JAR file.
   *
   * @return  the file content.
   */
  protected byte[] getFileContent(IConnection connection, String path)
  {
	String method = "getFileContent(String path)";
	location.entering(method);

    byte[] data = null;
      
    // The class loader is asked first, so a resource with the same path visible on the class path
    // wins over the jar entry.
    InputStream is = ClassLoaderFactory.getClassLoaderFactory().getClassLoader(repositoryServer, connection).getResourceAsStream(path);
    
    JarFile jar = null;
    if (is == null)
    {
      try
      {
        // The jar is only opened when the class loader found nothing, and its timestamp is
        // recorded only in that case.
        jar = new JarFile(workspace.getPath());
        
        if (jar != null)
        {
          ZipEntry ze = jar.getEntry(path);
          if (ze != null)
          {
              is = jar.getInputStream(ze);
              // The timestamp is kept under a path with forward slashes, as a string of the
              // entry's modification time in milliseconds.
              persistenceFSCache.getTimeStamps(connection, workspace).put(path.replace('\\', '/'), String.valueOf(ze.getTime()));
          }
        }
      } 
      catch (IOException e)
      {
        is = null;
      }
    }
    
    if (is != null)
    {
      // The stream is read to the end and closed before the jar is closed below; reversing that
      // order would cut off a stream taken from the jar.
      data = getBytesOfInputStream(is);
    }
    
    // Reached whether or not reading succeeded, so the jar is closed on every path that opened it.
    if (jar != null)
    {
      try
      {
        jar.close();
      }
      catch (IOException e1)
      {
	    RepositoryServer.getCategory().errorT(location, method, e1.toString());
      }
    }
	location.exiting();
    // Null when the path exists neither on the class path nor in the jar, or when reading failed.
    return data;
  }

  /**
   * Read all of the bytes contained in an input stream.
   *
   * @param    is InputStream from which the content is to be read.
   * @return   array of bytes containing the InputStream content.
   */
  public byte[] getBytesOfInputStream(InputStream is)
  {
    String method = "getBytesOfInputStream(InputStream is)";
	location.entering(method);

    byte[] bytes = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try
    {
      // Reads in 4096-byte chunks until read returns -1. A read of 0 bytes is skipped and the loop
      // continues.
      int size = 4096;
      byte[] data = new byte[size];
      int n = 0;
      while (n >= 0)
      {      
        n = is.read(data, 0, size);
        
        if (n > 0)
        {
          baos.write(data, 0, n);
        }
      }
      bytes = baos.toByteArray();

    }
    catch (IOException e)
    {
      // On a read error the caller gets null, not a partial array.
      bytes = null;
      Repository.category.errorT(location, method, e.toString());
    }
    finally
    {
      try
      {
        // The input stream is closed here in every case, so callers must not use it afterwards. If
        // is.close throws, baos.close is skipped, which for a byte array stream holds no resource.
        is.close();
        baos.close();
      } catch (IOException e1)
      {
        Repository.category.errorT(location, e1.toString());
      }
    }
	location.exiting();
    return bytes;
  }

  /**
   * Insert all associations of the M2 classes of the aoos map into persistence.
   *
   * @param   connection The connection.
   * @param   aoos      Map with association of M2 instances that will be persisted.
   *
   * @return  Always true.
   * @throws  BaseException         Thrown to indicate that severe problems occurred while
   *                                executing this method.
   * @throws  BaseRuntimeException  Thrown in the case of runtime exceptions. This should
   *                                never happen!
   *
   * @see     com.sap.ip.mmr.foundation.MMRExceptions
   */
  public boolean insertM2Assoc(IConnection connection, Map aoos) throws BaseException, BaseRuntimeException
  {
	String method = "insertM2Assoc(IConnection connection, Map aoos)";
	location.entering(method);
     
    AssociationsOfObject aoo;
    Iterator iter = aoos.values().iterator();
    while (iter.hasNext())
    {
      aoo = (AssociationsOfObject)iter.next();
      
      Collection c = new LinkedList();
      c.add(aoo.getMofId());

      try
      {
        // Each element is loaded again through the server to find its storage folder. A failure is
        // logged, and c is then emptied.
        c = repositoryServer.selectM2(connection, c, false);
      } 
      catch (BaseRuntimeException e)
      {
	    RepositoryServer.getCategory().errorT(location, method, e.toString());
	    c.clear();
      } 
      catch (BaseException e)
      {
	    RepositoryServer.getCategory().errorT(location, method, e.toString());
	    c.clear();
      }

      // If the lookup failed, c has been emptied and the entry is skipped, as it is when the
      // lookup found nothing.
      if (c.size() >= 1)
      {
	    ModelElement me = (ModelElement)c.iterator().next();
        
		// The associations go only into the in-memory cache, under the file name derived from the
		// element's storage folder.
		persistenceFSCache.writeAoo(connection, workspace, createFileNameAssociations(getStorageDir(me), aoo.getMofId()), aoo);
      }
    }
	location.exiting();
    return true;
  }

  /**
   * Insert instances of M1 classes into persistence.
   * Not implemented in this class!
   *
   * @param   connection The connection.
   * @param   mofIds     Set of insertable mofIds.
   *
   * @return  Always null.
   *
   * @throws  BaseException         Thrown to indicate that severe problems occurred while
   *                                executing this method.
   * @throws  BaseRuntimeException  Thrown in the case of runtime exceptions. This should
   *                                never happen!
   *
   * @see     com.sap.ip.mmr.foundation.MMRExceptions
   */
  public Collection insertM1(IConnection connection, Collection mofIds) throws BaseException, BaseRuntimeException
  {
	return null;
  }

  /**
   * Delete instances of M1 classes from persistence.
   * Not implemented in this class!
   *
   * @param   connection The connection.
   * @param   mofIds     The mofIds of the instances that will be deleted.
   *
   * @return  Always null.
   *
   * @throws  BaseException         Thrown to indicate that severe problems occurred while
   *                                executing this method.
   * @throws  BaseRuntimeException  Thrown in the case of runtime exceptions. This should
   *                                never happen!
   *
   * @see     com.sap.ip.mmr.foundation.MMRExceptions
   */
  public Collection deleteM1(IConnection connection, Collection mofIds) throws BaseException, BaseRuntimeException
  {
	return null;
  }

  /**
   * Reads instances of the specified class.
   *
   * @param   connection The connection.
   * @param   qualifiedName The qualified name of the class for which to search
   *                        the instances.
   * @return  A collection of instances of the specified class found within the persistence.
   * @throws  BaseException         Thrown to indicate that severe problems occurred while
   *                                executing this method.
   * @throws  BaseRuntimeException  Thrown in the case of runtime exceptions. This should
   *                                never happen!
   *
   * @see     com.sap.ip.mmr.foundation.MMRExceptions
   */
  public Collection selectM1AllOfClass(IConnection connection, List qualifiedName) throws BaseException, BaseRuntimeException
  {
    List mofIds = selectM1AllOfClassMofIds(connection, qualifiedName);
    return selectM1(connection, mofIds, false);
  }
  
  /**
   * Returns the mofIds of all instances of the specified class.
   *
   * @param   connection The connection.
   * @param   qualifiedName The qualified name of the class for which to search
   *                        the instances.
   * @return  A collection of mofIds of instances of the specified class found within the persistence.
   * @throws	 BaseException	Thrown to indicate that severe problems occurred while
   *				executing this method.
   * @throws	 BaseRuntimeException	Thrown in the case of runtime exceptions. This should
   *				never happen!
   *
   * @see	 com.sap.ip.mmr.foundation.MMRExceptions
   */
  public List selectM1AllOfClassMofIds(IConnection connection, List qualifiedName) throws BaseException, BaseRuntimeException 
  {
  	String method = "selectM1AllOfClassMofIds(IConnection connection,List qualifiedName)";
	location.entering(method);

    LinkedList mofIds = new LinkedList();
    
    // Unlike the M2 variant, the prefix ends in a slash, so only entries inside this exact class
    // folder match and the substring needs no extra offset.
    String pathPrefix = "MMR_M1/" + Utilities.getUtilities().encodeQualifiedName(qualifiedName).replace('.', '/') + '/';
    
    File f = new File(workspace.getPath());
    if (!f.exists() || ! f.isFile())
    {
      return mofIds;
    }
    
    JarFile jar = null;
    
    try
    {
      jar = new JarFile(f, true);
      Enumeration enumeration = jar.entries();
      while (enumeration.hasMoreElements())
      {
          JarEntry je = (JarEntry)enumeration.nextElement();
        if (je.getName().indexOf(pathPrefix) == 0)
        {
          // For example, prefix MMR_M1/p/C/ and entry MMR_M1/p/C/X1_I.xml give X1_I.xml, and so
          // the id X1.
          String name = je.getName().substring(pathPrefix.length());
          int idx = name.indexOf(".xml");
          if (idx > 0)
          {
            String mofId = name.substring(0, idx);
            int idx1 = mofId.indexOf("_I");
            if (idx1 > 0)
            {
              mofId = mofId.substring(0, idx1);
              mofIds.add(mofId);
            }
          }
        }
      }
    }
    catch (IOException e)
    {
      RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3006"), new Object[]{workspace.getPath()});
    }
    finally
    {
      if (jar != null)
      {
        try
        {
          jar.close();
        }
        catch (IOException e1)
        {
          RepositoryServer.getCategory().errorT(location, method, e1.toString());
        }
      }
    }
	location.exiting();
    return mofIds;
  }
  
  /**
   * Reads instances of all instances.
   *
   * @param   connection The connection.
   * @return  A collection of all M1 instances found within the persistence.
   * @throws	 BaseException	Thrown to indicate that severe problems occurred while
   *				executing this method.
   * @throws	 BaseRuntimeException	Thrown in the case of runtime exceptions. This should
   *				never happen!
   *
   * @see	 com.sap.ip.mmr.foundation.MMRExceptions
   */
  public Collection selectM1All (IConnection connection)  throws BaseException, BaseRuntimeException
  {
    String method = "selectM1All(IConnection connection)";
	location.entering(method);

    LinkedList mofIds = new LinkedList();
    
    File f = new File(workspace.getPath());
    if (!f.exists() || ! f.isFile())
    {
      return mofIds;
    }
    
    JarFile jar = null;
    
    try
    {
      jar = new JarFile(f, true);
      // Fills typeInformationM1 as a side effect while gathering the ids of all M1 instances.
      findMofIdsRecursive(jar, "MMR_M1/", typeInformationM1, mofIds);
    }
    catch (IOException e)
    {
      RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3006"), new Object[]{workspace.getPath()});
    }
    finally
    {
      if (jar != null)
      {
        try
        {
          jar.close();
        }
        catch (IOException e1)
        {
          RepositoryServer.getCategory().errorT(location, method, e1.toString());
        }
      }
    }
	location.exiting();
    return selectM1(connection, mofIds, false);
  }
  
  /**
   * Insert all associations of the M1 classes of the aoos map into persistence.
   *
   * @param   connection The connection.
   * @param   aoos      Map with association of M1 instances that will be persisted.
   *
   * @return  Always true.
   *
   * @throws  BaseException         Thrown to indicate that severe problems occurred while
   *                                executing this method.
   * @throws  BaseRuntimeException  Thrown in the case of runtime exceptions. This should
   *                                never happen!
   *
   * @see     com.sap.ip.mmr.foundation.MMRExceptions
   */
  public boolean insertM1Assoc(IConnection connection, Map aoos) throws BaseException, BaseRuntimeException
  {
	String method = "insertM1Assoc(IConnection connection, Map aoos)";
	location.entering(method);
     
    AssociationsOfObject aoo;
    Iterator iter = aoos.values().iterator();
    while (iter.hasNext())
    {
      aoo = (AssociationsOfObject)iter.next();
      
      Collection c = new LinkedList();
      c.add(aoo.getMofId());

      try
      {
        c = repositoryServer.selectM1(connection, c, false);
      } 
      catch (BaseRuntimeException e)
      {
	    RepositoryServer.getCategory().errorT(location, method, e.toString());
	    c.clear();
      } 
      catch (BaseException e)
      {
	    RepositoryServer.getCategory().errorT(location, method, e.toString());
	    c.clear();
      }

      if (c.size() >= 1)
      {
	    RefObject ro = (RefObject)c.iterator().next();
        
		persistenceFSCache.writeAoo(connection, workspace, createFileNameAssociations(getStorageDir(ro), aoo.getMofId()), aoo);
      }
    }
	location.exiting();
    return true;
  }
  
  public void deleteM2All(IConnection connection) throws BaseException, BaseRuntimeException
  {
  }
  
  public void deleteM1All(IConnection connection) throws BaseException, BaseRuntimeException
  {
  }
  
  //********************************************************************
  // Methods used internally
  //********************************************************************
  
  /**
   * Collects the full qualified names from file IndexQualifiedName.properties
   * that is located in the MMR_M2 folder of the JAR.
   *
   * @param   connection The connection.
   */
  protected void collectQualifiedNamesM2(IConnection connection)
  {
    String method = "collectQualifiedNamesM2(IConnection connection)";
	location.entering(method);
    // Loads only once; a non-empty map is taken as already filled. If the index is missing or
    // empty, the jar is scanned again on every call.
    if (qualifiedNamesM2.size() <= 0)
    {
      File f = new File(workspace.getPath());
      if (f.exists() && f.isFile())
      {
        JarFile jar = null;
        
        try
        {
          jar = new JarFile(f, true);
          
          int n = 0;
          Enumeration enumeration = jar.entries();
          // Stops at the first file entry under MMR_M2; finding one is enough to know the M2 layer
          // exists.
          while (enumeration.hasMoreElements() && n == 0)
          {
              JarEntry je = (JarEntry)enumeration.nextElement();
            if (!je.isDirectory() && je.getName().indexOf("MMR_M2") == 0)
            {
              n++;
            }
          }
          
          if (n > 0)
          {
              // MOF layer M2
              JarEntry je = jar.getJarEntry(getFilenameQualifiedNames(connection, 2));
            if (je == null)
            {
			  RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3007"), new Object[]{getFilenameQualifiedNames(connection, 2), jar.getName()});
            }
            else
            {
              try
              {
                BufferedInputStream bis = new BufferedInputStream(jar.getInputStream(je));
                // The loaded entries are merged into the existing map.
                qualifiedNamesM2.load(bis);
                bis.close();
              }
              catch (IOException e)
              {
                RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3009"), new Object[]{je, jar});
                e.printStackTrace(System.err);
              }
            }
          }
          
        }
        catch (IOException e)
        {
		  RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3006"), new Object[]{workspace.getPath()});
        }
        finally
        {
          if (jar != null)
          {
            try
            {
              jar.close();
            }
            catch (IOException e1)
            {
			  RepositoryServer.getCategory().errorT(location, method, e1.toString());
            }
          }
        }
        
      }
      else
      {
        // Returns without calling exiting when the jar file is absent.
        return;
      }
    }
	location.exiting();
  }
  
  /**
   * Collects the type information from file IndexTypeInformation.properties
   * that is located in the MMR_M2 folder of the JAR.
   *
   * @param   connection The connection.
   *
   * @return  Map containing the type information.
   */
  protected Map collectTypeInformationM2(IConnection connection)
  {
	String method = "collectTypeInformationM2(IConnection connection)";
	location.entering(method);
	// Same load-once rule as for qualified names: an empty map sends the method back to the jar
	// each time.
	if (typeInformationM2.size() <= 0)
    {
      File f = new File(workspace.getPath());
      if (f.exists() && f.isFile())
      {
        JarFile jar = null;

        try
        {
          jar = new JarFile(f, true);

          int n = 0;
          Enumeration enumeration = jar.entries();
          while (enumeration.hasMoreElements() && n == 0)
          {
              JarEntry je = (JarEntry)enumeration.nextElement();
            if (!je.isDirectory() && je.getName().indexOf("MMR_M2") == 0)
            {
              n++;
            }
          }

          if (n > 0)
          {
              // MOF layer M2
              JarEntry je = jar.getJarEntry(getFilenameTypeInformation(connection, 2));
            if (je != null)
            {
              try
              {
                BufferedInputStream bis = new BufferedInputStream(jar.getInputStream(je));
                typeInformationM2.load(bis);
                bis.close();
              }
              catch (IOException e1)
              {
                RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3009"), new Object[]{je, jar});
              }
            }
          }
        }
        catch (IOException e)
        {
		  RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3006"), new Object[]{workspace.getPath()});
        }
        finally
        {
          if (jar != null)
          {
            try
            {
              jar.close();
            }
            catch (IOException e1)
            {
              RepositoryServer.getCategory().errorT(location, method, e1.toString());
            }
          }
        }

      }
      else
      {
        return typeInformationM2;
      }
    }
	location.exiting();
    return typeInformationM2;
  }
  
  /**
   * Collects the type information from file IndexTypeInformation.properties
   * that is located in the MMR_M1 folder of the JAR.
   *
   * @param   connection The connection.
   *
   * @return  Map containing the type information.
   */
  protected Map collectTypeInformationM1(IConnection connection)
  {
	String method = "collectTypeInformationM1(IConnection connection)";
	location.entering(method);
	// The M1 variant mirrors the M2 one, with the MMR_M1 folder and layer 1.
	if (typeInformationM1.size() <= 0)
    {
      File f = new File(workspace.getPath());
      if (f.exists() && f.isFile())
      {
        JarFile jar = null;

        try
        {
          jar = new JarFile(f, true);
          int n = 0;
          Enumeration enumeration = jar.entries();
          while (enumeration.hasMoreElements() && n == 0)
          {
              JarEntry je = (JarEntry)enumeration.nextElement();
            if (!je.isDirectory() && je.getName().indexOf("MMR_M1") == 0)
            {
              n++;
            }
          }

          if (n > 0)
          {
              // MOF layer M1
              JarEntry je = jar.getJarEntry(getFilenameTypeInformation(connection, 1));
            if (je != null)
            {
              try
              {
                BufferedInputStream bis = new BufferedInputStream(jar.getInputStream(je));
                typeInformationM1.load(bis);
                bis.close();
              }
              catch (IOException e1)
              {
                RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3009"), new Object[]{je, jar});
              }
            }
          }
        }
        catch (IOException e)
        {
		  RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3006"), new Object[]{workspace.getPath()});
        }
        finally
        {
          if (jar != null)
          {
            try
            {
              jar.close();
            }
            catch (IOException e1)
            {
              RepositoryServer.getCategory().errorT(location, method, e1.toString());
            }
          }
        }
      }
      else
      {
        return typeInformationM1;
      }
    }
	location.exiting();
    return typeInformationM1;
  }


  /**
   * Get the filepath of an object file within JAR file.
   *
   * @param map         The map that is used to retrieve the type.
   * @param workspacePath This is the path to the JAR file.
   * @param mofId       The mofId of the instance to retrieve the type of.
   * @param pathType    Describes the type of path that should be returned:
   *                      1 - The filename for the instance.
   *                      2 - The filename for the M1 or M2 associations.
   *                      3 - The filename for instance which should be deleted.
   *
   * @return  A string containing the filepath of the object file within the JAR file.
   *
   */
  protected String getPath(Map map, String workspacePath, String mofId, int pathType)
  {
    String method = "getPath(...)";
	location.entering(method);
    final String MMR_M2 = "MMR_M2";
    final String MMR_M1 = "MMR_M1";

    String dir = null;
    // The folder is chosen by identity of the map object, so only the two type-information fields
    // themselves are accepted; any other map, even with equal content, yields null.
    if (map == typeInformationM2)
    {
      dir = MMR_M2;
    } 
    else if (map == typeInformationM1)
    {
      dir = MMR_M1;
    } 
    else
    {
      return null;
    }
    
    String type = (String)map.get(mofId);
    // A mofId that is not in the type index has no known path, so null is returned.
    if (type == null)
    {
      return null;
    }

	String suffix = null;
	String suffixType = ".xml";
	// Suffix by path type: 1 means instance (_I), 2 means associations (_A), 3 means delete mark
	// (_D); any other value falls back to _I.
	switch (pathType)
	{
	  case 1:
		// Type of path is instance
		suffix = "_I";
		break;
	  case 2:
		// Type of path is associations
		suffix = "_A";
		break;
	  case 3:
		// Type of path is delete candidate
		suffix = "_D";
		break;
	  default:
		// We assume type of path is instance
		suffix = "_I";
	}

	location.exiting();
    // For example, type a.b.C and mofId X1 with path type 2 in M2 give MMR_M2/a/b/C/X1_A.xml.
    return dir + "/" + type.replace('.', '/') + "/" + mofId + suffix + suffixType;
  }
  
  
  /**
   * Find the mofIds of the elements in a jar file.
   *
   * @param   jar   The jar file contents as a jar description.
   * @param   dir   The directory specifying the package where to search within
   *                the jar file.
   * @param   map   The map, in which the mofIds of the jar_file are to be stored.
   * @param   list  The list, in which the list of mofIds is to be Returned.
   */
  protected void findMofIdsRecursive(JarFile jar, String dir, Map map, LinkedList list)
  {
	String method = "findMofIdsRecursive(JarFile jar ...)";
	location.entering(method);

    final String MMR_M2 = "MMR_M2";
    final String MMR_M1 = "MMR_M1";
    String dirSearch = MMR_M2;
    // Any map other than typeInformationM1 is treated as M2.
    if (map == typeInformationM1)
    {
      dirSearch = MMR_M1;
    }
    
    Enumeration enumeration = jar.entries();
    while (enumeration.hasMoreElements())
    {
        JarEntry je = (JarEntry)enumeration.nextElement();
      if (je.getName().indexOf(dir) == 0)
      {
        String name = je.getName();
        int idx2 = name.lastIndexOf(".xml");
        if (idx2 > 0)
        {
          // idx2 is reused: first it confirms an ".xml" suffix, then it becomes the position of
          // the last "_I", which ends the mofId.
          idx2 = name.lastIndexOf("_I");
          if (idx2 > 0)
          {
              // Backslashes are turned into slashes for the folder search, while the mofId is cut
              // from the original name. This only works because the replacement does not change
              // positions.
              String path = je.getName().replace('\\', '/');
              int idx1 = path.lastIndexOf('/');
              String mofId = name.substring(idx1 + 1, idx2);
              
              // Start of the type folder, just after the layer folder and its slash. For
              // MMR_M2/a/b/C/X1_I.xml that is position 7, and the type is a.b.C.
              int idx0 = path.indexOf(dirSearch) + dirSearch.length() + 1;
              if (idx0 >= 0 && idx1 >= 0)
              {
                // Entries directly in the layer folder have no type folder and are skipped. A
                // mofId seen twice is put in the map once but added to the list twice.
                if (idx0 < idx1)
                {
                  String type = path.substring(idx0, idx1).replace('/', '.');
                  map.put(mofId, type);
                  list.add(mofId);
                }
              }
          }
        }
      }
    }
	location.exiting();
  }
  
  /**
   * Get the ids of instances that are marked for delete.
   *
   * @param   jar             the JAR file
   * @param   mofIdsDeletedM2 the returned list of M2 mofids to delete
   * @param   mofIdsDeletedM1 the returned list of M1 mofids to delete
   */
  public static void getInstancesDeleted(JarFile jar, Collection mofIdsDeletedM2, Collection mofIdsDeletedM1)
  {
	String method = "getInstancesDeleted(JarFile jar ...)";
	location.entering(method);

    Enumeration enumeration = jar.entries();
    while (enumeration.hasMoreElements())
    {
        JarEntry je = (JarEntry)enumeration.nextElement();
      int idxDirM2 = je.getName().indexOf("MMR_M2");
      int idxDirM1 = je.getName().indexOf("MMR_M1");
      // Only entries whose names start with a layer folder count; the layer is taken from that
      // prefix.
      if (idxDirM1 == 0 || idxDirM2 == 0)
      {
        String name = je.getName();
        int idx2 = name.lastIndexOf(".xml");
        if (idx2 > 0)
        {
          // Delete candidates are files that end in .xml and whose name holds "_D". The mofId runs
          // from the last slash up to the last "_D".
          idx2 = name.lastIndexOf("_D");
          if (idx2 > 0)
          {
              String path = je.getName().replace('\\', '/');
              int idx1 = path.lastIndexOf('/');
              String mofId = name.substring(idx1 + 1, idx2);
              
			  if (idxDirM1 == 0)
			  {
                mofIdsDeletedM1.add(mofId);
			  }
			  else if (idxDirM2 == 0)
			  {
                mofIdsDeletedM2.add(mofId);
			  }
          }
        }
      }
    }
	location.exiting();
  }

  /**
   * Return cache for search information associated with model elements.
   *
   * @param   connection The connection.
   *
   * @return cache
   */
  protected AttributesValues getAttributesValuesM1(IConnection connection)
  {
    String method = "getAttributesValuesM1(IConnection connection)";
	location.entering(method);
	// The cache is created before the read, so after a failed or missing read it stays empty and
	// is not loaded again.
	if (attributesValuesM1 == null)
    {
      attributesValuesM1 = new AttributesValues();
      
      File f = new File(workspace.getPath());
      JarFile jar = null;
      
      try
      {
        jar = new JarFile(f, true);
        // MOF layer M1
        ZipEntry ze = jar.getEntry(getFilenameSearch(connection, 1));
        
        if (ze != null)
        {
          try
          {
            // getBytesOfInputStream closes the entry stream, and it returns null when reading
            // fails.
            byte[] data = getBytesOfInputStream(jar.getInputStream(ze));
            if (data != null)
            {
              attributesValuesM1.xmlImport(data);
            }
          }
          catch (IOException e)
          {
            RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3009"), new Object[]{ze, jar});
          }
        }
      } 
      catch (IOException e)
      {
      } 
      finally
      {
        if (jar != null)
        {
          try
          {
            jar.close();
          }
          catch (IOException e1)
          {
            RepositoryServer.getCategory().errorT(location, method, e1.toString());
          }
        }
      }
    }
	location.exiting();
    return attributesValuesM1;
  }

  /**
   * Return cache for search information associated with metamodel elements.
   *
   * @param   connection The connection.
   *
   * @return cache
   */
  protected AttributesValues getAttributesValuesM2(IConnection connection)
  {
    String method = "getAttributesValuesM2(IConnection connection)";
	location.entering(method);
    // Mirrors the M1 search cache with layer 2, including the rule that the cache stays empty
    // after a failure.
    if (attributesValuesM2 == null)
    {
      attributesValuesM2 = new AttributesValues();
      
      File f = new File(workspace.getPath());
      JarFile jar = null;
      
      try
      {
        jar = new JarFile(f, true);
        // MOF layer M2
        ZipEntry ze = jar.getEntry(getFilenameSearch(connection, 2));
        
        if (ze != null)
        {
          try
          {
            byte[] data = getBytesOfInputStream(jar.getInputStream(ze));
            if (data != null)
            {
              attributesValuesM2.xmlImport(data);
            }
          }
          catch (IOException e)
          {
            RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "3009"), new Object[]{ze, jar});
          }
        }
      } 
      catch (IOException e)
      {
      } 
      finally
      {
        if (jar != null)
        {
          try
          {
            jar.close();
          }
          catch (IOException e1)
          {
            RepositoryServer.getCategory().errorT(location, method, e1.toString());
          }
        }
      }
    }
	location.exiting();
    return attributesValuesM2;
  }
  
  /**
   * Called when the connection is closed; commits the transaction.
   *
   * @param connection The connection.
   * @throws	BaseException	Thrown to indicate that severe problems occurred while
   *				executing this method.
   * @throws	BaseRuntimeException	Thrown in the case of runtime exceptions. This should
   *				never happen!
   * 
   */
  public void connectionClosed(IConnection connection) throws BaseException, BaseRuntimeException
  {
    // Commit does nothing in this implementation, so closing a connection has no persistent
    // effect.
    transactionCommit(null);
  }
  
  /**
   * Get the properties of this instance of this persistence.
   *
   * @return  Properties object.
   */
  public Properties getProperties()
  {
    // Created on first use and then shared; callers get the same mutable object each time.
    if (properties == null)
    {
      properties = new Properties();
    }
    return properties;
  }

  public void finalizer() throws BaseException, BaseRuntimeException
  {
  }

  public boolean transactionBegin(IConnection connection) throws BaseException, BaseRuntimeException
  {
    return true;
  }

  public boolean transactionCommit(IConnection connection) throws BaseException, BaseRuntimeException
  {
    return true;
  }

  public boolean transactionRollback(IConnection connection) throws BaseException, BaseRuntimeException
  {
    return true;
  }

  public void updateQualifiedNames(IConnection connection, String sourceDir, String destDir)
  {
  }

  public void updateSearchData(IConnection connection, String sourceDir, String destDir)
  {
  }

  public void updateTypeInformation(IConnection connection, String sourceDir, String destDir)
  {
  }

  protected boolean writeHierarchy(IConnection connection, int mofLayer, Hierarchy hierarchy)
  {
    return true;
  }

  public boolean writeHierarchyM0(IConnection connection, Hierarchy hierarchy) throws BaseException, BaseRuntimeException
  {
    return true;
  }

  public boolean writeHierarchyM1(IConnection connection, Hierarchy hierarchy) throws BaseException, BaseRuntimeException
  {
    return true;
  }

  public List getWorkspacesAvailableM1(IConnection connection)
  {
    return getWorkspacesAvailable(connection);
  }

  public List getWorkspacesAvailableM2(IConnection connection)
  {
    return getWorkspacesAvailable(connection);
  }

  /**
   * The only available workspace is the one of the JAR file.
   */
  private List getWorkspacesAvailable(IConnection connection)
  {
    // A new list on each call, so callers may change it without touching this persistence.
    List workspacesAvailable = new LinkedList();
    workspacesAvailable.add(workspace);
    return workspacesAvailable;
  }

  public boolean deregisterWorkspace(Workspace workspace, int mofLayer)
  {
    return true;
  }

  /**
   * Get the description of the workspace attributes.
   *
   * @return      Always null in this implementation.
   */
  public Collection getWorkspaceAttributeDescriptions()
  {
  	return null;
  }


  /**
   * Registering workspaces is not supported by this persistence.
   *
   * @param workspaceStructure The workspace structure.
   * @param mofLayer The MOF layer.
   * @return Always false.
   */
  public boolean registerWorkspace(Workspace workspaceStructure, int mofLayer)
  {
    return false;
  }

  /**
   * Checks that every layer with content also has its index files, and that the indexes agree with
   * each other and with the instance files. Returns false as soon as the jar is missing; other
   * problems are logged and the check continues.
   */
  public boolean checkPersistence(IConnection connection)
  {
    String method = "checkPersistence()";
    boolean ok = true;
           
    File f = new File(workspace.getPath());
    if (!f.exists())
    {
      RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1004"), new Object[]{workspace.getPath(), method});
      return false;
    }
    
    boolean hasM2Content = false;
    boolean hasM1Content = false;
    Properties     indexM1TypeInformation = null;
    Properties     indexM2TypeInformation = null;
    Map            indexM2QualifiedName = null;
    AttributesValues avM1 = null;
    AttributesValues avM2 = null;

    JarFile jar = null;
    try
    {
      jar = new JarFile(f, true);
      
      Enumeration enumeration = jar.entries();
      while (enumeration.hasMoreElements())
      {
          JarEntry je = (JarEntry)enumeration.nextElement();
        if (je.isDirectory())
        {
          continue;
        }
        // Entries outside MMR_M1 and MMR_M2 get an empty folder name and match neither layer
        // below.
        String dirName = getDirectoryOfJarEntry(je.getName());
        if (dirName == null)
        {
          dirName = "";
        }
        // The tests are a chain of else-ifs, so the index file names are checked before the
        // generic ".xml" test; otherwise IndexSearch.xml would be taken for an instance or
        // association file.
        if (je.getName().indexOf("IndexQualifiedName.properties") > 0)
        {
          if (dirName.compareTo("MMR_M2") == 0)
          {
            if (indexM2QualifiedName == null)
            {
              indexM2QualifiedName = new Properties();
            }
            Properties prop = new Properties();
            // Several qualified-name index files under MMR_M2 are merged into one map.
            prop.load(new BufferedInputStream(jar.getInputStream(je)));
            indexM2QualifiedName.putAll(prop);

			hasM2Content = true;
          }
        }
        else if (je.getName().indexOf("IndexSearch.xml") > 0)
        {
          if (dirName.compareTo("MMR_M1") == 0)
          {
            if (avM1 == null)
            {
              avM1 = new AttributesValues();
            }
            avM1.xmlImport(getBytesOfInputStream(jar.getInputStream(je)));
			hasM1Content = true;
          }
          else if (dirName.compareTo("MMR_M2") == 0)
          {
            if (avM2 == null)
            {
              avM2 = new AttributesValues();
            }
            avM2.xmlImport(getBytesOfInputStream(jar.getInputStream(je)));
			hasM2Content = true;
          }
        }
        else if (je.getName().indexOf("IndexTypeInformation.properties") > 0)
        {
          if (dirName.compareTo("MMR_M1") == 0)
          {
            if (indexM1TypeInformation == null)
            {
              indexM1TypeInformation = new Properties();
            }
            // Loading into the same Properties object merges repeated type indexes; for keys that
            // repeat, the later entry wins.
            indexM1TypeInformation.load(new BufferedInputStream(jar.getInputStream(je)));
			hasM1Content = true;
          }
          else if (dirName.compareTo("MMR_M2") == 0)
          {
            if (indexM2TypeInformation == null)
            {
              indexM2TypeInformation = new Properties();
            }
            indexM2TypeInformation.load(new BufferedInputStream(jar.getInputStream(je)));
			hasM2Content = true;
          }
        }
        else if (je.getName().indexOf(".xml") > 0)
        {
          if (je.getName().indexOf("_I") > 0)
          {
            String mofId = getMofIdOfJarEntry(je.getName(), "_I");
            if (mofId != null)
            {
              if (dirName.compareTo("MMR_M1") == 0) 
              {
				hasM1Content = true;
              }
              else if (dirName.compareTo("MMR_M2") == 0) 
              {
				hasM2Content = true;
              }
            }
          }
          else if (je.getName().indexOf("_A") > 0)
          {
            String mofId = getMofIdOfJarEntry(je.getName(), "_A");
            if (mofId != null)
            {
              if (dirName.compareTo("MMR_M1") == 0) 
              {
				hasM1Content = true;
              }
              else if (dirName.compareTo("MMR_M2") == 0) 
              {
				hasM2Content = true;
              }
            }
          }
        }
      }
    }
    catch (IOException e)
    {
      // A read error stops the scan but keeps the flags found so far, so the later checks still
      // run on partial data.
      Repository.category.errorT(location, e.toString());
    }
    finally
    {
      if (jar != null)
      {
        try
        {
          jar.close();
        }
        catch (IOException e1)
        {
          RepositoryServer.getCategory().errorT(location, method, e1.toString());
        }
      }
    }
    
    if (hasM1Content)
    {
      if (indexM1TypeInformation == null)
      {
        RepositoryServer.getCategory().errorT(location, method,MMRResourceAccessor.getInstance().getMessageText(connection, "0003") , new Object[]{"indexM1TypeInformation is missing"});
        ok = false;
      }
      if (avM1 == null)
      {
        RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "0003"), new Object[]{"avM1 is missing"});
        ok = false;
      }
      // The instance scan needs the type index, so it runs only when the index checks passed.
      if (ok)
      {
        try
        {
          // The jar is opened a second time because the first scan has already closed it.
          jar = new JarFile(f, true);
          
          Enumeration enumeration = jar.entries();
          while (enumeration.hasMoreElements())
          {
              JarEntry je = (JarEntry)enumeration.nextElement();
            if (je.isDirectory())
            {
              continue;
            }
            String dirName = getDirectoryOfJarEntry(je.getName());
            if (dirName == null)
            {
              dirName = "";
            }
            if (je.getName().indexOf(".xml") > 0)
            {
              if (je.getName().indexOf("_I") > 0)
              {
                String mofId = getMofIdOfJarEntry(je.getName(), "_I");
                if (mofId != null)
                {
                  if (dirName.compareTo("MMR_M1") == 0) 
                  {
                    if (indexM1TypeInformation.containsKey(mofId) == false)
                    {
                      RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "0003"), new Object[]{"mofId " + mofId + " missing in indexM1TypeInformation"});
                      ok = false;
                    }
                  }
                }
              }
            }
          }
          
        }
        catch (IOException e)
        {
          Repository.category.errorT(location, e.toString());
        }
        finally
        {
          if (jar != null)
          {
            try
            {
              jar.close();
            }
            catch (IOException e1)
            {
              RepositoryServer.getCategory().errorT(location, method, e1.toString());
            }
          }
        }
      }
    }

    if (hasM2Content)
    {
      if (indexM2TypeInformation == null)
      {
        RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "0003"), new Object[]{"indexM2TypeInformation is missing"});
        ok = false;
      }
      if (indexM2QualifiedName == null)
      {
        RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "0003"), new Object[]{"indexM2QualifiedName is missing"});
        ok = false;
      }
      if (avM2 == null)
      {
        RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "0003"), new Object[]{"avM2 is missing"});
        ok = false;
      }
      
      if (ok)
      {
        // Inverts the qualified-name index, which maps a name to a mofId, so it can be checked
        // against the type index, which is keyed by mofId. If two names share one mofId, only one
        // of them is kept.
        Map map = new HashMap();
        for (Iterator i = indexM2QualifiedName.keySet().iterator(); i.hasNext(); )
        {
          String qn = (String)i.next();
          String mofId = (String)indexM2QualifiedName.get(qn);
          map.put(mofId, qn);
        }
        for (Iterator i = indexM2TypeInformation.keySet().iterator(); i.hasNext(); )
        {
          String mofId = (String)i.next();
          if (map.containsKey(mofId))
          {
            map.remove(mofId);
          }
          else
          {
            RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "0003"), new Object[]{"mofId " + mofId + " is missing in indexM2QualifiedName"});
            ok = false;
          }
        }
        // Whatever is left belongs to mofIds named in the qualified-name index but absent from the
        // type index.
        if (map.size() > 0)
        {
          RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "0003"), new Object[]{"indexM2QualifiedName contains data which is missing in indexM2TypeInformation"});
          ok = false;
        }
      }

      if (ok)
      {
        try
        {
          jar = new JarFile(f, true);

          Enumeration enumeration = jar.entries();
          while (enumeration.hasMoreElements())
          {
              JarEntry je = (JarEntry)enumeration.nextElement();
            if (je.isDirectory())
            {
              continue;
            }
            String dirName = getDirectoryOfJarEntry(je.getName());
            if (dirName == null)
            {
              dirName = "";
            }
            if (je.getName().indexOf(".xml") > 0)
            {
              if (je.getName().indexOf("_I") > 0)
              {
                String mofId = getMofIdOfJarEntry(je.getName(), "_I");
                if (mofId != null)
                {
                  if (dirName.compareTo("MMR_M2") == 0) 
                  {
                    if (indexM2TypeInformation.containsKey(mofId) == false)
                    {
                      RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "0003"), new Object[]{"mofId " + mofId + " missing in indexM2TypeInformation"});
                      ok = false;
                    }
                  }
                }
              }
            }
          }

        }
        catch (IOException e)
        {
          Repository.category.errorT(location, e.toString());
        }
        finally
        {
          if (jar != null)
          {
            try
            {
              jar.close();
            }
            catch (IOException e1)
            {
              RepositoryServer.getCategory().errorT(location, method, e1.toString());
            }
          }
        }
      }
    }
    
    return ok;
  }
  
  private String getDirectoryOfJarEntry(String name)
  {
    String dir = null;
    if (name != null)
    {
		// Only a folder at the very start of the name counts; MMR_M2 is tested before MMR_M1.
		int idx1 = name.indexOf("MMR_M2");
		if (idx1 == 0)
		{
			dir = "MMR_M2";
		}
		else
		{
			idx1 = name.indexOf("MMR_M1");
			if (idx1 == 0)
			{
				dir = "MMR_M1";
			}
		}
    }
    return dir;
  }

  private String getMofIdOfJarEntry(String name, String suffix)
  {
    String mofId = null;
    if (name != null)
    {
      int idx1 = name.lastIndexOf('/');
      if (idx1 >= 0)
      {
        mofId = name.substring(idx1 + 1);
      }
      else
      {
        mofId = name;
      }
      // This uses the first occurrence of the suffix in the file name, whereas findMofIdsRecursive
      // uses the last one, so the two can differ for ids that contain the suffix.
      int idx2 = mofId.indexOf(suffix);
      if (idx2 < 0)
      {
        mofId = null;
      }
      else
      {
        mofId = mofId.substring(0, idx2);
      }
    }
    
    return mofId;
  }

  /**
   * Get the name of the perfmonitor group and component.
   *
   * @return  The string containing group and component for 
   *          the performance monitor.
   */
  protected String getComponentNameMeasurement(Workspace workspace)
  {
    return "PersistenceJar::" + workspace.getName();
  }

  /**
   * Get the directory for a certain MofLayer beneath the workspaceStructure.
   *
   * @param   connection The connection.
   * @param   mofLayer      The MOF layer for which
   *                        to get the directory information.
   *
   * @return  The name of folder.
   */
  protected String getDirectorySearch(IConnection connection, int mofLayer)
  {
    String dir = null;
    
    switch (mofLayer)
    {
      case 1:
        dir = "MMR_M1";
        break;
      case 2:
        dir = "MMR_M2";
        break;
      default:
        return null;
    }
    return dir;
  }

  /**
   * Provides the file name for type information on the specified MOF layer
   *
   * @param connection The connection.
   * @param mofLayer The MOF layer for which the type information files is to
   * be returned.
   * @return The file name for type information on the specified MOF layer or
   * <code>null</code> if no type information is available for the specified
   * MOF layer.
   */
  protected String getFilenameTypeInformation(IConnection connection, int mofLayer)
  {
    String fname = getDirectoryTypeInformation(connection, mofLayer);
    if (fname == null)
    {
      return null;
    }
    return fname + '/' + "IndexTypeInformation.properties";
  }

  /**
   * Returns the directory name in which type information for the specified 
   * MOF layer is stored.
   *
   * @param connection The connection.
   * @param mofLayer The MOF layer for which the directory name is to
   * be returned.
   * 
   */
  protected String getDirectoryTypeInformation(IConnection connection, int mofLayer)
  {
    String dir = null;

    switch (mofLayer)
    {
      case 1:
        dir = "MMR_M1";
        break;
      case 2:
        dir = "MMR_M2";
        break;
      default:
        return null;
    }
    return dir;
  }

  /**
   * Returns the file name of the file in which full qualified names for
   * the specified MOF layer are stored.
   *
   * @param connection  The connection.
   * @param mofLayer    The MOF layer for which the directory name is to
   *                    be returned.
   * 
   * @return the file name
   */
  protected String getFilenameQualifiedNames(IConnection connection, int mofLayer)
  {
    String fname = getDirectoryQualifiedNames(connection, mofLayer);
    if (fname == null)
    {
      return null;
    }
    return fname + '/' + "IndexQualifiedName.properties";
  }

  /**
   * Returns the directory name in which full qualified names for the specified 
   * MOF layer are stored.
   *
   * @param connection The connection.
   * @param mofLayer The MOF layer for which the directory name is to
   * be returned.
   * 
   * @return the directory name
   */
  protected String getDirectoryQualifiedNames(IConnection connection, int mofLayer)
  {
    String dir = null;

    switch (mofLayer)
    {
      case 1:
        dir = "MMR_M1";
        break;
      case 2:
        dir = "MMR_M2";
        break;
      default:
        // Other layers yield null, the same as the other directory getters.
        break;
    }
    return dir;
  }

  /**
   * Get the filename for the search information for the persistence layer.
   *
   * @param   connection The connection.
   * @param   mofLayer  The mof Layer for which to receive the filename.
   * 
   * @return  The name of the file.
   */
  protected String getFilenameSearch(IConnection connection, int mofLayer)
  {
    String fname = getDirectorySearch(connection, mofLayer);
    if (fname == null)
    {
      return null;
    }
    return fname + '/' + "IndexSearch.xml"  ;
  }
   
  public Set getWorkspaces() 
  { 
	  Set set = new HashSet();
	  set.add(workspace);
	  return set;
  }
  
  static Class classForName(String className)
  {
	try
	{
		return Class.forName(className);
	}
	catch (ClassNotFoundException ex)
	{
		// A missing class is turned into an error, so a failure here happens while the class is
		// being initialized.
		throw new NoClassDefFoundError(ex.getMessage());
	}
  }  
}
