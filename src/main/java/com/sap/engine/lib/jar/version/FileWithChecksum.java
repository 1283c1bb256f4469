package com.sap.engine.lib.jar.version;

import com.sap.engine.lib.io.hash.MD5Hash;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file on disk with its last-modified time and the MD5 checksum of its content (the hash
 * the version index keeps for its files), read once when the object is made.
 */
public class FileWithChecksum
{
  private final File file;
  private final Long lastModified;
  private final byte[] checksum;

  public FileWithChecksum(File file) throws IOException
  {
    this.file=file;
    this.lastModified=Long.valueOf(file.lastModified());
    MD5Hash hash=new MD5Hash();
    InputStream in=new FileInputStream(file);
    try
    {
      byte[] buf=new byte[8192];
      int n;
      while ((n=in.read(buf))!=-1)
      {
        hash.updateHash(buf,0,n);
      }
    }
    finally
    {
      in.close();
    }
    this.checksum=hash.getHash();
  }

  public File getFile()
  {
    return file;
  }

  public Long getLastModfied()
  {
    return lastModified;
  }

  public byte[] getChecksum()
  {
    return checksum;
  }
}
