package rating;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
* File filter that accepts directories and files with the specified extension.
*/

class SpecifiedFileFilter extends FileFilter {

    /**
     * Compared against the lower-cased path, so it must be given in lower case, including the dot
     * if one is wanted.
     */
    String mExtension;
    String mDescription;

    public void setExtension(String extension) {
        mExtension = extension;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    // Do the file filtering.
    public boolean accept(File fileobj) {
        // Directories are always accepted so the user can navigate through them. The extension
        // must be set first, or endsWith throws.
        if (fileobj.getPath().toLowerCase().endsWith(mExtension) || fileobj.isDirectory()) {
            return true;
        } else {
            return false;
        }
    }

    // Return a description of the filetype to be filtered.
    public String getDescription() {
        return mDescription;
    }

}

// EOF
