// Stand-in for the logging library's IRPPublisher (outside code no registry serves): fills in
// the runtime properties (user, session, transaction, application) of the current request.
package com.sap.tc.logging.interfaces;

public interface IRPPublisher {

	IRPRecord reInitProperties(IRPRecord runtimeProperties);
}
