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

    String nl = args[0];
    try{
        TableFile namefile=new NameFile(nl + File.separator,key);
        TableFile idxfile=new IndexFile(nl + File.separator,key);

      TreeNavigator c= namefile.acquire("namekey");
      Contact cntct=new Contact();
      Size fd=new Size();
      if(c.matchesFirst(cntct))
      do {

          System.out.println(cntct.describe());

          for(int i=0;i<cntct.year;i++){
              idxfile.readRecord(fd,cntct.month+i);
              System.out.println((new StringBuffer().append(fd.width).append("\t").append(fd.height)).toString());
          }
      } while (c.scanNext(cntct));
      namefile.closeAll();
      idxfile.closeAll();
    }
    catch(IOException e){
        System.err.println((new StringBuffer("cannot read the name tables: ").append(e.getMessage())).toString());
    }
  }
}
