/*
 * Stand-in for the pager adapter library that BannerAdAdapter extends (the library can't be told
 * for sure, so the name the code uses is kept): a ViewPager adapter over the list c, one page per
 * item, each page made by the subclass.
 */
package f.c.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class a<T> extends PagerAdapter {
    public ArrayList<T> c;
    /** Passed by the subclass; kept as given. */
    public final boolean flag;

    public a(Context context, ArrayList<T> list, boolean flag) {
        this.c = list;
        this.flag = flag;
    }

    /** The page that shows the item at position. */
    public abstract View getPageView(ViewGroup container, int position);

    @Override
    public int getCount() {
        return c != null ? c.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = getPageView(container, position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
