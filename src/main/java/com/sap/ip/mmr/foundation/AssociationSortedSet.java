/*
 * Sorted set of Associations ordered by Association.compareTo; addAssociation adds one only when
 * no member compares equal to it, and addAssociationAll does the same for each member of another
 * set.
 */
package com.sap.ip.mmr.foundation;

import java.util.Iterator;
import java.util.TreeSet;

public class AssociationSortedSet extends TreeSet
{

	public void addAssociation( Association association )
	{
		if (!contains(association))
  	  		add(association);
	}

    public void addAssociationAll( AssociationSortedSet associationSortedSet )
    {
        Iterator i = associationSortedSet.iterator();
        while (i.hasNext()) 
        {
      		addAssociation( (Association) i.next() );
        }
    }
}
