package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.common.tree.TreeNode;
import com.brabelia.metadata.runtime.api.VirtualDatabase;
import com.brabelia.metadata.runtime.api.VirtualDatabaseID;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.metadata.server.api.dtc.DTCInfo;
import com.brabelia.platform.admin.api.EntitlementMigrationReport;
import com.brabelia.platform.admin.api.PermissionDataNode;
import com.brabelia.platform.security.api.AuthorizationPolicyID;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.server.admin.vdb.VDBDefn;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * The runtime metadata's admin operations (virtual databases, their models and visibility), reached by its P4 stub.
 */
public interface RuntimeMetadataAdminAPIInterface extends Remote {

    TreeNode getDTCs(BrabeLiaSessionID arg1) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    Set getAllDataNodeNames(BrabeLiaSessionID arg1, String arg2, String arg3) throws InvalidSessionException, BrabeLiaComponentException, RemoteException;

    void setModelVisibilityLevels(BrabeLiaSessionID arg1, VirtualDatabaseID arg2, Map arg3) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    VDBDefn getVDBDefn(BrabeLiaSessionID arg1, VirtualDatabaseID arg2) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    VirtualDatabase importVDB(BrabeLiaSessionID arg1, VDBDefn arg2) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    Map getModelVisibilityLevels(BrabeLiaSessionID arg1, VirtualDatabaseID arg2) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    VirtualDatabase createVirtualDatabase(BrabeLiaSessionID arg1, String arg2, DTCInfo arg3, String arg4) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    VirtualDatabase createVirtualDatabaseVersion(BrabeLiaSessionID arg1, VirtualDatabase arg2, DTCInfo arg3, String arg4) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    void updateVirtualDatabase(BrabeLiaSessionID arg1, VirtualDatabase arg2) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    void setConnectorBindingNames(BrabeLiaSessionID arg1, VirtualDatabaseID arg2, Map arg3) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    Map getConnectorBindingNames(BrabeLiaSessionID arg1, VirtualDatabaseID arg2) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    Collection getVDBsForConnectorBinding(BrabeLiaSessionID arg1, String arg2) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    VirtualDatabase getVirtualDatabase(BrabeLiaSessionID arg1, VirtualDatabaseID arg2) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    Collection getVirtualDatabases(BrabeLiaSessionID arg1) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    Collection getVDBModels(BrabeLiaSessionID arg1, VirtualDatabaseID arg2) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    void setVDBState(BrabeLiaSessionID arg1, VirtualDatabaseID arg2, short arg3) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException;

    EntitlementMigrationReport migrateEntitlements(BrabeLiaSessionID arg1, VirtualDatabase arg2, VirtualDatabase arg3) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException;

    PermissionDataNode getEntitlementTree(BrabeLiaSessionID arg1, String arg2, String arg3, AuthorizationPolicyID arg4) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException;

    PermissionDataNode getDataNodes(BrabeLiaSessionID arg1, String arg2, String arg3) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException;
}
