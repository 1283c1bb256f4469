/*
 * Draws each node of a deployment descriptor tree with one reused JLabel, choosing its icon, text
 * and colours from the node. The icon set on the node comes first. Otherwise the small icon
 * declared in the node's descriptor is used, taken from its stored bytes or read out of the
 * archive file on disk, and then a fixed icon for the node's type code. The text colour follows
 * the node's last status value. Icon loading runs on every render, so a node whose descriptor
 * names an icon without bytes opens its archive each time it is painted.
 */
package com.sap.engine.deploy.tool.tree;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Swing calls this one instance for every cell and receives the same label each time, so each
 * render must reset every property a previous cell may have changed.
 */
public class DescriptorTreeRenderer extends JLabel implements TreeCellRenderer {

  /**
   * Fallback icons per node type, copied from ImageHolder when the renderer is built and never
   * changed after that.
   */
  private Icon server;
  private Icon dispatcher;
  private Icon library;
  private Icon plug_in_interface;
  private Icon service;
  private Icon serviceJar;
  private Icon ejb;
  private Icon ejbJar;
  private Icon web;
  private Icon alone;
  private Icon servlet;
  private Icon filter;
  private Icon listener;
  private Icon client;
  private Icon connector;
  private Icon ear;
  private Icon defaultIcon;

  public DescriptorTreeRenderer() {
    super();
    // A JLabel paints no background unless it is opaque, so without this the selection and status
    // backgrounds set below would not show.
    setOpaque(true);
    initImages();
  }

  /**
   * An icon set on the node wins; otherwise a small icon from the descriptor is used, then the
   * default for the node type. Unknown types get defaultIcon.
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // Every value in the tree must be a BasicDescriptorNode, or this cast throws
    // ClassCastException.
    BasicDescriptorNode node = (BasicDescriptorNode)value;
    int type = node.getType();
    Icon image = node.getIcon();
    if (image != null) {
      setIcon(image);
    } else {
      // The descriptor icon is looked up before the switch, and the lookup may read a zip file,
      // even for type codes whose branch then ignores it.
      Icon newIcon = getNewIcon(value);
      // For example, a type 5 node whose descriptor has no small icon shows web, while type 14 or
      // any other unlisted code falls to default and gets defaultIcon even when a descriptor icon
      // was found.
      switch (type) {
        case 8: setIcon(newIcon != null ? newIcon : defaultIcon);
                break;
        case 15: setIcon(newIcon != null ? newIcon : server);
                 break;
        case 16: setIcon(newIcon != null ? newIcon : dispatcher);
                 break;
        case 12: setIcon(newIcon != null ? newIcon : library);
                 break;
        case 13: setIcon(newIcon != null ? newIcon : plug_in_interface);
                 break;
        case 4: setIcon(newIcon != null ? newIcon : serviceJar);
                break;
        case 1: setIcon(newIcon != null ? newIcon : service);
                break;
        case 3: setIcon(newIcon != null ? newIcon : ejbJar);
                break;
        case 0: setIcon(newIcon != null ? newIcon : ejb);
                break;
        case 5: setIcon(newIcon != null ? newIcon : web);
                break;
        case 2: setIcon(newIcon != null ? newIcon : servlet);
                break;
        case 10: setIcon(newIcon != null ? newIcon : filter);
                 break;
        case 11: setIcon(newIcon != null ? newIcon : listener);
                 break;
        case 6: setIcon(newIcon != null ? newIcon : client);
                break;
        case 9: setIcon(newIcon != null ? newIcon : connector);
                break;
        case 7: setIcon(newIcon != null ? newIcon : ear);
                break;
        default: setIcon(defaultIcon);
                 break;
      }
    }
    setText(node.getName());

	// Status values other than 0, 1 or 2 keep the colours from the previous render, because this
	// one label is reused for every cell.
	if (node.getLastIsCorrectStatus() == 0) {
	  // All three status branches set the same selection-aware background; only the foreground
	  // differs between them.
	  setBackground (selected ? 
				     UIManager.getColor ("Tree.selectionBackground") : 
				     UIManager.getColor ("Tree.textBackground")      	);
  	  setForeground (selected ? 
				     UIManager.getColor ("Tree.selectionForeground") :      
				  	 UIManager.getColor ("Tree.textForeground")      );
	} else if (node.getLastIsCorrectStatus() == 1) {
	  setBackground (selected ? 
				     UIManager.getColor ("Tree.selectionBackground") : 
				     UIManager.getColor ("Tree.textBackground")      	);
  	  setForeground (new Color(40,105,220));
	} else if (node.getLastIsCorrectStatus() == 2) {
	  setBackground (selected ? 
				     UIManager.getColor ("Tree.selectionBackground") : 
				     UIManager.getColor ("Tree.textBackground")      	);
  	  setForeground (new Color(238,6,12));
	}
	
    return this;
  }

  /**
   * Uses the icon bytes when present; otherwise loads the named file from the archive. For child
   * descriptor nodes that archive belongs to the parent, which must be an ArchiveDescriptorNode.
   */
  private Icon getNewIcon(Object value) {
    // ArchiveDescriptorNode is tested first, so a node matching more than one of these types takes
    // that branch.
    Icon newIcon = null;
    if(value instanceof ArchiveDescriptorNode){
      ArchiveDescriptor archDescr = ((ArchiveDescriptorNode)value).getCurrentDescriptor();    
     // An icon with bytes is built in memory; without bytes its file name is looked up inside this
     // node's own archive.
     if(archDescr != null && archDescr.getSmallIcon() != null){
        if(archDescr.getSmallIcon().getBytes() != null){
         newIcon = new ImageIcon(archDescr.getSmallIcon().getBytes());
        }else {
          newIcon = getIconFromArchive(((ArchiveDescriptorNode)value), ((ArchiveDescriptorNode)value).getCurrentDescriptor().getSmallIcon().getFileName());
       }
     }
   }else if(value instanceof DescriptorNode){
	   // Only EJB deployment, servlet and filter descriptors supply an icon; any other descriptor
	   // type leaves the result null.
	   Descriptor descr = ((DescriptorNode)value).getCurrentDescriptor();
       if(descr != null){
         if(descr instanceof DeploymentDescriptor && ((DeploymentDescriptor)descr).getSmallIcon() != null){
           if(((DeploymentDescriptor)descr).getSmallIcon().getBytes() != null){
             newIcon =  new ImageIcon(((DeploymentDescriptor)descr).getSmallIcon().getBytes());
           }else {
             // A child descriptor has no archive name of its own, so the archive of its parent
             // node is used.
             ArchiveDescriptorNode archiveDescrNode = (ArchiveDescriptorNode)((DescriptorNode)value).getParent();
             newIcon = getIconFromArchive(archiveDescrNode, ((DeploymentDescriptor)descr).getSmallIcon().getFileName());
	      }
         }else if(descr instanceof ServletDescriptor && ((ServletDescriptor)descr).getSmallIcon() != null){
           if(((ServletDescriptor)descr).getSmallIcon().getBytes() != null){
             newIcon = new ImageIcon(((ServletDescriptor)descr).getSmallIcon().getBytes());
           }else {
		      ArchiveDescriptorNode archiveDescrNode = (ArchiveDescriptorNode)((DescriptorNode)value).getParent();
             newIcon = getIconFromArchive(archiveDescrNode, ((ServletDescriptor)descr).getSmallIcon().getFileName());
	      }
         }else if(descr instanceof FilterDescriptor && ((FilterDescriptor)descr).getSmallIcon() != null){
          if(((FilterDescriptor)descr).getSmallIcon().getBytes() != null) {
            newIcon = new ImageIcon(((FilterDescriptor)descr).getSmallIcon().getBytes());
          }else {
            ArchiveDescriptorNode archiveDescrNode = (ArchiveDescriptorNode)((DescriptorNode)value).getParent();
            newIcon = getIconFromArchive(archiveDescrNode, ((FilterDescriptor)descr).getSmallIcon().getFileName());
          }
        }
       }
    }else if(value instanceof EARDescriptorNode){
       // For EAR nodes this reads the edited descriptor, or the base one when no edit exists, and
       // only stored bytes count: no archive lookup is made.
       if(((EARDescriptorNode)value).getModifiedDescriptor() != null && ((EARDescriptorNode)value).getModifiedDescriptor().getSmallIcon() != null
          && ((EARDescriptorNode)value).getModifiedDescriptor().getSmallIcon().getBytes() != null){
            newIcon = new ImageIcon(((EARDescriptorNode)value).getModifiedDescriptor().getSmallIcon().getBytes());
       }
    }
    return newIcon;
  }

  /**
   * Yields null when the archive has no such entry or the read fails, because in both cases no
   * bytes are set.
   */
  private Icon getIconFromArchive(ArchiveDescriptorNode node, String name){
    Icon newIcon = null;
    String archName = node.getArchiveFileName();
    SerializableFile newIconFromArchive = getIconFromArchive(archName, name);
    if( (newIconFromArchive != null) && (newIconFromArchive.getBytes() != null) ) {
      newIcon = new ImageIcon(newIconFromArchive.getBytes());
    }
    return newIcon;
  }

  /**
   * Returns null when the archive path has no separator or neither file exists. A missing entry
   * gives a file object with a name but no bytes, which callers treat as no icon.
   */
  private SerializableFile getIconFromArchive(String archiveFile, String fileName) {
    SerializableFile icon = null;
    if(archiveFile != null){
      ZipFile zip = null;
      try{
        String temp = null;
        // A bare file name with no separator is never searched, even if it exists in the working
        // directory.
        if(archiveFile.lastIndexOf(File.separator) == -1){
	      return null;
        }else{
	      // prefer a copy of the archive in the "deploy_temp" folder beside it
	      temp = archiveFile.substring(0, archiveFile.lastIndexOf(File.separator)) + File.separator + "deploy_temp" + archiveFile.substring(archiveFile.lastIndexOf(File.separator));
          // For example, with separator "/" the archive "/apps/x.ear" is first looked for as
          // "/apps/deploy_temp/x.ear", since the kept suffix starts with the separator; only when
          // that is missing is "/apps/x.ear" itself opened.
          if((new File(temp)).exists()){
            zip = new ZipFile(temp);
          }else if((new File(archiveFile)).exists()){
            zip = new ZipFile(archiveFile);
          } else {
            return null;
          }
        }
        ZipEntry entry = null;
          // Zip entry names use '/', so platform separators are converted.
          entry = zip.getEntry(fileName.replace(File.separatorChar, '/'));
        // The entry name is the file name with separators turned into '/', so a Windows path such
        // as "icons\a.gif" becomes "icons/a.gif".
        if(entry != null){
          BufferedInputStream in = new BufferedInputStream(zip.getInputStream(entry));
          // Read until the end of the entry, since a single read may return fewer bytes.
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          byte[] buf = new byte[4096];
          int n;
          // Bytes are gathered in 4096-byte chunks until read returns -1, so icons of any size are
          // read whole.
          while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
          }
          byte[] bytes = out.toByteArray();
          // The result is built only after the whole entry has been read, so an IOException during
          // reading leaves icon null.
          icon = new SerializableFile();
          icon.setFileName(fileName);
          icon.setBytes(bytes);
        } else {
          // A file object with a name but no bytes, which the caller above turns into no icon.
          icon = new SerializableFile(fileName);
        }
      }catch(IOException ex){
        // Read failures are only printed; the renderer then falls back to the type icon.
        ex.printStackTrace();
      } finally {
        // Runs on success and on IOException, so the zip opened above is closed either way; the
        // early returns come before any zip is opened.
        if (zip != null) {
          try {
            zip.close();
          } catch (IOException ex) {
            ex.printStackTrace();
          }
        }
      }
    }
    return icon;
  }

  /**
   * Adds 10 pixels of width so the text isn't clipped next to the icon.
   */
  public Dimension getPreferredSize() {
    // A new Dimension is returned rather than changing the one from the superclass.
    Dimension retDimension = super.getPreferredSize();
	if (retDimension != null) {
	  retDimension = new Dimension(retDimension.width + 10, retDimension.height);
	}
	return retDimension;
  }

  /**
   * ImageHolder's icons are shared, not copied, and any exception here leaves the remaining fields
   * unset, so their types render with a null icon.
   */
  private void initImages() {
    try {
      ejb = ImageHolder.anEJBeanIcon;
	  ejbJar = ImageHolder.aJarIcon;
	  web    = ImageHolder.aWebIcon;
	  servlet = ImageHolder.aJSP_ServletIcon;
	  filter = ImageHolder.aFilterIcon;
	  listener = ImageHolder.aListenerIcon;
	  ear = ImageHolder.anEarIcon;
      client = ImageHolder.aClientIcon;
      connector = ImageHolder.anConnectorIcon;
      library = ImageHolder.aLibraryIcon;
	  plug_in_interface = ImageHolder.aInterfaceIcon;
      service = ImageHolder.aServiceIcon;
      server  = ImageHolder.aServerIcon;
	  dispatcher = ImageHolder.aDispatcherIcon;
	  alone = ImageHolder.aAloneIcon;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
