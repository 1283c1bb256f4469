/*
 * Counts cluster nodes by querying a message server over a TCP socket that the constructor opens
 * and close releases. getClusterElementCount sends a four-byte request, reads the reply header and
 * then the body into msgBody, and derives the node count from the body length.
 * getRunningNodesCount reuses that stored body by walking its fixed-size records. Because the body
 * is kept in fields, each count call overwrites the previous reply.
 */
package com.sap.engine.tools.offlinedeploy.rdb;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

class MSClusterElementCount {
  public static final int MS_J2EE_CLUSTERNODE_LST = 53;
  public static final int MS_HOST_CHARSET = 1;
  public static final int MS_J2EE_CLUSTERNODE_LN = 120;
  private String msHost;
  private int msPort;
  private Socket socket = null;
  private OutputStream outStream = null;
  private InputStream inStream = null;
  private InetAddress msAddress = null;
  /**
   * Body of the last reply and its length, set by readBody and walked by getRunningNodesCount.
   */
  private byte[] msgBody;
  private int msgLength = 0;

  public MSClusterElementCount(String msHost, int msPort) throws IOException {
    this.msHost = new String(msHost);
    this.msPort = msPort;
    this.msAddress = InetAddress.getByName(this.msHost);
    socket = new Socket(msAddress, this.msPort);
    outStream = socket.getOutputStream();
    inStream = socket.getInputStream();
  }

  /**
   * Disconnects from remote SAP message server.
   */
  public void close() {
    // Each resource is closed separately with errors ignored and its field nulled, so a second
    // close does nothing.
    if (outStream != null) {
      try {
        outStream.close();
      } catch (IOException e) {

      }
      outStream = null;
    }

    if (inStream != null) {
      try {
        inStream.close();
      } catch (IOException e) {

      }
      inStream = null;
    }

    if (socket != null) {
      try {
        socket.close();
      } catch (IOException e) {

      }
      socket = null;
    }
  }

  /**
   * Returns number of all cluster nodes.
   *
   * @return int Number of all cluster nodes.
   */
  public int getClusterElementCount() throws IOException {
    byte[] sendBody = new byte[4];
    sendBody[0] = MS_J2EE_CLUSTERNODE_LST;
    sendBody[1] = 0;
    sendBody[2] = 0;
    sendBody[3] = 1;

    MSMessageHeader sendMsg = new MSMessageHeader();
    MSMessageHeader readMsg = new MSMessageHeader();
    sendMsg.initRequest("MSG_SERVER", 4);
    sendMsg.write(outStream, "MSCLIENT", sendBody, 0, sendBody.length);

    readMsg.read(inStream);

    // An empty reply returns before any body is read, so getRunningNodesCount then loops zero
    // times.
    if (readMsg.totalLength.getInt() == 0) {
      return 0;
    }

    readBody(inStream, readMsg.totalLength.getInt());

    // the node records follow a 4-byte header
    int offset = 4;
    // A 364-byte body gives (364 - 4) / 120 = 3 nodes; integer division drops any partial trailing
    // record.
    int count = (msgLength - offset) / MS_J2EE_CLUSTERNODE_LN;

    return count;
  }

  public int getRunningNodesCount() throws IOException {
    int count = 0;
    int allNodeCount = getClusterElementCount();

    int pos = 4;
    // Record i starts at 4 + i * 120, so three nodes sit at offsets 4, 124 and 244.
    for (int i = 0; i < allNodeCount; i++, pos += MS_J2EE_CLUSTERNODE_LN) {
      MSClusterElementImpl instance = new MSClusterElementImpl(msgBody, pos);
      // state 3 marks a running node
      if (instance.getState() == 3) {
        count++;
      }
    }

    return count;
  }

  public void readBody(InputStream in, int bodyLength) throws IOException {
    msgBody = new byte[bodyLength];
    msgLength = bodyLength;
    int length = bodyLength;
    int offset = 0;
    // read may return fewer bytes than asked, so the loop repeats until the body is full.
    while (length > 0) {
      int received = in.read(msgBody, offset, length);
      if (received < 0) {
        throw new IOException("Unexpected end of stream while reading message body");
      }
      length -= received;
      offset += received;
    }
  }

}
