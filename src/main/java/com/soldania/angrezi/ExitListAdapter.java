/*
 * Binds three parallel arrays (titles, package names and drawable ids) to RecyclerView rows, with
 * one position indexing all three. A tap starts an ACTION_VIEW intent on a market: URI built from
 * that row's package name. Only the titles array sets the row count, so the other two must be at
 * least as long or binding throws ArrayIndexOutOfBoundsException.
 */
package com.soldania.angrezi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the exit screen's app list: a thumbnail and a title each. A tap opens the app's store
 * page.
 */
public class ExitListAdapter extends RecyclerView.Adapter<ExitListAdapter.ViewHolder> {

    /**
     * The caller's arrays are kept by reference, not copied, so later changes to them show on the
     * next bind.
     */
    private String[] titles;
    private String[] packages;
    private int[] thumbs;
    private Context context;

    public ExitListAdapter(String[] titles, String[] packages, int[] thumbs, Context context) {
        this.titles = titles;
        this.packages = packages;
        this.thumbs = thumbs;
        this.context = context;
    }

    /**
     * Looks the two child views up once per inflated row, so rebinding a recycled row needs no
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.exit_list_img_thumb);
            title = (TextView) itemView.findViewById(R.id.exit_list_txt_title);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still gives the row its layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exit_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Held in a final local so the listener keeps this bind's package: the holder is reused
        // for other positions, and a later position lookup could name another row.
        final String packageName = packages[position];
        holder.thumb.setImageResource(thumbs[position]);
        holder.title.setText(titles[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is the application's, so the store page opens in a new task.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
