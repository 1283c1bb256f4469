package com.sap.engine.interfaces.security.auth.logonpolicy;

/**
 * A condition on an HTTP header of the request: its name and value, the value perhaps a regular
 * expression.
 */
public interface HttpHeaderCondition extends Condition {

  String getName();

  String getValue();

  boolean isValueRegularExpression();
}
