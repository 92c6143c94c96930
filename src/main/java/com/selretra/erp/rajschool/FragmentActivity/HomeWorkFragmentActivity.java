/*
 * Hosts the classwork list: inflates the layout, exposes its header TextView in a static field for
 * the fragment to fill, and adds ClassWorkListFragment to the container.
 */
package com.selretra.erp.rajschool.FragmentActivity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selretra.erp.rajschool.R;
import com.selretra.erp.rajschool.fragments.ClassWorkListFragment;

public class HomeWorkFragmentActivity extends FragmentActivity {

    public static TextView txt_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework);
        txt_header = findViewById(R.id.txt_header);
        // Only on first creation; on recreation the fragment manager restores the fragment itself,
        // and adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ClassWorkListFragment()).commit();
        }
    }
}
