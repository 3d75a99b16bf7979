/*
 * Feeds a RecyclerView one row per language model, inflating language_row and writing only the
 * language's name into it. The list passed in is kept as the same object, not copied. Changes the
 * owner makes to it therefore show once the adapter is notified.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvevio.hrms.Model.LanguageModel;
import com.dorvevio.hrms.R;

import java.util.List;

/**
 * Grid of the exit interview's languages, one card each with the language's name.
 */
public class LangagueAdapter extends RecyclerView.Adapter<LangagueAdapter.ViewHolder> {

    private final Context mContext;
    private final List<LanguageModel> languageModels;

    public LangagueAdapter(Context context, List<LanguageModel> languageModels) {
        this.mContext = context;
        this.languageModels = languageModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.language_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvLanguage.setText(languageModels.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return languageModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLanguage;

        ViewHolder(View itemView) {
            super(itemView);
            tvLanguage = (TextView) itemView.findViewById(R.id.tvLanguage);
        }
    }
}
