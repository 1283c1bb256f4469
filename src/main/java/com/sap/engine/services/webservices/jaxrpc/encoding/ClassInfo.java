/*
 * Builds, for one Java class, a map from property name to FieldDescriptor that records how each
 * value is read and written: through a getter, a setter, a "has" check method or a public data
 * field. The map is filled either by scanning the class reflectively, or from supplied
 * AttributeInfo and FieldInfo arrays that name the accessor methods to use. Both constructors and
 * both reuse methods create or clear the map and then run one of the two loaders, so an instance
 * reflects the last class it was given. Lookups then go through hasField, getField and
 * getFieldClass.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public final class ClassInfo {
	
	private Class javaClass;
	/**
	 * Keys are property names as strings and values are FieldDescriptor objects; only non-null
	 * descriptors are ever put in.
	 */
	private HashMap fields;
	
    public ClassInfo(Class javaClass) {
		this.javaClass = javaClass;
		fields = new HashMap();
		loadFieldInfo();
	}
    
    public ClassInfo(Class javaClass, AttributeInfo[] ainfo, FieldInfo[] finfo) {
		this.javaClass = javaClass;
		fields = new HashMap();
		loadFieldInfo(ainfo, finfo);
	}
    
    /**
     * The array order follows HashMap iteration order, so callers must not rely on it matching
     * declaration order.
     */
    public FieldDescriptor[] getFieldDescriptors() {
		FieldDescriptor[] fDArr = new FieldDescriptor[fields.size()];
		fields.values().toArray(fDArr);
        return fDArr;
	}
	
	public Class getJavaClass() {
		return javaClass;
	}
	
	/**
	 * Lets an existing instance be pointed at another class; the map is cleared first so no
	 * descriptor of the previous class survives.
	 */
	public void reuse(Class javaClass) {
	   fields.clear();
	   this.javaClass = javaClass;
	   loadFieldInfo();
	}
	
	public void reuse(Class javaClass, AttributeInfo[] ainfo, FieldInfo[] finfo) {
	   fields.clear();
	   this.javaClass = javaClass;
	   loadFieldInfo(ainfo, finfo);
	}
	
	/**
	 * Because no null values are ever stored, a non-null lookup here means the key is present.
	 */
	public boolean hasField(String fieldName) {
		if (fields.get(fieldName)!=null) {
			return true;
		}
		return false;
	}
	
	public FieldDescriptor getField(String fieldName) {
		return (FieldDescriptor) fields.get(fieldName);
	}
	
	public Class getFieldClass(String fieldName) {
		FieldDescriptor result = (FieldDescriptor) fields.get(fieldName);
		if (result != null) {
			return result.getFieldType();
		} else {
			return null;
		}
	}
	
	public String toString() {
		StringBuffer s = new StringBuffer();
		
		s.append("ClassInfo: javaClas = "+ javaClass.getName()+ "\n");
		Iterator values = fields.values().iterator();
		while(values.hasNext()){
			s.append(values.next());
			s.append("\n");
		}
		return s.toString();
	}
	
	private void loadFieldInfo(){
		Method[] methods = javaClass.getMethods();
		// This loop finds all get methods and adds them into fields HashMap.
		for(int i=0; i<methods.length; i++){
			Method currentMethod = methods[i];
			String name = currentMethod.getName();
			Class[] params = currentMethod.getParameterTypes();
			// Any public no-argument method whose name starts with "get" counts, inherited ones
			// included: getClass() yields an entry keyed "Class", and getName() yields one keyed
			// "Name".
			if (params.length == 0 && name.startsWith("get")) {
				name = name.substring(3);
				Class returnType = currentMethod.getReturnType();
				FieldDescriptor descriptor = new FieldDescriptor(returnType, name);
				descriptor.setReadMethod(currentMethod);
				this.fields.put(name, descriptor);
			}
		}
		
		// This loop tries to find all set methods that meet field get methods.
		for(int i=0; i<methods.length; i++){
			Method currentMethod = methods[i];
			String name = currentMethod.getName();
			Class[] params = currentMethod.getParameterTypes();
			Class returnType = currentMethod.getReturnType();
			// A setter pairs with a getter by the same suffix, e.g. setName joins getName under
			// key "Name"; a setter with no getter gets its own descriptor typed by its parameter.
			if (returnType == void.class && params.length == 1 && name.startsWith("set")) {
				name = name.substring(3);
				FieldDescriptor descriptor = (FieldDescriptor) this.fields.get(name);
				if (descriptor == null) {
					descriptor = new FieldDescriptor(params[0], name);
					descriptor.setWriteMethod(currentMethod);
					descriptor.seal();
					this.fields.put(name, descriptor);
				} else {
					// When the setter parameter type differs from the getter return type, the
					// write method is still recorded but the descriptor is left unsealed, unlike
					// the matching case.
					if (descriptor.getFieldType() != params[0]) {
						descriptor.setWriteMethod(currentMethod);
					} else {
						descriptor.setWriteMethod(currentMethod);
						descriptor.seal();
					}
				}
			}
			
			// The check method is attached only to a property already in the map; with no
			// parameters this method cannot have passed the setter branch, so name still holds the
			// full method name here.
			if (params.length == 0 && 
					name.startsWith("has") && 
					(returnType == Boolean.class || returnType == boolean.class)) {
				name = name.substring(3);
				FieldDescriptor descriptor = (FieldDescriptor) this.fields.get(name);
				if (descriptor != null) {
					descriptor.setCheckMethod(currentMethod);	
				}
			}
		}
		
		// This loop puts a FieldDescriptor for every public, non-final, non-transient data field
		// into fields HashMap, keyed by the field name with a capitalized first letter.
		Field[] fields = javaClass.getFields();
		for(int i=0; i<fields.length; i++){
			Field tempField = fields[i];
			int mods = tempField.getModifiers();
			// A data-field descriptor replaces any getter/setter entry under the same capitalized
			// key, because this loop runs last.
			if (Modifier.isPublic(mods) && !Modifier.isFinal(mods) && !Modifier.isTransient(mods)) {
				FieldDescriptor descriptor = new FieldDescriptor(tempField.getType(), tempField.getName());
				descriptor.setDataField(tempField);
				descriptor.seal();
				String mappedfieldName = tempField.getName();
				// Capitalization maps "x" to "X" and "name" to "Name", matching the keys produced
				// from getX and getName.
				if (mappedfieldName.length() == 1) {
					mappedfieldName = mappedfieldName.toUpperCase(Locale.ENGLISH);
				} else {
					mappedfieldName = Character.toUpperCase(mappedfieldName.charAt(0)) + mappedfieldName.substring(1);
				}
				this.fields.put(mappedfieldName, descriptor);
			}
		}
    }
	
	
	/**
	 * Resolves only the properties named by ainfo and finfo, keyed by each entry's fieldJavaName
	 * as given. The type comes from the named getter; the named setter must take that same type or
	 * it is dropped; a public data field with exactly that name overrides both methods, and
	 * otherwise, if either accessor is missing, the name with a lowercased first letter is tried
	 * as a field. Entries for which no type is found stay out of the map.
	 */
	private void loadFieldInfo(AttributeInfo[] ainfo, FieldInfo[] finfo) {
		// collect public non-static methods with at most one parameter, by name
		Method[] tempMethods = javaClass.getMethods();
		HashMap methodSetHash = new HashMap(); 
		HashMap methodGetHash = new HashMap(); 
		
		// public, non-final, non-transient fields are considered as well
		Field[] fields = javaClass.getFields();
		HashMap fieldHash = new HashMap();  
		
		// Methods are indexed by name alone, so among same-named methods with the same parameter
		// count the one seen last in getMethods order is kept.
		for (int i = 0; i< tempMethods.length; i++) {
			int modifiers = tempMethods[i].getModifiers();
			if (!Modifier.isPublic(modifiers) || 
					Modifier.isStatic(modifiers) ||
					tempMethods[i].getParameterTypes().length > 1) {
				continue;
			}
			String name = tempMethods[i].getName();
			if (tempMethods[i].getParameterTypes().length == 1) {
				methodSetHash.put(name, tempMethods[i]);
			}
			if (tempMethods[i].getParameterTypes().length == 0) {
				methodGetHash.put(name, tempMethods[i]);
			}
		}
		for (int i = 0; i < fields.length; i++) {
			int modifiers = fields[i].getModifiers();
			if (!Modifier.isPublic(modifiers) || 
					Modifier.isFinal(modifiers) ||
					Modifier.isTransient(modifiers)) {
				continue;
			}
			String name = fields[i].getName();
			fieldHash.put(name, fields[i]);
		}
		//now we search for get/set methods/search into public fields for fields
		Class fieldClass;
		Method getMethod;
		Method setMethod;
		if (ainfo != null) {
			for (int i = 0; i < ainfo.length; i++) {
				AttributeInfo info = ainfo[i];
				fieldClass = null;
				getMethod = null;
				setMethod = null;
				Field dataField = null;
				// Example: getterMethod "getCount" returning int fixes fieldClass to int; a
				// setterMethod "setCount" taking long is then discarded because its parameter is
				// not int, leaving a read-only descriptor.
				if (info.getterMethod != null) {
					getMethod = (Method) methodGetHash.get(info.getterMethod);
					if (getMethod != null &&
							getMethod.getParameterTypes().length == 0 &&
							getMethod.getReturnType() != void.class) {
						fieldClass = getMethod.getReturnType();
					} else {
						getMethod = null;
					}
				}
				if (info.setterMethod != null) {
					setMethod = (Method) methodSetHash.get(info.setterMethod);
					if (setMethod != null &&
							setMethod.getParameterTypes().length == 1 && 
							setMethod.getReturnType() == void.class) {
						if (fieldClass != null && fieldClass != setMethod.getParameterTypes()[0]) {
							setMethod = null;												
						} else {
							fieldClass = setMethod.getParameterTypes()[0];
						}						
					} else {
						setMethod = null;
					}
				}
				String mappedfieldName = info.fieldJavaName;
				dataField = (Field) fieldHash.get(mappedfieldName);
				// A matching public field wins over methods, so the descriptor accesses the field
				// directly even when a valid getter and setter exist.
				if (dataField != null) {
					fieldClass = dataField.getType();
					getMethod = null;
					setMethod = null;
				} else {
					// The lowercase fallback runs only when a getter or setter is missing, e.g.
					// fieldJavaName "Amount" with no setter looks up a public field "amount".
					if (getMethod == null || setMethod == null) {
					//set/get methods not found or are damaged / try for data field	
						if (mappedfieldName.length() == 1) {
							mappedfieldName = mappedfieldName.toLowerCase(Locale.ENGLISH);
						} else {
							mappedfieldName = Character.toLowerCase(mappedfieldName.charAt(0)) + mappedfieldName.substring(1);
						}
						
						dataField = (Field) fieldHash.get(mappedfieldName);						
						if (dataField != null) {
							fieldClass = dataField.getType();
							getMethod = null;
							setMethod = null;
						} 
					}
				}
				if (fieldClass != null) {
					FieldDescriptor fd = new FieldDescriptor(fieldClass, info.fieldJavaName);
					fd.setDataField(dataField);
					fd.setReadMethod(getMethod);
					fd.setWriteMethod(setMethod);
					// A check method is attached only if it takes no arguments and returns boolean
					// or Boolean; any other named method is ignored.
					if (info.checkMethod != null) {
						Method checkMethod = (Method) methodGetHash.get(info.checkMethod);
						if (checkMethod != null &&
								checkMethod.getParameterTypes().length == 0 &&
								(checkMethod.getReturnType() == boolean.class ||
										checkMethod.getReturnType() == Boolean.class )) {
							fd.setCheckMethod(checkMethod);
						}
					}
					fd.seal();
					this.fields.put(info.fieldJavaName, fd);
				}
			}
		}
		
		// Same resolution as the ainfo loop; an entry here with the same fieldJavaName as an
		// attribute replaces that attribute's descriptor in the map.
		for (int i = 0; i < finfo.length; i++) {
			FieldInfo info = finfo[i];
			fieldClass = null;
			getMethod = null;
			setMethod = null;
			Field dataField = null;
			if (info.getterMethod != null) {
				getMethod = (Method) methodGetHash.get(info.getterMethod);
				if (getMethod != null &&
						getMethod.getParameterTypes().length == 0 &&
						getMethod.getReturnType() != void.class) {
					fieldClass = getMethod.getReturnType();
				} else {
					getMethod = null;
				}
			}
			if (info.setterMethod != null) {
				setMethod = (Method) methodSetHash.get(info.setterMethod);
				if (setMethod != null &&
						setMethod.getParameterTypes().length == 1 && 
						setMethod.getReturnType() == void.class) {
					if (fieldClass != null && fieldClass != setMethod.getParameterTypes()[0]) {
						setMethod = null;												
					} else {
						fieldClass = setMethod.getParameterTypes()[0];
					}						
				} else {
					setMethod = null;
				}
			}
			String mappedfieldName = info.fieldJavaName;
			dataField = (Field) fieldHash.get(mappedfieldName);
			if (dataField != null) {
				fieldClass = dataField.getType();
				getMethod = null;
				setMethod = null;
			} else {
				if (getMethod == null || setMethod == null) {
				//set/get methods not found or are damaged / try for data field	
					if (mappedfieldName.length() == 1) {
						mappedfieldName = mappedfieldName.toLowerCase(Locale.ENGLISH);
					} else {
						mappedfieldName = Character.toLowerCase(mappedfieldName.charAt(0)) + mappedfieldName.substring(1);
					}
					
					dataField = (Field) fieldHash.get(mappedfieldName);						
					if (dataField != null) {
						fieldClass = dataField.getType();
						getMethod = null;
						setMethod = null;
					} 
				}
			}
			if (fieldClass != null) {
				FieldDescriptor fd = new FieldDescriptor(fieldClass, info.fieldJavaName);
				fd.setDataField(dataField);
				fd.setReadMethod(getMethod);
				fd.setWriteMethod(setMethod);
				if (info.checkMethod != null) {
					Method checkMethod = (Method) methodGetHash.get(info.checkMethod);
					if (checkMethod != null &&
							checkMethod.getParameterTypes().length == 0 &&
							(checkMethod.getReturnType() == boolean.class ||
									checkMethod.getReturnType() == Boolean.class )) {
						fd.setCheckMethod(checkMethod);
					}
				}
				fd.seal();
				this.fields.put(info.fieldJavaName, fd);
			}
		}
	}
}
