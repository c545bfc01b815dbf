/*
 * Reads and writes a dBase-style table: a .dbf record file plus an optional .dbt or .fpt memo
 * file, each opened through EncryptedFile. When a cipher key was passed to the constructor and the
 * .dbe, .fpe or .dte variants exist, those files are opened instead. open or create must run
 * first, since they fill the header fields that every record position, headerLength + (n - 1) *
 * recordLength, depends on. Records move as raw byte arrays, while memo text is reached through
 * block numbers times blockSize. Appends rewrite the on-disk record count at headerPosition so it
 * matches recordCount.
 */
package app.data;

import java.io.File;
import java.io.IOException;

public class DbfTable {

  /**
   * Base path without extension; the extensions are added when each file is opened.
   */
  String fileName = null;
  /**
   * First header byte; 0x83 and 0xF5 select which memo file open attaches, and create sets 0x83
   * when a memo field exists.
   */
  int version;
  byte updateYear,
       updateMonth,
       updateDay;
  int recordCount,
      headerLength,
      recordLength,
      fieldCount,
      deletedCount;

  /**
   * Index 0 is a synthetic one-byte entry for the deletion flag, so real field n sits at
   * fields[n].
   */
  FieldDescriptor[] fields;
  EncryptedFile file = null,
                memoFile = null;
  int memoRecordCount,
      blockSize,
      cipherKey[];
  /**
   * Byte offset of the record count in the .dbf header (4 after version and date), rewritten
   * whenever records are appended.
   */
  long headerPosition;

  protected void finalize() throws Throwable {
    close();
    super.finalize();
  }

  public synchronized void open(String fileName)
      throws IOException {
    open(fileName, false);
  }

  /**
   * With all set, files open in "rw" mode; the header must be read before the version can choose
   * the memo format, and any other version leaves memoFile null.
   */
  public synchronized void open(String fileName, boolean all)
      throws IOException {
    this.fileName = fileName;
    readHeader(fileName, all);
    switch(version){
      case 0x83:
          openDbtMemo(fileName, all);
          break;
      case 0xF5:
          openFptMemo(fileName, all);
          break;
    }
  }

  public synchronized void close() throws IOException {
    if (memoFile != null) {
      memoFile.close();
    }
    file.close();
  }

  /**
   * Prefers a keyed .fpe when a key exists, else requires .fpt; the FPT header is read big-endian:
   * next free block int, two skipped bytes, then the block size.
   */
  private final void openFptMemo(String s, boolean all) throws IOException {
    String s1 = null;
    String s2 = all? "rw": "r";
    s1 = s + ".fpe";
    if (cipherKey != null) {
      boolean mfexist = new File(s1).exists();
      if (mfexist) {
        memoFile = new EncryptedFile(s1, s2);
        memoFile.setKeys(cipherKey);
        memoRecordCount = memoFile.readInt();
        memoFile.skipBytes(2);
        blockSize = memoFile.readUnsignedShort();
        return;
      }
    }
    s1 = s + ".fpt";
    boolean flag = new File(s1).exists();
    if (!flag) {
      throw new IOException(decodeText("") + s1);
    } else {
      memoFile = new EncryptedFile(s1, s2);
      memoRecordCount = memoFile.readInt();
      memoFile.skipBytes(2);
      blockSize = memoFile.readUnsignedShort();
      return;
    }
  }

  /**
   * Same lookup as the FPT case with .dte and .dbt, but the next free block is read little-endian
   * and the block size is fixed at 512.
   */
  private final void openDbtMemo(String s, boolean all) throws IOException {
    String s1 = null;
    String s2 = all? "rw": "r";
    s1 = s + ".dte";
    if (cipherKey != null) {
      boolean mfexist = new File(s1).exists();
      if (mfexist) {
        memoFile = new EncryptedFile(s1, s2);
        memoFile.setKeys(cipherKey);
        memoRecordCount = memoFile.readIntLE();
        blockSize = 512;
        return;
      }
    }
      s1 = s + ".dbt";
      boolean flag = new File(s1).exists();
      if (!flag) {
        throw new IOException(decodeText("") + s1);
      } else {
        memoFile = new EncryptedFile(s1, s2);
        memoRecordCount = memoFile.readIntLE();
        blockSize = 512;
        return;
      }
  }

  /**
   * Header layout read here: version, three date bytes, record count, header length, record length
   * and a short kept as deletedCount, all little-endian.
   */
  private final void readHeader(String s, boolean all) throws IOException {
    byte abyte0[] = new byte[11];
    String s1 = all? "rw": "r";
    String s2 = s + ".dbe";
    if (cipherKey != null && new File(s2).exists()) {
      file = new EncryptedFile(s2, s1);
      file.setKeys(cipherKey);
    }
    else {
      s2 = s + ".dbf";
      boolean mfexist = new File(s2).exists();
      if (!mfexist) {
        throw new IOException(decodeText("") + s2);
      }
      file = new EncryptedFile(s2, s1);
    }
    version = file.readUnsignedByte();
    updateYear = (byte)file.read();
    updateMonth = (byte)file.read();
    updateDay = (byte)file.read();
    headerPosition = file.getFilePointer();
    recordCount = file.readIntLE();
    headerLength = file.readUnsignedShortLE();
    recordLength = file.readUnsignedShortLE();
    // The header is 32 bytes plus 32 per field plus a terminator, so a headerLength of 98 gives
    // (98 - 33) / 32 = 2 fields.
    fieldCount = (headerLength - 33) / 32;
    deletedCount = file.readUnsignedShortLE();
    // Field descriptors start right after the 32-byte fixed header.
    file.seek(32L);
    fields = new FieldDescriptor[fieldCount + 1];
    fields[0] = new FieldDescriptor(decodeText(""), 'C', 1);
    // offset 0 of every record holds the deletion flag
    int offset = 1;
    // Each descriptor takes 32 bytes: 11 name bytes kept with their padding, type, 4 skipped,
    // width, decimals, 14 skipped.
    for (int i = 1; i <= fieldCount; i++) {
      fields[i] = new FieldDescriptor();
      file.read(abyte0);
      fields[i].name = new String(abyte0);
      fields[i].type = (char)file.read();
      file.skipBytes(4);
      fields[i].offset = offset;
      // Offsets accumulate from 1; widths 10 and 8 give offsets 1 and 11 and end at 19.
      offset += fields[i].width = file.read();
      fields[i].decimals = (byte) file.read();
      file.skipBytes(14);
    }

  }

  private final synchronized String readRawString(int i) throws IOException {
    byte abyte0[] = new byte[i];
    file.read(abyte0);
    StringBuffer stringbuffer = new StringBuffer(i);
    for (int j = 0; j < i; j++) {
      stringbuffer.append(abyte0[j]);
    }

    return stringbuffer.toString();
  }

  /**
   * Reads i bytes at the current .dbf position; trim also strips padding NUL bytes, since they are
   * below space.
   */
  private final synchronized String readTrimmedString(int i) throws IOException {
    byte abyte0[] = new byte[i];
    file.read(abyte0);
    return (new String(abyte0)).trim();
  }

  /**
   * s is the memo block number text from a record; blank, non-numeric or non-positive text yields
   * an empty string.
   */
  public synchronized  String readField(String s) throws IOException {
    int j = 0;
    try {
      j = Integer.parseInt(s.trim());
    } catch (NumberFormatException numberformatexception) {
      j = 0;
    }
    if (!(j > 0)) return "";
    switch (version) {
      case 131:
        // Block 3 with 512-byte blocks starts at byte 1536.
        memoFile.seek(j * blockSize);
        return memoFile.readCString();
      case 245:
          int i = j * blockSize;
          memoFile.seek(i);
          // Skips the 4-byte block type; the next big-endian int is the text length, checked
          // against the bytes left in the file.
          memoFile.readInt();
          int code = memoFile.readInt();
          if (code < 0 || code > memoFile.length() - memoFile.getFilePointer()) {
            throw new IOException("Memo length out of range: " + code);
          }
          byte abyte0[] = new byte[code];
          memoFile.read(abyte0);
          return  new String(abyte0);
    }
    return decodeText("");
  }

  /**
   * Returns the block number where the text was written, for the caller to store in the memo
   * field; memo files are opened by open or create.
   */
  public int appendMemo(String s) throws IOException {
    if (memoFile == null) {
      throw new IllegalArgumentException(decodeText(""));
    }
    memoFile.seek(0L);
    // The first header int is the next free block, so new text goes at that block times blockSize.
    int i = memoFile.readIntLE();
    memoFile.seek((long) blockSize * i);
    byte abyte0[] = s.getBytes();
    int j = (abyte0.length + 2 + 511) / blockSize;
    memoFile.write(abyte0);
    // Two 0x1A bytes end the memo text.
    memoFile.write(26);
    memoFile.write(26);
    memoFile.seek(0L);
    // Advances the free block pointer past the blocks just used.
    memoFile.writeIntLE(i + j);
    return i;
  }

  public int getRecordCount() {
    return recordCount;
  }

  public int getActiveCount() {
    return recordCount - deletedCount;
  }

  /**
   * Writes recordLength spaces, which also leaves the deletion flag as a space, plus a 13 byte;
   * with recordLength 19 that is 20 bytes at headerLength + recordCount * 19.
   */
  public void appendBlankRecord() throws IOException {
    int i = recordCount;
    file.seek(headerLength + i * recordLength);
    byte abyte0[] = new byte[recordLength + 1];
    int j = 0;
    for (; j < recordLength; j++) {
      abyte0[j] = 32;
    }

    abyte0[j] = 13;
    file.write(abyte0);
    recordCount++;
    file.seek(headerPosition);
    file.writeIntLE(recordCount);
  }

  public int getRecordLength() {
    return recordLength;
  }

  /**
   * Record numbers are 1-based; the result is true only when a full recordLength bytes were read.
   */
  public boolean readRecord(byte abyte0[], int i) throws IOException {
    if (i < 1 || i > getRecordCount()) {
      return false;
    } else {
      file.seek(headerLength + (i - 1) * recordLength);
      return file.read(abyte0) == recordLength;
    }
  }

  /**
   * Takes a 0-based field index and skips the deletion-flag entry at fields[0].
   */
  public FieldDescriptor getFieldDescriptor(int i) {
    if (i < 0 || i >= fieldCount) {
      throw new IllegalArgumentException(decodeText(""));
    } else {
      return fields[i + 1];
    }
  }

  /**
   * Characters below space or at 0x80 and above become their code in angle brackets, so a tab
   * gives "<9>" and 233 gives "<233>".
   */
  public static String escapeNonAscii(String s) {
    StringBuffer stringbuffer = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) < ' ') {
        stringbuffer.append('<');
        stringbuffer.append(String.valueOf((int) s.charAt(i)));
        stringbuffer.append('>');
      } else if (s.charAt(i) >= '\200') {
        stringbuffer.append('<');
        stringbuffer.append(String.valueOf((int) s.charAt(i)));
        stringbuffer.append('>');
      } else {
        stringbuffer.append(s.charAt(i));
      }
    }

    return stringbuffer.toString();
  }

  /**
   * Builds a new .dbf header for the given fields and, if any has type 'M', an empty .dbt memo
   * file; arraycopy shares the caller's descriptor objects, so their offsets are set in place.
   */
  public void create(String s, FieldDescriptor afielddescriptor[]) throws IOException {
    file = new EncryptedFile(s + ".dbf", "rw");
    version = 3;
    fieldCount = afielddescriptor.length;
    fields = new FieldDescriptor[afielddescriptor.length + 1];
    fields[0] = new FieldDescriptor(decodeText(""), 'C', 1);
    System.arraycopy(afielddescriptor, 0, fields, 1, afielddescriptor.length);
    recordLength = 1;
    fileName = s;
    for (int i = 0; i < afielddescriptor.length; i++) {
      // a memo field marks the table as having a memo file
      if (afielddescriptor[i].type == 'M') {
        version |= 0x80;
      }
      afielddescriptor[i].offset = recordLength;
      // recordLength starts at 1 for the deletion flag; widths 10 and 8 give 19.
      recordLength += afielddescriptor[i].width & 0xff;
    }

    // For 2 fields this gives 98: 32 fixed bytes, 64 descriptor bytes and the two terminator bytes
    // written after the loop.
    headerLength = 34 + fieldCount * 32;
    file.write((byte) version);
    file.write(0);
    file.write(0);
    file.write(0);
    headerPosition = file.getFilePointer();
    file.writeIntLE(0);
    file.writeShortLE(headerLength);
    file.writeShortLE(recordLength);
    file.writeShortLE(0);
    file.write(0);
    file.write(0);
    file.writeIntLE(0);
    file.writeIntLE(0);
    file.writeIntLE(0);
    file.write(0);
    file.write(0);
    file.writeShortLE(0);
    byte byte0 = 0;
    for (int k = 0; k < afielddescriptor.length; k++) {
      // Names are upper-cased and cut or zero-padded to 10 bytes, with the extra 0 completing the
      // 11-byte name area.
      file.write(padBytes(afielddescriptor[k].name.toUpperCase(), 10, (byte) 0));
      file.write(0);
      file.write(afielddescriptor[k].type);
      file.writeIntLE(0);
      file.write(afielddescriptor[k].width);
      file.write(afielddescriptor[k].decimals);
      file.write(new byte[14]);
      char c = afielddescriptor[k].type;
      if(c == 'M')
        byte0 = 1;
    }

    file.write(13);
    file.write(0);
    if (byte0 == 0) {
      return;
    } else {
      memoFile = new EncryptedFile(s + ".dbt", "rw");
      // Block 0 holds the header, so the first appendMemo writes at byte 512.
      memoRecordCount = 1;
      memoFile.writeIntLE(memoRecordCount);
      blockSize = 512;
      return;
    }
  }

  /**
   * Cuts s to i bytes or pads with byte0; "NAME" padded to 10 gives 4 text bytes and 6 pad bytes.
   */
  private final byte[] padBytes(String s, int i, byte byte0) {
    byte abyte0[] = s.getBytes();
    byte abyte1[] = new byte[i];
    if (i <= abyte0.length) {
      System.arraycopy(abyte0, 0, abyte1, 0, i);
      return abyte1;
    }
    System.arraycopy(abyte0, 0, abyte1, 0, abyte0.length);
    for (int j = abyte0.length; j < i; j++) {
      abyte1[j] = byte0;
    }

    return abyte1;
  }

  /**
   * A 1-based i past the current count first raises recordCount and the header count to i; records
   * between the old count and i are not written here.
   */
  public void writeRecord(byte abyte0[], int i) throws IOException {
    if (i > recordCount) {
      file.seek(headerPosition);
      recordCount = i;
      file.writeIntLE(recordCount);
    }
    file.seek(headerLength + (i - 1) * recordLength);
    file.write(abyte0);
  }

  public void appendRecord(byte abyte0[]) throws IOException {
    writeRecord(abyte0, recordCount + 1);
  }

  public DbfTable() {
  }

  /**
   * The key array is copied, so later changes to the caller's array do not affect this table.
   */
  public DbfTable(int cipherKey[]) {
    if (cipherKey != null) {
      this.cipherKey = new int[cipherKey.length];
      System.arraycopy(cipherKey, 0, this.cipherKey, 0, cipherKey.length);
    }
  }

  // XOR-decodes an obfuscated string literal
  private static String decodeText(String text)
  {
    char[] cArray = text.toCharArray();

    for (int i = 0; i < cArray.length; i++)
    {
      cArray[i] ^= ((int)i % 5) == 0 ? 0x46:
          ((int)i % 5) == 1 ? 0x6D:
              ((int)i % 5) == 2 ? 0x0D:
                  ((int)i % 5) == 3 ? 0x16:
                      0x67;
    }

    return new String(cArray);
  }

}
