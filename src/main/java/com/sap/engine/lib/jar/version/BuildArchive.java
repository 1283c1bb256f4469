package com.sap.engine.lib.jar.version;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Attributes.Name;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * This class represents abstraction of a JAR file
 * and provides information about the file's metadata.
 * Provided data includes implementation version and
 * other information against Perforce used to compile
 * an artifact against.
 */
public class BuildArchive extends FileWithChecksum
{
  /**
   * Undefined implementation version,
   * object's content could not be parsed.
   */
  public static final String UNKNOWN_VERSION_IMPL="N.A";
  /**
   * Default major/minor version being returned for local builds.
   */
  public static final String DEFAULT_VERSION_IMPL="7.10";
  /**
   * Default Perforce server version.
   */
  public static final String DEFAULT_VERSION_PERFORCE_SERVER="0000";
  /**
   * Default Perforce changelist.
   */
  public static final String DEFAULT_VERSION_CHANGELIST="00000";
  public static final String VERSION_IMPL_SUFFIX_DROP=".0000";
  public static final String LOCAL_BUILD_PREFIX="0.";
  public static final String LOCAL_BUILD_SUFFIX=" (dev build)";

  private final Manifest manifest;
  private final String version;
  /**
   * Product version, taken from the "release" attribute
   * of the "origin" manifest section.
   */
  private final String release;

  private static final Name KEY_VERSION=new Name("Implementation-Version");
  private static final Name KEY_PERFORCE_SERVER=new Name("Perforce-Server");
  private static final Name KEY_CHANGELIST=new Name("Changelist");

  public BuildArchive(File buildArchiveFile) throws IOException
  {
    super(buildArchiveFile);
    // The JAR is opened only to read its manifest and is closed at once; a JAR without a manifest
    // leaves this field null.
    JarFile jarFile=new JarFile(buildArchiveFile);
    try
    {
      manifest=jarFile.getManifest();
    }
    finally
    {
      jarFile.close();
    }
    version=parseVersion();
    release=parseRelease();
  }

  /**
   * Returns object's version in Perforce form.
   *
   * @return Implementation Version: Perforce form, starting with
   *         {@code UNKNOWN_VERSION_IMPL} if it could not be parsed.
   */
  public String getVersion()
  {
    return version;
  }

  public String getRelease()
  {
    return release;
  }

  /**
   * @return a map containing entries from the associated manifest file
   */
  public Map<Name,String> getManifestEntries()
  {
    // With no manifest the result is an empty map, so all three keys read as null and the version
    // becomes unknown.
    return manifest==null?Collections.EMPTY_MAP:
      convertAttributesToMap(manifest.getMainAttributes());
  }

  private static Map<Name,String> convertAttributesToMap(
    Attributes attributes)
  {
    Map<Name,String> result=new HashMap<Name,String>();
    Set<Entry<Object,Object>> entries=attributes.entrySet();
    for (Iterator<Entry<Object,Object>>iter=entries.iterator();iter.hasNext();)
    {
      Entry<Object,Object> entry=iter.next();
      Name key=(Name)entry.getKey();
      String value=(String)entry.getValue();
      result.put(key,value);
    }
    return result;
  }

  private String parseVersion()
  {
    Map<Name,String> manifestContent=getManifestEntries();
    String implementationVersion=manifestContent.get(KEY_VERSION);
    String perforceServer=manifestContent.get(KEY_PERFORCE_SERVER);
    String changelist=manifestContent.get(KEY_CHANGELIST);

    StringBuilder buf=new StringBuilder(100);
    boolean localBuild=false;
    int firstDot=-1;
    int secondDot=-1;
    if (implementationVersion!=null)
    {
      //local builds have an Implementation-Version starting with "0."
      firstDot=implementationVersion.indexOf('.');
      // If there is no first dot, firstDot is -1 and the search starts at 0, so secondDot is also
      // -1 and the version is reported as unknown.
      secondDot=implementationVersion.indexOf('.',firstDot+1);
      localBuild=implementationVersion.startsWith(LOCAL_BUILD_PREFIX);
    }
    // Without two dots, the result starts with "N.A", yet server and changelist are still
    // appended.
    if (secondDot==-1)
    {
      buf.append(UNKNOWN_VERSION_IMPL);
    }
    else
    {
      if (localBuild)
      {//local build should be mapped to minimal "managed" one
        buf.append(DEFAULT_VERSION_IMPL);
      }
      else
      {
        //non-local build
        buf.append(implementationVersion.substring(0,firstDot));//major
        buf.append('.');
        // The minor part is cut to at most two characters after the first dot; for "7.1022.3"
        // firstDot is 1, secondDot is 6, so the margin is 3 and the minor is "10".
        int minorVerRightMargin=Math.min(secondDot,firstDot+3);
        buf.append(implementationVersion.substring(firstDot+1,minorVerRightMargin));
        //minor
      }
    }
    buf.append('.');
    if (perforceServer!=null)
    {
      // Only the text after the last colon is kept, and only if it parses as an int; otherwise the
      // default server number is used.
      int colon=perforceServer.lastIndexOf(':');
      if (colon==-1)
      {//legacy format detected - not interesting
        perforceServer=null;
      }
      else
      {
        perforceServer=perforceServer.substring(colon+1).trim();
        try
        {
          Integer.parseInt(perforceServer);
        }
        catch (NumberFormatException e)
        {
          perforceServer=null;
        }
      }
    }

    if (perforceServer==null)
    {//most likely legacy format - very high probability of local build
      buf.append(DEFAULT_VERSION_PERFORCE_SERVER);
    }
    else
    {
      buf.append(perforceServer);
    }
    buf.append('.');

    if (changelist!=null)
    {
      try
      {
        // A changelist that does not parse as an int, including one too large for int, falls back
        // to the default.
        Integer.parseInt(changelist);
      }
      catch (NumberFormatException e)
      {
        changelist=null;
      }
    }
    if (changelist==null)
    {
      buf.append(DEFAULT_VERSION_CHANGELIST);
    }
    else
    {
      buf.append(changelist);
    }
    if (implementationVersion!=null)
    {
      // Everything from the second dot on is appended as the build part, dot included; "7.10.5"
      // adds ".5" after the changelist.
      if (secondDot!=-1&&secondDot+1<=implementationVersion.length())
      {
        int buildVersionEnd=implementationVersion.length();
        // A trailing ".0000" is dropped, so "7.10.3.0000" adds ".3" and "7.10.0000" adds nothing.
        if (implementationVersion.endsWith(VERSION_IMPL_SUFFIX_DROP))
        {//drop build detected - no help here
          buildVersionEnd-=VERSION_IMPL_SUFFIX_DROP.length();
        }
        buf.append(implementationVersion.
          substring(secondDot,buildVersionEnd));
      }
    }
    if (localBuild)
    {//indicate locally built
      buf.append(LOCAL_BUILD_SUFFIX);
    }
    return buf.toString();
  }

  private String parseRelease()
  {
    if (manifest==null)
    {
      return null;
    }
    // Reads the "release" attribute of the named "origin" section; null when there is no manifest,
    // no such section or no such attribute.
    Attributes origin=manifest.getAttributes("origin");
    if (origin==null)
    {
      return null;
    }
    return origin.getValue("release");
  }
}
