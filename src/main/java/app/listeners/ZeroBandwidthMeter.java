/*
 * Reports a bitrate estimate of zero for the editor's player; the editor passed in is stored but
 * never read here.
 */
package app.listeners;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;

/**
 * a() always returns 0.
 */
public class ZeroBandwidthMeter implements BandwidthMeter {
    public final ActivityVideoEditor editor;

    public ZeroBandwidthMeter(ActivityVideoEditor editor) {
        this.editor = editor;
    }

    @Override
    public long getBitrateEstimate() {
        return 0;
    }
}
