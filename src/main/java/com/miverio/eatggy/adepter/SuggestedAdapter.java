/*
 * Lists search suggestions that are either restaurants or dishes. A tap records the entry in a
 * short recent-searches list kept as JSON in SharedPreferences, then opens the matching screen. An
 * entry with an empty restaurant id counts as a dish: its row shows the type and item image, and a
 * tap opens SearchRestorentActivity with the title as "rid". Other entries show their address and
 * restaurant image. A tap on one opens RestaurantsActivity with the id as "rid", or
 * AyodhyaProductActivity when the id is "830". Each tap reads, updates and writes the whole stored
 * list, dropping the oldest entry when it already holds five.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.AyodhyaProductActivity;
import com.miverio.eatggy.activity.RestaurantsActivity;
import com.miverio.eatggy.activity.SearchRestorentActivity;
import com.miverio.eatggy.model.SuggestModel.RestuarantDataItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SuggestedAdapter extends RecyclerView.Adapter<SuggestedAdapter.ViewHolder> {
    private List<RestuarantDataItem> restuarantDataItems;
    /**
     * Working copy of the recent list. It is rebuilt from SharedPreferences on each tap and never
     * read during binding.
     */
    private ArrayList<RestuarantDataItem> myList;
    Context ctx;
    OnClick onClick;
    private SharedPreferences sharedPreferences;

    public SuggestedAdapter(Context ctx, List<RestuarantDataItem> restuarantDataItems) {
        this.ctx = ctx;
        this.restuarantDataItems = restuarantDataItems;
        this.onClick = onClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_suggest, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
         holder.title.setText(restuarantDataItems.get(position).getRestTitle());

         // An empty restaurant id marks a dish entry, which uses the item image and type instead
         // of the restaurant image and address.
         if(restuarantDataItems.get(position).getRestId().equalsIgnoreCase("")){
             holder.desc.setText(restuarantDataItems.get(position).getType());

             Glide.with(ctx).
                     load("https://media.example//"+restuarantDataItems.get(position).getItemImg())
                     .thumbnail(Glide.with(ctx).load(R.drawable.animationbg))
                     .into(holder.circle);
         }else {
             holder.desc.setText(restuarantDataItems.get(position).getAddress());

             Glide
                     .with(ctx)
                     .load("https://media.example//"+restuarantDataItems.get(position).getRestImage())
                     .thumbnail(Glide.with(ctx).load(R.drawable.animationbg))
                     .into(holder.circle);
         }






        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // The list is stored under key "myList" in the private "MyPrefs" file. A missing
                // key reads as the empty string, which the check below treats as no history.
                sharedPreferences = ctx.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // Retrieve the previously saved myList
                String myListJson = sharedPreferences.getString("myList", "");

                // Check if myListJson is null and create a new ArrayList if necessary
                myList = new ArrayList<>();
                // Only a non-empty string is parsed. Gson needs the TypeToken subclass to know the
                // element type; without it the list would hold generic maps instead of
                // RestuarantDataItem objects.
                if (myListJson != null && !myListJson.equals("")) {
                    // Create a new Gson object
                    Gson gson = new Gson();

                    // Convert the JSON back into the ArrayList of RestuarantDataItem objects
                    myList = gson.fromJson(myListJson, new TypeToken<ArrayList<RestuarantDataItem>>(){}.getType());
                }

                // When the list holds exactly 5 entries and not the tapped one, index 0 is
                // removed before the tapped entry is added. An entry already in the list is not
                // added again, so 5 stay.
                if (myList.size() == 5 && !myList.contains(restuarantDataItems.get(position))) {
                    restuarantDataItems.get(position).setIsRecentSearch(false);
                    // Worked example: with [A, B, C, D, E] stored, a tap on F removes A and
                    // appends F, giving [B, C, D, E, F]. A tap on C leaves the list unchanged.
                    // Membership is decided by RestuarantDataItem's equals.
                    myList.remove(0);

                    // Both branches do the same thing: mark the entry as a recent search and
                    // append it only if it is absent.
                    if(restuarantDataItems.get(position).getRestId().equalsIgnoreCase("")){
                        restuarantDataItems.get(position).setIsRecentSearch(true);
                        if(!myList.contains(restuarantDataItems.get(position))){
                            myList.add(restuarantDataItems.get(position));
                        }
                    }else {
                        restuarantDataItems.get(position).setIsRecentSearch(true);
                        if(!myList.contains(restuarantDataItems.get(position))){
                            myList.add(restuarantDataItems.get(position));
                        }
                    }



                } else {
                    // With fewer than five entries, or when the tapped entry is already stored, it
                    // is marked and appended only if absent, so a repeat tap does not move it to
                    // the end.
                    restuarantDataItems.get(position).setIsRecentSearch(true);
                    if(!myList.contains(restuarantDataItems.get(position))){
                        myList.add(restuarantDataItems.get(position));
                    }
                }

                // Use a Gson object to serialize the ArrayList into a JSON string
                Gson gson = new Gson();
                // The whole list is written back each time. apply saves asynchronously, but reads
                // through the same SharedPreferences see the new value at once.
                myListJson = gson.toJson(myList);

                // Save the JSON string to SharedPreferences
                sharedPreferences = ctx.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("myList", myListJson);
                editor.apply();




                // Navigation repeats the dish/restaurant split used in binding. The id "830" is
                // checked before the general restaurant case.
                if(restuarantDataItems.get(position).getRestId().equalsIgnoreCase("")){
                    ctx.startActivity(new Intent(ctx, SearchRestorentActivity.class).putExtra("rid",restuarantDataItems.get(position).getRestTitle()));
                }else {
                    if(restuarantDataItems.get(position).getRestId().equalsIgnoreCase("830")){
                      ctx.startActivity(new Intent(ctx, AyodhyaProductActivity.class));
                    }else {
                        ctx.startActivity(new Intent(ctx, RestaurantsActivity.class).putExtra("rid",restuarantDataItems.get(position).getRestId()));
                    }

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return restuarantDataItems.size();
    }

    public interface OnClick{
        void clickOnLayout(int pos);
    }

    /**
     * Views are looked up once per holder with findViewById, so the ids circle, titles and desc
     * must exist in item_search_suggest.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder{
        CircleImageView circle;
        TextView title,desc;

        public ViewHolder(View itemView) {
            super(itemView);
            circle = itemView.findViewById(R.id.circle);
            title = itemView.findViewById(R.id.titles);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
