package com.sap.engine.services.dc.repo.explorer.impl;

import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduVisitor;
import com.sap.engine.services.dc.repo.explorer.SearchClauseTarget;
import com.sap.engine.services.dc.repo.explorer.SearchClauseVisitor;
import com.sap.engine.services.dc.repo.explorer.SimpleSearchClause;

import java.util.Properties;

/**
 * Simple implemenation of SearchClause interface. 
 *
 * @see SimpleSearchClause
 */

final class SimpleSearchClauseImpl implements SimpleSearchClause {
	
	private static final long serialVersionUID = 4200390372776890706L;
	
	/**
	 * The key by which the Sdu will be filtered populated in the constructor.
	 */
	private final String key;
	
	/**
	 * The value by which the Sdu will be filtered populated in the constructor.
	 */
	private final String value;
	
	/**
	 * The target type of SearchClause populated in the constructor.
	 */
	private final SearchClauseTarget target;
	
	/**
	 * Constructs the SimpleSearchClauseImpl object.<br>
	 * The target type is assumed to be SearchClauseTarget.SDU
	 * 
	 * @param key - the filter key for the Sdu
	 * @param value - the filter value for the SDu
	 */
	SimpleSearchClauseImpl(String key, String value) {
		this(key, value, SearchClauseTarget.SDU);
	}
	
	/**
	 * Constructs the SimpleSearchClauseImpl object.<br>
	 * 
	 * @param key - the filter key for the Sdu
	 * @param value - the filter value for the SDu
	 * @param target - the filter target type for the Sdu 
	 */
	SimpleSearchClauseImpl(String key, String value, SearchClauseTarget target) {
		this.key = key;
		this.value = value;
		this.target = target;
	}
	
	/**
	 * Determines whether provided <code>Sdu</code> can be accepted for the requested description criteria. 
	 * 
	 * @param sdu - the software unit to be checked
	 * @return <code>true</code> - if <code>Sdu</code> is valid for the specified key and value.<br>
	 * 		   <code>false</code> - if <code>Sdu</code> is not valid for the specified key and value.
	 */
	public boolean isAccepted(Sdu sdu) {
		ClauseAcceptChecker clauseChecker = new ClauseAcceptChecker(this);
		sdu.accept(clauseChecker);
		return clauseChecker.isAccepted();
	}
	
	/**
	 * Visitor pattern specific method.
	 * 
	 * @see SearchClauseVisitor
	 */
	public void accept(SearchClauseVisitor visitor) {
		visitor.visit(this);
	}
	
	/**
	 * Returns the key by which the Sdu will be filtered.
	 * 
	 * @return the key by which the Sdu will be filtered as a String.
	 */
	public String getKey() {
		return this.key;
	}
	
	/**
	 * Returns the value by which the Sdu will be filtered.
	 * 
	 * @return the value by which the Sdu will be filtered as a String.
	 */
	public String getValue() {
		return this.value;
	}
	
	/**
	 * Returns the target type of SearchClause, this determines what type of deployment units - SDAs, SCAs or both
	 * are interested in the search.
	 * 
	 * @return the target type of SearchClause.
	 */
	public SearchClauseTarget getTarget() {
		return this.target;
	}
	
	/**
	 * This inner class implements SduVisitor by definition providing the logic to determine is an Sdu is accepted. 
	 */
	private static final class ClauseAcceptChecker implements SduVisitor {
		
		private boolean isAccepted; 
		private final SimpleSearchClause searchClause; 
		
		ClauseAcceptChecker(SimpleSearchClause clause) {
			searchClause = clause;
		}
		
		/**
		 * Determine if the currently visited Sdu will be accepted.
		 * 
		 * @return <code>true</code> - if the currently visited Sdu is accepted.<br>
		 * 		   <code>false</code> - if the currently visited Sdu is not accepted.
		 */
		boolean isAccepted() {
			return isAccepted;
		}
		
		/**
		 * Visitor pattern specific method.
		 * 
		 * @see SduVisitor
		 */

		@Override
		public void visit(Sda sda) {
			if (searchClause.getTarget().equals(SearchClauseTarget.SDA) || searchClause.getTarget().equals(SearchClauseTarget.SDU)) {
				Properties sdaProps = new Properties();
				// TODO Required exact key of the properties file for SDU the corresponding detail
				String value = sdaProps.getProperty(searchClause.getKey());

				if ((value != null) && (value.equals(searchClause.getValue()))) {
					isAccepted = true;
				} else {
					isAccepted = false;
				}
			} else {
				isAccepted = false;
			}
			
		}

		@Override
		public void visit(Sca sca) {
			if (searchClause.getTarget().equals(SearchClauseTarget.SCA) || searchClause.getTarget().equals(SearchClauseTarget.SDU)) {
				Properties sdaProps = new Properties();
				// TODO: determine what exact key of the properties file for SDU the corresponding detail
				String value = sdaProps.getProperty(searchClause.getKey());

				if ((value != null) && (value.equals(searchClause.getValue()))) {
					isAccepted = true;
				} else {
					isAccepted = false;
				}
			} else {
				isAccepted = false;
			}
			
		}

	}
}
