/*
 * Runs the inherited injection checks on an interceptor, but only when it is a
 * ConcreteInterceptor; other interceptor kinds pass with nothing reported.
 */
package com.sap.engine.services.ejb3.model.verification.interceptors;

import com.sap.engine.services.ejb3.model.ConcreteInterceptor;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.verification.AbstractInjectionCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;

import java.util.List;

public class InterceptorsInjectionCheck extends AbstractInjectionCheck {

  Interceptor interceptor;

  public InterceptorsInjectionCheck(ModelTraverserListenerVerificationImpl _verifier, Interceptor interceptor) {
    super(_verifier);
    this.interceptor = interceptor;
  }

  @Override
  public void execute(List<String> warnings) {
    if (interceptor instanceof ConcreteInterceptor) {
      // The cast assumes a ConcreteInterceptor is also JNDIRefs; if it were not, a
      // ClassCastException would be thrown.
      checkInjections(((JNDIRefs) interceptor));
    }
  }

}
