/*
 * Holds one module entry of an application descriptor: an optional id, an alternate descriptor
 * path, and a Choice1 that holds one of four module kinds or none. Choice1 keeps a single
 * selector, validField, with 0 for nothing chosen and 1 to 4 for connector, ejb, java and web.
 * Every setter, getter, isSet check, equals and hashCode reads that selector, so only the chosen
 * field ever counts. ModuleType compares and hashes by value over id, choice group and alternate
 * path, while get__ID on both classes gives an identity-based string instead.
 */
package com.sap.engine.lib.descriptors.application;

import com.sap.engine.lib.descriptors.j2ee.PathType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ModuleType implements Serializable, Cloneable, IdenticObject {
	private String id;
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return id;
	}

	/**
	 * Mutually exclusive holder: setting one alternative clears whichever other was chosen, so at
	 * most one of the four fields is non-null at a time.
	 */
	public static class Choice1 implements Serializable, Cloneable, IdenticObject {
		/**
		 * Selector for the chosen alternative: 0 none, 1 connector, 2 ejb, 3 java, 4 web.
		 */
		private int validField = 0;
		private PathType connector;
		private PathType ejb;
		private PathType java;
		private WebType web;

		public void setConnector(PathType connector){
			// Switching from a different alternative goes through unsetContent so the old value is
			// nulled; setting the same alternative again, or setting onto an empty choice, skips
			// that step. Example: with ejb set (2), setConnector nulls ejb and then stores 1.
			if (validField != 0 && validField != 1){
				unsetContent();
			}
			this.connector = connector;
			// The selector moves even when connector is null, so isSetConnector becomes true while
			// getConnector and getContent return null.
			validField = 1;
		}

		public PathType getConnector(){
			// Guarding on the selector rather than the field means a value from an earlier
			// alternative is never returned; after unsetContent this yields null.
			if (validField != 1){
				return null;
			}
			return connector;
		}

		public boolean isSetConnector(){
			return (validField == 1);
		}

		public void setEjb(PathType ejb){
			if (validField != 0 && validField != 2){
				unsetContent();
			}
			this.ejb = ejb;
			validField = 2;
		}

		public PathType getEjb(){
			if (validField != 2){
				return null;
			}
			return ejb;
		}

		public boolean isSetEjb(){
			return (validField == 2);
		}

		public void setJava(PathType java){
			if (validField != 0 && validField != 3){
				unsetContent();
			}
			this.java = java;
			validField = 3;
		}

		public PathType getJava(){
			if (validField != 3){
				return null;
			}
			return java;
		}

		public boolean isSetJava(){
			return (validField == 3);
		}

		public void setWeb(WebType web){
			if (validField != 0 && validField != 4){
				unsetContent();
			}
			this.web = web;
			validField = 4;
		}

		public WebType getWeb(){
			if (validField != 4){
				return null;
			}
			return web;
		}

		public boolean isSetWeb(){
			return (validField == 4);
		}

		/**
		 * Returns the value of whichever alternative is chosen, typed as Object, or null when
		 * nothing is chosen or the chosen value was set to null.
		 */
		public Object getContent(){
			switch (validField){
				case 1:
					return connector;
				case 2:
					return ejb;
				case 3:
					return java;
				case 4:
					return web;
			}
			return null;
		}

		public boolean isSetContent(){
			// True when any alternative is chosen, matching what the isSet getters of each field
			// report.
			return (validField != 0);
		}

		/**
		 * Nulls only the field named by the selector, then resets the selector to 0; the setters
		 * call it before switching alternatives, and it does nothing harmful when nothing is
		 * chosen.
		 */
		public void unsetContent(){
			switch (validField) {
				case 1:
					this.connector = null;
					break;
				case 2:
					this.ejb = null;
					break;
				case 3:
					this.java = null;
					break;
				case 4:
					this.web = null;
					break;
			}
			validField = 0;
		}

		public boolean equals(Object object){
			if (object == null){
				return false;
			}
			if (!(object instanceof Choice1)){
				return false;
			}
			Choice1 typed = (Choice1) object;
			// Differing selectors decide inequality up front, so a connector and an ejb wrapping
			// equal paths never compare equal; with both at 0 the switch matches nothing and the
			// result is true.
			if (this.validField != typed.validField){
				return false;
			}
			switch (validField){
				case 1:
					if (this.connector != null) {
						if (typed.connector == null){
							return false;
						}
						if (!this.connector.equals(typed.connector)){
							return false;
						}
					} else {
						if (typed.connector != null){
							return false;
						}
					}
					break;
				case 2:
					if (this.ejb != null) {
						if (typed.ejb == null){
							return false;
						}
						if (!this.ejb.equals(typed.ejb)){
							return false;
						}
					} else {
						if (typed.ejb != null){
							return false;
						}
					}
					break;
				case 3:
					if (this.java != null) {
						if (typed.java == null){
							return false;
						}
						if (!this.java.equals(typed.java)){
							return false;
						}
					} else {
						if (typed.java != null){
							return false;
						}
					}
					break;
				case 4:
					if (this.web != null) {
						if (typed.web == null){
							return false;
						}
						if (!this.web.equals(typed.web)){
							return false;
						}
					} else {
						if (typed.web != null){
							return false;
						}
					}
					break;
			}
			return true;
		}

		/**
		 * Adds the chosen value's hash, or 0 for null, then multiplies by the selector, so the
		 * same value under different alternatives tends to hash apart. Example: ejb with hash 7
		 * gives 7 times 2 = 14, while the same path as java gives 21; an empty choice gives 0.
		 */
		public int hashCode(){
			int result = 0;
			switch (validField) {
				case 1:
					if (this.connector != null) {
						result += this.connector.hashCode();
					}
					result *= validField;
					break;
				case 2:
					if (this.ejb != null) {
						result += this.ejb.hashCode();
					}
					result *= validField;
					break;
				case 3:
					if (this.java != null) {
						result += this.java.hashCode();
					}
					result *= validField;
					break;
				case 4:
					if (this.web != null) {
						result += this.web.hashCode();
					}
					result *= validField;
					break;
			}
			return result;
		}

		public String get__ID(){
			// super here is Object, so this is the identity hash as a decimal string, not the
			// value-based hashCode above; two equal choices usually get different IDs.
			return String.valueOf(super.hashCode());
		}
	}

	private Choice1 choiceGroup1;

	public void setChoiceGroup1(Choice1 choiceGroup1){
		this.choiceGroup1 = choiceGroup1;
	}

	public Choice1 getChoiceGroup1(){
		return choiceGroup1;
	}

	private PathType altDd;

	public void setAltDd(PathType altDd){
		this.altDd = altDd;
	}

	public PathType getAltDd(){
		return altDd;
	}

	public boolean equals(Object object){
		if (object == null){
			return false;
		}
		if (!(object instanceof ModuleType)){
			return false;
		}
		ModuleType typed = (ModuleType) object;
		// Each of the three fields is compared null-safely: both null is a match, one null is a
		// mismatch, otherwise the field's equals decides. For choiceGroup1 that is Choice1.equals,
		// so only the chosen alternative matters.
		if (this.id != null) {
			if (typed.id == null){
				return false;
			}
			if (!this.id.equals(typed.id)){
				return false;
			}
		} else {
			if (typed.id != null){
				return false;
			}
		}
		if (this.choiceGroup1 != null) {
			if (typed.choiceGroup1 == null){
				return false;
			}
			if (!this.choiceGroup1.equals(typed.choiceGroup1)){
				return false;
			}
		} else {
			if (typed.choiceGroup1 != null){
				return false;
			}
		}
		if (this.altDd != null) {
			if (typed.altDd == null){
				return false;
			}
			if (!this.altDd.equals(typed.altDd)){
				return false;
			}
		} else {
			if (typed.altDd != null){
				return false;
			}
		}
		return true;
	}

	/**
	 * Sum of the hashes of the non-null fields, which keeps equal objects at equal hashes; an
	 * object with only id set hashes as that string alone.
	 */
	public int hashCode(){
		int result = 0;
		if (this.id != null) {
			result += this.id.hashCode();
		}
		if (this.choiceGroup1 != null) {
			result += this.choiceGroup1.hashCode();
		}
		if (this.altDd != null) {
			result += this.altDd.hashCode();
		}
		return result;
	}

	/**
	 * Identity-based, as in Choice1, and unrelated to the value-based hashCode.
	 */
	public String get__ID(){
		return String.valueOf(super.hashCode());
	}
}
