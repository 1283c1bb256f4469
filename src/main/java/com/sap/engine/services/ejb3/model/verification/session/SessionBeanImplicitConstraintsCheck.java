/*
 * Validates the enumerated descriptor values of a single session bean by passing each one to the
 * inherited checkEnumValue with its matching ValueEnumeration. The session type is always checked.
 * The transaction type and each EJB reference type are optional: a MissingOptionalDataException
 * leaves them null and their check is skipped. Resource references and environment entries are
 * passed as whole collections to inherited checks.
 */
package com.sap.engine.services.ejb3.model.verification.session;

import com.sap.engine.services.ejb3.model.EJBRef;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.engine.services.ejb3.model.verification.ValueEnumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks implicit constraints on the deployment descriptor elements of a session bean
 * (session type, transaction type, resource references, EJB references and environment entries)
 * for Java EE 5.
 */
public class SessionBeanImplicitConstraintsCheck extends ModelCheck {
  
  /**
   * Accepted values are lowercase, matching the BeanType constant names that execute passes
   * through name().
   */
  private static final ValueEnumeration SESSION_TYPE_ENUM = new ValueEnumeration("session-type", new String[] {"stateful", "stateless"});
  
  private SessionBean sessionBean;
  
  public SessionBeanImplicitConstraintsCheck(ModelTraverserListenerVerificationImpl _verifier, 
      SessionBean sessionBean) {
    super(_verifier);
    this.sessionBean = sessionBean;
  }
    
  /**
   * Selects this check only for Java EE 5 descriptors.
   */
  private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(new CheckVersion[] { CheckVersion.JEE_5_0})));
  @Override
  public Set<CheckVersion> supportedVersions() {
    return VERSIONS;
  }
  
  public void execute(List<String> warnings) throws ModelException {
    checkEnumValue(SESSION_TYPE_ENUM, sessionBean.getBeanType().name());
    String transactionType = null;
    // Without a transaction type the getter throws, and the value stays null.
    try {
      transactionType = sessionBean.getTransactionType().name();
    } catch (MissingOptionalDataException e) {
    }
    if (transactionType != null) {
      checkEnumValue(TX_TYPE_ENUM, transactionType);
    }
    checkResourceRefs(sessionBean.getResourceRefs());
    Set<EJBRef> ejbRefs = sessionBean.getEJBRefs();
    // Each reference is checked on its own; a reference without a type is skipped, not reported.
    for (EJBRef ejbRef : ejbRefs) {
      String refType = null;
      try {
        refType = ejbRef.getRefType();
      } catch (MissingOptionalDataException e) {
      }
      if (refType != null) {
        checkEnumValue(EJB_REF_TYPE_ENUM, refType);
      }
    }
    checkEnvEntries(sessionBean.getEnvEntries());
  }
}
