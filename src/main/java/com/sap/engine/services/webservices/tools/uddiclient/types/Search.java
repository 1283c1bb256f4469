package com.sap.engine.services.webservices.tools.uddiclient.types;

import java.io.Serializable;

/**
 * This class holds the tModel, service and business entity data of a search.
 */

public class Search implements Serializable {
  /**
   * Every part starts as an empty instance, not null, so a search holds all three parts even when
   * only one is filled in.
   */
  private TModel tModelData = new TModel();
  private Service serviceData = new Service();
  private BusinessEntity entityData = new BusinessEntity();

  public Service getServiceData() {
    return serviceData;
  }

  public TModel getTModelData() {
    return tModelData;
  }

  public void setServiceData(Service serviceData) {
    this.serviceData = serviceData;
  }

  public void setTModelData(TModel tModelData) {
    this.tModelData = tModelData;
  }

  /**
   * @return Returns the entityData.
   */
  public BusinessEntity getEntityData() {
    return entityData;
  }
  /**
   * @param entityData The entityData to set.
   */
  public void setEntityData(BusinessEntity entityData) {
    this.entityData = entityData;
  }
  
}
