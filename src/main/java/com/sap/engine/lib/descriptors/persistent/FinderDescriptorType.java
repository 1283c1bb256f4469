package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * How a finder method of a bean is run: its query criteria, storing, loading and fetch size.
 */
public class FinderDescriptorType implements Serializable, Cloneable, IdenticObject {

  private String methodName;

  public void setMethodName(String value) {
    this.methodName = value;
  }

  public String getMethodName() {
    return methodName;
  }

  private MethodParamsType methodParams;

  public void setMethodParams(MethodParamsType value) {
    this.methodParams = value;
  }

  public MethodParamsType getMethodParams() {
    return methodParams;
  }

  private String criteria;

  public void setCriteria(String value) {
    this.criteria = value;
  }

  public String getCriteria() {
    return criteria;
  }

  private SwitchOffStoring switchOffStoring;

  public void setSwitchOffStoring(SwitchOffStoring value) {
    this.switchOffStoring = value;
  }

  public SwitchOffStoring getSwitchOffStoring() {
    return switchOffStoring;
  }

  private LoadSelectedObjectsType loadSelectedObjects;

  public void setLoadSelectedObjects(LoadSelectedObjectsType value) {
    this.loadSelectedObjects = value;
  }

  public LoadSelectedObjectsType getLoadSelectedObjects() {
    return loadSelectedObjects;
  }

  private LazyLoading lazyLoading;

  public void setLazyLoading(LazyLoading value) {
    this.lazyLoading = value;
  }

  public LazyLoading getLazyLoading() {
    return lazyLoading;
  }

  private Integer fetchSize;

  public void setFetchSize(Integer value) {
    this.fetchSize = value;
  }

  public Integer getFetchSize() {
    return fetchSize;
  }

  private Ql21Compatible ql21Compatible;

  public void setQl21Compatible(Ql21Compatible value) {
    this.ql21Compatible = value;
  }

  public Ql21Compatible getQl21Compatible() {
    return ql21Compatible;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof FinderDescriptorType)) return false;
    FinderDescriptorType typed = (FinderDescriptorType) object;
    if (methodName != null) {
      if (!methodName.equals(typed.methodName)) return false;
    } else if (typed.methodName != null) return false;
    if (methodParams != null) {
      if (!methodParams.equals(typed.methodParams)) return false;
    } else if (typed.methodParams != null) return false;
    if (criteria != null) {
      if (!criteria.equals(typed.criteria)) return false;
    } else if (typed.criteria != null) return false;
    if (switchOffStoring != null) {
      if (!switchOffStoring.equals(typed.switchOffStoring)) return false;
    } else if (typed.switchOffStoring != null) return false;
    if (loadSelectedObjects != null) {
      if (!loadSelectedObjects.equals(typed.loadSelectedObjects)) return false;
    } else if (typed.loadSelectedObjects != null) return false;
    if (lazyLoading != null) {
      if (!lazyLoading.equals(typed.lazyLoading)) return false;
    } else if (typed.lazyLoading != null) return false;
    if (fetchSize != null) {
      if (!fetchSize.equals(typed.fetchSize)) return false;
    } else if (typed.fetchSize != null) return false;
    if (ql21Compatible != null) {
      if (!ql21Compatible.equals(typed.ql21Compatible)) return false;
    } else if (typed.ql21Compatible != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (methodName != null) result += methodName.hashCode();
    if (methodParams != null) result += methodParams.hashCode();
    if (criteria != null) result += criteria.hashCode();
    if (switchOffStoring != null) result += switchOffStoring.hashCode();
    if (loadSelectedObjects != null) result += loadSelectedObjects.hashCode();
    if (lazyLoading != null) result += lazyLoading.hashCode();
    if (fetchSize != null) result += fetchSize.hashCode();
    if (ql21Compatible != null) result += ql21Compatible.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
