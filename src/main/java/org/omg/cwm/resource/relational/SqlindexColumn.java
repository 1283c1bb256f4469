package org.omg.cwm.resource.relational;

import org.omg.cwm.foundation.keysindexes.IndexedFeature;

/**
 * 
 * The specification of which columns participate in the indexes for a Table.
 *
 */
public interface SqlindexColumn extends IndexedFeature{
}
