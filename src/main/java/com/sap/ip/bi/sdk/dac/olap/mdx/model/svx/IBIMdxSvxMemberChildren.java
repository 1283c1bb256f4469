package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * Interface declaration for set value expression MemberChildren.
 */
public interface IBIMdxSvxMemberChildren extends IBIMdxExpression, IBIMdxSetValueExpression {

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

}
