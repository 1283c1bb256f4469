package com.sap.engine.examples.ejb.incrementor;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/* The stateful session bean behind IncrementHome and Increment: each bean keeps its own amount,
 * which starts at zero at its create. */
public class IncrementBean implements SessionBean {

	private int amount;

	public void ejbCreate() {
		amount = 0;
	}

	public int incrementAmount() {
		return ++amount;
	}

	public int decrementAmount() {
		return --amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setSessionContext(SessionContext context) {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}
}
