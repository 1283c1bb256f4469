package com.sap.engine.interfaces.ejb.orMapping;

/**
 * Title: CommonRelation<br>
 * Description A relation as the SQL mapper takes it to build the statements of a relation
 * (indirect select, helper table select, insert and delete); one side of a container-managed
 * relationship is such a relation
 */

public interface CommonRelation {

}
