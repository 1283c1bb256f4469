/*
 * Checks the transaction attributes of one message-driven bean for JEE 5. Only Required,
 * NotSupported and Default are allowed. It first looks up the bean's timeout method, if any, and
 * then hands the bean, the allowed attributes and that method to the inherited
 * checkTransactionAttributes.
 */
package com.sap.engine.services.ejb3.model.verification.mdb;

import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.tc.logging.Location;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MDBTransactionAttributesCheck extends ModelCheck {

  MessageBean messageBean;

  /**
   * Holds the timeout method found in execute; it stays null when the bean has none or the lookup
   * fails.
   */
  protected BeanMethod beanTimeoutMethod = null;

  /**
   * Trace location for lookup failures that are logged rather than reported.
   */
  private static final Location LOCATION = Location.getLocation(MDBTransactionAttributesCheck.class);

  private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(CheckVersion.JEE_5_0)));

  @Override
  public Set<CheckVersion> supportedVersions() {
    return VERSIONS;
  }
  public MDBTransactionAttributesCheck(ModelTraverserListenerVerificationImpl _verifier, MessageBean messageBean) {
    super(_verifier);
    this.messageBean = messageBean;
  }

  @Override
  public void execute(List<String> warnings) throws ModelException {
    // be really carefull. Some beans have null timeout method

    try {
      // hasTimeoutMethod guards the getter; if reading it still throws
      // MissingOptionalDataException, the failure is traced at severity 500 and the check
      // continues with a null timeout method.
      if (messageBean.hasTimeoutMethod()) {
        beanTimeoutMethod = messageBean.getTimeoutMethod();
      }
    } catch (MissingOptionalDataException modExc) {
      LOCATION.traceThrowableT(500, "Cannot get timeout method for message bean ''" + messageBean.getBeanName() + "'.", modExc);
    }

    // Default is accepted alongside Required and NotSupported; any other attribute on the bean's
    // methods is left for checkTransactionAttributes to flag.
    TransactionAttribute[] supportedAttributes = { TransactionAttribute.Required, TransactionAttribute.NotSupported,
        TransactionAttribute.Default };
    checkTransactionAttributes(messageBean, supportedAttributes, beanTimeoutMethod);

  }

}
