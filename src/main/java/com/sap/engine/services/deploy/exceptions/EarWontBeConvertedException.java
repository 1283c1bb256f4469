package com.sap.engine.services.deploy.exceptions;

/**
 * Exception type with no state or behaviour of its own. Its four constructors pass a topic, with
 * an optional arguments array and an optional cause, unchanged to the parent exception.
 */
public class EarWontBeConvertedException extends BaseEarException{

  public EarWontBeConvertedException(String topic) {
    super(topic);
  }

  public EarWontBeConvertedException(String topic, Throwable cause) {
    super(topic, cause);
  }

  public EarWontBeConvertedException(String topic, Object[] args, Throwable cause) {
    super(topic, args, cause);
  }

  public EarWontBeConvertedException(String topic, Object[] args) {
    super(topic, args);
  }

}
