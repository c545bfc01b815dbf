/*
 * Extends RandomAccessFile so that reads and writes pass through an 8-byte-aligned window held in
 * readBuffer, decrypted with XteaCipher once keys are set. A read loads the window and copies
 * plaintext out. A write loads the window, copies plaintext in, then flushBlock encrypts a copy
 * and writes the whole window back. The file pointer is saved first and then seeked past the data
 * afterwards, because loading and flushing move it. Little- and big-endian number readers and a
 * terminated-string reader are built on read().
 */
package app.data;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class EncryptedFile extends RandomAccessFile {
    private static final int BLOCK_SIZE = 0x1000;
    private byte[] readBuffer = new byte[BLOCK_SIZE];
    private byte[] writeBuffer = new byte[BLOCK_SIZE];
    private byte[] scratch = new byte[8];
    /**
     * Together with bufferLength, this lets alignAndLoad reuse readBuffer whenever the requested
     * window already lies inside it.
     */
    private long blockStart; // offset within the file of the data contained in readBuffer
    private int bufferLength; // number of bytes of the current block held in readBuffer
    private String path;

    private static String unscramble(String input) {
        char[] chars = input.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int idx = i;
            char ch = chars[idx];
            int key;
            switch (i % 5) {
                case 0: key = 105; break;
                case 1: key = 49; break;
                case 2: key = 116; break;
                case 3: key = 108; break;
                default: key = 101; break;
            }
            chars[idx] = (char)(ch ^ key);
        }
        return new String(chars);
    }

    private int[] keys = null;

    /**
     * Copies the first four ints, so the array needs at least four elements and later changes to
     * it have no effect. Until this is called, bytes pass through without encryption.
     */
    public void setKeys(int[] cipherKey) {
        keys = new int[4];
        keys[0] = cipherKey[0];
        keys[1] = cipherKey[1];
        keys[2] = cipherKey[2];
        keys[3] = cipherKey[3];
    }

    public String getPath() {
        return path;
    }

    public synchronized int read() throws IOException {
        long st = getFilePointer();
        // At or past the end, -1 is returned without touching the buffer.
        if (st >= length()) return -1;
        int off = alignAndLoad(1);
        // alignAndLoad may have moved the pointer to the window start, so it is set explicitly one
        // byte past the byte read.
        seek(st + 1);
        return readBuffer[off] & 0xff;
    }

    public void write(int b) throws IOException {
        scratch[0] = (byte)b;
        write(scratch, 0,
           1);
    }

    public synchronized int read(byte[] bytes, int off, int len) throws IOException {
        long st = getFilePointer();
        if (st >= length()) return -1;
        // The length is clamped to the bytes left, so a read at the end of the file returns less
        // than was asked for.
        len = (int) Math.min(len, length() - st);
        // longer reads and writes go in parts that fit the buffer from an 8-byte boundary
        if (len > BLOCK_SIZE - 8)
            return read(bytes, off, BLOCK_SIZE - 8) + read(bytes, off + BLOCK_SIZE - 8, len - BLOCK_SIZE + 8);
        // Chunks are at most BLOCK_SIZE - 8 = 4088 bytes, so that even a start 7 bytes past an
        // 8-byte boundary fits: (7 + 4088) rounded up to a multiple of 8 is 4096. For example,
        // 10000 bytes are read as 4088 + 4088 + 1824.
        System.arraycopy(readBuffer, alignAndLoad(
                len), bytes, off, len);
        seek(st + len);
        return len;
    }

    public synchronized void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    /**
     * Chunks larger than 4088 bytes are written first, in the same way as the reads. Each chunk
     * then loads its aligned window, decrypting the old content, overlays the new plaintext and
     * rewrites the whole window.
     */
    public synchronized void write(byte[] bytes, int off, int len) throws IOException {
        for (; len > BLOCK_SIZE - 8; off += BLOCK_SIZE - 8, len -= BLOCK_SIZE - 8)
            write(bytes, off, BLOCK_SIZE - 8);
        long st = getFilePointer();
        System.arraycopy(bytes, off, readBuffer, alignAndLoad(
                len), len);
        flushBlock();
        seek(st + len);
    }

    public synchronized int read(byte[] bytes) throws IOException {
        return read(bytes, 0, bytes.length);
    }

    // returns the offset within the buffer of the file pointer.
    // The caller must make sure the requested length fits in the buffer.
    private final int alignAndLoad(int len) throws IOException {
        // Returns the offset of the file pointer within readBuffer, reading and decrypting a new
        // window only when the current one does not cover [st, st + len).
        boolean swiff = TableFile.stateFlag != 0;
        long st = getFilePointer();
        long until; // end of the 8-byte aligned window to read
        // For offsets below 2^60 the mask clears the low three bits, rounding st down to a
        // multiple of 8; until rounds the end up. For example, st = 13 and len = 6 give the window
        // 8..24.
        long from = st & 0x8FFFFFFFFFFFFFF8L;
        until = (st + (long)len + (long)7) & 0x8FFFFFFFFFFFFFF8L;
        int readCount = 0;
        if (!swiff) {
            if ((blockStart <= from) && ((blockStart + bufferLength) >= until)) {
                // The necessary data window is already in memory.
                return (int)(st - blockStart);
            }
            blockStart = from;
            seek(blockStart);
            bufferLength = (int)(until - from);
            readCount = super.read(readBuffer, 0, bufferLength);
        }
        if (keys != null) {
            for (int i = 0; swiff ? i == 0 : i < readCount; i += 8) {
                // Each 8-byte block is decrypted in place, with its absolute file offset passed as
                // the key tweak, so the same data is encrypted differently at different positions.
                XteaCipher.decryptBlock(blockStart + i, keys, readBuffer, i);
            }
        }
        return (int)(st - blockStart);
    }
    /**
     * Encrypts a copy in writeBuffer, so readBuffer keeps plaintext and stays valid for later hits
     * in alignAndLoad, and then writes all bufferLength bytes back at blockStart.
     */
    private final void flushBlock() throws IOException {
        boolean swiff = TableFile.stateFlag != 0;

        seek(blockStart);
        System.arraycopy(readBuffer, 0, writeBuffer, 0, bufferLength);
        if (swiff ? false : keys != null) {
            for (int i = 0; swiff || i < bufferLength; i += 8) {
                XteaCipher.encryptBlock(blockStart + i, keys, writeBuffer,
                                                 i);
            }
        }
        super.write(writeBuffer, 0, bufferLength);
    }

    // Prints the bytes as hex, 24 per line.
    private final void dumpHex(byte[] cry, int from, int len) {
        for (int row = from; row < (from + len); row += 24) {
            for (int i = row; i < (row + 24) && i < (from + len); i++) {
                System.out.print(padLeft(Integer.toHexString(
                      cry[i] & 0xFF), 2) + " ");
            }
            System.out.println("");
        }
    }

    // Left-pads str to desiredLen with the leading characters of a filler string.
    private final String padLeft(String str, int desiredLen) {
        if (str.length() < desiredLen) str = unscramble("").substring(0, desiredLen - str.length()) +
           str;
        return str;
    }

    /**
     * The low byte comes first: bytes 0x34 0x12 give 0x1234. A -1 from either read makes the OR
     * negative, which raises EOFException.
     */
    public short readShortLE() throws IOException {
        int ch2 = read();
        int ch1 = read();
        if ((ch1 | ch2) < 0) throw new EOFException(unscramble(""));
        // The cast to short makes values of 0x8000 and above negative, unlike readUnsignedShortLE,
        // which returns the same bits as an int in the range 0..65535.
        return (short)((ch1 << 8) + (ch2 << 0));
    }

    public void writeShortLE(int v) throws IOException {
        // Low byte first, the inverse of readShortLE; only the lower 16 bits of v are written.
        scratch[0] = (byte)v;
        scratch[1] = (byte)(v >> 8);
        write(scratch, 0,
                  2);
    }

    public short readShortBE() throws IOException {
        int ch1 = read();
        int ch2 = read();
        if ((ch1 | ch2) < 0) throw new EOFException(unscramble(""));
        return (short)((ch1 << 8) + (ch2 << 0));
    }

    public int readUnsignedShortLE() throws IOException {
        int ch2 = read();
        int ch1 = read();
        if ((ch1 | ch2) < 0) throw new EOFException(unscramble(""));
        return (ch1 << 8) + (ch2 << 0);
    }

    public int readIntLE() throws IOException {
        int ch4 = read();
        int ch3 = read();
        int ch2 = read();
        int ch1 = read();
        if ((ch1 | ch2 | ch3 | ch4) < 0) throw new EOFException(unscramble(""));
        // Bytes 0x78 0x56 0x34 0x12 give 0x12345678.
        return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);
    }

    public void writeIntLE(int v) throws IOException {
        // Writes the four bytes of v low byte first, through the encrypting write path.
        scratch[0] = (byte)v;
        scratch[1] = (byte)(v >> 8);
        scratch[2] = (byte)(v >> 16);
        scratch[3] = (byte)(v >> 24);
        write(scratch, 0,
                  4);
    }

    public int readIntBE() throws IOException {
        int ch1 = read();
        int ch2 = read();
        int ch3 = read();
        int ch4 = read();
        if ((ch1 | ch2 | ch3 | ch4) < 0) throw new EOFException(unscramble(""));
        return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);
    }

    // Reads up to end of file, a Ctrl-Z (26) or a NUL character.
    public String readCString() throws IOException {
        // The terminator is consumed but not added. Each byte value 0 to 255 becomes the char with
        // the same code.
        StringBuffer buf = new StringBuffer();
        int ch;
        while (((ch = read()) != -1) && (ch != 26) && (ch != 0)) {
            buf.append((char)ch);
        }
        return buf.toString();
    }
    public EncryptedFile(String fName, String access) throws IOException {
        super(fName, access);
        path = fName;
    }
}
