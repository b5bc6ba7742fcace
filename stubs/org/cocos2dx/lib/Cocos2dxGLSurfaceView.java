package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

/** Stand-in for the Cocos2d-x engine's GL view: a focusable surface with no renderer. */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static Cocos2dxGLSurfaceView instance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
        setFocusableInTouchMode(true);
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    /** Pauses the game; with no renderer there is no GL thread to stop. */
    @Override
    public void onPause() {
        Log.d("Cocos2dxGLSurfaceView", "onPause: game paused");
    }
}
