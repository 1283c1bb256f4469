/*
 * Boots the server process: run builds a chain of three class loaders, system:Frame from the frame
 * directory, library:core_lib on top of it from the core library directory plus the JDBC driver
 * and secure store jars found by CoreLibInitializer, and system:Kernel from the core directory.
 * Through reflection on the kernel loader it reads the manager properties, makes the kernel loader
 * the thread's context loader and passes the properties to the framework's start method. The
 * static frameClass, set during this sequence, is what shutdown later uses. A failure at any step
 * is logged to standard error and sets exitCode to -1501.
 */
package com.sap.engine.boot;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.boot.loader.ClassLoaderFactory;
import com.sap.engine.system.SystemEnvironment;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class FrameThread implements Runnable {

    private static final String DB_DRIVER_LOCATION = "j2ee/dbdriver";
    private static final String SYS_GLOBAL_DIR = "DIR_GLOBAL";
    
    /**
     * Set by processError on a startup failure and when start returns false; otherwise exitCode
     * stays 0.
     */
    private static final int FAILURE_EXIT_CODE = -1501;

    /**
     * Supplies the frame, core library and core directories read in initKernelObjects.
     */
    private StartFrame frame;
    
    public enum PropertiesType {
        KERNEL_PROPERTIES,
        SERVICES_PROPERTIES,
        ONLINE_MODIFIABLE
    }
    
    /**
     * Static so shutdown can reach it without an instance; it holds the Manager class after
     * initKernelObjects and the Framework class once startFramework has loaded it, so shutdown
     * looks up shutDown on whichever class it holds at that moment.
     */
    private static Class frameClass;

    private int exitCode = 0;
    
    public FrameThread(StartFrame frame) {    
        this.frame = frame;
    }

    /**
     * Package-private, so only callers in com.sap.engine.boot read the result after run returns.
     */
    int getExitCode() {
        return exitCode;
    }

    /**
     * Builds the loaders in parent order and returns the kernel properties, or null after logging
     * an error; each step needs the loader made by the previous one, so the first failure ends the
     * method. On success it releases the factory and sets the context class loader, which
     * startFramework depends on.
     */
    private Properties initKernelObjects() {
        ClassLoader thisLoader = this.getClass().getClassLoader();

        ClassLoaderFactory.init();

        ClassLoaderFactory loaderFactory = ClassLoaderFactory.getClassLoaderFactory();
        if (loaderFactory == null) {
            processError("Cannot access the class loading factory");
            return null;
        }

        ClassLoader frameLoader;
        File[] framePaths = getJarFiles(frame.getFrameDir());
        try {
            frameLoader = loaderFactory.create(new ClassLoader[] {thisLoader}, framePaths, "system:Frame");
        } catch (MalformedURLException urlException) {
            processError("Cannot create [system:Frame] class loader due to:", urlException);
            return null;
        }
        Vector<String> coreLibPath = new Vector<String>();
        // Jars directly inside the core library directory come first in the core_lib class path,
        // followed by the JDBC drivers and then the secure store jars.
        addJarsFromPath(coreLibPath, frame.getCoreLibraryDir());
        
        // Both profile parameters are required: a missing one stops the boot before any core_lib
        // loader exists.
        String driverLocation = JStartupFramework.getParam(DB_DRIVER_LOCATION);
        String secStoreJarsLocation = JStartupFramework.getParam(SYS_GLOBAL_DIR);
        ClassLoader coreLibraryLoader;
        if (driverLocation == null) {
        	processError("Cannot create [library:core_lib] class loader due to missing jdbc driver location [" + DB_DRIVER_LOCATION + "] in profile");
        	return null;
        } else if (secStoreJarsLocation == null) {
            processError("Cannot create [library:core_lib] due to missing profile parameter [" + SYS_GLOBAL_DIR + "]");
            return null;
        } else {
        	// The separator is appended only when absent, so DIR_GLOBAL values /usr/global and
        	// /usr/global/ both become /usr/global/security/lib.
        	if(!secStoreJarsLocation.endsWith(File.separator)) {
        		secStoreJarsLocation = secStoreJarsLocation + File.separator;
        	}
        	secStoreJarsLocation = secStoreJarsLocation + "security" + File.separator + "lib";
        	String[] secStoreClasspath;
			try {
				// readRdbmsJars throws when no listed driver file is readable and readSecStoreJars
				// throws when the engine folder is missing; both reach the IOException handler
				// below.
				String[] dbmsClasspath = CoreLibInitializer.readRdbmsJars(driverLocation);
				coreLibPath.addAll(Arrays.asList(dbmsClasspath));
				
				secStoreClasspath = CoreLibInitializer.readSecStoreJars(secStoreJarsLocation);
				coreLibPath.addAll(Arrays.asList(secStoreClasspath));
			} catch (IOException ioe) {
				processError("Server process failed to start due to:", ioe);
				return null;
			}
        	
        	try {
        		coreLibraryLoader = 
        		    loaderFactory.create(new ClassLoader[] {frameLoader},
        				coreLibPath.toArray(new String[coreLibPath.size()]), "library:core_lib");
            } catch (MalformedURLException urlException) {
                processError("Cannot create [library:core_lib] due to:", urlException);
                return null;
            }
        	// Only the secure store jars are preloaded; driver and core library jars load on
        	// demand.
        	preloadSecStoreClasses(coreLibraryLoader, secStoreClasspath);
        }    
        
        ClassLoader coreLoader;
        try {
            coreLoader =
                loaderFactory.create(new ClassLoader[] {coreLibraryLoader}, getJarFiles(frame.getCoreDir()), "system:Kernel");
        } catch (MalformedURLException urlException) {
            processError("Cannot create [system:Kernel] class loader due to:", urlException);
            return null;
        }

        Properties kernelProperties;
        try {
            // Loaded without initialization; the static readManagerProperties is invoked with a
            // null target and the arguments (coreLoader, true).
            frameClass = Class.forName("com.sap.engine.bootstrap.online.Manager", false, coreLoader);
            Method method = frameClass.getMethod("readManagerProperties", ClassLoader.class, boolean.class);
            kernelProperties = (Properties)method.invoke(null, new Object[] {coreLoader, true});
        } catch (Exception e) {
            processError("Cannot read manager properties due to:", e);
            return null;
        }
        
        ClassLoaderFactory.release(loaderFactory);
        loaderFactory = null;
        
        // startFramework recovers the kernel loader from here, so this must happen before it runs.
        Thread.currentThread().setContextClassLoader(coreLoader);
        
        return kernelProperties;
    }

    /**
     * Instantiates the framework class from the kernel loader, passing the frame loader to its
     * ClassLoader constructor, and calls start with the kernel properties; a false result marks
     * the process as failed.
     */
    private void startFramework(Properties kernelProperties) {
        String frameClassName = "com.sap.engine.core.Framework";
        try {
            ClassLoader coreLoader = Thread.currentThread().getContextClassLoader();
            // Two steps up from system:Kernel; with the parent arrays passed to create in
            // initKernelObjects, this expects to reach system:Frame through library:core_lib.
            ClassLoader frameLoader = coreLoader.getParent().getParent();

            frameClass = Class.forName(frameClassName, false, coreLoader);
            Class[] classParameters = { ClassLoader.class };
            Constructor constructor = frameClass.getConstructor(classParameters);
            Object[] objectParameters = { frameLoader };
            Object obj = constructor.newInstance(objectParameters);
            Method method = frameClass.getDeclaredMethod("start", Properties.class);
            Boolean result = (Boolean)method.invoke(obj, kernelProperties);
            if (!result) {
                exitCode = FAILURE_EXIT_CODE;
            }
        } catch (ClassNotFoundException cnfException) {
            processError("Cannot load [" + frameClassName + "] due to:", cnfException);            
        } catch (InstantiationException iException) {
            processError("Cannot load  [" + frameClassName + "] due to:", iException);
        } catch (IllegalAccessException iaException) {
            processError("Cannot load the framework; cannot access method of [" + frameClassName + "] due to:", iaException);
        } catch (NoSuchMethodException nsmException) {
            processError("Cannot load the framework; different version of [" + frameClassName + "] due to:", nsmException);
        } catch (InvocationTargetException itException) {
            // Unwraps the exception thrown inside the constructor or start so the log shows the
            // real cause instead of the reflection wrapper.
            processError("Server process failed to start due to:", itException.getTargetException());
        } catch (Throwable t) {
            processError("Server process failed to start due to:", t);
        }
    }

    /**
     * Framework start is skipped when initialization returned null; exitCode already holds the
     * failure value then.
     */
    public void run() {
        Properties kernelProperties = initKernelObjects();
        if (kernelProperties != null) {
            startFramework(kernelProperties);
        }
    }

    /**
     * Static entry point for a shutdown request; any reflective failure, including a frameClass
     * without a static shutDown(int, Properties), is printed and the request message is still
     * written.
     */
    public static void shutdown(int exitCode) {
        try {
            if (frameClass != null) {
                Method method = frameClass.getDeclaredMethod("shutDown", int.class, Properties.class);
                method.invoke(null, exitCode, new Properties());
            }
        } catch (Throwable e) {
            e.printStackTrace(SystemEnvironment.STD_ERR);
        }
        SystemEnvironment.STD_OUT.println("Shutdown with exit code [" + exitCode + "] was requested on [" + (new Date()) + "]");
    }

    /**
     * Accepts regular files whose name ends in .jar or .zip in any case, such as LIB.JAR;
     * Locale.ENGLISH keeps lowercasing independent of the default locale. listFiles returns null
     * when dirName is not a directory.
     */
    protected static File[] getJarFiles(String dirName) {
        File dir = new File(dirName);
        return dir.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                if (pathname.isFile()) {
                    String fileName = pathname.getName().toLowerCase(Locale.ENGLISH);
                    return fileName.endsWith(".jar") || fileName.endsWith(".zip");
                }
                return false;
            }
        });
    }

    /**
     * Same filter as getJarFiles but adds absolute path strings to classPath; the directory must
     * exist, since listFiles returns null otherwise and the loop needs an array.
     */
    protected static void addJarsFromPath(Vector<String> classPath, String dirName) {
        File[] files = new File(dirName).listFiles();
        for (File file : files) {
            if (file.isFile()) {
                String fileName = file.getName().toLowerCase(Locale.ENGLISH);
                if (fileName.endsWith(".jar") || fileName.endsWith(".zip")) {
                    classPath.add(file.getAbsolutePath());
                }
            }
        }
    }

    
    /**
     * Reads simple key=value lines without the escape and continuation rules of Properties.load:
     * blank and # lines are skipped and only the whole line is trimmed, so 'a = b' gives key 'a '
     * and value ' b'.
     */
    public Properties readInstanceProperties(File location) throws IOException {
    	Properties properties = new Properties();
        IOException exc;
        if (location.exists()) {
    		try {
    			LineNumberReader reader = new LineNumberReader(new FileReader(location));
    			try {
    			String line;
    			while((line = reader.readLine()) != null) {
    				line = line.trim();
    				if(line.length() == 0 || line.startsWith("#")) {
    					continue;
    				}
    				// Splits at the first '=', so url=x=y stores key url with value x=y.
    				int index = line.indexOf('=');
    				if(index != -1) {
    				    properties.put(line.substring(0, index), line.substring(index + 1));
    				} else {
    				    // A line without '=' is stored with an empty value.
    				    properties.put(line, "");
    				}
    			}
    			} finally {
    				try {
    					reader.close();
    				} catch (IOException e) {
    					//ignore
    				}
    			}
    			// Returned only after the finally block has closed the reader; a read error is
    			// caught below and rethrown.
    			return properties;
    		} catch (IOException e) {
    			exc = e;
    		}
    	} else {
    		// A missing file is reported with its absolute path.
    		exc = new FileNotFoundException(location.getAbsolutePath());
    	}
    	throw exc;
    }
        
    private void processError(String message) {
    	processError(message, null);
    }
    
    /**
     * Every error path goes through here, and this is what sets the failure exit code.
     */
    private void processError(String message, Throwable t) {
        exitCode = FAILURE_EXIT_CODE;
        SystemEnvironment.STD_ERR.println("ERROR: " + message);
        if(t != null) {
        	t.printStackTrace(SystemEnvironment.STD_ERR);
        }
    }
    
    /**
     * Loads and initializes every class in each existing secure store jar through the core_lib
     * loader; a class that cannot be found or linked is skipped, and an unreadable jar is logged
     * without stopping the others.
     */
    private void preloadSecStoreClasses(ClassLoader corelibCl, String[] jarsFilePaths) {
    	for(String jarFilePath : jarsFilePaths) {
    		File file = new File(jarFilePath);
    		if(file.exists() && file.isFile()) {
    			try {
    				JarFile jarFile = new JarFile(file);
					Enumeration entries = jarFile.entries();
					while(entries.hasMoreElements()) {
						JarEntry entry = (JarEntry)entries.nextElement();
						if(entry.isDirectory()) {
							continue;
						}
						String entryName = entry.getName();
						if(entryName.endsWith(".class")) {
							// Turns an entry path into a binary class name, e.g. com/x/Y.class
							// becomes com.x.Y.
							String className = entryName.substring(0, entryName.length() - ".class".length()).replace('/', '.');
							try {
								Class.forName(className, true, corelibCl);
							} catch(ClassNotFoundException e) {
								//class cannot be found; skip it
							} catch(LinkageError err) {
								//class cannot be linked; skip it
							}
						}
					}
					jarFile.close();
				} catch (IOException e) {
					SystemEnvironment.STD_ERR.println("ERROR: Cannot preload secure store classes from [" + jarFilePath + "] due to:");
					e.printStackTrace(SystemEnvironment.STD_ERR);
				}
    		}
    	}
    }
}
