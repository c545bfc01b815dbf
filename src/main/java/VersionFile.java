/*
 * Reads and rewrites a version number kept in a text file, on a line that starts with Version and
 * holds the number from column 16 up to the next space. readVersion parses the number as
 * major.minor.patch. writeVersion copies the file to version.tmp beside it with that line
 * replaced, or appended if missing, then moves the copy over the original. Both use the path given
 * to the constructor.
 */
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;

public class VersionFile
{

    private String filePath;

    /**
     * Returns {0,0,0} when no line starts with Version. Returns null when the number has no ending
     * space, no dot, or a non-numeric part. A later Version line overwrites the values from an
     * earlier one.
     */
    public int[] readVersion() throws IOException
    {
      boolean flag = ControlFlags.alternate;
      LineNumberReader reader = new LineNumberReader(new FileReader(filePath));
      int version[] = new int[3];
      try
      {
        while(true)
        {
            String line;
            if((line = reader.readLine()) == null)
            {
                reader.close();
                if(!flag)
                    return version;
                continue;
            }
            int found = line.startsWith("Version") ? 1 : 0;
            while(found != 0)
            {
                // the version number starts at column 16 and ends at the next space
                int end = line.indexOf(' ', 16);
                found = end;
                if(!flag)
                {
                    if(end == -1)
                        return null;
                    // Example: "1.4 " at column 16 gives {1,4,0} and "2.0.7 " gives {2,0,7}; a
                    // line too short to have a space after column 16 gives null.
                    String number = line.substring(16, end);
                    int firstDot = number.indexOf('.');
                    if(firstDot == -1)
                        return null;
                    int secondDot = number.indexOf('.', firstDot + 1);
                    String major = number.substring(0, firstDot);
                    String minor;
                    String patch;
                    if(secondDot == -1)
                    {
                        minor = number.substring(firstDot + 1);
                        patch = "0";
                    } else
                    {
                        minor = number.substring(firstDot + 1, secondDot);
                        patch = number.substring(secondDot + 1);
                    }
                    try
                    {
                        version[0] = Integer.parseInt(major);
                        version[1] = Integer.parseInt(minor);
                        version[2] = Integer.parseInt(patch);
                        // This break leaves only the inner loop, so reading goes on to the end of
                        // the file.
                        break;
                    }
                    catch(NumberFormatException numberformatexception)
                    {
                        return null;
                    }
                }
            }
        }
      }
      finally
      {
          reader.close();
      }
    }

    /**
     * Replaces every line that starts with Version by versionLine and copies all other lines
     * unchanged.
     */
    public void writeVersion(int version[]) throws IOException
    {
      boolean flag = ControlFlags.alternate;
      boolean replaced = false;
      File file = new File(filePath);
      LineNumberReader reader = new LineNumberReader(new FileReader(file));
      String parent = file.getParent();
      // The temporary copy goes in the same directory as the file, or in the working directory
      // when the path names no directory.
      File tempFile = new File(parent, "version.tmp");
      PrintWriter writer = new PrintWriter(new FileWriter(tempFile));
      // The trailing space is what readVersion searches for to find where the number ends.
      String versionLine = "Version         " + version[0] + "." + version[1] + "." + version[2] + " ";
      while(true)
      {
          String line;
          boolean matches;
          if((line = reader.readLine()) == null)
          {
              matches = replaced;
              if(!flag)
              {
                  // no version line was found, so append one
                  if(!matches)
                      writer.println(versionLine);
                  reader.close();
                  writer.close();
                  // Deleting first clears the name for renameTo, whose behaviour when the
                  // destination already exists is platform-dependent.
                  file.delete();
                  tempFile.renameTo(file);
                  return;
              }
          } else
          {
              matches = line.startsWith("Version");
          }
          copy:
          {
              if(!flag)
              {
                  if(!matches)
                      break copy;
                  writer.println(versionLine);
                  matches = true;
              }
              // replaced stays true once any Version line has been written, so only a file without
              // one gets the line appended.
              replaced = matches;
              if(!flag)
                  continue;
          }
          writer.println(line);
      }
    }

    public VersionFile(String path) {
        filePath = path;
    }

    /**
     * XORs each character with one of five fixed characters, picked by its index modulo 5, so
     * applying it twice returns the input.
     */
    private static String decodeString(String txt) {
    		char[] arr = txt.toCharArray();
            int len = arr.length;
            for (int s = 0; s < len; s++)
                arr[s] ^= s % 5 != 4 ? s % 5 != 3 ? s % 5 != 2 ? s % 5 != 1 ? '5' : '}' : 'S' : 'e' : '\'';
            return new String(arr);
    }

}
