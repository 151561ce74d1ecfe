package base;

import android.app.Activity;

/**
 * The base of the player screens.
 */
public class BaseActivity extends Activity {
}
