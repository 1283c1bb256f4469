/*
 * Declares the typed view of the association between sorts and input references. It can test, add
 * and remove a link, list the sorts for an input reference, and return the one input reference for
 * a sort.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBISortReferenceInputReference extends RefAssociation {
  public boolean exists(IBISort Sort, IBIInputReference InputReference) throws JmiException;

  public Collection getSort(IBIInputReference InputReference) throws JmiException;

  public IBIInputReference getExpression(IBISort Sort) throws JmiException;

  public boolean add(IBISort Sort, IBIInputReference InputReference) throws JmiException;

  public boolean remove(IBISort Sort, IBIInputReference InputReference) throws JmiException;
}
