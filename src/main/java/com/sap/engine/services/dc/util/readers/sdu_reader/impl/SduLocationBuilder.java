package com.sap.engine.services.dc.util.readers.sdu_reader.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduLocation;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderException;
import com.sap.sl.util.sduread.api.SduFile;

import java.io.File;

/**
 * Maps an SL Util archive that has been read onto a repository SduLocation. ScaLocationBuilder and
 * SdaLocationBuilder each supply one per archive type.
 */
interface SduLocationBuilder {

  /**
   * Creates a new <code>SduLocation</code>.
   *
   * @param sduFile reference to the read SL Util <code>SduFile</code>, that
   *                will be mapped to newly created <code>SduLocation</code>
   * @param errorStrategy strategy when error occurs
   * @param extractingDir <code>File</code> reference where given sdu file
   *                will be extracted
   * @return reference to a new <code>SduLocation</code>
   * @throws SduReaderException if any problem occurs during creation of a new <code>SduLocation</code>
   */
  public SduLocation build(SduFile sduFile, ErrorStrategy errorStrategy,
      File extractingDir) throws SduReaderException;

  /**
   * Creates a new <code>SduLocation</code>.
   *
   * @param sduFile reference to the read SL Util <code>SduFile</code>, that
   *                will be mapped to newly created <code>SduLocation</code>
   * @param errorStrategy strategy when error occurs
   * @param extractingDir <code>File</code> reference where given sdu file
   *                will be extracted
   * @param parentSdu reference of the parent SDU if such exist
   * @return reference to a new <code>SduLocation</code>
   * @throws SduReaderException if any problem occurs during creation of a new <code>SduLocation</code>
   */
  public SduLocation build(SduFile sduFile, ErrorStrategy errorStrategy,
      File extractingDir, Sdu parentSdu) throws SduReaderException;

}
