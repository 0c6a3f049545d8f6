/*
 * Screen for choosing a drop-off address. onCreate inflates its layout, looks up each tappable
 * view and attaches one click handler to each. Every handler either starts another activity with
 * an explicit Intent carrying no extras, or shows a short toast, so no address data travels
 * between screens. Back and the arrow start new activities instead of finishing this one, so each
 * tap adds another entry to the task's back stack. The arrow leads to the matching pick-up screen,
 * which has its own arrow back here.
 */
package pdot.qatar.smart.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.address.ui.activity.AddHomeActivity;
import pdot.qatar.smart.taxi.address.ui.activity.AddUniversityActivity;
import pdot.qatar.smart.taxi.address.ui.activity.AddWorkActivity;
import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivity;

public class AddressDropOffMainActivity extends AppCompatActivity {

    /**
     * Views are fetched once in onCreate and kept only so listeners can be attached to them. They
     * are null until setContentView and findViewById have run.
     */
    private ImageView backButton,locationArrow;
    private RelativeLayout selectOnMapLayout,addHomeLayout,addWorkLayout,addUniversityLayout, recentLocationLayout;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById call. Otherwise the lookups return null
        // and the setOnClickListener calls below throw.
        setContentView(R.layout.activity_address_drop_off_main);

        backButton = findViewById(R.id.btn_drop_off_back);
        locationArrow = findViewById(R.id.iv_drop_off_location_arrow);
        selectOnMapLayout = findViewById(R.id.rl_drop_off_main_select_on_map);
        addHomeLayout = findViewById(R.id.rl_drop_off_main_add_home);
        addWorkLayout = findViewById(R.id.rl_drop_off_main_add_work);
        addUniversityLayout = findViewById(R.id.rl_drop_off_main_add_university);
        recentLocationLayout = findViewById(R.id.rl_drop_off_main_recent_location);
        confirmButton = findViewById(R.id.btn_drop_off_main_confirm);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Starts a fresh HomePageActivity rather than calling finish, so this screen stays
              // underneath it on the back stack.
              startActivity(new Intent(AddressDropOffMainActivity.this,HomePageActivity.class));
            }
        });

        locationArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the pick-up list screen, whose own arrow starts this screen again.
                startActivity(new Intent(AddressDropOffMainActivity.this,AddressPickUpMainActivity.class));
            }
        });

        selectOnMapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map version of the drop-off flow. That screen's back icon starts a new
                // instance of this activity.
                startActivity(new Intent(AddressDropOffMainActivity.this,AddressDropOffMapActivity.class));
            }
        });
        addHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home, work and university rows open the same three add-address screens that
                // the pick-up list uses.
                startActivity(new Intent(AddressDropOffMainActivity.this, AddHomeActivity.class));
            }
        });

        addWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressDropOffMainActivity.this, AddWorkActivity.class));
            }
        });

        addUniversityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressDropOffMainActivity.this, AddUniversityActivity.class));
            }
        });
        recentLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast; no location is chosen or stored.
                Toast.makeText(AddressDropOffMainActivity.this,"Recent Location",Toast.LENGTH_SHORT).show();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The confirm tap only shows a toast and does not close the screen or pass anything
            // back.
            Toast.makeText(AddressDropOffMainActivity.this,"Confirm",Toast.LENGTH_SHORT).show();
            }
        });



    }
}
