package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * An association between IBIAxisDimension and IBIMemberSet.
 */
public interface IBIAxisDimensionOwnsMemberSet extends RefAssociation {

  /**
   * Check if a link exists between the given axis dimension and member set.
   *
   * @param axisDimension
   * @param memberSet
   * @return true if the link exists
   * @throws JmiException
   */
  boolean exists(IBIAxisDimension axisDimension, IBIMemberSet memberSet) throws JmiException;

  /**
   * Get the axis dimension linked to the given member set.
   *
   * @param memberSet
   * @return IBIAxisDimension
   * @throws JmiException
   */
  IBIAxisDimension getAxisDimension(IBIMemberSet memberSet) throws JmiException;

  /**
   * Get the member set linked to the given axis dimension.
   *
   * @param axisDimension
   * @return IBIMemberSet
   * @throws JmiException
   */
  IBIMemberSet getMemberSet(IBIAxisDimension axisDimension) throws JmiException;

  /**
   * Add a link between the axis dimension and the member set.
   * @param axisDimension
   * @param memberSet
   * @return
   * @throws JmiException
   */
  boolean add(IBIAxisDimension axisDimension, IBIMemberSet memberSet) throws JmiException;

  /**
   * Remove the link between the axis dimension and the member set.
   * @param axisDimension
   * @param memberSet
   * @return
   * @throws JmiException
   */
  boolean remove(IBIAxisDimension axisDimension, IBIMemberSet memberSet) throws JmiException;
}
