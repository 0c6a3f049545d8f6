/*
 * Empty subclass of AppCompatActivity that adds no behaviour; FinishOnClickListener uses it as its
 * activity type.
 */
package pdot.qatar.smart.taxi;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
