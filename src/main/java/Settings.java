/*
 * Properties with typed getters and setters that store ints and booleans as text.
 */
import java.util.Properties;

public class Settings extends Properties
{
	/**
	 * Returns defaultValue when the key is missing or its text is not an int, such as "12x" or a
	 * number beyond the int range.
	 */
	public int getInt(String key, int defaultValue)
	{
		int ret = defaultValue;

		String value = this.getProperty(key);
		if(value != null) {
			try {
				ret = Integer.parseInt(value);
			} catch(NumberFormatException e) {}
		}
		return ret;
	}

	/**
	 * Lowercases the value and checks it against fixed true and false spellings; a missing key or
	 * any other text returns defaultValue.
	 */
	public boolean getBoolean(String key, boolean defaultValue)
	{
		boolean ret = defaultValue;

		String prop = this.getProperty(key);
		if(prop != null) prop = prop.toLowerCase();
		else return ret;

		// values read as true
		if(prop.equals("")) {
			ret = true;

		} else if(prop.equals(decodeText(""))) {
			ret = true;

		} else if(prop.equals("")) {
			ret = true;

		} else if(prop.equals(decodeText(""))) {
			ret = true;

		} else if(prop.equals("")) {
			ret = true;

		// values read as false
		} else if(prop.equals("")) {
			ret = false;

		} else if(prop.equals(decodeText(""))) {
			ret = false;

		} else if(prop.equals("")) {
			ret = false;

		} else if(prop.equals(decodeText(""))) {
			ret = false;

		} else if(prop.equals("")) {
			ret = false;
		}
		return ret;
	}

	public void setInt(String key, int value) {this.put(key, String.valueOf(value));}
	/**
	 * Writes one of two fixed spellings for true and false.
	 */
	public void setBoolean(String key, boolean value) {this.put(key, value ? decodeText("") : decodeText(""));}


	public Settings() {}
	/**
	 * Lookups through getProperty fall back to the given defaults when a key is not set here.
	 */
	public Settings(Properties defaults) {super(defaults);}

	private static String decodeText(String text)
	{
		char[] key = text.toCharArray();

		for(int i = 0, length = key.length; i < length; i++) {
			int xor;

			switch(i % 5) {
			case 0: xor = 105; break;
			case 1: xor = 101; break;
			case 2: xor = 24; break;
			case 3: xor = 59; break;
			default: xor = 46; break;
			}

			key[i] = (char)(key[i] ^ xor);
		}
		return new String(key);
	}
}
