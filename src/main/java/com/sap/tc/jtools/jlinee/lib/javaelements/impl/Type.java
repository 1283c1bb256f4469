/*
 * Presents a parsed class file as an IType and resolves superclass and superinterface names
 * through the shared LookupEnvironment to walk the hierarchy. Names, supertypes, fields and
 * methods are read from the ClassFile on first use and kept in fields. Fields are keyed by name
 * and methods by a key of name plus source-form parameter types, which getMethod rebuilds for
 * lookups. Inherited lookups and subtype checks recurse into other ITypes from the environment,
 * and supertypes it cannot resolve are reported as missing.
 */
package com.sap.tc.jtools.jlinee.lib.javaelements.impl;

import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.FieldInfo;
import com.sap.engine.library.bytecode.cf.MethodInfo;
import com.sap.tc.jtools.jlinee.lib.bytecode.ByteCodeTypeConverter;
import com.sap.tc.jtools.jlinee.lib.framework.lookup.LookupEnvironment;
import com.sap.tc.jtools.jlinee.lib.javaelements.IField;
import com.sap.tc.jtools.jlinee.lib.javaelements.IMethod;
import com.sap.tc.jtools.jlinee.lib.javaelements.IType;
import com.sap.tc.jtools.jlint.javaelements.ClassInterface;
import com.sap.tc.jtools.jlint.javaelements.FieldInterface;
import com.sap.tc.jtools.jlint.javaelements.MethodInterface;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Type implements IType {
	/**
	 * The hierarchy walks stop when a type's package and class name join to this value, since
	 * Object has no superclass to look up.
	 */
	private static final String JAVA_LANG_OBJECT = Object.class.getName();  
	
	private ClassFile classFile;
	private LookupEnvironment environment;
	
	private String className;
	private String pkgName;
	private String qualifiedClassName;
	private String superClass;
	private String[] superInterfaces;
	
	/**
	 * Keys are the method name, '@', then each converted parameter type followed by a comma, so a
	 * no-argument method foo is stored under foo@.
	 */
	private Map methodsMap;
	private Map fieldsMap;
	
	public Type(final ClassFile classFile, final LookupEnvironment environment) {
		this.classFile = classFile;
		this.environment = environment;
	}
	
	synchronized public String getClassName() {
		if (this.className == null) {
			initClassAndPackageName();
		}
		return this.className;
	}

	private void initClassAndPackageName() {
		String bcClassName = this.classFile.getName();
		// Class-file names use slashes, so a/b/C splits at the last slash into class C and package
		// a.b; a name without a slash gets an empty package.
		int index = bcClassName.lastIndexOf("/");
		if (index == -1) {
			this.className = bcClassName;
			this.pkgName = "";
		} else {
			this.className = bcClassName.substring(index + 1);
			this.pkgName = bcClassName.substring(0, index).replace('/', '.');
		}
		// For a/b/C this gives a.b.C, the form that implementsInterface and extendsClass compare
		// against.
		qualifiedClassName = pkgName+'.'+className;
	}

	synchronized public String getPckName() {
		if (this.pkgName == null) {
			initClassAndPackageName();
		}
		return this.pkgName;
	}

	synchronized public String getSuperclass() {
		if (this.superClass == null) {
			initSuperClass();
		}
		return this.superClass;
	}

	private void initSuperClass() {
		// Converts the slashed class-file form to dotted form, e.g. java/lang/Object to
		// java.lang.Object.
		this.superClass = classFile.getSuperClassName().replace('/', '.');
	}

	synchronized public String[] getSuperinterfaces() {
		if (this.superInterfaces == null) {
			initSuperInterfaces();
		}
		return superInterfaces;
	}

	private void initSuperInterfaces() {
		this.superInterfaces = replaceSlashes(classFile.getInterfaceNames());
	}

	public boolean isInterface() {
		return classFile.isInterface();
	}

	public int getModifiers() {
		return classFile.getAccessFlags();
	}

	public FieldInterface[] getFields() {
		if ( this.fieldsMap == null ) {
			initFields();
		}
		return (FieldInterface [])fieldsMap.values().toArray(new FieldInterface[0]);
	}

	private void initFields() {
		FieldInfo [] fieldInfos = this.classFile.getFieldsArray();
		// A null fields array counts as no fields, leaving an empty map so later lookups return
		// null.
		int size = (fieldInfos == null) ? 0 : fieldInfos.length;
		fieldsMap = new HashMap(size);
		if ( fieldInfos != null ) {
			for (int i =0; i < fieldInfos.length; i++) {
				fieldsMap.put(fieldInfos[i].getName(), new Field(fieldInfos[i], this));
			}
		} 
	}

	public MethodInterface[] getMethods() {
		if ( this.methodsMap == null ) {
			initMethods();
		}
		return (MethodInterface [])methodsMap.values().toArray(new MethodInterface[0]);
	}

	private void initMethods() {
		MethodInfo [] methodInfos = this.classFile.getMethodsArray();
		if ( methodInfos == null ) {
			methodsMap = Collections.EMPTY_MAP;
			return;
		}
		methodsMap = new HashMap(methodInfos.length);
		for (int i =0; i < methodInfos.length; i++ ) {
			// getMethod builds the same string from caller-supplied types, so overloads that
			// differ only in parameters get distinct keys.
			StringBuffer key = new StringBuffer(methodInfos[i].getName()+'@');
			String[] parameters = convertTypes(methodInfos[i].getArguments());
			for (int j =0; j < parameters.length; j++ ) {
				key.append(parameters[j]);
				key.append(',');
			}
			methodsMap.put(key.toString(), new Method(methodInfos[i], this));
		}
	}

	private static String[] convertTypes(String[] types) {
		String []result = new String[types.length];
		for (int i = 0; i < result.length; i ++ ){
		    result[i] = ByteCodeTypeConverter.convertByteCode2Source(types[i]);
		}
		return result;
	}

	public ClassInterface[] getInnerClasses() {
	    return new ClassInterface[0];
	}
	private static String[] replaceSlashes(String[] array) {
		for ( int i = 0; i < array.length; i++ ) {
			array[i] = array[i].replace('/', '.');
		}
		return array;
	}

	/**
	 * The parameters must be non-null and spelled as the converter spells them; any other spelling
	 * misses the key and returns null.
	 */
	public IMethod getMethod(String name, String[] parameters) {
		if ( methodsMap == null ) {
			initMethods();
		}
		StringBuffer key = new StringBuffer(name+'@');
		for ( int i = 0; i < parameters.length; i ++ ) {
			key.append(parameters[i]);
			key.append(',');
		}
		return (IMethod)methodsMap.get(key.toString());
	}

	public IField getField(String fieldname) {
		if ( fieldsMap == null ) {
			initFields();
		}
		return (IField)fieldsMap.get(fieldname);
	}

	/**
	 * Checks the type itself, then its direct superinterface names, then recurses into resolved
	 * superinterfaces and the superclass; unresolved supertypes are skipped, so a missing type can
	 * make this return false.
	 */
	public boolean implementsInterface(String interfacename) {
		if (qualifiedClassName == null) {
			initClassAndPackageName();
		}
		// A type counts as implementing itself.
		if (qualifiedClassName.equals(interfacename)) {
			return true;
		}
		if ( superInterfaces == null) {
			initSuperInterfaces(); 
		}
		{for (int i =0; i<superInterfaces.length; i++) {
			if (superInterfaces[i].equals(interfacename)) return true;
		}}
		IType [] interfaces = getSuperInterfaces();
		for (int i=0; i<interfaces.length; i++) {
			if (interfaces[i].implementsInterface(interfacename)) return true;
		}
		IType superClass = getSuperClassType();
		if (superClass != null && superClass.implementsInterface( interfacename)) return true;
		return false;
	}

	/**
	 * Joins every unresolved supertype found, e.g. a list [a.X, b.Y] becomes "a.X, b.Y"; an empty
	 * list gives null.
	 */
	public String getMissingSuperTypes() {
		List missingTypesList = new ArrayList();
		fillMissingTypesList(this, missingTypesList);
		if (missingTypesList.isEmpty()) return null;

		int i=0;
		Iterator iter = missingTypesList.iterator();
		StringBuffer buf = new StringBuffer();
		while(iter.hasNext()) {
			if (i>0) buf.append(", ");
			buf.append(iter.next());
			++i;
		}
		return buf.toString();
	}

	/**
	 * Depth-first: the interfaces of the given type first, recording unresolved ones and recursing
	 * into resolved ones, then the superclass chain up to java.lang.Object. A missing type reached
	 * by several paths is added once per path.
	 */
	private void fillMissingTypesList(IType type, List missingTypeList) {
		Set entries = getIntfMap(type).entrySet();
		Iterator iter = entries.iterator();
		while(iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			IType intfType = (IType)entry.getValue();
			if (intfType == null) {
				missingTypeList.add(entry.getKey());
			} else {
				fillMissingTypesList(intfType, missingTypeList);
			}
		}
		if (JAVA_LANG_OBJECT.equals(type.getPckName()+'.'+type.getClassName())) return;
		String superClassName = type.getSuperclass();
		IType superClass = environment.lookupType(superClassName);
		if (superClass != null) {
			fillMissingTypesList(superClass, missingTypeList);
		} else {
			missingTypeList.add(superClassName);
		}
	}

	/**
	 * Maps each superinterface name to its resolved IType, or to null when lookupType finds
	 * nothing; fillMissingTypesList reads those null values as missing interfaces.
	 */
	private Map getIntfMap(IType type) {
		String[] intfs = type.getSuperinterfaces();
		Map superIntfMap = new HashMap(intfs.length);
		for (int i =0; i < intfs.length; i++) {
			IType intf = environment.lookupType(intfs[i]);
			superIntfMap.put(intfs[i], intf);
		}
		return superIntfMap;
	}

	public String getFirstMissingSuperClass() {
		return getMissingSuperClassRecursive(this);
	}
	/**
	 * Follows superclass links only: for C extends B extends A with A unresolved, the result is
	 * A's name; reaching java.lang.Object gives null.
	 */
	private String getMissingSuperClassRecursive(IType type) {
		if (JAVA_LANG_OBJECT.equals(type.getPckName()+'.'+type.getClassName())) return null;
		String superClassName = type.getSuperclass();
		IType superClassType = environment.lookupType(superClassName);
		if (superClassType == null) return superClassName;
		return getMissingSuperClassRecursive(superClassType);
	}

	/**
	 * Walks only the superclass chain; a type extends itself, and the walk ends with false at the
	 * first superclass the environment cannot resolve.
	 */
	public boolean extendsClass(String superClass) {
		if (qualifiedClassName == null) {
			initClassAndPackageName();
		}
		if (qualifiedClassName.equals(superClass)) {
			return true;
		}
		IType superClassType = getSuperClassType();
		if (superClassType == null) {
			return false;
		}
		return superClassType.extendsClass(superClass);
	}

	private IType getSuperClassType() {
		if ( superClass == null) {
			initSuperClass();
		}
		return environment.lookupType(superClass);
	}

	/**
	 * Names lookupType cannot find are dropped, so the array can be shorter than
	 * getSuperinterfaces.
	 */
	private IType[] getSuperInterfaces() {
		if ( superInterfaces == null) {
			initSuperInterfaces();
		}
		List superIntfList = new ArrayList(superInterfaces.length);
		for (int i =0; i<superInterfaces.length; i++) {
			IType intf = environment.lookupType(superInterfaces[i]);
			if (intf != null) superIntfList.add(intf);
		}
		return (IType [])superIntfList.toArray(new IType[0]);
	}
	/** 
	 * @see com.sap.tc.jtools.jlinee.lib.javaelements.IType#getConstructor(java.lang.String[])
	 */
	public IMethod getConstructor(String[] parameters) {
		return getMethod(IMethod.CONSTRUCTOR_NAME,parameters);
	}
	/** 
	 * @see com.sap.tc.jtools.jlinee.lib.javaelements.IType#getInheritedMethod(java.lang.String, java.lang.String[])
	 */
	public IMethod getInheritedMethod(String name, String[] parameters) {
		// A method declared in this type is returned whatever its modifiers.
		IMethod result = getMethod(name, parameters);
		if (result != null) {
			return result;
		}
		// For an interface, superinterfaces are searched depth-first and the first non-private
		// match is returned.
		if (isInterface()) {
			IType [] superInterfaces = getSuperInterfaces();
			for (int i = 0; superInterfaces != null && i < superInterfaces.length; i++) {
				result = superInterfaces[i].getInheritedMethod(name, parameters);
				if (result != null && !Modifier.isPrivate(result.getModifiers())) {
					return result;
				}
			}
			return result;
		}
		// For a class, only the superclass chain is searched; superinterfaces are not consulted
		// here.
		IType superType = getSuperClassType();
		if (superType == null) {
			return null;
		}
		result = superType.getMethod(name, parameters);
		// Private methods and constructors of the superclass are not inherited and give null; if the
		// superclass has no such method the search continues up its chain.
		return (result == null) ? superType.getInheritedMethod(name, parameters) : ((Modifier.isPrivate(result.getModifiers()) || result.isConstructor()) ? null : result);
	}
	/** 
	 * @see com.sap.tc.jtools.jlinee.lib.javaelements.IType#getInheritedField(java.lang.String)
	 */
	public IField getInheritedField(String fieldname) {
		// A field declared in this type is returned even if it is private.
		IField result = getField(fieldname);
		if (result != null) {
			return result;
		}
		// Interfaces search their superinterfaces depth-first and return the first non-private
		// field found.
		if (isInterface()) {
			IType [] superInterfaces = getSuperInterfaces();
			for (int i = 0; superInterfaces != null && i < superInterfaces.length; i++) {
				result = superInterfaces[i].getInheritedField(fieldname);
				if (result != null && !Modifier.isPrivate(result.getModifiers())) {
					return result;
				}
			}
			return result;
		}
		// Classes look only up the superclass chain, so a field declared in an interface the class
		// implements is not found from here.
		IType superType = getSuperClassType();
		if (superType == null) {
			return null;
		}
		IField inheritedField = superType.getField(fieldname);
		// Private superclass fields are not inherited and hide fields further up, so they give null;
		// if the superclass has no such field the search continues further up.
		return (inheritedField == null) ? superType.getInheritedField(fieldname) : (Modifier.isPrivate(inheritedField.getModifiers()) ? null : inheritedField);
	}
}
