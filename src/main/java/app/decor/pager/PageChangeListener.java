/*
 * Callbacks a pager sends when it is ready, when a page is selected and when a page is left.
 */
package app.decor.pager;

public interface PageChangeListener {

    void onInit();

    void onPageSelected(int position, boolean init);

    void onPageReleased(boolean swipeNext, int position);
}
