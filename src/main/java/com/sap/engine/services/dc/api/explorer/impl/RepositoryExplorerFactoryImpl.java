/*
 * Wraps a session's remote repository explorer factory so that clients can create repository
 * explorers, and tracks the remote references it obtains so they can be released later. The
 * constructor registers this object with the session as a remote reference handler, fetches the
 * remote factory through the session's CM and records that reference. createRepositoryExplorer
 * then passes the same session and remote factory to each new explorer. releaseRemoteReferences
 * releases every recorded reference through the P4 object broker and then empties the set.
 */
package com.sap.engine.services.dc.api.explorer.impl;

import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorer;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorerException;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorerFactory;
import com.sap.engine.services.dc.api.impl.IRemoteReferenceHandler;
import com.sap.engine.services.dc.api.session.Session;
import com.sap.engine.services.dc.api.util.DALog;
import com.sap.engine.services.dc.api.util.DAUtils;
import com.sap.engine.services.dc.cm.CMException;
import com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Concrete implementation of the <code>RepositoryExplorerFactory</code>
 */
public final class RepositoryExplorerFactoryImpl extends RepositoryExplorerFactory implements IRemoteReferenceHandler {

    private RemoteRepositoryExplorerFactory remoteRepoExplorerFactory;
    private final Session session;

    private final DALog daLog;
    /**
     * Set of recorded remote references; as a HashSet, registering the same reference twice keeps
     * one entry.
     */
    private Set remoteRefs = new HashSet();

    public RepositoryExplorerFactoryImpl(Session session) throws RepositoryExplorerException, ConnectionException {

            this.session = session;
            // Registration comes before the remote factory is fetched, so the session knows this
            // handler even when the lookup below fails.
            this.session.addRemoteReferenceHandler(this);
            this.daLog = session.getLog();

            try {
                    this.remoteRepoExplorerFactory = this.session.createCM().getRemoteRepositoryExplorerFactory();
                    //the remote ref is released in releaseRemoteReferences
                    registerRemoteReference(this.remoteRepoExplorerFactory);
                    if (this.daLog.isDebugLoggable()) {
                        this.daLog.logDebug("RepositoryExplorerFactory created successfully");
                    }
          }catch (CMException e) {
                    final String exceptionName = DAUtils.getThrowableClassName(e);
                 if (this.daLog.isDebugTraceable()) {
                        this.daLog.traceDebug("Failed to create RepositoryExplorer [{0}],cause=[{1}]", new Object[] { exceptionName, e.getMessage()});
                 }
                 // A CMException is wrapped as da_215, with the exception's class name and message
                 // as arguments and the original kept as the cause.
                 throw new RepositoryExplorerException(this.daLog.getLocation(), "da_215", new String[] { exceptionName, e.getMessage()}, e);
              }
     }


    public static final RepositoryExplorerFactory getInstance(final Session session)throws RepositoryExplorerException, ConnectionException {
        // Each call builds a new factory, so each call fetches and registers its own remote
        // factory.
        return new RepositoryExplorerFactoryImpl(session);
    }


    public RepositoryExplorer createRepositoryExplorer() throws RepositoryExplorerException {
       // Every explorer shares this remote factory but asks it for its own remote explorer.
       return new RepositoryExplorerImpl(this.session, this.remoteRepoExplorerFactory);
    }


    public void registerRemoteReference(Remote remote) {
        this.remoteRefs.add(remote);
    }

    public void releaseRemoteReferences() {
        P4ObjectBroker broker = P4ObjectBroker.getBroker();
        if (broker == null) {
          this.daLog.logDebug("ASJ.dpl_api.001091", "Failed to release RemoteReferences: The P4ObjectBroker is null while trying to release remote references. The release operation is aborted!");
        } else {
          Iterator iter = this.remoteRefs.iterator();
          while (iter.hasNext()) {
            final Remote remoteRef = (Remote)iter.next();
            try {
              // Each release is guarded on its own, so a failing reference is logged and the loop
              // goes on with the rest.
              broker.release(remoteRef);
            } catch (Exception e) {
              this.daLog.logThrowable("ASJ.dpl_api.001092", "Failed to release RemoteReferences: An exception occured while trying to release remote reference for object [{0}]", e, new Object[] {remoteRef});
            }
  }
        }
        // Clearing runs whether or not a broker was found, so a later call starts from an empty
        // set.
        this.remoteRefs.clear();
    }

}
