/*
 * Pairs a named index with its file path and key accessor, and opens that path as a PageFile on
 * demand, keeping it until close.
 */
package app.data;

import java.io.IOException;

class TableEntry {
   String path;
   String name;
   KeyAccessor accessor;
   private PageFile table;

   /**
    * Only the first successful call opens the file, and later calls reuse the same PageFile. A
    * failure is rethrown as a new IOException whose message ends with the path.
    */
   public void open(int[] cipherKey) throws IOException {
      if (this.table == null) {
         try {
            this.table = new PageFile(this.path, cipherKey);
         } catch (IOException e) {
            throw new IOException(decode("") + this.path);
         }
      }

   }

   /**
    * Does nothing if open never succeeded.
    */
   public void close() throws IOException {
      if (this.table != null) {
         this.table.close();
      }

   }

   public PageFile getTable() {
      return this.table;
   }

   public TableEntry(String path, String name, KeyAccessor accessor) {
      this.path = path;
      this.name = name;
      this.accessor = accessor;
   }

   /**
    * XORs each character with a key chosen by its position modulo 5.
    */
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      int count = chars.length;

      for (int index = 0; index < count; ++index) {
         char current = chars[index];
         int key;
         switch (index % 5) {
         case 0:
            key = 96;
            break;
         case 1:
            key = 39;
            break;
         case 2:
            key = 13;
            break;
         case 3:
            key = 11;
            break;
         default:
            key = 53;
            break;
         }
         chars[index] = (char)(current ^ key);
      }

      return new String(chars);
   }
}
