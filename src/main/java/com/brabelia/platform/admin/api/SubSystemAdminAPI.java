package com.brabelia.platform.admin.api;

import java.rmi.Remote;

/**
 * The admin API of one of the server's subsystems, reached remotely.
 */
public interface SubSystemAdminAPI extends Remote {
}
