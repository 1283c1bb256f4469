package org.omg.cwm.resource.relational.enumerations;

import javax.jmi.reflect.RefEnum;

/**
 * Enumeration defining the ReferentialRuleType labels.
 * ReferentialRuleType is used to describe referential constraints.
 * ReferentialRuleType defines the following enumerals:
 *  - restricted: the constraint does not allow for the referenced row to be deleted
 *    or updated if referencing rows exist.
 *  - cascade: the operations performed on the referenced row are automatically
 *    performed on the referencing rows.
 *  - No Action: the default behaviour on update/delete if referencing rows exist.
 *    With respect to the actual behaviour, it is similar to the value restrict, with
 *    the difference that the check actually takes place at the end of statement and
 *    not as soon as data is updated/deleted.
 */
public interface ReferentialRuleType extends RefEnum {
}
