/*
 * A RecyclerView adapter for caption cards that can be filtered by text. It keeps the full list
 * and a displayed list; getFilter builds a Filter that matches on content off the main thread, and
 * publishResults swaps in the result and redraws. onBindViewHolder fills a card and wires its
 * actions: a tooltip on tap, expand or collapse on the text, and text sharing to two fixed app
 * packages or through a chooser.
 */
package com.telrivia.statussaveroffline.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivia.statussaveroffline.Others.CaptionModel;
import com.telrivia.statussaveroffline.R;
import com.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DetailsMainAdapter extends RecyclerView.Adapter<DetailsMainAdapter.QuoteViewHolder> implements Filterable {
    /**
     * captions is the full source and is never changed here. displayedCaptions is what the list
     * shows; it starts as the same list and is replaced by each filter result.
     */
    public List<CaptionModel> captions;
    public List<CaptionModel> displayedCaptions;
    public Activity context;

    /**
     * One of these is chosen at random on every bind, as the card's background image.
     */
    public int[] backgroundIcons = {
            R.drawable.multi_color,
            R.drawable.multi_color_two,
            R.drawable.multi_color_six,
            R.drawable.multi_color_three,
            R.drawable.multi_color_four,
            R.drawable.multi_color_five
    };

    public DetailsMainAdapter(Activity context, List<CaptionModel> captions) {
        this.context = context;
        this.captions = captions;
        this.displayedCaptions = captions;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {

                String charString = constraint.toString();
                // This runs on a worker thread, so displayedCaptions is only replaced in
                // publishResults.
                List<CaptionModel> filtered;

                // An empty query points back at the full list, which clears any earlier filtering.
                if (charString.isEmpty()) {
                    filtered = captions;
                } else {
                    List<CaptionModel> filteredList = new ArrayList<>();
                    for (CaptionModel caption : captions) {
                        // A case-insensitive substring test on the content; for example, "sun"
                        // matches "Sunny day". Only getContent is checked, so the category id is
                        // not searched.
                        if (caption.getContent().toLowerCase().contains(charString.toLowerCase())
                                || caption.getContent().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(caption);
                        }
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // The swap and the redraw happen here, on the main thread, so getItemCount and
                // onBindViewHolder always read one consistent list.
                displayedCaptions = (ArrayList<CaptionModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so the positions passed to onBindViewHolder index
        // into displayedCaptions.
        return displayedCaptions.size();
    }

    @NonNull
    @Override
    public QuoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_card, parent, false);
        return new QuoteViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final QuoteViewHolder holder, final int position) {
        // position indexes the displayed (filtered) list, not the full one.
        final CaptionModel model = displayedCaptions.get(position);
        holder.quoteText.setText(model.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card shows the full caption in a tooltip above the text, which is
                // dismissed by tapping it.
                new Tooltip.Builder(holder.quoteText)
                        .setTextColor(Color.BLACK)
                        .setGravity(Gravity.TOP)  // floating on top
                        .setCancelable(true)
                        .setDismissOnClick(true)
                        .setCornerRadius(20f)
                        .setPadding(R.dimen.tooltip_padding)
                        .setText(model.getContent())
                        .setCornerRadius(R.dimen.tooltip_round)
                        .setBackgroundColor(context.getResources().getColor(R.color.browser_actions_bg_grey))
                        .show();

            }
        });

        // Because the text view has its own click listener, a tap on the text toggles its height
        // and does not open the card's tooltip.
        holder.quoteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles this row between three visible lines and no limit.
                if (holder.quoteText.getMaxLines() == Integer.MAX_VALUE){
                    holder.quoteText.setMaxLines(3);
                } else {
                    holder.quoteText.setMaxLines(Integer.MAX_VALUE);
                }
            }
        });

        // The "" + concatenation turns the int category id into text; passing the int directly
        // would make setText treat it as a string resource id.
        holder.authorText.setText(""+model.getCategoryId());
        // The newline is added only to the shared text, not to the displayed text.
        final String text = model.getContent()+"\n";
        Random random = new Random();
        // A new Random pick on each bind means a row's background can change when it scrolls out
        // of view and back.
        int currentIcon = backgroundIcons[random.nextInt(backgroundIcons.length)];
        holder.cardImage.setImageResource(currentIcon);

        holder.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is limited to one fixed app package; if that app is missing,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Intent facebookSendIntent = new Intent(Intent.ACTION_SEND);
                facebookSendIntent.setType("text/plain");
                facebookSendIntent.putExtra(Intent.EXTRA_TEXT, text);
                facebookSendIntent.setPackage("com.facebook.katana");
                try {
                    context.startActivity(facebookSendIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(context, "Facebook has not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the button above, the intent is limited to one package, and a missing
                // app produces a toast rather than an error.
                Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                txtIntent.setType("text/plain");
                txtIntent.setPackage("com.whatsapp");
                txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

                try {
                    context.startActivity(txtIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No package is set here, so the chooser lists every app that accepts plain text.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                context.startActivity(Intent.createChooser(shareIntent, "Share Caption Via ?"));
            }
        });


    }

    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        public TextView quoteText, authorText;
        public TextView facebookButton, shareButton, whatsappButton;
        public ImageView cardImage;

        public QuoteViewHolder(@NonNull View itemView) {
            super(itemView);
            quoteText = itemView.findViewById(R.id.quote);
            authorText = itemView.findViewById(R.id.author);

            // setJustificationMode exists only from API 26, so older devices keep the default
            // alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                quoteText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }

            facebookButton = itemView.findViewById(R.id.facebook);
            shareButton = itemView.findViewById(R.id.share);
            whatsappButton = itemView.findViewById(R.id.whatsapp);
            cardImage = itemView.findViewById(R.id.cardview);
        }
    }
}
