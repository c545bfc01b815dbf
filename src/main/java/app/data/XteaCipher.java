/*
 * Transforms 8 bytes in place as two big-endian 32-bit words, using 32 cycles of the XTEA round
 * function with the golden-ratio constant, and decryptBlock undoes encryptBlock. Both derive their
 * key from the caller's four words plus bytes taken from the block's file offset, so encryption
 * and decryption must pass the same offset for a block.
 */
package app.data;

/**
 * XTEA-style cipher on 8-byte blocks; the key is varied by the block's
 * offset in the file.
 */
public class XteaCipher {
    private static final int ROUNDS = 32;
    private static final int DELTA = 0x9e3779b9;
    private static final int ROUND_COUNT = 32;

    public static void encryptBlock(long mcOffset, int[] keys, byte[] buf, int ofst) {
        int trace = TableFile.stateFlag;
        // Multiplying by 32 wraps in int arithmetic to the same value as DELTA << 5, which is
        // where decryptBlock starts its sum.
        int finalSum = DELTA * ROUNDS; // the sum reached after the 32 rounds
        int sum = 0;
        int keyCopy[] = new int[4];
        int v0;
        int v1;
        System.arraycopy(keys, 0, keyCopy, 0, 4);

        // Key words get offset bits 23-30, 15-22, 7-14 and 0-7 added. For example, offset 0x1008
        // adds 0x20 to keyCopy[2] and 0x08 to keyCopy[3] and leaves the first two words unchanged.
        keyCopy[0] += (mcOffset >> 23) & 0xff;
        keyCopy[1] += (mcOffset >> 15) & 0xff;
        keyCopy[2] += (mcOffset >> 7) & 0xff;
        keyCopy[3] += (mcOffset) & 0xff;
        // The masks discard the sign extension that Java applies when a byte is shifted.
        v0 = ((buf[ofst] << 24) & 0xFF000000) + ((buf[ofst + 1] << 16) & 0x00FF0000) + ((buf[ofst + 2] << 8) & 0x0000FF00) + (buf[ofst + 3] & 0x000000FF);
        v1 = ((buf[ofst + 4] << 24) & 0xFF000000) + ((buf[ofst + 5] << 16) & 0x00FF0000) + ((buf[ofst + 6] << 8) & 0x0000FF00) + (buf[ofst + 7] & 0x000000FF);

        boolean first = trace != 0;
        if (first) SearchRequest.inverted = !SearchRequest.inverted;
        while (true) {
            for (; first || finalSum != sum; first = false) {
                // Each pass is one full cycle: v0 uses the key word chosen by sum's low bits, sum
                // advances, then v1 uses the word chosen by bits 11-12. This repeats until sum
                // reaches finalSum.
                v0 += (((v1 << 4) ^ (v1 >>> 5)) + (v1 ^ sum) + keyCopy[sum & 3]);
                sum += DELTA;
                v1 += (((v0 << 4) ^ (v0 >>> 5)) + (v0 ^ sum) + keyCopy[(sum >>> 11) & 3]);
            }
            // The words are written back big-endian into the same eight bytes they were read from.
            buf[ofst] = (byte)(v0 >>> 24);
            buf[ofst + 1] = (byte)(v0 >>> 16);
            buf[ofst + 2] = (byte)(v0 >>> 8);
            buf[ofst + 3] = (byte)(v0);
            buf[ofst + 4] = (byte)(v1 >>> 24);
            buf[ofst + 5] = (byte)(v1 >>> 16);
            buf[ofst + 6] = (byte)(v1 >>> 8);
            buf[ofst + 7] = (byte)(v1);

            if (trace == 0) return;
            v1 += (((v0 << 4) ^ (v0 >>> 5)) + (v0 ^ sum) + keyCopy[(sum >>> 11) & 3]);
        }
    }
    
    public static void decryptBlock(long mcOffset, int[] keys, byte[] buf, int ofst) {
        int trace = TableFile.stateFlag;
        int keyCopy[] = new int[4];
        int v0;
        int v1;
        // Decryption starts from the final encryption sum and runs the cycles backwards.
        int sum = DELTA << 5; // the sum reached after the 32 encryption rounds
        System.arraycopy(keys, 0, keyCopy, 0, 4);
        keyCopy[0] += (mcOffset >> 23) & 0xff;
        keyCopy[1] += (mcOffset >> 15) & 0xff;
        keyCopy[2] += (mcOffset >> 7) & 0xff;
        keyCopy[3] += (mcOffset) & 0xff;
        v0 = ((buf[ofst] << 24) & 0xFF000000) + ((buf[ofst + 1] << 16) & 0x00FF0000) + ((buf[ofst + 2] << 8) & 0x0000FF00) + (buf[ofst + 3] & 0x000000FF);
        v1 = ((buf[ofst + 4] << 24) & 0xFF000000) + ((buf[ofst + 5] << 16) & 0x00FF0000) + ((buf[ofst + 6] << 8) & 0x0000FF00) + (buf[ofst + 7] & 0x000000FF);

        boolean first = trace != 0;
        while (true) {
            for (; first || 0 != sum; first = false) {
                // v1 is undone first, with the sum as it stood after encryption's step, then sum
                // steps back and v0 is undone, until sum returns to 0.
                v1 -= (((v0 << 4) ^ (v0 >>> 5)) + (v0 ^ sum) + keyCopy[(sum >>> 11) & 3]);
                sum -= DELTA;
                v0 -= (((v1 << 4) ^ (v1 >>> 5)) + (v1 ^ sum) + keyCopy[sum & 3]);
            }

            buf[ofst] = (byte)(v0 >>> 24);
            buf[ofst + 1] = (byte)(v0 >>> 16);
            buf[ofst + 2] = (byte)(v0 >>> 8);
            buf[ofst + 3] = (byte)(v0);
            buf[ofst + 4] = (byte)(v1 >>> 24);
            buf[ofst + 5] = (byte)(v1 >>> 16);
            buf[ofst + 6] = (byte)(v1 >>> 8);
            buf[ofst + 7] = (byte)(v1);
            if (trace == 0) {
                if (SearchRequest.inverted) {
                    trace++;
                    TableFile.stateFlag = trace;
                }
                return;
            }
            v0 -= (((v1 << 4) ^ (v1 >>> 5)) + (v1 ^ sum) + keyCopy[sum & 3]);
        }
    }


}
