/*
 * Lists every contact in a name table together with its postings, reading both tables from the
 * directory named by the first argument. A TreeNavigator in "namekey" order walks the contacts,
 * and for each one the posting table is read at consecutive record numbers. Both tables are closed
 * after the walk, and an IOException ends the run with its message on standard error.
 */
import app.data.TableFile;
import app.data.TreeNavigator;
import java.io.File;
import java.io.IOException;

public class FileScanner{

    private static String decodeString(String s) {
        char [] chars = s.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 93;
                break;
            case 1:
                mask = 3;
                break;
            case 2:
                mask = 63;
                break;
            case 3:
                mask = 63;
                break;
            default:
                mask = 18;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars);
    }

  /**
   * Main.
   * @param args command line arguments
   */
  public static void main(String[] args){
      int [] key=new int[]{
          0x00000000,
          0x00000000,
          0x00000000,
          0x00000000};

    // With no argument, args[0] throws ArrayIndexOutOfBoundsException before any table is opened.
    String dir = args[0];
    try{
        TableFile nameFile=new NameFile(dir + File.separator,key);
        TableFile postingFile=new IndexFile(dir + File.separator,key);

      TreeNavigator names= nameFile.acquire("namekey");
      Contact contact=new Contact();
      Size posting=new Size();
      // The loop body runs only when matchesFirst fills contact with a first record; scanNext then
      // refills the same object until it returns false.
      if(names.matchesFirst(contact))
      do {

          System.out.println(contact.describe());

          // Reads year records starting at record month, so month 10 with year 3 reads records 10,
          // 11 and 12, and year 0 prints no postings for that contact.
          for(int i=0;i<contact.year;i++){
              postingFile.readRecord(posting,contact.month+i);
              System.out.println((new StringBuffer().append(posting.width).append("\t").append(posting.height)).toString());
          }
      } while (names.scanNext(contact));
      nameFile.closeAll();
      postingFile.closeAll();
    }
    catch(IOException e){
        System.err.println((new StringBuffer("cannot read the name tables: ").append(e.getMessage())).toString());
    }
  }
}
