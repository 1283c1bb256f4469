package com.brabelia.platform.security.util;

/**
 * What a client heartbeat pings to keep its session alive.
 */
public interface Pingable {

    void ping() throws Exception;
}
