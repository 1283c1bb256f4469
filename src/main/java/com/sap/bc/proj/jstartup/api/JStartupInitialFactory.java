package com.sap.bc.proj.jstartup.api;

import java.util.Collection;
import java.util.HashMap;

/**
 * Base class for the JStartup library.
 */
public abstract class JStartupInitialFactory
{
	/**
	 * Returns the version of the API the getClusterControllerFactory() returns.
	 * @return the API version
	 */
	public final String getJStartupAPIVersion()
	{
		// Fixed API version from this class, independent of whichever implementation is loaded.
		return (JSTARTUP_VERSION);
	}
	
	/**
	 * Returns the version of the JStartup implementation. This string is only for debugging purposes and
	 * may be slightly different in different components. This is why no comparisons should be performed.
	 * @return the implementation version string.
	 */
	public abstract String getJStartupImplementationVersion();	
	
	/**
	 * Protected CTOR.
	 */
	protected JStartupInitialFactory() {}
	
	/**
	 * Factory method.
	 * @return JStartup instance
	 * @throws JStartupInstantiationException if instance creation is not possible
	 */
	public static JStartupInitialFactory getInitialFactory() throws JStartupInstantiationException
	{
		return getInitialFactory(null);
	}
	
	public abstract JStartupClusterControllerFactory getClusterControllerFactory();
	
	/**
	 * Returns one cached factory per loaded implementation class, so repeated calls with the same
	 * loader yield the same instance.
	 */
	public static JStartupInitialFactory getInitialFactory(ClassLoader cl) throws JStartupInstantiationException
	{
		// A null loader falls back to the loader of this API class, which findsthe implementation
		// only if it shares that classpath.
		if(cl==null)
		{
			//null uses the class loader that loaded this API class
			if(initialFactoryClass==null)
			{
				// Looked up lazily once and kept in a static field; unsynchronized, so concurrent
				// first calls may each resolve it.
				initialFactoryClass=classForName("com.sap.bc.proj.jstartup.api.JStartupInitialFactory");
			}
			cl=initialFactoryClass.getClassLoader();
		}
		JStartupInitialFactory instance=null;
		Throwable reason=null;
		try
		{
			// Keying the cache on the loaded Class, not its name, keeps factories from different
			// class loaders apart.
			Class factoryClass=(cl.loadClass(FACTORY_IMPL_CLASS));
			synchronized(factories)
			{
				if(factories.containsKey(factoryClass))
				{
					instance=(JStartupInitialFactory)(factories.get(factoryClass));
				}
				else
				{
					// Needs a public no-argument constructor on the implementation class.
					instance=(JStartupInitialFactory)(factoryClass.newInstance());
					factories.put(factoryClass, instance);
				}
			}
		}
		catch(ClassNotFoundException ex){reason=ex;}
		catch(IllegalAccessException ex){reason=ex;}
		catch(InstantiationException ex){reason=ex;}
		catch(LinkageError ex){reason=ex;}
		// All four load failures are wrapped the same way; the original is kept as the nested
		// exception.
		if(reason!=null)
		{
			throw new JStartupInstantiationException("Cannot load or instantiate JStartup implementation classes.", reason);
		}
		return(instance);
	}	
	
	/**
	 * JStartup API version. Must be updated as soon as the API (especially the library's initial factory instance)
	 * changes.
	 */
	protected static final String JSTARTUP_VERSION = "1.0";

	/**
	 * Version string to return when the implementation version is not known.
	 */
	static final String JSTARTUP_UNKNOWN_VERSION = "unknown";	
	
	//returns the implementation version of the factory loaded by the same class loader
	//as the given object, or unknown if there is none.
	static String getImplementationVersion(final Object context)
	{
		// Picks the first cached factory whose class loader is the same object as the context's
		// loader.
		String retval=null;
		Object useless=null;
		final ClassLoader clThis=context.getClass().getClassLoader();
		synchronized(factories)
		{
			for(JStartupInitialFactory factory : (Collection<JStartupInitialFactory>)factories.values())
			{
				if(clThis==factory.getClass().getClassLoader())
				{
					retval=factory.getJStartupImplementationVersion();
					break;
				}
			}
		}
		// Falls back to "unknown" when no factory was created by that loader.
		if(retval==null)
		{
			retval=JSTARTUP_UNKNOWN_VERSION;
		}
		return(retval);
	}

	/**
	 * The implementation class within the same jar file as this class is located in.
	 */
	private static final String FACTORY_IMPL_CLASS="com.sap.bc.proj.jstartup.impl.JStartupInitialFactoryImpl";
	
	/**
	 * Hashmap which keeps all JStartup instances ever requested.
	 */
	private static HashMap factories=new HashMap();	

	/**
	 * Class reference to the factory class in api package.
	 */
	static Class initialFactoryClass=null;

	/**
	 * Loads a class by name, turning a missing class into a NoClassDefFoundError.
	 */
	static Class classForName(final String className)
	{
		// Turns the checked ClassNotFoundException into an unchecked error, so callers need no try
		// block.
		try
		{
			return(Class.forName(className));
		}
		catch(ClassNotFoundException ex)
		{
			throw(new NoClassDefFoundError(ex.getMessage()));
		}
	}
}
