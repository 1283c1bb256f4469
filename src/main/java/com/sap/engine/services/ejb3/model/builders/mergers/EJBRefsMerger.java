package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.AnnotatedEJBRef;
import com.sap.engine.services.ejb3.model.InjectionTarget;
import com.sap.engine.services.ejb3.model.JNDIEJBRef;
import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.AnnotatedEJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.InjectionTargetImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ReplaceableHashedMap;
import com.sap.engine.services.ejb3.model.impl.ReplaceableHashedSet;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Merges annotated EJB references into the XML collections in place; the XML collections are both
 * input and result.
 */
public class EJBRefsMerger extends BaseRefsMerger {
	private ReplaceableHashedMap xmlLocalEJBRefsCollection;
	private ReplaceableHashedMap xmlRemoteEJBRefsCollection;
	private ReplaceableHashedSet xmlAnnotatedEJBRefsCollection;
	private Set	annLocalEJBRefsCollection;
	private Set annRemoteEJBRefsCollection;
	private Set annEJBRefsCollection;
	
	public EJBRefsMerger(ReplaceableHashedMap _xmlLocalEJBRefsCollection,
			ReplaceableHashedMap _xmlRemoteEJBRefsCollection,
			ReplaceableHashedSet _xmlAnnotatedEJBRefsCollection,
			Set _annLocalEJBRefsCollection,
			Set _annRemoteEJBRefsCollection,
			Set _annEJBRefsCollection) {
		super(_xmlLocalEJBRefsCollection, _annEJBRefsCollection);

		xmlLocalEJBRefsCollection = _xmlLocalEJBRefsCollection;
		xmlRemoteEJBRefsCollection = _xmlRemoteEJBRefsCollection;
		xmlAnnotatedEJBRefsCollection = _xmlAnnotatedEJBRefsCollection;
		
		annLocalEJBRefsCollection = _annLocalEJBRefsCollection;
		annRemoteEJBRefsCollection = _annRemoteEJBRefsCollection;
		annEJBRefsCollection = _annEJBRefsCollection;
	}

	/**
	 * Matching is by ref name only, and findMatchingRef also mutates the matched XML ref. Generic
	 * annotated refs are looked up in local, then remote, then annotated XML refs, and are copied
	 * only when none match. This method never adds warnings; conflicts surface as ModelException.
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		
		// each annotated ref is merged into a matching xml ref with the same name,
		// or copied to the xml collection if no matching element is found
		
		Set localRefs = annLocalEJBRefsCollection;
		for (Iterator refsIterator = localRefs.iterator(); refsIterator.hasNext();) {
			JNDIEJBRef localRef = (JNDIEJBRef) refsIterator.next();
			
			// search in the xml locals
			JNDIEJBRef matchingLocalXMLRef = findMatchingRef(xmlLocalEJBRefsCollection.values(), localRef);
			
			if (matchingLocalXMLRef == null) {
				// nothing found in the xml locals: copy the annotated
				xmlLocalEJBRefsCollection.put(localRef.getRefName(), localRef);
			}
		}
		
		Set<JNDIEJBRef> remoteRefs = annRemoteEJBRefsCollection;
		for (Iterator refsIterator = remoteRefs.iterator(); refsIterator.hasNext();) {
			JNDIEJBRef remoteRef = (JNDIEJBRef) refsIterator.next();
			
			// search in the xml remotes
			JNDIEJBRef matchingRemoteXMLRef = findMatchingRef(xmlRemoteEJBRefsCollection.values(), remoteRef);
			
			if (matchingRemoteXMLRef == null) {
				// nothing found in the xml remotes: copy the annotated
				xmlRemoteEJBRefsCollection.put(remoteRef.getRefName(), remoteRef);
			}
		}
		
		Set<JNDIEJBRef> annRefs = annEJBRefsCollection;
		for (Iterator refsIterator = annRefs.iterator(); refsIterator.hasNext();) {
			AnnotatedEJBRefImpl currentAnnRef = (AnnotatedEJBRefImpl) refsIterator.next();
			
			// local xml ?
			JNDIEJBRef matchingLocalXMLRef = findMatchingRef(xmlLocalEJBRefsCollection.values(), currentAnnRef);
			
			if (matchingLocalXMLRef == null) {
				// remote xml ?
				JNDIEJBRef matchingRemoteXMLRef = findMatchingRef(xmlRemoteEJBRefsCollection.values(), currentAnnRef);
				
				if (matchingRemoteXMLRef == null) {
					// annotated xml ?
					JNDIEJBRef matchingAnnotatedXMLRef = findMatchingRef(xmlAnnotatedEJBRefsCollection, currentAnnRef);
					
					if (matchingAnnotatedXMLRef == null) {
						// nothing found: copy it to the annotated xml
						xmlAnnotatedEJBRefsCollection.add(currentAnnRef);
					}
				}
			}
			
		}
		
		return warnings;
	}

	/**
	 * 
	 * @param xmlRefs
	 * @param annotatedRef
	 * @return the first Reference from the collection that matches the annotated
	 * @throws ModelException 
	 */
	private JNDIEJBRef findMatchingRef(Collection xmlRefs,
			JNDIEJBRef annotatedRef) throws ModelException {
		JNDIEJBRef result = null;
		
		for (Iterator it = xmlRefs.iterator(); it.hasNext();) {
			JNDIEJBRef currentXMLRef = (JNDIEJBRef) it.next();
			
			if (isMatchingRef(currentXMLRef, annotatedRef)) {
				result = currentXMLRef;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * 
	 * @param xmlRef
	 * @param annotatedRef
	 * @return 
	 *  false:  different refName
	 *  true: same refName: the injection target and missing properties of the annotated ref
	 *  are copied in the xml ref
	 * @throws ModelException: 
	 *  the annotated ref has more than one injection target
	 *  the refs reference different target beans
	 */
	private boolean isMatchingRef(JNDIEJBRef xmlRef, JNDIEJBRef annotatedRef) throws ModelException {
		boolean result = false;
		
		// if names are the same the element is kept in xmlRef
		if (xmlRef.getRefName().equals(annotatedRef.getRefName())) {
			result = true;
			
			// Runs before any copying, so a target-bean conflict leaves the XML ref untouched.
			isMatchingTargetBean(xmlRef, annotatedRef);
	
			Set annInjectionTargets = annotatedRef.getInjectionTargets();
			if (annInjectionTargets.size() > 1) {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004022", "Annotated EJB references can contain maximum one injection target. [Ref:{0}, InjectionTargets:{1}]", new Object[]{annotatedRef, annInjectionTargets}));
			} else if (annInjectionTargets.size() == 1) {
				// Added only when no equal target is already present, which keeps repeated merges
				// from duplicating targets.
				InjectionTargetImpl annInjectionTarget = (InjectionTargetImpl) annInjectionTargets.toArray()[0];
				if (!hasMatchingInjectionTarget(xmlRef.getInjectionTargets(), annInjectionTarget)) {
					((JNDIEnvRefImpl) xmlRef).addInjectionTarget(annInjectionTarget);
				}
			}
			
			copyMissingPropertesInXML((JNDIEnvRefImpl) xmlRef, annotatedRef);
		}
			
		return result;
	}

	/**
	 * @param injectionTargets
	 * @param annInjectionTarget
	 * @return true - if an equal injection target has been found.
	 */
	private static boolean hasMatchingInjectionTarget(Set injectionTargets,
			InjectionTarget annInjectionTarget) {
		boolean result = false;
		
		for (Iterator injectionTargetsIterator = injectionTargets.iterator(); injectionTargetsIterator.hasNext();) {
			InjectionTarget currentInjectionTarget = (InjectionTarget) injectionTargetsIterator.next();
			
			if (currentInjectionTarget.equals(annInjectionTarget)) {
				result = true;
				break;
			}
		}
		
		return result;
	}

	/**
	 * 
	 * @param localRef
	 * @param annotatedRef
	 * @throws ModelException 
	 * 	both refs name a target bean and these target beans differ
	 */
	private static void isMatchingTargetBean(JNDIEJBRef localRef,
			JNDIEJBRef annotatedRef) throws ModelException {
		String localRefEJBLink = null;
		String localRefEJBName = null;
		if (localRef.hasEJBLink()) {
			try {
				localRefEJBLink = localRef.getEJBLink();
				// Only the part after '#' is compared, e.g. "a.jar#Foo" yields "Foo", so refs to
				// the same bean via different module prefixes still match.
				localRefEJBName = tokenizeEjbLink(localRefEJBLink)[1];
			} catch (MissingOptionalDataException mode) {
			}	
		}
		
		String annRefReferencingBean = null;
		// Annotated refs carry the bean name directly, while other refs derive it from their
		// ejb-link.
		if (annotatedRef instanceof AnnotatedEJBRef) {
			if (((AnnotatedEJBRef) annotatedRef).hasReferencingBeanName()) {
				try {
					annRefReferencingBean = ((AnnotatedEJBRef) annotatedRef).getReferencingBeanName();
				} catch (MissingOptionalDataException mode) {
				}
			}
		} else if (annotatedRef.hasEJBLink()) {
			try {
				String annLocalRefEJBLink = annotatedRef.getEJBLink();
				annRefReferencingBean = tokenizeEjbLink(annLocalRefEJBLink)[1];
			} catch (MissingOptionalDataException mode) {
			}
		}
		
		if (localRefEJBName != null && annRefReferencingBean != null && !localRefEJBName.equals(annRefReferencingBean)) {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004023","Target bean of the references {0} and {1} is different but these references have the same JNDI name '{2}'", new Object[] {localRef, annotatedRef, localRef.getRefName()}));
		}
		
	}

	
	/**
	 * Copies the annotated mapped name (as JNDI name) and ref type into the xml ref
	 * when the xml ref does not define them.
	 */
	protected void copyMissingPropertesInXML(JNDIEnvRefImpl xmlRef, JNDIEnvRef annRef) {
		// The annotated mapped name is used as JNDI name only when the XML ref has neither a
		// mapped name nor a JNDI name, so descriptor values always win.
		if (annRef.hasMappedName() && !xmlRef.hasMappedName() && !xmlRef.hasJNDIName()) {
			try {
				xmlRef.setJNDIName(annRef.getMappedName());
			} catch (MissingOptionalDataException mode) {
			}
		}

		// common props
		if (!xmlRef.hasRefType() && annRef.hasRefType()) {
			try {
				xmlRef.setRefType(annRef.getRefType());
			} catch (MissingOptionalDataException mode) {
			}
		}
	}

	/**
	 * Returns {file, ejb-name}; without '#' the file slot stays null, e.g. "Foo" gives {null,
	 * "Foo"}, and "a.jar#" gives {"a.jar", ""}.
	 */
	private static String[] tokenizeEjbLink(String link) {
		//legal values
		//filename#ejb-name
		//filename
		String [] result = new String[2];
		
		int index = link.indexOf('#');
    	if(index != -1) {
    		result[0] = link.substring(0, index);
    		result[1] = link.substring(index + 1);
    	} else {
    		result[1] = link;
    	}
    	
    	return result;
	}
}
