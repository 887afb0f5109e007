/*
 * Shows a RecyclerView list of installed apps (PInfo) with their name and icon, and lets the list
 * be narrowed by a case-insensitive substring match on the app name. The adapter keeps two list
 * references: getItemCount and onBindViewHolder read appList, while ItemFilter searches
 * mOriginalList. A filter run replaces appList with a new list and redraws. Tapping a row's icon
 * finds that package's launch activity and sets it to the disabled component state through
 * PackageManager.
 */
package io.virtualapp.home.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import taldelor.multiaccount.dualspace.parrallelspace.mochat.dualspace.R;

import io.virtualapp.home.models.PInfo;
import io.virtualapp.widgets.LabelView;

import java.util.ArrayList;

public class HideAppAdapter extends RecyclerView.Adapter<HideAppAdapter.ViewHolder> implements Filterable {

    /**
     * Rows currently shown; after a filter run it refers to the filter's new list, not to the
     * constructor's list.
     */
    private ArrayList<PInfo> appList;
    private ItemFilter mFilter = new ItemFilter();
    public Integer isFav = 0;
    private Context mCtx;
    private ArrayList<PInfo> mOriginalList;

    public HideAppAdapter(Context context, ArrayList<PInfo> mylist) {

        this.appList = mylist;
        // Both fields start as the same list: appList is what the rows show, mOriginalList is the
        // source filtering reads.
        this.mOriginalList = mylist;
        this.mCtx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching to parent, because the RecyclerView attaches the row view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clone_app, parent, false);
        return new ViewHolder(view);
    }
    /**
     * ARGB colours with full alpha (0xFF); the red and green values are the same grey.
     */
    int color_row_default = 0xFF212020;
    int color_row_red = 0xFF3D3D3D;
    int color_row_green = 0xFF3D3D3D;
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView iconView;
        private ImageView appCheckView;
        private LabelView labelView;


        ViewHolder(View view) {
            super(view);

            // Views are looked up once per holder, so binding does not repeat findViewById.
            iconView = view.findViewById(R.id.item_app_icon);
            nameView = view.findViewById(R.id.item_app_name);
            appCheckView = view.findViewById(R.id.item_app_checked);
            labelView = view.findViewById(R.id.item_app_clone_count);


        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameView.setText(appList.get(position).appname);
        holder.iconView.setImageDrawable(appList.get(position).icon);

        // A new listener is set on every bind and replaces the one from the row this holder showed
        // before. It reads appList at the position captured here.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = appList.get(position).pname;
                PackageManager packageManager = mCtx.getPackageManager();
                // The launch intent's component gives the class name of the package's launcher
                // activity, and together with the package name this names the component to change.
                Intent i = packageManager.getLaunchIntentForPackage(packageName);
                ComponentName componentName = new ComponentName(packageName, i.getComponent().getClassName());
                // The disabled state hides that activity from the launcher, and DONT_KILL_APP
                // leaves the package's process running.
                packageManager.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                Log.e("TAG", appList.get(position).pname+"  NAME"+appList.get(position).appname);
            }


        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lower-casing both the query and each name makes the match case-insensitive; for
            // example "Chat" becomes "chat", which is contained in "wechat".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

           // Reading mOriginalList, not appList, makes each filter start from the full
           // constructor list rather than the last result.
            int count = mOriginalList.size();
            // Sized to the full list, the most entries a match can return.
            final ArrayList<PInfo> nlist = new ArrayList<PInfo>(count);
            for (PInfo info : mOriginalList) {
                if (info.appname.toLowerCase().contains(filterString)) {
                    nlist.add(info);
                }
            }

            // Filter runs performFiltering off the UI thread and hands these results to
            // publishResults on the UI thread.
            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
           // Replaces the displayed list and redraws every row, since getItemCount and binding
           // read appList.
           appList = (ArrayList<PInfo>) results.values;
            notifyDataSetChanged();
        }

    }

    @Override
    public Filter getFilter() {
        // Returns the same ItemFilter on every call, so all filter requests share one Filter
        // instance.
        return mFilter;
    }
}
