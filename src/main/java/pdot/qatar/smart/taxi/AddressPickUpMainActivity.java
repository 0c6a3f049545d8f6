/*
 * Pick-up counterpart of the drop-off list screen, built on its own layout and view ids but wired
 * the same way. onCreate inflates the layout, finds each control and gives it one click handler.
 * Handlers start other activities through explicit Intents with no extras, or show a short toast,
 * so nothing about the chosen place is passed on. The arrow opens the drop-off list and the map
 * row opens the pick-up map, whose back icon starts this screen again. Every such hop pushes a new
 * activity rather than returning to an existing one.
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

public class AddressPickUpMainActivity extends AppCompatActivity {

    /**
     * Held only to attach listeners. An id that is not present in the inflated layout leaves its
     * field null, and the matching setOnClickListener call then throws.
     */
    private ImageView backButton,locationArrow;
    private RelativeLayout selectOnMapLayout,addHomeLayout,addWorkLayout,addUniversityLayout,recentLocationLayout;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls so the lookups search this layout.
        setContentView(R.layout.activity_address_pick_up_main);

        backButton = findViewById(R.id.btn_pick_up_back);
        locationArrow = findViewById(R.id.iv_pick_up_location_arrow);
        selectOnMapLayout = findViewById(R.id.rl_pick_up_main_select_on_map);
        addHomeLayout = findViewById(R.id.rl_pick_up_main_add_home);
        addWorkLayout = findViewById(R.id.rl_pick_up_main_add_work);
        addUniversityLayout = findViewById(R.id.rl_pick_up_main_add_university);
        recentLocationLayout = findViewById(R.id.rl_pick_up_main_recent_location);
        confirmButton = findViewById(R.id.btn_pick_up_main_confirm);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches a new home page instead of finishing, leaving this screen behind it on
                // the back stack.
                startActivity(new Intent(AddressPickUpMainActivity.this, HomePageActivity.class));
            }
        });

        locationArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the drop-off list screen, whose arrow starts this screen again.
                startActivity(new Intent(AddressPickUpMainActivity.this, AddressDropOffMainActivity.class));
            }
        });

        selectOnMapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pick-up map, whose back icon starts a new instance of this screen.
                startActivity(new Intent(AddressPickUpMainActivity.this, AddressPickUpMapActivity.class));
            }
        });

        addHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the same add-home screen that the drop-off list opens.
                startActivity(new Intent(AddressPickUpMainActivity.this, AddHomeActivity.class));
            }
        });

        addWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressPickUpMainActivity.this, AddWorkActivity.class));
            }
        });

        addUniversityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressPickUpMainActivity.this, AddUniversityActivity.class));
            }
        });

        recentLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast; no recent location is looked up or selected.
                Toast.makeText(AddressPickUpMainActivity.this,"Recent Location",Toast.LENGTH_SHORT).show();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not finish the screen or return a result; it only shows a toast.
                Toast.makeText(AddressPickUpMainActivity.this,"Confirm",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
