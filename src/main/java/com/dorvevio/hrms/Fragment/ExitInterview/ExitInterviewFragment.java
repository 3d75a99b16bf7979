/*
 * Shows the exit interview form as a list of ExitList items that are loaded from the bundled
 * test.json asset and rendered by InterviewAdapter in the language the user picked. onCreateView
 * does all the work in order: it inflates the layout, announces the screen title over EventBus,
 * and reads the saved "lang" value. It then parses the asset, builds the adapter and highlights
 * the matching language button. The Hindi, Marathi and English click listeners share the
 * fragment's exitListArrayList and lStrSelectedLang fields, and each click rebuilds the adapter
 * with the new language.
 */
package com.dorvevio.hrms.Fragment.ExitInterview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvevio.hrms.Adapters.InterviewAdapter;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ExitList;
import com.dorvevio.hrms.Model.LanguageModel;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.Utils.AssestParser;
import com.dorvevio.hrms.chips.ChipsView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the parsed question list and the current language as fields so the anonymous click
 * listeners created in onCreateView can read and update them after that method returns.
 */
public class ExitInterviewFragment extends Fragment {
    View rootview;
    public static final String NAME = "ExitInterviewFragment";
    private ChipsView chipsView;
    private List<LanguageModel> languageModels;
    private int count;
    RecyclerView rvArticles;
    /**
     * Replaced by the Gson result in onCreateView, so it can be null when the asset is missing or
     * cannot be read.
     */
    ArrayList<ExitList> exitListArrayList;
    DataHandler dataHandler;
    Button btn_Marathi,btn_Hindi,btn_English,btn_Guju;
    /**
     * Holds either the language label read from DataHandler or one of the literal labels set by
     * the click listeners ("हिंदी", "मराठी", "English"). InterviewAdapter receives it on every
     * rebuild.
     */
    String lStrSelectedLang="";

    /**
     * Builds the whole screen in one pass. The listeners are attached last, so the initial
     * highlight always reflects the stored language, never a click.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(
                R.layout.fragment_exit_interview, container, false);
        // Subscribers elsewhere receive the screen title and the "yes" flag as soon as the view is
        // built, before any data is loaded.
        EventBus.getDefault().post(new MessageEvent("Exit Interview Form", "yes"));
        exitListArrayList = new ArrayList<>();
        languageModels = new ArrayList<>();
        dataHandler = new DataHandler(getActivity());
        // This is the only place the stored language is read. The click listeners change only the
        // field, so a recreated view starts again from the stored value.
        lStrSelectedLang = dataHandler.getData("lang");

        btn_Marathi = rootview.findViewById(R.id.btn_Marathi);
        btn_Hindi = rootview.findViewById(R.id.btn_Hindi);
        btn_Guju = rootview.findViewById(R.id.btn_Guju);
        btn_English = rootview.findViewById(R.id.btn_English);
        rvArticles = rootview.findViewById(R.id.rvArticles);
        // The list's own size does not depend on its item content, which lets RecyclerView skip
        // re-measuring itself when items change.
        rvArticles.setHasFixedSize(true);

        String jsonString = null;
        // A failed read is only printed. jsonString then stays null, and parsing it yields null
        // rather than an exception.
        try {
            jsonString = AssestParser.getJsonFromAssets(getActivity(), "test.json");
            Log.i("data", jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<ExitList> type at runtime, so
        // Gson builds ExitList objects instead of generic maps.
        exitListArrayList = gson.fromJson(jsonString, new TypeToken<List<ExitList>>(){}.getType());
        // Skips the adapter when parsing gave null or an empty array. The RecyclerView then has no
        // adapter and shows nothing.
        if(exitListArrayList!=null && exitListArrayList.size()>0) {
            // The adapter gets the language string at construction time. To show the list in
            // another language, a new adapter has to be built, which is what the click listeners
            // do.
            InterviewAdapter interviewAdapter = new InterviewAdapter(exitListArrayList, getActivity(),lStrSelectedLang);
            rvArticles.setAdapter(interviewAdapter);
            rvArticles.setLayoutManager(new LinearLayoutManager(getActivity()));
        }



        // The match ignores case. Any stored value other than the two Devanagari labels, including
        // "English", falls through to the English styling in the final branch.
        if(lStrSelectedLang.equalsIgnoreCase("मराठी")){
            btn_Marathi.setTextColor(getActivity().getResources().getColor(R.color.white));
            btn_Hindi.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
            btn_Guju.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
            btn_English.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));

            // Exactly one button gets the filled primary background and white text. The other
            // three get the white bordered background with colorPrimaryDark text.
            btn_Marathi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_background));
            btn_Hindi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
            btn_Guju.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
            btn_English.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
        }else if(lStrSelectedLang.equalsIgnoreCase("हिंदी")){
            btn_Marathi.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
            btn_Hindi.setTextColor(getActivity().getResources().getColor(R.color.white));
            btn_Guju.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
            btn_English.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));

            btn_Marathi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
            btn_Hindi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_background));
            btn_Guju.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
            btn_English.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
        }else {
            btn_Marathi.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
            btn_Hindi.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
            btn_Guju.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
            btn_English.setTextColor(getActivity().getResources().getColor(R.color.white));

            btn_Marathi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
            btn_Hindi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
            btn_Guju.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
            btn_English.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_background));
        }

        // Sets the Hindi label, restyles all four buttons the same way as the Hindi branch above,
        // and rebuilds the list so the adapter picks up the new language.
        btn_Hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lStrSelectedLang = "हिंदी";
                btn_Marathi.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                btn_Hindi.setTextColor(getActivity().getResources().getColor(R.color.white));
                btn_Guju.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                btn_English.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));

                btn_Marathi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
                btn_Hindi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_background));
                btn_Guju.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
                btn_English.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
                // The list is reused as parsed. Only the adapter and a new LinearLayoutManager are
                // replaced, and the scroll position resets with the new adapter.
                if (exitListArrayList != null && exitListArrayList.size() > 0) {
                    InterviewAdapter interviewAdapter = new InterviewAdapter(exitListArrayList, getActivity(), lStrSelectedLang);
                    rvArticles.setAdapter(interviewAdapter);
                    rvArticles.setLayoutManager(new LinearLayoutManager(getActivity()));

                }
            }
        });

        // Mirrors the Hindi listener, using the Marathi label and giving btn_Marathi the filled
        // style.
        btn_Marathi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lStrSelectedLang = "मराठी";
                btn_Marathi.setTextColor(getActivity().getResources().getColor(R.color.white));
                btn_Hindi.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                btn_Guju.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                btn_English.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));

                btn_Marathi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_background));
                btn_Hindi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
                btn_Guju.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
                btn_English.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
                // Uses the same guard as the initial load. With no parsed items, the click only
                // restyles the buttons.
                if (exitListArrayList != null && exitListArrayList.size() > 0) {
                    InterviewAdapter interviewAdapter = new InterviewAdapter(exitListArrayList, getActivity(),lStrSelectedLang);
                    rvArticles.setAdapter(interviewAdapter);
                    rvArticles.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
            }
        });

        // Mirrors the other listeners. Its "English" label matches nothing in the initial checks,
        // which is fine because English is already the default branch there.
        btn_English.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lStrSelectedLang = "English";
                btn_Marathi.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                btn_Hindi.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                btn_Guju.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                btn_English.setTextColor(getActivity().getResources().getColor(R.color.white));

                btn_Marathi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
                btn_Hindi.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
                btn_Guju.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_border_white_background));
                btn_English.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_primary_background));
                if (exitListArrayList != null && exitListArrayList.size() > 0) {
                    // A fresh adapter is built on each click, even when the chosen language is
                    // already active.
                    InterviewAdapter interviewAdapter = new InterviewAdapter(exitListArrayList, getActivity(),lStrSelectedLang);
                    rvArticles.setAdapter(interviewAdapter);
                    rvArticles.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
            }
        });

        btn_Guju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Returns the same view stored in rootview, which the listeners use to look up the buttons
        // and list.
        return rootview;
    }
}
