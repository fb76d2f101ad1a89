/*
 * Sends text output to one log file shared program-wide through static state. While a file is
 * open, print and println write to it; otherwise they write to standard output. openSilent
 * suppresses the start and end time stamps. append copies another text file into the same output,
 * line by line.
 */
package rating;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

public class LogFile {
  private static FileWriter mFileWriter;
  private static PrintWriter mPrintWriter;
  /**
   * Set only by openSilent and never cleared, so later calls to open also skip the stamps.
   */
  private static boolean mSilent = false;

  public static void open(String fileName) throws java.io.IOException {
    try {
      // Passing false truncates any existing file instead of appending to it.
      mFileWriter = new FileWriter(fileName, false);
      mPrintWriter = new PrintWriter(mFileWriter);

      if (!mSilent)
        println(Utils.getDateTimeText(new Date()) + " --- Logfil start\n");
    }
    catch (java.io.IOException e) {
      System.out.println("*** Failed to open logfile " + fileName);
      // Nulls both writers so that output falls back to the console, then rethrows after showing
      // the error.
      mFileWriter = null;
      mPrintWriter = null;
      Utils.showErrorDialog("LogFile.open", e);
      throw e;
    }

    System.out.println("+++ LogFile::open " + fileName);
  } // LogFile::open

  public static void openSilent(String fileName) throws java.io.IOException {
    mSilent = true;
    open(fileName);
  } // LogFile::openSilent

  public static void println(String line) {
    if (mPrintWriter != null)
      mPrintWriter.println(line);
    else
      System.out.println(line);
  } // LogFile::println

  public static void print(String line) {
    if (mPrintWriter != null)
      mPrintWriter.print(line);
    else
      System.out.print(line);
  } // LogFile::print

  public static void close() {
    if (mPrintWriter != null) {
      if (!mSilent)
        println("\n" + Utils.getDateTimeText(new Date()) + " --- Logfil slut");

      mPrintWriter.close();
      System.out.println("+++ LogFile::close");
    }

    // Cleared even when already null, so later output goes to the console and close can be called
    // repeatedly.
    mPrintWriter = null;
  } // LogFile::close

  public static void append(String fileName) throws java.io.IOException {
    BufferedReader bufferedReader;

    try {
      FileReader fileReader = new FileReader(fileName);
      bufferedReader = new BufferedReader(fileReader);
    }
    catch (java.io.IOException e) {
      Utils.showErrorDialog("LogFile.append", e);
      throw e;
    }

    try {
      String line;

      // Each line goes through println, so it lands in the open log or on the console.
      while ((line = bufferedReader.readLine()) != null)
        LogFile.println(line);
    }
    catch (java.io.IOException e) {
      Utils.showErrorDialog("LogFile.append", e);
      throw e;
    }
    finally {
      // Closed in finally so that a read error does not leave the reader open.
      bufferedReader.close();
    }
  } // LogFile::append
  
} // LogFile
