/*
 * Maps the fixed-width records of one table file to and from typed values, while subclasses supply
 * parseRecord, writeRecord and, for new tables, defineFields. The constructor opens or creates the
 * file by mode and sizes a shared row buffer, which readRecord fills before calling parseRecord.
 * Field helpers find bytes through each FieldDescriptor. Index files registered with addEntry open
 * lazily in acquire, and release can keep returned navigators for reuse.
 */
package app.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class TableFile {
   public static final int MODE_READ = 1;
   public static final int MODE_WRITE = 2;
   public static final int MODE_READ_WRITE = 3;
   protected DbfTable file;
   private String path;
   private int[] cipherKey;
   /**
    * This holds one record's bytes and is reused by every readRecord call, which is synchronized
    * so calls cannot overlap on it.
    */
   private byte[] rowBuffer;
   private Vector entries;
   /**
    * This holds navigators handed back through release, at most three of them, for acquire to
    * reuse.
    */
   private Vector cache;
   private static final String EMPTY = "";
   static int stateFlag;

   /**
    * Closes the table before the entries, and an exception from any close stops the remaining
    * ones.
    */
   public void closeAll() throws IOException {
      this.file.close();
      Enumeration elements = this.entries.elements();

      while (elements.hasMoreElements()) {
         ((TableEntry)elements.nextElement()).close();
      }
   }

   public String getPath() {
      return this.path;
   }

   protected void addEntry(String fileName, String name, KeyAccessor accessor) throws IOException {
      String separator = System.getProperty("file.separator");
      // The prefix keeps everything up to and including the last separator, so with a separator of
      // "/" and a table at data/t.dbf, the name x1 becomes data/x1.
      int separatorIndex = this.path.lastIndexOf(separator);
      if (separatorIndex != -1 || stateFlag != 0) {
         fileName = this.path.substring(0, separatorIndex + 1) + fileName;
      }

      this.entries.addElement(new TableEntry(fileName, name, accessor));
   }

   /**
    * A cached navigator with the same name is removed from the cache and returned. Otherwise the
    * entry with that name is opened with the cipher key and wrapped in a new TrieNavigator. An
    * unknown name ends in an IllegalArgumentException.
    */
   public TreeNavigator acquire(String name) throws IOException {
      for (int index = 0; index < this.cache.size(); ++index) {
         TreeNavigator navigator = (TreeNavigator)this.cache.elementAt(index);
         if (stateFlag != 0) {
            return navigator;
         }

         if (navigator.getName().equals(name)) {
            this.cache.removeElementAt(index);
            return navigator;
         }
      }

      TableEntry entry;
      int index = 0;

      while (true) {
         if (index >= this.entries.size()) {
            throw new IllegalArgumentException(decode("") + name);
         }

         entry = (TableEntry)this.entries.elementAt(index);
         if (entry.name.equals(name)) {
            break;
         }

         ++index;
      }

      // open returns at once if the entry is already open, so all navigators for one name share
      // one PageFile.
      entry.open(this.cipherKey);
      return new TrieNavigator(this, entry.getTable(), entry.accessor, name);
   }

   public void release(TreeNavigator navigator) {
      // Only navigators whose getIndex is this table are accepted, and once three are cached,
      // further ones are not kept.
      if (navigator.getIndex() != this) {
         throw new IllegalArgumentException(decode(""));
      } else {
         if (this.cache.size() < 3) {
            this.cache.addElement(navigator);
         }

      }
   }

   /**
    * Left-pads with zeros, or keeps only the last width digits: 7 with width 3 gives 007, and
    * 12345 gives 345.
    */
   public static String formatNumber(int value, int width) {
      StringBuffer digits = new StringBuffer();
      digits.append(value);
      if (digits.length() > width) {
         return digits.toString().substring(digits.length() - width);
      } else {
         while (digits.length() < width) {
            digits.insert(0, '0');
         }

         return digits.toString();
      }
   }

   public static String padOrTruncate(String value, int width) {
      if (value.length() == width) {
         return value;
      } else if (value.length() > width) {
         return value.substring(0, width);
      } else {
         StringBuffer padded = new StringBuffer();
         padded.append(value);
         // The blanks come from a fixed literal, so a shortfall longer than that literal makes
         // substring throw.
         padded.append("                                                  ".substring(0, width - value.length()));
         return padded.toString();
      }
   }

   public int getRecordCount() {
      return this.file.getRecordCount();
   }

   public int getRecordSize() {
      return this.file.getActiveCount();
   }

   public synchronized boolean readRecord(SearchRequest request, int recordNumber) throws IOException {
      boolean found = this.file.readRecord(this.rowBuffer, recordNumber);
      // When stateFlag is zero, a record that is not found returns false. A found record is parsed
      // into request, and markedDeleted is set by whether its first byte is '*'.
      if (stateFlag != 0 || found) {
         this.parseRecord(this.rowBuffer, request);
         if (stateFlag != 0 || this.rowBuffer[0] == '*') {
            request.markedDeleted = true;
            if (stateFlag == 0) {
               return true;
            }
         }

         request.markedDeleted = false;
         return true;
      } else {
         return false;
      }
   }

   protected abstract void parseRecord(byte[] record, SearchRequest request);

   protected void writeRecord(byte[] record, SearchRequest request) throws IOException {
      // The base version always refuses, so writing records needs a subclass that overrides this.
      throw new IOException(decode(""));
   }

   public synchronized void writeRecordAt(SearchRequest request, int recordNumber) throws IOException {
      // The blank first byte is the mark that readRecord treats as not deleted. All other bytes
      // stay zero until writeRecord fills them.
      byte[] record = new byte[this.file.getRecordLength()];
      record[0] = 32;
      this.writeRecord(record, request);
      this.file.writeRecord(record, recordNumber);
   }

   public synchronized void appendRecord(SearchRequest request) throws IOException {
      // Writes at the number one past the current record count.
      this.writeRecordAt(request, this.file.getRecordCount() + 1);
   }

   protected int readNumber(byte[] record, int field) {
      FieldDescriptor descriptor = this.file.getFieldDescriptor(field);
      // Only fields of type 'N' or 'D' are read as numbers.
      if (descriptor.type != 78 && descriptor.type != 68) {
         throw new IllegalArgumentException(decode(""));
      } else {
         int start = descriptor.offset;

         // skip leading blanks, then read the remaining digits
         for (int pos = start; pos < start + descriptor.width; ++pos) {
            if (record[pos] != 32) {
               // Every byte after the blanks counts as a decimal digit, so "  42" in a width-4
               // field gives 4, then 42. A field that is all blanks returns 0.
               int value = 0;

               while (pos < start + descriptor.width) {
                  value = value * 10 + record[pos++] - 48;
               }

               return value;
            }
         }

         return 0;
      }
   }

   protected String readString(byte[] record, int field) {
      FieldDescriptor descriptor = this.file.getFieldDescriptor(field);
      int end;
      switch (descriptor.type) {
      // A memo field holds a reference that readField resolves, and a failed read yields an empty
      // string instead of an error.
      case 77:
         String memoRef = new String(record, descriptor.offset, descriptor.width);

         try {
            return this.file.readField(memoRef);
         } catch (IOException e) {
            return EMPTY;
         }
      default:
         end = descriptor.offset + descriptor.width - 1;
      }

      // trim trailing blanks
      while (end >= descriptor.offset && record[end] == 32) {
         --end;
      }

      // When every byte is blank, end stops one before the offset, so the length is 0.
      return new String(record, descriptor.offset, end - descriptor.offset + 1);
   }

   protected void writeString(byte[] record, int field, String value) {
      FieldDescriptor descriptor = this.file.getFieldDescriptor(field);

      switch (descriptor.type) {
      case 77:
         // Non-empty text is appended as a memo, and its returned block number is written
         // left-aligned into the field. Empty text just blanks the field.
         if (value.length() > 0) {
            try {
               int memoBlock = this.file.appendMemo(value);
               this.writePadded(String.valueOf(memoBlock), record, descriptor.offset, descriptor.width);
            } catch (IOException e) {
               // the record cannot be written without its memo
               throw new UncheckedIOException(e);
            }
         } else {
            this.writePadded(EMPTY, record, descriptor.offset, descriptor.width);
         }

         return;
      default:
         this.writePadded(value, record, descriptor.offset, descriptor.width);
      }
   }

   protected boolean isTrue(byte[] record, int field) {
      FieldDescriptor descriptor = this.file.getFieldDescriptor(field);
      // A logical field ('L') is true only when its byte is 'T', and any other byte reads as
      // false.
      if (descriptor.type != 76) {
         throw new IllegalArgumentException(decode(""));
      } else {
         return record[descriptor.offset] == 84;
      }
   }

   protected void writeBoolean(byte[] record, int field, boolean value) {
      FieldDescriptor descriptor = this.file.getFieldDescriptor(field);
      if (descriptor.type != 76) {
         throw new IllegalArgumentException(decode(""));
      } else {
         record[descriptor.offset] = (byte)(value ? 84 : 70);
      }
   }

   /**
    * Right-aligns the value, so "42" in width 5 becomes three blanks then 42, and a longer value
    * keeps its last width bytes. Bytes come from the platform default charset.
    */
   protected void writeFixed(String value, byte[] target, int offset, int width) {
      byte[] bytes = value.getBytes();
      int count = bytes.length;
      int pad;
      if (count < width) {
         for (pad = 0; pad < width - bytes.length; ++pad) {
            target[offset + pad] = 32;
         }

         System.arraycopy(bytes, 0, target, offset + width - bytes.length, bytes.length);
      } else {
         System.arraycopy(bytes, bytes.length - width, target, offset, width);
      }

   }

   /**
    * Left-aligns with trailing blanks, or keeps the first width bytes when the value is longer.
    */
   protected void writePadded(String value, byte[] target, int offset, int width) {
      byte[] bytes = value.getBytes();
      int count = bytes.length;
      if (count >= width) {
         System.arraycopy(bytes, 0, target, offset, width);
      } else {
         System.arraycopy(bytes, 0, target, offset, bytes.length);

         for (; count < width; ++count) {
            target[offset + count] = 32;
         }
      }
   }

   /**
    * Returning null makes mode 3 construction fail, so subclasses that create tables must return
    * their fields.
    */
   protected FieldDescriptor[] defineFields() {
      return null;
   }

   public void updateRecordCount(int count) throws IOException {
      // Writes count through writeIntLE at byte 12 of the table's underlying file.
      this.file.file.seek(12L);
      this.file.file.writeIntLE(count);
   }

   protected void writeNumber(byte[] record, int field, int value) {
      FieldDescriptor descriptor = this.file.getFieldDescriptor(field);
      if (descriptor.type != 78 && descriptor.type != 68) {
         throw new IllegalArgumentException(decode(""));
      } else {
         // Because writeFixed keeps the rightmost bytes, 12345 in a width-3 field is stored as
         // 345.
         this.writeFixed("" + value, record, descriptor.offset, descriptor.width);
      }
   }

   public TableFile(String path, int[] cipherKey) throws IOException {
      this(path, cipherKey, 1);
   }

   public TableFile(String path, int[] cipherKey, int mode) throws IOException {
      this.entries = new Vector();
      this.cipherKey = cipherKey;
      this.path = path;
      this.file = new DbfTable(cipherKey);
      // Mode 3 creates the file from defineFields, mode 2 opens it writable, and any other value
      // opens it read-only.
      if (mode == 3) {
         FieldDescriptor[] fields = this.defineFields();
         if (fields == null) {
            throw new IOException(decode("") + path);
         }

         this.file.create(path, fields);
      } else if (mode == 2) {
         this.file.open(path, true);
      } else {
         this.file.open(path, false);
      }

      // The buffer is sized only after create or open, because the record length comes from the
      // file.
      this.rowBuffer = new byte[this.file.getRecordLength()];
      this.cache = new Vector();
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
            key = 95;
            break;
         case 1:
            key = 3;
            break;
         case 2:
            key = 97;
            break;
         case 3:
            key = 63;
            break;
         default:
            key = 84;
            break;
         }
         chars[index] = (char)(current ^ key);
      }

      return new String(chars);
   }
}
