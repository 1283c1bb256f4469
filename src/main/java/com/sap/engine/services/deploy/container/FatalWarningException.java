package com.sap.engine.services.deploy.container;

/**
 * Simple extension of com.sap.engine.services.deploy.container.WarningException.
 *
 * @see com.sap.engine.services.deploy.container.WarningException
 */

public class FatalWarningException extends WarningException {

 /**
  * Constructor.
  */
 public FatalWarningException() {
 }

 /**
  * Constructor.
  * 
  * @param message
  *            an explanation why this warning occured.
  *            
  * @param exception
  *            root cause.            
  */
 public FatalWarningException(String message, Exception exception) {
  // Every constructor only forwards to WarningException; the subclass type is all that makes the
  // warning fatal.
  super(message,exception);
 }

 /**
  * Constructor.
  * 
  * @param message
  *            an explanation why this warning occured
  *            
  * @param params
  *            parameters of the message
  * 
  * @param exception
  *            root cause             
  */
 public FatalWarningException(String message, Object[] params,Exception exception) {
  super(message, params,exception);
 }

 /**
  * Constructor.
  * 
  * @param message
  *            an explanation why this warning occured
  *            
  * @param params
  *            parameters of the message
  *            
  * @param exception
  *            root cause
  */
 public FatalWarningException(String message, Object[] params,Throwable exception) {
  super(message, params,exception);
 }
 
 /**
  * Constructor.
  * 
  * @param message
  *            an explanation why this warning occured
  *            
  * @param params
  *            parameters of the message
  */
 public FatalWarningException(String message, Object[] params) {
  // No root cause is kept with this constructor.
  super(message, params);
 }

 /**
  * Constructor.
  * 
  * @param message
  *            an explanation why this warning occured
  */
 public FatalWarningException(String message) {
  super(message);
 }
}
