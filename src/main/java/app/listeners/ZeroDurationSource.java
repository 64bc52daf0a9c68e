package app.listeners;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;

/**
 * a() always returns 0.
 */
public class ZeroDurationSource implements f.j.b.a.p0.d_2 {
    public final ActivityVideoEditor editor;

    public ZeroDurationSource(ActivityVideoEditor editor) {
        this.editor = editor;
    }

    @Override
    public long a() {
        return 0;
    }
}
