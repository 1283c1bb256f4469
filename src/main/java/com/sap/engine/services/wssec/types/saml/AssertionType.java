/*
 * Models a SAML assertion: version numbers, identifier, issuer and issue instant as plain values;
 * optional conditions, advice and signature objects; and an ordered list of statements. Each
 * statement sits in a Choice1 that holds exactly one of five statement kinds, with validField
 * naming the active kind, and setting a different kind clears the previous one. The outer class
 * stores these in choiceGroup1, which setChoiceGroup1 replaces as a whole and getChoiceGroup1
 * reads out as a fresh array. equals and hashCode combine every field, delegating to the nested
 * types' own equals and hashCode.
 */
package com.sap.engine.services.wssec.types.saml;

import com.sap.engine.services.wssec.types.dsig.SignatureType;

import java.util.ArrayList;

public class AssertionType implements java.io.Serializable {

	public static class Choice1 implements java.io.Serializable {

		/**
		 * 0 means no statement is held. The values 1 to 5 stand for statement, subjectStatement,
		 * authenticationStatement, authorizationDecisionStatement and attributeStatement. Every
		 * getter checks it, so a field from an earlier slot cannot be read back.
		 */
		private int validField = 0;
		private StatementAbstractType statement;
		private SubjectStatementAbstractType subjectStatement;
		private AuthenticationStatementType authenticationStatement;
		private AuthorizationDecisionStatementType authorizationDecisionStatement;
		private AttributeStatementType attributeStatement;

		/**
		 * Clearing a different active slot before storing keeps at most one of the five fields
		 * non-null. For example, after setAttributeStatement(a), this call nulls
		 * attributeStatement and moves validField from 5 to 1. Storing null still selects slot 1.
		 */
		public void setStatement(StatementAbstractType pStatement) {
			if (this.validField != 0 && this.validField != 1) {
				this.unsetContent();
			}
			this.statement = pStatement;
			this.validField = 1;
		}

		public StatementAbstractType getStatement(){
			if (this.validField != 1) {
				return null;
			}
			return this.statement;
		}

		public boolean isSetStatement() {
			return this.validField == 1;
		}

		public void setSubjectStatement(SubjectStatementAbstractType pSubjectStatement) {
			if (this.validField != 0 && this.validField != 2) {
				this.unsetContent();
			}
			this.subjectStatement = pSubjectStatement;
			this.validField = 2;
		}

		/**
		 * Returns null both when another slot is active and when slot 2 was set to null.
		 * isSetSubjectStatement tells these two cases apart.
		 */
		public SubjectStatementAbstractType getSubjectStatement() {
			if (this.validField != 2) {
				return null;
			}
			return this.subjectStatement;
		}

		public boolean isSetSubjectStatement() {
			return this.validField == 2;
		}

		/**
		 * Follows the same one-slot rule for slot 3. A repeated call while slot 3 is active skips
		 * unsetContent and just overwrites the field.
		 */
		public void setAuthenticationStatement(AuthenticationStatementType pAuthenticationStatement) {
			if (this.validField != 0 && this.validField != 3) {
				this.unsetContent();
			}
			this.authenticationStatement = pAuthenticationStatement;
			this.validField = 3;
		}

		public AuthenticationStatementType getAuthenticationStatement() {
			if (this.validField != 3) {
				return null;
			}
			return this.authenticationStatement;
		}

		public boolean isSetAuthenticationStatement() {
			return this.validField == 3;
		}

		public void setAuthorizationDecisionStatement(AuthorizationDecisionStatementType pAuthorizationDecisionStatement) {
			if (this.validField != 0 && this.validField != 4) {
				this.unsetContent();
			}
			this.authorizationDecisionStatement = pAuthorizationDecisionStatement;
			this.validField = 4;
		}

		public AuthorizationDecisionStatementType getAuthorizationDecisionStatement() {
			if (this.validField != 4) {
				return null;
			}
			return this.authorizationDecisionStatement;
		}

		public boolean isSetAuthorizationDecisionStatement() {
			return this.validField == 4;
		}

		public void setAttributeStatement(AttributeStatementType pAttributeStatement) {
			if (this.validField != 0 && this.validField != 5) {
				this.unsetContent();
			}
			this.attributeStatement = pAttributeStatement;
			this.validField = 5;
		}

		public AttributeStatementType getAttributeStatement() {
			if (this.validField != 5) {
				return null;
			}
			return this.attributeStatement;
		}

		public boolean isSetAttributeStatement() {
			return this.validField == 5;
		}

		/**
		 * Dispatches on validField to the matching getter. It returns null for 0 or any value
		 * outside 1 to 5, and the declared type is only Object.
		 */
		public Object getContent() {

			switch (this.validField) {
			case 1:
				return this.getStatement();
			case 2:
				return this.getSubjectStatement();
			case 3:
				return this.getAuthenticationStatement();
			case 4:
				return this.getAuthorizationDecisionStatement();
			case 5:
				return this.getAttributeStatement();
			}
			return null;
		}

		/**
		 * True once any setter has run, even with a null argument, until unsetContent is called.
		 */
		public boolean isSetContent() {
			return  (this.validField != 0);
		}

		/**
		 * Nulls only the active slot's field, since the setters keep the other fields null.
		 * Afterwards getContent returns null and every isSet method returns false.
		 */
		public void unsetContent() {
			switch (this.validField) {
			case 1:
				this.statement = null;
				break;

			case 2:
				this.subjectStatement = null;
				break;

			case 3:
				this.authenticationStatement = null;
				break;

			case 4:
				this.authorizationDecisionStatement = null;
				break;

			case 5:
				this.attributeStatement = null;
				break;

			}
			this.validField = 0;
		}

		/**
		 * Two choices are equal only when they have the same active slot and equal values in it,
		 * with null matching null. The other four fields are not consulted, and two empty choices
		 * are equal.
		 */
		public boolean equals(Object o)	{
			if (o == null) {
				return false;
			}
            if (!(o instanceof Choice1)) {
                return false;
            }
            
            Choice1 rhs = (Choice1) o;
            
            if (this.validField != rhs.validField) {
            	return false;
            }

			switch (this.validField) {
			case 1:
                if (this.statement != null) {
                	if (rhs.statement == null) {
                		return false;
                	}
                	if (!this.statement.equals(rhs.statement)) {
                		return false;
                	}
                }
                else if (rhs.statement != null) {
                	return false;
                }
                 
				break;
			case 2:
                if (this.subjectStatement != null) {
                	if (rhs.subjectStatement == null) {
                		return false;
                	}
                	if (!this.subjectStatement.equals(rhs.subjectStatement)) {
                		return false;
                	}
                }
                else if (rhs.subjectStatement != null) {
                	return false;
                }
                 
				break;
			case 3:
                if (this.authenticationStatement != null) {
                	if (rhs.authenticationStatement == null) {
                		return false;
                	}
                	if (!this.authenticationStatement.equals(rhs.authenticationStatement)) {
                		return false;
                	}
                }
                else if (rhs.authenticationStatement != null) {
                	return false;
                }
                 
				break;
			case 4:
                if (this.authorizationDecisionStatement != null) {
                	if (rhs.authorizationDecisionStatement == null) {
                		return false;
                	}
                	if (!this.authorizationDecisionStatement.equals(rhs.authorizationDecisionStatement)) {
                		return false;
                	}
                }
                else if (rhs.authorizationDecisionStatement != null) {
                	return false;
                }
                 
				break;
			case 5:
                if (this.attributeStatement != null) {
                	if (rhs.attributeStatement == null) {
                		return false;
                	}
                	if (!this.attributeStatement.equals(rhs.attributeStatement)) {
                		return false;
                	}
                }
                else if (rhs.attributeStatement != null) {
                	return false;
                }
                 
				break;
			}
			return true;
		}

		/**
		 * Returns the active value's hash times its slot number, or 0 when the choice is empty or
		 * the value is null. For example, an authentication statement hashing to 10 gives 30,
		 * while the same hash in slot 1 gives 10.
		 */
		public int hashCode() {
			int _result = 0;
			switch (this.validField) {
			case 1:
				if (this.statement != null) {
					_result += this.statement.hashCode();
				}
				_result *= this.validField;
				break;

			case 2:
				if (this.subjectStatement != null) {
					_result += this.subjectStatement.hashCode();
				}
				_result *= this.validField;
				break;

			case 3:
				if (this.authenticationStatement != null) {
					_result += this.authenticationStatement.hashCode();
				}
				_result *= this.validField;
				break;

			case 4:
				if (this.authorizationDecisionStatement != null) {
					_result += this.authorizationDecisionStatement.hashCode();
				}
				_result *= this.validField;
				break;

			case 5:
				if (this.attributeStatement != null) {
					_result += this.attributeStatement.hashCode();
				}
				_result *= this.validField;
				break;

			}
			return _result;
		}

	}

	/**
	 * field used for keeping the major version number of the assertion
	 *  
	 */
	private java.math.BigInteger majorVersion;
	
	/**
	 * field used for keeping the minor version number of the assertion
	 *  
	 */
	private java.math.BigInteger minorVersion;
	
	/**
	 * field holding the assertion unique identifier
	 *  
	 */
	private String assertionID;
	
	/**
	 * field holding the assertion issuer
	 *  
	 */
	private String issuer;
	
	/**
	 * field holding the assertion issue instant
	 *  
	 */
	private String issueInstant;
	
	/**
	 * reference to the conditions associated with this assertion
	 *  
	 */
	private ConditionsType conditions;
	
	/**
	 * reference to the advice associated with this assertion
	 *  
	 */
	private AdviceType advice;
	
	/**
	 * field holding the choice between the elements Statement,
	 * SubjectStatement, AuthenticationStatement,
	 * AuthorizationDecisionStatement and AttributeStatement
	 *  
	 */
	private ArrayList choiceGroup1 = new ArrayList();
	
	/**
	 * field holding a reference to the Signature element
	 *  
	 */
	private SignatureType signature;

	/**
	 * The simple setters store the argument as given, null included, with no validation. equals
	 * and hashCode treat a null field as matching only another null.
	 */
	public void setMajorVersion(java.math.BigInteger pMajorVersion) {
		this.majorVersion = pMajorVersion;
	}

	public java.math.BigInteger getMajorVersion() {
		return this.majorVersion;
	}

	public void setMinorVersion(java.math.BigInteger pMinorVersion) {
		this.minorVersion = pMinorVersion;
	}

	public java.math.BigInteger getMinorVersion() {
		return this.minorVersion;
	}

	public void setAssertionID(String pAssertionID)	{
		this.assertionID = pAssertionID;
	}

	public String getAssertionID(){
		return this.assertionID;
	}

	public void setIssuer(String pIssuer) {
		this.issuer = pIssuer;
	}

	public String getIssuer() {
		return this.issuer;
	}

	/**
	 * The issue instant is kept as an unparsed string, so equals compares its text. The same
	 * moment written two different ways does not compare equal.
	 */
	public void setIssueInstant(String pIssueInstant) {
		this.issueInstant = pIssueInstant;
	}

	public String getIssueInstant(){
		return this.issueInstant;
	}

	/**
	 * The conditions object is held by reference, so later changes to it are visible through this
	 * assertion and affect equals and hashCode.
	 */
	public void setConditions(ConditionsType pConditions) {
		this.conditions = pConditions;
	}

	public ConditionsType getConditions() {
		return this.conditions;
	}

	public void setAdvice(AdviceType pAdvice) {
		this.advice = pAdvice;
	}

	public AdviceType getAdvice() {
		return this.advice;
	}

	/**
	 * Replaces all statements and skips null entries, so the list never holds null; a null or
	 * empty argument clears it. Entry order is kept and matters to equals.
	 */
	public void setChoiceGroup1(AssertionType.Choice1[] pChoiceGroup1){
		this.choiceGroup1.clear();
		if (pChoiceGroup1 != null) {
			for (int i = 0; i < pChoiceGroup1.length; i++) {
				if (pChoiceGroup1[i] != null) {
					this.choiceGroup1.add(pChoiceGroup1[i]);
				}
			}
		}
	}

	/**
	 * Builds a new array sized to the list on each call. It is never null and is zero-length when
	 * no statements are set. The array is new, but the Choice1 objects in it are the stored ones.
	 */
	public AssertionType.Choice1[] getChoiceGroup1() {
		AssertionType.Choice1[] _value = new AssertionType.Choice1[this.choiceGroup1.size()];
		this.choiceGroup1.toArray(_value);

		return _value;
	}

	/**
	 * The signature is kept by reference and takes part in equals and hashCode like every other
	 * field.
	 */
	public void setSignature(com.sap.engine.services.wssec.types.dsig.SignatureType pSignature) {
		this.signature = pSignature;
	}

	public com.sap.engine.services.wssec.types.dsig.SignatureType getSignature()
	{
		return this.signature;
	}

	/**
	 * Compares fields in declaration order and returns false at the first mismatch: versions, ID,
	 * issuer, issue instant, conditions, advice, the statement list, then the signature. Each
	 * field matches when both sides are null, or both are non-null and equal by that field's
	 * equals.
	 */
	public boolean equals(Object o)
	{
		if (o == null) {
			return false;
		}
        if (!(o instanceof AssertionType)) {
            return false;
        }
        
        AssertionType rhs = (AssertionType) o;

        if (this.majorVersion != null) {
        	if (rhs.majorVersion == null) {
        		return false;
        	}
        	if (!this.majorVersion.equals(rhs.majorVersion)) {
        		return false;
        	}
        }
        else if (rhs.majorVersion != null) {
        	return false;
        }
         
        if (this.minorVersion != null) {
        	if (rhs.minorVersion == null) {
        		return false;
        	}
        	if (!this.minorVersion.equals(rhs.minorVersion)) {
        		return false;
        	}
        }
        else if (rhs.minorVersion != null) {
        	return false;
        }
         
        if (this.assertionID != null) {
        	if (rhs.assertionID == null) {
        		return false;
        	}
        	if (!this.assertionID.equals(rhs.assertionID)) {
        		return false;
        	}
        }
        else if (rhs.assertionID != null) {
        	return false;
        }
         
        if (this.issuer != null) {
        	if (rhs.issuer == null) {
        		return false;
        	}
        	if (!this.issuer.equals(rhs.issuer)) {
        		return false;
        	}
        }
        else if (rhs.issuer != null) {
        	return false;
        }
         
        if (this.issueInstant != null) {
        	if (rhs.issueInstant == null) {
        		return false;
        	}
        	if (!this.issueInstant.equals(rhs.issueInstant)) {
        		return false;
        	}
        }
        else if (rhs.issueInstant != null) {
        	return false;
        }
         
        if (this.conditions != null) {
        	if (rhs.conditions == null) {
        		return false;
        	}
        	if (!this.conditions.equals(rhs.conditions)) {
        		return false;
        	}
        }
        else if (rhs.conditions != null) {
        	return false;
        }
         
        if (this.advice != null) {
        	if (rhs.advice == null) {
        		return false;
        	}
        	if (!this.advice.equals(rhs.advice)) {
        		return false;
        	}
        }
        else if (rhs.advice != null) {
        	return false;
        }
         
        // Statement lists match only with equal length and equal entries at each index. For
        // example, [A, B] and [B, A] are not equal.
        AssertionType.Choice1[] this_1=this.getChoiceGroup1();
        AssertionType.Choice1[] rhs_1=rhs.getChoiceGroup1();
        
        if (this_1 != null) {
        	if (rhs_1 == null) {
        		return false;
        	}
        	if (this_1.length != rhs_1.length) {
        		return false;
        	}
        	for (int i = 0; i < this_1.length; i++) {
                if (this_1[i] != null) {
                	if (rhs_1[i] == null) {
                		return false;
                	}
                	if (!this_1[i].equals(rhs_1[i])) {
                		return false;
                	}
                }
                else if (rhs_1[i] != null) {
                	return false;
                }
            }
        }
        else if (rhs_1 != null) {
        	return false;
        }
         
        if (this.signature != null) {
        	if (rhs.signature == null) {
        		return false;
        	}
        	if (!this.signature.equals(rhs.signature)) {
        		return false;
        	}
        }
        else if (rhs.signature != null) {
        	return false;
        }
	
		return true;
	}

	/**
	 * Sums the hashes of all non-null fields and statements, so an assertion with nothing set
	 * hashes to 0. Addition makes the result independent of field order.
	 */
	public int hashCode() {

		int _result = 0;

		if (this.majorVersion != null) {
			_result += this.majorVersion.hashCode();
		}

		if (this.minorVersion != null) {
			_result += this.minorVersion.hashCode();
		}

		if (this.assertionID != null) {
			_result += this.assertionID.hashCode();
		}

		if (this.issuer != null) {
			_result += this.issuer.hashCode();
		}

		if (this.issueInstant != null) {
			_result += this.issueInstant.hashCode();
		}

		if (this.conditions != null) {
			_result += this.conditions.hashCode();
		}

		if (this.advice != null) {
			_result += this.advice.hashCode();
		}

		// Adds each statement's hash, already weighted by its slot number inside Choice1, so
		// reordering statements leaves the sum unchanged.
		AssertionType.Choice1[] this_1 = this.getChoiceGroup1();

		if (this_1 != null) {
			for (int i = 0; i < this_1.length; i++) {
				if (this_1[i] != null) {
					_result += this_1[i].hashCode();
				}
			}
		}

		if (this.signature != null) {
			_result += this.signature.hashCode();
		}

		return _result;
	}

}
