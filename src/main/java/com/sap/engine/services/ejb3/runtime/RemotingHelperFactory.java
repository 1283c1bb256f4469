/*
 * Creates one process-wide RemotingHelper on first request by loading a configurable class name
 * through this class's loader; the name defaults to RemotingHelperClientImpl.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.runtime.impl.RemotingHelperClientImpl;

public class RemotingHelperFactory {

	private static String defaultHelperName = RemotingHelperClientImpl.class.getName(); 
	
	private static volatile RemotingHelper helperSingleton = null;
	
	/**
	 * Takes effect only if called before the first getRemotingHelper; once the singleton exists,
	 * the name is no longer read.
	 */
	public static void setDefaultHelperName(String _defaultHelperName) {
		defaultHelperName = _defaultHelperName;
	}
	
	/**
	 * Double-checked lazy init; helperSingleton is volatile, so other threads see the instance
	 * only after it is fully constructed.
	 */
	public static RemotingHelper getRemotingHelper() {
		if (helperSingleton == null) {
			synchronized (RemotingHelperFactory.class) {
				if (helperSingleton == null) {
					helperSingleton = instantiateSingleton();
				}
			}
		}
		return helperSingleton;
	}
	
	/**
	 * The class needs a public no-argument constructor. Any failure throws IllegalStateException
	 * and leaves the singleton null, so a later call tries again.
	 */
	private static RemotingHelper instantiateSingleton() {
		try {
			Class<RemotingHelper> factoryClass = (Class<RemotingHelper>)RemotingHelperFactory.class.getClassLoader().loadClass(defaultHelperName);
			return factoryClass.newInstance();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("Cannot instantiate RemotingHelper implementation " + defaultHelperName, e);
		} catch (InstantiationException e) {
			throw new IllegalStateException("Cannot instantiate RemotingHelper implementation " + defaultHelperName, e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Cannot instantiate RemotingHelper implementation " + defaultHelperName, e);
		}
	}
	
}
