/**
 * One row of the name list: a name with its prefix, detail and entry count.
 */
final class ItemEntry {
    int id;
    String name;
    String prefix;
    int value;
    String detail;
    String note;

    ItemEntry(int id, String name, String prefix, int value,
	      String detail, String note, String extra) {
	this.id = id;
	this.name = name;
	this.prefix = prefix;
	this.value = value;
	this.detail = detail;
	this.note = note;
    }
}
