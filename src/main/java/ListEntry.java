/**
 * One row of the list of all records (ListScrollPanel): the record's
 * short code, its name in two parts, its id and its number of entries.
 */
class ListEntry {

    String key;
    String label;
    int id;
    int count;
    String prefix;

    public ListEntry(String key, String label, int id, int count, String prefix) {
        this.key = key;
        this.label = label;
        this.id = id;
        this.count = count;
        this.prefix = prefix;
    }

}
