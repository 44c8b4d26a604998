/*
 * Binds the caller's list directly, without copying, so changes to it appear only after the caller
 * notifies the adapter. A row tap selects its sheet, and the delete label sends the sheet and its
 * bound position to the listener. Each row shows the location name, status and creation date.
 */
package com.lanletia.timesheet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;
import com.lanletia.models.GetTimeSheetData;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of time sheets: location, status and created date. Sheets still NEW can be deleted, except
 * in the archive.
 */
public class TimeSheetAdapter extends RecyclerView.Adapter<TimeSheetAdapter.ViewHolder> {

    public interface OnSelectTimeSheetListener {
        void onSelectTimeSheet(GetTimeSheetData timeSheetData);

        void onDeleteTimeSheet(GetTimeSheetData getTimeSheetData, int position);
    }

    private final Context context;
    private final boolean isArchive;
    /**
     * The same list object the caller passed in; the adapter never modifies it.
     */
    private final List<GetTimeSheetData> timeSheets;
    private final OnSelectTimeSheetListener listener;

    public TimeSheetAdapter(Context context, boolean isArchive, List<GetTimeSheetData> timeSheets, OnSelectTimeSheetListener listener) {
        this.context = context;
        this.isArchive = isArchive;
        this.timeSheets = timeSheets;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets RecyclerView's layout params
        // while RecyclerView does the attaching itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_time_sheet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetTimeSheetData timeSheet = timeSheets.get(position);
        // A sheet whose location was never matched shows an empty name instead of throwing.
        holder.tvLocation.setText(timeSheet.getLocation() != null ? timeSheet.getLocation().getName() : "");
        holder.tvStatus.setText(timeSheet.getStatus());
        // createdAt is read as epoch milliseconds and formatted in the device locale's default
        // date style.
        holder.tvDate.setText(DateFormat.getDateInstance().format(new Date(timeSheet.getCreatedAt())));
        holder.itemView.setOnClickListener(view -> listener.onSelectTimeSheet(timeSheet));
        // Example: status NEW outside the archive shows Delete; the same sheet in the archive, or
        // any other status, hides it.
        boolean canDelete = !isArchive && GetTimeSheetData.NEW.equals(timeSheet.getStatus());
        // Set on every bind because holders are recycled; GONE also frees the label's space in the
        // row.
        holder.tvDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        // Set even when the label is hidden, but a GONE view receives no clicks; position is the
        // one captured at this bind.
        holder.tvDelete.setOnClickListener(view -> listener.onDeleteTimeSheet(timeSheet, position));
    }

    @Override
    public int getItemCount() {
        return timeSheets.size();
    }

    /**
     * Looks up the four text views once per holder, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvLocation, tvStatus, tvDate, tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
