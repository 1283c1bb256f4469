package com.sap.engine.services.ejb3.model;

/**
 * Interface representing <code>container-transaction</code>
 * element defined in ejb-jar.xml.
 *
 */
public interface ContainerTransaction extends BrieflyDescribedMetadata, LowLevelModelElement {


  /**
   *  EJB element containing <code>container-transaction</code> element.
   * @return
   */
  public Bean getBean();
    
    
  /**
   * The bean method that this container-transaction element applies to, together with
   * getTransactionAttribute below.
   */
  public BusinessMethod getBusinessMethod();


  /**
   * @return  transactional attribute defined in <code>container-transaction</code> element.
   */
  public TransactionAttribute getTransactionAttribute();


}
