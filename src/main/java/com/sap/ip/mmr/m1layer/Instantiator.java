package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.foundation.ClassLoaderFactory;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.TypeMismatchException;

/**
 * The class is used to manage and to support the creation of the 
 * m1-objects out of the meta models.
 * 
 */

public class Instantiator {

	// ---------------------- location ------------------------------

	/**
	 * location of this class
	 */
	protected static final Location location = Utilities.getUtilities().getLocation(
	Instantiator.instantiatorClass == null ? Instantiator.instantiatorClass = classForName(
								  "com.sap.ip.mmr.m1layer.Instantiator")
								: Instantiator.instantiatorClass);

	// --------------------- MEMBER ATTRIBUTES -------------


	private static Instantiator instantiator = null;

	/**
	 * the reference to the repository server
	 */
	private IRepositoryServer repositoryServer = null;

	/**
	 * this MDR class needs a connection to store/read values
	 */
	private  IConnection connection;

	// --------------------- METHODS -----------------------

	/**
	 * Constructor
	 */
	public Instantiator() {
	}

	/**
	 * Constructor for repository server
	 */
	public Instantiator(IRepositoryServer repositoryServer) {
		this.repositoryServer = repositoryServer;
	}

	/**
	 * returns the static instantator instance
	 */
	public static Instantiator getInstantiator() {

		// Lazy creation under a class lock, so threads calling this at the same time share one
		// instance.
		synchronized (Instantiator.class) {
			if (instantiator == null) { 
				instantiator = new Instantiator(); 
			}
		}
		
		return instantiator; 
	}


	/**
	 * returns the instantator for a repository server
	 */
	public static Instantiator getInstantiator(IRepositoryServer repositoryServer) {
		String method = "getInstantiator(IRepositoryServer repositoryServer)";
		location.entering(method);
		// Unlike the no-argument method, a new instance is made on each call and none is cached.
		Instantiator inst = new Instantiator(repositoryServer);
		location.exiting(method);
		return inst; 
	}

	
	/**
	 * For a given package enum interface, this method creates an instance.
	 * Interface represents a ModelClass of the class-type 'enum'
	 * @param nameObject qualified name of the model package
	 * @return RefClass
	 */	
	public RefClass createInstanceClass(IRepository repository, String nameObject) {

		String nameImpl = null;
		int nEnum = nameObject.lastIndexOf("Enum");
		// A name that ends in "Enum" and does not start with it is used unchanged; every other
		// name gets "ClassImpl" appended, so "ColorEnum" stays as it is while "Color" becomes
		// "ColorClassImpl".
		if (nEnum > 0 && nEnum+4 == nameObject.length() ) {
			nameImpl = nameObject;
		} else {
			nameImpl = nameObject + "ClassImpl";
		}
		nameImpl = com.sap.ip.mmr.generate.jmi.Generator.correctQualifiedName(nameImpl);
		Object o = com.sap.ip.mmr.foundation.Instantiator.getInstantiator().getInstance(
					repository,
					ClassLoaderFactory.getClassLoaderFactory().getClassLoader(repository,
									 repository.getConnection()),
					nameImpl,
					false);
		if (o != null && o instanceof RefClass) {
			return (RefClass)o;
		} else {
			// If loading fails, an empty MMRClass is returned, so callers never get null from this
			// method.
			return new MMRClass();
		}
	}



	/**
	 * For a given jmi class object instantiates a new object.
	 * @param repository repository
	 * @param refClass jmi class object
	 * @param list List of parameters for java class constructor
	 * @return Object reference
	 * 		   null reference, if it is not possible
	 */	
	public Object createInstanceByClass(IRepository repository,
										javax.jmi.reflect.RefClass refClass,
										List list) throws TypeMismatchException {
		MofClass mc = (MofClass)refClass.refMetaObject();
		String nameClass = com.sap.ip.mmr.generate.jmi.GeneratorInstance.getJavaInterfaceNameQualified(mc);
		return createInstance(repository, nameClass, list, true);
	}


	/**
	 * For a given jmi interface name of a class instantiates a new object.
	 * Interface represents a ModelClass
	 * @param repository repository
	 * @param args List of parameters for java class constructor
	 * @param nameClass JMI-interface name of the class (java interface)
	 * @param stopWithException if true, no error messages are printed
	 */	
	public Object createInstance(IRepository repository, 
								 String nameClass, 
								 List args, boolean stopWithException) throws TypeMismatchException {

		String nameImpl = nameClass + "Impl";
		Object o = createInstanceByJavaClassName(repository, nameImpl, args, stopWithException);

		if (o != null && o instanceof IMMRObject) {
			IMMRObject mmro = (IMMRObject)o;
			mmro.set___Repository(repository);
			mmro.set___QualifiedName(nameClass);

			// split the qualified name into name and immediate package
			int n = nameClass.lastIndexOf('.');
			// A name with no dot, or with a leading dot, leaves the immediate package unset;
			// "a.b.C" sets it to "a.b".
			if (n>0) {
				String ip = nameClass.substring(0,n);
				mmro.set___QualifiedNameImmediatePackage(ip);
			}
		}
		return o;
	}


	/**
	 * For a given jmi interface name of a class instantiates a new object.
	 * Interface represents a ModelClass
	 * @param repository repository
	 * @param nameJavaClass JMI-interface name of java class
	 * @param args List of parameters for java class constructor
	 * @param stopWithException if true, no error messages are printed
	 */	
	public Object createInstanceByJavaClassName(IRepository repository, 
									  	 		String nameJavaClass, 
									  	 		List args, 
									  	 		boolean stopWithException) throws TypeMismatchException {
		return createInstanceByJavaClassName(repository, nameJavaClass, args, stopWithException, true);
	}


	/**
	 * For a given jmi interface name of a class instantiates a new object.
	 * Interface represents a ModelClass
	 * @param repository repository
	 * @param nameJavaClass JMI-interface name of java class
	 * @param args List of parameters for java class constructor
	 * @param stopWithException if true, no error messages are printed
	 * @param insertIntoRepository default - inserts object into repository storage
	 */	
	public Object createInstanceByJavaClassName(IRepository repository, 
									  	 		String nameJavaClass, 
									  	 		List args, 
									  	 		boolean stopWithException,
									  	 		boolean insertIntoRepository) throws TypeMismatchException {

		Object o = null;	
		ArrayList list = new ArrayList();
		// The repository is always the first constructor argument, so only constructors taking one
		// more parameter than args has elements can match.
		list.add(repository);

		if (args != null) { 
			Iterator i = args.iterator(); 
			while (i.hasNext()) { list.add(i.next()); } 
		}


		Class cl = com.sap.ip.mmr.foundation.Instantiator.getInstantiator().getClass(repository,
														  ClassLoaderFactory.getClassLoaderFactory().getClassLoader(repository, repository.getConnection()),														   
														  nameJavaClass,
														  stopWithException);

		if (cl == null) { return null; }
		Constructor[] constructor = cl.getConstructors();

		// The first constructor with a matching parameter count that builds an object wins; the
		// order of getConstructors is not fixed.
		boolean mismatch = false;
		for(int i=0; i<constructor.length && o==null; i++) {
			Class pt[] = constructor[i].getParameterTypes();

			// Matching is by count only; a mismatched argument type shows up as
			// IllegalArgumentException, which becomes a TypeMismatchException if no constructor succeeds.
			if (pt.length == list.size()) {
				Object initargs[] = new Object[pt.length];

				for (int j=0; j<pt.length; j++) { 
					if (j < list.size()) {
						initargs[j] = replaceNullForPrimitiveType(pt[j], list.get(j));
					} else {
						initargs[j] = null;
					}
				}

				try {
					// On a failure that is swallowed, o stays null and the loop tries the next
					// constructor with the same count.
					o = constructor[i].newInstance(initargs);
				} catch (NoClassDefFoundError ex1) {
					if (!stopWithException) { ex1.printStackTrace(System.err); }
					o = null;
				} catch (InstantiationException ex1) {
					if (!stopWithException) { ex1.printStackTrace(System.err); }
					throw new TypeMismatchException(null, cl, null);
				} catch (IllegalArgumentException ex1) {
					if (!stopWithException) { ex1.printStackTrace(System.err); }
					mismatch = true;
					o = null;
				} catch (IllegalAccessException ex2) {
					if (!stopWithException) { ex2.printStackTrace(System.err); }
					o = null;
				} catch (InvocationTargetException ex3) {
					if (!stopWithException) { ex3.printStackTrace(System.err); }
					o = null;
				} catch (ExceptionInInitializerError ex4) {
					if (!stopWithException) { ex4.printStackTrace(System.err); }
					o = null;
				}
			}
		} // end of for
		if (o == null && mismatch) {
			throw new TypeMismatchException(null, cl, null);
		}

		// now store the new object into the MMR, set initial state
		if (o != null && insertIntoRepository) {
			if (o instanceof RefBaseObject) {
				List l = new LinkedList();
				l.add(o);
				// Only RefBaseObject instances are stored; other objects are returned without
				// being inserted.
				repository.insertM1(l);
			}
		}
		return o;
	}


	private Object replaceNullForPrimitiveType(Class cl, Object o) {
		Object oReturn = o;

		if (cl.isPrimitive() && o == null) {
			// Null cannot be passed reflectively to a primitive parameter, so it is replaced by
			// the type's zero value, or false, or a space for char.
			if      (cl.equals(boolean.class)) { oReturn = Boolean.FALSE; } else
			if      (cl.equals(char.class)   ) { oReturn = new Character(' '); } else
			if      (cl.equals(byte.class)   ) { oReturn = new Byte("0"); } else
			if      (cl.equals(short.class)  ) { oReturn = new Short("0"); } else
			if      (cl.equals(int.class)    ) { oReturn = new Integer(0); } else
			if      (cl.equals(long.class)   ) { oReturn = new Long(0); } else
			if      (cl.equals(float.class)  ) { oReturn = new Float(0); } else
			if (cl.equals(double.class)) { oReturn = new Double(0); }
		}
		return oReturn;
	}




	//------------------------------ getter/setter --------------------------------

	/**
	 * this MDR class needs a connection to store/read values
	 */
	public IConnection getConnection() {
		return connection;
	}

	/**
	 * returns the repository server object to work on
	 * @return Returns the repositoryServer.
	 */
	public IRepositoryServer getRepositoryServer() {
		return repositoryServer;
	}

	/**
	 * this MDR class needs a connection to store/read values
	 */
	public void setConnection(IConnection connection) {
		this.connection = connection;
	}


	/**
	 * sets the repository server object to work on
	 * @param repositoryServer The repositoryServer to set.
	 */
	public void setRepositoryServer(IRepositoryServer repositoryServer) {
		this.repositoryServer = repositoryServer;
	}

	
	
	/**
	 * Cache for the class looked up when the location field is set up; it is filled on first use.
	 */
	static Class instantiatorClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			// A missing class is rethrown as an Error because the lookup runs during static
			// initialization.
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}	
	
}
