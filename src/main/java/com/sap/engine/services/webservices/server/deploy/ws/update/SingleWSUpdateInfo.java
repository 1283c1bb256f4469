package com.sap.engine.services.webservices.server.deploy.ws.update;

import com.sap.engine.services.webservices.server.deploy.ws.preprocess.ExtArchiveLocationWrapper;
import com.sap.engine.services.webservices.server.deploy.ws.preprocess.ExtFileLocationWrapper;

/**
 * How one web service changes in an application update: its location in the new archive and in
 * the old deployment, the update mode (0 inside-out, 1 outside-in, 2 inside-out to outside-in,
 * 3 outside-in to inside-out) and the update status of each of its files: 0 no changes,
 * 1 changed, 2 added, 3 removed.
 */
public class SingleWSUpdateInfo {

  private ExtArchiveLocationWrapper extArchiveLocationWrapper = null;
  private ExtFileLocationWrapper extFileLocationWrapper = null;

  private int mode = 0;

  private int visStatus = 0;
  private int docStatus = 0;
  private int wsdStatus = 0;
  private int wsDeploymentDescriptorStatus = 0;
  private int wsdlStatus = 0;
  private int javaToQNameMappingStatus = 0;

  public ExtArchiveLocationWrapper getExtArchiveLocationWrapper() {
    return extArchiveLocationWrapper;
  }

  public void setExtArchiveLocationWrapper(ExtArchiveLocationWrapper extArchiveLocationWrapper) {
    this.extArchiveLocationWrapper = extArchiveLocationWrapper;
  }

  public ExtFileLocationWrapper getExtFileLocationWrapper() {
    return extFileLocationWrapper;
  }

  public void setExtFileLocationWrapper(ExtFileLocationWrapper extFileLocationWrapper) {
    this.extFileLocationWrapper = extFileLocationWrapper;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getVisStatus() {
    return visStatus;
  }

  public void setVisStatus(int visStatus) {
    this.visStatus = visStatus;
  }

  public int getDocStatus() {
    return docStatus;
  }

  public void setDocStatus(int docStatus) {
    this.docStatus = docStatus;
  }

  public int getWsdStatus() {
    return wsdStatus;
  }

  public void setWsdStatus(int wsdStatus) {
    this.wsdStatus = wsdStatus;
  }

  public int getWsDeploymentDescriptorStatus() {
    return wsDeploymentDescriptorStatus;
  }

  public void setWsDeploymentDescriptorStatus(int wsDeploymentDescriptorStatus) {
    this.wsDeploymentDescriptorStatus = wsDeploymentDescriptorStatus;
  }

  public int getWsdlStatus() {
    return wsdlStatus;
  }

  public void setWsdlStatus(int wsdlStatus) {
    this.wsdlStatus = wsdlStatus;
  }

  public int getJavaToQNameMappingStatus() {
    return javaToQNameMappingStatus;
  }

  public void setJavaToQNameMappingStatus(int javaToQNameMappingStatus) {
    this.javaToQNameMappingStatus = javaToQNameMappingStatus;
  }

  /**
   * True when any of the web service's files was changed, added or removed; a web service whose
   * files all have status 0 keeps its deployed files.
   */
  public boolean isWSChanged() {
    return visStatus != 0 || docStatus != 0 || wsdStatus != 0 || wsDeploymentDescriptorStatus != 0
      || wsdlStatus != 0 || javaToQNameMappingStatus != 0;
  }
}
