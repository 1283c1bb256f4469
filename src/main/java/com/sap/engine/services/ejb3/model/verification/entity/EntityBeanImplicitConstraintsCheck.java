/*
 * Checks the implicit constraints of a J2EE 1.4-or-earlier entity bean. execute validates the
 * persistence type against its allowed values, then the resource references, then the ref-type of
 * each EJB reference, and finally the environment entries, using the check helpers inherited from
 * ModelCheck.
 */
package com.sap.engine.services.ejb3.model.verification.entity;

import com.sap.engine.services.ejb3.model.EJBRef;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.engine.services.ejb3.model.verification.ValueEnumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EntityBeanImplicitConstraintsCheck extends ModelCheck {

  /**
   * The persistence type's enum constant name() is what gets checked against these two values.
   */
  private static final ValueEnumeration PERSIST_TYPE_ENUM = new ValueEnumeration("persistence-type", new String[]{"Bean", "Container"});

  private EntityBean entityBean;
  
  /**
   * This holds only J2EE_1_4_OR_LESS, so the check is offered for that version alone.
   */
  private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(new CheckVersion[]{CheckVersion.J2EE_1_4_OR_LESS})));
  @Override
  public Set<CheckVersion> supportedVersions() {
      return VERSIONS;
  }

  public EntityBeanImplicitConstraintsCheck(ModelTraverserListenerVerificationImpl _verifier, EntityBean entity) {
    super(_verifier);

    entityBean = entity;
  }

  @Override
  public void execute(List<String> warnings) throws ModelException {
    String attrVal;

    // Check if contains enum value
    checkEnumValue(PERSIST_TYPE_ENUM, entityBean.getPersistenceType().name());

    // Validate resource references
    checkResourceRefs(entityBean.getResourceRefs());

    // Validate ref-type
    Set<EJBRef> ejbRefs = entityBean.getEJBRefs();
    Iterator<EJBRef> iter = ejbRefs.iterator();
    while (iter.hasNext()) {
      EJBRef ejbRef = iter.next();

      // An absent optional ref-type becomes null and is skipped below, so a reference without one
      // raises no finding.
      try {
        attrVal = ejbRef.getRefType();
      } catch(MissingOptionalDataException e) {
        attrVal = null;
      }

      if (attrVal != null) {
        checkEnumValue(EJB_REF_TYPE_ENUM, attrVal);
      }
    }

    // Validate the referenced environment entries
    checkEnvEntries(entityBean.getEnvEntries());
  }
}
