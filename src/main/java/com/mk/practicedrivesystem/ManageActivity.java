/*
 * Hosts one list fragment at a time in manage_content: the coaches button shows a fresh
 * ManageLayout5, and the students button (or any other view) shows a fresh ManageLayout4.
 */
package com.mk.practicedrivesystem;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/*
 * 管理界面，在学员(ManageLayout4)和教练(ManageLayout5)列表之间切换 */

public class ManageActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);

        findViewById(R.id.students).setOnClickListener(this);
        findViewById(R.id.coaches).setOnClickListener(this);
        // Only on first creation; after a recreation the fragment manager restores the fragment
        // that was shown.
        if (savedInstanceState == null) {
            show(new ManageLayout4());
        }
    }

    @Override
    public void onClick(View v) {
        show(v.getId() == R.id.coaches ? new ManageLayout5() : new ManageLayout4());
    }

    private void show(Fragment fragment) {
        // replace drops the fragment that was shown, so each switch starts that list afresh, and
        // no back-stack entry is added.
        getSupportFragmentManager().beginTransaction().replace(R.id.manage_content, fragment).commit();
    }
}
