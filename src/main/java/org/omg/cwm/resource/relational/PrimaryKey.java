/*
 * Marker type for a primary key that adds nothing to UniqueConstraint.
 */
package org.omg.cwm.resource.relational;

public  interface PrimaryKey
 extends UniqueConstraint
{
}
