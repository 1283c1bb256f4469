package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association from an axis dimension to its calculated members. A calculated member has a single
 * owning dimension, and a dimension returns its members as a List.
 */
public interface IBIAxisDimensionOwnsCalculatedMember extends RefAssociation {
    /** 
     * @param axisDimension
     * @param calculatedMember
     * @throws javax.jmi.reflect.JmiException
     * @return boolean
     * @stereotype query
     */
    public boolean exists(IBIAxisDimension axisDimension, IBICalculatedMember calculatedMember)
            throws JmiException;


    /** 
     * @param calculatedMember
     * @throws javax.jmi.reflect.JmiException
     * @return IBIAxisDimension
     * @stereotype query
     */
    public IBIAxisDimension getAxisDimension(IBICalculatedMember calculatedMember)
        throws JmiException;


    /** 
     * @param axisDimension
     * @throws javax.jmi.reflect.JmiException
     * @return List
     * @stereotype query
     */
    public List getCalculatedMember(IBIAxisDimension axisDimension)
            throws JmiException;


    /** 
     * @param axisDimension
     * @param calculatedMember
     * @throws javax.jmi.reflect.JmiException
     * @return boolean
     * @stereotype operation
     */
    public boolean add(IBIAxisDimension axisDimension, IBICalculatedMember calculatedMember) throws JmiException;


    /** 
     * @param axisDimension
     * @param calculatedMember
     * @throws javax.jmi.reflect.JmiException
     * @return boolean
     * @stereotype operation
     */
    public boolean remove(IBIAxisDimension axisDimension, IBICalculatedMember calculatedMember) throws JmiException;
}
