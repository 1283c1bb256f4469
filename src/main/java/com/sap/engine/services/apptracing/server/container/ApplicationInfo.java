/*
 * Describes one application inside a container. Instances are ordered and compared by container
 * info, then name, then status, and the description plays no part in equality. A null name or
 * description becomes an empty string, so comparisons never meet a null there. hashCode uses only
 * the container info and the name, so infos that differ only in status share a hash but are
 * unequal.
 */
package com.sap.engine.services.apptracing.server.container;

public final class ApplicationInfo implements Comparable {

  public static final int STATUS_STARTED = 0;
  public static final int STATUS_STOPPED = 1;
  public static final int STATUS_UNSTOPPABLE = 2;

  private final String name;
  private final int status;
  private final String description;
  private final ApplicationContainer container;

  public ApplicationInfo(String name, String description, int status, ApplicationContainer container) {
    this.name = name == null ? "" : name;
    this.status = status;
    this.description = description == null ? "" : description;
    this.container = container;
  }

  public String getName() {
    return name;
  }

  public int getStatus() {
    return status;
  }

  public String getDescription() {
    return description;
  }

  public ApplicationContainer getContainer() {
    return container;
  }

  public int compareTo(Object o) {
    if (o == null || !(o instanceof ApplicationInfo))
      return 0;

    ApplicationInfo info = (ApplicationInfo) o;
    int r = container.getContainerInfo().compareTo(info.getContainer().getContainerInfo());
    if (r == 0)
      r = name.compareTo(info.getName());
    if (r == 0)
      r = status - info.getStatus();
    return r;
  }

  public boolean equals(Object o) {
    return compareTo(o) == 0;
  }

  public int hashCode() {
    return container.getContainerInfo().hashCode() ^ name.hashCode();
  }

}
