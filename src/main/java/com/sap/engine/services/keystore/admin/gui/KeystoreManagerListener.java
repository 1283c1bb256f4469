/*
 * Callbacks through which panels report user actions on keystore views and entries; only the view
 * and entry selection callbacks receive an alias.
 */
package com.sap.engine.services.keystore.admin.gui;

interface KeystoreManagerListener {
  
  public void createNewKeystoreView();
  public void deleteKeystoreView();
  public void selectedKeystoreView(String viewAlias);
  public void selectedKeystoreEntry(String entryAlias);
  public void deleteEntry();
  public void loadEntry();
  public void storeEntry();
  public void renameEntry();
  public void writeEntry();
  public void backup();
  public void backdown();
  public void generateCSR();
  public void signKey();
  public void importFromView();
  public void createEntry();
  
}
