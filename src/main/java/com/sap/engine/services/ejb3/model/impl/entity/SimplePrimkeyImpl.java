package com.sap.engine.services.ejb3.model.impl.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.entity.PrimkeyType;
import com.sap.engine.services.ejb3.model.entity.SimplePrimkey;

/**
 * Implements <code>SimplePrimkey</code> interface.
 * 
 */
public class SimplePrimkeyImpl extends PrimkeyImpl implements SimplePrimkey {

	private static final long serialVersionUID = -4235647009639711951L;

	/**
	 * The <code>CMPField</code> that forms the primary key.
	 */
	private CMPField cmpField;
	
	/**
	 * Holds only what was last passed to setKeyType; it stays null until then, and getKeyType
	 * returns null in that case.
	 */
	private PrimkeyType primkeyType;
	

	/**
	 * Constructor.
	 * 
	 * @param _parent 
	 * 			Parent element.
	 * @param elementUniqueName 
	 * 			ModelElement Name.
	 */
	public SimplePrimkeyImpl(ModelElement _parent, String elementUniqueName) {
		super(_parent, elementUniqueName);
	}

	/**
	 * Returns the primkey type.
	 * 
	 * @return primkey-type.
	 */
	public PrimkeyType getKeyType() {
		return primkeyType;
	}

	public void setKeyType(PrimkeyType _primkeyType) {
		this.primkeyType = _primkeyType;
	}

	public CMPField getCMPField() {
		return cmpField;
	}

	/**
	 * Plain assignment with no check, so null is accepted and getCMPField will then return null.
	 */
	public void setCMPField(CMPField _CMPField) {
		this.cmpField = _CMPField;
	}	
}
