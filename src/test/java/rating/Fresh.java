package rating;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper: a new empty database in the working folder, and input files written in the
 * program's charsets.
 */
public class Fresh {
	private static Database sDb;
	private static Frame sFrame;

	/** The program's main window, as the owner of the edit dialogs. */
	public static Frame frame() throws Exception {
		if (sFrame == null) {
			// Clears any open database and its files before the frame is built.
			close();
			sFrame = new Frame();
			sFrame.control.closeDatabase();
		}
		return sFrame;
	}

	/** Closes the database in use, deletes its files and opens an empty one. */
	public static Database database() throws Exception {
		close();
		sDb = new Database();
		// The files were just deleted, so openConnection creates the tables.
		sDb.openConnection();
		Table.setConnection(sDb.getConnection());
		return sDb;
	}

	public static void close() throws Exception {
		if (sDb != null) {
			sDb.closeConnection();
			sDb = null;
		}
		File[] files = new File(".").getAbsoluteFile().listFiles();
		for (int i = 0; i < files.length; i++) {
			// Deletes every file named database.name followed by a dot and any suffix.
			if (files[i].getName().startsWith(Resources.getString("database.name") + ".")) {
				files[i].delete();
			}
		}
	}

	/** Writes the lines to a new file in the charset given (Cp850 for DOS text). */
	public static File file(String name, String charset, String[] lines) throws IOException {
		File dir = new File("input");
		dir.mkdirs();
		File file = new File(dir, name);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			// CRLF line ends, as in DOS text files.
			text.append(lines[i]).append("\r\n");
		}
		FileOutputStream out = new FileOutputStream(file);
		// An unknown charset name throws UnsupportedEncodingException, an IOException.
		out.write(text.toString().getBytes(charset));
		out.close();
		return file.getAbsoluteFile();
	}
}
