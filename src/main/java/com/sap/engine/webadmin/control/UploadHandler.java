/*
 * Parses a multipart/form-data body line by line. Plain fields become parameters on the
 * UploadRequestWrapper, and each file part is written to a file in the temp directory, with its
 * short name stored as a parameter and its stored path as an attribute. readLine strips the line
 * ending and records through newLine and rFlag whether it was "\n" or "\r\n". parseRequest
 * re-emits that ending only when another content line follows, so the break just before a boundary
 * never reaches the value or file. These flags are shared instance state, so one instance serves
 * one parse at a time.
 */
package com.sap.engine.webadmin.control;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;

public class UploadHandler {

  private UploadRequestWrapper request = null;
  private ServletContext context;
  private String tempDir = null;
  /**
   * Pending ending of the previous content line, written out only when another content line
   * follows.
   */
  private boolean writeN = false;
  private boolean writeR = false;
  /**
   * Set by every readLine call to describe the line it just returned.
   */
  private boolean newLine = false;
  private boolean rFlag = false;

  public static boolean checkUpload(String contentType) {
    return (contentType != null) && contentType.trim().startsWith("multipart/form-data");
  }

  public UploadHandler(UploadRequestWrapper request, String tempDirName, ServletContext _context) {
    context = _context;
    this.request = request;
    tempDir = tempDirName;
  }

  public void parseRequest() {
    FileOutputStream out = null;
    try {
      String contentType = request.getContentType();
      if ((contentType != null) && contentType.trim().startsWith("multipart/form-data")) {
        int index = contentType.indexOf("boundary=");
        // For "multipart/form-data; boundary=xyz" the part delimiter is "--xyz" and the closing
        // delimiter is "--xyz--".
        String boundary = "--" + contentType.substring(index + "boundary=".length());
        String end = boundary + "--";
        byte[] boundaryBytes = boundary.getBytes();
        byte[] endBoundaryBytes = end.getBytes();
        byte[] buff = new byte[8192];
        int number = 0;
        ServletInputStream in = request.getInputStream();
        String parameterName = null, value = null, file = null;
        boolean isParameter = false;
        while ( (number = readLine(in, buff, 0, buff.length)) != -1 ) {
          // A delimiter discards any pending line ending, so the break before it is not written.
          if (equal(boundaryBytes, buff, number)) {
            writeN = false;
            writeR = false;
            number = readLine(in, buff, 0, buff.length);
            if (number == -1) {
              break;
            }
            String line = new String(buff, 0, number, "ISO-8859-1");
            int i = line.indexOf("Content-Disposition: form-data; ");
            if (i != -1) {
              // The fixed prefix is cut off by length. For name="f"; filename="C:\dir\a.txt" the
              // name is "f", the file is C:\dir\a.txt and the short name is "a.txt"; the 10
              // skipped characters are filename=".
              String nameInfo = line.substring("Content-Disposition: form-data; name=\"".length());
              int fileName = nameInfo.indexOf("filename=\"");
              if (fileName != -1) {
                String name = nameInfo.substring(0, nameInfo.indexOf('"'));
                file = nameInfo.substring(fileName + 10, nameInfo.lastIndexOf('"'));
                // Consumes the part's Content-Type header line.
                number = readLine(in, buff, 0, buff.length);
                line = new String(buff, 0, number, "ISO-8859-1");
                String shortName = file.replace('\\', '/');
                int shortFile = shortName.lastIndexOf('/');
                if (shortFile != -1) {
                  shortName = shortName.substring(shortFile + 1);
                }
                if (shortName.trim().length() > 0) {
                  if (out != null) {
                    out.close();
                  }
                  // A field value still being collected is flushed before switching to file mode.
                  if (isParameter && parameterName != null) {
                    request.addParameter(parameterName, value);
                    parameterName = null;
                  }
                  isParameter = false;
                  request.addParameter(name, shortName);
                  request.setAttribute(name, tempDir + File.separatorChar + shortName);
                  out = new FileOutputStream(tempDir + File.separatorChar + shortName);
                  // Skips the blank line between the headers and the file content.
                  number = readLine(in, buff, 0, buff.length);

                } else {
                  // An empty file name is recorded as an empty parameter, and the next two lines
                  // are skipped.
                  request.addParameter(name, "");
                  number = readLine(in, buff, 0, buff.length);
                  number = readLine(in, buff, 0, buff.length);
                }
              } else {
                // A new field flushes the previous field's value, takes its name up to the last
                // quote, skips the blank separator line and restarts the value as empty.
                isParameter = true;
                if (parameterName != null) {
                  request.addParameter(parameterName, value);
                }
                parameterName = nameInfo.substring(0, nameInfo.lastIndexOf('"'));
                number = readLine(in, buff, 0, buff.length);
                value = "";
              }
            } else {
              // A line after a delimiter that is not a Content-Disposition header is ignored.
              continue;
            }
          }
          else {
            // The closing delimiter flushes the last field or closes the file and returns, so
            // anything after it is never read.
            if (equal(endBoundaryBytes, buff, number)) {
              writeN = false;
              writeR = false;
              if (isParameter) {
                if (parameterName != null) {
                  request.addParameter(parameterName, value);
                }
              } else {
                if (out != null) {
                  out.close();
                }
              }
              return;
            }
            // Writing the pending '\r' and then '\n' restores the previous line's original ending.
            if (writeR) {
              if (isParameter) {
                if (parameterName != null) {
                  value = value + '\r';
                }
              } else {
                if (out != null) {
                  out.write('\r');
                }
              }
            } // end if
            if (writeN) {
              if (isParameter) {
                if (parameterName != null) {
                  value = value + '\n';
                }
              } else {
                if (out != null) {
                  out.write('\n');
                }
              }
            } // end if

            if (isParameter) {
              if (parameterName != null) {
                // ISO-8859-1 maps each byte to exactly one char.
                String lastkick = new String(buff, 0, number, "ISO-8859-1");
                value = value + lastkick;

              }
            } else {
              if (out != null) {
                out.write(buff, 0, number);
              }
            }
            // Carries this line's ending forward for the next content line to emit.
            writeN = newLine;
            writeR = rFlag;

          }
        }

      }
    } catch(IOException ioe) {
      context.log("UploadHandler", ioe);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          context.log("UploadHandler", e);
        }
      }
    }
  }

  /**
   * Reads bytes up to '\n' or until the buffer is full. It returns -1 only when the stream ends
   * before any byte. '\n' is never stored, and a preceding '\r' is dropped only when '\n' follows
   * it. A longer line comes back in pieces with newLine false: a 10000-byte line in an 8192-byte
   * buffer gives 8192 and then 1808 bytes, with no ending inserted between them.
   */
  private int readLine(InputStream in, byte[] buffer, int off, int length) throws IOException {
    int count = 0;
    int read = 0;
    newLine = false;
    rFlag = false;

    if ((read = in.read()) == -1) {
      return -1;
    }
    while (read != -1 && count < length) {
      if (read == '\n') {
        if (count > 0) {
          if (buffer[count - 1] == '\r') {
            rFlag = true;
            --count;
          } // end if
        } // end if
        newLine = true;
        break;
      } else {
        buffer[off] = (byte)read;
        count++;
        off++;
        if (count < length) {
          read = in.read();
        }
      } // end if
    }   // end while
    return count;
  }

  /**
   * Matches only when the line has exactly the boundary's length, so "--xyz--" does not match
   * "--xyz" and falls through to the closing-delimiter check.
   */
  private boolean equal(byte[] boundary, byte[] buff, int length) {
    if ((boundary.length > buff.length) || (boundary.length != length)) {
      return false;
    }
    for (int i = 0; i < boundary.length; i++) {
      if (boundary[i] != buff[i]) {
        return false;
      }
    } // end for
    return true;
  }
}
