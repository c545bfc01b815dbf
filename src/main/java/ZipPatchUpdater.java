/*
 * Brings an installed data directory up to date from a zip archive. runUpdate reads the target
 * directory from datadir.txt, applies a delta patch from the archive, renumbers the name table,
 * copies a new index file out of the archive and then rewrites each link record with the number of
 * the name it refers to. The archive, directory and key are held in fields that runUpdate sets
 * first, and every helper reads them, so no helper can run before that call. Each step opens its
 * own table files, shows a Swing progress monitor and wraps IOException in UpdaterException.
 * Console text is produced by the XOR routine decode.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ProgressMonitor;

import app.data.TableFile;
import app.data.TreeNavigator;

/*

Applies zip-borne patches.

*/

public class ZipPatchUpdater implements Updater {
  
  /**
   * Directory named by the first line of datadir.txt; every table path is built by appending the
   * platform separator to it.
   */
  private String installDir;
  /**
   * Passed unchanged into each NameFile and DependencyFile constructor.
   */
  private int[] key;
  
  /**
   * Source of the patch entry and of extracted files; set at the start of runUpdate.
   */
  private ZipFile archive;

  private final String label = decode("");
  
  
  public int[] runUpdate(ZipFile archive, int[] key)
                         throws UpdaterException {
    // Memorize the zip file contents, installed data directory, and the
    // data key.
    this.key = key;
    this.archive = archive;
    // readDataDirectory returns null when the file is missing, unreadable or empty, which stops
    // the update before anything in the archive is read.
    installDir = ZipPatchUpdater.readDataDirectory();
    if (installDir == null)
      throw(new UpdaterException("No data directory in datadir.txt"));
    
    // Process the zip contents.
    applyPatchEntry("patch.dat");
    // Order matters: resolveLinkNames copies the priorities that renumberNames writes, so it has
    // to run after both the patch and the renumbering.
    renumberNames();
    extractToInstall("namepos.ntx");
    resolveLinkNames();
    System.err.println(ZipPatchUpdater.decode(""));
    return(new int[] {3, 3, 1});
  }
  
  
  // Applies the patch stored in the named archive entry to the install
  // directory.
  
  private final void applyPatchEntry(String entryName) throws UpdaterException {
    System.err.println(ZipPatchUpdater.decode("") + entryName);
    ZipEntry entry = archive.getEntry(entryName);
    if (entry == null)
      throw(new UpdaterException("No entry in the update archive: " + entryName));
    else {
      try {
        // The monitor's maximum is the entry's uncompressed size cast to int; DeltaEncoder is
        // handed this monitor and reports its own progress into it.
        ProgressMonitor meter = new ProgressMonitor(null,
                                   ZipPatchUpdater.decode(""),
                                   ZipPatchUpdater.decode(""),
                                   1, (int)entry.getSize());
        InputStream stream = archive.getInputStream(entry);
        DeltaEncoder diffs = new DeltaEncoder();
        diffs.setProgressMonitor(meter);
        // The patch is applied against the install directory itself, reading the archive entry as
        // a stream.
        diffs.applyPatch(installDir, stream);
        meter.close();
      } catch (IOException e) {
        throw(new UpdaterException(entryName +
                                   ZipPatchUpdater.decode("") +
                                   e.getMessage()));
      }
    }
  }
  
  // Numbers every record of the name file in scan order.
  
  private final void renumberNames() throws UpdaterException {
    System.err.println(ZipPatchUpdater.decode(""));
    try {
      TableFile names = new NameFile(installDir + File.separator, 2,
                                           key);
      names.updateRecordCount(2);
      ProgressMonitor meter = new ProgressMonitor(null,
                                   ZipPatchUpdater.decode(""),
                                   ZipPatchUpdater.decode(""),
                                   1, names.getRecordCount());
      TreeNavigator navigator = names.
                                acquire("namekey");
      // Priorities start at 1 and follow the namekey scan order, so the third record reached gets
      // priority 3; the same counter drives the progress bar.
      int progress = 1;
      Contact contact = new Contact();
      // When matchesFirst finds nothing, no record is numbered but the files and monitor are still
      // closed.
      if (navigator.matchesFirst(contact))
        do {
          contact.priority = progress;
          navigator.add(contact);
          meter.setProgress(progress++);
        } while (navigator.scanNext(contact));
      names.closeAll();
      meter.close();
    } catch (IOException e) {
      throw(new UpdaterException(ZipPatchUpdater.decode("") +
                                 e.getMessage()));
    }
  }
  
  
  /**
   * Walks the dependency table in linkname order and, for each record that passes the operator
   * checks, finds the priority of its name in the name table, defaulting to 0 and logging the
   * miss.
   */
  private final void applyIncremental() throws UpdaterException {
    try {
      TableFile original_tb2 = new DependencyFile(installDir +
                                            File.separator, 2,
                                            key);
      TableFile index_tb2 = new NameFile(installDir +
                                        File.separator, 2,
                                        key);
      ProgressMonitor meter = new ProgressMonitor(null,
                                   ZipPatchUpdater.decode(""),
                                   ZipPatchUpdater.decode(""),
                                   1, original_tb2.getRecordCount());
      TreeNavigator navigator1 = original_tb2.acquire(
                                          "linkname");
      TreeNavigator navigator2 = index_tb2.acquire(
                                           "namekey");
      int priority = 0;
      int progress = 0;
      Dependency dependency = new Dependency();
      Contact contact = new Contact();
      String last_key = "";
      System.out.println(ZipPatchUpdater.decode("") +
                         original_tb2.getRecordCount());
      for (boolean more = navigator1.matchesFirst(dependency); more; more = navigator1.scanNext(dependency)) {
        if (!dependency.operator.equals("") &&
            !dependency.operator.equals("") &&
            !dependency.operator.equals("")) {
          String fqn = NameFile.formatName(dependency.name,
                                           dependency.version);
          // Only look up a name once in a row.
          if (!fqn.equals(last_key)) {
            contact.name = dependency.name;
            contact.prefix = dependency.version;
            // matches fills contact.priority from the found name record; on a miss the priority
            // used is 0.
            if (navigator2.matches(contact))
              priority = contact.priority;
            else {
              priority = 0;
              System.out.println(ZipPatchUpdater.decode("") +
                                 dependency.operator + 
                                 " " +
                                 dependency.describe() +
                                 " " + fqn);
            }
            // Consecutive records with the same formatted name reuse the previous priority, so a
            // sorted run of equal names costs one lookup.
            last_key = fqn;
          }
          dependency.index = priority;
        }
        // progress is incremented after being shown, so a count line is printed once 1000, 2000
        // and so on records have been visited.
        meter.setProgress(progress++);
        if (progress % 1000 == 0)
          System.out.println(progress);
      }
      original_tb2.closeAll();
      index_tb2.closeAll();
      meter.close();
    } catch (IOException e) {
      throw(new UpdaterException(ZipPatchUpdater.decode("") +
                                 e.getMessage()));
    }
  }
  
  
  // Looks up each record of the table file in the name file and writes the
  // matching priority (0 when not found) back into the record.
  
  private final void resolveLinkNames() throws UpdaterException {
    System.err.println(ZipPatchUpdater.decode(""));
    try {
      TableFile links = new DependencyFile(installDir +
                                            File.separator, 2,
                                            key);
      TableFile names = new NameFile(installDir +
                                        File.separator, 2,
                                        key);
      ProgressMonitor meter = new ProgressMonitor(null,
                                   ZipPatchUpdater.decode(""),
                                   ZipPatchUpdater.decode(""),
                                   1, links.getRecordCount());
      TreeNavigator navigator = names.acquire(
                                          "namekey");
      int segment = 1;
      Dependency dependency = new Dependency();
      Contact contact = new Contact();
      System.out.println(ZipPatchUpdater.decode("") +
                         links.getRecordCount());
      System.currentTimeMillis();
      // Records are read by position starting at 1 until readRecord reports none left; each
      // updated record is written back at the position it came from, so a record at position 5
      // whose name has priority 42 is rewritten at 5 with index 42.
      while (links.readRecord(dependency, segment)) {
        if (!dependency.operator.equals("") &&
            !dependency.operator.equals("") &&
            !dependency.operator.equals("")) {
          int priority;
          contact.name = dependency.name;
          contact.prefix = dependency.version;
          if (navigator.matches(contact))
            priority = contact.priority;
          else {
            priority = 0;
            System.out.println(ZipPatchUpdater.decode("") +
                               dependency.operator + " " +
                               dependency.describe());
          }
          dependency.index = priority;
          links.writeRecordAt(dependency, segment);
        }
        // segment doubles as the progress value because the monitor's range runs from 1 to the
        // record count.
        meter.setProgress(segment);
        segment++;
      }
      links.closeAll();
      names.closeAll();
      meter.close();
    } catch (IOException e) {
      throw(new UpdaterException(ZipPatchUpdater.decode("") +
                                 e.getMessage()));
    }
  }
  
  
  /**
   * Reads only the first line of datadir.txt, resolved against the working directory; any
   * exception, or a file with no lines where readLine gives null, yields null.
   */
  private static final String readDataDirectory() {
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(
                               new FileInputStream("datadir.txt")));
      String dir = in.readLine();
      in.close();
      return(dir);
    } catch (Exception e) {
      ;
    }
    return(null);
  }
  
  
  /**
   * Writes the entry to a file of the same name inside the install directory.
   */
  private final void extractToInstall(String filename) throws
                                                      UpdaterException {
    extractToFile(filename, installDir + File.separator + filename);
  }
  
  
  private final void extractToFile(String entryName, String filename)
                                   throws UpdaterException {
    System.err.println(ZipPatchUpdater.decode("") + filename);
    ZipEntry entry = archive.getEntry(entryName);
    if (entry == null)
      throw(new UpdaterException(ZipPatchUpdater.decode("") +
                                 entryName +
                                 ZipPatchUpdater.decode("")));
    else {
      try {
        ProgressMonitor meter = new ProgressMonitor(null,
                                   ZipPatchUpdater.decode(""),
                                   ZipPatchUpdater.decode("") + entryName,
                                   1, (int)entry.getSize());
        InputStream in = archive.getInputStream(entry);
        File file = new File(filename);
        // FileOutputStream truncates an existing file, so the extracted entry replaces whatever
        // was installed under that name.
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        int total = 0;
        // Copies in 1024-byte chunks with a running byte total as progress; a 2500-byte entry
        // reports 1024, 2048 and then 2500. The loop ends when read returns -1 at end of stream.
        while ((len = in.read(buffer)) > 0) {
          out.write(buffer, 0, len);
          total += len;
          meter.setProgress(total);
        }
        in.close();
        out.close();
        meter.close();
      } catch (IOException e) {
        throw(new UpdaterException(filename +
                                   ZipPatchUpdater.decode("") +
                                   e.getMessage()));
      }
    }
  }
  
  
  /**
   * Prints one line for every priority from 1 to the record count, showing the name record found
   * under the namepos key with that priority or a not-found line, so gaps in the numbering from
   * renumberNames appear as not-found lines.
   */
  private final void reportStatus() throws UpdaterException {
    try {
      TableFile index_tb4 = new NameFile(installDir + File.separator, 2,
                                        key);
      TreeNavigator navigator = index_tb4.acquire("namepos");
      Contact contact = new Contact();
      int numrecs = index_tb4.getRecordCount();
      for (int i = 1;  i <= numrecs;  i++) {
        contact.priority = i;
        if (navigator.matches(contact))
          System.err.println(ZipPatchUpdater.decode("") +
                             i +
                             ZipPatchUpdater.decode("") +
                             contact.priority + " " +
                             contact.describe());
        else
          System.err.println(ZipPatchUpdater.decode("") +
                             i +
                             ZipPatchUpdater.decode(""));
      }
      index_tb4.closeAll();
    } catch (IOException e) {
      throw(new UpdaterException(ZipPatchUpdater.decode("") +
                                 e.getMessage()));
    }
  }

  /**
   * Each character is XORed with a key chosen by its index modulo 5, cycling 33, 117, 102, 66, 7;
   * the character at index 7 uses 102. Because XOR undoes itself, running the result through
   * decode again restores the input.
   */
  private static String decode(String str) {
    char[] charArray = str.toCharArray();
    for (int i = 0, len = charArray.length; i < len; ++i) {
      int key;
      switch (i % 5) {
        case 0:  key = 33;  break;
        case 1:  key = 117; break;
        case 2:  key = 102; break;
        case 3:  key = 66;  break;
        default: key = 7;   break;
      }
      charArray[i] ^= key;
    }
    return new String(charArray);
  }
}
