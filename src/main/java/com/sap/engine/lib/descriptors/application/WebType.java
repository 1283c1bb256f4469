/*
 * Holds the web module entry of an application descriptor: an optional id, the path of the web
 * module and its context root. equals and hashCode compare by value over all three fields, while
 * get__ID returns an identity-based string instead.
 */
package com.sap.engine.lib.descriptors.application;

import com.sap.engine.lib.descriptors.j2ee.PathType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class WebType implements Serializable, Cloneable, IdenticObject {
	private String id;
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return id;
	}

	private PathType webUri;

	public void setWebUri(PathType webUri){
		this.webUri = webUri;
	}

	public PathType getWebUri(){
		return webUri;
	}

	/**
	 * Written fully qualified because importing that String type would shadow java.lang.String,
	 * which the id field relies on.
	 */
	private com.sap.engine.lib.descriptors.j2ee.String contextRoot;

	public void setContextRoot(com.sap.engine.lib.descriptors.j2ee.String contextRoot){
		this.contextRoot = contextRoot;
	}

	public com.sap.engine.lib.descriptors.j2ee.String getContextRoot(){
		return contextRoot;
	}

	/**
	 * Null-safe per field: both null is a match, one null is a mismatch, otherwise the field's own
	 * equals decides; subclass instances also pass the instanceof check.
	 */
	public boolean equals(Object object){
		if (object == null){
			return false;
		}
		if (!(object instanceof WebType)){
			return false;
		}
		WebType typed = (WebType) object;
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
		if (this.webUri != null) {
			if (typed.webUri == null){
				return false;
			}
			if (!this.webUri.equals(typed.webUri)){
				return false;
			}
		} else {
			if (typed.webUri != null){
				return false;
			}
		}
		if (this.contextRoot != null) {
			if (typed.contextRoot == null){
				return false;
			}
			if (!this.contextRoot.equals(typed.contextRoot)){
				return false;
			}
		} else {
			if (typed.contextRoot != null){
				return false;
			}
		}
		return true;
	}

	/**
	 * Sums the non-null field hashes, consistent with equals; an instance with no fields set
	 * hashes to 0.
	 */
	public int hashCode(){
		int result = 0;
		if (this.id != null) {
			result += this.id.hashCode();
		}
		if (this.webUri != null) {
			result += this.webUri.hashCode();
		}
		if (this.contextRoot != null) {
			result += this.contextRoot.hashCode();
		}
		return result;
	}

	/**
	 * Object's identity hash as a decimal string, unrelated to the value-based hashCode.
	 */
	public String get__ID(){
		return String.valueOf(super.hashCode());
	}
}
