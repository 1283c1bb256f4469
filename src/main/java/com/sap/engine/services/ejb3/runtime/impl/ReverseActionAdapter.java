package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * Wraps an Action so that it's perform method invokes the Action's rollback,
 * commit method still does nothing.
 * 
 * @see ReversableAction
 *
 */
public class ReverseActionAdapter implements Action {

  private Action target;
  
  public ReverseActionAdapter(Action target) {
    this.target = target; 
  }
  
  /**
   * Returns the wrapped target name.
   */
  public String getName() {
    return "Reverse action for : " + target.getName();
  }

  /**
   * Calls a rollback on the wrapped target.
   */
  public List perform() throws ActionException {
    return target.rollback();
  }
  /**
   * runtime dub to ensure contract fulfillement
   */
  public List commit(){
    return Collections.EMPTY_LIST;
  }
  /**
   * Calls perform on the wrapped target.
   */
  public List rollback() {
    try {
      return target.perform(); 
    } catch(ActionException aex) {
      List<String> result = new ArrayList<String>();
      result.add(RuntimeUtils.exc2string(aex));
      return result;
    }
  }

}
