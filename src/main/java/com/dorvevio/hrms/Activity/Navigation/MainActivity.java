/*
 * Hosts one content frame and swaps screens into it. The bottom navigation and the options menu
 * each build a new fragment and pass it to loadFragment, which replaces the frame's content and
 * records the change on the back stack, so Back returns to the previous screen. Screens report
 * back through the default EventBus: each MessageEvent sets the title and a visibility flag, then
 * invalidates the options menu so onPrepareOptionsMenu applies that flag to the menu group. The
 * register call in onCreate is paired with the unregister call in onDestroy, so a destroyed
 * activity stops receiving events.
 */
package com.dorvevio.hrms.Activity.Navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dorvevio.hrms.Activity.LevaeApplicationDetails.ApprovalLeaveApplicationStausActivity;
import com.dorvevio.hrms.Fragment.BottomMenu.AppSettingsFragment;
import com.dorvevio.hrms.Fragment.BottomMenu.HomeFragment;
import com.dorvevio.hrms.Fragment.BottomMenu.MissionVissionFragment;
import com.dorvevio.hrms.Fragment.BottomMenu.NotificationFragment;
import com.dorvevio.hrms.Fragment.BottomMenu.ProfileFragment;
import com.dorvevio.hrms.Fragment.ExitInterview.ExitInterviewFormFragment;
import com.dorvevio.hrms.Fragment.ExitInterview.ExitInterviewFragment;
import com.dorvevio.hrms.Fragment.ExitInterview.ViewExitInterview.ViewExitInterviewFragment;
import com.dorvevio.hrms.Fragment.Misspunch.MissPunchTabFragment;
import com.dorvevio.hrms.Fragment.notification.WorkPermitNotificationFragment;
import com.dorvevio.hrms.Fragment.work_pemit_approval.WorkPermitTabFragment;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen after login. frame_container holds the current screen, Home first; the bottom menu
 * opens the Fragment.BottomMenu screens and the options menu the screens nothing else opens. The
 * action bar's title follows each MessageEvent a screen posts, and the options menu shows while
 * the last one's isMenuVisible is "yes".
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Starts true so the menu group shows before any screen has posted an event; only
     * onMessageEvent changes it afterwards.
     */
    private boolean isMenuVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before any fragment is committed, so events posted by the screens created
        // below reach onMessageEvent.
        EventBus.getDefault().register(this);

        BottomNavigationView bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The tapped item sets the title first; a screen that posts a MessageEvent while
                // building its view overrides it afterwards, because the transaction commits
                // later.
                setTitle(item.getTitle());
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        loadFragment(new HomeFragment(), HomeFragment.NAME);
                        return true;
                    case R.id.navigation_notification:
                        loadFragment(new NotificationFragment(), NotificationFragment.NAME);
                        return true;
                    case R.id.navigation_profile:
                        loadFragment(new ProfileFragment(), ProfileFragment.NAME);
                        return true;
                    case R.id.navigation_help:
                        loadFragment(new AppSettingsFragment(), AppSettingsFragment.NAME);
                        return true;
                    case R.id.navigation_mission_vision:
                        loadFragment(new MissionVissionFragment(), MissionVissionFragment.NAME);
                        return true;
                    default:
                        // False leaves the item unselected for any id not handled above.
                        return false;
                }
            }
        });

        // Only on a fresh start: after a recreation the fragment manager restores the frame's
        // screen itself, and replacing it would discard it. Home is not put on the back stack, so
        // Back from Home leaves the activity.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new HomeFragment(), HomeFragment.NAME)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        setTitle(event.getMessage());
        // Any value other than "yes" in any case hides the group, null included: "YES" shows it,
        // while "no" or null hides it.
        isMenuVisible = "yes".equalsIgnoreCase(event.getIsMenuVisible());
        // Asks for the menu to be prepared again, which runs onPrepareOptionsMenu with the new
        // flag.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only items inside main_menu_group follow the flag; items outside the group keep their
        // visibility.
        menu.setGroupVisible(R.id.main_menu_group, isMenuVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_work_permit:
                loadFragment(new WorkPermitTabFragment(), WorkPermitTabFragment.NAME);
                return true;
            case R.id.menu_work_permit_notifications:
                loadFragment(new WorkPermitNotificationFragment(), WorkPermitNotificationFragment.NAME);
                return true;
            case R.id.menu_miss_punch:
                loadFragment(new MissPunchTabFragment(), MissPunchTabFragment.NAME);
                return true;
            case R.id.menu_exit_interview_form:
                loadFragment(new ExitInterviewFormFragment(), ExitInterviewFormFragment.NAME);
                return true;
            case R.id.menu_exit_interview:
                loadFragment(new ExitInterviewFragment(), ExitInterviewFragment.NAME);
                return true;
            case R.id.menu_view_exit_interview:
                loadFragment(new ViewExitInterviewFragment(), ViewExitInterviewFragment.NAME);
                return true;
            case R.id.menu_leave_approval_status:
                // The leave approval status screen opens as its own activity instead of in the
                // frame, so it adds nothing to this activity's fragment back stack.
                startActivity(new Intent(this, ApprovalLeaveApplicationStausActivity.class));
                return true;
            default:
                // Other ids, such as Home/Up, get the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each call adds a back stack entry named by tag, so tapping the same item twice leaves two
     * entries and Back shows that screen once more before going further.
     */
    private void loadFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
