package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * Interface declaration for set value expression Descendants.
 */
public interface IBIMdxSvxDescendants extends IBIMdxExpression, IBIMdxSetValueExpression {

  /**
   * Sets the member.
   * 
   * @param member
   *            The member.
   * @return true if successfully set else false.
   */
  boolean setMember(IBIMdxMember member);

  /**
   * Returns the member.
   * 
   * @return The member.
   */
  IBIMdxMember getMember();

  /**
   * Sets the level.
   * 
   * @param level
   *            The level.
   * @return true if successfully set else false.
   */
  boolean setLevel(IBIMdxLevel level);

  /**
   * Returns the level.
   * 
   * @return The level.
   */
  IBIMdxLevel getLevel();

  /**
   * Sets the descendants flags.
   * 
   * @param value
   *            The descendants flags.
   * @return true if successfully set else false.
   */
  boolean setDescFlags(IBIMdxDescFlags value);

  /**
   * Returns the descendants flags.
   * 
   * @return The descendants flags.
   */
  IBIMdxDescFlags getDescFlags();

}
