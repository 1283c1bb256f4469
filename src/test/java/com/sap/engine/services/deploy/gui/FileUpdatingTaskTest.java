package com.sap.engine.services.deploy.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.file.FileData;
import com.sap.engine.services.file.FileTransfer;
import com.sap.engine.services.file.RemoteFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Single file update: each chosen file is uploaded to the server and the update is given the
 * uploaded copies.
 */
public class FileUpdatingTaskTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** The server's files, by the remote path they were uploaded to. */
  private final Map<String, ByteArrayOutputStream> server = new HashMap<String, ByteArrayOutputStream>();

  @Test
  public void twoFilesOfTheSameNameKeepTheirOwnContent() throws Exception {
    File first = write("web", "index.jsp", "first");
    File second = write("ejb", "index.jsp", "second");
    FileUpdateInfo[] files = {new FileUpdateInfo(), new FileUpdateInfo()};
    files[0].setFileName(first.getPath());
    files[1].setFileName(second.getPath());
    final FileUpdateInfo[][] updated = new FileUpdateInfo[1][];
    final FileTransfer transfer = new FileTransfer() {
      public RemoteFile createRemoteFile(String parent, String remotePath) {
        return createRemoteFile(new File(parent), new File(remotePath));
      }
      public RemoteFile createRemoteFile(File parent, File remotePath) {
        return new RemoteFile(parent, serverFile(remotePath.getPath()));
      }
    };
    DeployRuntimeControlInterface deploy = (DeployRuntimeControlInterface) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {DeployRuntimeControlInterface.class},
        (proxy, method, args) -> {
          if (method.getName().equals("getFileTransferer")) {
            return transfer;
          }
          if (method.getName().equals("singleFileUpdate")) {
            updated[0] = (FileUpdateInfo[]) args[0];
          }
          return null;
        });

    new FileUpdatingTask(deploy, files, "shop").run();

    assertNotNull(updated[0]);
    assertEquals("first", content(updated[0][0].getFileName()));
    assertEquals("second", content(updated[0][1].getFileName()));
  }

  private File write(String folder, String name, String text) throws IOException {
    File file = new File(tmp.newFolder(folder), name);
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  private String content(String remotePath) {
    return new String(server.get(new File(remotePath).getPath()).toByteArray(), StandardCharsets.UTF_8);
  }

  private FileData serverFile(final String path) {
    return new FileData() {
      public void write(byte[] buffer, int offset, int length) {
        server.get(path).write(buffer, offset, length);
      }
      public byte[] read() {
        return null;
      }
      public void openRead() {
      }
      public void openWrite() {
        server.put(path, new ByteArrayOutputStream());
      }
      public void closeRead() {
      }
      public void closeWrite() {
      }
      public int getBufferSize() {
        return 16384;
      }
      public void setBufferSize(int bufferSize) {
      }
    };
  }
}
