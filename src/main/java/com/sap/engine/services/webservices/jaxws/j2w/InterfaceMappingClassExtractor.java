/*
 * Builds a JAXBContext from the Java classes that an interface mapping refers to.
 * extractUsedClassNames walks every operation and gathers class names into a set, so duplicates
 * collapse. loadClasses then resolves each name through loadClass0, which also handles primitives,
 * void and array suffixes. createJAXBContext passes the resulting array to
 * JAXBContext.newInstance.
 */
package com.sap.engine.services.webservices.jaxws.j2w;

import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;
import com.sap.engine.services.webservices.espbase.mappings.OperationMapping;
import com.sap.engine.services.webservices.espbase.mappings.ParameterMapping;

import java.lang.reflect.Array;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Parses interface mapping and extracts java types/classes used by it 
 * for wrapper elements and parameters of operations
 * 
 */
public class InterfaceMappingClassExtractor {

	/**
	 * Returns an empty array for null or empty input. Otherwise the result keeps the order of
	 * classNames, and the first name that cannot be loaded aborts with ClassNotFoundException.
	 */
	private static Class[] loadClasses(String[] classNames, ClassLoader loader) throws ClassNotFoundException {
		if(classNames == null || classNames.length == 0) {
			return new Class[0];
		}
		Class[] classes = new Class[classNames.length];
		int i=0;
		for(String className:classNames) {
			classes[i++] = loadClass0(className, loader);
		}
		return classes;
	}

	
	/**
	 * Primitive names and void map to class literals. For array forms, each "[]" pair adds one
	 * dimension: for "int[][]", ind is 3 and (7-3)/2 = 2. The component "int" is resolved
	 * recursively, and a zero-length int array with two dimensions yields the int[][] class.
	 */
	public static Class loadClass0(String clDecl, ClassLoader loader)  throws ClassNotFoundException {
		int ind = clDecl.indexOf("[]");
		if(ind == -1) {
			if(clDecl.equals("byte")) {
				return byte.class;
			}
			if(clDecl.equals("char")) {
				return char.class;
			}
			if(clDecl.equals("boolean")) {
				return boolean.class;
			}
			if(clDecl.equals("short")) {
				return short.class;
			}
			if(clDecl.equals("int")) {
				return int.class;
			}
			if(clDecl.equals("float")) {
				return float.class;
			}
			if(clDecl.equals("long")) {
				return long.class;
			}
			if(clDecl.equals("double")) {
				return double.class;
			}
			if(clDecl.equals("void")) {
				return void.class;
			}
			return loader.loadClass(clDecl);
		}
		//parse dimension
		int[] arrDim = new int[(clDecl.length() - ind)/2];
		//get component class
		Class compClass = loadClass0(clDecl.substring(0, ind), loader);
		return Array.newInstance(compClass, arrDim).getClass();
	}


	public static JAXBContext createJAXBContext(InterfaceMapping interfaceMapping, ClassLoader seiLoader) throws ClassNotFoundException, JAXBException {
		String[] classNames = extractUsedClassNames(interfaceMapping); 
		Class[] loadedClasses = loadClasses(classNames, seiLoader);
		return JAXBContext.newInstance(loadedClasses);
	}


	/**
	 * Returns an empty array when the mapping has no operations. Names come from a HashSet, so
	 * their order is not fixed.
	 */
	public static String[] extractUsedClassNames(InterfaceMapping interfaceMapping) {
		//TODO test if it will be better to use operation and param maps instead of sets
		Set<String> allClasses = new HashSet<String>();
		OperationMapping[] operationMappings = interfaceMapping.getOperation();
		if(operationMappings == null || operationMappings.length == 0) {
			return new String[0];
		}
		for(OperationMapping operationMapping:operationMappings) {
			getParamClassNames(operationMapping, allClasses);
		}
		return allClasses.toArray(new String[allClasses.size()]);
	}


	private static void getParamClassNames(OperationMapping operationMapping, Set<String> paramClassNames) {
		ParameterMapping[] parameterMappings = null;

		//TODO check if there is better way to determinate document wrapped style for rpc/lit & doc/lit
		String reqWBean = operationMapping.getProperty("RequestWrapperBean");
		String respWBean = operationMapping.getProperty("ResponseWrapperBean");
		// Wrapper bean names are taken only when a request wrapper is set and OperationStyle is
		// "document". In that case only getParameters(4) is scanned; otherwise all parameters are
		// scanned.
		if (reqWBean != null && "document".equals(operationMapping.getProperty("OperationStyle"))) {
			if (reqWBean != null) {
				paramClassNames.add(reqWBean);
			}
			if (respWBean != null) {
				paramClassNames.add(respWBean);
			}
			parameterMappings = operationMapping.getParameters(4);
		}
		else {
			parameterMappings = operationMapping.getParameter(); 
		}
		for(ParameterMapping parameterMapping:parameterMappings) {
			// The JaxbBeanClass property takes precedence over the Java type. A parameter that has
			// neither is skipped.
			String paramClassName = parameterMapping.getProperty("JaxbBeanClass");
			if(paramClassName == null) {
				paramClassName = parameterMapping.getJavaType();
			}
			if(paramClassName != null) {
				paramClassNames.add(paramClassName);
			}			
		}

	}

}
