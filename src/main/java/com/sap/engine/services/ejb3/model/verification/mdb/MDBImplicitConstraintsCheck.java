/*
 * Validates descriptor-derived settings of one message-driven bean for JEE 5. It checks resource
 * references, the transaction type, each EJB reference type and the env entries through inherited
 * helpers. Missing optional values raise MissingOptionalDataException, which is turned into null
 * so the matching enum check is skipped rather than failing the run.
 */
package com.sap.engine.services.ejb3.model.verification.mdb;

import com.sap.engine.services.ejb3.model.EJBRef;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MDBImplicitConstraintsCheck extends ModelCheck {

  private MessageBean mdb;

  private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(CheckVersion.JEE_5_0)));

  @Override
  public Set<CheckVersion> supportedVersions() {
    return VERSIONS;
  }
  
  public MDBImplicitConstraintsCheck(ModelTraverserListenerVerificationImpl _verifier, MessageBean mdb) {
    super(_verifier);
    this.mdb = mdb;
  }

  @Override
  public void execute(List<String> warnings) throws ModelException {
    checkResourceRefs(mdb.getResourceRefs());
    String transactionType;
    try {
      // The enum constant's name() string is what gets matched against TX_TYPE_ENUM.
      transactionType = mdb.getTransactionType().name();
    } catch (MissingOptionalDataException mode) {
      transactionType = null;
    }
    if (transactionType != null) {
      checkEnumValue(TX_TYPE_ENUM, transactionType);
    } 
    Set<EJBRef> ejbRefs = mdb.getEJBRefs();
    // Each reference is checked on its own, so one reference without a type does not stop checks
    // on the others; an empty set checks nothing.
    for (EJBRef ejbRef : ejbRefs) {
      String refType;
      try {
        refType = ejbRef.getRefType();
      } catch (MissingOptionalDataException moce) {
        refType = null;
      }
      if (refType != null) {
        checkEnumValue(EJB_REF_TYPE_ENUM, refType);
      }
    }
    // Env entries are checked last, after the reference and transaction checks.
    checkEnvEntries(mdb.getEnvEntries());
  }

 
}
