/*
 * Encrypts the file named by the first argument into the second, 1024 bytes at a time, passing
 * each 8-byte unit in place to XteaCipher.encryptBlock, and prints progress as it goes. With -key
 * as the first argument it only prints the four key words and exits.
 */
import java.io.IOException;
import java.io.RandomAccessFile;

import app.data.XteaCipher;

class FileEncryptor
{
  public static void main(String args[])
  {
    boolean flag = ControlFlags.alternate;
    
    // The four int words passed to every encryptBlock call; -key prints them as Java assignments.
    int key[] = new int[4];
    key[0] = 0;
    key[1] = 0;
    key[2] = 0;
    key[3] = 0;
    
    key[0] = 0;
    key[1] = 0;
    key[2] = 0;
    key[3] = 0;
    int length = args.length;
    if(!flag)
    {
        // print the key instead of encrypting
        if(length > 0 && args[0].equals("-key"))
        {
            for(int j = 0; j < 4; j++)
                System.out.println("key[" + j + "] = " + key[j] + ";");
            System.exit(0);
        }
        // The buffer size is fixed at 1024, which the unit offset passed to encryptBlock and the
        // progress figure both assume.
        length = 1024;
    }

    byte buffer[] = new byte[length];
    int blockIndex = 0;
    try
    {
        RandomAccessFile input = new RandomAccessFile(args[0], "r");
        long inputLength = input.length();
        RandomAccessFile output = new RandomAccessFile(args[1], "rw");
        System.out.println(args[0]);
        blocks:
        while(true)
        {
            int count;
            int position;
            if((count = input.read(buffer)) > 0)
            {
                position = count % 8;
                if(!flag)
                {
                    // pad the last block to whole 8 byte units
                    if(position != 0)
                        count += 8 - count % 8;
                    position = 0;
                }
            } else
            {
                // Input exhausted: the chunk count is reported and both files are closed.
                System.out.println("blocks: " + String.valueOf(blockIndex) + "");
                System.out.flush();
                input.close();
                output.close();
                if(!flag)
                    return;
                position = 0;
            }
            boolean checkEnd = !flag;
            while(true)
            {
                if(checkEnd && position >= count)
                {
                    // Once every unit in the chunk is encrypted, the chunk is written out whole.
                    output.write(buffer, 0, count);
                    int progress = blockIndex % 100;
                    if(flag || progress == 0)
                    {
                        if(!flag)
                            progress = blockIndex;
                        // Every 100th chunk prints a percentage: chunk 200 of a 409600-byte file
                        // gives 200*1024*100/409600 = 50.
                        long l1 = progress * 1024L * 100L / inputLength;
                        System.out.print(String.valueOf(l1) + decodeString("") + String.valueOf(blockIndex) + decodeString(""));
                        System.out.flush();
                    }
                    blockIndex++;
                    continue blocks;
                }
                // The first argument is the unit's absolute byte offset, the chunk index times
                // 1024 plus its place in the chunk.
                XteaCipher.encryptBlock(blockIndex * 1024 + position, key, buffer, position);
                position += 8;
                checkEnd = true;
            }
        }
    }
    catch(IOException ioexception)
    {
        System.out.println("error: " + ioexception.getMessage());
        System.exit(1);
    }
  }

    /**
     * XORs each character with one of five fixed characters, picked by its index modulo 5, so
     * applying it twice returns the input.
     */
    private static String decodeString(String txt) {
    		char[] arr = txt.toCharArray();
            int len = arr.length;
            for (int s = 0; s < len; s++)
                arr[s] ^= s % 5 != 4 ? s % 5 != 3 ? s % 5 != 2 ? s % 5 != 1 ? '\f' : '!' : 'e' : ';' : '4';
            return new String(arr);
    }

}
