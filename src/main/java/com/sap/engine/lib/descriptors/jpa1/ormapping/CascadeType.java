package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CascadeType {

	@XmlElement(name = "cascade-all")
	protected EmptyType cascadeAll;

	@XmlElement(name = "cascade-persist")
	protected EmptyType cascadePersist;

	@XmlElement(name = "cascade-merge")
	protected EmptyType cascadeMerge;

	@XmlElement(name = "cascade-remove")
	protected EmptyType cascadeRemove;

	@XmlElement(name = "cascade-refresh")
	protected EmptyType cascadeRefresh;

	public EmptyType getCascadeAll() {
		return cascadeAll;
	}

	public void setCascadeAll(EmptyType value) {
		this.cascadeAll = value;
	}

	public EmptyType getCascadePersist() {
		return cascadePersist;
	}

	public void setCascadePersist(EmptyType value) {
		this.cascadePersist = value;
	}

	public EmptyType getCascadeMerge() {
		return cascadeMerge;
	}

	public void setCascadeMerge(EmptyType value) {
		this.cascadeMerge = value;
	}

	public EmptyType getCascadeRemove() {
		return cascadeRemove;
	}

	public void setCascadeRemove(EmptyType value) {
		this.cascadeRemove = value;
	}

	public EmptyType getCascadeRefresh() {
		return cascadeRefresh;
	}

	public void setCascadeRefresh(EmptyType value) {
		this.cascadeRefresh = value;
	}
}
