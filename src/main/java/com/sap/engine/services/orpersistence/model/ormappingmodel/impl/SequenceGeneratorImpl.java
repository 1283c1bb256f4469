package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.SequenceGenerator;

import java.io.Serializable;

/**
 * This class implements the <sequence-generator XXX/> element in the persistence mapping description.
 */
public class SequenceGeneratorImpl implements SequenceGenerator, Serializable {

  protected String name;
  protected int allocationSize;
  protected int initialValue;
  protected String sequenceName;
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Public no-argument constructor.
   */
  public SequenceGeneratorImpl() {
  }

  /**
   * The boxed parameters let a caller leave either number unset and get its default; the
   * no-argument constructor instead leaves both at the int default of 0.
   */
  public SequenceGeneratorImpl(String name, String sequenceName, Integer initialValue, Integer allocationSize) {
    this.name = name;
    this.sequenceName = sequenceName;
    // A null initial value becomes 1 and a null allocation size becomes 50, so the getters never
    // need to handle a missing value.
    this.initialValue = (initialValue != null) ? initialValue.intValue() : 1;
    this.allocationSize = (allocationSize != null) ? allocationSize.intValue() : 50;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SequenceGenerator#getName()
   */
  @Override
  public String getName() {
    return name;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SequenceGenerator#getAllocationSize()
   */
  @Override
  public int getAllocationSize() {
    return allocationSize;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SequenceGenerator#getInitialValue()
   */
  @Override
  public int getInitialValue() {
    return initialValue;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SequenceGenerator#getSequenceName()
   */
  @Override
  public String getSequenceName() {
    return sequenceName;
  }

}
