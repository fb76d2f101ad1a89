/*
 * Accepts directories, so a chooser can still browse into them, and files whose lower-cased path
 * ends with the configured extension.
 */
package rating;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class TextFileFilter extends FileFilter {

	public boolean accept(File file) {
		if (file.getPath().toLowerCase().endsWith(Resources.getString("textfile.extension")) ||
				file.isDirectory()) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getDescription() {
		return Resources.getString("textfile.description");
	}
}
