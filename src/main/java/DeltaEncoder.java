/*
 * Builds and applies byte-level patches between two files whose bytes are compared at the same
 * offsets. writeDelta reads the original and the new file in step, groups differing bytes into
 * blocks and hands each block to writeChunk. writeChunk emits one name record per run ('f', short
 * length, path bytes), then one data record per block ('d', int offset, short length, bytes).
 * applyPatch reads that record stream back, opens each named file under a target directory and
 * writes each block at its offset. A 'v' record carries one byte, which applyPatch skips. main
 * runs both from the command line, and the counters feed printStats.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import javax.swing.ProgressMonitor;

public class DeltaEncoder
{

    /**
     * Size of the block buffer: writeDelta closes a block once it holds this many bytes, and
     * applyPatch reads names and blocks into a buffer of this size.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Set once writeChunk has emitted the name record in the current writeDelta run; it is reset
     * at the start of each run, so each run names its file once.
     */
    private boolean headerWritten;

    /**
     * Count of original-file bytes read by writeDelta. It keeps growing across runs and is the
     * numerator of the ratio printed by printStats.
     */
    private int sourceBytes;

    /**
     * Patch bytes accounted by writeChunk: 3 plus the name length for the name record, and 9 plus
     * the data length for each data record.
     */
    private int outputSize;

    /**
     * Number of data records writeChunk has emitted.
     */
    private int blockCount;

    /**
     * Optional; when set, applyPatch reports how many patch bytes it has consumed.
     */
    private ProgressMonitor progressMonitor;

    public DeltaEncoder() {
        headerWritten = false;
    }

    /**
     * position is the shared offset into both files. A block opens at the first differing byte and
     * buffers new-file bytes. It closes after 8 equal bytes in a row, when the buffer fills, or at
     * the end; each close drops the trailing run of equal bytes (matchRun) from what is written.
     */
    public void writeDelta(String originalFilePath, String newFilePath, OutputStream output)
            throws IOException
    {
      boolean flag = ControlFlags.alternate;
      InputStream original = new BufferedInputStream(new FileInputStream(originalFilePath));
      InputStream modified = new BufferedInputStream(new FileInputStream(newFilePath));
      DataOutputStream dataoutputstream = new DataOutputStream(output);
      headerWritten = false;
      byte buffer[] = new byte[BUFFER_SIZE];
      int position = 0;
      int blockStart = 0;
      int blockLength = 0;
      int matchRun = 0;
      int inBlock = 0;
      scan:
      while(true)
      {
          int originalByte = original.read();
          if(!flag)
          {
              // The original is exhausted. Any open block is flushed, then the rest of the new
              // file is appended as records starting at the original's length; each chunk is read
              // into the start of the buffer but written at offset position.
              if(originalByte == -1)
              {
                  if(inBlock != 0)
                  {
                      writeChunk(buffer, blockStart, blockLength - matchRun, originalFilePath, dataoutputstream);
                      inBlock = 0;
                  }
                  // the rest of the new file is copied as it is
                  while((blockLength = modified.read(buffer)) > 0)
                  {
                      writeChunk(buffer, position, blockLength, originalFilePath, dataoutputstream);
                      position += blockLength;
                  }
                  break scan;
              }
              sourceBytes++;
              int newByte = modified.read();
              // The new file ended first; leaving the loop lets the check below flush the pending
              // block.
              if(newByte == -1)
                  break;
              if(inBlock == 0)
              {
                  // Outside a block, equal bytes are skipped and only advance position.
                  if(originalByte == newByte)
                  {
                      position++;
                      continue;
                  }
                  // start a new block of changed bytes
                  blockStart = position;
                  inBlock = 1;
                  blockLength = 0;
                  matchRun = 0;
              }
              // Every new-file byte inside a block is buffered, equal or not, so a short run of
              // equal bytes between changes stays part of the block.
              buffer[blockLength++] = (byte)newByte;
              if(originalByte == newByte)
              {
                  matchRun++;
                  // more than 7 unchanged bytes end the block
                  if(matchRun > 7)
                  {
                      // Example: bytes differ at offsets 100 to 102, then 8 match. blockLength is
                      // 11 and matchRun is 8, so 3 bytes are written at offset 100.
                      writeChunk(buffer, blockStart, blockLength - matchRun, originalFilePath, dataoutputstream);
                      inBlock = 0;
                  }
              } else
              {
                  // A differing byte resets the run, so only consecutive equal bytes count toward
                  // closing the block.
                  matchRun = 0;
              }
              // Closing at BUFFER_SIZE keeps the next store inside the buffer and keeps the length
              // within the short field of the record.
              if(inBlock != 0 && blockLength >= BUFFER_SIZE)
              {
                  writeChunk(buffer, blockStart, blockLength - matchRun, originalFilePath, dataoutputstream);
                  inBlock = 0;
              }
          } else
          {
              matchRun = originalByte;
          }
          position++;
      }
      // Flushes a block still open when the new file ran out.
      if(inBlock != 0)
          writeChunk(buffer, blockStart, blockLength - matchRun, originalFilePath, dataoutputstream);
      original.close();
      modified.close();
    }

    public void setProgressMonitor(ProgressMonitor progressmonitor)
    {
        progressMonitor = progressmonitor;
    }

    public void printStats()
    {
        System.out.println("bytes: " + sourceBytes);
        System.out.println("patch bytes: " + outputSize);
        System.out.println("blocks: " + blockCount);
        // Float division, so a zero outputSize prints Infinity or NaN rather than throwing.
        float f = (float)sourceBytes / outputSize;
        System.out.println("ratio: " + f);
    }

    /**
     * Reads records tag by tag. 'f' switches the target file, 'd' writes a block into it, 'v'
     * skips its one-byte payload, and any other byte is skipped on its own. End of stream closes
     * the open file and returns.
     */
    public void applyPatch(String targetDirectory, InputStream patch)
            throws IOException
    {
      boolean flag = ControlFlags.alternate;
      byte buffer[] = new byte[BUFFER_SIZE];
      DataInputStream datainputstream = new DataInputStream(patch);
      int offsetInPatch = 0;
      RandomAccessFile current = null;
      while(true)
      {
          record:
          {
              int tag;
              if((tag = datainputstream.read()) == -1)
              {
                  if(!flag)
                  {
                      if(current != null)
                          current.close();
                      return;
                  }
              } else
              {
                  switch(tag)
                  {
                  case 'd':
                      break record;
                  case 'f':
                      break;
                  case 'v':
                      // The 'v' payload byte is discarded and counted, with its tag, as 2 patch
                      // bytes.
                      datainputstream.read();
                      offsetInPatch += 2;
                      if(flag)
                          break;
                      continue;
                  default:
                      continue;
                  }
                  // file name record
                  short nameLength = datainputstream.readShort();
                  // Bounding the length to 0..1024 keeps the name within the 4096-byte buffer.
                  if((!flag && nameLength < 0) || nameLength > 1024)
                      throw new IOException("bad name length " + nameLength);
                  datainputstream.read(buffer, 0, nameLength);
                  String name = new String(buffer, 0, nameLength);
                  // Only one target file is open at a time; the previous one is closed before the
                  // next name is resolved.
                  if(current != null || flag)
                  {
                      current.close();
                      current = null;
                  }
                  try
                  {
                      // With a null targetDirectory, as main passes, File treats name as relative
                      // to the working directory, and isInside then checks against the canonical
                      // working directory.
                      File targetPath = new File(targetDirectory, name);
                      if(!isInside(new File(targetDirectory, ""), targetPath))
                          throw new IOException(targetPath.getPath());
                      current = new RandomAccessFile(targetPath, "rw");
                  }
                  catch(IOException ioexception1)
                  {
                      // A name that leads outside the directory or cannot be opened is only
                      // reported. current stays null, so that file's data records are still read
                      // but not written, which keeps the stream in step.
                      System.err.println("cannot patch " + name + ": " + ioexception1.getMessage());
                  }
                  offsetInPatch += 1 + nameLength;
                  if(!flag)
                      continue;
              }
          }
          // data record
          int targetOffset = datainputstream.readInt();
          short blockLength = datainputstream.readShort();
          int done = 0;
          boolean checkDone = !flag;
          // Reads until blockLength bytes are in the buffer; a zero length reads nothing, and end
          // of stream before the block is full throws.
          while(!checkDone || done < blockLength)
          {
              int count = datainputstream.read(buffer, done, blockLength - done);
              if(!flag)
              {
                  if(count <= 0)
                      throw new IOException("patch ends early");
                  count += done;
              }
              done = count;
              checkDone = true;
          }
          if(current != null || flag)
          {
              if(!flag)
                  current.seek(targetOffset);
              current.write(buffer, 0, blockLength);
          }
          // Progress counts 9 plus the data length per record, the same figure writeChunk adds to
          // outputSize.
          offsetInPatch += 9 + blockLength;
          if(progressMonitor != null || flag)
              progressMonitor.setProgress(offsetInPatch);
      }
    }

    /**
     * True only when target's canonical path lies strictly below base's. The appended separator
     * stops /data/ab from counting as inside /data/a, and base itself is not inside.
     */
    private static boolean isInside(File base, File target) throws IOException
    {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if(!basePath.endsWith(File.separator))
            basePath += File.separator;
        return targetPath.startsWith(basePath);
    }

    /**
     * Writes tag 100 ('d'), the int offset, the short length and the bytes. The name record uses
     * tag 102 ('f'), with the name encoded in the platform default charset.
     */
    private final void writeChunk(byte data[], int fileOffset, int length, String fileName, DataOutputStream out)
            throws IOException
    {
      // the file name record precedes the first data record
      if(!headerWritten)
        {
            out.write(102);
            byte name[] = fileName.getBytes();
            out.writeShort(name.length);
            out.write(name);
            outputSize += 3 + name.length;
            headerWritten = true;
        }
        out.write(100);
        out.writeInt(fileOffset);
        out.writeShort(length);
        out.write(data, 0, length);
        blockCount++;
        outputSize += length + 9;
    }

    /**
     * 'diff <old> <new>' appends a 'v' record holding byte 1, followed by the delta, to patch.dat
     * in the working directory, so repeated runs accumulate. 'apply <patch>' applies a patch. Any
     * other first word does nothing.
     */
    public static void main(String args[])
    {
      boolean flag = ControlFlags.alternate;
        try
        {
            int selected = args.length;
            if(!flag)
            {
                if(selected < 1)
                {
                    System.out.println("usage: DeltaEncoder diff <old> <new> | DeltaEncoder apply <patch>");
                    return;
                }
                selected = args[0].equals("diff") ? 1 : 0;
            }
            if(selected != 0)
            {
    	    	FileOutputStream patch = new FileOutputStream("patch.dat", true);
                try
                {
                    patch.write(0x76);
                    patch.write(1);
                    DeltaEncoder encoder = new DeltaEncoder();
                    System.out.println(args[1]);
                    // The recorded name is args[1] as typed, so applying the patch later succeeds
                    // only for a path that resolves inside the working directory.
                    encoder.writeDelta(args[1], args[2], patch);
                    encoder.printStats();
                }
                finally
                {
                    patch.close();
                }
                if(!flag)
                    return;
            }
            if(args[0].equals("apply"))
            {
            	FileInputStream patch = new FileInputStream(args[1]);
            	try
            	{
            	    new DeltaEncoder().applyPatch(null, patch);
            	}
            	finally
            	{
            	    patch.close();
            	}
            }
        }
        catch(IOException ioexception)
        {
            System.err.println("error: " + ioexception.getMessage());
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
                arr[s] ^= s % 5 != 4 ? s % 5 != 3 ? s % 5 != 2 ? s % 5 != 1 ? '\033' : ' ' : 'G' : 'H' : '\006';
            return new String(arr);
	}

	}
