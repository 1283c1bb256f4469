/*
 * Walks a class and then each superclass in turn, starting from the most derived one, and records
 * each field and method once under its identifier, together with the annotations of the first
 * declaration met. Because subclasses are visited first, a method met again higher up under the
 * same identifier is only marked as overridden, and its annotations are ignored. All indexes are
 * filled by processHierarchy, so the getters return empty maps until it has run. The getters hand
 * out the internal maps themselves, so callers see this object's live state. A superclass that
 * cannot be found ends the walk at that point.
 */
package com.sap.engine.services.ejb3.model.builders.annotation.bcaextension;

import com.sap.engine.services.ejb3.model.builders.annotation.AnnotationUtils;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.LoggingUtilities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the fields and methods of a class and its superclasses together with their 
 * annotations, indexed by member, by annotation name and by declaring class.
 */
public class InheritanceInvolvedClassMembersInfo {
	
	private ClassInfo rootClass;
	private ReadResult annotationsMetadata; 
	
	/**
	 * Member ID to a map of annotation name to AnnotationRecord, for fields only.
	 */
	private Map fieldMembers;
	private Map methodMembers;
	/**
	 * Holds the very same inner maps as fieldMembers and methodMembers, so both views always show
	 * identical annotations for a member.
	 */
	private Map members;
	
	/**
	 * Annotation name to the set of member IDs carrying it.
	 */
	private Map fieldsByAnnotationName;
	private Map methodsByAnnotationName;
	private Map membersByAnnotationName;
	
	/**
	 * IDs of methods that were found again in an ancestor after a descendant had already recorded
	 * them.
	 */
	private Set overridedMethodsIDs;
	
	/**
	 * Name of the declaring class to the set of member IDs recorded for it.
	 */
	private Map fieldsByDeclaringClass;
	private Map methodsByDeclaringClass;
	private Map methodInfosByID; 
	
	public InheritanceInvolvedClassMembersInfo(ClassInfo _rootClass, ReadResult _annotationsMetadata) {
		rootClass = _rootClass;
		annotationsMetadata = _annotationsMetadata;
		
		fieldMembers = new HashMap();
		methodMembers = new HashMap();
		members = new HashMap();
		
		fieldsByAnnotationName = new HashMap();
		methodsByAnnotationName = new HashMap();
		membersByAnnotationName = new HashMap();
		
		overridedMethodsIDs = new HashSet();
		
		fieldsByDeclaringClass = new HashMap();
		methodsByDeclaringClass = new HashMap();
		methodInfosByID = new HashMap();	
	}
	
	public ClassInfo getRootClassInfo() {
		return rootClass;
	}
	
	/**
	 * Call once: a second call would find every method already recorded and mark all of them as
	 * overridden.
	 */
	public void processHierarchy(List warnings) throws  ModelException {
		processSingleClass(rootClass, warnings);
	}
		
	/** 
	 * Processes recursively superclass by superclass and finds all fields and methods. 
	 * 
	 * @param clazz single class info of class which is in the subject hierarchy
	 */
	private void processSingleClass(ClassInfo clazz, List warnings) throws ModelException {
		processClassFields(clazz);
		processClassMethods(clazz);
		String parentName = clazz.getSuperclassName();
		// The loop ends at java.lang.Object, so Object's own members are never collected.
		if (!parentName.equals(Object.class.getName())) {
			// Only if the hierarchy has not ended with java.lang.Object as a parent class.
			// If the parent class info is not attached, it is looked up by its full name.
			ClassInfo parent = clazz.getSuperclass(); 
			if (parent == null) {
				parent = annotationsMetadata.getClass(parentName);
			}
			if (parent == null) {
				// Missing parent classes from java.*/javax.* packages are not reported
				if (!parentName.startsWith("java.") && !parentName.startsWith("javax.")) {
					String containingFile = 
						clazz.getContainingFiles() != null && clazz.getContainingFiles().length > 0 ? 
								clazz.getContainingFiles()[0].getName() : 
								"<Class info is extracted from stream, there is no associated file>"; 
					String message = 
						"Parent class of the " + clazz.getName() + " (within " + containingFile + ")" +
						" cannot be found. Check application's content and/or application's references.";
					// No recursion follows, so members of any further ancestors are left out of
					// every index.
					AnnotationUtils.processMissingClassMetadataAsWarning(warnings, message);
				}
			} else {
				processSingleClass(parent, warnings);				
			}			
		}
	}
	
	/**
	 * Private fields get the owner prefix, so "count" private in class p.A becomes "p.A:count" and
	 * never clashes with a subclass field. A non-private field named "name" has the ID "name" in
	 * every class, so a superclass copy is skipped and the subclass's annotations are kept.
	 */
	private void processClassFields(ClassInfo clazz) throws ModelException {
		FieldInfo[] fields = clazz.getFields();
		for (int i = 0; i < fields.length; i++) {
			FieldInfo field = fields[i];
			MemberIdentifier fieldID = new FieldIdentifier(field);
			Map accumulatedClassFieldAnnotations = (Map)fieldMembers.get(fieldID);
			if (accumulatedClassFieldAnnotations == null) {
				accumulatedClassFieldAnnotations = new HashMap();
				fieldMembers.put(fieldID, accumulatedClassFieldAnnotations);
				// The same map object goes into both indexes, so the annotations put into it below
				// show up through both.
				members.put(fieldID, accumulatedClassFieldAnnotations);
				
				Map currentClassFieldAnnotations = field.getAnnotations(); 
				Set currentClassFieldAnnotationsNames = currentClassFieldAnnotations.keySet();	
				Iterator currentClassFieldAnnotationsNamesIterator = currentClassFieldAnnotationsNames.iterator();
				while(currentClassFieldAnnotationsNamesIterator.hasNext()) {
					String currentClassFieldAnnotationName = (String)currentClassFieldAnnotationsNamesIterator.next();
					if (accumulatedClassFieldAnnotations.containsKey(currentClassFieldAnnotationName)) {
						throw new ModelException(
								LoggingUtilities.createExceptionMessage("ASJ.ejb.004000", 
										"Duplicated annotation {0} for field {1} of bean {2}", 
										new Object[] 
									        {currentClassFieldAnnotationName, field.getName(), clazz.getName()}));
					}
					AnnotationRecord currentClassFieldAnnotation = (AnnotationRecord)currentClassFieldAnnotations.get(currentClassFieldAnnotationName);
					accumulatedClassFieldAnnotations.put(currentClassFieldAnnotationName, currentClassFieldAnnotation);
	
					addTo_FieldsByAnnotationNameMap(currentClassFieldAnnotationName, fieldID);
				}
				// Only members recorded here are indexed by class, so a skipped superclass field
				// is not listed under its own class.
				addTo_FieldsByDeclaringClass(field.getOwner().getName(), fieldID);
			}
		}	
	}

	/**
	 * Creates the per-class set lazily, so getFieldsDeclaredInSpecifiedClass returns null for a
	 * class with no recorded fields.
	 */
	private void addTo_FieldsByDeclaringClass(String className, MemberIdentifier fieldID) {
		Set classFields = (Set)fieldsByDeclaringClass.get(className);
		if (classFields == null) {
			classFields = new HashSet();
			fieldsByDeclaringClass.put(className, classFields);
		}
		classFields.add(fieldID);
	}		
	
	/**
	 * Keeps the fields-only index and the combined index in step for one annotation name.
	 */
	private void addTo_FieldsByAnnotationNameMap(String annotationName, MemberIdentifier fieldID) {
		Set annotatedFields = (Set)fieldsByAnnotationName.get(annotationName);
		if (annotatedFields == null) {
			fieldsByAnnotationName.put(annotationName,
					annotatedFields = new HashSet());
		}
		annotatedFields.add(fieldID);
		Set allMembersWithThisAnnotation = (Set)membersByAnnotationName.get(annotationName);
		if (allMembersWithThisAnnotation == null) {
			// A copy is stored rather than annotatedFields itself, so later method IDs added to
			// the combined set do not leak into the fields-only set. At this point the copy holds
			// only fieldID.
			membersByAnnotationName.put(annotationName, new HashSet(annotatedFields));
		} else {
			allMembersWithThisAnnotation.add(fieldID);
		}						
	}
		
	private void processClassMethods(ClassInfo clazz) throws ModelException {
		// A method found in the current class may already have been processed for a descendant,
		// i.e. it is overridden. In this case its annotations are ignored and it is only marked as overridden.
		MethodInfo[] methods = clazz.getMethods(); 
		for (int i = 0; i < methods.length; i++) {
			MethodInfo method = methods[i];
			if (method.getName().startsWith("<")) {
				// Skips constructors and static initializers
				continue; 
			}
			// The ID is the name followed by the parameter strings joined with ", " in
			// parentheses. Private or static methods are prefixed with the owner name and ":", so
			// they never match a subclass method and are never marked as overridden.
			MemberIdentifier methodID = new MethodIdentifier(method);
			Map accumulatedClassMethodsAnnotations = (Map)methodMembers.get(methodID); 
			if (accumulatedClassMethodsAnnotations == null) {
				accumulatedClassMethodsAnnotations = new HashMap();
				methodMembers.put(methodID, accumulatedClassMethodsAnnotations);
				// Keeps the MethodInfo of the most derived declaration, since ancestors with the
				// same ID are not stored.
				methodInfosByID.put(methodID, method);
				members.put(methodID, accumulatedClassMethodsAnnotations);

				Map currentClassMethodAnnotations = method.getAnnotations();
				Set currentClassMethodAnnotationsNames = currentClassMethodAnnotations.keySet();
				Iterator currentClassMethodAnnotationsNamesIterator = currentClassMethodAnnotationsNames.iterator();
				while(currentClassMethodAnnotationsNamesIterator.hasNext()) {
					String currentClassMethodAnnotationName = (String)currentClassMethodAnnotationsNamesIterator.next();
					if (accumulatedClassMethodsAnnotations.containsKey(currentClassMethodAnnotationName)) {
						throw new ModelException(
								LoggingUtilities.createExceptionMessage("ASJ.ejb.004001", 
										"Duplicated annotation {0} for method {1} of bean {2}", 
										new Object[] 
									          {currentClassMethodAnnotationName, method.getName(), clazz.getName()})
								);
					}
					AnnotationRecord currentClassMethodAnnotation = (AnnotationRecord)currentClassMethodAnnotations.get(currentClassMethodAnnotationName);
					accumulatedClassMethodsAnnotations.put(currentClassMethodAnnotationName, currentClassMethodAnnotation);

					addTo_MethodsByAnnotationNameMap(currentClassMethodAnnotationName, methodID);
				}
				addTo_MethodsByDeclaringClass(method.getOwner().getName(), methodID);
			} else {
				// Only the flag is kept; this ancestor's MethodInfo and annotations are not stored
				// anywhere.
				overridedMethodsIDs.add(methodID);
			}	
		}
	}

	/**
	 * Lazily creates the set for the class, in the same way as the field variant.
	 */
	private void addTo_MethodsByDeclaringClass(String className, MemberIdentifier methodID) {
		Set classMethods = (Set)methodsByDeclaringClass.get(className);
		if (classMethods == null) {
			classMethods = new HashSet();
			methodsByDeclaringClass.put(className, classMethods);
		}
		classMethods.add(methodID);
	}		
	
	private void addTo_MethodsByAnnotationNameMap(String annotationName, MemberIdentifier methodID) {
		Set annotatedMethods = (Set)methodsByAnnotationName.get(annotationName);
		if (annotatedMethods == null) {
			methodsByAnnotationName.put(annotationName,
					annotatedMethods = new HashSet());
		}
		annotatedMethods.add(methodID);
		Set allMembersWithThisAnnotation = (Set)membersByAnnotationName.get(annotationName);
		if (allMembersWithThisAnnotation == null) {
			// Copied for the same reason as for fields, so field IDs added later do not enter the
			// methods-only set.
			membersByAnnotationName.put(annotationName, new HashSet(annotatedMethods));
		} else {
			allMembersWithThisAnnotation.add(methodID);
		}						
	}	

	/**
	 * memberID must be one recorded by processHierarchy. For an annotation the member lacks, null
	 * is returned.
	 */
	public AnnotationRecord getMemberAnnotation(MemberIdentifier memberID, String annotationName) {
		Map memberAnnotations = (Map)members.get(memberID);
		return (AnnotationRecord)memberAnnotations.get(annotationName);
	}
	
	/**
	 * Returns the live internal map, keyed by MemberIdentifier, with each value mapping an
	 * annotation name to its AnnotationRecord.
	 */
	public Map getFieldsAnnotations() {
		return fieldMembers;
	}
	
	public Map getMethodsAnnotations() {
		return methodMembers;
	}
	
	public Map getMembersAnnotations() {
		return members;
	}
	
	/**
	 * Values are sets of MemberIdentifier. Annotation names that no field carries are absent, not
	 * mapped to empty sets.
	 */
	public Map getFieldsByAnnotationName() {
		return fieldsByAnnotationName;
	}
	
	public Map getMethodsByAnnotationName() {
		return methodsByAnnotationName;
	}

	public Map getMembersByAnnotationName() {
		return membersByAnnotationName;
	}
	
	/**
	 * Since a descendant and its ancestor share the ID, asking with the subclass method's ID tells
	 * whether some superclass also declares it.
	 */
	public boolean isMethodOverrided(MemberIdentifier methodID) {
		return overridedMethodsIDs.contains(methodID);
	}
	
	/**
	 * Returns null for a class that was not visited or that has no recorded fields.
	 */
	public Set getFieldsDeclaredInSpecifiedClass(String className) {
		return (Set)fieldsByDeclaringClass.get(className);
	}
	
	public Set getMethodsDeclaredInSpecifiedClass(String className) {
		return (Set)methodsByDeclaringClass.get(className);
	}

	/**
	 * Maps each method ID to the MethodInfo of its most derived declaration. Constructors and
	 * initializers are excluded.
	 */
	public Map getAllMethodsInHierarchy() {
		return methodInfosByID; 
	}
}
