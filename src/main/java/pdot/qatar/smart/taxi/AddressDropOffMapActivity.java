/*
 * Map-style drop-off screen with three controls. The back icon starts the drop-off list screen,
 * the arrow starts the pick-up map screen, and the done button only shows a toast. Each navigation
 * launches a new activity and leaves this one on the back stack.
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

public class AddressDropOffMapActivity extends AppCompatActivity {

    private ImageView backButton,locationArrow;
    private Button doneButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_drop_off_map);

        backButton = findViewById(R.id.iv_drop_off_map_back);
        locationArrow = findViewById(R.id.iv_drop_off_map_location_arrow);
        doneButton = findViewById(R.id.btn_drop_off_map_done);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new AddressDropOffMainActivity instead of finishing, so repeated
                // back-and-forth taps keep stacking instances.
                startActivity(new Intent(AddressDropOffMapActivity.this,AddressDropOffMainActivity.class));
            }
        });

        locationArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crosses over to the pick-up map screen, whose arrow leads back to this one.
                startActivity(new Intent(AddressDropOffMapActivity.this, AddressPickUpMapActivity.class));
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned to the caller; the tap only shows a short message.
                Toast.makeText(AddressDropOffMapActivity.this,"Confirm button",Toast.LENGTH_SHORT).show();
            }
        });


    }
}
