/*
 * Search record for a text token with offset, length, extra text and score, plus a normalizer that
 * lowercases a word and strips surrounding punctuation.
 */
import app.data.SearchRequest;

public class Token2 extends SearchRequest
{
	public String text;
	public int offset, length;

	public String extra;
	public int score;


	public void reset() {
		this.text = "";
		this.offset = 0;
		this.length = 0;
		this.extra = "";
		this.score = 0;
	}

	public Token2 copy()
	{
		Token2 ret = new Token2();
		ret.text = this.text;
		ret.offset = this.offset;
		ret.length = this.length;
		ret.extra = this.extra;
		ret.score = this.score;
		return ret;
	}

	/**
	 * Returns null for words that reduce to nothing or to a rejected form. Only one trailing mark
	 * and one leading mark are removed, each checked on the original ends, so "(Hello)." becomes
	 * "hello)".
	 */
	public static String normalize(String text)
	{
		if(text.length() == 0)  return null;

		text = text.toLowerCase();

		char last = text.charAt(text.length() - 1);
		char first = text.charAt(0);

		// 句読点を削除
		if(last == '.' || last == ',' || last == '"' || last == ')' || last == ']' || last == ':' || last == ';' || last == '!' || last == '*')  text = text.substring(0, text.length() - 1);

		if(first == '"' || first == '(' || first == '[') {
			// A lone opening mark such as "(" returns null here.
			if(text.length() < 2)  return null;
			text = text.substring(1);
			// マーカーを削除
		}


		// 念のため
		if(text.length() == 0)  return null;

		if(text.equals(decode("")))  return null;

		if(text.length() == 1) {
			char c = text.charAt(0);

			// A single dash, question mark, hash or quote is not kept.
			if(c == '-' || c == '?' || c == '#' || c == '"')  return null;
		}
		return text;
	}

	private static String decode(String text)
	{
		char[] key = text.toCharArray();

		for(int i = 0, length = key.length; i < length; i++) {
			int xor;

			switch(i % 5) {
			case 0: xor = 64; break;
			case 1: xor = 60; break;
			case 2: xor = 18; break;
			case 3: xor = 84; break;
			default: xor = 98; break;
			}

			key[i] = (char)(key[i] ^ xor);
		}
		return new String(key);
	}
}
