/*
 * Builds the list of Dependency entries in effect at one article. It finds the article in the
 * citation table and walks back to the earliest preceding entry with the same citation number. It
 * then scans the link table forward from that level up to the article, and each row's operator
 * adds, updates, merges into or removes an entry. A '*' row can switch a failed state that holds
 * back ordinary additions.
 */
import java.io.IOException;
import java.util.Vector;

import app.data.TableFile;
import app.data.TreeNavigator;

class ElementList extends Vector
{
	public ElementList(int articleID, TableFile cit, TableFile links)
	{
		super();

		Citation citation = new Citation();
		Dependency linkInfo = new Dependency();

		TreeNavigator it = null;

		try {
			it = cit.acquire("entlevel");

			int level = articleID;
			citation.level = articleID;
			if(!it.matchesMode(citation, 2)) return;

			// Kept so the backward walk stops at the first entry with another number; for example,
			// with levels 5 and 6 sharing article 7's number and level 4 not, level ends at 5.
			int citationNumber = citation.number;

			// walk back over the entries that share the same citation number
			while(citation.active) {
				if(!it.scanPrevious(citation)) break;
				if(citation.number != citationNumber) break;
				level = citation.level;
			}

			it = links.acquire("linkent");

			Dependency previous = null;
			// The link scan starts at the earliest level found above, with priority 0, and stops
			// once epoch passes articleID or the table runs out.
			linkInfo.epoch = level;
			linkInfo.priority = 0;

			if(!it.matchesMode(linkInfo, 3)) return;

			boolean failed = false;

			while(linkInfo.epoch <= articleID) {
				// an empty operator counts as '+'
				char operator = linkInfo.operator.length() > 0 ? linkInfo.operator.charAt(0) : '+';
				// -1 when no equal entry is in the list yet.
				int i = this.indexOf(linkInfo);

				switch(operator) {
				case '!':
					// appends to the last entry touched
					if(previous != null) previous.fallback = previous.fallback + "" + linkInfo.fallback;
					break;

				case '*':
					String timeOperator = linkInfo.describe().toLowerCase();
					if(timeOperator.equals(decodeText(""))) failed = true;
					if(timeOperator.equals("")) failed = false;
					break;

				case '+':
				case '/':
				case '@':
					// While failed, these rows only take effect at the article's own epoch.
					if(!failed || linkInfo.epoch == articleID) {
						if(i == -1) {
							previous = linkInfo.duplicate();
							this.addElement(previous);
						} else {
							previous = (Dependency)this.elementAt(i);
							previous.fallback = linkInfo.fallback;
						}
					}
					break;

				case '#':
					if(linkInfo.epoch == articleID) {
						if(i == -1) {
							previous = linkInfo.duplicate();
							this.addElement(previous);
						}
					} else if(i != -1) {
						this.removeElementAt(i);
					}
					break;

				case '%':
					if(i == -1) {
						previous = linkInfo.duplicate();
						this.addElement(previous);
					} else {
						previous = (Dependency)this.elementAt(i);
						previous.fallback = linkInfo.fallback;
					}
					break;

				case '-':
				case 'x':
					if(i != -1) this.removeElementAt(i);
					break;
				}

				if(!it.scanNext(linkInfo)) break;
			}
		} catch(IOException e) {
			System.out.println(decodeText(""));
			e.printStackTrace();
			System.exit(1);
		}
	}

	private static String decodeText(String text)
	{
		char[] key = text.toCharArray();

		for(int i = 0, length = key.length; i < length; i++) {
			int xor;

			switch(i % 5) {
			case 0: xor = 47; break;
			case 1: xor = 105; break;
			case 2: xor = 15; break;
			case 3: xor = 5; break;
			default: xor = 65; break;
			}

			key[i] = (char)(key[i] ^ xor);
		}
		return new String(key);
	}
}
