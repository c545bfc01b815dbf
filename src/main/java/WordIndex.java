/*
 * Builds a ranked result list from a query string. The lowercased query is split into word groups,
 * and each group's words are looked up in a word index. Their entry records are read into one
 * sorted list per group. A merge walk then intersects the lists, so only entries found in every
 * read group remain, each scored from its paired short values and hit count and then sorted.
 * Instances come from register, which keeps them in a shared static list and gives each a 1-based
 * number used by getInstance; all lookup work runs once in the constructor before the inherited
 * worker is started.
 */
import java.awt.Color;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

import app.data.TreeNavigator;

class WordIndex extends WorkerList {
    /**
     * Sentinel meaning a group's list has no current entry (empty or used up); the merge walk
     * stops when no read list has a head below it, so real entry values must stay below it.
     */
    private static final int UNSET = 999999999;
    /**
     * Shared registry of every registered index; an instance's position in it plus one is its
     * number.
     */
    private static Vector instances = new Vector();
    private PointerFile primaryStyle = Theme.pointerFile;
    private HeaderFile secondaryStyle = Theme.headerFile;
    /**
     * Resulting entry values in ranked order, read by getEntryCount and getEntryValue.
     */
    private int[] ids;
    /**
     * Per-group cursor into that group's sorted entry list during the merge walk.
     */
    private int[] positions;
    /**
     * Query words that were found, joined with " or " inside a group and a space between groups;
     * returned as the title.
     */
    private String label;
    protected int index;
    /**
     * Maps each found word to this instance so accepts can tell whether a word took part in the
     * query.
     */
    private Hashtable lookup;


    /**
     * Numbers are 1-based as assigned by register; a number beyond the registry size gives null.
     */
    public static WordIndex getInstance(int i) {
        if ( i > instances.size() ) {
            return null;
        }
        return (WordIndex) instances.elementAt(i - 1);
    }
    

    public boolean accepts(String s) {
        if ( s == null ) {
            return false;
        }
        return lookup.containsKey(s);
    }


    public Color foreground() {
        return Color.black;
    }


    public Color background() {
        return Color.lightGray;
    }


    /**
     * Builds the index, appends it to the registry and numbers it with the new registry size, so
     * the first one registered is 1.
     */
    public static WordIndex register(String s) {
        WordIndex wordIndex = new WordIndex(s);
        instances.addElement(wordIndex);
        wordIndex.index = instances.size();
        return wordIndex;            
    }


    /*
     * Splits the text at whitespace into groups of words. One marker word is
     * skipped; another marker joins the following word to the previous group
     * (with no previous group it is skipped too).
     */
    private final Vector[] splitWords(String s) {
        // Trace for "cat or dog fish": cat opens a group, or sets the join flag, dog joins cat's
        // group, and fish, left after the last space, opens a second group, giving [[cat, dog],
        // [fish]].
        Vector vector = new Vector();

        int i = 0;
        boolean flag = false;

        for ( int j = 0; j < s.length(); j++ ) {
            if ( Character.isSpace(s.charAt(j)) ) {
                // Skips the empty pieces produced by runs of whitespace.
                if ( j > i ) {
                    String s1 = s.substring(i, j);
                    if ( !s1.equals("and") ) {
                        if ( s1.equals("or") ) {
                            flag = vector.size() > 0;
                        } else if ( flag ) {
                            ((Vector)vector.lastElement()).addElement(s1);
                            flag = false;
                        } else {
                            Vector vector1 = new Vector();
                            vector1.addElement(s1);
                            vector.addElement(vector1);
                        }
                    }
                }
                i = j + 1;
            }
        }

        // The last word has no trailing whitespace, so it is added here, honouring a pending join.
        if ( s.length() > i ) {
            String s2 = s.substring(i, s.length());
            if ( flag ) {
                ((Vector)vector.lastElement()).addElement(s2);
            } else {
                Vector vector2 = new Vector();
                vector2.addElement(s2);
                vector.addElement(vector2);
            }
        }

        Vector[] groups = new Vector[vector.size()];
        vector.copyInto(groups);
        return groups;
    }


    public int getId() {
        return index;
    }


    public String getTitle() {
        return label;
    }


    public boolean moveNext() {
        return false;
    }


    public boolean movePrevious() {
        return false;
    }


    public JComponent createComponent() {
        return new HeaderLabel(new StringBuffer(decodeString("")).append(getTitle()).toString(), "", 16, Theme.okColor);
    }


    public int getEntryCount() {
        return ids.length;
    }


    protected synchronized int getEntryValue(int i) {
        return ids[i];
    }


    public String getName() {
        return "words-outline";
    }


    public String getLabel() {
        return "words";
    }


    public String toString() {
        return new StringBuffer().append(decodeString("")).append(String.valueOf(getEntryCount())).append("").toString();
    }


    private WordIndex(String s) {
        super();
        TreeNavigator navigator = null;
        lookup = new Hashtable();
        // Lowercasing first makes the markers match in any input case and keeps lookups and lookup
        // keys lowercase.
        Vector words[] = splitWords(s.toLowerCase());
        Token2 token2 = new Token2();
        Statistics attributes = new Statistics();
        try {
            // Opening the word text can fail; the catch leaves the index empty and returns before
            // the worker is started.
            navigator = primaryStyle.acquire("wordtext");
        }
        catch ( IOException ex ) {
            // no entries when the word index cannot be read
            ids = new int[0];
            return;
        }

        // Per group: indexes holds the sorted entry values, warnings the short value paired with
        // each, and tails the current head value of that list.
        int indexes[][] = new int[words.length][];
        short warnings[][] = new short[words.length][];
        int[] tails = new int[words.length];
        this.positions = new int[words.length];
        // quality counts the groups whose records were read, which is how many lists an entry must
        // appear in; minHits tracks the shortest such list and sizes the result array.
        int quality = 0;
        int minHits = Integer.MAX_VALUE;
        StringBuffer stringbuffer = new StringBuffer();

        // Collect the sorted entries of every word group
        for ( int idx = 0; idx < words.length; idx++) {
            int[] points = new int[0];
            short[] prefixes = new short[0];
            try {
                for ( int j2 = 0; j2 < words[idx].size(); j2++ ) {
                    token2.text = (String)words[idx].elementAt(j2);

                    // On a match, token2.length and token2.offset give the record count and first
                    // record number for this word; unmatched words are left out of the group and
                    // the label.
                    if ( navigator.matchesMode(token2, 2) ) {
                        if ( verbosity > 0 ) {
                            System.err.println(new StringBuffer().append(decodeString("")).append(words[idx]).append(decodeString("")).append(token2.length).append(decodeString("")).append(token2.offset).toString());
                        }

                        if ( stringbuffer.length() > 0 ) {
                            // j2 > 0 tests the word's place in its group, not whether an earlier
                            // word in it matched.
                            if ( j2 > 0 ) {
                                stringbuffer.append(" or ");
                            } else {
                                stringbuffer.append(" ");
                            }
                        }

                        stringbuffer.append(token2.text);
                        lookup.put(token2.text, this);
                        // Grows both arrays by the word's record count and fills the new tail, so
                        // a group with several words collects all their records.
                        int temp = points.length;
                        int holdings[] = new int[points.length + token2.length];
                        System.arraycopy(points, 0, holdings, 0, points.length);
                        points = holdings;
                        short cruft[] = new short[prefixes.length + token2.length];
                        System.arraycopy(prefixes, 0, cruft, 0, prefixes.length);
                        prefixes = cruft;
                        for ( int j3 = 0; j3 < token2.length; j3++ ) {
                            secondaryStyle.readRecord(attributes, token2.offset + j3);
                            points[temp + j3] = attributes.count;
                            prefixes[temp + j3] = (short)attributes.warnings;
                        }
                    }
                }

                // sort the entries together with their word positions
                long[] pairs = new long[points.length];
                for ( int j3 = 0; j3 < points.length; j3++ ) {
                    // Packs each entry value above its 16-bit short value so one long sort orders
                    // by entry, then by short; e.g. entry 7 with short 3 packs to 7*65536+3 =
                    // 458755 and unpacks to 7 and 3.
                    pairs[j3] = ((long)points[j3] << 16) | (prefixes[j3] & 0xffff);
                }
                Arrays.sort(pairs);
                for ( int j3 = 0; j3 < points.length; j3++ ) {
                    // The arithmetic shift restores the entry value, and the cast keeps the low 16
                    // bits as the short.
                    points[j3] = (int)(pairs[j3] >> 16);
                    prefixes[j3] = (short)pairs[j3];
                }
                if ( points.length > 0 ) {
                    tails[idx] = points[0];
                } else {
                    // An empty group gets UNSET yet still counts toward quality, so no entry can
                    // match every group and the result is empty.
                    tails[idx] = UNSET;
                }
                minHits = Math.min(points.length, minHits);
            }
            catch ( IOException ex ) {
                // A read failure drops this group: its lists stay null and quality is not raised,
                // so the intersection ignores it.
                continue;
            }
            indexes[idx] = points;
            warnings[idx] = prefixes;
            if ( verbosity > 0 ) {
                System.err.println(new StringBuffer().append(decodeString("")).append(words[idx]).append(decodeString("")).append(points != null ? points.length : 0).append(decodeString("")).toString());
            }
            this.positions[idx] = 0;
            quality++;
        }

        PriorityEntry arankedentry[];
        // MAX_VALUE here means no group was read, so no entries are kept.
        if ( minHits == Integer.MAX_VALUE ) {
            arankedentry = new PriorityEntry[0];
        } else {
            arankedentry = new PriorityEntry[minHits];
        }

        int offset = 0;
        label = stringbuffer.toString();

        // Walk all entry lists in step; keep the entries shared by every word group
        while ( true ) {
            // Picks the smallest head over all read lists; since each list is sorted, values are
            // visited in ascending order, as in a k-way merge.
            int current = UNSET;
            for ( int l = 0; l < indexes.length; l++ ) {
                if ( indexes[l] != null && tails[l] < current ) {
                    current = tails[l];
                }
            }

            if ( current == UNSET ) {
                break;
            }

            int matches = 0;
            int sum = 0;
            int minimum = Integer.MAX_VALUE;
            int maximum = Integer.MIN_VALUE;

            for ( int l = 0; l < indexes.length; l++ ) {
                if ( tails[l] == current ) {
                    // Consumes every copy of the current value in this list, advancing its cursor
                    // and folding each paired short into minimum and maximum; sum counts the
                    // copies across all lists.
                    while ( tails[l] == current ) {
                        minimum = Math.min(warnings[l][positions[l]], minimum);
                        maximum = Math.max(warnings[l][positions[l]], maximum);

                        if ( verbosity > 1 ) {
                            System.err.println(new StringBuffer().append(decodeString("")).append(current).append(decodeString("")).append(words[l]).append(decodeString("")).append(warnings[l][positions[l]]).toString());
                        }

                        if ( positions[l] < indexes[l].length - 1 ) {
                            tails[l] = indexes[l][++positions[l]];
                        } else {
                            tails[l] = UNSET;
                        }
                        sum++;
                    }
                    // Counts the lists that contain the current value.
                    matches++;
                }
            }

            // Kept only when every read group contains the value; e.g. shorts 4 and 9 over two
            // hits score 9 - 4 - 2*2 = 1, and a narrower range or more hits lowers the score.
            if ( matches == quality ) {
                int spread = maximum - minimum - sum * 2;
                if ( offset >= arankedentry.length && verbosity > 0 ) {
                    System.err.println(new StringBuffer().append(decodeString("")).append(minHits).append(decodeString("")).append(offset).toString());
                }
                arankedentry[offset++] = new PriorityEntry(this, current, spread);
            }
        }

        if ( offset > 0 ) {
            // Only the filled prefix is sorted; the ranking follows PriorityEntry's ordering.
            Arrays.sort(arankedentry, 0, offset);
        }
        // Copies the ranked entry values out, so the length of ids equals the number of shared
        // entries.
        ids = new int[offset];
        for ( int g = 0; g < ids.length; g++ ) {
            if ( verbosity > 1 ) {
                System.err.println(new StringBuffer().append(decodeString("")).append(g).append(decodeString("")).append(arankedentry[g].position).append(decodeString("")).append(arankedentry[g].priority).toString());
            }
            ids[g] = arankedentry[g].position;
        }

        if ( verbosity > 0 ) {
            System.err.println(new StringBuffer(decodeString("")).append(ids.length).toString());
        }
        // Started only once ids is filled; the navigator is released afterwards.
        startWorker();
        primaryStyle.release(navigator);
    }


    /**
     * XORs each character with one of five fixed values chosen by its index mod 5; applying it
     * twice returns the input.
     */
    private static String decodeString(String s) {
        char[] buf = s.toCharArray();
        int len = buf.length;
        for (int i = 0; i < len; i++) {
            int ch = buf[i];
            switch (i % 5) {
            case 0:
                ch ^= 's'; /*115*/
                break;
            case 1:
                ch ^= 9;
                break;
            case 2:
                ch ^= 'l'; /*108*/
                break;
            case 3:
                ch ^= '4'; /*52*/
                break;
            case 4:
                ch ^= 'N'; /*78*/
                break;
            }
            buf[i] = (char) ch;
        }
        return new String(buf);
    }


}
