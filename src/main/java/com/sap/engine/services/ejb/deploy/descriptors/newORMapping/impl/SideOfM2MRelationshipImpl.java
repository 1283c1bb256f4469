/*
 * Represents one side of a many-to-many CMP relationship, adding to the base relationship side the
 * name of the join table and this side's foreign-key column names. Both are read from this side's
 * role when the object is constructed. The join table and the relation ID can be set from outside
 * afterwards, and display dumps the foreign-key columns of both sides.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.engine.interfaces.ejb.orMappingDescriptors.SideOfM2MRelationship;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb3.model.entity.FKColumn;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;

import java.util.Collection;

public class SideOfM2MRelationshipImpl extends SideOfRelationshipImpl
    implements SideOfM2MRelationship
{
    private String joinTable;
    private String fkColumns[];
    private int relationId;

    /**
     * Calls the base constructor first, because setFKColumnNames reads the inherited myRole. The
     * join table is taken from the relation that this role belongs to.
     */
    public SideOfM2MRelationshipImpl(RelationshipRole myRole, RelationshipRole otherRole, int multiplicity, SchemaModelImpl _schema) throws DeploymentException {
        super(myRole, otherRole, multiplicity, _schema);
        joinTable = myRole.getRelation().getManyToManyHelperTable();
        setFKColumnNames();
    }

    public String getJoinTable() {
        return joinTable;
    }

    public String[] getFKColumns() {
        return fkColumns;
    }

    public String display() {
        StringBuffer strBuff = new StringBuffer(super.display());
        strBuff.append(DumpUtils.lSeparator);
        strBuff.append("      help table: ");
        strBuff.append(getJoinTable());
        strBuff.append(DumpUtils.lSeparator);
        strBuff.append("      ****MY FK COLUMNS*****");
        strBuff.append(DumpUtils.lSeparator);
        strBuff.append(DumpUtils.arrayOfObjectsToString(getFKColumns()));
        strBuff.append(DumpUtils.lSeparator);
        strBuff.append("      ****REF FK COLUMNS*****");
        strBuff.append(DumpUtils.lSeparator);
        // The other side is cast to SideOfM2MRelationship, so it must also be a many-to-many side.
        strBuff.append(DumpUtils.arrayOfObjectsToString(((SideOfM2MRelationship)getOtherSide()).getFKColumns()));
        strBuff.append(DumpUtils.lSeparator);
        return strBuff.toString();
    }

    public void setJoinTable(String _joinTable) {
        joinTable = _joinTable;
    }

    public void setRelationId(int _relationId) {
        relationId = _relationId;
    }

    public int getRelationId() {
        return relationId;
    }

    /**
     * Keeps the role's column order; a role with no FK columns gives a zero-length array rather
     * than null.
     */
    private void setFKColumnNames()
        throws DeploymentException
    {
        Collection<FKColumn> columns = myRole.getFKColumns();
        fkColumns = new String[columns.size()];
        int i = 0;
        for(FKColumn column : columns)
            fkColumns[i++] = column.getColumnName();

    }
}
