/*
 * Shows caption categories as cards with a name, description and count, and narrows them with a
 * search string. getFilter tests the query against each category's name and description, and
 * publishResults swaps the result into filteredCategories. getItemCount and onBindViewHolder read
 * that list. categories keeps the full list, so each new query is checked against every category,
 * not against the previous result. Tapping a card opens DetailsActivity for that category.
 */
package com.telrivia.statussaveroffline.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivia.statussaveroffline.Activity.DetailsActivity;
import com.telrivia.statussaveroffline.Others.CaptionModel;
import com.telrivia.statussaveroffline.R;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.CategoryHolder> implements Filterable {
    public Activity activity;
    public List<CaptionModel.CaptionsCategory> categories;
    /**
     * Starts as the same list object as categories, so before any filtering every category is
     * shown.
     */
    public List<CaptionModel.CaptionsCategory> filteredCategories;

    public MainAdapter(Activity activity, List<CaptionModel.CaptionsCategory> categories) {
        this.activity = activity;
        this.categories = categories;
        this.filteredCategories = this.categories;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // This runs on a worker thread, so the shown list is only replaced in
                // publishResults, on the UI thread.
                List<CaptionModel.CaptionsCategory> filtered;
                // An empty query puts back the full categories list.
                if (charString.isEmpty()) {

                    filtered = categories;
                } else {

                    ArrayList<CaptionModel.CaptionsCategory> filteredList = new ArrayList<>();

                    for (CaptionModel.CaptionsCategory category : categories) {

                        // Both sides are lowercased, so the match ignores case and can be anywhere
                        // in the text. The query "Love" keeps a category named "love quotes" and
                        // also one whose description contains "LOVE".
                        if (category.getCategoryName().toLowerCase().contains(charString.toLowerCase()) || category.getCategoryDes().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(category);
                        }
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();

                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Replaces the shown list and redraws every row, since the result carries no
                // per-item change information.
                filteredCategories = (ArrayList<CaptionModel.CaptionsCategory>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredCategories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryHolder holder, final int i) {
        final CaptionModel.CaptionsCategory category = filteredCategories.get(i);

        holder.titleView.setText(category.getCategoryName());
        holder.descriptionView.setText(category.getCategoryDes());
        // Adding "" turns the count into a String. Passing the int on its own would call
        // setText(int), which treats it as a string resource id.
        holder.countsView.setText(category.getCategoryCount() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the id as a String extra named cat_id, together with the name as title.
                Intent intent = new Intent(activity, DetailsActivity.class);
                intent.putExtra("cat_id", category.getId() + "");
                intent.putExtra("title", category.getCategoryName());
                activity.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cats_main_card, viewGroup, false);
        return new CategoryHolder(v);
    }


    /**
     * Inner rather than static, so each holder keeps a reference to its adapter.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView titleView, descriptionView, countsView;

        public CategoryHolder(@NonNull View v) {
            super(v);
            titleView = v.findViewById(R.id.title);
            descriptionView = v.findViewById(R.id.description);
            // setJustificationMode exists only from API 26 (O); older devices keep the default
            // alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                descriptionView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
            countsView = v.findViewById(R.id.counts);
        }
    }
}
