/*
 * Loads classes and resources for the repository. It first asks up to three delegate loaders
 * (thread, class and system), each set from outside and skipped when null, equal to this loader or
 * equal to one already asked. It then searches its own list of jar or zip files and, for classes
 * only, an optional repository class loader. findClass and getResourceAsStream stop at the first
 * hit, while findResources gathers matches from every delegate and every jar. Jar files are opened
 * and closed within each lookup, and classes defined here are resolved and kept in a name-keyed
 * cache.
 */
package com.sap.ip.mmr.foundation;

import com.sap.ip.mmr.IRepositoryClassLoader;
import com.sap.ip.mmr.Repository;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassLoaderMMR extends ClassLoader {

	protected static final Location location = Utilities.getUtilities().getLocation(ClassLoaderMMR.class);
	/**
	 * Holds only paths that addClassPath found to be existing regular files; as a set it keeps one
	 * copy of a repeated path, and its iteration order is unspecified.
	 */
	private        Set   classPaths   = new HashSet();
	/**
	 * Classes defined by this loader, keyed by name, so a repeat request returns the same Class
	 * instead of calling defineClass again, which the JVM rejects with a LinkageError for a name
	 * this loader already defined.
	 */
	private        Map   classesLoaded = new HashMap();
	private        ClassLoader clSystem;
	private        ClassLoader clThread;
	private        ClassLoader clClass;
	/**
	 * Last-resort source of class bytes for loadClassData; only the two-argument constructor sets
	 * it, otherwise it stays null and is skipped.
	 */
	private        IRepositoryClassLoader rcl;
	// Message will be placed to System Console if necessary
	private        boolean debugMode = false;
  
  	/**
  	 * Console output appears only while debugMode is true; structured tracing goes through
  	 * location instead.
  	 */
  	private final void println(String s) {
  		if (debugMode)
  			System.out.println(s);
  	}

  /**
   * With no repository class loader, classes can come only from the delegates and the jars on
   * classPaths.
   */
  public ClassLoaderMMR(ClassLoader parentLoader)
  {
    super(parentLoader);
    }
  
  public ClassLoaderMMR(ClassLoader parentLoader,IRepositoryClassLoader rcl) {
	  super(parentLoader);
	  this.rcl = rcl;
  }

  /**
   * Each piece of the split string goes to addClassPath, so empty pieces and paths that are not
   * existing files are dropped without error.
   */
  public void addClassPaths(String paths)
  {
    final String method = "addClassPaths(String paths)";
    location.debugT (method, MMRResourceAccessor.getInstance().getMessageText("2410"),   new Object[]{paths});
    List list = Utilities.getUtilities().splitClassPath(paths);
    Iterator iter = list.iterator();
    while (iter.hasNext()) {
      String path = (String) iter.next();
      addClassPath (path);      
    }
  }

  public void addClassPath(String path)
  {
    if (path == null || path.length() < 1)
      return;
    final String method = "addClassPath(String path)";
    File f = new File(path);
    // Directories and missing paths are ignored, since every lookup opens each entry as a jar
    // file.
    if (f.exists() && f.isFile()) {
      	location.debugT (method, MMRResourceAccessor.getInstance().getMessageText("2411"), new Object[]{path});
        classPaths.add(path);
    }
  }

  /**
   * ClassLoader.loadClass calls this after the parent fails, and the order below matters: a
   * delegate that knows the name wins over bytes in this loader's own jars.
   */
  protected Class findClass(String name)
      throws ClassNotFoundException
  {
    final String method = "findClass(String className)";
    location.debugT (method, MMRResourceAccessor.getInstance().getMessageText("2412"), new Object[]{name});

    // delegateLoading
    Class clazz = null;
	// The equality checks stop the same loader from being asked twice and stop this loader
	// delegating to itself, which would recurse back into findClass.
	if(clThread!=null && clThread.equals(this)==false) {
		println("[ClassLoaderMMR] findClass using clThread="+clThread);
		try {
			clazz = (Class) clThread.loadClass(name);
		} catch (Exception e) {
			clazz = null;
		}
		if (clazz != null) {
			location.debugT (method, MMRResourceAccessor.getInstance().getMessageText("2413"), new Object[]{name});
			println("[ClassLoaderMMR] found "+name+" using clThread="+clThread);
			return clazz;
		}
	}
	if(clClass!=null && clClass.equals(this)==false && clClass.equals(clThread)==false) {
		println("[ClassLoaderMMR] findClass using clClass="+clClass);
		try {
			clazz = (Class) clClass.loadClass(name);
		} catch (Exception e) {
			clazz = null;
		}
		if (clazz != null) {
			location.debugT (method, MMRResourceAccessor.getInstance().getMessageText("2413"), new Object[]{name});
			println("[ClassLoaderMMR] found "+name+" using clClass="+clClass);
			return clazz;
		}
	}
	if(clSystem!=null && clSystem.equals(this)==false && clSystem.equals(clThread)==false && clSystem.equals(clClass)==false) {
		println("[ClassLoaderMMR] findClass using clSystem="+clSystem);
		try {
			clazz = (Class) clSystem.loadClass(name);
		} catch (Exception e) {
			clazz = null;
		}
		if (clazz != null) {
			location.debugT (method, MMRResourceAccessor.getInstance().getMessageText("2413"), new Object[]{name});
			println("[ClassLoaderMMR] found "+name+" using clSystem="+clSystem);
			return clazz;
		}
	}

	// Reached only when no delegate knows the name.
	clazz = (Class) classesLoaded.get(name);
    if(clazz != null) {
		// Item was found before; don't search anymore
		// Class will be resolved as well
    	location.debugT (method, MMRResourceAccessor.getInstance().getMessageText("2415"), new Object[]{name});
    	println("[ClassLoaderMMR] found "+name+" using cache of "+this);
      	return clazz;
    }

    // Null means neither the jars nor the repository class loader supplied bytes.
    byte [] classData = loadClassData(name);
    if (classData == null) {
    	// Item could not be found
    	println("[ClassLoaderMMR] NOT found "+name+" by "+this);
      	throw new ClassNotFoundException();
    }

    clazz = defineClass(name, classData, 0, classData.length);
    if(clazz == null) {
		// Class was read, but is not a valid class;
		// don't search further
      	throw new ClassFormatError();
	}
    
    // Resolve before storing
    println("[ClassLoaderMMR] found "+name+" using own="+this);
    // Linking happens before the class enters the cache, so the cache only holds resolved classes.
    resolveClass(clazz);
    
    classesLoaded.put(name,clazz);

    location.debugT (method, MMRResourceAccessor.getInstance().getMessageText("2416"), new Object[]{name});

    return clazz;
  }

  /**
   * Reads to end of stream in 4096-byte chunks; a 10000-byte stream is read as 4096, 4096 and 1808
   * bytes, then read returns -1 and the loop ends. An IOException makes the result null, and the
   * stream is closed in every case.
   */
  public byte[] getBytesOfInputStream(InputStream is) {
    final String method = "getBytesOfInputStream(InputStream is)";

    byte[] bytes = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      int size = 4096;
      byte data[] = new byte[size];
      int n = 0;
      while(n >= 0) {
        n = is.read(data,0,size);
        if (n > 0) baos.write(data,0,n);
      }
      bytes = baos.toByteArray();
    } catch(IOException ioex) {
      bytes = null;
      Repository.category.errorT (location, method, ioex.toString());
    } finally {
        try {
	      is.close();
	      baos.close();
	      }
        catch(IOException ioex) {
          Repository.category.errorT (location, ioex.toString());
        }
    }
    return bytes;
  }

  /**
   * Only paths containing ".jar" or ".zip" are searched, and the entry looked up is named by
   * className exactly as given.
   */
  private byte[] loadClassData(String className)
  {
    final String method = "loadClassData(String name)";
    
    JarFile jarFile = null;
    JarEntry je = null;
    byte [] byteCode = null;

    Iterator iter = classPaths.iterator();
    // The loop ends at the first jar holding the entry, even if reading it left byteCode null, in
    // which case the repository class loader below gets its turn.
    while (iter.hasNext() && je == null) {
       String path = (String) iter.next();
       if (path.indexOf(".jar") >= 0 || path.indexOf(".zip") >= 0) {

          try {
            jarFile = new JarFile(path);
          } catch (IOException ioex) {
            Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("2417"), new Object[]{path});
            jarFile = null;
          }

          if (jarFile != null) {
            je = jarFile.getJarEntry(className);
            if (je == null) {
              location.debugT (method, MMRResourceAccessor.getInstance().getMessageText("2418"), new Object[]{className, path});
            } else {

              try {
                byteCode = getBytesOfInputStream(jarFile.getInputStream(je));
              } catch (IOException ioex) {
                location.errorT(method,MMRResourceAccessor.getInstance().getMessageText("0003"),new Object[]{ioex.toString()});
              }
            } // je != null

            // close jarFile
            try {
                // Closed after each probe whether or not the entry was found; any bytes were
                // already copied into memory.
                jarFile.close();
              } catch (IOException ioex) {
                Repository.getCategory().errorT(location, method, ioex.toString());
              }
          } // jarFile != null
       } // .jar,.zip
    } // while classPaths
    // The repository class loader is asked only when no jar yielded bytes, and searches its own
    // workspaces.
    if(byteCode==null && rcl!=null) {
    	byteCode = rcl.loadJavaClass(className, rcl.getWorkspaces());
    }
    return byteCode;
  }

  /**
   * Unlike findClass, results accumulate: URLs from the thread, class and system delegates come
   * first, then one URL per jar holding the entry, so one resource can appear more than once.
   */
  protected final Enumeration findResources(String name) {
    final String method = "findResources(String name)";
        
    Vector v = new Vector();
    // delegateLoading
    Enumeration e = null;
	if(clThread!=null && clThread.equals(this)==false) {
		try {
			// A failing delegate contributes nothing; its exception is swallowed.
			e = clThread.getResources(name);
		} catch (Exception ex) {
			e = null;
		}
		if (e != null) {
			while(e.hasMoreElements())
				v.add(e.nextElement());
			e = null;
		}
	}
	if(clClass!=null && clClass.equals(this)==false && clClass.equals(clThread)==false) {
		try {
			e = clClass.getResources(name);
		} catch (Exception ex) {
			e = null;
		}
		if (e != null) {
			while(e.hasMoreElements())
				v.add(e.nextElement());
			e = null;
		}
	}
	if(clSystem!=null && clSystem.equals(this)==false && clSystem.equals(clThread)==false && clSystem.equals(clClass)==false) {
		try {
			e = clSystem.getResources(name);
		} catch (Exception ex) {
			e = null;
		}
		if (e != null) {
			while(e.hasMoreElements())
				v.add(e.nextElement());
			e = null;
		}
	}

    JarFile jarFile = null;
    JarEntry je = null;
    
    Iterator iter = classPaths.iterator();
    while (iter.hasNext()) {
       String path = (String) iter.next();

       try {
          File f = new File(path);
          if (f.exists() && f.isFile())
            jarFile = new JarFile(f);
    		} catch (IOException ioex) {
        	location.errorT(method,MMRResourceAccessor.getInstance().getMessageText("0003"),new Object[]{ioex.toString()});
          jarFile = null;
        	}

       if (jarFile != null) {
          je = jarFile.getJarEntry(name);
          if (je != null) {              
             URL url = null;
    		     try {
            		 // Builds a file URL from the jar name, "!/" and the entry name; jar /x/a.jar
            		 // with entry META-INF/m.xml gives file:/x/a.jar!/META-INF/m.xml.
            		 url = new URL("file",null,0,"" + jarFile.getName() + "!/" + je.getName());
                 v.add(url);
         		} catch (MalformedURLException e2) {
           		location.errorT(method,MMRResourceAccessor.getInstance().getMessageText("0003"),new Object[]{e2.toString()});
         	}
    	    }

          // close jarFile
          try
          {
                jarFile.close();
          }
          catch (IOException ioex)
          {
            Repository.getCategory().errorT(location, method, ioex.toString());
          }       
      } // jarFile != null		          			
    } // while classPaths.hasNext ()

     return v.elements();
  }


 /**
  * The standard super lookup already asks the parent, so the delegates below also skip any loader
  * equal to the parent.
  */
 public InputStream getResourceAsStream(String name) {
	final String method = "getResourceAsStream(String name)";

	InputStream in = super.getResourceAsStream(name);
	location.debugT (method, MMRResourceAccessor.getInstance().getMessageText("2419"), new Object[]{name});

	ClassLoader parent = getParent();
	// delegateLoading
	if(in==null && clThread!=null && clThread.equals(this)==false && clThread.equals(parent)==false) {
		try {
			in = clThread.getResourceAsStream(name);
		} catch (Exception ex) {
			in = null;
		}
	}
	if(in==null && clClass!=null && clClass.equals(this)==false && clClass.equals(parent)==false && clClass.equals(clThread)==false) {
		try {
			in = clClass.getResourceAsStream(name);
		} catch (Exception ex) {
			in = null;
		}
	}
	if(in==null && clSystem!=null && clSystem.equals(this)==false && clSystem.equals(parent)==false && clSystem.equals(clThread)==false && clSystem.equals(clClass)==false) {
		try {
			in = clSystem.getResourceAsStream(name);
		} catch (Exception ex) {
			in = null;
		}
	}
	// Own jars are searched only when every delegate came up empty, and the loop stops at the
	// first jar with a matching entry.
	if(in==null) {
		// we resolve only own classes (this)
		JarFile jarFile = null;
		JarEntry je = null;
		
		Iterator iter = classPaths.iterator();
		while (iter.hasNext() && je == null) {
		   String path = (String) iter.next();	 
		   try {
			  File f = new File(path);
			  if (f.exists() && f.isFile())
				jarFile = new JarFile(f);
		  } catch (IOException ioex) {
			location.errorT(method,MMRResourceAccessor.getInstance().getMessageText("0003"),new Object[]{ioex.toString()});
			jarFile = null;
		  }
	   
		  if (jarFile != null) {
			je = jarFile.getJarEntry(name);
			if (je != null) {
			  // we found entry, now get input stream
			  location.debugT (method, MMRResourceAccessor.getInstance().getMessageText("2419"), new Object[]{name,jarFile.getName()});
			  try {
				  // The entry is copied fully into memory so the returned stream stays readable
				  // after the jar is closed below; copying stops at the first read returning no
				  // bytes.
				  InputStream is = jarFile.getInputStream(je);
				  // Transform all in memory
				  byte bytes[] = new byte[1024];
				  ByteArrayOutputStream baos = new ByteArrayOutputStream();
				  int n = 0; 
				  do {
					n = is.read(bytes);
					if(n>0) baos.write(bytes,0,n);
				  } while(n>0);
				  in = new ByteArrayInputStream(baos.toByteArray());
				  is.close();
			   } catch( IOException ioex) {
				  Repository.category.errorT(location, ioex.toString());
			   }
			  }			  
	
			  try
			  {
			    jarFile.close();
			  }
			  catch (IOException ioex)
			  {
			    Repository.getCategory().errorT(location, method, ioex.toString());
			  }       
		  } // jarFile != null
		} // while classPaths.hasNext ()
	}
	return in;
  } 
 
  /**
   * A delegate set here takes effect on the next lookup, and null removes it from every search.
   */
  public ClassLoader getClSystem(){
	return clSystem;
  }
  public ClassLoader getClThread(){
	return clThread;
  }
  
  public void setClSystem(ClassLoader loader){
	clSystem = loader;
  }
  
  public void setClThread(ClassLoader loader){
	clThread = loader;
  }

	public ClassLoader getClClass() {
		return clClass;
	}
	
	public void setClClass(ClassLoader clClass) {
		this.clClass = clClass;
	}
}
