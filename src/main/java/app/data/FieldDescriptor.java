/*
 * Holds the layout of one field in a fixed-width record: its name, a one-character type code, its
 * start offset, its width in bytes and its decimal count.
 */
package app.data;

public class FieldDescriptor {
   /**
    * The type codes are the character values 'N', 'C' and 'M'.
    */
   public static final char TYPE_NUMERIC = 78;
   public static final char TYPE_CHARACTER = 67;
   public static final char TYPE_MEMO = 77;
   public String name;
   public char type;
   /**
    * This is the byte position inside a record where TableFile reads and writes this field's width
    * bytes.
    */
   public int offset;
   public int width;
   public byte decimals;

   public FieldDescriptor() {
   }

   public FieldDescriptor(String name, char type, int width, int decimals) {
      this.name = name;
      this.type = type;
      this.width = width;
      this.decimals = (byte)decimals;
   }

   public FieldDescriptor(String name, char type, int width) {
      this.name = name;
      this.type = type;
      this.width = width;
      this.decimals = 0;
   }
}
