/*
 * Writes a zip archive: the constructor creates the output file, each add call appends one file as
 * an entry, and close finishes the archive. Calls must come in that order, and close must be
 * called or the archive is left incomplete. All entries share one copy buffer.
 */
package rating;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Zip
{
  byte[] mBuffer;
  FileOutputStream mFileOutputStream;
  ZipOutputStream mZipOutputStream;
  
  public Zip(String filename) throws IOException
  {
    // Files are copied in chunks of at most 1024 bytes, and the buffer is reused for every add.
    mBuffer = new byte[1024];
    mFileOutputStream = new FileOutputStream(filename);
    mZipOutputStream = new ZipOutputStream(mFileOutputStream);
  } 

  public void add(String filename) throws IOException
  {    
    // Closed also when putNextEntry or a read throws.
    FileInputStream fileInputStream = new FileInputStream(filename);

    // Strip drive letter from filename
    StringBuffer buffer = new StringBuffer(filename);
    // A name such as "C:\data\a.txt" is stored as "\data\a.txt", so the entry keeps its folder
    // path but loses the drive.
    if (buffer.length() > 1 && buffer.charAt(1) == ':')
    {
      buffer.delete(0, 2);
    }

    ZipEntry zipEntry = new ZipEntry(buffer.toString());
    try
    {
      // A second entry with the same name makes putNextEntry throw a ZipException.
      mZipOutputStream.putNextEntry(zipEntry);

      int length;
      while ((length = fileInputStream.read(mBuffer)) != -1)
      {
        mZipOutputStream.write(mBuffer, 0, length);
      }

      mZipOutputStream.closeEntry();
    }
    finally
    {
      fileInputStream.close();
    }
  }
  
  public void close() throws IOException
  {
    // Closing the zip stream also closes the underlying file stream.
    mZipOutputStream.close();
  }
}
