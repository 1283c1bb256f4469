package com.sap.engine.services.file;

import java.io.File;

/**
 * Makes RemoteFiles that join a file of the caller (the local one) with a file of the server.
 */
public class FileTransferImpl implements FileTransfer {

    public RemoteFile createRemoteFile(String parent, String remotePath) {
        return createRemoteFile(new File(parent), new File(remotePath));
    }

    public RemoteFile createRemoteFile(File parent, File remotePath) {
        return new RemoteFile(parent, new FileDataImpl(remotePath));
    }
}
