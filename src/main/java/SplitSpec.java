/**
 * Splits a spec: if it starts with '-' after leading spaces, head runs from after that dash to the
 * last dash and tail follows it, minus leading colons and spaces; otherwise tail is the whole
 * spec. "-ab-: cd" gives "ab" and "cd".
 */
public class SplitSpec
{
	private String head;
	private String tail;

	public String getHead() {
		return head;
	}

	public String getTail() {
		return tail;
	}

	public SplitSpec(final String spec)
	{
		int space = 0; 
		head = "";
		tail = "";
		if(spec.equals("")) return; 
	
		while(space < spec.length() && spec.charAt(space) == ' ') space++;

		if(space == spec.length() || spec.charAt(space) != '-')
		{
			tail = spec; 
			return;
		}

		final int j = spec.lastIndexOf('-');
		int k = (j==space)? spec.length() : j;
		head = spec.substring(space+1, k);
		if(k+1 <spec.length())
		{
			k++;
			while(k < spec.length() && (spec.charAt(k) == ':' || spec.charAt(k) == ' ')) k++; 
			if(k < spec.length()) tail = spec.substring(k);
		}
		
		return;
	} 

}
