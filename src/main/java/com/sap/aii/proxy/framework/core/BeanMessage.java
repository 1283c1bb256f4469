package com.sap.aii.proxy.framework.core;

import java.io.Serializable;

/**
 * Represents a message in a dynamic proxy context.
 */
public final class BeanMessage implements Serializable{
  
  /**
   * A fixed value shared by the classes in this package, so serialized forms stay compatible only
   * while it is unchanged.
   */
  private static final long serialVersionUID = 2009092002L;

  private AbstractType messageType=null;

  private MessageSpecifierImpl messageSpecifier=null;

  private FaultException faultException=null;

  /**
   * Creates a message without content.
   * 
   * @param messageSpecifier The message specifier
   */
  public BeanMessage(MessageSpecifier messageSpecifier){
    this.messageType=null;
    // The specifier must be a MessageSpecifierImpl; any other implementation fails here with
    // ClassCastException.
    this.messageSpecifier=(MessageSpecifierImpl)messageSpecifier;
    this.faultException=null;
  }

  /**
   * Creates a message with the given content.
   * 
   * @param messageType The message content
   * @param messageSpecifier The message specifier
   */
  public BeanMessage(AbstractType messageType,MessageSpecifier messageSpecifier){
    // At most one of content and fault is set, depending on the constructor used.
    this.messageType=messageType;
    this.messageSpecifier=(MessageSpecifierImpl)messageSpecifier;
    this.faultException=null;
  }

  /**
   * Creates a message that carries a fault.
   * 
   * @param faultException The fault
   * @param messageSpecifier The message specifier
   */
  public BeanMessage(FaultException faultException,MessageSpecifier messageSpecifier){
    this.messageType=null;
    this.messageSpecifier=(MessageSpecifierImpl)messageSpecifier;
    this.faultException=faultException;
  }

  /**
   * Returns the message content, or null if there is none.
   * 
   * @return the message content, or null
   */
  public AbstractType getMessageType( ){
    return this.messageType;
  }

  /**
   * Returns the message specifier, which identifies the message content
   * 
   * @return the message specifier, which identifies the message content
   */
  public MessageSpecifierImpl getMessageSpecifier( ){
    return this.messageSpecifier;
  }

  /**
   * Returns the exception data in case of a fault.
   * 
   * @return the exception data
   */
  public FaultException getFaultException( ){
    return this.faultException;
  }
}
