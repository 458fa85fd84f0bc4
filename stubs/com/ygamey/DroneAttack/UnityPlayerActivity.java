package com.ygamey.DroneAttack;

import android.app.Activity;

/**
 * Stand-in for the game's Unity activity, which hosts the Unity player: a plain Activity here.
 */
public class UnityPlayerActivity extends Activity {
}
