/*
 * Lists ExitList questions in the language chosen by the caller, pairing each title with a
 * feedback field whose hint is set to the same language. The language string is compared on every
 * bind against the Marathi and Hindi labels. Anything else, including English or an unknown label,
 * falls back to the English text and hint.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevio.hrms.Model.ExitList;
import com.dorvevio.hrms.R;

import java.util.ArrayList;

public class InterviewAdapter extends RecyclerView.Adapter<InterviewAdapter.ViewHolder> {

    ArrayList<ExitList> list;
    Context context;
    String lStrSelectedLang;

    public InterviewAdapter(ArrayList<ExitList> data, Context context, String lStrSelectedLang) {
        this.list = data;
        this.context = context;
        this.lStrSelectedLang = lStrSelectedLang;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(context).inflate(R.layout.interview_layout, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // equalsIgnoreCase is called on lStrSelectedLang, so a null language passed to the
        // constructor throws on the first bind.
        if (lStrSelectedLang.equalsIgnoreCase("मराठी")) {
            holder.tvTitle.setText(list.get(position).getMarathi());
            holder.textInputLayout.setHint("अभिप्राय");
        } else if (lStrSelectedLang.equalsIgnoreCase("हिंदी")) {
            holder.tvTitle.setText(list.get(position).getHindi());
            holder.textInputLayout.setHint("प्रतिक्रिया");
        } else {
            holder.tvTitle.setText(list.get(position).getEnglish());
            holder.textInputLayout.setHint("Feedback");
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvDesc;
        public Button btReadMore;
        public ImageView imgArticle;
        /**
         * Looked up by the id mobile_text_input; its hint is the only per-language text besides
         * the title.
         */
        TextInputLayout textInputLayout;

        public ViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tvTitle);
            textInputLayout = (TextInputLayout) v.findViewById(R.id.mobile_text_input);
        }
    }
}
