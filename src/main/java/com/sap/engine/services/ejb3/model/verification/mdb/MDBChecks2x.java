/*
 * For J2EE 1.4 and older modules, checks a message-driven bean's class through the inherited
 * checkClass. It passes a descriptive label for messages and the javax.ejb.MessageDrivenBean
 * interface name, and adds any results to the caller's warnings list.
 */
package com.sap.engine.services.ejb3.model.verification.mdb;

import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MDBChecks2x extends ModelCheck {

  /**
   * Label inserted into messages that checkClass produces for this bean.
   */
  private static final String PARAM_MD_BEAN_CLASS = "message-driven bean class";

  private static final String MESSAGE_DRIVEN_BEAN_INTF = "javax.ejb.MessageDrivenBean";

  private MessageBean mdb;

  /**
   * Only the J2EE_1_4_OR_LESS version is declared, so this check does not run for EJB 3.0 modules.
   */
  private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList( CheckVersion.J2EE_1_4_OR_LESS)));

  @Override
  public Set<CheckVersion> supportedVersions() {
    return VERSIONS;
  }

  public MDBChecks2x(ModelTraverserListenerVerificationImpl _verifier, MessageBean _mdb) {
    super(_verifier);
    this.mdb = _mdb;
  }

  @Override
  public void execute(List<String> warnings) throws ModelException {
    checkMessageDriven(warnings);
  }

  private void checkMessageDriven(List<String> warnings) {
    // A bean without a class name is skipped, so nothing is reported for it.
    if (mdb.getBeanClass() != null) {
      checkClass(mdb.getBeanClass(), PARAM_MD_BEAN_CLASS, MESSAGE_DRIVEN_BEAN_INTF, warnings);
    }
  }
}
