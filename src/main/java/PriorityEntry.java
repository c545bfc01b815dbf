/**
 * Pairs a position with a priority for a WordIndex and sorts entries by priority, lowest first,
 * through integer subtraction.
 */
class PriorityEntry implements Comparable {
	public int compareTo(Object b) {
		return (this.priority - (((PriorityEntry) b).priority));
	}

	int position;
	int priority;
	public PriorityEntry(WordIndex owner, int position, int priority) {
		this.owner = owner;
		this.position=position;
		this.priority=priority;
	}
	private final WordIndex owner;
}
