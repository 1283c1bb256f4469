/*
 * A ValueEvaluation that also carries a name, read through getName.
 */
package com.sap.engine.lib.config.api.jvm;

import com.sap.engine.lib.config.api.ValueEvaluation;

public interface JVMParamEvaluation extends ValueEvaluation {

  public String getName();

}
