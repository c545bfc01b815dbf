/*
 * Listener type with one callback that receives a NavigationRequest for each page event.
 */
import java.util.EventListener;

interface PageListener extends EventListener {
    void onPage(NavigationRequest request);
}
