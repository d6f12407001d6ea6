/*
 * Fills the layout's licenses_list with one plain text row per entry of the third_party_licenses
 * string array.
 */
package in.vision.galaxyclasses.app.component.misc.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import in.vision.galaxyclasses.app.R;

/**
 * Lists the third-party libraries the app ships with, each with its licence.
 */
public class ThirdPartyLicenses extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_licenses);

        ListView list = findViewById(R.id.licenses_list);
        // Each string of the array becomes one row, shown exactly as written.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.third_party_licenses)));
    }
}
