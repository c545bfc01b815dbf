/**
 * One row of the catalogue list (ScrollableItemPane): a label's position,
 * the label and its number of entries.
 */
class ListItem2 {

    int value;
    String label;
    int count;

    public ListItem2(int value, String label, int count) {
        this.value = value;
        this.label = label;
        this.count = count;
    }

}
