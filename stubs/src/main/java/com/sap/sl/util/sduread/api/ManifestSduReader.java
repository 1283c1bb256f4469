/*
 * Stand-in for the software logistics archive reader library (com.sap.sl.util.sduread), outside
 * code: the reader of SduReader's description, over java.util.zip and java.util.jar.Manifest.
 */
package com.sap.sl.util.sduread.api;

import com.sap.sl.util.components.api.ComponentElementIF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

final class ManifestSduReader implements SduReader {

  static final String SAP_MANIFEST = "META-INF/SAP_MANIFEST.MF";
  static final String BUSINESS_CONTENT = "BUSINESSCNT";
  static final String SDA_DD = "META-INF/sda-dd.xml";

  public SduFile readFile(String pathName) throws IOException, IllFormattedSduFileException {
    return readFile(pathName, false);
  }

  public SduFile readFile(String pathName, boolean extracted) throws IOException, IllFormattedSduFileException {
    byte[] manifestBytes;
    List<SduContentMember> contents = new ArrayList<SduContentMember>();
    ZipFile zip = open(pathName);
    try {
      manifestBytes = manifestBytes(zip, pathName);
      for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
        final String name = e.nextElement().getName();
        if (name.toLowerCase().endsWith(".sda")) {
          contents.add(new SduContentMember() {
            public String getFileNameWithinSdu() {
              return name;
            }
          });
        }
      }
    } finally {
      zip.close();
    }
    Attributes attrs = new Manifest(new ByteArrayInputStream(manifestBytes)).getMainAttributes();
    String archiveType = attrs.getValue("archivetype");
    ComponentVersionImpl version = new ComponentVersionImpl(attrs.getValue("keyname"), attrs.getValue("keyvendor"),
        attrs.getValue("keylocation"), attrs.getValue("keycounter"));
    if (!BUSINESS_CONTENT.equals(archiveType)
        && (version.getName() == null || version.getVendor() == null || version.getCount() == null)) {
      throw new IllFormattedSduFileException("The " + SAP_MANIFEST + " of " + pathName
          + " lacks keyname, keyvendor or keycounter.");
    }
    ComponentElementIF element = null;
    final String scName = attrs.getValue("scname");
    final String scVendor = attrs.getValue("scvendor");
    if (scName != null || scVendor != null) {
      element = new ComponentElementImpl(version, scName, scVendor);
    }
    if (new File(pathName).getName().toLowerCase().endsWith(".sca")) {
      return new ScaFileImpl(pathName, version, element, contents.toArray(new SduContentMember[contents.size()]));
    }
    List<Dependency> dependencies = new ArrayList<Dependency>();
    String deps = attrs.getValue("dependencies");
    if (deps != null) {
      String[] items = deps.split(",");
      for (int i = 0; i < items.length; i++) {
        String item = items[i].trim();
        int sep = item.indexOf('/');
        if (sep <= 0 || sep == item.length() - 1) {
          if (item.length() > 0) {
            throw new IllFormattedSduFileException("The dependency '" + item + "' of " + pathName
                + " is not of the form vendor/name.");
          }
          continue;
        }
        dependencies.add(new DependencyImpl(item.substring(sep + 1), item.substring(0, sep)));
      }
    }
    return new SdaFileImpl(pathName, version, element, attrs.getValue("softwaretype"),
        attrs.getValue("softwaresubtype"), attrs.getValue("csncomponent"), archiveType,
        dependencies.toArray(new Dependency[dependencies.size()]));
  }

  public InputStream getSapManifestInputStream(String pathName) throws IOException, IllFormattedSduFileException {
    ZipFile zip = open(pathName);
    try {
      return new ByteArrayInputStream(manifestBytes(zip, pathName));
    } finally {
      zip.close();
    }
  }

  private static ZipFile open(String pathName) throws IOException, IllFormattedSduFileException {
    try {
      return new ZipFile(pathName);
    } catch (ZipException ze) {
      throw new IllFormattedSduFileException(pathName + " is not an archive: " + ze.getMessage());
    }
  }

  private static byte[] manifestBytes(ZipFile zip, String pathName) throws IOException, IllFormattedSduFileException {
    ZipEntry entry = zip.getEntry(SAP_MANIFEST);
    if (entry == null) {
      throw new IllFormattedSduFileException(pathName + " holds no " + SAP_MANIFEST + ".");
    }
    InputStream in = zip.getInputStream(entry);
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int n;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    } finally {
      in.close();
    }
  }

  private static final class VersionImpl implements Version {
    private final String counter;

    VersionImpl(String counter) {
      this.counter = counter;
    }

    public String toString() {
      return counter;
    }
  }

  static final class ComponentVersionImpl implements DevelopmentComponentVersion, SoftwareComponentVersion {
    private final String name;
    private final String vendor;
    private final String location;
    private final Version count;

    ComponentVersionImpl(String name, String vendor, String location, String counter) {
      this.name = name;
      this.vendor = vendor;
      this.location = location == null ? "" : location;
      this.count = counter == null ? null : new VersionImpl(counter);
    }

    public String getName() {
      return name;
    }

    public String getVendor() {
      return vendor;
    }

    public String getLocation() {
      return location;
    }

    public Version getCount() {
      return count;
    }
  }

  private static final class DependencyImpl implements Dependency {
    private final String name;
    private final String vendor;

    DependencyImpl(String name, String vendor) {
      this.name = name;
      this.vendor = vendor;
    }

    public String getName() {
      return name;
    }

    public String getVendor() {
      return vendor;
    }
  }

  private static final class ComponentElementImpl implements ComponentElementIF {
    private final ComponentVersion version;
    private final String scName;
    private final String scVendor;

    ComponentElementImpl(ComponentVersion version, String scName, String scVendor) {
      this.version = version;
      this.scName = scName;
      this.scVendor = scVendor;
    }

    public String getName() {
      return version.getName();
    }

    public String getVendor() {
      return version.getVendor();
    }

    public String getLocation() {
      return version.getLocation();
    }

    public String getCounter() {
      return version.getCount() == null ? null : version.getCount().toString();
    }

    public String getSCName() {
      return scName;
    }

    public String getSCVendor() {
      return scVendor;
    }

    /** The manifest names no service level. */
    public String getServiceLevel() {
      return null;
    }

    /** The manifest names no release. */
    public String getRelease() {
      return null;
    }

    /** An archive read is not applied. */
    public String getApplyTime() {
      return null;
    }

    /** The manifest names no build sources: no change number, project, source server or its type. */
    public String getChangeNumber() {
      return null;
    }

    public String getProjectName() {
      return null;
    }

    public String getSourceServer() {
      return null;
    }

    public String getServerType() {
      return null;
    }

    /** An archive read is in no component version store. */
    public String getUpdateVersion() {
      return null;
    }

    /** The manifest names no subsystem, patch level or delta version. */
    public String getSubsystem() {
      return null;
    }

    public String getPatchLevel() {
      return null;
    }

    public String getDeltaVersion() {
      return null;
    }
  }

  private abstract static class AbstractSduFile implements SduFile {
    private final String pathName;
    private final ComponentElementIF element;

    AbstractSduFile(String pathName, ComponentElementIF element) {
      this.pathName = pathName;
      this.element = element;
    }

    public String getPathName() {
      return pathName;
    }

    public ComponentElementIF getComponentElement() {
      return element;
    }
  }

  private static final class SdaFileImpl extends AbstractSduFile implements SdaFile {
    private final DevelopmentComponentVersion version;
    private final String softwareType;
    private final String softwareSubType;
    private final String csnComponent;
    private final String archiveType;
    private final Dependency[] dependencies;

    SdaFileImpl(String pathName, DevelopmentComponentVersion version, ComponentElementIF element, String softwareType,
        String softwareSubType, String csnComponent, String archiveType, Dependency[] dependencies) {
      super(pathName, element);
      this.version = version;
      this.softwareType = softwareType;
      this.softwareSubType = softwareSubType;
      this.csnComponent = csnComponent;
      this.archiveType = archiveType;
      this.dependencies = dependencies;
    }

    public DevelopmentComponentVersion getDevelopmentComponentVersion() {
      return version;
    }

    public Dependency[] getDependencies() {
      return dependencies;
    }

    public String getSoftwareType() {
      return softwareType;
    }

    public String getSoftwareSubType() {
      return softwareSubType;
    }

    public String getCSNComponent() {
      return csnComponent;
    }

    public String getArchiveType() {
      return archiveType;
    }

    public ComponentVersion getComponentVersion() {
      return version;
    }

    public InputStream getDeploymentDescriptor() throws IOException {
      ZipFile zip = new ZipFile(getPathName());
      try {
        ZipEntry entry = zip.getEntry(SDA_DD);
        if (entry == null) {
          return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = zip.getInputStream(entry);
        try {
          byte[] buffer = new byte[4096];
          int n;
          while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
          }
        } finally {
          in.close();
        }
        return new ByteArrayInputStream(out.toByteArray());
      } finally {
        zip.close();
      }
    }

    public void accept(SduFileVisitor visitor) {
      visitor.visitSdaFile(this);
    }

    public String toString() {
      return "SdaFile: pathname: '" + getPathName() + "'";
    }
  }

  private static final class ScaFileImpl extends AbstractSduFile implements ScaFile {
    private final SoftwareComponentVersion version;
    private final SduContentMember[] contents;

    ScaFileImpl(String pathName, SoftwareComponentVersion version, ComponentElementIF element,
        SduContentMember[] contents) {
      super(pathName, element);
      this.version = version;
      this.contents = contents;
    }

    public SoftwareComponentVersion getSoftwareComponentVersion() {
      return version;
    }

    public SduContentMember[] getContents() {
      return contents.clone();
    }

    public void accept(SduFileVisitor visitor) {
      visitor.visitScaFile(this);
    }

    public String toString() {
      return "ScaFile: pathname: '" + getPathName() + "'";
    }
  }
}
