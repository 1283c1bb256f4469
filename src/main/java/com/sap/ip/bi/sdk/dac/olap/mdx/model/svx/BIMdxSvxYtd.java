package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

/**
 * Class declaration for set value expression YTD.
 */
public final class BIMdxSvxYtd implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxYtd {

  /**
   * Sets the parameters.
   * 
   * @param member
   *            The member.
   */
  public void setParameters(IBIMdxMember member) {
    setMember(member);
  }

  /**
   * Constructor.
   */
  public BIMdxSvxYtd() {
    setMember(null);
  }

  private IBIMdxMember member = null;

  /**
   * {@inheritDoc}
   */
  public boolean setMember(IBIMdxMember aMember) {
    // Always accepts the value, null included, and always returns true.
    member = aMember;
    return true;
  }

  /**
   * {@inheritDoc}
   */
  public IBIMdxMember getMember() {
    return member;
  }

  /**
   * {@inheritDoc}
   */
  public StringBuffer getExpression() {
    // While the member is still the null set by the constructor, the memberless "YTD()" is
    // returned. Otherwise the member's buffer is wrapped in place, e.g.
    // "[M]" becomes "YTD([M])".
    if (getMember() == null) {
      return new StringBuffer("YTD()"); //$NON-NLS-1$
    }
    return getMember().getExpression().insert(0, "YTD(") //$NON-NLS-1$
      .append(")");
  }

}
