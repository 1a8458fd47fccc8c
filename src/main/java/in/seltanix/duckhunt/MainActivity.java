package in.seltanix.duckhunt;

import a.b.k.l;

import android.os.Bundle;

/**
 * Inflates activity_main only and holds no state of its own.
 */
public class MainActivity extends l {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


    }


}
