/*
 * Builds objects of the generated m2layer model classes. It turns a model element name into a
 * fully qualified Impl class name and loads it with the class loader that ClassLoaderFactory
 * returns for the repository and its connection. createInstanceClass yields a RefClass proxy. The
 * createInstance methods yield element instances, through the foundation Instantiator when no
 * arguments are given or by reflectively matching a public constructor against the repository plus
 * the supplied arguments. createInstanceByClass recovers the element name from a RefClass object
 * and passes it to createInstance, and new ModelElement instances go into the repository through
 * insertM2 unless the caller opts out.
 */
package com.sap.ip.mmr.m2layer;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.ClassLoaderFactory;
import com.sap.ip.mmr.foundation.MofToJavaMappings;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.generate.jmi.GeneratorClass;
import com.sap.tc.logging.Location;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefClass;

public class Instantiator {
	/**
	 * The Location is resolved once, when the class is initialised; the conditional fills the
	 * cached instantiatorClass through classForName, so a missing class surfaces as
	 * NoClassDefFoundError.
	 */
	private final static Location location  = Utilities.getUtilities().getLocation(Instantiator.instantiatorClass == null ? (Instantiator.instantiatorClass=classForName("com.sap.ip.mmr.m2layer.Instantiator")) : Instantiator.instantiatorClass);
	private static Instantiator instantiator = null;
	static Class instantiatorClass;
	
	/**
	 * The shared instance is created on the first call and returned unchanged on every later call.
	 */
	public static Instantiator getInstantiator()
	{
		if (instantiator == null)
			instantiator = new Instantiator();
		return instantiator;
	}
	
	/** 
	 * Create the instance class for the model element. So, it is possible
	 * to create a new instance of the generated _impl class.
	 * @param repository IRepository
	 * @param nameModelElement String
	 * @param noMessage boolean
	 * @return RefClass
	 **/
	public RefClass createInstanceClass(IRepository repository,String nameModelElement, boolean noMessage) {
		// The name is first mapped to its Java type and then qualified; a result that does not
		// already contain the model package gets it as a prefix.
		String nameImpl		= MofToJavaMappings.getMofToJavaMappings().getJavaType(nameModelElement);
		nameImpl			= GeneratorClass.getJavaClassNameQualified(nameImpl);
		if (nameImpl.indexOf("com.sap.ip.mmr.m2layer.model") < 0)
			nameImpl = "com.sap.ip.mmr.m2layer.model." + nameImpl;
			Object instance = com.sap.ip.mmr.foundation.Instantiator.getInstantiator().getInstance(repository,ClassLoaderFactory.getClassLoaderFactory().getClassLoader(repository,repository.getConnection()),nameImpl,noMessage);
		// Anything other than a RefClass, including a null result from the foundation
		// Instantiator, is reported as null.
		if (instance != null && instance instanceof RefClass) {
			RefClass refClass = null;
			refClass          = (RefClass)instance;
			return refClass;
		}
		else
			return null;
	}
	
	/**
	 * Uses 2 as the default MOF layer.
	 */
	public Object createInstanceByClass(IRepository repository,RefClass refClass,List list,boolean noMessage) throws Exception {
		return createInstanceByClass (repository, refClass, list, noMessage, 2);
	}
	
	public Object createInstanceByClass (IRepository repository, RefClass refClass, List list, boolean noMessage, int mofLayer)
			throws Exception
	{
		// The element name is cut from the runtime class name. For
		// com.sap.ip.mmr.m2layer.model.AssociationClassImpl, the last dot and the start of
		// ClassImpl bracket Association, which createInstance turns back into an AssociationImpl
		// class name. A class name with no dot yields null, and a name without ClassImpl is used
		// whole after the last dot.
		String className   = refClass.getClass().getName();
		int startPosition  = className.lastIndexOf('.');
		int endPosition    = className.indexOf("ClassImpl");
		String nameModelElement;
		if (startPosition < 0)
			return null;
		if (endPosition < 0)
			nameModelElement = className.substring(startPosition+1);
		else
			nameModelElement = className.substring(startPosition+1,endPosition);
		Object instance = createInstance(repository,nameModelElement,list,noMessage);
		// The layer is only recorded on instances that implement IModelElement; other objects are
		// returned unchanged.
		if (instance instanceof IModelElement)
			((IModelElement)instance).setMofLayer(mofLayer);
		return instance;
	}
	
	/**
	 * Same as the five-argument form with insertIntoRepository set to true.
	 */
	public Object createInstance(IRepository repository,String nameModelElement,List list,boolean noMessage) throws Exception {
		return createInstance(repository,nameModelElement,list,noMessage,true);
	}
	
	/**
	 * Create a new instance of the generated _impl-class with the given list of parameters.
	 * @param repository IRepository
	 * @param nameModelElement String
	 * @param listIn java.util.List
	 * @param noMessage boolean
	 * @return Object
	 * @exception Exception
	 **/
	public Object createInstance(IRepository repository,String nameModelElement,List listIn,boolean noMessage,boolean insertIntoRepository) throws Exception {	
        String method      = "createInstance(IRepository repository,String nameModelElement,java.util.List list,boolean noMessage)";
        // As in createInstanceClass, a name lacking the model package gets it as a prefix; after
        // correctQualifiedName, the suffix Impl selects the generated implementation class.
        String nameImpl    = nameModelElement;
	    if (nameImpl.indexOf("com.sap.ip.mmr.m2layer.model") < 0)
	    	nameImpl = "com.sap.ip.mmr.m2layer.model." + nameImpl;
	    nameImpl           = com.sap.ip.mmr.generate.jmi.Generator.correctQualifiedName(nameImpl);
	    nameImpl           = nameImpl+"Impl";/* Create the classname of the generated class */
        Object instance    = null;
        if (listIn == null) /* Call the standard construtor */
        {
            // With no argument list, construction is left entirely to the foundation Instantiator.
            instance = com.sap.ip.mmr.foundation.Instantiator.getInstantiator().getInstance(repository,ClassLoaderFactory.getClassLoaderFactory().getClassLoader(repository,repository.getConnection()),nameImpl,noMessage);
        }
        else
        {
            Class implClass     = null;
            try
            {
                implClass = ClassLoaderFactory.getClassLoaderFactory().getClassLoader(repository,repository.getConnection()).loadClass(nameImpl);
            }
            catch (ClassNotFoundException exc)
            {
                // A class that cannot be loaded is logged with message 2401 and not rethrown, so
                // the method then returns null.
                Repository.getCategory().errorT(location,method,com.sap.ip.mmr.foundation.MMRResourceAccessor.getInstance().getMessageText("2401"),new Object[]{ nameImpl, exc.toString() });
            }
            if (implClass != null)
            {
                /* Create a copy of the incoming list and add the repository to the list of parameters. */
				ArrayList list = new ArrayList();
                // The repository is always the first constructor argument, followed by the
                // caller's values in order; for example, seven values in listIn form an
                // eight-element list that matches the eight-parameter AssociationImpl constructor.
                list.add(repository);
                Iterator iter = listIn.iterator();
                while (iter.hasNext())
                    list.add(iter.next());
                Constructor constructor[] = implClass.getConstructors();
                // The loop stops at the first constructor whose parameter count equals the list
                // size. Parameter types are not compared, and getConstructors returns constructors
                // in no particular order, so when two constructors share that count a type
                // mismatch raises IllegalArgumentException instead of moving on. If no count
                // matches, instance stays null and null is returned.
                for (int cLoop = 0; cLoop < constructor.length && instance == null; cLoop++) /* We search an appropriate constructor. */
                {
                    Class cParam[]    = constructor[cLoop].getParameterTypes();
                    
				  	if (cParam.length == list.size()) /* Does the constructor take exactly the given parameters? */
					{				
						Object p[] = new Object[cParam.length];
						/* create the paramter array for the constructor */
						for(int j=0;j<cParam.length;j++)
						{
							if (j < list.size()) 
								p[j] = list.get(j);
							else 	
								p[j] = "";
						}	
						// Every reflective failure is passed on to the caller unchanged.
						try
						{		
							instance = constructor[cLoop].newInstance(p);   
						}	    
						catch (java.lang.InstantiationException exc1)
						{
							instance = null;
							throw exc1;
						}
						catch (java.lang.IllegalArgumentException exc2)
						{
							instance = null;
							throw exc2;
						}
						catch (java.lang.IllegalAccessException exc3)
						{
							instance = null;
							throw exc3;
						}
						catch (java.lang.reflect.InvocationTargetException exc4)
						{
							instance = null;
							throw exc4;
						}
						catch (java.lang.ExceptionInInitializerError exc5)
						{
							instance = null;
							throw exc5;
						}
					}
                }
            }
        }
        if (instance != null) {
        	// Only ModelElement instances are inserted, wrapped as a one-element list for
        	// insertM2; other objects are returned without being stored.
        	if (insertIntoRepository) {
		        if (instance instanceof ModelElement) {
		            List l = new LinkedList();
		            l.add(instance);
		            repository.insertM2(l);
		        }
        	}
            return instance;
        }
        else
            return null;
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, because the static field
     * initialiser above that calls this method cannot throw checked exceptions.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException notFound)
        {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }
}
