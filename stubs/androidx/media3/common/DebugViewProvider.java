// Stand-in for media3's DebugViewProvider: gives no debug view.
package androidx.media3.common;

import android.view.SurfaceView;

import com.lorretec.SurfaceFactory;

public interface DebugViewProvider {
    DebugViewProvider NONE = SurfaceFactory::createSurfaceView;

    SurfaceView getDebugPreviewSurfaceView(int width, int height);
}
