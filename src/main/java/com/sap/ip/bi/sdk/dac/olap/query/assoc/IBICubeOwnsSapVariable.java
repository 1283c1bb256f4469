package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Cube;

/**
 * This interface was generated.
 *
 * @generated
 */
 
public interface IBICubeOwnsSapVariable extends RefAssociation
{

  boolean exists(
    final Cube cube, 
    final IBISapVariable sapVariable)
    throws JmiException;


  List getSapVariable(
    final Cube cube)
    throws JmiException;


  Cube getCube(
    final IBISapVariable sapVariable)
    throws JmiException;


  boolean add(
    final Cube cube, 
    final IBISapVariable sapVariable)
    throws JmiException;


  boolean remove(
    final Cube cube, 
    final IBISapVariable sapVariable)
    throws JmiException;
  

}
