interface DocumentView {


	public void setEditable(boolean editable);

	public boolean open(String id);

	public void refresh();
	
	public void setMode(int mode);
	
	public void reset();
	
	public String getPath();
	
	public void close();

	public Token getCurrentItem();

	public Document getModel();

	public String getTitle();

	public void addListener(PageListener l);

	public void removeListener(PageListener l);
}
