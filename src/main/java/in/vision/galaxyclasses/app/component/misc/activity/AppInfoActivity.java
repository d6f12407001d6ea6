/*
 * Shows app information: onCreate sets a fixed version label and makes the licenses view open
 * ThirdPartyLicenses when tapped.
 */
package in.vision.galaxyclasses.app.component.misc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.vision.galaxyclasses.app.R;

public class AppInfoActivity extends AppCompatActivity {

    TextView licenses, version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);

        licenses = (TextView) findViewById(R.id.licenses);
        version = (TextView) findViewById(R.id.version);
        // The version text is a literal here, so it is not read from the package's build settings
        // and must be edited by hand.
        version.setText("Version 1.9.5");

        licenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new ThirdPartyLicenses activity on top of this one.
                startActivity(new Intent(AppInfoActivity.this, ThirdPartyLicenses.class));
            }
        });


    }
}
