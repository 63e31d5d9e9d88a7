/*
 * Unlike BaseActivity, it sets no layout and binds no views; subclasses do that themselves after
 * calling super.onCreate.
 */
package cn.dradavel.ibasecarev1.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older screens: an action bar whose up arrow closes the screen.
 */
public class BaseBarActivity extends AppCompatActivity {
    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        // The theme must give an action bar: getSupportActionBar returns null otherwise, and this
        // line would then fail.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the up arrow reports. finish returns to whatever screen is
        // underneath instead of starting a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
