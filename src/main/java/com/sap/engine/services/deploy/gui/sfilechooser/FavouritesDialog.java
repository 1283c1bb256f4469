package com.sap.engine.services.deploy.gui.sfilechooser;

import com.sap.engine.gui.images.ImageHolder;
import com.sap.engine.services.deploy.gui.sfilechooser.tree.DriveTreeNode;
import com.sap.engine.services.deploy.gui.sfilechooser.tree.FolderTreeNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Non-modal favourites window beside the explorer dialog; each favourite also gets a "file:" menu
 * item in the explorer popup.
 */
public class FavouritesDialog extends JDialog implements ListSelectionListener, ActionListener
{
  protected JList favouritesList=new JList();
  private JButton plusButton = new JButton();
  private JButton minusButton = new JButton();
  private JScrollPane scrollFavourites = new JScrollPane(favouritesList);
  private JDialog owner;
  ExplorerPanel explorer;
  private Vector favourites = new Vector();

  public FavouritesDialog(JDialog owner, ExplorerPanel explorer)
  {
    super(owner);
    this.owner=owner;
    this.explorer = explorer;
    init();
  }

  private void init()
  {
      this.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
                // Closing the window tells the explorer the favourites view is gone.
                explorer.setHasFavourites(false);
           }
      });

      setTitle("Favourites");
	  getContentPane().setLayout(new BorderLayout());
      favouritesList.addListSelectionListener(this);
      plusButton.addActionListener(this);
      minusButton.addActionListener(this);
      plusButton.setActionCommand("addFav");
      minusButton.setActionCommand("removeFav");
      plusButton.setIcon(ImageHolder.addIcon);
      minusButton.setIcon(ImageHolder.removeIcon);
      JPanel addRemoveButtonPanel = new JPanel();
      addRemoveButtonPanel.setLayout(new FlowLayout());
      addRemoveButtonPanel.add(plusButton,null);
      addRemoveButtonPanel.add(minusButton,null);
      JPanel favouritesPanel = new JPanel();
      favouritesPanel.setLayout(new BorderLayout());
      favouritesPanel.setBorder( new TitledBorder(BorderFactory.createEtchedBorder(),"Favorites") );
      favouritesPanel.add( addRemoveButtonPanel, BorderLayout.NORTH);
      favouritesPanel.add( scrollFavourites, BorderLayout.CENTER);
      getContentPane().add(favouritesPanel,BorderLayout.CENTER);
    }

  public void valueChanged(ListSelectionEvent listEvent){
      if ((listEvent.getSource() == favouritesList) && (!favouritesList.isSelectionEmpty())){
           // Selection navigates at once; entries must be File instances for this cast.
           explorer.goTo((File)favouritesList.getSelectedValue());
      }
  }

  public void actionPerformed(ActionEvent actionEvent)
  {
      if (actionEvent.getActionCommand().equals("addFav"))
      {
       addToFav();
      }
      else if (actionEvent.getActionCommand().equals("removeFav"))
      {
       removeFav();
      }else if (actionEvent.getActionCommand().startsWith("file:")){
          //the action string is "file:" + file name when the action comes from a menu item
          String location = actionEvent.getActionCommand().substring(5);
       explorer.goTo(new File(location));
      }
  }

  //Shows or hides (depending on the flag) the favourites dialog next to its owner
  public void favouritesPanelAddRemove(boolean willBeAdded)
  {
      if (willBeAdded){
           // Placed 20 pixels to the right of the owner, aligned with its top; the owner must be
           // showing for getLocationOnScreen.
           this.setLocation(new Point(owner.getLocationOnScreen().x + owner.getWidth() + 20 ,owner.getLocationOnScreen().y) );
           this.setSize(new Dimension(200,250));
           this.setVisible(true);
      }else
      {
           this.setVisible(false);
        
      }
  }

  //Adds the directory selected in the explorer's list or tree to favourites.
  public void addToFav()
  {
      //for the source list
      if(!explorer.getFileList().isSelectionEmpty())
      {  //test if the file is already in the favourites List
          // The list selection takes precedence over the tree; only directories are added, and
          // duplicates are checked with File.equals.
          if( !favourites.contains(explorer.getFileList().getSelectedValue()) )
          {	//if it is a directory
              if(((FileObject)explorer.getFileList().getSelectedValue()).isDirectory())
              { //add to favourites Vector
                  favourites.add(explorer.getFileList().getSelectedValue());
                  //create and add the menu item in the explorer popup
                  JMenuItem m1= new JMenuItem( (explorer.getFileList().getSelectedValue()).toString() );
                  m1.setActionCommand("file:" + ((File)explorer.getFileList().getSelectedValue()).getAbsolutePath() );
                  m1.addActionListener(this);
                  explorer.getPopup().add(m1);
                  //setting the list model
                  favouritesList.setListData(favourites);
              }
          }
      }
      //for the source tree
      else if (! explorer.getDirTree().isSelectionEmpty() )
      {
          //from the Drive tree node or
          String tempPath =null;
          if (explorer.getLastSelectedTreeNode() instanceof DriveTreeNode)
          {
             tempPath = ((DriveTreeNode)explorer.getLastSelectedTreeNode()).getDriveObject().getName();
          }
          //from the Folder tree node (dir)
          else  if (explorer.getLastSelectedTreeNode() instanceof FolderTreeNode)
          {
              tempPath = ((FolderTreeNode)explorer.getLastSelectedTreeNode()).getAbsolutePath();
          }

          // If the tree node is neither a drive nor a folder, tempPath stays null and the
          // FileObject constructor fails.
          FileObject f =  new FileObject (tempPath);
          if (!favourites.contains(f))
          {
              if (f.isDirectory())
              {
                  favourites.add(f);
                  //create and add the menu item in the explorer popup
                  JMenuItem m1= new JMenuItem(f.toString());
                  m1.setActionCommand("file:" + f.getAbsolutePath() );
                  m1.addActionListener(this);
                  explorer.getPopup().add(m1);
                  //setting the list model
                  favouritesList.setListData(favourites);
              }
          }
      }
      // Explorer button index 8 is enabled only while favourites exist.
      explorer.getExplorerButtons()[8].setEnabled(favourites.size()!=0);
  }

  //deletes the file or directory from favorites
  public void removeFav()
  {
      if(!favouritesList.isSelectionEmpty())
      {
          Component[] tempMenus = explorer.getPopup().getComponents();
          //deleting the menu item in explorer popup from favorites
          for(int i =0; i < tempMenus.length; i++)
          {
              // Popup items are matched by display text, so two favourites with the same name
              // remove the first matching item. Every popup component is assumed to be a
              // JMenuItem.
              if ( ((JMenuItem)tempMenus[i]).getText().equals(favouritesList.getSelectedValue().toString()))
              {
                  explorer.getPopup().remove(tempMenus[i]);
                  break;
              }
          }
          //deleting the item from the vector and refreshing the list
          favourites.remove(favouritesList.getSelectedValue());
          favouritesList.setListData(favourites);
          explorer.getExplorerButtons()[8].setEnabled(favourites.size()!=0);
      }
  }

  public Vector getFavouritesVector(){
      return favourites;
  }

  //empties the favourites list and removes the favourite menu items from the explorer popup
  public void clearFavourites(){

      // removeAll drops child components, not list data, and the favourites vector has already
      // been replaced by the caller.
      favouritesList.removeAll();
      removeFavouriteMenuItems();
      favouritesList.setListData(favourites);
      explorer.getExplorerButtons()[8].setEnabled(favourites.size()!=0);
  }

  private void removeFavouriteMenuItems(){
      Component[] items = explorer.getPopup().getComponents();
      for (int i = 0; i < items.length; i++){
          if (items[i] instanceof JMenuItem && Arrays.asList(((JMenuItem)items[i]).getActionListeners()).contains(this)){
              explorer.getPopup().remove(items[i]);
          }
      }
  }

  /**
   * Joins absolute paths with ';'. The trailing ';' is trimmed only when the result is longer than
   * 2 characters.
   */
  public String getFavourites(){
      String result ="";
      for(int i=0; i< favourites.size(); i++){
          result = (new StringBuffer()).append( result ).append( ((FileObject)favourites.elementAt(i)).getAbsolutePath()).append( ";" ).toString();
      }
      return ((result.length())>2)?result.substring(0,result.length()-1):result;
  }

  /**
   * Rebuilds from a ';'-separated string and skips paths that no longer exist. Existing favourite
   * popup items are removed first.
   */
  public void setFavourites(String fav){
    favourites = new Vector();
    removeFavouriteMenuItems();
    if (fav==null) {
        clearFavourites();
        return;
    }
    StringTokenizer st = new StringTokenizer(fav,";");
    while(st.hasMoreTokens()){
        FileObject fo = new FileObject((String)st.nextElement());
        if (fo.exists()){
             favourites.add( fo );
               //create and add the menu item in the explorer popup
               JMenuItem m1= new JMenuItem(fo.toString());
               m1.setActionCommand("file:" + fo.getAbsolutePath() );
               m1.addActionListener(this);
               explorer.getPopup().add(m1);
        }
    }
    explorer.getExplorerButtons()[8].setEnabled(favourites.size() > 0);
    favouritesList.setListData(favourites);
  }

}
