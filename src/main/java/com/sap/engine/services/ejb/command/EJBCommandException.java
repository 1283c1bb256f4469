package com.sap.engine.services.ejb.command;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.exception.BaseRuntimeException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Severity;

/**
 * Exceptions thrown by the EJB Shell Commands.
 *
 */
public class EJBCommandException extends BaseRuntimeException {

  /**
   * Set only by the constructors that take a cause; the other constructors leave it
   * null.
   */
  private Exception e = null;
  
  /**
   * Creates an EJB Command exception.
   * @param key - the key in the resource bundle.
   * @param e - the exception that is wrapped by this exception.
   */
  public EJBCommandException(String key, Exception e){
    // The cast to Object[] picks the formatter constructor that takes an argument array, passing
    // no arguments.
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), key, (Object[])null), e );
    // Every instance logs at ERROR severity through the shared EJB category and location,
    // whichever constructor is used.
    super.setLogSettings(EJBResourceAccessor. category, Severity.ERROR, EJBResourceAccessor.location);
    this.e = e;
  }
  
  /**
   * Creates an EJB Command exception.
   * @param key - the key in the resource bundle.
   */
  public EJBCommandException(String key){
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), key, (Object[])null), (Exception) null );
    super.setLogSettings(EJBResourceAccessor. category, Severity.ERROR, EJBResourceAccessor.location);
  }
  
  /**
   * Creates an EJB Command exception.
   * @param key - the key in the resource bundle.
   * @param args - the parameters, which are required by the exception.
   */
  public EJBCommandException(String key, Object[] args){
    // Args fill the placeholders of the message under key, e.g. ejb_9027 with the repeated flag
    // name.
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), key, args), null);
    super.setLogSettings(EJBResourceAccessor. category, Severity.ERROR, EJBResourceAccessor.location);
  }
  
  /**
   * Creates an EJB Command exception.
   * @param key - the key in the resource bundle.
   * @param args - the parameters, which are required by the exception.
   * @param e - the exception that is wrapped by this exception.
   */
  public EJBCommandException(String key, Object[] args, Exception e){
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), key, args), e);
    super.setLogSettings(EJBResourceAccessor. category, Severity.ERROR, EJBResourceAccessor.location);
    this.e = e;
  }
  

  /**
   * Gets the exception that is wrapped by this exception.
   */
  public Exception getException(){
    return e;
  }
}
