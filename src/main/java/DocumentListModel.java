/*
 * List model that reads its size and its rows live from the owner pane's handler, and wraps the
 * item as a new ListItem on each request.
 */
import javax.swing.AbstractListModel;

   final class DocumentListModel extends AbstractListModel {
       
	   private final DetailListPane owner;
  	   public final int getSize()
	   {
		 return DetailListPane.getHandler(owner).getEntryCount();
	   }

	   public final Object getElementAt(int index) {
		   Widget tag = DetailListPane.getHandler(owner).getItem(index);
			return new ListItem(tag.getSubtitle(),null,tag.getTitle(),
			tag.getFooter(),
			tag.getStatus());
	   }
	   
       DocumentListModel(DetailListPane owner){
     	  this.owner = owner;
       }
     }
