/*
 * Declares the typed operations of an association between tuple drills and members, extending
 * RefAssociation.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import javax.jmi.reflect.RefAssociation;

/**
 *  Association between a tuple drill and a member.
 */

public interface IBITupleDrillReferenceMember extends RefAssociation {

        public abstract  boolean exists( com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill tupleDrill,    com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member ) 
            throws javax.jmi.reflect.JmiException;

        /**
         * Returns a collection, so one member may be linked to several tuple drills.
         */
        public abstract java.util.Collection getTupleDrill( com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member) 
            throws javax.jmi.reflect.JmiException;

        /**
         * Returns a single member rather than a collection, matching one member per tuple drill.
         */
        public abstract  com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember getMember(  com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill tupleDrill) 
            throws javax.jmi.reflect.JmiException;

        /**
         * Both add and remove take the full pair of ends and report the outcome as a boolean.
         */
        public abstract boolean add( com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill tupleDrill,  com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member ) 
            throws javax.jmi.reflect.JmiException;

        public abstract boolean remove( com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill tupleDrill,  com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member ) 
            throws javax.jmi.reflect.JmiException;

}
