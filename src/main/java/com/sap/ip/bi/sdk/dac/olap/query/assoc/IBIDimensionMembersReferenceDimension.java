package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Dimension;

/**
 * Interface of the MOF association IBIDimensionMembersReferenceDimension.
 */
public interface IBIDimensionMembersReferenceDimension extends RefAssociation {
          
    /**
    * Answers whether there exist a link associating DimensionMembers and Dimension .
    */
    public boolean exists(IBIDimensionMembers DimensionMembers, Dimension Dimension) throws JmiException;
          
    /**
    * Return the end instances with the role name DimensionMembers.
    */
    public Collection getDimensionMembers(Dimension Dimension)  throws JmiException;
          
    /**
    * Return the end instance with the role name Dimension.
    */
    public Dimension getDimension(IBIDimensionMembers DimensionMembers) throws JmiException;
          
    /**
    * Create a link by providing instances for both association ends. <br>    */
    public boolean add(IBIDimensionMembers DimensionMembers, Dimension Dimension) throws JmiException;
          
    /**
    * Delete a link thru both association ends. <br>
     */
    public boolean remove(IBIDimensionMembers DimensionMembers, Dimension Dimension) throws JmiException;
}
