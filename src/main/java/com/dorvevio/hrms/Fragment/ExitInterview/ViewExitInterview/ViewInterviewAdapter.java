/*
 * Binds each exit interview question to a row showing its question text in the selected language
 * and an editable answer, and writes edits straight back into the shared question objects. The
 * language string given at construction decides three things: the question text, the field hint,
 * and which answer field receives edits. "मराठी" and "हिंदी" pick those languages, and any other
 * value picks English. Each bind first detaches the holder's previous TextWatcher, then fills the
 * views, then attaches a new watcher tied to that row's index. getallrecords hands the same list
 * back so a caller can read the edited answers.
 */
package com.dorvevio.hrms.Fragment.ExitInterview.ViewExitInterview;

import android.content.Context;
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

public class ViewInterviewAdapter extends RecyclerView.Adapter<ViewInterviewAdapter.ViewHolder> {
    /**
     * Shared by reference with the caller; the watchers change its elements in place rather than a
     * copy.
     */
    List<GetExitInterviewQuestions> list;
    Context context;


    /**
     * lStrAnswer is one adapter-wide scratch value overwritten by every watcher; each watcher uses
     * it right after setting it. lStrSelectedLang must be non-null, since every bind calls
     * equalsIgnoreCase on it.
     */
    String lStrAnswer = "",lStrSelectedLang;


    public ViewInterviewAdapter(List<GetExitInterviewQuestions> list, Context context, String lStrSelectedLang) {
        this.list = list;
        this.context = context;
        this.lStrSelectedLang = lStrSelectedLang;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_interview_layout, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        // The last bind's watcher goes first, so the setText calls below write no answer back.
        holder.mobile_edit_text.removeTextChangedListener(holder.watcher);

        // In all three language branches the shown answer is the first non-empty one in the order
        // Marathi, Hindi, English, whatever the selected language. For example, with Hindi
        // selected, Marathi answer "x" and Hindi answer "y", the row shows "x". The answer getters
        // must not return null here.
        if (lStrSelectedLang.equalsIgnoreCase("मराठी")) {
            holder.tvTitle.setText(list.get(i).getQuestInMarathi());
            holder.textInputLayout.setHint("अभिप्राय");
            if (!list.get(i).getAnswerInMarathi().equalsIgnoreCase("")) {
                holder.mobile_edit_text.setText(list.get(i).getAnswerInMarathi());
                holder.txt_title_ineterview.setText(list.get(i).getAnswerInMarathi());
            } else if (!list.get(i).getAnswerInHindi().equalsIgnoreCase("")) {
                holder.mobile_edit_text.setText(list.get(i).getAnswerInHindi());
                holder.txt_title_ineterview.setText(list.get(i).getAnswerInHindi());
            } else if (!list.get(i).getAnswerInEnglish().equalsIgnoreCase("")) {
                holder.mobile_edit_text.setText(list.get(i).getAnswerInEnglish());
                holder.txt_title_ineterview.setText(list.get(i).getAnswerInEnglish());
            } else {
                // Both views are blanked explicitly, so a rebound holder never keeps text from an
                // earlier bind.
                holder.mobile_edit_text.setText("");
                holder.txt_title_ineterview.setText("");
            }
        } else if (lStrSelectedLang.equalsIgnoreCase("हिंदी")) {
            holder.tvTitle.setText(list.get(i).getQuestInHindi());
            holder.textInputLayout.setHint("प्रतिक्रिया");
            if (!list.get(i).getAnswerInMarathi().equalsIgnoreCase("")) {
                holder.mobile_edit_text.setText(list.get(i).getAnswerInMarathi());
                holder.txt_title_ineterview.setText(list.get(i).getAnswerInMarathi());
            } else if (!list.get(i).getAnswerInHindi().equalsIgnoreCase("")) {
                holder.mobile_edit_text.setText(list.get(i).getAnswerInHindi());
                holder.txt_title_ineterview.setText(list.get(i).getAnswerInHindi());
            } else if (!list.get(i).getAnswerInEnglish().equalsIgnoreCase("")) {
                holder.mobile_edit_text.setText(list.get(i).getAnswerInEnglish());
                holder.txt_title_ineterview.setText(list.get(i).getAnswerInEnglish());
            } else {
                holder.mobile_edit_text.setText("");
                holder.txt_title_ineterview.setText("");
            }
        } else {
            holder.tvTitle.setText(list.get(i).getQuestInEnglish());
            holder.textInputLayout.setHint("Feedback");
            if (!list.get(i).getAnswerInMarathi().equalsIgnoreCase("")) {
                holder.mobile_edit_text.setText(list.get(i).getAnswerInMarathi());
                holder.txt_title_ineterview.setText(list.get(i).getAnswerInMarathi());
            } else if (!list.get(i).getAnswerInHindi().equalsIgnoreCase("")) {
                holder.mobile_edit_text.setText(list.get(i).getAnswerInHindi());
                holder.txt_title_ineterview.setText(list.get(i).getAnswerInHindi());
            } else if (!list.get(i).getAnswerInEnglish().equalsIgnoreCase("")) {
                holder.mobile_edit_text.setText(list.get(i).getAnswerInEnglish());
                holder.txt_title_ineterview.setText(list.get(i).getAnswerInEnglish());
            } else {
                holder.mobile_edit_text.setText("");
                holder.txt_title_ineterview.setText("");
            }
        }


        // The watcher is stored on the holder so the next bind can remove it. It captures the
        // index i from this bind and always writes to the list item at that index.
        holder.mobile_edit_text.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field marks the item unanswered and wipes all three answers.
                // Non-empty text marks it answered and is stored only in the selected language's
                // field. Example: typing in English over a stored Marathi answer keeps the Marathi
                // one, which still shows at the next bind; the English one stays stored.
                lStrAnswer = String.valueOf(s);
                // String.valueOf on the Editable yields its text, and an empty result takes the
                // clearing branch below.
                if (lStrAnswer == null)
                    list.get(i).setAnsweratatus("no");
                else if (lStrAnswer.equalsIgnoreCase("")) {
                    list.get(i).setAnsweratatus("no");
                    list.get(i).setAnswerInMarathi("");
                    list.get(i).setAnswerInHindi("");
                    list.get(i).setAnswerInEnglish("");
                } else {
                    // Any non-empty text marks the item answered, even if it was typed over an
                    // answer stored in another language.
                    list.get(i).setAnsweratatus("yes");
                    if (lStrSelectedLang.equalsIgnoreCase("मराठी"))
                        list.get(i).setAnswerInMarathi(lStrAnswer);
                    else if (lStrSelectedLang.equalsIgnoreCase("हिंदी"))
                        list.get(i).setAnswerInHindi(lStrAnswer);
                    else
                        list.get(i).setAnswerInEnglish(lStrAnswer);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type per position means a holder is only ever reused for its own position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the fragment only creates the adapter with a non-empty list.
        return list.size();
    }

    /**
     * Returns the live list, so it reflects every edit made through the rows so far.
     */
    public List<GetExitInterviewQuestions> getallrecords() {
        return list;
    }

    /**
     * Looks up the row's views once per holder. The title view and the edit field always show the
     * same answer text after a bind, but later typing changes only the edit field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_title_ineterview, tvTitle;
        public ImageView imgArticle;
        public Button btReadMore;

        TextInputLayout textInputLayout;
        TextInputEditText mobile_edit_text;
        /**
         * The watcher currently attached to mobile_edit_text, kept so the next bind can detach it
         * before its setText calls.
         */
        TextWatcher watcher;

        public ViewHolder(View view) {
            super(view);
            txt_title_ineterview = (TextView) view.findViewById(R.id.txt_title_ineterview);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);

            textInputLayout = (TextInputLayout) view.findViewById(R.id.mobile_text_input);
            mobile_edit_text = (TextInputEditText) view.findViewById(R.id.mobile_edit_text);
        }
    }

}
