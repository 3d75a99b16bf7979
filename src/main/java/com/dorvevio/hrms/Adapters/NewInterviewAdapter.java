/*
 * Shows exit-interview questions, each as a title and an editable answer field, and writes what
 * the user types back into the same question objects. The selected language string picks the
 * question text and the hint. Any value other than the Marathi or Hindi label falls back to
 * English. Each bind fills the field from the stored answers and then attaches a fresh watcher
 * tied to that position. The caller reads the edited answers back through getallrecords.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevio.hrms.Model.GetExitInterviewQuestions;
import com.dorvevio.hrms.R;

import java.util.List;

public class NewInterviewAdapter extends RecyclerView.Adapter<NewInterviewAdapter.ViewHolder> {
    /**
     * Caches the row's title, input layout and edit text. The watcher field keeps the listener
     * added by the last bind so the next bind can detach it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public Button btReadMore;
        public ImageView imgArticle;
        public TextView tvDesc;
        public TextView tvTitle;
        TextInputLayout textInputLayout;
        TextInputEditText mobile_edit_text;
        TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            textInputLayout = (TextInputLayout) itemView.findViewById(R.id.mobile_text_input);
            mobile_edit_text = (TextInputEditText) itemView.findViewById(R.id.mobile_edit_text);
        }
    }

    /**
     * Held by reference, not copied: the watchers write answers straight into these items, so the
     * caller's list changes as the user types.
     */
    List<GetExitInterviewQuestions> list  ;
          Context context;
    /**
     * Compared case-insensitively with the Marathi and Hindi labels. It must not be null, since
     * onBindViewHolder calls equalsIgnoreCase on it.
     */
    String lStrSelectedLang;
    public NewInterviewAdapter(List<GetExitInterviewQuestions> list, Context context,String lStrSelectedLang) {

        this.list = list;
        this.context = context;
        this.lStrSelectedLang = lStrSelectedLang;
    }
    @NonNull
    @Override
    public NewInterviewAdapter.ViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, int viewType) {
         View contactView = LayoutInflater.from(context).inflate(R.layout.interview_layout, parent, false);
        return new ViewHolder(contactView);
    }
    /**
     * One field shared by every row's watcher. Each afterTextChanged overwrites it before reading
     * it, so it carries nothing between rows.
     */
    String lStrAnswer ="";
    @Override
    public void onBindViewHolder(@NonNull final NewInterviewAdapter.ViewHolder holder, final int position) {
        // The last bind's watcher goes first, so the setText calls below write no answer back.
        holder.mobile_edit_text.removeTextChangedListener(holder.watcher);
        // All three answer getters must return non-null strings here, since each is compared with
        // equalsIgnoreCase.
        if (lStrSelectedLang.equalsIgnoreCase("मराठी"))
        {
            holder.tvTitle.setText(list.get(position).getQuestInMarathi());
            holder.textInputLayout.setHint("अभिप्राय");
            // Whatever the language, the field shows the first non-empty answer in the order
            // Marathi, Hindi, English. A save clears the other two languages, so usually only one
            // is set. An answer typed in Hindi still appears after switching to English, and
            // editing it then moves it into the English field.
            if ((!list.get(position).getAnswerInMarathi().equalsIgnoreCase(""))){
                holder.mobile_edit_text.setText(list.get(position).getAnswerInMarathi());
            }else if ((!list.get(position).getAnswerInHindi().equalsIgnoreCase("")))
            {
                holder.mobile_edit_text.setText(list.get(position).getAnswerInHindi());
            }else if ((!list.get(position).getAnswerInEnglish().equalsIgnoreCase("")))
            {
                holder.mobile_edit_text.setText(list.get(position).getAnswerInEnglish());
            }else {
                // Clears text left in this holder by an earlier bind when the question has no
                // answer yet.
                holder.mobile_edit_text.setText("");
            }
        }else if (lStrSelectedLang.equalsIgnoreCase("हिंदी"))
        {
            holder.tvTitle.setText(list.get(position).getQuestInHindi());
            holder.textInputLayout.setHint("प्रतिक्रिया");

            if ((!list.get(position).getAnswerInMarathi().equalsIgnoreCase(""))){
                holder.mobile_edit_text.setText(list.get(position).getAnswerInMarathi());
            }else if ((!list.get(position).getAnswerInHindi().equalsIgnoreCase("")))
            {
                holder.mobile_edit_text.setText(list.get(position).getAnswerInHindi());
            }else if ((!list.get(position).getAnswerInEnglish().equalsIgnoreCase("")))
            {
                holder.mobile_edit_text.setText(list.get(position).getAnswerInEnglish());
            }else {
                holder.mobile_edit_text.setText("");
            }
        }
        else
        {
            holder.tvTitle.setText(list.get(position).getQuestInEnglish());
            holder.textInputLayout.setHint("Feedback");

            if ((!list.get(position).getAnswerInMarathi().equalsIgnoreCase(""))){
                holder.mobile_edit_text.setText(list.get(position).getAnswerInMarathi());
            }else if ((!list.get(position).getAnswerInHindi().equalsIgnoreCase("")))
            {
                holder.mobile_edit_text.setText(list.get(position).getAnswerInHindi());
            }else if ((!list.get(position).getAnswerInEnglish().equalsIgnoreCase("")))
            {
                holder.mobile_edit_text.setText(list.get(position).getAnswerInEnglish());
            }else {
                holder.mobile_edit_text.setText("");
            }
        }
        // The new watcher is kept on the holder so the next bind can remove it. It captures the
        // position passed to this bind and writes to that list item.
        holder.mobile_edit_text.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                lStrAnswer = String.valueOf(editable);
                if (lStrAnswer==null){
                    list.get(position).setAnsweratatus("no");
                }else {
                    // Erasing the field resets all three answers and marks the question unanswered
                    // with "no".
                    if (lStrAnswer.equalsIgnoreCase("")){
                        list.get(position).setAnsweratatus("no");
                        list.get(position).setAnswerInMarathi("");
                        list.get(position).setAnswerInHindi("");
                        list.get(position).setAnswerInEnglish("");
                    }else {
                        // A non-empty answer marks "yes" and lives in exactly one language field.
                        // With Marathi selected, typing "ok" sets Marathi to "ok" and Hindi and
                        // English to "".
                        list.get(position).setAnsweratatus("yes");
                        if (lStrSelectedLang.equalsIgnoreCase("मराठी"))
                        {
                            list.get(position).setAnswerInMarathi(lStrAnswer);
                            list.get(position).setAnswerInHindi("");
                            list.get(position).setAnswerInEnglish("");
                        }else if (lStrSelectedLang.equalsIgnoreCase("हिंदी"))
                        {
                            list.get(position).setAnswerInHindi(lStrAnswer);
                            list.get(position).setAnswerInMarathi("");
                            list.get(position).setAnswerInEnglish("");
                        }
                        else {
                            list.get(position).setAnswerInEnglish(lStrAnswer);
                            list.get(position).setAnswerInMarathi("");
                            list.get(position).setAnswerInHindi("");
                        }
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Returns the live list, including every edit the watchers have written.
     */
    public List<GetExitInterviewQuestions> getallrecords() {
        return list;
    }

    public long getItemId(int position) {
        return position;
    }
    /**
     * Every position is its own view type, so RecyclerView only rebinds a holder to the position
     * it was created for. The viewType argument in onCreateViewHolder is ignored.
     */
    public int getItemViewType(int position) {
        return position;
    }

}
