package com.sap.engine.services.file;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTransferTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /** As the deploy tools do: a file of the caller uploaded to a server path, then fetched back. */
  @Test
  public void uploadsToTheServerPathAndDownloadsBack() throws Exception {
    byte[] content = new byte[40000];
    new Random(7).nextBytes(content);
    File local = dir.newFile("shop.ear");
    Files.write(local.toPath(), content);
    File server = new File(dir.getRoot(), "deploy/work/deploying/shop.ear");

    RemoteFile remote = new FileTransferImpl().createRemoteFile(local.getPath(), server.getPath());
    remote.setBufferSize(1000);
    remote.upload();
    assertArrayEquals(content, Files.readAllBytes(server.toPath()));

    // A longer file at the caller's path is cut to the server file's length.
    Files.write(local.toPath(), new byte[50000]);
    remote.setRemoteBufferSize(3000);
    remote.download();
    assertArrayEquals(content, Files.readAllBytes(local.toPath()));
  }
}
