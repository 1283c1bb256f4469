package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.ApplicationException;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ApplicationExceptionUtils {
	
	
	/**
	 * Returns true only when a declared application exception matches and explicitly sets rollback
	 * to true. An unmatched exception, an unset flag or missing optional data all give false.
	 */
	public static boolean doesRequireRollback(Set moduleApplicationExceptions, ClassLoader applicationLoader, Location location, Exception targetException) {
		
		ApplicationException ae = matchApplicationException(moduleApplicationExceptions,
				 applicationLoader, 
				 location, 
				 targetException.getClass());
		
		boolean result = false;
		
		if (ae==null) {
			result = false; //an exception should be declared as ApplicationException so later the proper rollback policy could be applied
		} else {
			if (ae.hasHasRollback()) {
				try {
					result = ae.hasRollback();
				} catch(MissingOptionalDataException ex) {
					result = false; // no rollback by default
				}
			} else {
				result = false; // no rollback by default
			}
		}
		
		// The message is built only when debug tracing is on. With no match, the application
		// exception part is logged as null.
		if (location.beDebug()) {
			String msg = ae!=null?(ae.getExceptionClass() + "(RequireRollback: " + result + ")"):null;
			location.logT(100, "ApplicationExceptioUtils.doesRequireRollback(), " +
					"ApplicationExceptions: " + moduleApplicationExceptions + ", " +
					"TargetException: " + targetException + ", " +
					"ClassLoader: " + applicationLoader + ", " +
					"ApplicationException: " + msg);
		}
		
		return result;
	}
	
	/**
	 * Checks if the <code>targetException</code> is an application exception,
	 * either declared in the module metadata or as a checked exception in the
	 * throws clause of the given method.
	 *
	 * @param   moduleApplicationExceptions
	 *          Application exceptions declared for the module.
	 * @param   applicationLoader
	 * 			ClassLoader of the application.
	 * @param   method
	 * 			Method whose throws clause is checked.
	 * @param   location
	 * 				Tracing Location object
	 * @param   targetException
	 *          Exception thrown by the method.
	 * @return boolean flag.
	 */
	public static boolean isApplicationException(Set moduleApplicationExceptions,
			ClassLoader applicationLoader, 
			Method method, 
			Location location,
			Exception targetException) {

		// Module metadata is checked first, and the method's throws clause only when that finds
		// nothing.
		boolean result = isApplicationException_BasedOnModuleMetadata(moduleApplicationExceptions, applicationLoader, location, targetException.getClass());
		if (!result) {
			result = isApplicationException_BasedOnMethodThrowsClause(method, targetException.getClass());
		}
		
		return result;
	}


	  private static boolean isApplicationException_BasedOnModuleMetadata(Set moduleApplicationExceptions, //per module
			  ClassLoader applicationLoader, 
			  Location location, 
			  Class targetExceptionClass) {
		  
			ApplicationException ae = matchApplicationException(moduleApplicationExceptions,
					 applicationLoader, 
					 location, 
					 targetExceptionClass);
			
			return ae!=null;
	  }


		/**
		 * Returns the declared entry whose class is the target class or one of its supertypes.
		 * If several entries match, the most specific declared class wins. Returns null when
		 * nothing matches or the set is empty.
		 */
		private static ApplicationException matchApplicationException(Set moduleApplicationExceptions,
				ClassLoader applicationLoader, Location location,
				Class targetExceptionClass) {
			// iterate through all exception  class 
		
			
			Iterator appExceptionsIterator = moduleApplicationExceptions.iterator();
			ApplicationException bestMatch = null;
			Class bestMatchClass = null;
			while (appExceptionsIterator.hasNext()) {
			ApplicationException ae = (ApplicationException) appExceptionsIterator
					.next();

				Class aeClass = null;

				// try to load the exception class using the application class loader
			
				 try {
				  // Classes are loaded through the application loader so that the comparison uses
				  // the same class identity as the thrown exception.
				  aeClass = applicationLoader.loadClass(ae.getExceptionClass());
				 }
				 catch(java.lang.ClassNotFoundException cnfex) {
				  SimpleLogger.traceThrowable(
					500, 
					location,
				    cnfex,
					"ASJ.ejb.001028",
					" The Application ClassLoader {0} cannot load the following exception class {1} which is declated  as an application exception from the application . ",
					new Object[]{applicationLoader,ae.getExceptionClass()});
				   // A class that cannot be loaded is traced and skipped, so one bad declaration
				   // does not stop the other entries from matching.
				   continue;
				 }

				// check if the loaded class is assignable from the target exception class 
				if (aeClass.isAssignableFrom(targetExceptionClass)
						&& (bestMatchClass == null || bestMatchClass.isAssignableFrom(aeClass))) {
					bestMatch = ae;
					bestMatchClass = aeClass;
				}
			} // while

			return bestMatch;

		}
	  
	  private static boolean isApplicationException_BasedOnMethodThrowsClause(Method method, 
			  Class targetExceptionClass) {
		  
		  List checkedExceptionsWithoutRemoteException = new ArrayList();
		  
		  Class[] declaredExceptions = method.getExceptionTypes();
		  
		  for(int i=0; i<declaredExceptions.length; i++) {
			  Class currentExceptionClass = declaredExceptions[i];
			  
			  // Unchecked exceptions, errors and RemoteException or its subclasses never count as
			  // application exceptions through the throws clause.
			  if (RuntimeException.class.isAssignableFrom(currentExceptionClass)
				  || RemoteException.class.isAssignableFrom(currentExceptionClass)
				  || Error.class.isAssignableFrom(currentExceptionClass)) {

				  continue;

			  } else {
				  checkedExceptionsWithoutRemoteException.add(currentExceptionClass);
			  }
			  
		  }
		  
		  return belongsToExceptionsClassList(targetExceptionClass, checkedExceptionsWithoutRemoteException);
	  }
	  
	  private static boolean belongsToExceptionsClassList(Class targetExceptionClass, 
			  				List exceptionsClassList) {
		    
	    	boolean result = false;
	    	
	    	for (int i=0; i<exceptionsClassList.size(); i++) {
	    		Class currentCheckedException = (Class) (exceptionsClassList.get(i));
	    		
	    		// A subclass of a declared checked exception also matches. For example, a declared
	    		// IOException matches a thrown FileNotFoundException.
	    		if (currentCheckedException.isAssignableFrom(targetExceptionClass)) {
	    			result = true;
	    			break;
	    		}
	    	}
	    	
	    	return result;
	    }
}
