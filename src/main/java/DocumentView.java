/**
 * Contract for a document display that pages forward and back, jumps to a row, reports its
 * document, current token, selection and help id, and notifies registered PageListeners.
 */
interface DocumentView {


	public void setCompact(boolean compact);

	public boolean supports(String id);

	public void showNext();
	
	public void showRow(int row);
	
	public void showPrevious();
	
	public String getHelpId();
	
	public void takeFocus();

	public Token getCurrentItem();

	public Document getDocument();

	public String getSelectionText();

	public void addListener(PageListener l);

	public void removeListener(PageListener l);
}
