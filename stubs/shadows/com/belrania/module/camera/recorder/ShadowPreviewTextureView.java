package com.belrania.module.camera.recorder;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the hardware-accelerated window that gives a TextureView its surface: on a phone
 * the first frame drawn after the view is laid out in a window creates its SurfaceTexture and
 * tells the listener (onSurfaceTextureAvailable); Robolectric draws no hardware frames, so this
 * shadow does it when the attached view gets its size. Size changes and the release when the view
 * leaves its window are the platform's own code.
 */
@Implements(TextureView.class)
public class ShadowPreviewTextureView extends ShadowTextureView {

    @Implementation
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        TextureViewReflector view = reflector(TextureViewReflector.class, realView);
        view.onSizeChanged(w, h, oldw, oldh);
        // A view sized before it is attached gets no surface here, because attaching does not call
        // this again. On a phone, a later drawn frame would create one.
        if (view.getSurface() == null && realView.isAttachedToWindow() && w > 0 && h > 0) {
            SurfaceTexture surface = new SurfaceTexture(false);
            surface.setDefaultBufferSize(w, h);
            view.setSurface(surface);
            if (view.getListener() != null) {
                view.getListener().onSurfaceTextureAvailable(surface, w, h);
            }
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onSizeChanged(int w, int h, int oldw, int oldh);

        @Accessor("mSurface")
        SurfaceTexture getSurface();

        @Accessor("mSurface")
        void setSurface(SurfaceTexture surface);

        @Accessor("mListener")
        TextureView.SurfaceTextureListener getListener();
    }
}
