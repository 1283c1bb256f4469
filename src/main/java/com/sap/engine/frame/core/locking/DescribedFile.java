package com.sap.engine.frame.core.locking;

import java.io.File;
import java.io.Serializable;

/**
 *  This class only serves as a tag for identifying given files together with the respective Service
 *  description.
 *
 */
public class DescribedFile implements Serializable
{
	/**
	 * Serializable tag pairing a file with its description, returned by getDescribedFiles.
	 */
	private static final Util UTIL = new Util();

  private String _description;
  private File _file;

  /**
   *	 Constructor.
   *
   * Usage: Is used internally.
   *
   * Prerequisites: -
   *
   * Postconditions: The corresponding instance is created.
   *
   * Exceptions: -
   *
   */
  public DescribedFile( String description, File file )
  {
    _description = description;
    _file = file;
  }



  /**
   *	 Returns the description.
   *
   * Usage: Is used internally as well as by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String getDescription()
  {
    return _description;
  }



  /**
   *	 Returns the file.
   *
   * Usage: Is used internally as well as by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public File getFile()
  {
    return _file;
  }



  /**
   *	 Returns the description of the described file.
   *
   * Usage: Is used internally as well as by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String toString()
  {
    return _description;
  }



  /**
   *	 Comparing function for DescribedFile objects.
   *
   * Usage: Is used internally as well as by API customer.
   *
   * Prerequisites: -
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public boolean equals( Object o )
  {
    if ( !(o instanceof DescribedFile ) )
    {
      return false;
    }
    if ( o == this )
    {
      return true;
    }
    DescribedFile other = (DescribedFile) o;

    // Two files are equal if either the descriptions or the files match.
    if ( UTIL.equalsWithNull( getDescription(), other.getDescription() ) )
    {
      return true;
    }
    if ( UTIL.equalsWithNull( getFile(), other.getFile() ) )
    {
      return true;
    }
    return false;
  }



  /**
   *	 Returns the same hash code for all described files, since equal ones may share only
   *	 their file or only their description.
   *
   * Usage: Is used internally as well as by API customer.
   *
   * Prerequisites: -
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public int hashCode()
  {
    return 0;
  }

}
