/*
 * Finds the profile screen's views once in the constructor: the picture, the button to change it,
 * the name and designation texts, and the menu RecyclerView. They are public final fields. The
 * class binds no data, so its caller sets the image and texts, handles the button and gives the
 * menu its adapter.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of profile_info_fragment: the user's picture, name and designation, and the profile menu. */
public class ProfileInfoFragmentBinding extends BaseBinding {
    public final ImageView profileImage;
    public final Button changePictureButton;
    public final TextView nameText;
    public final TextView designationText;
    public final RecyclerView menuList;

    public ProfileInfoFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        profileImage = root.findViewById(R.id.iv_profile_image);
        changePictureButton = root.findViewById(R.id.btn_change_picture);
        nameText = root.findViewById(R.id.tv_profile_name);
        designationText = root.findViewById(R.id.tv_profile_designation);
        menuList = root.findViewById(R.id.rv_profile_menu);
    }
}
