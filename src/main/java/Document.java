/**
 * The printable form of a view (DocumentView.getModel()).
 */
interface Document {
}
