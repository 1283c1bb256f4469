/*
 * Keeps BindingDataMetaData entries keyed by string id in a Hashtable. Outside code cannot hold
 * the table itself, because the table is reached only through the private getBindingDataMetaDatas.
 * Callers add, test, fetch and remove entries by id, and toString prints each key followed by its
 * entry's own text.
 */
package com.sap.engine.services.webservices.server.container.metadata.service;

import java.util.Enumeration;
import java.util.Hashtable;

public class BindingDataMetaDataRegistry {
  private Hashtable<String, BindingDataMetaData> bindingDataMetaDatas;

  public BindingDataMetaDataRegistry() {
    bindingDataMetaDatas = new Hashtable<String, BindingDataMetaData>();
  }

  private Hashtable getBindingDataMetaDatas() {
    if( bindingDataMetaDatas == null ) {
      bindingDataMetaDatas = new Hashtable<String, BindingDataMetaData>();
    }
    return bindingDataMetaDatas;
  }


  public boolean containsBindingDataMetaDataID( String id ) {
    return getBindingDataMetaDatas().containsKey( id );
  }


  /**
   * Checks the stored values with equals rather than the keys, scanning every entry.
   */
  public boolean containsBindingDataMetaData( BindingDataMetaData bindingDataMetaData ) {
    return getBindingDataMetaDatas().contains( bindingDataMetaData );
  }


  /**
   * An entry already stored under the same id is overwritten. A null id or a null value makes
   * Hashtable throw NullPointerException.
   */
  public void putBindingDataMetaData( String id, BindingDataMetaData bindingDataMetaData, boolean isConsumer ) throws Exception {
    Hashtable<String, BindingDataMetaData> bdmds = getBindingDataMetaDatas();

    bdmds.put( id, bindingDataMetaData );

  }

  public BindingDataMetaData getBindingDataMetaData( String id ) {
    return ( BindingDataMetaData ) getBindingDataMetaDatas().get( id );
  }


  /**
   * Returns the removed entry, or null when the id was unknown.
   */
  public BindingDataMetaData removeBindingDataMetaData( String id ){
    return ( BindingDataMetaData ) getBindingDataMetaDatas().remove( id );
  }


  /**
   * Returns EMPTY when nothing is stored. Otherwise each key gets a BindingData[n] line, with n
   * counting from 0 in enumeration order.
   */
  public String toString(){
    String resultStr = "";
    String nl = System.getProperty( "line.separator" );
    Hashtable bindingDataMetaDatas = getBindingDataMetaDatas();
    if( bindingDataMetaDatas.size() == 0 ) {
      return "EMPTY";
    }
    Enumeration keys = bindingDataMetaDatas.keys();
    int i = 0;
    while( keys.hasMoreElements() ) {
      // The raw Hashtable drops the generic type, so the key is cast back to String and then used
      // to fetch its entry.
      String bindingDataUrl = ( String ) keys.nextElement();
      BindingDataMetaData bindingDataMetaData = ( BindingDataMetaData ) bindingDataMetaDatas.get( bindingDataUrl );
      resultStr += "BindingData[" + i++ + "]: " + bindingDataUrl + nl;
      // The entry's own text comes right after its key line, so the output alternates key lines
      // and entry dumps.
      resultStr += bindingDataMetaData.toString() + nl;
    }
    return resultStr;
  }


}
