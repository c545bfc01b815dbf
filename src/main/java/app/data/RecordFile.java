/*
 * Keeps one fixed-size block of a file in memory as a little-endian buffer. The buffer holds a
 * two-byte entry count, then a table of two-byte slots giving each entry's position in the buffer,
 * then entries of two ints followed by fixed-width text. load reads the block and checks its count
 * against capacity, the getters decode entries through the slots, and flush writes the whole
 * buffer back at the same offset.
 */
package app.data;

import java.io.IOException;

class RecordFile {
   private EncryptedFile file;
   private int recordCount;
   private int fieldLength;
   private int offset;
   private int position;
   private int capacity;
   private int debugLevel;
   private byte[] buffer;
   private int bufferSize;

   /**
    * Reads a block at start rather than at the stored offset, and checks its count against limit
    * rather than capacity.
    */
   private final synchronized void loadRecord(EncryptedFile source, int start, int limit, int reserved) throws IOException {
      this.file.seek(start);
      this.file.read(this.buffer, 0, this.bufferSize);
      this.recordCount = this.readShort(this.buffer, 0);
      if (this.debugLevel > 2) {
         System.err.println(decodeString("") + start + decodeString("") + this.recordCount + decodeString("") + limit);
      }

      // The slot table only has room for a bounded number of slots, so a larger count stops
      // loading with an IOException.
      if (this.recordCount > limit) {
         throw new IOException(decodeString("") + this.recordCount + decodeString("") + limit);
      } else {
         // The slot at index recordCount, one past the last entry, points at the trailing int that
         // getLastChild returns.
         this.position = this.readInt(this.buffer, this.readSlot(this.recordCount));
      }
   }

   public synchronized void load() throws IOException {
      this.file.seek(this.offset);
      this.file.read(this.buffer, 0, this.bufferSize);
      this.recordCount = this.readShort(this.buffer, 0);
      if (this.debugLevel > 2) {
         System.err.println(decodeString("") + this.offset + decodeString("") + this.recordCount + decodeString("") + this.capacity);
      }

      if (this.recordCount > this.capacity) {
         throw new IOException(decodeString("") + this.recordCount + decodeString("") + this.capacity);
      } else {
         this.position = this.readInt(this.buffer, this.readSlot(this.recordCount));
      }
   }

   /**
    * Slot i sits at byte (i+1)*2 because bytes 0 and 1 hold the count, so slot 3 is read from
    * bytes 8 and 9.
    */
   private final short readSlot(int index) {
      return this.readShort(this.buffer, (index + 1) * 2);
   }

   /**
    * The low byte comes first, so bytes 0x34 then 0x12 give 0x1234. Because of the short cast,
    * values above 32767 come back negative.
    */
   private final short readShort(byte[] data, int index) {
      return (short)((data[index + 1] & 255) << 8 | data[index] & 255);
   }

   /**
    * Assembles four bytes low byte first, so 01 00 00 00 gives 1.
    */
   public int readInt(byte[] data, int index) {
      int byte0 = data[index] & 255;
      int byte1 = (data[index + 1] & 255) << 8;
      int byte2 = (data[index + 2] & 255) << 16;
      int byte3 = (data[index + 3] & 255) << 24;
      return byte3 | byte2 | byte1 | byte0;
   }

   private final void writeShort(byte[] data, int index, int value) {
      data[index++] = (byte)value;
      data[index] = (byte)(value >> 8);
   }

   public void writeInt(byte[] data, int index, int value) {
      data[index++] = (byte)value;
      data[index++] = (byte)(value >> 8);
      data[index++] = (byte)(value >> 16);
      data[index++] = (byte)(value >> 24);
   }

   public int getRecordCount() {
      return this.recordCount;
   }

   /**
    * The child int sits right at the entry's slot position. Any index outside 0 to recordCount-1
    * is rejected.
    */
   public int getChild(int index) {
      if (index >= 0 && index < this.recordCount) {
         return this.readInt(this.buffer, this.readSlot(index));
      } else {
         throw new IllegalArgumentException(decodeString("") + index + decodeString("") + (this.recordCount - 1));
      }
   }

   public int getValue(int index) {
      if (index >= 0 && index < this.recordCount) {
         return this.readInt(this.buffer, this.readSlot(index) + 4);
      } else {
         throw new IllegalArgumentException(decodeString("") + index + decodeString("") + (this.recordCount - 1));
      }
   }

   public String getString(int index) {
      if (index >= 0 && index < this.recordCount) {
         // The text starts eight bytes in, after both ints. It is exactly fieldLength bytes,
         // blanks included, and is decoded with the platform default charset.
         return new String(this.buffer, this.readSlot(index) + 8, this.fieldLength);
      } else {
         throw new IllegalArgumentException(decodeString("") + index + decodeString("") + (this.recordCount - 1));
      }
   }

   /**
    * Zeroing leaves a count of 0 and every slot at 0, and flush then stores that empty block at
    * the offset.
    */
   public void initialize() throws IOException {
      java.util.Arrays.fill(this.buffer, (byte)0);
      this.recordCount = 0;
      this.position = 0;
      this.flush();
   }

   public int getLastChild() {
      return this.position;
   }

   public int getOffset() {
      return this.offset;
   }

   public void flush() throws IOException {
      this.file.seek(this.offset);
      this.file.write(this.buffer);
   }

   public String toString() {
      StringBuffer text = new StringBuffer(decodeString(""));
      text.append(decodeString(""));
      text.append(this.offset);
      text.append(decodeString(""));
      text.append(this.recordCount);
      text.append('/');
      text.append(this.capacity);

      for (int index = 0; index < this.recordCount; ++index) {
         text.append(decodeString("") + index + decodeString(""));
         text.append("" + this.readSlot(index) + "" + this.getChild(index) + "" + this.getValue(index) + "" + this.getString(index).trim());
         text.append("");
      }

      text.append(decodeString(""));
      text.append(this.position);
      text.append("");
      return text.toString();
   }

   public RecordFile(EncryptedFile file, int offset, int capacity, int fieldLength) throws IOException {
      this.debugLevel = 0;
      this.fieldLength = fieldLength;
      this.file = file;
      this.offset = offset;
      this.capacity = capacity;
      // count, slot offsets, entries (two ints plus text each) and four trailing bytes
      this.bufferSize = 2 + (capacity + 1) * 2 + (capacity + 1) * (fieldLength + 8) + 4;
      // With capacity 4 and fieldLength 10, the size is 2 + 5*2 + 5*18 + 4 = 106 bytes, which
      // leaves room for one slot and one entry beyond capacity.
      this.buffer = new byte[this.bufferSize];
      this.recordCount = 0;
      this.position = 0;
      this.writeShort(this.buffer, this.recordCount, 0);
      this.writeInt(this.buffer, this.readSlot(this.recordCount), this.position);
   }

   /**
    * Each character is XORed with a key chosen by its position modulo 5, so applying the method
    * twice returns the input.
    */
   private static String decodeString(String text) {
      char[] chars = text.toCharArray();
      int count = chars.length;

      for (int index = 0; index < count; ++index) {
         char current = chars[index];
         int key;
         switch (index % 5) {
         case 0:
            key = 126;
            break;
         case 1:
            key = 81;
            break;
         case 2:
            key = 6;
            break;
         case 3:
            key = 105;
            break;
         default:
            key = 2;
            break;
         }
         chars[index] = (char)(current ^ key);
      }

      return new String(chars);
   }
}
