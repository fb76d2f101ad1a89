package rating;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Wraps a file chooser offering text files plus one caller-given extension.
 */
public class FileChooser
{
    private JFileChooser mFileChooser;

    public FileChooser(String dialogTitle, String initialDirectory
        , String extension, String description)
    {
        // create the file chooser
        mFileChooser = new JFileChooser();
        mFileChooser.setDialogTitle(dialogTitle);

        // set the initial directory
        mFileChooser.setCurrentDirectory(new File(initialDirectory));

        // add text files as default (also All files)
        mFileChooser.addChoosableFileFilter(new TextFileFilter());

        // add specified types
        SpecifiedFileFilter specifiedFileFilter = new SpecifiedFileFilter();
        specifiedFileFilter.setExtension(extension);
        specifiedFileFilter.setDescription(description);
        mFileChooser.addChoosableFileFilter(specifiedFileFilter);
    }

    /**
     * Returns the chosen path, or null on cancel or error, so callers must check for null.
     */
    public String openFile()
    {
    	// return selected path or null
		if(mFileChooser.showOpenDialog(null)
		        == JFileChooser.APPROVE_OPTION)
        {return(mFileChooser.getSelectedFile().getPath());}
		else return(null);
	}
}
