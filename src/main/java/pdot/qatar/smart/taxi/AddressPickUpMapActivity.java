/*
 * Map-style pick-up screen that mirrors the drop-off map. Back starts the pick-up list, the arrow
 * starts the drop-off map, and done only shows a toast. Each navigation starts a new activity
 * without finishing this one.
 */
package pdot.qatar.smart.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.qatar.qatartaxi.R;

public class AddressPickUpMapActivity extends AppCompatActivity {

    private ImageView backButton,locationArrow;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_pick_up_map);

        backButton = findViewById(R.id.iv_pick_up_map_back);
        locationArrow = findViewById(R.id.iv_pick_up_map_location_arrow);
        doneButton = findViewById(R.id.btn_pick_up_map_done);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh pick-up list rather than finishing, so the map screen remains on
                // the back stack.
                startActivity(new Intent(AddressPickUpMapActivity.this, AddressPickUpMainActivity.class));
            }
        });

        locationArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crosses over to the drop-off map, whose arrow leads back here.
                startActivity(new Intent(AddressPickUpMapActivity.this, AddressDropOffMapActivity.class));
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button shows a message and leaves the screen open.
                Toast.makeText(AddressPickUpMapActivity.this,"Confirm button",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
