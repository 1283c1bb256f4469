/*
 * Interprets raw bytes from a telnet client as line-edited terminal input. scan walks each chunk:
 * IAC commands are applied or answered through the TelnetProxy, erase characters remove stored
 * bytes and echo erase sequences, and cursor-key escapes are dropped. Other bytes are stored and
 * echoed. A line end is stored as CR LF and wakes one waiting reader, and a null chunk stores EOF
 * and also wakes a reader.
 */
package com.sap.engine.services.telnet.core;

import java.io.IOException;

public class TelnetBuffer extends Buffer {

  public static final byte CR = '\r';
  public static final byte LF = '\n';
  public static final byte EOF = (byte)-1;
  public static final byte NUL = 0;
  public static final byte BS = (byte)8;
  public static final byte BELL = 7;
  public static final byte SPACE = (byte)32;
  /**
   * Each value read from data is a signed byte widened to int, so these negative constants match
   * bytes 0x80 and above; for example, -1 matches 0xFF.
   */
  public static final byte IAC = -1;
  public static final byte EL = -8;
  public static final byte EC = -9;
  public static final byte SB = -6;
  public static final byte SE = -16;
  public static final byte WILL = -5;
  public static final byte DO = -4;
  public static final byte WONT = -3;
  public static final byte DONT = -2;
  public static final byte ECHO = (byte)1;
  public static final byte NAWS = (byte)31;
  public static final byte SUPRESS_GO_AHEAD = (byte)3;

  protected boolean echo = true;
  protected boolean windowSize = false;

  private TelnetProxy telnet;

  public TelnetBuffer(TelnetProxy telnet) {
    super(telnet.getPoolContext());
    this.telnet = telnet;
  }

  protected void scan(byte[] data, int offset, int length) throws IOException {

    if (data == null) {
      add(EOF);
      notifyRead();
      return;
    }

    int command;
    int ch;
    int pos = 0;
    while (pos < length) {
      ch = data[offset + pos++];
      switch (ch) { 
        case IAC:
          // An IAC that ends the chunk is dropped, and the next chunk's first byte is then read as
          // ordinary input.
          if (pos >= length) {
            return;
          }
          command = data[offset + pos++];
          switch (command) {
            case EC:
              doBS();
              break;
            case EL:
              doClearAll();
              break;
            case WILL:
            case DO:
            case WONT:
            case DONT:
              if (pos >= length) {
                return;
              }
              int option = data[offset + pos++];
              switch (option) {
                case ECHO:
                  if (command == DO) { 
                    telnet.setEcho(true);
                  } else if (command == DONT) {
                    telnet.setEcho(false);
                  }
                  break;
                case NAWS:
                  break;
                case SUPRESS_GO_AHEAD:
                  break;
                default:
                  // Requests for any option not handled above are refused with IAC WONT option,
                  // while WILL and WONT offers for such options get no reply.
                  if (command == DO || command == DONT) {
                    telnet.write(IAC);
                    telnet.write(WONT);
                    telnet.write(option);
                    telnet.flush();
                  }
              }
              break;
            case SB:
              if (pos >= length) {
                return;
              }
              int subOption = data[offset + pos++];
              switch (subOption) {
                case NAWS:
                  // NAWS needs four size bytes; with fewer left in the chunk, the rest of the
                  // chunk is discarded.
                  if (length - pos < 4) {
                    return;
                  }
                  // Each size is two unsigned big-endian bytes; for example, 0x00 0x50 gives a
                  // width of 80.
                  int width = (data[offset + pos++] & 0xff) * 256 + (data[offset + pos++] & 0xff);
                  int height = (data[offset + pos++] & 0xff) * 256 + (data[offset + pos++] & 0xff);
                  telnet.setWindowSize(width, height);
                  // skip the trailing IAC SE
                  pos +=2;
                  break;
              }
              break;
          }
          break;
        case BS:
          doBS();
          break;
        // A line end is turned into CR LF and wakes the reader.
        case '\n':
          if (pos >= length) {
            add(CR);
            echo(CR);
            add(LF);
            echo(LF);
            notifyRead();
            return;
          } else {
            add(CR);
            echo(CR);
            add(LF);
            echo(LF);
            notifyRead();
            break;
          }
        case CR:
          if (pos >= length) {
            add(CR);
            echo(CR);
            add(LF);
            echo(LF);
            notifyRead();
            return;
          } else {
            // The byte after CR is consumed here: LF or NUL completes one line end, and any other
            // byte is stored and echoed as plain data without being interpreted.
            command = data[offset + pos++];
            if (command == 10 || command == 0) {
              add(CR);
              echo(CR);
              add(LF);
              echo(LF);
              notifyRead();
            } else {
              add(ch);
              echo(ch);
              add(command);
              echo(command);
            }
          }
          break;
        // ESC followed by 'O' or '[' and then A to D is skipped together with both bytes; a lone
        // ESC or any other sequence drops only the ESC and leaves the following bytes to be
        // stored.
        case 27:
          // ignore cursor key escape sequences
          if (pos + 1 < length
            && (data[offset + pos] == 'O' || data[offset + pos] == '[')
            && (data[offset + pos + 1] == 'A'
            || data[offset + pos + 1] == 'B'
            || data[offset + pos + 1] == 'C'
            || data[offset + pos + 1] == 'D'
              )) {
            pos += 2;
            break;
          } else {
            break;
          }
        default: 
          add(ch);
          echo(ch);
      }
    }
  }

  protected void doClearAll() throws IOException {
    // Erases every unread byte one at a time so the terminal receives one BS SPACE BS per
    // character, then resets the buffer.
    int count = size();
    for(int i=0; i<count; i++) {
      doBS();
    }
    clearAll();
  }
  
  protected void doBS() throws IOException {
    // With nothing to erase, the terminal only gets a bell.
    if (isEmpty()) {
      echo(BELL);
    } else {
      clear();
      echo(BS);
      echo(SPACE);
      echo(BS);
    }      
  }

  protected void echo(int echoChar) throws IOException {
    telnet.echo(echoChar);
  }
}
