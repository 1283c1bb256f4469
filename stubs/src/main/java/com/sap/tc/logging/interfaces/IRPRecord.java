// Stand-in for the logging library's IRPRecord (outside code no registry serves): the runtime
// properties an IRPPublisher fills in.
package com.sap.tc.logging.interfaces;

public interface IRPRecord {

	void setUser(String user);

	void setSession(String session);

	void setTransaction(String transaction);

	void setApplication(String application);

	void setDsrUser(String dsrUser);

	void setDsrTransaction(String dsrTransaction);

	void setDsrComponent(String dsrComponent);
}
