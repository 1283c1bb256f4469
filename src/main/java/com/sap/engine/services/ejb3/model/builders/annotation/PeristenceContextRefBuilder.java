/*
 * Fills a persistence-context reference from its annotation. The base JNDI reference processing
 * runs first. Then the unit name, the context type and any properties are copied onto the
 * PersistenceContextRefImpl created in the constructor. Warnings come only from the base step, and
 * an unknown type stops processing with a ModelException.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.PersistenceContextRef;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.PersistenceContextRefImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeristenceContextRefBuilder extends JNDIEnvRefBuilder
{
  /**
   * Both constants must equal the enumeration literal names of the annotation's type attribute,
   * because matching is by exact string.
   */
  private static final String ANNOTATION_TYPE_TRANSACTION = "TRANSACTION";
  private static final String ANNOTATION_TYPE_EXTENDED = "EXTENDED";

  PeristenceContextRefBuilder(AnnotationRecord relatedAnnotation, ModelElement parent, JNDIRefIdentifiers refId)
  {
    // The parent must be a JNDIRefs, otherwise the cast fails during construction.
    super(relatedAnnotation, new PersistenceContextRefImpl((JNDIRefs) parent, refId), refId);
  }

  public PersistenceContextRefImpl getPersistenceContextRef()
  {
    return (PersistenceContextRefImpl) getBuiltModelElement();
  }

  @Override
  public List<String> process() throws ModelException
  {
    List<String> warnings = new ArrayList<String>();
    warnings.addAll(super.process());

    AnnotationRecord refAnnotation = getRelatedAnnotation();

    String unitName = AnnotationUtils.getAnnotationStringAttribute(refAnnotation, "unitName");

    // The unit name is set even when the attribute is absent, storing whatever the helper returns
    // in that case.
    getPersistenceContextRef().setPersistenceUnitName(unitName);

    AnnotationRecord.NamedMember typeMember = refAnnotation.getMember("type");
    // Without a type member, the reference's context type is left as it was.
    if (typeMember != null)
    {
      String typeValue = typeMember.getEnumConstantValue().getEnumerationLiteral();
      PersistenceContextRef.PersistenceContextType type = getPersistenceContextTypeFromEnum(typeValue, getBuiltModelElement().getModelElementIdentity());
      getPersistenceContextRef().setPersistenceContextType(type);
    }

    AnnotationRecord.NamedMember propMember = refAnnotation.getMember("properties");
    if (propMember != null)
    {
      // Each array element is a nested annotation whose name and value members become one map
      // entry. A repeated name keeps the last value: two entries named x with values 1 then 2
      // leave x=2.
      AnnotationRecord.Member[] propMembers = propMember.getMemberArrayValue();
      Map<String, String> props = new HashMap<String, String>();
      for (int i = 0; i < propMembers.length; i++)
      {
        AnnotationRecord currentProp = propMembers[i].getAnnotationValue();
        String name = currentProp.getMember("name").getStringValue();
        String value = currentProp.getMember("value").getStringValue();

        props.put(name, value);
      }
      getPersistenceContextRef().setPersistenceProperties(props);
    }

    return warnings;
  }

  /**
   * Maps the literal exactly and case-sensitively. Anything else, such as a lowercase transaction,
   * raises a ModelException naming the element identity, the given value and both valid values.
   */
  private static PersistenceContextRef.PersistenceContextType getPersistenceContextTypeFromEnum(String typeValue, ModelElementIdentity id) throws ModelException
  {
    if (ANNOTATION_TYPE_TRANSACTION.equals(typeValue))
    {
      return PersistenceContextRef.PersistenceContextType.TRANSACTION;
    }
    else if (ANNOTATION_TYPE_EXTENDED.equals(typeValue))
    {
      return PersistenceContextRef.PersistenceContextType.EXTENDED;
    }
    else
    {
      throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004015",
          "The PersistenceContext type of {0} is {1}. But only \"{2}\",  or \"{3}\" are valid PersistenceContext types.", new Object[] { id, typeValue,
              ANNOTATION_TYPE_TRANSACTION, ANNOTATION_TYPE_EXTENDED }));
    }
  }

}
