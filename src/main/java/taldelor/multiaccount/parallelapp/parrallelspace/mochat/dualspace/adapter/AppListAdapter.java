/*
 * Binds a list of AppData records to cards that show each app's name and an image loaded with
 * Glide. Tapping a card opens the record's URL with an ACTION_VIEW intent. The adapter stores the
 * caller's list reference, so changes to that list show only after the caller notifies the
 * adapter.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.model.AppData;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppListViewHolder> {


    /**
     * The empty initial list is replaced by the constructor argument.
     */
    ArrayList<AppData> appLists = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public AppListAdapter (Context context, ArrayList<AppData> appLists){
        this.context = context;
        this.appLists = appLists;
        // Created once from the constructor's context and reused to inflate every row.
        this.layoutInflater =  LayoutInflater.from(this.context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.app_list ,viewGroup , false);
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder viewHolder, int position) {

        viewHolder.txtAppName.setText(appLists.get(position).getAppName());
        // Glide loads the image as a bitmap scaled to fit inside the view and shows the app icon
        // until it arrives.
        Glide.with(context).load(appLists.get(position).getAppImage()).asBitmap().fitCenter().placeholder(R.mipmap.appicon).into(viewHolder.ivApp);
    }


    @Override
    public int getItemCount() {
        return appLists.size();
    }
    class AppListViewHolder extends RecyclerView.ViewHolder {
        TextView txtAppName ;
        ImageView ivApp ;
        CardView cvApp ;

        public AppListViewHolder(View itemView) {
            super(itemView);
            txtAppName = itemView.findViewById(R.id.txtname);
            ivApp = itemView.findViewById(R.id.imglogo);
            cvApp = itemView.findViewById(R.id.cvApp);


            // The listener is set once per holder. getAdapterPosition is read at tap time, so a
            // recycled holder opens the URL of the row it currently shows.
            cvApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        // Any lack of an activity to view the URL ends here, whatever the URL is.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }
}
