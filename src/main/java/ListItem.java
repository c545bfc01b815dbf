/**
 * One line of an outline (ScrollListPanel): an entry of the list shown
 * with its name, its text and its code, and the entry's number.
 */
class ListItem {

    String label;
    String subtitle;
    String text;
    String note;
    int rowIndex;

    public ListItem(String label, String subtitle, String text, String note, int rowIndex) {
        this.label = label;
        this.subtitle = subtitle;
        this.text = text;
        this.note = note;
        this.rowIndex = rowIndex;
    }

}
