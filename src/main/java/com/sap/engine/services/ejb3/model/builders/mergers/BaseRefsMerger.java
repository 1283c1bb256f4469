package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.impl.InjectionTargetImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ReplaceableHashedMap;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base merger for JNDI environment references which share similar merging rules.
 * 
 */
public abstract class BaseRefsMerger extends ModelElementsMerger {

  /**
   * Constructs base refs merger taking a map of XML defined Model Elements.
   * @param _xmlRefs Map containing Model Elements defined in XML deployment descriptors file.
   * @param _annRefs Collection of Model Elements defined in Annotations.
   */
  @SuppressWarnings("unchecked")
  public BaseRefsMerger(Map _xmlRefs, Collection<? extends JNDIEnvRef> _annRefs) {
    super(_xmlRefs, _annRefs);
  }
  
  /**
   * Constructs base refs merger.
   * @param _xmlRefs Collection of Model Elements defined in XML deployment descriptors file.
   * @param _annRefs Collection of Model Elements defined in Annotations.
   */
  public BaseRefsMerger(Collection<JNDIEnvRef> _xmlRefs, Collection<JNDIEnvRef> _annRefs) {
    super(_xmlRefs, _annRefs);
  }

  /**
   * If a reference is not found in the XML ref collection, the 
   * merger will simply add it to the XML map. If a reference is 
   * found in the XML ref collection, the annotated injection target is added to it
   * and the fields which have not been set in the XML reference are filled
   * from the corresponding fields of the Annotation reference.
   */
  public List process() throws ModelException {
    List warnings = new ArrayList();

    Collection<JNDIEnvRef> annRefs = getAnnotationModelElementsCollection();
    // The cast assumes the XML side was built as a ReplaceableHashedMap; the warning list is
    // attached so that lookups and replacements during this loop report into the list returned
    // below.
    ReplaceableHashedMap xmlRefs = (ReplaceableHashedMap) getXMLModelElementsMap();
    xmlRefs.setWarningStorage(warnings);
    for (JNDIEnvRef currentAnnRef : annRefs) {
      // References are matched by ref name only, so an annotated ref with the same name as an XML
      // ref never replaces it but is merged into it.
      JNDIEnvRefImpl currentXMLRef = (JNDIEnvRefImpl) xmlRefs.getObject(currentAnnRef.getRefName());

      if (currentXMLRef == null) {
        getXMLModelElementsMap().put(currentAnnRef.getRefName(), currentAnnRef);
      } else {
        // Add the annotated injection target to the XML reference if it is not there yet.
        Set injectionTargetsXML = currentXMLRef.getInjectionTargetsHolder();
        InjectionTargetImpl annInjectionTarget = 
          getTheOnlyAnnotationInjectionTarget(currentAnnRef);
        // The contains check keeps the target set free of a second copy when the XML already
        // declares the same injection target.
        if (annInjectionTarget != null && !injectionTargetsXML.contains(annInjectionTarget)) {
          injectionTargetsXML.add(annInjectionTarget);
        }
        // Runs after the injection target step, so the XML ref keeps every value it declares and
        // only gets the gaps filled from the annotation.
        copyMissingPropertesInXML(currentXMLRef, currentAnnRef); 
      }
    }
    // Detached again so that later use of the same map does not keep writing into this call's
    // list.
    xmlRefs.setWarningStorage(null);
    
    return warnings;
  }

  /**
   * Copies missing properties from the annotation element into the XML element.
   * Different XML element (i.e. EJB / Resource Ref) could have different set of properties; 
   * thus different implementation is expected.
   * @param xmlRef the XML element, which needs to be copied into and checked for missing properties.
   * @param annRef the Annotation element, from which the missing properties are copied.
   */
  protected abstract void copyMissingPropertesInXML(JNDIEnvRefImpl xmlRef, JNDIEnvRef annRef);
  
  // *********************** private methods ***********************

  /**
   * Returns the only injection target of an annotated reference.
   * @param annotatedRef - specified annotated reference.
   * @return injection target, or null if there is none.
   * @throws ModelException if the reference has more than one injection target.
   */
  private InjectionTargetImpl getTheOnlyAnnotationInjectionTarget(JNDIEnvRef annotatedRef)
      throws ModelException {

    InjectionTargetImpl result = null;

    Set annInjectionTargets = annotatedRef.getInjectionTargets();
    // An annotation binds one field or method, so more than one target means a malformed model and
    // aborts the whole merge; an empty set yields null and no target is added.
    if (annInjectionTargets.size() > 1) {
      throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004020",
          "Annotated resource references can contain only one injection target. [Ref:{0}, InjectionTargets:{1}]",
          new Object[] {annotatedRef, annInjectionTargets}));
    } else if (annInjectionTargets.size() == 1) {
      result = (InjectionTargetImpl) annInjectionTargets.toArray()[0];
    }

    return result;
  }

}
