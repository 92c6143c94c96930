// Stand-in: the list selection screen that "Add New" opens lies outside this program's files.
package com.selretra.erp.rajschool.FragmentActivity;

import android.app.Activity;

/**
 * Declares nothing; the test expects Add New to start it with isFrom set to classwork.
 */
public class ListSelectionActivity extends Activity {
}
