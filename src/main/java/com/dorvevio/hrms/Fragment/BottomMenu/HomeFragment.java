/*
 * Builds the dashboard. onCreateView posts the app title over EventBus, binds the views, and reads
 * session values from DataHandler. It then rebuilds a LoginResponse from JSON in the default
 * SharedPreferences to show the employee name, company and photo. The stored resign flag decides
 * whether the lytVideo tile or the exit tile is visible. Each tile's click listener creates a
 * screen and hands it to loadFragment, which swaps it into frame_container and adds it to the back
 * stack; the miss-punch tile opens StatusFragment only when the stored ApprovalAuth value reads
 * "true".
 */
package com.dorvevio.hrms.Fragment.BottomMenu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Fragment.Attendance.AttendanceFragment;
import com.dorvevio.hrms.Fragment.ChangeLangague.LanguageFragment;
import com.dorvevio.hrms.Fragment.LeaveApplication.LeaveApplicationTabFragment;
import com.dorvevio.hrms.Fragment.LeaveBalance.LeaveBalanceTabFragment;
import com.dorvevio.hrms.Fragment.LocalOutDoor.LocalOutDoorTabFragment;
import com.dorvevio.hrms.Fragment.OutDoor.OutDoorFragment;
import com.dorvevio.hrms.Fragment.Status.StatusFragment;
import com.dorvevio.hrms.Model.LoginResponse;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;

import java.lang.reflect.Type;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends Fragment {

    public static final String NAME = "HomeFragment";
    /**
     * Holds the most recently created target screen; each click listener overwrites it before
     * calling loadFragment.
     */
    Fragment fragment = null;
    DataHandler dataHandler;
    LoginResponse loginResponse;
    FragmentTransaction transaction;
    View v;
    String lStrUSerName = "" ;
    String lStrNewUserPic = "" ;
    String lStrEmployeeId = "" ;
    String lStrApikey = "" ;
    String lStrUsername = "" ;
    String pstrApprovalAuth = "";
    String UserCode = "";
    String pStrStatus = "";
    private FragmentManager fragmentManager;
    private RelativeLayout topArea;
    private CircleImageView userPhoto;
    private TextView userName, userId;
    private CardView lyt_levae_entry, lyt_out_door_entry, lyt_miss_punch, lyt_local_od_entry, lyt_leave_balance, lyt_attendance_entry;
    private LinearLayout lytSurvey, lytPrevious, lytCourses, lytVideo, lytAssesment, lytKnowledge,  lyt_Exit;
    private TextView txtWeather1, txtMedia;
    private ImageView imgCourses,imageView2;

    /**
     * Boxed Boolean copied from the stored login; it is unboxed in the if below, so the saved JSON
     * must contain the flag.
     */
    private Boolean IsAppliedForResign;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_home, container, false);
        EventBus.getDefault().post(new MessageEvent("Northwind HRM", "yes"));
        assignViews(v);
        // DataHandler is built from the hosting activity, so getActivity() must be non-null at
        // this point.
        dataHandler = new DataHandler(getActivity());
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");
        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");
        loginResponse = new LoginResponse();
        // getUserDeatils returns null when no JSON is stored under "userdeatils", and the lines
        // below call methods on the result, so a login must have saved it first; the LoginResponse
        // created on the line above is replaced at once.
        loginResponse = getUserDeatils("userdeatils");
        IsAppliedForResign = loginResponse.getAppliedForResign();
        userName.setText(loginResponse.getEmpName());
        userId.setText(dataHandler.getData("CompanyName"));

        String lStrImage = loginResponse.getEmpImage();

        // EmpImage holds the photo as Base64 text; a null or empty value falls back to the bundled
        // avatar drawable.
        if (lStrImage != null && !lStrImage.isEmpty()) {
            byte[] bytes = Base64.decode(lStrImage, Base64.DEFAULT);
            // Glide loads the decoded bytes, shows a half-size thumbnail first, and caches both
            // source and result on disk.
            Glide.with(getActivity()).load(bytes).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(userPhoto);
        } else {
            Glide.with(getActivity()).load(R.drawable.new_user_avatar).asBitmap().placeholder(R.drawable.new_user_avatar).into(userPhoto);
        }

        // Exactly one of the two tiles is shown: after a resignation application the exit tile
        // replaces the lytVideo tile.
        if (IsAppliedForResign){
            lytVideo.setVisibility(View.GONE);
            lyt_Exit.setVisibility(View.VISIBLE);
        }else{
            lytVideo.setVisibility(View.VISIBLE);
            lyt_Exit.setVisibility(View.GONE);
        }


        lyt_levae_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new LeaveApplicationTabFragment();
                loadFragment(fragment, "LeaveApplicationTabFragment");
            }
        });

        lyt_out_door_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new OutDoorFragment();
                loadFragment(fragment, "OutDoorFragment");
            }
        });

        lyt_miss_punch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check ignores case, so "TRUE" also grants access; any other stored value
                // shows a toast and stays on this screen.
                if (pstrApprovalAuth.equalsIgnoreCase("true")) {
                    fragment = new StatusFragment();
                    loadFragment(fragment, "StatusFragment");
                }else  {
                    Toast.makeText(getActivity(), "you are not approval authority", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lyt_local_od_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new LocalOutDoorTabFragment();
                loadFragment(fragment, "LocalOutDoorTabFragment");
            }
        });

        lyt_leave_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new LeaveBalanceTabFragment();
                loadFragment(fragment, "LeaveBalanceTabFragment");
            }
        });

        lyt_attendance_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new AttendanceFragment();
                // Only this tile uses the target's NAME constant as its tag; the others pass
                // literal strings.
                loadFragment(fragment, AttendanceFragment.NAME);
            }
        });

        lytVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile opens ProfileFragment and the exit tile below opens LanguageFragment;
                // both are added under the tag "LanguageFragment".
                fragment = new ProfileFragment();
                loadFragment(fragment, "LanguageFragment");
            }
        });

        lyt_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new LanguageFragment();
                loadFragment(fragment, "LanguageFragment");
            }
        });

        return v;
    }

    /**
     * Layout IDs do not match the field names; for example, lyt_x_stream binds the leave-entry
     * card and lyt_gramx binds the attendance card, so check the layout before renaming either
     * side.
     */
    private void assignViews(View v) {
        topArea = v.findViewById(R.id.topArea);
        userPhoto =  v.findViewById(R.id.user_photo);
        userName =  v.findViewById(R.id.user_name);
        userId = v.findViewById(R.id.user_id);
        lyt_levae_entry = v.findViewById(R.id.lyt_x_stream);
        lytCourses = v.findViewById(R.id.lyt_Courses);
        lyt_Exit = v.findViewById(R.id.lyt_Exit);
        imgCourses = v.findViewById(R.id.img_Courses);
        txtWeather1 =  v.findViewById(R.id.txt_Weather1);
        lyt_out_door_entry =  v.findViewById(R.id.lyt_quiz);
        lytAssesment =  v.findViewById(R.id.lyt_Assesment);
        txtMedia = v.findViewById(R.id.txt_Media);
        lyt_local_od_entry =  v.findViewById(R.id.lyt_ready_reckoner);
        lytKnowledge =  v.findViewById(R.id.lyt_Knowledge);
        lyt_miss_punch = v.findViewById(R.id.lyt_pixel_play);
        lytVideo =  v.findViewById(R.id.lyt_Video);
        imageView2= v.findViewById(R.id.imageView2);
        lyt_leave_balance =  v.findViewById(R.id.lyt_observe);
        lytSurvey =  v.findViewById(R.id.lyt_Survey);
        lyt_attendance_entry =  v.findViewById(R.id.lyt_gramx);
        lytPrevious =  v.findViewById(R.id.lyt_Previous);
    }

    /**
     * Pushing onto the back stack under the tag lets Back return to this dashboard; replace first
     * removes whatever screen is in frame_container.
     */
    public void loadFragment(Fragment Ffragment, String tag) {

        // Requires the fragment to be attached, because the transaction comes from the activity's
        // support FragmentManager.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(tag);
        transaction.replace(R.id.frame_container, Ffragment,tag);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but such
        // a transaction can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reads the LoginResponse saved as JSON under key in the default SharedPreferences, or returns
     * null when the key is missing.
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
