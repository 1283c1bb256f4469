/*
 * Package-private marker interface tying the tracing listeners to java.util.EventListener.
 */
package com.sap.engine.library.bytecode.tracing.event;

import java.util.EventListener;

interface TracingListener extends EventListener {
}
