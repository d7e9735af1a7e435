/*
 * Sets up an EGL display, an OpenGL ES 2 context and a window surface for a SurfaceView, and later
 * releases them. initSurfaceInfo either stores all three handles and returns true, or tears down
 * what it created and returns false without touching the fields. uinitSurface undoes a successful
 * setup in reverse order. The handles are kept as Object, so each use casts them back to their EGL
 * types, and the context is created here but never made current.
 */
package com.mm.Api;

import android.opengl.EGL14;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dahua.logmodule.LogHelperEx;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class SurfaceInfo {

    /**
     * All three stay null until initSurfaceInfo succeeds, and uinitSurface resets them to null.
     */
    Object mEglDisplay = null;
    Object mEglSurface = null;
    Object mEglContext = null;

    public boolean initSurfaceInfo(SurfaceView surface) {
        LogHelperEx.d("Surface_test", "initSurfaceInfo");
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(eglDisplay, version);

        int[] configAttributes = {
            EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
            EGL10.EGL_RENDERABLE_TYPE, 4,
            EGL10.EGL_NONE
        };

        EGLConfig[] configs = null;

        int[] configNum = new int[1];
        // The first pass with a null array only reports how many configs match, into configNum;
        // the array is then sized to that count for the second pass, and the first match is used.
        egl.eglChooseConfig(eglDisplay, configAttributes, configs, 0, configNum);
        int configSize = configNum[0];
        if (configSize <= 0) {
            if (eglDisplay != null) {
                egl.eglTerminate(eglDisplay);
            }
            return false;
        }
        configs = new EGLConfig[configSize];
        egl.eglChooseConfig(eglDisplay, configAttributes, configs, configSize, configNum);
        EGLConfig config = configs[0];

        int[] contextAttributes = {
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL10.EGL_NONE
        };
        EGLContext eglContext = egl.eglCreateContext(eglDisplay, config, EGL10.EGL_NO_CONTEXT, contextAttributes);

        SurfaceHolder surfaceHolder = surface.getHolder();
        EGLSurface eglSurface;
        try {
            // An exception from surface creation is treated like an EGL_NO_SURFACE result, so both
            // take the same cleanup path.
            eglSurface = egl.eglCreateWindowSurface(eglDisplay, config, surfaceHolder, null);
        } catch (Exception e) {
            eglSurface = EGL10.EGL_NO_SURFACE;
        }

        if (eglSurface == EGL10.EGL_NO_SURFACE) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroyContext(eglDisplay, eglContext);
            egl.eglTerminate(eglDisplay);
            return false;
        }

        mEglDisplay = eglDisplay;
        mEglSurface = eglSurface;
        mEglContext = eglContext;
        return true;
    }

    public void uinitSurface() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        
        // Each handle is released only if set and is then cleared, so calling this before a
        // successful init, or calling it twice, makes no EGL release calls.
        if (mEglSurface != null) {
            LogHelperEx.d("Surface_test", "uinitSurface");
            egl.eglMakeCurrent((EGLDisplay) mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface((EGLDisplay) mEglDisplay, (EGLSurface) mEglSurface);
            mEglSurface = null;
        }
        
        if (mEglContext != null) {
            egl.eglMakeCurrent((EGLDisplay) mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
            egl.eglDestroyContext((EGLDisplay) mEglDisplay, (EGLContext) mEglContext);
            mEglContext = null;
        }

        if (mEglDisplay != null) {
            egl.eglTerminate((EGLDisplay) mEglDisplay);
            mEglDisplay = null;
        }
    }
}
