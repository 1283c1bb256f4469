/*
 * Builds an MDX set literal from an ordered list of sets, written inside braces and separated by
 * commas. addSet and removeSet change the held list. setSet and setParameters instead replace it
 * with the caller's own list object, so later changes by either side are shared.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class BIMdxSetBySetc.
 */
public final class BIMdxSetBySetc implements IBIMdxExpression, IBIMdxSet, IBIMdxSetBySetc {

  public BIMdxSetBySetc(){
  }

  public void setParameters( List set  ){
    setSet( set );
  }


  /**
   * Starts as an empty ArrayList, so addSet and getExpression work without any setup. Duplicates
   * are kept.
   */
  private List set = new ArrayList();

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetBySetc#setSet(java.util.List)
   */
  public boolean setSet( List value ) {
    this.set = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetBySetc#getSet()
   */
  public List getSet() {
    return this.set;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetBySetc#addSet(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet)
   */
  public boolean addSet( IBIMdxSet value ) {
    this.set.add( value );

    return true;

  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetBySetc#removeSet(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet)
   */
  public boolean removeSet( IBIMdxSet value ) {
    // Removes only the first element equal to value, and returns true even when nothing matched.
    this.set.remove( value );

    return true;

  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

      StringBuffer expression = new StringBuffer();

      boolean    atLeastOnce = false;

      expression.append("{");
	List setList = getSet();
	Iterator iterator = setList.iterator();
	while(iterator.hasNext()){
		// Each element is cast to IBIMdxSet, so any other type in the list throws
		// ClassCastException. With sets [A] and [B] the result is {[A], [B]}, while an empty list
		// gives {}.
		expression.append( atLeastOnce ? ", ":"" ).append(((IBIMdxSet) iterator.next()).getExpression());
		atLeastOnce = true;
	}
      expression.append("}");

      return expression;

  }


}
