/*
 * Static helpers for the rating code: they format numbers and booleans as text, format dates in
 * the Swedish locale, expand six-digit dates, start external programs, repair converted text and
 * show Swing dialogs. The date helpers build on getDateText and getDateTimeText, so the file name,
 * the year, today's date and the log prefix all follow the same Swedish locale formats. The
 * helpers keep no state of their own; setLocaleSwedish is the only one that changes the JVM-wide
 * default locale.
 */
package rating;

import java.text.DateFormat;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Diverse utilities.
 */
public class Utils
{
    public static int max(int value1, int value2)
    {
        return value1 > value2 ? value1 : value2;
    }
    
    public static String booleanText(boolean bool)
    {
        return bool ? Const.TEXT_TRUE : Const.TEXT_FALSE;
    }
    
    public static String resultText(float value)
    {
        // Float-to-string conversion always gives at least one decimal, so whole numbers end in
        // ".0". The suffix is cut, so 3.0 becomes "3" while 2.5 stays "2.5"; the length check
        // keeps at least one digit, so 0.0 gives "0".
        String text = value + "";
        if (text.length() > 2 && text.endsWith(".0"))
        {
            text = text.substring(0, text.length() - 2);
        }
        return text;
    }
    
    public static String getDateTimeText(java.util.Date date)
    {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, localeSwedish());
        return format.format(date);
    }
        
    public static String getDateTimeFileName(java.util.Date date)
    {
        // Spaces become '_' and colons become '.', so a time part such as hh:mm:ss turns into
        // hh.mm.ss and the text can be used in a file name.
        StringBuffer buffer = new StringBuffer(getDateTimeText(date));
        for (int i = 0; i < buffer.length(); i++)
        {
            if (buffer.charAt(i) == ' ')
            {
                buffer.setCharAt(i, '_');
            }
            else if (buffer.charAt(i) == ':')
            {
                buffer.setCharAt(i, '.');
            }
        }
        return buffer.toString();
    }
    
    public static String getDateText(java.util.Date date)
    {
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, localeSwedish());
        return format.format(date);
    }
    
    public static String getYear(java.util.Date date)
    {
        // Relies on the Swedish short date form starting with a four-digit year.
        return getDateText(date).substring(0,4);
    }
    
    public static java.sql.Date Today()
    {
        // java.sql.Date.valueOf needs year-month-day text, which the Swedish short date form
        // gives; another format would make valueOf throw IllegalArgumentException.
        return java.sql.Date.valueOf(getDateText(new java.util.Date()));
    }
    
    public static String getExtendedDateText(String date, int addYear)
    {
        String extendedDate = "";
        // Only six-character input of the form yymmdd is expanded; any other length returns the
        // empty string.
        if (date.length() == 6)
        {
            // A first digit of 8 or 9 picks the 1900s and anything else the 2000s, so "950312"
            // gives 1995-03-12 and "050312" gives 2005-03-12. Non-digit text makes parseInt throw,
            // and month and day are copied without checks.
            String startYear = date.charAt(0) >= '8' ? "19" : "20"; 
            int year = Integer.parseInt(startYear + date.substring(0,2));
            year += addYear;
            
            String month = date.substring(2,4);
            String day = date.substring(4,6);
            
            extendedDate = year + "-" + month + "-" + day;
        }
        return extendedDate;
    } 
    
    
    public static void println(String text)
    {
        // Prefixes each console line with the current local date and time.
        System.out.println(getDateTimeText(new java.util.Date()) +" "+ text);
    }
    
    public static void setLocaleSwedish()
    {
        Locale.setDefault(localeSwedish());
    }
    
    public static Locale localeSwedish()
    {
        return new Locale("sv", "SE");
    }
    
    public static void openEditor(String filepath)
    {
        Runtime runtime = Runtime.getRuntime();
        try
        {
            // The program path comes from the resource key; exec returns without waiting, and a
            // failure to start is only logged, never thrown to the caller.
            runtime.exec(new String[] {Resources.getString("editor.exe"), filepath});
        }
        catch (Exception e)
        {
            LogFile.println("Error " + e);
        }        
    }
    
    public static void openWebBrowser(String filepath)
    {
        Runtime runtime = Runtime.getRuntime();
        try
        {
            runtime.exec(new String[] {Resources.getString("webbrowser.exe"), filepath});
        }
        catch (Exception e)
        {
            LogFile.println("Error " + e);
        }        
    }
    
    /**
     * Text from MS-DOS to Windows 
     * 
     * @param line line to be converted
     * @return converted line
     */
    public static String DosToWin(String line)
    {
        StringBuffer newLine = new StringBuffer(line);
        for (int i = 0; i < newLine.length(); i++)
        {
            // Each listed code point is replaced by a fixed letter; any other value below 0x20 or
            // above 0xff, including tabs, is logged with its position and replaced by '?'.
            int value = newLine.charAt(i);
            switch (value)
            {
                case 8218: newLine.setCharAt(i, 'é'); break;   
                case 8222: newLine.setCharAt(i, 'ä'); break;
                case  353: newLine.setCharAt(i, 'Ü'); break;
                case 8221: newLine.setCharAt(i, 'ö'); break;
                case  381: newLine.setCharAt(i, 'Ä'); break;
                case 65533: newLine.setCharAt(i, 'Å'); break;
                case 8224: newLine.setCharAt(i, 'å'); break;
                case 8482: newLine.setCharAt(i, 'Ö'); break;
                    
                default:
                    if (value < 0x20 || value > 0xff)
                    {
                        LogFile.println(">>> " + newLine);
                        LogFile.println(">>> Unhandled character: " + i + " : '" + newLine.charAt(i) + "' --> " + value);
                        newLine.setCharAt(i, '?');
                    }
            }
        }
        return newLine.toString();
    }
    
    public static void showInformationDialog(String title, String text)
    {
        JOptionPane.showMessageDialog(null, text, title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void showErrorDialog(String title, String text)
    {
        JOptionPane.showMessageDialog(null, text, title, JOptionPane.ERROR_MESSAGE);
    }
    
    public static void showErrorDialog(String title, java.lang.Exception e)
    {
        // Logged before the modal dialog, which blocks until the user closes it.
        ErrorLogFile.println(title, e);
        showErrorDialog(title, e.toString());
    }
}
