/*
 * Extends the JMI ModelElement with repository bookkeeping: the meta layer number, the owning
 * repository, a state that can also be read with a trylock flag, creation and change stamps kept
 * as strings, a release string, a deprecation number, and a toString variant that writes into a
 * caller's StringBuffer. Elements are also Comparable and Serializable, and Collector casts each
 * search-frontier element to this type to get its MOF id.
 */
package com.sap.ip.mmr.m2layer;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;

import java.io.Serializable;

import javax.jmi.model.ModelElement;

/** Interface of a M2 model element
*/

public interface IModelElement extends ModelElement, Comparable, Serializable {

    /** Get the meta layer of this instance
     */
    public int getMofLayer();

    /** Set the meta layer of this instance
     */
    public void setMofLayer(int value);
    
    public void setRepository(IRepository r);

    // other meta data
    public void setState(StateEnum value);
    public StateEnum getState();
    public StateEnum getState(boolean trylock);


    public void copy(ModelElementImpl me);

    public void setCreatedAt(String createdAt);
    public String getCreatedAt();
    public void setCreatedBy(String createdBy);
    public String getCreatedBy();
    public void setLastChangedAt(String lastChangedAt);
    public String getLastChangedAt();
    public void setLastChangedBy(String lastChangedBy);
    public String getLastChangedBy();

    public void setRelease(String value);
    public String getRelease();

	public void setDeprecated(int value);
	public int getDeprecated();
	
	public void toString(StringBuffer sb);
}
