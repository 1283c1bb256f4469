/*
 * Holds the outcome of evaluating one named JVM parameter: the inherited value, success flag and
 * exception, plus the parameter name. toString prints all four and shows "N/A" when no exception
 * was recorded.
 */
package com.sap.engine.lib.config.impl.jvm;

import com.sap.engine.lib.config.api.jvm.JVMParamEvaluation;
import com.sap.engine.lib.config.impl.ValueEvaluationImpl;

public class JVMParamEvaluationImpl extends ValueEvaluationImpl
    implements JVMParamEvaluation {

    private String name = null;

    public JVMParamEvaluationImpl(String name,
    String value, boolean isSuccess, Throwable exception) {

        super(value, isSuccess, exception);
        this.name = name;
    }

    public String getName() {
        return name;
    }
    
    public String toString(){
    	return new StringBuilder()
     		.append("JVM Parameter [").append(name).append("] value [")
     		.append(value).append("] successful evaluation [")
     		.append(isSuccessful).append("] Exception during evaluation [")
     		.append(exception==null?"N/A":exception).append("]")
     		.toString();
    }

}
