package org.omg.cwm.foundation.keysindexes;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * The association <code>UniqueKeyRelationship</code> between {@link KeyRelationship} and {@link UniqueKey}.
 */
public interface UniqueKeyRelationship extends RefAssociation
{

    /**
     * Checks whether the given key relationship and unique key are linked.
     * 
     * @param filter1
     * @param filter2
     */
    public boolean exists(KeyRelationship filter1, UniqueKey filter2) throws JmiException;

    /**
     * Returns the key relationships linked to the given unique key.
     * 
     * @param key
     * @return the linked key relationships
     */
    public Collection getKeyRelationship(UniqueKey key) throws JmiException;

    /**
     * Returns the unique key linked to the given key relationship.
     * 
     * @param jmiKey
     * @return the linked unique key
     */
    public UniqueKey getUniqueKey(KeyRelationship jmiKey) throws JmiException;

    /**
     * Adds a link between the given key relationship and unique key.
     * 
     * @param filter1
     * @param filter2
     */
    public boolean add(KeyRelationship filter1, UniqueKey filter2) throws JmiException;

    /**
     * Removes the link between the given key relationship and unique key.
     * 
     * @param filter1
     * @param filter2
     */
    public boolean remove(KeyRelationship filter1, UniqueKey filter2) throws JmiException;

}
