/*
 * Turns SAX callbacks from a file-system deployment descriptor into a CFSDeploymentDescriptor
 * model. The parser's start, text and end callbacks go to buildElement, buildContent and
 * endElement, which keep a stack of open element names so that each piece of text and each closing
 * file is routed by its parent element. Values are gathered in a BuildHelper. When a fileset
 * closes, a CFSFileSet is built from them and stored, and when fs-deployment-descriptor closes,
 * the whole descriptor is built with the component id given to reset. reset must run before each
 * document, because the helper state, the stack and the result otherwise carry over.
 */
package com.sap.engine.services.cfs.container.fs_dd_reader.impl;

import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;
import com.sap.engine.services.cfs.container.model.CFSFileSet;
import com.sap.engine.services.cfs.container.model.CFSModelFactory;
import com.sap.engine.services.cfs.container.util.CFSFileUtils;

import java.util.Properties;
import java.util.Stack;

import org.xml.sax.Attributes;

class CFSDDBuilder {

    private static final String SDA_DD_ROOT = "SDA";
    private static final String SDA_DD_SOFTWARE_TYPE = "SoftwareType";
	private static final String FS_DEPLOYMENT_DESCRIPTOR = "fs-deployment-descriptor";
	private static final String DISPLAY_NAME = "display-name";
	private static final String ATTR_DD_VERSION = "version";
	
	private static final String ATTR_FILE_SET_ID = "id";
	private static final String ATTR_FILE_SET_CREATE_TECH_ID = "createTechnicalID";
	private static final String ATTR_FILE_SET_SAVE_ON_UPDATE = "saveOnUpdate";
	private static final String ATTR_FILE_SUBSTITUTE = "substitute";
	private static final String ATTR_FILE_FLAGS = "permissions";
	private static final String ATTR_FILE_SET_PLATFORM = "platform";
	private static final String ATTR_FILE_SET_UNICODE = "unicode";
	private static final String SUBST_FILE_PATH = "path";
	
	private static final String FILE_SET = "fileset";
	private static final String SUBSTITUTE = "substitute";
    private static final String FILE = "file";
    private static final String DESCRIPTION = "description";
    private static final String DEFAULT_DEPLOYMENT_DIR = "default-deployment-dir";

	private BuildHelper buildHelper;
    /**
     * Names of the currently open elements, innermost on top; pushed on start, popped on end, and
     * briefly popped in buildContent to read the parent.
     */
    private final Stack elemStack = new Stack();
    private CFSDeploymentDescriptor fsDeploymentDescriptor;
    /**
     * Component id from the last reset, passed first to the model factory when the root element
     * closes.
     */
    private String processComponentId;
    /**
     * Text of the current file element under substitute, joined across text callbacks and emptied
     * whenever such a file element opens.
     */
    private String substFilePath;

    CFSDDBuilder() {
        buildHelper = new BuildHelper();
    }

    /**
     * Null until an fs-deployment-descriptor element has closed since the last reset.
     */
    CFSDeploymentDescriptor getResult() {
        return fsDeploymentDescriptor;
    }

    /**
     * Deletes builded sda until this moment.
     * 
     * @param the processed sda name
     */
    void reset(String componentId) {
        // A fresh helper drops the file sets, version and names collected from any previous
        // document.
        buildHelper = new BuildHelper();
        elemStack.removeAllElements();
        fsDeploymentDescriptor = null;
        processComponentId = componentId;
    }

    /**
     * Cares when new element is reaching.
     * 
     * @param element's name
     * @param element's attributes' string
     */
    void buildElement(String qName, Attributes attrs) {
        // The parent must be read before the push, otherwise the peek would return qName itself.
        String stackObj = elemStack.isEmpty() ? null : (String) elemStack.peek();
        elemStack.push(qName);
        if (FILE_SET.equalsIgnoreCase(qName)) {
        	// Clears per-fileset values so that one fileset's files, flags or names do not leak
        	// into the next.
        	resetFSFileSetValues();
        } else if (FILE.equalsIgnoreCase(qName)) {
        	// A file element is read by its parent: under fileset it names a file to copy, while
        	// under substitute it starts a new substitution entry whose attributes are stored as
        	// properties.
        	if (FILE_SET.equalsIgnoreCase(stackObj)) {
        		// it's file to be copied
        		buildHelper.clearFileName();
            } else if (SUBSTITUTE.equalsIgnoreCase(stackObj)) {
            	// it's file to be substituted
            	buildHelper.resetFileToSubtituteStuff();
            	// Emptied here because buildContent appends path text to it.
            	substFilePath = "";
            	setSubstFileAttributes(attrs);
            }
        } else if (SUBSTITUTE.equalsIgnoreCase(qName)) {
        	// The flag is raised as soon as a substitute element opens, whether or not any file
        	// follows it.
        	buildHelper.setHasFilesToSubstitute();
        }
        // Only the root and fileset elements have attributes read here; attributes of a file under
        // substitute were handled above.
        setAttributes(qName, attrs);
    }

    /**
     * Cares when content is reaching.
     * 
     * @param char array that represents the element content
     * @param start position
     * @param length
     */
    void buildContent(char[] ch, int start, int len) {
        // Whitespace-only text, such as indentation between elements, is ignored; each chunk is
        // trimmed on its own before it is appended.
        String content = new String(ch, start, len).trim();
        if (content.length() > 0) {
            // Pops the enclosing element name to reach its parent, and pushes it back at the end
            // so that endElement still finds the stack balanced.
            String property = (String) elemStack.pop();
            String stackObj = elemStack.isEmpty() ? null : (String) elemStack.peek();
            if (FS_DEPLOYMENT_DESCRIPTOR.equalsIgnoreCase(stackObj)) {
            	buildDDContent(content, property);
			} else if (FILE_SET.equalsIgnoreCase(stackObj)) {
				buildFileSetContent(content, property);
            } else if (SUBSTITUTE.equalsIgnoreCase(stackObj)) {
                if (FILE.equalsIgnoreCase(property)) {
                	// Text for one element can arrive in several callbacks, so the chunks are
                	// joined and the whole path so far is stored each time. For example, chunks
                	// "conf/" and "a.xml" give "conf/a.xml".
                	substFilePath = getContentValue(substFilePath) + content;
                	buildHelper.setSubstituteFileProperty(SUBST_FILE_PATH, substFilePath);
                }
            } else if (SDA_DD_ROOT.equalsIgnoreCase(stackObj)) {
            	if (SDA_DD_SOFTWARE_TYPE.equalsIgnoreCase(property)) {
            		// TODO validate the software type as FS
            	}
            }
            elemStack.push(property);
        }
    }

    /**
     * Cares when element has ended.
     * 
     * @param element's name
     */
    void endElement(String qName) {
        // Removes the closing element so that the peek below returns its parent.
        elemStack.pop(); // remove qName
        String stackObj = elemStack.isEmpty() ? null : (String) elemStack.peek();

        // Order matters: each fileset is built and stored when it closes, so the descriptor built
        // when the root closes contains every fileset that closed before it.
        if (qName.equalsIgnoreCase(FS_DEPLOYMENT_DESCRIPTOR)) {
            // here should be the builded fs DD
        	fsDeploymentDescriptor = buildDD();
        } else if (qName.equalsIgnoreCase(FILE_SET)) {
        	CFSFileSet fileSet = buildFileSet();
        	buildHelper.addFsDDFileSet(fileSet);
        } else if (qName.equalsIgnoreCase(FILE)) {
        	// As in buildElement, these parent checks ignore case, so a "FILESET" parent
        	// matches in both places.
        	if (FILE_SET.equalsIgnoreCase(stackObj)) {
        		// Adds the file name gathered since this file element opened to the current
        		// fileset.
        		buildHelper.addFileSetFile();
            } else if (SUBSTITUTE.equalsIgnoreCase(stackObj)){
            	// Stores the substitution entry whose attributes and path were collected while
            	// this file element was open.
            	buildHelper.addFileToSubstitute();
            } 
        }
    }

    private void setAttributes(String qName, Attributes attrs) {
        if (FS_DEPLOYMENT_DESCRIPTOR.equalsIgnoreCase(qName)) {
        	setDDAttributes(attrs);
        } else if (FILE_SET.equalsIgnoreCase(qName)) {
        	setFileSetAttributes(attrs);
        }
    }

    private void setDDAttributes(Attributes attrs) {
        // Only the root's version attribute is read; when it is absent, the helper's version is
        // left as it was.
        if (attrs != null) {
            String version = attrs.getValue(ATTR_DD_VERSION);
            if (version != null) {
            	buildHelper.setFsDDVersion(version);
            }
        }
    }
    
    private void setSubstFileAttributes(Attributes attrs) {
        // Copies every attribute by its qualified name, so substitute and permissions become the
        // keys that buildFileSet later reads.
        if (attrs != null) {
            int attrsLength = attrs.getLength();
            for (int i = 0; i < attrsLength; i++) {
                String attrName = attrs.getQName(i);
                String attrValue = attrs.getValue(i);
                buildHelper.setSubstituteFileProperty(attrName, attrValue);
            }
        }
    }

    private void setFileSetAttributes(Attributes attrs) {
        // Attribute names are matched ignoring case, and unknown names are ignored.
        if (attrs != null) {
            int attrsLength = attrs.getLength();
            for (int i = 0; i < attrsLength; i++) {
                String attrName = attrs.getQName(i);
                String attrValue = attrs.getValue(i);
                if (ATTR_FILE_SET_ID.equalsIgnoreCase(attrName)) {
                	buildHelper.setFileSetId(attrValue);
                } else if (ATTR_FILE_SET_CREATE_TECH_ID.equalsIgnoreCase(attrName)){
                	// new Boolean(String) is true only for "true" in any case, so "yes" or "1"
                	// give false.
                	buildHelper.setFileSetCreatingTechnicalIDNeeded(new Boolean(attrValue));
                } else if (ATTR_FILE_SET_SAVE_ON_UPDATE.equalsIgnoreCase(attrName)){
                	buildHelper.setFileSetSavingOnUpdateNeeded(new Boolean(attrValue));
                } else if (ATTR_FILE_SUBSTITUTE.equalsIgnoreCase(attrName)){
                	buildHelper.setFileSetSubstituteProperty(attrValue);
                } else if (ATTR_FILE_FLAGS.equalsIgnoreCase(attrName)){
                	buildHelper.setFileSetFlags(attrValue);
                } else if (ATTR_FILE_SET_PLATFORM.equalsIgnoreCase(attrName)){
                	buildHelper.setFileSetPlatform(attrValue);
                } else if (ATTR_FILE_SET_UNICODE.equalsIgnoreCase(attrName)){
                	buildHelper.setFileSetUnicodeProperty(attrValue);
                }
            }
        }
    }

	/**
	 * Runs when a fileset opens, before setAttributes, so attributes read from the same element
	 * are not cleared afterwards.
	 */
	private void resetFSFileSetValues() {
		buildHelper.removeFileSetFiles();
		buildHelper.setFileSetCreatingTechnicalIDNeeded(false);
		buildHelper.setFileSetDefaultDeploymentDir(null);
		buildHelper.setFileSetDescription(null);
		buildHelper.setFileSetDisplayName(null);
		buildHelper.setFileSetId(null);
		buildHelper.setFileSetSavingOnUpdateNeeded(false);
		buildHelper.setFileSetSubstituteProperty(null);
		buildHelper.setFileSetFlags(null);
		buildHelper.setFileSetPlatform(null);
		buildHelper.setFileSetUnicodeProperty(null);
	  	  		
		buildHelper.resetFilesToSubstituteStuff();
	}

    // builds the deployment descriptor object
	private CFSDeploymentDescriptor buildDD() {
	    // The id comes from reset, not from anything in the document.
	    return CFSModelFactory.getInstance().createFSDeploymentDescriptor(
	    		processComponentId, buildHelper.getFsDDVersion(), buildHelper.getFsDDDisplayName(), 
	    		buildHelper.getFsDDFileSets());
	}

	// builds the file set object
	private CFSFileSet buildFileSet() {
		CFSFileSet fileSet = CFSModelFactory.getInstance().createFSFileSet(buildHelper.getFileSetId(), 
				buildHelper.getFileSetDisplayName(), buildHelper.getFileSetDefaultDeploymentDir()); 
		
		fileSet.setCreatingTechnicalIDNeeded(buildHelper.isFileSetCreatingTechnicalIDNeeded());
		fileSet.setDescription(buildHelper.getFileSetDescription());
		fileSet.setSavingOnUpdateNeeded(buildHelper.isFileSetSavingOnUpdateNeeded());
		// Attributes that were never set become empty strings here instead of null.
		fileSet.setSubstituteProperty(getContentValue(buildHelper.getFileSetSubstituteProperty()));
		fileSet.setFlags(getContentValue(buildHelper.getFileSetFlags()));
		fileSet.setPlatform(getContentValue(buildHelper.getFileSetPlatform()));
		fileSet.setUnicodeProperty(getContentValue(buildHelper.getFileSetUnicodeProperty()));

		CFSModelFactory modelFactory = CFSModelFactory.getInstance();
				
		String[] fileSetFiles = buildHelper.getFileSetFiles();
		Properties[] substituteFiles = buildHelper.getFilesToSubstitute();
		// build the list of file set files to be copied
		for (int i = 0; i < fileSetFiles.length; i++) {
			String filePath = CFSFileUtils.prepareArchiveFilePath(fileSetFiles[i]);
			// Any case of local.bat passes the outer check, but only the exact lowercase name
			// marks the set as a tool. For example, LOCAL.BAT is still added, but as a plain file.
			if ("local.bat".equalsIgnoreCase(filePath)) {
				// relative path will be tolerated only like this - default local.bat relative path
				if ("local.bat".equals(filePath)) {
					fileSet.setIsTool(true);
				}
			}
			fileSet.addFile(modelFactory.createFSFile(filePath));
		}
		// build the list of files to be substituted only if such exists
		if (buildHelper.hasFilesToSubstitute()) {
			fileSet.setHasFilesToSubstitute();
			for (int i = 0; i < substituteFiles.length; i++) {
				String filePath = CFSFileUtils.prepareArchiveFilePath(
						substituteFiles[i].getProperty(SUBST_FILE_PATH));
				// Missing substitute or permissions attributes default to empty strings.
				String substitute = substituteFiles[i].getProperty(ATTR_FILE_SUBSTITUTE, "");
				String flags = substituteFiles[i].getProperty(ATTR_FILE_FLAGS, "");
				fileSet.addFileToSubstitute(modelFactory.createFSFile(filePath, substitute, flags));
			}
		}
		
		return fileSet;
	}

    // builds the file set content
    private void buildFileSetContent(String content, String property) {
        // Display name, description and default directory append to any earlier chunk, while file
        // text goes to the helper's file name, which is added when the file element closes.
        if (DISPLAY_NAME.equalsIgnoreCase(property)) {
        	String oldContent = getContentValue(buildHelper.getFileSetDisplayName());
        	buildHelper.setFileSetDisplayName(oldContent + content);
	    } else if (DESCRIPTION.equalsIgnoreCase(property)) {
	    	String oldContent = getContentValue(buildHelper.getFileSetDescription());
	    	buildHelper.setFileSetDescription(oldContent + content);
	    } else if (FILE.equalsIgnoreCase(property)) {
	    	buildHelper.buildFileName(content);
	    } else if (DEFAULT_DEPLOYMENT_DIR.equalsIgnoreCase(property)) {
	    	String oldContent = getContentValue(buildHelper.getFileSetDefaultDeploymentDir());
	    	buildHelper.setFileSetDefaultDeploymentDir(oldContent + content);
	    }
    }

    // builds the fs DD content
    private void buildDDContent(String content, String property) {
        // Only the root's display-name text is kept; text in other children of the root is
        // ignored.
        if (DISPLAY_NAME.equalsIgnoreCase(property)) {
        	String oldContent = getContentValue(buildHelper.getFsDDDisplayName());
        	buildHelper.setFsDDDisplayName(oldContent + content);
        }
    }

    private String getContentValue(String value) {
		// Maps null to empty so that concatenation does not produce the text "null"; for example,
		// null plus "App" would otherwise read "nullApp".
		return value == null ? "" : value;
	}

}
