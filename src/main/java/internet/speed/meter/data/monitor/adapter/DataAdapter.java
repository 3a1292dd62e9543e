/*
 * RecyclerView adapter that binds a list of DataInfo records to inflated data_row views. The
 * holder looks up the four TextViews once per inflated row, so binding only sets text. The
 * constructor keeps the caller's list reference, which stays reachable through the public field.
 */
package internet.speed.meter.data.monitor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import internet.speed.meter.data.monitor.R;
import internet.speed.meter.data.monitor.utils.DataInfo;

import java.util.List;

/**
 * One row a day: the date, then Wi-Fi, mobile and total usage, as DailyDataFragment formats them.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.DataViewHolder> {
    Context context;
    public List<DataInfo> dataList;

    public DataAdapter(Context context, List<DataInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        return new DataViewHolder(LayoutInflater.from(context).inflate(R.layout.data_row, parent, false));
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        DataInfo dataInfo = dataList.get(position);
        holder.date.setText(dataInfo.date);
        // Only the labels are added here; the DataInfo strings already carry their units, so "3
        // MB" becomes "Wi-Fi: 3 MB".
        holder.wifi.setText("Wi-Fi: " + dataInfo.wifi);
        holder.mobile.setText("Mobile: " + dataInfo.mobile);
        holder.total.setText("Total: " + dataInfo.total);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {
        TextView date, wifi, mobile, total;

        DataViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.row_date);
            wifi = view.findViewById(R.id.row_wifi);
            mobile = view.findViewById(R.id.row_mobile);
            total = view.findViewById(R.id.row_total);
        }
    }
}
