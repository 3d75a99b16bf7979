/*
 * Shows a two-column grid of languages parsed from the bundled languages.json asset and puts the
 * name saved under "Username" in the header. Gson parses the list once in onCreateView. The touch
 * listener shares that list and reads from it by tapped position. A tap saves the chosen
 * language's name under "lang" in DataHandler and opens ExitInterviewListActivity. loadFragment is
 * a helper that swaps a fragment into frame_container.
 */
package com.dorvevio.hrms.Fragment.ChangeLangague;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvevio.hrms.Adapters.LangagueAdapter;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Fragment.ExitInterview.ExitInterviewListActivity;
import com.dorvevio.hrms.Model.LanguageModel;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.TouchListener.RecyclerTouchListener;
import com.dorvevio.hrms.Utils.AssestParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LanguageFragment extends Fragment {
    TextView txt_name;
    LangagueAdapter mAdapter;
    private List<LanguageModel> languageModels;
    RecyclerView rvArticles;
    DataHandler dataHandler;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    /**
     * Used as both the back-stack name and the fragment tag when this screen is opened through
     * loadFragment.
     */
    public final static String NAME="LanguageFragment";
    Fragment fragment = null;
    String lStrCode="";
    String lStrSelectedLang="";
    View rootview;
    String lStrUsername="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_language, container, false);
        // Posts the screen title on the default EventBus so any subscriber can update its header;
        // the second argument is passed through as given.
        EventBus.getDefault().post(new MessageEvent("Choose Your Language", "yes"));
        txt_name = (TextView)rootview.findViewById(R.id.txt_name);
        languageModels = new ArrayList<>();
        dataHandler = new DataHandler(getActivity());
        lStrUsername= dataHandler.getData("Username");
        txt_name.setText(lStrUsername);
        rvArticles = (RecyclerView)rootview. findViewById(R.id.my_recycler_view);
        rvArticles.setHasFixedSize(true);
        // language list bundled in the app assets
        String json = null;
        try {
            // If reading the asset throws, json stays null, Gson then returns null for the list,
            // and the grid gets no adapter or layout manager.
            json =AssestParser.getJsonFromAssets(getActivity(),"languages.json");
            Log.i("data",json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // TypeToken keeps the generic List<LanguageModel> type, which a plain class literal would
        // lose to erasure.
        Type listType = new TypeToken<List<LanguageModel>>() {}.getType();
        languageModels=gson.fromJson(json,listType);
        if(languageModels!=null && languageModels.size()>0){
            mAdapter = new LangagueAdapter(getActivity(),languageModels);
            RecyclerView.LayoutManager mLayout= new GridLayoutManager(getActivity(),2);
            rvArticles.setLayoutManager(mLayout);
            rvArticles.setItemAnimator(new DefaultItemAnimator());
            rvArticles.setAdapter(mAdapter);
        }
        // The position passed back is an adapter position, so it indexes the same languageModels
        // list the adapter was built from.
        rvArticles.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvArticles, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                LanguageModel lModel=languageModels.get(position);
                if(lModel!=null){
                    lStrCode=lModel.getCode();
                    lStrSelectedLang=lModel.getName();
                    // Only the display name is persisted; the language code is kept just in the
                    // lStrCode field.
                    dataHandler.addData("lang",lStrSelectedLang);
                    Intent intent=new Intent(getActivity(),ExitInterviewListActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return rootview;
    }
    /**
     * Replaces whatever is in frame_container and records the transaction under Name so Back
     * returns to the previous fragment. It commits even after the activity has saved its state, in
     * which case the change can be lost on restore.
     */
    public void loadFragment(Fragment fragmentname, String Name) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(Name);
        fragmentTransaction.replace(R.id.frame_container, fragmentname, Name);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
