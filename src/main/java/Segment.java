/**
 * One piece of an entry's link text; a non-zero target is the name it leads to.
 */
class Segment {

	private String text;
	private int target;

	public String getText() {
		return text;
	}

	/**
	 * Returns the target as text, so a plain segment with target 0 gives "0".
	 */
	public String getKey() {
		return String.valueOf(target);
	}

	public boolean isLink() {
		return target != 0;
	}

	public int getTargetId() {
		return target;
	}

	public Segment(String text, int target) {
		this.text = text;
		this.target = target;
	}
}
