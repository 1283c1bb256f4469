package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * This association connects an instance of IBIRank with an instance of IBITuple
 */
public interface IBIRankReferenceTuple extends RefAssociation {

  /**
   *  Returns true or false depending if the tuple is
   *  associated with Rank or not.
   */
  public boolean exists(IBIRank Rank, IBITuple Tuple) throws JmiException;

  /**
   * Returns the collection of ranks associated with Tuple.
   */
  public Collection getRank(IBITuple Tuple) throws JmiException;

  /**
   * Returns the tuple in the specified Rank
   */
  public IBITuple getTuple(IBIRank Rank) throws JmiException;

  /**
   * Creates a new link between the Tuple and an Rank.
   */
  public boolean add(IBIRank Rank, IBITuple Tuple) throws JmiException;

  /**
   *  Remove the link between the Rank and the Tuple.
   */
  public boolean remove(IBIRank Rank, IBITuple Tuple) throws JmiException;

}
