package com.sap.engine.lib.descriptors.jpa1.ormapping;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * An element of the mapping descriptor of the schema's type of this name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Attributes {

	@XmlElement(name = "description")
	protected String description;

	@XmlElement(name = "id")
	protected List<Id> id;

	@XmlElement(name = "embedded-id")
	protected EmbeddedId embeddedId;

	@XmlElement(name = "basic")
	protected List<Basic> basic;

	@XmlElement(name = "version")
	protected List<Version> version;

	@XmlElement(name = "many-to-one")
	protected List<ManyToOne> manyToOne;

	@XmlElement(name = "one-to-many")
	protected List<OneToMany> oneToMany;

	@XmlElement(name = "one-to-one")
	protected List<OneToOne> oneToOne;

	@XmlElement(name = "many-to-many")
	protected List<ManyToMany> manyToMany;

	@XmlElement(name = "embedded")
	protected List<Embedded> embedded;

	@XmlElement(name = "transient")
	protected List<Transient> _transient;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public List<Id> getId() {
		if (id == null) {
			id = new ArrayList<Id>();
		}
		return id;
	}

	public void setId(List<Id> value) {
		this.id = value;
	}

	public EmbeddedId getEmbeddedId() {
		return embeddedId;
	}

	public void setEmbeddedId(EmbeddedId value) {
		this.embeddedId = value;
	}

	public List<Basic> getBasic() {
		if (basic == null) {
			basic = new ArrayList<Basic>();
		}
		return basic;
	}

	public void setBasic(List<Basic> value) {
		this.basic = value;
	}

	public List<Version> getVersion() {
		if (version == null) {
			version = new ArrayList<Version>();
		}
		return version;
	}

	public void setVersion(List<Version> value) {
		this.version = value;
	}

	public List<ManyToOne> getManyToOne() {
		if (manyToOne == null) {
			manyToOne = new ArrayList<ManyToOne>();
		}
		return manyToOne;
	}

	public void setManyToOne(List<ManyToOne> value) {
		this.manyToOne = value;
	}

	public List<OneToMany> getOneToMany() {
		if (oneToMany == null) {
			oneToMany = new ArrayList<OneToMany>();
		}
		return oneToMany;
	}

	public void setOneToMany(List<OneToMany> value) {
		this.oneToMany = value;
	}

	public List<OneToOne> getOneToOne() {
		if (oneToOne == null) {
			oneToOne = new ArrayList<OneToOne>();
		}
		return oneToOne;
	}

	public void setOneToOne(List<OneToOne> value) {
		this.oneToOne = value;
	}

	public List<ManyToMany> getManyToMany() {
		if (manyToMany == null) {
			manyToMany = new ArrayList<ManyToMany>();
		}
		return manyToMany;
	}

	public void setManyToMany(List<ManyToMany> value) {
		this.manyToMany = value;
	}

	public List<Embedded> getEmbedded() {
		if (embedded == null) {
			embedded = new ArrayList<Embedded>();
		}
		return embedded;
	}

	public void setEmbedded(List<Embedded> value) {
		this.embedded = value;
	}

	public List<Transient> getTransient() {
		if (_transient == null) {
			_transient = new ArrayList<Transient>();
		}
		return _transient;
	}

	public void set_transient(List<Transient> value) {
		this._transient = value;
	}
}
