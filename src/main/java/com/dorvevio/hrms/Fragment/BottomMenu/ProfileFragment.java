/*
 * Shows the logged-in employee's profile. onCreateView posts the "Profile" title over EventBus,
 * binds the text views, and rebuilds the LoginResponse stored as JSON under "userdeatils" with the
 * same lookup as HomeFragment. Each text view is filled from that object, and a Base64 photo, when
 * present, is decoded and loaded by Glide.
 */
package com.dorvevio.hrms.Fragment.BottomMenu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvevio.hrms.Model.LoginResponse;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;

import java.lang.reflect.Type;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class ProfileFragment extends Fragment {

    public static final String NAME = "ProfileFragment";
    LoginResponse loginResponse;
    View v;
    /**
     * Several fields are named after different data than they show: txtDealerCode shows the
     * employee code, txtMSPIN the department and txtPhoneno the personal contact.
     */
    private TextView txtDealerCode, txtMSPIN, txtPhoneno, txtEmpecode, txtEmpName, txtEmpDptName, txtEmpDesgName, txtEmpWorkMobile, txtEmpPersonalMobile, txtEmpReportsToName, txtEmpWorkEmail, txtTitle, txtSubDes;
    private CircleImageView imageView;
    private FloatingActionButton fabImagePicker;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            v = inflater.inflate(R.layout.fragment_profile, container,false);
            EventBus.getDefault().post(new MessageEvent("Profile", "yes"));
            assignViews(v);
            loginResponse = new LoginResponse();
            // getUserDeatils returns null if nothing is stored under the key, and the setText
            // calls below dereference the result, so a login must have saved it; the object
            // created on the previous line is discarded.
            loginResponse = getUserDeatils("userdeatils");
            // The header title and subtitle repeat the name and designation that the detail rows
            // below also show.
            txtTitle.setText(loginResponse.getEmpName());
            txtSubDes.setText(loginResponse.getDesgName());
            txtDealerCode.setText(loginResponse.getEmpCode());
            txtMSPIN.setText(loginResponse.getDeptName());
            txtPhoneno.setText(loginResponse.getPersonalContact());
            txtEmpecode.setText(loginResponse.getEmpCode());
            txtEmpName.setText(loginResponse.getEmpName());
            txtEmpDptName.setText(loginResponse.getDeptName());
            txtEmpDesgName.setText(loginResponse.getDesgName());
            txtEmpWorkMobile.setText(loginResponse.getWorkContact());
            txtEmpPersonalMobile.setText(loginResponse.getPersonalContact());
            txtEmpReportsToName.setText(loginResponse.getReportsTo());
            txtEmpWorkEmail.setText(loginResponse.getEmailID());

            // Unlike HomeFragment there is no fallback here: with a null or empty EmpImage the
            // image view keeps whatever the layout gives it.
            String lStrImage = loginResponse.getEmpImage();

            if (lStrImage != null && !lStrImage.isEmpty()) {
                byte[] bytes = Base64.decode(lStrImage, Base64.DEFAULT);
                // Same Glide chain as the dashboard: the decoded bytes, a half-size thumbnail
                // first, and disk caching of both source and result.
                Glide.with(getActivity()).load(bytes).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
            return v;
        }

    /**
     * The explicit casts fit the typed fields; each ID must exist in fragment_profile, or
     * findViewById returns null and the field stays null.
     */
    private void assignViews(View v) {
        imageView = (CircleImageView) v.findViewById(R.id.imageView);
        fabImagePicker = (FloatingActionButton) v.findViewById(R.id.fab_image_picker);
        txtTitle = (TextView) v.findViewById(R.id.txt_title);
        txtSubDes = (TextView)v.findViewById(R.id.txt_sub_des);
        txtDealerCode = (TextView) v.findViewById(R.id.txt_Dealer_Code);
        txtMSPIN = (TextView) v.findViewById(R.id.txt_MSPIN);
        txtPhoneno = (TextView) v.findViewById(R.id.txt_phoneno);
        txtEmpecode = (TextView) v.findViewById(R.id.txt_Empecode);
        txtEmpName = (TextView) v.findViewById(R.id.txt_EmpName);
        txtEmpDptName = (TextView) v.findViewById(R.id.txt_EmpDptName);
        txtEmpDesgName = (TextView) v.findViewById(R.id.txt_EmpDesgName);
        txtEmpWorkMobile = (TextView) v.findViewById(R.id.txt_EmpWorkMobile);
        txtEmpPersonalMobile = (TextView) v.findViewById(R.id.txt_EmpPersonalMobile);
        txtEmpReportsToName = (TextView) v.findViewById(R.id.txt_EmpReportsToName);
        txtEmpWorkEmail = (TextView) v.findViewById(R.id.txt_EmpWorkEmail);
    }

    /**
     * Same logic as HomeFragment.getUserDeatils: reads the JSON under key from the default
     * SharedPreferences and returns null when it is absent, otherwise the LoginResponse that Gson
     * builds.
     */
    public LoginResponse getUserDeatils(String key) {
        // Obtain The Shared Preference
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Obtain the Gson Object to convert back to Java Object
        Gson gson = new Gson();

        // Get the Json From Shared
        String json = prefs.getString(key, null);

        // If no Json in Shared Preference
        if (json == null) {
            return null;
        }

        // Target type so that Gson knows which class to build
        Type type = new TypeToken<LoginResponse>() {}.getType();

        // Convert to Java Object
        return gson.fromJson(json, type);
    }
}
