package com.sap.engine.interfaces.sca.das;

import com.sap.engine.interfaces.sca.exception.SCADASException;

import commonj.sdo.helper.HelperContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SCADASFactory
{
	public static enum SCADASFactoryMode
	{
		CacheEnabled, CacheDisabled
	}
	
	public static enum SCADASProcessingMode {
		/**
		 * IgnoreRFCReturnStructure is passed only through the five-argument createSCADAS overload.
		 */
		IgnoreRFCReturnStructure, DefaultProcessing
	}
	
	/**
	 * Delegates to the implementation's getInstance with a null mode, leaving the default choice
	 * to that class.
	 */
	public static SCADASFactory newInstance()
	{
		try
		{
			// Loaded by name at run time, so this interface module has no compile-time dependency
			// on the implementation.
			Class c = Class.forName("com.sap.engine.services.sca.das.SCADASFactoryImpl");
	        Method m = c.getMethod("getInstance", SCADASFactoryMode.class);
	        // A one-element array is needed here: passing null directly would be taken as a null
	        // argument array, not as a single null mode.
	        return (SCADASFactory) m.invoke(null, new Object[]{null});
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException("Could not create SCADASFactory instance.", e);
		}
		catch (ClassNotFoundException e)
		{
			throw new RuntimeException("Could not create SCADASFactory instance.", e);
		}
		catch (NoSuchMethodException nsme)
		{
			throw new RuntimeException("Could not create SCADASFactory instance.", nsme);
		}
		catch (InvocationTargetException ite)
		{
			throw new RuntimeException("Could not create SCADASFactory instance.", ite);
		}
	}
	
	/**
	 * Every reflection failure, including an exception thrown inside getInstance, is rethrown
	 * unchecked with the cause kept.
	 */
	public static SCADASFactory newInstance(SCADASFactoryMode aMode)
	{
		try
		{
			Class c = Class.forName("com.sap.engine.services.sca.das.SCADASFactoryImpl");
			Method m = c.getMethod("getInstance", SCADASFactoryMode.class);
	        // A null aMode behaves like newInstance() without arguments.
	        return (SCADASFactory) m.invoke(null, aMode);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException("Could not create SCADASFactory instance.", e);
		}
		catch (ClassNotFoundException e)
		{
			throw new RuntimeException("Could not create SCADASFactory instance.", e);
		}
		catch (InvocationTargetException ite)
		{
			throw new RuntimeException("Could not create SCADASFactory instance.", ite);
		}
		catch (NoSuchMethodException nsme)
		{
			throw new RuntimeException("Could not create SCADASFactory instance.", nsme);
		}
	}
	
	public abstract SCADAS createSCADAS(String eDestinationName, String eClientId, String eLanguage) throws SCADASException;
	
	public abstract SCADAS createSCADAS(String eDestinationName, String eClientId, String eLanguage, HelperContext helperContext) throws SCADASException;
	
	public abstract SCADAS createSCADAS(String aServer, String aClient, String aLanguage, 
			HelperContext helperContext, SCADASProcessingMode processingMode) throws SCADASException;
	
	/**
	 * Hands a SCADAS obtained from createSCADAS back to this factory.
	 */
	public abstract void release(SCADAS eSCADAS);
	
	public abstract void cleanCache();
	
	public abstract void cleanCache(String eDestinationName, String eClientId, String eLanguage);
	
	/**
	 * aCacheKey narrows the clean to one entry under the given server, client and language.
	 */
	public abstract void cleanCache(String aServer, String aClient, String aLanguage, String aCacheKey);
	
	public abstract ReferenceInvocationConfig createReferenceInvocationConfig();
}
