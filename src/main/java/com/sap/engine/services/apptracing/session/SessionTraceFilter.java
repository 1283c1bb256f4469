/*
 * Decides whether the current request is traced by reading the trace flag of the passport supplied
 * by the registry's passport provider.
 */
package com.sap.engine.services.apptracing.session;

import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.writer.DsrIPassport;

public class SessionTraceFilter {


  public boolean accept() {
    DsrIPassportProvider passportProv = DsrRegistry.getDsrPassportProvider();

    if (passportProv == null) {
      return false;
    }

    DsrIPassport passport = passportProv.getDSRPassport();

    if (passport == null) {
      return false;
    }

    // Any nonzero flag counts as traced; a missing provider or passport yields false instead.
    return passport.getTraceFlag() != 0;
  }
}
