package com.sap.engine.lib.io.hash;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Generic interface for operations with index, file hash and folder hash.
 *
 *
 */
public interface Index extends Entry {

  /**
   * @return number of files in index
   */
  int getFilesCount();

  /**
   * @return number of folders in index
   */
  int getFoldersCount();

  /**
   * Compares this index with the target index.
   * @param targetIndex for compare
   * @param fullCompare in depth check of each entry in folder
   * @return comparison result
   */
  FolderCompareResult compare(Index targetIndex, boolean fullCompare);

  /**
   * @param name of the child file
   * @return entry
   * @throws PathNotFoundException
   */
  Entry getFile(String name) throws PathNotFoundException;

  /**
   * @return all files in the index.
   */
  Entry[] getFiles();

  /**
   * @param name of the child folder
   * @return entry
   * @throws PathNotFoundException
   */
  Index getFolder(String name) throws PathNotFoundException;

  /**
   * @return all folders in the index.
   */
  Index[] getFolders();

  /**
   * @param fileByteArray
   * @param replace true for replace of existing
   * @return true when replace was done
   * @throws CorruptedHashException
   */
  boolean addFile(byte[] fileByteArray, boolean replace) throws CorruptedHashException;

  /**
   * @param f
   * @param replace true for replace of existing
   * @return true when replace was done
   * @throws IOException
   */
  boolean addFile(File f, boolean replace) throws IOException;

  /**
   * @param name
   * @param f
   * @param replace true for replace of existing
   * @return true when replace was done
   * @throws IOException
   */
  boolean addFile(String name, InputStream f, boolean replace) throws IOException;

  /**
   * @param name
   * @param fileByteArray
   * @param replace true for replace of existing
   * @return true when replace was done
   * @throws IOException
   */
  boolean addFile(String name, byte[] fileByteArray, boolean replace) throws IOException;


  /**
   * Adds new file in folder.
   * @param path
   * @param fileByteArray
   * @param replace true for replace
   * @param ensurePath add path if not exists
   * @return true when replace was done
   * @throws CorruptedHashException
   * @throws PathNotFoundException
   */
  boolean addFileTo(String path, byte[] fileByteArray, boolean replace, boolean ensurePath) throws CorruptedHashException, PathNotFoundException;

  /**
   * @param path
   * @param f
   * @param replace true for replace of existing
   * @param ensurePath true add path if not existing
   * @return true when replace was done
   * @throws IOException
   * @throws PathNotFoundException
   */
  boolean addFileTo(String path, File f, boolean replace, boolean ensurePath) throws IOException, PathNotFoundException;

  /**
   * @param path
   * @param name
   * @param f
   * @param replace true for replace of existing
   * @param ensurePath add path if not exists
   * @return true when replace was done
   * @throws IOException
   * @throws PathNotFoundException
   */
  boolean addFileTo(String path, String name, InputStream f, boolean replace, boolean ensurePath) throws IOException, PathNotFoundException;

  /**
   * @param path
   * @param name
   * @param fileByteArray
   * @param deepWrite true for replace of existing
   * @param ensurePath add path if not exists
   * @return true when replace was done
   * @throws IOException
   * @throws PathNotFoundException
   */
  boolean addFileTo(String path, String name, byte[] fileByteArray, boolean deepWrite, boolean ensurePath) throws IOException, PathNotFoundException;

  /**
   * @param name
   * @return true when file was deleted
   * @throws PathNotFoundException
   */
  boolean deleteFile(String name) throws PathNotFoundException;

  /**
   * @param path
   * @param name
   * @return true when delete was done
   * @throws PathNotFoundException
   */
  boolean deleteFileFrom(String path, String name) throws PathNotFoundException;

  /**
   * Adds folder content.
   * @param folderByteArray
   * @return true when add was done
   * @throws CorruptedHashException
   */
  boolean addFolder(byte[] folderByteArray) throws CorruptedHashException;

  /**
   * Adds folder content.
   * @param folder
   * @return true when add was done
   * @throws IOException
   */
  boolean addFolder(File folder) throws IOException;

  /**
   * Adds folder content.
   * @param iter
   * @return true when add was done
   * @throws IOException
   */
  boolean addFolder(InDepthIterator iter) throws IOException;

  /**
   * Adds folder content.
   * @param path where the folder content should be added
   * @param iter
   * @param ensurePath create path if missing
   * @return true when add was done
   * @throws IOException
   * @throws PathNotFoundException
   */
  boolean addFolderTo(String path, InDepthIterator iter, boolean ensurePath) throws IOException, PathNotFoundException;

  /**
   * Adds folder content.
   * @param path where the folder content should be added
   * @param folderByteArray
   * @param ensurePath create path if missing
   * @return true when add was done
   * @throws CorruptedHashException
   * @throws PathNotFoundException
   */
  boolean addFolderTo(String path, byte[] folderByteArray, boolean ensurePath) throws CorruptedHashException, PathNotFoundException;

  /**
   * Adds folder content.
   * @param path where the folder content should be added
   * @param folder
   * @param ensurePath create path if missing
   * @return true when add was done
   * @throws IOException
   * @throws PathNotFoundException
   */
  boolean addFolderTo(String path, File folder, boolean ensurePath) throws IOException, PathNotFoundException;

  /**
   * @param folderName
   * @return true when adding was done
   */
  boolean addEmptyFolder(String folderName);

  /**
   * Adds new empty folder.
   * @param path
   * @param folderName
   * @param ensurePath add if missing
   * @return true when adding was done
   * @throws PathNotFoundException
   */
  boolean addEmptyFolderTo(String path, String folderName, boolean ensurePath) throws PathNotFoundException;

  /**
   * Ensures that all required indexes are created.
   * @param path
   * @param updateChecksum for real time calculation of the check sums
   * @return result
   * @throws PathNotFoundException
   */
  boolean ensurePath(String path, boolean updateChecksum) throws PathNotFoundException;

  /**
   * @param name of the folder for delete
   * @return true when folder was deleted, false when not found
   */
  boolean deleteFolder(String name) throws PathNotFoundException;

  /**
   * @param path where to delete the folder
   * @param name of the folder for deletion
   * @return true when delete was done
   * @throws PathNotFoundException
   */
  boolean deleteFolderFrom(String path, String name) throws PathNotFoundException;

  /**
   * @param updateChecksum
   */
  void deleteAll(boolean updateChecksum);

  /**
   * @param path where to delete
   * @param updateChecksum
   * @throws PathNotFoundException
   */
  void deleteAllFrom(String path, boolean updateChecksum) throws PathNotFoundException;

  /**
   * Path in the index which to check.
   * @param path
   * @return byte array with the file hash for the deepest node.
   * @throws PathNotFoundException
   */
  byte[] getFileHash(String path) throws PathNotFoundException;
}
