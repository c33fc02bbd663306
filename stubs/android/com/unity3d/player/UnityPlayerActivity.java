/*
 * Stand-in for the Unity engine's player activity, which hosts the game. Here it is a plain
 * activity, so that the game's own activity can be built and run without the engine.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
