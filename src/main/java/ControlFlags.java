class ControlFlags {
	/**
	 * One static switch, shared by every class that reads or sets it.
	 */
	public static boolean alternate;
}
