package mobi.QuavoTia.ICS.launcher;

import android.app.Activity;

/**
 * Stand-in for the launcher's home screen, which lies outside this part of the program: every
 * screen here ends by starting it, and none calls a member of it.
 */
public class Launcher extends Activity {
}
