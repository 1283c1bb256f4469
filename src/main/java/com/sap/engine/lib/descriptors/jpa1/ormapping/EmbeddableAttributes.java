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
public class EmbeddableAttributes {

	@XmlElement(name = "basic")
	protected List<Basic> basic;

	@XmlElement(name = "transient")
	protected List<Transient> _transient;

	public List<Basic> getBasic() {
		if (basic == null) {
			basic = new ArrayList<Basic>();
		}
		return basic;
	}

	public void setBasic(List<Basic> value) {
		this.basic = value;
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
