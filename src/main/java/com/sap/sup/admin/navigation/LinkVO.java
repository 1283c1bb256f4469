package com.sap.sup.admin.navigation;

/**
 * A link of a navigation entry: the URL that serves the entry for one version of a component,
 * and whether it opens in a new window.
 */
public class LinkVO {
  private final VersionVO version;
  private final String url;
  private final String newWindow;

  public LinkVO(VersionVO version, String url, String newWindow) {
    this.version = version;
    this.url = url;
    this.newWindow = newWindow;
  }

  public VersionVO getVersion() {
    return version;
  }

  public String getUrl() {
    return url;
  }

  public String getnewWindow() {
    return newWindow;
  }
}
