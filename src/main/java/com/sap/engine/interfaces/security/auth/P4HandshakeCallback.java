package com.sap.engine.interfaces.security.auth;

import java.io.Serializable;

import javax.security.auth.callback.Callback;

/**
 * Carries the word of the handshake of a remote (P4) login between client and server, with its
 * mode (1 for the word as the client encrypted it, 2 for the word the server decrypted).
 */
public class P4HandshakeCallback implements Callback, Serializable {

  private byte[] byteWord;
  private int byteWordMode;

  public P4HandshakeCallback() {
  }

  public byte[] getByteWord() {
    return byteWord;
  }

  public int getByteWordMode() {
    return byteWordMode;
  }

  public void setByteWord(byte[] byteWord, int mode) {
    this.byteWord = byteWord;
    this.byteWordMode = mode;
  }
}
