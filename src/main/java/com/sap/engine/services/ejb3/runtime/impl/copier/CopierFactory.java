/*
 * Reads the Copier property to choose a copier kind and hands out ReflectCopier instances that
 * share one cache map. Only the Reflect kind can ever set safe, and newCopier refuses to build
 * anything unless isSafe is true. A None or Stream factory therefore always throws from newCopier,
 * and so does a Reflect factory whose class or constructor lookup failed.
 */
package com.sap.engine.services.ejb3.runtime.impl.copier;

import com.sap.engine.services.ejb3.runtime.EJBRuntime;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJBException;

public class CopierFactory {
	
	private enum CopierType{
		None,
		Stream,
		Reflect
	}
	
	/**
	 * Passed to every copier this factory creates, so all of them share one concurrent cache.
	 */
	private Map reflectCache = new ConcurrentHashMap();
	private boolean safe;
	private CopierType type;
	private Constructor<? extends Copier> copierClassConstructor;
	
	public CopierFactory( Properties props ) {
		if( props == null ){
			type = CopierType.Stream;
		}
		else{
			try{
				// The value must match a constant name exactly: a missing property gives Stream,
				// while, for example, "reflect" in lower case throws and falls to None.
				type = Enum.valueOf( CopierType.class, props.getProperty( "Copier", "Stream" ) );
			}
			catch( IllegalArgumentException ex ){
				type = CopierType.None;
			}
		}
		
		switch( type ){
			case Stream:
			case None:{
				safe = false;
				break;
			}
			case Reflect:{
				// the reflect copier depends on the CORBA bridge being available
				safe = ClassLoader.getSystemResource( "sun/corba/Bridge.class" ) != null;
				
				if( safe ){
					try{
						// Loaded by name at run time, so an absent class or one with no public
						// constructor taking a Map only clears safe and traces the cause, without
						// failing construction.
						Class copierClass = Class.forName( "com.sap.engine.services.ejb3.runtime.impl.copier.ReflectCopier" );
						copierClassConstructor = copierClass.getConstructor( Map.class );
					}
					catch (ClassNotFoundException e) {
						safe = false;
						EJBRuntime.location.traceThrowableT( 100, "Cannot locate the implementation of the Reflect Copier", e );
					} catch (NoSuchMethodException e) {
						safe = false;
						EJBRuntime.location.traceThrowableT( 100, "Cannot locate a propert constructor in Reflect Copier class", e );
					}
				}
				break;
			}
		}
	}
	
	public Copier newCopier(){

		if( isSafe() ){
			try {
				return copierClassConstructor.newInstance( reflectCache );
			} catch (InvocationTargetException e) {
				//TODO: throw exception according to ejb specification
                EJBRuntime.location.traceThrowableT(100, "Cannot instanciate a Copier ", e.getCause());
				// The constructor's own failure is unwrapped: an Exception is wrapped in
				// EJBException, an Error is rethrown unchanged, and any other Throwable is wrapped
				// in a RuntimeException inside an EJBException.
				if( e.getCause() instanceof Exception ){
					throw new EJBException( "Cannot instanciate a Copier " , (Exception)e.getCause() );
				}
				else if( e.getCause() instanceof Error ){
					throw (Error)e.getCause();
				}
				else
					throw new EJBException( "Unknown throwable was catched while trying to create a Copier", 
											new RuntimeException( "Cannot instanciate a Copier " , e.getCause() ) );
			} catch (Exception e) {
                // Reflective failures other than the constructor's own, such as access or
                // instantiation errors, arrive here.
                EJBRuntime.location.traceThrowableT(100, "Cannot instanciate a Copier ", e);
				//TODO: throw exception according to ejb specification
				throw new EJBException( (Exception)e.getCause() );
			}
		}
		else
			throw new EJBException( "This Copier is not safe" );
	}
	
	public boolean isSafe(){
		return safe;
	}
}
