/*
 * Manages a paged file (.nte, or .ntx when opening .nte throws) whose header holds the data start,
 * a free-page list head at byte 8, slot and record sizes, slots per page and a 256-byte key
 * expression. The constructor opens the file and, except in mode 3, reads the header and loads the
 * root page at dataStart; in mode 3 the caller must call create next. Pages are RecordFile objects
 * placed at byte positions in steps of totalSize. allocatePage and linkFreePage keep a linked list
 * of freed pages whose first int points to the next one.
 */
package app.data;

import java.io.File;
import java.io.IOException;

public class PageFile {

  private static final int HEADER_OFFSET = 8;

  public static final int MODE_READ = 1;

  public static final int MODE_WRITE = 2;

  public static final int MODE_CREATE = 3;

  private int majorVersion,
  minorVersion,
  dataStart,
  freeListHead,
  slotSize,
  recordSize,
  keyDecimals,
  slotsPerPage,
  totalSize,
  cipherKey[],
  reserved;

  private String keyExpression;

  private EncryptedFile file;

  RecordFile rootPage;

  private final void readHeader() throws IOException {
    majorVersion = file.readShortLE();
    minorVersion = file.readShortLE();
    dataStart = file.readIntLE();
    freeListHead = file.readIntLE();
    slotSize = file.readShortLE();
    recordSize = file.readShortLE();
    keyDecimals = file.readShortLE();
    slotsPerPage = file.readShortLE();
    file.readShortLE();
    byte abyte0[] = new byte[256];
    file.read(abyte0);
    keyExpression = new String(abyte0);
    // Page size follows the page layout: a count short, slotsPerPage + 1 shorts, slots of
    // recordSize + 8 bytes and a trailing int, rounded up to 512; 50 slots of 30 bytes give 2008,
    // rounded to 2048.
    totalSize = 2 + (slotsPerPage + 1) * 2 + slotsPerPage * (recordSize + 8) + 4;
    totalSize = (totalSize + 512 - 1) / 512 * 512;
    rootPage = new RecordFile(file, dataStart, slotsPerPage, recordSize);
    rootPage.load();
  }

  public void create(int i, String s) throws IOException {
    totalSize = 1024;
    // i is the record size; with i = 30, 1016 / 40 - 1 = 24 slots, so the page grows to 2048 bytes
    // and 2040 / 40 - 1 = 50 slots.
    slotsPerPage = (totalSize - 8) / (i + 10) - 1;
    // grow the page until it holds at least 25 slots
    while (slotsPerPage < 25) {
      totalSize += 1024;
      slotsPerPage = (totalSize - 8) / (i + 10) - 1;
    }

    recordSize = i;
    slotSize = i + 8;
    dataStart = 1024;
    freeListHead = 0;
    file.seek(0L);
    file.writeShortLE(6);
    file.writeShortLE(1);
    file.writeIntLE(dataStart);
    file.writeIntLE(freeListHead);
    file.writeShortLE(slotSize);
    file.writeShortLE(recordSize);
    file.writeShortLE(0);
    file.writeShortLE(slotsPerPage);
    // Writes half the slot count into the short that readHeader skips.
    file.writeShortLE(slotsPerPage / 2);
    byte abyte0[] = s.getBytes();
    // The key expression is written with a terminating 0; readHeader reads a fixed 256 bytes back.
    file.write(abyte0, 0, abyte0.length);
    file.write(0);
    // Writes an empty root page: a zero count, a zero short per slot and a zero int.
    file.seek(dataStart);
    file.writeShortLE(0);
    for (int j = 0; j < slotsPerPage; j++) {
      file.writeShortLE(0);
    }

    file.writeIntLE(0);
    rootPage = new RecordFile(file, dataStart, slotsPerPage, recordSize);
    rootPage.load();
  }

  // Reuses the head of the free list, or else places a new page past the end of the file
  private final synchronized RecordFile allocatePage() throws IOException {
    int position;
    if (freeListHead != 0) {
      position = freeListHead;
      file.seek(freeListHead);
      int next = file.readIntLE();
      // Byte 8 holds freeListHead, after the two version shorts and the dataStart int.
      file.seek(8L);
      file.writeIntLE(freeListHead = next);
    } else {
      // With no free page, the position comes from the file length; for a length of 2048 and
      // totalSize 1024 it is (1 + 2) * 1024 + 1024 = 4096.
      position = ((int) (file.length() - 1024L) / totalSize + 1 + 1) * totalSize + 1024;
    }
    RecordFile recordfile = new RecordFile(file, position, slotsPerPage, recordSize);
    recordfile.initialize();
    return recordfile;
  }

  /**
   * Pushes page i onto the free list: the header points to i and i's first int keeps the previous
   * head.
   */
  private final void linkFreePage(int i) throws IOException {
    int j = freeListHead;
    file.seek(8L);
    freeListHead = i;
    file.writeIntLE(freeListHead);
    file.seek(i);
    file.writeIntLE(j);
  }

  public void close() throws IOException {
    file.close();
  }

  public synchronized RecordFile getPage(int i) throws IOException {
    RecordFile recordfile = new RecordFile(file, i, slotsPerPage, recordSize);
    recordfile.load();
    return recordfile;
  }

  public RecordFile getRootPage() throws IOException {
    return rootPage;
  }

  public int getRecordSize() {
    return recordSize;
  }

  public String toString() {
    return xorString("") + dataStart + xorString("") + recordSize + xorString("") +
           slotsPerPage + xorString("") + totalSize + xorString("") + freeListHead +  xorString("") + keyExpression + "";
  }

  public PageFile(String fileName, int cipherKey[]) throws IOException {
    this(fileName, cipherKey, 1);
  }

  public PageFile(String fileName, int cipherKey[], int mode) throws IOException {
    if (cipherKey != null) {
      this.cipherKey = new int[cipherKey.length];
      System.arraycopy(cipherKey, 0, this.cipherKey, 0, cipherKey.length);
    }
    this.reserved = 0;
    String accessMode = "r";
    // Mode 3 deletes an existing .nte file, and fails if that path is not a regular file.
    if (mode == 3) {
      File f = new File(fileName + ".nte");
      if (f.exists()) {
        if (!f.isFile()) {
          throw new IOException(xorString(""));
        }
        f.delete();
      }
      accessMode = xorString("");
    } else if (mode == 2) {
      accessMode = xorString("");
    }
    try {
      file = new EncryptedFile(fileName + ".nte", accessMode);
      // Keys are set only on the .nte file; the .ntx fallback is opened without them.
      file.setKeys(this.cipherKey);
    }
    catch (IOException e) {
        file = new EncryptedFile(fileName + ".ntx", accessMode);
    }
    if (mode != 3)
      readHeader();
  }

  private static String xorString(String text) {
    char[] cArray = text.toCharArray();
    for (int i = 0; i < cArray.length; i++) {
      cArray[i] ^= (i % 5 == 0) ? '\u001e' :
                   (i % 5 == 1) ? '\u0029':
                   (i % 5 == 2) ? 'T' :
                   (i % 5 == 3) ? '0' : 'h';
    }
    return new String(cArray);
  }
}
