/*
 * Shows call records in a RecyclerView. Each row has the name when one is known, the number, the
 * time, a formatted duration and an icon chosen by call type. The list passed in is used as it is,
 * and row taps reach RecentClickListener through RecentViewHolder with the holder's e() position.
 * formatDuration and its two helpers turn a count of seconds into text.
 */
package com.zensalia.whatsup.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensalia.whatsup.R;
import com.zensalia.whatsup.model.CallRecord;

import java.util.ArrayList;

public class RecentAdapter extends RecyclerView.a<RecyclerView.x> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list, not a copy; a(), getItem and binding all read it directly.
     */
    private ArrayList<CallRecord> calls;
    private RecentClickListener clickListener;

    public RecentAdapter(Context context, ArrayList<CallRecord> calls) {
        this.context = context;
        this.calls = calls;
    }


    private static int hoursToSeconds(int hours) {
        return hours * 60 * 60;
    }

    private static int minutesToSeconds(int minutes) {
        return minutes * 60;
    }

    /**
     * Splits seconds into parts by taking away each larger unit in turn. For 3725, hours is 1,
     * minutes is (3725-3600)/60 = 2 and seconds is 3725-(3600+120) = 5, which gives "1 hours 2
     * mins 5 secs". For 125 the result is "2 mins 5 secs".
     */
    private static String formatDuration(int callDuration) {
        int hours = (callDuration / 60) / 60;
        int minutes = (callDuration - hoursToSeconds(hours)) / 60;
        int seconds = callDuration - (hoursToSeconds(hours) + minutesToSeconds(minutes));
        // Hours are left out when they are zero, but minutes are not: 45 gives "0 mins 45 secs".
        if (hours == 0) {
            return minutes + " mins " + seconds + " secs";
        } else {
            return hours + " hours " + minutes + " mins " + seconds + " secs";
        }
    }

    @Override
    public int a() {
        return calls.size();
    }

    @Override
    public RecyclerView.x a(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Passes in whatever clickListener is set at this moment; holders made before
        // setClickListener keep null.
        return new RecentViewHolder(inflater.inflate(R.layout.item_recent, parent, false), clickListener);
    }

    @Override
    public void a(RecyclerView.x holder, int position) {
        // Each field is read through getItem again. getDuration must be a whole number of seconds
        // as text, because it goes through Integer.parseInt before formatDuration.
        String name = getItem(position).getName();
        // The name is only tested for null, and the text shown comes from getDisplayName. A null
        // name hides the view, and GONE frees its space.
        if (name != null) {
            ((RecentViewHolder) holder).nameView.setText(getItem(position).getDisplayName());
            ((RecentViewHolder) holder).nameView.setVisibility(View.VISIBLE);
        } else {
            ((RecentViewHolder) holder).nameView.setVisibility(View.GONE);
        }
        ((RecentViewHolder) holder).numberView.setText(getItem(position).getNumber());
        ((RecentViewHolder) holder).durationView.setText(formatDuration(Integer.parseInt(getItem(position).getDuration())));
        ((RecentViewHolder) holder).timeView.setText(getItem(position).getTime());
        // Matches the exact type strings. Any other value, including the same word in another
        // case, gets the generic call icon, and a null type throws NullPointerException in the
        // string switch.
        switch (getItem(position).getType()) {
            case "OUTGOING":
                ((RecentViewHolder) holder).typeIcon.setBackgroundResource(R.drawable.ic_action_phone_outgoing);
                break;
            case "INCOMING":
                ((RecentViewHolder) holder).typeIcon.setBackgroundResource(R.drawable.ic_action_phone_incoming);
                break;
            case "MISSED":
                ((RecentViewHolder) holder).typeIcon.setBackgroundResource(R.drawable.ic_action_phone_missed);
                break;
            default:
                ((RecentViewHolder) holder).typeIcon.setBackgroundResource(R.drawable.ic_call);
                break;
        }
    }

    public void setClickListener(RecentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CallRecord getItem(int pos) {
        return calls.get(pos);
    }

    class RecentViewHolder extends RecyclerView.x implements View.OnClickListener {

        private AppCompatTextView nameView;
        private AppCompatTextView numberView;
        private AppCompatTextView timeView;
        private AppCompatTextView durationView;
        private AppCompatImageView typeIcon;
        private RecentClickListener clickListener;

        public RecentViewHolder(View itemView, RecentClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            nameView = itemView.findViewById(R.id.text_view_name);
            numberView = itemView.findViewById(R.id.text_view_number);
            timeView = itemView.findViewById(R.id.text_view_time);
            durationView = itemView.findViewById(R.id.text_view_duration);
            typeIcon = itemView.findViewById(R.id.img_view_type);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener the tap is ignored; otherwise the holder's e() position is
            // reported.
            if (clickListener != null) {
                clickListener.onItemClick(e());
            }
        }
    }

    public interface RecentClickListener {
        void onItemClick(int pos);
    }
}
